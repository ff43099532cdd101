package hr.obradex.mpvp;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp09p01.Vp09p01_3;
import hr.obradex.util.BMException;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The print of a wholesale transfer note (Vp09p01_3). */
public class Vp09p01Test {

	static final int POD = 9515;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (?, 1, 'Glavno skladiste'), (?, 2, 'Skladiste Split')", POD, POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (?, 1, 'Vijak M8', 'kom')", POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (?, 9, 'Prijenos')", POD);
		TestUtil.sql(con, "insert into tprelgla_vp (poduzece, godprel, brojprel, datprel, sifsklaiz, sifsklau, sifprom, prelkomen)"
				+ " values (?, 2026, 5, '2026-05-04', 1, 2, 9, 'Za izlog')", POD);
		TestUtil.sql(con, "insert into tprelsta_vp (poduzece, godprel, sifsklaiz, brojprel, brstaprel, sifart, kolula, vpcije)"
				+ " values (?, 2026, 1, 5, 1, 1, 12, 8)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tskladis", "tartikli", "tvrprom", "tprelgla_vp", "tprelsta_vp" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void prelaznica() throws Exception {
		String[] a = TestUtil.args(POD, "Vp09p01_3");
		String[] par = { a[0], a[1], a[2], a[3], a[4], a[5], "oper", "1", "5", "9" };
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		new Vp09p01_3().Report(par);
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		VpPodaci.sadrzi(t, "Glavno skladiste", "Skladiste Split", "Vijak M8", "12.000", "96.00", "04/05/2026");

		par[8] = "6";
		try {
			new Vp09p01_3().Report(par);
			throw new AssertionError("a missing note printed");
		} catch (BMException e) {
		}
	}
}
