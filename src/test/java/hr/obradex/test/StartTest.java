/*
 * Checks the program's start from the company list to the main menu against a real database, with
 * the options in IniXml.opcites and the default locale as shared state that zatvori puts back.
 * startThroughBlueToGlavniMenu seeds two companies, one operator and one authorisation group. It
 * then goes Poduzece, Blue, GlavniMenu, PromjenaOp, Ulozinka, waiting for each window with cekaj
 * and working it on the EDT through onEdt. theStoredProgramLevelCountsAtTheFirstCheck calls
 * Autorizacija_hash directly, with the static counter wbrojac zeroed around it. ocisti deletes the
 * seeded rows by their fixed keys, both before the inserts and after each test.
 */
package hr.obradex.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.gumb;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.sql;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.db.DBUpgrade;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The start: Poduzece lists the companies, Blue signs the operator in (a wrong password is refused),
 * GlavniMenu opens with the tabs the operator's group is authorised for, and PromjenaOp switches
 * to another company.
 */
public class StartTest {

	/**
	 * POD and POD2 are the two test companies and GRUPA is the authorisation group; ocisti deletes
	 * by exactly these values, so they must stay unused by any other data in the database.
	 */
	static final int POD = 9901, POD2 = 9902, GRUPA = 77;

	@Test
	void startThroughBlueToGlavniMenu() throws Exception {
		// Runs before ocisti and the inserts, so the tables written below exist in their current
		// form.
		DBUpgrade.main(new String[0]);
		try (Connection con = IniXml.getConnection()) {
			// Rows left by an earlier aborted run are cleared first, so the inserts with the fixed
			// keys do not collide.
			ocisti(con);
			sql(con, "insert into tpoduzece values (?,?,?,?)", POD, 2026, "Start Test d.o.o.", 1);
			sql(con, "insert into tpoduzece values (?,?,?,?)", POD2, 2026, "Drugo d.o.o.", 1);
			// The operator exists in both companies because the PromjenaOp step signs in again
			// under POD2; trgovina 4 is what GlavniMenu.w_trgovina must show afterwards.
			for (int p : new int[] { POD, POD2 })
				sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, novi)"
						+ " values (?,?,?,?,?,?,?,?)", p, "sttest", "tajna", "Start Test", 1, 3, 4, 0);
			// Only POD links the operator to GRUPA, and the group's programs are stored under
			// company 9999; these two program rows become exactly the tabs asserted below, in this
			// order.
			sql(con, "insert into tauthor_stavka (poduzece, kor_ime, nivo) values (?,?,?)", POD, "sttest", GRUPA);
			sql(con, "insert into tprg_stavka (poduzece, nivo, prg) values (9999,?,?)", GRUPA, "0-Matični");
			sql(con, "insert into tprg_stavka (poduzece, nivo, prg) values (9999,?,?)", GRUPA, "0-URA");
		}
		// the menu by authorisation (tauthor_stavka/tprg_stavka) instead of all tabs
		opcije = (Properties) IniXml.opcije.clone();
		// The options were cloned just above, so zatvori can restore the original set after these
		// puts.
		IniXml.opcije.put("novi_menu", "1");
		// developer mode: Autorun's Ar01p05 leaves the JRE's lib alone (an endorsed dir stops Java 9+)
		IniXml.opcije.put("developer", "true");

		// The company table holds the code as text in column 0, so the row is matched against
		// String.valueOf(POD), not the int.
		Poduzece.main(new String[0]);
		Poduzece pod = cekaj(Poduzece.class);
		onEdt(() -> {
			JTable jt = nadji(pod, JTable.class).get(0);
			for (int r = 0; r < jt.getRowCount(); r++)
				if (String.valueOf(POD).equals(jt.getValueAt(r, 0))) jt.setRowSelectionInterval(r, r);
			gumb(pod, "Ok").doClick();
			return null;
		});
		Blue blue = cekaj(Blue.class);

		// A wrong password first: Blue must stay showing with the refusal message, read after the
		// click has run on the EDT.
		onEdt(() -> {
			blue.w_korisnik.setValue("sttest");
			blue.w_password.setText("kriva");
			gumb(blue, "OK").doClick();
			return null;
		});
		assertEquals(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"), onEdt(() -> blue.poruka.getText()));
		assertTrue(onEdt(() -> blue.isShowing()));

		// This click is queued without waiting for it, and cekaj then waits for GlavniMenu to
		// appear.
		SwingUtilities.invokeLater(() -> {
			blue.w_password.setText("tajna");
			gumb(blue, "OK").doClick();
		});
		GlavniMenu gm = cekaj(GlavniMenu.class);
		// Tab titles are read on the EDT and trimmed; the list must equal the two programs of
		// GRUPA exactly, so an extra tab fails the test.
		List<String> tabs = onEdt(() -> {
			List<String> t = new ArrayList<String>();
			for (int i = 0; i < gm.tabbedpane.getTabCount(); i++) t.add(gm.tabbedpane.getTitleAt(i).trim());
			return t;
		});
		assertEquals(List.of("Matični", "URA"), tabs);
		assertEquals("4", GlavniMenu.w_trgovina);

		// PromjenaOp: pick the other company and sign in again
		SwingUtilities.invokeLater(() -> hr.obradex.mpvp.maticni.PromjenaOp.main(gm));
		// PromjenaOp lists the companies as Poduzece does; choosing POD2 opens Ulozinka for the
		// new sign-in.
		hr.obradex.mpvp.maticni.PromjenaOp po = cekaj(hr.obradex.mpvp.maticni.PromjenaOp.class);
		onEdt(() -> {
			JTable jt = nadji(po, JTable.class).get(0);
			for (int r = 0; r < jt.getRowCount(); r++)
				if (String.valueOf(POD2).equals(jt.getValueAt(r, 0))) jt.setRowSelectionInterval(r, r);
			gumb(po, "Ok").doClick();
			return null;
		});
		hr.obradex.mpvp.maticni.PromjenaOp.Ulozinka ul = cekaj(hr.obradex.mpvp.maticni.PromjenaOp.Ulozinka.class);
		onEdt(() -> {
			ul.w_korisnik.setValue("sttest");
			ul.w_password.setText("tajna");
			gumb(ul, "OK").doClick();
			return null;
		});
		// After signing in again, GlavniMenu.w_poduzece holds POD2 as a string and the same main
		// window is still showing.
		assertEquals(String.valueOf(POD2), GlavniMenu.w_poduzece);
		assertTrue(onEdt(() -> gm.isShowing()));
	}

	/** novi_menu 0: the level stored in tprg counts from the first check on (before: the default 5 let level 3 in). */
	@Test
	void theStoredProgramLevelCountsAtTheFirstCheck() throws Exception {
		Connection con = hr.obradex.TestUtil.db();
		sql(con, "insert into tprg (poduzece, prg, opis_programa, nivo) values (?,?,?,?)", POD, "Sttest01", "x", 1);
		opcije = (Properties) IniXml.opcije.clone();
		IniXml.opcije.put("novi_menu", "0");
		// wbrojac is static state of Autorizacija; it is zeroed so the first call below is the
		// first check, and zeroed again in finally for later tests.
		Autorizacija.wbrojac = 0;
		try {
			// The second element is the level asked for; against the stored nivo 1, level 3 is
			// refused and level 1 passes.
			assertFalse(Autorizacija.Autorizacija_hash(new String[] { "" + POD, "3", "1", "1", "2026", "1", "Sttest01" }));
			assertTrue(Autorizacija.Autorizacija_hash(new String[] { "" + POD, "1", "1", "1", "2026", "1", "Sttest01" }));
		} finally {
			Autorizacija.wbrojac = 0;
			// The tprg row is removed here because ocisti does not touch tprg.
			sql(con, "delete from tprg where poduzece = ?", POD);
		}
	}

	/**
	 * Set only by tests that change IniXml.opcije; while it is null, zatvori leaves the options
	 * alone.
	 */
	Properties opcije;
	/**
	 * Taken when the test instance is created, before the start switches the default locale.
	 */
	Locale locale = Locale.getDefault();

	@AfterEach
	void zatvori() throws Exception {
		Locale.setDefault(locale); // the start sets hr for the whole program
		if (opcije != null) {
			IniXml.opcije.clear();
			IniXml.opcije.putAll(opcije);
		}
		// Every frame, hidden ones included, is disposed on the EDT, so no window of this test
		// remains for the next one.
		onEdt(() -> {
			for (Frame f : Frame.getFrames()) f.dispose();
			return null;
		});
		try (Connection con = IniXml.getConnection()) {
			ocisti(con);
		}
	}

	/**
	 * Deletes by the fixed keys only, so it can run before and after a test on a shared database;
	 * tauthor_stavka rows exist only for POD, and tprg_stavka rows exist only under company 9999
	 * for GRUPA.
	 */
	static void ocisti(Connection con) throws Exception {
		try (Statement st = con.createStatement()) {
			st.executeUpdate("delete from tpoduzece where poduzece in (" + POD + "," + POD2 + ")");
			st.executeUpdate("delete from tauthor where poduzece in (" + POD + "," + POD2 + ")");
			st.executeUpdate("delete from tauthor_stavka where poduzece = " + POD);
			st.executeUpdate("delete from tprg_stavka where poduzece = 9999 and nivo = " + GRUPA);
			st.executeUpdate("delete from tchk where poduzece in (" + POD + "," + POD2 + ")");
			st.executeUpdate("delete from tlog where poduzece in (" + POD + "," + POD2 + ")");
		}
	}
}
