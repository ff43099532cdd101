/*
 * Builds a Swing form that collects a date range and a warehouse code range, then hands them to
 * the Vt30p01_10 report. The constructor copies eight launch arguments, reads settings through
 * IniXml, opens a JDBC connection, creates the fields with their defaults, wires the buttons and
 * lays everything out with XmFormLayout. Pressing OK packs the launch values and the field texts
 * into a 20-slot string array and calls Vt30p01_10.main with it. The hidden export button shares
 * state with OK through bcsv and outFile. The window-closing listener closes the connection.
 */
package hr.obradex.vt.Vt30p01;

import hr.obradex.util.Fun;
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
import javax.swing.SwingConstants;

/*=====================================================================	
   Naziv	       : Neobvezna preventivna cjepljenja => psi  	
   Opis		       : Vt30p01_1
   
 *=====================================================================*/

public class Vt30p01_1 extends MyJFrame {
	// globali
	public String    w_prghelp          = "Vt30p01_1";
	//property(INI) file
	public String    helpDirectory      = "";
	/**
	 * These settings are filled in the constructor from IniXml.opcije, and the second argument of
	 * each get call is the fallback value.
	 */
	public String    databaseDirectory  = "";
	public String    sNameOfPdf         = ""; 
	public String    acrobatpath        = "";
	public String    pdfDirectory       = "";
	public String    dbDriver           = "";
	public String    dbUrl              = "";
	public String    dbUser             = "";
	public String    dbPassword         = "";
	/**
	 * Opened in the constructor and closed by the window-closing listener. It stays null if
	 * loading the driver or connecting throws.
	 */
	public Connection con;
	public String    dateFormat         = "";
	/**
	 * Replaced by args[0] to args[7] in the constructor. p_poduzece is later parsed as an int for
	 * the combos, and p_godina as the year of the start date.
	 */
	public String    p_poduzece         = "0";
	public String    p_nivo             = "0";
	public String    p_skladiste        = "0";
	public String    p_trgovina         = "0";
	public String    p_godina           = "0";
	public String    p_status           = "0";
	public String    p_operater         = "";
	public String    p_sifra            = "";
	/**
	 * Status line at the bottom of the form. The OK and export handlers write to it.
	 */
	JLabel           poruka;
	/**
	 * Points to this window, so the anonymous listeners can reach it where their own this would
	 * mean the listener.
	 */
	Vt30p01_1        frame;

	// error stuff
	String werrmsg = "";

	// varijable za ekran
	public                     JFormattedTextField  w_datumod;
	/**
	 * Both date fields parse and display text with the dateFormat pattern.
	 */
	public                     JFormattedTextField  w_datumdo;
	public                     JFormattedTextField  w_sifskla_got;
	public                     JFormattedTextField  w_sifskla_vp;
	public                     JFormattedTextField  w_grupa_got;
	public                     JFormattedTextField  w_grupa_vp;
	/**
	 * Each combo is built around its matching code field, with 15 and the company number as the
	 * other arguments.
	 */
	public final               Tskladis_Combo       Csifskla_got;
	public final               Tskladis_Combo       Csifskla_vp;
	/**
	 * The group combos are bound to w_grupa_got and w_grupa_vp in the same way.
	 */
	public Trobgrup_Combo           Cgrupa_got;
	public Trobgrup_Combo           Cgrupa_vp;
	

	/**
	 * The export handler sets bcsv and outFile before clicking OK. The OK handler reads both, then
	 * resets bcsv to false.
	 */
	boolean bcsv = false;
    String outFile = "";


	//=====================================================================
	// konstruktor
	//=====================================================================
	public Vt30p01_1 (String[] args) {
		
		//postavljanje naziva programa u naslovnu traku
		super.setTitle("30 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA PSI");

		frame=this;

		// args must hold at least eight elements, or an ArrayIndexOutOfBoundsException is thrown
		// here. p_poduzece and p_godina must also be integer text, or Integer.parseInt fails
		// further down.
		p_poduzece  = args[0];
		p_nivo      = args[1];		
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		p_sifra     = args[7];

		//učita parove property-ja iz ini filea
		try  { hr.obradex.util.IniXml.IniXml(); }
		catch(Exception ep) {ep.printStackTrace();} 
		// These keys are read even when IniXml.IniXml() threw, because that exception is only
		// printed.
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser=hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		// This pattern drives the SimpleDateFormat of both date fields, so the report receives
		// dates written in it.
		dateFormat=hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
 		try {
 			String databaseDriverName = dbDriver;
 			// Loads the configured driver class before DriverManager looks up the URL. Any failure
 			// is printed and the constructor carries on with con null.
 			Class.forName(databaseDriverName).newInstance();
 			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
 		}
 		catch(Exception sqle) { 
 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 		} //catch 

        // Closing the window closes the connection. Every exception, including the one from a null
        // con, is swallowed.
        addWindowListener(new WindowAdapter() {
        	public void windowClosing(WindowEvent e) {
        		try {con.close();} 
        		catch (Exception e1) {
        		}
           	}
        });

		setSize(500, 250);
		Fun.center(this);

		//  fields stuff
		DecimalFormat f_sifskla   = new DecimalFormat("###0");
		DecimalFormat f_grupa     = new DecimalFormat("###0");
		
 		w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 		w_sifskla_got = new JFormattedTextField(f_sifskla);
 		w_sifskla_vp  = new JFormattedTextField(f_sifskla);
 		w_grupa_got   = new JFormattedTextField(f_grupa);
 		w_grupa_vp    = new JFormattedTextField(f_grupa);

		//  defaults
 		w_datumod    .setValue(new Date());
 		w_datumdo    .setValue(new Date());
 		// The default code range of 1 to 9999 spans every value the four-digit "###0" format
 		// shows, and both group fields default to 0.
 		w_sifskla_got.setValue(new Integer(1));
 		w_sifskla_vp .setValue(new Integer(9999));
 		w_grupa_got  .setValue(new Integer(0));
 		w_grupa_vp   .setValue(new Integer(0));
 		
		// Derives the start date from today by setting day 1, month 0 (January) and year p_godina.
		// For example, a mid-March today with p_godina "2023" gives 1 January 2023. The time of
		// day is kept, because only day, month and year are set.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
 		
 		// The company number is parsed again for each combo, so a non-numeric p_poduzece throws a
 		// NumberFormatException here.
 		Csifskla_got  = new Tskladis_Combo(w_sifskla_got, 15, Integer.parseInt(p_poduzece));
 		Csifskla_vp   = new Tskladis_Combo(w_sifskla_vp,  15, Integer.parseInt(p_poduzece));
		Cgrupa_got    =  new Trobgrup_Combo(w_grupa_got, 15,Integer.parseInt(p_poduzece));
		Cgrupa_vp     =  new Trobgrup_Combo(w_grupa_vp, 15,Integer.parseInt(p_poduzece));

		// labels
		JLabel l_datumod      = new JLabel (Fun.Convert("Od datuma"));
		JLabel l_datumdo      = new JLabel (Fun.Convert("Do "));
		JLabel l_sifskla_got  = new JLabel (Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp   = new JLabel (Fun.Convert("Do skladišta"));

		// lezende - special forme
		l_datumod    .setLabelFor(w_datumod);
		l_datumdo    .setLabelFor(w_datumdo);
		l_sifskla_got.setLabelFor(w_sifskla_got);
		l_sifskla_vp .setLabelFor(w_sifskla_vp);

		// hepovi
		w_datumod    .setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo    .setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
		w_sifskla_vp .setToolTipText(Fun.Convert("Do skladišta"));
		w_grupa_got  .setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp   .setToolTipText(Fun.Convert("Veleprodaja "));
		
		// veličine stupaca
		w_datumod    .setColumns(6);
		w_datumdo    .setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp .setColumns(3);
		w_grupa_got  .setColumns(3);
		w_grupa_vp   .setColumns(3);
	
		//ciklanje pozicija
		w_datumod.requestFocusInWindow();
	    
		// Starts with a single space instead of an empty string, so the label keeps its height.
		poruka         = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
        
        JPanel textControlsPane  = new JPanel();

		// buttons
		JButton  wok    = new JButton("OK");
		// The export button is created and wired but hidden further down. It still takes part in
		// the layout constraints.
		JButton  wexport  = new JButton(Fun.Convert("Export u CSV"));
		JButton  wcancel= new JButton(Fun.Convert("Clear"));
		JButton  wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton  whelp  = new JButton(Fun.Convert("Pomo}"));

		wok     .setMnemonic(KeyEvent.VK_O);
		wcancel .setMnemonic(KeyEvent.VK_C);
		wizlaz  .setMnemonic(KeyEvent.VK_I);
		whelp   .setMnemonic(KeyEvent.VK_H);
		wexport .setMnemonic(KeyEvent.VK_E);

		// ctrl_flds returns true, so every press goes on to build the parameter array.
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				poruka.setText(" ");
				if(ctrl_flds()){
					
					// Twenty slots start as empty strings. Slots above 12 are never filled and
					// reach the report as "".
					String [] par = {"","","","","","","","","","","","","","","","","","","",""};
					par[0] = p_poduzece;           
					par[1] = p_nivo;               
					par[2] = p_skladiste;          
					par[3] = p_trgovina;           
					par[4] = p_godina;             
					par[5] = p_status;             
					par[6] = "Mp38p01_1";      
					
					try {

						// Slots 6 to 11 carry the raw field text, as displayed, not the parsed
						// values. Slot 12 is the CSV path when export triggered this click, and
						// empty otherwise.
						par[6] = w_datumod      .getText();
						par[7] = w_datumdo      .getText();
						par[8] =w_sifskla_got .getText();
						par[9] =w_sifskla_vp  .getText();
						par[10] =w_grupa_got   .getText();
						par[11] =w_grupa_vp   .getText();
						
						if(bcsv){
			            	   par[12] = outFile;
			               }else{
			            	   par[12] = "";
			               }
						// Resetting the flag makes the next plain OK run the report without a file
						// path.
						bcsv = false;
						Fun.MyDebug("stampammmmmm!!!");
						//pozivanje stampe
			            hr.obradex.vt.Vt30p01.Vt30p01_10 myprg = new hr.obradex.vt.Vt30p01.Vt30p01_10();
			            // The report's main runs synchronously inside this handler. Any exception
			            // it throws is caught below and only printed.
			            myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));
					}catch(Exception ep){ep.printStackTrace();}
				}
			};

		});

		// clear_data changes nothing and returns true, so this button leaves every field as it is.
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				clear_data();
			};

		});
		
		wizlaz.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Hides the window, then posts WINDOW_CLOSING, so the listener added above still
				// closes the connection.
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
						// Builds the help path from helpDirectory plus "/Vt30p01_1.pdf" and passes
						// it to Fun.run as a one-element array.
						String [] ppp = new String[]{helpDirectory+"/"+w_prghelp+".pdf"};
		            try {
		            	Fun.run(ppp);
		            } catch (Exception e1) {
		            	e1.printStackTrace();
		            }
			};
		});

		wexport.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				//  Create a file dialog box to handle saving the data in the component to disk. 
				FileDialog saveFile = new FileDialog(frame,Fun.Convert("Rekapitulacija na disketu"),FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				// Suggests the name "Rk", followed by today's date as ddMMyy, followed by ".csv".
				saveFile.setFile("Rk"+Fun.FormatDate(new Date(), "ddMMyy")+".csv");
				
				// Nothing is exported when the dialog reports no file name.
				if(saveFile.getFile()==null) 
					return;
				
				// outFile joins the directory and the file name as returned by the dialog, with no
				// separator added between them.
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// doClick runs the OK handler synchronously, so outFile is already in slot 12 when
				// the report starts. The green message set afterwards replaces the text OK left.
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			};
			
		});
		
		wexport.setVisible(false);

/*				
*****************************************************************************************
*****************************************************************************************
 Dizajn (layout) i ispis ekrana
*****************************************************************************************
*****************************************************************************************
*/
		// layout za poruku u dnu
		JPanel por = new JPanel();
		// Holds only the status label, stretched by GridLayout across a fixed 590x20 area.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
		// Layout za ekran
		String[] constraints = {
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
		
        // The constraint names refer to components by the string keys passed to add below, so a
        // renamed key breaks its placement.
        XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug( false );
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
		
		// ispis labela komponenata koje formiraju ekran
		textControlsPane.add("l_datumod",      l_datumod);
		textControlsPane.add("w_datumod",      w_datumod);
		textControlsPane.add("l_datumdo",      l_datumdo);
		textControlsPane.add("w_datumdo",      w_datumdo);
		textControlsPane.add("l_sifskla_got",  l_sifskla_got);
		textControlsPane.add("w_sifskla_got",  w_sifskla_got);
		textControlsPane.add("Csifskla_got",   Csifskla_got);
		textControlsPane.add("l_sifskla_vp",   l_sifskla_vp);
		textControlsPane.add("w_sifskla_vp",   w_sifskla_vp);
		textControlsPane.add("Csifskla_vp",    Csifskla_vp);
		
		textControlsPane.add("por",            por);
		textControlsPane.add("wcancel",        wcancel);
		textControlsPane.add("wizlaz",         wizlaz);
		textControlsPane.add("whelp",          whelp);
		textControlsPane.add("wok",            wok);
		textControlsPane.add("wexport",       wexport);

		setContentPane(textControlsPane);
	}

	//===========================================================================
	// end konstruktor
	//===========================================================================

	private boolean clear_data(){
		// Always returns true and touches no field.
		return(true);
	}

	/**
	 * The only check before OK runs, and it always passes.
	 */
	private boolean ctrl_flds(){
		return(true);

	};
	
	
	/**
	 * args must carry the eight launch parameters in the order the constructor reads them.
	 */
	public static void main (String[] args) {

		Vt30p01_1 frm = new Vt30p01_1(args);  
		frm.setVisible(true);
	}

	 
	  
} // class
