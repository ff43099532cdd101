package hr.obradex.li;

import static hr.obradex.TestUtil.sql;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Container;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

/** The rows the li tests put into the test database, and their removal (companies 8900-8999). */
public class LiPodaci {

	/**
	 * brisi clears each of these tables for the test company. A table the li windows write that is
	 * not listed keeps its rows between runs and can break the counts the tests assert. Every
	 * table here needs a poduzece column.
	 */
	static final String[] TABLICE = { "tufa", "tufup", "tpartner", "tvirman", "tobrada_li", "takonl", "tautoizvod",
			"tufapri", "tmatvir", "ttipvir", "torgjed", "torgjed_sk", "tnap", "tvrprom_li", "tshema_gk", "tfinau",
			"tpdvsta_eu", "tsimbol", "tchk" };

	/** Presses the button (its text in 7-bit Croatian letters) and returns the text of the PDF it wrote. */
	public static String ispis(Container c, String gumb) throws Exception {
		// t is read before the click, so the file the click writes is not older than t.
		long t = System.currentTimeMillis();
		TestUtil.klik(c, Fun.Convert(gumb));
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
	}

	/** The formatted fields of c, in the order they were added. */
	public static List<JFormattedTextField> polja(Container c) throws Exception {
		return TestUtil.onEdt(() -> TestUtil.nadji(c, JFormattedTextField.class));
	}

	/** An amount as the reports print it. */
	public static String iznos(double d) {
		// Uses the default locale's separators with two decimals, so 1250 prints as "1,250.00" in
		// an English locale and "1.250,00" in a Croatian one.
		return new java.text.DecimalFormat("###,###,##0.00").format(d);
	}

	/** Removes every row of the company from the tables the li jobs read and write. */
	public static void brisi(Connection con, int pod) throws Exception {
		for (String t : TABLICE)
			sql(con, "delete from " + t + " where poduzece = ?", pod);
	}

	public static void partner(Connection con, int pod, int sifpart, String naziv) throws Exception {
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, zirorac, iban, vlapart, oib)"
				+ " values (?,?,?,'','Ulica 1','2360000-1101234567','HR1210010051863000160',?, '12345678903')", pod, sifpart,
				naziv, sifpart);
	}

	/** An invoice of the book (tufa) of oj 1, year 2026; veza = redbru. */
	public static void faktura(Connection con, int pod, int redbru, int sifpart, String opis, String datdvo,
			double iznos, int rjeseno) throws Exception {
		// datfak, datdvo and datknj all get datdvo. indik 1, statvir 0, broobr 0 and the empty
		// pozivo fields are the same for every invoice.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, veza, sifpart, opis, datfak, datdvo, datknj, iznospl,"
				+ " rjeseno, indik, statvir, broobr, pozivo1, pozivo2) values (?,2026,1,?,?,?,?,?,?,?,?,?,1,0,0,'','')", pod, redbru, redbru, sifpart,
				opis, java.sql.Date.valueOf(datdvo), java.sql.Date.valueOf(datdvo), java.sql.Date.valueOf(datdvo), iznos,
				rjeseno);
	}

	/** A payment (tufup) of the invoice with this veza. */
	public static void uplata(Connection con, int pod, int veza, int redbr, String datum, double iznos) throws Exception {
		sql(con, "insert into tufup (poduzece, godina, oj, veza, redbr, broizv, datupl, placeno, tipnap)"
				+ " values (?,2026,1,?,?,1,?,?,1)", pod, veza, redbr, java.sql.Date.valueOf(datum), iznos);
	}
}
