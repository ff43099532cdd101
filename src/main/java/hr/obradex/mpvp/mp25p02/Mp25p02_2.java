/*
 * Opens a Swing form that loads one stored receipt, chosen by company, store, year and number from
 * the command line, lets the user edit its header and writes those edits back. main copies the
 * arguments into static fields, loads configuration, opens the shared JDBC connection con and
 * builds the frame. The constructor then reads the store name and the tchk flags, loads the header
 * with citaj_primku_glavu, checks it with ctrl_all and, once the table exists, fills the item rows
 * with citaj_primku_stavke. Items appear read-only in a 999-row table, and OK runs ctrl_all and
 * then update_all, which updates the header, the matching item rows and the trgok entry in one
 * transaction and locks the header on success. Almost all state lives in static fields shared by
 * these methods, including the connection, the receipt keys insert_bropri and insert_brojtk and
 * the status label poruka.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp25p02_2 extends MyJFrame implements ActionListener {

	// ime programa za help
	public static String w_prghelp = "Mp25p02_2";

	// definicija varijabli koje se dobivaju iz init.xml
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * main fills dbDriver, dbUrl, dbUser and dbPassword from the configuration, using "N/A" for a
	 * missing key, and uses them once to open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern for every date field. main overwrites it from configuration before building the
	 * frame, and the fixed substring positions in the update methods expect this layout: two-digit
	 * day, separator, two-digit month, separator, then the year.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * The only JDBC connection, used by every query here. main opens it, update_all switches it to
	 * manual commit only while saving, and the window-closing listener closes it.
	 */
	public static Connection con;

	// broj redaka tablice stavki
	public static int wbrojac = 0;

	/**
	 * Status line shared by all methods: red text for validation and lookup errors, green for
	 * notices. Methods clear it by writing a two-space string when they succeed.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";

	// privremena promjenljeva za SQL
	public static String sql_where = "";

	// Privremena promjenljiva za ID tvrtke (poduzeca)
	public static String w_poduzece = "0";

	// Privremena promjenljiva za Razinu
	public static String w_nivo = "0";

	// Privremena promjenljiva za ID skladista
	public static String w_skladiste = "0";

	// Privremena promjenljiva za ID trgovina
	public static String w_trgovina = "0";

	// Privremena promjenljiva za ID godine
	public static String w_godina = "0";

	// Privremeka promjenljiva za status
	public static String w_status = "0";

	// Privremena promjenljiva za Operatera
	public static String w_operater = "";

	// podaci iz glave primke
	public static String w_bropri_param = "";

	// inicijalizacije varijabli
	private static JTable jt;

	/**
	 * read_chk sets this from the fifth column of the first tchk row for program Mp25p02;
	 * w_dali_barcode below comes from the second row.
	 */
	public static int w_dali_dobart = 0;

	public static int w_dali_barcode = 0;

	public static int w_y = 0;

	public static int w_editor = 0;

	public static int w_editor1 = 0;

	public JFormattedTextField w_siftrg;

	public JFormattedTextField w_naztrg;

	/**
	 * Holds the receipt number as an integer but is never placed on the panel. The visible field
	 * is w_bropri1, which shows number and trade-book number as a pair such as 42/17.
	 */
	public static JFormattedTextField w_bropri;

	public JFormattedTextField w_bropri1;

	public static JFormattedTextField w_datpri;

	public static JFormattedTextField w_sifpart;

	public JFormattedTextField w_nazpart1;

	public JFormattedTextField w_sifprom;

	public JFormattedTextField w_nazprom;

	public JFormattedTextField w_komentar;

	public JFormattedTextField w_brdost;

	public JFormattedTextField w_datdost;

	public JFormattedTextField w_brrac;

	public JFormattedTextField w_datrac;

	public JFormattedTextField w_transdoc;

	public JFormattedTextField w_dattrans;

	public JFormattedTextField w_doprsa;

	/**
	 * Not placed on the panel. It holds today's date, which update_glava_primke converts and
	 * writes as sysdat.
	 */
	public JFormattedTextField w_sysdat;

	public static JFrame tf;

	public static JFrame f1;

	// prozori za izbore
	public Tpartner_Combo Csifpart;

	public Tvrprom_Combo Csifprom;

	// inicijalizacije varijabli
	public static JComponent p_artikal;

	/**
	 * ctrl_all copies the four tvrprom_ values from columns 4 to 7 of the matched tvrprom row, and
	 * clear_all resets them to 0.
	 */
	public int tvrprom_oznaka;

	public int tvrprom_dalicije;

	public int tvrprom_zalumin;

	public int tvrprom_vpcije;

	////////////////////////////////////////////////////////////////////
	// Promjenljive vezane uz kalkulaciju artikla //
	////////////////////////////////////////////////////////////////////
	// inicijalizacije varijabli
	public static Double s_kalkulacija_0 = new Double(0.0); // trenutna kolicina
															// u zalihi
	public static Double s_kalkulacija_1 = new Double(0.0); // trenutna staza u
															// zalihi
	public static Double s_kalkulacija_2 = new Double(0.0); // prodajna staza
															// trenutna
	public static Double s_kalkulacija_3 = new Double(0.0); // uk. ulaz prethodne
															// god.
	public static Double s_kalkulacija_4 = new Double(0.0); // uk. stanje mj.poc.
	public static Double s_kalkulacija_5 = new Double(0.0); // uk duguje mj.poc.
	public static Double s_kalkulacija_6 = new Double(0.0); // uk. potraz. 00000
	public static Double s_kalkulacija_7 = new Double(0.0); // uk. potraz. tekuce
															// g.
	public static Double s_kalkulacija_8 = new Double(0.0); // kol. u ulaz. ciklusu
	public static Double s_kalkulacija_9 = new Double(0.0); // vri. u ulaz. ciklusu
	public static Double s_kalkulacija_10 = new Double(0.0); // kol. u izlaz. ciklusu
	public static Double s_kalkulacija_11 = new Double(0.0); // vri. u izlaz. ciklusu
	public static Double s_kalkulacija_12 = new Double(0.0); // podbr.
	public static Double s_kalkulacija_13 = new Double(0.0); // margina
	public static Double s_kalkulacija_14 = new Double(0.0); // poreska stopa
	public static Double s_kalkulacija_15 = new Double(0.0); // nbc
	public static String s_kalkulacija_16 = new String(""); // barcod
	public static String s_kalkulacija_17 = new String(""); // jm
	public static String s_kalkulacija_18 = new String(""); // za_kol
	public static String s_kalkulacija_19 = new String(""); // za_vri
	public static String s_kalkulacija_20 = new String(""); // za_karta
	public static int s_kalkulacija_21 = 0; // vrsta operacije +-

	/**
	 * clear_all is the only place in this class that changes old_kolicina, old_mpcije and the
	 * tzalihe_ values below, resetting them to 0.
	 */
	public static double old_kolicina = 0;

	public static double old_mpcije = 0;

	////////////////////////////////////////////////////////////////////
	// Promjenljeve vezane uz pracenje zaliha tvrtke //
	////////////////////////////////////////////////////////////////////
	// inicijalizacije varijabli
	public static double tzalihe_kolzal = 0;

	public static double tzalihe_vrizal = 0;

	public static double tzalihe_kolula = 0;

	public static double tzalihe_vriula = 0;

	////////////////////////////////////////////////////////////////////////
	// Broj primke i redni broj u trgovinskoj knjizi //
	////////////////////////////////////////////////////////////////////////
	// inicijalizacije varijabli
	public static int insert_bropri = 0;

	/**
	 * citaj_primku_glavu loads insert_bropri and insert_brojtk from columns 4 and 6 of the header
	 * row. The three update methods use them as WHERE keys (bropri, and redbr in trgok), so they
	 * must be loaded before OK is pressed.
	 */
	public static int insert_brojtk = 0;

	// varijable za unos artikla
	public String tartikli_ambalaza;

	public int tartikli_sifrogr;

	public int tartikli_sifpor;

	public double tartikli_kolicina;

	// varijable za promjenu formata datuma
	public static String ddd, dday, dmonth, dyear, novi_datum;

	public static String temp_art = "";

	public int temp_calc = 0;

	public static int win_calc = 0;

	// inicijalizacije varijabli
	public final JButton wartikli;

	/**
	 * Six column headings. Their order matches the six columns built by getFileStats and the
	 * widths and renderers set in the constructor.
	 */
	String[] titles = { "Red.\nbr", "Artikal,dob \nbarcod ",
			"Artikal", " Naziv artikla ",
			"JM ", Fun.Convert("Koli~ina") };

	/**
	 * Builds the form and loads the data. main must already have set con and the static context
	 * fields, because the store, tchk, header and item queries all run from here.
	 */
	public Mp25p02_2() throws ParseException {

		// Title the window
		super.setTitle("Prijemni list iz VP"); // Prijemni list
		setLocation(110, 100);
		// Pack the components and display them
		setSize(800, 560);
		// maske
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		// Neither integer pattern has a grouping separator, so a code such as 1234 shows as
		// "1234", not "1,234". The field text can therefore go straight to Integer.parseInt in
		// ctrl_all and the update methods.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// In a MaskFormatter each * accepts any character, and the number of * sets how many
		// characters the field holds.
		MaskFormatter f_bropri1 = new MaskFormatter(
				"*************");
		MaskFormatter f_naztrg = new MaskFormatter(
				"******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		MaskFormatter f_komentar = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter f_dost = new MaskFormatter(
				"***************");

		// deklaracije w_ varijabli
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));

		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));

		w_bropri = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));

		w_bropri1 = new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));

		// Date fields use the configured dateFormat, so their text is exactly what the update
		// methods later slice into day, month and year.
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());

		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));

		w_nazpart1 = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));

		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));

		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));

		w_komentar = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));

		w_brdost = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));

		w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new Date());

		w_brrac = new JFormattedTextField(f_dost);
		w_brrac.setValue(new String(""));

		w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac.setValue(new Date());

		w_transdoc = new JFormattedTextField(f_dost);
		w_transdoc.setValue(new String(""));

		w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans.setValue(new Date());

		w_doprsa = new JFormattedTextField(f_naztrg);
		w_doprsa.setValue(new String(""));

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		// Deklaracije prozora(w1_ combo)
		Csifpart = new Tpartner_Combo(w_sifpart, 15,
				w_poduzece);

		Csifprom = new Tvrprom_Combo(w_sifprom, 15, w_poduzece);

		// resource tekstovi u bindingu sa controllima
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
		JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_brdost = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
		JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
		JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));

		l_siftrg.setLabelFor(w_siftrg);
		// The receipt-number label points at w_bropri1, the field actually placed on the form, not
		// at w_bropri.
		l_bropri.setLabelFor(w_bropri1);
		l_datpri.setLabelFor(w_datpri);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_brdost.setLabelFor(w_brdost);
		l_datdost.setLabelFor(w_datdost);
		l_brrac.setLabelFor(w_brrac);
		l_datrac.setLabelFor(w_datrac);
		l_transdoc.setLabelFor(w_transdoc);
		l_dattrans.setLabelFor(w_dattrans);
		l_doprsa.setLabelFor(w_doprsa);

		/// ToolTip-ovi
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_sifpart.setToolTipText(Fun
				.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
		w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
		w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
		w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
		w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
		w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
		w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
		w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
		Csifpart.setToolTipText(Fun
				.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		l_datpri.setDisplayedMnemonic('D');

		// Starting editability: the keys and looked-up names are read-only, and the header data is
		// open. protect_glava and clear_all later toggle this same set.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		w_siftrg.setColumns(6);
		w_naztrg.setColumns(18);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(18);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(18);
		w_komentar.setColumns(24);
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);
		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);

		// ispis poruka na GUI-u
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// w_trgovina comes from args[3] and must be numeric. Otherwise parseInt throws here,
		// outside the try below, the constructor fails, and main's outer catch prints the error.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		try {
			// The store name comes from the partner linked to the store: ttrgovin supplies the
			// store's sifpart, and tpartner supplies that partner's nazpart1 as the fourth
			// selected column. When no row matches, the name field shows the error text instead.
			String sql = "select t1.poduzece,"
					+ "        t1.siftrg  ,"
					+ "        t1.sifpart ,"
					+ "        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? and "
					+ "   t2.poduzece = ? and "
					+ "   t1.siftrg   = ? and "
					+ "   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}

			// Close resultset and statement
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// read_chk needs con to be set; it refreshes w_dali_dobart and w_dali_barcode before any
		// receipt is read.
		read_chk();

		// Pretvorba broja primke iz parametra pozivnog programa
		int i_bropri_param = 0;
		try {
			i_bropri_param = Integer.parseInt(w_bropri_param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ctrl_all runs right after loading to fill the partner and traffic-type names and the
		// tvrprom_ flags from their tables. Its return value is ignored here, and any message it
		// sets is replaced when citaj_primku_stavke clears poruka further down.
		if (i_bropri_param != 0) {
			citaj_primku_glavu();
			ctrl_all();
		}
		
		// Put everything in a panel with a titled border.
		JPanel textControlsPane = new JPanel();
		// One constraints object is reused for every cell. setConstraints stores a copy, so each
		// block below only changes position and span before registering the next component.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// This 20-pixel left inset stays in effect for every component placed below.
		c.insets.left = 20;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_bropri, c);
		textControlsPane.add(l_bropri);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropri1, c);
		textControlsPane.add(w_bropri1);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datpri, c);
		textControlsPane.add(l_datpri);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datpri, c);
		textControlsPane.add(w_datpri);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		// Name fields span three grid columns, so the selection combo on the same row starts at
		// column 5.
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1, c);
		textControlsPane.add(w_nazpart1);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_komentar, c);
		textControlsPane.add(w_komentar);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brdost, c);
		textControlsPane.add(l_brdost);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brdost, c);
		textControlsPane.add(w_brdost);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datdost, c);
		textControlsPane.add(l_datdost);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datdost, c);
		textControlsPane.add(w_datdost);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brrac, c);
		textControlsPane.add(l_brrac);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brrac, c);
		textControlsPane.add(w_brrac);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datrac, c);
		textControlsPane.add(l_datrac);

		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datrac, c);
		textControlsPane.add(w_datrac);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_transdoc, c);
		textControlsPane.add(l_transdoc);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_transdoc, c);
		textControlsPane.add(w_transdoc);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dattrans, c);
		textControlsPane.add(l_dattrans);

		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dattrans, c);
		textControlsPane.add(w_dattrans);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_doprsa, c);
		textControlsPane.add(l_doprsa);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_doprsa, c);
		textControlsPane.add(w_doprsa);

		// poruka sits centred on row 10 across six columns, below all the header rows.
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14;

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "), BorderFactory
						.createEmptyBorder(1, 1, 1, 1)));

		// Put everything in a panel with a BoxLayout along the Y axis.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// sredjivanje gumba
		JPanel p = new JPanel(); // buttons panel
		// wartikli is a final field assigned here. It starts disabled, and the table's
		// isCellEditable disables it again.
		wartikli = new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));

		// definiranje shortcut-a za tipke
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// definiranje shortcut-a za tipke za help
		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		wartikli.setEnabled(false);

		// obrada potvrdnih pitanja

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Builds the nine-entry argument array for Mp25p01_art from Mp25p02's static context, not
		// from this class's own copies. Slot 6 first gets the program name and is then replaced by
		// the operator, slot 7 gets the partner code text, and slot 8 stays empty.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = Mp25p02.w_poduzece;
				par[1] = Mp25p02.w_nivo;
				par[2] = Mp25p02.w_skladiste;
				par[3] = Mp25p02.w_trgovina;
				par[4] = Mp25p02.w_godina;
				par[5] = Mp25p02.w_status;
				par[6] = "Mp25p02_2";
				try {
						par[6] = Mp25p02.w_operater;
						par[7] = w_sifpart.getText().trim();
						Mp25p01_art.main(par, p_artikal);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Saving is allowed only while w_datpri is editable: protect_glava turns that off after a
		// successful save, and clear_all turns it back on. ctrl_all must also pass, and with &&
		// nothing is updated after a failed check.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// da li je update podataka dozvoljen
				if ((w_datpri.isEditable()) && (ctrl_all()))
					update_all();

			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();
			}
		});

		// Exit hides and disposes the frame. dispose does not fire windowClosing, so the listener
		// that closes con does not run on this path.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash, the program name and .pdf, passed to
				// Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
					} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wartikli);
		p.add(wok);
		p.add(JB_help);
		p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// regulisanje prozora
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles) {
			// Columns 0 to 5 all return false and the table has exactly six columns, so no cell
			// can be edited. Each call also disables wartikli and puts a green notice in poruka,
			// so the notice appears whenever the table asks, for example on an edit attempt.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				wartikli.setEnabled(false);
					werrmsg = Fun
							.Convert(" Mogu}e je ispravljati samo glavu primke ");
					poruka.setText(werrmsg);
					poruka.setForeground(Color.green.darker());
					if (mColIndex == 0)
						return false;
					if (mColIndex == 1)
						return false;
					if (mColIndex == 2)
						return false;
					if (mColIndex == 3)
						return false;
					if (mColIndex == 4)
						return false;
					if (mColIndex == 5)
						return false;
				return true;
			}
		};

		// With auto-resize off, the preferred widths below are used as given; they total 772
		// pixels, and the scroll pane scrolls sideways if the view is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		// Multiheader
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// A single renderer instance is shared by every column header.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();

		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// sirina kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);

		// poravnanje podataka unutar celije
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		// The row number and both article columns are right-aligned and the unit column is
		// centred. The quantity column uses DecimalRenderer with the kune pattern, so 1234.5 shows
		// as 1,234.50 in a locale with comma grouping and a decimal point.
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);
		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);
		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer);
		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(centar);
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));

		// stavke se citaju tek kad tablica postoji
		if (i_bropri_param != 0) {
			citaj_primku_stavke();
		}	

		JScrollPane jsp = new JScrollPane(jt);
		// BoxLayout ignores the "South" constraint, so the scroll pane is simply added below the
		// buttons panel.
		contentPane.add(jsp, "South");
		setContentPane(contentPane);

		Fun.center(this);

	}

	/**
	 * Required by the ActionListener interface. The frame is never registered as a listener in
	 * this class, and each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	// citanje postojece glave primke
	private boolean citaj_primku_glavu() {
		// Reads the header by company, store, year and the receipt number from args[7]. select *
		// is read by position, so the mapping depends on the column order of tprigla_mp: 4 into
		// w_bropri and insert_bropri, 6 into insert_brojtk, 7 the receipt date, 8 partner, 9
		// comment, 10 traffic type, 11 and 12 delivery note and its date, 13 and 14 invoice and
		// its date, 15 and 16 transport document and its date, 17 the last text field.
		try {
			String sql = "select * "
					+ "       from tprigla_mp "
					+ "    where poduzece    = ?"
					+ " and   siftrg      = ?"
					+ " and   godpri      = ? and   bropri      = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				insert_bropri = Integer.parseInt(rs.getString(4));
				insert_brojtk = Integer.parseInt(rs.getString(6));

				w_datpri.setValue(new Date());
				try {
					// Dates are parsed from their yyyy-MM-dd text. A null value also throws inside
					// parse and falls back to today's date, and the three date blocks below behave
					// the same way.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
					w_datpri.setValue(datpom.parse(rs.getString(7)));
					} catch (Exception sqlf) {
					// On a date parse failure the field keeps today's date.
					w_datpri.setValue(new Date());
				}

				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				// Null text columns become empty strings so the fields get empty text rather than
				// null.
				w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9)));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost.setValue(new String(rs.getString(11) == null ? "" : rs.getString(11)));
				
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
					w_datdost.setValue(datpom.parse(rs.getString(12)));
					} catch (Exception sqlf) {
					w_datdost.setValue(new Date());
				}

				w_brrac.setValue(new String(rs.getString(13) == null ? "" : rs.getString(13)));

				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
					w_datrac.setValue(datpom.parse(rs.getString(14)));
					} catch (Exception sqlf) {
					w_datrac.setValue(new Date());
				}
				
				w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15)));
				
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd"); 
					w_dattrans.setValue(datpom.parse(rs.getString(16)));
					} catch (Exception sqlf) {
					w_dattrans.setValue(new Date());
				}
				
				w_doprsa.setValue(new String(rs.getString(17) == null ? "" : rs.getString(17)));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				w_naztrg.setValue("Primka misteriozno nestala !! ");
			}
			// Shows the pair as bropri/trade-book number; both parts are trimmed, so a padded
			// value such as " 42" still yields 42/17.
			w_bropri1.setValue(new String(rs.getString(4).trim() + '/'
					+ rs.getString(6).trim()));

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// This clear runs after both branches, so poruka loses the not-found text and only
		// w_naztrg keeps it. The method returns true in every case.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;

	}

	// ///////////////////////////////////////////
	// ///////////////////////////////////////////
	// / private boolean citaj_primku_stavke()
	// ///////////////////////////////////////////
	// ///////////////////////////////////////////
	private boolean citaj_primku_stavke() {

		// Item rows come back ordered by date, receipt number and item number (brstapri) and fill
		// table rows from row 0 down. Column 0 keeps the row numbers set by getFileStats.
		try {
			String sql = "select * "
					+ "       from tprista_mp "
					+ "    where poduzece    = ?"
					+ " and   siftrg      = ?"
					+ " and   godpri      = ?"
					+ " and   bropri      = ?"
					+ " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Dodavanje u listu postojecih
			int i = 0;
			// This local value shadows the static wbrojac and stops the loop at the table's 999
			// rows, so a longer receipt shows only its first 999 items.
			int wbrojac = 999;
			double wkolicina = 0;

			for (i = 0; (i < wbrojac && rs.next()); i++) {
				// Column 7 of the item row is the article code. It goes into both article columns,
				// replacing the Integer placeholder in column 2, and is the key for the tartikli
				// lookup below.
				jt.setValueAt(rs.getString(7), i, 1);
				jt.setValueAt(rs.getString(7), i, 2);
							
				try {
					String sql_artikli = "select * from tartikli where         sifart    = ?"
							+ "   and  poduzece  = ?";
					PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
					// setObject passes the code with whatever SQL type the item column returned,
					// so no numeric conversion happens here.
					stmt_artikli.setObject(1, rs.getObject(7));
					stmt_artikli.setInt(2, Integer.parseInt(w_poduzece.trim()));
					ResultSet rs_art = stmt_artikli.executeQuery();

					if (rs_art.next()) {
						jt.setValueAt(rs_art.getString("nazart"), i, 3);
						jt.setValueAt(rs_art.getString("jmjere"), i, 4);
					} else {
						jt.setValueAt("Artikal ne postoji!", i, 3);
						jt.setValueAt("???", i, 4);
					}

					stmt_artikli.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					// A lookup failure ends the method at once with false. Rows already written
					// stay in the table, and the constructor ignores the result.
					return false;
				}
				try {
					// Column 9 is parsed as the quantity. A null or non-numeric value gives 0, and
					// the row is still shown.
					wkolicina = Double.parseDouble(rs.getString(9));

				} catch (Exception ex) {
					wkolicina = 0;
				}
				jt.setValueAt(new Double(wkolicina), i, 5);
				
			} // end for
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// brisanje poruke
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;

	}

	// Kontrole podataka
	private boolean ctrl_all() {

		// Runs its checks in a fixed order and stops at the first failure, which focuses the
		// offending field and writes a red message. The partner code must be non-zero, at most 6
		// characters and found in tpartner; the traffic code must be non-zero, at most 4
		// characters and found in tvrprom; then a delivery-note or invoice number is required.
		int pom = 0;

		// Ctrl partnera
		pom = Integer.parseInt(w_sifpart.getText());
		if ((pom == 0)) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}

		// Ctrl duljine sifre partnera
		if ((w_sifpart.getText().trim().length() > 6)) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}

		// A database error here is only printed, and the checks carry on as if the partner had
		// been found.
		try {
			String sql = "select * from tpartner  where  sifpart  = ?"
					+ "   and  poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, pom);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A found partner's nazpart1 replaces the shown name; this is how the constructor
			// fills w_nazpart1 for a loaded receipt.
			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Ctrl TIP-a prometa
		pom = Integer.parseInt(w_sifprom.getText());
		if ((pom == 0)) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}

		// Ctrl duljine vrste prometa
		if ((w_sifprom.getText().trim().length() > 4)) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}

		try {
			String sql = "select * from tvrprom where      poduzece = ?"
					+ " and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, pom);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Column 3 is shown as the traffic-type name, and columns 4 to 7 are parsed into
				// the tvrprom_ flags. A non-numeric flag throws inside this try, is printed,
				// leaves the later flags unchanged, and the check still passes.
				w_nazprom.setValue(rs.getString(3));

				// uzmi oznake vrste prometa
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ctrl broja dostavnice ili racuna
		if ((w_brdost.getText().trim().length() == 0)
				&& (w_brrac.getText().trim().length() == 0)) {
			w_brdost.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Broj dostavnice ili ra~una je obavezan"));
			return false;
		}

		// brisanje poruke
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// citanje CHK postavki
	private boolean read_chk() {
		try {
			// Rows for this company and program 'Mp25p02' are ordered by their first three
			// columns. The first row's fifth column sets w_dali_dobart and the second row's sets
			// w_dali_barcode, so row order decides which flag is which. With fewer rows, a flag
			// that gets no row keeps its previous value.
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Mp25p02' " + " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				w_dali_dobart = Integer.parseInt(rs.getString(5));
			if (rs.next())
				w_dali_barcode = Integer.parseInt(rs.getString(5));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// zapocni update glave primke
	private boolean update_all() {

		try {
			// Auto-commit is off so the header, item and trgok updates commit or roll back
			// together. Each step prints its own error and returns false, and the throw turns that
			// into a rollback.
			con.setAutoCommit(false);
			// azuriraj glavu primke
			if (!update_glava_primke())
				throw new Exception(" Greska !!");

			// azuriraj stavke primke
			if (!update_stavka_primke())
				throw new Exception(" Greska !!");

			// azuriraj trgovinsku knjigu
			if (!update_trgok())
				throw new Exception(" Greska !!");

			// The header is locked before commit. A commit that throws still reaches the catch
			// below, which rolls back and shows the error.
			protect_glava();
			con.commit();

		} catch (Exception sqle) {
			// On any failure the transaction is rolled back, auto-commit is restored, and the
			// exception text (" Greska !!" for a failed step) is shown in the modal Greska dialog.
			// Errors during this recovery are ignored.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e1) {
			}

			return false;
		}
		try {
			// Auto-commit is restored on the success path too, so later statements on the shared
			// connection commit on their own.
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	// update glave primke tprigla_mp
	private boolean update_glava_primke() {
		// Rewrites every editable header column plus sysdat, status and kor_ime for the row keyed
		// by company, store, year and insert_bropri. Zero matched rows is not treated as an error.
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tprigla_mp "
							+ "        set datpri    = ? ,"
							+ "         sifpart   = ? ,"
							+ "         komentar  = ? ,"
							+ "         sifprom   = ? ,"
							+ "         brdost    = ? ,"
							+ "         datdost   = ? ,"
							+ "         brrac     = ? ,"
							+ "         datrac    = ? ,"
							+ "         transdoc  = ? ,"
							+ "         dattrans  = ? ,"
							+ "         doprsa    = ? ,"
							+ "         sysdat    = ? ,"
							+ "         status    = ? ,"
							+ "         kor_ime   = ?  "
							+ "    where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?");

			// ///////////////////////
			try {
				// Converts the field text from day/month/year to the form java.sql.Date.valueOf
				// needs, using fixed positions. For text DD/MM/YYYY, characters 0-2 are the day,
				// 3-5 the month and 6 onward the year, joined as YYYY-MM-DD. If slicing or valueOf
				// fails, the exception is only printed and this parameter stays unset; the blocks
				// below do the same for parameters 6, 8, 10 and 12.
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// ///////////////////////
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			// Text fields are written exactly as getText returns them, without trimming.
			stmt.setString(3, w_komentar.getText());
			stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(5, w_brdost.getText());

			// ///////////////////////
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(7, w_brrac.getText());

			// ///////////////////////
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// ///////////////////////

			stmt.setString(9, w_transdoc.getText());

			// ///////////////////////
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(11, w_doprsa.getText());

			// ///////////////////////
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// ///////////////////////
			stmt.setInt(13, 0);
			stmt.setString(14, w_operater);
			stmt.setInt(15, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(16, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(17, Integer.parseInt(w_godina.trim()));
			stmt.setInt(18, insert_bropri);

			// The success message is set before executeUpdate. If the update throws, the catch
			// returns false and update_all rolls back and shows the error dialog.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			stmt.executeUpdate();
			stmt.close();

			// Refreshes the shown number pair from the keys, for example 42/17.
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/'
					+ String.valueOf(insert_brojtk)));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// update tablice stavki primke tprista_mp
	private boolean update_stavka_primke() {
		try {
			// Copies the header's receipt date and partner, plus the operator as sifoper, onto
			// every item row of the same receipt. A receipt with no item rows updates nothing and
			// still returns true.
			PreparedStatement stmt = con.prepareStatement("update tprista_mp "
					+ "        set datpri    = ? ," + "         sifpart   = ? ,"
					+ "         sifoper   = ?  " + "    where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godpri    = ?" + "   and bropri    = ?");

			// ///////////////////////
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// ///////////////////////
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(3, w_operater);
			stmt.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(5, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(6, Integer.parseInt(w_godina.trim()));
			stmt.setInt(7, insert_bropri);
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// update evidencije trgovinske knjige trgok
	private boolean update_trgok() {

		// Updates the trade-book row whose redbr is insert_brojtk. dobavljac gets the partner
		// code, and brdost gets a summary built from the delivery-note number, traffic code and
		// partner name.
		try {
			PreparedStatement stmt = con.prepareStatement("update trgok "
					+ "        set dobavljac = ? ," + "        brdost    = ?  "
					+ "    where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and godina    = ?"
					+ "   and redbr     = ?");

			stmt.setInt(1, Integer.parseInt(w_sifpart.getText()));
			try {
				// substring(0, 30) cuts a summary of 30 or more characters to 30. A shorter one
				// makes substring throw, and the catch then stores the full text wrapped in single
				// quotes. Example: delivery note D12, traffic code 5 and name ABC give D12/5-ABC,
				// 9 characters, stored as 'D12/5-ABC'.
				stmt.setString( 2, (w_brdost.getText().trim() + '/' + w_sifprom
						.getText().trim() + '-' + w_nazpart1.getText().trim())
						.substring(0, 30));
			} catch (Exception sqlf) {
				stmt.setString( 2, ("'" + w_brdost.getText().trim() + '/'
						+ w_sifprom.getText().trim() + '-'
						+ w_nazpart1.getText().trim() + "'"));
			}
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(5, Integer.parseInt(w_godina.trim()));
			stmt.setInt(6, insert_brojtk);

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
		
	/**
	 * Makes every header field read-only and disables both combos. OK checks
	 * w_datpri.isEditable(), so this blocks further saves until clear_all reopens the fields.
	 */
	private boolean protect_glava() {
		// maska
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);
		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);

		return true;
	}

	/**
	 * Resets the form: restores the starting editability, re-reads the store name and the tchk
	 * flags, then blanks every field, the tvrprom_ flags, the calculation values, both receipt
	 * keys and all 999 table rows.
	 */
	private boolean clear_all() {
		// maska
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		// Setiraj w_siftrg iz GLOBALNE varijable w_trgovina
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		// setiraj naziv trgovine ako je ona i dalje tu
		try {
			String sql = "select t1.poduzece,"
					+ "        t1.siftrg  ,"
					+ "        t1.sifpart ,"
					+ "        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? and "
					+ "   t2.poduzece = ? and "
					+ "   t1.siftrg   = ? and "
					+ "   t1.sifpart = t2.sifpart " + " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// citanje CHK postavki
		read_chk();

		w_siftrg.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new java.util.Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new java.util.Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new java.util.Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new java.util.Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new java.util.Date());

		// setiraj focus na datum primke
		w_datpri.requestFocus();
		// inicijalizacija ccontrola
		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		// inicijalizacija varijabli
		s_kalkulacija_0 = new Double(0); // trenutna kolicina u zalihi
		s_kalkulacija_1 = new Double(0); // trenutna staza u zalihi
		s_kalkulacija_2 = new Double(0); // prodajna staza trenutna

		s_kalkulacija_3 = new Double(0); // uk. ulaz prethodne god.
		s_kalkulacija_4 = new Double(0); // uk. stanje mj.poc.
		s_kalkulacija_5 = new Double(0); // uk duguje mj.poc.
		s_kalkulacija_6 = new Double(0); // uk. potraz. 00000
		s_kalkulacija_7 = new Double(0); // uk. potraz. tekuce g.
		s_kalkulacija_8 = new Double(0); // kol. u ulaz. ciklusu
		s_kalkulacija_9 = new Double(0); // vri. u ulaz. ciklusu
		s_kalkulacija_10 = new Double(0); // kol. u izlaz. ciklusu
		s_kalkulacija_11 = new Double(0); // vri. u izlaz. ciklusu
		s_kalkulacija_12 = new Double(0); // podbr.
		s_kalkulacija_13 = new Double(0); // margina
		s_kalkulacija_14 = new Double(0); // poreska stopa
		s_kalkulacija_15 = new Double(0); // nbc

		old_kolicina = 0;
		old_mpcije = 0;

		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;
		tzalihe_kolula = 0;
		tzalihe_vriula = 0;

		// inicijalizacija broja primke i rednog broja trgovinske knjige
		insert_bropri = 0;
		insert_brojtk = 0;

		temp_art = "";
		temp_calc = 0;

		// popunjavanje praznih predefiniranih podataka
		wbrojac = 999;

		int i = 0;
		double amount = 0;
		String pom = "";
		// Writes the same placeholders as getFileStats into the existing rows, including a Double
		// in column 5 so DecimalRenderer can format it.
		for (i = 0; i < wbrojac; i++) {
			jt.setValueAt(String.valueOf(i + 1), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(amount), i, 5);
		}

		return true;
	}

	/**
	 * Shows errmsg in a modal warning dialog owned by f1 and returns only after the dialog is
	 * hidden.
	 */
	private static void Greska(String errmsg) {
		// Question JOption baziran kod
		final JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE,
				JOptionPane.DEFAULT_OPTION);
		// This static switch applies to every JDialog created afterwards in the application, not
		// just this one.
		JDialog.setDefaultLookAndFeelDecorated(true);
		// pravi se dijalog
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		// The pane's value property changes when the user presses its button. The listener then
		// hides the dialog, which ends the modal setVisible(true) call below.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible() && e.getSource() == optionPane
						&& (JOptionPane.VALUE_PROPERTY.equals(prop)))
				{
					dialog.setVisible(false);
				}
			}
		});

		dialog.setContentPane(optionPane);
		// The title-bar close does nothing, so the pane's button is the only way to dismiss the
		// dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	// uno podataka u tabelu na GUI-u
	public Object[][] getFileStats() {

		// Also sets the static wbrojac to 999, the fixed row count that clear_all uses too.
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][6];

		int i = 0;
		double amount = 0;
		String pom = "";
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = String.valueOf(i + 1);
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(amount);
		}
		return results;
	}


	// displejanje podataka u tabele
	class DecimalRenderer extends DefaultTableCellRenderer {

		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		/**
		 * Right-aligns the text, matching the other numeric columns.
		 */
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);
		}

		/**
		 * Formats Double cells with the stored pattern and shows null as empty text. Any other
		 * value type fails the cast, so column 5 must always hold Double values.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}
	}

	// ///////////////////////////////////////////
	// ///////////////////////////////////////////
	// MAIN Mp25p02_2(String[])
	// ///////////////////////////////////////////
	// ///////////////////////////////////////////
	public static void main(String[] args) {

		// args needs at least eight entries, copied in order into the static context fields. A
		// shorter array throws ArrayIndexOutOfBoundsException before any try in main.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// podaci iz poziva programa
		w_bropri_param = args[7];

		// Konekcija na DB

		try {

			// Set before the frame is built, because it affects only frames created after the
			// call.
			setDefaultLookAndFeelDecorated(true);

			// citaj iz konfiguracije
			try {
				// A configuration read failure is only printed. The lookups below then supply
				// "N/A" for any missing key and dd/MM/yyyy for dateFormat.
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

			try {
				String databaseDriverName = dbDriver;
				// Loading and instantiating the driver class registers it with DriverManager
				// before getConnection. A failure is printed and con stays null, so the later
				// queries fail inside their own catch blocks.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The constructor throws ParseException for an invalid mask. That and any other
			// exception from here on reaches the outer catch, which prints "Error in main".
			Mp25p02_2 tf = new Mp25p02_2();
			// Add window listener.
			tf.addWindowListener(new WindowAdapter() {
				// Closes the shared connection when the user closes the window from its title bar,
				// the one exit path that fires windowClosing.
				public void windowClosing(WindowEvent e) {

					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());

					}

				};
			});
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		} // end try catch
	} // end main
} // end class
