/*
 * Builds a parameter window that collects a partner code range, a date range and three options,
 * then starts the Li04p02_1 program with them. The constructor reads directory, database and
 * date-format settings through IniXml, opens a JDBC connection and closes it when the window
 * closes. The seven launch arguments are kept in the p_ fields and passed on unchanged as the
 * first entries of the array handed to Li04p02_1.main. Clicking Ok reads the current field and
 * option values into that array, and clicking the help button opens a PDF through Fun.run.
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

/**
 * Its own actionPerformed does nothing; each button instead gets its own anonymous listener in the
 * constructor.
 */
public class Li04p02 extends MyJFrame implements ActionListener{
 
  
  /**
   * Base name of the help file, which the help button opens as helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String w_prghelp       = "Li04p02";
  
  /**
   * Filled from IniXml.opcije in the constructor, with "N/A" as the value when a key is absent.
   */
  public String helpDirectory    = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";

  /**
   * If loading the driver or connecting fails, the error is only printed and con stays null while
   * the window still opens.
   */
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  /**
   * Used as the SimpleDateFormat pattern of both date fields, so the date text sent to Li04p02_1
   * follows this pattern.
   */
  public String dateFormat        = "dd/MM/yyyy";
  public Connection con;

  /**
   * Joined to pdfDirectory with no separator, so pdfDirectory must end with one: "/out/" gives
   * "/out/" + naziv_liste + ".pdf".
   */
  public String naziv_liste     = "Listanje_nerijesenih_ulaznih_faktura_po_partnerima_";
  /**
   * Set from args[0] to args[6] and copied into par[0] to par[6]; p_godina must parse as an int or
   * the constructor throws NumberFormatException.
   */
  public String p_poduzece      = "0";
  public String p_nivo          = "0";
  public String p_skladiste     = "0";
  public String p_trgovina      = "0";
  public String p_godina        = "0";
  public String p_status        = "0";
  public String p_operater      = "";
  /**
   * Becomes "1" when b_skok is ticked and "0" otherwise; it is sent as par[11].
   */
  public String w_filter        = "";
  
  public String werrmsg      = "";
  protected JLabel poruka;  

// deklaracije screen labela,textfield,button,help
 private JFormattedTextField    w_sifpartod;        
 private JFormattedTextField    w_sifpartdo;        
 private JFormattedTextField    w_datumod;          
 private JFormattedTextField    w_datumdo;          
 private Tpartner_Combo         Csifpartod;           
 private Tpartner_Combo         Csifpartdo;           
 private JCheckBox              b_skok;               
 private JRadioButton           button1;              
 private JRadioButton           button2;              
 private JCheckBox              b_godina;               
//- deklaracije screen labela,textfield,button,help

  public Li04p02(String args[]){
    //Title
     super.setTitle("Listanje neriješenih ulaznih faktura po partneru");
     setSize(600,300);
     Fun.center(this);
    //Title
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
//  DIRECTORIES    
// Read properties from xml file
    try {
      // A failure here is only printed, and the reads that follow still go to IniXml.opcije.
      IniXml.IniXml();
    } catch (Exception ep) {
         ep.printStackTrace();
    }

    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory   = IniXml.opcije.get( "databaseDirectory", "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
    dbUser              = IniXml.opcije.get("dbUser", "N/A");
    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

  sNameOfPdf          = pdfDirectory + naziv_liste + ".pdf";
//- DIRECTORIES    

  // open baze
    try{
        String databaseDriverName = dbDriver;
        // Loading the class by name registers the JDBC driver with DriverManager before the
        // connection is requested.
        Class.forName(databaseDriverName).newInstance();
        this.con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
    catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
      } 
     
    //- open baze
    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
          // Any error on close is ignored, including the case where con was never opened.
          try{con.close();}catch (Exception ignorable) {}
      }
    });

   // This pattern shows whole numbers without grouping separators and with at least one digit.
   DecimalFormat  f_sifpart   = new DecimalFormat("#######0");
   SimpleDateFormat f_datum    = new SimpleDateFormat(dateFormat);
   w_sifpartod   = new JFormattedTextField(f_sifpart);
   w_sifpartdo   = new JFormattedTextField(f_sifpart);
   w_datumod         = new JFormattedTextField(f_datum);
   w_datumdo         = new JFormattedTextField(f_datum);
   b_skok            = new JCheckBox();
   b_godina          = new JCheckBox();
   button1 = new JRadioButton("datumu DVO-a" ,true);
   button2 = new JRadioButton("broju UF-a"  ,false);

   //Group the radio buttons.
   ButtonGroup group = new ButtonGroup();
   group.add(button1);
   group.add(button2);

   Calendar calendar = Calendar.getInstance();
   calendar.add(Calendar.DAY_OF_MONTH,-5);

   // The default partner range 0 to 999999 covers every code of up to six digits.
   w_sifpartod.setValue(new Integer(000000));
   w_sifpartdo.setValue(new Integer(999999));

   // Datum do: danasnji datum ako je godina prijave tekuca, inace 31.12. godine prijave
   GregorianCalendar   danas = new GregorianCalendar();
   GregorianCalendar   ddo = new GregorianCalendar();

   // If p_godina is the current year, the end date is now; for any other year Y it becomes 31
   // December of Y. Only day, month and year are set, so the time of day stays the current clock
   // time.
   if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina) ) {
       w_datumdo.setValue(new Date() );
   }else{
    // Calendar resolves the fields only when getTimeInMillis is called, so setting the day before
    // the month does not cut 31 down to a shorter month.
    ddo.set(Calendar.DAY_OF_MONTH, 31);
    ddo.set(Calendar.MONTH, Calendar.DECEMBER);
    ddo.set(Calendar.YEAR, Integer.parseInt(p_godina) );
    Date doset = new Date();
     doset.setTime(ddo.getTimeInMillis());
    w_datumdo.setValue( doset );
   }

    // Datum od: 1.1. godine prijave
    GregorianCalendar   dod = new GregorianCalendar();
    // The start date is always 1 January of p_godina, whatever year the end date uses.
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH,        0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina) );
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue( odset );
  
  Csifpartod = new Tpartner_Combo(w_sifpartod, 15 , args[0]); 
  Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15 , args[0]); 

   JLabel w_sifpartodLabel = new JLabel("Od partnera");     
   JLabel w_sifpartdoLabel = new JLabel("Do partnera");     
   JLabel w_datumodLabel = new JLabel("Od datuma");     
   JLabel w_datumdoLabel = new JLabel("Do datuma");     
   JLabel bl_skok = new JLabel ("Svaki partner na svojoj stranici");
   JLabel bl_godina = new JLabel ("Podaci samo iz godine prijave");
   JLabel l_sort = new JLabel ("Podatke sortirati po");

   w_sifpartodLabel.setLabelFor(w_sifpartod);
   w_sifpartdoLabel.setLabelFor(w_sifpartdo);
   w_datumodLabel.setLabelFor(w_datumod);
   w_datumdoLabel.setLabelFor(w_datumdo);
   bl_skok.setLabelFor(b_skok);

   w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
   w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
   w_datumod.setToolTipText("Datum od kojega se listaju podaci");
   w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
   b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
   b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
  
   // With these defaults an unchanged form sends par[11] "0", par[12] "1" and par[13] "1".
   b_godina.setSelected(true);
   w_sifpartod.setColumns(5); 
   w_sifpartdo.setColumns(5); 
   w_datumod.setColumns(6); 
   w_datumdo.setColumns(6); 
   b_skok.setSelected(false);

   // The blank text keeps width for the message row; the Ok handler clears it after Li04p02_1
   // returns.
   poruka = new JLabel("                                      "); 
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  
   JPanel textControlsPane = new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();
   // One constraints object is reused, and every component sets gridx, gridy and gridwidth again
   // before setConstraints, which stores a copy. The gaps in gridy values take up no space because
   // empty rows have no height.
   c.insets.left = 5;
            
   textControlsPane.setLayout(gridbag);
   c.anchor = GridBagConstraints.WEST;
   c.fill   = GridBagConstraints.NONE;      //reset to default
   c.weightx = 0.0; 
   c.weighty = 0.0;   //reset to default
   c.gridx    = 0;
   c.gridy    = 0;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_datumodLabel, c);
   textControlsPane.add(w_datumodLabel);
            
   c.gridx     = 1;
   c.gridy     = 0;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_datumod, c);
   textControlsPane.add(w_datumod);
        
   c.gridx     = 2;
   c.gridy     = 0;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_datumdoLabel, c);
   textControlsPane.add(w_datumdoLabel);
            
   c.gridx     = 3;
   c.gridy     = 0;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_datumdo, c);
   textControlsPane.add(w_datumdo);

   c.gridx     = 0;
   c.gridy     = 2;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_sifpartodLabel, c);
   textControlsPane.add(w_sifpartodLabel);
            
   c.gridx     = 1;
   c.gridy     = 2;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_sifpartod, c);
   textControlsPane.add(w_sifpartod);
            
   c.gridx     = 2;
   c.gridy     = 2;
   // The partner combo spans columns 2 and 3, next to its code field.
   c.gridwidth = 2;
   c.gridheight= 1;
   gridbag.setConstraints(Csifpartod, c);
   textControlsPane.add(Csifpartod);
       
   c.gridx     = 0;
   c.gridy     = 3;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_sifpartdoLabel, c);
   textControlsPane.add(w_sifpartdoLabel);
            
   c.gridx     = 1;
   c.gridy     = 3;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_sifpartdo, c);
   textControlsPane.add(w_sifpartdo);  
   
   c.gridx     = 2;
   c.gridy     = 3;
   c.gridwidth = 2;
   c.gridheight= 1;
   gridbag.setConstraints(Csifpartdo, c);
   textControlsPane.add(Csifpartdo);

 

   c.gridx     = 0;
   c.gridy     = 6;
   c.gridwidth = 2;
   c.gridheight= 1;
   gridbag.setConstraints(bl_skok, c);
   textControlsPane.add(bl_skok);
        
   c.gridx     = 2;
   c.gridy     = 6;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(b_skok, c);
   textControlsPane.add(b_skok);
               
   c.gridx     = 0;
   c.gridy     = 7;
   c.gridwidth = 3;
   c.gridheight= 1;
   gridbag.setConstraints(bl_godina, c);
   textControlsPane.add(bl_godina);
        
   c.gridx     = 2;
   c.gridy     = 7;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(b_godina, c);
   textControlsPane.add(b_godina);
               
      c.gridx     = 0;
   c.gridy     = 8;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(l_sort, c);
   textControlsPane.add(l_sort);
   
   c.gridx     = 1;
   c.gridy     = 8;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(button1, c);
   textControlsPane.add(button1);

   c.gridx     = 2;
   c.gridy     = 8;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(button2, c);
   textControlsPane.add(button2);

                
   // REMAINDER with gridx 0 makes the message label fill the whole last row, and CENTER places it
   // in the middle.
   c.gridwidth = GridBagConstraints.REMAINDER; //end row
   c.anchor   = GridBagConstraints.CENTER;
   c.gridx      = 0;
   c.gridy      = 9;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
            
   textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));

   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);

   JPanel p = new JPanel();
   //Create the buttons and labels.
   JButton   wok          = new JButton("Ok");
   JButton   wcancel      = new JButton("Clear");
   JButton   whelp        = new JButton("Pomoć");

   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);

   // Fills indexes 0 to 13 of an 18-element array and leaves 14 to 17 as empty strings. Field text
   // is read as shown on screen, so a typed but uncommitted value is what gets sent.
   wok.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
         if (b_skok.isSelected()){
            w_filter = "1";
         }else {
            w_filter = "0";
         }        
                String[]  par= {"","","","","","",
                                "","","","","","","","","","","",""}; 

               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Li04p02_1";
               try{
                    // Index 6 carries the operator argument p_operater.
                    par[6]        = p_operater;
                    par[7]        = w_sifpartod.getText();
                    par[8]        = w_sifpartdo.getText();
                    par[9]        = w_datumod.getText();
                    par[10]       = w_datumdo.getText();
                    par[11]       = w_filter;
                if (b_godina.isSelected()){
                    par[12]       = "1";
                }else {
                    par[12]       = "0";
                }  

                // par[13] is "1" when the first sort option is chosen and "0" for the second,
                // since the ButtonGroup keeps only one of them selected.
                if (button1.isSelected()){
                    par[13]       = "1";
                }else {
                    par[13]       = "0";
                }

                    // This runs on the event thread, so the window does not respond until main
                    // returns; any exception is printed and the message is then left unchanged.
                    Li04p02_1 myprg = new Li04p02_1();
                              myprg.main(par);
                poruka.setForeground(Color.red);          
                poruka.setText("");
               }catch (Exception ep) {
                   ep.printStackTrace();
               }
            }
       });

   wcancel.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){

            }
       });

   whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {                
          // Fun.run gets a one-element array holding only the help PDF path.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
         try{
            Fun.run(ppp);
         }catch(Exception e){
            e.printStackTrace();
         }
    }
   });

   // Only Ok and the help button are put into the button row.
   p.add(wok);
   p.add(whelp);
  
   BoxLayout            leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);
    
   //Put everything together.
   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);
   contentPane.add(leftPane);
   contentPane.add(p);
   // The content pane stacks the bordered form above the button row.
   setContentPane(contentPane);
  }
 
  /**
   * Kept only to meet the ActionListener interface.
   */
  public void actionPerformed(ActionEvent e){};

/** Used to start this application. */
public static void main(String[] args){
    // Any exception thrown while building the window is printed along with a fixed message, and no
    // window is shown.
    try{
      Li04p02  m = new Li04p02(args);
      m.setVisible(true);
    }catch(Exception e) {
          e.printStackTrace();
          System.out.println("Error in main");
    }
  }//end main

 }
