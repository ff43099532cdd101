package hr.obradex.fu.fu06p01;

import hr.obradex.util.Fun;

/**
 * [tampa ra~una s uplatnicom (Fo06p089): the invoices od/do (args[7], [8]), one a page with its
 * payment slip. args[9], the kind of signature, is read by the print but used nowhere: 0.
 */
public class Fo06p089_4 extends Fu06p03_4 {

	public Fo06p089_4(String[] args) {
		super(args);
		w_prghelp = "Fo06p089";
	}

	String naslov() {
		return Fun.Convert("[tampa ra~una s uplatnicom");
	}

	void stampaj(String[] par) {
		par[9] = "0";
		Fo06p089.main(par);
	}

	public static void main(String[] args) {
		new Fo06p089_4(args).setVisible(true);
	}
}
