/*
 * Runs the startup screen where the user picks the active company and year. A static initializer
 * loads options through IniXml, redirects the standard streams and creates the logger before
 * anything else runs. The constructor reads the options, sets up console logging and opens the
 * shared JDBC connection. If that connection fails and the driver name contains "hsqldb", it
 * starts an HSQLDB server and tries again. It then lists the rows of table tpoduzece, and Ok
 * passes the chosen code, year and fourth column to BlueStu.main. main shows a StartInfo splash,
 * builds the frame, makes Enter move focus forward, runs DBUpgrade, deletes PDF files and then
 * shows the frame.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.test.Blue;
import hr.obradex.test.StartInfo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.logging.LogStdStreams;
import hr.obradex.util.logging.LoggingSimpleFormatter;
import hr.obradex.util.logging.RobustFormatter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.hsqldb.Server;

/**
 * Izbor poduzeca za interaktivni rad
 */

public class PoduzeceStu extends MyJFrame {
	/**
	 * Assigned in the static block only after the standard streams are redirected.
	 */
	final static Logger logger;
	static {
		// find name of the logging properties file from java
		// otherwise the static initializers wont fire in time
		System.setProperty("java.util.logging.config.file", "logger.properties");
		String logFileName = "BlueIISLog.log";
		try {
			// Options are loaded here so that loggingStdOut can be read; a failure is printed and
			// startup continues with defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// The flag passed below is true only when the option is exactly "true"; any other text,
		// including "TRUE", gives false.
		String loggingStdOut = IniXml.opcije.get("loggingStdOut", "false");
		// redirect system.err and system.out so that any messages we do not
		// catch in exception handlers are recorded somwhere
		LogStdStreams.initializeErrorLogging(logFileName, "Log File for Blue IIS " + new Date(), loggingStdOut
				.compareTo("true") == 0, 512);
		logger = Logger.getLogger("hr.obradex.maticni.PoduzeceStu");
	}

	/**
	 * Forms the help file name, so Help opens helpDirectory + "/PoduzeceStu.pdf".
	 */
	public static String w_prghelp = "PoduzeceStu";
	public static String w_poduzece = "0";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String resourcePath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";

	public static String dbUrl = "";

	public static String dbUser = "";

	public static String dbPassword = "";

	/**
	 * Shared connection, set in the constructor and then used by getFileStats and by the close
	 * handler; it stays null if both connection attempts fail.
	 */
	public static Connection con = null;

	/**
	 * Row count from count(*), which caps how many rows getFileStats reads.
	 */
	public static int wbrojac = 0;

	protected JLabel poruka;

	static public URL url;

	/**
	 * The single selection frame created in main; the Ok listener hides it after handing off to
	 * BlueStu.
	 */
	private static PoduzeceStu tf;

	public static org.hsqldb.Server hsqlserver;
	
	static StartInfo frm;

	public PoduzeceStu() {
		super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
		
		setLocation(110, 100);
		setSize(800, 530);
		// Wait cursor stays until main resets it after the frame is shown.
		getRootPane().setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// hsqldb shutdown code
				if (dbDriver.indexOf("hsqldb") > 0) {
					try {
						Statement stmt = con.createStatement();
						stmt.execute("SHUTDOWN");
					} catch (Exception e1) {

					}
				}

				System.exit(0);
			}
		});
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// A missing key yields "N/A"; with dbDriver "N/A", Class.forName fails and the HSQLDB
		// fallback is skipped because indexOf returns -1.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// set up the default logging levels so that messages are passed
		// along to a console handler
		try {
			Handler handlers[] = Logger.getLogger("").getHandlers();
			boolean foundConsoleHandler = false;
			// Every console handler on the root logger is limited to SEVERE, so only severe
			// records reach the screen.
			for (int index = 0; index < handlers.length; index++) {
				if (handlers[index] instanceof ConsoleHandler) {
					handlers[index].setLevel(Level.SEVERE);
					handlers[index].setFormatter(new LoggingSimpleFormatter());
					foundConsoleHandler = true;
				}
			}
			if (!foundConsoleHandler) {
				System.err.println("No consoleHandler found, adding one.");
				// create a ConsleHandler that implements the desired verbosity
				// level for
				// Logger.getLogger("") so we don't blab on the screen about
				// every
				// little log message.
				ConsoleHandler consoleHandler = new ConsoleHandler();
				consoleHandler.setLevel(Level.SEVERE);
				consoleHandler.setFormatter(new LoggingSimpleFormatter());
				Logger.getLogger("").addHandler(consoleHandler);
			}
			// FINEST lets this logger pass all its records to handlers, while the console still
			// filters to SEVERE.
			logger.setLevel(Level.FINEST);
			logger.info("Log started");
		} catch (Exception ep) {
			ep.printStackTrace();
			System.err.println("Unexpected Error setting up logging\n" + RobustFormatter.toString(ep));
		}

		// connect to the database
		try {

			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loading the driver class lets it register itself with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			if (dbDriver.indexOf("hsqldb") > 0) {
				// Start HSQLDB
				try {
					hsqlserver = new org.hsqldb.Server();
					// -no_system_exit true stops a server shutdown from ending the JVM; the same
					// settings are then used to connect again.
					String[] wparm = { "-silent", "false", "-no_system_exit", "true" };
					Server.main(wparm);
					String databaseDriverName = dbDriver;
					System.out.println(databaseDriverName);
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception hsqle) {
					// On failure only a dialog is shown, and con stays null.
					Fun.ErrDialog(null, Fun.Convert("Gre{ka pri startanju HSQLDB baze: " + hsqle.getLocalizedMessage()));
				}
			}
		}

		// ----------------------------------------------
		Vector stats = getFileStats();

		Vector vnames = new Vector();
		vnames.add(Fun.Convert("[ifra pod."));
		vnames.add(Fun.Convert("Godina"));
		vnames.add(Fun.Convert("Naziv poduze}a "));
		vnames.add(Fun.Convert("Status "));

		// Cells are read-only, so a double-click selects a row instead of starting an edit.
		JTable jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off, the preferred widths hold: 80+80+545+80 = 785 pixels, which fits
		// the 800-pixel frame.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(545);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		// One right-aligned renderer is shared by columns 0, 1 and 3, while the name column keeps
		// the default left alignment.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		namecol.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer);

		// ----------------------------------------------
		JButton JB_ok = new JButton("Ok");
		JB_ok.setMnemonic(KeyEvent.VK_O);
		// A double-click selects the row under the pointer and then runs the same code as pressing
		// Ok.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					Point p = e.getPoint();
					int row = jt.rowAtPoint(p);
					jt.setRowSelectionInterval(row, row);
					JB_ok.doClick();
				}
			}
		});
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_F1);

		// ----------------------------------------------
		JB_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when nothing is selected, which leads to the prompt
				// message.
				int yk = jt.getSelectedRow();

				try {
					if (yk > -1) {
						String[] wparm = { "", "", "" };

						// Columns follow the row layout from getFileStats (code, year, name,
						// fourth column); the name at index 2 is not passed on.
						wparm[0] = jt.getValueAt(yk, 0).toString();  // poduzece
						wparm[1] = jt.getValueAt(yk, 1).toString();  // godina
						wparm[2]= jt.getValueAt(yk, 3).toString();  // Copy NO/YES

						// The frame is hidden only after BlueStu.main returns normally; if it
						// throws, the frame stays visible and the trace is printed.
						BlueStu.main(wparm);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						tf.setVisible(false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "help", Fun.run receives the single element
				// "help/PoduzeceStu.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// --------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint passed here.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_ok, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		Container contentPane = getContentPane();

		// Adding jsp again to the same container moves it from CENTER to NORTH, which leaves
		// CENTER for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	private Vector getFileStats() {
		try {
			// Orders by company code ascending, then year descending: rows (1,8), (1,9), (2,7)
			// come back as (1,9), (1,8), (2,7).
			String sql = "select " + "*   from tpoduzece order by 1,2 desc";
			String sql_count = "select count(*) from tpoduzece";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			// The count is read by a separate query; the loop below stops at whichever comes
			// first, the count or the end of the result set.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			System.out.println(wbrojac);

			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					red = new Vector();
					// Columns are read by position, so the order of columns in tpoduzece decides
					// what each table column shows.
					red.add(rs.getString(1)); // poduzece
					red.add(rs.getString(2)); // godina
					red.add(rs.getString(3)); // naziv
					red.add(rs.getString(4)); // Copy NO/YES
					results.add(red);
				} else {
					break;
				}
			}
			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Any exception yields null instead of a row vector.
		return null;
	}

	public static void CleanPdfDir(String dirname) {
		// clean pdf directory

		try {

			File dir = new File(dirname);
			File cld = null;

			int dltd = 0;

			// A missing path or a non-directory, such as "N/A", deletes nothing and prints
			// nothing.
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					// The match ignores case, so "A.PDF" is deleted too; dltd counts delete
					// attempts, because the result of delete is not checked.
					if (children[i].toLowerCase().endsWith(".pdf")) {
						cld = new File(dir, children[i]);
						cld.delete();
						dltd++;
					}
				}

				System.out.println("Deleted " + dltd + " pdf's");
			}
		} catch (RuntimeException e) {
		}
	}

	public static void main(String args[]) {

		try {

			try {
				// Options and the look and feel are set before any Swing component is built,
				// including the splash.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			try {
				IniXml.setLookAndFeel();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			
			try {
				try {
					url = Blue.class.getResource("/hr/obradex/test/splash.gif");
				} catch (Exception ep) {
					url = null;
				}
			} catch (Exception ep) {
				Fun.MyDebug("Exeption kod call splash !!");
			}

			 String ppp[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
			 StartInfo frm = new StartInfo(ppp);
			 frm.setVisible(true);		
		
			setDefaultLookAndFeelDecorated(true);
			Locale.setDefault(new Locale("hr"));

			
			// The constructor connects to the database and queries it on this thread while the
			// splash is showing.
			tf = new PoduzeceStu();

			// 1. Replace the current default focus manager
			KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
			KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();

			// The new manager keeps the previous traversal policy, so the tab order is unchanged.
			newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
			KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);

			// 2. Fix up the default forward focus keys
			Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
					KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));

			// Adds Enter as a forward focus key while keeping the existing keys such as Tab.
			set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
					KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

			try {
				// Runs after the constructor has set the connection options; a failure shows its
				// message and startup continues.
				StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
				
			} catch (Exception e) {
				Fun.ErrDialog(null,e.getMessage());
			}

			// pdfDirectory is filled by the constructor, so this call must come after tf is
			// created.
			CleanPdfDir(pdfDirectory);

			Fun.center(tf);
			
			StartInfo.setText("Inicijalizacija zav\u0161ena !");
			try {
				// The one-second pause keeps the completion text on the splash long enough to be
				// read.
				Thread.sleep( 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			frm.setVisible(false); 
			
			tf.setVisible(true);
			
			tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
		} catch (Exception e) {
			// Any failure here is only printed, so the selection frame may never appear.
			e.printStackTrace();
			System.out.println("Error in main");
			
		}
	}
}
