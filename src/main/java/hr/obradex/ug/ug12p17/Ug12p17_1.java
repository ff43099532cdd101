/*
 * Builds a per-municipality list for one year and month. It hands the superclass a query grouped
 * by t2.opcinas, the four amount aliases with their headers, and seven widths, one for each column
 * the query selects. The hooks below read, check and bind the year and month.
 */
package hr.obradex.ug.ug12p17;

import hr.obradex.ug.ug12p06.Ug12p06_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;

/*   opis : ID-1 obrazac po op}inama za godinu i mjesec; ispis je ID Ug12p06_1 s osnovicom, porezom i prirezom  */

public class Ug12p17_1 extends Ug12p06_1 {
	/** Set by citaj() while the list is made (no initial values: the superclass's constructor reads them). */
	String w_godobr;
	String w_mjeobr;

	public Ug12p17_1(String[] args) throws BMException {
		super(args, "UG_ID1_", "I D - 1   O B R A Z A C",
				"select t2.opcinas, t3.nazopc, count(distinct t1.sifrad) as brojrad, sum(coalesce(t1.poreosno,0)) as poreosno, sum(coalesce(t1.poreizno,0)) as poreizno, sum(coalesce(t1.pririzno,0)) as pririzno, sum(coalesce(t1.poreizno,0) + coalesce(t1.pririzno,0)) as ukupno from tneto_ug t1 join tparmobr_ug t4 on t4.poduzece = t1.poduzece and t4.brobrad = t1.brobrad left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad left join topcine t3 on t3.sifopc = t2.opcinas where t1.poduzece = ? and t4.godobr = ? and t4.mjeobr = ? group by t2.opcinas, t3.nazopc order by t2.opcinas",
				new String[] { "poreosno", "poreizno", "pririzno", "ukupno" },
				new String[] { "Osnovica", "Porez", "Prirez", "Ukupno" },
				new float[] { 7f, 26f, 7f, 12f, 11f, 11f, 12f });
	}

	/**
	 * Reads args[7] as the year and args[8] as the month without checking them; provjeri() does
	 * the checks.
	 */
	protected void citaj(String[] args) throws BMException {
		w_godobr = args[7];
		w_mjeobr = args[8];
	}

	protected void provjeri() throws BMException {
		if (Fun.Str2Int(w_godobr) == 0)
			throw new BMException(Fun.Convert("Unesi godinu!"));
		// The month must lie in 1..12, so 0, 13 or a value Str2Int turns into 0 are rejected.
		if (Fun.Str2Int(w_mjeobr) < 1 || Fun.Str2Int(w_mjeobr) > 12)
			throw new BMException(Fun.Convert("Unesi mjesec!"));
	}

	protected void vezi(PreparedStatement stmt) throws Exception {
		// Binds the second and third placeholders, t4.godobr and t4.mjeobr; the first, poduzece,
		// is not set in this method.
		stmt.setInt(2, Fun.Str2Int(w_godobr));
		stmt.setInt(3, Fun.Str2Int(w_mjeobr));
	}

	protected String podnaslov() {
		// Shows the argument strings as given, not their parsed numbers.
		return "Godina: " + w_godobr + "  mjesec: " + w_mjeobr;
	}

	/**
	 * Empty override, so this list gets nothing from this hook.
	 */
	protected void dodatak() throws Exception {
	}

	public static void main(String[] args) {
		try {
			new Ug12p17_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
