/*
 * Shows a small window for choosing a place code and, on Print, builds a grouped statistics query
 * over tdavaoci for that place and the caller's company. It then passes the query and the call
 * parameters to Dk02p01_1. The seven call arguments are read from the command line once in the
 * constructor, and the field w_sifmje is the only user input. XmFormLayout positions the
 * components from named constraint strings. The Exit and Help buttons close the frame or open this
 * program's help PDF.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Search;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 =============================================================================
 SIFRA PROG.  : Dk02p05
 NAZIV PROG.  : Statistika davaoca po mjestima - postama
 =============================================================================
 */
public class Dk02p05 extends MyJFrame {

	/**
	 * Forms the help file name, helpDirectory/Dk02p05.pdf.
	 */
	String w_prghelp          = "Dk02p05";
	String helpDirectory        = "";

	//  default za rad sa bazom podataka
	String databaseDirectory    = "";
	String sNameOfPdf           = "";
	String acrobatpath          = "";
	String pdfDirectory         = "";  
	String dbDriver             = "";
	String dbUrl                = "";
	String dbUser               = "";
	String dbPassword           = "";
	String dateFormat           = "";
	/**
	 * Holds this frame for use inside the anonymous listeners, where this refers to the listener.
	 */
	Dk02p05 frame;

	// parametri poziva
	String p_poduzece = "0";         String p_nivo = "0";        
	String p_skladiste = "0";        String p_trgovina = "0";
	String p_godina = "0";           String p_status = "0";
	String p_operater = "";          JLabel poruka;

	JFormattedTextField  w_sifmje;
	Tmjesto_Search        Csifmje;


	public Dk02p05(String [] args) {   

		super.setTitle("Statistika davaoca po mjestima - poštama");

		frame=this;

		// args must hold at least seven entries, or an ArrayIndexOutOfBoundsException leaves the
		// constructor.
		p_poduzece = args[0] ;         p_nivo = args[1] ;        
		p_skladiste = args[2] ;        p_trgovina = args[3] ;
		p_godina = args[4] ;           p_status = args[5] ;
		p_operater = args[6] ;

		try {
			IniXml.IniXml ();
		} catch (Exception ep) {
			ep.printStackTrace ();
		}      
		//  default za rad sa bazom podataka
		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");		
		acrobatpath        = IniXml.opcije.get("acrobatpath" , "N/A");		
		dbDriver           = IniXml.opcije.get("dbDriver"    , "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl"       , "N/A");
		dbUser             = IniXml.opcije.get("dbUser"      , "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword"  , "N/A");
		dateFormat         = IniXml.opcije.get("dateFormat"  , "dd/MM/yyyy");

		// format za sifru mjesta
		DecimalFormat f_broj    = new DecimalFormat("####0");

		// Mjesto
		w_sifmje = new JFormattedTextField(f_broj);
		// Csifmje is built around the same field, and its text becomes part of the report title.
		Csifmje     = new Tmjesto_Search (w_sifmje);
		// Starting at 0 keeps the field numeric, so the parse in the Print action succeeds if the
		// user never edits it.
		w_sifmje.setValue(new Integer("0"));

		JLabel l_sifmje = new JLabel("Mjesto");
		l_sifmje.setLabelFor(w_sifmje);
		w_sifmje.setToolTipText("Za Mjesto (poštu)");
		w_sifmje.setColumns(5);

		// poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel(); por.setLayout(new GridLayout());      
		por.add(poruka);    
		por.setPreferredSize(new Dimension(520, 20));

		// dugmad
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));

		// mnemonic
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// panel s kontrolama
		JPanel textControlsPane = new JPanel();

		// definicija prostora

		String [] constraints  =   {
				"l_sifmje.top=form.top+20",
				"l_sifmje.left=form.left+20",

				"w_sifmje.top=l_sifmje.top",
				"w_sifmje.left=l_sifmje.right+8",

				"Csifmje.vcenter=w_sifmje.vcenter",
				"Csifmje.left=w_sifmje.right+8",
				"Csifmje.right=form.right-20",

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

		// raspored komponenti prema zadanim ogranicenjima
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Each constraint names a component. Every component is added below under that same name,
		// and a mismatch between the names would leave it unplaced.
		textControlsPane.setLayout(mfm);

		// dodaj komponente u panel
		textControlsPane.add("l_sifmje" , l_sifmje);
		textControlsPane.add("w_sifmje" , w_sifmje);
		textControlsPane.add("Csifmje"  , Csifmje);

		textControlsPane.add("por"      , por);
		textControlsPane.add("wstampa"  , wstampa);
		textControlsPane.add("wizlaz"   , wizlaz);
		textControlsPane.add("whelp"    , whelp);

		// ================================================================
		// action je stampa
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// There are seventeen slots, all preset to "0". Only slots 0 to 9 are overwritten
				// below, and the rest stay "0".
				String [] par = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0" , "0", "0", "0", "0" , "0", "0", "0"};

				par[ 0]  = p_poduzece;   // Poduzece
				par[ 1]  = p_nivo     ;  // nivo
				par[ 2]  = p_skladiste;  // Skladiste
				par[ 3]  = p_trgovina;   // Trgovina
				par[ 4]  = p_godina  ;   // Godina
				par[ 5]  = p_status  ;   // status

				try{ 
					par[6]  = p_operater;  // operater
					// For place 10000 the title reads "Za mjesto  10000 - " followed by the
					// Csifmje text.
					par[7]  = "Za mjesto  " + w_sifmje.getText().trim() + " - "
					+ Csifmje.getText().trim ();
					par[8]  = " ";

					// Produces one row per kg, with the total and counts split by status 'A', sex
					// 'M' and rhf '+', '-' or '?'. The place text goes through Long.parseLong, so
					// non-numeric input throws NumberFormatException, which the generic catch only
					// prints.
					par[9]  =  "select        "+                                                       
					"t3.kg ,      "+                                   
					"count(*) as ukupno,      "+                  
					"sum(coalesce(case when t3.status='A' then 1 else 0 end,0)) as aktivni,       "+  
					"sum(coalesce(case when t3.status<>'A' then 1 else 0 end,0)) as pasivni,      "+   
					"sum(coalesce(case when t3.spol='M' then 1 else 0 end,0)) as muski,           "+   
					"sum(coalesce(case when t3.spol<>'M' then 1 else 0 end,0)) as zenski,         "+    
					"sum(coalesce(case when t3.rhf='+' then 1 else 0 end,0)) as rhplus,           "+  
					"sum(coalesce(case when t3.rhf='-' then 1 else 0 end,0)) as rhminus,          "+
					"sum(coalesce(case when t3.rhf='?' then 1 else 0 end,0)) as rhundef      "+
					"from tdavaoci t3  "+
					"where       t3.poduzece = "+p_poduzece+
					" and  t3.sifmje   = "+Long.parseLong(w_sifmje.getText ().trim())+" "+
					"group by "+
					"    t3.kg";

					// Dk02p01_1
					Dk02p01_1 myprg = new Dk02p01_1 (par);
					try {
						myprg.wait( 1);
					} catch (Exception e1) {
					}

					// Clears the message label once the report call returns.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					// Report errors, such as no matching data, appear in a dialog over this frame.
					Fun.ErrDialog(frame,ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace ();
				}
			}
		});

		// ================================================================
		// action je izlaz
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding the frame and then dispatching WINDOW_CLOSING, queued on the event
				// thread, makes the frame's close handling run as if the user had closed the
				// window.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});      

		// ================================================================
		// action pomoc

		whelp.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent A) {

				// A helpDirectory of "/help" gives "/help/Dk02p05.pdf", which Fun.run opens.
				String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) { e.printStackTrace(); }
			}
		});      
		// ================================================================

		setContentPane(textControlsPane);      

		// The window is sized before centering because Fun.center positions it using its current
		// size.
		setSize(420,140);
		Fun.center(this);   // centrira frame u ekranu
		setVisible(true);
	}     // konstruktor

	public static void main(String args[]) {

		// The constructor already sets the window visible. main only requires at least seven
		// arguments in the order the constructor reads them.
		Dk02p05 m = new Dk02p05(args);
		m.setVisible (true);

	}  //  main
}
