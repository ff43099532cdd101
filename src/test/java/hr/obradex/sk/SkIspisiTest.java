/*
 * Prints the customer (Sk) and supplier (Sd) ledger reports of company 9802 and checks their PDF
 * text. One shared connection and one data set serve every test; the data is built once before all
 * tests and removed after them. It holds customers 501 and 502 and supplier 601, accounts 120100
 * and 220100 paired with 129100 and 229100, items in tkupci and tdobav, and one row each in tprelk
 * and tpreld on the paired accounts. Each test goes through ispis, which starts a window through
 * its main, fills labelled fields and presses the print button; ima then looks for the expected
 * texts, and windows are closed after each test.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sd.sd06p01.Sd06p04;
import hr.obradex.sd.sd06p01.Sd06p11;
import hr.obradex.sd.sd06p01.Sd06p13;
import hr.obradex.sd.sd06p01.Sd06p14;
import hr.obradex.sd.sd06p01.Sd06p20;
import hr.obradex.sk.sk06p01.Sk06p04;
import hr.obradex.sk.sk06p01.Sk06p05;
import hr.obradex.sk.sk06p01.Sk06p09;
import hr.obradex.sk.sk06p01.Sk06p10;
import hr.obradex.sk.sk06p01.Sk06p11;
import hr.obradex.sk.sk06p01.Sk06p13;
import hr.obradex.sk.sk06p01.Sk06p14;
import hr.obradex.sk.sk06p01.Sk06p15;
import hr.obradex.sk.sk06p01.Sk06p17;
import hr.obradex.sk.sk06p01.Sk06p20;
import hr.obradex.sk.sk06p01.Sk06p24;
import hr.obradex.sk.sk06p01.Sk06p25;
import hr.obradex.sk.sk06p01.Sk06p32;
import hr.obradex.sk.sk06p01.Sk06p33;
import hr.obradex.sk.sk06p01.Sk06p35;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.function.Consumer;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The parameter windows of the ledger reports whose printing parts are in the first commit: each
 * opened as its menu opens it, printed over the same customer and supplier items, the PDF read.
 */
public class SkIspisiTest {

	static final int POD = 9802;
	static Connection con;

	@BeforeAll
	static void podaci() throws Exception {
		con = db();
		SkPodaci.brisi(con, POD);
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, nazorgj) values (?,10,1,'Jedinica Test')", POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.partner(con, POD, 502, "Kupac Neplatisa");
		SkPodaci.partner(con, POD, 601, "Dobavljac Prvi");
		// The country row uses the company number as its code, so the cleanup can find it; every
		// partner of the company is then pointed at it.
		sql(con, "delete from tdrzava where sifdrz = ?", POD);
		sql(con, "insert into tdrzava (sifdrz, kod2, kod3, nazdrz) values (?,'HR','HRV','Hrvatska')", POD);
		sql(con, "update tpartner set sifdrz = ? where poduzece = ?", POD, POD);
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		SkPodaci.konto(con, POD, 220100, "D", 229100);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 1, 1, 1, "2026-01-10", "2026-02-10", 1, 1000, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 2, 1, 1, "2026-03-15", "2026-03-15", 2, 400, 0);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 502, 12, 1, 1, 3, "2026-01-10", "2026-02-10", 1, 250, 0);
		// These transit rows sit on the paired accounts 129100 and 229100, which the Sk06p14 and
		// Sd06p14 prints are expected to show.
		sql(con, "insert into tprelk (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, iznosd, dev,"
				+ " opis) values (?,2026,1,129100,1,1,2,'2026-01-10',2,1000,0,0,'test')", POD);
		sql(con, "insert into tpreld (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, iznosd, dev,"
				+ " opis) values (?,2026,1,229100,5,1,2,'2026-01-12',1,300,0,0,'test')", POD);
		SkPodaci.stavka(con, "tdobav", POD, 220100, 601, 21, 5, 1, 1, "2026-01-12", "2026-02-12", 2, 300, 0);
		SkPodaci.stavka(con, "tdobav", POD, 220100, 601, 21, 6, 1, 1, "2026-03-20", "2026-03-20", 1, 100, 0);
	}

	@AfterAll
	static void ocisti() throws Exception {
		SkPodaci.brisi(con, POD);
		sql(con, "delete from tdrzava where sifdrz = ?", POD);
	}

	@AfterEach
	void zatvoriProzore() throws Exception {
		zatvori();
	}

	/** Opens the window as its menu does, fills it and returns the PDF text of its button. */
	static <T extends JFrame> String ispis(Consumer<String[]> main, Class<T> k, String prg, String... polja)
			throws Exception {
		main.accept(TestUtil.args(POD, prg));
		T f = cekaj(k);
		// polja holds a label and then its value. The test i + 1 < length stops before a trailing
		// label that has no value, so with an odd count the last entry is dropped.
		for (int i = 0; i + 1 < polja.length; i += 2)
			SkPodaci.upisi(f, polja[i], polja[i + 1]);
		return SkPodaci.ispis(f, "[tampa");
	}

	static void ima(String pdf, String... tekst) {
		for (String t : tekst)
			assertTrue(pdf.contains(t), t + " in:\n" + pdf);
	}

	@Test
	void prometPoDanima() throws Exception {
		ima(ispis(Sk06p04::main, Sk06p04.class, "Sk06p04"), "Kupac Prvi");
		ima(ispis(Sd06p04::main, Sd06p04.class, "Sd06p04"), "Dobavljac Prvi");
	}

	@Test
	void popisObaveza() throws Exception {
		ima(ispis(Sk06p05::main, Sk06p05.class, "Sk06p05", "Od datuma", "01/03/2026"), "Kupac Prvi");
	}

	@Test
	void neplatise() throws Exception {
		// Both windows get the same due-from field; 502's only item is the one of 250, with
		// nothing booked against it.
		ima(ispis(Sk06p09::main, Sk06p09.class, "Sk06p09", "Dospije}e od datuma", "01/01/2026"), "Kupac Neplatisa");
		ima(ispis(Sk06p35::main, Sk06p35.class, "Sk06p35", "Dospije}e od datuma", "01/01/2026"), "Kupac Neplatisa");
	}

	@Test
	void potrazivanjaPoDospijecu() throws Exception {
		ima(ispis(Sk06p10::main, Sk06p10.class, "Sk06p10", "Dospije}e od datuma", "01/01/2026"), "Kupac Prvi");
	}

	@Test
	void temeljnicePoDanimaIPrelaznaKonta() throws Exception {
		ima(ispis(Sk06p11::main, Sk06p11.class, "Sk06p11"), "120100");
		ima(ispis(Sd06p11::main, Sd06p11.class, "Sd06p11"), "220100");
		ima(ispis(Sk06p14::main, Sk06p14.class, "Sk06p14"), "129100");
		ima(ispis(Sd06p14::main, Sd06p14.class, "Sd06p14"), "229100");
	}

	@Test
	void prometPartnera() throws Exception {
		ima(ispis(Sk06p13::main, Sk06p13.class, "Sk06p13"), "Kupac Prvi");
		ima(ispis(Sd06p13::main, Sd06p13.class, "Sd06p13"), "Dobavljac Prvi", "SPISAK PROMETA DOBAVLJA\u010c");
		ima(ispis(Sk06p32::main, Sk06p32.class, "Sk06p32"), "Kupac Prvi");
	}

	@Test
	void grafKasnjenja() throws Exception {
		ima(ispis(Sk06p15::main, Sk06p15.class, "Sk06p15", "Dospije}e od datuma", "01/01/2026"),
				"DANI KA\u0160NJENJA PO INTERVALIMA");
	}

	/** A part-paid invoice's rest is late up to the end date too: 600 of 501's and 250 of 502's. */
	@Test
	void grafKasnjenjaDjelomicnoPlaceno() throws Exception {
		// The sum traces as 1000 less the 400 booked for 501, plus 250 for 502: 600 + 250 = 850,
		// formatted by Sk06p01Test.iznos after the bucket label and 2.
		ima(ispis(Sk06p15::main, Sk06p15.class, "Sk06p15", "Dospije}e od datuma", "01/01/2026", "Dospije}e do datuma",
				"31/12/2026"), "Vi\u0161e od 120 dana 2 " + Sk06p01Test.iznos(850));
	}

	/** The lateness lists print the items whose invoice the register (tira) does not hold. */
	@Test
	void kasnjenjeBezRacunaURegistru() throws Exception {
		ima(ispis(Sk06p24::main, Sk06p24.class, "Sk06p24"), "Kupac Prvi");
		ima(ispis(Sk06p25::main, Sk06p25.class, "Sk06p25"), "Kupac Prvi");
	}

	@Test
	void izvod() throws Exception {
		ima(ispis(Sk06p17::main, Sk06p17.class, "Sk06p17", "Temeljnica", "1"), "IZVOD / TEMELJNICA KUPACA : 1");
	}

	@Test
	void rekapitulacije() throws Exception {
		ima(ispis(Sk06p20::main, Sk06p20.class, "Sk06p20"), "KA\u0160NJENJE PLA\u0106ANJA KUPACA");
		// Sk06p24 and Sk06p25 are opened again here to check their heading texts, apart from the
		// partner check made earlier.
		ima(ispis(Sk06p24::main, Sk06p24.class, "Sk06p24"), "na dan");
		ima(ispis(Sk06p25::main, Sk06p25.class, "Sk06p25"), "ZBIRNO");
		ima(ispis(Sk06p33::main, Sk06p33.class, "Sk06p33"), "Kupac Prvi");
		ima(ispis(Sd06p20::main, Sd06p20.class, "Sd06p20"), "Dobavljac Prvi");
	}

	@Test
	void krivaListaKonta() throws Exception {
		Sk06p13.main(TestUtil.args(POD, "Sk06p13"));
		Sk06p13 f = cekaj(Sk06p13.class);
		// 12x is not a list of numbers separated by commas, so printing is refused with the
		// message read from the dialog that is closed by OK.
		SkPodaci.upisi(f, "Konta (npr. 120100,120200)", "12x");
		SkPodaci.pritisni(f, Fun.Convert("[tampa"));
		assertEquals("Konta: brojevi odvojeni zarezom", poruka("OK"));
	}
}
