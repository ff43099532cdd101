package hr.obradex.ug.ug12p30;

import hr.obradex.ug.ug12p07.Ug12p07;

/*   opis : [tampa IP-a; prozor je listanje potvrde Ug12p07, ispis Ug12p30_1  */

public class Ug12p30 extends Ug12p07 {

	public Ug12p30(String[] args) {
		super(args, "[tampa IP-a", "Ug12p30", true, false);
	}

	/**
	 * Replaces the printout only: the listing window of Ug12p07 stays, and the report comes from
	 * Ug12p30_1.
	 */
	protected void ispis(String[] par) throws Exception {
		new Ug12p30_1(par);
	}

	public static void main(String[] args) {
		Ug12p30 m = new Ug12p30(args);
		m.setVisible(true);
	}
}
