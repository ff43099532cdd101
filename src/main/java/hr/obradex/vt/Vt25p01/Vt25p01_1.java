/*
 * A Swing window that takes eight launch arguments, loads settings through IniXml and opens a JDBC
 * connection. It then shows a form with a date range and a from/to warehouse range. OK copies the
 * launch context and the form's field texts into a 20-slot string array and hands it to
 * Vt25p01_10.main. The export button picks a CSV path and sets bcsv and outFile, then clicks OK
 * programmatically so the path rides along in slot 12. Closing the window closes the shared
 * connection, and Help passes a PDF path to Fun.run.
 */
package hr.obradex.vt.Vt25p01;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Window for one report: its constructor builds the whole form, and the button listeners share
 * state through the frame's fields.
 */
public class Vt25p01_1 extends MyJFrame {
  public String w_prghelp = "Vt25p01_1";
  public String helpDirectory = "";   // dircetory za pdf files
  public String databaseDirectory = "";   
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Stays null if the driver or connection step in the constructor fails; no other method here
   * reopens it.
   */
  public Connection con;
  public String dateFormat  = "";

  /**
   * Launch context, filled positionally from args[0] to args[7]; the first six are forwarded
   * unchanged as par[0] to par[5].
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";  // sifra operatora
  public String p_sifra = "";     // sifra modula

  /**
   * Status line under the form; OK blanks it, and export overwrites it with a green message after
   * its programmatic click returns.
   */
  JLabel poruka;  
  /**
   * Self-reference so the anonymous listeners can reach the frame for the dialog owner, hiding and
   * the closing event.
   */
  Vt25p01_1 frame;
  String werrmsg = "";
 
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
   * Handshake between export and OK: export sets both, OK copies outFile into par[12] only while
   * bcsv is true and then resets bcsv. A plain OK click therefore always sends an empty slot 12.
   */
  boolean bcsv = false;
  String outFile = ""; 

  public Vt25p01_1(String[] args) {
      super.setTitle("25 - NEWCASTEL");
      this.frame = this;
     
      // preuzmi parametre
      this.p_poduzece = args[0];
      this.p_nivo = args[1];
      this.p_skladiste = args[2];
      this.p_trgovina = args[3];
      this.p_godina = args[4];
      this.p_status = args[5];
      this.p_operater = args[6];
      this.p_sifra = args[7];
    
      try {
          IniXml.IniXml();
      }catch (Exception ep) {ep.printStackTrace();}

      // Each setting falls back to "N/A" when absent, except dateFormat, which falls back to
      // "dd/MM/yyyy" and drives both date fields.
      this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
      this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      this.acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
      this.dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
      this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      this.dbUser = IniXml.opcije.get("dbUser", "N/A");
      this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      this.dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      try {
         String databaseDriverName = dbDriver;
         // Instantiating the driver class registers it with DriverManager for the given URL. Any
         // failure here is only printed, leaving con null.
         Class.forName(databaseDriverName).newInstance();
         this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
   
      addWindowListener(
          new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                 try {
                     // If con is null, the close throws and the empty catch swallows it, so
                     // closing the window still proceeds.
                     con.close();
                 } catch (Exception ep){}
              }
          }
      );

      setSize(500, 250);

      Fun.center(this); 
     
      // "###0" formats whole numbers without grouping separators, e.g. 1234 shows as "1234".
      DecimalFormat f_sifskla  = new DecimalFormat("###0");     
      DecimalFormat f_grupa    = new DecimalFormat("###0");     

      w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_sifskla_got = new JFormattedTextField(f_sifskla);
      w_sifskla_vp = new JFormattedTextField(f_sifskla);
      w_grupa_got = new JFormattedTextField(f_grupa);
      w_grupa_vp = new JFormattedTextField(f_grupa);
      
      w_datumod.setValue(new Date());
      w_datumdo.setValue(new Date());
      // Default warehouse range 1 to 9999, intended to span every warehouse code unless narrowed.
      w_sifskla_got.setValue(new Integer(1));
      w_sifskla_vp.setValue(new Integer(9999));
      w_grupa_got.setValue(new Integer(0));
      w_grupa_vp.setValue(new Integer(0));

      // Derives the start date from today: day is set to 1, month to 0 (January), and year to the
      // year argument, keeping today's time of day. With p_godina "2023", the from-field shows
      // 01/01/2023 under the default format. A non-numeric year throws NumberFormatException here
      // and aborts construction.
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime((Date) w_datumdo.getValue());
      dod.set(Calendar.DATE, 1);
      dod.set(Calendar.MONTH, 0);
      dod.set(Calendar.YEAR,  Integer.parseInt(p_godina));
      Date odset = new Date();
      odset.setTime( dod.getTimeInMillis() );      
      
      w_datumod.setValue(odset);
      
      // Each combo receives its text field, the value 15 and the company number parsed from
      // args[0]; that argument must also be numeric.
      Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15, Integer.parseInt(p_poduzece));
      Csifskla_vp  = new Tskladis_Combo(w_sifskla_vp, 15, Integer.parseInt(p_poduzece));
      Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15, Integer.parseInt(p_poduzece));
      Cgrupa_vp  = new Trobgrup_Combo(w_grupa_vp, 15, Integer.parseInt(p_poduzece));

      JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
      JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
      JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladi\u0161ta"));    
      JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladi\u0161ta"));    

      l_datumod.setLabelFor(w_datumod);
      l_datumdo.setLabelFor(w_datumdo);
      l_sifskla_got.setLabelFor(w_sifskla_got);
      l_sifskla_vp.setLabelFor(w_sifskla_vp);
      
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista ".concat("")));
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista ".concat("")));
      w_sifskla_got.setToolTipText(Fun.Convert("Od skladi\u0161ta"));
      w_sifskla_vp.setToolTipText(Fun.Convert("Do skladi\u0161ta"));
      w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
      w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));

      // setColumns sizes the fields by character width, narrow enough to fit beside the labels
      // under the form constraints below.
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      w_sifskla_got.setColumns(3);
      w_sifskla_vp.setColumns(3);
      w_grupa_got.setColumns(3);
      w_grupa_vp.setColumns(3);
      
      w_datumod.requestFocusInWindow() ;
   
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER) ;
      poruka.setForeground(Color.green.darker());
      
      //==============================================================
      //====    KREIRANJE GUMBI
      //==============================================================
      JPanel textControlsPane = new JPanel();
      JButton wok = new JButton("OK");
      JButton wexport = new JButton(Fun.Convert("Export u CSV")); 
      JButton wcancel = new JButton(Fun.Convert("Clear")); 
      JButton wizlaz = new JButton(Fun.Convert("Izlaz"));  
      JButton whelp = new JButton(Fun.Convert("Pomo}"));    

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);
      wexport.setMnemonic(KeyEvent.VK_E);

      wok.addActionListener(new ActionListener () {
          public void actionPerformed(ActionEvent e) {
              poruka.setText(" ");
              // ctrl_flds acts as the gate: returning false stops OK before anything is sent.
              if (ctrl_flds()!=true) {
                 return;
              } else {

                  
                  // Twenty empty slots; positions 0 to 12 are filled below and the rest stay "",
                  // so the receiving main sees a fixed-length array.
                  String par[] = {"","","","","","","","","","","","","","","","","","","",""}; 

                  par[0] = p_poduzece;
                  par[1] = p_nivo;
                  par[2] = p_skladiste;            
                  par[3] = p_trgovina;       
                  par[4] = p_godina;
                  par[5] = p_status;             
                  par[6] = "Mp38p01_1";

                  try {      
                      // getText returns the displayed, formatted text, so dates arrive in the
                      // configured dateFormat and numbers in "###0" form.
                      par[6] = w_datumod.getText();
                      par[7] = w_datumdo.getText();
                      par[8] = w_sifskla_got.getText();
                      par[9] = w_sifskla_vp.getText();
                      par[10] = w_grupa_got.getText();
                      par[11] = w_grupa_vp.getText();
                      if (bcsv == true) {
                         par[12] = outFile ; 
                      } else {
                         par[12] = ""; 
                      }
                      // Reset before the call so a failure in Vt25p01_10 cannot leave the next
                      // plain OK writing to the export file.
                      bcsv = false;

                      Fun.MyDebug("stampammmmmm!!!");   
                      // Runs the report by calling Vt25p01_10.main on the event thread; exceptions
                      // it throws are only printed.
                      Vt25p01_10 myprg = new Vt25p01_10();  
                      myprg.main(par);
 
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("   "));

                   } catch(Exception ep) {
                      ep.printStackTrace();
                   }
              }
          }
      });

      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
                  clear_data();        
          }
      });
          
      wizlaz.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            
            // Deferred so the hide and the synthetic WINDOW_CLOSING happen after this click
            // finishes; the closing event reaches the listener that closes con.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  frame.setVisible(false);
                  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                }
            });
          }   
      });

      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // Builds the help path from the helpDirectory setting plus this screen's name. With
              // the setting absent it becomes "N/A/Vt25p01_1.pdf".
              String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" }; 
              try {
                   Fun.run(ppp);
              } catch (Exception e1) {
                   e1.printStackTrace();
              } 
          }       
      });
 
      wexport.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
              saveFile.setDirectory("c:\\");

              // Suggested file name is "Rk" plus today as ddMMyy plus ".csv", placed in the dialog
              // directory set just above.
              saveFile.setFile("Rk" + Fun.FormatDate(new Date(),"ddMMyy") + ".csv");
              // A null file name means the user cancelled, so nothing is exported and bcsv stays
              // false.
              if (saveFile.getFile() == null) return; //cancel
              outFile = saveFile.getDirectory() + saveFile.getFile();
                  
              bcsv = true;

              // doClick runs OK's listener synchronously on this thread, so bcsv and outFile are
              // read before this method continues, and bcsv is already false afterwards.
              wok.doClick();
              poruka.setForeground(Color.green.darker());
              // Written after OK's red blank text, so this green message replaces it.
              poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
          }
      });
      // The export button starts hidden, but it keeps its place in the constraints that position
      // OK.
      wexport.setVisible(false); 
            
          
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));
 
      // XmFormLayout attaches each component by the name given to add() below; every name used
      // here must match an added component exactly. The button row is anchored on wcancel at form
      // centre plus 40, with OK and export chained to its left and Exit and Help to its right,
      // each 4 pixels apart.
      String constraints[] = {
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
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));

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

      setContentPane(textControlsPane);
    }

    private boolean clear_data() {
        
      return true;
    }

    /**
     * OK proceeds only when this returns true; as written it accepts any input.
     */
    private boolean ctrl_flds() {
 	return true;
    }

    /**
     * Expects the eight context arguments described at the constructor; it builds the frame and
     * shows it.
     */
    public static void main(String[] args) {

        Vt25p01_1 frm = new Vt25p01_1(args); 
        frm.setVisible(true);       
    }

}
