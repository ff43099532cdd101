package hr.obradex.fu.fu06p01;

import java.util.ArrayList;
import java.util.List;

/**
 * [tampa ra~una par[7] (do par[8]) s odabranim tipom cijene par[9] koji ne po~inje s 8
 * (Fu06p041; tipove 8.. ispisuje Fu06p014): ispis Fu06p01.
 */
public class Fu06p011 {

	public static void main(String[] par) {
		List<Object> v = new ArrayList<Object>();
		// Only the invoice range selects; the price type par[9] appears just in the title.
		String uvjet = Fu06p01.raspon("t1.brodok", par, 7, 8, v);
		Fu06p01.ispisi(par, "Ra~un (tip cijene " + par[9].trim() + ")", uvjet, v, true);
	}
}
