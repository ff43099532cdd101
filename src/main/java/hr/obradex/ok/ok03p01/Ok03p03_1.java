package hr.obradex.ok.ok03p01;

/**
 * Knjiga prihoda i rashoda: the dates of the book and the year mark, as Ok03p02_1 asks them, for the
 * print Ok03p03_2.
 */
public class Ok03p03_1 extends Ok03p02_1 {

	public Ok03p03_1(String[] args) {
		super(args, "Listanje knjige prihoda i rashoda");
	}

	/**
	 * The same parameters as Ok03p02_1, given to the income and expense book.
	 */
	protected void akcija() throws Exception {
		new Ok03p03_2().main(parametri());
	}

	public static void main(String[] args) {
		new Ok03p03_1(args);
	}
}
