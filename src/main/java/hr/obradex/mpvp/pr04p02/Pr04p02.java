/*
 * Shows the days of the tkeub book for the company, warehouse and year taken from args, one row
 * per month and day with the eighteen KOLONE values formatted to two decimals. The constructor
 * stores the session values, loads the IniXml settings and opens one JDBC connection in con, which
 * stays open until the window closes. It then fills the table through getFileStats. w_mjesec is
 * the shared state: 0 selects the whole year, any other value selects one month, and it is used
 * when the table is read, when it is refreshed and when it is printed.
 */
package hr.obradex.mpvp.pr04p02;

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
import java.text.DecimalFormat;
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
 * Pregled knjige utro{ka bra{na (KEUB): the days of the book (tkeub) of the company, warehouse and
 * year, with the bakery production (k1001 to k1011) and the flour use (k1051 to k1057) of each.
 * Pr04p02_3 sets the month (sql_where, w_mjesec), Pr04p02_2 prints the book of that month.
 */
public class Pr04p02 extends MyJFrame {

	public String w_prghelp = "Pr04p02";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/** The month filter that Pr04p02_3 sets: " and mjesec = N", or blank for the whole year. */
	public String sql_where = " ";
	/**
	 * 0 adds no month condition to the query; any other value is bound as the month and is passed
	 * as text to the print part.
	 */
	public int w_mjesec = 0;

	/**
	 * One array drives both the selected columns and the table headers after "Mj." and "Dan". A
	 * column added here therefore appears in the SQL and in the grid together, giving 2 + 18 = 20
	 * columns.
	 */
	static final String[] KOLONE = { "k1001", "k1002", "k1003", "k1004", "k1005", "k1006", "k1007", "k1008", "k1009", "k1010",
			"k1011", "k1051", "k1052", "k1053", "k1054", "k1055", "k1056", "k1057" };

	protected JLabel poruka;
	public JTable jt;
	DefaultTableModel _model;
	Vector vnames = new Vector();
	/**
	 * Holds the frame so the anonymous listeners can pass it on, because inside them this is the
	 * listener.
	 */
	Pr04p02 f1;
	String[] args;

	/**
	 * Needs at least seven args (company, level, warehouse, shop, year, status, operator); fewer
	 * throws before any window exists.
	 */
	public Pr04p02(String[] a) {
		super.setTitle(Fun.Convert("Pregled knjige utro{ka bra{na"));
		f1 = this;
		args = a;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// A failure here is only printed and con stays null, so getFileStats fails inside its own
		// catch and the table starts empty.
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Exceptions are ignored, including the one from a null con.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		vnames.add("Mj.");
		vnames.add("Dan");
		for (int i = 0; i < KOLONE.length; i++)
			vnames.add(KOLONE[i]);
		// Runs while w_mjesec is still 0, so the first view holds the whole year.
		_model = new DefaultTableModel(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_filter = new JButton(Fun.Convert("Filter"));
		JB_filter.setMnemonic(KeyEvent.VK_F);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_filter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Pr04p02_3.main(args, f1);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Seven session values, then the month as text (for example "3", or "0" for the
				// whole year), then a blank ninth entry.
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, String.valueOf(w_mjesec), " " };
				try {
					Pr04p02_2 m = new Pr04p02_2();
					m.main(par);
					poruka.setText(" ");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no helpDirectory option the path becomes "N/A/Pr04p02.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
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
		p.add(JB_filter);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.CENTER);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(p1, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		contentPane.add(dno, BorderLayout.SOUTH);
		setSize(1000, 560);
		Fun.center(this);
	}

	/** The days of the book, in the month of sql_where or all the year. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// With w_mjesec = 3 the text becomes "select mjesec, dan, k1001, ..., k1057 from tkeub
			// where ... and mjesec = ? order by mjesec, dan", with four parameters; with 0 it has
			// three.
			StringBuilder sql = new StringBuilder("select mjesec, dan");
			for (int i = 0; i < KOLONE.length; i++)
				sql.append(", ").append(KOLONE[i]);
			sql.append(" from tkeub where poduzece = ? and sifskla = ? and godina = ?");
			if (w_mjesec != 0) sql.append(" and mjesec = ?");
			sql.append(" order by mjesec, dan");
			PreparedStatement stmt = con.prepareStatement(sql.toString());
			// Each session value is trimmed before parsing; a non-numeric value throws
			// NumberFormatException into the catch below, which gives an empty table.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_mjesec != 0) stmt.setInt(4, w_mjesec);
			ResultSet rs = stmt.executeQuery();
			// Grouping and decimal signs follow the default locale, so 1234.5 shows as 1,234.50 in
			// an English locale.
			DecimalFormat f = new DecimalFormat("###,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "mjesec")));
				red.add(String.valueOf(Fun.myGetInt(rs, "dan")));
				for (int i = 0; i < KOLONE.length; i++)
					red.add(f.format(Fun.myGetDouble(rs, KOLONE[i])));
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

	/** Reads the book again; Pr04p02_3 calls it after it sets the month. */
	public void pomrefresh() {
		// Replaces both the rows and the headers. The label then reads "Mjesec 5" for month 5, or
		// stays blank for the whole year.
		_model.setDataVector(getFileStats(), vnames);
		poruka.setForeground(Color.red);
		poruka.setText(w_mjesec == 0 ? " " : Fun.Convert("Mjesec ") + w_mjesec);
	}

	public static void main(String[] args) {
		try {
			Pr04p02 tf = new Pr04p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
