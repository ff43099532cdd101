package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.sk05p01.Sk05p01_101;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tsimbol_ComboSk;

import javax.swing.JFormattedTextField;

/**
 * Temeljnice iz dnevnika: prints the booked vouchers of a symbol (one voucher, or all where the
 * number is 0, of a booking date where one is given) with their items, through Sk05p01_101.
 * Sd06p03 prints the supplier vouchers.
 */
public class Sk06p03 extends SkForma {

	/**
	 * kd is "K" here; any other value makes the constructor offer the supplier symbols, and it is
	 * passed on to the report as par[13].
	 */
	protected final String kd;
	JFormattedTextField w_simbol, w_temelj, w_datumk;

	public Sk06p03(String[] args) {
		this(args, "K", "Temeljnice iz dnevnika");
	}

	protected Sk06p03(String[] args, String kd, String naslov) {
		super(args, naslov, "[tampa");
		this.kd = kd;
		w_simbol = broj(0, 3);
		w_temelj = broj(0, 6);
		w_datumk = datum(null);
		polje("Simbol", w_simbol, kd.equals("K") ? new Tsimbol_ComboSk(w_simbol, 15, p_poduzece)
				: new Tsimbol_ComboSd(w_simbol, 15, p_poduzece));
		polje("Temeljnica (0 - sve)", w_temelj);
		polje("Datum knji`enja (prazno - svi)", w_datumk);
		prikazi();
	}

	protected void akcija() throws Exception {
		// A symbol is required, but a voucher number of 0 is accepted and means all vouchers of
		// that symbol.
		if (broj(w_simbol) == 0)
			throw new BMException(Fun.Convert("Unesi simbol"));
		String[] par = par(14);
		par[7] = "4";
		par[8] = "2";
		par[9] = String.valueOf(broj(w_simbol));
		par[10] = String.valueOf(broj(w_temelj));
		par[11] = "0";
		// An empty booking date goes on as an empty string, meaning all dates; a filled one is
		// read and checked by datum().
		par[12] = w_datumk.getText().trim().length() == 0 ? "" : datum(w_datumk, "datum knji`enja");
		par[13] = kd;
		new Sk05p01_101(par);
	}

	public static void main(String[] args) {
		new Sk06p03(args);
	}
}
