package hr.obradex.ok.ok22p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Grupe poreza: the tax groups of the company (tporgru), each up to four taxes of tporez, with the
 * parts that add (Ok22p01_1), change (Ok22p01_2), delete (Ok22p01_3) and print (Ok22p01_5) them.
 */
public class Ok22p01 extends SkLista {

	public Ok22p01(String[] args) {
		super(args, "Grupe poreza", "[ifra", "Naziv grupe poreza", "Porez 1", "Porez 2", "Porez 3", "Porez 4");
		gumb("Dodavanje", e -> {
			if (autoriziran("Ok22p01_1"))
				Ok22p01_1.main(par(8), this);
		});
		gumb("Ispravak", e -> dio("Ok22p01_2", "Selektiraj {ifru za ispravak"));
		gumb("Brisanje", e -> dio("Ok22p01_3", "Selektiraj {ifru za brisanje"));
		gumb("[tampa", e -> {
			if (autoriziran("Ok22p01_5"))
				new Ok22p01_5(par(8));
		});
		gumb("Osvje`i", e -> pomrefresh());
		prikazi(760, 500, 70, 330, 80, 80, 80, 80);
	}

	/** Opens the part prg for the group selected. */
	private void dio(String prg, String poruka) {
		Object s = odabrano(0, poruka);
		if (s == null || !autoriziran(prg))
			return;
		String[] par = par(8);
		// Ok22p01_2 and Ok22p01_3 get the selected group code in par[7].
		par[7] = s.toString();
		if (prg.equals("Ok22p01_2"))
			Ok22p01_2.main(par, this);
		else
			Ok22p01_3.main(par, this);
	}

	public Vector getFileStats() {
		// The four tax columns are cast to integer so they show as whole codes. The list is for
		// the company only, with no year.
		return citaj("select sifpor, nazpor, cast(porez1 as integer), cast(porez2 as integer), cast(porez3 as integer),"
				+ " cast(porez4 as integer) from tporgru where poduzece = ? order by sifpor", Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ok22p01(args);
	}
}
