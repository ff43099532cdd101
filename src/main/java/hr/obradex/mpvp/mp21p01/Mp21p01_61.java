/*
 * Collects search criteria for articles and turns them into an SQL filter. It reads connection
 * settings from the INI and opens its own JDBC connection. It then offers range fields for
 * article, tax and goods-group codes, plus packaging type, free text, barcode and active status.
 * Pressing Ok turns the filled fields into a chain of " and" conditions on alias t1, stores the
 * chain in Mp21p01.sql_where, calls Mp21p01.pomrefresh, closes the connection and disposes the
 * window. Leaving the barcode field resolves a barcode or character code to the numeric article
 * code through read_art_2, read_art_1_1 and read_art_1, which share the connection and the poruka
 * message label.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed is empty; each button gets its own
 * anonymous listener in the constructor instead.
 */
public class Mp21p01_61 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF, opened as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Mp21p01_61";
	/**
	 * Static, so all instances share one value; both the constructor and main_1 overwrite it from
	 * the INI.
	 */
	public static String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * These four are filled from INI keys of the same names and passed to Class.forName and
	 * DriverManager.getConnection.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened by the constructor and replaced by main_1; it stays null if the driver load or the
	 * connect fails. The Ok handler and the window listener set up in main_1 both close it.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	public JFrame frame;
	/**
	 * Company code from args[0]. It is written unquoted into every query and parsed with
	 * Integer.parseInt for three combos, so it must be numeric text.
	 */
	public String p_poduzece = "0";/* parametri sa komandne linije */
	public String p_nivo = "0"; /* parametri sa komandne linije */
	public String p_skladiste = "0"; /* parametri sa komandne linije */
	public String p_trgovina = "0"; /* parametri sa komandne linije */
	public String p_godina = "0"; /* parametri sa komandne linije */
	public String p_status = "0"; /* 0-sredito , 1-podruznica0 */
	public String p_operater = "";
	public String w_filter = ""; /* filter */
	/**
	 * Red status line used by the Ok handler and the read_art methods to report a bad or unknown
	 * article.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Bounds of an inclusive BETWEEN on t1.sifart; the field text goes into the SQL as it stands.
	 */
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_ambalaza;
	public JFormattedTextField w_uvjet;
	/**
	 * Status filter: 9 adds no condition, and any other number is compared with t1.neaktivan.
	 */
	public JFormattedTextField w_neaktivan;
	/**
	 * Takes a barcode, a character article code or a numeric code; after a successful lookup it
	 * holds the numeric sifart.
	 */
	public JFormattedTextField w_barcod;
	public final JButton wartikli;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public RobAmb_Combo Crobamb;
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;
	public JCheckBox b_robgrup;
	public JCheckBox b_porez;
	/**
	 * Static holder for whichever of the two article range fields lost focus last; it is null
	 * until one of them has.
	 */
	public static JComponent p_artikal;
	/**
	 * Reference to this window, used by the Ok listener to hide and dispose it.
	 */
	Mp21p01_61 f1;

	/**
	 * Runs in this order: INI read, connection, arguments, widgets, layout. Fewer than seven args
	 * throws ArrayIndexOutOfBoundsException before any widget exists, and the mask formatters can
	 * throw the declared ParseException.
	 */
	public Mp21p01_61(String[] args) throws ParseException {
		super.setTitle("Tra\u017eenje artikala");
		f1 = this;
		// ------------------------------------------------------------------------
		// Read INI
		try {
			// A failed INI load is only printed; the reads that follow still run with whatever the
			// options hold.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// GETS connected to the DRIVER Manager
		try {
			/* Load the correct driver dynamically */
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the INI. Any failure here is printed only, leaves
			// con null, and makes the later queries fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			/* create a connection */
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// --------------------------------------------------------------------------------------------------
		// PARAMETRI SA POZIVNOG PROGRAMA
		p_poduzece = args[0];
		// Arguments are positional: company, level, warehouse, shop, year, status, operator.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// --------------------------------------------------------------------------------------------------
		// Definiranje i podesavanje objekata
		// --------------------------------------------------------------------------------------------------
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		// A "*" mask accepts one character of any kind. The 30-star mask is used by both the text
		// and the barcode fields, whose text is padded by the mask and therefore trimmed before
		// use.
		MaskFormatter f_ambalaza = new MaskFormatter("*");
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);

		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);

		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);

		w_ambalaza = new JFormattedTextField(f_ambalaza);
		w_uvjet = new JFormattedTextField(f_naziv);

		DecimalFormat f_neaktivan = new DecimalFormat("#0");
		w_neaktivan = new JFormattedTextField(f_neaktivan);
		// 9 is the default, so an untouched form puts no condition on t1.neaktivan.
		w_neaktivan.setValue(new Integer(9));
		JLabel l_neaktivan = new JLabel(Fun
				.Convert("Neaktivan"));
		w_neaktivan
				.setToolTipText(Fun
						.Convert("9-svi ina\u010de po une\u0161enom statusu 0-aktivan 1-neaktivan"));
		w_neaktivan.setColumns(2);

		b_sifart = new JCheckBox();
		b_nazart = new JCheckBox();
		b_robgrup = new JCheckBox();
		b_porez = new JCheckBox();

		// The defaults span the full ranges. An untouched form gives " and  t1.sifart  between 0
		// and 999999999", followed by 0 and 9999 for sifrogr and sifpor.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));

		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));

		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		// "*" means every packaging type; Ok then adds no t1.ambalaza condition.
		w_ambalaza.setValue(new String("*"));

		w_uvjet.setValue(new String(""));

		// ---------------------------------------------individualni
		// parametri-------------------------------------------------------------------
		Tartikli_Combo Tartikliod = new Tartikli_Combo(w_sifartod, 25, p_poduzece);
		Tartikli_Combo Tartiklido = new Tartikli_Combo(w_sifartdo, 25, p_poduzece);
		Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
		// Integer.parseInt here throws NumberFormatException out of the constructor if the company
		// code is not numeric.
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
		Crobamb = new RobAmb_Combo(w_ambalaza, 25, Integer.parseInt(p_poduzece));
		// ---------------------------------------------individualni
		// parametri-------------------------------------------------------------------
		// label za atribute
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla")); 
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza ")); 
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza ")); 
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa ")); 
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe ")); 
		JLabel w_ambalazaLabel = new JLabel(Fun
				.Convert("Roba/Ambala`a ")); 
		JLabel w_uvjetLabel = new JLabel(
				Fun.Convert("Tekst ")); 

		// -------------------------------------------------------
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		// ---------------------------------------------------------
		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun
				.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun
				.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun
				.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun
				.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun
				.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_ambalaza.setToolTipText(Fun
				.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
		w_uvjet.setToolTipText(Fun.Convert("Dio naziva ili karakter \u0161ifra artikla"));
		// ---------------------------------------------------------
		w_sifartod.setColumns(6);
		w_sifartdo.setColumns(6);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_ambalaza.setColumns(1);
		w_uvjet.setColumns(20);

		w_barcod = new JFormattedTextField(f_naziv);
		JLabel l_barcod = new JLabel(Fun.Convert("Barcod  "));
		w_barcod
				.setToolTipText(Fun
						.Convert("Barcod ili \u0161ifra artikla koju tra\u0107imo"));
		w_barcod.setColumns(15);

		// Poruka
		poruka = new JLabel("                                    ");
		// Red, centred message label; por holds it in a fixed 590 by 20 slot placed just above the
		// Ok button.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// ---------------------------------------------------------focus
		// listeners-------------------------------------------------------------
		w_sifartod.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Records which article field the user left last, so the Artikli handler can pass
				// that field on.
				p_artikal = w_sifartod;
			} // end of focusLost
		}); // -----------------------------------------------------------------------
		w_sifartdo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			} // end of focusLost
		}); // -----------------------------------------------------------------------

		// Runs only for non-blank text. read_art_2 tries the barcode table first and stays silent
		// on a miss, so the fallback can still run. Otherwise read_art_1_1 tries the text as a
		// character article code. Whichever succeeds has already replaced the text with the
		// numeric sifart, which read_art_1 then checks against tartikli.
		w_barcod.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// art
				if (w_barcod.getText().trim().compareTo("") != 0) {
					// Example: a barcode found in tbarcod for sifart 1234 turns the field into
					// "1234", and read_art_1 then confirms article 1234 exists for the company.
					if (read_art_2()) // Citam barcod
						read_art_1();
					else if (read_art_1_1()) // Citam artikal
						read_art_1();
				}
				// end art
			}
		});
		// ---------------------------------------------------------Buttons-----------------------------------------------------------------------
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		// ---------------------------------------------------------Action
		// listeners-----------------------------------------------------------
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Nine slots: positions 0 to 5 copy this window's parameters, 6 holds the
				// operator, and 7 and 8 are "0".
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo; /* Korisnicki nivo */
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// p_artikal is passed as it stands and can still be null if neither article
					// field has lost focus.
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					// Clears the status line once the article window call returns without an
					// exception.
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} // --end_actionPerformed
		}); // ----end_actionListener-----------------------------------
		// ---------------------------------------------------------Action
		// listeners-----------------------------------------------------------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		}); // end actionListener-----------------------------------
		// ---------------------------------------------------------Action
		// listeners-----------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With helpDirectory "/help" the path is "/help/Mp21p01_61.pdf"; failures from
				// Fun.run are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); // end actionListener-----------------------------------
		// ---------------------------------------------------------Action
		// listeners-----------------------------------------------------------
		wok.addActionListener(new ActionListener() {
			// Builds the filter as a string where each piece starts with " and" and refers to
			// alias t1. Optional pieces are added only for non-empty text, non-blank barcode,
			// status other than 9 and packaging other than "*"; the three ranges are always added.
			// Example: the text "ab" gives upper(t1.sifartc), upper(t1.nazart) or
			// upper(t1.nazart1) like '%AB%'.
			public void actionPerformed(ActionEvent e) {
				// ZA SQL
				String where = "";

				// JO[ za naziv
				if (w_uvjet.getText().trim().compareTo("") == 0)
					where += "";
				else {
					// single quotes doubled so the text stays inside the SQL literal
					String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
					where += " and (    upper(t1.sifartc)   like '%"
							+ uvjet + "%' "
							+ "       or upper(t1.nazart)    like '%"
							+ uvjet + "%'"
							+ "       or upper(t1.nazart1)   like '%"
							+ uvjet + "%')";
				}
				// JO[ za barcod
				if (w_barcod.getText().trim().compareTo("") == 0) {
					where += "";
				} else {
					// The barcode must parse as a long by now. If it does not, the handler shows a
					// message and returns, leaving the window open and the stored filter
					// unchanged. Example: "00123" parses to 123 and gives " and t1.sifart = 123".
					long sifart;
					try {
						sifart = Long.parseLong(w_barcod.getText().trim());
					} catch (NumberFormatException ne) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
						return;
					}
					where += " and t1.sifart = " + sifart;

				}
				// SQL dio provjere
				where += " and  t1.sifart  between " + w_sifartod.getText()
						+ " and " + w_sifartdo.getText();
				where += " and  t1.sifrogr  between " + w_robod.getText()
						+ " and " + w_robdo.getText();
				where += " and  t1.sifpor  between " + w_sifporod.getText()
						+ " and " + w_sifpordo.getText();
				// Compares the raw text. "9" skips the condition, while "1" gives " and
				// t1.neaktivan  =1 ".
				if (w_neaktivan.getText().compareTo("9") != 0) { // 9 - svi
					where += " and  t1.neaktivan  ="
							+ w_neaktivan.getText() + " ";
				}
				// JO[ za ambalaza
				if (w_ambalaza.getText().trim().compareTo("*") != 0) {
					where += " and  t1.ambalaza  = '"
							+ w_ambalaza.getText().trim().replace("'", "''") + "' ";
				}
				poruka.setText(" ");
				// Hands the finished chain to Mp21p01 through its static sql_where and asks it to
				// refresh with pomrefresh.
				if (Mp21p01.sql_where != where) {
					Mp21p01.sql_where = where;
					Mp21p01.pomrefresh();
				}
				try {
					// Ends this window's connection; a null con throws here and is caught and
					// printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// Dispose raises windowClosed, which the listener from main_1 uses to close the
				// connections.
				f1.setVisible(false); // you can't see me!
				f1.dispose();
			} // end of actionPerformed
		}); // end actionListener-----------------------------------
		JPanel textControlsPane = new JPanel();
		// form layout
		String[] constraints = {      		                           	                 
		   "w_sifartodLabel.top=form.top+20", "w_sifartodLabel.left=form.left+20", 
		   "w_sifartod.vcenter=w_sifartodLabel.vcenter", "w_sifartod.left=w_sifartodLabel.right+80", 
		   "Tartikliod.vcenter=w_sifartodLabel.vcenter", "Tartikliod.left=w_sifartod.right+20", 

		   "w_sifartdoLabel.top=w_sifartodLabel.bottom+10", "w_sifartdoLabel.left=form.left+20",                                                                                                                                                                                 
		   "w_sifartdo.vcenter=w_sifartdoLabel.vcenter", "w_sifartdo.left=w_sifartod.left",
		   "Tartiklido.vcenter=w_sifartdoLabel.vcenter", "Tartiklido.left=w_sifartdo.right+20",

		   "w_sifporodLabel.top=w_sifartdoLabel.bottom+10", "w_sifporodLabel.left=form.left+20",                                                                                                                                                                                 
		   "w_sifporod.vcenter=w_sifporodLabel.vcenter", "w_sifporod.left=w_sifartod.left",
		   "Csifporod.vcenter=w_sifporodLabel.vcenter", "Csifporod.left=w_sifartdo.right+20",

		   "w_sifpordoLabel.top=w_sifporodLabel.bottom+10", "w_sifpordoLabel.left=form.left+20",                                                                                                                                                                                 
		   "w_sifpordo.vcenter=w_sifpordoLabel.vcenter", "w_sifpordo.left=w_sifartod.left",
		   "Csifpordo.vcenter=w_sifpordoLabel.vcenter", "Csifpordo.left=w_sifartdo.right+20",

		   "w_robodLabel.top=w_sifpordoLabel.bottom+10", "w_robodLabel.left=form.left+20",                                                                                                                                                                                 
		   "w_robod.vcenter=w_robodLabel.vcenter", "w_robod.left=w_sifartod.left",
		   "Crobod.vcenter=w_robodLabel.vcenter", "Crobod.left=w_sifartdo.right+20",

		   "w_robdoLabel.top=w_robodLabel.bottom+10", "w_robdoLabel.left=form.left+20",                                                                                                                                                                                 
		   "w_robdo.vcenter=w_robdoLabel.vcenter", "w_robdo.left=w_sifartod.left",
		   "Crobdo.vcenter=w_robdoLabel.vcenter", "Crobdo.left=w_sifartdo.right+20",

		   "w_ambalazaLabel.top=w_robdoLabel.bottom+10", "w_ambalazaLabel.left=form.left+20",		   
		   "w_ambalaza.vcenter=w_ambalazaLabel.vcenter", "w_ambalaza.left=w_sifartod.left",
		   "Crobamb.vcenter=w_ambalazaLabel.vcenter", "Crobamb.left=w_sifartdo.right+20",

		   "w_uvjetLabel.top=w_ambalazaLabel.bottom+10", "w_uvjetLabel.left=form.left+20",		   
		   "w_uvjet.vcenter=w_uvjetLabel.vcenter", "w_uvjet.left=w_sifartod.left",

		   "l_barcod.top=w_uvjetLabel.bottom+10", "l_barcod.left=form.left+20",		   
		   "w_barcod.vcenter=l_barcod.vcenter", "w_barcod.left=w_sifartod.left",

		   "l_neaktivan.top=l_barcod.bottom+10", "l_neaktivan.left=form.left+20",		   
		   "w_neaktivan.vcenter=l_neaktivan.vcenter", "w_neaktivan.left=w_sifartod.left",

		   "por.bottom=wok.top-4", "por.hcenter=form.hcenter",		   
		   "wok.bottom=form.bottom-8", "wok.left=form.left+200",
		   "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+20"
		                                     
	     };                                                                       
	
	    // Constraints refer to components by the name strings used in the add calls below, so a
	    // name changed in one place must change in the other. For example, w_sifartod sits 80 to
	    // the right of its label, and each row's label sits 10 below the previous row's label.
	    XmFormLayout mfm = new XmFormLayout(constraints); 
	    mfm.setDebug(false); 
		textControlsPane.setLayout(mfm);
		// The preferred size is 300 by 300, but main_1 sets the shown frame to 600 by 400.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Tartikliod", Tartikliod);
		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Tartiklido", Tartiklido);
		
		textControlsPane.add("w_sifporodLabel", w_sifporodLabel);
		
		textControlsPane.add("w_sifporod", w_sifporod);
		textControlsPane.add("Csifporod", Csifporod);
		textControlsPane.add("w_sifpordoLabel", w_sifpordoLabel);
		textControlsPane.add("w_sifpordo", w_sifpordo);
		textControlsPane.add("Csifpordo", Csifpordo);

		textControlsPane.add("w_robodLabel", w_robodLabel);
		
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);
		textControlsPane.add("w_robdoLabel", w_robdoLabel);
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Crobdo", Crobdo);
		
		textControlsPane.add("w_ambalazaLabel", w_ambalazaLabel);
		textControlsPane.add("w_ambalaza", w_ambalaza);
		textControlsPane.add("Crobamb", Crobamb);
		textControlsPane.add("w_uvjetLabel", w_uvjetLabel);
		textControlsPane.add("w_uvjet", w_uvjet);
		textControlsPane.add("w_barcod", w_barcod);
		textControlsPane.add("l_barcod", l_barcod);
		textControlsPane.add("l_neaktivan", l_neaktivan);
		textControlsPane.add("w_neaktivan", w_neaktivan);
		

		textControlsPane.add("por", por);
		
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Present only to satisfy ActionListener; nothing is registered with this instance.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// ---------------------------h_artikli-----------------------------------------
	private boolean read_art_1() {
		// Returns true only when the field parses as a long and tartikli has a row with that
		// sifart for the company. A bad number or a missing row sets poruka and returns false. An
		// SQL error is printed and returns false without a message.
		try {
			// The parse check comes first so the text placed into the SQL below is a number.
			Long.parseLong(w_barcod.getText().trim());
		} catch (Exception e) {
			poruka.setForeground(Color.red);
			// should be integer.
			poruka
					.setText(Fun
							.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
			return false;
		}
		try {
			String sql = "select * from tartikli  where sifart   = "
					+ w_barcod.getText().trim().toUpperCase()
					+ "   and poduzece = " + p_poduzece.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			} else {
				stmt_read.close();
				return true;
			} // if
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // end of read

	// ---------------------------h_artikli-----------------------------------------
	private boolean read_art_1_1() {
		// Blank text counts as success without a query, though the focus listener calls this only
		// for non-blank text.
		if (w_barcod.getText().trim().compareTo("") == 0)
			return true;
		try {
			// Compares the trimmed sifartc with the upper-cased input through a bound parameter.
			String sql = "select * from tartikli  where trim( from sifartc) = ?"
					+ "   and poduzece = " + p_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			} else {
				// Only the first matching row is used; its numeric sifart replaces the field text
				// so that read_art_1 and Ok can parse it.
				w_barcod.setValue(new String(rs.getString("sifart")));
				stmt_read.close();
				return true;
			} // if
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // end of read
	
	// ---------------------------h_artikli-----------------------------------------
	private boolean read_art_2() {
		// Looks the text up in tbarcod for the company; a miss returns false without touching
		// poruka.
		try {
			String sql = " select * from tbarcod  where barcode = ?"
					+ " and trim(barcode)!= ''"
					+ " and poduzece = " + p_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			} else {
				// The first matching row's sifart replaces the entered barcode.
				w_barcod.setValue(new String(rs.getString("sifart")));
				stmt_read.close();
				return true;
			} // if
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // end of read

	/**
	 * Repeats the argument copy and INI read on this instance and reopens its connection. It then
	 * builds and shows a second window, which opens its own connection in its constructor.
	 */
	public void main_1(String[] args) {
		// PARAMETRI SA POZIVNOG PROGRAMA
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Set the look and feel.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// ------------------------------------------------------------------------
		// Read INI
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			/* Load the correct driver dynamically */
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			/* create a connection */
			if (con != null)
				con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			frame = new Mp21p01_61(args);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					try {
						((Mp21p01_61) frame).con.close();
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
				// OK disposes the frame without windowClosing: the connections close here then
				@Override
				public void windowClosed(WindowEvent e) {
					windowClosing(e);
				}
			});
			// The explicit 600 by 400 size replaces the panel's preferred size.
			frame.setSize(600, 400);
			Fun.center(frame);
			frame.setVisible(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} // END MAIN ------------------------------------------

	/**
	 * The constructor builds a full window m that is not made visible; main_1 on m then opens the
	 * window the user sees. Any exception, including a short args array, is printed.
	 */
	public static void main(String[] args) {
		try {
			Mp21p01_61 m = new Mp21p01_61(args);
			m.main_1(args);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} // END MAIN ------------------------------------------
} // END CHILD CLASS
