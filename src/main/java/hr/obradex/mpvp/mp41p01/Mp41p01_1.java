package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp41p01_1 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Mp41p01_1";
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

    /**
     * The one connection every query and update in this window uses. It is opened in the
     * constructor and closed by the Exit button or the window close box. insert_all switches it to
     * manual commit only while one row is being saved.
     */
    public Connection con;

    /**
     * Row count of the item grid: getFileStats sets it to 999 and sizes the table by it, and
     * citaj_izdatnicu reuses it as the upper bound when loading an existing document.
     */
    public int wbrojac = 0;
    public int wbrojac_por = 0;

    protected JLabel poruka;
    protected JLabel poruka1;
    protected JLabel poruka2;
    protected JLabel poruka3;
    protected JLabel total;
    protected JLabel total1;

    public String werrmsg = "     ";
    public String sql_where = "";

    /**
     * Set by citaj_dalioj from tvrdokum.oj for document type 510. When it is 1,
     * citaj_broj_izdatnice and update_broj_izdatnice add an oj = sifskla filter, so numbering runs
     * per store code rather than per company and year.
     */
    public int w_dali_300 = 0;
    public int w_dali_310 = 0;

    /**
     * Static, so shared by every open instance of this window and kept between openings. read_chk
     * sets w_dalizapisnik, w_dalizalihe and w_dali_stazal, and the constructor sets
     * w_dali_help_enter, which Cell_1_Editor reads through the class name.
     */
    public static int w_dalizapisnik = 0;
    public static int w_dalizalihe = 0;
    public static int w_dali_stazal = 0;
    public static int w_dali_help_enter = 0;

    /**
     * Context values copied from args. They are concatenated straight into SQL text and passed to
     * Integer.parseInt in many places, so each must hold a plain integer.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_tipizda = "2";

    public String w_bropri_param = "";
    public Object porezi[][];
    /**
     * Item grid, created in the constructor with the isCellEditable override. Every item-level
     * database method reads its values from row w_y of this table.
     */
    private JTable jt = null;
    /**
     * When non-zero, isCellEditable refuses to open column 1, so no row's article can be entered
     * or changed.
     */
    public int w_mijenjanje = 0;

    /**
     * Static row index that ColorCellRenderer paints with the selection colours, because the table
     * itself has selection turned off. isCellEditable moves it to the row about to be edited, and
     * insert_all advances it by one after each successful save.
     */
    public static int tekuci_red = 0;

    /**
     * Row whose values are being entered or saved. Cell_1_Editor sets it when an article is
     * accepted, Cell_3_Editor moves it on after a save, and isCellEditable resets it to 0 after
     * handling a left row. All item lookups and writes read from this row.
     */
    public int w_y = 0; // tekuci red
    /**
     * Edit state of the current row. 0 means nothing is pending, 1 means the article editor has
     * opened, and 2 means an article or quantity was accepted and the row still needs saving.
     * isCellEditable saves a row only when this is above 1 and the user moves to another row.
     */
    public int w_editor = 0;
    public int w_editor1 = 0;

    public JFormattedTextField w_brojizd;
    public JFormattedTextField w_datizd;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart1;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_rabgla;
    public JFormattedTextField w_nazskla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public JFormattedTextField w_primka;
    public JFormattedTextField w_obracpp;
    public JFormattedTextField w_nazobracpp;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_nacin_otp;
    public JTextArea w_komentar;
    public JFormattedTextField w_sysdat;
    /**
     * Reference to this frame, used as the owner of the error dialog in Greska.
     */
    public Mp41p01_1 f1;
    /**
     * Owning list window; its pomrefresh runs whenever this window is closed by Exit or by the
     * close box.
     */
    public Mp41p01 parent;
    public Tpartner_Combo Csifpart;
    public Ttrgovine_Combo Csiftrg;
    public Tskladis_Combo Csifskla;
    public TvrpromMpi_Combo Csifprom;
    public Tvrplac_Combo Cobracpp;

    /**
     * Text field of the article editor, stored each time that editor opens and handed to
     * Mp25p01_art.main by the Artikli button.
     */
    public JComponent p_artikal;
    /**
     * Columns 4 to 7 of the tvrprom row found by citaj_sifprom. tvrprom_zalumin equal to 1 makes
     * ctrl_zalihe treat a resulting negative stock quantity as an error.
     */
    public int tvrprom_oznaka;
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije;

    /**
     * Rates and labels loaded by read_art_za_insert from the active tporstop row. In this class
     * only tporstop_stopa1 feeds the stored rate and the tax amount of an item row.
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
     * Quantity, amount and rabat value of the stored item row about to be replaced, filled by
     * ctrl_stavku_izdatnice; the amount is vpcije times kolizl rounded to 2 decimals. All three
     * are 0 for a brand-new row, and the totalizer and stock updates subtract them before adding
     * the new values.
     */
    public double old_kolicina = 0;
    public double old_mpcije = 0;
    public double old_vrabat = 0;
    /**
     * Quantity and amount (price times quantity, rounded to 2 decimals) of the row just inserted
     * by dodaj_stavku_izdatnice; ins_zalihe and upd_zalihe apply them to the stock figures.
     */
    public double new_kolicina = 0;
    public double new_mpcije = 0;

    /**
     * Stock row of the current article and store, loaded by ctrl_zalihe and again by dodaj_zalihe.
     * All four are zeroed before each read, so a missing row counts as zero.
     */
    public double tzalihe_kolzal = 0;
    public double tzalihe_vrizal = 0;
    public double tzalihe_kolizl = 0;
    public double tzalihe_vriizl = 0;
    public double tzalihe_razlcije = 0;

    public double w_kolicna = 0;
    public double w_stcije = 0;
    public double w_mpcije = 0;
    public double w_pstp = 0;
    public double c_pom = 0;
    public double c_pom1 = 0;
    /**
     * Running document value shown in total1: over saved rows, price times quantity minus rabat
     * value. citaj_izdatnicu builds it when loading, and dodaj_stavku_izdatnice adjusts it by the
     * difference between the replaced row and the new one.
     */
    public double Total = 0d;
    public double w_ukupno = 0;
    public double w_ukupno_por = 0;
    /**
     * Document number used by every read and write of header and items; 0 means nothing has been
     * saved yet. It comes from args[8] for an existing document or from tbroj when the first item
     * is saved.
     */
    public int insert_bropri = 0;
    public int insert_brojizd = 0;
    public int insert_brojfak = 0;
    public int insert_mp_bropri = 0;
    public int insert_mp_brtrgok = 0;
    /**
     * Number (tpromc_prep.redni) of the price-change record being worked on. dodaj_zapisnik seeds
     * it from the item row, and citaj_broj_zap replaces it whenever a fresh record number is
     * allocated.
     */
    public static int insert_zapisnik = 0;

    /**
     * Article type code from tartikli, refreshed by read_art_1, read_art_za_insert and
     * read_art_calc. "R" makes ctrl_zalihe check stock, "U" skips the stock update in insert_all,
     * and "U" or "A" skip price-change records.
     */
    public String tartikli_ambalaza = "";
    public int tartikli_sifrogr = 0;
    public int tartikli_sifpor = 0;
    public double tartikli_kolicina = 0;
    public double tartikli_pet = 0;

    /**
     * Rabat percent of the current row. read_art_1 copies it from the header rabat when the row
     * has none, or the rabat editor sets it. dodaj_stavku_izdatnice uses it for the rabat value,
     * the tax and the discounted price.
     */
    public double temp_rabsta = 0;
    /**
     * Quantity last accepted by the quantity editor; ctrl_zalihe compares it with the stock on
     * hand.
     */
    public double temp_kolicina = 0;

    /**
     * Set only by citaj_sifpart and written into the header row by dodaj_glavu_izdatnice, so the
     * header must have passed ctrl_all before the first save.
     */
    public String w_vlapart;
    /**
     * Becomes 1 after the first isCellEditable call, so citaj_ugovor runs there only once per
     * window.
     */
    public int w_dali_ugovor = 0;
    /**
     * Scratch strings for turning a field's day, month, year text into the yyyy-MM-dd form that
     * java.sql.Date.valueOf accepts. Many methods overwrite them, so none keeps a meaning between
     * calls.
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    /**
     * Article code found for a barcode by read_art_2 or for a character code by read_art_4.
     * dodaj_zapisnik later reuses it to hold column 2 of the current row for ins_stavku_zapisnika.
     */
    public String temp_art = "";
    public int temp_calc = 0;
    public int win_calc = 0;
    /**
     * Column 5 of the first tchk row read by read_chk. 0 sends the print buttons to Mp41p01_3 and
     * Mp41p01_31; any other value sends them to Mp41p01_101 with a mode argument.
     */
    public int w_dali_pos = 0;

    /**
     * Artikli button: enabled only while the article editor is open, and disabled again when that
     * editor closes or isCellEditable runs for another cell.
     */
    public final JButton wartikli;
    public final JButton wkomentar;

    /**
     * zap_cijena1, zap_primka and zap_stavka hold the article's last price and primka reference
     * from tcijene, the old side of a price-change record. zap1_* hold the discounted price and
     * item number of the current row, the new side. zap_kolicina is the row quantity and zap_redni
     * the record number the stored row carried.
     */
    public static double zap_cijena1 = 0;
    public static int zap_primka = 0;
    public static int zap_stavka = 0;
    public static double zap1_cijena1 = 0;
    public static int zap1_primka = 0;
    public static int zap1_stavka = 0;
    public static double zap_kolicina = 0;
    public static int zap_redni = 0;
    /**
     * Defaults from Fun.GetCheck that pre-fill the payment type, partner and transaction type
     * fields.
     */
    public static int w_def_obracpp = 0;
    public static int w_def_sifpart = 0;
    public static int w_def_sifprom = 0;
    /**
     * When non-zero, ctrl_zalihe lets a quantity of 0 through.
     */
    public static int w_dali_knjiz = 0;
    public static int w_dali_sa_zalihama0 = 0;
    /**
     * From check 9 of Mp41p01; read_art_4 looks nothing up unless this is non-zero.
     */
    public static int w_dali_charart = 0;

    /**
     * Article codes placed inside a NOT IN list by citaj_dali_zap; articles listed here never get
     * price-change records.
     */
    public String w_ne_zapisnik = "";
    /**
     * Naslovi stupaca tablice stavki.
     */
    String[] titles = {"Red.\nbr", "Barcod", "Artikal",
        " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
        "Rabat"};
    /**
     * Article, primka, primka item and receipt date of the last price row found, passed to the
     * Kalk window. insert_all resets them after each save.
     */
    public String kalk_sifart = "";
    public String kalk_bropri = "";
    public String kalk_brstapri = "";
    public String kalk_datpri = "";

    private Font labelFont;
    /**
     * Article lookup whose dlg_part dialog Cell_1_Editor opens when typed text is neither a number
     * nor a known character code.
     */
    public TartikliCIJE_ZAL_Combo Tartikliz;

    /**
     * Prozor za unos racuna MP.
     *
     * @param args[0] <code>Poduzece</code>.
     * @param args[1] <code>Nivo</code>.
     * @param args[2] <code>Skladiste</code>.
     * @param args[3] <code>Trgovina</code>.
     * @param args[4] <code>Godina</code> poslovanja.
     * @param args[5] <code>Status</code>.
     * @param args[6] <code>Operater</code>.
     * @param args[7] <code>Tip</code> izdatnice.
     * @param args[8] broj postojeceg dokumenta (opcionalno).
     * @param args[10] skladiste postojeceg dokumenta (opcionalno).
     */
    public Mp41p01_1(String args[], Mp41p01 prnt) throws ParseException {
        // Builds the window in a fixed order: context from args, settings, connection, check
        // defaults, fields and combos, layout, buttons, then the grid, and finally the document
        // load. Everything after the connection step reads through con.
        super.setTitle("Račun MP");
        f1 = this;
        parent = prnt;

        setSize(800, 560);
        Fun.center(this);
        // args[0] to args[7] are required here; args[8] and args[10] are read only at the end and
        // may be missing.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_tipizda = args[7];

        try {
            // Loads the settings into IniXml.opcije. If loading fails, the stack trace is printed
            // and each get below returns the default given with it.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");  
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        //==================================================================
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        //==================================================================        
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        //==================================================================        
        try {
            String databaseDriverName = dbDriver; 
            // The driver class named in the settings is loaded by reflection before DriverManager
            // opens the connection. Any failure is only printed, leaving con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The close box does the same parent refresh and connection close as the Exit button.
        // Exceptions are swallowed so closing never stops halfway.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                try {
                    parent.pomrefresh();
                    con.close();
                } catch (Exception e1) {
                }
            }
        });

        // Each check value is trimmed and parsed as an int. A non-numeric value throws
        // NumberFormatException out of the constructor, which main catches and prints.
        w_def_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPLAC").trim());
        w_def_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPART").trim());
        w_def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPROM").trim());
        w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "KNJIZENJE").trim());
        w_ne_zapisnik = Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "NE_ZAP").trim();
        w_dali_charart = Fun.GetChk(con, w_poduzece, "Mp41p01", 9);


        // Integer format without grouping, so the article field shows and parses codes such as
        // 12345 without separators.
        NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        JFormattedTextField w_art = new JFormattedTextField(cijeli_brojevi);
        Tartikliz = new TartikliCIJE_ZAL_Combo(w_art, 25, w_poduzece, w_trgovina, w_godina, w_dali_sa_zalihama0);

        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        DecimalFormat f_sifra = new DecimalFormat("###0");
        // Each '*' in a MaskFormatter accepts any character, so name fields hold exactly 30
        // characters and the dispatch field 15.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat f_brdok = new DecimalFormat("#####0");
        MaskFormatter f_dost = new MaskFormatter("***************");

        insert_brojizd = 0;
        insert_brojfak = 0;

        // The document number field starts at 0. The print buttons and insert_all test its text
        // against "0" to recognise a document that is not saved yet.
        w_brojizd = new JFormattedTextField(f_brdok);
        w_brojizd.setValue(new Integer(0));
        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datizd.setValue(new Date());
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());
        w_sifpart = new JFormattedTextField(f_sifra);
        w_sifpart.setValue(new Integer(w_def_sifpart));
        w_nazpart1 = new JFormattedTextField(f_naziv);
        w_nazpart1.setValue(new String(""));
        w_sifskla = new JFormattedTextField(f_sifra);
        // The store code field starts as the store passed in args[3]; the price, item and
        // stock-free queries filter on its text.
        w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
        w_rabgla = new JFormattedTextField(posto);
        w_rabgla.setValue(new Double(0));
        w_nazskla = new JFormattedTextField(f_naziv);
        w_nazskla.setValue(new String(""));
        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(w_def_sifprom));
        w_nazprom = new JFormattedTextField(f_naziv);
        w_nazprom.setValue(new String(""));
        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naziv);
        w_naztrg.setValue(new String(""));
        w_primka = new JFormattedTextField(f_brdok);
        w_primka.setValue(new Integer(0));
        w_obracpp = new JFormattedTextField(f_sifra);
        w_obracpp.setValue(new Integer(w_def_obracpp));
        w_nazobracpp = new JFormattedTextField(f_naziv);
        w_nazobracpp.setValue(new String(""));
        w_dvo = new JFormattedTextField(f_sifra);
        w_dvo.setValue(new Integer(0));
        w_nacin_otp = new JFormattedTextField(f_dost);
        w_nacin_otp.setValue(new String(""));

        // Two-row comment area that dodaj_glavu_izdatnice writes into the header row. The traccfg
        // default below or Mp41p01_komentar may replace its text.
        w_komentar = new JTextArea(2, 50);  //rows column
        w_komentar.setLineWrap(false);
        w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);

        // Lookup combos, each constructed with the code field it serves and the company, and later
        // disabled by protect_glava.
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
        Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
        Csifprom = new TvrpromMpi_Combo(w_sifprom, 15, w_poduzece);
        Cobracpp = new Tvrplac_Combo(w_obracpp, 15, w_poduzece);


        // Region labl
        JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
        JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
        JLabel l_primka = new JLabel(Fun.Convert("Primka"));
        JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
        JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
        JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));

        l_brojizd.setLabelFor(w_brojizd);
        l_datizd.setLabelFor(w_datizd);
        l_sifpart.setLabelFor(w_sifpart);
        l_sifskla.setLabelFor(w_sifskla);
        l_rabgla.setLabelFor(w_rabgla);
        l_sifprom.setLabelFor(w_sifprom);
        l_siftrg.setLabelFor(w_siftrg);
        l_primka.setLabelFor(w_primka);
        l_obracpp.setLabelFor(w_obracpp);
        l_dvo.setLabelFor(w_dvo);
        l_nacin_otp.setLabelFor(w_nacin_otp);
        l_komentar.setLabelFor(w_komentar);

        // Region tool tips
        w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
        w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_rabgla.setToolTipText(Fun.Convert("Rabat"));
        w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
        w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_primka.setToolTipText(Fun.Convert("Primka"));
        w_obracpp.setToolTipText(Fun.Convert("[ifra vrste placanja"));
        w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
        w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
        w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));

        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));

        // hot keys (Alt+???)
        l_datizd.setDisplayedMnemonic('D');

        // editable
        w_brojizd.setEditable(false);
        // Name fields are display-only; the citaj_* methods fill them from the code fields.
        w_nazpart1.setEditable(false);
        w_nazskla.setEditable(false);
        w_nazprom.setEditable(false);
        w_naztrg.setEditable(false);
        w_nazobracpp.setEditable(false);

        // dimenzionira polja glave
        w_brojizd.setColumns(6);
        w_datizd.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(20);
        w_sifskla.setColumns(6);
        w_nazskla.setColumns(20);
        w_rabgla.setColumns(6);
        w_sifprom.setColumns(6);
        w_nazprom.setColumns(20);
        w_siftrg.setColumns(6);
        w_naztrg.setColumns(20);
        w_obracpp.setColumns(6);
        w_nazobracpp.setColumns(20);
        w_primka.setColumns(6);
        w_dvo.setColumns(6);
        w_nacin_otp.setColumns(20);

        //read_chk
        read_chk();
        // Check 8 decides whether the article editor resolves non-numeric text. Check 6 of
        // Mp25p01_art is passed to the article lookup dialog.
        w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Mp41p01", 8);
        w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);

        // region komentar iz postavki
        try {

            // Only the first traccfg row of the company is used. When its dalikomentar is 1, its
            // komentar text replaces the blank default comment.
            String sql = " select *"
                    + "    from traccfg "
                    + "  where poduzece = " + w_poduzece.trim();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                if (Integer.parseInt(rs.getString("dalikomentar")) == 1) {
                    w_komentar.setText(rs.getString("komentar"));
                }
            }

            rs.close();
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //region poruka
        poruka = new JLabel("   ");
        poruka1 = new JLabel("   ");
        poruka2 = new JLabel("   ");
        poruka3 = new JLabel("   ");

        // poruka is the main status line. Methods set red before error text and a darker green
        // after successful saves.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //====================================
        //endregion

        //region totalizer
        labelFont = new java.awt.Font("Helvetica", Font.BOLD, 30);
        // Large total label pair. total1 is rewritten after each saved row and while an existing
        // document loads.
        total = new JLabel("TOTAL: ");
        total.setFont(labelFont);
        total.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        total1 = new JLabel("0.00");
        total1.setFont(labelFont);
        total1.setForeground(Color.ORANGE.darker());

        //==================================
        //endregion

        // poziva se citaj_ugovor
        w_sifpart.addFocusListener(new FocusAdapter() {

            // Leaving the partner code re-runs citaj_ugovor for any non-zero code. The text is
            // parsed directly, so the field must hold digits when focus leaves it.
            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });

        w_nazpart1.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });

        //===============

        Csifpart.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });

        //===============
        w_sifskla.addFocusListener(new FocusAdapter() {

            // This listener fires on focus gained rather than lost, so moving into the store code
            // field also re-runs citaj_ugovor.
            public void focusGained(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });

        //=========================================
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One GridBagConstraints object is reused for every component. Each block below therefore
        // sets the values it depends on; anchor and gridwidth otherwise carry over from the
        // previous block.
        c.insets.left = 20;

        textControlsPane.setLayout(gridbag);
        textControlsPane.setSize(800, 500);
        c.anchor = GridBagConstraints.WEST;

        // region glava
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default 
        c.weighty = 0.0;

        // broj izdatnice (dokumenta)
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brojizd, c);
        textControlsPane.add(l_brojizd);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brojizd, c);
        textControlsPane.add(w_brojizd);

        // datum dokumenta
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datizd, c);
        textControlsPane.add(l_datizd);

        // The date field gets an east anchor. The next block sets anchor back to west, which the
        // following rows rely on.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datizd, c);
        textControlsPane.add(w_datizd);

        //šifra kupca, naziv
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1, c);
        textControlsPane.add(w_nazpart1);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);

        //šifra prometa, naziv
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);

        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);

        //šifra, naziv vrste plac.
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_obracpp, c);
        textControlsPane.add(l_obracpp);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_obracpp, c);
        textControlsPane.add(w_obracpp);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazobracpp, c);
        textControlsPane.add(w_nazobracpp);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cobracpp, c);
        textControlsPane.add(Cobracpp);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);

        // The comment pane spans three columns and three rows, starting at grid row 8.
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 3;
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane);

        //================================
        c.anchor = GridBagConstraints.CENTER;
        // Grid rows 9, 10 and 12 hold status labels spanning six columns, and row 11 holds the
        // totalizer pair.
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1, c);
        textControlsPane.add(poruka1);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka2, c);
        textControlsPane.add(poruka2);

        // totalizer
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(total, c);
        textControlsPane.add(total);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 11;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(total1, c);
        textControlsPane.add(total1);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        //=============================
        //endregion

        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 16;

        // A titled border groups the header fields. The comment, totalizer and status labels sit
        // inside the same panel.
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(" Glava računa "),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        //=======================
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        //===========================
        // region gumbovi u polju gornjem
        JPanel p = new JPanel();
        // Button row: Artikli, OK, Clear, R1, Račun, help, Exit, Komentar and Kalk. Each handler
        // below builds its own positional String[] of context for the window it opens.
        wartikli = new JButton("Artikli");
        final JButton wok = new JButton("OK");
        final JButton wcancel = new JButton("Clear");
        final JButton wexit = new JButton("Exit");
        final JButton wstampa = new JButton(Fun.Convert("R1"));
        final JButton wstampar = new JButton(Fun.Convert("Račun"));
        final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        final JButton JB_kalk = new JButton(Fun.Convert("Kalk"));

        //mnemonic
        JB_help.setMnemonic((int) 'H');
        wartikli.setMnemonic((int) 'A');
        wok.setMnemonic((int) 'O');
        wcancel.setMnemonic((int) 'C');
        wexit.setMnemonic((int) 'X');
        wstampa.setMnemonic((int) '1');
        wstampar.setMnemonic((int) 'R');
        JB_kalk.setMnemonic((int) 'L');

        // region akcija gumba
        wkomentar = new JButton("Komentar");
        wkomentar.setMnemonic((int) 'K');
        // gumb za artikle se ukljucuje tek u editoru artikla
        wartikli.setEnabled(false);

        // R1 print is refused with a status message while the document number is still 0, because
        // nothing is saved to print yet.
        wstampa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Eleven slots: 0 to 5 context, 6 operator, 7 store code, 8 document number, 9
                // document type, and 10 the print mode for Mp41p01_101.
                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();  //trgovina
                        par[8] = w_brojizd.getText().trim();  //broj dokumenta
                        par[9] = w_tipizda;

                        // w_dali_pos 0 opens Mp41p01_3; otherwise Mp41p01_101 opens with mode "1".
                        // The Račun button below passes "0" to the same window.
                        if (w_dali_pos == 0) {
                            Mp41p01_3.main(par);
                        } else {
                            par[10] = "1";   // R1
                            Mp41p01_101.main(par);
                        }

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // ispis racuna
        wstampar.addActionListener(new ActionListener() {

            // Račun print: the same guard and parameter layout as R1, but it opens Mp41p01_31, or
            // Mp41p01_101 with mode "0".
            public void actionPerformed(ActionEvent e) {

                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();  //trgovina
                        par[8] = w_brojizd.getText().trim();  //broj dokumenta
                        par[9] = w_tipizda;

                        if (w_dali_pos == 0) {
                            Mp41p01_31.main(par);
                        } else {
                            par[10] = "0";   // racun
                            Mp41p01_101.main(par);
                        }

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // artikli
        wartikli.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Nine slots. Slot 6 is first given the program name and then overwritten with the
                // operator, and slots 7 and 8 are fixed at "0".
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp41p01_1";
                try {
                    par[6] = w_operater;
                    par[7] = "0";   // nije bitno
                    par[8] = "0";   // nije bitno
                    // The picker receives the article editor's text field (p_artikal), which is
                    // why this button is enabled only while that editor is open.
                    Mp25p01_art.main(par, p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // ok
        wok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // OK only validates the header through ctrl_all and shows any error. Nothing is
                // written until an item row is saved.
                ctrl_all(); // perform actions
            }
        });

        // clear
        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                clear_all();   // perform actions
            }
        });

        //exit
        wexit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Hides the window first, refreshes the parent list, closes the connection with
                // errors ignored, then releases the frame.
                setVisible(false);
                try {
                    parent.pomrefresh();
                    con.close();
                } catch (Exception e1) {
                }
                dispose();
            }
        });

        // pomoc za obradu
        JB_help.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent A) {

                        // Help is the PDF named after w_prghelp in the configured help directory,
                        // opened through Fun.run.
                        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

                        try {
                            Fun.run(ppp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        //==========================================
        // komentar
        wkomentar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp04p01_komentar";
                try {

                    par[6] = w_operater;
                    par[7] = "0";   // nije bitno
                    par[8] = "0";   // nije bitno
                    // Mp41p01_komentar receives the comment area itself. The header row is
                    // inserted only once, so a comment reaches the database only if it is set
                    // before the first item is saved.
                    Mp41p01_komentar.main(par, w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        //kalkulacija
        JB_kalk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                try {

                    par[6] = w_operater;

                    // If a row is selected, read_art_calc refreshes kalk_* from column 1 of that
                    // row. Otherwise the Kalk window gets whatever kalk_* last held, which is "0"
                    // and null right after a save.
                    int yk = jt.getSelectedRow();
                    if (yk > -1) {
                        read_art_calc(jt.getValueAt(yk, 1).toString());
                    }

                    // Slots 7 to 10 carry article, primka, primka item and receipt date to
                    // Mp25p01_KalkVPI_scr.
                    par[7] = kalk_sifart;
                    par[8] = kalk_bropri;
                    par[9] = kalk_brstapri;
                    par[10] = kalk_datpri;

                    Mp25p01_KalkVPI_scr.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }


            }
        });

        // region popunjenost gornjeg panela
        p.add(wartikli);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(wstampar);
        p.add(JB_help);
        p.add(wexit);
        p.add(wkomentar);
        p.add(JB_kalk);

        // A BoxLayout along X puts the buttons on one line, in the order they were added.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);


        // The content pane stacks the header panel, the button row and, added at the end of the
        // constructor, the grid's scroll pane.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        //========== stavke ================================
        Object stats[][] = getFileStats();

        // Create the table
        jt = new JTable(stats, titles) {

            // JTable asks this before every edit, so it acts as the grid's controller. It moves
            // the highlighted row, validates the header before the first item, saves a row the
            // user has left, and enforces that items are filled in order. Returning false keeps
            // the cell closed, and most refusals put the reason in poruka.
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                long pppp;
                int pppp1;

                // Moving to another row repaints, so ColorCellRenderer highlights the new
                // tekuci_red.
                if (tekuci_red != rowIndex) {
                    tekuci_red = rowIndex;
                    jt.repaint();
                }

                // citaj_ugovor runs once, on the first edit attempt in this window.
                if (w_dali_ugovor == 0) {
                    citaj_ugovor();
                    w_dali_ugovor = 1;
                }
                //=============================================
                wartikli.setEnabled(false);

                // G L A V A
                if (w_datizd.isEditable() && jt.getValueAt(rowIndex, 2).toString().compareTo("0") == 0) {
                    // While the header is still editable and the target row has no article, the
                    // header must pass ctrl_all before any cell opens. After the first save,
                    // protect_glava makes the date read-only and this check stops running.
                    if (!ctrl_all()) {
                        return false;
                    }
                }

                // napusten je red u kojem se editiralo
                if (w_y != rowIndex && w_editor > 1) {
                    // prvo kontrola zaliha, zatim upis stavke

                    if (!ctrl_zalihe(1)) {
                        // A row with pending values is being left (w_y differs from the target row
                        // and w_editor is 2). The blocking stock check comes first; if it fails,
                        // the new cell stays closed and the old row keeps its values.
                        return false;
                    }

                    // Insert u bazu
                    if (insert_all()) {
                        // Saved: w_y goes back to 0, and the target cell still stays closed for
                        // this attempt, so the user starts the edit again with a click or Enter.
                        System.out.println("===== jtable code blok ========");
                        w_y = 0;
                        return false;
                    }

                    // Save failed: if the target row has no barcode text, the abandoned row w_y is
                    // blanked back to the empty defaults, so a half-entered item is not left
                    // showing.
                    if (jt.getValueAt(rowIndex, 1).toString().compareTo("") == 0) {
                        jt.setValueAt("", w_y, 1);
                        jt.setValueAt(new Integer(0), w_y, 2);
                        jt.setValueAt("", w_y, 3);
                        jt.setValueAt("", w_y, 4);
                        jt.setValueAt(new Double(0d), w_y, 5);
                        jt.setValueAt(new Double(0d), w_y, 6);
                        jt.setValueAt(new Double(0d), w_y, 7);
                    }

                    // Whether the save worked or not, the pending-edit state is cleared here.
                    w_y = 0;
                    w_editor = 0;
                }

                // A row that already shows typed text becomes the current row. Column 1 is closed
                // if the row's item number already exists in tizdsta_mp, and column 2 is always
                // read-only.
                if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
                    w_y = rowIndex;

                    //dali je vec insertano
                    if (mColIndex == 1 && ctrl_dali_postoji(String.valueOf(w_y + 1))) {
                        // The item number is w_y + 1, the 1-based number getFileStats put in
                        // column 0. ctrl_dali_postoji shows its own message when it refuses.
                        return false;
                    }

                    if (mColIndex == 2) {
                        return false;                           // readonly
                    }
                }

                if (mColIndex == 0) { // redni broj nema editora
                    return false;
                }

                // unos artikla 
                if (mColIndex == 1) {
                    // w_mijenjanje blocks article entry. Otherwise, opening column 1 resets
                    // w_editor, so the article editor starts from state 0.
                    if (w_mijenjanje != 0) {
                        return false;
                    }
                    w_editor = 0;
                }

                if (mColIndex == 2) { // artikl nema editora
                    return false;
                }

                System.out.println(jt.getValueAt(rowIndex, 1));

                // Article code in column 2; anything that does not parse counts as 0. Column 5
                // cannot open until the row has an article.
                pppp = 0l;
                try {
                    pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
                } catch (Exception ep) {
                    pppp = 0L;
                }

                System.out.println(pppp);

                if (mColIndex == 5 && pppp == 0l) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                    return false;
                }

                // prethodna stavka mora biti popunjena
                pppp1 = 0;
                try {
                    pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString());
                } catch (Exception ep) {
                    pppp1 = 0;
                }

                if (rowIndex > 0 && pppp1 == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
                    return false;
                }


                // All checks passed, so the editor assigned to this column opens.
                return true;
            }
        };

        // Enter moves to the next cell in all three input maps, so entry runs left to right
        // through a row and each editor's stopCellEditing runs on Enter.
        jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
                "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),
                "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),
                "selectNextColumnCell");

        // Selection is switched off completely; the current row is shown through tekuci_red and
        // ColorCellRenderer instead.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // set the column width
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);

        // Three alignments of ColorCellRenderer, so every column, not only the numeric ones, shows
        // the current-row highlight.
        ColorCellRenderer right = new ColorCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);

        ColorCellRenderer centar = new ColorCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);

        ColorCellRenderer left = new ColorCellRenderer();
        left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);

        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);

        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);

        TableColumn art3 = jt.getColumnModel().getColumn(3);
        art3.setCellRenderer(left);

        TableColumn art4 = jt.getColumnModel().getColumn(4);
        art4.setCellRenderer(left);

        // Render (TableCellRenderer) 
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // Columns 5 to 7 use DecimalRenderer, which casts each value to Double, so anything stored
        // there must stay a Double.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));

        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));

        // Edit (CellEditor)
        art.setCellEditor(new Cell_1_Editor());
        // Cell_2_Editor serves columns 5 and 6. Column 7 gets Cell_3_Editor, whose stop triggers
        // the save of the row.
        kolicina.setCellEditor(new Cell_2_Editor());
        cijena.setCellEditor(new Cell_2_Editor());
        rabat.setCellEditor(new Cell_3_Editor());

        //glava izdatnice
        try {
            // Existing document: args[8] is its number and args[10] its store code. A missing or
            // non-numeric argument throws, and the catch below treats the window as a new
            // document.
            insert_brojizd = Integer.parseInt(args[8]);
            insert_brojfak = Integer.parseInt(args[8]);
            w_sifskla.setValue(new Integer(args[10]));

            // Items and header values load first, then the lookups fill the name fields, and the
            // header is locked because it was saved before.
            citaj_izdatnicu();
            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();

            //editable
            protect_glava();

        } catch (Exception e) {
            insert_brojizd = 0;

            //trgovina je ista kao i skladiste
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            // New document: the store and warehouse code fields both take the store from args[3]
            // before citaj_skladiste and citaj_obracpp run.
            w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
            citaj_skladiste();
            citaj_obracpp();
        }

        JScrollPane jsp = new JScrollPane(jt);
        contentPane.add(jsp, BorderLayout.SOUTH);

        // final register region
        setContentPane(contentPane);
    }

    /**
     * Action on <code>Button</code>.
     */
    public void actionPerformed(ActionEvent e) {
    }

    // Cell Editor za sifru artikla
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {

        /**
         * One text field is reused for every row's article cell and is also exposed through
         * p_artikal.
         */
        JComponent component = new JTextField();

        /**
         * Fills the shared field with the cell text and enables the Artikli button. It sets
         * w_editor to 1 only from 0, so reopening the article of a row in state 2 keeps its
         * pending save.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {

            Fun.registerEnter(component);

            ((JTextField) component).setText((String) value);
            //enable otvaranja prozora za artikle
            wartikli.setEnabled(true);
            if (w_editor == 0) {
                w_editor = 1;
            }
            w_editor1 = 0;
            p_artikal = component;
            return component;
        }

        // Vraca unesenu sifru; tekstualni unos trazi artikl po znakovnoj sifri ili kroz popis
        @Override
        public Object getCellEditorValue() {
            // With w_dali_help_enter 0 the text is returned untouched. Otherwise empty and numeric
            // input come back as typed, and other text is tried as a character code; on a hit the
            // field becomes the numeric code. Failing that, the lookup dialog opens, its choice
            // goes into the field, and "" is returned so this pass is rejected. Example: "abc" has
            // no character code, the dialog picks 1234, and the field shows 1234; the next Enter
            // returns "1234".
            String s_uneseno;
            long n_uneseno;
                

            if (Mp41p01_1.w_dali_help_enter == 0) {
                return ((JTextField) component).getText();
            } else {

                JTextField pom = ((JTextField) component);
                s_uneseno = pom.getText().trim();
                n_uneseno = 0;

                if (s_uneseno.length() == 0) {
                    Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
                    return ((JTextField) component).getText();
                } else {

                    try {
                        // ako je broj
                        n_uneseno = Long.parseLong(s_uneseno);
                        return ((JTextField) component).getText();
                    } catch (Exception e) {
                        
                        // znakovna sifra artikla
                        if (read_art_4(s_uneseno)) {
                            ((JTextField) component).setText(String.valueOf(temp_art));   // zamijeni
                            return ((JTextField) component).getText();
                        } // read lookup
                        else {
                            JFormattedTextField w_nazpart = new JFormattedTextField();
                            w_nazpart.setValue(new String(s_uneseno));
                            //read lookup
                            Integer sifra = Tartikliz.dlg_part(w_poduzece, w_nazpart, w_trgovina, w_godina, w_dali_sa_zalihama0);
                            if (sifra != null) {
                                ((JTextField) component).setText(sifra + "");
                            } else {
                                ((JTextField) component).setText("");
                            }
                            return "";
                        }
                    }

                }
            }
        }

        /**
         * Rejects an empty value, then ctrl_art resolves the text and fills the row. On success
         * the row becomes w_y in state 2, and the default stop hands the value to the table. The
         * table calls getCellEditorValue again, but the text is numeric by then, so no dialog
         * reopens.
         */
        public boolean stopCellEditing() {
            String s = (String) getCellEditorValue();
            if (s.compareTo("") == 0) {
                werrmsg = Fun.Convert("Unos artikla je obavezan !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            } else {
                werrmsg = "          ";
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
            }

            if (!ctrl_art(s, jt.getEditingRow())) {
                return false;
            } else {
                wartikli.setEnabled(false);
                w_y = jt.getEditingRow();
                w_editor = 2;

                return super.stopCellEditing();
            }
        }
    }

    // Cell Editor za kolicinu
    public class Cell_2_Editor extends AbstractCellEditor
            implements TableCellEditor {

        /**
         * The editor field parses with the same grouped two-decimal pattern the column renderer
         * uses.
         */
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int rowIndex, int vColIndex) {

            Fun.registerEnter(component);

            // A zero value opens as an empty field, so the user types a fresh number. The cell
            // value must be a Double, or the cast throws.
            if (((Double) value).doubleValue() == 0) {
                ((JFormattedTextField) component).setValue(null);
            } else {
                ((JFormattedTextField) component).setValue(value);
            }

            return component;
        }

        /**
         * The field text is parsed with MyDouble.parseDouble, so the table always receives a
         * Double.
         */
        public Object getCellEditorValue() {
            String ppp = ((JTextField) component).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;
        }

        /**
         * Stores the quantity in temp_kolicina and runs ctrl_zalihe in warning mode. A zero
         * quantity (unless w_dali_knjiz allows it) keeps the editor open, while a negative
         * resulting stock only shows a red message. Accepting sets w_editor to 2, so leaving the
         * row saves it.
         */
        public boolean stopCellEditing() {
            String s = ((JTextField) component).getText();
            temp_kolicina = MyDouble.parseDouble(s);

            if (ctrl_zalihe(0)) {
                w_editor = 2;
                return super.stopCellEditing();
            }

            return false;
        }
    }

    // Cell Editor za rabat
    public class Cell_3_Editor extends AbstractCellEditor
            implements TableCellEditor {

        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        /**
         * The same zero-as-empty handling as the quantity editor.
         */
        public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int rowIndex, int vColIndex) {

            Fun.registerEnter(component);

            if (((Double) value).doubleValue() == 0) {
                ((JFormattedTextField) component).setValue(null);
            } else {
                ((JFormattedTextField) component).setValue(value);
            }

            return component;
        }

        public Object getCellEditorValue() {
            String ppp = ((JTextField) component).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;
        }

        /**
         * Entering the rabat completes the row: ctrl_zalihe runs in blocking mode, then
         * insert_all. On success w_y moves to the next row index and w_editor returns to 0. On any
         * failure the editor stays open with the reason in poruka.
         */
        public boolean stopCellEditing() {
            String s = ((JTextField) component).getText();
            temp_rabsta = MyDouble.parseDouble(s);

            // kolicina i cijena su upisani, izvrši ctrl i upis stavke
            if (ctrl_zalihe(1)) {
                if (insert_all()) {
                    System.out.println("===== cel editor 3 ========");
                    w_y = w_y + 1;
                    w_editor = 0;
                    return super.stopCellEditing();
                } else {
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * Validates the header in a fixed order and stops at the first failure, focusing the field
     * concerned. The order is the year of the date, the transaction type (non-zero, at most 4
     * characters, present in tvrprom), the partner, the warehouse and the payment type. The
     * citaj_* steps also fill the name fields and w_vlapart, which the header insert needs.
     */
    private boolean ctrl_all() {

        try {
            // The date text is cut by position: characters 0 to 1 are the day, 3 to 4 the month,
            // and 6 onward the year. The default dd/MM/yyyy pattern fits this, as does any pattern
            // with the same layout.
            ddd = w_datizd.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        // godina dokumenta mora biti godina unosa
        if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
            // The document year must equal the working year w_godina, or the header does not pass.
            w_datizd.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
            return false;
        }

        //region ctrl sifprom
        int pom = 0;

        pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
            return false;
        }

        // The length test runs after the non-zero test. This "###0" field has no grouping, so its
        // text length is the digit count.
        if (w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
            return false;
        }

        if (!citaj_sifprom()) {
            return false;
        }

        //region ctrl sif_kupca
        if (!citaj_sifpart()) {
            return false;
        }

        //region ctrl sif_skladiste
        if (!citaj_skladiste()) {
            return false;
        }

        //region ctrl obracpp
        if (!citaj_obracpp()) {
            return false;
        }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Barcode first: when tbarcod knows the text, the article it maps to is loaded into row red;
     * otherwise the text itself is tried as an article code. Example: text 4711 with no barcode
     * row goes straight to read_art_1("4711"). read_art_1 fills columns 2 to 4, 6 and 7 and sets
     * the zap_* and kalk_* state.
     */
    private boolean ctrl_art(String s, int red) {

        // prvo barkod, zatim sifra artikla
        if (!read_art_2(s)) {
            if (!read_art_1(s, red)) {
                return false;
            }
        } else if (!read_art_1(temp_art, red)) {
            return false;
        }

        return true;
    }

    //===============================================================
    private boolean read_art_4(String s) {
        // Resolves a character article code (tartikli.sifartc, compared after trimming both sides)
        // to the numeric code in temp_art. False means the option is off, the code is not found,
        // or the query failed.
        try {

            if (w_dali_charart == 0) {
                return false;
            }

            String sql = " select sifart from tartikli where"
                    + "            trim(sifartc) = ?"
                    + "           and poduzece = " + w_poduzece.trim();

            Fun.MyDebug("charart=" + sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) {
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            } else {
                temp_art = rs.getString("sifart");
            }
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    //===============================================================

    private boolean read_art_1(String s, int red) {

        // Loads an article into row red in two reads, tartikli then tcijene. The text must parse
        // as a long before either read runs.
        System.out.println("Artikal artikal");
        long n_uneseno = 0l;

        //dali je broj
        try {
            n_uneseno = Long.parseLong(s);
        } catch (Exception e) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
            return false;
        }

        //read tartikli
        try {

            // Name, unit, pet and type come from tartikli; a missing article fails the whole
            // entry.
            String sql = "select t1.sifart ,"
                    + "    t1.nazart ,"
                    + "    t1.ambalaza,"
                    + "    t1.jmjere  ,"
                    + "    t1.pet "
                    + "    from tartikli t1"
                    + "    where "
                    + "          t1.sifart    = " + s.trim()
                    + " and     t1.poduzece  = " + w_poduzece;

            System.out.println(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            } else {
                System.out.println("Artikallllllllll");
                // Column 2 gets the code as a String here, while getFileStats and citaj_izdatnicu
                // store Integers. Readers use toString, so either works.
                jt.setValueAt(rs.getString("sifart"), red, 2);
                jt.setValueAt(rs.getString("nazart"), red, 3);
                jt.setValueAt(rs.getString("jmjere"), red, 4);
                tartikli_pet = rs.getDouble("pet");
                tartikli_ambalaza = rs.getString("ambalaza");

                // rabat stavke preuzima rabat iz glave
                if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0) {
                    // Column 7 still holding the Double 0.0 from getFileStats (its toString is
                    // "0.0") means no rabat yet, so the header rabat becomes the row's rabat and
                    // temp_rabsta. Example: a header rabat of 5.00 on an empty row gives a row
                    // rabat of 5.0. A row that already has a rabat keeps it, and temp_rabsta keeps
                    // its previous value.
                    jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())), red, 7);
                    temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
                    System.out.println("Rabglaaaa------" + MyDouble.parseDouble(w_rabgla.getText().trim()));
                                         
                }
                                
            }
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        //read tcijene
        try {

            // zap_* are cleared before the price read, so a missing price leaves nothing from an
            // earlier article.
            zap_cijena1 = 0d;
            zap_primka = 0;
            zap_stavka = 0;

            String sql = "select cijena1  ,"
                    + "       bropri   ,"
                    + "       datpri   ,"
                    + "        brstapri "
                    + "    from tcijene "
                    + "    where "
                    + "         sifart    = " + s.trim()
                    + " and    poduzece  = " + w_poduzece
                    + " and    siftrg    = " + w_sifskla.getText();

            System.out.println(sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // A missing price row is only a warning: the price cell becomes 0, a message is shown,
            // and the method still returns true.
            if (!rs.next()) {
                jt.setValueAt(new Double(0d), red, 6);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
                zap_cijena1 = 0d;
                zap_primka = 0;
                zap_stavka = 0;
            } else {
                // A price row also supplies the primka data for the Kalk window and the old side
                // (zap_*) of a later price-change record.
                kalk_sifart = s.trim();
                kalk_bropri = rs.getString("bropri");
                kalk_brstapri = rs.getString("brstapri");
                kalk_datpri = rs.getString("datpri");

                jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 6);
                zap_cijena1 = rs.getDouble("cijena1");
                zap_primka = rs.getInt("bropri");
                zap_stavka = rs.getInt("brstapri");
            }

            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Looks the trimmed text up in tbarcod as a string, and on a hit puts the mapped article code
     * in temp_art. Not found and query errors both return false, which makes ctrl_art treat the
     * text as an article code.
     */
    private boolean read_art_2(String s) {
        System.out.println("Artikal barcod");
        //read barcod
        try {
            String sql = " select * from tbarcod"
                    + "  where barcode  = ?"
                    + "   and poduzece = " + w_poduzece;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) {
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            } else {
                temp_art = rs.getString("sifart");
                System.out.println("Artikal barcod" + temp_art);
            }

            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    // artikl i porezne stope za upis stavke
    private boolean read_art_za_insert(String s) {

        // Runs just before the item insert. It reloads the tax code and type of the article in
        // column 2, then the active (status 0) tporstop row for that tax code. Either row missing
        // fails the save and rolls back insert_all.
        System.out.println("Artikal artikal");
        //read tartikli
        try {

            String sql = "select t1.sifart ,"
                    + "    t1.nazart ,"
                    + "    t1.sifpor ,"
                    + "    t1.ambalaza  "
                    + " from tartikli t1"
                    + " where "
                    + "          t1.sifart    = " + s.trim()
                    + " and     t1.poduzece  = " + w_poduzece;

            System.out.println(sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            } else {
                System.out.println("Artikallllllllll");
                tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
                tartikli_ambalaza = rs.getString("ambalaza");
            }
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        try {

            String sql = "select * from tporstop where "
                    + " sifpor = " + tartikli_sifpor + " and "
                    + " status =  0 "
                    + " and  poduzece  = " + w_poduzece;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            } else {
                System.out.println("Naso porezzzz");
                // The rates are read as strings and parsed after trimming. A rate that is not a
                // number throws, and the save fails.
                tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
                tporstop_oznaka1 = rs.getString("oznaka1").trim();
                tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
                tporstop_oznaka2 = rs.getString("oznaka2").trim();
                tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
                tporstop_oznaka3 = rs.getString("oznaka3").trim();
                tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
                tporstop_oznaka4 = rs.getString("oznaka4").trim();
            }
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    // upis glave (ako je nova), stavke, zapisnika i zaliha u jednoj transakciji
    private boolean insert_all() {

        try {

            // All writes for one row share a single transaction. Any step returning false is
            // turned into an exception, so the catch rolls everything back, including a freshly
            // allocated document number and header.
            con.setAutoCommit(false);
            System.out.println("INSERTISEM");

            // citaj_dalioj runs first because w_dali_300 decides whether the number read and
            // update below filter by store code.
            if (!citaj_dalioj()) {
                throw new Exception(" Greska  !!");
            }

            // dokument je nov
            if (w_brojizd.getText().trim().compareTo("0") == 0) {
                // Document number 0 means nothing is saved yet: read the counter, store counter +
                // 1, then insert the header with the value read. Example: tbroj.broj 17 gives
                // document 17 and leaves 18 for the next one.
                System.out.println("Insertisem glafuuuu");
                if (!citaj_broj_izdatnice()) {
                    throw new Exception(" Greska  !!");
                }

                if (!update_broj_izdatnice()) {
                    throw new Exception(" Greska  !!");
                }

                if (!dodaj_glavu_izdatnice()) {
                    throw new Exception(" Greska  !!");
                }
            }

            // The header fields are locked from here on, because later rows attach to this header.
            protect_glava();


            // nova stavka ili zamjena postojece
            if (!ctrl_stavku_izdatnice()) {
                // Delete then insert: ctrl_stavku_izdatnice keeps the old row's quantity, amount,
                // rabat and record number and removes the row. dodaj_stavku_izdatnice then writes
                // the new row under the same item number.
                throw new Exception(" Greska  !!");
            }

            if (!dodaj_stavku_izdatnice()) {
                throw new Exception(" Greska  !!");
            }

            // obrada zapisnika o promjeni cijena
            if (w_dalizapisnik == 1) {
                // Price-change records are kept only when the w_dalizapisnik check is 1 and the
                // article is not listed in w_ne_zapisnik.
                if (citaj_dali_zap()) {
                    if (!dodaj_zapisnik()) {
                        throw new Exception(" Greska kod dodavanja zapisnika !!");
                    }
                }
            }

            // zalihe
            if (w_dalizalihe == 1) {
                // Stock is updated when w_dalizalihe is 1, except for type "U" articles.
                if (tartikli_ambalaza.compareTo("U") != 0) {
                    if (!dodaj_zalihe()) {
                        throw new Exception(" Greska kod zaliha!!");
                    }

                }
            }

            // The save succeeded: the pending-edit state and the Kalk data are cleared, and the
            // highlight moves to the next row before the commit.
            w_editor = 0;

            kalk_sifart = "0";
            kalk_bropri = "0";
            kalk_brstapri = "0";
            kalk_datpri = null;

            tekuci_red++;

            con.commit();

        } catch (Exception sqle) {
            // Rolls back, returns to auto-commit for ordinary reads, then shows the error dialog.
            // Failures inside this cleanup are ignored, and the method reports false.
            try {
                con.rollback();
                con.setAutoCommit(true);

                System.out.println("rollback");
                Greska(sqle.getLocalizedMessage());
            } catch (Exception e) {
            }
            return false;
        }

        try {
            // Auto-commit is restored after a successful commit as well.
            con.setAutoCommit(true);
        } catch (Exception e) {
        }

        return true;
    }

    // zakljucava polja glave
    private boolean protect_glava() {

        // Makes every header field read-only and disables the lookup combos. isCellEditable relies
        // on w_datizd no longer being editable to skip header validation.
        w_brojizd.setEditable(false);
        w_datizd.setEditable(false);
        w_sifpart.setEditable(false);
        w_nazpart1.setEditable(false);
        w_sifskla.setEditable(false);
        w_rabgla.setEditable(false);
        w_nazskla.setEditable(false);
        w_sifprom.setEditable(false);
        w_nazprom.setEditable(false);
        w_siftrg.setEditable(false);
        w_naztrg.setEditable(false);
        w_primka.setEditable(false);
        w_obracpp.setEditable(false);
        w_nazobracpp.setEditable(false);
        w_dvo.setEditable(false);
        w_nacin_otp.setEditable(false);
        w_komentar.setEditable(false);
        Csifpart.setEnabled(false);
        Csiftrg.setEnabled(false);
        Csifskla.setEnabled(false);
        Csifprom.setEnabled(false);
        Cobracpp.setEnabled(false);

        return true;
    }

    private boolean clear_all() {
        return true;
    }

    /**
     * Reads the oj flag of document type 510 into w_dali_300. A missing tvrdokum row fails the
     * save with a status message.
     */
    private boolean citaj_dalioj() {
        try {

            String sql = " select oj from tvrdokum"
                    + " where       poduzece = " + w_poduzece
                    + " and    sifdok =  510 ";

            System.out.println(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                w_dali_300 = Integer.parseInt(rs.getString("oj"));
                System.out.println("broj izdatnice = " + insert_brojizd);

                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return true;
            } else {
                //greška
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }


    }

    /**
     * Reads the current type 510 counter for the company and working year, per store code when
     * w_dali_300 is 1. The value goes into insert_brojizd and insert_brojfak, which always match.
     * A missing counter row fails the save.
     */
    private boolean citaj_broj_izdatnice() {
        try {

            String sql = "select broj "
                    + "         from tbroj "
                    + "       where poduzece  = " + w_poduzece
                    + "   and godina    = " + w_godina
                    + "   and sifdok    = 510 ";

            if (w_dali_300 == 1) {
                sql = sql + "   and oj        = " + w_sifskla.getText();
            }

            System.out.println("Citam iydatnicuuuuu");
            System.out.println(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                insert_brojizd = Integer.parseInt(rs.getString(1));
                insert_brojfak = Integer.parseInt(rs.getString(1));
                System.out.println("broj izdatnice = " + insert_brojizd);
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return true;
            } else {
                //greška
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    // update broja izdatnice
    private boolean update_broj_izdatnice() {

        // Writes insert_brojizd + 1 back under the same filter as the read, inside the open
        // transaction, so the counter advances only if the whole row save commits.
        try {

            String pom = "";
            if (w_dali_300 == 1) {
                pom = "   and oj        = " + w_sifskla.getText();
            }

            PreparedStatement stmt = con.prepareStatement(
                    "update tbroj "
                    + "        set broj = ?"
                    + "     where poduzece  = " + w_poduzece
                    + "   and godina    = " + w_godina
                    + "   and sifdok    =  510 " + pom);

            stmt.setInt(1, insert_brojizd + 1);

            stmt.executeUpdate();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    private boolean dodaj_glavu_izdatnice() {
        try {

            // Inserts the header row by position. The VALUES list has 29 slots, two of them
            // literal nulls, and parameters 1 to 27 fill the rest in table column order, so any
            // change to the tizdgla_mp columns must be mirrored here.
            PreparedStatement stmt = con.prepareStatement("insert into tizdgla_mp values"
                    + " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?)");

            // poduzece
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            // broj
            stmt.setInt(2, insert_brojizd);
            // godina
            stmt.setInt(3, Integer.parseInt(w_godina));
            // datum dokumenta
            try {
                // Converts the document date from the field's day, month, year order to yyyy-MM-dd
                // for java.sql.Date.valueOf. If conversion fails, only the exception is printed
                // and parameter 4 is left unset.
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            // Partner code, then w_vlapart from citaj_sifpart, then the transaction type.
            stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(6, Integer.parseInt(w_vlapart));
            stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

            try {
                // The same document date fills parameter 8 as well.
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            // The invoice number equals the document number. Parameter 10 is the store from args,
            // not from the store field.
            stmt.setInt(9, insert_brojfak);
            stmt.setInt(10, Integer.parseInt(w_trgovina));
            stmt.setInt(11, 0);
            stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
            stmt.setString(13, " ");
            stmt.setInt(14, 0);
            // rabat
            stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
            // Status "2", the same value dodaj_stavku_izdatnice writes for items.
            stmt.setInt(16, Integer.parseInt("2"));
            // sistemski datum
            try {
                // The system date comes from w_sysdat, which was set when the window opened.
                ddd = w_sysdat.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setString(18, " ");
            stmt.setInt(19, 0);

            // The remaining values come from the header controls: parameter 25 is the w_siftrg
            // field and 26 the primka field.
            stmt.setInt(20, Integer.parseInt(w_dvo.getText()));   // dvo
            stmt.setString(21, w_nacin_otp.getText());          // nacin otpreme
            stmt.setString(22, "  ");
            stmt.setString(23, w_komentar.getText());           // komentar
            stmt.setInt(24, 0);
            stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));  //trgovina
            stmt.setInt(26, Integer.parseInt(w_primka.getText()));  //primka
            stmt.setInt(27, 0);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

            stmt.executeUpdate();
            stmt.close(); //======================= S T M T  =============================

            // Showing the number in the header marks the document as saved for the print buttons
            // and for later rows.
            w_brojizd.setValue(new Integer(insert_brojizd));
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Returns true, with a status message, when item number redni already exists in tizdsta_mp for
     * this document, which closes column 1 of that row. Not found and query errors both return
     * false, so the cell stays editable.
     */
    private boolean ctrl_dali_postoji(String redni) {
        try {
            String sql = "select *"
                    + "          from tizdsta_mp"
                    + "   where          poduzece  = " + w_poduzece
                    + " and     sifskla   = " + w_sifskla.getText().trim()
                    + " and     godizd    = " + w_godina
                    + " and     brojizd   = " + insert_brojizd
                    + " and     brstaiz   = " + redni;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // ne postoji - artikl se smije unijeti
            if (!rs.next()) {
                return false;
            } else {
                stmt_read.close();
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        poruka.setForeground(Color.red);
        poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");

        return true;
    }

    // pamti staru stavku (ako postoji) i brise je
    private boolean ctrl_stavku_izdatnice() {

        // Finds the stored row by document number and the item number in column 0 of row w_y.
        try {

            String sql = "select *"
                    + "          from tizdsta_mp"
                    + "   where          poduzece  = " + w_poduzece
                    + " and     sifskla   = " + w_sifskla.getText().trim()  //skladiste
                    + " and     godizd    = " + w_godina
                    + " and     brojizd   = " + insert_brojizd
                    + " and     brstaiz   = " + jt.getValueAt(w_y, 0).toString();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            //ne postoji - treba insert
            zap_redni = 0;
            // No stored row: the old values are 0, so the totalizer and stock simply add the new
            // row.
            if (!rs.next()) {
                old_kolicina = 0;
                old_mpcije = 0;
                old_vrabat = 0;
                stmt_read.close(); //======================= S T M T  =============================
                return true;
            } else {
                // The row's price-change record number is kept for the new row and for
                // dodaj_zapisnik.
                zap_redni = rs.getInt("zapisnik");
                old_kolicina = Double.parseDouble(rs.getString("kolizl"));

                // The old amount is unit price times quantity, rounded half up to 2 decimals.
                // Example: kolizl 2 and vpcije 12.5 give 25.00.
                old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));

                old_vrabat = Double.parseDouble(rs.getString("vrabat"));

                // na 2 decimale
                double pom = 0;
                java.math.BigDecimal b = new java.math.BigDecimal(0);
                java.math.BigDecimal a = new java.math.BigDecimal(0);

                pom = old_mpcije;
                a = new java.math.BigDecimal(pom);
                b = a.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
                old_mpcije = b.doubleValue();

                stmt_read.close(); //======================= S T M T  =============================
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // postoji - zbrisi je
        try {
            // Deletes the stored row so the insert can reuse its item number. This step is reached
            // only when a row was found.
            String sql = "delete from  tizdsta_mp"
                    + "   where          poduzece  = " + w_poduzece
                    + " and     sifskla   = " + w_sifskla.getText().trim()
                    + " and     godizd    = " + w_godina
                    + " and     brojizd   = " + insert_brojizd
                    + " and     brstaiz   = " + jt.getValueAt(w_y, 0).toString();

            PreparedStatement stmt;
            stmt = con.prepareStatement(sql);

            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close();
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Builds and inserts one tizdsta_mp row from row w_y, then updates the totalizer. The price
     * comes from column 6, the quantity from column 5 and the rabat percent from temp_rabsta.
     */
    private boolean dodaj_stavku_izdatnice() {
        try {

            // read_art + porezi
            if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) {
                // Tax code, article type and rates are fetched first; they feed parameters 17 and
                // 19 and the tax amount.
                return false;
            }

            int w_bropri = 0;
            int w_brstapri = 0;
            String w_datpri = "";
            double w_vpcije = 0;
            double w_marza = 0;
            double w_calc_rabat = 0;

            // za zapisnik
            zap_cijena1 = 0d;
            // zap_* are cleared so an article with no price row leaves 0 on the old side of a
            // price-change record.
            zap_primka = 0;
            zap_stavka = 0;

            // zadnja cijena artikla u trgovini
            try {

                // The last price row of the article in the store gives the primka reference and
                // w_vpcije, the reference price.
                String sql = "select bropri   ,"
                        + "    brstapri ,"
                        + "    cijena1  ,"
                        + "    datpri  "
                        + "    from tcijene  "
                        + "   where          sifart    = " + jt.getValueAt(w_y, 2).toString()
                        + " and     poduzece  = " + w_poduzece
                        + " and     siftrg    = " + w_sifskla.getText().trim();
                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                // No price row: the primka references, the reference price and w_marza all stay 0.
                if (!rs.next()) {
                    w_bropri = 0;
                    w_brstapri = 0;
                } else {
                    w_bropri = Integer.parseInt(rs.getString("bropri"));
                    w_brstapri = Integer.parseInt(rs.getString("brstapri"));
                    w_datpri = rs.getString("datpri");
                    w_vpcije = Double.parseDouble(rs.getString("cijena1"));
                    zap_cijena1 = rs.getDouble("cijena1");
                    zap_primka = rs.getInt("bropri");
                    zap_stavka = rs.getInt("brstapri");

                    // marza sa stavke primke
                    try {

                        // The primka item behind that price supplies jmpmarza into w_marza; if the
                        // item is not found, w_marza stays 0.
                        String sql1 = "select jmpmarza, "
                                + "    mpcije  "
                                + "    from tprista_mp  "
                                + "   where        poduzece    = " + w_poduzece
                                + " and     siftrg    = " + w_sifskla.getText()
                                + " and     bropri    = " + w_bropri
                                + " and     brstapri  = " + w_brstapri
                                + " and     datpri    ='" + w_datpri + "'";

                        System.out.println(sql1);
                        Statement stmt_read1 = con.createStatement();
                        ResultSet rs1 = stmt_read.executeQuery(sql1);
                        if (!rs1.next()) {
                            System.out.println("Ne postojiiiii primka iz cijena");
                        } else {
                            w_marza = Double.parseDouble(rs1.getString("jmpmarza"));

                            System.out.println("Cijena u primki = " + w_vpcije);

                        }
                        stmt_read1.close();

                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        return false;
                    }
                }

                stmt_read.close();

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }

            //insert
            double pom = 0;
            java.math.BigDecimal b = new java.math.BigDecimal(0);
            java.math.BigDecimal a = new java.math.BigDecimal(0);

            // new_* start at 0 and are filled only after the insert succeeds.
            new_kolicina = 0;
            new_mpcije = 0;

            PreparedStatement stmt;
            // 27 positional parameters in tizdsta_mp column order. Parameter 14, the tax, is set
            // late because it needs the rabat value.
            stmt = con.prepareStatement("insert into tizdsta_mp values"
                    + " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?,?)");

            // rabat po jedinici
            double ccc_rabat = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100;
            // Per-unit rabat rounded to 2 decimals. Example: price 100.00 at 10 percent gives
            // 10.00, so zap1_cijena1, the new side of a price-change record, is 90.00.
            ccc_rabat = Fun.round(ccc_rabat, 2);

            // cijena umanjena za rabat
            zap1_cijena1 = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) - ccc_rabat;

            // zap1_stavka is the item number and zap_kolicina the row quantity, both for the
            // price-change record.
            zap1_primka = 0;
            zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());
            zap_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());

            // poduzece
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            // broj
            stmt.setInt(2, insert_brojizd);
            // godina
            stmt.setInt(3, Integer.parseInt(w_godina));
            // rbrstavke
            stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
            // sifra artikla            
            stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
            // datum dokumenta
            try {
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            // partner
            stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
            // vrsta prometa
            stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
            // trgovina
            stmt.setInt(9, Integer.parseInt(w_trgovina));
            System.out.println("tabellaaaa---" + jt.getValueAt(w_y, 5).toString() + "-" + jt.getValueAt(w_y, 5) + "-" + Double.parseDouble(jt.getValueAt(w_y, 5).toString()));            
            System.out.println("tabellaaaa- vpcije--" + jt.getValueAt(w_y, 6).toString() + "-" + jt.getValueAt(w_y, 6) + "-" + Double.parseDouble(jt.getValueAt(w_y, 6).toString()));
            System.out.println("tabellaaaa- rabat--" + temp_rabsta);
            // kolicina
            stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

            // (marza + razlika cijene) * kolicina
            pom = (w_marza + (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) - w_vpcije)) * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
            // Parameter 11 is (w_marza + price - reference price) times quantity, rounded to 2
            // decimals. Example: w_marza 5, price 100, reference 98 and quantity 3 give (5 + 2) x
            // 3 = 21.00.
            b = new java.math.BigDecimal(0);
            a = new java.math.BigDecimal(pom);
            b = a.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);

            stmt.setDouble(11, Fun.round(pom, 2));
            stmt.setDouble(12, Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2));
            stmt.setDouble(13, 0);
            stmt.setDouble(15, 0);
            stmt.setDouble(16, 0);

            // Rate 1 from tporstop is stored as parameter 17; rates 2 to 4 are not written.
            stmt.setDouble(17, tporstop_stopa1);

            stmt.setDouble(18, 0);

            // sifra poreza
            stmt.setInt(19, tartikli_sifpor);

            // vrijednost rabata
            pom = 0;
            // Rabat value of the row: percent times price / 100 times quantity, written unrounded.
            // Example: 10 percent of 100.00 times 3 gives 30.00.
            pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100 * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
            b = new java.math.BigDecimal(0);
            a = new java.math.BigDecimal(pom);
            b = a.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);

            double w_pom_vrabat = pom;
            
            stmt.setDouble(20, pom);

            // Kept for the tax amount below and for the totalizer.
            w_calc_rabat = pom;

            // preracunata stopa poreza iz iznosa s porezom
            double w_pstp = 100 * tporstop_stopa1 / (100 + tporstop_stopa1);

            // iznos poreza
            pom = 0;
            // The rate is turned into its share of a tax-inclusive amount, 100 x stopa / (100 +
            // stopa), so 25 becomes 20. Tax is that share of price times quantity minus rabat
            // value, rounded: (300 - 30) x 20 / 100 = 54.00.
            pom = ( Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5).toString()) - w_calc_rabat) * w_pstp / 100;

            pom = Fun.round(pom, 2);
            stmt.setDouble(14, pom);

            
            // Parameter 21 is the rabat percent; 22 and 23 are the name and unit from columns 3
            // and 4.
            stmt.setDouble(21, temp_rabsta); // rabat %

            System.out.println("rabsta =" + temp_rabsta);

            stmt.setString(22, jt.getValueAt(w_y, 3).toString().trim());  // nazart 
            stmt.setString(23, jt.getValueAt(w_y, 4).toString().trim());  // jmjere            
            stmt.setInt(24, 0);

            // Parameter 26 links the row to the record number the replaced row had, or 0 for a new
            // row. update_stavka_primke_zap may change it later in the same transaction.
            stmt.setString(25, "2");  // status 
            // broj zapisnika
            stmt.setInt(26, zap_redni);
            stmt.setInt(27, 0);

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            System.out.println();
            stmt.executeUpdate();
            stmt.close(); //======================= S T M T  =============================


            // za obradu totalizera
            new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());

            // kolicina * cijena
            pom = 0;
            // The gross amount, price times quantity rounded half up to 2 decimals, becomes
            // new_mpcije for the stock update.
            pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
            b = new java.math.BigDecimal(0);
            a = new java.math.BigDecimal(pom);
            b = a.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);

            new_mpcije = b.doubleValue();


            System.out.println("===insert tprista====" + pom + "/" + w_y);

            // oduzmi staru vrijednost, dodaj novu, umanji za rabat
            Total = Total - old_mpcije + old_vrabat + new_mpcije - w_pom_vrabat;
            // The totalizer swaps the old row for the new one: minus the old amount, plus the old
            // rabat, plus the new amount, minus the new rabat. Example: replacing 2 x 100 with no
            // rabat by 3 x 100 at 10 percent adds -200 + 0 + 300 - 30 = 70.
            DecimalFormat kune = new DecimalFormat("##,###,##0.00");
            total1.setText(new String(kune.format(Total)));

            w_brojizd.setValue(new Integer(insert_brojizd));

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Loads an existing document with one join of header, transaction type and items, ordered by
     * item number. The header fields come from the first row, and each row fills the next grid
     * row. A document without items returns no rows, so nothing is loaded.
     */
    private boolean citaj_izdatnicu() {
        try {

            String sql = "select "
                    + "                       t1.datizd "
                    + "	,       t1.sifpart   "
                    + "	,       t1.sifprom   "
                    + "	,       t1.siftrg    "
                    + "	,       t1.sifskla   "
                    + "	,       t1.obracpp   "
                    + "	,       t1.rabgla    "
                    + "	,       t1.komentar  "
                    + "	,       t1.nacotp    "
                    + "	,       t1.obracpp   "
                    + "	,       t1.bropri    "
                        + "	,       t1.rokdvo    "
                        + "	,       t2.nazprom   "
                        + "	,       t3.brstaiz   "
                        + "	,       t3.sifart    "
                        + "	,       t3.kolizl    "
                        + "	,       t3.vpcije    "
                        + "	,       t3.rabsta    "
                        + "	,       t3.vrabat    "
                        + "	,       t3.nazart    "
                        + "	,       t3.jm        "
                        + "     from tizdgla_mp t1"
                        + ",tvrprom t2 , tizdsta_mp t3"
                        + "  where "
                        + "   t1.poduzece = " + w_poduzece
                        + "   and   t1.godizd   = " + w_godina
                        + "   and   t1.sifskla  = " + w_sifskla.getText()
                        + "   and   t1.brojizd  = " + insert_brojizd
                        + "   and   t1.sifprom  = t2.sifprom "
                        + "   and   t1.poduzece = t2.poduzece "
                        + "   and   t3.poduzece = t1.poduzece "
                        + "   and   t3.godizd   = t1.godizd"
                        + "   and   t3.sifskla  = t1.sifskla  "
                        + "   and   t3.brojizd  = t1.brojizd"
                        + " order by t3.brstaiz ";

            System.out.println("citammmmmmm" + sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // Loading stops at 999 rows, the size of the grid.
            wbrojac = 999;

            int i = 0;
            // Dates come back as yyyy-MM-dd strings and are parsed with this pattern before going
            // into the date field.
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

            // punjenje tablice stavkama dokumenta
            for (i = 0; i < wbrojac; i++) {
                if (!rs.next()) {
                    break;
                }

                if (i == 0) {
                    w_brojizd.setValue(new Integer(insert_brojizd));
                    try {
                        w_datizd.setValue(datpom.parse(rs.getString("datizd")));
                    } catch (Exception sqlf) {
                        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                    }
                    w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                    w_sifskla.setValue(new Integer(rs.getString("sifskla")));
                    w_rabgla.setValue(new Double(rs.getString("rabgla")));
                    w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                    w_siftrg.setValue(new Integer(rs.getString("siftrg")));
                    w_primka.setValue(new Integer(rs.getString("bropri")));
                    w_obracpp.setValue(new Integer(rs.getString("obracpp")));
                    w_dvo.setValue(new Integer(rs.getString("rokdvo")));
                    w_nacin_otp.setValue(rs.getString("nacotp"));
                    w_komentar.setText(rs.getString("komentar"));
                }

                // Grid row i gets the i-th item, with its own item number in column 0, so gaps in
                // the numbering close up on screen.
                jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
                // Column 1 receives the article code as text, and column 2 the same code as an
                // Integer.
                jt.setValueAt(rs.getString("sifart"), i, 1);
                jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
                jt.setValueAt(rs.getString("nazart"), i, 3);
                jt.setValueAt(rs.getString("jm"), i, 4);
                jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
                jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
                jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);

                // Each item adds quantity x price - rabat value, the same rule
                // dodaj_stavku_izdatnice applies.
                Total = Total + (rs.getDouble("kolizl") * rs.getDouble("vpcije")) - rs.getDouble("vrabat");

                DecimalFormat kune = new DecimalFormat("##,###,##0.00");
                total1.setText(new String(kune.format(Total)));


            }

            rs.close();
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    //========= prazne stavke tablice ================================================
    public Object[][] getFileStats() {
        // Builds the 999 empty starting rows, and the value types matter. Column 0 is a String
        // item number (i + 1). Column 2 is an Integer 0 that isCellEditable reads as no article.
        // Columns 5 to 7 are Double 0.0, which the renderers cast and read_art_1 reads as no
        // rabat.
        int i;

        wbrojac = 999;

        Object results[][] = new Object[wbrojac][8];
        i = 0;
        double a = 0d;
        for (i = 0; i < wbrojac; i++) {
            results[i][0] = (i + 1) + "";           // redni             
            results[i][1] = "";           // barcod
            results[i][2] = new Integer(0);           // artikal
            results[i][3] = "";           // naziv artikla
            results[i][4] = "";           // Jedinica mjere
            results[i][5] = new Double(a);           // kolicina
            results[i][6] = new Double(a);           // cijena
            results[i][7] = new Double(a);           // rabat
        }

        return results;
    }

    /**
     * Reads the tchk rows of program Mp41p01, ordered by their first three columns, and takes
     * column 5 from the first four rows in turn. These set POS mode, price-change records, stock
     * updates and stock display, linked only by order. A row added earlier shifts every flag,
     * missing rows leave the static flags unchanged, and errors are printed while the method still
     * returns true.
     */
    private boolean read_chk() {
        try {
            String sql = "select * from tchk where  poduzece     = " + w_poduzece
                    + " and program  = 'Mp41p01' "
                    + " order by 1,2,3 ";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // dali je POS
            if (rs.next()) {
                w_dali_pos = Integer.parseInt(rs.getString(5));
            }
            // dali vodi zapisnik o promjeni cijena
            if (rs.next()) {
                w_dalizapisnik = Integer.parseInt(rs.getString(5));
            }

            // dali vodi zalihe
            if (rs.next()) {
                w_dalizalihe = Integer.parseInt(rs.getString(5));
            }

            // dali prikazuje stanje zaliha
            if (rs.next()) {
                w_dali_stazal = Integer.parseInt(rs.getString(5));
            }

            rs.close();
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        return true;

    }

    private boolean citaj_skladiste() {
        return true;
    }

    /**
     * Looks the transaction type up among tvrprom rows with oznaka 3, reading columns 3 to 7 by
     * position into the name field and tvrprom_*. If it is not found, the field gets focus and the
     * check fails.
     */
    private boolean citaj_sifprom() {
        //read tvrprom
        try {

            String sql = "select * from tvrprom where "
                    + "     poduzece = " + w_poduzece
                    + " and  oznaka   =  3 "
                    + "and  sifprom  = " + w_sifprom.getText();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                w_nazprom.setValue(rs.getString(3));
                tvrprom_oznaka = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije = Integer.parseInt(rs.getString(5));
                tvrprom_zalumin = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije = Integer.parseInt(rs.getString(7));

                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                w_sifprom.requestFocus();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Checks that the partner exists and is not blocked, filling its name and w_vlapart.
     */
    private boolean citaj_sifpart() {
        //read partneri
        try {
            String sql = " select * from tpartner "
                    + "  where sifpart  = " + w_sifpart.getText()
                    + "   and poduzece = " + w_poduzece.trim();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));

                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            } else {
                w_nazpart1.setValue(rs.getString("nazpart1"));
                w_vlapart = rs.getString("vlapart");


                // Napomena is trimmed and padded with four spaces, so substring(0, 2) works even
                // for a shorter note. A note starting with BL in any letter case blocks the
                // partner. A null note throws, and the catch reports a failure.
                String w_blokiran = rs.getString("Napomena").trim() + "    ";

                //blokiranost partnera
                if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
                    w_sifpart.requestFocus();
                    rs.close();
                    stmt_read.close(); //======================= S T M T  =============================
                    return false;
                }
            }

            rs.close();
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    // obracpp
    private boolean citaj_obracpp() {
        // Finds the payment type. When it is missing, the name field shows the error text as well
        // as poruka.
        try {

            String sql = "select sifplac,"
                    + "        nazplac   "
                    + " from tvrplac"
                    + " where poduzece = " + w_poduzece.trim()
                    + "   and sifplac = " + w_obracpp.getText().trim()
                    + " order by 1,2";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            System.out.println(sql);
            if (rs.next()) {
                w_nazobracpp.setValue(rs.getString("nazplac"));
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
                w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
                w_obracpp.requestFocus();
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    // ugovori partnera se ne provjeravaju
    private boolean citaj_ugovor() {
        return true;
    }

    //====================================================================
    private boolean citaj_dali_zap() {
        // True when the article in column 2 of row w_y exists and is not listed in w_ne_zapisnik,
        // meaning it should get a price-change record.
        try {
            String pom_art = jt.getValueAt(w_y, 2).toString();

            String sql = "select     sifart "
                    + " from tartikli "
                    + " where poduzece = " + w_poduzece.trim()
                    + "   and sifart  = " + pom_art
                    + "   and sifart  not in ( " + w_ne_zapisnik + " )";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // artikl nije na popisu izuzetih
            if (rs.next()) {
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return true;
            } else {
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }


    }

    /**
     * Shows errmsg in an error dialog owned by this window; insert_all calls it after a rollback.
     */
    private void Greska(String errmsg) {

        Fun.ErrDialog(f1, errmsg);
    }

    //region zapisnik
    private boolean dodaj_zapisnik() {

        try {

            // Confirms that the item row just inserted is visible inside the transaction, then
            // hands over to dodaj_stavku_zapisnika. insert_zapisnik is set to the row's existing
            // record number, or 0 when it had none.
            String sql = "select *"
                    + "   from tizdsta_mp"
                    + "   where poduzece  = " + w_poduzece
                    + "   and sifskla    = " + w_trgovina
                    + "   and godizd    = " + w_godina
                    + "   and brojizd    = " + insert_brojizd
                    + "   and brstaiz  = " + jt.getValueAt(w_y, 0).toString();
            System.out.println("zapisnik stavku izdatnice-" + sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // temp_art now holds the row's article code for ins_stavku_zapisnika.
            temp_art = jt.getValueAt(w_y, 2).toString();

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Stavka izdatnice misteriozno nestala kod zapisnika !!!)) "));
                return false;
            }
            int pom = zap_redni;
            if (pom == 0) {
                // stavka jos nema zapisnik
                System.out.println("menjam-" + pom);

                insert_zapisnik = 0;

                if (!dodaj_stavku_zapisnika()) {
                    return false;
                }
            } else {
                System.out.println("menjam-" + pom);
                // postojeci zapisnik stavke
                insert_zapisnik = pom;
                if (!dodaj_stavku_zapisnika()) {
                    return false;
                }
            }
            rs.close();
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    private boolean dodaj_stavku_zapisnika() {

        // Articles of type "U" and "A" never get price-change records.
        if (tartikli_ambalaza.trim().compareTo("U") == 0) {
            return true;
        }
        if (tartikli_ambalaza.trim().compareTo("A") == 0) {
            return true;
        }

        System.out.println("ambalaza->" + tartikli_ambalaza);

        //read tpromc_prep
        try {

            // Looks for record insert_zapisnik of the store and year; with insert_zapisnik 0 it
            // looks for record 0.
            String sql = "select                 poduzece  "
                    + "    ,       siftrg    "
                    + "    ,       godina    "
                    + "    ,       redni     "
                    + "    ,       status    "
                    + "    ,       sifart    "
                    + "    ,       datum     "
                    + "    ,       sifpor    "
                    + "    ,       bropri1   "
                    + "    ,       brstapri1 "
                    + "    ,       bropri2   "
                    + "    ,       brstapri2 "
                    + "    ,       kolinv    "
                    + "    ,       stcije    "
                    + "    ,       novcije   "
                    + " from tpromc_prep"
                    + " where poduzece  = " + w_poduzece
                    + "   and siftrg    = " + w_trgovina
                    + "   and godina    = " + w_godina
                    + "   and redni     = " + insert_zapisnik;


            System.out.println("dodaj stavku zapisnika->" + sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                // A record with status above 0 is not changed in place. A new record with the new
                // quantity and price gets a fresh number and is linked to the item row, then a
                // second fresh number holds a reversal of the old record. The second
                // citaj_broj_zap overwrites insert_zapisnik, so the item keeps the first number.
                int w_status = rs.getInt("status");
                if (w_status > 0) {
                    // novi zapisnik s novom cijenom
                    if (!citaj_broj_zap()) {
                        return false;
                    }

                    if (!update_broj_zap()) {
                        return false;
                    }

                    if (!ins_stavku_zapisnika1(rs)) {
                        return false;
                    }

                    if (!update_stavka_primke_zap()) {
                        return false;
                    }

                    // ispravak starog zapisnika
                    if (!citaj_broj_zap()) {
                        return false;
                    }

                    if (!update_broj_zap()) {
                        return false;
                    }

                    if (!ins_stavku_zapisnika_old(rs)) {
                        return false;
                    }
                } else {
                    // A status 0 record is updated in place with the new quantity and price.
                    if (!upd_stavku_zapisnika()) {
                        return false;
                    }
                }
            } else {
                // nema zapisnika - novi samo ako se cijena razlikuje
                if (zap_cijena1 != zap1_cijena1) {
                    // With no record yet, one is created only when the discounted price differs
                    // from the last stored price. Example: a stored price of 100.00 with 10
                    // percent rabat gives 90.00, so a record is written and linked to the row.
                    if (!citaj_broj_zap()) {
                        return false;
                    }

                    if (!update_broj_zap()) {
                        return false;
                    }

                    if (!ins_stavku_zapisnika()) {
                        return false;
                    }

                    if (!update_stavka_primke_zap()) {
                        return false;
                    }
                }
            }
            rs.close();
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    private boolean ins_stavku_zapisnika1(ResultSet rs) {
        try {

            PreparedStatement stmt;
            // Inserts the new-side copy of record rs under insert_zapisnik with status 0. Keys,
            // tax code and primka references come from rs, the quantity from zap_kolicina and the
            // new price from zap1_cijena1. The comment names the document.
            stmt = con.prepareStatement("insert into tpromc_prep ("
                    + "       poduzece  "
                    + "    ,       siftrg    "
                    + "    ,       godina    "
                    + "    ,       redni     "
                    + "    ,       status    "
                    + "    ,       sifart    "
                    + "    ,       datum     "
                    + "    ,       sifpor    "
                    + "    ,       bropri1   "
                    + "    ,       brstapri1 "
                    + "    ,       bropri2   "
                    + "    ,       brstapri2 "
                    + "    ,       kolinv    "
                    + "    ,       stcije    "
                    + "    ,       novcije   "
                    + "    ,       komentar   "
                    + " )  values     "
                    + " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

            // preko rs

            // poduzece
            stmt.setInt(1, rs.getInt("poduzece"));
            // trgovina
            stmt.setInt(2, rs.getInt("siftrg"));
            // godina
            stmt.setInt(3, rs.getInt("godina"));
            // zap broj
            stmt.setInt(4, insert_zapisnik);
            // status
            stmt.setInt(5, 0);
            // artikal
            stmt.setInt(6, rs.getInt("sifart"));
            // datum

            try {

                // The stored date string is cut as yyyy-MM-dd (characters 0 to 3, 5 to 6, and 8
                // onward) and rebuilt in the same order for java.sql.Date.valueOf.
                ddd = rs.getString("datum");
                dyear = ddd.substring(0, 4);
                dmonth = ddd.substring(5, 7);
                dday = ddd.substring(8);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            // porez
            stmt.setInt(8, rs.getInt("sifpor"));
            // stara primka
            stmt.setInt(9, rs.getInt("bropri1"));
            // stara primka
            stmt.setInt(10, rs.getInt("brstapri1"));
            // nova primka
            stmt.setInt(11, rs.getInt("bropri2"));
            // nova primka
            stmt.setInt(12, rs.getInt("brstapri2"));
            // kolicina
            stmt.setDouble(13, zap_kolicina);
            // stara cijena
            stmt.setDouble(14, rs.getDouble("stcije"));
            // nova cijena
            stmt.setDouble(15, zap1_cijena1);
            // komentar
            stmt.setString(16, insert_brojizd + "/racun MP");


            stmt.executeUpdate();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    private boolean ins_stavku_zapisnika_old(ResultSet rs) {
        try {

            PreparedStatement stmt;
            // Writes the reversal of record rs under insert_zapisnik. Every value is copied from
            // rs except kolinv, which is negated (5 becomes -5), and the comment marks it as a
            // correction.
            stmt = con.prepareStatement("insert into tpromc_prep ("
                    + "       poduzece  "
                    + "    ,       siftrg    "
                    + "    ,       godina    "
                    + "    ,       redni     "
                    + "    ,       status    "
                    + "    ,       sifart    "
                    + "    ,       datum     "
                    + "    ,       sifpor    "
                    + "    ,       bropri1   "
                    + "    ,       brstapri1 "
                    + "    ,       bropri2   "
                    + "    ,       brstapri2 "
                    + "    ,       kolinv    "
                    + "    ,       stcije    "
                    + "    ,       novcije   "
                    + "    ,       komentar   "
                    + " )  values     "
                    + " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

            // preko rs

            // poduzece
            stmt.setInt(1, rs.getInt("poduzece"));
            // trgovina
            stmt.setInt(2, rs.getInt("siftrg"));
            // godina
            stmt.setInt(3, rs.getInt("godina"));
            // zap broj
            stmt.setInt(4, insert_zapisnik);
            // status
            stmt.setInt(5, 0);
            // artikal
            stmt.setInt(6, rs.getInt("sifart"));
            // datum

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
            // porez
            stmt.setInt(8, rs.getInt("sifpor"));
            // stara primka
            stmt.setInt(9, rs.getInt("bropri1"));
            // stara primka
            stmt.setInt(10, rs.getInt("brstapri1"));
            // nova primka
            stmt.setInt(11, rs.getInt("bropri2"));
            // nova primka
            stmt.setInt(12, rs.getInt("brstapri2"));
            // kolicina (storno)
            stmt.setDouble(13, rs.getDouble("kolinv") * -1);
            // stara cijena
            stmt.setDouble(14, rs.getDouble("stcije"));
            // nova cijena
            stmt.setDouble(15, rs.getDouble("novcije"));
            // komentar
            stmt.setString(16, insert_brojizd + "/racun MP - ispravak");

            stmt.executeUpdate();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    //region ins_stavka_zapisnika
    private boolean ins_stavku_zapisnika() {
        try {

            PreparedStatement stmt;
            // Creates a record from the current row when none existed. The old side takes the
            // tcijene price and primka (zap_*), the new side the discounted price and item number
            // (zap1_*). The quantity is zap_kolicina and the date is the document date.
            stmt = con.prepareStatement("insert into tpromc_prep ("
                    + "       poduzece  "
                    + "    ,       siftrg    "
                    + "    ,       godina    "
                    + "    ,       redni     "
                    + "    ,       status    "
                    + "    ,       sifart    "
                    + "    ,       datum     "
                    + "    ,       sifpor    "
                    + "    ,       bropri1   "
                    + "    ,       brstapri1 "
                    + "    ,       bropri2   "
                    + "    ,       brstapri2 "
                    + "    ,       kolinv    "
                    + "    ,       stcije    "
                    + "    ,       novcije   "
                    + "   ,      komentar   "
                    + " )  values     "
                    + " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

            // poduzece
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            // trgovina
            stmt.setInt(2, Integer.parseInt(w_trgovina));
            // godina
            stmt.setInt(3, Integer.parseInt(w_godina));
            // zap broj
            stmt.setInt(4, insert_zapisnik);
            // status
            stmt.setInt(5, 0);
            // artikal
            stmt.setInt(6, Integer.parseInt(temp_art));
            // datum
            try {
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            // porez
            if (tartikli_sifpor == 0) {
                // A tax code of 0 is refused before the insert; the message asks for re-entry, and
                // the save rolls back.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
                return false;
            }

            stmt.setInt(8, tartikli_sifpor);
            // stara primka
            stmt.setInt(9, zap_primka);
            // stara primka
            stmt.setInt(10, zap_stavka);
            // nova primka
            stmt.setInt(11, zap1_primka);
            // nova primka
            stmt.setInt(12, zap1_stavka);
            // kolicina
            stmt.setDouble(13, zap_kolicina);
            // stara cijena
            stmt.setDouble(14, zap_cijena1);
            // nova cijena
            stmt.setDouble(15, zap1_cijena1);
            // komentar
            stmt.setString(16, insert_brojizd + "/racun MP");

            System.out.println(stmt.toString());
            stmt.executeUpdate();
            stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }


        return true;
    }

    private boolean upd_stavku_zapisnika() {
        //update tpromc_prep
        try {

            PreparedStatement stmt;

            // Updates the quantity and new price of record insert_zapisnik for this store and
            // year.
            stmt = con.prepareStatement("update tpromc_prep"
                    + " set           kolinv = ?"
                    + "  ,        novcije = ?"
                    + "     where poduzece  = " + w_poduzece
                    + "   and siftrg    = " + w_trgovina
                    + "   and godina    = " + w_godina
                    + "   and redni     = " + insert_zapisnik);

            stmt.setDouble(1, zap_kolicina);
            stmt.setDouble(2, zap1_cijena1);
            System.out.println(stmt.toString());
            stmt.executeUpdate();
            stmt.close();

            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    // upis broja zapisnika u stavku izdatnice
    private boolean update_stavka_primke_zap() {
        try {

            PreparedStatement stmt;

            // Stores insert_zapisnik as the zapisnik value of the current item row. The row is
            // found by document number and the item number in column 0 of row w_y.
            stmt = con.prepareStatement("update tizdsta_mp "
                    + "        set zapisnik  = ?"
                    + "     where poduzece  = " + w_poduzece
                    + "   and sifskla   = " + w_trgovina
                    + "   and godizd    = " + w_godina
                    + "   and brojizd   = " + insert_brojizd
                    + "   and brstaiz   = " + jt.getValueAt(w_y, 0).toString());

            stmt.setInt(1, insert_zapisnik);
            System.out.println("=======>>>" + stmt.toString());
            stmt.executeUpdate();
            stmt.close();

            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean citaj_broj_zap() {
        try {

            // The type 505 counter is kept per company, year and store; the next record number is
            // the stored value.
            String sql = "select broj "
                    + "         from tbroj "
                    + "       where poduzece  = " + w_poduzece
                    + "   and godina    = " + w_godina
                    + "   and oj        = " + w_trgovina
                    + "   and sifdok    =  505 ";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                insert_zapisnik = Integer.parseInt(rs.getString(1));
                System.out.println("broj zapisnika = " + insert_zapisnik);
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return true;
            } else {
                //greška
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    private boolean update_broj_zap() {
        try {

            PreparedStatement stmt;
            stmt = con.prepareStatement("update tbroj "
                    + "        set broj = ?"
                    + "     where poduzece  = " + w_poduzece
                    + "   and godina    = " + w_godina
                    + "   and oj        = " + w_trgovina
                    + "   and sifdok    =  505 ");

            // Stores the value + 1, so a stored 40 gives record 40 and leaves 41. Both steps run
            // inside the insert_all transaction.
            stmt.setInt(1, insert_zapisnik + 1);
            stmt.executeUpdate();

            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    //====================================================================
    //region zalihe
    private boolean dodaj_zalihe() {

        //read tzalihe_mp
        try {

            // Reads the stock row of the article in the store for the year. It updates that row,
            // or inserts one when none exists; both paths use old and new row figures, so
            // replacing a row applies only the difference.
            String sql = "select kolzal ,"
                    + "             vrizal ,"
                    + "             kolizl ,"
                    + "             vriizl "
                    + "         from tzalihe_mp "
                    + "    where poduzece  = " + w_poduzece
                    + "   and siftrg    = " + w_trgovina
                    + "   and godzal    = " + w_godina
                    + "   and sifart    = " + jt.getValueAt(w_y, 2).toString().trim();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            tzalihe_kolzal = 0;
            tzalihe_vrizal = 0;
            tzalihe_kolizl = 0;
            tzalihe_vriizl = 0;

            if (rs.next()) {
                //zalihe vec postoje
                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl = Double.parseDouble(rs.getString(4));

                // Existing stock row: its four figures stay in tzalihe_* for the deltas in
                // upd_zalihe.
                if (!upd_zalihe()) {
                    return false;
                }
            } else {
                if (!ins_zalihe()) {
                    return false;
                }

            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }


        return true;
    }

    private boolean ins_zalihe() {
        try {

            PreparedStatement stmt;

            // 16 positional values in tzalihe_mp column order.
            stmt = con.prepareStatement("insert into tzalihe_mp values "
                    + " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
            stmt.setInt(3, Integer.parseInt(w_trgovina));
            stmt.setInt(4, Integer.parseInt(w_godina));

            try {
                ddd = w_datizd.getText();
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
            // The issue moves quantity and value from on-hand to issued: on-hand = stored + old -
            // new, issued = stored - old + new. A first sale of 3 worth 300.00 creates a row with
            // -3 and -300.00 on hand and 3 and 300.00 issued.
            stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
            stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);
            stmt.setDouble(10, 0);
            stmt.setDouble(11, 0);
            stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
            stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);
            stmt.setInt(14, 0);

            try {
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(15, null);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            try {
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                // Parameter 16 gets the document date.
                stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }


            stmt.executeUpdate();
            stmt.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    private boolean upd_zalihe() {
        try {

            PreparedStatement stmt;

            stmt = con.prepareStatement(
                    "update tzalihe_mp "
                    + "   set kolzal = ?,"
                    + "     vrizal = ?,"
                    + "     kolizl = ?,"
                    + "     vriizl = ?,"
                    + "     zadizlaz = ?"
                    + "  where poduzece  = " + w_poduzece
                    + "   and siftrg    = " + w_trgovina
                    + "   and godzal    = " + w_godina
                    + "   and sifart    = " + jt.getValueAt(w_y, 2).toString().trim());

            // The same delta rule as ins_zalihe. Example: a row changed from 2 to 3 lowers kolzal
            // by 1 and raises kolizl by 1, and zadizlaz becomes the document date.
            stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
            stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);
            stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
            stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);

            // datum
            try {
                ddd = w_datizd.getText();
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

    // kontrola kolicine i stanja zaliha; flag 0 samo upozorava, inace blokira
    private boolean ctrl_zalihe(int flag) {

        // kolicina mora biti razlicita od 0
        if (temp_kolicina == 0 && w_dali_knjiz == 0) {
            // A zero quantity is refused in both modes unless the w_dali_knjiz check allows it.
            // The check uses temp_kolicina from the last quantity editor stop.
            poruka.setText(Fun.Convert("Količina ne može biti 0 !!"));
            poruka.setForeground(Color.red);
            Fun.ErrSound();
            return false;
        }

        // zalihe se provjeravaju samo za robu
        if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) {
            // Only type "R" articles are checked against stock; others pass. The type comes from
            // the last article read, so the article editor must have run for this row.
            return true;
        }
        try {

            // Reads the stock of the article in column 2 of row w_y, so w_y must already point at
            // the row being checked.
            String sql = "select kolzal ,"
                    + "             vrizal ,"
                    + "             kolizl ,"
                    + "             vriizl "
                    + "         from tzalihe_mp "
                    + "    where poduzece  = " + w_poduzece
                    + "   and siftrg    = " + w_trgovina
                    + "   and godzal    = " + w_godina
                    + "   and sifart    = " + jt.getValueAt(w_y, 2).toString().trim();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            tzalihe_kolzal = 0;
            tzalihe_vrizal = 0;
            tzalihe_kolizl = 0;
            tzalihe_vriizl = 0;

            //artikal u tablici zaliha
            if (rs.next()) {
                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl = Double.parseDouble(rs.getString(4));
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================


                // With the w_dali_stazal check on, every check shows the stock on hand and the
                // result, in red when the result would go below 0.
                if (w_dali_stazal == 1) {
                    poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal + "  Nova količina = " + Fun.round((tzalihe_kolzal - temp_kolicina), 3)));
                    if (tzalihe_kolzal - temp_kolicina < 0) {
                        poruka.setForeground(Color.red);
                    } else {
                        poruka.setForeground(Color.green.darker());
                    }
                }

                // A negative result matters only for transaction types with tvrprom_zalumin 1.
                // Example: stock 5 and quantity 7 give -2; flag 0 (quantity editor) warns and
                // accepts, and any other flag refuses.
                if (tvrprom_zalumin == 1 && tzalihe_kolzal - temp_kolicina < 0) {
                    poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal + "  Nova količina = " + (tzalihe_kolzal - temp_kolicina)));
                    poruka.setForeground(Color.red);
                    Fun.ErrSound();
                    if (flag == 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                // No stock row: the message always shows. Types without tvrprom_zalumin 1 pass;
                // otherwise flag 0 passes and other flags refuse.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Artikla " + jt.getValueAt(w_y, 2).toString().trim() + " ne postoji u zalihama !!!"));
                Fun.ErrSound();
                rs.close();
                stmt_read.close(); //======================= S T M T  =============================

                if (tvrprom_zalumin != 1) {
                    return true;
                }


                if (flag != 0) {
                    return false;
                }



            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

    // Render this decimal column right-aligned
    class DecimalRenderer extends ColorCellRenderer {

        /**
         * Formatter used for every cell of the column. The constructor that takes a DecimalFormat
         * keeps the caller's instance.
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
         * null renders as empty text; any other value must be a Double.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    // oznacava tekuci red
    class ColorCellRenderer extends DefaultTableCellRenderer {

        public ColorCellRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            // The default renderer sets its colours first. They are then overridden, so only
            // tekuci_red looks selected, whatever the table's own selection state.
            Component pt = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            if (tekuci_red == row) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            // The focused cell gets a near-white background on top of the row colour.
            if (hasFocus) {
                setBackground(new Color(251, 251, 251));
            }

            return pt;
        }
    }

    // podaci artikla za kalkulaciju
    private boolean read_art_calc(String s) {


        // Refreshes the article type and the kalk_* and zap_* price data for the Kalk button
        // without touching the grid; the code is bound as a long parameter. When no price row
        // exists, kalk_* keep their previous values.
        System.out.println("Artikal artikal");

        //read tartikli
        try {

            String sql = "select t1.sifart ,"
                    + "    t1.nazart ,"
                    + "    t1.ambalaza,"
                    + "    t1.jmjere  ,"
                    + "    t1.pet "
                    + "    from tartikli t1"
                    + "    where "
                    + "          t1.sifart    = ?"
                    + " and     t1.poduzece  = " + w_poduzece;

            System.out.println(sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(s.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close(); //======================= S T M T  =============================
                return false;
            } else {

                tartikli_pet = rs.getDouble("pet");
                tartikli_ambalaza = rs.getString("ambalaza");

            }
            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        //read tcijene
        try {

            zap_cijena1 = 0d;
            zap_primka = 0;
            zap_stavka = 0;

            String sql = "select cijena1  ,"
                    + "       bropri   ,"
                    + "       datpri   ,"
                    + "        brstapri "
                    + "    from tcijene "
                    + "    where "
                    + "         sifart    = ?"
                    + " and    poduzece  = " + w_poduzece
                    + " and    siftrg    = " + w_sifskla.getText();

            System.out.println(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(s.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()) {
                zap_cijena1 = 0d;
                zap_primka = 0;
                zap_stavka = 0;
            } else {
                kalk_sifart = s.trim();
                kalk_bropri = rs.getString("bropri");
                kalk_brstapri = rs.getString("brstapri");
                kalk_datpri = rs.getString("datpri");

                zap_cijena1 = rs.getDouble("cijena1");
                zap_primka = rs.getInt("bropri");
                zap_stavka = rs.getInt("brstapri");
            }

            stmt_read.close(); //======================= S T M T  =============================

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }


        return true;
    }

    /**
     * Entry point used by the list window: builds and shows the frame. Any failure during
     * construction is printed, and no window appears.
     */
    public static void main(String args[], Mp41p01 prnt) {

        try {
            Mp41p01_1 tf = new Mp41p01_1(args, prnt);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }

    }
}
