package hr.obradex.od.od20p01;

import hr.obradex.util.Tparmobr_Combo;

import javax.swing.JFormattedTextField;

/**
 * Parameters of the recapitulation of the hours worked for level 20 (menu "Nivo 20"): the runs
 * from - to, handed to Od20p33_1, which sums the hours by the level 20 unit above each worker.
 */
public class Od20p33 extends ListaOkvir {

	public JFormattedTextField w_brobradod, w_brobraddo;

	public Od20p33(String[] args) {
		super(args, "Rek. odra|enih sati za nivo 20", "Od20p33");
		int zadnja = zadnjaObrada();
		// Both fields start at the last run, so by default one run is summed.
		w_brobradod = polje("######", new Integer(zadnja));
		dodaj("Od obrade", w_brobradod, new Tparmobr_Combo(w_brobradod, 25, p_poduzece, p_godina));
		w_brobraddo = polje("######", new Integer(zadnja));
		dodaj("Do obrade", w_brobraddo, new Tparmobr_Combo(w_brobraddo, 25, p_poduzece, p_godina));
		slozi(600, 170);
	}

	public void ispis() throws Exception {
		String[] par = sesija(20);
		// par[7] is always "1" here; only the runs come from the form.
		par[7] = "1";
		par[8] = w_brobradod.getText();
		par[9] = w_brobraddo.getText();
		new Od20p33_1().main(par);
	}

	public static void main(String[] args) {
		try {
			new Od20p33(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
