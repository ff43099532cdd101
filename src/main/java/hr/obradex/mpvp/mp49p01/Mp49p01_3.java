/*
 * Deletes one vehicle from tvozilo. The constructor fills the inherited read-only form from the
 * vehicle code in par[7]. Ok runs brisi() only after a yes in the confirmation dialog.
 */
package hr.obradex.mpvp.mp49p01;

import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;

/** Brisanje vozila par[7] (tvozilo): podaci vozila kao Mp49p01_1 samo za citanje, Ok brise uz potvrdu. */
public class Mp49p01_3 extends Mp49p01_1 {
	private static final long serialVersionUID = 1L;

	public Mp49p01_3(String[] par, Mp49p01 popis) {
		super("Brisanje vozila", "Mp49p01_3", par, popis);
		citaj(par[7]);
		gumb("Ok", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Short-circuit order: nothing is deleted without a yes, and the window stays open
				// when brisi() returns false.
				if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati vozilo ?")) && brisi()) dispose();
			}
		});
	}

	public boolean brisi() {
		try {
			PreparedStatement st = con.prepareStatement("delete from tvozilo where poduzece = ? and sifvoz = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setLong(2, vrijednost(w_sifvoz));
			// 0 rows means no row matched the company and vehicle code; it is shown as an error
			// and brisi() returns false.
			int n = st.executeUpdate();
			st.close();
			if (popis != null) popis.pomrefresh();
			poruka(n > 0 ? "Vozilo obrisano" : "Vozilo ne postoji", n == 0);
			return n > 0;
		} catch (Exception e) {
			e.printStackTrace();
			poruka("Gre{ka: " + e.getMessage(), true);
			return false;
		}
	}

	public static void main(String[] par, Mp49p01 popis) {
		new Mp49p01_3(par, popis).prikazi();
	}
}
