/*
 * Collects a from/to date range and a "wrong dates only" flag. When Autorizacija.K_Autorizacija
 * approves the operator for program code Po30p03, it hands these values, together with the session
 * parameters, to Ft11p01_6.main in one string array. The constructor reads the launch arguments
 * and IniXml options, including the dateFormat pattern that both date fields use to parse and
 * display. The print handler fills the array in a fixed order: authorization slots first, then the
 * report slots, which reuse slot 6.
 */
package hr.obradex.ft.ft11p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * All setup happens in the constructor; the only input state is held in the two date fields and
 * the checkbox.
 */
public class Ft11p01_5 extends MyJFrame {
  
  /**
   * The trailing space is kept in the help file name: helpDirectory "nema" gives "nema/Ft11p01_5
   * .pdf".
   */
  public  String   w_prghelp = "Ft11p01_5 ";
  /**
   * Read from IniXml options with "nema" as the default; only helpDirectory is used after the
   * constructor.
   */
  public  String   helpDirectory = "";
  public  String   databaseDirectory = "";
  public  String   sNameOfPdf = "";
  public  String   acrobatpath = "";   
  public  String   pdfDirectory = "";
  
  /**
   * Used only in the constructor, to open a direct connection before con is replaced.
   */
  public  String   dbDriver   = "";
  public  String   dbUrl      = "";
  public  String   dbUser     = "";
  public  String   dbPassword = "";
  
  /**
   * Pattern shared by both date fields; it also decides the text sent as the date range.
   */
  public  String   dateFormat = "";

  /**
   * Replaced by IniXml.getConnection in the constructor and again on each print press.
   */
  public  Connection con;
  
  /**
   * Session values from args positions 0 to 6, copied into the first slots of the print arguments.
   */
  public  String  p_poduzece = "0";
  public  String  p_nivo     = "0";
  public  String  p_skladiste= "0";
  public  String  p_trgovina = "0";
  public  String  p_godina   = "0";
  public  String  p_status   = "0";
  public  String  p_operater = "";
  public  String  p_naslov = "";
  public  String  p_grupa = "";
  public  int     p_sifpart = 0;
  public  int     p_sifsp = 0;
  public  int     p_usluga = 0;
  public  int     p_param = 0;

  /**
   * Their text and state become slots 7, 8 and 9 of the print arguments.
   */
  public JFormattedTextField  w_datumod;
  public JFormattedTextField  w_datumdo;
  public JCheckBox b_pogresni;
  
  JLabel poruka;
  
  /**
   * Alias of this for the anonymous listeners.
   */
  Ft11p01_5 frame;

  String    werrmsg = "";
        
  /**
   * args needs at least seven entries; with fewer, indexing throws before the frame is built.
   */
  public Ft11p01_5(String[] args) {

    super.setTitle("Rođendani");
    frame = this;
    setSize(450, 200);
    Fun.center(this);

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    
	// incijaliziraj opcije programa
	try {
	    IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}

    helpDirectory     = IniXml.opcije.get("helpDirectory", "nema");      
    databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","nema");
    acrobatpath       = IniXml.opcije.get("acrobatpath","nema");
    // Falls back to dd/MM/yyyy when the option is missing.
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	    
	try
	{
		String databaseDriverName = dbDriver;
		
	  // A direct connection is tried first with the configured driver and credentials; the lines
	  // below then close it and replace con with the IniXml connection.
	  Class.forName(databaseDriverName).newInstance();
	
	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	} catch(Exception sqle)	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	// If loading the driver or connecting failed, con is still null, so the close is skipped and
	// the IniXml connection is used all the same.
	if (con != null) {
	  try { con.close(); } catch (Exception ce) { ce.printStackTrace(); }
	}
	con = IniXml.getConnection();

    addWindowListener(new WindowAdapter() {
        // Nothing runs on closing; Izlaz hides the window itself before sending the event.
        public void windowClosing(WindowEvent e) {}
    });
    
    // Both fields start at the current date and show it in dateFormat.
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    w_datumod.setToolTipText("Od datuma za koji listamo");
    w_datumod.setColumns(7);

    JLabel l_datumdo = new JLabel("Do ");

    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new Date());
    w_datumdo.setToolTipText("Do datuma za koji listamo");
    w_datumdo.setColumns(7);

    JLabel l_datumod = new JLabel("Od datuma");

    // Unchecked by default, so the print gets "0" in slot 9 unless the user ticks it.
    b_pogresni = new JCheckBox();
    b_pogresni.setSelected(false);
    JLabel bl_pogresni = new JLabel(Fun.Convert("Štampaj samo pogrešne."));
    b_pogresni.setToolTipText(Fun.Convert("Štampati samo partnere koji imaju pogrešan datum"));

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
        
    JPanel textControlsPane = new JPanel();

    JButton wok      = new JButton("Štampa");  
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

    	  poruka.setText(" ");

    	  String[] par = { "","","","","","","","","" ,"", "", "" ,"", "", "" ,"", "", "", "" ,"", "", "", "" ,"", "", "","","" };

    	  par[0] = p_poduzece;
    	  par[1] = p_nivo;
    	  par[2] = p_skladiste;
    	  par[3] = p_trgovina;
    	  par[4] = p_godina;
    	  par[5] = p_status;
    	  par[6] = "Po30p03";    	// sifra programa po kojem u tablici postoje autorizacije
    	  // Slot 10 keeps the operator, and it is still set when the same array goes on to
    	  // Ft11p01_6.
    	  par[10] = p_operater;

    	  con = IniXml.getConnection();
    	  // Slot 6 holds the program code only until this check; the block below overwrites it
    	  // with the operator, so the check has to come first.
    	  if (Autorizacija.K_Autorizacija(par)) {
    		   	   
    		  try {

    		  par[6] = p_operater;
    		  // The dates are sent as displayed text in dateFormat, for example dd/MM/yyyy text by
    		  // default, rather than as Date values.
    		  par[7] = w_datumod.getText();    		  
    		  par[8] = w_datumdo.getText();
    		  // "1" asks for only the entries with a wrong date; otherwise "0" is sent.
    		  if (b_pogresni.isSelected()) {
    			  par[9] = "1";
    		  }
    		  else {
    			  par[9] = "0";
    		  }

    		  // Ft11p01_6 receives the whole array; any exception it throws is printed and this
    		  // window stays open.
    		  Ft11p01_6 myprg  = new Ft11p01_6();
    		  myprg.main(par);

    		  poruka.setForeground(Color.red);
    		  poruka.setText(Fun.Convert(""));
    		  }
    		  catch (Exception ep) {
    			  ep.printStackTrace();
    		  }
    		  
    	  }
    	  else {
			  // A refused authorization shows Fun.Greska over this frame and starts nothing.
			  Fun.Greska(frame);
    	  }

      } // end actionPerformed()
    });
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  // clear_data changes nothing, so Clear leaves the dates and the checkbox as they are.
    	  clear_data();
      }
    });
    
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Hides the window and then sends WINDOW_CLOSING, deferred with invokeLater until the
        // click handling ends.
        Runnable doRun = new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        };
        
        SwingUtilities.invokeLater(doRun); 
      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
    	  String[] ppp = new String[] {helpDirectory+"/"+w_prghelp+".pdf"};
    	  try {
    	   Fun.run(ppp);}
    	  catch (Exception e) {
    		  e.printStackTrace();
    	  }
      }
    });
    
    // Each time the window regains focus, for example when the user switches back to it, the
    // cursor goes to the "Do" date field.
    addWindowFocusListener(new WindowFocusListener(){
        public void windowLostFocus(WindowEvent ev){
        }
        public void windowGainedFocus(WindowEvent e) {
      		Fun.MyDebug("dobio fokusss main window-");
      		w_datumdo.requestFocus();
          }
      });
    

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    
    por.add(poruka);
    por.setPreferredSize(new Dimension (590,20));

    
    // Names refer to the keys used in add below. The two date pairs share a row 30 px below the
    // top, the checkbox row sits 10 px under it, and the four buttons run left to right from 50 px
    // in, 20 px apart.
    String constraints[] = {

    		  "l_datumod.top=form.top+30", "l_datumod.left=form.left+50",
    		  "w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20", 

    		  "l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20",
    		  "w_datumdo.top=l_datumdo.top", "w_datumdo.left=l_datumdo.right+40",
    		  
    		  "bl_pogresni.top=l_datumod.bottom+10", "bl_pogresni.left=form.left+50",
    		  "b_pogresni.top=bl_pogresni.top", "b_pogresni.left=bl_pogresni.right+20",

    		  "por.bottom=wcancel.top-4","por.hcenter=form.hcenter", 

    		  "wok.bottom=form.bottom-8", "wok.left=form.left+50",
    		  "wcancel.bottom=wok.bottom","wcancel.top=wok.top", "wcancel.left=wok.right+20",
    		  "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top", "wizlaz.left=wcancel.right+20",
    		  "whelp.bottom=wok.bottom","whelp.top=wok.top", "whelp.left=wizlaz.right+20" 

    		};
    
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension (300,300));

    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    
    textControlsPane.add("bl_pogresni", bl_pogresni);
    textControlsPane.add("b_pogresni", b_pogresni);
 
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
    
  }
  
  /**
   * Returns true without touching any control.
   */
  private boolean clear_data() {

	  
	  return true;
	  
  } // end clear_data()	
  
  /**
   * Returns true for any input.
   */
  private boolean ctrl_flds() {

    return true;
    
  } // end ctrl_flds()
  
  /**
   * Creates the frame from the session arguments and shows it; this method takes no parent window.
   */
  public static void main(String[] args) {
	  Ft11p01_5 frm = new Ft11p01_5(args);
	  frm.setVisible(true);
  }
  
} // end Ft11p01_5
