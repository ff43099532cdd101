package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;

/**
 * Novi artikal (the button of the receiving notes Mp25p01_1, Mp25p02_1, Mp25p10_1, Vp02p02_1 and
 * Vp04p04_1): the article form Mp21p01_101 for a new article; args[7] is the document being
 * entered, shown in the title.
 */
public class Mp21p01_100 {

	public static void main(String[] args) {
		// Only the session values 0 to 6 are copied, and place 7 "0" asks for a new article. No
		// field is passed, so the code written goes nowhere.
		String[] par = new String[8];
		for (int i = 0; i < 7; i++)
			par[i] = args[i];
		par[7] = "0";
		try {
			Mp21p01_101 tf = new Mp21p01_101(par, null);
			tf.setTitle(Fun.Convert("Novi artikal - dokument ") + (args.length > 7 ? args[7].trim() : ""));
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
