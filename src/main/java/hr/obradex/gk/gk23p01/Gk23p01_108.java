package hr.obradex.gk.gk23p01;


import hr.obradex.util.Fun;

/**
 * Rekapitulacija poslovanja (odvodnja): parametri za Gk23p01_109 (period, CSV
 * datoteka); prozor je Gk23p01_106.
 */
public class Gk23p01_108 extends Gk23p01_106 {

	public Gk23p01_108(String[] args) {
		super(args, Fun.Convert("Rekapitulacija poslovanja"), "Gk23p01_108");
	}

	/**
	 * This package-private method overrides Gk23p01_106 only while both classes stay in the same
	 * package.
	 */
	void ispis(String[] par) throws Exception {
		new Gk23p01_109(par);
	}

	public static void main(String[] args) {
		Gk23p01_108 m = new Gk23p01_108(args);
		m.setVisible(true);
	}
}
