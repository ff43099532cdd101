/*
 * A Swing form collects filter ranges for partners, transaction types, dates, issue notes and
 * invoices, plus a comment text, an operator name and an article code. It turns them into an SQL
 * condition fragment and passes that, with the session arguments, to Vp04p09_1.main. The
 * constructor reads settings through IniXml and opens the JDBC connection held in con, which the
 * window listener closes on window closing. It then creates the fields with defaults and lays them
 * out on a GridBag panel. Only the OK button's listener reads the fields, and only when it is
 * pressed.
 */
package hr.obradex.mpvp.vp04p09;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Vp04p09 extends MyJFrame implements ActionListener {

	/**
	 * The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Vp04p09";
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
	public Connection con;
	/**
	 * Combined with pdfDirectory into sNameOfPdf, so pdfDirectory needs its own trailing
	 * separator.
	 */
	public String naziv_cjenika = "Rek_izd_det";

	/**
	 * Set to this in the constructor.
	 */
	public Vp04p09 f1;
	/**
	 * Session context taken from args[0] to args[6], replacing these "0" defaults, and copied
	 * unchanged into the parameters for Vp04p09_1.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Red status line, reset to a converted blank after the report call returns.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Fields come in pairs named od and do (lower and upper bound) and feed SQL BETWEEN, so both
	 * bounds are inclusive.
	 */
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_fakod;
	public JFormattedTextField w_fakdo;
	public JFormattedTextField w_korisnik;
	public JFormattedTextField w_sifart;

	/**
	 * Combos tied to the partner and transaction-type code fields, each built with the company
	 * code p_poduzece.
	 */
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TvrpromVp_Combo Csifpromod;
	public TvrpromVp_Combo Csifpromdo;

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Needs at least seven arguments, or the args reads throw ArrayIndexOutOfBoundsException
	 * before the window exists. ParseException can come from building the MaskFormatter.
	 */
	public Vp04p09(String[] args) throws ParseException {
		super.setTitle("Rekapitulacija izdatnica - detaljna");
		f1 = this;
		setSize(750, 300);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only printed; the lookups below still run, and absent keys
		// fall back to the given defaults ("N/A", or dd/MM/yyyy for the date pattern).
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

		// With pdfDirectory "/tmp/pdf/" this gives "/tmp/pdf/Rek_izd_det.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// If loading the driver or connecting fails, the error is printed, con stays null and the
		// form still opens.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println((sqle.getMessage()));
		}

		// Any exception from close is swallowed, including the NullPointerException raised when no
		// connection was made.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// These patterns print whole numbers without grouping. The upper-bound defaults below
		// (99999999, 9999, 999999) have as many digits as their patterns.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' positions accept any character. Shorter entries are padded, so the OK handler
		// trims these fields before testing them.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifpartod = new javax.swing.JFormattedTextField(f_sifpart);
		w_sifpartdo = new javax.swing.JFormattedTextField(f_sifpart);
		w_sifpromod = new javax.swing.JFormattedTextField(f_sifprom);
		w_sifpromdo = new javax.swing.JFormattedTextField(f_sifprom);
		w_datumod = new javax.swing.JFormattedTextField(f_datum);
		w_datumdo = new javax.swing.JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod = new javax.swing.JFormattedTextField(f_bropri);
		w_broprido = new javax.swing.JFormattedTextField(f_bropri);
		w_uvjet = new javax.swing.JFormattedTextField(f_naziv);
		w_fakod = new javax.swing.JFormattedTextField(f_bropri);
		w_fakdo = new javax.swing.JFormattedTextField(f_bropri);
		w_korisnik = new javax.swing.JFormattedTextField(f_naziv);
		w_sifart = new javax.swing.JFormattedTextField(f_sifpart);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		// A single space trims to empty, so by default neither the comment filter nor the operator
		// filter is applied.
		w_uvjet.setValue(new String(" "));
		w_fakod.setValue(new Integer(0));
		w_fakdo.setValue(new Integer(999999));
		w_korisnik.setValue(new String(" "));
		w_sifart.setValue(new Integer(0));

		// Start date defaults to January 1st of the working year
		GregorianCalendar dod = new GregorianCalendar();
		// Takes the current date and time from w_datumdo, then forces day 1 and January in year
		// p_godina, so the time of day is kept. A non-numeric p_godina throws
		// NumberFormatException out of the constructor.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DATE, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is handed the text field it belongs to, which links the code field and its
		// combo.
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
		Csifpromod = new TvrpromVp_Combo(w_sifpromod, 15, p_poduzece);
		Csifpromdo = new TvrpromVp_Combo(w_sifpromdo, 15, p_poduzece);

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
		JLabel w_fakodLabel = new JLabel(Fun.Convert("Od fakture "));
		JLabel w_fakdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_korisnikLabel = new JLabel(Fun.Convert("Oper : "));
		JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal"));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_fakodLabel.setLabelFor(w_fakod);
		w_fakdoLabel.setLabelFor(w_fakdo);
		w_korisnikLabel.setLabelFor(w_korisnik);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
		w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci"));
		w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci"));
		w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu"));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci (0-sve)"));

		// Column counts set preferred widths only; values longer than these still fit but scroll
		// inside the field.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		w_fakod.setColumns(5);
		w_fakdo.setColumns(5);
		w_korisnik.setColumns(15);
		w_sifart.setColumns(5);

		// The run of spaces gives the empty message label its initial width.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// The grid has a label in column 0 and the "from" field in column 1, with a combo in
		// column 2 for partner and transaction rows. The "to" label sits in column 3, the "to"
		// field in column 4 and its combo in column 5. Rows run from 1 to 8.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		// setConstraints stores a copy of c, so reusing and changing c for the next component
		// leaves this one's placement intact.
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
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fakodLabel, c);
		textControlsPane.add(w_fakodLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fakod, c);
		textControlsPane.add(w_fakod);
		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fakdoLabel, c);
		textControlsPane.add(w_fakdoLabel);
		c.gridx = 4;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fakdo, c);
		textControlsPane.add(w_fakdo);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);
		c.gridx = 1;
		c.gridy = 6;
		// The free-text field spans columns 1 and 2, giving it room for its 15 columns.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_korisnikLabel, c);
		textControlsPane.add(w_korisnikLabel);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_korisnik, c);
		textControlsPane.add(w_korisnik);
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		// REMAINDER with gridx 0 makes the message label span from column 0 to the end of row 8,
		// centered.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Every clause starts with " and ", so the finished string also begins with " and ".
		// Numeric text goes through broj, and a parse failure there throws out of this handler
		// before the report is called.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String where = "";
				where += " and t1.sifpart between " + broj(w_sifpartod.getText());
				where += " and " + broj(w_sifpartdo.getText());
				where += " and t1.sifprom between " + broj(w_sifpromod.getText());
				where += " and " + broj(w_sifpromdo.getText());
				// Date text is split positionally as day, month and year
				String ddd1 = w_datumod.getText().trim();
				// The date text is cut at fixed positions, which matches a pattern like
				// dd/MM/yyyy. Characters 0-1 are the day, 3-4 the month and 6 onward the year,
				// rejoined as yyyy-MM-dd. java.sql.Date.valueOf rejects any other result with
				// IllegalArgumentException, and its toString gives the quoted yyyy-mm-dd literal.
				String dday = ddd1.substring(0, 2);
				String dmonth = ddd1.substring(3, 5);
				String dyear = ddd1.substring(6);
				where += " and t1.datizd between " + "'" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
				ddd1 = w_datumdo.getText().trim();
				dday = ddd1.substring(0, 2);
				dmonth = ddd1.substring(3, 5);
				dyear = ddd1.substring(6);
				where += " and " + "'" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
				where += " and t1.brojizd between " + broj(w_bropriod.getText());
				where += " and " + broj(w_broprido.getText());
				where += " and t1.brojfak between " + broj(w_fakod.getText());
				where += " and " + broj(w_fakdo.getText());
				// Upper-cased and wrapped in % for LIKE, with single quotes doubled so the text
				// stays inside the literal; for example ab'c becomes '%AB''C%'.
				if (w_uvjet.getText().trim().compareTo("") == 0) {
					where += "";
				} else {
					where += " and (    upper(t1.komentar)   like " + "'%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";
				}
				// Operator name must match kor_ime exactly; single quotes are doubled as in the
				// text filter.
				if (w_korisnik.getText().trim().compareTo("") == 0) {
					where += "";
				} else {
					where += " and t1.kor_ime  = " + "'" + w_korisnik.getText().trim().replace("'", "''") + "'";
				}
				// Zero means every article. Empty or non-numeric text makes parseInt throw here.
				if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
					where += "";
				} else {
					where += " and t2.sifart  = " + broj(w_sifart.getText()) + " ";
				}

				// The ten-slot array is passed to Vp04p09_1.main. Slots 0-5 hold the session
				// values, 6 the operator, 7 the condition fragment and 8 a single space; slot 9
				// stays empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p09_1";
				try {
					par[6] = p_operater;
					par[7] = where;
					par[8] = " ";
					Vp04p09_1.main(par);
					// Reached only if Vp04p09_1.main returns without throwing; any exception skips
					// the message reset and is printed.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		// Opens the help PDF through Fun.run; a failure is only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Only OK and help are added to the button row, which is laid out left to right under the
		// field panel.
		p.add(wok);
		p.add(whelp);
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
	 * Round-trips the text through Long.parseLong, so " 0042 " becomes "42" and "-7" stays "-7".
	 * Empty or non-digit text throws NumberFormatException. The result is pasted into the SQL as
	 * an unquoted number.
	 */
	private static String broj(String tekst) {
		return String.valueOf(Long.parseLong(tekst.trim()));
	}

	/**
	 * Arguments are forwarded as they are. Any exception from building the form is printed with
	 * "Error in main", and no window is shown.
	 */
	public static void main(String[] args) {
		try {
			Vp04p09 frm = new Vp04p09(args);
			frm.setVisible(true);
		} catch (Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
