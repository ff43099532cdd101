package hr.obradex.mpvp.mp25p19;

import hr.obradex.mpvp.mp01p01.Obrada;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

/**
 * Cijene dobavlja~a - prihvat cijenika - DR@I MAR@U ILI CIJENU: takes a supplier's price list from
 * a file (the columns named by the setting FORMULA of Mp25p13, separated by ';') into a new price
 * list of the store (Mp25p19_1), each article found by the supplier's code or its bar code, with
 * the date, supplier and kind of traffic asked for; the new price either keeps
 * the retail price (the margin changes) or keeps the margin. Mp25p13 and Mp25p14 take the price
 * list the same way with new retail prices.
 */
public class Mp25p19 extends Obrada {

	public JFormattedTextField w_datpri, w_sifpart, w_sifprom, w_formula, w_file;
	public JCheckBox b_test, b_posto, b_debug, b_ignorirati;
	public JRadioButton b_cijena, b_marza, b_nove;
	/** Whether the window offers to keep the retail price or the margin (else new prices). */
	boolean drzi;

	public Mp25p19(String[] args) {
		this(args, "Cijene dobavlja~a - prihvat cijenika - DR@I MAR@U ILI CIJENU", "Mp25p19", true);
	}

	/**
	 * With drzi false the same form leaves out the three price choices.
	 */
	protected Mp25p19(String[] args, String naslov, String prg, boolean drzi) {
		super(naslov, prg, args);
		this.drzi = drzi;
		IniXml.IniXml();
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_datpri = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		w_datpri.setValue(new Date());
		w_datpri.setColumns(10);
		w_sifpart = broj(cijeli);
		w_sifprom = broj(cijeli);
		w_formula = new JFormattedTextField();
		w_formula.setValue("FORMULA");
		w_formula.setColumns(12);
		w_formula.setToolTipText(Fun.Convert("Postavka Mp25p13 s rasporedom stupaca datoteke (Unos FORMULA)"));
		w_file = new JFormattedTextField();
		w_file.setValue("");
		w_file.setColumns(40);
		b_test = new JCheckBox(Fun.Convert("Samo provjera (ni{ta ne upisuje)"));
		b_posto = new JCheckBox(Fun.Convert("Rabat je zapisan sa %"));
		b_debug = new JCheckBox(Fun.Convert("Ispis svih slogova"));
		b_ignorirati = new JCheckBox(Fun.Convert("Zadnja cijena bilo kojeg dobavlja~a"));
		b_cijena = new JRadioButton(Fun.Convert("Dr`i maloprodajnu cijenu"));
		// Keeping the margin is the default.
		b_marza = new JRadioButton(Fun.Convert("Dr`i mar`u"), true);
		b_nove = new JRadioButton(Fun.Convert("Nove cijene"));
		ButtonGroup g = new ButtonGroup();
		g.add(b_cijena);
		g.add(b_marza);
		g.add(b_nove);
		red("Datum cjenika", w_datpri);
		red("Dobavlja~", w_sifpart, new Tpartner_Combo(w_sifpart, 25, args[0]));
		red("Vrsta prometa", w_sifprom, new Tvrprom_Combo1(w_sifprom, 20, args[0]));
		red("Raspored stupaca", w_formula);
		red("Datoteka", w_file);
		red("", b_posto, b_ignorirati);
		red("", b_test, b_debug);
		// Without these choices, places 16 and 17 go on as "0", which means new prices.
		if (drzi) red("", b_cijena, b_marza, b_nove);
		Fun.center(this);
	}

	private static JFormattedTextField broj(NumberFormat f) {
		JFormattedTextField t = new JFormattedTextField(f);
		t.setValue(new Integer(0));
		t.setColumns(8);
		return t;
	}

	protected ProgressBean posao() throws Exception {
		return new Mp25p19_1(par(18));
	}

	protected String[] parametri() {
		String greska = null;
		// Only the first failing check is shown.
		if (Fun.Str2Int(w_sifpart.getText().trim()) == 0) greska = "Unesi dobavlja~a !";
		else if (Fun.Str2Int(w_sifprom.getText().trim()) == 0) greska = "Unesi vrstu prometa !";
		else if (Fun.GetCheck(null, p_args[0], "Mp25p13", w_formula.getText().trim()).length() == 0)
			greska = "Nema rasporeda stupaca " + w_formula.getText().trim() + " (Unos FORMULA) !";
		else if (!new java.io.File(w_file.getText().trim()).isFile()) greska = "Datoteka ne postoji !";
		if (greska != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(greska));
			return null;
		}
		String[] par = par(18);
		// The date goes on in the window's own format, not as yyyy-mm-dd.
		par[7] = w_datpri.getText().trim();
		par[8] = w_sifpart.getText().trim();
		par[9] = w_sifprom.getText().trim();
		par[10] = w_formula.getText().trim();
		par[11] = w_file.getText().trim();
		// The check boxes go on as "1" or "0".
		par[12] = b_test.isSelected() ? "1" : "0";
		par[13] = b_posto.isSelected() ? "1" : "0";
		par[14] = b_debug.isSelected() ? "1" : "0";
		par[15] = b_ignorirati.isSelected() ? "1" : "0";
		// Both places are "0" when drzi is false or "Nove cijene" is chosen.
		par[16] = drzi && b_cijena.isSelected() ? "1" : "0";
		par[17] = drzi && b_marza.isSelected() ? "1" : "0";
		return par;
	}

	public static void main(String[] args) {
		try {
			new Mp25p19(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
