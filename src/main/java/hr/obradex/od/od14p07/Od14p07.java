package hr.obradex.od.od14p07;

import hr.obradex.od.od14p01.Od14p01;

/**
 * Transfer of the deductions of the open payroll run (tobusta) to payment orders: one order per
 * worker and creditor, the worker named in the purpose and the loan account as the reference.
 */
public class Od14p07 extends Od14p01 {

	public Od14p07(String[] args) {
		super(args);
		w_prghelp = "Od14p07";
	}

	protected String naslov() {
		return "Odbici na virman po radnicima";
	}

	protected int grupa() {
		return 4;
	}

	protected String svrha() {
		return "Obustave iz pla}e";
	}

	protected String upit() {
		// One order per tobusta row, with no grouping. Both joins are left, so a deduction whose
		// worker or partner is missing is still listed with empty fields.
		return "select t1.sifrad as redbru, t1.sifpart, t3.nazpart1 as ukorist1, t3.nazpart2 as ukorist2, "
				+ "       trim(t2.prezime) || ' ' || trim(t2.ime) as svrdoz1, t1.opis as svrdoz2, "
				+ "       '' as pozivbr1, t1.partija_k as pozivbr2, "
				+ "       t3.zirorac as ziro, t3.iban, 'OTHR' as sifnam, t1.iznos "
				+ "  from tobusta t1 "
				+ "  left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " order by t1.sifpart, t1.sifrad";
	}

	public static void main(String[] args) {
		otvori(new Od14p07(args), args);
	}
}
