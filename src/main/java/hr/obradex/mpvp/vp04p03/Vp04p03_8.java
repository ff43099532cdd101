package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Brisanje radnog naloga iz forme naloga (gumb Brisi): nakon potvrde bri{e stavke (tnalsta_vp),
 * glavu (tnalgla_vp) i CT zahtjev naloga (tbook) u jednoj transakciji, pa zatvara formu kao
 * njezin izlaz. Parametri: 0-6 sesija, 7 skladi{te, 8 broj naloga.
 */
public class Vp04p03_8 {

	public static void main(String[] args, Object prnt) {
		Window w = prnt instanceof Window ? (Window) prnt : null;
		int pod = Fun.Str2Int(args[0]), god = Fun.Str2Int(args[4]), skl = Fun.Str2Int(args[7]), broj = Fun.Str2Int(args[8]);
		// Declining returns before any database access.
		if (!Fun.DaNeDialog(w, Fun.Convert("Obrisati radni nalog broj " + broj + " ?"))) return;
		Connection con = IniXml.getConnection();
		try {
			// One transaction: items, header and CT entry are deleted together or not at all.
			con.setAutoCommit(false);
			// Items go before the header; tbook matches the order number on red_br instead of
			// brojizd.
			String[][] t = { { "tnalsta_vp", "godizd", "brojizd" }, { "tnalgla_vp", "godizd", "brojizd" }, { "tbook", "godizd", "red_br" } };
			for (String[] x : t) {
				PreparedStatement ps = con.prepareStatement("delete from " + x[0] + " where poduzece = ? and " + x[1] + " = ? and sifskla = ? and " + x[2] + " = ?");
				ps.setInt(1, pod);
				ps.setInt(2, god);
				ps.setInt(3, skl);
				ps.setInt(4, broj);
				ps.executeUpdate();
				ps.close();
			}
			con.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			Fun.ErrDialog(w, e.getMessage());
			// On failure the form stays open and nothing is reported as deleted.
			return;
		} finally {
			try {
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
		}
		Fun.MsgDialog(w, Fun.Convert("Radni nalog " + broj + " obrisan"));
		if (w != null) {
			// WINDOW_CLOSING runs the form's own close handling before it is disposed.
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			w.dispose();
		}
	}
}
