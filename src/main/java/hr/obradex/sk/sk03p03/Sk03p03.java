/*
 * Shows the current company's posting indicators from tindik_sk and lets the user add, change or
 * delete them. Add and change both open Sk03p03_2 with an eight-slot parameter array and pass this
 * window along. Delete runs its own SQL here, after the user confirms.
 */
package hr.obradex.sk.sk03p03;

import hr.obradex.sk.SkLista;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.util.Vector;

/**
 * Indikatori knji`enja VP/URA u SK: the indicators (tindik_sk) that say to which customer or
 * supplier account (kuna and foreign currency) and interest type the wholesale invoices and the
 * incoming invoices are posted. Adding and changing are Sk03p03_2, which refreshes this list.
 */
public class Sk03p03 extends SkLista {

	public Sk03p03(String[] args) {
		super(args, "Indikatori knji`enja VP/URA u SK", "Indikator", "Oznaka", "Konto kn", "Konto dev", "Kamata");
		final Sk03p03 tf = this;
		gumb("Dodavanje", e -> {
			if (autoriziran("Sk03p03_2")) {
				String[] par = par(8);
				// Slot 7 is "0" here, but the change action puts the selected indicator in it.
				// That slot is the only difference between the two calls to Sk03p03_2.
				par[7] = "0";
				Sk03p03_2.main(par, tf);
			}
		});
		gumb("Ispravak", e -> {
			Object indik = odabrano(0, "Selektiraj indikator za ispravak");
			if (indik != null && autoriziran("Sk03p03_2")) {
				String[] par = par(8);
				par[7] = indik.toString();
				Sk03p03_2.main(par, tf);
			}
		});
		gumb("Brisanje", e -> {
			Object indik = odabrano(0, "Selektiraj indikator za brisanje");
			// The checks short-circuit: the confirmation dialog appears only after a row is
			// selected and the user is authorized.
			if (indik != null && autoriziran("Sk03p03_2") && Fun.DaNeDialog(tf, Fun.Convert("@eli{ li obrisati indikator " + indik + "?"))) {
				try {
					PreparedStatement ps = con.prepareStatement("delete from tindik_sk where poduzece = ? and indik = ?");
					ps.setInt(1, Integer.parseInt(w_poduzece));
					// The column 0 value is cast to Number. A value of any other type throws, and
					// the catch below shows the message.
					ps.setInt(2, ((Number) indik).intValue());
					ps.executeUpdate();
					ps.close();
					// The list is reloaded before the message is set, so the deleted row is
					// already gone when the user sees the message.
					pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani !"));
				} catch (Exception ep) {
					ep.printStackTrace();
					// String.valueOf shows "null" instead of failing when the exception has no
					// message.
					poruka.setText(String.valueOf(ep.getMessage()));
				}
			}
		});
		gumb("Osvje`i", e -> pomrefresh());
		prikazi(620, 450, 80, 70, 120, 120, 70);
	}

	public Vector getFileStats() {
		// Rows are sorted by indicator, and column 0 holds the indicator that the change and
		// delete actions read.
		return citaj("select indik, oznaka, kontokn, kontodev, kam from tindik_sk where poduzece = ? order by indik",
				Integer.valueOf(w_poduzece));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Sk03p03(args);
	}
}
