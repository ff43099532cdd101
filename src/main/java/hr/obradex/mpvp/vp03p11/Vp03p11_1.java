/*
 * Adds one text row, made of company, program key, sequence number and description, to the tractxt
 * table through a small Swing form. The constructor copies the launch arguments into fields, reads
 * options through IniXml, opens this window's own JDBC connection, and builds two input fields and
 * four buttons positioned by XmFormLayout. OK runs ctrl_all and then ins_data inside a manual
 * transaction, commits, and asks the parent to refresh. Closing the window, either directly or
 * through the exit button, closes the connection and refreshes the parent again.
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

public class Vp03p11_1 extends MyJFrame {

	public String 			w_prghelp 	  = "Vp03p11_1";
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
	 * The only connection this form uses. It is opened in the constructor and closed by the window
	 * listener. If loading the driver or connecting fails it stays null, and later calls on it
	 * throw inside their try blocks.
	 */
	public Connection 		con;
	public String p_poduzece	= "0";
	public String p_nivo		= "0";
	public String p_skladiste	= "0";
	public String p_trgovina	= "0";
	public String p_godina	= "0";
	public String p_status	= "0";
	public String p_operater= "";
	public String p_sifra	= "";
	public String p_prg	= "";

	JLabel poruka;
	Vp03p11 parent;
	Vp03p11_1 frame;
	String werrmsg	= "";

	JFormattedTextField w_redni;
	JFormattedTextField w_opis;
		
	/**
	 * args must hold at least nine entries, because indexes 0 to 8 are read here (index 7 is
	 * skipped). args[0] must later parse as an int, since it is bound as the company number.
	 */
	public Vp03p11_1(String[] args , Vp03p11 prnt) {

		setTitle("Dodavanje texta na računu");		

		frame = this;
		parent = prnt;
			
		p_poduzece	= args[0];
		p_nivo		= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina	= args[4];
		p_status	= args[5];
		p_operater	= args[6];
		p_prg		= args[8];

		// dohvati opcije iz INI.xml file-a
		// ----------------------------------------
		try { 
			// A failure to load the options is only printed, so each lookup below falls back to
			// "N/A", and the connection attempt with those values then fails.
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
			// Loads and instantiates the driver class by name so that DriverManager can resolve
			// dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl , dbUser , dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	// on close, release the connection and refresh the parent
	this.addWindowListener(new WindowAdapter()
	{

		// The two steps are guarded separately, so a null or already closed connection does not
		// stop the parent refresh.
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

		// Starts at 0, which ctrl_all rejects, so the user must type a sequence number of 1 or
		// more.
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
				// With auto-commit off, a false result from ins_data is turned into an exception
				// so the same rollback and error-dialog path handles both duplicates and SQL
				// errors. Auto-commit is switched back on after both success and failure.
				public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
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
	
	                // Hides the frame and then raises WINDOW_CLOSING, so the cleanup in the window
	                // listener runs on both exit routes.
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

				    	// Builds helpDirectory plus "/Vp03p11_1.pdf". If the option is missing
				    	// this becomes "N/A/Vp03p11_1.pdf".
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
	 * Restores the initial values and returns focus to the sequence number. It always returns
	 * true.
	 */
	private  boolean clear_data() {
		w_redni.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_redni.requestFocusInWindow();
		return true;
	}

	/**
	 * Checks the displayed text, not the committed value. A sequence number below 1, such as the
	 * initial 0, or a blank description stops the save and leaves a message in poruka.
	 */
	private  boolean ctrl_all() {

		if (Integer.parseInt(w_redni.getText().trim()) < 1 ) {
			w_redni.requestFocus();
			poruka.setText( Fun.Convert("Unos rednog broja je obavezan !!! "));
			return false;
		}
	
		// trim() removes blank padding, so a description made only of spaces counts as empty.
		if (w_opis.getText().trim().length() ==0) {
			w_opis.requestFocus();
			poruka.setText( Fun.Convert("Unos opisa je obavezan !!! "));
			return false;
		}
		
		return true;
		
	}

	/**
	 * Looks for an existing row with the same company, program and sequence number before
	 * inserting. If one is found, it closes both statements, sounds an error, shows a red message
	 * and returns false, which makes the OK handler roll back. On success it clears the form and
	 * returns true. Any exception is printed and yields false.
	 */
	private  boolean ins_data() {

		try 
		{
			String sql = "insert into tractxt ( poduzece , prg      , redni    , opis       ) values (?,?,?,?)";
			PreparedStatement stmt= con.prepareStatement(sql);

			sql = "select * from tractxt where "+ 
						"     poduzece = ? " +
						" and prg      = ? " +
						" and redni    = ? ";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt    ( 1 , Integer.parseInt(p_poduzece));
			stmt_read.setString ( 2 , p_prg.trim());
			stmt_read.setInt    ( 3 , Integer.parseInt(w_redni.getText()));
			ResultSet rs     = stmt_read.executeQuery();

			// Resets the colour because an earlier duplicate may have left the message red.
			poruka.setForeground(Color.green.darker());
			if (rs.next()) 
			{
				// Ima podataka - duplirana šifra
				// ----------------------
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra  već postoji!");
				return false;
			}
			
			// insert
			// ------
			stmt.setInt  (  1 , Integer.parseInt(p_poduzece));
			// The program key and the description go through Fun.safeSetString with a limit
			// argument of 50. The sequence number is bound as a plain int.
			Fun.safeSetString ( stmt, 2 , p_prg.trim(), 50 );
			stmt.setInt (   3 , Integer.parseInt(w_redni.getText()));
			Fun.safeSetString ( stmt, 4 , w_opis.getText().trim(), 50 );

			stmt.executeUpdate();
			
			stmt.close();
			stmt_read.close();			

			// Clearing sets the sequence number back to 0, so the next entry must supply a new
			// one.
			clear_data();
			poruka.setText("Podaci dodani");
			w_redni.requestFocus();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}

    /**
     * The second parameter means this is not a JVM entry point. It is a helper that builds the
     * form for the given parent and shows it.
     */
    public static void main(String[] args,Vp03p11  prnt) {

        Vp03p11_1 frm;
		frm = new Vp03p11_1( args , prnt);
		frm.setVisible(true);
		
	}

}
