/*
 * Drives the fiscalisation settings form against a local HTTP service, which is started once for
 * the class on a free port; its URL is put into IniXml.opcije before any form opens. Setup builds
 * the base data for company POD before the test and removes it afterwards. The single test first
 * saves with premises and till missing and expects the red message. It then saves them and checks
 * the FIS rows, and finally fills in the address and start date and registers the premises with
 * the service.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.fi.FisTest;
import hr.obradex.mpvp.mp40p02.Mp40p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Fiskalizacija (Mat_menu): the FIS switches are saved, and the business premises are registered
 * with the fiscalisation service (the stand-in of stubs/fis), signed with the test certificate.
 */
public class Mp40p02Test {

	/**
	 * This company number keeps this class's rows apart from other test classes that share the
	 * database; setup and cleanup both key on it.
	 */
	static final int POD = 9218;
	static HttpServer servis;

	@BeforeAll
	static void servis() throws Exception {
		int port;
		// A socket opened on port 0 gets a free port from the system. It is closed before the
		// service binds that port, so the port is known without hard-coding one.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		servis = fis.FiskalizacijaServis.pokreni(port);
		// The options are loaded first and fisUrl is set only afterwards, pointing the form at the
		// local service on the chosen port.
		IniXml.IniXml();
		IniXml.opcije.put("fisUrl", "http://localhost:" + port + "/FiskalizacijaService");
	}

	@AfterAll
	static void zaustavi() {
		// stop(0) ends the service without waiting for exchanges still in progress.
		servis.stop(0);
	}

	@BeforeEach
	public void podaci() throws Exception {
		Mp30Podaci.osnovno(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void postavkeIPrijavaProstora() throws Exception {
		Mp40p02_1 f = VpPodaci.otvori(() -> {
			Mp40p02_1.main(TestUtil.args(POD, "Mp40p02_1"));
			return null;
		}, Mp40p02_1.class, "b_fiskalizacija", "true", "w_certifikat", FisTest.certifikat().getPath(), "w_lozinka", "lozinka");
		TestUtil.klik(f, "Spremi");
		assertEquals(Fun.Convert("Upi{ite oznaku prostora i naplatnog ure|aja !"), TestUtil.oznaka(f, Color.red));

		// The supplier here opens nothing; only the named fields are set, and then Spremi is
		// pressed again on the same form f.
		VpPodaci.otvori(() -> null, Mp40p02_1.class, "w_prostor", "PP1", "w_blagajna", "2");
		TestUtil.klik(f, "Spremi");
		assertEquals("Postavke fiskalizacije spremljene", TestUtil.oznaka(f, Color.green.darker()));
		// The save is checked in the FIS rows as well as on screen. FISPROSTOR must hold the
		// premises code, and FISKALIZACIJA must hold "1" from the ticked b_fiskalizacija box.
		assertEquals("PP1", Fun.GetCheck(TestUtil.db(), String.valueOf(POD), "FIS", "FISPROSTOR").trim());
		assertEquals("1", Fun.GetCheck(TestUtil.db(), String.valueOf(POD), "FIS", "FISKALIZACIJA").trim());

		VpPodaci.otvori(() -> null, Mp40p02_1.class, "w_ulica", "Ilica", "w_kucnibr", "12", "w_posta", "10000", "w_naselje", "Zagreb",
				"w_opcina", "Zagreb", "w_datpoc", "01.01.2026");
		TestUtil.klik(f, "Prijava prostora");
		// No red text may remain after registration, so an error from the service fails here
		// before the green message is compared.
		assertEquals(null, TestUtil.oznaka(f, Color.red));
		assertEquals("Poslovni prostor PP1 prijavljen", TestUtil.oznaka(f, Color.green.darker()));
	}
}
