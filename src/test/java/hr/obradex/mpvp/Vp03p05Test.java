/*
 * Tests invoicing by contracts in Vp03p05_1f against hand-built rows for company POD in five
 * tables: warehouse, partners, the contract register, unsent rates and the log. Each test inserts
 * contracts with a predmet value and rates with poslano 0, starts the window on the event thread,
 * waits for it and presses Fakturiranje. The confirmation dialog shows a code after LOZINKA =,
 * which must be typed back before OK. fakturiraj wraps that press-and-answer step and returns the
 * log text from the newest PDF, which the assertions search for fragments.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp03p05.Vp03p05_1f;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Fakturiranje po ugovorima (Vp_menu, Vp03p05_1f): the unsent rates of the contract register
 * (trate_reg with tug_registar) are invoiced after the confirmation with the code it shows; a
 * blocked contract and one without the invoice number in predmet are logged, not invoiced.
 */
public class Vp03p05Test {

	/**
	 * Company key for every row these tests write and clear.
	 */
	static final int POD = 7805;

	@AfterEach
	public void pocisti() throws Exception {
		// Windows are closed before the rows of all five touched tables are deleted for the
		// company.
		TestUtil.zatvoriSve();
		for (String t : new String[] { "tskladis", "tpartner", "tug_registar", "trate_reg", "tlog" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void ugovoriBezRacuna() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Skladiste')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Kupac'), (?, 2, 'Drugi kupac')", POD, POD);
		// the second contract blocked by its note
		TestUtil.sql(con, "insert into tug_registar (poduzece, sifug_reg, sifpart, sifra_ugovora, predmet, napomena, status_ugovora, ukupni_iznos,"
				+ " datum_poc, datum_isteka, urudzbeni_broj, sifval, iznosd) values (?, 1, 1, 'U-1', '12', ' ', 1, 1200, '2026-01-01', '2026-12-31',"
				+ " 'UR-1', 191, 0), (?, 2, 2, 'U-2', '5/1/1', 'BL', 1, 600, '2026-01-01', '2026-12-31', 'UR-2', 191, 0)", POD, POD);
		// Both rates are unsent, so both contracts are candidates for the run.
		TestUtil.sql(con, "insert into trate_reg (poduzece, sifrate, sifug_reg, datum, iznos, oj, poslano) values"
				+ " (?, 1, 1, '2026-02-01', 100, 1, 0), (?, 2, 2, '2026-02-01', 50, 1, 0)", POD, POD);
		// main is queued on the event thread, and cekaj waits until the window exists.
		SwingUtilities.invokeLater(() -> Vp03p05_1f.main(TestUtil.args(POD, "Vp03p05_1")));
		Vp03p05_1f f = TestUtil.cekaj(Vp03p05_1f.class);
		// Taken before the press, so the log PDF written by this run is the one found.
		long t = System.currentTimeMillis();
		TestUtil.klik(f, "Fakturiranje");
		// the confirmation: the code it shows typed into its field
		TestUtil.dok(() -> TestUtil.onEdt(() -> {
			// Scans the showing windows for one whose first text area holds the marker; windows
			// without a text area are skipped before get(0) could fail.
			for (Window w : Window.getWindows()) {
				if (!w.isShowing() || TestUtil.nadji(w, JTextArea.class).isEmpty()) continue;
				String tekst = TestUtil.nadji(w, JTextArea.class).get(0).getText();
				if (!tekst.contains("LOZINKA =")) continue;
				// Skips the 9 characters of LOZINKA =, trims, and keeps the first
				// whitespace-separated word. For example, the text LOZINKA = 4821 Upisite yields
				// 4821.
				String kod = tekst.substring(tekst.indexOf("LOZINKA =") + 9).trim().split("\\s")[0];
				TestUtil.nadji(w, JFormattedTextField.class).get(0).setText(kod);
				// The click is queued rather than run inside this check, so the check returns true
				// and dok stops while the dialog handles OK afterwards.
				SwingUtilities.invokeLater(TestUtil.gumb(w, "OK")::doClick);
				return true;
			}
			// No matching dialog yet, so dok tries again.
			return false;
		}));
		String log = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// Contract 1 has predmet 12 and is logged with the wrong-number message. Contract 2 has BL
		// in napomena and is logged as blocked.
		assertTrue(log.contains("ugovor 1 Pogre") && log.contains("broj ra") && log.contains("-12"), log);
		assertTrue(log.contains("ugovor 2 partner 2 JE BLOKIRAN"), log);
		// The red label of the window must hold the no-invoice message, passed through the same
		// Fun.Convert.
		assertEquals(Fun.Convert("Nije insertirana ni jedna faktura"), TestUtil.oznaka(f, java.awt.Color.red));
		// No rate may be marked as sent.
		assertEquals(0L, TestUtil.value(con, "select count(*) from trate_reg where poduzece = ? and poslano <> 0", POD));
	}

	/** Presses Fakturiranje, answers the confirmation with the code it shows and returns the text of the log it writes. */
	static String fakturiraj(Vp03p05_1f f) throws Exception {
		long t = System.currentTimeMillis();
		TestUtil.klik(f, "Fakturiranje");
		TestUtil.dok(() -> TestUtil.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (!w.isShowing() || TestUtil.nadji(w, JTextArea.class).isEmpty()) continue;
				String tekst = TestUtil.nadji(w, JTextArea.class).get(0).getText();
				if (!tekst.contains("LOZINKA =")) continue;
				String kod = tekst.substring(tekst.indexOf("LOZINKA =") + 9).trim().split("\\s")[0];
				TestUtil.nadji(w, JFormattedTextField.class).get(0).setText(kod);
				SwingUtilities.invokeLater(TestUtil.gumb(w, "OK")::doClick);
				return true;
			}
			return false;
		}));
		// The log is looked up only after the dialog has been answered.
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
	}

	/** Two contracts of two partners: with partner 1 typed in the window only his contract is taken. */
	@Test
	public void samoUgovoriPartnera() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Skladiste')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Kupac'), (?, 2, 'Drugi kupac')", POD, POD);
		// Contract 2 is not blocked and has a numeric predmet, so only the partner typed below
		// keeps it out of the run.
		TestUtil.sql(con, "insert into tug_registar (poduzece, sifug_reg, sifpart, sifra_ugovora, predmet, napomena, status_ugovora, ukupni_iznos,"
				+ " datum_poc, datum_isteka, urudzbeni_broj, sifval, iznosd) values (?, 1, 1, 'U-1', '12', ' ', 1, 1200, '2026-01-01', '2026-12-31',"
				+ " 'UR-1', 191, 0), (?, 2, 2, 'U-2', '13', ' ', 1, 600, '2026-01-01', '2026-12-31', 'UR-2', 191, 0)", POD, POD);
		TestUtil.sql(con, "insert into trate_reg (poduzece, sifrate, sifug_reg, datum, iznos, oj, poslano) values"
				+ " (?, 1, 1, '2026-02-01', 100, 1, 0), (?, 2, 2, '2026-02-01', 50, 1, 0)", POD, POD);
		SwingUtilities.invokeLater(() -> Vp03p05_1f.main(TestUtil.args(POD, "Vp03p05_1")));
		Vp03p05_1f f = TestUtil.cekaj(Vp03p05_1f.class);
		// Partner 1 is typed before the run, so the run takes only that partner's contracts.
		TestUtil.upisi(f.w_sifpart, "1");
		String log = fakturiraj(f);
		// The trailing space stops ugovor 1 from matching a longer number such as ugovor 12.
		assertTrue(log.contains("ugovor 1 "), log);
		assertTrue(!log.contains("ugovor 2 "), log);
	}

	/** A contract whose invoice number in predmet is not a number is logged, and the run goes on to its end. */
	@Test
	public void racunNijeBroj() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Skladiste')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Kupac')", POD);
		// The only contract's predmet starts with a letter.
		TestUtil.sql(con, "insert into tug_registar (poduzece, sifug_reg, sifpart, sifra_ugovora, predmet, napomena, status_ugovora, ukupni_iznos,"
				+ " datum_poc, datum_isteka, urudzbeni_broj, sifval, iznosd) values (?, 1, 1, 'U-1', 'R12/1/1', ' ', 1, 1200, '2026-01-01', '2026-12-31',"
				+ " 'UR-1', 191, 0)", POD);
		TestUtil.sql(con, "insert into trate_reg (poduzece, sifrate, sifug_reg, datum, iznos, oj, poslano) values (?, 1, 1, '2026-02-01', 100, 1, 0)", POD);
		SwingUtilities.invokeLater(() -> Vp03p05_1f.main(TestUtil.args(POD, "Vp03p05_1")));
		Vp03p05_1f f = TestUtil.cekaj(Vp03p05_1f.class);
		String log = fakturiraj(f);
		assertTrue(log.contains("ugovor 1 Pogre"), log);
		// The rate stays unsent.
		assertEquals(0L, TestUtil.value(con, "select count(*) from trate_reg where poduzece = ? and poslano <> 0", POD));
	}
}
