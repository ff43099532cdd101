/*
 * Sets up the shared top-N report window of Vp70p02 for suppliers by supplying the title, the
 * column headers and the query, and inherits the form and the run. The query groups received goods
 * by supplier, counts that supplier's distinct receipts and sums quantity × unit purchase price,
 * largest sum first.
 */
package hr.obradex.mpvp.vp70p03;

import hr.obradex.mpvp.vp70p02.Vp70p02;

/**
 * Top 10 dobavljača (VP): the suppliers of the most goods received into the warehouses of the
 * range in the period, by the purchase value of the receipts (tprigla_vp, tprista_vp).
 */
public class Vp70p03 extends Vp70p02 {

	public Vp70p03(String[] args) {
		super(args);
		w_prghelp = "Vp70p03";
	}

	public String naslov() {
		return "Top 10 dobavlja~a VP";
	}

	public String[] zaglavlje() {
		return new String[] {"[ifra", "Naziv dobavlja~a", "Broj primki", "Nabavna vrijednost"};
	}

	/**
	 * Parameters in order: company, warehouse from/to, receipt date from/to, row limit. A receipt
	 * is keyed by warehouse, year and number joined with '/', so lines of one receipt count once.
	 * The left join keeps suppliers missing from tpartner, with a null name. "order by 4" sorts on
	 * c4.
	 */
	public String upit() {
		return "select t1.sifpart as sifra, max(t3.nazpart1) as naziv, " +
				"       count(distinct cast(t1.sifskla as varchar) || '/' || cast(t1.godpri as varchar) || '/' || cast(t1.bropri as varchar)) as c3, " +
				"       sum(coalesce(t2.kolicina,0)*coalesce(t2.jnabvrije,0)) as c4 " +
				"  from tprigla_vp t1 join tprista_vp t2 on t2.poduzece = t1.poduzece and t2.sifskla = t1.sifskla " +
				"        and t2.godpri = t1.godpri and t2.bropri = t1.bropri " +
				"  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart " +
				" where t1.poduzece = ? and t1.sifskla between ? and ? and t1.datpri between ? and ? " +
				" group by t1.sifpart order by 4 desc limit ?";
	}

	public static void main(String[] args) {
		try {
			Vp70p03 tf = new Vp70p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
