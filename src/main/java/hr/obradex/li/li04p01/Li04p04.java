/*
 * A Swing form that gathers a date range, a partner code range, two yes/no options and a sort
 * choice, then hands them as a string array to Li04p04_1.main. The constructor reads seven launch
 * arguments, loads settings from IniXml.opcije, opens a JDBC connection kept in con, and builds
 * the layout. The connection is closed when the window closes. The Ok listener copies the launch
 * parameters and the current field texts into fixed array slots. The help button opens a PDF
 * through Fun.run.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The frame's own actionPerformed is empty; every button is wired to its own anonymous listener
 * instead.
 */
public class Li04p04 extends MyJFrame implements ActionListener {
	// DEKLARACIJA
	// Osnovna
	public String w_prghelp = "Li04p04";
	/**
	 * These settings are read from IniXml.opcije in the constructor, and each one falls back to
	 * "N/A" when its key is absent.
	 */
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
	 * The ini value replaces this default, and it also builds the date formatter, so the date text
	 * shown and passed on follows this pattern.
	 */
	public String dateFormat = "dd/MM/yyyy";
	// Default
	public Connection con;
	/**
	 * The constructor appends this to pdfDirectory with no separator added, so pdfDirectory must
	 * end with one; for example "/out/" gives "/out/Listanje_..._.pdf".
	 */
	public String naziv_liste = "Listanje_ulaznih_faktura_za_koje_nisu_napravljeni_virmani_";
	// Parametri
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * The Ok listener sets this to "1" when b_skok is checked and "0" otherwise, then sends it as
	 * par[11].
	 */
	public String w_filter = "";

	public String werrmsg = "";
	protected JLabel poruka;
	// TextField
	private JFormattedTextField w_sifpartod;
	private JFormattedTextField w_sifpartdo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private Tpartner_Combo Csifpartod;
	private Tpartner_Combo Csifpartdo;
	private JCheckBox b_skok;
	private JRadioButton button1;
	private JRadioButton button2;
	// CheckBox 
	private JCheckBox b_godina;

	// START PROGRAM
	public Li04p04(String[] args) {
		super.setTitle("Listanje ulaznih faktura za koje nisu napravljeni virmani");
		setSize(600, 300);
		Fun.center(this);
		// args must hold at least seven entries, or an ArrayIndexOutOfBoundsException reaches
		// main, which prints it.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// ini file
			IniXml.IniXml();
		} catch (Exception ep) {
			// A failed ini load is only printed, so the reads below go on with whatever opcije
			// holds.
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
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// BAZA PODATAKA
		try {
			// Veza sa bazom podataka
			String databaseDriverName = dbDriver;
			// The driver class named in the ini file is loaded by reflection. On any failure con
			// stays null and the frame still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				// Any exception on close is swallowed, which includes con being null after a
				// failed connect.
				try {
					// prekid veze sa bazom
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		// This pattern shows whole numbers with at least one digit, with no grouping or decimals.
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Partneri i datumi
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		// CheckBox
		b_godina = new JCheckBox();
		b_skok = new JCheckBox();
		// RadioButton
		button1 = new JRadioButton("datumu DVO-a", true);
		button2 = new JRadioButton("broju UF-a", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		// Datum postavljen na pet dana unazad
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);
		// Default
		w_sifpartod.setValue(new Integer(0));
		// The default range 0 to 999999 covers every partner code of up to six digits.
		w_sifpartdo.setValue(new Integer(999999));
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// p_godina must parse as an integer. If it equals the current year, the end date is today;
		// otherwise it is 31 December of that year.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new java.util.Date());
		} else {
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			// MONTH is zero-based, so 11 is December. The time of day is left at the current time.
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			java.util.Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start date is always 1 January of p_godina, with the time of day left at the current
		// time.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
		// OPIS
		JLabel w_sifpartodLabel = new JLabel("Od partnera");
		JLabel w_sifpartdoLabel = new JLabel("Do partnera");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici"); // INITIAL
																		// FALSE
		JLabel bl_godina = new JLabel("Podaci samo iz godine prijave"); // INITIAL
																		// TRUE
		JLabel l_sort = new JLabel("Podatke sortirati po");
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_skok.setLabelFor(b_skok);
		w_sifpartod.setToolTipText(Fun
				.Convert("[ifra partnera od kojega se listaju podaci"));
		w_sifpartdo.setToolTipText(Fun
				.Convert("[ifra partnera do kojgae se listaju podaci"));
		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		// Duzina stringa
		b_godina.setSelected(true);
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_skok.setSelected(false);
		// LABEL ZA PORUKU
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// TEKSTUALNE KONTROLE
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The single constraints object c is reused for every cell. The left inset and anchor
		// therefore carry over, and each cell resets its grid position and span.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// labele i input za datume
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		// labele i input i combo za partnere
		c.gridx = 0;
		// Rows 1, 4, 5 and 9 stay empty. GridBagLayout gives empty rows no height, so these gaps
		// add no space.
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
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);
		// label i check box za jedan partner jedna stranica
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_skok, c);
		textControlsPane.add(bl_skok);
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_skok, c);
		textControlsPane.add(b_skok);
		// label i check box za samo tekucu godinu
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(bl_godina, c);
		textControlsPane.add(bl_godina);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);
		// label i radio button za sortiranje
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);
		// label za poslanu poruku
		c.gridwidth = GridBagConstraints.REMAINDER; // zadnji u redu
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// OK i CANCEL
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// The array has 18 slots. Only indices 0 to 13 are filled, and 14 to 17 stay empty
		// strings.
		wok.addActionListener(new ActionListener() {
			// ACTION OK
			public void actionPerformed(ActionEvent e) {
				if (b_skok.isSelected()) {
					w_filter = "1";
				} else {
					w_filter = "0";
				}
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p04_1";
				try {
					// This assignment replaces the value set just before it, so par[6] carries the
					// operator.
					par[6] = p_operater;
					// getText returns the displayed text. Partner codes therefore go out as
					// DecimalFormat strings and dates in the dateFormat pattern, not as parsed
					// values.
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					par[11] = w_filter;
					if (b_godina.isSelected()) {
						par[12] = "1";
					} else {
						par[12] = "0";
					}
					// par[13] is "1" when sorting by the first radio button's field and "0" for
					// the second. The ButtonGroup ensures only one of the two is selected.
					if (button1.isSelected()) {
						par[13] = "1";
					} else {
						par[13] = "0";
					}
					// main runs synchronously on the event thread, so the form does not respond
					// until it returns. Its exceptions are caught below and only printed.
					Li04p04_1 myprg = new Li04p04_1();
					myprg.main(par);
					// The message label is cleared only after a successful call.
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
		whelp.addActionListener(new ActionListener() {
			// ACTION pomoc
			public void actionPerformed(ActionEvent A) {
				// The help file path is helpDirectory, a slash, the program code and ".pdf",
				// passed to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(whelp);
		// BoxLayout positions children when layout runs, so setting it after the adds still lays
		// out both buttons horizontally.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	// AKCIJA
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The frame is built and shown directly. Constructor failures such as too few arguments or a
	 * non-numeric year are printed along with a fixed message.
	 */
	public static void main(String[] args) {
		try {
			Li04p04 m = new Li04p04(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
