package hr.obradex.od.od16p01;

import hr.obradex.od.od20p01.ListaOkvir;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;

import javax.swing.JFormattedTextField;

/**
 * Parameters of the list of annual leave (menu "Godišnji odmori"): the year, the runs, the workers
 * and the organisational units from and to, handed to Od16p01_1, which checks them and lists each
 * worker's leave carried over, earned and used by month.
 */
public class Od16p01 extends ListaOkvir {

	public JFormattedTextField w_pkgodina, w_odbrobrad, w_dobrobrad, w_odsifrad, w_dosifrad, w_ojod, w_ojdo;

	public Od16p01(String[] args) {
		super(args, "Godi{nji odmori", "Od16p01");
		// Both run fields default to the last run, so the list covers that run unless changed.
		// With no run it is 0.
		int zadnja = zadnjaObrada();
		w_pkgodina = broj("Godina", "####", new Integer(Fun.Str2Int(p_godina)));
		w_odbrobrad = polje("######", new Integer(zadnja));
		dodaj("Od obrade", w_odbrobrad, new Tparmobr_Combo(w_odbrobrad, 25, p_poduzece, p_godina));
		w_dobrobrad = polje("######", new Integer(zadnja));
		dodaj("Do obrade", w_dobrobrad, new Tparmobr_Combo(w_dobrobrad, 25, p_poduzece, p_godina));
		w_odsifrad = polje("######", new Integer(1));
		dodaj("Od radnika", w_odsifrad, new Tradniko_Combo(w_odsifrad, 25, p_poduzece));
		w_dosifrad = polje("######", new Integer(999999));
		dodaj("Do radnika", w_dosifrad, new Tradniko_Combo(w_dosifrad, 25, p_poduzece));
		w_ojod = broj("Od OJ", "######", new Integer(0));
		w_ojdo = broj("Do OJ", "######", new Integer(999999));
		slozi(600, 340);
	}

	public void ispis() throws Exception {
		// 15 places: 0-6 the session, 7-13 the fields below, 14 fixed at "0".
		String[] par = sesija(15);
		par[7] = w_pkgodina.getText().trim();
		par[8] = w_odbrobrad.getText().trim();
		par[9] = w_dobrobrad.getText().trim();
		par[10] = w_odsifrad.getText().trim();
		par[11] = w_dosifrad.getText().trim();
		// The unit bounds go through broj, so an empty or non-numeric field is passed as 0.
		par[12] = "" + broj(w_ojod);
		par[13] = "" + broj(w_ojdo);
		par[14] = "0";
		try {
			new Od16p01_1(par);
		} catch (BMException e) {
			poruka.setText(Fun.Convert(e.getMessage()));
		}
	}

	public static void main(String[] args) {
		try {
			new Od16p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
