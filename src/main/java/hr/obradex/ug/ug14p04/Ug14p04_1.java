package hr.obradex.ug.ug14p04;

import hr.obradex.ug.ug14p01.Ug14p01;
import hr.obradex.util.BMException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Transfer of the tax and surtax of the open run of contracts to payment orders: one order per
 * municipality of residence (tradniko_ug.opcinas) to its account (topcine). The result reports the
 * rows, the tax and the surtax.
 */
public class Ug14p04_1 extends Ug14p01.Prijenos {

	/**
	 * Running totals of the tax and surtax over the rows this transfer reads. They are reported by
	 * rezultat.
	 */
	double porez = 0, prirez = 0;

	public Ug14p04_1(String[] args) throws BMException {
		// One order per municipality of residence. A missing sporeizno counts as 0, so it still
		// adds to both the tax and the amount. The amount is tax plus surtax, e.g. 150 + 30 = 180.
		super(args, "select t2.opcinas as redbru, t2.opcinas as sifpart, t3.nazopc as ukorist1, '' as ukorist2, "
				+ "       'Porez i prirez' as svrdoz1, '' as svrdoz2, '' as pozivbr1, '' as pozivbr2, "
				+ "       t3.zirop as ziro, t3.iban, t3.sifnam, "
				+ "       sum(t1.poreizno + coalesce(t1.sporeizno,0)) as porez, sum(t1.pririzno) as prirez, "
				+ "       sum(t1.poreizno + coalesce(t1.sporeizno,0) + t1.pririzno) as iznos "
				+ "  from tneto_ug t1 "
				+ "  left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ "  left join topcine t3 on t3.sifopc = t2.opcinas "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " group by t2.opcinas, t3.nazopc, t3.zirop, t3.iban, t3.sifnam "
				+ " order by t2.opcinas", 6, "Porez i prirez");
	}

	/**
	 * Adds one grouped row's tax and surtax to the running totals.
	 */
	protected void zbroji(ResultSet rs) throws SQLException {
		porez += rs.getDouble("porez");
		prirez += rs.getDouble("prirez");
	}

	/**
	 * Three values in order: the row count, the total tax and the total surtax.
	 */
	protected Vector<Object> rezultat(long broj, double ukupno) {
		Vector<Object> tri = new Vector<Object>();
		tri.add(new Long(broj));
		tri.add(new Double(porez));
		tri.add(new Double(prirez));
		return tri;
	}
}
