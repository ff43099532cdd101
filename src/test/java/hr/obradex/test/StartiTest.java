/*
 * The tests seed two companies that share one operator, start each launch path on the Swing event
 * thread and then drive its windows: they pick a company, sign in, and check the tabs of the main
 * menu that opens. Some of them also change the operator and check that the shared company field
 * moves to the second company. cekaj waits for a window of a given class, and the helpers below
 * fill sign-in windows, select company rows and read tab titles. Setup and teardown reset the
 * default locale and delete both companies' rows, so every test starts from the same data.
 */
package hr.obradex.test;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.gumb;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.maticni.BlueFu;
import hr.obradex.mpvp.maticni.BlueStu;
import hr.obradex.mpvp.maticni.MaticniFu;
import hr.obradex.mpvp.maticni.MaticniStu;
import hr.obradex.mpvp.maticni.PoduzeceFo;
import hr.obradex.mpvp.maticni.PoduzeceFu;
import hr.obradex.mpvp.maticni.PoduzeceStu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The other starts: each signs the operator in and opens its own main menu with its tabs
 * (BlueFT and PoduzeceFT: GlavniMenuFT; BlueFC, BlueFD; GlavniMenuFF; PoduzeceFu, PoduzeceFo:
 * MaticniFu; PoduzeceStu: MaticniStu), and the change of operator of FC switches the company.
 */
public class StartiTest {

	/**
	 * POD is the company each test starts in, and POD2 is the one that a change of operator or a
	 * second start switches to.
	 */
	static final int POD = 8500, POD2 = 8501;
	/**
	 * Captured when the test instance is created, before podaci forces Locale.US, so that ocisti
	 * can put it back.
	 */
	Locale locale = Locale.getDefault();

	@BeforeEach
	void podaci() throws Exception {
		Locale.setDefault(Locale.US);
		Connection con = TestUtil.db();
		// Rows left from an earlier run are removed before the same keys are inserted again.
		ocisti(con);
		for (int p : new int[] { POD, POD2 }) {
			sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?,?,?,?)", p, 2026, "Start " + p, 1);
			// Each company gets the same operator fttest with password tajna, skladiste 2 and
			// trgovina 3; the FT test expects trgovina to come back as "3".
			sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, novi) values (?,?,?,?,?,?,?,?)",
					p, "fttest", "tajna", "Start FT", 0, 2, 3, 0);
		}
	}

	@AfterEach
	void ocisti() throws Exception {
		// Runs after each test, whatever windows it left, and restores the locale saved in the
		// field before deleting the rows.
		Locale.setDefault(locale);
		TestUtil.zatvori();
		ocisti(TestUtil.db());
	}

	static void ocisti(Connection con) throws Exception {
		// tchk and tlog are cleared as well, although the tests insert nothing into them.
		for (String t : new String[] { "tpoduzece", "tauthor", "tchk", "tlog" })
			sql(con, "delete from " + t + " where poduzece in (?, ?)", POD, POD2);
	}

	/** Amounts are read and printed as under Poduzece: 1.000,00. */
	static void hrIznosi() {
		// With the default locale still Locale.US this pattern would print 1,000.00, so the
		// assertion passes only if the start has changed the default locale.
		assertEquals("1.000,00", new java.text.DecimalFormat("#,##0.00").format(1000));
	}

	static List<String> tabovi(GlavniMenu gm) throws Exception {
		return onEdt(() -> {
			List<String> t = new ArrayList<String>();
			// Titles are trimmed, so a title padded with spaces or line breaks at either end still
			// matches.
			for (int i = 0; i < gm.tabbedpane.getTabCount(); i++) t.add(gm.tabbedpane.getTitleAt(i).trim());
			return t;
		});
	}

	/** Signs in on a sign-in window: its user and password fields, then OK. */
	static void prijava(Window w, JFormattedTextField korisnik, JPasswordField lozinka, String tajna) throws Exception {
		// The request is posted without waiting, which leaves the test thread free to wait for
		// whatever window the OK press opens.
		SwingUtilities.invokeLater(() -> {
			// The user is always the seeded fttest, so only the password varies between calls.
			korisnik.setValue("fttest");
			lozinka.setText(tajna);
			gumb(w, "OK").doClick();
		});
	}

	/** Picks the company in a company window and presses Ok. */
	static void poduzece(Window w, int pod) throws Exception {
		onEdt(() -> {
			JTable jt = nadji(w, JTable.class).get(0);
			for (int r = 0; r < jt.getRowCount(); r++)
				if (String.valueOf(pod).equals(jt.getValueAt(r, 0).toString().trim())) jt.setRowSelectionInterval(r, r);
			// Ok is pressed in a later event, so the selection is already in place and onEdt
			// returns without waiting on the window that Ok opens.
			SwingUtilities.invokeLater(() -> gumb(w, "Ok").doClick());
			return null;
		});
	}

	@Test
	void ftPrekoPoduzecaIBlueFT() throws Exception {
		SwingUtilities.invokeLater(() -> PoduzeceFT.main(new String[0]));
		poduzece(cekaj(PoduzeceFT.class), POD);
		BlueFT blue = cekaj(BlueFT.class);
		// The wrong password "kriva" keeps the sign-in window open; dok waits until poruka shows
		// text, and the same window is then reused with the right password.
		prijava(blue, blue.w_korisnik, blue.w_password, "kriva");
		TestUtil.dok(() -> onEdt(() -> blue.poruka.getText().trim().length() > 0));
		assertEquals(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"), onEdt(() -> blue.poruka.getText()));
		prijava(blue, blue.w_korisnik, blue.w_password, "tajna");
		GlavniMenuFT gm = cekaj(GlavniMenuFT.class);
		assertEquals(List.of("FT"), tabovi(gm));
		// This matches the trgovina value 3 seeded for fttest.
		assertEquals("3", GlavniMenu.w_trgovina);
		// the change of operator of FT_menu goes back to the FT company window
		onEdt(() -> {
			SwingUtilities.invokeLater(() -> gumb(gm, "Promjena operatera").doClick());
			return null;
		});
		cekaj(PoduzeceFT.class);
	}

	@Test
	void blueFTBezPoduzeca() throws Exception {
		SwingUtilities.invokeLater(() -> {
			try {
				// The company, 2026 and "1" are passed as arguments, so no company window comes
				// before the sign-in window.
				BlueFT.main(new String[] { String.valueOf(POD), "2026", "1" });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BlueFT blue = cekaj(BlueFT.class);
		prijava(blue, blue.w_korisnik, blue.w_password, "tajna");
		cekaj(GlavniMenuFT.class);
		hrIznosi();
	}

	@Test
	void fcMijenjaOperatera() throws Exception {
		SwingUtilities.invokeLater(() -> {
			try {
				BlueFC.main(new String[] { String.valueOf(POD), "2026", "1" });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BlueFC w1 = cekaj(BlueFC.class);
		prijava(w1, w1.w_korisnik, w1.w_password, "tajna");
		GlavniMenuFC gm = cekaj(GlavniMenuFC.class);
		assertEquals(List.of("Matični"), tabovi(gm));
		hrIznosi();
		SwingUtilities.invokeLater(() -> gumb(gm, "Promjena operatera").doClick());
		// The change of operator first asks for a company; POD2 is picked there, and then its own
		// sign-in window appears.
		poduzece(cekaj(PromjenaOpFC.class), POD2);
		PromjenaOpFC.Ulozinka w2 = cekaj(PromjenaOpFC.Ulozinka.class);
		prijava(w2, w2.w_korisnik, w2.w_password, "tajna");
		// The main menu showing again marks the end of the switch, and only after that is
		// w_poduzece compared.
		TestUtil.dok(() -> onEdt(() -> gm.isShowing()));
		assertEquals(String.valueOf(POD2), GlavniMenu.w_poduzece);
	}

	@Test
	void fdIff() throws Exception {
		SwingUtilities.invokeLater(() -> {
			try {
				BlueFD.main(new String[] { String.valueOf(POD), "2026", "1" });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BlueFD w3 = cekaj(BlueFD.class);
		prijava(w3, w3.w_korisnik, w3.w_password, "tajna");
		// trim removes only the ends, so the expected second title keeps its inner line break.
		assertEquals(List.of("Matični", "Obrtničke \nknjige".trim()), tabovi(cekaj(GlavniMenuFD.class)));
		hrIznosi();
		TestUtil.zatvori();
		// The locale is forced back to US so that hrIznosi again proves that this start changed
		// it.
		Locale.setDefault(Locale.US);
		// GlavniMenuFF opens directly from its arguments, which include the company and fttest,
		// with no sign-in window.
		SwingUtilities.invokeLater(() -> GlavniMenuFF.main(new String[] { String.valueOf(POD), "0", "2", "3", "2026", "1", "fttest" }));
		GlavniMenuFF ff = cekaj(GlavniMenuFF.class);
		assertEquals(List.of("Matični", "Špedicija"), tabovi(ff));
		hrIznosi();
		SwingUtilities.invokeLater(() -> gumb(ff, "Promjena operatera").doClick());
		poduzece(cekaj(PromjenaOpFF.class), POD2);
		PromjenaOpFF.Ulozinka w4 = cekaj(PromjenaOpFF.Ulozinka.class);
		prijava(w4, w4.w_korisnik, w4.w_password, "tajna");
		TestUtil.dok(() -> onEdt(() -> ff.isShowing()));
		assertEquals(String.valueOf(POD2), GlavniMenuFF.w_poduzece);
	}

	@Test
	void fuFoIStu() throws Exception {
		SwingUtilities.invokeLater(() -> PoduzeceFu.main(new String[0]));
		poduzece(cekaj(PoduzeceFu.class), POD);
		BlueFu w5 = cekaj(BlueFu.class);
		prijava(w5, w5.w_korisnik, w5.w_password, "tajna");
		assertEquals(List.of("Matični", "Fakturiranje usluga"), tabovi(cekaj(MaticniFu.class)));
		TestUtil.zatvori();
		SwingUtilities.invokeLater(() -> PoduzeceFo.main(new String[0]));
		poduzece(cekaj(PoduzeceFo.class), POD2);
		// PoduzeceFo leads to the same BlueFu sign-in and MaticniFu menu as PoduzeceFu, this time
		// for POD2.
		BlueFu w6 = cekaj(BlueFu.class);
		prijava(w6, w6.w_korisnik, w6.w_password, "tajna");
		cekaj(MaticniFu.class);
		assertEquals(String.valueOf(POD2), GlavniMenu.w_poduzece);
		TestUtil.zatvori();
		SwingUtilities.invokeLater(() -> PoduzeceStu.main(new String[0]));
		poduzece(cekaj(PoduzeceStu.class), POD);
		BlueStu w7 = cekaj(BlueStu.class);
		prijava(w7, w7.w_korisnik, w7.w_password, "tajna");
		// For MaticniStu only the presence of the Matični tab is checked, not the full list.
		assertTrue(tabovi(cekaj(MaticniStu.class)).contains("Matični"));
	}
}
