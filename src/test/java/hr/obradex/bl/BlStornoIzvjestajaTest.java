/*
 * Tests that a cash report cancelled with Bl10p08 is issued again under the same number. Two slips
 * dated 2 and 10 March give reports 1 and 2 for two periods. Bl10p08 then cancels the last report
 * after the Da answer. A new report for the second period must again get number 2.
 */
package hr.obradex.bl;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.bl.bl10p01.Bl10p05;
import hr.obradex.bl.bl10p01.Bl10p08;
import hr.obradex.mpvp.VpPodaci;

import java.sql.Connection;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Blagajnicki izvjestaj: the report that Storno blagajnickog izvjestaja (Bl10p08) cancelled is issued again under its number. */
public class BlStornoIzvjestajaTest {

	/**
	 * Company used only here; its tvrbla, tblaga, tblbroj and tblizv rows are deleted after the
	 * test.
	 */
	static final int POD = 7304;

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		for (String t : new String[] { "tvrbla", "tblaga", "tblbroj", "tblizv" })
			sql(db(), "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Finds the formatted field by its member name and commits the text on the Swing thread, so
	 * the field's value, not only its shown text, holds the entry.
	 */
	static void upisi(Object f, String polje, String tekst) throws Exception {
		JFormattedTextField t = (JFormattedTextField) VpPodaci.polje(f, polje);
		TestUtil.onEdt(() -> {
			t.setText(tekst);
			t.commitEdit();
			return null;
		});
	}

	/** Blagajnicki izvjestaj of cash desk 1 for the period, as the menu opens it. */
	static void izvjestaj(String od, String doo) throws Exception {
		Bl10p05 f = TestUtil.pokreni(Bl10p05.class, () -> Bl10p05.main(TestUtil.args(POD, "Bl10p05")));
		upisi(f, "w_blagaod", "1");
		upisi(f, "w_datumod", od);
		upisi(f, "w_datumdo", doo);
		// Taken before printing so that novaDatoteka can wait for a file newer than this time.
		long t = System.currentTimeMillis();
		TestUtil.klik(f, "\u0160tampa");
		TestUtil.novaDatoteka(t);
		zatvori();
	}

	@Test
	void ponistenIzvjestajDobivaIstiBroj() throws Exception {
		Connection con = db();
		// Cleared at the start as well, so rows left from an earlier run do not change the
		// numbers.
		ocisti();
		sql(con, "insert into tvrbla (poduzece, oj, brblag, nazivbl) values (?, 1, 1, 'Glavna blagajna')", POD);
		sql(con, "insert into tblaga (poduzece, oj, godina, brblag, brojpl, datumpl, preime, svrha, iznospl, tipbroja, vrdok, autosk)"
				+ " values (?, 1, 2026, 1, 1, '2026-03-02', 'Ivo', 'Svrha', 100, 1, 1, 0), (?, 1, 2026, 1, 2, '2026-03-10', 'Ivo', 'Svrha', 50, 1, 1, 0)",
				POD, POD);
		// The first period takes the 100 slip of 2 March, the second the 50 slip of 10 March.
		izvjestaj("01/03/2026", "05/03/2026");
		izvjestaj("06/03/2026", "10/03/2026");
		Bl10p08 s = TestUtil.pokreni(Bl10p08.class, () -> Bl10p08.main(TestUtil.args(POD, "Bl10p08")));
		upisi(s, "w_blagaod", "1");
		TestUtil.klik(s, "Poni\u0161ti");
		// Answers Da in the confirmation dialog.
		TestUtil.poruka("Da");
		// Waits until one report is left for POD, i.e. report 2 has been removed.
		TestUtil.dok(() -> value(con, "select count(*) from tblizv where poduzece = ?", POD).equals(1L));
		zatvori();
		izvjestaj("06/03/2026", "10/03/2026");
		// The reissued report for 6 March gets number 2 again, not 3.
		assertEquals(2, value(con, "select brojbi from tblizv where poduzece = ? and datumod = '2026-03-06'", POD));
	}
}
