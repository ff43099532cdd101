/*
 * Shows a form for an article recap report where the user picks a date range and an article code
 * range, then starts the report program Ok03p10_2 with those values. The constructor takes seven
 * command-line values, loads options through IniXml, opens one JDBC connection, and builds the
 * form with an XmFormLayout whose constraints refer to components by the names they are added
 * under. The print button reads the fields, looks up a partner name for the company over the
 * shared connection, and passes a 13-slot string array to Ok03p10_2.main. Closing or disposing the
 * frame closes that connection.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliNOK_Combo;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ok03p10_1 extends	MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String  				 w_prghelp		= "Ok03p10_1";
	String  				 helpDirectory	= "";
	String  				 databaseDirectory= "";
	String                   sNameOfPdf = "";
	String  				 acrobatpath="";
	String  				 pdfDirectory = "";
	String 					 dbDriver= "";
	String 					 dbUrl = "";
	String 					 dbUser = ""; 
	String 					 dbPassword = "";
	String 					 dateFormat = ""; 

	Connection con;

	JFrame frame;

	// Parametri sa komandne linije
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";

	String p_operater = "";
	// Globalne varijable
	String w_filter="";

	WindowEvent windowClosingEvent;

	protected JLabel poruka;

	String werrmsg = " ";

	// Datum od-do
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	// List box za ARTIKLE
	JFormattedTextField w_sifartod;
	JFormattedTextField w_sifartdo;
	TartikliNOK_Combo  Csifartod;
	TartikliNOK_Combo  Csifartdo;
	JCheckBox          b_godina;

	public static void main(String[] args) {

		try {
			// Create a new instance of our application's frame, and make it visible.
			Ok03p10_1 tf = new Ok03p10_1(args);
			tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator); fewer throws ArrayIndexOutOfBoundsException, which main catches and reports as
	 * "Error in main". IniXml is loaded before any option is read, and the connection is opened
	 * before the print button can use it.
	 */
	public Ok03p10_1(String[] args) {

		super.setTitle("Rekapitulacija po artiklima");
		// Snimi roditeljski Frame
		frame=this;
		// Ucitaj parametre sa komandne linije
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status  =args[5];
		p_operater=args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// Ucitaj inicalizacijske parametre
			IniXml.IniXml();
		} 
		catch (Exception ep) {  
			ep.printStackTrace();
		}
		
		// Missing options fall back to "N/A", so a missing dbDriver or dbUrl makes the connection
		// attempt below fail and leaves con null.
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =  hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver =     hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      =   hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser     =   hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword =   hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A"); 
		
	     // This pattern controls both how the date fields are shown and how they are parsed, so
	     // the date text passed to the report is in this format.
	     dateFormat =   hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	     
		// Closing the window only disposes the frame and does not exit the JVM; the database
		// connection is closed once the frame is disposed.
		addWindowListener(new WindowAdapter()
		{ public void windowClosing(WindowEvent e)
		 { frame.dispose();
		 }
		  public void windowClosed(WindowEvent e)
		 { try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
		 }
		});

		// Postavi velicinu i centriraj
		setSize(550,250);
		Fun.center(this);

		// Inicjaliziraj varijable povezivanja s bazom
		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null and the form still opens;
			// the print button then fails with a NullPointerException shown in an error dialog.
			Class.forName( databaseDriverName).newInstance();
			con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch( Exception sqle )
		{ sqle.printStackTrace(); 
		System.out.println(sqle.getMessage());
		}

		// Formati za sifre i datume
		DecimalFormat f_sifart  = new DecimalFormat("#####0");

		w_sifartod    = new JFormattedTextField(f_sifart);
		w_sifartdo    = new JFormattedTextField(f_sifart);

		// Each field gets its own SimpleDateFormat, so the two fields do not share one formatter
		// instance.
		w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		b_godina     = new JCheckBox();

		// Postavi datume
		PostaviDatume(w_datumod,w_datumdo);


		// Inicijaliziraj jcombo box
		// Artikli iz maticnih podataka
		Csifartod = new TartikliNOK_Combo(w_sifartod,50,p_poduzece,p_godina);
		// Each combo receives the text field it pairs with, plus the company and year from the
		// command line, so both lists draw on the same company and year.
		Csifartdo = new TartikliNOK_Combo(w_sifartdo,50,p_poduzece,p_godina);

		// Labele za ekranske objekte
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla"));
		JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifartod.setLabelFor(w_sifartod);
		l_sifartdo.setLabelFor(w_sifartdo);

		// Tool tips za ekranske  objekte
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifartod.setToolTipText(Fun.Convert("Artikal od kojega listamo"));
		w_sifartdo.setToolTipText(Fun.Convert("Artikal do kojega listamo"));
		// Duzine tekstualnih polja
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		w_sifartod.setColumns(6);
		w_sifartdo.setColumns(6);

		// Postavi pocetne vrijednosti polja
		w_sifartod.setValue(new Integer(0));
		// The default range runs from 0 to 999999, so an untouched form covers every code of up to
		// six digits.
		w_sifartdo.setValue(new Integer(999999));
		b_godina.setSelected(true);

		// Labela za ispis poruka
		poruka = new JLabel("                                       ");

		// Status line under the form; the print handler resets it to blanks after the report
		// program returns.
		poruka.setHorizontalAlignment(JLabel.CENTER);

		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		// Definiranje botuna i mnemonics (shortcuts)
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');

		// Definiraj textfield panel
		JPanel textControlsPane = new JPanel();

		// Layout manager za panel
		String[] constraints = {
				"l_datumod.top=form.top+40",
				"l_datumod.left=form.left+40",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"l_sifartod.vcenter=l_datumod.bottom+30",
				"l_sifartod.left=l_datumod.left",
				"w_sifartod.vcenter=l_sifartod.vcenter",
				"w_sifartod.left=l_sifartod.right+16",
				"Csifartod.vcenter=l_sifartod.vcenter",
				"Csifartod.left=w_sifartod.right+20",

				"l_sifartdo.vcenter=l_sifartod.bottom+30",
				"l_sifartdo.left=l_sifartod.left",
				"w_sifartdo.vcenter=l_sifartdo.vcenter",
				"w_sifartdo.left=l_sifartdo.right+16",
				"Csifartdo.vcenter=l_sifartdo.vcenter",
				"Csifartdo.left=w_sifartdo.right+20",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
		};

		// Constraint names must match the names passed to add() below, or the component is not
		// placed; for example, "w_datumod.left=l_datumod.right+8" puts the field 8 pixels right of
		// its label.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Stavi komponente u textfield panel
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("l_sifartod",l_sifartod);
		textControlsPane.add("w_sifartod",w_sifartod);
		textControlsPane.add("Csifartod",Csifartod);
		textControlsPane.add("l_sifartdo",l_sifartdo);
		textControlsPane.add("w_sifartdo",w_sifartdo);
		textControlsPane.add("Csifartdo",Csifartdo);

		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		//Register a listener for the  wstampa button.
		wstampa.addActionListener(new ActionListener() 
		{ public void actionPerformed(ActionEvent e) 
		{ String[] par={"","","","","","","","","","","","",""};
		// Slots 0–5 repeat the command-line values, 6 is this program's name, 7 the operator, 8–9
		// the date text, 10–11 the article code text, and 12 the partner name.
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]="Ok03p10_1";
		// Any failure, including a null connection, goes to an error dialog: a BMException shows
		// only its message, while other exceptions also print a stack trace and show their
		// toString().
		try { 
			par[7]=p_operater;

			//	 Dohvati argumente
			par[8]=w_datumod.getText();		  
			par[9]=w_datumdo.getText();	

			par[10]=w_sifartod.getText();		  
			par[11]=w_sifartdo.getText();	 	 

			// Dohvat naziva partnera
			String sql =  "SELECT NAZPART1     " + 
			"FROM TPARTNER T1, TRADNJA T2 " +
			"WHERE T2.PODUZECE = ?" + 
			"   AND T1.PODUZECE = T2.PODUZECE " +
			"   AND T1.SIFPART  = T2.SIFPART" ;

			// Joins the partner table with TRADNJA on company and partner code, filtered by the
			// company from the command line; only the first row is read.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			ResultSet rs = stmt.executeQuery();
			// This text is sent when the query returns no row.
			par[12]="Nema naziva partnera";
			if (rs.next()) { par[12]=Fun.myGetString(rs,"NAZPART1"); }
			rs.close();
			stmt.close();

			// Pokreni program
			Ok03p10_2 myprg=new Ok03p10_2();
			// main is called with the assembled array and runs on the event thread before the
			// status line is reset.
			myprg.main(par);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("          "));
		} 
		catch(BMException ep) { Fun.ErrDialog(frame,ep.getMessage());}
		catch(Exception ex) { ex.printStackTrace(); Fun.ErrDialog(frame, ex.toString());};
		}});

		//Register a  listener for the wizlaz button.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose() fires windowClosed, so leaving with this button also closes the
				// database connection, even though windowClosing is not raised.
				setVisible(false);
				dispose();
			}
		});

		// Register a listener for the  whelp button.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Passes the PDF path to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
				try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}
			}});

		//Put everything together.
		setContentPane(textControlsPane);
		setVisible(true);

	}  // **** Kraj main frame instance---

	/**
	 * Required by the ActionListener interface; each button has its own anonymous listener, so
	 * this handler does nothing.
	 */
	public void actionPerformed(ActionEvent e) { }

	/**
	 * Fills the range from the first of January of the current year to the moment of the call. The
	 * time of day is kept, so a call at 10:30 gives 1 January at 10:30 as the start and the
	 * current time as the end.
	 */
	private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
		// Dohvati tekuci datum
		java.util.Date o_od = new java.util.Date();
		java.util.Date o_do = new java.util.Date();
		java.util.GregorianCalendar gc = new java.util.GregorianCalendar();

		try {
			// Pocetak godine
			gc.setTime(o_od);
			gc.set(gc.DATE,1);
			gc.set(gc.MONTH,0);
			// o_od is changed in place to the new time, while o_do keeps the current time.
			o_od.setTime(gc.getTimeInMillis());

			// Postavi datume od-do
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		} catch( Exception sqle )
		{ sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
	}
}
