/*
 * Shows a read-only Swing window with the price calculation of one article on one receipt row. It
 * loads the article and its tax rates, then the receipt row from tprista_vp. If that row is
 * missing, it first looks up the article's price row in tcijene to find the receipt. It then reads
 * the calculation setup for the stored calculation type from tkalkset and recomputes the derived
 * per-piece amounts on screen. State is shared through static fields: parameters, the connection,
 * tvrkalk_sifkalk and the frame tf. The constructor must run read_art_1 before read_por_1, and
 * read_calc before refresh_kalk, because each later step reads fields the earlier one set.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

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

/**
 * Window frame that builds every field in its constructor and answers its own buttons through
 * anonymous listeners; the empty actionPerformed below only satisfies ActionListener.
 */
public class Mp25p01_KalkVP_scr extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, built in the constructor; no field on this screen
	 * is bound to it.
	 */
	private NumberFormat cijeli_brojevi;

	//
	// Deklaracija statickih varijabli koje se dohvacaju iz INI.xml
	//
	public static String w_prghelp = "Mp25p01_kalkVP_scr";
	/**
	 * These paths and database settings are filled from the parsed INI options. The constructor
	 * falls back to "N/A" and main to "nema" when a key is absent; the help button uses
	 * helpDirectory.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Each read method replaces this with a fresh IniXml.getConnection() before it prepares its
	 * statement, so all methods share whichever connection was fetched last.
	 */
	public static Connection con;
	/**
	 * The p_ parameters are static and are copied from the eleven positional args by both main and
	 * the constructor; every query binds them as strings.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "0";
	public static String p_sifart = "0";
	/**
	 * p_bropri and p_brstapri select the receipt row; citaj_cijenu can overwrite both with the
	 * receipt numbers stored on the article's price row.
	 */
	public static String p_bropri = "0";
	public static String p_brstapri = "0";
	public static String p_datpri = "";
	/**
	 * Single status line at the bottom of the window; the read methods put their "not found"
	 * messages here in red.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField k_vrkalk;
	public JFormattedTextField k_fakcije;
	public JFormattedTextField k_fakrab;
	public JFormattedTextField k_ozrab;
	public JFormattedTextField k_jfakrab;
	public JFormattedTextField k_nabcije;
	public JFormattedTextField k_zavtro1;
	public JFormattedTextField k_oztros1;
	public JFormattedTextField k_zavtro2;
	public JFormattedTextField k_oztros2;
	public JFormattedTextField k_zavtro3;
	public JFormattedTextField k_oztros3;
	public JFormattedTextField k_mpmarza;
	public JFormattedTextField k_ozmpmar;
	public JFormattedTextField k_mpcije;
	public JFormattedTextField k_mpcijepet;
	public JFormattedTextField k_jzavtro1;
	public JFormattedTextField k_jzavtro2;
	public JFormattedTextField k_jzavtro3;
	public JFormattedTextField k_jsumtro;
	public JFormattedTextField k_jmpmarza;
	public JFormattedTextField k_vpcije;
	public JFormattedTextField k_pdv;
	public JFormattedTextField k_jpdv;
	public JFormattedTextField k_jmpcije;
	public JFormattedTextField l_art_sifra1;
	public JFormattedTextField l_art_naziv1;
	public JFormattedTextField l_art_porez1;
	public JFormattedTextField l_art_zcije1;
	public JFormattedTextField l_art_zcije2;
	public JFormattedTextField l_art_pet;
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	/**
	 * Combo bound to k_vrkalk with the code 25; it is created disabled and puni_kalkulaciju
	 * disables it again, so the calculation type is never picked from it here.
	 */
	public final Tvrkalk_Combo C_tvrkalk;
	/**
	 * Static handle to the frame created in main; the OK and Exit handlers hide and dispose
	 * whatever frame this points to.
	 */
	public static javax.swing.JFrame tf;
	public final JButton wok;
	public final JButton wcancel;
	public int kontrola_polja = 0;
	/**
	 * Set by ctrl_tvrkalk from column 2 of the tkalkset row. Because it is static, it keeps its
	 * last value across instances in the same JVM and starts at 0; refresh_kalk dispatches on it.
	 */
	public static int tvrkalk_sifkalk;
	/**
	 * The remaining tkalkset columns 3 to 10 are stored per instance as integers; refresh_kalk and
	 * the methods below it do not read them.
	 */
	public int tvrkalk_fakcije;
	public int tvrkalk_rabat;
	public int tvrkalk_tropri;
	public int tvrkalk_troamb;
	public int tvrkalk_troost;
	public int tvrkalk_marza;
	public int tvrkalk_mpcije;
	public int tvrkalk_decimale;
	/**
	 * Working doubles for the calculation. citaj_isnose_1 fills them from the fields, a
	 * refresh_kalk_ method updates them, and vrati_iznose_1 writes the derived ones back.
	 */
	public double w_fakcije;
	public double w_fakrab;
	public double w_jfakrab;
	public double w_nabcije;
	public double w_zavtro1;
	public double w_zavtro2;
	public double w_zavtro3;
	public double w_mpmarza;
	public double w_mpcije;
	public double w_mpcijepet;
	public double w_jzavtro1;
	public double w_jzavtro2;
	public double w_jzavtro3;
	public double w_jsumtro;
	public double w_jmpmarza;
	public double w_pdv;
	public double w_jpdv;
	/**
	 * Four tax rate and flag pairs from tporstop. Only stopa1, shown in k_pdv, and oznaka1, which
	 * chooses percent or fixed VAT, feed the calculation.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	/**
	 * Article data loaded by read_art_1; tartikli_sifpor is the key that read_por_1 uses next.
	 */
	public String tartikli_nazart1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double ppp1 = 0;
	/**
	 * Year bound as godpri in the tprista_vp queries. The constructor takes it from p_datpri, and
	 * citaj_cijenu may replace it with the year of the price row.
	 */
	public static String tcijene_godina = "0";

	/**
	 * Builds and fills the whole screen in a fixed order: parameters, INI and connection, return
	 * slots reset, fields, article and tax, receipt row and recalculation, layout, then buttons.
	 * It throws ParseException only from the MaskFormatter patterns; args must hold at least
	 * eleven entries.
	 */
	public Mp25p01_KalkVP_scr(String[] args) throws java.text.ParseException {
		super.setTitle("Kalkulacija s VPCIJE");

		Fun.center(this);
		//
		// Initialize application variables.
		//
		// !parametri preuzimam iz pozivnog programa
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		p_bropri = args[8];
		p_brstapri = args[9];
		p_datpri = args[10];
		// Uses the first four characters of args[10] as the year, so p_datpri must be at least
		// four characters long or substring throws.
		tcijene_godina = p_datpri.substring(0, 4);
		//
		// Parsiranje INI.xml i dohvatanje potrebnih parametara za dalji rad
		//
		try {
			// A failure to parse the INI file is only printed; the option lookups below then
			// return their "N/A" defaults.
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
		// Opens the connection once here; the read methods below fetch their own again before each
		// query.
		con = IniXml.getConnection();

		// The closing handler does nothing, so closing from the title bar skips the Mp25p01_1
		// flags that the Exit button sets.
		addWindowListener(new WindowAdapter() {
			@Override
      public void windowClosing(WindowEvent e) {
			}
		});

		// !- Inicijalizacija varijabli za povrat parametara
		Mp25p01_1.s_kalkulacija_0 = new Double(0);
		// All return slots in Mp25p01_1, from s_kalkulacija_0 to s_kalkulacija_23, are reset on
		// each opening. Slots 0–15 and 22–23 become Double zero, 16–20 become empty Strings and 21
		// becomes int 0.
		Mp25p01_1.s_kalkulacija_1 = new Double(0);
		Mp25p01_1.s_kalkulacija_2 = new Double(0);
		Mp25p01_1.s_kalkulacija_3 = new Double(0);
		Mp25p01_1.s_kalkulacija_4 = new Double(0);
		Mp25p01_1.s_kalkulacija_5 = new Double(0);
		Mp25p01_1.s_kalkulacija_6 = new Double(0);
		Mp25p01_1.s_kalkulacija_7 = new Double(0);
		Mp25p01_1.s_kalkulacija_8 = new Double(0);
		Mp25p01_1.s_kalkulacija_9 = new Double(0);
		Mp25p01_1.s_kalkulacija_10 = new Double(0);
		Mp25p01_1.s_kalkulacija_11 = new Double(0);
		Mp25p01_1.s_kalkulacija_12 = new Double(0);
		Mp25p01_1.s_kalkulacija_13 = new Double(0);
		Mp25p01_1.s_kalkulacija_14 = new Double(0);
		Mp25p01_1.s_kalkulacija_15 = new Double(0);
		Mp25p01_1.s_kalkulacija_16 = new String("");
		Mp25p01_1.s_kalkulacija_17 = new String("");
		Mp25p01_1.s_kalkulacija_18 = new String("");
		Mp25p01_1.s_kalkulacija_19 = new String("");
		Mp25p01_1.s_kalkulacija_20 = new String("");
		Mp25p01_1.s_kalkulacija_21 = 0;
		Mp25p01_1.s_kalkulacija_22 = new Double(0);
		Mp25p01_1.s_kalkulacija_23 = new Double(0);
		// Integer instance without grouping, so a value such as 12345 would format without a
		// thousands separator.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		//
		// Definiranje masaka za validiranje ulaznih podataka na ekranu za unos
		//
		MaskFormatter oznaka = new MaskFormatter("*");

		// Money fields use at least one integer digit and exactly two decimals, so 7.5 shows as
		// 7.50. The PDV rate uses the same two decimals, the calculation type shows as a whole
		// number, and the tax code uses up to four digits.
		DecimalFormat kune = new DecimalFormat("######0.00");
		DecimalFormat posto = new DecimalFormat("###0.00");
		DecimalFormat vrkalk = new DecimalFormat("0");
		DecimalFormat porez = new DecimalFormat("###0");

		// Thirty-position mask that accepts any character; it is used for the article code and
		// name display fields.
		MaskFormatter naziv = new MaskFormatter("******************************");

		// The k_ fields hold calculation values. Single-character oznaka fields hold the P or F
		// flag that refresh_kalk_ methods test. The l_art_ fields show article data, the previous
		// receipt's prices and the pet charge.
		k_vrkalk = new JFormattedTextField(vrkalk);
		k_fakcije = new JFormattedTextField(kune);
		k_fakrab = new JFormattedTextField(kune);
		k_ozrab = new JFormattedTextField(oznaka);
		k_jfakrab = new JFormattedTextField(kune);
		k_nabcije = new JFormattedTextField(kune);
		k_zavtro1 = new JFormattedTextField(kune);
		k_oztros1 = new JFormattedTextField(oznaka);
		k_zavtro2 = new JFormattedTextField(kune);
		k_oztros2 = new JFormattedTextField(oznaka);
		k_zavtro3 = new JFormattedTextField(kune);
		k_oztros3 = new JFormattedTextField(oznaka);
		k_mpmarza = new JFormattedTextField(kune);
		k_ozmpmar = new JFormattedTextField(oznaka);
		k_vpcije = new JFormattedTextField(kune);
		k_mpcije = new JFormattedTextField(kune);
		k_mpcijepet = new JFormattedTextField(kune);
		k_jzavtro1 = new JFormattedTextField(kune);
		k_jzavtro2 = new JFormattedTextField(kune);
		k_jzavtro3 = new JFormattedTextField(kune);
		k_jsumtro = new JFormattedTextField(kune);
		k_jmpmarza = new JFormattedTextField(kune);
		k_pdv = new JFormattedTextField(posto);
		k_jpdv = new JFormattedTextField(kune);
		l_art_sifra1 = new JFormattedTextField(naziv);
		l_art_naziv1 = new JFormattedTextField(naziv);
		l_art_porez1 = new JFormattedTextField(porez);
		l_art_zcije1 = new JFormattedTextField(kune);
		l_art_zcije2 = new JFormattedTextField(kune);
		l_art_pet = new JFormattedTextField(kune);

		// Initial values give every field a typed value, so getText returns formatted zeros or
		// blanks even if no receipt row is found later.
		k_vrkalk.setValue(new Integer(0));
		k_fakcije.setValue(new Double(0));
		k_fakrab.setValue(new Double(0));
		k_ozrab.setValue(new String(""));
		k_jfakrab.setValue(new Double(0));
		k_nabcije.setValue(new Double(0));
		k_zavtro1.setValue(new Double(0));
		k_oztros1.setValue(new String(""));
		k_zavtro2.setValue(new Double(0));
		k_oztros2.setValue(new String(""));
		k_zavtro3.setValue(new Double(0));
		k_oztros3.setValue(new String(""));
		k_mpmarza.setValue(new Double(0));
		k_ozmpmar.setValue(new String(""));
		k_mpcije.setValue(new Double(0));
		k_mpcijepet.setValue(new Double(0));
		k_vpcije.setValue(new Double(0));
		k_jzavtro1.setValue(new Double(0));
		k_jzavtro2.setValue(new Double(0));
		k_jzavtro3.setValue(new Double(0));
		k_jsumtro.setValue(new Double(0));
		k_jmpmarza.setValue(new Double(0));
		k_pdv.setValue(new Double(0));
		k_jpdv.setValue(new Double(0));
		// Created only after k_vrkalk holds a value, because the combo is given that field.
		C_tvrkalk = new Tvrkalk_Combo(k_vrkalk, 25);
		C_tvrkalk.setEnabled(false);

		// Every label, tooltip and button caption passes through Fun.Convert before display; the
		// bracket-like characters in these literals are left exactly as written.
		JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
		JLabel l_fakcije = new JLabel(Fun.Convert("Fakturna cijena      "));
		JLabel l_fakrab = new JLabel(Fun.Convert("Rabat                "));
		JLabel l_nabcije = new JLabel(Fun.Convert("Neto fakturna cijena "));
		JLabel l_zavtro0 = new JLabel(Fun.Convert("Tro{kovi             "));
		JLabel l_zavtro1 = new JLabel(Fun.Convert("               - prijevoz"));
		JLabel l_zavtro2 = new JLabel(Fun.Convert("               - ambala`a"));
		JLabel l_zavtro3 = new JLabel(Fun.Convert("               - ostalo  "));
		JLabel l_uk_zav = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
		JLabel l_mpmarza = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
		JLabel l_vpcije = new JLabel(Fun.Convert("VELEPRODAJNA CIJENA  "));
		JLabel l_pdv = new JLabel(Fun.Convert("PDV                  "));
		JLabel l_mpcije = new JLabel(Fun.Convert("Maloprodajna cijena  "));
		JLabel l_mpcijepet = new JLabel(Fun.Convert("Mp. cijena + naknada "));
		JLabel l_line = new JLabel(
				Fun.Convert("            -   ----------------------------"));
		JLabel l_line1 = new JLabel(
				Fun.Convert("            +   ----------------------------"));
		JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
		JLabel l_art_naziv = new JLabel(Fun.Convert("Naziv artikla     "));
		JLabel l_art_porez = new JLabel(Fun.Convert("PDV               "));
		JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));
		JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));

		// Tooltips describe each field; the P and F flags stand for percent and fixed amount,
		// matching the "P" tests in the calculation methods.
		k_vrkalk.setToolTipText(Fun
				.Convert("Vrsta kalkulacije koja se primijenjuje"));
		k_fakcije.setToolTipText(Fun
				.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
		k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
		k_ozrab.setToolTipText(Fun
				.Convert("Oznaka rabata P-postotak F-fiksno "));
		k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
		k_nabcije.setToolTipText(Fun
				.Convert("Nabavna cijena = fakturna cijena - rbat "));
		k_zavtro1.setToolTipText(Fun
				.Convert("Tro[kovi prijevoza po jednom artiklu"));
		k_oztros1.setToolTipText(Fun
				.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
		k_zavtro2.setToolTipText(Fun
				.Convert("Tro[kovi ambala`e po jednom artiklu"));
		k_oztros2.setToolTipText(Fun
				.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
		k_zavtro3.setToolTipText(Fun
				.Convert("Ostali tro[kovi po jednom artiklu"));
		k_oztros3.setToolTipText(Fun
				.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
		k_mpmarza.setToolTipText(Fun
				.Convert("Maloprodajna mar`a po jednom artikli "));
		k_ozmpmar.setToolTipText(Fun
				.Convert("Oznaka mar`e P-postotak F-fiksno "));
		k_mpcije.setToolTipText(Fun
				.Convert("Maloprojdajna cijena po jednom artiklu"));

		k_jzavtro1.setToolTipText(Fun
				.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
		k_jzavtro2.setToolTipText(Fun
				.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
		k_jzavtro3.setToolTipText(Fun
				.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
		k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
		k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));

		k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
		k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));

		C_tvrkalk
				.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
		k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));

		// !- dohvat opisa artikla i pdv
		read_art_1(args[7]);
		// Must follow read_art_1, because its query binds tartikli_sifpor, which read_art_1 has
		// just loaded. Without an article row the key stays 0.
		read_por_1();
		// !-
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		l_art_naziv1.setValue(new String(tartikli_nazart1));
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		l_art_zcije1.setValue(new Double(0));
		l_art_zcije2.setValue(new Double(0));

		// Every field is made read-only. The screen only displays a stored calculation and changes
		// values solely through the read and refresh methods.
		k_fakcije.setEditable(false);
		k_fakrab.setEditable(false);
		k_ozrab.setEditable(false);
		k_zavtro1.setEditable(false);
		k_oztros1.setEditable(false);
		k_zavtro2.setEditable(false);
		k_oztros2.setEditable(false);
		k_zavtro3.setEditable(false);
		k_oztros3.setEditable(false);
		k_mpmarza.setEditable(false);
		k_ozmpmar.setEditable(false);
		k_mpcije.setEditable(false);
		k_mpcijepet.setEditable(false);
		k_vrkalk.setEditable(false);
		k_jfakrab.setEditable(false);
		k_nabcije.setEditable(false);

		k_jzavtro1.setEditable(false);
		k_jzavtro2.setEditable(false);
		k_jzavtro3.setEditable(false);
		k_jsumtro.setEditable(false);
		k_jmpmarza.setEditable(false);
		k_pdv.setEditable(false);
		k_jpdv.setEditable(false);
		k_vpcije.setEditable(false);

		l_art_sifra1.setEditable(false);
		l_art_naziv1.setEditable(false);
		l_art_porez1.setEditable(false);
		l_art_zcije1.setEditable(false);
		l_art_zcije2.setEditable(false);
		l_art_pet.setEditable(false);

		// Column counts set the preferred widths: one column for flags and the type, ten for
		// amounts and twenty for the article name.
		k_vrkalk.setColumns(1);
		k_fakcije.setColumns(10);
		k_fakrab.setColumns(10);
		k_ozrab.setColumns(1);
		k_jfakrab.setColumns(10);
		k_nabcije.setColumns(10);
		k_zavtro1.setColumns(10);
		k_oztros1.setColumns(1);
		k_zavtro2.setColumns(10);
		k_oztros2.setColumns(1);
		k_zavtro3.setColumns(10);
		k_oztros3.setColumns(1);
		k_mpmarza.setColumns(10);
		k_ozmpmar.setColumns(1);
		k_mpcije.setColumns(10);
		k_mpcijepet.setColumns(10);
		k_jzavtro1.setColumns(10);
		k_jzavtro2.setColumns(10);
		k_jzavtro3.setColumns(10);
		k_jsumtro.setColumns(10);
		k_jmpmarza.setColumns(10);
		k_vpcije.setColumns(10);
		k_pdv.setColumns(10);
		k_jpdv.setColumns(10);
		l_art_sifra1.setColumns(10);
		l_art_naziv1.setColumns(20);
		l_art_porez1.setColumns(10);
		l_art_zcije1.setColumns(10);
		l_art_zcije2.setColumns(10);
		l_art_pet.setColumns(10);

		// The label starts as a single space so its row keeps its height before any message
		// arrives.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// The wholesale price field is the one drawn in red, next to the previous receipt's
		// wholesale price in the same row.
		k_vpcije.setForeground(Color.red);

		// read_calc fills the input fields and, through puni_kalkulaciju and ctrl_tvrkalk, sets
		// tvrkalk_sifkalk. Only then can refresh_kalk choose a formula and write the derived
		// fields.
		read_calc();
		refresh_kalk();

		// Grid layout: column 0 holds labels, column 1 the entered rate or amount, column 2 its P
		// or F flag, and column 4 the resulting per-piece amount. Rows 0–15 hold the calculation,
		// rows 16–19 the article data and row 20 the status line.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// One constraints object is reused for every component. Each block resets gridx, gridy,
		// gridwidth and gridheight, while anchor and insets carry over from here.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0; // reset to default
		c.weighty = 0; // reset to default

		c.insets.top = 2;
		c.insets.left = 10;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_vrkalk, c);
		textControlsPane.add(l_vrkalk);

		c.gridx = 4;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_vrkalk, c);
		textControlsPane.add(k_vrkalk);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_fakcije, c);
		textControlsPane.add(l_fakcije);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_fakcije, c);
		textControlsPane.add(k_fakcije);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_fakrab, c);
		textControlsPane.add(l_fakrab);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_fakrab, c);
		textControlsPane.add(k_fakrab);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_ozrab, c);
		textControlsPane.add(k_ozrab);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_jfakrab, c);
		textControlsPane.add(k_jfakrab);

		// Separator spanning columns 3 to 5 under the discount row, before the net invoice price.
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_line, c);
		textControlsPane.add(l_line);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_nabcije, c);
		textControlsPane.add(l_nabcije);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_nabcije, c);
		textControlsPane.add(k_nabcije);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_zavtro0, c);
		textControlsPane.add(l_zavtro0);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_zavtro1, c);
		textControlsPane.add(l_zavtro1);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_zavtro1, c);
		textControlsPane.add(k_zavtro1);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_oztros1, c);
		textControlsPane.add(k_oztros1);

		c.gridx = 4;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_jzavtro1, c);
		textControlsPane.add(k_jzavtro1);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_zavtro2, c);
		textControlsPane.add(l_zavtro2);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_zavtro2, c);
		textControlsPane.add(k_zavtro2);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_oztros2, c);
		textControlsPane.add(k_oztros2);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_jzavtro2, c);
		textControlsPane.add(k_jzavtro2);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_zavtro3, c);
		textControlsPane.add(l_zavtro3);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_zavtro3, c);
		textControlsPane.add(k_zavtro3);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_oztros3, c);
		textControlsPane.add(k_oztros3);

		c.gridx = 4;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_jzavtro3, c);
		textControlsPane.add(k_jzavtro3);

		// Second separator spanning columns 3 to 5 above the total of the three cost amounts.
		c.gridx = 3;
		c.gridy = 9;
		c.gridwidth = 3;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_line1, c);
		textControlsPane.add(l_line1);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_uk_zav, c);
		textControlsPane.add(l_uk_zav);

		c.gridx = 4;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_jsumtro, c);
		textControlsPane.add(k_jsumtro);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_mpmarza, c);
		textControlsPane.add(l_mpmarza);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_mpmarza, c);
		textControlsPane.add(k_mpmarza);

		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_ozmpmar, c);
		textControlsPane.add(k_ozmpmar);

		c.gridx = 4;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_jmpmarza, c);
		textControlsPane.add(k_jmpmarza);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_vpcije, c);
		textControlsPane.add(l_vpcije);

		// Row 12 puts the previous receipt's wholesale price, set by citaj_predzadnju, in column 1
		// beside the current one in column 4.
		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_zcije2, c);
		textControlsPane.add(l_art_zcije2);

		c.gridx = 4;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_vpcije, c);
		textControlsPane.add(k_vpcije);

		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_pdv, c);
		textControlsPane.add(l_pdv);

		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_pdv, c);
		textControlsPane.add(k_pdv);

		c.gridx = 4;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_jpdv, c);
		textControlsPane.add(k_jpdv);

		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_mpcije, c);
		textControlsPane.add(l_mpcije);

		c.gridx = 4;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_mpcije, c);
		textControlsPane.add(k_mpcije);

		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_mpcijepet, c);
		textControlsPane.add(l_mpcijepet);

		c.gridx = 4;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(k_mpcijepet, c);
		textControlsPane.add(k_mpcijepet);

		// !- informacije o artklu i zadnjoj cijeni
		c.gridx = 0;
		// Rows 16 to 19 show the article code, name, tax code and the previous receipt's retail
		// price, with the pet charge at column 4 of row 19.
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_sifra, c);
		textControlsPane.add(l_art_sifra);

		c.gridx = 1;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_sifra1, c);
		textControlsPane.add(l_art_sifra1);

		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_naziv, c);
		textControlsPane.add(l_art_naziv);

		c.gridx = 1;
		c.gridy = 17;
		c.gridwidth = 4;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_naziv1, c);
		textControlsPane.add(l_art_naziv1);

		c.gridx = 0;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_porez, c);
		textControlsPane.add(l_art_porez);

		c.gridx = 1;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_porez1, c);
		textControlsPane.add(l_art_porez1);

		c.gridx = 0;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_zcije, c);
		textControlsPane.add(l_art_zcije);

		c.gridx = 1;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_zcije1, c);
		textControlsPane.add(l_art_zcije1);

		c.gridx = 3;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_pet1, c);
		textControlsPane.add(l_art_pet1);

		c.gridx = 4;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(l_art_pet, c);
		textControlsPane.add(l_art_pet);

		// REMAINDER with CENTER makes the status line span the full row width, centred under the
		// grid.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 20;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// The grid panel is wrapped in a vertical box so it stacks above the button row in the
		// content pane.
		JPanel leftPane = new JPanel();
		javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane,
				javax.swing.BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// The mnemonics are O, X and H, so Alt plus each letter presses OK, Exit or Help.
		wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Exit"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK only hides and disposes tf and leaves the Mp25p01_1 flags as they are.
		wok.addActionListener(new java.awt.event.ActionListener() {
			@Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
				tf.setVisible(false);
				tf.dispose();
			}
		});

		// Exit, unlike OK, also sets Mp25p01_1.w_editor1 to 1 and win_calc back to 0, after the
		// frame is disposed.
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
				tf.setVisible(false);
				Mp25p01_1.w_editor1 = 1;
				tf.dispose();
				Mp25p01_1.win_calc = 0;
			}
		});

		// Builds one path of the form helpDirectory/w_prghelp.pdf and passes it to Fun.run; any
		// failure is only printed.
		whelp.addActionListener(new java.awt.event.ActionListener() {
			@Override
      public void actionPerformed(java.awt.event.ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Moving focus away from the calculation type field presses OK, which closes the window.
		k_vrkalk.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
      public void focusLost(java.awt.event.FocusEvent e) {
				wok.doClick();
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		// The three buttons are laid out horizontally in one row.
		javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout(p,
				javax.swing.BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// The content pane stacks the field panel above the button row.
		JPanel contentPane = new JPanel();
		javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane,
				javax.swing.BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; every button uses its own anonymous listener, so this stays
	 * empty.
	 */
	@Override
  public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Loads the calculation setup for the type in k_vrkalk and the company from tkalkset into the
	 * tvrkalk_ fields. It returns false with a status message when no row exists.
	 */
	private boolean ctrl_tvrkalk() {
		try {
			con = IniXml.getConnection();
			String sql = "select * from tkalkset  where  "
					+ "sifkalk  = ?"
					+ "   and  poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Binds the trimmed display text of k_vrkalk, so a stored type 3 is sent as "3".
			stmt_read.setString(1, k_vrkalk.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // nadjena je konfiguracija kalkulacije
				// Columns are read by position as strings and parsed as integers; a non-numeric
				// value throws and reaches the catch below.
				tvrkalk_sifkalk = Integer.parseInt(rs.getString(2));
				tvrkalk_fakcije = Integer.parseInt(rs.getString(3));
				tvrkalk_rabat = Integer.parseInt(rs.getString(4));
				tvrkalk_tropri = Integer.parseInt(rs.getString(5));
				tvrkalk_troamb = Integer.parseInt(rs.getString(6));
				tvrkalk_troost = Integer.parseInt(rs.getString(7));
				tvrkalk_marza = Integer.parseInt(rs.getString(8));
				tvrkalk_mpcije = Integer.parseInt(rs.getString(9));
				tvrkalk_decimale = Integer.parseInt(rs.getString(10));
				rs.close();
				stmt_read.close();
				return true;
			} else { // nije nadjena konfiguracija kalkulacije
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konfiguracija ne postoji za vrstu"
						+ " kalkulacije " + k_vrkalk.getText().trim() + " !))"
						+ " "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any database or parse error is printed and the method still returns true, leaving
			// the tvrkalk_ fields with their earlier values.
			return true;
		}
	}

	/**
	 * It has no effect and returns true; puni_kalkulaciju calls it after the type check.
	 */
	private boolean set_fields_active() {
		return true;
	}

	/**
	 * Loads name, packaging, group and tax code of one article for the company into the tartikli_
	 * fields, and shows its pet charge. It returns false with a status message when the article is
	 * missing or a query fails.
	 */
	private boolean read_art_1(String sifart) {
		try {
			con = IniXml.getConnection();
			String sql = "select * from tartikli where "
					+ "        sifart    = ?"
					+ "   and  poduzece  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs
					.next()) { // uspjesno smo dohvatili artikl

				// Columns are read by name and trimmed; parseInt on sifrogr or sifpor throws if
				// they are not whole numbers, which the outer catch turns into false.
				tartikli_nazart1 = rs.getString("nazart").trim();
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

				// A null or unparsable pet value is shown as 0, so the later "+ pet" steps add
				// nothing.
				try {
					l_art_pet.setValue(new Double(Double.parseDouble(rs
							.getString("pet"))));
				} catch (Exception a) {
					l_art_pet.setValue(new Double(0));
				}

				stmt_read.close();
				return true;
			} else { // nije nadjen artikl u tabeli
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !!"
						+ " "));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Loads the active tax rates, those with status 0, for the article's tax code and shows rate
	 * one in k_pdv. It returns false with a status message when none exist.
	 */
	private boolean read_por_1() {
		try {
			con = IniXml.getConnection();
			String sql = "select * from tporstop where        "
					+ "sifpor   = ?"
					+ "  and  status   =  0 "
					+ "  and  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Bound as an int, unlike the other keys, from the value read_art_1 stored.
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs
					.next()) { // uspjesno smo dohvatili stope poreza

				// Each rate is parsed from the trimmed string value. The flags are kept trimmed so
				// refresh_kalk_ methods can compare them directly with "P".
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2")
						.trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3")
						.trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();

				// Only rate one is shown; citaj_isnose_1 later reads it back as w_pdv.
				k_pdv.setValue(new Double(tporstop_stopa1));

				stmt_read.close();
				return true;
			} else { // nisu nadjene stope poreza u tabeli
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor
						+ " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Runs the formula for the current type: 1, 2, 3 and 4 recompute, 5 and 9 change nothing, and
	 * any other value, including the initial 0, leaves all fields as loaded. It always returns
	 * true.
	 */
	private boolean refresh_kalk() {
		if (tvrkalk_sifkalk == 1) {
			refresh_kalk_1();
		}
		if (tvrkalk_sifkalk == 2) {
			refresh_kalk_2();
		}
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3();
		}
		if (tvrkalk_sifkalk == 4) {
			refresh_kalk_4();
		}
		// Types 5 and 9 reach methods that return at once, so their screens show the stored values
		// unchanged.
		if (tvrkalk_sifkalk == 5) {
			refresh_kalk_5();
		}
		if (tvrkalk_sifkalk == 9) {
			refresh_kalk_9();
		}
		return true;
	}

	/**
	 * Calculation 1 applies costs, margin and VAT on the invoice price. Example: price 100,
	 * discount 10 P, costs 5 P, 2 F and 0, margin 20 P, VAT 25 P. That gives discount 10, net 90,
	 * costs 5+2+0 = 7, margin (100+7)×20% = 21.4, VAT (100+7+21.4)×25% = 32.1 and retail price
	 * 160.5.
	 */
	private boolean refresh_kalk_1() {
		citaj_isnose_1();
		// Any flag other than P, blank included, treats the entered number as a fixed amount per
		// piece.
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		// The net price is computed and shown, but the cost, margin and retail steps below still
		// start from the invoice price w_fakcije.
		w_nabcije = w_fakcije - w_jfakrab;

		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_fakcije * w_zavtro1 / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_fakcije * w_zavtro2 / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_fakcije * w_zavtro3 / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			// The margin percentage applies to invoice price plus total costs, not to the net
			// price.
			w_jmpmarza = (w_fakcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}
		// The VAT mode comes from the tax table's flag rather than from a field, and its base
		// includes the margin amount.
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}
		w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
		// The pet charge is added after VAT, so with a pet value of 0.50 a retail price of 160.50
		// becomes 161.00.
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;
	}

	/**
	 * Calculation 2 takes the retail price as entered and only adds the pet charge. The other
	 * computed fields are read from the screen and written back unchanged.
	 */
	private boolean refresh_kalk_2() {
		citaj_isnose_1();
		w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		// Example: a retail field of 124.50 with a pet value of 0.50 gives 125.00; no other
		// derived value changes.
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;
	}

	/**
	 * Calculation 3 uses the same steps as type 1 but starts from the net price. Example: price
	 * 100, discount 10 P gives net 90; costs 5 P, 2 F and 0 give 4.5 + 2 = 6.5; margin 20 P of
	 * 96.5 is 19.3; VAT 25 P of 115.8 is 28.95; retail price is 144.75.
	 */
	private boolean refresh_kalk_3() {
		citaj_isnose_1();
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		w_nabcije = w_fakcije - w_jfakrab;

		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_nabcije * w_zavtro1 / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_nabcije * w_zavtro2 / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_nabcije * w_zavtro3 / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;
	}

	/**
	 * Calculation 4 repeats the net-price formulas of type 3 step for step, so the same inputs
	 * give the same 144.75 result.
	 */
	private boolean refresh_kalk_4() {
		citaj_isnose_1();
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jfakrab = w_fakcije * w_fakrab / 100;
		} else {
			w_jfakrab = w_fakrab;
		}
		w_nabcije = w_fakcije - w_jfakrab;

		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = w_nabcije * w_zavtro1 / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = w_nabcije * w_zavtro2 / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = w_nabcije * w_zavtro3 / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}
		if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
			w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
		} else {
			w_jpdv = w_pdv;
		}
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();
		return true;

	}

	/**
	 * Type 5 performs no recalculation and returns true.
	 */
	private boolean refresh_kalk_5() {

		return true;
	}

	/**
	 * Type 9 performs no recalculation and returns true.
	 */
	private boolean refresh_kalk_9() {

		return true;
	}

	/**
	 * Copies every calculation field into its w_ double. Each field is parsed in its own try, so
	 * one bad value is printed and keeps its previous w_ value while the rest still load. It
	 * always returns true.
	 */
	private boolean citaj_isnose_1() {

		try {
			w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());		
		}

		try {
			w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_pdv = MyDouble.parseDouble(k_pdv.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		try {
			w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
		} catch (Exception a) {
			a.printStackTrace();
			System.out.println(a.getMessage());
		}

		return true;
	}

	/**
	 * Writes the derived w_ values back into their fields. Input fields and k_vpcije are left as
	 * loaded, and a failure is only printed.
	 */
	private boolean vrati_iznose_1() {
		try {
			k_jfakrab.setValue(new Double(w_jfakrab));
			k_nabcije.setValue(new Double(w_nabcije));
			k_mpcije.setValue(new Double(w_mpcije));
			k_jzavtro1.setValue(new Double(w_jzavtro1));
			k_jzavtro2.setValue(new Double(w_jzavtro2));
			k_jzavtro3.setValue(new Double(w_jzavtro3));
			k_jsumtro.setValue(new Double(w_jsumtro));
			k_jmpmarza.setValue(new Double(w_jmpmarza));
			k_jpdv.setValue(new Double(w_jpdv));
			k_mpcijepet.setValue(new Double(w_mpcijepet));
		} catch (Exception a) {
			System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
		}
		return true;
	}

	/**
	 * Loads the receipt row for company, warehouse, year and receipt number. If none is found, it
	 * finds the receipt through the article's price row and loads that instead; if that lookup
	 * reports failure, it resets the input fields to zero and blank.
	 */
	private boolean read_calc() {
		try {
			con = IniXml.getConnection();
			// The key uses five columns, so at most the first matching row is used.
			String sql = "select *             from tprista_vp"
					+ "   where poduzece  = ?"
					+ "   and sifskla   = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?" + "   and brstapri  = ?";

			Fun.MyDebug("kalk-" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			// On the first attempt the year is the one taken from p_datpri in the constructor.
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // postoji kalkulacija za primku
				puni_kalkulaciju(rs);
			} else {// primka se trazi preko cijene artikla
				// citaj_cijenu may replace p_bropri, p_brstapri and tcijene_godina, so
				// citaj_primku reruns the same query with those new values.
				if (citaj_cijenu()) {
					citaj_primku();
				} else { // nema podataka - polja se nuliraju
					// This reset puts the type back to 0, so refresh_kalk afterwards changes
					// nothing.
					k_fakcije.setValue(new Double(0));
					k_fakrab.setValue(new Double(0));
					k_zavtro1.setValue(new Double(0));
					k_zavtro2.setValue(new Double(0));
					k_zavtro3.setValue(new Double(0));
					k_mpmarza.setValue(new Double(0));
					k_mpcije.setValue(new Double(0));
					k_jpdv.setValue(new Double(0));
					k_ozrab.setValue(new String(""));
					k_oztros1.setValue(new String(""));
					k_oztros2.setValue(new String(""));
					k_oztros3.setValue(new String(""));
					k_ozmpmar.setValue(new String(""));
					k_vrkalk.setValue(new Integer(0));
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Repeats read_calc's query with the parameters citaj_cijenu may have changed. It fills the
	 * screen only if a row now matches and always returns true.
	 */
	private boolean citaj_primku() {
		try {
			con = IniXml.getConnection();
			String sql = "select *             from tprista_vp"
					+ "   where poduzece  = ?"
					+ "   and sifskla   = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?" + "   and brstapri  = ?";
			Fun.MyDebug("kalk=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { // postoji kalkulacija za primku
				puni_kalkulaciju(rs);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Reads the receipt number, receipt row and date from the price row of this article in the
	 * company and warehouse. It stores them in the static parameters for citaj_primku and returns
	 * true even when nothing is found.
	 */
	private boolean citaj_cijenu() {
		try {
			con = IniXml.getConnection();
			String sql = "select bropri,brstapri,datpri"
					+ "   from tcijene       where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and sifart    = ?";
			Fun.MyDebug("kalk=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_sifart);
			ResultSet rs = stmt_read.executeQuery();
			// The year defaults to the working year from args[4] before any price row is read.
			tcijene_godina = p_godina;
			if (rs.next()) { // nadjena je cijena artikla
				// The numbers replace the caller's receipt key for every later query, including
				// citaj_predzadnju.
				p_bropri = rs.getString(1);
				p_brstapri = rs.getString(2);
				String ppp_datpri = "";
				try {
					ppp_datpri = rs.getString(3);
				} catch (Exception sqlf) {
					ppp_datpri = "";
				}
				// The year is the first four characters of the stored date.
				tcijene_godina = ppp_datpri.substring(0, 4);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Copies one tprista_vp row into the fields by column position. Columns 11, 12, 14, 16, 18 and
	 * 20 hold the amounts, 13, 15, 17, 19 and 21 the flags, 10 the type and 24 the VAT amount. It
	 * then loads the type setup and the previous receipt.
	 */
	private boolean puni_kalkulaciju(ResultSet rs) {
		try {
			k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
			k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
			k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
			k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
			k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
			// The stored retail price includes the pet charge, so it is removed for display. For
			// example, 125.00 minus 0.50 shows 124.50, and refresh_kalk_ methods add it back into
			// k_mpcijepet.
			double p_1 = rs.getDouble("mpcije");
			double p_2 = rs.getDouble("pet");
			double p_3 = p_1 - p_2;
			k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
			k_mpcije.setValue(new Double(p_3));

			// Also fills l_art_zcije2 as a side effect of the lookup.
			l_art_zcije1.setValue(new Double(citaj_predzadnju()));
			k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));

			k_ozrab.setValue(new String(rs.getString(13)));
			k_oztros1.setValue(new String(rs.getString(15)));
			k_oztros2.setValue(new String(rs.getString(17)));
			k_oztros3.setValue(new String(rs.getString(19)));
			k_ozmpmar.setValue(new String(rs.getString(21)));
			k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));

			// The wholesale price is the stored retail price minus column 24, the VAT amount. For
			// example, 125.00 minus 25.00 gives 100.00; this subtraction uses the price that still
			// includes pet.
			double pom_por = rs.getDouble(24);
			k_vpcije.setValue(new Double(p_1 - pom_por));
			// ! pozovi kontrole nad vrstom iskalkulacije
			ctrl_tvrkalk();
			// ! pozovi kontrole nad poljima
			set_fields_active();
			// The ctrl_tvrkalk call above has set tvrkalk_sifkalk by now, and the constructor's
			// refresh_kalk dispatches on it.
			k_fakcije.requestFocus();

			C_tvrkalk.setEnabled(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Finds the latest earlier receipt of the same article in this company and warehouse. It
	 * returns that receipt's retail price and shows its price minus vporez in l_art_zcije2; it
	 * returns 0 and leaves that field unchanged when there is none or a query fails.
	 */
	private double citaj_predzadnju() {

		double rezult = 0;

		try {
			con = IniXml.getConnection();
			// "Earlier" means the same year with a lower receipt number, or any earlier year.
			String sql = "select *             from tprista_vp"
					+ "   where poduzece  = ?"
					+ "   and sifskla   = ?"
					+ "   and sifart    = ?"
					+ "   and ( ( godpri    = ?"
					+ "           and bropri    < ?"
					+ "          ) or " + "( godpri    < ?"
					+ " ) ) " + "   order by poduzece , sifskla "
					+ ",godpri desc , bropri desc ";

			Fun.MyDebug("predzadnja=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_sifart);
			stmt_read.setString(4, tcijene_godina);
			stmt_read.setString(5, p_bropri);
			stmt_read.setString(6, tcijene_godina);
			ResultSet rs1 = stmt_read.executeQuery();
			// Sorting by year and receipt number in descending order makes the first row the most
			// recent earlier receipt.
			if (rs1.next()) {
				rezult = rs1.getDouble("mpcije");
				// Shows the previous wholesale price as retail price minus its vporez, beside the
				// current one in row 12.
				l_art_zcije2.setValue(new Double(rezult - rs1.getDouble("vporez")));
			} // nadjena je zadnja cijena

			rs1.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezult;
	}

	/**
	 * Standalone entry point that takes the same eleven positional arguments as the constructor,
	 * marks the window as open in Mp25p01_1.win_calc and shows the frame.
	 */
	public static void main(String args[]) throws java.text.ParseException {
		// get parameters from command line
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
		p_bropri = args[8];
		p_brstapri = args[9];
		p_datpri = args[10];
		// The Exit button resets this flag to 0; OK leaves it at 1.
		Mp25p01_1.win_calc = 1;

		// Asks the look and feel to draw frame decorations, which must happen before the frame is
		// created.
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

		//
		// !-Parsiraj INI.xml
		//
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// These "nema" defaults are replaced when the constructor parses the INI file again and
		// reloads the same keys.
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");

		con = IniXml.getConnection();

		// Stored in the static tf so the OK and Exit listeners can dispose this frame.
		tf = new Mp25p01_KalkVP_scr(args);
		tf.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
      public void windowClosing(java.awt.event.WindowEvent e) {
			}
		});
		// pack after setLocation sizes the window to its grid before it is shown.
		tf.setLocation(110, 130);
		tf.pack();
		tf.setVisible(true);
		tf.toFront();

	}

}
