package hr.obradex.ddk.dk02p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import javax.swing.JFormattedTextField;

/**
 * Statistika po broju davanja: the donors whose count of donations is from one number to another,
 * by blood group, active and passive, men and women and Rh factor (Dk02p01_1).
 */
public class Dk02p01 extends Parametri {

	public JFormattedTextField w_od, w_do;

	public Dk02p01(String[] args) {
		super("Statistika davaoca po broju davanja", "Dk02p01", args);
		w_od = broj(1, 4);
		w_do = broj(999, 4);
		red("Broj davanja od", w_od, null);
		red("do", w_do, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		int od = Fun.Str2Int(w_od.getText().trim()), doo = Fun.Str2Int(w_do.getText().trim());
		// With od greater than doo the "between" below would match no donor.
		if (od > doo) throw new BMException(Fun.Convert("Po~etni broj je ve}i od zavr{nog !"));
		// The condition goes straight after the company filter, so it starts with " and". It
		// counts all of a donor's donations, from any date. Both bounds are ints, so only digits
		// go into the SQL.
		new Dk02p01_1(par("Za broj davanja od " + od + " do " + doo, " ", StatistikaKg.sql(p_poduzece,
				" and (select count(*) from tdavanja t4 where t4.poduzece = t3.poduzece and t4.sifra_dav = t3.sifra_dav) between " + od
						+ " and " + doo)));
	}

	public static void main(String[] args) {
		Dk02p01 m = new Dk02p01(args);
		m.setVisible(true);
	}
}
