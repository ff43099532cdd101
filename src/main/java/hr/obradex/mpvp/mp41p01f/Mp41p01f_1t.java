package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.fiskal.fiskal_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.kalkulator.kalkulator_button;
import hr.obradex.button.komentar.komentar_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.fi.FisTrg001;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;
import hr.obradex.util.XmFormLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Holds the shared fields of the form: configuration values, database handles,
 * input widgets, buttons, and the working variables for article, stock and tax
 * calculations.
 *
 * Swing form for one document (a header plus numbered lines) whose grid, header fields and
 * per-line fields share this object's state; several flags are static, so every open instance of
 * this form sees the same values.
 */
public class Mp41p01f_1t extends MyJFrame implements ActionListener {

	/**
	 * Name used both for the help PDF (helpDirectory + "/" + w_prghelp + ".pdf") and as the
	 * program name passed to Fun.progLog when a line is deleted.
	 */
	public String w_prghelp = "Mp41p01f_1t";

	/**
	 * Paths read from IniXml in the constructor, each defaulting to "N/A"; helpDirectory is what
	 * the help button uses to build the PDF path.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC driver class, URL and credentials from IniXml; the constructor uses them once to open
	 * con, and dateFormat sets the pattern of both date fields.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * The single connection every query in this form shares; insert_all and the delete handler
	 * switch it to manual commit for their transactions and back to auto-commit afterwards, and
	 * the exit button and window closing close it.
	 */
	public Connection con;
	/**
	 * Number of grid rows that loops walk; it is 0 while the header table is built and becomes 999
	 * once getFileStats, citaj_izdatnica or citaj_total_izdatnice run.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;
	
	/**
	 * poruka is the status line: each check or database method writes its error text here before
	 * returning false, and insert_all copies that text into the exception message it shows to the
	 * user.
	 */
	protected JLabel poruka, poruka1, poruka2, poruka3, total, total1,
	l_okvir1, l_okvir2, l_okvir3;
	public String werrmsg = "     ";
	public String sql_where = "";


	/**
	 * Set by citaj_dalioj from tvrdokum.oj; when it is 1, the invoice counter in tbroj is read and
	 * advanced per warehouse (oj = w_sifskla) instead of once per company and year.
	 */
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	/**
	 * These flags are static, so every open instance of the form shares them; read_chk fills
	 * w_dalizapisnik, w_dalizalihe and w_dali_stazal, which decide whether saving writes a
	 * zapisnik row, updates stock and shows the resulting stock quantity.
	 */
	public static int w_dalizapisnik = 0;
	public static int w_dalizalihe = 0;
	public static int w_dali_stazal = 0;
	/**
	 * When this is 1, leaving w_sifart with a zero or non-numeric code opens the article picker
	 * instead of only reporting an error.
	 */
	public static int w_dali_help_enter = 0;
	/**
	 * 1 turns fiscalisation on; it comes from the FIS/FISKALIZACIJA check, and a missing or
	 * non-numeric value leaves it at 0.
	 */
	public static int f_fiskalizacija = 0;
	
	/**
	 * Session values copied from args[0] to args[7] in the constructor; w_tipizda is then replaced
	 * by the RadnoMjesto setting, and the others are used as strings inside SQL text and parsed to
	 * int where needed.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0",
			w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "",
					w_tipizda = "2", w_bropri_param = "";
	public Object[][] porezi;

	/**
	 * Line grid of 999 fixed rows; grid row i holds the line numbered i+1, and rows are
	 * overwritten in place by setValueAt, never added or removed.
	 */
	private JTable jt;

	public int w_mijenjanje = 0;
	/**
	 * Static count of lines saved, raised by one after each successful insert_all.
	 */
	public static int tekuci_red = 0;
	public int w_y = 0, w_editor = 0,
			w_editor1 = 0;

	/**
	 * Header fields; the code fields hold integer codes, the naz* fields show names filled by the
	 * citaj_* readers and are read-only.
	 */
	public JFormattedTextField w_brojizd, w_datizd, w_sifpart, w_nazpart1,
	w_sifskla, w_rabgla, w_nazskla, w_sifprom, w_nazprom, w_siftrg,
	w_naztrg, w_primka, w_obracpp, w_nazobracpp, w_dvo, w_nacin_otp;
	public JTextArea w_komentar;
	public JFormattedTextField w_sysdat, w_sifval, w_tecaj;
	Tvalute_Combo Csifval;
	/**
	 * Entry-row fields for one line; w_usluga, w_razdoblje, w_osoba and w_dana are combined by
	 * slozi_nazart into the stored nazart, and rastavi_nazart splits it back when a line is
	 * loaded.
	 */
	public JFormattedTextField w_redbr, w_artikal, w_sifart, w_nazart, w_jm,
	w_kolicina, w_cijena, w_rabat, w_usluga, w_razdoblje, w_osoba,
	w_dana, w_koji_komentar;
	
	/**
	 * Static labels that show the stored ZKI and JIR codes; racun_fiskaliziran fills them,
	 * enable_glava reopens the payment type only while w_zki is blank, and the print buttons
	 * compare its text with "NO_FIS".
	 */
	public static JLabel w_zki, w_jir;
	
	/**
	 * Reference to this frame, used as the owner of error and message dialogs inside listeners,
	 * where this means the listener.
	 */
	public Mp41p01f_1t f1;
	/**
	 * Calling list window that is refreshed through pomrefresh on exit, on window close and after
	 * a delete; main(String[]) passes null.
	 */
	public Mp41p01ft parent;

	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromMpFis_Combo Csifprom;
	public TvrplacFis_Combo Cobracpp;
	public Tkomentari_Combo Ckomentar;

	/**
	 * Flags of the chosen traffic type, set by citaj_sifprom; tvrprom_zalumin == 1 makes
	 * ctrl_zalihe refuse a quantity that would leave stock negative, and tvrprom_dalipdv is read
	 * from tobracpp only when dali_pdv_po_obracpp is 1.
	 */
	public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin,
	tvrprom_vpcije, tvrprom_dalipdv = 0;

	/**
	 * Fiscal mark of the chosen payment type, set by citaj_obracpp; "T" lets a fiscalised invoice
	 * still be edited and, together with w_fiskal_trans, decides whether the header gets "NO_FIS"
	 * codes.
	 */
	public String tvrplac_oznfis;
	/**
	 * Tax rates and marks of the article's tax code, set by read_art_za_insert; only
	 * tporstop_stopa1 goes into the line inserts.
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
	 * old_* hold the quantity, value and rabat of the line being replaced (set by
	 * ctrl_stavku_izdatnice) and new_* the values just inserted; stock updates apply the
	 * difference, and Total is the running invoice total shown in total1.
	 */
	public double old_kolicina = 0.0, old_mpcije = 0.0, old_vrabat = 0.0,
			new_kolicina = 0.0, new_mpcije = 0.0, tzalihe_kolzal = 0.0,
			tzalihe_vrizal = 0.0, tzalihe_kolizl = 0.0, tzalihe_vriizl = 0.0,
			tzalihe_razlcije = 0.0, w_kolicna = 0.0, w_stcije = 0.0,
			w_mpcije = 0.0, w_pstp = 0.0, c_pom = 0.0, c_pom1 = 0.0,
			Total = 0.0, w_ukupno = 0.0, w_ukupno_por = 0.0;

	/**
	 * insert_brojizd is the invoice number the form works on, 0 until the first line creates the
	 * header; insert_brojfak is set to the same number and stored as brojfak.
	 */
	public int insert_bropri = 0, insert_brojizd = 0, insert_brojfak = 0,
			insert_mp_bropri = 0, insert_mp_brtrgok = 0;

	/**
	 * Number of the tpromc_prep row the current line is linked to; it is taken from the line's
	 * zapisnik column or newly allocated from the 505 counter in tbroj.
	 */
	public static int insert_zapisnik = 0;

	/**
	 * Packaging type of the last article read: only "R" is stock-checked by ctrl_zalihe, "U" skips
	 * the stock update, and both "U" and "A" skip the zapisnik.
	 */
	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0, tartikli_sifpor = 0;
	public double tartikli_kolicina = 0.0, tartikli_pet = 0.0;
	public double temp_rabsta = 0.0, temp_kolicina = 0.0;
	public String w_vlapart;
	public int w_dali_ugovor = 0;

	/**
	 * Scratch strings for turning the date field text into yyyy-MM-dd for java.sql.Date.valueOf;
	 * many methods overwrite them, so they carry no value between calls.
	 */
	public String ddd, dday, dmonth, dyear, novi_datum;

	/**
	 * Article code of the line being recorded, set by dodaj_zapisnik and read by
	 * ins_stavku_zapisnika.
	 */
	public String temp_art = "";
	public int temp_calc = 0, win_calc = 0;

	public int w_dali_pos = 0;

	public JButton wkomentar = null;
	public JButton wkomentar1 = null;
	public JButton prt1 = null;
	public JButton prt2 = null;
	public JButton prt3 = null;
	public JButton prt4 = null;
	public JButton wfiskal = null;
	public JButton wartikli = null;
	public JButton wok = null;
	public JButton wispravak = null;
	public JButton wbrisanje = null;
	public JButton JB_clear = null;
	public JButton JB_kalk = null;

	public JButton otvori_glavu = null;
	public JButton ispravi_glavu = null;

	public JButton wpartner = null;
	

	/**
	 * Store price and receipt of the article from tcijene (zap_*) and the sold price net of rabat
	 * with the line number (zap1_*); dodaj_stavku_zapisnika writes a new price-change row only
	 * when zap_cijena1 and zap1_cijena1 differ.
	 */
	public static double zap_cijena1 = 0.0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;

	public static double zap1_cijena1 = 0.0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;

	/**
	 * zap_kolicina is the quantity of the line being saved; zap_redni is the zapisnik link of the
	 * line found by ctrl_stavku_izdatnice, 0 for a new line.
	 */
	public static double zap_kolicina = 0.0;
	public static int zap_redni = 0;

	/**
	 * Default currency, payment type, partner and traffic type from the Mp41p01_1 checks, written
	 * into the header fields at the end of the constructor.
	 */
	public static int w_def_sifval = 0;
	public static int w_def_obracpp = 0;
	public static int w_def_sifpart = 0;
	public static int w_def_sifprom = 0;

	/**
	 * When 1, ctrl_zalihe accepts a zero quantity.
	 */
	public static int w_dali_knjiz = 0;
	public static int w_dali_sa_zalihama0 = 0;
	/**
	 * When 1, focus entering the comment area jumps on to w_artikal.
	 */
	public static int w_dali_preskoci_komentar = 0;

	/**
	 * When 1, the traffic type's dalipdv flag is read, and an article line on a traffic type with
	 * dalipdv 0 is taxed at zero rates.
	 */
	public static int dali_pdv_po_obracpp = 0;

	/**
	 * When 0, the currency field, its combo and the rate field are disabled, so the invoice stays
	 * in the default currency.
	 */
	public static int w_dali_devizna = 0;
	/**
	 * Together with a payment type marked "T", this decides whether the new header is stored with
	 * "NO_FIS" codes and whether racun_fiskaliziran treats that invoice as done.
	 */
	public static int w_fiskal_trans = 0;

	/**
	 * Enables lookup of articles by their character code sifartc.
	 */
	public static int w_dali_charart = 0;

	/**
	 * One-based number of the line being entered or edited; the grid row written on save is
	 * w_broj_stavke - 1.
	 */
	public static int w_broj_stavke = 0;

	/**
	 * 1 while an existing line is loaded for editing by citaj_stavku, reset to 0 by clear_all and
	 * clear_table.
	 */
	public static int w_ispravak = 0;
	
	/**
	 * True between unlocking the header and confirming it; while set, leaving w_sifart does no
	 * article checks.
	 */
	public static boolean ispravak_glave = false;
	
	/**
	 * Comma-separated article list from the NE_ZAP check, pasted into a NOT IN clause by
	 * citaj_dali_zap to keep those articles out of the zapisnik.
	 */
	public String w_ne_zapisnik="";

	/**
	 * Grid column titles; the "\n" breaks lines inside MultiLineHeaderRenderer, and the column
	 * order here must match the indexes used by setValueAt.
	 */
	String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ",
			"JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Iznos" };

	/**
	 * Titles of the header-only table above the entry row; the spaces in the second title place
	 * its words over the service, period, person and day fields.
	 */
	String[] titles2 = { "Red.\nbr",
			"               Usluga                                                         Razdoblje            Osoba Dana",
			Fun.Convert("Koli~ina"), "Cijena", "Rabat" };

	/**
	 * Receipt identifiers passed to the calculation viewer, set by read_art_1 and read_art_calc
	 * when the article has a tcijene row and reset after each save.
	 */
	public String kalk_sifart = "", kalk_bropri = "", kalk_brstapri = "",
			kalk_datpri = "";

	private Font labelFont;

	public TartikliCIJE_ZAL_Combo Tartikliz;

	/**
	 * Static holder for the field that the article search window writes the chosen code into.
	 */
	public static JComponent p_artikal;

    /**
     * Builds and shows nothing itself: it loads settings, opens the connection, builds all widgets
     * and listeners, and prepares either an existing invoice (args[8] and args[10]) or a new one;
     * the caller makes it visible.
     */
    public Mp41p01f_1t(String[] args, Mp41p01ft prnt) throws ParseException {
        super.setTitle("FISKALNI Račun MP  - Usluge ");
        f1 = this;
        parent = prnt;
        setSize(1024, 800);
        Fun.center(this);

        // args must hold at least eight entries; args[8] (invoice number) and args[10] (warehouse)
        // are read later only when an existing invoice is opened.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_tipizda = args[7];

        //-- parametri u konfiguraciji -------------------------------------------------------------
        try {
            // Reloads the configuration so the values read below are current; a failure is only
            // printed and the defaults in the get calls apply.
            IniXml.IniXml();     // osvjezi konfiguraciju
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        System.setProperty("blueiis.poduzece", args[0]);   // poduzece
        Fun.MyDebug("-------sp--->" + System.getProperty("blueiis.poduzece"));

        // The workstation setting overrides args[7], so w_tipizda is "2" unless RadnoMjesto is
        // configured.
        w_tipizda = IniXml.opcije.get("RadnoMjesto", "2");
        // paths
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // db
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // format
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Loads the driver class by name and opens the one connection; a failure is only printed
        // and construction goes on.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closing the window refreshes the parent list and closes the connection, ignoring any
        // exception.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    parent.pomrefresh();
                    con.close();
                } catch (Exception e1) {
                }
            }
        });

        // Each default is parsed with Integer.parseInt, so a non-numeric setting throws out of the
        // constructor and main prints "Error in main".
        w_def_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPLAC").trim());   // default vrsta placanja
        w_def_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPART").trim());   // default partner
        w_def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPROM").trim());   // default vrsta prometa
        w_def_sifval = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFVAL").trim());   // default valuta
        w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "KNJIZENJE").trim());
        // ---------------------------------------
        w_ne_zapisnik = Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "NE_ZAP").trim();
        // ---------------------------------------
        w_dali_devizna = Fun.GetChk(con, w_poduzece, "Mp41p01", 14);  // dali je devizna
        w_fiskal_trans = Fun.GetChk(con, w_poduzece, "Mp41p01", 15);

        w_dali_preskoci_komentar = Fun.GetChk(con, w_poduzece, "Mp41p01", 13);
        w_dali_charart = Fun.GetChk(con, w_poduzece, "Mp41p01", 9);
        dali_pdv_po_obracpp = Fun.GetChk(con, w_poduzece, "Mp41p01", 18);

        // A missing or unreadable FISKALIZACIJA setting leaves fiscalisation off.
        try {
            f_fiskalizacija = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "FIS", "FISKALIZACIJA").trim());
        } catch (Exception sqle) {
            f_fiskalizacija = 0;
        }

        // read_chk, called further down, assigns w_dali_pos again from the first tchk row, so the
        // value read here only survives if read_chk finds no rows.
        w_dali_pos = Fun.GetChk(con, w_poduzece, "Mp41p01", 1);

        // kune formats grid amounts and the total with two decimals and thousands grouping.
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        DecimalFormat f_sifra = new DecimalFormat("###0");
        // "*" in a MaskFormatter accepts any character, so this allows any 30-character text.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat f_brdok = new DecimalFormat("#####0");
        MaskFormatter f_dost = new MaskFormatter("***************");

        insert_brojizd = 0;
        insert_brojfak = 0;

        w_brojizd = new JFormattedTextField(f_brdok);
        w_brojizd.setValue(new Integer(0));
        JLabel l_brojizd = new JLabel(Fun.Convert("Broj računa"));
        w_brojizd.setToolTipText(Fun.Convert("Broj računa"));
        w_brojizd.setColumns(6);

        // The date text is later cut at fixed positions (day 0-2, month 3-5, year from 6), so
        // dateFormat must keep the dd?MM?yyyy layout for saving to work.
        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datizd.setValue(new java.util.Date());
        JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
        w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
        w_datizd.setColumns(6);
        // Disabled, so a new invoice is always dated today.
        w_datizd.setEnabled(false);

        // Hidden field holding today's date, stored in the header's sysdat column.
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new java.util.Date());

        w_sifpart = new JFormattedTextField(f_sifra);
        w_sifpart.setValue(new Integer(0));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
        w_sifpart.setColumns(6);

        w_sifskla = new JFormattedTextField(f_sifra);
        // The warehouse starts as the shop code; every line and lookup query filters on this
        // field.
        w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_sifskla.setColumns(6);

        ///---------
        w_rabgla = new JFormattedTextField(posto);
        w_rabgla.setValue(new Double(0.00));
        JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
        w_rabgla.setToolTipText(Fun.Convert("Rabat"));
        w_rabgla.setColumns(6);
        ///---------
        w_nazskla = new JFormattedTextField(f_naziv);
        w_nazskla.setValue(new String(""));

        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(0));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
        w_sifprom.setColumns(6);

        w_nazprom = new JFormattedTextField(f_naziv);
        w_nazprom.setValue(new String(""));
        w_nazprom.setColumns(20);
        ///---------
        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));
        JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_siftrg.setColumns(6);
        ///---------
        w_naztrg = new JFormattedTextField(f_naziv);
        w_naztrg.setValue(new String(""));
        w_naztrg.setColumns(20);
        ///---------
        w_primka = new JFormattedTextField(f_brdok);
        w_primka.setValue(new Integer(0));
        JLabel l_primka = new JLabel(Fun.Convert("Primka"));
        ///---------
        w_obracpp = new JFormattedTextField(f_sifra);
        w_obracpp.setValue(new Integer(0));
        JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
        w_obracpp.setToolTipText(Fun.Convert("[ifra vrste plaćanja"));
        w_obracpp.setColumns(6);

        w_nazobracpp = new JFormattedTextField(f_naziv);
        w_nazobracpp.setValue(new String(""));
        w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
        w_nazobracpp.setColumns(20);

        // Name of a comment template picked through Ckomentar; wkomentar1 opens that template
        // instead of the default one.
        w_koji_komentar = new JFormattedTextField(f_naziv);
        w_koji_komentar.setValue(new String(""));
        w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
        w_koji_komentar.setColumns(20);

        ///---------
        w_dvo = new JFormattedTextField(f_sifra);
        w_dvo.setValue(new Integer(0));
        JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
        w_dvo.setToolTipText(Fun.Convert("Datum dospije\u0107a ra\u010duna"));
        w_dvo.setColumns(6);
        ///---------
        w_nacin_otp = new JFormattedTextField(f_dost);
        w_nacin_otp.setValue(new String(""));
        JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
        w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
        w_nacin_otp.setColumns(20);
        ///---------
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(false);
        w_komentar.setText(" ");
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        JScrollPane komentar_pane = new JScrollPane(w_komentar);

        // ------------------------------- comboi glave -------------------------------------
        Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
        Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csifprom = new TvrpromMpFis_Combo(w_sifprom, 15, w_poduzece);
        Cobracpp = new TvrplacFis_Combo(w_obracpp, 15, w_poduzece);
        Ckomentar = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece);

        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));

        l_datizd.setDisplayedMnemonic('D');

        DecimalFormat f_sifval = new DecimalFormat("##0");
        w_sifval = new JFormattedTextField(f_sifval);
        w_sifval.setValue(new Integer(0));
        w_sifval.setEditable(true);
        w_sifval.setColumns(3);
        w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je račun"));
        JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
        l_sifval.setLabelFor(w_sifval);

        DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
        w_tecaj = new JFormattedTextField(f_tecaj);
        w_tecaj.setValue(new Double(0.0));
        w_tecaj.setEditable(true);
        w_tecaj.setColumns(6);
        w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
        w_tecaj.setToolTipText(Fun.Convert("Tečaj"));
        JLabel l_tecaj = new JLabel(Fun.Convert("Tečaj"));
        l_tecaj.setLabelFor(w_tecaj);

        // ------------------------------- combo valute -------------------------------------
        Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(w_poduzece));
        Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je račun"));
        // Without the foreign-currency option the invoice can only use the default currency and
        // rate set at the end of the constructor.
        if (w_dali_devizna == 0) {
            w_sifval.setEnabled(false);
            Csifval.getComponent(0).setEnabled(false);
            w_tecaj.setEnabled(false);
        }

        w_brojizd.setEditable(false);
        w_nazskla.setEditable(false);
        w_nazprom.setEditable(false);
        w_naztrg.setEditable(false);
        w_nazobracpp.setEditable(false);

        MaskFormatter f_jir = new MaskFormatter("**************************************************");
        MaskFormatter f_zki = new MaskFormatter("********-****-****-****-************");
        JLabel l_zki = new JLabel(Fun.Convert("ZKI"));
        // Empty-looking labels filled by racun_fiskaliziran; red marks the codes returned from
        // fiscalisation.
        w_zki = new JLabel("                                        ");
        w_zki.setForeground(Color.red);
        JLabel l_jir = new JLabel(Fun.Convert("JIR"));
        w_jir = new JLabel("                                        ");
        w_jir.setForeground(Color.red);

        DecimalFormat f_redbr = new DecimalFormat("###0");
        // Not editable by the user; it is always set from w_broj_stavke.
        w_redbr = new JFormattedTextField(f_redbr);
        w_redbr.setValue(new Integer(0));
        w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
        w_redbr.setToolTipText(Fun.Convert("Red.br."));
        w_redbr.setColumns(3);
        w_redbr.setEnabled(false);

        MaskFormatter f_artikal = new MaskFormatter("******************************");
        // Entry for an article code or barcode; ctrl_art resolves it to w_sifart.
        w_artikal = new JFormattedTextField(f_artikal);
        w_artikal.setValue(new String(" "));
        w_artikal.setHorizontalAlignment(SwingConstants.LEFT);
        w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
        w_artikal.setColumns(11);

        DecimalFormat f_sifart = new DecimalFormat("########0");
        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));
        w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
        w_sifart.setColumns(7);

        MaskFormatter f_nazart = new MaskFormatter("**************************************************");
        w_nazart = new JFormattedTextField(f_nazart);
        w_nazart.setValue(new String(" "));
        w_nazart.setHorizontalAlignment(SwingConstants.LEFT);
        w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
        w_nazart.setColumns(22);

        // The service text takes the first 50 of the stored name's 81 characters.
        MaskFormatter f_usluga = new MaskFormatter("**************************************************");
        w_usluga = new JFormattedTextField(w_usluga);
        w_usluga.setValue(new String(" "));
        w_usluga.setHorizontalAlignment(SwingConstants.LEFT);
        w_usluga.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
        w_usluga.setColumns(22);

        // The period takes the next 23 characters of the stored name.
        MaskFormatter f_razdoblje = new MaskFormatter("***********************");
        w_razdoblje = new JFormattedTextField(w_razdoblje);
        w_razdoblje.setValue(new String(" "));
        w_razdoblje.setHorizontalAlignment(SwingConstants.LEFT);
        w_razdoblje.setToolTipText(Fun.Convert("razdoblje, ispravite ako vam ne odgovara"));
        w_razdoblje.setColumns(15);

        // Persons and days take four characters each at the end of the stored name.
        MaskFormatter f_osoba = new MaskFormatter("****");
        w_osoba = new JFormattedTextField(w_osoba);
        w_osoba.setValue(new String(" "));
        w_osoba.setHorizontalAlignment(SwingConstants.RIGHT);
        w_osoba.setToolTipText(Fun.Convert("osoba, ispravite ako vam ne odgovara"));
        w_osoba.setColumns(3);

        MaskFormatter f_dana = new MaskFormatter("****");
        w_dana = new JFormattedTextField(w_dana);
        w_dana.setValue(new String(" "));
        w_dana.setHorizontalAlignment(SwingConstants.RIGHT);
        w_dana.setToolTipText(Fun.Convert("dana, ispravite ako vam ne odgovara"));
        w_dana.setColumns(3);




        MaskFormatter f_jm = new MaskFormatter("***");
        w_jm = new JFormattedTextField(f_jm);
        w_jm.setValue(new String(" "));
        w_jm.setHorizontalAlignment(SwingConstants.LEFT);
        w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
        w_jm.setColumns(3);

        // Quantities are shown with three decimals, prices and discount percentages with two.
        DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
        w_kolicina = new JFormattedTextField(f_kolicina);
        w_kolicina.setValue(new Double(0.00));
        w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
        w_kolicina.setToolTipText(Fun.Convert("Količina"));
        w_kolicina.setColumns(7);

        DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
        w_cijena = new JFormattedTextField(f_cijena);
        w_cijena.setValue(new Double(0.00));
        w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
        w_cijena.setToolTipText(Fun.Convert("Cijena"));
        w_cijena.setColumns(7);

        DecimalFormat f_rabat = new DecimalFormat("##0.00");
        w_rabat = new JFormattedTextField(f_rabat);
        w_rabat.setValue(new Double(0.00));
        w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
        w_rabat.setToolTipText(Fun.Convert("Rabat"));
        w_rabat.setColumns(5);

        // Reads the tchk flags; it must run after con is opened because it queries tchk.
        read_chk();
        //---------------------------------------- helpenter and tartikli def value
        w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Mp41p01", 8);
        w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);  // prikaz artikala sa zaliha na 0
        // ------------------------------------------ defaultni komentar iz konfiguracije trgovine
        try {
            ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_trgovina));
            if (rs.next()) {
                if (Integer.parseInt(rs.getString("dalikomentar")) == 1) {
                    w_komentar.setText(rs.getString("komentar"));
                }
            }
            rs.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        poruka1 = new JLabel("   ");
        poruka2 = new JLabel("   ");
        poruka3 = new JLabel("   ");
        poruka = new JLabel("   ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel por = new JPanel();
        por.add(poruka, "Center");
        // Large bold font for the TOTAL label and the amount shown at the bottom right.
        labelFont = new Font("Helvetica", Font.BOLD, 45);

        total = new JLabel("TOTAL: ");
        total.setFont(labelFont);
        total.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        total1 = new JLabel("                    0.00");
        total1.setFont(labelFont);
        total1.setHorizontalAlignment(SwingConstants.RIGHT);
        total1.setForeground(Color.ORANGE.darker());

        l_okvir1 = new JLabel(" ");
        l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
        l_okvir1.setBackground(Color.GREEN.darker());
        l_okvir1.setForeground(Color.GREEN.darker());

        l_okvir2 = new JLabel(" ");
        l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());

        l_okvir3 = new JLabel(" ");
        l_okvir3.setBorder(BorderFactory.createLoweredBevelBorder());

        // Focus reaching the read-only invoice number moves on to the partner code.
        w_brojizd.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                w_sifpart.requestFocus();
            }
        });
        w_brojizd.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                w_sifpart.requestFocus();
            }
        });
        w_sifpart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        Csifpart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        w_sifprom.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        // With the skip option on, the comment area is passed over on the way to the article
        // field.
        w_komentar.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (w_dali_preskoci_komentar == 1) {
                    w_artikal.requestFocus();
                }
            }
        });
        // Entering the article code validates the whole header through ctrl_all, which reports the
        // first bad field and moves focus there; w_datizd stays editable even while disabled, so
        // the check runs on every entry.
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (w_datizd.isEditable()) {
                    if (ctrl_all() == true) {
                        if (w_dali_ugovor == 0) {
                            citaj_ugovor();
                            w_dali_ugovor = 1;
                        }
                    }
                }
            }
        });

        // Leaving the article code while the header is unlocked does nothing; otherwise a zero or
        // non-numeric code either shows an error or, with w_dali_help_enter on, opens the
        // stock-aware picker, copies the chosen code into both article fields and moves on to the
        // service text.
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (ispravak_glave == true) {
                    return;
                }

                Fun.MyDebug("artikal fokus lost");
                int s_uneseno = 0;
                try {
                    s_uneseno = Integer.parseInt(w_sifart.getText().trim());
                } catch (Exception e2) {
                    s_uneseno = 0;
                }
                if (s_uneseno == 0) {
                    if (w_dali_help_enter == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("ovo ne liči na artikal ??? "));
                        return;
                    } else {
                        Tartikliz = new TartikliCIJE_ZAL_Combo(w_artikal, 25, w_poduzece, w_trgovina, w_godina, w_dali_sa_zalihama0);
                        Integer sifra = Tartikliz.dlg_part(w_poduzece, w_artikal, w_trgovina, w_godina, w_dali_sa_zalihama0);
                        w_sifart.setValue(sifra);

                        w_artikal.setValue(w_sifart.getText().trim());
                        w_usluga.requestFocus();

                        return;
                    }
                }
            }
        });

        // Entering the service text resolves the article through ctrl_art, which also fills the
        // name, unit and price; if no article is found, focus goes back to the code.
        w_usluga.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (w_sifart.isEditable()) {
                    if (ctrl_art(w_sifart.getText().trim()) == false) {
                        w_sifart.requestFocus();
                    }
                }
            }
        });

        // Leaving the rabat field saves the line with the same sequence as the OK button: header
        // check, stock check, then insert_all.
        w_rabat.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {

                if (ctrl_all() == true) {
                    if (ctrl_zalihe(1) == true) {
                        if (insert_all() == false) {
                            w_sifart.requestFocus();
                        }
                    }
                    w_artikal.requestFocus();
                }
            }
        });

        // ----------------------------------- slike gumbova ---------------------------------------
        wok = new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        JButton JB_help = new help_button();
        JB_help.setBorderPainted(false);
        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton wexit = new izlaz_button();
        wexit.setBorderPainted(false);
        wexit.setMnemonic(KeyEvent.VK_X);
        wispravak = new ispravak1_button();
        wispravak.setBorderPainted(false);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wispravak.setToolTipText("Ispravi stavku");
        wbrisanje = new brisi1_button();
        wbrisanje.setBorderPainted(false);
        wbrisanje.setToolTipText("Briši stavku");
        JB_clear = new cancel_button();
        JB_clear.setBorderPainted(false);
        JB_clear.setToolTipText("Očisti ekran");
        JB_kalk = new kalkulator_button();
        JB_kalk.setBorderPainted(false);
        JB_kalk.setToolTipText("Pogledaj kalkulaciju za uneseni artikal");
        JB_kalk.setMnemonic(KeyEvent.VK_L);
        JButton wstampa = new JButton(Fun.Convert("R1"));
        JButton wstampar = new JButton(Fun.Convert("Račun"));
        wstampa.setMnemonic(KeyEvent.VK_1);
        wstampar.setMnemonic(KeyEvent.VK_R);
        wkomentar = new ispravak_button();
        wkomentar.setBorderPainted(false);
        wkomentar.setMnemonic(KeyEvent.VK_K);                // <Alt-k>
        wkomentar.setToolTipText("Unesi komentar slobodan unos");
        //---------------------------------
        wkomentar1 = new komentar_button();
        wkomentar1.setBorderPainted(false);
        wkomentar1.setMnemonic(KeyEvent.VK_K);                // <Alt-k>
        wkomentar1.setToolTipText("Komentar forma - formatiran unos - Mp41p01f.1 ");
        //-----------------------------------
        prt1 = new posprt_button();
        prt1.setBorderPainted(false);
        prt1.setToolTipText("Štampa na pos printer");
        prt2 = new posprt1_button();
        prt2.setBorderPainted(false);
        prt2.setToolTipText("Štampa R1 na pos printer");
        // The POS print buttons are hidden and disabled when the POS option is off.
        if (w_dali_pos == 0) {
            prt1.setVisible(false);
            prt1.setEnabled(false);
            prt2.setVisible(false);
            prt2.setEnabled(false);
        }
        //-----------------------------------------------
        prt3 = new stampa_button();
        prt3.setBorderPainted(false);
        prt3.setToolTipText("Štampa na A4 printer");
        prt4 = new stampa5_button();
        prt4.setBorderPainted(false);
        prt4.setToolTipText("Štampa R1 na A4 printer");
        //--------------------------------------------------------------
        // dodavanje partnera 
        wpartner = new dodaj1_button();
        wpartner.setBorderPainted(false);
        wpartner.setToolTipText("Dodaj partnera !");
        // fiskalizacija        
        wfiskal = new fiskal_button();
        wfiskal.setBorderPainted(false);
        wfiskal.setToolTipText("Fiskalizacija !");
        // Both header lock buttons start disabled; protect_glava enables them once a header is
        // stored.
        otvori_glavu = new lokot1_button();
        otvori_glavu.setBorderPainted(false);
        otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
        otvori_glavu.setEnabled(false);
        ispravi_glavu = new lokot_button();
        ispravi_glavu.setBorderPainted(false);
        ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
        ispravi_glavu.setEnabled(false);

        wartikli = new trazi2_button();
        wartikli.setMnemonic(KeyEvent.VK_A);
        wartikli.setBorderPainted(false);
        wartikli.setToolTipText("Traži artikal !");
        wartikli.setFocusPainted(true);
        // Opens the article search window, which writes the chosen code into w_artikal through
        // p_artikal; par[6] is replaced by the operator before the call.
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp30p01_1";
                try {
                    par[6] = w_operater;
                    par[7] = "0";
                    par[8] = "0";
                    p_artikal = w_artikal;
                    new Mp25p01_art(par, p_artikal);
                    Mp25p01_art.main(par, p_artikal);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************               

        wfiskal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               
               // Fiscalising is refused while the header fields are unlocked on an invoice that
               // already has lines (the next line number is above 1), so an unsaved header edit
               // cannot be fiscalised.
               if(w_sifpart.isEnabled() &&  (Integer.parseInt(w_redbr.getText()) > 1 ) )
               {
                Fun.MsgDialog(f1,"Završi ispravak glave pa tek onda fiskaliziraj !! ");
                return;
               }
                 
                // Fiscalisation runs only after the user confirms, since the message warns that
                // the invoice can no longer be changed afterwards.
                if (Fun.DaNeDialog(null,Fun.Convert("POTVRDITE FISKALIZACIJU -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")) ) {
                    fiskaliziraj_racun();                     
                }
            }
         });

        otvori_glavu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Unlocking the header is refused for a fiscalised invoice unless its payment type
                // is marked "T"; racun_fiskaliziran also refreshes the ZKI and JIR labels as a
                // side effect.
                if (f_fiskalizacija == 1 && racun_fiskaliziran() == true && tvrplac_oznfis.compareTo("T") != 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("NE MOŽEŠ ISPRAVLJATI GLAVU FISKALIZIRANOG RAČUNA !!!"));
                    return;
                } else {
                    try {
                        enable_glava();
                        ispravak_glave = true;

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));
                    }
                    catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        // Confirming the header writes it to tizdgla_mp through ispravi_glavu, which locks the
        // header again on success, then clears the edit flag and returns to article entry.
        ispravi_glavu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (f_fiskalizacija == 1 && racun_fiskaliziran() == true && tvrplac_oznfis.compareTo("T") != 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("NE MOŽEŠ ISPRAVLJATI GLAVU FISKALIZIRANOG RAČUNA !!!"));
                    return;
                } else {
                    try {
                        ispravi_glavu();
                        ispravak_glave = false;
                        w_artikal.requestFocus();  
                    }
                    catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        //------------------------------------------ button akcije
        wispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                // The grid's selected row is loaded for editing; -1 means no row is selected.
                int yk = jt.getSelectedRow();    // selektirani red
                try {
                    if (yk > -1) {
                        citaj_stavku(yk);
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wbrisanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                try {
                    // Deleting needs a line loaded for editing first, since brisi_stavku deletes
                    // the line number shown in w_redbr.
                    if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
                    } else {
                        if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?")) ) {
                            try {
                                // The delete and renumbering run in one transaction: a false
                                // result from brisi_stavku is turned into an exception so the
                                // catch rolls everything back, and auto-commit is switched back on
                                // in both cases.
                                con.setAutoCommit(false);
                                if (brisi_stavku() == false) {
                                    throw new Exception(" Greska kod brisanje  !!");
                                }
                                con.commit();

                                if (parent != null) { // parent moze biti null
                                    parent.pomrefresh();
                                }
                            } catch (Exception sqle) {
                                try {
                                    con.rollback();
                                    con.setAutoCommit(true);
                                    System.out.println("rollback");

                                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                                } catch (Exception e1) {
                                }
                            }// try/catch

                            try {
                                con.setAutoCommit(true);
                            } catch (Exception e1) {
                            }// try/catch   

                        }
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

        prt1.addActionListener(new ActionListener() {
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
                    return;
                }
                if (racun_fiskaliziran() == true) {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        prt2.addActionListener(new ActionListener() {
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
                    return;
                }

                if (racun_fiskaliziran() == true) {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        prt3.addActionListener(new ActionListener() {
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
                    return;
                }
                // A4 print: param 9 is "3" for an invoice that is not yet fiscalised and not
                // marked NO_FIS, otherwise "2"; with fiscalisation off, racun_fiskaliziran returns
                // true, so the "2" branch is taken.
                if (racun_fiskaliziran() == false && w_zki.getText().trim().compareTo("NO_FIS") != 0) {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "3";
                        // Currency code 191 prints with Mp41p01f_41 and any other currency with
                        // Mp41p01f_41d.
                        if (w_sifval.getText().trim().compareTo("191") == 0) {
                            Mp41p01f_41.main(par);
                        } else {
                            Mp41p01f_41d.main(par);
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch 
                } else
                {
                    try {
                        try {
                            par[6] = w_operater;
                            par[7] = w_sifskla.getText().trim();
                            par[8] = w_brojizd.getText().trim();
                            par[9] = "2";
                            if (w_sifval.getText().trim().compareTo("191") == 0) {
                                Mp41p01f_41.main(par);
                            } else {
                                Mp41p01f_41d.main(par);
                            }
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }//catch 
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        prt4.addActionListener(new ActionListener() {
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
                    return;
                }
                // Same choice as the plain A4 print, except that the fiscalised or NO_FIS branch
                // passes "1" for the R1 layout.
                if (racun_fiskaliziran() == false && w_zki.getText().trim().compareTo("NO_FIS") != 0) {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "3";
                        if (w_sifval.getText().trim().compareTo("191") == 0) {
                            Mp41p01f_41.main(par);
                        } else {
                            Mp41p01f_41d.main(par);
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch  
                } else
                {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "1";
                        if (w_sifval.getText().trim().compareTo("191") == 0) {
                            Mp41p01f_41.main(par);
                        } else {
                            Mp41p01f_41d.main(par);
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        wok.addActionListener(//
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {

                        // OK saves the line: header check, stock check with blocking on (flag 1),
                        // then the insert transaction, and focus returns to the article field.
                        if (ctrl_all() == true) {
                            if (ctrl_zalihe(1) == true) {
                                if (insert_all() == false) {
                                    w_sifart.requestFocus();
                                } else {
                                }
                            } else {
                            }
                            w_artikal.requestFocus();
                        } else {
                        }
                    }//act_per
                } //new actionListener()   *************************************************
        );//addActionListener(  

        wexit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exit hides and disposes the form, closes the connection and then refreshes the
                // parent.
                setVisible(false);
                dispose();
                try {
                    con.close();
                } catch (Exception e1) {
                }
                parent.pomrefresh();
            }
        });

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // The help PDF path is built from the configured help directory and the program
                // name.
                String[] ppp = {
                        helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }//catch
            }
        });

        JB_clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                clear_all();
            }
        });

        // Opens the partner entry form, which receives w_sifpart so a new partner's code can be
        // placed in the header.
        wpartner.addActionListener(new ActionListener() {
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
                    par[7] = "0";
                    par[8] = "0";
                    Mp08p01_1u.main(par, w_sifpart);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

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
                    par[7] = "0";
                    par[8] = "0";
                    // Free-text comment editor working directly on the w_komentar area.
                    Mp41p01f_komentar.main(par, w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

        wkomentar1.addActionListener(new ActionListener() {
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
                    Fun.MyDebug("----->" + w_koji_komentar.getText().trim());

                    // The formatted comment editor uses template Mp41p01f.1 unless a template name
                    // was picked in Ckomentar.
                    par[7] = "Mp41p01f.1";
                    // da li mozda ima posebni komentar primjerice RACUN ITD
                    if (w_koji_komentar.getText().trim().length() > 0) {
                        par[7] = w_koji_komentar.getText().trim();
                    }
                    Mp50p01_komentar.main(par, w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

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
                    int pom_art = 0;
                    try {
                        pom_art = Integer.parseInt(w_sifart.getText().trim());
                    } catch (Exception ep) {
                        pom_art = 0;
                    }//catch
                    // With a valid article code, read_art_calc refreshes kalk_* from the article's
                    // tcijene row; if that row is missing, the values from the previous lookup or
                    // save are passed on.
                    if (pom_art > 0) {
                        read_art_calc(w_sifart.getText().trim());
                    }
                    par[7] = kalk_sifart;
                    par[8] = kalk_bropri;
                    par[9] = kalk_brstapri;
                    par[10] = kalk_datpri;

                    if (pom_art > 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                        Mp25p01_KalkVPI_scr.main(par);
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

        JPanel p = new JPanel();
        p.add(wok);
        p.add(wispravak);
        p.add(wbrisanje);
        p.add(JB_help);
        p.add(JB_clear);
        p.add(JB_kalk);
        p.add(wexit);
        p.add(wpartner);
        p.add(wartikli);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel p1 = new JPanel();
        p1.add(prt1);
        p1.add(prt2);
        p1.add(prt3);
        p1.add(prt4);
        BoxLayout leftBox2 = new BoxLayout(p1, BoxLayout.X_AXIS);
        p1.setLayout(leftBox2);

        JPanel p2 = new JPanel();
        p2.add(otvori_glavu);
        p2.add(ispravi_glavu);

        // ---------------------------------------------- redovi tabele zaglavlja stavki
        Object[][] results = new Object[0][8];
        int i = 0;
        for (i = 0; i < wbrojac; i++) {
            results[i][0] = (new Integer((i + 1))).toString();
            results[i][1] = "";
            results[i][2] = new Integer(0);
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(0.0);
            results[i][6] = new Double(0.0);
            results[i][7] = new Double(0.0);
        }
// glava
        JTable header = new JTable(results, titles2);
        MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
        for (Enumeration enum2 = header.getColumnModel().getColumns(); enum2.hasMoreElements(); ) {
            ((TableColumn) enum2.nextElement()).setHeaderRenderer(h_renderer1);
        }
        java.awt.Font pomfont1 = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
        header.getTableHeader().setFont(pomfont1);

        header.getColumnModel().getColumn(0).setPreferredWidth(60);
        header.getColumnModel().getColumn(1).setPreferredWidth(550);
        header.getColumnModel().getColumn(2).setPreferredWidth(80);
        header.getColumnModel().getColumn(3).setPreferredWidth(80);
        header.getColumnModel().getColumn(4).setPreferredWidth(80);

        JScrollPane jsph = new JScrollPane(header);

        // -------------------- tabela
        Object[][] stats = getFileStats();
        // ----------- kreiranje JTable
        jt = new JTable(stats, titles) {    // disable cell editing
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        // Turning auto-resize off keeps the preferred widths set below.
        jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        java.awt.Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements(); ) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        jt.getColumnModel().getColumn(0).setPreferredWidth(75);
        jt.getColumnModel().getColumn(1).setPreferredWidth(130);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
        jt.getColumnModel().getColumn(3).setPreferredWidth(260);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(90);
        jt.getColumnModel().getColumn(6).setPreferredWidth(90);
        jt.getColumnModel().getColumn(7).setPreferredWidth(90);
        jt.getColumnModel().getColumn(8).setPreferredWidth(90);

        // ------------ CELL RENDERING
        ColorCellRenderer right = new ColorCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer centar = new ColorCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer left = new ColorCellRenderer();
        left.setHorizontalAlignment(SwingConstants.LEFT);
        //------------
        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);
        //------------
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);
        //------------
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);
        //------------
        TableColumn art3 = jt.getColumnModel().getColumn(3);
        art3.setCellRenderer(left);
        //------------ 
        TableColumn art4 = jt.getColumnModel().getColumn(4);
        art4.setCellRenderer(left);
        //------------ 
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // Columns 5 to 8 must hold Double values, because DecimalRenderer casts every value to
        // Double.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));

        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));

        TableColumn iznos = jt.getColumnModel().getColumn(8);
        iznos.setCellRenderer(new DecimalRenderer(kune));

        JScrollPane jsp = new JScrollPane(jt);

        // ---------------------------------------------------------- GLAVA 
        JPanel textControlsPane = new JPanel();
        // Pozicioniranje
        int poz_1 = 30;    // od forma.left
        int poz_2 = 130;    // od forma.left
        int poz_3 = 300;    // od forma.left
        int poz_4 = 430;    // od forma.left
        int poz_5 = 600;    // od forma.left
        //----------------------------------------------------------------------
        String[] constraints = {
                "l_brojizd.top=form.top+20",
                "l_brojizd.left=form.left+" + poz_1,
                "w_brojizd.left=form.left+" + poz_2,
                "w_brojizd.top=l_brojizd.top",
                "l_datizd.top=l_brojizd.top",
                "l_datizd.left=form.left+" + poz_3,
                "w_datizd.left=form.left+" + poz_4,
                "w_datizd.top=l_datizd.top",
                "l_sifpart.top=l_brojizd.bottom+10",
                "l_sifpart.left=form.left+" + poz_1,
                "w_sifpart.left=form.left+" + poz_2,
                "w_sifpart.top=l_sifpart.top",
                "Csifpart.left=form.left+" + poz_3,
                "Csifpart.right=form.left+" + poz_5,
                "Csifpart.top=l_sifpart.top",
                // okvir3 sa ZKI i JIR
                "l_zki.top=Csifpart.top",
                "l_zki.left=Csifpart.right+50",
                "w_zki.top=l_zki.top", "w_zki.left=l_zki.right+10",
                "l_jir.top=l_zki.bottom+10", "l_jir.left=l_zki.left",
                "w_jir.top=l_jir.top", "w_jir.left=w_zki.left",
                "l_okvir3.top=l_zki.top-5", "l_okvir3.left=l_zki.left-5", "l_okvir3.right=l_okvir3.left+350", "l_okvir3.bottom=l_jir.bottom+5",
                //
                "l_sifprom.top=l_sifpart.bottom+10",
                "l_sifprom.left=form.left+" + poz_1,
                "w_sifprom.left=form.left+" + poz_2,
                "w_sifprom.top=l_sifprom.top",
                "Csifprom.left=form.left+" + poz_3,
                "Csifprom.right=form.left+" + poz_5,
                "Csifprom.top=l_sifprom.top",
                //
                "l_obracpp.top=l_sifprom.bottom+10",
                "l_obracpp.left=form.left+" + poz_1,
                "w_obracpp.left=form.left+" + poz_2,
                "w_obracpp.top=l_obracpp.top",
                "Cobracpp.left=form.left+" + poz_3,
                "Cobracpp.right=form.left+" + poz_5,
                "Cobracpp.top=l_obracpp.top",
                //
                "l_komentar.top=l_obracpp.bottom+10",
                "l_komentar.left=form.left+" + poz_1,
                "komentar_pane.left=form.left+" + poz_2,
                "komentar_pane.top=l_komentar.top",
                "komentar_pane.right=form.left+" + poz_5,
                "komentar_pane.bottom=l_komentar.top+60",
                //
                "l_sifval.top=komentar_pane.bottom+6",
                "l_sifval.left=form.left+" + poz_1,
                "w_sifval.top=l_sifval.top",
                "w_sifval.left=form.left+" + poz_2,
                "Csifval.top=l_sifval.top",
                "Csifval.left=w_sifval.right+20",
                //
                "l_tecaj.top=l_sifval.top",
                "l_tecaj.left=Csifval.right+20",
                "w_tecaj.top=l_tecaj.top",
                "w_tecaj.left=l_tecaj.right+20",
                "wkomentar.left=komentar_pane.right+10", "wkomentar.bottom=komentar_pane.bottom",
                "wkomentar1.left=wkomentar.right", "wkomentar1.bottom=wkomentar.bottom",
                //
                "Ckomentar.left=wkomentar1.right+10",
                "Ckomentar.bottom=wkomentar.bottom",
                "Ckomentar.right=form.right-5",
                //
                "l_okvir1.top=l_sifval.bottom+10",
                "l_okvir1.left=form.left+5",
                "l_okvir1.right=form.right-5",
                "l_okvir1.bottom=l_okvir1.top+80",
                //
                "jsph.top=l_okvir1.top+1",
                "jsph.left=l_okvir1.left+1",
                "jsph.bottom=jsph.top+47",
                "jsph.right=l_okvir1.right-1",
                //
                "w_redbr.top=jsph.bottom+5",
                "w_redbr.left=form.left+30",
                //
                "w_sifart.top=w_redbr.top",
                "w_sifart.left=form.left+103",
                "w_sifart.right=w_sifart.left+40",
                //
                "w_usluga.top=w_redbr.top",
                "w_usluga.left=w_sifart.right+5",
                "w_usluga.right=w_usluga.left+275",
                //
                "w_razdoblje.top=w_redbr.top",
                "w_razdoblje.left=w_usluga.right+5",
                "w_razdoblje.right=w_razdoblje.left+150",
                //
                "w_osoba.top=w_redbr.top",
                "w_osoba.left=w_razdoblje.right+5",
                "w_osoba.right=w_osoba.left+40",
                //
                "w_dana.top=w_redbr.top",
                "w_dana.left=w_osoba.right+5",
                "w_dana.right=w_dana.left+40",
                //
                "w_kolicina.top=w_redbr.top",
                "w_kolicina.left=form.left+697",
                //
                "w_cijena.top=w_redbr.top",
                "w_cijena.left=form.left+805",
                //
                "w_rabat.top=w_redbr.top",
                "w_rabat.left=form.left+920",
                "p.bottom=por.top-10",
                "p.left=form.left",
                "p.right=p2.left",
                "p2.bottom=por.top-10",
                "p2.right=form.right",
                "por.bottom=jsp.top",
                "por.left=form.left",
                "por.right=form.right",
                "jsp.top=form.top+400",
                "jsp.left=form.left",
                "jsp.right=form.right",
                "jsp.bottom=l_okvir2.top-5",
                //
                "l_okvir2.top=total1.top",
                "l_okvir2.bottom=form.bottom-1",
                "l_okvir2.right=form.right-1",
                "l_okvir2.left=total.left-10",
                "total1.bottom=form.bottom-3",
                "total1.right=form.right-3",
                "total1.left=form.right-250",
                "total.bottom=form.bottom-3",
                "total.right=total1.left",
                ///
                "wfiskal.bottom=form.bottom+4",
                "wfiskal.right=l_okvir2.left",
                "p1.bottom=form.bottom",
                "p1.right=wfiskal.left"


        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);                               // border oko widgeta
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        //-------------------------------------------- polja u glavi
        textControlsPane.add("l_brojizd", l_brojizd);
        textControlsPane.add("w_brojizd", w_brojizd);
        textControlsPane.add("l_datizd", l_datizd);
        textControlsPane.add("w_datizd", w_datizd);
        // sifre
        textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);
        // promet
        textControlsPane.add("l_sifprom", l_sifprom);
        textControlsPane.add("w_sifprom", w_sifprom);
        textControlsPane.add("Csifprom", Csifprom);
        // obracuni pp
        textControlsPane.add("l_obracpp", l_obracpp);
        textControlsPane.add("w_obracpp", w_obracpp);
        textControlsPane.add("Cobracpp", Cobracpp);
        //
        textControlsPane.add("l_jir", l_jir);
        textControlsPane.add("w_jir", w_jir);
        textControlsPane.add("l_zki", l_zki);
        textControlsPane.add("w_zki", w_zki);
        //
        textControlsPane.add("l_okvir3", l_okvir3);
        //
        textControlsPane.add("l_komentar", l_komentar);
        textControlsPane.add("komentar_pane", komentar_pane);
        //
        textControlsPane.add("l_sifval", l_sifval);
        textControlsPane.add("w_sifval", w_sifval);
        textControlsPane.add("Csifval", Csifval);

        textControlsPane.add("l_tecaj", l_tecaj);
        textControlsPane.add("w_tecaj", w_tecaj);
        //
        textControlsPane.add("wkomentar", wkomentar);
        textControlsPane.add("wkomentar1", wkomentar1);
        textControlsPane.add("Ckomentar", Ckomentar);
        // ----------------------------------------- stavka
        textControlsPane.add("jsph", jsph);
        textControlsPane.add("l_okvir1", l_okvir1);
        textControlsPane.add("w_redbr", w_redbr);
        textControlsPane.add("w_sifart", w_sifart);
        textControlsPane.add("w_usluga", w_usluga);
        textControlsPane.add("w_razdoblje", w_razdoblje);
        textControlsPane.add("w_osoba", w_osoba);
        textControlsPane.add("w_dana", w_dana);

        textControlsPane.add("w_kolicina", w_kolicina);
        textControlsPane.add("w_cijena", w_cijena);
        textControlsPane.add("w_rabat", w_rabat);
        //
        textControlsPane.add("por", por);
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("p", p);
        textControlsPane.add("p1", p1);
        textControlsPane.add("p2", p2);
        //
        textControlsPane.add("wfiskal", wfiskal);

        textControlsPane.add("l_okvir2", l_okvir2);
        textControlsPane.add("total1", total1);
        textControlsPane.add("total", total);
        setContentPane(textControlsPane);

        // Defaults go into the header before loading, so a loaded invoice overwrites them while a
        // new invoice keeps them.
        w_obracpp.setValue(new Integer(w_def_obracpp));
        w_sifprom.setValue(new Integer(w_def_sifprom));
        w_sifpart.setValue(new Integer(w_def_sifpart));
        w_sifval.setValue(new Integer(w_def_sifval));
        w_tecaj.setValue(new Double(1.00));
        // args[8] je broj postojeceg racuna; bez njega se otvara novi racun
        try {
            insert_brojizd = Integer.parseInt(args[8]);
            insert_brojfak = Integer.parseInt(args[8]);
            w_sifskla.setValue(new Integer(args[10]));

            citaj_izdatnicu(insert_brojizd);
            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
            protect_glava();
        } catch (Exception e) {
            insert_brojizd = 0;
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));

            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
            total1.setText(new String(kune.format(0)));
        }
        // The next line number is the first grid row without an article code, so a new invoice
        // starts at 1 and a loaded one continues after its last line.
        citaj_broj_stavke(); 
        
        w_redbr.setValue(new Integer(w_broj_stavke));

          // A fiscalised invoice with a payment type other than "T" is opened read-only by
          // disabling the save, edit, delete and entry controls.
          if (f_fiskalizacija == 1 && racun_fiskaliziran() == true && insert_brojizd > 0 && tvrplac_oznfis.compareTo("T") != 0)
        {
            wpartner.setEnabled(false);
            wok.setEnabled(false);
            wispravak.setEnabled(false);
            wbrisanje.setEnabled(false);
            JB_clear.setEnabled(false);
            JB_kalk.setEnabled(false);
            wpartner.setEnabled(false);
            otvori_glavu.setEnabled(false);
            ispravi_glavu.setEnabled(false);
            w_redbr.setEnabled(false);            
            w_artikal.setEnabled(false);
            w_sifart.setEnabled(false);            
        w_usluga.setEnabled(false);
        
            w_jm.setEnabled(false);
            w_kolicina.setEnabled(false);
            w_cijena.setEnabled(false);
            w_rabat.setEnabled(false); 
            w_sifval.setEnabled(false);
            Csifval.getComponent(0).setEnabled(false); 
            w_tecaj.setEnabled(false); 
             
        }
     w_artikal.requestFocus();
    }

// ---------------------------------------------------------------------------------------------


	public void actionPerformed(ActionEvent e)
	{	 
	}

	
	/**
	 * Scans grid column 2 for the first row whose article code is 0 or unreadable and sets
	 * w_broj_stavke to that row index plus one; with rows 0 and 1 filled, row 2 is empty and the
	 * result is 3. If all 999 rows are filled, it stays 0.
	 */
	private boolean citaj_broj_stavke()
	{
		int i        = 0;
	    int ipart    = 0; 
		w_broj_stavke    = 0;
		// prvi red bez sifre artikla je slobodna stavka
		for (i = 0; i < wbrojac; i++)
		{ 
			try
			{
				ipart = Integer.parseInt(jt.getValueAt(i,2).toString());
			}
			catch (Exception sqle)
			{
				  ipart = 0;
			}
    		if (ipart == 0  )
    		{
    			w_broj_stavke =  i + 1;
    			break;
    		}
    	}
		poruka.setText(Fun.Convert(" "));
		return true;
	}

	
	/**
	 * Validates the header before any save: year, traffic type, partner, warehouse, payment type
	 * and the currency and rate pair. Its readers also leave w_vlapart, tvrprom_* and
	 * tvrplac_oznfis set, and insert_all uses those values, so it must run right before
	 * insert_all.
	 */
	private boolean ctrl_all ()
	{
		 
		Fun.MyDebug("ctrlall------------------------------------");
		try
		{	
		// The slice assumes a day-month-year text of at least seven characters; a failure is only
		// printed.
		ddd = w_datizd.getText();
		dday = ddd.substring(0, 2 );
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		}
	    catch (Exception sqlf) 
		{
		  System.out.println(sqlf);
		}
	    // The document year must equal the working year passed in args[4].
	    if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) 
		 {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return false;
		 }
		int pom = 0;
		pom =  Integer.parseInt(w_sifprom.getText());
		if (pom == 0)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		// The code is checked for non-zero first and then limited to four characters of field
		// text.
		if (w_sifprom.getText().trim().length() > 4)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		        
        if(!citaj_sifprom()) return false;
		if(!citaj_sifpart()) return false;
		if(!citaj_skladiste()) return false;
		if(!citaj_obracpp()) return false;
		int sifval = 0;
		sifval = Integer.parseInt(w_sifval.getText().trim());
		// A currency other than 191 (the code the message names as kn) needs a real rate, so 0 or
		// 1 is rejected; with 191 the rate must be exactly 1. Currency 5 with rate 1 fails, and
		// 191 with rate 7.5 fails.
		if (sifval != 191)
		{ 
			double tecaj = 0; 
		    tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
			if ((tecaj == 1)||(tecaj == 0))
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert ("Ako valuta nije 191(kn) onda je unos te\u010daja obavezan !!!  "));
				w_tecaj.requestFocus();
				return false;
			}	
		}  
		if (sifval == 191)
		{ 
			double tecaj = 0; 
		    tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
			if (tecaj != 1 )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert ("Ako je valuta 191(kn) onda te\u010daj mo\u017ee biti samo 1  !!!  "));
				w_tecaj.requestFocus();
				return false;
			}	
		}
		return true;
		
	  }

	
	/**
	 * Resolves the entry to an article: it first tries it as a barcode, which sets w_sifart, then
	 * reads the article by that code; if no barcode matches, it reads the entry itself as an
	 * article code. read_art_1 fills the name, unit, price and shared article fields.
	 */
	private boolean ctrl_art(String pom)
	{
		 
		    if (!read_art_2(pom))  //unesen barcode
			{
				if (!read_art_1(pom)) // unesen artkal  
				{ 
					return false;
				}
				 
			}
					else // barcode nadjen, citam artikal po sifri
			{
				if (!read_art_1(w_sifart.getText().trim()))
				{ 
					return false;
				}
			}
			return true;  
	}

	
	private boolean read_art_4(String parc)
	{ 
		try
		{
			if (w_dali_charart == 0) return false;
			String sql = " select sifart from tartikli where " +
					         "           trim(sifartc) = ?" +
			                 "           and poduzece = " + w_poduzece.trim();  
			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setString(1, parc.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				stmt_read.close();
			    return false;
			}
			w_artikal.setText(Fun.myGetString(rs,"sifart")); 
			w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
			stmt_read.close();
			 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
		return true;  
	}

	
	/**
	 * Reads the article by numeric code and fills the code, service text (from nazart), unit, pet
	 * and packaging type, then reads the article's price for warehouse w_sifskla from tcijene. A
	 * missing price sets the price to 0 with a warning but still returns true.
	 */
	private boolean read_art_1(String parc)
	{
		System.out.println("Artikal artikal");
		long n_uneseno = 0;     
		try
		{
			// Any text that is not a whole number is rejected here before a query is built.
			n_uneseno = Long.parseLong(parc);
		 
		}
		catch (Exception e)
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
			return false;
		}
		try
		{
			String sql = "select t1.sifart ,    t1.nazart ,    t1.ambalaza,"     +
					     "    t1.jmjere  ,    t1.pet"    +
					     "       from tartikli t1    where"    +
					     "          t1.sifart    = ? and"     +
					     "     t1.poduzece  = " + w_poduzece;   
			System.out.println(sql);
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setLong(1, n_uneseno);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			    stmt_read.close();
			    return false;
			}
			System.out.println("Artikallllllllll");
			w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
			w_usluga.setValue(Fun.myGetString(rs,"nazart"));   
			w_jm.setValue(Fun.myGetString(rs,"jmjere"));    
			tartikli_pet = rs.getDouble("pet");    
			tartikli_ambalaza = rs.getString("ambalaza");
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}   
		try
		{
			// The zap_* fields are cleared first so no price from an earlier article remains when
			// this one has no tcijene row.
			zap_cijena1 = 0;
		    zap_primka  = 0;
		    zap_stavka  = 0;
			String sql = "select cijena1  ,"            +      
					     "       bropri   ,"            +
					     "       datpri   ,"             +
					     "        brstapri    from tcijene"   +
					     "    where         sifart    = ? and" +
					     "    poduzece  = " + w_poduzece + " and"        +
					     "    siftrg    = ?";   
			System.out.println(sql);
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setLong(1, n_uneseno);
			stmt_read.setLong(2, Long.parseLong(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				w_cijena.setValue(new Double(0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
				zap_cijena1 = 0;
			    zap_primka  = 0;
			    zap_stavka  = 0;
			}
			else
			{
				// The receipt that priced this article is kept for the calculation viewer and the
				// zapisnik.
				kalk_sifart   = parc.trim();
				kalk_bropri   = rs.getString("bropri");  
				kalk_brstapri =	 rs.getString("brstapri");
				kalk_datpri   = rs.getString("datpri");
				w_cijena.setValue(new Double(Fun.myGetDouble(rs,"cijena1")));
				 zap_cijena1 = rs.getDouble("cijena1");
				 zap_primka  = rs.getInt("bropri");
				 zap_stavka  = rs.getInt("brstapri"); 
				}
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
			 
		return true;
	}

	
	/**
	 * Looks the entry up in tbarcod for the company and sets w_sifart to the linked article; false
	 * means either no match or a query error, and ctrl_art treats both as "not a barcode".
	 */
	private boolean read_art_2(String parc)
	{
		System.out.println("Artikal barcod");
		try
		{
			String sql = " select * from tbarcod " +
						" where barcode  = ?" +
					    "   and poduzece = " + w_poduzece;    
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setString(1, parc.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
			    stmt_read.close();
			    return false;
			}
			w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
			System.out.println("Artikal barcod" + temp_art);
			stmt_read.close();
			 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
		return true;  
	}

	
	/**
	 * Reads the tax code and packaging type of the article being saved, then the active (status 0)
	 * rates for that tax code. A missing rate row stops the save. These values feed both line
	 * inserts.
	 */
	private boolean read_art_za_insert(String parc)
	{
		System.out.println("Artikal artikal");
		try
		{
			String sql = "select t1.sifart ,    t1.nazart ,"     +
					     "    t1.sifpor ,    t1.ambalaza " +
					     "  from tartikli t1   where"    +
					     "          t1.sifart    = ? and"     +
					     "     t1.poduzece  = " + w_poduzece;   
			 
			System.out.println(sql);
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setLong(1, Long.parseLong(parc.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			    stmt_read.close();
			    return false;
			}
		     
			System.out.println("Artikallllllllll");
			tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza"); 
			stmt_read.close();
			 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
		// -------------- porez 
		try
		{
			String sql =  "select * from tporstop where  sifpor = " + tartikli_sifpor 
						+ " and " + " status =  0 "
						+ " and  poduzece  = " + w_poduzece;   
			Statement stmt_read  =  con.createStatement ();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
			    stmt_read.close();
			    return false;
			}
			System.out.println("Naso porezzzz");
			tporstop_stopa1  =  Double.parseDouble(rs.getString("stopa1").trim());
		    tporstop_oznaka1 =  rs.getString("oznaka1").trim();
			tporstop_stopa2  =  Double.parseDouble(rs.getString("stopa2").trim());
		    tporstop_oznaka2 =  rs.getString("oznaka2").trim();
			tporstop_stopa3  =  Double.parseDouble(rs.getString("stopa3").trim());
		    tporstop_oznaka3 =  rs.getString("oznaka3").trim();
			tporstop_stopa4  =  Double.parseDouble(rs.getString("stopa4").trim());
		    tporstop_oznaka4 =  rs.getString("oznaka4").trim();
            // With VAT by payment option on and a traffic type marked without VAT, all four rates
            // become 0, and the tax code is replaced by the FISNEOPOREZIVO setting when that
            // setting is above 0.
            if ((dali_pdv_po_obracpp == 1) && (tvrprom_dalipdv == 0))
            {
    	       if (Integer.parseInt(Fun.GetCheck (con, w_poduzece + "" ,
               "FIS", "FISNEOPOREZIVO")) > 0)
   	           {
    		        tartikli_sifpor   = Integer.parseInt(Fun.GetCheck (con, w_poduzece + "" ,
   		            "FIS", "FISNEOPOREZIVO"));
   	           }
   	           tporstop_stopa1  = 0;
	           tporstop_stopa2  = 0;
	           tporstop_stopa3  = 0;
	           tporstop_stopa4  = 0; 
            }	       
			stmt_read.close();
			 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
	 
		 
		return true;
	}

	 
	 
	
	/**
	 * Saves the current line in one transaction. For a new invoice it first reserves the number
	 * and inserts the header; then it locks the header, deletes any earlier version of this line,
	 * inserts the tizdstad_mp and tizdsta_mp rows, and optionally the zapisnik and stock. It then
	 * fills the grid row, commits and clears the entry row. Any false step becomes an exception,
	 * is rolled back and shown in a dialog.
	 */
	private boolean insert_all()
	{
		try
		{
			con.setAutoCommit(false);
			System.out.println("INSERTISEM");
			// Runs on every save so that w_dali_300 is current before the invoice counter is used.
			if(!citaj_dalioj()) throw new Exception(" Greska  !! - " +
					 poruka.getText().trim()); 
			// An invoice number of "0" means no header exists yet; the number is read and advanced
			// inside this transaction, so a later failure rolls the counter back too.
			if (w_brojizd.getText().trim().compareTo("0") == 0)
			{
				System.out.println("Insertisem glafuuuu");
				if(!citaj_broj_izdatnice()) throw new Exception(" Greska citaj_broj_izdatnice !! - " +
						 poruka.getText().trim());  
			    if(!update_broj_izdatnice()) throw new Exception(" Greska update_broj_izdatnice !! - " +
					 poruka.getText().trim());  
				if(!dodaj_glavu_izdatnice()) throw new Exception(" Greska dodaj_glavu_izdatnice !! - " +
					 poruka.getText().trim());    
			}
			if (!protect_glava()) throw new Exception(" Gre\u0161ka protect_glava !! - " +
					 poruka.getText().trim());    	
			if(!ctrl_stavku_izdatnice()) throw new Exception(" Greska  ctrl_stavku_izdatnice !! - " +
					 poruka.getText().trim());    
			MyDouble.parseDouble(w_tecaj.getText().trim());
			double        rez_cijena  = 0;
		    rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
            Integer.parseInt(w_sifval.getText().trim());
		    int i_sifval = Integer.parseInt(w_sifval.getText().trim());
			// Order matters: dodaj_stavku_izdatniced stores the price as entered, and
			// dodaj_stavku_izdatnice then overwrites w_cijena with the price times the rate for a
			// foreign currency. With rate 7.5 and price 10.00, tizdstad_mp gets 10.00 and
			// tizdsta_mp 75.00.
			if(!dodaj_stavku_izdatniced()) throw new Exception(" Greska dodaj_stavku_izdatnice decizne !! - " +
			 		 poruka.getText().trim());    
 			if(!dodaj_stavku_izdatnice()) throw new Exception(" Greska dodaj_stavku_izdatnice !! - " +
 					 poruka.getText().trim());    
 			// The zapisnik is written only when the option is on and the article is not excluded
 			// by the NE_ZAP list.
 			if (w_dalizapisnik == 1)
 			{
 				if (citaj_dali_zap())
 				{	
			    	if (!dodaj_zapisnik()) throw new Exception(" Greska kod dodavanja zapisnika !! - " +
  					 poruka.getText().trim());    
 				}
 			}
//			 ----- zalihe 
 			if (w_dalizalihe == 1)
 			{
 				if (tartikli_ambalaza.compareTo("U") != 0)
 				{
 					if (!dodaj_zalihe()) throw new Exception(" Greska kod dodavanja zaliha!! - " +
   					 poruka.getText().trim());    
 				} 
 			}
 			w_editor                = 0;
			kalk_sifart   = "0";
			kalk_bropri   = "0";  
			kalk_brstapri ="0";
			kalk_datpri   =null;
			// The converted price is replaced by the price as entered, so the grid shows the
			// foreign-currency price just as citaj_izdatnicu does for that currency.
			if (i_sifval != 191 ) w_cijena.setValue(new Double(rez_cijena)); 
			 // puni grid --------------------------------------------------------------------
			jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke-1, 0);// red_br
			jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke-1,1);
			jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke-1,2);
			jt.setValueAt(slozi_nazart(),w_broj_stavke-1,3);
			jt.setValueAt(w_jm.getText().trim(),w_broj_stavke-1,4);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText().trim())),w_broj_stavke-1,5);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText().trim())),w_broj_stavke-1,6);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke-1,7);
			MyDouble.parseDouble(w_kolicina.getText().trim());
		    double pom_mpvrije = 0;
 			// The grid amount is the rounded value minus the rounded rabat: quantity 3 at 12.50
 			// with 10% gives 37.50 - 3.75 = 33.75.
 			pom_mpvrije  = MyDouble.parseDouble(w_cijena.getText().trim()) * 
			 	           MyDouble.parseDouble(w_kolicina.getText().trim());
		    double new_mpcije = 0.00;
		    new_mpcije = Fun.round(pom_mpvrije,2); 
		    double w_pom_vrabat = 0;
		    double pom_rab = 0;
		    pom_rab = MyDouble.parseDouble(w_rabat.getText().trim()) *
   			          MyDouble.parseDouble(w_cijena.getText().trim())/100 * 
   			          MyDouble.parseDouble(w_kolicina.getText().trim());
   		    w_pom_vrabat  = Fun.round(pom_rab,2);
			jt.setValueAt(new Double(new_mpcije - w_pom_vrabat),w_broj_stavke-1,8);
			tekuci_red++;
			// For a foreign currency, Total is recomputed from the database after the commit
			// instead of trusting the incremental update made during the insert.
			con.commit();
			if (i_sifval != 191)
			  citaj_total_izdatnice(insert_brojizd);
		}
		catch (Exception sqle)
		{
			try
			{ 
				// Rollback undoes the header, the counter, the lines, the zapisnik and the stock
				// together; the dialog text includes the status message of the step that failed.
				con.rollback();
			
			con.setAutoCommit(true);
			sqle.printStackTrace(); 
			
		    System.out.println(sqle.toString());
		    System.out.println("rollback");
		    Greska(sqle.getLocalizedMessage());
			}
			catch (Exception e) { }
		    return false;
		}
		try
		{
			con.setAutoCommit(true);
		}
		catch (Exception e) { }
		// On success the entry row is cleared, and clear_all recomputes the next free line number
		// from the grid.
		clear_all();
		return true;
	}

	
	/**
	 * Locks the header once it is stored: partner, traffic type, payment type, comment and
	 * currency cannot be changed, and the two lock buttons become available for a header edit.
	 */
	private boolean protect_glava()
	{  
		w_sifpart.setEnabled(false);
		Csifpart.getComponent(0).setEnabled(false);
		w_sifprom.setEnabled(false); 
		Csifprom.getComponent(0).setEnabled(false);
		w_obracpp.setEnabled(false);
		Cobracpp.getComponent(0).setEnabled(false);
		w_komentar.setEnabled(false);
		wkomentar.setEnabled(false);
		wkomentar1.setEnabled(false);
		Ckomentar.getComponent(0).setEnabled(false);
		ispravi_glavu.setEnabled(true);
		otvori_glavu.setEnabled(true); 
		w_sifval.setEnabled(false);
		Csifval.getComponent(0).setEnabled(false);
		w_tecaj.setEnabled(false); 
		return true;
    }

	
	/**
	 * Reopens the partner, traffic type and comment for a header edit; the payment type is
	 * reopened only while no ZKI is shown, and the currency and rate stay locked.
	 */
	private boolean enable_glava()
	{  
		w_sifpart.setEnabled(true);
		Csifpart.getComponent(0).setEnabled(true);
		w_sifprom.setEnabled(true);
		Csifprom.getComponent(0).setEnabled(true);
		w_komentar.setEnabled(true);
		wkomentar.setEnabled(true);
		wkomentar1.setEnabled(true);
		Ckomentar.getComponent(0).setEnabled(true);
		if (w_zki.getText().trim().compareTo("") == 0)
		{ 
			w_obracpp.setEnabled(true);
			Cobracpp.getComponent(0).setEnabled(true);
			
		}
		return true;
    }

	
	/**
	 * Clears the entry row for the next line and reopens the article field that citaj_stavku made
	 * read-only; the header and grid are left unchanged.
	 */
	private boolean clear_all()
	{
		try
		{

			w_redbr.setValue(new Integer(0));
			w_artikal.setValue(new String(""));
			w_sifart.setValue(new Integer(0));    
			w_usluga.setValue(new String("")); 	 
			w_razdoblje.setValue(new String(""));
			w_osoba.setValue(new String(""));
			w_dana.setValue(new String(""));     
			w_usluga.setValue(new String("")); 	 
			w_razdoblje.setValue(new String(""));
			w_osoba.setValue(new String(""));
			w_dana.setValue(new String(""));
			w_jm.setValue(new String(""));
			w_kolicina.setValue(new Double(0));
			w_cijena.setValue(new Double(0));
			w_rabat.setValue(new Double(0)); 
			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_artikal.setEnabled(true);
			w_artikal.setEditable(true);
			w_artikal.requestFocus();
			w_ispravak = 0;
		 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		} 
		return true;
	}

/**
 * Reads whether document type 510 is numbered per organisational unit into w_dali_300; a missing
 * tvrdokum row returns false, which stops insert_all.
 */
private boolean citaj_dalioj()
 {
   try
	{
			String       sql       = " select oj from tvrdokum where" +
									 "       poduzece = ? " +
									 " and    sifdok =  510 ";
			System.out.println ( sql );

      	    PreparedStatement     stmt_read = con.prepareStatement( sql );
      	    stmt_read.setInt ( 1, Integer.parseInt ( w_poduzece ) );
      		ResultSet     rs        = stmt_read.executeQuery();
      		if ( rs.next() )
			{
				w_dali_300 = Integer.parseInt ( rs.getString( "oj" ) );
				System.out.println ( "broj izdatnice = " +  insert_brojizd );
				rs.close();
				stmt_read.close();         
				return true;
			}
			else
			{
				poruka.setForeground(Color.red );
				poruka.setText ( Fun.Convert("Dokument 510 misteriozno nestao :)) ") );
				rs.close();
				stmt_read.close();         
				return false;
			}//else
        }                                          
   	catch( Exception   sqle )
     	{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); }			 

   return false;

 }//citaj_dalioj   

 /**
  * Reads the next free number for document type 510 in the working year, per warehouse when
  * w_dali_300 is 1, and uses it as both invoice number and brojfak.
  */
 private boolean citaj_broj_izdatnice()
 {
   try
	{
			String       sql       = "select broj          from tbroj        " +
									 "where poduzece  = ? " +
									 "   and godina    = ? " +
									 "   and sifdok    = 510 ";
			if ( w_dali_300 == 1  )
				 sql			 = sql   +	 "   and oj        = " + Integer.parseInt ( w_sifskla.getText().trim() );
			System.out.println ( "Citam iydatnicuuuuu" );
			System.out.println ( sql     );

      	    PreparedStatement     stmt_read = con.prepareStatement( sql );
      	    stmt_read.setInt ( 1, Integer.parseInt ( w_poduzece ) );
      	    stmt_read.setInt ( 2, Integer.parseInt ( w_godina   ) );
      		ResultSet     rs        = stmt_read.executeQuery();
      		if ( rs.next() )
			{
				insert_brojizd = Integer.parseInt ( rs.getString( 1 ) );
				insert_brojfak = Integer.parseInt ( rs.getString( 1 ) );
				System.out.println ( "broj izdatnice = " +  insert_brojizd );
				rs.close();
				stmt_read.close();         
				return true;
			}
			else
			{
				poruka.setForeground(Color.red );
				poruka.setText ( Fun.Convert("Broj 510 misteriozno nestao :)) ") );
				rs.close();
				stmt_read.close();         
				return false;
			}//else
        }                                          
   	catch( Exception   sqle )
     	{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); }			 

   return false;

 }//citaj_broj_izdatnice    

 /**
  * Stores the counter as the number just taken plus one, so taking 41 leaves 42; the same oj
  * condition as in the read keeps the two in step.
  */
 private boolean update_broj_izdatnice()
 {
    try
     { 
			String pom = "";
			if ( w_dali_300 == 1  )
				pom			 = 	 "   and oj        = " + Integer.parseInt ( w_sifskla.getText().trim() );
      	    PreparedStatement stmt = con.prepareStatement( "update tbroj         " +
			                                               "set broj = ?      " +
			                                               "where poduzece  = ? " +
			                                               "   and godina    = ? " +
			                                               "   and sifdok    =  510 " + 
			                                               pom );
   
       stmt.setInt(1,  insert_brojizd + 1             );
       stmt.setInt(2,  Integer.parseInt ( w_poduzece ) );
       stmt.setInt(3,  Integer.parseInt ( w_godina   ) );
       stmt.executeUpdate();
       return true; 
      }
   catch( Exception   sqle )
     { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }			 

   return false;

 }//update_broj_izdatnice     


 /**
  * Inserts the invoice header with dates converted to yyyy-MM-dd; punidat and datobr are null
  * literals in the SQL, so placeholder 17 is sysdat. The sifskla column gets the shop code. When
  * fiscalisation is off, ZKI and JIR are stored as "NO_FIS"; blanks mark an invoice still waiting
  * for fiscalisation.
  */
 private boolean dodaj_glavu_izdatnice()
 {
   try
     
     {
      	    PreparedStatement stmt = con.prepareStatement("insert into tizdgla_mp(  poduzece   , " + 
                                      	                                "  brojizd    , " + 
                                      	                                "  godizd     , " +  
                                      	                                "  datizd     , " + 
                                      	                                "  sifpart    , " + 
                                      	                                "  vlapart    , " + 
                                      	                                "  sifprom    , " + 
                                      	                                "  datfak     , " +  
                                      	                                "  brojfak    , " + 
                                      	                                "  sifskla    , " + 
                                      	                                "  statusdo   , " + 
                                      	                                "  obracpp    , " + 
                                      	                                "  tippart    , " +
                                      	                                "  siftipk    , " + 
                                      	                                "  rabgla     , " + 
                                      	                                "  tipizda    , " + 
                                      	                                "  punidat    , " + 
                                      	                                "  sysdat     , " +  
                                      	                                "  datobr     , " + 
                                      	                                "  kamion     , " + 
                                      	                                "  autom      , " + 
                                      	                                "  rokdvo     , " + 
                                      	                                "  nacotp     , " + 
                                      	                                "  izdat      , " + 
                                      	                                "  komentar   , " + 
                                      	                                "  sifval     , " + 
                                      	                                "  siftrg     , " + 
                                      	                                "  bropri     , " + 
                                      	                                "  broobr     , " + 
                                      	                                "  oper       , " + 
                                      	                                "  sat        , " + 
                                      	                                "  zki        , " + 
                                      	                                "  jir        , " + 
                                      	                                "  tecaj        )" + 
                                      	                                "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
       

       stmt.setInt   (  1, Integer.parseInt ( w_poduzece ) );
       stmt.setInt   (  2, insert_brojizd                  );
       stmt.setInt   (  3, Integer.parseInt ( w_godina   ) );
       try
         {  
       		ddd = w_datizd.getText();
       		dday = ddd.substring(0, 2);
       		dmonth = ddd.substring(3, 5);
       		dyear = ddd.substring(6);      
       		novi_datum =dyear+"-"+dmonth+"-"+dday;
       		stmt.setDate(4, java.sql.Date.valueOf(novi_datum) );      
          }
       catch (Exception sqlf)
          {
            System.out.println (sqlf);
          }      
      
       stmt.setInt   (  5, Integer.parseInt ( w_sifpart.getText() ) );      
       stmt.setInt   (  6, Integer.parseInt ( w_vlapart          ) );
       stmt.setInt   (  7, Integer.parseInt ( w_sifprom.getText()) );
       
       try
          {  
       		ddd = w_datizd.getText();
       		dday = ddd.substring(0, 2);
       		dmonth = ddd.substring(3, 5);
       		dyear = ddd.substring(6);      
       		novi_datum =dyear+"-"+dmonth+"-"+dday;
       		stmt.setDate(8, java.sql.Date.valueOf(novi_datum) );              
          }
       catch (Exception sqlf)
          {
            System.out.println (sqlf);
          }      

	   stmt.setInt   (  9, insert_brojfak                         );      
       stmt.setInt   (  10, Integer.parseInt ( w_trgovina       )           );
       stmt.setInt   (  11, 0                         );
       stmt.setInt   (  12, Integer.parseInt ( w_obracpp.getText()  ) );   
       stmt.setString (  13, " "                                          );                              
	   stmt.setInt   (  14, 0                                                       );                              
       stmt.setDouble(  15, MyDouble.parseDouble(w_rabgla.getText())                     );
       stmt.setInt   (  16, Integer.parseInt ( w_tipizda    ) );
       
       try
          {  
       		ddd = w_sysdat.getText();
       		dday = ddd.substring(0, 2);
       		dmonth = ddd.substring(3, 5);
       		dyear = ddd.substring(6);      
       		novi_datum =dyear+"-"+dmonth+"-"+dday;
       		stmt.setDate(17, java.sql.Date.valueOf(novi_datum) );              
          }
       catch (Exception sqlf)
          {
            System.out.println (sqlf);
          }
	   stmt.setString(  18, " "                        );
       stmt.setInt   (  19, 0                          );      
       stmt.setInt   (  20, Integer.parseInt ( w_dvo.getText() ) );    
       stmt.setString (  21, w_nacin_otp.getText()             );    
       stmt.setString (  22, "  "                                );    
       stmt.setString ( 23, w_komentar.getText()                );
       stmt.setInt ( 24, Integer.parseInt ( w_sifval.getText() ) );
       stmt.setInt ( 25, Integer.parseInt ( w_siftrg.getText() ) );
       stmt.setInt ( 26, Integer.parseInt ( w_primka.getText() ) );
       stmt.setInt ( 27, 0 );
       stmt.setString (  28, w_operater.trim()  );    
       stmt.setInt (  29, Fun.MyTime()  );    
       if ( f_fiskalizacija == 1 )
       {
       	    // With fiscalisation on, only a payment type marked "T" on a setup with w_fiskal_trans
       	    // = 1 is stored as "NO_FIS"; every other payment type gets blank codes that
       	    // fiscalisation fills later.
       	    if ( tvrplac_oznfis.compareTo ( "T" ) == 0 )
			{
				if ( w_fiskal_trans == 1 )
				{
					stmt.setString (  30, "NO_FIS"        );    
					stmt.setString (  31, "NO_FIS"        );    
				}
				else
				{
					stmt.setString (  30, " "        );    
					stmt.setString (  31, " "        );    
				}
			}
			else
			{
					stmt.setString (  30, " "        );    
					stmt.setString (  31, " "        );    
			}
			
       }
       else
       {
				stmt.setString (  30, "NO_FIS"        );    
				stmt.setString (  31, "NO_FIS"        );    
       }
	   
	   stmt.setDouble( 32, MyDouble.parseDouble(w_tecaj.getText().trim() ) ); 

       poruka.setForeground(Color.green.darker() );
       poruka.setText ( "Podaci dodani" );                              
       stmt.executeUpdate();                                
       stmt.close();
       // The new number is shown at once, so a following save no longer sees "0" and does not
       // create a second header.
       w_brojizd.setValue ( new Integer ( insert_brojizd ) );
       return true;
      }                                          
   	catch( Exception   sqle )
     	{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); }

   return false;
 }//dodaj_glavu_izdatnice


 /**
  * Prepares a line number for insertion. If a line with this number exists (an edit), it keeps its
  * zapisnik link, quantity, value (price times quantity, rounded to 2: 2 × 10.555 = 21.11) and
  * rabat in zap_redni and old_*, then deletes it from both line tables. A new line sets the old_*
  * values to 0.
  */
 private boolean ctrl_stavku_izdatnice()
 { 
   try
	{
			String       sql       = "select *          from tizdsta_mp   " +                                
                                     "where          poduzece  = ? " +
                                     " and     sifskla   = " + Integer.parseInt ( w_sifskla.getText().trim() )    +
                                     " and     godizd    = ? " +
                                     " and     brojizd   = " + insert_brojizd                       +
                                     " and     brstaiz   = " + Integer.parseInt ( w_redbr.getText().trim() );
                                     
      	    PreparedStatement     stmt_read = con.prepareStatement( sql );
      	    stmt_read.setInt ( 1, Integer.parseInt ( w_poduzece ) );
      	    stmt_read.setInt ( 2, Integer.parseInt ( w_godina   ) );
      		ResultSet     rs        = stmt_read.executeQuery();
			zap_redni = 0;			
      		if ( rs.next() )
			{
				zap_redni = rs.getInt("zapisnik");
				old_kolicina = Double.parseDouble ( rs.getString( "kolizl" ) );
				old_mpcije   = Double.parseDouble ( rs.getString( "vpcije" ) ) * Double.parseDouble ( rs.getString( "kolizl" ) );
				old_vrabat   = Double.parseDouble ( rs.getString( "vrabat" ) );
				
				double pom = 0;
			
				BigDecimal b = new BigDecimal(0);
            	BigDecimal a = new BigDecimal(0);		

				pom = old_mpcije;
            	a = new BigDecimal(pom);
            	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije =b.doubleValue(); 	
				
				stmt_read.close();         
			}
			else
			{
				// stavka jos ne postoji - nema sto brisati
				old_kolicina = 0;
				old_mpcije   = 0;
				old_vrabat   = 0;
				stmt_read.close();
				return true;
			}
        }                                          
   	catch( Exception   sqle )
     	{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); return false; }

   	// Both line tables are cleared for this number so the two inserts that follow never collide
   	// with an earlier version of the line.
   	try
   	{

		   		PreparedStatement stmt1 = con.prepareStatement("delete from  tizdsta_mp   " +
                                      	                                         "where          poduzece  = ? " +
                                      	                                         " and     sifskla   = " + Integer.parseInt ( w_sifskla.getText().trim() )                +
                                      	                                         " and     godizd    = ? " +
                                      	                                         " and     brojizd   = " + insert_brojizd                                +
                                      	                                         " and     brstaiz   = " + Integer.parseInt ( w_redbr.getText().trim() )   );
		   		stmt1.setInt ( 1, Integer.parseInt ( w_poduzece ) );
		   		stmt1.setInt ( 2, Integer.parseInt ( w_godina   ) );

                System.out.println (stmt1);                                      	                                         
      	    stmt1.executeUpdate();                    
      	    stmt1.close();                    

		   		PreparedStatement stmt = con.prepareStatement("delete from  tizdstad_mp   " +
                                      	                                         "where          poduzece  = ? " +
                                      	                                         " and     sifskla   = " + Integer.parseInt ( w_sifskla.getText().trim() )                +
                                      	                                         " and     godizd    = ? " +
                                      	                                         " and     brojizd   = " + insert_brojizd                                +
                                      	                                         " and     brstaiz   = " + Integer.parseInt ( w_redbr.getText().trim() )   );
		   		stmt.setInt ( 1, Integer.parseInt ( w_poduzece ) );
		   		stmt.setInt ( 2, Integer.parseInt ( w_godina   ) );

                System.out.println (stmt);                                      	                                         
      	    stmt.executeUpdate();                    
      	    stmt.close();                    
		}
       catch( Exception   sqle )
	   {
          sqle.printStackTrace();
          System.out.println  (sqle.getMessage());          
          return false;                      
	   }

 return true;
 }//ctrl_stavku_izdatnice   

  

	

 /**
  * Inserts the line into tizdstad_mp at the price as entered. It reads the tax data, the article's
  * current receipt from tcijene and the per-unit margin from tprista_mp. Margin is (jmpmarza +
  * price - cijena1) × quantity: with 2, 12 and 10 and quantity 3 that gives 12. It also moves
  * Total by the change in this line.
  */
 private boolean  dodaj_stavku_izdatniced()
 {
   try
     
     {
			if ( !read_art_za_insert ( w_sifart.getText().trim() ) )
				return false;

	   int                  w_bropri=0,w_brstapri=0;
	   String               w_datpri="";
	   double               w_vpcije=0;
	   double               w_marza=0;
	   double               w_calc_rabat = 0;
		zap_cijena1 = 0;
		zap_primka = 0;
		zap_stavka = 0;
          	

					try
             {                                          
      	    String       sql       = "select bropri   ,    brstapri ,    cijena1  ,    datpri     " +                                                       
                                     "from tcijene   " +                                                      
                                     "where          sifart    = " + Integer.parseInt ( w_sifart.getText().trim() )              +
                                     " and     poduzece  = ? " +
                                     " and     siftrg    = " + Integer.parseInt ( w_sifskla.getText().trim() );

      	    PreparedStatement     stmt_read = con.prepareStatement( sql );
      	    stmt_read.setInt ( 1, Integer.parseInt ( w_poduzece ) );
      		ResultSet     rs        = stmt_read.executeQuery();
      		if ( !rs.next() )
			{
				w_bropri         = 0;
				w_brstapri       = 0;
			}
			else
			{
				w_bropri         = Integer.parseInt ( rs.getString( "bropri" ) );
				w_brstapri       = Integer.parseInt ( rs.getString( "brstapri" ) );
				w_datpri         =          rs.getString( "datpri" );
				w_vpcije         = Double.parseDouble ( rs.getString( "cijena1" ) );
				zap_cijena1 = rs.getDouble("cijena1");
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
				
				try
                {
      					
						String       sql1       = "select jmpmarza,     mpcije    from tprista_mp   " +                                                                                               
                                          	                                        "where        poduzece    = ? " +
                                          	                                        " and     siftrg    = " + Integer.parseInt ( w_sifskla.getText().trim() )   +
                                          	                                        " and     bropri    = " + w_bropri          +
                                          	                                        " and     brstapri  = " + w_brstapri       +
                                          	                                        " and     datpri    = ?";
					   System.out.println ( sql1     );

      	    			PreparedStatement     stmt_read1 = con.prepareStatement( sql1 );
      	    			stmt_read1.setInt    ( 1, Integer.parseInt ( w_poduzece ) );
      	    			stmt_read1.setString ( 2, w_datpri );
      		   			ResultSet     rs1        = stmt_read1.executeQuery();
      		        	if ( !rs1.next() )
      						
      						System.out.println ( "Ne postojiiiii primka iz cijena" );
								
					   	  	 else
                             {                  
                      	       w_marza = Double.parseDouble ( rs1.getString( "jmpmarza" ) );		                                 
							   System.out.println ( "Cijena u primki = " + w_vpcije );
      	                     } 
							 stmt_read1.close();

				}
              catch( Exception   sqle )
				{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); return false; }

					
			}
			stmt_read.close();         
        }                                          
   	catch( Exception   sqle )
     	{ 
			sqle.printStackTrace(); System.out.println (sqle.getMessage());  
			poruka.setForeground(Color.red );
			poruka.setText ( Fun.Convert(sqle.getMessage())       );
			return false;
		}

       new_kolicina = 0;
       new_mpcije = 0;
       	       
      	    PreparedStatement stmt = con.prepareStatement("insert into tizdstad_mp ( poduzece   , " + 
                                      	                                         " brojizd    , " +       
                                      	                                         " godizd     , " +                                       
                                      	                                         " brstaiz    , " +                                       
                                      	                                         " sifart     , " +       
                                      	                                         " datizl     , " +
                                      	                                         " sifpart    , " +                                       
                                      	                                         " sifprom    , " +                                       
                                      	                                         " sifskla    , " +                                       
                                      	                                         " kolizl     , " +
                                      	                                         " vpmarz     , " +                                       
                                      	                                         " vpcije     , " +                                       
                                      	                                         " vtroizvo   , " +                                       
                                      	                                         " vporez1    , " +
                                      	                                         " vporez2    , " +                                       
                                      	                                         " vporez3    , " +                                       
                                      	                                         " stopapos   , " +                                       
                                      	                                         " stopafix   , " +
                                      	                                         " sifpor     , " +                                       
                                      	                                         " vrabat     , " +                                       
                                      	                                         " rabsta     , " +                                       
                                      	                                         " nazart     , " +
                                      	                                         " jm         , " +                                       
                                      	                                         " broobr     , " +                                       
                                      	                                         " tip        , " +                                       
                                      	                                         " zapisnik   , " + 
												 " pet          )" +    
                                      	                                         "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

       // Net sold price per unit: a price of 10.00 with 10% rabat gives 9.00, which
       // dodaj_stavku_zapisnika compares with the store price zap_cijena1.
       double ccc_rabat = MyDouble.parseDouble( w_rabat.getText().trim() ) * MyDouble.parseDouble(w_cijena.getText().trim())/100;
       ccc_rabat = Fun.round(ccc_rabat,2);
       zap1_cijena1 = MyDouble.parseDouble(w_cijena.getText().trim()) - ccc_rabat;
       zap1_primka = 0;
       zap1_stavka = Integer.parseInt ( w_redbr.getText().trim() );
       zap_kolicina = MyDouble.parseDouble( w_kolicina.getText().trim() );
                                      	                                         
       stmt.setInt   (  1, Integer.parseInt ( w_poduzece            ) );
       stmt.setInt   (  2, insert_brojizd                               );
       stmt.setInt   (  3, Integer.parseInt ( w_godina              ) );
       stmt.setInt   (  4, Integer.parseInt ( w_redbr.getText().trim()                           ) );
       stmt.setInt   (  5, Integer.parseInt ( w_sifart.getText().trim()                         ) );		

       try
          {  
       		ddd = w_datizd.getText();
       		dday = ddd.substring(0, 2);
       		dmonth = ddd.substring(3, 5);
       		dyear = ddd.substring(6);      
       		novi_datum =dyear+"-"+dmonth+"-"+dday;
       		stmt.setDate(6, java.sql.Date.valueOf(novi_datum) );                     
          }
       catch (Exception sqlf)
          {
            System.out.println (sqlf);
          }
	   
       stmt.setInt   (  7, Integer.parseInt ( w_sifpart.getText()   ) );       
       stmt.setInt   (  8, Integer.parseInt ( w_sifprom.getText()   ) );
       stmt.setInt   (  9, Integer.parseInt ( w_trgovina ) );
       stmt.setDouble(  10, MyDouble.parseDouble ( w_kolicina.getText().trim() ) );
       
       double  pom = 0;
       pom = (w_marza + (MyDouble.parseDouble(w_cijena.getText().trim()) - w_vpcije))*MyDouble.parseDouble(w_kolicina.getText().trim());
       BigDecimal b = new BigDecimal(0);
       BigDecimal a = new BigDecimal(pom);
       b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
       
       stmt.setDouble(  11, Fun.round(pom,2) );
       

	   stmt.setDouble(  12, Fun.round (MyDouble.parseDouble(w_cijena.getText().trim()),2   ) );
       stmt.setDouble(  13, 0 );
       stmt.setDouble(  15, 0 );
       stmt.setDouble(  16, 0 );
       stmt.setDouble(  17, tporstop_stopa1 );
       stmt.setDouble(  18, 0 );
       stmt.setInt   (  19, tartikli_sifpor    );
       
       pom                = 0;

       pom                = MyDouble.parseDouble( w_rabat.getText().trim() ) * MyDouble.parseDouble(w_cijena.getText().trim())/100 * MyDouble.parseDouble(w_kolicina.getText().trim());    
       b = new BigDecimal(0);
       a = new BigDecimal(pom);
       b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	   double w_pom_vrabat = pom;
       stmt.setDouble(  20, pom );       
       w_calc_rabat = pom;
	   // The tax share of a gross amount: at a 25% rate, w_pstp = 2500/125 = 20, so a 25.00 line
	   // with no rabat and no pet carries 5.00 tax.
	   double w_pstp = 100 * tporstop_stopa1/( 100+tporstop_stopa1 );
	   pom = 0;


       pom = ( MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble( w_kolicina.getText().trim()) - w_calc_rabat -  MyDouble.parseDouble( w_kolicina.getText().trim()) * tartikli_pet )*w_pstp/100;
	   pom = Fun.round(pom,2);
	   
       stmt.setDouble(  14,  pom );
       stmt.setDouble(  21,  MyDouble.parseDouble ( w_rabat.getText().trim()  ) );       
       System.out.println ( "rabsta =" + temp_rabsta );
			 
       stmt.setString(  22, slozi_nazart() );
       stmt.setString(  23,  w_jm.getText().trim()  );       
       stmt.setInt   (  24, 0 );       
       stmt.setString(  25, "2" );       
       stmt.setInt   (  26, zap_redni );               
       stmt.setDouble   (  27, tartikli_pet );               

	   poruka.setForeground(Color.green.darker() );
       poruka.setText ( "Podaci dodani" );                              
       
		 System.out.println ( );                              
       stmt.executeUpdate();                                
       stmt.close();

       new_kolicina = MyDouble.parseDouble( w_kolicina.getText().trim()  );
       pom = 0;

       pom = (MyDouble.parseDouble ( w_cijena.getText().trim()  )*MyDouble.parseDouble( w_kolicina.getText().trim()));
       b = new BigDecimal(0);
       a = new BigDecimal(pom);
       b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
       new_mpcije = b.doubleValue();
       System.out.println ("===insert tprista===="+pom+"/"+w_y);
       // Total drops by the old value, net of its rabat, and rises by the new one; replacing 21.11
       // with 25.00 less 1.25 rabat adds 2.64.
       Total = Total - old_mpcije + old_vrabat+ new_mpcije - w_pom_vrabat;
       DecimalFormat kune = new DecimalFormat ("##,###,##0.00");
       total1.setText( new String( kune.format( Total ) ) );
       w_brojizd.setValue ( new Integer ( insert_brojizd ) );
       return true;
      }                                          
   	catch( Exception   sqle )
     	{ 
			sqle.printStackTrace(); System.out.println (sqle.getMessage()); 
			poruka.setForeground(Color.red );
			poruka.setText ( Fun.Convert(sqle.getMessage())       );
		}

   return false;
 }//dodaj_stavku_izdatniced

	/**
	 * Inserts the line into tizdsta_mp with the same calculations as dodaj_stavku_izdatniced, but
	 * for a currency other than 191 the price is first converted with the rate and written back to
	 * w_cijena; it leaves Total alone. The new_* values it sets are the ones the stock update then
	 * uses.
	 */
	private boolean dodaj_stavku_izdatnice() {

		double w_pom_vrabat = 0;
		double d_tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
		double d_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
		int i_sifval = Integer.parseInt(w_sifval.getText().trim());

		// cijena u stranoj valuti preracunava se tecajem
		if (i_sifval != 191){
			// Converted price rounded to cents: 10.00 at rate 7.5 becomes 75.00.
			double p99 = Fun.round(d_cijena * d_tecaj, 2);
			w_cijena.setValue(new Double(p99));
		}

		try {

			if (!read_art_za_insert(w_sifart.getText().trim()))
				return false;

			// dodavanje marze po stopama-----------------------------------------
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0;
			zap_cijena1 = 0;
			zap_primka = 0;
			zap_stavka = 0;

			try {
				String sql = "select bropri " + " ,    brstapri " + " ,    cijena1 "
						+ " ,    datpri " + "   from tcijene "
						+ "   where          sifart    = ?"
						+ " and     poduzece  = ?"
						+ " and     siftrg    = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				ResultSet rs;
				rs = stmt_read.executeQuery();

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
					try {
						String sql1 = "select jmpmarza" + " ,     mpcije "
								+ "   from tprista_mp " + "   where "
								+ "       poduzece    = ?"
								+ " and     siftrg    = ?"
								+ " and     bropri    = ?"
								+ " and     brstapri  = ?"
								+ " and     datpri    = ?";
						System.out.println(sql1);
						PreparedStatement stmt_read1 = con.prepareStatement(sql1);
						stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
						stmt_read1.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
						stmt_read1.setInt(3, w_bropri);
						stmt_read1.setInt(4, w_brstapri);
						stmt_read1.setString(5, w_datpri);
						ResultSet rs1;
						rs1 = stmt_read1.executeQuery();

						if (!rs1.next()) {
							System.out.println("Ne postojiiiiii primka iz cijena");
						} else {
							w_marza = Double.parseDouble(rs1
									.getString("jmpmarza"));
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
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return false;
			}

			PreparedStatement stmt;
			double pom = 0;
			BigDecimal b = new BigDecimal(0);
			BigDecimal a = new BigDecimal(0);
			new_kolicina = 0;
			new_mpcije = 0;

			stmt = con
					.prepareStatement("insert into tizdsta_mp ( poduzece   "
							+ "                       ,  brojizd    "
							+ "                       ,  godizd     "
							+ "                       ,  brstaiz    "
							+ "                       ,  sifart     "
							+ "                       ,  datizl     "
							+ "                       ,  sifpart    "
							+ "                       ,  sifprom    "
							+ "                       ,  sifskla    "
							+ "                       ,  kolizl     "
							+ "                       ,  vpmarz     "
							+ "                       ,  vpcije     "
							+ "                       ,  vtroizvo   "
							+ "                       ,  vporez1    "
							+ "                       ,  vporez2    "
							+ "                       ,  vporez3    "
							+ "                       ,  stopapos   "
							+ "                       ,  stopafix   "
							+ "                       ,  sifpor     "
							+ "                       ,  vrabat     "
							+ "                       ,  rabsta     "
							+ "                       ,  nazart     "
							+ "                       ,  jm         "
							+ "                       ,  broobr     "
							+ "                       ,  tip        "
							+ "                       ,  zapisnik   "
							+ "                       ,  pet          "
							+ "                       )values "
							+ "                       ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			double ccc_rabat = MyDouble.parseDouble(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijena.getText().trim()) / 100;
			ccc_rabat = Fun.round(ccc_rabat,2);
			zap1_cijena1 = MyDouble.parseDouble(w_cijena.getText().trim()) - ccc_rabat;
			zap1_primka = 0;
			zap1_stavka = Integer.parseInt(w_redbr.getText().trim());

			zap_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim()));

			try {
				// datum iz dd.MM.yyyy u yyyy-MM-dd
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9, Integer.parseInt(w_trgovina));
			stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));
			// -----//uracun marza za nabavnu, malopr,rab//
            pom=0;
			pom = (w_marza + (MyDouble
					.parseDouble(w_cijena.getText().trim()) - w_vpcije))
					* MyDouble.parseDouble(w_kolicina.getText().trim());
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, Fun.round(pom,2));
			stmt.setDouble(12, Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
			stmt.setDouble(13, 0);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			stmt.setDouble(17, tporstop_stopa1);
			stmt.setDouble(18, 0);
			stmt.setInt(19, tartikli_sifpor);
			pom=0;
            pom = MyDouble
.parseDouble(w_rabat.getText().trim()) * MyDouble
					.parseDouble(w_cijena.getText().trim()) / 100 * MyDouble
					.parseDouble(w_kolicina.getText().trim());
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			w_pom_vrabat = pom;
			stmt.setDouble(20, pom);
			w_calc_rabat = pom;
			// izracun poreza na stop
			double w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);


			pom = 0;
			pom =(MyDouble .parseDouble(w_cijena.getText().trim())  * MyDouble .parseDouble(w_kolicina.getText().trim())-w_calc_rabat -  MyDouble .parseDouble(w_kolicina.getText().trim())*tartikli_pet )*w_pstp/100;
            pom = Fun.round(pom,2);

			stmt.setDouble(14, pom);

			stmt.setDouble(21, MyDouble.parseDouble(w_rabat.getText().trim()));
			 System.out.println("rabsta =" + temp_rabsta);
			stmt.setString(22, slozi_nazart());

			stmt.setString(23, w_jm.getText().trim());
			stmt.setInt(24, 0);
			stmt.setString(25, "2");

			stmt.setInt(26, zap_redni);
			stmt.setDouble(27, tartikli_pet);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			System.out.println();
			stmt.executeUpdate();
			stmt.close();

			new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = 0;
			pom= MyDouble.parseDouble(w_cijena.getText().trim())* MyDouble.parseDouble(w_kolicina.getText().trim());
            b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			new_mpcije = b.doubleValue();
			System.out.println("===insert tprista====" + pom + "/" + w_y);

			w_brojizd.setValue(new Integer(insert_brojizd));
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}


	/**
	 * Loads an invoice by joining the header, the traffic type and the lines in line-number order.
	 * The first row fills the header fields and every row fills one grid row in order, so the grid
	 * matches the numbering when the lines run from 1 without gaps. An invoice without lines
	 * returns no rows and leaves the header fields as they were.
	 */
	private boolean citaj_izdatnicu(int insert_brojizd) {
		try {
			String sql =
				"select                            "
					+ "t1.datizd "
					+ "\t,       t1.sifpart   "
					+ ",       t1.sifprom   "
					+ ",       t1.siftrg    "
					+ ",       t1.sifskla   "
					+ ",       t1.obracpp   "
					+ ",       t1.rabgla    "
					+ ",       t1.komentar  "
					+ ",       t1.nacotp    "
					+ ",       t1.obracpp   "
					+ ",       t1.bropri    "
					+ ",       t1.tecaj     "
					+ ",       t1.sifval    "
					+ ",       t1.rokdvo    "
					+ ",       t2.nazprom   "
					+ ",       t3.brstaiz   "
					+ ",       t3.sifart    "
					+ ",       t3.kolizl    "


					+ ",       t3.vpcije as vpcije191   "

					+ ",      ( select  t4.vpcije from   tizdstad_mp t4 "
					+ "        where    t4.poduzece = t1.poduzece      "
					+ "        and   t4.godizd   = t1.godizd       "
					+ "        and   t4.sifskla  = t1.sifskla      "
					+ "        and   t4.brojizd  = t1.brojizd      "
					+ "        and   t4.brstaiz  = t3.brstaiz )   as vpcije   "

					+ ",       t3.rabsta    "
					+ ",       t3.vrabat    "
					+ ",       t3.nazart    "
					+ ",       t3.jm           "
					+ "from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3  "
					+ "where   t1.poduzece = ?"
					+ "   and   t1.godizd   = ?"
					+ "   and   t1.sifskla  = ?"
					+ "   and   t1.brojizd  = ?"
					+ "   and   t1.sifprom  = t2.sifprom "
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t3.poduzece = t1.poduzece "
					+ "   and   t3.godizd   = t1.godizd"
					+ "   and   t3.sifskla  = t1.sifskla  "
					+ "   and   t3.brojizd  = t1.brojizd"
					+ " order by t3.brstaiz ";
			System.out.println("citammmmmmm" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs;
			rs = stmt_read.executeQuery();


			wbrojac = 999;

			int i = 0;
			Total = 0.0;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			for (i = 0; i < wbrojac && rs.next(); i++) {

				// Header values repeat on every joined row, so they are copied only from the first
				// one.
				if( i==  0){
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
					w_sifval.setValue(new Integer(Fun.myGetInt(rs,"sifval")));
					w_tecaj.setValue(new Double(Fun.myGetDouble(rs,"tecaj")));
				}

				jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
				jt.setValueAt(rs.getString("sifart"), i, 1);
				jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
				jt.setValueAt(rs.getString("nazart"), i, 3);
				jt.setValueAt(rs.getString("jm"), i, 4);
				jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);

				double d_vpcije = 0;

				// za domacu valutu cijena iz stavke, inace iz tizdstad_mp
				if (Fun.myGetInt(rs,"sifval") == 191)
				   d_vpcije = rs.getDouble("vpcije191");
				else
					d_vpcije = rs.getDouble("vpcije");

				jt.setValueAt(new Double(d_vpcije),
						i, 6);
				jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
				Fun.myGetDouble(rs,"kolizl");
				double pom_mpvrije=0;
	 			pom_mpvrije=  d_vpcije* Fun.myGetDouble(rs,"kolizl");
	 			double new_mpcije = Fun.round(pom_mpvrije,2);
	  			double pom_rab=0;
	  			pom_rab= Fun.myGetDouble(rs,"rabsta")*d_vpcije/100 * Fun.myGetDouble(rs,"kolizl");
	  			double w_pom_vrabat =  Fun.round(pom_rab,2);
	  			jt.  setValueAt( new Double(   new_mpcije - w_pom_vrabat),i,8);

				// Total is reset before the loop and summed per row here. It uses the stored
				// vrabat, which may differ from column 8 by
				// rounding.
				Total += rs.getDouble("kolizl") *  d_vpcije - rs.getDouble("vrabat");
				DecimalFormat kune = new DecimalFormat("##,###,##0.00");
				total1.setText(new String(kune.format(Total)));
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}



	/**
	 * Builds the 999 blank grid rows; column 0 holds the row number as text, and the numeric
	 * columns hold Double or Integer zeros so the renderers and the line-number scan can read
	 * them.
	 */
	public Object[][] getFileStats() {
		int i = 0;
		double a = 0;
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][9];
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new String((i + 1) + "");
			results[i][1] = new String("");
			results[i][2] = new Integer(0);
			results[i][3] = new String("");
			results[i][4] = new String("");
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
			results[i][8] = new Double(a);
		}

		return results;
	}

	/**
	 * Reads the tchk rows of program Mp41p01 ordered by the first three columns and assigns column
	 * 5 of the first four rows to the POS, zapisnik, stock and show-stock flags in that order;
	 * missing rows leave the later flags unchanged, and errors only set the status line.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where "
					+ " poduzece     = " + w_poduzece
					+ " and program  = 'Mp41p01' "
					+ " order by 1,2,3 ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs;
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_pos = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				w_dalizapisnik = Integer.parseInt(rs.getString(5));

			}

			if (rs.next()) {
				w_dalizalihe = Integer.parseInt(rs.getString(5));

			}

			if (rs.next()) {
				w_dali_stazal = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
		}
		return true;
	}


	private boolean citaj_skladiste() {
	    	    return true;
	}

	/**
	 * Reads traffic type w_sifprom among rows with oznaka 3 and takes its name and flags by column
	 * position (3 to 7). With VAT by payment option on, it also reads dalipdv from the tobracpp
	 * row keyed by the same traffic code. An unknown code reports an error, moves focus back and
	 * returns false.
	 */
	private boolean citaj_sifprom() {
		try {
			String sql = "select * from tvrprom where "
					+ "      poduzece = " + w_poduzece
					+ " and "
					+ "  oznaka   =  " + 3 + " "
					+ "and "
					+ "  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs;
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				// prebaci u var za provjeru unes u zapisnik
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));

				rs.close();
				stmt_read.close();

                if ( dali_pdv_po_obracpp==1 ){

				     sql = "select * from tobracpp where "
							+ "      poduzece  = " + w_poduzece
							+ " and "
							+ "  sifobrac  = ?";

					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
					rs = stmt_read.executeQuery();

					if (rs.next()) {
						tvrprom_dalipdv = (Fun.myGetInt(rs,"dalipdv")) ;

					}
					rs.close();
					stmt_read.close();
				}

				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
		return false;

	}

	/**
	 * Checks that the partner exists and keeps its vlapart for the header insert. A note starting
	 * with "BL" in any case blocks the partner: "bl dug" is refused. The four appended spaces make
	 * the two-character cut work for notes that are empty or one character long.
	 */
	private boolean citaj_sifpart() {
		try {

			String sql = " select * from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = "
					+ w_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs;
			rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_vlapart = rs.getString("vlapart");
				// blokirani partner ima napomenu koja pocinje s "BL"
				String w_blokiran = rs.getString("Napomena").trim() + "    ";
				if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Blokiran partner !! "
									+ w_blokiran));
					w_sifpart.requestFocus();
					rs.close();
					stmt_read.close();
					return false;
				}

			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
		return true;
	}


/**
 *
 * Dohvaca naziv vrste placanja i oznaku za fiskal
 *
 *
 * citaj_obracpp
 *
 */
private boolean citaj_obracpp ()
{
// Binds the code as text and, on a match, shows the payment name and keeps its fiscal mark,
// trimmed, in tvrplac_oznfis for the lock and NO_FIS decisions.
String tmp;

 tmp = "select sifplac,         nazplac,        oznfis "+
       "  from tvrplac "+
       " where poduzece = "+w_poduzece.trim()+
       "   and sifplac = ?"+
       " order by 1,2";
  try
  {
    PreparedStatement stmt_read = con.prepareStatement(tmp);
    stmt_read.setString(1, w_obracpp.getText().trim());
    ResultSet rs = stmt_read.executeQuery();
    System.out.println(tmp);
    if (rs.next())
    {
    w_nazobracpp.setValue(rs.getString("nazplac"));
    tvrplac_oznfis   = Fun.myGetString(rs,"oznfis").trim();
    rs.close();
	  stmt_read.close();

    return true;
    }
    else
    {
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
	    w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
	    w_obracpp.requestFocus();
      rs.close();
	    stmt_read.close();

      return false;
    }

   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }

}


private boolean citaj_ugovor ()
{ return true;
}



/**
 *
 * Provjerava ide li artikl iz tekuce stavke u zapisnik
 *
 *
 * citaj_dali_zap
 *
 */
private boolean citaj_dali_zap ()
{
String tmp,pom_art;

// Returns true only when the article exists for the company and is not in the configured NE_ZAP
// list pasted into the NOT IN clause.
try
  {
		pom_art = w_sifart.getText().trim();
 	 tmp = "select     sifart  "+
       "  from tartikli "+
       " where poduzece = "+w_poduzece.trim()+
       "   and sifart  = ?"+
       "   and sifart  not in ( "+w_ne_zapisnik+" )" ;
    PreparedStatement stmt_read = con.prepareStatement(tmp);
    stmt_read.setString(1, pom_art);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next())
    {
    rs.close();
	  stmt_read.close();
    return true;
    }
    else
    {
      rs.close();
	    stmt_read.close();
      return false;
    }

   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
   }
}


/**
 * Shows errors in a dialog owned by this frame.
 */
private void Greska(String errmsg)
{
  Fun.ErrDialog(f1,errmsg);
}

/**
 *
 * Provjerava stavku izdatnice i dodaje stavku zapisnika
 *
 *
 * dodaj_zapisnik
 *
 */
private boolean dodaj_zapisnik ()
{
String tmp;

 // Re-reads the line just inserted, using the shop code as warehouse, then carries its article
 // code and zapisnik link into temp_art and insert_zapisnik for dodaj_stavku_zapisnika. A missing
 // line stops the save.
 tmp = "select *   "+
       "  from tizdsta_mp  " +
       " where poduzece  = "+w_poduzece+
       "   and sifskla    = "+w_trgovina+
       "   and godizd    = "+w_godina+
       "   and brojizd    = "+insert_brojizd+
       "   and brstaiz  = ?";

  try
  {
	 System.out.println("zapisnik stavku izdatnice-"+tmp);
    PreparedStatement stmt_read = con.prepareStatement(tmp);
    stmt_read.setString(1, w_redbr.getText().trim());
    ResultSet rs = stmt_read.executeQuery();
    temp_art = w_sifart.getText().trim();
    	  if (rs.next())
    	    {
    	    int pom = zap_redni;
    	   		System.out.println("menjam-"+pom);            
    	    		if (pom == 0)  { insert_zapisnik = 0; }
   	    		else {insert_zapisnik = pom; } 			
     if (!dodaj_stavku_zapisnika())
          {
          return false;
          }
    rs.close();
    stmt_read.close();

    }
   		else
   		{
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Stavka izdatnice misteriozno nestala kod zapisnika !!!)) "));
      return false;
   		}
		return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

/**
 * Keeps the price-change record (tpromc_prep) in line with the saved line. An unprocessed existing
 * record (status 0) is updated in place. A processed one gets a new correction row with the
 * current values, which the line is linked to, plus a further row reversing the old quantity. With
 * no record, a new one is written only when the net sold price differs from the store price.
 */
private boolean dodaj_stavku_zapisnika()
{
String tmp;

// ambalaza (U i A) ne ide u zapisnik
if (tartikli_ambalaza.trim().compareTo("U") == 0)  {return true;}
if (tartikli_ambalaza.trim().compareTo("A") == 0)  {return true;}
System.out.println("ambalaza->"+tartikli_ambalaza);
try
  {
tmp =     "select                 poduzece  ,       "+
          "                       siftrg    ,       "+
          "                       godina    ,       "+
          "                       redni     ,       "+
					"                       status    ,       "+
          "                       sifart    ,       "+
          "                       datum     ,       "+
          "                       sifpor    ,       "+
          "                       bropri1   ,       "+
          "                       brstapri1 ,       "+
          "                       bropri2   ,       "+
          "                       brstapri2 ,       "+
          "                       kolinv    ,       "+
          "                       stcije    ,       "+
          "                       novcije           "+
          "  from tpromc_prep       "+
          " where poduzece  = "+w_poduzece +
          "   and siftrg    = "+w_trgovina +
          "   and godina    = "+w_godina +
          "   and redni     = "+insert_zapisnik;
          System.out.println("dodaj stavku zapisnika->"+tmp);
    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(tmp);
    if (rs.next())
    {
    	int w_status = rs.getInt("status");
    	// Each new row gets its own number from the 505 counter; the line is linked to the first
    	// number, and the reversal row takes the second.
    	if (w_status > 0)
    	{
    		/******************************* ins ispravak ***************************************/
        if (!citaj_broj_zap())          {return false;}
		      // update tbroj zap
 		    if (!update_broj_zap())         {return false;}
        // insert ispravak
  		  if (!ins_stavku_zapisnika1(rs)) {return false;}
		      // update stavka primke za zap
 		    if (!update_stavka_primke_zap()) {return false;}
        if (!citaj_broj_zap())          {return false;}
		      // update tbroj zap
 		    if (!update_broj_zap())         {return false;}
        // storno postojece stavke zapisnika
  		  if (!ins_stavku_zapisnika_old(rs))  {return false;}
        }
        else
        {
        // update stavku zapisnika
        if (!upd_stavku_zapisnika())    {return false;}
        }
    }
    else
    {
		// Store price 10.00 sold at 10% rabat gives 9.00, so a record is written; the same sale
		// with no rabat gives 10.00 and nothing is written.
		if (zap_cijena1 != zap1_cijena1)
		{
        if (!citaj_broj_zap())          {return false;}
		      // update tbroj zap
 		    if (!update_broj_zap())         {return false;}
        // insert
  		if (!ins_stavku_zapisnika())    {return false;}
		      // update stavka primke za zap
 		    if (!update_stavka_primke_zap()) {return false;}
		}
    }

    rs.close();
    stmt_read.close();
    return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

/**
 * Writes a correction row that copies the existing record's keys, tax code, receipts and old
 * price, with the current quantity and net price, under the new number insert_zapisnik and status
 * 0.
 */
private boolean ins_stavku_zapisnika1(ResultSet rs)
{
PreparedStatement stmt;
try
{
	stmt = con.prepareStatement(      "insert into tpromc_prep ("+
																		 "      poduzece  ,       "+
																	 "      siftrg    ,       "+
																	 "      godina    ,       "+
																	 "      redni     ,       "+
																		 "      status    ,       "+
																	 "      sifart    ,       "+
																	 "      datum     ,       "+
																	 "      sifpor    ,       "+
																	 "      bropri1   ,       "+
																	 "      brstapri1 ,       "+
																	 "      bropri2   ,       "+
																	 "      brstapri2 ,       "+
																	 "      kolinv    ,       "+
																	 "      stcije    ,       "+
																		 "      novcije   ,       "+
																		 "      komentar    )  "+
																	 "values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
		stmt.setInt(1,rs.getInt("poduzece"));
		stmt.setInt(2,rs.getInt("siftrg"));
		stmt.setInt(3,rs.getInt("godina"));
		stmt.setInt(4,insert_zapisnik);
		stmt.setInt(5,0);
		stmt.setInt(6,rs.getInt("sifart"));
		
		try {
			// The stored date comes back as yyyy-MM-dd text and is cut at positions 0-4, 5-7 and
			// 8.
			ddd    = rs.getString("datum");
			dyear  = ddd.substring(0, 4);
			dmonth = ddd.substring(5, 7);
			dday   = ddd.substring(8);
			novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {System.out.println(sqlf);}
		
		stmt.setInt(8,rs.getInt("sifpor"));
		stmt.setInt(9,rs.getInt("bropri1"));
		stmt.setInt(10,rs.getInt("brstapri1"));
		stmt.setInt(11,rs.getInt("bropri2"));
		stmt.setInt(12,rs.getInt("brstapri2"));
		stmt.setDouble(13,zap_kolicina );
		stmt.setDouble(14,rs.getDouble("stcije"));
		stmt.setDouble(15,zap1_cijena1);
		stmt.setString(16,insert_brojizd+"/racun MP");
		stmt.executeUpdate();
		stmt.close();
		return true;
	}
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

/**
 * Writes the reversal of a processed record: same keys and prices as the old row, quantity negated
 * (4 becomes -4), under the latest number and marked as a correction in the comment.
 */
private boolean ins_stavku_zapisnika_old(ResultSet rs)
{
PreparedStatement stmt;
try
{
  stmt = con.prepareStatement(      "insert into tpromc_prep ("+
                                     "      poduzece  ,       "+
                                     "      siftrg    ,       "+
                                     "      godina    ,       "+
                                     "      redni     ,       "+
																	 "      status    ,       "+
                                     "      sifart    ,       "+
                                     "      datum     ,       "+
                                     "      sifpor    ,       "+
                                     "      bropri1   ,       "+
                                     "      brstapri1 ,       "+
                                     "      bropri2   ,       "+
                                     "      brstapri2 ,       "+
                                     "      kolinv    ,       "+
                                     "      stcije    ,       "+
                                     "      novcije   ,       "+
																		 "      komentar     )  "+
                                     "values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
                      stmt.setInt(1,rs.getInt("poduzece"));
                      stmt.setInt(2,rs.getInt("siftrg"));
                      stmt.setInt(3,rs.getInt("godina"));
                      stmt.setInt(4,insert_zapisnik);
											stmt.setInt(5,0);
                      stmt.setInt(6,rs.getInt("sifart"));

    try
    {
    ddd    = rs.getString("datum");
    dyear  = ddd.substring(0, 4);
    dmonth = ddd.substring(5, 7);
    dday   = ddd.substring(8);

    novi_datum = dyear+"-"+dmonth+"-"+dday;
    stmt.setDate(7,java.sql.Date.valueOf(novi_datum));

     } catch (Exception sqlf) {System.out.println(sqlf);}

                      stmt.setInt(8,rs.getInt("sifpor"));
                      stmt.setInt(9,rs.getInt("bropri1"));
                      stmt.setInt(10,rs.getInt("brstapri1"));
                      stmt.setInt(11,rs.getInt("bropri2"));
                      stmt.setInt(12,rs.getInt("brstapri2"));
                      stmt.setDouble(13,rs.getDouble("kolinv")*-1);
                      stmt.setDouble(14,rs.getDouble("stcije"));
                      stmt.setDouble(15,rs.getDouble("novcije"));
                      stmt.setString(16,insert_brojizd+"/racun MP - ispravak");
                      stmt.executeUpdate();
	                    stmt.close();
        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}



/**
 * Writes a new record for the current line: the store receipt and old price from tcijene, line
 * number zap1_stavka with the net sold price, and the line quantity. A tax code of 0 is refused
 * before the insert.
 */
private boolean ins_stavku_zapisnika()
{
PreparedStatement stmt;
try
{
	stmt = con.prepareStatement(      "insert into tpromc_prep ("+
																		 "      poduzece  ,       "+
																	 "      siftrg    ,       "+
																	 "      godina    ,       "+
																	 "      redni     ,       "+
																		 "      status    ,       "+
																	 "      sifart    ,       "+
																	 "      datum     ,       "+
																	 "      sifpor    ,       "+
																	 "      bropri1   ,       "+
																	 "      brstapri1 ,       "+
																	 "      bropri2   ,       "+
																	 "      brstapri2 ,       "+
																	 "      kolinv    ,       "+
																	 "      stcije    ,       "+
																		 "      novcije   ,       "+
																		 "     komentar    )  "+
																	 "values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

	stmt.setInt(1, Integer.parseInt(w_poduzece) );
	stmt.setInt(2, Integer.parseInt(w_trgovina) );
	stmt.setInt(3, Integer.parseInt(w_godina) );
	stmt.setInt(4, insert_zapisnik);
	stmt.setInt(5,0);
	stmt.setInt(6,Integer.parseInt(temp_art));

	try
	{
	ddd    = w_datizd.getText();
	dday   = ddd.substring(0, 2);
	dmonth = ddd.substring(3, 5);
	dyear  = ddd.substring(6);

	novi_datum =  dyear+"-"+dmonth+"-"+dday;
	stmt.setDate(7,java.sql.Date.valueOf(novi_datum));

	} catch (Exception sqlf) {System.out.println(sqlf);}

		if (tartikli_sifpor == 0)
			{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
			return false;
			}

		stmt.setInt(8,tartikli_sifpor);
	stmt.setInt(9,zap_primka);
	stmt.setInt(10,zap_stavka);
	stmt.setInt(11,zap1_primka);
	stmt.setInt(12,zap1_stavka);
	stmt.setDouble(13,zap_kolicina);
	stmt.setDouble(14,zap_cijena1);
	stmt.setDouble(15,zap1_cijena1);

	stmt.setString(16,insert_brojizd+"/racun MP");

	System.out.println(stmt.toString());

   	stmt.executeUpdate();
  	stmt.close();

        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}


/**
 * Changes the quantity and new price of the unprocessed record insert_zapisnik in place.
 */
private boolean upd_stavku_zapisnika()
{
PreparedStatement stmt;
try
{
      stmt = con.prepareStatement(      "update tpromc_prep "+
                                        "   set           kolinv = ?  ,        "+
                                        "                 novcije = ?    "+
                                        " where poduzece  = "+w_poduzece +
                                        "   and siftrg    = "+w_trgovina +
                                        "   and godina    = "+w_godina +
                                        "   and redni     = "+insert_zapisnik);

                                        stmt.setDouble(1,zap_kolicina);
                                        stmt.setDouble(2,zap1_cijena1);

			     	  System.out.println(stmt.toString());
                                        stmt.executeUpdate();
		                        stmt.close();
        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}


/**
 * Writes the record number into the line's zapisnik column; ctrl_stavku_izdatnice reads it back as
 * zap_redni when the line is edited, which is how the existing record is found again.
 */
private boolean update_stavka_primke_zap()
{
PreparedStatement stmt;
try
{
      stmt = con.prepareStatement(      "update tizdsta_mp  "+
                                        "   set zapisnik  = ?      "+
                                        " where poduzece  = "+w_poduzece +
                                        "   and sifskla   = "+w_trgovina +
                                        "   and godizd    = "+w_godina +
                                        "   and brojizd   = "+insert_brojizd +
                                        "   and brstaiz   = ?");

       stmt.setInt(1,insert_zapisnik);                                      
       stmt.setString(2,w_redbr.getText().trim());

			     	  System.out.println("=======>>>"+stmt.toString());

          stmt.executeUpdate();
		      stmt.close();

        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

/**
 * Reads the next free record number for document type 505 in the shop and year into
 * insert_zapisnik.
 */
private boolean citaj_broj_zap()
{
String tmp;
try
  {
 tmp = "select broj      "+
       "    from tbroj   "+
       "   where poduzece  = "+w_poduzece+
       "     and godina    = "+w_godina+
       "     and oj        = "+w_trgovina+
       "     and sifdok    =  505 ";
    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(tmp);
    if (rs.next())
    {
    insert_zapisnik = Integer.parseInt(rs.getString(1));
   	System.out.println("broj zapisnika = "+insert_zapisnik);
    rs.close();
	  stmt_read.close();
    return true;
    }
    else
    {
  	    	poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
        rs.close();
	      stmt_read.close();
      return false;
    }
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

/**
 * Advances the 505 counter past the number just taken; inside the save transaction, a rollback
 * restores it.
 */
private boolean update_broj_zap()
{
PreparedStatement stmt;
try
{
      stmt = con.prepareStatement(      "update tbroj              "+
                                        "   set          broj = ?  "+
                                        " where poduzece  = "+w_poduzece +
                                        "   and godina    = "+w_godina +
                                        "   and oj        = "+w_trgovina +
                                        "   and sifdok    =  505 ");

       stmt.setInt(1,insert_zapisnik+1);
       stmt.executeUpdate();

        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

/*********************************************************
   dodaj_zalihe - azurira postojecu ili upisuje novu zalihu artikla

*********************************************************/
private boolean dodaj_zalihe()
{
// Reads the article's current stock for the shop and year into tzalihe_*, then updates that row or
// inserts a new one; both apply the same old and new deltas.
String tmp;

 tmp = "select kolzal ,             "+
			 "        vrizal ,             "+
			 "        kolizl ,             "+
			 "        vriizl               "+
       " from tzalihe_mp     "+
       " where poduzece  = "+w_poduzece+
       "   and siftrg    = "+w_trgovina+
       "   and godzal    = "+w_godina+
       "   and sifart    = ?";

try
 {
  PreparedStatement stmt_read = con.prepareStatement(tmp);
  stmt_read.setString(1, w_sifart.getText().trim());
  ResultSet rs = stmt_read.executeQuery();
  tzalihe_kolzal = 0;
  tzalihe_vrizal = 0;
  tzalihe_kolizl = 0;
  tzalihe_vriizl = 0;

  if (rs.next())
    {
    tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
    tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
    tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
    tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
    if (!upd_zalihe()) {return false;}
    } else
    {
    if (!ins_zalihe()) {return false;}
    }


   rs.close();
   stmt_read.close();
   return true;
 }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));

    return false;
 }
}

	/**
	 * Inserts a stock row by position for an article with no stock yet: a new line of 3 units
	 * worth 30.00 gives kolzal -3, vrizal -30, kolizl 3 and vriizl 30; the last column gets the
	 * document date.
	 */
	private boolean ins_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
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
			stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(10, 0.00);
			stmt.setDouble(11, 0.00);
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
			// datum zadnjeg izlaza = datum izdatnice
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Applies the change of this line to existing stock: with kolzal 10 and a line edited from 2
	 * to 5 units, kolzal becomes 10 + 2 - 5 = 7 and kolizl rises by 3; zadizlaz gets the document
	 * date.
	 */
	private boolean upd_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    "
					+ "set kolzal = ?,      "
					+ "vrizal = ?,      "
					+ "kolizl = ?,      "
					+ "vriizl = ?,      "
					+ "zadizlaz = ?   "
					+ "where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godzal    = " + w_godina
					+ "   and sifart    = ?");
			stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setString(6, w_sifart.getText().trim());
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
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Checks the quantity against stock before saving; flag 1 blocks and 0 only warns. The
	 * quantity must parse, and zero is allowed only with w_dali_knjiz. Only packaging type "R" is
	 * checked, using the type from the last article read. With kolzal 5, quantity 7 and
	 * tvrprom_zalumin 1, the result -2 refuses the save.
	 */
	private boolean ctrl_zalihe(int flag) {
		double temp_kolicina = 0.00;
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			temp_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
		} catch (Exception sqlf) {
			poruka.setText(Fun.Convert("nešto je čudno s ovom Količinom  !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}

		if (temp_kolicina == 0.00 && w_dali_knjiz == 0) {
			poruka.setText(Fun.Convert("Količina ne može biti 0 !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}

		// zaliha se kontrolira samo za ambalazu "R"
		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) {
			return true;
		}

		try {
			sql = "select kolzal ,             "
					+ "vrizal ,             "
					+ "kolizl ,             "
					+ "vriizl          "
					+ "from tzalihe_mp     "
					+ "where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godzal    = " + w_godina
					+ "   and sifart    = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifart.getText().trim());
			rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0.00;
			tzalihe_vrizal = 0.00;
			tzalihe_kolizl = 0.00;
			tzalihe_vriizl = 0.00;

			if (rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
				rs.close();
				stmt_read.close();

				// With the show-stock option on, the resulting quantity is shown in green, or in
				// red when it would go below zero.
				if (w_dali_stazal == 1) {
					poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal
							+ "  Nova količina = " + Fun.round(tzalihe_kolzal - temp_kolicina, 3)));
					if (tzalihe_kolzal - temp_kolicina < 0.00) {
						poruka.setForeground(Color.red);
					} else {
						poruka.setForeground(Color.green.darker());
					}
				}

				if (tvrprom_zalumin == 1 && tzalihe_kolzal - temp_kolicina < 0.00) {
					poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal
							+ "  Nova količina = " + (tzalihe_kolzal - temp_kolicina)));
					poruka.setForeground(Color.red);
					Fun.ErrSound();
					if (flag == 0) {
						return true;
					}
					return false;
				}
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Artikla " + w_sifart.getText().trim()
					+ " ne postoji u zalihama !!!"));
			Fun.ErrSound();
			rs.close();
			stmt_read.close();

			// An article with no stock row blocks the save only when the traffic type forbids
			// negative stock and flag is not 0.
			if (tvrprom_zalumin != 1) {
				return true;
			}
			if (flag != 0) {
				return false;
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Gives cells the table's normal or selection colours and paints the focused cell near-white,
	 * so the look does not carry over between cells rendered by the shared instance.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {
		public ColorCellRenderer() {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			if (hasFocus) {
				setBackground(new java.awt.Color(251, 251, 251));
			}

			return pt;
		}
	}

	/**
	 * Shows a Double through the given DecimalFormat, right-aligned, and null as empty text; any
	 * other type in the column throws ClassCastException.
	 */
	class DecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;

			// Decimal values are to be right aligned.
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		@Override
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}
	}

	/**
	 * Refreshes pet, packaging type and the tcijene receipt of an article for the calculation
	 * viewer; kalk_* change only when a price row exists, and the code is bound as text.
	 */
	private boolean read_art_calc(String t_sifart) {
		/*-------------------------------------*/
		// READ ARTIKALA
		/*-------------------------------------*/

		PreparedStatement stmt_read;
		ResultSet rs;
		String sql;

		System.out.println("Artikal artikal");

		try {
			sql =  	"select t1.sifart ,  "
					+ "  t1.nazart ,  "
					+ "  t1.ambalaza,  "
					+ "  t1.jmjere  ,  "
					+ "  t1.pet       "
					+ "from tartikli t1    "
					+ "where          t1.sifart    = ?"
					+ " and     t1.poduzece  = "
					+ w_poduzece;

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, t_sifart.trim());
			rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

			tartikli_pet       = rs.getDouble("pet");  
			tartikli_ambalaza  = rs.getString("ambalaza");  

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

		/*-------------------------------------*/
		// READ cijena iz skladišta
		/*-------------------------------------*/
		try {
			zap_cijena1 = 0.00;
			zap_primka = 0;
			zap_stavka = 0;
			sql = "select cijena1  ," + "       bropri   ,"
					+ "       datpri   ," + "        brstapri    "
					+ "from tcijene    " + "where         sifart    = ?"
					+ " and    poduzece  = " + w_poduzece
					+ " and    siftrg    = ?";

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, t_sifart.trim());
			stmt_read.setString(2, w_sifskla.getText());
			rs = stmt_read.executeQuery();

			if (!rs.next()) {
				zap_cijena1 = 0.00;
				zap_primka = 0;
				zap_stavka = 0;
			} else {
				kalk_sifart = t_sifart.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				zap_cijena1 = rs.getDouble("cijena1");
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
			}

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

		return true;
	}

	/**
	 * Loads the line shown in grid row p_bst for editing. The line number comes from column 0, and
	 * the price comes from tizdstad_mp, the price as entered, which is the foreign price for other
	 * currencies. It sets w_ispravak and makes the article field read-only. Saving goes through
	 * insert_all, which deletes this line before reinserting it; an empty row has no line and
	 * reports that the item is missing.
	 */
	private boolean citaj_stavku(int p_bst) {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;
		int i = 0;

		try {

			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());

			w_broj_stavke = i;


			sql = 	"select       t1.poduzece ,  "
					+ "t1.brojizd  ,  "
					+ "t1.godizd   ,  "
					+ "t1.brstaiz  ,  "
					+ "t1.sifart   ,  "
					+ "t1.datizl   ,  "
					+ "t1.sifpart  ,  "
					+ "t1.sifprom  ,  "
					+ "t1.sifskla  ,  "
					+ "t1.kolizl   ,  "
					+ "t1.vpmarz   ,  "
					+ "t2.vpcije   ,  "
					+ "t1.vtroizvo ,  "
					+ "t1.vporez1  ,  "
					+ "t1.vporez2  ,  "
					+ "t1.vporez3  ,  "
					+ "t1.stopapos ,  "
					+ "t1.stopafix ,  "
					+ "t1.sifpor   ,  "
					+ "t1.vrabat   ,  "
					+ "t1.rabsta   ,  "
					+ "t1.nazart   ,  "
					+ "t1.jm       ,  "
					+ "t1.broobr   ,  "
					+ "t1.tip      ,  "
					+ "t1.zapisnik ,  "
					+ "t1.pet      ,  "
					+ "t1.vrijeme   "
					+ "from tizdsta_mp t1 , tizdstad_mp t2 "
					+ " where          t1.poduzece  = "
					+ w_poduzece
					+ " and     t1.sifskla   = ?"
					+ " and     t1.godizd    = "
					+ w_godina
					+ " and     t1.brojizd   = "
					+ insert_brojizd
					+ " and     t1.brstaiz   = " 
					+ w_broj_stavke 			
					+ " and     t1.poduzece  = t2.poduzece "
					+ " and     t1.sifskla   = t2.sifskla  "
					+ " and     t1.godizd    = t2.godizd   "
					+ " and     t1.brojizd   = t2.brojizd  "
					+ " and     t1.brstaiz   = t2.brstaiz  " ;

			Fun.MyDebug(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifskla.getText().trim());
			rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_artikal.setText(new String(Fun.myGetString(rs, "sifart")));
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			rastavi_nazart(Fun.myGetString(rs, "nazart"));
			w_jm.setText(new String(Fun.myGetString(rs, "jm")));
			w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolizl")));
			w_cijena.setValue(new Double(Fun.myGetDouble(rs, "vpcije")));
			w_rabat.setValue(new Double(Fun.myGetDouble(rs, "rabsta")));

			rs.close();
			stmt_read.close();

			w_ispravak = 1; 

			w_artikal.setEditable(false);
			w_kolicina.requestFocus();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Deletes line w_redbr from both line tables and closes the gap in numbering, then reloads the
	 * grid. It refuses, and returns true, when the invoice has only one line, so the caller
	 * commits without any change.
	 */
	private boolean brisi_stavku() {
		/*-------------------------------------*/
		// BRISANJE STAVKE IZDATNICE
		/*-------------------------------------*/

		String sql;
		PreparedStatement stmt;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {

			sql = 	" select count(*) as brojac   "
					+ "from tizdsta_mp    " 		  	
					+ "where          poduzece  = "
					+ w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = "
					+ w_godina
					+ " and     brojizd   = "
					+ insert_brojizd ;

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifskla.getText().trim());
			rs = stmt_read.executeQuery();

			int brsta = 0 ;

			if (!rs.next()) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Nema stavaka za brisanje"); 
				stmt_read.close();
				return true;
			}

			brsta  = Fun.myGetInt ( rs,"brojac" );

			if ( brsta == 1 ) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Ne možete brisati zadnju stavku - stavite količinu na 0 !!!!! "); 
				stmt_read.close();
				return true;
			}

			// execute

			stmt = con.prepareStatement("delete from  tizdsta_mp  "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   = ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			Fun.progLog ( con,
					w_poduzece, 
					w_nivo,
					w_skladiste,
					w_trgovina, 
					w_godina,
					w_status ,
					w_operater,
					w_prghelp,
					System.getProperty("user.name")   + "  brišem stavku " + stmt.toString() + "/" + w_redbr.getText().trim() + "/" + w_sifpart.getText().trim()) ;

			stmt.executeUpdate();

			stmt.close();

			// renumeriranje stavaka iza obrisane (brstaiz - 1)

			stmt = con.prepareStatement( "update  tizdsta_mp  set brstaiz = brstaiz + 10000 "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   > ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			stmt.executeUpdate();
			stmt.close();

			// update brstaiz izdatnice 

			stmt = con.prepareStatement( "update tizdsta_mp  set brstaiz = brstaiz - 10001 "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   > ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			stmt.executeUpdate();

			stmt.close();

			// execute
			stmt = con.prepareStatement("delete from  tizdstad_mp  "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   = ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			Fun.progLog ( con,
					w_poduzece, 
					w_nivo,
					w_skladiste,
					w_trgovina, 
					w_godina,
					w_status ,
					w_operater,
					w_prghelp,
					System.getProperty("user.name")   + "  brišem stavku d " + stmt.toString() + "/" + w_redbr.getText().trim() + "/" + w_sifpart.getText().trim()) ;

			stmt.executeUpdate();

			stmt.close();

			// update brstaiz izdatnice 

			stmt = con.prepareStatement( "update  tizdstad_mp  set brstaiz = brstaiz + 10000 "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   > ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			stmt.executeUpdate();
			stmt.close();

			// update brstaiz izdatnice 

			stmt = con.prepareStatement( "update tizdstad_mp  set brstaiz = brstaiz - 10001 "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   > ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			stmt.executeUpdate();

			stmt.close();

			// read + ispis
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			// The grid is blanked and reloaded from the database so its rows match the new
			// numbering, and the entry row is prepared for the next line.
			clear_table();
			citaj_izdatnicu(insert_brojizd);
			clear_all();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

       //  ------------------------------------------------------------------------------------
    private boolean clear_table() {
               int i=0;
               w_broj_stavke=0;
               w_ispravak=0;
 
                   for (i=0; i<wbrojac; i++)   
                   {
                      jt.setValueAt(""+(i+1), i,0); // redni broj
                      jt.setValueAt("", i,1);
                      jt.setValueAt(new Integer(0), i,2);
                      jt.setValueAt("", i,3);
                      jt.setValueAt("", i,4);
                      jt.setValueAt(new Double(0.0), i,5);
                      jt.setValueAt(new Double(0.0), i,6);
                      jt.setValueAt(new Double(0.0), i,7);
                      jt.setValueAt(new Double(0.0), i,8);
                   }
                 
               return true;
    }

  
    //  ------------------------------------------------------------------------------------
    private boolean racun_fiskaliziran() {
          String s_jir  = "";
          String s_oznfis  = "";
          String s_zki  = "";

          if  (f_fiskalizacija==0)
              return true;
          try {
                String sql="select                        t1.jir     "+
                                         ",       t1.zki     "+
                                         ",       t1.obracpp "+
                                         ",       t2.oznfis  "+
                " from tizdgla_mp T1, tvrplac t2   where   t1.poduzece = "+ w_poduzece+
                "   and   t1.godizd   = "+w_godina+
                "   and   t1.sifskla  = ?"+
                "   and   t1.brojizd  = ?"+
                "   and   t1.poduzece = t2.poduzece   "+
                "   and   t1.obracpp  = t2.sifplac  ";
                  System.out.println(
                                    "da li je fiskalizirano"      +          sql);
                PreparedStatement stmt_read   = con.prepareStatement       (sql);
                stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
                stmt_read.setInt(2, Integer.parseInt(w_brojizd.getText().trim()));
                ResultSet         rs  = stmt_read.executeQuery    ();

                if(!rs.next()) {
                             poruka.setForeground      (Color.red);
                             poruka.setText            ("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
                 }
              try {
                    w_jir.setForeground(Color.red);
                    w_jir.setText(Fun.myGetString(rs, "jir"));
                    s_jir   =Fun.myGetString(rs, "jir").trim();
              } catch (Exception sqlf) {
                    w_jir.setText("");
              }
              try {
                    s_oznfis=Fun.myGetString(rs, "oznfis");
              } catch (Exception sqlf) {
                    s_oznfis="";
              }
              Fun.MyDebug("---1------"+w_jir.getText()+"/");
              try {
                    w_zki.setForeground(Color.red);
                    w_zki.setText(Fun.myGetString(rs, "zki"));
              } catch (Exception sqlf) {
                    w_zki.setText("");
              }
              Fun.MyDebug("---1------"+w_zki.getText()+"/");
              try {
                    s_zki   =Fun.myGetString(rs, "zki").trim();
              } catch (Exception sqlf) {
                    s_zki="";
              }
              rs.close();
              stmt_read.close ();

                 try {
                     if ((s_oznfis.compareTo("T")==0) &&  (w_fiskal_trans==0)) {
                             return true;
                     } 
                 } catch (Exception e) {}

                 if ((s_zki.compareTo("")==0)) {
                             w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
                             w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
                             poruka.setForeground(Color.red);
                             poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
                             return false;
                 } 

          } catch (Exception  sqle)
          {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(sqle.getMessage()));
                return false;
          } 

                 if ((s_zki.compareTo("NO_FIS")==0)) {
                          wfiskal.setEnabled(false);  
                             return false;
                 } 
              
                 if ((s_zki.compareTo("")!=0)  &&  ( s_jir.compareTo("")==0)) {
                              wfiskal.setEnabled(true);
                             return true;
                 } 

                 if (  (   s_jir.compareTo("")==0)) {
                              wfiskal.setEnabled(true);
                             return false;
                 } 
                              wfiskal.setEnabled(false);
                             return true;

    }

      
      //  ------------------------------------------------------------------------------------
    private boolean ispravi_glavu() {
          try {
              PreparedStatement stmt  =   con.prepareStatement      (
                     "update tizdgla_mp "+
                     "          set datizd  = ?,     "+  
                     "      sifpart  = ?,     "+  
                     "      vlapart  = ?,     "+  
                     "      sifprom  = ?,     "+  
                     "      obracpp  = ?,     "+  
                     "      tippart  = ?,     "+  
                     "      siftipk  = ?,      "+  
                     "       rabgla  = ?,     "+  
                     "      tipizda  = ?,      "+  
                     "       sysdat  = ?,      "+  
                     "       kamion  = ?,       "+  
                     "        autom  = ?,      "+  
                     "       rokdvo  = ?,      "+  
                     "       nacotp  = ?,       "+  
                     "        izdat  = ?,    "+  
                     "     komentar  = ?,      "+  
                     "       sifval  = ?,      "+  
                     "       siftrg  = ?,      "+  
                     "       datfak  = ?  "+  
                     "  where  poduzece   = "+ w_poduzece+
                     "   and sifskla   = ?"+
                     "   and godizd    = "+w_godina+
                     "   and brojizd   = ?"          ) ;
                         try
                         {
                           ddd=w_datizd.getText(); // datum izdatnice
                           dday=ddd.substring(0,2);   // odsijeci dan
                           dmonth=ddd.substring(3,5); // odsijeci mjesec
                           dyear=ddd.substring(6);    // odsijeci godinu
                           novi_datum=dyear+"-"+dmonth+"-"+dday;
             // datum izdavanja
                          stmt.setDate ( 1 ,java.sql.Date.valueOf(novi_datum)); 
             // datum fakture
                          stmt.setDate ( 19 ,java.sql.Date.valueOf(novi_datum)); 
                         }
                         catch(Exception sqlf) {
                             System.out.println(sqlf);
                           }
                              stmt.setInt        ( 2 , Integer.parseInt(w_sifpart.getText()) );
                              stmt.setInt        ( 3 , Integer.parseInt(w_vlapart) );
                              stmt.setInt        ( 4 , Integer.parseInt(w_sifprom.getText()) );
                              stmt.setInt        ( 5 , Integer.parseInt(w_obracpp.getText()) );
                              stmt.setString     ( 6, " ");
                              stmt.setInt        ( 7 , 0 );
                              stmt.setDouble     ( 8 , MyDouble.parseDouble(w_rabgla.getText()));
                              stmt.setInt        ( 9 , 2 ); // tip izdatnice
                         try
                         {
                           ddd=w_sysdat.getText(); // datum sysdata
                           dday=ddd.substring(0,2);   // odsijeci dan
                           dmonth=ddd.substring(3,5); // odsijeci mjesec
                           dyear=ddd.substring(6);    // odsijeci godinu
                           novi_datum=dyear+"-"+dmonth+"-"+dday;
                          stmt.setDate ( 10 ,java.sql.Date.valueOf(novi_datum)); 
                         }
                         catch(Exception sqlf) {
                                   System.out.println(sqlf);
                           }
                              stmt.setString     ( 11, " ");
                              stmt.setInt        ( 12 , 0 );
                              stmt.setInt        ( 13 , Integer.parseInt(w_dvo.getText()) );
                              stmt.setString     ( 14 , w_nacin_otp.getText());
                              stmt.setString     ( 15 , "  ");
                              stmt.setString     ( 16 , w_komentar.getText());
                              stmt.setInt        ( 17 , Integer.parseInt(w_sifval.getText().trim()) ); //  sifval
                              stmt.setInt        ( 18 , Integer.parseInt(w_siftrg.getText()) ); //  SIFTRG
                              stmt.setInt        ( 20 , Integer.parseInt(w_sifskla.getText().trim()) );
                              stmt.setInt        ( 21 , Integer.parseInt(w_brojizd.getText().trim()) );
                              poruka.setForeground(Color.green.darker());
                              poruka.setText("Podaci dodani");
                              stmt.executeUpdate();
             
              stmt.close();
              protect_glava();
              } catch (Exception  sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
              } 

                             return true;
    }

      
      //  ------------------------------------------------------------------------------------
   private boolean fiskaliziraj_racun() {
        
          if (f_fiskalizacija==1) {
            FisTrg001.do_fiskalizacija_prep(
                                                           Integer.parseInt(w_poduzece),
                                                           Integer.parseInt(w_godina),
                                                          w_operater,
                                                           Integer.parseInt(w_trgovina),
                                                           Integer.parseInt(w_brojizd.getText().trim()),
                                                          0,
                                                          false ) ;

              if ((racun_fiskaliziran()) && (tvrplac_oznfis.compareTo("T")!=0))   {
                              wpartner.setEnabled(false);
                              wok.setEnabled(false);
                              wispravak.setEnabled(false);
                              wbrisanje.setEnabled(false);
                              JB_clear.setEnabled(false);
                              JB_kalk.setEnabled(false);
                              wpartner.setEnabled(false); // partneri
                              otvori_glavu.setEnabled(false);
                              ispravi_glavu.setEnabled(false);
                              w_redbr.setEnabled(false);
                              w_artikal.setEnabled(false);
                              w_sifart.setEnabled(false);
                              w_usluga.setEnabled(false);
                              w_razdoblje.setEnabled(false);
                              w_osoba.setEnabled(false);
                              w_dana.setEnabled(false);
                              w_jm.setEnabled(false);
                              w_kolicina.setEnabled(false);
                              w_cijena.setEnabled(false);
                              w_rabat.setEnabled(false);
                            }
        }
   
               poruka.setForeground      (Color.green.darker());
               poruka.setText            ("Račun fiskaliziran");
                             return true;
    }

 
      
   //    slozi naziv artikla iz polja fiksne duljine (50+23+4+4)
    private String slozi_nazart() {
            String result="";

              result=(   (w_usluga.getText().trim()+"                                                  "  ).substring(0,50))+
                     ((w_razdoblje.getText().trim()+"                       ").substring(0,23))+
                       ((w_osoba.getText().trim()+"    ").substring(0,4))+
                     ( (w_dana.getText().trim()+"    ").substring(0,4));

                             return result;
    }

      
 
   //    rastavi naziv artikla na polja fiksne duljine
    private boolean rastavi_nazart(String nazart)  {
          try {
                w_usluga.setValue  (new String(nazart.substring(  0, 50)));
              w_razdoblje.setValue (new String(nazart.substring( 50, 73)));
                w_osoba.setValue   (new String(nazart.substring( 73,77)));
                 w_dana.setValue   (new String(nazart.substring( 77)));
        } catch  (Exception e)             {      }
                             return true;
    }

 
      
    //  ------------------------------------------------------------------------------------
    private boolean citaj_total_izdatnice(int insert_brojizd) {
                Total = 0.00;
                           
          try {
            
                String sql="select                        t1.datizd  "+
                                         ",       t1.sifpart   "+
                                         ",       t1.sifprom   "+
                                         ",       t1.siftrg    "+
                                         ",       t1.sifskla   "+
                                         ",       t1.obracpp   "+
                                         ",       t1.rabgla    "+
                                         ",       t1.komentar  "+
                                         ",       t1.nacotp    "+
                                         ",       t1.obracpp   "+
                                         ",       t1.bropri    "+
                                         ",       t1.tecaj     "+
                                         ",       t1.sifval    "+
                                         ",       t1.rokdvo    "+
                                         ",       t2.nazprom   "+
                                         ",       t3.brstaiz   "+
                                         ",       t3.sifart    "+
                                         ",       t3.kolizl    " +
                                         ",       t3.vpcije as vpcije191   "+
                                         ",      ( select  t4.vpcije "+
                                         "from   tizdstad_mp t4 "+
                                         "where    t4.poduzece = t1.poduzece   "+
                                         " and   t4.godizd   = t1.godizd     "+
                                         " and   t4.sifskla  = t1.sifskla    "+
                                         " and   t4.brojizd  = t1.brojizd    "+
                                         " and   t4.brstaiz  = t3.brstaiz ) as vpcije "+
                                         ",       t3.rabsta    "+
                                         ",       t3.vrabat    "+
                                         ",       t3.nazart    "+
                                         ",       t3.jm          "+
                " from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 "+
                " where   t1.poduzece = "+ w_poduzece+
                "   and   t1.godizd   = "+w_godina+
                "   and   t1.sifskla  = ?"+
                "   and   t1.brojizd  = "+insert_brojizd+
                "   and   t1.sifprom  = t2.sifprom "+
                "   and   t1.poduzece = t2.poduzece "+
                "   and   t3.poduzece = t1.poduzece "+
                "   and   t3.godizd   = t1.godizd"+
                "   and   t3.sifskla  = t1.sifskla  "+
                "   and   t3.brojizd  = t1.brojizd"+
                " order by t3.brstaiz ";
                  System.out.println(
                                    "citammmmmmm sumu"      +          sql);
                
                  PreparedStatement stmt_read   = con.prepareStatement       (sql);
                  stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
                  ResultSet         rs  = stmt_read.executeQuery    ();
     	           
                  wbrojac = 999;
                  int i=0;
                  new SimpleDateFormat("yyyy-MM-dd");

                  while (rs.next())  {
                               Fun.MyDebug("rsnexttttt---" +Fun.myGetInt(rs, "brstaiz") );                          

                   //             za sifval 191 cijena se uzima iz tizdsta_mp, inace iz tizdstad_mp
                              double d_vpcije=0;
                              if   (Fun.myGetInt(rs, "sifval")==191)
                                       d_vpcije=rs.getDouble("vpcije191");
                              else
                                       d_vpcije=rs.getDouble("vpcije");

                              Fun.myGetDouble(rs, "kolizl");
                              double pom_mpvrije=0;
                              pom_mpvrije=d_vpcije * Fun.myGetDouble   (rs, "kolizl");
                              Fun.round(pom_mpvrije,2);

                              double pom_rab =0;
                              pom_rab=Fun.myGetDouble(rs, "rabsta")*d_vpcije/100*Fun.myGetDouble   (rs, "kolizl");
                              Fun.round (pom_rab,2);

                              Total =   Total +              (rs.getDouble("kolizl"     )*d_vpcije              )
                                                                   -       rs.getDouble("vrabat" ) ;
                  }               
                               
                  rs.close        ();
                  stmt_read.close ();
   		  DecimalFormat kune = new DecimalFormat("##,###,##0.00");
                  total1.setText(new String(
		  	   kune.format(Total)
			));
                              
          } catch (Exception  sqle)
          {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(sqle.getMessage()));
                return false;
           } 
                              
                             return true;

    }

          
    
//	main program 
         public   static void  main(String[ ] args, Mp41p01ft prnt) { 
          
	   try 	    {
                              Mp41p01f_1t  tf = new Mp41p01f_1t (  args, prnt );
			      tf.setVisible(true);

         	   } catch(Exception e) {
                    e.printStackTrace       ();
                    System.out.println        ("Error in main");
          } 
          
    }


//	main program 
         public   static void  main(String[ ] args) { 
          
	   try 	    {
                              System.setProperty(
                                   "blueiis.poduzece",
                                   args[0]
                                                  );
                              Fun.MyDebug("-------sp--->"+System.getProperty("blueiis.poduzece"));

                         Mp41p01f_1t  tf = new Mp41p01f_1t ( args, null);
			      tf.setVisible(true);

         	   } catch(Exception e) {
                    e.printStackTrace       ();
                    System.out.println        ("Error in main");
          } 
          
    }
} // public class
