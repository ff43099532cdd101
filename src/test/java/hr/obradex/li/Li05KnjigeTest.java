/*
 * Seeds the same two suppliers, invoices and payments as the Li04 lists, adding VAT split by rate,
 * a transaction kind, indicators and one receipt. Each test opens an Li05 program through otvori,
 * prints with LiPodaci.ispis and checks the PDF text. Some lists only show data after a processing
 * run: obrada (Li05p31_1) or Li05p40_1 performs it for the date range passed in argument slots 7
 * and 8, before the list is opened. Everything sits under POD and is removed after each test.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.zatvori;
import static hr.obradex.li.LiPodaci.iznos;
import static hr.obradex.li.LiPodaci.ispis;
import static hr.obradex.li.LiPodaci.polja;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li05p01.Li05p02;
import hr.obradex.li.li05p01.Li05p09;
import hr.obradex.li.li05p01.Li05p10;
import hr.obradex.li.li05p01.Li05p11;
import hr.obradex.li.li05p01.Li05p12;
import hr.obradex.li.li05p01.Li05p13;
import hr.obradex.li.li05p01.Li05p14;
import hr.obradex.li.li05p01.Li05p19;
import hr.obradex.li.li05p01.Li05p20;
import hr.obradex.li.li05p01.Li05p21;
import hr.obradex.li.li05p01.Li05p22;
import hr.obradex.li.li05p01.Li05p24;
import hr.obradex.li.li05p01.Li05p25;
import hr.obradex.li.li05p01.Li05p26;
import hr.obradex.li.li05p01.Li05p27;
import hr.obradex.li.li05p01.Li05p28;
import hr.obradex.li.li05p01.Li05p29;
import hr.obradex.li.li05p01.Li05p31_1;
import hr.obradex.li.li05p01.Li05p37;
import hr.obradex.li.li05p01.Li05p38_1;
import hr.obradex.li.li05p01.Li05p40_1;

import java.awt.Container;
import java.sql.Connection;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The lists of the book with VAT and of the receipts (Li05), each from its window as the menu opens it. */
public class Li05KnjigeTest {

	static final int POD = 8903;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		LiPodaci.brisi(con, POD);
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
		LiPodaci.partner(con, POD, 12, "Dobavljac Drugi");
		LiPodaci.faktura(con, POD, 1, 11, "Roba ozujak", "2026-03-10", 1250, 0);
		LiPodaci.faktura(con, POD, 2, 12, "Usluga travanj", "2026-04-15", 500, 8);
		TestUtil.sql(con, "update tufa set osnov25 = 1000, pdv25 = 250, indik = 4, autosd = 1 where poduzece = ? and redbru = 1", POD);
		// 23.81 is 5% of 476.19, and the two add up to invoice 2's 500; invoice 2 also gets
		// transaction 3 and indicator 5.
		TestUtil.sql(con, "update tufa set osnov5 = 476.19, pdv5 = 23.81, siftran = 3, indik = 5 where poduzece = ? and redbru = 2", POD);
		LiPodaci.uplata(con, POD, 1, 1, "2026-03-20", 250);
		LiPodaci.uplata(con, POD, 2, 1, "2026-04-20", 500);
		TestUtil.sql(con, "insert into tufapri (poduzece, godina, oj, redbru, redbr, brprimka, mporez, mvrijed, mmarza)"
				+ " values (?,2026,1,1,1,77,250,1500,250)", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(con, POD);
	}

	<T extends Container> T otvori(Class<T> k) throws Exception {
		// Calls the class's static main reflectively, with the standard arguments named after the
		// class, and waits for the window through pokreni.
		return pokreni(k, () -> k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, k.getSimpleName())));
	}

	/**
	 * Runs the Li05p31_1 processing over the range written into slots 7 and 8.
	 */
	void obrada(String od, String doo) {
		String[] a = TestUtil.args(POD, "Li05p31_1");
		a[7] = od;
		a[8] = doo;
		new Li05p31_1().main(a);
	}

	@Test
	void knjigaUraSaPdvom() throws Exception {
		for (Class<? extends Container> k : java.util.Arrays.asList(Li05p09.class, Li05p28.class, Li05p26.class)) {
			String pdf = ispis(otvori(k), "Ok");
			// Both rate amounts must appear: 250 at the 25 rate on invoice 1 and 23.81 at the 5
			// rate on invoice 2.
			assertTrue(pdf.contains("Dobavljac Prvi (12345678903)") && pdf.contains("Dobavljac Drugi"), pdf);
			assertTrue(pdf.contains(iznos(250)) && pdf.contains(iznos(23.81)), "the VAT by rate: " + pdf);
			zatvori();
		}
	}

	@Test
	void knjigaPoTransakcijama() throws Exception {
		Li05p29 f = otvori(Li05p29.class);
		onEdt(() -> {
			// With the first check box of Li05p29 ticked, the list is expected to group by
			// transaction and show groups 3 and 0.
			TestUtil.nadji(f, JCheckBox.class).get(0).setSelected(true);
			return null;
		});
		String pdf = ispis(f, "Ok");
		assertTrue(pdf.contains("Transakcija 3") && pdf.contains("Transakcija 0"), pdf);
	}

	@Test
	void kontrolnaListaUraIra() throws Exception {
		String pdf = ispis(otvori(Li05p37.class), "Ok");
		assertTrue(pdf.contains("Dobavljac Drugi"), pdf);
		assertFalse(pdf.contains("Dobavljac Prvi"), "an invoice without a transaction kind is not listed");
	}

	@Test
	void racuniR2BezPdvaINepreneseni() throws Exception {
		// Runs the Li05p40_1 processing for the first quarter before the lists are opened.
		String[] a = TestUtil.args(POD, "Li05p40_1");
		a[7] = "01/01/2026";
		a[8] = "31/03/2026";
		new Li05p40_1().main(a);
		String pdf = ispis(otvori(Li05p25.class), "Ok");
		assertTrue(pdf.contains("Dobavljac Drugi") && !pdf.contains("Dobavljac Prvi"), "the payment in a run is out: " + pdf);
		zatvori();
		TestUtil.sql(con, "update tufup set statsd = 1 where poduzece = ? and veza = 2", POD);
		pdf = ispis(otvori(Li05p27.class), "Ok");
		assertTrue(pdf.contains("Dobavljac Prvi") && !pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void rekapitulacijaR2PoUplatama() throws Exception {
		Li05p11 f = otvori(Li05p11.class);
		// Only March is covered: the 250 payment there carries 250 × 250 / 1250 = 50 of VAT, and
		// the April payment falls outside.
		upisi(polja(f).get(0), "01.03.2026");
		upisi(polja(f).get(1), "31.03.2026");
		String pdf = ispis(f, "[tampa");
		assertTrue(pdf.contains(iznos(50)) && !pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void preneseneFakture() throws Exception {
		String pdf = ispis(otvori(Li05p14.class), "[tampa");
		assertTrue(pdf.contains("Dobavljac Prvi") && !pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void povratPoObradamaIIndikatorima() throws Exception {
		// The first-quarter processing takes in only invoice 1, which is what Li05p10 is then
		// expected to list.
		obrada("01/01/2026", "31/03/2026");
		String pdf = ispis(otvori(Li05p10.class), "Ok");
		assertTrue(pdf.contains("Obrada 1") && pdf.contains("Dobavljac Prvi") && !pdf.contains("Dobavljac Drugi"), pdf);
		zatvori();
		pdf = ispis(otvori(Li05p12.class), "Ok");
		assertTrue(pdf.contains("Indikator 4"), pdf);
	}

	@Test
	void primkePoObradama() throws Exception {
		obrada("01/01/2026", "31/03/2026");
		String pdf = ispis(otvori(Li05p19.class), "[tampa");
		assertTrue(pdf.contains("77") && pdf.contains(iznos(1500)), pdf);
		zatvori();
		pdf = ispis(otvori(Li05p21.class), "[tampa");
		assertTrue(pdf.contains("Dobavljac Prvi") && pdf.contains(iznos(1500)), pdf);
	}

	@Test
	void primkePoObradamaDvijePrimkeRacuna() throws Exception {
		TestUtil.sql(con, "insert into tufapri (poduzece, godina, oj, redbru, redbr, brprimka, mporez, mvrijed, mmarza)"
				+ " values (?,2026,1,1,2,78,50,300,50)", POD);
		obrada("01/01/2026", "31/03/2026");
		String pdf = ispis(otvori(Li05p19.class), "[tampa");
		assertTrue(pdf.contains(iznos(1800)) && !pdf.contains(iznos(2500)), pdf);
	}

	@Test
	void r2PrimkePoObradamaPlacanja() throws Exception {
		String[] a = TestUtil.args(POD, "Li05p40_1");
		a[7] = "01/01/2026";
		a[8] = "31/03/2026";
		new Li05p40_1().main(a);
		String pdf = ispis(otvori(Li05p20.class), "[tampa");
		assertTrue(pdf.contains("Obrada 1") && pdf.contains(iznos(1500)), pdf);
		zatvori();
		Li05p22 f = otvori(Li05p22.class);
		pdf = ispis(f, "[tampa");
		assertTrue(pdf.contains("Dobavljac Prvi"), pdf);
	}

	@Test
	void faktureOdDoIPogresnaGodina() throws Exception {
		Li05p13 f = otvori(Li05p13.class);
		// The invoice range 2 to 2 selects only the second invoice.
		upisi(polja(f).get(0), "2");
		upisi(polja(f).get(1), "2");
		String pdf = ispis(f, "[tampa");
		assertTrue(pdf.contains("Dobavljac Drugi") && !pdf.contains("Dobavljac Prvi"), pdf);
		zatvori();
		// Booking invoice 1 in 2025 puts it into the wrong-year list Li05p02, and invoice 2 stays
		// out of it.
		TestUtil.sql(con, "update tufa set datknj = '2025-12-30' where poduzece = ? and redbru = 1", POD);
		pdf = ispis(otvori(Li05p02.class), "[tampa");
		assertTrue(pdf.contains("Dobavljac Prvi") && !pdf.contains("Dobavljac Drugi"), pdf);
	}

	@Test
	void pregledObrada() throws Exception {
		obrada("01/01/2026", "31/03/2026");
		Li05p24 f = otvori(Li05p24.class);
		JTable jt = onEdt(() -> TestUtil.nadji(f, JTable.class).get(0));
		assertEquals(1, (int) onEdt(() -> jt.getRowCount()));
		// The single processing row carries invoice 1's 250 of VAT in column 6.
		assertEquals(iznos(250), onEdt(() -> jt.getValueAt(0, 6)));
	}

	@Test
	void pdvSObrazac() throws Exception {
		// The processing runs through April so that both invoices fall inside it before the PDV-S
		// form is printed.
		obrada("01/01/2026", "30/04/2026");
		String pdf = ispis(otvori(Li05p38_1.class), "[tampa");
		assertTrue(pdf.contains("12345678903"), pdf);
	}
}
