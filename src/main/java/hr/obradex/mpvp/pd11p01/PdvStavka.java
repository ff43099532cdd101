/*
 * Extends PdvObrazac with what a single numbered VAT item adds: the item number p_redbr, the field
 * w_oj and the comment field w_komentar. The inherited state used here is the connection con, the
 * table name tablica, the row definitions redovi, the amount fields w_iznos, the period and
 * company strings, the flag postoji and the message label poruka. citaj loads an existing row by
 * company and item number and sets postoji. upisi then either updates that row or, with postoji
 * false, inserts one under a number from novi_redbr and remembers it, so a second save updates
 * instead of inserting again.
 */
package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One item of a VAT return of the company for a period: the form PdvObrazac with the item number
 * (args[11]; 0 adds a new item), the unit (Oj, args[9]) and the comment (args[10]); the row is read
 * and written by its number. The item forms Pd01p01_1, Pd11p01_1, Pd41p01_1, Pd51p01_1 and
 * Pd61p01_1 are this form with their own title, table and rows.
 */
public abstract class PdvStavka extends PdvObrazac {

	/** Set in dodatna_polja while PdvObrazac builds the form, so it has no initializer. */
	public int p_redbr;
	JFormattedTextField w_oj;
	JTextField w_komentar;

	/** The form of one VAT return's items: its title, table and rows. */
	protected PdvStavka(String[] args, String naslov, String tablica, String[][] redovi) {
		super(args, naslov, tablica, redovi);
	}

	/** The item number, and the rows of the unit and the comment under the period. */
	void dodatna_polja(JPanel polja, GridBagConstraints c, String[] args) {
		// Indexes past the end of args fall back to "0" or an empty comment, so a short args array
		// opens a new item with Oj 0.
		p_redbr = Fun.Str2Int(args.length > 11 ? args[11] : "0");
		// The pattern ###0 has no grouping, so the value shows as plain digits, e.g. 1205.
		w_oj = new JFormattedTextField(new DecimalFormat("###0"));
		w_oj.setValue(new Integer(Fun.Str2Int(args.length > 9 ? args[9] : "0")));
		w_oj.setColumns(5);
		w_komentar = new JTextField(args.length > 10 ? args[10].trim() : "", 30);
		// c is the layout state shared with PdvObrazac. gridy is advanced before each row so these
		// rows land under the ones already added. gridwidth is reset to 1 at the end so later
		// fields are not stretched.
		c.gridy++;
		c.gridx = 0;
		polja.add(new JLabel(Fun.Convert("Oj")), c);
		c.gridx = 1;
		polja.add(w_oj, c);
		c.gridy++;
		c.gridx = 0;
		polja.add(new JLabel(Fun.Convert("Komentar")), c);
		c.gridx = 1;
		c.gridwidth = 2;
		polja.add(w_komentar, c);
		c.gridwidth = 1;
	}

	/** Fills the fields from the row, where it exists. */
	void citaj() {
		// With either period date missing, or for a new item (number 0), nothing is read and
		// postoji keeps its value.
		if (p_datumod.length() == 0 || p_datumdo.length() == 0) return;
		if (p_redbr == 0) return;
		try {
			PreparedStatement stmt = con.prepareStatement("select * from " + tablica + " where poduzece = ? and redbr = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, p_redbr);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				postoji = true;
				// Each entry of redovi names its two amount columns at positions 1 and 2, which
				// are read into w_iznos[i][0] and w_iznos[i][1]. A null field is skipped.
				for (int i = 0; i < redovi.length; i++)
					for (int k = 0; k < 2; k++)
						if (w_iznos[i][k] != null) w_iznos[i][k].setValue(new Double(Fun.myGetDouble(rs, redovi[i][k + 1])));
				w_oj.setValue(new Integer(Fun.myGetInt(rs, "oj")));
				w_komentar.setText(Fun.myGetString(rs, "komentar").trim());
			} else if (p_redbr > 0) {
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!! "));
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/** Writes the row: changes the one read, or adds it. */
	boolean upisi() {
		try {
			PreparedStatement stmt;
			int n;
			if (postoji) {
				// postavi binds the amount columns starting at index 1 and returns the next free
				// index. The unit, comment, company and number then follow in order, so kolone and
				// postavi must list the columns in the same order.
				stmt = con.prepareStatement("update " + tablica + " set " + kolone(" = ?") + ", oj = ?, komentar = ?" + " where poduzece = ? and redbr = ?");
				n = postavi(stmt, 1);
				stmt.setInt(n++, Fun.Str2Int(w_oj.getText()));
				Fun.safeSetString(stmt, n++, w_komentar.getText().trim(), 250);
				stmt.setInt(n++, Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(n++, p_redbr);
			} else {
				int novi = novi_redbr();
				// Each column name becomes one ?. For a list such as "osn1, por1" this gives "?,
				// ?", so the placeholder count always matches the columns.
				String upitnici = kolone("").replaceAll("[a-z0-9_]+", "?");
				stmt = con.prepareStatement("insert into " + tablica + " (" + kolone("")
						+ ", poduzece, redbr, datumod, datumdo, oj, komentar) values (" + upitnici + ",?,?,?,?,?,?)");
				n = postavi(stmt, 1);
				stmt.setInt(n++, Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(n++, novi);
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumod));
				stmt.setDate(n++, java.sql.Date.valueOf(p_datumdo));
				stmt.setInt(n++, Fun.Str2Int(w_oj.getText()));
				Fun.safeSetString(stmt, n++, w_komentar.getText().trim(), 250);
				// The new number is kept so the form now refers to the saved row.
				p_redbr = novi;
			}
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(postoji ? "Podaci promijenjeni" : "Podaci dodani");
			// postoji is set after the message so the message can still tell an insert from an
			// update. From now on, saves update.
			postoji = true;
			return true;
		} catch (Exception sqle) {
			// On failure postoji is not changed, so after a failed insert the next save tries
			// another insert.
			sqle.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod upisa !!! "));
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * The number of a new item: the company's counter 400 for the year (tbroj), as the other
	 * programs that add VAT items take it, but never one that is taken already; the counter moves
	 * on past it.
	 */
	int novi_redbr() throws Exception {
		int poduzece = Integer.parseInt(p_poduzece.trim());
		int godina = Fun.Str2Int(p_godina);
		// First candidate: one past the highest number in this table for the company, across all
		// periods. For example, a maximum of 17 gives 18.
		PreparedStatement stmt_read = con.prepareStatement(
				"select coalesce(max(redbr), 0) + 1 from " + tablica + " where poduzece = ?");
		stmt_read.setInt(1, poduzece);
		ResultSet rs = stmt_read.executeQuery();
		rs.next();
		int novi = rs.getInt(1);
		rs.close();
		stmt_read.close();
		stmt_read = con.prepareStatement("select broj from tbroj where poduzece = ? and godina = ? and sifdok = 400");
		stmt_read.setInt(1, poduzece);
		stmt_read.setInt(2, godina);
		rs = stmt_read.executeQuery();
		boolean brojac = rs.next();
		// The counter wins where it is higher. With a candidate of 18 and broj 25, the item gets
		// 25 and broj becomes 26. With broj 10, the item gets 18 and broj becomes 19.
		if (brojac) novi = Math.max(novi, rs.getInt("broj"));
		rs.close();
		stmt_read.close();
		// Where the year has no counter row, none is created and the number comes from the table
		// alone.
		if (brojac) {
			PreparedStatement stmt = con.prepareStatement("update tbroj set broj = ? where poduzece = ? and godina = ? and sifdok = 400");
			stmt.setInt(1, novi + 1);
			stmt.setInt(2, poduzece);
			stmt.setInt(3, godina);
			stmt.executeUpdate();
			stmt.close();
		}
		return novi;
	}
}
