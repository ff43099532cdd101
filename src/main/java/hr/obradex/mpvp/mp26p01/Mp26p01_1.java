/*
 * Builds the SQL for a receiving-note report and hands it to ListaPdf.stampaj together with its
 * parameters. An inner query sums each note's rows, and the outer query joins those sums to the
 * note headers and applies the ranges. nacin chooses between one line per note and three summaries
 * grouped by kind of traffic. The bound values are collected in one list in the order their
 * placeholders appear.
 */
package hr.obradex.mpvp.mp26p01;

import hr.obradex.mpvp.mp01p01.ListaPdf;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rekapitulacija primki (from Mp26p01): the receiving notes of the session's store and year in
 * the ranges of its window (args[7..8] partners, [9..10] kinds of sales traffic, [11..12] dates,
 * [13..14] notes; args[15] the sort columns, ",t2.brdost" and the like), one line each with the
 * sums of its rows. Its engine, stampaj, also sums the notes by kind of sales traffic for
 * Mp27p01_1 and Mp27p01_2 (args[16..17] the kinds of calculation) and Mp27p02_1.
 */
public class Mp26p01_1 {

	/** The reports: one line per note; per kind of traffic; per kind at purchase (VP) values; with the margin in percent. */
	public static final int PRIMKE = 0, VRSTE = 1, VRSTE_VP = 2, VRSTE_MARZA = 3;

	/**
	 * Prints the list with one line per note under its usual title.
	 */
	public void main(String[] args) {
		stampaj(args, PRIMKE, Fun.Convert("Rekapitulacija primki"));
	}

	/**
	 * Returns the trimmed value of slot i, or pred when the slot is absent, null or blank.
	 */
	private static String arg(String[] a, int i, String pred) {
		return a.length > i && a[i] != null && a[i].trim().length() > 0 ? a[i].trim() : pred;
	}

	/**
	 * Blank input gives pred, written as yyyy-mm-dd; anything else is parsed with the dateFormat
	 * setting, which is dd/MM/yyyy when unset.
	 */
	private static java.sql.Date datum(String s, String pred) throws Exception {
		IniXml.IniXml();
		String t = s == null ? "" : s.trim();
		if (t.length() == 0) return java.sql.Date.valueOf(pred);
		return new java.sql.Date(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")).parse(t).getTime());
	}

	/** Writes the report and opens it; returns the file. */
	public static File stampaj(String[] args, int nacin, String naslov) {
		try {
			List<Object> v = new ArrayList<Object>();
			String formula = "";
			// The range of kinds of calculation applies only to the two summaries by kind and only
			// when args[16] is filled; a blank upper bound means 99.
			if ((nacin == VRSTE || nacin == VRSTE_VP) && args.length > 17 && args[16].trim().length() > 0) {
				formula = " and formula between ? and ?";
				v.add(new Integer(Fun.Str2Int(args[16].trim())));
				v.add(new Integer(Fun.Str2Int(arg(args, 17, "99"))));
			}
			String sume = "select poduzece, siftrg, godpri, bropri, max(datpri) datpri, sum(kolicina * jfakvrije) fak,"
					+ " sum(kolicina * jrabat) rab, sum(kolicina * jnabvrije) nab, sum(kolicina * (coalesce(jtros1, 0) + coalesce(jtros2, 0)"
					+ " + coalesce(jtros3, 0))) tro, sum(kolicina * jmpmarza) mar, sum(kolicina * vporez) pdv, sum(kolicina * mpcije) mp"
					+ " from tprista_mp where poduzece = ? and siftrg = ? and godpri = ?" + formula
					+ " group by poduzece, siftrg, godpri, bropri";
			// These go in at the front so the list reads company, store, year and then the
			// calculation range, matching the placeholders of the inner query, which comes before
			// the range conditions in the final SQL.
			v.add(0, new Integer(Fun.Str2Int(args[0])));
			v.add(1, new Integer(Fun.Str2Int(args[3])));
			v.add(2, new Integer(Fun.Str2Int(args[4])));
			String uvjet = " where t2.sifpart between ? and ? and t2.sifprom between ? and ? and t2.datpri between ? and ?"
					+ " and t2.bropri between ? and ?";
			// Unfilled ranges fall back to wide bounds: partners and kinds 0 to 999999, dates
			// 1900-01-01 to 2999-12-31, notes 0 to 99999999.
			v.add(new Integer(Fun.Str2Int(arg(args, 7, "0"))));
			v.add(new Integer(Fun.Str2Int(arg(args, 8, "999999"))));
			v.add(new Integer(Fun.Str2Int(arg(args, 9, "0"))));
			v.add(new Integer(Fun.Str2Int(arg(args, 10, "999999"))));
			v.add(datum(arg(args, 11, ""), "1900-01-01"));
			v.add(datum(arg(args, 12, ""), "2999-12-31"));
			v.add(new Integer(Fun.Str2Int(arg(args, 13, "0"))));
			v.add(new Integer(Fun.Str2Int(arg(args, 14, "99999999"))));
			String od = " from tprigla_mp t2 join (" + sume + ") t1 on t1.poduzece = t2.poduzece and t1.siftrg = t2.siftrg"
					+ " and t1.godpri = t2.godpri and t1.bropri = t2.bropri";
			// Only lowercase letters, digits, _, . and , are kept, and one leading comma is
			// dropped: ,t2.brdost becomes t2.brdost and the order is t2.brdost, t2.bropri, while
			// an empty sort orders by t2.bropri alone.
			String sort = arg(args, 15, "").replaceAll("[^a-z0-9_.,]", "");
			if (sort.startsWith(",")) sort = sort.substring(1);
			if (nacin == PRIMKE) {
				return ListaPdf.stampaj("Rekapitulacija_primki_", naslov,
						new String[] { "Primka", "Datum", Fun.Convert("Dobavlja~"), "Vr.pr.", "Dostavnica", "Fakturna", "Rabat", "Nabavna",
								Fun.Convert("Tro{kovi"), Fun.Convert("Mar`a"), "PDV", "MP vrijednost" },
						new float[] { 5, 7, 19, 4, 9, 8, 7, 8, 7, 8, 8, 9 }, true,
						"select t2.bropri, t2.datpri, t2.sifpart || ' ' || coalesce(p.nazpart1, ''), t2.sifprom, t2.brdost, t1.fak, t1.rab,"
								+ " t1.nab, t1.tro, t1.mar, t1.pdv, t1.mp" + od
								+ " left join tpartner p on p.poduzece = t2.poduzece and p.sifpart = t2.sifpart" + uvjet + " order by "
								+ (sort.length() > 0 ? sort + ", " : "") + "t2.bropri",
						v.toArray());
			}
			// max() picks the kind's name because the summaries are grouped by the kind's code
			// alone.
			String grupa = "t2.sifprom || ' ' || coalesce(max(vp.nazprom), '')";
			String spoj = od + " left join tvrprom vp on vp.poduzece = t2.poduzece and vp.sifprom = t2.sifprom" + uvjet
					+ " group by t2.sifprom order by t2.sifprom";
			if (nacin == VRSTE_VP)
				return ListaPdf.stampaj("Rekapitulacija_po_VP_", naslov,
						new String[] { "Vrsta prometa", "Primki", "Fakturna", "Rabat", "Nabavna (VP)" },
						new float[] { 36, 10, 18, 18, 18 }, false,
						"select " + grupa + ", count(*), sum(t1.fak), sum(t1.rab), sum(t1.nab)" + spoj, v.toArray());
			// The margin percent is the margin over net value plus costs, rounded to two places
			// and 0 when that base is 0: net 800, costs 200 and margin 250 give 25.00.
			if (nacin == VRSTE_MARZA)
				return ListaPdf.stampaj("Rekapitulacija_marza_", naslov,
						new String[] { "Vrsta prometa", "Nabavna", Fun.Convert("Tro{kovi"), Fun.Convert("Mar`a"), Fun.Convert("Mar`a %"), "PDV",
								"MP vrijednost" },
						new float[] { 28, 12, 11, 12, 9, 12, 14 }, true,
						"select " + grupa + ", sum(t1.nab), sum(t1.tro), sum(t1.mar),"
								+ " round(case when sum(t1.nab + t1.tro) = 0 then 0 else sum(t1.mar) * 100 / sum(t1.nab + t1.tro) end, 2),"
								+ " sum(t1.pdv), sum(t1.mp)" + spoj,
						v.toArray());
			// Any other nacin, VRSTE among them, gives the full summary by kind.
			return ListaPdf.stampaj("Rekapitulacija_po_vrstama_", naslov,
					new String[] { "Vrsta prometa", "Primki", "Fakturna", "Rabat", "Nabavna", Fun.Convert("Tro{kovi"), Fun.Convert("Mar`a"),
							"PDV", "MP vrijednost" },
					new float[] { 22, 6, 10, 9, 10, 9, 10, 10, 12 }, true,
					"select " + grupa + ", count(*), sum(t1.fak), sum(t1.rab), sum(t1.nab), sum(t1.tro), sum(t1.mar), sum(t1.pdv), sum(t1.mp)"
							+ spoj,
					v.toArray());
		} catch (Exception e) {
			// On any failure the error is printed and null is returned instead of a file.
			e.printStackTrace();
			return null;
		}
	}
}
