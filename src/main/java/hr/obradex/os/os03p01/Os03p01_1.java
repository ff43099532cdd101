/*
 * Provides a Swing form that enters one amortization group (code, name, lifespan and four rates)
 * and inserts it into table tamog, keyed by company, year, unit and group code. main copies seven
 * command-line arguments into static context fields, reads paths and JDBC settings through IniXml,
 * and opens the shared static connection before it builds the frame. Pressing OK runs ctrl_all
 * first and then ins_data inside a manual-commit transaction. ins_data looks for an existing row
 * with the same key and inserts only when none is found. The form depends on con and the context
 * fields being set before any button is pressed.
 */
package hr.obradex.os.os03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Each button gets its own anonymous listener, so the frame's own actionPerformed is never reached
 * through the buttons.
 */
public class Os03p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 1234 would print as 1234 rather than with a
	 * thousands separator.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help document; the Help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public static String w_prghelp = "Os03p01_1" ;
	public static String helpDirectory = "" ;
	public static String databaseDirectory = "" ;
	public static String sNameOfPdf = "" ;
	public static String acrobatpath = "" ;
	public static String pdfDirectory = "" ;
	public static String dbDriver = "";
	public static String dbUrl = "" ;
	public static String dbUser = "";
	public static String dbPassword = "" ;
	/**
	 * The single connection shared by the whole form; main opens it, OK uses it for the check and
	 * the insert, and closing the window closes it.
	 */
	public static Connection con ;
	/**
	 * The context values start as "0" until main overwrites them; p_poduzece, p_godina and
	 * p_trgovina are later parsed as ints for the key columns.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0" ;
	public static String p_operater = "";

   /**
    * Status line under the fields; only ins_data sets its colour, so validation messages show in
    * whatever colour the last insert attempt left.
    */
   JLabel poruka;

   public String werrmsg = "";

   public JFormattedTextField w_sifgrup;
   public JFormattedTextField w_nazgrup;
   public JFormattedTextField w_vjektr;
   public JFormattedTextField w_gstopa;
   public JFormattedTextField w_mstopa;
   public JFormattedTextField w_gstopai;
   public JFormattedTextField w_mstopai;
   
   static int w_konto8 = 0 ;

    public Os03p01_1() throws ParseException {
	super.setTitle("Unos amortizacionih grupa");
	setSize(550, 470);
	Fun.center(this);

	//  Formatteri za pojedinu kontrolu
	cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);

	// "##0" shows integers without decimals and "##0.000" keeps three decimals, so 12.5 displays
	// as 12.500.
	DecimalFormat f_sifgrup = new DecimalFormat( "##0" );
	// Forty '*' positions each accept any character; unused positions hold the mask's placeholder,
	// which is why the name is trimmed before it is checked and stored.
	MaskFormatter f_nazgrup = new MaskFormatter ("****************************************");
	DecimalFormat f_vjektr = new DecimalFormat( "##0" );
    DecimalFormat f_gstopa = new DecimalFormat( "##0.000" );

	//  Kontrole za unos i pregled

	w_sifgrup = new JFormattedTextField( f_sifgrup );
	w_nazgrup = new JFormattedTextField( f_nazgrup );
	w_vjektr = new JFormattedTextField( f_vjektr );
	w_gstopa = new JFormattedTextField( f_gstopa );
	// The same DecimalFormat instance is reused by all four rate fields.
	w_mstopa = new JFormattedTextField( f_gstopa );
	w_gstopai = new JFormattedTextField( f_gstopa );
	w_mstopai = new JFormattedTextField( f_gstopa );


	// Zero start values give text that parses to 0, which ctrl_all treats as "not entered" for the
	// code and the lifespan.
	w_sifgrup.setValue(new Integer(0));
	w_nazgrup.setValue(new String(""));
	w_vjektr.setValue(new Integer(0));
	w_gstopa.setValue(new Double(0.0));
	w_mstopa.setValue(new Double(0.0));
	w_gstopai.setValue(new Double(0.0));
	w_mstopai.setValue(new Double(0.0));


	//  kontrole za opis

	JLabel l_sifgrup = new JLabel(Fun.Convert("Šifra "));
	JLabel l_nazgrup = new JLabel(Fun.Convert("Naziv "));
	JLabel l_vjektr = new JLabel(Fun.Convert("Vjek trajanja"));
	JLabel l_gstopa = new JLabel(Fun.Convert("Godišnja stopa"));
	JLabel l_mstopa = new JLabel(Fun.Convert("Mjesečna stopa"));
	JLabel l_gstopai = new JLabel(Fun.Convert("God. interna stopa"));
	JLabel l_mstopai = new JLabel(Fun.Convert("Mjes. interna stopa"));

	l_sifgrup.setLabelFor( w_sifgrup );
	l_nazgrup.setLabelFor( w_nazgrup );
	l_vjektr.setLabelFor( w_vjektr );
	l_gstopa.setLabelFor( w_gstopa );
	l_mstopa.setLabelFor( w_mstopa );
	l_gstopai.setLabelFor( w_gstopai );
	l_mstopai.setLabelFor( w_mstopai );

	w_sifgrup.setToolTipText( Fun.Convert("Šifra grupe") );
	w_nazgrup.setToolTipText( Fun.Convert("Naziv grupe") );
	w_vjektr.setToolTipText( Fun.Convert("Vjek trajanja"));
	w_gstopa.setToolTipText( Fun.Convert("Godišnja stopa"));
	w_mstopa.setToolTipText( Fun.Convert("Mjesečna stopa"));
	w_gstopai.setToolTipText( Fun.Convert("Godišnja interna stopa"));
	w_mstopai.setToolTipText( Fun.Convert("Mjesečna interna stopa"));

	w_sifgrup.setColumns( 2 );
	w_nazgrup.setColumns( 20 );
	w_vjektr.setColumns( 2 );
	w_gstopa.setColumns( 4 );
	w_mstopa.setColumns( 4 );
	w_gstopai.setColumns( 4 );
	w_mstopai.setColumns( 4 );

	w_sifgrup.requestFocus();
	poruka = new JLabel( " " );
	poruka.setHorizontalAlignment( SwingConstants.CENTER );
	poruka.setForeground(Color.green.darker());

	JPanel textControlsPane = new JPanel();

	JButton wok = new JButton("OK");
	JButton wcancel = new JButton( Fun.Convert("Clear" ));
	JButton whelp = new JButton( Fun.Convert("Pomo}" ));

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);

	// Inner class for button listener
	// Start(Action)
	wok.addActionListener(new ActionListener() {
		// OK clears the message and validates; if validation passes, it turns autocommit off and
		// runs ins_data, and a false result is turned into an exception so the catch rolls back
		// and shows the dialog.
		public void actionPerformed(ActionEvent e) {
		    poruka.setText(" ");
		    if (ctrl_all()) {
			try {
			    con.setAutoCommit(false);

			    if (ins_data() == false) {
				throw new Exception(" Greska kod dodavanja !!");
			    }

			    con.commit();

			} catch (Exception sqle) {
			    try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());

			    } catch (Exception ign) {

			    }
			}

			// Autocommit is switched back on after both the commit and the rollback paths;
			// Os03p01.pomrefresh is then called whatever the insert's outcome was.
			try {
			    con.setAutoCommit(true);
			} catch (Exception ign) { }
			Os03p01.pomrefresh();
		    }
		}
	    });
	// end btn ok


	// action pomoc
	// start  btn help 
	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    // With helpDirectory "/help" this becomes "/help/Os03p01_1.pdf"; if the setting is
		    // missing, the "N/A" default gives "N/A/Os03p01_1.pdf".
		    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		    try {
			Fun.run(ppp);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    });
	// end btn help


	// start cancel button 
	wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Clear resets only the fields; it does not touch the database or the status message.
		    clear_data();
		}
	    });
	// end btn cancel



	JPanel por = new JPanel();
	por.setLayout( new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension( 590, 20));

	// Each label sits 20 px below the one above it, and every input lines up with w_sifgrup, which
	// is 90 px right of the first label. OK's right edge is 20 px left of the centre line, Clear
	// and Help follow it at 4 px gaps, and the status row sits 4 px above the buttons.
	String[] constraints = {  
	    "l_sifgrup.top=form.top+30",        "l_sifgrup.left=form.left+20",
	    "w_sifgrup.top=l_sifgrup.top",      "w_sifgrup.left=l_sifgrup.right+90",

	    "l_nazgrup.top=l_sifgrup.bottom+20",        "l_nazgrup.left=form.left+20",
	    "w_nazgrup.top=l_nazgrup.top",      "w_nazgrup.left=w_sifgrup.left",

	    "l_vjektr.top=l_nazgrup.bottom+20",        "l_vjektr.left=form.left+20",
	    "w_vjektr.top=l_vjektr.top",      "w_vjektr.left=w_sifgrup.left",

	    "l_gstopa.top=l_vjektr.bottom+20",        "l_gstopa.left=form.left+20",
	    "w_gstopa.top=l_gstopa.top",      "w_gstopa.left=w_sifgrup.left",

	    "l_mstopa.top=l_gstopa.bottom+20",        "l_mstopa.left=form.left+20",
	    "w_mstopa.top=l_mstopa.top",      "w_mstopa.left=w_sifgrup.left",

	    "l_gstopai.top=l_mstopa.bottom+20",        "l_gstopai.left=form.left+20",
	    "w_gstopai.top=l_gstopai.top",      "w_gstopai.left=w_sifgrup.left",

	    "l_mstopai.top=l_gstopai.bottom+20",        "l_mstopai.left=form.left+20",
	    "w_mstopai.top=l_mstopai.top",      "w_mstopai.left=w_sifgrup.left",

	    "por.bottom=wcancel.top-4",     "por.hcenter=form.hcenter",

	    "wok.bottom=form.bottom-8",  "wok.right=form.hcenter-20",
	    "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
	    "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4" 
	};

	XmFormLayout  mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);

	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension( 300, 300 ));
	//  ubaci sve komponente   

	textControlsPane.add("l_sifgrup", l_sifgrup);
	textControlsPane.add("w_sifgrup", w_sifgrup);

	textControlsPane.add("l_nazgrup", l_nazgrup);
	textControlsPane.add("w_nazgrup", w_nazgrup);

	textControlsPane.add("l_vjektr", l_vjektr);
	textControlsPane.add("w_vjektr", w_vjektr);

	textControlsPane.add("l_gstopa", l_gstopa);
	textControlsPane.add("w_gstopa", w_gstopa);
	
	textControlsPane.add("l_mstopa", l_mstopa);
	textControlsPane.add("w_mstopa", w_mstopa);

	textControlsPane.add("l_gstopai", l_gstopai);
	textControlsPane.add("w_gstopai", w_gstopai);
		
	textControlsPane.add("l_mstopai", l_mstopai);
	textControlsPane.add("w_mstopai", w_mstopai);

	textControlsPane.add("por",por);

	textControlsPane.add("wcancel", wcancel);

	textControlsPane.add("whelp", whelp);

	textControlsPane.add("wok", wok);
	setContentPane(textControlsPane);
    }
		
	    public void actionPerformed(ActionEvent e) {}
		
		
		    /**
		     * Restores the same start values the constructor sets and returns focus to the code
		     * field; it always returns true.
		     */
		    private boolean clear_data() {

		w_sifgrup.setValue(new Integer(0));
		w_nazgrup.setValue(new String(""));
		w_vjektr.setValue(new Integer(0));
		w_gstopa.setValue(new Double(0.0));
		w_mstopa.setValue(new Double(0.0));
		w_gstopai.setValue(new Double(0.0));
		w_mstopai.setValue(new Double(0.0));

		w_sifgrup.requestFocus();

		return  true;
	    }
		
		    //****  vrsi kontrole ispravnosti ******************************
		
			/******************************************************************
			 *               f Ctrl_All                                       *
			 ******************************************************************/

		    private boolean ctrl_all() {

		// Checks run in a fixed order (code, then name, then lifespan); the first failure moves
		// focus, sets the message and stops. Empty or non-numeric text makes Integer.parseInt
		// throw here, outside the OK handler's try. The rates are not checked, so zero rates are
		// accepted.
		if ( Integer.parseInt(w_sifgrup.getText().trim()) == 0) {

		    w_sifgrup.requestFocus();
		    poruka.setText(Fun.Convert("Unos šifre grupe je obavezan ! "));
		    return false;
		}

		if ( w_nazgrup.getText().trim().length() == 0) {

		    w_nazgrup.requestFocus();
		    poruka.setText(Fun.Convert("Unos naziva grupe je obavezan ! "));
		    return false;
		}

		if ( Integer.parseInt(w_vjektr.getText().trim()) == 0) {

		    w_vjektr.requestFocus();
		    poruka.setText(Fun.Convert("Unos vjeka trajanja je obavezan ! "));
		    return false;
		}		    

		return  true;
	    }	    

			/******************************************************************
			 *               f Insert data                                    *
			 ******************************************************************/

		    private boolean ins_data() {

		// Runs the duplicate lookup first and the insert only if nothing is found; both statements
		// use the shared connection, so the caller's commit or rollback covers them.
		try {


		    PreparedStatement stmt; 
		    // The parameter indexes follow this column order; the oj column receives p_trgovina.
		    stmt = con.prepareStatement ("insert into tamog ( poduzece , godina , oj , sifgrup  , nazgrup  , vjektr   , gstopa   , mstopa   , gstopai  , mstopai )   values (?,?,?,?,?,?,?,?,?,?)");

		    //  provjera postoji li vec grupa sa istom sifrom
		    String sql = "select * from tamog where " +
			" poduzece = ?" +
			" and godina = ?" +
			" and oj = ?" +
			" and sifgrup = ?";

		    // The lookup uses the same four key values that the insert will write, so any returned
		    // row means the code is already taken in this company, year and unit.
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt( 1, Integer.parseInt(p_poduzece));
		    stmt_read.setInt( 2, Integer.parseInt(p_godina));
		    stmt_read.setInt( 3, Integer.parseInt(p_trgovina));
		    stmt_read.setInt( 4, Integer.parseInt(w_sifgrup.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();

		    // On a duplicate, the method returns false without inserting; the caller then rolls
		    // back and shows its own generic error alongside this red message.
		    if (rs.next()) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra ve} postoji !! "));
			stmt_read.close();
			return false;
		    }		

		    stmt.setInt( 1, Integer.parseInt(p_poduzece));
		    stmt.setInt( 2, Integer.parseInt(p_godina));
		    stmt.setInt( 3, Integer.parseInt(p_trgovina));
		    stmt.setInt( 4, Integer.parseInt(w_sifgrup.getText().trim()));
		    stmt.setString( 5, w_nazgrup.getText().trim());
		    stmt.setInt( 6, Integer.parseInt(w_vjektr.getText().trim()));
		    // The rates are read back from the displayed text, so they carry the three-decimal
		    // rounding of the shared format.
		    stmt.setDouble( 7, MyDouble.parseDouble(w_gstopa.getText().trim()));
		    stmt.setDouble( 8, MyDouble.parseDouble(w_mstopa.getText().trim()));
		    stmt.setDouble( 9, MyDouble.parseDouble(w_gstopai.getText().trim()));
		    stmt.setDouble( 10, MyDouble.parseDouble(w_mstopai.getText().trim()));

		    stmt.executeUpdate();
		    stmt.close();
		    poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci dodani");
		    stmt_read.close();
		    // Clearing after a successful insert leaves the form at zero values, ready for the
		    // next group.
		    clear_data();
		    return true;

		} catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return  false;
		}
	    }

    public static void main(String[] args) throws ParseException {

	// The arguments are positional: company, level, warehouse, unit, year, status, operator; fewer
	// than seven throws ArrayIndexOutOfBoundsException.
	p_poduzece = args[0] ;
	p_nivo = args[1];
	p_skladiste = args[2] ;
	p_trgovina = args[3] ;
	p_godina = args[4] ;
	p_status = args[5] ;
	p_operater = args[6] ;

	JFrame.setDefaultLookAndFeelDecorated(true);

	try {
	    // A failure to load the settings is only printed; the lookups below then fall back to
	    // "N/A".
	    IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
	}

	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");	

	try {

	    String databaseDriverName = dbDriver;
	    // The driver class is loaded by the configured name before connecting; if either step
	    // fails, the error is printed and con stays null.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	} catch(Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	//Create and set up the window.
	JFrame frame = new Os03p01_1();
	// Closes the shared connection when the window is closing; errors from close are only printed.
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    try {
			con.close();
		    } catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		}
	    });


	//Display the window.
	frame.setVisible(true);

    }


}
