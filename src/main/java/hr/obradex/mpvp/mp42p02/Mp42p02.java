/*
 * Window that lists articles the way Mp42p01 does and adds two buttons. Each button passes the
 * current parameters and the shared table to its own print routine, Mp42p02_3 or Mp42p02_4.
 */
package hr.obradex.mpvp.mp42p02;

import hr.obradex.mpvp.mp42p01.Mp42p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Naljepnice s cijenama 10 x 4: artikli s cijenama u zadanim granicama (kao Mp42p01) i stampe
 * Mp42p02_3 i Mp42p02_4.
 */
public class Mp42p02 extends Mp42p01 {
	private static final long serialVersionUID = 1L;

	public Mp42p02(String[] args) {
		super(args, "Naljepnice s cijenama - 10 x 4", "Mp42p02", true);
		gumb("10 x 4", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p02_3.main(parametri(), tablica);
			}
		});
		gumb("10 x 4 s crtama", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p02_4.main(parametri(), tablica);
			}
		});
		// zavrsi is called after both gumb calls, once every button has been added.
		zavrsi();
	}

	/**
	 * Any exception while building the window is printed, and the window is not shown.
	 */
	public static void main(String[] args) {
		try {
			new Mp42p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
