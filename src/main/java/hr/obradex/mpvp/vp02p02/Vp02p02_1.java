/*
 * Runs a Swing window for entering a wholesale goods receipt: a header form, a 999-row item grid
 * and a one-row totals grid, with currency fields used only when devizna is true. main copies its
 * arguments and IniXml settings into static fields, opens the shared JDBC connection and builds
 * the frame, which loads an existing receipt when args[7] is a nonzero number. Each row takes an
 * article code, then a quantity; the quantity cell opens Vp02p02_Kalk, whose results come back
 * through the static s_kalkulacija_*, s_j* and sk_* fields. Committing a quantity runs insert_all,
 * one transaction writing header, row, price, stock and an optional price-change record.
 */
package hr.obradex.mpvp.vp02p02;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_Dobart;
import hr.obradex.mpvp.vp02p01.Vp02p01;
import hr.obradex.mpvp.vp02p01.Vp02p01_4;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Almost all state lives in static fields shared by main, the cell editors, the static helpers and
 * the windows opened from here, so every instance sees the same values. Instance methods read the
 * header fields directly, while static helpers such as call_kalk, insert_dobart and insert_barcod
 * reach the grid and header through the static jt, w_bropri, w_sifpart, w_sifval and p_artikal
 * fields. Every button gets its own anonymous listener.
 */
public class Vp02p02_1 extends MyJFrame implements ActionListener {

    public static String w_prghelp = "Vp02p02_1";

    /**
     * Devizna primka (true, Vp02p02) ili primka u kunama (false, Prijemni list - VP iz Vp02p01):
     * ona nema valute (tpriglad_vp, tpristad_vp), postavke su joj pod programom Vp02p01, a ispis Vp02p01_4.
     */
    public static boolean devizna = true;

    // .............. podaci iz ini. ili xml filea
    public static String helpDirectory = "";
    /**
     * main overwrites these settings with values from IniXml.opcije, each falling back to "N/A"
     * when its key is missing. The four db values are used by main to open con before the frame is
     * built, so every query in the constructor depends on them.
     */
    public static String databaseDirectory = "";

    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Pattern for every date field built in the constructor; main replaces it from IniXml before
     * construction. The check and save methods cut the date text by position (characters 0-2 day,
     * 3-5 month, 6 on year), so any pattern set here must keep that layout, as the default
     * dd/MM/yyyy does.
     */
    public static String dateFormat = "dd/MM/yyyy";
    // / ................. konekcija na bazu
    public static Connection con;
    /**
     * Row count of the item grid. getFileStats, clear_all and refresh_sume reset it to 999 before
     * looping over rows, while citaj_primku_stavke uses a local of the same name.
     */
    public static int wbrojac = 0;

    // .. komponente zaslona
    protected static JLabel poruka; // statusna poruka
    /**
     * Separator label above the currency rows; it is hidden together with the other currency
     * components when devizna is false.
     */
    protected static JLabel linija; // linija devize
    /**
     * Last validation text written into poruka by the article editor, the quantity editor and
     * isCellEditable.
     */
    public String werrmsg = "     "; // tekst poruke

    // .. pomocne varijable
    public static String sql_where = "";
    /**
     * These come from args[0] to args[6] in main. They are concatenated into SQL and parsed with
     * Integer.parseInt in many places, so w_poduzece, w_skladiste and w_godina must hold digits.
     * read_chk and citaj_dalioj print their errors only when w_poduzece is above 0, and the
     * constructor's warehouse lookup only when w_skladiste is above 0.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    /**
     * Receipt number passed as args[7]. A nonzero number switches the constructor into edit mode,
     * loading that receipt's header and rows; text that does not parse counts as 0, meaning a new
     * receipt. The loading queries concatenate this raw text, not the parsed value.
     */
    public static String w_bropri_param = "";
    /**
     * Item grid with 8 columns and 999 rows. Column 2 holds the resolved article code, and a value
     * that parses to 0 marks an empty row: isCellEditable, refresh_sume and the supplier-code and
     * barcode buttons all rely on that marker.
     */
    private static JTable jt;
    /**
     * One-row totals grid shown under jt; refresh_sume writes only its column 7.
     */
    private static JTable jsume;

    /**
     * Option flags loaded by read_chk from column 5 of the first six tchk rows, in this order.
     * w_dali_dobart and w_dali_barcode choose which window Cell_1_Editor opens after an article is
     * accepted (supplier code wins when both are 1), and w_dalizapisnik = 1 makes insert_all also
     * write a price-change record.
     */
    public static int w_dali_dobart = 0;
    public static int w_dali_barcode = 0;
    public static int w_lindi = 0;
    public static int w_skracena = 0;
    public static int w_dalipitati = 0;
    public static int w_dalizapisnik = 0;

    // zapisnik ...................................................
    public static double zap_cijena1 = 0.0;
    /**
     * Inputs for the price-change record. The zap_ values describe the state before this row: the
     * price, receipt and row read from tcijene by dodaj_cijenu and the stock quantity read by
     * dodaj_zalihe. The zap1_ values describe this row: its new price, receipt number and row
     * number, set when the row is inserted or updated.
     */
    public static int zap_primka = 0;
    public static int zap_stavka = 0;
    public static double zap1_cijena1 = 0.0;
    public static int zap1_primka = 0;
    public static int zap1_stavka = 0;
    public static double zap_kolicina = 0.0;

    // tcijene...............................................................
    public static double tcijene_cijena1 = 0.0;
    /**
     * Copy of the existing tcijene row's cijena1 and flag, reset to 0 and refilled by dodaj_cijenu
     * on each save.
     */
    public static int tcijene_flag = 0;

    // .. pomoc oko editora
    public static int w_y = 0; // red u koji se unosi nova stavka
    /**
     * Entry state of the article cell: 0 idle, 1 the article editor is open, 2 an article was
     * accepted, 3 the supplier-code or barcode window was opened for it. While it is above 0,
     * isCellEditable refuses every row except w_y. Starting a new edit of column 1 and every
     * insert_all, committed or rolled back, put it back to 0.
     */
    public static int w_editor = 0; // artikal
    /**
     * The quantity cell opens the kalkulacija window only while this and win_calc are both 0; the
     * article editor and insert_all reset both to 0.
     */
    public static int w_editor1 = 0; // kalkulacija

    // .. zaglavlje ulaznog dokumenta
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_naztrg;
    /**
     * Static so static helpers can read it: call_kalk passes its text to the kalkulacija window,
     * and the print, new-article, supplier-code and barcode buttons pass it as par[7]. It receives
     * insert_bropri when a header is inserted or loaded.
     */
    public static JFormattedTextField w_bropri; // int
    /**
     * Display form of the receipt number: just the number after a new header is inserted, or the
     * number, a slash and the header's column 6 when an existing receipt is loaded.
     */
    public JFormattedTextField w_bropri1; // String
    /**
     * Besides the document date, its editable state marks whether the header is still unsaved:
     * isCellEditable validates the header and insert_all writes a new header only while it is
     * editable, and protect_glava turns it off once the header is stored.
     */
    public static JFormattedTextField w_datpri;
    /**
     * Partner code; it also scopes the supplier article codes looked up by read_art_3 and is
     * written as sifpart into every row.
     */
    public static JFormattedTextField w_sifpart; // int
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
    public JFormattedTextField w_sysdat;
    public JFormattedTextField w_total;
    /**
     * Static because call_kalk reads the currency code, and w_tecaj the rate, for the kalkulacija
     * window.
     */
    public static JFormattedTextField w_sifval;
    public static JFormattedTextField w_tecaj;
    public JFormattedTextField w_iznos_dev;
    public JFormattedTextField w_iznos_kn;
    public JFormattedTextField w_datdosp;
    /**
     * tf is sent behind the supplier-code and barcode windows by the article editor; f1 is the
     * owner of the modal Greska dialog and the window it is centred on.
     */
    public static JFrame tf;
    public static JFrame f1;

    // .. vanjski combo - i
    public Tpartner_Combo Csifpart;
    /**
     * Pickers bound to the code fields; each is given its text field and the company, and
     * protect_glava disables all three once the header is saved.
     */
    public TvrpromVp_Combo Csifprom;
    public Tvalute_Combo Csifval;

    // .. komponenta editora artikla (predaje se pomocnim prozorima)
    public static JComponent p_artikal;

    // .. komponente vrpromet
    public int tvrprom_oznaka;
    /**
     * Columns 4 to 7 of the selected tvrprom row, filled by ctrl_all. tvrprom_dalicije = 1 makes
     * dodaj_cijenu skip the tcijene update for that transaction type.
     */
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije;

    // .. ulaz iz kalkulacije (u formi statickih varijabli)
    public static Double s_kalkulacija_0 = new Double(0.0);
    public static Double s_kalkulacija_1 = new Double(0.0);
    public static Double s_kalkulacija_2 = new Double(0.0);
    public static Double s_kalkulacija_3 = new Double(0.0);
    public static Double s_kalkulacija_4 = new Double(0.0);
    public static Double s_kalkulacija_5 = new Double(0.0);
    public static Double s_kalkulacija_6 = new Double(0.0);
    public static Double s_kalkulacija_7 = new Double(0.0);
    public static Double s_kalkulacija_8 = new Double(0.0);
    public static Double s_kalkulacija_9 = new Double(0.0);
    public static Double s_kalkulacija_10 = new Double(0.0);
    public static Double s_kalkulacija_11 = new Double(0.0);
    public static Double s_kalkulacija_12 = new Double(0.0);
    public static Double s_kalkulacija_13 = new Double(0.0);
    public static Double s_kalkulacija_14 = new Double(0.0);
    public static Double s_kalkulacija_15 = new Double(0.0);
    public static String s_kalkulacija_16 = new String("");
    public static String s_kalkulacija_17 = new String("");
    public static String s_kalkulacija_18 = new String("");
    public static String s_kalkulacija_19 = new String("");
    public static String s_kalkulacija_20 = new String("");
    public static int s_kalkulacija_21 = 0;
    public static Double s_kalkulacija_22 = new Double(0.0);
    public static Double s_kalkulacija_23 = new Double(0.0);

    /**
     * Per-unit values from the kalkulacija, stored into the j* columns. s_jmpvrije goes into both
     * jmpvrije and vpcije, becomes the grid price in column 6 and is the new price compared by the
     * price-change record, while s_jnabvrije drives d_total.
     */
    public static Double s_jfakvrije = new Double(0.0);
    public static Double s_jnabvrije = new Double(0.0);
    public static Double s_jrabat = new Double(0.0);
    public static Double s_jtros1 = new Double(0.0);
    public static Double s_jtros2 = new Double(0.0);
    public static Double s_jtros3 = new Double(0.0);
    public static Double s_jmpmarza = new Double(0.0);
    public static Double s_stopapor = new Double(0.0);
    public static Double s_jmpvrije = new Double(0.0);

    /**
     * Same layout as the s_ fields above, written into the tpristad_vp rows of a currency receipt
     * at the same column positions.
     */
    public static Double sk_kalkulacija_0 = new Double(0.0);
    public static Double sk_kalkulacija_1 = new Double(0.0);
    public static Double sk_kalkulacija_2 = new Double(0.0);
    public static Double sk_kalkulacija_3 = new Double(0.0);
    public static Double sk_kalkulacija_4 = new Double(0.0);
    public static Double sk_kalkulacija_5 = new Double(0.0);
    public static Double sk_kalkulacija_6 = new Double(0.0);
    public static Double sk_kalkulacija_7 = new Double(0.0);
    public static Double sk_kalkulacija_8 = new Double(0.0);
    public static Double sk_kalkulacija_9 = new Double(0.0);
    public static Double sk_kalkulacija_10 = new Double(0.0);
    public static Double sk_kalkulacija_11 = new Double(0.0);
    public static Double sk_kalkulacija_12 = new Double(0.0);
    public static Double sk_kalkulacija_13 = new Double(0.0);
    public static Double sk_kalkulacija_14 = new Double(0.0);
    public static Double sk_kalkulacija_15 = new Double(0.0);
    public static String sk_kalkulacija_16 = new String("");
    public static String sk_kalkulacija_17 = new String("");
    public static String sk_kalkulacija_18 = new String("");
    public static String sk_kalkulacija_19 = new String("");
    public static String sk_kalkulacija_20 = new String("");
    public static int sk_kalkulacija_21 = 0;
    public static Double sk_kalkulacija_22 = new Double(0.0);
    public static Double sk_kalkulacija_23 = new Double(0.0);

    public static Double sk_jfakvrije = new Double(0.0);
    public static Double sk_jnabvrije = new Double(0.0);
    public static Double sk_jrabat = new Double(0.0);
    public static Double sk_jtros1 = new Double(0.0);
    public static Double sk_jtros2 = new Double(0.0);
    public static Double sk_jtros3 = new Double(0.0);
    public static Double sk_jmpmarza = new Double(0.0);
    public static Double sk_stopapor = new Double(0.0);
    public static Double sk_jmpvrije = new Double(0.0);

    /**
     * Quantity and mpcije of the row as stored before this save, read by dodaj_stavku; upd_zalihe
     * subtracts their share before adding the new one. Both are 0 when the row is new.
     */
    public static double old_kolicina = 0.0; // @tprista_vp
    public static double old_mpcije = 0.0; // dito
    /**
     * Current tzalihe_mp quantities and values of the article, read by dodaj_zalihe just before
     * upd_zalihe rewrites them.
     */
    public static double tzalihe_kolzal = 0.0;
    public static double tzalihe_vrizal = 0.0;
    public static double tzalihe_kolula = 0.0;
    public static double tzalihe_vriula = 0.0;
    /**
     * Net invoice total shown in w_total: the sum over rows of kolicina × jnabvrije, each rounded
     * to 2 decimals. For rows 2 × 10.50 and 3 × 4.20 it is 21.00 + 12.60 = 33.60; re-saving the
     * first row with quantity 5 subtracts 21.00 and adds 52.50, giving 65.10.
     */
    public static double d_total = 0.0;

    /**
     * Number of the receipt being written: taken from tbroj for a new header or from the loaded
     * header, and used in the key of every row, price, stock and record statement.
     */
    public static int insert_bropri = 0;
    public static int insert_brojtk = 0;
    /**
     * Number of the price-change record, read from the saved row or from the 505 counter.
     */
    public static int insert_zapisnik = 0;

    // .. podaci artikla tekuce stavke
    public String tartikli_ambalaza;
    public int tartikli_sifrogr;
    /**
     * Tax code of the current article, set by read_art_1 and written as sifpor into rows and
     * price-change records.
     */
    public int tartikli_sifpor;
    /**
     * Set by the quantity editor just before insert_all; every save helper reads the quantity from
     * here.
     */
    public double tartikli_kolicina;
    /**
     * Scratch strings for cutting dates; every check and save method overwrites them, so their
     * values mean something only right after the code that cut them.
     */
    public static String ddd, dday, dmonth, dyear, novi_datum;
    /**
     * Article code of the current row as text. read_art_2 and read_art_3 put the mapped code here
     * and read_art_1 the confirmed one; every insert parses it as sifart and it is concatenated
     * into the tcijene and tzalihe_mp keys.
     */
    public static String temp_art = "";
    public int temp_calc = 0;
    /**
     * Reset to 0 by the article editor and insert_all; while it is nonzero the quantity cell does
     * not reopen the window.
     */
    public static int win_calc = 0; // kalkulacija vec u tijeku


    // .. 1 = brojevi primki (dokument 200) vode se po skladistu
    public int w_dali_200 = 0;

    // tablica
    public final JButton wartikli;
    /**
     * Headers split over two lines at \n through MultiLineHeaderRenderer. Column use: 0 row
     * number, 1 typed article, barcode or supplier code, 2 resolved article code, 3 name, 4 unit,
     * 5 quantity, 6 price, 7 line total.
     */
    String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ",
        Fun.Convert("Koli~ina"), Fun.Convert("Cijena"), Fun.Convert("Ukupno")};
    String[] titlesSume = {"", "", "", "", "", "", "", ""};

    /**
     * Currency cache filled by ctrl_sifval and read by the w_iznos_dev focus listener to compute
     * the kuna amount.
     */
    public int tvaluta_sifval = 0;
    public String tvaluta_kratval = "";
    public double tvaluta_jedinica = 0.0;
    public double tvaluta_tecaj = 0.0;

    // .. broj decimala za zaokruzivanje iznosa u kunama
    public int w_zaokruzi_dev = 2;

    // ...................................
    
    public Vp02p02_1() throws ParseException {

        // The constructor needs main to have set the static parameters, dateFormat and con. It
        // builds the header fields, looks up the warehouse name, loads the tchk flags and the
        // numbering mode, loads and locks an existing header when w_bropri_param is nonzero, lays
        // out the form and buttons, builds both grids and only then loads existing rows, because
        // citaj_primku_stavke writes into jt and jsume.
        super.setTitle("Prijemni list - veleprodaja");
        Vp02p02_1.this.setLocation(110, 100);
        Vp02p02_1.this.setSize(987, 600);

        // ..... MASKE
        d_total = 0.0;
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat f_sifra = new DecimalFormat("###0");
        // A * in a MaskFormatter accepts any character, so these masks only fix the field length.
        MaskFormatter f_bropri1 = new MaskFormatter("*************");
        MaskFormatter f_naztrg = new MaskFormatter("******************************");
        // Plain integer pattern without grouping, shared by the receipt number and partner code
        // fields so their text parses with Integer.parseInt.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        MaskFormatter f_komentar =
                new MaskFormatter(
                        "**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_dost = new MaskFormatter("***************");
        DecimalFormat f_sifval = new DecimalFormat("##0");
        // Exchange rate is shown and parsed with six decimals.
        DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
        DecimalFormat f_iznos_dev = new DecimalFormat("##,###,##0.00");
        DecimalFormat f_iznos_kn = new DecimalFormat("##,###,##0.00");

        d_total = 0.00;
        w_sifskla = new JFormattedTextField(f_sifra);
        w_sifskla.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naztrg);
        w_naztrg.setValue(new String(""));
        w_bropri = new JFormattedTextField(f_bropri);
        w_bropri.setValue(new Integer(0));
        w_bropri1 = new JFormattedTextField(f_bropri1);
        w_bropri1.setValue(new String(""));
        // Date fields parse and show text in dateFormat and start at today's date.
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

        // ..devize
        w_sifval = new JFormattedTextField(f_sifval);
        w_sifval.setValue(new Integer(0));
        w_tecaj = new JFormattedTextField(f_tecaj);
        w_tecaj.setValue(new Double(0.0));
        w_iznos_dev = new JFormattedTextField(f_iznos_dev);
        w_iznos_dev.setValue(new Double(0.0));
        w_iznos_kn = new JFormattedTextField(f_iznos_kn);
        w_iznos_kn.setValue(new Double(0.0));
        w_datdosp = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datdosp.setValue(new Date());

        w_total = new JFormattedTextField(kune);
        w_total.setValue(new Double(d_total));
        w_total.setAlignmentX(4.0F);

        // ...vrpromet
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csifprom = new TvrpromVp_Combo(w_sifprom, 15, w_poduzece);
        // Tvalute_Combo takes the company as an int, so w_poduzece must parse here or construction
        // fails.
        Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(w_poduzece));

        // ...labels &mnemonics
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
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
        JLabel l_total = new JLabel(Fun.Convert("Neto.fakt."));

        JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
        JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));
        JLabel l_iznos_dev = new JLabel(Fun.Convert("Iznos dev. "));
        JLabel l_iznos_kn = new JLabel(Fun.Convert("Iznos kn.  "));
        JLabel l_datdosp = new JLabel(Fun.Convert("Datum dosp."));

        l_sifskla.setLabelFor(w_sifskla);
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

        l_sifval.setLabelFor(w_sifval);
        l_tecaj.setLabelFor(w_tecaj);
        l_iznos_dev.setLabelFor(w_iznos_dev);
        l_iznos_kn.setLabelFor(w_iznos_kn);
        l_datdosp.setLabelFor(w_datdosp);

        // tooltips
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
        w_datpri.setToolTipText(Fun.Convert("Datum primke"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
        w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
        w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
        w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
        w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
        w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
        w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
        w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
        w_total.setToolTipText(Fun.Convert("Neto fakturna vrijednost !!"));

        w_sifval.setToolTipText(Fun.Convert("[ifra valute"));
        w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
        w_iznos_dev.setToolTipText(Fun.Convert("Iznos u valuti"));
        w_iznos_kn.setToolTipText(Fun.Convert("Iznos u kunama"));
        w_datdosp.setToolTipText(Fun.Convert("Datum dospije\u0107a dokumenta"));

        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
        Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun"));

        // ...key mnemonics
        l_datpri.setDisplayedMnemonic('D');

        // .. editabilnost
        w_total.setEditable(false);
        // Only the fields the operator types are editable; names and the total are filled from
        // lookups, and the warehouse and receipt number come from the parameters or the number
        // counter.
        w_total.setEnabled(false);
        w_sifskla.setEditable(false);
        w_naztrg.setEditable(false);
        w_bropri1.setEditable(false);
        // otkljucaj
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

        w_sifval.setEditable(true);
        w_tecaj.setEditable(true);
        w_iznos_dev.setEditable(true);
        w_iznos_kn.setEditable(true);
        w_datdosp.setEditable(true);

        // ...layout manager
        w_sifskla.setColumns(6);
        w_naztrg.setColumns(20);
        w_bropri1.setColumns(8);
        w_datpri.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(20);
        w_sifprom.setColumns(4);
        w_nazprom.setColumns(20);
        w_komentar.setColumns(24);
        w_brdost.setColumns(10);
        w_datdost.setColumns(6);
        w_brrac.setColumns(10);
        w_datrac.setColumns(6);
        w_transdoc.setColumns(10);
        w_dattrans.setColumns(6);
        w_doprsa.setColumns(24);
        w_total.setColumns(8);

        w_sifval.setColumns(3);
        w_tecaj.setColumns(6);
        w_iznos_dev.setColumns(6);
        w_iznos_kn.setColumns(6);
        w_datdosp.setColumns(6);

        // Fresh entry state: no row is locked and the kalkulacija may be opened.
        w_y = 0;

        w_editor = 0;
        w_editor1 = 0;
        win_calc = 0;

        // ... status linija
        poruka = new JLabel("  ");

        // ..stari podaci za skl
        w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
        // Reads the warehouse name into w_naztrg; a missing row writes a message into poruka and
        // into the name field. A failing query is reported only when w_skladiste is above 0, so
        // warehouse 0 stays silent.
        try {
            String sql =
                    "select t1.poduzece,        t1.sifskla  ,        t1.nazskla   from tskladis t1"
                            + "  where t1.poduzece = " + w_poduzece.trim()
                            + " and   t1.sifskla  = " + w_skladiste.trim() + " order by 1,2";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {

                w_naztrg.setValue(rs.getString(3));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
                w_naztrg.setValue(Fun.Convert("Skladi{te misteriozno nestalo !! "));
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            if (Integer.parseInt(w_skladiste.trim()) > 0) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
                w_naztrg.setValue(Fun.Convert("Skladi{te misteriozno nestalo !! "));

            }

        }

        // parametri iz tchk
        read_chk();

        // ============= da li se brojevi dokumenta 200 (primke) vode po skladistu
        citaj_dalioj();

        // citaj_podatke_ako_ima_broja-------------------------------------------------------------
        int i_bropri_param = 0; // broj primke iz parametara

        // A missing or non-numeric args[7] counts as 0, so the window starts a new receipt.
        try {
            i_bropri_param = Integer.parseInt(w_bropri_param);

        } catch (Exception e) {
            i_bropri_param = 0;
        }

        // Edit mode: the header is loaded, checked so the names and tvrprom flags are filled, then
        // locked, so isCellEditable skips header validation and insert_all adds rows to this
        // receipt instead of numbering a new one.
        if (i_bropri_param != 0) {
            citaj_primku_glavu();
            ctrl_all();
            protect_glava();
        }

        // ..focus listeners
        w_tecaj.addFocusListener(new FocusAdapter() {

            // Leaving the rate field refreshes the currency cache, so the next kuna calculation
            // uses the rate just typed.
            public void focusLost(FocusEvent e) {

                ctrl_sifval();

            }

        });

        // ..focus listeners
        w_iznos_dev.addFocusListener(new FocusAdapter() {

            // Leaving the currency amount refreshes the cache and converts: kuna = amount × rate /
            // unit, rounded to w_zaokruzi_dev decimals. For 250.00 at rate 7.5 with unit 1, or at
            // rate 750 with unit 100, the result is 1875.00. When the currency is not found the
            // cache keeps the last found values, 0.0 before any lookup.
            public void focusLost(FocusEvent e) {

                ctrl_sifval();

                // ..izracunaj iznos u kn
                double pom_izn = MyDouble.parseDouble(w_iznos_dev.getText().trim());
                double pom_izn_kn =
                        Fun.round(pom_izn * tvaluta_tecaj / tvaluta_jedinica, w_zaokruzi_dev); // ..zaokruzi na w_zaokruzi_dev decimala
                w_iznos_kn.setValue(new Double(pom_izn_kn));

            }

        });

        // ............................

        poruka = new JLabel("  ");
        // This label is the one placed into the form, centred and red by default.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);

        linija = new JLabel(
                "DEVIZE ===============================================================================================");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground(Color.black.darker());

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // ...panel za text polja i editabilne labele (zaglavlje)
        JPanel textControlsPane = new JPanel();
        // Header grid: rows 0 to 5 hold warehouse, number and date, partner, transaction type,
        // comment, documents and total; row 6 the separator; rows 7 and 8 the currency fields; row
        // 10 the message label.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Every cell gets 20 pixels of left padding because the same constraints object c is
        // reused for all components.
        c.insets.left = 20; // left padding

        textControlsPane.setLayout(gridbag);

        // ...labels
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;

        c.weightx = 0.0;
        c.weighty = 0.0;

        // ...1.red
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifskla, c);
        textControlsPane.add(l_sifskla);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);

        // ...2.red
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

        // ...3.red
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

        // ...4.red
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

        // ...5.red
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

        // ..6.red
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

        c.gridx = 5;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_total, c);
        textControlsPane.add(l_total);

        // The total is anchored right; the next row sets the anchor back to WEST because c is
        // shared.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 6;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_total, c);
        textControlsPane.add(w_total);

        // ..7.red
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 9;
        c.gridheight = 1;
        gridbag.setConstraints(linija, c);
        textControlsPane.add(linija);

        // ...8.red
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifval, c);
        textControlsPane.add(l_sifval);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifval, c);
        textControlsPane.add(w_sifval);

        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifval, c);
        textControlsPane.add(Csifval);

        c.anchor = GridBagConstraints.WEST;

        // The rate label and field occupy the same three-column cell at column 5, row 7; the WEST
        // and EAST anchors put the label at its left edge and the field at its right.
        c.gridx = 5;
        c.gridy = 7;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(l_tecaj, c);
        textControlsPane.add(l_tecaj);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 5;
        c.gridy = 7;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_tecaj, c);
        textControlsPane.add(w_tecaj);

        // ......9.red
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_iznos_dev, c);
        textControlsPane.add(l_iznos_dev);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_iznos_dev, c);
        textControlsPane.add(w_iznos_dev);

        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_iznos_kn, c);
        textControlsPane.add(l_iznos_kn);

        c.gridx = 3;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_iznos_kn, c);
        textControlsPane.add(w_iznos_kn);

        // Same shared-cell layout as the rate: the due-date label sits at the left and its field
        // at the right of the cell at column 5, row 8.
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 5;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(l_datdosp, c);
        textControlsPane.add(l_datdosp);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 5;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_datdosp, c);
        textControlsPane.add(w_datdosp);

        // ..poruka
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

        // ..primka u kunama nema deviznog dijela
        for (JComponent k : new JComponent[] {linija, l_sifval, w_sifval, Csifval, l_tecaj, w_tecaj, l_iznos_dev, w_iznos_dev,
                l_iznos_kn, w_iznos_kn, l_datdosp, w_datdosp}) {
            // The currency components are only hidden; their values stay, and ctrl_all,
            // citaj_primku_glavu and the save methods skip the currency tables themselves when
            // devizna is false.
            k.setVisible(devizna);
        }

        // ..okvir
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(" "), BorderFactory.createEmptyBorder(1, 1, 1, 1))); // .

        // ..panel za text polja, combo box i tekstualne labele
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // ------------------------ G U M B E ------------------------------------------------
        // ----------------------------------------------------------------------------------------------
        JPanel p = new JPanel();

        wartikli = new JButton("Artikli");
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        JButton wnart = new JButton(Fun.Convert("Novi.art."));
        JButton wdobart = new JButton(Fun.Convert("Dobart"));
        JButton wbarcod = new JButton(Fun.Convert("B.cod"));

        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wnart.setMnemonic(KeyEvent.VK_N);
        wdobart.setMnemonic(KeyEvent.VK_D);
        wbarcod.setMnemonic(KeyEvent.VK_B);

        // Declared final so the anonymous grid subclass can reach it; the article editor enables
        // it when it opens, and an accepted article or any new edit attempt disables it again.
        wartikli.setEnabled(false);

        // ..stampa primke
        wstampa.addActionListener(new ActionListener() {

            // Passes the common parameters plus the receipt number in par[7] and runs Vp02p02_4 or
            // Vp02p01_4 according to devizna.
            public void actionPerformed(ActionEvent e) {

                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    Vp02p02_4 myprg = devizna ? new Vp02p02_4() : new Vp02p01_4();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // ..izbor artikla
        wartikli.addActionListener(new ActionListener() {

            // Opens Mp25p01_art with the partner code in par[7], handing it the open article
            // editor field p_artikal; the program name first put into par[6] is replaced by the
            // operator.
            public void actionPerformed(ActionEvent e) {

                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp02p02_1";
                try {
                    par[6] = w_operater;
                    par[7] = w_sifpart.getText().trim();
                    Mp25p01_art.main(par, p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // OK only validates the header and fills the partner and transaction names;
                // nothing is saved until a quantity is committed.
                ctrl_all();
            }
        });

        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                clear_all();
            }
        });

        wexit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Posting WINDOW_CLOSING first runs the listener added in main, which calls the
                // calling program's refresh method and closes con, before the frame is hidden and
                // disposed.
                Vp02p02_1.this.dispatchEvent(new WindowEvent(Vp02p02_1.this, WindowEvent.WINDOW_CLOSING));
                Vp02p02_1.this.setVisible(false);
                Vp02p02_1.this.dispose();
            }
        });

        // ..novi artikal
        wnart.addActionListener(new ActionListener() {

            // Opens Mp21p01_100 with the common parameters and the receipt number in par[7].
            public void actionPerformed(ActionEvent e) {

                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    Mp21p01_100.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // ..dobavljacka sifra artikla tekuceg reda
        wdobart.addActionListener(new ActionListener() {

            // Opens Mp25p01_Dobart for the article in column 2 of row w_y; on an empty row that
            // code is 0.
            public void actionPerformed(ActionEvent e) {

                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    insert_dobart(jt.getValueAt(w_y, 2).toString());
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // ..barcode artikla tekuceg reda
        wbarcod.addActionListener(new ActionListener() {

            // Opens Mp22p01 for the article in column 2 of row w_y.
            public void actionPerformed(ActionEvent e) {

                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    insert_barcod(jt.getValueAt(w_y, 2).toString());
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        p.add(wartikli);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(wexit);
        p.add(wnart);
        p.add(wdobart);
        p.add(wbarcod);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // ...glavni panel
        JPanel contentPane = new JPanel();

        // BoxLayout ignores the "North" and "South" strings passed to add, so the order of the add
        // calls sets the layout: header, buttons, item grid, totals grid.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        // ------------------------ T A B L I C A -------------------------------------------------------
        // --------------------------------------------------------------------------------------------------
        Object[][] stats = getFileStats();

        jt = new JTable(stats, titles) {

            // JTable calls this on every edit attempt, so it doubles as the row-entry guard and
            // has side effects: it validates the header, moves w_y, opens the kalkulacija and
            // writes messages. Only column 1 (article) and column 5 (quantity) can become
            // editable.
            @Override
            public boolean isCellEditable(int rowIndex, int mColIndex) {

                wartikli.setEnabled(false);
                // Until the header is saved, each edit attempt runs ctrl_all with its database
                // lookups; a failing header blocks every cell.
                if (w_datpri.isEditable() && !ctrl_all()) { // nije uneseno zaglavlje
                    return false;
                }

                // While an article entry is in progress only row w_y can be edited; the message
                // shows it 1-based, so w_y 4 asks to finish row 5.
                if ((w_editor > 0) && (rowIndex != w_y)) {
                    poruka.setText(Fun.Convert("Zavr\u0161 zapocet unos u " + (w_y + 1) + ". redu"));
                    return false;
                }
                // Clicking a row that already holds an article makes it the target row, so its
                // quantity can be changed; clicking an empty row leaves w_y where it was.
                if (Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()) != 0) {
                    w_y = rowIndex;
                }
                if (mColIndex == 0) {
                    return false;
                }

                else if (mColIndex == 1) {
                    // Starting an article edit clears the in-progress state; the preceding-row
                    // check further down still applies.
                    w_editor = 0;
                }

                else if (mColIndex == 2) {
                    return false;
                }

                else if (mColIndex == 3) {
                    return false;
                }

                else if (mColIndex == 4) {
                    return false;
                }

                else if (mColIndex == 6) {
                    // pri unosu cijene obicna tabulacija
                    jt.changeSelection(rowIndex + 1, 1, false, false);
                    // The price is never edited here; the click moves the selection to the next
                    // row's article cell instead.
                    return false;
                }

                else if (mColIndex == 7) {
                    return false;
                }

                // - dodavanje nove : artikal i kolicina moraju biti uneseni najprije
                int pppp = Integer.parseInt(jt.getValueAt(rowIndex, 2).toString());

                // A quantity needs an article first: a column 2 value of 0 refuses the edit with a
                // message.
                if ((mColIndex == 5) && (pppp == 0)) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                    return false;
                }

                else if ((mColIndex == 5) && (w_editor1 == 0) && (win_calc == 0)) {
                    // poziv modula Kalkulacije
                    temp_art = jt.getValueAt(rowIndex, 2).toString();
                    // Opens the kalkulacija for the row's article unless one is already open, then
                    // brings its window forward; the quantity editor still opens, but it refuses a
                    // value until s_kalkulacija_21 is nonzero.
                    call_kalk();
                    Vp02p02_Kalk.tf.toFront();

                }

                // - prepostavka da ide sljedeci red
                if ((rowIndex > 0) && (Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString()) == 0)) {
                    // Rows must be filled in order: editing index 3 is refused while index 2 has
                    // no article, and the message asks for item 3, the 1-based number of index 2.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi prije stavku broj " + (rowIndex)));
                    return false;
                }

                else {
                    // Accepted edit: the message colour turns green but its text is kept.
                    werrmsg = "   ";
                    poruka.setForeground(Color.green.darker());
                    return true;
                }
            }
        };

        // ..mapping za enter
        jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
                "selectNextColumnCell");
        // Enter is bound to selectNextColumnCell in all three input maps, so it moves right
        // through the row like Tab instead of down.
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),
                "selectNextColumnCell");

        // Auto-resize is off so the preferred widths below hold and the grid scrolls sideways;
        // jsume uses the same widths so the totals line up under the columns.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getTableHeader().setReorderingAllowed(false);

        // The multi-line renderer is needed because the titles contain line breaks.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements();) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        jt.getColumnModel().getColumn(0).setPreferredWidth(60); // Redni broj
        jt.getColumnModel().getColumn(1).setPreferredWidth(132); // Artikal,dob barcode
        jt.getColumnModel().getColumn(2).setPreferredWidth(80); // Artikal
        jt.getColumnModel().getColumn(3).setPreferredWidth(340); // Naziv
        jt.getColumnModel().getColumn(4).setPreferredWidth(80); // JM
        jt.getColumnModel().getColumn(5).setPreferredWidth(80); // Kolicna
        jt.getColumnModel().getColumn(6).setPreferredWidth(110); // Cijena

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);

        // ..rednibr. - kolona 0: desno poravnanje
        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer);

        // ..artikal,dobrt,barcode - kolona 1: desno poravnanje
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer);

        // ..artikal kolona 2: desno poravnanje
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(renderer);

        // ..jedinica mjere kolona 4: s centriranjem
        TableColumn jm = jt.getColumnModel().getColumn(4);
        jm.setCellRenderer(centar);

        // ..kolicina kolona 5: formatiraj sa dec.tockom
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // The number columns share the kune format: grouping and two decimals.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        // ..cijena kolona 6: formatiraj sa dec.tockom
        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));

        // ..ukupno kolona 7: formatiraj sa dec.tockom
        TableColumn vrijednost = jt.getColumnModel().getColumn(7);
        vrijednost.setCellRenderer(new DecimalRenderer(kune));

        // ... editori
        art.setCellEditor(new Vp02p02_1.Cell_1_Editor()); // artikal
        // Only the article and quantity columns get custom editors; their stopCellEditing methods
        // carry the lookup and save logic.
        kolicina.setCellEditor(new Vp02p02_1.Cell_3_Editor()); // kolicina - editabilna

        JScrollPane jsp = new JScrollPane(jt);
        contentPane.add(jsp, "North");

        Object[][] statsSume = getFileStatsSume();

        jsume = new JTable(statsSume, titlesSume) {

            @Override
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                // The totals row is display-only.
                return false;
            }
        };
        jsume.setBackground(new Color(221, 255, 242));

        // .......................................
        jsume.setRowSelectionAllowed(false);
        jsume.setColumnSelectionAllowed(false);
        jsume.setCellSelectionEnabled(true);
        Font sume_font = new Font("Dialog", Font.BOLD, 15);

        jsume.setFont(sume_font);

        jsume.getTableHeader().setReorderingAllowed(false);

        jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
        jsume.getColumnModel().getColumn(1).setPreferredWidth(132);
        jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(3).setPreferredWidth(340);
        jsume.getColumnModel().getColumn(4).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(6).setPreferredWidth(110);

        // ..rednibroj - desno poravnanje
        TableColumn c0 = jsume.getColumnModel().getColumn(0);
        c0.setCellRenderer(renderer);

        // ..artikal,dobb. - desno poravnanje
        TableColumn c1 = jsume.getColumnModel().getColumn(1);
        c1.setCellRenderer(renderer);

        // ..artikl - desno poravnanje
        TableColumn c2 = jsume.getColumnModel().getColumn(2);
        c2.setCellRenderer(renderer);

        // ..jedinica mjere - s centriranjem
        TableColumn c4 = jsume.getColumnModel().getColumn(4);
        c4.setCellRenderer(centar);

        // ..kolicina - formatiraj sa dec.tockom
        TableColumn c5 = jsume.getColumnModel().getColumn(5);
        c5.setCellRenderer(new DecimalRenderer(kune));

        // ..cijena - formatiraj sa dec.tockom
        TableColumn c6 = jsume.getColumnModel().getColumn(6);
        c6.setCellRenderer(new DecimalRenderer(kune));

        // ..ukupno - formatiraj sa dec.tockom
        TableColumn c7 = jsume.getColumnModel().getColumn(7);
        c7.setCellRenderer(new DecimalRenderer(kune));

        // ..tablica suma uvijek s vertikalnom skrolom, da se poravna s glavnom tablicom
        JScrollPane jspSume = new JScrollPane(jsume);
        jspSume.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        final int kp_minHeight = 20;
        // A height of 20 pixels leaves room for the single totals row.
        jspSume.setPreferredSize(new Dimension(300, kp_minHeight));

        contentPane.add(jspSume, "South");

        // ....u slucaju promjene && postoji primka
        if (i_bropri_param != 0) {
            // Rows are loaded after jt and jsume exist, since citaj_primku_stavke fills the grid
            // and calls refresh_sume.
            citaj_primku_stavke();
        }

        // ....napuni gotovu formu korisnickim interfaceom
        Vp02p02_1.this.setContentPane(contentPane);

        Fun.center(Vp02p02_1.this);

    }

    public void actionPerformed(ActionEvent e) {

    }

    // -------------------------EDITORS-------------------------------------
    // ----------------#1 - Artikal ---------------------------------------
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {

        /**
         * One text field serves every article cell; its text is whatever the operator typed, an
         * article number, a barcode or a supplier code.
         */
        JComponent component = new JTextField();

        /**
         * Opening the editor resets win_calc so the next quantity click can open a new
         * kalkulacija, enables the Artikli button, moves w_editor from 0 to 1 and publishes the
         * field as p_artikal for Mp25p01_art and Mp25p01_Dobart.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                int rowIndex, int vColIndex) {

            // ..enter = tab
            Fun.registerEnter(component);

            win_calc = 0;
            ((JTextField) component).setText((String) value);
            wartikli.setEnabled(true); // omoguci gumb za artikle
            if (w_editor == 0) {
                w_editor = 1; // editiram artikal
            }
            w_editor1 = 0; // moguca kalkulacija i unos
            p_artikal = component;
            return component;
        }

        /**
         * JTable reads this once more after a successful stopCellEditing, when w_editor is already
         * 2, so that second read moves it to 3 and opens Mp25p01_Dobart when w_dali_dobart is 1,
         * otherwise Mp22p01 when w_dali_barcode is 1, for temp_art. The first read, inside
         * stopCellEditing, happens while w_editor is still 1 and has no side effect.
         */
        public Object getCellEditorValue() {

            if (w_editor == 2) {
                w_editor = 3;
                if (w_dali_dobart == 1) {
                    insert_dobart(temp_art);
                    Mp25p01_Dobart.w_dobart.requestFocus();
                    tf.toBack();
                    Mp25p01_Dobart.tf.toFront();
                } else if (w_dali_barcode == 1) {
                    insert_barcod(temp_art);
                    tf.toBack();
                    Mp22p01.tf.toFront();
                }

            }
            return ((JTextField) component).getText();

        }

        /**
         * Rejects an empty cell, then resolves the text with ctrl_art, which writes article code,
         * name and unit into columns 2 to 4 of the editing row. On success the target row becomes
         * the editing row and w_editor moves from 1 to 2; super.stopCellEditing then lets JTable
         * store the typed text in column 1. Returning false keeps the editor open with a red
         * message.
         */
        public boolean stopCellEditing() {

            String s = (String) getCellEditorValue();

            if (s.compareTo("") == 0) {
                werrmsg = Fun.Convert("Unos artikla je obavezan !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            }

            werrmsg = "          ";
            poruka.setText(werrmsg);
            poruka.setForeground(Color.green.darker());

            if (!ctrl_art(s, jt.getEditingRow())) {
                return false;
            }

            wartikli.setEnabled(false);

            w_y = jt.getEditingRow();

            // - promjeni mod
            if (w_editor == 1) {
                w_editor = 2;
            }

            return super.stopCellEditing();

        }

    }

    // .------------------------------------------------------------------
    // ---------------#3 - Kolicina----------------------------------------
    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {

        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        /**
         * Column 5 always holds a Double, so the cast holds; a quantity of 0 is shown as an empty
         * field so the operator types a fresh value.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                int rowIndex, int vColIndex) {

            // ..enter = tab
            Fun.registerEnter(component);

            Double kolicina = (Double) value;
            if (kolicina.doubleValue() == 0) {
                ((JFormattedTextField) component).setValue(null);
            } else {
                ((JFormattedTextField) component).setValue(value);
            }

            return component;

        }

        /**
         * Returns the typed text parsed by MyDouble; the grid stores it in column 5.
         */
        public Object getCellEditorValue() {

            String ppp = ((JTextField) component).getText();

            Double ppd = new Double(MyDouble.parseDouble(ppp));
            return ppd;

        }

        /**
         * Refuses the quantity while s_kalkulacija_21 is 0, then saves the row through insert_all;
         * a failed save keeps the editor open after the rollback and error dialog.
         */
        public boolean stopCellEditing() {

            String s = ((JTextField) component).getText();

            if (s_kalkulacija_21 == 0) {
                werrmsg = Fun.Convert("Napravi kalkulaciju ako mislis unijeti kolicinu !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            }

            // insert_all and its helpers read the quantity from this field, so it must be set
            // before the call.
            tartikli_kolicina = MyDouble.parseDouble(s);

            // insert

            if (!insert_all()) {
                return false;
            }

            // w_y is the row every save targets, using its column 0 as the row number brstapri;
            // advancing it after a save makes the next entry go to the following row.
            w_y++;

            return super.stopCellEditing();
        }

    }

    // -------------------------------------------------------------------------------
    private boolean ctrl_sifval() {
        // Looks up the typed currency; on a hit it caches code, typed rate, short name and unit
        // for the kuna conversion. A missing currency shows a message and returns focus to the
        // code field; a query error only prints and returns false, and in both cases the cache
        // keeps its previous values.
        try {
            String sql = "select   kratval  ,  nazval   ,  drzava   ,  jedinica ,  pozdrav    from tvalute "
                    + "   where poduzece  = " + w_poduzece + "   and sifval    = "
                    + w_sifval.getText();
            Fun.MyDebug("valute-------" + sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                tvaluta_sifval = Integer.parseInt(w_sifval.getText());
                tvaluta_tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
                tvaluta_kratval = Fun.myGetString(rs, "kratval");
                tvaluta_jedinica = Fun.myGetDouble(rs, "jedinica");
                rs.close();
                stmt_read.close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
            w_sifval.requestFocus();
            rs.close();
            stmt_read.close();
            return false;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Loads the header of receipt w_bropri_param into the form, reading select * columns by
     * position: 4 bropri, 7 datpri, 8 sifpart, 9 komentar, 10 sifprom, 11 to 17 the delivery,
     * invoice and transport data, with dates as yyyy-MM-dd text. A currency receipt also loads its
     * tpriglad_vp row. It always returns true; failures only show messages or print.
     */
    private boolean citaj_primku_glavu() {

        try {
            String sql = "select *        from tprigla_vp "
                    + "    where poduzece    = " + w_poduzece.trim()
                    + " and   sifskla     = " + w_skladiste.trim()
                    + " and   godpri      = " + w_godina + " and   bropri      = " + w_bropri_param;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                // Remembering the number makes later row saves update and add to this receipt
                // instead of numbering a new one.
                w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
                insert_bropri = Integer.parseInt(rs.getString(4));

                // Today stays as the date if the stored one does not parse; the other header dates
                // fall back to empty.
                w_datpri.setValue(new Date());
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    w_datpri.setValue(datpom.parse(rs.getString(7)));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);

                }

                w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
                w_komentar.setValue(new String(rs.getString(9)));
                w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
                w_brdost.setValue(new String(rs.getString(11)));

                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    w_datdost.setValue(datpom.parse(rs.getString(12)));
                } catch (Exception sqlf) {
                    w_datdost.setValue(null);

                }

                w_brrac.setValue(new String(rs.getString(13)));
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    w_datrac.setValue(datpom.parse(rs.getString(14)));
                } catch (Exception sqlf) {
                    w_datrac.setValue(null);

                }

                w_transdoc.setValue(new String(rs.getString(15)));

                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    w_dattrans.setValue(datpom.parse(rs.getString(16)));
                } catch (Exception sqlf) {
                    w_dattrans.setValue(null);

                }

                w_doprsa.setValue(new String(rs.getString(17)));

            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
                w_naztrg.setValue("Primka misteriozno nestala !! ");
            }
            // A receipt numbered 15 whose column 6 holds 0 is shown as 15/0.
            w_bropri1.setValue(new String((rs.getString(4).trim() + '/' + rs.getString(6).trim())));
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        // --DEVIZE---------------------------------------------------------------------------
        if (devizna) try {
            // Currency data of the same receipt; a missing row is reported in poruka and in the
            // warehouse name field.
            String sql = "select   sifval     ,  tecaj      ,  iznos_dev  ,  iznos_kn   ,  datdosp      from tpriglad_vp    "
                    + " where poduzece    = "
                    + w_poduzece.trim()
                    + " and   sifskla     = "
                    + w_skladiste.trim()
                    + " and   godpri      = " + w_godina + " and   bropri      = " + w_bropri_param;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));
                w_tecaj.setValue(new Double(Fun.myGetDouble(rs, "tecaj")));
                w_iznos_dev.setValue(new Double(Fun.myGetDouble(rs, "iznos_dev")));
                w_iznos_kn.setValue(new Double(Fun.myGetDouble(rs, "iznos_kn")));
                w_datdosp.setValue(new Date());
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    w_datdosp.setValue(datpom.parse(rs.getString("datdosp")));
                } catch (Exception sqlf) {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    w_datdosp.setValue(datpom.parse("    /  /  "));

                }

            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun
                        .Convert("Devizna primka misteriozno nestala !! "));
                w_naztrg.setValue("Devizna primka misteriozno nestala !! ");
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        // ....................................................................
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));

        return true;
    }

    /**
     * Fills the grid from the stored rows in row order, up to 999. Columns 1 and 2 both get the
     * article code from column 7, column 5 the quantity from column 9, column 6 vpcije and column
     * 7 kolicina × vpcije; d_total adds kolicina × jnabvrije, each rounded to 2. A row with
     * quantity 4, jnabvrije 2.35 and vpcije 3.10 adds 9.40 to d_total and shows 12.40. A failing
     * name lookup returns false at once, leaving the total and sums unset.
     */
    private boolean citaj_primku_stavke() {

        d_total = 0.00;

        try {
            String sql = "select *        from tprista_vp "
                    + "    where poduzece    = " + w_poduzece.trim()
                    + " and   sifskla     = " + w_skladiste.trim()
                    + " and   godpri      = " + w_godina + " and   bropri      = " + w_bropri_param
                    + " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            int i = 0;
            // Local loop limit, separate from the static wbrojac.
            int wbrojac = 999;
            double wkolicina = 0.0;

            for (i = 0; i < wbrojac; i++) {

                if (!rs.next()) {
                    break;
                }

                jt.setValueAt(rs.getString(7), i, 1);
                jt.setValueAt(rs.getString(7), i, 2);

                // .....................................
                double kolicina = Fun.myGetDouble(rs, "kolicina");
                double nabcije = Fun.myGetDouble(rs, "jnabvrije");
                double vpcije = Fun.myGetDouble(rs, "vpcije");
                d_total = d_total + Fun.round(kolicina * nabcije, 2);
                double vrijednost = Fun.round(kolicina * vpcije, 2);

                // ..popuni naziv artikla
                try {
                    // Name and unit come from tartikli row by row; an unknown article shows a
                    // marker text and ??? instead.
                    String sql_artikli = "select * from tartikli where        sifart = "
                            + rs.getString(7).trim() + " and poduzece = " + w_poduzece.trim();
                    Statement stmt_artikli = con.createStatement();
                    ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
                    if (!rs_art.next()) {
                        jt.setValueAt("Artikal ne postoji!", i, 3);
                        jt.setValueAt("???", i, 4);
                    } else {
                        jt.setValueAt(rs_art.getString("nazart"), i, 3);
                        jt.setValueAt(rs_art.getString("jmjere"), i, 4);
                    }
                    stmt_artikli.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
                }

                // .....................................
                try {
                    // A quantity that does not parse is shown as 0.
                    wkolicina = Double.parseDouble(rs.getString(9));
                } catch (Exception a) {
                    wkolicina = 0.00;
                }
                jt.setValueAt(new Double(wkolicina), i, 5);
                jt.setValueAt(new Double(vpcije), i, 6);
                jt.setValueAt(new Double(vrijednost), i, 7);
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));

        /* postavi ukupnu vrijednost */
        w_total.setValue(new Double(d_total));

        // ..osvjezi podatke u sumama
        refresh_sume();

        return true;
    }

    /**
     * Checks the header in a fixed order and stops at the first failure with a red message,
     * usually moving focus to the field: year of the date, partner, transaction type, delivery or
     * invoice number, then currency when devizna. The lookups fill the partner and transaction
     * names and the tvrprom flags as side effects. A database error in the partner, type or
     * currency lookup is printed and the check goes on as if it passed.
     */
    private boolean ctrl_all() {

        try {

            // The date text is cut by position: 05/03/2024 gives day 05, month 03, year 2024. With
            // w_godina 2024, a date of 05/03/2023 fails the year check below. If the text is too
            // short, the year from the previous successful cut is compared instead.
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);

        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
        // .. ................kontrola datuma unosa
        if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
            w_datpri.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun
                    .Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
            return false;

        }

        // .. ================================================partner
        int pom = 0;

        // The code is parsed before the length check, so 1234567 passes the zero check and then
        // fails the six-digit limit.
        pom = Integer.parseInt(w_sifpart.getText());
        if (pom == 0) {
            w_sifpart.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
            return false;
        }

        if (w_sifpart.getText().trim().length() > 6) {
            w_sifpart.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
            return false;
        }

        try {

            String sql =
                    " select * from tpartner  where sifpart  = " + pom + "   and poduzece = "
                            + w_poduzece.trim();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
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

        // .. ================================================promet

        pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
            return false;
        }

        if (w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
            return false;
        }

        try {

            String sql =
                    "select * from tvrprom where      poduzece = " + w_poduzece
                            + " and  sifprom  = " + w_sifprom.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                rs.close();
                stmt_read.close();
                return false;
            }

            w_nazprom.setValue(rs.getString(3));

            // These positional columns feed the tvrprom flags; dalicije decides whether
            // dodaj_cijenu updates tcijene.
            tvrprom_oznaka = Integer.parseInt(rs.getString(4));
            tvrprom_dalicije = Integer.parseInt(rs.getString(5));
            tvrprom_zalumin = Integer.parseInt(rs.getString(6));
            tvrprom_vpcije = Integer.parseInt(rs.getString(7));

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        // .. ============================brojevi dokumenata
        if ((w_brdost.getText().trim().length() == 0)
                && (w_brrac.getText().trim().length() == 0)) {
            // At least one of delivery number and invoice number is required; with both empty,
            // focus goes to the delivery number.
            w_brdost.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Broj dostavnice je obavezan"));
            return false;
        }

        // ..Kontrola valute
        if (devizna) try {

            String sql =
                    "select * from tvalute where      poduzece = " + w_poduzece
                            + " and  sifval   = " + w_sifval.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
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

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));

        return true;
    }

    /**
     * Resolves the typed text in a fixed order: a barcode in tbarcod, then a supplier code of the
     * current partner in tdobart_mp, and only then the text as an article number. The first two
     * pass the mapped code through temp_art to read_art_1, which checks it and fills the row; a
     * barcode mapped to article 1052 fills the row with article 1052. Text that matches nothing
     * and is not a number fails in read_art_1 without a message.
     */
    private boolean ctrl_art(String s, int red) {

        // ...decode barcode
        if (!read_art_2(s)) {
            // ..decode DOBART
            if (!read_art_3(s)) {
                // ..neocitani zapis
                if (!read_art_1(s, red)) {
                    return false;
                }
            } else {
                if (!read_art_1(temp_art, red)) {
                    return false;
                }

            }
        } else {
            if (!read_art_1(temp_art, red)) {
                return false;
            }
        }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Looks up the article by number for the current company and fills columns 2 to 4 of row red.
     * It also stores the code in temp_art and the packaging, group and tax code for the save.
     * Non-numeric input throws in parseInt, is printed and returns false.
     */
    private boolean read_art_1(String s, int red) {

        try {
            String sql =
                    "select * from tartikli  where sifart   = ?"
                            + "   and poduzece = " + w_poduzece.trim();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(s.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
            }

            temp_art = rs.getString("sifart");
            jt.setValueAt(rs.getString("sifart"), red, 2);
            jt.setValueAt(rs.getString("nazart"), red, 3);
            jt.setValueAt(rs.getString("jmjere"), red, 4);

            tartikli_ambalaza = rs.getString("ambalaza").trim();
            tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
            tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
            stmt_read.close();

            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

    }

    /**
     * Exact match of the trimmed text against tbarcod; on a hit temp_art gets the article code.
     * Errors return false, so ctrl_art goes on to the next lookup.
     */
    private boolean read_art_2(String s) {

        try {
            PreparedStatement stmt_read;
            String sql;
            sql =
                    " select * from tbarcod  where barcode = ?"
                            + " and poduzece = " + w_poduzece.trim();
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) { // ok, naden zapis u tbarcod
                temp_art = rs.getString("sifart");
                stmt_read.close();
                return true;
            } else { // nema barcode-a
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
     * Supplier codes are per partner, so the same code can map to different articles for different
     * partners; the partner is read from w_sifpart at call time.
     */
    private boolean read_art_3(String s) {

        try {
            PreparedStatement stmt_read;
            String sql;
            sql =
                    " select * from tdobart_mp where                dobart = ?"
                            + "           and sifpart = " + w_sifpart.getText()
                            + "           and poduzece = " + w_poduzece.trim();
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) { // nema dobavljacke sifre
                stmt_read.close();
                return false;

            } else {
                temp_art = rs.getString("sifart");
                stmt_read.close();
                return true;
            }

        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

    }

    /**
     * Opens Mp25p01_Dobart for article sifart and partner w_sifpart, handing it the article editor
     * field and the barcode flag. It always returns true; errors only print.
     */
    private static boolean insert_dobart(String sifart) {

        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp02p02_1";

        try {

            par[6] = w_operater;
            par[7] = w_sifpart.getText().trim(); // sifpart
            par[8] = sifart.trim(); // sifart
            Mp25p01_Dobart.main(par, p_artikal, w_dali_barcode);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
            ep.printStackTrace();
        }

        return true;
    }

    /**
     * Opens Mp22p01 for article sifart; par[6] ends up as the operator, par[7] the article and the
     * rest empty. It always returns true; errors only print.
     */
    private static boolean insert_barcod(String sifart) {

        String[] par = {"", "", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp22p01";
        try {
            par[6] = w_operater;
            par[7] = sifart;
            Mp22p01.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
            ep.printStackTrace();
        }

        return true;
    }

    /**
     * Opens Vp02p02_Kalk with 13 parameters: the common values, operator, article temp_art,
     * receipt number, row number from column 0 of row w_y, receipt date, then currency code and
     * rate. A kuna receipt passes an empty code and the rate 1.
     */
    private static boolean call_kalk() {

        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        try {
            par[6] = w_operater;
            par[7] = temp_art;
            par[8] = w_bropri.getText();
            par[9] = jt.getValueAt(w_y, 0).toString();
            par[10] = w_datpri.getText();
            par[11] = devizna ? w_sifval.getText() : "";
            par[12] = devizna ? w_tecaj.getText() : "1";

            Vp02p02_Kalk.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
            ep.printStackTrace();
        }

        return true;
    }

    // ............................
    private boolean read_chk() {

        // Reads this program's tchk rows ordered by the first three columns and assigns column 5
        // of the first six rows to the flags in turn, so row order decides meaning. Missing rows
        // leave the later flags unchanged; errors print only when w_poduzece is above 0. It always
        // returns true.
        try {
            String sql =
                    "select * from tchk where  poduzece     = " + w_poduzece
                            + " and program  = '" + (devizna ? "Vp02p02" : "Vp02p01") + "' order by 1,2,3 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                w_dali_dobart = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                w_dali_barcode = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                w_lindi = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                w_skracena = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                w_dalipitati = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                w_dalizapisnik = Integer.parseInt(rs.getString(5));
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            if (Integer.parseInt(w_poduzece.trim()) > 0) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());

            }

        }

        return true;
    }

    // ..upis stavke (i zaglavlja kod prve stavke) u jednoj transakciji
    // -----------------------------------------------------------------------------------
    private boolean insert_all() {

        // Saves one row in a single transaction. Each step returns false on failure, which is
        // turned into an exception; the catch rolls back, resets the entry state, restores
        // auto-commit and shows the step's message in a Greska dialog, and false keeps the
        // quantity editor open. Steps: for a new header read the number, insert the header, bump
        // the counter; then the row, the price, the stock and, if enabled, the price-change
        // record, which reads the row just written.
        try {
            con.setAutoCommit(false);

            // The header is new while its date field is still editable.
            boolean nova_glava = w_datpri.isEditable();
            if (nova_glava) {

                if (!citaj_broj()) {
                    throw new Exception(" Greska citaj_broj !!");
                }

                if (!dodaj_glavu_primke()) {
                    throw new Exception(" Greska dodaj_glavu_primke !!");
                }

                if (!update_broj()) {
                    throw new Exception(" Greska update_broj !!");
                }

            }

            if (!dodaj_stavku()) {
                throw new Exception(" Greska dodaj_stavku !!");
            }

            if (!dodaj_cijenu()) {
                throw new Exception(" Greska dodaj_cijenu !!");
            }

            if (!dodaj_zalihe()) {
                throw new Exception(" Greska dodaj_zalihe !!");
            }

            // The record step reads the zap_ values set by dodaj_cijenu and dodaj_zalihe earlier
            // in this transaction, so it must stay after them.
            if ((w_dalizapisnik == 1) && (!dodaj_zapisnik())) {
                throw new Exception(" Greska kod dodavanja zapisnika !!");
            }

            // .......................

            w_editor = 0;
            w_editor1 = 0;
            win_calc = 0;

            con.commit();

            if (nova_glava) {
                // Locking the header only after commit means a rolled-back first row leaves it
                // editable, and the next try allocates a number again.
                protect_glava();
            }

            refresh_sume();

        } catch (Exception sqle) {
            try {
                w_editor = 0;
                w_editor1 = 0;
                win_calc = 0;

                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Greska(sqle.getLocalizedMessage());

            } catch (Exception e) {
            }

            return false;

        }

        // ............
        try {
            // Auto-commit is restored on success too, so statements run outside insert_all commit
            // on their own.
            con.setAutoCommit(true);

        } catch (Exception e) {
        }
        return true;
    }

    // .----------------------------------------------------------------
    private boolean citaj_broj() {

        // The counter holds the next free number: it becomes this receipt's number and update_broj
        // stores it plus 1, so broj 57 gives receipt 57 and leaves 58. Document 200 is counted per
        // warehouse only when w_dali_200 is 1. A missing counter row reports in poruka and returns
        // false.
        try {
            String sql =
                    "select broj          from tbroj        where poduzece  = " + w_poduzece
                            + "   and godina    = " + w_godina
                            + "   and sifdok    =  200 ";
            if (w_dali_200 == 1) {
                sql = sql + "   and oj        = " + w_skladiste;
            }
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                insert_bropri = Integer.parseInt(rs.getString(1));
                rs.close();
                stmt_read.close();
                return true;
            }

            poruka.setForeground(Color.green.darker());
            poruka.setText("Nema brojeva primki vp - 200");
            System.out.println("N/A nema brojaaaa");
            rs.close();
            stmt_read.close();
            return false;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Stores insert_bropri + 1 into the same counter row that citaj_broj read, inside the same
     * transaction.
     */
    private boolean update_broj() {

        try {

            String ppp = "";
            if (w_dali_200 == 1) {
                ppp = "   and oj        = " + w_skladiste;
            }

            PreparedStatement stmt =
                    con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
                            + w_poduzece + "   and godina    = " + w_godina
                            + "   and sifdok    =  200 " + ppp);

            stmt.setInt(1, insert_bropri + 1);
            stmt.executeUpdate();
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    // .......................................................................................
    private boolean dodaj_glavu_primke() {

        // .. zaglavlje
        try {

            // Inserts the header by the listed column names; brstapri and status are 0 and kor_ime
            // is the operator. Each date is cut from dd/MM/yyyy text and rebuilt as yyyy-MM-dd for
            // java.sql.Date.valueOf; when that fails the exception is printed and the parameter
            // stays unbound.
            PreparedStatement stmt =
                    con.prepareStatement("insert into tprigla_vp ( "
                            + "poduzece ," + "  sifskla  ," + "  godpri   ," + "  bropri   ,"
                            + "  brstapri ," + "  brtrgok  ," + "  datpri   ,"
                            + "  sifpart  ," + "  komentar ," + "  sifprom  ," + "  brdost   ,"
                            + "  datdost  ," + "  brrac    ," + "  datrac   ," + "  transdoc ,"
                            + "  dattrans ," + "  doprsa   ," + "  sysdat   ," + "  status   ,"
                            + "  kor_ime  )  values ( " + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_skladiste));
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, insert_bropri);
            stmt.setInt(5, 0); // brstapri
            stmt.setInt(6, insert_brojtk);

            try {
                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                // For 05/03/2024 the rebuilt text is 2024-03-05.
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // sifpart
            stmt.setString(9, w_komentar.getText());
            stmt.setInt(10, Integer.parseInt(w_sifprom.getText())); // sifprom*
            stmt.setString(11, w_brdost.getText());

            try {
                ddd = w_datdost.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setString(13, w_brrac.getText());

            try {
                ddd = w_datrac.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setString(15, w_transdoc.getText());

            try {
                ddd = w_dattrans.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setString(17, w_doprsa.getText());

            try {
                // sysdat is the day the form was opened or last cleared.
                ddd = w_sysdat.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(19, 0);
            stmt.setString(20, w_operater);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt.executeUpdate();
            stmt.close();

            // After the insert the form shows the new number.
            w_bropri.setValue(new Integer(insert_bropri));
            w_bropri1.setValue(new String(String.valueOf(insert_bropri)));

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // .. devize
        if (!devizna) {
            return true;
        }
        try {

            // A currency receipt also gets a tpriglad_vp row with the same key; an unreadable due
            // date is stored as null.
            PreparedStatement stmt =
                    con.prepareStatement("insert into tpriglad_vp ( "
                            + "poduzece ," + "  sifskla  ," + "  godpri   ," + "  bropri   ,"
                            + "  sifval   ," + "  tecaj    ," + "  iznos_dev," + "  iznos_kn ,"
                            + "  datdosp  )  values ( " + "?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_skladiste));
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, insert_bropri);
            stmt.setInt(5, Integer.parseInt(w_sifval.getText())); // sifval
            stmt.setDouble(6, MyDouble.parseDouble(w_tecaj.getText())); // tecaj
            stmt.setDouble(7, MyDouble.parseDouble(w_iznos_dev.getText())); // iznos_dev
            stmt.setDouble(8, MyDouble.parseDouble(w_iznos_kn.getText())); // iznos_kn

            try {
                ddd = w_datdosp.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                stmt.setDate(9, null);
            }

            stmt.executeUpdate();
            stmt.close();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Chooses update or insert by looking for the row with this receipt, date and row number. For
     * an existing row it keeps the stored quantity and mpcije for the stock update and removes its
     * old share from d_total before update_stavka_primke adds the new one; otherwise
     * dodaj_stavku_primke inserts it.
     */
    private boolean dodaj_stavku() {

        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        try {
            String sql =
                    "select kolicina,mpcije,jnabvrije     from tprista_vp " + " where poduzece  = "
                            + w_poduzece + "   and sifskla    = " + w_skladiste + "   and godpri    = "
                            + w_godina + "   and datpri    =  ? " + "   and bropri    = "
                            + insert_bropri + "   and brstapri  = "
                            + jt.getValueAt(w_y, 0).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);

            // GregorianCalendar months start at 0, so March (03) becomes 2.
            GregorianCalendar gc =
                    new GregorianCalendar(Integer.parseInt(dyear),
                            Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
            Date w_datpom = new Date();
            w_datpom.setTime(gc.getTimeInMillis());

            java.util.Date w_datpom1 = new Date(); // datum za statement
            w_datpom1.setTime(gc.getTimeInMillis());

            stmt_read.setDate(1, new java.sql.Date(w_datpom1.getTime()));

            ResultSet rs = stmt_read.executeQuery();
            zap1_cijena1 = 0;
            zap1_primka = 0;
            zap1_stavka = 0;

            // For a new row both stay 0, so upd_zalihe adds the full new quantity and value.
            old_kolicina = 0;
            old_mpcije = 0;

            if (rs.next()) {

                // ..old zalihe
                try {
                    old_kolicina = Double.parseDouble(rs.getString(1));
                } catch (Exception sqlf) {
                    old_kolicina = Double.parseDouble("0");
                }

                try {
                    old_mpcije = Double.parseDouble(rs.getString(2));
                } catch (Exception sqlf) {
                    old_mpcije = Double.parseDouble("0");
                }

                // ...............
                double kolicina = Fun.myGetDouble(rs, "kolicina");
                double nabcije = Fun.myGetDouble(rs, "jnabvrije");
                // With a stored 3 × 4.20, 12.60 is taken off the total before the new amount is
                // added.
                d_total = d_total - Fun.round(kolicina * nabcije, 2);

                // ..update stavke
                if (!update_stavka_primke()) {
                    rs.close();
                    stmt_read.close();
                    return false;
                }

            }

            else {

                if (!dodaj_stavku_primke()) {
                    rs.close();
                    stmt_read.close();
                    return false;
                }

            }

            rs.close();
            stmt_read.close();
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Rewrites an existing row with the current kalkulacija values in the same order as the
     * insert. jmpvrije and vpcije both get s_jmpvrije; pet is s_kalkulacija_22 and vpet is pet ×
     * quantity, so pet 0.50 with quantity 12 gives 6.0. It re-adds the row to d_total, then for a
     * kuna receipt updates grid columns 6 and 7, or for a currency receipt also rewrites
     * tpristad_vp from the sk_ values.
     */
    private boolean update_stavka_primke() {

        try {

            PreparedStatement stmt =
                    con.prepareStatement("update tprista_vp        set kolicina  = ? , "
                            + "        formula   = ? ," + "        fakcije   = ? ,"
                            + "        fakrab    = ? ," + "        ozrab     = ? ,"
                            + "        zavtro1   = ? ," + "        oztros1   = ? ,"
                            + "        zavtro2   = ? ," + "        oztros2   = ? ,"
                            + "        zavtro3   = ? ," + "        oztros3   = ? ,"
                            + "        mpmarza   = ? ," + "        ozmpmar   = ? ,"
                            + "        sifpor    = ? ," + "        jporez    = ? ,"
                            + "        vporez    = ? ," + "        mpcije    = ? ,"
                            + "        sifoper   = ? ," + "        jfakvrije = ? ,"
                            + "        jnabvrije = ? ," + "        jrabat    = ? ,"
                            + "        jtros1    = ? ," + "        jtros2    = ? ,"
                            + "        jtros3    = ? ," + "        jmpmarza  = ? ,"
                            + "        stopapor  = ? ," + "        jmpvrije  = ? ,"
                            + "        vpcije    = ? ," + "        pet       = ? ,"
                            + "        vpet      = ? "
                            // ..where
                            + "     where poduzece  = " + w_poduzece + "   and sifskla   = "
                            + w_skladiste + "   and godpri    = " + w_godina + "   and bropri    = "
                            + insert_bropri + "   and brstapri  = "
                            + jt.getValueAt(w_y, 0).toString());

            // zapisnik
            zap1_cijena1 = s_jmpvrije;
            // The record's new price, receipt and row come from this save.
            zap1_primka = insert_bropri;
            zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

            stmt.setDouble(1, tartikli_kolicina);
            stmt.setInt(2, s_kalkulacija_21);
            stmt.setDouble(3, s_kalkulacija_0);
            stmt.setDouble(4, s_kalkulacija_1);
            stmt.setString(5, s_kalkulacija_16);
            stmt.setDouble(6, s_kalkulacija_4);
            stmt.setString(7, s_kalkulacija_17);
            stmt.setDouble(8, s_kalkulacija_5);
            stmt.setString(9, s_kalkulacija_18);
            stmt.setDouble(10, s_kalkulacija_6);
            stmt.setString(11, s_kalkulacija_19);
            stmt.setDouble(12, s_kalkulacija_7);
            stmt.setString(13, s_kalkulacija_20);
            stmt.setInt(14, tartikli_sifpor); // sifpor
            stmt.setDouble(15, s_kalkulacija_14);
            stmt.setDouble(16, s_kalkulacija_15);
            stmt.setDouble(17, s_kalkulacija_8);
            stmt.setString(18, w_operater); // sifoper
            stmt.setDouble(19, s_jfakvrije);
            stmt.setDouble(20, s_jnabvrije);
            stmt.setDouble(21, s_jrabat);
            stmt.setDouble(22, s_jtros1);
            stmt.setDouble(23, s_jtros2);
            stmt.setDouble(24, s_jtros3);
            stmt.setDouble(25, s_jmpmarza);
            stmt.setDouble(26, s_stopapor);
            stmt.setDouble(27, s_jmpvrije);
            stmt.setDouble(28, s_jmpvrije);

            double pom1 = s_kalkulacija_22;
            double pom2 = tartikli_kolicina;
            double pom = pom1 * pom2;

            stmt.setDouble(29, s_kalkulacija_22);
            stmt.setDouble(30, pom);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            stmt.executeUpdate();
            stmt.close();

            // .. azuriraj ukupnu neto fakturnu vrijednost
            double kolicina = tartikli_kolicina;
            double nabcije = s_jnabvrije;
            d_total = d_total + Fun.round(kolicina * nabcije, 2);

            w_total.setValue(new Double(d_total));

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

        if (!devizna) {
            // Grid price is s_jmpvrije and the line total is quantity × price rounded to 2, e.g.
            // 12 × 3.10 = 37.20.
            jt.setValueAt(new Double(s_jmpvrije), w_y, 6);
            jt.setValueAt(new Double(Fun.round(tartikli_kolicina * s_jmpvrije, 2)), w_y, 7);
            return true;
        }
        try {

            // The currency copy takes its values from the sk_ fields, while the grid still shows
            // the s_jmpvrije price.
            PreparedStatement stmt =
                    con.prepareStatement("update tpristad_vp         set kolicina  = ? , "
                            + "        formula   = ? ," + "        fakcije   = ? ,"
                            + "        fakrab    = ? ," + "        ozrab     = ? ,"
                            + "        zavtro1   = ? ," + "        oztros1   = ? ,"
                            + "        zavtro2   = ? ," + "        oztros2   = ? ,"
                            + "        zavtro3   = ? ," + "        oztros3   = ? ,"
                            + "        mpmarza   = ? ," + "        ozmpmar   = ? ,"
                            + "        sifpor    = ? ," + "        jporez    = ? ,"
                            + "        vporez    = ? ," + "        mpcije    = ? ,"
                            + "        sifoper   = ? ," + "        jfakvrije = ? ,"
                            + "        jnabvrije = ? ," + "        jrabat    = ? ,"
                            + "        jtros1    = ? ," + "        jtros2    = ? ,"
                            + "        jtros3    = ? ," + "        jmpmarza  = ? ,"
                            + "        stopapor  = ? ," + "        jmpvrije  = ? ,"
                            + "        vpcije    = ? ," + "        pet       = ? ,"
                            + "        vpet      = ? "
                            // ..where
                            + "     where poduzece  = " + w_poduzece + "   and sifskla    = "
                            + w_skladiste + "   and godpri    = " + w_godina + "   and bropri    = "
                            + insert_bropri + "   and brstapri  = "
                            + jt.getValueAt(w_y, 0).toString());

            stmt.setDouble(1, tartikli_kolicina);
            stmt.setInt(2, sk_kalkulacija_21);
            stmt.setDouble(3, sk_kalkulacija_0);
            stmt.setDouble(4, sk_kalkulacija_1);
            stmt.setString(5, sk_kalkulacija_16);
            stmt.setDouble(6, sk_kalkulacija_4);
            stmt.setString(7, sk_kalkulacija_17);
            stmt.setDouble(8, sk_kalkulacija_5);
            stmt.setString(9, sk_kalkulacija_18);
            stmt.setDouble(10, sk_kalkulacija_6);
            stmt.setString(11, sk_kalkulacija_19);
            stmt.setDouble(12, sk_kalkulacija_7);
            stmt.setString(13, sk_kalkulacija_20);
            stmt.setInt(14, tartikli_sifpor); // sifpor
            stmt.setDouble(15, sk_kalkulacija_14);
            stmt.setDouble(16, sk_kalkulacija_15);
            stmt.setDouble(17, sk_kalkulacija_8);
            stmt.setString(18, w_operater); // sifoper
            stmt.setDouble(19, sk_jfakvrije);
            stmt.setDouble(20, sk_jnabvrije);
            stmt.setDouble(21, sk_jrabat);
            stmt.setDouble(22, sk_jtros1);
            stmt.setDouble(23, sk_jtros2);
            stmt.setDouble(24, sk_jtros3);
            stmt.setDouble(25, sk_jmpmarza);
            stmt.setDouble(26, sk_stopapor);
            stmt.setDouble(27, sk_jmpvrije);
            stmt.setDouble(28, sk_jmpvrije);

            double pom1 = sk_kalkulacija_22;
            double pom2 = tartikli_kolicina;
            double pom = pom1 * pom2;

            stmt.setDouble(29, sk_kalkulacija_22);
            stmt.setDouble(30, pom);

            double kolicina = tartikli_kolicina;
            double cijena = s_jmpvrije;

            double vrijednost = Fun.round(kolicina * cijena, 2);

            jt.setValueAt(new Double(cijena), w_y, 6);
            jt.setValueAt(new Double(vrijednost), w_y, 7);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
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
     * Inserts the row by position, so the value order must match the tprista_vp column order:
     * keys, date, receipt, row, article, partner and quantity, then the kalkulacija values, sifpor
     * and the j* values. Positions 36 to 38 get 0, an empty string and 0, 39 the same price as 35,
     * 40 pet and 41 pet × quantity. It then adds the row to d_total and fills grid columns 6 and
     * 7; a currency receipt also gets a tpristad_vp row built the same way from the sk_ values.
     */
    private boolean dodaj_stavku_primke() {

        try {

            PreparedStatement stmt =
                    con.prepareStatement("insert into tprista_vp values (" + " ?,?,?,?,?,?,?,?,?,?,"
                            + " ?,?,?,?,?,?,?,?,?,?," + " ?,?,?,?,?,?,?,?,?,?,"
                            + " ?,?,?,?,?,?,?,?,?,?,?" + "  )");

            zap1_cijena1 = s_jmpvrije;
            zap1_primka = insert_bropri;
            zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_skladiste));
            stmt.setInt(3, Integer.parseInt(w_godina));

            try {
                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(5, insert_bropri);
            stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString())); // brstapri
            stmt.setInt(7, Integer.parseInt(temp_art)); // sifart
            stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // sifpart
            stmt.setDouble(9, tartikli_kolicina);

            stmt.setInt(10, s_kalkulacija_21);
            stmt.setDouble(11, s_kalkulacija_0);
            stmt.setDouble(12, s_kalkulacija_1);
            stmt.setString(13, s_kalkulacija_16);
            stmt.setDouble(14, s_kalkulacija_4);
            stmt.setString(15, s_kalkulacija_17);
            stmt.setDouble(16, s_kalkulacija_5);
            stmt.setString(17, s_kalkulacija_18);
            stmt.setDouble(18, s_kalkulacija_6);
            stmt.setString(19, s_kalkulacija_19);
            stmt.setDouble(20, s_kalkulacija_7);
            stmt.setString(21, s_kalkulacija_20);

            stmt.setInt(22, tartikli_sifpor);

            stmt.setDouble(23, s_kalkulacija_14);
            stmt.setDouble(24, s_kalkulacija_15);
            stmt.setDouble(25, s_kalkulacija_8);
            stmt.setString(26, w_operater); // sifoper
            stmt.setDouble(27, s_jfakvrije);
            stmt.setDouble(28, s_jnabvrije);
            stmt.setDouble(29, s_jrabat);
            stmt.setDouble(30, s_jtros1);
            stmt.setDouble(31, s_jtros2);
            stmt.setDouble(32, s_jtros3);
            stmt.setDouble(33, s_jmpmarza);
            stmt.setDouble(34, s_stopapor);
            stmt.setDouble(35, s_jmpvrije);
            stmt.setDouble(36, 0.00);
            stmt.setString(37, "");
            stmt.setDouble(38, 0.00);

            stmt.setDouble(39, s_jmpvrije);

            double pom1 = s_kalkulacija_22;
            double pom2 = tartikli_kolicina;
            double pom = pom1 * pom2;

            stmt.setDouble(40, s_kalkulacija_22);
            stmt.setDouble(41, pom);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt.executeUpdate();
            stmt.close();

            double kolicina = tartikli_kolicina;
            double nabcije = s_jnabvrije;
            double cijena = s_jmpvrije;

            // The total uses jnabvrije and the grid uses jmpvrije: 12 × 2.35 adds 28.20 to d_total
            // while the line shows 12 × 3.10 = 37.20.
            d_total = d_total + Fun.round(kolicina * nabcije, 2);

            w_total.setValue(new Double(d_total));

            double vrijednost = Fun.round(kolicina * cijena, 2);

            jt.setValueAt(new Double(cijena), w_y, 6);
            jt.setValueAt(new Double(vrijednost), w_y, 7);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // tpristad_vp ...
        if (!devizna) {
            return true;
        }
        try {

            PreparedStatement stmt =
                    con.prepareStatement("insert into tpristad_vp values (" + " ?,?,?,?,?,?,?,?,?,?,"
                            + " ?,?,?,?,?,?,?,?,?,?," + " ?,?,?,?,?,?,?,?,?,?,"
                            + " ?,?,?,?,?,?,?,?,?,?,?" + "  )");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_skladiste));
            stmt.setInt(3, Integer.parseInt(w_godina));

            try {
                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(5, insert_bropri);
            stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString())); // brstapri
            stmt.setInt(7, Integer.parseInt(temp_art)); // sifart
            stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // sifpart
            stmt.setDouble(9, tartikli_kolicina);

            stmt.setInt(10, sk_kalkulacija_21);
            stmt.setDouble(11, sk_kalkulacija_0);
            stmt.setDouble(12, sk_kalkulacija_1);
            stmt.setString(13, sk_kalkulacija_16);
            stmt.setDouble(14, sk_kalkulacija_4);
            stmt.setString(15, sk_kalkulacija_17);
            stmt.setDouble(16, sk_kalkulacija_5);
            stmt.setString(17, sk_kalkulacija_18);
            stmt.setDouble(18, sk_kalkulacija_6);
            stmt.setString(19, sk_kalkulacija_19);
            stmt.setDouble(20, sk_kalkulacija_7);
            stmt.setString(21, sk_kalkulacija_20);

            stmt.setInt(22, tartikli_sifpor);

            stmt.setDouble(23, sk_kalkulacija_14);
            stmt.setDouble(24, sk_kalkulacija_15);
            stmt.setDouble(25, sk_kalkulacija_8);
            stmt.setString(26, w_operater); // sifoper
            stmt.setDouble(27, sk_jfakvrije);
            stmt.setDouble(28, sk_jnabvrije);
            stmt.setDouble(29, sk_jrabat);
            stmt.setDouble(30, sk_jtros1);
            stmt.setDouble(31, sk_jtros2);
            stmt.setDouble(32, sk_jtros3);
            stmt.setDouble(33, sk_jmpmarza);
            stmt.setDouble(34, sk_stopapor);
            stmt.setDouble(35, sk_jmpvrije);
            stmt.setDouble(36, 0.00);
            stmt.setString(37, "");
            stmt.setDouble(38, 0.00);

            stmt.setDouble(39, sk_jmpvrije);

            double pom1 = sk_kalkulacija_22;
            double pom2 = tartikli_kolicina;
            double pom = pom1 * pom2;

            stmt.setDouble(40, sk_kalkulacija_22);
            stmt.setDouble(41, pom);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt.executeUpdate();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    // .---------------------------------------------------------------------------------------------
    // .. azuriranje cijene artikla u tcijene
    private boolean dodaj_cijenu() {

        // Transaction types with dalicije 1 leave tcijene alone. Otherwise the stored price for
        // this warehouse and article is read first, and its price, receipt and row are kept in the
        // zap_ fields as the old state for the price-change record.
        if (tvrprom_dalicije == 1) {
            return true;
        }

        // ...provjeri da li postoji cijena
        System.out.println("N/A ayuriram cijenu");

        try {

            String sql =
                    "select datpri ,cijena1 ,flag, bropri, brstapri       from tcijene"
                            + "       where poduzece  = " + w_poduzece + "   and siftrg    = "
                            + w_skladiste + "   and sifart    = " + temp_art;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            tcijene_cijena1 = 0;
            tcijene_flag = 0;
            zap_cijena1 = 0;
            zap_primka = 0;
            zap_stavka = 0;

            try {
                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            // Dates are compared as yyyymmdd integers: 05/03/2024 gives 20240305. A stored date
            // 2024-03-10 gives 20240310, which is later, so the stored price is kept; equal or
            // earlier stored dates are overwritten. If the stored date does not parse, i2 stays 0
            // and the price is updated.
            int i1 = 0, i2 = 0;
            // datum dokumenta
            i1 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100
                    + Integer.parseInt(dday);

            if (rs.next()) {

                try { // datum starog dokumenta
                    novi_datum = rs.getString(1);
                    dyear = novi_datum.substring(0, 4);
                    dmonth = novi_datum.substring(5, 7);
                    dday = novi_datum.substring(8);
                    i2 =
                            Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100
                                    + Integer.parseInt(dday);
                } catch (Exception sqlf) {
                    System.out.println("a2");
                }

                tcijene_cijena1 = rs.getDouble("cijena1");
                tcijene_flag = rs.getInt("flag");
                zap_cijena1 = rs.getDouble("cijena1");
                zap_primka = rs.getInt("bropri");
                zap_stavka = rs.getInt("brstapri");

                // ..update cijene samo ako dokument nije stariji od postojece cijene
                if ((i2 <= i1) && (!upd_cije())) {

                    rs.close();
                    stmt_read.close();
                    return false;
                }

            } else {

                // insert cijene
                if (!ins_cije()) {
                    rs.close();
                    stmt_read.close();
                    return false;
                }

            }

            rs.close();
            stmt_read.close();

            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Adds the first price of an article in this warehouse: cijena1 is s_kalkulacija_8, cijena2 is
     * s_kalkulacija_8 − s_kalkulacija_15 (125.00 − 25.00 = 100.00), cijena3 and flag are 0, and
     * the receipt date goes into both date positions.
     */
    private boolean ins_cije() {

        try {
            PreparedStatement stmt =
                    con.prepareStatement("insert into tcijene values (  ?,?,?,?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_skladiste));
            stmt.setInt(3, Integer.parseInt(temp_art)); // sifart
            stmt.setInt(4, insert_bropri);
            stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString())); // brstapri

            try {

                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            double pom = s_kalkulacija_8 - s_kalkulacija_15;

            stmt.setDouble(7, s_kalkulacija_8); // cijena1
            stmt.setDouble(8, pom); // cijena2
            stmt.setDouble(9, 0); // cijena3
            stmt.setInt(10, 0); // flag
            try {

                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(12, 0);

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
     * Overwrites receipt, row, date and the three prices using the same formulas as ins_cije; flag
     * is left as stored.
     */
    private boolean upd_cije() {

        try {
            PreparedStatement stmt =
                    con.prepareStatement("update tcijene         set bropri   = ?  ,      brstapri = ?  ,      datpri   = ?  ,"
                            + "      cijena1  = ?  ," + "      cijena2  = ?  ,"
                            + "      cijena3  = ?    " + "    where poduzece  = " + w_poduzece
                            + "   and siftrg    = " + w_skladiste + "   and sifart    = "
                            + temp_art);

            stmt.setInt(1, insert_bropri); // bropri
            stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString())); // brstapri

            try {

                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            double pom = s_kalkulacija_8 - s_kalkulacija_15;

            stmt.setDouble(4, s_kalkulacija_8); // novacijena
            stmt.setDouble(5, pom); // ..cijena2
            stmt.setDouble(6, 0); // ..cijena3

            stmt.executeUpdate();

        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

        return true;

    }

    // .---------------------------------------------------------------------------------------------
    // .. azuriranje zaliha artikla u tzalihe_mp
    private boolean dodaj_zalihe() {

        // Reads the stock row for article, warehouse and year and updates it, or inserts one when
        // none exists. The stored quantity before the change also becomes zap_kolicina, the
        // quantity the price-change record applies to; it stays 0 for a new stock row. A stored
        // null quantity or value fails to parse and returns false.
        try {
            String sql =
                    "select kolzal ," + "             vrizal ," + "             kolula ,"
                            + "             vriula         " + " from tzalihe_mp    "
                            + " where poduzece  = " + w_poduzece + "   and siftrg    = "
                            + w_skladiste + "   and godzal    = " + w_godina
                            + "   and sifart    = " + temp_art;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            tzalihe_kolzal = 0;
            tzalihe_vrizal = 0;
            tzalihe_kolula = 0;
            tzalihe_vriula = 0;
            zap_kolicina = 0;

            if (rs.next()) {
                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
                tzalihe_kolula = Double.parseDouble(rs.getString(3));
                tzalihe_vriula = Double.parseDouble(rs.getString(4));
                zap_kolicina = tzalihe_kolzal;

                // ..update stavke
                if (!upd_zalihe()) {
                    rs.close();
                    stmt_read.close();
                    return false;
                }

            } else {
                if (!ins_zalihe()) {
                    rs.close();
                    stmt_read.close();
                    return false;
                }

            }

            rs.close();
            stmt_read.close();
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Inserts a stock row by position, with the article before the warehouse. Quantity and value
     * appear twice, as kolzal and vrizal and as kolula and vriula, the value being quantity ×
     * s_kalkulacija_8, e.g. 12 × 3.10 = 37.2. Position 5 is null, 15 the receipt date, and the
     * sixteenth value is a literal null.
     */
    private boolean ins_zalihe() {

        try {
            PreparedStatement stmt =
                    con.prepareStatement("insert into tzalihe_mp values (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null)");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(temp_art)); // sifart
            stmt.setInt(3, Integer.parseInt(w_skladiste));
            stmt.setInt(4, Integer.parseInt(w_godina));

            try {

                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(5, null);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(6, 0);
            stmt.setInt(7, 0);

            stmt.setDouble(8, tartikli_kolicina); // kolzal
            stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8); // vrizal

            stmt.setDouble(10, tartikli_kolicina); // kolula
            stmt.setDouble(11, tartikli_kolicina * s_kalkulacija_8); // vriula

            stmt.setInt(12, 0);

            stmt.setInt(13, 0);
            stmt.setInt(14, 0);

            try {

                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(15, java.sql.Date.valueOf(novi_datum));

            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.executeUpdate();

            stmt.close();

        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

        return true;

    }

    // .. ..ctrl-zalihe
    private boolean upd_zalihe() {

        // Replaces the row's old share with the new one. Stock 40 worth 124.00, with a row first
        // saved as 10 at 3.10 and now as 12 at 3.20: quantity 40 − 10 + 12 = 42, value 124.00 −
        // 31.00 + 38.40 = 131.40. For a new row the old share is 0. zadulaz gets the receipt date.
        try {
            PreparedStatement stmt =
                    con.prepareStatement("update tzalihe_mp    set kolzal = ?," + "      vrizal = ?," + "      kolula = ?,"
                            + "      vriula = ?," + "      zadulaz = ?   where poduzece  = " + w_poduzece
                            + "   and siftrg   = " + w_skladiste + "   and godzal   = " + w_godina
                            + "   and sifart   = " + temp_art);

            // ..stara kolicina stavke se oduzima, nova dodaje
            stmt.setDouble(1, tzalihe_kolzal - old_kolicina + tartikli_kolicina);
            stmt.setDouble(2, tzalihe_vrizal - old_kolicina * old_mpcije + tartikli_kolicina
                    * s_kalkulacija_8);

            stmt.setDouble(3, tzalihe_kolula - old_kolicina + tartikli_kolicina);

            stmt.setDouble(4, tzalihe_vriula - old_kolicina * old_mpcije + tartikli_kolicina
                    * s_kalkulacija_8);

            try {

                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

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
     * Locks every header field and the three pickers; the non-editable date is what isCellEditable
     * and insert_all take as a saved header. It always returns true.
     */
    private boolean protect_glava() {

        w_sifskla.setEditable(false);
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
        Csifval.setEnabled(false);

        w_sifval.setEditable(false);
        w_tecaj.setEditable(false);
        w_iznos_dev.setEditable(false);
        w_iznos_kn.setEditable(false);
        w_datdosp.setEditable(false);

        return true;

    }

    /**
     * Prepares a new receipt: unlocks the header fields, rereads the tchk flags, resets all header
     * values to empty, zero or today, clears the entry and stock state and rewrites all 999 grid
     * rows, then zeroes the total and the sums row.
     */
    private boolean clear_all() {

        w_sifskla.setEditable(false);
        w_naztrg.setEditable(false);
        w_bropri1.setEditable(false); // clear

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
        w_sifval.setEditable(true);
        w_tecaj.setEditable(true);
        w_iznos_dev.setEditable(true);
        w_iznos_kn.setEditable(true);
        w_datdosp.setEditable(true);

        w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
        try {
            String sql =
                    "select t1.poduzece,        t1.sifskla  ,        t1.nazskla   from tskladis t1"
                            + "  where t1.poduzece = " + w_poduzece.trim()
                            + " and   t1.sifskla  = " + w_skladiste.trim() + " order by 1,2";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {

                w_naztrg.setValue(rs.getString(3));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
                w_naztrg.setValue("Skladi{te misteriozno nestalo !! ");

            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // citaj parametre iz tchk

        read_chk();

        w_sifskla.setValue(new Integer(0));
        w_naztrg.setValue(new String(""));

        w_bropri.setValue(new Integer(0));
        w_bropri1.setValue(new String(""));
        w_datpri.setValue(new Date());
        w_sifpart.setValue(new Integer(0));
        w_nazpart1.setValue(new String(""));
        w_sifprom.setValue(new Integer(0));
        w_nazprom.setValue(new String(""));
        w_komentar.setValue(new String(""));
        w_brdost.setValue(new String(""));
        w_datdost.setValue(new Date());
        w_brrac.setValue(new String(""));
        w_datrac.setValue(new Date());
        w_transdoc.setValue(new String(""));
        w_dattrans.setValue(new Date());
        w_doprsa.setValue(new String(""));
        w_sysdat.setValue(new Date());

        w_sifval.setValue(new Integer(0));
        w_tecaj.setValue(new Double(0));
        w_iznos_dev.setValue(new Double(0));
        w_iznos_kn.setValue(new Double(0));
        w_datdosp.setValue(new Date());

        w_datpri.requestFocus();
        tvrprom_oznaka = 0;
        tvrprom_dalicije = 0;
        tvrprom_zalumin = 0;
        tvrprom_vpcije = 0;

        s_kalkulacija_0 = new Double(0.0);
        s_kalkulacija_1 = new Double(0.0);
        s_kalkulacija_2 = new Double(0.0);
        s_kalkulacija_3 = new Double(0.0);
        s_kalkulacija_4 = new Double(0.0);
        s_kalkulacija_5 = new Double(0.0);
        s_kalkulacija_6 = new Double(0.0);
        s_kalkulacija_7 = new Double(0.0);
        s_kalkulacija_8 = new Double(0.0);
        s_kalkulacija_9 = new Double(0.0);
        s_kalkulacija_10 = new Double(0.0);
        s_kalkulacija_11 = new Double(0.0);
        s_kalkulacija_12 = new Double(0.0);
        s_kalkulacija_13 = new Double(0.0);
        s_kalkulacija_14 = new Double(0.0);
        s_kalkulacija_15 = new Double(0.0);

        old_kolicina = 0;
        old_mpcije = 0;

        tzalihe_kolzal = 0.00;
        tzalihe_vrizal = 0.00;
        tzalihe_kolula = 0.00;
        tzalihe_vriula = 0.00;
        insert_bropri = 0;
        insert_brojtk = 0;
        temp_art = "";
        temp_calc = 0;

        // Column 2 is set to Integer 0 so every row counts as empty again; column 0 gets the
        // 1-based row number as text.
        wbrojac = 999;
        int i = 0;
        double a = 0.00;
        String pom = "";
        for (i = 0; i < wbrojac; i++) {
            jt.setValueAt(String.valueOf(i + 1), i, 0);
            jt.setValueAt("", i, 1);
            jt.setValueAt(new Integer(0), i, 2);
            jt.setValueAt("", i, 3);
            jt.setValueAt("", i, 4);
            jt.setValueAt(new Double(a), i, 5);
            jt.setValueAt(new Double(a), i, 6);
            jt.setValueAt(new Double(a), i, 7);

        }

        d_total = 0.0;
        w_total.setValue(new Double(d_total));
        refresh_sume();

        return true;
    }

    /**
     * Reads whether document 200 is numbered per warehouse; a missing tvrdokum row is reported in
     * poruka and leaves w_dali_200 unchanged.
     */
    private boolean citaj_dalioj() {

        try {

            String sql =
                    " select oj from tvrdokum where       poduzece = " + w_poduzece + " and    sifdok =  200 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                w_dali_200 = Integer.parseInt(rs.getString("oj"));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }

            rs.close();
            stmt_read.close();

            return true;

        } catch (Exception sqle) {
            if (Integer.parseInt(w_poduzece.trim()) > 0) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            return false;
        }

    }

    // ============ greska ======================
    private static void Greska(String errmsg) {

        // Shows errmsg in a modal warning dialog over f1 and blocks until it closes. The property
        // listener hides the dialog when the option pane's value changes, that is when OK is
        // pressed; DO_NOTHING_ON_CLOSE keeps the window's close button from dismissing it.
        // setDefaultLookAndFeelDecorated also applies to dialogs created later.
        final JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE,
                JOptionPane.DEFAULT_OPTION);

        javax.swing.JDialog.setDefaultLookAndFeelDecorated(true);
        final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

        // Register an event handler that reacts to option pane state
        // changes.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (dialog.isVisible() && (e.getSource() == optionPane)
                        && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                    dialog.setVisible(false);

                }

            }

        });

        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);

    }

    /**
     * Initial grid data: 999 rows with the 1-based row number as text in column 0, Integer 0 in
     * column 2 as the empty-row marker and Double 0.0 in the number columns, so the renderers and
     * the quantity editor can cast them.
     */
    public Object[][] getFileStats() {

        wbrojac = 999;

        Object[][] results = new Object[wbrojac][8];

        int i = 0;
        double a = 0.00;

        for (i = 0; i < wbrojac; i++) {

            results[i][0] = new StringBuilder().append(new Integer(i + 1)).toString();
            results[i][1] = "";
            results[i][2] = new Integer(0);
            results[i][3] = "";
            results[i][4] = "";

            results[i][5] = new Double(a);
            results[i][6] = new Double(a);
            results[i][7] = new Double(a);

        }

        return results;

    }

    // suma
    public Object[][] getFileStatsSume() {

        // One row with its label in column 3; refresh_sume fills only column 7.
        Object[][] results = new Object[1][8];

        results[0][0] = "";
        results[0][1] = "";
        results[0][2] = "";
        results[0][3] = "UKUPNO";
        results[0][4] = "";

        results[0][5] = new Double(0.0);
        results[0][6] = new Double(0.0);
        results[0][7] = new Double(0.0);

        return results;

    }

    public boolean isCellEditable(int col) {
        if (col == 0) {
            return false;
        } else {
            return true;
        }
    }

    // ----------- renderer za formatiranje decimalnih brojeva ---------------------------
    class DecimalRenderer extends DefaultTableCellRenderer {

        /**
         * The formatter instance passed in is shared by several columns.
         */
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        /**
         * Number columns must hold Double; null renders empty. With kune, 1234.5 shows as 1,234.50
         * where the default locale groups with commas and uses a dot.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }

    }

    // ................#ZAPISNICI ..........................................................................

    public boolean dodaj_zapisnik() {

        // Reads the record number stored in the row just saved, 0 when there is none, and passes
        // on to dodaj_stavku_zapisnika. A missing row reports in poruka and returns false, which
        // rolls back the whole save.
        try {

            String sql =
                    "select zapisnik    from tprista_vp   where poduzece  = " + w_poduzece
                            + "   and sifskla   = " + w_skladiste + "   and godpri    = "
                            + w_godina + "   and bropri    = " + insert_bropri
                            + "   and brstapri  = " + jt.getValueAt(w_y, 0).toString();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {

                int pom = rs.getInt("zapisnik");

                if (pom == 0) {
                    insert_zapisnik = 0;
                } else {
                    insert_zapisnik = pom;
                }

                // ------------ DA LI vec postoji stavka zapisnika ?
                if (!dodaj_stavku_zapisnika()) {
                    rs.close();
                    stmt_read.close();
                    return false;
                }

                rs.close();
                stmt_read.close();

                return true;
            } else {

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
                return false;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Looks up record insert_zapisnik in this warehouse and year and takes one of three paths. A
     * record with status above 0 is kept: a copy with the new price goes under a new number linked
     * to the row, and a reversal with negated quantity goes under a second new number. An open
     * record just gets the new price. With no record, one is created and linked only when the old
     * price differs from the new, e.g. 10.00 against 10.50; equal prices write nothing.
     */
    private boolean dodaj_stavku_zapisnika() {

        try {
            String sql =
                    "select                 poduzece  ,"
                            + "       siftrg    ,"
                            + "       godina    ,"
                            + "       redni     ,"
                            + "       status    ,"
                            + "       sifart    ,"
                            + "       datum     ,"
                            + "       sifpor    ,"
                            + "       bropri1   ,"
                            + "       brstapri1 ,"
                            + "       bropri2   ,"
                            + "       brstapri2 ,"
                            + "       kolinv    ,"
                            + "       stcije    ,"
                            + "       novcije       from tpromc_prep     where poduzece  = "
                            + w_poduzece + "   and siftrg    = " + w_skladiste + "   and godina    = "
                            + w_godina + "   and redni     = " + insert_zapisnik;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {

                // Local status of the record, unrelated to the static w_status.
                int w_status = rs.getInt("status");
                if (w_status > 0) { // vec dokumentirano

                    // ..citaj broj
                    if (!citaj_broj_zap()) {
                        return false;
                    }

                    // ..update broj
                    if (!update_broj_zap()) {
                        return false;
                    }

                    // ..a : insert nove stavke
                    if (!ins_stavku_zapisnika1(rs)) {
                        return false;
                    }

                    // ..upisi broj zapisnika u stavku primke
                    if (!update_stavka_primke_zap()) {
                        return false;
                    }

                    // .. b : insert stavke ispravka : citaj_broj
                    if (!citaj_broj_zap()) {
                        return false;
                    }

                    // ..update broj
                    if (!update_broj_zap()) {
                        return false;
                    }

                    // ..insert stavke ispravka sa suprotnom kolicinom
                    if (!ins_stavku_zapisnika_old(rs)) {
                        return false;
                    }

                } else { // stavka jos nije dokumentirana

                    if (!upd_stavku_zapisnika()) {
                        return false;
                    }

                }

            } else { // prvi put po novoj stavci

                // The old price is 0 when the article had no tcijene row, so any nonzero new price
                // creates a record.
                if (zap_cijena1 != zap1_cijena1) {

                    // ..citaj broj
                    if (!citaj_broj_zap()) {
                        return false;
                    }

                    // ..update broj
                    if (!update_broj_zap()) {
                        return false;
                    }

                    // ..insert nove stavke zapisnika
                    if (!ins_stavku_zapisnika()) {
                        return false;
                    }

                    // ..upisi broj zapisnika u stavku primke
                    if (!update_stavka_primke_zap()) {
                        return false;
                    }

                }

            }

            rs.close();
            stmt_read.close();
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    // ..nova stavka iz postojece (dokumentirane)
    private boolean ins_stavku_zapisnika1(ResultSet rs) {

        // Copies the documented record under the new number with status 0 and the new price,
        // commenting it with the receipt number.
        try {
            PreparedStatement stmt =
                    con.prepareStatement("insert into tpromc_prep (      poduzece  ,"
                            + "       siftrg    ,"
                            + "       godina    ,"
                            + "       redni     ,"
                            + "       status    ,"
                            + "       sifart    ,"
                            + "       datum     ,"
                            + "       sifpor    ,"
                            + "       bropri1   ,"
                            + "       brstapri1 ,"
                            + "       bropri2   ,"
                            + "       brstapri2 ,"
                            + "       kolinv    ,"
                            + "       stcije    ,"
                            + "       novcije   ,"
                            + "       komentar     )  values     ( "
                            + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

            stmt.setInt(1, rs.getInt("poduzece"));
            stmt.setInt(2, rs.getInt("siftrg"));
            stmt.setInt(3, rs.getInt("godina"));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, rs.getInt("sifart"));

            try {
                ddd = rs.getString("datum");
                dyear = ddd.substring(0, 4);
                dmonth = ddd.substring(5, 7);
                dday = ddd.substring(8);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(8, rs.getInt("sifpor"));
            stmt.setInt(9, rs.getInt("bropri1"));
            stmt.setInt(10, rs.getInt("brstapri1"));
            stmt.setInt(11, rs.getInt("bropri2"));
            stmt.setInt(12, rs.getInt("brstapri2"));
            stmt.setDouble(13, rs.getDouble("kolinv"));
            stmt.setDouble(14, rs.getDouble("stcije"));
            stmt.setDouble(15, zap1_cijena1);
            stmt.setString(16, insert_bropri + "/primka vP ");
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
     * Writes the reversal of the documented record: same data and both prices, quantity times −1
     * (42 becomes −42), with a correction comment.
     */
    private boolean ins_stavku_zapisnika_old(ResultSet rs) {

        try {
            PreparedStatement stmt =
                    con.prepareStatement("insert into tpromc_prep (      poduzece  ,"
                            + "       siftrg    ,"
                            + "       godina    ,"
                            + "       redni     ,"
                            + "       status    ,"
                            + "       sifart    ,"
                            + "       datum     ,"
                            + "       sifpor    ,"
                            + "       bropri1   ,"
                            + "       brstapri1 ,"
                            + "       bropri2   ,"
                            + "       brstapri2 ,"
                            + "       kolinv    ,"
                            + "       stcije    ,"
                            + "       novcije   ," + "       komentar    )  values     ( "
                            + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

            stmt.setInt(1, rs.getInt("poduzece"));
            stmt.setInt(2, rs.getInt("siftrg"));
            stmt.setInt(3, rs.getInt("godina"));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, rs.getInt("sifart"));

            try {
                ddd = rs.getString("datum");
                dyear = ddd.substring(0, 4);
                dmonth = ddd.substring(5, 7);
                dday = ddd.substring(8);

                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(8, rs.getInt("sifpor"));
            stmt.setInt(9, rs.getInt("bropri1"));
            stmt.setInt(10, rs.getInt("brstapri1"));
            stmt.setInt(11, rs.getInt("bropri2"));
            stmt.setInt(12, rs.getInt("brstapri2"));
            stmt.setDouble(13, rs.getDouble("kolinv") * -1.00);
            stmt.setDouble(14, rs.getDouble("stcije"));
            stmt.setDouble(15, rs.getDouble("novcije"));
            stmt.setString(16, insert_bropri + "/primka VP - ispravak");
            stmt.executeUpdate();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;

    }

    // ..nova stavka zapisnika
    private boolean ins_stavku_zapisnika() {

        // Builds a new record from this save: article, date and tax code, the receipt and row that
        // set the old price, this receipt and row, the stock quantity before the save, and the old
        // and new prices.
        try {
            PreparedStatement stmt =
                    con.prepareStatement("insert into tpromc_prep (      poduzece  ,"
                            + "       siftrg    ," + "       godina    ," + "       redni     ,"
                            + "       status    ," + "       sifart    ," + "       datum     ,"
                            + "       sifpor    ," + "       bropri1   ," + "       brstapri1 ,"
                            + "       bropri2   ," + "       brstapri2 ," + "       kolinv    ,"
                            + "       stcije    ," + "       novcije   ,"
                            + "       komentar )" + "  values     ( "
                            + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_skladiste));
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, Integer.parseInt(temp_art)); // sifart
            try {
                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);

                novi_datum = dyear + "-" + dmonth + "-" + dday;

                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            stmt.setInt(8, tartikli_sifpor); // sifpor
            stmt.setInt(9, zap_primka); // .. zap_primka
            stmt.setInt(10, zap_stavka); // zap_stavka
            stmt.setInt(11, zap1_primka); // zap1_primka
            stmt.setInt(12, zap1_stavka); // zap1_stavka
            stmt.setDouble(13, zap_kolicina); // zap_kolicina
            stmt.setDouble(14, zap_cijena1); // zap_cijena1

            stmt.setDouble(15, zap1_cijena1); // .. zap1_cijena1
            stmt.setString(16, insert_bropri + "/primka VP");

            stmt.executeUpdate();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;

    }

    // ..promjena nove cijene u nedokumentiranoj stavci zapisnika
    private boolean upd_stavku_zapisnika() {

        // Changes only the new price of an open record.
        try {
            PreparedStatement stmt =
                    con.prepareStatement("update tpromc_prep set           novcije = ?    where poduzece  = "
                            + w_poduzece + "   and siftrg    = " + w_skladiste + "   and godina    = "
                            + w_godina + "   and redni     = " + insert_zapisnik);

            stmt.setDouble(1, zap1_cijena1);
            stmt.executeUpdate();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;

    }

    // ..upisi broj zapisnika u stavku primke
    private boolean update_stavka_primke_zap() {

        // Links the saved row to record insert_zapisnik.
        try {
            PreparedStatement stmt =
                    con.prepareStatement("update tprista_vp         set zapisnik  = ?      where poduzece  = "
                            + w_poduzece + "   and sifskla   = " + w_skladiste + "   and godpri    = "
                            + w_godina + "   and bropri    = " + insert_bropri + "   and brstapri  = "
                            + jt.getValueAt(w_y, 0).toString());

            stmt.setInt(1, insert_zapisnik);
            stmt.executeUpdate();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;

    }

    // ..citaj sljedeci broj zapisnika (dokument 505)
    private boolean citaj_broj_zap() {

        // The 505 counter is always kept per warehouse; its value becomes the record number and
        // update_broj_zap stores it plus 1.
        try {
            String sql =
                    "select broj          from tbroj        where poduzece  = " + w_poduzece
                            + "   and godina    = " + w_godina + "   and oj        = " + w_skladiste
                            + "   and sifdok    =  505 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                insert_zapisnik = Integer.parseInt(rs.getString(1));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }

            rs.close();
            stmt_read.close();

            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    // ..
    private boolean update_broj_zap() {

        // Stores insert_zapisnik + 1 in the warehouse's 505 counter, inside the same transaction.
        try {
            PreparedStatement stmt =
                    con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
                            + w_poduzece + "   and godina    = " + w_godina + "   and oj        = "
                            + w_skladiste + "   and sifdok    =  505 ");

            stmt.setInt(1, insert_zapisnik + 1);
            stmt.executeUpdate();

            return true;

        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Adds column 7 from the top until the first row whose column 2 is not above 0 and writes the
     * sum into the totals row; rows of 12.40 and 37.20 give 49.60. It relies on rows being filled
     * without gaps, as isCellEditable enforces.
     */
    private boolean refresh_sume() {

        // ..iteriraj do praznog retka

        wbrojac = 999;

        int i = 0;
        double suma = 0;
        for (i = 0; i < wbrojac; i++) {

            int pom = Integer.parseInt(jt.getValueAt(i, 2).toString());

            if (pom <= 0) { // prazan red
                break;
            }

            double ukupno = Double.parseDouble(jt.getValueAt(i, 7).toString());
            suma = suma + ukupno;

        }
        // .. postavi sumu
        jsume.setValueAt(new Double(suma), 0, 7);

        return true;
    }

    // -------------------------------------------------------------- MAIN metoda

    public static void main(String[] args) {
        // A plain start opens a currency receipt.
        main(args, true);
    }

    /** Otvara primku: devizna iz Vp02p02, u kunama (false) iz Prijemnog lista - VP (Vp02p01). */
    public static void main(String[] args, boolean dev) {

        // args needs at least 8 entries: company, level, warehouse, shop, year, status, operator
        // and receipt number (0 for a new one). A shorter array throws before the try below.
        devizna = dev;
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_bropri_param = args[7];

        try {

            // Decorated frames must be switched on before the frame is created.
            setDefaultLookAndFeelDecorated(true);

            // ...pokupi parametre iz ini.xml file-a
            try {
                // A failing settings load is printed and setup continues.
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

            // ...konektiraj se na bazu
            try {
                // Loads the JDBC driver by class name and opens the shared connection; a failure
                // is printed and the frame is built anyway.
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());

            }

            // ...napravi novi zaslon
            Vp02p02_1 tf = new Vp02p02_1();
            // Closing the window calls Vp02p02.pomrefresh for a currency receipt or
            // Vp02p01.pomrefresh_s otherwise, then closes con.
            tf.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    try {
                        if (devizna) Vp02p02.pomrefresh();
                        else Vp02p01.pomrefresh_s();
                        con.close();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                }
            });

            // The frame was already centred by its constructor.
            tf.setVisible(true);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");

        }

    }

}
