package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Lista OSA po RJ (from Os20p03): as Os20p02_1, in groups by cost unit; args[11], args[12] the range
 * of units.
 */
public class Os20p03_1 {

	public void main(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			// Rows are ordered by unit first, so each unit's rows come together for the "rj"
			// grouping. A null unit counts as 0 in the range.
			OsIspis.ispis(con, args[0], args[3], "Lista OSA po RJ", "Lista OSA po RJ",
					new String[] { Os20p02_1.podnaslov(args[10]) },
					OsIspis.osa(con, args[0], 0,
							" and t1.sifosa between ? and ? and coalesce(t1.rj, 0) between ? and ?"
									+ Os20p02_1.uvjet(args[10]),
							args[7].equals("2") ? "t1.rj, t1.nazosa, t1.sifosa" : "t1.rj, t1.sifosa",
							OsIspis.od(args[8]), OsIspis.doo(args[9]), OsIspis.od(args[11]), OsIspis.doo(args[12])),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datnab", "nabavna", "ispravak", "sadasnja" }, "rj",
					true);
		});
	}
}
