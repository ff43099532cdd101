/*
 * Startup window that lets the user pick one row of table tpoduzece and passes that row's first,
 * second and fourth columns to BlueFu.main. The static initializer loads IniXml options and sets
 * up file logging when the class loads. main then shows a StartInfo splash, builds this frame,
 * installs a custom focus manager, invokes DBUpgrade, clears PDFs from the configured directory
 * and finally swaps the splash for the frame. The constructor fills the static configuration
 * fields and the static Connection con, which getFileStats reads, so the connection steps must
 * come before the table is built.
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

import java.awt.AWTKeyStroke;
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

public class PoduzeceFo  extends MyJFrame {
	static final Logger logger;
	static {
		// Warning must be first call to a Logger
		System.setProperty("java.util.logging.config.file", "logger.properties");
		String logFileName = "BlueIISLog.log";
		// Load failures are only printed and not rethrown, so class loading continues.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// The third argument is true only when the option is exactly "true", because compareTo is
		// case-sensitive, so a missing option or "TRUE" both give false.
		String loggingStdOut = IniXml.opcije.get("loggingStdOut", "false");
		LogStdStreams.initializeErrorLogging(logFileName,
				"Log File for Blue IIS " + new Date(), 
				loggingStdOut.compareTo("true") == 0,512);
		logger = Logger.getLogger("hr.obradex.maticni.PoduzeceFo");
	}
	

	/**
	 * Base name of the help file path built by the help button's listener.
	 */
	public static String w_prghelp = "PoduzeceFo";
	public static String w_poduzece="0";
	public static String helpDirectory = "";
    public static String databaseDirectory  = "";
    public static String sNameOfPdf  = "";
	public static String acrobatpath = "",resourcePath = "",pdfDirectory = "",dbDriver = "",dbUrl = "",dbUser = "",dbPassword = "";
	/**
	 * Shared connection opened by the constructor and read by getFileStats; it stays null if both
	 * connection attempts fail.
	 */
	public static Connection con;
	/**
	 * Row count from the last getFileStats call; it bounds how many rows are read.
	 */
	public static int wbrojac = 0;  
	protected JLabel    poruka;
	public static URL url;
    /**
     * Frame instance created in main; the Ok listener hides it through this field.
     */
    private static PoduzeceFo tf;
	public static Server hsqlserver;
	static StartInfo frm;
  
  public PoduzeceFo() {
    super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
    setLocation(110, 100);
    setSize(800, 530);
    // The wait cursor stays until main resets it after showing the frame.
    getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    this.addWindowListener(new WindowAdapter() {
    // Closing the window ends the JVM, while a successful Ok only hides the frame.
    public void windowClosing(WindowEvent e) {System.exit(0); }
  });
    
    try {
        IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
    // Each option falls back to the literal N/A when absent, so a missing dbDriver makes
    // Class.forName fail and ends in the catch below.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // setup logging
    try {
      // Existing console handlers on the root logger are limited to SEVERE with the project
      // formatter; a new one is added only when none is found.
      Handler[] handlers = Logger.getLogger("").getHandlers();
      boolean foundConsoleHandler = false;
      for (int index = 0; index < handlers.length; index++) {
        if (handlers[index] instanceof ConsoleHandler) {
          handlers[index].setLevel(Level.SEVERE);
          handlers[index].setFormatter(new LoggingSimpleFormatter());
          foundConsoleHandler = true;
        }
      }
      if (!foundConsoleHandler) {
        System.err.println("No consoleHandler found, adding one.");
        ConsoleHandler consoleHandler = new ConsoleHandler();
        consoleHandler.setLevel(Level.SEVERE);
        consoleHandler.setFormatter(new LoggingSimpleFormatter());
        Logger.getLogger("").addHandler(consoleHandler);
      }
      // FINEST lets this logger pass every record on to its handlers, while the console handler
      // still filters to SEVERE.
      logger.setLevel(Level.FINEST);
      logger.info("Log started"); 
    } catch (Exception ep) {
    	ep.printStackTrace();
      System.err.println("Unexpected Error setting up logging\n"
          + RobustFormatter.toString(ep));

    }
    
    try {
        String databaseDriverName = dbDriver;
        System.out.println(databaseDriverName);             
        // Instantiating the driver class loads it so DriverManager can find it before the
        // connection is requested.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
    	  sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Fallback only when the driver name contains hsqldb past its first character: an
        // in-process HSQLDB server is started and the same connection is tried once more.
        if (dbDriver.indexOf("hsqldb")>0) {
        	try {
        		hsqlserver = new Server();
        		// -no_system_exit true keeps a server shutdown from ending this JVM.
        		String[] wparm={"-silent","false","-no_system_exit","true"};
        		Server.main(wparm);
                String databaseDriverName = dbDriver;
                System.out.println(databaseDriverName);             
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        	} catch(Exception hsqle) {
        		Fun.ErrDialog(null, Fun.Convert("Gre{ka pri startanju HSQLDB baze: "+hsqle.getLocalizedMessage()));
        	}
        }
      }
    // Reads rows through con, so it must run after the connection steps above.
    Vector stats = this.getFileStats();  // data
    // Create column names
    Vector vnames = new Vector();
    vnames.add(Fun.Convert("[ifra pod."));
    vnames.add(Fun.Convert("Godina"));
    vnames.add(Fun.Convert("Naziv poduze}a "));
    vnames.add(Fun.Convert("Status "));
    // Cells are read-only so that a double click selects a row instead of starting an edit.
    JTable jt = new JTable(stats, vnames) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };
    // With auto-resize off, the preferred widths below are kept as set; 80+80+545+80 = 785 pixels,
    // which fits inside the 800-pixel frame.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    this.getContentPane().add(jsp, BorderLayout.CENTER);
    this.getContentPane().setBounds(75,90,800,800);
    Font pomfont = new  Font("Dialog", Font.BOLD, 15);  // font za NASLOVE

    jt.getTableHeader().setFont(pomfont);        
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(545); 
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    // One right-aligning renderer is shared by the first, second and fourth columns; the name
    // column keeps the default renderer.
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);
        
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer);
    TableColumn namecol4 = jt.getColumnModel().getColumn(3);
    namecol4.setCellRenderer(renderer);
    final JButton JB_ok= new JButton("Ok");
    JB_ok.setMnemonic(KeyEvent.VK_O);

    jt.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent e)
            {       // MOUSE DVOSTRUKI TOGGLE selecta  
             // A double click selects the row under the pointer and triggers the Ok handler, so
             // both paths share one launch routine.
             if ( e.getClickCount() > 1) {
            	 Point p = e.getPoint();
            	 int row = jt.rowAtPoint(p);
            	 jt.setRowSelectionInterval(row,row);
                 JB_ok.doClick();
             }
        }
    });
    final JButton JB_help= new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_F1);
    JB_ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
          // getSelectedRow returns -1 when nothing is selected, which takes the else branch and
          // shows a prompt instead of launching.
          int yk = jt.getSelectedRow(); 
    	  try {
      	        if (yk > -1) {
                    String[] wparm={"", "", ""};
     	           // Column 2, the name, is not passed on; BlueFu, the sign-in of the Fu start, receives
     	           // the code, the year and the status, in that order.
     	           wparm[0] = jt.getValueAt(yk, 0).toString(); // u wparm je ifra poduzeca
     	           wparm[1] = jt.getValueAt(yk, 1).toString(); // u wparm je godina
     	           wparm[2] = jt.getValueAt(yk, 3).toString(); // u wparm je status ...
      	    	   BlueFu.main(wparm);
           		 poruka.setForeground(Color.red);
           		 poruka.setText(Fun.Convert(""));
          		 // The frame is only hidden, so the window listener's System.exit is not reached
          		 // on this path.
          		 tf.setVisible(false);

      	        }
      	        else {
     	           poruka.setForeground(Color.red);
    	 	       poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
      	        }
      	 } catch (Exception ep) {
      		ep.printStackTrace();
      	}
        }
        });
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
          // With helpDirectory set to docs the argument becomes docs/PoduzeceFo.pdf; if the option
          // was absent it becomes N/A/PoduzeceFo.pdf.
          String[] ppp={ helpDirectory+"/"+w_prghelp+".pdf"};
        try {
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
        }
        });
    // The listeners above refer to poruka but only run on later events, by which time it has been
    // assigned here.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint, so the two buttons are
    // simply laid out in a row.
    p.add(JB_ok, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, leaving CENTER free for the message panel.
    contentPane.add(jsp, BorderLayout.NORTH);  
    contentPane.add(p1, BorderLayout.CENTER);  
    contentPane.add(p, BorderLayout.SOUTH);
    
  }

   @SuppressWarnings("unchecked")
private Vector getFileStats() {
    try {
		String sql= 
				"select *   from tpoduzece order by 1,2 desc";
		String sql_count= 
				"select count(*) from tpoduzece";
		
		Statement stmt_read = this.con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		// A separate count query sets wbrojac before any rows are read.
		Statement stmt_count = this.con.createStatement();
		ResultSet rs1 = stmt_count.executeQuery(sql_count);
		rs1.next();  // mora da je koji god pa odma odi dolje ...
		wbrojac = rs1.getInt(1);										
		rs1.close();
		stmt_count.close();
		
        Vector results = new Vector();
        
		Vector red = null;
		int i = 0;
        System.out.println(wbrojac);
		// The loop stops at whichever ends first, wbrojac rows or the result set; with a count of
		// 5 and only 3 rows returned, 3 rows are added.
		for( i = 0; i < wbrojac; i++) { 
			if (rs.next() == false) {
				break;
			}
			red = new Vector();
			// Only columns 1 to 4 are copied; any further columns of tpoduzece are not shown.
			for (int j = 1; j<5; j++) {
				red.add(rs.getString(j));
			}
			results.add(red);
		}
		rs.close();
		stmt_read.close();
		return results;
    
	} // try		
	catch (Exception sqle) {      
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());} 
	return null;
	}
   
   
  /**
   * Deletes only direct children whose name ends in .pdf in any letter case, such as A.PDF;
   * subdirectories are not entered.
   */
  public static void CleanPdfDir(String dirname) { 
	  try {
	      File dir = new File(dirname); 
	      File cld = null;
	      int dltd=0;
	      // A path that is not a directory, including N/A from a missing option, does nothing and
	      // prints nothing.
	      if(dir.isDirectory()==true)              
	      {
	         String[] children = dir.list();
	         for(int i=0; i<children.length; i++) 
	         {
	        	 if (children[i].toLowerCase().endsWith(".pdf")) {
	               cld = new File(dir, children[i]); 
	               cld.delete();
	            	// dltd counts matched names.
	            	dltd++;
	        	 }
	         }
            System.out.println("Deleted "+dltd+" pdf's");
	         return;
	         
	      }
      }
	  catch (RuntimeException e) {}
   }

  public static void main(String[] args) {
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

    	// A missing resource gives a null URL without an exception; these catches only cover
    	// unexpected failures.
    	try {
    		try {
    			url = Blue.class.getResource("/hr/obradex/test/splash.gif");
    		} catch (Exception ep) {
    			url = null;
    		}
    	} catch(Exception ep) {
    		Fun.MyDebug("Exeption kod call splash !!");
    	}
    	String[] ppp={ "","","","","","","","","","","","",""};
     	StartInfo frm = new StartInfo(ppp);
    	frm.setVisible(true);

    	// Must be set before the frame is constructed, since it applies to frames created
    	// afterwards.
    	JFrame.setDefaultLookAndFeelDecorated(true);
          Locale.setDefault(new Locale("hr"));
         // Construction opens the database connection and loads the table while the splash is
         // visible.
         tf = new PoduzeceFo();
    	KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
    	// The replacement manager inherits the old default traversal policy, so tab order stays
    	// the same.
    	KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
        newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
        KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
        // Enter is added to the existing forward traversal keys, so Enter moves focus like Tab for
        // components that use the defaults.
        Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
        KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,set);
        try {
        	// DBUpgrade is invoked by class name with the program arguments; its errors are shown
        	// in a dialog and startup continues.
        	StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
	    } catch (Exception e1) {
	    	Fun.ErrDialog(null, e1.getMessage());
	    }  
        CleanPdfDir(pdfDirectory);
        Fun.center(tf);
   	StartInfo.setText("Inicijalizacija zav\u0161ena !");
	try {
		// The one-second pause keeps the completion text visible on the splash before it is
		// hidden.
		Thread.sleep(1000);
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
    	frm.setVisible(false);
    	tf.setVisible(true);
        // Restores the cursor that the constructor set to WAIT.
        tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	
       }
       catch(Exception e){
        e.printStackTrace(); 
        System.out.println("Error in main");
       };
  }
}
