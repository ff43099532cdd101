package hr.obradex.mpvp.pd61p01;


/**
 * 2015 - PDV obrazac: the company's VAT returns (tpdv_2014), one a period: the list PdvLista with
 * adding (Pd62p01_2 asks for the period, Pd62p01_1 takes the amounts), changing (Pd62p01_1), deleting
 * (Pd62p01_5), creating one from the period's items (Pd62p01_3) and the yearly return (Pd62p01_4),
 * printing (Pd61p04_23), the paid status (Pd62p01_6).
 */
public class Pd62p01 extends PdvLista {

	public Pd62p01(String[] args) {
		// Printing rather than XML, and the Status button is shown, so promijeni_status is
		// overridden here.
		super(args, "2015 - PDV obrazac", "tpdv_2014", false, true);
		w_prghelp = "Pd62p01";
	}

	protected void dodaj(String[] par) {
		// The 2015 returns are in tpdv_2014, the same table as the 2014 list Pd52p01.
		Pd62p01_2.main(par, this);
	}

	protected void ispravi(String[] par) {
		Pd62p01_1.main(par, this);
	}

	protected void brisi(String[] par) {
		Pd62p01_5.main(par, this);
	}

	protected void kreiraj(String[] par) {
		Pd62p01_3.main(par, this);
	}

	protected void godisnji(String[] par) {
		Pd62p01_4.main(par, this);
	}

	protected void promijeni_status(String[] par) {
		Pd62p01_6.main(par, this);
	}

	public static void main(String[] args) {
		try {
			Pd62p01 tf = new Pd62p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
