package hr.obradex.gk.gk23p01;


import hr.obradex.util.Fun;

/**
 * Rekapitulacija poslovanja kroz vise godina (usluga): parametri za Gk23p01_111 (period, CSV
 * datoteka); prozor je Gk23p01_106.
 */
public class Gk23p01_110 extends Gk23p01_106 {

	public Gk23p01_110(String[] args) {
		super(args, Fun.Convert("Rekapitulacija poslovanja kroz vi{e godina"), "Gk23p01_110");
	}

	/**
	 * Overrides the package-private ispis of Gk23p01_106, so both must stay in one package; the
	 * array is unchanged.
	 */
	void ispis(String[] par) throws Exception {
		new Gk23p01_111(par);
	}

	public static void main(String[] args) {
		Gk23p01_110 m = new Gk23p01_110(args);
		m.setVisible(true);
	}
}
