/*
 * Maintains the workers or services of the booking plan. New entries are typed into the fields
 * above the list and inserted directly, while deletion opens a separate window that gets the
 * selected code in slot 7 and this list. dodaj() checks the input, the right to add and duplicate
 * codes before the insert, then refreshes the list and clears the fields.
 */
package hr.obradex.ft.ft09p01;

import hr.obradex.sk.SkLista;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Radnici-usluge za terminski plan (f_terminx): {ifra, naziv i status; dodavanje s polja iznad
 * liste, brisanje odabrane (Ft09p01_3, args[7] {ifra).
 */
public class Ft09p01 extends SkLista {

	public JFormattedTextField w_sifra = new JFormattedTextField(new DecimalFormat("#####0"));
	public JTextField w_naziv = new JTextField(30);

	public Ft09p01(String[] args) {
		super(args, "Radnici-usluge za terminski plan", "[ifra", "Naziv", "Status");
		w_sifra.setColumns(6);
		JPanel unos = new JPanel(new FlowLayout(FlowLayout.LEFT));
		unos.add(new JLabel(Fun.Convert("[ifra :")));
		unos.add(w_sifra);
		unos.add(new JLabel("Naziv :"));
		unos.add(w_naziv);
		gore.add(unos);
		gumb("Dodavanje", e -> dodaj());
		gumb("Brisanje", e -> {
			Object s = odabrano(0, "Selektiraj radnika-uslugu za brisanje");
			if (s == null || !autoriziran("Ft09p01_3")) return;
			String[] par = par(9);
			par[7] = s.toString();
			Ft09p01_3.main(par, this);
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(600, 480, 70, 380, 60);
	}

	void dodaj() {
		poruka.setForeground(Color.red);
		int sifra = Fun.Str2Int(w_sifra.getText().trim());
		// A code of 0 or an empty name is rejected before any rights check or database access.
		if (sifra == 0 || w_naziv.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Upi{ite {ifru i naziv"));
			return;
		}
		// The right to add is checked only after the input passes, so input messages come first.
		if (!autoriziran("Ft09p01_1")) return;
		try {
			// Looks up the code within the company; any existing row stops the insert.
			if (!citaj("select 1 from f_terminx where poduzece = ? and sifra = ?", Integer.valueOf(w_poduzece), sifra).isEmpty()) {
				poruka.setText(Fun.Convert("[ifra ") + sifra + Fun.Convert(" ve} postoji"));
				return;
			}
			// New rows always start with status 0, and con is the inherited connection.
			PreparedStatement ps = con.prepareStatement("insert into f_terminx (poduzece, sifra, naziv, status) values (?,?,?,0)");
			ps.setInt(1, Integer.parseInt(w_poduzece));
			ps.setInt(2, sifra);
			ps.setString(3, w_naziv.getText().trim());
			ps.executeUpdate();
			ps.close();
			osvjezi();
			// The fields are cleared only after a successful insert, so a failed one keeps the
			// input for correction.
			w_sifra.setValue(null);
			w_naziv.setText("");
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
		} catch (Exception ex) {
			ex.printStackTrace();
			// String.valueOf turns a null exception message into text, so the label never gets
			// null.
			poruka.setText(String.valueOf(ex.getMessage()));
		}
	}

	public Vector getFileStats() {
		return citaj("select sifra, naziv, status from f_terminx where poduzece = ? order by sifra", Integer.valueOf(w_poduzece));
	}

	/**
	 * The delete window receives this list, and this method lets it reload the list.
	 */
	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Ft09p01(args);
	}
}
