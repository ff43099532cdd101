package hr.obradex.od.od14p05;

import hr.obradex.od.od14p01.Od14p01;

/**
 * Transfer of the net pay of the open payroll run to payment orders: one order per worker, to the
 * worker's own account (tradniko.iban, else the account of the bank).
 */
public class Od14p05 extends Od14p01 {

	public Od14p05(String[] args) {
		super(args);
		w_prghelp = "Od14p05";
	}

	protected String naslov() {
		return "Neto pla}a na virman";
	}

	protected int grupa() {
		return 2;
	}

	protected String svrha() {
		return "Neto pla}a";
	}

	protected String upit() {
		// Worker's own giro account (zirot) only when it has more than 17 characters without
		// spaces, else the partner's (zirorac). IBAN: the worker's trimmed iban when not empty,
		// else the partner's.
		return "select t1.sifrad as redbru, t2.sifpart, t3.nazpart1 as ukorist1, "
				+ "       trim(t2.prezime) || ' ' || trim(t2.ime) as ukorist2, "
				+ "       '' as svrdoz1, trim(t2.prezime) || ' ' || trim(t2.ime) as svrdoz2, "
				+ "       t2.pozivz1 as pozivbr1, cast(t2.brstedk as varchar) as pozivbr2, "
				+ "       case when length(replace(coalesce(t2.zirot,''),' ','')) > 17 then t2.zirot else t3.zirorac end as ziro, "
				+ "       coalesce(nullif(trim(t2.iban),''), t3.iban) as iban, 'SALA' as sifnam, "
				+ "       t1.placa + t1.naknada + t1.naknadap - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave as iznos "
				+ "  from tneto t1 "
				+ "  join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t2.sifpart "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " order by t1.sifrad";
	}

	public static void main(String[] args) {
		otvori(new Od14p05(args), args);
	}
}
