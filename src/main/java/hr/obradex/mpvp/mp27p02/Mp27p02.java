/*
 * Builds a Swing form that collects report parameters and, on Ok, passes them as a string array to
 * Mp27p02_1.main. The static main constructs one instance and calls main_1 on it. main_1 loads the
 * IniXml options, opens a JDBC connection into con, then constructs and shows a second Mp27p02
 * frame whose close event closes that connection. Both the constructor and main_1 copy the seven
 * positional start arguments into the p_ fields. The Ok listener reads those fields, the range
 * fields and the checkboxes, builds w_filter, and assembles the parameter array; a checkbox rule
 * can block the call and show a message in poruka instead.
 */
package hr.obradex.mpvp.mp27p02;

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
import java.util.Calendar;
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
import javax.swing.SwingConstants;

/**
 * Holds the start arguments, the configuration values and every input component as fields, so the
 * anonymous button listeners created in the constructor can read them when clicked.
 */
public class Mp27p02 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Mp27p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static and read by the constructor when the two date fields get their SimpleDateFormat, so
	 * the value main_1 loads from configuration only affects frames constructed after that
	 * assignment.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * The seven p_ fields take args[0] to args[6] in this order, and the Ok listener copies them
	 * unchanged into par[0] to par[6]; the trailing numbers give the one-based position.
	 */
	public String p_poduzece = "0"; // 1
	public String p_nivo = "0"; // 2
	public String p_skladiste = "0"; // 3
	public String p_trgovina = "0"; // 4
	public String p_godina = "0"; // 5
	public String p_status = "0"; // 6
	public String p_operater = ""; // 7

	/**
	 * Rebuilt from scratch on every Ok click as a comma-prefixed list of column names, and sent as
	 * par[15].
	 */
	public String w_filter = "";

	/**
	 * Message line under the inputs; the Ok listener clears it or writes the validation text into
	 * it.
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
	 * Each combo is built with the text field it pairs with, a width of 15 and the first start
	 * argument, and sits next to that field in the grid.
	 */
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
	public JCheckBox b_update;

	/**
	 * Needs args to hold at least seven entries, otherwise the p_ assignments throw
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Mp27p02(String[] args) {
		super.setTitle("Rekapitulacija primki po vrstama prometa sa maržom");
		this.p_poduzece = args[0]; // 1
		this.p_nivo = args[1]; // 2
		this.p_skladiste = args[2]; // 3
		this.p_trgovina = args[3]; // 4
		this.p_godina = args[4]; // 5
		this.p_status = args[5]; // 6
		this.p_operater = args[6]; // 7

		// A failed load is only printed, so construction continues and every option lookup below
		// falls back to "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// No separator is inserted, so pdfDirectory must end with one: "out/" gives
		// "out/Rekapitulacija primki.pdf".
		this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";

		// These patterns use no grouping separator and always show at least one digit, so a
		// partner code appears as 12345 rather than 12,345.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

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
		b_update = new JCheckBox();

		// The defaults cover the widest ranges the fields offer: partners 0 to 99999999, types 0
		// to 9999, numbers 0 to 999999.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));

		// The end date is today; the start date is derived from it by keeping its time of day and
		// moving it to day 1 of month 0 (January) of the year in p_godina.
		w_datumdo.setValue(new Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		// Integer.parseInt throws NumberFormatException if the fifth start argument is not a whole
		// number, which stops construction.
		dod.set(Calendar.YEAR, Integer.parseInt(this.p_godina));

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
		Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15, args[0]);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15, args[0]);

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
		JLabel bl_update = new JLabel(Fun.Convert("Napraviti ispravak VP-MP ?"));
		// The update option is coloured red because selecting it adds an extra rule to the Ok
		// click and sends par[16] as "1".
		bl_update.setForeground(Color.red);
		b_update.setForeground(Color.red);
		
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
		bl_update.setLabelFor(b_update);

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
		b_update.setToolTipText(Fun.Convert("Da li da ispravi eventualne razlike VP MP"));

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		
		// Only the b_bropri sort is preselected, so an untouched form sends w_filter as
		// ",t1.bropri".
		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		b_update.setSelected(false);
		
		// The blank text gives the message label a width before any message has been set.
		this.poruka = new JLabel("                                      ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell: anchor WEST and fill NONE stay in force
		// until the message row, and each cell overwrites gridx, gridy, gridwidth and gridheight
		// before setConstraints copies them.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		// linija 1
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Columns run as label, from field, from combo, "do" label, to field, to combo (0 to 5);
		// the date and number rows leave columns 2 and 5 empty.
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

		// linija 2
		// Partner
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

		// linija 3
		// Vr.promet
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

		// linija 4
		// Primka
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

		// linija 5
		c.gridx = 2;
		// Rows 5 to 11 put a label spanning columns 2 and 3 and its checkbox in column 4, aligned
		// under the "to" fields.
		c.gridy = 5;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_brdost, c);
		textControlsPane.add(bl_brdost);

		c.gridx = 4;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_brdost, c);
		textControlsPane.add(b_brdost);
		
		// linija 6
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_datdost, c);
		textControlsPane.add(bl_datdost);

		c.gridx = 4;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datdost, c);
		textControlsPane.add(b_datdost);
				
		// linija 7
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_bropri, c);
		textControlsPane.add(bl_bropri);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_bropri, c);
		textControlsPane.add(b_bropri);

		// linija 8
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_datpri, c);
		textControlsPane.add(bl_datpri);

		c.gridx = 4;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datpri, c);
		textControlsPane.add(b_datpri);

		// linija 9
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_sifpart, c);
		textControlsPane.add(bl_sifpart);

		c.gridx = 4;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifpart, c);
		textControlsPane.add(b_sifpart);

		// linija 10
		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_sifprom, c);
		textControlsPane.add(bl_sifprom);

		c.gridx = 4;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifprom, c);
		textControlsPane.add(b_sifprom);

		// linija 11
		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_update, c);
		textControlsPane.add(bl_update);

		c.gridx = 4;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_update, c);
		textControlsPane.add(b_update);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 12;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// A vertical box around the grid panel, stacked above the button row in contentPane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		// wcancel is neither added to panel p nor given any action.
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Each Ok click rebuilds w_filter and a 20-slot parameter array; slots 17 to 19 stay empty
		// strings.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter = "";
				// Columns are appended in this fixed order whatever order the boxes were ticked
				// in: b_bropri plus b_sifpart gives ",t1.bropri,t2.sifpart".
				if (b_brdost.isSelected()) {
					w_filter = w_filter + ",t2.brdost";
				}
				if (b_datdost.isSelected()) {
					w_filter = w_filter + ",t2.datdost";
				}
				if (b_bropri.isSelected()) {
					w_filter = w_filter + ",t1.bropri";
				}
				if (b_datpri.isSelected()) {
					w_filter = w_filter + ",t1.datpri";
				}
				if (b_sifpart.isSelected()) {
					w_filter = w_filter + ",t2.sifpart";
				}
				if (b_sifprom.isSelected()) {
					w_filter = w_filter + ",t2.sifprom";
				}

				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp27p02_1";
				// Slots 7 to 14 take the fields' displayed text, not their parsed values, so dates
				// arrive in the dateFormat pattern, for example day/month/year.
				try {
					// Overwrites the "Mp27p02_1" set just above, so par[6] carries the seventh
					// start argument like the other p_ slots.
					par[6] = p_operater; // 7
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_sifpromod.getText();
					par[10] = w_sifpromdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					par[13] = w_bropriod.getText();
					par[14] = w_broprido.getText();
					par[15] = w_filter;
					// The update flag is sent as the string "1" when b_update is ticked and "0"
					// otherwise.
					par[16] = "0";
					if (b_update.isSelected()) {
						par[16] = "1";
					}
					
					// With the update option, Mp27p02_1 runs only when the from and to type texts
					// are identical: "5" and "5" runs, while "5" and "7" only shows the message;
					// the comparison is on text, not numbers.
					if (b_update.isSelected()) { // ispravak samo za jednu vrstu prometa
						if (w_sifpromod.getText().compareTo(w_sifpromdo.getText()) == 0) {
							Mp27p02_1 myprg = new Mp27p02_1();
							myprg.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Vrste prometa moraju biti iste i može samo izdatnica iz VP_MP !!!"));
						}
					} else {
						Mp27p02_1 myprg = new Mp27p02_1();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Fun.run receives a one-element array holding the help PDF path built from helpDirectory
		// and w_prghelp.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only the Ok and help buttons are added to the button row.
		p.add(wok);
		p.add(whelp);

		// The layout is set after the buttons are added; BoxLayout lays them out left to right
		// when the panel is validated.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Satisfies the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs on the instance created by main, so con and the other fields set here belong to it, not
	 * to the frame it shows.
	 */
	public void main_1(String[] args) {
		this.p_poduzece = args[0]; // 1
		this.p_nivo = args[1]; // 2
		this.p_skladiste = args[2]; // 3
		this.p_trgovina = args[3]; // 4
		this.p_godina = args[4]; // 5
		this.p_status = args[5]; // 6
		this.p_operater = args[6]; // 7

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Unlike the constructor, also loads dateFormat, with "dd/MM/yyyy" as the fallback, before
		// the shown frame builds its date fields.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = this.dbDriver;
			// Loading the class by its configured name lets the driver register with DriverManager
			// before getConnection is called.
			Class.forName(databaseDriverName).newInstance();

			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The window shown is a fresh Mp27p02 built from the same args, so its fields come from
		// its own constructor and not from the values loaded above.
		this.frame = new Mp27p02(args);

		// Closing the window closes the connection held by this instance; the exception handler
		// catches any close failure, a null con included.
		this.frame.addWindowListener(new WindowAdapter() {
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
		// Fixed 800 by 350 size, centered by Fun.center before it becomes visible.
		this.frame.setSize(800, 350);
		Fun.center(this.frame);
		this.frame.setVisible(true);
	}

	/**
	 * Needs the same seven positional arguments as the constructor; constructing first and then
	 * calling main_1 is the only startup path shown.
	 */
	public static void main(String[] args) {
		Mp27p02 m = new Mp27p02(args);
		m.main_1(args);
	}
}
