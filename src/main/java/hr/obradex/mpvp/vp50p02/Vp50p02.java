/*
 * Shows the production plan rows of tplan_pro for the session company and year in a read-only
 * table, joined three times to trobgrup for the names of the three group codes. The constructor
 * copies the seven session values, opens a JDBC connection that con holds until the window closes,
 * and loads the table. The add, change, delete and filter dialogs get the session values through
 * odabrani together with this frame, and printing also gets the filter condition in par[7].
 * pomrefresh builds the query with sql_filter on every call, so a filter stays in force for later
 * reloads.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
 * Unos plana proizvodnje: the production plan of the year (tplan_pro) by goods groups of three
 * levels and month. A row is added in Vp50p02_1, changed in Vp50p02_2, deleted in Vp50p02_3,
 * the list is filtered in Vp50p02_6 and printed in Vp50p02_5.
 */
public class Vp50p02 extends MyJFrame {

	public String w_prghelp = "Vp50p02";
	/** The condition of the filter (Vp50p02_6) on tplan_pro t1, each part starting with " and ". */
	public String sql_filter = "";
	public String helpDirectory = "";
	/**
	 * Opened in the constructor and closed when the window closes; every reload uses it. If
	 * opening fails it stays null, and pomrefresh then fails and shows an empty table.
	 */
	public Connection con;

	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";


	public JLabel  poruka;
	public JTable  jt;
	public JButton JB_nova, JB_ispravak, JB_brisanje, JB_filter, JB_stampa, JB_izlaz;
	Vector vnames;
	/**
	 * No cell can be edited; every change goes through the dialogs.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	Vp50p02 f1;

	public Vp50p02(String[] args) {
		super.setTitle("Plan proizvodnje");
		setSize(960, 520);
		Fun.center(this);
		f1 = this;

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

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
				dispose();
			}
		});

		vnames = new Vector();
		String[] nazivi = {"Grupa 1", "Naziv", "Grupa 2", "Naziv", "Grupa 3", "Naziv", "Mjesec", Fun.Convert("Koli~ina"), "Iznos"};
		for (int i = 0; i < nazivi.length; i++) vnames.add(nazivi[i]);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Loads the table before the buttons exist; pomrefresh touches only con, jt, _model and
		// vnames, which are all set by now.
		pomrefresh();
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click does the same as the change button, including its check for a
				// chosen row.
				if (e.getClickCount() == 2) JB_ispravak.doClick();
			}
		});

		JB_nova     = new JButton("Dodavanje");     JB_nova.setMnemonic(KeyEvent.VK_D);
		JB_ispravak = new JButton("Ispravak");      JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_brisanje = new JButton("Brisanje");      JB_brisanje.setMnemonic(KeyEvent.VK_B);
		JB_filter   = new JButton("Filter");        JB_filter.setMnemonic(KeyEvent.VK_F);
		JB_stampa   = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic(KeyEvent.VK_T);
		JB_izlaz    = new JButton("Izlaz");         JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Vp50p02_1.main(odabrani(false), f1);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani(true);
				if (par != null) Vp50p02_2.main(par, f1);
			}
		});
		JB_brisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani(true);
				if (par != null) Vp50p02_3.main(par, f1);
			}
		});
		JB_filter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Vp50p02_6.main(odabrani(false), f1);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani(false);
				// Index 7, otherwise a group code of "0" here, carries the filter condition to the
				// printout.
				par[7] = sql_filter;
				new Vp50p02_5().main(par);
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel pnlBtn = new JPanel();
		pnlBtn.add(JB_nova);
		pnlBtn.add(JB_ispravak);
		pnlBtn.add(JB_brisanje);
		pnlBtn.add(JB_filter);
		pnlBtn.add(JB_stampa);
		pnlBtn.add(JB_izlaz);
		JPanel south = new JPanel(new BorderLayout());
		south.add(pnlBtn, BorderLayout.CENTER);
		south.add(poruka, BorderLayout.SOUTH);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/**
	 * The session values, with the groups and month of the chosen row in 7 to 10 (uz_red) or
	 * "0"s; a row needed and none chosen gives null and a message.
	 */
	String[] odabrani(boolean uz_red) {
		// Eleven values: the seven session values, then three group codes and the month, each "0"
		// when no row is used.
		String[] par = {w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "0", "0", "0", "0"};
		if (uz_red) {
			int yk = jt.getSelectedRow();
			if (yk < 0) {
				poruka.setText(Fun.Convert("Odaberite stavku plana"));
				return null;
			}
			// Columns 0, 2 and 4 hold the three group codes and column 6 the month, skipping the
			// name columns between them: a row 10, name, 20, name, 30, name, 3 gives par[7..10] =
			// 10, 20, 30, 3.
			par[7] = jt.getValueAt(yk, 0).toString();
			par[8] = jt.getValueAt(yk, 2).toString();
			par[9] = jt.getValueAt(yk, 4).toString();
			par[10] = jt.getValueAt(yk, 6).toString();
		}
		// Clears a message left by an earlier attempt without a chosen row.
		poruka.setText(" ");
		return par;
	}

	/** Reads the plan again, with the condition of the filter. */
	public void pomrefresh() {
		Vector results = new Vector();
		try {
			PreparedStatement st = con.prepareStatement(
					"select t1.sifrogr1, t2.nazrogr as nazrogr1, t1.sifrogr2, t3.nazrogr as nazrogr2, t1.sifrogr3, " +
					"       t4.nazrogr as nazrogr3, t1.mjesec, t1.kolicina, t1.iznos " +
					"  from tplan_pro t1 left join trobgrup t2 on t2.poduzece = t1.poduzece and t2.sifrogr = t1.sifrogr1 " +
					"  left join trobgrup t3 on t3.poduzece = t1.poduzece and t3.sifrogr = t1.sifrogr2 " +
					"  left join trobgrup t4 on t4.poduzece = t1.poduzece and t4.sifrogr = t1.sifrogr3 " +
					" where t1.poduzece = ? and t1.godina = ? " + sql_filter +
					" order by t1.sifrogr1, t1.sifrogr2, t1.sifrogr3, t1.mjesec");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_godina));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Fills the six group columns in pairs, code then name, from sifrogr1..3 and
				// nazrogr1..3.
				for (int i = 1; i <= 3; i++) {
					red.add("" + Fun.myGetInt(rs, "sifrogr" + i));
					red.add(Fun.myGetString(rs, "nazrogr" + i).trim());
				}
				red.add("" + Fun.myGetInt(rs, "mjesec"));
				// Quantity and amount stay Double so the decimal renderers set below can format
				// them.
				red.add(new Double(Fun.myGetDouble(rs, "kolicina")));
				red.add(new Double(Fun.myGetDouble(rs, "iznos")));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// setDataVector rebuilds the columns, so widths and both renderers are set again after
		// each reload; this runs even after a failed query, leaving the table empty.
		_model.setDataVector(results, vnames);
		int[] sirine = {60, 150, 60, 150, 60, 150, 55, 90, 100};
		for (int i = 0; i < sirine.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		// Quantity shows three decimals; the amount shows two, with thousands groups.
		jt.getColumnModel().getColumn(7).setCellRenderer(new DecimalRenderer(new DecimalFormat("###,##0.000")));
		jt.getColumnModel().getColumn(8).setCellRenderer(new DecimalRenderer(new DecimalFormat("###,###,##0.00")));
	}

	public static void main(String args[]) {
		try {
			Vp50p02 tf = new Vp50p02(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
