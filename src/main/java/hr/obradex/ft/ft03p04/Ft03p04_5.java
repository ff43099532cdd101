/*
 * Extends the inherited user-list parameter form with a payment-type range, an amount range, a
 * description flag and a choice of grouping, then runs one of four statistics classes with the
 * session arguments. The constructor adds the extra rows to the inherited layout. ok() takes the
 * inherited arguments, checks the new fields, writes them into slots 17 to 22 and starts the class
 * that belongs to the selected radio button.
 */
package hr.obradex.ft.ft03p04;

import hr.obradex.ft.ft03p03.Ft03p03_5;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Statistika iz kartica korisnika: parametri spiska korisnika (Ft03p03_5) s vrstom pla}anja i
 * iznosom od-do i opisom, po spravama-uslugama (Ft03p04_6), korisnicima (Ft03p04_7), radnicima
 * (Ft03p04_8) ili vrstama pla}anja (Ft03p04_9); args[17..22] kao ih ~itaju.
 */
public class Ft03p04_5 extends Ft03p03_5 {

	/**
	 * The defaults cover the widest range, so an untouched form filters nothing out, for example
	 * payment codes 0 to 99999.
	 */
	public JTextField w_sifplacod = polje("0"), w_sifplacdo = polje("99999"), w_iznosod = polje("0"), w_iznosdo = polje("999999999");
	public JCheckBox w_daliopis = new JCheckBox("s opisom");
	public JRadioButton b_sprave = new JRadioButton("Sprave-usluge", true), b_korisnici = new JRadioButton("Korisnici"),
			b_radnici = new JRadioButton("Radnici"), b_placanja = new JRadioButton("Vrste pla}anja".replace("}", "ć"));

	public Ft03p04_5(String[] args) {
		super(args, "Statistika");
		w_prghelp = "Ft03p04_5";
		red("Vrsta pla}anja od", w_sifplacod, "do", w_sifplacdo);
		red("Iznos od", w_iznosod, "do", w_iznosdo);
		// The group makes the four buttons exclusive, so exactly one grouping is selected at any
		// time, starting with devices.
		ButtonGroup g = new ButtonGroup();
		for (JRadioButton b : new JRadioButton[] { b_sprave, b_korisnici, b_radnici, b_placanja }) g.add(b);
		red("Statistika po", b_sprave, b_korisnici, b_radnici, b_placanja);
		red("", w_daliopis);
		setSize(640, 460);
	}

	protected void ok() {
		poruka.setForeground(java.awt.Color.red);
		String[] par = argumenti();
		// A null array is returned when the inherited fields fail their own checks, so nothing
		// more is done here.
		if (par == null) return;
		for (JTextField t : new JTextField[] { w_sifplacod, w_sifplacdo })
			if (!t.getText().trim().matches("\\d+")) {
				poruka.setText(hr.obradex.util.Fun.Convert("[ifre se upisuju brojem"));
				return;
			}
		for (JTextField t : new JTextField[] { w_iznosod, w_iznosdo })
			if (!t.getText().trim().replace(",", ".").matches("-?\\d+(\\.\\d+)?")) {
				poruka.setText("Iznos je pogre{an".replace("{", "š"));
				return;
			}
		// Slot 17 carries "1" or "0" for the description flag, slots 18 to 21 the two ranges, and
		// slot 22 is set to empty.
		par[17] = w_daliopis.isSelected() ? "1" : "0";
		par[18] = w_sifplacod.getText().trim();
		par[19] = w_sifplacdo.getText().trim();
		par[20] = w_iznosod.getText().trim();
		par[21] = w_iznosdo.getText().trim();
		par[22] = "";
		poruka.setText(" ");
		// The last else covers payment types, because the group always leaves one button selected.
		if (b_sprave.isSelected()) new Ft03p04_6().main(par);
		else if (b_korisnici.isSelected()) new Ft03p04_7().main(par);
		else if (b_radnici.isSelected()) new Ft03p04_8().main(par);
		else new Ft03p04_9().main(par);
	}

	public static void main(String[] args) {
		try {
			new Ft03p04_5(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
