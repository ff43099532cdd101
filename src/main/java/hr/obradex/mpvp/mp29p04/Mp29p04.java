/*
 * A form built on Obrada that asks for a date range, a store range and the unit of the IRA book.
 * parametri() packs these into places 7 to 11 and 13 of the values passed on. posao() hands values
 * with the IRA unit in place 13 to Mp29p04_1, which does the work. The "Samo provjera" box sends
 * "1" in place 11 and is ticked by default.
 */
package hr.obradex.mpvp.mp29p04;

import hr.obradex.mpvp.mp01p01.Obrada;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Knji`enje KP u knjigu IRA: asks for the dates, the stores and the unit of the IRA book, and has
 * Mp29p04_1 sum the tills' sales by tax code, check them against the trade book and write the IRA
 * entry (only the check with Samo provjera).
 */
public class Mp29p04 extends Obrada {

	public JFormattedTextField w_datumod, w_datumdo, w_trgod, w_trgdo, w_ira;
	public JCheckBox b_test;

	public Mp29p04(String[] args) {
		super("Knji`enje KP u knjigu IRA", "Mp29p04", args);
		IniXml.IniXml();
		SimpleDateFormat f = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		// Grouping is off, so a store number such as 1234 goes on as "1234" with no separator in
		// the text passed on.
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_datumod = new JFormattedTextField(f);
		w_datumdo = new JFormattedTextField(f);
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datumod.setColumns(10);
		w_datumdo.setColumns(10);
		// Both ends of the store range and the IRA unit default to the session store args[3], so
		// by default one store is booked to its own book.
		w_trgod = broj(cijeli, Fun.Str2Int(args[3]));
		w_trgdo = broj(cijeli, Fun.Str2Int(args[3]));
		w_ira = broj(cijeli, Fun.Str2Int(args[3]));
		b_test = new JCheckBox(Fun.Convert("Samo provjera"), true);
		red("Od datuma", w_datumod, w_datumdo);
		red("Od trgovine", w_trgod, w_trgdo);
		red("Knjiga IRA (OJ)", w_ira);
		red("", b_test);
		Fun.center(this);
	}

	private static JFormattedTextField broj(NumberFormat f, int v) {
		JFormattedTextField t = new JFormattedTextField(f);
		t.setValue(new Integer(v));
		t.setColumns(8);
		return t;
	}

	protected ProgressBean posao() throws Exception {
		// Only place 13 is set here; the other places are as par(14) gives them.
		String[] par = par(14);
		par[13] = w_ira.getText().trim();
		return new Mp29p04_1(par);
	}

	protected String[] parametri() {
		// A null return stops the run here with the message shown.
		if (w_datumod.getValue() == null || w_datumdo.getValue() == null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unesi datume !"));
			return null;
		}
		String[] par = par(14);
		// The dates go on as the displayed text, in the dateFormat setting, not as Date values.
		par[7] = w_datumod.getText().trim();
		par[8] = w_datumdo.getText().trim();
		par[9] = w_trgod.getText().trim();
		par[10] = w_trgdo.getText().trim();
		// "1" asks only for the check, "0" for the booking as well.
		par[11] = b_test.isSelected() ? "1" : "0";
		par[13] = w_ira.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		try {
			new Mp29p04(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
