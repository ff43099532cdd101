/*
 * Shows a Swing form for adding one product group row to the trobgrup_ok table, and writes the row
 * for the company and year passed on the command line. The constructor copies seven launch
 * arguments into fields, loads settings through IniXml and opens one JDBC connection. It then
 * builds the form and its OK, Clear and help buttons. OK first runs ctrl_sifrogr on the code
 * field, then ins_data, which refuses a code that already exists for that company and year and
 * otherwise inserts company, code, name and year. Closing the window closes the shared connection.
 */
package hr.obradex.ok.ok20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

// -------------------------------------------------------------------------------------//
//
//  Dodavanje Robnih grupa
//
// -------------------------------------------------------------------------------------//

public class Ok20p01_1 extends MyJFrame
	implements    ActionListener {

	/**
	 * Integer-only format with digit grouping switched off, created in the constructor.
	 */
	private NumberFormat     cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	String w_prghelp               = "Ok20p01_1";

	// from .ini file 
	String helpDirectory           = "";
	String databaseDirectory       = "";
	String sNameOfPdf              = "";
	String acrobatpath             = "";
	String pdfDirectory            = "";
	/**
	 * The four JDBC settings below feed Class.forName and DriverManager.getConnection; a key
	 * missing from the settings leaves "N/A", which makes the connect fail and leaves con null.
	 */
	String dbDriver                = "";
	String dbUrl                   = "";
	String dbUser                  = "";
	String dbPassword              = "";

	/**
	 * Opened once in the constructor, used by ins_data and closed by the window listener; if the
	 * connect failed it stays null, and ins_data then reports its write error.
	 */
	Connection con;
	
	/**
	 * These defaults are all overwritten from args in the constructor; only p_poduzece and
	 * p_godina are later parsed as integers for the SQL.
	 */
	String p_poduzece              = "0"; 
	String p_nivo                  = "0"; 
	String p_skladiste             = "0"; 
	String p_trgovina              = "0"; 
	String p_godina                = "0";

	String p_status                = "0";
	String p_operater              = "";


	/**
	 * Shared status line: validation and insert errors are shown in red, a successful insert in
	 * darker green.
	 */
	JLabel                         poruka;

	String                         werrmsg = "";

	JFormattedTextField w_sifrogr, 	w_nazrogr,
	                    w_sifkalo,
	                    w_zalihe, w_rabat;


	/**
	 * Needs at least seven arguments in this order: company, level, warehouse, store, year,
	 * status, operator; with fewer, args[n] throws, main prints it and no window appears.
	 */
	public Ok20p01_1 (                 String args[])
		                    throws ParseException {


		super.setTitle(           "Dodavanje nove robne grupe OK");
		JFrame frame            = this;

		
		p_poduzece              = args[0]; 
		p_nivo                  = args[1]; 
		p_skladiste             = args[2]; 
		p_trgovina              = args[3]; 
		p_godina                = args[4]; 
		p_status                = args[5]; 
		p_operater              = args[6]; 

		JFrame.setDefaultLookAndFeelDecorated( true );




		//
		// ucitaj ini file
		try {
			// A settings load failure is only printed and construction carries on with whatever
			// the later lookups return.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory           = IniXml.opcije.get("helpDirectory",           "N/A");
		databaseDirectory       = IniXml.opcije.get("databaseDirectory",       "N/A");
		pdfDirectory            = IniXml.opcije.get("pdfDirectory",            "N/A");
		acrobatpath             = IniXml.opcije.get("acrobatpath",             "N/A");
		dbDriver                = IniXml.opcije.get("dbDriver",                "N/A");
		dbUrl                   = IniXml.opcije.get("dbUrl",                   "N/A");
		dbUser                  = IniXml.opcije.get("dbUser",                  "N/A");
		dbPassword              = IniXml.opcije.get("dbPassword",              "N/A");



		//
		// Spoji se na bazu
		try {
			
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class so DriverManager can find it
			// before getConnection.
			Class.forName(databaseDriverName).newInstance(); 

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}


		// ZATVORI VEZU S BAZOM
		frame.addWindowListener(new WindowAdapter() {
			// Closes the connection when the user closes the window; a null con throws here, and
			// the catch only prints it.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});


		cijeli_brojevi          = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);


		//---naziv 250 -----------------------------------------------------------------------------------|
		MaskFormatter mf_naziv250 =   new         MaskFormatter( "**********************************************************************************************************************************************************************************************************************************************************");


		// Example outputs: sifra shows 12 as "12", status shows a single digit such as "1", stopa
		// shows 5 as "5.00".
		DecimalFormat           sifra  = new DecimalFormat("###0");
		DecimalFormat           status = new DecimalFormat("0");
		DecimalFormat           stopa  = new DecimalFormat("##0.00");



		w_sifrogr               = new JFormattedTextField(	sifra);
		w_nazrogr               = new JFormattedTextField(	mf_naziv250);
		w_sifkalo               = new JFormattedTextField(	sifra);
		w_zalihe                = new JFormattedTextField(	status);
		w_rabat                 = new JFormattedTextField(	stopa);
		
		
		// Same starting values that clear_data restores after Clear or after a successful insert.
		w_sifrogr.setValue(              new Integer(0));
		w_nazrogr.setValue(              new String(""));
		w_sifkalo.setValue(              new Integer(0));
		w_zalihe.setValue(               new Integer(0));
		w_rabat.setValue(                new Double(0.00));

		
		JLabel l_sifrogr = new JLabel(Fun.Convert("Robna grupa      "));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
		JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     "));
		JLabel l_zalihe  = new JLabel(Fun.Convert("Da li zalihe     "));
		JLabel l_rabat   = new JLabel(Fun.Convert("Rabat            "));


		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_zalihe.setLabelFor(w_zalihe);
		l_rabat.setLabelFor(w_rabat);
		
		
		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
		w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
		w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
		w_zalihe.setToolTipText( Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
		w_rabat.setToolTipText(  Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));
		
		w_sifrogr.setColumns(3);
		w_nazrogr.setColumns(35);
		w_sifkalo.setColumns(5);
		w_zalihe.setColumns(2);
		w_rabat.setColumns(5);

		w_sifrogr.requestFocus();		


		// OCISTI PORUKU
		poruka                   = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);


		// Labele
		c.anchor    = GridBagConstraints.WEST;
		// Labels go in column 0 and fields in column 1, one row each; the name field spans three
		// columns.
		c.fill      = GridBagConstraints.NONE;
		c.weightx   = 0.0;
		c.weighty   = 0.0;
		c.gridx     = 0;
		c.gridy     = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr, c);
		textControlsPane.add(  l_sifrogr);
		
		c.gridx     = 0;
		c.gridy     = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazrogr, c);
		textControlsPane.add(  l_nazrogr);
		

		// Textbox
		c.anchor    = GridBagConstraints.WEST;
		c.gridx     = 1;
		c.gridy     = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr, c);
		textControlsPane.add(w_sifrogr);
		
		c.gridx     = 1;
		c.gridy     = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazrogr, c);
		textControlsPane.add(w_nazrogr);
		
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the message takes the rest of
		// its row; gridy 14 only puts it below the two form rows, since empty rows take no space.
		c.gridwidth = 0;
		c.anchor    = GridBagConstraints.CENTER;
		c.gridx     = 0;
		c.gridy     = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);






		textControlsPane.setBorder(
		                          BorderFactory.createCompoundBorder(
		                          BorderFactory.createTitledBorder(""),
		                          BorderFactory.createEmptyBorder(5,5,5,5)));




		// -------point 1 ---------------------------------------------------------------------------------|
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);


		// dugmad
		JPanel buttonPane       = new JPanel();
		JButton wok             = new JButton("OK");
		JButton wcancel         = new JButton(Fun.Convert("Clear"));
		JButton whelp           = new JButton(Fun.Convert("Pomo}"));

		//mnemonics
		wok.setMnemonic(KeyEvent.VK_O);           // alt-o
		wcancel.setMnemonic(KeyEvent.VK_C);       // alt-c
		whelp.setMnemonic(KeyEvent.VK_H);         // alt-h


		// Clears the old message first, so only the outcome of this click stays visible.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				
				// Ok20p01.pomrefresh runs only when ins_data actually added the row.
				if ( ctrl_sifrogr() == true   )     {        
					if (ins_data())
						Ok20p01.pomrefresh();
				}

			}
		});
		
		// Clear resets the field values and focus but leaves the current message text as it is.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				clear_data();

			}
		});
		
		
		whelp.addActionListener(new ActionListener() {    // HELP
			public void actionPerformed(ActionEvent event)    {

				// With helpDirectory "/help" this passes "/help/Ok20p01_1.pdf" to Fun.run; a
				// failure is only printed.
				String[] runArgs = {helpDirectory + "/" + w_prghelp + ".pdf"};
				
				try {
					Fun.run(runArgs);
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		// A BoxLayout on the X axis puts the three buttons in one row in the order they were
		// added.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		


		//
		//
		// |________________________________________________________________________________________________|
		JPanel contentPane = new JPanel();


		// Stacks the bordered form above the button row.
		BoxLayout box = new BoxLayout (contentPane,  BoxLayout.Y_AXIS);
		contentPane.setLayout(box);


		contentPane.add(leftPane);
		contentPane.add(buttonPane);


		setContentPane(contentPane);

	}


	/**
	 * The buttons use their own anonymous listeners, so this interface method has an empty body.
	 */
	public void actionPerformed(ActionEvent e) {


	}
	
	
	/**
	 * Puts every field back to its starting value and moves focus to the code field; it always
	 * returns true.
	 */
	private   boolean clear_data() {
		w_sifrogr.setValue(              new Integer(0));
		w_nazrogr.setValue(              new String(""));
		w_sifkalo.setValue(              new Integer(0));
		w_zalihe.setValue(               new Integer(0));
		w_rabat.setValue(                new Double(0.00));
		
		
		w_sifrogr.requestFocus();
		
		return true;

	}

	// SIFROGR
	private   boolean ctrl_sifrogr() {

		// Checks trimmed text in order: empty, exactly "0", more than three characters; for
		// example "" and "0" fail, "1234" fails, "12" passes, and each failure sets a message and
		// focus.
		if (w_sifrogr.getText().trim().length() == 0 ) { 	
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan"));                             
			return false;                                            
		}
		
		if (w_sifrogr.getText().trim().compareTo("0") == 0) { 	
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));                             
			return false;                                            
		}

		if (w_sifrogr.getText().trim().length() > 3) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 3 znamenke"));
			return false;
		}

		return true;
	}



	/**
	 * Returns true only after the insert ran; false means a duplicate code or an exception, and in
	 * both cases poruka explains which.
	 */
	private   boolean ins_data () {
		try {
			// Prepare a statement to insert a record 
			
			PreparedStatement stmt =con.prepareStatement(
			"insert into trobgrup_ok (poduzece, sifrogr, nazrogr, " +
			"godina) " +
			"values (?,?,?,?)");
			
			
			// check duplicate
			// ---------------------------------------------
			String sql = "select * from trobgrup_ok where        poduzece = ?"+ 
			"   and godina   = ?"+
			"   and sifrogr  = ?";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Company and year come from the launch arguments as text and must parse as integers.
			// Otherwise the catch below shows an error in poruka and returns false.
			stmt_read.setInt(1,   Integer.parseInt(p_poduzece));
			stmt_read.setInt(2,   Integer.parseInt(p_godina));
			// The code text is parsed without trim, so text with surrounding spaces throws
			// NumberFormatException and ends in the catch below.
			stmt_read.setInt(3,   Integer.parseInt(w_sifrogr.getText()));
			ResultSet rs          = stmt_read.executeQuery();


			// Any matching row for this company, year and code counts as a duplicate, and the
			// insert statement is never run.
			if (rs.next()) {
				// -- duplicate found
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Robna grupa ve} postoji !! "));
				stmt_read.close();
				return false;
			}
			

			// Set the values 
			stmt.setInt(1,        Integer.parseInt(p_poduzece));
			// Parameter order follows the insert's column list: poduzece, sifrogr, nazrogr,
			// godina.
			stmt.setInt(2,        Integer.parseInt(w_sifrogr.getText()));
			String s_nazrogr       = w_nazrogr.getText();
			stmt.setString(3,      s_nazrogr);
			stmt.setInt(4,         Integer.parseInt(p_godina));
 
			// Insert the row 
			stmt.executeUpdate(); 
			
			// The success message is set before clear_data, so it stays on screen while the
			// emptied fields wait for the next group.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			clear_data();
		}
		catch (Exception sqle) {
			// One catch covers SQL errors, integer parse errors and a null connection, and all of
			// them show the same red write-error message.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka pri upisu podataka !"));
			return false;
		} 			

		
		return true;
	}
	






	/**
	 * Passes the command-line arguments to the constructor, fits the window to its contents,
	 * centres it with Fun.center and shows it; constructor exceptions are printed instead.
	 */
	public static void main(String[] args) {


		try {
			// Create and set up the window.

			JFrame frame = new Ok20p01_1(args);
			frame.pack();                                          //  okvir prilagodi potrebnoj velicini
			Fun.center(frame);                                          //  centriraj na ekranu
			frame.setVisible(true);                                //  otvori ga

		} catch (Exception e) {
			e.printStackTrace();
		}

	}



}
