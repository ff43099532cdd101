/*
 * Shows a Swing form for a date range and a warehouse range, then hands those values, with the
 * session parameters from the command line, to the report class Vt21p01_10. The constructor reads
 * settings from IniXml, opens a JDBC connection in con, builds the fields, combos and buttons, and
 * places them with XmFormLayout using named constraints. OK packs everything into a 20-slot string
 * array for stampa. The export button first sets bcsv and outFile and then clicks OK, so the CSV
 * path travels in slot 12; OK clears the flag after one use.
 */
package hr.obradex.vt.Vt21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Vt21p01_1 extends MyJFrame{
/**
 * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf", e.g.
 * helpDirectory "h" gives "h/Vt21p01_1.pdf".
 */
public String w_prghelp  = "Vt21p01_1";
public String helpDirectory  = "";
public String databaseDirectory  = "";
public String sNameOfPdf  = "";
public String acrobatpath  = "";
public String pdfDirectory  = "";
public String dbDriver  = "";
public String dbUrl  = "";
public String dbUser  = "";
public String dbPassword  = "";
/**
 * Opened in the constructor; it stays null if loading the driver or connecting throws, and closing
 * it is then silently skipped by the empty catch in windowClosing.
 */
public Connection con;
public String dateFormat  = "";

/**
 * These defaults are overwritten at once from args[0..7] in the constructor, so args must hold at
 * least eight entries or construction fails with ArrayIndexOutOfBoundsException.
 */
public String p_poduzece = "0";
public String p_nivo     = "0";
public String p_skladiste= "0";
public String p_trgovina = "0";
public String p_godina = "0";
public String p_status = "0";
public String p_operater = "";
public String p_sifra = "";

JLabel poruka;
/**
 * Self reference so the anonymous listeners can reach this window for the exit runnable and the
 * file dialog's owner.
 */
Vt21p01_1 frame;
String werrmsg  = "";

public JFormattedTextField w_datumod;
public JFormattedTextField w_datumdo;
public JFormattedTextField w_sifskla_got;
public JFormattedTextField w_sifskla_vp;
public JFormattedTextField w_grupa_got;
public JFormattedTextField w_grupa_vp;

public final Tskladis_Combo Csifskla_got;
public final Tskladis_Combo Csifskla_vp;
public Trobgrup_Combo Cgrupa_got;
public Trobgrup_Combo Cgrupa_vp;

/**
 * Written by the export handler and read then reset by the OK handler; both run on the event
 * thread, so there is no race between them.
 */
boolean bcsv= false;
String  outFile="";


public Vt21p01_1(String[] args) {
    super.setTitle("21 - BRUCOLOZA GOVEDA,OVACA,SVINJA");
    frame = this;
    
    this.p_poduzece = args[0];
    this.p_nivo     = args[1];
    this.p_skladiste= args[2];
    this.p_trgovina = args[3];
    this.p_godina   = args[4];
    this.p_status   = args[5];
    this.p_operater = args[6];
    this.p_sifra = args[7];

    // Loads the settings into IniXml.opcije before the reads below; an exception here is only
    // printed and construction continues.
    try { 
            IniXml.IniXml();
    } catch( Exception ep) {ep.printStackTrace(); }
    helpDirectory    =  IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=  IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory     =  IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath      =  IniXml.opcije.get("acrobatpath","N/A");
    dbDriver         =  IniXml.opcije.get("dbDriver","N/A");
    dbUrl            =  IniXml.opcije.get("dbUrl","N/A");
    dbUser           =  IniXml.opcije.get("dbUser","N/A");
    dbPassword       =  IniXml.opcije.get("dbPassword","N/A");
    // The same pattern parses and formats both date fields, so the text later sent to the report
    // is in this format.
    dateFormat       =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name so DriverManager can resolve dbUrl; any failure only
            // prints and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }
    
    // Closing the window closes the database connection; exceptions, including a null con, are
    // swallowed.
    this.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try { 
                      con.close();
                    } catch( Exception e1) {
                    };
                }
    });
        
    setSize(500, 250);
    Fun.center(this);
    
    
    
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    DecimalFormat f_grupa   = new DecimalFormat("###0");
    
    w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifskla_got = new JFormattedTextField(f_sifskla);
    w_sifskla_vp  = new JFormattedTextField(f_sifskla);
    w_grupa_got   = new JFormattedTextField(f_grupa);
    w_grupa_vp    = new JFormattedTextField(f_grupa);
    
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    // Default ranges: warehouses 1 to 9999, groups 0.
    w_sifskla_got.setValue(new Integer(1));
    w_sifskla_vp.setValue(new Integer(9999));
    w_grupa_got.setValue(new Integer(0));
    w_grupa_vp.setValue(new Integer(0));
    
    //Ostale inicijalizacije
    GregorianCalendar dod = new GregorianCalendar(); dod.setTime((Date)w_datumdo.getValue());
    // Moves the start date to 1 January of the year in p_godina, keeping today's time of day;
    // Integer.parseInt throws NumberFormatException if p_godina is not numeric.
    dod.set(GregorianCalendar.DATE,1);
    dod.set(GregorianCalendar.MONTH,0);
    dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
    Date odset = new Date(); odset.setTime(dod.getTimeInMillis());   
    w_datumod.setValue(odset);
    

    
    // Each combo is bound to its text field and given the company number from p_poduzece, which
    // must also parse as an integer.
    Csifskla_got = new Tskladis_Combo (w_sifskla_got, 15,Integer.parseInt(p_poduzece));  
    Csifskla_vp = new Tskladis_Combo (w_sifskla_vp, 15,Integer.parseInt(p_poduzece));
    Cgrupa_got = new Trobgrup_Combo ( w_grupa_got, 15,Integer.parseInt(p_poduzece));
    Cgrupa_vp  = new Trobgrup_Combo ( w_grupa_vp,  15,Integer.parseInt(p_poduzece));
    
    
    // Create a label to instruct the user.
    JLabel l_datumod= new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo= new JLabel(Fun.Convert("Do "));
    JLabel l_sifskla_got= new JLabel(Fun.Convert("Od skladišta"));
    JLabel l_sifskla_vp= new JLabel(Fun.Convert("Do skladišta"));
    
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sifskla_got.setLabelFor(w_sifskla_got);
    l_sifskla_vp.setLabelFor(w_sifskla_vp);
    
    
    
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista ") );
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista ") );
    w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
    w_sifskla_vp.setToolTipText (Fun.Convert("Do skladišta"));
    w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
    w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
    
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifskla_got.setColumns(3);
    w_sifskla_vp.setColumns(3);
    w_grupa_got.setColumns(3);
    w_grupa_vp.setColumns(3);
    
    w_datumod.requestFocusInWindow();
    poruka= new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    
    //Create a panel that uses Xm layout to structure the window.
    JPanel textControlsPane = new JPanel();
    //Create the buttons
    JButton wok= new JButton("OK");
    JButton wexport= new JButton(Fun.Convert("Export u CSV"));
    JButton wcancel= new JButton(Fun.Convert("Clear"));
    JButton wizlaz= new JButton(Fun.Convert("Izlaz"));
    JButton whelp= new JButton(Fun.Convert("Pomo}"));
    
    // Hot keys
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    wexport.setMnemonic(KeyEvent.VK_E);
    
    //Action listeners

    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                // The report runs only when ctrl_flds returns true.
                if ( ctrl_flds() ) {
                   // Twenty slots; any slot not filled below stays an empty string rather than
                   // null.
                   String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                   par[0] = p_poduzece;   
                   par[1] = p_nivo  ;  
                   par[2] = p_skladiste  ;
                   par[3] = p_trgovina   ;
                   par[4] = p_godina  ;
                   par[5] = p_status ;
                   par[6] = "Mp38p01_1";
                   try {
                        // getText returns the displayed text in dateFormat or the integer pattern,
                        // not the parsed value, so the report receives strings such as "1" or
                        // "9999".
                        par[6] = w_datumod.getText();
                        par[7] = w_datumdo.getText();
                        par[8] = w_sifskla_got.getText();
                        par[9] = w_sifskla_vp.getText();
                        // The group fields are never added to the panel, so slots 10 and 11 carry
                        // their initial value, "0".
                        par[10] =w_grupa_got.getText();
                        par[11] =w_grupa_vp.getText();
                        // Slot 12 holds the CSV path only when this click came from the export
                        // button; resetting bcsv makes the next plain OK print instead of export.
                        if( bcsv ) par[12]=outFile;
                        else       par[12]="";
                        bcsv=false;

                        
                        Fun.MyDebug("stampammmmmm!!!");
                        stampa(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("   "));
                        
                   } catch (Exception ep  ) {ep.printStackTrace();}
                }
        }
    });

    
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                
            clear_data();
          
        }
    });
    
    // Hides the window and then posts WINDOW_CLOSING via invokeLater, so the listener above closes
    // the connection after the current event finishes.
    wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                
                Runnable appendIt = new Runnable() {
                  public void run() {
                    frame.setVisible(false);
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                  }
                };
                SwingUtilities.invokeLater(appendIt);
        }
    });
    
    whelp.addActionListener ( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Passes the help PDF path as a one-element array to Fun.run; failures are only
                // printed.
                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
                try { Fun.run(ppp);
                    } catch(Exception e) {e.printStackTrace(); }
            }
    });
    
    wexport.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                
                // The SAVE dialog is modal, so the code below runs after the user chooses; the
                // suggested name is "Rk" plus today's date as ddMMyy plus ".csv".
                FileDialog   saveFile =
                new  FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
                saveFile.setDirectory("c:\\");
                saveFile.setFile("Rk" + Fun.FormatDate(new Date(),"ddMMyy") + ".csv");
                // getFile is null when the dialog is cancelled; returning here leaves bcsv false,
                // so nothing is exported.
                if(saveFile.getFile() == null) return;
                outFile= saveFile.getDirectory()+saveFile.getFile();
                bcsv= true;
                // doClick runs the OK handler synchronously, so outFile is consumed and bcsv reset
                // before the success message below is set.
                wok.doClick();
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        }
    });

    // The hidden button is still added to the panel, because the constraint for wok positions it
    // relative to wexport.
    wexport.setVisible(false);
    //add panel with message
    JPanel por= new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    //Layout constraints for the components
    String[] constraints= {
        "l_datumod.top=form.top+40",
        "l_datumod.left=form.left+80",

        "w_datumod.top=l_datumod.top",
        "w_datumod.left=l_datumod.right+20",

        "l_datumdo.top=l_datumod.top",
        "l_datumdo.left=w_datumod.right+20",

        "w_datumdo.top=l_datumod.top",
        "w_datumdo.left=l_datumdo.right+20",

        "l_sifskla_got.top=l_datumod.bottom+10",
        "l_sifskla_got.left=form.left+20",

        "w_sifskla_got.top=l_sifskla_got.top",
        "w_sifskla_got.left=l_sifskla_got.right+20",

        "Csifskla_got.top=w_sifskla_got.top",
        "Csifskla_got.left=w_sifskla_got.right+20",

        "l_sifskla_vp.top=l_sifskla_got.bottom+10",
        "l_sifskla_vp.left=form.left+20",

        "w_sifskla_vp.top=l_sifskla_vp.top",
        "w_sifskla_vp.left=w_sifskla_got.left",

        "Csifskla_vp.top=w_sifskla_vp.top",
        "Csifskla_vp.left=w_sifskla_vp.right+20",

        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

        
        "wok.bottom=form.bottom-8",
        "wok.right=wexport.left-4",


        "wexport.bottom=form.bottom-8",
        "wexport.right=wcancel.left-4",

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter+40",
        

        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",

        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4",

        
    };
    //Use a Xm layout
    XmFormLayout mfm= new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    
    
    //Add the panes to the layout pane
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    
    textControlsPane.add("l_sifskla_got", l_sifskla_got);
    textControlsPane.add("w_sifskla_got", w_sifskla_got);
    textControlsPane.add("Csifskla_got", Csifskla_got);

    textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
    textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
    textControlsPane.add("Csifskla_vp", Csifskla_vp);

    
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wexport", wexport);

   
    //Set up the content pane.
    setContentPane(textControlsPane);
    
}
     
   /**
    * Returns true; the Clear button ignores the result and changes no field.
    */
   private boolean clear_data(){
       return true;
   }

   /**
    * Gate for the OK handler: returning false skips building the array and running the report.
    */
   private boolean ctrl_flds() {
       return true;
   }
 
    
    /** Runs the report (Vt21p01_10) with these values; Vt22p01_1 runs its own. */
    protected void stampa(String[] par) {
        // Calls the report's static main through a new instance with the packed array; subclasses
        // can override stampa to run a different report.
        Vt21p01_10 myprg = new Vt21p01_10();
        myprg.main(par);
    }

    /**
     * The command-line arguments go straight to the constructor, which needs at least eight of
     * them.
     */
    public static void main(String[] args) {
        Vt21p01_1 frm= new Vt21p01_1(args);
        frm.setVisible(true);
    }

}
