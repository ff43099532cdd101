package hr.obradex.ff.ff01p04;

import hr.obradex.ff.FfSifarnik;

/** Tipovi tro{kova (s_ttiptros): tip stavke ra~una i ponude (s_tfaksta.tiptros, s_tponsta.tiptros), po kojem rekapitulacija faktura (Ff03p01_1) zbraja carinu, tro{kove i protuvrijednost. */
public class Ff01p04 extends FfSifarnik {

	public Ff01p04(String[] args) {
		// The type code is the key; a new row takes 0; the name is required.
		super(args, "Ff01p04", "Tipovi tro{kova", "s_ttiptros", new String[][] { { "tiptros", "Tip tro{ka", "", "0" }, { "naziv", "Naziv tipa", "o", "" } });
	}

	public static void main(String[] args) {
		try {
			new Ff01p04(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
