package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Rekapitulacija aktivnih OSA po kontima (from Os20p10): the active assets of the accounts args[7]
 * to args[8], in groups by account, by code (args[10] 0) or name (1).
 */
public class Os20p10_1 {

	public Os20p10_1(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			// There is no subtitle. The sort choice is args[10] here, not args[9]. A null account
			// counts as ''.
			OsIspis.ispis(con, args[0], args[3], "Rekapitulacija aktivnih OSA po kontima",
					"Rekapitulacija aktivnih OSA po kontima", new String[0],
					OsIspis.osa(con, args[0], 0,
							" and coalesce(t1.vrpro, 0) < 2 and coalesce(t1.konto, '') between ? and ?",
							args[10].trim().equals("1") ? "t1.konto, t1.nazosa, t1.sifosa" : "t1.konto, t1.sifosa",
							OsIspis.kontoOd(args[7]), OsIspis.kontoDo(args[8])),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datnab", "nabavna", "ispravak", "sadasnja" }, "konto",
					true);
		});
	}
}
