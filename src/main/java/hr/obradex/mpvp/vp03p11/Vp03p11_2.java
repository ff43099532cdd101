/*
 * Edits the description of one existing tractxt row, chosen by company, program key and a sequence
 * number passed in at launch. The constructor reads options, opens its own connection, and loads
 * the row into the form. It then locks the sequence number; if the row is absent or loading fails,
 * it makes both fields read-only through protect_all. OK validates with ctrl_all and then runs
 * ins_data, which updates only the description, inside a manual transaction, commits, and
 * refreshes the parent. Closing the window, directly or through the exit button, closes the
 * connection and refreshes the parent.
 */
package hr.obradex.mpvp.vp03p11;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Vp03p11_2 extends MyJFrame {

	public String 			w_prghelp 	  = "Vp03p11_2";
	public String 			helpDirectory		= "";
	public String 			databaseDirectory	= "";
	public String 			sNameOfPdf        	= "";
	public String 			acrobatpath       	= "";
	public String 			pdfDirectory       	= "";
	public String 			dbDriver		= "";
	public String 			dbUrl			= "";
	public String 			dbUser			= "";
	public String 			dbPassword		= "";
	/**
	 * Opened in the constructor and closed by the window listener. It stays null if connecting
	 * fails, and the row load below then fails and locks the form.
	 */
	public Connection 		con;
	public String p_poduzece	= "0";
	public String p_nivo		= "0";
	public String p_skladiste	= "0";
	public String p_trgovina	= "0";
	public String p_godina	= "0";
	public String p_status	= "0";
	public String p_operater= "";
	public String p_prg	= "";
	/**
	 * The sequence number of the row being edited, taken from args[7]. It must parse as an int
	 * after trimming.
	 */
	public String p_redni   	= "0";

	JLabel poruka;
	Vp03p11 parent;
	Vp03p11_2 frame;
	String werrmsg	= "";

	JFormattedTextField w_redni;
	JFormattedTextField w_opis;
		
	/**
	 * Reads all of args[0] through args[8], so at least nine entries are required.
	 */
	public Vp03p11_2(String[] args ,Vp03p11  prnt) {

		setTitle("Ispravak texta na računu");		

		frame = this;
		parent = prnt;
			
		p_poduzece	= args[0];
		p_nivo		= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina	= args[4];
		p_status	= args[5];
		p_operater	= args[6];
		p_redni		= args[7];
		p_prg		= args[8];

		// dohvati opcije iz INI.xml file-a
		// ----------------------------------------
		try { 
			// If loading fails, the lookups below return "N/A" and the connection attempt fails.
			IniXml.IniXml();	
		} catch (Exception ep) {
			ep.printStackTrace(); 
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");		
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");		

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");		
		
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");		

		// dohvati podatke o bazi
	 	// ----------------------
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");		
		
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");		

		dbUser     = IniXml.opcije.get("dbUser", "N/A");		
		
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");		

		String databaseDriverName = null;
		try {
			// kreira instancu novog drivera
			// -----------------------------
			databaseDriverName = dbDriver;
			// Instantiates the driver class by name so DriverManager can find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl , dbUser , dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	// on close, release the connection and refresh the parent
	this.addWindowListener(new WindowAdapter()
	{

		// Each step is guarded on its own, so a failed close still lets the parent refresh.
		public void windowClosing (WindowEvent e)
		{
			try {
				con.close();
			} catch (Exception e2 ) {}
			try {
				parent.pomrefresh();
			} catch (Exception e2 ) {}
		}
		}
	);

		setSize( 550 , 200);	
		Fun.center(this);

		// text control
		// ------------
		DecimalFormat f_redni 	= new DecimalFormat("#0");
		MaskFormatter  f_opis 	= null;		

		try {
			f_opis    = new MaskFormatter("********************************************************************************************************************************************************************************************************");
		} catch (ParseException e1) {}

		w_redni = new JFormattedTextField(f_redni);
		w_opis 	= new JFormattedTextField(f_opis);

		w_redni.setValue(new Integer(0));
		w_opis.setValue(new String(""));

		JLabel l_redni = new JLabel( Fun.Convert("Redni broj "));
		JLabel l_opis  = new JLabel( Fun.Convert("Opis"));

		l_redni.setLabelFor(w_redni);
		l_opis.setLabelFor(w_opis);

		w_redni.setToolTipText( Fun.Convert("Redni broj polja"));
		w_opis.setToolTipText(  Fun.Convert("Opis - tekst sa ra?una "));

		w_redni.setColumns(2);
		w_opis.setColumns(20);

		// Poruke guraj u label
		// --------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// ucitaj podatke 
		// --------------
		try {
			// Selects the row by the same three key columns that the update in ins_data uses.
			String sql = "select  "+ 
				"     poduzece "  + 
				",    redni    "  + 
				",    opis     "  + 
				"    from tractxt  where "	+ 
				"     poduzece = ? " +
				" and prg      = ? " +
				" and  redni    = ? ";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt    ( 1 , Integer.parseInt(p_poduzece));
			stmt_read.setString ( 2 , p_prg.trim());
			stmt_read.setInt    ( 3 , Integer.parseInt(p_redni.trim()));
			ResultSet rs     = stmt_read.executeQuery();

			poruka.setForeground(Color.green.darker());

			// Found: the form shows the stored values. Not found: a message is shown and both
			// fields become read-only, so the user cannot edit a row that is not there.
			if (rs.next()) 
			{
				w_redni.setValue(new Integer( Fun.myGetInt(rs,"redni")));
				w_opis.setValue(new String( Fun.myGetString(rs,"opis")));
				
			} else {
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!! "));
				protect_all();
			}
			stmt_read.close();
			// The sequence number is part of the update's WHERE clause, so it is locked to keep
			// the edited row fixed.
			w_redni.setEditable(false);
			w_redni.setFocusable(false);
			w_opis.requestFocus();
		} catch (Exception sqle) {
			// Reached also when con is null, because prepareStatement then throws. The fields are
			// locked either way.
			protect_all();
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Create everything else.
		// -----------------------
	
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
					// A false result from ins_data becomes an exception, so it shares the rollback
					// and dialog path with SQL errors. Auto-commit is restored afterwards in every
					// case.
					if (ctrl_all()) {
						try {
							con.setAutoCommit(false);
							if (!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
							con.commit();
							parent.pomrefresh();
						} catch (Exception sqle) {
							try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
					
							} catch (Exception e2) {
							}
						}
						try {
							con.setAutoCommit(true);
						} catch (Exception e2) {
						}
					}
				}
			}
		);

		wcancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clear_data();
				}
			}
		);

		wizlaz.addActionListener(
		    new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
	
	                // Hides the frame and then dispatches WINDOW_CLOSING, so the listener's close
	                // and refresh run on this route too.
	                SwingUtilities.invokeLater( new Runnable() {
	                    public void run() {
	           				frame.setVisible(false);
	            			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	                    }
	                });
		        }
		    }
		);
		
		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent evt) {

				    	// Opens helpDirectory plus "/Vp03p11_2.pdf" through Fun.run, for example
				    	// "N/A/Vp03p11_2.pdf" when the option is missing.
				    	String ppp[]={ helpDirectory+"/"+w_prghelp+".pdf" };

				  		try {
				  			Fun.run(ppp);
				  		} catch ( Exception e ) { e.printStackTrace(); }

					}
				}
			);
				
        // ----------------
        // Panel za poruke
        // ----------------
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        	        
        // ----------------
        // Definiranje form-a
        // ----------------
		String[] constraints = {
				// Prva linija
				"l_redni.top=form.top+20",
				"l_redni.left=form.left+50",
				"w_redni.top=l_redni.top",
				"w_redni.left=l_redni.right+10",
				// Druda linija		
				"l_opis.top=l_redni.bottom+10",
				"l_opis.left=form.left+50",
				"w_opis.top=l_opis.top",
				"w_opis.left=w_redni.left",
				// Porukice i tipke 
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter-2",
				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-5",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"				
		};
	       
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300, 300));

			textControlsPane.add("l_redni"   , l_redni);
			textControlsPane.add("w_redni"   , w_redni);
			textControlsPane.add("l_opis"    , l_opis);
			textControlsPane.add("w_opis"    , w_opis);
			textControlsPane.add("por"   	 , por);
			textControlsPane.add("wcancel"   , wcancel);
			textControlsPane.add("wizlaz"    , wizlaz);
			textControlsPane.add("whelp"     , whelp);
			textControlsPane.add("wok"    	 , wok);

		setContentPane(textControlsPane);

	}


	/**
	 * Puts both fields back to their initial values, 0 and an empty string, and moves focus to the
	 * sequence number. It always returns true.
	 */
	private  boolean clear_data() {
		w_redni.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_redni.requestFocusInWindow();
		return true;
	}

	/**
	 * Makes both inputs read-only. It is called when there is no row to edit.
	 */
	private  boolean protect_all() {
		w_redni.setEditable(false);
		w_opis.setEditable(false);
		return true;
	}

	/**
	 * Validates the displayed text. It fails on a sequence number below 1 or a description that is
	 * blank after trimming, focusing the field and leaving a message in poruka.
	 */
	private boolean ctrl_all() {

		if (Integer.parseInt(w_redni.getText().trim()) < 1 ) {
			w_redni.requestFocus();
			poruka.setText( Fun.Convert("Unos rednog broja je obavezan !!! "));
			return false;
		}
	
		if (w_opis.getText().trim().length() ==0) {
			w_opis.requestFocus();
			poruka.setText( Fun.Convert("Unos opisa je obavezan !!! "));
			return false;
		}
		
		return true;
		
	}

	/**
	 * Updates only opis, matched on company, program and sequence number. It returns true once
	 * executeUpdate completes, whatever number of rows it changed. Any exception is printed and
	 * yields false, which makes the OK handler roll back.
	 */
	private  boolean ins_data() {

		try 
		{
			String sql = "update tractxt set "+ 
			                                                       " opis  = ? " +
			                                                       " where " +
							" poduzece = ? " +
							" and  prg      = ? " +
							" and  redni    = ? ";
	
			PreparedStatement stmt= con.prepareStatement(sql);

			poruka.setForeground(Color.green.darker());
			// update
			// ------
			
			Fun.safeSetString ( stmt, 1 , w_opis.getText().trim(), 50 );
			stmt.setInt    ( 2 , Integer.parseInt(p_poduzece));
			stmt.setString ( 3 , p_prg.trim());
			// Taken from the locked field, which holds the loaded value, so the WHERE clause
			// targets the row that was read in the constructor.
			stmt.setInt    ( 4 , Integer.parseInt(w_redni.getText()));

			stmt.executeUpdate();
			
			stmt.close();

			poruka.setText("Podaci promijenjeni");
			w_opis.requestFocus();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}

    /**
     * The extra parameter means this is not a JVM entry point. It builds the edit form for the
     * given parent and shows it.
     */
    public static void main(String[] args , Vp03p11 prnt) {

        Vp03p11_2 frm;
		frm = new Vp03p11_2( args , prnt);
		frm.setVisible(true);
		
	}

}
