package hr.obradex.mpvp.vp71p04;

import hr.obradex.mpvp.vp70p02.Vp70p02;

/**
 * Top lista artikala po kupcu (VP): the articles one customer bought most from the warehouses of
 * the range in the period, by the value of the issued goods (tizdsta_vp).
 */
public class Vp71p04 extends Vp70p02 {

	public Vp71p04(String[] args) {
		super(args);
		w_prghelp = "Vp71p04";
	}

	public String naslov() {
		return "Top lista artikala po kupcu VP";
	}

	/**
	 * The form asks for a customer, and its code binds to t1.sifpart.
	 */
	public boolean trebaPartner() {
		return true;
	}

	public String partner() {
		return "Kupac";
	}

	public String upit() {
		// c3 is the quantity and c4 the value, with the same formula as the customer list. An
		// article missing from tartikli still shows, with no name.
		return "select t1.sifart as sifra, max(t2.nazart) as naziv, sum(coalesce(t1.kolizl,0)) as c3, " +
				"       sum(coalesce(t1.kolizl,0)*coalesce(t1.vpcije,0) - coalesce(t1.vrabat,0)) as c4 " +
				"  from tizdsta_vp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart " +
				" where t1.poduzece = ? and t1.sifskla between ? and ? and t1.datizl between ? and ? and t1.sifpart = ? " +
				" group by t1.sifart order by 4 desc limit ?";
	}

	public static void main(String[] args) {
		try {
			Vp71p04 tf = new Vp71p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
