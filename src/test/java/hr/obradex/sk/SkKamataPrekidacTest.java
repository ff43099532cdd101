/*
 * Seeds interest type 1 with one 12 % rate and partner 501. It fills the per-invoice form
 * Sk08p02_1 with principal 800 and two dates 73 days apart, then prints. The PDF must show 73 days
 * and interest 18.34, which is 800 × (1.12^(73/365) − 1); simple interest would give 800 × 0.12 ×
 * 73 / 365 = 19.20.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sk.sk08p01.Sk08p02_1;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Obracun po racunu (Sk08p02_1) with no switch Sk08p01_1 in tchk computes conformally, as Obracun
 * kamata na otvorene stavke (Sk08p05_10) does: 800,00 for 73 days at 12 % gives 18,34.
 */
public class SkKamataPrekidacTest {

	static final int POD = 7303;

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(db(), POD);
	}

	@Test
	void bezPrekidacaKonformno() throws Exception {
		Connection con = db();
		// Cleans first, so rates or partners of an earlier run cannot change the result.
		ocisti();
		sql(con, "insert into tvrkam (poduzece, sifkam, nazkam) values (?,1,'Zakonska zatezna')", POD);
		sql(con, "insert into tstope (poduzece, datkam, stopa, tipkam, godstop, sifkam) values (?,'2025-07-01',12,1,12,1)", POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		Sk08p02_1.main(TestUtil.args(POD, "Sk08p02_1"));
		Sk08p02_1 f = cekaj(Sk08p02_1.class);
		upisi(f.w_sifkam, "1");
		upisi(f.w_racun, "77");
		upisi(f.w_sifpart, "501");
		upisi(f.w_datumf, "01.01.2026");
		upisi(f.w_datumu, "15.03.2026");
		upisi(f.w_glavnica, SkKamateTest.iznos(800));
		// Commas become dots, so the check holds whichever decimal separator the PDF uses.
		String pdf = SkPodaci.ispis(f, "Ok").replace(',', '.');
		assertTrue(pdf.contains("73") && pdf.contains("Ukupno kamata 18.34"), pdf);
	}
}
