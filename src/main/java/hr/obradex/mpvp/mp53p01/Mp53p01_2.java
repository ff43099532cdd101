/*
 * Edits one row of the tdrzava table, the one whose sifdrz equals the eighth launch argument. The
 * constructor reads connection settings through IniXml, opens a JDBC connection, builds masked
 * input fields, fills them through popuni_polja and lays out the form. OK checks the input with
 * ctrl_flds, then runs upd_data inside a manual transaction, and a successful update disables the
 * editable fields. Closing the window closes the connection and calls pomrefresh on the parent
 * Mp53p01. Every method shares the connection con, which lives from construction until the window
 * closes.
 */
package hr.obradex.mpvp.mp53p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Mp53p01_2 extends MyJFrame {

	public 	String w_prghelp        = "Mp53p01_2";  	// Ime programa na pdf-u
	public 	String helpDirectory    = "";
	public 	String databaseDirectory= "";
	public 	String sNameOfPdf       = "";
	public 	String acrobatpath      = "";
	public 	String pdfDirectory     = "";
	public 	String dbDriver         = "";
	public 	String dbUrl            = "";
	public 	String dbUser           = "";
	public 	String dbPassword       = "";
	/**
	 * Stays null if the driver or connection setup fails; later database calls then throw, and
	 * their catch blocks report the error.
	 */
	public  Connection   con;
	
	public 	String p_poduzece	= "0";
	public 	String p_nivo       = "0";
	public	String p_skladiste  = "0";
	public 	String p_trgovina   = "0";
	public	String p_godina     = "0";
	public 	String p_status     = "0";
	public 	String p_operater   = "";
	public 	String p_sifra      = "";	

	// definicija labela textualne poruke
	JLabel poruka;
	Mp53p01 parent;
	Mp53p01_2 frame;
	String werrmsg = "";
	
	JFormattedTextField w_sifdrz;
    JFormattedTextField w_kod2;
    JFormattedTextField w_kod3;
    JFormattedTextField w_nazdrz;
    
	// ******************************************************************
	// ************************* mp53p01_2 ******************************
	// ******************************************************************

	public Mp53p01_2(String[] args, Mp53p01 prnt) {
		// Stvaranje prozora...

		super.setTitle("Mijenjanje država");
		frame=this;
		parent = prnt;
		// args must hold at least eight entries, copied by position; fewer makes the constructor
		// throw ArrayIndexOutOfBoundsException.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		p_sifra=args[7];
		
		// A failed IniXml initialisation is only printed, and construction goes on to read the
		// settings below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory 		= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath","N/A");
        dbDriver	 		= IniXml.opcije.get("dbDriver","N/A");
        dbUrl	 			= IniXml.opcije.get("dbUrl","N/A");
        dbUser	 			= IniXml.opcije.get("dbUser","N/A");
        dbPassword	 		= IniXml.opcije.get("dbPassword","N/A");

		// The driver class is loaded by name before DriverManager is asked for a connection; any
		// failure is printed and leaves con unset.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection
				(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

        // Each step has its own try, so pomrefresh still runs when close throws, for example
        // because con is null.
        addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignored) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception ignored ) {
				}
			}
		});

        setSize(550,220);
		Fun.center(this);

		// The pattern "##0" has no grouping separator, so an id such as 191 shows as "191" and can
		// be read back later with Integer.parseInt.
		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_kod2 = null;
		MaskFormatter f_kod3 = null ;
		MaskFormatter f_nazdrz = null;
		
		// The "*" mask accepts any character; the lengths 2, 3 and 64 match the limits upd_data
		// passes to safeSetString.
		try { f_kod2   = new MaskFormatter("**");																							} catch (ParseException e1) { }		
		try { f_kod3   = new MaskFormatter("***");																							} catch (ParseException e1) { }			
		try { f_nazdrz = new MaskFormatter("****************************************************************");									} catch (ParseException e1) { }		

		w_sifdrz = new JFormattedTextField(f_sifra);
		w_kod2   = new JFormattedTextField(f_kod2);
		w_kod3   = new JFormattedTextField(f_kod3);
		w_nazdrz = new JFormattedTextField(f_nazdrz);
	
		// p_sifra must be an integer string, or NumberFormatException escapes the constructor; the
		// field is disabled so the key that upd_data uses in its WHERE clause cannot change.
		w_sifdrz.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_kod2.setValue(new String());
		w_kod3.setValue(new String());
		w_nazdrz.setValue(new String());
		
		w_sifdrz.setEnabled(false);

		JLabel l_sifdrz = new JLabel("Šifra države");
		JLabel l_kod2   = new JLabel("Dvoslovni kod");
		JLabel l_kod3   = new JLabel("Troslovni kod");
		JLabel l_nazdrz = new JLabel("Naziv države");

		l_sifdrz.setLabelFor(w_sifdrz);
        l_kod2.setLabelFor(w_kod2);
        l_kod3.setLabelFor(w_kod3);
        l_nazdrz.setLabelFor(w_nazdrz);

		w_sifdrz.setToolTipText("Šifra države po ISO-3166-1");
		w_kod2.setToolTipText("Dvoslovni kod npr. HR, SI, BA, SK");
		w_kod3.setToolTipText("Troslovni kod npr. HRV, SVN, BIH, SVK");
		w_nazdrz.setToolTipText("Naziv države");

		w_sifdrz.setColumns(3);
        w_kod2.setColumns(3);
        w_kod3.setColumns(3);
        w_nazdrz.setColumns(30);

		// Popuna podataka
		popuni_polja();
		
		w_nazdrz.requestFocusInWindow(); // Cursor staviti na polje naziva
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

        // Buttoni na ekranu
        JPanel textControlsPane = new JPanel();

        JButton wok      = new JButton("OK");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Listeneri za sve buttone na ekranu
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Only valid input reaches the database; autocommit is switched off so upd_data's
				// false result can be rolled back instead of committed.
				if (ctrl_flds()){
					try { 
						con.setAutoCommit(false);
						if (upd_data()) con.commit();
						else con.rollback();
					} 
					catch (Exception sqle){
			    		try {
			    			con.rollback();
			    			con.setAutoCommit(true);
			    			System.out.println("rollback");
							Fun.ErrDialog( null , sqle.getLocalizedMessage());
						} 
			    		catch (Exception ignored) {
						}
			    	}
					// Runs after commit, after rollback and after the catch branch, so the
					// connection always returns to autocommit.
					try { con.setAutoCommit(true); } catch (Exception ignored) {}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// The frame is hidden, then sent a WINDOW_CLOSING event, so leaving by this button runs
		// the same close-and-refresh code as the title-bar close.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
			        public void run() { 
			        	frame.setVisible(false);
			        	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			        }
			    });
	        }
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file is helpDirectory joined with "/" and "Mp53p01_2.pdf".
				String[] ppp = {helpDirectory + "/"+ w_prghelp+ ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel(); por.setLayout(new GridLayout()); por.add(poruka); por.setPreferredSize(new Dimension(590,20));

		// Each string ties an edge or centre of a named component to another; the names must match
		// those given to textControlsPane.add. All inputs share one left edge, 8 px right of the
		// "Dvoslovni kod" label, because w_sifdrz follows w_kod2 and the rest follow w_sifdrz.
		// wcancel ends 2 px left of the form centre, wok sits to its left and wizlaz and whelp to
		// its right.
		String[] constraints = {
			"l_sifdrz.top=form.top+20",     "l_sifdrz.left=form.left+20",   "w_sifdrz.vcenter=l_sifdrz.vcenter",    "w_sifdrz.left=w_kod2.left",    
			"l_kod2.top=l_sifdrz.bottom+12",	"l_kod2.left=l_sifdrz.left",    "w_kod2.vcenter=l_kod2.vcenter",      "w_kod2.left=l_kod2.right+8",
			"l_kod3.top=l_kod2.bottom+12",	"l_kod3.left=l_sifdrz.left",   	"w_kod3.vcenter=l_kod3.vcenter",      "w_kod3.left=w_sifdrz.left",
			"l_nazdrz.top=l_kod3.bottom+12",	"l_nazdrz.left=l_sifdrz.left",     "w_nazdrz.vcenter=l_nazdrz.vcenter",  "w_nazdrz.left=w_sifdrz.left",	
			"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8","wok.right=wcancel.left-4",   
			"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2",            
			"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top",  "wizlaz.left=wcancel.right+4",       
			"whelp.bottom=wok.bottom", "whelp.top=wok.top",   "whelp.left=wizlaz.right+4"   
		};
			   
		       
		XmFormLayout mfm = new XmFormLayout(constraints);	
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		//Add the components.
		textControlsPane.add("l_sifdrz",  l_sifdrz);
        textControlsPane.add("w_sifdrz",  w_sifdrz);
        textControlsPane.add("l_kod2", l_kod2);
        textControlsPane.add("w_kod2", w_kod2);
        textControlsPane.add("l_kod3", l_kod3);
        textControlsPane.add("w_kod3", w_kod3);
        textControlsPane.add("l_nazdrz", l_nazdrz);
        textControlsPane.add("w_nazdrz", w_nazdrz);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        
		setContentPane(textControlsPane);
	}


	// ---- private boolean clear_data() ---------------------------------------------------------------
	// -- brisanje sadrzaja polja za unos
	// ------------------------------------------------------------------------------------------------
	private boolean clear_data(){
    	// Only the three editable fields are reset and the key stays; the true result is ignored
    	// by the Clear button.
    	w_kod2.setValue(new String());
		w_kod3.setValue(new String());
		w_nazdrz.setValue(new String());

		w_nazdrz.requestFocusInWindow(); // Cursor staviti na polje naziva
		
		return true;
	}

	/**
	 * Called after a successful update; Clear can still reset the values, but the fields stay
	 * disabled.
	 */
	private void protect_flds(){
		// Funkcija koja zabranjuje ucitavanje i editiranje polja tj. setEnable(false)

		w_kod2.setEnabled(false);
		w_kod3.setEnabled(false);
		w_nazdrz.setEnabled(false);

		return;
	}	
	
	private boolean ctrl_flds(){
		// The name is checked before the two-letter code, so when both are bad only the name
		// message appears and the name field gets the focus.
		if (w_nazdrz.getText().trim().length() == 0){
			w_nazdrz.requestFocus();
			poruka.setText(Fun.Convert("Unos nazdrza je obavezan ! "));
			return false;
		}
		
		// Trimming removes mask placeholder spaces, so an incomplete entry such as "H" has length
		// 1 and is rejected; the three-letter code is not checked.
		if (w_kod2.getText().trim().length() != 2){
			w_kod2.requestFocus();
			poruka.setText("Unos kratice je obavezan ! ");
			return false;		
		}
	
		return true;
	}

	// ----- private void popuni_polja() --------------------------------------------------------------
	// -- funkcija popunjavanja liste polja !
	// ------------------------------------------------------------------------------------------------
	private void popuni_polja() {
		try {
			// 1. Definicija statementa
			String sql = "select " +
					     " kod2 "     + //  1
					     ", kod3 "    + //  2
					     ", nazdrz "  + //  3
					     " from tdrzava " +
					     " where sifdrz = " + p_sifra;  
	
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery (sql);

			// Only the first row is read; if none matches, the fields keep the empty strings set
			// in the constructor.
			if (rs.next()){
				w_kod2.setValue(Fun.myGetString(rs, "kod2"));
				w_kod3.setValue(Fun.myGetString(rs, "kod3"));	
				w_nazdrz.setValue(Fun.myGetString(rs, "nazdrz"));
			}
			
			rs.close();
			stmt_read.close();
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog( null , sqle.getLocalizedMessage());
		}
	}

	/**
	 * Every exception is caught here, shown in an error dialog and turned into a false result. The
	 * caller then rolls back instead of committing, and its catch branch is reached only when
	 * setAutoCommit, commit or rollback itself throws.
	 */
	private boolean upd_data(){	
		PreparedStatement stmt;
	
		try {
			stmt=con.prepareStatement(
	               "update tdrzava set " +
			       " kod2   = ?"    +
				   ",  kod3   = ?"   +

				   ",  nazdrz = ?"   +
				   "  where sifdrz= ?" );
		
			// Each value is trimmed and passed with a maximum length of 2, 3 or 64 characters, the
			// same sizes as the input masks.
			Fun.safeSetString(stmt,1,w_kod2.getText().trim(),2);
			Fun.safeSetString(stmt,2,w_kod3.getText().trim(),3);
			Fun.safeSetString(stmt,3,w_nazdrz.getText().trim(),64); 
			// The key comes back from the disabled field's text, which the "##0" format keeps as
			// plain digits.
			stmt.setInt(   4, Integer.parseInt(w_sifdrz.getText()));
			
			// The number of updated rows is not checked, so a key matching no row still leads to
			// the success message and returns true.
			stmt.executeUpdate();		

			stmt.close();

			protect_flds(); // Sada su svi ostali ulazi disable
			poruka.setText("Podaci ažurirani");
			return true;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog( null , sqle.getLocalizedMessage());
	   		return false;
	   	}		
	}

	/**
	 * With its second parameter this is not a JVM entry point; it builds the window for the given
	 * parent and shows it.
	 */
	public static void main(String[] args, Mp53p01 prnt) {
		Mp53p01_2 frm = new Mp53p01_2(args,prnt);
		frm.setVisible(true);
	}
}
