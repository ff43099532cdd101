/*
 * Covers forwarding contracts, invoices and offers of company 8530. Setup adds importer 1,
 * exporter 2, cost 11 with tax code 1, cost 12 with tax code 0, and tax 1 at 25 %. ugovori checks
 * the contract form's required partner, saving, the list search and the print. racunIPonuda saves
 * and prints an invoice, then saves an offer. The last test checks that a contract loaded for one
 * partner is not overwritten when the form moves on to another partner.
 */
package hr.obradex.ff.ff01p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ff.ff02p01.Ff02p01;
import hr.obradex.ff.ff02p01.Ff02p01_100;
import hr.obradex.ff.ff02p02.Ff02p02;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Forwarding (Ff_menu): contracts (Ff01p01 with Ff01p01_1, the search Ff01p01_2 and the print
 * Ff01p01_3/_4), invoices (Ff02p01, printed by Ff02p01_100/_101) and offers (Ff02p02).
 */
public class FfTest {

	static final int POD = 8530;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Uvoznik d.o.o.')", POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 2, 'Izvoznik d.o.o.')", POD);
		TestUtil.sql(con, "insert into s_ttrosak (poduzece, siftros, naztros, porez, kada) values (?, 11, 'Carinsko posredovanje', 1, 0)", POD);
		TestUtil.sql(con, "insert into s_ttrosak (poduzece, siftros, naztros, porez, kada) values (?, 12, 'Carina', 0, 0)", POD);
		TestUtil.sql(con, "insert into s_tporez (poduzece, siftros, naziv, postpor) values (?, 1, 'PDV 25%', 25)", POD);
	}

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		// sql_where of Ff01p01 is static; it is reset so a search done here does not filter the
		// next test's list.
		Ff01p01.sql_where = " ";
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		for (String t : new String[] { "tpartner", "s_ttrosak", "s_tporez", "s_tugovori", "s_tfakgla", "s_tfaksta", "s_tpongla", "s_tponsta", "tlog" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void ugovori() throws Exception {
		Connection con = TestUtil.db();
		// Partner 2 already has a contract with dvo 30, so the list shows two rows once partner 1
		// is added.
		TestUtil.sql(con, "insert into s_tugovori (poduzece, sifpart, dvo, fixpost, uvozpost, minimum) values (?, 2, 30, 'P', 1.5, 40)", POD);
		Ff01p01 lista = TestUtil.pokreni(Ff01p01.class, () -> Ff01p01.main(TestUtil.args(POD, "Ff01p01")));
		TestUtil.klik(lista, "Dodavanje");
		Ff01p01_1 f = TestUtil.cekaj(Ff01p01_1.class);
		TestUtil.onEdt(() -> {
			// Partner 0 counts as none, so the save must stop with the message read next.
			f.w_sifpart.setValue(Integer.valueOf(0));
			return null;
		});
		TestUtil.klik(f, "OK");
		assertEquals(Fun.Convert("Unos partnera je obavezan ! "), TestUtil.onEdt(() -> f.poruka.getText()));
		TestUtil.onEdt(() -> {
			f.w_sifpart.setValue(Integer.valueOf(1));
			f.w_dvo.setValue(Integer.valueOf(15));
			return null;
		});
		TestUtil.klik(f, "OK");
		assertEquals(15, ((Number) TestUtil.value(con, "select dvo from s_tugovori where poduzece = ? and sifpart = 1", POD)).intValue());
		TestUtil.onEdt(() -> {
			// pomrefresh is called directly to reload the static table after the save.
			Ff01p01.pomrefresh();
			return null;
		});
		assertEquals(2, (int) TestUtil.onEdt(() -> Ff01p01.jt.getRowCount()));
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Ff01p01_2 t = TestUtil.cekaj(Ff01p01_2.class);
		TestUtil.onEdt(() -> {
			// The search for "uvoz" leaves only partner 1's row, whose name sits in column 1.
			t.w_opis.setValue("uvoz");
			return null;
		});
		TestUtil.klik(t, "OK");
		assertEquals(1, (int) TestUtil.onEdt(() -> Ff01p01.jt.getRowCount()));
		assertEquals("Uvoznik d.o.o.", TestUtil.onEdt(() -> Ff01p01.jt.getValueAt(0, 1)));

		TestUtil.klik(lista, Fun.Convert("[tampa"));
		Ff01p01_3 s = TestUtil.cekaj(Ff01p01_3.class);
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(s, Fun.Convert("Štampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Uvoznik d.o.o.") && pdf.contains("Izvoznik d.o.o."), pdf);
	}

	@Test
	public void racunIPonuda() throws Exception {
		Connection con = TestUtil.db();
		Ff02p01 f = TestUtil.pokreni(Ff02p01.class, () -> Ff02p01.main(TestUtil.args(POD, "Ff02p01")));
		TestUtil.onEdt(() -> {
			// Column 0 is the cost code, column 2 the amount and column 3 the discount in per
			// cent.
			f.m_stavke.setValueAt("11", 0, 0);
			f.m_stavke.setValueAt("100", 0, 2);
			f.m_stavke.setValueAt("10", 0, 3);
			f.m_stavke.setValueAt("12", 1, 0);
			f.m_stavke.setValueAt("50", 1, 2);
			return null;
		});
		// A save without a partner must be refused with the message.
		TestUtil.klik(f, "Spremi");
		assertEquals(Fun.Convert("Upi{ite partnera"), TestUtil.onEdt(() -> f.poruka.getText()));
		TestUtil.onEdt(() -> {
			f.w_sifpart.setValue(Integer.valueOf(1));
			return null;
		});
		TestUtil.klik(f, "Spremi");
		// 100 less 10 % = 90 with 25 % VAT, and 50 without: 162.50
		List<Object[]> g = TestUtil.rows(con, "select brojracuna, totracun from s_tfakgla where poduzece = ? and godina = 2026", POD);
		assertEquals(1, g.size());
		assertEquals(162.5, ((Number) g.get(0)[1]).doubleValue());
		// One item row per filled table row.
		assertEquals(2, ((Number) TestUtil.value(con, "select count(*) from s_tfaksta where poduzece = ?", POD)).intValue());

		TestUtil.klik(f, Fun.Convert("[tampa"));
		Ff02p01_100 s = TestUtil.cekaj(Ff02p01_100.class);
		TestUtil.onEdt(() -> {
			// The print dialog's first formatted field is set to 1 before printing.
			TestUtil.nadji(s, JFormattedTextField.class).get(0).setValue(Integer.valueOf(1));
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(s, Fun.Convert("Štampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Carinsko posredovanje"), pdf);
		assertTrue(pdf.contains("162,50") || pdf.contains("162.50"), pdf);

		Ff02p02 p = TestUtil.pokreni(Ff02p02.class, () -> Ff02p02.main(TestUtil.args(POD, "Ff02p02")));
		TestUtil.onEdt(() -> {
			p.w_sifpart.setValue(Integer.valueOf(2));
			p.m_stavke.setValueAt("12", 0, 0);
			p.m_stavke.setValueAt("70", 0, 2);
			return null;
		});
		TestUtil.klik(p, "Spremi");
		// The offer total is the single untaxed amount of 70.
		assertEquals(70.0, ((Number) TestUtil.value(con, "select totracun from s_tpongla where poduzece = ? and sifpart = 2", POD)).doubleValue());
		// Still one invoice header, so saving the offer wrote no invoice.
		assertEquals(1, ((Number) TestUtil.value(con, "select count(*) from s_tfakgla where poduzece = ?", POD)).intValue());
	}

	/** A contract typed for a partner without one, after another partner's contract was loaded, is added. */
	@Test
	public void ugovorNovogPartneraNakonUcitanog() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into s_tugovori (poduzece, sifpart, dvo, fixpost, uvozpost, minimum) values (?, 2, 30, 'P', 1.5, 40)", POD);
		Ff01p01 lista = TestUtil.pokreni(Ff01p01.class, () -> Ff01p01.main(TestUtil.args(POD, "Ff01p01")));
		TestUtil.klik(lista, "Dodavanje");
		Ff01p01_1 f = TestUtil.cekaj(Ff01p01_1.class);
		// partner 2: its contract is loaded on leaving the field; then partner 1, who has none
		for (String sif : new String[] { "2", "1" }) {
			TestUtil.upisi(f.w_sifpart, sif);
			TestUtil.onEdt(() -> {
				// commitEdit makes the typed text the field's value, and the focus-lost listeners
				// are called by hand because no real focus change happens; that call is what loads
				// partner 2's contract.
				f.w_sifpart.commitEdit();
				for (FocusListener l : f.w_sifpart.getFocusListeners())
					l.focusLost(new FocusEvent(f.w_sifpart, FocusEvent.FOCUS_LOST));
				return null;
			});
		}
		TestUtil.onEdt(() -> {
			f.w_dvo.setValue(Integer.valueOf(15));
			return null;
		});
		TestUtil.klik(f, "OK");
		// Partner 1 gets its own row with 15 …
		assertEquals(15, ((Number) TestUtil.value(con, "select dvo from s_tugovori where poduzece = ? and sifpart = 1", POD)).intValue());
		// … while partner 2's loaded contract keeps its 30.
		assertEquals(30, ((Number) TestUtil.value(con, "select dvo from s_tugovori where poduzece = ? and sifpart = 2", POD)).intValue());
	}
}
