package hr.obradex.li.li03p01;

import javax.swing.JFrame;

/**
 * Ponovljena stampa virmana: the payment orders printed before (statprt above 0); the ones chosen
 * again (daliprt) are printed (Li03p03_2), or written to a file (Li03p03_3), once more; the search
 * is Li03p03_1.
 */
public class Li03p03 extends Li03p02 {

	public Li03p03(String[] args) {
		super(args);
		w_prghelp = "Li03p03";
	}

	protected String naslov() {
		// The title of Li03p02 after "Ponovljena", with each "[" in it replaced by "{".
		return "Ponovljena " + super.naslov().replace("[", "{");
	}

	protected String statusUvjet() {
		// Only orders printed at least once (statprt above 0) are offered again. The leading " and
		// " lets this follow the rest of the condition.
		return " and t1.statprt > 0 ";
	}

	protected void trazi(String[] par) {
		// Search, print and file each go to their Li03p03_ class, with this frame passed along.
		Li03p03_1.main(par, this);
	}

	protected void stampa(String[] par) {
		Li03p03_2.main(par, this);
	}

	protected void disketa(String[] par) {
		Li03p03_3.main(par, this);
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li03p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
