/*
 * Shows one occupation record from table tzanima, picked by company and key from the caller, and
 * lets the user delete it. The constructor reads eight start-up values, loads settings through
 * IniXml and opens its own JDBC connection. It then fills the read-only name field from the
 * database and builds a form laid out by named constraints. The OK button runs del_data inside a
 * manual transaction on the shared connection. Closing the window closes that connection and asks
 * the parent to refresh its list.
 */
package hr.obradex.od.od02p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p04_3 extends MyJFrame {
	public String w_prghelp		= "Od02p04_3";
	public String helpDirectory		= "";
	public String databaseDirectory = "";
	public String sNameOfPdf 		= "";
	public String acrobatpath      	= "";
	public String pdfDirectory 		= "";
	public String dbDriver     		= "";
	public String dbUrl        		= "";
	public String dbUser       		= "";
	public String dbPassword   		= "";
	/**
	 * Opened in the constructor and shared by popuni_polja, del_data and the OK handler. If the
	 * driver or the connection fails, it stays null, and each later use fails inside its own try
	 * block.
	 */
	public Connection con;
	public String p_poduzece   		= "0";
	public String p_nivo       		= "0";
	public String p_skladiste  		= "0";
	public String p_trgovina   		= "0";
	public String p_godina     		= "0";
	public String p_status     		= "0";
	public String p_operater   		= "";
	/**
	 * Key of the record to delete. It is parsed with Integer.parseInt at the field setup outside
	 * any try, so a non-numeric value makes the constructor throw.
	 */
	public String p_sifra      		= "";

	JLabel poruka;
	Od02p04 parent;// parent
	Od02p04_3 frame;// this
	/**
	 * Set by del_data when it fails, then carried as the message of the exception that the OK
	 * handler turns into a rollback and an error dialog.
	 */
	String werrmsg = "";

	JFormattedTextField
		w_zanima,
		w_naziv;

	/**
	 * args must hold at least eight entries in the order poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater, sifra. A shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public Od02p04_3(String args[], Od02p04 prnt) {
		super.setTitle ("Brisanje zanimanja");
		frame = this;
		parent = prnt;
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		p_sifra     = args[7];

		// A failure here is only printed. The get calls below then fall back to "N/A" for any
		// missing option.
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
		
		helpDirectory      = IniXml.opcije.get ("helpDirectory"      ,"N/A");
		databaseDirectory  = IniXml.opcije.get ("databaseDirectory"   ,"N/A");
		pdfDirectory       = IniXml.opcije.get ("pdfDirectory"        ,"N/A");
		acrobatpath        = IniXml.opcije.get ("acrobatpath"         ,"N/A");
		dbDriver           = IniXml.opcije.get ("dbDriver"            ,"N/A");
		dbUrl              = IniXml.opcije.get ("dbUrl"               ,"N/A");
		dbUser             = IniXml.opcije.get ("dbUser"              ,"N/A");
		dbPassword         = IniXml.opcije.get ("dbPassword"          ,"N/A");


		//postavi connection
		try {
			String databaseDriverName = dbDriver; 
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		addWindowListener(
				new WindowAdapter() {
					// Each step has its own try block, so a failed close still lets the parent
					// refresh and drop the deleted row from its list.
					public void windowClosing(WindowEvent e) {
						try {
							con.close();
						} catch (Exception e1) {
						}

						try {
							parent.pomrefresh();
						} catch (Exception e1) {

						}
					}
				}
		);

		setSize (550, 160);
		Fun.center(this);

		// Create formatters...
		DecimalFormat
		f_sifra = new DecimalFormat ("##0");

		// Create formatted text fields.
		MaskFormatter f_naziv = null;
		try {
			// Thirty '*' positions accept any character and match the 30 columns set below.
			f_naziv = new MaskFormatter("******************************");
		} catch (ParseException e1) {}

		w_zanima = new JFormattedTextField (f_sifra);
		w_naziv = new JFormattedTextField (f_naziv);

		// del_data reads the key back from this field's text, so this value decides which row is
		// deleted. Pattern "##0" has no grouping, so a key of 1234 shows as "1234" and parses back
		// unchanged.
		w_zanima.setValue (new Integer (Integer.parseInt(p_sifra)));
		w_zanima.setEnabled (false);

		w_naziv.setValue (new String ());

		// Labels that label the text fields.
		JLabel l_zanima = new JLabel (Fun.Convert("[ifra zanimanja"));
		JLabel l_naziv = new JLabel (Fun.Convert("Naziv zanimanja"));

		l_zanima.setLabelFor (w_zanima);
		l_naziv.setLabelFor (w_naziv);

		// Tooltips for the text fields.
		w_zanima.setToolTipText (Fun.Convert("\u0160ifra zanimanja"));
		w_naziv.setToolTipText (Fun.Convert("Naziv zanimanja"));

		//Set static parameters on the fields
		w_zanima.setColumns (3);
		w_naziv.setColumns (30);

		//napuni polja
		popuni_polja();

		//zakljucaj polja
		protect_flds();

		poruka = new JLabel (" ");
		poruka.setHorizontalAlignment (JLabel.CENTER);
		poruka.setForeground (Color.green.darker());

		// Put the controls in the text controls pane.
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton ("OK");
		JButton wcancel = new JButton (Fun.Convert("Clear"));
		JButton wizlaz = new JButton (Fun.Convert("Izlaz"));
		JButton whelp = new JButton (Fun.Convert("Pomo}"));

		wok.setMnemonic ('O');
		wcancel.setMnemonic ('C');
		wizlaz.setMnemonic ('I');
		whelp.setMnemonic ('H');

		// The OK button turns off auto-commit, deletes, then commits. On any failure it rolls
		// back, shows the message in a dialog and prints "rollback".
		wok.addActionListener( new ActionListener() {public void actionPerformed (ActionEvent e) {

			//obrisi staru poruku
			poruka.setText (" ");

			//obrisi podatke
			try {con.setAutoCommit (false);
			// del_data reports failure by returning false, so it is turned into an exception here
			// to reach the rollback branch.
			if (!del_data()) throw new Exception (werrmsg);
			con.commit();
			} catch (Exception sqle) {
				try { con.rollback();
				con.setAutoCommit (true);
				System.out.println ("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e1) {};
			}
			// Set back default auto commit.
			try {con.setAutoCommit (true);}catch (Exception e1) {};

		}});

		wcancel.addActionListener( new ActionListener() {public void actionPerformed (ActionEvent e) {
			clear_data();
		}});

		wizlaz.addActionListener( new ActionListener() {
			public void actionPerformed (ActionEvent ev) {
				// Sending WINDOW_CLOSING runs the listener above, which closes con and refreshes
				// the parent, instead of only hiding the frame.
				SwingUtilities.invokeLater (new Runnable() {
					public void run() {
						frame.setVisible (false);
						frame.dispatchEvent (new WindowEvent (frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener( new ActionListener() {public void actionPerformed (ActionEvent event) {
			String []ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try {
				Fun.run (ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}});

		// Default button.
		wok.requestFocusInWindow();

		// Layout of the text controls pane.

		JPanel por = new JPanel();
		por.setLayout (new GridLayout());
		por.add (poruka);
		por.setPreferredSize (new Dimension (590,20)); 

		// Each name here must match the key passed to textControlsPane.add below, or the layout
		// cannot place that component.
		String [] constraints = new String[] {
				//w_zanima
				"l_zanima.top=form.top+20",
				"l_zanima.left=form.left+20",
				"w_zanima.vcenter=l_zanima.vcenter",
				"w_zanima.left=l_zanima.right+8",

				//w_naziv
				"l_naziv.top=l_zanima.bottom+12",
				"l_naziv.left=l_zanima.left",
				"w_naziv.vcenter=l_naziv.vcenter",
				"w_naziv.left=w_zanima.left",


				//poruka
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

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug (false);
		textControlsPane.setLayout( mfm );
		textControlsPane.setPreferredSize (new Dimension (300, 300));


		//Postavi iz labele i tekstfieldove

		//w_zanima
		textControlsPane.add("l_zanima",l_zanima);
		textControlsPane.add("w_zanima",w_zanima);

		//w_naziv
		textControlsPane.add("l_naziv",l_naziv);
		textControlsPane.add("w_naziv",w_naziv);

		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

		// Put everything together.
		setContentPane (textControlsPane);
	}

	// Clear data only
	private boolean clear_data() {

		// Only the name is blanked. The disabled key field keeps the row selected for deletion.
		w_naziv.setValue (new String ());

		return true;
	}

	private void protect_flds () {
		w_naziv.setEnabled (false);
	}

	// Load the name of the selected occupation
	private void popuni_polja() {

		//popuni polja
		try {
			// Looks up at most one row by company and key. If nothing matches, w_naziv keeps the
			// empty string set earlier.
			String sql = "select"+
					"  naziv "+
					" from tzanima "+
					" where poduzece = ? "+
					"   and zanima = ?";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt (p_poduzece));
			stmt_read.setInt(2, Integer.parseInt (p_sifra));
			ResultSet rs = stmt_read.executeQuery ();


			if (rs.next()) {
				w_naziv.setValue (Fun.myGetString (rs, "naziv"));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	/**
	 * Deletes by the company and the key taken from w_zanima's text, and leaves committing to the
	 * caller. The row count from executeUpdate is ignored, so deleting no rows still returns true.
	 * On an exception it stores the message in werrmsg and returns false.
	 */
	private boolean del_data() {

		try {
			PreparedStatement
			stmt = con.prepareStatement ("delete from tzanima "+
					" where  poduzece= ? "+
					" and  zanima= ?");
			stmt.setInt(1, Integer.parseInt (p_poduzece));
			stmt.setInt(2, Integer.parseInt (w_zanima.getText()));
			stmt.executeUpdate();
			stmt.close();

			protect_flds();
			// The success message appears before the OK handler commits.
			poruka.setText ("Podaci obrisani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			werrmsg = sqle.getLocalizedMessage();
			return false;
		}
	}

	public static void main(String s[], Od02p04 prnt) {
		Od02p04_3 frm = new Od02p04_3(s,prnt);
		frm.setVisible (true);
	}
}
