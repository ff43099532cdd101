/*
 * Shows a small Swing window where the user enters a start and an end processing number and starts
 * printing for that range. The constructor takes seven startup arguments, loads settings through
 * IniXml, builds two number fields, each paired with a Tparmobr_Combo, and lays them out with
 * XmFormLayout. When the print button is pressed, GetParams checks both numbers and packs them,
 * together with the startup arguments, into a string array. That array is handed to a new
 * Od12p24_1. The help button opens a PDF named after this program from the configured help
 * directory.
 */
package hr.obradex.od.od12p24;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od12p24  extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp      = "Od12p24"; 
	String helpDirectory  = "";
	String databaseDirectory  = "";
	String sNameOfPdf         = "";	
	String acrobatpath        = "";	
	String pdfDirectory       = "";

	String dbDriver       = ""; 
	String dbUrl          = "";
	String dbUser         = "";
	String dbPassword     = "";  
	String dateFormat     = "";

	JFrame frame;
	/**
	 * Startup parameters filled in order from args[0] to args[6]; GetParams copies them unchanged
	 * into slots 0 to 6 of its result.
	 */
	String p_poduzece  = "0",
		   p_nivo  = "0",
		   p_skladiste  = "0",
		   p_trgovina  = "0",
		   p_godina   = "0",
		   p_status   = "0",
		   p_operater = ""; 

	JLabel poruka;
	Tparmobr_Combo odCparmobr, doCparmobr;
	JFormattedTextField w_odbrobrad, w_dobrobrad;
	
	public Od12p24 (String[] args) {
		
// --		-----------------------------------------------------------------------
		super.setTitle("Listanje IPP obrasca");
		frame = this;

		// At least seven arguments are required; with fewer, an ArrayIndexOutOfBoundsException is
		// thrown here before any window is built.
		p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
//      Ucitaj opcije iz xml datoteke
		try {
			// A load failure is only printed, and construction goes on; each read below then falls
			// back to the second argument passed to get.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace(); 
		}		
		
		helpDirectory  = IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory",   "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath",   "N/A");
		dbDriver              = IniXml.opcije.get("dbDriver",            "N/A");
		dbUrl                 = IniXml.opcije.get("dbUrl",               "N/A");
		dbUser                = IniXml.opcije.get("dbUser",              "N/A");
		dbPassword            = IniXml.opcije.get("dbPassword",          "N/A");
		dateFormat            = IniXml.opcije.get("dateFormat",          "dd/MM/yyyy");

// --		-----------------------------------------------------------------------
		addWindowListener (
		      new WindowAdapter () {
		                      public void windowClosing (WindowEvent e) {
		                      }
		}
		);
// --	-----------------------------------------------------------------------------------------------------------------

		DecimalFormat brobrad = new DecimalFormat("#####0");   
		// The pattern "#####0" shows whole numbers with at least one digit, no grouping and no
		// decimals, so 1234 displays as "1234"; both fields share this one format object.
		w_odbrobrad = new JFormattedTextField(brobrad);
		w_dobrobrad = new JFormattedTextField(brobrad);
		
		// Each combo is given its own text field, so the "from" combo and the "to" combo are each
		// tied to the matching field, plus the company and year from the startup arguments.
		odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina); 
		doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina); 

		// Both fields start at 0, which GetParams rejects, so the user must enter both numbers
		// before printing works.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		
		JLabel l_odbrobrad = new JLabel ("Od obrade");
		JLabel l_dobrobrad = new JLabel ("Do obrade");
		
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);

		w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade")); 
		w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade")); 
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		
// 	    Poruka za rezultat obrade  
//	   --------------------------------------------------------------------------------------------------------------
		poruka = new JLabel ("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
 		por.setPreferredSize(new Dimension(490, 20));
 // --	--------------------------------------------------------------------------------------------------------------
		JButton wstampa = new JButton (Fun.Convert("Štampa"));
		JButton wizlaz = new JButton (Fun.Convert("Izlaz"));
		JButton whelp = new JButton (Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
// --		-------------------------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// Each name before a dot must equal a key passed to textControlsPane.add below. The "from"
		// row sits 20 pixels from the top-left, and the "to" row sits 14 pixels below it and is
		// aligned to it. The message strip and the buttons are anchored to the bottom, with print
		// on the left of exit and help on its right.
		String[] constraints = {
			"l_odbrobrad.top=form.top+20",
			"l_odbrobrad.left=form.left+20",
			
			"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
			"w_odbrobrad.left=l_odbrobrad.right+8",

			"odCparmobr.vcenter=l_odbrobrad.vcenter",
			"odCparmobr.left=w_odbrobrad.right+8",
			"odCparmobr.right=form.right-20",

			"l_dobrobrad.top=l_odbrobrad.bottom+14",
			"l_dobrobrad.left=l_odbrobrad.left",
			
			"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
			"w_dobrobrad.left=w_odbrobrad.left",

			"doCparmobr.vcenter=l_dobrobrad.vcenter",
			"doCparmobr.left=odCparmobr.left",
			"doCparmobr.right=odCparmobr.right",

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

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_odbrobrad" , l_odbrobrad);
		textControlsPane.add("w_odbrobrad" , w_odbrobrad);
		textControlsPane.add("odCparmobr"  , odCparmobr);
		textControlsPane.add("l_dobrobrad" , l_dobrobrad);
		textControlsPane.add("w_dobrobrad" , w_dobrobrad);
		textControlsPane.add("doCparmobr"  , doCparmobr);
		textControlsPane.add("por"         , por);
		textControlsPane.add("wstampa"     , wstampa);
		textControlsPane.add("wizlaz"      , wizlaz);
		textControlsPane.add("whelp"       , whelp);
// --		-------------------------------------------------------------------------------
		wstampa.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                	try {
	                		// GetParams runs before the print program is created, so a missing
	                		// number raises BMException, shows its message in an error dialog, and
	                		// Od12p24_1 is never started.
	                		Od12p24_1 myprg = new Od12p24_1 (GetParams());
	                		try {myprg.wait(1);} catch (Exception e1) {}
	                		// Clears the result message once the print program has been created.
	                		poruka.setText(Fun.Convert(" "));
	                	} catch (BMException ep) {
	                		Fun.ErrDialog(frame, ep.getMessage());
	                	} catch (Exception ex) {
	                		ex.printStackTrace();
	                	}
	                }
	            }
	    );
		
		wizlaz.addActionListener(
    			new ActionListener() {
    				public void actionPerformed(ActionEvent e) {
    					setVisible(false); //you can't see me!
    				    // dispose releases the frame's window resources after it is hidden.
    				    dispose(); //Destroy the JFrame object
    				}
    			}
		);
		
		whelp.addActionListener (
	            new ActionListener () {
	                public void actionPerformed (ActionEvent A) {
						// With helpDirectory left at its "N/A" fallback, the path becomes
						// "N/A/Od12p24.pdf"; any failure from Fun.run is only printed.
						String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
	                }
	            }
		);
		

// --		---------------------------------------------------------------------------
		setContentPane (textControlsPane);
		setSize(500,170);
		Fun.center(this);
	    setVisible(true);
	}
// --	-----------------------------------------------------------------------------------     
	public String[] GetParams() throws Exception {
		// Twelve slots: 0 to 6 are the startup parameters, 7 and 8 are the trimmed start and end
		// numbers, and 9 to 11 stay empty strings.
		String[] par = {"0","0","0","0","0","0","0","","","","",""};
		
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
//  ---------------------------------------------------------------------------------------------------------------------------
 		String odbrobrad = w_odbrobrad.getText().trim();
 		// The number is judged by Fun.Str2Long on the trimmed text; whenever that yields 0, the
 		// exception below is raised.
 		long lbro = Fun.Str2Long(odbrobrad);
 		
		par[7] = odbrobrad;
		
		// par[7] is already set at this point, but a throw discards the whole array, so the caller
		// never receives a half-filled result.
		if ( lbro == 0L ) throw new BMException ("Unesi početni broj obrade!");
		
		String dobrobrad = w_dobrobrad.getText().trim();
 		lbro = Fun.Str2Long(dobrobrad);
 		
		par[8] = dobrobrad;
		
 		// The end number is checked the same way, independently of the start number; nothing here
 		// compares the two.
 		if ( lbro == 0L ) throw new BMException ("Unesi završni broj obrade!");
// --		--------------------------------------
		return par;   
	}

// --	-----------------------------------------------------------------------------------------------------	
	public static void main (String[] args) {
		// The constructor already makes the frame visible at its end.
		Od12p24 m = new Od12p24(args);
		m.setVisible(true);
	}

	
}
