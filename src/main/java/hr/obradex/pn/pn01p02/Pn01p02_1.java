/*
 * Builds a Swing window for entering one new row of the p_dnev table and saves it over a JDBC
 * connection that it opens itself from settings read through IniXml. The constructor takes seven
 * string parameters from the caller, connects to the database and lays out six input fields plus
 * the wok, wcancel, wizlaz and whelp buttons. Pressing wok runs ctrl_flds, which stops at the
 * first invalid field and shows a red message in poruka, and then calls ins_data inside a manual
 * transaction. chkValuta backs the currency check with a lookup in tvalute. After a commit, and
 * again when the window closes, the owning Pn01p02 is asked to refresh through pomrefresh.
 */
package hr.obradex.pn.pn01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvalute_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Instances are created by Pn01p02 or by the static main below, and each holds its own Connection
 * for its whole life; in the shown code that connection is closed only by the windowClosing
 * listener.
 */
public class Pn01p02_1 extends MyJFrame {

	/**
	 * A single integer formatter with grouping turned off is shared by w_sifdnev and w_sifval, so
	 * a code such as 1234 is shown as "1234" rather than with a separator, and the character-count
	 * limits in ctrl_flds count digits only.
	 */
	private NumberFormat cijeli_brojevi;

	// --------   > D E K L A R A C I J A     V A R I J A B L I < -----------
	String w_prghelp          = "Pn01p02_1";  // ime PDF dokumenta za pomoc
	String helpDirectory      = "";           // direktorij s datotekama za pomoc
	String databaseDirectory  = "";           // direktorij s bazom podataka
	String sNameOfPdf         = "";           // ime pdf dokumenta
	String acrobatpath        = "";           // kompletna staza do ucitavaca PDF dokumenata
	String pdfDirectory       = "";           // kompletna staza direktorija u koji se generiraju PDF dokumenti
	String dbDriver           = "";           // Driver koji se koristi
	String dbUrl              = "";           // URL koji se koristi
	String dbUser             = "";           // username baze podataka
	String dbPassword         = "";           // password za bazu podataka
	String dateFormat         = "";           // datumski format
	Connection con;                           // veza s SQL-om
	/**
	 * The p_ fields keep the caller's parameters as text; p_poduzece is also converted to int for
	 * Tvalute_Combo and is bound as a string in chkValuta.
	 */
	String p_poduzece         = "0";
	String p_nivo             = "0";
	String p_skladiste        = "0";
	String p_trgovina         = "0";
	String p_godina           = "0";
	String p_status           = "0";
	String p_operater         = "";

	String ddd;                               // za konverziju datuma pretvaranje na MySQL format dogovoreni format
	String dday;                              // za konverziju datuma pretvaranje na MySQL format dan
	String dmonth;                            // za konverziju datuma pretvaranje na MySQL format mjesec
	String dyear;                             // za konverziju datuma pretvaranje na MySQL format godina
	String novi_datum;                        // za konverziju datuma pretvaranje na MySQL datum u takvom formatu da ga MySQL kuzi

	JLabel poruka ;
	/**
	 * The owning window, whose pomrefresh is called after each committed insert and again from
	 * windowClosing.
	 */
	Pn01p02 parent;
	/**
	 * Holds this instance so the anonymous listeners can hide and close the window.
	 */
	Pn01p02_1 frame;

	JFormattedTextField   w_sifdnev       ;
	JFormattedTextField   w_opis          ;
	JFormattedTextField   w_iznos         ;
	JFormattedTextField   w_vrijedi_od    ;
	JFormattedTextField   w_vrijedi_do    ;
	JFormattedTextField   w_sifval        ;
	Tvalute_Combo         CTvalute        ;

	/**
	 * args must hold at least seven entries, read by position 0 to 6 into p_poduzece through
	 * p_operater; a shorter array throws ArrayIndexOutOfBoundsException before the window is
	 * built.
	 */
	public  Pn01p02_1  (String[] args, Pn01p02 prnt){
		// ------------------------------------------------------------------------------------
		// konstruktor
		// - poziva se iz   Pn01p02
		// - salje u argumentu ulazne parametre programa : (poduzece,  nivo, skladiste)
		// - puni inicijalne (static) podatke
		// - logira se u bazu podataka
		// - crtaju se formno podrucje
		// - nista se ne vraca
		// ------------------------------------------------------------------------------------
		super.setTitle(Fun.Convert("Unos dnevnice"));

		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		// IniXml.IniXml() loads the settings; a failure here is only printed, and construction
		// goes on.
		try {
			IniXml.IniXml();
		} catch(Exception ep){
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when it is absent, except dateFormat, which defaults to
		// dd/MM/yyyy; that format drives how the two date fields parse and display.
		helpDirectory = IniXml.opcije.get( "helpDirectory" , "N/A" );
		databaseDirectory = IniXml.opcije.get( "databaseDirectory" , "N/A" );
		pdfDirectory = IniXml.opcije.get( "pdfDirectory"   , "N/A" );
		acrobatpath = IniXml.opcije.get( "acrobatpath"   , "N/A" );
		dbDriver    = IniXml.opcije.get( "dbDriver"      , "N/A" );
		dbUrl       = IniXml.opcije.get( "dbUrl"         , "N/A" );
		dbUser      = IniXml.opcije.get( "dbUser"        , "N/A" );
		dbPassword  = IniXml.opcije.get( "dbPassword"    , "N/A" );
		dateFormat  = IniXml.opcije.get( "dateFormat"    , "dd/MM/yyyy" );

		// Loads the driver class named in the settings and opens the one connection used by every
		// query in this frame; if this fails, the exception is printed and con stays null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing releases the connection and then lets the parent refresh; each step has its own
		// empty catch, so a failure in the first does not skip the second.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { con.close(); } catch (Exception e1) { }
				try { parent.pomrefresh(); } catch (Exception e1) { }
			}
		});

		this.setSize(550,300);    // aplikacijski prozor
		Fun.center(this);         // centriraj ga na ekranu

		 // formatirani unos numerickih vrijednosti
		DecimalFormat iznos = new DecimalFormat( "##,###,##0.00" );
	 	cijeli_brojevi = NumberFormat.getIntegerInstance();        // format : 0  - bez decimala
		cijeli_brojevi.setGroupingUsed (false);                    // nikakav grouping !

		// ------------------------------------------------------------------------------------------------------------------
		//																 								   Puno formno podrucje sa definiranjem
		//
		// ------------------------------------------------------------------------------------------------------------------
		w_sifdnev        = new JFormattedTextField (cijeli_brojevi );
		// w_opis has no formatter and accepts any text; ins_data trims that text and passes 30 as
		// the limit to Fun.safeSetString.
		w_opis           = new JFormattedTextField (                );
		w_iznos          = new JFormattedTextField (iznos          );
		// Both date fields parse and display with dateFormat, but ins_data reads their text by
		// fixed character positions, which fits the dd/MM/yyyy layout.
		w_vrijedi_od     = new JFormattedTextField (new SimpleDateFormat (dateFormat));
		w_vrijedi_do     = new JFormattedTextField (new SimpleDateFormat (dateFormat));
		w_sifval         = new JFormattedTextField (cijeli_brojevi );

		w_sifdnev        . setValue(new Integer(0));
		w_opis           . setValue(new String ("" ));
		w_iznos          . setValue(new Double (0.0));
		// The start date defaults to the current date here, whereas clear_data empties it, so
		// after a Clear or a successful insert the user must type it in.
		w_vrijedi_od     . setValue(new java.util.Date());
		w_vrijedi_do     . setValue(null);
		w_sifval         . setValue(new Integer(0));

		//  ------------------------------------- labele   -------------------------------------
		JLabel     l_sifdnev         =  new JLabel(Fun.Convert("Šifra *"));
        JLabel     l_opis            =  new JLabel(Fun.Convert("Opis"));
        JLabel     l_iznos           =  new JLabel(Fun.Convert("Iznos"));
        JLabel     l_vrijedi_od      =  new JLabel(Fun.Convert("Vrijedi od  (dd/mm/yyyy) *"));
        JLabel     l_vrijedi_do      =  new JLabel(Fun.Convert("Vrijedi do  (dd/mm/yyyy)"));
        JLabel     l_sifval          =  new JLabel(Fun.Convert("Šifra valute *"));


        l_sifdnev        . setLabelFor(w_sifdnev        ) ;
        l_opis           . setLabelFor(w_opis           ) ;
        l_iznos          . setLabelFor(w_iznos          ) ;
        l_vrijedi_od     . setLabelFor(w_vrijedi_od     ) ;
        l_vrijedi_do     . setLabelFor(w_vrijedi_do     ) ;
        l_sifval         . setLabelFor(w_sifval         ) ;

        w_sifdnev        . setToolTipText(Fun.Convert("Šifra dnevnice"));
        w_opis           . setToolTipText(Fun.Convert("Opis dnevnice"));
        w_iznos          . setToolTipText(Fun.Convert("Iznos dnevnice"));
        w_vrijedi_od     . setToolTipText(Fun.Convert("Datum od kojeg je dnevnica važeća"));
        w_vrijedi_do     . setToolTipText(Fun.Convert("Datum od kojeg dnevnica više nije važeća"));
        w_sifval         . setToolTipText(Fun.Convert("Šifra valute u kojoj je izražen iznos dnevnice"));

   	    w_sifdnev        . setColumns(5);
   	    w_opis           . setColumns(30);
   	    w_iznos          . setColumns(10);
   	    w_vrijedi_od     . setColumns(10);
   	    w_vrijedi_do     . setColumns(10);
   	    w_sifval         . setColumns(5);

   	    w_iznos          . setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_vrijedi_od     . setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_vrijedi_do     . setHorizontalAlignment(JFormattedTextField.RIGHT);

		// predefinirane vrijednosti (combo) - VALUTE
		CTvalute        = new Tvalute_Combo(w_sifval  ,75,  Fun.Str2Int(p_poduzece) ) ;

        w_sifdnev        . requestFocusInWindow();

        // -------------------------------------------------------------------------------------
        //                          Y P R A V L J A C K E  T I P K E
        //                          P O R U K A
        // -------------------------------------------------------------------------------------
        poruka         = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // poruka starts green for success texts; ctrl_flds and ins_data switch it to red for
        // errors, and ins_data sets it back to green before attempting its insert.
        poruka.setForeground(Color.green.darker());

        //  ------------------------------------- kontrolne tipke -------------------------------
        final JPanel textControlsPane = new JPanel();
        JButton wok                   = new JButton("OK");
        JButton wcancel               = new JButton(Fun.Convert("Clear"));
        JButton wizlaz                = new JButton(Fun.Convert("Izlaz"));
        JButton whelp                 = new JButton(Fun.Convert("Pomo}"));

        wok           . setMnemonic(KeyEvent.VK_O);
        wcancel       . setMnemonic(KeyEvent.VK_C);
        wizlaz        . setMnemonic(KeyEvent.VK_I);
        whelp         . setMnemonic(KeyEvent.VK_H);

	    // -------------------------------------------------------------------------------------
	    //                               OK button handler
	    // -------------------------------------------------------------------------------------
        wok      . addActionListener(
	         new ActionListener()  {
				public void actionPerformed (ActionEvent e)  {
					               // Clears the previous message before a new attempt, so an old
					               // error or success text does not linger.
					               poruka.setText(" ");
	                               if (ctrl_flds()  ) {
	                            	   try {
	                            		   // Autocommit is turned off so that the duplicate check
	                            		   // and the insert in ins_data form one transaction,
	                            		   // which is committed or rolled back here as a whole.
	                            		   con.setAutoCommit(false);
	                                       // ins_data catches its own exceptions and returns
	                                       // false; then the insert is rolled back here and
	                                       // neither commit nor pomrefresh runs.
	                                       if (ins_data()) { con.commit(); parent.pomrefresh(); } else { con.rollback(); }

		                               } catch (Exception sqle){
		                                   // Exceptions from setAutoCommit, commit, rollback or
		                                   // pomrefresh land here: the transaction is rolled back,
		                                   // autocommit is restored and the message is shown in a
		                                   // dialog, while any error during this cleanup is
		                                   // swallowed.
		                                   try { con.rollback() ; con.setAutoCommit(true); System.out.println("rollback"); Fun.ErrDialog(null, sqle.getLocalizedMessage()); } catch(Exception e1){}
		                                   
		                               }
	                            	   // Runs after both paths, so later queries on the shared
	                            	   // connection, such as the one in chkValuta, run in
	                            	   // autocommit mode again.
	                            	   try { con.setAutoCommit(true);  } catch (Exception e1){}
	                               }
                                }
             }

        );

        // -------------------------------------------------------------------------------------
     	// CLEAR button handler
     	// -------------------------------------------------------------------------------------
     	wcancel     .addActionListener (
     			new ActionListener( ) {
     				public void actionPerformed (ActionEvent e) {
     				                                             // Resets the fields only; the returned true is
     				                                             // ignored, and poruka keeps its current text.
     				                                             clear_data();
                                    }
	         }

	    );

     	// -------------------------------------------------------------------------------------
    	// IZLAZ button handler
    	// -------------------------------------------------------------------------------------
     	wizlaz     .addActionListener (
    			new ActionListener( ) {
    				public void actionPerformed (ActionEvent e) {
                           // Deferred with invokeLater, this hides the frame and then dispatches
                           // WINDOW_CLOSING, so the windowClosing listener closes the connection
                           // and refreshes the parent, just as when the window is closed from its
                           // title bar.
                           SwingUtilities.invokeLater(new Runnable() {
				       		 public void run() {
				       			                    frame.setVisible( false );
						       			            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				                                  }
				                               }
				    	   );
                                   }
	           }

	        ) ;

     	// -------------------------------------------------------------------------------------
     	// HELP button handler
     	// -------------------------------------------------------------------------------------

     	whelp    .addActionListener(
		    	      new ActionListener() {
		    	     	   public void actionPerformed(ActionEvent event) {
		    	     		                                                // Builds the help document path from helpDirectory
		    	     		                                                // and w_prghelp; with the default helpDirectory of
		    	     		                                                // "N/A" it becomes "N/A/Pn01p02_1.pdf", and Fun.run
		    	     		                                                // receives it as a one-element array.
		    	     		                                                String ppp[] =   {  helpDirectory + "/" +  w_prghelp  + ".pdf"  };
		                                                                    try {
		                                                                        Fun.run(ppp);
				    	     		    	                                } catch (Exception e) { e.printStackTrace(); }
		                                                                     } // actionPerformed
		                                     }  // new ActionListener()
				                 ) ;   // helpButton.addActionListener

		// -------------------------------------------------------------------------------------
	    //                                   KONFIGURACIJA POZICIJA
	    // -------------------------------------------------------------------------------------
		final JPanel por = new JPanel();
		// por wraps poruka in a single-cell grid with a preferred size of 590 by 20, so the
		// message row is placed as one named component.
		por       . setLayout(new GridLayout());
        por       . add(poruka);
        por       . setPreferredSize(new Dimension(590,20));

        // Each constraint ties an edge or centre of one named component to that of another, and
        // the names match the keys passed to textControlsPane.add below. Labels stack downward 12
        // pixels apart, starting 20 below the top, and every input field starts 20 pixels right of
        // l_vrijedi_do. The four buttons sit along the bottom, with wcancel ending 2 pixels left
        // of the horizontal centre.
        String constraints[]  =
        	{"l_sifdnev.top=form.top+20" , "l_sifdnev.left=form.left+20","w_sifdnev.vcenter=l_sifdnev.vcenter" ,  "w_sifdnev.left=l_vrijedi_do.right+20",
        	"l_opis.top=l_sifdnev.bottom+12"          , "l_opis.left=l_sifdnev.left","w_opis.vcenter=l_opis.vcenter" ,  "w_opis.left=l_vrijedi_do.right+20",
        	"l_iznos.top=l_opis.bottom+12"          , "l_iznos.left=l_opis.left","w_iznos.vcenter=l_iznos.vcenter" ,  "w_iznos.left=l_vrijedi_do.right+20",
        	"l_vrijedi_od.top=l_iznos.bottom+12"          , "l_vrijedi_od.left=l_iznos.left","w_vrijedi_od.vcenter=l_vrijedi_od.vcenter" ,  "w_vrijedi_od.left=l_vrijedi_do.right+20",
        	"l_vrijedi_do.top=l_vrijedi_od.bottom+12"          , "l_vrijedi_do.left=l_vrijedi_od.left","w_vrijedi_do.vcenter=l_vrijedi_do.vcenter" ,  "w_vrijedi_do.left=l_vrijedi_do.right+20",
        	"l_sifval.top=l_vrijedi_do.bottom+12"          , "l_sifval.left=l_vrijedi_do.left","w_sifval.vcenter=l_sifval.vcenter" ,  "w_sifval.left=l_vrijedi_do.right+20","CTvalute.vcenter=w_sifval.vcenter","CTvalute.left=w_sifval.right+20",
            "por.bottom=wcancel.top-4"     ,  "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8"   ,  "wok.right=wcancel.left-4",
            "wcancel.bottom=wok.bottom"  ,  "wcancel.top=wok.top"   ,     "wcancel.right=form.hcenter-2",
            "wizlaz.bottom=wok.bottom"   ,  "wizlaz.top=wok.top"    ,    "wizlaz.left=wcancel.right+4",
            "whelp.bottom=wok.bottom"     ,  "whelp.top=wok.top"     ,    "whelp.left=wizlaz.right+4"
            } ;

        XmFormLayout mfm        = new    XmFormLayout(constraints);
        mfm                     . setDebug(false);
        textControlsPane        . setLayout(mfm);
        textControlsPane        . setPreferredSize(new Dimension(300, 300));

        textControlsPane        . add("l_sifdnev"        , l_sifdnev        );
        textControlsPane        . add("w_sifdnev"        , w_sifdnev       );
        textControlsPane        . add("l_opis"           , l_opis           );
        textControlsPane        . add("w_opis"           , w_opis          );
            textControlsPane        . add("l_iznos"       , l_iznos      );
        textControlsPane        . add("w_iznos"   , w_iznos  );
        textControlsPane        . add("l_vrijedi_od"        , l_vrijedi_od        );
        textControlsPane        . add("w_vrijedi_od"       , w_vrijedi_od       );
        textControlsPane        . add("l_vrijedi_do"        , l_vrijedi_do        );
        textControlsPane        . add("w_vrijedi_do"       , w_vrijedi_do    );
        textControlsPane        . add("l_sifval"           , l_sifval           );
        textControlsPane        . add("w_sifval"       , w_sifval       );
        textControlsPane        . add("CTvalute"       , CTvalute       );

        textControlsPane        . add("por"               , por              );
        textControlsPane        . add("wcancel"           , wcancel          );
        textControlsPane        . add("wizlaz"            , wizlaz           );
        textControlsPane        . add("whelp"             , whelp            );
        textControlsPane        . add("wok"               , wok              );

        this.setContentPane(textControlsPane);

	}   // konstruktor

	// -------------------------------------------------------------------------------------
	// clear_data
	//
	// postavlja sva polja od forme u defaultno stanje. Nikakvi argumenti.
	// Vraca true ako je cistinsko u redu.
	// -------------------------------------------------------------------------------------
	private boolean clear_data(){
		// Fields go back to their starting values, except w_vrijedi_od, which becomes empty
		// instead of holding the current date.
		w_sifdnev        . setValue(new Integer(0));
	    w_opis           . setValue(new String(""));
	    w_iznos          . setValue(new Double(0.0));
	    w_vrijedi_od     . setValue(null);
	    w_vrijedi_do     . setValue(null);
	    w_sifval         . setValue(new Integer(0));
   	    w_sifdnev        . requestFocus();
   	    return true;
	}

	// -------------------------------------------------------------------------------------
	// ctrl_flds
	//
	// Radi provjere validnosti unesenih podataka u polenima od forme.
	// nema argumenata.
	// Vraca true  ako je sve ok, false inace.
	// -------------------------------------------------------------------------------------
	private boolean ctrl_flds(){
		// Checks run in this fixed order and stop at the first failure, which gets the focus and a
		// red message; the database lookup for the currency comes last, so it runs only for a
		// nonempty, nonzero code of at most three characters.
		if (w_sifdnev . getText().trim().length() == 0){
	    		w_sifdnev     . requestFocus();
	    		poruka        . setForeground(Color.red);
				poruka        . setText(Fun.Convert("Unos šifre dnevnice je obavezan! "));
				return false;
	    }
		// The text is measured, not the parsed value, so with grouping off 9999 passes and 10000
		// fails.
		if (w_sifdnev . getText().trim().length() > 4){
    		w_sifdnev . requestFocus();
    		poruka . setForeground(Color.red);
			poruka . setText(Fun.Convert("Šifra dnevnice smije imati najviše 4 znamenke! "));
			return false;
		}
		// Compares the text with "0", so a zero code is caught before any database access.
		if (w_sifdnev . getText().trim().compareTo("0") == 0){
    		w_sifdnev . requestFocus();
    		poruka . setForeground(Color.red);
			poruka . setText(Fun.Convert("Šifra dnevnice ne može biti 0!"));
			poruka . setForeground(Color.red);
			return false;
		}
		// w_vrijedi_do has no check: an empty end date is allowed, and ins_data then stores null
		// for it.
		if (w_vrijedi_od . getText().trim().length() == 0){
    		w_vrijedi_od . requestFocus();
    		poruka . setForeground(Color.red);
			poruka . setText(Fun.Convert("Unos datuma vrijedi od je obavezan! "));
			return false;
		}
		if (w_sifval . getText().trim().length() == 0){
    		w_sifval . requestFocus();
    		poruka . setForeground(Color.red);
			poruka . setText(Fun.Convert("Unos šifre valute je obavezan! "));
			return false;
		}
		if (w_sifval . getText().trim().length() > 3){
    		w_sifval . requestFocus();
    		poruka . setForeground(Color.red);
			poruka . setText(Fun.Convert("Šifra valute smije imati najviše 3 znamenke! "));
			return false;
		}
		if (w_sifval . getText().trim().compareTo("0") == 0){
    		w_sifval . requestFocus();
    		poruka . setForeground(Color.red);
			poruka . setText(Fun.Convert("Šifra valute ne može biti 0!"));
			poruka . setForeground(Color.red);
			return false;
		}
		// chkValuta returns the row count for this company and currency code; 0 means either no
		// matching row or a failed query, and both cases are reported as an unknown currency.
		if (chkValuta( Fun.Str2Int(w_sifval  . getText().trim())   ) == 0 ) {
    		w_sifval . requestFocus();
    		poruka . setForeground(Color.red);
			poruka . setText(Fun.Convert("Šifra valute ne postoji u bazi podataka!"));
			poruka . setForeground(Color.red);
			return false;
		}
		// Duplicate codes are not checked here; ins_data does that inside the transaction.
		return true;
	}


	/**
	 * Returns true after one row is inserted, and false when the code already exists or any
	 * exception occurs, in which case the exception is printed and shown in an error dialog. It
	 * never commits itself, leaving that to the wok handler.
	 */
	private boolean ins_data(){
		// -------------------------------------------------------------------------------------------------
		//   ins_data
		//   - funkcija ubacuje podatke o novoj dnevnici u bazu podataka
		// -------------------------------------------------------------------------------------------------

		try{
			PreparedStatement stmt =null;
			// The column order here fixes the parameter indexes 1 to 6 that are bound below.
			stmt=con.prepareStatement("insert into p_dnev ( sifdnev    , opis       , iznos      , vrijedi_od , vrijedi_do , sifval       ) "+
					                  "values (?,?,?,?,?,?)"
					                  );
			// ---------------------------------------------------------------------------------
			// Treba provjeriti da li vec postoji dnevnica s istom sifrom

			String sql =   "select   sifdnev     "     +
		                   "from   p_dnev      "     +
		                   "where  sifdnev = ?";

		    // Looks for an existing row with the same sifdnev, bound from the field text through
		    // Fun.Str2Int; any hit aborts the insert.
		    PreparedStatement  stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Fun.Str2Int(w_sifdnev . getText()));
  		    ResultSet  rs        = stmt_read.executeQuery();

  		    // Set to green ahead of time so the success text written at the end appears green; the
  		    // duplicate branch turns it red again.
  		    poruka     .setForeground(Color.green.darker());

			if (rs .next()) {
	    	                stmt       . close();
	    	                stmt_read  . close();
	    	                Fun. ErrSound();
	    	                poruka .setForeground(Color.red);
		    	    	    poruka .setText("Šifra već postoji!");
		    	    	    return false;
		     }

	         // Parameters are bound from each field's current text, so the values stored are the
	         // ones displayed.
	         stmt.setInt     ( 1,  Fun.Str2Int(w_sifdnev       . getText())                 );
	         Fun.safeSetString (stmt,  2,  w_opis          . getText().trim(), 30    );
	         // The displayed text is parsed with the field's own formatter, so grouped text such
	         // as "1,234.50" is read correctly; unparsable text ends the insert through the outer catch.
	         stmt.setDouble  ( 3,  ((Number) w_iznos.getFormatter().stringToValue(w_iznos.getText())).doubleValue() );
	         // ----------------------------------------------------------------------
	         // vrijedi od
	         // ----------------------------------------------------------------------
	 		   try {
	    		 // The text is split by position: characters 0 and 1 become the day, 3 and 4 the
	    		 // month, and everything from 6 on the year, so "DD/MM/YYYY" becomes "YYYY-MM-DD",
	    		 // the form java.sql.Date.valueOf accepts.
	    		 ddd           = w_vrijedi_od.getText();    // string
	    		 dday          = ddd.substring(0,2)  ;      // dan
	    		 dmonth        = ddd.substring(3,5)  ;      // mjesec
	    		 dyear         = ddd.substring(6) ;         // god
	    	     novi_datum   = dyear + "-" + dmonth + "-" + dday;
	    	     stmt.setDate ( 4,  java.sql.Date.valueOf(novi_datum)          );
	 		   } catch (Exception sqlf){
	    		 // For an empty or short start date, substring throws and this fallback runs;
	    		 // valueOf rejects the blank pattern with IllegalArgumentException, which ends the
	    		 // insert through the outer catch.
	    		 novi_datum   = "    -  -  ";              // prazno
	     		 stmt.setDate ( 4,  java.sql.Date.valueOf(novi_datum)          );
	 		   }

	         // ----------------------------------------------------------------------
	         // vrijedi do
	         // ----------------------------------------------------------------------
	 		   try {
	    		 // Same positional split as above, applied to the end date.
	    		 ddd           = w_vrijedi_do.getText();    // string
	    		 dday          = ddd.substring(0,2)  ;      // dan
	    		 dmonth        = ddd.substring(3,5)  ;      // mjesec
	    		 dyear         = ddd.substring(6) ;         // god
	    	     novi_datum   = dyear + "-" + dmonth + "-" + dday;
	    	     stmt.setDate ( 5,  java.sql.Date.valueOf(novi_datum)          );
	 		   } catch (Exception sqlf){
	    		 // Any failure to read the end date, including an empty field, binds null for
	    		 // parameter 5 instead of stopping the insert.
	    		 stmt.setDate ( 5,   null);
	 		   }
	         // ----------------------------------------------------------------------
	 		   stmt.setInt     ( 6,  Fun.Str2Int(w_sifval        . getText())                  );
             // Prints the statement object, whose text depends on the JDBC driver.
             System.out.println(stmt);

	         stmt.executeUpdate();  // => INSERT
	         stmt.close();
	    	 stmt_read . close();
	    	 // clear_data runs before the message is set, so the form is ready for the next entry
	    	 // while poruka still reports the result.
	    	 clear_data();
	 	     poruka.setText("Podaci dodani");
	 	    return true;

		} catch (Exception sqle){
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         // The dialog is opened with a null parent.
	         Fun.ErrDialog(null, sqle.getLocalizedMessage());
	 	     return false;
		}
	 }  // ins_data

	 // -------------------------------------------------------------------------------------
	 // chkValuta(int sifra)
	 //
	 //  Provjerava da li uneseni broj šifre valute postoji u tablici valuta
	 //  Ako postoji, vraca "1"
	 // -------------------------------------------------------------------------------------
	 int chkValuta(int sifra){
		 // val stays 0 unless a row is read.
		 int val     = 0;
		 	try {
		 			// count(sifval) without GROUP BY returns exactly one row, so val becomes the
		 			// number of tvalute rows matching this company and currency code.
		 			String sql   =
		 					"select                      count(sifval)  as count    "  +
		 					"from tvalute               "  +
		 					"where poduzece =  ?        "  +
		 					" and    sifval  =  ?        "
		 		            ;
		 	        System.out.println(sql);
		 			PreparedStatement stmt=con.prepareStatement(sql);
		 			// The company code is bound as the string held in p_poduzece, while the
		 			// currency code is bound as an int.
		 			stmt.setString(1, p_poduzece);
		 			stmt.setInt(2, sifra);
		 			ResultSet rs=stmt.executeQuery();
		 			if (rs .next()) {
		 			 	  val =          rs .getInt      ("count"   );
		 			}
		 	  rs      . close();
		 	  stmt    . close();
		 	  return val;
		 	} catch (Exception sqle){
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		 		// Any query error yields 0, which ctrl_flds treats the same as an unknown
		 		// currency.
		 		return 0;
		 	}
	 } // chkValuta( )





    // -------------------------------------------------------------------------------------
   	// main  -- programski dio koji cini kostur za testiranje JFrame prozora
    //          kao top level aplikaciju
   	//
   	// Inace se poziva iz drugog modula, a ne kao top level application
   	// -------------------------------------------------------------------------------------
   	public static void main(String[] args, Pn01p02 prnt) {
   	     // Takes the parent window as a second parameter, so it is called from code like any
   	     // static method; it builds the frame and makes it visible.
   	     Pn01p02_1 frm = new Pn01p02_1(args, prnt);
   	     frm.setVisible(true);
    }
}
