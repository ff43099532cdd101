package hr.obradex.ok.ok30p03;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;

/**
 * Unos uplata za primitke - GASTRO: the payments of the catering income of the year by its link to
 * the journal (tizdas_ok, which the income document Ok30p01_101 prints): drinks and food paid in
 * cash and through the bank, and their totals by way of payment.
 */
public class Ok30p03 extends OsSifarnik {

	public Ok30p03(String[] args) {
		super(args, "Unos uplata za primitke - GASTRO", "tizdas_ok", 1,
				new String[] { "veza", "picegot", "hragot", "piceziro", "hraziro", "ukugot", "ukuziro" }, "niiiiii",
				new String[] { "Veza", "Pi}e gotovina", "Hrana gotovina", "Pi}e `iro", "Hrana `iro", "Ukupno gotovina",
						"Ukupno `iro" });
		fiksno("godina", Integer.valueOf(Fun.Str2Int(w_godina)));
		// The two totals are computed after each write, so they cannot be typed.
		polja[5].setEditable(false);
		polja[6].setEditable(false);
		prikazi(860, 520, 80, 110, 110, 110, 110, 120, 120);
	}

	/** Writes the payments, then their totals by way of payment. */
	protected void upis() {
		super.upis();
		// super.upis marks success with the green message; after any other outcome the totals are
		// not touched.
		if (!poruka.getForeground().equals(Color.green.darker()))
			return;
		try {
			// Nulls count as 0: picegot 100 with hragot null gives ukugot 100.
			PreparedStatement ps = con.prepareStatement("update tizdas_ok set ukugot = coalesce(picegot, 0) + coalesce(hragot, 0),"
					+ " ukuziro = coalesce(piceziro, 0) + coalesce(hraziro, 0) where poduzece = ? and godina = ? and veza = ?");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			// Only the digits of the link are bound.
			ps.setLong(3, Fun.Str2Long(polja[0].getText().replaceAll("[^0-9]", "")));
			ps.executeUpdate();
			ps.close();
			osvjezi();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	public static void main(String[] args) {
		new Ok30p03(args);
	}
}
