package hr.obradex.ug.ug12p23;

import hr.obradex.ug.ug12p07.Ug12p07;

/*   opis : [tampa IPP-a po mjesecima; prozor je listanje potvrde Ug12p07 bez radnika, ispis Ug12p23_1  */

public class Ug12p23 extends Ug12p07 {

	public Ug12p23(String[] args) {
		super(args, "[tampa IPP-a", "Ug12p23", false, false);
	}

	/**
	 * Ug12p07 calls this with the parameters. Ug12p23_1 makes the monthly IPP.
	 */
	protected void ispis(String[] par) throws Exception {
		new Ug12p23_1(par);
	}

	public static void main(String[] args) {
		Ug12p23 m = new Ug12p23(args);
		m.setVisible(true);
	}
}
