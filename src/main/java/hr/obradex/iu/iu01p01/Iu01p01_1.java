/*
 * Shows a Swing form for entering or changing one investment row in table i_tinvest for the
 * company given in the arguments. The constructor reads settings through IniXml, opens the shared
 * JDBC connection, reads the account-length setting from tchk and builds the form. Leaving the
 * code field calls citaj_investiciju: if the row exists, the fields are filled and the code field
 * is locked, which puts the form in edit mode. OK runs three checks in a row, then ins_inv inserts
 * or updates inside one transaction, and the parent list is told to refresh. Connection and call
 * parameters are static fields, so all instances share them.
 */
package hr.obradex.iu.iu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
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
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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

/**
 * Ekran za unos i mijenjanje investicija.
 */

public class Iu01p01_1 extends MyJFrame implements ActionListener {
	// predhodne deklaracije varijabli
	public static String w_prghelp = "Iu01p01_1";
	/**
	 * Filled from IniXml options by both the constructor and main; each lookup falls back to its
	 * second argument when the key is absent. The help button builds its PDF path from
	 * helpDirectory and w_prghelp.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	// db var
	public static String dbDriver = "";
	/**
	 * Together with dbDriver, these values are used only to open con.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Every query in the class runs on this one static connection. The constructor and main open
	 * it, and the window listener added in main closes it. ins_inv turns auto-commit off for its
	 * work and turns it back on at the end.
	 */
	public static Connection con;
	/**
	 * Used as the pattern of w_datpiv. ins_inv cuts the field text at fixed positions, which
	 * matches the default dd/MM/yyyy layout.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	// Ulazni podaci programa
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifrai = "";

	/**
	 * Status line: red for errors, dark green after a successful save.
	 */
	protected JLabel poruka;

	// deklaracije konstati , varijabli vidljivih u citavom prg
	public String werrmsg = "";
	// deklaracija vidljivih komponenti
	public JFormattedTextField w_sifrai;
	public JFormattedTextField w_nazivi;
	public JFormattedTextField w_sifpla;
	public JFormattedTextField w_datpiv;
	public JFormattedTextField w_iznosk;
	public JFormattedTextField w_iznosd;
	public JFormattedTextField w_vlasnik;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_konto;
	public Tvalute_Combo Csifval;
	public I_Tinvest_Combo Cvlasnik;
	public I_Tvrplan_Combo Csifpla;
	/**
	 * Default currency shown in w_sifval after construction and after clear_data. It stays 978
	 * unless the check value SIFVAL parses as a number.
	 */
	public int w_sifraval = 978;
	Iu01p01_1 f1;
	Iu01p01 parent;

	/**
	 * Account-length switch set by read_chk. When it is 0, the account field uses a 6-character
	 * mask and stored accounts are cut to 6 characters. Any other value gives 8 characters.
	 */
	int w_konto8 = 0;
	Tkontpl_Combo Ckontpl;

	/**
	 * args must have at least eight entries in the order assigned below, or an
	 * ArrayIndexOutOfBoundsException is thrown. ParseException comes from building the
	 * MaskFormatter for the name field.
	 */
	public Iu01p01_1(String args[], Iu01p01 prnt) throws ParseException {

		super.setTitle("Unos i mijenjanje investicija");
		f1 = this;
		parent = prnt;

		// Capture Arguments
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifrai = args[7].trim();

		// Ensure the app has the same look and feel on all pltforms.

		JFrame.setDefaultLookAndFeelDecorated(true);

		// A failure to load settings is only printed, and construction goes on with the fallback
		// values of the lookups below.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Open the database connection:
		try {
			// If the driver or connection fails, the error is printed and con is not replaced, so
			// later queries fail inside their own catch blocks.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// citanje zadane valute
		try {
			// Only a non-numeric value is handled here, and it falls back to 978.
			w_sifraval = Integer.parseInt((Fun.GetCheck(con, p_poduzece, "Iu01p01_1", "SIFVAL")).trim());
		} catch (NumberFormatException e1) {
			w_sifraval = 978;
		}

		// The name mask is a fixed run of asterisks, so it accepts any character in each position.
		// f_iznos groups thousands and keeps two decimals: for example, 1234567.5 is shown as
		// 1,234,567.50, with separators that depend on the locale.
		DecimalFormat f_sifrai = new DecimalFormat("#######0");
		MaskFormatter f_nazivi = new MaskFormatter(
				"********************************************************************************************************************************************************************************************************");
		DecimalFormat f_sifpla = new DecimalFormat("##0");
		DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");
		DecimalFormat f_vlasnik = new DecimalFormat("#######0");
		DecimalFormat f_sifval = new DecimalFormat("##0");

		// .....................................................
		read_chk(); //// tchk (ekran)
		String in_out = "";
		try {
			// Company type used at the end of the constructor to show or hide the account row. It
			// stays empty if the lookup throws, which hides that row.
			in_out = Fun.GetCheck(con, p_poduzece, "Gk23p01_103", "PODUZECE");
		} catch (Exception e1) {
		}

		// ----------- Formatiranje ekrana ---------------------
		MaskFormatter f_konto = null;
		// Starts with an 8-character mask and switches to 6 when w_konto8 is 0.
		try {
			f_konto = new MaskFormatter("********");

			if (w_konto8 == 0) {
				f_konto = new MaskFormatter("******");
			}
		} catch (ParseException e1) {
			f_konto = null;
		}
		w_sifrai = new JFormattedTextField(f_sifrai);
		w_sifrai.setValue(new Integer(0));
		w_sifrai.setHorizontalAlignment(SwingConstants.RIGHT);

		w_nazivi = new JFormattedTextField(f_nazivi);
		w_nazivi.setValue(new String(""));

		w_sifpla = new JFormattedTextField(f_sifpla);
		w_sifpla.setValue(new Integer(0));
		w_sifpla.setHorizontalAlignment(SwingConstants.RIGHT);

		w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpiv.setValue(new Date());

		w_iznosk = new JFormattedTextField(f_iznos);
		w_iznosk.setValue(new Double(0));
		w_iznosk.setHorizontalAlignment(SwingConstants.RIGHT);

		w_sifval = new JFormattedTextField(f_sifval);
		w_sifval.setValue(new Integer(w_sifraval));
		w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);

		w_iznosd = new JFormattedTextField(f_iznos);
		w_iznosd.setValue(new Double(0));
		w_iznosd.setHorizontalAlignment(SwingConstants.RIGHT);

		w_vlasnik = new JFormattedTextField(f_vlasnik);
		w_vlasnik.setValue(new Integer(0));
		w_vlasnik.setHorizontalAlignment(SwingConstants.RIGHT);

		// Each combo is built with the text field it is paired with and with the company key.
		// Csifval parses p_poduzece as an int, so a non-numeric company throws here.
		Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(p_poduzece));
		Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je prikazan devizni iznos"));
		Cvlasnik = new I_Tinvest_Combo(w_vlasnik, 15, p_poduzece);
		Cvlasnik.setToolTipText(Fun.Convert("Izaberi investiciju"));

		Csifpla = new I_Tvrplan_Combo(w_sifpla, 15, p_poduzece);
		Csifpla.setToolTipText(Fun.Convert("Izaberi plan "));

		w_konto = new JFormattedTextField(f_konto);
		Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");

		// LABELI
		JLabel l_sifrai = new JLabel("Šifra investicije ");
		JLabel l_nazivi = new JLabel("Naziv investicije ");
		JLabel l_sifpla = new JLabel("Šifra plana ");
		JLabel l_datpiv = new JLabel("Datum početka investicije ");
		JLabel l_iznosk = new JLabel("Planirani trošak ");
		JLabel l_sifval = new JLabel("Šifra valute ");
		JLabel l_iznosd = new JLabel("Devizni iznos ");
		JLabel l_vlasnik = new JLabel("Vlasnik investicije ");

		JLabel l_konto = new JLabel(Fun.Convert("[ifra konta"));
		l_konto.setLabelFor(w_konto);

		w_sifrai.setToolTipText("Šifra investicije ");
		w_nazivi.setToolTipText("Naziv investicije ");
		w_sifpla.setToolTipText("Šifra plana ");
		w_datpiv.setToolTipText("Datum početka investicije ");
		w_iznosk.setToolTipText("Planirani trošak ");
		w_sifpla.setToolTipText("Šifra valute ");
		w_iznosd.setToolTipText("Devizni iznos ");
		w_vlasnik.setToolTipText("Vlasnik investicije ");
		w_konto.setToolTipText("[ifra konta ");

		w_sifrai.setColumns(7);
		w_nazivi.setColumns(29);
		w_sifpla.setColumns(4);
		w_datpiv.setColumns(6);
		w_iznosk.setColumns(8);
		w_sifval.setColumns(3);
		w_iznosd.setColumns(8);
		w_vlasnik.setColumns(7);
		w_konto.setColumns(6);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(610, 20));
		JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wexit = new JButton("Izlaz");
		wok.setMnemonic(KeyEvent.VK_O);
		wexit.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// A nonzero code is copied into the owner field, so a new investment starts as its own
		// owner, which ctrl_vlainv accepts without a query. The row is then loaded only while the
		// code is still editable.
		w_sifrai.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Sifra investicije
				if (Integer.parseInt(w_sifrai.getText()) != 0)
					w_vlasnik.setValue(Integer.parseInt(w_sifrai.getText()));
				if (w_sifrai.isEditable()) {
					citaj_investiciju();
				}
			}
		});

		// Gives a second chance to load the row when focus reaches the name field by any route.
		// After a successful load the code field is locked, so this does nothing more.
		w_nazivi.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if (w_sifrai.isEditable()) {
					citaj_investiciju();
				}

			}
		});

		// dispose does not fire windowClosing. Calling each listener by hand lets the listener
		// added in main close the shared connection before the frame goes away. The event passed
		// is null.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WindowListener[] notif = getWindowListeners();
				for (int i = 0; i < notif.length; i++) {
					notif[i].windowClosing(null);
				}
				setVisible(false);
				dispose();
			}
		});

		// The && chain stops at the first failing check, and that check sets its own message and
		// focus. citaj_investiciju returns false only when the code itself is invalid. The parent
		// refresh runs whenever the checks pass, even when ins_inv reports an error.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (citaj_investiciju() &&
						ctrl_sifplan() &&
						ctrl_vlainv()) {
					if (ins_inv()) {
						poruka.setForeground(Color.green.darker());
						poruka.setText("Podaci dodani");
						clear_data();
					}
					parent.pomrefresh();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Opens helpDirectory/Iu01p01_1.pdf through Fun.run; failures are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
					} catch (Exception e) 
					{e.printStackTrace();}
			}
		});

		JPanel textControlsPane = new JPanel();
		// Column positions in pixels: labels at 70, input fields at 300 and combos at 400.
		int w_x_koord0 = 70;
		int w_x_koord = 300;
		int w_x_koord1 = 400;
		// XmFormLayout constraints, keyed by the names passed to add() below, so the two must
		// match. Each row's top is tied to the previous label's bottom plus 10, or plus 14 for the
		// account row. The message panel and buttons are anchored to the bottom of the form.
		String constraints[] = {
				// SIFRAI
				"l_sifrai.top=form.top+10", "l_sifrai.left=form.left+" + w_x_koord0,
				"w_sifrai.top=l_sifrai.top", "w_sifrai.left=form.left+" + w_x_koord,

				// NAZIV INVESTICIJE
				"l_nazivi.top=l_sifrai.bottom+10", "l_nazivi.left=form.left+" + w_x_koord0,
				"w_nazivi.top=l_nazivi.top", "w_nazivi.left=form.left+" + w_x_koord,

				// SIFPLAN
				"l_sifpla.top=l_nazivi.bottom+10", "l_sifpla.left=form.left+" + w_x_koord0,
				"w_sifpla.top=l_sifpla.top", "w_sifpla.left=form.left+" + w_x_koord, "Csifpla.top=l_sifpla.top",
				"Csifpla.left=form.left+" + w_x_koord1,

				// DATUM POCETKA INVESTICIJE
				"l_datpiv.top=l_sifpla.bottom+10", "l_datpiv.left=form.left+" + w_x_koord0,
				"w_datpiv.top=l_datpiv.top", "w_datpiv.left=form.left+" + w_x_koord,

				// IZNOS K TROSAK
				"l_iznosk.top=l_datpiv.bottom+10", "l_iznosk.left=form.left+" + w_x_koord0,
				"w_iznosk.top=l_iznosk.top", "w_iznosk.left=form.left+" + w_x_koord,

				// SIFRA VALUTE
				"l_sifval.top=l_iznosk.bottom+10", "l_sifval.left=form.left+" + w_x_koord0,
				"w_sifval.top=l_sifval.top", "w_sifval.left=form.left+" + w_x_koord, "Csifval.top=l_sifval.top",
				"Csifval.left=form.left+" + w_x_koord1,

				// DEVIZNI IZNOS
				"l_iznosd.top=l_sifval.bottom+10", "l_iznosd.left=form.left+" + w_x_koord0,
				"w_iznosd.top=l_iznosd.top", "w_iznosd.left=form.left+" + w_x_koord,

				// SIFRA VLASNIKA
				"l_vlasnik.top=l_iznosd.bottom+10", "l_vlasnik.left=form.left+" + w_x_koord0,
				"w_vlasnik.top=l_vlasnik.top", "w_vlasnik.left=form.left+" + w_x_koord, "Cvlasnik.top=l_vlasnik.top",
				"Cvlasnik.left=form.left+" + w_x_koord1,

				// KONTO TROSKA
				"l_konto.top=l_vlasnik.bottom+14", "l_konto.left=form.left+" + w_x_koord0,
				"w_konto.top=l_konto.top", "w_konto.left=form.left+" + w_x_koord, "Ckontpl.top=l_konto.top",
				"Ckontpl.left=form.left+" + w_x_koord1,

				"por.bottom=form.bottom-50", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-50", "wexit.bottom=wok.bottom", "wexit.top=wok.top",
				"wexit.left=wok.right+4",

				"whelp.bottom=wexit.bottom", "whelp.top=wexit.top", "whelp.left=wexit.right+4",

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 330));
		// Add components
		textControlsPane.add("l_sifrai", l_sifrai);
		textControlsPane.add("w_sifrai", w_sifrai);

		textControlsPane.add("l_nazivi", l_nazivi);
		textControlsPane.add("w_nazivi", w_nazivi);

		textControlsPane.add("l_sifpla", l_sifpla);
		textControlsPane.add("w_sifpla", w_sifpla);
		textControlsPane.add("Csifpla", Csifpla);

		textControlsPane.add("l_datpiv", l_datpiv);
		textControlsPane.add("w_datpiv", w_datpiv);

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

		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckontpl", Ckontpl);

		textControlsPane.add("por", por);

		textControlsPane.add("wok", wok);
		textControlsPane.add("wexit", wexit);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		// .................................................

		// konto se prikazuje samo za USLUGA i ODVODNJA
		if (in_out.compareTo("USLUGA") == 0 || in_out.compareTo("ODVODNJA") == 0) {
		} else {
			l_konto.setVisible(false);
			w_konto.setVisible(false);
			Ckontpl.setVisible(false);
		}

		// p_sifrai must be numeric, because an empty or non-numeric value throws here. A code
		// above zero is placed in the field and loaded, which locks the field if the row exists.
		if (Integer.parseInt(p_sifrai) > 0) {
			w_sifrai.setValue(new Integer(Integer.parseInt(p_sifrai)));
			w_nazivi.requestFocus();
			citaj_investiciju();
		}

	}

	/**
	 * Required by the ActionListener interface; each button has its own listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// BRISANJE PODATAKA IZ FIELDOVA.........................................
	private boolean clear_data() {
		w_sifrai.setValue(new Integer(0));
		w_nazivi.setValue(new String(""));
		w_sifpla.setValue(new Integer(0));
		w_datpiv.setValue(new Date());
		w_iznosk.setValue(new Double(0));
		w_sifval.setValue(new Integer(w_sifraval));
		w_iznosd.setValue(new Double(0));
		w_vlasnik.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_sifrai.setEnabled(true);
		w_sifrai.setEditable(true);

		w_sifrai.requestFocus();

		return (true);
	}

	// CITANJE PODATAKA IZ INVESTICIJA I UNOS U FIELDOVE .............................
	private boolean citaj_investiciju() {

		try {
			if (ctrl_sifinv() == false) {
				return (false);
			}
			if (w_sifrai.isEditable() == false) {
				return (true);
			}
			// Reads one investment by company and code. Only the first row is used.
			String sql = "select " + " oj     ," + "         sifrai ," + "         nazivi ," + "         sifpla ,"
					+ "         status ," + "         datpiv ," + "         iznosk ," + "         iznosd ,"
					+ "         vlainv ," + "         sifval ," + "         konto " + "      from  i_tinvest"
					+ " where  poduzece = ?" + "   and  sifrai   = ?"
					+ " order by sifrai";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText()));
			ResultSet rs = stmt_read.executeQuery();
			// The stored start date is read as text in yyyy-MM-dd form and parsed back into the
			// date field.
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			if (rs.next()) {
				w_nazivi.setValue(Fun.myGetString(rs, "nazivi"));
				w_sifpla.setValue(new Integer(Fun.myGetInt(rs, "sifpla")));
				try {
					w_datpiv.setValue(datpom.parse(rs.getString("datpiv")));
				} catch (Exception sqlf) {
					// If the stored date cannot be parsed, the error is printed. The field that
					// is actually shown keeps its previous value.
					System.out.println(sqlf);
				}
				w_iznosk.setValue(new Double(Fun.myGetDouble(rs, "iznosk")));
				w_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
				w_vlasnik.setValue(new Integer(Fun.myGetInt(rs, "vlainv")));
				w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));

				w_sifrai.setEnabled(false);
				w_sifrai.setEditable(false);
				w_nazivi.requestFocus();
				// Stored accounts are 8 characters, because ins_inv pads them. With the
				// 6-character mask, only the first 6 are shown, for example "12345600" becomes
				// "123456". A stored value shorter than 6 characters throws here, and the error is
				// printed by the outer handler.
				if (w_konto8 == 0)
					w_konto.setValue(Fun.myGetString(rs, "konto").substring(0, 6));
				else
					w_konto.setValue(Fun.myGetString(rs, "konto"));

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (true);
	}

	/**
	 * Rejects an empty or zero code and any text longer than 8 characters. Each rejection moves
	 * focus back to the code field and shows the message in red.
	 */
	private boolean ctrl_sifinv() {
		if (w_sifrai.getText().trim().length() == 0 || Integer.parseInt(w_sifrai.getText()) == 0) {
			w_sifrai.requestFocus();
			werrmsg = "Unos šifre investicije obavezan";
			poruka.setForeground(Color.RED);
			poruka.setText(werrmsg);
			return (false);
		}
		if (w_sifrai.getText().trim().length() > 8) {
			w_sifrai.requestFocus();
			werrmsg = Fun.Convert("[ifra investicije smije imati najvi{e 8 znamenki");
			poruka.setForeground(Color.RED);
			poruka.setText(werrmsg);
			return (false);
		}
		return (true);
	}

	/**
	 * Accepts the plan only if i_tvrplan has a row with this company and plan code. A missing row
	 * and a query error both return false, each with its own message.
	 */
	private boolean ctrl_sifplan() {

		try {
			String sql = "select  nazplan from i_tvrplan" + " where  poduzece = ?"
					+ " and    sifplan   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifpla.getText()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				rs.close();
				stmt_read.close();
				return (true);
			} else {
				w_sifpla.requestFocus();
				poruka.setForeground(Color.RED);
				poruka.setText("Vrsta plana ne postoji !!");
				rs.close();
				stmt_read.close();
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.RED);
			poruka.setText("Greška kod kontrole vrste plana !!");
		}
		return (false);
	}

	/**
	 * The owner is compared with the code as trimmed text. For example, code 1205 with owner 1205
	 * passes without a query, owner 0 fails, and owner 300 passes only if investment 300 exists in
	 * the same company. An exception returns false without setting a message.
	 */
	private boolean ctrl_vlainv() {
		try {
			if (w_sifrai.getText().trim().compareTo(w_vlasnik.getText().trim()) == 0) {
				return (true);
			}

			if (Integer.parseInt(w_vlasnik.getText().trim()) == 0) {
				w_vlasnik.requestFocus();
				werrmsg = Fun.Convert("Vlasnik ne može biti 0 !");
				poruka.setForeground(Color.RED);
				poruka.setText(werrmsg);
				return (false);
			}

			String sql = "select  sifrai , nazivi   from i_tinvest where  poduzece = ?"
					+ " and    sifrai   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_vlasnik.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				rs.close();
				stmt_read.close();
				return (true);
			} else {
				poruka.setForeground(Color.RED);
				poruka.setText("Vlasnik investicije ne postoji !!");
				w_vlasnik.requestFocus();
				rs.close();
				stmt_read.close();
				return (false);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (false);
	}

	/**
	 * Returns true only when the insert or update ran. The work happens with auto-commit off. On
	 * an exception it is rolled back, and otherwise it is committed when auto-commit is switched
	 * back on at the end, as JDBC defines for an open transaction.
	 */
	private boolean ins_inv() {
		boolean sveok = false;
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";

		try {
			con.setAutoCommit(false);

			PreparedStatement stmt = con.prepareStatement(
					"insert into i_tinvest ( poduzece , oj     ,  sifrai ,  nazivi ,  sifpla ,  status ,  datpiv ,  iznosk ,  iznosd ,  vlainv ,  sifval ,  konto  ,  brplan   )"
							+ "values( ?,?,?,?,?, ?,?,?,?,?, ?,?,?  )");

			// This existence check, and not the form's locked or unlocked state, decides between
			// insert and update.
			String sql = "select sifrai from i_tinvest where  poduzece = ?" + " and "
					+ " sifrai = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
//Insert						
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(p_trgovina));
				stmt.setInt(3, Integer.parseInt(w_sifrai.getText()));
				stmt.setString(4, w_nazivi.getText());
				stmt.setInt(5, Integer.parseInt(w_sifpla.getText()));
				stmt.setInt(6, 0);
				try {
					ddd = w_datpiv.getText();

					// Text in dd/MM/yyyy form is split into day (characters 0–1), month (3–4) and
					// year (from 6), then rejoined as yyyy-MM-dd for java.sql.Date.valueOf. If it
					// fails, the error is printed and parameter 7 is left unbound.
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);

					novi_datum = dyear + "-" + dmonth + "-" + dday;
					stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				stmt.setDouble(8, MyDouble.parseDouble(w_iznosk.getText()));
				stmt.setDouble(9, MyDouble.parseDouble(w_iznosd.getText()));
				stmt.setInt(10, Integer.parseInt(w_vlasnik.getText()));
				stmt.setInt(11, Integer.parseInt(w_sifval.getText()));
				// Zeros are added on the right and the result is cut to 8 characters: "123456"
				// becomes "12345600", and anything longer than 8 is cut.
				stmt.setString(12,
						(w_konto.getText().trim() + "00000000").substring(0, 8));// Konto
				stmt.setInt(13, 0); // Broj plana

				// The success message is set before executeUpdate. If the update throws, the catch
				// block replaces it with the rollback message.
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");

				stmt.executeUpdate();
				sveok = true;
			} else {
//Update
				PreparedStatement stmt1 = con.prepareStatement(// Update
						"update i_tinvest set " + " sifrai  = ? ," + " nazivi  = ? ," + " sifpla  = ? ,"
								+ " status  = 0 ," +
								" datpiv  = ? ," + " iznosk  = ? ," + " iznosd  = ? ," + " vlainv  = ? ,"
								+ " sifval  = ? ," + " konto   = ? ," + // Konto
								" brplan  = 0    " + " where sifrai  = ?" + "  and poduzece = ?");
				stmt1.setInt(1, Integer.parseInt(w_sifrai.getText()));
				stmt1.setString(2, w_nazivi.getText());
				stmt1.setInt(3, Integer.parseInt(w_sifpla.getText()));
				try {
					ddd = w_datpiv.getText();

					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);

					novi_datum = dyear + "-" + dmonth + "-" + dday;

					stmt1.setDate(4, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
				}
				stmt1.setDouble(5, MyDouble.parseDouble(w_iznosk.getText()));
				stmt1.setDouble(6, MyDouble.parseDouble(w_iznosd.getText()));
				stmt1.setInt(7, Integer.parseInt(w_vlasnik.getText()));
				stmt1.setInt(8, Integer.parseInt(w_sifval.getText()));
				stmt1.setString(9,
						(w_konto.getText().trim() + "00000000").substring(0, 8));// Konto
				stmt1.setInt(10, Integer.parseInt(w_sifrai.getText()));
				stmt1.setInt(11, Integer.parseInt(p_poduzece));
				Fun.MyDebug("menjam = " + stmt.toString());

				stmt1.executeUpdate();

				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni");
				sveok = true;
				stmt1.close();
			}

			// Runs only on the success path. After an exception the statements are left to the
			// driver.
			rs.close();
			stmt.close();
			stmt_read.close();

		} catch (Exception sqle) {
			// A failed rollback is ignored so that the error message below is still shown.
			try {
				con.rollback();
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText("Greška kod dodavanja - rollback !");
			System.out.println(sqle.getMessage());
		}
		// postavi auto-commit mod
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return (sveok);
	}

	/**
	 * This is not a JVM entry point, because of the extra parent parameter; the parent calls it
	 * with its own arguments and itself. It repeats the parameter and settings setup, then builds
	 * the frame, adds the listener that closes the connection, and packs, centres and shows the
	 * frame.
	 */
	public static void main(String args[], Iu01p01 prnt) throws ParseException {

		// Capture Arguments
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifrai = args[7].trim();// save p_sifrai

		// Ensure the app has the same look and feel on all pltforms.

		JFrame.setDefaultLookAndFeelDecorated(true);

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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Open the database connection:
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Create and set up the window.
		JFrame frame = new Iu01p01_1(args, prnt);
		// Closes the shared connection when the window closes or when the Exit button calls this
		// listener by hand.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// kada se napuni packuje
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
 

	}

	// CITANJE TCHK ZA DOHVAT DUZINE KONTA
	private boolean read_chk() {
		try {
			/* Make a SELECT statment to read from the table. */
			String sql = "select * from tchk where  poduzece     = ?" + " and program  = 'Gk01p01' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (true);
	}

}
