package hr.obradex.in.in07p01;

/**
 * Unos akontacija i knjige URA (Inv_menu, companies that are neither USLUGA nor ODVODNJA): the
 * contracts of the investments with the entry of advances and invoices (In82p11_1), as In07p02
 * shows them.
 */
public class In07p01 extends In07p02 {

	/**
	 * Everything but the title and the help file name comes from In07p02.
	 */
	public In07p01(String args[]) {
		super(args);
		setTitle("Unos akontacija i knjige URA");
		w_prghelp = "In07p01";
	}

	public static void main(String[] args) {
		try {
			In07p01 tf = new In07p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
