/*
 * Tests the archiving window ClDobav by starting it through its main with the session values of
 * company POD, typing a date and pressing Obradi, then reading the window's message and both price
 * tables. Before each test, podaci rebuilds eight c_tprista_mp rows: six for POD and two for POD +
 * 1. brisi clears both tables for the two companies before and after each test. The obradi helper
 * waits for "Gotovo!" in the description area before any assertion reads the database.
 */
package hr.obradex.batch;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.dok;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * ClDobav, started by its main as the retail menu does: Obradi moves every supplier price of the
 * company up to the date, except the newest of each store, supplier and article, from c_tprista_mp
 * to arh_c_tprista_mp.
 */
public class ClDobavTest {

	/**
	 * Company under test; POD + 1 is a second company whose rows must stay where they are.
	 */
	static final int POD = 8430;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
		// Shared insert: brstapri is always 1, sifpart 10 and kolicina 1, and the date goes in as
		// text cast to date in SQL.
		String ins = "insert into c_tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije)"
				+ " values (?,?,?,?::date,?,1,?,10,1,?)";
		// Store 1, article 100 has three prices; with the date 31.12.2025 only March and September
		// are up to the date, September is the newest of them and stays, so only March is
		// archived.
		sql(con, ins, POD, 1, 2025, "2025-03-01", 1, 100, 10.0);
		sql(con, ins, POD, 1, 2025, "2025-09-01", 2, 100, 11.0);
		sql(con, ins, POD, 1, 2026, "2026-02-01", 3, 100, 12.0);
		// The only price of article 101 is the newest of its group and stays.
		sql(con, ins, POD, 1, 2025, "2025-05-01", 4, 101, 5.0);
		// Store 2, article 102: January is archived, June is the newest and stays.
		sql(con, ins, POD, 2, 2025, "2025-01-10", 1, 102, 7.0);
		sql(con, ins, POD, 2, 2025, "2025-06-10", 2, 102, 7.5);
		// These are older than the date but belong to the other company, so both must remain.
		sql(con, ins, POD + 1, 1, 2025, "2025-01-01", 1, 100, 1.0);
		sql(con, ins, POD + 1, 1, 2025, "2025-02-01", 2, 100, 2.0);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		brisi();
	}

	void brisi() throws Exception {
		// Runs before and after each test, so rows left by a failed run cannot change the counts.
		sql(con, "delete from c_tprista_mp where poduzece in (?,?)", POD, POD + 1);
		sql(con, "delete from arh_c_tprista_mp where poduzece in (?,?)", POD, POD + 1);
	}

	@Test
	void arhiviraStarijeCijene() throws Exception {
		ClDobav f = obradi("31.12.2025");

		// Two archived rows give the "Arhivirane ... stavke" form, the same as for 24 in
		// padezBrojaStavaka.
		assertEquals("Arhivirane 2 stavke.", onEdt(() -> f.poruka.getText()));
		// Each entry is siftrg-sifart-datpri-jnabvrije, with the price read back with two
		// decimals, e.g. 10.00.
		assertEquals("[1-100-2025-03-01-10.00, 2-102-2025-01-10-7.00]",
				cijene("select siftrg, sifart, datpri, jnabvrije from arh_c_tprista_mp where poduzece = ? order by siftrg, datpri"));
		assertEquals("[1-100-2025-09-01-11.00, 1-100-2026-02-01-12.00, 1-101-2025-05-01-5.00, 2-102-2025-06-10-7.50]",
				cijene("select siftrg, sifart, datpri, jnabvrije from c_tprista_mp where poduzece = ? order by siftrg, sifart, datpri"));
		assertEquals(2L, value(con, "select count(*) from c_tprista_mp where poduzece = ?", POD + 1));
	}

	@Test
	void pogresanDatumNistaNeArhivira() throws Exception {
		ClDobav f = pokreni(ClDobav.class, () -> ClDobav.main(TestUtil.args(POD, "ClDobav")));
		// Month 13 is invalid; the message repeats the typed text and all six POD rows stay
		// unarchived.
		upisi(f.w_dodatum, "31.13.2025");
		klik(f, "Obradi");
		dok(() -> "Neispravan datum: 31.13.2025".equals(onEdt(() -> f.poruka.getText())));
		assertEquals(6L, value(con, "select count(*) from c_tprista_mp where poduzece = ?", POD));
		assertEquals(0L, value(con, "select count(*) from arh_c_tprista_mp where poduzece = ?", POD));
	}

	@Test
	void padezBrojaStavaka() throws Exception {
		ClDobav f = pokreni(ClDobav.class, () -> ClDobav.main(TestUtil.args(POD, "ClDobav")));
		// The forms traced: 21 ends in 1 and gives "stavka"; 24 ends in 4 and gives "stavke"; 12,
		// 111 and 112 give "stavaka".
		assertEquals("Arhivirana 21 stavka.", f.Padez(21));
		assertEquals("Arhivirane 24 stavke.", f.Padez(24));
		assertEquals("Arhivirano 12 stavaka.", f.Padez(12));
		assertEquals("Arhivirano 111 stavaka.", f.Padez(111));
		assertEquals("Arhivirano 112 stavaka.", f.Padez(112));
	}

	/** Opens the window, enters the date, presses Obradi and waits until the worker is done. */
	private ClDobav obradi(String datum) throws Exception {
		ClDobav f = pokreni(ClDobav.class, () -> ClDobav.main(TestUtil.args(POD, "ClDobav")));
		upisi(f.w_dodatum, datum);
		klik(f, "Obradi");
		// The end of the job is seen in w_opis, not in poruka.
		dok(() -> onEdt(() -> f.w_opis.getText()).contains("Gotovo!"));
		return f;
	}

	private String cijene(String upit) throws Exception {
		List<String> l = new ArrayList<String>();
		// Rows are joined with "-" and the list's toString wraps them as "[a, b]", the form the
		// assertions compare.
		for (Object[] r : rows(con, upit, POD))
			l.add(r[0] + "-" + r[1] + "-" + r[2] + "-" + r[3]);
		return l.toString();
	}
}
