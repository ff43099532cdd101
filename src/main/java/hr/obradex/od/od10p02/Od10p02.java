/*
 * Supplies the hour-entry part of a payroll run to the Od10UnosObrade window: the list of a run's
 * tradsat rows, the kind-of-hours picker, the checks on an entry, and writing and deleting a row.
 * A row is keyed by company, run, worker and kind of hours. Writing first tries an update and
 * inserts only when no row matched, copying the kind's settings from tvrsat. Kinds 998 and 999 are
 * both hidden from the list and refused on entry.
 */
package hr.obradex.od.od10p02;

import hr.obradex.od.Od10UnosObrade;
import hr.obradex.util.Fun;
import hr.obradex.util.Tvrsat_Combo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/*   opis : unos sati radnika u obradu place (tradsat); vrsta sati donosi svoje osobine iz tvrsat;
 *          prozor je Od10UnosObrade.                                                              */

public class Od10p02 extends Od10UnosObrade {
	/** The kind of hours (w_sifra) and the hours (w_iznos). */
	JFormattedTextField w_sifvrsat;
	/**
	 * Both fields are the same objects as w_sifra and w_iznos, only under names specific to hours.
	 */
	JFormattedTextField w_brsat;

	public Od10p02(String[] args) {
		// Titles, help name and column labels for the base window, plus the "####0.00" format for
		// the hours field.
		super(args, "Unos sati", "Od10p02", "Vrsta sati", "Naziv vrste sati", "Sati", "Broj sati", "####0.00", "Sati upisani");
		w_sifvrsat = w_sifra;
		w_brsat = w_iznos;
	}

	protected JPanel sifraCombo() {
		// The picker writes the chosen code into w_sifra and lists only the current company's
		// kinds.
		return new Tvrsat_Combo(w_sifra, 15, p_poduzece);
	}

	/** The hours of the run, without the rows that the calculation writes (998, 999). */
	public Vector getFileStats() {
		// Created before the try block, so rows read before an error are still returned.
		Vector results = new Vector();
		try {
			// The worker's name is the surname, a space and the first name; left joins keep rows
			// with no matching worker or kind.
			PreparedStatement stmt = con.prepareStatement("select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.sifvrsat, t3.nazsat, t1.brsat"
					+ " from tradsat t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ " left join tvrsat t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat"
					+ " where t1.poduzece = ? and t1.brobrad = ? and t1.sifvrsat not in (998, 999) order by t1.sifrad, t1.sifvrsat");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "radnik").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
				red.add(Fun.myGetString(rs, "nazsat").trim());
				// Hours are shown with two decimals, for example 7.5 shown as "7.50".
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "brsat"), "0.00"));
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

	/** The kind of hours and the number of hours. */
	protected boolean ctrl_stavka() {
		int sifvrsat = Fun.Str2Int(w_sifra.getText().trim());
		// Codes 998 and 999 are refused with the same message as a kind that is missing from
		// tvrsat.
		if (sifvrsat == 998 || sifvrsat == 999 || !postoji("select 1 from tvrsat where poduzece = ? and sifvrsat = ?", sifvrsat)) {
			w_sifra.requestFocus();
			poruka.setText(Fun.Convert("Vrsta sati ne postoji"));
			return false;
		}
		// Only zero is refused here, so negative hours pass this check.
		if (broj(w_iznos.getText()) == 0) {
			w_iznos.requestFocus();
			poruka.setText(Fun.Convert("Unesi broj sati"));
			return false;
		}
		return true;
	}

	/**
	 * Writes the hours of the worker and kind: an existing row gets the new number, a new row takes
	 * the kind's attributes from tvrsat, the worker's unit and the month of the run as its period.
	 */
	protected boolean unos() {
		int poduzece = Fun.Str2Int(p_poduzece);
		int brobrad = Fun.Str2Int(w_brobrad.getText().trim());
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		int sifvrsat = Fun.Str2Int(w_sifra.getText().trim());
		double brsat = broj(w_iznos.getText());
		try {
			// An existing row for the same key only has its hours replaced, for example 8 hours
			// becomes 6, and no second row is added.
			PreparedStatement stmt = con.prepareStatement(
					"update tradsat set brsat = ? where poduzece = ? and brobrad = ? and sifrad = ? and sifvrsat = ?");
			stmt.setDouble(1, brsat);
			stmt.setInt(2, poduzece);
			stmt.setInt(3, brobrad);
			stmt.setInt(4, sifrad);
			stmt.setInt(5, sifvrsat);
			int n = stmt.executeUpdate();
			stmt.close();
			if (n > 0) return true;

			// These stay null when the run is not found in tparmobr, and the insert then stores
			// empty dates.
			java.sql.Date od = null;
			java.sql.Date dodo = null;
			stmt = con.prepareStatement("select godobr, mjeobr from tparmobr where poduzece = ? and brobrad = ?");
			stmt.setInt(1, poduzece);
			stmt.setInt(2, brobrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				// The stored month counts from 1 and Calendar counts from 0, so month 2 becomes
				// February; the end date is the month's last day, 28 or 29 in February.
				GregorianCalendar c = new GregorianCalendar(Fun.myGetInt(rs, "godobr"), Fun.myGetInt(rs, "mjeobr") - 1, 1);
				od = new java.sql.Date(c.getTimeInMillis());
				c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
				dodo = new java.sql.Date(c.getTimeInMillis());
			}
			rs.close();
			stmt.close();

			// Calculated amounts start at zero, siforgj falls back to 0 when the worker has no
			// mjezad, and an unknown kind inserts no row but the method still returns true.
			stmt = con.prepareStatement("insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, vrnetsat, vrbrutsat, netizn, brutizn,"
					+ " iznetpl, minrad, satnica, siforgj, tipvir, virtip, vrstsat, osob, opred, dalisati, datumod, datumdo, nacinisp, ozpzm, ipred, ipsat)"
					+ " select ?, ?, ?, t1.sifvrsat, ?, 0, 0, 0, 0, t1.iznetpl, t1.minrad, t1.satnica,"
					+ " coalesce((select t2.mjezad from tradniko t2 where t2.poduzece = t1.poduzece and t2.sifrad = ?), 0),"
					+ " t1.tipvir, t1.virtip, t1.vrstsat, t1.osob, t1.opred, t1.dalisati, ?, ?, 1, 0, t1.ipred, t1.ipsat"
					+ " from tvrsat t1 where t1.poduzece = ? and t1.sifvrsat = ?");
			stmt.setInt(1, poduzece);
			stmt.setInt(2, brobrad);
			stmt.setInt(3, sifrad);
			stmt.setDouble(4, brsat);
			// sifrad is bound twice, once for the new row and once for the worker lookup.
			stmt.setInt(5, sifrad);
			stmt.setDate(6, od);
			stmt.setDate(7, dodo);
			stmt.setInt(8, poduzece);
			stmt.setInt(9, sifvrsat);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// The database message is shown in a dialog, and false reports the failure to the
			// caller.
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	protected boolean brisi(int sifrad, int sifvrsat) {
		try {
			// The number of deleted rows is not checked, so true is returned even when no row
			// matched.
			PreparedStatement stmt = con.prepareStatement("delete from tradsat where poduzece = ? and brobrad = ? and sifrad = ? and sifvrsat = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			stmt.setInt(3, sifrad);
			stmt.setInt(4, sifvrsat);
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
	 * All setup, including the connection, is left to the base constructor that receives args.
	 */
	public static void main(String[] args) {
		try {
			Od10p02 tf = new Od10p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
