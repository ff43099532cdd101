package hr.obradex.sk.sk05p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tsimbol_ComboSk;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;

/**
 * Unos temeljnice: the symbol, number (0: the next one) and booking date of a voucher of the
 * customer ledger, whose items Unos then opens (Sk05p01_1); [tampa opens the printing of the
 * vouchers (Sk05p01_100). The booking date must be in the session's year. Sd05p01 is the same for
 * the suppliers.
 */
public class Sk05p01 extends SkForma {

	/**
	 * "K" uses the customer symbols; any other value uses the supplier symbols.
	 */
	protected final String kd;
	JFormattedTextField w_simbol, w_temelj, w_datumk;

	public Sk05p01(String[] args) {
		this(args, "K", "Unos temeljnice");
	}

	/**
	 * Lets the supplier form pass its own kd and title.
	 */
	protected Sk05p01(String[] args, String kd, String naslov) {
		super(args, naslov, "Unos");
		this.kd = kd;
		w_simbol = broj(0, 3);
		w_temelj = broj(0, 6);
		w_datumk = datum(new Date());
		polje("Simbol", w_simbol, kd.equals("K") ? new Tsimbol_ComboSk(w_simbol, 15, p_poduzece)
				: new Tsimbol_ComboSd(w_simbol, 15, p_poduzece));
		polje("Temeljnica (0 - nova)", w_temelj);
		polje("Datum knji`enja", w_datumk);
		// Only the customer form gets [tampa, at position 1 among the buttons.
		if (kd.equals("K")) {
			JButton wstampa = new JButton(Fun.Convert("[tampa"));
			wstampa.addActionListener(e -> Sk05p01_100.main(par(7)));
			gumbi.add(wstampa, 1);
		}
		prikazi();
	}

	protected void akcija() throws Exception {
		int si = (int) broj(w_simbol);
		if (si == 0)
			throw new BMException(Fun.Convert("Unesi simbol"));
		Date datumk = Fun.Str2Date(datum(w_datumk, "datum knji`enja"), dateFormat);
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(datumk);
		// A booking date outside p_godina is refused before any voucher number is taken.
		if (c.get(Calendar.YEAR) != Fun.Str2Int(p_godina))
			throw new BMException(Fun.Convert("Godina datuma knji`enja ne odgovara godini iz unosa"));
		int temelj = (int) broj(w_temelj);
		// 0 takes the next number from SkKnjiga. It is written back into the field, so a second
		// Unos opens the same voucher instead of taking another number.
		if (temelj == 0) {
			temelj = SkKnjiga.novaTemeljnica(con, kd, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina),
					Integer.parseInt(p_trgovina), si);
			w_temelj.setValue(Long.valueOf(temelj));
		}
		otvori(si, temelj, datumk);
	}

	/** Opens the items of the voucher. */
	protected void otvori(int si, int temelj, Date datumk) {
		new Sk05p01_1(par(9), kd, si, temelj, datumk);
	}

	public static void main(String[] args) {
		new Sk05p01(args);
	}
}
