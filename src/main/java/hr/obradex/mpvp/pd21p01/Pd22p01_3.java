/*
 * Builds a VAT return row in tpdv for a chosen period by summing the period's rows from tpdvsta.
 * The constructor reads settings from IniXml.opcije, opens one JDBC connection and lays out two
 * date fields with Ok and help buttons; closing the window closes that connection. Ok runs
 * insert_all, which turns the field text into yyyy-MM-dd strings and refuses the period if tpdv
 * already holds a row with exactly the same company and dates. Otherwise it inserts one aggregated
 * row in its own transaction, and the handler then asks the parent to refresh. The window stays
 * open afterwards.
 */
package hr.obradex.mpvp.pd21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * Creates the VAT return in tpdv from the items for a period
 * */
public class Pd22p01_3 extends MyJFrame implements ActionListener
{
  /** variable declarations*/
  public String w_prghelp = "Pd22p01_3";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String  dbDriver    ="";
  public String  dbUrl       ="";
  public String  dbUser      ="";
  public String  dbPassword  ="";
  public String  dateFormat  ="";
  public java.sql.Connection con;
  public String naziv_cjenika = "Rekapitulacija primki";
  public Pd22p01_3 f1;
  public Pd22p01       parent;
  public String  p_poduzece = "0";
  public String  p_nivo="0";
  public String  p_skladiste="0";
  public String  p_trgovina="0";
  public String  p_godina="0";
  public String  p_status ="0";
  public String  p_operater ="";
  protected JLabel poruka;
  public String  werrmsg=" ";
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public String w_filter="";
   /**
    * ddd holds the raw from-date text, dday, dmonth and dyear its pieces, and novi_datum the
    * rebuilt yyyy-MM-dd string; the names ending in 1 do the same for the to-date. Only insert_all
    * writes and reads them.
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

  public Pd22p01_3 (String[] args, Pd22p01 prnt)
  {
    super.setTitle("Kreiranje prijave PDV-a iz stavaka za razdoblje");
         f1 = this;
    parent = prnt;
    setSize(500, 150);
    Fun.center(this);
    // args needs at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException
    // here.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina= args[3];
    p_godina  = args[4];
    p_status  = args[5];
    p_operater= args[6];
    // read and parse the parameters file
    try
    {
      IniXml.IniXml();
    } 
    catch (Exception ep )
    {
      ep.printStackTrace();
    }
    helpDirectory   =  IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory   =   IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath    =    IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver       =    IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl          =     IniXml.opcije.get("dbUrl",            "N/A");
    dbUser          =    IniXml.opcije.get("dbUser",           "N/A");
    dbPassword     =    IniXml.opcije.get("dbPassword",        "N/A");
    dateFormat     =    IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");
    sNameOfPdf     =    pdfDirectory+naziv_cjenika+".pdf";
    // initialize the connection  
    try
    {
      // connect to database
      String databaseDriverName   =   dbDriver; 
      // If this throws, con stays null and the later queries in insert_all fail inside their try
      // blocks, which report the error through Greska.
      Class.forName(databaseDriverName).newInstance();
      con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } 
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // register the window listener for window close event
    addWindowListener(
        new WindowAdapter()
        {
          public void windowClosing(WindowEvent e) 
          {
            try 
            {
              con.close();
            } catch( Exception e1 ){}
          }
        });
    // initialize date fields with the current date
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // insert_all cuts the text at fixed positions, which match the default dd/MM/yyyy pattern.
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    //Create the labels.
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
    //Associate the labels with the text fields.
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datumod.setToolTipText(Fun.Convert("Datum od  "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do  "));

    //  columns
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);

    // Message line from last pressed button
     poruka = new JLabel("                                       " );
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    //Create a panel for descriptive text box
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     c.insets.left = 5;
     textControlsPane.setLayout(gridbag);
     // first row
     c.anchor = GridBagConstraints.WEST;
     c.fill  = GridBagConstraints.NONE;
     c.weightx = 0.0;
     c.weighty = 0.0;
     c.gridx = 0; c.gridy=0; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumodLabel, c);
     textControlsPane.add(w_datumodLabel);
     c.gridx = 1; c.gridy=0; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumod, c);
     textControlsPane.add(w_datumod);
     c.gridx = 2; c.gridy=0; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumdoLabel, c);
     textControlsPane.add(w_datumdoLabel);
     c.gridx = 3; c.gridy=0; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumdo, c);
     textControlsPane.add(w_datumdo);
     // message line 
     c.gridwidth=GridBagConstraints.REMAINDER;
     c.anchor = GridBagConstraints.CENTER;
     // Rows 1 to 12 are empty and get no height, so the message line sits right below the dates,
     // spanning all columns.
     c.gridx = 0; c.gridy=13;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);

     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
    //compose the field panel
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    //Create a panel for buttons
    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wok = new JButton(Fun.Convert("Ok"));

    //Set up the event handling 
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
    	  // The refresh runs whether insert_all returns true or false, but not if insert_all
    	  // throws while parsing the dates, because that parsing is outside its try blocks.
    	  insert_all();
    	  if (parent != null) parent.pomrefresh();
      }

    });
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      { 
        // Display the help page
        String[] ppp= { helpDirectory+"/"+w_prghelp+".pdf" };
        try 
        {
          Fun.run(ppp);
        } 
        catch(Exception e)
        {
          e.printStackTrace();  
        }

      }
    });
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // compose field panel and button panel into main window
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
    setContentPane(contentPane); 

  }

  public void actionPerformed(ActionEvent   e){}

  /**
   * Shows the message in an error dialog owned by this window; each failing path of insert_all
   * that reports an error goes through here.
   */
  private void Greska(String errmsg)
  {
    Fun.ErrDialog(f1, errmsg);
  }
     
  /**
   * Insert into database
   * @return boolean
   */
    private boolean insert_all()
      {
     // Reads both fields and rebuilds each date in the yyyy-MM-dd form that java.sql.Date.valueOf
     // needs; the method returns true only after the check finds no existing row and the insert
     // commits.
     ddd    = w_datumod.getText();
     // For the text 05/03/yyyy, positions 0-2 give "05", 3-5 give "03", and the rest gives the
     // year, which is rebuilt as yyyy-03-05. Text shorter than six characters throws
     // StringIndexOutOfBoundsException, outside any try.
     dday   = ddd.substring(0, 2);
     dmonth = ddd.substring(3, 5);
     dyear  = ddd.substring(6); 
     ddd1    = w_datumdo.getText();
     dday1   = ddd1.substring(0, 2);
     dmonth1 = ddd1.substring(3, 5);
     dyear1  = ddd1.substring(6); 
     novi_datum  = dyear +"-"+ dmonth+"-"+dday;
     novi_datum1  = dyear1+"-"+ dmonth1+"-"+dday1;
     // check if pdv for datumod datumdo exists
     try
     {
      novi_datum  = dyear +"-"+ dmonth+"-"+dday;
      novi_datum1  = dyear1+"-"+ dmonth1+"-"+dday1;
      // Matches the exact period for the company; any existing row stops the work with a message
      // and a false result. p_poduzece goes into the SQL as literal text, not as a parameter.
      String sql = "select * " +
      "              from tpdv " +
      "          where poduzece  = " + p_poduzece +
      "   and datumod   = ?" +
      "   and datumdo   = ?" ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // valueOf throws IllegalArgumentException for text that is not in year-month-day form, for
      // example when another dateFormat orders the fields differently; the catch below reports
      // that.
      stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
      stmt_read.setDate(2, java.sql.Date.valueOf(novi_datum1));
      ResultSet rs = stmt_read.executeQuery();
      if( rs.next() ) 
      {
       Greska("Prijava poreza na dodatnu vrijednost već postoji");
       rs.close();
       stmt_read.close();
      return false;
      }
      rs.close();
      stmt_read.close();
     }
     catch (Exception sqle)
     {
       // If this check throws, the error is shown and nothing is inserted.
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       Greska(sqle.getLocalizedMessage());
       return false;
     }

      // insert into  database
    try
    {
      // With auto-commit off, the insert becomes permanent only on the commit below; both the
      // success path and the failure path turn auto-commit back on.
      con.setAutoCommit(false);
      // There is no column list, so the selected values fill tpdv's columns by position: company,
      // the two period dates, then the sums in this order. An aggregate select without GROUP BY
      // yields exactly one row, so a period with no matching tpdvsta rows still inserts a row
      // whose sums are null.
      PreparedStatement stmt = con.prepareStatement(
       "     insert into tpdv " + 
       "  ( select   " + p_poduzece  + ", " +
                    "?," +
                    "?," +
         "    sum(p0)  ,  " +
         "    sum(p1) 	  ,  " +
         "    sum(p11) 	  ,  " +
         "    sum(p12) 	  ,  " +
         "    sum(p121)	  ,  " +
         "    sum(p122) 	  ,  " +
         "    sum(p13) 	  ,  " +
         "    sum(p21) 	  ,  " +
         "    sum(p22) 	  ,  " +
         "    sum(p211) 	  ,  " +
         "    sum(p212) 	  ,  " +
         "    sum(p221) 	  ,  " +
   	     "    sum(p222) 	  ,  " +
   	     "    sum(p231) 	  ,  " +
   	     "    sum(p232) 	  ,  " +
   	     "    sum(p241) 	  ,  " +
   	     "    sum(p242) 	  ,  " +
   	     "    sum(p251) 	  ,  " +
   	     "    sum(p252) 	  ,  " +
   	     "    sum(p31) 	  ,  " +
   	     "    sum(p32) 	  ,  " +
   	     "    sum(p311) 	  ,  " +
   	     "    sum(p312) 	  ,  " +
   	     "    sum(p321) 	  ,  " +
   	     "    sum(p322) 	  ,  " +
   	     "    sum(p331) 	  ,  " +
   	     "    sum(p332) 	  ,  " +
   	     "    sum(p342) 	  ,  " +
   	     "    sum(p4) 	  ,  " +
   	     "    sum(p5) 	  ,  " +
   	     "    sum(p6) 	  ,  " +
   	     "    sum(p123)    ,  " +
   	     "    sum(p351) 	  ,  " +
   	     "    sum(p352)    ,  " +
   	     "    sum(p341) 	  ,  " +
   	     "    sum(p362) 	  ,  " +
   	     "    sum(p221_23) ,  " +
   	     "    sum(p222_23) ,  " +
   	     "    sum(p321_23) ,  " +
   	     "    sum(p322_23) ,  " +
   	     "    sum(p351_23) ,  " +
   	     "    sum(p352_23) ,  " +
   	     "    sum(p124)       " +
   	     " from tpdvsta    " +
   	     " where poduzece  = " + p_poduzece +
   	     "   and datumod  between ? and ?" +
	     "   and datumdo  between ? and ?" +
         "  )" 
      );
      // Of the six placeholders, 1 and 2 become the new row's period, 3 and 4 bound the source
      // rows' datumod, and 5 and 6 bound their datumdo. A source row counts only if both of its
      // dates fall inside the range, ends included.
      java.sql.Date datumOd = java.sql.Date.valueOf(novi_datum);
      java.sql.Date datumDo = java.sql.Date.valueOf(novi_datum1);
      stmt.setDate(1, datumOd);
      stmt.setDate(2, datumDo);
      stmt.setDate(3, datumOd);
      stmt.setDate(4, datumDo);
      stmt.setDate(5, datumOd);
      stmt.setDate(6, datumDo);
      stmt.executeUpdate();
      con.commit();

    }
    catch(Exception sqle)
	  {
       try
       {
         // Rollback discards the uncommitted insert. If rollback or restoring auto-commit throws,
         // that error is swallowed and no dialog appears, because Greska comes after them.
         con.rollback();
         con.setAutoCommit(true);
         System.out.println("rollback");
         Greska(sqle.getLocalizedMessage());	
       } catch (Exception ee){};
      return false;
	}
	try	
	{
	  // A failure while restoring auto-commit is ignored, and true is still returned because the
	  // insert was already committed.
	  con.setAutoCommit(true);
    }  catch (Exception ee){};
	return true;
  }
    
  /**
   * The second parameter means this is not a JVM entry point; it builds and shows the window,
   * printing any exception instead of passing it on.
   */
  public static void main(String [] args, Pd22p01 prnt) 
  {
	  try
	  {
	    Pd22p01_3 frm = new Pd22p01_3(args,prnt);
	    frm.setVisible(true);
	  }  
	  catch (Exception e)
	  {
	    e.printStackTrace();
	    System.out.println("Error in main");
	  } 
  } // main
}  // class
