package hr.obradex.os.os20p01;

/**
 * Listanje OSA po RJ i po kontima do mjeseca: as Os20p17, for a range of cost units too, in groups
 * by unit and account.
 */
public class Os20p18 extends Os20p17 {

	public Os20p18(String[] args) {
		super(args, "Listanje OSA po RJ i po kontima do mjeseca", true);
	}

	protected void akcija() throws Exception {
		// Rows are ordered by unit, then account, then code, to match the "rjkonto" grouping.
		ispis(this, "t1.rj, t1.konto, t1.sifosa", "rjkonto", "Lista OSA po RJ i kontima do mjeseca", broj(w_rjod),
				broj(w_rjdo));
	}

	public static void main(String[] args) {
		new Os20p18(args);
	}
}
