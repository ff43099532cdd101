package hr.obradex.mpvp.mp25p02;

import hr.obradex.mpvp.mp25p01.Mp25p01_Kalk;

import javax.swing.JFrame;

/**
 * Kalkulacija of a row of the receiving note from wholesale (Mp25p02_1): the calculation window
 * Mp25p01_Kalk, handing its result to Mp25p02_1's static fields.
 */
public class Mp25p02_Kalk {

	/** The window open for Mp25p02_1, which it brings to the front. */
	public static JFrame tf;

	public static void main(String[] args) {
		// Set before the window is made, so Mp25p02_1 already sees it raised while Mp25p01_Kalk is
		// being built.
		Mp25p02_1.win_calc = 1;
		tf = new Mp25p01_Kalk(args, Mp25p02_1.class, "tprista_mp");
		tf.setVisible(true);
		tf.toFront();
	}
}
