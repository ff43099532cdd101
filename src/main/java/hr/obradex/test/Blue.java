package hr.obradex.test;

import java.text.ParseException;

/**
 * Sign-in window between Poduzece and GlavniMenu: args[0] company, args[1] year, args[2] status.
 * It is BlueFT's window (tauthor checked by user name and password for the chosen company, its
 * level, warehouse and store read from the row); on success it opens GlavniMenu with the 7
 * session values.
 */
public class Blue extends BlueFT {

	public Blue(String[] args) throws ParseException {
		super(args);
	}

	/**
	 * Sign-in success opens the general GlavniMenu here instead of GlavniMenuFT, with the same
	 * session values.
	 */
	protected void otvoriMenu(String[] wparm) {
		GlavniMenu myprg = new GlavniMenu(wparm);
		myprg.setVisible(true);
	}

	public static void main(String[] args) throws ParseException {
		Blue fr = new Blue(args);
		fr.setVisible(true);
	}
}
