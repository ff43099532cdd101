/*
 * Shows the stock-take rows of one company, warehouse and year (from args 0, 2 and 4) in a
 * read-only table, with at most 1000 rows, newest date first. The buttons open the other windows
 * with the session args, or with the session args plus the key of the chosen row. The delete
 * button removes that row here and then reloads the list. The static aktivni points to the open
 * list so that other windows can reload it through pomrefresh. The static sql_where adds the
 * search condition to every reload.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.DecimalRenderer;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Inventura VP: the stock-take rows of the warehouse (tinv_mp, siftrg = skladište) for the year,
 * by date, page and line. New rows are entered in Vp10p01_1, changed in Vp10p01_2 (or with a new
 * article code in Vp10p01_3), searched in Vp10p01_8 and printed in Vp10p01_4.
 */
public class Vp10p01 extends MyJFrame {

	public String w_prghelp = "Vp10p01";
	public String helpDirectory = "";
	/**
	 * Opened in the constructor and closed only by the window-closing handler; both the reload and
	 * the delete use it.
	 */
	public Connection con;
	public String[] f_args;

	/**
	 * Kept as strings and turned into ints for each query.
	 */
	public String p_poduzece = "0";
	public String p_skladiste = "0";
	public String p_godina = "0";

	/** The condition of the search (Vp10p01_8) on tinv_mp t1, each part starting with " and ". */
	public static String sql_where = "";
	/** The open list, which the entry, change and search windows refresh. */
	static Vp10p01 aktivni = null;

	public JLabel poruka;
	public JTable jt;
	public JButton JB_unos, JB_ispravak, JB_sifra, JB_trazi, JB_brisanje, JB_stampa, JB_izlaz;
	Vector vnames;
	/**
	 * Cells cannot be edited, so rows change only when osvjezi replaces the whole data vector.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	/**
	 * Points to the frame so that the anonymous listeners, where this means the listener, can
	 * reach it.
	 */
	Vp10p01 f1;

	public Vp10p01(String[] args) {
		super.setTitle("Inventura VP");
		setSize(900, 560);
		Fun.center(this);
		f1 = this;
		// A new list takes over the refreshes from any list opened earlier and starts with no
		// search condition.
		aktivni = this;
		sql_where = "";
		f_args = args;
		p_poduzece = args[0];
		p_skladiste = args[2];
		p_godina = args[4];

		try {
			// A failure here is only printed, and construction continues.
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			// The driver is loaded by the class name from the settings. If this or the connection
			// fails, con stays null, the reload's catch prints the error and the table stays
			// empty.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch(Exception sqle) {
			sqle.printStackTrace();
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
				// Clears aktivni only if it still points to this frame, so closing an older list
				// does not unregister a newer one.
				if (aktivni == f1) aktivni = null;
				dispose();
			}
		});

		vnames = new Vector();
		// The order of the headings must match the cells osvjezi adds and the indexes odabrani
		// reads: columns 0 to 3 are date, page, line and article.
		String[] nazivi = {"Datum", "Strana", "Red.br.", Fun.Convert("[ifra"), "Naziv artikla", "JM",
				Fun.Convert("Koli~ina"), "Cijena", "Vrijednost"};
		for (int i = 0; i < nazivi.length; i++) vnames.add(nazivi[i]);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// setDataVector rebuilds the columns, so osvjezi itself sets the widths and renderers
		// after filling the table.
		osvjezi();
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);

		JB_unos     = new JButton("Unos");           JB_unos.setMnemonic(KeyEvent.VK_U);
		JB_ispravak = new JButton("Ispravak");       JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_sifra    = new JButton(Fun.Convert("Promjena {ifre")); JB_sifra.setMnemonic(KeyEvent.VK_P);
		JB_trazi    = new JButton(Fun.Convert("Tra`i"));          JB_trazi.setMnemonic(KeyEvent.VK_T);
		JB_brisanje = new JButton("Brisanje");       JB_brisanje.setMnemonic(KeyEvent.VK_B);
		JB_stampa   = new JButton(Fun.Convert("[tampa"));         JB_stampa.setMnemonic(KeyEvent.VK_S);
		JB_izlaz    = new JButton("Izlaz");          JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Vp10p01_1.main(f_args);
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A null means no row is chosen, and odabrani has already shown the message.
				String[] par = odabrani();
				if (par == null) return;
				try {
					Vp10p01_2.main(par);
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
		JB_sifra.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani();
				if (par == null) return;
				try {
					Vp10p01_3.main(par);
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Vp10p01_8.main(f_args);
			}
		});
		JB_brisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani();
				if (par == null) return;
				// The question shows page/line, for example 3/12. Saying no returns before any
				// database access.
				if (!Fun.DaNeDialog(f1, Fun.Convert("Obrisati stavku " + par[8] + "/" + par[9] + "?"))) return;
				try {
					// The session values give company, warehouse and year. The chosen row gives
					// the date, page, line and article. The date text is parsed back with the same
					// dd.MM.yyyy pattern osvjezi wrote it with.
					PreparedStatement st = con.prepareStatement("delete from tinv_mp where poduzece = ? and siftrg = ?"
							+ " and godina = ? and datinv = ? and strana = ? and redbr = ? and sifart = ?");
					st.setInt(1, Fun.Str2Int(p_poduzece));
					st.setInt(2, Fun.Str2Int(p_skladiste));
					st.setInt(3, Fun.Str2Int(p_godina));
					st.setDate(4, new java.sql.Date(Fun.Str2Date(par[7], "dd.MM.yyyy").getTime()));
					st.setInt(5, Fun.Str2Int(par[8]));
					st.setInt(6, Fun.Str2Int(par[9]));
					st.setInt(7, Fun.Str2Int(par[10]));
					st.executeUpdate();
					st.close();
				} catch (Exception e) {
					e.printStackTrace();
					// The error text is shown, and the list is still reloaded below.
					poruka.setText(e.getMessage());
				}
				osvjezi();
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Vp10p01_4.main(f_args);
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Sends the same closing event as the window frame, so the connection is closed
				// and aktivni is cleared the same way.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		// Created after the first reload. osvjezi never writes to it; only the button handlers do,
		// once they are pressed.
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel pnlBtn = new JPanel();
		pnlBtn.add(JB_unos);
		pnlBtn.add(JB_ispravak);
		pnlBtn.add(JB_sifra);
		pnlBtn.add(JB_trazi);
		pnlBtn.add(JB_brisanje);
		pnlBtn.add(JB_stampa);
		pnlBtn.add(JB_izlaz);
		JPanel south = new JPanel(new BorderLayout());
		south.add(pnlBtn, BorderLayout.CENTER);
		south.add(poruka, BorderLayout.SOUTH);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/**
	 * The session values with the date (dd.MM.yyyy), page, line and article of the chosen row in
	 * 7 to 10, the form Vp10p01_2 and Vp10p01_3 read; none chosen gives null.
	 */
	String[] odabrani() {
		// No sorter is set, so the view index equals the model index.
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Odaberite stavku inventure"));
			return null;
		}
		poruka.setText(" ");
		String[] par = new String[11];
		// f_args must hold at least seven values; a shorter array throws here.
		System.arraycopy(f_args, 0, par, 0, 7);
		for (int i = 0; i < 4; i++) par[7 + i] = jt.getValueAt(yk, i).toString();
		return par;
	}

	/** Reads the rows again (at most 1000), with the condition of the search. */
	public void osvjezi() {
		Vector results = new Vector();
		try {
			// The left join keeps rows whose article is missing from tartikli. sql_where follows
			// the fixed conditions, so each of its parts must begin with " and ".
			PreparedStatement st = con.prepareStatement(
					"select t1.datinv, t1.strana, t1.redbr, t1.sifart, t2.nazart, t2.jmjere, t1.kolinv, t1.cijena, t1.vriinv " +
					"  from tinv_mp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart " +
					" where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? " + sql_where +
					" order by t1.datinv desc, t1.strana, t1.redbr");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_skladiste));
			st.setInt(3, Fun.Str2Int(p_godina));
			ResultSet rs = st.executeQuery();
			int i = 0;
			// The limit is tested before rs.next(), so no row past the 1000th is fetched.
			while (i < 1000 && rs.next()) {
				Vector red = new Vector();
				red.add(Fun.FormatDate(rs.getDate("datinv"), "dd.MM.yyyy"));
				red.add("" + Fun.myGetInt(rs, "strana"));
				red.add("" + Fun.myGetInt(rs, "redbr"));
				red.add("" + Fun.myGetInt(rs, "sifart"));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jmjere").trim());
				// The last three cells are Doubles so that the decimal renderers of columns 6 to 8
				// can format them.
				red.add(new Double(Fun.myGetDouble(rs, "kolinv")));
				red.add(new Double(Fun.myGetDouble(rs, "cijena")));
				red.add(new Double(Fun.myGetDouble(rs, "vriinv")));
				results.add(red);
				i++;
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Any error leaves results partly filled or empty, and that is what is shown.
		_model.setDataVector(results, vnames);
		// There is one width for each of the nine headings.
		int[] sirine = {85, 55, 55, 65, 280, 45, 90, 90, 100};
		for (int i = 0; i < sirine.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		jt.getColumnModel().getColumn(6).setCellRenderer(new DecimalRenderer(new DecimalFormat("###,##0.000")));
		jt.getColumnModel().getColumn(7).setCellRenderer(new DecimalRenderer(new DecimalFormat("###,##0.00")));
		jt.getColumnModel().getColumn(8).setCellRenderer(new DecimalRenderer(new DecimalFormat("###,##0.00")));
	}

	/** Refreshes the open list (after an entry, a change or a search). */
	public static void pomrefresh() {
		// Does nothing when no list is open.
		if (aktivni != null) aktivni.osvjezi();
	}

	public static void main(String args[]) {
		try {
			Vp10p01 tf = new Vp10p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
