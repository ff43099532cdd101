/*
 * Shows, read-only, how the selling price of one article on one stock receipt was calculated, and
 * reports the wholesale price as the retail price minus the stored tax amount. Startup follows one
 * order. The article and its tax rate are loaded first. Then read_calc loads the receipt row, or
 * looks up the article's last receipt through tcijene. puni_kalkulaciju copies the row into the k_
 * fields and loads the calculation settings through ctrl_tvrkalk. Finally refresh_kalk recomputes
 * the per-unit amounts with the formula selected by tvrkalk_sifkalk. All reads go through the one
 * static JDBC connection con, keyed by the static p_ parameters taken from the command-line
 * arguments.
 */
package hr.obradex.mpvp.mp06p03;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp06p03_KalkVP_scr  extends MyJFrame
        implements ActionListener  {
    private   NumberFormat cijeli_brojevi ;
    /**
     * Base name of the help PDF; the Pomo} button opens helpDirectory + "/" + this + ".pdf".
     */
    public  static String  w_prghelp ="Mp06p013_kalkVP_scr";

    /**
     * Paths and connection settings read from IniXml.opcije, each falling back to the literal
     * "N/A" when the key is absent.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";


    /**
     * Driver class, URL and credentials used both in main and in the constructor to open con.
     */
    public static String dbDriver =    "";
    public static String dbUrl =       "";
    public static String dbUser =      "";
    public static String dbPassword =  "";
    /**
     * The single connection shared by every query method; OK, Exit and the window-closing listener
     * all close it, so no query can run after any of them.
     */
    public static Connection con;


    /**
     * Static run parameters filled from args[0] to args[10] by both main and the constructor;
     * being static, they are shared by every instance, and citaj_cijenu may overwrite p_bropri and
     * p_brstapri at run time.
     */
    public static String p_poduzece        = "0";
    public static String p_nivo            = "0";
    public static String p_skladiste       = "0";
    public static String p_trgovina        = "0";
    public static String p_godina          = "0";
    public static String p_status          = "0";
    public static String p_operater        = "";
    public static String p_sifpart         = "0";

    public static String p_sifart          = "0";

    /**
     * Number, line number and date of the receipt whose calculation is shown; together with
     * p_poduzece, p_trgovina and tcijene_godina they form the tprista_mp key.
     */
    public static String p_bropri          = "0";
    public static String p_brstapri        = "0";
    public static String p_datpri          = "";



    /**
     * One-line red status message at the bottom of the form; it is only created part way through
     * the constructor, after the article and tax reads.
     */
    protected JLabel poruka;
    public   String  werrmsg =  "";

    /**
     * Calculation fields: entered amounts sit in grid column 1, their one-letter P/F marks in
     * column 2, and the derived per-unit amounts in column 4.
     */
    public JFormattedTextField  k_vrkalk;
    public JFormattedTextField  k_fakcije;
    public JFormattedTextField  k_fakrab;
    public JFormattedTextField  k_ozrab;
    public JFormattedTextField  k_jfakrab;
    public JFormattedTextField  k_nabcije;
    public JFormattedTextField  k_zavtro1;
    public JFormattedTextField  k_oztros1;
    public JFormattedTextField  k_zavtro2;
    public JFormattedTextField  k_oztros2;
    public JFormattedTextField  k_zavtro3;
    public JFormattedTextField  k_oztros3;
    public JFormattedTextField  k_mpmarza;
    public JFormattedTextField  k_ozmpmar;
    public JFormattedTextField  k_mpcije;
    public JFormattedTextField  k_mpcijepet;

    /**
     * Per-unit amounts that refresh_kalk_1, _3 and _4 recompute and vrati_iznose_1 writes back.
     */
    public JFormattedTextField  k_jzavtro1;
    public JFormattedTextField  k_jzavtro2;
    public JFormattedTextField  k_jzavtro3;
    public JFormattedTextField  k_jsumtro;
    public JFormattedTextField  k_jmpmarza;
    public JFormattedTextField  k_vpcije;


    public JFormattedTextField  k_pdv;
    public JFormattedTextField  k_jpdv;
    public JFormattedTextField  k_jmpcije;

    /**
     * Article details shown below the calculation; l_art_zcije1 and l_art_zcije2 receive the
     * previous receipt's price from citaj_predzadnju.
     */
    public JFormattedTextField  l_art_sifra1;
    public JFormattedTextField  l_art_naziv1;
    public JFormattedTextField  l_art_porez1;
    public JFormattedTextField  l_art_zcije1;
    public JFormattedTextField  l_art_zcije2;
    public JFormattedTextField  l_art_pet;

    public static String ddd;
    public static String dday;
    public static String dmonth;
    public static String dyear;
    public static String novi_datum;

    /**
     * Combo bound to k_vrkalk; it stays disabled, so the calculation kind always comes from the
     * stored receipt row.
     */
    public final    Tvrkalk_Combo  C_tvrkalk;

    /**
     * The frame built by main; the OK and Exit handlers hide and dispose this static reference
     * rather than this.
     */
    public static  JFrame tf;
    public final   JButton wok;
    public final   JButton wcancel;



    public  int   kontrola_polja    = 0;
    /**
     * Calculation kind read from tkalkset by ctrl_tvrkalk; refresh_kalk uses it to pick the
     * formula, and while it is 0 (its start value) no formula runs.
     */
    public  static  int   tvrkalk_sifkalk;
    public  int   tvrkalk_fakcije;
    public  int   tvrkalk_rabat;
    public  int   tvrkalk_tropri;
    public  int   tvrkalk_troamb;
    public  int   tvrkalk_troost;
    public  int   tvrkalk_marza;
    public  int   tvrkalk_mpcije;
    public  int   tvrkalk_decimale;
    /**
     * Working copies of the field values: citaj_isnose_1 parses the fields into them, the formulas
     * update them, and vrati_iznose_1 writes the results back.
     */
    public  double   w_fakcije;
    public  double   w_fakrab;
    public  double   w_jfakrab;
    public  double   w_nabcije;
    public  double   w_zavtro1;
    public  double   w_zavtro2;
    public  double   w_zavtro3;
    public  double   w_mpmarza;
    public  double   w_mpcije;
    public  double   w_mpcijepet;

    public  double   w_jzavtro1;
    public  double   w_jzavtro2;
    public  double   w_jzavtro3;
    public  double   w_jsumtro;
    public  double   w_jmpmarza;

    public  double   w_pdv;
    public  double   w_jpdv;

    /**
     * Tax rates and marks from tporstop; the formulas use only stopa1 and oznaka1, where oznaka1
     * "P" makes the rate a percentage and any other value a fixed amount.
     */
    public   double   tporstop_stopa1;
    public   String   tporstop_oznaka1;
    public   double   tporstop_stopa2;
    public   String   tporstop_oznaka2;
    public   double   tporstop_stopa3;
    public   String   tporstop_oznaka3;
    public   double   tporstop_stopa4;
    public   String   tporstop_oznaka4;

    /**
     * Article attributes read by read_art_1; tartikli_sifpor is the key that read_por_1 then uses.
     */
    public   String   tartikli_nazart1;
    public   String   tartikli_ambalaza;
    public   int   tartikli_sifrogr;
    public   int   tartikli_sifpor;
    public   double   ppp1                    = 0;

    /**
     * Year used as godpri in the tprista_mp queries: the first four characters of p_datpri,
     * replaced by citaj_cijenu when read_calc finds no receipt.
     */
    public static String tcijene_godina       = "0";



    /**
     * Builds the whole window and loads its data during construction, so any failing read leaves
     * its fields at the defaults seeded below.
     */
    public Mp06p03_KalkVP_scr(String[] args)   throws ParseException  {
        super.setTitle("Kalkulacija s VPCIJE");
        Fun.center(this);

        // args must hold at least eleven entries; a shorter array throws
        // ArrayIndexOutOfBoundsException before any field is built.
        p_poduzece        =  args[0];
        p_nivo            =  args[1];
        p_skladiste       =  args[2];
        p_trgovina        =  args[3];
        p_godina          =  args[4];
        p_status          =  args[5];
        p_operater        =  args[6];
        p_sifart          =  args[7];

        p_bropri          = args[8];
        p_brstapri        = args[9];
        p_datpri          = args[10];

        // p_datpri needs at least four characters, otherwise substring throws
        // StringIndexOutOfBoundsException.
        tcijene_godina    = p_datpri.substring(0, 4) ;

        //
        //   inicijalizacija podataka
        //

        try {
            // Configuration is loaded again here, so the constructor works even when the frame is
            // not created through main; a failure only prints its trace and leaves the "N/A"
            // defaults.
            IniXml.IniXml();

        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory =        IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory =    IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory  =        IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath   =        IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver      =        IniXml.opcije.get("dbDriver", "N/A");
        dbUrl         =        IniXml.opcije.get("dbUrl", "N/A");
        dbUser        =        IniXml.opcije.get("dbUser", "N/A");
        dbPassword    =        IniXml.opcije.get("dbPassword", "N/A");

        // Opens a connection and stores it in the static con, replacing whatever main assigned; if
        // it fails, con keeps its earlier value and the later reads fail inside their own catch
        // blocks.
        try {
            String        databaseDriverName = dbDriver ;

            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closes con when the window is closed through its frame controls; an exception is printed
        // and ignored.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        cijeli_brojevi     = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        //
        // make the fields
        //

        MaskFormatter oznaka   = new MaskFormatter("*");
        // Money fields show two decimals and percentages up to four integer digits with two
        // decimals; because citaj_isnose_1 reads values back from the field text, every amount
        // takes part in the next calculation rounded to two places, e.g. 18.9375 becomes 18.94.
        DecimalFormat kune     = new DecimalFormat("######0.00");
        DecimalFormat posto    = new DecimalFormat("###0.00");
        DecimalFormat vrkalk   = new DecimalFormat("0");
        DecimalFormat porez    = new DecimalFormat("###0");
        MaskFormatter naziv    = new MaskFormatter("******************************");

        k_vrkalk    = new JFormattedTextField(vrkalk);
        k_fakcije   = new JFormattedTextField(kune);
        k_fakrab    = new JFormattedTextField(kune);
        k_ozrab     = new JFormattedTextField(oznaka);
        k_jfakrab   = new JFormattedTextField(kune);
        k_nabcije   = new JFormattedTextField(kune);

        k_zavtro1   = new JFormattedTextField(kune);
        k_oztros1   = new JFormattedTextField(oznaka);
        k_zavtro2   = new JFormattedTextField(kune);
        k_oztros2   = new JFormattedTextField(oznaka);
        k_zavtro3   = new JFormattedTextField(kune);
        k_oztros3   = new JFormattedTextField(oznaka);

        k_mpmarza   = new JFormattedTextField(kune);
        k_ozmpmar   = new JFormattedTextField(oznaka);
        k_vpcije    = new JFormattedTextField(kune);
        k_mpcije    = new JFormattedTextField(kune);
        k_mpcijepet = new JFormattedTextField(kune);
        k_jzavtro1  = new JFormattedTextField(kune);


        k_jzavtro2  = new JFormattedTextField(kune);
        k_jzavtro3  = new JFormattedTextField(kune);
        k_jsumtro   = new JFormattedTextField(kune);
        k_jmpmarza  = new JFormattedTextField(kune);

        k_pdv       = new JFormattedTextField(posto);
        k_jpdv      = new JFormattedTextField(kune);

        l_art_sifra1  = new JFormattedTextField(naziv);
        l_art_naziv1  = new JFormattedTextField(naziv);
        l_art_porez1  = new JFormattedTextField(porez);
        l_art_zcije1  = new JFormattedTextField(kune);
        l_art_zcije2  = new JFormattedTextField(kune);
        l_art_pet     = new JFormattedTextField(kune);

        // Seeding a typed value makes each numeric field show formatted text such as 0.00 instead
        // of empty text, so MyDouble.parseDouble in citaj_isnose_1 has something to parse before
        // any data is loaded.
        k_vrkalk.setValue(new Integer(0));
        k_fakcije.setValue(new Double(0));
        k_fakrab .setValue(new Double(0));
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

        // The combo is tied to k_vrkalk and created disabled; puni_kalkulaciju disables it again
        // after loading.
        C_tvrkalk =  new Tvrkalk_Combo(k_vrkalk,25);
        C_tvrkalk.setEnabled(false);

        JLabel  l_vrkalk    = new JLabel(( Fun.Convert("Vrsta  kalkulacije   ")));
        JLabel  l_fakcije   = new JLabel(( Fun.Convert("Fakturna cijena      ")));
        JLabel  l_fakrab    = new JLabel(( Fun.Convert("Rabat                ")));
        JLabel  l_nabcije   = new JLabel(( Fun.Convert("Neto fakturna cijena ")));
        JLabel  l_zavtro0   = new JLabel(( Fun.Convert("Tro{kovi             ")));
        JLabel  l_zavtro1   = new JLabel(( Fun.Convert("               - prijevoz")));
        JLabel  l_zavtro2   = new JLabel(( Fun.Convert("               - ambala`a")));
        JLabel  l_zavtro3   = new JLabel(( Fun.Convert("               - ostalo  ")));
        JLabel  l_uk_zav    = new JLabel(( Fun.Convert("Ukupno zav. tro{kovi ")));
        JLabel  l_mpmarza   = new JLabel(( Fun.Convert("Maloprodajna mar`a   ")));
        JLabel  l_vpcije    = new JLabel(( Fun.Convert("VELEPRODAJNA CIJENA  ")));
        JLabel  l_pdv       = new JLabel(( Fun.Convert("PDV                  ")));
        JLabel  l_mpcije    = new JLabel(( Fun.Convert("Maloprodajna cijena  ")));
        JLabel  l_mpcijepet = new JLabel(( Fun.Convert("Mp. cijena + naknada ")));
        JLabel  l_line      = new JLabel(( Fun.Convert("            -   ----------------------------")));
        JLabel  l_line1     = new JLabel(( Fun.Convert("            +   ----------------------------")));

        JLabel  l_art_sifra = new JLabel(( Fun.Convert("[ifra artikal     ")));
        JLabel  l_art_naziv = new JLabel(( Fun.Convert("Naziv artikla     ")));
        JLabel  l_art_porez = new JLabel(( Fun.Convert("PDV               ")));
        JLabel  l_art_zcije = new JLabel(( Fun.Convert("Zadnja cijena     ")));
        JLabel  l_art_pet1  = new JLabel(( Fun.Convert("PET"                )));

        //
        //  inicijalizacija help-a
        //
        k_vrkalk.setToolTipText(      Fun.Convert("Vrsta kalkulacije koja se primijenjuje")) ;
        k_fakcije.setToolTipText(     Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad")) ;
        k_fakrab.setToolTipText(      Fun.Convert("Rabat po komadu ")) ;
        k_ozrab.setToolTipText(       Fun.Convert("Oznaka rabata P-postotak F-fiksno ")) ;
        k_jfakrab.setToolTipText(     Fun.Convert("Iznos rabata po jednom artiklu ")) ;
        k_nabcije.setToolTipText(     Fun.Convert("Nabavna cijena = fakturna cijena - rbat ")) ;

        k_zavtro1.setToolTipText(     Fun.Convert("Tro[kovi prijevoza po jednom artiklu")) ;
        k_oztros1.setToolTipText(     Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno ")) ;
        k_zavtro2.setToolTipText(     Fun.Convert("Tro[kovi ambala`e po jednom artiklu")) ;
        k_oztros2.setToolTipText(     Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno ")) ;
        k_zavtro3.setToolTipText(     Fun.Convert("Ostali tro[kovi po jednom artiklu")) ;
        k_oztros3.setToolTipText(     Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno ")) ;

        k_mpmarza.setToolTipText(     Fun.Convert("Maloprodajna mar`a po jednom artikli ")) ;
        k_ozmpmar.setToolTipText(     Fun.Convert("Oznaka mar`e P-postotak F-fiksno ")) ;
        k_mpcije.setToolTipText(      Fun.Convert("Maloprojdajna cijena po jednom artiklu")) ;

        k_jzavtro1.setToolTipText(    Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu")) ;
        k_jzavtro2.setToolTipText(    Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu")) ;
        k_jzavtro3.setToolTipText(    Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu")) ;
        k_jsumtro.setToolTipText(     Fun.Convert("Suma svih tro{kova po artiklu")) ;
        k_jmpmarza.setToolTipText(    Fun.Convert("Iznos mar`e po jednom artiklu")) ;
        k_pdv.setToolTipText(         Fun.Convert("Stopa PDV-a po jednom artiklu")) ;
        k_jpdv.setToolTipText(        Fun.Convert("Iznos PDV-a po jednom artiklu")) ;

        C_tvrkalk.setToolTipText(     Fun.Convert("Izaberi vrstu kalkulacije")) ;

        k_vpcije.setToolTipText(      Fun.Convert("Veleprodajna cijena")) ;


        // The article read must come before the tax read, because read_por_1 looks up tporstop by
        // the tartikli_sifpor that read_art_1 sets; both run after l_art_pet and k_pdv exist,
        // since they write into them.
        read_art_1(args[7]);
        read_por_1();

        // p_sifart must be an integer string; otherwise Integer.parseInt throws
        // NumberFormatException out of the constructor.
        l_art_sifra1 .setValue(new Integer( Integer.parseInt(p_sifart) ));
        l_art_naziv1 .setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));
        l_art_porez1 .setValue(new Integer(tartikli_sifpor));
        l_art_zcije1 .setValue(new Double(0));
        l_art_zcije2 .setValue(new Double(0));






        //
        //  zabrana editiranja na nekim poljima ...
        //

        k_fakcije.setEditable(false);
        // The screen is display only: every field, inputs included, is made read-only, so the
        // values come only from the database reads and the formulas.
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
        l_art_pet   .setEditable(false);




        // Column widths: one character for the kind and the P/F marks, ten for amounts, twenty for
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
        k_vpcije.setColumns(10);

        k_pdv.setColumns(10);
        k_jpdv.setColumns(10);


        l_art_sifra1.setColumns(10);
        l_art_naziv1.setColumns(20);
        l_art_porez1.setColumns(10);
        l_art_zcije1.setColumns(10);
        l_art_zcije2.setColumns(10);
        l_art_pet.setColumns(10);





        //
        //  poruke, prijave problema ...
        //
        poruka = new JLabel(" ");
        // The message label is created only now; the reads above ran before it existed, so the
        // not-found check is repeated below against tartikli_nazart1.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // tartikli_nazart1 stays null when read_art_1 found no row or failed before assigning it,
        // so the missing article is reported here.
        if (tartikli_nazart1 == null)
            poruka.setText(( Fun.Convert("[ifra artikla ne postoji !! ")));

        // The wholesale price is drawn in red to set it apart from the retail calculation around
        // it.
        k_vpcije.setForeground(Color.red);
        //
        //  read data and fill in fields
        //
        read_calc();

        //
        //  refresh_kalk
        //
        refresh_kalk();

        //
        //  forma za unos ...
        //
        JPanel textControlsPane = new JPanel();
        // By now read_calc has filled the inputs and, through ctrl_tvrkalk, set tvrkalk_sifkalk,
        // and refresh_kalk has derived the per-unit amounts; everything from here on only lays out
        // the form.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One GridBagConstraints object is reused for every component; this works because
        // GridBagLayout.setConstraints stores a copy, so changing c afterwards does not move the
        // components already added.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.insets.top = 2;
        c.insets.left = 10;


        // Grid plan: column 0 holds the captions, 1 the entered amount, 2 its P/F mark, 4 the
        // derived per-unit amount; rows 0 to 19 follow the calculation from invoice price to
        // retail price, then the article details.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_vrkalk, c);
        textControlsPane.add(l_vrkalk);
        c.gridx = 4;
        c.gridy = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_vrkalk, c);
        textControlsPane.add(k_vrkalk);


        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fakcije, c);
        textControlsPane.add(l_fakcije);
        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_fakcije, c);
        textControlsPane.add(k_fakcije);


        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fakrab, c);
        textControlsPane.add(l_fakrab);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_fakrab, c);
        textControlsPane.add(k_fakrab);
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_ozrab, c);
        textControlsPane.add(k_ozrab);
        c.gridx = 4;
        c.gridy = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jfakrab, c);
        textControlsPane.add(k_jfakrab);


        // The separator spans columns 3 to 5 so it sits under the per-unit column, before the net
        // invoice price row.
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth  = 3;
        c.gridheight = 1;
        gridbag.setConstraints(l_line, c);
        textControlsPane.add(l_line);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nabcije, c);
        textControlsPane.add(l_nabcije);

        c.gridx = 4;
        c.gridy = 4;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_nabcije, c);
        textControlsPane.add(k_nabcije);


        //
        //  tro[kovi ...
        //

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro0, c);
        textControlsPane.add(l_zavtro0);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro1, c);
        textControlsPane.add(l_zavtro1);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro1, c);
        textControlsPane.add(k_zavtro1);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros1, c);
        textControlsPane.add(k_oztros1);

        c.gridx = 4;
        c.gridy = 6;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro1, c);
        textControlsPane.add(k_jzavtro1);


        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro2, c);
        textControlsPane.add(l_zavtro2);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro2, c);
        textControlsPane.add(k_zavtro2);

        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros2, c);
        textControlsPane.add(k_oztros2);

        c.gridx = 4;
        c.gridy = 7;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro2, c);
        textControlsPane.add(k_jzavtro2);



        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zavtro3, c);
        textControlsPane.add(l_zavtro3);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_zavtro3, c);
        textControlsPane.add(k_zavtro3);

        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_oztros3, c);
        textControlsPane.add(k_oztros3);

        c.gridx = 4;
        c.gridy = 8;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro3, c);
        textControlsPane.add(k_jzavtro3);


        // The second separator closes the three cost rows before the total-costs row.
        c.gridx = 3;
        c.gridy = 9;
        c.gridwidth  = 3;
        c.gridheight = 1;
        gridbag.setConstraints(l_line1, c);
        textControlsPane.add(l_line1);

        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_uk_zav, c);
        textControlsPane.add(l_uk_zav);

        c.gridx = 4;
        c.gridy = 10;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jsumtro, c);
        textControlsPane.add(k_jsumtro);






        c.gridx = 0;
        c.gridy = 11;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpmarza, c);
        textControlsPane.add(l_mpmarza);

        c.gridx = 1;
        c.gridy = 11;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpmarza, c);
        textControlsPane.add(k_mpmarza);

        c.gridx = 2;
        c.gridy = 11;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_ozmpmar, c);
        textControlsPane.add(k_ozmpmar);

        c.gridx = 4;
        c.gridy = 11;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jmpmarza, c);
        textControlsPane.add(k_jmpmarza);





        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_vpcije, c);
        textControlsPane.add(l_vpcije);

        // Column 1 of the wholesale row shows the previous receipt's price net of tax, as computed
        // by citaj_predzadnju, next to the current wholesale price in column 4.
        c.gridx = 1;
        c.gridy = 12;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije2, c);
        textControlsPane.add(l_art_zcije2);


        c.gridx = 4;
        c.gridy = 12;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_vpcije, c);
        textControlsPane.add(k_vpcije);




        c.gridx = 0;
        c.gridy = 13;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pdv, c);
        textControlsPane.add(l_pdv);

        c.gridx = 1;
        c.gridy = 13;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_pdv, c);
        textControlsPane.add(k_pdv);

        c.gridx = 4;
        c.gridy = 13;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_jpdv, c);
        textControlsPane.add(k_jpdv);






        c.gridx = 0;
        c.gridy = 14;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcije, c);
        textControlsPane.add(l_mpcije);

        c.gridx = 4;
        c.gridy = 14;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpcije, c);
        textControlsPane.add(k_mpcije);

        c.gridx = 0;
        c.gridy = 15;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcijepet, c);
        textControlsPane.add(l_mpcijepet);

        c.gridx = 4;
        c.gridy = 15;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(k_mpcijepet, c);
        textControlsPane.add(k_mpcijepet);


        c.gridx = 0;
        c.gridy = 16;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra, c);
        textControlsPane.add(l_art_sifra);

        c.gridx = 1;
        c.gridy = 16;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra1, c);
        textControlsPane.add(l_art_sifra1);

        c.gridx = 0;
        c.gridy = 17;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv, c);
        textControlsPane.add(l_art_naziv);

        c.gridx = 1;
        c.gridy = 17;
        c.gridwidth  = 4;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv1, c);
        textControlsPane.add(l_art_naziv1);


        c.gridx = 0;
        c.gridy = 18;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_porez, c);
        textControlsPane.add(l_art_porez);

        c.gridx = 1;
        c.gridy = 18;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_porez1, c);
        textControlsPane.add(l_art_porez1);

        c.gridx = 0;
        c.gridy = 19;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije, c);
        textControlsPane.add(l_art_zcije);

        c.gridx = 1;
        c.gridy = 19;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije1, c);
        textControlsPane.add(l_art_zcije1);

        c.gridx = 3;
        c.gridy = 19;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_pet1, c);
        textControlsPane.add(l_art_pet1);

        c.gridx = 4;
        c.gridy = 19;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_art_pet, c);
        textControlsPane.add(l_art_pet);

        // The message spans the full width, centered, on the last row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 20;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);



        //
        //  make decorative border within
        //
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                       BorderFactory.createTitledBorder(""),
                                       BorderFactory.createEmptyBorder(5,5,5,5)
                                   ));


        //
        //   L E W   P A N E L  .......................................
        //
        JPanel leftPane  = new JPanel();

        //
        //  make left pane box layout
        //
        BoxLayout leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS );
        // The left pane stacks the form vertically and is itself placed above the button row in
        // the content pane.
        leftPane.setLayout(leftBox );
        leftPane.add(textControlsPane);



        //
        //   L E W   P A N E L  ...........END...........
        //

        //   B U T T O N  -  P A N E L  .........................
        //
        JPanel p  = new JPanel();
        // Mnemonics give the buttons the Alt+O, Alt+X and Alt+H shortcuts.
        wok     = new JButton("OK");
        wcancel = new JButton(( Fun.Convert("Exit")));

        JButton whelp = new JButton( (Fun.Convert("Pomo}")) );
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_X);
        whelp.setMnemonic(KeyEvent.VK_H);

        // OK and Exit behave the same way: hide the frame, close con, dispose the frame; nothing
        // is written to the database.
        wok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tf.setVisible(false);
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                tf.dispose();
            }
        });
        // Mirrors OK; an exception from closing con is printed and the frame is still disposed.
        wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tf.setVisible(false);;
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                tf.dispose();
            }
        });


        // Passes the help PDF path to Fun.run as a one-element array; an exception is printed and
        // the window stays open.
        whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // When k_vrkalk loses focus the OK button is clicked programmatically, which closes the
        // window.
        k_vrkalk.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                wok.doClick();
            }
        });


        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        // The button row is laid out horizontally in the order OK, Exit, Pomo}.
        BoxLayout buttonBox  = new BoxLayout(p, BoxLayout.X_AXIS );
        p.setLayout(buttonBox );




        //   B U T T O N  -  P A N E L  ...END...

        JPanel contentPane = new JPanel();
        BoxLayout		box1;
        box1        = new   BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box1);
        contentPane.add(leftPane);
        contentPane.add(p);


        // The content pane stacks the form above the buttons; the frame is sized later by pack in
        // main.
        setContentPane(contentPane);

    }

    /**
     * The buttons use their own anonymous listeners, so this frame-level handler is empty.
     */
    public void actionPerformed(ActionEvent e) {


    }


    /**
     * Loads the settings of the calculation kind shown in k_vrkalk for the current company; it
     * must run after k_vrkalk holds the kind from the receipt row, which puni_kalkulaciju ensures.
     */
    private boolean ctrl_tvrkalk()  {
        try {


            // The key is the trimmed field text, e.g. "3", so it matches the displayed integer
            // without any formatting.
            String sql = "select * from tkalkset  where  sifkalk  = ?   and  poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, k_vrkalk.getText().trim());
            stmt_read.setString(2, p_poduzece);

            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Columns 2 to 10 are read by position and parsed as integers; a null or
                // non-numeric value throws and ends up in the catch below, leaving the remaining
                // settings unchanged.
                tvrkalk_sifkalk      =    Integer.parseInt(rs.getString(2));
                tvrkalk_fakcije      =    Integer.parseInt(rs.getString(3));
                tvrkalk_rabat        =    Integer.parseInt(rs.getString(4));
                tvrkalk_tropri       =    Integer.parseInt(rs.getString(5));
                tvrkalk_troamb       =    Integer.parseInt(rs.getString(6));
                tvrkalk_troost       =    Integer.parseInt(rs.getString(7));
                tvrkalk_marza        =    Integer.parseInt(rs.getString(8));
                tvrkalk_mpcije       =    Integer.parseInt(rs.getString(9));
                tvrkalk_decimale     =    Integer.parseInt(rs.getString(10));



                rs.close();
                stmt_read.close();
                return true;
            } else {
                // A missing configuration is shown in red and reported as false; tvrkalk_sifkalk
                // then keeps its previous value.
                poruka.setForeground(Color.red);
                poruka.setText(( Fun.Convert("Konfiguracija ne postoji !)) ")));
                rs.close();
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            // Any database or parse error is printed and the method reports true.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return true;
        }
    }

    /**
     * Has no effect beyond returning true; puni_kalkulaciju calls it right after loading the
     * settings.
     */
    private  boolean set_fields_active() {
        return true;
    }


    /**
     * Reads one article by code and company into the tartikli_ fields and l_art_pet; returns false
     * when no row exists or any step fails.
     */
    private boolean read_art_1(String sifart) {
        try {


            String sql = "select * from tartikli where         sifart    = ?   and  poduzece  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, sifart.trim());
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Each column is trimmed, so a null nazart or ambalaza throws
                // NullPointerException, caught below; tartikli_nazart1 then stays null and the
                // constructor reports the article as missing.
                tartikli_nazart1      =    rs.getString("nazart").trim();
                tartikli_ambalaza     =    rs.getString("ambalaza").trim();
                tartikli_sifrogr      =    Integer.parseInt(rs.getString("sifrogr"));
                tartikli_sifpor       =    Integer.parseInt(rs.getString("sifpor"));
                // The pet value has its own catch, so a null or non-numeric value shows 0 instead
                // of failing the whole article read.
                try {
                    l_art_pet    .setValue(  new Double(    Double. parseDouble(rs.getString("pet"))));
                } catch (Exception ex) {
                    l_art_pet    .setValue(  new Double(0));
                }


                stmt_read.close();
                return true;
            } else {

                // This branch runs from the constructor before poruka exists, so its message is
                // taken over by the null-name check in the constructor.
                poruka.setForeground(Color.red);
                poruka.setText(( Fun.Convert("[ifra artikla ne postoji !! ")));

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
     * Reads the active tax rates for tartikli_sifpor and puts rate 1 into k_pdv, from where
     * citaj_isnose_1 reads it as w_pdv.
     */
    private boolean read_por_1() {
        try {


            // Only rows with status 0 count, and the first matching row is used.
            String sql = "select * from tporstop where        sifpor   = ?"+
                         "  and  status   =  0 "+
                         "  and  poduzece =    ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, tartikli_sifpor);
            stmt_read.setString(2, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Rates are parsed from trimmed text; a null or non-numeric rate throws into the
                // catch below, leaving k_pdv at its seeded 0.
                tporstop_stopa1      =   Double.parseDouble( rs.getString("stopa1").trim());
                tporstop_oznaka1     =   rs.getString("oznaka1").trim();
                tporstop_stopa2      =   Double.parseDouble(rs.getString("stopa2").trim());
                tporstop_oznaka2     =   rs.getString("oznaka2").trim();
                tporstop_stopa3      =   Double.parseDouble(rs.getString("stopa3").trim());
                tporstop_oznaka3     =   rs.getString("oznaka3").trim();
                tporstop_stopa4      =   Double.parseDouble(rs.getString("stopa1").trim());
                tporstop_oznaka4     =   rs.getString("oznaka4").trim();

                // Only the first rate reaches the screen; together with tporstop_oznaka1 it
                // decides how w_jpdv is computed.
                k_pdv.setValue(      new Double(tporstop_stopa1));
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(( Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !")));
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
     * Runs the formula for the current tvrkalk_sifkalk; kinds 1, 3 and 4 recompute the whole
     * chain, 2 only adds the pet amount, and 5, 9 or any other value leave the fields as loaded.
     */
    private boolean refresh_kalk()  {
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
        // Kinds 5 and 9 reach methods that return without changing anything.
        if (tvrkalk_sifkalk == 5) {
            refresh_kalk_5();
        }
        if (tvrkalk_sifkalk == 9) {
            refresh_kalk_9();
        }
        return true;
    }


    /**
     * Kind 1: every percentage is applied to the gross invoice price w_fakcije, and the retail
     * price is also built on w_fakcije, so the rebate only changes the net price shown. Example:
     * invoice 100, costs 5 P and 2 F, margin 20 P, tax 25 with mark P, pet 0.5 gives costs 7,
     * margin 21.40, tax 32.10, retail 160.50 and retail plus pet 161.00.
     */
    private boolean refresh_kalk_1()  {
        //
        // citaj unesene iznose
        //
        citaj_isnose_1();

        //
        //   izra~unaj jednika rabat
        //
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
            // Mark P reads the rebate as a percentage of the invoice price, e.g. 10 on 100 gives
            // 10; any other mark, including an empty one, uses the entered amount as is.
            w_jfakrab  = w_fakcije*w_fakrab/100;
        } else {
            w_jfakrab  = w_fakrab;
        }

        //
        //   izra~unaj nabavnu cijenu nako rabata
        //
        w_nabcije =  w_fakcije-w_jfakrab;


        //
        //   izra~unaj jednike zavisne tro{kove
        //

        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
            // Each cost line follows the same P/F rule, with the percentage taken of w_fakcije.
            w_jzavtro1 = w_fakcije*w_zavtro1/100;
        } else {
            w_jzavtro1 = w_zavtro1;
        }

        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jzavtro2 = w_fakcije*w_zavtro2/100;
        } else {
            w_jzavtro2 = w_zavtro2;
        }


        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jzavtro3 = w_fakcije*w_zavtro3/100;
        } else {
            w_jzavtro3 = w_zavtro3;
        }

        // Total per-unit cost is the sum of the three lines after the P/F conversion.
        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        //
        //  izra~unaj maloprodajnu mar`u
        //
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
            // The percentage margin applies to the invoice price plus costs, e.g. (100 + 7) * 20 /
            // 100 = 21.40.
            w_jmpmarza = (w_fakcije+w_jsumtro)*w_mpmarza/100;
        } else {
            w_jmpmarza = w_mpmarza;
        }

        //
        //    izra~unaj PDV
        //
        if ("P".equalsIgnoreCase(tporstop_oznaka1)) {
            // The tax mark comes from tporstop_oznaka1 rather than from a field; with P the tax is
            // a percentage of invoice price plus costs plus margin, e.g. 128.40 * 25 / 100 =
            // 32.10, otherwise w_pdv is taken as a fixed amount.
            w_jpdv      = (w_fakcije+w_jsumtro+w_jmpmarza)*w_pdv/100.0 ;
        } else {
            w_jpdv      =  w_pdv ;
        }

        //
        //    izra~unaj MP cijenu
        //
        w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;

        //
        //  malopordajna cijena PLUS PET

        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

        //
        // vrati nazad sve iznose
        //
        vrati_iznose_1();

        return true;
    }

    /**
     * Kind 2 keeps the retail price as stored; it only re-reads the fields, adds the article's pet
     * amount, and writes the values back unchanged apart from the sum.
     */
    private boolean refresh_kalk_2()  {
        //
        // citaj unesene iznose
        //
        citaj_isnose_1();

        //
        //  izra~unaj maloprodajnu cikenu
        //

        w_mpcije  = MyDouble.parseDouble(k_mpcije.getText()) ;

        //
        //  malopordajna cijena PLUS PET

        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

        //
        // vrati nazad sve iznose
        //
        vrati_iznose_1();

        return true;
    }



    /**
     * Kind 3 differs from kind 1 in its base: costs, margin and tax all use the net price after
     * the rebate. Example: invoice 100 with rebate 10 P gives net 90, cost 5 P gives 4.50, margin
     * 20 P gives 18.90, tax 25 P gives 28.35, and retail is 141.75.
     */
    private boolean refresh_kalk_3()  {
        //
        // citaj unesene iznose
        //
        citaj_isnose_1();

        //
        //   izra~unaj jednika rabat
        //
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
            // Same rebate rule as kind 1: P is a percentage of the invoice price, anything else a
            // fixed amount.
            w_jfakrab  = w_fakcije*w_fakrab/100;
        } else {
            w_jfakrab  = w_fakrab;
        }

        //
        //   izra~unaj nabavnu cijenu nako rabata
        //
        w_nabcije =  w_fakcije-w_jfakrab;


        //
        //   izra~unaj jednike zavisne tro{kove
        //

        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
            // Percentage costs are taken of the net price w_nabcije, e.g. 5 % of 90 = 4.50.
            w_jzavtro1 = w_nabcije*w_zavtro1/100;
        } else {
            w_jzavtro1 = w_zavtro1;
        }

        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jzavtro2 = w_nabcije*w_zavtro2/100;
        } else {
            w_jzavtro2 = w_zavtro2;
        }


        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jzavtro3 = w_nabcije*w_zavtro3/100;
        } else {
            w_jzavtro3 = w_zavtro3;
        }

        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        //
        //  izra~unaj maloprodajnu mar`u
        //
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
            // The percentage margin applies to the net price plus costs, e.g. (90 + 4.50) * 20 /
            // 100 = 18.90.
            w_jmpmarza = (w_nabcije+w_jsumtro)*w_mpmarza/100;
        } else {
            w_jmpmarza = w_mpmarza;
        }

        //
        //    izra~unaj PDV
        //
        if ("P".equalsIgnoreCase(tporstop_oznaka1)) {
            // With mark P the tax is a percentage of net price plus costs plus margin, e.g. 113.40
            // * 25 / 100 = 28.35; otherwise w_pdv is a fixed amount.
            w_jpdv      = (w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
        } else {
            w_jpdv      =  w_pdv ;
        }

        //
        //    izra~unaj MP cijenu
        //
        w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

        //
        //  malopordajna cijena PLUS PET

        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

        //
        // vrati nazad sve iznose
        //
        vrati_iznose_1();

        return true;
    }



    /**
     * Kind 4 runs the same steps and bases as kind 3, so both give identical results for the same
     * inputs.
     */
    private boolean refresh_kalk_4()  {
        //
        // citaj unesene iznose
        //
        citaj_isnose_1();

        //
        //   izra~unaj jednika rabat
        //
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jfakrab  = w_fakcije*w_fakrab/100;
        } else {
            w_jfakrab  = w_fakrab;
        }

        //
        //   izra~unaj nabavnu cijenu nako rabata
        //
        w_nabcije =  w_fakcije-w_jfakrab;


        //
        //   izra~unaj jednike zavisne tro{kove
        //

        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jzavtro1 = w_nabcije*w_zavtro1/100;
        } else {
            w_jzavtro1 = w_zavtro1;
        }

        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jzavtro2 = w_nabcije*w_zavtro2/100;
        } else {
            w_jzavtro2 = w_zavtro2;
        }


        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jzavtro3 = w_nabcije*w_zavtro3/100;
        } else {
            w_jzavtro3 = w_zavtro3;
        }

        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

        //
        //  izra~unaj maloprodajnu mar`u
        //
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
            w_jmpmarza = (w_nabcije+w_jsumtro)*w_mpmarza/100;
        } else {
            w_jmpmarza = w_mpmarza;
        }

        //
        //    izra~unaj PDV
        //
        if ("P".equalsIgnoreCase(tporstop_oznaka1)) {
            w_jpdv      = (w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv/100;
        } else {
            w_jpdv      =  w_pdv ;
        }

        //
        //    izra~unaj MP cijenu
        //
        w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

        //
        //  malopordajna cijena PLUS PET

        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());


        //
        // vrati nazad sve iznose
        //
        vrati_iznose_1();

        return true;
    }

    /**
     * Kind 5 leaves all loaded values untouched.
     */
    private boolean refresh_kalk_5()  {
        return true;
    }

    /**
     * Kind 9 also returns without computing anything.
     */
    private boolean refresh_kalk_9()  {
        // slu~aj prazno
        return true;
    }


    /**
     * Parses every calculation field into its w_ working value; each parse has its own try, so
     * text that fails to parse keeps that variable's previous value without stopping the others.
     * The result is always true.
     */
    private boolean citaj_isnose_1() {

        try {

            // The text is parsed as displayed, so values come in rounded to the field's two
            // decimals.
            w_fakcije = MyDouble. parseDouble(k_fakcije.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }


        try {

            w_fakrab  = MyDouble. parseDouble(k_fakrab.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }


        try {

            w_jfakrab = MyDouble. parseDouble(k_jfakrab.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }
        try {

            w_nabcije  = MyDouble. parseDouble(k_nabcije.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }
        try {

            w_zavtro1 = MyDouble. parseDouble(k_zavtro1.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }
        try {

            w_zavtro2 = MyDouble. parseDouble(k_zavtro2.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }

        try {

            w_zavtro3 = MyDouble. parseDouble(k_zavtro3.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }

        try {

            w_mpmarza = MyDouble. parseDouble(k_mpmarza.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }
        try {

            // w_mpcije is read here too, which refresh_kalk_2 depends on to keep the stored retail
            // price.
            w_mpcije = MyDouble. parseDouble(k_mpcije.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }


        try {

            w_jzavtro1 = MyDouble. parseDouble(k_jzavtro1.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }
        try {

            w_jzavtro2 = MyDouble. parseDouble(k_jzavtro2.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }

        try {

            w_jzavtro3 = MyDouble. parseDouble(k_jzavtro3.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }

        try {

            w_jsumtro  = MyDouble. parseDouble(k_jsumtro.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }

        try {

            w_jmpmarza = MyDouble. parseDouble(k_jmpmarza.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }

        try {

            w_pdv      = MyDouble. parseDouble(k_pdv.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }

        try {

            w_jpdv     = MyDouble. parseDouble(k_jpdv.getText());

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());

        }


        // w_mpcijepet is not read here; every formula sets it from w_mpcije and the pet field.
        return true;
    }



    /**
     * Writes the derived per-unit values back to their fields; the entered inputs, k_pdv and
     * k_vpcije are not touched, so the wholesale price stays as puni_kalkulaciju computed it.
     */
    private boolean vrati_iznose_1() {

        try {

            k_jfakrab.setValue(   new Double(w_jfakrab ));
            k_nabcije.setValue(   new Double(w_nabcije ));
            k_mpcije.setValue(    new Double(w_mpcije  ));

            k_jzavtro1.setValue(  new Double(w_jzavtro1));
            k_jzavtro2.setValue(  new Double(w_jzavtro2));
            k_jzavtro3.setValue(  new Double(w_jzavtro3));
            k_jsumtro.setValue(   new Double(w_jsumtro));
            k_jmpmarza.setValue(  new Double(w_jmpmarza));

            k_jpdv.setValue(      new Double(w_jpdv));
            k_mpcijepet.setValue( new Double(w_mpcijepet));

        } catch (Exception a) {
            // Any failure is reported with a fixed console message and the method still returns
            // true.
            System.out.println(  "Greska kod parse double - vrati_iznose_1 !! ");
        }
        return true;
    }

    //
    //  citaj kalkulaciju
    //

    private boolean read_calc()  {
        // Loads the receipt identified by the p_ parameters and tcijene_godina; if none exists, it
        // looks up the article's last receipt through citaj_cijenu and reads that one instead.
        try {
            String sql = "select *             from tprista_mp   where poduzece  = ?"+
                         "   and siftrg    = ?"+
                         "   and godpri    = ?"+
                         "   and bropri    = ?"+
                         "   and brstapri  = ?";



            // The SQL text is passed to Fun.MyDebug before it runs.
            Fun.MyDebug(   "kalk-"+sql  );

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, tcijene_godina);
            stmt_read.setString(4, p_bropri);
            stmt_read.setString(5, p_brstapri);

            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used.
            if (rs.next()) {
                puni_kalkulaciju(rs)     ;
            } else {
                // citaj_cijenu replaces p_bropri, p_brstapri and tcijene_godina with the last
                // receipt recorded for the article, so citaj_primku repeats the same query with
                // those keys.
                if (citaj_cijenu()) {
                    citaj_primku() ;
                } else {
                    // When citaj_cijenu returns false, the inputs are reset to 0 and the marks to
                    // empty, and the kind is set to 0.
                    k_fakcije. setValue(new Double(0.0));
                    k_fakrab.  setValue(new Double(0.0));
                    k_zavtro1. setValue(new Double(0.0));
                    k_zavtro2. setValue(new Double(0.0));
                    k_zavtro3. setValue(new Double(0.0));
                    k_mpmarza. setValue(new Double(0.0));
                    k_mpcije.  setValue(new Double(0.0));
                    k_jpdv.    setValue(new Double(0.0));

                    k_ozrab.         setValue(new String("")) ;
                    k_oztros1.       setValue(new String("")) ;
                    k_oztros2.       setValue(new String("")) ;
                    k_oztros3.       setValue(new String("")) ;
                    k_ozmpmar.       setValue(new String("")) ;



                    k_vrkalk.        setValue(new Integer(0)) ;


                }
            }
            // The result set and statement are closed here only on success; on an exception the
            // catch prints it and the method still returns true.
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Runs the same tprista_mp lookup as read_calc with the current key values and fills the form
     * only when a row exists; it relies on citaj_cijenu having updated those keys first.
     */
    private boolean citaj_primku()  {
        try {
            String sql = "select *             from tprista_mp   where poduzece  = ?"+
                         "   and siftrg    = ?"+
                         "   and godpri    = ?"+
                         "   and bropri    = ?"+
                         "   and brstapri  = ?";


            Fun.MyDebug(  "kalk="+sql   );

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, tcijene_godina);
            stmt_read.setString(4, p_bropri);
            stmt_read.setString(5, p_brstapri);

            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                puni_kalkulaciju(rs)     ;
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
     * Finds the receipt recorded for the article in tcijene and puts its number, line and year
     * into the static key fields for citaj_primku.
     */
    private boolean  citaj_cijenu()  {
        try {
            String sql = "select bropri,brstapri,datpri   from tcijene       where poduzece  = ?"+
                         "   and siftrg    = ?"+
                         "   and sifart    = ?";

            Fun.MyDebug( "kalk="+sql    );

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            // The store value bound here is p_skladiste, whereas the tprista_mp queries bind
            // p_trgovina for the same siftrg column.
            stmt_read.setString(2, p_skladiste);
            stmt_read.setString(3, p_sifart);

            ResultSet rs = stmt_read.executeQuery();
            // The year falls back to p_godina first, so it is defined even when tcijene has no row
            // for the article.
            tcijene_godina = p_godina ;
            if (rs.next()) {
                // These overwrite the static parameters passed on the command line; later queries,
                // including citaj_predzadnju, use the new values.
                p_bropri       =  rs.getString(1);
                p_brstapri     =  rs.getString(2);
                String ppp_datpri = "";
                try {
                    ppp_datpri       =  rs.getString(3);
                } catch (Exception sqlf) {
                    ppp_datpri  =  "" ;
                }
                // The stored date must have at least four characters; with a null or shorter value
                // substring throws, the catch prints it, and p_bropri and p_brstapri keep the
                // values just read.
                tcijene_godina  = ppp_datpri.substring(0, 4);
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    //
    //  puni kalkulaciju
    //


    private boolean puni_kalkulaciju( ResultSet rs)  {
        // Copies one tprista_mp row into the form, derives the shown retail and wholesale prices,
        // then loads the calculation settings. Any failing column stops the copy at that point, so
        // the later fields keep their earlier values and ctrl_tvrkalk is skipped.
        try {
            //
            //  uzmi iznose sa read-a i puni polja
            //

            k_fakcije. setValue(new Double(Double. parseDouble(rs.getString(11))));
            // Columns are read by position: 11 invoice price, 12 rebate, 14, 16 and 18 the three
            // costs, 20 margin, 24 tax amount, with the matching P/F marks at 13, 15, 17, 19 and
            // 21 and the kind at 10.
            k_fakrab. setValue(new Double(Double. parseDouble(rs.getString(12))));
            k_zavtro1. setValue(new Double(Double. parseDouble(rs.getString(14))));
            k_zavtro2. setValue(new Double(Double. parseDouble(rs.getString(16))));
            k_zavtro3. setValue(new Double(Double. parseDouble(rs.getString(18))));



            // The stored retail price includes the pet amount, so the field shows it without, e.g.
            // 161.00 - 0.50 = 160.50; refresh_kalk later adds the article's pet value back into
            // k_mpcijepet.
            double   p_1          =   rs. getDouble("mpcije") ;
            double   p_2          =   rs. getDouble( "pet") ;
            double   p_3   = p_1 - p_2 ;


            k_mpmarza. setValue(new Double(Double. parseDouble(rs.getString(20))));
            k_mpcije.  setValue(new Double(p_3));
            // citaj_predzadnju runs in the middle of the copy and also fills l_art_zcije2 as a
            // side effect.
            l_art_zcije1. setValue(new Double(   citaj_predzadnju()));
            k_jpdv.    setValue(new Double(Double. parseDouble(rs.getString(24))));

            k_ozrab.         setValue(new String(rs.getString(13))) ;
            k_oztros1.       setValue(new String(rs.getString(15))) ;
            k_oztros2.       setValue(new String(rs.getString(17))) ;
            k_oztros3.       setValue(new String(rs.getString(19))) ;
            k_ozmpmar.       setValue(new String(rs.getString(21))) ;

            // The kind must be in k_vrkalk before ctrl_tvrkalk runs, because that method looks up
            // tkalkset by this field's text.
            k_vrkalk.        setValue(new Integer(Integer.parseInt(rs.getString(10)))) ;

            double pom_por   = rs. getDouble(24);
            // Wholesale price is the stored retail price, pet included, minus the stored tax
            // amount from column 24, e.g. 161.00 - 32.10 = 128.90.
            k_vpcije.        setValue(new Double(p_1-pom_por)) ;








            // Sets tvrkalk_sifkalk for refresh_kalk, which the constructor calls after read_calc
            // returns.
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


    /**
     * Returns the retail price of the article's most recent earlier receipt in the same store, or
     * 0 when there is none or the query fails, and puts that price minus its vporez into
     * l_art_zcije2.
     */
    private double citaj_predzadnju()  {

        double rezult = 0;
        try {

            // "Earlier" means the same year with a smaller receipt number, or any earlier year;
            // with the descending order on year and then number, the first row is the closest
            // previous receipt.
            String sql = "select *             from tprista_mp   where poduzece  = ?"+
                         "   and siftrg    = ?"+
                         "   and sifart    = ?"+
                         "   and ( ( godpri    = ?"+
                         "           and bropri    < ?"+
                         "          ) or ( godpri    < ? ) ) "+
                         "   order by poduzece , siftrg ,godpri desc , bropri desc ";



            Fun.MyDebug( "predzadnja="+sql    );

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_trgovina);
            stmt_read.setString(3, p_sifart);
            // The year is bound twice, once for the same-year test and once for the earlier-year
            // test.
            stmt_read.setString(4, tcijene_godina);
            stmt_read.setString(5, p_bropri);
            stmt_read.setString(6, tcijene_godina);

            ResultSet rs1 = stmt_read.executeQuery();
            if (rs1.next()) {
                // Only the first row is read; l_art_zcije2 is set only when such a row exists, so
                // otherwise it keeps the 0 the constructor seeded.
                rezult = rs1.getDouble("mpcije") ;
                l_art_zcije2.setValue(new Double(rezult  - rs1.getDouble("vporez")));
            }

            rs1.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        // The result goes to l_art_zcije1 through puni_kalkulaciju.
        return rezult;


    }

    /**
     * Entry point: sets the static parameters, loads the configuration and connects, then builds
     * and shows the frame; the constructor repeats the first three steps itself.
     */
    public static void main(String [] args)   throws ParseException {

        p_poduzece        =  args[0];
        p_nivo            =  args[1];
        p_skladiste       =  args[2];
        p_trgovina        =  args[3];
        p_godina          =  args[4];
        p_status          =  args[5];
        p_operater        =  args[6];
        p_sifart          =  args[7];

        p_bropri          = args[8];
        p_brstapri        = args[9];
        p_datpri          = args[10];



        // Must come before any JFrame is created, since the decoration choice applies to frames
        // built afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);

        //
        //  inicijalizacija podataka
        //

        try {
            // A configuration failure is printed and the "N/A" defaults stay in place, so the
            // connection attempt below then fails and is printed as well.
            IniXml.IniXml();

        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory =        IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory =    IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory  =        IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath   =        IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver      =        IniXml.opcije.get("dbDriver", "N/A");
        dbUrl         =        IniXml.opcije.get("dbUrl", "N/A");
        dbUser        =        IniXml.opcije.get("dbUser", "N/A");
        dbPassword    =        IniXml.opcije.get("dbPassword", "N/A");

        try {
            String        databaseDriverName = dbDriver ;

            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }



        // Storing the frame in the static tf is what lets the OK and Exit handlers hide and
        // dispose it.
        tf = new     Mp06p03_KalkVP_scr(args);
        // This added listener is empty; closing the window is handled by the listener the
        // constructor registers, which closes con.
        tf.addWindowListener(
        new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });



        // The position is set first, then pack sizes the frame to its content before it is shown
        // and brought to the front.
        tf.setLocation(110,130);
        tf.pack();
        tf.setVisible(true);
        tf.toFront();


    }
}
