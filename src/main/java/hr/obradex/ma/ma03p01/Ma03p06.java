package hr.obradex.ma.ma03p01;

/**
 * Rekapitulacija izdatnica: asks, as the receipts' recapitulation (Ma03p05) does, for the
 * warehouse, the period and a partner (0 for all) and starts the recapitulation of the issues
 * (Ma03p06_1) with them in args[7] to args[10].
 */
public class Ma03p06 extends Ma03p05 {

	public Ma03p06(String[] args) {
		super(args);
		setTitle("Rekapitulacija izdatnica");
		// Set after super() has built the buttons; the help listener reads the field only when
		// clicked.
		w_prghelp = "Ma03p06";
	}

	/** Starts the recapitulation with these values. */
	void start(String[] par) {
		new Ma03p06_1(par);
	}

	public static void main(String[] args) {
		Ma03p06 m = new Ma03p06(args);
		m.setVisible(true);
	}
}
