/*
 * Lists the processing runs stored in tparmobr for the company in w_poduzece, with the highest run
 * number first. Startup follows the same order as the other list windows: main stores the session
 * arguments, reads the options through IniXml, opens the shared connection con and then builds the
 * frame, whose constructor loads the rows. The only change it offers is Add, which opens Od10p01_1
 * after Autorizacija approves. Refresh reloads the rows through pomrefresh, and Help opens the PDF
 * named by w_prghelp.
 */
package hr.obradex.od.od10p01;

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

public class Od10p01 extends MyJFrame {

	/**
	 * Base name of the help PDF, looked up in helpDirectory.
	 */
	public static String w_prghelp = "Od10p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by getFileStats and pomrefresh; opened in main and closed when the window closes.
	 */
	public static Connection con;
	public static JLabel poruka;
	public static String sql_where = "";
	/**
	 * The company code; getFileStats parses it to an int for the only query parameter.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Parent frame for the error shown when authorization is refused.
	 */
	static Od10p01 f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * The shared model that pomrefresh installs in place of the one the constructor's JTable
	 * built.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Od10p01() {
		super.setTitle(Fun.Convert("Unos parametara obrade"));
		setSize(800, 530);
		Fun.center(this);
		f1 = this;
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Errors are ignored here, such as con being null after a failed connect.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("Obrada"));
		vnames.add(Fun.Convert("Godina"));
		vnames.add(Fun.Convert("Mjesec"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Naziv obrade"));
		vnames.add(Fun.Convert("Vrsta"));
		vnames.add(Fun.Convert("Fond sati"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("JOPPD"));
		// Nine headings that match the nine values getFileStats puts in each row, in the same
		// order.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Ten slots cleared to "" so that the callee never reads a null slot.
				String[] par = new String[10];
				java.util.Arrays.fill(par, "");
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// The program name in slot 6 is what Autorizacija checks; after approval the same
				// slot carries the operator.
				par[6] = "Od10p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// The add window is started in this process; the list does not reload by
						// itself, so Refresh is needed to see a new run.
						Od10p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// Without authorization Od10p01_1 is not opened.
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
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// Table in the north, message in the centre and buttons in the south.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * Widths and renderers are lost whenever setModel is called, so pomrefresh calls this again
	 * each time.
	 */
	static void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// Numeric columns are right-aligned; the date (3) and the name (4) stay left-aligned.
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setCellRenderer(right);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setCellRenderer(right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		jt.getColumnModel().getColumn(4).setPreferredWidth(250);
		jt.getColumnModel().getColumn(5).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setCellRenderer(right);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setCellRenderer(right);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(7).setCellRenderer(right);
		jt.getColumnModel().getColumn(8).setPreferredWidth(70);
		jt.getColumnModel().getColumn(8).setCellRenderer(right);
	}

	public static Vector getFileStats() {
		try {
			// Sorting brobrad in descending order puts the newest run at the top.
			String sql = "select t1.brobrad, t1.godobr, t1.mjeobr, t1.datobr, t1.nazobr, t1.vrstobr, t1.fondsat, t1.statobr, t1.brjoppd from tparmobr t1 where t1.poduzece = ? order by t1.brobrad desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "brobrad")));
				red.add(new Integer(Fun.myGetInt(rs, "godobr")));
				red.add(new Integer(Fun.myGetInt(rs, "mjeobr")));
				// The date is shown as text in day.month.year order with a four-digit year.
				red.add(Fun.FormatDate(rs.getDate("datobr"), "dd.MM.yyyy"));
				red.add(Fun.myGetString(rs, "nazobr").trim());
				red.add(new Integer(Fun.myGetInt(rs, "vrstobr")));
				// Fund of hours as text with two decimals, for example 168 shown as "168.00".
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "fondsat"), "#,##0.00"));
				red.add(new Integer(Fun.myGetInt(rs, "statobr")));
				red.add(new Integer(Fun.myGetInt(rs, "brjoppd")));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return new Vector();
		}
	}

	public static void pomrefresh() {
		// Fetches fresh rows, installs the shared model and then restores the column settings.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}

	/**
	 * Expects seven arguments: six session values followed by the operator.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each option is read with "N/A" as the given fallback.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// The driver class is loaded by name before DriverManager asks for a connection.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// The frame is built only after the connection attempt, because its constructor
			// queries con.
			Od10p01 tf = new Od10p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
