/*
 * Tests the craftsman's bookkeeping programs on companies 8740 to 8742. Before each test brisi
 * closes all windows and deletes every TABLICE table's rows for those three companies, along with
 * the tsystab_ok codes 87400 to 87499. podaci then seeds one document kind, partner 501 with its
 * business row, four book-column codes, income kind 10, expense kind 20 and two articles. Tests
 * drive windows through SkPodaci label lookups and the helpers below, or call Ok04p01.knjizi and
 * Ok05p03_2 directly, and check value queries, window messages and PDF text. The two transfer
 * tests use companies 7803 and 7804, outside that cleanup, and delete their own rows in finally
 * blocks.
 */
package hr.obradex.ok;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ok.ok01p01.Ok01p01;
import hr.obradex.ok.ok01p01.Ok01p01_1;
import hr.obradex.ok.ok02p01.Ok02p01;
import hr.obradex.ok.ok03p01.Ok03p01_1;
import hr.obradex.ok.ok03p01.Ok03p02_1;
import hr.obradex.ok.ok03p01.Ok03p03_1;
import hr.obradex.ok.ok03p01.Ok03p04_1;
import hr.obradex.ok.ok03p01.Ok03p05_1;
import hr.obradex.ok.ok03p01.Ok03p06_1;
import hr.obradex.ok.ok03p01.Ok03p07_1;
import hr.obradex.ok.ok03p01.Ok03p08_1;
import hr.obradex.ok.ok03p01.Ok03p09_1;
import hr.obradex.ok.ok03p01.Ok03p10_1;
import hr.obradex.ok.ok03p01.Ok03p11_1;
import hr.obradex.ok.ok03p01.Ok03p13_1;
import hr.obradex.ok.ok04p01.Ok04p01;
import hr.obradex.ok.ok05p01.Ok05p03;
import hr.obradex.ok.ok05p01.Ok05p03_2;
import hr.obradex.ok.ok06p01.Ok06p01_2;
import hr.obradex.ok.ok10p01.Ok10p01;
import hr.obradex.ok.ok20p01.Ok20p01;
import hr.obradex.ok.ok22p01.Ok22p01;
import hr.obradex.ok.ok23p01.Ok23p01;
import hr.obradex.ok.ok24p01.Ok24p01;
import hr.obradex.ok.ok24p02.Ok24p02;
import hr.obradex.ok.ok25p01.Ok25p01;
import hr.obradex.ok.ok25p02.Ok25p02_1;
import hr.obradex.ok.ok25p03.Ok25p03;
import hr.obradex.ok.ok25p03.Ok25p03_10;
import hr.obradex.ok.ok25p03.Ok25p03_6;
import hr.obradex.ok.ok25p04.Ok25p04;
import hr.obradex.ok.ok26p01.Ok26p01;
import hr.obradex.ok.ok26p03.Ok26p03;
import hr.obradex.ok.ok26p04.Ok26p04;
import hr.obradex.ok.ok26p06.Ok26p06;
import hr.obradex.ok.ok30p01.Ok30p01;
import hr.obradex.ok.ok30p01.Ok30p01_1;
import hr.obradex.ok.ok30p01.Ok30p01_3;
import hr.obradex.ok.ok30p02.Ok30p02;
import hr.obradex.ok.ok30p03.Ok30p03;
import hr.obradex.ok.ok90p01.Ok90p02;
import hr.obradex.sk.SkPodaci;
import hr.obradex.util.BMException;

import java.awt.Container;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The trade books of craftsmen (ok): the code lists, the journal, its posting into the books and
 * the books' prints, the transfer's posting, the documents and their payments, the equipment and its
 * runs, the normatives and a new craftsman from a template, on companies 8740 to 8742.
 */
public class OkTest {

	/**
	 * POD + 1 serves as another company whose prices must stay apart, and POD + 2 as the new
	 * company built from the template.
	 */
	static final int POD = 8740;
	/**
	 * Any table a test writes for these companies must be listed here, or its rows carry over into
	 * the next test.
	 */
	static final String[] TABLICE = { "tkis", "tpartner", "tradnja", "tpir", "tdnev_ok", "tgod_ok", "tkpi", "tkp", "tprira", "tkpu",
			"tprepko", "tchk", "trobgrup_ok", "tporgru", "tartikli_ok", "tprimka", "tizdap_ok", "tizda_ok", "tizdas_ok",
			"tuplata_ok", "tosa_ok", "tjelo", "tnormati_ok", "tcijena_ok", "tcijene", "tprg", "tprom", "tknup", "tzalihe_ok", "tporez", "tppmi" };
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		// The connection is opened before brisi, which needs it for its deletes.
		con = db();
		brisi();
		sql(con, "insert into tkis (poduzece, sifkis, nazkis) values (?,1,'Racun')", POD);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2) values (?,501,'Kupac Prvi','d.o.o.')", POD);
		sql(con, "insert into tradnja (poduzece, sifpart, nazdjel) values (?,501,'Stolarija')", POD);
		// tsystab_ok rows carry no company, so their codes are kept in a range brisi can delete.
		// Each row maps a code to a column and its book table, such as 87401 to tkpi.prigot.
		sql(con, "insert into tsystab_ok (sifun, kolona, nazkni) values (87401,'prigot','tkpi'), (87402,'izdgot','tkpi'),"
				+ " (87403,'pripro','tprira'), (87404,'prigpo','tkp')");
		// Kind 10 (inpr 1) posts to codes 87401, 87403 and 87404, while kind 20 (inpr 2) posts to
		// 87402 only; so a posted sale reaches tkpi.prigot and a posted material expense
		// tkpi.izdgot.
		sql(con, "insert into tpir (poduzece, godina, sifpir, inpr, nazpir, sifun1, sifun2, sifun3) values"
				+ " (?,2026,10,1,'Prihod od prodaje',87401,87403,87404), (?,2026,20,2,'Materijal',87402,0,0)", POD, POD);
		sql(con, "insert into tartikli_ok (poduzece, godina, sifart, nazart, jmjere, robgru) values"
				+ " (?,2026,1,'Daska',  'm',1), (?,2026,2,'Ljepilo','kg',1)", POD, POD);
	}

	@AfterEach
	void brisi() throws Exception {
		zatvori();
		for (String t : TABLICE)
			sql(con, "delete from " + t + " where poduzece between ? and ?", POD, POD + 2);
		// The range also covers 87405, which a test adds.
		sql(con, "delete from tsystab_ok where sifun between 87400 and 87499");
	}

	static String[] args(String prg) {
		return TestUtil.args(POD, prg);
	}

	/**
	 * DecimalFormat takes its separators from the default locale, so 1000 gives 1,000.00 under an
	 * English locale and 1.000,00 under a Croatian one.
	 */
	static String iznos(double d) {
		return new DecimalFormat("###,###,##0.00").format(d);
	}

	static void ima(String pdf, String... t) {
		for (String s : t)
			assertTrue(pdf.contains(s), s + " in:\n" + pdf);
	}

	/**
	 * Starts the window, presses the given button and returns the printed PDF's text through
	 * SkPodaci.ispis.
	 */
	static String pdf(Class<? extends Container> k, TestUtil.Start start, String gumb) throws Exception {
		return SkPodaci.ispis(TestUtil.pokreni(k, start), gumb);
	}

	/**
	 * Works on the window's first JTable and runs on the event thread, as celija does.
	 */
	static void odaberi(Container f, int red) throws Exception {
		onEdt(() -> {
			nadji(f, JTable.class).get(0).setRowSelectionInterval(red, red);
			return null;
		});
	}

	/**
	 * Returns the cell's value object rather than its displayed text, so tests compare Integer,
	 * Double or String values.
	 */
	static Object celija(Container f, int red, int stupac) throws Exception {
		return onEdt(() -> nadji(f, JTable.class).get(0).getValueAt(red, stupac));
	}

	/** Writes an item of the window (labels in 7-bit letters and values in pairs) and presses Upis. */
	static void stavka(Container f, String... p) throws Exception {
		// Labels and values alternate, so an odd count fails on p[i + 1]; fields not named are
		// left as they are.
		for (int i = 0; i < p.length; i += 2)
			SkPodaci.upisi(f, p[i], p[i + 1]);
		SkPodaci.pritisni(f, "Upis");
	}

	@Test
	void temeljnicaKnjizenjeIKnjige() throws Exception {
		Ok10p01 f = TestUtil.pokreni(Ok10p01.class, () -> Ok10p01.main(args("Ok10p01")));
		// Nova starts a new journal, and dok waits until item number 1 is offered.
		SkPodaci.pritisni(f, "Nova");
		TestUtil.dok(() -> "1".equals(SkPodaci.polje(f, "Red.br.").getText()));
		// Kind 99 is not in tpir, so this save is refused.
		stavka(f, "Broj dokumenta", "R-1", "Isprava", "1", "Datum dokumenta", "15.01.2026", "Partner", "501",
				"Prihod / rashod", "99", "Opis", "Prodaja", "Iznos", "1000,00");
		SkPodaci.poruka(f, "Prihod / rashod ne postoji");
		// Only the refused field is retyped; the others still hold the first attempt's values.
		stavka(f, "Prihod / rashod", "10");
		SkPodaci.poruka(f, "Podaci dodani");
		// The second item changes its number, kind, text and amount, and keeps the document and
		// partner of the first.
		stavka(f, "Red.br.", "2", "Prihod / rashod", "20", "Opis", "Ljepilo", "Iznos", "300");
		SkPodaci.poruka(f, "Podaci dodani");
		// The new journal is veza 1, and its item copies inpr 2 from expense kind 20.
		assertEquals(2, value(con, "select inpr from tdnev_ok where poduzece = ? and veza = 1 and redbr = 2", POD));
		ima(SkPodaci.ispis(f, "[tampa"), "Prodaja", iznos(1000));

		// the food sold in cash of the craftsman's turnover book (KPU)
		sql(con, "insert into tsystab_ok (sifun, kolona, nazkni) values (87405,'hranag','tkpu')");
		sql(con, "update tpir set sifun4 = 87405 where poduzece = ? and sifpir = 10", POD);
		Ok04p01 k = TestUtil.pokreni(Ok04p01.class, () -> Ok04p01.main(args("Ok04p01")));
		// Posting reports both journal items.
		SkPodaci.pritisni(k, "Knji`enje");
		SkPodaci.poruka(k, "Proknji`eno stavaka: 2");
		// The 1000 of kind 10 and the 300 of kind 20 go to the columns their codes name.
		assertEquals(1000.0, ((Number) value(con, "select prigot from tkpi where poduzece = ? and redbr = 1", POD))
				.doubleValue(), 0.001);
		assertEquals(300.0, ((Number) value(con, "select izdgot from tkpi where poduzece = ? and redbr = 2", POD))
				.doubleValue(), 0.001);
		// tgod_ok gets one row per posted item.
		assertEquals(2L, value(con, "select count(*) from tgod_ok where poduzece = ?", POD));
		// A second posting finds nothing unposted, because the first one marked what it posted.
		SkPodaci.pritisni(k, "Knji`enje");
		assertEquals("Nema neproknjiženih stavaka za zadane temeljnice !", poruka("OK"));

		ima(pdf(Ok03p01_1.class, () -> Ok03p01_1.main(args("Ok03p01_1")), "[tampa"), "Knjiga primitaka i izdataka",
				"Kupac Prvi", "Racun Kupac Prvi Prodaja", iznos(1000), iznos(300));
		// each book's head: the craftsman, the title, the period, the column heads, then the rows
		String p = pdf(Ok03p02_1.class, () -> Ok03p02_1.main(args("Ok03p02_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Knjiga prometa", "Od datuma", "Broj", "isprave", "R-1", iznos(1000));
		p = pdf(Ok03p03_1.class, () -> Ok03p03_1.main(args("Ok03p03_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Knjiga primitaka i izdataka", "Od datuma", "Broj", "R-1", iznos(1000));
		p = pdf(Ok03p05_1.class, () -> Ok03p05_1.main(args("Ok03p05_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Knjiga prometa ugostitelja", "Od datuma", "Broj", "Gotovina", "R-1", iznos(1000));
		p = pdf(Ok03p07_1.class, () -> Ok03p07_1.main(args("Ok03p07_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Rekapitulacija primitaka i izdataka", "Od datuma", "Stupac", iznos(1000));
		// the yearly ledger's sifun1 (117: expenses left out of the tax base) is read by the recapitulation
		p = pdf(Ok03p08_1.class, () -> Ok03p08_1.main(args("Ok03p08_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Popis prometa po kontima", "Za period od", "Opis poslovne", "Prihod od prodaje", "OSNOVICA ZA POREZ");
		// 700 is the 1000 income less the 300 expense.
		ima(p, iznos(700));
	}

	/** The heads of the other books and recapitulations: the craftsman, the title, the period, the column heads, then the rows. */
	@Test
	void glaveKnjiga() throws Exception {
		// Two turnover rows, one with pripro 1000 and one with priusl 50.
		sql(con, "insert into tprom (poduzece, godina, veza, redbr, datdok, brdok, sifkis, sifpart, nazpir, pripro, priusl) values"
				+ " (?,2026,1,1,'2026-01-15','R-1',1,501,'Prodaja',1000,0), (?,2026,2,1,'2026-01-16','R-2',1,501,'Usluga',0,50)", POD, POD);
		sql(con, "insert into tknup (poduzece, godina, veza, redbr, datdok, brodok, oznaka, opis, apivo) values"
				+ " (?,2026,1,1,'2026-01-15','N-1',1,'Nabava piva',10), (?,2026,2,1,'2026-01-16','N-2',1,'Nabava vina',5)", POD, POD);
		// Article 1 has rows of tip 1 and tip 2, article 2 only one of tip 1; quantity and price
		// are 10 × 5, 4 × 20 and 3 × 5.
		sql(con, "insert into tzalihe_ok (poduzece, godina, sifart, datdok, veza, tip, kolicina, cijena) values"
				+ " (?,2026,1,'2026-01-15',1,1,10,5), (?,2026,2,'2026-01-16',2,1,4,20), (?,2026,1,'2026-01-17',3,2,3,5)", POD, POD, POD);
		sql(con, "insert into trobgrup_ok (poduzece, godina, sifrogr, nazrogr) values (?,2026,1,'Drvo')", POD);
		sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (?,1,'PDV 25'), (?,2,'PNP 3')", POD, POD);
		// Two tax rows: 25 % of 1000 is 250 and 3 % of 200 is 6.
		sql(con, "insert into tppmi (poduzece, godina, datum, sifpor, stopa, osnovica, iznos) values"
				+ " (?,2026,'2026-01-15',1,25,1000,250), (?,2026,'2026-01-16',2,3,200,6)", POD, POD);
		String p = pdf(Ok03p04_1.class, () -> Ok03p04_1.main(args("Ok03p04_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Knjiga prometa", "Od datuma", "Naziv isprave", "R-1", "R-2");
		p = pdf(Ok03p06_1.class, () -> Ok03p06_1.main(args("Ok03p06_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Knjiga nabave, stanja", "Od datuma", "Opis", "Nabava piva", "Nabava vina");
		Ok03p09_1 k = TestUtil.pokreni(Ok03p09_1.class, () -> Ok03p09_1.main(args("Ok03p09_1")));
		// This listing covers one article, so article 1 is typed before printing.
		SkPodaci.upisi(k, "Artikal", "1");
		p = SkPodaci.ispis(k, "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Listanje knjige nabave", "Od datuma", "1 - Daska", "Opis", "NABAVA", "UPOTREBA");
		p = pdf(Ok03p10_1.class, () -> Ok03p10_1.main(args("Ok03p10_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Rekapitulacija po artiklima", "Od 01.01.", "Naziv", "Daska", "Ljepilo");
		p = pdf(Ok03p11_1.class, () -> Ok03p11_1.main(args("Ok03p11_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Rekapitulacija po robnim grupama", "Od 01.01.", "Naziv", "Drvo");
		p = pdf(Ok03p13_1.class, () -> Ok03p13_1.main(args("Ok03p13_1")), "[tampa");
		TestUtil.redom(p, "Kupac Prvi", "Porezni broj", "obra\u010dunu poreza", "Za razdoblje", "Naziv poreza", "PDV 25", "PNP 3");
	}

	/** An expense into KPI's column 117 (izd19) is left out of the recapitulation's tax base. */
	@Test
	void izdatakIzvanOsnovice() throws Exception {
		// Kind 30 posts its column to 117, a code not held in tsystab_ok.
		sql(con, "insert into tpir (poduzece, godina, sifpir, inpr, nazpir, sifun1) values (?,2026,30,2,'Porez',117)", POD);
		// A journal of its own, veza 5, with 1000 of income and a 300 expense of kind 30.
		sql(con, "insert into tdnev_ok (poduzece, godina, veza, redbr, datdok, sifpir, inpr, iznos, opis) values"
				+ " (?,2026,5,1,'2026-02-01',10,1,1000,'Prodaja'), (?,2026,5,2,'2026-02-02',30,2,300,'Porez')", POD, POD);
		// The bounds 5 and 5 post only that journal.
		Ok04p01.knjizi(String.valueOf(POD), "2026", 5, 5);
		assertEquals(117, value(con, "select sifun1 from tgod_ok where poduzece = ? and redbr = 2", POD));
		// The base shows the full 1000, because the 300 under 117 is not deducted.
		ima(pdf(Ok03p08_1.class, () -> Ok03p08_1.main(args("Ok03p08_1")), "[tampa"), "OSNOVICA ZA POREZ", iznos(1000));
	}

	@Test
	void knjizenjeNepoznateKolone() throws Exception {
		// Code 87403 now names a column that the posting does not know.
		sql(con, "update tsystab_ok set kolona = 'nema' where sifun = 87403");
		// Kind 10 posts to 87403 among its codes, so this item reaches the changed one.
		sql(con, "insert into tdnev_ok (poduzece, godina, veza, redbr, datdok, sifpir, iznos) values"
				+ " (?,2026,5,1,'2026-02-01',10,50)", POD);
		// The bounds 1 to 9 take in veza 5.
		BMException e = assertThrows(BMException.class, () -> Ok04p01.knjizi(String.valueOf(POD), "2026", 1, 9));
		assertTrue(e.getMessage().contains("Nepoznata kolona knjige 87403"), e.getMessage());
		// Kind 10's code 87401 would write into tkpi, so an empty tkpi shows that no part of the
		// item was posted.
		assertEquals(0L, value(con, "select count(*) from tkpi where poduzece = ?", POD), "nothing is posted");
	}

	@Test
	void prijenosUDnevnik() throws Exception {
		// One invoice of 800 plus 200 VAT, with autom_ira 4.
		sql(con, "insert into tprepko (poduzece, godina, brdok, datum, sifpart, opis, iznos, pdv, oznaka, tipplac,"
				+ " autom_ira) values (?,2026,'IR-7','2026-03-03',501,'Usluga',800,200,1,1,4)", POD);
		String[] par = { String.valueOf(POD), "2026", "1", "1" };
		// No tchk rows for Ok05p03 exist yet, so the transfer refuses to run.
		BMException e = assertThrows(BMException.class, () -> new Ok05p03_2(par));
		assertTrue(e.getMessage().contains("Nije zadan prihod za prijenos"), e.getMessage());
		// The status values 10 and 20 equal the seeded tpir kinds.
		sql(con, "insert into tchk (poduzece, program, redni, status) values (?,'Ok05p03',1,10), (?,'Ok05p03',2,20)", POD,
				POD);
		// The constructor itself runs the transfer and writes the PDF, so the start time is read
		// just before it.
		long t = System.currentTimeMillis();
		new Ok05p03_2(par);
		// The new journal gets veza 100001.
		ima(TestUtil.pdfTekst(TestUtil.novaDatoteka(t)), "Rekapitulacija prijenosa", "Temeljnica (veza) 100001", "IR-7");
		// The journal amount is the invoice's 800; the 200 VAT is not added to it.
		assertEquals(800.0, ((Number) value(con, "select iznos from tdnev_ok where poduzece = ? and veza = 100001", POD))
				.doubleValue(), 0.001);
		assertEquals(4, value(con, "select autom_ira from tdnev_ok where poduzece = ? and veza = 100001", POD));
		// Transferred rows leave tprepko.
		assertEquals(0L, value(con, "select count(*) from tprepko where poduzece = ?", POD));
	}

	/** The company of the transfer of the fiscalised retail invoices. */
	static final int POD_FIS = 7803;

	/**
	 * Prijenos fiskaliziranih računa (Ok05p03, source 9): the retail invoices of the unit not yet
	 * transferred (tizdgla_mp.automok1) go into the journal, and get the run's number.
	 */
	@Test
	void prijenosFiskaliziranihRacuna() throws Exception {
		// POD_FIS lies outside brisi's range, so these tables are cleared in the finally block
		// even when an assert fails.
		String[] tablice = { "tizdgla_mp", "tizdsta_mp", "tprepok", "tprepko", "tdnev_ok", "tbroj", "tchk", "tpir", "tpartner" };
		try {
			sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?,501,'Kupac')", POD_FIS);
			sql(con, "insert into tpir (poduzece, godina, sifpir, inpr, nazpir, sifun1, sifun2, sifun3) values"
					+ " (?,2026,10,1,'Prihod od prodaje',87401,87403,87404), (?,2026,20,2,'Materijal',87402,0,0)", POD_FIS, POD_FIS);
			sql(con, "insert into tchk (poduzece, program, redni, status) values (?,'Ok05p03',1,10), (?,'Ok05p03',2,20)", POD_FIS,
					POD_FIS);
			// Two invoices of partner 501: number 11 in warehouse 1 and number 12 in warehouse 2.
			sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, sifpart, sifskla) values"
					+ " (?,11,2026,'2026-03-05',501,1), (?,12,2026,'2026-03-06',501,2)", POD_FIS, POD_FIS);
			// Invoice 11 is 2 × 10 with tax 5; invoice 12 is 1 × 40 with tax 10.
			sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifskla, kolizl, vpcije, vrabat, vporez1) values"
					+ " (?,11,2026,1,1,2,10,0,5), (?,12,2026,1,2,1,40,0,10)", POD_FIS, POD_FIS);
			Ok05p03 f = TestUtil.pokreni(Ok05p03.class, () -> Ok05p03.main(TestUtil.args(POD_FIS, "Ok05p03")));
			onEdt(() -> {
				// The ninth source is picked and the fourth formatted field set to 1. As the
				// asserts below show, this takes invoice 11 and leaves invoice 12.
				nadji(f, JComboBox.class).get(0).setSelectedIndex(8);
				nadji(f, JFormattedTextField.class).get(3).setValue(Integer.valueOf(1));
				return null;
			});
			TestUtil.klik(f, "Prihvati");
			// dok waits for the green status label that announces the end of posting.
			TestUtil.dok(() -> "Knjiženje završeno".equals(TestUtil.oznaka(f, java.awt.Color.green.darker())));
			assertEquals(1, value(con, "select automok1 from tizdgla_mp where poduzece = ? and brojizd = 11", POD_FIS));
			assertEquals(null, value(con, "select automok1 from tizdgla_mp where poduzece = ? and brojizd = 12", POD_FIS),
					"another unit's invoice stays");
			// 20 is invoice 11's 2 × 10.
			assertEquals(20.0, ((Number) value(con, "select sum(iznos) from tdnev_ok where poduzece = ? and brdok = '11/2/1'",
					POD_FIS)).doubleValue(), 0.001);
		} finally {
			zatvori();
			for (String t : tablice)
				sql(con, "delete from " + t + " where poduzece = ?", POD_FIS);
		}
	}

	/** The company of the transfer of the URA book. */
	static final int POD_URA = 7804;

	/**
	 * Prijenos iz knjige UR-a (Ok05p03, source 1): a payment of an incoming invoice (tufup with its
	 * tufa, whose kind of turnover the transfer reads) goes into the journal as paid, 125,00 with its
	 * VAT of 25,00 in it, and the payment gets the run's number.
	 */
	@Test
	void prijenosIzKnjigeUra() throws Exception {
		String[] tablice = { "tufa", "tufup", "tprepok", "tprepko", "tdnev_ok", "tbroj", "tchk", "tpir", "tpartner" };
		try {
			sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?,501,'Dobavljac')", POD_URA);
			sql(con, "insert into tpir (poduzece, godina, sifpir, inpr, nazpir, sifun1, sifun2, sifun3) values"
					+ " (?,2026,10,1,'Prihod od prodaje',87401,87403,87404), (?,2026,20,2,'Materijal',87402,0,0)", POD_URA, POD_URA);
			sql(con, "insert into tchk (poduzece, program, redni, status) values (?,'Ok05p03',1,10), (?,'Ok05p03',2,20)", POD_URA,
					POD_URA);
			// Invoice 41, paid 125 with 25 of VAT at 25 %.
			sql(con, "insert into tufa (poduzece, godina, oj, veza, redbru, sifpart, indik, iznospl, pdvodbi, pdv10, pdv23, pdv25,"
					+ " opis, vrprom) values (?,2026,1,1,41,501,1,125,0,0,0,25,'Materijal',1)", POD_URA);
			// Its payment of 125, not yet transferred (autook 0).
			sql(con, "insert into tufup (poduzece, godina, oj, veza, redbr, datupl, placeno, autook, tipnap) values"
					+ " (?,2026,1,1,1,'2026-03-20',125,0,1)", POD_URA);
			Ok05p03 f = TestUtil.pokreni(Ok05p03.class, () -> Ok05p03.main(TestUtil.args(POD_URA, "Ok05p03")));
			onEdt(() -> {
				// The first source, with the fourth formatted field set to 1.
				nadji(f, JComboBox.class).get(0).setSelectedIndex(0);
				nadji(f, JFormattedTextField.class).get(3).setValue(Integer.valueOf(1));
				return null;
			});
			TestUtil.klik(f, "Prihvati");
			TestUtil.dok(() -> "Knjiženje završeno".equals(TestUtil.oznaka(f, java.awt.Color.green.darker())));
			assertEquals(1, value(con, "select autook from tufup where poduzece = ?", POD_URA));
			// The journal items carry the invoice's redbru, 41, as the document number and sum to
			// the paid 125.
			assertEquals(125.0, ((Number) value(con, "select sum(iznos) from tdnev_ok where poduzece = ? and brdok = '41'",
					POD_URA)).doubleValue(), 0.001);
		} finally {
			zatvori();
			for (String t : tablice)
				sql(con, "delete from " + t + " where poduzece = ?", POD_URA);
		}
	}

	@Test
	void sifarnici() throws Exception {
		Ok01p01 f = TestUtil.pokreni(Ok01p01.class, () -> Ok01p01.main(args("Ok01p01")));
		// Dodavanje opens Ok01p01_1, but the row is inserted straight into tkis and the static
		// pomrefresh reloads the list.
		SkPodaci.pritisni(f, "Dodavanje");
		cekaj(Ok01p01_1.class);
		sql(con, "insert into tkis (poduzece, sifkis, nazkis) values (?,2,'Blagajna')", POD);
		Ok01p01.pomrefresh();
		// Row 0 holds the seeded kind and row 1 the new one.
		assertEquals("Blagajna", celija(f, 1, 1));
		odaberi(f, 1);
		// Brisanje deletes the selected row once poruka confirms with Da, leaving the seeded row.
		SkPodaci.pritisni(f, "Brisanje");
		poruka("Da");
		SkPodaci.poruka(f, "Podaci brisani");
		assertEquals(1L, value(con, "select count(*) from tkis where poduzece = ?", POD));

		sql(con, "insert into trobgrup_ok (poduzece, godina, sifrogr, nazrogr) values (?,2026,1,'Drvo')", POD);
		assertEquals("Drvo", celija(TestUtil.pokreni(Ok20p01.class, () -> Ok20p01.main(args("Ok20p01"))), 0, 1));
		sql(con, "insert into tporgru (poduzece, sifpor, nazpor, porez1) values (?,3,'PDV 25',1)", POD);
		// porez1 shows in column 2 as the Integer 1.
		assertEquals(1, celija(TestUtil.pokreni(Ok22p01.class, () -> Ok22p01.main(args("Ok22p01"))), 0, 2));
		assertEquals("Prihod od prodaje",
				celija(TestUtil.pokreni(Ok02p01.class, () -> Ok02p01.main(args("Ok02p01"))), 0, 2));
		Ok23p01 a = TestUtil.pokreni(Ok23p01.class, () -> Ok23p01.main(args("Ok23p01")));
		// sql_where is set directly and pomrefresh run on the event thread; UPPER makes LJEP match
		// only the glue article.
		a.sql_where = " and UPPER(nazart) like '%LJEP%' ";
		onEdt(() -> {
			a.pomrefresh();
			return null;
		});
		assertEquals("Ljepilo", celija(a, 0, 1));

		Ok06p01_2 r = TestUtil.pokreni(Ok06p01_2.class, () -> Ok06p01_2.main(args("Ok06p01_2")));
		odaberi(r, 0);
		// Broj obrta is stored in tradnja.brdjel of the only business row.
		stavka(r, "Broj obrta", "12/34");
		SkPodaci.poruka(r, "Podaci promijenjeni");
		assertEquals("12/34", value(con, "select brdjel from tradnja where poduzece = ?", POD));
	}

	@Test
	void dokumenti() throws Exception {
		Ok25p01 p = TestUtil.pokreni(Ok25p01.class, () -> Ok25p01.main(args("Ok25p01")));
		SkPodaci.pritisni(p, "Dodavanje");
		OkStavke s = cekaj(OkStavke.class);
		onEdt(() -> {
			// Head field 0 gets partner 501.
			s.w_glava[0].setText("501");
			return null;
		});
		// The first line is 2 × 10 = 20.
		stavka(s, "[ifra artikla", "1", "Koli~ina", "2", "Cijena", "10");
		SkPodaci.poruka(s, "Podaci dodani");
		// Article 0 is refused.
		stavka(s, "[ifra artikla", "0");
		SkPodaci.poruka(s, "Unesi {ifru artikla");
		stavka(s, "[ifra artikla", "2", "Koli~ina", "1,5", "Cijena", "4");
		SkPodaci.poruka(s, "Podaci dodani");
		// 20 + 1,5 × 4 = 26 is the document total, shown in list column 5.
		assertEquals(26.0, ((Number) celija(p, 0, 5)).doubleValue(), 0.001);
		// Column 3 joins the partner's two name parts with a space.
		assertEquals("Kupac Prvi d.o.o.", celija(p, 0, 3));
		odaberi(p, 0);
		// The document must be selected before Štampa.
		ima(SkPodaci.ispis(p, "[tampa"), "Primka broj 1", "Daska", "Ljepilo", iznos(26));
		zatvori();

		Ok25p03 r = TestUtil.pokreni(Ok25p03.class, () -> Ok25p03.main(args("Ok25p03")));
		SkPodaci.pritisni(r, "Dodavanje");
		OkStavke rs = cekaj(OkStavke.class);
		onEdt(() -> {
			rs.w_glava[0].setText("501");
			// The comment is saved with the document in tizdap_ok. Ok25p03's documents have vrsta
			// 1, and Ok25p04's below have vrsta 3.
			rs.komentar().setText("Hvala na povjerenju");
			return null;
		});
		stavka(rs, "[ifra artikla", "1", "Koli~ina", "3", "Cijena", "20");
		SkPodaci.poruka(rs, "Podaci dodani");
		assertEquals("Hvala na povjerenju", value(con, "select komentar from tizdap_ok where poduzece = ? and vrsta = 1",
				POD));
		SkPodaci.pritisni(r, "Tra`i");
		Ok25p03_6 t = cekaj(Ok25p03_6.class);
		// The name nema matches no partner, so dok waits for the list to empty.
		SkPodaci.upisi(t, "Naziv partnera ", "nema");
		SkPodaci.pritisni(t, "OK");
		TestUtil.dok(() -> onEdt(() -> nadji(r, JTable.class).get(0).getRowCount()) == 0);
		zatvori();

		// Ok25p04.main is queued on the event thread rather than started through pokreni. The
		// choice it offers first is answered with Izdatnica before its window is awaited, and the
		// title then shows that choice.
		javax.swing.SwingUtilities.invokeLater(() -> Ok25p04.main(args("Ok25p04")));
		poruka("Izdatnica");
		Ok25p04 i = cekaj(Ok25p04.class);
		assertEquals("Izdatnica", i.getTitle());
		SkPodaci.pritisni(i, "Dodavanje");
		OkStavke is = cekaj(OkStavke.class);
		stavka(is, "[ifra artikla", "2", "Koli~ina", "1", "Cijena", "5");
		SkPodaci.poruka(is, "Podaci dodani");
		assertEquals(3, value(con, "select vrsta from tizdap_ok where poduzece = ? and sifart = 2", POD));
	}

	@Test
	void prihodiIUplate() throws Exception {
		sql(con, "insert into tjelo (poduzece, godina, sifjel, nazjel, jm) values (?,2026,7,'Gulas','kom')", POD);
		Ok30p01 l = TestUtil.pokreni(Ok30p01.class, () -> Ok30p01.main(args("Ok30p01")));
		SkPodaci.pritisni(l, "Dodavanje");
		Ok30p01_1 f = cekaj(Ok30p01_1.class);
		onEdt(() -> {
			// Head field 0 is veza 12, which the print and Ok30p03 both use.
			f.w_glava[0].setText("12");
			return null;
		});
		// The first item is 2 × 8,50 of dish 7.
		stavka(f, "[ifra jela", "7", "Koli~ina", "2", "Cijena", "8,50");
		SkPodaci.poruka(f, "Podaci dodani");
		// Item 2 keeps dish 7 and its price and changes only the quantity.
		stavka(f, "Red.br.", "2", "Koli~ina", "1");
		SkPodaci.poruka(f, "Podaci dodani");
		// Stavka asks for an item number. Entering 2 moves the selection to table row 1, since
		// rows count from 0 and items from 1, and w_stavka becomes 2.
		SkPodaci.pritisni(f, "Stavka");
		Ok30p01_3 d = cekaj(Ok30p01_3.class);
		TestUtil.upisi(d.w_bst, "2");
		SkPodaci.pritisni(d, "Ok");
		TestUtil.dok(() -> onEdt(() -> nadji(f, JTable.class).get(0).getSelectedRow()) == 1);
		assertEquals(2, f.w_stavka);
		odaberi(l, 0);
		ima(SkPodaci.ispis(l, "[tampa"), "Gulas", "12");

		Ok30p03 g = TestUtil.pokreni(Ok30p03.class, () -> Ok30p03.main(args("Ok30p03")));
		// 10 + 15,50 = 25.5 of cash goes into ukugot.
		stavka(g, "Veza", "12", "Pi}e gotovina", "10", "Hrana gotovina", "15,50");
		SkPodaci.poruka(g, "Podaci dodani");
		assertEquals(25.5, ((Number) value(con, "select ukugot from tizdas_ok where poduzece = ? and veza = 12", POD))
				.doubleValue(), 0.001);

		Ok25p02_1 u = TestUtil.pokreni(Ok25p02_1.class, () -> Ok25p02_1.main(args("Ok25p02_1")));
		// Way 3 is refused; only 1 and 2 pass.
		stavka(u, "Broj dokumenta", "1", "Red.br. uplate", "1", "Datum uplate", "20.01.2026", "Iznos", "26",
				"Na~in (1 gotovina, 2 `iro)", "3");
		SkPodaci.poruka(u, "Na~in pla}anja mora biti 1");
		stavka(u, "Na~in (1 gotovina, 2 `iro)", "2");
		SkPodaci.poruka(u, "Podaci dodani");
		Ok30p02 v = TestUtil.pokreni(Ok30p02.class, () -> Ok30p02.main(args("Ok30p02")));
		// The payment has vrsta 1, and Ok30p02 lists none of it.
		assertEquals(0, onEdt(() -> nadji(v, JTable.class).get(0).getRowCount()), "income payments apart");
		assertEquals(1, value(con, "select vrsta from tuplata_ok where poduzece = ?", POD));
	}

	@Test
	void oprema() throws Exception {
		Ok26p01 f = TestUtil.pokreni(Ok26p01.class, () -> Ok26p01.main(args("Ok26p01")));
		stavka(f, "[ifra", "1", "Naziv stvari ili prava", "Tokarilica", "Nabavna vrijednost", "12000");
		// Without a purchase date the item is refused.
		SkPodaci.poruka(f, "Unesi datum nabave");
		// Only the date and rate are added; the other fields keep the refused attempt's text.
		stavka(f, "Datum nabave", "20.03.2026", "Stopa amortizacije", "25");
		SkPodaci.poruka(f, "Podaci dodani");
		// The saw has an empty rate, a 4-year life and only 500 of net value left.
		stavka(f, "[ifra", "2", "Naziv stvari ili prava", "Pila", "Datum nabave", "01.01.2020", "Nabavna vrijednost",
				"4000", "Neto knjig. vrijednost", "500", "Rok trajanja (god.)", "4", "Stopa amortizacije", "");
		SkPodaci.poruka(f, "Podaci dodani");

		Ok26p03 a = TestUtil.pokreni(Ok26p03.class, () -> Ok26p03.main(args("Ok26p03")));
		SkPodaci.pritisni(a, "Obra~un");
		SkPodaci.poruka(a, "Obra~unata amortizacija za 2");
		// bought in March: April to December of 25 % on 12000; the saw only what is left of its value
		assertEquals(2250.0, ((Number) value(con, "select iznosam from tosa_ok where poduzece = ? and sifosa = 1", POD))
				.doubleValue(), 0.001);
		// 12000 − 2250 = 9750 is item 1's book value after the year.
		assertEquals(9750.0, ((Number) value(con, "select iznoskg from tosa_ok where poduzece = ? and sifosa = 1", POD))
				.doubleValue(), 0.001);
		// The saw's depreciation is its whole remaining 500.
		assertEquals(500.0, ((Number) value(con, "select iznosam from tosa_ok where poduzece = ? and sifosa = 2", POD))
				.doubleValue(), 0.001);

		Ok26p04 z = TestUtil.pokreni(Ok26p04.class, () -> Ok26p04.main(args("Ok26p04")));
		SkPodaci.pritisni(z, "Obra~un");
		// Obračun without a rate is refused through a dialog.
		assertEquals("Unesi stopu zaštite kapitala !", poruka("OK"));
		SkPodaci.upisi(z, "Stopa za{tite kapitala %", "10");
		SkPodaci.pritisni(z, "Obra~un");
		SkPodaci.poruka(z, "Obra~unata za{tita kapitala");
		// 10 % of the saw's 500 is 50.
		assertEquals(50.0, ((Number) value(con, "select iznoszk from tosa_ok where poduzece = ? and sifosa = 2", POD))
				.doubleValue(), 0.001);

		Ok26p06 g = TestUtil.pokreni(Ok26p06.class, () -> Ok26p06.main(args("Ok26p06")));
		SkPodaci.pritisni(g, "Prijenos");
		SkPodaci.poruka(g, "Preneseno u 2027. godinu: 2");
		// The next year's opening value is item 1's closing 9750.
		assertEquals(9750.0, ((Number) value(con, "select iznoskn from tosa_ok where poduzece = ? and godina = 2027"
				+ " and sifosa = 1", POD)).doubleValue(), 0.001);
	}

	@Test
	void normativi() throws Exception {
		sql(con, "insert into tjelo (poduzece, godina, sifjel, nazjel, jm) values (?,2026,7,'Gulas','kom')", POD);
		// Dish 7 has one price, 9.5.
		sql(con, "insert into tcijena_ok (poduzece, sifjel, datcij, cijena) values (?,7,'2026-01-01',9.5)", POD);
		Ok24p01 f = TestUtil.pokreni(Ok24p01.class, () -> Ok24p01.main(args("Ok24p01")));
		// Normativ opens the nested Ok24p01.Normativ window for the selected dish.
		odaberi(f, 0);
		SkPodaci.pritisni(f, "Normativ");
		Ok24p01.Normativ n = cekaj(Ok24p01.Normativ.class);
		stavka(n, "Red.br.", "1", "[ifra artikla", "1", "Koli~ina", "0,25");
		SkPodaci.poruka(n, "Podaci dodani");
		Ok24p02 s = TestUtil.pokreni(Ok24p02.class, () -> Ok24p02.main(args("Ok24p02")));
		// The long print shows the quantity to three decimals.
		ima(SkPodaci.ispis(s, "[tampa"), "Gulas", "Daska", new DecimalFormat("###,##0.000").format(0.25));
		onEdt(() -> {
			// The second radio button picks the short print, which shows the dish's price.
			nadji(s, JRadioButton.class).get(1).setSelected(true);
			return null;
		});
		ima(SkPodaci.ispis(s, "[tampa"), "Normativi - kratki ispis", "Gulas", iznos(9.5));
	}

	/** Prebacivanje cijena u MP (Ok25p03_10) takes the newest price of the company's dishes, none of another company's. */
	@Test
	void prijenosCijena() throws Exception {
		// Dish 7 has a price in this company and in POD + 1, on the same date.
		sql(con, "insert into tcijena_ok (poduzece, sifjel, datcij, cijena) values (?,7,'2026-01-01',8), (?,7,'2026-01-01',9)",
				POD, POD + 1);
		Ok25p03_10 f = TestUtil.pokreni(Ok25p03_10.class, () -> Ok25p03_10.main(args("Ok25p03_10")));
		TestUtil.klik(f, "OK");
		poruka("Da");
		TestUtil.dok(() -> TestUtil.oznaka(f, java.awt.Color.green.darker()) != null);
		// Exactly one price was moved.
		assertEquals("Prebačena 1 cijena.", TestUtil.oznaka(f, java.awt.Color.green.darker()));
		// The price of POD + 1 stays out of tcijene.
		assertEquals(0L, value(con, "select count(*) from tcijene where poduzece = ?", POD + 1));
	}

	@Test
	void noviObrtnikPoPredlosku() throws Exception {
		// The program runs in the new company, POD + 2, with POD as its template.
		String[] a = TestUtil.args(POD + 2, "Ok90p02");
		Ok90p02 f = TestUtil.pokreni(Ok90p02.class, () -> Ok90p02.main(a));
		SkPodaci.pritisni(f, "Kreiranje");
		// An empty template is refused.
		assertEquals("Unesi poduzeće predložak !", poruka("OK"));
		SkPodaci.upisi(f, "Poduze}e predlo`ak", String.valueOf(POD));
		SkPodaci.pritisni(f, "Kreiranje");
		// The copy reports five rows, and the new company's two tpir kinds and its tkis name are
		// then checked.
		SkPodaci.poruka(f, "Preneseno redaka: 5");
		assertEquals(2L, value(con, "select count(*) from tpir where poduzece = ? and godina = 2026", POD + 2));
		assertEquals("Racun", value(con, "select nazkis from tkis where poduzece = ?", POD + 2));
	}
}
