package hr.obradex.mpvp.vp70p04;

import hr.obradex.mpvp.vp70p02.Vp70p02;

/**
 * Top lista artikala po dobavljaču (VP): the articles received most from one supplier into the
 * warehouses of the range in the period, by purchase value (tprigla_vp, tprista_vp).
 */
public class Vp70p04 extends Vp70p02 {

	public Vp70p04(String[] args) {
		super(args);
		w_prghelp = "Vp70p04";
	}

	public String naslov() {
		return "Top lista artikala po dobavlja~u VP";
	}

	/**
	 * Shows the partner field and requires a code other than 0. The code binds to t1.sifpart = ?
	 * just before the limit.
	 */
	public boolean trebaPartner() {
		return true;
	}

	public String partner() {
		return "Dobavlja~";
	}

	public String[] zaglavlje() {
		return new String[] {"[ifra", "Naziv artikla", "Koli~ina", "Nabavna vrijednost"};
	}

	public String upit() {
		// The supplier comes from the receipt head (t1), while the articles and quantities come
		// from its lines (t2), grouped by article.
		return "select t2.sifart as sifra, max(t3.nazart) as naziv, sum(coalesce(t2.kolicina,0)) as c3, " +
				"       sum(coalesce(t2.kolicina,0)*coalesce(t2.jnabvrije,0)) as c4 " +
				"  from tprigla_vp t1 join tprista_vp t2 on t2.poduzece = t1.poduzece and t2.sifskla = t1.sifskla " +
				"        and t2.godpri = t1.godpri and t2.bropri = t1.bropri " +
				"  left join tartikli t3 on t3.poduzece = t2.poduzece and t3.sifart = t2.sifart " +
				" where t1.poduzece = ? and t1.sifskla between ? and ? and t1.datpri between ? and ? and t1.sifpart = ? " +
				" group by t2.sifart order by 4 desc limit ?";
	}

	public static void main(String[] args) {
		try {
			Vp70p04 tf = new Vp70p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
