package hr.obradex.ug.ug20p01;

import javax.swing.JRadioButton;

/**
 * Recapitulation of the pay by collaborator (menu "Rekapitulacija pla}a po suradnicima"): asks for
 * the runs from - to and the order, then prints Ug20p10_1.
 */
public class Ug20p10 extends UgOkvir {

	public JRadioButton[] poredak;

	public Ug20p10(String[] args) {
		super(args, "Rekapitulacija pla}a po suradnicima", "Ug20p10");
		poredak = izbor("Poredak", "[ifri", "Prezimenu");
		slozi(560, 220);
	}

	/** Ug20p10_1 takes the runs at 8 - 9 and the order at 12 ("1" by code, "2" by surname). */
	public void ispis(int od, int dok) {
		// 20 session slots. Ug20p10_1 reads the runs at 8 and 9 and the order at 12.
		String[] par = sesija(20);
		par[8] = "" + od;
		par[9] = "" + dok;
		// The first choice (by code) gives "1". Any other gives "2", by surname.
		par[12] = poredak[0].isSelected() ? "1" : "2";
		new Ug20p10_1().main(par);
	}

	public static void main(String[] args) {
		try {
			new Ug20p10(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
