/*
 * Collects the parameters of a run that changes retail prices by a percent and hands them on. The
 * constructor builds the fields with their defaults. parametri checks the kind of traffic and the
 * percent, then packs the trimmed texts into slots 7 and 9 to 16 of the run's arguments. posao
 * creates the Mp25p16_1 job from p_args.
 */
package hr.obradex.mpvp.mp25p16;

import hr.obradex.mpvp.mp01p01.Obrada;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tvrprom_Combo1;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Cijene dobavlja~a - dizanje/spu{tanje MPCJE: asks for the date, the kind of sales traffic, the
 * ranges of suppliers, goods groups and articles and the percent, and has Mp25p16_1 raise (or, with
 * a negative percent, lower) the retail prices of those articles by new price lists per supplier.
 */
public class Mp25p16 extends Obrada {

	public JFormattedTextField w_datpri, w_sifprom, w_sifpartod, w_sifpartdo, w_robod, w_robdo, w_posto, w_sifartod, w_sifartdo;

	public Mp25p16(String[] args) {
		super("Cijene dobavlja~a - dizanje/spu{tanje MPCJE", "Mp25p16", args);
		IniXml.IniXml();
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		// The date field follows the dateFormat setting, dd/MM/yyyy when unset, and parametri
		// passes its text as typed rather than in another format.
		w_datpri = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		w_datpri.setValue(new Date());
		w_datpri.setColumns(10);
		w_sifprom = broj(cijeli, 0);
		w_sifpartod = broj(cijeli, 0);
		// Upper bounds start at 999999 for suppliers and goods groups and 99999999 for articles,
		// so an untouched range spans from 0 to these values.
		w_sifpartdo = broj(cijeli, 999999);
		w_robod = broj(cijeli, 0);
		w_robdo = broj(cijeli, 999999);
		w_posto = new JFormattedTextField(new java.text.DecimalFormat("##0.00"));
		w_posto.setValue(new Double(0));
		w_posto.setColumns(8);
		w_sifartod = broj(cijeli, 0);
		w_sifartdo = broj(cijeli, 99999999);
		red("Datum cjenika", w_datpri);
		red("Vrsta prometa", w_sifprom, new Tvrprom_Combo1(w_sifprom, 20, args[0]));
		red("Od dobavlja~a", w_sifpartod, w_sifpartdo);
		red("Od robne grupe", w_robod, w_robdo);
		red("Od artikla", w_sifartod, w_sifartdo);
		red("Postotak promjene", w_posto);
		Fun.center(this);
	}

	/**
	 * Builds an integer field without grouping separators that starts at v, so a code such as 1234
	 * is shown and passed on as 1234 rather than 1,234.
	 */
	private static JFormattedTextField broj(NumberFormat f, int v) {
		JFormattedTextField t = new JFormattedTextField(f);
		t.setValue(new Integer(v));
		t.setColumns(8);
		return t;
	}

	protected ProgressBean posao() throws Exception {
		return new Mp25p16_1(p_args);
	}

	protected String[] parametri() {
		// A run needs a kind of traffic and a percent other than zero; an empty percent (null
		// value) is refused the same way, the message turns red and returning null stops the run.
		if (Fun.Str2Int(w_sifprom.getText().trim()) == 0 || w_posto.getValue() == null
				|| ((Number) w_posto.getValue()).doubleValue() == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unesi vrstu prometa i postotak !"));
			return null;
		}
		String[] par = par(17);
		par[7] = w_datpri.getText().trim();
		par[9] = w_sifprom.getText().trim();
		par[10] = w_sifpartod.getText().trim();
		par[11] = w_sifpartdo.getText().trim();
		par[12] = w_robod.getText().trim();
		par[13] = w_robdo.getText().trim();
		// The percent goes on as its formatted text with two decimals, so 5 becomes 5.00 in the
		// locale's notation.
		par[14] = w_posto.getText().trim();
		par[15] = w_sifartod.getText().trim();
		par[16] = w_sifartdo.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		try {
			new Mp25p16(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
