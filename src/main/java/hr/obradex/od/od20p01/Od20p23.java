/*
 * Shows a Swing form that collects the parameters for a payroll report and hands them to
 * Od20p23_1. The constructor reads settings through IniXml and opens a JDBC connection. It then
 * uses that connection, via GetBroj, to preset both processing-number fields to the company's
 * highest number, and lays out the controls with XmFormLayout. Static main builds one instance
 * only to call main_1, which reloads the settings, reopens its connection and then creates and
 * shows a second instance as the visible window. Pressing Ok copies the session arguments and the
 * form values into a 20-slot string array for Od20p23_1.main, and Pomoć opens a PDF through
 * Fun.run.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Od20p23
 extends MyJFrame
 implements
  ActionListener
{
 /**
  * Base name of the help PDF that the Pomoć button builds as helpDirectory + "/" + w_prghelp +
  * ".pdf".
  */
 public String w_prghelp = "Od20p23";

 /**
  * Filled from IniXml.opcije, with "N/A" passed as the default for each key.
  */
 public String helpDirectory = "";
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";

 /**
  * Opened in the constructor and reopened in main_1; it stays null if loading the driver or
  * connecting throws, and then GetBroj falls back to 0.
  */
 public Connection con;
 /**
  * Joined with pdfDirectory in main_1 to form sNameOfPdf.
  */
 public String naziv_liste = "Plaća za ";
 public JFrame frame;
 
 /**
  * Session values copied from args[0] to args[6]; p_poduzece must parse as an integer after
  * trimming for GetBroj's query to run.
  */
 public String p_poduzece   = "0";
 public String p_nivo       = "0";
 public String p_skladiste  = "0";
 public String p_trgovina   = "0";
 public String p_godina     = "0";
 public String p_status     = "0";
 public String p_operater   = "";
 public String w_filter     = "";
 public String werrmsg      = "";
 protected JLabel poruka    = new JLabel(" ");

  /**
   * Each combo is built around one of the text fields below and gets the company, and for
   * Tparmobr_Combo also the year.
   */
  public Tradniko_Combo Csifradod;
  public Tradniko_Combo Csifraddo;
  private JCheckBox b_oj;
  private JCheckBox b_go;
  private JFormattedTextField w_brobradod;
  private JFormattedTextField w_brobraddo;
  Tparmobr_Combo odCparmobr ;
  Tparmobr_Combo doCparmobr ;
  private JFormattedTextField w_sifradod;
  private JFormattedTextField w_sifraddo;
  JTextArea w_napomena;

// constructor 
         public Od20p23(String[] args)
          {
           // Expects at least seven arguments; with fewer, reading args[6] throws
           // ArrayIndexOutOfBoundsException before any window exists.
           super.setTitle("Plaća za radnike III");

           p_poduzece  = args[0];
           p_nivo      = args[1];
           p_skladiste = args[2];
           p_trgovina  = args[3];
           p_godina    = args[4];
           p_status    = args[5];
           p_operater  = args[6];

// read settings
            try
            {
              // If loading the settings throws, the trace is printed and the reads below still run
              // against IniXml.opcije.
              IniXml.IniXml();
            }
            catch (Exception ep)
            {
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

//  connect to database        
            try
            {

             String databaseDriverName = dbDriver;
             // The driver class is loaded by name before DriverManager is asked for a connection;
             // any failure is printed, con stays null and the form is still built.
             Class.forName( databaseDriverName ).newInstance();
             con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );     

            }
            catch( Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(
                         sqle.getMessage()
              );
            } 

 // The pattern shows plain digits without grouping, so 1234 appears as 1234; the one format
 // instance serves all four number fields.
 DecimalFormat f_brobrad = new DecimalFormat("######");
 w_brobradod = new JFormattedTextField(f_brobrad);
 w_brobraddo = new JFormattedTextField(f_brobrad);


 // Both ends start at the company's highest processing number, so the default range covers a
 // single processing, e.g. a maximum of 57 gives 57 to 57; each GetBroj call runs the query again.
 w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
 w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

 w_sifradod = new JFormattedTextField(f_brobrad);
 w_sifraddo = new JFormattedTextField(f_brobrad);

 // The worker range defaults to 1 through 9999.
 w_sifradod.setValue(new Integer(1));
 w_sifraddo.setValue(new Integer(9999));

 // The combos are created after their text fields because each constructor takes the field it
 // works with.
 Csifradod = new Tradniko_Combo(w_sifradod,15,p_poduzece);
 Csifraddo = new Tradniko_Combo(w_sifraddo,15,p_poduzece);

 odCparmobr = new Tparmobr_Combo(w_brobradod,15,p_poduzece,p_godina);
 doCparmobr = new Tparmobr_Combo(w_brobraddo,15,p_poduzece,p_godina);


 w_brobradod.setColumns(6);
 w_brobraddo.setColumns(6);
 w_sifradod.setColumns(6);
 w_sifraddo.setColumns(6);

 b_oj    = new JCheckBox();
 b_go    = new JCheckBox();
 // Five rows by fifty columns, wrapping at word boundaries; its trimmed text is sent as par[12].
 w_napomena = new JTextArea(5, 50);
 w_napomena.setLineWrap(true);
 w_napomena.setWrapStyleWord(true);
 w_napomena.setText("");

 JPanel textControlsPane = new JPanel();
 JButton wokL = new JButton ("Ok");
 JButton wcancel = new JButton ("Clear");
 JButton whelp = new JButton ("Pomoć");

 wokL.setMnemonic(KeyEvent.VK_O);
 wcancel.setMnemonic(KeyEvent.VK_O);
 whelp.setMnemonic(KeyEvent.VK_H);


 JLabel w_brobradodLabel = new JLabel("Od obrade");
 JLabel w_brobraddoLabel = new JLabel("Do obrade");
 JLabel w_sifradodLabel = new JLabel("Od radnika");
 JLabel w_sifraddoLabel = new JLabel("Do radnika");
 JLabel bl_go = new JLabel("Ispisivati stanje GO?");
 JLabel l_napomena = new JLabel("Napomena");
    l_napomena.setLabelFor(w_napomena);
 
 w_brobradodLabel.setLabelFor(w_brobradod);
 w_brobraddoLabel.setLabelFor(w_brobraddo);
 w_sifradodLabel.setLabelFor(w_sifradod);
 w_sifraddoLabel.setLabelFor(w_sifraddo);


 Calendar calendar = Calendar.getInstance();
 calendar.add(Calendar.DAY_OF_MONTH, -5);


 w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
 w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
 w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
 w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
 b_oj.setToolTipText("Radnike pokazati po OJ?");
 b_oj.setSelected(true);
 b_go.setToolTipText("Ispisivati stanje godišnjeg odmora?");
 // Starting unticked means par[7] is "0" unless the user ticks it.
 b_go.setSelected(false);


 
 // A 590 by 20 strip that the constraints place 4 pixels above the buttons and centre
 // horizontally.
 JPanel por = new JPanel();
 por.setLayout(new GridLayout());
 por.setPreferredSize(new Dimension(590, 20));
 

 // Each string ties an edge or centre of a named component to another's edge plus a pixel offset,
 // and the names must match the keys given to textControlsPane.add below. Rows are stacked 16
 // pixels apart, each combo stretches from 8 pixels right of its field to 20 pixels inside the
 // right edge, and the buttons chain rightwards from Ok, whose right edge sits 40 pixels left of
 // the centre.
 String[] constraints =
      {
      "w_brobradodLabel.top=form.top+20",       "w_brobradodLabel.left=form.left+20",          
      "w_brobradod.top=w_brobradodLabel.top"  , "w_brobradod.left=w_brobradodLabel.right+25",        
      "odCparmobr.vcenter=w_brobradod.vcenter"  , "odCparmobr.left=w_brobradod.right+8", "odCparmobr.right=form.right-20",         
      
      "w_brobraddoLabel.top=w_brobradodLabel.bottom+16",       "w_brobraddoLabel.left=form.left+20",          
      "w_brobraddo.top=w_brobraddoLabel.top"  , "w_brobraddo.left=w_brobradod.left",        
      "doCparmobr.vcenter=w_brobraddo.vcenter"  , "doCparmobr.left=odCparmobr.left", "doCparmobr.right=odCparmobr.right",         
      
      "w_sifradodLabel.top=w_brobraddoLabel.bottom+16",       "w_sifradodLabel.left=form.left+20",          
      "w_sifradod.top=w_sifradodLabel.top"  , "w_sifradod.left=w_brobradod.left",        
      "Csifradod.vcenter=w_sifradodLabel.vcenter"  , "Csifradod.left=odCparmobr.left", "Csifradod.right=odCparmobr.right",          

      "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",       "w_sifraddoLabel.left=form.left+20",          
      "w_sifraddo.top=w_sifraddoLabel.top"  , "w_sifraddo.left=w_sifradod.left",        
      "Csifraddo.vcenter=w_sifraddoLabel.vcenter"  , "Csifraddo.left=odCparmobr.left", "Csifraddo.right=odCparmobr.right",         
      
      "bl_go.top=w_sifraddoLabel.bottom+16",       "bl_go.left=w_sifraddoLabel.left",          
      "b_go.top=bl_go.top"  , "b_go.right=w_sifraddo.right",         
      
      "l_napomena.top=bl_go.bottom+18",       "l_napomena.left=bl_go.left",          
      "w_napomena.top=l_napomena.top"  , "w_napomena.left=l_napomena.right+8", "w_napomena.right=form.right-20",         

      "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
     
      "wokL.bottom=form.bottom-8"  , 
      "wokL.right=form.hcenter-40"   , 
      "wcancel.bottom=wokL.bottom"   , "wcancel.top=wokL.top"  , "wcancel.left=wokL.right+4",         
      "whelp.bottom=wcancel.bottom"  , "whelp.top=wcancel.top" , "whelp.left=wcancel.right+4",         


      };
      
  XmFormLayout mfm = new XmFormLayout(constraints);
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(300, 300));

 // The first argument is the name XmFormLayout looks up in the constraint strings.
 textControlsPane.add("w_brobradodLabel",w_brobradodLabel );
 textControlsPane.add("w_brobradod",w_brobradod);
 textControlsPane.add("odCparmobr",odCparmobr);

 textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel );
 textControlsPane.add("w_brobraddo",w_brobraddo);
 textControlsPane.add("doCparmobr",doCparmobr);
 
 textControlsPane.add("w_sifradodLabel",w_sifradodLabel );
 textControlsPane.add("w_sifradod",w_sifradod);
 textControlsPane.add("Csifradod",Csifradod);
 
 textControlsPane.add("w_sifraddoLabel",w_sifraddoLabel );
 textControlsPane.add("w_sifraddo",w_sifraddo);
 textControlsPane.add("Csifraddo",Csifraddo);
 
 textControlsPane.add("bl_go",bl_go );
 textControlsPane.add("b_go",b_go );
 
 textControlsPane.add("l_napomena",l_napomena );
 textControlsPane.add("w_napomena",w_napomena );
 
 textControlsPane.add("por",por );
 
 textControlsPane.add("wcancel",wcancel );
 textControlsPane.add("whelp",whelp );
 textControlsPane.add("wokL",wokL );

      setContentPane(textControlsPane);
     
// listeneri

      wokL.addActionListener( 

         new ActionListener()
         { 
          public void actionPerformed(ActionEvent e)
           {
         	  
// collect parameters and start the report program

	String[] par = new String[20];
    // All twenty slots start as empty strings, so slots 13 to 19, which are never set, reach
    // Od20p23_1 as "" and not null.
    for (int igg=0; igg< 20 ; igg++)
    {
      par[igg] =  "";
    }
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = "Od20p23_1";

      try
      {         	
        // Slot 6 ends up holding the operator, and slots 7 to 12 carry the form values.
        par[6] = p_operater;
        // "1" when the annual-leave checkbox is ticked, otherwise "0".
        if (b_go.isSelected()) {par[7] = "1" ;} else { par[7] = "0" ;}
        // getText passes the text as currently displayed, so the ranges travel as strings such as
        // "57" and not as the fields' Integer values.
        par[8]  = w_brobradod.getText();
        par[9]  = w_brobraddo.getText();
        par[10]  = w_sifradod.getText();
        par[11] = w_sifraddo.getText();
        par[12] = w_napomena.getText().trim();
        
        
        // The call runs inside this listener, so the form waits until Od20p23_1.main returns; any
        // exception it throws is printed and the form stays open.
        Od20p23_1 myprg = new Od20p23_1();

        myprg.main(par);
      

        poruka.setForeground(Color.red);
        poruka.setText("");

      }
      catch(Exception ep)
      {
        ep.printStackTrace(); 
      }
           }
         }
       );

      wcancel.addActionListener( 

         new ActionListener()
         { 
          public void actionPerformed(ActionEvent e)
           {           
            } } ); 
        


       whelp.addActionListener( 

         new ActionListener()
         { 

          public void actionPerformed(ActionEvent A)
           {           

           String[] ppp = new String[1];    
           // With helpDirectory "/help" this gives "/help/Od20p23.pdf".
           ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
           
           try
           {
             // Fun.run receives the path as its only argument; failures are printed and the form
             // stays usable.
             Fun.run(ppp);
           }
           catch ( Exception e)
           {
             e.printStackTrace();
           }
           } } ); 

         }

// highest processing number of the company
private int GetBroj(String w_poduzece )
{
// Stays 0 when the query throws, which includes a null con or a company that does not parse, while
// a value such as " 12 " is trimmed and bound as 12.
int res = 0;

    try
    {
    	String sql =
           " select max(brobrad)  "+
           "  from  tparmobr  "+
           "where poduzece = ?";
    	
    	
    	PreparedStatement stmt_read = con.prepareStatement(sql);
    	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    	ResultSet rs= stmt_read.executeQuery();
    	// Only the first column of the single aggregate row is read.
    	if( rs.next()) res = Fun.myGetInt(rs,1);
    	rs.close();
    	stmt_read.close();
     }
    catch( Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(
                         sqle.getMessage()
      );
    } 
    return res;
}

     
     /**
      * Required by the ActionListener interface; each button has its own anonymous listener.
      */
     public void actionPerformed(ActionEvent e)
     {           
     }  

     public  void main_1(String[] args)
  {
   p_poduzece = args[0];
   p_nivo = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];

   // Set before the frame below is created, since this default applies only to frames created
   // afterwards.
   JFrame.setDefaultLookAndFeelDecorated(true);

   try
   {
     IniXml.IniXml();
   }
   catch (Exception ep)
   {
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
   // No separator is added, so pdfDirectory "/out/" gives "/out/Plaća za .pdf".
   sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

   try
   {

    String databaseDriverName = dbDriver;
    Class.forName( databaseDriverName ).newInstance();
    // The connection the constructor opened is closed first, so this instance holds one connection
    // at a time.
    if (con != null) con.close();
    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );     
    
   }
   catch( Exception sqle)
   {
     sqle.printStackTrace();
     System.out.println(
                        sqle.getMessage()
     );
   } 
//  create frame
   frame = new Od20p23(args); 
// Set up main custom window listener
   frame.addWindowListener(new WindowAdapter() 
   {
          // Both the shown frame's connection and this instance's connection are closed here; they
          // share one try, so if the first close throws, the second is skipped.
          public void windowClosing(WindowEvent e) 
          {
            try
            {
      	      ((Od20p23) frame).con.close();
      	      con.close();  
            }
            catch( Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(
                                 sqle.getMessage()
              );
            } 
        }});

    // This size replaces the panel's preferred 300 by 300.
    frame.setSize(500, 360);        
    Fun.center(frame);
    frame.setVisible(true);                   
  }

   public static void main(String[] args)
  {
   // This instance is built only to call main_1, and its own window is never shown. Its
   // constructor has already opened a connection, which main_1 closes and replaces.
   Od20p23 m  = new Od20p23(args);
   m.main_1(args);
  }

}
