/*
 * Shows the rows of one posting scheme in a read-only table and edits them through seven fields
 * below it. The constructor opens its own database connection from the settings, loads the rows
 * with refresh and wires the buttons; selecting a table row copies columns 1 to 7 into the fields
 * in the order polja returns them. Add and change both go through spremi, while delete runs its
 * own statement; each ends in refresh, which also calls Vp80p01.pomrefresh. The two copy buttons
 * open their windows only while prazna finds the table empty. Closing, directly or through Izlaz,
 * closes the connection and disposes the frame.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Retci sheme knjiženja: the rows of one IRA posting scheme (tshema_gk, ozkni = 2): the account,
 * the side (1 duguje, 2 potražuje), the formula over the columns of the book IRA, the cost
 * centre and the source. Rows are added, changed and deleted here, or copied from another scheme
 * of this year (Vp80p01_4) or of the last year (Vp80p01_7).
 */
public class Vp80p01_1 extends MyJFrame {

	public String w_prghelp = "Vp80p01_1";
	/**
	 * Opened in the constructor and closed only by the window-closing listener; every statement in
	 * this class uses it.
	 */
	public Connection con;
	/**
	 * Kept whole so the copy windows receive the same arguments, scheme code and name included.
	 */
	public String[] f_args;
	public String w_poduzece = "0";
	public String w_godina = "0";
	/**
	 * Scheme code from args[7]; together with the company (args[0]) and year (args[4]) it selects
	 * the rows in every statement.
	 */
	public int    w_sifras = 0;
	/**
	 * Written into the nazivs column of every row that is saved.
	 */
	public String w_nazivs = "";

	public JLabel poruka;
	public JTable jt;
	public JFormattedTextField w_konto, w_oznaka, w_formula, w_dali_rj, w_rj, w_dali_izvor, w_sifizvor;
	public JButton JB_dodaj, JB_ispravi, JB_brisi, JB_kopija, JB_kopija_g, JB_izlaz;
	/**
	 * Column headers, reused on every setDataVector call.
	 */
	Vector vnames;
	/**
	 * Cells are never edited in place; changes go only through the fields and buttons.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	Vp80p01 parent;
	Vp80p01_1 f1;

	/** args: the session values, 7 the scheme code, 8 its name. */
	public Vp80p01_1(String[] args, Vp80p01 prnt) {
		f1 = this;
		parent = prnt;
		f_args = args;
		w_poduzece = args[0];
		w_godina = args[4];
		// args must hold at least nine values.
		w_sifras = Fun.Str2Int(args[7]);
		w_nazivs = args[8].trim();
		super.setTitle(Fun.Convert("Shema knji`enja ") + w_sifras + " - " + w_nazivs);
		try {
			IniXml.IniXml();
			// The driver class and connection settings come from the settings file; a failure
			// leaves con null and is only printed, so later statements fail into their own catch
			// blocks.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Errors on close are ignored so that dispose always runs.
				try {con.close();} catch (Exception e1) {}
				dispose();
			}
		});

		vnames = new Vector();
		String[] nazivi = {"Red.br.", "Konto", "Oznaka", "Formula", "Da li RJ", "RJ", "Da li izvor", "Izvor"};
		for (int i = 0; i < nazivi.length; i++) vnames.add(nazivi[i]);
		jt = new JTable(_model);
		// Runs before the fields below exist; this works because refresh touches only the model
		// and the selection listener is not attached yet.
		refresh();
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				// getSelectedRow returns -1 when no row is selected.
				if (yk < 0) return;
				JFormattedTextField[] f = polja();
				// Column i + 1 feeds field i, skipping redbr in column 0; this holds only while
				// polja and the select in refresh list the columns in the same order.
				for (int i = 0; i < f.length; i++) f[i].setText(jt.getValueAt(yk, i + 1).toString());
			}
		});

		// Integer-only format for the side, the flags, the cost centre and the source; the account
		// and the formula take free text.
		DecimalFormat f_broj = new DecimalFormat("#####0");
		w_konto = new JFormattedTextField();
		w_konto.setColumns(10);
		w_oznaka = new JFormattedTextField(f_broj);
		w_oznaka.setColumns(2);
		w_formula = new JFormattedTextField();
		w_formula.setColumns(25);
		w_dali_rj = new JFormattedTextField(f_broj);
		w_dali_rj.setColumns(2);
		w_rj = new JFormattedTextField(f_broj);
		w_rj.setColumns(4);
		w_dali_izvor = new JFormattedTextField(f_broj);
		w_dali_izvor.setColumns(2);
		w_sifizvor = new JFormattedTextField(f_broj);
		w_sifizvor.setColumns(4);
		w_oznaka.setToolTipText("1 - duguje, 2 - potra\u017Euje");
		w_formula.setToolTipText(Fun.Convert("Stupci knjige IRA, npr. t25osnov ili iznos"));
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 4;
		c.anchor = GridBagConstraints.WEST;
		Object[] red = {"Konto", w_konto, "Oznaka", w_oznaka, "Formula", w_formula,
				"Da li RJ", w_dali_rj, "RJ", w_rj, "Da li izvor", w_dali_izvor, "Izvor", w_sifizvor};
		// Places label and field pairs, three pairs per grid row: pair n goes to column (n % 3) *
		// 2 and row n / 3, so Formula (i = 4) lands at column 4 of row 0 and Izvor (i = 12) at
		// column 0 of row 2.
		for (int i = 0; i < red.length; i += 2) {
			c.gridx = (i / 2) % 3 * 2; c.gridy = i / 6;
			polja.add(new JLabel((String) red[i]), c);
			c.gridx++;
			polja.add((java.awt.Component) red[i + 1], c);
		}

		JB_dodaj = new JButton("Dodaj redak");          JB_dodaj.setMnemonic(KeyEvent.VK_D);
		JB_ispravi = new JButton("Ispravak");           JB_ispravi.setMnemonic(KeyEvent.VK_A);
		JB_brisi = new JButton("Brisanje");             JB_brisi.setMnemonic(KeyEvent.VK_B);
		JB_kopija = new JButton("Kopiranje iz sheme");  JB_kopija.setMnemonic(KeyEvent.VK_K);
		JB_kopija_g = new JButton(Fun.Convert("Iz pro{le godine")); JB_kopija_g.setMnemonic(KeyEvent.VK_P);
		JB_izlaz = new JButton("Izlaz");                JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JB_dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi(0);
			}
		});
		JB_ispravi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Odaberite redak"));
					return;
				}
				// Column 0 holds redbr; passing it to spremi turns the save into an update of that
				// row.
				spremi(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Odaberite redak"));
					return;
				}
				try {
					// Removes one row by its redbr; the other rows keep their numbers, so gaps
					// remain.
					PreparedStatement st = con.prepareStatement(
							"delete from tshema_gk where poduzece = ? and godina = ? and ozkni = '2' and sifras = ? and redbr = ?");
					st.setInt(1, Fun.Str2Int(w_poduzece));
					st.setInt(2, Fun.Str2Int(w_godina));
					st.setInt(3, w_sifras);
					st.setInt(4, Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
					st.executeUpdate();
					st.close();
					poruka.setText(" ");
				} catch (Exception ex) {
					ex.printStackTrace();
					poruka.setText(ex.getMessage());
				}
				// Reloads after success and failure alike, so the table matches the database.
				refresh();
			}
		});
		JB_kopija.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A copy is allowed only into an empty scheme; this window is handed along to the
				// copy window.
				if (prazna()) Vp80p01_4.main(f_args, f1);
			}
		});
		JB_kopija_g.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (prazna()) Vp80p01_7.main(f_args, f1);
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends WINDOW_CLOSING so that Izlaz closes the connection through the same
				// listener as the title-bar button.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(JB_dodaj);
		gumbi.add(JB_ispravi);
		gumbi.add(JB_brisi);
		gumbi.add(JB_kopija);
		gumbi.add(JB_kopija_g);
		gumbi.add(JB_izlaz);

		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(polja, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.CENTER);
		dolje.add(poruka, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(820, 460);
		Fun.center(this);
	}

	/**
	 * The order matches table columns 1 to 7; the selection listener depends on it.
	 */
	JFormattedTextField[] polja() {
		return new JFormattedTextField[] {w_konto, w_oznaka, w_formula, w_dali_rj, w_rj, w_dali_izvor, w_sifizvor};
	}

	/** A copy goes only into a scheme that has no rows yet. */
	boolean prazna() {
		// Counts the rows the table shows, which are the rows loaded by the last refresh.
		if (jt.getRowCount() > 0) {
			poruka.setText(Fun.Convert("Shema ve} ima retke - kopirati se mo`e samo u praznu shemu"));
			return false;
		}
		poruka.setText(" ");
		return true;
	}

	/**
	 * Writes the row of the fields: a new one at the end (redbr 0) or over row redbr. The account
	 * and the side 1 or 2 are required.
	 */
	void spremi(int redbr) {
		// Validation comes first, so nothing is written when the account is blank or the side is
		// not 1 or 2; the side text goes through Fun.Str2Int before the check.
		String konto = w_konto.getText().trim();
		int oznaka = Fun.Str2Int(w_oznaka.getText().trim());
		if (konto.length() == 0) {
			poruka.setText(Fun.Convert("Upi{ite konto"));
			return;
		}
		if (oznaka != 1 && oznaka != 2) {
			poruka.setText(Fun.Convert("Oznaka mora biti 1 (duguje) ili 2 (potra`uje)"));
			return;
		}
		try {
			PreparedStatement st;
			if (redbr == 0) {
				// A new row takes this scheme's highest redbr plus one: rows 1, 2 and 5 give 6,
				// and an empty scheme gives 1 through coalesce; numbers freed below the top are
				// not reused.
				st = con.prepareStatement("select coalesce(max(redbr),0) + 1 from tshema_gk"
						+ " where poduzece = ? and godina = ? and ozkni = '2' and sifras = ?");
				st.setInt(1, Fun.Str2Int(w_poduzece));
				st.setInt(2, Fun.Str2Int(w_godina));
				st.setInt(3, w_sifras);
				ResultSet rs = st.executeQuery();
				rs.next();
				redbr = rs.getInt(1);
				rs.close();
				st.close();
				// The insert lists its columns so that positions 1 to 12 match the update's: the
				// eight field values, then company, year, scheme and redbr, with ozkni fixed to 2
				// in both statements; the shared setter block below relies on that.
				st = con.prepareStatement("insert into tshema_gk (konto, oznaka, formula, dali_rj, rj, dali_izvor, sifizvor,"
						+ " nazivs, poduzece, godina, ozkni, sifras, redbr) values (?,?,?,?,?,?,?,?,?,?,'2',?,?)");
			} else {
				st = con.prepareStatement("update tshema_gk set konto = ?, oznaka = ?, formula = ?, dali_rj = ?, rj = ?,"
						+ " dali_izvor = ?, sifizvor = ?, nazivs = ?"
						+ " where poduzece = ? and godina = ? and ozkni = '2' and sifras = ? and redbr = ?");
			}
			Fun.safeSetString(st, 1, konto, 50);
			st.setInt(2, oznaka);
			Fun.safeSetString(st, 3, w_formula.getText().trim(), 100);
			st.setInt(4, Fun.Str2Int(w_dali_rj.getText().trim()));
			st.setInt(5, Fun.Str2Int(w_rj.getText().trim()));
			st.setInt(6, Fun.Str2Int(w_dali_izvor.getText().trim()));
			st.setInt(7, Fun.Str2Int(w_sifizvor.getText().trim()));
			// The scheme name is stored on every row.
			Fun.safeSetString(st, 8, w_nazivs, 100);
			st.setInt(9, Fun.Str2Int(w_poduzece));
			st.setInt(10, Fun.Str2Int(w_godina));
			st.setInt(11, w_sifras);
			st.setInt(12, redbr);
			st.executeUpdate();
			st.close();
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// The table reloads even when the save failed, and the fields keep what was typed.
		refresh();
	}

	/** Reads the rows of the scheme again; the list of schemes follows. */
	public void refresh() {
		Vector results = new Vector();
		try {
			PreparedStatement st = con.prepareStatement(
					"select redbr, konto, oznaka, formula, dali_rj, rj, dali_izvor, sifizvor from tshema_gk " +
					" where poduzece = ? and godina = ? and ozkni = '2' and sifras = ? order by redbr");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_godina));
			st.setInt(3, w_sifras);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add("" + Fun.myGetInt(rs, "redbr"));
				red.add(Fun.myGetString(rs, "konto").trim());
				red.add(Fun.myGetString(rs, "oznaka").trim());
				red.add(Fun.myGetString(rs, "formula").trim());
				red.add("" + Fun.myGetInt(rs, "dali_rj"));
				red.add("" + Fun.myGetInt(rs, "rj"));
				red.add("" + Fun.myGetInt(rs, "dali_izvor"));
				red.add("" + Fun.myGetInt(rs, "sifizvor"));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		_model.setDataVector(results, vnames);
		// A static call, so the list in Vp80p01 is refreshed without going through parent.
		Vp80p01.pomrefresh();
	}

	/**
	 * Entry point used by the other windows, taking the session arguments and the list window.
	 */
	public static void main(String[] args, Vp80p01 prnt) {
		try {
			Vp80p01_1 tf = new Vp80p01_1(args, prnt);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
