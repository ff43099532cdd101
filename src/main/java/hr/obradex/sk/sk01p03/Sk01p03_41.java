package hr.obradex.sk.sk01p03;

/**
 * Listanje prijedloga za ovrhu - putem javnog bilje`nika - verzija nakon 1.8.2015.: the same
 * proposals to a notary in the form after 1.8.2015, as proposals on the basis of an authentic
 * document.
 */
public class Sk01p03_41 extends Sk01p03_4 {

	public Sk01p03_41(String[] args) {
		super(args, "Prijedlog za ovrhu - javni bilje`nik (nakon 1.8.2015.)");
	}

	/**
	 * Still starts with "B", so the page goes to the notary. Only "B15" gives the
	 * authentic-document title.
	 */
	protected String nacin() {
		return "B15";
	}

	public static void main(String[] args) {
		new Sk01p03_41(args);
	}
}
