/*
 * Shows a window listing articles with their warehouse price, price with VAT, receipt and date, to
 * be reduced and printed as labels. The constructor stores the session arguments in static fields
 * and builds a table whose two price columns can be edited. It wires buttons to the selection
 * dialog, row removal, printing and closing. pomrefresh is static and reads the static table and
 * session fields, so it can refill the list without a reference to the window. It returns without
 * doing anything until a window has been built. puni swaps in the new rows and updates the count
 * label.
 */
package hr.obradex.mpvp.vp42p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Naljepnice s cijenama: the articles chosen in Vp42p01_13 (by code, receipt and price date of
 * the warehouse) with the wholesale price and the price with VAT; rows can be removed here before
 * the labels are printed (Vp42p01_4, Vp42p01_5).
 */
public class Vp42p01 extends MyJFrame {

	/**
	 * Help key for this window.
	 */
	public String w_prghelp = "Vp42p01";
	/**
	 * The arguments of the last window built are kept so the selection and print buttons can pass
	 * the same session on.
	 */
	public static String[] f_args;
	/**
	 * Company and warehouse codes used by pomrefresh to filter prices; they are strings and
	 * converted with Str2Int when bound.
	 */
	public static String p_poduzece = "0", p_skladiste = "0";

	/** The rows: code, name, unit, price, price with VAT, receipt, date (Vp42p01_5 prints them). */
	public static JTable jt;
	/**
	 * Column titles kept for puni, since setDataVector needs the names again each time the rows
	 * are replaced.
	 */
	static Vector vnames;
	static DefaultTableModel _model;
	public static JLabel poruka;
	public JButton JB_odabir, JB_brisi, JB_stampa, JB_izlaz;
	Vp42p01 f1;

	/** The menu makes one before it calls main; it shows nothing. */
	public Vp42p01() {
	}

	/**
	 * Arguments 0 and 2 are the company and warehouse; a failed configuration load is only
	 * printed, and the window is still built.
	 */
	public Vp42p01(String[] args) {
		super.setTitle("Naljepnice s cijenama");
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
		vnames.add("Cijena s PDV-om");
		vnames.add("Primka");
		vnames.add("Datum");
		// Only the price and price-with-VAT cells can be edited, so amounts can be corrected
		// before printing while codes and names stay fixed.
		_model = new DefaultTableModel(new Vector(), vnames) {
			public boolean isCellEditable(int row, int column) {
				return column == 3 || column == 4;
			}
		};
		jt = new JTable(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(400);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);

		JB_odabir = new JButton("Odabir artikala");     JB_odabir.setMnemonic(KeyEvent.VK_O);
		JB_brisi  = new JButton(Fun.Convert("Bri{i red")); JB_brisi.setMnemonic(KeyEvent.VK_B);
		JB_stampa = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic(KeyEvent.VK_T);
		JB_izlaz  = new JButton("Izlaz");               JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JB_odabir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Vp42p01_13.main(f_args);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int[] redovi = jt.getSelectedRows();
				// getSelectedRows returns indices in increasing order, so rows are removed from
				// the last one back; for selected rows 2 and 5, 5 goes first, and index 2 still
				// points to the right row.
				for (int i = redovi.length - 1; i >= 0; i--) _model.removeRow(redovi[i]);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A cell still being edited is committed first, so a price just typed reaches the
				// model before the table is handed to printing.
				if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
				Vp42p01_4.main(f_args, jt);
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Sending a closing event makes the exit button take the same path as the window's
				// close box, which disposes the window.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel pnlBtn = new JPanel();
		pnlBtn.add(JB_odabir);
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
	 * Vp42p01_13: res[0-1] articles, res[2-3] receipts, res[4-5] price dates (empty: no bound);
	 * the price with VAT takes the rate of the article's tax valid today (tporstop).
	 */
	public static void pomrefresh(String[] res) {
		// Nothing can be shown before the constructor has created the table, so calls made before
		// that are ignored.
		if (jt == null) return;
		Vector results = new Vector();
		Connection con = IniXml.getConnection();
		try {
			java.util.Date d_od = Fun.Str2DateOrNull(res[4].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
			java.util.Date d_do = Fun.Str2DateOrNull(res[5].trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
			// The tax rate is the highest rate of the article's tax code valid on today's date.
			// Prices without a receipt number count as 0, and prices without a receipt date count
			// as 1900-01-01, so they pass only under the default lower bounds.
			PreparedStatement st = con.prepareStatement(
					"select t1.sifart, t2.nazart, t2.jmjere, t1.cijena1, t1.bropri, t1.datpri, " +
					"       (select max(s.stopa1) from tporstop s where s.poduzece = t2.poduzece and s.sifpor = t2.sifpor " +
					"         and s.datum_vazenja <= current_date and (s.datum_vazenja_kraj is null or s.datum_vazenja_kraj >= current_date)) as stopa " +
					"  from tcijene t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart " +
					" where t1.poduzece = ? and t1.siftrg = ? and t1.sifart between ? and ? " +
					"   and coalesce(t1.bropri,0) between ? and ? and coalesce(t1.datpri, date '1900-01-01') between ? and ? " +
					" order by t1.sifart");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_skladiste));
			st.setInt(3, Fun.Str2Int(res[0].trim()));
			// An empty upper bound becomes 999999999, so the article and receipt ranges are open
			// at the top; a lower bound is used as Str2Int reads it.
			st.setInt(4, res[1].trim().length() == 0 ? 999999999 : Fun.Str2Int(res[1].trim()));
			st.setInt(5, Fun.Str2Int(res[2].trim()));
			st.setInt(6, res[3].trim().length() == 0 ? 999999999 : Fun.Str2Int(res[3].trim()));
			// Missing dates fall back to 1900-01-01 and 2999-12-31, so leaving both date fields
			// empty includes every price date.
			st.setDate(7, java.sql.Date.valueOf(d_od == null ? "1900-01-01" : Fun.FormatDate(d_od, "yyyy-MM-dd")));
			st.setDate(8, java.sql.Date.valueOf(d_do == null ? "2999-12-31" : Fun.FormatDate(d_do, "yyyy-MM-dd")));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add("" + Fun.myGetInt(rs, "sifart"));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jmjere").trim());
				double cijena = Fun.myGetDouble(rs, "cijena1");
				red.add(Fun.FormatDouble(cijena, "0.00"));
				// Price with VAT is the price times one plus the rate, rounded to cents, e.g.
				// 10.00 at 25 gives 12.50.
				red.add(Fun.FormatDouble(Fun.round(cijena * (1 + Fun.myGetDouble(rs, "stopa") / 100), 2), "0.00"));
				red.add("" + Fun.myGetInt(rs, "bropri"));
				red.add(rs.getDate("datpri") == null ? "" : Fun.FormatDate(rs.getDate("datpri"), "dd.MM.yyyy"));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			// A failure only prints the stack trace; the list is still refilled with whatever rows
			// were read before it.
			sqle.printStackTrace();
		}
		puni(results);
	}

	/**
	 * setDataVector replaces the columns, so the preferred widths of code and name are set again
	 * after it; the other columns keep the default width.
	 */
	static void puni(Vector results) {
		_model.setDataVector(results, vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(400);
		poruka.setText(Fun.Convert("Artikala: " + results.size()));
	}

	public static void main(String args[]) {
		try {
			Vp42p01 tf = new Vp42p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
