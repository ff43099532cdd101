/*
 * Lists the tdoprino rows of one company in an eleven-column table. The add, edit and delete
 * buttons come from OdForma.gumbi, and the class adds its own print, refresh and help buttons.
 * OdForma.gumbi receives the session, the table, the key column sifdop at table index 0, a query
 * on tobrplac, forma as the callback that opens an OdForma over POLJA, and pomrefresh. All state
 * is static and main must run first: it takes the session from args, loads the settings and opens
 * con before the constructor reads rows through getFileStats. The ime_ helpers turn numeric codes
 * into labels.
 */
package hr.obradex.od.od09p01;

import hr.obradex.od.OdForma;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/*   opis : doprinosi (tdoprino): popis, doprinos dodaje, ispravlja i brise OdForma (Od09p01_1, _2, _3), [tampa je Od09p01_5. */

public class Od09p01 extends MyJFrame {

	public static String w_prghelp = "Od09p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	public static JLabel poruka;
	public static String sql_where = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	static Od09p01 f1;
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Returns a label only for 1 or 2, and "" for every other value, including 0.
	 */
	public static String ime_izna(int izna) {
		if (izna == 1) return "Iz bruta";
		if (izna == 2) return "Na bruto";
		return "";
	}

	/**
	 * Only 1 and 2 have labels; 1 goes through Fun.Convert, and any other value gives "".
	 */
	public static String ime_matmirb(int matmirb) {
		if (matmirb == 1) return Fun.Convert("Mati~ni broj");
		if (matmirb == 2) return "Redni broj";
		return "";
	}

	/**
	 * Only 1 and 2 have labels; any other value gives "".
	 */
	public static String ime_opradsta(int opradsta) {
		if (opradsta == 1) return "Rada";
		if (opradsta == 2) return "Stanovanja";
		return "";
	}

	public static String ime_ide(int ide) {
		String[] naziv = { "", "MIO IZ", "MIO NA", "ZDR IZ", "ZDR NA", "ZAP IZ", "ZAP NA", "MIO IZ II", "ZDRPOV", "ZDRINO", "INVALIDI" };
		// ide indexes naziv directly, and the range check keeps that index inside the array. Only
		// 1 to 10 give a label, prefixed with the number, so 3 gives "3 - ZDR IZ". Values of 0,
		// negatives and 11 or more give "".
		if (ide > 0 && ide < naziv.length) return ide + " - " + naziv[ide];
		return "";
	}

	/**
	 * Only 0, 1, 11 and 21 have labels; any other value gives "".
	 */
	public static String ime_indik(int indik) {
		if (indik == 0) return Fun.Convert("Ne va`e}i");
		if (indik == 1) return "Osim MIO";
		if (indik == 11) return "MIO I stup";
		if (indik == 21) return "MIO II stup";
		return "";
	}

	public Od09p01() {
		super.setTitle(Fun.Convert("Doprinosi"));
		setSize(1000, 530);
		Fun.center(this);
		f1 = this;
		// Closing the window closes the shared connection, and any error while closing is dropped.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// The eleven headers follow the order in which getFileStats fills each row. Column 0 holds
		// sifdop, the key that is handed to OdForma.gumbi as index 0.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv doprinosa"));
		vnames.add(Fun.Convert("Ra~una se"));
		vnames.add(Fun.Convert("Stopa"));
		vnames.add(Fun.Convert("Za ID"));
		vnames.add(Fun.Convert("Indik."));
		vnames.add(Fun.Convert("Tip vir."));
		vnames.add(Fun.Convert("@iro ra~un"));
		vnames.add(Fun.Convert("Poziv od"));
		vnames.add(Fun.Convert("Poziv na"));
		vnames.add(Fun.Convert("JOPPD"));
		// getFileStats runs during construction, so con must already be open; otherwise the table
		// starts empty.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		// Slots 0 to 5 carry the session as in the print button's array, and slots 6 to 9 are
		// empty, so the operator is not included.
		String[] sesija = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "", "", "", "" };
		// The message lambda reads the static poruka only when it is called, which reaches the
		// label created further down in this constructor. The tobrplac query has two parameters,
		// the company and sifdop.
		JButton[] g = OdForma.gumbi("Od09p01", sesija, jt, t -> poruka.setText(t), "tdoprino", new String[] { "sifdop" }, new int[] { 0 },
				"select 1 from tobrplac where poduzece = ? and sifdop = ?", k -> forma(k), Od09p01::pomrefresh);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = new String[10];
				// All ten slots start as "", so unset slots reach the print program as empty
				// strings, not as null.
				java.util.Arrays.fill(par, "");
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// During the check, slot 6 names the print program; after a pass it holds the
				// operator.
				par[6] = "Od09p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						par[7] = "0";
						// Print gets "0" in slots 7 and 8.
						par[8] = "0";
						Od09p01_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The path is built as helpDirectory + "/" + w_prghelp + ".pdf", for example
				// helpDirectory/Od09p01.pdf, and handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The label is created after OdForma.gumbi has received the lambda that writes to it.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		// The buttons from OdForma.gumbi come first, in the order of the returned array, followed
		// by print, refresh and help.
		for (JButton b : g)
			p.add(b);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// The table goes north, the message label in the middle and the button row south.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The fields of a contribution in the order of its printout (Od09p01_5), with the meanings of the codes above. */
	static final String[][] POLJA = { { "sifdop", "[ifra doprinosa", "o", "0" }, { "nazdop", "Naziv doprinosa", "o", "" },
			{ "izna", "Ra~una se (1 iz bruta, 2 na bruto)", "o", "0" }, { "stopa", "Stopa", "o", "0" }, { "tipvir", "Tip virmana", "", "0" },
			{ "nazvir", "Naziv virmana", "", "" }, { "opradsta", "Prema op}ini (1 rada, 2 stanovanja)", "", "0" },
			{ "matmirb", "Poziv na broj (1 mati~ni broj, 2 redni broj)", "", "0" }, { "ide", "Broj za ID (1 MIO IZ ... 10 INVALIDI)", "", "0" },
			{ "indik", "Indikator stupa (1 osim MIO, 11 MIO I, 21 MIO II)", "", "0" }, { "opis1", "Opis 1", "", "" }, { "opis2", "Opis 2", "", "" },
			{ "zirorac", "@iro ra~un", "", "" }, { "pozivbr1", "Poziv od", "", "" }, { "pozivbr2", "Poziv na", "", "" }, { "iban", "IBAN", "", "" },
			{ "sifnam", "[ifra namjene", "", "" }, { "sifjoppd", "Kolona JOPPD", "", "" } };

	/** The form of a new contribution (k null) or of the contribution k. */
	static void forma(Object[] k) {
		// Builds an OdForma for tdoprino from POLJA and w_poduzece, passes pomrefresh so the list
		// can be reloaded, and shows it right away.
		new OdForma("doprinos", w_poduzece, "tdoprino", POLJA, 1, k, Od09p01::pomrefresh).prikazi();
	}

	/**
	 * Right-aligns the numeric columns 0 and 2 to 6. Columns 7 to 10 hold zirorac, pozivbr1,
	 * pozivbr2 and sifjoppd as text and keep the default. The indexes must match the eleven vnames
	 * entries.
	 */
	static void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setCellRenderer(right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setCellRenderer(right);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(4).setCellRenderer(right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setCellRenderer(right);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);
		jt.getColumnModel().getColumn(6).setCellRenderer(right);
		jt.getColumnModel().getColumn(7).setPreferredWidth(170);
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);
		jt.getColumnModel().getColumn(9).setPreferredWidth(120);
		jt.getColumnModel().getColumn(10).setPreferredWidth(60);
	}

	public static Vector getFileStats() {
		try {
			// Reads eleven of the POLJA columns, sorted by sifdop, for the company bound as an
			// int.
			String sql = "select t1.sifdop, t1.nazdop, t1.izna, t1.stopa, t1.ide, t1.indik, t1.tipvir, t1.zirorac, t1.pozivbr1, t1.pozivbr2, t1.sifjoppd from tdoprino t1 where t1.poduzece = ? order by t1.sifdop";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifdop")));
				red.add(Fun.myGetString(rs, "nazdop").trim());
				red.add(new Integer(Fun.myGetInt(rs, "izna")));
				// stopa goes into the row in the form Fun.FormatDouble gives with pattern
				// #,##0.00. ide and indik are added as plain Integer values, not through ime_ide
				// or ime_indik.
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "stopa"), "#,##0.00"));
				red.add(new Integer(Fun.myGetInt(rs, "ide")));
				red.add(new Integer(Fun.myGetInt(rs, "indik")));
				red.add(new Integer(Fun.myGetInt(rs, "tipvir")));
				red.add(Fun.myGetString(rs, "zirorac").trim());
				red.add(Fun.myGetString(rs, "pozivbr1").trim());
				red.add(Fun.myGetString(rs, "pozivbr2").trim());
				red.add(Fun.myGetString(rs, "sifjoppd").trim());
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// Any failure ends here with an empty Vector, including a null con, so the table shows
			// no rows.
			System.out.println(sqle.getMessage());
			return new Vector();
		}
	}

	public static void pomrefresh() {
		// setDataVector replaces both the rows and the headers of the shared _model.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		// Setting the model rebuilds the table's columns, which drops the widths and renderers, so
		// setColumns runs again.
		setColumns();
	}

	public static void main(String[] args) {
		// args needs at least seven entries (indexes 0 to 6); a shorter array throws before
		// anything is shown.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = "";
		try {
			// The settings reads below run even when loading fails, because they sit outside this
			// try.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// The driver class is loaded by name before connecting. If this fails, con keeps its
			// old value, null on a first start, and the frame opens with an empty table.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Od09p01 tf = new Od09p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
