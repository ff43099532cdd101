package hr.obradex.mpvp.mp42p06;

import hr.obradex.mpvp.mp42p01.Mp42p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Naljepnice s cijenama 7 x 2: artikli koje bira Mp42p06_13 (pomrefresh, kao Mp42p01; i po
 * zapisniku o promjeni cijena) i stampe naljepnica Mp42p06_3 i Mp42p06_4, sa snizenjem ili bez.
 */
public class Mp42p06 extends Mp42p01 {
	private static final long serialVersionUID = 1L;
	/**
	 * Hides Mp42p01.jt, so Mp42p06_13 must call Mp42p06.pomrefresh to reach this table.
	 */
	public static JTable jt;

	public Mp42p06(String[] args) {
		// No selection fields; the table is filled only through pomrefresh, optionally by
		// zapisnik.
		super(args, "Naljepnice s cijenama - 7x2, 7x4, 7x3", "Mp42p06", false);
		jt = tablica;
		gumb("Tra`i", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p06_13.main(parametri());
			}
		});
		gumb("7 x 2", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p06_3.main(parametri(), tablica);
			}
		});
		gumb("7 x 2 (2)", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p06_4.main(parametri(), tablica);
			}
		});
		zavrsi();
	}

	public static void pomrefresh(String[] res) {
		napuni(jt, res);
	}

	public static void main(String[] args) {
		try {
			new Mp42p06(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
