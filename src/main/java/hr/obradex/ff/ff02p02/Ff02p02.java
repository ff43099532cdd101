package hr.obradex.ff.ff02p02;

import hr.obradex.ff.ff02p01.Ff02p01;

/**
 * Ponude {pedicije: isti unos i pregled kao ra~uni (Ff02p01) nad tablicama ponuda (s_tpongla,
 * s_tponsta); tra`enje je Ff02p02_2, ispis ponuda od broja do broja Ff02p02_100.
 */
public class Ff02p02 extends Ff02p01 {

	/**
	 * Reuses the invoice form over the offer tables. Only the search, print and help key differ.
	 */
	public Ff02p02(String[] args) {
		super(args, "s_tpongla", "s_tponsta", "Ponuda");
		w_prghelp = "Ff02p02";
	}

	protected void trazi() throws Exception {
		Ff02p02_2.main(par(), this);
	}

	protected void stampa() {
		Ff02p02_100.main(par());
	}

	public static void main(String[] args) {
		try {
			new Ff02p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
