/*
 * Edits one prescription in trecept for a line of a veterinary invoice and hands the saved values
 * back to the caller. The constructor reads article, customer and prescription number from par,
 * builds the fields with the Mp30Forma helpers and, for an existing number, preloads them with
 * citaj. Ok calls spremi, which validates the input, then inserts under the next free number for
 * the company and year or updates the existing row. It then fills result and the invoice's
 * trecept_broj_recepta, and the window closes only when saving succeeds.
 */
package hr.obradex.mpvp.mp41p02f;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Unos recepta za stavku veterinarskog racuna (iz Mp41p02f_1): datum recepta, tko je lijek
 * propisao, zivotinja i opis, za artikal par[7] i kupca par[8]. Postojeci recept (par[9] > 0) se
 * mijenja, inace dobiva sljedeci broj godine. Recept se upisuje u trecept, a broj recepta vraca u
 * result[3] (result[0] datum, [1] propisao, [2] zivotinja, [4] opis).
 */
public class Mp41p02f_rec1 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	String[] result;
	Mp41p02f_1 racun;
	/**
	 * A value of 0 or less means a new prescription; spremi replaces it with the assigned number.
	 */
	int broj_rec;
	String sifart, sifpart;
	JFormattedTextField w_broj, w_datum, w_propisao, w_zivotinja, w_opis;

	public Mp41p02f_rec1(String[] par, String[] result, Mp41p02f_1 racun) {
		super("Recept", "Mp41p02f_rec1", par);
		this.result = result;
		this.racun = racun;
		sifart = par[7].trim();
		sifpart = par[8].trim();
		broj_rec = Fun.Str2Int(par[9].trim());
		w_broj = broj("Broj recepta", broj_rec, 8);
		// Display only; a new prescription shows 0 until it is saved.
		w_broj.setEditable(false);
		w_datum = datum("Datum recepta", new Date());
		w_propisao = tekst("Lijek propisao", "", 25);
		w_zivotinja = tekst(Fun.Convert("@ivotinja"), "", 25);
		w_opis = tekst("Opis", "", 30);
		citaj();
		gumb("Ok", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (spremi()) dispose();
			}
		});
	}

	/** Podaci postojeceg recepta. */
	void citaj() {
		// A new prescription has nothing to load and keeps the defaults, with today's date.
		if (broj_rec <= 0) return;
		try {
			PreparedStatement st = con.prepareStatement("select dat_recept, ljek_propisao, zivotinja, opis from trecept"
					+ " where poduzece = ? and godina = ? and broj_rec = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_godina));
			st.setInt(3, broj_rec);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				// A null date in the row keeps today's default.
				if (rs.getDate(1) != null) w_datum.setValue(rs.getDate(1));
				w_propisao.setValue(Fun.myGetString(rs, 2).trim());
				w_zivotinja.setValue(Fun.myGetString(rs, 3).trim());
				w_opis.setValue(Fun.myGetString(rs, 4).trim());
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			// A read error is only printed, and the form stays with its defaults.
			e.printStackTrace();
		}
	}

	public boolean spremi() {
		java.sql.Date datum = Fun.myTo_Date(w_datum.getText());
		// Date and prescriber are required; animal and description may be empty.
		if (datum == null || w_propisao.getText().trim().length() == 0) {
			poruka("Upi{ite datum recepta i tko je lijek propisao !", true);
			return false;
		}
		// Restored if saving fails, so a failed insert is retried as a new prescription.
		int stari = broj_rec;
		try {
			int pod = Fun.Str2Int(p_poduzece), god = Fun.Str2Int(p_godina);
			PreparedStatement st;
			if (broj_rec <= 0) {
				// The next number is the highest for the company and year plus one, or 1 for the
				// first; for example a maximum of 41 gives 42.
				st = con.prepareStatement("select coalesce(max(broj_rec), 0) + 1 from trecept where poduzece = ? and godina = ?");
				st.setInt(1, pod);
				st.setInt(2, god);
				ResultSet rs = st.executeQuery();
				rs.next();
				broj_rec = rs.getInt(1);
				rs.close();
				st.close();
				st = con.prepareStatement("insert into trecept (dat_recept, ljek_propisao, zivotinja, opis, sifart, sifpart,"
						+ " siftrg, poduzece, godina, broj_rec) values (?,?,?,?,?,?,?,?,?,?)");
			} else {
				st = con.prepareStatement("update trecept set dat_recept = ?, ljek_propisao = ?, zivotinja = ?, opis = ?,"
						+ " sifart = ?, sifpart = ?, siftrg = ? where poduzece = ? and godina = ? and broj_rec = ?");
			}
			// The insert and the update list their columns in the same order, so one set of
			// bindings serves both; in the update the last three are the key.
			st.setDate(1, datum);
			st.setString(2, w_propisao.getText().trim());
			st.setString(3, w_zivotinja.getText().trim());
			st.setString(4, w_opis.getText().trim());
			st.setInt(5, Fun.Str2Int(sifart));
			st.setInt(6, Fun.Str2Int(sifpart));
			st.setInt(7, Fun.Str2Int(p_trgovina));
			st.setInt(8, pod);
			st.setInt(9, god);
			st.setInt(10, broj_rec);
			st.executeUpdate();
			st.close();
			// result must have at least five elements; the caller reads the prescription number
			// from result[3].
			result[0] = w_datum.getText();
			result[1] = w_propisao.getText().trim();
			result[2] = w_zivotinja.getText().trim();
			result[3] = String.valueOf(broj_rec);
			result[4] = w_opis.getText().trim();
			// racun may be null when the form is opened without an invoice.
			if (racun != null) racun.trecept_broj_recepta = broj_rec;
			w_broj.setValue(new Long(broj_rec));
			poruka("Recept " + broj_rec + " upisan", false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			broj_rec = stari;
			poruka("Gre{ka kod upisa recepta: " + e.getMessage(), true);
			return false;
		}
	}

	public static void main(String[] par, String[] result, Mp41p02f_1 racun) {
		new Mp41p02f_rec1(par, result, racun).prikazi();
	}
}
