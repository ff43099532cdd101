/*
 * Shows a Swing form for choosing a bank-code range and one of two sort options, then passes these
 * with the session parameters to Od50p33_1.main, either for a plain run or with a CSV file path.
 * The constructor reads seven positional arguments, loads settings through IniXml, opens a JDBC
 * connection and wires four buttons. The export button stores the chosen path in outFile and sets
 * bcsv, then clicks Ok, whose handler reads that flag and resets it, so the two handlers share
 * state in a fixed order. main builds one instance and calls main_1 on it, which creates and shows
 * a second frame.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The class's own actionPerformed is empty; each button gets an anonymous listener in the
 * constructor instead.
 */
public class Od50p33 extends MyJFrame implements  ActionListener {

  /**
   * Base name of the help PDF opened by the help button.
   */
  public  String w_prghelp        = "Od50p33";
  public  String helpDirectory    = "";
  public  String databaseDirectory    = "";
  public  String sNameOfPdf   = "";
  public  String acrobatpath   = "";
  public  String pdfDirectory    = "";
  public  String dbDriver      = "";
  public  String dbUrl         = "";
  public  String dbUser        = "";
  public  String dbPassword    = "";
	/**
	 * Stays null if loading the driver or connecting fails, since those exceptions are only
	 * printed.
	 */
	public  Connection    con;
    public String naziv_liste = "Rekapitulacija radnika za banku";   
 public  JFrame    frame;  
 public  String p_poduzece = "0";
 public  String p_nivo     = "0";
 public  String p_skladiste= "0";
 public  String p_trgovina = "0";
 public  String p_godina   = "0";
 public  String p_status   = "0";
 public  String p_operater = "";
 public  String w_filter   = "";
 public	 String werrmsg    = "";
 /**
  * Cleared when a run succeeds, red error text when it fails, and green text after a successful
  * export.
  */
 protected JLabel poruka	 =	new JLabel(" ");	// ispisne poruke
 /**
  * Each combo is bound to its own bank field, Cpartner to w_bankaod and Cpartnerdo to w_bankado.
  */
 public Tpartner_Combo Cpartner;
 public Tpartner_Combo Cpartnerdo;
  private JRadioButton button1;
  private JRadioButton button2;
  private JFormattedTextField w_bankaod;
  private JFormattedTextField w_bankado;
 
//--------------------------------------------------------------------------------------
    
   public Od50p33(String [] args){
   //---------------------------------
   super.setTitle(naziv_liste);  
   // args needs at least seven elements; fewer throws ArrayIndexOutOfBoundsException before any
   // component is built.
   p_poduzece = args[0];
   p_nivo     = args[1];
   p_skladiste= args[2];
   p_trgovina = args[3];
   p_godina   = args[4];
   p_status   = args[5];
   p_operater = args[6];
   try {
     IniXml.IniXml();
   } catch (Exception ep) {
         ep.printStackTrace();
   }
   // A missing key yields "N/A", so with no helpDirectory the help path becomes "N/A/Od50p33.pdf".
   helpDirectory = IniXml. opcije.get("helpDirectory","N/A");  
   databaseDirectory = IniXml. opcije.get("databaseDirectory","N/A");  
   pdfDirectory = IniXml. opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml. opcije.get("acrobatpath","N/A");  
   dbDriver   = IniXml. opcije.get("dbDriver","N/A");
   dbUrl      = IniXml. opcije.get("dbUrl","N/A");
   dbUser     = IniXml. opcije.get("dbUser","N/A");
   dbPassword = IniXml. opcije.get("dbPassword","N/A");
   
try {
    String databaseDriverName = dbDriver;
    // With dbDriver "N/A" this throws; the catch below prints it, con stays null and construction
    // continues.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection (
            dbUrl, dbUser, dbPassword);  
} catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println (sqle.getMessage());
}
// The "####" pattern formats whole numbers without grouping; setColumns(4) further down sets only
// the width, not a digit limit.
DecimalFormat f_banka   = new DecimalFormat("####");
DecimalFormat f_broj    = new DecimalFormat("######");

w_bankaod = new JFormattedTextField(f_banka);
w_bankado = new JFormattedTextField(f_banka);
Cpartner      = new   Tpartner_Combo(w_bankaod,  15, p_poduzece);
Cpartnerdo    = new   Tpartner_Combo(w_bankado,  15, p_poduzece);

// Both fields start at 0, so getText yields "0" unless the user edits them.
w_bankaod.setValue(new Integer(0));
w_bankado.setValue(new Integer(0));

button1 = new JRadioButton ("Šifri",true);
button2 = new JRadioButton ("Prezimenu",false);

JLabel  w_odLabel = new JLabel("Od obrade");
JLabel  w_doLabel = new JLabel("Do obrade");
JLabel  w_bankaodLabel = new JLabel("Od banke");
JLabel  w_bankadoLabel = new JLabel("Do banke");

w_bankaodLabel.setLabelFor(w_bankaod);
w_bankadoLabel.setLabelFor(w_bankado);

// The group keeps one button selected and the first starts selected, so the Ok handler always sets
// par[7] to "1" or "2".
ButtonGroup group2 = new ButtonGroup ( );
group2.add (button1);
group2.add (button2);

Calendar c = Calendar.getInstance();
c.add(Calendar.DATE, - 5);  

w_bankaod.setToolTipText(Fun.Convert("/u0160ifra banke od "));
w_bankado.setToolTipText(Fun.Convert("/u0160ifra banke do "));

w_bankaod.setColumns(4);
w_bankado.setColumns(4);

final     JPanel   textControlsPane = new JPanel();
final		JButton wok =	new JButton("Ok");
final		JButton wcancel =	new JButton("Clear");
final		JButton wexport =	new JButton("Export u CSV");
final		JButton whelp =	new JButton("Pomoć");
wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_O);
whelp.setMnemonic(KeyEvent.VK_H);
wexport.setMnemonic(KeyEvent.VK_E);

final JPanel  por	= new JPanel();
por.setLayout(new GridLayout());
por.setPreferredSize(new Dimension(590, 20));
// Each entry ties an edge or centre of a component to another one plus an offset, and names
// components by the keys passed to add below, so renaming one needs both places changed; the
// button row hangs from wok at form.bottom-8, with wexport's right edge on the form centre.
String[] constraints = {
     "w_bankaodLabel.top=form.top+20"
    ,"w_bankaodLabel.left=form.left+20"

    ,"w_bankaod.top=w_bankaodLabel.top"
    ,"w_bankaod.left=w_bankaodLabel.right+16 "

    ,"Cpartner.vcenter=w_bankaod.vcenter"
    ,"Cpartner.left=w_bankaod.right+20"

    ,"w_bankadoLabel.top=w_bankaodLabel.bottom+16"
    ,"w_bankadoLabel.left=w_bankaodLabel.left"

    ,"w_bankado.top=w_bankadoLabel.top"
    ,"w_bankado.left=w_bankadoLabel.right+16"

    ,"Cpartnerdo.vcenter=w_bankado.vcenter"
    ,"Cpartnerdo.left=w_bankado.right+20"

    ,"button2.top=w_bankadoLabel.bottom+16"
    ,"button2.hcenter=form.hcenter"
  
    ,"button1.vcenter=button2.vcenter"
    ,"button1.right=button2.left-20"


    ,"por.bottom=wcancel.top-4"
    ,"por.hcenter=form.hcenter"

,"wok.bottom=form.bottom-8"
,"wok.right=wexport.left-4"

    ,"wexport.bottom=wcancel.bottom"
    ,"wexport.top=wcancel.top"
    ,"wexport.right=form.hcenter"

    ,"wcancel.bottom=wok.bottom"
    ,"wcancel.top=wok.top"
    ,"wcancel.left=wexport.right+4"

    ,"whelp.bottom=wcancel.bottom"
    ,"whelp.top=wcancel.top"
    ,"whelp.left=wcancel.right+4"

};

XmFormLayout mfm = new XmFormLayout(constraints);
mfm.setDebug(false); 
textControlsPane.setLayout(mfm);
textControlsPane.setPreferredSize(new Dimension(300,300));

textControlsPane.add("w_bankaodLabel"  , w_bankaodLabel);

textControlsPane.add("w_bankaod"   , w_bankaod);
textControlsPane.add("Cpartner", Cpartner);

textControlsPane.add("w_bankadoLabel"  , w_bankadoLabel);

textControlsPane.add("w_bankado"   , w_bankado);
textControlsPane.add("Cpartnerdo", Cpartnerdo);

textControlsPane.add("button1", button1);
textControlsPane.add("button2", button2);

textControlsPane.add("por", por);

textControlsPane.add("wcancel", wcancel);
textControlsPane.add("wexport", wexport);

textControlsPane.add("whelp", whelp);
textControlsPane.add("wok", wok);
setContentPane(textControlsPane);


wok.addActionListener(new ActionListener(){

  public void actionPerformed(ActionEvent e) {
				// Fourteen slots; indices 11 to 13 are never filled and stay empty.
				String[] par = {"","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Od50p33_1";
		  try {
              // Overwrites the value set just above, so par[6] carries the operator.
              par[6]=p_operater;
			  if (button1.isSelected() == true) {
			   par[7]="1"; }
			  if ( button2.isSelected() == true) {
			   par[7]="2"; }
				// getText reads the displayed text, so an edit that has not been committed still
				// reaches par[8] and par[9].
				par[8]=w_bankaod.getText();
				par[9]=w_bankado.getText();
				// bcsv is set only by the export handler and reset right after, so a later plain
				// Ok press passes an empty path.
				if (bcsv == true){
				par[10]=outFile;}
				else
				par[10]="";
				bcsv =false;
				                  Od50p33_1 myprg = new Od50p33_1();
				                  // Runs on the event thread, so the form stays blocked until the
				                  // report call returns.
				                  myprg.main(par);

				// poruka
				  					poruka.setForeground(Color.red);
				  					// An empty message marks success; the export handler checks
				  					// exactly this after doClick.
				  					poruka.setText("");
				  		   }
				  		  catch (Exception ep) { ep.printStackTrace();
				  		    poruka.setForeground(Color.red);
				  		    poruka.setText(Fun.Convert("Gre{ka: ") + ep.getMessage()); }	
   }});
    
   //  export u CSV
  wexport.addActionListener(new ActionListener(){
  public void actionPerformed(ActionEvent e) {
            FileDialog saveFile = new FileDialog(
            frame, Fun.Convert("Rekapitulacija plaća na disketu"), FileDialog.SAVE);
			Date curr = new Date(); 
          saveFile.setDirectory("c:\\");
          // Default name is "rkp_" plus day, month and two-digit year, then ".csv".
          saveFile.setFile("rkp_"+Fun.FormatDate(curr, "ddMMyy")+".csv");
          // FileDialog is modal, so this call blocks until the user confirms or cancels.
          saveFile.setVisible(true);
          saveFile.setVisible(false);   
          
         // getFile is null on cancel; then nothing runs and bcsv stays false.
         if(saveFile.getFile() == null ) return;       
        
              // Both fields must be set before doClick, because the Ok handler reads them
              // synchronously.
              outFile = saveFile.getDirectory()+saveFile.getFile();
	          bcsv=true;
				wok.doClick();
				// Shown after doClick returns; exceptions inside the Ok handler are caught there
				// and leave an error text, so this text appears only if the run succeeded.
				if (poruka.getText().length() == 0) {
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				}
         }  
        });
    //     clear
  wcancel.addActionListener(new ActionListener(){
  public void actionPerformed(ActionEvent e) {
  }});
 
 //         Help - a
 whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
           // Single-element argument array for Fun.run: the help directory, a slash, then
           // "Od50p33.pdf".
           String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try { Fun.run(ppp);}
			catch (Exception e) {   e.printStackTrace(); }  		
     }
 }); 

}// konstruktor

/**
 * Returns the highest brobrad in tparmobr for one company, or 0 when the query throws or yields no
 * row.
 */
private int GetBroj(String w_poduzece){
int res=0;
try {
  String sql = " select max(brobrad)"+
         "    from  tparmobr"+
         "  where poduzece = "+w_poduzece;
  Statement stmt_read =  con.createStatement();
  ResultSet rs  =  stmt_read.executeQuery(sql);
  // An aggregate with no GROUP BY returns one row even for no matches; how a NULL maximum turns
  // into an int depends on Fun.myGetInt.
  if (rs.next()) {
       res	= Fun.myGetInt(rs, 1); 
  }
  rs.close();
  stmt_read.close();
  
} catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println (sqle.getMessage());
}
return res;
}


   public void actionPerformed(ActionEvent e) {
   }
//---------------------------------------------------------
public void main_1(String[] args) {

   // Repeats the constructor's argument, settings and connection setup on this instance.
   p_poduzece = args[0];
   p_nivo     = args[1];
   p_skladiste= args[2];
   p_trgovina = args[3];
   p_godina   = args[4];
   p_status   = args[5];
   p_operater = args[6];
   JFrame.setDefaultLookAndFeelDecorated(true);

   try {
     IniXml.IniXml();
   } catch (Exception ep) {
         ep.printStackTrace();
   }
   helpDirectory = IniXml. opcije.get("helpDirectory","N/A");  
   databaseDirectory = IniXml. opcije.get("databaseDirectory","N/A");  
   pdfDirectory = IniXml. opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml. opcije.get("acrobatpath","N/A");    

   dbDriver   = IniXml. opcije.get("dbDriver","N/A");
   dbUrl      = IniXml. opcije.get("dbUrl","N/A");
   dbUser     = IniXml. opcije.get("dbUser","N/A");
   dbPassword = IniXml. opcije.get("dbPassword","N/A");
   // No separator is added, so pdfDirectory must end with one for the path to land inside it.
   sNameOfPdf = pdfDirectory  + naziv_liste+".pdf";
	

try {
    
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection (
            dbUrl, dbUser, dbPassword);  
	
} catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println (sqle.getMessage());
}
  //     close
  frame = new Od50p33(args);
    /*  patch za zatvaranje konekcije */
    frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
       try {
                  con.close();}
	   	     catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println (sqle.getMessage());
				
        }
    }
  });

	// An explicit size that takes precedence over the panel's 300x300 preferred size.
	frame.setSize(500, 220);
	Fun.center(frame);
	frame.setVisible(true);
}


/**
 * Builds one instance, whose frame is never shown, then main_1 creates the visible one.
 */
public static void main(String[] args) {
   Od50p33 m= new Od50p33(args) ;
   m.main_1(args);}
   
  /**
   * Shared by the export and Ok handlers: export sets both, Ok reads them and clears bcsv.
   */
  boolean bcsv = false;
  String outFile ="";

} // class Od50p33
