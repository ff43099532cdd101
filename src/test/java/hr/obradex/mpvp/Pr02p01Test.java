/*
 * Exercises production orders built from issue documents. podaci seeds articles, a norm for
 * product 201 (1 of 101 and 2 of 102 drawn from warehouse 2), prices, receipts, stock and document
 * counters. Each test then adds issues, either by SQL or through the Izdatnica/Faktura window.
 * nalog opens Pr02p01, enters May 2026 and movement 1, and presses the create button, after which
 * the assertions read kolzal per warehouse and article from tzalihe_mp. Cleanup runs only after
 * each test, and podaci calls pocisti first, so a test also starts clean after an aborted run.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pr02p01.Pr02p01;
import hr.obradex.mpvp.pr02p01.Pr02p01_2;
import hr.obradex.mpvp.vp03p01.Vp03p01;
import hr.obradex.mpvp.vp03p01.Vp03p01_1;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Proizvodni nalog iz izdatnica (Vp_menu): 3 of product 201 (norm 1 x 101 + 2 x 102 from warehouse
 * 2) issued from warehouse 1 take the materials off their stock and put the product on a stock
 * row of its own.
 */
public class Pr02p01Test {

	/**
	 * Company number scoping all rows of this class.
	 */
	static final int POD = 7300;

	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.pocisti(con, POD);
		// VpPodaci.pocisti clears the shared tables; the norm, order and document-type tables are
		// seeded by this class, so it removes them itself.
		for (String t : new String[] { "tnormgla", "tnormsta", "tpronal", "tvrdokum" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void nalogSkidaMaterijalIZaduzujeProizvod() throws Exception {
		Connection con = podaci();
		// Issue 7 of warehouse 1, dated inside May with pronal 0, is the one the order run is
		// expected to take.
		TestUtil.sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifskla, sifprom, pronal) values (?, 7, 2026, '2026-05-05', 1, 1, 0)", POD);
		TestUtil.sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, nazart, sifskla, kolizl) values (?, 7, 2026, 1, 201, 'Kolac', 1, 3)", POD);
		nalog();

		String zaliha = "select kolzal from tzalihe_mp where poduzece = ? and siftrg = ? and sifart = ?";
		// Warehouse 2 starts with 85 of 101 and 130 of 102; 3 products times the norm give 85 −
		// 3×1 = 82 and 130 − 3×2 = 124.
		assertEquals(82.0, ((Number) TestUtil.value(con, zaliha, POD, 2, 101)).doubleValue(), 0.001);
		assertEquals(124.0, ((Number) TestUtil.value(con, zaliha, POD, 2, 102)).doubleValue(), 0.001);
		// podaci gives product 201 no stock row in warehouse 1, so the run must create one holding
		// the 3 made.
		assertEquals(3.0, ((Number) TestUtil.value(con, zaliha, POD, 1, 201)).doubleValue(), 0.001, "the product's new stock row");
	}

	/**
	 * An issue of the product entered in Izdatnica/Faktura (Vp03p01_1), 3 and 2 in two items, is
	 * taken into the order: the materials go off by 5 x norm and the issue is stamped with the
	 * order's number.
	 */
	@Test
	public void nalogIzIzdatniceIzFakture() throws Exception {
		Connection con = podaci();
		// The invoice window needs a partner to enter the issue for.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (?, 1, 'Kupac', 1)", POD);
		Vp03p01 lista = Vp03p01Test.lista(Vp03p01.class, "1", POD);
		TestUtil.klik(lista, "Izdatnica");
		// The supplier returns null because the window was already opened by the click above and
		// not by main; the date falls inside May and the movement is 1, matching nalog.
		Vp03p01_1 f = VpPodaci.otvori(() -> null, Vp03p01_1.class, "w_datizd", "05.05.2026", "w_sifpart", "1", "w_sifprom", "1", "w_cijena", "4");
		// The same article is added twice, 3 and 2, so the order must add them up to 5.
		for (String kol : new String[] { "3", "2" }) {
			TestUtil.upisi(f.w_sifart, "201");
			TestUtil.upisi(f.w_kolicina, kol);
			TestUtil.klik(f, "Dodaj");
		}
		TestUtil.klik(f, "Exit");
		nalog();

		String zaliha = "select kolzal from tzalihe_mp where poduzece = ? and siftrg = ? and sifart = ?";
		// 85 − 5×1 = 80 and 130 − 5×2 = 120.
		assertEquals(80.0, ((Number) TestUtil.value(con, zaliha, POD, 2, 101)).doubleValue(), 0.001, "before: Nema podataka za obradu, pronal NULL");
		assertEquals(120.0, ((Number) TestUtil.value(con, zaliha, POD, 2, 102)).doubleValue(), 0.001);
		// The issue header must carry the order's number; podaci's tbroj row for document 350
		// starts at 1, and 1 is the number the test expects.
		assertEquals(1, ((Number) TestUtil.value(con, "select pronal from tizdgla_vp where poduzece = ?", POD)).intValue());
	}

	/**
	 * Two products whose materials come from two warehouses (201 from 2, 202 from 3): each
	 * warehouse's material leaves its own stock.
	 */
	@Test
	public void nalogSkidaMaterijalSaSvakogSkladista() throws Exception {
		Connection con = podaci();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 103, 'Mlijeko', 'l'), (?, 202, 'Torta', 'kom')", POD, POD);
		// A second norm: product 202 made of 1 of article 103, drawn from warehouse 3.
		TestUtil.sql(con, "insert into tnormgla (poduzece, sifnorm1, sifnorm2, sifsklaiz) values (?, 202, 202, 3)", POD);
		TestUtil.sql(con, "insert into tnormsta (poduzece, sifnorm1, sifart, kolicina1) values (?, 202, 103, 1)", POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri) values (?, 1, 202, 1, 2, '2026-01-05'), (?, 3, 103, 1, 1, '2026-01-05')", POD, POD);
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, vpcije) values"
				+ " (?, 1, 2026, '2026-01-05', 1, 2, 202, 1, 0, 6), (?, 3, 2026, '2026-01-05', 1, 1, 103, 1, 50, 1)", POD, POD);
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 3, 2026, 103, 0, 0, 50, 50, 50, 50, 0, 0)", POD);
		TestUtil.sql(con, "insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifskla, sifprom, pronal) values (?, 7, 2026, '2026-05-05', 1, 1, 0)", POD);
		// Two items on one issue: 3 of 201 and 2 of 202, each product's norm pointing at a
		// different warehouse.
		TestUtil.sql(con, "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, nazart, sifskla, kolizl) values (?, 7, 2026, 1, 201, 'Kolac', 1, 3), (?, 7, 2026, 2, 202, 'Torta', 1, 2)", POD, POD);
		nalog();

		String zaliha = "select kolzal from tzalihe_mp where poduzece = ? and siftrg = ? and sifart = ?";
		assertEquals(82.0, ((Number) TestUtil.value(con, zaliha, POD, 2, 101)).doubleValue(), 0.001);
		// Warehouse 3 loses only 202's material, 50 − 2×1 = 48, while warehouse 2 loses only
		// 201's, 85 − 3 = 82.
		assertEquals(48.0, ((Number) TestUtil.value(con, zaliha, POD, 3, 103)).doubleValue(), 0.001);
	}

	/** The norm of product 201 (1 x 101 + 2 x 102 from warehouse 2), the materials' stock and the numbers. */
	Connection podaci() throws Exception {
		// Clears first, because @AfterEach alone would leave rows from an aborted earlier run.
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 101, 'Brasno', 'kg'), (?, 102, 'Secer', 'kg'), (?, 201, 'Kolac', 'kom')", POD, POD, POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (?, 1, 'Prodaja')", POD);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, oj, sifdok, nazdok) values (?, 0, 200, 'Primka'), (?, 0, 350, 'Proizvodni nalog')", POD, POD);
		// Counters for 2026 for document codes 200 and 350, which tvrdokum above names Primka and
		// Proizvodni nalog.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 0, 200, 5), (?, 2026, 0, 350, 1)", POD, POD);
		TestUtil.sql(con, "insert into tnormgla (poduzece, sifnorm1, sifnorm2, sifsklaiz) values (?, 201, 201, 2)", POD);
		TestUtil.sql(con, "insert into tnormsta (poduzece, sifnorm1, sifart, kolicina1) values (?, 201, 101, 1), (?, 201, 102, 2)", POD, POD);
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri) values (?, 1, 201, 1, 1, '2026-01-05'),"
				+ " (?, 2, 101, 1, 1, '2026-01-05'), (?, 2, 102, 1, 2, '2026-01-05')", POD, POD, POD);
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, vpcije) values"
				+ " (?, 1, 2026, '2026-01-05', 1, 1, 201, 1, 0, 4), (?, 2, 2026, '2026-01-05', 1, 1, 101, 1, 85, 1), (?, 2, 2026, '2026-01-05', 1, 2, 102, 1, 130, 2)",
				POD, POD, POD);
		// Warehouse 2 stock is 85 of 101 (value 85) and 130 of 102 (value 260); unlike
		// Pr06p01Test, there is no row for 201 in warehouse 1.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl)"
				+ " values (?, 2, 2026, 101, 0, 0, 85, 85, 85, 85, 0, 0), (?, 2, 2026, 102, 0, 0, 130, 260, 130, 260, 0, 0)", POD, POD);
		return con;
	}

	/** Kreiranje naloga for May, movement 1. */
	void nalog() throws Exception {
		// pokreni runs main and returns the list window, which the create button is clicked on
		// next.
		Pr02p01 lista = TestUtil.pokreni(Pr02p01.class, () -> Pr02p01.main(TestUtil.args(POD, "Pr02p01")));
		TestUtil.klik(lista, "Kreiranje naloga");
		Pr02p01_2 f = TestUtil.cekaj(Pr02p01_2.class);
		TestUtil.upisi(f.w_datumod, "01/05/2026");
		TestUtil.upisi(f.w_datumdo, "31/05/2026");
		// The movement field is reached by name through VpPodaci.polje and set on the event thread
		// with setText.
		TestUtil.onEdt(() -> {
			((javax.swing.JFormattedTextField) VpPodaci.polje(f, "w_sifprom")).setText("1");
			return null;
		});
		TestUtil.klik(f, "Kreiranje pr.nal.");
	}
}
