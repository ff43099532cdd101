package hr.obradex.sk.sk07p01;

import hr.obradex.sk.SkLista;
import hr.obradex.util.Fun;

import java.util.Date;
import java.util.Vector;

/**
 * Kamatne stope: the interest rates (tstope) of each interest type (tvrkam) from their dates, with
 * adding (Sk07p01_1), changing (Sk07p01_2), deleting (Sk07p01_3), the printed list (Sk07p01_4) and
 * the search (Sk07p01_6), which sets the static sql_where (t1 the type, t2 the rate); the parts
 * refresh the list through Sk07p01_refresh.
 */
public class Sk07p01 extends SkLista {

	/**
	 * Shared by the list and the search (Sk07p01_6), which rewrites it. It is pasted into the
	 * query after the company condition, so it must start with " and ".
	 */
	public static String sql_where = " and t2.sifkam = t1.sifkam ";
	static Sk07p01 instanca;

	public Sk07p01(String[] args) {
		super(args, "Kamatne stope", "[ifra", "Vrsta kamate", "Od datuma", "Stopa %", "God. stopa %", "Tip");
		// Only the last list opened is refreshed by Sk07p01_refresh.
		instanca = this;
		// Reset here so that a new list does not start with an earlier search.
		sql_where = " and t2.sifkam = t1.sifkam ";
		final Sk07p01 tf = this;
		gumb("Dodavanje", e -> {
			if (autoriziran("Sk07p01_1"))
				Sk07p01_1.main(par(7));
		});
		gumb("Ispravak", e -> {
			String[] par = odabrana("Selektiraj stopu za ispravak");
			if (par != null && autoriziran("Sk07p01_2"))
				Sk07p01_2.main(par);
		});
		gumb("Brisanje", e -> {
			String[] par = odabrana("Selektiraj stopu za brisanje");
			if (par != null && autoriziran("Sk07p01_3"))
				Sk07p01_3.main(par);
		});
		gumb("[tampa", e -> {
			if (autoriziran("Sk07p01_4"))
				Sk07p01_4.main(par(7));
		});
		gumb("Tra`i", e -> {
			if (autoriziran("Sk07p01_6"))
				Sk07p01_6.main(par(7), tf);
		});
		gumb("Osvje`i", e -> {
			sql_where = " and t2.sifkam = t1.sifkam ";
			osvjezi();
		});
		prikazi(720, 480, 60, 280, 100, 80, 90, 50);
	}

	/** The rate of the selected row as its parts take it: args[7] the type, args[8] the date. */
	private String[] odabrana(String poruka_tekst) {
		Object sif = odabrano(0, poruka_tekst);
		if (sif == null)
			return null;
		String[] par = par(9);
		par[7] = sif.toString();
		// Column 2 holds the rate's date as a Date. The parts take it as dd.MM.yyyy.
		par[8] = Fun.FormatDate((Date) jt.getValueAt(jt.getSelectedRow(), 2), "dd.MM.yyyy");
		return par;
	}

	public Vector getFileStats() {
		return citaj("select t2.sifkam, t1.nazkam, t2.datkam, t2.stopa, t2.godstop, t2.tipkam"
				+ " from tvrkam t1, tstope t2 where t2.poduzece = ? and t1.poduzece = t2.poduzece " + sql_where
				+ " order by t2.sifkam, t2.datkam", Integer.valueOf(w_poduzece));
	}

	/** Reads the list again with the current sql_where. */
	public static void Sk07p01_refresh() {
		// With no list open, nothing happens.
		if (instanca != null)
			instanca.osvjezi();
	}

	public static void main(String[] args) {
		new Sk07p01(args);
	}
}
