package hr.obradex.mpvp.mp08p01;

import hr.obradex.mpvp.mp01p01.ListaPdf;
import hr.obradex.util.Fun;

import java.util.ArrayList;
import java.util.List;

/**
 * [tampa partnera (from Mp08p01_4): the partners of the company from args[7] to args[8] with their
 * address, OIB, telephone and e-mail; args[9] lists the partner types ('A','B'), blank for all;
 * args[10] = "1" keeps the partners that have a telephone, args[11] = "1" those with an e-mail
 * (args[12] = "1": all). Writes the PDF into pdfDirectory and opens it.
 */
public class Mp08p01_5 {

	public static void main(String[] args) {
		List<Object> v = new ArrayList<Object>();
		// The range values come first in v. stampaj puts the company ahead of them, matching the
		// order of the placeholders.
		StringBuilder filter = new StringBuilder(" and t1.sifpart between ? and ?");
		v.add(new Integer(Fun.Str2Int(args[7].trim())));
		v.add(new Integer(Fun.Str2Int(args[8].trim())));
		if (args[9].trim().length() > 0) {
			StringBuilder in = new StringBuilder();
			for (String t : args[9].split(",")) {
				// Quotes and blanks are stripped, so "'A', 'B'" and "A,B" both give A and B. Empty
				// entries are skipped, and when none remain there is no type filter.
				String tip = t.trim().replace("'", "").trim();
				if (tip.length() == 0) continue;
				in.append(in.length() == 0 ? "?" : ", ?");
				// Both sides are compared in upper case, with the stored type trimmed.
				v.add(tip.toUpperCase());
			}
			if (in.length() > 0) filter.append(" and upper(trim(t1.tippart)) in (" + in + ")");
		}
		// With args[12] = "1", the telephone and e-mail choices are ignored.
		if (!"1".equals(args[12].trim())) {
			if ("1".equals(args[10].trim())) filter.append(" and trim(coalesce(t1.telefon, '')) <> ''");
			if ("1".equals(args[11].trim())) filter.append(" and trim(coalesce(t1.email, '')) <> ''");
		}
		stampaj(args[0].trim(), Fun.Convert("Lista partnera"), filter.toString(), v);
	}

	/**
	 * The list of the company's partners that the filter (" and ..." over tpartner t1, its values
	 * in v) keeps, under this title. Mp08p01_51 prints through it too.
	 */
	static void stampaj(String poduzece, String naslov, String filter, List<Object> v) {
		// This changes the caller's list. The company goes to index 0 because its placeholder
		// comes before the filter's.
		v.add(0, new Integer(Fun.Str2Int(poduzece)));
		ListaPdf.stampaj("Partneri_", naslov,
				new String[] { Fun.Convert("[ifra"), "Naziv partnera", "Adresa", "OIB", "Telefon", "E-mail" },
				new float[] { 7, 27, 26, 11, 13, 16 }, true,
				"select t1.sifpart, trim(coalesce(t1.nazpart1, '') || ' ' || coalesce(t1.nazpart2, '')),"
						+ " trim(coalesce(t1.ulpart, '') || case when t2.nazmje is null then '' else ', ' || t1.sifmje || ' ' || trim(t2.nazmje) end),"
						+ " t1.oib, t1.telefon, t1.email from tpartner t1 left join tmjesto t2 on t2.sifmje = t1.sifmje"
						+ " where t1.poduzece = ?" + filter + " order by t1.sifpart",
				v.toArray());
	}
}
