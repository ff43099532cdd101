/*
 * Enters a worker's allowance amounts into tobrnak for one payroll run inside the Od10UnosObrade
 * window. The superclass receives the labels, the amount pattern and the success message, and
 * provides w_brobrad, w_sifrad, w_sifra, w_iznos, con, postoji and broj. This class supplies
 * sifraCombo, getFileStats, ctrl_stavka, unos and brisi for it, and each of them reads the run
 * number from w_brobrad.
 */
package hr.obradex.od.od10p05;

import hr.obradex.od.Od10UnosObrade;
import hr.obradex.util.Fun;
import hr.obradex.util.Tnaknada_ComboOd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/*   opis : unos naknada radnika u obradu place (tobrnak); prozor je Od10UnosObrade.            */

public class Od10p05 extends Od10UnosObrade {
	/** The allowance (w_sifra) and its amount (w_iznos). */
	JFormattedTextField w_sifnak;
	JFormattedTextField w_nakizn;

	public Od10p05(String[] args) {
		// After super returns, the two names point at the same objects as w_sifra and w_iznos.
		super(args, "Unos naknada", "Od10p05", "Naknada", "Naziv naknade", "Iznos", "Iznos", "#####0.00", "Naknada upisana");
		w_sifnak = w_sifra;
		w_nakizn = w_iznos;
	}

	/**
	 * The allowance list is bound to w_sifra and the company.
	 */
	protected JPanel sifraCombo() {
		return new Tnaknada_ComboOd(w_sifra, 15, p_poduzece);
	}

	/** The allowances of the run. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Reads the allowances of the run number in w_brobrad. Left joins keep a row whose
			// worker or allowance name is missing, and amounts are shown with two decimals.
			PreparedStatement stmt = con.prepareStatement("select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.sifnak, t3.naznak, t1.nakizn"
					+ " from tobrnak t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ " left join tnaknad t3 on t3.poduzece = t1.poduzece and t3.sifnak = t1.sifnak"
					+ " where t1.poduzece = ? and t1.brobrad = ? order by t1.sifrad, t1.sifnak");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "radnik").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifnak")));
				red.add(Fun.myGetString(rs, "naznak").trim());
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "nakizn"), "0.00"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/** The allowance and its amount. */
	protected boolean ctrl_stavka() {
		// An allowance code of 0 is looked up like any other. Only an amount of exactly 0 is
		// refused, so negative amounts pass.
		int sifnak = Fun.Str2Int(w_sifra.getText().trim());
		if (!postoji("select 1 from tnaknad where poduzece = ? and sifnak = ?", sifnak)) {
			w_sifra.requestFocus();
			poruka.setText(Fun.Convert("Naknada ne postoji"));
			return false;
		}
		if (broj(w_iznos.getText()) == 0) {
			w_iznos.requestFocus();
			poruka.setText(Fun.Convert("Unesi iznos naknade"));
			return false;
		}
		return true;
	}

	/** Writes the allowance of the worker: an existing row gets the new amount. */
	protected boolean unos() {
		// Tries an update first. When a row with this run, worker and allowance exists (n above
		// 0), it only gets the new amount. Only when no row was touched is one inserted, so
		// repeated entries keep a single row per key.
		int poduzece = Fun.Str2Int(p_poduzece);
		int brobrad = Fun.Str2Int(w_brobrad.getText().trim());
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		int sifnak = Fun.Str2Int(w_sifra.getText().trim());
		double nakizn = broj(w_iznos.getText());
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tobrnak set nakizn = ? where poduzece = ? and brobrad = ? and sifrad = ? and sifnak = ?");
			stmt.setDouble(1, nakizn);
			stmt.setInt(2, poduzece);
			stmt.setInt(3, brobrad);
			stmt.setInt(4, sifrad);
			stmt.setInt(5, sifnak);
			int n = stmt.executeUpdate();
			stmt.close();
			if (n > 0) return true;
			stmt = con.prepareStatement("insert into tobrnak (poduzece, brobrad, sifrad, sifnak, nakizn) values (?,?,?,?,?)");
			stmt.setInt(1, poduzece);
			stmt.setInt(2, brobrad);
			stmt.setInt(3, sifrad);
			stmt.setInt(4, sifnak);
			stmt.setDouble(5, nakizn);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	/**
	 * Deletes the one row of this run, worker and allowance. Returns true even when no row
	 * matched; on an error it shows the message and returns false.
	 */
	protected boolean brisi(int sifrad, int sifnak) {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from tobrnak where poduzece = ? and brobrad = ? and sifrad = ? and sifnak = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			stmt.setInt(3, sifrad);
			stmt.setInt(4, sifnak);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	/**
	 * Starts the window from the session arguments; a constructor failure is printed and no window
	 * opens.
	 */
	public static void main(String[] args) {
		try {
			Od10p05 tf = new Od10p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
