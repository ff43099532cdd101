package hr.obradex.ug.ug12p17;

import hr.obradex.ug.ug12p07.Ug12p07;

/*   opis : [tampa ID-1 za godinu i mjesec; prozor je listanje potvrde Ug12p07 s mjesecom bez radnika, ispis Ug12p17_1  */

public class Ug12p17 extends Ug12p07 {

	public Ug12p17(String[] args) {
		super(args, "[tampa ID-1", "Ug12p17", false, true);
	}

	/**
	 * Ug12p07 calls this with the window's parameters. The ID-1 list itself is made by Ug12p17_1.
	 */
	protected void ispis(String[] par) throws Exception {
		new Ug12p17_1(par);
	}

	public static void main(String[] args) {
		Ug12p17 m = new Ug12p17(args);
		m.setVisible(true);
	}
}
