/*
 * Shows the bank accounts of one company from tzirorac, ordered by code, in a read-only table.
 * Each button builds its arguments with odabrani, the seven session values plus an account code in
 * slot 7. Dodavanje sends code "0" to Vp11p01_2, Ispravak sends the chosen row's code to
 * Vp11p01_2, Brisanje sends it to Vp11p01_3, and both of these also pass this window. The
 * connection opened in the constructor is used by pomrefresh and closed when the window closes.
 */
package hr.obradex.mpvp.vp11p01;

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
 * Žiroračuni: the bank accounts of the company (tzirorac). An account is added and changed in
 * Vp11p01_2, deleted in Vp11p01_3, the list prints in Vp11p01_5.
 */
public class Vp11p01 extends MyJFrame {

	public String w_prghelp = "Vp11p01";
	public String helpDirectory = "";
	public Connection con;

	/**
	 * Session values from args 0 to 6, passed on unchanged to the child windows.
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
	public JButton JB_nova, JB_ispravak, JB_brisanje, JB_stampa, JB_izlaz;
	Vector vnames;
	/**
	 * Cells are read-only; accounts change only through the child windows.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	/**
	 * The window itself, for the anonymous listeners below.
	 */
	Vp11p01 f1;

	public Vp11p01(String[] args) {
		super.setTitle(Fun.Convert("@irora~uni"));
		setSize(640, 480);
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
		// Closing the window releases the shared connection before disposing of it.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
				dispose();
			}
		});

		// Three headings; pomrefresh fills rows in this order, and odabrani reads the code from
		// column 0.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add("Opis");
		vnames.add(Fun.Convert("@irora~un"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Runs before the table is placed and needs the connection opened above.
		pomrefresh();
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click acts as Ispravak; the button is created below, before any click
				// can arrive.
				if (e.getClickCount() == 2) JB_ispravak.doClick();
			}
		});

		JB_nova     = new JButton("Dodavanje");     JB_nova.setMnemonic(KeyEvent.VK_D);
		JB_ispravak = new JButton("Ispravak");      JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_brisanje = new JButton("Brisanje");      JB_brisanje.setMnemonic(KeyEvent.VK_B);
		JB_stampa   = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic(KeyEvent.VK_T);
		JB_izlaz    = new JButton("Izlaz");         JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Code "0" marks a new account rather than a selected one.
				Vp11p01_2.main(odabrani("0"), f1);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani(null);
				if (par != null) Vp11p01_2.main(par, f1);
			}
		});
		JB_brisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = odabrani(null);
				if (par != null) Vp11p01_3.main(par, f1);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Printing also gets "0" and does not depend on a selected row.
				Vp11p01_5.main(odabrani("0"));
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
		// null means "take the chosen row"; any other value is used as the code as it is.
		if (sifra == null) {
			int yk = jt.getSelectedRow();
			if (yk < 0) {
				poruka.setText(Fun.Convert("Odaberite `irora~un"));
				return null;
			}
			sifra = jt.getValueAt(yk, 0).toString();
		}
		// A previous message is cleared whenever arguments are built.
		poruka.setText(" ");
		return new String[] {w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, sifra};
	}

	/** Reads the accounts again (after an entry, a change or a deletion). */
	public void pomrefresh() {
		Vector results = new Vector();
		try {
			PreparedStatement st = con.prepareStatement(
					"select sifziro, opis, zirorac from tzirorac where poduzece = ? order by sifziro");
			// Only the company filters the list; warehouse and year play no part.
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add("" + Fun.myGetInt(rs, "sifziro"));
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(Fun.myGetString(rs, "zirorac").trim());
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// setDataVector rebuilds the columns, so the widths are set again after each reload.
		_model.setDataVector(results, vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(250);
	}

	/**
	 * Builds the window from the session arguments and shows it; a failure is only printed.
	 */
	public static void main(String args[]) {
		try {
			Vp11p01 tf = new Vp11p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
