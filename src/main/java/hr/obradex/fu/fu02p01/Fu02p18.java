/*
 * Records overnight-stay counts for one partner on one date into the TNOCENJA table. The
 * constructor loads settings through IniXml, opens a single JDBC connection and builds the form.
 * The OK handler checks the partner code, turns off auto-commit and calls ins_data. ins_data
 * updates the row matching company, OJ, date and partner, or inserts one if none exists. The
 * handler then commits, or rolls back and shows an error dialog. Closing the window, or pressing
 * Izlaz, closes the connection and disposes the frame.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo_long50;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Fu02p18 extends MyJFrame implements ActionListener {
	/**
	 * The Pomoć button opens helpDirectory + "/" + this name + ".pdf".
	 */
	String  w_prghelp            = "Fu08p18"                       ;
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
	/**
	 * Opened once in the constructor and shared by the OK handler and ins_data; it stays null if
	 * loading the driver or connecting failed, and is closed when the window closes.
	 */
	Connection             con                                        ;
	JFrame                 frame                                      ;

	/**
	 * These "0" defaults never survive construction, because the constructor overwrites all seven
	 * context fields from args.
	 */
	String p_poduzece      = "0"         ;
	String p_nivo	        = "0"         ;
	String p_skladiste     = "0"         ;
	String p_trgovina      = "0"         ;
	String p_godina        = "0"         ;
	String p_status        = "0"         ;
	String p_operater      = ""          ;
	String w_filter        = ""          ;

	/**
	 * Assigned by main after construction; the Izlaz button dispatches it so that leaving takes
	 * the same close path as the window's close box.
	 */
	WindowEvent windowClosingEvent;

	protected  JLabel poruka   ;
	String     werrmsg = " "   ;
	/**
	 * The same field is passed to the Csifpart combo, so the combo and the typed partner code
	 * share one field.
	 */
	JFormattedTextField w_sifpart; 
	Tpartner_Combo_long50 Csifpart;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

	JFormattedTextField w_broj_nocenja_hoteli;
	JFormattedTextField w_broj_nocenja_ac_app;

	public Fu02p18(String[] args) {
		super.setTitle("Evidencija prikupljenih podataka o noćenjima")   ;
		frame = this                                                     ;

		// args needs at least seven entries: company, level, warehouse, shop, year, status and
		// operator. With fewer, an ArrayIndexOutOfBoundsException is thrown before the window
		// exists, and main catches it.
		p_poduzece              =       args[0]                          ;
		p_nivo                  =       args[1]                          ;
		p_skladiste             =       args[2]                          ;
		p_trgovina              =       args[3]                          ;
		p_godina                =       args[4]                          ;
		p_status                =       args[5]                          ;
		p_operater              =       args[6]                          ;

		// ********* dohvati default-ne direktorije i jdbc driver ****************************
		try{
			// A failure here is only printed; the lookups below still run and take the defaults
			// passed to each get call.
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
		// The same pattern formats both date fields, and the date text is later handed to
		// Fun.myTo_Date when saving.
		dateFormat              = IniXml.opcije.get("dateFormat"             ,"dd/MM/yyyy")         ; 		
		// ********* dohvati default-ne direktorije i jdbc driver ****************************

		try{            	
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before getConnection; any failure leaves con
			// null, and later database calls then fail inside their own handlers.
			Class.forName(databaseDriverName).newInstance();                 
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword)                ;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Errors from close, including a null con, are swallowed so that the frame is
				// always disposed.
				try {con.close();} catch (Exception e1) {}
				frame.dispose();
			}
		});	

		setSize(600,275)                    ;
		Fun.center(this)                    ;

		DecimalFormat f_sifpart              = new DecimalFormat("#####0" )          ;
		DecimalFormat fn6                    = new DecimalFormat("#######" )            ;

		w_sifpart                  = new JFormattedTextField(f_sifpart )              ;  

		w_datumod                  = new  JFormattedTextField (new SimpleDateFormat(dateFormat))    ;
		w_datumdo                  = new  JFormattedTextField (new SimpleDateFormat(dateFormat))    ;

		w_broj_nocenja_hoteli      = new JFormattedTextField(fn6 )            ;  
		w_broj_nocenja_ac_app      = new JFormattedTextField(fn6 )            ;  

		w_broj_nocenja_hoteli.setColumns(6)                ;
		w_broj_nocenja_ac_app.setColumns(6)                ;
		// Today's date is the base from which the default start date is derived.
		w_datumdo.setValue(new Date())  ;

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());

		// Sets day 1 of month 0, which is 1 January of the same year, and keeps the time of day.
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset)       ;
		
		Csifpart = new Tpartner_Combo_long50(w_sifpart,15,p_poduzece)  ;
		
		JLabel l_sifpart      = new JLabel (Fun.Convert("Za partnera " ))                 ;
		JLabel l_datumod      = new JLabel (Fun.Convert("Datum" ))                  ;
		JLabel l_broj_nocenja = new JLabel ("Broj noćenja u hotelima" )    ;
		JLabel l_broj_nocenja_app = new JLabel ("u AC/APP" )    ;

		l_sifpart.setLabelFor(w_sifpart)                    ;
		l_datumod.setLabelFor(w_datumod)                    ;

		w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "))                                  ;
		w_datumod.setToolTipText(Fun.Convert("Datum"))                                     ;

		w_sifpart.setColumns(5)                                               ;
		w_datumod.setColumns(6)                                               ;

		// Both counts start at 0 and are reset to 0 after each successful commit.
		w_broj_nocenja_hoteli.setValue(new Integer(0))              ;
		w_broj_nocenja_ac_app.setValue(new Integer(0))              ;

		poruka   = new JLabel("                                                            ")   ;
		poruka.setForeground(Color.red)                        ;

		JPanel textControlsPane = new JPanel();     

		JButton wok    = new JButton(Fun.Convert("OK"))        ;
		JButton wcancel = new JButton(Fun.Convert("Izlaz"))     ;
		JButton whelp = new JButton(Fun.Convert("Pomoć"))     ;

		whelp.setMnemonic((int)'P');
		wcancel.setMnemonic((int)'I');
		wok.setMnemonic((int)'O');

		// Each constraint names a component by the key given to add() below, so the keys must
		// match; "w_broj_nocenja" is the key for the hotel count field. The rows step down 40 px
		// each from the partner row.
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
				"l_broj_nocenja.top=l_sifpart.top+80"                                    ,
				"l_broj_nocenja.left=l_sifpart.left"                                  ,
				"w_broj_nocenja.vcenter=l_broj_nocenja.vcenter"                                  ,
				"w_broj_nocenja.left=l_broj_nocenja.right+8"                   ,
				"l_broj_nocenja_app.top=l_sifpart.top+80"                                    ,
				"l_broj_nocenja_app.left=w_broj_nocenja.right+16"                                  ,
				"w_broj_nocenja_ac_app.vcenter=l_broj_nocenja.vcenter"                                  ,
				"w_broj_nocenja_ac_app.left=l_broj_nocenja_app.right+8"                   ,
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
		textControlsPane.add("l_broj_nocenja"          , l_broj_nocenja)                ;
		textControlsPane.add("w_broj_nocenja"          , w_broj_nocenja_hoteli)         ;
		textControlsPane.add("l_broj_nocenja_app"      , l_broj_nocenja_app)                ;
		textControlsPane.add("w_broj_nocenja_ac_app"   , w_broj_nocenja_ac_app)         ;
		textControlsPane.add("poruka"          , poruka)                  ;
		textControlsPane.add("wok"             , wok)                     ;
		textControlsPane.add("whelp"           , whelp)                   ;
		textControlsPane.add("wcancel"         , wcancel)                 ;

		// Clears the message, validates the partner code, and only then fills par and runs the
		// save inside a transaction.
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
					par[6] = "Fu02p08_1";

					try {
						par[7] = p_operater;
						par[8] = w_sifpart.getText()           ;
						// kombi box ime partnera
						par[9] = Csifpart.GetNaziv(p_poduzece,par[8])                ; 
						try {
							// With auto-commit off, the lookup and the update or insert made by
							// ins_data are committed or rolled back together.
							con.setAutoCommit(false);
							// ins_data catches its own exceptions and returns false, so a false
							// result is thrown here and reaches the rollback below, as does a
							// failing commit or field reset.
							if (!ins_data()) throw new Exception("Podaci nisu dodani/promijenjeni");
							con.commit();
							// After the commit the counts go back to 0, so pressing OK again does
							// not resubmit the same numbers by accident.
							w_broj_nocenja_hoteli.setValue(new Integer(0));
							w_broj_nocenja_ac_app.setValue(new Integer(0));
						}
						catch (Exception sqle){
							try{
								// Rolls back, restores auto-commit and shows the exception text;
								// any error raised during this recovery is swallowed.
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback u prg " + "fu02p13" + " zbog ") ;
								Fun.ErrDialog(null,sqle.getLocalizedMessage())             ;
							}
							catch (Exception e1){}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public  void actionPerformed(ActionEvent e) {
				// Sends the stored WINDOW_CLOSING event to this frame, so the connection is closed
				// as well.
				frame.dispatchEvent(windowClosingEvent);
			}
		});	  

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the help path from helpDirectory and w_prghelp; Fun.run is given it as a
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
		setVisible(true);
	}

	/**
	 * Left empty; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Compares the trimmed text, so only an exact "0" or a blank field is rejected. For example, "
	 * 0 " is refused, with focus moved to the field and a message shown, while "00" passes.
	 */
	private boolean ctrl_unos () {
		if(w_sifpart.getText().trim().compareTo("0") == 0 || 
				w_sifpart.getText().trim().compareTo("") == 0) {
			w_sifpart.requestFocus();
			poruka.setText("Unos šifre partnera je obavezan")      ;
			return false;
		}

		return true;
	}

	/**
	 * Saves the two counts under the key (PODUZECE, OJ, DATUM, SIFPART): it looks up that key
	 * first, then updates or inserts. It returns true on success and false on any exception, which
	 * the caller turns into a rollback.
	 */
	private boolean ins_data () {
		try {

			String sqlstr    =  "SELECT PODUZECE    "
					+ "    FROM TNOCENJA   "
					+ " WHERE PODUZECE  =  ?"
					+ "   AND OJ        =  ?"
					+ "   AND DATUM     =  ?"
					+ "   AND SIFPART   =  ?"    ;

			// Only rs.next() is used, just to test whether the key exists.
			PreparedStatement stmt  = con.prepareStatement(sqlstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setInt     ( 1 , Integer.parseInt(p_poduzece))                          ;
			// The OJ column gets the shop code p_trgovina, and DATUM comes from the start-date
			// field's text.
			stmt.setInt     ( 2 , Integer.parseInt(p_trgovina))                          ;
			stmt.setDate    ( 3 , Fun.myTo_Date(w_datumod.getText()))                 ;
			stmt.setInt     ( 4 , Integer.parseInt(w_sifpart.getText().trim()))           ;
			ResultSet rs    = stmt.executeQuery()                                   ;

			// An existing row is overwritten, not added to. For example, saving 40 hotel and 10
			// AC/APP nights twice for the same partner and date leaves 40 and 10.
			if (rs.next()) {
				PreparedStatement pstmt = con.prepareStatement("UPDATE tnocenja "    
						+ "    SET broj_nocenja        = ?, "      
						+ "        broj_nocenja_ac_app = ?  "         
						+ " WHERE PODUZECE  = ?"               
						+ "   AND OJ        = ?" 
						+ "   AND DATUM     = ?" 
						+ "   AND SIFPART   = ?"   )      ;

				// The counts go through Fun.Str2Int, whereas the key fields use Integer.parseInt,
				// so a non-numeric key throws and the method returns false.
				pstmt.setInt    ( 1 , Fun.Str2Int (w_broj_nocenja_hoteli.getText().trim()))   ;
				pstmt.setInt    ( 2 , Fun.Str2Int (w_broj_nocenja_ac_app.getText().trim()))    ;
				pstmt.setInt    ( 3 , Integer.parseInt(p_poduzece))                          ;
				pstmt.setInt    ( 4 , Integer.parseInt(p_trgovina))                          ;
				pstmt.setDate   ( 5 , Fun.myTo_Date(w_datumod.getText()))                 ;
				pstmt.setInt    ( 6 , Integer.parseInt(w_sifpart.getText().trim()))           ;

				pstmt.executeUpdate()                                                 ;
				pstmt.close()                                                         ;
			}else {
				// nema zaglavlja pa se mora snimiti	       	        
				PreparedStatement pstmt = con.prepareStatement("INSERT INTO tnocenja "  
						+ "    (poduzece    "
						+ "    ,     oj          "
						+ "    ,     datum       "
						+ "    ,     sifpart     " 
						+ "    ,     broj_nocenja    "
						+ "    ,     broj_nocenja_ac_app  "
						+ "    ,     broobr       "
						+ "    ) VALUES (?,?,?,?,?,?,0)" );  // automatski ide broobr=0

				// Binds the same four key values as the lookup and then both counts; broobr is
				// fixed at 0 in the SQL text.
				pstmt.setInt    ( 1 , Integer.parseInt(p_poduzece))                          ;
				pstmt.setInt    ( 2 , Integer.parseInt(p_trgovina))                          ;
				pstmt.setDate   ( 3 , Fun.myTo_Date(w_datumod.getText()))                 ;
				pstmt.setInt    ( 4 , Integer.parseInt(w_sifpart.getText().trim()))           ;
				pstmt.setInt    ( 5 , Fun.Str2Int (w_broj_nocenja_hoteli.getText().trim()))   ;
				pstmt.setInt    ( 6 , Fun.Str2Int (w_broj_nocenja_ac_app.getText().trim()))    ;

				pstmt.executeUpdate()                                                 ;
				pstmt.close()                                                         ;

			}	

			stmt.close()        ;
			rs.close()          ;
			// Success shows in dark green, replacing the red set in the constructor.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani/promijenjeni")      ;

			return true;	
		} catch (Exception sqle){
			// Covers SQL errors and number-parsing errors alike; the message label is left
			// unchanged, and the caller shows a dialog.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;
	}

	public static  void main(String[] args) {
		try{
			Fu02p18 tf = new Fu02p18(args);
			// Must be set before Izlaz is pressed, since the cancel handler dispatches this event.
			tf.windowClosingEvent  =  new WindowEvent(tf,  WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
