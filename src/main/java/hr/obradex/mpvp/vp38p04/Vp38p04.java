/*
 * Builds a Swing form that collects the filters for a supplier price-comparison report and starts
 * that report or an article picker. The constructor copies seven session values from its arguments
 * and reads settings through IniXml. It then opens one JDBC connection, held in con until the
 * window closes. Next it creates formatted input fields with defaults, links code fields to lookup
 * combos and lays everything out on one grid. Each button listener reads the shown field texts
 * into a positional String array and passes it to Vp38p04_1 for printing, or to Mp25p01_art
 * together with the static p_artikal.
 */
package hr.obradex.mpvp.vp38p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Main frame of the form. The class implements ActionListener, but its own actionPerformed is
 * empty; every button in the constructor gets its own anonymous listener.
 */
public class Vp38p04 extends MyJFrame implements ActionListener{

/**
 * Base name of the help document. The help button builds the path as helpDirectory + "/" +
 * w_prghelp + ".pdf" and hands it to Fun.run.
 */
public String w_prghelp =           "Vp38p04";

/**
 * Settings filled in the constructor from IniXml.opcije. Each key falls back to "N/A" when absent,
 * except dateFormat, which falls back to a day/month/year pattern.
 */
public String helpDirectory = "";
public String databaseDirectory = "";
/**
 * Built once in the constructor from pdfDirectory and naziv_cjenika. naziv_cjenika is still empty
 * at that point, so the result is the directory followed directly by ".pdf".
 */
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
public String dateFormat = "";
/**
 * Set only when the driver loads and getConnection succeeds; otherwise it stays null.
 * windowClosing closes it.
 */
public Connection con;
public String naziv_cjenika = "";

   public   JFrame  frame;

   /**
    * Session values copied from arg[0] to arg[6]. Every listener forwards them unchanged in slots
    * 0 to 6 of its parameter array, with the operator in slot 6.
    */
   public String p_poduzece = "0";
   public String p_nivo     = "0";
   public String p_skladiste= "0";
   public String p_trgovina = "0";
   public String p_godina   = "0";
   public String p_status   = "0";
   public String p_operater = "";  
   public String w_filter   = "";

/**
 * Red status line placed in the last grid row. The print and picker listeners overwrite it with
 * blanks after they run.
 */
protected JLabel     poruka;

   
   public  String werrmsg = " ";
   
   /**
    * Filter inputs. The listeners read them with getText, so the typed text is passed on even when
    * it has not been committed or does not parse with the field's format.
    */
   public  JFormattedTextField w_sifpart1;
   public  JFormattedTextField w_sifpart2;
   public  JFormattedTextField w_sifpart3;
   public  JFormattedTextField w_sifpart4;
   public  JFormattedTextField w_sifpart5;
   public  JFormattedTextField w_siftrgod;
   public  JFormattedTextField w_siftrgdo;
   public  JFormattedTextField w_datumod;
   public  JFormattedTextField w_datumdo;
   public  JFormattedTextField w_sifartod;
   public  JFormattedTextField w_sifartdo;
   public  JFormattedTextField w_robod   ;
   public  JFormattedTextField w_robdo   ; 
   public  JFormattedTextField w_sifpromod   ;
   public  JFormattedTextField w_sifpromdo   ;
   
   /**
    * Final field, so it must be assigned exactly once in the constructor. It opens the article
    * picker.
    */
   public final JButton wartikli;
  
   /**
    * Lookup combos, each built around one of the code fields above with a width argument of 15 and
    * the company code.
    */
   public  Trobgrup_Combo Crobod;
   public  Trobgrup_Combo Crobdo;
   public  Tpartner_Combo    Csifpart1;
   public  Tpartner_Combo    Csifpart2;
   public  Tpartner_Combo    Csifpart3;
   public  Tpartner_Combo    Csifpart4;
   public  Tpartner_Combo    Csifpart5;
   
   public  Tvrprom_Combo   Csifpromod;
   public  Tvrprom_Combo   Csifpromdo;
    
   /**
    * Report switches. The print button turns them into the flags "1" or "0" in par[23] to par[25].
    */
   public  JCheckBox b_stampaj_sve;
   public  JCheckBox b_nabcije;
   public  JCheckBox b_sve_trg;

   // article field that last lost focus, filled by the article picker
   public static JComponent p_artikal;
/**************************************************************************************/  
public Vp38p04(String[] arg)   {
// constructor of main frame
   super.setTitle("Kumulativ dobavljača VP - usporedba cijena");
         
   // arg must hold at least seven elements. With fewer, ArrayIndexOutOfBoundsException leaves the
   // constructor and main prints it and shows it in an error dialog.
   p_poduzece = arg[0];
   p_nivo     = arg[1];
   p_skladiste= arg[2];
   p_trgovina = arg[3];
   p_godina   = arg[4];
   p_status   = arg[5];
   p_operater = arg[6];
   
   // Loads the settings store. A failure is only printed, and construction goes on to read
   // IniXml.opcije.
   try {
        hr.obradex.util.IniXml.IniXml();
     }
     catch (Exception ep) {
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
   // This pattern drives both date fields' formatter. It therefore also sets the text format of
   // the dates passed in par[10] and par[11].
   dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

/**************************************************************************************/   
    try
    {    
      // Loads the JDBC driver by class name and then connects. Any failure is printed and
      // swallowed, so the form still opens with con left null.
      String databaseDriverName  =dbDriver;
      Class.forName  (databaseDriverName).newInstance ();    
      con=DriverManager.getConnection (dbUrl,dbUser,dbPassword);
    } catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
/**************************************************************************************/       
 addWindowListener
        (
          new WindowAdapter()
          {
            // Closes the connection before dispose. If con is null, the resulting exception is
            // caught and printed, and dispose still runs.
            public void windowClosing( WindowEvent e)
            {
            try {
                 con.close();
                } catch (Exception sqle)
               { 
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                }   
            dispose();
            }
          }
        );
    
       // Integer-only patterns without grouping. The trailing 0 forces at least one digit, so a
       // value of 0 is shown as "0" and 9999 as "9999", with no separators.
       DecimalFormat  f_sifpart    = new DecimalFormat("#####0");
       DecimalFormat  f_siftrg    = new DecimalFormat("###0");
       DecimalFormat  f_sifart    = new DecimalFormat("#####0");
       DecimalFormat  f_sifrogr    = new DecimalFormat("#0");
       DecimalFormat  f_sifprom    = new DecimalFormat("###0");
       
       w_sifpart1  = new JFormattedTextField(f_sifpart);
       w_sifpart2  = new JFormattedTextField(f_sifpart);
       w_sifpart3  = new JFormattedTextField(f_sifpart);
       w_sifpart4  = new JFormattedTextField(f_sifpart);
       w_sifpart5  = new JFormattedTextField(f_sifpart);
       w_siftrgod  = new JFormattedTextField(f_siftrg);
       w_siftrgdo  = new JFormattedTextField(f_siftrg);
       // Each date field gets its own SimpleDateFormat built from the configured pattern, so typed
       // dates must follow that pattern to commit.
       w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_sifartod  = new JFormattedTextField(f_sifart);
       w_sifartdo  = new JFormattedTextField(f_sifart);
       w_robod    = new JFormattedTextField(f_sifrogr);
       w_robdo    = new JFormattedTextField(f_sifrogr);
       w_sifpromod = new JFormattedTextField(f_sifprom);
       w_sifpromdo = new JFormattedTextField(f_sifprom);
       
       b_stampaj_sve = new JCheckBox();
       b_nabcije = new JCheckBox();
       b_sve_trg = new JCheckBox();
      
        //Initialize values
        w_sifpart1.setValue(new Integer(1570));
        // Defaults give open ranges. Extra suppliers are 0, store 1 to 9999, articles 0 to
        // 999999999 (this fits in an int), turnover types 0 to 9999 and goods groups 0 to 9999.
        w_sifpart2.setValue(new Integer(0));
        w_sifpart3.setValue(new Integer(0));
        w_sifpart4.setValue(new Integer(0));
        w_sifpart5.setValue(new Integer(0));
        w_siftrgod.setValue(new Integer(1));    
        w_siftrgdo.setValue(new Integer(9999));
        w_datumod.setValue(new java.util.Date());
        w_datumdo.setValue(new java.util.Date());
        w_sifartod.setValue(new Integer(0));    
        w_sifartdo.setValue(new Integer(999999999));
        w_sifpromod.setValue(new Integer(0));    
        w_sifpromdo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999)); 
        
        // Derives the "from" date as 1 January of the working year. Only day, month and year are
        // changed, so the time of day comes from the "to" date set just above. For working year Y
        // this yields 1 January of Y at the current clock time. A non-numeric p_godina throws
        // NumberFormatException out of the constructor.
        GregorianCalendar dod = new GregorianCalendar(); //get todays date
        dod.setTime((Date)w_datumdo.getValue()); //start from the "to" date
        dod.set(Calendar.DATE, 1);    //set first day of month
        dod.set(Calendar.MONTH, Calendar.JANUARY); //set to January
        dod.set(Calendar.YEAR, (new Integer(p_godina)).intValue()); //set year to the working year
        
        // Copies the calendar's milliseconds into a plain Date, because the field was built with a
        // SimpleDateFormat and holds a Date value.
        Date odset = new Date();     //create new Date instance
        odset.setTime(dod.getTimeInMillis());
     
        w_datumod.setValue(odset);
        
       // Each combo is tied to its text field. The partner and turnover-type combos get the
       // company code as a String. The goods-group combos get it parsed to int, so a non-numeric
       // p_poduzece throws here.
       Csifpart1 = new Tpartner_Combo(w_sifpart1,15,p_poduzece);
       Csifpart2 = new Tpartner_Combo(w_sifpart2,15,p_poduzece);
       Csifpart3 = new Tpartner_Combo(w_sifpart3,15,p_poduzece);
       Csifpart4 = new Tpartner_Combo(w_sifpart4,15,p_poduzece);
       Csifpart5 = new Tpartner_Combo(w_sifpart5,15,p_poduzece);
       Crobod    = new Trobgrup_Combo(w_robod,15,(new Integer(p_poduzece)).intValue());
       Crobdo    = new Trobgrup_Combo(w_robdo,15,(new Integer(p_poduzece)).intValue());
       Csifpromod = new Tvrprom_Combo(w_sifpromod,15,arg[0]);
       Csifpromdo = new Tvrprom_Combo(w_sifpromdo,15,arg[0]);
       
       JLabel w_sifpartLabel1 = new JLabel(Fun.Convert("Za dobavljača "));  
       JLabel w_sifpartLabel2 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_sifpartLabel3 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_sifpartLabel4 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_sifpartLabel5 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od skladišta "));
       JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do "));
       JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
       JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
       JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
       JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
       JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
       JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
       JLabel l_stampaj_sve = new JLabel(Fun.Convert("Štampati sve stavke"));
       JLabel l_nabcije = new JLabel(Fun.Convert("Nabavna vrijednost umjesto fakturne "));
       JLabel l_sve_trg = new JLabel(Fun.Convert("Kroz sva skladišta "));
       JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
       JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
       
       // Only the range fields are linked to their labels; the supplier labels are not.
       w_siftrgodLabel.setLabelFor(w_siftrgod);
       w_siftrgdoLabel.setLabelFor(w_siftrgdo);
       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);
       w_sifartodLabel.setLabelFor(w_sifartod);
       w_sifartdoLabel.setLabelFor(w_sifartdo);
       w_robodLabel.setLabelFor(w_robod);
       w_robdoLabel.setLabelFor(w_robdo);
       
       w_sifpart1.setToolTipText(Fun.Convert("Šifra primarnog dobavljača  "));
       w_sifpart2.setToolTipText(Fun.Convert("Šifra dobavljača  "));
       w_sifpart3.setToolTipText(Fun.Convert("Šifra dobavljača  "));
       w_sifpart4.setToolTipText(Fun.Convert("Šifra dobavljača  "));
       w_sifpart5.setToolTipText(Fun.Convert("Šifra dobavljača  "));
       w_siftrgod.setToolTipText(Fun.Convert("Od skladišta "));
       w_siftrgdo.setToolTipText(Fun.Convert("Do skladišta"));
       w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
       w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
       w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
       w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
       w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
       w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
       w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
       w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
       b_stampaj_sve.setToolTipText(Fun.Convert("Da štampa sve artikle an ne samo presijek "));
       b_nabcije.setToolTipText(Fun.Convert("Da donese nabavnu cijenu umjesto fakturne "));
       b_sve_trg.setToolTipText(Fun.Convert("Da cleda cijenu kroz sve trgovine "));
      
       
       b_stampaj_sve.setSelected(false);
       b_nabcije.setSelected(false);
       // The all-stores switch starts selected, so par[25] is "1" unless the user clears it.
       b_sve_trg.setSelected(true);
     
       // setColumns sets only the preferred width of each field; it does not limit how many
       // characters can be typed.
       w_sifpart1.setColumns(4);
       w_sifpart2.setColumns(4);
       w_sifpart3.setColumns(4);
       w_sifpart4.setColumns(4);
       w_sifpart5.setColumns(4);
       w_siftrgod.setColumns(3);
       w_siftrgdo.setColumns(3);
       w_datumod.setColumns(6);
       w_datumdo.setColumns(6);
       w_sifartod.setColumns(5);
       w_sifartdo.setColumns(5);
       w_robod.setColumns(3);
       w_robdo.setColumns(3);
       w_sifpromod.setColumns(3);
       w_sifpromdo.setColumns(3);
       
       // Starts as a run of spaces so the label keeps a visible width in the layout before any
       // message is set.
       poruka = new JLabel("                                       ");
       poruka.setHorizontalAlignment(JTextField.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       
     // Records which article bound field most recently lost focus, so the picker knows which field
     // to fill. Pressing the Artikli button moves focus off the edited field, so that field
     // becomes p_artikal. Because p_artikal is static, it is null until some article field has
     // lost focus and keeps its value across frame instances.
     w_sifartod.addFocusListener(
     new FocusAdapter() {
         public void focusLost(FocusEvent e) {
              p_artikal = w_sifartod;
            }
        }
        );
    
   w_sifartdo.addFocusListener(
     new FocusAdapter() {
         public void focusLost(FocusEvent e) {
              p_artikal = w_sifartdo;
            }
        }
        );
       
       // One GridBagConstraints object is reused for every cell. A property changed for one
       // component, such as anchor or gridwidth, carries over to every later add unless it is set
       // again.
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       // The left inset of 5 and the top inset of 10 set below are never changed, so every cell
       // uses them.
       c.insets.left = 5;
       
       textControlsPane.setLayout(gridbag);
       
       c.anchor = GridBagConstraints.WEST;
       c.insets.top = 10;
       c.fill = GridBagConstraints.NONE;      //reset to default
       c.weightx = 0.0;                       //reset to default
       c.weighty = 0.0;                       //reset to default
       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartLabel1, c);
       textControlsPane.add(w_sifpartLabel1);
     
       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpart1, c);
       textControlsPane.add(w_sifpart1);
      
       
       // Partner combos span two columns, while the combos in later rows use one.
       c.gridx = 2;
       c.gridy = 0;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpart1, c);
       textControlsPane.add(Csifpart1);
    
        
       c.gridx = 0;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartLabel2, c);
       textControlsPane.add(w_sifpartLabel2);
     
       c.gridx = 1;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpart2, c);
       textControlsPane.add(w_sifpart2);
       
       c.gridx = 2;
       c.gridy = 1;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpart2, c);
       textControlsPane.add(Csifpart2);
       
       // Row 2 gets no component. GridBagLayout gives an empty row zero height, so no gap appears
       // between the second and third supplier.
       c.gridx = 0;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartLabel3, c);
       textControlsPane.add(w_sifpartLabel3);
     
       c.gridx = 1;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpart3, c);
       textControlsPane.add(w_sifpart3);
      
       
       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpart3, c);
       textControlsPane.add(Csifpart3);
      
       c.gridx = 0;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartLabel4, c);
       textControlsPane.add(w_sifpartLabel4);
     
       c.gridx = 1;
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpart4, c);
       textControlsPane.add(w_sifpart4);
      
       c.gridx = 2;
       c.gridy = 4;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpart4, c);
       textControlsPane.add(Csifpart4);
       
     
       
       c.gridx = 0;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpartLabel5, c);
       textControlsPane.add(w_sifpartLabel5);
     
       c.gridx = 1;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpart5, c);
       textControlsPane.add(w_sifpart5);
       
       c.gridx = 2;
       c.gridy = 5;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpart5, c);
       textControlsPane.add(Csifpart5);
       
       c.gridx = 0;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifartodLabel, c);
       textControlsPane.add(w_sifartodLabel);
       
       c.gridx = 1;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifartod, c);
       textControlsPane.add(w_sifartod); 
      
       c.gridx = 2;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifartdoLabel, c);
       textControlsPane.add(w_sifartdoLabel);
       
       // w_sifartdo is placed in the same cell (2,6) as its label. The EAST anchor pushes the
       // field to the right edge while the label stays at the left.
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifartdo, c);
       textControlsPane.add(w_sifartdo); 
   
       
       // Anchor returned to WEST, because the reused constraints would otherwise keep EAST for
       // every later cell.
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_robodLabel, c);
       textControlsPane.add(w_robodLabel);
       
       c.gridx = 1;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_robod, c);
       textControlsPane.add(w_robod); 
       
       // The goods-group and turnover-type rows use six single-width columns: label, field and
       // combo for the lower bound, then the same three for the upper bound.
       c.gridx = 2;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(Crobod, c);
       textControlsPane.add(Crobod);
       
       c.gridx = 3;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_robdoLabel, c);
       textControlsPane.add(w_robdoLabel);
       
       c.gridx = 4;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_robdo, c);
       textControlsPane.add(w_robdo); 
       
       c.gridx = 5;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(Crobdo, c);
       textControlsPane.add(Crobdo);  
       
       c.gridx = 0;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpromodLabel, c);
       textControlsPane.add(w_sifpromodLabel);
     
       c.gridx = 1;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpromod, c);
       textControlsPane.add(w_sifpromod);
       
       c.gridx = 2;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpromod, c);
       textControlsPane.add(Csifpromod);
       
       c.gridx = 3;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpromdoLabel, c);
       textControlsPane.add(w_sifpromdoLabel);
       
       c.gridx = 4;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpromdo, c);
       textControlsPane.add(w_sifpromdo); 
       
       c.gridx = 5;
       c.gridy = 8;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(Csifpromdo, c);
       textControlsPane.add(Csifpromdo);  
       
       c.gridx = 0;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumodLabel, c);
       textControlsPane.add(w_datumodLabel);
     
       c.gridx = 1;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumod, c);
       textControlsPane.add(w_datumod);
       
       c.gridx = 2;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdoLabel, c);
       textControlsPane.add(w_datumdoLabel);
       
       // Same shared-cell arrangement as the article row: the "to" date sits at the east edge of
       // the cell its label occupies.
       c.anchor = GridBagConstraints.EAST;
       c.gridx = 2;
       c.gridy = 9;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdo, c);
       textControlsPane.add(w_datumdo); 
       
       // WEST restored again before the switch rows, which place a two-column label beside each
       // checkbox in column 2.
       c.anchor = GridBagConstraints.WEST;
       c.gridx = 0;
       c.gridy = 10;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(l_stampaj_sve, c);
       textControlsPane.add(l_stampaj_sve);
     
       c.gridx = 2;
       c.gridy = 10;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(b_stampaj_sve, c);
       textControlsPane.add(b_stampaj_sve);
       
       c.gridx = 0;
       c.gridy = 11;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(l_nabcije, c);
       textControlsPane.add(l_nabcije);
     
       c.gridx = 2;
       c.gridy = 11;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(b_nabcije, c);
       textControlsPane.add(b_nabcije);
       
       c.gridx = 0;
       c.gridy = 12;
       c.gridwidth = 2;
       c.gridheight = 1;
       gridbag.setConstraints(l_sve_trg, c);
       textControlsPane.add(l_sve_trg);
     
       c.gridx = 2;
       c.gridy = 12;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(b_sve_trg, c);
       textControlsPane.add(b_sve_trg);
       
       //display messages
       c.gridwidth = GridBagConstraints.REMAINDER;     //end row
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 13;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
        
        
        // The grid panel is wrapped in a vertical box, and contentPane later stacks that box above
        // the button row p.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
         JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
        wartikli  = new JButton("Artikli");
        
        JButton wstampa2   = new JButton(Fun.Convert("Za naručiti"));
        // Alt+H triggers help and Alt+P triggers print.
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
        
        wstampa1.addActionListener(
             new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                      // Fixed-length array read by position. Slots 0 to 25 are filled below and
                      // the rest stay empty strings.
                      String[] par  = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
                                       par[0] = p_poduzece;
                                       par[1] = p_nivo;
                                       par[2] = p_skladiste;
                                       par[3] = p_trgovina;
                                       par[4] = p_godina;
                                       par[5] = p_status; 
                                       par[6] = "Vp38p04_1";
                                       try{
                                       par[6] = p_operater;
                                   
                                       // The first supplier code goes in slot 7 and again in slot
                                       // 18, as the first of the five supplier slots 18 to 22.
                                       par[7] = w_sifpart1.getText();
                                       
                                       // Both store slots receive the session store p_trgovina,
                                       // not the store range fields on the form.
                                       par[8]  = p_trgovina;
                                       par[9]  = p_trgovina;
                                       // Dates are passed as displayed text in the configured
                                       // pattern, not as Date objects.
                                       par[10]  = w_datumod.getText();
                                       par[11]  = w_datumdo.getText();
                                       par[12]  = w_sifartod.getText();
                                       par[13]  = w_sifartdo.getText();
                                       par[14] = w_robod.getText();
                                       par[15] = w_robdo.getText();
                                       par[16] = w_sifpromod.getText();
                                       par[17] = w_sifpromdo.getText();
                                       
                                       par[18] = w_sifpart1.getText();
                                       par[19] = w_sifpart2.getText();
                                       par[20] = w_sifpart3.getText();
                                       par[21] = w_sifpart4.getText();
                                       par[22] = w_sifpart5.getText();
                                       // Flags default to "0" and become "1" only for a checked
                                       // box: slot 23 for print all items, 24 for purchase value,
                                       // 25 for all stores.
                                       par[23] = "0";
                                       par[24] = "0";  
                                       par[25] = "0";
                                       if (b_stampaj_sve.isSelected()) { 
                                         par[23] = "1"; 
                                       }
                                       if (b_nabcije.isSelected()) { 
                                         par[24] = "1"; 
                                       }
                                        if (b_sve_trg.isSelected()) { 
                                          par[25] = "1"; 
                                       }
                                       
                                       // The report program gets the whole array. Any exception
                                       // while reading fields or constructing it lands in the
                                       // outer catch.
                                       Vp38p04_1 myprg = new Vp38p04_1(par);
                                       
                                         try {
                                                myprg.wait(100);
                                              }
                                              catch (Exception e1){}
                                            // Resets the status line to blanks once the report has
                                            // been started.
                                            poruka.setForeground(Color.red);
                                            poruka.setText(Fun.Convert("   "));
                                          }
                                         catch (Exception ep) {
                                               ep.printStackTrace();
                                        }
                       }
                   });
        
        wstampa2.addActionListener(
             new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                      String[] par  = {"","","","","","","","","","","","","","","","","","","",""};
                                       par[0] = p_poduzece;
                                       par[1] = p_nivo;
                                       par[2] = p_skladiste;
                                       par[3] = p_trgovina;
                                       par[4] = p_godina;
                                       par[5] = p_status; 
                                       par[6] = "Vp38p04_3";
                                       try{
                                       par[6] = p_operater;
                                       par[7] = w_sifpart1.getText();
                                       
                                       par[8]  = p_trgovina;
                                       par[9]  = p_trgovina;
                                       par[10]  = w_datumod.getText();
                                       par[11]  = w_datumdo.getText();
                                       par[12]  = w_sifartod.getText();
                                       par[13]  = w_sifartdo.getText();
                                       par[14] = w_robod.getText();
                                       par[15] = w_robdo.getText();
                                       par[16] = w_sifpromod.getText();
                                       par[17] = w_sifpromdo.getText();
                                   
                                       
                                       poruka.setForeground(Color.red);
                                       poruka.setText(Fun.Convert("   "));
                                       
                                       }
                                         catch (Exception ep) {
                                               ep.printStackTrace();
                                        }
                       }
                   });  
        
         wcancel.addActionListener(
           new ActionListener() {
              public void actionPerformed(ActionEvent e) {
              }
           }
        );
       
        
        whelp.addActionListener(
           new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                // One-element argument array holding the help document path. An exception from
                // Fun.run is printed and the form stays open.
                String[] ppp  = {helpDirectory + "/" + w_prghelp + ".pdf"};
                 
                  try {
          		 Fun.run(ppp);
          		 
                  } catch (Exception e1) {
                         e1.printStackTrace();
          	}
                  
                  
              }
           }
        );
       
       wartikli.addActionListener
        (
         new ActionListener()
         {
            public void actionPerformed ( ActionEvent e)
            {
               // Nine-slot array for the picker: the six session values, the operator in slot 6
               // and "0" in slots 7 and 8. p_artikal is passed alongside as the field to fill, and
               // it is null if no article field has lost focus yet.
               String[] par  = {"","","","","","","","",""};
                                par[0] = p_poduzece;
                                par[1] = p_nivo;
                                par[2] = p_skladiste;
                                par[3] = p_trgovina;
                                par[4] = p_godina;
                                par[5] = p_status; 
                                par[6] = "Mp30p01_1";
                                try{
                                par[6] = p_operater;
                                par[7] = "0";    
                                par[8] = "0";  
                                
                                Mp25p01_art.main(par, p_artikal);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));
                              }
                                catch (Exception ep) {
                                      ep.printStackTrace();
                               }
                               
                               
            }
         }
        );
       
       // The button row holds the article picker, print and help buttons in that order. BoxLayout
       // is installed after the adds and lays out the children already present.
       p.add(wartikli);
       p.add(wstampa1);  
       p.add(whelp);
       BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.LINE_AXIS);
       p.setLayout(leftBox1);
       
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);  
        contentPane.add(p);
       
               
       // Fixed window size of 800 by 500, set before Fun.center(this) is called.
       setContentPane(contentPane);
       setSize(800, 500);
      
       Fun.center(this);
      }


 public void actionPerformed(ActionEvent e)    {
    
   }


/**
 * Command-line arguments go straight to the constructor, so they must supply the seven session
 * values in order. Any exception during construction is printed and its message is shown through
 * Fun.ErrDialog.
 */
public static void main(String[] args) {
      try
      {
            Vp38p04 m = new Vp38p04(args);
            m.setVisible( true );
            
      }
      catch (Exception e)
      {
            e.printStackTrace();
           Fun.ErrDialog( null, e.getMessage());
      }
      

   }
    
}
