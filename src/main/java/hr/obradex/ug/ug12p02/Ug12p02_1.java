/*
 * Shows the tregos_ug rows of one company and form identifier in an editable table, lets the user
 * change the ten amount columns and writes them back in one transaction. The constructor stores
 * the arguments, opens a connection kept for the window's life, loads rows through getFileStats
 * and lays out the buttons; closing the window closes the connection. Snimi stops any edit in
 * progress, runs snimi and on success reloads with pomrefresh. Columns 0 and 1 carry brobrad and
 * sifrad, which snimi uses as the key with the company and identifier, and columns 4 onward follow
 * IZNOSI in order, so the select, the editable cells and the update stay aligned through that one
 * array.
 */
package hr.obradex.ug.ug12p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/*   opis : ispravak R-S obrasca - iznosi redaka tregos_ug jednog identifikatora obrasca        */

public class Ug12p02_1 extends MyJFrame {
	/**
	 * Base name of the help PDF looked up in helpDirectory.
	 */
	public String w_prghelp = "Ug12p02_1";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public JLabel poruka;
	/**
	 * Text placed verbatim after the identifier condition in getFileStats; it is empty here, and
	 * any value must itself continue the where clause.
	 */
	public String sql_where = "";
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_idob = "0";

	/**
	 * This window, for the anonymous listeners: the parent passed to Ug12p02_3 and to Fun.Greska.
	 */
	Ug12p02_1 f1;
	JTable jt;
	/**
	 * Column headers; their count, 14, must match the row vectors from getFileStats and the widths
	 * in setColumns.
	 */
	Vector vnames;
	DefaultTableModel _model;

	/** the columns of tregos_ug shown from the fourth on; these can be changed */
	static final String[] IZNOSI = { "brsat", "bruto", "mio1", "mio2", "zdrav", "zapos", "olak1", "porez", "prirez", "placan" };

	/**
	 * args must hold at least eight entries; index 7, trimmed, is the form identifier. A failed
	 * connection is only printed and leaves con null, so getFileStats then fails inside its own
	 * catch and the table starts empty.
	 */
	public Ug12p02_1(String[] args) {
		super.setTitle(Fun.Convert("Ispravak RS-a"));
		setSize(1100, 530);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_idob = args[7].trim();

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The connection is closed only when the window is closed from its frame; errors on close
		// are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("Obrada"));
		vnames.add(Fun.Convert("Radnik"));
		vnames.add(Fun.Convert("Prezime i ime"));
		vnames.add(Fun.Convert("Osob."));
		vnames.add(Fun.Convert("Sati"));
		vnames.add(Fun.Convert("Bruto"));
		vnames.add(Fun.Convert("MIO I"));
		vnames.add(Fun.Convert("MIO II"));
		vnames.add(Fun.Convert("Zdravstvo"));
		vnames.add(Fun.Convert("Zapo{lj."));
		vnames.add(Fun.Convert("Odbitak"));
		vnames.add(Fun.Convert("Porez"));
		vnames.add(Fun.Convert("Prirez"));
		vnames.add(Fun.Convert("Isplata"));
		// Only columns 4 and above, the amounts, are editable, so the key and name columns that
		// snimi reads cannot be changed.
		_model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int col) {
				return col >= 4;
			}
		};
		// setDataVector makes the JTable rebuild its columns, which is why setColumns runs after
		// it here and again in pomrefresh.
		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		// With auto resize off the preferred widths, 1,140 pixels together, are kept and the
		// scroll pane scrolls horizontally when needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_snimi = new JButton(Fun.Convert("Snimi"));
		JB_snimi.setMnemonic(KeyEvent.VK_S);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_snimi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// A cell still being edited holds its text in the editor, not the model; stopping
				// the edit first makes snimi read the typed value.
				if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
				int n = snimi();
				// On failure snimi has already written the red message and the table keeps the
				// user's edits; on success it is reloaded from the database.
				if (n >= 0) {
					pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Ispravljeno redaka: " + n));
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Index 6 carries the program name Ug12p02_3 for Autorizacija and is replaced by
				// the operator only after the check passes; index 7 stays empty.
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug12p02_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Any exception from Ug12p02_3 is printed, and the message line is cleared
						// only when it returns normally.
						Ug12p02_3.main(par, f1);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_snimi);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// Table at the top, message line in the middle and buttons at the bottom of the border
		// layout.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * Sets the 14 preferred widths and right-aligns every column except 2 and 3, the name and
	 * osob; it must run after each model reload, which replaces the columns.
	 */
	void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		int[] w = { 55, 55, 180, 50, 60, 90, 80, 80, 80, 80, 80, 80, 80, 90 };
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i != 2 && i != 3) jt.getColumnModel().getColumn(i).setCellRenderer(right);
		}
	}

	/**
	 * The select is built from IZNOSI, so a name added there adds both a selected column and a
	 * table column. Each amount is stored as text with two decimals, which broj parses back when
	 * saving. On an error the rows read so far are returned.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			StringBuilder sql = new StringBuilder("select t1.brobrad, t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.osob");
			for (String c : IZNOSI)
				sql.append(", t1.").append(c);
			sql.append(" from tregos_ug t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ " where t1.poduzece = ? and t1.idob = ? " + sql_where + " order by t1.sifrad, t1.brobrad");
			PreparedStatement stmt_read = con.prepareStatement(sql.toString());
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(p_idob));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Keys are stored as Integer; snimi converts them back through String.valueOf.
				red.add(new Integer(Fun.myGetInt(rs, "brobrad")));
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "radnik").trim());
				red.add(Fun.myGetString(rs, "osob").trim());
				for (String c : IZNOSI)
					red.add(Fun.FormatDouble(Fun.myGetDouble(rs, c), "0.00"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/** Writes the amounts of every row back to tregos_ug; the number of rows, -1 on an error. */
	int snimi() {
		// Sets the IZNOSI columns in order, so parameter i+1 is IZNOSI[i] and the four key values
		// follow at positions 11 to 14.
		StringBuilder sql = new StringBuilder("update tregos_ug set ");
		for (int i = 0; i < IZNOSI.length; i++)
			sql.append(i > 0 ? ", " : "").append(IZNOSI[i]).append(" = ?");
		sql.append(" where poduzece = ? and idob = ? and brobrad = ? and sifrad = ?");
		int red = 0;
		try {
			// All rows go in one transaction: either every row's update is committed, or a failure
			// rolls back the rows already written.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement(sql.toString());
			// red is declared before the try so the NumberFormatException handler can report it; a
			// bad amount in the third row leaves red at 2 and the message names row 3.
			for (red = 0; red < jt.getRowCount(); red++) {
				for (int i = 0; i < IZNOSI.length; i++)
					stmt.setDouble(i + 1, broj(jt.getValueAt(red, 4 + i)));
				stmt.setInt(IZNOSI.length + 1, Fun.Str2Int(p_poduzece));
				stmt.setInt(IZNOSI.length + 2, Fun.Str2Int(p_idob));
				stmt.setInt(IZNOSI.length + 3, Fun.Str2Int(String.valueOf(jt.getValueAt(red, 0))));
				stmt.setInt(IZNOSI.length + 4, Fun.Str2Int(String.valueOf(jt.getValueAt(red, 1))));
				// Each row is updated by its own key; a key no longer in the table updates nothing
				// and still counts toward the returned total.
				stmt.executeUpdate();
			}
			stmt.close();
			con.commit();
			con.setAutoCommit(true);
			// After the loop red equals the row count, which the button shows as the number
			// corrected.
			return red;
		} catch (NumberFormatException e) {
			rollback();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Neispravan iznos u retku " + (red + 1)));
			return -1;
		} catch (Exception e) {
			rollback();
			e.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(e.getMessage());
			return -1;
		}
	}

	/**
	 * Auto-commit is restored after undoing the partial updates so later work on the shared
	 * connection runs outside a transaction; failures here are ignored.
	 */
	private void rollback() {
		try {
			con.rollback();
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
	}

	/** A cell's amount: the decimal comma is taken as a point, an empty cell as 0. */
	static double broj(Object o) {
		// null or blank gives 0; only commas are replaced, so a value containing both separators
		// can't be parsed.
		String s = o == null ? "" : o.toString().trim().replace(",", ".");
		if (s.length() == 0) return 0;
		return Double.parseDouble(s);
	}

	/**
	 * Reloads all rows, discarding unsaved edits, then reapplies the widths and renderers lost
	 * with the old columns.
	 */
	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		setColumns();
	}

	/**
	 * Rejects a zero identifier before building the window; when the form has no rows it closes
	 * the connection and disposes the unshown window before throwing, so the caller gets only the
	 * message.
	 */
	public static void main(String[] args) throws BMException {
		if (Fun.Str2Int(args[7].trim()) == 0) throw new BMException(Fun.Convert("Unesi identifikator obrasca!"));
		Ug12p02_1 tf = new Ug12p02_1(args);
		if (tf.jt.getRowCount() == 0) {
			try {
				tf.con.close();
			} catch (Exception e) {
			}
			tf.dispose();
			throw new BMException(Fun.Convert("Nema podataka za zadane uvjete!"));
		}
		tf.setVisible(true);
	}
}
