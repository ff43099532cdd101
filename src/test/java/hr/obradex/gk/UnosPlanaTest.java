/*
 * Drives the plan entry windows Gk10p04 and Gk10p041 through their fields and the Snimi button,
 * then reads tplangk for company POD to check what was stored. Each test starts and ends with the
 * company emptied by GkPodaci.brisi. The default locale is switched to Croatian for each test and
 * restored afterwards, because the typed amounts use a dot for thousands and a comma for decimals.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk10p01.Gk10p04;
import hr.obradex.gk.gk10p01.Gk10p041;

import java.awt.Color;
import java.sql.Connection;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Unos plana (Gk10p04) and Unos plana po mjesecima (Gk10p041) take an amount with a decimal comma;
 * both take the account as Temeljnica does.
 */
public class UnosPlanaTest {

	static final int POD = 6350;
	Connection con;
	/**
	 * Captured when the test object is built, before podaci changes it, so ocisti can put it back
	 * and later tests in the same JVM keep their own locale.
	 */
	Locale locale = Locale.getDefault();

	@BeforeEach
	void podaci() throws Exception {
		Locale.setDefault(new Locale("hr")); // as the start (Poduzece) does
		con = db();
		GkPodaci.brisi(con, POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		GkPodaci.brisi(con, POD);
		// Restored last, after the rows are deleted; @AfterEach also runs when a test fails, so a
		// failure does not leave the Croatian locale behind.
		Locale.setDefault(locale);
	}

	@Test
	void iznosSDecimalnimZarezom() throws Exception {
		Gk10p04.main(TestUtil.args(POD, "Gk10p04"));
		Gk10p04 f = cekaj(Gk10p04.class);
		upisi(Gk10p04.w_konto, "75000000");
		upisi(Gk10p04.w_oznaka, "2");
		upisi(Gk10p04.w_siforgj, "0");
		upisi(Gk10p04.w_sifizv, "0");
		// "24.000,00" must come back as 24000.00, so the dot is read as a thousands separator and
		// the comma as the decimal point; the yearly plan is the row with mjesec 0.
		upisi(Gk10p04.w_pliznos, "24.000,00");
		klik(f, "Snimi");
		assertEquals("Podaci dodani", oznaka(f, Color.green.darker()));
		assertEquals("24000.00", value(con, "select pliznos from tplangk where poduzece = ? and mjesec = 0", POD).toString());
		zatvori();
		Gk10p041.main(TestUtil.args(POD, "Gk10p041"));
		Gk10p041 m = cekaj(Gk10p041.class);
		upisi(Gk10p041.w_konto, "75000000");
		upisi(Gk10p041.w_oznaka, "2");
		upisi(Gk10p041.w_siforgj, "0");
		upisi(Gk10p041.w_sifizv, "0");
		// Month 3 gives a second tplangk row, with mjesec 3, beside the yearly row, and "1.500,50"
		// must be stored as 1500.50.
		upisi(Gk10p041.w_mjesec, "3");
		upisi(Gk10p041.w_pliznos, "1.500,50");
		klik(m, "Snimi");
		assertEquals("Podaci dodani", oznaka(m, Color.green.darker()));
		assertEquals("1500.50", value(con, "select pliznos from tplangk where poduzece = ? and mjesec = 3", POD).toString());
	}

	@Test
	void iznosSTockomTisuca() throws Exception {
		Gk10p04.main(TestUtil.args(POD, "Gk10p04"));
		Gk10p04 f = cekaj(Gk10p04.class);
		upisi(Gk10p04.w_konto, "75000000");
		upisi(Gk10p04.w_oznaka, "2");
		upisi(Gk10p04.w_siforgj, "0");
		upisi(Gk10p04.w_sifizv, "0");
		// With no decimal part, "2.500" must still read as 2500.00 and not 2.5.
		upisi(Gk10p04.w_pliznos, "2.500");
		klik(f, "Snimi");
		assertEquals("2500.00", value(con, "select pliznos from tplangk where poduzece = ? and mjesec = 0", POD).toString());
	}

	@Test
	void kontoNaSestMjesta() throws Exception {
		// A six-digit account is registered first, so the window can show its name while only six
		// digits are typed.
		GkPodaci.konto(con, POD, 2026, "400100", "Materijal", 0);
		Gk10p04.main(TestUtil.args(POD, "Gk10p04"));
		Gk10p04 f = cekaj(Gk10p04.class);
		upisi(Gk10p04.w_konto, "400100");
		upisi(Gk10p04.w_oznaka, "1");
		upisi(Gk10p04.w_siforgj, "0");
		upisi(Gk10p04.w_sifizv, "0");
		upisi(Gk10p04.w_pliznos, "100");
		klik(f, "Snimi");
		// The account is stored padded to eight digits: 400100 becomes 40010000, and the name
		// column of the table shows the registered name.
		assertEquals("40010000", value(con, "select konto from tplangk where poduzece = ?", POD));
		assertEquals("Materijal", onEdt(() -> f.jt.getValueAt(0, 1)));
		// Saving the same key again with 200 changes the existing row instead of adding a second
		// one.
		upisi(Gk10p04.w_konto, "400100");
		upisi(Gk10p04.w_pliznos, "200");
		klik(f, "Snimi");
		assertEquals("Podaci promijenjeni", oznaka(f, Color.green.darker()));
		klik(f, "Brisanje");
		poruka("Da");
		// The empty task on the event thread lets queued work from the confirmed delete finish
		// before the label is read.
		onEdt(() -> null);
		assertEquals("Podaci brisani", oznaka(f, Color.green.darker()));
		zatvori();
		Gk10p041.main(TestUtil.args(POD, "Gk10p041"));
		Gk10p041 m = cekaj(Gk10p041.class);
		// The monthly window pads the six-digit account the same way, checked on its mjesec 3 row.
		upisi(Gk10p041.w_konto, "400100");
		upisi(Gk10p041.w_oznaka, "1");
		upisi(Gk10p041.w_siforgj, "0");
		upisi(Gk10p041.w_sifizv, "0");
		upisi(Gk10p041.w_mjesec, "3");
		upisi(Gk10p041.w_pliznos, "100");
		klik(m, "Snimi");
		assertEquals("40010000", value(con, "select konto from tplangk where poduzece = ? and mjesec = 3", POD));
		assertEquals("Materijal", onEdt(() -> m.jt.getValueAt(0, 1)));
	}
}
