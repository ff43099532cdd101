package hr.obradex.ug.ug12p24;

import hr.obradex.ug.ug12p04.Ug12p04;

/*   opis : export IDD-a u XML; prozor i posao su Ug12p04 (export IP-a) bez storna i podataka sastavlja~a  */

public class Ug12p24 extends Ug12p04 {

	public Ug12p24(String[] args) {
		super(args, "Export IDD-a u XML", "Ug12p24", "IDD.xml", false);
	}

	/**
	 * Ug12p04 calls this for the export. Ug12p24_1 writes the IDD XML into IDD.xml.
	 */
	protected void izvoz(String[] par) throws Exception {
		new Ug12p24_1(par);
	}

	public static void main(String[] args) {
		Ug12p24 m = new Ug12p24(args);
		m.setVisible(true);
	}
}
