/*
 * Starts the desktop application and lets the user pick one row of the tpoduzece table to work
 * with. main loads the ini settings and shows a StartInfo progress window. It then builds the
 * Poduzece frame, whose constructor configures logging, opens the shared JDBC connection con and
 * fills the table through getFileStats, and afterwards runs DBUpgrade, clears PDFs and compares
 * schema versions before showing a window. Ok or a double-click passes the chosen row to prijava,
 * shows the frame it returns and hides this one. con is opened once and reused by getFileStats,
 * getVersion and the Ok handler.
 */
package hr.obradex.test;

import hr.obradex.update.Update001;
import hr.obradex.update.Update002;
import hr.obradex.update.autorun.Autorun;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.db.DBStructure;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Selection frame; a single instance is kept in tf so the Ok handler can hide it.
 */
public class Poduzece extends MyJFrame
{

	// LOGGING
	static final Logger logger;

	/**
	 * Runs once when the class loads, before any logger use; the ini file is read first because
	 * the option lookup right after depends on it, and a read failure is only printed.
	 */
	static
	{
		// Set defaults for logging
		System.setProperty("java.util.logging.config.file", "logger.properties");
		String logFileName = "BlueIISLog.log";

		try {
			  IniXml.IniXml();

			} catch (Exception   ep) {
			   ep.printStackTrace();
			 }

		// Missing key yields "false"; only the exact, case-sensitive value "true" turns on
		// standard-stream logging.
		String loggingStdOut = IniXml.opcije.get("loggingStdOut", "false");
		LogStdStreams.initializeErrorLogging(logFileName,
				"Log File for " + System.getProperty("user.name") + ", "
				+ new Date(), loggingStdOut.compareTo("true") == 0,
				512);

		logger = Logger.getLogger("hr.obradex.maticni.Poduzece");

	}
	public String w_prghelp = "Poduzece";

	public String w_poduzece = "0";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf ="";
    public String acrobatpath="";
    public String resourcePath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
	public Connection con;
	/**
	 * Row count from the count query in getFileStats; it caps how many rows that method reads.
	 */
	public int wbrojac = 0;
	/**
	 * Created near the end of the constructor, after the listeners that use it are attached; those
	 * listeners only fire once the frame is shown, so it is set by then.
	 */
	protected JLabel poruka;

	public static  URL url;
	
	static Poduzece tf;
	static StartInfo frm;


	public Poduzece()
	{

        super.setTitle(Fun.Convert("Izbor aktivnog poduze}a i godine"));
		setLocation(110, 100);
		setSize(800, 530);
		// The wait cursor stays until main resets it to the default after the version check.
		this.getRootPane().setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));	
		
		
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
			}
		});
		
		try {
            IniXml.IniXml();
		} catch (Exception   ep) {
		    ep.printStackTrace();
		}
		
		
		
		// "NEMA" is the value stored for any key absent from the ini options.
		helpDirectory = IniXml.opcije.get("helpDirectory", "NEMA");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "NEMA");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","NEMA");
		acrobatpath = IniXml.opcije.get("acrobatpath","NEMA");
		dbDriver = IniXml.opcije.get("dbDriver","NEMA");
		dbUrl = IniXml.opcije.get("dbUrl","NEMA");
		dbUser = IniXml.opcije.get("dbUser","NEMA");
		dbPassword = IniXml.opcije.get("dbPassword","NEMA");

		// LOGGING SETUP, check for a ConsoleHandler and set its level to
		// Level.SEVERE
		// (rest of the output will go to file based on default settings in
		// logger.properties)
		try
		{
			
			
		    // The root logger's ConsoleHandlers are set to SEVERE so the console shows only severe
		    // messages; if none exists, one is added with the same level and formatter.
		    Logger global = Logger.getLogger("");
            Handler handlers[] = global.getHandlers();
            boolean foundConsoleHandler = false;

            for (int index=0; index<handlers.length; index++) {
              Handler handler = handlers[index];
              if (handler instanceof ConsoleHandler) {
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

            // This logger passes everything; the handlers' levels decide what is actually written.
            logger.setLevel(Level.FINEST);
            logger.info("Log started");
			
		} catch (Exception   ep) {
		    ep.printStackTrace();
			System.err.println("Unexpected Error setting up logging\n"
					+ RobustFormatter.toString(ep));
		}
		
		

		
		
		try
		{
							
				String  databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				// Loading the driver class registers it so DriverManager can find it; on any
				// failure the error is printed and con keeps its previous value.
				Class.forName(databaseDriverName).newInstance();		
				
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		// Rows come back ordered by status, then godina descending, then poduzece.
		Vector stats = getFileStats();

		Vector vnames = new Vector();
		vnames.add(Fun.Convert("[ifra pod."));
		vnames.add(Fun.Convert("Godina"));
		vnames.add( Fun.Convert("Naziv poduze}a "));
		vnames.add(Fun.Convert("Status "));

		// No cell is editable, so a double-click reaches the mouse listener instead of starting an
		// edit.
		JTable  jt = new JTable(stats, vnames)
		  {
		    public boolean isCellEditable(int rowIndex, int mColIndex)
		      {
		        return false;
		      }
		  };
		// With auto-resize off the preferred widths below hold: 80+80+545+80 = 785 pixels, within
		// the 800-pixel frame.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		this.getContentPane().setBounds(75, 90, 800, 800);
		
		
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	
		jt.getColumnModel().getColumn(2).setPreferredWidth(545);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	
		// One right-aligned renderer is shared by columns 0, 1 and 3; column 2 keeps the default
		// alignment.
		TableColumn  namecol = jt.getColumnModel().getColumn(0);
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
	    namecol.setCellRenderer(renderer);

		namecol = jt.getColumnModel().getColumn(1);
	    namecol.setCellRenderer(renderer);
		namecol = jt.getColumnModel().getColumn(3);
	    namecol.setCellRenderer(renderer);


		final JButton JB_ok = new JButton("Ok");
		JB_ok.setMnemonic('O');

		jt.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A click count above one is a double-click: the row under the pointer is selected
				// and doClick runs the same Ok listener as the button.
				if (e.getClickCount() > 1)
				{
					Point p = e.getPoint();
					int row = jt.rowAtPoint(p);
					jt.setRowSelectionInterval(row, row);
					JB_ok.doClick();
				}
			}
		});
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_F1);

		JB_ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
					
			
				// getSelectedRow gives -1 when nothing is selected, which leads to the message
				// branch.
				int yk = jt.getSelectedRow();
				try {
					if (yk > -1)
					{
						// Columns 0, 1 and 3 are copied and the name in column 2 is skipped; a row
						// ("1", "2020", "X", "A") yields {"1", "2020", "A"}.
						String[] wparm = {"", "", ""};
						wparm[0] = jt.getValueAt(yk, 0).toString();
						wparm[1] = jt.getValueAt(yk, 1).toString();
						wparm[2] = jt.getValueAt(yk, 3).toString();
						// The AUTOEXPAND value for the selected first column is read through con
						// and converted to an int before the next frame is built.
						Fun.setautoexpand(Fun.Str2Int(Fun.GetCheck(con, wparm[0], "Poduzece", "AUTOEXPAND")));
	
						MyJFrame myprg = prijava(wparm);
						myprg.setVisible(true);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						// This frame is hidden only after the new frame is visible, so some window
						// is on screen throughout.
						tf.setVisible(false);
					} else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
					}
				} catch (Exception   ep) {
					ep.printStackTrace();
				}
		
			}
		});

		JB_help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{

	      		// With helpDirectory "/help" the file opened is "/help/Poduzece.pdf"; without the
	      		// ini key it becomes "NEMA/Poduzece.pdf".
	      		String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
	      		try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
	      		
				

			}
		});

		// A single space keeps the label's height when no message is shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_ok, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// Final layout: table north, message centre, buttons south.
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);

		contentPane.add(p, BorderLayout.SOUTH);

	}

	/**
	 * Runs a count query first to set wbrojac, then reads at most that many rows from the ordered
	 * select, keeping the first four columns of each as strings. Any exception is printed and null
	 * is returned.
	 */
	public Vector getFileStats()
	{

		try {
			String sql = "select *   from tpoduzece order by status, godina desc, poduzece";
					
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

			int i = 0;
			System.out.println(wbrojac);
			while (i < wbrojac)
			{
				// Stops early if the select returns fewer rows than the count reported.
				if (!rs.next()) break;
				red = new Vector();
				red.add(rs.getString(1));
				red.add(rs.getString(2));
				red.add(rs.getString(3));
				red.add(rs.getString(4));
				results.add(red);
				i++;
			}

			rs.close();
			stmt_read.close();
			
			return results;

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}
	
	
	/** The sign-in window for the chosen company, year and status (PoduzeceFT: BlueFT). */
	protected MyJFrame prijava(String[] wparm) throws Exception {
		return new Blue(wparm);
	}

	/**
	 * Returns the version column of the first tdb row, or -1 when there is no row, the value is
	 * NULL or the query fails; failures go to logger.throwing.
	 */
	public long getVersion() {
		long version;
		try
		{
			String sql =  " select version from tdb " ;
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) 
			{
			  version = rs.getLong(1);
			  if(rs.wasNull()) version=-1;
			} else  version=-1;; 
			rs.close();
			stmt_read.close();
		} catch(Exception e) {
			version = -1;
			logger.throwing("Poduzece", "getVersion", e);		
		}
		return version;
	}

	
	/**
	 * Deletes files in dirname whose names end in ".pdf" in any case, so "A.PDF" is removed too. A
	 * path that is not a directory does nothing, and runtime exceptions are ignored. The printed
	 * count is of delete attempts, since the result of delete is not checked.
	 */
	public static void CleanPdfDir(String dirname) {
		    
		try {	
			File dir = new File(dirname);
		    File cld= null;
		    int dltd = 0;
		    if(dir.isDirectory())
		      {
		        String[] children = dir.list();
		        for (int i=0; i<children.length; i++)
		          {
		        
		            if(children[i].toLowerCase().endsWith(".pdf")) {
		            	cld= new File(dir, children[i]);
		            	cld.delete();
		            	dltd++;
		            }	
		          } 
		        System.out.println("Deleted " + dltd +" pdf's");
		      }
		} catch (RuntimeException rte) {		
		  
		}		
		
	  }
	
	/**
	 * Order matters: settings and look and feel, progress window, frame construction, focus keys,
	 * DBUpgrade, PDF cleanup, then the version check decides which window appears.
	 */
	public static void main(String[] args)
	{
		try
		{	 
			try {
	            IniXml.IniXml();
			} catch (Exception   ep) {
			    ep.printStackTrace();
			 }

			try { 
			  IniXml.setLookAndFeel();
			  
			} catch (Exception   ep) {
				ep.printStackTrace();
			 }
			 
				try {
					try {        
						
							// The image is looked up on the classpath; a missing resource leaves
							// url null and the icon is not created.
							url = Blue.class.getResource("/hr/obradex/test/splash.gif");
					} catch (Exception  ep) {           
						url =  null;                
					}
			
	                ImageIcon splas_image = null;
	                
		 			if (url !=null) splas_image = new ImageIcon(url);
		      		
		      	} catch (Exception   ep) {
		      		Fun.MyDebug("Exeption kod call splash !!");		      		
		      	 }

		      	String[] ppp = { "", "", "", "", "", "", "", "", "" , "", "","", "" };
				StartInfo frm = new StartInfo(ppp);
				frm.setVisible(true);

			setDefaultLookAndFeelDecorated(true);

			// The default locale is set before the frame and its table are built.
			Locale.setDefault( new Locale("hr"));
			tf = new Poduzece();
			
/// WIN keys
			    KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
			    // The new manager inherits the old default traversal policy, so focus order is
			    // unchanged.
			    KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
			    newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
			    KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
			    // Windows-like handling for Enter key
			    Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(0));
			    set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			    KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(0, set);

			try {
				// The upgrade's main runs with the program arguments; a failure shows an error
				// dialog and startup continues.
				StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
			} catch (Exception e1) {
				Fun.ErrDialog(null,"gre\u0161ka kod poziva splash window" + e1.getLocalizedMessage());
			}
			
			// Must follow frame construction, because pdfDirectory is filled in the constructor.
			CleanPdfDir(tf.pdfDirectory);

			Fun.center(tf);
			StartInfo.setText("Inicijalizacija zav\u0161ena !");
			try {
				// Keeps the final status text visible for one second before the progress window is
				// hidden.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			frm.setVisible(false);

		 	// Fourteen slots; only indices 7 to 9 are set before being passed to Update002 and
		 	// Update001.
		 	String[] par = {"","","","","","","","","","","","","",""};
		 	par[7]="http://www.update-server.example/update/aaa.doc";
			par[8] = "d:/update/aaa.jpg";
			par[9] = "";
			DBStructure sdb=new DBStructure();
			long version=tf.getVersion();
			long newversion=sdb.getVersion();
			Fun.MyDebug("tf-version"+version);
			Fun.MyDebug("sdb-newversion"+newversion);

			// The update window opens only when DBStructure's version is below the stored one;
			// with stored 5 and structure 4 it opens with tf as parent and tf stays hidden, while
			// 5 and 5 show tf directly.
			if (newversion < version) {
				// Spin.off wraps the bean in a proxy whose calls are evaluated off the event
				// dispatch thread by the default evaluator set here.
				Spin.setDefaultOffEvaluator(new ListenerSpinOver());	
				Update001 ppf=null;
				try {
					ProgressBean progressBean = new Update002(par);
					ppf = new Update001((ProgressBean) Spin.off(progressBean), par);
					ppf.setParent(tf);
		            ppf.setVisible(true);
		            ppf.getRootPane().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

				} catch (Exception e) {
					Fun.MyDebug(" exeption-poduzece-update");
		            // If the update window cannot be built, startup falls back to showing the
		            // selection frame.
		            tf.setVisible(true);
		            tf.getRootPane().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));			
				}
			} else {
	            tf.setVisible(true);
	            tf.getRootPane().setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			}

			// Created last, after the first visible window has been chosen.
			new Autorun();
        } catch (Exception   e) {
            e.printStackTrace();
            System.out.println("Error in main");
        	Fun.ErrDialog(null, e.getMessage());
           
        }  

	

	}
}
