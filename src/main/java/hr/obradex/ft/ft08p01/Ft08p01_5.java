/*
 * Shows a Swing form that collects report filters (a partner code range, a service or device code
 * range, a membership code, a one-character type and sort choices) and passes them as a string
 * array to Ft08p01_6.main. The constructor copies the seven start-up arguments into the p_ fields,
 * loads options through IniXml and takes its connection from IniXml.getConnection(). It then
 * builds each code field with a lookup combo bound to it and places every component by name with
 * XmFormLayout. The OK handler first asks Autorizacija.K_Autorizacija; only when that returns true
 * does it fill the filter slots and start the next program, otherwise it calls Fun.Greska.
 */
package hr.obradex.ft.ft08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft08p01_5 extends MyJFrame {
	public String w_prghelp = "Ft08p01_5";
	public String helpDirectory = "";
	public String databaseDirectory = ""; 
	public String sNameOfPdf = ""; 
	public String acrobatpath = "";	
	public String pdfDirectory = "";
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	public String dateFormat = ""; 
	public Connection con;
	
	/**
	 * These defaults are replaced in the constructor by args[0] to args[6]; the OK handler copies
	 * them into slots 0 to 5 and 10 of the parameter array.
	 */
	public String p_poduzece = "0";
	public String p_nivo ="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater = "";
	public String p_naslov="";
	public String p_grupa="";
	int w_tvrtka=0;
	
    /**
     * The OK handler reads these fields with getText, so the next program receives the displayed
     * text, not the committed value.
     */
    public  JFormattedTextField w_sifpartod,w_sifpartdo,w_sifspod,w_sifspdo,w_clanovi, w_tip; 
    public  Tpartner_Combo Csifpartod,Csifpartdo;
    public  F_Tsprave_Combo Csifspod,Csifspdo;
    public JCheckBox b_sifra,b_ime,b_sprava;
    JLabel poruka;
    Ft08p01_5 frame;
    String werrmsg="";
 
  /**
   * args needs at least seven entries, or indexing throws ArrayIndexOutOfBoundsException.
   * p_poduzece must also parse as an int at the service combos, or Integer.parseInt throws
   * NumberFormatException.
   */
  public Ft08p01_5(String args[]){	
 
   super.setTitle("Spisak korisnika po preferencama");
   frame = this;
   setSize(900, 300);
   Fun.center(this);
    
    p_poduzece = args[0];
	p_nivo=args[1];
	p_skladiste=args[2];
	p_trgovina=args[3];
	p_godina=args[4];
	p_status=args[5];
	p_operater=args[6];
   

	// A failure while loading options is only printed, and the opcije lookups below still run.
	try {
			IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	
    // Missing keys fall back to "nema" or "N/A"; the help button builds its PDF path from
    // helpDirectory even when it is "nema".
    helpDirectory = IniXml.opcije.get("helpDirectory","nema");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","nema"); 
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
	acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl      = IniXml.opcije.get("dbUrl", 	"N/A");
    dbUser     = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    
      // Open the database connection
    try {
      String databaseDriverName = dbDriver;
      // A driver or connection failure is printed and leaves con null, which the null check below
      // allows for.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The connection opened just above is closed and replaced here, so the DriverManager
    // connection is never used from this field. The OK handler fetches IniXml.getConnection()
    // again before each run.
    if (con != null) {
      try { con.close(); } catch (Exception ce) { ce.printStackTrace(); }
    }
    con =IniXml.getConnection() ;
    addWindowListener(new WindowAdapter() {
    	public void windowClosing(WindowEvent e) {
    	}
    });
   
    
    //Za w_sifpartod   
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    w_sifpartod = new JFormattedTextField(f_sifpart);
    w_sifpartod.setValue(new Integer(0));
	w_sifpartod.setHorizontalAlignment(SwingConstants.RIGHT);
	JLabel l_sifpartod = new JLabel(Fun.Convert("Od korisnik-a"));
	w_sifpartod.setToolTipText(Fun.Convert("korisnik od kojeg listamo"));
	w_sifpartod.setColumns(5);
	Csifpartod  = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
	// The starting partner is set to 1 after the combo is built, replacing the earlier 0. With the
	// end value of 999999 set below, the default range spans codes 1 to 999999.
	w_sifpartod.setValue(new Integer(1));
	Csifpartod.setToolTipText(Fun.Convert("Izaberi korisnika za do kojeg listamo !"));
	
    //Za w_sifpartdo
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    w_sifpartdo.setValue(new Integer(0));
	w_sifpartdo.setHorizontalAlignment(SwingConstants.RIGHT);
	JLabel l_sifpartdo = new JLabel(Fun.Convert("Do"));
	w_sifpartdo.setToolTipText(Fun.Convert("korisnik do kojeg listamo"));
	w_sifpartdo.setColumns(5);
	Csifpartdo  = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
	w_sifpartdo.setValue(new Integer(999999));
	Csifpartdo.setToolTipText(Fun.Convert("Izaberi korisnika do kojeg listamo !"));
	
    
	DecimalFormat f_sifspod = new DecimalFormat("#####0");
    w_sifspod = new JFormattedTextField(f_sifspod);
    // The service range defaults to 0 through 9999, set on the two fields here and below.
    w_sifspod.setValue(new Integer(0));
	w_sifspod.setHorizontalAlignment(SwingConstants.RIGHT);
	JLabel l_sifspod = new JLabel("Od uslugae");
	l_sifspod.setLabelFor(w_sifspod);
	w_sifspod.setToolTipText("Usluga ili sprava za koju listamo");
	w_sifspod.setColumns(5);
	// The combo is bound to w_sifspod, and p_poduzece is parsed to an int here.
	Csifspod  = new F_Tsprave_Combo(w_sifspod,15,Integer.parseInt(p_poduzece));
    	
	DecimalFormat f_sifspdo = new DecimalFormat("#####0");
    w_sifspdo = new JFormattedTextField(f_sifspdo);
    w_sifspdo.setValue(new Integer(9999));
	w_sifspdo.setHorizontalAlignment(SwingConstants.RIGHT);
	JLabel l_sifspdo = new JLabel("Do");
	l_sifspdo.setLabelFor(w_sifspod);
	w_sifspdo.setToolTipText("Usluga ili sprava za koju listamo");
	w_sifspdo.setColumns(5);
	Csifspdo  = new F_Tsprave_Combo(w_sifspdo,15,Integer.parseInt(p_poduzece));
	
	// The "#0" pattern allows any whole number, while the label beside it offers 0, 1 or 3 as the
	// meaningful codes.
	DecimalFormat f_clanovi = new DecimalFormat("#0");
	w_clanovi = new JFormattedTextField(f_clanovi);
	w_clanovi.setValue(new Integer(0));
	w_clanovi.setHorizontalAlignment(SwingConstants.RIGHT);
	JLabel l_clanovi = new JLabel("Članovi");
	JLabel l_clanovi1 = new JLabel("0-Svi, 1-Članovi, 3-Nisu članovi");
	l_clanovi.setLabelFor(w_sifspod);
	w_clanovi.setToolTipText("Da li je korisnik član");
	w_clanovi.setColumns(2);
	
	
	MaskFormatter f_tip = null;
	try {
		// The "*" mask accepts exactly one character of any kind for the type filter.
		f_tip = new MaskFormatter("*");
	} catch (ParseException e1) {
	}
    w_tip = new JFormattedTextField(f_tip);
    // The single space is the starting text, so par[13] is " " unless the user types a character.
    w_tip.setValue(new String(" "));
	w_tip.setHorizontalAlignment(SwingConstants.RIGHT);
	JLabel l_tip = new JLabel("Tip korisnika");
	w_tip.setToolTipText("Tip partnera iz partnera");
	w_tip.setColumns(1);
	
	b_sifra = new JCheckBox();
	b_ime = new JCheckBox();
	b_sprava = new JCheckBox();
	// Sort by partner code is preselected, so by default the order clause contains t5.sifpart.
	b_sifra.setSelected(true);
	JLabel bl_sifra = new JLabel(Fun.Convert("Sort po šifri korisnika  "));
	JLabel bl_ime = new JLabel(Fun.Convert("Sort po nazivu korisnika  "));
	JLabel bl_sprava = new JLabel(Fun.Convert("Sort po šifri usluga  "));
	b_sifra.setToolTipText(Fun.Convert("Da li da sortira po šifri korisnika"));
	b_ime.setToolTipText(Fun.Convert("Da li da sortira po nazivu korisnika"));
	b_sprava.setToolTipText(Fun.Convert("Da li da sortira po šifri usluga"));
	
	poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    
    JPanel     textControlsPane = new JPanel();
	JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    // Runs on each click. It re-checks authorization, rebuilds the parameter array from the
    // current field contents and starts Ft08p01_6 synchronously on the event thread.
    wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        
      poruka.setText(" "); 
	  // The array has enough empty slots for indexes 0 to 13; any slot not set below stays an
	  // empty string.
	  String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      
	  par[0] = p_poduzece;
	  par[1] = p_nivo;
	  par[2] = p_skladiste;
	  par[3] = p_trgovina;
	  par[4] = p_godina;
	  par[5] = p_status;
	  // Slots 6 and 10 carry the program id and the operator for the authorization check. They
	  // must be set before K_Autorizacija runs, because the success branch overwrites them with
	  // the operator and the service end code.
	  par[6]= "Po30p03";
	  par[10]=p_operater;
	  
	  // The shared connection is fetched again from IniXml on every click.
	  con = IniXml.getConnection();
	  if(Autorizacija.K_Autorizacija(par)) {
		  try {
			
			 par[6]= p_operater;
			 par[7]= w_sifpartod.getText();
			 par[8]= w_sifpartdo.getText();
			 par[9]= w_sifspod.getText();
			 par[10]= w_sifspdo.getText();
			 par[11]= w_clanovi.getText();
			 
			// sort po: ispunjen aktivni check box
			String w_order ="";
			if (b_sifra.isSelected()) {
				if (w_order.trim().compareTo("")!=0) 	w_order = w_order + ", t5.sifpart"; 
				else w_order = w_order + " t5.sifpart"; 
				
			}
			if (b_ime.isSelected()) {
				if (w_order.trim().compareTo("")!=0) 	w_order = w_order + ",t5.nazpart1"; 
				else w_order = w_order + " t5.nazpart1"; 
		    }
			if (b_sprava.isSelected()) {
				 if (w_order.trim().compareTo("")!=0) {} 
			}
			
			// With no box checked the clause stays empty, so par[12] is "" and no order by text is
			// passed.
			if (w_order.trim().compareTo("")!=0) 	  w_order = "order by "+ w_order;
			par[12]= w_order;
			par[13]= w_tip.getText();
			
			// The next program's main is called in the same JVM with the full array; any exception
			// it throws is caught below and only printed.
			Ft08p01_6 myprg = new Ft08p01_6();
		    myprg.main(par);
		 
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(""));
		    
		 } catch(Exception ep){
		    ep.printStackTrace();
		 }
	  
	  } else { Fun.Greska(frame); }
      }
    });//akcija button w_ok
    
    wcancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
    	  clear_data();  
    	  return;
      }
    });//akcija button w_cancel
    
    wizlaz.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        
        // Hiding and then dispatching WINDOW_CLOSING is deferred with invokeLater, so it runs
        // after the current button event finishes. Window listeners and the frame's close
        // operation then handle the close as they would for the title-bar button.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
		    frame.setVisible(false);
		    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		  }
		});
	  }
    });//akcija button Izlaz
    
    
	whelp.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent A) {
        	// The help file is a PDF named after w_prghelp; with the default option the path
        	// becomes "nema/Ft08p01_5.pdf". Fun.run receives it as a one-element array, and
        	// failures are printed.
        	String[] ppp = new String[] {helpDirectory+ "/" +w_prghelp+".pdf" };
       		try { 
        		   Fun.run(ppp);
        	} catch (Exception e){
        		e.printStackTrace();
        	}
        }
     }); 

    
    
    // This panel holds the message label and is placed just above the Clear button and centred on
    // the form.
    JPanel   por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590, 20));
    
     // Every name in these rules must match a name given to textControlsPane.add below. Rows stack
     // 10 pixels apart from the partner row at the top. The buttons are anchored around the form's
     // centre: Clear ends 2 pixels left of centre, OK sits to its left, and Izlaz and the help
     // button follow to its right with 4-pixel gaps.
     String[] constraints = {

    	//1. kolona Partner od    
    	"l_sifpartod.top=form.top+20", //lat.top repozicioniranje unutar forma
   		"l_sifpartod.left=form.left+20",
   		"w_sifpartod.top=l_sifpartod.top", //edit box
   	 	"w_sifpartod.left=l_sifpartod.right+40", 	
   		"Csifpartod.top=w_sifpartod.top",	//combo box
   		"Csifpartod.left=w_sifpartod.right+20",
   		"Csifpartod.right=Csifpartod.left+250",
   		
   		//2. kolona Partner do
   		"l_sifpartdo.top=l_sifpartod.top", //lat.top repozicioniranje unutar forma
   		"l_sifpartdo.left=Csifpartod.right+40",
   		"w_sifpartdo.top=l_sifpartdo.top", //edit box
   	 	"w_sifpartdo.left=l_sifpartdo.right+20", 	
   		"Csifpartdo.top=l_sifpartdo.top",	//combo box
   		"Csifpartdo.left=w_sifpartdo.right+20",
   		"Csifpartdo.right=Csifpartdo.left+250",
   		
   		//3. red sifra usluge
   		"l_sifspod.top=l_sifpartod.bottom+10", //lat.top repozicioniranje unutar forma
   		"l_sifspod.left=form.left+20",
   		"w_sifspod.top=l_sifspod.top", //edit box
   	 	"w_sifspod.left=w_sifpartod.left", 	
   		"Csifspod.top=l_sifspod.top",	//combo box
   		"Csifspod.left=Csifpartod.left",
   		"Csifspod.right=Csifspod.left+250",
   		

   		"l_sifspdo.top=l_sifspod.top",
   		"l_sifspdo.left=l_sifpartdo.left",
   		"w_sifspdo.top=l_sifspod.top", //edit box
   	 	"w_sifspdo.left=w_sifpartdo.left", 	
   		"Csifspdo.top=l_sifspod.top",	//combo box
   		"Csifspdo.left=Csifpartdo.left",
   		"Csifspdo.right=Csifspdo.left+250",

   		
   	
   		"l_clanovi.top=l_sifspod.bottom+10", //lat.top repozicioniranje unutar forma
   		"l_clanovi.left=form.left+20",
		"w_clanovi.top=l_clanovi.top",
		"w_clanovi.left=w_sifpartod.left",
		"l_clanovi1.top=l_clanovi.top",
   	 	"l_clanovi1.left=Csifpartod.left", 	
   	
   	 	
		"l_tip.top=l_clanovi.bottom+10", 	
		"l_tip.left=form.left+20",
		"w_tip.top=l_tip.top",	
		"w_tip.left=w_sifpartod.left",

		
		// 1. Sort po šifri korisnika
		"bl_sifra.top=l_tip.bottom+10", //lat.top repozicioniranje unutar forma
   		"bl_sifra.left=form.left+20",
   		"b_sifra.top=bl_sifra.top",
   	 	"b_sifra.left=bl_sifra.right+30", 	
   		
   	 	// 2. Sort po nazivu korisnika
   		"bl_ime.top=bl_sifra.bottom+10", //lat.top repozicioniranje unutar forma
   		"bl_ime.left=form.left+20",
   		"b_ime.top=bl_ime.top",
   		"b_ime.left=b_sifra.left", 	
   		
   		// 3. Sort po šifri usluga
   		"bl_sprava.top=bl_ime.bottom+10", //lat.top repozicioniranje unutar forma
   		"bl_sprava.left=form.left+20",
   		"b_sprava.top=bl_sprava.top",
   		"b_sprava.left=b_sifra.left", 
   		
   		
   		"por.bottom=wcancel.top-4",
   		"por.hcenter=form.hcenter",
   		
   		//donji dio od forme
   		"wok.bottom=form.bottom-8",
   		"wok.right=wcancel.left-4",
   		
   		"wcancel.bottom=wok.bottom",
   		"wcancel.top=wok.top",
   		"wcancel.right=form.hcenter-2",
   		
   		"wizlaz.bottom=wok.bottom",
   		"wizlaz.top=wok.top",
   		"wizlaz.left=wcancel.right+4",
   		
   		"whelp.bottom=wok.bottom",
   		"whelp.top=wok.top",
   		"whelp.left=wizlaz.right+4"
   	};
    
    // Debug output of the layout is turned off; the constraint strings above fully determine
    // positions.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false); 
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    
    // Components are registered under the same names the constraint strings use, which is how the
    // layout connects each rule to its component.
    textControlsPane.add("l_sifpartod",l_sifpartod);
    textControlsPane.add("w_sifpartod",w_sifpartod);
    textControlsPane.add("Csifpartod",Csifpartod);
    
    textControlsPane.add("l_sifpartdo",l_sifpartdo);
    textControlsPane.add("w_sifpartdo",w_sifpartdo);
    textControlsPane.add("Csifpartdo",Csifpartdo);

    textControlsPane.add("l_sifspod",l_sifspod);
    textControlsPane.add("w_sifspod",w_sifspod);
    textControlsPane.add("Csifspod",Csifspod);
    
    textControlsPane.add("l_sifspdo",l_sifspdo);
    textControlsPane.add("w_sifspdo",w_sifspdo);
    textControlsPane.add("Csifspdo",Csifspdo);
    

    textControlsPane.add("l_clanovi",l_clanovi);
    textControlsPane.add("w_clanovi",w_clanovi);
    textControlsPane.add("l_clanovi1",l_clanovi1);
    
    
    textControlsPane.add("l_tip",l_tip);
    textControlsPane.add("w_tip",w_tip);

    //Sort po
    textControlsPane.add("bl_sifra",bl_sifra);
    textControlsPane.add("b_sifra",b_sifra);
    textControlsPane.add("bl_ime",bl_ime);
    textControlsPane.add("b_ime",b_ime);
    textControlsPane.add("bl_sprava",bl_sprava);
    textControlsPane.add("b_sprava",b_sprava);
    
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    
    setContentPane(textControlsPane);
}

private boolean clear_data(){
	
	  return true;
} 

private boolean ctrl_flds(){
	
	  return true;
} 

/**
 * The start-up arguments are forwarded unchanged to the constructor, so the same seven-entry
 * requirement applies here.
 */
public static void main(String args[]) {
		Ft08p01_5 frm = new Ft08p01_5(args);
	    frm.setVisible(true);
}
} //public class
