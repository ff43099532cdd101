package hr.obradex.od.od12p33;

import hr.obradex.od.od12p04.Od12p04;

/*   opis : export IP-a u XML sa god. porezom: prozor Od12p04 s oznakom za radnike s nultim iznosima,
 *          izvoz Od12p33_1. */

public class Od12p33 extends Od12p04 {

	/**
	 * Od12p04 window with this export's title and name; the two flags go to Od12p04 unchanged.
	 */
	public Od12p33(String[] args) {
		super(args, "Export IP-a u XML sa god. porezom", "Od12p33", true, false);
	}

	/** Writes the XML (Od12p33_1). */
	protected void izvoz(String[] par) throws Exception {
		new Od12p33_1(par);
	}

	/** The parameters of Od12p04 and par[17], the zero-amounts box. */
	public String[] GetParams() throws Exception {
		// Unused slots hold "" rather than null. The base parameters must number at most 21, or
		// arraycopy throws.
		String[] par = new String[21];
		java.util.Arrays.fill(par, "");
		String[] osnova = super.GetParams();
		System.arraycopy(osnova, 0, par, 0, osnova.length);
		// Set after the copy, so this value wins over whatever the base put at index 17.
		par[17] = (w_nule.isSelected() ? "1" : "0");
		return par;
	}

	public static void main(String[] args) {
		Od12p33 m = new Od12p33(args);
		m.setVisible(true);
	}
}
