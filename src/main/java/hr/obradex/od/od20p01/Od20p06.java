/*
 * Opens a small Swing form for printing a payroll list grouped by organisational unit (OJ) and
 * hands the chosen ranges to Od20p06_1. The constructor reads options through IniXml, opens a JDBC
 * connection, presets the run-number fields from GetBroj, lays out the form and wires the buttons.
 * main builds one instance, then main_1 reloads the options and reconnects on that instance before
 * building a second instance as the visible window. Closing that window closes both instances'
 * connections. The seven launch arguments are kept in the p_ fields and passed on with each Ok
 * press.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p06 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF, which the help button opens from helpDirectory.
   */
  public String w_prghelp    =  "Od20p06";

  /**
   * Each setting is filled from IniXml.opcije and falls back to the literal "N/A" when its key is
   * absent.
   */
  public String helpDirectory    = "";
  public String databaseDirectory= "";
  public String sNameOfPdf       = "";
  public String acrobatpath      = "";
  public String pdfDirectory     = "";
  /**
   * Driver class, URL and credentials used by both the constructor and main_1 to open con.
   */
  public String dbDriver   = "";
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";
  
  /**
   * Used by GetBroj during construction, so it must be opened before the run-number fields are
   * filled. It stays null if the driver or login fails.
   */
  public Connection con;
  
  /**
   * Combined in main_1 with pdfDirectory into sNameOfPdf, for example "/out/" gives "/out/Plaća za
   * .pdf".
   */
  public String naziv_liste = "Plaća za ";
  
  public JFrame frame;

 /* Parametri */
  public String p_poduzece  = "0";
  /**
   * Launch arguments args[0] to args[6], copied unchanged into par[0] to par[6] of the Ok handler
   * except where noted there.
   */
  public String p_nivo      = "0";
  public String p_skladiste = "0";
  public String p_trgovina  = "0";
  public String p_godina    = "0";
  public String p_status    = "0";
  public String p_operater  = "";
  
  
  public String w_filter = "";
  
  public String werrmsg = "";

  protected JLabel poruka = new JLabel(" ");
  
  /**
   * Pickers for the from and to OJ codes, each built around the matching text field and the
   * company code.
   */
  public Torgjed_Combo Csifojod;
  public Torgjed_Combo Csifojdo;
  
  /**
   * When checked, the Ok handler sends "1" in par[7], otherwise "0". It starts checked.
   */
  private JCheckBox b_oj;
  private JFormattedTextField w_brobradod; 
  private JFormattedTextField w_brobraddo; 
  private JFormattedTextField w_sifojod; 
  private JFormattedTextField w_sifojdo; 
  
  
  /******************************************************************************/
 public Od20p06 (String[] args) {
  
    super.setTitle("Platna lista po OJ");

    // args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException before any
    // window is built.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    
    try 
     {
       // A failure here is only printed, and the option reads that follow then fall back to "N/A"
       // if no options were loaded.
       IniXml.IniXml();
  
     }
    catch(Exception ep) 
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
	
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register itself with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
  
    /*==========================================================================*/
  
  
  
  DecimalFormat f_brobrad = new DecimalFormat("######");
  // The pattern has no grouping separator, so a value such as 9999 shows as "9999" rather than
  // "9,999".
  w_brobradod = new JFormattedTextField(f_brobrad);
  w_brobraddo = new JFormattedTextField(f_brobrad);
  // Both run fields start at the highest run number stored for the company, so by default a single
  // run is selected; if the lookup fails they show 0.
  w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
  w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
  
  w_sifojod = new JFormattedTextField(f_brobrad);
  w_sifojdo = new JFormattedTextField(f_brobrad);
  // The default OJ range of 1 to 9999 covers every code the six-digit fields would normally hold.
  w_sifojod.setValue(new Integer(1));
  w_sifojdo.setValue(new Integer(9999));
  
  
  // The text field is passed in so the picker is tied to that field; 15 and 40 are passed as
  // given.
  Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
  Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);
  
  b_oj = new JCheckBox();
  
  /*==========================================================================*/

  

  JLabel w_brobradodLabel = new JLabel("Od obrade");
  JLabel w_brobraddoLabel = new JLabel("Do obrade");
  JLabel w_sifojodLabel   = new JLabel("Od OJ");
  JLabel w_sifojdoLabel   = new JLabel("Do OJ");
  
  w_brobradodLabel.setLabelFor(w_brobradod);
  w_brobraddoLabel.setLabelFor(w_brobraddo);
  w_sifojodLabel.setLabelFor(w_sifojod);
  w_sifojdoLabel.setLabelFor(w_sifojdo);

  /* Danasnji datum */
  Calendar calendar = Calendar.getInstance(); // Current date
  calendar.add(Calendar.DATE, -5); // 5 days back
  

  w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
  w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
  w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
  w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
  b_oj.setToolTipText("Radnike pokazati po OJ?");

  b_oj.setSelected(true);
  
  w_brobradod.setColumns(6);
  w_brobraddo.setColumns(6);
  w_sifojod.setColumns(6);
  w_sifojdo.setColumns(6);
  
  JPanel textControlsPane  = new JPanel();
  
  JButton wok              = new JButton("Ok");
  JButton wcancel          = new JButton("Clear");
  JButton whelp            = new JButton("Pomoć");   

  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_O);
  whelp.setMnemonic(KeyEvent.VK_H);

  JPanel por               = new JPanel(); 
  por.setLayout(new GridLayout());    
  por.setPreferredSize(new Dimension(590,20));
 
  String [] constraints = {
        "w_brobradodLabel.top=form.top+20",
        "w_brobradodLabel.left=form.left+20",
        "w_brobradod.top=w_brobradodLabel.top",
        "w_brobradod.left=w_brobradodLabel.right+25",
        "w_brobraddoLabel.top=w_brobradodLabel.top",
        "w_brobraddoLabel.left=w_brobradod.right+20",
        "w_brobraddo.top=w_brobraddoLabel.top",
        "w_brobraddo.left=w_brobraddoLabel.right+20",
        
        "w_sifojodLabel.top=w_brobradodLabel.bottom+16",
        "w_sifojodLabel.left=w_brobradodLabel.left",
        "w_sifojod.top=w_sifojodLabel.top",
        "w_sifojod.left=w_brobradod.left",
        "Csifojod.vcenter=w_sifojodLabel.vcenter",
        "Csifojod.left=w_brobraddoLabel.left",
        
        "w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
        "w_sifojdoLabel.left=w_sifojodLabel.left",
        "w_sifojdo.top=w_sifojdoLabel.top",
        "w_sifojdo.left=w_sifojod.left",
        "Csifojdo.vcenter=w_sifojdoLabel.vcenter",
        "Csifojdo.left=Csifojod.left",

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

// Each constraint names a component by the key later given to add, so renaming a component means
// changing both the strings and the matching add call.
XmFormLayout mfm = new XmFormLayout(constraints);
mfm.setDebug(false);

textControlsPane.setLayout(mfm);
textControlsPane.setPreferredSize(new Dimension(300,300));

textControlsPane.add("w_brobradodLabel",  w_brobradodLabel);
textControlsPane.add("w_brobradod",       w_brobradod);
textControlsPane.add("w_brobraddoLabel",  w_brobraddoLabel);
textControlsPane.add("w_brobraddo",       w_brobraddo);
textControlsPane.add("w_sifojodLabel",    w_sifojodLabel);
textControlsPane.add("w_sifojod",         w_sifojod);
textControlsPane.add("Csifojod",          Csifojod);
textControlsPane.add("w_sifojdoLabel",    w_sifojdoLabel);
textControlsPane.add("w_sifojdo",         w_sifojdo);
textControlsPane.add("Csifojdo",          Csifojdo);



// Added to the layout as the "por" strip just above the buttons.
textControlsPane.add("por", por);

textControlsPane.add("wcancel", wcancel);
textControlsPane.add("whelp", whelp);
textControlsPane.add("wok", wok);


// Add 'rest' of components and layout stuff to content pane

this.setContentPane(textControlsPane);


wok.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
  // Twenty empty slots; only 0 to 11 are filled, and the rest reach Od20p06_1 as empty strings.
  String[] par={"","","","","","","","","","","","","","","","","","","",""};
  par[0] = p_poduzece;
  par[1] = p_nivo;
  par[2] = p_skladiste;
  par[3] = p_trgovina;
  par[4] = p_godina;
  par[5] = p_status;
  // This value is replaced inside the try, so par[6] is sent as p_operater.
  par[6] = "Od20p06_1";



  try{

    par[6] = p_operater;
    if(b_oj.isSelected())
      par[7] = "1";
    else
      par[7] = "0";
    // getText returns the text as displayed, so a digit typed but not yet committed to the field's
    // value is still sent.
    par[8] = w_brobradod.getText();
    par[9] = w_brobraddo.getText();
    par[10] = w_sifojod.getText();
    par[11] = w_sifojdo.getText();
   
  
// The report is run in the same process by calling the other class's main with the collected
// parameters.
Od20p06_1 myprg = new Od20p06_1();
myprg.main(par);
  
  
  
   

    // Clears the message label after the report call returns; on an exception only the stack trace
    // is printed.
    poruka.setForeground(Color.red);
    poruka.setText("");
  }
  catch(Exception ep)
  {
    ep.printStackTrace();
  }

  }
});  

// The Clear button has an empty handler, so pressing it changes nothing.
wcancel.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) 
  {

  }

});  

whelp.addActionListener( new ActionListener() {

  public void actionPerformed(ActionEvent event) {
   
    // For example, a helpDirectory of "/help" gives "/help/Od20p06.pdf", which Fun.run is asked to
    // open.
    String[] ppp = new String[] {helpDirectory+"/" + w_prghelp + ".pdf"};
  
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

  
}
/*******************************************************************/
private int GetBroj(String w_poduzece){
  String sql        = "";
  PreparedStatement stmt_read;
  ResultSet rs       = null;
  int       res = 0;
  try {

   // Returns the largest run number for the company, read through Fun.myGetInt. If there is no
   // row, or on any exception including a null con, res stays 0.
   sql=  " select max(brobrad) " +
         "   from  tparmobr " +
         " where poduzece = ?";

   stmt_read = con.prepareStatement( sql );
   stmt_read.setString( 1, w_poduzece );
   rs = stmt_read.executeQuery();

   if (rs.next()) {
     res  = Fun.myGetInt(rs, 1);
     
   }
   // Closing is skipped when an exception is thrown before this point.
   rs.close();
   stmt_read.close();

 } catch( Exception sqle ) {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() ); 
 }

return(res);

}
  /******************************************************************************/
  /* Event handling.  */
  
  public void actionPerformed(ActionEvent e) {
  }


/******************************************************************************/
  public void main_1(String[] args) {

    // Overwrites the launch parameters of this instance, which main already built from the same
    // arguments.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];


    /*==========================================================================*/
    JFrame.setDefaultLookAndFeelDecorated(true);

    try 
    {
     IniXml.IniXml();

    }
    catch(Exception ep) 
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
	
	// The list title is appended straight after pdfDirectory, so that option needs its own
	// trailing separator.
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		// Closes the connection the constructor opened on this same object before replacing it.
		if (con != null) con.close();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
  
    /*==========================================================================*/
  
  
  


    //Create and set up the window.
    frame = new Od20p06(args);

    /*==========================================================================*/

    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
	     try {
				// Closing the window closes the connection held by this object, the one opened
				// in main_1, and the connection opened by the shown frame's constructor.
				Connection frameCon = ((Od20p06) frame).con;
				if (frameCon != null) frameCon.close();
				// Runs after the frame's connection is closed; if that close throws, this line is
				// skipped.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
    
      }
    });
          

    // The fixed size of 500 by 230 is applied before centring, so Fun.center can use the final
    // dimensions.
    frame.setSize(500,230);
    Fun.center(frame);

     //Display the window.
    frame.setVisible(true);
}

/******************************************************************************/
 /************************************************************************************/
/*                          MAIN                                                    */
/************************************************************************************/

 public static void main(String[] args) {
    
    // Construction already opens a connection and builds a form; main_1 then reconnects this
    // object and creates the window that is actually shown.
    Od20p06 m = new Od20p06(args);

    m.main_1(args);
    

  }


}
