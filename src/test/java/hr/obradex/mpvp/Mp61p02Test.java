/*
 * Tests sending actions to the master till and editing action items. pripremi seeds a tkase row
 * that points back at the test database as the master till, two action heads with their items, and
 * one k_akcija row that a send must replace. Mp61p02_4b sends without any window and reports its
 * progress through property change events. The other tests open the list Mp61p02_2 or the action
 * form Mp61p02_3.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp61p02.Mp61p02_2;
import hr.obradex.mpvp.mp61p02.Mp61p02_3;
import hr.obradex.mpvp.mp61p02.Mp61p02_4b;
import hr.obradex.util.IniXml;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Kreiranje akcije (Mp_menu): the list shows the shop's actions; sending them puts the items of
 * the open actions, and only those, into k_akcija of the shop's master till (here this machine's
 * database, as its tkase row names it) in place of what the till had, telling the window the count
 * and the end.
 */
public class Mp61p02Test {

	/**
	 * Company number by which every seeded table is cleared.
	 */
	static final int POD = 9310;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		// The till's path, user and password come from the options the tests connect with, so the
		// master till, marked by master = 1, is this same database.
		TestUtil.sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase, path, username, pass, master) values (?, 1, 1, 'Glavna', ?, ?, ?, 1)",
				POD, IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""), IniXml.opcije.get("dbPassword", ""));
		// Action 1 has status 0 and action 2 status 1; only the first counts as open in the
		// sending test.
		TestUtil.sql(con, "insert into t_takcija_gla (poduzece, siftrg, godina, datum, broj_akcije, opis, status) values"
				+ " (?, 1, 2026, '2026-06-01', 1, 'Ljeto', 0), (?, 1, 2026, '2026-01-01', 2, 'Zima', 1)", POD, POD);
		// Action 1 holds articles 5 and 6; action 2 holds article 7.
		TestUtil.sql(con, "insert into t_akcije_sta (poduzece, siftrg, godina, broj_akcije, redbr, sifart, kolicina, cijena) values"
				+ " (?, 1, 2026, 1, 1, 5, 1, 9.99), (?, 1, 2026, 1, 2, 6, 2, 3.5), (?, 1, 2026, 2, 1, 7, 1, 1)", POD, POD, POD);
		// An existing k_akcija row, article 99, which a successful send must replace and a failed
		// send must keep.
		TestUtil.sql(con, "insert into k_akcija (poduzece, siftrg, sifart, cijena, kolicina) values (?, 1, 99, 1, 1)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tkase", "t_takcija_gla", "t_akcije_sta", "k_akcija", "tartikli", "tcijene" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void slanjeAkcijaNaGlavnuKasu() throws Exception {
		TestUtil.onEdt(() -> {
			Mp61p02_2.main(TestUtil.args(POD, "Mp61p02_2"));
			return null;
		});
		Mp61p02_2 lista = TestUtil.cekaj(Mp61p02_2.class);
		// Both action heads are listed.
		assertEquals(2, TestUtil.onEdt(() -> lista.jt.getRowCount()));

		String[] par = TestUtil.args(POD, "Mp61p02_1");
		Mp61p02_4b bean = new Mp61p02_4b(par);
		List<String> dogadjaji = new ArrayList<String>();
		// Records every property change as name=value, so the count and insert events can be
		// checked.
		bean.addPropertyChangeListener(e -> dogadjaji.add(e.getPropertyName() + "=" + e.getNewValue()));
		bean.start(par);
		// records=2 and inserted=2 match the two items of the open action 1.
		assertTrue(dogadjaji.contains("records=2") && dogadjaji.contains("inserted=2"), dogadjaji.toString());
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select sifart, cijena from k_akcija where poduzece = ? order by sifart", POD);
		// Only articles 5 and 6 remain: article 99 is gone, and article 7 of action 2 was not
		// sent.
		assertEquals(2, r.size());
		assertEquals(5, ((Number) r.get(0)[0]).intValue());
		assertEquals(6, ((Number) r.get(1)[0]).intValue());
	}

	/** Nova akcija opens the action's form, whose Artikli button shows the placeholder image artikli1.gif. */
	@Test
	public void novaAkcija() throws Exception {
		Mp61p02_2 lista = TestUtil.pokreni(Mp61p02_2.class, () -> Mp61p02_2.main(TestUtil.args(POD, "Mp61p02_2")));
		TestUtil.klik(lista, "Nova akcija");
		TestUtil.cekaj(Mp61p02_3.class);
	}

	@Test
	public void bezGlavneKaseNistaSeNeSalje() throws Exception {
		// After this update, no till of the company is master.
		TestUtil.sql(TestUtil.db(), "update tkase set master = 0 where poduzece = ?", POD);
		String[] par = TestUtil.args(POD, "Mp61p02_1");
		try {
			new Mp61p02_4b(par).start(par);
			// AssertionError is an Error, not a RuntimeException, so it passes the catch below and
			// fails the test if start returns normally.
			throw new AssertionError("sent");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("glavnu kasu"), e.getMessage());
		}
		// Article 99 is still the till's row, since nothing was sent.
		assertEquals(99, ((Number) TestUtil.value(TestUtil.db(), "select sifart from k_akcija where poduzece = ?", POD)).intValue());
	}
	/**
	 * Ispravak of an item of action 1 of 2026 keeps its stored price when the quantity is left and
	 * OK pressed; Briši stavku then deletes and renumbers the items of 2026 only, and the items of
	 * the same action number of 2025 stay as they were.
	 */
	@Test
	public void stavkaAkcijeSvojeGodine() throws Exception {
		Connection con = TestUtil.db();
		// Items of action 1 from an earlier year, numbered on their own, which must stay
		// untouched.
		TestUtil.sql(con, "insert into t_akcije_sta (poduzece, siftrg, godina, broj_akcije, redbr, sifart, kolicina, cijena) values"
				+ " (?, 1, 2025, 1, 1, 8, 4, 2), (?, 1, 2025, 1, 2, 9, 5, 3)", POD, POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, ambalaza, sifpor, sifrogr) values (?, 5, 'Sok', 'R', 1, 1)", POD);
		// The stored price of 12 differs from the item's 9.99, so a price read afresh would show
		// in the result.
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, datpri, cijena1) values (?, 1, 5, 0, '2026-01-01', 12)", POD);
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "Mp61p02_3", "1", "0" };
		Mp61p02_3 f = TestUtil.pokreni(Mp61p02_3.class, () -> Mp61p02_3.main(par, null));
		JTable jt = TestUtil.nadji(f, JTable.class).get(0);
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			TestUtil.gumbOpis(f, "Ispravi stavku").doClick();
			f.w_kolicina.setValue(Double.valueOf(3));
			// setValue alone fires no focus event, so focusLost is sent to each listener by hand,
			// as leaving the field would.
			for (FocusListener l : f.w_kolicina.getFocusListeners())
				l.focusLost(new FocusEvent(f.w_kolicina, FocusEvent.FOCUS_LOST));
			TestUtil.gumbOpis(f, "Ok").doClick();
			return null;
		});
		// Item 1 of the form's year now has quantity 3 and still has price 9.99; the earlier
		// year's items are unchanged.
		assertEquals("[2025 1 8 4.000 2.00, 2025 2 9 5.000 3.00, 2026 1 5 3.000 9.99, 2026 2 6 2.000 3.50]", stavke());
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			TestUtil.gumbOpis(f, "Ispravi stavku").doClick();
			// invokeLater delays the click until this event-thread task ends; otherwise the
			// confirmation it raises would block inside onEdt before poruka could answer it.
			SwingUtilities.invokeLater(TestUtil.gumbOpis(f, "Briši stavku")::doClick);
			return null;
		});
		TestUtil.poruka("Da");
		// An empty task on the event thread returns only after the delete queued before it has
		// run.
		TestUtil.onEdt(() -> null);
		// Article 5 is gone and article 6 is renumbered from 2 to 1, only in the form's year.
		assertEquals("[2025 1 8 4.000 2.00, 2025 2 9 5.000 3.00, 2026 1 6 2.000 3.50]", stavke());
	}

	/**
	 * Returns action 1's items of every year as "year number article quantity price", ordered by
	 * year and then number, so a whole state can be compared as one string.
	 */
	private static String stavke() throws Exception {
		List<String> l = new ArrayList<String>();
		for (Object[] r : TestUtil.rows(TestUtil.db(), "select godina, redbr, sifart, kolicina, cijena from t_akcije_sta"
				+ " where poduzece = ? and broj_akcije = 1 order by godina, redbr", POD))
			l.add(r[0] + " " + r[1] + " " + r[2] + " " + r[3] + " " + r[4]);
		return l.toString();
	}
}
