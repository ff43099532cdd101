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
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.LineSegment;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

/**
 * What the tests share: the session values a menu passes, the database of Blue.properties brought
 * up to date, the Swing thread, the showing windows and their components, the modal messages, and
 * the text of a PDF that a report writes.
 */
public class TestUtil {

	/** The 7 session values, the program name and the note, as a menu passes them (wparm). */
	public static String[] args(int poduzece, String prg) {
		// Positions matter: the first seven are the session values with the company first, index 7
		// is the program name and index 8 the note, a single blank.
		return new String[] { String.valueOf(poduzece), "0", "1", "1", "2026", "1", "oper", prg, " " };
	}

	/**
	 * Guarded by the synchronized db(), so DBUpgrade runs once per JVM rather than once per test
	 * class; if it throws, the flag stays false and the next call tries again.
	 */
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
			// JDBC parameters count from 1.
			for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
			return ps.executeUpdate();
		}
	}

	/** The first column of the first row of a query (null where there is no row). */
	public static Object value(Connection con, String sql, Object... v) throws Exception {
		List<Object[]> r = rows(con, sql, v);
		// Also null when the first column holds SQL NULL; the two cases cannot be told apart.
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
		// invokeAndWait throws an Error when called on the Swing thread itself, so onEdt must not
		// be nested inside another onEdt.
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
		// 600 tries at 100 ms make the 60 s.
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
			// A match that is itself a container is searched as well, so nested matches are kept,
			// each parent before its children.
			if (x instanceof Container) l.addAll(nadji((Container) x, k));
		}
		return l;
	}

	/** The button (or menu item) of c with this text. */
	public static AbstractButton gumb(Container c, String text) {
		// The first match in that depth-first order wins. The text must match exactly; gumbOpis
		// trims it.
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
					// The first showing window that holds a JOptionPane is answered; a message
					// that is not a String comes back as its toString.
					List<JOptionPane> p = nadji(w, JOptionPane.class);
					if (p.isEmpty()) continue;
					String text = String.valueOf(p.get(0).getMessage());
					AbstractButton b = gumb(w, button);
					// The click is queued, not made here, so this task returns the text first.
					// Closing the dialog inside invokeAndWait would run the job it was blocking
					// before the test thread got the message.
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
			// Disposing a frame also disposes the dialogs it owns. No closing listeners run;
			// zatvoriSve runs them.
			for (Frame f : Frame.getFrames()) f.dispose();
			return null;
		});
	}

	/** The folder reports are written to (pdfDirectory). */
	public static File pdfDir() {
		IniXml.IniXml();
		return new File(IniXml.opcije.get("pdfDirectory", "./pdf/"));
	}

	/**
	 * The newest PDF or XML file of pdfDirectory written since the time given, waited for up to 60 s
	 * until the job has written it whole (cijela).
	 */
	public static File novaDatoteka(long since) throws Exception {
		File best = null;
		for (int i = 0; i < 600; i++) {
			// Reset on each pass so a file overtaken by a newer one is not kept.
			best = null;
			File[] fs = pdfDir().listFiles();
			if (fs != null)
				for (File f : fs)
					if (f.isFile() && f.lastModified() >= since - 1000 && f.length() > 0 && vrsta(f) != null
							&& (best == null || f.lastModified() > best.lastModified())) best = f;
			// Only the newest file is tried, so the wait goes on while it is incomplete rather
			// than returning an older whole one.
			if (best != null && cijela(best)) return best;
			Thread.sleep(100);
		}
		throw new AssertionError(best == null ? "no file written to " + pdfDir() : best + " not written whole");
	}

	/** "pdf" or "xml" by the file's name or first bytes; null for a file of another kind. */
	static String vrsta(File f) throws Exception {
		String n = f.getName().toLowerCase();
		String s = pocetak(f);
		// The name alone is enough: a file named .pdf counts as a PDF whatever its bytes. Five
		// bytes cover "<?xml".
		if (n.endsWith(".pdf") || s.startsWith("%PDF")) return "pdf";
		if (n.endsWith(".xml") || s.startsWith("<?xml")) return "xml";
		return null;
	}

	private static String pocetak(File f) throws Exception {
		byte[] b = new byte[5];
		try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
			// read gives -1 on an empty file, which Math.max turns into an empty string.
			// ISO-8859-1 maps each byte to one char and cannot fail. A file gone since it was
			// listed reads as "", so only its name decides.
			return new String(b, 0, Math.max(0, in.read(b)), "ISO-8859-1");
		} catch (java.io.FileNotFoundException e) {
			return "";
		}
	}

	/**
	 * Whether the job has written the whole file: a PDF up to its %%EOF, an XML up to the closing
	 * tag of its root. Other files have no closing mark: wait for the job's closing message (kraj).
	 */
	public static boolean cijela(File f) throws Exception {
		String v = vrsta(f);
		// Throws rather than returning false, so zavrsena fails at once instead of spinning for 60
		// s.
		if (v == null) throw new AssertionError(f + " has no closing mark: wait for the job's closing message");
		// vrsta answers by the name even for a file that is not there, hence this check after it.
		if (!f.isFile()) return false;
		// trim lets a newline follow %%EOF or the closing tag.
		String s = new String(java.nio.file.Files.readAllBytes(f.toPath()), "ISO-8859-1").trim();
		if (v.equals("pdf")) return s.endsWith("%%EOF");
		// The first tag whose name does not start with ? or ! is the root, which skips the
		// declaration, comments and DOCTYPE. For "<?xml ...?><Document xmlns=...>", the root is
		// Document and the file is whole once it ends with "</Document>".
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<([^?!\\s/>]+)").matcher(s);
		return m.find() && s.endsWith("</" + m.group(1) + ">");
	}

	/** The file a job writes (a PDF or an XML), waited for up to 60 s until it is whole (cijela). */
	public static File zavrsena(File f) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (cijela(f)) return f;
			Thread.sleep(100);
		}
		throw new AssertionError(f + " not written whole");
	}

	/** Waits up to 60 s for the job's closing message, a label of c that starts with this text; returns it. */
	public static String kraj(Container c, String pocetak) throws Exception {
		for (int i = 0; i < 600; i++) {
			String s = onEdt(() -> {
				for (javax.swing.JLabel l : nadji(c, javax.swing.JLabel.class))
					if (l.getText() != null && l.getText().trim().startsWith(pocetak)) return l.getText().trim();
				return null;
			});
			if (s != null) return s;
			Thread.sleep(100);
		}
		throw new AssertionError("no message " + pocetak);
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

	/**
	 * Presses the button of c with this text on the Swing thread and waits until that is done, or
	 * until the modal message it opened shows (answer it with poruka).
	 */
	public static void klik(Container c, String text) throws Exception {
		AbstractButton b = onEdt(() -> gumb(c, text));
		// Queued rather than run inside onEdt: a click that opens a modal dialog would hold
		// invokeAndWait until the dialog closed, and the test could never answer it.
		SwingUtilities.invokeLater(b::doClick);
		// Returns once the click has been handled. If the click opened a modal dialog, its event
		// loop runs this empty task, so it returns while the dialog shows.
		onEdt(() -> null);
	}

	/** The text of the first label of c in this colour that is not blank (a form's message line). */
	public static String oznaka(Container c, java.awt.Color boja) throws Exception {
		return onEdt(() -> {
			for (javax.swing.JLabel l : nadji(c, javax.swing.JLabel.class))
				if (boja.equals(l.getForeground()) && l.getText() != null && l.getText().trim().length() > 0)
					return l.getText().trim();
			return null;
		});
	}

	/** Waits up to 30 s until the condition holds (a job that finishes after a modal message). */
	public static void dok(Callable<Boolean> uvjet) throws Exception {
		for (int i = 0; i < 300; i++) {
			// The condition runs on the test thread; one that reads Swing state wraps itself in
			// onEdt. A null answer counts as false.
			if (Boolean.TRUE.equals(uvjet.call())) return;
			Thread.sleep(100);
		}
		throw new AssertionError("condition not reached");
	}

	/**
	 * Waits up to 30 s for a showing file dialog (java.awt.FileDialog), answers it with this file
	 * of this folder and closes it, as a user who picks the file does; then waits until the job
	 * that asked, which goes on on the Swing thread, is done or shows its next modal window.
	 */
	public static void datoteka(File dir, String name) throws Exception {
		for (int i = 0; i < 300; i++) {
			boolean answered = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof java.awt.FileDialog && w.isShowing()) {
						java.awt.FileDialog fd = (java.awt.FileDialog) w;
						// The trailing separator lets getDirectory() and getFile() joined as plain
						// strings still make a path.
						fd.setDirectory(dir.getPath() + File.separator);
						fd.setFile(name);
						// Hiding the modal dialog ends its show, so the code that opened it goes
						// on and reads the file set here.
						fd.setVisible(false);
						return true;
					}
				return false;
			});
			if (answered) {
				// The opener resumes on the Swing thread; this empty task returns once it has
				// finished or shown its next modal window.
				onEdt(() -> null);
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no file dialog shown");
	}

	/**
	 * The button of c whose text, less the blanks around it, or whose tool tip is this (the
	 * padded texts of the list windows, the icon buttons of hr.obradex.button).
	 */
	public static AbstractButton gumbOpis(Container c, String text) {
		for (AbstractButton b : nadji(c, AbstractButton.class))
			if ((b.getText() != null && text.equals(b.getText().trim())) || text.equals(b.getToolTipText())) return b;
		throw new AssertionError("no button " + text);
	}

	/** A program's start, as its menu calls it (main with the session values). */
	public interface Start {
		void run() throws Exception;
	}

	/** Starts the program on the Swing thread, as its menu does, and returns its showing window of class k. */
	public static <T> T pokreni(Class<T> k, Start start) throws Exception {
		onEdt(() -> {
			start.run();
			return null;
		});
		return cekaj(k);
	}

	/** Whether a text field or label of c (at any depth) shows this text, trimmed. */
	public static boolean sadrzi(Container c, String tekst) throws Exception {
		return onEdt(() -> {
			for (JTextComponent t : nadji(c, JTextComponent.class))
				if (tekst.equals(t.getText().trim())) return true;
			for (javax.swing.JLabel l : nadji(c, javax.swing.JLabel.class))
				if (l.getText() != null && tekst.equals(l.getText().trim())) return true;
			return false;
		});
	}

	/**
	 * Closes every window as its user does: its closing listeners run first (most of the program's
	 * windows close their own database connection there), then it is disposed.
	 */
	public static void zatvoriSve() throws Exception {
		onEdt(() -> {
			for (Frame f : Frame.getFrames()) {
				// A frame already disposed gets no WINDOW_CLOSING, so its listeners do not run a
				// second time. dispose follows whatever the listeners did.
				if (f.isDisplayable()) f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING));
				f.dispose();
			}
			return null;
		});
	}

	/**
	 * Asserts that each text stands on a line of the PDF's text below the line of the one before (a
	 * page head's lines in their order, none printed over another).
	 */
	public static void redom(String pdf, String... dijelovi) {
		String[] l = pdf.split("\n");
		int i = -1;
		for (String d : dijelovi) {
			// Each text is looked for only below the previous match, so two texts on the same line
			// fail: with lines "A B" and "C", redom(pdf, "A", "B") fails.
			int j = i + 1;
			while (j < l.length && !l[j].contains(d)) j++;
			if (j == l.length) throw new AssertionError(d + " not on a line below line " + i + " in:\n" + pdf);
			i = j;
		}
	}

	/**
	 * Asserts that on page 1 of the PDF the text holding each string stands a line (8 points) or more below the one before
	 * (below as the text reads, so on a landscape page whose text runs up the page as well).
	 */
	public static void razmak(File pdf, String... dijelovi) throws Exception {
		List<Object[]> t = new ArrayList<Object[]>();
		PdfReader reader = new PdfReader(pdf.getPath());
		try {
			new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
				public void renderText(TextRenderInfo i) {
					Vector a = i.getBaseline().getStartPoint(), r = i.getBaseline().getEndPoint().subtract(a).normalize();
					// The baseline start's offset along the text's own up direction: horizontal
					// text on y = 700 gives 700, text running up the page at x = 50 gives -50.
					// Larger values read higher.
					t.add(new Object[] { i.getText(), a.get(Vector.I2) * r.get(Vector.I1) - a.get(Vector.I1) * r.get(Vector.I2) });
				}

				public void beginTextBlock() {
				}

				public void endTextBlock() {
				}

				public void renderImage(ImageRenderInfo i) {
				}
			});
		} finally {
			reader.close();
		}
		float y = Float.MAX_VALUE;
		for (String d : dijelovi) {
			Float n = null;
			for (Object[] o : t)
				if (n == null && ((String) o[0]).contains(d)) n = (Float) o[1];
			// At least 8 points below the previous text: after 700, the next must be at 692 or
			// lower. y starts at Float.MAX_VALUE, so the first text only has to be found.
			if (n == null || n > y - 8) throw new AssertionError(d + " at " + n + ", not a line below " + y);
			y = n;
		}
	}

	/**
	 * Asserts that each label and text field of the window (not those of a table or list in a scroll
	 * pane) shows at its preferred width and inside the window's content pane.
	 */
	public static void naSirini(javax.swing.JFrame w) throws Exception {
		onEdt(() -> {
			Container root = w.getContentPane();
			List<Component> l = new ArrayList<Component>(nadji(root, javax.swing.JLabel.class));
			l.addAll(nadji(root, JTextComponent.class));
			for (Component c : l) {
				// Labels and fields in a viewport or cell renderer pane are sized by their table
				// or list, not by their own preferred width.
				if (SwingUtilities.getAncestorOfClass(javax.swing.JViewport.class, c) != null
						|| SwingUtilities.getAncestorOfClass(javax.swing.CellRendererPane.class, c) != null)
					continue;
				// Measured in content-pane coordinates, so components nested in panels are checked
				// against the window's edges.
				java.awt.Rectangle r = SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), root);
				String n = c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : c.getClass().getSimpleName();
				if (c.getWidth() < c.getPreferredSize().width || r.x < 0 || r.x + r.width > root.getWidth())
					throw new AssertionError(n + " at x " + r.x + ", " + r.width + " wide of its " + c.getPreferredSize().width
							+ ", in a window " + root.getWidth() + " wide");
			}
			return null;
		});
	}

	/**
	 * Asserts that on no page of the PDF two words on different lines print over each other by more
	 * than a third of the smaller one's box (the rule of ../shared/overlap).
	 */
	public static void bezPreklapanja(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		try {
			for (int p = 1; p <= reader.getNumberOfPages(); p++) {
				List<Object[]> z = new ArrayList<Object[]>();
				new PdfReaderContentParser(reader).processContent(p, new RenderListener() {
					public void renderText(TextRenderInfo i) {
						String t = i.getText();
						Vector a = i.getBaseline().getStartPoint(), r = i.getBaseline().getEndPoint().subtract(a).normalize();
						float n = i.getFont().getWidth(t);
						for (int k = 0, e; k < t.length(); k = e) {
							while (k < t.length() && Character.isWhitespace(t.charAt(k))) k++;
							for (e = k; e < t.length() && !Character.isWhitespace(t.charAt(e)); e++);
							if (k == e) break;
							// the word's share of the text's width, by the widths of the font
							float f0 = n > 0 ? i.getFont().getWidth(t.substring(0, k)) / n : 0, f1 = n > 0 ? i.getFont().getWidth(t.substring(0, e)) / n : 1;
							float[] b = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
							// The word's box takes the corners at f0 and f1 on both the ascent and
							// the descent line, so it also holds for rotated text.
							for (LineSegment l : new LineSegment[] { i.getAscentLine(), i.getDescentLine() })
								for (float f : new float[] { f0, f1 }) {
									Vector u = l.getStartPoint(), w = l.getEndPoint();
									float x = u.get(Vector.I1) + (w.get(Vector.I1) - u.get(Vector.I1)) * f, y = u.get(Vector.I2) + (w.get(Vector.I2) - u.get(Vector.I2)) * f;
									b[0] = Math.min(b[0], x);
									b[1] = Math.min(b[1], y);
									b[2] = Math.max(b[2], x);
									b[3] = Math.max(b[3], y);
								}
							z.add(new Object[] { t.substring(k, e), b, a.get(Vector.I2) * r.get(Vector.I1) - a.get(Vector.I1) * r.get(Vector.I2) });
						}
					}

					public void beginTextBlock() {
					}

					public void endTextBlock() {
					}

					public void renderImage(ImageRenderInfo i) {
					}
				});
				for (int i = 0; i < z.size(); i++)
					for (int j = i + 1; j < z.size(); j++) {
						float[] b = (float[]) z.get(i)[1], c = (float[]) z.get(j)[1];
						// Words whose baselines lie within 0.5 points are on the same line and are
						// never compared, so touching neighbours on a line pass.
						if (Math.abs((Float) z.get(i)[2] - (Float) z.get(j)[2]) <= 0.5f) continue;
						float x = Math.min(b[2], c[2]) - Math.max(b[0], c[0]), y = Math.min(b[3], c[3]) - Math.max(b[1], c[1]);
						float m = Math.min((b[2] - b[0]) * (b[3] - b[1]), (c[2] - c[0]) * (c[3] - c[1]));
						// Fails when the overlap exceeds a third of the smaller box: 30×10 and
						// 12×10 boxes overlapping 5×10 give 50 > 120/3 = 40. Boxes of zero area
						// are skipped.
						if (x > 0 && y > 0 && m > 0 && x * y > m / 3)
							throw new AssertionError("page " + p + ": '" + z.get(i)[0] + "' over '" + z.get(j)[0] + "' in " + pdf);
					}
			}
		} finally {
			reader.close();
		}
	}
}
