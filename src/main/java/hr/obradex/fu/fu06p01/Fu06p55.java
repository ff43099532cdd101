package hr.obradex.fu.fu06p01;

import hr.obradex.util.Fun;

import java.util.ArrayList;
import java.util.List;

/** [tampa ra~una po `elji od datuma par[7] do datuma par[8] (dd-MM-yyyy, Fu06p0461): ispis Fu06p01. */
public class Fu06p55 {

	public static void main(String[] par) {
		List<Object> v = new ArrayList<Object>();
		java.sql.Date od = Fun.myTo_Date(par[7]), dO = Fun.myTo_Date(par[8]);
		// If either date is missing or unreadable, it stops with a message before any query runs.
		if (od == null || dO == null) {
			Fun.ErrDialog(null, Fun.Convert("Upi{ite datume od i do"));
			return;
		}
		v.add(od);
		v.add(dO);
		// between includes both the first and the last date.
		Fu06p01.ispisi(par, "Ra~un", " and t1.datum between ? and ?", v, true);
	}
}
