package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Rekapitulacija aktivnih OSA (from Os20p08): the active assets (kind of movement under 2) of the
 * cost units args[7] to args[8], in groups by unit, by code (args[9] 0) or name (1).
 */
public class Os20p08_1 {

	public Os20p08_1(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			// The subtitle shows the unit range as od and doo read it. A null kind of movement
			// counts as active. args[9] 1 orders by name.
			OsIspis.ispis(con, args[0], args[3], "Rekapitulacija aktivnih OSA", "Rekapitulacija aktivnih OSA",
					new String[] { "RJ od " + OsIspis.od(args[7]) + " do " + OsIspis.doo(args[8]) },
					OsIspis.osa(con, args[0], 0, " and coalesce(t1.vrpro, 0) < 2 and coalesce(t1.rj, 0) between ? and ?",
							args[9].trim().equals("1") ? "t1.rj, t1.nazosa, t1.sifosa" : "t1.rj, t1.sifosa",
							OsIspis.od(args[7]), OsIspis.doo(args[8])),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datnab", "nabavna", "ispravak", "sadasnja" }, "rj",
					true);
		});
	}
}
