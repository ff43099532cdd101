/*
 * Shows a small Swing form that asks for a month, a year and a sort order, then opens the
 * Fu02p21_1 screen with those values. The constructor reads settings through IniXml, opens one
 * JDBC connection and builds the form. The OK handler packs the seven startup arguments, the
 * target program name and the entered values into an eleven-element array and passes it to
 * Fu02p21_1. The Izlaz button and the window's close box both go through one closing listener,
 * which closes the connection and disposes the frame.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//-------------------------------------------------------------------
//-------------------------------------------------------------------
// Main clas definition
//-------------------------------------------------------------------
public class Fu02p21 extends MyJFrame implements ActionListener {
 String w_prghelp = "Fu02p21";
 String helpDirectory = "";
 String databaseDirectory = "";

 String sNameOfPdf = "";
 String acrobatpath  = "";
 String pdfDirectory = "";

    String dbDriver   = "";
    String dbUrl      = "";
    String dbUser     = "";
    String dbPassword = "";
    
    String dateFormat = "";

  Connection con;

  JFrame frame;
  /**
   * These defaults only hold until the constructor overwrites them from args[0] to args[6]; they
   * are forwarded unchanged as par[0] to par[5] and par[7].
   */
  String p_poduzece      = "0";
  String p_nivo          = "0";
  String p_skladiste     = "0";
  String p_trgovina      = "0";
  String p_godina        = "0";
  String p_status        = "0";
  String p_operater      = "";
  String w_filter        = "";

  /**
   * Set by main after construction; the cancel handler creates it when it is still null, so the
   * frame also closes when it is built from other code.
   */
  WindowEvent windowClosingEvent;

  protected JLabel poruka;

      String werrmsg  = " ";

   JFormattedTextField  w_mjesec;
   Tpartner_Combo       Csifpart;

   JFormattedTextField  w_godina;
   
   JFormattedTextField  w_datumdo;
   
   JFormattedTextField  w_kanta120;
   JFormattedTextField  w_kanta240;
   JFormattedTextField  w_kanta1100;
   JFormattedTextField  w_kanta750;
   //Radio buttoni
   private JRadioButton sort_sifra, sort_naziv;

public Fu02p21(String args[] ) {         // ulazni parametri
  super.setTitle("Lista evidencije prikupljenih spremnika");
  frame = this;

  // args must hold at least seven entries, or construction stops here with an
  // ArrayIndexOutOfBoundsException.
  p_poduzece            = args[0];
  p_nivo                = args[1];
  p_skladiste           = args[2];
  p_trgovina            = args[3];
  p_godina              = args[4];
  p_status              = args[5];
  p_operater            = args[6];

try  {
	 	// A failure here is only printed, so the lookups below still run.
	 	IniXml.IniXml();
  }
  catch (Exception ep) {ep.printStackTrace();}

  helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath= IniXml.opcije.get( "acrobatpath","N/A");

  dbDriver   = IniXml.opcije.get("dbDriver","N/A");
  dbUrl      = IniXml.opcije.get( "dbUrl","N/A");
  dbUser     = IniXml.opcije.get( "dbUser","N/A");
  dbPassword = IniXml.opcije.get( "dbPassword","N/A");
  // Every setting falls back to "N/A" except the date format, which falls back to "dd/MM/yyyy".
  dateFormat = IniXml.opcije.get( "dateFormat","dd/MM/yyyy");

  try{
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // If loading the driver or connecting fails, the error is printed and con stays null; the
      // form still opens.
      con = DriverManager.getConnection(dbUrl ,dbUser ,dbPassword);
   }
  catch(Exception sqle){
           sqle.printStackTrace();System.out.println(sqle.getMessage());
	  }

  addWindowListener( new WindowAdapter() {
                   // The empty catch also covers a null con, so dispose runs even when no
                   // connection was made.
                   public void windowClosing (WindowEvent e) { try {con.close();} catch (Exception e1) {} frame.dispose();}
                   });

//konstrukcija forme
  setSize(500,250);
  Fun.center(this);

  // Both patterns print whole numbers without grouping and with at least one digit, e.g. 7 shows
  // as "7" and 2024 as "2024".
  DecimalFormat f_sifpart = new DecimalFormat("#####0");
  DecimalFormat fn4       = new DecimalFormat("###0");

  w_mjesec   = new JFormattedTextField(f_sifpart);
  w_godina   = new JFormattedTextField(f_sifpart);
  
  w_kanta120  = new JFormattedTextField(fn4);
  w_kanta240  = new JFormattedTextField(fn4);
  w_kanta1100 = new JFormattedTextField(fn4);
  w_kanta750  = new JFormattedTextField(fn4);

  w_kanta120.setColumns(2);
  w_kanta240.setColumns(2);
  w_kanta1100.setColumns(2);
  w_kanta750.setColumns(2);
  
  
  sort_sifra = Fun.sredi_dugmice("Sort po šifri", "resources/images/buttons/rb.gif", true);
  sort_naziv = Fun.sredi_dugmice("po nazivu", "resources/images/buttons/rb.gif", false);
  
  // Grouping the two radio buttons keeps exactly one selected, and sort_sifra starts selected.
  ButtonGroup group = new ButtonGroup();
  group.add(sort_sifra);
  group.add(sort_naziv);

  //labele
  JLabel l_mjesec = new JLabel(Fun.Convert("Mjesec"));
  JLabel l_godina = new JLabel(Fun.Convert("Godina"));

  l_mjesec.setLabelFor(w_mjesec);
  l_godina.setLabelFor(w_godina);

  w_mjesec.setToolTipText(Fun.Convert("Mjesec"));
  w_godina.setToolTipText(Fun.Convert("Godina"));

  w_mjesec.setColumns(4);
  w_godina.setColumns(4);

  poruka = new JLabel("                                                            ");
  poruka.setForeground(Color.red);

  JPanel textControlsPane = new JPanel();
  JButton wok = new JButton( Fun.Convert("OK"));
  JButton wcancel = new JButton( Fun.Convert("Izlaz"));
  JButton whelp = new JButton( Fun.Convert("Pomoć"));
  whelp.setMnemonic(KeyEvent.VK_P);
  wcancel.setMnemonic(KeyEvent.VK_I);
  wok.setMnemonic(KeyEvent.VK_O);

// Each entry pins an edge or centre of a named component to the form or another component plus an
// offset; the names must match the keys used in textControlsPane.add below.
String[] constraints = {
  "l_mjesec.top=form.top+30",
  "l_mjesec.left=form.top+60",

  "w_mjesec.vcenter=l_mjesec.vcenter",
  "w_mjesec.left=l_mjesec.right+8",

  "l_godina.top=l_mjesec.top+40",
  "l_godina.left=l_mjesec.left",

  "w_godina.vcenter=l_godina.vcenter",
  "w_godina.left=w_mjesec.left",

  "sort_sifra.bottom=form.bottom-85",
  "sort_sifra.right=form.hcenter-10",

  "sort_naziv.bottom=form.bottom-85",
  "sort_naziv.left=form.hcenter+10",  
  
  "poruka.bottom=wcancel.top-4",
  "poruka.hcenter=form.hcenter",

  "wcancel.bottom=form.bottom-8",
  "wcancel.hcenter=form.hcenter",

  "wok.bottom=wcancel.bottom",
  "wok.top=wcancel.top",
  "wok.right=wcancel.left-4",

  "whelp.bottom=wcancel.bottom",
  "whelp.top=wcancel.top",
  "whelp.left=wcancel.right+4"};

   // The key passed with each add call is how the layout finds the constraints that belong to that
   // component.
   XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_mjesec",    l_mjesec);
    textControlsPane.add("w_mjesec",    w_mjesec);

    textControlsPane.add("l_godina",    l_godina);
    textControlsPane.add("w_godina",    w_godina);
    
    textControlsPane.add("sort_sifra",    sort_sifra);
    textControlsPane.add("sort_naziv",    sort_naziv);

    textControlsPane.add("poruka",      poruka);
    textControlsPane.add("wok",         wok);
    textControlsPane.add("whelp",         whelp);
    textControlsPane.add("wcancel",     wcancel);

    /* ----------  AKCIJE GUMBA ---------- */
 wok.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e) {

      // Clearing the message first means no earlier error stays visible after a new OK press.
      poruka.setText(Fun.Convert(""));
      if (ctrl_unos() ) {
          // The index order is what Fu02p21_1 receives: 0 to 5 and 7 are the startup parameters, 6
          // is the program name, 8 and 9 are month and year as typed, and 10 is the sort flag.
          String[] par = {"","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Fu02p21_1";

          try{
            par[7] = p_operater;
            par[8] = w_mjesec.getText();
            par[9] = w_godina.getText();
            // "1" means sort by code and "0" means sort by name; for example, leaving sort_sifra
            // selected sends "1".
            par[10] = (sort_sifra.isSelected() ? "1" : "0");
              
         final Fu02p21_1 myprg = new Fu02p21_1 (par);
    try {
                   myprg.wait(100);
    }
	catch (Exception e_er) { }
    }
    catch(Exception ex){ ex.printStackTrace(); }
      }
    }
 });

 wcancel.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e) {
      // This uses windowClosingEvent, which main assigns after the constructor returns, or creates
      // it here when no caller did; the closing listener above then disposes the frame.
      if (windowClosingEvent == null) windowClosingEvent = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
      frame.dispatchEvent(windowClosingEvent);  // close frame
    }
 });

whelp.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt){
	        // Open the help file for this program
	        String[] parms = {helpDirectory+"/"+w_prghelp+".pdf"};

	        try  { Fun.run(parms); }
	        catch (Exception e) { e.printStackTrace(); }
	      }
	     });

 this.setContentPane(textControlsPane);

 // The size is set again after the content pane is in place and the frame is recentred, so the
 // final window is 520 by 250.
 this.setSize(520,250);
 Fun.center(this);
 this.setVisible(true);

}
 /**
  * The buttons use their own anonymous listeners, so this frame-level handler does nothing.
  */
 public void actionPerformed(ActionEvent e) { }
//-------------------------------------------------------------------

  private boolean ctrl_unos(){

  // Returns true for any input, so OK always opens the next screen.
  return true;
 }
//****************************************************************************
    public static void main(String[] args) {
        try {
             Fu02p21 tf = new Fu02p21 (args);
             // Assigned after the constructor has already made the frame visible, so the cancel
             // button reuses this event rather than creating its own.
             tf.windowClosingEvent = new WindowEvent (tf, WindowEvent. WINDOW_CLOSING);
             tf.setVisible(true);
        }
        catch (Exception e) { e.printStackTrace(); System.out.println ("Error in main");
        }
    }
}
