/*
 * Checks the users' card window, the list of users and the statistics print for company 8511.
 * Before each test, podaci clears that company's rows and adds partner 1 and service 3, priced 15.
 * After each test, kraj closes the windows, resets the card's static filter and clears the rows
 * again. Fields are set on the event thread and buttons are clicked by label. Each print is read
 * back as the text of the PDF file written after a noted time.
 */
package hr.obradex.ft.ft03p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ft.ft03p03.Ft03p03_5;
import hr.obradex.ft.ft03p04.Ft03p04_5;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The users' card (FT_menu "Kartica korisnika": Ft03p01, its print Ft03p01_5), the list of users
 * (Ft03p03_5 with Ft03p03_6) and the statistics (Ft03p04_5 with Ft03p04_6.._9).
 */
public class KarticaTest {

	/**
	 * Company number on every row this class writes and deletes, which keeps its data apart from
	 * the other test classes on the same database.
	 */
	static final int POD = 8511;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// Clearing before the test as well as after it means that rows left by a run that stopped
		// midway cannot change the counts below.
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Ivo Ivic')", POD);
		TestUtil.sql(con, "insert into f_tsprave (poduzece, sifsp, naziv, cijena, status) values (?, 3, 'Sauna', 15, 0)", POD);
	}

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		// sql_where is static, so a filter set in one test would otherwise stay on the class for
		// the next test in the same JVM.
		Ft03p01.sql_where = "";
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		for (String t : new String[] { "tpartner", "f_tsprave", "f_tkart", "f_tkart_arh", "tlog" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void kartica() throws Exception {
		Connection con = TestUtil.db();
		Ft03p01 k = TestUtil.pokreni(Ft03p01.class, () -> Ft03p01.main(TestUtil.args(POD, "Ft03p01")));
		// This first click has no user entered and must be refused. The later count of two rows
		// comes only from the two clicks made after the fields are set.
		TestUtil.klik(k, Fun.Convert("Upi{i"));
		assertEquals(Fun.Convert("Upi{ite korisnika"), TestUtil.onEdt(() -> k.poruka.getText()));
		TestUtil.onEdt(() -> {
			k.w_sifpart.setValue(Integer.valueOf(1));
			k.w_sifsp.setValue(Integer.valueOf(3));
			k.w_iznos.setValue(Double.valueOf(15));
			k.w_trajanje.setValue(Integer.valueOf(45));
			k.w_opis.setText("Sauna jutro");
			return null;
		});
		// Two clicks with the same fields give two rows, and the second row gets redbr 2. Each
		// save therefore takes the user's next number instead of replacing the earlier row.
		TestUtil.klik(k, Fun.Convert("Upi{i"));
		TestUtil.klik(k, Fun.Convert("Upi{i"));
		List<Object[]> r = TestUtil.rows(con, "select redbr, sifsp, iznos, trajanje, oper from f_tkart where poduzece = ? and sifpart = 1 order by redbr", POD);
		assertEquals(2, r.size());
		assertEquals(2, ((Number) r.get(1)[0]).intValue());
		assertEquals(45, ((Number) r.get(0)[3]).intValue());
		assertEquals("oper", r.get(0)[4]);
		TestUtil.onEdt(() -> {
			// The card print runs with the table's first row selected, and its PDF must name
			// service 3, Sauna.
			k.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		// The time is noted just before the click, so novaDatoteka gets a point after which the
		// print's file appears.
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(k, "Kartica");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Sauna"), pdf);
	}

	@Test
	public void spisakIStatistika() throws Exception {
		Connection con = TestUtil.db();
		String ins = "insert into f_tkart (poduzece, sifpart, datum, redbr, oper, opis, status, sifsp, iznos, iznos2, trajanje, sifrax, sifplac)"
				+ " values (?, 1, ?, ?, 'oper', 'posjet', 0, 3, ?, 0, 30, 0, 0)";
		// Two visits in February, of 15 and 25, which the statistics below must add up to 40.
		TestUtil.sql(con, ins, POD, java.sql.Date.valueOf("2026-02-03"), 1, 15.0);
		TestUtil.sql(con, ins, POD, java.sql.Date.valueOf("2026-02-10"), 2, 25.0);
		Ft03p03_5 s = TestUtil.pokreni(Ft03p03_5.class, () -> Ft03p03_5.main(TestUtil.args(POD, "Ft03p03_5")));
		TestUtil.upisi(s.w_datumod, "01.02.2026");
		// An end date before the start date must be refused with the message. No print is looked
		// for until the end date is corrected.
		TestUtil.upisi(s.w_datumdo, "01.01.2026");
		TestUtil.klik(s, "Ok");
		assertEquals(Fun.Convert("Razdoblje je pogre{no"), TestUtil.onEdt(() -> s.poruka.getText()));
		TestUtil.upisi(s.w_datumdo, "28.02.2026");
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(s, "Ok");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Ivo Ivic"), pdf);

		Ft03p04_5 st = TestUtil.pokreni(Ft03p04_5.class, () -> Ft03p04_5.main(TestUtil.args(POD, "Ft03p04_5")));
		TestUtil.upisi(st.w_datumod, "01.02.2026");
		TestUtil.upisi(st.w_datumdo, "28.02.2026");
		TestUtil.onEdt(() -> {
			st.b_korisnici.setSelected(true);
			return null;
		});
		vrijeme = System.currentTimeMillis();
		TestUtil.klik(st, "Ok");
		pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		// The sum 15 + 25 = 40 may print with a comma or a point, depending on the number format,
		// so both forms are accepted.
		assertTrue(pdf.contains("Ivo Ivic") && (pdf.contains("40,00") || pdf.contains("40.00")), pdf);
	}

	/** Kartice i arhiva: a user whose card and archive give the same sums counts both. */
	@Test
	public void statistikaKarticeIArhiva() throws Exception {
		Connection con = TestUtil.db();
		// One card row (15 on 10 Feb) and one archive row (15 on 3 Feb, archived 5 Feb), both
		// inside the period.
		TestUtil.sql(con, "insert into f_tkart (poduzece, sifpart, datum, redbr, oper, opis, status, sifsp, iznos, iznos2, trajanje, sifrax, sifplac)"
				+ " values (?, 1, '2026-02-10', 1, 'oper', 'posjet', 0, 3, 15, 0, 30, 0, 0)", POD);
		TestUtil.sql(con, "insert into f_tkart_arh (poduzece, sifpart, datum, redbr, oper, opis, status, sifsp, iznos, iznos2, trajanje, sifrax, sifplac, datum_arhive)"
				+ " values (?, 1, '2026-02-03', 1, 'oper', 'posjet', 0, 3, 15, 0, 30, 0, 0, '2026-02-05')", POD);
		Ft03p04_5 st = TestUtil.pokreni(Ft03p04_5.class, () -> Ft03p04_5.main(TestUtil.args(POD, "Ft03p04_5")));
		TestUtil.upisi(st.w_datumod, "01.02.2026");
		TestUtil.upisi(st.w_datumdo, "28.02.2026");
		TestUtil.onEdt(() -> {
			st.b_korisnici.setSelected(true);
			// With b_obje selected too, both sources are read, so the user's total is 15 + 15 =
			// 30. Either source alone would give 15.
			st.b_obje.setSelected(true);
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(st, "Ok");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Ivo Ivic") && (pdf.contains("30,00") || pdf.contains("30.00")), pdf);
	}
}
