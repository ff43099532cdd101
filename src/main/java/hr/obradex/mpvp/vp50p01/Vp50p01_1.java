/*
 * Builds a Swing window for a production-and-sales recap in which the user sets a date range and a
 * range of warehouse codes, then passes them as a string array to Vp50p01_10. The constructor
 * takes eight arguments, loads options through IniXml, opens a JDBC connection kept in con, and
 * places the controls with XmFormLayout constraint strings. The OK button fills the parameter
 * array, runs Vp50p01_10 and records any failure text in werrmsg. The Export button first picks a
 * CSV path into outFile and sets bcsv, then triggers OK through doClick and reads werrmsg
 * afterwards. The two buttons therefore share bcsv, outFile and werrmsg, and OK must run after
 * Export has set them.
 */
package hr.obradex.mpvp.vp50p01;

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
 * Programski modul za rekapitulaciju proizvodnje-prodaje.
 */
public class Vp50p01_1 extends MyJFrame {


	/**
	 * Base name of the help document; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String  w_prghelp = "Vp50p01_1";

	/*
	 *  Misc ini parameters
	 */
	public String helpDirectory  ="";
	public String databaseDirectory      ="";
	public String sNameOfPdf ="";
	public String acrobatpath   ="";
	public String pdfDirectory  ="";
	public String dbDriver     ="";
	public String dbUrl        ="";
	public String dbUser       ="";
	public String dbPassword   ="";
	/**
	 * Opened in the constructor and closed by the windowClosing listener; it stays null if loading
	 * the driver or connecting fails, and the window is still built in that case.
	 */
	public Connection con;
	public String dateFormat ="";
	/**
	 * These defaults are overwritten from args[0] to args[7] in the constructor; p_poduzece and
	 * p_godina must parse as integers or construction throws NumberFormatException.
	 */
	public String    p_poduzece  ="0";
	public String    p_nivo      ="0";
	public String    p_skladiste ="0";
	public String    p_trgovina  ="0";
	public String    p_godina  ="0";
	public String    p_status  ="0";
	public String    p_operater  ="";
	public String    p_sifra="";
	JLabel           poruka;
 	Vp50p01_1		 frame;
 	
 	/**
 	 * Error text shared between listeners: the OK listener sets it on failure, and Export clears
 	 * it before doClick and shows it afterwards.
 	 */
 	String werrmsg ="";
	
	public JFormattedTextField  w_datumod;       
	public JFormattedTextField  w_datumdo;       
	public JFormattedTextField  w_sifskla_got;       
	public JFormattedTextField  w_sifskla_vp;
	public JFormattedTextField  w_grupa_got;       
	public JFormattedTextField  w_grupa_vp;
	
	public final Tskladis_Combo       Csifskla_got;       
	public final Tskladis_Combo       Csifskla_vp;
	public       Trobgrup_Combo       Cgrupa_got;       
	public       Trobgrup_Combo       Cgrupa_vp;

	
	/**
	 * Export sets bcsv and outFile just before clicking OK; OK copies outFile into par[12] only
	 * when bcsv is true and then resets it, so a later plain OK passes an empty path.
	 */
	boolean   bcsv=false;
 	String	  outFile  ="";
	
	/**
	 * Konstruktor klase formira objekt panela za zadavanje
	 * parametara rekapitulacije
	 *
	 */	
	
	public Vp50p01_1(String[] args) {

		super.setTitle("Rekapitulacija proizvodnje-prodaje");
		frame = this;
		
		// Preuzimanje parametara
    	p_poduzece  = args[0];
    	p_nivo      = args[1];
    	p_skladiste = args[2];
    	p_trgovina  = args[3];
    	p_godina    = args[4];
    	p_status    = args[5];
    	p_operater  = args[6]; 
    	p_sifra     = args[7];

	        // Učitavanje postavki iz config file
        try {
	        // A load failure is only printed; missing keys then fall back to "N/A", and the date
	        // format to dd/MM/yyyy.
	        IniXml.IniXml();
        } catch (Exception ep) {
	        ep.printStackTrace();
        }
      	helpDirectory =IniXml.opcije.get("helpDirectory"         , "N/A");
      	databaseDirectory     =IniXml.opcije.get("databaseDirectory"     , "N/A");
      	pdfDirectory =IniXml.opcije.get("pdfDirectory"       , "N/A");
      	acrobatpath  =IniXml.opcije.get("acrobatpath"        , "N/A");
      	dbDriver     =IniXml.opcije.get("dbDriver"           , "N/A");
      	dbUrl        =IniXml.opcije.get("dbUrl"              , "N/A");
      	dbUser       =IniXml.opcije.get("dbUser"             , "N/A");
      	dbPassword   =IniXml.opcije.get("dbPassword"         , "N/A");
      	dateFormat   =IniXml.opcije.get("dateFormat"         , "dd/MM/yyyy");

         try {
	         String databaseDriverName=dbDriver;
	         // Loads the driver class named in the configuration before DriverManager can open
	         // dbUrl; any exception here leaves con unset.
	         Class.forName ( databaseDriverName ).newInstance();
	         con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword );
         } catch (Exception sqle) {
        	 sqle.printStackTrace();
        	 System.out.println(sqle.getMessage());
         }
    	// The Izlaz button also dispatches WINDOW_CLOSING, so both ways of closing release the
    	// connection here; close errors are ignored.
    	addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	try {
            		con.close();
            	} catch (Exception ex) {
            	}
            }
    	});

		
		// Postavljanje veličine ekrana
		setSize(500, 250);
		Fun.center(this);

		/* Definicija formata za formatirane ćelije */
		DecimalFormat f_sifskla  = new DecimalFormat("###0");
		DecimalFormat f_grupa  = new DecimalFormat("###0");

		/* Definicija formatiranih ćelija */
		w_datumod       = new JFormattedTextField(new SimpleDateFormat(dateFormat));       
		w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));       
		w_sifskla_got  = new JFormattedTextField(f_sifskla); 
		w_sifskla_vp   = new JFormattedTextField(f_sifskla); 
		w_grupa_got    = new JFormattedTextField(f_grupa); 
		w_grupa_vp     = new JFormattedTextField(f_grupa); 
		
		w_datumod.setValue(new Date());                               
		w_datumdo.setValue(new Date());                               
		// Warehouse range 1 to 9999 selects every four-digit code by default; both group fields
		// start at 0.
		w_sifskla_got.setValue(new Integer(1));                            
		w_sifskla_vp.setValue(new Integer(9999));                            
		w_grupa_got.setValue(new Integer(0));                            
		w_grupa_vp.setValue(new Integer(0));
         
         // Pocetni datum je 1. sijecnja zadane godine
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(Calendar.DAY_OF_MONTH  , 1);
        dod.set(Calendar.MONTH         , Calendar.JANUARY);
        dod.set(Calendar.YEAR          , Integer.parseInt ( p_godina ) );
        
        Date  odset = new Date();
        // The calendar's millisecond value is copied into a fresh Date because JFormattedTextField
        // holds a Date, not a Calendar.
        odset.setTime(dod.getTimeInMillis()); 
        
        w_datumod.setValue(odset);

		/* Definicija polja sa šifrom skladišta i grupe */
		Csifskla_got  = new Tskladis_Combo(w_sifskla_got ,15, Integer.parseInt (p_poduzece));
  		Csifskla_vp   = new Tskladis_Combo(w_sifskla_vp  ,15, Integer.parseInt (p_poduzece));
   		Cgrupa_got    = new Trobgrup_Combo(w_grupa_got, 15, Integer.parseInt (p_poduzece));
   		Cgrupa_vp     = new Trobgrup_Combo(w_grupa_vp , 15, Integer.parseInt (p_poduzece));
        
    	JLabel l_datumod      = new JLabel(Fun.Convert("Od datuma"));   
    	JLabel l_datumdo      = new JLabel(Fun.Convert("Do "));   
    	JLabel l_sifskla_got  = new JLabel(Fun.Convert("Od skladišta"));
    	JLabel l_sifskla_vp   = new JLabel(Fun.Convert("Do skladišta"));
    	JLabel l_grupa_got    = new JLabel(Fun.Convert("Vlastita proizvodnja "));
    	JLabel l_grupa_vp     = new JLabel(Fun.Convert("Veleprodaja "));
       	
       	l_datumod.setLabelFor(w_datumod);
       	l_datumdo.setLabelFor(w_datumdo); 
    	l_sifskla_got.setLabelFor(w_sifskla_got); 
    	l_sifskla_vp.setLabelFor(w_sifskla_vp); 
    	
    	w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    	w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    	w_sifskla_got.setToolTipText (Fun.Convert("Od skladišta"));
    	w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
    	w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
    	w_grupa_vp.setToolTipText (Fun.Convert("Veleprodaja "));

    	w_datumod.setColumns(6);
    	w_datumdo.setColumns(6);
    	w_sifskla_got.setColumns(3);
    	w_sifskla_vp.setColumns(3);
    	w_grupa_got.setColumns(3);
    	w_grupa_vp.setColumns(3);

		// Pocetno stanje kursora
		w_datumod.requestFocusInWindow();
  
		// Polje za ispis poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker()); 

		/* Definicija panela */
		final JPanel textControlsPane = new JPanel();

		/* Definicija pushbuttona */
		JButton wok      = new JButton("OK");
		JButton wexport  = new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));

		/* Hotkey */
		wok.setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C); 
		wizlaz.setMnemonic(KeyEvent.VK_I); 
		whelp.setMnemonic(KeyEvent.VK_H); 
		wexport.setMnemonic(KeyEvent.VK_E); 

		/* Listener dogadjaja za pushbutton OK */
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
		  	    // Prikaz poruke
		        poruka.setText(" ");
		       	// The report runs only when ctrl_flds returns true.
		       	if  ( ctrl_flds()  &&       // Kontrola unesenih podataka
		       	     true
		            ) {    
				   // Twenty empty slots; only indices 0 to 12 are filled below, and the rest reach
				   // Vp50p01_10 as empty strings.
				   String  par[]=  {"","","","","","","","","","","","","","","","","","","",""};
		           par[0] =  p_poduzece;
		           par[1] =  p_nivo;
		           par[2] =  p_skladiste;
		           par[3] =  p_trgovina;
		           par[4] =  p_godina;
		           par[5] =  p_status;
		           par[6] =  "Mp38p01_1" ;
		           try {
			           // getText returns the displayed text, so dates reach the report formatted
			           // with dateFormat and codes without separators; this assignment replaces
			           // the value set just above.
			           par[6] =  w_datumod.getText();
			           par[7] =  w_datumdo.getText();
			           par[8] =  w_sifskla_got.getText();    
			           par[9] =  w_sifskla_vp.getText();            
			           par[10]=  w_grupa_got.getText();            
			           par[11]=  w_grupa_vp.getText();
			           if  ( bcsv )
			        	 par[12]=  outFile;
			           else 
			        	 par[12]=  "";
			           bcsv=false;
		        	   Fun.MyDebug("stampammmmmm!!!");
		               // Vp50p01_10 reports failure through its greska flag, which is read right
		               // after main returns.
		               Vp50p01_10 myprg=  new Vp50p01_10();
			           myprg.main( par );
			           // Vp50p01_10 catches its own errors and only sets greska.
			           if ( myprg.greska )
			        	   werrmsg = Fun.Convert("Gre{ka kod izvr{avanja");
		               poruka.setForeground(Color.red); 
		               poruka.setText(Fun.Convert("   "));
		           } catch (Exception ep) {
		        	   ep.printStackTrace();
		        	   werrmsg = Fun.Convert("Gre{ka kod izvr{avanja");
		           }
			   }    
			}
		});
		
		/* Listener dogadjaja za pushbutton Clear */
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {     
			    clear_data();
			}
		});

		/* Listener dogadjaja za pushbutton Izlaz */
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				// Deferred with invokeLater so the click finishes first; the frame is hidden, then
				// WINDOW_CLOSING is sent so the listener above closes the connection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
							frame.setVisible(false);
							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}});
			}
		});

		/* Listener dogadjaja za pushbutton Help */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				// The file path is handed to Fun.run as a one-element array, and any failure is
				// only printed.
				String [] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		/* Listener dogadjaja za pushbutton Export */
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				FileDialog saveFile;
				// The save dialog is modal, so show() returns only after the user picks a file or
				// cancels.
				saveFile= new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu") , FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				// Suggested name is "Rk" followed by today's date as ddMMyy and ".csv".
				saveFile.setFile("Rk"+Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
				saveFile.show();
				saveFile.hide();
				// Cancelling returns null here, leaving bcsv and outFile as they were and running
				// no report.
				if (saveFile.getFile() == null) 
					return;
				// The directory returned by FileDialog ends with a separator, so plain
				// concatenation gives a full path.
				outFile = saveFile.getDirectory()+ saveFile.getFile();
				bcsv=true;
				werrmsg="";
			    // doClick runs the OK listener synchronously on this thread, so werrmsg already
			    // reflects this export when it is checked below.
			    wok.doClick();
			    if (werrmsg.length() > 0) {
				    poruka.setForeground(Color.red);
				    poruka.setText(werrmsg);
				    return;
			    }
			    // record successfully saved, stay open
				poruka.setForeground(Color.green.darker()); 
			    poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		// Holds the message label in a one-cell grid so it fills the fixed-width strip above the
		// buttons.
		JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20)); 

		// Inicijalizacija kontrola na panelu
		String constraints[] = {
				 "l_datumod.top=form.top+40"                    ,"l_datumod.left=form.left+80"
				,"w_datumod.top=l_datumod.top"                  ,"w_datumod.left=l_datumod.right+20"

				,"l_datumdo.top=l_datumod.top"                  ,"l_datumdo.left=w_datumod.right+20"
				,"w_datumdo.top=l_datumod.top"                  ,"w_datumdo.left=l_datumdo.right+20"

				//-------------------------------------------------------------------------------------------
				,"l_sifskla_got.top=l_datumod.bottom+10"        ,"l_sifskla_got.left=form.left+20"
				,"w_sifskla_got.top=l_sifskla_got.top"          ,"w_sifskla_got.left=l_sifskla_got.right+20"
				,"Csifskla_got.top=w_sifskla_got.top"           ,"Csifskla_got.left=w_sifskla_got.right+20"

				//-------------------------------------------------------------------------------------------
				,"l_sifskla_vp.top=l_sifskla_got.bottom+10"     ,"l_sifskla_vp.left=form.left+20"
				,"w_sifskla_vp.top=l_sifskla_vp.top"            ,"w_sifskla_vp.left=w_sifskla_got.left"
				,"Csifskla_vp.top=w_sifskla_vp.top"             ,"Csifskla_vp.left=w_sifskla_vp.right+20"



				//-------------------------------------------------------------------------------------------
				,"por.bottom=wcancel.top-4"                     ,"por.hcenter=form.hcenter",
				 "wok.bottom=form.bottom-8"                     ,"wok.right=wexport.left-4",
				 "wexport.bottom=form.bottom-8"                 ,"wexport.right=wcancel.left-4",
				 "wcancel.bottom=wok.bottom"                    ,"wcancel.top=wok.top"                                     ,"wcancel.right=form.hcenter+40",
				 "wizlaz.bottom=wok.bottom"                     ,"wizlaz.top=wok.top"                                      ,"wizlaz.left=wcancel.right+4",
				 "whelp.bottom=wok.bottom"                      ,"whelp.top=wok.top",                                       "whelp.left=wizlaz.right+4"
				};
	 
		// Each constraint reads "component.edge=other.edge+offset", and "form" is the panel
		// itself; the component names must match the keys passed to add below for a rule to apply.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		// Dodjeljivanje layout-a panelu
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
	 
		// Dodavanje kontrola na panel
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("w_datumdo",w_datumdo);

		//--------------------------------------------------------------------------------
		textControlsPane.add("l_sifskla_got",l_sifskla_got);
		textControlsPane.add("w_sifskla_got",w_sifskla_got);
		textControlsPane.add("Csifskla_got",Csifskla_got);

		//----------------------------------------------------------------------------------
		textControlsPane.add("l_sifskla_vp",l_sifskla_vp);
		textControlsPane.add("w_sifskla_vp",w_sifskla_vp);
		textControlsPane.add("Csifskla_vp",Csifskla_vp);
			
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wexport",wexport);
		setContentPane(textControlsPane);	 
	}

	private boolean clear_data() {
		return true;
	}

	private boolean ctrl_flds() {
		return true;
	}

	/**
	 * Command-line arguments go straight to the constructor, which needs all eight.
	 */
	public static void main(String[] args) {
		//Create and set up the window.
		 Vp50p01_1 frm = new  Vp50p01_1(args);
		 frm.setVisible(true);
	}
   
}
