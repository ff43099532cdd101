package hr.obradex.gk;

import static hr.obradex.TestUtil.sql;

import java.sql.Connection;

/** The rows the general ledger tests share: the chart of accounts of a test company and the cleanup. */
public class GkPodaci {

	/**
	 * These are the ledger tables brisi clears for a company. A ledger table a test starts writing
	 * to must be added here, or its rows outlast the test.
	 */
	static final String[] TABLICE = { "tkontpl", "tnalog", "tdnev", "tira", "tshema_gk", "tplangk", "ttippog", "tlispog", "tfinau", "tufa",
			"tchk", "tgkzbir", "torgjed" };

	public static void brisi(Connection con, int pod) throws Exception {
		for (String t : TABLICE)
			sql(con, "delete from " + t + " where poduzece = ?", pod);
	}

	/** A synthetic account (three digits) and its analytic account of six digits, stored on 8 places. */
	public static void konto(Connection con, int pod, int godina, String analitika, String naziv, int pilir) throws Exception {
		// The synthetic account is the first three digits padded to eight places. For example
		// "120100" gives "12000000", while the analytic account is stored as "12010000".
		String sint = analitika.substring(0, 3) + "00000";
		// An update that changes nothing serves as an existence check. It counts 0 rows only when
		// the synthetic account is missing, so analytic accounts sharing one synthetic account
		// insert it once.
		if (sql(con, "update tkontpl set nazkon = nazkon where poduzece = ? and godina = ? and oznaka = '1' and konto = ?", pod, godina,
				sint) == 0)
			sql(con, "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon, pogonsko, podbil, dali_rj, dalivt, dali_plan_nab,"
					+ " dali_izvor, pilir) values (?,?,'1',?,?,0,0,0,0,0,0,0)", pod, godina, sint, "Sintetika " + analitika.substring(0, 3));
		// The analytic account (oznaka '2') is inserted without any check. Each one is to be
		// passed once per company and year.
		sql(con, "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon, pogonsko, podbil, dali_rj, dalivt, dali_plan_nab,"
				+ " dali_izvor, pilir) values (?,?,'2',?,?,0,0,0,0,0,0,?)", pod, godina, analitika + "00", naziv, pilir);
	}

	/** One posted journal item. */
	public static void dnevnik(Connection con, int pod, int godina, int simbol, int nalog, String konto, int oznaka, double iznos,
			String datum) throws Exception {
		// The date goes as text and is cast in SQL. oj, rj, redni and mjesec are fixed at 1, 0, 1
		// and 1 whatever the date.
		sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, mjesec,"
				+ " sifizvor, sifra1) values (?,?,1,?,0,1,?,?,cast(? as date),?,?,'stavka',1,0,0)", pod, godina, konto, simbol, nalog,
				datum, oznaka, iznos);
	}
}
