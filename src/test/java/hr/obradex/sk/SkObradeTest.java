/*
 * Exercises the ledger's batch programs on a fresh fixture of company 9811, rebuilt before and
 * removed after every test. Customer 501 has a closed link 11 (an invoice of 1000 and its March
 * payment) and an open link 12 invoice of 250. Each test starts a window, fills its fields,
 * presses a button and then checks the status line, the dialog or the rows the program wrote. A
 * test may alter the fixture freely, because ocisti always clears it.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sd.sd11p01.Sd11p01;
import hr.obradex.sk.sk06p01.Sk06p33;
import hr.obradex.sk.sk11p01.Sk11p01;
import hr.obradex.sk.sk11p02.Sk11p02;
import hr.obradex.sk.sk14p01.Sk14p01;
import hr.obradex.sk.sk14p01.Sk14p01_1;
import hr.obradex.sk.sk90p01.Sk90p02;
import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The ledger's state on a date (Sk14p01 with Sk14p01_1) read by the archive recapitulation
 * (Sk06p33 with "tkupci_w"), the opening balance carried into the year (Sk11p01, Sd11p01) or read
 * from a CSV file (Sk11p02), and the control list of the IR book (Sk90p02).
 */
public class SkObradeTest {

	static final int POD = 9811;
	/**
	 * Per instance, because a new connection is opened for every test.
	 */
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		SkPodaci.brisi(con, POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		// The last argument is os: link 11 is stored as closed (1) and link 12 as open (0). This
		// matters to both the state on a date and the carry-over.
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 1, 1, 1, "2026-01-10", "2026-02-10", 1, 1000, 1);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 2, 1, 1, "2026-03-15", "2026-03-15", 2, 1000, 1);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 12, 1, 1, 2, "2026-01-20", "2026-02-20", 1, 250, 0);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
	}

	@Test
	void stanjeNaDanIArhiva() throws Exception {
		String[] a = TestUtil.args(POD, "Sk14p01");
		// The ninth start argument names the table that receives the snapshot.
		a[8] = "tkupci_w ";
		Sk14p01.main(a);
		Sk14p01 f = cekaj(Sk14p01.class);
		SkPodaci.upisi(f, "Stanje na dan", "28/02/2026");
		SkPodaci.pritisni(f, "Kreiraj");
		// On 28/02/2026 both invoices exist, but the 2026-03-15 payment does not yet, giving 2
		// stored items.
		SkPodaci.poruka(f, "Kreirano stanje na dan 28/02/2026: 2 stavaka");
		// Link 11 is stored as open (os 0) in the snapshot, although the live row is closed.
		assertEquals("11 0,12 0", value(con, "select string_agg(veza || ' ' || os, ',' order by veza) from tkupci_w"
				+ " where poduzece = ?", POD), "the invoice paid in March was open on 28.02.");
		a = TestUtil.args(POD, "Sk06p33");
		a[8] = "tkupci_w";
		Sk06p33.main(a);
		Sk06p33 r = cekaj(Sk06p33.class);
		assertEquals(Fun.Convert("Rekapitulacija potra`ivanja od kupaca iz arhive"), r.getTitle());
		SkPodaci.upisi(r, "Stanje na dan", "28/02/2026");
		String pdf = SkPodaci.ispis(r, "[tampa");
		// The archive recap adds the two open invoices, 1000 + 250 = 1250.
		assertTrue(pdf.contains("Kupac Prvi") && pdf.contains(new java.text.DecimalFormat("###,###,##0.00").format(1250)),
				pdf);
		List<String> javljeno = new ArrayList<String>();
		Sk14p01_1 b = new Sk14p01_1(TestUtil.args(POD, "Sk14p01"));
		// Collects every property change the worker fires, in order, as "name value".
		b.addPropertyChangeListener(e -> javljeno.add(e.getPropertyName() + " " + e.getNewValue()));
		String[] p = TestUtil.args(POD, "Sk14p01");
		// The eighth argument carries the date; 31/12/2025 is before all items, so the run must
		// report zero records and then an error.
		p[7] = "31/12/2025";
		b.start(p);
		assertEquals("[records 0, greska Nema stavaka saldakonti kupaca do zadanog datuma]", javljeno.toString());
	}

	@Test
	void pocetnoStanje() throws Exception {
		// Moves the customer items into 2025 so they become last year's items to carry into 2026.
		sql(con, "update tkupci set godina = 2025 where poduzece = ?", POD);
		SkPodaci.stavka(con, "tdobav", POD, 220100, 601, 21, 5, 1, 1, "2025-11-12", "2025-12-12", 2, 300, 0);
		sql(con, "update tdobav set godina = 2025 where poduzece = ?", POD);
		Sk11p01.main(TestUtil.args(POD, "Sk11p01"));
		Sk11p01 f = cekaj(Sk11p01.class);
		SkPodaci.upisi(f, "Simbol po~etnog stanja", "90");
		SkPodaci.pritisni(f, "Prenesi");
		// Only link 12 is open (os 0), so a single item of 250 is carried.
		SkPodaci.poruka(f, "Preneseno 1 stavaka u temeljnicu 90-1");
		// The carried item keeps its link and due date but is dated 2026-01-01 in year 2026.
		assertEquals("2026 12 250.00 2026-01-01 2026-02-20", value(con, "select godina || ' ' || veza || ' ' || iznos"
				+ " || ' ' || datumk || ' ' || datumd from tkupci where poduzece = ? and si = 90", POD));
		SkPodaci.pritisni(f, "Prenesi");
		// Pressing again with the same symbol is refused, which prevents a second carry-over into
		// the year.
		assertEquals(Fun.Convert("Simbol 90 ve} ima stavke u 2026. godini"), poruka("OK"));
		// The supplier account is not in the per-test fixture, so it is added before the supplier
		// carry-over.
		SkPodaci.konto(con, POD, 220100, "D", 229100);
		Sd11p01.main(TestUtil.args(POD, "Sd11p01"));
		Sd11p01 g = cekaj(Sd11p01.class);
		SkPodaci.upisi(g, "Simbol po~etnog stanja", "91");
		SkPodaci.pritisni(g, "Prenesi");
		SkPodaci.poruka(g, "Preneseno 1 stavaka u temeljnicu 91-1");
	}

	@Test
	void pocetnoStanjeIzCsv() throws Exception {
		File d = File.createTempFile("pocetno", ".csv");
		try (FileWriter w = new FileWriter(d)) {
			w.write("konto;partner;veza;dospijece;oznaka;iznos;opis\n120100;501;31;15.12.2025;1;125,50;Racun 31\n"
					+ "120100;501;32;20.12.2025;3;10;Racun 32\n");
		}
		Sk11p02.main(TestUtil.args(POD, "Sk11p02"));
		Sk11p02 f = cekaj(Sk11p02.class);
		SkPodaci.upisi(f, "Datoteka", d.getPath());
		SkPodaci.upisi(f, "Simbol", "92");
		SkPodaci.pritisni(f, "Prihvati");
		assertEquals("Red 3: neispravan datum ili oznaka", poruka("OK"));
		try (FileWriter w = new FileWriter(d)) {
			// The rewritten file holds the valid line alone, so the second press imports it.
			w.write("120100;501;31;15.12.2025;1;125,50;Racun 31\n");
		}
		SkPodaci.pritisni(f, "Prihvati");
		SkPodaci.poruka(f, "Prihva}eno 1 stavaka u temeljnicu 92-1");
		// The decimal comma and the dd.MM.yyyy date are read into 125.50 and 2025-12-15.
		assertEquals("31 2025-12-15 1 125.50 Racun 31", value(con, "select veza || ' ' || datumd || ' ' || oznaka || ' '"
				+ " || iznos || ' ' || opis from tkupci where poduzece = ? and si = 92", POD));
		d.delete();
	}

	@Test
	void kontrolnaListaIra() throws Exception {
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, sifpart, iznos) values"
				+ " (?,1,2026,1,12,'2026-01-20',501,300)", POD);
		// Books link 12 (250) under symbol 40, so it can be paired with IR invoice 12 (300).
		sql(con, "update tkupci set si = 40 where poduzece = ? and veza = 12", POD);
		Sk90p02.main(TestUtil.args(POD, "Sk90p02"));
		Sk90p02 f = cekaj(Sk90p02.class);
		String pdf = SkPodaci.ispis(f, "[tampa");
		// The control list shows the difference between book and ledger, 300 − 250 = 50.
		assertTrue(pdf.contains("Kupac Prvi") && pdf.contains(new java.text.DecimalFormat("###,###,##0.00").format(50)),
				pdf);
	}
}
