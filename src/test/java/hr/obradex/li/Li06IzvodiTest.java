/*
 * Drives the bank statement windows of the li module against the database for company 8907. podaci
 * seeds supplier partner 11, an invoice of 1250 and one payment of 250 against it. Each test then
 * opens a window through TestUtil.pokreni, clicks its buttons and checks what it did: the rows
 * written to tautoizvod, tfinau, tufup and tufa, or the text of the PDF it printed. ocisti closes
 * the windows and deletes the same company's rows, tdobav included, so every test starts from the
 * same data.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static hr.obradex.li.LiPodaci.polja;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li06p01.Li06p01;
import hr.obradex.li.li06p01.Li06p02;
import hr.obradex.li.li06p01.Li06p03;
import hr.obradex.li.li06p01.Li06p04;
import hr.obradex.li.li06p01.Li06p04_1;
import hr.obradex.li.li06p01.Li06p05;
import hr.obradex.util.Fun;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The bank statements: accepting a SEPA statement (Li06p01), the payments not posted yet (Li06p04), the payments from the supplier ledger (Li06p05). */
public class Li06IzvodiTest {

	/**
	 * Company number used in every insert, delete and count, which keeps these rows apart from
	 * those of the other test classes (8908, 8904, 8605).
	 */
	static final int POD = 8907;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		// Deleting before seeding as well as after means rows left by an aborted run cannot change
		// the counts. tdobav is cleared by the test itself because the supplier-ledger tests
		// insert into it directly.
		LiPodaci.brisi(con, POD);
		TestUtil.sql(con, "delete from tdobav where poduzece = ?", POD);
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
		LiPodaci.faktura(con, POD, 1, 11, "Roba ozujak", "2026-03-10", 1250, 0);
		// With 250 already paid against 1250, 1000 stays open on the invoice. The tdobav entry of
		// 1000 in the Li06p05 tests covers exactly that remainder.
		LiPodaci.uplata(con, POD, 1, 1, "2026-03-20", 250);
	}

	@AfterEach
	void ocisti() throws Exception {
		// AfterEach runs even when a test fails midway, so the windows are closed and the rows
		// removed either way.
		zatvori();
		LiPodaci.brisi(con, POD);
		TestUtil.sql(con, "delete from tdobav where poduzece = ?", POD);
	}

	@Test
	void prihvatSepaIzvoda() throws Exception {
		// Reads the sample camt.053 statement from the source resources folder when that path
		// exists, otherwise from the classpath. It is decoded as UTF-8 so the replace below works
		// on characters.
		String xml = new String(Files.readAllBytes(new File("/work/main/src/test/resources/hr/obradex/batch/izvod_camt053.xml").exists()
				? new File("/work/main/src/test/resources/hr/obradex/batch/izvod_camt053.xml").toPath()
				: new File(getClass().getResource("/hr/obradex/batch/izvod_camt053.xml").toURI()).toPath()), "UTF-8");
		// The statement id is rebuilt from System.nanoTime, so each run imports an id that no
		// earlier run used.
		xml = xml.replace("IZV-2024-0042", "IZV-" + System.nanoTime());
		// The edited copy goes into a fresh temporary directory. That directory and the file name
		// are handed to TestUtil.datoteka once Prihvati has been clicked.
		File dir = Files.createTempDirectory("li").toFile();
		Files.write(new File(dir, "izvod.xml").toPath(), xml.getBytes("UTF-8"));
		Li06p01 f = pokreni(Li06p01.class, () -> Li06p01.main(TestUtil.args(POD, "Li06p01")));
		TestUtil.klik(f, "Prihvati");
		TestUtil.datoteka(dir, "izvod.xml");
		// The tautoizvod count reaching 2 is given to TestUtil.dok as a condition before tfinau is
		// read. The statement must yield two rows in each table, one of them of 250.50.
		TestUtil.dok(() -> ((Number) value(con, "select count(*) from tautoizvod where poduzece = ?", POD)).intValue() == 2);
		assertEquals(2L, value(con, "select count(*) from tfinau where poduzece = ?", POD));
		assertEquals(1L, value(con, "select count(*) from tautoizvod where poduzece = ? and iznos = 250.50", POD));
	}

	void uplateIzvoda() throws Exception {
		TestUtil.sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, brsloga, datizv, oznakadp, sifpart,"
				+ " nazivp, partziro, iznos, daliprt) values (?,2026,1,1,42,0,1,'2026-03-25',10,11,'Dobavljac Prvi','HR12',1000,0),"
				+ " (?,2026,1,7,43,0,1,'2026-03-26',10,11,'Dobavljac Prvi','HR12',15,0)", POD, POD);
	}

	@Test
	void neproknjizeneUplateTrazenjeIIspis() throws Exception {
		uplateIzvoda();
		Li06p04 f = pokreni(Li06p04.class, () -> Li06p04.main(TestUtil.args(POD, "Li06p04")));
		// The table and its row counts are only touched inside onEdt, on the event dispatch
		// thread, as Swing requires.
		JTable jt = onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		assertEquals(2, (int) onEdt(() -> jt.getRowCount()));
		// Printing before any row is marked must only bring up the refusal message, which
		// TestUtil.poruka answers with OK.
		klik(f, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Nije ozna~ena nijedna uplata!"), TestUtil.poruka("OK"));
		klik(f, Fun.Convert("Tra`i"));
		Li06p04_1 t = cekaj(Li06p04_1.class);
		// The date field is taken as the dialog's last JFormattedTextField and the checkbox as its
		// last JCheckBox. The test therefore depends on the order in which nadji returns the
		// dialog's components.
		JFormattedTextField datum = onEdt(() -> {
			java.util.List<JFormattedTextField> l = TestUtil.nadji(t, JFormattedTextField.class);
			return l.get(l.size() - 1);
		});
		onEdt(() -> {
			java.util.List<JCheckBox> l = TestUtil.nadji(t, JCheckBox.class);
			l.get(l.size() - 1).setSelected(true);
			return null;
		});
		// Searching on statement 43's date leaves only the payment of 15, which is then selected
		// as row 0.
		upisi(datum, "26/03/2026");
		klik(t, "Ok");
		assertEquals(1, (int) onEdt(() -> jt.getRowCount()), "the search by the statement date");
		onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		// Marking the selected row must set daliprt to 1 on statement 43 in tfinau.
		klik(f, Fun.Convert("Ozna~i"));
		assertEquals(1, value(con, "select daliprt from tfinau where poduzece = ? and broizv = 43", POD));
		// The time just before printing is passed to novaDatoteka to find the file that this print
		// produced.
		long od = System.currentTimeMillis();
		klik(f, Fun.Convert("[tampa"));
		File lista = TestUtil.novaDatoteka(od);
		String pdf = TestUtil.pdfTekst(lista);
		assertTrue(pdf.contains("Dobavljac Prvi") && pdf.contains("26/03/2026"), "the date on one line: " + pdf);
		// The labels are given top to bottom, in the order they must follow each other in the
		// listing.
		TestUtil.razmak(lista, "Lista uplata", "Br.Izv.", "Dobavljac Prvi", "UKUPNO");
	}

	/**
	 * Automatski prijenos uplata (Li06p02_1), the payments it leaves, and Rekapitulacija proknjiženih
	 * uplata (Li06p03_1), the ones it took: title, heads and rows each a line below the one before.
	 */
	@Test
	void prijenosUplataIRekapitulacijaRedom() throws Exception {
		// A second partner, 12, with an invoice of 500 gives the transfer a second supplier to
		// match.
		LiPodaci.partner(con, POD, 12, "Dobavljac Drugi");
		LiPodaci.faktura(con, POD, 2, 12, "Usluga travanj", "2026-04-15", 500, 0);
		// Payments 1 and 2 carry the veza and partner of the two seeded invoices. Payment 3 has
		// veza 99, which no invoice has, and payment 4 pairs veza 1 with partner 12. Only two of
		// the four can therefore be transferred, which the listing has to report.
		TestUtil.sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, brsloga, datizv, oznakadp, sifpart,"
				+ " nazivp, zirop, iznos, daliprt) values (?,2026,1,1,42,0,1,CURRENT_DATE,10,11,'Dobavljac Prvi','HR17236',300,0),"
				+ " (?,2026,1,2,42,0,2,CURRENT_DATE,10,12,'Dobavljac Drugi','HR17236',200,0),"
				+ " (?,2026,1,99,42,0,3,CURRENT_DATE,10,11,'Dobavljac Prvi','HR17236',15,0),"
				+ " (?,2026,1,1,42,0,4,CURRENT_DATE,10,12,'Dobavljac Drugi','HR17236',25,0)", POD, POD, POD, POD);
		Li06p02 f = pokreni(Li06p02.class, () -> Li06p02.main(TestUtil.args(POD, "Li06p02")));
		long t = System.currentTimeMillis();
		klik(f, "Obradi");
		TestUtil.razmak(TestUtil.novaDatoteka(t), "Prikaz uplata", "Za \u017eiro", "Od datuma", "Red.Br", "Veza/partner krivi",
				"Ne postoji veza", "Uspje\u0161no preba\u010deno 2");
		// The transfer window is closed before Li06p03 opens, so the next click and PDF search
		// concern only the recapitulation.
		zatvori();
		Li06p03 r = pokreni(Li06p03.class, () -> Li06p03.main(TestUtil.args(POD, "Li06p03")));
		t = System.currentTimeMillis();
		klik(r, "Listanje");
		TestUtil.razmak(TestUtil.novaDatoteka(t), "Rekapitulacija", "Od datuma", "Broj UFA", "Dobavljac Prvi", "Dobavljac Drugi",
				"UKUPNO");
	}

	@Test
	void prihvatUplataIzSd() throws Exception {
		// A ledger entry of 1000 for partner 11 and veza 1, dated inside the range typed below, is
		// the payment Li06p05 has to pick up.
		TestUtil.sql(con, "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka,"
				+ " iznos, os) values (?,2026,1,220000,11,1,1,42,1,'2026-03-25','2026-03-25',1,1000,0)", POD);
		Li06p05 f = pokreni(Li06p05.class, () -> Li06p05.main(TestUtil.args(POD, "Li06p05")));
		upisi(polja(f).get(0), "01/03/2026");
		upisi(polja(f).get(1), "31/03/2026");
		klik(f, "Obradi");
		// The processed row is shown in a darker green, and the marked text must contain 1.
		assertTrue(TestUtil.oznaka(f, java.awt.Color.green.darker()).contains("1"));
		// Two tufup rows for veza 1: the seeded 250 plus the 1000 taken from the ledger. Since 250
		// + 1000 = 1250 closes the invoice, rjeseno becomes 8.
		assertEquals(2L, value(con, "select count(*) from tufup where poduzece = ? and veza = 1", POD));
		assertEquals(8, value(con, "select rjeseno from tufa where poduzece = ? and redbru = 1", POD), "paid in full");
		// A second Obradi over the same range must not take the ledger entry again, so the count
		// stays at 2.
		klik(f, "Obradi");
		assertEquals(2L, value(con, "select count(*) from tufup where poduzece = ? and veza = 1", POD), "no payment twice");
	}

	/** The payments of an invoice are kept under its redbru, also where its veza differs. */
	@Test
	void prihvatUplataIzSdVezaRazlicitaOdRedbru() throws Exception {
		// Moving the invoice's veza to 501 while tdobav and tufup keep 1 checks that payments
		// follow redbru 1 and not the invoice's veza.
		TestUtil.sql(con, "update tufa set veza = 501 where poduzece = ? and redbru = 1", POD);
		TestUtil.sql(con, "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka,"
				+ " iznos, os) values (?,2026,1,220000,11,1,1,42,1,'2026-03-25','2026-03-25',1,1000,0)", POD);
		Li06p05 f = pokreni(Li06p05.class, () -> Li06p05.main(TestUtil.args(POD, "Li06p05")));
		upisi(polja(f).get(0), "01/03/2026");
		upisi(polja(f).get(1), "31/03/2026");
		// Obradi runs twice before anything is checked, so a single set of assertions covers both
		// the posting and the refusal to repeat it.
		klik(f, "Obradi");
		klik(f, "Obradi");
		assertEquals(2L, value(con, "select count(*) from tufup where poduzece = ? and veza = 1", POD), "no payment twice");
		assertEquals(8, value(con, "select rjeseno from tufa where poduzece = ? and redbru = 1", POD), "paid in full");
	}
}
