/*
 * Tests the making of a production order from a work order. podaci seeds norms, prices, receipts,
 * stock and one work order for a single company; nalog drives the list window and its Kreiranje
 * naloga dialog; each test then reads tzalihe_mp or the database's connection count. pocisti runs
 * after each test and again at the start of podaci. Each expected stock is the seeded stock less
 * order quantity times norm for every material, plus the order quantity for the product in
 * warehouse 1.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pr06p01.Pr06p01;
import hr.obradex.mpvp.pr06p01.Pr06p01_2;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Proizvodni nalog iz radnog naloga (Vp_menu): a work order of 3 of product 201 (norm 1 x 101 +
 * 2 x 102 from warehouse 2) in warehouse 1 takes the materials off their stock by quantity x norm
 * and puts the product on its stock.
 */
public class Pr06p01Test {

	/**
	 * Company code under which every row of these tests is written, read and deleted.
	 */
	static final int POD = 7650;

	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.pocisti(con, POD);
		// Besides VpPodaci.pocisti, the norm and document kind rows that podaci inserts and the
		// production orders in tpronal are deleted by company.
		for (String t : new String[] { "tnormgla", "tnormsta", "tpronal", "tvrdokum" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void nalogSkidaMaterijalPoNormativu() throws Exception {
		Connection con = podaci();
		nalog();

		String zaliha = "select kolzal from tzalihe_mp where poduzece = ? and siftrg = ? and sifart = ?";
		// Warehouse 2 held 85 of 101, and the order of 3 of 201 at norm 1 takes 3 x 1 = 3, leaving
		// 82.
		assertEquals(82.0, ((Number) TestUtil.value(con, zaliha, POD, 2, 101)).doubleValue(), 0.001);
		// 130 of 102 less 3 x norm 2 = 6 leaves 124.
		assertEquals(124.0, ((Number) TestUtil.value(con, zaliha, POD, 2, 102)).doubleValue(), 0.001);
		// The product is put on warehouse 1's stock, from 0 to the order's 3.
		assertEquals(3.0, ((Number) TestUtil.value(con, zaliha, POD, 1, 201)).doubleValue(), 0.001);
	}

	/**
	 * The window Kreiranje naloga closes itself once the order is made; its database connections
	 * close with it (before: both stayed open).
	 */
	@Test
	public void kreiranjeNalogaZatvaraSvojeVeze() throws Exception {
		Connection con = podaci();
		// Counts every session on the test database, other clients' included, so it is only
		// compared with a count taken the same way during the same run.
		String veze = "select count(*) from pg_stat_activity where datname = current_database()";
		long[] prije = new long[1];
		// The count is taken once the list is open and before Kreiranje naloga is pressed, so the
		// list's own connections are part of the baseline.
		nalog(() -> prije[0] = ((Number) TestUtil.value(con, veze)).longValue());
		// Passes once the count is no higher than the baseline; connections left open by the
		// closed dialog would keep it above.
		TestUtil.dok(() -> ((Number) TestUtil.value(con, veze)).longValue() <= prije[0]);
	}

	/**
	 * Two products whose materials come from two warehouses (201 from 2, 202 from 3): each
	 * warehouse's material leaves its own stock.
	 */
	@Test
	public void nalogSkidaMaterijalSaSvakogSkladista() throws Exception {
		Connection con = podaci();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 103, 'Mlijeko', 'l'), (?, 202, 'Torta', 'kom')", POD, POD);
		// Product 202 takes its material from warehouse 3, where 201 takes its from warehouse 2.
		TestUtil.sql(con, "insert into tnormgla (poduzece, sifnorm1, sifnorm2, sifsklaiz) values (?, 202, 202, 3)", POD);
		TestUtil.sql(con, "insert into tnormsta (poduzece, sifnorm1, sifart, kolicina1) values (?, 202, 103, 1)", POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri) values (?, 1, 202, 1, 2, '2026-01-05'), (?, 3, 103, 1, 1, '2026-01-05')", POD, POD);
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, vpcije) values"
				+ " (?, 1, 2026, '2026-01-05', 1, 2, 202, 1, 0, 6), (?, 3, 2026, '2026-01-05', 1, 1, 103, 1, 50, 1)", POD, POD);
		// Warehouse 3 starts with 50 of 103 at a value of 50.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 3, 2026, 103, 0, 0, 50, 50, 50, 50, 0, 0)", POD);
		// A second row of the same work order 7: 2 of 202 into warehouse 1.
		TestUtil.sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, nazart, sifskla, kolizl) values (?, 7, 2026, 2, 202, 'Torta', 1, 2)", POD);
		nalog();

		String zaliha = "select kolzal from tzalihe_mp where poduzece = ? and siftrg = ? and sifart = ?";
		// Row 1 still takes its 3 of 101 from warehouse 2.
		assertEquals(82.0, ((Number) TestUtil.value(con, zaliha, POD, 2, 101)).doubleValue(), 0.001);
		// 50 less 2 x norm 1 leaves 48, taken from warehouse 3's own stock.
		assertEquals(48.0, ((Number) TestUtil.value(con, zaliha, POD, 3, 103)).doubleValue(), 0.001);
	}

	static Connection podaci() throws Exception {
		// Clears first, so rows left by an earlier run that stopped early do not clash with the
		// inserts below.
		new Pr06p01Test().pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 101, 'Brasno', 'kg'), (?, 102, 'Secer', 'kg'), (?, 201, 'Kolac', 'kom')", POD, POD, POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (?, 1, 'Prodaja')", POD);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, oj, sifdok, nazdok) values (?, 0, 200, 'Primka'), (?, 0, 350, 'Proizvodni nalog')", POD, POD);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 0, 200, 5), (?, 2026, 0, 350, 1)", POD, POD);
		// Norm 201 names warehouse 2 in sifsklaiz as the source of its materials: 1 of 101 and 2
		// of 102 per piece.
		TestUtil.sql(con, "insert into tnormgla (poduzece, sifnorm1, sifnorm2, sifsklaiz) values (?, 201, 201, 2)", POD);
		TestUtil.sql(con, "insert into tnormsta (poduzece, sifnorm1, sifart, kolicina1) values (?, 201, 101, 1), (?, 201, 102, 2)", POD, POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri) values (?, 1, 201, 1, 1, '2026-01-05'),"
				+ " (?, 2, 101, 1, 1, '2026-01-05'), (?, 2, 102, 1, 2, '2026-01-05')", POD, POD, POD);
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, vpcije) values"
				+ " (?, 1, 2026, '2026-01-05', 1, 1, 201, 1, 0, 4), (?, 2, 2026, '2026-01-05', 1, 1, 101, 1, 85, 1), (?, 2, 2026, '2026-01-05', 1, 2, 102, 1, 130, 2)",
				POD, POD, POD);
		// The stock values match quantity times the receipt price in tprista_vp: 85 x 1 = 85 and
		// 130 x 2 = 260.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 1, 2026, 201, 0, 0, 0, 0, 0, 0, 0, 0), (?, 2, 2026, 101, 0, 0, 85, 85, 85, 85, 0, 0), (?, 2, 2026, 102, 0, 0, 130, 260, 130, 260, 0, 0)",
				POD, POD, POD);
		// Work order 7 dated 5 May 2026 with sifprom 1, within the dates and sifprom that nalog
		// enters.
		TestUtil.sql(con, "insert into tnalgla_vp (poduzece, brojizd, godizd, datizd, sifskla, sifprom, pronal) values (?, 7, 2026, '2026-05-05', 1, 1, 0)", POD);
		TestUtil.sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, nazart, sifskla, kolizl) values (?, 7, 2026, 1, 201, 'Kolac', 1, 3)", POD);
		return con;
	}

	/** Opens Proizvodni nalog as the menu does and makes the order of May 2026 for sifprom 1. */
	static void nalog(TestUtil.Start... prijeKreiranja) throws Exception {
		Pr06p01 lista = TestUtil.pokreni(Pr06p01.class, () -> Pr06p01.main(TestUtil.args(POD, "Pr06p01")));
		// Callbacks run after the list is open and before the order is made;
		// kreiranjeNalogaZatvaraSvojeVeze takes its connection count here.
		for (TestUtil.Start s : prijeKreiranja) s.run();
		TestUtil.klik(lista, "Kreiranje naloga");
		Pr06p01_2 f = TestUtil.cekaj(Pr06p01_2.class);
		// The dates are typed as day/month/year, covering all of May 2026.
		TestUtil.upisi(f.w_datumod, "01/05/2026");
		TestUtil.upisi(f.w_datumdo, "31/05/2026");
		// w_sifprom is found by its name and set on the event thread, as Swing components require.
		TestUtil.onEdt(() -> {
			((javax.swing.JFormattedTextField) VpPodaci.polje(f, "w_sifprom")).setText("1");
			return null;
		});
		TestUtil.klik(f, "Kreiranje pr.nal.");
	}
}
