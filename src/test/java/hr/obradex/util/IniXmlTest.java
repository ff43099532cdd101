package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class IniXmlTest {

	/**
	 * The settings are read from ./Blue.properties once (a later call keeps what was put since),
	 * and the connection they give is shared until it is closed, then made anew.
	 */
	@Test
	void readsTheSettingsOnceAndSharesTheConnectionUntilClosed() throws Exception {
		IniXml.IniXml();
		assertNotEquals("", IniXml.opcije.get("dbUrl", ""));
		IniXml.opcije.put("iniXmlTest", "1");
		// A second call must not reread the file; otherwise the value put above would be lost.
		IniXml.IniXml();
		assertEquals("1", IniXml.opcije.get("iniXmlTest", ""));
		IniXml.opcije.remove("iniXmlTest");

		Connection a = IniXml.getConnection();
		assertTrue(a.isValid(5));
		assertSame(a, IniXml.getConnection());
		// Closing the shared connection is what makes the next call open a new one.
		a.close();
		Connection b = IniXml.getConnection();
		assertNotSame(a, b);
		assertTrue(b.isValid(5));
	}
}
