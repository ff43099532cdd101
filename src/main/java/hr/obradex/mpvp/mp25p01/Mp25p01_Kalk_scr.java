/*
 * Shows one article's retail price calculation in a window where nothing can be edited, and hands
 * the figures back through static fields of Mp25p01_1. The constructor first copies eleven string
 * parameters into static fields. It then reads the article from tartikli and its tax rate from
 * tporstop. Next it loads a stored calculation from tprista_mp, and when none matches it uses the
 * article's tcijene row to find the receipt keys and tries again. It finally reruns the arithmetic
 * chosen by the tkalkset kind, where each refresh_kalk_N parses every field into the w_ doubles
 * with citaj_isnose_1, computes the derived amounts and writes them back with vrati_iznose_1. OK
 * copies the shown values into Mp25p01_1 before disposing the static frame tf, and Exit disposes
 * it without copying. The p_ parameters, con, tvrkalk_sifkalk and tcijene_godina are static, so
 * every instance in the JVM shares them.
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
import javax.swing.text.MaskFormatter;

/**
 * The class is passed to no addActionListener call, so its own actionPerformed never receives
 * events. Each button gets its own anonymous handler instead.
 */
public class Mp25p01_Kalk_scr extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF. The help button builds the path as helpDirectory + "/" +
     * w_prghelp + ".pdf".
     */
    public static String w_prghelp           = "Mp25p01_Kalk_scr";
    public static  String helpDirectory       = "";
    public static  String databaseDirectory   = "";
    public static  String sNameOfPdf          = "";
    public static  String acrobatpath         = "";
    public static  String pdfDirectory        = "";

    public static  String dbDriver             = "";
    public static  String dbUrl                = "";
    public static  String dbUser               = "";
    public static  String dbPassword           = "";
    /**
     * Static connection shared by all instances. Every query method reassigns it from
     * IniXml.getConnection() before preparing its statement, and none of these methods closes it.
     */
    public static  Connection con;

    /**
     * Call parameters, kept static so that a later constructor call or main overwrites them for
     * every instance. citaj_cijenu also replaces p_bropri and p_brstapri, which changes the keys
     * citaj_primku then uses.
     */
    public static String p_poduzece	= "0";
    public static String p_nivo	= "0";
    public static String p_skladiste	= "0";
    public static String p_trgovina	= "0";
    public static String p_godina	= "0";
    public static String p_status	= "0";
    public static String p_operater	= "";
    public static String p_sifpart	= "0";
    public static String p_sifart 	= "0";
    public static String p_bropri 	= "0";
    public static String p_brstapri	= "0";
    public static String p_datpri	= "";

    /**
     * Red, centred message line that the lookup methods write to when a row they need is missing.
     */
    protected JLabel poruka;
    public String werrmsg = "";

    /**
     * The k_oz* fields hold a one-character flag: trimmed "P" or "p" means percent, and anything
     * else means a fixed amount. The k_j* fields, k_nabcije, k_mpcije and k_mpcijepet hold values
     * the refresh methods compute, and the l_ fields show article data.
     */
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
    public JFormattedTextField k_pdv;
    public JFormattedTextField k_jpdv;
    public JFormattedTextField k_jmpcije;
    public JFormattedTextField l_art_sifra1;
    public JFormattedTextField l_art_naziv1;
    public JFormattedTextField l_art_porez1;
    public JFormattedTextField l_art_zcije1;
    public JFormattedTextField l_art_pet;
    public JFormattedTextField l_tk1;

    public static String  ddd;
    public static String  dday;
    public static String  dmonth;
    public static String  dyear;
    public static String  novi_datum;

    /**
     * Built around k_vrkalk with the argument 25, and disabled here and again in puni_kalkulaciju,
     * so the calculation kind cannot be picked from this window.
     */
    public final Tvrkalk_Combo C_tvrkalk;
    /**
     * The OK and Exit handlers hide and dispose tf, not this. tf must therefore refer to this
     * window when they run, and main assigns it to the window it builds.
     */
    public static javax.swing.JFrame tf;  // main tf
    public final JButton    wok;
    public final JButton    wcancel;

    public int  kontrola_polja     = 0;


    /**
     * Calculation kind that ctrl_tvrkalk reads from tkalkset; refresh_kalk dispatches on it and
     * vrati_kalkulaciju passes it on. Because it is static, it keeps the value from an earlier
     * instance whenever ctrl_tvrkalk does not assign it.
     */
    public static int   tvrkalk_sifkalk = 0;
    public int   tvrkalk_fakcije=0;
    public int   tvrkalk_rabat=0;
    public int   tvrkalk_tropri=0;
    public int   tvrkalk_troamb=0;
    public int   tvrkalk_troost=0;
    public int   tvrkalk_marza=0;
    public int   tvrkalk_mpcije=0;
    public int   tvrkalk_decimale=0;

    /**
     * Working copies of the form values. citaj_isnose_1 fills them from the field text, a refresh
     * method computes the derived ones, and vrati_iznose_1 puts those back into the fields.
     */
    public double  w_fakcije;
    public double  w_fakrab;
    public double  w_jfakrab;
    public double  w_nabcije;
    public double  w_zavtro1;
    public double  w_zavtro2;
    public double  w_zavtro3;
    public double  w_mpmarza;
    public double  w_mpcije;
    public double  w_mpcijepet;
    public double  w_jzavtro1;
    public double  w_jzavtro2;
    public double  w_jzavtro3;
    public double  w_jsumtro;
    public double  w_jmpmarza;
    public double  w_pdv;
    public double  w_jpdv;

    /**
     * Of these, only tporstop_stopa1 (shown in k_pdv) and tporstop_oznaka1 (percent or fixed for
     * the tax) feed the arithmetic. tporstop_oznaka1 starts as an empty string, so the refresh
     * methods can compare it even when no rate row was read.
     */
    public double  tporstop_stopa1;
    public String  tporstop_oznaka1 = "";
    public double  tporstop_stopa2;
    public String  tporstop_oznaka2;
    public double  tporstop_stopa3;
    public String  tporstop_oznaka3;
    public double  tporstop_stopa4;
    public String  tporstop_oznaka4;

    /**
     * Filled by read_art_1, where tartikli_sifpor becomes the key that read_por_1 binds.
     * tartikli_nazart1 starts empty, so the name field can be set even when the article is
     * missing.
     */
    public String  tartikli_nazart1 = "";
    public String  tartikli_ambalaza;
    public int  tartikli_sifrogr;
    public int  tartikli_sifpor;

    public double  ppp1 = 0;

    /**
     * Year key for the tprista_mp and tprigla_mp lookups. The constructor takes it from p_datpri,
     * and citaj_cijenu replaces it.
     */
    public static  String  tcijene_godina = "0";

    /**
     * Expects at least eleven elements in vrati; fewer throw ArrayIndexOutOfBoundsException. The
     * steps run in a fixed order: parameters, configuration and connection, reset of the Mp25p01_1
     * results, field creation, article and tax lookup, stored calculation, recalculation and
     * finally layout.
     */
    public Mp25p01_Kalk_scr(String [] vrati) throws ParseException {

        super.setTitle("Kalkulacija");

        p_poduzece	= vrati[0];
        p_nivo	        = vrati[1];
        p_skladiste	= vrati[2];
        p_trgovina	= vrati[3];
        p_godina	= vrati[4];
        p_status	= vrati[5];
        p_operater	= vrati[6];
        p_sifart        = vrati[7];
        p_bropri        = vrati[8];
        p_brstapri      = vrati[9];
        p_datpri        = vrati[10];

        // p_datpri is tcijene's datpri as the database gives it, and the year is its first four
        // characters. For "2024-03-15" that gives "2024". A shorter string throws
        // StringIndexOutOfBoundsException before the window is built.
        tcijene_godina = p_datpri.substring(0, 4);

        // IniXml is initialised again even when main has already done it. A failure is only
        // printed, and the lookups below still run.
        try {
          IniXml.IniXml();
	} catch (Exception ep) {
          ep.printStackTrace();
        }

        // A missing option falls back to the text "nema". A missing helpDirectory therefore gives
        // a help path that starts with that text.
        helpDirectory = IniXml.opcije.get("helpDirectory","nema");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
        acrobatpath = IniXml.opcije.get("acrobatpath","nema");

        // Each query method fetches the connection again for itself, so this assignment only sets
        // the starting value.
        con = IniXml.getConnection();

	// The closing handler is empty. Closing the window from its frame therefore copies no values
	// and leaves Mp25p01_1.w_editor1 and win_calc unchanged, unlike OK and Exit.
	addWindowListener(  new WindowAdapter() {
                            public void windowClosing( WindowEvent e ) {
                            }
                            });

        // Resets the s_kalkulacija_ results before anything is read, so pressing Exit leaves zeros
        // and empty strings there rather than an earlier window's figures. The s_j fields that
        // vrati_kalkulaciju also sets are not reset here.
        Mp25p01_1.s_kalkulacija_0 = new Double(0); 
        Mp25p01_1.s_kalkulacija_1 = new Double(0); 
        Mp25p01_1.s_kalkulacija_2 = new Double(0); 
        Mp25p01_1.s_kalkulacija_3 = new Double(0); 
        Mp25p01_1.s_kalkulacija_4 = new Double(0); 
        Mp25p01_1.s_kalkulacija_5 = new Double(0); 
        Mp25p01_1.s_kalkulacija_6 = new Double(0); 
        Mp25p01_1.s_kalkulacija_7 = new Double(0); 
        Mp25p01_1.s_kalkulacija_8 = new Double(0); 
        Mp25p01_1.s_kalkulacija_9 = new Double(0); 
        Mp25p01_1.s_kalkulacija_10= new Double(0); 
        Mp25p01_1.s_kalkulacija_11= new Double(0); 
        Mp25p01_1.s_kalkulacija_12= new Double(0); 
        Mp25p01_1.s_kalkulacija_13= new Double(0); 
        Mp25p01_1.s_kalkulacija_14= new Double(0); 
        Mp25p01_1.s_kalkulacija_15= new Double(0); 
        Mp25p01_1.s_kalkulacija_16= new String("");
        Mp25p01_1.s_kalkulacija_17= new String("");
        Mp25p01_1.s_kalkulacija_18= new String("");
        Mp25p01_1.s_kalkulacija_19= new String("");
        Mp25p01_1.s_kalkulacija_20= new String("");

        // s_kalkulacija_21 later receives tvrkalk_sifkalk, the calculation kind.
        Mp25p01_1.s_kalkulacija_21= 0;
        Mp25p01_1.s_kalkulacija_22= new Double(0); 
        Mp25p01_1.s_kalkulacija_23= new Double(0); 

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

     // oznaka accepts exactly one character for the flags, and naziv accepts up to thirty. kune
     // always shows two decimals, so 12.5 appears as 12.50; posto formats the tax rate and porez
     // the whole-number tax code.
     MaskFormatter oznaka       = new MaskFormatter ("*");
     DecimalFormat kune         = new DecimalFormat ("######0.00");
     DecimalFormat posto        = new DecimalFormat ("###0.00");
     DecimalFormat vrkalk       = new DecimalFormat ("0");
     DecimalFormat porez       = new DecimalFormat  ("###0");

     MaskFormatter naziv       = new MaskFormatter ("******************************");

     // Amount fields display two decimals, and every later read goes through getText. A value is
     // therefore read back as it is displayed: a Double set to 28.954 is read as 28.95.
     k_vrkalk       = new JFormattedTextField (vrkalk);
     k_fakcije      = new JFormattedTextField (kune);
     k_fakrab       = new JFormattedTextField (kune);
     k_ozrab        = new JFormattedTextField (oznaka);
     k_jfakrab      = new JFormattedTextField (kune);
     k_nabcije      = new JFormattedTextField (kune);
     k_zavtro1      = new JFormattedTextField (kune);
     k_oztros1      = new JFormattedTextField (oznaka);
     k_zavtro2      = new JFormattedTextField (kune);
     k_oztros2      = new JFormattedTextField (oznaka);
     k_zavtro3      = new JFormattedTextField (kune);
     k_oztros3      = new JFormattedTextField (oznaka);
     k_mpmarza      = new JFormattedTextField (kune);
     k_ozmpmar      = new JFormattedTextField (oznaka);
     k_mpcije       = new JFormattedTextField (kune);
     k_mpcijepet    = new JFormattedTextField (kune);
     k_jzavtro1     = new JFormattedTextField (kune);
     k_jzavtro2     = new JFormattedTextField (kune);
     k_jzavtro3     = new JFormattedTextField (kune);
     k_jsumtro      = new JFormattedTextField (kune);
     k_jmpmarza     = new JFormattedTextField (kune);
     k_pdv          = new JFormattedTextField (posto);
     k_jpdv         = new JFormattedTextField (kune);

     l_art_sifra1   = new JFormattedTextField (naziv);
     l_art_naziv1   = new JFormattedTextField (naziv);
     l_art_porez1   = new JFormattedTextField (porez);
     l_art_zcije1   = new JFormattedTextField (kune);
     l_art_pet      = new JFormattedTextField (kune);
     l_tk1          = new JFormattedTextField (naziv);


    // These starting values give each field text before citaj_isnose_1 first parses it. l_art_pet
    // is not set here and is filled by read_art_1.
    k_vrkalk.setValue(new Integer(0));
    k_fakcije.setValue(new Double(0));
    k_fakrab.setValue(new Double(0));
    k_ozrab.setValue(new String());
    k_jfakrab.setValue(new Double(0));
    k_nabcije.setValue(new Double(0));
    k_zavtro1.setValue(new Double(0));
    k_oztros1.setValue(new String());
    k_zavtro2.setValue(new Double(0));
    k_oztros2.setValue(new String());
    k_zavtro3.setValue(new Double(0));
    k_oztros3.setValue(new String());
    k_mpmarza.setValue(new Double(0));
    k_ozmpmar.setValue(new String());
    k_mpcije.setValue(new Double(0));
    k_mpcijepet.setValue(new Double(0));
    k_jzavtro1.setValue(new Double(0));
    k_jzavtro2.setValue(new Double(0));
    k_jzavtro3.setValue(new Double(0));
    k_jsumtro.setValue(new Double(0));
    k_jmpmarza.setValue(new Double(0));
    k_pdv.setValue(new Double(0));
    k_jpdv.setValue(new Double(0));
    
        C_tvrkalk          = new Tvrkalk_Combo(k_vrkalk,25);
        C_tvrkalk.setEnabled(false);

        // Labels, tooltips and messages all pass through Fun.Convert before they are displayed.
        JLabel   l_vrkalk     = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
        JLabel   l_fakcije    = new JLabel(Fun.Convert("Fakturna cijena      "));
        JLabel   l_fakrab     = new JLabel(Fun.Convert("Rabat                "));
        JLabel   l_nabcije    = new JLabel(Fun.Convert("Neto fakturna cijena "));
        JLabel   l_zavtro0    = new JLabel(Fun.Convert("Tro{kovi             "));
        JLabel   l_zavtro1    = new JLabel(Fun.Convert("               - prijevoz"));
        JLabel   l_zavtro2    = new JLabel(Fun.Convert("               - ambala`a"));
        JLabel   l_zavtro3    = new JLabel(Fun.Convert("               - ostalo  "));
        JLabel   l_uk_zav     = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
        JLabel   l_mpmarza    = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
        JLabel   l_pdv        = new JLabel(Fun.Convert("PDV                  "));
        JLabel   l_mpcije     = new JLabel(Fun.Convert("Maloprodajna cijena  "));
        JLabel   l_mpcijepet  = new JLabel(Fun.Convert("Mp. cijena + naknada "));
        JLabel   l_line       = new JLabel(Fun.Convert("            -   ----------------------------"));
        JLabel   l_line1      = new JLabel(Fun.Convert("            +   ----------------------------"));

        JLabel   l_art_sifra  = new JLabel(Fun.Convert("[ifra artikal     "));
        JLabel   l_art_naziv  = new JLabel(Fun.Convert("Naziv artikla     "));
        JLabel   l_art_porez  = new JLabel(Fun.Convert("PDV               "));
        JLabel   l_art_zcije  = new JLabel(Fun.Convert("Zadnja cijena     "));
        JLabel   l_art_pet1   = new JLabel(Fun.Convert("PET"));

        JLabel   l_tk         = new JLabel(Fun.Convert("Primka / KP"));

        k_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
        k_fakcije.setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
        k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
        k_ozrab.setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
        k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
        k_nabcije.setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
        k_zavtro1.setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
        k_oztros1.setToolTipText(Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
        k_zavtro2.setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
        k_oztros2.setToolTipText(Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
        k_zavtro3.setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu"));
        k_oztros3.setToolTipText(Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
        k_mpmarza.setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli "));
        k_ozmpmar.setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
        k_mpcije.setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
        k_jzavtro1.setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
        k_jzavtro2.setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
        k_jzavtro3.setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
        k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
        k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
        k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
        k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
  
        C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));

        // The article must be read before read_por_1, because the tax lookup binds
        // tartikli_sifpor. If no article is found, tartikli_nazart1 stays empty.
        read_art_1(vrati[7]);
        read_por_1();

        // A non-numeric p_sifart makes Integer.parseInt throw NumberFormatException. The
        // constructor does not catch it, so the window is never built.
        l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
        l_art_naziv1.setValue(new String(tartikli_nazart1));
        l_art_porez1.setValue(new Integer(tartikli_sifpor));
        l_art_zcije1.setValue(new Double(0));


        // Every text field is made read-only and the combo is disabled. The values shown therefore
        // come only from the database and the single recalculation, and OK passes them on as
        // displayed.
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

        l_art_sifra1.setEditable(false);
        l_art_naziv1.setEditable(false);
        l_art_porez1.setEditable(false);
        l_art_zcije1.setEditable(false);
        l_art_pet.setEditable(false);
        l_tk1.setEditable(false);

        // Widths: one column for the flags and the calculation kind, ten for amounts, twenty for
        // the article name.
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
        k_pdv.setColumns(10);
        k_jpdv.setColumns(10);

        l_art_sifra1.setColumns(10);
        l_art_naziv1.setColumns(20);
        l_art_porez1.setColumns(10);
        l_art_zcije1.setColumns(10);
        l_art_pet.setColumns(10);
        l_tk1.setColumns(10);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // read_calc must come before refresh_kalk. It fills the input fields and, through
        // puni_kalkulaciju and ctrl_tvrkalk, sets tvrkalk_sifkalk, which chooses the refresh
        // method. refresh_kalk runs only this once, since nothing on the form can be edited
        // afterwards.
        read_calc();
        refresh_kalk();

    // Panel sa textfieldovima
        JPanel textControlsPane = new JPanel();
        // Grid plan: column 0 holds the labels, column 1 the entered value, column 2 its P/F flag
        // and column 4 the resulting amount. Each rabat, cost and margin line therefore reads
        // across one row.
        GridBagLayout      gridbag = new GridBagLayout();
        GridBagConstraints c       = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        //Add regular components.

        c.anchor     = GridBagConstraints.WEST;
        // setConstraints stores a copy of c, so one constraints object can be changed and reused
        // for every cell. The anchor, fill, weights and insets set here stay in force until the
        // message line switches to CENTER.
        c.fill       = GridBagConstraints.NONE;
        c.weightx    = 0d;
        c.weighty    = 0d;
        c.insets.top = 2;
        c.insets.left= 10;

        //gridy =0
        c.gridx      = 0;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_vrkalk, c);
        textControlsPane.add  (l_vrkalk);

        c.gridx      = 4;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_vrkalk, c);
        textControlsPane.add  (k_vrkalk);

        //gridy =1 
        c.gridx      = 0;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fakcije, c);
        textControlsPane.add  (l_fakcije);

        c.gridx      = 4;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_fakcije, c);
        textControlsPane.add  (k_fakcije);

        //gridy =2
        c.gridx      = 0;
        c.gridy      = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fakrab, c);
        textControlsPane.add  (l_fakrab);

        c.gridx      = 1;
        c.gridy      = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_fakrab, c);
        textControlsPane.add  (k_fakrab);

        c.gridx      = 2;
        c.gridy      = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_ozrab, c);
        textControlsPane.add  (k_ozrab);

        c.gridx      = 4;
        c.gridy      = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jfakrab, c);
        textControlsPane.add  (k_jfakrab);

        //gridy =3
        c.gridx      = 3;
        // Separator spanning columns 3 to 5. It sits between the rabat row and the net price row.
        c.gridy      = 3;
        c.gridwidth  = 3;
        c.gridheight = 1;
        gridbag.setConstraints(l_line, c);
        textControlsPane.add  (l_line);

        //gridy =4
        c.gridx      = 0;
        c.gridy      = 4;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nabcije, c);
        textControlsPane.add  (l_nabcije);

        c.gridx      = 4;
        c.gridy      = 4;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_nabcije, c);
        textControlsPane.add  (k_nabcije);

        //gridy =5
        c.gridx      = 0;
        c.gridy      = 5;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro0, c);
        textControlsPane.add  (l_zavtro0);

        //gridy =6
        c.gridx      = 0;
        c.gridy      = 6;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro1, c);
        textControlsPane.add  (l_zavtro1);

        c.gridx      = 1;
        c.gridy      = 6;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro1, c);
        textControlsPane.add  (k_zavtro1);

        c.gridx      = 2;
        c.gridy      = 6;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros1, c);
        textControlsPane.add  (k_oztros1);

        c.gridx      = 4;
        c.gridy      = 6;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro1, c);
        textControlsPane.add  (k_jzavtro1);

        //gridy =7
        c.gridx      = 0;
        c.gridy      = 7;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro2, c);
        textControlsPane.add  (l_zavtro2);

        c.gridx      = 1;
        c.gridy      = 7;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro2, c);
        textControlsPane.add  (k_zavtro2);

        c.gridx      = 2;
        c.gridy      = 7;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros2, c);
        textControlsPane.add  (k_oztros2);

        c.gridx      = 4;
        c.gridy      = 7;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro2, c);
        textControlsPane.add  (k_jzavtro2);

        //gridy =8
        c.gridx      = 0;
        c.gridy      = 8;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro3, c);
        textControlsPane.add  (l_zavtro3);

        c.gridx      = 1;
        c.gridy      = 8;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro3, c);
        textControlsPane.add  (k_zavtro3);

        c.gridx      = 2;
        c.gridy      = 8;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros3, c);
        textControlsPane.add  (k_oztros3);

        c.gridx      = 4;
        c.gridy      = 8;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro3, c);
        textControlsPane.add  (k_jzavtro3);

        //gridy =9
        c.gridx      = 3;
        // Second separator spanning columns 3 to 5, placed above the total of the three costs.
        c.gridy      = 9;
        c.gridwidth  = 3;
        c.gridheight = 1;
        gridbag.setConstraints(l_line1, c);
        textControlsPane.add  (l_line1);

        //gridy=10
        c.gridx      = 0;
        c.gridy      = 10;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_uk_zav, c);
        textControlsPane.add  (l_uk_zav);

        c.gridx      = 4;
        c.gridy      = 10;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jsumtro, c);
        textControlsPane.add  (k_jsumtro);

        //gridy=11
        c.gridx      = 0;
        c.gridy      = 11;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpmarza, c);
        textControlsPane.add  (l_mpmarza);

        c.gridx      = 1;
        c.gridy      = 11;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpmarza, c);
        textControlsPane.add  (k_mpmarza);

        c.gridx      = 2;
        c.gridy      = 11;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_ozmpmar, c);
        textControlsPane.add  (k_ozmpmar);

        c.gridx      = 4;
        c.gridy      = 11;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jmpmarza, c);
        textControlsPane.add  (k_jmpmarza);

        //gridy=12
        c.gridx      = 0;
        c.gridy      = 12;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pdv, c);
        textControlsPane.add  (l_pdv);

        c.gridx      = 1;
        c.gridy      = 12;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_pdv, c);
        textControlsPane.add  (k_pdv);

        c.gridx      = 4;
        c.gridy      = 12;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jpdv, c);
        textControlsPane.add  (k_jpdv);

        //gridy =13
        c.gridx      = 0;
        c.gridy      = 13;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcije, c);
        textControlsPane.add  (l_mpcije);

        c.gridx      = 4;
        c.gridy      = 13;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpcije, c);
        textControlsPane.add  (k_mpcije);

        //gridy =14
        c.gridx      = 0;
        c.gridy      = 14;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcijepet, c);
        textControlsPane.add  (l_mpcijepet);

        c.gridx      = 4;
        c.gridy      = 14;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpcijepet, c);
        textControlsPane.add  (k_mpcijepet);


        //gridy =15
        c.gridx      = 0;
        // Rows 15 to 19 show the article code, name, tax code, the column-25 price from
        // tprista_mp, the PET amount and the receipt reference set by citaj_primku.
        c.gridy      = 15;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra, c);
        textControlsPane.add  (l_art_sifra);

        c.gridx      = 1;
        c.gridy      = 15;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra1, c);
        textControlsPane.add  (l_art_sifra1);

        //gridy=16
        c.gridx      = 0;
        c.gridy      = 16;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv, c);
        textControlsPane.add  (l_art_naziv);

        c.gridx      = 1;
        c.gridy      = 16;
        c.gridwidth  = 4;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv1, c);
        textControlsPane.add  (l_art_naziv1);

        //gridy=17
        c.gridx      = 0;
        c.gridy      = 17;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_porez, c);
        textControlsPane.add  (l_art_porez);

        c.gridx      = 1;
        c.gridy      = 17;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_porez1, c);
        textControlsPane.add  (l_art_porez1);


        //gridy=18
        c.gridx      = 0;
        c.gridy      = 18;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije, c);
        textControlsPane.add  (l_art_zcije);

        c.gridx      = 1;
        c.gridy      = 18;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije1, c);
        textControlsPane.add  (l_art_zcije1);

        c.gridx      = 3;
        c.gridy      = 18;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_pet1, c);
        textControlsPane.add  (l_art_pet1);

        c.gridx      = 4;
        c.gridy      = 18;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_pet, c);
        textControlsPane.add  (l_art_pet);

        //gridy=19
        c.gridx      = 0;
        c.gridy      = 19;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_tk, c);
        textControlsPane.add  (l_tk);

        c.gridx      = 1;
        c.gridy      = 19;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_tk1, c);
        textControlsPane.add  (l_tk1);

        // The message line starts at column 0 of row 19 and runs to the end of that row, centred.
        c.gridwidth  = GridBagConstraints.REMAINDER;
        c.anchor     = GridBagConstraints.CENTER; 
        c.gridx      = 0;
        c.gridy      = 19;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add  (poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                     BorderFactory.createTitledBorder(""),
                                     BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane= new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        //Put everything together.
        JPanel buttonPane = new JPanel();
        // These mnemonics let keyboard shortcuts in the usual look and feel trigger OK, Exit and
        // help.
        wok         = new JButton("OK");
        wcancel   = new JButton(Fun.Convert("Exit"));
        final JButton whelp =  new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_X);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() 
        {public void actionPerformed(ActionEvent e) 
        {

            // The values are copied into Mp25p01_1 before dispose, and they are read from the
            // field text. Afterwards w_editor1 is set to 1 and win_calc goes back to 0, the value
            // main set to 1.
            vrati_kalkulaciju();
            tf.setVisible(false);
            Mp25p01_1.w_editor1 = 1;
            tf.dispose();
            Mp25p01_1.win_calc = 0;
        }});

        wcancel.addActionListener(new ActionListener() 
        {public void actionPerformed(ActionEvent e) 
        {
            // Skips vrati_kalkulaciju, so Mp25p01_1 keeps the zeros and empty strings the
            // constructor stored. The flag updates match the OK path.
            tf.setVisible(false);
            Mp25p01_1.w_editor1 = 1;
            tf.dispose();
            Mp25p01_1.win_calc = 0;
        }});

        whelp.addActionListener(new ActionListener() 
        {public void actionPerformed(ActionEvent e) 
        {
            // With helpDirectory "/help" this gives "/help/Mp25p01_Kalk_scr.pdf", which is handed
            // to Fun.run. Any exception is only printed.
            String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
            try {
                Fun.run(ppp);
            } catch (Exception ex) {
       		ex.printStackTrace();
            }
        }});

            buttonPane.add(wok); 
            buttonPane.add(wcancel); 
            buttonPane.add(whelp); 
            // The BoxLayout is set after the buttons are added, and it lines them up along the X
            // axis when the pane is laid out.
            BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
            buttonPane.setLayout(leftBox1);

            // The form panel goes above the button row in a vertical BoxLayout and becomes the
            // frame's content pane.
            JPanel contentPane = new JPanel();
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);
            contentPane.add(buttonPane);
            setContentPane(contentPane);

    }//Mp25p01

    public void actionPerformed(ActionEvent e)     {

    }


    /**
     * Reads the tkalkset row whose sifkalk equals the trimmed k_vrkalk text for this company, and
     * parses columns 2 to 10 into the tvrkalk_ fields. It returns true when the row exists and
     * false with a message when it does not. It also returns true after printing any exception.
     * puni_kalkulaciju ignores the result.
     */
    private boolean ctrl_tvrkalk ()
    {
        try {
            con = IniXml.getConnection();
            String sql = "select * from tkalkset  "+
                         "where  " +
                         "sifkalk  = ?"+
                         "   and  poduzece = ?";
    
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, k_vrkalk.getText().trim());
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
    
                // Columns are read by position, so tkalkset's column order must match. Column 2
                // sets tvrkalk_sifkalk, which refresh_kalk dispatches on. A null or non-integer
                // column throws here, and the fields parsed before it keep their new values.
                tvrkalk_sifkalk    = Integer.parseInt(rs.getString(2));
                tvrkalk_fakcije    = Integer.parseInt(rs.getString(3));
                tvrkalk_rabat      = Integer.parseInt(rs.getString(4));
                tvrkalk_tropri     = Integer.parseInt(rs.getString(5));
                tvrkalk_troamb     = Integer.parseInt(rs.getString(6));
                tvrkalk_troost     = Integer.parseInt(rs.getString(7));
                tvrkalk_marza      = Integer.parseInt(rs.getString(8));
                tvrkalk_mpcije     = Integer.parseInt(rs.getString(9));
                tvrkalk_decimale   = Integer.parseInt(rs.getString(10));

                rs.close();
                stmt_read.close();
                return(true);
            }


            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
            rs.close();
            stmt_read.close();
            return(false);

        } catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

        return(true);
    }

    /**
     * Returns true and changes no field.
     */
    private boolean set_fields_active()
    {
        return(true);
    }


    /**
     * Reads the tartikli row for the trimmed article code and this company, storing its name,
     * packaging, group and tax code. It returns false with a message when there is no row. It also
     * returns false after printing any exception, for example from trim on a null nazart.
     */
    private boolean read_art_1(String sifart)
    {
            try {

                con = IniXml.getConnection();
                String sql = "select * from tartikli "+
                       "where         sifart    = ?"+
                       "   and  poduzece  = ?";

                  PreparedStatement stmt_read  = con.prepareStatement(sql);
                  stmt_read.setString(1, sifart.trim());
                  stmt_read.setString(2, p_poduzece);
                  ResultSet rs_read = stmt_read.executeQuery();

                  if (!rs_read.next())
                  {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                    stmt_read.close();
                    return(false);		
                  }

                  tartikli_nazart1 = rs_read.getString("nazart").trim();
                  tartikli_ambalaza= rs_read.getString("ambalaza").trim();

                  // A non-integer sifpor throws here and leaves tartikli_sifpor at its previous
                  // value, 0 for a new window. read_por_1 then binds that value.
                  tartikli_sifrogr = Integer.parseInt(rs_read.getString("sifrogr"));
                  tartikli_sifpor  = Integer.parseInt(rs_read.getString("sifpor"));

                // pet is treated as optional: a null or non-numeric value sets l_art_pet to 0. The
                // price including PET then equals the computed price.
                try
                {
                  l_art_pet.setValue(new Double(Double.parseDouble(rs_read.getString("pet"))));
                } catch (Exception ex)
                {
                  l_art_pet.setValue(new Double(0));
                }

                stmt_read.close();
                return(true);

         } catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

         return(false);
    }
    /**
     * Reads the tporstop row with status 0 for tartikli_sifpor and this company, stores its rates
     * and flags, and shows stopa1 in k_pdv, which citaj_isnose_1 later parses as w_pdv. Without a
     * row it returns false and leaves k_pdv at 0 and tporstop_oznaka1 empty, so the tax adds
     * nothing.
     */
    private boolean read_por_1()
    {
          try {

               con = IniXml.getConnection();

               String sql = "select * from tporstop where        sifpor   = ?"+
                            "  and  status   =  0 "+
                            "  and  poduzece =    ?";

               PreparedStatement stmt_read  = con.prepareStatement(sql);
               stmt_read.setInt(1, tartikli_sifpor);
               stmt_read.setString(2, p_poduzece);
               ResultSet rs_read    = stmt_read.executeQuery();

               if (!rs_read.next())
               {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Za {ifru poreza " +tartikli_sifpor+ " ne  postoje prijavljene stope !"));
                   stmt_read.close();
                   return(false);
               }

                  // Each rate is trimmed and then parsed. A null column throws, the catch prints
                  // it and the method returns false, keeping the rates parsed so far.
                  tporstop_stopa1  = Double.parseDouble(rs_read.getString("stopa1").trim());
                  tporstop_oznaka1 = rs_read.getString("oznaka1").trim();
                  tporstop_stopa2  = Double.parseDouble(rs_read.getString("stopa2").trim());
                  tporstop_oznaka2 = rs_read.getString("oznaka2").trim();
                  tporstop_stopa3  = Double.parseDouble(rs_read.getString("stopa3").trim());
                  tporstop_oznaka3 = rs_read.getString("oznaka3").trim();
                  tporstop_stopa4  = Double.parseDouble(rs_read.getString("stopa1").trim());
                  tporstop_oznaka4 = rs_read.getString("oznaka4").trim();

                  k_pdv.setValue(new Double(tporstop_stopa1));

                  stmt_read.close();
                  return(true);

     } catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

     return(false);
    }

    /**
     * Chooses the arithmetic by tvrkalk_sifkalk. Kind 1 bases percentages on w_fakcije, kinds 3
     * and 4 on w_nabcije, and kind 2 keeps the stored k_mpcije. Kinds 5 and 9 and any other value,
     * including 0, leave the fields as read_calc filled them.
     */
    private boolean refresh_kalk()
    {
        if (tvrkalk_sifkalk == 1) refresh_kalk_1();
        if (tvrkalk_sifkalk == 2) refresh_kalk_2();
        if (tvrkalk_sifkalk == 3) refresh_kalk_3();
        if (tvrkalk_sifkalk == 3) refresh_kalk_3();
        if (tvrkalk_sifkalk == 4) refresh_kalk_4();
        if (tvrkalk_sifkalk == 5) refresh_kalk_5();
        if (tvrkalk_sifkalk == 9) refresh_kalk_9();

        return(true);
    }


    /**
     * Builds the price from w_fakcije. The rabat lowers only w_nabcije, because the costs, margin
     * and tax are all based on w_fakcije. Example: fakcije 100, rabat 10 P, costs 5 P, 2 F and 0,
     * margin 20 P, tax 25 P. Rabat 10, net 90, costs 7, margin 107*20/100=21.4, tax
     * 128.4*25/100=32.1, retail 160.5.
     */
    private boolean refresh_kalk_1()
    {

        // Loads every field into the w_ doubles. The inputs w_fakcije, w_fakrab, the three
        // w_zavtro, w_mpmarza and w_pdv drive everything computed below.
        citaj_isnose_1();

        // After trimming and upper-casing, any flag other than P makes the entered value a fixed
        // amount. That covers F, a blank and any other letter, while "p" counts as P.
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jfakrab = (w_fakcije * w_fakrab) / 100.;
        } else {
           w_jfakrab = w_fakrab;
        }

        // Net price: 100 - 10 = 90 in the example.
        w_nabcije = w_fakcije - w_jfakrab;
  
        // A percent cost here is taken of w_fakcije, so 5 P on 100 gives 5 even though the net
        // price is 90.
        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro1 = (w_fakcije * w_zavtro1) / 100.;
        } else {
           w_jzavtro1 = w_zavtro1;
        }

        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro2 = (w_fakcije * w_zavtro2) / 100.;
        } else {
           w_jzavtro2 = w_zavtro2;
        }

        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro3 = (w_fakcije * w_zavtro3) / 100.;
        } else {
           w_jzavtro3 = w_zavtro3;
        }

        // Sum of the three resolved cost amounts, 5 + 2 + 0 = 7 in the example, shown in
        // k_jsumtro.
        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        // The margin percentage applies to w_fakcije plus the costs, not to the net price.
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jmpmarza = ((w_fakcije + w_jsumtro) * w_mpmarza) / 100.;
        } else {
           w_jmpmarza = w_mpmarza;
        }

        // The VAT percent-or-fixed choice comes from the tax rate's oznaka1, not from a field on
        // the form. tporstop_oznaka1 stays empty when read_por_1 found no rate, and then the VAT
        // is taken as a fixed amount.
        if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
           w_jpdv = ((w_fakcije + w_jsumtro + w_jmpmarza ) * w_pdv) / 100.;
        } else {
           w_jpdv = w_pdv;
        }

        // Overwrites w_mpcije, so the price k_mpcije showed from tprista_mp is replaced by the
        // computed one.
        w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;

        // Adds the article's PET amount from l_art_pet: with PET 0.50 the example gives 160.5 +
        // 0.5 = 161.0.
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

        // Must follow the arithmetic, because OK copies from the field text. A value left only in
        // a w_ field would never reach Mp25p01_1.
        vrati_iznose_1();

        return(true);

    }


    /**
     * Type 2 takes the retail price as entered and recomputes nothing else except the price
     * including PET. The other computed fields are read from the screen first and written back
     * unchanged.
     */
    private boolean refresh_kalk_2()
    {
        citaj_isnose_1();
        w_mpcije = MyDouble.parseDouble(k_mpcije.getText());

        // Example: a stored price of 12.00 and PET of 0.50 give 12.50.
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

        vrati_iznose_1();

        return(true);
    }

    /**
     * Follows the same steps as kind 1, but every percent cost, the margin base, the tax base and
     * the retail price start from w_nabcije, so the rabat lowers the final price. With kind 1's
     * inputs: net 90, costs 4.5+2+0=6.5, margin 96.5*20/100=19.3, tax 115.8*25/100=28.95, retail
     * 144.75.
     */
    private boolean refresh_kalk_3()
    {
        citaj_isnose_1();

        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jfakrab = (w_fakcije * w_fakrab) / 100.;
        } else {
           w_jfakrab = w_fakrab;
        }

        w_nabcije = w_fakcije - w_jfakrab;
  
        // A percent cost here is taken of the net price: 5 P on 90 gives 4.5.
        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro1 = (w_nabcije * w_zavtro1) / 100.;
        } else {
           w_jzavtro1 = w_zavtro1;
        }

        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro2 = (w_nabcije * w_zavtro2) / 100.;
        } else {
           w_jzavtro2 = w_zavtro2;
        }

        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro3 = (w_nabcije * w_zavtro3) / 100.;
        } else {
           w_jzavtro3 = w_zavtro3;
        }

        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza) / 100.;
        } else {
           w_jmpmarza = w_mpmarza;
        }

        if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
           w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza ) * w_pdv) / 100.;
        } else {
           w_jpdv = w_pdv;
        }

        // Retail price from the net price: 90 + 6.5 + 19.3 + 28.95 = 144.75.
        w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

        vrati_iznose_1();

        return(true);
    }

    /**
     * Uses the same steps and formulas as refresh_kalk_3, so kinds 3 and 4 give the same result
     * for the same inputs.
     */
    private boolean refresh_kalk_4()
    {
        citaj_isnose_1();

        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jfakrab = (w_fakcije * w_fakrab) / 100.;
        } else {
           w_jfakrab = w_fakrab;
        }

        w_nabcije = w_fakcije - w_jfakrab;
  
        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro1 = (w_nabcije * w_zavtro1) / 100.;
        } else {
           w_jzavtro1 = w_zavtro1;
        }

        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro2 = (w_nabcije * w_zavtro2) / 100.;
        } else {
           w_jzavtro2 = w_zavtro2;
        }

        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jzavtro3 = (w_nabcije * w_zavtro3) / 100.;
        } else {
           w_jzavtro3 = w_zavtro3;
        }

        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
           w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza) / 100.;
        } else {
           w_jmpmarza = w_mpmarza;
        }

        if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
           w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza ) * w_pdv) / 100.;
        } else {
           w_jpdv = w_pdv;
        }

        w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

        vrati_iznose_1();

        return(true);
    }

    /**
     * Kind 5 changes nothing, so the values read_calc loaded stay on screen and are what OK passes
     * on.
     */
    private boolean refresh_kalk_5()
    {
        return(true);
    }

    /**
     * Kind 9 likewise leaves every field as loaded.
     */
    private boolean refresh_kalk_9()
    {
        return(true);
    }


    /**
     * Parses each field with MyDouble.parseDouble inside its own try. A field that fails is
     * printed, its w_ value keeps its previous content, and the remaining fields are still read.
     * l_art_pet is not read here, because the refresh methods parse it themselves. Returns true in
     * every case.
     */
    private boolean citaj_isnose_1()
    {
        try {
            w_fakcije =  MyDouble.parseDouble(k_fakcije.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
            w_fakrab  =  MyDouble.parseDouble(k_fakrab.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
            w_jfakrab =  MyDouble.parseDouble(k_jfakrab.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_nabcije  =  MyDouble.parseDouble(k_nabcije.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_zavtro1  =  MyDouble.parseDouble(k_zavtro1.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_zavtro2  =  MyDouble.parseDouble(k_zavtro2.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_zavtro3  =  MyDouble.parseDouble(k_zavtro3.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_mpmarza  =  MyDouble.parseDouble(k_mpmarza.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_mpcije  =  MyDouble.parseDouble(k_mpcije.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_jzavtro1  =  MyDouble.parseDouble(k_jzavtro1.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_jzavtro2  =  MyDouble.parseDouble(k_jzavtro2.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_jzavtro3  =  MyDouble.parseDouble(k_jzavtro3.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_jsumtro  =  MyDouble.parseDouble(k_jsumtro.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_jmpmarza  =  MyDouble.parseDouble(k_jmpmarza.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_pdv  =  MyDouble.parseDouble(k_pdv.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        try {
          w_jpdv  =  MyDouble.parseDouble(k_jpdv.getText());
        } catch (Exception ex) {
          ex.printStackTrace();
          System.out.println(ex.getMessage());
        }

        return(true);
    }

    /**
     * Writes the derived values and w_mpcije back with setValue, leaving the entered values and
     * flags as loaded. A failure is only printed, and the fields set before it keep their new
     * values.
     */
    private boolean  vrati_iznose_1() 
    {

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
        } catch (Exception a) { System.out.println("Greska kod parse double - vrati_iznose_1 !! ");}

        return(true);

    }


    /**
     * Copies the displayed values into Mp25p01_1. s_kalkulacija_0 to 20 follow the field order, 21
     * is the calculation kind, 22 the PET amount and 23 zero, and the s_j values follow.
     * Everything is re-parsed from text, so the figures passed on are the two-decimal ones shown.
     */
    private boolean  vrati_kalkulaciju() 
    {

        try { 

            // A single try covers every assignment. If one parse throws, the message is printed
            // and each field after it keeps its earlier value, normally the constructor's zero.
            Mp25p01_1.s_kalkulacija_0   = new Double(MyDouble.parseDouble(k_fakcije.getText()));
            Mp25p01_1.s_kalkulacija_1   = new Double(MyDouble.parseDouble(k_fakrab.getText())); 
            Mp25p01_1.s_kalkulacija_2   = new Double(MyDouble.parseDouble(k_jfakrab.getText())); 
            Mp25p01_1.s_kalkulacija_3   = new Double(MyDouble.parseDouble(k_nabcije.getText())); 
            Mp25p01_1.s_kalkulacija_4   = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
            Mp25p01_1.s_kalkulacija_5   = new Double(MyDouble.parseDouble(k_zavtro2.getText())); 
            Mp25p01_1.s_kalkulacija_6   = new Double(MyDouble.parseDouble(k_zavtro3.getText())); 
            Mp25p01_1.s_kalkulacija_7   = new Double(MyDouble.parseDouble(k_mpmarza.getText())); 
            // s_kalkulacija_8 receives k_mpcijepet, the price including PET, and s_jmpvrije below
            // takes the same value.
            Mp25p01_1.s_kalkulacija_8   = new Double(MyDouble.parseDouble(k_mpcijepet.getText())); 
            Mp25p01_1.s_kalkulacija_9   = new Double(MyDouble.parseDouble(k_jzavtro1.getText())); 
            Mp25p01_1.s_kalkulacija_10  = new Double(MyDouble.parseDouble(k_jzavtro2.getText())); 
            Mp25p01_1.s_kalkulacija_11  = new Double(MyDouble.parseDouble(k_jzavtro3.getText())); 
            Mp25p01_1.s_kalkulacija_12  = new Double(MyDouble.parseDouble(k_jsumtro.getText())); 
            Mp25p01_1.s_kalkulacija_13  = new Double(MyDouble.parseDouble(k_jmpmarza.getText())); 
            Mp25p01_1.s_kalkulacija_14  = new Double(MyDouble.parseDouble(k_pdv.getText())); 
            Mp25p01_1.s_kalkulacija_15  = new Double(MyDouble.parseDouble(k_jpdv.getText())); 
            Mp25p01_1.s_kalkulacija_16  = new String(k_ozrab.getText());
            Mp25p01_1.s_kalkulacija_17  = new String(k_oztros1.getText());
            Mp25p01_1.s_kalkulacija_18  = new String(k_oztros2.getText());
            Mp25p01_1.s_kalkulacija_19  = new String(k_oztros3.getText());
            Mp25p01_1.s_kalkulacija_20  = new String(k_ozmpmar.getText());
            Mp25p01_1.s_kalkulacija_21  =  tvrkalk_sifkalk;
            Mp25p01_1.s_kalkulacija_22  = new Double(MyDouble.parseDouble(l_art_pet.getText()));
            // This window always sets s_kalkulacija_23 to 0.
            Mp25p01_1.s_kalkulacija_23  = new Double(0);

            Mp25p01_1.s_jfakvrije  = new Double(MyDouble.parseDouble(k_fakcije.getText()));
            Mp25p01_1.s_jnabvrije  = new Double(MyDouble.parseDouble(k_nabcije.getText()));
            Mp25p01_1.s_jrabat     = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
            Mp25p01_1.s_jtros1     = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
            Mp25p01_1.s_jtros2     = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
            Mp25p01_1.s_jtros3     = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
            Mp25p01_1.s_jmpmarza   = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
            Mp25p01_1.s_stopapor   = new Double(MyDouble.parseDouble(k_pdv.getText()));
            Mp25p01_1.s_jmpvrije   = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));

        } catch (Exception a) { System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");}

        return(true);

    }

    /**
     * Looks for a tprista_mp row by company, store, year, receipt number and receipt line, and on
     * a match fills the form through puni_kalkulaciju. Without one, citaj_cijenu takes the receipt
     * keys and year from the article's tcijene row, and citaj_primku repeats this lookup with them
     * and reads the receipt header. Returns true even after an exception, which is only printed.
     */
    private boolean read_calc()
    {

       try {

            con = IniXml.getConnection();
            String sql = "select *             "+
                         "from tprista_mp   "+
                         "where poduzece  = ?"+
                         "   and siftrg    = ?"+
                         "   and godpri    = ?"+
                         "   and bropri    = ?"+
                         "   and brstapri  = ?";

            // Fun.MyDebug receives the statement text with its placeholders, not the bound values.
            Fun.MyDebug("--111---" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, tcijene_godina);
            stmt_read.setString(4, p_bropri);
            stmt_read.setString(5, p_brstapri);
            ResultSet rs =stmt_read.executeQuery ();

            if (rs.next()) {
               puni_kalkulaciju(rs);
            } else {
	       if (citaj_cijenu()){
                   citaj_primku();
               } else {
                   k_fakcije.setValue (new Double(0));
                   k_fakrab.setValue (new Double(0));
                   k_zavtro1.setValue (new Double(0));
                   k_zavtro2.setValue (new Double(0));
                   k_zavtro3.setValue (new Double(0));
                   k_mpmarza.setValue (new Double(0));
                   k_mpcije.setValue (new Double(0));
                   k_jpdv.setValue (new Double(0));
                   k_ozrab.setValue (new String(""));
                   k_oztros1.setValue(new String(""));
                   k_oztros2.setValue(new String(""));
                   k_oztros3.setValue(new String(""));
                   k_ozmpmar.setValue(new String(""));
                   k_vrkalk.setValue(new Integer(0));
               }
            }

            // rs is closed only after the fallback lookups have run; they prepare their own
            // statements.
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

        return(true);
    }

    /**
     * Runs two lookups in order, each with its own catch so a failure in the first does not stop
     * the second. The first fills the form from tprista_mp with the current keys, as read_calc
     * does. The second reads the tprigla_mp header without the line number and shows it in l_tk1,
     * so bropri "125" with brtrgok "7" appears as "125 / 7".
     */
    private boolean citaj_primku()
    {
        try {

            con = IniXml.getConnection();
            String sql = "select *             "+
                         "from tprista_mp   "+
                         "where poduzece  = ?"+
                         "   and siftrg    = ?"+
                         "   and godpri    = ?"+
                         "   and bropri    = ?"+
                         "   and brstapri  = ?";

            Fun.MyDebug("--222---" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, tcijene_godina);
            stmt_read.setString(4, p_bropri);
            stmt_read.setString(5, p_brstapri);
            ResultSet rs =stmt_read.executeQuery ();

            // With no matching row the input fields keep their starting zeros and ctrl_tvrkalk
            // does not run, so tvrkalk_sifkalk keeps its earlier value.
            if (rs.next()) {
               puni_kalkulaciju(rs);
            } 

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

        try {
            con = IniXml.getConnection();
            String sql = "select *             "+
                         "from tprigla_mp   "+
                         "where poduzece  = ?"+
                         "   and siftrg    = ?"+
                         "   and godpri    = ?"+
                         "   and bropri    = ?";

            Fun.MyDebug("--333---" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, tcijene_godina);
            stmt_read.setString(4, p_bropri);
            ResultSet rs =stmt_read.executeQuery ();

            if (rs.next()) {
               l_tk1.setValue(new String(p_bropri + " / "+rs.getString("brtrgok").trim()));
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

        return(true);

    }

    /**
     * Reads the tcijene row for this company, store and article, and takes its receipt number,
     * line and date as the new p_bropri, p_brstapri and year. The query has no ORDER BY, so with
     * several rows which one comes first depends on the database. Returns true in every path,
     * including after a printed exception.
     */
    private boolean citaj_cijenu()
    {
        String ppp_datpri = "";

        try {
                con = IniXml.getConnection();
                String sql = "select bropri,brstapri,datpri   "+
                             "from tcijene       "+
                             "where poduzece  = ?" +
                             "   and siftrg    = ?" +
                             "   and sifart    = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setString(2, p_trgovina);
                stmt_read.setString(3, p_sifart);
                ResultSet rs =stmt_read.executeQuery ();

                // Set before the row is checked, so the year falls back to p_godina whenever the
                // article has no tcijene row.
                tcijene_godina = p_godina;

                if (rs.next()) {
                   // These overwrite the static parameters, so the receipt keys the caller passed
                   // are gone for every later lookup.
                   p_bropri            = rs.getString(1);
                   p_brstapri          = rs.getString(2); 
                   try {
                       ppp_datpri      = rs.getString(3);
                   } catch (Exception sqlf) {ppp_datpri = ""; }

                   // The year here is the first four characters of the returned date, as the
                   // constructor takes it from p_datpri. A date value shorter than four
                   // characters throws, and the catch below reports it; an empty ppp_datpri also
                   // throws here.
                   tcijene_godina      = ppp_datpri.substring(0,4);
                }

                rs.close();
                stmt_read.close();

          } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

        return(true);
    }

    /**
     * Copies a tprista_mp row into the form, reading some columns by position (10 to 25) and some
     * by name, so the table's column order must match these indexes. After filling the fields it
     * runs ctrl_tvrkalk for the kind in column 10. Any exception, such as parseDouble on a null
     * column, is printed and leaves the fields after it unset.
     */
    private boolean puni_kalkulaciju(ResultSet rs)
    {
        try {     

            k_fakcije.setValue (new Double(Double.parseDouble(rs.getString(11))));
            k_fakrab.setValue  (new Double(Double.parseDouble(rs.getString(12))));
            k_jfakrab.setValue (new Double(rs.getDouble("jrabat")));
            k_nabcije.setValue (new Double(rs.getDouble("jnabvrije")));

            k_zavtro1.setValue (new Double(Double.parseDouble(rs.getString(14))));
            k_zavtro2.setValue (new Double(Double.parseDouble(rs.getString(16))));
            k_zavtro3.setValue (new Double(Double.parseDouble(rs.getString(18))));

            // k_mpcije shows mpcije minus the row's pet, so 12.50 and 0.50 show as 12.00. The
            // refresh methods then add l_art_pet, taken from the article, to get k_mpcijepet.
            double p_1  = rs.getDouble("mpcije");
            double p_2  = rs.getDouble("pet");
	    double p_3  = p_1 - p_2;

            k_mpmarza.setValue (new Double(Double.parseDouble(rs.getString(20))));
            k_mpcije.setValue  (new Double(p_3));
            l_art_zcije1.setValue (new Double(Double.parseDouble(rs.getString(25))));
            
            k_jmpmarza.setValue (new Double(rs.getDouble("jmpmarza")));
            k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
            k_ozrab.setValue  (new String(rs.getString(13)));
            k_oztros1.setValue (new String(rs.getString(15)));
            k_oztros2.setValue (new String(rs.getString(17)));
            k_oztros3.setValue (new String(rs.getString(19)));
            k_ozmpmar.setValue (new String(rs.getString(21)));
            // k_vrkalk must be set before ctrl_tvrkalk, which reads its text as the tkalkset key.
            k_vrkalk.setValue (new Integer(Integer.parseInt(rs.getString(10))));

            ctrl_tvrkalk();
            set_fields_active();

            k_fakcije.requestFocus();

            C_tvrkalk.setEnabled(false);

        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

        return(true);
    }


    /**
     * Entry point taking the same eleven arguments as the constructor. It sets win_calc to 1,
     * initialises IniXml and the connection, builds the window into the static tf that the OK and
     * Exit handlers dispose, then sizes and shows it. The constructor repeats the parameter copy
     * and the IniXml set-up.
     */
    public static void main(String[] args)  throws ParseException {

    p_poduzece	= args[0];
    p_nivo	    = args[1];
    p_skladiste	= args[2];
    p_trgovina	= args[3];
    p_godina	= args[4];
    p_status	= args[5];
    p_operater	= args[6];
    p_sifart    = args[7];
    p_bropri    = args[8];
    p_brstapri  = args[9];
    p_datpri    = args[10];
    Mp25p01_1.win_calc=1;

     // Must run before the frame is created, since it affects only frames built afterwards.
     JFrame.setDefaultLookAndFeelDecorated(true);
		try {
                    IniXml.IniXml();
		} catch (Exception ep) {
                    ep.printStackTrace();
                }

                helpDirectory = IniXml.opcije.get("helpDirectory","nema");
                databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
                pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
                acrobatpath = IniXml.opcije.get("acrobatpath","nema");

                con = IniXml.getConnection();


	        tf = new Mp25p01_Kalk_scr(args);

 	        // A second closing handler that, like the one the constructor adds, does nothing.
 	        tf.addWindowListener(new WindowAdapter() {
                            public void windowClosing( WindowEvent e ) {
                            }
                            }
                            );

        // The location set here is kept, while pack then sizes the frame to its layout's preferred
        // size before it is shown.
        tf.setLocation(110,130);

        tf.pack();
        tf.setVisible(true);
        tf.toFront();

    }


}//end class
