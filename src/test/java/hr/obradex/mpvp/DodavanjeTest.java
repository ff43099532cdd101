/*
 * Opens four list windows, presses the add button of each and drives the entry window that opens.
 * Each test first makes a submission that must be refused with a red label, then a complete one
 * whose rows are read back from the database and must show in the list. All data belongs to
 * company POD; VpPodaci supplies the base rows, the field lookup and the form filling. pocisti
 * removes VpPodaci's rows plus tauthor and tcheck. primkaSaStavkom holds the receipt steps shared
 * by the Exit and Clear tests.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp02p01.Mp02p01;
import hr.obradex.mpvp.mp02p01.Mp02p01_1;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.mpvp.mp40p01.Mp40p01_1;
import hr.obradex.mpvp.vp02p01.Vp02p01;
import hr.obradex.mpvp.vp02p02.Vp02p02_1;
import hr.obradex.mpvp.vp02p02.Vp02p02_Kalk;
import hr.obradex.mpvp.vp03p01.Vp03p01;
import hr.obradex.mpvp.vp03p01.Vp03p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The list windows that add what their job enters: Operateri (Mp02p01_1), Unos check-ova
 * (Mp40p01_1), Prijemni list - VP (a receipt in kuna in Vp02p02_1) and Izdatnica/Faktura
 * (Vp03p01_1).
 */
public class DodavanjeTest {

	/**
	 * Company code scoping every row these tests write and delete.
	 */
	static final int POD = 7151;

	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.pocisti(con, POD);
		for (String t : new String[] { "tauthor", "tcheck" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Operateri: Dodavanje asks for the level, then writes the operator, whom the list shows. */
	@Test
	public void operaterSeDodajeIzListe() throws Exception {
		Connection con = TestUtil.db();
		Mp02p01 lista = TestUtil.pokreni(Mp02p01.class, () -> Mp02p01.main(TestUtil.args(POD, "Mp02p01")));
		TestUtil.klik(lista, "Dodavanje");
		Mp02p01_1 f = TestUtil.cekaj(Mp02p01_1.class);
		TestUtil.upisi(f.w_kor_ime, "ana");
		TestUtil.upisi(f.w_pass, "tajna");
		TestUtil.upisi(f.w_ime, "Ana Anic");
		TestUtil.klik(f, "OK");
		// The first OK left w_nivo empty, so the entry must stop at the missing level.
		assertEquals(Fun.Convert("Unos nivoa operatera obavezan"), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi(f.w_nivo, "3");
		TestUtil.klik(f, "OK");
		// Expected fields: password, name and level 3, then skladiste and trgovina as 1, which the
		// entry writes without their being typed.
		assertEquals("tajna Ana Anic 3 1 1", TestUtil.value(con,
				"select pass || ' ' || ime || ' ' || nivo || ' ' || skladiste || ' ' || trgovina from tauthor where poduzece = ? and kor_ime = 'ana'", POD));
		// The new operator must show in row 0 of the list without reopening it.
		assertEquals("ana", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 1)));
	}

	/** Unos check-ova: Dodavanje asks for the program, then writes the setting that Fun.GetCheck reads. */
	@Test
	public void checkSeDodajeIzListe() throws Exception {
		Mp40p01 lista = TestUtil.pokreni(Mp40p01.class, () -> Mp40p01.main(TestUtil.args(POD, "Mp40p01")));
		TestUtil.klik(lista, "Dodavanje");
		Mp40p01_1 f = TestUtil.cekaj(Mp40p01_1.class);
		// OK with nothing typed must stop at the missing program.
		TestUtil.klik(f, "OK");
		assertEquals("Unos programa je obavezan", TestUtil.oznaka(f, Color.red));
		TestUtil.upisi(f.w_program, "Vp03p01");
		TestUtil.upisi(f.w_id, "VRPLAC");
		TestUtil.upisi(f.w_sifra, "2");
		TestUtil.upisi(f.w_naziv, "Vrsta placanja");
		TestUtil.klik(f, "OK");
		// Reads the setting back through Fun.GetCheck by company, program and id, trimmed before
		// comparing.
		assertEquals("2", Fun.GetCheck(TestUtil.db(), String.valueOf(POD), "Vp03p01", "VRPLAC").trim());
		assertEquals("VRPLAC", TestUtil.onEdt(() -> TestUtil.nadji(lista, JTable.class).get(0).getValueAt(0, 1)));
	}

	/**
	 * Prijemni list - VP: Unos opens the receipt in kuna; the header is checked, the item goes
	 * through the calculation into tprista_vp and the stock, with no foreign-currency rows.
	 */
	@Test
	public void primkaSeUnosiSaStavkom() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		// Receipt counter for document 200, unit 0, starting at 1; the receipt is expected to get
		// number 1.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 200, 0, 1)", POD);
		Vp02p01 lista = TestUtil.pokreni(Vp02p01.class, () -> Vp02p01.main(TestUtil.args(POD, "Vp02p01")));
		TestUtil.klik(lista, "Unos");
		Vp02p02_1 f = TestUtil.cekaj(Vp02p02_1.class);
		JTable jt = (JTable) VpPodaci.polje(f, "jt");
		// Editing an item cell before the header is filled must be refused with the partner
		// message.
		TestUtil.onEdt(() -> jt.editCellAt(0, 1));
		assertEquals(Fun.Convert("Unos partnera je obavezan !!"), TestUtil.oznaka(f, Color.red));
		// VpPodaci.otvori, with a no-op action, fills the header of the open Vp02p02_1 by field
		// name.
		VpPodaci.otvori(() -> null, Vp02p02_1.class, "w_datpri", "05/03/2026", "w_sifpart", "2", "w_sifprom", "1", "w_brdost", "D-1");
		TestUtil.onEdt(() -> {
			// Article 1 goes into column 1 and is committed by stopCellEditing.
			jt.editCellAt(0, 1);
			((JTextField) jt.getEditorComponent()).setText("1");
			return jt.getCellEditor().stopCellEditing();
		});
		// Editing column 5 opens the calculation window Vp02p02_Kalk.
		TestUtil.onEdt(() -> jt.editCellAt(0, 5));
		// Price 5 with margin 60 gives 5 × 1.6 = 8.00, checked below as vpcije.
		Vp02p02_Kalk k = VpPodaci.otvori(() -> null, Vp02p02_Kalk.class, "w_cijval", "5", "w_marza", "60");
		TestUtil.klik(k, "OK");
		TestUtil.onEdt(() -> {
			((JTextField) jt.getEditorComponent()).setText("10");
			return jt.getCellEditor().stopCellEditing();
		});
		// Header number 1, partner 2 and delivery note D-1, then an item of quantity 10, unit
		// purchase value 5.00 and price 8.00.
		assertEquals("1 2 D-1 10.00 5.00 8.00", TestUtil.value(con, "select g.bropri || ' ' || g.sifpart || ' ' || trim(g.brdost) || ' ' || round(s.kolicina::numeric, 2)"
				+ " || ' ' || round(s.jnabvrije::numeric, 2) || ' ' || round(s.vpcije::numeric, 2) from tprigla_vp g join tprista_vp s on s.poduzece = g.poduzece and s.bropri = g.bropri where g.poduzece = ?", POD));
		// The receipt also puts its quantity of article 1 into tzalihe_mp.
		assertEquals(10.0, ((Number) TestUtil.value(con, "select kolzal from tzalihe_mp where poduzece = ? and sifart = 1", POD)).doubleValue(), 0.001);
		// A receipt in kuna writes no tpriglad_vp header.
		assertNull(TestUtil.value(con, "select bropri from tpriglad_vp where poduzece = ?", POD));
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Exit").doClick();
			// Here pomrefresh_s is called by hand on the EDT after Exit; primkaExitOsvjezavaListu
			// checks Exit on its own.
			Vp02p01.pomrefresh_s();
			return null;
		});
		// Column 3 shows the name that VpPodaci.osnovno gives partner 2.
		assertEquals("Dobavljac Dva", TestUtil.onEdt(() -> ((JTable) VpPodaci.polje(lista, "jt")).getValueAt(0, 3)));
	}

	/** Prijemni list - VP: Unos with a receipt of one item (10 x artikl 1 at 8.00); returns the entry window. */
	static Vp02p02_1 primkaSaStavkom(Vp02p01 lista) throws Exception {
		// Inserts its own counter, so callers need only VpPodaci.osnovno beforehand.
		TestUtil.sql(TestUtil.db(), "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 200, 0, 1)", POD);
		TestUtil.klik(lista, "Unos");
		Vp02p02_1 f = TestUtil.cekaj(Vp02p02_1.class);
		JTable jt = (JTable) VpPodaci.polje(f, "jt");
		// The header is filled before the first cell edit, since the refusal is not tested here.
		VpPodaci.otvori(() -> null, Vp02p02_1.class, "w_datpri", "05/03/2026", "w_sifpart", "2", "w_sifprom", "1", "w_brdost", "D-1");
		TestUtil.onEdt(() -> {
			jt.editCellAt(0, 1);
			((JTextField) jt.getEditorComponent()).setText("1");
			return jt.getCellEditor().stopCellEditing();
		});
		TestUtil.onEdt(() -> jt.editCellAt(0, 5));
		Vp02p02_Kalk k = VpPodaci.otvori(() -> null, Vp02p02_Kalk.class, "w_cijval", "5", "w_marza", "60");
		TestUtil.klik(k, "OK");
		TestUtil.onEdt(() -> {
			((JTextField) jt.getEditorComponent()).setText("10");
			return jt.getCellEditor().stopCellEditing();
		});
		return f;
	}

	/** Prijemni list - VP: Exit closes the entry and the list shows the receipt just entered. */
	@Test
	public void primkaExitOsvjezavaListu() throws Exception {
		VpPodaci.osnovno(TestUtil.db(), POD);
		Vp02p01 lista = TestUtil.pokreni(Vp02p01.class, () -> Vp02p01.main(TestUtil.args(POD, "Vp02p01")));
		Vp02p02_1 f = primkaSaStavkom(lista);
		// No pomrefresh_s call: the list must show the receipt from Exit alone.
		TestUtil.klik(f, "Exit");
		assertEquals("Dobavljac Dva", TestUtil.onEdt(() -> ((JTable) VpPodaci.polje(lista, "jt")).getValueAt(0, 3)));
	}

	/** Prijemni list - VP: Clear after an item starts the next receipt with an empty sum row. */
	@Test
	public void primkaClearBriseZbroj() throws Exception {
		VpPodaci.osnovno(TestUtil.db(), POD);
		Vp02p01 lista = TestUtil.pokreni(Vp02p01.class, () -> Vp02p01.main(TestUtil.args(POD, "Vp02p01")));
		Vp02p02_1 f = primkaSaStavkom(lista);
		JTable jsume = (JTable) VpPodaci.polje(f, "jsume");
		// Column 7 of the sum row holds 10 × 8.00 = 80 after the single item.
		assertEquals(80.0, ((Number) TestUtil.onEdt(() -> jsume.getValueAt(0, 7))).doubleValue(), 0.001);
		TestUtil.klik(f, "Clear");
		// Clear must reset the sum to zero for the next receipt.
		assertEquals(0.0, ((Number) TestUtil.onEdt(() -> jsume.getValueAt(0, 7))).doubleValue(), 0.001);
	}

	/**
	 * Izdatnica/Faktura: Izdatnica opens the entry; an item needs its quantity, then the invoice is
	 * numbered, written with its item at the warehouse's wholesale price (tcijene.cijena2, as Cjenik
	 * Vp names it; cijena1 is the retail price) and listed, and [tampa prints it with no print
	 * configuration (the first type).
	 */
	@Test
	public void fakturaSeUnosiIStampa() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		Vp03p01 lista = Vp03p01Test.lista(Vp03p01.class, "1", POD);
		TestUtil.klik(lista, "Izdatnica");
		// The price row is written after the list opens and before the entry is filled; the item
		// must take cijena2 (8), not cijena1 (10).
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2, cijena3, flag)"
				+ " values (?, 1, 1, 1, 1, '2026-01-05', 10, 8, 0, 0)", POD);
		Vp03p01_1 f = VpPodaci.otvori(() -> null, Vp03p01_1.class, "w_datizd", "15.03.2026", "w_sifpart", "1", "w_sifart", "1");
		TestUtil.klik(f, "Dodaj");
		// Dodaj without a quantity is refused with a red label.
		assertEquals(Fun.Convert("Upi{i koli~inu"), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi(f.w_kolicina, "3");
		TestUtil.klik(f, "Dodaj");
		// Issue 1, invoice 1, type 1, then 3 issued at 8.00 with vporez1 of 6.00.
		assertEquals("1 1 1 3.00 8.00 6.00", TestUtil.value(con, "select g.brojizd || ' ' || g.brojfak || ' ' || g.tipizda || ' ' || round(s.kolizl::numeric, 2)"
				+ " || ' ' || round(s.vpcije::numeric, 2) || ' ' || round(s.vporez1::numeric, 2) from tizdgla_vp g join tizdsta_vp s on s.poduzece = g.poduzece and s.brojizd = g.brojizd where g.poduzece = ?", POD));
		TestUtil.klik(f, "Exit");
		// After Exit the list holds the one invoice.
		assertEquals(1, TestUtil.onEdt(() -> lista.jt.getRowCount()));
		// Prints row 0 through the list's print button and returns the PDF text, which must carry
		// invoice 1/1 and the article name.
		String pdf = Vp03p01Test.pritisni(lista, "Štampa", 0);
		assertTrue(pdf.contains("RAČUN broj 1/1") && pdf.contains("Vijak M8"), pdf);
	}
}
