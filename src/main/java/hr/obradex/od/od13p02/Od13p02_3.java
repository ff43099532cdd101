/*
 * Shows a small Swing form that collects a worker-code range for the yearly tax listing and passes
 * it to Od13p02_30, together with the seven session values received as arguments. The constructor
 * reads settings through IniXml, opens its own JDBC connection and fills the fields; the
 * processing-number defaults come from GetBroj, which queries that connection. It then lays the
 * components out with XmFormLayout and wires the Ok, Clear and Help buttons. main builds one
 * instance and calls main_1, which reloads the settings, opens a connection on that instance, and
 * then constructs, sizes, centers and shows a second instance as the visible window. Both paths
 * need at least seven arguments.
 */
package hr.obradex.od.od13p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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

public class Od13p02_3 extends MyJFrame implements ActionListener
{

private static final long serialVersionUID = 1L;

    /**
     * Base name of the help PDF; the Help button appends ".pdf" to it under helpDirectory.
     */
    public String w_prghelp = "Od13p02_3"; 
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    /**
     * Connection settings filled from IniXml; each is "N/A" when its key is absent.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Opened in the constructor and again in main_1; it stays null if loading the driver or
     * connecting throws, and later queries then fail inside their own catch blocks.
     */
    public Connection con;
    public String naziv_liste = "Pla\u0107a za ";
    public JFrame frame;

    /**
     * Session values copied from args[0..6]; these defaults are overwritten before any use.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    public String w_filter = "";
    public String werrmsg = "";
    protected JLabel poruka = new JLabel(" ");

	public Tradniko_Combo Csifradod;
	public Tradniko_Combo Csifraddo;
	private JCheckBox b_oj;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	private JFormattedTextField w_sifradod;
	private JFormattedTextField w_sifraddo;
	


public Od13p02_3(String[] args)
   {
     super.setTitle("Listanje godi\u0161njeg obra\u010duna poreza"); 
     // Indexes 0 to 6 are read unconditionally, so fewer than seven arguments throws
     // ArrayIndexOutOfBoundsException.
     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];
   
    // citanje INI datoteke
    try { IniXml.IniXml();  } catch(Exception ep) {ep.printStackTrace();}

    // A failed load above is only printed, not rethrown, and each lookup yields "N/A" when its key
    // is missing.
    helpDirectory          = IniXml.opcije.get( "helpDirectory", "N/A" );
    databaseDirectory      = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory           = IniXml.opcije.get( "pdfDirectory", "N/A" );
    acrobatpath            = IniXml.opcije.get( "acrobatpath", "N/A" );
    dbDriver               = IniXml.opcije.get( "dbDriver", "N/A" );
    dbUrl                  = IniXml.opcije.get( "dbUrl", "N/A" );
    dbUser                 = IniXml.opcije.get( "dbUser", "N/A" );
    dbPassword             = IniXml.opcije.get( "dbPassword", "N/A" );

    try 
     {
        String databaseDriverName = dbDriver;
        // Loading the driver class by name before getConnection lets DriverManager find it; any
        // failure is printed and con keeps its previous value.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch (Exception sqle) {sqle.printStackTrace();
    System.out.println(sqle.getMessage());}

       
     // A pattern made only of '#' digits gives no grouping separator and no fraction, so 9999
     // shows as "9999".
     DecimalFormat f_brobrad = new DecimalFormat("######");
     w_brobradod = new JFormattedTextField(
  		   f_brobrad);
     w_brobraddo = new JFormattedTextField(
		   f_brobrad);
     // Both processing-number bounds start at the highest brobrad stored for this company, or 0
     // when GetBroj reads nothing.
     w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
     w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

     w_sifradod = new JFormattedTextField(
 		   f_brobrad);
     w_sifraddo = new JFormattedTextField(
		   f_brobrad);
     // The default worker range is 1 to 9999.
     w_sifradod.setValue(new Integer(1));
     w_sifraddo.setValue(new Integer(9999));
     
     
     Csifradod = new Tradniko_Combo(w_sifradod,15,p_poduzece);
     Csifraddo = new Tradniko_Combo(w_sifraddo,15,p_poduzece);
    
     b_oj = new JCheckBox();
    JLabel w_brobradodLabel = new JLabel("Od obrade");
	JLabel w_brobraddoLabel = new JLabel("Do obrade");

    JLabel w_sifradodLabel = new JLabel("Od radnika");
    JLabel w_sifraddoLabel = new JLabel("Do radnika");

    w_brobradodLabel.setLabelFor(w_brobradod);
	w_brobraddoLabel.setLabelFor(w_brobraddo);
	w_sifradodLabel.setLabelFor(w_sifradod);
	w_sifraddoLabel.setLabelFor(w_sifraddo);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH , -5);


    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
	w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
	w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
	w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
	b_oj.setToolTipText("Radnike pokazati po OJ?");
	b_oj.setSelected(true);

    w_brobradod.setColumns(6);
	w_brobraddo.setColumns(6);
	w_sifradod.setColumns(6);
	w_sifraddo.setColumns(6);

    
//
// Create a panel that uses XmFormLayout.
//
    JPanel textControlsPane = new JPanel();  

    
    JButton wok  = new JButton("Ok");
    JButton wcancel  = new JButton("Clear");
    JButton whelp  = new JButton("Pomo\u0107");
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    
    JPanel por = new JPanel();
    por.setLayout(new  GridLayout());
    por.setPreferredSize(new Dimension(590, 20)); 
    
    // Each rule places a named component relative to the form or to another component. The first
    // label sits 30 px below the form top and 20 px in, its field 25 px to the right and the combo
    // 20 px further. The second row sits 16 px lower. Ok ends 20 px left of the horizontal center
    // and 8 px above the bottom, with Clear and Help chained 4 px apart to its right.
    String [] constraints =
    { 
    "w_sifradodLabel.top=form.top+30",
    "w_sifradodLabel.left=form.left+20",
    
    "w_sifradod.top=w_sifradodLabel.top",
    "w_sifradod.left=w_sifradodLabel.right+25",
    
    "Csifradod.vcenter=w_sifradodLabel.vcenter",
    "Csifradod.left=w_sifradod.right+20",
    
    "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
    "w_sifraddoLabel.left=w_sifradodLabel.left",
    
    "w_sifraddo.top=w_sifraddoLabel.top",
    "w_sifraddo.left=w_sifradod.left",
                                                     
    "Csifraddo.vcenter=w_sifraddoLabel.vcenter",
    "Csifraddo.left=Csifradod.left",
    
    "por.bottom=wcancel.top-4",
    "por.hcenter=form.hcenter",

    "wok.bottom=form.bottom-8",                                                     
    "wok.right=form.hcenter-20",

    "wcancel.bottom=wok.bottom",
    "wcancel.top=wok.top",
    "wcancel.left=wok.right+4",

    "whelp.bottom=wcancel.bottom",
    "whelp.top=wcancel.top",
    "whelp.left=wcancel.right+4"
    		
    };   

  XmFormLayout mfm = new XmFormLayout(constraints); 
  mfm.setDebug(false);

  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(300, 300));  


  // The names given to add match the identifiers used in the constraint strings above.
  textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
  textControlsPane.add("w_sifradod", w_sifradod);
  textControlsPane.add("Csifradod",Csifradod);
  

  textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
  textControlsPane.add("w_sifraddo", w_sifraddo);
  textControlsPane.add("Csifraddo",Csifraddo);


  textControlsPane.add("por",por);
  textControlsPane.add("wcancel",wcancel);
  textControlsPane.add("whelp",whelp);
  textControlsPane.add("wok",wok);

  setContentPane(textControlsPane);


  wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
        {
	           // Twenty slots, of which only 0 to 8 are filled; the rest stay empty strings.
	           String[] par = {"","","","","","","","","","","","","","","","","","","",""};
	          	    par[0] = p_poduzece;
	          	    par[1] = p_nivo;
	          	    par[2] = p_skladiste;
	          	    par[3] = p_trgovina;
	          	    par[4] = p_godina;
	          	    par[5] = p_status;
	          	    // This value is replaced by p_operater inside the try before the array is
	          	    // passed on.
	          	    par[6] ="Od13p02_3_1";
	          	    try
				    {
 	          	    par[6] = p_operater;
	          	    // getText returns the displayed text, so with the defaults par[7] is "1" and
	          	    // par[8] is "9999".
	          	    par[7] = w_sifradod.getText();
	          	    par[8] = w_sifraddo.getText();
	          	    	// Any exception thrown by Od13p02_30.main is caught below and only
	          	    	// printed, and this window stays open.
	          	    	Od13p02_30 myprg = new Od13p02_30();
	          	    	myprg.main(par);
	          	    String tekst = "";
	          	    // Clears the message label once the call returns.
	          	    poruka.setForeground(Color.red);
	          	    poruka.setText(tekst);
				    }catch (Exception ep) {ep.printStackTrace();}
		      	
        }
     });
   wcancel.addActionListener(new ActionListener(){

      // Clear has no action.
      public void actionPerformed(ActionEvent e)
      {
      }
    });
  whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event)
      {
          
       
          // With helpDirectory "help" this yields "help/Od13p02_3.pdf", which Fun.run receives as
          // a one-element array.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try
               {
               Fun.run(ppp);
               } catch (Exception e) {e.printStackTrace();}  

   }
 });  
}
/**
 * Returns the largest brobrad recorded in tparmobr for the given company.
 */
private int GetBroj(String w_poduzece)
{
	int res = 0;
  
   try
   { 
      // An aggregate without GROUP BY returns one row, holding SQL NULL when no row matches the
      // company; how that NULL reads back depends on Fun.myGetInt.
      String sql = " select max(brobrad) "   
                 + "   from  tparmobr "   
                 + " where poduzece = ?";
                 
                 
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece);
             ResultSet rs = stmt_read.executeQuery();
	             if (rs.next())
	            {
	               res = Fun.myGetInt(rs,1);
	            }  
   rs.close();   
   stmt_read.close();
   } catch(Exception sqle) {sqle.printStackTrace();
   System.out.println(sqle.getMessage());}
   // res stays 0 when no row is read or when any step throws, including a call on a null con.
   return res;
}
/**
 * Required by ActionListener; the buttons use their own anonymous listeners instead.
 */
public void actionPerformed(ActionEvent e) 
{

  
}
public void main_1(String[] args)
{
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
	// This affects only frames created after the call, so it applies to the frame built below and
	// not to the instance main already created.
	JFrame.setDefaultLookAndFeelDecorated(true);
    try { IniXml.IniXml();  } catch(Exception ep) {ep.printStackTrace();}

    helpDirectory          = IniXml.opcije.get( "helpDirectory", "N/A" );
    databaseDirectory      = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory           = IniXml.opcije.get( "pdfDirectory", "N/A" );
    acrobatpath            = IniXml.opcije.get( "acrobatpath", "N/A" );
    dbDriver               = IniXml.opcije.get( "dbDriver", "N/A" );
    dbUrl                  = IniXml.opcije.get( "dbUrl", "N/A" );
    dbUser                 = IniXml.opcije.get( "dbUser", "N/A" );
    dbPassword             = IniXml.opcije.get( "dbPassword", "N/A" );
       
    sNameOfPdf = pdfDirectory + this.naziv_liste+ ".pdf";

    try 
    {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // Opens a connection on this instance, separate from the one the new frame opens in its
        // own constructor.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch (Exception sqle) {sqle.printStackTrace();
    System.out.println(sqle.getMessage());}


    // The constructor repeats the settings read and the connection opening for the new frame.
    frame = new Od13p02_3(args);
    frame.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
              // con here is the field of the instance running main_1, so this closes the
              // connection opened above.
              try  { con.close();  }catch (Exception sqle) {sqle.printStackTrace();
              System.out.println(sqle.getMessage());}
        }
    });

    // The window size is set directly instead of by pack, so the content pane's 300x300 preferred
    // size does not decide it.
    frame.setSize(500, 230);
	Fun.center(frame);
    frame.setVisible(true);
}    

	public static void main(String[] args)
	{
	    // This instance builds its form and connection but is never made visible; main_1 creates
	    // and shows the window.
	    Od13p02_3 m = new Od13p02_3(args);
	    m.main_1(args);

	}
}
