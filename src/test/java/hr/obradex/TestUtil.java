package hr.obradex;

import hr.obradex.util.IniXml;
import hr.obradex.util.db.DBUpgrade;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * What the tests share: the session values a menu passes, the database of Blue.properties brought
 * up to date, the Swing thread, the showing windows and their components, the modal messages, and
 * the text of a PDF that a report writes.
 */
public class TestUtil {

	/** The 7 session values, the program name and the note, as a menu passes them (wparm). */
	public static String[] args(int poduzece, String prg) {
		return new String[] { String.valueOf(poduzece), "0", "1", "1", "2026", "1", "oper", prg, " " };
	}

	private static boolean upgraded = false;

	/** The program's connection, its tables created once per run (DBUpgrade, as the start does). */
	public static synchronized Connection db() {
		if (!upgraded) {
			DBUpgrade.main(new String[0]);
			upgraded = true;
		}
		return IniXml.getConnection();
	}

	/** Runs one statement with the values bound in order; returns the rows changed. */
	public static int sql(Connection con, String sql, Object... v) throws Exception {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
			return ps.executeUpdate();
		}
	}

	/** The first column of the first row of a query (null where there is no row). */
	public static Object value(Connection con, String sql, Object... v) throws Exception {
		List<Object[]> r = rows(con, sql, v);
		return r.isEmpty() ? null : r.get(0)[0];
	}

	/** All rows of a query, each an array of its columns. */
	public static List<Object[]> rows(Connection con, String sql, Object... v) throws Exception {
		List<Object[]> l = new ArrayList<Object[]>();
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
			try (ResultSet rs = ps.executeQuery()) {
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					Object[] row = new Object[n];
					for (int i = 0; i < n; i++) row[i] = rs.getObject(i + 1);
					l.add(row);
				}
			}
		}
		return l;
	}

	/** Runs c on the Swing thread and returns what it returns. */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Exception> e = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception ex) {
				e.set(ex);
			}
		});
		if (e.get() != null) throw e.get();
		return r.get();
	}

	/** The showing window of class k, waited for up to 60 s. */
	public static <T> T cekaj(Class<T> k) throws Exception {
		for (int i = 0; i < 600; i++) {
			T w = onEdt(() -> {
				for (Window f : Window.getWindows())
					if (k.isInstance(f) && f.isShowing()) return k.cast(f);
				return null;
			});
			if (w != null) return w;
			Thread.sleep(100);
		}
		throw new AssertionError(k.getSimpleName() + " not shown");
	}

	/** The components of class k in c, at any depth. */
	public static <T> List<T> nadji(Container c, Class<T> k) {
		List<T> l = new ArrayList<T>();
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) l.add(k.cast(x));
			if (x instanceof Container) l.addAll(nadji((Container) x, k));
		}
		return l;
	}

	/** The button (or menu item) of c with this text. */
	public static AbstractButton gumb(Container c, String text) {
		for (AbstractButton b : nadji(c, AbstractButton.class))
			if (text.equals(b.getText())) return b;
		throw new AssertionError("no button " + text);
	}

	/**
	 * Waits up to 30 s for a showing modal message (Fun.ErrDialog, MsgDialog, DaNeDialog: a
	 * JOptionPane), presses its button with this text and returns the message it showed.
	 */
	public static String poruka(String button) throws Exception {
		for (int i = 0; i < 300; i++) {
			String msg = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (!w.isShowing()) continue;
					List<JOptionPane> p = nadji(w, JOptionPane.class);
					if (p.isEmpty()) continue;
					String text = String.valueOf(p.get(0).getMessage());
					AbstractButton b = gumb(w, button);
					SwingUtilities.invokeLater(b::doClick);
					return text;
				}
				return null;
			});
			if (msg != null) return msg;
			Thread.sleep(100);
		}
		throw new AssertionError("no message shown");
	}

	/** Sets the text of a field on the Swing thread. */
	public static void upisi(JTextComponent f, String text) throws Exception {
		onEdt(() -> {
			f.setText(text);
			return null;
		});
	}

	/** Closes every window. */
	public static void zatvori() throws Exception {
		onEdt(() -> {
			for (Frame f : Frame.getFrames()) f.dispose();
			return null;
		});
	}

	/** The folder reports are written to (pdfDirectory). */
	public static File pdfDir() {
		IniXml.IniXml();
		return new File(IniXml.opcije.get("pdfDirectory", "./pdf/"));
	}

	/** The newest file of pdfDirectory written since the time given, waited for up to 60 s. */
	public static File novaDatoteka(long since) throws Exception {
		for (int i = 0; i < 600; i++) {
			File best = null;
			File[] fs = pdfDir().listFiles();
			if (fs != null)
				for (File f : fs)
					if (f.isFile() && f.lastModified() >= since - 1000 && f.length() > 0
							&& (best == null || f.lastModified() > best.lastModified())) best = f;
			if (best != null) {
				long len;
				do {
					len = best.length();
					Thread.sleep(300);
				} while (best.length() != len);
				return best;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no file written to " + pdfDir());
	}

	/** The text of all pages of a PDF. */
	public static String pdfTekst(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		try {
			StringBuilder sb = new StringBuilder();
			for (int p = 1; p <= reader.getNumberOfPages(); p++)
				sb.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
			return sb.toString();
		} finally {
			reader.close();
		}
	}
}
