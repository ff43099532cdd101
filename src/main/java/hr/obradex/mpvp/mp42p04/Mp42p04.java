/*
 * Window of articles chosen through the Mp42p04_13 search form, with buttons for two label prints.
 * The constructor also stores its table in the static field jt. The static pomrefresh later fills
 * that table with a search result through napuni.
 */
package hr.obradex.mpvp.mp42p04;

import hr.obradex.mpvp.mp42p01.Mp42p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Naljepnice 10 x 4 i 13 x 5: artikli koje bira Mp42p04_13 (pomrefresh, kao Mp42p01) i stampe
 * naljepnica Mp42p04_3 i Mp42p04_4.
 */
public class Mp42p04 extends Mp42p01 {
	private static final long serialVersionUID = 1L;
	public static JTable jt;

	public Mp42p04(String[] args) {
		super(args, "Naljepnice - 10 x 4, 13 x 5", "Mp42p04", false);
		// jt is set only here, so pomrefresh always acts on the table of the most recently built
		// window. A second window replaces the first one's table.
		jt = tablica;
		gumb("Tra`i", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p04_13.main(parametri());
			}
		});
		gumb("10 x 4", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p04_3.main(parametri(), tablica);
			}
		});
		gumb("13 x 5", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p04_4.main(parametri(), tablica);
			}
		});
		zavrsi();
	}

	public static void pomrefresh(String[] res) {
		napuni(jt, res);
	}

	public static void main(String[] args) {
		try {
			new Mp42p04(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
