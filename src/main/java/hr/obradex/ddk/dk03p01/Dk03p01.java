package hr.obradex.ddk.dk03p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import javax.swing.JFormattedTextField;

/**
 * Ispis svih kartona: asks for the range of donor codes (all of them at first) and prints their
 * cards (Dk03p01_1).
 */
public class Dk03p01 extends Parametri {

	public JFormattedTextField w_od, w_do;

	public Dk03p01(String[] args) {
		super("Ispis kartona davaoca", "Dk03p01", args);
		w_od = broj(1, 6);
		// Together with the lower bound of 1, the default covers every code of up to six digits.
		w_do = broj(999999, 6);
		red("[ifra davaoca od", w_od, null);
		red("do", w_do, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		int od = Fun.Str2Int(w_od.getText().trim()), doo = Fun.Str2Int(w_do.getText().trim());
		if (od > doo) throw new BMException(Fun.Convert("Po~etna {ifra je ve}a od zavr{ne !"));
		// The bounds go on as text. Dk03p01_1 reads them as args[7] and args[8].
		new Dk03p01_1(par(String.valueOf(od), String.valueOf(doo)));
	}

	public static void main(String[] args) {
		Dk03p01 m = new Dk03p01(args);
		m.setVisible(true);
	}
}
