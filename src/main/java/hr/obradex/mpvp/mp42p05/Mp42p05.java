package hr.obradex.mpvp.mp42p05;

import hr.obradex.mpvp.mp42p01.Mp42p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Barkodovi 13 x 5 i X x Y: artikli s cijenama u zadanim granicama (kao Mp42p01) i stampe
 * barkodova Mp42p05_4 i Mp42p05_5.
 */
public class Mp42p05 extends Mp42p01 {
	private static final long serialVersionUID = 1L;

	public Mp42p05(String[] args) {
		// Selection fields fill the table directly. The prints read par[19..25] in Mp42p05's own
		// meaning.
		super(args, "Barkodovi - 10 x 4, 13 x 5", "Mp42p05", true);
		gumb("13 x 5", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p05_4.main(parametri(), tablica);
			}
		});
		gumb("X x Y", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p05_5.main(parametri(), tablica);
			}
		});
		zavrsi();
	}

	public static void main(String[] args) {
		try {
			new Mp42p05(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
