/*
 * Builds a small chart of accounts, two RJ and four journal items, then drives the turnover-list
 * programs through their windows or, for Gk07p02_212, through its constructor. Each test sets
 * filters such as the account range or the level, prints, and checks the PDF text in order with
 * redom or the line spacing with razmak. stampa captures the newest PDF written after its click,
 * so only one print may run at a time. The data under POD are rebuilt before every test and
 * deleted after it.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.razmak;
import static hr.obradex.TestUtil.redom;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.zatvoriSve;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk06p01.Gk06p01_200;
import hr.obradex.gk.gk07p02.Gk07p02_200;
import hr.obradex.gk.gk07p02.Gk07p02_210;
import hr.obradex.gk.gk07p02.Gk07p02_212;
import hr.obradex.gk.gk07p02.Gk07p02_400;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * What the ledger's turnover lists print, over two RJ and three accounts: the recapitulation of
 * the sub-balances of Brutobilanca po izvorima (Gk06p01_200, Gk06p01_201), the account codes and
 * RJ totals of Spisak prometa sa subtotalima (Gk07p02_210, Gk07p02_212) and the RJ heads, RJ
 * totals and account range of Spisak prometa po sifri (Gk07p02_400, Gk07p02_301), the accounts,
 * range and heads of Spisak prometa (Gk07p02_200, Gk07p02_202).
 */
public class SpisakPrometaTest {

	static final int POD = 6451;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		GkPodaci.brisi(con, POD);
		GkPodaci.konto(con, POD, 2026, "120100", "Kupci u zemlji", 0);
		GkPodaci.konto(con, POD, 2026, "660000", "Roba u trgovini", 0);
		GkPodaci.konto(con, POD, 2026, "750000", "Prihodi od prodaje", 2);
		// Only konto 12010000 is flagged with podbil 1, which is what puts it into the sub-balance
		// recapitulation checked in rekapitulacijaPodbilanci.
		sql(con, "update tkontpl set podbil = 1 where poduzece = ? and konto = '12010000'", POD);
		// Level 10 holds one unit and level 50 holds the two RJ whose names, Uprava and Prodaja,
		// are checked in the RJ heads and totals below.
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?,10,1,1,'Trgovina Centar'),"
				+ " (?,50,1,1,'Uprava'), (?,50,2,1,'Prodaja')", POD, POD, POD);
		// Worked totals: RJ 1 has 1250 + 80 = 1330 with oznaka 1 and 1250 with oznaka 2, and RJ 2
		// has 700 with oznaka 1. Konto 120100 therefore sums to 1950 over both RJ, and the oznaka
		// 1 grand total is 2030.
		stavka("12010000", 1, 1, 1250, "Faktura 1");
		stavka("75000000", 1, 2, 1250, "Faktura 1");
		stavka("66000000", 1, 1, 80, "Primka 21");
		stavka("12010000", 2, 1, 700, "Faktura 2");
	}

	void stavka(String konto, int rj, int oznaka, double iznos, String opis) throws Exception {
		sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, mjesec,"
				+ " sifizvor, sifra1) values (?,2026,1,?,?,1,10,1,cast('2026-03-15' as date),?,?,?,3,0,0)", POD, konto, rj, oznaka, iznos,
				opis);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvoriSve();
		GkPodaci.brisi(con, POD);
	}

	/**
	 * Clicks the print button and returns the text of the PDF created after the time taken just
	 * before the click.
	 */
	String stampa(java.awt.Container f) throws Exception {
		long t = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		return pdfTekst(novaDatoteka(t));
	}

	@Test
	void rekapitulacijaPodbilanci() throws Exception {
		Gk06p01_200 p = TestUtil.pokreni(Gk06p01_200.class, () -> Gk06p01_200.main(TestUtil.args(POD, "Gk06p01_200")));
		TestUtil.onEdt(() -> {
			// Swing state is changed on the event thread through onEdt, whose callable must return
			// a value, hence the null.
			p.b_podbil.setSelected(true);
			return null;
		});
		// the sub-balance 1 (konto 120100) on a page of its own, after the accounts' total
		redom(stampa(p), "U K U P N O", "Strana 2 / 3", "B R U T T O", "P.STANJE 0.00 0.00", "PROMET 1,950.00 0.00", "U.PROMET 1,950.00 0.00 1,950.00");
	}

	@Test
	void spisakPrometa() throws Exception {
		// Analitika: the whole analytic konto beside its name
		Gk07p02_210 s = TestUtil.pokreni(Gk07p02_210.class, () -> Gk07p02_210.main(TestUtil.args(POD, "Gk07p02_210")));
		// The range 120100 to 750000 takes in all three seeded accounts.
		upisi(s.w_kontood, "120100");
		upisi(s.w_kontodo, "750000");
		String pdf = stampa(s);
		assertTrue(pdf.contains("od konta 120100 do konta 750000") && pdf.contains("120100 Kupci u zemlji") && pdf.contains("750000 Prihodi od prodaje"), pdf);
		zatvoriSve();
		Gk07p02_400 f = TestUtil.pokreni(Gk07p02_400.class, () -> Gk07p02_400.main(TestUtil.args(POD, "Gk07p02_400")));
		upisi(f.w_kontood, "120100");
		upisi(f.w_kontodo, "750000");
		redom(stampa(f), "za konta od 120100 do 750000", "KONTO", "1  Uprava", "12010 Kupci u zemlji", "Ukupno za RJ - 1 - Uprava 1,330.00",
				"2  Prodaja", "12010 Kupci u zemlji 700.00", "Ukupno za RJ - 2 - Prodaja 700.00", "U K U P N O");
		// The list by RJ of Gk07p02_212 (args[13] "1"), which Gk07p02_210 never asks for: each RJ's
		// total carries its own RJ's name.
		String[] par = TestUtil.args(POD, "Gk07p02_210");
		// Widens the argument array to 21 slots and sets slots 7 through 20 to "0", so every slot
		// has a value before the chosen ones are overwritten.
		par = java.util.Arrays.copyOf(par, 21);
		java.util.Arrays.fill(par, 7, 21, "0");
		// Slots 11 and 12 carry a period spanning the whole of 2026, which covers the items dated
		// 15 March.
		par[11] = "01/01/2026";
		par[12] = "31/12/2026";
		par[13] = "1";
		par[14] = "";
		par[17] = "1";
		// No button is clicked here because the constructor itself produces the PDF, so the file
		// is found by the time taken before constructing.
		long t = System.currentTimeMillis();
		new Gk07p02_212(par);
		redom(pdfTekst(novaDatoteka(t)), "1  Uprava", "Ukupno za RJ - 1 - Uprava 1,330.00", "2  Prodaja", "Ukupno za RJ - 2 - Prodaja 700.00");
	}

	@Test
	void potrazniSaldoRjSaPredznakom() throws Exception {
		// RJ 2 owes 700 and is owed 900: its balance is -200, signed like the account rows
		stavka("75000000", 2, 2, 900, "Faktura 3");
		Gk07p02_400 f = TestUtil.pokreni(Gk07p02_400.class, () -> Gk07p02_400.main(TestUtil.args(POD, "Gk07p02_400")));
		redom(stampa(f), "Ukupno za RJ - 1 - Uprava", "Ukupno za RJ - 2 - Prodaja 700.00 900.00 -200.00", "U K U P N O");
		// The same signed RJ 2 total is then checked on the Gk07p02_212 list, built with the same
		// argument slots as in spisakPrometa.
		String[] par = TestUtil.args(POD, "Gk07p02_210");
		par = java.util.Arrays.copyOf(par, 21);
		java.util.Arrays.fill(par, 7, 21, "0");
		par[11] = "01/01/2026";
		par[12] = "31/12/2026";
		par[13] = "1";
		par[14] = "";
		par[17] = "1";
		long t = System.currentTimeMillis();
		new Gk07p02_212(par);
		redom(pdfTekst(novaDatoteka(t)), "Ukupno za RJ - 2 - Prodaja 700.00 900.00 -200.00");
	}

	@Test
	void spisakPrometaAnalitikaIKonto6() throws Exception {
		// Spisak prometa (Gk07p02_200, Gk07p02_202): Analitika prints each analytic konto on its own line
		Gk07p02_200 f = TestUtil.pokreni(Gk07p02_200.class, () -> Gk07p02_200.main(TestUtil.args(POD, "Gk07p02_200")));
		// 1250 + 700 on 120100 gives 1,950.00. Konto 750000 has only the 1250 with oznaka 2, so
		// the total line reads 2,030.00 against 1,250.00.
		redom(stampa(f), "KONTO", "120100 Kupci u zemlji 1,950.00", "660000 Roba u trgovini 80.00", "750000 Prihodi od prodaje 0.00 1,250.00",
				"U K U P N O  2,030.00 1,250.00");
		// Konto (6) in a range: the heads and rows a line apart
		TestUtil.onEdt(() -> {
			// Index 3 of w_razina selects the Konto (6) level named above; the change is made on
			// the event thread.
			f.w_razina.setSelectedIndex(3);
			return null;
		});
		upisi(f.w_kontood, "120100");
		upisi(f.w_kontodo, "750000");
		// Here the PDF file itself, not its text, is handed to razmak, so the click is done
		// directly instead of through stampa.
		long t = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		razmak(novaDatoteka(t), "PROMET ANALITI", "za period", "od konta 120100 do konta 750000", "KONTO", "Kupci u zemlji", "Roba u trgovini", "Prihodi od prodaje",
				"U K U P N O");
	}
}
