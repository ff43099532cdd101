/*
 * Maintains the tkase rows of one company (args[0]) and one shop (args[3]) in a window with a
 * read-only table above an edit form. getFileStats loads the rows into the table model. Selecting
 * a row reads that till back into the form through citaj, and upis or brisi write the form to the
 * database and then reload the table through pomrefresh. Every statement uses the connection from
 * IniXml and is keyed by poduzece, siftrg and sifkasa.
 */
package hr.obradex.mpvp.diona.di01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Konfiguracija kase: the tills of the shop (tkase): each till's number and name, the database of
 * the till (path, the JDBC URL; username, pass), its local folder, and which one is the master
 * till that the actions and prices are sent to. A till is written (added or changed) or deleted.
 */
public class Di01p04 extends MyJFrame {

	public String w_prghelp = "Di01p04";
	public String helpDirectory = "";
	/**
	 * Taken from IniXml.getConnection() and shared by every query and update in this window.
	 */
	public Connection con;

	/**
	 * Kept as the argument strings and parsed on each use by poduzece() and trgovina().
	 */
	public String w_poduzece = "0";
	public String w_trgovina = "0";

	protected JLabel poruka;
	public JTable jt;
	/**
	 * The model is rebuilt from getFileStats on every refresh; vnames is reused so the column
	 * headings stay.
	 */
	DefaultTableModel _model;
	Vector vnames = new Vector();

	public JFormattedTextField w_sifkasa;
	public JTextField w_naziv;
	public JTextField w_path;
	public JTextField w_path_local;
	public JTextField w_username;
	public JTextField w_pass;
	public JCheckBox b_master;

	public Di01p04(String[] args) {
		super.setTitle(Fun.Convert("Konfiguracija kase"));
		w_poduzece = args[0];
		// args must have at least four entries; indexes 1 and 2 are not used here.
		w_trgovina = args[3];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		// Six headings, matching the six values each row vector from getFileStats holds.
		String[] naslovi = { "Kasa", "Naziv", "Baza (path)", "Lokalno", "Korisnik", "Glavna" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		_model = new DefaultTableModel(getFileStats(), vnames) {
			// No cell can be edited in the table; all changes go through the form and the buttons.
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt = new JTable(_model);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				// Skips events fired while the selection is still changing and the -1 that comes
				// when the selection is cleared, for example after the model is reloaded.
				if (e.getValueIsAdjusting() || yk < 0) return;
				// Column 0 holds sifkasa as a string, so it is turned back into an int to read the
				// full row.
				citaj(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			}
		});
		// The pattern accepts whole numbers without grouping; the field starts at 1.
		w_sifkasa = new JFormattedTextField(new DecimalFormat("####0"));
		w_sifkasa.setValue(new Integer(1));
		w_naziv = new JTextField(20);
		w_path = new JTextField(30);
		w_path_local = new JTextField(30);
		w_username = new JTextField(15);
		w_pass = new JTextField(15);
		b_master = new JCheckBox(Fun.Convert("Glavna kasa"));
		// Zero rows and four columns: two label-and-field pairs on each line, with the check box
		// alone on the last line.
		JPanel polja = new JPanel(new GridLayout(0, 4, 4, 2));
		polja.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Kasa")));
		polja.add(new JLabel(Fun.Convert("Broj kase")));
		polja.add(w_sifkasa);
		polja.add(new JLabel(Fun.Convert("Naziv")));
		polja.add(w_naziv);
		polja.add(new JLabel(Fun.Convert("Baza kase (JDBC)")));
		polja.add(w_path);
		polja.add(new JLabel(Fun.Convert("Lokalna mapa")));
		polja.add(w_path_local);
		polja.add(new JLabel(Fun.Convert("Korisnik")));
		polja.add(w_username);
		polja.add(new JLabel(Fun.Convert("Lozinka")));
		polja.add(w_pass);
		polja.add(b_master);

		JButton wupis = new JButton(Fun.Convert("Upis"));
		wupis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upis();
			}
		});
		JButton wbrisi = new JButton(Fun.Convert("Brisanje"));
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel gumbi = new JPanel();
		gumbi.add(wupis);
		gumbi.add(wbrisi);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(polja, BorderLayout.NORTH);
		dno.add(poruka, BorderLayout.CENTER);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(900, 520);
		Fun.center(this);
	}

	int poduzece() {
		// Integer.parseInt throws on a blank or non-numeric argument; every caller runs inside a
		// catch.
		return Integer.parseInt(w_poduzece.trim());
	}

	int trgovina() {
		return Integer.parseInt(w_trgovina.trim());
	}

	/**
	 * When no row matches, the form keeps its previous contents.
	 */
	void citaj(int sifkasa) {
		try {
			PreparedStatement stmt = con.prepareStatement("select * from tkase where poduzece = ? and siftrg = ? and sifkasa = ?");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, trgovina());
			stmt.setInt(3, sifkasa);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				w_sifkasa.setValue(new Integer(sifkasa));
				w_naziv.setText(Fun.myGetString(rs, "naziv_kase").trim());
				w_path.setText(Fun.myGetString(rs, "path").trim());
				w_path_local.setText(Fun.myGetString(rs, "path_local").trim());
				w_username.setText(Fun.myGetString(rs, "username").trim());
				w_pass.setText(Fun.myGetString(rs, "pass").trim());
				// Only the value 1 ticks the box; any other value leaves it clear.
				b_master.setSelected(Fun.myGetInt(rs, "master") == 1);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	/** Writes the till (adds it or changes it); a number and a name are required. */
	public boolean upis() {
		poruka.setForeground(Color.red);
		// A till number of 0 or less is refused before any database work.
		int sifkasa = Fun.Str2Int(w_sifkasa.getText());
		if (sifkasa <= 0) {
			poruka.setText(Fun.Convert("Unos broja kase je obavezan !!! "));
			return false;
		}
		if (w_naziv.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos naziva kase je obavezan !!! "));
			return false;
		}
		try {
			// Tries an update first; both this update and the insert below list their parameters
			// in the same order, so postavi fills either one.
			PreparedStatement stmt = con.prepareStatement("update tkase set naziv_kase = ?, path = ?, path_local = ?, username = ?, pass = ?,"
					+ " master = ? where poduzece = ? and siftrg = ? and sifkasa = ?");
			postavi(stmt, sifkasa);
			int n = stmt.executeUpdate();
			stmt.close();
			// No row changed means the till is new; for example till 5 in a shop without it
			// updates 0 rows and is then inserted.
			if (n == 0) {
				stmt = con.prepareStatement("insert into tkase (naziv_kase, path, path_local, username, pass, master, poduzece, siftrg, sifkasa)"
						+ " values (?,?,?,?,?,?,?,?,?)");
				postavi(stmt, sifkasa);
				stmt.executeUpdate();
				stmt.close();
			}
			pomrefresh();
			poruka.setForeground(Color.green.darker());
			// n keeps the update count, so 0 here reports that a row was added.
			poruka.setText(n == 0 ? "Podaci dodani" : "Podaci promijenjeni");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	/**
	 * Parameters 1 to 5 are the texts, each passed with its length limit (100, 250, 250, 50, 50);
	 * 6 is the master flag as 1 or 0, and 7 to 9 are the key.
	 */
	void postavi(PreparedStatement stmt, int sifkasa) throws Exception {
		Fun.safeSetString(stmt, 1, w_naziv.getText().trim(), 100);
		Fun.safeSetString(stmt, 2, w_path.getText().trim(), 250);
		Fun.safeSetString(stmt, 3, w_path_local.getText().trim(), 250);
		Fun.safeSetString(stmt, 4, w_username.getText().trim(), 50);
		Fun.safeSetString(stmt, 5, w_pass.getText().trim(), 50);
		stmt.setInt(6, b_master.isSelected() ? 1 : 0);
		stmt.setInt(7, poduzece());
		stmt.setInt(8, trgovina());
		stmt.setInt(9, sifkasa);
	}

	/**
	 * Deletes the till whose number is in the form field, whichever row is selected; a count of 0
	 * reports that it does not exist.
	 */
	boolean brisi() {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from tkase where poduzece = ? and siftrg = ? and sifkasa = ?");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, trgovina());
			stmt.setInt(3, Fun.Str2Int(w_sifkasa.getText()));
			int n = stmt.executeUpdate();
			stmt.close();
			pomrefresh();
			poruka.setForeground(n > 0 ? Color.green.darker() : Color.red);
			poruka.setText(Fun.Convert(n > 0 ? "Kasa obrisana" : "Kasa ne postoji !!! "));
			return n > 0;
		} catch (Exception sqle) {
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	/**
	 * One vector per row in sifkasa order; master 1 shows as "DA" and anything else as an empty
	 * cell. On an error the rows read so far are returned.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select sifkasa, naziv_kase, path, path_local, username, master from tkase"
					+ " where poduzece = ? and siftrg = ? order by sifkasa");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, trgovina());
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "sifkasa")));
				red.add(Fun.myGetString(rs, "naziv_kase").trim());
				red.add(Fun.myGetString(rs, "path").trim());
				red.add(Fun.myGetString(rs, "path_local").trim());
				red.add(Fun.myGetString(rs, "username").trim());
				red.add(Fun.myGetInt(rs, "master") == 1 ? "DA" : "");
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public void pomrefresh() {
		// Replaces all rows, which also clears the table selection.
		_model.setDataVector(getFileStats(), vnames);
	}

	public static void main(String[] args) {
		try {
			Di01p04 tf = new Di01p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
