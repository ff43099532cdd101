package hr.obradex.fu.fu06p01;

import hr.obradex.util.Fun;

/**
 * [tampa ra~una - gospodarenje otpadom, s oslobo|enjem od PDV-a (Fu06p19): the invoices od/do
 * (args[7], [8]) of the processing numbers od/do (args[9], [10]), as Fu06p14_4 asks them.
 */
public class Fu06p19_4 extends Fu06p14_4 {

	public Fu06p19_4(String[] args) {
		super(args);
		w_prghelp = "Fu06p19";
	}

	String naslov() {
		return Fun.Convert("[tampa ra~una - gospodarenje otpadom, stavke oslobo|ene PDV-a");
	}

	void ispis(String[] par) {
		Fu06p19.main(par);
	}

	public static void main(String[] args) {
		new Fu06p19_4(args).setVisible(true);
	}
}
