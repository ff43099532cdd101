package hr.obradex.ug.ug14p03;

import hr.obradex.ug.ug14p01.Ug14p01;
import hr.obradex.util.BMException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Transfer of the pay of the open run of contracts with the allowances to payment orders: one order
 * per collaborator to his account (his IBAN, else his bank's), the net pay and the allowances
 * together. The result reports the rows, the pay and the allowances.
 */
public class Ug14p03_1 extends Ug14p01.Prijenos {

	/**
	 * Totals of the written rows only; start does not reset them.
	 */
	double placa = 0, naknade = 0;

	public Ug14p03_1(String[] args) throws BMException {
		// Group 2. The account and IBAN are the collaborator's own where non-blank, else his
		// partner's. The amount is net pay plus allowances, with tax, surtax, sporeizno and
		// deductions taken off.
		super(args, "select t1.sifrad as redbru, t2.sifpart, t3.nazpart1 as ukorist1, "
				+ "       trim(coalesce(t2.prezime,'')) || ' ' || trim(coalesce(t2.ime,'')) as ukorist2, "
				+ "       '' as svrdoz1, '' as svrdoz2, t2.pozivz1 as pozivbr1, t2.brstedk as pozivbr2, "
				+ "       coalesce(nullif(trim(t2.zirot),''), t3.zirorac) as ziro, "
				+ "       coalesce(nullif(trim(t2.iban),''), t3.iban) as iban, 'OTHR' as sifnam, "
				+ "       sum(t1.placa - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as placa, "
				+ "       sum(t1.naknada + t1.naknadap) as naknade, "
				+ "       sum(t1.placa + t1.naknada + t1.naknadap - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos "
				+ "  from tneto_ug t1 "
				+ "  left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t2.sifpart "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " group by t1.sifrad, t2.sifpart, t3.nazpart1, t2.prezime, t2.ime, t2.pozivz1, t2.brstedk, t2.zirot, t3.zirorac, "
				+ "          t2.iban, t3.iban "
				+ " order by t1.sifrad", 2, "Pla}a i naknade");
	}

	/**
	 * Called only for written rows, so rows under a cent are not in these totals.
	 */
	protected void zbroji(ResultSet rs) throws SQLException {
		placa += rs.getDouble("placa");
		naknade += rs.getDouble("naknade");
	}

	/**
	 * The window reads only [0] and [1], so it shows the pay, not pay plus allowances.
	 */
	protected Vector<Object> rezultat(long broj, double ukupno) {
		Vector<Object> tri = new Vector<Object>();
		tri.add(new Long(broj));
		tri.add(new Double(placa));
		tri.add(new Double(naknade));
		return tri;
	}
}
