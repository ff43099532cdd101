package hr.obradex.ug.ug02p03;

import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Entry of a new hours type of tvrsat_ug: the form of Ug02p03_2 (same fields and checks) with the code
 * open, an insert in place of the update; after it the form is empty for the next one, and the list
 * is refreshed when the form closes.
 */
public class Ug02p03_1 extends Ug02p03_2 {

	/** args as Ug02p03_2 takes them, with "0" as the code (no row is read). */
	public Ug02p03_1(String[] args, Ug02p03 prnt) {
		super(args, prnt);
		setTitle("Unos vrsta sati");
		w_prghelp = "Ug02p03_1";
		// The form starts cleared and the code field is emptied and enabled, so a new code can be
		// typed; no existing row is shown.
		clear_data();
		w_sifvrsat.setValue(null);
		w_sifvrsat.setEnabled(true);
		w_sifvrsat.requestFocusInWindow();
	}

	/** Inserts the row of the code in w_sifvrsat unless the code is empty or already there. */
	protected boolean upd_data() {
		// A code that is not above zero is refused before any query runs.
		int sifra = Fun.Str2Int(w_sifvrsat.getText().trim());
		if (sifra <= 0) {
			w_sifvrsat.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre vrste sati je obavezan ! "));
			return false;
		}
		try {
			// The check runs first so that a code already present for this poduzece gets a message
			// and nothing is written.
			PreparedStatement stmt = con.prepareStatement("select 1 from tvrsat_ug where poduzece = ? and sifvrsat = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, sifra);
			ResultSet rs = stmt.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt.close();
			if (postoji) {
				w_sifvrsat.requestFocus();
				poruka.setText(Fun.Convert("Vrsta sati ve} postoji ! "));
				return false;
			}
			stmt = con.prepareStatement("insert into tvrsat_ug (nazsat, vrstsat, tipvir, iznetpl, minrad, satnica, virtip, sti, efisat,"
					+ " osob, idd, sifst, sifpri, benefs, nacinisp, poduzece, sifvrsat) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			Fun.safeSetString(stmt, 1, w_nazsat.getText().trim(), 30);
			// Every flag column stores 1 when its box is selected and 2 when it is not.
			stmt.setInt(2, b_vrstsat.isSelected() ? 1 : 2);
			stmt.setInt(3, b_tipvir.isSelected() ? 1 : 2);
			stmt.setInt(4, b_iznetpl.isSelected() ? 1 : 2);
			stmt.setInt(5, b_minrad.isSelected() ? 1 : 2);
			stmt.setInt(6, b_satnica.isSelected() ? 1 : 2);
			// w_virtip is read with Integer.parseInt, so empty or non-numeric text throws; the
			// catch shows the message and nothing is inserted.
			stmt.setInt(7, Integer.parseInt(w_virtip.getText()));
			stmt.setInt(8, b_sti.isSelected() ? 1 : 2);
			stmt.setInt(9, b_efisat.isSelected() ? 1 : 2);
			Fun.safeSetString(stmt, 10, w_osob.getText().trim(), 5);
			stmt.setInt(11, Fun.Str2Int(w_idd.getText()));
			stmt.setInt(12, Fun.Str2Int(w_sifst.getText()));
			stmt.setInt(13, Fun.Str2Int(w_sifpri.getText()));
			stmt.setInt(14, Fun.Str2Int(w_benefs.getText()));
			stmt.setInt(15, Fun.Str2Int(w_nacinisp.getText()));
			stmt.setInt(16, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(17, sifra);
			stmt.executeUpdate();
			stmt.close();
			// After a successful insert the form is cleared and focus goes back to the code, ready
			// for the next type.
			clear_data();
			w_sifvrsat.setValue(null);
			w_sifvrsat.requestFocus();
			poruka.setText("Podaci upisani");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

	public static void main(String[] args, Ug02p03 prnt) {
		Ug02p03_1 frm = new Ug02p03_1(args, prnt);
		frm.setVisible(true);
	}
}
