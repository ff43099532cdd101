package hr.obradex.mpvp.vp70p05;

import hr.obradex.mpvp.vp70p02.Vp70p02;

/**
 * Artikli koji nisu prodavani više od ... dana (VP): the articles with stock in the warehouses of
 * the range (tzalihe_mp of the year) whose last sale (tizdsta_vp) is more days before the end of
 * the period than given, or that were never sold; the oldest sale first.
 */
public class Vp70p05 extends Vp70p02 {

	public Vp70p05(String[] args) {
		super(args);
		w_prghelp = "Vp70p05";
	}

	public String naslov() {
		return "Artikli koji nisu prodavani vi{e od zadanog broja dana VP";
	}

	/**
	 * The form also asks for the number of days, so this report takes one parameter more than the
	 * ranges and the period.
	 */
	public boolean trebaDana() {
		return true;
	}

	public String[] zaglavlje() {
		return new String[] {"[ifra", "Naziv artikla", "Zadnja prodaja", "Zaliha (koli~ina)"};
	}

	/**
	 * The period bounds the sales looked at and its end year the stock; the last parameter is the
	 * last day that still counts as recent.
	 */
	public String upit() {
		// Sales count only inside the period and stock only in the year of its end. An article
		// last sold before the period starts shows as never sold and comes first, since nulls sort
		// first. Zero stock is dropped; negative stock stays.
		return "with par as (select ?::integer as pod, ?::integer as sklod, ?::integer as skldo, ?::date as dod, ?::date as ddo) " +
				"select z.sifart as sifra, max(t3.nazart) as naziv, max(p.zadnja) as c3, " +
				"       sum(coalesce(z.kolinv,0)+coalesce(z.kolula,0)-coalesce(z.kolizl,0)) as c4 " +
				"  from par, tzalihe_mp z left join tartikli t3 on t3.poduzece = z.poduzece and t3.sifart = z.sifart " +
				"  left join (select i.sifart, i.sifskla, max(i.datizl) as zadnja from tizdsta_vp i, par " +
				"              where i.poduzece = par.pod and i.sifskla between par.sklod and par.skldo " +
				"                and i.datizl between par.dod and par.ddo " +
				"              group by i.sifart, i.sifskla) p on p.sifart = z.sifart and p.sifskla = z.siftrg " +
				" where z.poduzece = par.pod and z.siftrg between par.sklod and par.skldo " +
				"   and z.godzal = extract(year from par.ddo) " +
				" group by z.sifart " +
				" having abs(sum(coalesce(z.kolinv,0)+coalesce(z.kolula,0)-coalesce(z.kolizl,0))) >= 0.0005 " +
				"    and (max(p.zadnja) is null or max(p.zadnja) < ?) " +
				" order by max(p.zadnja) nulls first, z.sifart";
	}

	public static void main(String[] args) {
		try {
			Vp70p05 tf = new Vp70p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
