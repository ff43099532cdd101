package hr.obradex.sk;

import static hr.obradex.TestUtil.gumb;
import static hr.obradex.TestUtil.sql;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The rows that the ledger tests put in (partners, ledger accounts, ledger items) for their
 * company, and their removal afterwards.
 */
public class SkPodaci {

	public static void partner(Connection con, int pod, long sifpart, String naziv) throws Exception {
		// The OIB is ten fixed digits followed by the last digit of the partner code. Partner 501
		// gets 12345678901.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, oib) values (?,?,?,'',?,?)", pod,
				sifpart, naziv, "Ulica " + sifpart, "1234567890" + (sifpart % 10));
	}

	public static void konto(Connection con, int pod, long konto, String kd, long kontop) throws Exception {
		sql(con, "insert into tkonto (poduzece, konto, kupdob, nazivk, kontop, ozk, ozp, ozv, vrsta)"
				+ " values (?,?,?,?,?,1,0,0,0)", pod, konto, kd, "Konto " + konto, kontop);
	}

	/** One ledger item (tkupci or tdobav) of 2026 in unit 1, open where os is 0. */
	public static void stavka(Connection con, String tablica, int pod, long konto, long sifpart, long veza, int si,
			int temelj, int bst, String datumk, String datumd, int oznaka, double iznos, int os) throws Exception {
		// The table name is joined into the SQL text, and the other values are bound. Dates are
		// passed as yyyy-mm-dd text and cast to date.
		sql(con, "insert into " + tablica + " (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk,"
				+ " datumd, oznaka, iznos, iznosd, os, opis, kam) values (?,2026,1,?,?,?,?,?,?,0,?::date,?::date,?,?,0,?,"
				+ "'test',0)", pod, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os);
	}

	/** Removes all the company's rows from the tables the ledger tests touch. */
	public static void brisi(Connection con, int pod) throws Exception {
		// Only the given company's rows are removed from each table.
		for (String t : new String[] { "tkupci", "tkupci_w", "tdobav", "tprelk", "tpreld", "tkonto", "tpartner",
				"tsimbol", "tindik", "tindik_sk", "tvrkam", "tstope", "tobrkam", "ttext", "tfinau", "tovrha",
				"tobrada_ov", "tjbiljeznik", "tvrovrhe", "trduguje", "tbroj", "tprg", "tira", "tirup", "tblaga",
				"tufa", "tufup", "tchk", "tobjekt", "torgjed", "tindik_gk", "tvrdokum", "tvrkam", "trduguje" })
			sql(con, "delete from " + t + " where poduzece = ?", pod);
	}

	/** Presses the button later on the Swing thread, so that a modal message it shows does not block. */
	public static void pritisni(Container c, String tekst) {
		// The label text is converted before the task is queued, so only the button lookup and the
		// click run on the Swing thread.
		String t = Fun.Convert(tekst);
		SwingUtilities.invokeLater(() -> gumb(c, t).doClick());
	}

	/** The field of c that the label (in 7-bit Croatian letters) names. */
	public static JTextComponent polje(Container c, String labela) throws Exception {
		String t = Fun.Convert(labela);
		return TestUtil.onEdt(() -> {
			for (JLabel l : TestUtil.nadji(c, JLabel.class))
				if (t.equals(l.getText()) && l.getLabelFor() instanceof JTextComponent)
					return (JTextComponent) l.getLabelFor();
			throw new AssertionError("no field " + t);
		});
	}

	/** Writes the text into the field that the label names, committed as leaving the field does. */
	public static void upisi(Container c, String labela, String tekst) throws Exception {
		JTextComponent f = polje(c, labela);
		TestUtil.upisi(f, tekst);
		// A formatted field takes its value only on commit, and the job reads that value. A text
		// that does not parse is ignored and leaves the previous value in place.
		if (f instanceof javax.swing.JFormattedTextField)
			TestUtil.onEdt(() -> {
				try {
					((javax.swing.JFormattedTextField) f).commitEdit();
				} catch (java.text.ParseException e) {
				}
				return null;
			});
	}

	/** Presses the button and returns the text of the PDF that it writes. */
	public static String ispis(Container c, String gumb) throws Exception {
		// The pause comes before t is taken, so a file written by an earlier print stays older
		// than t even where file times are kept to the second.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		pritisni(c, Fun.Convert(gumb));
		File f = TestUtil.novaDatoteka(t);
		return TestUtil.pdfTekst(f);
	}

	/** The text of the message line (the window's first label coloured for messages), after a wait. */
	public static String poruka(Container c, String pocetak) throws Exception {
		String p = Fun.Convert(pocetak);
		// Up to 100 tries 100 ms apart, about 10 seconds in all.
		for (int i = 0; i < 100; i++) {
			String s = TestUtil.onEdt(() -> {
				for (JLabel l : TestUtil.nadji(c, JLabel.class))
					if (l.getText() != null && l.getText().startsWith(p))
						return l.getText();
				// Any dialog that is showing holds an error message in place of the expected line,
				// so the test fails at once instead of waiting out the time.
				for (java.awt.Window w : java.awt.Window.getWindows())
					if (w.isShowing())
						for (javax.swing.JOptionPane o : TestUtil.nadji(w, javax.swing.JOptionPane.class))
							throw new AssertionError("message shown instead of " + p + ": " + o.getMessage());
				return null;
			});
			if (s != null)
				return s;
			Thread.sleep(100);
		}
		// On timeout, the window's non-empty labels are added to the failure text.
		StringBuilder sb = new StringBuilder();
		for (JLabel l : TestUtil.onEdt(() -> TestUtil.nadji(c, JLabel.class)))
			if (l.getForeground() != null && l.getText() != null && l.getText().trim().length() > 0)
				sb.append(" | ").append(l.getText());
		throw new AssertionError("no message " + p + sb);
	}
}
