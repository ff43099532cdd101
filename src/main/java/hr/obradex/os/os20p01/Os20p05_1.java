package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Lista obra~una amortizacije po kontima (from Os20p05): the depreciation of the year args[11] of
 * each asset in the ranges of codes (args[7], args[8]), units (args[9], args[10]) and accounts
 * (args[12], args[13]), in groups by account.
 */
public class Os20p05_1 {

	public Os20p05_1(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			int godina = hr.obradex.util.Fun.Str2Int(args[11]);
			// Only items of booked runs (brobrad > 0) in the year count. A null unit counts as 0
			// and a null account as ''. Rows are ordered by account and then code, so each asset's
			// rows are adjacent within its account.
			OsIspis.ispis(con, args[0], args[3], "Amortizacija po kontima", "Lista obra~una amortizacije po kontima",
					new String[] { "Godina " + godina },
					OsIspis.zbroji(OsIspis.stavke(con, args[0],
							" and t1.brobrad > 0 and t1.ggamo = ? and t1.sifosa between ? and ?"
									+ " and coalesce(t2.rj, 0) between ? and ? and coalesce(t2.konto, '') between ? and ?",
							"t2.konto, t1.sifosa", Integer.valueOf(godina), OsIspis.od(args[7]), OsIspis.doo(args[8]),
							OsIspis.od(args[9]), OsIspis.doo(args[10]), OsIspis.kontoOd(args[12]),
							OsIspis.kontoDo(args[13])), "sifosa"),
					new String[] { "sifosa", "nazosa", "rj", "konto", "nabavna", "amortizacija" }, "konto", true);
		});
	}
}
