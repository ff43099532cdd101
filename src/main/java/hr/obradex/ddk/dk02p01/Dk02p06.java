package hr.obradex.ddk.dk02p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Topcine_Combo;

import javax.swing.JFormattedTextField;

/**
 * Statistika po podru~jima: the donors of one municipality (sifopc) by blood group, active and
 * passive, men and women and Rh factor (Dk02p01_1), as Dk02p05 gives them for a place.
 */
public class Dk02p06 extends Parametri {

	public JFormattedTextField w_sifopc;
	Topcine_Combo Csifopc;

	public Dk02p06(String[] args) {
		super("Statistika davaoca po podru~jima", "Dk02p06", args);
		w_sifopc = broj(0, 6);
		Csifopc = new Topcine_Combo(w_sifopc, 15);
		red("Op}ina", w_sifopc, Csifopc);
		zavrsi();
	}

	protected void stampa() throws Exception {
		int sifopc = Fun.Str2Int(w_sifopc.getText().trim());
		// 0 is the field's starting value, so a municipality must be chosen before the report.
		if (sifopc == 0) throw new BMException(Fun.Convert("Unos op}ine je obavezan !"));
		// The heading shows the code and the name from the combo. The condition starts with " and"
		// because StatistikaKg appends it after the company filter.
		new Dk02p01_1(par(Fun.Convert("Za op}inu ") + sifopc + " - " + Csifopc.getText().trim(), " ",
				StatistikaKg.sql(p_poduzece, " and t3.sifopc = " + sifopc)));
	}

	public static void main(String[] args) {
		Dk02p06 m = new Dk02p06(args);
		m.setVisible(true);
	}
}
