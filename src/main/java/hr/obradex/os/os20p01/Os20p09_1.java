package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Rekapitulacija prodanih / rashodovanih OSA (from Os20p09): the assets of a kind of movement of 2
 * or more sold between args[10] and args[11] in the cost units args[7] to args[8], in groups by unit,
 * by code (args[9] 0) or name (1).
 */
public class Os20p09_1 {

	public Os20p09_1(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			// Both dates are read before the query. Only assets with a sale date inside them,
			// bounds included, are listed; a null datpro never matches.
			java.sql.Date od = OsIspis.datum(args[10], "od"), doo = OsIspis.datum(args[11], "do");
			OsIspis.ispis(con, args[0], args[3], "Rekapitulacija prodanih OSA", "Rekapitulacija prodanih / rashodovanih OSA",
					new String[] { "Prodano od " + args[10].trim() + " do " + args[11].trim() },
					OsIspis.osa(con, args[0], 0,
							" and t1.vrpro > 1 and coalesce(t1.rj, 0) between ? and ? and t1.datpro between ? and ?",
							args[9].trim().equals("1") ? "t1.rj, t1.nazosa, t1.sifosa" : "t1.rj, t1.sifosa",
							OsIspis.od(args[7]), OsIspis.doo(args[8]), od, doo),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datpro", "nabavna", "ispravak", "sadasnja" }, "rj",
					true);
		});
	}
}
