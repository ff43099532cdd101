package hr.obradex.ok.ok06p01;

import hr.obradex.os.OsSifarnik;

/**
 * Knjiga radnji: the craftsman's shop of the company (tradnja): its owner (a partner), the owner's
 * personal number, the number and name of the registered activity and its code, which the books
 * and the journal print in their heads.
 */
public class Ok06p01_2 extends OsSifarnik {

	public Ok06p01_2(String[] args) {
		// The type string has one letter per column and the headings one entry per column, both in
		// the order of the column names.
		super(args, "Knjiga radnji", "tradnja", 1, new String[] { "sifpart", "jmbg", "brdjel", "nazdjel", "sifdje" },
				"nsssn", new String[] { "Vlasnik (partner)", "JMBG / OIB", "Broj obrta", "Naziv djelatnosti",
						"[ifra djelatnosti" });
		// Window width and height, then one width per column.
		prikazi(860, 460, 120, 130, 120, 350, 110);
	}

	public static void main(String[] args) {
		new Ok06p01_2(args);
	}
}
