/*
 * Shows a Swing form for choosing a range of processing numbers (brobrad), a range of bank codes
 * and a sort order, then passes these to Ug20p03_1 as a string array. The constructor reads
 * settings through IniXml and opens a JDBC connection. GetBroj then uses that connection to
 * prefill both processing-number fields with the highest brobrad stored for the company, and
 * XmFormLayout arranges the controls. main builds one instance and calls main_1 on it, which
 * reloads the settings, replaces that instance's connection and builds a second Ug20p03, the one
 * made visible. The OK, Help and window-close handlers work from the fields and connections set up
 * in these steps.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Frame that also implements ActionListener, but its own actionPerformed does nothing; the three
 * buttons each get an anonymous listener in the constructor instead.
 */
public class Ug20p03 extends MyJFrame implements ActionListener {
	// ==========================================================================

	// parametri koje program dobije pri startu od parent programa
	public String w_prghelp = "Ug20p03"; // ime tekuceg programa je jednako ime
											// pdf readme dokumentacije za
											// programa
	public String helpDirectory = ""; // direktorij s datotekama pomoci
										// (chm,pdf)
	public String databaseDirectory = ""; // direktorij s related database tablicama
	/**
	 * Left empty by the constructor and set only in main_1, as pdfDirectory joined directly to
	 * naziv_liste plus .pdf.
	 */
	public String sNameOfPdf = ""; // ime pdf dokumenta koji generira tekuci
									// program
	public String acrobatpath = ""; // path do acrobat reader-a
	public String pdfDirectory = ""; // folder za spremanje pdf-ova
	public String dbDriver = ""; // connector za bazu podataka
	public String dbUrl = ""; // podaci od baze imena/ tj. direktorij gdje je
								// baza
	public String dbUser = ""; // username baze podataka
	public String dbPassword = ""; // password za bazu podataka
	/**
	 * Opened in the constructor and reopened in main_1; GetBroj reads through it. It stays null on
	 * a new instance when the driver load or connect fails.
	 */
	public Connection con; // connection na bazu
	public String naziv_liste = "Specifikacija pla/u0107a suradnika za banku";
	public JFrame frame;
	// =================================================

	public String p_poduzece = "0"; // parametri koje tekući program dobiva od
									// glavnog/parent programa
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// ulazni i izlazni podaci
	public String w_filter = "";

	public String werrmsg = "";
	/**
	 * The OK handler turns this label red and clears its text after the called program returns.
	 */
	protected JLabel poruka = new JLabel(" ");
	/**
	 * Combos built around the from and to bank fields, each given 15 and the company code.
	 */
	public Tpartner_Combo Cpartner;
	public Tpartner_Combo Cpartnerdo;

	/**
	 * Sort choice sent in par[7]: button1 gives "1", button2 gives "2".
	 */
	private JRadioButton button1;
	private JRadioButton button2;
	/**
	 * Bank code range with pattern ####, which has no grouping and no decimals, so 25 shows as 25.
	 */
	private JFormattedTextField w_bankaod;
	private JFormattedTextField w_bankado;
	/**
	 * Processing-number range with pattern ######; both fields start at GetBroj's result.
	 */
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;

	/**
	 * args[0] to args[6] fill p_poduzece through p_operater in declaration order. With fewer than
	 * seven elements, ArrayIndexOutOfBoundsException is thrown before any control is built.
	 */
	public Ug20p03(String args[]) {
		super.setTitle("Specifikacija pla\u0107a suradnika za banku");

		// parametri koje program dobije pri startu od parent programa
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Loads settings before any opcije lookup; if it throws, the trace is printed and the
			// lookups below still run.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each setting is read with "N/A" passed as the default value.
		helpDirectory = hr.obradex.util.IniXml.opcije.get(
				"helpDirectory",
				"N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory",
				"N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get(
				"pdfDirectory",
				"N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get(
				"acrobatpath",
				"N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get(
				"dbDriver",
				"N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get(
				"dbUrl",
				"N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get(
				"dbUser",
				"N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get(
				"dbPassword",
				"N/A");

		// spajanje na bazu
		try {

			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find a driver for dbUrl. On any failure
			// the trace and message are printed and con keeps its prior value.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(
					dbUrl,
					dbUser,
					dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// =============================================================================================

		DecimalFormat f_banka = new DecimalFormat("####");
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);

		w_bankaod = new JFormattedTextField(f_banka);
		w_bankado = new JFormattedTextField(f_banka);

		Cpartner = new Tpartner_Combo(w_bankaod, // zastavica
				15, p_poduzece);
		Cpartnerdo = new Tpartner_Combo(w_bankado, // zastavica
				15, p_poduzece);
		
		// Depends on con from the step above. GetBroj runs once per field, so both start equal:
		// stored brobrad values 3, 7 and 12 give 12 in each. The bank fields start at 0.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		w_bankaod.setValue(new Integer(0));
		w_bankado.setValue(new Integer(0));

		// kontrole
		button1 = new JRadioButton("Šifri", true);
		button2 = new JRadioButton("Prezimenu", false);

		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_bankaodLabel = new JLabel("Od banke");
		JLabel w_bankadoLabel = new JLabel("Do banke");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_bankaodLabel.setLabelFor(w_bankaod);
		w_bankadoLabel.setLabelFor(w_bankado);
		
		// The group keeps the radio buttons exclusive, and button1 starts selected, so one of the
		// two par[7] branches in the OK handler applies.
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button1);
		group2.add(button2);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_bankaod.setToolTipText(Fun.Convert("/u0160ifra banke od "));
		w_bankado.setToolTipText(Fun.Convert("/u0160ifra banke do "));

		// Column widths match the digit counts of the patterns: 6 for processing numbers, 4 for
		// bank codes.
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_bankaod.setColumns(4);
		w_bankado.setColumns(4);
		
		// inicijalni layout za panel
		JPanel textControlsPane = new JPanel();

		// buttoni i njihovi hendleri
		final JButton wok = new JButton("Ok");
		final JButton wcancel = new JButton("Clear");
		final JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// lista koja ce uci u MultiView layout menazer
		String[] constraints = {

		"w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",

				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",

				"w_brobraddoLabel.top=w_brobradodLabel.top",
				"w_brobraddoLabel.left=w_brobradod.right+20",

				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobraddoLabel.right+20",
				
				"w_bankaodLabel.top=w_brobradodLabel.bottom+16",
				"w_bankaodLabel.left=w_brobradodLabel.left",

				"w_bankaod.top=w_bankaodLabel.top",
				"w_bankaod.left=w_brobradod.left",

				"Cpartner.vcenter=w_bankaodLabel.vcenter",
				"Cpartner.left=w_brobraddoLabel.left",
				
				"w_bankadoLabel.top=w_bankaodLabel.bottom+16",
				"w_bankadoLabel.left=w_brobradodLabel.left",

				"w_bankado.top=w_bankadoLabel.top",
				"w_bankado.left=w_brobradod.left",

				"Cpartnerdo.vcenter=w_bankadoLabel.vcenter",
				"Cpartnerdo.left=w_brobraddoLabel.left",

				"button2.top=w_bankadoLabel.bottom+16",
				"button2.hcenter=form.hcenter",

				"button1.vcenter=button2.vcenter",
				"button1.right=button2.left-20",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.left=wok.right+4",

				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4",

		};

		// ubacivanje multiview layout menazera (xmform) i njegovg helpera
		XmFormLayout mfm = new XmFormLayout(constraints);
		// The names in these constraint strings are the same names passed to textControlsPane.add
		// below, so renaming a control means changing both places.
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// komponente koje ce uci u form
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);

		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);
		
		textControlsPane.add("w_bankaodLabel", w_bankaodLabel);
		textControlsPane.add("w_bankaod", w_bankaod);
		textControlsPane.add("Cpartner", Cpartner);
		
		textControlsPane.add("w_bankadoLabel", w_bankadoLabel);
		textControlsPane.add("w_bankado", w_bankado);
		textControlsPane.add("Cpartnerdo", Cpartnerdo);

		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		this.setContentPane(textControlsPane);

		// akcije za buttone
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Fourteen slots: 0-5 hold the startup parameters, 6 the operator, 7 the sort
				// choice, 8-9 the bank range and 10-11 the processing range. Slots 12 and 13 stay
				// empty strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug20p03_1";

				try {

					// Replaces the value put in par[6] above, so the called program receives the
					// operator at index 6.
					par[6] = p_operater;

					if (button1.isSelected()) {
						par[7] = "1";
					}
					if (button2.isSelected()) {
						par[7] = "2";
					}

					// Sends each field's text as shown, for example 12, rather than its Integer
					// value.
					par[8] = w_bankaod.getText();
					par[9] = w_bankado.getText();
					par[10] = w_brobradod.getText();
					par[11] = w_brobraddo.getText();

					// The report program's main runs in this event-handler call. Any exception
					// from it is printed, and the form stays open.
					Ug20p03_1 myprg = new Ug20p03_1();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// Builds one path from the help directory and the program name, e.g. helpDirectory
				// "help" gives help/Ug20p03.pdf, and hands it to Fun.run as a single-element
				// array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	
	/**
	 * Returns the highest brobrad in tparmobr_ug for the given company, read through Fun.myGetInt
	 * from the first column. It returns 0 when the query yields no row or throws; a null con
	 * throws NullPointerException, which is caught here.
	 */
	private int GetBroj(String w_poduzece) {
		int res = 0;
		try {
			String sql = " select max(brobrad)    from  tparmobr_ug  where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				res = Fun.myGetInt(
						rs,
						1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {

	}

	/**
	 * Repeats the constructor's argument and settings reads on this instance and also sets
	 * sNameOfPdf. It then swaps this instance's connection for a new one and builds and shows a
	 * separate frame.
	 */
	public void main_1(String args[]) {

		// parametri koje program dobije pri startu od parent programa

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Set before the frame below is created, so that frame gets look-and-feel window
		// decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get(
				"helpDirectory",
				"N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory",
				"N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get(
				"pdfDirectory",
				"N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get(
				"acrobatpath",
				"N/A");

		dbDriver = hr.obradex.util.IniXml.opcije.get(
				"dbDriver",
				"N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get(
				"dbUrl",
				"N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get(
				"dbUser",
				"N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get(
				"dbPassword",
				"N/A");

		// The parts are joined with no separator added, e.g. pdfDirectory "out/" gives out/
		// followed by naziv_liste and .pdf.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// spajanje na bazu
		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			// Closes the connection the constructor opened before replacing it.
			if (con != null) con.close();
			con = DriverManager.getConnection(
					dbUrl,
					dbUser,
					dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// =============================================================================================

		frame = new Ug20p03(
				args);
		// The close handler shuts down this instance's connection and the frame's own one. If con
		// is null, the exception is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try {
					if (((Ug20p03) frame).con != null) ((Ug20p03) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setSize(
				500,
				220);
		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * The instance built here is never made visible. main_1 runs on it to hold the reopened
	 * connection, and the window shown is the one main_1 creates, so the arguments pass through
	 * two constructors.
	 */
	public static void main(String args[]) {
		Ug20p03 m = new Ug20p03(args);
		m.main_1(args);

	}
}
