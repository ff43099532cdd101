package hr.obradex.ug.ug12p18;

import hr.obradex.ug.ug12p04.Ug12p04;

/*   opis : export ID-1 u XML; prozor i posao su Ug12p04 (export IP-a), ovdje su naslov, datoteka i Ug12p18_1  */

public class Ug12p18 extends Ug12p04 {

	public Ug12p18(String[] args) {
		super(args, "Export ID-1 u XML", "Ug12p18", "ID1.xml", true);
	}

	/**
	 * Ug12p04 calls this for the export. Ug12p18_1 writes the ID-1 XML into ID1.xml.
	 */
	protected void izvoz(String[] par) throws Exception {
		new Ug12p18_1(par);
	}

	public static void main(String[] args) {
		Ug12p18 m = new Ug12p18(args);
		m.setVisible(true);
	}
}
