package hr.obradex.od.od14p06;

import hr.obradex.od.od14p01.Od14p01;

/**
 * Transfer of the deductions of the open payroll run (tobusta) to payment orders: one order per
 * creditor (partner) for the deductions of all workers.
 */
public class Od14p06 extends Od14p01 {

	public Od14p06(String[] args) {
		super(args);
		w_prghelp = "Od14p06";
	}

	protected String naslov() {
		return "Odbici na virman";
	}

	protected int grupa() {
		return 4;
	}

	protected String svrha() {
		return "Obustave iz pla}e";
	}

	protected String upit() {
		// One order per creditor: iznos is summed over all workers, and redbru is the partner
		// code.
		return "select t1.sifpart as redbru, t1.sifpart, t3.nazpart1 as ukorist1, t3.nazpart2 as ukorist2, "
				+ "       '' as svrdoz1, '' as svrdoz2, '' as pozivbr1, '' as pozivbr2, "
				+ "       t3.zirorac as ziro, t3.iban, 'OTHR' as sifnam, sum(t1.iznos) as iznos "
				+ "  from tobusta t1 "
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " group by t1.sifpart, t3.nazpart1, t3.nazpart2, t3.zirorac, t3.iban "
				+ " order by t1.sifpart";
	}

	public static void main(String[] args) {
		otvori(new Od14p06(args), args);
	}
}
