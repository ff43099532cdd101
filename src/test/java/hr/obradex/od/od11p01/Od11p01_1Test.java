/*
 * Tests the company settings window of Od11p01_1. The window loads the company row from the shared
 * data, and the test checks its registry number. Partner 0 is refused with a message. After a
 * valid partner and two other fields are set, OK writes the row, which is read back and checked as
 * the only row of the company.
 */
package hr.obradex.od.od11p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Poduzece za OD: the company row read, refused without a partner, and written. */
public class Od11p01_1Test {
	static final int POD = 9628;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void podaciPoduzeca() throws Exception {
		Od11p01_1.main(args(POD, "Od11p01_1"));
		Od11p01_1 f = cekaj(Od11p01_1.class);
		// The registry number comes from the shared data, which shows that the window loads the
		// existing row.
		assertEquals("11111111119", onEdt(() -> f.w_matbroj.getText().trim()));
		onEdt(() -> {
			// Partner 0 counts as missing, so OK must be refused.
			f.w_sifpart.setValue(new Integer(0));
			return null;
		});
		klik(f, "OK");
		assertEquals("Unos partnera poduze\u0107a je obavezan.", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_sifpart.setValue(new Integer(700));
			f.w_regdopr.setValue("7654321");
			f.w_porispostava.setValue(new Integer(12));
			return null;
		});
		klik(f, "OK");
		// trim lets the check ignore trailing blanks, and count(*) over () gives the number of
		// matching rows next to the first one.
		Object[] r = rows(con, "select sifpart, trim(regdopr), porispostava, count(*) over () from tpoduzec_od where poduzece = ?", POD).get(0);
		assertEquals(700, ((Number) r[0]).intValue());
		assertEquals("7654321", r[1]);
		assertEquals(12, ((Number) r[2]).intValue());
		// Exactly one row shows that OK changed the existing row rather than adding another.
		assertEquals(1L, ((Number) r[3]).longValue());
	}

}
