/*
 * Shows one shop's stock-taking lines from di_tinv in a read-only table, each joined to the
 * tartikli article named by its mysifart. The rows are filtered by the static sql_where. The
 * buttons send a letter code to akcija, which opens the search (Di01p11_8), the correction of the
 * selected line (Di01p11_2), the filling (Di01p11_20), a reload or help. Because sql_where is
 * static, the search dialog can set it and then call pomrefresh, which rebuilds the rows through
 * getFileStats.
 */
package hr.obradex.mpvp.diona.di01p11;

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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Obrada inventure: the stock-taking of the shop that the Diona till counted (di_tinv, t1, with the
 * article t2), within the search of Di01p11_8 (sql_where, a fragment on t1 and t2 beginning with
 * " and "). Ispravak (Di01p11_2) gives a line its article; Punjenje (Di01p11_20) fills the
 * stock-taking of the programs (tinv_mp) from it. The parts call pomrefresh().
 */
public class Di01p11 extends MyJFrame {

	public String w_prghelp = "Di01p11";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Appended unchanged after the company and shop conditions, so it must either be empty or
	 * start with " and ".
	 */
	public static String sql_where = "";

	protected JLabel poruka;
	public JTable jt;
	DefaultTableModel _model;
	Vector vnames = new Vector();
	String[] args;

	/**
	 * The first seven args are company, level, warehouse, shop, year, status and operator; with
	 * fewer than seven the constructor throws.
	 */
	public Di01p11(String[] a) {
		super.setTitle(Fun.Convert("Obrada inventure Diona"));
		args = a;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// The field is reset here because a static value stays across windows in the same JVM, so
		// each new window starts without a filter.
		sql_where = "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		String[] naslovi = { "R.br.", "Barcode", "Artikl", "Naziv", "Koli~ina", "MP cijena", "Naziv u programu" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		// Rows are loaded once here and after that only through pomrefresh; cells cannot be edited
		// in the table, so changes go through Ispravak.
		_model = new DefaultTableModel(getFileStats(), vnames) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt = new JTable(_model);
		// Single selection means Ispravak always acts on exactly one line.
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel gumbi = new JPanel(new GridLayout(1, 0, 2, 2));
		gumb(gumbi, "Ispravak", "I");
		gumb(gumbi, "Tra`i", "T");
		gumb(gumbi, "Punjenje inventure", "P");
		gumb(gumbi, "Osvje`i", "R");
		gumb(gumbi, "Pomo}", "H");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(900, 520);
		Fun.center(this);
	}

	void gumb(JPanel p, String tekst, final String akcija) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				akcija(akcija);
			}
		});
		p.add(b);
	}

	public void akcija(String a) {
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		try {
			// par carries the session's seven values, then [7], the line number (set only by
			// Ispravak, otherwise "0"), and [8], a blank.
			String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "0", " " };
			if (a.equals("R")) pomrefresh();
			if (a.equals("T")) Di01p11_8.main(par, this);
			if (a.equals("P")) Di01p11_20.main(par);
			if (a.equals("H")) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				Fun.run(ppp);
			}
			if (a.equals("I")) {
				int yk = jt.getSelectedRow();
				// getSelectedRow returns -1 when nothing is selected; the user then gets a message
				// and no dialog opens.
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					return;
				}
				// Column 0 holds redbr as text, so the correction gets the line's number and not
				// its row position.
				par[7] = jt.getValueAt(yk, 0).toString();
				Di01p11_2.main(par, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
		}
	}

	/** The lines of the shop's stock-taking within sql_where, by number. */
	public Vector getFileStats() {
		// On an error the stack trace is printed and the rows read so far are returned, so the
		// table can show a partial or empty list with no dialog.
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select t1.redbr, t1.barcod, t1.mysifart, t1.nazart, t1.kolinv, t1.mpcije,"
					+ " t2.nazart as naziv from di_tinv t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.mysifart"
					+ " where t1.poduzece = ? and t1.siftrg = ?" + sql_where + " order by t1.redbr");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt.executeQuery();
			DecimalFormat f_kol = new DecimalFormat("###,##0.000");
			DecimalFormat f_izn = new DecimalFormat("###,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "redbr")));
				red.add(Fun.myGetString(rs, "barcod").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "mysifart")));
				red.add(Fun.myGetString(rs, "nazart").trim());
				// Quantity is shown with three decimals and price with two, so 2.5 shows as 2.500
				// and 12 as 12.00.
				red.add(f_kol.format(Fun.myGetDouble(rs, "kolinv")));
				red.add(f_izn.format(Fun.myGetDouble(rs, "mpcije")));
				// The name in the program comes from the left join on mysifart, so a line whose
				// article has no match in tartikli still appears.
				red.add(Fun.myGetString(rs, "naziv").trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Reads the lines again; the parts call it. */
	public void pomrefresh() {
		// Passing vnames again keeps the headings, because setDataVector replaces both the rows
		// and the column identifiers.
		_model.setDataVector(getFileStats(), vnames);
	}

	public static void main(String[] args) {
		try {
			Di01p11 tf = new Di01p11(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
