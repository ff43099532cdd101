package hr.obradex.od.od20p01;

import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

/**
 * Parameters of the recapitulation of gross pay by worker and unit (menu "Rek.bruta po radnicima i OJ"), as Od20p21 asks them for its
 * list: by unit, runs and units from - to, the order; handed to Od20p19_1.
 */
public class Od20p19 extends ListaOkvir {

	public JFormattedTextField w_brobradod, w_brobraddo, w_sifojod, w_sifojdo;
	public JCheckBox b_oj;
	public JRadioButton[] poredak;

	public Od20p19(String[] args) {
		super(args, "Rekapitulacija bruta po radnicima i OJ", "Od20p19");
		int zadnja = zadnjaObrada();
		w_brobradod = polje("######", new Integer(zadnja));
		dodaj("Od obrade", w_brobradod, new Tparmobr_Combo(w_brobradod, 25, p_poduzece, p_godina));
		w_brobraddo = polje("######", new Integer(zadnja));
		dodaj("Do obrade", w_brobraddo, new Tparmobr_Combo(w_brobraddo, 25, p_poduzece, p_godina));
		w_sifojod = polje("######", new Integer(0));
		dodaj("Od OJ", w_sifojod, new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40));
		w_sifojdo = polje("######", new Integer(999999));
		dodaj("Do OJ", w_sifojdo, new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40));
		b_oj = kvacica("Podaci po OJ", true);
		poredak = izbor("[ifri", "Prezimenu");
		slozi(620, 300);
	}

	public void ispis() throws Exception {
		// Positions 7 - 13 hold by unit, runs from - to, units from - to, order; par[13] is always
		// empty here.
		String[] par = sesija(20);
		par[7] = b_oj.isSelected() ? "1" : "0";
		par[8] = w_brobradod.getText();
		par[9] = w_brobraddo.getText();
		par[10] = w_sifojod.getText();
		par[11] = w_sifojdo.getText();
		// "1" code, "2" surname, the same as the order in Od20p16_1.
		par[12] = poredak[0].isSelected() ? "1" : "2";
		par[13] = "";
		new Od20p19_1().main(par);
	}

	public static void main(String[] args) {
		try {
			new Od20p19(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
