/*
 * Drives the Ok programs for company 6401 through their Swing windows and static mains, then
 * checks the rows, the messages and the PDFs they leave. Each test seeds the tables it needs with
 * sql, starts a program through TestUtil.pokreni or picks up a dialog with cekaj, types and clicks
 * on the form, and reads results back with value or from the newest PDF. brisi runs both before
 * and after every test, so each test starts and ends with no rows of company 6401 and no tpica
 * codes 98 and 99. The ispod helper parses page 1 of a printed PDF to check the vertical order of
 * its texts.
 */
package hr.obradex.ok;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ok.ok05p01.Ok05p03;
import hr.obradex.ok.ok05p01.Ok05p03_1;
import hr.obradex.ok.ok21p01.Ok21p01;
import hr.obradex.ok.ok21p01.Ok21p01_1;
import hr.obradex.ok.ok21p01.Ok21p01_2;
import hr.obradex.ok.ok21p01.Ok21p01_3;
import hr.obradex.ok.ok22p01.Ok22p01;
import hr.obradex.ok.ok23p01.Ok23p01;
import hr.obradex.ok.ok23p01.Ok23p01_4;
import hr.obradex.sk.SkPodaci;

import java.awt.Color;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

/** Obrtničke knjige → Ulaz / Izlaz: Vrste pića, and the transfer from the URA book, on company 6401. */
public class OkUlazTest {

	/**
	 * Company on every seeded and deleted row; brisi deletes only this company's rows from
	 * TABLICE.
	 */
	static final int POD = 6401;
	/**
	 * Tables that brisi empties for POD; a table that a test writes to for POD must be listed
	 * here, or its rows survive into the next run.
	 */
	static final String[] TABLICE = { "tartikli_ok", "tporez", "tporgru", "tufa", "tufup", "tprepok", "tprepko", "tdnev_ok", "tbroj", "tchk", "tpir", "tpartner" };
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		// The connection is kept in con for the whole test and shared with brisi and every sql and
		// value call.
		con = db();
		// Clearing before the test as well means rows left by a run that stopped before its
		// AfterEach cannot change the counts asserted later.
		brisi();
	}

	@AfterEach
	void brisi() throws Exception {
		TestUtil.zatvori();
		for (String t : TABLICE)
			sql(con, "delete from " + t + " where poduzece = ?", POD);
		// tpica has no company: the test's codes
		sql(con, "delete from tpica where sifpic in (98, 99)");
	}

	/**
	 * Program arguments for company POD and program prg, built by TestUtil.args; every program
	 * below is started with them.
	 */
	static String[] args(String prg) {
		return TestUtil.args(POD, prg);
	}

	/** Types into the field that the label (trimmed, as the forms pad it) names. */
	static void upisi(Container f, String labela, String tekst) throws Exception {
		// The label search runs inside onEdt because it reads Swing components; the match is exact
		// after trim, so a label that differs in case or inner spaces is not found, and the
		// AssertionError names it.
		JTextComponent t = onEdt(() -> {
			for (JLabel l : nadji(f, JLabel.class))
				if (l.getText() != null && labela.equals(l.getText().trim())) return (JTextComponent) l.getLabelFor();
			throw new AssertionError("no field " + labela);
		});
		// Typing happens outside the onEdt block, through TestUtil.upisi, on the component that
		// the label points at through getLabelFor.
		TestUtil.upisi(t, tekst);
	}

	/**
	 * Selects the row of the first JTable in f whose column 0, turned to text and trimmed, equals
	 * sifra; each match replaces the selection, so with duplicates the last one stays selected,
	 * and with no match the selection is left as it was.
	 */
	static void odaberi(Container f, String sifra) throws Exception {
		onEdt(() -> {
			JTable jt = nadji(f, JTable.class).get(0);
			for (int i = 0; i < jt.getRowCount(); i++)
				if (sifra.equals(String.valueOf(jt.getValueAt(i, 0)).trim())) jt.setRowSelectionInterval(i, i);
			return null;
		});
	}

	/** Vrste pića: Dodavanje, Ispravak and Brisanje open the first commit's forms, which write tpica. */
	@Test
	void vrstePica() throws Exception {
		// The list program starts through its static main; the dialogs that its buttons open are
		// then picked up by class with cekaj.
		Ok21p01 f = TestUtil.pokreni(Ok21p01.class, () -> Ok21p01.main(args("Ok21p01")));
		TestUtil.klik(f, "Dodavanje");
		Ok21p01_1 d = cekaj(Ok21p01_1.class);
		// Rows of code, name and alcohol flag; the first uses 3, which the form rejects with the
		// first message, so the same code 98 is entered again with 1 and accepted.
		String[][] pica = { { "98", "Pivo", "3" }, { "98", "Pivo", "1" }, { "99", "Sok", "2" } };
		String[] poruke = { "Dozvoljno samo 1 ili 2 !", "Podaci dodani", "Podaci dodani" };
		// Each pass types into the same open dialog d and waits for the message at the same index
		// before the next row, so pica and poruke must stay in step.
		for (int i = 0; i < pica.length; i++) {
			upisi(d, "\u0160ifra pi\u0107a", pica[i][0]);
			upisi(d, "Naziv", pica[i][1]);
			upisi(d, "Alkohol", pica[i][2]);
			TestUtil.klik(d, "OK");
			SkPodaci.poruka(d, poruke[i]);
		}
		// The name is compared after trim, so any padding in the stored value does not matter.
		assertEquals("Sok", value(con, "select trim(nazpic) from tpica where sifpic = 99"));

		// The edit form works on the row selected in the list, so 98 is selected before Ispravak,
		// and sadrzi confirms that the form opened with the current name.
		odaberi(f, "98");
		TestUtil.klik(f, "Ispravak");
		Ok21p01_2 i = cekaj(Ok21p01_2.class);
		assertEquals(true, TestUtil.sadrzi(i, "Pivo"));
		upisi(i, "Naziv", "Pivo tamno");
		TestUtil.klik(i, "OK");
		SkPodaci.poruka(i, "Podaci promijenjeni");
		assertEquals("Pivo tamno", value(con, "select trim(nazpic) from tpica where sifpic = 98"));

		// Deleting needs 99 selected; the count read over con must be 0 as soon as the message has
		// shown.
		odaberi(f, "99");
		TestUtil.klik(f, "Brisanje");
		Ok21p01_3 b = cekaj(Ok21p01_3.class);
		TestUtil.klik(b, "OK");
		SkPodaci.poruka(b, "Podaci brisani !");
		assertEquals(0L, value(con, "select count(*) from tpica where sifpic = 99"));
	}

	/**
	 * Prihvat i knjiženje podataka iz knjige UR-a: the run ends with its commit, which the merge
	 * into tprepko left possible (no "Cannot commit when autoCommit is enabled").
	 */
	@Test
	void prijenosIzKnjigeUraBezGreske() throws Exception {
		// Seeds one partner, two tpir rows, two tchk rows and two invoices, each with one payment
		// in tufup whose autook is 0; the run is expected to set autook to 1 on both.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?,501,'Dobavljac')", POD);
		sql(con, "insert into tpir (poduzece, godina, sifpir, inpr, nazpir, sifun1, sifun2, sifun3) values"
				+ " (?,2026,10,1,'Prihod od prodaje',87401,87403,87404), (?,2026,20,2,'Materijal',87402,0,0)", POD, POD);
		sql(con, "insert into tchk (poduzece, program, redni, status) values (?,'Ok05p03',1,10), (?,'Ok05p03',2,20)", POD, POD);
		sql(con, "insert into tufa (poduzece, godina, oj, veza, redbru, sifpart, indik, iznospl, pdvodbi, pdv10, pdv23, pdv25,"
				+ " opis, vrprom) values (?,2026,1,1,41,501,1,125,0,0,0,25,'Materijal',1), (?,2026,1,2,42,501,1,250,0,0,0,50,"
				+ "'Alat',1)", POD, POD);
		sql(con, "insert into tufup (poduzece, godina, oj, veza, redbr, datupl, placeno, autook, tipnap) values"
				+ " (?,2026,1,1,1,'2026-03-20',125,0,1), (?,2026,1,2,1,'2026-03-21',250,0,1)", POD, POD);
		// System.err is swapped for an in-memory stream so that any autoCommit error printed
		// during the run can be searched; the finally block restores the original even when the
		// run or a wait fails.
		PrintStream err = System.err;
		ByteArrayOutputStream ispis = new ByteArrayOutputStream();
		System.setErr(new PrintStream(ispis, true));
		try {
			Ok05p03 f = TestUtil.pokreni(Ok05p03.class, () -> Ok05p03.main(args("Ok05p03")));
			onEdt(() -> {
				// Chooses the first entry of the first combo box and sets the fourth formatted
				// field to 1 before Prihvati; both are picked by position, so reordering the
				// form's fields changes what is set.
				nadji(f, JComboBox.class).get(0).setSelectedIndex(0);
				nadji(f, JFormattedTextField.class).get(3).setValue(Integer.valueOf(1));
				return null;
			});
			TestUtil.klik(f, "Prihvati");
			// Polls until the label drawn in Color.green.darker() reads the closing text.
			TestUtil.dok(() -> "Knjiženje završeno".equals(TestUtil.oznaka(f, Color.green.darker())));
			// the run's commit follows its closing message
			Thread.sleep(2000);
		} finally {
			System.setErr(err);
		}
		// The captured text is passed as the failure message, so any printed error shows in the
		// report.
		assertFalse(ispis.toString().contains("autoCommit"), ispis.toString());
		assertEquals(2L, value(con, "select count(*) from tufup where poduzece = ? and autook = 1", POD));
	}

	/**
	 * Prijenos iz knjige UR-a of an invoice paid in two payments and of one paid in part: only the
	 * paid one carries its PDV, and a second run over the same dates posts nothing more.
	 */
	@Test
	void prijenosIzKnjigeUraPdvPlacenog() throws Exception {
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?,501,'Dobavljac')", POD);
		sql(con, "insert into tpir (poduzece, godina, sifpir, inpr, nazpir, sifun1, sifun2, sifun3) values"
				+ " (?,2026,10,1,'Prihod od prodaje',87401,87403,87404), (?,2026,20,2,'Materijal',87402,0,0)", POD, POD);
		sql(con, "insert into tchk (poduzece, program, redni, status) values (?,'Ok05p03',1,10), (?,'Ok05p03',2,20)", POD, POD);
		// Invoice 41 totals 125 with 25 of PDV, invoice 42 totals 200 with 40 of PDV.
		sql(con, "insert into tufa (poduzece, godina, oj, veza, redbru, sifpart, indik, iznospl, pdvodbi, pdv10, pdv23, pdv25,"
				+ " opis, vrprom) values (?,2026,1,1,41,501,1,125,0,0,0,25,'Materijal',1), (?,2026,1,2,42,501,1,200,0,0,0,40,"
				+ "'Alat',1)", POD, POD);
		// Invoice 41 is paid 60 + 65 = 125, in full over two payments; invoice 42 is paid 80 of
		// its 200, in part.
		sql(con, "insert into tufup (poduzece, godina, oj, veza, redbr, datupl, placeno, autook, tipnap) values"
				+ " (?,2026,1,1,1,'2026-03-20',60,0,1), (?,2026,1,1,2,'2026-03-21',65,0,1), (?,2026,1,2,1,'2026-03-22',80,0,1)",
				POD, POD, POD);
		// Parameters handed to start; each run gets its own clone, so any change that start makes
		// to its array cannot carry into the second run.
		String[] par = { "1", "01/01/2026", "31/12/2026", "1" };
		// Time taken before the run, so novaDatoteka(t) picks the PDF that this run writes.
		long t = System.currentTimeMillis();
		new Ok05p03_1(args("Ok05p03")).start(par.clone());
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		// Formats with two decimals and the default locale's separator, e.g. 25 becomes 25,00
		// where the separator is a comma.
		DecimalFormat f = new DecimalFormat("0.00");
		// Only the fully paid invoice's PDV of 25 may show; the 40 belongs to the invoice paid 80
		// of 200.
		assertTrue(pdf.contains(f.format(25)) && !pdf.contains(f.format(40)), pdf);
		new Ok05p03_1(args("Ok05p03")).start(par.clone());
		// Read after the second run, which must leave the count where the first run left it.
		assertEquals(3L, value(con, "select count(*) from tdnev_ok where poduzece = ?", POD));
	}

	/** Grupe poreza → Štampa (Ok22p01_5) with two groups: the title, the column heads and the rows stand a line apart. */
	@Test
	void grupePorezaIspis() throws Exception {
		sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (?,1,'PDV 25 %'), (?,2,'PDV 13 %')", POD, POD);
		sql(con, "insert into tporgru (poduzece, sifpor, nazpor, porez1, porez2, porez3, porez4) values"
				+ " (?,1,'Opca grupa',1,0,0,0), (?,2,'Snizena grupa',2,0,0,0)", POD, POD);
		Ok22p01 f = TestUtil.pokreni(Ok22p01.class, () -> Ok22p01.main(args("Ok22p01")));
		// Waits over a second before taking t, so a file written while the form opened is not
		// taken as the new print on file systems that keep times to whole seconds.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(f, "[tampa");
		TestUtil.razmak(TestUtil.novaDatoteka(t), "Porezne grupe", "Naziv grupe poreza", "Opca grupa", "Snizena grupa");
	}

	/** Artikli → Štampa (Ok23p01_5) with two articles: the title, the range, the column heads and the rows stand a line apart. */
	@Test
	void artikliIspis() throws Exception {
		sql(con, "insert into tartikli_ok (poduzece, godina, sifart, nazart, jmjere, robgru, sifpor) values"
				+ " (?,2026,1,'Daska','m',1,1), (?,2026,2,'Ljepilo','kg',1,1)", POD, POD);
		Ok23p01 f = TestUtil.pokreni(Ok23p01.class, () -> Ok23p01.main(args("Ok23p01")));
		SkPodaci.pritisni(f, "[tampa");
		// The print options dialog is waited for by class before its button is clicked.
		Ok23p01_4 s = cekaj(Ok23p01_4.class);
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.klik(s, "\u0160tampa artikala");
		File pdf = TestUtil.novaDatoteka(t);
		TestUtil.razmak(pdf, "\u0160ifarnik artikala", "Od artikla", "Naziv artikla", "Daska", "Ljepilo");
		// Two further checks on the same file: no overlapping text, then ispod over the title, the
		// three range lines, the column head and the rows, in top to bottom order.
		TestUtil.bezPreklapanja(pdf);
		ispod(pdf, "\u0160ifarnik artikala", "Od artikla", "Od poreza", "Od robne grupe", "Naziv artikla", "Daska", "Ljepilo");
	}

	/** Asserts that each text on page 1 stands wholly under the one before it: its top under the other's bottom. */
	static void ispod(File pdf, String... dijelovi) throws Exception {
		// For each text, its ascent and descent y on page 1, or null until a render chunk
		// containing it is seen.
		float[][] y = new float[dijelovi.length][];
		PdfReader reader = new PdfReader(pdf.getPath());
		// Only page 1 is parsed, so texts on later pages are never found.
		new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
			public void renderText(TextRenderInfo i) {
				// The first chunk that contains a text wins; a text split over two chunks is not
				// matched, and every text must be found, since an entry left null makes the check
				// below throw.
				for (int k = 0; k < dijelovi.length; k++)
					if (y[k] == null && i.getText().contains(dijelovi[k]))
						y[k] = new float[] { i.getAscentLine().getStartPoint().get(Vector.I2), i.getDescentLine().getStartPoint().get(Vector.I2) };
			}

			// The block and image callbacks are required by RenderListener but play no part here.
			public void beginTextBlock() {
			}

			public void endTextBlock() {
			}

			public void renderImage(ImageRenderInfo i) {
			}
		});
		reader.close();
		// PDF y grows upward, so text k lies wholly below text k-1 when its top (ascent) is at or
		// under the other's bottom (descent); e.g. a top at 700 under a bottom at 705 passes.
		for (int k = 1; k < dijelovi.length; k++)
			assertTrue(y[k][0] <= y[k - 1][1], dijelovi[k] + " up to " + y[k][0] + ", " + dijelovi[k - 1] + " down to " + y[k - 1][1]);
	}
}
