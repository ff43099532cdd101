package hr.obradex.mpvp;

import hr.obradex.TestUtil;

import java.sql.Connection;

/**
 * Rows the retail tests of mp30-mp49 share: a company with shop 1 (partner 1 "Trgovina Centar"),
 * a supplier (partner 2), two articles with tax group 1 (25 %), their prices and stock in shop 1;
 * and the clean-up of every table those programs write for a company.
 */
public class Mp30Podaci {

	/**
	 * pocisti skips any of these tables that the database lacks, so the list may name tables some
	 * schemas do not have.
	 */
	static final String[] TABLICE = { "tinv_mp", "tzalihe_mp", "tcijene", "tprista_mp", "tprigla_mp", "tizdsta_mp", "tizdgla_mp",
			"tizdstad_mp", "tpromc", "tpromc_prep", "tpluret", "tpluret_nofis", "k_tz2", "tradvrije_temp", "tnaljep", "tcjenik",
			"tvage", "tvage_plu", "tlogo", "tvozilo", "tlista", "tcheck", "tkase", "tdobart_mp", "trecept", "tret", "tvrplac", "tauthor",
			"tvrprom", "ttrgovin", "tartikli", "tpartner", "tporgru", "tpoduzece", "tbarcod", "tbroj", "tchk", "tprg" };

	public static void osnovno(Connection con, int pod) throws Exception {
		// Clears rows of a run that stopped before its clean-up, so the inserts below do not meet
		// old rows.
		pocisti(con, pod);
		// TestUtil.novaDatoteka takes files up to 1 s older than its start: let the last test's report age
		Thread.sleep(1100);
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Maloprodaja d.o.o.', 1)", pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib) values (?, 1, 'Trgovina Centar', 1, '12345678903'),"
				+ " (?, 2, 'Dobavljac Dva', 2, '22334455668')", pod, pod);
		// Shop 1 is partner 1, so reports print "Trgovina Centar" as the shop's name.
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, fiskal) values (?, 1, 1, 0)", pod);
		TestUtil.sql(con, "insert into tporgru (poduzece, sifpor, nazpor, porez1, porez2, porez3, porez4) values (?, 1, 'PDV 25', 25, 0, 0, 0)", pod);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifrogr, ambalaza, sifpor, pet, sifrogr1, sifrogr2, sifrogr3) values"
				+ " (?, 101, 'Kruh bijeli', 'kom', 1, 'R', 1, 0, 0, 0, 0), (?, 102, 'Mlijeko 1l', 'lit', 2, 'R', 1, 0, 0, 0, 0)", pod, pod);
	}

	/** Cijene (tcijene: 1.60 i 1.20) i zalihe (12 i 30) obaju artikala u trgovini 1 za 2026. */
	public static void zalihe(Connection con, int pod) throws Exception {
		TestUtil.sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2, cijena3, flag, sifpart)"
				+ " values (?, 1, 101, 1, 1, '2026-01-05', 1.6, 0, 0, 0, 2), (?, 1, 102, 1, 2, '2026-01-05', 1.2, 0, 0, 0, 2)", pod, pod);
		// Stock is inventory + received − issued. For 101: 0 + 20 − 8 = 12, worth 12 × 1.6 = 19.2.
		// For 102: 0 + 30 − 0 = 30, worth 30 × 1.2 = 36.
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl, razlcije)"
				+ " values (?, 1, 2026, 101, 0, 0, 12, 19.2, 20, 32, 8, 12.8, 0), (?, 1, 2026, 102, 0, 0, 30, 36, 30, 36, 0, 0, 0)", pod, pod);
	}

	public static void pocisti(Connection con, int pod) throws Exception {
		TestUtil.zatvori();
		for (String t : TABLICE)
			if (TestUtil.value(con, "select to_regclass(?)", t) != null) TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
	}
}
