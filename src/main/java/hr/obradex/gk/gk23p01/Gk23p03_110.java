package hr.obradex.gk.gk23p01;


import hr.obradex.util.Fun;

/**
 * Financijski plan / rekapitulacija poslovanja kroz vise godina (usluga): parametri za Gk23p03_111 (period, CSV
 * datoteka); prozor je Gk23p01_106.
 */
public class Gk23p03_110 extends Gk23p01_106 {

	public Gk23p03_110(String[] args) {
		super(args, Fun.Convert("Financijski plan / Rekapitulacija poslovanja kroz vi{e godina"), "Gk23p03_110");
	}

	/**
	 * Overrides the package-private ispis of Gk23p01_106, so both must stay in one package; the
	 * array is unchanged.
	 */
	void ispis(String[] par) throws Exception {
		new Gk23p03_111(par);
	}

	public static void main(String[] args) {
		Gk23p03_110 m = new Gk23p03_110(args);
		m.setVisible(true);
	}
}
