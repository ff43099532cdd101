package hr.obradex.ug.ug14p05;

import hr.obradex.ug.ug14p01.Ug14p01;
import hr.obradex.util.BMException;

/**
 * Transfer of the net pay of the open run of contracts to payment orders: one order per bank
 * (tradniko_ug.sifpart) with the net pay of its collaborators. The result reports the rows and the
 * net amount.
 */
public class Ug14p05_1 extends Ug14p01.Prijenos {

	/**
	 * Net per bank is placa + naknada + naknadap - poreizno - pririzno - sporeizno - obustave,
	 * with a missing sporeizno taken as 0. For example 1000 + 200 + 0 - 150 - 30 - 0 - 20 = 1000.
	 * Every order gets the fixed sifnam 'SALA'.
	 */
	public Ug14p05_1(String[] args) throws BMException {
		super(args, "select t2.sifpart as redbru, t2.sifpart, t3.nazpart1 as ukorist1, '' as ukorist2, "
				+ "       '' as svrdoz1, '' as svrdoz2, '' as pozivbr1, '' as pozivbr2, "
				+ "       t3.zirorac as ziro, t3.iban, 'SALA' as sifnam, "
				+ "       sum(t1.placa + t1.naknada + t1.naknadap - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos "
				+ "  from tneto_ug t1 "
				+ "  left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t2.sifpart "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " group by t2.sifpart, t3.nazpart1, t3.zirorac, t3.iban "
				+ " order by t2.sifpart", 2, "Neto pla}a");
	}
}
