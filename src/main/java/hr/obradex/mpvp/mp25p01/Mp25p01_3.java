/*
 * A Swing search window collects ranges for receipt date, partner code, transaction type code and
 * receipt number, plus a free-text term, and turns them into an SQL condition fragment in which
 * every part starts with " and ". Pressing Ok, or leaving the text field, stores that fragment in
 * Mp25p01.sql_filter, calls Mp25p01.pomrefresh_s() and closes the window. main must run first: it
 * copies seven positional arguments and the configured settings into static fields, and only then
 * builds the frame. The constructor reads p_godina, p_poduzece and dateFormat from those statics,
 * and the Ok handler closes the window through the static frame that main assigns.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * A search-criteria frame whose Ok and help buttons each carry their own anonymous listener.
 */
public class Mp25p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, which the help button opens as helpDirectory + "/" + this name +
	 * ".pdf".
	 */
	public static String w_prghelp = "Mp25p01_3";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Pattern for the two date fields; main replaces it from settings before the constructor reads
	 * it.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	public static Connection con;
	/**
	 * Combined with pdfDirectory in main to form sNameOfPdf.
	 */
	public static String naziv_cjenika = "Porezne_stope";

	/**
	 * The single window instance, set in main and hidden and disposed by the Ok handler.
	 */
	public static JFrame frame;

	/**
	 * The p_ values come from the command-line arguments; p_poduzece goes to the combos and
	 * p_godina sets the start date.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";

	public static String p_operater = ""; // za prosledjivanje operatera

	/**
	 * Red, centred message line, reset to a single space when Ok builds the filter.
	 */
	protected JLabel poruka;

	public String werrmsg = "";

	/**
	 * Paired from/to fields; each pair becomes one "between" condition when Ok is pressed.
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

	/**
	 * Pickers bound to the partner code fields, created with p_poduzece.
	 */
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;

	/**
	 * Pickers bound to the transaction type code fields, created with p_poduzece.
	 */
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;

	/**
	 * Builds the fields with their defaults, lays them out in a grid and wires the Ok, help and
	 * focus handlers.
	 */
	public Mp25p01_3(String[] args) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));

		con = IniXml.getConnection();

		// These patterns have no grouping separator, so the field text stays plain digits that
		// Long.parseLong in the Ok handler can read.
		DecimalFormat f_bropri = new DecimalFormat("#####0");

		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' positions accept any character, and the unused positions are padded, so the
		// Ok handler trims the text before using it.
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

		// Each default spans the full range, so an untouched field filters nothing: partners
		// 0–99999999, types 0–9999, receipts 0–999999.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));

		// A single space trims to "", so the Ok handler adds no text condition until something is
		// typed.
		w_uvjet.setValue(new String(" "));

		// The start date becomes 1 January of p_godina with today's time of day, and the end date
		// stays today; for p_godina "2023" the range runs from 01/01/2023 to today.
		w_datumdo.setValue(new Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo receives the text field it fills, a width of 15 and the company code.
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);

		Csifpromod = new Tvrprom_Combo(w_sifpromod, 15, p_poduzece);
		Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15, p_poduzece);

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);

		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);

		w_uvjetLabel.setLabelFor(w_uvjet);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));

		w_uvjet.setToolTipText(
				Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);

		w_uvjet.setColumns(15);

		// panel sa porukama
		poruka = new JLabel("                                      ");
		// An empty border keeps the label from adding space around the message.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so this left inset of 5 applies to
		// all of them.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;

		// Layout grid: row 1 holds the dates, row 2 partners, row 3 types, row 4 receipts and row
		// 5 the text. Columns 0–2 are "from" (label, field, combo) and columns 3–5 are "to"; dates
		// and receipts have no combo.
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
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		// The message label sits in row 2 from column 0, spanning the rest of that row and
		// centred.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// panel sa dugmicima
		final JPanel p = new JPanel();

		final JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('O');
		whelp.setMnemonic('H');

		// Reads every field into a WHERE fragment. Empty or non-numeric text in a number field
		// throws NumberFormatException, and then nothing is stored and the window stays open.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Each condition starts with " and " so the whole fragment can be appended after
				// an existing WHERE clause.
				String where = "";
				where += " and t1.sifpart between "
						+ Long.parseLong(Mp25p01_3.this.w_sifpartod.getText().trim())
						+ " and "
						+ Long.parseLong(Mp25p01_3.this.w_sifpartdo.getText().trim());

				where += " and t1.sifprom between "
						+ Long.parseLong(Mp25p01_3.this.w_sifpromod.getText().trim())
						+ " and "
						+ Long.parseLong(Mp25p01_3.this.w_sifpromdo.getText().trim());

				// Fixed positions assume the dd/MM/yyyy layout: "05/03/2024" yields day "05",
				// month "03" and year "2024", and java.sql.Date.valueOf("2024-03-05") prints back
				// as '2024-03-05'. Text too short for these positions throws
				// StringIndexOutOfBoundsException.
				String ddd1 = Mp25p01_3.this.w_datumod.getText().trim();
				String dday = ddd1.substring(0, 2);
				String dmonth = ddd1.substring(3, 5);
				String dyear = ddd1.substring(6);
				where += " and t1.datpri between '"
						+ java.sql.Date.valueOf(dyear + ("-") + dmonth + ("-") + dday) + "' ";

				// The end date is read the same way and becomes the upper bound of the same
				// between.
				ddd1 = Mp25p01_3.this.w_datumdo.getText().trim();
				dday = ddd1.substring(0, 2);
				dmonth = ddd1.substring(3, 5);
				dyear = ddd1.substring(6);
				where += " and '"
						+ java.sql.Date.valueOf(dyear + ("-") + dmonth + ("-") + dday) + "' ";

				where += " and t1.bropri between "
						+ Long.parseLong(Mp25p01_3.this.w_bropriod.getText().trim())
						+ " and "
						+ Long.parseLong(Mp25p01_3.this.w_broprido.getText().trim());

				// apostrophes are doubled so the text stays inside the SQL literal
				where += Mp25p01_3.this.w_uvjet.getText().trim().equals("") ? ""
						: (" and (    upper(t1.komentar)   like '%")
								+ Mp25p01_3.this.w_uvjet.getText().trim().toUpperCase().replace("'", "''") + ("%' ")
								+ ("       or upper(t1.brdost)    like '%")
								+ Mp25p01_3.this.w_uvjet.getText().trim().toUpperCase().replace("'", "''") + ("%'")
								+ ("       or upper(t1.brrac)   like '%")
								+ Mp25p01_3.this.w_uvjet.getText().trim().toUpperCase().replace("'", "''") + ("%')");

				// The filter is stored before the refresh is called, so the refresh runs after the
				// new value is set.
				Mp25p01.sql_filter = where;
				poruka.setText(" ");

				Mp25p01.pomrefresh_s();

				// Hides and releases the window once the filter is applied.
				frame.setVisible(false);
				frame.dispose();

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Opens the help PDF through Fun.run; any failure is only printed, and the window stays
		// usable.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		}); // pozivanje pomoći

		// Moving focus out of the text field clicks Ok, which applies the filter and closes the
		// window. For example, tabbing out of the text field after typing a term does this.
		w_uvjet.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				wok.doClick();
			}
		});

		// Only Ok and help are placed in the button row, left to right.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		// The criteria grid sits on top and the button row below it.
		this.setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener but unused; each button has its own listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Main method. Builds and runs a frame.
	 */
	public static void main(final String[] args) throws ParseException {

		// At least seven arguments are required, in this order; fewer throws
		// ArrayIndexOutOfBoundsException before any window appears.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Create and set up the window.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// A settings load failure is only printed, and the lookups below then fall back to their
		// defaults ("nema", or "dd/MM/yyyy" for the date format).
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The PDF directory and the name are joined directly, so the directory setting must end
		// with its own separator.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		con = IniXml.getConnection();

		// Created only after every static setting is filled, because the constructor reads them.
		frame = new Mp25p01_3(args);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// A fixed 900×230 size fits the six-column criteria grid and the button row.
		frame.setSize(900, 230);

		// Centred before it is shown so it opens in place.
		Fun.center(frame);
		frame.setVisible(true);

	}
}
