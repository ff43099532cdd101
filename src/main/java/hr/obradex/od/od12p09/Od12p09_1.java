package hr.obradex.od.od12p09;

import hr.obradex.od.od12p08.Od12p08_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

/*   opis : specifikacija obustava za obrade od-do: lista Od12p08_1 s rasponom obrada u zaglavlju. */

public class Od12p09_1 extends Od12p08_1 {

	public Od12p09_1(String[] args) throws BMException {
		super(args);
	}

	/** The range of runs under the heading. */
	protected String obrada() {
		// The Od12p08_1 constructor has set both run fields by the time this is called, so the
		// heading shows the full range.
		return "Od obrade: " + w_odbrobrad + "  do obrade: " + w_dobrobrad;
	}

	public static void main(String[] args) {
		try {
			new Od12p09_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
