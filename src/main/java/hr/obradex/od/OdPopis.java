/*
 * Provides the shared frame for list windows: the constructor takes the seven launch arguments,
 * reads paths and database settings through IniXml and opens one JDBC connection kept in con. A
 * subclass then fills vnames, calls tablica to build the grid from its own getFileStats and
 * setColumns, and hands its job buttons to slozi, which adds JB_refres and JB_help and lays out
 * grid, message and buttons. pomrefresh runs the same query again later, and closing the window
 * closes con. Od02p03 and Od02p05 read the p_ fields, sql_where, jt and poruka directly.
 */
package hr.obradex.od;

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
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/*   opis : zajednicki prozor popisa place (Od02p03, Od02p05, Od02p06, Od02p08, Od02p09, Od02p11,
 *          Od06p01, Od10p04): popis iz baze, poruka, Osvje`i i Pomo}; gumbe posla i stupce daje svaki popis. */

public abstract class OdPopis extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public JLabel poruka;
	/**
	 * Extra condition that Od02p03 and Od02p05 append right after their company filter; empty text
	 * adds no condition.
	 */
	public String sql_where = "";
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public JTable jt;
	protected Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	/** The window of the given title, help page and width, with its database connection. */
	protected OdPopis(String[] args, String naslov, String prghelp, int sirina) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = prghelp;
		setSize(sirina, 530);
		Fun.center(this);
		// args needs at least seven entries, indexes 0 to 6, or this throws
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed configuration read is only printed, and the lookups below still run.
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
			// A failed driver load or connection is only printed and leaves con null; getFileStats
			// in Od02p03 and Od02p05 then catches the resulting exception and returns an empty
			// Vector, so the window opens with an empty grid.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception from closing is ignored, including con being null after a
					// failed connect.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

	}

	/** The list of the code table under the columns of vnames. */
	protected JScrollPane tablica() {
		// vnames must be filled before this call, and getFileStats runs here, so con must already
		// be open; setColumns comes after because it addresses the grid's columns by index.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setColumns();
		return new JScrollPane(jt);
	}

	/** The parameters of the program (par[6]) that a button opens, for Autorizacija. */
	protected String[] parametri(String program) {
		// Slot 6 carries the program name that Autorizacija checks; callers replace it with
		// p_operater after approval and may use slot 7. For example parametri("Od02p03_5") yields
		// the six context values, "Od02p03_5" and three empty strings.
		String[] par = new String[10];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = program;
		return par;
	}

	/** Lays out the list, the message and the buttons of the job followed by Osvje`i and Pomo}. */
	protected void slozi(JScrollPane jsp, JButton... gumbi) {
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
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

		// A single space rather than empty text keeps the label's height, so the layout does not
		// shift when a message appears; the buttons clear it back to a space.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		for (JButton g : gumbi)
			p.add(g);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The widths and alignment of the columns. */
	protected abstract void setColumns();

	/** The rows of the code table under sql_where. */
	public abstract Vector getFileStats();

	public void pomrefresh() {
		// Loading new rows and columns into _model and setting it makes the JTable rebuild its
		// columns from the model, which drops widths and renderers, so setColumns has to run
		// again.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}
}
