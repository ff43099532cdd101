package hr.obradex.fu.fu06p01;

import java.util.ArrayList;
import java.util.List;

/** [tampa "normalnih" ra~una (Fu06p04): ispis Fu06p01 bez povr{ine objekta, od/do ra~una par[7..8], od/do obrade par[9..10]. */
public class Fu06p05 {

	public static void main(String[] par) {
		List<Object> v = new ArrayList<Object>();
		String uvjet = Fu06p01.raspon("t1.brodok", par, 7, 8, v) + Fu06p01.raspon("t1.broobr", par, 9, 10, v);
		// The selection is the same as Fu06p01, but false leaves out the object's area.
		Fu06p01.ispisi(par, "Ra~un", uvjet, v, false);
	}
}
