/*
 * Shows a small dialog that takes a search text and turns it into an SQL filter fragment for the
 * parent window. The constructor stores seven caller arguments, loads options through IniXml,
 * opens its own JDBC connection, then builds one masked text field, a message label and three
 * buttons placed by XmFormLayout. OK writes the filter into the parent's sql_where, calls the
 * parent's pomrefresh, closes the connection and disposes the frame. Closing the window also
 * closes the connection. Help opens a PDF whose path is built from helpDirectory and w_prghelp.
 */
package hr.obradex.ok.ok26p01;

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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ok26p01_4 extends MyJFrame implements ActionListener {

	// porebno za IniXML
	public String  w_prghelp      = "Ok26p01_4";    // PDF file name 
	/**
	 * Filled in the constructor from IniXml.opcije, where each key falls back to "N/A" when it is
	 * missing.
	 */
	public String  helpDirectory	 	  = "";    
	public String  databaseDirectory	  = "";    
	public String  sNameOfPdf       	  = "";    
	public String  acrobatpath      	  = "";    
	public String  pdfDirectory	 	  = ""; 
	public String  dbDriver	 	  = "";    
	public String  dbUrl	 	  = "";    
	public String  dbUser	 	  = "";    
	public String  dbPassword	 	  = "";    
	/**
	 * Opened by the constructor and closed by OK or by closing the window. It stays null if
	 * loading the driver or connecting throws, because that exception is only printed.
	 */
	public Connection con;

	// varijable iz poziva
	public String p_poduzece   = "0";
	/**
	 * Overwritten from args in the constructor, so each default of "0" is replaced on every
	 * construction.
	 */
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";

	// varijable ekrana
	JLabel        poruka ;
	public String werrmsg        = "";

	// deklariraj varijable
	public JFormattedTextField w_opis;
	/**
	 * Holds this so the anonymous listeners can hide and dispose the dialog.
	 */
	Ok26p01_4       frame;
	/**
	 * Receives the filter text in sql_where and is refreshed when OK is pressed.
	 */
	Ok26p01         parent;


	//  konstruktor: preuzima parametre, spaja se na bazu i gradi ekran
	public Ok26p01_4( String[] args, Ok26p01 prnt) throws java.text.ParseException
	{ 
		super.setTitle("Izbor Osa");
		setSize(450, 150);
		frame = this;
		parent = prnt;  
		// staviti u sredinu ekrana
		Fun.center(this);

		// preuzmi parametre
		p_poduzece  = args[0];
		// Indices 0 to 6 are read, so args needs at least seven elements or the constructor throws
		// ArrayIndexOutOfBoundsException.
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		try { 
			// A failure here is only printed and construction goes on to the option lookups below.
			IniXml.IniXml();                                        // čitaj INI XML file
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory"     ,"N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");
		dbDriver           = IniXml.opcije.get("dbDriver"       ,"N/A");
		dbUrl              = IniXml.opcije.get("dbUrl"       ,"N/A");
		dbUser             = IniXml.opcije.get("dbUser"       ,"N/A");
		dbPassword         = IniXml.opcije.get("dbPassword"       ,"N/A");

		// ** uspostavi konekciju w bazom
		try{
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before DriverManager is asked for a connection to
			// dbUrl.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,  dbUser, dbPassword);
		}
		catch(Exception sqle){		
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent e) {
				try{
					con.close();                 // zatvori konekciju koju je sam otvorio
				}
				catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// napravi format
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");

		// instanciraj formatirane text fieldove 
		w_opis    = new JFormattedTextField(f_naziv);
		// The mask of fifty '*' characters accepts any characters up to that length and pads the
		// text with placeholder spaces, which is why OK trims the text before testing it for
		// empty.
		w_opis.setValue(new String(""));
		// make an instance of label
		JLabel	l_opis = new JLabel(Fun.Convert("Osa "));
		// veži labele na odgovarajuće text fieldove
		l_opis.setLabelFor(w_opis); 
		// dodaj tool tipove
		w_opis.setToolTipText(Fun.Convert("Naziv opreme"));
		// setiraj širine tekst polja
		w_opis.setColumns(20);
		// pozicioniraj se na vrh ekrana
		w_opis.requestFocus();

		// inicijaliziraj poruke
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// Create everything.
		JPanel textControlsPane = new JPanel();

		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));

		wok    .setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp  .setMnemonic(KeyEvent.VK_H);

		// postavi akcije
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Blank input sets sql_where to a single space, so no condition is added. Input
				// o'neil gives " and UPPER(nazosa) like '%O''NEIL%' ", a case-insensitive
				// substring match on nazosa.
				if ( w_opis    .getText().trim().compareTo("")==0) {         
					parent.sql_where  =  " ";
				}
				else {
					// udvostruči apostrofe da ostanu unutar SQL literala
					parent.sql_where  =  " and UPPER(nazosa) like '%" + w_opis    .getText().toUpperCase().trim().replace("'", "''") + "%' ";            
				}
				// sql_where must be set before this call so the refresh sees the new filter.
				parent.pomrefresh();
				try{
					// The connection is closed here because disposing the frame does not trigger
					// windowClosing, which is the only other place it is closed.
					con.close();                 // zatvori konekciju koju je sam otvorio
				}
				catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				frame.setVisible(false);
				frame.dispose();

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// With helpDirectory "/help", this builds "/help/Ok26p01_4.pdf" and passes it to
				// Fun.run as a one-element array.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"}; 

				try { 
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		// GridLayout makes the message label fill the strip, and the constraints centre the strip
		// horizontally just above the buttons.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// constraints for XmFormLayout
		String[] constraints = {
			"l_opis.top=form.top+20",
			"l_opis.left=form.left+60",
			"w_opis.top=l_opis.top",
			"w_opis.left=l_opis.right+20",
			"w_opis.right=form.right-20",
			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",
			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wok.right+4",
			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4" };


		// construct new XmFormLayout from the constraints
		XmFormLayout mfm = new XmFormLayout(constraints);

		// trace on ili off
		mfm.setDebug(false);

		// Now use the layout.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
		// and add components
		textControlsPane.add("l_opis" ,l_opis);
		// The name passed to add is the identifier the constraint strings use, so each name has to
		// match its constraint entries exactly.
		textControlsPane.add("w_opis" ,w_opis);
		textControlsPane.add("por",por);

		// The buttons chain from the centre: wok ends 20 pixels left of the centre line, wcancel
		// starts 4 pixels after wok, and whelp starts 4 pixels after wcancel, all sharing wok's
		// top and bottom edges.
		textControlsPane.add("wcancel" ,wcancel);
		textControlsPane.add("whelp"   ,whelp);
		textControlsPane.add("wok"     ,wok);

		setContentPane(textControlsPane);

	}

	public void actionPerformed(ActionEvent e){                              
	}                                                                       


	// main 
	public static void main(String args[],Ok26p01 prnt) throws java.text.ParseException {   

		// create frame
		Ok26p01_4 fr = new Ok26p01_4(args,prnt);
		// display ekrana
		fr.setVisible(true);
	}

}
