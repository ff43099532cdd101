/*
 * Runs a Swing form that records a fixed asset's inventory row in table tinosa, adding a new row
 * or changing piece count and unit of an existing one. The constructor takes nine string
 * arguments, loads connection settings from IniXml.opcije, opens one JDBC connection in con for
 * the whole life of the window, and builds and lays out the fields. When args[8] carries an asset
 * code, citaj_podatke loads the matching row and locks the key fields. OK runs ctrl_flds, which
 * calls ctrl_osa and ctrl_oj, then ins_all inside one transaction; ins_all picks upd_data or
 * ins_data. Closing the window closes con and asks the parent form to refresh.
 */
package hr.obradex.os.os05p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Form window opened from Os05p02; it shares the connection con and the validation results
 * w_sifgrup and w_iznosna across its handlers and helper methods.
 */
public class Os05p02_2 extends MyJFrame
{ 

// -------------------------------------------------------------------------
  public String w_prghelp   = "Os05p02_2";
  /**
   * Connection and file settings copied from IniXml.opcije in the constructor; each falls back to
   * "N/A" when the key is missing.
   */
  public String helpDirectory      = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf         = "";
  public String acrobatpath        = "";
  public String pdfDirectory       = "";   
  public String dbDriver           = "";
  public String dbUrl              = "";
  public String dbUser             = "";
  public String dbPassword         = "";
  /**
   * Opened once in the constructor and closed only by the window-closing listener; every query and
   * the OK transaction use it, and it stays null if the connect step fails.
   */
  public Connection con ;
// -------------------------------------------------------------------------
	String p_poduzece   = "0";          
	String p_nivo       = "0";          		
	String p_skladiste  = "0";           	
	String p_trgovina   = "0";           
	String p_godina     = "0";            
	String p_status     = "0";            
	String p_operater   = ""; 
	String p_datum      = "";
	/**
	 * Asset code of an existing record to open for change; empty means a new entry, and this
	 * choice drives citaj_podatke and the date field's focus jump.
	 */
	String p_sifra      = "";
  /**
   * Status line at the bottom of the form; validation messages turn it red, and the initial colour
   * is dark green.
   */
  JLabel poruka;
  
  /**
   * Form that opened this window; its pomrefresh is called when this window closes.
   */
  Os05p02 parent;

  /**
   * Reference to this window for the Exit handler's deferred Runnable, where this would mean the
   * Runnable itself.
   */
  Os05p02_2 frame;
  public int w_konto8   = 0;
  String werrmsg        = "";

// definicije komponenata za privremeni zapis inserta
  JFormattedTextField w_datinv;
  JFormattedTextField w_sifosa;
  JFormattedTextField w_rj;
  JFormattedTextField w_brkom;

  /**
   * Selection combos built around w_sifosa and w_rj; citaj_podatke and clear_data toggle the asset
   * combo's first child component.
   */
  public Tosa_Combo    Cosa;
  public Torgjed_Combo Corgjed;
  
  /**
   * Display pattern of w_datinv; every save and read slices the field's text at fixed positions
   * that depend on this exact pattern.
   */
  public String dateFormat = "dd/MM/yyyy"; 

  /**
   * Filled by ctrl_osa from the matching tosa row on each OK press that reaches the asset check.
   */
  public int w_sifgrup = 0;
  public double w_iznosna = 0.0;
  
// ---------------------------------------------------------------
	public Os05p02_2(String[] args,Os05p02 prnt) 
	{ 
		super.setTitle("Unos inventure OSA");
		  frame     = this;
			parent    = prnt;
  	  // Reading args[0] through args[8] needs at least nine elements, or the constructor throws
  	  // before the window exists.
  	  p_poduzece   = args[ 0];  // poduzece  
      p_nivo       = args[ 1];  // nivo        
      p_skladiste  = args[ 2];  // skladiste     
      p_trgovina   = args[ 3];  // trgovina      
      p_godina     = args[ 4];  // godina        
      p_status     = args[ 5];  // status        
      p_operater   = args[ 6];  // operater
      p_datum      = args[ 7];  // datum inventure
      p_sifra      = args[ 8];  // sifra osnosnog sredstva

		try
		{
			// Loads the options used below; a failure is only printed, so the gets that follow
			// still return the "N/A" fallbacks.
			IniXml.IniXml();
    }
		catch(Exception ep)
		{
		  ep.printStackTrace();
		} 
		// Podaci iz IniXml.opcije ----------------------------
		helpDirectory      = IniXml.opcije.get("helpDirectory"   ,"N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"     ,"N/A");   
		acrobatpath        = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver           = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl              = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser             = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword         = IniXml.opcije.get("dbPassword"       ,"N/A");
		// db connect
		try
		{
		  String databaseDriverName = dbDriver ;
		  // Loading the driver class lets DriverManager find it for the URL; any failure here or
		  // in the connect is printed and leaves con null.
		  Class.forName(databaseDriverName).newInstance();
		  con=DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle)
		{ sqle.printStackTrace();System.out.println(sqle.getMessage()); }

		// ako se zatvara frame zatvori BD
		addWindowListener(new WindowAdapter() {
			// Runs on the title-bar close and on the Exit button's dispatched event; each step is
			// in its own try so a null con or parent still lets the other one run.
			public void windowClosing(WindowEvent e) {
		    try{ con.close(); } catch (Exception ex) { }  
		    try{ parent.pomrefresh(); } catch (Exception ex) { }  
		  }
		});
    this.setSize(650,250);
   	// centrirati prozor funkcija u klasi Fun -------------
    Fun.center(this);
	
// CREAM I POSTAVLJAMO KOMPONENTE
     // Cream format za decimalna polja
        DecimalFormat f_sifra = new DecimalFormat( "########0"     );DecimalFormat f_num2 = new DecimalFormat( "#0"     );DecimalFormat f_num4 = new DecimalFormat( "###0"     );
	      w_datinv  = new JFormattedTextField ( new SimpleDateFormat(dateFormat));
	        w_sifosa = new JFormattedTextField ( f_sifra );	       
	        w_rj = new JFormattedTextField ( f_num2 );
	        w_brkom = new JFormattedTextField ( f_num4 );

      // Both combos receive the edited field and the company; the unit combo also gets 50, the
      // same level ctrl_oj requires in torgjed.
      Cosa = new Tosa_Combo (w_sifosa, 15, p_poduzece );
	    Corgjed = new Torgjed_Combo (w_rj, 15, p_poduzece, 50);
	    
   // postavljam inicijalne vrijednosti
	    w_datinv.setValue(new Date());
	    // Zero is the empty state for the code, unit and piece fields; ctrl_flds and ctrl_oj
	    // reject zero code and unit.
	    w_sifosa.setValue(new Integer(0));
	    w_rj.setValue(new Integer(0));
	    w_brkom.setValue(new Integer(0));
	  
	 // labele 

	    JLabel l_datinv = new JLabel(Fun.Convert("Datum inventura"));
	    JLabel l_sifosa = new JLabel(Fun.Convert("\u0160ifra OSA"));
	    JLabel l_rj = new JLabel(Fun.Convert("Radna jedinica"));
	    JLabel l_brkom = new JLabel(Fun.Convert("Broj komada"));
	 
	    
   // help na labelama 
      l_datinv.setLabelFor(w_datinv);
      l_sifosa.setLabelFor(w_sifosa);
      l_rj.setLabelFor(w_rj);
      l_brkom.setLabelFor(w_brkom);
    
     // toltop-i    
	  
	    w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
	    w_sifosa.setToolTipText("\u0160ifra osnovnog sredstva");
	    w_rj.setToolTipText(Fun.Convert("Radna jedinica na nivou 50"));
	    w_brkom.setToolTipText(Fun.Convert("Broj komada"));

	   
    // postavlja duzine polja   
    
        w_datinv.setColumns(6);
        w_sifosa.setColumns( 6);
        w_rj.setColumns( 3);
        w_brkom.setColumns( 2);

    // pripremam polja za unos
        w_sifosa.requestFocusInWindow();
        
        // A non-numeric or empty p_sifra makes parseInt throw and leaves the code at 0.
        try{ w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra))); } catch (Exception sqle) { w_sifosa.setValue(new Integer(0));}
        // Str2Date reads the incoming date as dd-MM-yyyy; requireNonNull turns a null result into
        // an exception so the field falls back to today's date.
        try{ w_datinv.setValue(java.util.Objects.requireNonNull(Fun.Str2Date(p_datum,"dd-MM-yyyy")));  } catch (Exception sqle) { w_datinv.setValue(new Date());}
        
        w_datinv.requestFocusInWindow();
        // Runs only after the code and date fields are filled, because citaj_podatke builds its
        // query from their text.
        if (p_sifra.compareTo("") != 0 )  citaj_podatke(); 
         
// 	focus listener na polju w_brkom - cita postojeci broj komada za update   
	    w_brkom.addFocusListener(new FocusAdapter() {
            // Entering the piece-count field reloads the stored count through ctrl_tinosa, so an
            // existing row's value is shown before editing.
            public void focusGained(FocusEvent e) {
            	ctrl_tinosa();
      }
    });
   
// 	kod promjene postojeceg zapisa fokus ide na polje rj
	    w_datinv.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
            	// When an existing record was opened, the locked date field passes focus straight
            	// to the unit field.
            	if (p_sifra.trim().compareTo("") != 0) {
            		w_rj.requestFocusInWindow();}
            }
      });
	    
	// poruka na dnu dijaloga "ERROR ..." 
	  poruka = new JLabel(" ");  // inicijaliziramo poruku
	  poruka.setHorizontalAlignment(JLabel.CENTER);
	  // Dark green marks success messages; the checks switch the colour to red and nothing resets
	  // it back here.
	  poruka.setForeground(Color.green.darker());

// POSTAVLJAM GUMBOVE 
	JPanel textControlsPane = new JPanel();

		//Kreiram izborno dugme za sve gumbe
	  JButton wok       = new JButton("OK");
	  JButton wcancel   = new JButton(Fun.Convert("Clear"));
	  JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
	  JButton whelp     = new JButton(Fun.Convert("Pomo}"));

	// pridruzujem gumbima njihove mnemonike	
	  wok.setMnemonic(KeyEvent.VK_O);  
	  wcancel.setMnemonic ( KeyEvent.VK_C);
	  wizlaz.setMnemonic ( KeyEvent.VK_I);
	  whelp.setMnemonic  ( KeyEvent.VK_H);
	  
	// Pridruzujem dugmetima akcije
	  wok.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	           // Clears the previous message before validation, which writes its own text on
	           // failure.
	           poruka.setText(" ");
	        if (ctrl_flds()){

	        	try
	        	{
	        		// Autocommit off makes the select and the insert or update in ins_all one unit
	        		// that commit or rollback ends.
	        		con.setAutoCommit(false);
	          
	        		// A false result from ins_all is turned into an exception so the same catch
	        		// path rolls back and shows the dialog.
	        		if (!ins_all()) throw new Exception(Fun.Convert("Podaci nisu snimljeni !"));
	        	
	        		con.commit();
	        		// After commit the code and count are reset for the next entry; date and unit
	        		// stay as typed.
	        		clear_data();
	        	}
	        	catch (Exception sqle)
	        	{ try {con.rollback(); con.setAutoCommit(true);System.out.println("rollback");  Fun.ErrDialog(null,sqle.getLocalizedMessage());} catch (Exception er) {;} }
	        	// Runs after both the success and the rollback path, so the connection is back in
	        	// autocommit for the lookup queries.
	        	try{ con.setAutoCommit(true); } catch (Exception sqle) { }
	        }
	       }
	      }); // end of Ok event

	  // Clear resets the entry fields and unlocks key fields left locked by citaj_podatke.
	  wcancel.addActionListener(new java.awt.event.ActionListener() {
	         public void actionPerformed(ActionEvent e) {{
	        	// brise sve podatke bez obzira u kojem stanju je dialog
	           clear_data();
	         }
	       }
	     }); // end of cancel

	  wizlaz.addActionListener(new java.awt.event.ActionListener() {
			         public void actionPerformed(ActionEvent e) {{
			        	 // ovo je da stize poruka o zatvaranju prozora
			             SwingUtilities.invokeLater(new Runnable() {
					               public void run() {
					                 frame.setVisible(false);
					                 frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					               }
					             });
				    	}
			    	}
	     }); // end of exit

	  whelp.addActionListener(new java.awt.event.ActionListener() 
	  {public void actionPerformed(ActionEvent a) 
	        {String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	         try
	         {
	           Fun.run(ppp);
	         } catch(Exception e){e.printStackTrace();}
		  }
	   });

	  
// 	izlaskom iz polja brkom potvrduje se unos
	  w_brkom.addFocusListener(new FocusAdapter() {
	      public void focusLost(FocusEvent e) {
	      	// Leaving the piece-count field submits the form, except when focus goes to Clear,
	      	// Exit or Help. Validation errors then move focus back to the offending field.
	      	java.awt.Component opp = e.getOppositeComponent();
	      	if (opp == wcancel || opp == wizlaz || opp == whelp) return;
	      	wok.doClick();
	}
	});

	    //  POSTAVLJAM PORUKU NA DNU EKRANA
//	  Panel koji se ubacuje u glavni panel, zbog centriranja
	  JPanel por = new JPanel();
	  por.setLayout (new GridLayout());
	  por.add(poruka);
	  por.setPreferredSize(new Dimension(590,20));
	  
	  // Each name in these rules matches a name passed to textControlsPane.add below; the rows
	  // stack downward from the top of the form, and the buttons sit on the bottom edge around the
	  // horizontal centre with the message panel just above them.
	  String[] constraints = {
	  					  	  "l_datinv.top=form.top+20",
		  					  "l_datinv.left=form.left+20",
		  					  "w_datinv.top=l_datinv.top",
		  					  "w_datinv.left=l_datinv.right+20",

	  					  	"l_sifosa.top=l_datinv.bottom+10",
		  					  "l_sifosa.left=form.left+20", 
		  					  "w_sifosa.top=l_sifosa.top",
		  					  "w_sifosa.left=l_datinv.right+20",
		  					  "Cosa.top=l_sifosa.top",
		  					  "Cosa.left=w_sifosa.right+40", 
		  					  
	  					  	"l_rj.top=l_sifosa.bottom+10",
		  					  "l_rj.left=form.left+20", 
		  					  "w_rj.top=l_rj.top",
		  					  "w_rj.left=l_datinv.right+20",
		  					  "Corgjed.top=l_rj.top",
		  					  "Corgjed.left=w_sifosa.right+40", 

	  					  	"l_brkom.top=l_rj.bottom+10",
		  					  "l_brkom.left=form.left+20", 
		  					  "w_brkom.top=l_brkom.top",
		  					  "w_brkom.left=l_datinv.right+20",

		  					  "por.bottom=wcancel.top-4",
		  					  "por.hcenter=form.hcenter",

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

        // Debug off; the rule strings above fully place every added component.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout (mfm);

        textControlsPane.setPreferredSize(new Dimension(300,300));

	  // The string passed with each component is the name the layout rules refer to.
	  textControlsPane.add("l_datinv", l_datinv);
	  textControlsPane.add("w_datinv", w_datinv);
	  textControlsPane.add("l_sifosa", l_sifosa);
	  textControlsPane.add("w_sifosa", w_sifosa);
	  textControlsPane.add("Cosa", Cosa);
	  
	  textControlsPane.add("l_rj", l_rj);
	  textControlsPane.add("w_rj", w_rj);
	  textControlsPane.add("Corgjed", Corgjed);
	  
	  textControlsPane.add("l_brkom", l_brkom);
	  textControlsPane.add("w_brkom", w_brkom);
	  
	  textControlsPane.add("por", por);
	  textControlsPane.add("wcancel",wcancel);
	  textControlsPane.add("wizlaz",wizlaz);
	  textControlsPane.add("whelp",whelp);
	  textControlsPane.add("wok",wok);
	 		
	  // Ubacujemo sve komponente
	  this.setContentPane (textControlsPane);   
	  
   } // end of konstruktor 
//************************************************************************************

  
// brisanje unesenih vrijednosti
    private boolean clear_data()
    {
      // Resets only code and count, so several assets can be counted with the same date and unit.
      w_sifosa.setValue(new Integer(0));
      w_brkom.setValue(new Integer(0));
      w_datinv.setEditable(true);
      w_sifosa.setEditable(true);
      // Undoes the locks set by citaj_podatke on the date, code and asset combo.
      Cosa.getComponent(0).setEnabled(true);
      w_sifosa.requestFocusInWindow();
      return true;
    }
/**
 * kontrola unosa
 * 
 *  Polje                 		CTRL
 *  p_sifosa   = w_sifo   		Obavezan ključ       
 * 
 */  
 
    private boolean ctrl_flds()
   {
     // Empty code is rejected before parsing, so parseInt below never sees an empty string.
     if( w_sifosa.getText().trim().length() == 0)      { w_sifosa.requestFocus      (); poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));  return false; }
     // Nine digits is the largest length that always fits an int, at most 999999999, so the parse
     // below cannot overflow.
     if( w_sifosa.getText().trim().length() > 9)
     { w_sifosa.requestFocus      (); poruka.setForeground(Color.red); poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea od 9 mjesta ! "));  return false; }
     if( Integer.parseInt(w_sifosa.getText().trim()) == 0)      { w_sifosa.requestFocus      (); poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));  return false; }
 
     // The database checks run only after the code passes the length and zero tests, asset first,
     // then unit.
     if( !ctrl_osa()) return false;
     if( !ctrl_oj()) return false;
      
     return true;
   }

/**
 * kontrola unosa
 * 
 *  Polje                 		CTRL
 *  p_oj   = w_rj   		Obavezan       
 * 
 */  
   private boolean ctrl_oj() 
   {
     // The unit must not be zero; the text compares exactly with "0", as the field shows a zero
     // value.
     if (w_rj.getText().trim().compareTo("0") == 0) { w_rj.requestFocus      (); poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos rj je obavezan ! "));  return false; }
// kontrola unosa w_rj - mora postojati u tablici torgjed

     try
     {
       // Unit must exist in torgjed for this company at level 50, which is the literal built into
       // the query.
       String sql= "select * from torgjed where      "+       // 
        "      poduzece = ?"      +
        " and  siforgj  = ?"      +
        " and  nivoorg  = "+"50"      ;
       PreparedStatement stmt_read=con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(w_rj.getText().trim()));
       ResultSet rs=stmt_read.executeQuery();
       // Any matching row is enough; its columns are not read.
       if (rs.next()) {
       } else { w_rj.requestFocus      (); poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Oj ne postoji !! "));  stmt_read.close(); return false; }
       stmt_read.close();
       // A database error prints the exception and returns false without setting a status message,
       // so OK just stops.
       return true;
     } catch (Exception sqle)
     { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }

   }
  
   
/**
 * kontrola unosa za osnovno sredstvo
 * 
 *  Polje                 		CTRL
 *  p_sifosa   = w_sifo   		Provjera u tablici tosa
 *  Najvise do  godina    		Provjera u tablici tstavka_os
 * 
 */  

     private boolean ctrl_osa()
     {
       try
       {
         // First step: the asset must exist in tosa for this company; its group and amount are
         // kept in w_sifgrup and w_iznosna.
         String sql= "select * from tosa where "+		        
          "      poduzece = ?"      +
          " and  sifosa   = ?"      ;
         PreparedStatement stmt_read=con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
         ResultSet rs=stmt_read.executeQuery();
         if (rs.next()) 
         {
        	 w_sifgrup  = rs.getInt("sifgrup"); 	
        	 w_iznosna  = rs.getDouble("iznosna");
         } else
         	{  poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Osa ne postoji !! "));  
         	   w_sifosa.requestFocus(); stmt_read.close(); return false;
         }
         stmt_read.close();
       } catch (Exception sqle)
       { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }
       
       try
       {
         // Second step: any tstavka_os row for this asset with a year greater than p_godina blocks
         // the entry, meaning depreciation already exists for a later year.
         String sql= "select * from tstavka_os where "+		        
          "      poduzece = ?"      +
          " and godina > ?"      +
          " and  sifosa   = ?"      ;
         PreparedStatement stmt_read=con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
         stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
         ResultSet rs=stmt_read.executeQuery();
         if (rs.next()) 
         {
        	 poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Obracunata amortizacija nakon godine unosa inventure !!!"));
          	 w_sifosa.requestFocus(); stmt_read.close(); return false;
         }
         stmt_read.close();
       } catch (Exception sqle)
       { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }
       
       // True only when the asset exists and no later-year depreciation row was found.
       return true;
     } 

  
/**
 * snimanje podataka u tinosa
 *  
 */
     private boolean ins_all()
     {
       String ddd  = "";
       String dday = "";
       String dmonth  = "";
       String dyear  = "";
       String novi_datum  = "";
       try
       {
       // promjena formata datuma iz dd/mm/yyyy u yyyy-mm-dd
           try
           {
              ddd = w_datinv.getText();
              // Turns dd/MM/yyyy into yyyy-MM-dd by taking characters 0–1, 3–4 and 6 onward;
              // java.sql.Date.valueOf accepts only that dashed order.
              dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
              novi_datum = dyear+"-"+dmonth+"-"+dday;
           } catch(Exception sqlf) {System.out.println(sqlf);}
           // Row key is year, company, inventory date and asset code; a match means update, no
           // match means insert.
           String sql1= " select * from tinosa  "+
           " where" +
           "         godina   = ?"  +
           "   and poduzece = ?"  +
           "   and datinv   = ?   "+
           "   and sifosa   = ?" ;
           PreparedStatement stmt_read1=con.prepareStatement(sql1);
           stmt_read1.setInt(1, Integer.parseInt(p_godina.trim()));
           stmt_read1.setInt(2, Integer.parseInt(p_poduzece.trim()));
           // If the slicing above failed, novi_datum is still empty, valueOf throws, and the outer
           // catch returns false.
           stmt_read1.setDate(3, java.sql.Date.valueOf(novi_datum));
           stmt_read1.setInt(4, Integer.parseInt(w_sifosa.getText().trim()));
           ResultSet rs1=stmt_read1.executeQuery();
           // Runs inside the OK transaction, so the chosen write is committed or rolled back by
           // the caller.
           if (rs1.next()) { return upd_data();  } else { return ins_data(); }
       } catch (Exception sqle)
       { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }
     } 
     
     /**
      * snimanje podataka u tinosa
      *  
      */
     private boolean ins_data()
     {
       String ddd  = "";
       String dday = "";
       String dmonth  = "";
       String dyear  = "";
       String novi_datum  = "";
       try
       {
         // Nine placeholders in column order; the comment number on each column is the index used
         // in the set calls below.
         PreparedStatement stmt=con.prepareStatement("insert into tinosa ("+
         " poduzece  "+                                           // 1
         " , godina    "+                                         // 2
         " , oj        "+                                         // 3
         " , datinv    "+                                         // 4
         " , sifosa    "+                                         // 5
         " , brkom     "+                                         // 6
         " , rj        "+                                         // 7
         " , iznosna   "+                                         // 8
         " , iznosis   "+                                         // 9
         " ) "+                                                   // 
         " values ("+                                             //
         "?"+",?"+",?"+",?"+",?"+",?"+",?"+",?"+",?"+")");         //       
         stmt.setInt(1, Integer.parseInt(p_poduzece));
         stmt.setInt(2, Integer.parseInt(p_godina));
         // Column oj is filled from the trgovina argument, not from a form field.
         stmt.setInt(3, Integer.parseInt(p_trgovina));
           try
           {
              ddd = w_datinv.getText();
              dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
              novi_datum = dyear+"-"+dmonth+"-"+dday;
              // Here a date that cannot be sliced or parsed ends the insert with false, which
              // makes OK roll back.
              stmt.setDate  (4, java.sql.Date.valueOf(novi_datum));  
           } catch(Exception sqlf) {System.out.println(sqlf); return false;}
         stmt.setInt(5, Integer.parseInt(w_sifosa.getText()));
         // Count and unit are parsed without trim, so the field text must be plain digits.
         stmt.setInt(6, Integer.parseInt(w_brkom.getText()));
         stmt.setInt(7, Integer.parseInt(w_rj.getText()));
         // Both amount columns are written as zero on every insert.
         stmt.setDouble(8, 0.0);
         stmt.setDouble(9, 0.0);

         stmt.executeUpdate(); 
         stmt.close();   
         // Fields are reset and the message set before the caller commits; a later commit failure
         // still rolls back the row.
         clear_data();
         poruka.setText("Podaci dodani");
         return true;
       } catch (Exception sqle)
       { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }
     } 
     
     /**
      * promjena broja komada i rj za postojeci zapis inventure
      */
     private boolean upd_data()
     {
       String ddd  = "";
       String dday = "";
       String dmonth  = "";
       String dyear  = "";
       String novi_datum  = "";
       try
       {
       // promjena formata datuma iz dd/mm/yyyy u yyyy-mm-dd
           try
           {
              ddd = w_datinv.getText();
              dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
              novi_datum = dyear+"-"+dmonth+"-"+dday;
           } catch(Exception sqlf) {System.out.println(sqlf);}
         // Changes only count and unit; the four key columns are the same as in the ins_all
         // lookup, so the row found there is the one updated.
         PreparedStatement stmt=con.prepareStatement("update tinosa set  "+
         " brkom     = ? ,  "+                                    //  1
         " rj        = ?    "+                                    //  2
         		" where           poduzece = ? "+
         		" and godina   = ? "+
         		" and sifosa   = ? "+
         		"   and datinv   = ?"
         		
         );
         stmt.setInt(1, Integer.parseInt(w_brkom.getText()));
         stmt.setInt(2, Integer.parseInt(w_rj.getText()));
         stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
         stmt.setInt(4, Integer.parseInt(p_godina.trim()));
         stmt.setInt(5, Integer.parseInt(w_sifosa.getText().trim()));
         stmt.setDate(6, java.sql.Date.valueOf(novi_datum));

         stmt.executeUpdate(); 
         stmt.close();   
         // The message is set before commit, which the OK handler performs after this returns
         // true.
         poruka.setText("Podaci promijenjeni !");
         return true;
       } catch (Exception sqle)
       { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }
     } 

  

// pomocna rutina - ako zapis vec postoji, prebacuje njegove vrijednosti u polja
    private boolean citaj_podatke()
    {
        String ddd  = "";
        String dday = "";
        String dmonth  = "";
        String dyear  = "";
        String novi_datum  = "";
        try
        {
           try
           {
              ddd = w_datinv.getText();
              dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
              novi_datum = dyear+"-"+dmonth+"-"+dday;
           } catch(Exception sqlf) {System.out.println(sqlf);}
          // Same four-column key as ins_all and ctrl_tinosa, built from the incoming code and date
          // already placed in the fields.
          String sql= "select * from tinosa where      poduzece = ? and godina   = ? and sifosa   = ?   and datinv   = ?";
          PreparedStatement stmt_read=con.prepareStatement(sql); 
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
          stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
          stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
          ResultSet rs=stmt_read.executeQuery();
          // With no match the fields stay as set by the constructor and nothing is locked, so the
          // form behaves as a new entry.
          if (rs.next()) 
          {
        	  try
        	  {
	      		SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	      		// The stored date is read as text in yyyy-MM-dd form and parsed back into the
	      		// field's Date value.
	      		w_datinv.setValue(datpom.parse(rs.getString("datinv")));		
        	  }catch (Exception sqlf){  w_datinv      = new JFormattedTextField ( new SimpleDateFormat(dateFormat)); }
        	w_brkom.setValue(new Integer(rs.getInt("brkom")));  	  
        	w_rj.setValue(new Integer(rs.getInt("rj")));  	  
        	// Locks date, code and asset combo so only count and unit can change on an existing
        	// row; clear_data unlocks them.
        	w_datinv.setEditable(false);
        	w_sifosa.setEditable(false);
        	Cosa.getComponent(0).setEnabled(false);
          	   // Sends the user to the unit field, the first editable one for an existing row.
          	   w_rj.requestFocus();
          }
          stmt_read.close();
          return true;
        } catch (Exception sqle)
        { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }
      }   
  
    
    /**
     * citanje broja komada za postojeci zapis inventure
     */
     private boolean ctrl_tinosa()
     {
       String ddd  = "";
       String dday = "";
       String dmonth  = "";
       String dyear  = "";
       String novi_datum  = "";
       try
       {
       // promjena formata datuma iz dd/mm/yyyy u yyyy-mm-dd
           try
           {
              ddd = w_datinv.getText();
              dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
              novi_datum = dyear+"-"+dmonth+"-"+dday;
           } catch(Exception sqlf) {System.out.println(sqlf);}
          // Runs on every focus gain of the piece-count field, using whatever code and date are in
          // the fields at that moment.
          String sql= "select * from tinosa where      poduzece = ? and godina   = ? and sifosa   = ?   and datinv   = ?";
          PreparedStatement stmt_read=con.prepareStatement(sql); 
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
          stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
          stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
          ResultSet rs=stmt_read.executeQuery();
          if (rs.next()) 
          {
              // Overwrites the count field with the stored value only when a row matches;
              // otherwise the typed count stays.
              w_brkom.setValue(new Integer(rs.getInt("brkom")));  	  

          }
          stmt_read.close();
      
         // The message is set whether or not a row was found.
         poruka.setText("Mijenjanje !!");
         return true;
       } catch (Exception sqle)
       { sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }
     } 

  //  main
      public static void main(String [] args, Os05p02 prnt ) 
      {
        // kreira i prikazuje prozor za unos inventure
        Os05p02_2 frm = new Os05p02_2 (args, prnt);
        // Takes an extra parent argument, so the JVM launcher, which looks for main(String[])
        // only, cannot start this class directly; the opening form must call it.
        frm.setVisible(true);
      }
}// end of class
