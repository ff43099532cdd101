package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Lista OSA po {ifri (from Os20p02): the assets in a range of codes, all, active (kind of movement
 * under 2) or sold and written off, by code or name, with their purchase value, depreciation and
 * present value. args[7] 1 by code, 2 by name; args[8], args[9] the range; args[10] 1 all, 2
 * active, 3 sold.
 */
public class Os20p02_1 {

	/**
	 * This main is an instance method. args[7] 2 orders by name and then code; any other value
	 * orders by code.
	 */
	public void main(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			OsIspis.ispis(con, args[0], args[3], "Lista OSA", "Lista OSA po {ifri", new String[] { podnaslov(args[10]) },
					OsIspis.osa(con, args[0], 0, " and t1.sifosa between ? and ?" + uvjet(args[10]),
							args[7].equals("2") ? "t1.nazosa, t1.sifosa" : "t1.sifosa", OsIspis.od(args[8]),
							OsIspis.doo(args[9])),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datnab", "nabavna", "ispravak", "sadasnja" }, null,
					true);
		});
	}

	/** The condition of the choice: 1 all, 2 active (kind of movement under 2), 3 sold or written off. */
	static String uvjet(String izbor) {
		// The choice is trimmed. Any value but 2 or 3 means all assets. A null kind of movement
		// counts as active, never as sold.
		if (izbor.trim().equals("2"))
			return " and coalesce(t1.vrpro, 0) < 2";
		if (izbor.trim().equals("3"))
			return " and t1.vrpro > 1";
		return "";
	}

	/**
	 * These subtitles follow the same codes as uvjet.
	 */
	static String podnaslov(String izbor) {
		if (izbor.trim().equals("2"))
			return "Aktivna OSA";
		if (izbor.trim().equals("3"))
			return "Prodana / rashodovana OSA";
		return "Sva OSA";
	}
}
