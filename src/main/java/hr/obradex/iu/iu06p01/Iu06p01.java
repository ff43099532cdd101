/*
 * Builds a Swing window titled "Pregled izvora financiranja". It loads settings through IniXml,
 * opens a database connection and asks for an investment code range and a date range. The seven
 * launch arguments are kept in the p_ fields. The print button packs them, together with the text
 * of the four input fields, into a string array and hands it to Iu06p01_1. p_godina also sets the
 * start date to the first day of that year. main builds one instance only to call main_1, which
 * reloads the settings and then builds, sizes, centres and shows a second instance.
 */
package hr.obradex.iu.iu06p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.stampa.stampa2_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * State lives in public fields so that the anonymous button listeners created in the constructor
 * can read the current parameters and field values when a button is pressed.
 */
public class Iu06p01 extends MyJFrame implements ActionListener {

	// CONSTANTS & VARs
	// ==================================================================
	public String w_prghelp = "Iu06p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built as pdfDirectory + naziv_cjenika + ".pdf" with no separator inserted, so a missing
	 * pdfDirectory setting gives the name N/APregled_izv_fin_.pdf.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "Pregled_izv_fin_";
	/**
	 * Static, so every instance shares one pattern. The constructor and main_1 both overwrite it
	 * from the dateFormat setting, falling back to dd/MM/yyyy.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Filled from args[0] through args[6]. p_godina must parse as an int because the constructor
	 * turns it into the start date.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0",p_trgovina = "0",p_godina = "0",  p_status = "0", p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";

	// COMPONENTs
	// ==================================================================
	public I_Tinvest_Combo Cinvest;
    public I_Tinvest_Combo Cinvestdo;
	/**
	 * Bounds of the investment code range. The print button passes their displayed text, not their
	 * parsed values.
	 */
	public JFormattedTextField w_sifrai;
	public JFormattedTextField w_sifraido;
	/**
	 * Bounds of the date range, sent on as text in the dateFormat pattern.
	 */
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;


	public Iu06p01(String[] args) {

		// TITLE BAR
		// ==================================================================
		super.setTitle("Pregled izvora financiranja");


		try {IniXml.IniXml();}
		catch(Exception ep){ep.printStackTrace();}
		this.helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		// prima parametre
		p_poduzece = args[0];	p_nivo = args[1];	p_skladiste = args[2]; 	p_trgovina = args[3];	p_godina = args[4]; 	p_status = args[5];
		// args must hold at least seven entries: index 6 is read here, and a shorter array throws
		// ArrayIndexOutOfBoundsException, so no window is built.
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // baza
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 

		// Read before the two SimpleDateFormat instances below are created, so the date fields
		// parse and display with the configured pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// za ispis
		this.sNameOfPdf=this.pdfDirectory+this.naziv_cjenika+".pdf";
		// CONNECT DATABASE ---------------------------------
		con = IniXml.getConnection();


		// ELEMENT LABEL.............................
		DecimalFormat f_sifrai = new DecimalFormat("#######0");
		// The pattern #######0 yields whole numbers with at least one digit and no grouping
		// separator, so code 1234 shows as 1234, not 1,234. Both code fields share this one format
		// object.
		w_sifrai = new JFormattedTextField(f_sifrai);
		// With the defaults 1 here and 999999 on the upper field, an untouched form covers codes 1
		// through 999999.
		w_sifrai.setValue(new Integer(1));
		w_sifrai.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifrai = new JLabel("Šifra investicije ");
		w_sifrai.setColumns(5);
		
		 Cinvest = new I_Tinvest_Combo(this.w_sifrai, 15, this.p_poduzece);
				// w_sifrai(ucitava i. u njega) , max_unosa,
				// poduzece
		 Cinvest.setToolTipText(Fun.Convert("Izaberi investiciju"));
		
		w_sifraido = new JFormattedTextField(f_sifrai);
		w_sifraido.setValue(new Integer(999999));
		w_sifraido.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifraido = new JLabel("Do");
		w_sifraido.setColumns(5);
		
		 Cinvestdo = new I_Tinvest_Combo(this.w_sifraido, 15, this.p_poduzece);
				// w_sifraido(ucitava i. u njega) , max_unosa,
				// poduzece
		 Cinvestdo.setToolTipText(Fun.Convert("Izaberi investiciju do koje listamo"));
		
		
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue( new Date());
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		w_datumod.setColumns(6);

        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue( new Date());
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		w_datumdo.setColumns(6);
		
		// pocetni datum: 1. sijecnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from w_datumdo's value, the current date and time, so today's time of day is
		// carried into the start date. Only day, month and year are replaced.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(GregorianCalendar.DATE,1); // postavimo na 1 dan u mjesecu
		// GregorianCalendar counts months from 0, so 0 is January; together with day 1 this gives
		// 1 January.
		dod.set(GregorianCalendar.MONTH,0);// podesimo na 0  mjesec
		// Integer.parseInt throws NumberFormatException when p_godina is not a whole number, which
		// aborts construction of the window.
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));// godina od korisnika
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		// The resulting date replaces the current-date default set on w_datumod above, so the form
		// opens spanning 1 January of p_godina through today.
		w_datumod.setValue(odset);
		
		// PORUKA
		// =======================================================
		poruka = new JLabel("    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	// The message label's strip is given a fixed 590 by 20 preferred size; the constraints centre
	// it horizontally just above the button row.
	por.setPreferredSize(new Dimension(590,20));

		// -----------------------------------------------------------------
		JButton wcancel = new cancel_button();
		wcancel.setMnemonic(KeyEvent.VK_C);
		wcancel.setBorderPainted(false);
		wcancel.setToolTipText("Očisti ekran !");
		wcancel.setFocusPainted(true);

		JButton whelp = new help_button();
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setBorderPainted(false);
		whelp.setToolTipText("Pomoć");
		whelp.setFocusPainted(true);

		JButton wstampa1 = new stampa3_button();
		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa1.setBorderPainted(false);
		wstampa1.setToolTipText("Štampa!");
		wstampa1.setFocusPainted(true);

		JButton wstampa2 = new stampa2_button();
		wstampa2.setMnemonic(KeyEvent.VK_T);
		wstampa2.setBorderPainted(false);
		wstampa2.setToolTipText("Štampa SA ČITANJEM STARE INVENTURE !");
		wstampa2.setFocusPainted(true);

		JButton wizlaz = new izlaz_button();
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wizlaz.setBorderPainted(false);
		wizlaz.setToolTipText("Izlaz !");
		wizlaz.setFocusPainted(true);
		// ACTIONLISTENER
		// =======================================================

		
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Eighteen slots, all starting empty; only indexes 0 to 10 are filled below, so
				// Iu06p01_1 receives empty strings in slots 11 to 17.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "","","","","","","","" };
				par[0] = p_poduzece;	par[1] = p_nivo;	par[2] = p_skladiste; 	par[3] = p_trgovina; 	par[4] = p_godina;
				par[5] = p_status;	par[6] = "Mp37p01_2";
				try {
				// Index 6 ends up holding the operator, replacing the value assigned on the line
				// above.
				par[6] = p_operater;
				par[7] = w_sifrai.getText();
				par[8] = w_sifraido.getText();
				// getText returns the field's displayed text in the dateFormat pattern, not a
				// Date, so the receiver must parse it with the same pattern.
				par[9] = w_datumod.getText();
				par[10] = w_datumdo.getText();
				
				// KREIRAMO MATICU
				new Iu06p01_1(par);
				// Reached only when constructing Iu06p01_1 did not throw; it then blanks the
				// message label. Any exception is printed to standard error, and this window stays
				// open either way.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("   "));
					
				}catch(Exception ep){ ep.printStackTrace();}
				
				
				// ---------------------------------------------------------------------------------
			}
		});
		
		wstampa2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String par[] = { "", "", "", "", "", "", "", "", "", "", "","","","","","","","" };
				par[0] = p_poduzece;	par[1] = p_nivo;	par[2] = p_skladiste; 	par[3] = p_trgovina; 	par[4] = p_godina;
				par[5] = p_status;	par[6] = "Mp37p01_2";
				try {
				par[6] = p_operater;
				
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("   "));
				}catch(Exception ep){ ep.printStackTrace();}
				
				
				// ---------------------------------------------------------------------------------
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Hides and releases only this frame; nothing here ends the program.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				setVisible(false);
				dispose();

			}
		});

		whelp.addActionListener(new ActionListener() {
			// Fun.run receives the help PDF path as a one-element array. Anything it throws is
			// printed and otherwise ignored, so a missing help file leaves the window unchanged.
			public void actionPerformed(ActionEvent event) {
				// <helpDirectory>/<w_prghelp>.pdf
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// DESING PANELa u vlastitom XML layoutu
		// =======================================================

		JPanel textControlsPane = new JPanel();

		// Using a form layout as a custom layout manager for text components:
		String constraints[] = { 
				// šifra od do
			"l_sifrai.top=form.top+40", 
			"l_sifrai.left=form.left+20",
		
			"w_sifrai.top=l_sifrai.top", 
			"w_sifrai.left=l_sifrai.right+20",
			
			"Cinvest.top=l_sifrai.top", 
			"Cinvest.left=w_sifrai.right+10",
			"Cinvest.right=Cinvest.left+200",
			
			"l_sifraido.top=form.top+40", 
			"l_sifraido.left=Cinvest.right+30",
			
			"w_sifraido.top=l_sifraido.top", 
			"w_sifraido.left=l_sifraido.right+30",
			
			"Cinvestdo.top=l_sifraido.top", 
			"Cinvestdo.left=w_sifraido.right+10",
			"Cinvestdo.right=Cinvestdo.left+200",
				
			// datumi od do			
			
			"l_datumod.top=l_sifrai.bottom+15", 
			"l_datumod.left=form.left+20",
			
			"w_datumod.top=l_datumod.top", 
			"w_datumod.left=w_sifrai.left",
			
			"l_datumdo.top=w_datumod.top", 
			"l_datumdo.left=w_datumod.right+20",
			
			"w_datumdo.top=w_datumod.top", 
			"w_datumdo.left=l_datumdo.right+20",
                        
            "por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",

			// BUTTONI

			"wstampa1.bottom=form.bottom-8", // štampa
			"wstampa1.left=form.left+200",

			"wcancel.bottom=wstampa1.bottom",
			"wcancel.top=wstampa1.top",
			"wcancel.left=wstampa1.right+10",

			"wizlaz.bottom=wstampa1.bottom",
			"wizlaz.top=wstampa1.top",
			"wizlaz.left=wcancel.right+10",
		


			"whelp.bottom=wstampa1.bottom",
			"whelp.top=wstampa1.top",
			"whelp.left=wizlaz.right+10",
		
		
		};

		// Each constraint string ties one edge of a named component to the form or to another
		// component's edge plus an offset. For example, w_sifrai.left=l_sifrai.right+20 places the
		// code field 20 to the right of its label.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // enable/disable debug mode (ie. to see if all
								// components are constrained)
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The name passed with each component matches the name used for it in the constraint
		// strings above.
		textControlsPane.add("l_sifrai", l_sifrai);
		textControlsPane.add("w_sifrai", w_sifrai);
		textControlsPane.add("Cinvest", Cinvest);
		
		textControlsPane.add("l_sifraido", l_sifraido);
		textControlsPane.add("w_sifraido", w_sifraido);
		textControlsPane.add("Cinvestdo", Cinvestdo);
		
		
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		 
		
                
        textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa1", wstampa1);
		

		// The panel becomes the whole content pane, so the form layout governs everything inside
		// the frame.
		setContentPane(textControlsPane);
	}

	/**
	 * Required by the ActionListener interface. Each button is wired to its own anonymous listener
	 * instead, and this frame is never added as a listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Repeats, on this instance, the argument and settings loading the constructor already did. It
	 * then constructs a fresh Iu06p01 from the same args and shows that one instead.
	 */
	public void main_1(String args[]) {
		// prima parametre
		p_poduzece = args[0];	p_nivo = args[1];	p_skladiste = args[2]; 	p_trgovina = args[3];	p_godina = args[4]; 	p_status = args[5];
		p_operater = args[6];

		// This setting only affects frames created after the call, so it has to run before the new
		// Iu06p01 is built below.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
		// CONNECT DATABASE ---------------------------------
		con = IniXml.getConnection();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // baza
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// za ispis
		this.sNameOfPdf=this.pdfDirectory+this.naziv_cjenika+".pdf";

		// The constructor reads args again, so the same seven-entry requirement applies to this
		// second instance.
		frame = new Iu06p01(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {


			}
		});
		// Size is set before Fun.center so that centring works from the final 800 by 300
		// dimensions.
		frame.setSize(800, 300);
		Fun.center(frame);
		frame.setVisible(true);
	}

	// MAIN
	// ======================================================
	public static void main(String[] args) {

		// main never shows this instance; it serves only to call main_1, which builds and displays
		// the window the user sees.
		Iu06p01 m = new Iu06p01(args);
		m.main_1(args);
	}

}
