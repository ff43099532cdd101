/*
 * Checks fiscalization of one retail receipt against a local HTTP stub of the fiscal service.
 * Before each test, company 9250 gets its FIS settings from FisTest.podaci and a receipt 7/2026
 * with two items. That receipt's ZKI and JIR start as single spaces. Each test calls
 * FisTrg001.do_fiskalizacija_prep and reads back tizdgla_mp or the static fields zki, jir and
 * poruka. After each test, every row of the company is deleted again.
 */
package hr.obradex.fi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.IniXml;

import java.io.File;
import java.net.ServerSocket;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Fiskalizacija racuna kroz zamjenski servis (stubs/fis): potpisan zahtjev dobiva JIR koji se
 * upisuje u glavu s ZKI-jem; neispravan OIB vraca gresku servisa, a ZKI ostaje za naknadnu dostavu.
 */
public class FisTrg001Test {
	/**
	 * Every insert and cleanup is keyed on this company code, which keeps the tests' rows apart
	 * from other data.
	 */
	static final int POD = 9250;
	static HttpServer servis;
	static File certifikat;

	/** Testni certifikat (keytool, kao u README-u) i zamjenski servis na slobodnom portu. */
	@BeforeAll
	static void pripremi() throws Exception {
		// FisTest creates the certificate once per JVM and shares it with other FIS tests.
		certifikat = FisTest.certifikat();
		int port;
		// Binding port 0 lets the OS choose a free port. The socket is closed at once so the stub
		// can bind the same port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		servis = fis.FiskalizacijaServis.pokreni(port);
		// Options are loaded before the put, so fisUrl points the fiscalization code at this stub.
		IniXml.IniXml();
		IniXml.opcije.put("fisUrl", "http://localhost:" + port + "/FiskalizacijaService");
	}

	@AfterAll
	static void zaustavi() {
		// stop(0) shuts the stub down without waiting for open exchanges.
		servis.stop(0);
	}

	@BeforeEach
	void podaci() throws Exception {
		// Deleting first clears rows left by an aborted run, which the inserts below would
		// otherwise collide with.
		obrisi();
		// The OIB given here goes to partner 1 of shop 1. The operator "oper" gets its own OIB
		// inside FisTest.podaci.
		FisTest.podaci(TestUtil.db(), POD, certifikat, "12345678903");
		Connection con = TestUtil.db();
		// Item 1 is 2 × 12.50 at 25 % with 0.10 per piece in pet. Item 2 is 1 × 5.00 at 13 %.
		TestUtil.sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, sifskla, obracpp, sat, oper, zki, jir)"
				+ " values (?, 7, 2026, date '2026-03-05', 1, 1, 101500, 'oper', ' ', ' ')", POD);
		// 2 x 12.50 uz 25 % (s povratnom naknadom 0.10 po komadu) i 1 x 5.00 uz 13 %
		TestUtil.sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, vrabat,"
				+ " stopapos, sifpor, pet) values (?, 7, 2026, 1, 1, 1, 2, 12.50, 0, 25, 1, 0.10), (?, 7, 2026, 2, 2, 1, 1, 5.00, 0,"
				+ " 13, 2, 0)", POD, POD);
	}

	@AfterEach
	void obrisi() throws Exception {
		Connection con = TestUtil.db();
		for (String t : new String[] { "tizdgla_mp", "tizdsta_mp", "tcheck", "ttrgovin", "tpartner", "tauthor", "tvrplac" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void racunDobivaJirIZki() throws Exception {
		// On failure the assertion shows FisTrg001.poruka, the message of the last call.
		assertTrue(FisTrg001.do_fiskalizacija_prep(POD, 2026, "oper", 1, 7, 0, false), FisTrg001.poruka);
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select zki, jir from tizdgla_mp where poduzece = ? and brojizd = 7", POD);
		String zki = String.valueOf(r.get(0)[0]), jir = String.valueOf(r.get(0)[1]);
		// The ZKI must be 32 lowercase hex digits. The JIR must be 36 characters of hex and
		// hyphens, in UUID shape.
		assertTrue(zki.matches("[0-9a-f]{32}"), zki);
		assertTrue(jir.matches("[0-9a-f-]{36}"), jir);
		// ponovljeni poziv ne salje vec fiskalizirani racun
		assertTrue(FisTrg001.do_fiskalizacija_prep(POD, 2026, "oper", 1, 7, 0, false));
		assertEquals(jir, TestUtil.value(TestUtil.db(), "select jir from tizdgla_mp where poduzece = ? and brojizd = 7", POD));
	}

	@Test
	void greskaServisaOstavljaZkiZaNaknadnuDostavu() throws Exception {
		// The stub rejects this operator OIB, and its error text must contain v101.
		TestUtil.sql(TestUtil.db(), "update tauthor set oib = '12345678900' where poduzece = ?", POD);
		assertFalse(FisTrg001.do_fiskalizacija_prep(POD, 2026, "oper", 1, 7, 0, false));
		assertTrue(FisTrg001.poruka.contains("v101"), FisTrg001.poruka);
		String zki = String.valueOf(TestUtil.value(TestUtil.db(), "select zki from tizdgla_mp where poduzece = ? and brojizd = 7", POD));
		// After the failed send the JIR column holds an empty string instead of the initial space.
		assertEquals("", TestUtil.value(TestUtil.db(), "select jir from tizdgla_mp where poduzece = ? and brojizd = 7", POD));
		// ispravljen OIB operatera: naknadna dostava nosi isti ZKI (isti racun, isto vrijeme izdavanja)
		TestUtil.sql(TestUtil.db(), "update tauthor set oib = '69587300008' where poduzece = ?", POD);
		// With the OIB restored, the resend must reproduce the ZKI stored by the failed call. It
		// must also write the new JIR to the head.
		assertTrue(FisTrg001.do_fiskalizacija_prep(POD, 2026, "oper", 1, 7, 0, false), FisTrg001.poruka);
		assertEquals(zki, FisTrg001.zki);
		assertEquals(FisTrg001.jir, TestUtil.value(TestUtil.db(), "select jir from tizdgla_mp where poduzece = ? and brojizd = 7", POD));
	}

	@Test
	void transakcijskiRacunSeNeSalje() throws Exception {
		// With payment type 1 marked T, the call returns true but the JIR stays the initial single
		// space.
		TestUtil.sql(TestUtil.db(), "update tvrplac set oznfis = 'T' where poduzece = ?", POD);
		assertTrue(FisTrg001.do_fiskalizacija_prep(POD, 2026, "oper", 1, 7, 0, false));
		assertEquals(" ", TestUtil.value(TestUtil.db(), "select jir from tizdgla_mp where poduzece = ? and brojizd = 7", POD));
	}
}
