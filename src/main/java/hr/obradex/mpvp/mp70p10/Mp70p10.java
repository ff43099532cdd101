package hr.obradex.mpvp.mp70p10;

import hr.obradex.mpvp.mp70p06.Mp70p06;
import hr.obradex.util.Fun;

/**
 * Rekapitulacija prometa po godinama iz prometa sa kasa: the filter of Mp70p06, with the sales by
 * years from the tills (Mp70p10_1) as its report.
 */
public class Mp70p10 extends Mp70p06 {

	public Mp70p10(String[] args) {
		super(args);
		// super(args) sets Mp70p06's title, so this one is set after it.
		super.setTitle(Fun.Convert("Rekapitulacija prometa po godinama iz prometa sa kasa"));
		w_prghelp = "Mp70p10";
	}

	/**
	 * This is the only report of the inherited filter and buttons.
	 */
	protected void ispis(String[] par) throws Exception {
		new Mp70p10_1().main(par);
	}

	public static void main(String[] args) {
		try {
			Mp70p10 tf = new Mp70p10(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
