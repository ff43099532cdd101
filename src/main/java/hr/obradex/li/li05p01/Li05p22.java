package hr.obradex.li.li05p01;


/**
 * Fakture (R2) sa ulaznom kalkulacijom: za svaki racun cija su placanja u obradama od-do zbroj
 * njegovih primki (Li05p19_1).
 */
public class Li05p22 extends Li05Parametri {

	public Li05p22(String[] args) {
		super(args, "Fakture (R2) sa ulaznom kalkulacijom", OBRADE, null);
	}

	/**
	 * Both variants are combined: runs come from the payments (R2), and there is one line per
	 * invoice. The list itself runs the job, and null is returned.
	 */
	protected String stampa(final String[] par) {
		Li05p19_1 l = new Li05p19_1();
		l.naziv_liste = "Fakture_R2_sa_kalkulacijom_";
		l.naslov = "Fakture (R2) od do obrade sa ulaznom kalkulacijom";
		l.r2 = true;
		l.poRacunu = true;
		l.main(par);
		return null;
	}

	public static void main(String[] args) {
		try {
			new Li05p22(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
