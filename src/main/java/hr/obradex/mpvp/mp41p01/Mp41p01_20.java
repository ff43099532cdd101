/*
 * Closes a store day with a Z report inside one transaction. It takes the next Z number for the
 * company, year and store, and stamps it on the items and head rows of that day's receipts that
 * have none. It commits only if at least one receipt was stamped, then prints the report through
 * Mp41p01_11 with the Z number as the eleventh argument. Any failure rolls back, and auto-commit
 * is restored afterwards.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Z obracun: zatvara dan trgovine. Racuni dana bez Z obracuna (broobr 0) dobivaju sljedeci broj Z
 * obracuna trgovine i godine, u glavi i stavkama, pa se Z obracun ispisuje (Mp41p01_11).
 */
public class Mp41p01_20 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	JFormattedTextField w_datum;
	/**
	 * The last assigned Z number, reset to 0 when the day had nothing to close.
	 */
	public int z = 0;

	public Mp41p01_20(String[] args) {
		super("Z obra~un", "Mp41p01_20", args);
		w_datum = datum("Datum", new Date());
		gumb("Z obra~un", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zakljuci();
			}
		});
	}

	public void zakljuci() {
		java.sql.Date dan = Fun.myTo_Date(w_datum.getText());
		if (dan == null) {
			poruka("Upi{ite datum !", true);
			return;
		}
		if (!Fun.DaNeDialog(null, Fun.Convert("Zaklju~iti dan " + w_datum.getText() + " Z obra~unom ?"))) return;
		try {
			con.setAutoCommit(false);
			// The next number is max + 1 over the whole year and store, regardless of day, e.g.
			// earlier Z reports 1 to 4 give 5, and none gives 1.
			PreparedStatement st = con.prepareStatement("select coalesce(max(broobr), 0) + 1 from tizdgla_mp"
					+ " where poduzece = ? and godizd = ? and sifskla = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_godina));
			st.setInt(3, Fun.Str2Int(p_trgovina));
			ResultSet rs = st.executeQuery();
			rs.next();
			z = rs.getInt(1);
			rs.close();
			st.close();
			int racuna = 0;
			// stavke prije glava: uvjet stavaka je glava jos bez Z obracuna
			for (String t : new String[] { "tizdsta_mp", "tizdgla_mp" }) {
				st = con.prepareStatement("update " + t + " set broobr = ? where poduzece = ? and godizd = ? and sifskla = ?"
						+ " and coalesce(broobr, 0) = 0 and brojizd in (select brojizd from tizdgla_mp where poduzece = ?"
						+ " and godizd = ? and sifskla = ? and datizd = ? and coalesce(broobr, 0) = 0)");
				st.setInt(1, z);
				// Parameters 2 to 4 filter the updated table and 5 to 7 the subquery of heads, so
				// the same company, year and store are set twice. Parameter 8 is the day.
				for (int i = 0; i < 2; i++) {
					st.setInt(2 + 3 * i, Fun.Str2Int(p_poduzece));
					st.setInt(3 + 3 * i, Fun.Str2Int(p_godina));
					st.setInt(4 + 3 * i, Fun.Str2Int(p_trgovina));
				}
				st.setDate(8, dan);
				int n = st.executeUpdate();
				// Only the head count is kept as the number of receipts; the number of updated
				// items is not reported.
				if (t.equals("tizdgla_mp")) racuna = n;
				st.close();
			}
			// The rollback also undoes any item rows already stamped in this transaction.
			if (racuna == 0) {
				con.rollback();
				z = 0;
				poruka("Nema ra~una bez Z obra~una za taj dan", true);
				return;
			}
			con.commit();
			Mp41p01_11.main(new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					w_datum.getText(), "0", "", String.valueOf(z) });
			poruka("Z obra~un " + z + ": ra~una " + racuna, false);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			poruka("Gre{ka kod Z obra~una: " + e.getMessage(), true);
		} finally {
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
	}

	public static void main(String[] args) {
		new Mp41p01_20(args).prikazi();
	}
}
