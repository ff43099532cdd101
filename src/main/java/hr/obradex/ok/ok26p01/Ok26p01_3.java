/*
 * Shows one row of table tosa_ok, picked by company, year and code, in read-only fields and
 * deletes it when OK is pressed. The constructor copies eight caller arguments, reads settings
 * through IniXml, opens its own JDBC connection, fills the fields through GetOsa and lays the
 * window out with XmFormLayout. OK runs del_data inside a manual transaction, and del_data resets
 * the fields through clear_data. Pressing Izlaz or closing the window calls parent.pomrefresh so
 * the calling window can reload its data.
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Delete window for one record; the parent and frame fields give the anonymous listeners access to
 * the calling window and to this window.
 */
public class Ok26p01_3 extends MyJFrame {

	// porebno za IniXML
	public String  w_prghelp      = "Ok26p01_3";    // PDF file name 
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
	 * Opened in the constructor and shared by GetOsa, del_data and the OK handler; it stays null
	 * if loading the driver or connecting fails, and the window-closing handler closes it.
	 */
	public Connection con;
	/**
	 * Overwritten from the INI file; used as the pattern of w_datnab's SimpleDateFormat and to
	 * turn datpro into text for w_datpro.
	 */
	public String   dateFormat ="dd/MM/yyyy";

	// varijable iz poziva
	public String p_poduzece   = "0";
	/**
	 * Of these, p_poduzece and p_godina are bound into both queries together with the code, so
	 * they must match the record's key columns.
	 */
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String p_sifra      = "";

	// varijable ekrana
	JLabel        poruka ;
	/**
	 * Lets the button listeners hide and dispose this window, where a plain this would name the
	 * listener.
	 */
	Ok26p01_3       frame;
	/**
	 * Calling window; its pomrefresh is called when this window closes or Izlaz is pressed.
	 */
	Ok26p01         parent;

	public String werrmsg        = "";

	// deklariraj varijable
	public JFormattedTextField w_sifosa,w_nazosa;
    public JFormattedTextField w_datnab,w_datpro;
    public JFormattedTextField w_iznosna,w_iznoskn;
	public JFormattedTextField w_indeksr, w_roktra, w_stopam;

	//  konstruktor: preuzima parametre, spaja se na bazu i gradi ekran
	public Ok26p01_3( String[] args, Ok26p01 prnt)
	{ 
		super.setTitle("Brisanje opreme");

		frame = this;
		parent = prnt;

		// preuzmi parametre
		p_poduzece  = args[0];
		// args must hold at least eight elements; indexes 0 to 7 map in order onto the p_ fields,
		// and a shorter array throws ArrayIndexOutOfBoundsException before the window exists.
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		p_sifra     = args[7];


		try { 
			// A failure here is only printed, and construction continues.
			IniXml.IniXml();                                        // čitaj INI XML file
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Any key absent from the options falls back to "N/A", so for example a missing dbUrl
		// makes getConnection below fail.
		helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory"     ,"N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");
		dbDriver           = IniXml.opcije.get("dbDriver"       ,"N/A");
		dbUrl              = IniXml.opcije.get("dbUrl"       ,"N/A");
		dbUser             = IniXml.opcije.get("dbUser"       ,"N/A");
		dbPassword         = IniXml.opcije.get("dbPassword"       ,"N/A");
	    dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// ** uspostavi konekciju w bazom
		try{
			String databaseDriverName = dbDriver;
			// Loading the class named in dbDriver registers the JDBC driver with DriverManager
			// before the connection is requested.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,  dbUser, dbPassword);
		}
		catch(Exception sqle){		
			// On failure con stays null, and later uses of it throw inside their own try blocks;
			// GetOsa then shows the error text in poruka.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both steps have empty catches, so a null connection or parent cannot stop the window
		// from closing.
		addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent e) {
				try{
					con.close();                 // zatvori konekciju koju je sam otvorio
				}
				catch(Exception sqle){ }
				try{
					parent.pomrefresh();
				}
				catch(Exception sqle){ }
			}
		});

		// make an instance of formated text field
		MaskFormatter f_naziv = null;
		MaskFormatter f_datm  = null;
		// No grouping, so code 1234 shows as "1234" and w_sifosa's text can be bound straight into
		// the delete.
		DecimalFormat f_sifra = new DecimalFormat("####0");
		// Amounts get grouping and two decimals, e.g. 1234567.5 shows as 1,234,567.50 with the
		// default locale's symbols.
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
		// Three decimals, e.g. 1.05 shows as 1.050.
		DecimalFormat f_indeks = new DecimalFormat("#,##0.000");
		DecimalFormat f_rok = new DecimalFormat("##0.00");
		DecimalFormat f_stopa = new DecimalFormat("#,##0.00");

		// napravi mask format
		try {
			// specify mask for name and date format  
			f_naziv = new MaskFormatter("******************************");
			// Each * accepts any character, so the date mask takes 10 characters in the dd/MM/yyyy
			// shape; the name mask allows 30.
			f_datm  = new MaskFormatter("**/**/****");
		} 
		catch (java.text.ParseException exc) {	 	}

		// instanciraj formatirane text fieldove 
		w_sifosa  = new JFormattedTextField(f_sifra);
		w_nazosa  = new JFormattedTextField(f_naziv);
		// w_datnab holds a Date through SimpleDateFormat, while w_datpro holds plain text through
		// the mask; GetOsa and clear_data set values of those matching types.
		w_datnab  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpro = new JFormattedTextField(f_datm);
		w_iznosna = new JFormattedTextField(f_iznos);
		w_iznoskn = new JFormattedTextField(f_iznos);
		w_indeksr = new JFormattedTextField(f_indeks);
		w_roktra  = new JFormattedTextField(f_rok);
		w_stopam  = new JFormattedTextField(f_stopa);

		// Text and dates are left-aligned, numeric fields right-aligned.
		w_sifosa .setHorizontalAlignment(JTextField.LEFT);
		w_nazosa .setHorizontalAlignment(JTextField.LEFT);
		w_datnab .setHorizontalAlignment(JTextField.LEFT);
		w_datpro .setHorizontalAlignment(JTextField.LEFT);
		w_iznosna.setHorizontalAlignment(JTextField.RIGHT);
		w_iznoskn.setHorizontalAlignment(JTextField.RIGHT);
		w_indeksr.setHorizontalAlignment(JTextField.RIGHT);
		w_roktra .setHorizontalAlignment(JTextField.RIGHT);
		w_stopam .setHorizontalAlignment(JTextField.RIGHT);

		// inicijaliziraj poruke
		poruka = new JLabel(" ");
		// poruka must exist before GetOsa runs, because GetOsa writes read errors into it.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// procitaj podatke osa
		GetOsa(p_sifra);  

		// make an instance of label
		JLabel	l_sifosa = new JLabel("Šifra Osa");
		JLabel	l_nazosa = new JLabel("Naziv");
		JLabel	l_datnab = new JLabel("Datum nabave");
		JLabel	l_datpro = new JLabel("Datum otu\u0111enja");
		JLabel	l_iznosna = new JLabel("Nabavna vrijednost");
		JLabel	l_iznoskn = new JLabel("Knjigov. vrijednost");
		JLabel	l_indeksr = new JLabel("Indeks rasta");
		JLabel	l_roktra  = new JLabel("Rok trajanja");
		JLabel	l_stopam  = new JLabel("Stopa amortizacije");

		// veži labele na odgovarajuće text fieldove
		l_sifosa.setLabelFor(w_sifosa); 
		l_nazosa.setLabelFor(w_nazosa); 
		l_datnab.setLabelFor(w_datnab); 
		l_datpro.setLabelFor(w_datpro); 
		l_iznosna.setLabelFor(w_iznosna); 
		l_iznoskn.setLabelFor(w_iznoskn); 
		l_indeksr.setLabelFor(w_indeksr); 
		l_roktra .setLabelFor(w_roktra); 
		l_stopam .setLabelFor(w_stopam); 

		// dodaj tool tipove
		w_sifosa.setToolTipText("Šifra radnika");
		w_nazosa.setToolTipText("Naziv");
		w_datnab.setToolTipText("Datum nabave");
		w_datpro.setToolTipText("Datum otu\u0111enja");
		w_iznosna.setToolTipText("Nabavna vrijednost");
		w_iznoskn.setToolTipText("Knjigovodstvena vrijednost");
		w_indeksr.setToolTipText("Indeks rasta");
		w_roktra .setToolTipText("Rok trajanja");
		w_stopam .setToolTipText("Stopa amortizacije");

		// setiraj širine tekst polja
		w_sifosa.setColumns(4);
		w_nazosa.setColumns(20);
		w_datnab.setColumns(6);
		w_datpro.setColumns(6);
		w_iznosna.setColumns(10);
		w_iznoskn.setColumns(10);
		w_indeksr.setColumns(6);
		w_roktra .setColumns(6);
		w_stopam .setColumns(6);

		// setiraj orspoložvost svih komponenti osim default button-a
		w_sifosa.setEnabled(false);
		// Every field is disabled, so the window only displays the record; the user can only
		// confirm, leave or ask for help.
		w_nazosa.setEnabled(false);
		w_datnab.setEnabled(false);
		w_datpro.setEnabled(false);
		w_iznosna.setEnabled(false);
		w_iznoskn.setEnabled(false);
		w_indeksr.setEnabled(false);
		w_roktra .setEnabled(false);
		w_stopam .setEnabled(false);

		// napravi osnovne kontrole
		// Create everything.
		JPanel textControlsPane = new JPanel();

		JButton wok     = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));

		// Alt+O, Alt+C and Alt+H trigger OK, Izlaz and help.
		wok    .setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp  .setMnemonic(KeyEvent.VK_H);

		// postavi akcije
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try{
					// Auto-commit is switched off so the delete and the commit form one
					// transaction; any exception in this block leads to the rollback below.
					con.setAutoCommit(false); 
					del_data();    // obriši zapis 
					con.commit();
				}

				catch(Exception sqle){ 
					// Rolls back the pending delete and reports the exception text in an error
					// dialog; failures inside the recovery itself are ignored.
					try {
						con.rollback();
						con.setAutoCommit(true); 
						System.out.println("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
					}
					catch(Exception ee) {}
				}  
				try{
					// Auto-commit is turned back on whether or not the delete succeeded, leaving
					// the shared connection in its default mode.
					con.setAutoCommit(true);  
				}
				catch(Exception ee) {}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden at once, and the parent refresh and dispose are queued
				// until the current event has finished.
				frame.setVisible(false);

				SwingUtilities.invokeLater(new Runnable(){ public void run(){
					parent.pomrefresh();
					frame.dispose();
				}});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Builds the help file path, e.g. helpDirectory "/help" gives
				// "/help/Ok26p01_3.pdf", and passes it to Fun.run as a one-element array.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"}; 

				try { 
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		// A default GridLayout has one cell, so the message label fills the 400x20 strip.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(400,20));

		// constraints for XmFormLayout
		String[] constraints = {
			"l_sifosa.top=form.top+20",
			"l_sifosa.left=form.left+20",
			"w_sifosa.vcenter=l_sifosa.vcenter",
			"w_sifosa.left=l_iznosna.right+8",
			"l_nazosa.top=l_sifosa.bottom+10",
			"l_nazosa.left=l_sifosa.left",
			"w_nazosa.vcenter=l_nazosa.vcenter",
			"w_nazosa.left=w_sifosa.left",
			"w_nazosa.right=form.right-20",
			"l_datnab.top=l_nazosa.bottom+10",
			"l_datnab.left=l_sifosa.left",
			"w_datnab.vcenter=l_datnab.vcenter",
			"w_datnab.left=w_sifosa.left",
			"l_datpro.top=l_datnab.bottom+10",
			"l_datpro.left=l_sifosa.left",
			"w_datpro.vcenter=l_datpro.vcenter",
			"w_datpro.left=w_sifosa.left",

			"l_iznosna.top=l_datpro.bottom+10",
			"l_iznosna.left=l_sifosa.left",
			"w_iznosna.vcenter=l_iznosna.vcenter",
			"w_iznosna.left=w_sifosa.left",

			"l_iznoskn.top=l_iznosna.bottom+10",
			"l_iznoskn.left=l_sifosa.left",
			"w_iznoskn.vcenter=l_iznoskn.vcenter",
			"w_iznoskn.left=w_sifosa.left",

			"l_indeksr.top=l_iznoskn.bottom+10",
			"l_indeksr.left=l_iznoskn.left",
			"w_indeksr.vcenter=l_indeksr.vcenter",
			"w_indeksr.left=w_sifosa.left",

			"l_roktra.top=l_indeksr.bottom+10",
			"l_roktra.left=l_sifosa.left",
			"w_roktra.vcenter=l_roktra.vcenter",
			"w_roktra.left=w_sifosa.left",

			"l_stopam.top=l_roktra.bottom+10",
			"l_stopam.left=l_sifosa.left",
			"w_stopam.vcenter=l_stopam.vcenter",
			"w_stopam.left=w_sifosa.left",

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
		// and add components
		textControlsPane.add("l_sifosa" ,l_sifosa);
		// The name given with each component must equal the name used in the constraints, or
		// XmFormLayout cannot place it.
		textControlsPane.add("l_nazosa" ,l_nazosa);
		textControlsPane.add("l_datnab" ,l_datnab);
		textControlsPane.add("l_datpro" ,l_datpro);
		textControlsPane.add("l_iznosna" ,l_iznosna);
		textControlsPane.add("l_iznoskn" ,l_iznoskn);
		textControlsPane.add("l_indeksr" ,l_indeksr);
		textControlsPane.add("l_roktra" ,l_roktra);
		textControlsPane.add("l_stopam" ,l_stopam);

		textControlsPane.add("w_sifosa" ,w_sifosa);
		textControlsPane.add("w_nazosa" ,w_nazosa);
		textControlsPane.add("w_datnab" ,w_datnab);
		textControlsPane.add("w_datpro" ,w_datpro);
		textControlsPane.add("w_iznosna" ,w_iznosna);
		textControlsPane.add("w_iznoskn" ,w_iznoskn);
		textControlsPane.add("w_indeksr" ,w_indeksr);
		textControlsPane.add("w_roktra" ,w_roktra);
		textControlsPane.add("w_stopam" ,w_stopam);

		textControlsPane.add("por",por);

		textControlsPane.add("wcancel" ,wcancel);
		textControlsPane.add("whelp"   ,whelp);
		textControlsPane.add("wok"     ,wok);

		// The panel with all components becomes the window content; size and centring are applied
		// afterwards.
		setContentPane(textControlsPane);

		// size of the window
		setSize(480, 360);
		// center frame
		Fun.center(this);
	}   // konstruktor

	//DATABASE
	// Delete -------------------------------------------------------------------
	private boolean del_data() {
		// Deletes the rows matching company, year and the displayed code. On success it clears the
		// fields, shows a green message and returns true; if any step throws, the exception is
		// printed and false is returned, with no rethrow.
		try{


			PreparedStatement  stmt = con.prepareStatement(
					"delete from tosa_ok " +
							"where " +
							"     poduzece = ?" + 
							" and godina   = ?" + 
							" and sifosa   = ?" );
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			// The code comes from the field text, trimmed, so " 42 " is bound as "42".
			stmt.setString(3, w_sifosa.getText().trim());

			stmt.executeUpdate();
			stmt.close();              
			// Clearing after the delete keeps the screen from showing the removed record.
			clear_data();
			// The colour is set again before the message, which is written in green.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			return true;
		}
		catch(Exception sqle){		
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// clear screen
	private boolean clear_data(){
		// Each field gets a value of the type its formatter expects: an Integer 0 for the code,
		// empty text for name and disposal date, today's Date for the acquisition date and Double
		// zero for the numbers. It always returns true.
		w_sifosa.setValue(new Integer(0));
		w_nazosa.setValue(new String());
		w_datnab.setValue(new Date());
		w_datpro.setValue(new String());
		w_iznosna.setValue(new Double(0.D));
		w_iznoskn.setValue(new Double(0.D));
		w_indeksr.setValue(new Double(0.D));
		w_roktra .setValue(new Double(0.D));
		w_stopam .setValue(new Double(0.D));
		return true;
	}


	// dohvati podatke osa iz baze           
	private void GetOsa(String sifra) {           
		// Reads the record by the same three keys as the delete. Only the first row is used, and
		// with no row the fields keep their initial empty values. Any exception is shown in poruka
		// with its message.
		try    {
			String sql = "select * from tosa_ok " +
					"where " +
					"     poduzece = ?" + 
					" and godina   = ?" + 
					" and sifosa   = ?"; 
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, sifra);
			ResultSet rs = stmt_read.executeQuery();
			// provjeri dali ima što
			if(rs.next()) {
				w_sifosa.setValue(new Integer(Fun.myGetInt(rs, "sifosa")));
				w_nazosa.setValue(Fun.myGetString(rs,"nazosa"));
				w_datnab.setValue(Fun.myGetDate(rs, "datnab"));
				// datpro is read as a date and turned into text with dateFormat, because w_datpro
				// holds text through its mask formatter.
				w_datpro.setValue( Fun.FormatDate( Fun.myGetDate(rs, "datpro"),dateFormat) );
				w_iznosna.setValue(new Double(Fun.myGetDouble(rs, "iznosna")));
				w_iznoskn.setValue(new Double(Fun.myGetDouble(rs, "iznoskn")));
				w_indeksr.setValue(new Double(Fun.myGetDouble(rs, "indeksr")));
				w_roktra .setValue(new Double(Fun.myGetDouble(rs, "roktra")));
				w_stopam .setValue(new Double(Fun.myGetDouble(rs, "stopam")));
			}
			// Closing the statement also closes its ResultSet under JDBC rules.
			stmt_read.close(); 
		}
		catch(Exception sqle){		
			poruka.setText("Greška kod čitanja prosjeka: "+sqle.getMessage() );
		}
	}

	// main 
	public static void main(String args[],Ok26p01 prnt) {   

		// create frame
		Ok26p01_3 frm = new Ok26p01_3(args,prnt);
		// display ekrana
		frm.setVisible(true);
	}

}
