/*
 * Shows a Swing dialog that collects a range of worker codes and a sort order, then passes them,
 * together with the launch parameters, to Od17p03_1. main copies its arguments into static fields
 * before it builds the frame, because the constructor reads them for the title and for the two
 * combos. Pressing Ok packs those statics, both range fields and the chosen sort mode into a
 * 20-slot string array and calls Od17p03_1.main with it. The help button hands a PDF path to
 * Fun.run. Placement is described by string constraints for XmFormLayout, which name the
 * components by the keys given to add.
 */
package hr.obradex.od.od17p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Main class Od17p03.
 */
//--------------------------------------------------------------------------------
public class Od17p03 extends MyJFrame implements ActionListener {
	// ------------------------------------------------------------------------------
	public String w_prghelp = "Od17p03";
	public String helpDirectory = "";
	/**
	 * Joined with p_godina to form the window title, so for p_godina "5" the title ends with "za
	 * godinu 5.".
	 */
	public String naziv_liste = "Rješenje za GO";

	public static JFrame frame;

	//-------------------------------------------------------------------------------
	// ovo su parametri koje je program dobio
	public static String p_poduzece = "0";
	/**
	 * These statics hold the launch arguments and are shared by every instance. main must set them
	 * before construction, or the title and the combos see the default "0".
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	//-------------------------------------------------------------------------------
	public static String p_status = "0";
	public static String p_operater = "";

	// -----------------------------------------------------------------------------
	protected JLabel poruka = new JLabel(" ");
	//-----------------------------------------------------------------------------
	private JFormattedTextField w_sifradod;
	/**
	 * Both range fields use a six-digit pattern with no grouping, so 9999 is displayed and read
	 * back by getText as "9999", not "9,999".
	 */
	private JFormattedTextField w_sifraddo;

	/**
	 * Each combo is built around its range field, with width 15 and the company code, so it must
	 * be created after that field.
	 */
	public Tradniko_Combo Csifradod;
	public Tradniko_Combo Csifraddo;

	/**
	 * Kept as fields because the Ok handler reads which one is selected at the moment it is
	 * pressed.
	 */
	JRadioButton button4;
	JRadioButton button5;

	//------------------------------------------------------------------------------
	public Od17p03(String[] args) {
		// ----------------------------------------------------------------------------------
		super.setTitle(naziv_liste + " za godinu " + p_godina + ".");

		// --------------------------------------------------------------------------------

		DecimalFormat f_brobrad = new DecimalFormat("######");

		w_sifradod = new JFormattedTextField(f_brobrad);
		w_sifraddo = new JFormattedTextField(f_brobrad);

		// With these defaults, an untouched form covers worker codes 1 through 9999.
		w_sifradod.setValue(new Integer(1));
		w_sifraddo.setValue(new Integer(9999));

		Csifradod = new Tradniko_Combo(w_sifradod, 15, p_poduzece);
		Csifraddo = new Tradniko_Combo(w_sifraddo, 15, p_poduzece);

		//------------------------------------------------------------------------------------------
		 button4 = new JRadioButton("Sortiraj po prezimenu",true);
	     button5 = new JRadioButton("Sortiraj po šifri", false);
	
		             
        // The group makes the two choices exclusive, and because button4 starts selected, exactly
        // one of them is always selected.
        ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);
		
			    

		// ----------------------------------------------------------------------------------
		JLabel w_sifradodLabel = new JLabel("Od radnika");
		JLabel w_sifraddoLabel = new JLabel("Do radnika");

		w_sifradodLabel.setLabelFor(w_sifradod);
		w_sifraddoLabel.setLabelFor(w_sifraddo);

		w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));

		w_sifradod.setColumns(6);
		w_sifraddo.setColumns(6);

		// -------------------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// ---------------------------------------------------
        JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");


		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// -------------------------------------------------------------------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// ---------------------------------------------------------------------------

		String constraints[] = {
		// --------------------------------------------
				"w_sifradodLabel.top=form.top+20",
				"w_sifradodLabel.left=form.left+20",

				"w_sifradod.top=w_sifradodLabel.top",
				"w_sifradod.left=w_sifradodLabel.right+25",

				"Csifradod.vcenter=w_sifradodLabel.vcenter",
				"Csifradod.left=w_sifradod.right+8",
				"Csifradod.right=form.right-20",

				// -------------------------------------------------------------
				"w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
				"w_sifraddoLabel.left=form.left+20",

				"w_sifraddo.top=w_sifraddoLabel.top",
				"w_sifraddo.left=w_sifradod.left",

				"Csifraddo.vcenter=w_sifraddoLabel.vcenter",
				"Csifraddo.left=Csifradod.left",
				"Csifraddo.right=Csifradod.right",
				
				"button4.top=w_sifraddoLabel.bottom+16",
				"button4.left=w_sifraddo.left",
				
				
			    "button5.top=button4.top",
				"button5.left=button4.right+15",
				
				// -------------------------------------------------------
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				// -------------------------------------------------------------------------------------------------
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-40",
				
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"

		};

		// The names in the constraints must match the strings passed to textControlsPane.add. For
		// example, "Csifraddo.left=Csifradod.left" keeps both combos aligned, so renaming a
		// component means changing it in both places.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// ------------------------------------------------------------------------------------------------
		textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
		textControlsPane.add("w_sifradod", w_sifradod);
		textControlsPane.add("Csifradod", Csifradod);

		textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
		textControlsPane.add("w_sifraddo", w_sifraddo);
		textControlsPane.add("Csifraddo", Csifraddo);

        textControlsPane.add("button4", button4);
		textControlsPane.add("button5", button5);
		
		
		// por is the 590x20 grid panel placed just above the buttons and centred horizontally on
		// the form.
		textControlsPane.add("por", por);


		// ----------------------------------------------------------------------
	

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// ----------------------------------------------------------------------------

		setContentPane(textControlsPane);

		// ----------------------------------------------------------------------------
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					
					// The array has twenty slots, but only slots 0 to 9 are filled here and the
					// rest stay empty strings, so the callee always receives an array of the same
					// length.
					String[] par = {
							"", "", "", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", ""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Od17p03_1";
					
					try{
						par[6] = p_operater;
						// getText returns the displayed text, so with the defaults slot 7 is "1"
						// and slot 8 is "9999".
						par[7] = w_sifradod.getText(); 
						par[8] = w_sifraddo.getText();
						// nacin sortiranja: 1 = po prezimenu, 2 = po sifri
						if (button4.isSelected())	par[9] = "1";
						if (button5.isSelected())	par[9] = "2";
//***********************************************************************************************
				Od17p03_1 myprg = new Od17p03_1();
				myprg.main(par);
						//***********************************************
				// resetira poruku
				poruka.setForeground(Color.red);
				poruka.setText("");
				
					} catch (Exception ep) {
						ep.printStackTrace();
					}

			}
		});

		// --------------------------------------------------------------------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});


		// --------------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help path is the help directory, a slash, then the program name with ".pdf"
				// appended, ending in "/Od17p03.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	// ****************************************************************************************
	public static void main(String[] args) {
		// Vrijednosti koje su unešene!
		p_poduzece = args[0];
		// Expects at least seven arguments in this order; with fewer, an
		// ArrayIndexOutOfBoundsException is thrown before any window opens.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		//*****************************************************
		JFrame.setDefaultLookAndFeelDecorated(true);
		// The frame is created only after the statics are filled, because the constructor reads
		// p_godina for the title and p_poduzece for the combos.
		frame = new Od17p03(args);
		// The frame gets this fixed size before centring, so Fun.center works with the final
		// dimensions.
		frame.setSize(500, 220);
		Fun.center(frame);
		frame.setVisible(true);
	}

	//**************************************************
	public void actionPerformed(ActionEvent event) {
		
	}
}
