/*
 * Shows a small window with a from/to date pair and, on Ok, writes one summary row into table tpdv
 * for the company in p_poduzece. That row holds the sums of the tpdvsta rows whose start and end
 * dates both fall inside the chosen period. The constructor reads settings through IniXml, opens
 * the JDBC connection kept in con, and lays out the fields and buttons. That connection is shared
 * by insert_all and closed when the window closes. The Ok handler calls insert_all, which first
 * refuses a period already present in tpdv, then runs the insert in its own transaction, and
 * afterwards asks the parent window, if any, to refresh.
 */
package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame registers no listener on itself; all button handling is done by the anonymous
 * listeners built in the constructor, so its own actionPerformed is only there to satisfy the
 * interface.
 */
public class Pd12p01_3 extends MyJFrame
implements ActionListener
	{

	

public    String w_prghelp    = "Pd12p01_3";
public    String helpDirectory     = "";
public    String databaseDirectory = "";
public    String sNameOfPdf = "";
public    String acrobatpath = "";
public    String pdfDirectory = "";
public    String dbDriver = "";
public    String dbUrl = "";
public    String dbUser = "";
public    String dbPassword = "";
public    String dateFormat = "";
/**
 * Opened once in the constructor and stays null if loading the driver or connecting fails;
 * insert_all then fails inside its catch blocks and returns false without showing a dialog,
 * because the rollback call throws first.
 */
public    Connection con;

  /**
   * Also used to build the PDF file name held in sNameOfPdf.
   */
  public String naziv_cjenika = "Rekapitulacija primki";
  public Pd12p01_3 f1;
  public Pd12p01 parent;

  /**
   * Copied from the constructor arguments. p_poduzece is concatenated straight into both SQL
   * statements, so it must be text the database accepts as a value for the poduzece column.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter   = "";
  
  protected JLabel poruka;
  public String werrmsg = " ";

  public JFormattedTextField  w_datumod;
  public JFormattedTextField  w_datumdo;
  
 /**
  * Pieces of the from-date and its rebuilt yyyy-MM-dd form, overwritten on each insert_all call;
  * the fields ending in 1 hold the same for the to-date.
  */
 public String ddd; 
 public String dday;
 public String dmonth;
 public String dyear;
 public String novi_datum;

 public String ddd1; 
 public String dday1;
 public String dmonth1;
 public String dyear1;
 public String novi_datum1;

/**
 * args must hold at least seven entries, copied in order into p_poduzece through p_operater; fewer
 * entries throw ArrayIndexOutOfBoundsException before the window is built. prnt may be null.
 */
public Pd12p01_3 (String args[], Pd12p01 prnt)
  {
    super.setTitle("Kreiranje prijave PDV-a iz stavaka za razdoblje");
    f1 = this;
    parent = prnt;
    setSize(500, 150);
    Fun.center (this);

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    try {
                    // A failure while loading the settings is only printed, and construction
                    // continues with the reads below.
                    IniXml.IniXml ();
                    } catch (Exception ep) {ep.printStackTrace();}
         helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl = IniXml.opcije.get("dbUrl", "N/A");
         dbUser = IniXml.opcije.get("dbUser", "N/A");
         dbPassword = IniXml.opcije.get("dbPassword", "N/A");
         // This pattern drives both date fields, while insert_all cuts their text at fixed
         // positions: day at 0–1, month at 3–4, year from 6 onward. Any pattern with another
         // layout yields wrong pieces.
         dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
         sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try { String databaseDriverName=dbDriver;
          // Loads the driver class by name before DriverManager is asked for a connection; any
          // failure is printed and leaves con null.
          Class.forName (databaseDriverName).newInstance ();
          con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage()); }
    addWindowListener (new WindowAdapter ()
    {
      public void windowClosing (WindowEvent e)
      {
        try {
            // Exceptions here, including the one thrown when con is null, are swallowed so the
            // window can still close.
            con.close();
            } catch (Exception e1) {}
       
      }
    });

    // Each field parses and displays with the configured pattern. Both start at the current date,
    // so pressing Ok without edits targets a one-day period.
    w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));                        
    w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));                        

  

    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());

   
    JLabel w_datumodLabel = new JLabel (Fun.Convert("Od datuma"));               
    JLabel w_datumdoLabel = new JLabel (Fun.Convert(" do "));              

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText (Fun.Convert("Datum od  "));
    w_datumdo.setToolTipText (Fun.Convert("Datum do  "));


    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
       

    poruka  = new JLabel ("                                       ");
    poruka.setHorizontalAlignment (SwingConstants.CENTER);
    poruka.setForeground (Color.red);
    poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));

    JPanel textControlsPane = new JPanel ();
    GridBagLayout gridbag = new GridBagLayout ();
    GridBagConstraints c = new GridBagConstraints ();
    c.insets.left = 5;
    textControlsPane.setLayout (gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints (w_datumodLabel, c);
    textControlsPane.add (w_datumodLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints (w_datumod, c);
    textControlsPane.add (w_datumod);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints (w_datumdoLabel, c);
    textControlsPane.add (w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints (w_datumdo, c);
    textControlsPane.add (w_datumdo);

  

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 13 with REMAINDER spans the full width; GridBagLayout gives the empty rows in between no
    // height, so the message line sits directly under the dates.
    c.gridy = 13;
    gridbag.setConstraints (poruka, c);
    textControlsPane.add (poruka);

    textControlsPane.setBorder (BorderFactory.createCompoundBorder (
                                  BorderFactory.createTitledBorder (""),
                                  BorderFactory.createEmptyBorder (5, 5, 5, 5)));


    // Define pogled
    JPanel leftPane = new JPanel ();
    BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout (leftBox);
    leftPane.add (textControlsPane);

    // Define buttons
    JPanel p = new JPanel ();
    JButton wcancel    = new JButton (Fun.Convert("Clear"));
    JButton whelp      = new JButton (Fun.Convert("Pomo}"));
    JButton wok        = new JButton (Fun.Convert("Ok"));

    whelp.setMnemonic((int)'H');
    wok.setMnemonic((int)'O');
 
    wok.addActionListener
      (
        new ActionListener ()
        {
          public void actionPerformed (ActionEvent e)
          {
                               
          // The result of insert_all is not checked, so the parent refresh runs after both success
          // and refusal.
          insert_all();
                 
                if (parent != null) parent.pomrefresh();
                    
            
          }
        }
      );
    wcancel.addActionListener
      (
        new ActionListener ()
        {
          public void actionPerformed (ActionEvent e)
          {
                                       
          }
        }
      );

    whelp.addActionListener
      (
        new ActionListener ()
        {
          public void actionPerformed (ActionEvent A)
          {
            // Help is a PDF named after w_prghelp in the configured help directory, handed to
            // Fun.run.
            String ppp[]   = {helpDirectory + "/" + w_prghelp + ".pdf"};
            try {        Fun.run(ppp);
                        } catch(Exception e){e.printStackTrace();}
          }
        }
      );
    p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
    p.setLayout (leftBox1);

    JPanel contentPane = new JPanel ();
    BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout (box);
    contentPane.add (leftPane);
    contentPane.add (p);
    setContentPane (contentPane);
  }

  public void actionPerformed (ActionEvent e)
  {
   
  }

  /**
   * Shows erm in an error dialog owned by this window.
   */
  private	void	Greska	(String erm){
		Fun.ErrDialog (f1,erm);
				}

// Sums the period's tpdvsta rows into a new tpdv record, unless one already exists for the period
private boolean  insert_all() 
{
    // dates are read as dd?MM?yyyy and rebuilt as yyyy-MM-dd
    ddd = w_datumod.getText(); 
    // The substring calls need text of at least six characters. Shorter text throws
    // StringIndexOutOfBoundsException outside the try blocks, and it escapes from the Ok handler.
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    ddd1 = w_datumdo.getText(); 
    dday1 = ddd1.substring(0,2);
    dmonth1 = ddd1.substring(3,5);
    dyear1 = ddd1.substring(6);
    novi_datum = dyear + "-" + dmonth + "-" + dday;
    novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
    
         try {
		  novi_datum = dyear + "-" + dmonth + "-" + dday;
                  novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
		 
	 	// Matches company and both period bounds exactly; a period that only overlaps an existing
	 	// tpdv row is not detected.
	 	String sql="select * "+
		"               from tpdv  "+
		"           where poduzece  = "+p_poduzece+
		"   and datumod   = ?"+
		"   and datumdo   = ?";
	 	PreparedStatement stmt_read=con.prepareStatement (sql);
	 	stmt_read.setString (1, novi_datum);
	 	stmt_read.setString (2, novi_datum1);
	 	ResultSet rs   = stmt_read.executeQuery ();
		// Any existing row stops the method with a dialog and false. If this check itself throws,
		// the error is only printed and the insert below still runs.
		if  ( rs.next())   
		          	       { 
                                    Greska("Prijava poreza na dodatnu vrijednost već postoji"); 
                                    rs.close();
				    stmt_read.close();
                                   return false;
                                   }
                 rs.close();
		 stmt_read.close();
		 } catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage()); }
                   
       try {
                 // Autocommit is turned off so the insert can be rolled back on failure; both exit
                 // paths below try to turn it back on.
                 con.setAutoCommit(false);
	 	// The insert has no column list, so the company, the two period bounds and the 43 sums
	 	// must line up with tpdv's column order. Without GROUP BY the select yields exactly one
	 	// row, so a tpdv record is written even when no tpdvsta row matches, with NULL sums.
	 	PreparedStatement stmt; stmt=con.prepareStatement(
		 "     insert into tpdv  "+
		 "  ( select "+
		 p_poduzece+", "+
		 "?,"+
		 "?,"+
                 "    sum(p0)  ,  "+
                 "    sum(p1) 	  ,  "+
                 "    sum(p11) 	  ,  "+
                 "    sum(p12) 	  ,  "+
                 "    sum(p121)	  ,  "+
                 "    sum(p122) 	  ,  "+
                 "    sum(p13) 	  ,  "+
                 "    sum(p21) 	  ,  "+
                 "    sum(p22) 	  ,  "+
                 "    sum(p211) 	  ,  "+
                 "    sum(p212) 	  ,  "+
                 "    sum(p221) 	  ,  "+
                 "    sum(p222) 	  ,  "+
                 "    sum(p231) 	  ,  "+
                 "    sum(p232) 	  ,  "+
                 "    sum(p241) 	  ,  "+
                 "    sum(p242) 	  ,  "+
                 "    sum(p251) 	  ,  "+
                 "    sum(p252) 	  ,  "+
                 "    sum(p31) 	  ,  "+
                 "    sum(p32) 	  ,  "+
                 "    sum(p311) 	  ,  "+
                 "    sum(p312) 	  ,  "+
                 "    sum(p321) 	  ,  "+
                 "    sum(p322) 	  ,  "+
                 "    sum(p331) 	  ,  "+
                 "    sum(p332) 	  ,  "+
                 "    sum(p342) 	  ,  "+
                 "    sum(p4) 	  ,  "+
                 "    sum(p5) 	  ,  "+
                 "    sum(p6) 	  ,  "+
                 "    sum(p123)    ,  "+
                 "    sum(p351) 	  ,  "+
                 "    sum(p352)    ,  "+
                 "    sum(p341) 	  ,  "+
                 "    sum(p362) 	  ,  "+
                 "    sum(p221_23) ,  "+
                 "    sum(p222_23) ,  "+
                 "    sum(p321_23) ,  "+
                 "    sum(p322_23) ,  "+
                 "    sum(p351_23) ,  "+
                 "    sum(p352_23) ,  "+
                 "    sum(p124)       "+
		 " from tpdvsta    "+
                 " where poduzece  = "+p_poduzece+
                 "   and datumod  between ? and ?"+
                 "   and datumdo  between ? and ?"+
		 "  )"
		     ); 
                   // Parameters 1 and 2 become the new row's period. Parameters 3–6 keep only
                   // tpdvsta rows whose start and end both lie inside that period, bounds included
                   // because of BETWEEN.
                   stmt.setString (1, novi_datum);
                   stmt.setString (2, novi_datum1);
                   stmt.setString (3, novi_datum);
                   stmt.setString (4, novi_datum1);
                   stmt.setString (5, novi_datum);
                   stmt.setString (6, novi_datum1);
           
                   stmt.executeUpdate (); 
                   con.commit();
               } catch (Exception sqle) {
                                         try { 
                                              con.rollback();
                                              con.setAutoCommit(true);
                                              System.out.println("rollback");
                                              Greska(sqle.getLocalizedMessage());
			                     } catch (Exception e) {};
                                        return false;     
                                        }   
               try { 
                                        con.setAutoCommit(true);
                   } catch (Exception e) {};
                 // Reached only after the insert was committed.
                 return true;

 

   }
  /**
   * Not a JVM entry point because of the second parameter. Callers pass the argument array and the
   * owning Pd12p01, which may be null.
   */
  public static void main (String args[], Pd12p01 prnt)
  {
    try
    {
      Pd12p01_3 m = new Pd12p01_3(args, prnt);
      m.setVisible(true);
    }
    catch (Exception e)
    {
      // Any constructor failure is printed, and no window is shown.
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
