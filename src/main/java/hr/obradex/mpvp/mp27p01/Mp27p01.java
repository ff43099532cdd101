/*
 * Builds a Swing parameter window for a receipt recapitulation report and passes the chosen ranges
 * and sort columns to one of two report programs. main creates one instance whose main_1 loads the
 * INI options, sets the static date format and opens the JDBC connection, then constructs a second
 * instance as the visible frame. The constructor takes seven positional context arguments, reads
 * INI options, creates formatted range fields with defaults and lays them out in a GridBagLayout.
 * The Ok button sends the context, the range texts, a sort-column string and the formula range to
 * Mp27p01_1.main. The print button sends the same without the formula range to Mp27p01_2.main.
 * Closing the frame closes the connection that main_1 opened.
 */
package hr.obradex.mpvp.mp27p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each instance keeps its own copy of the context arguments and INI values in public fields; only
 * dateFormat is static and so shared by all instances.
 */
public class Mp27p01 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp27p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Assigned only in main_1; it stays null if loading the driver or connecting fails.
	 */
	public Connection con;
	/**
	 * Used as the base name of the PDF path built in the constructor and in main_1.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Read by the constructor when it creates the two date fields, so a change takes effect only
	 * for instances built afterwards.
	 */
	public static String dateFormat="dd/MM/yyyy";

	public JFrame frame;

	/**
	 * These context values start as "0" and are overwritten from args[0] to args[6] by the
	 * constructor and by main_1.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Rebuilt from empty on every Ok or print click, so earlier selections never carry over.
	 */
	public String w_filter = "";

	/**
	 * Status label that both report buttons reset after a successful run.
	 */
	protected JLabel poruka;

	public String werrmsg = "";

	// deklaracije --------------------------------------

	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_formulaod;
	public JFormattedTextField w_formulado;

	/* Combo Boxes */
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;

	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;

	/**
	 * Requires at least seven arguments, or indexing throws, and args[4] must parse as an integer
	 * for the start-date calculation.
	 */
	public Mp27p01(String[] args) {
		super.setTitle("Rekapitulacija primki po vrstama prometa");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// INI parametri

		try {
			// A failure here is only printed; construction goes on and reads IniXml.opcije anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Any key missing from the options comes back as the literal "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// No separator is inserted, so pdfDirectory must already end with one for the result to be
		// a path inside that directory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// The patterns have no grouping symbol, so a value such as 99999999 is shown as plain
		// digits with no thousands separators. The trailing 0 makes zero display as "0" rather
		// than empty.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		// create the various fields
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		b_brdost = new JCheckBox();
		b_datdost = new JCheckBox();
		b_bropri = new JCheckBox();
		b_datpri = new JCheckBox();
		b_sifpart = new JCheckBox();
		b_sifprom = new JCheckBox();

		// values
		w_sifpartod.setValue(new Integer(0)); // od {ifre partnera
		// Together with the zero lower bounds, these defaults select the whole range of codes and
		// receipt numbers unless the user narrows them.
		w_sifpartdo.setValue(new Integer(99999999)); // do {ifre partnera
		w_sifpromod.setValue(new Integer(0)); // od {ifre vr. prom
		w_sifpromdo.setValue(new Integer(9999)); // do {ifre vr. prom
		w_datumod.setValue(new Date()); // od datuma
		w_datumdo.setValue(new Date()); // do datuma
		w_bropriod.setValue(new Integer(0)); // od br. primke
		w_broprido.setValue(new Integer(999999)); // do br. primke
		w_datumdo.setValue(new Date());
		// pocetni datum je 1. sijecnja godine p_godina
		GregorianCalendar dod = new GregorianCalendar(); // datum iz danasnjeg
															// dana
		dod.setTime((Date) w_datumdo.getValue());
		// Keeps today's time of day but moves the date to day 1 of month 0, which is January, of
		// the year in p_godina. If p_godina holds year Y, the start field shows January 1 of Y
		// while the end field keeps today.
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		// Integer.parseInt throws NumberFormatException for a non-numeric year, which aborts the
		// constructor.
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		// Turns the calendar back into a plain Date through its millisecond value so the formatted
		// field can display it.
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		// Each combo is built with the text field it belongs to and the company code from args[0].
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
		Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15, args[0]);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15, args[0]);

		// create all labels
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
		JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      "));
		JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     "));
		JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          "));
		JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     "));

		// link the labels to thr text fields
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		bl_brdost.setLabelFor(b_brdost);
		bl_datdost.setLabelFor(b_datdost);
		bl_bropri.setLabelFor(b_bropri);
		bl_datpri.setLabelFor(b_datpri);
		bl_sifpart.setLabelFor(b_sifpart);
		bl_sifprom.setLabelFor(b_sifprom);

		// create tool tips
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));

		// set some field parameters
		w_sifpartod.setColumns(5); // pocetna sifra partnera
		w_sifpartdo.setColumns(5); // krajnja sifra partnera
		w_sifpromod.setColumns(3); // pocetna vrsta prometa
		w_sifpromdo.setColumns(3); // krajnja vrsta prometa
		w_datumod.setColumns(6); // pocetni datum
		w_datumdo.setColumns(6); // krajnji datum
		w_bropriod.setColumns(5); // od kojeg broja primke
		w_broprido.setColumns(5); // do kojeg broja primke
		b_brdost.setSelected(false); // da li da sortira po broju dostavnice
		b_datdost.setSelected(false); // da li da sortira po datumu dostavnice
		// Only the receipt-number sort is on by default, so an unchanged form sends ",t1.bropri"
		// as the sort string.
		b_bropri.setSelected(true); // da li da sortira po broju primke
		b_datpri.setSelected(false); // da li da sortira po datumu primke
		b_sifpart.setSelected(false); // da li da sortira po partneru
		b_sifprom.setSelected(false); // da li da sortira po vrsti prometa

		// The formula range fields reuse the receipt-number format, so they also show plain
		// integers without grouping.
		w_formulaod = new JFormattedTextField(f_bropri);
		w_formulado = new JFormattedTextField(f_bropri);
		JLabel l_formulaod = new JLabel(Fun.Convert("Od formule "));
		JLabel l_formulado = new JLabel(Fun.Convert("do "));
		w_formulaod.setToolTipText(Fun.Convert("Od koje do koje formule da listamo"));
		w_formulado.setToolTipText(Fun.Convert("Od koje do koje formule da listamo"));
		w_formulaod.setColumns(5); // pocetna formula
		w_formulado.setColumns(5); // krajnja formula
		w_formulaod.setValue(new Integer(0)); // pocetno 0 formula
		// The default span is 0 to 99.
		w_formulado.setValue(new Integer(99)); // krajnja sve formule

		// add some nice messages
		poruka = new JLabel("                                      ");
		// The label starts as a run of spaces, which reserves its width before any text is set.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// put all the controlls together with a nice gridbag layout
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The left inset of 5 is never reset, so every component placed with c gets it.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// controlls
		c.anchor = GridBagConstraints.WEST;
		// One GridBagConstraints object is reused for all components. This works because
		// setConstraints stores a copy, so later changes to c do not move components that were
		// already placed.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// datum
		c.gridx = 0;
		// Range rows put the label in column 0, the lower bound in column 1, its combo in column
		// 2, "do" in column 3, the upper bound in column 4 and its combo in column 5. Rows without
		// combos leave column 2 empty.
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

		// partner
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

		// vrsta prometa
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

		// broj primke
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

		// u kojoj formuli
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_formulaod, c);
		textControlsPane.add(l_formulaod);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_formulaod, c);
		textControlsPane.add(w_formulaod);
		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_formulado, c);
		textControlsPane.add(l_formulado);
		c.gridx = 4;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_formulado, c);
		textControlsPane.add(w_formulado);

		// Da li da sortira po broju dostavnice
		c.gridx = 2;
		// Each sort row puts its label across columns 2 and 3, with gridwidth 2, and the check box
		// in column 4.
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_brdost, c);
		textControlsPane.add(bl_brdost);
		c.gridx = 4;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_brdost, c);
		textControlsPane.add(b_brdost);

		// Da li da sortira po datumu dostavnice
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_datdost, c);
		textControlsPane.add(bl_datdost);
		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datdost, c);
		textControlsPane.add(b_datdost);

		// Da li da sortira po br. primke
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_bropri, c);
		textControlsPane.add(bl_bropri);
		c.gridx = 4;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_bropri, c);
		textControlsPane.add(b_bropri);

		// Da li da sortira po datumu primke
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_datpri, c);
		textControlsPane.add(bl_datpri);
		c.gridx = 4;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datpri, c);
		textControlsPane.add(b_datpri);

		// Da li da sortira po partneru
		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_sifpart, c);
		textControlsPane.add(bl_sifpart);
		c.gridx = 4;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifpart, c);
		textControlsPane.add(b_sifpart);

		// Da li da sortira po vrsti prometa
		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_sifprom, c);
		textControlsPane.add(bl_sifprom);
		c.gridx = 4;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifprom, c);
		textControlsPane.add(b_sifprom);

		// message
		c.gridwidth = GridBagConstraints.REMAINDER; /* end row */
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Create border for components
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Left side panel containing controls
		JPanel leftPane = new JPanel();
		// The Y_AXIS BoxLayout stacks the bordered control panel vertically; the button row is
		// added below it later in contentPane.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// Create and add buttons
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		JButton wstampa = new JButton("Štampa sume po VP");
		// Builds the argument array from the current form state and runs the recapitulation
		// program in the same call, on the event thread.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Columns are appended in a fixed order with a leading comma each, regardless of
				// the order the boxes were ticked. For example, receipt number plus partner gives
				// ",t1.bropri,t2.sifpart", and no ticks give an empty string.
				w_filter = "";
				if (b_brdost.isSelected())
					w_filter = w_filter + ",t2.brdost";
				if (b_datdost.isSelected())
					w_filter = w_filter + ",t2.datdost";
				if (b_bropri.isSelected())
					w_filter = w_filter + ",t1.bropri";
				if (b_datpri.isSelected())
					w_filter = w_filter + ",t1.datpri";
				if (b_sifpart.isSelected())
					w_filter = w_filter + ",t2.sifpart";
				if (b_sifprom.isSelected())
					w_filter = w_filter + ",t2.sifprom";

				// The array has 27 slots; only 0 to 17 are filled, and the rest are passed on as
				// empty strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				// Positions 0 to 5 carry the context in the order it arrived in args, followed by
				// the operator at 6, the ranges at 7 to 14, the sort string at 15 and the formula
				// range at 16 and 17.
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp27p01_1";
				try {

					par[6] = p_operater;
					// getText returns the text as displayed, with no commit or validation here.
					// Dates therefore arrive formatted with dateFormat and numbers arrive exactly
					// as typed.
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_sifpromod.getText();
					par[10] = w_sifpromdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					par[13] = w_bropriod.getText();
					par[14] = w_broprido.getText();
					par[15] = w_filter;
					par[16] = w_formulaod.getText();
					par[17] = w_formulado.getText();

					Mp27p01_1 myprg = new Mp27p01_1();
					// An exception thrown by the report program is caught below and only printed,
					// and the status label is then left as it was.
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Same collection as the Ok button, but the array has 18 slots. The formula range is not
		// set, so positions 16 and 17 stay empty.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter = "";
				if (b_brdost.isSelected())
					w_filter = w_filter + ",t2.brdost";
				if (b_datdost.isSelected())
					w_filter = w_filter + ",t2.datdost";
				if (b_bropri.isSelected())
					w_filter = w_filter + ",t1.bropri";
				if (b_datpri.isSelected())
					w_filter = w_filter + ",t1.datpri";
				if (b_sifpart.isSelected())
					w_filter = w_filter + ",t2.sifpart";
				if (b_sifprom.isSelected())
					w_filter = w_filter + ",t2.sifprom";
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp27p01_1";
				try {

					par[6] = p_operater;
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_sifpromod.getText();
					par[10] = w_sifpromdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					par[13] = w_bropriod.getText();
					par[14] = w_broprido.getText();
					par[15] = w_filter;

					// The print variant runs Mp27p01_2 with the same positions 0 to 15 as the Ok
					// button.
					Mp27p01_2 myprg = new Mp27p01_2();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help path is helpDirectory, a slash and "Mp27p01.pdf". With a missing INI
				// key this becomes "N/A/Mp27p01.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The buttons are shown left to right in the order they are added.
		p.add(wok);
		p.add(whelp);
		p.add(wstampa);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// display everything
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Repeats the constructor's argument and INI reading on this instance, then also reads
	 * dateFormat and opens the connection. It must run before the visible frame is constructed,
	 * because that constructor reads the static dateFormat.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// This setting applies only to frames created after it, so it has to come before the new
		// Mp27p01 below.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// INI parametri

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
		// Because dateFormat is static, the frame built below gets the INI format, while the
		// instance running this method was built with the earlier value.
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it for the URL on the next
			// line.
			Class.forName(databaseDriverName).newInstance();
			// On failure the error is printed twice and con keeps its previous value, which is
			// null on first use.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This second instance is the window the user sees, and it receives the same argument
		// array.
		frame = new Mp27p01(args);
		// The handler closes this method's instance's con, not the new frame's field. If the
		// connection never opened, the resulting exception is caught and printed.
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
		// The frame is given a fixed size of 800 by 350 and is centred before it is shown.
		frame.setSize(800, 350);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance m is never made visible. It holds the connection and runs main_1, which builds
	 * and shows the real frame.
	 */
	public static void main(String args[]) {
		Mp27p01 m = new Mp27p01(args);
		m.main_1(args);
	}
}
