package hr.obradex.mpvp.pd51p01;

import hr.obradex.mpvp.pd61p01.PdvLista;

/**
 * 2014 - PDV obrazac: the company's VAT returns (tpdv_2014), one a period: the list PdvLista with
 * adding (Pd52p01_2 asks for the period, Pd52p01_1 takes the amounts), changing (Pd52p01_1), deleting
 * (Pd52p01_5), creating one from the period's items (Pd52p01_3) and the yearly return (Pd52p01_4),
 * printing (Pd61p04_23).
 */
public class Pd52p01 extends PdvLista {

	public Pd52p01(String[] args) {
		// There is no XML button (printing instead) and no Status button.
		super(args, "2014 - PDV obrazac", "tpdv_2014", false, false);
		w_prghelp = "Pd52p01";
	}

	protected void dodaj(String[] par) {
		// Adding starts with Pd52p01_2, which asks for the period; the amounts are taken in
		// Pd52p01_1.
		Pd52p01_2.main(par, this);
	}

	protected void ispravi(String[] par) {
		Pd52p01_1.main(par, this);
	}

	protected void brisi(String[] par) {
		Pd52p01_5.main(par, this);
	}

	protected void kreiraj(String[] par) {
		Pd52p01_3.main(par, this);
	}

	protected void godisnji(String[] par) {
		Pd52p01_4.main(par, this);
	}

	public static void main(String[] args) {
		try {
			Pd52p01 tf = new Pd52p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
