package hr.obradex.mpvp.mp41p01f;

/**
 * A4 ispis fiskalnog racuna u stranoj valuti (iznosi po tecaju racuna): ispis Mp41p01f_41d.
 */
public class Mp41p01f_31d extends Mp41p01f_41d {

	public Mp41p01f_31d(String[] args) {
		// All printing happens in the inherited constructor.
		super(args);
	}

	public static void main(String[] args) {
		try {
			// Constructing the object performs the print. It is not kept.
			new Mp41p01f_31d(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
