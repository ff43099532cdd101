package hr.obradex.od.od50p01;

import hr.obradex.od.od20p01.ListaOkvir;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * Parameters of the register of workers II (menu "Šifarnik II"), as Od50p01 asks them for its
 * register: by unit, which workers and in which order; handed to Od50p18_1.
 */
public class Od50p18 extends ListaOkvir {

	public JCheckBox b_oj;
	public JRadioButton[] radnici, poredak;

	public Od50p18(String[] args) {
		super(args, "[ifarnik radnika II", "Od50p18");
		b_oj = kvacica("Podaci po OJ", true);
		radnici = izbor("Svi radnici", "Aktivni", "Oti{li");
		poredak = izbor("[ifri", "Prezimenu");
		slozi(560, 190);
	}

	public void ispis() throws Exception {
		String[] par = sesija(20);
		// Place 7 is "0" when not by unit. Place 9 is "1" for code, "2" for surname.
		par[7] = b_oj.isSelected() ? "1" : "0";
		par[8] = radnici[0].isSelected() ? "1" : radnici[1].isSelected() ? "2" : "3";
		par[9] = poredak[0].isSelected() ? "1" : "2";
		// No date is asked, so place 10 stays empty.
		par[10] = "";
		new Od50p18_1().main(par);
	}

	public static void main(String[] args) {
		try {
			new Od50p18(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
