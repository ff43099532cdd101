/*
 * Shows a startup window that lets the user pick a company and year from a database table, then
 * starts the main program with that choice. The static block loads options and sets up error
 * logging before anything else runs. main shows a start-info window, builds the frame, makes Enter
 * move focus forward, runs a database upgrade step, deletes PDFs, and then shows the frame. The
 * constructor copies settings into static fields, opens the shared JDBC connection, and fills a
 * read-only table that the Ok button, double-click and window-closing listeners all use.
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.hsqldb.Server;

public class PoduzeceFu extends MyJFrame {

  static final Logger logger;
  
  static {
    // name of file containing default log configuration
    System.setProperty("java.util.logging.config.file", "logger.properties");

    // Log File name
    String logFileName = "BlueIISLog.log";
    // initialize options
    try {
      // Options load here because the static block runs before main and before the constructor, so
      // loggingStdOut can be read when LogStdStreams is set up; main and the constructor load the
      // options again.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // A missing key gives "false"; compareTo returns 0 only for the exact, case-sensitive "true",
    // so "TRUE" or "yes" leave stdout logging off.
    String loggingStdOut = IniXml.opcije.get("loggingStdOut", "false");
    LogStdStreams.initializeErrorLogging(logFileName, "Log File for Blue IIS " + new Date(),
        loggingStdOut.compareTo("true") == 0, 512 /* size of blue err log */);

    logger = Logger.getLogger("hr.obradex.maticni.PoduzeceFu");
  }
  
  

    /**
     * Base name of the help PDF; with helpDirectory "N/A" the help button opens
     * "N/A/PoduzeceFu.pdf".
     */
    public static String          w_prghelp    = "PoduzeceFu";
    public static String          w_poduzece   = "0";
    /**
     * These stay empty until the constructor overwrites them from the options, with "N/A" for any
     * missing key.
     */
    public static String          helpDirectory  = "";
    public static String          databaseDirectory = "";
    public static String          sNameOfPdf     = "";
    public static String          acrobatpath    = "";
    public static String          resourcePath       = "";
    public static String          pdfDirectory     = "";
    public static String          dbDriver       = "";
    public static String          dbUrl          = "";
    public static String          dbUser         = "";
    public static String          dbPassword     = "";
    /**
     * Shared connection opened by the constructor and used by getFileStats and the window-closing
     * SHUTDOWN; it stays null if both connect attempts fail.
     */
    public static Connection con;
    /**
     * Row count from select count(*), used as the upper bound of the read loop in getFileStats.
     */
    public static  int        wbrojac = 0;
    protected  JLabel         poruka;
    public static URL           url;
    /**
     * The single frame created in main; the Ok listener hides it after handing over the selection.
     */
    private static PoduzeceFu tf;
    public static Server      hsqlserver;
    static StartInfo frm;


  public PoduzeceFu() {
    super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
    setLocation(110,100);
    setSize(800,530);
    // The wait cursor stays until main resets it to the default after the frame is shown.
    getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));


    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // indexOf returns the substring position, so a driver such as "org.hsqldb.jdbcDriver"
        // gives 4 and passes; SHUTDOWN closes the database before exit, and errors are ignored so
        // System.exit still runs.
        if (dbDriver.indexOf("hsqldb")>0) {
          try {
            Statement stmt = con.createStatement();
            stmt.execute("SHUTDOWN");
          } catch (Exception ex) {
            // do nothing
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

    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
    dbUser          = IniXml.opcije.get("dbUser", "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword", "N/A");

    // set up console logging
    try {
      // The root logger's console handlers are limited to SEVERE, and one is added if none exists;
      // the class logger at FINEST passes every level to the handlers, but the console prints only
      // severe records.
      Logger parentLogger = Logger.getLogger("");
      Handler[] handlers = parentLogger.getHandlers();
      boolean foundConsoleHandler = false;
      for (int i = 0; i < handlers.length; i++) {
        if (handlers[i] instanceof ConsoleHandler) {
          handlers[i].setLevel(Level.SEVERE);
          handlers[i].setFormatter(new LoggingSimpleFormatter());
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
      logger.setLevel(Level.FINEST);
      logger.info("Log started");
     
     

    } catch(Exception ep) {
      ep.printStackTrace();
      System.err.println("Unexpected Error setting up logging\n"+RobustFormatter.toString(ep));
    }


    try {

     String databaseDriverName = dbDriver;
     System.out.println(databaseDriverName);
     // Loading the driver class registers it with DriverManager, so getConnection can find a
     // driver for dbUrl.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(
       dbUrl,dbUser,dbPassword);

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Fallback: if the first connect fails and the driver is HSQLDB, Server.main starts a server
      // in this JVM, with -no_system_exit so that server does not end the JVM, and then the same
      // connect is tried again.
      if (dbDriver.indexOf("hsqldb")>0) {
        try {
          hsqlserver = new Server();
          String[] wparm = new String[] {"-silent","false","-no_system_exit","true"};
          Server.main(wparm);

          String databaseDriverName = dbDriver;
          System.out.println(databaseDriverName);
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch(Exception hsqle) {
          Fun.ErrDialog(null,Fun.Convert("Gre{ka pri startanju HSQLDB baze: " + hsqle.getLocalizedMessage()));
        }
      }
    }
    // A Vector of row Vectors, one per tpoduzece row, in query order, used directly as the table
    // model data.
    Vector stats = getFileStats();

    Vector vnames = new Vector();

    // The header order must match the first four columns read by getFileStats.
    vnames.add(Fun.Convert("[ifra pod."));                               // table header
    vnames.add(Fun.Convert("Godina"));
    vnames.add(Fun.Convert("Naziv poduze}a "));
    vnames.add(Fun.Convert("Status "));

    // Every cell is read-only, so a double-click selects a row instead of starting an edit.
    final JTable jt = new JTable(stats, vnames) {

      public boolean isCellEditable(int rowIndex, int mColIndex) {

        return false;
      }
    };

    // With auto-resize off, the preferred widths 80+80+545+80 = 785 px are kept inside the 800 px
    // frame, and a horizontal scroll bar appears if they do not fit.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);


    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);


    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(1).setPreferredWidth( 80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(545);
    jt.getColumnModel().getColumn(3).setPreferredWidth( 80);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    // One right-aligned renderer is shared by columns 0, 1 and 3; column 2 keeps the default
    // alignment.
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

        // A double-click selects the row under the pointer and fires Ok through doClick, so both
        // paths run the same handler.
        if (e.getClickCount()>1) {
          Point p = e.getPoint();
          int row = jt.rowAtPoint(p);
          jt.setRowSelectionInterval(row,row);
          JB_ok.doClick();
        }


      }
    });

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_F1);
    JB_ok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
          // getSelectedRow returns -1 when no row is selected, which leads to the warning branch.
          int yk = jt.getSelectedRow();
         try {
          if (yk>-1) {                                  // check if user selected a row

            String[] wparm = {"","",""};
        // Columns 0, 1 and 3 are passed as strings; the name in column 2 is not passed on.
        wparm[0] = jt.getValueAt(yk,0).toString();      // company code
            wparm[1] = jt.getValueAt(yk,1).toString();      // year
            wparm[2] = jt.getValueAt(yk,3).toString();      // status

            // BlueFu.main runs on the event thread; this frame is then hidden, not disposed, and
            // the message is cleared.
            BlueFu.main(wparm);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));              // drop message and away
            tf.setVisible(false);


          } else {
            poruka.setForeground(Color.red);              // set color of message
            poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
          }

         } catch(Exception ep) {ep.printStackTrace();}

        }

      }
    );


    JB_help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {

       String[]  ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

           try {
             Fun.run(ppp);      // open help
           } catch(Exception e) {
          e.printStackTrace();
           }


        }
      }
    );

    // poruka is created after the listeners that use it, which works because they read it only
    // when an event fires, after construction ends.
    poruka = new JLabel(" ");           // message
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();         // this is for message

    // JPanel uses FlowLayout by default, so the BorderLayout constraint is ignored and components
    // flow centered.
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();        // this is for other buttons
    p.add(JB_ok, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = this.getContentPane();

    // Adding the scroll pane again removes it from CENTER and places it in NORTH; CENTER then
    // holds the message panel.
    contentPane.add(jsp, BorderLayout.NORTH);   // tables view cells
    contentPane.add(p1,  BorderLayout.CENTER);  // show message
    contentPane.add(p,   BorderLayout.SOUTH);   // this is for other buttons



  }

  /**
   * Runs an ordered select and a count, reading at most count rows and stopping early if the
   * result set ends; only the first four columns are read, as strings. Returns null on any
   * exception.
   */
  private  Vector getFileStats() {
    try {
      // Rows sort by company, then status, then year descending: for one company and status, the
      // newest year comes first.
      String sql   = "select *   from tpoduzece order by poduzece,status,godina desc";
      String sql_count = "select count(*) from tpoduzece";

      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);
      Statement stmt_count= con.createStatement();
      ResultSet rs1       = stmt_count.executeQuery(sql_count);
      rs1.next();
      wbrojac=rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;
      int i=0;
      System.out.println(wbrojac);
      // With a count of 3 and 3 rows, three row vectors are built; rows added between the two
      // queries beyond the count are not read.
      for(i=0;i<wbrojac;i++) {
        if (rs.next()==false) {
          break;
        }
        red=new Vector();

        red.add(rs.getString(1));
        red.add(rs.getString(2));
        red.add(rs.getString(3));
        red.add(rs.getString(4));

        results.add(red);

      }
      rs.close();
      stmt_read.close();
      return(results);


    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return null;
  }

  /**
   * Deletes files in the top level of dirname whose names end in ".pdf", ignoring case;
   * subdirectories are not searched, and a path that is missing or not a directory is left alone.
   */
  public static void CleanPdfDir(String dirname) {
    try {
      java.io.File dir = new java.io.File(dirname);
      java.io.File cld = null;

      int dltd = 0;
      if (dir.isDirectory())
      {
        String[] children = dir.list();
          // dir.list() returns null on an I/O error; the NullPointerException it causes is
          // swallowed by the RuntimeException catch.
          for (int i=0; i<children.length; i++) {
             if (children[i].toLowerCase().endsWith(".pdf")){
               cld = new File(dir, children[i]);
               cld.delete();
               // The count includes every matching name, whether or not delete() succeeded.
               dltd++;
             }
          }
          System.out.println("Deleted "+dltd+" pdf's");
      }
    } catch (RuntimeException e) {

    }

  }

  /**
   * Startup order: options, look and feel, splash resource, start window, frame construction
   * (connect and load the table), focus keys, upgrade, PDF cleanup, and a one-second pause before
   * the swap to the frame.
   */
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

          try {
               try {

                    // getResource returns null if the image is not on the classpath.
                    url = Blue.class.getResource("/hr/obradex/test/splash.gif");

                  } catch (Exception ep) {
               url=null;
          }
          } catch (Exception ep) {
               Fun.MyDebug("Exeption kod call splash !!");
          }


          // Start Info display

          String[]  ppp = {"","","","","","","","","","","","",""};


          final StartInfo frm = new StartInfo(ppp);
          frm.setVisible(true);

          // Affects only frames created afterwards, so it applies to the frame constructed next.
          setDefaultLookAndFeelDecorated(true);
          Locale.setDefault(new Locale("hr"));

           // Focus fix

           tf = new PoduzeceFu();
           // The new focus manager takes over the old default traversal policy, so the Tab order
           // stays the same.
           KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
           KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
           newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
           KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);

           // The returned key set cannot be modified, so it is copied before Enter is added
           // alongside the existing forward keys.
           Set set = new HashSet(KeyboardFocusManager.
               getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
            set.add(KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0));
            KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);


              // UPGRADE

            try {
              // The upgrade runs after the constructor has connected; if it fails, a dialog is
              // shown and startup continues.
              StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
            } catch (Exception e1) {
              Fun.ErrDialog(null, e1.getMessage());
            }

            // pdfDirectory is set by the constructor; with the "N/A" default it is not a
            // directory, so nothing is deleted.
            CleanPdfDir(pdfDirectory);

            Fun.center(tf);

            StartInfo.setText("Inicijalizacija zavšena !");
            try {
              // The pause keeps the completion text visible for one second before the start window
              // hides.
              Thread.sleep(1000);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }

            frm.setVisible(false);

            tf.setVisible(true);
            tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));



      } catch(Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }   // end of try
  }


}
