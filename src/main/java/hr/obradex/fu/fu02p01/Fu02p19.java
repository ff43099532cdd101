/*
 * Shows a small form that collects a partner code and a date for a container list. On OK it passes
 * those values and the caller's context to Fu02p19_1. The constructor loads settings through
 * IniXml, opens a JDBC connection that this class itself only closes, and builds the form.
 * Validation always succeeds, so OK always opens Fu02p19_1 with whatever text is in the fields.
 * Closing the window, or pressing Izlaz, closes the connection if one exists and disposes the
 * frame.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu02p19 extends MyJFrame implements ActionListener {
	/**
	 * The Pomoć button opens helpDirectory + "/" + this name + ".pdf".
	 */
	String  w_prghelp            = "Fu08p13"                       ;
	String  helpDirectory        = ""                              ;
	String  databaseDirectory    = ""                              ;
	String  sNameOfPdf           = ""                              ;
	String  acrobatpath          = ""                              ;
	String  pdfDirectory         = ""                              ;
	String  dbDriver             = ""                              ;
	String  dbUrl                = ""                              ;
	String  dbUser               = ""                              ;
	String  dbPassword           = ""                              ;
	String  dateFormat           = ""                              ;
	Connection             con                                        ;
	JFrame                 frame                                      ;

	String p_poduzece      = "0"         ;
	String p_nivo	        = "0"         ;
	String p_skladiste     = "0"         ;
	String p_trgovina      = "0"         ;
	String p_godina        = "0"         ;
	String p_status        = "0"         ;
	String p_operater      = ""          ;
	String w_filter        = ""          ;

	/**
	 * Assigned by main after construction; Izlaz dispatches it to reuse the close path.
	 */
	WindowEvent windowClosingEvent;

	protected  JLabel poruka   ;
	String     werrmsg = " "   ;
	JFormattedTextField w_sifpart; 
	Tpartner_Combo Csifpart;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

	/**
	 * Four count fields, created with the "###0" format and set to 0; the layout places only the
	 * partner and date rows and the buttons.
	 */
	JFormattedTextField w_kanta120;
	JFormattedTextField w_kanta240;
	JFormattedTextField w_kanta1100;
	JFormattedTextField w_kanta750;

	public Fu02p19(String[] args) {
		super.setTitle("Kontrolna lista Evidencije prikupljenih spremnika")   ;
		frame = this                                                     ;

		// Needs at least seven entries; fewer throws before the window exists, and main catches
		// it.
		p_poduzece              =       args[0]                          ;
		p_nivo                  =       args[1]                          ;
		p_skladiste             =       args[2]                          ;
		p_trgovina              =       args[3]                          ;
		p_godina                =       args[4]                          ;
		p_status                =       args[5]                          ;
		p_operater              =       args[6]                          ;

		// ********* dohvati default-ne direktorije i jdbc driver ****************************
		try{
			// A failure is only printed; the settings are then read with the defaults given to
			// each get call.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory           = IniXml.opcije.get("helpDirectory"          ,"N/A")                ; 
		databaseDirectory       = IniXml.opcije.get("databaseDirectory"      ,"N/A")                ; 
		pdfDirectory            = IniXml.opcije.get("pdfDirectory"           ,"N/A")                ; 
		acrobatpath             = IniXml.opcije.get("acrobatpath"            ,"N/A")                ; 
		dbDriver                = IniXml.opcije.get("dbDriver"               ,"N/A")                ; 		
		dbUrl                   = IniXml.opcije.get("dbUrl"                  ,"N/A")                ; 		
		dbUser                  = IniXml.opcije.get("dbUser"                 ,"N/A")                ; 		
		dbPassword              = IniXml.opcije.get("dbPassword"             ,"N/A")                ; 		
		dateFormat              = IniXml.opcije.get("dateFormat"             ,"dd/MM/yyyy")         ; 		
		// ********* dohvati default-ne direktorije i jdbc driver ****************************

		try{            	
			String databaseDriverName = dbDriver;
			// Loads the driver by name, then connects; any failure leaves con null, which the
			// close handler checks.
			Class.forName(databaseDriverName).newInstance();                 
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword)                ;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Close errors are printed but do not stop dispose.
					if (con != null) con.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				frame.dispose();
			}
		});	

		// An interim size; the size is set again to 520x250 after the content pane is set.
		setSize(500,250)                    ;
		Fun.center(this)                    ;

		DecimalFormat f_sifpart              = new DecimalFormat("#####0" )          ;
		DecimalFormat fn4                    = new DecimalFormat("###0" )            ;

		w_sifpart                  = new JFormattedTextField(f_sifpart )              ;  

		w_datumod                  = new  JFormattedTextField (new SimpleDateFormat(dateFormat))    ;
		w_datumdo                  = new  JFormattedTextField (new SimpleDateFormat(dateFormat))    ;

		w_kanta120                 = new JFormattedTextField(fn4 )            ;  
		w_kanta240                 = new JFormattedTextField(fn4 )            ;  
		w_kanta1100                 = new JFormattedTextField(fn4 )            ;  
		w_kanta750                 = new JFormattedTextField(fn4 )            ;  

		w_kanta120.setColumns(2)                ;
		w_kanta240.setColumns(2)                ;
		w_kanta1100.setColumns(2)                ;
		w_kanta750.setColumns(2)                ;
		w_datumdo.setValue(new Date())  ;

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());

		// Changes today into 1 January of the same year, keeping the time of day, and uses that as
		// the default date.
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset)       ;
		
		// Binds the partner combo to w_sifpart for company p_poduzece.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece)  ;
		
		JLabel l_sifpart      = new JLabel (Fun.Convert("Za vlasnika partnera" ))                 ;
		JLabel l_datumod      = new JLabel (Fun.Convert("Na datum" ))                  ;

		l_sifpart.setLabelFor(w_sifpart)                    ;
		l_datumod.setLabelFor(w_datumod)                    ;

		w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "))                                  ;
		w_datumod.setToolTipText(Fun.Convert("Datum"))                                     ;

		w_sifpart.setColumns(5)                                               ;
		w_datumod.setColumns(6)                                               ;

		w_kanta120.setValue(new Integer(0))              ;
		w_kanta240.setValue(new Integer(0))              ;
		w_kanta1100.setValue(new Integer(0))              ;
		w_kanta750.setValue(new Integer(0))              ;


		poruka   = new JLabel("                                                            ")   ;
		poruka.setForeground(Color.red)                        ;

		JPanel textControlsPane = new JPanel();     

		JButton wok    = new JButton(Fun.Convert("OK"))        ;
		JButton wcancel = new JButton(Fun.Convert("Izlaz"))     ;
		JButton whelp = new JButton(Fun.Convert("Pomoć"))     ;

		whelp.setMnemonic((int)'P');
		wcancel.setMnemonic((int)'I');
		wok.setMnemonic((int)'O');

		// Constraint names must match the keys passed to add() below; the date row sits 40 px
		// below the partner row, and the buttons are centred along the bottom.
		String[] constraints =  new String[] {
				"l_sifpart.top=form.top+30"                                    ,
				"l_sifpart.left=form.top+60"                                  ,
				"w_sifpart.vcenter=l_sifpart.vcenter"                                  ,
				"w_sifpart.left=l_sifpart.right+8"                   ,
				"Csifpart.vcenter=l_sifpart.vcenter"                      ,
				"Csifpart.left=w_sifpart.right+8"                                ,
				"l_datumod.top=l_sifpart.top+40"                                    ,
				"l_datumod.left=l_sifpart.left"                                  ,
				"w_datumod.vcenter=l_datumod.vcenter"                                  ,
				"w_datumod.left=w_sifpart.left"                   ,

				"poruka.bottom=wcancel.top-4"                                    ,
				"poruka.hcenter=form.hcenter"                                    ,
				"wcancel.bottom=form.bottom-8"                                    ,
				"wcancel.hcenter=form.hcenter"                                     ,
				"wok.bottom=wcancel.bottom"                                    ,
				"wok.top=wcancel.top"                                    ,
				"wok.right=wcancel.left-4"                                    ,
				"whelp.bottom=wcancel.bottom"                                  ,
				"whelp.top=wcancel.top"                                    ,
				"whelp.left=wcancel.right+4"                                    ,
		};


		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_sifpart"    , l_sifpart)         ;
		textControlsPane.add("w_sifpart"    , w_sifpart)      ;
		textControlsPane.add("Csifpart"    , Csifpart)         ;
		textControlsPane.add("l_datumod"    , l_datumod)         ;
		textControlsPane.add("w_datumod"    , w_datumod)      ;
		textControlsPane.add("poruka"          , poruka)                  ;
		textControlsPane.add("wok"             , wok)                     ;
		textControlsPane.add("whelp"           , whelp)                   ;
		textControlsPane.add("wcancel"         , wcancel)                 ;

		// Packs the context into par: indexes 0–5 from args, 6 the target program name, 7 the
		// operator, 8 the partner code text and 9 the date text. It then constructs Fu02p19_1 with
		// par.
		wok.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				poruka.setText(Fun.Convert(""));
				if(ctrl_unos()) {
					String par[] = {"","","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Fu02p19_1";

					try {
						par[7] = p_operater;
						par[8] = w_sifpart.getText()           ;
						// The date is passed as the displayed text, in the configured dateFormat
						// pattern, not as a Date.
						par[9] = w_datumod.getText()      ; 
						Fu02p19_1 myprg  ;
						myprg = new Fu02p19_1(par);

						try {
							myprg.wait(100) ;
						}
						catch (Exception e1){
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				// Sends the stored WINDOW_CLOSING event, so the close handler runs.
				frame.dispatchEvent(windowClosingEvent);
			}
		});	  

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the help path from helpDirectory and w_prghelp; Fun.run gets it as a
				// single-element array.
				String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});	 		

		setContentPane(textControlsPane);
		// Final size; centring is repeated so the position matches this size.
		setSize(520,250);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Left empty; the buttons use their own listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Accepts every input, so a blank or zero partner code still reaches Fu02p19_1.
	 */
	private boolean ctrl_unos () {
		return true;
	}

	public static  void main(String[] args) {
		try{
			Fu02p19 tf = new Fu02p19(args);
			// Must be set before Izlaz is used; the cancel handler dispatches it.
			tf.windowClosingEvent  =  new WindowEvent(tf,  WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
