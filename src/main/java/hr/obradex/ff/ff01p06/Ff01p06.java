package hr.obradex.ff.ff01p06;

import hr.obradex.ff.FfSifarnik;

/** Porezi tro{kova (s_tporez): stopa poreza (postpor) koju tro{ak nosi (s_ttrosak.porez) na ra~unu, ponudi i u rekapitulaciji. */
public class Ff01p06 extends FfSifarnik {

	public Ff01p06(String[] args) {
		// The rate postpor is a percentage; ukupno in Ff02p01 divides it by 100.
		super(args, "Ff01p06", "Porezi", "s_tporez", new String[][] { { "siftros", "[ifra poreza", "", "0" }, { "naziv", "Naziv poreza", "o", "" }, { "postpor", "Stopa %", "", "0" } });
	}

	public static void main(String[] args) {
		try {
			new Ff01p06(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
