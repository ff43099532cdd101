package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Rekapitulacija prodanih / rashodovanih OSA po kontima (from Os20p11): the assets of a kind of
 * movement of 2 or more sold between args[11] and args[12] on the accounts args[7] to args[8], in
 * groups by account, by code (args[10] 0) or name (1).
 */
public class Os20p11_1 {

	public Os20p11_1(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			// The sale dates are args[11] and args[12], bounds included; a null datpro never
			// matches. The sale date is shown in place of the purchase date.
			java.sql.Date od = OsIspis.datum(args[11], "od"), doo = OsIspis.datum(args[12], "do");
			OsIspis.ispis(con, args[0], args[3], "Rekapitulacija prodanih OSA po kontima",
					"Rekapitulacija prodanih / rashodovanih OSA po kontima",
					new String[] { "Prodano od " + args[11].trim() + " do " + args[12].trim() },
					OsIspis.osa(con, args[0], 0,
							" and t1.vrpro > 1 and coalesce(t1.konto, '') between ? and ? and t1.datpro between ? and ?",
							args[10].trim().equals("1") ? "t1.konto, t1.nazosa, t1.sifosa" : "t1.konto, t1.sifosa",
							OsIspis.kontoOd(args[7]), OsIspis.kontoDo(args[8]), od, doo),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datpro", "nabavna", "ispravak", "sadasnja" }, "konto",
					true);
		});
	}
}
