/*
 * Shows a display-only price calculation for one article on one goods-receipt line. The launcher
 * passes company, store, year, article and receipt keys as eleven arguments. The constructor loads
 * settings through IniXml and opens a JDBC connection in the static con. It then reads the article
 * (tartikli) and its tax rates (tporstop), then the stored receipt line (tprista_vp), and finally
 * recomputes the derived amounts. All state lives in fields: the static p_ parameters and con are
 * shared by every method, the k_ text fields hold the figures, and the w_ doubles are working
 * copies that citaj_isnose_1 fills from the fields and vrati_iznose_1 writes back. refresh_kalk
 * picks the formula from tvrkalk_sifkalk, which ctrl_tvrkalk sets from the tkalkset row for the
 * loaded kind, so the stored line must be read before the recomputation.
 */
package hr.obradex.mpvp.vp06p03;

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
import javax.swing.text.MaskFormatter;

/**
 * main keeps the built instance in the static tf, and the OK and Exit listeners act on that
 * reference.
 */
public class Vp06p03_KalkVP_scr extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF opened by the Pomo} button, resolved as helpDirectory + "/" +
	 * w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Vp06p013_kalkVP_scr";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Connection settings read from the IniXml options; each one falls back to "N/A" when its key
	 * is absent.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared JDBC connection, opened in main and again in the constructor. Every query method uses
	 * it, and the OK, Exit and window-closing handlers close it.
	 */
	public static Connection con;

	/**
	 * Launch parameters copied from args[0] to args[10]. Because they are static, every method and
	 * the anonymous listeners read the same values.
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
	 * citaj_cijenu may overwrite p_bropri and p_brstapri with the receipt keys of the article's
	 * price record. Later lookups then use those keys.
	 */
	public static String p_bropri = "0";
	public static String p_brstapri = "0";
	public static String p_datpri = "";

	/**
	 * Red status line. It stays null until the constructor creates it after the article and tax
	 * lookups.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	// Kalkulacija MP cijene
	public JFormattedTextField k_vrkalk;
	/**
	 * Entered amounts (fakcije, fakrab, zavtro1-3, mpmarza) pair with one-character marks (ozrab,
	 * oztros1-3, ozmpmar). A mark of "P" makes the amount a percentage; anything else makes it
	 * fixed. The j-prefixed fields receive the per-unit amounts derived from them.
	 */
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
	public JFormattedTextField k_mpmarza, k_ozmpmar;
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

	/**
	 * Article block: code, name, tax code, the earlier record's price with tax (zcije1) and
	 * without tax (zcije2), and the pet amount that is added to the retail price.
	 */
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
	public final Tvrkalk_Combo C_tvrkalk;
	/**
	 * Set by main to the frame it builds; the button listeners hide and dispose whatever frame
	 * this holds.
	 */
	public static JFrame tf;
	public final JButton wok;
	public final JButton wcancel;
	public int kontrola_polja = 0;

	// postavke za kalkulaciju
	public static int tvrkalk_sifkalk;
	public int tvrkalk_fakcije;
	public int tvrkalk_rabat;
	public int tvrkalk_tropri;
	public int tvrkalk_troamb;
	public int tvrkalk_troost;
	public int tvrkalk_marza;
	public int tvrkalk_mpcije;
	public int tvrkalk_decimale;

	/**
	 * Working doubles. citaj_isnose_1 fills them from field text, the refresh_kalk_ methods derive
	 * the j-amounts, and vrati_iznose_1 writes those back.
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
	 * Rates and marks of the article's tax code; the calculations use stopa1 (through k_pdv) and
	 * oznaka1.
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
	 * Filled by read_art_1. tartikli_sifpor selects the tporstop row in read_por_1, so the article
	 * must be read first.
	 */
	public String tartikli_nazart1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;

	public double ppp1 = 0;
	/**
	 * Year bound as godpri in the tprista_vp lookups. It starts as the first four characters of
	 * p_datpri; citaj_cijenu replaces it with p_godina or with the year of the price record's
	 * datpri.
	 */
	public static String tcijene_godina = "0";

	/**
	 * Needs at least eleven arguments and a p_datpri of four or more characters. Otherwise an
	 * index exception ends construction before any window is built. ParseException can come from
	 * the MaskFormatter patterns.
	 */
	public Vp06p03_KalkVP_scr(String[] args) throws ParseException {

		super.setTitle("Kalkulacija s VPCIJE");
		
		Fun.center(this);

		// Parametri za Pogon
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

		tcijene_godina = p_datpri.substring(0, 4);

		// Iscitavam parametre
		try {
			// A failure to load the options is printed and construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		};

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Otvaram bazu za komunikaciju
		try {

			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the settings before asking
			// DriverManager for a connection. On failure the exception is printed and con keeps
			// its previous value. Each query method below catches its own exception, so the screen
			// still opens.
			Class.forName(databaseDriverName).newInstance();
			Vp06p03_KalkVP_scr.con = DriverManager
					.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;

		// Closing the window closes the shared connection; errors are printed.
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					Vp06p03_KalkVP_scr.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
			}
		});
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// kune shows amounts with exactly two decimals and no grouping, and posto does the same
		// for the tax rate. oznaka takes one character of any kind, naziv thirty. citaj_isnose_1
		// reads getText, so calculations see the displayed value. For example, 32.125 is shown and
		// re-read as 32.12 under DecimalFormat's half-even rounding.
		MaskFormatter oznaka = new MaskFormatter("*");
		DecimalFormat kune = new DecimalFormat("######0.00");
		DecimalFormat posto = new DecimalFormat("###0.00");
		DecimalFormat vrkalk = new DecimalFormat("0");
		DecimalFormat porez = new DecimalFormat("###0");
		MaskFormatter naziv = new MaskFormatter("******************************");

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

		// Seeding every field with a typed value makes getText return "0.00" (or "0" for the kind)
		// before data arrives, so the first parse in citaj_isnose_1 gets a number.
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

		C_tvrkalk = new Tvrkalk_Combo(k_vrkalk, 25);
		C_tvrkalk.setEnabled(false);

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
		JLabel l_line = new JLabel(Fun
				.Convert("            -   ----------------------------"));
		JLabel l_line1 = new JLabel(Fun
				.Convert("            +   ----------------------------"));

		JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
		JLabel l_art_naziv = new JLabel(Fun.Convert("Naziv artikla     "));
		JLabel l_art_porez = new JLabel(Fun.Convert("PDV               "));
		JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));
		JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));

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
		k_jsumtro
				.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
		k_jmpmarza.setToolTipText(Fun
				.Convert("Iznos mar`e po jednom artiklu"));
		k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
		k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
		C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
		k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));

		// Must precede read_por_1, which binds tartikli_sifpor. If the article is missing, sifpor
		// stays 0 and the tax lookup runs for code 0.
		read_art_1(args[7]);

		read_por_1();

		// p_sifart must parse as an int here. If read_art_1 found no article, tartikli_nazart1 is
		// still null and the name is shown empty.
		l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
		l_art_naziv1.setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
		l_art_porez1.setValue(new Integer(tartikli_sifpor));
		l_art_zcije1.setValue(new Double(0));
		l_art_zcije2.setValue(new Double(0));

		// Every field is display only; values change through read_calc, puni_kalkulaciju and
		// refresh_kalk, never through typing.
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

		// read_art_1 and read_por_1 ran while poruka was still null. So the missing-article text
		// is set here, based on whether tartikli_nazart1 was filled.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		if (tartikli_nazart1 == null)
			poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

		// The wholesale price is highlighted in red.
		k_vpcije.setForeground(Color.red);

		// Read kalculated data if exist
		read_calc();
		// Recalculated data
		refresh_kalk();

		// Grid columns: 0 holds labels, 1 an entered amount or article value, 2 its P/F mark, and
		// 4 the computed per-unit amount. Rows run from 0 to 20.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Prvi stupac

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.insets.top = 2;
		c.insets.left = 10;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrkalk, c);
		textControlsPane.add(l_vrkalk);

		c.gridx = 4;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_vrkalk, c);
		textControlsPane.add(k_vrkalk);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fakcije, c);
		textControlsPane.add(l_fakcije);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_fakcije, c);
		textControlsPane.add(k_fakcije);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fakrab, c);
		textControlsPane.add(l_fakrab);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_fakrab, c);
		textControlsPane.add(k_fakrab);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_ozrab, c);
		textControlsPane.add(k_ozrab);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jfakrab, c);
		textControlsPane.add(k_jfakrab);

		// Separator under the discount row spans columns 3 to 5, marking the subtraction that
		// gives the net price.
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_line, c);
		textControlsPane.add(l_line);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nabcije, c);
		textControlsPane.add(l_nabcije);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_nabcije, c);
		textControlsPane.add(k_nabcije);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro0, c);
		textControlsPane.add(l_zavtro0);

		// Tro[kovi

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro1, c);
		textControlsPane.add(l_zavtro1);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_zavtro1, c);
		textControlsPane.add(k_zavtro1);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_oztros1, c);
		textControlsPane.add(k_oztros1);

		c.gridx = 4;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jzavtro1, c);
		textControlsPane.add(k_jzavtro1);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro2, c);
		textControlsPane.add(l_zavtro2);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_zavtro2, c);
		textControlsPane.add(k_zavtro2);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_oztros2, c);
		textControlsPane.add(k_oztros2);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jzavtro2, c);
		textControlsPane.add(k_jzavtro2);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zavtro3, c);
		textControlsPane.add(l_zavtro3);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_zavtro3, c);
		textControlsPane.add(k_zavtro3);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_oztros3, c);
		textControlsPane.add(k_oztros3);

		c.gridx = 4;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jzavtro3, c);
		textControlsPane.add(k_jzavtro3);

		// Separator above the cost total spans columns 3 to 5, marking the sum of the three cost
		// amounts.
		c.gridx = 3;
		c.gridy = 9;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_line1, c);
		textControlsPane.add(l_line1);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_uk_zav, c);
		textControlsPane.add(l_uk_zav);

		c.gridx = 4;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jsumtro, c);
		textControlsPane.add(k_jsumtro);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mpmarza, c);
		textControlsPane.add(l_mpmarza);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_mpmarza, c);
		textControlsPane.add(k_mpmarza);

		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_ozmpmar, c);
		textControlsPane.add(k_ozmpmar);

		c.gridx = 4;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jmpmarza, c);
		textControlsPane.add(k_jmpmarza);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vpcije, c);
		textControlsPane.add(l_vpcije);

		// Beside the wholesale price, column 1 shows the earlier record's price without tax, as
		// filled by citaj_predzadnju.
		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_zcije2, c);
		textControlsPane.add(l_art_zcije2);

		c.gridx = 4;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_vpcije, c);
		textControlsPane.add(k_vpcije);

		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pdv, c);
		textControlsPane.add(l_pdv);

		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_pdv, c);
		textControlsPane.add(k_pdv);

		c.gridx = 4;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_jpdv, c);
		textControlsPane.add(k_jpdv);

		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mpcije, c);
		textControlsPane.add(l_mpcije);

		c.gridx = 4;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_mpcije, c);
		textControlsPane.add(k_mpcije);

		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mpcijepet, c);
		textControlsPane.add(l_mpcijepet);

		c.gridx = 4;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(k_mpcijepet, c);
		textControlsPane.add(k_mpcijepet);

		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_sifra, c);
		textControlsPane.add(l_art_sifra);

		c.gridx = 1;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_sifra1, c);
		textControlsPane.add(l_art_sifra1);

		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_naziv, c);
		textControlsPane.add(l_art_naziv);

		c.gridx = 1;
		c.gridy = 17;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_naziv1, c);
		textControlsPane.add(l_art_naziv1);

		c.gridx = 0;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_porez, c);
		textControlsPane.add(l_art_porez);

		c.gridx = 1;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_porez1, c);
		textControlsPane.add(l_art_porez1);

		c.gridx = 0;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_zcije, c);
		textControlsPane.add(l_art_zcije);

		c.gridx = 1;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_zcije1, c);
		textControlsPane.add(l_art_zcije1);

		// PET
		c.gridx = 3;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_pet1, c);
		textControlsPane.add(l_art_pet1);

		c.gridx = 4;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art_pet, c);
		textControlsPane.add(l_art_pet);

		// The message line spans all remaining columns and is centred, unlike the west-anchored
		// fields above.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 20;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Postavljam granice
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// Postavljam keyse
		JPanel p = new JPanel();

		// Alt+O, Alt+X and Alt+H trigger the three buttons.
		wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Exit"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));


		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Close the frame.
		wok.addActionListener(new ActionListener() {
			// Hides the frame held in tf, closes the shared connection and disposes the frame.
			// Nothing is written to the database, so OK and Exit end the screen the same way.
			public void actionPerformed(ActionEvent e) {

				tf.setVisible(false);
				try {
					Vp06p03_KalkVP_scr.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				tf.dispose();

			}
		});

		// Exit program.
		wcancel.addActionListener(new ActionListener() {
			// Same steps as OK: hide tf, close con (errors printed), dispose tf.
			public void actionPerformed(ActionEvent e) {

				tf.setVisible(false);
				try {
					Vp06p03_KalkVP_scr.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}				
				
				tf.dispose();

			}
		});

		// Poziv pomoci.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Passes the help PDF path to Fun.run as a one-element array; any exception is
				// printed.
				String[] ppp = { helpDirectory+"/"
						+ w_prghelp + ".pdf" };
				{
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

		// Gubitak fokusa potvrdjuje OK
		k_vrkalk.addFocusListener(new FocusAdapter() {
			// The OK click closes the frame, so moving focus away from k_vrkalk ends the screen.
			public void focusLost(FocusEvent e) {
				wok.doClick();
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Definiram panela koji ce sadrzati upite i keyse
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Each button has its own anonymous listener in the constructor, so this method has nothing to
	 * handle.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// Kontrola vrste kalkulacije
	private boolean ctrl_tvrkalk() {

		// Looks up tkalkset by the kind shown in k_vrkalk and the company, then parses columns 2
		// to 10 as integers into the tvrkalk_ settings. With no row it shows the
		// missing-configuration message and returns false, leaving the earlier settings in place.
		try {
			// Citam bazu

			String sql = "select * from tkalkset "
					+ " where  sifkalk  = ? " // kalk-postavke
					+ "   and  poduzece = ?";

			PreparedStatement stmt_read;
			stmt_read = Vp06p03_KalkVP_scr.con.prepareStatement(sql);
			stmt_read.setString(1, k_vrkalk.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Column 2 becomes tvrkalk_sifkalk, the value that decides which refresh_kalk_
				// formula runs. A non-numeric column stops the parsing here, and the settings
				// after it keep their old values.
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
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));

				rs.close();
				stmt_read.close();

				return false;

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}

	}

	// Set editable
	private boolean set_fields_active() {

		return true;
	};

	// Read article1
	private boolean read_art_1(String sifart) {

		// Reads the article row for the given code and company; the name and packaging are
		// trimmed, and the group and tax codes are parsed as ints. Returns true when the row is
		// found and false when it is missing. Any exception, including a null name column hitting
		// trim, is printed and also ends in false.
		try {
			// Citam bazu

			String sql = "select * from tartikli where         sifart    = ?" // tartikli
					+ "   and  poduzece  = ?";

			PreparedStatement stmt_read;
			stmt_read = Vp06p03_KalkVP_scr.con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// Sifra-naziv-porez-zcije
				tartikli_nazart1 = rs.getString("nazart").trim();
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				// Pretvaran String u double

				try {
					// A null or non-numeric pet column falls back to 0, and then the retail price
					// plus fee equals the plain retail price.
					l_art_pet.setValue(new Double(Double.parseDouble(rs
							.getString("pet"))));
				} catch (Exception ex) {
					l_art_pet.setValue(new Double(0));
				}

				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}

	// Read porezne stope
	private boolean read_por_1() {

		// Reads the tporstop row with status 0 for tartikli_sifpor and the company. The rates are
		// parsed from trimmed strings, so a null rate column throws and the method returns false.
		try {
			// Citam bazu

			String sql = "select * from tporstop where        sifpor   = ?"
					+ "  and  status   =  0 " + "  and  poduzece =    ?"; // poreze

			PreparedStatement stmt_read;
			stmt_read = Vp06p03_KalkVP_scr.con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();

				// stopa1 becomes the rate shown in k_pdv. citaj_isnose_1 later reads it into w_pdv
				// for the tax step.
				k_pdv.setValue(new Double(tporstop_stopa1));

				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "
						+ tartikli_sifpor + " ne  postoje prijavljene stope !"));

				stmt_read.close();
				return false;

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private boolean refresh_kalk() {

		// Each kind is tested in its own if. Values without a matching branch, including the
		// initial 0, leave all loaded fields untouched.
		if (tvrkalk_sifkalk == 1) {
			refresh_kalk_1();
		}
		;

		if (tvrkalk_sifkalk == 2) {
			refresh_kalk_2();
		}
		;

		
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3();
		}
		;

		
		if (tvrkalk_sifkalk == 3) {
			refresh_kalk_3();
		}
		;
		
		if (tvrkalk_sifkalk == 4) {
			refresh_kalk_4();
		}
		;

		if (tvrkalk_sifkalk == 5) {
			refresh_kalk_5();
		}
		;

		if (tvrkalk_sifkalk == 9) {
			refresh_kalk_9();
		}
		;

		return true;

	}

	// Standard
	// Fakturna+troskovi+mpmarza+porez=mpcena
	private boolean refresh_kalk_1() {

		// Read actual data
		citaj_isnose_1();

		// Rabat
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			// A "P" mark (trimmed, any case) makes fakrab a percentage of the invoice price:
			// 100.00 with 10 gives 10.00. Any other mark, empty included, uses fakrab as a fixed
			// amount.
			w_jfakrab = (w_fakcije * w_fakrab) / 100;
		} else {
			w_jfakrab = w_fakrab;
		}

		// Nabavna cijena bez pdv-a
		w_nabcije = w_fakcije - w_jfakrab;

		// Ukupni zavisni troskovi
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			// In kind 1, percentage costs are taken on the invoice price w_fakcije, not the net
			// price, so 5 % of 100.00 is 5.00 even after a 10.00 discount.
			w_jzavtro1 = (w_fakcije * w_zavtro1) / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = (w_fakcije * w_zavtro2) / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = (w_fakcije * w_zavtro3) / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		// With zavtro1 5 "P", zavtro2 2 "F" and zavtro3 0 on an invoice price of 100, the cost
		// total is 5 + 2 + 0 = 7.00.
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		// Marza
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			// A percentage margin applies to invoice price plus costs: (100 + 7) × 20 / 100 =
			// 21.40.
			w_jmpmarza = (w_fakcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}
		// Porez
		if ("P".equalsIgnoreCase(tporstop_oznaka1)) {
			// The tax mark comes from the tporstop row, not from a field, and a null mark counts
			// as not "P". With "P" and rate 25 the tax is (100 + 7 + 21.40) × 25 / 100 = 32.10;
			// otherwise w_pdv is taken as a fixed amount.
			w_jpdv = ((w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
		} else {
			w_jpdv = w_pdv;

		}
		;

		// MP cijena sa PDV-om
		w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
		// The retail price in kind 1 is 100 + 7 + 21.40 + 32.10 = 160.50; the discount does not
		// enter it. Adding an article pet of 0.50 gives 161.00.
		w_mpcijepet =w_mpcije+ MyDouble.parseDouble(l_art_pet.getText());
		// Writes the derived amounts and both retail prices back to their fields. The entered
		// amounts and marks are left as they are.
		vrati_iznose_1();

		return true;

	}

	// MP cijena iz polja + naknada
	private boolean refresh_kalk_2() {
		// Kind 2 takes the retail price as stored and only adds pet. The other amounts are read
		// from their fields and written back unchanged.

		// Read actual data
		citaj_isnose_1();
		w_mpcije =  MyDouble.parseDouble(k_mpcije.getText());
		// After puni_kalkulaciju, k_mpcije holds the stored mpcije minus the stored pet. Adding
		// the article's current pet gives back the stored total when the two pet values agree,
		// e.g. 126.00 + 0.50 = 126.50.
		w_mpcijepet =w_mpcije+ MyDouble.parseDouble(l_art_pet.getText());

		vrati_iznose_1();

		return true;

	}

	// Nabci+troskovi+marza=mpcena+porez=mpcenasp
	private boolean refresh_kalk_3() {

		// Read actual data
		citaj_isnose_1();

		// Rabat
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			// Discount works as in kind 1: "P" gives a percentage of the invoice price, anything
			// else a fixed amount.
			w_jfakrab = (w_fakcije * w_fakrab) / 100;
		} else {
			w_jfakrab = w_fakrab;
		}

		// Nabavna cijena bez pdv-a
		w_nabcije = w_fakcije-w_jfakrab;

		// Ukupni zavisni troskovi
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			// Percentage costs are taken on the net price: 5 % of 90 is 4.50, so with the fixed
			// 2.00 the cost total becomes 6.50.
			w_jzavtro1 = (w_nabcije * w_zavtro1) / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = (w_nabcije * w_zavtro2) / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = (w_nabcije * w_zavtro3) / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		// Marza
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			// Margin on net price plus costs: (90 + 6.50) × 20 / 100 = 19.30.
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}
		// Porez
		if ("P".equalsIgnoreCase(tporstop_oznaka1)) {
			// Tax on net price, costs and margin: (90 + 6.50 + 19.30) × 25 / 100 = 28.95. A
			// non-"P" tax mark uses w_pdv as a fixed amount.
			w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
		} else {
			w_jpdv = w_pdv;

		}
		;

		// MP cijena sa PDV-om
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		// The retail price is 90 + 6.50 + 19.30 + 28.95 = 144.75; the article's pet is added on
		// top.
		w_mpcijepet =w_mpcije+ MyDouble.parseDouble(l_art_pet.getText());
		vrati_iznose_1();

		return true;

	}

	// Nabci+troskovi+marza=mpcena+porez=mpcenasp
	private boolean refresh_kalk_4() {

		// Read actual data
		citaj_isnose_1();

		// Rabat
		if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
			// Kind 4 uses the same steps and formulas as kind 3, with every percentage based on
			// the net price.
			w_jfakrab = (w_fakcije * w_fakrab) / 100;
		} else {
			w_jfakrab = w_fakrab;
		}

		// Nabavna cijena bez pdv-a
		w_nabcije = w_fakcije-w_jfakrab;

		// Ukupni zavisni troskovi
		if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro1 = (w_nabcije * w_zavtro1) / 100;
		} else {
			w_jzavtro1 = w_zavtro1;
		}
		if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro2 = (w_nabcije * w_zavtro2) / 100;
		} else {
			w_jzavtro2 = w_zavtro2;
		}
		if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jzavtro3 = (w_nabcije * w_zavtro3) / 100;
		} else {
			w_jzavtro3 = w_zavtro3;
		}
		w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

		// Marza
		if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
			w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100;
		} else {
			w_jmpmarza = w_mpmarza;
		}
		// Porez
		if ("P".equalsIgnoreCase(tporstop_oznaka1)) {
			w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
		} else {
			w_jpdv = w_pdv;

		}
		;

		// MP cijena sa PDV-om
		w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
		w_mpcijepet =w_mpcije+ MyDouble.parseDouble(l_art_pet.getText());
		
		vrati_iznose_1();

		return true;

	}

	// Pos mpcija
	private boolean refresh_kalk_5() {

		// Kind 5 recomputes nothing; the values loaded by puni_kalkulaciju stay as displayed.
		return true;

	}

	// Iz pripremne tablice
	private boolean refresh_kalk_9() {

		// Kind 9 likewise returns without changing any field.
		return true;

	}

	// Citam zapamcene iznose
	private boolean citaj_isnose_1() {
		// Each field is parsed in its own try. A failure is printed and leaves only that w_ value
		// at what it held before, and the remaining fields are still read. The text parsed is the
		// two-decimal display value.
		try {
			w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;

		try {
			// The retail field is read too, which is how kind 2 and the untouched kinds keep the
			// loaded price.
			w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());

		}
		;

		try {
			w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;

		try {
			w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;

		try {
			w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}

		;
		try {
			w_pdv = MyDouble.parseDouble(k_pdv.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;
		try {
			w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		;

		return true;

	}

	// Vracam iznose
	private boolean vrati_iznose_1() {

		// Writes the derived amounts and the two retail prices. k_vpcije is not touched, so it
		// keeps the value set by puni_kalkulaciju. On an exception a fixed message is printed and
		// the fields after the failing one keep their old values.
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
		}

		catch (Exception a) {
			System.out.println("Greska kod parse double - vrati_iznose_1 !! ");

		}

		return true;

	}

	private boolean read_calc() {

		try {
			// The stored receipt line is keyed by company, store, year, receipt number and item
			// number; the article code is not part of the key.
			String sql = "select *             " // tprista_vp
					+ "from tprista_vp   where poduzece  = ?"
					+ "   and sifskla   = ?" + "   and godpri    = ?"
					+ "   and bropri    = ?"
					+ "   and brstapri  = ?";
			Fun.MyDebug("kalk-" + sql);

			PreparedStatement stmt_read;
			stmt_read = Vp06p03_KalkVP_scr.con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();

			// Kalk data for actual article, if exist

			if (rs.next()) {
				// A found row fills every field and sets the calculation kind.
				puni_kalkulaciju(rs);
			} else {
				// Datum prijema za prijevremene
				if (citaj_cijenu()) {
					citaj_primku();
				} else {
					// Ako nema primke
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

	private boolean citaj_primku() {

		// Same query and bindings as read_calc, run after citaj_cijenu has changed p_bropri,
		// p_brstapri and tcijene_godina. With no row, the fields keep the zeros set in the
		// constructor.
		try {
			String sql = "select *             " // tprista_vp
					+ "from tprista_vp   where poduzece  = ?"
					+ "   and sifskla   = ?" + "   and godpri    = ?"
					+ "   and bropri    = ?"
					+ "   and brstapri  = ?";
			Fun.MyDebug("kalk=" + sql);

			PreparedStatement stmt_read;
			stmt_read = Vp06p03_KalkVP_scr.con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, tcijene_godina);
			stmt_read.setString(4, p_bropri);
			stmt_read.setString(5, p_brstapri);
			ResultSet rs = stmt_read.executeQuery();

			// Kalk data for actual article, if exist

			if (rs.next()) {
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

	private boolean citaj_cijenu() {

		try {
			// Reads the receipt keys of the article's price record in tcijene for the company and
			// store; siftrg is bound to p_skladiste. If several rows match, only the first one is
			// used.
			String sql = "select bropri,brstapri,datpri   " // tcijene
					+ "from tcijene       where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and sifart    = ?";

			Fun.MyDebug("kalk=" + sql);

			PreparedStatement stmt_read;
			stmt_read = Vp06p03_KalkVP_scr.con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_sifart);

			ResultSet rs = stmt_read.executeQuery();
			String ppp_datpri = "";

			// The year is reset to p_godina first, so it keeps that value when no price record
			// exists.
			tcijene_godina = p_godina;
			if (rs.next()) {
				p_bropri = rs.getString(1);
				p_brstapri = rs.getString(2);

				try {
					ppp_datpri = rs.getString(3);
				} catch (Exception sqlf) {
					ppp_datpri = "";
				}
				;

				// A null or shorter-than-four datpri throws into the outer catch. By then the
				// receipt numbers have already been replaced, while the year stays at p_godina.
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

	private boolean puni_kalkulaciju(ResultSet rs) {

		try {

			// Fills the fields from a tprista_vp row by column position: 10 kind, 11 invoice
			// price, 12/13 discount and mark, 14 to 19 the three costs and marks, 20/21 margin and
			// mark, 24 tax amount. The first exception aborts the rest; a bad column 11 sets
			// nothing and skips ctrl_tvrkalk.
			k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));// 11
																					// fakcija
			k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
			k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
			k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
			k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
			double p_1 =  rs.getDouble("mpcije");
			double p_2 =  rs.getDouble("pet");
           // The retail field shows mpcije without pet, e.g. 126.50 − 0.50 = 126.00. refresh_kalk
           // adds the article's pet back.
           double p_3 = p_1 - p_2;
           
			k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
			k_mpcije.setValue(new Double(p_3));
			
			// citaj_predzadnju also fills l_art_zcije2 as it runs.
			l_art_zcije1.setValue(new Double( citaj_predzadnju()));
			
			k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));

			k_ozrab.setValue(new String(rs.getString(13)));
			k_oztros1.setValue(new String(rs.getString(15)));
			k_oztros2.setValue(new String(rs.getString(17)));
			k_oztros3.setValue(new String(rs.getString(19)));
			k_ozmpmar.setValue(new String(rs.getString(21)));
			k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
            double pom_por = rs.getDouble(24);
            // The wholesale price is the stored mpcije minus the tax amount in column 24, e.g.
            // 125.00 − 25.00 = 100.00.
            k_vpcije.setValue(new Double(p_1-pom_por));
			// Must come after k_vrkalk is set, because ctrl_tvrkalk binds that field's text to
			// find the kind's settings.
			ctrl_tvrkalk();
			set_fields_active();
			k_fakcije.requestFocus();

			C_tvrkalk.setEnabled(false);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	private double citaj_predzadnju() {
		// Finds the article's earlier receipt line in the same store. That is either the same year
		// with a lower receipt number, or any earlier year, newest first. The key values are the
		// current ones, possibly replaced by citaj_cijenu.
		double rezult = 0;
		try {
			String sql = "select *             " // tprista_vp
					+ "from tprista_vp   where poduzece  = ?"
					+ "   and sifskla   = ?"
					+ "   and sifart    = ?"
					+ "   and ( ( godpri    = ?"
					+ "           and bropri    < ?" + "          "
					+ ") or ( godpri    < ?" + " ) ) "
					
					+ "   order by poduzece , sifskla,godpri desc , bropri desc ";
					
			Fun.MyDebug("predzadnja=" + sql);

			PreparedStatement stmt_read;
			stmt_read = Vp06p03_KalkVP_scr.con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_sifart);
			stmt_read.setString(4, tcijene_godina);
			stmt_read.setString(5, p_bropri);
			stmt_read.setString(6, tcijene_godina);
			ResultSet rs1 = stmt_read.executeQuery();

		    if (rs1.next()) {
				// The first row's mpcije is returned, and mpcije minus vporez goes to
				// l_art_zcije2. With no row or on error, the method returns 0 and zcije2 keeps its
				// earlier value.
				rezult = rs1.getDouble("mpcije");
				l_art_zcije2.setValue(new Double( rezult - rs1.getDouble("vporez")));
			}

			rs1.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezult;

	}

	public static void main(String[] args) throws java.text.ParseException {

		// Sets the static parameters, loads the options and opens con before building the frame.
		// The constructor repeats these steps with the same arguments.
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

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		};

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			Vp06p03_KalkVP_scr.con = DriverManager
					.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;

		// The frame is kept in tf so that the OK and Exit listeners can hide and dispose it.
		tf = new Vp06p03_KalkVP_scr(args);

		tf.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
			}
		});

		// Position and pack are applied after the constructor's Fun.center call. pack sizes the
		// window to the grid panel and the button row.
		tf.setLocation(110, 130);

		tf.pack();
		tf.setVisible(true);
		tf.toFront();

	}

}
