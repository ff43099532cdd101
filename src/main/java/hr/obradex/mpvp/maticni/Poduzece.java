/*
 * Shows a window that lists the rows of the tpoduzece table and opens a Blue window for the row
 * the user picks. A static initializer reads settings through IniXml and starts log-file capture
 * before anything else runs. main then builds the frame, whose constructor reads database
 * settings, opens the shared static Connection and fills the table from it. For an HSQLDB driver,
 * the constructor starts an embedded server if the first connection fails, and closing the window
 * shuts that database down. The selection frame tf is static so the OK handler can hide it once
 * the chosen row is handed to Blue.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.test.Blue;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.SplashWindow;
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
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.hsqldb.Server;

public class Poduzece extends MyJFrame {
	
	/**
	 * Logger for this class, assigned once in the static block that follows, after the log-file
	 * redirection is set up.
	 */
	static final Logger logger;
	static {
		// The logging config property is set first, so it is already in place when
		// java.util.logging reads its configuration.
		System.setProperty("java.util.logging.config.file", "logger.properties");
		String logFileName = "BlueIISLog" + ".log";
		try {
			// Settings must be loaded here because the loggingStdOut option below is read from
			// IniXml.opcije; a load failure is only printed.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Only the exact text "true" turns the flag on; any other value, including "TRUE", counts
		// as false.
		String loggingStdOut = IniXml.opcije.get("loggingStdOut","false");
		LogStdStreams.initializeErrorLogging(logFileName,
				"Log File for "+System.getProperty("user.name")+", "+new java.util.Date(),
				loggingStdOut.compareTo("true")==0,
				512);
		logger = Logger.getLogger("hr.obradex.maticni.Poduzece");
	}

	public static String w_prghelp="Poduzece";	
	/**
	 * Public statics so that code elsewhere can read the settings and connection without a
	 * reference to the frame.
	 */
	public static String w_poduzece="0";
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String resourcePath="";
	public static String pdfDirectory="";

	public static  String dbDriver=""; 
	public static  String dbUrl=""; 
	public static  String dbUser=""; 
	public static  String dbPassword =""; 
	
	/**
	 * Shared connection, opened in the constructor and used by getFileStats and the window-closing
	 * handler.
	 */
	public static Connection con;
	/**
	 * Row count from the last getFileStats call, which also caps how many rows are read.
	 */
	public static int wbrojac=0;
	protected JLabel poruka;
	private static JFrame tf;
	
	public Poduzece() {
		super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
		setLocation(110, 100);
		setSize(800, 530);
  	   // A wait cursor stays on until main resets it, after the database upgrade step and the
  	   // frame is shown.
  	   getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
   		// indexOf must be greater than 0, so a driver such as org.hsqldb.jdbcDriver (index 4)
   		// matches, but a name starting with "hsqldb" does not.
   		if (dbDriver.indexOf("hsqldb")>0){
			try{
	  	   		Statement stmt = con.createStatement();
		        // The SHUTDOWN statement closes the HSQLDB database before exit; any failure is
		        // ignored so the exit still happens.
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

		// Each missing setting falls back to the text "N/A", which is then used as given, for
		// example as a driver class name.
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword =IniXml.opcije.get("dbPassword","N/A");

		try {
			Handler[] handlers = Logger.getLogger( "" ).getHandlers( );
			boolean foundConsoleHandler = false;
			for ( int index = 0; index < handlers.length; index++ ) {
				if ( handlers[index] instanceof ConsoleHandler ) {
					// Existing console handlers are limited to SEVERE, so lower-level records from
					// this logger go only to other handlers.
					handlers[index].setLevel(Level.SEVERE);
					handlers[index].setFormatter(new LoggingSimpleFormatter());
					foundConsoleHandler = true;
				}
			}
			if (foundConsoleHandler==false) {
				System.err.println("No consoleHandler found, adding one.");
				ConsoleHandler consoleHandler = new ConsoleHandler();
				consoleHandler.setLevel(Level.SEVERE);
				consoleHandler.setFormatter(new LoggingSimpleFormatter());
				Logger.getLogger("").addHandler(consoleHandler);
			}
			// FINEST lets this logger pass every record on to its handlers, which do their own
			// level filtering.
			logger.setLevel(Level.FINEST);
			logger.info("Log started");
		} catch (Exception ep) {
			ep.printStackTrace();
			System.err.println("Unexpected Error setting up logging\n"+RobustFormatter.toString(ep));
		}
		
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loading the driver class by name lets the driver register itself with DriverManager
			// before getConnection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  	    
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Start an embedded HSQLDB server and retry the connection
   		if (dbDriver.indexOf("hsqldb")>0){
    			try {
    				hsqlserver = new Server();
    				String [] wparm = { "-silent", "false", "-no_system_exit", "true"};
    				// The server is started with -no_system_exit true so it does not end the JVM;
    				// the same driver and URL are then tried again.
    				Server.main(wparm);
    				String databaseDriverName = dbDriver;
    				System.out.println(databaseDriverName);
    				Class.forName(databaseDriverName).newInstance();
    				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	  	   } catch (Exception hsqle) {
	                  // If the retry also fails, an error dialog is shown and con keeps its
	                  // earlier value.
	                  Fun.ErrDialog(null,Fun.Convert("Gre{ka pri startanju HSQLDB baze: " + hsqle.getLocalizedMessage() ));
    			}	
   		}
		}
		Vector  stats = getFileStats();
		Vector vnames = new Vector();
		vnames.add(Fun.Convert("[ifra pod."));
		vnames.add(Fun.Convert("Godina"));
		vnames.add(Fun.Convert("Naziv poduze}a "));
		vnames.add(Fun.Convert("Status "));

		
		// Cells are read-only, so the table is used only for choosing a row.
		final JTable jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		
		  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		
          jt.setColumnSelectionAllowed(false);

		
        final JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Preferred widths add up to 785 pixels, inside the 800-pixel frame, since auto-resize is
		// off.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(545);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		// One right-aligning renderer is shared by the company code, year and status columns; the
		// name column keeps the default.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer);
 
		final JButton JB_ok = new JButton("Ok");
		JB_ok.setMnemonic(KeyEvent.VK_O);
		jt.addMouseListener(new MouseAdapter() {
		      public void mouseClicked(MouseEvent e) {
		         // A double-click selects the row under the pointer and runs the same action as
		         // the OK button.
		         if (e.getClickCount() > 1) {
		            Point p = e.getPoint();
		            int row = jt.rowAtPoint(p);
		            jt.setRowSelectionInterval(row, row);
		            JB_ok.doClick();
		          }
		       }
		    });
		
		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		// The F1 key is set as the Help button's mnemonic.
		JB_help.setMnemonic(KeyEvent.VK_F1);

		JB_ok.addActionListener
		       (

				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent evt) {

						// getSelectedRow returns -1 when nothing is selected, which leads to the
						// prompt message instead.
						int yk = jt.getSelectedRow();
				 		try {
				 			if(yk > -1) {
								String[] wparm = { "", "", "" };
								Blue  myprg;
								// Columns 0, 1 and 3 (code, year, status) are passed to Blue;
								// column 2, the name, is skipped.
								wparm[0]  = jt.getValueAt(yk, 0).toString();
								wparm[1]  = jt.getValueAt(yk, 1).toString();
								wparm[2]  = jt.getValueAt(yk, 3).toString();
								myprg = new Blue(wparm);
								myprg.setVisible(true);
								try {
									myprg.wait(100);
								} catch (Exception e) {
								}
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
								// tf is the frame created in main, so this hides the selection
								// window after the Blue window is shown.
								tf.setVisible(false);
				 			} else {
						poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
				 			}
				 		} catch (Exception ep) {
				 			ep.printStackTrace();
				 		}
					}
				}
		);
		
		JB_help.addActionListener
		       (

				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent evt) {

						// The help path is the help directory plus the w_prghelp name; with
						// helpDirectory "help" this gives "help/Poduzece.pdf".
						String [] ppp = new String [] {helpDirectory+"/"+w_prghelp+".pdf"};
						try {
							Fun.run(ppp);
					    } catch (Exception e) {
					    	e.printStackTrace();
					    }
				}
		       });
		 
		 // poruka is created after the listeners that use it, but those listeners run only on user
		 // events, once the constructor has finished.
		 poruka = new JLabel(" ");
		 poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 poruka.setForeground(Color.red);
	     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		 JPanel p1 = new JPanel();
	     p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_ok, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, and the message panel then takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}
	
	/**
	 * Counts the rows first and then reads at most that many, stopping early if the result set
	 * runs out; each row holds columns 1 to 4 as strings. Rows are sorted by the first column
	 * ascending, then the second descending. Any exception is printed and null is returned.
	 */
	public Vector getFileStats() {
		try {
  	   		String sql = "select *   from tpoduzece order by 1,2 desc";
  	   		String sql_count = "select count(*) from tpoduzece";
  	   		Statement stmt_read = con.createStatement();
  	   		ResultSet rs = stmt_read.executeQuery(sql);

		  			Statement stmt_count = con.createStatement();
		  			ResultSet rs1 = stmt_count.executeQuery(sql_count);
	          		rs1.next();
	          		wbrojac = rs1.getInt(1);
	          		rs1.close();
	          		stmt_count.close();
	          		Vector results = new Vector();
	          		Vector red = null;
	          		int i=0;
	          		System.out.println(wbrojac);
	          		for (i=0; i < wbrojac && rs.next(); i++) {
	          			red = new Vector();
	          			red.add(rs.getString(1));
	          			red.add(rs.getString(2));
	          			red.add(rs.getString(3));
	          			red.add(rs.getString(4));
	          			results.add(red);
	          		}
	          		rs.close();
	          		stmt_read.close();
	          		return results;
	    	} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return null;
			}
    }

	/**
	 * Deletes files whose names end in ".pdf" in any letter case, directly inside dirname;
	 * subfolders are not searched. Nothing is done if dirname is not a directory, and runtime
	 * exceptions are swallowed. The printed count is the number of matching names, whether or not
	 * each delete succeeded.
	 */
	public static void CleanPdfDir(String dirname){
		try {
		 File dir = new File(dirname);
		 File cld = null;
		 int dltd = 0;
		 if (dir.isDirectory() == true) {
		 	 String[] children = dir.list();
		 	 for (int i=0; i<children.length; i++) {
		 	 	 if (children[i].toLowerCase().endsWith(".pdf")){
		 	 	 	 cld = new File(dir, children[i]);
		 	 	 	 cld.delete();
		 	 	 	 dltd++;
		 	 	 }
		 	 }
		 	 System.out.println("Deleted " + dltd +" pdf's");
		 }
		} catch (RuntimeException e) {
		}
	}
	
	
	public static  Server hsqlserver; 
	
	public static void main(String[] args){
		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
			      ep.printStackTrace();
			}
			try {
			      IniXml.setLookAndFeel();
			 } catch (Exception ep) {
			      ep.printStackTrace();
			}
			// resourcePath defaults to "resources" when the setting is absent.
			resourcePath = IniXml.opcije.get("resourcePath","resources");
			SplashWindow.splash(Poduzece.class.getResource("/splash.gif"));
			setDefaultLookAndFeelDecorated(true);
			Locale.setDefault(new Locale("hr"));
			// The constructor connects to the database and loads the table, so the splash stays up
			// while that runs.
			tf = new Poduzece();
		    KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
		    KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
		    newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
		    KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
		    // A copy of the default forward-traversal keys is made with Enter added, so Enter
		    // moves focus just as Tab does.
		    Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		    set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		    KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
		       try {
				// The database upgrade runs through SplashWindow before the frame is shown; a
				// failure shows its message but startup continues.
				SplashWindow.invokeMain("hr.obradex.util.db.DBUpgrade", args);
				} catch (Exception e1) {
					 Fun.ErrDialog(null,e1.getMessage());
				} 
		   // Runs after the constructor, which is where pdfDirectory gets its setting.
		   CleanPdfDir(pdfDirectory);
	       Fun.center(tf);
		   SplashWindow.disposeSplash();
		   tf.setVisible(true);
	       tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
	    }
	}
}
