/*
 * Builds a form for listing per-partner records and hands the chosen filters to Li04p15_1. The
 * constructor reads seven session values from the command-line arguments, loads directory, JDBC
 * and date-format settings through IniXml, opens a database connection and fills the form with
 * defaults derived from the working year. The Ok listener packs the session values and the form
 * contents into one string array and passes it to Li04p15_1.main. The Help listener opens a PDF
 * through Fun.run. The connection is closed when the window is closing.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import javax.swing.SwingConstants;

public class  Li04p15 extends  MyJFrame  implements   ActionListener  {
    // prg parametri
    public     String  w_prghelp = "Li04p15";

    
    public     String  helpDirectory  = "";
    public     String  databaseDirectory = "";
	/**
	 * Built in the constructor as pdfDirectory + naziv_liste + ".pdf" with no separator added, so
	 * pdfDirectory must end with one: "/out/" gives "/out/Listanje_akontacija_po_partnerima_.pdf".
	 */
	public     String  sNameOfPdf = "";
	public  	  String  acrobatpath = "";
	private     String  pdfDirectory = "";
    
    private     String  dbDriver = "";
    private     String  dbUrl = "";
    private     String  dbUser = "";
    private     String  dbPassword = "";
    private     String  dateFormat = "dd/MM/yyyy";
    /**
     * Opened in the constructor and closed by the window listener; if the driver or connection
     * fails it stays null.
     */
    private     Connection con;
    private     String  naziv_liste  = "Listanje_akontacija_po_partnerima_";
    /**
     * The p_ fields receive args[0] to args[6] in the constructor and are forwarded unchanged as
     * par[0] to par[6].
     */
    private     String  p_poduzece   = "0";
    private     String  p_nivo       = "0";
    private     String  p_skladiste  = "0";
    private     String  p_trgovina  = "0";
    /**
     * Must parse as an int, because the constructor uses it to build the default date range.
     */
    private     String  p_godina  = "0";
    private     String  p_status  = "0";
    private     String  p_operater  = "";

    /**
     * Set by the Ok listener to "1" or "0" from b_skok and sent as par[11].
     */
    private     String  w_filter = "";
    
    
    // definicije komponenti
    protected JLabel poruka;
    private           JFormattedTextField w_sifpartod;
    private           JFormattedTextField w_sifpartdo;
    private           JFormattedTextField w_datumod;
    private           JFormattedTextField w_datumdo;
    

    private           Tpartner_Combo Csifpartod;
    private           Tpartner_Combo Csifpartdo;

    private           JCheckBox b_skok;
    
    private           JRadioButton button1;
    private           JRadioButton button2;
    
    private           JCheckBox b_godina;

    /**
     * Needs at least seven arguments, and args[4] must be numeric. Otherwise the exception leaves
     * the constructor and is caught in main.
     */
    public Li04p15( String[] args ) {
       super.setTitle("Listanje akontacija po partneru");
       setSize(600,300);
       Fun.center(this);
        
       p_poduzece   = args[0];
       p_nivo       = args[1];
       p_skladiste  = args[2];
       p_trgovina	= args[3];
       p_godina     = args[4];
       p_status     = args[5];
       p_operater   = args[6];

       // A failed load is only printed. Each later lookup passes its own fallback as the second
       // argument.
       try {    IniXml.IniXml(); } catch ( Exception ep ) { ep.printStackTrace(); }
       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");
       dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
       
       // Access the database
       // ------------------------------------------------------------------

       try {
            String databaseDriverName = dbDriver;
            // Load the database driver
            java.lang.Class.forName (databaseDriverName).newInstance();
            // Connect to the database
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
       }

       catch  ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage() ); }

       // Closing the connection on window close releases it. When con is null the resulting
       // exception is swallowed by the empty catch.
       addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               try {
                  con.close();
               } catch ( Exception e1 ) {
                      
               }
            }
       });


       // formatted text fleda
       DecimalFormat f_sifpart = new DecimalFormat("#######0");
       // Both date fields parse and display with the configured dateFormat. Their text is what
       // reaches par[9] and par[10], so the receiving program sees dates in that same pattern.
       SimpleDateFormat f_datum = new SimpleDateFormat( dateFormat );

       w_sifpartod   = new JFormattedTextField(f_sifpart);
       w_sifpartdo   = new JFormattedTextField(f_sifpart);
       w_datumod   = new JFormattedTextField(f_datum);
       w_datumdo   = new JFormattedTextField( new SimpleDateFormat(  dateFormat ));
       
       
       b_godina   = new JCheckBox();
       
       b_skok   = new JCheckBox();


       button1 = new JRadioButton("datumu uplate", true);
       button2 = new JRadioButton("broju izvoda",  false);
       
       ButtonGroup group =   new ButtonGroup();
       group.add( button1);
       group.add( button2);
       
       Calendar calendar = Calendar.getInstance();
       calendar.add(Calendar.DATE, -5);
       
       // The defaults cover codes 0 to 999999. The "#######0" pattern shows them without grouping,
       // so 999999 displays as "999999".
       w_sifpartod.setValue(new Integer(0));
       w_sifpartdo.setValue(new Integer(999999));
       
       java.util.GregorianCalendar   danas = new java.util.GregorianCalendar();
       java.util.GregorianCalendar   ddo = new java.util.GregorianCalendar();
       // If the working year is the current year, the range ends today. Otherwise it ends on 31
       // December of the working year (Calendar months are zero-based, so 11 is December), keeping
       // the current time of day.
       if ( danas.get(Calendar.YEAR) == Integer.parseInt(p_godina) ) {
          w_datumdo.setValue( new java.util.Date() );
       } else {
          
          
       
          ddo.set(Calendar.DATE, 31);
          ddo.set(Calendar.MONTH, 11);
          ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
          java.util.Date doset = new java.util.Date();
          doset.setTime(ddo.getTimeInMillis());
          
          w_datumdo.setValue( doset );
       }
         
       // The range always starts on 1 January of the working year (month 0), whatever branch set
       // the end date.
       java.util.GregorianCalendar   dod = new java.util.GregorianCalendar();
       dod.set(Calendar.DATE, 1);
       dod.set(Calendar.MONTH, 0);
       dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
       java.util.Date odset = new java.util.Date();
       odset.setTime(dod.getTimeInMillis());
          
       w_datumod.setValue( odset);
       
         
       Csifpartod  =  new Tpartner_Combo(w_sifpartod, 15,args[0]) ;
       Csifpartdo  =  new Tpartner_Combo(w_sifpartdo, 15,args[0]) ;
     

       JLabel    w_sifpartodLabel      = new JLabel("Od partnera");
       JLabel    w_sifpartdoLabel      = new JLabel("Do partnera"); 
       JLabel    w_datumodLabel        = new JLabel("Od datuma");
       JLabel    w_datumdoLabel        = new JLabel("Do datuma");
       JLabel    bl_skok               = new JLabel("Svaki partner na svojoj stranici");
       JLabel    bl_godina             = new JLabel("Podaci samo iz godine prijave");
       JLabel    l_sort             = new JLabel("Podatke sortirati po");
       
 

       w_sifpartodLabel.setLabelFor(w_sifpartod);
       w_sifpartdoLabel.setLabelFor(w_sifpartdo);
       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);
       bl_skok.setLabelFor( b_skok);
 
       w_sifpartod.setToolTipText( Fun.Convert("[ifra partnera od kojega se listaju podaci"));
       w_sifpartdo.setToolTipText( Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
       w_datumod.setToolTipText("Datum od kojega se listaju podaci");
       w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
       b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
       b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
        
       // By default the "godina" box is ticked and the "skok" box is not, so an untouched form
       // sends par[12] = "1" and par[11] = "0".
       b_godina.setSelected( true );      
          

       w_sifpartod.setColumns(5);
       w_sifpartdo.setColumns(5);
       w_datumod.setColumns(6);
       w_datumdo.setColumns(6);

       b_skok.setSelected( false );  
  
       // definicije komponenti za poruke
       
       poruka = new JLabel("                                      ");
       poruka.setHorizontalAlignment( SwingConstants.CENTER );
       poruka.setForeground(Color.red);
       poruka.setBorder(  BorderFactory.createEmptyBorder( 0,0,0,0) );

       
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();

       // One GridBagConstraints object is reused for every cell. The left inset, anchor, fill and
       // weights set here carry over to all cells; each cell overrides only position and span.
       c.insets.left = 5;


       textControlsPane.setLayout(gridbag);

       // possition informations
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;
       c.weightx = 0.0;
       c.weighty = 0.0;
       
       // The cells use rows 0, 2, 3, 6, 7, 8 and 10. GridBagLayout gives empty rows no height, so
       // the skipped row numbers add no space.
       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumodLabel, c);
       textControlsPane.add(w_datumodLabel);

       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumod, c);
       textControlsPane.add(w_datumod);
  
       c.gridx = 2;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdoLabel, c);
       textControlsPane.add(w_datumdoLabel);

       c.gridx = 3;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdo, c);
       textControlsPane.add(w_datumdo);



       
       c.gridx = 0;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartodLabel, c);
       textControlsPane.add(w_sifpartodLabel);

       c.gridx = 1;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartod, c);
       textControlsPane.add(w_sifpartod);
       
       // The combo spans columns 2 and 3 (gridwidth 2), beside the code field it was built with.
       c.gridx = 2;
       c.gridy = 2;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpartod, c);
       textControlsPane.add(Csifpartod);


       
       c.gridx = 0;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartdoLabel, c);
       textControlsPane.add(w_sifpartdoLabel);

       c.gridx = 1;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartdo, c);
       textControlsPane.add(w_sifpartdo);
       
       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpartdo, c);
       textControlsPane.add(Csifpartdo);

       
       c.gridx = 0;
       c.gridy = 6;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(bl_skok, c);
       textControlsPane.add(bl_skok);

       c.gridx = 2;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(b_skok, c);
       textControlsPane.add(b_skok);

       c.gridx = 0;
       c.gridy = 7;
       c.gridwidth = 3;
       c.gridheight = 1;
       gridbag.setConstraints(bl_godina, c);
       textControlsPane.add(bl_godina);

       c.gridx = 2;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(b_godina, c);
       textControlsPane.add(b_godina);
       

       c.gridx = 0;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_sort, c);
       textControlsPane.add(l_sort);

       c.gridx = 1;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button1, c);
       textControlsPane.add(button1);

       c.gridx = 2;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button2, c);
       textControlsPane.add(button2);

       // REMAINDER makes the message label the last cell of row 10. The CENTER anchor, set after
       // all other cells, applies only to this label.
       c.gridwidth = GridBagConstraints.REMAINDER;    // end row
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 10;
       gridbag.setConstraints( poruka, c);
       textControlsPane.add( poruka );
       
       
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
       BorderFactory.createEmptyBorder(5, 5, 5, 5)));

       // create  containers
       JPanel leftPane  = new JPanel();
       BoxLayout leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS );
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
       
       // create the button pane
       JPanel buttonPane = new JPanel();
       JButton wok = new JButton("Ok");
       JButton wcancel = new JButton("Clear");
       JButton whelp= new JButton("Pomoć");

       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_O);
       whelp.setMnemonic(KeyEvent.VK_H);

       // The par array has 18 slots, but only indexes 0 to 13 are filled here, so 14 to 17 reach
       // Li04p15_1 as empty strings.
       wok.addActionListener( new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             if ( b_skok.isSelected() )
                  w_filter = "1"; 
             else
                  w_filter = "0"; 
               
             String[] par = { "","","","","","","","","","","","","","","","","","" };

             par[0]  = p_poduzece;
             par[1]  = p_nivo;
             par[2]  = p_skladiste;
             par[3]  = p_trgovina;
             par[4]  = p_godina;
             par[5]  = p_status;
             par[6]  = "Li04p15_1";
             
             try {
                 par[6]  =  p_operater;   
                // getText returns the text as currently shown, so an edit that was never committed
                // to the field's value is sent exactly as typed.
                par[7] = w_sifpartod.getText();
                par[8] = w_sifpartdo.getText();
                par[9] = w_datumod.getText();
                par[10] = w_datumdo.getText();
                par[11] = w_filter;
                if ( b_godina.isSelected() )
                     par[12]  = "1";
                else     
                     par[12]  = "0";
                   
                // "1" means the first radio button, which is the default, is chosen; the
                // ButtonGroup keeps exactly one of the two selected.
                if ( button1.isSelected()  )
                     par[13]  = "1";
                else     
                     par[13]  = "0";
                     
                // Any exception from the called program is caught and printed below, and the
                // message label is then left as it was.
                Li04p15_1   myprg = new   Li04p15_1();
                myprg.main(par);

                poruka.setForeground( Color.red );
                poruka.setText("");
             
             } catch (  Exception ep ) { ep.printStackTrace(); } 
          }
       });

       wcancel.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) {} });

       whelp.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent event) {
           // The path is helpDirectory + "/" + w_prghelp + ".pdf", so a help directory of "/help"
           // gives "/help/Li04p15.pdf".
           String[]  ppp = { helpDirectory+"/"+   w_prghelp+".pdf" };
           try {
               Fun.run( ppp );
           } catch (  Exception e ) { e.printStackTrace(); } 
      } });


      
      
       // Only Ok and Help are placed on the button pane. BoxLayout lays out whatever children the
       // panel holds, so installing it after the adds is fine.
       buttonPane.add(wok);
       buttonPane.add(whelp);
       BoxLayout leftBox1  = new BoxLayout(buttonPane, BoxLayout.X_AXIS );
       buttonPane.setLayout(leftBox1);
    
     
       // assign the panels to the content pane
       JPanel contentPane = new JPanel();
       // The content pane stacks the form panel above the button row.
       BoxLayout box  = new BoxLayout(contentPane, BoxLayout.Y_AXIS );
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(buttonPane);
       
       setContentPane(contentPane);

    }
      
     
    /**
     * The buttons use their own anonymous listeners, so they deliver nothing to this method.
     */
    public void actionPerformed(ActionEvent e) {
 

    }


 
  /**
   * The raw arguments go straight to the constructor. A short argument array or a non-numeric year
   * ends up in this catch, which prints the trace and "Error in main".
   */
  public static void main(String[] args) {
  try {
      Li04p15 m = new Li04p15(args);
      m.setVisible(true);
    } catch (  Exception e ) { e.printStackTrace();   System.out.println("Error in main"); }
  }

}
