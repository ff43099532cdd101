package hr.obradex.li.li08p01;

import hr.obradex.util.Fun;

import java.awt.event.KeyEvent;

/**
 * Dodavanje sheme knjizenja za ovu i sljedecu godinu: the new scheme gets the lines of a scheme of
 * this year in both years (Li08p01_9).
 */
public class Li08p01_8 extends Li08p01_1 {

	public Li08p01_8(String[] args) {
		super(args);
		// This is set after super, but the help listener reads w_prghelp only at click time, so
		// help opens this part's file.
		w_prghelp = "Li08p01_8";
		setTitle(Fun.Convert("Dodavanje sheme knji`enja za ovu i sljede}u godinu"));
	}

	protected void gumbi() {
		// The only copy offered is the one into both years.
		gumb("Kopiranje iz sheme", KeyEvent.VK_K, "Li08p01_9");
	}

	/** The lines come only from the copy into both years. */
	protected javax.swing.JPanel retci() {
		// Lines cannot be entered one by one here.
		return null;
	}

	protected void kopiraj(String dio, String[] par) {
		// Every copy goes to Li08p01_9, whatever dio says.
		Li08p01_9.main(par, this);
	}

	public static void main(String[] args) {
		try {
			new Li08p01_8(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
