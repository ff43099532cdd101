package hr.obradex.od.od14p04;

import hr.obradex.od.od14p01.Od14p01;

/**
 * Transfer of the income tax and surtax of the open payroll run to payment orders: one order per
 * municipality of residence of the workers (tradniko.opcinas) whose sum is above 0 (after the
 * refund of Godišnji obračun poreza it may be less), to the account of topcine.
 */
public class Od14p04 extends Od14p01 {

	public Od14p04(String[] args) {
		super(args);
		w_prghelp = "Od14p04";
	}

	protected String naslov() {
		return "Porezi i prirezi na virman";
	}

	protected int grupa() {
		return 6;
	}

	protected String svrha() {
		return "Porez i prirez na dohodak";
	}

	protected String upit() {
		return "select t2.opcinas as redbru, t2.opcinas as sifpart, t3.nazopc as ukorist1, '' as ukorist2, "
				+ "       '' as svrdoz1, '' as svrdoz2, '68' as pozivbr1, '' as pozivbr2, "
				+ "       t3.zirop as ziro, t3.iban, t3.sifnam, "
				+ "       sum(t1.poreizno + t1.pririzno + coalesce(t1.sporeizno,0)) as iznos "
				+ "  from tneto t1 "
				+ "  join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join topcine t3 on t3.sifopc = t2.opcinas "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " group by t2.opcinas, t3.nazopc, t3.zirop, t3.iban, t3.sifnam "
				+ "having sum(t1.poreizno + t1.pririzno + coalesce(t1.sporeizno,0)) > 0 "
				+ " order by t2.opcinas";
	}

	public static void main(String[] args) {
		otvori(new Od14p04(args), args);
	}
}
