/*
 * Keeps a Swing window whose table of article code, name, unit and price is filled either from the
 * warehouse price rows in tcijene (pomrefresh) or from a saved list in tcjenik (pomrefresh1). Both
 * read the rows into a vector and hand it to puni, which replaces the model's data, restores
 * column widths and shows the count. The table, model, name field and message label are static, so
 * the static refresh methods reach the last frame built, and they return at once while no frame
 * exists. Save and print first commit any cell being edited, then pass on the session arguments
 * and either the table or the name field.
 */
package hr.obradex.mpvp.vp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Cjenik VP po izboru: the articles chosen in Vp45p01_13 (by code, receipt and price date of the
 * warehouse) with their wholesale price, or a price list saved before (Vp45p01_2); prices can be
 * changed and rows removed here, the list saved under a name (Vp45p01_1) and printed (Vp45p01_4).
 */
public class Vp45p01 extends MyJFrame {

	public String w_prghelp = "Vp45p01";
	/**
	 * The session array of the last frame built, passed unchanged to every dialog and printout
	 * opened from the buttons.
	 */
	public static String[] f_args;
	/**
	 * Company (args[0]) and warehouse (args[2]), bound as the first two query parameters of
	 * pomrefresh; static so the static methods can read them.
	 */
	public static String p_poduzece = "0", p_skladiste = "0";

	/** The rows: code, name, unit, price (Vp45p01_1 saves and Vp45p01_5 prints them). */
	public static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model;
	public static JLabel poruka;
	/** The name of the price list (set by Vp45p01_2, proposed to Vp45p01_1). */
	public static JFormattedTextField w_nazcije;
	public JButton JB_odabir, JB_ucitaj, JB_snimi, JB_brisi, JB_stampa, JB_izlaz;
	Vp45p01 f1;

	public Vp45p01(String[] args) {
		super.setTitle("Cjenik VP po izboru");
		setSize(760, 560);
		Fun.center(this);
		f1 = this;
		f_args = args;
		p_poduzece = args[0];
		p_skladiste = args[2];
		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add("Naziv artikla");
		vnames.add("JM");
		vnames.add("Cijena");
		// Only the price column (index 3) can be edited; code, name and unit come from the
		// database and stay fixed.
		_model = new DefaultTableModel(new Vector(), vnames) {
			public boolean isCellEditable(int row, int column) {
				return column == 3;
			}
		};
		jt = new JTable(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(400);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		w_nazcije = new JFormattedTextField();
		// Starts empty, so a list not yet loaded has no proposed name.
		w_nazcije.setValue("");

		JB_odabir = new JButton("Odabir artikala");     JB_odabir.setMnemonic(KeyEvent.VK_O);
		JB_ucitaj = new JButton(Fun.Convert("U~itaj cjenik")); JB_ucitaj.setMnemonic(KeyEvent.VK_U);
		JB_snimi  = new JButton("Snimi cjenik");        JB_snimi.setMnemonic(KeyEvent.VK_S);
		JB_brisi  = new JButton(Fun.Convert("Bri{i red")); JB_brisi.setMnemonic(KeyEvent.VK_B);
		JB_stampa = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic(KeyEvent.VK_T);
		JB_izlaz  = new JButton("Izlaz");               JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JB_odabir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Vp45p01_13.main(f_args);
			}
		});
		JB_ucitaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Vp45p01_2.main(f_args, w_nazcije);
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
		JB_snimi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Commits a price still being typed into the model; without it the value held in
				// the editor would not reach the save.
				if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
				try {
					Vp45p01_1.main(f_args, w_nazcije);
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int[] redovi = jt.getSelectedRows();
				// Removes from the last selected index down, so earlier removals do not shift the
				// rows still to be removed: with rows 1 and 3 selected, row 3 goes first, whereas
				// removing 1 first would move the old row 3 to index 2.
				for (int i = redovi.length - 1; i >= 0; i--) _model.removeRow(redovi[i]);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
				Vp45p01_4.main(f_args, jt);
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Sends a closing event so the exit button takes the same path as the window's
				// close box.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel pnlBtn = new JPanel();
		pnlBtn.add(JB_odabir);
		pnlBtn.add(JB_ucitaj);
		pnlBtn.add(JB_snimi);
		pnlBtn.add(JB_brisi);
		pnlBtn.add(JB_stampa);
		pnlBtn.add(JB_izlaz);
		JPanel south = new JPanel(new BorderLayout());
		south.add(pnlBtn, BorderLayout.CENTER);
		south.add(poruka, BorderLayout.SOUTH);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/**
	 * Fills the list with the articles of the warehouse's prices (tcijene) in the ranges of
	 * Vp45p01_13: res[0-1] articles, res[2-3] receipts, res[4-5] price dates (empty: no bound).
	 */
	public static void pomrefresh(String[] res) {
		if (jt == null) return;
		Vector results = new Vector();
		Connection con = IniXml.getConnection();
		try {
			java.util.Date d_od = Fun.Str2DateOrNull(res[4].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
			java.util.Date d_do = Fun.Str2DateOrNull(res[5].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
			// The coalesce calls turn a null receipt number into 0 and a null receipt date into
			// 1900-01-01, so such rows still match when the lower bounds are left at their
			// defaults.
			PreparedStatement st = con.prepareStatement(
					"select t1.sifart, t2.nazart, t2.jmjere, t1.cijena1 from tcijene t1 " +
					"  left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart " +
					" where t1.poduzece = ? and t1.siftrg = ? and t1.sifart between ? and ? " +
					"   and coalesce(t1.bropri,0) between ? and ? and coalesce(t1.datpri, date '1900-01-01') between ? and ? " +
					" order by t1.sifart");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_skladiste));
			st.setInt(3, Fun.Str2Int(res[0].trim()));
			// An empty upper bound becomes 999999999, so that side of the between test stays open;
			// the receipt bound two lines down works the same way.
			st.setInt(4, res[1].trim().length() == 0 ? 999999999 : Fun.Str2Int(res[1].trim()));
			st.setInt(5, Fun.Str2Int(res[2].trim()));
			st.setInt(6, res[3].trim().length() == 0 ? 999999999 : Fun.Str2Int(res[3].trim()));
			// java.sql.Date.valueOf needs the yyyy-MM-dd form, hence the reformatting; an empty or
			// unreadable date gives 1900-01-01 here and 2999-12-31 for the upper bound, leaving
			// that side open.
			st.setDate(7, java.sql.Date.valueOf(d_od == null ? "1900-01-01" : Fun.FormatDate(d_od, "yyyy-MM-dd")));
			st.setDate(8, java.sql.Date.valueOf(d_do == null ? "2999-12-31" : Fun.FormatDate(d_do, "yyyy-MM-dd")));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add("" + Fun.myGetInt(rs, "sifart"));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jmjere").trim());
				// The price goes in as text with two decimals, the form the table edits and hands
				// on.
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "cijena1"), "0.00"));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Runs even after a failed query, so an error leaves the table emptied or holding only the
		// rows read so far, with that count shown.
		puni(results);
	}

	/** Fills the list with the price list saved under the name in the field (tcjenik). */
	public static void pomrefresh1(JFormattedTextField nazcije) {
		if (jt == null) return;
		Vector results = new Vector();
		try {
			PreparedStatement st = IniXml.getConnection().prepareStatement(
					"select sifart, nazart, jmjere, cijena1 from tcjenik where poduzece = ? and nazcije = ? order by sifart");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setString(2, nazcije.getText().trim());
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add("" + Fun.myGetInt(rs, "sifart"));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jmjere").trim());
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "cijena1"), "0.00"));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		puni(results);
		// Copies the loaded name into the frame's own field, so the save proposes the name of the
		// list now shown.
		w_nazcije.setValue(nazcije.getText().trim());
	}

	static void puni(Vector results) {
		// setDataVector rebuilds the table's columns and drops the widths set earlier, which is
		// why they are set again here.
		_model.setDataVector(results, vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(400);
		// Shows the number of rows loaded in the message line.
		poruka.setText(Fun.Convert("Artikala: " + results.size()));
	}

	public static void main(String args[]) {
		try {
			Vp45p01 tf = new Vp45p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
