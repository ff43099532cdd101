/*
 * Provides an abstract two-column code-list window of codes and descriptions over one database
 * table, whose table and code-column names come from the subclass. Rows are read with a plain
 * Statement from tablica, filtered by sql_where and sorted by the code. The constructor loads them
 * once, and refresh clears sql_where before reloading so the whole list comes back. Each button
 * listed in gumbi is wired by gumb. It builds the parameter array, checks authorization for the
 * program name w_prghelp_n and, for change and delete, adds the selected row's code and
 * description. Then it calls pokreni.
 */
package hr.obradex.pn.util;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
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

/**
 * A code list of the travel orders (sifra, opis): list, add, change, delete, print, search; Pn01p01, Pn01p03,
 * Pn01p04, Pn01p05 and Pn01p06 give the table and start their own forms (pokreni).
 */
public abstract class PnSifarnik extends MyJFrame {

	/**
	 * Also the prefix of the program names checked for each button, e.g. "Pn01p01" gives
	 * "Pn01p01_2" for change.
	 */
	public String w_prghelp;
	public String helpDirectory = "";
	public Connection con;
	JLabel poruka;

	/** The whole where clause of the search (" where ..."), "" for all rows. */
	public String sql_where = "";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	PnSifarnik f1;
	public JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	/** The table and its code column. */
	String tablica;
	String sifra;

	/** Starts the form n (1 add, 2 change, 3 delete, 5 print, 6 search) of the code list. */
	protected abstract void pokreni(int n, String[] par) throws Exception;

	/** gumbi: the forms the list has, of 1, 2, 3, 5, 6. */
	protected PnSifarnik(String[] args, String naslov, String help, String tablica, String sifra, int[] gumbi) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = help;
		this.tablica = tablica;
		this.sifra = sifra;
		setSize(680, 500);
		Fun.center(this);
		f1 = this;
		// args needs at least seven elements; only the company value is trimmed.
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure here is only printed; construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Opis"));
		// The query needs tablica and sifra, so their assignments above must stay before this
		// call; sql_where is still "" here, so every row loads.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);
		JPanel p = new JPanel();
		// Buttons appear in the order of gumbi, and values other than 1, 2, 3, 5 and 6 add
		// nothing; {1, 2, 3} gives add, change and delete, then refresh and help.
		for (int i = 0; i < gumbi.length; i++) {
			switch (gumbi[i]) {
			case 1:
				gumb(p, 1, "Dodavanje", 'D', false);
				break;
			case 2:
				gumb(p, 2, "Izmjena", 'I', true);
				break;
			case 3:
				gumb(p, 3, "Brisanje", 'B', true);
				break;
			case 5:
				gumb(p, 5, "[tampa", 'P', false);
				break;
			case 6:
				gumb(p, 6, "Tra`i", 'T', false);
				break;
			}
		}
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic('O');
		p.add(JB_refres);
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Clearing the search before reloading means refresh always returns to the full
				// list.
				sql_where = "";
				pomrefresh();
			}
		});
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		p.add(JB_help);
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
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
		p1.add(poruka);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The button of the form n (program w_prghelp_n); odabir: the form takes the selected row's code and text. */
	void gumb(JPanel p, final int n, String naziv, char mnemonic, final boolean odabir) {
		JButton JB = new JButton(Fun.Convert(naziv));
		JB.setMnemonic(mnemonic);
		p.add(JB);
		JB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// n is folded into the program name, e.g. w_prghelp "Pn01p03" and n 5 give
				// "Pn01p03_5".
				String[] par = parametri(w_prghelp + "_" + n);
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				if (odabir) {
					// Without a selection the change or delete form is not started and only the
					// message is shown.
					int yk = jt.getSelectedRow();
					if (yk < 0) {
						poruka.setText(Fun.Convert("Selektiraj {ifru"));
						return;
					}
					// Column 0 holds an Integer, so the code arrives as text such as "12".
					par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
					par[8] = String.valueOf(jt.getValueAt(yk, 1)).trim();
				}
				try {
					pokreni(n, par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
	}

	/**
	 * Slots 0 to 5 hold the context, slot 6 the program name, and slots 7 to 9 are filled later
	 * for row-based forms.
	 */
	String[] parametri(String program) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "", "", "" };
		return par;
	}

	void setColumns() {
		// The codes are integers, so column 0 is right-aligned; a new renderer is made on each
		// call because refresh rebuilds the columns.
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(0).setCellRenderer(desno);
		jt.getColumnModel().getColumn(1).setPreferredWidth(500);
	}

	/** The rows of the table; the search's where clause is text that the search built. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			Statement st = con.createStatement();
			// With sifra "s", tablica "t" and sql_where "" this runs "select s, opis from t  order
			// by 1", sorting by code.
			ResultSet rs = st.executeQuery("select " + sifra + ", opis from " + tablica + " " + sql_where + " order by 1");
			while (rs.next()) {
				Vector red = new Vector();
				// The code is stored as an Integer and the description trimmed; the change and
				// delete buttons read them back from columns 0 and 1.
				red.add(new Integer(Fun.myGetInt(rs, sifra)));
				red.add(Fun.myGetString(rs, "opis").trim());
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector rebuilds the columns, so setColumns must run again to restore widths and
		// alignment.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}
}
