package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

class IniXmlTest {

	/** The shipped Blue.properties is read and its database settings connect. */
	@Test
	void readsTheShippedSettingsAndConnects() throws Exception {
		IniXml.IniXml();
		assertEquals("org.postgresql.Driver", IniXml.opcije.get("dbDriver", "N/A"));
		assertTrue(new File(IniXml.opcije.get("fontpath", "N/A")).isFile());
		assertTrue(new File(IniXml.opcije.get("pdfDirectory", "N/A")).isDirectory());
		try (Connection con = IniXml.getConnection()) {
			assertNotNull(con);
			assertTrue(con.isValid(5));
		}
	}
}
