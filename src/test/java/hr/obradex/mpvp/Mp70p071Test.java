package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp70p071.Mp70p071;
import hr.obradex.mpvp.mp70p071.Mp70p071_CSV3;
import hr.obradex.util.RFormat;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Stanje zaliha po dobavlja~u - NOVO, CSV 3 (Mp70p071_CSV3): by shop and article, the receipts of the
 * period, the sales of the period and the stock; an article without a stock row or without sales
 * is listed too. The window's other prints and CSVs (Mp70p071_2 to _CSV2) value a stock from the
 * inventory by the receipts up to the period's end.
 */
public class Mp70p071Test {

	static final int POD = 9313;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 7771, 'Dobavljac')", POD);
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'TEMP', 1, 1)", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, sifrogr, sifpor) values (?, 7, 'Keks', 1, 1), (?, 8, 'Sok', 1, 1)", POD, POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, sifpart, cijena1) values (?, 1, 7, 7771, 3), (?, 1, 8, 7771, 5)", POD, POD);
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolula, kolzal, kolinv) values (?, 8, 1, 2026, 0, 5, 0)", POD);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, sifart, sifpart, kolicina, jnabvrije, jmpvrije, jporez) values"
				+ " (?, 1, 2026, '2026-03-10', 7, 7771, 10, 2, 3, 25), (?, 1, 2025, '2025-06-01', 7, 7771, 99, 2, 3, 25),"
				+ " (?, 1, 2026, '2026-03-11', 8, 7771, 5, 4, 5, 25), (?, 1, 2025, '2025-05-01', 8, 7771, 100, 4, 5, 25)", POD, POD, POD, POD);
		TestUtil.sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, kolicina, vrijednost, datz, pet, pdv, marza) values"
				+ " (?, 1, 2026, 8, 2, 20, '2026-03-15', 0, 4, 2)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		for (String t : new String[] { "tpartner", "tartikli", "tcijene", "tzalihe_mp", "tprista_mp", "tpluret", "tchk", "tcheck" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** The receipts column holds the receipts of the period only, for the article without a stock row or sales as well. */
	@Test
	public void csv3UlazUPeriodu() throws Exception {
		assertEquals("{7=" + iznos(10) + ", 8=" + iznos(5) + "}", stupac(csv3("0"), 7).toString());
	}

	/** With negative stock as 0, the stock of an article without opening stock (the second branch) is 0, not -3. */
	@Test
	public void csv3NegativnaZalihaKaoNula() throws Exception {
		TestUtil.sql(TestUtil.db(), "update tzalihe_mp set kolzal = -3 where poduzece = ? and sifart = 8", POD);
		assertEquals(iznos(0), stupac(csv3("1"), 11).get("8"));
	}

	/**
	 * Kruh (9): a stock row of 2026 with no receipt (kolula 0) and an inventory of 5, received from Dobavljac Dva in 2025 at 2.00;
	 * its receipt of 2027 at 4.00 is after March 2026, so each print and CSV of the window values the inventory at 2.00;
	 * no two lines of a print stand over each other.
	 */
	@Test
	public void zalihaIzInventure() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp70p01', 'OD_PARTNERA', '0')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 7772, 'Dobavljac Dva')", POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, sifpart, cijena1) values (?, 1, 9, 7772, 3)", POD);
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolula, kolzal, kolinv) values (?, 9, 1, 2026, 0, 5, 5)", POD);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, sifart, sifpart, kolicina, jnabvrije, jmpvrije, jporez) values"
				+ " (?, 1, 2025, '2025-11-10', 9, 7772, 5, 2, 3, 25), (?, 1, 2027, '2027-01-15', 9, 7772, 5, 4, 5, 25)", POD, POD);
		for (String i : new String[] { "Po zadnjem ulazu", "Po dobavlja~ima", "Po trgovinama", "Po trgovinama 2" }) {
			String t = Mp35PrometTest.ispis(POD, Mp70p071.class, i, new String[] { "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026" });
			TestUtil.zatvoriSve();
			TestUtil.redom(t, "7772 Dobavljac Dva 10.000 10.000 0.000");
		}
		// CSV, CSV 1 (by shop: Dobavljac's 20.00 of Sok beside it) and CSV 2 (with 25 % VAT)
		String[][] csv = { { "CSV", "7772-Dobavljac Dva", ";1000;1000;000;" }, { "CSV 1", ";1000;3000;-2000;" },
				{ "CSV 2", "7772;Dobavljac Dva;1000;1250;1000;1250;" } };
		File d = File.createTempFile("zalihe", ".csv", TestUtil.pdfDir());
		Window f = VpPodaci.otvori(() -> {
			Mp70p071.main(TestUtil.args(POD, "Mp70p071"));
			return null;
		}, Mp70p071.class, "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026", "w_datoteka", d.getPath());
		String[] t = new String[csv.length];
		for (int i = 0; i < csv.length; i++) {
			TestUtil.klik(f, csv[i][0]);
			t[i] = new String(Files.readAllBytes(d.toPath()), "Cp1250");
		}
		TestUtil.zatvoriSve();
		d.delete();
		for (int i = 0; i < csv.length; i++)
			TestUtil.redom(t[i], Arrays.copyOfRange(csv[i], 1, csv[i].length));
	}

	/** The lines of CSV 3 for March 2026, shop 1, all suppliers; negativnaKaoNula is args[22]. */
	private static String[] csv3(String negativnaKaoNula) throws Exception {
		File csv = File.createTempFile("zalihe", ".csv", TestUtil.pdfDir());
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "0", "999999", "0", "99", "0", "9999",
				"01.03.2026", "31.03.2026", "1", "1", "0", "0", "0", csv.getPath(), "0", negativnaKaoNula, "", "", " ", "0" };
		new Mp70p071_CSV3().main(par);
		String[] l = new String(Files.readAllBytes(csv.toPath()), "Cp1250").split("\r?\n");
		csv.delete();
		return l;
	}

	/** Column n of the article lines of shop 1, by article code. */
	private static Map<String, String> stupac(String[] linije, int n) {
		Map<String, String> m = new TreeMap<String, String>();
		for (String l : linije) {
			String[] p = l.split(";");
			if (p.length > n && p[0].trim().equals("1")) m.put(p[2].trim(), p[n].trim());
		}
		return m;
	}

	/** An amount as the CSV writes it (FormatDouble). */
	private static String iznos(double d) {
		return RFormat.RFormat(d, 0, 18).trim().replaceAll("\\.", "");
	}
}
