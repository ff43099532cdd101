/*
 * Checks the enforcement programs on a fixture of company 9810, rebuilt for every test. Customer
 * 501 owes 1000 + 500 − 300 = 1200 over three items, and customer 502 owes 40. The shared helper
 * obrada filters the customers in Sk01p02 and creates a run. The later programs read that run by
 * the number parsed from the status line. The enforcement type 1 and notary 3 rows give the court
 * and notary prints something to name.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sk.sk01p02.Sk01p02;
import hr.obradex.sk.sk01p02.Sk01p02_1;
import hr.obradex.sk.sk01p03.Sk01p03;
import hr.obradex.sk.sk01p03.Sk01p03_2;
import hr.obradex.sk.sk01p03.Sk01p03_4;
import hr.obradex.sk.sk01p03.Sk01p03_41;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Enforcement: choosing the customers to sue (Sk01p02 with its conditions Sk01p02_1) into a run,
 * the run's list (Sk01p03_2) and the proposals through the court (Sk01p03, Sk01p03_1) and a public
 * notary (Sk01p03_4, Sk01p03_41).
 */
public class SkOvrheTest {

	static final int POD = 9810;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		SkPodaci.brisi(con, POD);
		// Clears enforcement rows left from an earlier run before the new fixture is inserted.
		sql(con, "delete from tovrha where poduzece = ?", POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.partner(con, POD, 502, "Kupac Drugi");
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 1, 1, 1, "2026-01-10", "2026-02-10", 1, 1000, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 12, 1, 1, 2, "2026-01-10", "2026-02-20", 1, 500, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 2, 1, 1, "2026-03-15", "2026-03-15", 2, 300, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 502, 13, 1, 1, 3, "2026-01-10", "2026-02-10", 1, 40, 0);
		sql(con, "insert into tvrovrhe (poduzece, sifovr, nazovr) values (?,1,'Ovrha na racunu')", POD);
		sql(con, "insert into tjbiljeznik (poduzece, sifbilj, nazbilj) values (?,3,'JB Ivic')", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		// The run header table is emptied here as well as in brisi, before the other rows go.
		sql(con, "delete from tobrada_ov where poduzece = ?", POD);
		SkPodaci.brisi(con, POD);
	}

	static int redova(java.awt.Container f) throws Exception {
		// Reads the row count on the Swing thread, because the table model may be changing there.
		return onEdt(() -> TestUtil.nadji(f, JTable.class).get(0).getRowCount());
	}

	/** A run of the enforcement of customer 501's open items, as Sk01p02 makes it. */
	int obrada() throws Exception {
		Sk01p02.main(TestUtil.args(POD, "Sk01p02"));
		Sk01p02 f = cekaj(Sk01p02.class);
		// Both customers are listed before any condition is applied.
		assertEquals(2, redova(f));
		SkPodaci.pritisni(f, "Uvjeti");
		Sk01p02_1 u = cekaj(Sk01p02_1.class);
		// The amount is typed as the locale would format it, so that the field parses it.
		SkPodaci.upisi(u, "Iznos dugovanja", new java.text.DecimalFormat("###,###,##0.00").format(100));
		SkPodaci.upisi(u, "Do partnera", "999");
		SkPodaci.pritisni(u, "Ok");
		// Polls for up to 5 seconds (50 × 100 ms) until the filter leaves one row. Customer 502's
		// 40 is below the 100 limit.
		for (int n = 0; n < 50 && redova(f) != 1; n++)
			Thread.sleep(100);
		assertEquals("Kupac Prvi", onEdt(() -> TestUtil.nadji(f, JTable.class).get(0).getValueAt(0, 1)));
		SkPodaci.pritisni(f, "Kreiraj obradu");
		String p = SkPodaci.poruka(f, "Kreirana obrada broj ");
		// The run number is the last word of the status line.
		return Integer.parseInt(p.substring(p.lastIndexOf(' ') + 1));
	}

	@Test
	void odabirKupacaZaOvrhu() throws Exception {
		int broobr = obrada();
		// All three items of customer 501 go into the run, including the 300 payment.
		assertEquals(3L, value(con, "select count(*) from tovrha where poduzece = ? and broobr = ? and sifpart = 501",
				POD, broobr));
		// The chosen conditions are stored with the run as text.
		assertTrue(String.valueOf(value(con, "select uvjet from tobrada_ov where poduzece = ?", POD))
				.contains("dug >= 100.0"));
		Sk01p03_2.main(TestUtil.args(POD, "Sk01p03_2"));
		Sk01p03_2 l = cekaj(Sk01p03_2.class);
		onEdt(() -> {
			JTable t = TestUtil.nadji(l, JTable.class).get(0);
			for (int r = 0; r < t.getRowCount(); r++)
				if (String.valueOf(broobr).equals(String.valueOf(t.getValueAt(r, 0))))
					t.setRowSelectionInterval(r, r);
			return null;
		});
		String pdf = SkPodaci.ispis(l, "[tampa");
		assertTrue(pdf.contains("Kupac Prvi"), pdf);
	}

	@Test
	void prijedloziZaOvrhu() throws Exception {
		int broobr = obrada();
		// Closes the Sk01p02 window so that cekaj finds only the new program's window.
		zatvori();
		Sk01p03.main(TestUtil.args(POD, "Sk01p03"));
		Sk01p03 f = cekaj(Sk01p03.class);
		SkPodaci.upisi(f, "Broj obrade", String.valueOf(broobr));
		SkPodaci.upisi(f, "Tip ovrhe", "1");
		String pdf = SkPodaci.ispis(f, "Ok");
		// The proposal amount is the customer's net debt, 1000 + 500 − 300 = 1200.
		assertTrue(pdf.contains("OPĆINSKI SUD") && pdf.contains("Kupac Prvi") && pdf.contains("Ovrha na racunu")
				&& pdf.contains(new java.text.DecimalFormat("###,###,##0.00").format(1200)), pdf);
		Sk01p03_4.main(TestUtil.args(POD, "Sk01p03_4"));
		Sk01p03_4 b = cekaj(Sk01p03_4.class);
		SkPodaci.pritisni(b, "[tampa");
		// Printing with no run number gives a dialog instead of a PDF.
		assertEquals("Unesi broj obrade", poruka("OK"));
		SkPodaci.upisi(b, "Broj obrade", String.valueOf(broobr));
		pdf = SkPodaci.ispis(b, "[tampa");
		assertTrue(pdf.contains("JAVNI BILJEŽNIK JB Ivic"), pdf);
		Sk01p03_41.main(TestUtil.args(POD, "Sk01p03_41"));
		Sk01p03_41 c = cekaj(Sk01p03_41.class);
		SkPodaci.upisi(c, "Broj obrade", String.valueOf(broobr));
		pdf = SkPodaci.ispis(c, "[tampa");
		assertTrue(pdf.contains("VJERODOSTOJNE ISPRAVE"), pdf);
		Sk01p03_4.main(TestUtil.args(POD, "Sk01p03_4"));
		Sk01p03_4 d = cekaj(Sk01p03_4.class);
		// A run number with no data must be reported, not printed empty.
		SkPodaci.upisi(d, "Broj obrade", "99999");
		SkPodaci.pritisni(d, "[tampa");
		assertEquals(Fun.Convert("Nema podataka za obradu 99999"), poruka("OK"));
	}
}
