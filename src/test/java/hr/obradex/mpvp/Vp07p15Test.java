/*
 * Checks the OPZ-STAT-1 report end to end. pripremi seeds two customers and four outgoing invoices
 * under company POD, and each invoice's payment rows trigger one reporting rule. Each test runs
 * the report bean through izvjesce with an argument array from par, then citaj reads the written
 * XML back through JAXB for the assertions. pocisti runs before and after every test and clears
 * the company's rows and the output folder mapa, so no run sees another's data. The aggregator
 * test writes two files into mapa and then has the Vp07p15_2 window merge them.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p15.Vp07p15;
import hr.obradex.mpvp.vp07p15.Vp07p15_1;
import hr.obradex.mpvp.vp07p15.Vp07p15_2;
import hr.obradex.sk.sk14p01.Sk14p01_1;
import hr.obradex.util.Fun;
import hr.obradex.xml.opzstat1.ObrazacOPZ;
import hr.obradex.xml.opzstat1.SKupac;
import hr.obradex.xml.opzstat1.SRacun;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** OPZ-STAT-1 (Vp07p15 with its report Vp07p15_1) and the OPZ-STAT-1 aggregator (Vp07p15_2). */
public class Vp07p15Test {

	static final int POD = 9504;
	File mapa = new File(TestUtil.pdfDir(), "opz" + POD);

	@BeforeEach
	public void pripremi() throws Exception {
		// Clearing first removes rows left behind by a run that aborted before its @AfterEach, so
		// the report never counts them beside the new ones.
		pocisti();
		mapa.mkdirs();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib) values"
				+ " (?, 1, 'Kupac A', '11111111111'), (?, 2, 'Kupac B', '22222222222')", POD, POD);
		// 1: due before 31.12.2025, 250 of 1250 paid in January -> 1000 unpaid
		ira(con, 1, 1, "2025-10-01", "2025-11-01", 1250, 250);
		// Only 250 of the 1250 falls within the payment cut-off, leaving 1000 unpaid. Its VAT
		// share is 1000 / 1250 × 250 = 200, which with invoice 4's 125 gives the 325 asserted
		// below.
		TestUtil.sql(con, "insert into tirup (poduzece, oj, godina, redbri, redni, datupl, placeno) values (?, 1, 2025, 1, 1, '2026-01-10', 250)", POD);
		// 2: paid in full in January -> not reported
		ira(con, 2, 1, "2025-10-05", "2025-11-05", 500, 100);
		TestUtil.sql(con, "insert into tirup (poduzece, oj, godina, redbri, redni, datupl, placeno) values (?, 1, 2025, 2, 1, '2026-01-15', 500)", POD);
		// 3: not yet due on 31.12.2025 -> not reported
		ira(con, 3, 2, "2025-12-20", "2026-01-15", 300, 60);
		// 4: paid only in February -> all unpaid
		ira(con, 4, 2, "2025-09-01", "2025-10-01", 625, 125);
		// This payment lies after the header's payment cut-off, so invoice 4 stays unpaid in full
		// at 625. With invoice 1's 1000 that makes the 1625 form total.
		TestUtil.sql(con, "insert into tirup (poduzece, oj, godina, redbri, redni, datupl, placeno) values (?, 1, 2025, 4, 1, '2026-02-05', 625)", POD);
	}

	/**
	 * Writes one invoice at 25% VAT. Its number is 100 + redbri, which is why the tests look for
	 * "101" or "105". Its base is the gross less the VAT, e.g. 1250 - 250 = 1000.
	 */
	static void ira(Connection con, int redbri, int sifpart, String datfak, String datdvo, double iznos, double pdv) throws Exception {
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, t25osnov, t25porez, broobr)"
				+ " values (?, 1, 2025, ?, ?, ?::date, ?::date, ?, ?, ?, ?, 0)", POD, redbri, 100 + redbri, datfak, datdvo, sifpart, iznos, iznos - pdv, pdv);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tira", "tirup", "tpartner", "tkupci", "tkupci_w" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
		// listFiles gives null when the folder does not exist, as on the first cleanup. Files are
		// deleted first because File.delete removes only an empty directory.
		File[] fs = mapa.listFiles();
		if (fs != null) for (File f : fs) f.delete();
		mapa.delete();
	}

	/**
	 * Positional arguments of the report: index 7 is the output XML path, index 8 the report date
	 * and index 9 the source, "1" for the invoice book and "0" for the customer ledger. Tests
	 * change single entries, such as the date, by index.
	 */
	static String[] par(File xml, String izvor) {
		return new String[] { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", xml.getPath(), "31/12/2025", izvor,
				String.valueOf(POD), "Prodavac d.o.o.", "Zagreb", "Ilica", "1", "p@x.hr", "12345678903", "Ana", "Horvat",
				"+385(01)1234567", "+   (  )        ", "ana@x.hr", "", "", "" };
	}

	/** Runs the report as the window does (off the Swing thread) and returns the events it sent. */
	static Map<String, Object> izvjesce(String[] par) throws Exception {
		Map<String, Object> ev = new HashMap<String, Object>();
		String[] args = TestUtil.args(POD, "Vp07p15");
		Vp07p15_1 bean = new Vp07p15_1(args, new Sk14p01_1(args));
		// The listener is registered before start and keeps each property's latest value by name,
		// so a later event of the same name overwrites an earlier one.
		bean.addPropertyChangeListener(e -> ev.put(e.getPropertyName(), e.getNewValue()));
		// The map is read as soon as start returns, so the test relies on start having sent all
		// its events by then.
		bean.start(par);
		return ev;
	}

	static ObrazacOPZ citaj(File xml) throws Exception {
		return (ObrazacOPZ) JAXBContext.newInstance(ObrazacOPZ.class).createUnmarshaller().unmarshal(xml);
	}

	@Test
	public void nenaplaceniRacuniIzKnjigeIra() throws Exception {
		File xml = new File(mapa, "a.xml");
		Map<String, Object> ev = izvjesce(par(xml, "1"));
		// The error event serves as the failure message, so a failed run shows why. Invoices 2 and
		// 3 drop out, leaving one invoice for each customer.
		assertEquals(2L, ev.get("inserted"), "" + ev.get("greska"));
		ObrazacOPZ opz = citaj(xml);
		// The payment cut-off is the end of the month after the report date, which is why January
		// payments count and invoice 4's later one does not.
		assertEquals("31/01/2026", Fun.FormatDate(opz.getZaglavlje().getNisuNaplaceniDo().getTime()));
		SKupac a = opz.getTijelo().getKupci().getKupacs().get(0);
		assertEquals("11111111111", a.getK3());
		assertEquals(1, a.getRacuni().getRacuns().size());
		SRacun r = a.getRacuni().getRacuns().get(0);
		assertEquals("101", r.getR2());
		assertEquals(60, r.getR5().intValue(), "days from 1.11. to 31.12.");
		// compareTo ignores scale, so 1000 and 1000.00 both pass where BigDecimal.equals would
		// fail.
		assertEquals(0, new BigDecimal("1000").compareTo(r.getR10()));
		assertEquals(0, new BigDecimal("1625").compareTo(opz.getTijelo().getNeplaceniIznosRacunaObrasca()));
		assertEquals(0, new BigDecimal("325").compareTo(opz.getTijelo().getOPZUkupanIznosPdv()), "200 of 250 + 125");
	}

	@Test
	public void danaKasnjenjaPrekoLjetnogVremena() throws Exception {
		// due 1.3.2026, reported on 30.6.2026 in Croatian time: the span holds the spring change
		java.util.TimeZone tz = java.util.TimeZone.getDefault();
		// The default zone is swapped so the day count crosses a real daylight-saving change. The
		// finally block restores it, so later tests run in the original zone.
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Zagreb"));
		try {
			ira(TestUtil.db(), 5, 1, "2026-02-01", "2026-03-01", 1250, 250);
			File xml = new File(mapa, "d.xml");
			String[] par = par(xml, "1");
			par[8] = "30/06/2026";
			Map<String, Object> ev = izvjesce(par);
			assertEquals(null, ev.get("greska"));
			SRacun r5 = null;
			// Customer A still has invoice 101 open, so the loop finds invoice 105 by its number
			// rather than by position.
			for (SRacun r : citaj(xml).getTijelo().getKupci().getKupacs().get(0).getRacuni().getRacuns())
				if ("105".equals(r.getR2())) r5 = r;
			// Between this due date and report date the clocks go forward one hour. A count that
			// divided the millisecond span by a day's length would truncate 121 days less an hour
			// to 120.
			assertEquals(121, r5.getR5().intValue(), "days from 1.3. to 30.6.");
		} finally {
			java.util.TimeZone.setDefault(tz);
		}
	}

	/** With the customer ledger as the source the payments are those of tkupci on 31.01.2026. */
	@Test
	public void uplateIzSaldakonti() throws Exception {
		Connection con = TestUtil.db();
		// Invoice 101 gets two 1250 rows, the second within the payment cut-off. Invoice 104 gets
		// a single 625 row, and invoice 102 gets none, so with the ledger as source the tirup
		// payments play no part.
		TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, datumk, oznaka, iznos) values"
				+ " (?, 2026, 1, 1200, 1, 101, '2025-10-01', 1, 1250), (?, 2026, 1, 1200, 1, 101, '2026-01-20', 2, 1250),"
				+ " (?, 2026, 1, 1200, 2, 104, '2025-09-01', 1, 625)", POD, POD, POD);
		File xml = new File(mapa, "sk.xml");
		Map<String, Object> ev = izvjesce(par(xml, "0"));
		assertEquals(2L, ev.get("inserted"), "" + ev.get("greska"));
		ObrazacOPZ opz = citaj(xml);
		// 101 closed in the ledger; 102 has no payment there and is reported in full
		assertEquals(2, opz.getTijelo().getKupci().getKupacs().size());
		// Customer A's only reported invoice is 102: 101 is settled in the ledger and 103 is not
		// yet due.
		assertEquals("102", opz.getTijelo().getKupci().getKupacs().get(0).getRacuni().getRacuns().get(0).getR2());
	}

	@Test
	public void prozorPrijeGodine2016() throws Exception {
		String[] args = TestUtil.args(POD, "Vp07p15");
		// Index 4 of the arguments is read as the year. A year before 2016 must leave Ok disabled
		// and show the warning label checked below.
		args[4] = "2015";
		TestUtil.onEdt(() -> { Vp07p15.main(args); return null; });
		Vp07p15 f = TestUtil.cekaj(Vp07p15.class);
		assertFalse(TestUtil.onEdt(() -> TestUtil.gumb(f, "Ok").isEnabled()));
		assertTrue(TestUtil.onEdt(() -> {
			for (JLabel l : TestUtil.nadji(f, JLabel.class))
				if ("OPZ se predaje tek od 2016-e godine".equals(l.getText())) return true;
			return false;
		}));
	}

	@Test
	public void agregatorSpajaDatoteke() throws Exception {
		Connection con = TestUtil.db();
		assertEquals(2L, izvjesce(par(new File(mapa, "a.xml"), "1")).get("inserted"));
		// a second book: another invoice of customer A
		TestUtil.sql(con, "delete from tira where poduzece = ?", POD);
		ira(con, 7, 1, "2025-08-01", "2025-09-01", 125, 25);
		assertEquals(1L, izvjesce(par(new File(mapa, "b.xml"), "1")).get("inserted"));

		TestUtil.onEdt(() -> { Vp07p15_2.main(TestUtil.args(POD, "Vp07p15_2")); return null; });
		Vp07p15_2 f = TestUtil.cekaj(Vp07p15_2.class);
		File izlaz = new File(mapa, "ukupno.xml");
		// The merged file goes into the same folder it reads, and the message still counts only
		// the two report files.
		TestUtil.upisi(f.w_mapa, mapa.getPath());
		TestUtil.upisi(f.w_datoteka, izlaz.getPath());
		TestUtil.onEdt(() -> { f.wok.doClick(); return null; });
		assertEquals(Fun.Convert("Spojeno datoteka: 2, kupaca: 2"), f.poruka.getText());
		ObrazacOPZ opz = citaj(izlaz);
		SKupac a = opz.getTijelo().getKupci().getKupacs().get(0);
		assertEquals(2, a.getRacuni().getRacuns().size());
		// Customer A's invoice from b.xml follows the one from a.xml and carries running number 2.
		assertEquals(2, a.getRacuni().getRacuns().get(1).getR1().intValue());
		// Customer total 1000 + 125 = 1125; form total 1625 + 125 = 1750.
		assertEquals(0, new BigDecimal("1125").compareTo(a.getK9()));
		assertEquals(0, new BigDecimal("1750").compareTo(opz.getTijelo().getNeplaceniIznosRacunaObrasca()));

		// A folder that does not exist ends in a message instead of a merge.
		TestUtil.upisi(f.w_mapa, new File(mapa, "nema").getPath());
		TestUtil.onEdt(() -> { f.wok.doClick(); return null; });
		assertTrue(f.poruka.getText().endsWith("ne postoji!"), f.poruka.getText());
	}

}
