/*
 * Builds a Swing form that reads seven startup arguments and an XML settings store, opens a JDBC
 * connection, and gathers filter values into positional String arrays. The values are five
 * w_sifpart codes with Tpartner_Combo pickers, an article range, a w_rob range, a w_sifprom range,
 * a date range and three checkboxes. The Štampa button passes such an array to Mp38p04_1. The CSV
 * button first checks Autorizacija, asks for a target file through select_CSV, and passes the
 * array plus the chosen path to Mp38p04_CSV. The Artikli button hands the article field that last
 * lost focus to Mp25p01_art. Slots 0 to 6 of every array carry the startup values, and con stays
 * open until the window is closed.
 */
package hr.obradex.mpvp.mp38p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Every button in the constructor gets its own anonymous listener, and all set-up happens in the
 * constructor, so an instance is usable as soon as it is built.
 */
public class Mp38p04 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = -5074052947337476583L;

	/**
	 * Base name of the help document; the help button turns it into helpDirectory + "/" + this +
	 * ".pdf".
	 */
	public String w_prghelp = "Mp38p04";
	/**
	 * Filled from IniXml in the constructor; any key missing there becomes the literal "N/A".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Computed once in the constructor while naziv_cjenika is still empty, so it ends up as
	 * pdfDirectory followed by ".pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * The constructor loads dbDriver by class name and opens con with dbUrl, dbUser and
	 * dbPassword.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for both date fields, defaulting to "dd/MM/yyyy"; getText on those fields returns
	 * text in this pattern, and that text is what the parameter arrays receive.
	 */
	public String dateFormat = "";

	/**
	 * Opened once in the constructor and closed by the window listener; stays null if loading the
	 * driver or connecting fails.
	 */
	public Connection con;
	public String naziv_cjenika = "";
	public JFrame frame;
	/**
	 * Copies of args[0] through args[6]; they fill slots 0 to 6 of every parameter array the
	 * buttons build, and p_poduzece also seeds the combo boxes. p_godina must parse as an integer
	 * or the constructor throws.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	/**
	 * Status line under the form; the handlers reset it to blank red text after each action.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";

	/**
	 * Each of these text fields is handed to a combo in the constructor, so both share the same
	 * value; what reaches the called programs is always the field's formatted text from getText.
	 */
	public JFormattedTextField w_sifpart1;
	public JFormattedTextField w_sifpart2;
	public JFormattedTextField w_sifpart3;
	public JFormattedTextField w_sifpart4;
	public JFormattedTextField w_sifpart5;
	public JFormattedTextField w_siftrgod;
	public JFormattedTextField w_siftrgdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;

	public final JButton wartikli;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tpartner_Combo Csifpart1;
	public Tpartner_Combo Csifpart2;
	public Tpartner_Combo Csifpart3;
	public Tpartner_Combo Csifpart4;
	public Tpartner_Combo Csifpart5;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;

	public JCheckBox b_stampaj_sve;
	public JCheckBox b_nabcije;
	public JCheckBox b_sve_trg;

	/**
	 * Static, so the focus listeners and the Artikli handler share it; it holds whichever of
	 * w_sifartod or w_sifartdo last lost focus, and is null until one of them has.
	 */
	public static JComponent p_artikal;

	/**
	 * bcsv and outFile carry the result of select_CSV back to the export handler: bcsv is true
	 * only after a file was chosen, and outFile then holds directory plus file name.
	 */
	boolean bcsv = false;
	String outFile = "";
	/**
	 * Reference to this frame, used as the FileDialog owner in select_CSV.
	 */
	Mp38p04 f1;



	/**
	 * Expects at least seven arguments; fewer make the args indexing throw, which main catches and
	 * reports in an error dialog.
	 */
	public Mp38p04(String[] args) {
		super.setTitle("Kumulativ dobavlja\u010da - usporedba cijena");
		f1 = this;
		// dohvati parametre
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];

		try {

			// Loads the settings into IniXml.opcije; a failure is only printed, after which each
			// get below falls back to its default.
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before DriverManager is asked for a connection; any
			// failure is printed and leaves con null instead of stopping the form.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window tries to close con first and disposes the frame even when that fails,
		// for example with a NullPointerException when the connection was never opened.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});

		// formati za ispis
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		// Patterns with one required digit and no grouping, so numbers print as plain digits: 1570
		// shows as "1570" and 999999999 as "999999999"; the count of # signs does not cap the
		// length.
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("#####0");
		DecimalFormat f_sifrogr = new DecimalFormat("#0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		w_sifpart1 = new JFormattedTextField(f_sifpart);
		w_sifpart2 = new JFormattedTextField(f_sifpart);
		w_sifpart3 = new JFormattedTextField(f_sifpart);
		w_sifpart4 = new JFormattedTextField(f_sifpart);
		w_sifpart5 = new JFormattedTextField(f_sifpart);

		w_siftrgod = new JFormattedTextField(f_siftrg);
		w_siftrgdo = new JFormattedTextField(f_siftrg);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		b_stampaj_sve = new JCheckBox();
		b_nabcije = new JCheckBox();
		b_sve_trg = new JCheckBox();

		// w_sifpart1 starts at 1570 and the other four at 0; the remaining ranges start at 0 with
		// upper bounds of 9999, and the article bound is 999999999.
		w_sifpart1.setValue(new Integer(1570));
		w_sifpart2.setValue(new Integer(0));
		w_sifpart3.setValue(new Integer(0));
		w_sifpart4.setValue(new Integer(0));
		w_sifpart5.setValue(new Integer(0));
		w_siftrgod.setValue(new Integer(1));
		w_siftrgdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999)); // prikaže sve artikle
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));

		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		// početni datum: 1. siječnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Only day, month and year are replaced, so the time of day of the moment the form opened
		// carries over; for p_godina equal to Y the field shows the first of January of Y.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(this.p_godina));

		// Copies the calendar's milliseconds into a Date, the value type the
		// SimpleDateFormat-backed field formats.
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		// Each combo receives its text field and the company value; Trobgrup_Combo gets it as an
		// int, so a non-numeric p_poduzece throws here, and Tvrprom_Combo gets args[0], which
		// equals p_poduzece.
		Csifpart1 = new Tpartner_Combo(this.w_sifpart1, 15, p_poduzece);
		Csifpart2 = new Tpartner_Combo(this.w_sifpart2, 15, p_poduzece);
		Csifpart3 = new Tpartner_Combo(this.w_sifpart3, 15, p_poduzece);
		Csifpart4 = new Tpartner_Combo(this.w_sifpart4, 15, p_poduzece);
		Csifpart5 = new Tpartner_Combo(this.w_sifpart5, 15, p_poduzece);
		Crobod = new Trobgrup_Combo(this.w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(this.w_robdo, 15, Integer.parseInt(p_poduzece));
		Csifpromod = new Tvrprom_Combo(this.w_sifpromod, 15, args[0]);
		Csifpromdo = new Tvrprom_Combo(this.w_sifpromdo, 15, args[0]);

		JLabel w_sifpartLabel1 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		JLabel w_sifpartLabel2 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		JLabel w_sifpartLabel3 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		JLabel w_sifpartLabel4 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		JLabel w_sifpartLabel5 = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine "));
		JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));

		JLabel l_stampaj_sve = new JLabel(Fun.Convert("\u0160tampati sve stavke"));
		JLabel l_nabcije = new JLabel(Fun.Convert("Nabavna vrijednost umjesto fakturne "));
		JLabel l_sve_trg = new JLabel(Fun.Convert("Kroz sve trgovine "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		w_siftrgodLabel.setLabelFor(this.w_siftrgod);
		w_siftrgdoLabel.setLabelFor(this.w_siftrgdo);
		w_datumodLabel.setLabelFor(this.w_datumod);
		w_datumdoLabel.setLabelFor(this.w_datumdo);

		w_sifartodLabel.setLabelFor(this.w_sifartod);
		w_sifartdoLabel.setLabelFor(this.w_sifartdo);
		w_robodLabel.setLabelFor(this.w_robod);
		w_robdoLabel.setLabelFor(this.w_robdo);

		w_sifpart1.setToolTipText(Fun.Convert("\u0160ifra primarnog dobavlja\u010da  "));
		w_sifpart2.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
		w_sifpart3.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
		w_sifpart4.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
		w_sifpart5.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
		w_siftrgod.setToolTipText(Fun.Convert("Od trgovine "));
		w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

		b_stampaj_sve.setToolTipText(Fun.Convert("Da \u0161tampa sve artikle an ne samo presijek "));
		b_nabcije.setToolTipText(Fun.Convert("Da donese nabavnu cijenu umjesto fakturne "));
		b_sve_trg.setToolTipText(Fun.Convert("Da cleda cijenu kroz sve trgovine "));
		// Only b_sve_trg starts selected, so an untouched form sends the flags "0", "0", "1" in
		// slots 23 to 25.
		b_stampaj_sve.setSelected(false);
		b_nabcije.setSelected(false);
		b_sve_trg.setSelected(true);

		// Column counts set only the preferred widths; they do not limit how many digits can be
		// typed.
		w_sifpart1.setColumns(4);
		w_sifpart2.setColumns(4);
		w_sifpart3.setColumns(4);
		w_sifpart4.setColumns(4);
		w_sifpart5.setColumns(4);
		w_siftrgod.setColumns(3);
		w_siftrgdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);

		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);

		// The label starts out as spaces so it keeps a visible width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Recording the field on focus loss tells the Artikli button which article bound the user
		// was last in, because clicking the button takes focus away from that field.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});
		// -------------GUI---------------
		// Let the layout manager position the components.
		JPanel textControlsPane = new JPanel();
		// One GridBagConstraints object is reused for every component; setConstraints stores a
		// copy, so each later change affects only components added afterwards, and insets (left 5,
		// top 10) and anchor carry over until reset.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.insets.top = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel1, c);
		textControlsPane.add(w_sifpartLabel1);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart1, c);
		textControlsPane.add(w_sifpart1);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart1, c);
		textControlsPane.add(Csifpart1);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel2, c);
		textControlsPane.add(w_sifpartLabel2);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart2, c);
		textControlsPane.add(w_sifpart2);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart2, c);
		textControlsPane.add(Csifpart2);

		// gridy jumps from 1 to 3; with nothing in row 2, GridBagLayout gives that row no height.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel3, c);
		textControlsPane.add(w_sifpartLabel3);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart3, c);
		textControlsPane.add(w_sifpart3);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart3, c);
		textControlsPane.add(Csifpart3);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel4, c);
		textControlsPane.add(w_sifpartLabel4);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart4, c);
		textControlsPane.add(w_sifpart4);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart4, c);
		textControlsPane.add(Csifpart4);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel5, c);
		textControlsPane.add(w_sifpartLabel5);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart5, c);
		textControlsPane.add(w_sifpart5);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart5, c);
		textControlsPane.add(Csifpart5);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		// w_sifartdoLabel and w_sifartdo share cell (2,6); the label anchored WEST and the field
		// anchored EAST keep them apart within that cell.
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		// Anchor goes back to WEST; leaving it EAST would push every later component to the right
		// side of its cell.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);

		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);

		c.gridx = 5;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		// Same shared-cell arrangement as the article row, with w_datumdoLabel on the west side
		// and w_datumdo on the east side of cell (2,9).
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// Reset to WEST again for the checkbox rows.
		c.anchor = GridBagConstraints.WEST;
		// Checkbox labels span two columns so each box lands in column 2, under the range fields.
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(l_stampaj_sve, c);
		textControlsPane.add(l_stampaj_sve);
		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_stampaj_sve, c);
		textControlsPane.add(b_stampaj_sve);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(l_nabcije, c);
		textControlsPane.add(l_nabcije);
		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_nabcije, c);
		textControlsPane.add(b_nabcije);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(l_sve_trg, c);
		textControlsPane.add(l_sve_trg);
		c.gridx = 2;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sve_trg, c);
		textControlsPane.add(b_sve_trg);

		// REMAINDER with CENTER makes the status label take the rest of row 13 and sit centred
		// there.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Vertical box holding the form above the button row.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		wartikli = new JButton("Artikli");

		JButton wstampa2 = new JButton(Fun.Convert("Za naru\u010diti"));
		JButton wexport = new JButton(Fun.Convert("CSV"));
		wexport.setMnemonic('C');
		whelp.setMnemonic('H');
		wstampa1.setMnemonic('P');
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Thirty-four slots; slots 0 to 25 are filled below and the rest stay empty
				// strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				// dohvati parametre
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// par[6] is overwritten with p_operater inside the try, so the called program sees
				// the operator in slot 6.
				par[6] = "Mp38p04_1";

				try {
					par[6] = p_operater;
					// -------odredi parametre----------------
					par[7] = w_sifpart1.getText();
					par[8] = p_trgovina;
					par[9] = p_trgovina;
					par[10] = w_datumod.getText();
					par[11] = w_datumdo.getText();
					par[12] = w_sifartod.getText();
					par[13] = w_sifartdo.getText();
					par[14] = w_robod.getText();
					par[15] = w_robdo.getText();
					par[16] = w_sifpromod.getText();
					par[17] = w_sifpromdo.getText();
					par[18] = w_sifpart1.getText();
					par[19] = w_sifpart2.getText();
					par[20] = w_sifpart3.getText();
					par[21] = w_sifpart4.getText();
					par[22] = w_sifpart5.getText();
					par[23] = "0";
					par[24] = "0";
					par[25] = "0";
					if (b_stampaj_sve.isSelected()) {
						par[23] = "1";
					}
					if (b_nabcije.isSelected()) {
						par[24] = "1";
					}
					if (b_sve_trg.isSelected()) {
						par[25] = "1";
					}
					// ---------------------------------------
					Mp38p04_1 myprg = new Mp38p04_1(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		wstampa2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twenty slots, of which 0 to 17 are filled with the same layout as the print
				// handler; the checkbox and extra w_sifpart slots are not set here.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				// dohvati parametre
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp38p04_3";

				try {
					par[6] = p_operater;
					// -------odredi parametre----------------
					par[7] = w_sifpart1.getText();
					par[8] = p_trgovina;
					par[9] = p_trgovina;
					par[10] = w_datumod.getText();
					par[11] = w_datumdo.getText();
					par[12] = w_sifartod.getText();
					par[13] = w_sifartdo.getText();
					par[14] = w_robod.getText();
					par[15] = w_robdo.getText();
					par[16] = w_sifpromod.getText();
					par[17] = w_sifpromdo.getText();
					// ---------------------------------------
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));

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
			public void actionPerformed(ActionEvent A) {

				// One-element argument for Fun.run; with helpDirectory missing from the settings
				// the path becomes "N/A/Mp38p04.pdf". Failures are only printed.
				String ppp[] = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nine slots: 0 to 6 hold the startup values and 7 and 8 are fixed at "0";
				// p_artikal travels separately as the second argument and is null if neither
				// article field has lost focus yet.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				// dohvati parametre
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {
					// run program za informaciju o artiklu
					par[6] = p_operater;
					// -------odredi parametre----------------
					par[7] = "0";
					par[8] = "0";
					// ---------------------------------------
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Thirty-seven slots, one more in use than the print array, because slot 26
				// receives the output path.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "" };
				// dohvati parametre
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp38p04_CSV";

				// Before authorization the array holds the program name in slot 6 and the operator
				// in slot 10, which is what K_Autorizacija receives; both slots are overwritten
				// with filter values once it returns true.
				par[10] = p_operater;
				if (Autorizacija.K_Autorizacija(par)) {
					try {

						// -------odredi parametre----------------
						par[6] = p_operater;
						par[7] = w_sifpart1.getText();
						par[8] = p_trgovina;
						par[9] = p_trgovina;
						par[10] = w_datumod.getText();
						par[11] = w_datumdo.getText();
						par[12] = w_sifartod.getText();
						par[13] = w_sifartdo.getText();
						par[14] = w_robod.getText();
						par[15] = w_robdo.getText();
						par[16] = w_sifpromod.getText();
						par[17] = w_sifpromdo.getText();
						par[18] = w_sifpart1.getText();
						par[19] = w_sifpart2.getText();
						par[20] = w_sifpart3.getText();
						par[21] = w_sifpart4.getText();
						par[22] = w_sifpart5.getText();
						par[23] = "0";
						par[24] = "0";
						par[25] = "0";
						if (b_stampaj_sve.isSelected()) {
							par[23] = "1";
						}
						if (b_nabcije.isSelected()) {
							par[24] = "1";
						}
						if (b_sve_trg.isSelected()) {
							par[25] = "1";
						}
						// ---------------------------------------

						String ppp = "Usporedba_cijena-" + ".csv";
						// A cancelled dialog returns false and skips the export; after an export
						// bcsv is cleared, so a later click must choose a file again.
						if (select_CSV(ppp)) {
							if (bcsv) {
								par[26] = outFile;
								Fun.MyDebug("-csvrucni rad file =" + outFile);
								new Mp38p04_CSV(par);
							}
							bcsv = false;
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}
						// Runs whether or not a file was chosen, leaving the status line empty.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// Nemate pravo na izmjenu-dodavanje
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		// Buttons are laid out left to right in this order; the mnemonics set above (C, H, P) let
		// them be triggered from the keyboard.
		p.add(wartikli);
		p.add(wstampa1);
		p.add(wexport);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		// Fixed 800 by 500 size, then Fun.center positions the frame.
		setSize(800, 500);
		Fun.center(this);
	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners instead, so
	 * nothing here reacts to them.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Resets bcsv and opens a save dialog owned by f1, starting in c:\ and suggesting "CSV-" +
	 * trimmed par + ".csv". setVisible blocks until the dialog closes. It returns true only when a
	 * file was chosen, after storing directory plus file name in outFile. Cancelling returns false
	 * and leaves outFile as before, and any exception is printed and also returns false.
	 */
	private boolean select_CSV(String par) {
		try {
			bcsv = false;
			FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("CSV-" + par.trim() + ".csv");
			saveFile.setVisible(true);
			if (saveFile.getFile() == null)
				return false;
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Entry point: args go straight to the constructor; any exception while building the frame is
	 * printed and shown through Fun.ErrDialog, and the frame is then not made visible.
	 */
	public static void main(String[] args) {
		try {

			final Mp38p04 m = new Mp38p04(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
