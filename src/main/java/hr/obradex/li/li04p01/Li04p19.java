/*
 * Shows a Swing form for listing invoices by indicator. It reads paths and database settings
 * through IniXml, opens a JDBC connection, and fills the date and indicator range fields with
 * defaults derived from the year given on the command line. Pressing Ok packs the startup
 * arguments and the form's values by position into an 18-slot string array and runs Li04p19_1's
 * main with it in the same thread. The Help button opens a PDF through Fun.run, and closing the
 * window closes the connection. The constructor needs at least seven arguments, and the fifth must
 * be a parseable year.
 */
package hr.obradex.li.li04p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Keeps the controls and startup arguments in fields so the anonymous listeners built in the
 * constructor can read them when a button is pressed. The class-level actionPerformed does
 * nothing, because each button gets its own listener.
 */
public class Li04p19 extends MyJFrame implements ActionListener {
/**********************************************************************
Name and parametar definition
**********************************************************************/
  public String    w_prghelp="Li04p18"; // Name of help
  public String    helpDirectory="";    // Directory for help
  public String    databaseDirectory="";// Directory for databases
  /**
   * Built in the constructor as pdfDirectory followed by naziv_liste and .pdf, with no separator
   * added, so pdfDirectory must end with one; for example, "out/" gives
   * out/Listanje_faktura_po_indikatorima_.pdf.
   */
  public String    sNameOfPdf="";       // Pdf document for print/displaying
  public String    acrobatpath="";      // Pathname for acrobat reader

/**********************************************************************
Private variables/parameters
**********************************************************************/
  private String   pdfDirectory="";    // Directory for pdf documents
  private String   dbDriver="";        // Driver's class name
  private String   dbUrl="";           // Connection string
  private String   dbUser="";          // User's name
  private String   dbPassword="";      // User's password
  /**
   * Pattern for both date fields, and therefore for the text passed on in par[9] and par[10];
   * replaced by the IniXml value in the constructor.
   */
  private String   dateFormat="dd/MM/yyyy"; // Date format
  /**
   * Set only if the driver loads and getConnection succeeds; otherwise it stays null.
   */
  private Connection con;             // Connection handle
  private String   naziv_liste="Listanje_faktura_po_indikatorima_";

  /**
   * The p_ fields are filled from args[0] to args[6] in this order; p_poduzece through p_status
   * are forwarded unchanged as par[0] to par[5], and p_operater as par[6].
   */
  private String   p_poduzece="0";   // Poduzece
  private String   p_nivo="0";       // Nivo
  private String   p_skladiste="0";  // Skladiste
  private String   p_trgovina="0";   // Trgovina
  /**
   * Must parse as an integer, because the constructor calls Integer.parseInt on it to derive the
   * default date range.
   */
  private String   p_godina="0";     // Godina
  private String   p_status="0";     // Status
  private String   p_operater=""; // Operater

  /**
   * Holds "1" when b_skok is ticked at the moment Ok is pressed and "0" otherwise; it is sent as
   * par[11].
   */
  private String   w_filter="";      // Filter

/**********************************************************************
Definitions (components)
**********************************************************************/
  protected JLabel   poruka;         // Message

  /**
   * Both indicator fields use the "#0" DecimalFormat, so whole numbers are shown without grouping,
   * for example 999999 rather than 999,999.
   */
  private JFormattedTextField w_indikod;
  private JFormattedTextField w_indikdo;
  /**
   * The date fields are edited and read back in the dateFormat pattern.
   */
  private JFormattedTextField w_datumod;
  private JFormattedTextField w_datumdo;
  private JCheckBox   b_skok;         // Skok na novu stranicu kod promijene indikatora
  private JRadioButton button1;
  private JRadioButton button2;
  private JCheckBox   b_godina;       // Samo godina prijave

  /**
   * A shorter args array or a non-numeric args[4] throws out of the constructor, and main catches
   * and reports it.
   */
  public Li04p19(String[] args) {
/****************************************************************************
Name of program and size of window
****************************************************************************/
    super.setTitle("Listanje  faktura po indikatoru");
    setSize(600, 300);
    Fun.center(this);
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
/****************************************************************************
Definition from IniXml
****************************************************************************/
    try {
      // A load failure is only printed, and construction continues with the reads below.
      IniXml.IniXml();
    } catch(Exception ep) {
      ep.printStackTrace();
    }
    // The second argument of each get is the fallback value: "N/A" for directories and connection
    // settings, and dd/MM/yyyy for the date pattern.
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
/****************************************************************************
Database connect/open
****************************************************************************/
    try {
      String databaseDriverName = dbDriver;
      // Loads and instantiates the driver class named in the settings, so DriverManager can find
      // it when getConnection runs.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch ( Exception sqle ) {
      // Connection errors are printed, and the frame is still built without a connection.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
/****************************************************************************
Disconnect/close on exit from program
****************************************************************************/
    addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e) {
        try {
          // Any exception here, including one caused by a null con when no connection was opened,
          // is swallowed so that closing the window goes ahead.
          con.close();
        }
        catch ( Exception e1 ) {
        }
      }
    });
/****************************************************************************
Index and Date format
****************************************************************************/
    DecimalFormat  f_indik = new DecimalFormat("#0");
    SimpleDateFormat f_datum    = new SimpleDateFormat(dateFormat);
/****************************************************************************
Controls
****************************************************************************/
    w_indikod = new JFormattedTextField(f_indik);
    w_indikdo = new JFormattedTextField(f_indik);
    w_datumod = new JFormattedTextField(f_datum);
    // Each formatted field gets its own format object; w_datumod uses f_datum, while w_datumdo
    // gets a new SimpleDateFormat with the same pattern.
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    
    b_godina    = new JCheckBox();
    b_skok      = new JCheckBox();

    button1 = new JRadioButton("datumu fakture", true);
    button2 = new JRadioButton("broju UF-a", false);
    // The ButtonGroup makes the two sort choices exclusive. Because button1 starts selected,
    // par[13] is "1" unless button2 is chosen.
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    
/****************************************************************************
Initialization of controls
****************************************************************************/
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    calendar.add(java.util.Calendar.DATE, -5);
        
    w_indikod.setValue(new Integer(0));
    // The default range of 0 to 999999 covers every indicator of up to six digits.
    w_indikdo.setValue(new Integer(999999));  
/****************************************************************************
Do-datum: today in the current year, otherwise 31.12. of the chosen year
****************************************************************************/    
    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo  = new GregorianCalendar();
    // The default end date is today when the chosen year is the current calendar year; otherwise
    // it is the last day of December of the chosen year.
    if(danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
      w_datumdo.setValue(new java.util.Date());
    }
    else {
      // ddo starts at the current moment, so only day, month and year change and the time of day
      // stays that of now. The fields are resolved together when getTimeInMillis is called.
      ddo.set(Calendar.DAY_OF_MONTH, 31);
      ddo.set(Calendar.MONTH, Calendar.DECEMBER);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }
/****************************************************************************
Od-datum: 1.1. of the chosen year
****************************************************************************/       
    GregorianCalendar dod = new GregorianCalendar();
    // The start date is 1 January of the chosen year, again with the current time of day.
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, Calendar.JANUARY);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
/****************************************************************************
Labels
****************************************************************************/
    JLabel w_indikodLabel = new JLabel("Od indikatora");
    JLabel w_indikdoLabel = new JLabel("Do indikatora");
    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");
    JLabel bl_skok  = new JLabel("Svaki indikator na svojoj stranici");
    JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
    JLabel l_sort = new JLabel("Podatke sortirati po");
    w_indikodLabel.setLabelFor(w_indikod);
    w_indikdoLabel.setLabelFor(w_indikdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    bl_skok.setLabelFor(b_skok);
/****************************************************************************
Tool tips
****************************************************************************/
    w_indikod.setToolTipText( Fun.Convert("[ifra indikatora od kojega se listaju podaci"));
    w_indikdo.setToolTipText(Fun.Convert("[ifra indikatora do kojgae se listaju podaci"));
    w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
    b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene indikatora?");
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
    
    // Ticked by default, so par[12] is "1" unless the user clears it.
    b_godina.setSelected(true);  

/****************************************************************************
Column sizes
****************************************************************************/
    w_indikod.setColumns(5);
    w_indikdo.setColumns(5);
    w_datumod.setColumns(6);  
    w_datumdo.setColumns(6);  
    b_skok.setSelected(false);
    

/****************************************************************************
Message
****************************************************************************/
    poruka=new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER); 
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); // gore,lijevo,dolje,desno
/****************************************************************************
The function leftPane.add(textControlsPane);
****************************************************************************/
   JPanel textControlsPane = new JPanel();
   GridBagLayout  gridbag  = new GridBagLayout();
   GridBagConstraints c    = new GridBagConstraints();
   // The same c is reused for every component. setConstraints stores a copy, so later changes to
   // gridx and gridy affect only the next component.
   c.insets.left = 5;
   textControlsPane.setLayout(gridbag);
   c.anchor=GridBagConstraints.WEST;
   c.fill = GridBagConstraints.NONE;
   c.weightx = 0.0;
   c.weighty = 0.0;
/****************************************************************************
Od-Do datum fakture
****************************************************************************/
    c.gridx = 0; c.gridy=0; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1; c.gridy=0; c.gridwidth=1; c.gridheight=1 ;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    c.gridx = 2; c.gridy=0; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3; c.gridy=0; c.gridwidth=1; c.gridheight=1 ;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
/****************************************************************************
Od-Do indikator
****************************************************************************/
    c.gridx = 0; c.gridy=2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_indikodLabel, c);
    textControlsPane.add(w_indikodLabel);
    c.gridx = 1; c.gridy=2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_indikod, c);
    textControlsPane.add(w_indikod);
    
    c.gridx = 0; c.gridy=3; c.gridwidth=1; c.gridheight=1 ;
    gridbag.setConstraints(w_indikdoLabel, c);
    textControlsPane.add(w_indikdoLabel);
    c.gridx = 1; c.gridy=3; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_indikdo, c);
    textControlsPane.add(w_indikdo);
      
/****************************************************************************
Listanje svaki indikator na svojoj stranici
****************************************************************************/
    c.gridx = 0; c.gridy=6; c.gridwidth=2; c.gridheight=1;
    gridbag.setConstraints(bl_skok, c);
    textControlsPane.add(bl_skok);
    c.gridx = 2; c.gridy=6; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_skok, c);
    textControlsPane.add(b_skok);
/****************************************************************************
Podaci samo iz godine prijave
****************************************************************************/
    c.gridx = 0; c.gridy=7; c.gridwidth=3; c.gridheight=1;
    gridbag.setConstraints(bl_godina, c);
    textControlsPane.add(bl_godina);
    c.gridx = 2; c.gridy=7; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_godina, c);
    textControlsPane.add(b_godina);

/****************************************************************************
Podatke sortirati po
****************************************************************************/
    c.gridx = 0; c.gridy=8; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);
    c.gridx = 1; c.gridy=8; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);
    c.gridx = 2; c.gridy=8; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);
/****************************************************************************
Poruka
****************************************************************************/
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy=10;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // Combines an untitled titled border with 5 pixels of inner padding on each side.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                               BorderFactory.createTitledBorder(""),
                                               BorderFactory.createEmptyBorder(5,5,5,5))
                               );
//****************************************************************************
//main panel
//****************************************************************************
    JPanel leftPane = new JPanel();
    // Stacks vertically; at present it holds only the form panel.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane); // second panel
//****************************************************************************
//botton panel
//****************************************************************************

    JPanel p = new JPanel(); // third panel
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
/****************************************************************************
Mnemonics (shortcuts) for buttons
****************************************************************************/
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
/****************************************************************************
Action listener for button ok
****************************************************************************/
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	
        if ( b_skok.isSelected()) { w_filter="1"; } else { w_filter="0"; }
        // Eighteen slots start as empty strings. Only slots 0 to 13 are filled below, so the
        // receiving program sees "" in slots 14 to 17.
        String[] par={"","","","","","","","","","","","","","","","","",""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
        par[6]="Li04p19_1";
        try {            		
/****************************************************************************
// Set parametars
****************************************************************************/
          par[6]=p_operater;
          // getText returns the text as displayed. Indicators therefore arrive as digit strings,
          // and dates arrive in the dateFormat pattern, which with the default is two-digit day
          // and month followed by the year, separated by slashes.
          par[7]=w_indikod.getText();
          par[8]=w_indikdo.getText();
          par[9]=w_datumod.getText();
          par[10]=w_datumdo.getText();
          par[11]=w_filter;
         
          if (b_godina.isSelected()) par[12]="1"; else par[12]="0";
          if (button1.isSelected())  par[13]="1";
          else                       par[13]="0";
/****************************************************************************
Call function=program
****************************************************************************/
          Li04p19_1   myprg = new Li04p19_1();
          // Runs Li04p19_1's static main in this thread, so the form waits until it returns. Any
          // exception it throws lands in the catch below and leaves poruka unchanged.
          myprg.main(par);
             
          poruka.setForeground(Color.red);
          // The message is cleared only after the call returns normally.
          poruka.setText("");
        } catch(Exception ep) {
          ep.printStackTrace();
        } 

      }
    });
/****************************************************************************
Action listener for button cancel
****************************************************************************/
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        
      }
    });
/****************************************************************************
Action listener for button Help
****************************************************************************/
    whelp.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {
        // The path is helpDirectory, a slash, then w_prghelp plus .pdf. Without a helpDirectory
        // setting it becomes N/A/Li04p18.pdf.
        String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        try {      
          Fun.run(ppp); // ispis jednog dokumenta
        } catch(Exception e) {
	  e.printStackTrace();
	}
        
      }
    });
/****************************************************************************
//  Add buttons
****************************************************************************/
    p.add(wok);
    // The X_AXIS BoxLayout set next places Ok and Help left to right in the order they were added.
    p.add(whelp);
    
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
    p.setLayout(leftBox1);
//****************************************************************************

    JPanel contentPane = new JPanel();             
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 

    contentPane.setLayout(box);
    // The form panel sits above the button row.
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
 
  }  

    // Component event handler
    public void actionPerformed(ActionEvent e) {
            
    }
   // main ()
   public static void main(String[] args) {
    try{ 
          // Construction failures, such as too few arguments, are printed followed by "Error in
          // main", and no window is shown.
          Li04p19  m=new Li04p19(args);   
          m.setVisible( true );
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
   }
}
