/*
 * Shows a small filter dialog for the Mp46p01 window and turns its inputs into an SQL condition
 * string for that window. The static main builds one instance, which reads configuration and opens
 * a database connection in main_1. That instance then builds a second one, which is the dialog
 * actually shown and is stored in the static frame. Pressing Ok parses the article, record and
 * date ranges plus two checkboxes into a string, stores it in the parent's sql_filter, calls the
 * parent's pomrefresh and disposes the dialog. The static parent, f1, frame and p_artikal fields
 * are shared by every instance.
 */
package hr.obradex.mpvp.mp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
import javax.swing.SwingConstants;

public class Mp46p01_13 extends MyJFrame implements ActionListener
{  public String w_prghelp = "Mp46p01_13";    
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String  sNameOfPdf = "";
   public String  acrobatpath = "";
   public String  pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String  dbUser = "";
   public String  dbPassword = "";

   public Connection con;
   public String naziv_cjenika = "Rekapitulacija primki";
   /**
    * Set only in main_1, to the instance that is displayed; the Ok handler hides and disposes
    * whatever this holds.
    */
   public static JFrame frame;
   public String p_poduzece    = "0";               
   public String p_nivo        = "0";               
   public String p_skladiste   = "0";               
   public String p_trgovina    = "0";               
   public String p_godina      = "0";               
   public String p_status      = "0";               
   public String p_operater    = "";               
   public String w_filter   = "";
  
     
   protected JLabel poruka;        //poruka

   public   String werrmsg   = " ";
   public   JFormattedTextField w_sifartod;
   public   JFormattedTextField w_sifartdo;
   public   JFormattedTextField w_primkaod;
   public   JFormattedTextField w_primkado;
   public   JFormattedTextField w_datumod;
   public   JFormattedTextField w_datumdo;
   public   final JButton wartikli;
   PreparedStatement stmt1;

   public   Tporez_Combo Csifporod;
   public   Tporez_Combo Csifpordo;
   public   JCheckBox    b_sifart;
   public   JCheckBox    b_barcode;
   public   JCheckBox    b_select;
//------------------------------------
   public static   JComponent p_artikal;
   //------------------------------------
   public static   Mp46p01 parent;
   /**
    * Overwritten by every constructor call, so after main it refers to the shown instance, not the
    * one holding the connection.
    */
   public static Mp46p01_13 f1;


/**
 * Copies args[0] to args[6] into the p_ fields, so an array with fewer than seven elements throws
 * ArrayIndexOutOfBoundsException. It builds and lays out the inputs but neither reads
 * configuration nor connects, so helpDirectory stays empty until main_1 assigns it.
 */
public Mp46p01_13(String[] args, Mp46p01 prnt)
{
   super.setTitle("Traži");
   f1 = this;
   parent  = prnt;
   p_poduzece = args[0]; 
   p_nivo     = args[1]; 
   p_skladiste= args[2];    
   p_trgovina = args[3]; 
   p_godina   = args[4];
   p_status   = args[5];
   p_operater = args[6];   
   DecimalFormat f_sifart   = new DecimalFormat("########0");
   DecimalFormat f_sifrogr   = new DecimalFormat("###0");
   w_sifartod = new JFormattedTextField(f_sifart);
   w_sifartdo = new JFormattedTextField(f_sifart);
   w_primkaod = new JFormattedTextField(f_sifrogr);
   w_primkado = new JFormattedTextField(f_sifrogr);
   w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
   w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
   b_sifart  = new JCheckBox();
   b_barcode = new JCheckBox();
   b_select  = new JCheckBox();

   
   // The default ranges are wide, so the filter spans a broad set of article codes and records
   // unless the user narrows them.
   w_sifartod.setValue(new Integer(0));
   w_sifartdo.setValue(new Integer(999999999));
   w_primkaod.setValue(new Integer(0));
   w_primkado.setValue(new Integer(999999));
// ----------- postavi datume ----------------
   w_datumdo.setValue(new Date());
   // The start date becomes the first of January of the current year: the calendar takes today,
   // the day is set to 1 and the month to 0, since Calendar months count from 0. The end date
   // stays today.
   GregorianCalendar dod = new GregorianCalendar();
   dod.setTime((Date)w_datumdo.getValue()); 
   dod.set(GregorianCalendar.DATE, 1);
   dod.set(GregorianCalendar.MONTH, 0);
   Date odset = new Date();
   odset.setTime(dod.getTimeInMillis());
   w_datumod.setValue(odset);
   w_datumdo.setValue(new Date()); 
// --------------------------------------------

   //Create labels.
   JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
   JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
   JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od zapisnika "));
   JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
   JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
   JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
   JLabel b_sifartLabel = new JLabel(Fun.Convert("Obra\u0111eni"));
   JLabel b_barcodeLabel = new JLabel(Fun.Convert("Za obraditi"));
   JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

   //Associate the labels with the text fields.
   w_sifartodLabel.setLabelFor(w_sifartod);
   w_sifartdoLabel.setLabelFor(w_sifartdo);
   w_primkaodLabel.setLabelFor(w_primkaod);
   w_primkadoLabel.setLabelFor(w_primkado);
   w_datumodLabel.setLabelFor(w_datumod);
   w_datumdoLabel.setLabelFor(w_datumdo);
   b_sifartLabel.setLabelFor(b_sifart);
   b_barcodeLabel.setLabelFor(b_barcode);
   b_selectLabel.setLabelFor(b_select);

   //Add tool tips.
   w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
   w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
   w_primkaod.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
   w_primkado.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
   w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
   w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
   b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
   b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
   b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));


   w_sifartod.setColumns(5);
   w_sifartdo.setColumns(5);
   w_primkaod.setColumns(4);
   w_primkado.setColumns(4);
   w_datumod.setColumns(6);
   w_datumdo.setColumns(6);
   b_sifart.setSelected(true);
   b_barcode.setSelected(true);
   b_select.setSelected(true);

   poruka = new JLabel("                                       ");    //pripremi poruku
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   // p_artikal records which of the two article fields last lost focus. It is null until one of
   // them has, and the Artikli button passes it to Mp25p01_art.
   w_sifartod.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) {
         p_artikal = w_sifartod;
         }
   });
   w_sifartdo.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) {
         p_artikal = w_sifartdo;
         }
   });




   // Rows 0 to 4 each place a label, a field, the " do " label and a second field in columns 0 to
   // 3; the checkbox rows use only columns 0 and 1. The same constraints object c is reused, so
   // every placement resets gridx and gridy before setConstraints copies it.
   JPanel textControlsPane = new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();

   c.insets.left = 5;
   textControlsPane.setLayout(gridbag);

   //Add labels to the grid.

   c.anchor = GridBagConstraints.WEST;
   c.fill = GridBagConstraints.NONE;

   c.weightx = 0.0;
   c.weighty = 0;
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifartodLabel, c);
   textControlsPane.add(w_sifartodLabel);
   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifartod, c);
   textControlsPane.add(w_sifartod);
   c.gridx = 2;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifartdoLabel, c);
   textControlsPane.add(w_sifartdoLabel);
   c.gridx = 3;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sifartdo, c);
   textControlsPane.add(w_sifartdo);

   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_primkaodLabel, c);
   textControlsPane.add(w_primkaodLabel);
   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_primkaod, c);
   textControlsPane.add(w_primkaod);
   c.gridx = 2;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_primkadoLabel, c);
   textControlsPane.add(w_primkadoLabel);
   c.gridx = 3;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_primkado, c);
   textControlsPane.add(w_primkado);

   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumodLabel, c);
   textControlsPane.add(w_datumodLabel);
   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumod, c);
   textControlsPane.add(w_datumod);
   c.gridx = 2;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumdoLabel, c);
   textControlsPane.add(w_datumdoLabel);
   c.gridx = 3;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_datumdo, c);
   textControlsPane.add(w_datumdo);

   c.gridx = 0;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_sifartLabel, c);
   textControlsPane.add(b_sifartLabel);
   c.gridx = 1;
   c.gridy = 3;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_sifart, c);
   textControlsPane.add(b_sifart);

   c.gridx = 0;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_barcodeLabel, c);
   textControlsPane.add(b_barcodeLabel);
   c.gridx = 1;
   c.gridy = 4;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_barcode, c);
   textControlsPane.add(b_barcode);


   ////////////////////////////-------------------------------------------
   c.gridwidth = GridBagConstraints.REMAINDER;
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 8;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
   ///////////////////////------------------------------------------

   textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(""),
         BorderFactory.createEmptyBorder(5,5,5,5)));

   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);

   leftPane.add(textControlsPane);
   JPanel p = new JPanel();

   JButton wok = new JButton("Ok");
   wartikli = new JButton("Artikli");
   JButton wcancel= new JButton(Fun.Convert("Clear"));
   JButton whelp= new JButton(Fun.Convert("Pomo}"));
   whelp.setMnemonic(KeyEvent.VK_H);
   wartikli.setMnemonic(KeyEvent.VK_A);
   wok.setMnemonic(KeyEvent.VK_O);


   // Fills a nine-element parameter array with the seven p_ values in constructor order and "0" in
   // the last two slots. It then opens the article lookup with the component held in p_artikal.
   // Any exception is printed and the dialog is left as it is.
   wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         String[] par = {"","","","","","","","",""};
         par[0] = p_poduzece;
         par[1] = p_nivo;
         par[2] = p_skladiste;
         par[3] = p_trgovina;
         par[4] = p_godina;
         par[5] = p_status;
         par[6] = "Mp30p01_1";
         try
         {
            par[6] =p_operater;
            par[7] ="0";
            par[8] ="0";
            Mp25p01_art p25 = new Mp25p01_art(par, p_artikal);
            p25.main(par, p_artikal);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
         catch(Exception ep)
         {
           ep.printStackTrace();
          }
      }
   });


   // Every condition begins with " and ", so the parent can append the string to its own WHERE
   // clause. Long.parseLong throws on empty or non-numeric text, and date text that is not in
   // dd.MM.yyyy form makes substring or java.sql.Date.valueOf throw. In each case the exception is
   // printed before sql_filter is assigned, so the parent keeps its old filter and the dialog
   // stays open.
   wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         try {
         String where = "";
         where += " and t1.sifart between "+Long.parseLong(w_sifartod.getText().trim())+" and "+Long.parseLong(w_sifartdo.getText().trim());
         where += " and t1.status between "+Long.parseLong(w_primkaod.getText().trim())+" and "+Long.parseLong(w_primkado.getText().trim());
         {
             // The field text is read as dd.MM.yyyy: characters 0 and 1 give the day, 3 and 4 the
             // month, and 6 onward the year. These are rejoined as year-month-day for
             // java.sql.Date.valueOf, whose toString yields the quoted yyyy-mm-dd literal. BETWEEN
             // makes both ends inclusive.
             String ddd1 = w_datumod.getText().trim();
             String dday = ddd1.substring(0,2);
             String dmonth = ddd1.substring(3,5);
             String dyear  = ddd1.substring(6);
             where  += " and t1.datum between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
             ddd1 = w_datumdo.getText().trim();
             dday  = ddd1.substring(0,2);
             dmonth = ddd1.substring(3,5);
             dyear  = ddd1.substring(6);
             where  += " and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
        }
          // A status condition is added only when exactly one box is checked: b_sifart alone keeps
          // rows with status above zero, and b_barcode alone keeps status zero. With both or
          // neither checked, only the status range from the record fields applies.
          if(  (b_sifart.isSelected()) && !(b_barcode.isSelected()) ) where += " and t1.status > 0 ";
          if( !(b_sifart.isSelected()) &&  (b_barcode.isSelected()) ) where += " and t1.status = 0 ";

         // The filter is stored before pomrefresh is called, so the refresh runs with it.
         parent.sql_filter = where;
         poruka.setText(" ");
         parent.pomrefresh();
         frame.setVisible(false);
         frame.dispose();
         }
         catch(Exception ep)
         {
           ep.printStackTrace();
          }
      }
   });

   wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
   });
   whelp.addActionListener(new ActionListener() {
           public void actionPerformed(final ActionEvent A) {
               // The help path is helpDirectory, a slash and w_prghelp plus ".pdf"; with an empty
               // helpDirectory it becomes "/Mp46p01_13.pdf". It reaches Fun.run as a one-element
               // array.
               final String[] ppp = { Mp46p01_13.this.helpDirectory + "/" + Mp46p01_13.this.w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
           }
       });
   p.add(wok);
   p.add(wartikli);
   p.add(whelp);
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);

   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);

   contentPane.add(leftPane);
   contentPane.add(p);

   // The content pane stacks the bordered field grid above the button row.
   setContentPane(contentPane);
}

/**
 * Required by ActionListener but empty; each button is handled by its own anonymous listener.
 */
public void actionPerformed (ActionEvent e) {
}

/**
 * Reads the seven args again and loads options through IniXml, where any missing key yields "N/A".
 * It then opens the JDBC connection and builds and shows a new dialog instance. A failed option
 * load is only printed, and the option lookups still run.
 */
public void main_1(String[] args, Mp46p01 prnt)
{

   p_poduzece = args[0];
   p_nivo     = args[1];
   p_skladiste= args[2];
   p_trgovina = args[3];
   p_godina   = args[4];
   p_status   = args[5];
   p_operater = args[6];

   // This only affects frames created afterwards, so it has to run before the dialog instance is
   // constructed below.
   JFrame.setDefaultLookAndFeelDecorated(true);

   try {
           IniXml.IniXml();
       }catch (Exception ep){ep.printStackTrace();
       }

   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");
   // sNameOfPdf joins pdfDirectory directly to naziv_cjenika with no separator, so the configured
   // directory has to end with one.
   sNameOfPdf = (pdfDirectory)+(naziv_cjenika)+".pdf";
// --------------------------SPAJANJE_na_bazu------------------------------
  try {
        // Class.forName loads the driver class named in the options. If that or getConnection
        // fails, the exception is printed and con stays null. A later close call on that null is
        // then caught and printed by the window handlers.
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
  catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
       }
// -------------------------------------------------------------------------------------
   frame = new Mp46p01_13(args, prnt);
   ((Mp46p01_13) frame).helpDirectory = helpDirectory;

   // The connection is closed when the window is closed through its close control, and when the
   // Ok path disposes the frame. Exceptions from close, including a
   // connection that was never opened, are printed and ignored.
   frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
         try {

            con.close();

        }
      catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );}
     }
      public void windowClosed(WindowEvent e) {
         try {
            con.close();
         }
         catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );}
     }

   });

   // The size is set before Fun.center, so centring uses the final dimensions, and the frame is
   // made visible only after both.
   frame.setSize(400,250);
   Fun.center(frame);
   frame.setVisible(true);

   }
/**
 * Entry point taking the same seven-element args. The instance built here only carries
 * configuration and the connection; main_1 creates the visible dialog.
 */
public static void main(String[] args, Mp46p01 prnt)
   {
   Mp46p01_13 m = new Mp46p01_13(args, prnt);
   m.main_1(args, prnt);
   }

}
