/*
 * Tests of the wholesale stock and price windows and their prints, run against a shared database
 * with every row keyed by the company code POD. Before each test, pripremi seeds base data, a
 * receipt, stock and one transfer. After each test, pocisti deletes the company's rows again. Each
 * test opens a window through Vp03p01Test.lista, VpPodaci.otvori or a print helper, clicks buttons
 * on the Swing event thread through TestUtil.onEdt, and then checks table cells, message labels,
 * database rows or the text of the produced PDF.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp01p05.Vp01p05_12;
import hr.obradex.mpvp.vp05p01.Vp05p01;
import hr.obradex.mpvp.vp05p01.Vp05p01_10;
import hr.obradex.mpvp.vp05p01.Vp05p01_11;
import hr.obradex.mpvp.vp05p01.Vp05p01_40;
import hr.obradex.mpvp.vp06p01.Vp06p01;
import hr.obradex.mpvp.vp06p01.Vp06p01_10;
import hr.obradex.mpvp.vp06p01.Vp06p01_11;
import hr.obradex.mpvp.vp06p01.Vp06p01_14;
import hr.obradex.mpvp.vp06p01.Vp06p01_30;
import hr.obradex.mpvp.vp06p02.Vp06p02;
import hr.obradex.mpvp.vp06p02.Vp06p02_1;
import hr.obradex.mpvp.vp06p03.Vp06p03;
import hr.obradex.mpvp.vp06p03.Vp06p03_KalkVP_scr;
import hr.obradex.mpvp.vp06p04.Vp06p04_10;

import hr.obradex.util.Fun;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Stock and prices: Zalihe VP (Vp05p01 and the stock prints), cjenik VP (Vp06p01 with price edit
 * and prints), sređivanje cijena i zaliha (Vp06p02_1, Vp06p02 with transfers), detaljna kartica
 * cijene (Vp06p03), rekapitulacija ponuda (Vp06p04_10) and promet skladišta - prelaznice (Vp01p05_12).
 */
public class Vp05p01Test {

	/**
	 * Company code used by every seeded row, query and cleanup in this class.
	 */
	static final int POD = 9406;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.primka(con, POD);
		VpPodaci.zalihe(con, POD);
		// Transfer header: year 2026, number 1, moving goods out of warehouse 1 (sifsklaiz) into
		// warehouse 2 (sifsklau).
		TestUtil.sql(con, "insert into tprelgla_vp (poduzece, godprel, brojprel, datprel, sifsklaiz, sifsklau, sifprom) values (?, 2026, 1, '2026-01-20', 1, 2, 2)", POD);
		// The single transfer row moves 3 of article 1 at price 8. This gives the 3.000 and 24.00
		// (3 × 8) that sredjivanjeZalihaKnjiziPrelaznice and prometSkladistaPrelaznice expect.
		TestUtil.sql(con, "insert into tprelsta_vp (poduzece, godprel, sifsklaiz, brojprel, brstaprel, sifart, kolula, vpcije) values (?, 2026, 1, 1, 1, 1, 3, 8)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		// Takes a fresh connection from TestUtil.db() because no connection is kept between tests.
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void zaliheVpPokazujuStanjeIProsjecnuCijenu() throws Exception {
		Vp05p01 l = Vp03p01Test.lista(Vp05p01.class, "Vp05p01", POD);
		JTable jt = (JTable) VpPodaci.polje(l, "jt");
		assertEquals("Vijak M8", jt.getValueAt(0, 1));
		// Stock quantity 4.000 in column 3 and average price 4.50 in column 5; the print below
		// shows their product, 4 × 4.50 = 18.00.
		assertEquals("4.000", jt.getValueAt(0, 3));
		assertEquals("4.50", jt.getValueAt(0, 5));
	}

	@Test
	public void stampaStanjaZaliha() throws Exception {
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp05p01_10.class), "Stanje zaliha VP", "1 Vijak M8 kom 4.000 4.50 18.00");
		VpPodaci.sadrzi(VpPodaci.ispis(() -> {
			Vp05p01_10.main(TestUtil.args(POD, "Vp05p01_10"));
			return null;
		}, Vp05p01_10.class, "Štampa skraćena"), "Stanje zaliha VP - skraćeno", "1 Vijak M8 kom 4.000");
		// Vp05p01_11 adds the price and the value at that price to each line: 8.00 and 4 × 8 =
		// 32.00.
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp05p01_11.class), "1 Vijak M8 kom 4.000 4.50 18.00 8.00 32.00");
	}

	@Test
	public void ispravakCijeneUCjeniku() throws Exception {
		Vp06p01 l = Vp03p01Test.lista(Vp06p01.class, "Vp06p01", POD);
		TestUtil.onEdt(() -> {
			((JTable) VpPodaci.polje(l, "jt")).setRowSelectionInterval(0, 0);
			TestUtil.gumb(l, "Ispr.").doClick();
			return null;
		});
		// The supplier does nothing because the Ispr. click has already opened Vp06p01_30; the new
		// price is typed with a decimal comma.
		Vp06p01_30 f = VpPodaci.otvori(() -> null, Vp06p01_30.class, "w_cijena1", "9,20");
		TestUtil.onEdt(() -> {
			f.wok.doClick();
			return null;
		});
		// compareTo rather than equals, so 9.2 and 9.20 match whatever the column's scale.
		assertEquals(0, new BigDecimal("9.2").compareTo((BigDecimal) TestUtil.value(TestUtil.db(), "select cijena1 from tcijene where poduzece = ? and sifart = 1", POD)));
	}

	@Test
	public void negativnaCijenaSeNeUpisuje() throws Exception {
		String[] a = TestUtil.args(POD, "Vp06p01_30");
		a[7] = "1";
		Vp06p01_30 f = VpPodaci.otvori(() -> {
			Vp06p01_30.main(a);
			return null;
		}, Vp06p01_30.class, "w_cijena1", "-1");
		TestUtil.onEdt(() -> {
			f.wok.doClick();
			return null;
		});
		assertEquals("Cijena ne može biti negativna", f.poruka.getText());
		// The price is still the seeded 8, so the rejected value was not written.
		assertEquals(0, new BigDecimal("8").compareTo((BigDecimal) TestUtil.value(TestUtil.db(), "select cijena1 from tcijene where poduzece = ? and sifart = 1", POD)));
	}

	@Test
	public void stampeCjenika() throws Exception {
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp06p01_10.class), "Cjenik VP", "1 Vijak M8 kom 8.00 8.00 0.00 05.01.2026");
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp06p01_11.class, VpPodaci.DATUMI), "Cijene od datuma 01/01/2026", "1 Vijak M8 kom 05.01.2026 8.00");
		// The last column is the margin of the price over the cost: (8.00 − 4.50) / 4.50 = 77.78
		// %.
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp06p01_14.class, VpPodaci.DATUMI), "VP kartica cijene", "Artikl 1 Vijak M8", "05.01.2026 1 2 Dobavljac Dva 10.000 4.50 8.00 77.78");
	}

	/**
	 * The prices of tcijene as Prijemni list writes them (cijena1 the price with VAT, 6.75; cijena2 that price less the VAT, the
	 * VP price 5.40): Zalihe VP's list and its print with prices, Cjenik VP and Cijene od datuma show each under a head of its
	 * meaning (before: 6.75 under VP cijena).
	 */
	@Test
	public void cijeneIspisanePoZnacenju() throws Exception {
		// Gives the two prices different values, so each column head can be checked against its
		// own number (6.75 / 5.40 = 1.25).
		TestUtil.sql(TestUtil.db(), "update tcijene set cijena1 = 6.75, cijena2 = 5.40 where poduzece = ?", POD);
		JTable jt = (JTable) VpPodaci.polje(Vp03p01Test.lista(Vp05p01.class, "Vp05p01", POD), "jt");
		assertEquals("Cijena s PDV 6.75", jt.getColumnName(6) + " " + jt.getValueAt(0, 6));
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp06p01_10.class), "JM Cijena s PDV VP cijena Cijena 3 Datum", "1 Vijak M8 kom 6.75 5.40 0.00 05.01.2026");
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp06p01_11.class, VpPodaci.DATUMI), "Datum cijene Cijena s PDV", "1 Vijak M8 kom 05.01.2026 6.75");
		// The value with VAT is the stock times the price with VAT: 4 × 6.75 = 27.00.
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp05p01_11.class), "Cijena s PDV Vrijednost s PDV", "1 Vijak M8 kom 4.000 4.50 18.00 6.75 27.00");
	}

	@Test
	public void sredjivanjeCijenaUzimaZadnjuPrimku() throws Exception {
		Connection con = TestUtil.db();
		// Sets a wrong price of 1 so the run has something to correct; the receipt rows get
		// formula 1 on the next line.
		TestUtil.sql(con, "update tcijene set cijena1 = 1 where poduzece = ?", POD);
		TestUtil.sql(con, "update tprista_vp set formula = 1 where poduzece = ?", POD);
		Vp06p02_1 f = Vp03p01Test.lista(Vp06p02_1.class, "Vp06p02_1", POD);
		TestUtil.onEdt(() -> {
			f.wok.doClick();
			return null;
		});
		assertEquals("Cijene sređene !", f.poruka.getText());
		// After the run the price is 8 again, the price taken from the receipt.
		assertEquals(0, new BigDecimal("8").compareTo((BigDecimal) TestUtil.value(con, "select cijena1 from tcijene where poduzece = ? and sifart = 1 and siftrg = 1", POD)));
	}

	/** The operator's shop (args[3]) is 2: the prices of warehouse 1, which the window names, are put right from its receipts. */
	@Test
	public void sredjivanjeCijenaSkladistaIzProzora() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "update tcijene set cijena1 = 1, cijena2 = 1 where poduzece = ?", POD);
		// Adds a receipt row in warehouse 1 for article 2 at 60. Article 2 has no price row yet,
		// so the run must create one.
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, vpcije) values (?, 1, 2026, '2026-01-05', 1, 2, 2, 2, 1, 1, 60)", POD);
		TestUtil.sql(con, "update tprista_vp set formula = 1 where poduzece = ?", POD);
		String[] a = TestUtil.args(POD, "Vp06p02_1");
		// Shop 2 differs from warehouse 1, so the result shows whether the run uses the window's
		// warehouse or the operator's shop.
		a[3] = "2";
		Vp06p02_1 f = VpPodaci.otvori(() -> {
			Vp06p02_1.main(a);
			return null;
		}, Vp06p02_1.class);
		TestUtil.klik(f, "Ok");
		assertEquals("Cijene sređene !", f.poruka.getText());
		// Both rows carry siftrg 1, the warehouse from the window: article 1 is back at 8.00 and
		// article 2 has a new row at 60.00.
		assertEquals("1 1 8.00 8.00 1 2 60.00 60.00", TestUtil.value(con, "select string_agg(siftrg || ' ' || sifart || ' ' || round(cijena1, 2) || ' ' || round(cijena2, 2), ' ' order by sifart)"
				+ " from tcijene where poduzece = ?", POD), "before: 1.00, no row for 2");
	}

	@Test
	public void sredjivanjeZalihaKnjiziPrelaznice() throws Exception {
		Vp06p02 f = VpPodaci.otvori(() -> {
			Vp06p02.main(TestUtil.args(POD, "Vp06p02"));
			return null;
		}, Vp06p02.class, "w_ulaz", "false", "w_izlaz", "false", "w_zap", "false", "w_prelaz", "true");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Ok").doClick();
			return null;
		});
		Object[] r = TestUtil.rows(TestUtil.db(), "select kolzal, prelizl, vripizl from tzalihe_mp where poduzece = ? and siftrg = 1 and sifart = 1", POD).get(0);
		// Stock 4 minus the 3 transferred out leaves 1.
		assertEquals(0, new BigDecimal("1").compareTo((BigDecimal) r[0]));
		assertEquals(0, new BigDecimal("3").compareTo((BigDecimal) r[1]));
		// Value of the transfer out: 3 × 8 = 24.
		assertEquals(0, new BigDecimal("24").compareTo((BigDecimal) r[2]));
	}

	@Test
	public void detaljnaKarticaCijenePokazujeKalkulacijePrimki() throws Exception {
		Vp06p03 f = VpPodaci.otvori(() -> {
			new Vp06p03();
			Vp06p03.main(TestUtil.args(POD, "Vp06p03"));
			return null;
		}, Vp06p03.class, "w_sifart", "1", "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Prikaz").doClick();
			return null;
		});
		assertEquals("2 Dobavljac Dva", f.jt.getValueAt(0, 3));
		// Files written before this instant are ignored when TestUtil.novaDatoteka looks for the
		// print.
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Štampa").doClick();
			return null;
		});
		// The printed calculation runs from 5.00, less 0.50, to the cost price 4.50.
		VpPodaci.sadrzi(TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)), "Dobavljac Dva", "5.00 0.50 4.50");
	}

	/** Kalkulacija of a receipt row of kind 2 on the card (Vp06p03 -> Vp06p03_KalkVP_scr) shows its stored tax amount. */
	@Test
	public void kalkulacijaPrimkeVrste2() throws Exception {
		Connection con = TestUtil.db();
		// The finally block removes the tkalkset row even when an assertion fails.
		try {
			TestUtil.sql(con, "insert into tkalkset values (?, 2, 0, 0, 0, 0, 0, 0, 1, 2)", POD);
			TestUtil.sql(con, "update tprista_vp set formula = 2, fakrab = 0, ozrab = 'P', zavtro1 = 0, oztros1 = 'P', zavtro2 = 0, oztros2 = 'P', zavtro3 = 0,"
					+ " oztros3 = 'P', mpmarza = 0, ozmpmar = 'P', sifpor = 1, jporez = 2.5, vporez = 2.5, mpcije = 12.5, pet = 0 where poduzece = ?", POD);
			Vp06p03 f = VpPodaci.otvori(() -> {
				Vp06p03.main(TestUtil.args(POD, "Vp06p03"));
				return null;
			}, Vp06p03.class, "w_sifart", "1", "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026");
			TestUtil.onEdt(() -> {
				TestUtil.gumb(f, "Prikaz").doClick();
				f.jt.setRowSelectionInterval(0, 0);
				TestUtil.gumb(f, "Kalkulacija").doClick();
				return null;
			});
			Vp06p03_KalkVP_scr k = TestUtil.cekaj(Vp06p03_KalkVP_scr.class);
			// The spinner values are read on the event thread through TestUtil.onEdt.
			assertEquals(12.5, TestUtil.onEdt(() -> ((Number) k.k_mpcije.getValue()).doubleValue()), 0.001);
			assertEquals(2.5, TestUtil.onEdt(() -> ((Number) k.k_jpdv.getValue()).doubleValue()), 0.001, "the stored tax amount");
		} finally {
			TestUtil.sql(con, "delete from tkalkset where poduzece = ?", POD);
		}
	}

	@Test
	public void karticaBezArtiklaJeOdbijena() throws Exception {
		// No field is filled, so the article code stays empty and Prikaz must refuse.
		Vp06p03 f = VpPodaci.otvori(() -> {
			Vp06p03.main(TestUtil.args(POD, "Vp06p03"));
			return null;
		}, Vp06p03.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Prikaz").doClick();
			return null;
		});
		assertEquals("Upiši šifru artikla", f.poruka.getText());
	}

	@Test
	public void rekapitulacijaPonuda() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tpredgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tipizda)"
				+ " values (?, 1, 2026, '2026-03-02', 1, 1, 2, '2026-03-02', 0, 1, 2)", POD);
		TestUtil.sql(TestUtil.db(), "insert into tpredsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, vrabat, vporez1, vpmarz, vporez2, vporez3)"
				+ " values (?, 1, 2026, 1, 1, 1, 5, 8, 0, 10, 0, 0, 0)", POD);
		// 5 × 8 = 40.00, no discount (0.00), the 40.00 base, tax 10.00 and the total 50.00.
		VpPodaci.sadrzi(VpPodaci.pdf(POD, Vp06p04_10.class, VpPodaci.DATUMI), "Rekapitulacija ponuda", "1 02.03.2026 1 Kupac Jedan 40.00 0.00 40.00 10.00 50.00");
	}

	@Test
	public void prometSkladistaPrelaznice() throws Exception {
		VpPodaci.sadrzi(VpPodaci.ispis(() -> {
			Vp01p05_12.main(TestUtil.args(POD, "Vp01p05_12"));
			return null;
		}, Vp01p05_12.class, "Štampa", "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026", "w_sifsklado", "2"), "Promet skladišta - prelaznice",
				"Skladište 1 Glavno skladiste", "1 Vijak M8 0.000 0.00 3.000 24.00", "UKUPNO 3.000 24.00 3.000 24.00");
	}

	/** Minimalne zalihe Vp (Vp05p01_40): title, ranges, head and two articles under their minimum a line apart. */
	@Test
	public void minimalneZalihe() throws Exception {
		Connection con = TestUtil.db();
		// Article 2 gets stock 1 and price 100.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolzal, vrizal) values (?, 1, 2026, 2, 1, 100)", POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, cijena1) values (?, 1, 2, 100)", POD);
		// The minimum of 50 applies to every article of the company, so both article 1 (stock 4)
		// and article 2 (stock 1) fall below it.
		TestUtil.sql(con, "update tartikli set minzal = 50, maxzal = 100 where poduzece = ?", POD);
		File f = Mp27p05Test.pdf(POD, Vp05p01_40.class, Fun.Convert("[tampa"));
		// TestUtil.redom checks the order of the texts, TestUtil.razmak the gap between the listed
		// lines, and TestUtil.bezPreklapanja that nothing on the page overlaps.
		TestUtil.redom(TestUtil.pdfTekst(f), "STANJE MINIMALNIH ZALIHA VP", "Od artikla", "Od poreza", "Od robne grupe", "SKLADI", "Naziv artikla",
				"Vijak M8", "Servis stroja");
		TestUtil.razmak(f, "STANJE MINIMALNIH ZALIHA VP", "Od artikla", "Od poreza", "Od robne grupe", "SKLADI", "Naziv artikla", "Vijak M8",
				"Servis stroja");
		TestUtil.bezPreklapanja(f);
	}
}
