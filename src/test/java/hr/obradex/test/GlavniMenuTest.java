/*
 * Presses every item of every main-menu tab and fails an item if it opens nothing or leads to a
 * printed or uncaught exception. GlavniMenu is started once per variant with a seeded company and
 * a nivo 0 operator. Each tab's items are found through the menu bar whose listeners belong to
 * that menu's class. pritisni takes a snapshot of the showing windows and the output size, clicks,
 * waits for the Swing queue to drain, records new windows or a fresh PDF, and closes them as a
 * user would. It then splits the captured output and the uncaught exceptions into what came before
 * closing and what came after. start redirects System.out and System.err and installs the
 * exception handler; kraj restores them, together with the Locale and IniXml.opcije.
 */
package hr.obradex.test;

import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.IniXml;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Every job from the program's start: GlavniMenu opened with the session of an operator of nivo 0
 * on a company of its own, every tab's menu bar, every item pressed as a user does. Each item must
 * open its job (a window, its own message or a written file) with no exception thrown on the Swing
 * thread or printed (the menus catch and print); what it opened is closed again.
 */
public class GlavniMenuTest {

	static final int POD = 8300;
	/**
	 * Index 0 is the company and index 1 the nivo (stavkePoPravima sets it to "1"); the last
	 * element matches the operator inserted in start.
	 */
	static final String[] SESIJA = { String.valueOf(POD), "0", "1", "1", "2026", "1", "gmtest" };

	/**
	 * Items not pressed (label, or menu:label): they end the program or start another program, or
	 * the menu names no program for them (a placeholder key such as "xxxx" and no branch in its
	 * actionPerformed, or a divider line drawn as an item).
	 */
	static final Map<String, String> PRESKOCI = new java.util.HashMap<String, String>();
	static {
		PRESKOCI.put("Izlaz", "hides the main menu: the end of the program");
		PRESKOCI.put("Podr\u0161ka - spajanje na Example Software", "downloads and starts TeamViewer");
		String nema = "the menu names no program for it";
		for (String s : new String[] { "Ok_menu:Virmani", "Ok_menu:Uplatnice", "Ok_menu:Listanje svih kartica materijala",
				"Ok_menu:Promet po kontima i kolonama", "Os_menu:Otpis OSA", "Os_menu:Prijenos inventurnog stanja",
				"Oa_menu:Otpis OSA", "Oa_menu:Prijenos inventurnog stanja", "Oa_menu:----------", "Oa_menu:--------------" })
			PRESKOCI.put(s, nema);
	}

	/**
	 * GRESKA matches any output line naming Exception, Error, ERROR or Unresolved compilation,
	 * except "at" frame lines and "Caused by" lines, so each trace counts once by its head line.
	 * IZVOR captures a program frame such as hr.obradex.a.B.c(B.java:10).
	 */
	static final Pattern GRESKA = Pattern.compile("(?m)^(?!\\s*at |Caused by).*(Exception|Error|ERROR|Unresolved compilation).*$");
	static final Pattern IZVOR = Pattern.compile("(?m)^\\s*at (hr\\.obradex\\.[^(]+\\([^)]*\\))");
	/**
	 * Collects everything printed by any thread; every access synchronizes on it.
	 */
	static final ByteArrayOutputStream ispis = new ByteArrayOutputStream();
	/**
	 * Holds uncaught exceptions as the thread name plus the full trace. It is synchronized because
	 * the handler runs on whichever thread threw.
	 */
	static final List<String> edt = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * The original streams, kept so they can be restored and used for the test's own report lines,
	 * which must not enter ispis.
	 */
	static PrintStream out0 = System.out, err0 = System.err;
	static Properties opcije;
	static Locale locale = Locale.getDefault();
	static GlavniMenu gm;
	static String varijanta;

	@BeforeAll
	static void start() throws Exception {
		Connection con = TestUtil.db();
		// Cleans before seeding so rows from a run that never reached kraj cannot collide with the
		// inserts.
		ocisti();
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?,?,?,?)", POD, 2026, "Glavni Menu d.o.o.", 1);
		sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, novi) values (?,?,?,?,?,?,?,?)",
				POD, "gmtest", "tajna", "Glavni Menu", 0, 1, 1, 0);
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla, tipskla, fiskal) values (?,?,?,?,?)", POD, 1, "Skladište 1", 1, 0);
		// the hours type of the annual leave (szpr 20), which the yearly transfer of leave (Od90p11) reads on opening
		sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, szpr) values (?,?,?,?)", POD, 20, "Godišnji odmor", 20);
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, ira, fiskal) values (?,?,?,?,?)", POD, 1, 0, 1, 0);
		// every optional tab shows with the settings that Blue.properties ships
		opcije = (Properties) IniXml.opcije.clone();
		Locale.setDefault(new Locale("hr")); // as the start (Poduzece) does
		System.setOut(tee(out0));
		System.setErr(tee(err0));
		// Exceptions that reach the default handler, including those on the Swing thread, are
		// recorded rather than only printed.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			java.io.StringWriter sw = new java.io.StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			edt.add(t.getName() + ": " + sw);
		});
	}

	@AfterAll
	static void kraj() throws Exception {
		System.setOut(out0);
		System.setErr(err0);
		Locale.setDefault(locale);
		IniXml.opcije.clear();
		IniXml.opcije.putAll(opcije);
		TestUtil.zatvori();
		ocisti();
	}

	/** The test company's rows, in every table that has a company column. */
	static void ocisti() throws Exception {
		Connection con = TestUtil.db();
		// Lists every base table in the public schema that has a poduzece column; the join with
		// information_schema.tables leaves views out.
		for (Object[] t : TestUtil.rows(con, "select table_name from information_schema.columns where table_schema = 'public'"
				+ " and column_name = 'poduzece' and table_name in (select table_name from information_schema.tables"
				+ " where table_schema = 'public' and table_type = 'BASE TABLE')"))
			sql(con, "delete from " + t[0] + " where poduzece::text = ?", String.valueOf(POD));
	}

	/**
	 * Writes every byte both to the original stream and to ispis, with autoflush on.
	 */
	static PrintStream tee(PrintStream p) {
		return new PrintStream(new OutputStream() {
			public void write(int b) {
				p.write(b);
				synchronized (ispis) {
					ispis.write(b);
				}
			}

			public void write(byte[] b, int o, int n) {
				p.write(b, o, n);
				synchronized (ispis) {
					ispis.write(b, o, n);
				}
			}
		}, true);
	}

	@ParameterizedTest(name = "{0}")
	@ValueSource(strings = { "Mat_menu", "Mp_menu", "Vp_menu", "Li_menu", "Ira_menu", "Pdv_menu", "Sk_menu", "Sd_menu",
			"Gk_menu", "Bl_menu", "Ka_menu", "Od_menu", "Ug_menu", "Os_menu", "Oa_menu", "Ok_menu", "Inv_menu",
			"StatMP_menu", "StatVP_menu", "Veterina_menu", "Ma_menu", "Ff_menu", "Uu_menu", "Inu_menu", "Ddk_menu", "Diona_menu" })
	void tab(String menu) throws Exception {
		// Only Inu_menu and Ddk_menu need their own variant; every other tab shares "", so the
		// main menu is built once for them.
		glavniMenu(menu.equals("Inu_menu") || menu.equals("Ddk_menu") ? menu : "");
		// Picks the menu bar where some item's listener class name starts with hr.obradex.test.
		// plus the menu, e.g. Sk_menu or one of its inner classes.
		List<JMenuItem> stavke = onEdt(() -> {
			for (Component p : gm.tabbedpane.getComponents())
				for (JMenuBar mb : nadji((java.awt.Container) p, JMenuBar.class)) {
					List<JMenuItem> l = new ArrayList<JMenuItem>();
					for (int i = 0; i < mb.getMenuCount(); i++) stavke(mb.getMenu(i), l);
					for (JMenuItem s : l)
						for (java.awt.event.ActionListener a : s.getActionListeners())
							if (a.getClass().getName().startsWith("hr.obradex.test." + menu)) return l;
				}
			return null;
		});
		assertTrue(stavke != null && !stavke.isEmpty(), "no tab holds " + menu);
		List<String> greske = new ArrayList<String>();
		for (JMenuItem s : stavke) {
			String put = onEdt(() -> put(s));
			// A menu-specific key wins over the plain label.
			String r = PRESKOCI.getOrDefault(menu + ":" + s.getText(), PRESKOCI.get(s.getText()));
			r = r == null ? pritisni(s) : "SKIP " + r;
			// Reports each item on the original stdout, which bypasses ispis, so the report line
			// is never read as an error.
			out0.println("GM| " + menu + " | " + put + " | " + r.replace('\n', ' '));
			if (r.startsWith("FAIL")) greske.add(put + ": " + r);
		}
		// Fails once at the end with every failing item listed, so one broken item does not hide
		// the others.
		assertTrue(greske.isEmpty(), greske.size() + " of " + stavke.size() + " items fail:\n" + String.join("\n", greske));
	}

	/** PDV's Stavke PDV obrasca opens its own items (Pd61p01) alone, not those of 30.06.2013 (Pd31p01) too. */
	@Test
	void stavkePdvObrasca() throws Exception {
		glavniMenu("");
		JMenuItem s = onEdt(() -> {
			for (Component p : gm.tabbedpane.getComponents())
				for (JMenuBar mb : nadji((java.awt.Container) p, JMenuBar.class))
					for (JMenuItem x : stavke(mb))
						if (put(x).equals("Obra\u010dun PDV-a > Stavke PDV obrasca")) return x;
			return null;
		});
		// "OK Pd61p01" means exactly one window opened and nothing failed, so Pd31p01 must not
		// appear beside it.
		assertEquals("OK Pd61p01", pritisni(s));
	}

	/** An operator of nivo 1 (novi_menu 1) sees the items whose programs his groups hold. */
	@Test
	void stavkePoPravima() throws Exception {
		glavniMenu("");
		// Builds the two menus directly with a nivo 1 session, novi_menu 1 and a program list v
		// holding one program name per row.
		String[] s = SESIJA.clone();
		s[1] = "1";
		Vector<Object> v = new Vector<Object>();
		for (String p : new String[] { "Pd52p01", "Pd42p01", "Pd22p01", "Ug40p01" }) v.add(new Vector<Object>(List.of(p)));
		IniXml.opcije.put("novi_menu", "1");
		List<String> l = new ArrayList<String>();
		onEdt(() -> {
			for (JMenuBar mb : List.of(new Pdv_menu(s, gm, v).getJMenuBar(), new Ug_menu(s, gm, v).getJMenuBar()))
				for (JMenuItem x : stavke(mb)) l.add(x.getText());
			return null;
		});
		assertTrue(l.containsAll(List.of("PDV obrazac 2014", "PDV obrazac EU", "PDV obrazac - 01.01.2013", "\u0160ifarnik suradnika")), l.toString());
	}

	static List<JMenuItem> stavke(JMenuBar mb) {
		List<JMenuItem> l = new ArrayList<JMenuItem>();
		for (int i = 0; i < mb.getMenuCount(); i++) stavke(mb.getMenu(i), l);
		return l;
	}

	/** The main menu as the start opens it; Inu_menu and Ddk_menu need their company switch. */
	static void glavniMenu(String v) throws Exception {
		// Keeps the current main menu when the variant is unchanged.
		if (gm != null && v.equals(varijanta)) return;
		if (gm != null) onEdt(() -> {
			gm.dispose();
			return null;
		});
		Connection con = TestUtil.db();
		// The tcheck row for Gk23p01_103 exists only for the Inu_menu variant, and DDKMenu is
		// "true" only for Ddk_menu.
		sql(con, "delete from tcheck where poduzece = ? and program = 'Gk23p01_103'", POD);
		if (v.equals("Inu_menu"))
			sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Gk23p01_103', 'PODUZECE', 'VERA')", POD);
		IniXml.opcije.put("DDKMenu", String.valueOf(v.equals("Ddk_menu")));
		varijanta = v;
		gm = TestUtil.pokreni(GlavniMenu.class, () -> GlavniMenu.main(SESIJA.clone()));
	}

	/**
	 * JMenu extends JMenuItem, so it must be tested first; otherwise submenus would be added as
	 * items and their contents missed. Separators are skipped.
	 */
	static void stavke(JMenu m, List<JMenuItem> l) {
		for (Component c : m.getMenuComponents())
			if (c instanceof JMenu) stavke((JMenu) c, l);
			else if (c instanceof JMenuItem) l.add((JMenuItem) c);
	}

	/**
	 * Builds a path such as "Obračun PDV-a > Stavke PDV obrasca". An item's parent is its menu's
	 * JPopupMenu, so the walk jumps to the popup's invoker to reach the JMenu.
	 */
	static String put(JMenuItem s) {
		String p = s.getText();
		for (Component c = s.getParent(); c != null; c = c.getParent()) {
			if (c instanceof javax.swing.JPopupMenu) c = ((javax.swing.JPopupMenu) c).getInvoker();
			if (c instanceof JMenu) p = ((JMenu) c).getText() + " > " + p;
			if (c instanceof JMenuBar) break;
		}
		return p;
	}

	/**
	 * Presses the item, waits for what it opens, closes that and tells OK (with what opened) or FAIL
	 * (with the exception and where it comes from).
	 */
	static String pritisni(JMenuItem s) throws Exception {
		if (!s.isEnabled()) return "SKIP disabled";
		Set<Window> prije = prozori();
		long t0 = System.currentTimeMillis();
		int od = velicina();
		edt.clear();
		// Uses invokeLater rather than waiting on the click, because an item that shows a modal
		// dialog keeps doClick from returning until that dialog closes.
		SwingUtilities.invokeLater(s::doClick);
		// False when the queue does not drain within 20 s; this is reported as a failure below.
		boolean miruje = miruje(20000);
		List<String> otvoreno = new ArrayList<String>();
		// Polls up to 30 times at 50 ms for a new showing window or a freshly written PDF.
		for (int i = 0; i < 30 && otvoreno.isEmpty(); i++) {
			for (Window w : noviProzori(prije)) otvoreno.add(opis(w));
			if (otvoreno.isEmpty() && novaDatoteka(t0)) otvoreno.add("file");
			if (otvoreno.isEmpty()) Thread.sleep(50);
		}
		miruje(5000);
		// what is printed once the job's own window is being closed tells of the closing
		int zat = -1, zatEdt = -1;
		// Runs up to 20 rounds, since closing one window can open another, such as a confirmation.
		for (int i = 0; i < 20; i++) {
			List<Window> novi = noviProzori(prije);
			if (novi.isEmpty()) break;
			for (Window w : novi) {
				String o = opis(w);
				if (!otvoreno.contains(o)) otvoreno.add(o);
				// Marks the output and edt positions at the first non-message window. Errors after
				// that point are listed as "on closing" without failing the item.
				if (zat < 0 && !o.startsWith("message")) {
					zat = velicina();
					zatEdt = edt.size();
				}
				zatvori(w);
			}
			miruje(5000);
		}
		Thread.sleep(100);
		byte[] b;
		synchronized (ispis) {
			b = ispis.toByteArray();
		}
		List<String> e = new ArrayList<String>(edt);
		// If only messages opened, all output counts as the job's own.
		if (zat < 0) {
			zat = b.length;
			zatEdt = e.size();
		}
		// The job's errors are the output between od and zat; e.g. od 1000 and zat 1400 give 400
		// bytes to scan.
		List<String> g = greske(new String(b, od, zat - od), e.subList(0, zatEdt));
		List<String> pri = greske(new String(b, zat, b.length - zat), e.subList(zatEdt, e.size()));
		if (!pri.isEmpty()) otvoreno.add("on closing: " + String.join(" / ", pri));
		if (!miruje) g.add("the Swing thread is busy after 20 s");
		// Shows the main menu again so the remaining items can still be pressed.
		if (!onEdt(() -> gm.isShowing())) { // the change of operator goes back to the start
			otvoreno.add("main menu closed");
			onEdt(() -> {
				gm.setVisible(true);
				return null;
			});
		}
		// An item that opened nothing and raised nothing fails as "nothing opened".
		if (g.isEmpty() && otvoreno.isEmpty()) g.add("nothing opened");
		return (g.isEmpty() ? "OK " : "FAIL " + String.join(" / ", g) + " -- ") + String.join(", ", otvoreno);
	}

	/** Each exception printed or thrown on the Swing thread: its message and its first frame of the program. */
	static List<String> greske(String tekst, List<String> naEdt) {
		List<String> g = new ArrayList<String>();
		// Cuts each trace to its first line plus the first hr.obradex frame. For example, "main:
		// java.lang.X\n\tat java.a(A)\n\tat hr.obradex.b.C.d(C.java:5)" becomes "main: java.lang.X
		// at hr.obradex.b.C.d(C.java:5)". A trace without such a frame is kept whole.
		for (String e : naEdt) g.add(e.replaceAll("(?s)\n.*?(hr\\.obradex[^(]+\\([^)]*\\)).*", " at $1"));
		for (Matcher m = GRESKA.matcher(tekst); m.find();) {
			// Looks only at the frame, "..." and "Caused by" lines directly after the match, so
			// the frame found belongs to this trace and not a later one.
			Matcher a = IZVOR.matcher(tekst.substring(m.end()).replaceAll("(?s)^((?:\\r?\\n\\s*(?:at |\\.\\.\\.|Caused by)[^\\n]*)*).*", "$1"));
			String e = m.group().trim() + (a.find() ? " at " + a.group(1) : "");
			// The same message and frame are listed once.
			if (!g.contains(e)) g.add(e);
		}
		return g;
	}

	static int velicina() {
		synchronized (ispis) {
			return ispis.size();
		}
	}

	/**
	 * The latch task runs only after every event queued before it, so true means the queue drained
	 * up to that point.
	 */
	static boolean miruje(long ms) throws Exception {
		CountDownLatch l = new CountDownLatch(1);
		SwingUtilities.invokeLater(l::countDown);
		return l.await(ms, TimeUnit.MILLISECONDS);
	}

	static Set<Window> prozori() throws Exception {
		return onEdt(() -> {
			Set<Window> s = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
			// Only showing windows count, so windows hidden or disposed by earlier items are
			// ignored.
			for (Window w : Window.getWindows())
				if (w.isShowing()) s.add(w);
			return s;
		});
	}

	static List<Window> noviProzori(Set<Window> prije) throws Exception {
		List<Window> l = new ArrayList<Window>();
		for (Window w : prozori())
			if (!prije.contains(w)) l.add(w);
		return l;
	}

	static boolean novaDatoteka(long t0) {
		File[] fs = TestUtil.pdfDir().listFiles();
		// Any PDF-directory file modified at or after one second before t0 counts as new.
		if (fs != null) for (File f : fs)
			if (f.lastModified() >= t0 - 1000) return true;
		return false;
	}

	/**
	 * Message windows are described by their message text (the first element of an array, or a
	 * label's or text component's text); other windows by their class name.
	 */
	static String opis(Window w) throws Exception {
		return onEdt(() -> {
			List<JOptionPane> p = nadji(w, JOptionPane.class);
			Object m = p.isEmpty() ? null : p.get(0).getMessage();
			if (m instanceof Object[]) m = ((Object[]) m)[0];
			if (m instanceof javax.swing.JLabel) m = ((javax.swing.JLabel) m).getText();
			if (m instanceof javax.swing.text.JTextComponent) m = ((javax.swing.text.JTextComponent) m).getText();
			if (!p.isEmpty()) return "message \"" + String.valueOf(m).trim() + "\"";
			return w.getClass().getSimpleName();
		});
	}

	/**
	 * As a user closes it: a message by its No/Cancel button or else its first, a file dialog
	 * cancelled, a window closed (its closing listeners close its connection) and disposed.
	 */
	static void zatvori(Window w) throws Exception {
		// Also runs through invokeLater, since a pressed button can open another modal dialog.
		SwingUtilities.invokeLater(() -> {
			List<JOptionPane> p = nadji(w, JOptionPane.class);
			List<JFileChooser> fc = nadji(w, JFileChooser.class);
			if (!p.isEmpty()) {
				AbstractButton b = null;
				for (AbstractButton x : nadji(p.get(0), AbstractButton.class))
					if (b == null || List.of("Ne", "No", "Odustani", "Cancel").contains(x.getText())) b = x;
				if (b != null) b.doClick();
				else w.dispose();
			} else if (!fc.isEmpty()) fc.get(0).cancelSelection();
			else if (w instanceof FileDialog) w.setVisible(false);
			else {
				// WINDOW_CLOSING lets the window's listeners run first; dispose then removes the
				// window even if its close operation only hides it.
				w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
				w.dispose();
			}
		});
	}
}
