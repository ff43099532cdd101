/*
 * A Swing form for entering one currency record and inserting it into the table tvalute over JDBC.
 * main copies seven command-line arguments into the static p_ fields and reads folder and database
 * settings from IniXml.opcije. It then opens the shared static Connection con, builds this frame
 * and closes con when the window closes. The constructor shows p_poduzece as a read-only company
 * code, so main must set it before constructing the frame. On OK, the ctrl_Unos_Ob overloads check
 * the fields in screen order and stop at the first failure, reporting in the poruka label.
 * ins_data then refuses a duplicate (poduzece, sifval) pair or inserts the row, clears the form
 * and lets the handler call Vp01p01.pomrefresh.
 */
package hr.obradex.mpvp.vp01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

// ================================================================================
//                           I n i c i j a l i z a c i j a
// ================================================================================

//=========================================
// Definicija varijabli
//=========================================

public class Vp01p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format built in the constructor with grouping turned off, so 1234 would format as
	 * "1234" with no thousands separator.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
	 * e.g. "<helpDirectory>/Vp01p01_1.pdf".
	 */
	public static String w_prghelp = "Vp01p01_1"; // Naziv pdf programa za
													// Help

	public static String helpDirectory = "";
	/**
	 * Filled in main from IniXml.opcije, passing "N/A" as the default argument of each lookup.
	 */
	public static String databaseDirectory = "";
	/**
	 * The help listener declares a local variable with this same name, so that listener never
	 * writes this static field.
	 */
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * JDBC settings read in main and passed to Class.forName and DriverManager.getConnection.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Shared connection opened in main, used by ins_data for both the duplicate check and the
	 * insert, and closed in windowClosing.
	 */
	public static Connection con;

	/**
	 * Launch parameters that main overwrites from args[0] to args[6] in this order; p_poduzece
	 * must hold an integer, because the constructor and ins_data both parse it with
	 * Integer.parseInt.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Status line for validation and insert results: red text for errors, darker green for
	 * success; the single space keeps its height when there is no message.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	// Formatted text fields

	public JFormattedTextField w_poduzece; // Sifra poduzeca
	/**
	 * Numeric fields use the DecimalFormat sifra, text fields use MaskFormatters; see the
	 * constructor for which is which.
	 */
	public JFormattedTextField w_sifval; // Sifra valute
	public JFormattedTextField w_kratval; // Kratki naziv valute
	public JFormattedTextField w_nazval; // Naziv valute
	public JFormattedTextField w_drzava; // Drzava
	public JFormattedTextField w_jedinica; // Nominalna jedinica
	public JFormattedTextField w_pozdrav; // Pozdrav

	// Labele (lijevi stupac)

	public JLabel l_poduzece = null;
	public JLabel l_sifval = null;
	public JLabel l_kratval = null;
	public JLabel l_nazval = null;
	public JLabel l_drzava = null;
	public JLabel l_jedinica = null;
	public JLabel l_pozdrav = null;

	public Vp01p01_1() throws ParseException {
		// ===========================================================================================================
		// Izgled prozora
		// ===========================================================================================================
		super.setTitle("Unos valuta");
		// --------------------------------------------
		// Definicija formata za numericka polja
		// --------------------------------------------
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// With grouping off, codes such as 1000 are not shown or parsed with a separator.
		cijeli_brojevi.setGroupingUsed(false);

		// ---------------------------------------
		// Formatter za tekstualna polja
		// ---------------------------------------
		MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
		// In a MaskFormatter each '*' accepts any character, so the mask length is the maximum
		// text length; unfilled positions show the placeholder (a space by default), which is why
		// field text is trimmed before it is checked or stored.
		MaskFormatter mf_naziv100 = new MaskFormatter("****************************************************************************************************");
		// Three positions for the short currency name.
		MaskFormatter al03 = new MaskFormatter("***");

		// Whole numbers without grouping, e.g. 25 shows as "25"; shared by the company,
		// currency-code and nominal-unit fields.
		DecimalFormat sifra = new DecimalFormat("###0");

		// ----------------------------------------
		// Definicija ostalih formatiranih polja
		// ----------------------------------------
		w_poduzece = new JFormattedTextField(sifra);
		// These numeric fields are later parsed from their text with Integer.parseInt in
		// ctrl_Unos_Ob and ins_data.
		w_sifval = new JFormattedTextField(sifra);
		w_kratval = new JFormattedTextField(al03);
		w_nazval = new JFormattedTextField(mf_naziv100);
		w_drzava = new JFormattedTextField(mf_naziv100);
		w_jedinica = new JFormattedTextField(sifra);
		w_pozdrav = new JFormattedTextField(mf_naziv);

		// --------------------------------------------
		// Inicijalizacija polja
		// --------------------------------------------
		w_poduzece.setValue(new Integer(0));
		// Starting values: Integer 0 for numeric fields and "" for masked ones; clear_data resets
		// to the same values.
		w_sifval.setValue(new Integer(0));
		w_kratval.setValue(new String(""));
		w_nazval.setValue(new String(""));
		w_drzava.setValue(new String(""));
		w_jedinica.setValue(new Integer(0));
		w_pozdrav.setValue(new String(""));

		// Labele (lijevi stupac)
		l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
		// The label texts also appear inside validation messages, because ctrl_Unos_Ob reads
		// ime_polja.getText().
		l_sifval = new JLabel(Fun.Convert("\u0160ifra valute"));
		l_kratval = new JLabel(Fun.Convert("Kratki naziv"));
		l_nazval = new JLabel(Fun.Convert("Naziv valute "));
		l_drzava = new JLabel(Fun.Convert("Dr\u017eava"));
		l_jedinica = new JLabel(Fun.Convert("Jedinica"));
		l_pozdrav = new JLabel(Fun.Convert("Pozdrav"));

		// --------------------------------------------------------------------------------------------------------------------------
		// Povezivanje labela i unosnih polja. Pomocu mnemonic metode JLabel
		// automatski pozicionira na polje
		l_poduzece.setLabelFor(w_poduzece);
		// setLabelFor ties each label to its field, so a label mnemonic would move focus to that
		// field.
		l_sifval.setLabelFor(w_sifval);
		l_kratval.setLabelFor(w_kratval);
		l_nazval.setLabelFor(w_nazval);
		l_drzava.setLabelFor(w_drzava);
		l_jedinica.setLabelFor(w_jedinica);
		l_pozdrav.setLabelFor(w_pozdrav);
		// --------------------------------------------------------------------------------------------------------------------------
		// Postavljanje tooltipova
		// --------------------------------------------------------------------------------------------------------------------------
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a"));
		w_sifval.setToolTipText(Fun.Convert("[ifra valute"));
		w_kratval.setToolTipText(Fun.Convert("Kratki naziv valute"));
		w_nazval.setToolTipText(Fun.Convert("Naziv valute"));
		w_drzava.setToolTipText(Fun.Convert("Dr\u017eava valute"));
		w_jedinica.setToolTipText(Fun.Convert("Nominalna jedinica"));
		w_pozdrav.setToolTipText(Fun.Convert("Standardni pozdrav"));
		// --------------------------------------------------------------------------------------------------------------------------
		// Postavljanje sifre poduzeca (nije editabilno)
		// --------------------------------------------------------------------------------------------------------------------------
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setEditable(false);

		// --------------------------------------------------------------------------------------------------------------------------
		// Duljina input polja
		// --------------------------------------------------------------------------------------------------------------------------
		w_poduzece.setColumns(3);
		// setColumns only sets the preferred width used by pack; the accepted length comes from
		// the masks and formats.
		w_sifval.setColumns(3);
		w_kratval.setColumns(3);
		w_nazval.setColumns(30);
		w_drzava.setColumns(30);
		w_jedinica.setColumns(3);
		w_pozdrav.setColumns(30);

		// ------------------------------------------------------------------------------------------------------------------------------------
		// Postavljanje fokusa na prvo aktivno polje (desni stupac) unosa
		// ------------------------------------------------------------------------------------------------------------------------------------
		w_sifval.requestFocus();

		// --------------------------------------------------------------------------------------------------------------------------
		// Inicijalizacija labele kojoj se mijenjaju text,boja i boja teksta
		// ovisno o validaciji.
		// --------------------------------------------------------------------------------------------------------------------------
		poruka = new JLabel(" ");
		// Starts as a single space so the status row keeps its height before any message appears.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Kreiranje glavnog panela i grid bag
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One GridBagConstraints object is reused for every component; setConstraints stores a
		// copy, so changing c afterwards does not move components already added.
		textControlsPane.setLayout(gridbag);
		// --------------------------------------------------------------------------------------------------------------------------
		// Lijevi stupac panela - postavljanje labela i ostalih statickih
		// elemenata
		// --------------------------------------------------------------------------------------------------------------------------
		c.anchor = GridBagConstraints.WEST;
		// Labels keep their natural size and take no spare space when the window grows.
		c.fill = GridBagConstraints.NONE; // bez dopunjavanja
		c.weightx = 0.0; // bez raspodjele dodatne sirine
		c.weighty = 0.0; // bez raspodjele dodatne visine
		// ------------------------------------------------------
		// Lijevi stupac - podatkovne labele
		// ------------------------------------------------------
		c.gridx = 0;
		// Column 0 holds labels in rows 0 to 6, matching the fields placed at the same rows in
		// column 1.
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifval, c);
		textControlsPane.add(l_sifval);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kratval, c);
		textControlsPane.add(l_kratval);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazval, c);
		textControlsPane.add(l_nazval);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_drzava, c);
		textControlsPane.add(l_drzava);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_jedinica, c);
		textControlsPane.add(l_jedinica);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pozdrav, c);
		textControlsPane.add(l_pozdrav);

		// --------------------------------------------------------------------------------------------------------------------------
		// Desni stupac panela - podatkovna polja i ostale labele
		// --------------------------------------------------------------------------------------------------------------------------
		// ------------------------------------------
		// Desni stupac - podatkovna polja
		// ------------------------------------------
		c.anchor = GridBagConstraints.WEST;

		// Each field sits in column 1 on the same row as its label; anchor WEST left-aligns fields
		// of different widths.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifval, c);
		textControlsPane.add(w_sifval);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kratval, c);
		textControlsPane.add(w_kratval);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazval, c);
		textControlsPane.add(w_nazval);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_drzava, c);
		textControlsPane.add(w_drzava);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_jedinica, c);
		textControlsPane.add(w_jedinica);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pozdrav, c);
		textControlsPane.add(w_pozdrav);

		// ---------------------------------------
		// Polje za ispis poruke
		// ---------------------------------------
		// Finalni parametri za poruku
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// Titled border with an empty title plus 5-pixel padding around the form grid.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// --------------------------------------------------------------------------------------------------------------------------
		// Definiranje i popunjavanje donjeg panela sa tipkama
		// --------------------------------------------------------------------------------------------------------------------------
		// Inicijalizacija box layouta
		JPanel leftPane = new JPanel();
		// Vertical box that wraps the form panel; contentPane later stacks it above the button
		// row.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		// Dodavanje panela u lijevi panel
		leftPane.add(textControlsPane);

		// Inicijalizacija panela za tipke, tipke i postavljanje layouta OK,
		// Cancel
		JPanel buttonPane = new JPanel();
		// Alt+O, Alt+C and Alt+H trigger OK, Clear and Help through the mnemonics set below.
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Mnemonics na OK, Cancel i Help
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// -------------------------------------------------------------------------------
		// Actionlistener za tipke
		// -------------------------------------------------------------------------------
		// Klik na tipku OK
		wok.addActionListener(new ActionListener() {
			// Clears the old message, then validates in screen order: currency code 1 to 999, then
			// short name, name and country as required, then nominal unit 1 to 9999. Each failing
			// check has already set the message and focus, so the handler just returns. The
			// greeting is not checked and may be stored as an empty string. Vp01p01.pomrefresh
			// runs only when ins_data reports a successful insert; otherwise ins_data's own
			// message stays visible.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// ----------------------------
				// Kontrola šifra valute
				// ----------------------------
				if (!ctrl_Unos_Ob(w_sifval, l_sifval, 3))
					return;

				// ----------------------------
				// Kontrola kratki naziv valute
				// ----------------------------
				if (!ctrl_Unos_Ob(w_kratval, l_kratval))
					return;

				// ----------------------------
				// Kontrola naziv valute
				// ----------------------------
				if (!ctrl_Unos_Ob(w_nazval, l_nazval))
					return;

				// ----------------------------
				// Kontrola drzave valute
				// ----------------------------
				if (!ctrl_Unos_Ob(w_drzava, l_drzava))
					return;

				// ----------------------------
				// Kontrola nominalna jedinica
				// ----------------------------
				if (!ctrl_Unos_Ob(w_jedinica, l_jedinica, 4))
					return;

				// ---------------------------------------------
				// Ukoliko je unos validiran - dodavanje zapisa
				// ---------------------------------------------
				if (ins_data())
					Vp01p01.pomrefresh();
			}
		});

		// Clear resets the editable fields through clear_data; the company code and the current
		// message are left unchanged.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the PDF path from the help folder read from IniXml and passes it to
				// Fun.run as a one-element command; any exception is only printed.
				String sNameOfPdf = helpDirectory + "/" + w_prghelp + ".pdf";

				String[] command = { sNameOfPdf };
				try {
					Fun.run(command);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		// -------------------------------------------------------------------------------
		// Akcijske (funkcionalne) tipke na dnu ekrana
		// -------------------------------------------------------------------------------
		buttonPane.add(wok);
		// Buttons appear left to right in the order they are added.
		buttonPane.add(wcancel);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		// --------------------------------------------------------------------------------------------------------------------------
		// Definiranje glavnog panela
		// --------------------------------------------------------------------------------------------------------------------------
		JPanel contentPane = new JPanel();
		// The form block goes on top and the button row underneath.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		// Glavni panel
		setContentPane(contentPane);

	}

	// =====================================================================
	// Akcija na OK button - preko glavne klase
	// =====================================================================
	public void actionPerformed(ActionEvent e) {

	}

	// ================================================================================
	// C L E A R _ D A T A()
	// ================================================================================
	private boolean clear_data() {
		// inicijalizacija polja i pozicioniranje
		w_sifval.setValue(new Integer(0));
		w_kratval.setValue(new String(""));
		w_nazval.setValue(new String(""));
		w_drzava.setValue(new String(""));
		w_jedinica.setValue(new Integer(0));
		w_pozdrav.setValue(new String(""));
		// unos fokusa u prvo polje
		w_sifval.requestFocus();
		return true;
	} // clear_data()

	// ================================================================================
	// CTRL_UNOS_OB(JFormattedTextField polje, JLabel ime_polja) -
	// provjera obavezna polja
	// ================================================================================
	private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel ime_polja) {
		// Trimming makes a masked field padded only with placeholder spaces count as empty; on
		// failure the message names the field by its label, e.g. "Unos obavezan → Naziv valute",
		// and focus moves to the field.
		if (polje.getText().trim().compareTo("") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText("Unos obavezan " + "\u2192" + " " + ime_polja.getText());
			polje.requestFocus();
			return false;
		} // if
		return true;
	} // private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel
		// ime_polja)

	// ================================================================================
	// CTRL_UNOS_OB(JFormattedTextField polje, JLabel ime_polja, int maxdigit)
	// ================================================================================
	private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel ime_polja, int maxdigit) {
		// ---------------------------------------------------------------------------------------------------------------------------
		// Provjera obaveznosti unosa
		// ---------------------------------------------------------------------------------------------------------------------------
		if (polje.getText().trim().compareTo("") == 0) {
			// Same required-field check as the two-argument overload, done before any parsing so
			// that Integer.parseInt never sees an empty string.
			poruka.setForeground(Color.red);
			poruka.setText("Unos obavezan " + "\u2192" + " " + ime_polja.getText());
			polje.requestFocus();
			return false;
		} // if

		// Parses the displayed text rather than getValue(), so the digits currently in the field
		// are what get checked.
		int vrijednost = Integer.parseInt(polje.getText().trim());
		// ---------------------------------------------------------------------------------------------------------------------------
		// Provjera ispravnosti unosa
		// ---------------------------------------------------------------------------------------------------------------------------
		if ((vrijednost == 0) || (vrijednost >= Math.pow(10, maxdigit))) {
			// Rejects 0 and anything with more than maxdigit digits; for maxdigit 3, 1000 >= 10^3
			// = 1000.0 fails while 999 passes. The switch only chooses the message text, which
			// gives the interval 1 to 10^maxdigit − 1.
			switch (maxdigit) {
			case 1:
				poruka.setForeground(Color.red);
				poruka.setText(ime_polja.getText() + " " + "\u2192" + " " + "Dozvoljeni interval brojeva" + " " + "\u2192" + " " + "1 - 9");
				polje.requestFocus();
				return false;
			case 2:
				poruka.setForeground(Color.red);
				poruka.setText(ime_polja.getText() + " " + "\u2192" + " " + "Dozvoljeni interval brojeva" + " " + "\u2192" + " " + "1 - 99");
				polje.requestFocus();
				return false;
			case 3:
				poruka.setForeground(Color.red);
				poruka.setText(ime_polja.getText() + " " + "\u2192" + " " + "Dozvoljeni interval brojeva" + " " + "\u2192" + " " + "1 - 999");
				polje.requestFocus();
				return false;
			case 4:
				poruka.setForeground(Color.red);
				poruka.setText(ime_polja.getText() + " " + "\u2192" + " " + "Dozvoljeni interval brojeva" + " " + "\u2192" + " " + "1 - 9999");
				polje.requestFocus();
				return false;
			} // switch
		} // if ((vrijednost==0)||(vrijednost>=Math.pow(10,maxdigit))){
		// The value is non-zero and below 10^maxdigit.
		return true;
	} // private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel
		// ime_polja, int maxdigit)

	// ================================================================================
	// I N S _ D A T A
	// ================================================================================
	private boolean ins_data() {
		// The insert is prepared first, but it runs only after the lookup by (poduzece, sifval)
		// finds no row. Any exception, whether from SQL or from Integer.parseInt, lands in the
		// single catch below, which shows its message and returns false.
		try {
			PreparedStatement stmt;
			// Insert statement
			stmt = con.prepareStatement("insert into tvalute values (?,?,?,?,?,?,?)");

			// The extra spaces inside the SQL text do not change the query; the parameters are
			// company and currency code.
			String sql = "select *          from tvalute   where poduzece = ? and " + "       sifval   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			// The currency code was already checked to be non-empty and in range by the OK handler
			// before this call.
			stmt_read.setInt(2, Integer.parseInt(w_sifval.getText()));

			ResultSet rs = stmt_read.executeQuery();
			// Ukoliko vec postoji zapis - ne dodaje se novi
			if (rs.next() != false) {
				// A row already exists for this company and currency code, so nothing is inserted
				// and the OK handler skips the refresh.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta ve} postoji !"));
				stmt_read.close();
				rs.close();
				return false;
			}
			// set values
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			// The insert has no column list, so parameters 1 to 7 must follow the table's column
			// order: company, code, short name, name, country, unit, greeting.
			stmt.setInt(2, Integer.parseInt(w_sifval.getText()));
			stmt.setString(3, w_kratval.getText().trim());
			stmt.setString(4, w_nazval.getText().trim());
			stmt.setString(5, w_drzava.getText().trim());
			stmt.setInt(6, Integer.parseInt(w_jedinica.getText()));
			// The greeting was not validated, so an all-blank field is stored as "".
			stmt.setString(7, w_pozdrav.getText().trim());

			// execute statement
			stmt.executeUpdate();

			// The success message is set before clear_data, which leaves poruka alone, so it
			// remains on screen with the emptied form.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			rs.close();
			clear_data();
			return true;
		}

		catch (Exception sqle) {
			// The failure is printed to the console and also shown in poruka after the arrow.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu dodani " + "\u2192" + " " + sqle.getMessage());
			return false;
		}

	}

	/**
	 * Expects at least seven arguments: company, level, warehouse, shop, year, status and
	 * operator, in that order; args[6] is read, so fewer arguments throw
	 * ArrayIndexOutOfBoundsException before any window appears.
	 */
	public void main(String[] args) throws ParseException {
		// ---------------------------------------------------------------------------
		// Argumenti programa
		// ---------------------------------------------------------------------------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// --------------------------------------------------------------------------------------------------------------------------------------------
		// Definicija dekoracija prozora (look and feel)
		// --------------------------------------------------------------------------------------------------------------------------------------------
		JFrame.setDefaultLookAndFeelDecorated(true);
		// --------------------------------------------------------------------------------------------------------------------------------------------
		// Dohvat parametara iz inicijalizacijske datoteke i postavljanje
		// globalnih varijabli
		// --------------------------------------------------------------------------------------------------------------------------------------------
		try {
			// Loads the settings that the opcije lookups below depend on; a failure is only
			// printed, and the lookups still run. The setDefaultLookAndFeelDecorated call above
			// affects only frames created after it, which is why it comes before new Vp01p01_1().
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each missing key falls back to "N/A", e.g. a help path of "N/A/Vp01p01_1.pdf".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// These values feed the driver loading and connection below.
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// --------------------------------------------------------------------------------------------------------------------------------------------
		// Konekcija na bazu podataka
		// --------------------------------------------------------------------------------------------------------------------------------------------
		try {
			// Define the database driver to use.
			String databaseDriverName = dbDriver;
			// Instantiate the driver and load it in the VM.
			Class.forName(databaseDriverName).newInstance();
			// Specify the database url, username and password.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} // try{
		catch (Exception sqle) {
			// A failed driver load or connection is only printed; the frame is still built, and
			// later database errors surface through ins_data's catch.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch (Exception sqle){

		// -------------------------------------------------------------------
		// Kreiranje prozora i zatvaranje konekcije pri zatvaranju
		// -------------------------------------------------------------------
		final JFrame frame = new Vp01p01_1();

		// Closes the shared connection when the user closes the window; errors are printed only.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			} // public void windowClosing(WindowEvent e){
		});

		// pack sizes the frame from the preferred sizes set by setColumns; it must run before
		// Fun.center so the final size is known when centering.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}

}
