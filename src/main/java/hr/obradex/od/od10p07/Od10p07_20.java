package hr.obradex.od.od10p07;

import hr.obradex.od.od10p06.Od10p06_10;

/*   opis : rekapitulacija unosa sati po radniku za rukovoditelje: prozor Od10p06_10, izvjestaj Od10p07_21. */

public class Od10p07_20 extends Od10p06_10 {

	public Od10p07_20(String[] args) {
		// The protected constructor keeps Od10p06_10's range fields and raspon and changes only
		// the title and help page.
		super(args, "Rekapitulacija unosa sati po radniku - rukovoditelji", "Od10p07_20");
	}

	/** Makes the report (Od10p07_21). */
	protected void izvjestaj(String[] par) throws Exception {
		Od10p07_21 myprg = new Od10p07_21();
		myprg.main(par);
	}

	public static void main(String[] args) {
		Od10p07_20 m = new Od10p07_20(args);
		m.setVisible(true);
	}
}
