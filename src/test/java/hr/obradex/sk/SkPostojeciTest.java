/*
 * Runs ledger jobs for company 9812 that change stored rows or print from them, then reads the
 * database or the window to see the result. Each test starts from a customer item of partner 501
 * on 120100 and a supplier item of partner 601 on 220100, with trduguje cleared before and after.
 * Where a job changes rows, the test polls the table until the new value appears or about five
 * seconds pass, then asserts.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sd.sd06p01.Sd06p17;
import hr.obradex.sd.sd12p01.Sd12p01;
import hr.obradex.sk.sk06p01.Sk06p06_4;
import hr.obradex.sk.sk06p01.Sk06p27;
import hr.obradex.sk.sk08p01.Sk08p01_1;
import hr.obradex.sk.sk08p01.Sk08p01_2;
import hr.obradex.sk.sk12p01.Sk12p01;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the ledger menus whose windows the first commit holds, over this area's tables: the
 * change of a partner's code (Sk12p01, Sd12p01), of a voucher's booking date (Sk06p27, Sd06p17),
 * the list of the sent reminders (Sk06p06_4), the compound coefficients (Sk08p01_1) and the
 * recalculated rate (Sk08p01_2).
 */
public class SkPostojeciTest {

	static final int POD = 9812;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		SkPodaci.brisi(con, POD);
		sql(con, "delete from trduguje where poduzece = ?", POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 11, 1, 1, 1, "2026-01-10", "2026-02-10", 1, 1000, 0);
		// Partner 601 and account 220100 are not created here; only the tdobav item that refers to
		// them is inserted.
		SkPodaci.stavka(con, "tdobav", POD, 220100, 601, 21, 5, 1, 1, "2026-01-12", "2026-02-12", 2, 300, 0);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
		sql(con, "delete from trduguje where poduzece = ?", POD);
	}

	@Test
	void promjenaPartnera() throws Exception {
		Sk12p01.main(TestUtil.args(POD, "Sk12p01"));
		Sk12p01 f = cekaj(Sk12p01.class);
		upisi(f.w_sifpart, "501");
		upisi(f.w_sifpart1, "503");
		SkPodaci.pritisni(f, "OK");
		// Up to 50 reads 100 ms apart, about five seconds; if the change never arrives, the
		// assertion after the loop reports the value actually found.
		for (int n = 0; n < 50 && !Integer.valueOf(503).equals(value(con, "select sifpart from tkupci where poduzece = ?",
				POD)); n++)
			Thread.sleep(100);
		assertEquals(503, value(con, "select sifpart from tkupci where poduzece = ?", POD));
		Sd12p01.main(TestUtil.args(POD, "Sd12p01"));
		Sd12p01 g = cekaj(Sd12p01.class);
		upisi(g.w_sifpart, "601");
		upisi(g.w_sifpart1, "603");
		SkPodaci.pritisni(g, "OK");
		for (int n = 0; n < 50 && !Integer.valueOf(603).equals(value(con, "select sifpart from tdobav where poduzece = ?",
				POD)); n++)
			Thread.sleep(100);
		assertEquals(603, value(con, "select sifpart from tdobav where poduzece = ?", POD));
	}

	/** An old code without items of the supplier ledger is refused with its message. */
	@Test
	void promjenaNepostojecegPartnera() throws Exception {
		Sd12p01.main(TestUtil.args(POD, "Sd12p01"));
		Sd12p01 g = cekaj(Sd12p01.class);
		// 699 has no item in tdobav, so the change is refused with the message checked below.
		upisi(g.w_sifpart, "699");
		upisi(g.w_sifpart1, "603");
		SkPodaci.pritisni(g, "OK");
		SkPodaci.poruka(g, "Mijenjanje neuspje{no => ne postoji partner sa tom {ifrom");
	}

	@Test
	void promjenaDatumaTemeljnice() throws Exception {
		Sk06p27.main(TestUtil.args(POD, "Sk06p27"));
		Sk06p27 f = cekaj(Sk06p27.class);
		SkPodaci.upisi(f, "Simbol", "1");
		SkPodaci.upisi(f, "Temeljnica", "1");
		SkPodaci.upisi(f, "Konto", "120100");
		// The account and booking date are those of the customer item from podaci, and the new
		// date is the following day.
		SkPodaci.upisi(f, "Datum knji`enja", "10/01/2026");
		SkPodaci.upisi(f, "Novi datum", "11/01/2026");
		SkPodaci.pritisni(f, "Promijeni");
		// Polled the same way as the partner change, comparing the string form of the date.
		for (int n = 0; n < 50 && !"2026-01-11".equals(String.valueOf(value(con, "select datumk from tkupci"
				+ " where poduzece = ?", POD))); n++)
			Thread.sleep(100);
		assertEquals("2026-01-11", String.valueOf(value(con, "select datumk from tkupci where poduzece = ?", POD)));
		Sd06p17.main(TestUtil.args(POD, "Sd06p17"));
		Sd06p17 g = cekaj(Sd06p17.class);
		SkPodaci.upisi(g, "Simbol", "5");
		SkPodaci.upisi(g, "Temeljnica", "1");
		SkPodaci.upisi(g, "Konto", "220100");
		SkPodaci.upisi(g, "Datum knji`enja", "12/01/2026");
		SkPodaci.upisi(g, "Novi datum", "13/01/2026");
		SkPodaci.pritisni(g, "Promijeni");
		for (int n = 0; n < 50 && !"2026-01-13".equals(String.valueOf(value(con, "select datumk from tdobav"
				+ " where poduzece = ?", POD))); n++)
			Thread.sleep(100);
		assertEquals("2026-01-13", String.valueOf(value(con, "select datumk from tdobav where poduzece = ?", POD)));
	}

	@Test
	void poslaneOpomeneIKomforniBrojevi() throws Exception {
		// A reminder row of run 4 for partner 501, which Od obrade 4 selects for the list.
		sql(con, "insert into trduguje (poduzece, godina, broobr, sifpart, konto, iznos, od, ddo) values"
				+ " (?,2026,4,501,120100,1000,'2026-02-10','2026-04-30')", POD);
		Sk06p06_4.main(TestUtil.args(POD, "Sk06p06_4"));
		Sk06p06_4 f = cekaj(Sk06p06_4.class);
		SkPodaci.upisi(f, "Od obrade", "4");
		String pdf = SkPodaci.ispis(f, "\u0160tampa");
		assertTrue(pdf.contains("Kupac Prvi"), pdf);
		Sk08p01_1.main(TestUtil.args(POD, "Sk08p01_1"));
		Sk08p01_1 k = cekaj(Sk08p01_1.class);
		upisi(k.w_dani, "10");
		upisi(k.w_stopa, "3.24");
		pdf = SkPodaci.ispis(k, "Ok");
		// Only a non-empty PDF is required of the coefficient print.
		assertTrue(pdf.length() > 0, pdf);
		Sk08p01_2.main(TestUtil.args(POD, "Sk08p01_2"));
		Sk08p01_2 s = cekaj(Sk08p01_2.class);
		upisi(s.w_dani, "25");
		SkPodaci.pritisni(s, "Ok");
		// Polls while the rate text starts with 0, for up to about five seconds. A computed rate
		// that itself starts with 0 would wait the full time before the comparison.
		for (int n = 0; n < 50 && TestUtil.onEdt(() -> s.w_stopa.getText()).startsWith("0"); n++)
			Thread.sleep(100);
		// The window's value must match Fun_pos.Preracunata_stopa for the same 25 days, within
		// 0.01.
		assertEquals(hr.obradex.util.Fun_pos.Preracunata_stopa(25), ((Number) TestUtil.onEdt(() -> s.w_stopa.getValue()))
				.doubleValue(), 0.01);
	}

	/** The list of a run prints each partner's row once, then the total. */
	@Test
	void poslaneOpomeneRedJednom() throws Exception {
		sql(con, "insert into trduguje (poduzece, godina, broobr, sifpart, konto, iznos, od, ddo) values"
				+ " (?,2026,4,501,120100,1000,'2026-02-10','2026-04-30')", POD);
		Sk06p06_4.main(TestUtil.args(POD, "Sk06p06_4"));
		Sk06p06_4 f = cekaj(Sk06p06_4.class);
		SkPodaci.upisi(f, "Od obrade", "4");
		String pdf = SkPodaci.ispis(f, "\u0160tampa");
		// split with limit -1 keeps trailing empty parts, so the piece count less one equals the
		// number of occurrences even when the name ends the text; one occurrence gives two pieces.
		assertEquals(1, pdf.split("Kupac Prvi", -1).length - 1, pdf);
	}
}
