/*
 * Tests the fiscal invoice list and its invoice window. It covers opening a line for correction,
 * the A4 print with its VAT summary, correcting a service invoice's head, and fiscalising followed
 * by the POS print. A fiscal HTTP service is started once for the class on a free local port. The
 * fiscal URL option points at that service and the POS port option points at a temporary file;
 * both are restored after all tests. Each test starts from invoice 7 with two lines (2 × 1.60 + 1
 * × 1.20 = 4.40) and the form's default values in tcheck, and the company's rows are removed after
 * it.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.fi.FisTest;
import hr.obradex.mpvp.mp41p01f.Mp41p01f;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_1;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_1t;
import hr.obradex.mpvp.mp41p01f.Mp41p01ft;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Racun FISKALNI (Mp_menu): an invoice of the list is opened, fiscalised through the stand-in
 * service (stubs/fis) and printed on the POS printer (PosXml z_port, here a file) with ZKI and JIR.
 */
public class Mp41p01fTest {

	static final int POD = 9213;
	/**
	 * Started in servis and stopped in zaustavi; every test of the class shares it.
	 */
	static HttpServer servis;
	/**
	 * The z_port value before the class ran, or null if it was unset, so zaustavi can restore or
	 * remove it.
	 */
	static String stariPort;
	/**
	 * The POS print lands in this file, and fiskalizacijaIIspis reads it back.
	 */
	static File pos;

	@BeforeAll
	static void servis() throws Exception {
		int port;
		// Port 0 lets the system choose a free port; the socket is closed before the service binds
		// that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		servis = fis.FiskalizacijaServis.pokreni(port);
		// The option objects are set up by these calls before their opcije are written.
		IniXml.IniXml();
		IniXml.opcije.put("fisUrl", "http://localhost:" + port + "/FiskalizacijaService");
		pos = File.createTempFile("pos", ".txt");
		PosXml.PosXml();
		stariPort = PosXml.opcije.get("z_port", null);
		PosXml.opcije.put("z_port", pos.getPath());
		// The options are written to PosXml.xml while the temporary path is set; zaustavi writes
		// the file again after restoring.
		PosXml.opcije.exportNode(new java.io.FileOutputStream("PosXml.xml"));
	}

	@AfterAll
	static void zaustavi() throws Exception {
		servis.stop(0);
		// When there was no old value, the key is removed rather than stored as null.
		if (stariPort == null) PosXml.opcije.remove("z_port");
		else PosXml.opcije.put("z_port", stariPort);
		PosXml.opcije.exportNode(new java.io.FileOutputStream("PosXml.xml"));
		pos.delete();
	}

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		// Gives the company its fiscal data with a certificate and a tax number.
		FisTest.podaci(con, POD, FisTest.certifikat(), "12345678903");
		// zadane vrijednosti forme racuna: placanje 1, kupac 0, vrsta prometa 2, valuta 191, bez knjizenja
		for (String[] c : new String[][] { { "SIFPLAC", "1" }, { "SIFPART", "0" }, { "SIFPROM", "2" }, { "SIFVAL", "191" }, { "KNJIZENJE", "0" },
				{ "NE_ZAP", "0" } })
			TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		// prekidac 1 programa Mp41p01: racun se ispisuje na POS pisac
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Mp41p01', 1, 1)", POD);
		// Transaction type 2, which the invoice head and lines below refer to.
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije) values (?, 2, 'Prodaja MP', 3, 0, 0, 0)", POD);
		// Invoice 7 starts with blank zki and jir, which fiskalizacijaIIspis expects the
		// fiscalising to fill.
		TestUtil.sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, sifpart, sifprom, datfak, brojfak, sifskla, siftrg, obracpp,"
				+ " tipizda, rokdvo, sifval, tecaj, oper, sat, zki, jir, komentar, rabgla, bropri, nacotp, paragon) values (?, 7, 2026, current_date, 0, 2,"
				+ " current_date, 7, 1, 1, 1, 1, 0, 191, 1, 'oper', 101500, ' ', ' ', ' ', 0, 0, ' ', ' ')", POD);
		// Two lines at rate 25: 2 × 1.60 = 3.20 and 1 × 1.20 = 1.20, 4.40 together, the total the
		// list shows.
		TestUtil.sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije,"
				+ " vrabat, stopapos, sifpor, pet, nazart, jm, rabsta) values (?, 7, 2026, 1, 101, current_date, 0, 2, 1, 2, 1.6, 0, 25, 1, 0,"
				+ " 'Kruh bijeli', 'kom', 0), (?, 7, 2026, 2, 102, current_date, 0, 2, 1, 1, 1.2, 0, 25, 1, 0, 'Mlijeko 1l', 'lit', 0)", POD, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		// tvalute is cleared too, because a4Ispis inserts a currency row.
		TestUtil.sql(TestUtil.db(), "delete from tvalute where poduzece = ?", POD);
	}

	/** Ispravak of an invoice's line reads the line (tizdsta_mp with its copy in work) into the entry row. */
	@Test
	public void ispravakStavke() throws Exception {
		// the line's copy in work, as the entry of the invoice writes it beside tizdsta_mp
		TestUtil.sql(TestUtil.db(), "insert into tizdstad_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart)"
				+ " select poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart from tizdsta_mp where poduzece = ?", POD);
		Mp41p01f lista = VpPodaci.otvori(() -> {
			Mp41p01f.main(TestUtil.args(POD, "Mp41p01f"));
			return null;
		}, Mp41p01f.class);
		TestUtil.onEdt(() -> {
			// The invoice row must be selected before Ispravak; without a selection the list only
			// shows a message, as fiskalizacijaIIspis checks.
			TestUtil.nadji(lista, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Mp41p01f_1 racun = TestUtil.cekaj(Mp41p01f_1.class);
		TestUtil.onEdt(() -> {
			// Row 1 of the window's second table is the mlijeko line, and its correction must fill
			// w_nazart with that line's name.
			TestUtil.nadji(racun, JTable.class).get(1).setRowSelectionInterval(1, 1);
			racun.wispravak.doClick();
			return null;
		});
		assertEquals("Mlijeko 1l", TestUtil.onEdt(() -> racun.w_nazart.getText().trim()));
	}

	/** [tampa na A4 printer (Mp41p01f_31 on Mp41p01f_41d): the VAT summary's rows under its head, a line apart. */
	@Test
	public void a4Ispis() throws Exception {
		Connection con = TestUtil.db();
		// Sets vlapart 1 and zki to NO_FIS on the head before the window opens.
		TestUtil.sql(con, "update tizdgla_mp set vlapart = 1, zki = 'NO_FIS' where poduzece = ? and brojizd = 7", POD);
		TestUtil.sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, oznfis) values (?, 1, 'Gotovina', 'G')", POD);
		TestUtil.sql(con, "delete from tvalute where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval) values (?, 191, 'HRK', 'Kuna')", POD);
		// A third line at rate 13 gives the VAT summary a second rate besides 25.
		TestUtil.sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije,"
				+ " vrabat, stopapos, sifpor, pet, nazart, jm, rabsta) values (?, 7, 2026, 3, 102, current_date, 0, 2, 1, 1, 1.13, 0, 13, 2, 0,"
				+ " 'Mlijeko 1l', 'lit', 0)", POD);
		Mp41p01f lista = VpPodaci.otvori(() -> {
			Mp41p01f.main(TestUtil.args(POD, "Mp41p01f"));
			return null;
		}, Mp41p01f.class);
		TestUtil.onEdt(() -> {
			TestUtil.nadji(lista, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Mp41p01f_1 racun = TestUtil.cekaj(Mp41p01f_1.class);
		// The time before the click lets TestUtil.novaDatoteka find the PDF this print writes.
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			racun.prt3.doClick();
			return null;
		});
		File pdf = TestUtil.novaDatoteka(t0);
		// Both rate rows, 13% then 25%, must come after the summary heads.
		TestUtil.redom(TestUtil.pdfTekst(pdf), "UKUPNO ZA NAPLATU", "PDV", "13%", "25%");
		TestUtil.razmak(pdf, "UKUPNO ZA NAPLATU", "Osnovica", "13%", "25%");
	}

	/** Ispravak glave of a service invoice (Mp41p01f_1t) keeps its currency (sifval 191). */
	@Test
	public void ispravakGlaveValuta() throws Exception {
		// Partner 0, the head's buyer, is added only for this test.
		TestUtil.sql(TestUtil.db(), "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, napomena) values (?, 0, 'Kupac', 0, '')", POD);
		Mp41p01ft lista = VpPodaci.otvori(() -> {
			Mp41p01ft.main(TestUtil.args(POD, "Mp41p01ft"));
			return null;
		}, Mp41p01ft.class);
		TestUtil.onEdt(() -> {
			TestUtil.nadji(lista, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Mp41p01f_1t racun = TestUtil.cekaj(Mp41p01f_1t.class);
		TestUtil.onEdt(() -> {
			racun.ispravi_glavu.doClick();
			return null;
		});
		// The currency is read back from the database after the correction, so the check covers
		// what was saved.
		assertEquals(191, ((Number) TestUtil.value(TestUtil.db(), "select sifval from tizdgla_mp where poduzece = ? and brojizd = 7", POD)).intValue());
	}

	@Test
	public void fiskalizacijaIIspis() throws Exception {
		Mp41p01f lista = VpPodaci.otvori(() -> {
			Mp41p01f.main(TestUtil.args(POD, "Mp41p01f"));
			return null;
		}, Mp41p01f.class);
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		assertEquals("7", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 0)).trim()));
		// Column 5 holds the invoice total: 2 × 1.60 + 1 × 1.20 = 4.40.
		assertEquals(4.4, (Double) TestUtil.onEdt(() -> jt.getValueAt(0, 5)), 0.001);
		TestUtil.klik(lista, "Ispravak");
		// The first Ispravak, with no row selected, must put this message in the label poruka
		// instead of opening the invoice.
		assertEquals(Fun.Convert("Selektiraj ra~un"), TestUtil.onEdt(() -> ((javax.swing.JLabel) VpPodaci.polje(lista, "poruka")).getText()));
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Mp41p01f_1 racun = TestUtil.cekaj(Mp41p01f_1.class);
		TestUtil.onEdt(() -> {
			// invokeLater runs the click after this block returns, so the confirmation dialog it
			// opens does not hold up onEdt; TestUtil.poruka then answers it.
			javax.swing.SwingUtilities.invokeLater(racun.wfiskal::doClick);
			return null;
		});
		TestUtil.poruka("Da");
		// The JIR appears once the service has answered; dok waits until the trimmed value is 36
		// characters long.
		TestUtil.dok(() -> String.valueOf(TestUtil.value(TestUtil.db(), "select jir from tizdgla_mp where poduzece = ? and brojizd = 7", POD)).trim().length() == 36);
		String jir = String.valueOf(TestUtil.value(TestUtil.db(), "select jir from tizdgla_mp where poduzece = ? and brojizd = 7", POD)).trim();
		String zki = String.valueOf(TestUtil.value(TestUtil.db(), "select zki from tizdgla_mp where poduzece = ? and brojizd = 7", POD)).trim();
		// The JIR must be 36 hex digits and hyphens, and the ZKI 32 hex digits.
		assertTrue(jir.matches("[0-9a-f-]{36}") && zki.matches("[0-9a-f]{32}"), jir + " " + zki);

		TestUtil.onEdt(() -> {
			racun.prt1.doClick();
			return null;
		});
		// The POS file is decoded as Cp1250.
		String ispis = new String(Files.readAllBytes(pos.toPath()), "Cp1250");
		assertTrue(ispis.contains("7/PP1/1") && ispis.contains("UKUPNO: 4.40") && ispis.contains("PLACANJE: Gotovina"), ispis);
		assertTrue(ispis.contains("ZKI: " + zki) && ispis.contains("JIR: " + jir), ispis);
		// The rate 25.00 row: base 4.40 / 1.25 = 3.52 and tax 4.40 - 3.52 = 0.88.
		assertTrue(ispis.contains("25.00         3.52       0.88"), ispis);
	}
}

