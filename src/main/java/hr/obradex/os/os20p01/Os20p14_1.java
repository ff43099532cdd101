package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Lista OSA po amortizacionim grupama (from Os20p14): as Os20p02_1, in groups by depreciation
 * group; args[8], args[9] the range of groups.
 */
public class Os20p14_1 {

	public void main(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			// A null group counts as 0 in the range. Rows are ordered by group first, for the
			// "sifgrup" grouping.
			OsIspis.ispis(con, args[0], args[3], "Lista OSA po grupama", "Lista OSA po amortizacionim grupama",
					new String[] { Os20p02_1.podnaslov(args[10]) },
					OsIspis.osa(con, args[0], 0, " and coalesce(t1.sifgrup, 0) between ? and ?" + Os20p02_1.uvjet(args[10]),
							args[7].equals("2") ? "t1.sifgrup, t1.nazosa, t1.sifosa" : "t1.sifgrup, t1.sifosa",
							OsIspis.od(args[8]), OsIspis.doo(args[9])),
					new String[] { "sifosa", "nazosa", "rj", "sifgrup", "datnab", "nabavna", "ispravak", "sadasnja" },
					"sifgrup", true);
		});
	}
}
