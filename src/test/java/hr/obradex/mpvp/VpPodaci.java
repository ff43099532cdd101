package hr.obradex.mpvp;

import hr.obradex.TestUtil;

import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

/**
 * Rows the wholesale (vp01-vp06) tests share: a company with two partners, two articles (goods
 * and a service), one warehouse and its movement types, one receipt and two invoices; and the
 * clean-up of every table those programs write for a company.
 */
public class VpPodaci {

	/** Tables the vp01-vp06 programs write, emptied for the test company. */
	static final String[] TABLICE = { "tizdsta_vp", "tizdgla_vp", "tprista_vp", "tprigla_vp", "tizdstad_vp", "tizdglad_vp", "tpristad_vp",
			"tpriglad_vp", "tpredsta_vp", "tpredgla_vp", "tnalsta_vp", "tnalgla_vp", "tzalihe", "ttecaj", "tvalute", "tugovori", "tugosta",
			"tbroj", "tchk", "tprg", "tcijene", "tzalihe_mp", "tkomentar", "tnotes", "tbook", "tprelgla_vp", "tprelsta_vp", "tracgla", "traccfg",
			"tractxt", "tractxt_lang", "tdobart_mp", "tvrprom", "tskladis", "tartikli", "tpartner", "tporgru", "tobracpp", "tpoduzece" };

	/**
	 * Clearing first means rows left by an aborted run cannot collide with the inserts below.
	 */
	public static void osnovno(Connection con, int pod) throws Exception {
		pocisti(con, pod);
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Veletrgovina d.o.o.', 1)", pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib) values (?, 1, 'Kupac Jedan', 1, '12345678903'), (?, 2, 'Dobavljac Dva', 2, '98765432106')", pod, pod);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifrogr, ambalaza, sifpor, pet) values (?, 1, 'Vijak M8', 'kom', 1, 'R', 1, 0), (?, 2, 'Servis stroja', 'h', 2, 'U', 1, 0)", pod, pod);
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Glavno skladiste')", pod);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije, avans) values (?, 1, 'Primka', 1, 0, 0, 1, 0), (?, 2, 'Prodaja', 2, 0, 0, 1, 0)", pod, pod);
		TestUtil.sql(con, "insert into tporgru (poduzece, sifpor, nazpor, porez1) values (?, 1, 'PDV 25', 25)", pod);
	}

	/** Primka: 10 kom artikla 1 od dobavlja~a 2 po fakturnoj 5.00, rabat 0.50 po komadu, VP cijena 8.00. */
	public static void primka(Connection con, int pod) throws Exception {
		TestUtil.sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, brstapri, brtrgok, datpri, sifpart, komentar, sifprom, brdost, datdost, brrac,"
				+ " datrac, transdoc, dattrans, doprsa, sysdat, status, kor_ime) values (?, 1, 2026, 1, 0, 0, '2026-01-05', 2, ' ', 1, ' ', '2026-01-05', 'R-5',"
				+ " '2026-01-04', ' ', '2026-01-05', ' ', '2026-01-05', 0, 'oper')", pod);
		// Worked numbers: the net purchase price is 5.00 − 0.50 = 4.50, and 10 kom at VP price
		// 8.00 come to 80.00.
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, jrabat,"
				+ " jtros1, jtros2, jtros3, jnabvrije, vpcije) values (?, 1, 2026, '2026-01-05', 1, 1, 1, 2, 10, 5, 5, 0.5, 0, 0, 0, 4.5, 8)", pod);
	}

	/** Izdatnica s fakturom: artikl 1 (kol, cijena 8.00, rabat 2.00) i usluga 2 (1 h po 100.00). */
	public static void izdatnica(Connection con, int pod, int broj, String datum, double kol) throws Exception {
		TestUtil.sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tipizda, obracpp, rokdvo, izdat, komentar)"
				+ " values (?, ?, 2026, ?::date, 1, 1, 2, ?::date, ?, 1, 1, 1, 15, '', ' ')", pod, broj, datum, datum, broj);
		// The base is quantity × 8.00 less a 2.00 discount. With kol 3: osn = 22.00, vpmarz =
		// 22.00 − 3 × 4.50 = 8.50 and vporez1 = 5.50. The service row has a fixed margin of 40 and
		// tax of 25 on 100.00.
		double osn = kol * 8 - 2;
		TestUtil.sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpmarz, vpcije, vtroizvo,"
				+ " vporez1, vporez2, vporez3, stopapos, stopafix, sifpor, vrabat, rabsta, nazart, jm, broobr, tip, pet)"
				+ " values (?, ?, 2026, 1, 1, ?::date, 1, 2, 1, ?, ?, 8, 0, ?, 0, 0, 25, 0, 1, 2, 0, 'Vijak M8', 'kom', 0, '1', 0),"
				+ " (?, ?, 2026, 2, 2, ?::date, 1, 2, 1, 1, 40, 100, 0, 25, 0, 0, 25, 0, 1, 0, 0, 'Servis stroja', 'h', 0, '1', 0)",
				pod, broj, datum, kol, osn - kol * 4.5, osn * 0.25, pod, broj, datum);
	}

	/**
	 * Opens a window as its menu does, sets its fields (name, value pairs: text for a text field,
	 * "true"/"false" for a check box), presses the button with this text and returns the text of
	 * the PDF it writes.
	 */
	public static <T extends Window> String ispis(Callable<Object> otvori, Class<T> k, String gumb, String... polja) throws Exception {
		T f = otvori(otvori, k, polja);
		// The time is taken before the click, so only a PDF written afterwards counts.
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			// The click runs on the Swing thread, as a user's would.
			TestUtil.gumb(f, gumb).doClick();
			return null;
		});
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	/** The dates of a report window covering the fixture's year. */
	public static final String[] DATUMI = { "w_datumod", "01/01/2026", "w_datumdo", "31/12/2026" };

	/** Opens report window k through its main as the menu does, sets fields, presses Štampa: the PDF's text. */
	public static String pdf(int pod, Class<? extends Window> k, String... polja) throws Exception {
		return ispis(() -> {
			// The cast to Object passes the String[] as main's single argument instead of
			// spreading it as invoke's varargs.
			k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(pod, k.getSimpleName()));
			return null;
		}, k, "Štampa", polja);
	}

	public static void sadrzi(String pdf, String... s) {
		// The message carries the whole PDF text, so a failure shows what was printed.
		for (String x : s) org.junit.jupiter.api.Assertions.assertTrue(pdf.contains(x), x + " not in\n" + pdf);
	}

	/** Opens a window as its menu does and sets its fields; returns the showing window. */
	public static <T extends Window> T otvori(Callable<Object> otvori, Class<T> k, String... polja) throws Exception {
		TestUtil.onEdt(otvori);
		T f = TestUtil.cekaj(k);
		// Arguments come in name, value pairs. A trailing name without a value is ignored.
		for (int i = 0; i + 1 < polja.length; i += 2) {
			Object c = polje(f, polja[i]);
			String v = polja[i + 1];
			if (c instanceof JTextComponent) TestUtil.upisi((JTextComponent) c, v);
			// commitEdit makes a formatted field take the typed text as its value. On a
			// ParseException the field keeps its earlier value. The else ties to this branch, so
			// check boxes are only set when the field is not a formatted one.
			if (c instanceof javax.swing.JFormattedTextField) TestUtil.onEdt(() -> {
				try {
					((javax.swing.JFormattedTextField) c).commitEdit();
				} catch (java.text.ParseException e) {
				}
				return null;
			});
			else if (c instanceof AbstractButton) TestUtil.onEdt(() -> {
				((AbstractButton) c).setSelected(Boolean.parseBoolean(v));
				return null;
			});
		}
		return f;
	}

	/** The value of a field of the window (any visibility, declared here or in a superclass). */
	public static Object polje(Object o, String ime) throws Exception {
		// The search walks up the superclasses, and the nearest declaring class wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(ime);
				f.setAccessible(true);
				// A static field is read with a null receiver.
				return f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : o);
			} catch (NoSuchFieldException e) {
			}
		}
		// Raised as an AssertionError so a misspelt field name fails the test.
		throw new AssertionError("no field " + ime);
	}

	/** Stanje artikla 1 u skladi{tu 1 (tzalihe_mp) i njegove cijene (tcijene: cijena1 koju ~ita ponuda, VP cijena cijena2), 8.00. */
	public static void zalihe(Connection con, int pod) throws Exception {
		// Worked numbers: stock 4 = 10 in − 6 out; value 18 = 45 − 27, which is 4.50 per piece.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 1, 2026, 1, 0, 0, 4, 18, 10, 45, 6, 27)", pod);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2, cijena3, flag)"
				+ " values (?, 1, 1, 1, 1, '2026-01-05', 8, 8, 0, 0)", pod);
	}

	public static void pocisti(Connection con, int pod) throws Exception {
		// Open windows are closed before their rows are deleted.
		TestUtil.zatvori();
		for (String t : TABLICE)
			if (TestUtil.value(con, "select to_regclass(?)", t) != null) TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
	}
}
