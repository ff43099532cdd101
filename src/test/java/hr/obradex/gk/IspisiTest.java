/*
 * Prints the ledger reports of company 9060 from their parameter windows and reads the text of
 * each new PDF. The setup posts 1,250.00 in March under symbol 10, debited to 12010000 and
 * credited to 75000000. It then posts 250.00 in April under symbol 11, credited to 12010000.
 * Organisational unit 1 is named so the report heads can print it. The journal and voucher tests
 * check the order of the head's texts and that each text sits a line below the one before.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk03p01.Gk03p01;
import hr.obradex.gk.gk07p01.Gk07p01_100;
import hr.obradex.gk.gk05p01.Gk05p01;
import hr.obradex.gk.gk06p01.Gk06p05;
import hr.obradex.gk.gk24p01.Gk24p02;
import hr.obradex.mpvp.VpPodaci;

import java.sql.Connection;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The reports over the journal started from their parameter windows: the account cards (Gk03p01
 * with Gk18p01_1), the turnover listing (Gk07p01_100 with Gk07p01_101) and the list by source,
 * cost centre and account (Gk24p02), the journal (Gk05p01) and the vouchers from the journal
 * (Gk06p05), whose heads' lines stand in order.
 */
public class IspisiTest {

	/**
	 * Company code scoping every row that GkPodaci.brisi removes before and after each test.
	 */
	static final int POD = 9060;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		GkPodaci.brisi(con, POD);
		GkPodaci.konto(con, POD, 2026, "120100", "Kupci u zemlji", 0);
		GkPodaci.konto(con, POD, 2026, "750000", "Prihodi", 2);
		GkPodaci.dnevnik(con, POD, 2026, 10, 1, "12010000", 1, 1250, "2026-03-15");
		GkPodaci.dnevnik(con, POD, 2026, 10, 1, "75000000", 2, 1250, "2026-03-15");
		GkPodaci.dnevnik(con, POD, 2026, 11, 1, "12010000", 2, 250, "2026-04-15");
		TestUtil.sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?,10,1,1,'Trgovina Centar')", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		GkPodaci.brisi(con, POD);
	}

	/**
	 * The time is taken before the print click, so novaDatoteka returns only a file written after
	 * it; its text is what this method returns.
	 */
	String ispis(java.awt.Container f) throws Exception {
		long t = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		return pdfTekst(novaDatoteka(t));
	}

	@Test
	void kontoKartica() throws Exception {
		Gk03p01.main(TestUtil.args(POD, "Gk03p01"));
		Gk03p01 f = cekaj(Gk03p01.class);
		upisi(f.w_konta, "120100");
		String pdf = ispis(f);
		// The card of 120100 shows debit 1,250.00, credit 250.00 and balance 1,250.00 - 250.00 =
		// 1,000.00, with nothing from the revenue account.
		assertTrue(pdf.contains("1,250.00") && pdf.contains("250.00") && pdf.contains("1,000.00") && !pdf.contains("75000000"), pdf);
	}

	@Test
	void listanjePrometa() throws Exception {
		Gk07p01_100.main(TestUtil.args(POD, "Gk07p01_100"));
		Gk07p01_100 f = cekaj(Gk07p01_100.class);
		upisi(f.w_kontood, "120000");
		// The range 120000 to 129999 takes in 120100 and leaves out 750000.
		upisi(f.w_kontodo, "129999");
		String pdf = ispis(f);
		assertTrue(pdf.contains("Kupci u zemlji") && !pdf.contains("Prihodi"), pdf);
	}

	@Test
	void listaIzvoraRjIKonta() throws Exception {
		Gk24p02.main(TestUtil.args(POD, "Gk24p02"));
		String pdf = ispis(cekaj(Gk24p02.class));
		// Over both accounts, debit is 1,250.00 and credit is 1,250.00 + 250.00 = 1,500.00, which
		// gives a balance of -250.00.
		assertTrue(pdf.contains("0 0 12010000 Kupci u zemlji 1,250.00 250.00 1,000.00"), pdf);
		assertTrue(pdf.contains("UKUPNO 1,250.00 1,500.00 -250.00"), pdf);
	}

	@Test
	void dnevnik() throws Exception {
		Gk05p01 f = VpPodaci.otvori(() -> {
			Gk05p01.main(TestUtil.args(POD, "Gk05p01"));
			return null;
		}, Gk05p01.class);
		TestUtil.onEdt(() -> {
			((JComboBox) VpPodaci.polje(f, "mjeseciCombo")).setSelectedIndex(2);
			return null;
		});
		// Taken before printing, so the later novaDatoteka(t) finds the same PDF again for the
		// line check.
		long t = System.currentTimeMillis();
		String pdf = ispis(f);
		// the head: the title, the month, the carried total, the column heads, then the items
		TestUtil.redom(pdf, "Trgovina Centar", "DNEVNIK GLAVNE KNJIGE BROJ : 1", "Za Mjesec : 3", "D O N O S", "Datum", "Kupci u zemlji");
		TestUtil.razmak(novaDatoteka(t), "DNEVNIK GLAVNE KNJIGE", "Za Mjesec", "D O N O S", "Kupci u zemlji");
	}

	@Test
	void dnevnikBezOj() throws Exception {
		// With torgjed emptied, the head has no unit name to print above the title.
		TestUtil.sql(con, "delete from torgjed where poduzece = ?", POD);
		Gk05p01 f = VpPodaci.otvori(() -> {
			Gk05p01.main(TestUtil.args(POD, "Gk05p01"));
			return null;
		}, Gk05p01.class);
		TestUtil.onEdt(() -> {
			((JComboBox) VpPodaci.polje(f, "mjeseciCombo")).setSelectedIndex(2);
			return null;
		});
		long t = System.currentTimeMillis();
		// no org. unit's name above the title; the carried total, the heads (VT on one line) and the rows a line apart
		TestUtil.redom(ispis(f), "DNEVNIK GLAVNE KNJIGE BROJ : 1", "Za Mjesec : 3", "D O N O S", "Izv. VT", "Kupci u zemlji");
		TestUtil.razmak(novaDatoteka(t), "DNEVNIK GLAVNE KNJIGE", "Za Mjesec", "D O N O S", "Duguje", "Kupci u zemlji");
	}

	@Test
	void temeljniceIzDnevnika() throws Exception {
		long t = System.currentTimeMillis();
		String pdf = VpPodaci.ispis(() -> {
			Gk06p05.main(TestUtil.args(POD, "Gk06p05"));
			return null;
		}, Gk06p05.class, "\u0160tampa", "w_simbol", "10", "w_datumkod", "01/03/2026", "w_datumkdo", "31/03/2026");
		TestUtil.redom(pdf, "Trgovina Centar", "Temeljnice iz dnevnika za simbol : 10", "Datum", "Kupci u zemlji");
		TestUtil.razmak(novaDatoteka(t), "Temeljnice iz dnevnika", "Datum", "Kupci u zemlji");
	}
}
