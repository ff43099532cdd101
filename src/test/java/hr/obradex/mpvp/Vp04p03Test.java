/*
 * Tests work order conversion into issue slips, head editing and the structured comment form, all
 * for company 9463. Each test starts from the base and stock rows written in @BeforeEach, with the
 * company's tvrdokum and tporstop rows removed. When a test needs them, nalog adds the document
 * counters, a tax rate and one work order. Programs start through their main methods with the
 * default arguments plus fixed extras, and results are read back from the database or the form's
 * fields. @AfterEach deletes the same tables again.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp04p03.Vp04p03_11;
import hr.obradex.mpvp.vp04p03.Vp04p03_skomentar;

import java.sql.Connection;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Radni nalog (vp04p03): pretvorba naloga u izdatnicu (Vp04p03_11) i strukturirani komentar
 * naloga (Vp04p03_skomentar).
 */
public class Vp04p03Test {

	static final int POD = 9463;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.zalihe(con, POD);
		// Clears numbering and tax rows so each test adds only what nalog writes.
		TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tporstop where poduzece = ?", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.pocisti(con, POD);
		TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tporstop where poduzece = ?", POD);
	}

	/** Opening the form for a comment already written in its "label : value" lines leaves the caller's comment as it was. */
	@Test
	public void otvaranjeKomentaraCuvaKomentarNaloga() throws Exception {
		Connection con = TestUtil.db();
		// Comment template for program Vp04p04: labels Motor and Boja, one row each.
		TestUtil.sql(con, "insert into tkomentar (poduzece, program, redni, opis, brredova, vrijednost) values (?, 'Vp04p04', 1, 'Motor', 1, ''),"
				+ " (?, 'Vp04p04', 2, 'Boja', 1, '')", POD, POD);
		// The caller's comment already holds a value for each label, in "label : value" lines.
		String komentar = "Motor : dizel \nBoja : crvena \n";
		JTextArea w_komentar = new JTextArea(komentar);
		Vp04p03_skomentar f = VpPodaci.otvori(() -> {
			Vp04p03_skomentar.main(TestUtil.args(POD, "Vp04p04"), w_komentar);
			return null;
		}, Vp04p03_skomentar.class);
		// The form's first field takes the value after Motor's label, without the surrounding
		// spaces.
		assertEquals("dizel", ((JTextArea) VpPodaci.polje(f, "w_polje1")).getText());
		// Read on the event thread; the text must be exactly what it was before the form opened.
		assertEquals(komentar, TestUtil.onEdt(w_komentar::getText));
	}

	/** A work order already converted (statusdo 1) opened in the conversion program is not converted into a second issue slip. */
	@Test
	public void pretvorenNalogSeNePretvaraPonovo() throws Exception {
		Connection con = TestUtil.db();
		// statusdo 1 marks the order as already converted.
		nalog(con, 1);
		String[] a = TestUtil.args(POD, "Vp04p03_11");
		final String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], a[6], "2", "1", "0", "1" };
		// main runs on the event thread, so the conversion has finished when this call returns.
		TestUtil.onEdt(() -> {
			Vp04p03_11.main(par);
			return null;
		});
		// No issue slip head is written, and article 1's stock stays at the 4 units the stock rows
		// start with.
		assertEquals(0L, TestUtil.value(con, "select count(*) from tizdgla_vp where poduzece = ?", POD));
		assertEquals(4.0, ((Number) TestUtil.value(con, "select kolzal from tzalihe_mp where poduzece = ? and sifart = 1", POD)).doubleValue());
	}

	/** A work order converted into an issue slip (Vp04p03_5, Ok) stores the margin as (price - cijena2) x quantity. */
	@Test
	public void pretvorbaNalogaSpremaMarzuStavke() throws Exception {
		Connection con = TestUtil.db();
		nalog(con, 0);
		String[] a = TestUtil.args(POD, "Vp04p03_5");
		final String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], a[6], "2", "1", "0", "1" };
		hr.obradex.mpvp.vp04p03.Vp04p03_5 f = VpPodaci.otvori(() -> {
			hr.obradex.mpvp.vp04p03.Vp04p03_5.main(par);
			return null;
		}, hr.obradex.mpvp.vp04p03.Vp04p03_5.class);
		TestUtil.klik(f, "Ok");
		// The order price 12.50 less the seeded cijena2 of 8.00, times quantity 2: (12.50 − 8.00)
		// × 2 = 9.00.
		assertEquals(9.0, ((Number) TestUtil.value(con, "select vpmarz from tizdsta_vp where poduzece = ? and sifart = 1", POD)).doubleValue());
	}

	/** A work order's head edited (Vp04p03_2, OK) keeps its type (tipizda 2, passed as args[7]). */
	@Test
	public void ispravakGlaveCuvaVrstuNaloga() throws Exception {
		Connection con = TestUtil.db();
		nalog(con, 0);
		// The head's sifart is set to 0 and a calculation row 1 is added before the form opens.
		TestUtil.sql(con, "update tnalgla_vp set sifart = 0 where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (?, 1, 'PDV', 1)", POD);
		String[] a = TestUtil.args(POD, "Vp04p03_2");
		// args[7] carries type 2, followed by the head date in dd/MM/yyyy form and further fields.
		final String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], a[6], "2", "1", "02/03/2026", "1", "", "" };
		hr.obradex.mpvp.vp04p03.Vp04p03_2 f = VpPodaci.otvori(() -> {
			hr.obradex.mpvp.vp04p03.Vp04p03_2.main(par, null);
			return null;
		}, hr.obradex.mpvp.vp04p03.Vp04p03_2.class);
		TestUtil.klik(f, "OK");
		// A dark green label reading Podaci dodani confirms the save.
		assertEquals("Podaci dodani", TestUtil.oznaka(f, java.awt.Color.green.darker()));
		assertEquals(2, ((Number) TestUtil.value(con, "select tipizda from tnalgla_vp where poduzece = ? and brojizd = 1", POD)).intValue());
	}

	/** Document definitions, counters and tax rates a conversion needs, and work order 1 (2 kom of article 1 at 12.50) with this statusdo. */
	static void nalog(Connection con, int statusdo) throws Exception {
		// Issue slip, invoice and IRA document types (300, 310 and 600).
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (?, 300, 'Izdatnica', 0, 0), (?, 310, 'Faktura', 0, 0),"
				+ " (?, 600, 'IRA', 0, 0)", POD, POD, POD);
		// Counters at 5 for each document type a conversion may number.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 300, 0, 5), (?, 2026, 310, 0, 5), (?, 2026, 600, 0, 5),"
				+ " (?, 2026, 200, 1, 5), (?, 2026, 500, 0, 5), (?, 2026, 550, 0, 5)", POD, POD, POD, POD, POD, POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4, status)"
				+ " values (?, 1, '2000-01-01', 25, 'P', 0, '', 0, '', 0, '', 0)", POD);
		// Head of order 1 with tipizda 2 and the caller's statusdo.
		TestUtil.sql(con, "insert into tnalgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, statusdo, obracpp,"
				+ " rabgla, tipizda, rokdvo, nacotp, komentar, siftrg, bropri, kor_ime) values (?, 1, 2026, '2026-03-02', 1, 1, 2, '2026-03-02', 0, 1, ?, 1,"
				+ " 0, 2, 10, ' ', 'Popravak', 1, 0, 'oper')", POD, statusdo);
		// 2 kom at 12.50 with vporez1 6.25, which is 25% of 2 × 12.50 = 25.00.
		TestUtil.sql(con, "insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpcije, vrabat, vporez1,"
				+ " stopapos, sifpor, rabsta, nazart, jm, vpmarz) values (?, 1, 2026, 1, 1, '2026-03-02', 1, 2, 1, 2, 12.5, 0, 6.25, 25, 1, 0, 'Vijak M8', 'kom', 0)", POD);
	}
}
