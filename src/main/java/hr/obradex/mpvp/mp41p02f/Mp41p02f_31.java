package hr.obradex.mpvp.mp41p02f;

import hr.obradex.mpvp.mp41p01f.Mp41p01f_41d;

/**
 * A4 ispis racuna veterinarske ljekarne: ispis maloprodajnog racuna Mp41p01f_41d.
 */
public class Mp41p02f_31 extends Mp41p01f_41d {

	public Mp41p02f_31(String[] args) {
		// All printing happens in the inherited constructor.
		super(args);
	}

	public static void main(String[] args) {
		try {
			// Constructing the object performs the print. It is not kept.
			new Mp41p02f_31(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
