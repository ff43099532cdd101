package hr.obradex.od.od20p01;

import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tvrsat_Combo;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

/**
 * Parameters of the recapitulation by kinds of hours II (menu "Rekap. po vrstama sati II"), as
 * Od20p01 asks them for its list: runs and kinds of hours from - to, by unit, which workers and in
 * which order; handed to Od20p14_1.
 */
public class Od20p14 extends ListaOkvir {

	public JFormattedTextField w_brobradod, w_brobraddo, w_vrsatod, w_vrsatdo;
	public JCheckBox b_oj;
	public JRadioButton[] radnici, poredak;

	public Od20p14(String[] args) {
		super(args, "Radnici po vrstama sati II", "Od20p14");
		int zadnja = zadnjaObrada();
		w_brobradod = polje("######", new Integer(zadnja));
		dodaj("Od obrade", w_brobradod, new Tparmobr_Combo(w_brobradod, 25, p_poduzece, p_godina));
		w_brobraddo = polje("######", new Integer(zadnja));
		dodaj("Do obrade", w_brobraddo, new Tparmobr_Combo(w_brobraddo, 25, p_poduzece, p_godina));
		w_vrsatod = polje("####", new Integer(0));
		dodaj("Od vrste", w_vrsatod, new Tvrsat_Combo(w_vrsatod, 25, p_poduzece));
		// 0 - 9999 takes every kind of hours.
		w_vrsatdo = polje("####", new Integer(9999));
		dodaj("Do vrste", w_vrsatdo, new Tvrsat_Combo(w_vrsatdo, 25, p_poduzece));
		b_oj = kvacica("Podaci po OJ", true);
		radnici = izbor("Svi radnici", "Aktivni", "Oti{li");
		poredak = izbor("[ifri", "Prezimenu");
		slozi(620, 330);
	}

	public void ispis() throws Exception {
		// Positions 7 - 14 follow the args layout of Od20p02_1: by unit, workers, order, hours,
		// kinds of hours, runs.
		String[] par = sesija(20);
		par[7] = b_oj.isSelected() ? "1" : "0";
		par[8] = radnici[0].isSelected() ? "1" : radnici[1].isSelected() ? "2" : "3";
		par[9] = poredak[0].isSelected() ? "1" : "2";
		// Hours are always asked.
		par[10] = "1";
		// The text is passed as shown in the field, formatting included.
		par[11] = w_vrsatod.getText();
		par[12] = w_vrsatdo.getText();
		par[13] = w_brobradod.getText();
		par[14] = w_brobraddo.getText();
		new Od20p14_1().main(par);
	}

	public static void main(String[] args) {
		try {
			new Od20p14(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
