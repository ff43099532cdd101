package hr.obradex.ff.ff01p03;

import hr.obradex.ff.FfSifarnik;

/** Usluge {pedicije (s_tusluge): vrsta prometa ra~una i ponude (S_Tusluge_Combo) i rekapitulacije faktura (Ff03p01). */
public class Ff01p03 extends FfSifarnik {

	public Ff01p03(String[] args) {
		// The code is the key; a new row takes 0; the name is required.
		super(args, "Ff01p03", "Usluge", "s_tusluge", new String[][] { { "sifusl", "[ifra usluge", "", "0" }, { "nazusl", "Naziv usluge", "o", "" } });
	}

	public static void main(String[] args) {
		try {
			new Ff01p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
