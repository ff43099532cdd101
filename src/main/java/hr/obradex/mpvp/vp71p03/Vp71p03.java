package hr.obradex.mpvp.vp71p03;

import hr.obradex.mpvp.vp70p02.Vp70p02;

/**
 * Top 10 kupaca (VP): the customers who bought most from the warehouses of the range in the
 * period, by the value of the issued goods (tizdsta_vp).
 */
public class Vp71p03 extends Vp70p02 {

	public Vp71p03(String[] args) {
		super(args);
		w_prghelp = "Vp71p03";
	}

	public String naslov() {
		return "Top 10 kupaca VP";
	}

	public String[] zaglavlje() {
		return new String[] {"[ifra", "Naziv kupca", "Broj izdatnica", "Vrijednost"};
	}

	public String upit() {
		// A document with several lines counts once, through count distinct brojizd. The value is
		// quantity times price less discount, each missing part taken as 0. The list length is the
		// last parameter, and ties in value come in no set order.
		return "select t1.sifpart as sifra, max(t3.nazpart1) as naziv, count(distinct t1.brojizd) as c3, " +
				"       sum(coalesce(t1.kolizl,0)*coalesce(t1.vpcije,0) - coalesce(t1.vrabat,0)) as c4 " +
				"  from tizdsta_vp t1 left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart " +
				" where t1.poduzece = ? and t1.sifskla between ? and ? and t1.datizl between ? and ? " +
				" group by t1.sifpart order by 4 desc limit ?";
	}

	public static void main(String[] args) {
		try {
			Vp71p03 tf = new Vp71p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
