package hr.obradex.iu.iu05p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.iu.IuIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;

import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Detaljan prikaz: the incoming invoices linked to the investments from one code to another
 * (i_tufainv), dated in the period, each with its partner, contract and amount, by investment
 * (IuIspis).
 */
public class Iu05p01 extends Parametri {

	public JFormattedTextField w_sifraiod, w_sifraido, w_datumod, w_datumdo;

	public Iu05p01(String[] args) {
		super("Detaljan prikaz investicija", "Iu05p01", args);
		// The defaults 0 to 999999 cover every six-digit investment code.
		w_sifraiod = broj(0, 6);
		w_sifraido = broj(999999, 6);
		w_datumod = datum(pocetakGodine());
		w_datumdo = datum(new Date());
		red("Investicija od", w_sifraiod, new I_Tinvest_Combo(w_sifraiod, 15, p_poduzece));
		red("Investicija do", w_sifraido, null);
		red("Datum fakture od", w_datumod, null);
		red("Datum fakture do", w_datumdo, null);
		zavrsi();
	}

	/**
	 * Both dates are checked before the range, so a bad date is reported first.
	 */
	protected void stampa() throws Exception {
		datum(w_datumod, "Datum fakture od");
		datum(w_datumdo, "Datum fakture do");
		// Codes are compared as numbers, so a range from 10 to 9 is refused even though "10" sorts
		// before "9" as text.
		if (Fun.Str2Int(w_sifraiod.getText().trim()) > Fun.Str2Int(w_sifraido.getText().trim()))
			throw new BMException(Fun.Convert("Po~etna investicija je ve}a od zavr{ne !"));
		// false asks for the detailed form; Iu06p01_1 passes true.
		IuIspis.investicije(par(w_sifraiod.getText().trim(), w_sifraido.getText().trim(), w_datumod.getText().trim(), w_datumdo.getText().trim()),
				false);
	}

	public static void main(String[] args) {
		Iu05p01 m = new Iu05p01(args);
		m.setVisible(true);
	}
}
