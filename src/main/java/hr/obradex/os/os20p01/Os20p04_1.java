package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;


/**
 * Lista obra~una amortizacije (from Os20p04): the items of the depreciation run args[7], by asset,
 * or by cost unit with its sums where args[8] is 1.
 */
public class Os20p04_1 {

	/**
	 * Run number 0, or an unreadable one, is rejected before any query is run.
	 */
	public Os20p04_1(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			long brobrad = OsIspis.od(args[7]);
			if (brobrad == 0)
				throw new BMException(hr.obradex.util.Fun.Convert("Unesi broj obrade !"));
			boolean porj = args[8].trim().equals("1");
			java.util.List<java.util.Map<String, Object>> o = OsIspis.citaj(con,
					"select ggamo, mmamood, mmamodo from tobrada_os where poduzece = ? and brobrad = ?",
					Integer.valueOf(hr.obradex.util.Fun.Str2Int(args[0])), Long.valueOf(brobrad));
			String podnaslov = "Obrada broj " + brobrad;
			// If the run is not found, the subtitle shows only its number.
			if (!o.isEmpty())
				podnaslov += ", mjeseci " + OsIspis.tekst(o.get(0).get("mmamood")) + " - "
						+ OsIspis.tekst(o.get(0).get("mmamodo")) + "/" + OsIspis.tekst(o.get(0).get("ggamo"));
			// With porj the rows are sorted by unit before code, so each unit's items lie together
			// under the grouping key rj.
			OsIspis.ispis(con, args[0], args[3], "Lista amortizacije", "Lista obra~una amortizacije",
					new String[] { podnaslov },
					OsIspis.stavke(con, args[0], " and t1.brobrad = ?", porj ? "t2.rj, t1.sifosa" : "t1.sifosa",
							Long.valueOf(brobrad)),
					new String[] { "sifosa", "nazosa", "rj", "sifgrup", "stopa", "nabavna", "amortizacija" },
					porj ? "rj" : null, true);
		});
	}
}
