/*
 * Shows one investment record from the i_tinvest table and deletes it when the user confirms. The
 * constructor copies eight positional arguments into static fields, reads settings through IniXml,
 * opens or reuses the static JDBC connection, builds and lays out the fields and combos, and then
 * loads the record for the passed code with citaj_investiciju. A successful load locks every field
 * through protect_all. The delete button runs ins_inv, which removes the row by code and company
 * inside a manual transaction, then refreshes the parent form and disables itself. The static
 * fields and the connection are shared by every instance and by main.
 */
package hr.obradex.in.in04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvalute_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class In04p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "In04p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by all instances because it is static; the constructor opens a new connection only
	 * when this is null or closed.
	 */
	public static Connection con;
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * These are static, so each new instance or call to main overwrites them for every open
	 * instance of this form.
	 */
	public static String p_poduzece = "0"; // iz ant.
	public static String p_nivo = "0"; // iz ant.
	public static String p_skladiste = "0"; // iz ant.
	public static String p_trgovina = "0"; // iz ant.
	public static String p_godina = "0"; // iz ant.
	public static String p_status = "0"; // iz ant.
	public static String p_operater = ""; // iz ant.
	public static String p_sifrai = ""; // iz ant.

	protected JLabel poruka;

	// INFO   DAO VALS
	public String werrmsg = "";
	public JFormattedTextField w_sifrai;
	public JFormattedTextField w_nazivi;
	public JFormattedTextField w_sifpla;
	public JFormattedTextField w_brplan;
	public JFormattedTextField w_status;
	public JFormattedTextField w_datpiv;
	public JFormattedTextField w_datziv;
	public JFormattedTextField w_iznosk;
	public JFormattedTextField w_iznosd;
	public JFormattedTextField w_vlasnik;
	public JFormattedTextField w_sifval;

	public Tvalute_Combo Csifval;
	public I_Tinvest_Combo Csifinv;
	public I_Tinvest_Combo Cvlasnik;
	public I_Tvrplan_Combo Csifpla;
	/**
	 * Default currency code, used to fill w_sifval at start and on Clear; the constructor replaces
	 * it with the SIFVAL check value when that value parses as an int.
	 */
	public int w_sifraval = 280;
	In04p01_3 f1;
	/**
	 * Form whose pomrefresh is called after each delete attempt.
	 */
	In04p01 parent;
	
	// INFO PROMJENLJIVE ZA CITANJE TABELA
	public String tvaluta_kratval = "";
	/**
	 * Set by ctrl_sifval from the currency's "jedinica" column; ctrl_tecaj divides the rate by it,
	 * so ctrl_sifval must run first.
	 */
	public double tvaluta_jedinica = 0;
	public double tvaluta_tecaj = 0;
	/**
	 * Middle rate per single currency unit, set by ctrl_tecaj: srednji 750 with jedinica 100 gives
	 * 7.5, the same as srednji 7.5 with jedinica 1.
	 */
	public double Rac_dev_tecaj = 0;


	/**
	 * args must hold at least eight entries, and args[7] must parse as an int, because it is
	 * passed to Integer.parseInt near the end of construction.
	 */
	public In04p01_3(String args[],In04p01 prnt) throws ParseException {

		super.setTitle("Brisanje investicija");
		f1 = this;
		parent = prnt;

		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Trimmed so that the later parseInt does not fail on surrounding spaces.
		p_sifrai = args[7].trim();

		JFrame.setDefaultLookAndFeelDecorated(true);
		// A failure here is only printed, and construction continues with whatever the lookups
		// below return.
		try {
				IniXml.IniXml();
		}
		
		catch (Exception ep) {
			ep.printStackTrace();
		}
	
		
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// create a database connection
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Reuses a connection left open by main or by an earlier instance, so that forms in
			// the same JVM share one session.
			if (con == null || con.isClosed())
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		try {
			// Only NumberFormatException falls back to 280; for example " 978 " becomes 978 and
			// "abc" becomes 280. Other exceptions from GetCheck propagate out of the constructor.
			w_sifraval = Integer.parseInt(Fun.GetCheck( con,p_poduzece,"In04p01_1","SIFVAL").trim());} 
		catch (NumberFormatException e1) {
			w_sifraval = 280;
		}
		

		DecimalFormat f_sifrai  = new DecimalFormat("#######0");
		// Each '*' accepts any character, so the mask's length sets the largest name the field can
		// hold.
		MaskFormatter f_nazivi = new MaskFormatter(
			"**********************************************************************************************************************************************************************************************************************************************************");
		DecimalFormat f_sifpla  = new DecimalFormat("##0");
		DecimalFormat f_brplan  = new DecimalFormat("#####0");
		DecimalFormat f_status  = new DecimalFormat("##0");
		// Two decimals with grouping; in a locale that uses comma grouping, 1234567.5 is shown as
		// 1,234,567.50.
		DecimalFormat f_iznos   = new DecimalFormat("####,###,##0.00");
		DecimalFormat f_vlasnik = new DecimalFormat("#######0");
		DecimalFormat f_sifval  = new DecimalFormat("##0");


		// GUI definition
		w_sifrai = new JFormattedTextField(f_sifrai);
		w_sifrai.setValue(new Integer(0));
		w_sifrai.setHorizontalAlignment(SwingConstants.RIGHT);

		w_nazivi = new JFormattedTextField(f_nazivi);
		w_nazivi.setValue(new String(""));

		w_sifpla = new JFormattedTextField(f_sifpla);
		w_sifpla.setValue(new Integer(0));
		w_sifpla.setHorizontalAlignment(SwingConstants.RIGHT);

		w_brplan = new JFormattedTextField(f_brplan);
		w_brplan.setValue(new Integer(0));
		w_brplan.setHorizontalAlignment(SwingConstants.RIGHT);

		w_status = new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(SwingConstants.RIGHT);

		// Both date fields display with the configured dateFormat, which defaults to dd/MM/yyyy;
		// citaj_investiciju fills them from the database.
		w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpiv.setValue(new java.util.Date());
		w_datziv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datziv.setValue(new java.util.Date());

		w_iznosk = new JFormattedTextField(f_iznos);
		w_iznosk.setValue(new Double(0.00));
		w_iznosk.setHorizontalAlignment(SwingConstants.RIGHT);

		w_sifval = new JFormattedTextField(f_sifval);
		w_sifval.setValue(new Integer(w_sifraval));
		w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);

		w_iznosd = new JFormattedTextField(f_iznos);
		w_iznosd.setValue(new Double(0.00));
		w_iznosd.setHorizontalAlignment(SwingConstants.RIGHT);

		w_vlasnik = new JFormattedTextField(f_vlasnik);
		w_vlasnik.setValue(new Integer(0));
		w_vlasnik.setHorizontalAlignment(SwingConstants.RIGHT);

		// combo components init.
		Csifval  = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(p_poduzece));
		Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je prikazan devizni iznos"));
		Csifinv = new I_Tinvest_Combo(w_sifrai, 15, p_poduzece);
		Csifinv.setToolTipText(Fun.Convert("Izaberi investiciju"));
		Cvlasnik = new I_Tinvest_Combo(w_vlasnik, 15, p_poduzece);
		Cvlasnik.setToolTipText(Fun.Convert("Izaberi investiciju"));

		Csifpla = new I_Tvrplan_Combo(w_sifpla, 15, p_poduzece);
		Csifpla.setToolTipText(Fun.Convert("Izaberi plan "));

		JLabel l_sifrai  = new JLabel("Šifra investicije ");
		JLabel l_nazivi  = new JLabel("Naziv investicije ");
		JLabel l_sifpla  = new JLabel("Šifra plana ");
		JLabel l_brplan  = new JLabel("Broj plana ");
		JLabel l_status  = new JLabel("Status ");
		JLabel l_datpiv  = new JLabel("Datum početka investicije ");
		JLabel l_datziv  = new JLabel("Datum završetka investicije ");
		JLabel l_iznosk  = new JLabel("Kunski iznos ");
		JLabel l_sifval  = new JLabel("Šifra valute ");
		JLabel l_iznosd  = new JLabel("Devizni iznos ");
		JLabel l_vlasnik = new JLabel("Vlasnik investicije ");

		w_sifrai.setToolTipText("Šifra investicije ");
		w_nazivi.setToolTipText("Naziv investicije ");
		w_sifpla.setToolTipText("Šifra plana ");
		w_brplan.setToolTipText("Broj plana ");
		w_status.setToolTipText("Status ");
		w_datpiv.setToolTipText("Datum početka investicije ");
		w_datziv.setToolTipText("Datum završetka investicije ");
		w_iznosk.setToolTipText("Kunski iznos ");
		w_sifval.setToolTipText("Šifra valute ");
		w_iznosd.setToolTipText("Devizni iznos ");
		w_vlasnik.setToolTipText("Vlasnik investicije ");

		w_sifrai.setColumns(7);
		w_nazivi.setColumns(40);
		w_sifpla.setColumns(4);
		w_brplan.setColumns(5);
		w_status.setColumns(3);
		w_datpiv.setColumns(6);
		w_datziv.setColumns(6);
		w_iznosk.setColumns(6);
		w_sifval.setColumns(3);
		w_iznosd.setColumns(6);
		w_vlasnik.setColumns(7);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red); // NOI18N
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0,
				0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Reads only while the code field is editable; after a successful load the field is
		// locked, so later focus changes do not run the query again.
		w_sifrai.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (w_sifrai.isEditable())
					citaj_investiciju();
			}
		});
		
		// Listens on the combo's first child component, which is the same component that
		// protect_all and clear_data enable and disable.
		Csifinv.getComponent(0).addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (w_sifrai.isEditable())
					citaj_investiciju();
			}
		});
		
		// Entering the name field also triggers the read, so tabbing out of the code loads the
		// record even when no focus-lost event on the code field reached it.
		w_nazivi.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_sifrai.isEditable())
					citaj_investiciju();
			}
		});
		

		// Fills a zero foreign amount from the kuna amount at the latest rate; for example, iznosk
		// 750 at a rate of 7.5 gives 100.00. The && stops early, so ctrl_tecaj runs only after
		// ctrl_sifval has set tvaluta_jedinica.
		w_iznosd.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				if (ctrl_sifval() && ctrl_tecaj()) {
					double pom_iznos = MyDouble.parseDouble(w_iznosd.getText()
							.trim());
					if (pom_iznos == 0) {
						pom_iznos = MyDouble.parseDouble(w_iznosk.getText()
								.trim());
						Fun.MyDebug("tecaj =" + Rac_dev_tecaj);
						double pom_iznosd = Fun.round(
								(pom_iznos / Rac_dev_tecaj), 2);
						Fun.MyDebug("tecaj1 =" + pom_iznosd);
						w_iznosd.setValue(new Double(pom_iznosd));
					}

				}

			}
		});


		JButton wok = new JButton("Briši");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wslijedeci = new JButton(Fun.Convert("Slijede}i"));

		wok.setMnemonic(KeyEvent.VK_B);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wslijedeci.setMnemonic(KeyEvent.VK_S);

		// Refreshes the parent and disables the button whether or not the delete succeeded, so
		// each form allows one delete attempt; Clear does not enable the button again.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				// On failure, ins_inv has already put its rollback message in poruka, and that
				// message stays visible.
				if (ins_inv()) {
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci brisani");
				}
				parent.pomrefresh();
				wok.setEnabled(false);
			}
		});

		// clear_data unlocks only the code field and its combo; the other fields and combos stay
		// as protect_all left them.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];
				// The path is built from configuration, so the PDF must exist under helpDirectory
				// with the w_prghelp name.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		wslijedeci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}

		});

		JPanel textControlsPane = new JPanel();

		// Three x offsets from the form's left edge: one for labels, one for fields and one for
		// combos.
		int w_x_koord0 = 70;
		int w_x_koord = 300;
		int w_x_koord1 = 400;

		// Each key must match a name passed to textControlsPane.add below. Each row's top is the
		// previous label's bottom + 10, and the message panel and buttons are anchored to the
		// form's bottom edge.
		String[] constraints = {
				// red 1
				// SIFRA
				"l_sifrai.top=form.top+10", "l_sifrai.left=form.left+" + w_x_koord0,
				"w_sifrai.top=l_sifrai.top",
				"w_sifrai.left=form.left+" + w_x_koord,

				"Csifinv.top=l_sifrai.top",
				"Csifinv.left=form.left+" + w_x_koord1,

				// red 2
				"l_nazivi.top=l_sifrai.bottom+10",
				"l_nazivi.left=form.left+" + w_x_koord0,
				"w_nazivi.top=l_nazivi.top",
				"w_nazivi.left=form.left+" + w_x_koord,

				// red 3
				"l_sifpla.top=l_nazivi.bottom+10",
				"l_sifpla.left=form.left+" + w_x_koord0,
				"w_sifpla.top=l_sifpla.top",
				"w_sifpla.left=form.left+" + w_x_koord,

				"Csifpla.top=l_sifpla.top",
				"Csifpla.left=form.left+" + w_x_koord1,

				// red 4
				"l_brplan.top=l_sifpla.bottom+10",
				"l_brplan.left=form.left+" + w_x_koord0,
				"w_brplan.top=l_brplan.top",
				"w_brplan.left=form.left+" + w_x_koord,

				// red 5
				"l_status.top=l_brplan.bottom+10",
				"l_status.left=form.left+" + w_x_koord0,
				"w_status.top=l_status.top",
				"w_status.left=form.left+" + w_x_koord,

				// red 6
				"l_datpiv.top=l_status.bottom+10",
				"l_datpiv.left=form.left+" + w_x_koord0,
				"w_datpiv.top=l_datpiv.top",
				"w_datpiv.left=form.left+" + w_x_koord,

				// red 7
				"l_datziv.top=l_datpiv.bottom+10",
				"l_datziv.left=form.left+" + w_x_koord0,
				"w_datziv.top=l_datziv.top",
				"w_datziv.left=form.left+" + w_x_koord,

				// red 8
				"l_iznosk.top=l_datziv.bottom+10",
				"l_iznosk.left=form.left+" + w_x_koord0,
				"w_iznosk.top=l_iznosk.top",
				"w_iznosk.left=form.left+" + w_x_koord,

				// red 9
				"l_sifval.top=l_iznosk.bottom+10",
				"l_sifval.left=form.left+" + w_x_koord0,
				"w_sifval.top=l_sifval.top",
				"w_sifval.left=form.left+" + w_x_koord,

				"Csifval.top=l_sifval.top",
				"Csifval.left=form.left+" + w_x_koord1,

				// red 10
				"l_iznosd.top=l_sifval.bottom+10",
				"l_iznosd.left=form.left+" + w_x_koord0,
				"w_iznosd.top=l_iznosd.top",
				"w_iznosd.left=form.left+" + w_x_koord,

				// red 11
				"l_vlasnik.top=l_iznosd.bottom+10",
				"l_vlasnik.left=form.left+" + w_x_koord0,
				"w_vlasnik.top=l_vlasnik.top",
				"w_vlasnik.left=form.left+" + w_x_koord,
				"Cvlasnik.top=l_vlasnik.top",
				"Cvlasnik.left=form.left+" + w_x_koord1,

				// RED POROKE

				"por.bottom=form.bottom-50", "por.hcenter=form.hcenter",

				// RED BUTTONA
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-50",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",

				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"

		};

		// Positions the components by evaluating the constraint strings against the names the
		// components are added under.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 400));
		textControlsPane.add("l_sifrai", l_sifrai);
		textControlsPane.add("w_sifrai", w_sifrai);
		textControlsPane.add("Csifinv", Csifinv);

		textControlsPane.add("l_nazivi", l_nazivi);
		textControlsPane.add("w_nazivi", w_nazivi);

		textControlsPane.add("l_sifpla", l_sifpla);
		textControlsPane.add("w_sifpla", w_sifpla);
		textControlsPane.add("Csifpla", Csifpla);

		textControlsPane.add("l_brplan", l_brplan);
		textControlsPane.add("w_brplan", w_brplan);

		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);

		textControlsPane.add("l_datpiv", l_datpiv);
		textControlsPane.add("w_datpiv", w_datpiv);

		textControlsPane.add("l_datziv", l_datziv);
		textControlsPane.add("w_datziv", w_datziv);

		textControlsPane.add("l_iznosk", l_iznosk);
		textControlsPane.add("w_iznosk", w_iznosk);

		textControlsPane.add("l_sifval", l_sifval);
		textControlsPane.add("w_sifval", w_sifval);
		textControlsPane.add("Csifval", Csifval);

		textControlsPane.add("l_iznosd", l_iznosd);
		textControlsPane.add("w_iznosd", w_iznosd);

		textControlsPane.add("l_vlasnik", l_vlasnik);
		textControlsPane.add("w_vlasnik", w_vlasnik);
		textControlsPane.add("Cvlasnik", Cvlasnik);

		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		// The layout panel replaces the frame's content pane, so pack in main sizes the frame from
		// its 800x400 preferred size.
		this.setContentPane(textControlsPane);
		
		// The code comes from args[7]; the read is called directly on the next line rather than
		// waiting for a focus event.
		w_sifrai.setValue(new Integer(Integer.parseInt(p_sifrai)));
		w_nazivi.requestFocus();
		citaj_investiciju();

	}



	/**
	 * Empty, because every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/* ------------------------------- PROCEDURE --------------------------------- */



	private boolean clear_data() {

		// Restores the constructor's starting values, including the default currency from
		// w_sifraval, and always returns true.
		w_sifrai.setValue(new Integer(0));
		w_nazivi.setValue(new String(""));
		w_sifpla.setValue(new Integer(0));
		w_brplan.setValue(new Integer(0));
		w_status.setValue(new Integer(0));
		w_datpiv.setValue(new java.util.Date());
		w_datziv.setValue(new java.util.Date());
		w_iznosk.setValue(new Double(0.00));
		w_sifval.setValue(new Integer(w_sifraval));
		w_iznosd.setValue(new Double(0.00));
		w_vlasnik.setValue(new Integer(0));

		w_sifrai.setEnabled(true);
		w_sifrai.setEditable(true);

		Csifinv.getComponent(0).setEnabled(true);
		w_sifrai.requestFocus();

		return true;
	} // end clear_data

	/**
	 * Makes all eleven text fields read-only and disables all four combos' first components, so a
	 * loaded record can only be viewed and deleted; always returns true.
	 */
	private boolean protect_all() {

		w_sifrai.setEditable(false);
		w_nazivi.setEditable(false);
		w_sifpla.setEditable(false);
		w_brplan.setEditable(false);
		w_status.setEditable(false);
		w_datpiv.setEditable(false);
		w_datziv.setEditable(false);
		w_iznosk.setEditable(false);
		w_sifval.setEditable(false);
		w_iznosd.setEditable(false);
		w_vlasnik.setEditable(false);

		Csifval.getComponent(0).setEnabled(false);
		Csifinv.getComponent(0).setEnabled(false);
		Cvlasnik.getComponent(0).setEnabled(false);
		Csifpla.getComponent(0).setEnabled(false);

		return true;
	} // end protect_all

	/**
	 * Returns false only when ctrl_sifinv rejects the code. If no row is found, or the query
	 * throws, it still returns true, leaves the fields as they were and keeps the code field
	 * editable.
	 */
	private boolean citaj_investiciju() {

		try {

			if (!ctrl_sifinv()) {
				return false;
			}
			// The field is already locked once a record has been loaded, so the query is skipped.
			if (!w_sifrai.isEditable()) {
				return true;
			}
			String sql = "";
			sql = "select  oj     , sifrai , nazivi , sifpla ,  brplan ,  status ,  datpiv ,  datziv ,  iznosk ,  iznosd ,  vlainv ,  sifval " + " from i_tinvest" +
					" where  poduzece = ?" + 
					" and    sifrai   = ?" +
					" order by sifrai";

			PreparedStatement stmt_read;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			// The code's format has no grouping, so its text parses directly as an int;
			// ctrl_sifinv has already limited it to 8 characters.
			stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Database dates are read as text in yyyy-MM-dd form; parse reads from the start of
			// the string and ignores trailing text such as a time part.
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			if (rs.next()) {
				w_nazivi.setValue(Fun.myGetString(rs, "nazivi"));
				w_sifpla.setValue(new Integer(Fun.myGetInt(rs, "sifpla")));
				w_brplan.setValue(new Integer(Fun.myGetInt(rs, "brplan")));
				w_status.setValue(new Integer(Fun.myGetInt(rs, "status")));

				try {
					w_datpiv.setValue(datpom.parse(rs.getString("datpiv")));
				} catch (Exception sqlf) {

					w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}

				try {
					w_datziv.setValue(datpom.parse(rs.getString("datziv")));
				} catch (Exception sqlf) {

					w_datziv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}

				w_iznosk.setValue(new Double(Fun.myGetDouble(rs, "iznosk")));
				w_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
				w_vlasnik.setValue(new Integer(Fun.myGetInt(rs, "vlainv")));
				w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));

				// Locks the code and its combo so that the focus listeners stop reloading, and
				// protect_all then locks the remaining fields.
				w_sifrai.setEnabled(false);
				w_sifrai.setEditable(false);
				Csifinv.getComponent(0).setEnabled(false);
				w_nazivi.requestFocus();
				protect_all();
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	} // end citaj_investiciju

	/**
	 * Checks only the trimmed text's length: empty text gives "Unos obavezan", and more than 8
	 * characters, for example "123456789", is rejected. Whether the text is numeric is left to the
	 * caller's parseInt.
	 */
	private boolean ctrl_sifinv() {

		if (w_sifrai.getText().trim().length() == 0) {
			w_sifrai.requestFocus();
			werrmsg = "Unos obavezan";
			poruka.setForeground(Color.RED);
			poruka.setText(werrmsg);
			return false;
		}

		if (w_sifrai.getText().trim().length() > 8) {
			w_sifrai.requestFocus();
			werrmsg = Fun.Convert("[ifra investicije smije imati najvi{e 8 znamenki");
			poruka.setForeground(Color.RED);
			poruka.setText(werrmsg);
			return false;
		}

		return true;
	}

	/**
	 * Looks up the currency in w_sifval for the current company and stores kratval and jedinica
	 * for ctrl_tecaj. Returns false when the currency does not exist or on any exception,
	 * including a non-numeric code.
	 */
	private boolean ctrl_sifval() {

		try {
			// provjera da li valuta postoji
			String sql = "";

			sql = "select" + "   kratval  " + ",  nazval   " + ",  drzava   " + ",  jedinica " + ",  pozdrav    "
					+ " from tvalute  " + " where poduzece  = ?" + "   and sifval    = ?";

			Fun.MyDebug("valute-------" + sql);

			PreparedStatement stmt_read;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
				w_sifval.requestFocus();
				rs.close();
				stmt_read.close();

				return false;
			} else {

				tvaluta_kratval = Fun.myGetString(rs, "kratval");
				tvaluta_jedinica = Fun.myGetDouble(rs, "jedinica");

				rs.close();
				stmt_read.close();

				return true;

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Takes the first row ordered by list date, then list number, both descending, which is the
	 * most recent rate list for the currency, and divides its middle rate by the unit.
	 */
	private boolean ctrl_tecaj() {

		try {
			// provjera da li za valutu postoji tecaj, uzima se zadnja tecajna lista
			String sql = "";

			sql = "select         brojliste  " + ",  datumliste " + ",  sifval     " + ",  srednji       " + " from ttecaj  "
					+ " where poduzece  = ?" + "   and sifval    = ?" + " order by datumliste desc,brojliste desc ";

			Fun.MyDebug("valute-------" + sql);

			PreparedStatement stmt_read;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// If tvaluta_jedinica is 0, the double division below gives Infinity or NaN
				// instead of throwing.
				Rac_dev_tecaj = Fun.myGetDouble(rs, "srednji");
				// kada se deli sa jedinicom onda ide drugacija podjela
				Rac_dev_tecaj = Rac_dev_tecaj / tvaluta_jedinica;

				rs.close();
				stmt_read.close();

				return true;

			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Nema unesenih tečajeva  !!)) "));
				w_sifval.requestFocus();
				rs.close();
				stmt_read.close();

				return false;

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Deletes the investment with the shown code for the current company and returns sveok, which
	 * is set to true once the delete statement has executed. A delete that matches no rows still
	 * counts as success, because the update count is not checked.
	 */
	private boolean ins_inv() {

		PreparedStatement stmt1;
		boolean sveok = false;
		try {

			// Auto-commit is turned off so that the delete can be committed or rolled back
			// explicitly.
			con.setAutoCommit(false);

			// INFO DELETE INVESTICIJE
			stmt1 = con.prepareStatement("delete from i_tinvest " + " where sifrai  = ?"
					+ "  and poduzece = ?");
			stmt1.setInt(1, Integer.parseInt(w_sifrai.getText().trim()));
			stmt1.setInt(2, Integer.parseInt(p_poduzece));
			stmt1.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			sveok = true;

			con.commit();

			stmt1.close();


		} catch (Exception sqle) {

			try {
				// A failure during rollback is ignored, so that the error message below is still
				// shown.
				con.rollback();
			} catch (Exception e) {
			}

			sqle.printStackTrace();
			poruka.setText("Greska kod brisanja - rollback !");

			System.out.println(sqle.getMessage());
		}

		try {
			// Auto-commit is restored on both the success and the failure path, because the static
			// connection is shared with other forms.
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		;

		return sveok;

	} // end ins_inv

	/**
	 * This is not a JVM entry point because of the extra parameter; callers invoke it directly. It
	 * repeats the configuration and connection setup that the constructor performs again; the
	 * constructor reuses con when it is already open.
	 */
	public static void main(String[] args,In04p01 prnt) throws ParseException {

		// Same argument handling and configuration loading as the constructor.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifrai = args[7].trim();
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
				IniXml.IniXml();
		}
		
		catch (Exception ep) {
			ep.printStackTrace();
		}
	
		
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// create a database connection
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Unlike the constructor, this always opens a new connection and replaces the static
			// con.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		JFrame frame = new In04p01_3(args,prnt);
		// Event Listener on the frame.
		frame.addWindowListener(new WindowAdapter() {
			// Closing the frame closes the static connection that all instances use.
			public void windowClosing(WindowEvent e) {
				// Close database connection
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Sizes the frame from the content pane's preferred size, then centres it with Fun.center
		// before showing it.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);

	}

} /* -------------------- END In04p01_3 -------------------- */
