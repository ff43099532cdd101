/*
 * Shows, in a read-only table, the tzamart rows for one company, warehouse, year and stock-take
 * date, each with the value of the price difference. The connection opened in the constructor
 * serves both osvjezi and the delete button and is closed when the window closes. Entry and change
 * go to Vp10p03_1 with arguments built by parametri, and printing goes to Vp10p03_6. The static
 * aktivni points at the most recently built window, so pomrefresh reloads it from elsewhere.
 */
package hr.obradex.mpvp.vp10p03;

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
 * Poravnanje viškova VP: the surpluses of one article set against the shortages of another
 * (tzamart) on the stock-take of the date that Vp10p03_4 asked for. Rows are entered and changed
 * in Vp10p03_1 and printed in Vp10p03_6.
 */
public class Vp10p03 extends MyJFrame {

	public String w_prghelp = "Vp10p03";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * Session arguments; the first seven slots are copied into the arguments of each child window.
	 */
	public String[] f_args;

	/**
	 * Filled from args 0, 2 and 4 and parsed as integers on each query.
	 */
	public String p_poduzece = "0";
	public String p_skladiste = "0";
	public String p_godina = "0";

	/** The date of the stock-take (par[7], as typed in dateFormat). */
	public String p_datum = "";
	/** The open list, which the entry window refreshes. */
	static Vp10p03 aktivni = null;

	public JLabel poruka;
	public JTable jt;
	public JButton JB_unos, JB_ispravak, JB_brisanje, JB_stampa, JB_izlaz;
	Vector vnames;
	/**
	 * Cells cannot be edited here; rows change only through the entry window or deletion.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	/**
	 * The window itself, for the anonymous listeners below.
	 */
	Vp10p03 f1;

	public Vp10p03(String[] args) {
		super.setTitle(Fun.Convert("Poravnanje vi{kova VP"));
		setSize(900, 560);
		Fun.center(this);
		f1 = this;
		// A newer window replaces an older one as the target of pomrefresh.
		aktivni = this;
		f_args = args;
		p_datum = args[7].trim();
		p_poduzece = args[0];
		p_skladiste = args[2];
		p_godina = args[4];

		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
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
				// aktivni is cleared only if it still points here, so closing an older window
				// leaves a newer one registered.
				if (aktivni == f1) aktivni = null;
				dispose();
			}
		});

		vnames = new Vector();
		// Eight headings; osvjezi fills rows in this order, and the buttons read the two article
		// codes from columns 0 and 2.
		String[] nazivi = {Fun.Convert("Iz artikla"), "Naziv", "U artikal", "Naziv", Fun.Convert("Koli~ina"),
				"Cijena iz", "Cijena u", "Razlika"};
		for (int i = 0; i < nazivi.length; i++) vnames.add(nazivi[i]);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Runs before the table is placed and needs the connection opened above.
		osvjezi();
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);

		JB_unos     = new JButton("Unos");           JB_unos.setMnemonic(KeyEvent.VK_U);
		JB_ispravak = new JButton("Ispravak");       JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_brisanje = new JButton("Brisanje");       JB_brisanje.setMnemonic(KeyEvent.VK_B);
		JB_stampa   = new JButton(Fun.Convert("[tampa"));         JB_stampa.setMnemonic(KeyEvent.VK_S);
		JB_izlaz    = new JButton("Izlaz");          JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Empty article codes make Vp10p03_1 start a new row.
					Vp10p03_1.main(parametri("", ""));
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani();
				if (yk < 0) return;
				try {
					Vp10p03_1.main(parametri(jt.getValueAt(yk, 0).toString(), jt.getValueAt(yk, 2).toString()));
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
		JB_brisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani();
				if (yk < 0) return;
				if (!Fun.DaNeDialog(f1, Fun.Convert("Obrisati poravnanje " + jt.getValueAt(yk, 0) + " - " + jt.getValueAt(yk, 2) + "?"))) return;
				try {
					// Deletes every row of this company, warehouse, year and date that has the
					// chosen pair of articles.
					PreparedStatement st = con.prepareStatement("delete from tzamart where poduzece = ? and sifskla = ?"
							+ " and godina = ? and datinv = ? and izsifart = ? and usifart = ?");
					st.setInt(1, Fun.Str2Int(p_poduzece));
					st.setInt(2, Fun.Str2Int(p_skladiste));
					st.setInt(3, Fun.Str2Int(p_godina));
					// datum() turns text that does not parse into the current date, so the delete
					// then targets that date.
					st.setDate(4, new java.sql.Date(datum().getTime()));
					st.setInt(5, Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
					st.setInt(6, Fun.Str2Int(jt.getValueAt(yk, 2).toString()));
					st.executeUpdate();
					st.close();
				} catch (Exception e) {
					e.printStackTrace();
					poruka.setText(e.getMessage());
				}
				// The list is reloaded whether or not the delete succeeded.
				osvjezi();
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// All articles (0 to 999999999) and the date text exactly as typed, unlike
				// parametri, which reformats it.
				String[] par = new String[10];
				System.arraycopy(f_args, 0, par, 0, 7);
				par[7] = "0";
				par[8] = "999999999";
				par[9] = p_datum;
				new Vp10p03_6().main(par);
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Exit raises WINDOW_CLOSING so it takes the same close path as the window's close
				// box.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel pnlBtn = new JPanel();
		pnlBtn.add(JB_unos);
		pnlBtn.add(JB_ispravak);
		pnlBtn.add(JB_brisanje);
		pnlBtn.add(JB_stampa);
		pnlBtn.add(JB_izlaz);
		JPanel south = new JPanel(new BorderLayout());
		south.add(pnlBtn, BorderLayout.CENTER);
		south.add(poruka, BorderLayout.SOUTH);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/** The chosen row, or -1 with a message. */
	int odabrani() {
		int yk = jt.getSelectedRow();
		if (yk < 0) poruka.setText(Fun.Convert("Odaberite stavku poravnanja"));
		else poruka.setText(" ");
		return yk;
	}

	/** The arguments of Vp10p03_1: the session, the date (dd/MM/yyyy) and the two articles (none: a new row). */
	String[] parametri(String izsifart, String usifart) {
		String[] par = new String[10];
		System.arraycopy(f_args, 0, par, 0, 7);
		// The date is passed in the fixed dd/MM/yyyy form whatever dateFormat is configured.
		par[7] = Fun.FormatDate(datum(), "dd/MM/yyyy");
		par[8] = izsifart;
		par[9] = usifart;
		return par;
	}

	java.util.Date datum() {
		// Falls back to the current date and time when p_datum does not parse.
		java.util.Date d = Fun.Str2DateOrNull(p_datum, IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		return d == null ? new java.util.Date() : d;
	}

	/** Reads the rows of the date again. */
	public void osvjezi() {
		Vector results = new Vector();
		try {
			PreparedStatement st = con.prepareStatement(
					"select t1.izsifart, t3.nazart as naziz, t1.usifart, t4.nazart as nazu, t1.kolicina, t1.cijenaiz, t1.cijenau " +
					"  from tzamart t1 left join tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.izsifart " +
					"  left join tartikli t4 on t4.poduzece = t1.poduzece and t4.sifart = t1.usifart " +
					" where t1.poduzece = ? and t1.sifskla = ? and t1.godina = ? and t1.datinv = ? " +
					" order by t1.izsifart, t1.usifart");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_skladiste));
			st.setInt(3, Fun.Str2Int(p_godina));
			st.setDate(4, new java.sql.Date(datum().getTime()));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				double kol = Fun.myGetDouble(rs, "kolicina");
				double ciz = Fun.myGetDouble(rs, "cijenaiz");
				double cu = Fun.myGetDouble(rs, "cijenau");
				red.add("" + Fun.myGetInt(rs, "izsifart"));
				red.add(Fun.myGetString(rs, "naziz").trim());
				red.add("" + Fun.myGetInt(rs, "usifart"));
				red.add(Fun.myGetString(rs, "nazu").trim());
				red.add(new Double(kol));
				red.add(new Double(ciz));
				red.add(new Double(cu));
				// Razlika is quantity times (price to minus price from), rounded to cents: 5 ×
				// (12.40 - 10.00) = 12.00.
				red.add(new Double(Fun.round(kol * (cu - ciz), 2)));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// setDataVector rebuilds the table's columns, so widths and renderers must be set again
		// after each reload.
		_model.setDataVector(results, vnames);
		int[] sirine = {70, 200, 70, 200, 80, 80, 80, 90};
		for (int i = 0; i < sirine.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		// Columns 4 to 7: the quantity gets three decimals and the three price columns get two.
		for (int i = 4; i < 8; i++)
			jt.getColumnModel().getColumn(i).setCellRenderer(new DecimalRenderer(new DecimalFormat(i == 4 ? "###,##0.000" : "###,##0.00")));
	}

	/** Refreshes the open list (after an entry or a change). */
	public static void pomrefresh() {
		// Does nothing when no window is registered.
		if (aktivni != null) aktivni.osvjezi();
	}

	/** Shows this list (Vp10p03_4 makes it with the date and then calls this). */
	public void main(String args[]) {
		// An instance method; the caller builds the window with its arguments first.
		setVisible(true);
	}

}

//  >>>> Kraj <<<<
