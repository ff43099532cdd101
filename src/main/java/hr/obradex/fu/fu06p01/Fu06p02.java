package hr.obradex.fu.fu06p01;

import java.util.ArrayList;
import java.util.List;

/**
 * [tampa ra~una po prijevoznicama (Fu06p04): ispis Fu06p01 (od/do ra~una par[7..8], od/do obrade
 * par[9..10]) ra~una koji imaju volumen posuda (tracun.uku_vol_kante).
 */
public class Fu06p02 {

	public static void main(String[] par) {
		List<Object> v = new ArrayList<Object>();
		// coalesce counts a null volume as 0, so those invoices are left out; false drops the
		// object area from the print.
		String uvjet = Fu06p01.raspon("t1.brodok", par, 7, 8, v) + Fu06p01.raspon("t1.broobr", par, 9, 10, v)
				+ " and coalesce(t1.uku_vol_kante, 0) <> 0";
		Fu06p01.ispisi(par, "Ra~un", uvjet, v, false);
	}
}
