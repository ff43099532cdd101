package hr.obradex.od.od10p07;

import hr.obradex.od.od10p06.Od10p06;
import hr.obradex.util.Fun;
import hr.obradex.util.Tradniko_OJ_Combo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JPanel;

/*   opis : unos sati po radniku za rukovoditelje (tradsat_prep): prozor Od10p06, samo za radnike
 *          organizacijske jedinice odabrane u Od10p07_0 (args[3]); stampa je rekapitulacija Od10p07_10. */

public class Od10p07 extends Od10p06 {

	public Od10p07(String[] args) {
		super(args);
		w_prghelp = "Od10p07";
		super.setTitle(Fun.Convert("Unos sati po radniku - za rukovoditelje, OJ " + args[3]));
	}

	/** Only the workers of the manager's unit. */
	protected JPanel radnikCombo() {
		return new Tradniko_OJ_Combo(w_sifrad, 15, p_poduzece, Fun.Str2Int(p_trgovina));
	}

	/**
	 * Only a worker of the manager's unit: mjezad in the range of the unit code filled with zeros
	 * to four digits, and without its trailing zeros filled with nines (unit 12 or 1200 - 1200 to
	 * 1299), as Tradniko_OJ_Combo lists them.
	 */
	protected boolean radnik(int sifrad) {
		int oj = Fun.Str2Int(p_trgovina);
		int od = oj;
		while (od > 0 && od < 1000)
			od = od * 10;
		String pom = ("" + oj).replaceAll("0+$", "");
		while (pom.length() < 4)
			pom = pom + "9";
		try {
			PreparedStatement stmt = con.prepareStatement("select 1 from tradniko where poduzece = ? and sifrad = ? and mjezad between ? and ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, sifrad);
			stmt.setInt(3, od);
			stmt.setInt(4, Integer.parseInt(pom));
			ResultSet rs = stmt.executeQuery();
			boolean ima = rs.next();
			rs.close();
			stmt.close();
			return ima;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return false;
		}
	}

	/** The recapitulation of the entered hours by worker (Od10p07_10). */
	protected void stampa() {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "Od10p07_10", " " };
		try {
			Od10p07_10.main(par);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			Od10p07 tf = new Od10p07(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
