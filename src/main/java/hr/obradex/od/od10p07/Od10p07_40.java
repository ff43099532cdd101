package hr.obradex.od.od10p07;

/*   opis : rekapitulacija unosa sati po radniku zbirno po OJ za direktora: prozor Od10p07_30, izvjestaj Od10p07_41. */

public class Od10p07_40 extends Od10p07_30 {

	public Od10p07_40(String[] args) {
		// Same fields and raspon as Od10p07_30, in a window 600 wide.
		super(args, "Rekapitulacija unosa sati po radniku - zbirno po OJ za direktora", "Od10p07_40", 600);
	}

	/** Makes the report (Od10p07_41). */
	protected void izvjestaj(String[] par) throws Exception {
		Od10p07_41 myprg = new Od10p07_41();
		myprg.main(par);
	}

	public static void main(String[] args) {
		Od10p07_40 m = new Od10p07_40(args);
		m.setVisible(true);
	}
}
