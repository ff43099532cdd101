package hr.obradex.fu.fu01p01;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;

import java.sql.Connection;
import java.text.DecimalFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Spisak uplata kupaca po općinama objekata (Fu01p01 -> Fu01p01_1): the payments of the accounts
 * given on the invoices of the period, per municipality of the object or of the partner's location.
 */
public class Fu01p01Test {

	static final int POD = 8527;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvoriSve();
		for (String t : new String[] { "tkupci", "tracun", "tlokacija" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
		TestUtil.sql(TestUtil.db(), "delete from topcine where sifopc = ?", POD);
	}

	/** Two accounts typed as a list, 120100,120200: the payments of both are summed (before: invalid input syntax for type bigint). */
	@Test
	public void uplateDvaKonta() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc) values (?, 'Opcina Test')", POD);
		TestUtil.sql(con, "insert into tlokacija (poduzece, sifpart, sifopc) values (?, 5, ?)", POD, POD);
		long[][] uplate = { { 120100, 1, 30 }, { 120200, 2, 45 } };
		for (long[] u : uplate) {
			TestUtil.sql(con, "insert into tracun (poduzece, oj, godina, brodok, redbr, sifpart, datum, dvo) values (?, 1, 2026, ?, 1, 5, '2026-02-15', 15)", POD, u[1]);
			TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, oznaka, si, iznos, datumd) values (?, 2026, 1, ?, 5, ?, 1, 40, 100, '2026-02-15')",
					POD, u[0], u[1]);
			TestUtil.sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, oznaka, iznos, datumk) values (?, 2026, 1, ?, 5, ?, 2, ?, '2026-03-10')",
					POD, u[0], u[1], u[2]);
		}
		Fu01p01 f = TestUtil.pokreni(Fu01p01.class, () -> Fu01p01.main(TestUtil.args(POD, "Fu01p01")));
		TestUtil.onEdt(() -> {
			f.w_dodatum.setValue(new java.util.GregorianCalendar(2026, 2, 31).getTime());
			f.w_konta.setText("120100,120200");
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(f, "\u0160tampa");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Opcina Test " + new DecimalFormat("###,###,##0.00").format(75)), pdf);
	}
}
