/*
 * Checks the programs that book other books' documents into the customer (tkupci) and supplier
 * (tdobav) ledgers, for company 9808. The fixture is rebuilt before every test with an IR invoice
 * 1001 of 1250 and its payment, a cash payment of 100 on link 1001, and an incoming invoice 3 of
 * 900 with its payment. All of these are still unbooked, with autosk/autosd 0. Each acceptance is
 * driven through the shared prihvati helper. Its result is checked both in the status line and in
 * the ledger row it wrote. Where a test accepts a document a second time, it first resets the
 * booked flag.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.sd.sd10p01.Sd10p01;
import hr.obradex.sd.sd10p02.Sd10p02;
import hr.obradex.sd.sd10p03.Sd10p03;
import hr.obradex.sk.sk10p01.Sk10p01;
import hr.obradex.sk.sk10p02.Sk10p02;
import hr.obradex.sk.sk10p03.Sk10p03;
import hr.obradex.sk.sk10p04.Sk10p04;
import hr.obradex.sk.sk10p05.Sk10p05;
import hr.obradex.sk.sk10p06.Sk10p06;
import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The acceptance of other books into the ledgers: the post office's payments (Sk10p01), the IR
 * book's invoices (Sk10p02) and payments (Sk10p04, Sk10p05), the cash desk (Sk10p03), the lost
 * payments (Sk10p06), and the incoming invoices and their payments (Sd10p01, Sd10p03, Sd10p02).
 */
public class SkPrihvatTest {

	static final int POD = 9808;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		SkPodaci.brisi(con, POD);
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		SkPodaci.konto(con, POD, 220100, "D", 229100);
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, dev, iznosd,"
				+ " opisfak, autosk) values (?,1,2026,1,1001,'2026-02-01','2026-03-01',501,1250,0,0,'Faktura 1001',0)", POD);
		sql(con, "insert into tirup (poduzece, oj, godina, redbri, redni, datupl, placeno, iznosd, autosk)"
				+ " values (?,1,2026,1,1,'2026-03-05',1250,0,0)", POD);
		sql(con, "insert into tblaga (poduzece, oj, godina, brblag, brojpl, datumpl, sifpart, veza, iznospl, tipbroja,"
				+ " svrha, autosk) values (?,1,2026,1,7,'2026-03-10',501,1001,100,1,'Uplata u blagajni',0)", POD);
		sql(con, "insert into tufa (poduzece, oj, godina, redbru, datfak, datknj, datdvo, sifpart, iznospl, iznosd,"
				+ " opis, autosd) values (?,1,2026,3,'2026-02-02','2026-02-02','2026-03-02',601,900,0,'Ura 3',0)", POD);
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, datupl, placeno, autosd) values"
				+ " (?,1,2026,3,1,'2026-03-03',900,0)", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
	}

	/**
	 * Fills the symbol and account, presses accept and waits for a status line that begins with
	 * the given text. It fails if a dialog appears instead.
	 */
	static void prihvati(java.awt.Container f, String si, String konto, String poruka) throws Exception {
		SkPodaci.upisi(f, "Simbol", si);
		SkPodaci.upisi(f, "Konto", konto);
		SkPodaci.pritisni(f, "Prihvati");
		SkPodaci.poruka(f, poruka);
	}

	@Test
	void fakturaIUplateIzKnjigeIra() throws Exception {
		Sk10p02.main(TestUtil.args(POD, "Sk10p02"));
		Sk10p02 f = cekaj(Sk10p02.class);
		// The interest kind chosen here ends up in the item's kam column as 1.
		SkPodaci.upisi(f, "Vrsta kamate", "1");
		prihvati(f, "40", "120100", "Prihva}eno 1 dokumenata u temeljnicu 40-1");
		// The invoice becomes a debit item (mark 1) on link 1001, due on the IR due date
		// 2026-03-01.
		assertEquals("1 1250.00 1001 2026-03-01 1", value(con, "select oznaka || ' ' || iznos || ' ' || veza || ' '"
				+ " || datumd || ' ' || kam from tkupci where poduzece = ?", POD));
		// The source row is flagged as booked, which is why the next press finds nothing.
		assertEquals(1, value(con, "select autosk from tira where poduzece = ?", POD));
		SkPodaci.pritisni(f, "Prihvati");
		assertEquals(Fun.Convert("Nema neproknji`enih dokumenata za zadane uvjete"), poruka("OK"));
		Sk10p05.main(TestUtil.args(POD, "Sk10p05"));
		prihvati(cekaj(Sk10p05.class), "41", "120100", "Prihva}eno 1 dokumenata u temeljnicu 41-1");
		// The IR payment is booked as mark 2 against the same link.
		assertEquals("2 1250.00 1001", value(con, "select oznaka || ' ' || iznos || ' ' || veza from tkupci"
				+ " where poduzece = ? and si = 41", POD));
		// Marks the payment unbooked again, so that Sk10p04 has a document to take.
		sql(con, "update tirup set autosk = 0 where poduzece = ?", POD);
		Sk10p04.main(TestUtil.args(POD, "Sk10p04"));
		Sk10p04 g = cekaj(Sk10p04.class);
		SkPodaci.upisi(g, "Datum knji`enja", "04/03/2026");
		SkPodaci.upisi(g, "Simbol", "42");
		SkPodaci.upisi(g, "Konto", "120100");
		SkPodaci.pritisni(g, "Prihvati");
		// The payment is dated 2026-03-05, so a booking date of 04/03/2026 excludes it and
		// 05/03/2026 includes it.
		assertEquals(Fun.Convert("Nema neproknji`enih dokumenata za zadane uvjete"), poruka("OK"),
				"a payment after the booking date waits");
		SkPodaci.upisi(g, "Datum knji`enja", "05/03/2026");
		prihvati(g, "42", "120100", "Prihva}eno 1 dokumenata u temeljnicu 42-1");
	}

	@Test
	void blagajnaIPosta() throws Exception {
		Sk10p03.main(TestUtil.args(POD, "Sk10p03"));
		prihvati(cekaj(Sk10p03.class), "50", "120100", "Prihva}eno 1 dokumenata u temeljnicu 50-1");
		// The cash desk payment becomes a mark-2 item of 100 on its link 1001.
		assertEquals("2 100.00 1001", value(con, "select oznaka || ' ' || iznos || ' ' || veza from tkupci"
				+ " where poduzece = ?", POD));
		File d = File.createTempFile("posta", ".txt");
		try (FileWriter w = new FileWriter(d)) {
			w.write("1001;501;10.03.2026;50,00;Ivo Ivic\n1002;502;11.03.2026;abc;Ana\n");
		}
		Sk10p01.main(TestUtil.args(POD, "Sk10p01"));
		Sk10p01 f = cekaj(Sk10p01.class);
		SkPodaci.upisi(f, "Datoteka po{te", d.getPath());
		SkPodaci.pritisni(f, "Prihvati");
		assertEquals("Red 2: neispravan broj", poruka("OK"));
		try (FileWriter w = new FileWriter(d)) {
			// Only the valid line is kept, so the second press accepts one payment.
			w.write("1001;501;10.03.2026;50,00;Ivo Ivic\n");
		}
		SkPodaci.pritisni(f, "Prihvati");
		SkPodaci.poruka(f, "Prihva}eno 1 uplata, izvod broj 1");
		// The post office payment is written to tfinau, not to tkupci, with its payer name.
		assertEquals("1001 501 50.00 Ivo Ivic", value(con, "select veza || ' ' || sifpart || ' ' || iznos || ' ' || nazivp"
				+ " from tfinau where poduzece = ? and oznakadp = 20", POD));
		d.delete();
	}

	@Test
	void izgubljeneUplate() throws Exception {
		// The invoice on link 1001 belongs to 501, but the payment of the same link was booked to
		// 502.
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 1001, 1, 1, 1, "2026-02-01", "2026-03-01", 1, 1250, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 502, 1001, 2, 1, 1, "2026-03-05", "2026-03-05", 2, 1250, 0);
		Sk10p06.main(TestUtil.args(POD, "Sk10p06"));
		Sk10p06 f = cekaj(Sk10p06.class);
		SkPodaci.upisi(f, "Konto", "120100");
		SkPodaci.pritisni(f, "Preknji`i");
		SkPodaci.poruka(f, "Preknji`eno 1 uplata");
		// The payment is moved to the invoice's partner, 501.
		assertEquals(501, value(con, "select sifpart from tkupci where poduzece = ? and oznaka = 2", POD));
	}

	@Test
	void ulazneFaktureIUplate() throws Exception {
		Sd10p01.main(TestUtil.args(POD, "Sd10p01"));
		prihvati(cekaj(Sd10p01.class), "60", "220100", "Prihva}eno 1 dokumenata u temeljnicu 60-1");
		// On the supplier side the incoming invoice is booked as mark 2 and its payment as mark 1,
		// the reverse of the customer side.
		assertEquals("2 900.00 3 2026-03-02", value(con, "select oznaka || ' ' || iznos || ' ' || veza || ' ' || datumd"
				+ " from tdobav where poduzece = ?", POD));
		Sd10p02.main(TestUtil.args(POD, "Sd10p02"));
		prihvati(cekaj(Sd10p02.class), "61", "220100", "Prihva}eno 1 dokumenata u temeljnicu 61-1");
		assertEquals("1 900.00 3", value(con, "select oznaka || ' ' || iznos || ' ' || veza from tdobav"
				+ " where poduzece = ? and si = 61", POD));
		// Marks the invoice unbooked again, so that Sd10p03 can take it.
		sql(con, "update tufa set autosd = 0 where poduzece = ?", POD);
		Sd10p03.main(TestUtil.args(POD, "Sd10p03"));
		Sd10p03 f = cekaj(Sd10p03.class);
		SkPodaci.upisi(f, "Simbol", "62");
		SkPodaci.upisi(f, "Konto", "220100");
		SkPodaci.pritisni(f, "Prihvati");
		// Without a number range, the accept is refused with a dialog.
		assertEquals(Fun.Convert("Unesi raspon brojeva Uf-a"), poruka("OK"));
		SkPodaci.upisi(f, "Od broja Uf-e / do broja", "1");
		TestUtil.onEdt(() -> {
			java.util.List<javax.swing.JFormattedTextField> l = TestUtil.nadji(f, javax.swing.JFormattedTextField.class);
			// Writes the upper bound into the window's last formatted field, giving the range 1 to
			// 5, which contains invoice 3.
			l.get(l.size() - 1).setText("5");
			return null;
		});
		prihvati(f, "62", "220100", "Prihva}eno 1 dokumenata u temeljnicu 62-1");
	}
}
