/*
 * Builds a Swing search window that collects from–to ranges, a free-text condition and a payment
 * code, and turns them into a SQL condition fragment for the parent Mp41p02f window. The
 * constructor reads settings through IniXml, opens a JDBC connection from them, fills the fields
 * with default ranges and lays everything out with GridBagLayout. The OK listener is the only code
 * that produces output, and the text field's focus handler can also reach it. That listener
 * concatenates one " and ..." clause per criterion, stores the string in parent.sql_filter and
 * calls parent.pomrefresh(). It then hides and disposes the window and closes the connection.
 * Closing with X only closes the connection and leaves the parent's filter unchanged. main is the
 * factory that creates and shows the window for a given parent.
 */
package hr.obradex.mpvp.mp41p02f;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but the OK and Help buttons are served by their own anonymous
 * listeners registered in the constructor.
 */
public class Mp41p02f_6 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp41p02f_6";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Opened in the constructor and closed either by the window-closing handler or after OK; if
	 * the connection attempt failed it stays null.
	 */
	public Connection con;

	/**
	 * Used only to form sNameOfPdf in the constructor.
	 */
	public String naziv_cjenika = "Porezne_stope";

	/**
	 * Self-reference so the anonymous listeners can hide and dispose this window.
	 */
	public Mp41p02f_6 frame;
	/**
	 * Receives the built filter in sql_filter and is asked to refresh through pomrefresh() when OK
	 * is pressed.
	 */
	public Mp41p02f parent;

	/**
	 * Filled from args[0]..args[6] in the constructor; p_poduzece is passed to every combo and
	 * p_godina sets the start date's year.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Red message line under the fields, reset to a single space when OK succeeds.
	 */
	protected JLabel poruka;
    public String werrmsg = "";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	/**
	 * Free-text condition matched case-insensitively against t1.komentar; blank means no text
	 * condition.
	 */
	public JFormattedTextField w_uvjet;
	/**
	 * Payment code for t1.obracpp; 0 means the condition is omitted.
	 */
	public JFormattedTextField w_obracpp;

	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public TvrplacFis_Combo Cobracpp;

	/**
	 * Chooses whether the number range filters t1.brojfak (checked, the default) or t1.brojizd
	 * (unchecked).
	 */
	public JCheckBox b_faktura;

	// Constructor
	public Mp41p02f_6(String[] args, Mp41p02f prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));

		// Definicija velicine prozora
		setSize(850, 300);
		
		// Centriranje prozora u cenru ekrana
		Fun.center(this);
		
		frame = this;
		parent = prnt;
		// args must hold at least seven elements, or this block throws
		// ArrayIndexOutOfBoundsException and main reports it in an error dialog.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Preuzimanje imena direktorija i imena baze
		try {
			// A failure here is only printed; the lookups below still run and fall back to their
			// "N/A" defaults for missing keys.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory",  "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory",  "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath",  "N/A");
		dbDriver = IniXml.opcije.get("dbDriver",  "N/A");
		dbUrl = IniXml.opcije.get("dbUrl",  "N/A");
		dbUser = IniXml.opcije.get("dbUser",  "N/A");
		dbPassword = IniXml.opcije.get("dbPassword",  "N/A");
		// No separator is inserted, so pdfDirectory must already end with one for the path to be
		// valid.
		sNameOfPdf = "" + pdfDirectory
				+ naziv_cjenika + ".pdf";
		  // Drives the SimpleDateFormat of both date fields, so the user types dates in this
		  // pattern.
		  dateFormat =IniXml.opcije.get("dateFormat",  "dd/MM/yyyy");

		// Otvaranje baze podataka
		try {

			// Definicija i kreiranje inicijalnog objekta koji omogucava pristup
			// bazi
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured JDBC driver class before DriverManager is
			// asked for a connection.
			Class.forName(databaseDriverName).newInstance();

			// Kreiranje Connection objekta.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Zatvaranje prozora X-om zatvara vezu na bazu
		addWindowListener(new WindowAdapter() {

			// Errors are swallowed, including the NullPointerException raised when the constructor
			// never obtained a connection.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Postavljanje dummy podataka u komponente na ekranu
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		// These patterns contain no grouping separator, so 99999999 displays as "99999999" and
		// broj() can parse the raw field text with Long.parseLong.
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' positions accept any character, so the text condition is limited to 30
		// characters.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_uvjet = new JFormattedTextField(f_naziv);
        Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		// Defaults cover the widest ranges the formats allow, for example partner 0 to 99999999,
		// so an untouched field does not narrow the result.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));
		// Pocetni datum je 1. sijecnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// The start date ends up as 1 January of p_godina, keeping today's time of day; for
		// p_godina "2020" it becomes 1 January 2020. A non-numeric p_godina throws
		// NumberFormatException out of the constructor.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date(); 
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		// Each combo gets its matching text field, a width of 15 and the p_poduzece value; layout
		// places it to the right of that field.
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, p_poduzece);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, p_poduzece);

		// CheckBox
		b_faktura = new JCheckBox();

		//
		// STRING LABELS
		//
		JLabel w_sifpartodLabel = new JLabel(
				Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(
				Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(
				Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(
				Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(
				Fun.Convert("Od računa "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(
				Fun.Convert("Od računa "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel = new JLabel(
				Fun.Convert("Tekst : "));

		JLabel bl_faktura = new JLabel(Fun.Convert("Faktura"));

		// Povezivanje labela i odgovarajucih inputa
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);

		bl_faktura.setLabelFor(b_faktura);

		// ToolTipovi
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet
				.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
		b_faktura
				.setToolTipText(Fun.Convert("Da li da traži po izdatnici ili fakturi ?"));

	    // Velicina polja
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		// Checked by default, so the number range applies to t1.brojfak unless the user clears it.
		b_faktura.setSelected(true);

	    // Vrsta placanja
		DecimalFormat f_sifra = new DecimalFormat("###0");
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
		w_obracpp.setToolTipText(Fun.Convert("[ifra vrste plaćanja"));
		w_obracpp.setColumns(6);
		// Built the same way as the range combos, but for the single payment-code field.
		Cobracpp = new TvrplacFis_Combo(w_obracpp, 15, p_poduzece);
		
		// The run of spaces gives the label its initial preferred width before any message is
		// shown.
		poruka = new JLabel(
			    "                                      ");

			  // Set centering for the window's labels.
			  poruka.setHorizontalAlignment(SwingConstants.CENTER);
			  poruka.setForeground(Color.red);
			  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Slozeno s Gridbag Layout-om
		// Kreiranje JPanela za labele komponenti
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One GridBagConstraints object is reused for every component, so insets and anchor
		// persist and gridx/gridy are reset before each add.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;

		// Rows: 1 dates, 2 partner codes, 3 sifprom codes, 4 numbers, 6 text, 7 payment code, 8
		// message. Columns 0 and 3 hold labels, 1 and 4 the fields, 2 and 5 the combos.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);
		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);
		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);
		

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		// Spanning two columns lets the wider text field extend over the combo column of the rows
		// above.
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);
		
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_obracpp, c);
		textControlsPane.add(l_obracpp);
		
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_obracpp, c);
		textControlsPane.add(w_obracpp);
		
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cobracpp, c);
		textControlsPane.add(Cobracpp);
		
/* Postavljanje labele za poruke   */
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		//
		// Kreiranje lijevog panela
		//
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//
		// Kreiranje donjeg panela
		//
		JPanel p = new JPanel();

		// Button OK
		JButton wok = new ok_button();
		// Alt+O and Alt+H trigger the two buttons from the keyboard.
		wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_O);

	    // Button HELP
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
	    whelp.setMnemonic(KeyEvent.VK_H);
		
		// Obrada Ok(wok) klika
		wok.addActionListener(new ActionListener() {
			// Each criterion is appended as its own " and ..." clause, so the result is a
			// continuation of a condition rather than a complete WHERE clause. Any field text that
			// broj() or Integer.parseInt cannot parse throws out of this listener, and the window
			// then stays open with no filter stored.
			public void actionPerformed(ActionEvent e) {
		          // Definicija SQL selekta ovisno o kriterijima
				String where = "";
				
				// Dodaje uvjete selekcije ovisno o unosima u pojedinim poljima
				// Uvjeti od-do (sifpart,sifprom,datum,brojfak/brojizd)
				where = where + " and t1.sifpart between "
						+ broj(w_sifpartod.getText()) + " and "
						+ broj(w_sifpartdo.getText());
				where = where + " and t1.sifprom between "
						+ broj(w_sifpromod.getText()) + " and "
						+ broj(w_sifpromdo.getText());

				// commitEdit pushes typed text into the value; if the text does not parse, the
				// exception is ignored and the last valid date is used.
				try { w_datumod.commitEdit(); } catch (ParseException pe) {}
				try { w_datumdo.commitEdit(); } catch (ParseException pe) {}
				where = where + " and t1.datizd between '" + new java.sql.Date(((Date) w_datumod.getValue()).getTime()) + "' ";
				where = where + " and '" + new java.sql.Date(((Date) w_datumdo.getValue()).getTime()) + "' ";
				// java.sql.Date prints as yyyy-mm-dd, so the date literals use that form whatever
				// dateFormat the fields display.
				if (b_faktura.isSelected()) {
					where = where + " and t1.brojfak between "
							+ broj(w_bropriod.getText()) + " and "
							+ broj(w_broprido.getText());
				} else {
					where = where + " and t1.brojizd between "
							+ broj(w_bropriod.getText()) + " and "
							+ broj(w_broprido.getText());
				};

				// The mask pads with spaces, so trimming is what lets an untouched field count as
				// empty.
				if (w_uvjet.getText().trim().compareTo("") == 0) {
					where = where + "";
				} else {
					// Apostrofi se udvostrucuju da tekst ostane unutar SQL literala
					where = where
							+ " and (    upper(t1.komentar)   like '%"
							+ w_uvjet.getText().trim().toUpperCase().replace("'", "''")
							+ "%')";
				}

				// Zero in the payment field means no payment condition; for example "3" adds " and
				// t1.obracpp = 3".
				if (Integer.parseInt(w_obracpp.getText().trim()) != 0) {
					where = where
					+ " and  t1.obracpp = "
					+ broj(w_obracpp.getText())+" "
					;
				}
				
					// The filter is stored before pomrefresh() is called, so the parent can read
					// it during the refresh.
					parent.sql_filter = where ;
				poruka.setText(" ");
				// refresh osnovnog ekrana
				parent.pomrefresh();

		        // Zatvaranje trenutnog i postavljanje osnovnog prozora aktivnim
				frame.setVisible(false);
				// Disposing the frame does not fire windowClosing, so the connection opened in the
				// constructor is closed here.
				frame.dispose();
				// A null connection fails here and the exception is swallowed, as in the
				// window-closing handler.
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Obrada Help(whelp) klika
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
		          // Dohvat imena pdf datoteke
				String[] ppp = { "" + helpDirectory + "/"
						+ w_prghelp + ".pdf" };
				// Fun.run receives a one-element array holding the PDF path; any failure is only
				// printed.
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Izlaz iz polja za tekst potvrdjuje unos
		w_uvjet.addFocusListener(new FocusAdapter() {
		  // Only a permanent focus change straight to OK triggers the click, and the isVisible
		  // check skips it once the window has already been hidden.
		  public void focusLost(FocusEvent e) {
			// Moving focus from the text field on to OK presses OK, so that applies the filter and
			// closes the dialog.
			if (!e.isTemporary() && frame.isVisible() && e.getOppositeComponent() == wok)
				wok.doClick();
		  }
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Postavljanje glavnog panela
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		// Dodavanje lijevog i donjeg panela na glavni Panel
		contentPane.add(leftPane);
		contentPane.add(p);

		// Dodavanje glavnog Panela na Content Pane
		setContentPane(contentPane);
	}

	/**
	 * Intentionally empty; frame-level action events have no handling here.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	// Brojcana vrijednost polja za uvjet selekcije
	private static String broj(String s) {
		// Trimming then Long.parseLong normalises the text, for example " 007" becomes "7". Empty
		// or non-digit text throws NumberFormatException.
		return String.valueOf(Long.parseLong(s.trim()));
	}
	


    /**
     * Not a JVM entry point because of the second parameter; a caller uses it to open the window
     * bound to prnt.
     */
    public static void main(String[] args, Mp41p02f prnt) {
        try {
            // Exceptions from construction, such as a short args array or a non-numeric year, are
            // printed and shown in an error dialog instead of being rethrown.
            Mp41p02f_6 tf = new Mp41p02f_6(args, prnt);
            tf.setVisible(true);
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(null,ep.getMessage());
        }
    }    

}
