/*
 * Builds and shows a parameter form for report 31: it reads settings through IniXml, opens a JDBC
 * connection, and pre-fills a date range and a warehouse range. When OK is pressed, the field
 * texts and the launch parameters are packed into a 20-slot string array and passed to
 * Vt31p01_10.main. The export button first asks for a file path, sets outFile and bcsv, then
 * clicks OK itself, so that run receives the path in slot 12. bcsv is cleared after every OK run,
 * so only the run triggered by export carries a path. main builds the frame from at least eight
 * command-line arguments and shows it.
 */
package hr.obradex.vt.Vt31p01;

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
 * Swing frame holding the report parameters; its input fields are public and are read as text when
 * a run starts.
 */
public class Vt31p01_1 extends MyJFrame
{
	//-- Informacije koje se citaju iz ulazne INI datoteke --------
	public String w_prghelp = "Vt31p01_1";
	/**
	 * Filled from the INI options in the constructor; each falls back to "N/A" when its key is
	 * absent.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	//-- Konekcija na bazu ----------------------------------------
	public Connection con;   
    /**
     * Pattern shared by both date fields, so the date text handed to the report follows it;
     * defaults to dd/MM/yyyy.
     */
    public String dateFormat="";
	//-- Pripravak za parametre koji se salju iz glavnog izbornika --
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    public String p_sifra ="";
    //------------------------------------------------------------
	JLabel poruka;
	/**
	 * Self reference used inside the anonymous listeners, where this would mean the listener
	 * object.
	 */
	Vt31p01_1 frame;
    String werrmsg="";
    //------------------------------------------------------------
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
	
	//-- export
	boolean bcsv = false;
	String outFile = "";
	
	//========== KONSTRUKTOR ==========================================
	//=================================================================
    //
	public Vt31p01_1(String[] args)
    {
		
    //-- Naslov programa
      super.setTitle("31 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA SVINJA");
		
      // Must be set before any listener runs, since the exit and export handlers use frame.
      frame=this;
      
      // args must hold at least eight entries or this block throws ArrayIndexOutOfBoundsException
      // before the window exists.
      p_poduzece = args[0];   
      p_nivo = args[1];	
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];     
      p_sifra = args[7];
      
      // A failure here is only printed; construction continues and the option lookups below still
      // run.
      try { hr.obradex.util.IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory=hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A"); 
  	  acrobatpath=hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
  	  dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
  	  dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
  	  dbUser=hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
  	  dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
  	  dateFormat=hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      
    
  	  //-- Otvaranje baze ----------------------------------------------------
          try {
  	  	  
     		 String databaseDriverName = dbDriver; 
     		 // Loading the driver class registers it with DriverManager so getConnection can find
     		 // it by URL.
     		 Class.forName(databaseDriverName).newInstance();
     		 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
         catch(Exception sqle) {
        	 // The form still opens without a connection; only the stack trace and message are
        	 // printed.
        	 sqle.printStackTrace();
    		 System.out.println(sqle.getMessage());	       
         }              
    
     addWindowListener(
    		new WindowAdapter()
    		{ public void windowClosing(WindowEvent e)
    		{ try{
    			// Any exception, including a NullPointerException when con was never opened, is
    			// ignored so closing always proceeds.
    			con.close();
               }
               catch(Exception ex){}
     }});
    
    setSize(500,250);
	Fun.center(this);

//------------------------------------------------------------------
    
	DecimalFormat f_sifskla=  new DecimalFormat("###0");
	DecimalFormat f_grupa=    new DecimalFormat("###0");

	w_datumod=      new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumdo=      new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_sifskla_got=  new JFormattedTextField(f_sifskla);
	w_sifskla_vp=   new JFormattedTextField(f_sifskla);
	w_grupa_got=    new JFormattedTextField(f_grupa);
	w_grupa_vp=     new JFormattedTextField(f_grupa);

    // Both dates start as the current moment; the from-date is replaced just below.
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_sifskla_got.setValue(new Integer(1));
    w_sifskla_vp.setValue(new Integer(9999));
    w_grupa_got.setValue(new Integer(0));
    w_grupa_vp.setValue(new Integer(0));
    
    //-- datum od: 1. sijecnja godine p_godina
    GregorianCalendar dod = new GregorianCalendar();
    // Starting from the to-date keeps its time of day; only day, month and year are changed. If
    // the to-date is any day in year y and p_godina is y, the result is 1 January of y; an earlier
    // p_godina stretches the range over several years. A non-numeric p_godina makes parseInt throw
    // and aborts the constructor.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    
    // Each combo is bound to its text field and receives the company number parsed from
    // p_poduzece, which must therefore be numeric.
    Csifskla_got =    new Tskladis_Combo(w_sifskla_got,15,Integer.parseInt(p_poduzece));
    Csifskla_vp =     new Tskladis_Combo(w_sifskla_vp,15,Integer.parseInt(p_poduzece));
    Cgrupa_got =      new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
    Cgrupa_vp =       new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));
    
    // Label texts pass through Fun.Convert like the other visible strings.
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
	JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
	JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta")); 
	JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta")); 
	

	//--	
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sifskla_got.setLabelFor(w_sifskla_got);
    l_sifskla_vp.setLabelFor(w_sifskla_vp);
    
    //--
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
    w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
    w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
    w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
	//--
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifskla_got.setColumns(3);
    w_sifskla_vp.setColumns(3);
    w_grupa_got.setColumns(3);
    w_grupa_vp.setColumns(3);
    //--
    w_datumod.requestFocusInWindow();

//----------------- PORUKE ----------------------------   
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());  
//-------------- BUTTONS -----------------------------------------------
    JPanel textControlsPane = new JPanel();
	// Declared final so the export listener can call wok.doClick.
	final JButton wok = new JButton("OK");
	final JButton wexport = new JButton(Fun.Convert("Export u CSV"));
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	// Mnemonics make each button reachable with Alt plus the given letter.
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	whelp.setMnemonic(KeyEvent.VK_H);
	wexport.setMnemonic(KeyEvent.VK_E);
	
    wok.addActionListener(new ActionListener() {

       public void actionPerformed(ActionEvent e)
       {
  		  // Clears any message left from the previous run.
  		  poruka.setText(" ");
          // Nothing is packed or run unless ctrl_flds returns true.
          if (ctrl_flds())
          {
  	   	  // All 20 slots start as empty strings, so unused positions are passed as "" rather than
  	   	  // null.
  	   	  String[] par = {"","","","","","","","","","","","","","","","","","","",""};
  		  par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
  		  par[6] = "Vt31p01_1";    
          try {
        	  // getText returns the displayed text, so dates arrive already formatted with
        	  // dateFormat and numbers in "###0" form.
        	  par[6] = w_datumod.getText();
        	  par[7] = w_datumdo.getText();
        	  par[8] = w_sifskla_got.getText();
        	  par[9] = w_sifskla_vp.getText();
    		  par[10] = w_grupa_got.getText();
        	  par[11] = w_grupa_vp.getText();
        	  // Slot 12 holds the chosen CSV path only when this run was started by export;
        	  // otherwise it is empty.
        	  if(bcsv)
        		  par[12] = outFile;
        	  else
        		  par[12] = "";	  
        	  // Reset before the report runs, so a later plain OK click does not reuse the export
        	  // path.
        	  bcsv = false;
        	  
        	  Fun.MyDebug("stampammmmmm!!!");
        	  // The report's main is called directly on the event thread, so this handler and the
        	  // UI wait until it returns.
        	  Vt31p01_10 myprg = new Vt31p01_10();  
        	  myprg.main(par);
  	  	     poruka.setForeground(Color.red);    
  	  	     poruka.setText(Fun.Convert("   "));
  	      }                	 
         catch(Exception ep) { ep.printStackTrace(); }  
         }}
      });

	wcancel.addActionListener(new ActionListener() {

       public void actionPerformed(ActionEvent e)
       {    
          // The returned flag is ignored.
          clear_data();
       }
    });

    wizlaz.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
       	 // Deferred to the event queue; hiding first and then dispatching WINDOW_CLOSING makes the
       	 // window listener close the connection.
       	 SwingUtilities.invokeLater(new Runnable() {
       		 public void run() {
       		 frame.setVisible(false);
       		 frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
       		 }});
     }});
    
    whelp.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent event) {
     	  // For example, with helpDirectory "h" the opened file is "h/Vt31p01_1.pdf".
     	  String[] ppp= { helpDirectory+"/"+w_prghelp+".pdf" };
     	try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }	
     	}});
    
    wexport.addActionListener(new java.awt.event.ActionListener() { 
        public void actionPerformed ( ActionEvent e) {
        			// Save dialog preset to the C: root with a name of "Rk", six digits (day,
        			// month, two-digit year) and ".csv".
        			FileDialog saveFile =  new FileDialog (frame,Fun.Convert("Rekapitulacija na disketu"),FileDialog.SAVE ) ;
        			saveFile.setDirectory( "c:\\" ) ;
        			saveFile.setFile( "Rk" +  Fun.FormatDate(new Date(),"ddMMyy") + ".csv" ) ;

        			// A null file name means no file was chosen, and nothing is exported.
        			if (saveFile.getFile() == null) return;
        			
        			 // The path is formed by plain concatenation of the dialog's directory and
        			 // file name.
        			 outFile = saveFile.getDirectory()+saveFile.getFile() ;
        			 
        			 bcsv = true;
        			 
          		  	  // doClick runs the OK handler synchronously, which consumes bcsv and outFile
          		  	  // and resets bcsv before this line returns.
          		  	  wok.doClick();  
          		  	  
          		  	  // The success message is written after the OK handler, so it replaces the
          		  	  // blank red text that handler sets.
          		  	  poruka.setForeground(Color.green.darker());   
		  	          poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        }
        });
    
    // The button stays in the layout, so the other buttons are still positioned relative to it.
    wexport.setVisible(false);
    
    // One-cell grid so the message label fills the strip placed above the buttons.
    JPanel por=new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

//=====================================================================
//----------------------- POLJA ----------------------------- 
      
    String[] constraints = {
    		//---
    		"l_datumod.top=form.top+40", 
    		"l_datumod.left=form.left+80",
    		//---
    		"w_datumod.top=l_datumod.top",
    		"w_datumod.left=l_datumod.right+20",
    	    //---	
    		"l_datumdo.top=l_datumod.top",
    		"l_datumdo.left=w_datumod.right+20",
    	    //---		
    		"w_datumdo.top=l_datumod.top",
    		"w_datumdo.left=l_datumdo.right+20",
    		//---
    		"l_sifskla_got.top=l_datumod.bottom+10",
    		"l_sifskla_got.left=form.left+20",
    		//---
    		"w_sifskla_got.top=l_sifskla_got.top",
    		"w_sifskla_got.left=l_sifskla_got.right+20",
    		//---
    		"Csifskla_got.top=w_sifskla_got.top",
    		"Csifskla_got.left=w_sifskla_got.right+20",
    		//---
    		"l_sifskla_vp.top=l_sifskla_got.bottom+10",
    		"l_sifskla_vp.left=form.left+20",
    		//---
    		"w_sifskla_vp.top=l_sifskla_vp.top",
    		"w_sifskla_vp.left=w_sifskla_got.left",
    		//---
    		"Csifskla_vp.top=w_sifskla_vp.top",
    		"Csifskla_vp.left=w_sifskla_vp.right+20",
    		//---
    		"por.bottom=wcancel.top-4",
    		"por.hcenter=form.hcenter",    		
    		//--------------
    		"wok.bottom=form.bottom-8",
    		"wok.right=wexport.left-4",
    		//---
    		"wexport.bottom=form.bottom-8",
    		"wexport.right=wcancel.left-4",
    		//---
    		"wcancel.bottom=wok.bottom",
    		"wcancel.top=wok.top",
    		"wcancel.right=form.hcenter+40",
    		//------------------
    		"wizlaz.bottom=wok.bottom",
    		"wizlaz.top=wok.top",
    		"wizlaz.left=wcancel.right+4",
    		//-------------------------------					
    		"whelp.bottom=wok.bottom",
    		"whelp.top=wok.top",
    		"whelp.left=wizlaz.right+4"
    		};  
         
    // Each constraint ties an edge of a named component to another component or the form plus an
    // offset; the names must match the keys passed to add below, so renaming one requires changing
    // both.
    XmFormLayout mfm=new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_datumod",l_datumod);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("w_datumdo",w_datumdo); 
    textControlsPane.add("l_sifskla_got",l_sifskla_got);
    textControlsPane.add("w_sifskla_got",w_sifskla_got);
    textControlsPane.add("Csifskla_got",Csifskla_got);
    textControlsPane.add("l_sifskla_vp",l_sifskla_vp); 
    textControlsPane.add("w_sifskla_vp",w_sifskla_vp); 
    textControlsPane.add("Csifskla_vp",Csifskla_vp);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wexport",wexport);
    setContentPane(textControlsPane);
    
   }
    

//***************************************************************************
//***************************************************************************
  /*** metoda za provjeru stanja polja ***/
 private boolean ctrl_flds() 
 { boolean retVal=true;
   
 // The OK handler only proceeds when this returns true; retVal starts as true and is returned
 // unchanged.
 return retVal;
 }//----------------------------------------------------------------------
 
//***************************************************************************

  /*** metoda za ciscenje polja ***/
   private boolean clear_data() 
   { boolean retVal=true;    
   // Returns true; the Clear button handler discards the result.
   return retVal;
   }
   
//***************************************************************************   
      public static void main(String[] args)
      {
    	  // Arguments go unchanged to the constructor, which reads the first eight and parses the
    	  // fifth and first as integers.
    	  Vt31p01_1 frm = new Vt31p01_1(args);
          frm.setVisible(true);
      }
      



   }
