/*
 * Reads one asset's name, kind of movement, change date and purchase value from tosa into the
 * form, and on OK writes the three editable values back, then asks the parent list to read again.
 * The constructor builds the fields and calls citaj before prikazi, so the form opens filled.
 * akcija checks the kind of movement, converts the date and commits the amount before the single
 * update, so a bad value stops it with nothing written.
 */
package hr.obradex.os.os05p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tvrpro_os_Combo;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Promjena vrijednosti OSA: the change of one asset of the list Os05p01 (args[7] its code): the kind
 * of movement (a sale or write-off is a kind of 2 or more, which takes the asset off the active
 * lists), the date of the change and the purchase value. The list is read again after the change.
 */
public class Os05p01_2 extends SkForma {

	Os05p01 parent;
	int w_sifosa;
	JLabel w_nazosa = new JLabel(" ");
	JFormattedTextField w_vrpro;
	JFormattedTextField w_datpro;
	JFormattedTextField w_iznosna;

	public Os05p01_2(String[] args, Os05p01 prnt) {
		super(args, "Promjena vrijednosti OSA", "OK");
		parent = prnt;
		w_sifosa = Fun.Str2Int(args[7]);
		w_vrpro = broj(0, 3);
		// Defaults to today; citaj replaces it only when the asset has a date, so an asset without
		// one saves today's date.
		w_datpro = datum(new Date());
		w_iznosna = iznos(0);
		JFormattedTextField w_sifra = broj(w_sifosa, 8);
		w_sifra.setEnabled(false);
		polje("[ifra OSA", w_sifra, w_nazosa);
		polje("Vrsta prometa", w_vrpro, new Tvrpro_os_Combo(w_vrpro, 15, p_poduzece));
		polje("Datum promjene", w_datpro);
		polje("Nabavna vrijednost", w_iznosna);
		citaj();
		prikazi();
	}

	/** Fills the fields with the asset's values. */
	private void citaj() {
		try {
			PreparedStatement ps = con.prepareStatement(
					"select nazosa, vrpro, datpro, iznosna from tosa where poduzece = ? and sifosa = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, w_sifosa);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				w_nazosa.setText(Fun.myGetString(rs, "nazosa").trim());
				w_vrpro.setValue(Long.valueOf(Fun.myGetInt(rs, "vrpro")));
				if (rs.getDate("datpro") != null)
					w_datpro.setValue(new Date(rs.getDate("datpro").getTime()));
				w_iznosna.setValue(Double.valueOf(Fun.myGetDouble(rs, "iznosna")));
			} else {
				poruka.setText(Fun.Convert("OSA ne postoji !"));
				// With no such asset OK stays disabled, so akcija cannot run for this code.
				wok.setEnabled(false);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	protected void akcija() throws Exception {
		long vrpro = broj(w_vrpro);
		// Kinds 0 and 1 are not looked up; a kind of 2 or more must exist in tvrpro_os for the
		// company, or the write stops before the update.
		if (vrpro > 1) {
			PreparedStatement ps = con.prepareStatement("select 1 from tvrpro_os where poduzece = ? and sifpro = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setLong(2, vrpro);
			ResultSet rs = ps.executeQuery();
			boolean ima = rs.next();
			rs.close();
			ps.close();
			if (!ima)
				throw new BMException(Fun.Convert("Vrsta prometa ne postoji !"));
		}
		java.sql.Date datpro = Fun.myTo_Date(datum(w_datpro, "Datum promjene"));
		try {
			// commitEdit turns the typed text into the field's value; without it getValue would
			// return the last committed value, not what the operator typed.
			w_iznosna.commitEdit();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Neispravna nabavna vrijednost"));
		}
		PreparedStatement ps = con.prepareStatement(
				"update tosa set vrpro = ?, datpro = ?, iznosna = ? where poduzece = ? and sifosa = ?");
		ps.setLong(1, vrpro);
		ps.setDate(2, datpro);
		ps.setDouble(3, ((Number) w_iznosna.getValue()).doubleValue());
		ps.setInt(4, Fun.Str2Int(p_poduzece));
		ps.setInt(5, w_sifosa);
		ps.executeUpdate();
		ps.close();
		// A failing refresh of the list is ignored, since the change is already written and the
		// message should still report it.
		try {
			parent.pomrefresh();
		} catch (Exception e1) {
		}
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");
	}

	public static void main(String[] args, Os05p01 prnt) {
		new Os05p01_2(args, prnt);
	}
}
