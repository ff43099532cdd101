/*
 * Lists the posting schemes of a company and year and sends each action to its own window. The
 * constructor opens a JDBC connection, builds the table and the buttons, and loads the list with
 * osvjezi. The row, name and new-scheme buttons pass the session values (plus the chosen scheme's
 * code and name from odabrana) to the other classes, which reload this list through pomrefresh and
 * the static aktivni. Deletion runs here directly. Closing the window closes the connection and
 * releases aktivni.
 */
package hr.obradex.mpvp.vp80p01;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Unos shema knjiženja: the posting schemes of the IRA book (tshema_gk, ozkni = 2) of the
 * company and year, one line each (the name stands in row redbr 1). A new scheme starts in
 * Vp80p01_8, its rows are kept in Vp80p01_1, its name in Vp80p01_2, the list prints in Vp80p01_6.
 */
public class Vp80p01 extends MyJFrame {

	public String w_prghelp = "Vp80p01";
	public String helpDirectory = "";
	/**
	 * One connection shared by every query of this window; it is opened in the constructor and
	 * closed on window closing.
	 */
	public Connection con;

	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";

	/** The open list, which the windows of its parts refresh through pomrefresh(). */
	static Vp80p01 aktivni = null;

	public JLabel  poruka;
	public JTable  jt;
	public JButton JB_nova, JB_ispravak, JB_naziv, JB_brisanje, JB_stampa, JB_izlaz;
	Vector vnames;
	/**
	 * Read-only model; a double-click opens the scheme rows instead of editing a cell.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	/**
	 * The frame itself, for use inside the anonymous listeners.
	 */
	Vp80p01 f1;

	public Vp80p01(String[] args) {
		super.setTitle(Fun.Convert("Unos shema knji`enja"));
		setSize(640, 480);
		Fun.center(this);
		f1 = this;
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
		// The driver is loaded by name from the options before connecting. A failure is only
		// printed, leaving con null, so later queries fail inside their own catch blocks.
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
				if (aktivni == f1) aktivni = null;
				dispose();
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra sheme"));
		vnames.add(Fun.Convert("Naziv sheme"));
		vnames.add(Fun.Convert("Redaka"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// osvjezi runs before poruka is created, so it must not use poruka.
		osvjezi();
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click acts as the "Retci sheme" button; the button is created below,
				// before any click can arrive.
				if (e.getClickCount() == 2) JB_ispravak.doClick();
			}
		});

		JB_nova     = new JButton("Nova shema");   JB_nova.setMnemonic(KeyEvent.VK_N);
		JB_ispravak = new JButton("Retci sheme");   JB_ispravak.setMnemonic(KeyEvent.VK_R);
		JB_naziv    = new JButton("Naziv");         JB_naziv.setMnemonic(KeyEvent.VK_A);
		JB_brisanje = new JButton("Brisanje");      JB_brisanje.setMnemonic(KeyEvent.VK_B);
		JB_stampa   = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic(KeyEvent.VK_T);
		JB_izlaz    = new JButton("Izlaz");         JB_izlaz.setMnemonic(KeyEvent.VK_I);

		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A new scheme gets only the seven session values, with no scheme code.
				Vp80p01_8.main(args(), f1);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrana();
				if (par != null) Vp80p01_1.main(par, f1);
			}
		});
		JB_naziv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrana();
				if (par != null) Vp80p01_2.main(par, f1);
			}
		});
		JB_brisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrana();
				if (par == null) return;
				// The user must confirm first; declining leaves everything unchanged.
				if (!Fun.DaNeDialog(f1, Fun.Convert("Obrisati shemu " + par[7] + "?"))) return;
				try {
					// Removes every row of the scheme (all redbr values) for the company, year and
					// book. The list is reloaded below whether the delete succeeded or not.
					PreparedStatement st = con.prepareStatement(
							"delete from tshema_gk where poduzece = ? and godina = ? and ozkni = '2' and sifras = ?");
					st.setInt(1, Fun.Str2Int(w_poduzece));
					st.setInt(2, Fun.Str2Int(w_godina));
					st.setInt(3, Fun.Str2Int(par[7]));
					st.executeUpdate();
					st.close();
					poruka.setText(Fun.Convert("Shema " + par[7] + " obrisana"));
				} catch (Exception e) {
					e.printStackTrace();
					poruka.setText(e.getMessage());
				}
				osvjezi();
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				new Vp80p01_6().main(args());
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Exit goes through window closing, so the connection and aktivni are handled as
				// with the frame's own close button.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel pnlBtn = new JPanel();
		pnlBtn.add(JB_nova);
		pnlBtn.add(JB_ispravak);
		pnlBtn.add(JB_naziv);
		pnlBtn.add(JB_brisanje);
		pnlBtn.add(JB_stampa);
		pnlBtn.add(JB_izlaz);
		JPanel south = new JPanel(new BorderLayout());
		south.add(pnlBtn, BorderLayout.CENTER);
		south.add(poruka, BorderLayout.SOUTH);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/** The session values. */
	String[] args() {
		// The seven session values in the fixed order that the other windows index from 0.
		return new String[] {w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater};
	}

	/** The session values with the code (7) and the name (8) of the chosen scheme; none chosen gives null. */
	String[] odabrana() {
		// Index 7 is the scheme code and index 8 the name, from table columns 0 and 1 of the
		// selected row; with no selection a message is shown.
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Odaberite shemu"));
			return null;
		}
		poruka.setText(" ");
		return new String[] {w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater,
				jt.getValueAt(yk, 0).toString(), jt.getValueAt(yk, 1).toString()};
	}

	/** Reads the schemes again. */
	public void osvjezi() {
		// One line per sifras: the name comes from row redbr 1, falling back to the largest nazivs
		// when that row or its name is missing, and the count is the number of rows. For example,
		// scheme 5 with rows 1 to 3 gives "5", the name of row 1 and "3". On an error the list
		// becomes empty.
		Vector results = new Vector();
		try {
			PreparedStatement st = con.prepareStatement(
					"select sifras, coalesce(max(case when redbr = 1 then nazivs end), max(nazivs)) as nazivs, count(*) as broj " +
					"  from tshema_gk " +
					" where poduzece = ? and godina = ? and ozkni = '2' " +
					" group by sifras order by sifras");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_godina));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add("" + Fun.myGetInt(rs, "sifras"));
				red.add(Fun.myGetString(rs, "nazivs").trim());
				red.add("" + Fun.myGetInt(rs, "broj"));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// setDataVector rebuilds the columns, so the widths are set again after every reload.
		_model.setDataVector(results, vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(400);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
	}

	/** Refreshes the open list (called by the windows of its parts). */
	public static void pomrefresh() {
		// Does nothing when no list window is open.
		if (aktivni != null) aktivni.osvjezi();
	}

	/**
	 * The constructor reads args 0 to 6 unconditionally, so at least seven arguments are needed.
	 */
	public static void main(String args[]) {
		try {
			Vp80p01 tf = new Vp80p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
