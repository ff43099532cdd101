package hr.obradex.ok;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.ok.ok26p01.Ok26p01;
import hr.obradex.ok.ok26p01.Ok26p01_5;
import hr.obradex.ok.ok26p05.Ok26p05;

import java.awt.Container;
import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The craftsman's equipment (Unos opreme and its prints), on company 6400. */
public class OkOpremaTest {

	static final int POD = 6400;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
	}

	@AfterEach
	void brisi() throws Exception {
		TestUtil.zatvori();
		for (String t : new String[] { "tosa_ok", "tpartner", "tradnja" })
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	static String[] args(String prg) {
		return TestUtil.args(POD, prg);
	}

	/** Types the date of the print's window (its only date field) and presses Štampa. */
	static void stampa(Container f, String datum) throws Exception {
		TestUtil.upisi(nadji(f, JFormattedTextField.class).get(0), datum);
		TestUtil.klik(f, "\u0160tampa");
	}

	/**
	 * A date that is none (31/13/2026) in Unos opreme's Štampa and in Listanje obračuna zaštite
	 * kapitala is refused with the prints' own message (Fun.Str2Date throws, as their catch expects).
	 */
	@Test
	void pogresanDatumIspisa() throws Exception {
		Ok26p01 f = TestUtil.pokreni(Ok26p01.class, () -> Ok26p01.main(args("Ok26p01")));
		TestUtil.klik(f, "\u0160tampa");
		stampa(TestUtil.cekaj(Ok26p01_5.class), "31/13/2026");
		assertEquals("Datum nije u formatu dd/MM/yyyy !", poruka("OK"));
		stampa(TestUtil.pokreni(Ok26p05.class, () -> Ok26p05.main(args("Ok26p05"))), "31/13/2026");
		assertEquals("Datum nije u formatu dd/MM/yyyy !", poruka("OK"));
	}
}
