/*
 * Shows the production orders of one company, warehouse and year from tpronal in a table, and
 * opens the two parts: Pr02p01_1 for a trial order and Pr02p01_2 for making one. All state is
 * static, so main() must fill the session fields from args and open the connection before it
 * builds the window, because the constructor already reads the list through getFileStats(). The
 * parts reach back through the static pomrefresh() and poruka, which act on the table of the
 * window built last. Each part first passes the check in dio().
 */
package hr.obradex.mpvp.pr02p01;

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
import javax.swing.table.DefaultTableModel;

/**
 * Proizvodni nalog iz izdatnica: the production orders (tpronal) of the warehouse and year, made from the issue slips.
 * The trial order is printed by Pr02p01_1 (Pr02p01_100), the order made by Pr02p01_2
 * (Pr02p01_200); the parts call pomrefresh() and write to poruka.
 */
public class Pr02p01 extends MyJFrame {

	public static String w_prghelp = "Pr02p01";
	public static String helpDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened once in main(). It stays null when the driver or the login fails, and it is closed
	 * when the window closes.
	 */
	public static Connection con;

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	public static JLabel poruka;
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();
	Pr02p01 f1;

	public Pr02p01(final String[] args) {
		super.setTitle(Fun.Convert("Proizvodni nalog iz izdatnica"));
		f1 = this;
		setSize(760, 530);
		Fun.center(this);

		vnames = new Vector();
		String[] naslovi = { "Nalog", "Od datuma", "Do datuma", "Primka", "Izdatnica", "Skl.izdat.", "Kreiran" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		// The list is read here, so con and the w_ fields must already be set by main().
		_model = new DefaultTableModel(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		// The date columns (1 from, 2 to, 6 created) get 120 pixels and the others get 90.
		for (int i = 0; i < naslovi.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(i == 1 || i == 2 || i == 6 ? 120 : 90);
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_probni = new JButton(Fun.Convert("Probni nalog"));
		JB_probni.setMnemonic(KeyEvent.VK_P);
		JButton JB_kreiraj = new JButton(Fun.Convert("Kreiranje naloga"));
		JB_kreiraj.setMnemonic(KeyEvent.VK_K);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// Both order buttons go through dio(), which checks authorization before opening the part.
		JB_probni.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dio("_1");
			}
		});
		JB_kreiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dio("_2");
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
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
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_probni);
		p.add(JB_kreiraj);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** Opens the part (_1 the trial order, _2 making the order) with the session values. */
	void dio(String d) {
		// Index 6 first holds the program and part name for the authorization check; for example,
		// Pr02p01 with _1 gives Pr02p01_1. A failed check shows Fun.Greska and opens nothing.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_prghelp + d, "4", " " };
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return;
		}
		// After the check, [6] carries the operator, so the parts get the session values in the
		// same order as args.
		par[6] = w_operater;
		poruka.setText(" ");
		if (d.equals("_1"))
			Pr02p01_1.main(par, this);
		else
			Pr02p01_2.main(par, this);
	}

	/** The warehouse's production orders of the year, the newest first. */
	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select broobr, datumod, datumdo, bropri, bropriiz, sifsklaiz, sysdat"
					+ " from tpronal where poduzece = ? and sifskla = ? and godina = ? order by broobr desc");
			// Each filter value is parsed as an int after trimming. A non-number, like a null con,
			// ends in the catch below and yields an empty list, or a partial one if reading fails
			// midway.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// The values are added in the order of vnames: order number, from, to, then three
				// numbers, then the creation date from sysdat.
				red.add(String.valueOf(Fun.myGetInt(rs, "broobr")));
				red.add(Fun.FormatDate(rs.getDate("datumod"), "dd.MM.yyyy"));
				red.add(Fun.FormatDate(rs.getDate("datumdo"), "dd.MM.yyyy"));
				red.add(String.valueOf(Fun.myGetInt(rs, "bropri")));
				red.add(String.valueOf(Fun.myGetInt(rs, "bropriiz")));
				red.add(String.valueOf(Fun.myGetInt(rs, "sifsklaiz")));
				red.add(Fun.FormatDate(rs.getDate("sysdat"), "dd.MM.yyyy"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/** Reads the list again; the parts call it when they close or have made an order. */
	public static void pomrefresh() {
		// setDataVector rebuilds the table's columns, which drops their widths, so the widths are
		// set again the same way as in the constructor.
		_model.setDataVector(getFileStats(), vnames);
		for (int i = 0; i < vnames.size(); i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(i == 1 || i == 2 || i == 6 ? 120 : 90);
	}

	/**
	 * args must hold at least seven entries, [0] to [6], which are copied into the static fields
	 * before anything reads them.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// Must come before the frame is built, since it only affects frames created
			// afterwards.
			setDefaultLookAndFeelDecorated(true);
			IniXml.IniXml();
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			// A failed connection is only printed. The window still opens, with an empty list,
			// because getFileStats() catches the resulting error.
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Pr02p01 tf = new Pr02p01(args);
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// With no connection this throws; the exception is printed and nothing
						// else happens in this listener.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
					}
				}
			});
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
