package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp70p10.Mp70p10;

import java.awt.Window;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Rekapitulacija prometa po godinama iz prometa sa kasa (StatMP_menu): the tills' sales of the period in each of the last five years. */
public class Mp70p10Test {

	static final int POD = 6210;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvoriSve();
		Mp35PrometTest.pocisti(TestUtil.db(), POD);
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	/** February of the leap year 2024: the year before's window ends on 28 February, not on a 29th it has not. */
	@Test
	public void veljacaPrijestupneGodine() throws Exception {
		Connection con = TestUtil.db();
		Mp35PrometTest.promet(con, POD);
		TestUtil.sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, vrijednost, datz) values (?, 1, 2024, 101, 29, '2024-02-29'),"
				+ " (?, 1, 2023, 101, 28, '2023-02-28')", POD, POD);
		String[] a = TestUtil.args(POD, "Mp70p10");
		a[4] = "2024";
		Window f = VpPodaci.otvori(() -> {
			Mp70p10.main(a);
			return null;
		}, Mp70p10.class, "w_datumod", "01.02.2024", "w_datumdo", "29.02.2024");
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, "\u0160tampa");
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", "");
		assertTrue(t.contains("29.00 28.00"), t);
	}
}
