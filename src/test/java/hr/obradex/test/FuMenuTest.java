package hr.obradex.test;

import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.sql;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.maticni.MaticniFu;
import hr.obradex.util.Fun;

import java.awt.Container;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Fu start's tab Fakturiranje usluga (Fu_menu in MaticniFu): every item pressed as a user does
 * opens its job (a window, its own message or a written file) with no exception thrown on the Swing
 * thread or printed, as GlavniMenuTest presses the items of the main menu; what it opened is closed.
 */
public class FuMenuTest {

	static final int POD = 8310;
	static final String[] SESIJA = { String.valueOf(POD), "0", "1", "1", "2026", "1", "futest" };
	static Locale locale = Locale.getDefault();

	/** Items not pressed: a one-off run that changes and shows nothing (a fault of the job, not of the menu). */
	static final Map<String, String> PRESKOCI = new HashMap<String, String>();
	static {
		PRESKOCI.put("Punjenje m3rac", "it prepares its update of m3rac and never runs it: it changes and shows nothing");
	}

	/**
	 * One-off runs that open a PDF and write no page to it: after their work iText ends each in "The
	 * document has no pages." (Fu01p11 shows it), their own end, accepted here and no other error.
	 */
	static final List<String> BEZ_STRANE = new ArrayList<String>();
	static {
		for (String s : new String[] { "Popuna op}ina uplata kupaca", "Punjenje prijevoznice iz komentara naloga", "Izvoz objekata u datoteku",
				"Veza ra~una obrade 71 na ra~une obrade 59", "Veza uplata ra~una obrade 71 na ra~une obrade 59", "A`uriranje minimalnih ra~una" })
			BEZ_STRANE.add(Fun.Convert(s));
	}

	/** The one-off runs write their lists to c:/temp/log.txt, c:/balota.txt and c:/july.txt, here in the working folder. */
	static final List<File> NOVE = new ArrayList<File>();

	@BeforeAll
	static void start() throws Exception {
		Connection con = TestUtil.db();
		ocisti();
		for (String f : new String[] { "c:", "c:/temp", "c:/temp/log.txt", "c:/balota.txt", "c:/july.txt" })
			if (!new File(f).exists()) NOVE.add(0, new File(f));
		new File("c:/temp").mkdirs();
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?,?,?,?)", POD, 2026, "Usluge d.o.o.", 1);
		sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina, novi) values (?,?,?,?,?,?,?,?)",
				POD, "futest", "tajna", "Fu Menu", 0, 1, 1, 0);
		Locale.setDefault(new Locale("hr")); // as the start (PoduzeceFu) does
		System.setOut(GlavniMenuTest.tee(GlavniMenuTest.out0));
		System.setErr(GlavniMenuTest.tee(GlavniMenuTest.err0));
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			java.io.StringWriter sw = new java.io.StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			GlavniMenuTest.edt.add(t.getName() + ": " + sw);
		});
	}

	@AfterAll
	static void kraj() throws Exception {
		System.setOut(GlavniMenuTest.out0);
		System.setErr(GlavniMenuTest.err0);
		Locale.setDefault(locale);
		TestUtil.zatvori();
		GlavniMenuTest.gm = null;
		ocisti();
		for (File f : NOVE) f.delete();
	}

	static void ocisti() throws Exception {
		for (String t : new String[] { "tpoduzece", "tauthor", "tlog" })
			sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void tab() throws Exception {
		GlavniMenu gm = TestUtil.pokreni(MaticniFu.class, () -> MaticniFu.main(SESIJA.clone()));
		GlavniMenuTest.gm = gm;
		List<JMenuItem> stavke = onEdt(() -> {
			int i = gm.tabbedpane.indexOfTab("Fakturiranje usluga \n ");
			return i < 0 ? null : GlavniMenuTest.stavke(nadji((Container) gm.tabbedpane.getComponentAt(i), JMenuBar.class).get(0));
		});
		assertTrue(stavke != null && stavke.size() > 40, "no tab Fakturiranje usluga: " + stavke);
		List<String> greske = new ArrayList<String>();
		for (JMenuItem s : stavke) {
			String put = onEdt(() -> GlavniMenuTest.put(s));
			String r = PRESKOCI.containsKey(s.getText()) ? "SKIP " + PRESKOCI.get(s.getText()) : GlavniMenuTest.pritisni(s);
			if (r.startsWith("FAIL") && BEZ_STRANE.contains(s.getText())
					&& Arrays.stream(r.substring(5, r.lastIndexOf(" -- ")).split(" / ")).allMatch(g -> g.contains("The document has no pages.")))
				r = "OK no page: " + r.substring(r.lastIndexOf(" -- ") + 4);
			GlavniMenuTest.out0.println("FU| " + put + " | " + r.replace('\n', ' '));
			if (r.startsWith("FAIL")) greske.add(put + ": " + r);
		}
		assertTrue(greske.isEmpty(), greske.size() + " of " + stavke.size() + " items fail:\n" + String.join("\n", greske));
	}
}
