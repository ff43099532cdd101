package hr.obradex.od.od14p02;

import hr.obradex.od.od14p01.Od14p01;

/**
 * Transfer of the net wages of the open payroll run to payment orders: one order per bank (the
 * partner of the worker, tradniko.sifpart) for the wages of its workers, allowances left out.
 */
public class Od14p02 extends Od14p01 {

	public Od14p02(String[] args) {
		super(args);
		w_prghelp = "Od14p02";
	}

	protected String naslov() {
		return "Pla}e radnika na virman";
	}

	protected int grupa() {
		return 2;
	}

	protected String svrha() {
		return "Pla}e radnika";
	}

	protected String upit() {
		// The net for each worker is placa minus tax, surtax, sporeizno (null as 0) and
		// deductions, without allowances. The inner join leaves out workers with no tradniko row,
		// and a bank missing from tpartner gives an order with null name and account.
		return "select t2.sifpart as redbru, t2.sifpart, t3.nazpart1 as ukorist1, t3.nazpart2 as ukorist2, "
				+ "       '' as svrdoz1, '' as svrdoz2, '' as pozivbr1, '' as pozivbr2, "
				+ "       t3.zirorac as ziro, t3.iban, 'SALA' as sifnam, "
				+ "       sum(t1.placa - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos "
				+ "  from tneto t1 "
				+ "  join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t2.sifpart "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " group by t2.sifpart, t3.nazpart1, t3.nazpart2, t3.zirorac, t3.iban "
				+ " order by t2.sifpart";
	}

	public static void main(String[] args) {
		otvori(new Od14p02(args), args);
	}
}
