/*
 * Lists the price-change records of one warehouse and year from tpromc, one line per record number
 * with the newest first, with old and new value totals. Novi zapisnik opens Vp31p01_1 with code
 * "0", while Otvori and Štampa need a chosen row and open Vp31p01_1 or Vp31p01_20 with its number.
 * The static aktivni points at the most recently built window, so pomrefresh reloads that list.
 * The connection opened in the constructor is used by osvjezi and closed when the window closes.
 */
package hr.obradex.mpvp.vp31p01;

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
 * Zapisnik VP: the records of price changes (tpromc) of the warehouse in the year, one line a
 * record. A record is made and opened again in Vp31p01_1 and printed in Vp31p01_20.
 */
public class Vp31p01 extends MyJFrame {

	public String w_prghelp = "Vp31p01";
	public String helpDirectory = "";
	public Connection con;

	/**
	 * Session values from args 0 to 6, sent on through odabrani with a record number in slot 7.
	 */
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";


	public JLabel  poruka;
	public JTable  jt;
	/**
	 * There is no delete button; records are made and changed only in Vp31p01_1.
	 */
	public JButton JB_nova, JB_ispravak, JB_stampa, JB_izlaz;
	Vector vnames;
	/**
	 * Cells are read-only so a double click reaches the mouse listener.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	Vp31p01 f1;
	/** The open list, which Vp31p01_1 refreshes. */
	static Vp31p01 aktivni = null;

	public Vp31p01(String[] args) {
		super.setTitle(Fun.Convert("Zapisnici o promjeni cijena VP"));
		setSize(640, 480);
		Fun.center(this);
		f1 = this;
		// A newer window replaces an older one as the target of pomrefresh.
		aktivni = this;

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
				// aktivni is cleared only if it still points here, so closing an older window
				// leaves a newer one registered.
				if (aktivni == f1) aktivni = null;
				dispose();
			}
		});

		vnames = new Vector();
		// Seven headings; osvjezi fills rows in this order and odabrani reads the record number
		// from column 0.
		String[] nazivi = {"Broj", "Datum", "Vrsta prometa", "Stavaka", "Stara vrijednost", "Nova vrijednost", "Razlika"};
		for (int i = 0; i < nazivi.length; i++) vnames.add(nazivi[i]);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Runs before the table is placed and needs the connection opened above.
		osvjezi();
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click acts as Otvori; the button exists by the time any click arrives.
				if (e.getClickCount() == 2) JB_ispravak.doClick();
			}
		});

		JB_nova     = new JButton("Novi zapisnik"); JB_nova.setMnemonic(KeyEvent.VK_N);
		JB_ispravak = new JButton("Otvori");        JB_ispravak.setMnemonic(KeyEvent.VK_O);
		JB_stampa   = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic(KeyEvent.VK_T);
		JB_izlaz    = new JButton("Izlaz");         JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Record number "0" makes Vp31p01_1 start a new record.
				Vp31p01_1.main(odabrani("0"));
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani(null);
				if (par != null) Vp31p01_1.main(par);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani(null);
				// Printing needs a chosen record; without one odabrani returns null and shows a
				// message.
				if (par != null) new Vp31p01_20().main(par);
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
		pnlBtn.add(JB_stampa);
		pnlBtn.add(JB_izlaz);
		JPanel south = new JPanel(new BorderLayout());
		south.add(pnlBtn, BorderLayout.CENTER);
		south.add(poruka, BorderLayout.SOUTH);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/**
	 * The session values with the code in slot 7: the one given, or (null) that of the chosen row;
	 * none chosen gives null and a message.
	 */
	String[] odabrani(String sifra) {
		// null means "take the chosen row"; any other value is used as the number as it is.
		if (sifra == null) {
			int yk = jt.getSelectedRow();
			if (yk < 0) {
				poruka.setText(Fun.Convert("Odaberite zapisnik"));
				return null;
			}
			sifra = jt.getValueAt(yk, 0).toString();
		}
		poruka.setText(" ");
		return new String[] {w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, sifra};
	}

	/** Reads the records again. */
	public void osvjezi() {
		Vector results = new Vector();
		try {
			// Grouping by brpromc collapses a record's item rows into one line. The date and type
			// are taken with max, which gives their value when all items share it. count(*) gives
			// the number of items, and null values are summed as 0.
			PreparedStatement st = con.prepareStatement(
					"select t1.brpromc, max(t1.datum) as datum, max(t1.sifprom) as sifprom, max(t2.nazprom) as nazprom, " +
					"       count(*) as broj, sum(coalesce(t1.stvrije,0)) as stvrije, sum(coalesce(t1.novvrije,0)) as novvrije " +
					"  from tpromc t1 left join tvrprom t2 on t2.poduzece = t1.poduzece and t2.sifprom = t1.sifprom " +
					" where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? " +
					" group by t1.brpromc order by t1.brpromc desc");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			// The warehouse session value is matched against siftrg.
			st.setInt(2, Fun.Str2Int(w_skladiste));
			st.setInt(3, Fun.Str2Int(w_godina));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				double stv = Fun.myGetDouble(rs, "stvrije"), nov = Fun.myGetDouble(rs, "novvrije");
				red.add("" + Fun.myGetInt(rs, "brpromc"));
				// A record whose items have no date shows an empty cell.
				red.add(rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum")));
				red.add(Fun.myGetInt(rs, "sifprom") + " " + Fun.myGetString(rs, "nazprom").trim());
				red.add("" + Fun.myGetInt(rs, "broj"));
				red.add(new Double(stv));
				red.add(new Double(nov));
				// Razlika is new minus old, rounded to cents: old 1000.00 and new 1100.50 give
				// 100.50, and a price cut gives a negative value.
				red.add(new Double(Fun.round(nov - stv, 2)));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// setDataVector rebuilds the columns, so widths and the two-decimal renderers of columns 4
		// to 6 are set again after each reload.
		_model.setDataVector(results, vnames);
		int[] sirine = {60, 85, 200, 60, 110, 110, 110};
		for (int i = 0; i < sirine.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		for (int i = 4; i < 7; i++) jt.getColumnModel().getColumn(i).setCellRenderer(new DecimalRenderer(new DecimalFormat("###,###,##0.00")));
	}

	/** Refreshes the open list (after a record is saved in Vp31p01_1). */
	public static void pomrefresh() {
		// Does nothing when no list window is registered.
		if (aktivni != null) aktivni.osvjezi();
	}

	/**
	 * Builds the window from the session arguments and shows it; a failure is only printed.
	 */
	public static void main(String args[]) {
		try {
			Vp31p01 tf = new Vp31p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
