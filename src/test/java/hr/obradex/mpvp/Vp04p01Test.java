/*
 * Drives the offer and work order windows through their main methods as the menus open them, then
 * checks the printed text, the list rows or the rows written to the database. pripremi seeds a
 * basic company, an issue slip, and one offer and one work order that share number 1/2026 and the
 * same header: the offer holds 5 of Vijak M8 at 8.00 with 10.00 tax, the work order 2 hours of
 * Servis stroja at 100.00 with 50.00 tax. Two tests that need their own numbering or an empty list
 * set up a company of their own and clear it in finally.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp25p01.Mp25p01_Kalk_scr;
import hr.obradex.mpvp.vp04p01.Vp04p01;
import hr.obradex.mpvp.vp04p01.Vp04p01_1;
import hr.obradex.mpvp.vp04p01.Vp04p02;
import hr.obradex.mpvp.vp04p01.Vp04p01b_9;
import hr.obradex.mpvp.vp04p03.Vp04p03;
import hr.obradex.mpvp.vp04p03.Vp04p03_8;
import hr.obradex.mpvp.vp04p03.Vp04p04;
import hr.obradex.mpvp.vp04p03.Vp04p04_1;
import hr.obradex.mpvp.vp04p03b.Vp04p03b;
import hr.obradex.mpvp.vp04p03b.Vp04p03b_4;
import hr.obradex.mpvp.vp04p03b.Vp04p03b_6;
import hr.obradex.mpvp.vp04p05.Vp04p05;
import hr.obradex.mpvp.vp04p06.Vp04p06;
import hr.obradex.mpvp.vp04p07.Vp04p07;
import hr.obradex.mpvp.vp04p08.Vp04p08;
import hr.obradex.mpvp.vp04p09.Vp04p09;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Offers and work orders: Ponuda and Ponuda MP (Vp04p01, Vp04p02 and the offer prints), Radni
 * nalog, Radni nalog MP and blue (Vp04p03, Vp04p04, Vp04p03b, the work order prints and delete)
 * and their recapitulations (Vp04p05 to Vp04p09).
 */
public class Vp04p01Test {

	static final int POD = 9405;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		// This issue slip is what the Vp04p09 recapitulation prints.
		VpPodaci.izdatnica(con, POD, 1, "2026-01-10", 4);
		for (String t : new String[] { "tpredgla_vp", "tnalgla_vp" }) {
			// One header goes into both the offer and the work order table: number 1/2026 of
			// partner 1, kind 2, dated 2 March, with a rokdvo of 10 and komentar Popravak stroja.
			TestUtil.sql(con, "insert into " + t + " (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, tipizda, rokdvo, komentar, kor_ime)"
					+ " values (?, 1, 2026, '2026-03-02', 1, 1, 2, '2026-03-02', 0, 1, 2, 10, 'Popravak stroja', 'oper')", POD);
		}
		// Offer item: 5 x 8.00 = 40.00 plus 10.00 tax at 25 %, the 50.00 the prints expect.
		TestUtil.sql(con, "insert into tpredsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, vrabat, vporez1,"
				+ " stopapos, sifpor, rabsta, nazart, jm, vpmarz) values (?, 1, 2026, 1, 1, '2026-03-02', 1, 2, 1, 5, 8, 0, 10, 25, 1, 0, 'Vijak M8', 'kom', 0)", POD);
		// Work order item: 2 x 100.00 = 200.00 with 50.00 tax, and an item comment in kom1 that
		// the work order print shows on the item's line.
		TestUtil.sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, vrabat, vporez1,"
				+ " stopapos, sifpor, rabsta, nazart, jm, vpmarz, kom1) values (?, 1, 2026, 1, 2, '2026-03-02', 1, 2, 1, 2, 100, 0, 50, 25, 1, 0, 'Servis stroja', 'h', 0, 'Zamjena lezaja')", POD);
	}

	/**
	 * Only this class's main company is cleared here; the tests on companies 7002 and 7013 clear
	 * theirs in their own finally blocks.
	 */
	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void ponudaSeStampaKaoPonuda() throws Exception {
		Vp04p01 l = Vp03p01Test.lista(Vp04p01.class, "2", POD);
		// Column 3 of the list shows the partner's name, not its code.
		assertEquals("Kupac Jedan", ((JTable) VpPodaci.polje(l, "jt")).getValueAt(0, 3));
		// Vrijedi do is the offer date 02.03.2026 plus rokdvo 10 days, and 40.00 + 10.00 tax gives
		// the 50.00 to pay.
		VpPodaci.sadrzi(Vp03p01Test.pritisni(l, "Štampa", 0), "PONUDA broj 1/1", "Vrijedi do:  12.03.2026", "1 1 Vijak M8 kom 5.000 8.00 40.00",
				"Ukupno za platiti:  50.00");
	}

	/** The offers' Broj fakture dialog (Vp04p01b_9) closed by its title bar gives Enter back to focus traversal, as Izlaz does. */
	@Test
	public void brojFaktureZatvorenNaslovomVracaEnter() throws Exception {
		KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The focus manager's defaults apply to every window, so the set in force now is kept and
		// put back in finally for the tests that follow.
		Set<AWTKeyStroke> prije = m.getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
		AWTKeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Enter moves the focus, as the start (Poduzece) sets it
		Set<AWTKeyStroke> s = new HashSet<AWTKeyStroke>(prije);
		// A copy is changed, because the set the manager returns cannot be modified.
		s.add(enter);
		m.setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, s);
		try {
			String[] par = TestUtil.args(POD, "Vp04p01b_9");
			par[8] = "1";
			Vp04p01b_9 d = TestUtil.pokreni(Vp04p01b_9.class, () -> Vp04p01b_9.main(par, null));
			TestUtil.onEdt(() -> {
				// WINDOW_CLOSING runs the dialog's window listeners as a title-bar close would;
				// dispose then removes the dialog whatever those listeners did.
				d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
				d.dispose();
				return null;
			});
			// Enter, added above, has to be in the traversal keys once the dialog is gone.
			assertTrue(m.getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS).contains(enter), "Enter not back in focus traversal");
		} finally {
			m.setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, prije);
		}
	}

	/** A new offer entered in its form (Vp04p01_1) as the list opens it: the header is checked and both rows are written. */
	@Test
	public void novaPonudaSeSprema() throws Exception {
		// A separate company, so the new offer gets its own numbering and pripremi's offer is not
		// in its list.
		int pod = 7002;
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, pod);
		VpPodaci.zalihe(con, pod);
		TestUtil.sql(con, "update tpartner set napomena = '' where poduzece = ?", pod);
		TestUtil.sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (?, 1, 'PDV', 1)", pod);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (?, 320, 'Ponuda', 0, 0)", pod);
		// Document kind 320 with 7 in tbroj: the saved offer is expected as number 7.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 320, 0, 7)", pod);
		// An active 25 % tax rate for code 1, valid from 2000, for the new row's tax.
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4)"
				+ " values (?, 1, '2000-01-01', 25, 'PDV', 0, '', 0, '', 0, '')", pod);
		try {
			Vp04p01 l = Vp03p01Test.lista(Vp04p01.class, "2", pod);
			TestUtil.klik(l, "Ponuda");
			Vp04p01_1 f = TestUtil.cekaj(Vp04p01_1.class);
			JTable jt = (JTable) VpPodaci.polje(f, "jt");
			TestUtil.onEdt(() -> {
				f.w_sifpart.setValue(1);
				f.w_sifprom.setValue(2);
				// Column and text pairs for row 0: article 1, quantity 3, price 10, and rabat 0 in
				// column 7.
				for (Object[] c : new Object[][] { { 1, "1" }, { 5, "3" }, { 6, "10" }, { 7, "0" } }) {
					jt.editCellAt(0, (Integer) c[0]);
					((JTextComponent) jt.getEditorComponent()).setText((String) c[1]);
					// Column 7's editor is left open here; stopping it ends the row, and that
					// saves the row.
					if ((Integer) c[0] < 7) jt.getCellEditor().stopCellEditing();
				}
				return null;
			});
			SwingUtilities.invokeLater(() -> jt.getCellEditor().stopCellEditing()); // the rabat ends the row: it is saved
			// The save is awaited in the database, because it happens on the event thread after
			// the queued stop.
			TestUtil.dok(() -> TestUtil.value(con, "select count(*) from tpredsta_vp where poduzece = ?", pod).equals(1L));
			// Header: number 7 from tbroj, partner 1 as both sifpart and vlapart, kind 2.
			assertEquals("7 1 1 2", TestUtil.value(con, "select brojizd || ' ' || sifpart || ' ' || vlapart || ' ' || sifprom from tpredgla_vp"
					+ " where poduzece = ?", pod));
			// The float8 casts print 3 and 10 without trailing decimal zeros.
			assertEquals("1 3 10", TestUtil.value(con, "select sifart || ' ' || kolizl::float8 || ' ' || vpcije::float8 from tpredsta_vp where poduzece = ?", pod));
		} finally {
			// Cleared in finally, because pocisti clears only the main company.
			VpPodaci.pocisti(con, pod);
			TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", pod);
			TestUtil.sql(con, "delete from tporstop where poduzece = ?", pod);
		}
	}

	/** Exit from a new offer's form (Vp04p01_1) after its row is saved: the list then shows the offer. */
	@Test
	public void izlazIzNovePonudeOsvjezavaListu() throws Exception {
		int pod = 7013;
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, pod);
		VpPodaci.zalihe(con, pod);
		TestUtil.sql(con, "update tpartner set napomena = '' where poduzece = ?", pod);
		TestUtil.sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (?, 1, 'PDV', 1)", pod);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (?, 320, 'Ponuda', 0, 0)", pod);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 320, 0, 7)", pod);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4)"
				+ " values (?, 1, '2000-01-01', 25, 'PDV', 0, '', 0, '', 0, '')", pod);
		try {
			Vp04p01 l = Vp03p01Test.lista(Vp04p01.class, "2", pod);
			JTable lt = (JTable) VpPodaci.polje(l, "jt");
			// Company 7013 has no offer yet, so the list starts empty.
			assertEquals(0, lt.getRowCount());
			TestUtil.klik(l, "Ponuda");
			Vp04p01_1 f = TestUtil.cekaj(Vp04p01_1.class);
			JTable jt = (JTable) VpPodaci.polje(f, "jt");
			TestUtil.onEdt(() -> {
				f.w_sifpart.setValue(1);
				f.w_sifprom.setValue(2);
				for (Object[] c : new Object[][] { { 1, "1" }, { 5, "3" }, { 6, "10" }, { 7, "0" } }) {
					jt.editCellAt(0, (Integer) c[0]);
					((JTextComponent) jt.getEditorComponent()).setText((String) c[1]);
					if ((Integer) c[0] < 7) jt.getCellEditor().stopCellEditing();
				}
				return null;
			});
			SwingUtilities.invokeLater(() -> jt.getCellEditor().stopCellEditing());
			TestUtil.dok(() -> TestUtil.value(con, "select count(*) from tpredsta_vp where poduzece = ?", pod).equals(1L));
			TestUtil.klik(f, "Exit");
			// Exit alone has refreshed the list: one row, with the offer number 7 in column 0.
			assertEquals(1, lt.getRowCount());
			assertEquals(7, lt.getValueAt(0, 0));
		} finally {
			VpPodaci.pocisti(con, pod);
			TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", pod);
			TestUtil.sql(con, "delete from tporstop where poduzece = ?", pod);
		}
	}

	@Test
	public void ponudaMpSaCijenamaSPdv() throws Exception {
		// Settings rows for program Vp04p01 (1 with status 0, 2 with status 1) under which Vp04p02
		// is expected to print prices with tax.
		TestUtil.sql(TestUtil.db(), "insert into tchk (poduzece, program, redni, status) values (?, 'Vp04p01', 1, 0), (?, 'Vp04p01', 2, 1)", POD, POD);
		Vp04p02 l = Vp03p01Test.lista(Vp04p02.class, "2", POD);
		assertEquals("Ponuda MP", l.getTitle());
		// The unit price 10.00 is 8.00 plus 25 %, and 5 x 10.00 = 50.00.
		VpPodaci.sadrzi(Vp03p01Test.pritisni(l, "Štampa", 0), "PONUDA broj 1/1", "Iznos s PDV", "1 1 Vijak M8 kom 5.000 10.00 0.00 50.00");
	}

	@Test
	public void radniNalogSeStampaSNapomenomStavke() throws Exception {
		Vp04p03 l = Vp03p01Test.lista(Vp04p03.class, "2", POD);
		// The item comment Zamjena lezaja is printed on the item's own line.
		VpPodaci.sadrzi(Vp03p01Test.pritisni(l, "Štampa", 0), "RADNI NALOG broj 1/1", "Popravak stroja", "1 2 Servis stroja h 2.000 Zamjena lezaja", "Izvršio");
	}

	@Test
	public void radniNalogMpIBluePokazujuNaloge() throws Exception {
		// Radni nalog MP lists the single work order of pripremi.
		assertEquals(1, ((JTable) VpPodaci.polje(Vp03p01Test.lista(Vp04p04.class, "2", POD), "jt")).getRowCount());
		Vp04p03b b = Vp03p01Test.lista(Vp04p03b.class, "2", POD);
		assertEquals("Radni nalog blue", b.getTitle());
		// Column 7 of the blue list shows the header's komentar.
		assertEquals("Popravak stroja", ((JTable) VpPodaci.polje(b, "jt")).getValueAt(0, 7));
	}

	/**
	 * Radni nalog MP, Ispravak, a new row of article 1, Kalk (Vp04p04_1 -> Mp25p01_Kalk_scr): the
	 * window shows the stored receipt row (tprista_mp, kind 2) of the article's price (tcijene, datpri an ISO date).
	 */
	@Test
	public void kalkulacijaStavkeNalogaMp() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.zalihe(con, POD);
		// The work order header gets shop 1 and zeroes for rabgla, bropri and sifart before the MP
		// form opens it.
		TestUtil.sql(con, "update tnalgla_vp set siftrg = 1, rabgla = 0, nacotp = ' ', bropri = 0, obracpp = 1, sifart = 0 where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tkalkset values (?, 2, 0, 0, 0, 0, 0, 0, 1, 2)", POD);
		// A stored receipt row of article 1 in shop 1 with tax 2.5 and retail price 12.5, the two
		// values the Kalk window has to show.
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, fakrab, ozrab,"
				+ " zavtro1, oztros1, zavtro2, oztros2, zavtro3, oztros3, mpmarza, ozmpmar, sifpor, jporez, vporez, mpcije, pet)"
				+ " values (?, 1, 2026, '2026-01-05', 1, 1, 1, 2, 10, 2, 0, 0, 'P', 0, 'P', 0, 'P', 0, 'P', 0, 'P', 1, 2.5, 2.5, 12.5, 0)", POD);
		try {
			Vp04p04 l = Vp03p01Test.lista(Vp04p04.class, "2", POD);
			TestUtil.onEdt(() -> {
				((JTable) VpPodaci.polje(l, "jt")).setRowSelectionInterval(0, 0);
				return null;
			});
			TestUtil.klik(l, "Ispravak");
			Vp04p04_1 f = TestUtil.cekaj(Vp04p04_1.class);
			JTable jt = (JTable) VpPodaci.polje(f, "jt");
			TestUtil.onEdt(() -> {
				// Row 0 holds the stored item, so typing article 1 into row 1 starts the new row.
				jt.editCellAt(1, 1);
				((JTextComponent) jt.getEditorComponent()).setText("1");
				// The edit is committed before Kalk is pressed, so the Kalk window works on
				// article 1.
				return jt.getCellEditor().stopCellEditing();
			});
			TestUtil.klik(f, "Kalk");
			Mp25p01_Kalk_scr k = TestUtil.cekaj(Mp25p01_Kalk_scr.class);
			// 12.5 and 2.5 below are the mpcije and jporez stored in tprista_mp.
			assertEquals(12.5, TestUtil.onEdt(() -> ((Number) k.k_mpcije.getValue()).doubleValue()), 0.001, "Maloprodajna cijena");
			assertEquals(2.5, TestUtil.onEdt(() -> ((Number) k.k_jpdv.getValue()).doubleValue()), 0.001, "the stored tax amount (PDV)");
		} finally {
			TestUtil.sql(con, "delete from tkalkset where poduzece = ?", POD);
			TestUtil.sql(con, "delete from tprista_mp where poduzece = ?", POD);
		}
	}

	/** Tra`enje naloga blue with the invoicing status left empty: no status condition, the order is listed. */
	@Test
	public void trazenjeBlueBezStatusaFakturiranja() throws Exception {
		TestUtil.sql(TestUtil.db(), "update tnalgla_vp set autom = 1 where poduzece = ?", POD);
		Vp04p03b b = Vp03p01Test.lista(Vp04p03b.class, "2", POD);
		TestUtil.klik(b, "Traži");
		Vp04p03b_6 s = TestUtil.cekaj(Vp04p03b_6.class);
		// With w_fakturirati empty, the search adds no invoicing status condition and so keeps the
		// order.
		TestUtil.upisi(s.w_fakturirati, "");
		TestUtil.klik(s, "Ok");
		// The search dialog closes itself on Ok; the list is read only after that.
		TestUtil.dok(() -> !s.isDisplayable());
		assertEquals(1, ((JTable) VpPodaci.polje(b, "jt")).getRowCount());
	}

	/** A blue work order whose item 2 was stored before item 1, converted into an issue slip (Vp04p03b_4, Izdatnica): both items are written. */
	@Test
	public void pretvorbaBlueNalogaZapisujeSveStavke() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.zalihe(con, POD);
		// The document kinds and the tax rate are replaced by the ones the conversion needs: issue
		// slip 300 numbered from 5, invoice 310 and IRA 600.
		TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tporstop where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (?, 300, 'Izdatnica', 0, 0), (?, 310, 'Faktura', 0, 0),"
				+ " (?, 600, 'IRA', 0, 0)", POD, POD, POD);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 300, 0, 5)", POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4, status)"
				+ " values (?, 1, '2000-01-01', 25, 'P', 0, '', 0, '', 0, '', 0)", POD);
		TestUtil.sql(con, "update tnalgla_vp set statusdo = 0, obracpp = 1, rabgla = 0, nacotp = ' ', siftrg = 1, bropri = 0 where poduzece = ?", POD);
		// pripremi's item is removed, so the order has exactly the two items inserted next.
		TestUtil.sql(con, "delete from tnalsta_vp where poduzece = ?", POD);
		// Item 2 is stored before item 1, and each item's quantity equals its number so the two
		// rows differ.
		for (int brstaiz : new int[] { 2, 1 }) {
			TestUtil.sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, vrabat, vporez1,"
					+ " stopapos, sifpor, rabsta, nazart, jm, vpmarz) values (?, 1, 2026, ?, 1, '2026-03-02', 1, 2, 1, ?, 12.5, 0, 6.25, 25, 1, 0, 'Vijak M8', 'kom', 0)", POD, brstaiz, brstaiz);
		}
		try {
			String[] a = TestUtil.args(POD, "Vp04p03b_4");
			final String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], a[6], "2", "1", "0", "1" };
			Vp04p03b_4 f = VpPodaci.otvori(() -> {
				Vp04p03b_4.main(par);
				return null;
			}, Vp04p03b_4.class);
			TestUtil.klik(f, "Izdatnica");
			// Both items are written to issue slip 5, the number tbroj holds for kind 300.
			assertEquals(2L, TestUtil.value(con, "select count(*) from tizdsta_vp where poduzece = ? and brojizd = 5", POD));
		} finally {
			TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", POD);
			TestUtil.sql(con, "delete from tporstop where poduzece = ?", POD);
		}
	}

	@Test
	public void brisanjeRadnogNalogaBriseGlavuIStavke() throws Exception {
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "1", "1", "2" };
		// main shows a question and a message that block until answered; on a thread of its own it
		// leaves this thread free to answer them through TestUtil.poruka.
		new Thread(() -> Vp04p03_8.main(par, null)).start();
		// Da confirms the delete; the second message reports that it is done.
		assertEquals("Obrisati radni nalog broj 1 ?", TestUtil.poruka("Da"));
		assertEquals("Radni nalog 1 obrisan", TestUtil.poruka("OK"));
		Connection con = TestUtil.db();
		// Both the header and its items are gone.
		assertEquals(0L, TestUtil.value(con, "select count(*) from tnalgla_vp where poduzece = ?", POD));
		assertEquals(0L, TestUtil.value(con, "select count(*) from tnalsta_vp where poduzece = ?", POD));
	}

	/**
	 * Opens window k through its static main with the standard arguments, fills VpPodaci.DATUMI,
	 * presses Ok and returns the print's text.
	 */
	static String ok(Class<? extends java.awt.Window> k) throws Exception {
		return VpPodaci.ispis(() -> {
			k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, k.getSimpleName()));
			return null;
		}, k, "Ok", VpPodaci.DATUMI);
	}

	@Test
	public void rekapitulacijaRadnihNaloga() throws Exception {
		// The work order's base 200.00, rabat 0.00, tax 50.00 and total 250.00, then its komentar.
		VpPodaci.sadrzi(ok(Vp04p05.class), "Rekapitulacija radnih naloga", "1 02.03.2026 1 Kupac Jedan 200.00 0.00 50.00 250.00 0 Popravak stroja");
	}

	@Test
	public void rekapitulacijaNalogaPoArtiklima() throws Exception {
		VpPodaci.sadrzi(ok(Vp04p06.class), "(narudžba)", "2 Servis stroja h 2.000");
		// The values variant adds base, rabat and total: 2 x 100.00 = 200.00 with no rabat.
		VpPodaci.sadrzi(ok(Vp04p07.class), "(vrijednosti)", "2 Servis stroja h 2.000 200.00 0.00 200.00");
	}

	@Test
	public void rekapitulacijePonudaIIzdatnicaDetaljne() throws Exception {
		// 5 x 8.00 = 40.00, no rabat, tax 10.00, 50.00 in all.
		VpPodaci.sadrzi(ok(Vp04p08.class), "Rekapitulacija ponuda detaljna", "Ponuda 1", "1 Vijak M8 kom 5.000 8.00 40.00 0.00 10.00 50.00");
		// pripremi's issue slip: 4 x 8.00 + 100.00 = 132.00, less 2.00 rabat; 25 % tax on 130.00
		// is 32.50, for a total of 162.50.
		VpPodaci.sadrzi(ok(Vp04p09.class), "Rekapitulacija izdatnica detaljna", "Izdatnica 1", "UKUPNO 132.00 2.00 32.50 162.50");
	}
}
