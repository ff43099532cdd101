package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pd31p01.Pd31p01_99;
import hr.obradex.util.IniXml;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The form of the VAT return's header (Pd31p01_99), started through its main. */
public class Pd31p01Test {

	static final int POD = 9329;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
	}

	/** With no connection to the database the form says so (before: only the console did). */
	@Test
	public void glavaBezBazeJavljaGresku() throws Exception {
		IniXml.IniXml();
		String url = IniXml.opcije.get("dbUrl", "");
		IniXml.opcije.put("dbUrl", url.replace("5432/", "5432/nema_"));
		try {
			SwingUtilities.invokeLater(() -> Pd31p01_99.main(new String[] { String.valueOf(POD) }));
			String poruka = TestUtil.poruka("OK");
			assertTrue(poruka.startsWith("Nije moguće spajanje na bazu podataka: "), poruka);
		} finally {
			IniXml.opcije.put("dbUrl", url);
		}
	}
}
