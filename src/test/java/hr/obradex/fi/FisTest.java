package hr.obradex.fi;

import hr.obradex.TestUtil;

import java.io.File;
import java.sql.Connection;

/** Sto trebaju testovi fiskalizacije: testni certifikat (keytool) i podaci poduzeca za FIS. */
public class FisTest {
	/**
	 * Kept for the life of the JVM, so each test class after the first reuses the same keystore.
	 */
	static File certifikat;

	/** PKCS12 certifikat s lozinkom "lozinka", napravljen keytool-om kao u README-u (jednom). */
	public static synchronized File certifikat() throws Exception {
		// synchronized so that two callers at the same time do not both run keytool.
		if (certifikat != null) return certifikat;
		File f = File.createTempFile("fis-test", ".p12");
		// keytool refuses an existing empty file as a keystore, so only the unique name is kept.
		f.delete();
		// Uses the running JRE's keytool, so nothing depends on the PATH.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "fis",
				"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=FISKAL TEST, O=Test d.o.o., C=HR", "-validity", "365",
				"-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", "lozinka", "-keypass", "lozinka")
				.inheritIO().start();
		// A failing keytool stops the test here instead of leaving a missing keystore for later
		// steps.
		if (p.waitFor() != 0) throw new AssertionError("keytool");
		f.deleteOnExit();
		return certifikat = f;
	}

	/**
	 * Prekidaci FIS poduzeca (certifikat, prostor PP1, uredaj 1), trgovina 1 s OIB-om, operater
	 * "oper" s OIB-om i nacin placanja 1 (gotovina, G).
	 */
	public static void podaci(Connection con, int pod, File cert, String oib) throws Exception {
		// The tcheck, tauthor and tvrplac rows are inserted unconditionally, so callers must clear
		// them for the company before each call.
		String[][] fis = { { "FISKALIZACIJA", "1" }, { "FISCERTIFIKAT", cert.getPath() }, { "FISPASSWORD", "lozinka" },
				{ "FISPROSTOR", "PP1" }, { "FISBROJBLAGAJNE", "1" }, { "FISNEOPOREZIVO", "0" } };
		for (String[] c : fis)
			TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'FIS', ?, ?)", pod, c[0], c[1]);
		// trgovina 1 i njezin partner 1, ako ih poduzece jos nema
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, fiskal) select ?, 1, 1, 1"
				+ " where not exists (select 1 from ttrgovin where poduzece = ? and siftrg = 1)", pod, pod);
		// Also sets the flag on a store that already existed without it.
		TestUtil.sql(con, "update ttrgovin set fiskal = 1 where poduzece = ? and siftrg = 1", pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) select ?, 1, 'Trgovina Test', ?"
				+ " where not exists (select 1 from tpartner where poduzece = ? and sifpart = 1)", pod, oib, pod);
		TestUtil.sql(con, "insert into tauthor (poduzece, kor_ime, ime, nivo, oib) values (?, 'oper', 'Operater', 0, '69587300008')", pod);
		TestUtil.sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, oznfis) values (?, 1, 'Gotovina', 'G')", pod);
	}
}
