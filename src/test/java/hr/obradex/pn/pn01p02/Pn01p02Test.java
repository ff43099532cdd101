/*
 * Drives the allowance list window and its entry dialog for company 8882 against the database.
 * Each test starts the list through main, opens the dialog with Dodavanje, sets the fields on the
 * event thread and presses OK, then reads p_dnev back. The currency table is refilled before every
 * test with code 978 only, so any other currency code is unknown to the dialog.
 */
package hr.obradex.pn.pn01p02;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Dnevnice: a new daily allowance, its currency checked, shown in the list. */
public class Pn01p02Test {
	static final int POD = 8882;
	/**
	 * JUnit makes a new instance for each test by default, so each test gets its own connection
	 * from db().
	 */
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		sql(con, "delete from tvalute where poduzece = ?", POD);
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval) values (?, 978, 'EUR', 'Euro')", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		// Deleted by the allowance code alone, with no company filter; both tests save code 8882.
		sql(con, "delete from p_dnev where sifdnev = 8882");
		sql(con, "delete from tvalute where poduzece = ?", POD);
	}

	@Test
	void unos() throws Exception {
		Pn01p02.main(args(POD, "Pn01p02"));
		Pn01p02 l = cekaj(Pn01p02.class);
		klik(l, "Dodavanje");
		Pn01p02_1 d = cekaj(Pn01p02_1.class);
		onEdt(() -> {
			d.w_sifdnev.setValue(new Integer(8882));
			d.w_opis.setValue("Dnevnica HR");
			d.w_iznos.setValue(new Double(30));
			// 999 is not in tvalute for this company, so OK must be refused with the message
			// checked below.
			d.w_sifval.setValue(new Integer(999));
			return null;
		});
		klik(d, "OK");
		assertEquals(hr.obradex.util.Fun.Convert("Šifra valute ne postoji u bazi podataka!"), onEdt(() -> d.poruka.getText()).trim());
		onEdt(() -> {
			d.w_sifval.setValue(new Integer(978));
			return null;
		});
		klik(d, "OK");
		assertEquals(30.0, ((Number) value(con, "select iznos from p_dnev where sifdnev = 8882")).doubleValue(), 0.001);
		// The saved row must also reach the list window: the check scans column 0 for the code
		// 8882.
		dok(() -> onEdt(() -> {
			for (int r = 0; r < l.jt.getRowCount(); r++)
				if (Integer.valueOf(8882).equals(l.jt.getValueAt(r, 0))) return true;
			return false;
		}));
	}

	@Test
	void iznosOdTisucu() throws Exception {
		Pn01p02.main(args(POD, "Pn01p02"));
		klik(cekaj(Pn01p02.class), "Dodavanje");
		Pn01p02_1 d = cekaj(Pn01p02_1.class);
		onEdt(() -> {
			d.w_sifdnev.setValue(new Integer(8882));
			d.w_opis.setValue("Dnevnica EU");
			d.w_iznos.setValue(new Double(1234.5));
			d.w_sifval.setValue(new Integer(978));
			return null;
		});
		klik(d, "OK");
		assertEquals(1234.5, ((Number) value(con, "select iznos from p_dnev where sifdnev = 8882")).doubleValue(), 0.001);
	}
}
