/*
 * Deletes one tvrprima code through the Od02p12_2 window opened with its fields locked, replacing
 * its save step with a delete.
 */
package hr.obradex.od.od02p12;

import hr.obradex.util.Fun;
import java.awt.Color;
import java.sql.PreparedStatement;

/*   opis : brisanje sifre osobnih primanja i naknada (tvrprima): prozor Od02p12_2 sa zakljucanim
 *          poljima, OK sifru brise. */

public class Od02p12_3 extends Od02p12_2 {

	public Od02p12_3(final String[] args, final Od02p12 prnt) {
		super(args, prnt, "Brisanje šifri osobnih primanja i naknada", "Od02p12_3", true);
	}

	@Override
	protected boolean ins_data() {
		try {
			final PreparedStatement stmt = con.prepareStatement("delete from tvrprima where sifvrpri = ?");
			stmt.setInt(1, Integer.parseInt(w_sifvrpri.getText()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci obrisani"));
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	public static void main(final String args[], final Od02p12 prnt) {

		final Od02p12_3 frm = new Od02p12_3(args, prnt);

		frm.setVisible(true);

	}

}
