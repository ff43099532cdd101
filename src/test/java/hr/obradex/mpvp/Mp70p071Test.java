/*
 * Checks CSV 3 of the stock-by-supplier report for company POD, for shop 1 in March 2026. The
 * setup gives two articles a price for shop 1 and one supplier. Only article 8 gets a stock row.
 * Both articles get receipts inside the period and in 2025, and only article 8 has a sale. Each
 * test runs the report's main with a fixed argument array, reads the CSV back and, through stupac,
 * takes one column per article code. The expected amounts go through iznos, so they carry the same
 * number format as the CSV.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp70p071.Mp70p071_CSV3;
import hr.obradex.util.RFormat;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.TreeMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Stanje zaliha po dobavlja~u - NOVO, CSV 3 (Mp70p071_CSV3): by shop and article, the receipts of the
 * period, the sales of the period and the stock; an article without a stock row or without sales
 * is listed too.
 */
public class Mp70p071Test {

	/**
	 * Every row this class inserts or deletes is limited to this company code.
	 */
	static final int POD = 9313;

	@BeforeEach
	public void pripremi() throws Exception {
		// Cleans up first, so rows left behind by an aborted run do not double the seeded data.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 7771, 'Dobavljac')", POD);
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'TEMP', 1, 1)", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, sifrogr, sifpor) values (?, 7, 'Keks', 1, 1), (?, 8, 'Sok', 1, 1)", POD, POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, sifpart, cijena1) values (?, 1, 7, 7771, 3), (?, 1, 8, 7771, 5)", POD, POD);
		// Only article 8 has a stock row (kolzal 5); article 7 has none, which exercises the
		// article listed without a stock row.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolula, kolzal, kolinv) values (?, 8, 1, 2026, 0, 5, 0)", POD);
		// The 2025 receipts (99 and 100) fall outside 01.03.2026–31.03.2026, so the receipts
		// column must read 10 and 5, not 109 and 105.
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, sifart, sifpart, kolicina, jnabvrije, jmpvrije, jporez) values"
				+ " (?, 1, 2026, '2026-03-10', 7, 7771, 10, 2, 3, 25), (?, 1, 2025, '2025-06-01', 7, 7771, 99, 2, 3, 25),"
				+ " (?, 1, 2026, '2026-03-11', 8, 7771, 5, 4, 5, 25), (?, 1, 2025, '2025-05-01', 8, 7771, 100, 4, 5, 25)", POD, POD, POD, POD);
		// A single sale of 2 units of article 8 inside the period; article 7 has no sales.
		TestUtil.sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, kolicina, vrijednost, datz, pet, pdv, marza) values"
				+ " (?, 1, 2026, 8, 2, 20, '2026-03-15', 0, 4, 2)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		for (String t : new String[] { "tpartner", "tartikli", "tcijene", "tzalihe_mp", "tprista_mp", "tpluret", "tchk" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** The receipts column holds the receipts of the period only, for the article without a stock row or sales as well. */
	@Test
	public void csv3UlazUPeriodu() throws Exception {
		// The TreeMap sorts the keys, so the map's toString is always ordered "{7=…, 8=…}" and can
		// be compared as one string.
		assertEquals("{7=" + iznos(10) + ", 8=" + iznos(5) + "}", stupac(csv3("0"), 7).toString());
	}

	/** With negative stock as 0, the stock of an article without opening stock (the second branch) is 0, not -3. */
	@Test
	public void csv3NegativnaZalihaKaoNula() throws Exception {
		// Only article 8 has a stock row to update; with the flag "1" its column 11 must read 0
		// and not -3.
		TestUtil.sql(TestUtil.db(), "update tzalihe_mp set kolzal = -3 where poduzece = ? and sifart = 8", POD);
		assertEquals(iznos(0), stupac(csv3("1"), 11).get("8"));
	}

	/** The lines of CSV 3 for March 2026, shop 1, all suppliers; negativnaKaoNula is args[22]. */
	private static String[] csv3(String negativnaKaoNula) throws Exception {
		File csv = File.createTempFile("zalihe", ".csv", TestUtil.pdfDir());
		// Index 0 is the company, 13 and 14 the period, 20 the CSV path and 22 the
		// negative-as-zero flag; the array has 27 entries.
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "0", "999999", "0", "99", "0", "9999",
				"01.03.2026", "31.03.2026", "1", "1", "0", "0", "0", csv.getPath(), "0", negativnaKaoNula, "", "", " ", "0" };
		new Mp70p071_CSV3().main(par);
		// Splitting on \r?\n handles both CRLF and LF line ends.
		String[] l = new String(Files.readAllBytes(csv.toPath()), "Cp1250").split("\r?\n");
		csv.delete();
		return l;
	}

	/** Column n of the article lines of shop 1, by article code. */
	private static Map<String, String> stupac(String[] linije, int n) {
		Map<String, String> m = new TreeMap<String, String>();
		for (String l : linije) {
			String[] p = l.split(";");
			// The length check skips lines too short to have column n. p[0] selects shop 1 and
			// p[2] is the key; if a code repeats, the later line wins.
			if (p.length > n && p[0].trim().equals("1")) m.put(p[2].trim(), p[n].trim());
		}
		return m;
	}

	/** An amount as the CSV writes it (FormatDouble). */
	private static String iznos(double d) {
		// Trims the padded RFormat text and removes every dot, so the expected value carries no
		// dot separators.
		return RFormat.RFormat(d, 0, 18).trim().replaceAll("\\.", "");
	}
}
