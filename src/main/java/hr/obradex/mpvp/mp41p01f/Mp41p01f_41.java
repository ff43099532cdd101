package hr.obradex.mpvp.mp41p01f;

/**
 * A4 ispis fiskalnog racuna za usluge u kunama: ispis Mp41p01f_41d (par[9]: 1 R-1, 2 racun, 3 nefiskaliziran).
 */
public class Mp41p01f_41 extends Mp41p01f_41d {

	public Mp41p01f_41(String[] args) {
		// All printing happens in the inherited constructor.
		super(args);
	}

	public static void main(String[] args) {
		try {
			// Constructing the object performs the print. It is not kept.
			new Mp41p01f_41(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
