/*
 * Runs a Swing window that enters one retail document line by line against a JDBC database. The
 * constructor reads configuration switches and defaults, lays out header fields, an entry row and
 * a 999-row item table, then loads an existing document (args[8], args[10]) or starts a new one.
 * Leaving the rabat field or pressing OK runs ctrl_all and ctrl_zalihe, then insert_all. In one
 * transaction insert_all takes tbroj numbers and writes the header on the first line, replaces the
 * line in tizdsta_mp and tizdstad_mp, and may update tpromc_prep, tzalihe_mp, tev_ljek and
 * trecept. Article lookups fill public fields (tartikli_*, zap_*, kalk_*) that the inserts read
 * later, so a lookup must run before each save. racun_fiskaliziran reads the stored zki and jir
 * and decides whether printing and editing stay enabled.
 */
package hr.obradex.mpvp.mp41p02f;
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
import hr.obradex.button.recept.recept_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.fi.FisTrg001;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_101;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TSerija_Combo;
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
import java.util.GregorianCalendar;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Form state for this window. It extends MyJFrame and implements ActionListener. Most fields are
 * public so other classes can read and set them directly.
 *
 * Retail fiscal invoice entry window: a header (partner, type of sale, payment, currency,
 * comment), an item entry row and a table of items, plus buttons for printing, fiscalizing and
 * correcting the header. The constructor does all setup and decides from args whether an existing
 * document is opened or a new one is started.
 *
 * Swing frame for entering one line item of a document: validates the header, resolves the
 * article, and writes header and item inside one transaction. Much state lives in public and
 * static fields shared between the steps below, so the order of calls decides which values each
 * step sees.
 *
 * Retail issue entry form: reads and updates invoice and issue numbering,
 * saves the issue header, clears the entry form, and checks or removes an
 * existing issue line.
 *
 * Window for entering and fiscalizing a retail issue note (izdatnica); besides the note it keeps
 * the linked prescription and medicine register (tev_ljek) rows in step with the entered items.
 */
@SuppressWarnings({"serial"})
public class Mp41p02f_1 extends MyJFrame implements ActionListener {
	// Used twice: as the base name of the help PDF opened from helpDirectory by the help button,
	// and as the program name passed to Fun.progLog when a line is deleted.
	public String w_prghelp = "Mp41p02f_1";
	
	
	// The directory, driver and login strings below are filled once in the constructor from
	// IniXml.opcije, each with "N/A" as the value when its key is missing.
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	// Pattern for every date field, dd/MM/yyyy by default. The manual conversions to yyyy-MM-dd
	// elsewhere cut the field text at fixed positions 0-2, 3-5 and 6 onward, so any pattern put
	// here must keep a two-digit day, one separator, a two-digit month, one separator and then the
	// year.
	public String dateFormat = "";
	
	// The one connection of the whole window, opened in the constructor. insert_all and the delete
	// button switch it to manual commit for their own work and back to auto-commit afterwards;
	// every other write, such as ispravi_glavu, runs in whatever mode it is in at that moment. The
	// close handler and the exit button close it.
	public Connection con;
	
	// Row count used as the loop bound over the item table. It stays 0 until getFileStats sets it
	// to 999, which is why the caption table built just before has no rows; citaj_izdatnicu and
	// citaj_total_izdatnice set it to 999 again.
	public int wbrojac = 0;
	public int wbrojac_por = 0;
	
	// Status line above the item table. Almost every check writes its reason here, and insert_all
	// copies this text into the exception it throws when a step fails, so the error dialog repeats
	// what the failing step reported.
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	
	// total1 shows the running document total held in Total, formatted with grouping and two
	// decimals.
	protected JLabel total;
	protected JLabel total1;
	
	// Empty labels with lowered bevel borders; the form layout stretches them behind groups of
	// components so they act only as frames.
	protected JLabel l_okvir1;
	protected JLabel l_okvir2;
	protected JLabel l_okvir3;
	
	public String werrmsg ="     ";
	public String sql_where ="";
	
	// Set by citaj_dalioj from tvrdokum.oj of document 510. When it is 1, the tbroj reads and
	// updates for 510 and 511 take one more parameter, bound to w_sifskla.
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;

    // Static switches loaded by read_chk from tchk rows 2, 3 and 4 of program Mp41p01:
    // w_dalizapisnik gates the tpromc_prep step of insert_all, w_dalizalihe gates the tzalihe_mp
    // step, and w_dali_stazal makes ctrl_zalihe show stock before and after the entered quantity.
    // Being static, a value stays from an earlier window in the same JVM when its row is missing.
    public static int w_dalizapisnik = 0;
    public static int w_dalizalihe = 0;
    public static int w_dali_stazal = 0;
    // When 0, article text that is neither numeric nor a known character code only produces a
    // message; when 1 the article picker dialog opens instead.
    public static int w_dali_help_enter = 0;

	// Static fiscalization switch read from configuration FIS/FISKALIZACIJA, 0 on any read error.
	// With 0, racun_fiskaliziran answers true at once, new headers get NO_FIS in zki and jir, and
	// fiskaliziraj_racun reports failure without calling the fiscal service.
	public static int f_fiskalizacija = 0;

	// Session context copied from args[0] to args[3]. w_trgovina is used as siftrg and oj in
	// queries and as the sifskla value written into headers and lines, while w_sifskla, which
	// starts equal to it, keys line reads, deletes and the tcijene lookup.
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	
	// Session values from args[4] to args[7]. ctrl_all refuses a document date whose year differs
	// from w_godina, and w_godina is the year key of every row written here; w_tipizda is passed
	// to the POS print program.
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "2";
	public String w_bropri_param = "";
	
	public Object [][] porezi;
	
	// Item table with a fixed 999 rows. Line n is shown in row n-1: saves write to row
	// w_broj_stavke-1, and a row whose column 2 holds 0 counts as free for citaj_broj_stavke.
	private JTable jt;

	public int w_mijenjanje = 0;
	public static int tekuci_red = 0;
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	
	// w_brojizd shows insert_brojfak (the 510 number, 0 for sifprom w_izdatnica_vrprom) and
	// w_brojizd1 shows insert_brojizd (the 511 number). Fiscal checks, printing and header
	// correction all key on w_brojizd1, so "0" there means nothing has been saved yet.
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_brojizd1;
	// Document date, disabled so a new document keeps today's date; citaj_izdatnicu loads the
	// stored date for an existing one. Its year part must equal w_godina for ctrl_all to pass.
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
	// Written to the header bropri column and loaded back from it; it is not placed on the form,
	// so its value comes only from those two places.
	public JFormattedTextField w_primka;
	// Payment code; citaj_obracpp resolves it to its name and to tvrplac_oznfis, which decides
	// fiscal handling and several header rules.
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;
	// Header field saved as paragon by dodaj_glavu_izdatnice and ispravi_glavu; clear_all also
	// empties it after every saved line.
	public JFormattedTextField w_paragon;
	
	// Holds today's date and is written as the header sysdat column.
	public JFormattedTextField w_sysdat;
	// Currency code and rate. ctrl_all requires rate exactly 1 for currency 191 and a rate other
	// than 0 and 1 for any other code; both fields are disabled when w_dali_devizna is 0 and
	// locked with the header by protect_glava.
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;
	Tvalute_Combo Csifval;
	
	// Line number of the entry row and the brstaiz key of the line it saves. It is never typed:
	// citaj_broj_stavke sets it to the next free line and citaj_stavku to the selected line.
	public JFormattedTextField w_redbr;
	// Free-text article entry: a barcode, a tartikli.sifartc character code or the numeric article
	// code. Every lookup path leaves a numeric code in this field so that ctrl_art can read it.
	public JFormattedTextField w_artikal;
	// Resolved numeric article code, filled by the lookups and not editable. The delete button
	// reads a value of 0 here as "no line loaded".
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;
	// Template name for the formatted comment dialog; when it is not empty it replaces the default
	// Mp41p01f.1.
	public JFormattedTextField w_koji_komentar;
	// Series and rok_trajanja of a prescription article, written to tev_ljek. ctrl_art and
	// citaj_stavku disable both for other articles and clear_all re-enables them.
	public JFormattedTextField w_serija;
	public JFormattedTextField w_rok_trajanja;
	// Static display fields for the stored ZKI and JIR; racun_fiskaliziran writes them and
	// enable_glava reads the ZKI to decide whether the payment fields may reopen.
	public static JFormattedTextField w_zki;
	public static JFormattedTextField w_jir;
	
	// Reference to this frame used by the anonymous listeners, the dialogs and the prescription
	// window.
	public Mp41p02f_1 f1;
	// List window that opened this one; its pomrefresh is called after close, exit and a committed
	// line deletion. It is null when the window starts through main(String[]).
	public Mp41p02f parent;
	
	// Pickers bound to their code fields; protect_glava and enable_glava switch their first child
	// component to lock or reopen them together with the field.
	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromMpFis_Combo Csifprom;
	public TvrplacFis_Combo Cobracpp;
	
	public Tkomentari_Combo Ckomentar;
	
	// Copied by citaj_sifprom from columns 4 to 7 of the tvrprom row. tvrprom_zalumin is the one
	// read here: when it is 1, ctrl_zalihe refuses a quantity larger than stock.
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	// Rates and marks of the article's tporstop row, filled by read_art_za_insert. Only
	// tporstop_stopa1 reaches the line rows, as stopapos and in the vporez1 formula.
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	
	// Quantity, value and rabat of the line being replaced, set by ctrl_stavku_izdatnice and all 0
	// for a new line. The Total and stock updates subtract them before adding the new values, so
	// editing a line moves both by the difference only.
	public double old_kolicina = 0.00;
	public double old_mpcije = 0.00;
	public double old_vrabat = 0.00;
	// Quantity and rounded price times quantity of the line just written, set by the line inserts
	// and read by the stock update.
	public double new_kolicina = 0.00;
	public double new_mpcije = 0.00;
	
	// Stock row of the article in tzalihe_mp, read by ctrl_zalihe for the check and again by
	// dodaj_zalihe right before the update.
	public double tzalihe_kolzal = 0.00;
	public double tzalihe_vrizal = 0.00;
	public double tzalihe_kolizl = 0.00;
	public double tzalihe_vriizl = 0.00;
	
	public double tzalihe_razlcije = 0.00;
	
	public double w_kolicna = 0.00;
	public double w_stcije = 0.00;
	public double w_mpcije = 0.00;
	public double w_pstp = 0.00;
	public double c_pom = 0.00;
	public double c_pom1 = 0.00;
	// Running total shown in total1. citaj_izdatnicu adds each loaded line to it,
	// dodaj_stavku_izdatniced moves it by the difference between new and replaced line,
	// brisi_stavku zeroes it before reloading, and citaj_total_izdatnice recomputes it from the
	// stored rows for any currency other than 191.
	public double Total = 0.00;
	public double w_ukupno = 0.00;
	public double w_ukupno_por = 0.00;
	
	// insert_brojizd is the 511 number and the brojizd key of every row; 0 means no header yet,
	// which makes insert_all allocate numbers and write the header. insert_brojfak is the 510
	// number stored as brojfak.
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	// Number keying the tev_ljek row (redbr) and written to trecept.redbr_ev. For a replaced line
	// it comes from the old row's broobr; for a new prescription line it comes from counter 590.
	public int insert_ljek = 0;
	// tpromc_prep record number (redni) used by the zapisnik methods; it starts from the replaced
	// line's zapisnik value and is replaced by a fresh 505 number whenever a new record is
	// written.
	public static int insert_zapisnik = 0;
	
	// Packaging mark of the article. "U" skips the stock update and the tpromc_prep step, "A"
	// skips the tpromc_prep step, and only "R" makes ctrl_zalihe check stock.
	public String tartikli_ambalaza = "";
	// Article groups from tartikli; sifrogr3 equal to w_robgrup_recept marks a prescription
	// article. clear_all resets sifrogr3 to 0 so the next entry starts as an ordinary article.
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;
	public double tartikli_kolicina = 0.00;
	// Per-unit amount from tartikli.pet; quantity times this is taken off the line value before
	// vporez1 is computed, and it is stored as pet on both line rows.
	public double tartikli_pet = 0.00;
	public int tartikli_sifrogr1 = 0;
	public int tartikli_sifrogr2 = 0;
	public int tartikli_sifrogr3 = 0;
	
	// Prescription number loaded from broobr by citaj_stavku, passed to the prescription dialog,
	// and written as broobr when result[3] is "0"; clear_all resets it to 0.
	public int trecept_broj_recepta = 0;
	// Fiscal mark of the payment, set by citaj_obracpp. "T" changes several rules: ctrl_all
	// requires a partner other than 999999, the fiscal button may refuse, the header may get
	// NO_FIS, and fiscalized documents with this mark stay editable.
	public String tvrplac_oznfis = "";
	
	public double temp_rabsta = 0.00;
	public double temp_kolicina = 0.00;

  	// Partner's vlapart, set by citaj_sifpart and written into the header, so citaj_sifpart must
  	// have run before dodaj_glavu_izdatnice or ispravi_glavu; ctrl_all and ispravi_glavu both call
  	// it.
  	public String w_vlapart;

  	// Becomes 1 after the first successful ctrl_all run triggered by focus on the article field,
  	// so that check runs once per window.
  	public int w_dali_ugovor = 0;
  	// Scratch strings reused by every date conversion in this class; each conversion overwrites
  	// them, and one that fails part way leaves the earlier values in place.
  	public String ddd;
    public String dday;
	public String dmonth;
	public String dyear;
  	public String novi_datum;
  	
  	// Article code saved by dodaj_zapisnik and read by ins_stavku_zapisnika.
  	public String temp_art = "";
  	public int temp_calc = 0;

  	public int win_calc = 0;

    // Shows the two POS print buttons when not 0. The constructor sets it from Fun.GetChk, then
    // read_chk overwrites it from the first tchk row when that row exists.
    public int w_dali_pos = 0;
    
    // Buttons kept as fields so the constructor, protect_glava, enable_glava and
    // fiskaliziraj_racun can enable or disable them as the document state changes.
    public JButton wkomentar = null;
    public JButton wkomentar1 = null;
    public JButton prt1 = null;
    public JButton prt2 = null;
    public JButton prt3 = null;
    public JButton prt4 = null;
    public JButton prt_ponuda = null;
    public JButton wfiskal = null;
    public JButton wartikli = null;
    public JButton wrecept = null;
    public JButton wok = null;
    public JButton wispravak = null;
    public JButton wbrisanje = null;
    public JButton JB_clear = null;
    public JButton JB_kalk = null;
    public JButton otvori_glavu = null;
    public JButton ispravi_glavu = null;
    public JButton wpartner = null;

    // zap_cijena1, zap_primka and zap_stavka hold cijena1, bropri and brstapri of the article's
    // tcijene row, or 0 without one; zap1_cijena1 is the entered price less its rounded per-unit
    // rabat and zap1_stavka the line number. dodaj_stavku_zapisnika compares zap_cijena1 with
    // zap1_cijena1 to decide whether a new tpromc_prep record is needed.
    public static double zap_cijena1 = 0.00;
    public static int zap_primka = 0;
    public static int zap_stavka = 0;
    public static double zap1_cijena1 = 0.00;
    public static int zap1_primka = 0;
    public static int zap1_stavka = 0;

    // zap_kolicina is the entered quantity for tpromc_prep; zap_redni is the zapisnik value of the
    // replaced line, 0 for a new one, and is copied into both new line rows.
    public static double zap_kolicina = 0.00;
    public static int zap_redni = 0;

    // Default payment, partner, sifprom and currency read in the constructor and placed in the
    // header fields after layout.
    public static int w_def_sifval = 0;
    public static int w_def_obracpp = 0;
    public static int w_def_sifpart = 0;
    public static int w_def_sifprom = 0;

    // When 0, ctrl_zalihe refuses a quantity of 0.
    public static int w_dali_knjiz = 0;
    // Passed to the article picker and its constructor as their stock option.
    public static int w_dali_sa_zalihama0 = 0;
    // When 1, focus entering the comment area moves straight on to the article field.
    public static int w_dali_preskoci_komentar = 0;
    // When 0 the prt_ponuda button is hidden.
    public static int w_dali_ponuda = 0;
    /**
     * This starts at 999999, unlike the neighbouring flags that start at 0.
     *
     * Item group that marks an article as prescription medicine. Register rows are written only
     * when the article's group equals this value and is positive, so the default 999999 disables
     * them unless it is set to a real group.
     */
    public static int w_robgrup_recept = 999999;
    // When 1, focus reaching the partner field moves on to the article field.
    public static int w_focus_barcod = 0;
    // When 0 the currency and rate fields are disabled, so documents keep the default currency at
    // rate 1.
    public static int w_dali_devizna = 0;
    // With payment mark T: when 1, the fiscal button refuses and new headers get NO_FIS; when 0,
    // racun_fiskaliziran treats such a document as needing no fiscal step.
    public static int w_fiskal_trans = 0;
    // sifprom code tied to payment mark T. ctrl_all and citaj_obracpp enforce the pairing in both
    // directions, and insert_all gives such a document brojfak 0 instead of a 510 number.
    public static int w_izdatnica_vrprom = 0;
    // When 0, read_art_4 returns false at once and character codes are not looked up.
    public static int w_dali_charart = 0;
    // One-based line number of the entry row, set by citaj_broj_stavke or citaj_stavku; insert_all
    // writes the table at row w_broj_stavke-1.
    public static int w_broj_stavke = 0;
    
    // 1 while a loaded line is being edited; citaj_stavku sets it and clear_all and clear_table
    // reset it.
    public static int w_ispravak = 0;
    // True between opening and saving the header; the article and series focus handlers return at
    // once, so editing header fields triggers no lookups or dialogs.
    public static boolean ispravak_glave = false;
    
    // Text put as-is inside "not in ( )" by citaj_dali_zap, so it must be a comma list of article
    // codes that reads as valid SQL.
    public String w_ne_zapisnik = "";

  					// Nine titles for the item table; titles2 has the first eight for the caption
  					// table shown above the entry row.
  					String [] titles = {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat","Iznos" };
  					String [] titles2 = {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat"};

  					// Price-row references of the last article looked up, passed to the
  					// calculation screen by JB_kalk; insert_all resets them after a save.
  					public String kalk_sifart = "";
  					public String kalk_bropri = "";
  					public String kalk_brstapri = "";
  					public String kalk_datpri = "";

  					private Font labelFont;

  					public TartikliCIJE_ZAL_Combo Tartikliz;
  					public TSerija_Combo Cserija;

	// Static handle to the article field, handed to the article list window so that a chosen code
	// can be written back into it.
	public static JComponent p_artikal;

					/**
					 * A fixed length of 25 slots, all starting as empty strings. Writing past
					 * index 24 throws ArrayIndexOutOfBoundsException.
					 *
					 * Slot 3 holds the prescription number that upd_recept reads.
					 */
					String [] result = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
	

/*------------------------------------------------------- constructor ------------------------------------------------*/
public Mp41p02f_1(String[] args,Mp41p02f prnt) throws ParseException
  { 
    super.setTitle("FISKALNI Ra\u010dun MP  - APOTEKA ");
    f1=this;
    this.parent=prnt;
    this.setSize(1024,800);
    Fun.center(this);
    // args[0] to args[7] are required here; args[8] (document number) and args[10] (warehouse) are
    // read near the end, and when they are missing or not numeric the window starts a new document
    // instead.
    this.w_poduzece=args[0];
    this.w_nivo=args[1];
    this.w_skladiste=args[2];
    this.w_trgovina=args[3];
    this.w_godina=args[4];
    this.w_status=args[5];
    this.w_operater=args[6];
    this.w_tipizda=args[7];
    try{IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
    System.setProperty("blueiis.poduzece",args[0]);
   
    Fun.MyDebug("-------sp--->"+System.getProperty("blueiis.poduzece"));
	helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	dbDriver=IniXml.opcije.get("dbDriver","N/A");
	dbUrl=IniXml.opcije.get("dbUrl","N/A");
	dbUser=IniXml.opcije.get("dbUser","N/A"); 
	dbPassword=IniXml.opcije.get("dbPassword","N/A");
	dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	try {
	   String databaseDriverName=dbDriver;
       // The driver class named in configuration is loaded reflectively before the connection is
       // opened; any failure is only printed.
       Class.forName(databaseDriverName).newInstance();   
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
 
    // Closing the window closes the connection and refreshes the parent list; every exception in
    // between, including one from a null parent, is swallowed.
    addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) { try {con.close();parent.pomrefresh();} catch (Exception e1) {} }});
    // These four defaults and KNJIZENJE go through Integer.parseInt without their own catch, so
    // non-numeric stored text ends construction with a NumberFormatException; the reads of
    // IZDATNICE_MP, RECEPT and FISKALIZACIJA below are wrapped and fall back to fixed values.
    w_def_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFPLAC").trim());
    w_def_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFPART").trim());
    w_def_sifprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFPROM").trim());
    w_def_sifval  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFVAL").trim());
    w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","KNJIZENJE").trim());
    w_ne_zapisnik = Fun.GetCheck(con,w_poduzece,"Mp41p01_1","NE_ZAP").trim();
    // Numbered switches of program Mp41p01: 14 currency entry, 15 T-payment fiscal handling, 19
    // offer print, 13 comment skip, 9 character codes, 17 jump to the article field; each lands in
    // the static field that the rest of the class reads.
    w_dali_devizna = Fun.GetChk(con,w_poduzece,"Mp41p01",14);
    w_fiskal_trans = Fun.GetChk(con,w_poduzece,"Mp41p01",15);
    w_dali_ponuda = Fun.GetChk(con,w_poduzece,"Mp41p01",19);
    w_dali_preskoci_komentar = Fun.GetChk(con,w_poduzece,"Mp41p01",13);
    w_dali_charart = Fun.GetChk(con,w_poduzece,"Mp41p01",9);
    w_focus_barcod = Fun.GetChk(con,w_poduzece,"Mp41p01",17);
    try{w_izdatnica_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","IZDATNICE_MP").trim());} catch (Exception ep){w_izdatnica_vrprom=0;}
    // A read error and a stored 0 both end at 999999.
    try{w_robgrup_recept = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp21p01","RECEPT").trim());if (w_robgrup_recept==0) {w_robgrup_recept=999999;}} catch (Exception ep){w_robgrup_recept=999999;}
    try{this.f_fiskalizacija = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"FIS","FISKALIZACIJA").trim());} catch (Exception sqle) {this.f_fiskalizacija = 0;}
    this.w_dali_pos = Fun.GetChk(con,w_poduzece,"Mp41p01",1);
    

    // kune is shared by the total label and the four money columns of the table; posto and f_sifra
    // shape rabat and code fields.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00"); 
  	DecimalFormat posto = new DecimalFormat("##0.00");
  	DecimalFormat f_sifra  = new DecimalFormat("###0");
  	// Each * in a MaskFormatter accepts any character, so a mask of 30 stars takes up to 30
  	// characters.
  	MaskFormatter f_naziv  = new MaskFormatter("******************************");
   	DecimalFormat f_brdok  = new DecimalFormat("#####0");
    MaskFormatter f_dost   = new MaskFormatter("***************");

   this.insert_brojizd=0;
   this.insert_brojfak=0;
    w_brojizd = new JFormattedTextField(f_brdok);
    w_brojizd.setValue(new Integer(0));
    JLabel l_brojizd = new JLabel(Fun.Convert("Ra\u010dun/izdatnica"));
    w_brojizd.setToolTipText(Fun.Convert("Broj ra\u010duna"));
    w_brojizd.setColumns(6);
    
    w_brojizd1 = new JFormattedTextField(f_brdok);
    w_brojizd1.setValue(new Integer(0));
    w_brojizd1.setToolTipText(Fun.Convert("broj izdatnice"));
    w_brojizd1.setColumns(6);
    JLabel l_brojizd1 = new JLabel(Fun.Convert("/"));
     
    
    w_datizd = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
    w_datizd.setValue(new Date());
    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
    w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
    w_datizd.setColumns(6);
    w_datizd.setEnabled(false); // da se ne moze mijenjati !!
    
    w_sysdat = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
    w_sysdat.setValue(new Date());
    
    w_sifpart = new JFormattedTextField(f_sifra);
    w_sifpart.setValue(new Integer(0));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
    w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
    w_sifpart.setColumns(6);
    
    w_sifskla = new JFormattedTextField(f_sifra);
    // The warehouse field starts as the session w_trgovina; for an existing document args[10] and
    // citaj_izdatnicu replace it.
    w_sifskla.setValue(new Integer(Integer.parseInt(this.w_trgovina)));
    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
    w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
    w_sifskla.setColumns(6);
    
    w_rabgla = new JFormattedTextField(posto);
    w_rabgla.setValue(new Double(0));
    JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
    w_rabgla.setToolTipText(Fun.Convert("Rabat"));
    w_rabgla.setColumns(6);

    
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
  
    w_siftrg = new JFormattedTextField(f_sifra);
    w_siftrg.setValue(new Integer(0));
    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
    w_siftrg.setColumns(6);
   
    w_naztrg = new JFormattedTextField(f_naziv);
    w_naztrg.setValue(new String(""));
    w_naztrg.setColumns(20);

    w_primka = new JFormattedTextField(f_brdok);
    w_primka.setValue(new Integer(0));
    JLabel l_primka = new JLabel(Fun.Convert("Primka"));
      
    w_obracpp = new JFormattedTextField(f_sifra);
    w_obracpp.setValue(new Integer(0));
    JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
    w_obracpp.setToolTipText(Fun.Convert("[ifra vrste pla\u0107anja"));
    w_obracpp.setColumns(6);
    
    w_nazobracpp = new JFormattedTextField(f_naziv);
    w_nazobracpp.setValue(new String(""));
    w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
    w_nazobracpp.setColumns(20);
    
    w_koji_komentar = new JFormattedTextField(f_naziv);
    w_koji_komentar.setValue(new String(""));
    w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
    w_koji_komentar.setColumns(20);
    
    w_dvo = new JFormattedTextField(f_sifra);
    w_dvo.setValue(new Integer(0));
    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
    w_dvo.setToolTipText(Fun.Convert("Datum dospije\u0107a ra\u010duna"));
    w_dvo.setColumns(6);
    
    w_nacin_otp = new JFormattedTextField(f_dost);
    w_nacin_otp.setValue(new String(""));
    JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
    w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
    w_nacin_otp.setColumns(20);
    
    
     w_komentar=new JTextArea(2,50);
    w_komentar.setLineWrap(false);
    w_komentar.setText(" ");
    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
    w_komentar.setToolTipText(Fun.Convert("Komentar"));
    JScrollPane komentar_pane = new JScrollPane(w_komentar);        

    
    Csiftrg=new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(this.w_poduzece)); 
    Csifskla=new Tskladis_Combo(w_sifskla,15,Integer.parseInt(this.w_poduzece)); 
    Csifpart=new Tpartner_Combo(w_sifpart,15,this.w_poduzece);
    Csifprom=new TvrpromMpFis_Combo(w_sifprom,15,this.w_poduzece); 
    Cobracpp=new TvrplacFis_Combo(w_obracpp,15,this.w_poduzece); 
    Ckomentar=new Tkomentari_Combo(w_koji_komentar,15,this.w_poduzece); 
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
    w_sifval.setHorizontalAlignment(JTextField.RIGHT);
    w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je ra\u010dun"));
    JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
    l_sifval.setLabelFor(w_sifval);

    DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
    w_tecaj = new JFormattedTextField(f_tecaj);
    w_tecaj.setValue(new Double(0));
    w_tecaj.setEditable(true);
    w_tecaj.setColumns(6);
    w_tecaj.setHorizontalAlignment(JTextField.RIGHT);
    w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
    JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));
    l_tecaj.setLabelFor(w_tecaj);

    Csifval=new Tvalute_Combo(w_sifval,15,Integer.parseInt(this.w_poduzece)); 
    Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun"));
    // Without currency entry the currency field, its picker and the rate stay disabled; the
    // defaults set after layout put the default currency and rate 1 into them.
    if (w_dali_devizna==0)
    	{
    	  w_sifval.setEnabled(false);
    	  Csifval.getComponent(0).setEnabled(false);
    	  w_tecaj.setEnabled(false);
    	}
    w_brojizd.setEditable(false);
    w_brojizd1.setEditable(false);
    w_nazskla.setEditable(false);
    w_nazprom.setEditable(false);
    w_naztrg.setEditable(false);
    w_nazobracpp.setEditable(false);
    // The JIR mask fixes dashes in an 8-4-4-4-12 grouping; both fields are display-only and show
    // what racun_fiskaliziran reads from the header.
    MaskFormatter f_zki  = new MaskFormatter("**************************************************");
    MaskFormatter f_jir  = new MaskFormatter("********-****-****-****-************");
    
    w_zki= new JFormattedTextField(f_zki);
    w_zki.setValue(new String(""));
    w_zki.setColumns(25);
    JLabel l_zki = new JLabel(Fun.Convert("ZKI"));
    w_zki.setToolTipText(Fun.Convert("Za\u0161titni Kod Izdavatelja"));
    w_zki.setForeground(java.awt.Color.red);
    w_zki.setBackground(this.w_brojizd.getBackground());
    w_zki.setFocusable(false); // da je as readonly
    JLabel l_jir = new JLabel(Fun.Convert("JIR"));
    MaskFormatter f_paragon   = new MaskFormatter("******************************");
    w_paragon= new JFormattedTextField(f_paragon);
    w_paragon.setToolTipText("Paragon blok");
    JLabel l_paragon = new JLabel("Paragon");
    w_paragon.setColumns(10);

    w_jir= new JFormattedTextField(f_jir);
    w_jir.setValue(new String(""));
    w_jir.setColumns(25);
    w_jir.setToolTipText(Fun.Convert("Jedinstveni Identifikator Ra\u010duna"));
    w_jir.setForeground(java.awt.Color.red);
    w_jir.setBackground(this.w_brojizd.getBackground());
    w_jir.setFocusable(false); // da je as readonly

// artikal 
    DecimalFormat f_redbr  = new DecimalFormat("###0");
    w_redbr = new JFormattedTextField(f_redbr);
    w_redbr.setValue(new Integer(0));
    w_redbr.setHorizontalAlignment(JTextField.RIGHT);
    w_redbr.setToolTipText(Fun.Convert("Red.br."));
    w_redbr.setColumns(3);
    w_redbr.setEnabled(false); 
    MaskFormatter f_artikal   = new MaskFormatter("******************************");
    w_artikal= new JFormattedTextField(f_artikal);
    w_artikal.setValue(new String(" "));
    w_artikal.setHorizontalAlignment(JTextField.LEFT);
    w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
    w_artikal.setColumns(11);

    DecimalFormat f_sifart  = new DecimalFormat("########0");
    w_sifart = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));
    w_sifart.setHorizontalAlignment(JTextField.RIGHT);
    w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
    w_sifart.setColumns(7);
    w_sifart.setEnabled(false);
    w_sifart.setEditable(false);
    MaskFormatter f_nazart  = new MaskFormatter("**************************************************");
    w_nazart= new JFormattedTextField(f_nazart);
    w_nazart.setValue(new String(" "));
    w_nazart.setHorizontalAlignment(JTextField.LEFT);
    w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
    w_nazart.setColumns(22);

    MaskFormatter f_serija  = new MaskFormatter("**************************************************");
    w_serija= new JFormattedTextField(f_serija);
    w_serija.setValue(new String(" "));
    JLabel l_serija = new JLabel(Fun.Convert("Serija:"));
    w_serija.setHorizontalAlignment(JTextField.LEFT);
    w_serija.setToolTipText(Fun.Convert("Serija artikla"));
    w_serija.setColumns(22);

    w_rok_trajanja = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
    w_rok_trajanja.setValue(new Date());
    JLabel l_rok_trajanja = new JLabel(Fun.Convert("Rok trajanja"));
    w_rok_trajanja.setToolTipText(Fun.Convert("Rok trajanja"));
    w_rok_trajanja.setColumns(6);
    w_rok_trajanja.setEnabled(true); // da se mijenja rucno je

    
    MaskFormatter f_jm  = new MaskFormatter("***");
    w_jm= new JFormattedTextField(f_jm);
    w_jm.setValue(new String(" "));
    w_jm.setHorizontalAlignment(JTextField.LEFT);
    w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
    w_jm.setColumns(3);

    DecimalFormat f_kolicina  = new DecimalFormat("##,###,##0.000");
    w_kolicina = new JFormattedTextField(f_kolicina);
    w_kolicina.setValue(new Double(0));
    w_kolicina.setHorizontalAlignment(JTextField.RIGHT);
    w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
    w_kolicina.setColumns(7);

    DecimalFormat f_cijena  = new DecimalFormat(",###,###,##0.00");
    w_cijena = new JFormattedTextField(f_cijena);
    w_cijena.setValue(new Double(0));
    w_cijena.setHorizontalAlignment(JTextField.RIGHT);
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
    w_cijena.setColumns(7);

    
    DecimalFormat f_rabat  = new DecimalFormat("##0.00");
    w_rabat = new JFormattedTextField(f_rabat);
    w_rabat.setValue(new Double(0));
    w_rabat.setHorizontalAlignment(JTextField.RIGHT);
    w_rabat.setToolTipText(Fun.Convert("Rabat"));
    w_rabat.setColumns(5);
    
    // Loads w_dali_pos and the three static switches from tchk before the focus and button logic
    // that depends on them is wired.
    read_chk();
 
 
    this.w_dali_help_enter=Fun.GetChk(con,w_poduzece,"Mp41p01",8);
    this.w_dali_sa_zalihama0=Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
  
  // ------- komentar iz konfiguracije  --------------------------------------------------------------------------------      
   try {
     // When the store's configuration row has dalikomentar 1, its komentar becomes the starting
     // comment; for an existing document citaj_izdatnicu overwrites it with the stored one.
     ResultSet rs=FunRacun.citaj_traccfg(con,Integer.parseInt(this.w_poduzece),Integer.parseInt(this.w_trgovina));
     if (rs.next())
     	{
        if 	(Integer.parseInt(rs.getString("dalikomentar"))==1)
     		{w_komentar.setText(rs.getString("komentar"));
     	}
	   }
  rs.close();
  
  } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

    
    this.poruka1=new JLabel("   ");
    this.poruka2=new JLabel("   ");
    this.poruka3=new JLabel("   ");
   
    poruka = new JLabel ("   ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por=new JPanel();
    por.add(poruka,"Center");

    labelFont = new Font("Helvetica", Font.BOLD, 45);
    total = new JLabel("TOTAL: ");
    total.setFont(labelFont);
    total.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    total1 = new JLabel("                    0.00");
    total1.setFont(labelFont);
    total1.setHorizontalAlignment(JLabel.RIGHT);
    total1.setForeground(Color.ORANGE.darker());
    l_okvir1 =new JLabel (" ");
    l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
    l_okvir1.setBackground(Color.GREEN.darker());
    l_okvir1.setForeground(Color.GREEN.darker());
    
    l_okvir2 =new JLabel (" ");
    l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());
    l_okvir3 =new JLabel (" ");
    l_okvir3.setBorder(BorderFactory.createLoweredBevelBorder());
        
        
/*   ---------------------------------------------------------------------------------- logika */ 
	    w_brojizd.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusGained(FocusEvent e) 
	  	 { 
	  		// With w_focus_barcod 1 the request for the article field is issued first and the
	  		// partner request right after it; the second focus listener on this field asks for the
	  		// partner field again.
	  		if (Mp41p02f_1.w_focus_barcod==1)
	   		 {
	   		  w_artikal.requestFocus();
	   		 }
	  		w_sifpart.requestFocus();
	  	 }
	    });

	    w_brojizd.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusGained(FocusEvent e) 
	  	 { 
	  		w_sifpart.requestFocus();
	  	 }
	    });

	    // Together with the number field's listeners this forwards focus: number field to partner,
	    // and with w_focus_barcod 1 partner on to article.
	    w_sifpart.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusGained(FocusEvent e) 
	  	 { 
	  		if (Mp41p02f_1.w_focus_barcod==1)
	   		 {
	   		  w_artikal.requestFocus();
	   		 }  		
	  	 }
	    });
	    
	    w_sifpart.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusLost(FocusEvent e) 
	  	 { 
	  		int pom = 0;
		  	  	 pom = Integer.parseInt(w_sifpart.getText());
		  	 if (pom != 0)
		     {
		  		 citaj_ugovor();
		     }
	  	 }
	    });

	    Csifpart.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusLost(FocusEvent e) 
	  	 { 
	  		int pom = 0;
		  	  	 pom = Integer.parseInt(w_sifpart.getText());
		  	 if (pom != 0)
		     {
		  		 citaj_ugovor();
		     }
	  	 }
	    });


	    w_sifprom.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusGained(FocusEvent e) 
	  	 { 
	  		int pom = 0;
	  	  	 pom = Integer.parseInt(w_sifpart.getText());
	  	 if (pom != 0)
	     {
	  		 citaj_ugovor();
	     }
	  	 }
	    });
	    
	    w_komentar.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusGained(FocusEvent e) 
	  	 { 
	  	  	 if (Mp41p02f_1.w_dali_preskoci_komentar==1)
	  		 {
	  		  w_artikal.requestFocus();
	    	 }
	  	 }
	    });	    
	    
	    w_artikal.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusGained(FocusEvent e) 
	  	 { 
	  	  	 // The header is checked the first time the article field gains focus; ctrl_all shows
	  	  	 // its reason and moves focus to the failing field, and the check repeats on later
	  	  	 // focus until it passes once.
	  	  	 if ((w_datizd.isEditable()) && (ctrl_all()) && (w_dali_ugovor==0) )  
	  		 {
	  		  citaj_ugovor();
	  		  w_dali_ugovor=1;
	    	 }
	  	 }
	    });
	    
	    w_artikal.addFocusListener(new FocusAdapter() 
	    {
	  	 // Resolves non-numeric article text when the field loses focus. Empty text and plain
	  	 // numbers are left for ctrl_art, which runs when the name field gains focus; other text
	  	 // is tried as a character code, then either refused or handed to the picker, depending on
	  	 // w_dali_help_enter.
	  	 public void focusLost(FocusEvent e) 
	  	 { 
	  		if (ispravak_glave)
	  		{
	  			return;
	  		}
		     Fun.MyDebug("artikal fokus lost");
				String s_uneseno= w_artikal.getText().trim();
				long n_uneseno=0;
				if (s_uneseno.length()==0) {return;}
				try 
				{
					 // Text that parses as a long, such as 3850012, is left as a barcode or
					 // article code and the handler returns; text such as "ABC12" fails to parse
					 // and falls into the character-code lookup below.
					 n_uneseno=Long.parseLong(s_uneseno);
					 Fun.MyDebug("unesen je broj trebao bi stati");
					 return;
				}
				catch (Exception e2)
				{
					 if (read_art_4(s_uneseno))
	 		   		{
	   		   			w_nazart.requestFocus();
	   		   			return;
	 		   		 }
	 		   		 if (Mp41p02f_1.w_dali_help_enter==0)
	 		   		 {
	 		   		  poruka.setForeground(java.awt.Color.red);
	 				  poruka.setText(Fun.Convert("ovo ne li\u010di na artikal ??? "));
	 				  return;
	 		   		 }
	 		   		 // The picker returns the chosen article code, which is written both to
	 		   		 // w_sifart and, as text, to w_artikal, so the ctrl_art that follows sees a
	 		   		 // numeric code.
	 		   		 Tartikliz=new TartikliCIJE_ZAL_Combo(w_artikal,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
	 		   		 Integer sifra=Tartikliz.dlg_part(w_poduzece,w_artikal,w_trgovina,w_godina,w_dali_sa_zalihama0);
	 		   		 w_sifart.setValue(sifra);
	 		   		 w_artikal.setValue(w_sifart.getText().trim());
	 		   		 w_nazart.requestFocus();
	 		   		 return;
				}
			 
	  	 }
	    });
	    
	    w_nazart.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusGained(FocusEvent e) 
	  	 { 
	  	  	// ctrl_art runs every time the name field gains focus while the article field is
	  	  	// editable; when the article cannot be resolved focus goes back, so an unknown article
	  	  	// cannot be passed. While a loaded line is edited the article field is not editable
	  	  	// and the check is skipped.
	  	  	if ((w_artikal.isEditable()) && (!ctrl_art(w_artikal.getText().trim())) )
	  	  	{
	  		 		w_artikal.requestFocus();
	  		  		return ;	  		
	  	  	}
	  	 }
	    });
	    
	    w_serija.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusGained(FocusEvent e) 
	  	 { 
	  	  if (ispravak_glave)
	  		{
	  			return;
	  		}	
	  	  // The series picker opens only while the field is blank; the field starts as a single
	  	  // space, which trims to empty.
	  	  if (w_serija.getText().trim().length()==0)
	  	  {
	     Fun.MyDebug("serija got focus");
	     Cserija=new TSerija_Combo(w_serija,25,w_poduzece,w_trgovina,w_sifart.getText().trim());
		 String sifra=Cserija.dlg_part(w_poduzece,w_serija,w_trgovina,w_sifart.getText().trim());
		 // The picker result carries the series in its first 50 characters and the rok_trajanja
		 // date from position 51 as day, month and year at fixed offsets; a shorter result is
		 // taken whole as the series.
		 try{w_serija.setValue(sifra.substring(0,50));} catch (Exception sqlf){w_serija.setValue(sifra);}
		 String datum=sifra.substring(51);
		 Fun.MyDebug("--"+datum+"--");
		 int dan=0;
		 int mjesec=0;
		 int godina=0;
		 try {
			 dan=Integer.parseInt(datum.substring(0,2));
			 mjesec=Integer.parseInt(datum.substring(3,5));
			 godina=Integer.parseInt(datum.substring(6));} 
			 catch (Exception sqlf){System.out.println(sqlf);}
		    // The calendar starts at the current moment, so only day, month and year are replaced;
		    // the month field is zero-based, hence mjesec-1.
		    GregorianCalendar dod = new GregorianCalendar();
		    Date odset = new Date();
		    dod.set(dod.DAY_OF_MONTH,dan);
		    dod.set(dod.MONTH,mjesec-1);
		    dod.set(dod.YEAR,godina);
		    odset.setTime(dod.getTimeInMillis());
		    w_rok_trajanja.setValue(odset);
	  	 }
	  	 }
	    });
	    
	    
	    w_rabat.addFocusListener(new FocusAdapter() 
	    {
	  	 public void focusLost(FocusEvent e) 
	  	 {  
	  		// For a prescription article leaving the rabat field opens the prescription dialog
	  		// instead of saving; this handler does not call insert_all in that case.
	  		if (tartikli_sifrogr3==w_robgrup_recept)
	  		{
	  		 unesi_recept();	 
	  		 return;
	  		}
	  		
	  		// Slots 0 to 3 become "0", so dodaj_stavku_izdatnice reads prescription number 0 and
	  		// writes trecept_broj_recepta as broobr.
	  		result=new String[]{"0","0","0","0","","","","","","","","","","","","","","","","","","","","",""};
	  	 
	  	 // Stock is checked with flag 1, so a shortage refuses the line when tvrprom_zalumin is 1;
	  	 // after a save attempt the shared result array is emptied again.
	  	 if (ctrl_zalihe(1))
	  	 {
	  	 if (!insert_all())
	  	 {
	  		  w_sifart.requestFocus(); 
	  	 }
	  	 result=new String[]{"","","","","","","","","","","","","","","","","","","","","","","","",""};
	     }
	    }
	    });
	    
	    
	    
//--------------------------------------------------------------------------------------------------------------------------
        wok=new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        
        
        JButton JB_help=new help_button();
        JB_help.setBorderPainted(false);
        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton wexit=new izlaz_button();
        wexit.setBorderPainted(false);
        wexit.setMnemonic(KeyEvent.VK_X);
        wispravak=new ispravak1_button();
        wispravak.setBorderPainted(false);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wispravak.setToolTipText("Ispravi stavku");
        wbrisanje=new brisi1_button();
        wbrisanje.setBorderPainted(false);
        wbrisanje.setToolTipText("Bri\u0161i stavku");
        JB_clear=new cancel_button();
        JB_clear.setBorderPainted(false);
        JB_clear.setToolTipText("O\u010disti ekran");
        JB_kalk=new kalkulator_button();
        JB_kalk.setBorderPainted(false);
        JB_kalk.setToolTipText("Pogledaj kalkulaciju za uneseni artikal");
        JB_kalk.setMnemonic(KeyEvent.VK_L);
        JButton wstampa=new JButton(Fun.Convert("R1"));
        JButton wstampar=new JButton(Fun.Convert("Ra\u010dun"));
        wstampa.setMnemonic(KeyEvent.VK_1);
        wstampar.setMnemonic(KeyEvent.VK_R);
		wkomentar=new ispravak_button();
        wkomentar.setBorderPainted(false);
        wkomentar.setMnemonic(KeyEvent.VK_K);
        wkomentar.setToolTipText("Unesi komentar slobodan unos");
        wkomentar1=new komentar_button();
        wkomentar1.setBorderPainted(false);
        wkomentar1.setMnemonic(KeyEvent.VK_K);
        wkomentar1.setToolTipText("Komentar forma - formatiran unos - Mp41p01f.1 ");
        prt1=new posprt_button();
        prt1.setBorderPainted(false);
        prt1.setToolTipText("\u0160tampa na pos printer");
        prt2=new posprt1_button();
        prt2.setBorderPainted(false);
        prt2.setToolTipText("\u0160tampa R1 na pos printer");
        // Without POS printing both POS buttons are hidden and disabled, so their listeners never
        // run.
        if (this.w_dali_pos==0)
        {
         prt1.setVisible(false);
         prt1.setEnabled(false);
         prt2.setVisible(false);
         prt2.setEnabled(false);
        }
        prt3=new stampa_button();
        prt3.setBorderPainted(false);
        prt3.setToolTipText("\u0160tampa na A4 printer");
        prt4=new stampa5_button();
        prt4.setBorderPainted(false);
        prt4.setToolTipText("\u0160tampa R1 na A4 printer");
        prt_ponuda=new stampa1_button();
        prt_ponuda.setBorderPainted(false);
        prt_ponuda.setToolTipText("\u0160tampa ponuda-radni nalog");
        if (w_dali_ponuda==0)
        {
        prt_ponuda.setVisible(false);
        }
        wpartner=new dodaj1_button(); 
        wpartner.setBorderPainted(false);
        wpartner.setToolTipText("Dodaj partnera !");
        wfiskal=new fiskal_button(); 
        wfiskal.setBorderPainted(false);
        wfiskal.setToolTipText("Fiskalizacija !");
        otvori_glavu=new lokot1_button();
        otvori_glavu.setBorderPainted(false);
        otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
        // With fiscalization on both header lock buttons start disabled; protect_glava enables
        // them once a header exists, and the end of the constructor disables them again for a
        // fiscalized document.
        if (f_fiskalizacija==1)
   		{otvori_glavu.setEnabled(false);}        
        ispravi_glavu=new lokot_button();
        ispravi_glavu.setBorderPainted(false);
        ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
        if (f_fiskalizacija==1)
        {ispravi_glavu.setEnabled(false);}
        wartikli=new trazi2_button();
        wartikli.setMnemonic(KeyEvent.VK_A);
        wartikli.setBorderPainted(false);
        wartikli.setToolTipText("Tra\u017ei artikal !");
        wartikli.setFocusPainted(true);
        wrecept=new recept_button();
        wrecept.setMnemonic(KeyEvent.VK_A);
        wrecept.setBorderPainted(false);
        wrecept.setToolTipText("Tra\u017ei artikal !");
        wrecept.setFocusPainted(true);
        wrecept.addActionListener(new ActionListener()
        { public void actionPerformed(ActionEvent e) 
	        { 
            // The dialog gets the session values, the operator in slot 6 (replacing the program
            // name put there first), the article code, the partner code and the current
            // prescription number.
            String[] par={"","","","","","","","","","","","","","","","",""};
            par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
	        par[6]="Mp30p01_1";
            try
            { par[6]=w_operater;
              par[7]=w_sifart.getText(); 
              par[8]=w_sifpart.getText();
              par[9]=(trecept_broj_recepta)+"";

              // A fresh all-empty array is put in the field before the dialog is created, and the
              // dialog receives that same array object, so whatever it writes there is what
              // dodaj_stavku_izdatnice and upd_recept later read from slot 3.
              result=new String[]{"","","","","","","","","","","","","","","","","","","","","","","","",""};
              new Mp41p02f_rec1(par,result,f1);	
	          Mp41p02f_rec1.main(par,result,f1);
	          poruka.setForeground(java.awt.Color.red);
	          poruka.setText(Fun.Convert(" "));
            }catch (Exception ep){ep.printStackTrace();}
        } ;
        });
        wartikli.addActionListener(new ActionListener()
        { public void actionPerformed(ActionEvent e) 
	        { 
          String[] par={"","","","","","","","",""};
	      par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
	      par[6]="Mp30p01_1";
          try
          { par[6]=w_operater;
            par[7]="0"; 
            par[8]="0";
            // The static handle lets the article list window write the chosen code into this
            // window's article field.
            p_artikal=w_artikal;
	        new Mp25p01_art(par,p_artikal);
	        Mp25p01_art.main(par,p_artikal);
	        poruka.setForeground(java.awt.Color.red);
	        poruka.setText(Fun.Convert(" "));
          }catch (Exception ep){ep.printStackTrace();}
        } ;
        });
        wfiskal.addActionListener(new ActionListener()
                { public void actionPerformed(ActionEvent e) 
                	{ 
                	 	if (!ctrl_all()) {return;}
                		if ((w_sifpart.isEnabled()) && (Integer.parseInt(w_redbr.getText())>1))
                		{
                			Fun.MsgDialog(f1, "Zavr\u0161i ispravak glave pa tek onda fiskaliziraj !! ");
                			return;
                		}
                		// Payment mark T with w_fiskal_trans 1 is refused here, matching the
                		// NO_FIS marks that dodaj_glavu_izdatnice writes in that case.
                		if (( w_fiskal_trans==1) && (tvrplac_oznfis.compareTo("T")==0))
                		{
                			poruka.setForeground(Color.green.darker());
                			poruka.setText("TRANSAKCIJSKE RA\u010cUNE NE FISKALIZIRAMO PO KONFIGURACIJI !! ");	
                			return;
                		}
             		    if (Fun.DaNeDialog(null,Fun.Convert("POTVRDITE FISKALIZACIJU -  NAKON OVOGA RA\u010cUN SE VI\u0160E NE MO\u017dE DIRATI !! ?")))
          			   {		    
                          fiskaliziraj_racun();
         			   }
                	} ;
               });
        otvori_glavu.addActionListener(new ActionListener()
        { public void actionPerformed(ActionEvent e) 
        	{ 
        	// The header may be opened when the document is not treated as fiscalized, when its
        	// payment mark is T, or when fiscalization is off.
        	if ((racun_fiskaliziran()) && (!(tvrplac_oznfis.compareTo("T")==0)) && (f_fiskalizacija!=0))	
        	{
   			poruka.setForeground(java.awt.Color.red);
   			poruka.setText(Fun.Convert("NE MO\u017dE\u0160 ISPRAVLJATI GLAVU FISKALIZIRANOG RA\u010cUNA !!!"));
        	}
        	else
        	{
            try{ 
            	// enable_glava unlocks the header fields, and ispravak_glave silences the article
            	// and series focus handlers until the header is saved.
            	enable_glava();
            	ispravak_glave=true;
     			poruka.setForeground(java.awt.Color.red);
    			poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));
 	          } catch (Exception ep){ep.printStackTrace();}}
        } ;
        });

        ispravi_glavu.addActionListener(new ActionListener()
        { public void actionPerformed(ActionEvent e) 
        	{ 
        	if ((racun_fiskaliziran()) && (!(tvrplac_oznfis.compareTo("T")==0)) && (f_fiskalizacija!=0))	
        	{
   			poruka.setForeground(java.awt.Color.red);
   			poruka.setText(Fun.Convert("NE MO\u017dE\u0160 ISPRAVLJATI GLAVU FISKALIZIRANOG RA\u010cUNA !!!"));
        	}
        	else
        	{
            try{
            	// ispravi_glavu writes the header and locks it again; the flag is cleared whether
            	// or not the write succeeded.
            	ispravi_glavu();
            	ispravak_glave=false;
            	w_artikal.requestFocus();
 	          } catch (Exception ep){ep.printStackTrace();}
        	}
        } ;
        });


 	   wispravak.addActionListener(new ActionListener()
   	   {public void actionPerformed(ActionEvent e) 
   	    { 
   	  	poruka.setText(" ");
   	  	 // The selected table row is loaded into the entry row for editing; -1 means no row is
   	  	 // selected.
   	  	 int yk=jt.getSelectedRow();
   	  	 
  		 try
		 { 
           if (yk>-1 )
             {  
     	      citaj_stavku(yk);
     	     }
           else 
           {
        	 poruka.setForeground(java.awt.Color.red);
        	 poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
           }
 		 } catch (Exception ep){ep.printStackTrace();}


   	    }
      });
 	  wbrisanje.addActionListener(new ActionListener()
   	   {public void actionPerformed(ActionEvent e) 
   	    { 
   		  poruka.setText(" ");
      	  try
		 { 
           // A loaded line is recognized by a nonzero article code; the line removed is the one in
           // w_redbr.
           if (Integer.parseInt(w_sifart.getText().trim())==0)
            {
        	 poruka.setForeground(java.awt.Color.red);
        	 poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
            }
           else 
           {
        	if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?"))) 
 		   {
  				 try
  		         { con.setAutoCommit(false);  
  		             if (!brisi_stavku())
  		                {throw new Exception (" Greska kod brisanje  !!");  }
  		             con.commit();
  		             if (parent!=null)  {parent.pomrefresh();}
  		          } catch (Exception sqle) {try {con.rollback();con.setAutoCommit(true);System.out.println("rollback"); Fun.ErrDialog(null,sqle.getLocalizedMessage());} catch (Exception e1){}}
  		         
  		         // Auto-commit is restored on both paths.
  		         try{con.setAutoCommit(true);} catch (Exception e1){}
  		   } 
           } 
          
 		 } catch (Exception ep){ep.printStackTrace();}

    
   	    }
      });
 	 prt1.addActionListener(new ActionListener()
     { public void actionPerformed(ActionEvent e) 
        { 
        String[] par={"","","","","","","","","","",""};
        par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
        // A w_brojizd1 of "0" means nothing has been saved yet. When the document needs
        // fiscalization and is not marked NO_FIS the handler returns silently, because
        // racun_fiskaliziran has already written the reason.
        if (w_brojizd1.getText().trim().compareTo("0")==0)
        {
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
        }
        else if ((!racun_fiskaliziran()) && (w_zki.getText().trim().compareTo("NO_FIS")!=0))
        {
        return;		
        }
        else
        {	
        try
        { par[6]=w_operater;
          par[7]=w_sifskla.getText().trim(); 
          par[8]=w_brojizd1.getText().trim();
          par[9]=w_tipizda;
          par[10]="1";
          // Both POS buttons pass the same parameters, with w_tipizda and print variant "1", to
          // the POS print program.
          Mp41p01f_101.main(par);	
          
          poruka.setForeground(java.awt.Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep){ep.printStackTrace();}
         }
        } ;
       });

 	 prt2.addActionListener(new ActionListener()
     { public void actionPerformed(ActionEvent e) 
        { 
        String[] par={"","","","","","","","","","",""};
        par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
        if (w_brojizd1.getText().trim().compareTo("0")==0)
        {
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
        }
        else if ((!racun_fiskaliziran()) && (w_zki.getText().trim().compareTo("NO_FIS")!=0))
        {
        return;		
        }
        else
        {	
        try
        { par[6]=w_operater;
          par[7]=w_sifskla.getText().trim(); 
          par[8]=w_brojizd1.getText().trim();
          par[9]=w_tipizda;
          par[10]="1";
          Mp41p01f_101.main(par);	
          poruka.setForeground(java.awt.Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep){ep.printStackTrace();}
         }
        } ;
       });


 	 prt3.addActionListener(new ActionListener()
     { public void actionPerformed(ActionEvent e) 
        { 
        String[] par={"","","","","","","","","","",""};
        par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
        if (w_brojizd1.getText().trim().compareTo("0")==0)
        {
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
        }
        else if (( !racun_fiskaliziran()) && (w_zki.getText().trim().compareTo("NO_FIS")!=0))
        {
        	try
        	{ par[6]=w_operater;
              par[7]=w_sifskla.getText().trim(); 
              par[8]=w_brojizd1.getText().trim();
              // Print variant "3" is used while the document still needs fiscalization and "2"
              // otherwise; the A4 print runs only for currency 191.
              par[9]="3";
              if (w_sifval.getText().trim().compareTo("191")==0 ) 
              {
              Mp41p02f_31.main(par);
              }	
        	poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert(" "));
            } catch (Exception ep){ep.printStackTrace();}
        	
        }
        else
        {	
        	try
        	{ 
        	 try
        	 { par[6]=w_operater;
              par[7]=w_sifskla.getText().trim(); 
              par[8]=w_brojizd1.getText().trim();
              par[9]="2";
              if (w_sifval.getText().trim().compareTo("191")==0 ) 
              {
              Mp41p02f_31.main(par);
              }	
              poruka.setForeground(java.awt.Color.red);
              poruka.setText(Fun.Convert(" "));
        	 } catch (Exception ep){ep.printStackTrace();}
        	} catch (Exception ep){ep.printStackTrace();}
         }
        } ;
       });

 	 prt4.addActionListener(new ActionListener()
     { public void actionPerformed(ActionEvent e) 
        { 
        String[] par={"","","","","","","","","","",""};
        par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
        if (w_brojizd1.getText().trim().compareTo("0")==0)
        {
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
        }
        else if (( !racun_fiskaliziran()) && (w_zki.getText().trim().compareTo("NO_FIS")!=0))
        {
        	try
        	{ par[6]=w_operater;
              par[7]=w_sifskla.getText().trim(); 
              par[8]=w_brojizd1.getText().trim();
              // The second A4 print uses variant "3" before fiscalization and "1" after, again
              // only for currency 191.
              par[9]="3";
              if (w_sifval.getText().trim().compareTo("191")==0 ) 
              {
              Mp41p02f_31.main(par);
              }	
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert(" "));
            } catch (Exception ep){ep.printStackTrace();}
        	
        }
        else
        {	
        	 try
        	 { par[6]=w_operater;
              par[7]=w_sifskla.getText().trim(); 
              par[8]=w_brojizd1.getText().trim();
              par[9]="1";
              if (w_sifval.getText().trim().compareTo("191")==0 ) 
              {
              Mp41p02f_31.main(par);
              }	
              poruka.setForeground(java.awt.Color.red);
              poruka.setText(Fun.Convert(" "));
        	 } catch (Exception ep){ep.printStackTrace();}
         }
        } ;
       });

       
 	 prt_ponuda.addActionListener(new ActionListener()
     { public void actionPerformed(ActionEvent e) 
        { 
        String[] par={"","","","","","","","","","",""};
        par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
        if (w_brojizd1.getText().trim().compareTo("0")==0)
        {
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
        }
        else
        {	
        try
        { par[6]=w_operater;
          par[7]=w_sifskla.getText().trim(); 
          par[8]=w_brojizd.getText().trim();
          par[9]="1";
         poruka.setForeground(java.awt.Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep){ep.printStackTrace();}
         }
        } ;
       });
 	 
 	 
        wok.addActionListener(new ActionListener()
        { public void actionPerformed(ActionEvent e) 
        {      	    	
        	if (ctrl_all())
        	{
        		// Stock is checked with flag 1 before saving. result is reset to zeros only for
        		// ordinary articles, so a number the prescription dialog wrote into slot 3
        		// survives; if the dialog was not used for a prescription article, slot 3 is empty
        		// and dodaj_stavku_izdatnice refuses the line.
        		if (ctrl_zalihe(1))
        		{
        		 if (tartikli_sifrogr3!=w_robgrup_recept) 
        		 {result=new String[]{"0","0","0","0","","","","","","","","","","","","","","","","","","","","",""};}
        		 if (!insert_all())
           {
        	  w_sifart.requestFocus(); 
           }	
          }
         // Focus returns to the article field whether or not the save succeeded.
         w_artikal.requestFocus(); 
        	}
        }
        });
        
        wexit.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
        	// On exit the connection is closed and the parent list is refreshed, as when the window
        	// is closed.
        	setVisible(false); 
            dispose();
            try {con.close();} catch (Exception e1) {}
            parent.pomrefresh();
          }
        });
 		  
        JB_help.addActionListener(new ActionListener()   
	    {
	      public void actionPerformed(ActionEvent A)   {

	     // Opens helpDirectory/Mp41p02f_1.pdf through Fun.run.
	     String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	      try {Fun.run(ppp);}
		        catch (Exception e ){e.printStackTrace();}
		        }
	    });

        JB_clear.addActionListener(new ActionListener()   
	    {
	      public void actionPerformed(ActionEvent A)   {    	
           clear_all();
        }
    });	
        
        wpartner.addActionListener(new ActionListener()   
	    {
	      public void actionPerformed(ActionEvent e)   {
	      // Opens the partner entry window with the partner field, so the window can write a new
	      // partner code back.
	      String[] par={"","","","","","","","",""};
	      par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
	      par[6]="Vp04p01_komentar";
	      try
	        { par[6]=w_operater;
	          par[7]="0"; 
	          par[8]="0";
	          Mp08p01_1u.main(par,w_sifpart);
	          poruka.setForeground(java.awt.Color.red);
	          poruka.setText(Fun.Convert("  "));
	          
	        }catch (Exception ep){ep.printStackTrace();}
	        }
	    });

        wkomentar.addActionListener(new ActionListener()   
   	    {
   	      public void actionPerformed(ActionEvent e)   {
   	      String[] par={"","","","","","","","",""};
   	      par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
   	      par[6]="Vp04p01_komentar";
   	      try
   	        { par[6]=w_operater;
   	          par[7]="0"; 
   	          par[8]="0";
   	          // The free-text comment dialog edits w_komentar directly.
   	          Mp41p01f_komentar.main(par,w_komentar);
   	          poruka.setForeground(java.awt.Color.red);
   	          poruka.setText(Fun.Convert("  "));
   	          
   	        }catch (Exception ep){ep.printStackTrace();}
   	        }
   	    });

        wkomentar1.addActionListener(new ActionListener()   
   	    {
   	      public void actionPerformed(ActionEvent e)   {
   	      String[] par={"","","","","","","","",""};
   	      par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
   	      par[6]="Vp04p01_komentar";
   	      try
   	        { par[6]=w_operater;
   	          Fun.MyDebug("----->"+w_koji_komentar.getText().trim());
   	          par[7]="Mp41p01f.1";
   	          // The formatted comment dialog uses the template named in w_koji_komentar, or
   	          // Mp41p01f.1 when that field is empty.
   	          if (w_koji_komentar.getText().trim().length()>0) {par[7]=w_koji_komentar.getText().trim();}
   	          Mp50p01_komentar.main(par,w_komentar);
   	          poruka.setForeground(java.awt.Color.red);
   	          poruka.setText(Fun.Convert("  "));
   	          
   	        }catch (Exception ep){ep.printStackTrace();}
   	        }
   	    });
        JB_kalk.addActionListener(new ActionListener()   
        {
          public void actionPerformed(ActionEvent e)   
          {
          String[] par={"","","","","","","","","","",""};
          par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina;par[5]=w_status;
          try
            { par[6]=w_operater;
   	          int pom_art=0;
   	          // A non-numeric code counts as 0. For a positive code read_art_calc refreshes the
   	          // kalk_* values, passed as slots 7 to 10; it assigns them only when a price row
   	          // exists.
   	          try{pom_art=Integer.parseInt(w_sifart.getText().trim());} catch (Exception ep){pom_art=0;}
	    	  if(pom_art>0)
	    	  { 
   	       read_art_calc(w_sifart.getText().trim());
	    	  }

              par[7]=kalk_sifart;
              par[8]=kalk_bropri;
              par[9]=kalk_brstapri;
              par[10]=kalk_datpri;
              if(pom_art>0)
   	          { 
              poruka.setForeground(java.awt.Color.red);
              poruka.setText(Fun.Convert(" "));
              Mp25p01_KalkVPI_scr.main(par); 
   	          } else
   	          {
   	        	  	 poruka.setForeground(java.awt.Color.red);
   	        		 poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));  
   	          }
            } catch (Exception ep){ep.printStackTrace();}
            }
        });

      // Main button strip; the BoxLayout set after the add calls lays the buttons out left to
      // right.
      JPanel p=new JPanel();
      p.add(wok);
      p.add(wispravak);
      p.add(wbrisanje);
      p.add(JB_help);
      p.add(JB_clear);
      p.add(JB_kalk);
      p.add(wexit);
      p.add(wpartner);
      p.add(wartikli);
      p.add(wrecept);
      BoxLayout leftBox1=new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);      
      

      JPanel p1=new JPanel();
      p1.add(prt1);
      p1.add(prt2);
      p1.add(prt3);
      p1.add(prt4);
      BoxLayout leftBox2=new BoxLayout(p1,BoxLayout.X_AXIS);
      p1.setLayout(leftBox2);
      
      JPanel p2=new JPanel();
      p2.add(prt_ponuda);
      p2.add(otvori_glavu);
      p2.add(ispravi_glavu);
      
   // wbrojac is still 0 here, so no rows are created and this table shows only its column titles;
   // the layout places it right above the entry row as a caption for those fields.
   Object[][] results = new Object[0][8];
   int i=0;
   for (i = 0; i < wbrojac ; i++) {
	  results[i][0] = (i+1)+"";
      results[i][1] = "";
      results[i][2] = new Integer(0);
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = new Double(0);
      results[i][6] = new Double(0);
      results[i][7] = new Double(0);
      }
      // MultiLineHeaderRenderer is given to every column so titles with a newline, such as the
      // line-number title, show on two lines.
      JTable  header	= new JTable(results, titles2);
      MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
      Enumeration enum2 = header.getColumnModel().getColumns();
      while (enum2.hasMoreElements()) {
    	  ((TableColumn)enum2.nextElement()).setHeaderRenderer(h_renderer1);
       }
      
       Font pomfont1 = new Font("Dialog",Font.BOLD,15); 
       header.getTableHeader().setFont(pomfont1);
       header.getColumnModel().getColumn(0).setPreferredWidth(60);
       header.getColumnModel().getColumn(1).setPreferredWidth(110);
       header.getColumnModel().getColumn(2).setPreferredWidth(80);
       header.getColumnModel().getColumn(3).setPreferredWidth(230);
       header.getColumnModel().getColumn(4).setPreferredWidth(50);
       header.getColumnModel().getColumn(5).setPreferredWidth(80);
       header.getColumnModel().getColumn(6).setPreferredWidth(80);
       header.getColumnModel().getColumn(7).setPreferredWidth(80);

       JScrollPane jsph = new JScrollPane(header);
       
      // getFileStats supplies 999 blank rows and sets wbrojac to 999; the row count never changes
      // after this, and loads and saves only overwrite cells.
      Object[][] stats = getFileStats();
      jt = new JTable(stats, titles)
         {
              // No cell is editable; lines change only through the entry row and citaj_stavku.
              @Override
              public boolean isCellEditable(int rowIndex, int mColIndex) 
              {
              return false;
              }
          };
          // With auto-resize off the preferred widths below are kept and the table scrolls
          // horizontally.
          jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
          jt.setColumnSelectionAllowed(false);
          Font pomfont = new Font("Dialog",Font.BOLD,15); 
          jt.getTableHeader().setFont(pomfont);
          
          MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
          Enumeration enum1 = jt.getColumnModel().getColumns();
          while (enum1.hasMoreElements()) {
          	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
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


          // ColorCellRenderer instances carry the alignment; the money columns use
          // DecimalRenderer, which needs Double values in columns 5 to 8.
          ColorCellRenderer right = new ColorCellRenderer();
          right.setHorizontalAlignment (JLabel.RIGHT);
          ColorCellRenderer centar = new ColorCellRenderer();
          centar.setHorizontalAlignment (JLabel.CENTER);
          ColorCellRenderer left = new ColorCellRenderer();
          left.setHorizontalAlignment (JLabel.LEFT);
          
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
          
          TableColumn kolicina = jt.getColumnModel().getColumn(5);
          kolicina.setCellRenderer(new DecimalRenderer(kune));

          TableColumn cijena = jt.getColumnModel().getColumn(6);
          cijena.setCellRenderer(new DecimalRenderer(kune));

           TableColumn rabat = jt.getColumnModel().getColumn(7);
          rabat.setCellRenderer(new DecimalRenderer(kune));

          TableColumn iznos = jt.getColumnModel().getColumn(8);
          iznos.setCellRenderer(new DecimalRenderer(kune));
      
      
      JScrollPane jsp = new JScrollPane(jt);        
          
 /*  ---------------------------------------------------------------------------------- filanje forma */      
    JPanel textControlsPane = new JPanel();
    // Left offsets of the five header columns, used by the constraints below.
    int poz_1=30,poz_2=130,poz_3=300,poz_4=430,poz_5=600;
    
    // Each constraint ties one edge of a named component to an edge of another component or of the
    // form, with an offset. The names must match those given to textControlsPane.add below; jsp
    // starts 440 pixels from the top and stretches down to the total frame.
    String[] constraints = { "l_brojizd.top=form.top+20",
                             "l_brojizd.left=form.left+"+poz_1,
                             "w_brojizd.left=form.left+"+poz_2,
                             "w_brojizd.top=l_brojizd.top",
                             "l_brojizd1.top=l_brojizd.top",
                             "l_brojizd1.left=w_brojizd.right+5",
                             "w_brojizd1.left=l_brojizd1.right+5",
                             "w_brojizd1.top=l_brojizd.top",
                   
                             "l_datizd.top=l_brojizd.top",
                             "l_datizd.left=form.left+"+poz_3,
                             "w_datizd.left=form.left+"+poz_4,
                             "w_datizd.top=l_datizd.top",
                             
                             "l_sifpart.top=l_brojizd.bottom+10",
                             "l_sifpart.left=form.left+"+poz_1,
                             "w_sifpart.left=form.left+"+poz_2,
                             "w_sifpart.top=l_sifpart.top",
                             "Csifpart.left=form.left+"+poz_3,
                             "Csifpart.right=form.left+"+poz_5,
                             "Csifpart.top=l_sifpart.top",

                             "l_zki.top=Csifpart.top",
                             "l_zki.left=Csifpart.right+50",
                             "w_zki.top=l_zki.top",
                             "w_zki.left=l_zki.right+10",
                             "l_jir.top=l_zki.bottom+3",
                             "l_jir.left=l_zki.left",
                             "w_jir.top=l_jir.top",
                             "w_jir.left=w_zki.left",
                             
                             "l_okvir3.top=l_zki.top-5",
                             "l_okvir3.left=l_zki.left-5",
                             "l_okvir3.right=l_okvir3.left+350",
                             "l_okvir3.bottom=l_jir.bottom+5",
                             
                             "l_sifprom.top=l_sifpart.bottom+10",
                             "l_sifprom.left=form.left+"+poz_1,
                             "w_sifprom.left=form.left+"+poz_2,
                             "w_sifprom.top=l_sifprom.top",
                             "Csifprom.left=form.left+"+poz_3,
                             "Csifprom.right=form.left+"+poz_5,
                             "Csifprom.top=l_sifprom.top",


                             "l_obracpp.top=l_sifprom.bottom+10",
                             "l_obracpp.left=form.left+"+poz_1,
                             "w_obracpp.left=form.left+"+poz_2,
                             "w_obracpp.top=l_obracpp.top",
                             "Cobracpp.left=form.left+"+poz_3,
                             "Cobracpp.right=form.left+"+poz_5,
                             "Cobracpp.top=l_obracpp.top",
                             
                             "l_komentar.top=l_obracpp.bottom+10",
                             "l_komentar.left=form.left+"+poz_1,
                             "komentar_pane.left=form.left+"+poz_2,
                             "komentar_pane.top=l_komentar.top",
                             "komentar_pane.right=form.left+"+poz_5,
                             "komentar_pane.bottom=l_komentar.top+60",
                             
                             
                             "l_sifval.top=komentar_pane.bottom+6",
                             "l_sifval.left=form.left+"+poz_1,
                             "w_sifval.top=l_sifval.top",
                             "w_sifval.left=form.left+"+poz_2,
                             "Csifval.top=l_sifval.top",
                             "Csifval.left=w_sifval.right+20",
                             "l_tecaj.top=l_sifval.top",
                             "l_tecaj.left=Csifval.right+20",
                             "w_tecaj.top=l_tecaj.top",
                             "w_tecaj.left=l_tecaj.right+20",
                             "l_paragon.top=l_sifval.top",
                             "l_paragon.left=w_tecaj.right+40",
                             "w_paragon.top=l_paragon.top",
                             "w_paragon.left=l_paragon.right+20",
                             
                             "wkomentar.left=komentar_pane.right+10",
                             "wkomentar.bottom=komentar_pane.bottom",
                             "wkomentar1.left=wkomentar.right",
                             "wkomentar1.bottom=wkomentar.bottom",
                             
                             "Ckomentar.left=wkomentar1.right+10",
                             "Ckomentar.bottom=wkomentar.bottom",
                             "Ckomentar.right=form.right-5",
                             
                             
                             "l_okvir1.top=l_sifval.bottom+10",
                             "l_okvir1.left=form.left+5",
                             "l_okvir1.right=form.right-5",
                             "l_okvir1.bottom=l_okvir1.top+110",
                             
                             "jsph.top=l_okvir1.top+1",
                             "jsph.left=l_okvir1.left+1",
                             "jsph.bottom=jsph.top+47",
                             "jsph.right=l_okvir1.right-1",
                             
                             "w_redbr.top=jsph.bottom+5",
                             "w_redbr.left=form.left+30",
                             "w_artikal.top=w_redbr.top",
                             "w_artikal.left=form.left+103",
                             "w_sifart.top=w_redbr.top",
                             "w_sifart.left=form.left+250",
                             "w_nazart.top=w_redbr.top",
                             "w_nazart.left=form.left+350",
                             "w_jm.top=w_redbr.top",
                             "w_jm.left=form.left+625",
                            
                             "w_serija.top=w_artikal.top",
                             "w_serija.left=form.left+697",
                             "w_serija.right=w_serija.left+200",
                             
                             "w_rok_trajanja.top=w_artikal.top",
                             "w_rok_trajanja.left=w_serija.right+10",
                            
                             "w_kolicina.top=w_artikal.bottom+10",
                             "w_kolicina.left=form.left+697",
                             "w_cijena.top=w_artikal.bottom+7",
                             "w_cijena.left=form.left+805",
                             "w_rabat.top=w_artikal.bottom+7",
                             "w_rabat.left=form.left+920",
                 
                             "p.bottom=por.top-10",
                             "p.left=form.left",
                             "p.right=p2.left",
                             "p2.bottom=por.top-10",
                             "p2.right=form.right",

                             "por.bottom=jsp.top",
                             "por.left=form.left",
                             "por.right=form.right",
                             
                             "jsp.top=form.top+440",
                             "jsp.left=form.left",
                             "jsp.right=form.right",
                             "jsp.bottom=l_okvir2.top-5",
                               
                             "l_okvir2.top=total1.top",
                             "l_okvir2.bottom=form.bottom-1",
                             "l_okvir2.right=form.right-1",
                             "l_okvir2.left=total.left-10",

                             
                             "total1.bottom=form.bottom-3",
                             "total1.right=form.right-3",
                             "total1.left=form.right-250",
                             
                             "total.bottom=form.bottom-3",
                             "total.right=total1.left",

                             
                             "wfiskal.bottom=form.bottom+4",
                             "wfiskal.right=l_okvir2.left",
                             
                             "p1.bottom=form.bottom",
                             "p1.right=wfiskal.left"

 
	
};

    // XmFormLayout evaluates the constraint strings when components are laid out; debug output is
    // off.
    XmFormLayout mfm   = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

  /*  ------------------------------------------------------------------------------*/

 textControlsPane.add("l_brojizd",l_brojizd);
 // Components are registered under the names used in the constraints. Fields not added here, such
 // as w_primka, w_rabgla, w_sifskla and w_siftrg, still hold values that are saved but are not on
 // screen.
 textControlsPane.add("w_brojizd",w_brojizd);
 textControlsPane.add("l_brojizd1",l_brojizd1);
 textControlsPane.add("w_brojizd1",w_brojizd1);

 textControlsPane.add("l_datizd",l_datizd);
 textControlsPane.add("w_datizd",w_datizd);


 textControlsPane.add("l_sifpart",l_sifpart);
 textControlsPane.add("w_sifpart",w_sifpart);
 textControlsPane.add("Csifpart",Csifpart);
 textControlsPane.add("l_sifprom",l_sifprom);
 textControlsPane.add("w_sifprom",w_sifprom);
 textControlsPane.add("Csifprom",Csifprom);
 textControlsPane.add("l_obracpp",l_obracpp);
 textControlsPane.add("w_obracpp",w_obracpp);
 textControlsPane.add("Cobracpp",Cobracpp);
 textControlsPane.add("l_jir",l_jir);
 textControlsPane.add("w_jir",w_jir);
 textControlsPane.add("l_zki",l_zki);
 textControlsPane.add("w_zki",w_zki);
 textControlsPane.add("l_okvir3",l_okvir3);
 
 textControlsPane.add("l_komentar",l_komentar);
 textControlsPane.add("komentar_pane",komentar_pane);
 
 textControlsPane.add("l_sifval",l_sifval);
 textControlsPane.add("w_sifval",w_sifval);
 textControlsPane.add("Csifval",Csifval);
 textControlsPane.add("l_tecaj",l_tecaj);
 textControlsPane.add("w_tecaj",w_tecaj);
 textControlsPane.add("l_paragon",l_paragon);
 textControlsPane.add("w_paragon",w_paragon);
 
 textControlsPane.add("wkomentar",wkomentar);  
 textControlsPane.add("wkomentar1",wkomentar1);  
 textControlsPane.add("Ckomentar",Ckomentar);
 
 
 textControlsPane.add("jsph",jsph);
 textControlsPane.add("l_okvir1",l_okvir1);
 textControlsPane.add("w_redbr",w_redbr);
 textControlsPane.add("w_artikal",w_artikal);
 textControlsPane.add("w_sifart",w_sifart); // sifra artikla
 textControlsPane.add("w_nazart",w_nazart);
 textControlsPane.add("w_jm",w_jm);
 textControlsPane.add("w_kolicina",w_kolicina);
 textControlsPane.add("w_cijena",w_cijena);
 textControlsPane.add("w_rabat",w_rabat);
 textControlsPane.add("w_serija",w_serija);
 textControlsPane.add("w_rok_trajanja",w_rok_trajanja);

 textControlsPane.add("por",por);
 textControlsPane.add("jsp",jsp);
 textControlsPane.add("p",p);
  textControlsPane.add("p1",p1);
 textControlsPane.add("p2",p2);
 textControlsPane.add("wfiskal",wfiskal);
 
 textControlsPane.add("l_okvir2",l_okvir2);
 textControlsPane.add("total1",total1);
 textControlsPane.add("total",total);
 
     setContentPane(textControlsPane);


/*--------------------------------------------------------------------------------------------------------------------------*/

w_obracpp.setValue(new Integer(w_def_obracpp));
// Defaults go in after layout; for an existing document citaj_izdatnicu overwrites them right
// after.
w_sifprom.setValue(new Integer(w_def_sifprom));
w_sifpart.setValue(new Integer(w_def_sifpart));
w_sifval.setValue(new Integer(w_def_sifval));
w_tecaj.setValue(new Double(1.0));
 try
    { 	     
      // Both numbers start as args[8]; citaj_izdatnicu then replaces insert_brojfak with the
      // stored brojfak. An exception in this block, such as a short args array or non-numeric
      // text, switches to the new-document branch, while a failed read inside citaj_izdatnicu
      // returns false and does not.
      insert_brojizd=Integer.parseInt(args[8]);
      insert_brojfak=Integer.parseInt(args[8]);
      w_sifskla.setValue(new Integer(args[10]));
      
      citaj_izdatnicu(insert_brojizd);
      
      // The lookups refill w_vlapart, tvrprom_* and tvrplac_oznfis from the loaded header, then
      // protect_glava locks it.
      citaj_skladiste();
      citaj_obracpp();
      citaj_sifprom();
      citaj_sifpart();
      protect_glava();

    }catch (Exception e) 
    { insert_brojizd=0;
      insert_brojfak=0;
      w_siftrg.setValue(new Integer(Integer.parseInt(this.w_trgovina)));
      w_sifskla.setValue(new Integer(Integer.parseInt(this.w_trgovina)));
      citaj_skladiste();
      citaj_obracpp();
      citaj_sifprom();
      citaj_sifpart();
      total1.setText(new String(kune.format(0)));
      
    }
    // The entry row starts on the first free line: 1 for a new document, one past the last loaded
    // line otherwise.
    citaj_broj_stavke();
    w_redbr.setValue(new Integer(w_broj_stavke));
    // An existing document that racun_fiskaliziran accepts opens read-only unless its payment mark
    // is T. With fiscalization off racun_fiskaliziran answers true at once, so every existing
    // non-T document opens read-only and only its header lock buttons stay usable.
    if ((racun_fiskaliziran()) && (insert_brojizd>0) && (!(tvrplac_oznfis.compareTo("T")==0)))
    {
    wpartner.setEnabled(false);wok.setEnabled(false);
    wispravak.setEnabled(false);wbrisanje.setEnabled(false);
    JB_clear.setEnabled(false);JB_kalk.setEnabled(false);
    wpartner.setEnabled(false);
    if  (f_fiskalizacija==1)
    {otvori_glavu.setEnabled(false);ispravi_glavu.setEnabled(false);}
    w_redbr.setEnabled(false);w_artikal.setEnabled(false);w_sifart.setEnabled(false);w_nazart.setEnabled(false);
    w_jm.setEnabled(false);w_kolicina.setEnabled(false);w_cijena.setEnabled(false);w_rabat.setEnabled(false);
    w_paragon.setEnabled(false);
    w_sifval.setEnabled(false);Csifval.getComponent(0).setEnabled(false);
    w_tecaj.setEnabled(false);
    w_serija.setEnabled(false);
    w_rok_trajanja.setEnabled(false);

    }
 
    w_artikal.requestFocus(); 
  }

/*------------------------------------ constructor end----------------------------------------------------------------------------*/ 

	public void actionPerformed(ActionEvent e)								
	{
				
	}

	//-----------------------------------------------------------------------------
	// Unesi recept														
	//-----------------------------------------------------------------------------

	private boolean unesi_recept()
	{
		// Builds the same parameters as the prescription button and opens the prescription dialog
		// on a fresh result array; it returns true as soon as the dialog call returns, whatever
		// happened in it.
		String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};

		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp41p02f_1";
		
		try
		{	
			par[6] = w_operater;
			par[7] = w_sifart.getText();
			par[8] = w_sifpart.getText();
			par[9] = (new Integer(trecept_broj_recepta)).toString();
			result = new String[]{ "","","","","","","","","","","","","","","","","","","","","","","","",""};
			new Mp41p02f_rec1(par, result, f1);
			Mp41p02f_rec1.main	(par, result, f1);
						
		poruka.setForeground(Color.red);		
		poruka.setText(Fun.Convert(" "));
		return true;
		}
		catch(Exception ep)
		{
			ep.printStackTrace();   
			return false;
		}		
	}

	
	//-----------------------------------------------------------------------------
	// Pronadji broj stavke za azuriranje tablice sa usera				
	//-----------------------------------------------------------------------------	
	
	private boolean citaj_broj_stavke()
	{
		int i = 0;
		int ipart = 0;
		
		w_broj_stavke = 0;
		
		for(i = 0; i < wbrojac;i++)
		{
			ipart = 0;
			try
			{
					ipart=Integer.parseInt(jt.getValueAt(i,2).toString());
			}
			catch(Exception sqle)
			{
				ipart = 0;
			}				

			if(ipart == 0)
			{
				w_broj_stavke = i + 1;
				break;
			}
		}			
		
		poruka.setText(Fun.Convert(" "));
		return true;		
	}	

	
	//........................................................................................
	// Kontrola svih podataka glave        ctrl_all()
	//........................................................................................	
	private boolean ctrl_all()
	{
		// Checks the header in a fixed order and stops at the first failure with a message and
		// focus on the field: year, sifprom, partner, warehouse, payment, currency and rate, then
		// the T-payment rules. The lookups also refresh w_nazprom, tvrprom_*, w_vlapart,
		// w_nazobracpp and tvrplac_oznfis, which later steps read.
		Fun.MyDebug("ctrlall------------------------------------");	

		//---------------------------------------
		//tekuca godina
		//--------------------------------------	
		try
		{
			// The date text is split at fixed positions; dyear is a shared field, so when
			// splitting fails it keeps the value of an earlier conversion.
			ddd= w_datizd.getText();
			dday= ddd.substring(0,2);
			dmonth=ddd.substring(3,5);
			dyear=ddd.substring(6);	
			
		}
		catch(Exception sqlf)
		{
			System.out.println(sqlf);
		}

		// The document year must equal the session year, because w_godina is the year key written
		// into every row.
		if(Integer.parseInt(w_godina)!= Integer.parseInt(dyear))
		{
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
			return false;
		}			
		
		//-----------------------------------------
		//Dali unesena sifra prometa
		//-----------------------------------------	
		int pom=0;
		// sifprom is required; 0 is the starting value of the numeric field.
		pom=Integer.parseInt(w_sifprom.getText());
		if(pom==0)	
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);		
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));

			return false;
		}
		
		// The field format has no grouping, so its text is plain digits; five or more digits, such
		// as 12345, are refused.
		if(w_sifprom.getText().trim().length() > 4)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);		
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));

			return false;
		}		
		
		//-----------------------------------------
		//Read promet
		//-----------------------------------------
		if (!citaj_sifprom())
		{
			return false;
		}

		//-----------------------------------------
		//Read partner
		//-----------------------------------------
		if (!citaj_sifpart())
		{
			return false;
		}

		//-----------------------------------------
		//Read skladiste
		//-----------------------------------------
		if (!citaj_skladiste())
		{
			return false;
		}	
		
		//-----------------------------------------
		//Read obracuna poslovnog prostora
		//-----------------------------------------
		if (!citaj_obracpp())
		{
			return false;
		}			
		
		
		// Currency rule: code 191 needs rate exactly 1, and any other code needs a rate other than
		// 0 and 1; code 5 with rate 0, for example, is refused.
		int    sifval = Integer.parseInt( w_sifval.getText().trim()); 
		
		if(sifval != 191)
		{
			double tecaj = MyDouble.parseDouble( w_tecaj.getText().trim()); 
			if(tecaj == 1 || tecaj == 0)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ako valuta nije 191(kn) onda je unos tečaja obavezan !!!  "));
				w_tecaj.requestFocus();
			
				return false;
			}
		}
		
		if(sifval == 191)
		{
			double tecaj = MyDouble.parseDouble( w_tecaj.getText().trim()); 
			if(tecaj != 1)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ako je valuta 191(kn) onda tečaj može biti samo 1  !!!  "));
				w_tecaj.requestFocus();
			
				return false;
			}
		}		
		
		// Partner 999999 cannot be used with payment mark T.
		if(Integer.parseInt( w_sifpart.getText().trim())  == 999999 && 
		   tvrplac_oznfis.compareTo("T") == 0 )
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Transakcijski račun može samo za poznatog kupca !!!  "));
			w_sifprom.requestFocus();
			
			return false;
		}
		
		// sifprom w_izdatnica_vrprom needs payment mark T; citaj_obracpp checks the reverse, so
		// the two always come as a pair.
		if(w_izdatnica_vrprom == Integer.parseInt( w_sifprom.getText().trim())  && 
		   tvrplac_oznfis.compareTo("T") != 0 )
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izdatnica može samo za transakcijski račun !!!  "));
			w_sifprom.requestFocus();
			
			return false;
		}
		
		return true;
	}

	
	//-----------------------------------------------------------------------------
	// Provjera artikla 											ctrl_art()
	//-----------------------------------------------------------------------------	
		
	private boolean ctrl_art(String barcod)
	{
		// Tries the text as a barcode first; a hit sets w_sifart and the article is read by that
		// code. Otherwise the text itself is read as the article code. Either way read_art_1 loads
		// name, unit, groups, pet and price.
		if (!read_art_2(barcod))
		{
			if (!read_art_1(barcod))
			{
				return false;
			}
		}
		else
		{
			if (!read_art_1(w_sifart.getText().trim()))
			{
				return false;
			}			
		}
		
		// A prescription article cannot be given to partner 999999.
		if(tartikli_sifrogr3 == w_robgrup_recept && Integer.parseInt(w_sifpart.getText().trim()) == 999999)
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ne može recept s lijekom jer je partner 999999  "));
			return false;			
		}	
		
		// For any other article the series and rok_trajanja fields are disabled and skipped by
		// focus; clear_all enables them again.
		if(tartikli_sifrogr3 != w_robgrup_recept)
		{
			w_serija.setFocusable(false);
			w_rok_trajanja.setFocusable(false);
			w_serija.setEnabled(false);
			w_rok_trajanja.setEnabled(false);
		}
		
		return true;
	}		

	
	//-----------------------------------------------------------------------------
	// Pročitaj artikal po znakovnoj šifri 											read_art_4()
	//-----------------------------------------------------------------------------	
		
	private boolean read_art_4(String barcod)
	{
		try
		{
			// Active only when character codes are enabled. A match writes the numeric code into
			// both w_artikal and w_sifart, so the later ctrl_art reads it as a number.
			if (w_dali_charart == 0) return false;
			//tartikli.sifartc
			String sql=" select sifart from tartikli where " +
					   "           trim(sifartc) = ?" +
					   "           and poduzece = "+w_poduzece.trim();
			Fun.MyDebug("charart="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, barcod.trim());
			ResultSet rs = stmt_read.executeQuery();
					
			if ( rs.next() )
			{
				w_artikal.setText(Fun.myGetString(rs,"sifart"));
				w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
				stmt_read.close();
				return true;
			}
			stmt_read.close();				
			return false;
		}				
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	}			

		
	//-----------------------------------------------------------------------------
	// Pročitaj artikal 											read_art_1()
	//-----------------------------------------------------------------------------	
		
	private boolean read_art_1(String sifart)
	{
		System.out.println("Artikal artikal");
		long n_uneseno =0;
		// The code must parse as a long; anything else is refused with a message before any query
		// runs.
		try  { n_uneseno = Long.parseLong(sifart); }
	        catch ( Exception e) 
	        {
	        		poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
			    return false;
	        }
		
		try
		{
			String sql="select t1.sifart " +
					   ",    t1.nazart " +
					   ",    t1.ambalaza"+
					   ",    t1.sifrogr"+
					   ",    t1.sifrogr1"+
					   ",    t1.sifrogr2"+
					   ",    t1.sifrogr3"+
					   ",    t1.jmjere  "+
					   ",    t1.pet       " +
					   " from tartikli t1  " +
					   "  where          t1.sifart    = ?" +
					   " and     t1.poduzece  = "   +w_poduzece ;					   

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
					
			// Loads the display fields and the tartikli_* values that insert_all, ctrl_zalihe and
			// the prescription checks read later.
			if ( rs.next() )
			{
				System.out.println("Artikallllllllll");
				w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
				w_nazart.setValue(Fun.myGetString(rs,"nazart"));
				w_jm.setValue(Fun.myGetString(rs,"jmjere"));		
			
				tartikli_pet      = rs.getDouble("pet");	
				tartikli_ambalaza = rs.getString("ambalaza");
				tartikli_sifrogr 	 = Fun.myGetInt(rs,	"sifrogr");
				tartikli_sifrogr1	 = Fun.myGetInt(rs,	"sifrogr1");
				tartikli_sifrogr2	 = Fun.myGetInt(rs,	"sifrogr2");
				tartikli_sifrogr3	 = Fun.myGetInt(rs,	"sifrogr3");
		
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		
		//Core		tcijene
		
		try
		{
			// Price lookup by article and w_sifskla. Without a price row the price becomes 0 with
			// a warning and the method still returns true; with one, kalk_* and zap_* are set for
			// the calculation screen and the tpromc_prep step.
			zap_cijena1 = 0;
			zap_primka  = 0;
			zap_stavka  = 0;			
			
			String sql="select cijena1  " +
					   ",       bropri   "+
					   ",       datpri   "+
					   ",        brstapri  " +
   					   "   from tcijene " +
   					   "   where         sifart    = ?"+
   					   " and    poduzece  = "+w_poduzece +   					   
			           " and    siftrg    = ?";
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, w_sifskla.getText());
			ResultSet rs = stmt_read.executeQuery();
					
			if ( rs.next() )
			{				
				kalk_sifart  = sifart.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				w_cijena.setValue(new Double(Fun.myGetDouble(rs,"cijena1")));
				zap_cijena1 = rs.getDouble("cijena1");
				zap_primka  = rs.getInt("bropri");
				zap_stavka  = rs.getInt("brstapri");				
			}
			else
			{
				w_cijena.setValue(new Double (0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));				
				zap_cijena1 = 0;
				zap_primka  = 0;
				zap_stavka  = 0;					
			}
			stmt_read.close();
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	
		return true;
	}	

	
	//-----------------------------------------------------------------------------
	// Pročitaj artikal barcode 											read_art_2()
	//-----------------------------------------------------------------------------	
		
	private boolean read_art_2(String barcod)
	{
		System.out.println("Artikal barcod");
		
		try
		{
			// Looks the text up in tbarcod for this company; a hit only sets w_sifart and the
			// caller reads the article itself.
			String sql=" select * from tbarcod  where barcode  = ?" +
					   "   and poduzece = "+w_poduzece;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, barcod.trim());
			ResultSet rs = stmt_read.executeQuery();
					
			if ( rs.next() )
			{
				w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
				
				System.out.println("Artikal barcod"+temp_art);
			}
			else
			{
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	}	

	

	//-----------------------------------------------------------------------------
	// Pročitaj podatke o artiklu za inesrt stavke 		read_art_za_insert()
	//-----------------------------------------------------------------------------	
		
	private boolean read_art_za_insert(String sifart)
	{
		System.out.println("Artikal artikal");
		// Reads the article's sifpor and packaging, then the tporstop row with status 0 for that
		// sifpor; a missing article or a missing rate row makes the line insert fail with a
		// message.
		try
		{
			String sql="select t1.sifart " +
					   ",    t1.nazart " +
					   ",    t1.sifpor "+
					   ",    t1.ambalaza "+
					   " from tartikli t1 " +
					   " where          t1.sifart    = ?" +
					   " and     t1.poduzece  = "   +w_poduzece ;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
					
			if ( rs.next() )
			{
				System.out.println("Artikallllllllll");
				
				tartikli_sifpor    = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();				
				return false;
			}
			stmt_read.close();
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		
		//Read porez
		try
		{
			String sql="select * from tporstop where  "+
					   " sifpor = "+tartikli_sifpor + 
					   " and "+
					   " status =  0 " +
					   " and  poduzece  = "+w_poduzece ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
					
			if ( rs.next() )
			{
				System.out.println("Naso porezzzz");
				
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1= rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2= rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3= rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				tporstop_oznaka4= rs.getString("oznaka4").trim();
					
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
				stmt_read.close();				
				return false;
			}
			stmt_read.close();
			return true;
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		
	}

		
	//----------------------------------------------------------------------------
	// Insert svih podataka 												insert_all()
	//----------------------------------------------------------------------------
	private boolean insert_all()
	{				

		// All writes of one save share this transaction; any step returning false throws, and the
		// catch rolls everything back, including the tbroj counter updates.
		try
		{
			//----------------------------------- Za rollback-------------------------------
			con.setAutoCommit(false);
			
			//---------------------------------- insertise tablicu Tizdatnica con.-----------------------------------------------------
			System.out.println("INSERTISEM");
			// citaj_dalioj runs first because the counter reads depend on w_dali_300.
			if(!citaj_dalioj())
			{
				throw new Exception(" Greska  !! - "+ poruka.getText().trim());
			}	
			
			// Only the first save of a new document allocates numbers and writes the header.
			if(insert_brojizd == 0)
		    {
				System.out.println("Insertisem glafuuuu");
				// Each counter is read and then stored plus one, and the document takes the value
				// read: broj 57 gives number 57 and leaves 58 in tbroj.
				if(w_izdatnica_vrprom != Integer.parseInt(w_sifprom.getText().trim()) )
				{
						if(!citaj_broj_fakture())
					    {
						    throw new Exception(" Greska citaj_broj_izdatnice !! - "+ poruka.getText().trim());
					    }
					    
					    if(!update_broj_fakture())
					    {
						    throw new Exception(" Greska update_broj_izdatnice !! - "+ poruka.getText().trim());
					    }
				}
				else
				{
					// sifprom w_izdatnica_vrprom touches only counter 511 and stores brojfak 0.
					insert_brojfak = 0;
				}    
				    
				if(!citaj_broj_izdatnice())
			    {
				    throw new Exception(" Greska citaj_broj_izdatnice()!!");
			    }
			    
			    if(!update_broj_izdatnice())
			    {
				    throw new Exception(" Greska update_broj_izdatnice() !!");
			    }
			
			
			    if(!dodaj_glavu_izdatnice())
			    {
				    throw new Exception(" Greska dodaj_glavu_izdatnice !! - "+ poruka.getText().trim());
			    }			    
		    }
		    
		    // The header is locked after every save, new document or not.
		    if(!protect_glava())
		    {
			    throw new Exception(" Greška protect_glava !! - "+ poruka.getText().trim());
		    }			    
		    
		    // Loads the old values of the line in w_redbr, if any, and deletes its rows so the
		    // inserts below replace it; for a new prescription line it also takes a 590 number.
		    if(!ctrl_stavku_izdatnice())
		    {
			    throw new Exception(" Greska  ctrl_stavku_izdatnice !! - "+ poruka.getText().trim());
		    }	
		    
		    MyDouble.parseDouble(w_tecaj.getText().trim()); 
		    

		    double rez_cijena = 0;
		    rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
		    
		    // The local w_sifval shadows the field; i_sifval decides the currency handling below.
		    String w_sifval = Integer.parseInt((this.w_sifval.getText().trim()))+"";

		    int i_sifval = Integer.parseInt(w_sifval);
		    
		    	    
		    // tizdstad_mp is written first with the price as entered. dodaj_stavku_izdatnice then
		    // converts the price field by the rate for a currency other than 191 and writes
		    // tizdsta_mp: price 10.00 at rate 7.5 leaves 10.00 in tizdstad_mp and 75.00 in
		    // tizdsta_mp.
		    if(!dodaj_stavku_izdatniced())
		    {
			    throw new Exception(" Greska dodaj_stavku_izdatnice devizne !! - "+ poruka.getText().trim());
		    }
	    
		    if(!dodaj_stavku_izdatnice())
		    {
			    throw new Exception(" Greska dodaj_stavku_izdatnice !! - "+ poruka.getText().trim());
		    }
	    
		    // The tpromc_prep step runs only when enabled and when the article is not in the
		    // configured exclusion list.
		    if(w_dalizapisnik == 1)
		    {		
			    if(citaj_dali_zap())
			    {
				    if(!dodaj_zapisnik())
				    {
					    throw new Exception(" Greska kod dodavanja zapisnika !! - "+ poruka.getText().trim());
				    }
			    }
		    }
	    
		    // Stock is updated when enabled, except for packaging mark U.
		    if(w_dalizalihe == 1 && tartikli_ambalaza.compareTo("U") != 0)
		    {
			    if(!dodaj_zalihe())
			    {
				    throw new Exception(" Greska kod dodavanja zaliha!! - "+ poruka.getText().trim());
			    }		    
		    }
			
			// For a prescription article the tev_ljek row is written or updated, then the trecept
			// row is linked to this line.
			if(tartikli_sifrogr3 == w_robgrup_recept)
			{
				if(!dodaj_evidenciju())
			    {
				    throw new Exception(" Greska kod update recept!! - "+ poruka.getText().trim());
			    }
				if(!upd_recept())
			    {
				    throw new Exception(" Greska kod update recept!! - "+ poruka.getText().trim());
			    }				
			}	

		    {
		    	w_editor = 0;	
				    kalk_sifart  = "0";
				    kalk_bropri = "0";
				    kalk_brstapri = "0";
				    kalk_datpri = null;
		    	
			    // The price field was converted by the rate inside dodaj_stavku_izdatnice;
			    // restoring the entered value keeps the table in the document currency.
			    if(i_sifval != 191)
			    {
				    w_cijena.setValue(new Double (rez_cijena));
				}			    
							
				//...................................Update jtable..............................................
				
				
				jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke -1, 0);		

				jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke -1, 01);				
				jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke -1, 2);				
				jt.setValueAt(w_nazart.getText().trim(),w_broj_stavke -1, 3);				
				jt.setValueAt(w_jm.getText().trim(),w_broj_stavke -1, 4);				
			
				jt.setValueAt(new Double(MyDouble.parseDouble((w_kolicina.getText().trim()))),w_broj_stavke -1, 5);				
				jt.setValueAt(new Double(MyDouble.parseDouble((w_cijena.getText().trim()))),w_broj_stavke -1, 6);				
				jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke -1, 7);				
				
				//--------------Izracun MPV
				MyDouble.parseDouble(w_kolicina.getText().trim());
				
				double pom_mpvrije = 0;		
			
				// Amount = round(price x quantity, 2) - round(rabat x price / 100 x quantity, 2);
				// 12.50 x 3 at rabat 10 gives 37.50 - 3.75 = 33.75.
				pom_mpvrije  = MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim()); 							

				double new_mpcije = Fun.round(pom_mpvrije,2);
			
			
				//------------Iznos rabata---------------------------	
							
				double pom_rab = MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100*MyDouble.parseDouble(w_kolicina.getText().trim());
			
			
				double w_pom_vrabat = Fun.round(pom_rab,2);
			
			
				//---------------INSERT u tabelu---------------------
				jt.setValueAt(new Double(new_mpcije-w_pom_vrabat),w_broj_stavke -1,8);							

				tekuci_red ++;		
			
				result = new String[]{ "","","","","","","","","","","","","","","","","","","","","","","","",""};		   
				
				// For a currency other than 191 Total is recomputed from the stored rows, which
				// read prices from tizdstad_mp.
				if(i_sifval != 191)
				{	
						citaj_total_izdatnice(insert_brojizd);
				}	
				
			}

			// The commit comes only after every step and the table update succeeded.
			con.commit();
		}
		catch (Exception sqle)
		{	
			try
			{
				System.out.println(sqle.toString());
				System.out.println("rollback");
				// On failure the error dialog is shown, the transaction rolled back and
				// auto-commit restored; the entry row stays filled so it can be corrected.
				Greska(sqle.getLocalizedMessage());
				con.rollback();
				con.setAutoCommit(true);				
				sqle.printStackTrace();
				System.out.println(sqle.toString());
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			}
			catch (Exception e)
			{
			
			}
			return false;
		}
		
		try
		{
			con.setAutoCommit(true);
		}
		catch (Exception e)
		{
			
		}
		
		// After a successful save the entry row is cleared and moves to the next free line.
		clear_all();
		
		return true;
	}

	private boolean protect_glava() {
		// Locks every header field and picker, currency and rate included, and enables both lock
		// buttons; it runs after loading an existing document, after each save and after a header
		// correction.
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
		w_paragon.setEnabled(false);
		
		
		
		ispravi_glavu.setEnabled(true);
		otvori_glavu.setEnabled(true);

		w_sifval.setEnabled(false);
		Csifval.getComponent(0).setEnabled(false);
		w_tecaj.setEnabled(false);
		return true;

	}

	private boolean enable_glava() {
		// Reopens partner, sifprom and comment; currency and rate stay locked.
		w_sifpart.setEnabled(true);
		Csifpart.getComponent(0).setEnabled(true);
		w_sifprom.setEnabled(true);
		Csifprom.getComponent(0).setEnabled(true);
		w_komentar.setEnabled(true);
		wkomentar.setEnabled(true);

		wkomentar1.setEnabled(true);


		Ckomentar.getComponent(0).setEnabled(true);
		// payment fields stay locked once a ZKI has been created
		if (w_zki.getText().trim().compareTo("")==0 || w_zki.getText().trim().compareTo("------------------------   Nije kreiran ZKI  ------------------------")==0) {
			w_paragon.setEnabled(true);
			w_obracpp.setEnabled(true);
			Cobracpp.getComponent(0).setEnabled(true);
		}
		return true;

	}

	private boolean clear_all() {
		try {
			// Resets the entry row only; header, numbers and table are kept, so the next save
			// continues the same document.
			w_redbr.setValue(new Integer(0));
			w_artikal.setValue(new String(""));
			w_sifart.setValue(new Integer(0));
			w_nazart.setValue(new String(""));
			w_jm.setValue(new String(""));
			w_kolicina.setValue(new Double(0));
			w_cijena.setValue(new Double(0));
			w_rabat.setValue(new Double(0));
			w_paragon.setValue(new String(""));


			// The next line number is taken from the table after the save updated it.
			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));


			w_artikal.setEnabled(true);
			w_artikal.setEditable(true);
			w_artikal.requestFocus();
			w_serija.setFocusable(true);
			w_rok_trajanja.setFocusable(true);
			w_serija.setEnabled(true);
			w_rok_trajanja.setEnabled(true);
			w_serija.setValue(new String(" "));
			w_rok_trajanja.setValue(new Date());


			// Clearing the prescription number and group makes the next entry an ordinary article
			// until its lookup sets the group.
			trecept_broj_recepta = 0;
			tartikli_sifrogr3 =0;
			w_ispravak=0;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	private boolean citaj_dalioj() {
		// Reads tvrdokum.oj of document 510 into w_dali_300; a missing row fails the save with a
		// message.
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"+
			" and    sifdok =  510 ";
			System.out.println(sql);
			PreparedStatement stmt_read =
				con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}


	private boolean citaj_broj_fakture() {
		// Reads the current 510 counter of company and year into insert_brojfak, adding the
		// warehouse condition when w_dali_300 is 1.
		try {
			String sql = "select broj          "+
			" from tbroj        "+
			"where poduzece  = ?"+
			"   and godina    = ?"+
			"   and sifdok    = 510 ";

			// numbering is kept per warehouse when the document is bound to an org unit
			if (w_dali_300==1) {
				sql+="   and oj        = ?";
			}

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read =
				con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_300==1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = " + insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean update_broj_fakture() {
		// Stores insert_brojfak + 1 back into the same counter row; the parameter count grows to
		// four when the oj condition is added.
		try {
			String pom = "";
			if (w_dali_300==1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt =
				con.prepareStatement("update tbroj         set broj = ?      "+
						"where poduzece  = ?"+
						"   and godina    = ?"+
						"   and sifdok    =  510 "+pom);

			stmt.setInt(1, insert_brojfak+1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_300==1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			}

			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private boolean citaj_broj_izdatnice() {
		// Same read as for 510, on counter 511, giving insert_brojizd.
		try {
			String sql = "select broj          "+
			" from tbroj        "+
			"where poduzece  = ?"+
			"   and godina    = ?"+
			"   and sifdok    = 511 ";

			if (w_dali_300==1) {
				sql+="   and oj        = ?";
			}

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read =
				con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_300==1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojizd = Integer.parseInt(rs.getString(1));
				System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 511 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean update_broj_izdatnice() {
		// Advances counter 511 to insert_brojizd + 1, with the same optional oj condition as the
		// read.
		try {
			String pom = "";
			if (w_dali_300==1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt =
				con.prepareStatement("update tbroj         set broj = ?      "+
						"where poduzece  = ?"+
						"   and godina    = ?"+
						"   and sifdok    =  511 "+pom);

			stmt.setInt(1, insert_brojizd+1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_300==1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			}

			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private boolean dodaj_glavu_izdatnice() {
		try {
			// Writes the header with 35 columns, 33 of them bound; punidat and datobr are literal
			// null, and several columns get fixed values: statusdo 0, tippart, kamion and izdat
			// blank, siftipk, autom and broobr 0, tipizda 2.
			PreparedStatement stmt =
				con.prepareStatement("insert into tizdgla_mp("+
						"  poduzece   "+
						",  brojizd    "+
						",  godizd     "+
						",  datizd     "+
						",  sifpart    "+
						",  vlapart    "+
						",  sifprom    "+
						",  datfak     "+
						",  brojfak    "+
						",  sifskla    "+
						",  statusdo   "+
						",  obracpp    "+
						",  tippart    "+
						",  siftipk    "+
						",  rabgla     "+
						",  tipizda    "+
						",  punidat    "+
						",  sysdat     "+
						",  datobr     "+
						",  kamion     "+
						",  autom      "+
						",  rokdvo     "+
						",  nacotp     "+
						",  izdat      "+
						",  komentar   "+
						",  sifval     "+
						",  siftrg     "+
						",  bropri     "+
						",  broobr     "+
						",  oper       "+
						",  sat        "+
						",  zki        "+
						",  jir        "+
						",  tecaj      "+
						",  paragon      "+
						")values ( "+
						"?,"+ // poduzece
						"?,"+ // brojizd
						"?,"+ // godizd
						"?,"+ // datizd
						"?,"+ // sifpart
						"?,"+ // vlapart
						"?,"+ // sifprom
						"?,"+ // datfak
						"?,"+ // brojfak
						"?,"+ // sifskla
						"?,"+ // statusdo
						"?,"+ // obracpp
						"?,"+ // tippart
						"?,"+ // siftipk
						"?,"+ // rabgla
						"?,"+ // tipizda
						"null,"+ // punidat
						"?,"+ // sysdat
						"null,"+ // datobr
						"?,"+ // kamion
						"?,"+ // autom
						"?,"+ // rokdvo
						"?,"+ // nacotp
						"?,"+ // izdat
						"?,"+ // komentar
						"?,"+ // sifval
						"?,"+ // siftrg
						"?,"+ // bropri
						"?,"+ // broobr
						"?,"+ // oper
						"?,"+ // sat
						"?,"+ // zki
						"?,"+ // jir
						"?,"+ // tecaj
						"?"+ // paragon

				" )");



			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			// dates in the form are dd.mm.yyyy, the database expects yyyy-mm-dd
			try{
				ddd=w_datizd.getText();
				dday =ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception  sqlf){
				System.out.println(sqlf);
			}
			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(6, Integer.parseInt(w_vlapart));
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

			// datfak gets the same document date as datizd.
			try{
				ddd=w_datizd.getText();
				dday =ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception  sqlf){
				System.out.println(sqlf);
			}



			stmt.setInt(9,insert_brojfak);
			// The sifskla column gets the session w_trgovina, not the warehouse field.
			stmt.setInt(10, Integer.parseInt(w_trgovina));
			stmt.setInt(11, 0);
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(16, Integer.parseInt("2"));

			try{
				ddd=w_sysdat.getText();
				dday =ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception  sqlf){
				System.out.println(sqlf);
			}

			stmt.setString(18, " ");
			stmt.setInt(19, 0);
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, w_nacin_otp.getText());
			stmt.setString(22, "  ");
			stmt.setString(23, w_komentar.getText());
			stmt.setInt(24, Integer.parseInt(w_sifval.getText()));
			stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(26, Integer.parseInt(w_primka.getText()));
			stmt.setInt(27, 0);
			stmt.setString(28, w_operater.trim());
			stmt.setInt(29, Fun.MyTime());

			// zki and jir: "NO_FIS" marks a header that is not to be fiscalized
			if (f_fiskalizacija==1) {
				// Only with fiscalization on and either a non-T payment or w_fiskal_trans 0 does a
				// header start with blank zki and jir, waiting for the fiscal step; the other
				// cases write NO_FIS.
				if (tvrplac_oznfis.compareTo("T")==0) {
					
					if (w_fiskal_trans==1) {
						stmt.setString(30, "NO_FIS");
						stmt.setString(31, "NO_FIS");
						
					}else {
						stmt.setString(30, " ");
						stmt.setString(31, " ");						
					}
				} else {

					stmt.setString(30, " ");
					stmt.setString(31, " ");
				}
			} else {

				stmt.setString(30, "NO_FIS");
				stmt.setString(31, "NO_FIS");
			}
			stmt.setDouble(32,  MyDouble.parseDouble(w_tecaj.getText().trim()));
			stmt.setString(33, w_paragon.getText().trim());




			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			// The number field is set twice in a row and ends on insert_brojizd; the line inserts
			// that follow set it to insert_brojfak and w_brojizd1 to insert_brojizd.
			w_brojizd.setValue(new Integer(insert_brojfak));
			w_brojizd.setValue(new Integer(insert_brojizd));

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private void bind_stavku(PreparedStatement stmt) throws java.sql.SQLException {
		// Binds the key of a line row in the order poduzece, sifskla, godizd, brojizd, brstaiz,
		// with w_sifskla as warehouse and w_redbr as line; every statement given to it must list
		// its five placeholders in that order.
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(3, Integer.parseInt(w_godina));
		stmt.setInt(4, insert_brojizd);
		stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
	}

	private boolean ctrl_stavku_izdatnice() {
		try {
			String sql = "select *          "+
			" from tizdsta_mp   "+
			"where          poduzece  = ?"+
			" and     sifskla   = ?"+
			" and     godizd    = ?"+
			" and     brojizd   = ?"+
			" and     brstaiz   = ?";
			PreparedStatement stmt_read =
				con.prepareStatement(sql);
			bind_stavku(stmt_read);
			ResultSet rs = stmt_read.executeQuery();
			// zap_redni is reset so a new line carries no zapisnik number.
			zap_redni = 0;
			if (rs.next()) {
				// An existing line passes its broobr to insert_ljek and its zapisnik to zap_redni,
				// so the replacement keeps those links; its value is vpcije x kolizl rounded half
				// up, for example 2.50 x 4 = 10.00.
				insert_ljek = Fun.myGetInt(rs,"broobr");
				zap_redni = rs.getInt("zapisnik");
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				old_mpcije = Double.parseDouble(rs.getString("vpcije"))* Double.parseDouble(rs.getString("kolizl"));
				old_vrabat = Double.parseDouble(rs.getString("vrabat"));
				double pom=0;
				BigDecimal b=new  BigDecimal(0);
				BigDecimal a= new  BigDecimal(0);
				pom = old_mpcije;

				a=new BigDecimal(pom);
				b=a.setScale(2, a.ROUND_HALF_UP);
				old_mpcije = b.doubleValue();
				stmt_read.close();
			} else {
				// A new line has zero old values, so Total and stock move by the full new amounts,
				// and the method returns before the deletes below.
				old_kolicina = 0;
				old_mpcije = 0;
				old_vrabat = 0;
				stmt_read.close();
				// a new prescription line takes the next prescription number
				if (tartikli_sifrogr3 == w_robgrup_recept) {
					if (!citaj_broj_ljek()) {
						throw new Exception(" Greska citaj_broj_evlijek !!");
					}
					if (!update_broj_ljek()) {
						throw new Exception(" Greska update_broj_evlijek !!");
					}
				}
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// For an existing line both rows are deleted, tizdsta_mp then tizdstad_mp, before the
		// inserts write new versions under the same line number.
		try {
			PreparedStatement stmt =
				con.prepareStatement("delete from  tizdsta_mp   "+
						"where          poduzece  = ?"+
						" and     sifskla   = ?"+
						" and     godizd    = ?"+
						" and     brojizd   = ?"+
						" and     brstaiz   = ?");
			bind_stavku(stmt);
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			PreparedStatement stmt =
				con.prepareStatement("delete from  tizdstad_mp   "+
						"where          poduzece  = ?"+
						" and     sifskla   = ?"+
						" and     godizd    = ?"+
						" and     brojizd   = ?"+
						" and     brstaiz   = ?");
			bind_stavku(stmt);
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

  
  
/*----------------------------------------------------------------------------------------------*/   
/* Dodavanje stavke odnosno insert u tabelu tizdstad_mp
/*----------------------------------------------------------------------------------------------*/  
  
  private boolean dodaj_stavku_izdatniced(){
    double pom=0;
    String sql="";    
   
    try{
      
      
        // Reads sifpor and rates for the article; a failure aborts the line.
        if(read_art_za_insert(w_sifart.getText().trim())==false) return false;
                
        int   w_bropri=0,
        w_brstapri=0;
        String w_datpri="";
        double w_vpcije=0,
        w_marza=0;
        double w_calc_rabat=0;
        zap_cijena1=0;
        zap_primka=0;
        zap_stavka=0;
        
         
        // The tcijene row gives w_vpcije and the receipt reference, and the tprista_mp row of that
        // receipt gives jmpmarza. Without a price row both stay 0; without the tprista_mp row only
        // jmpmarza stays 0.
        try{
        sql =
        /*1*/  "select bropri "+
        /*2*/  "  ,    brstapri "+
        /*3*/  ",    cijena1 "+
        /*4*/  " ,    datpri   "+
        /*  */  "  from tcijene "+
        /*  */  "  where          sifart    = ?"+
        /*  */  " and     poduzece  = ?"+
        /*  */  " and     siftrg    = ?";
        
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1,w_sifart.getText().trim());
        stmt_read.setString(2,w_poduzece);
        stmt_read.setString(3,w_sifskla.getText().trim());
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()){ 
        //Ako postoji read-aj cijenu
           w_bropri=Integer.parseInt(rs.getString("bropri"));
           w_brstapri=Integer.parseInt(rs.getString("brstapri"));
           w_datpri=rs.getString("datpri");
           w_vpcije=Double.parseDouble(rs.getString("cijena1"));
           zap_cijena1=rs.getDouble("cijena1");
           zap_primka=rs.getInt("bropri");
           zap_stavka=rs.getInt("brstapri");
              
               try{
                  sql =
                  /*1*/  "select jmpmarza"+
                  /*2*/  ",     mpcije  "+
                  /*  */  "  from tprista_mp "+
                  /*  */  "  where        poduzece    = ?"+
                  /*  */  " and     siftrg    = ?"+
                  /*  */  " and     bropri    = ?"+
                  /*  */  " and     brstapri  = ?"+
                  /*  */  " and     datpri    = ?";
                  System.out.println(sql);
                  PreparedStatement  stmt_read1 = con.prepareStatement(sql);
                  stmt_read1.setString(1,w_poduzece);
                  stmt_read1.setString(2,w_sifskla.getText());
                  stmt_read1.setInt(3,w_bropri);
                  stmt_read1.setInt(4,w_brstapri);
                  stmt_read1.setString(5,w_datpri);
                  ResultSet rs1 = stmt_read1.executeQuery();
                  if (rs1.next()) {
                   w_marza=Double.parseDouble(rs1.getString("jmpmarza"));  
                   System.out.println("Cijena u primki = "+w_vpcije);
                 }    
                 else {     System.out.println("Ne postojiiiii primka iz cijena");}
                 stmt_read1.close();
               }
               catch (Exception sqle) {
               sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
               return false ;
               }
        }
        stmt_read.close();
      }   
        	
      
      catch (Exception sqle) {
      sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));  
      return false ;
    }   
    
    
   //**************************************** 
    
    PreparedStatement stmt;
    pom=0;
    BigDecimal b=new BigDecimal(0);
    BigDecimal a=new BigDecimal(0);
    new_kolicina=0;
    new_mpcije=0;
    sql = "";
    sql =  
    /*1*/                  "insert into tizdstad_mp ( "+
    /*2*/                  "poduzece   "+
    /*3*/                  ",  brojizd    "+ 
    /*4*/                  ",  godizd     "+ 
    /*5*/                  ",  brstaiz    "+ 
    /*6*/                  ",  sifart     "+  
    /*7*/                  ",  datizl     "+  
    /*8*/                  ",  sifpart    "+  
    /*9*/                  ",  sifprom    "+  
    /*10*/                 ",  sifskla    "+  
    /*11*/                 ",  kolizl     "+  
    /*12*/                 ",  vpmarz     "+  
    /*13*/                 ",  vpcije     "+  
    /*14*/                 ",  vtroizvo   "+  
    /*15*/                 ",  vporez1    "+  
    /*16*/                 ",  vporez2    "+  
    /*17*/                 ",  vporez3    "+  
    /*18*/                 ",  stopapos   "+  
    /*19*/                 ",  stopafix   "+  
    /*20*/                 ",  sifpor     "+  
    /*21*/                 ",  vrabat     "+  
    /*22*/                 ",  rabsta     "+
    /*23*/                 ",  nazart     "+
    /*24*/                 ",  jm         "+
    /*24*/                 ",  broobr     "+
    /*24*/                 ",  tip        "+
    /*25*/                 ",  zapisnik   "+
    /*25*/                 ",  pet          "+
    /*  */                 ")"+
    /*  */                 "values ( ?"+ //1 poduzece   
    /*  */                 ",?"+         //2 brojizd    
    /*  */                 ",?"+         //3 godizd     
    /*  */                 ",?"+         //4 brstaiz    
    /*  */                 ",?"+         //5 sifart     
    /*  */                 ",?"+         //6 datizl     
    /*  */                 ",?"+         //7 sifpart    
    /*  */                 ",?"+         //8 sifprom    
    /*  */                 ",?"+         //9 sifskla    
    /*  */                 ",?"+         //10 kolizl     
    /*  */                 ",?"+         //11 vpmarz     
    /*  */                 ",?"+         //12 vpcije     
    /*  */                 ",?"+         //13 vtroizvo   
    /*  */                 ",?"+         //14 vporez1    
    /*  */                 ",?"+         //15 vporez2    
    /*  */                 ",?"+         //16 vporez3    
    /*  */                 ",?"+         //17 stopapos   
    /*  */                 ",?"+         //18 stopafix   
    /*  */                 ",?"+         //19 sifpor     
    /*  */                 ",?"+         //20 vrabat     
    /*  */                 ",?"+         //21 rabsta     
    /*22*/                  ",?"+
    /*23*/                  ",?"+
    /*24*/                  ",?"+
    /*24*/                  ",?"+
    /*24*/                  ",?"+
    /*25*/                  ",?"+ 
    /*  */                 ")";
    stmt = con.prepareStatement(sql);
     
        // zap1_cijena1 is the price less its per-unit rabat rounded to cents: 10.00 at rabat 10
        // gives 9.00.
        double ccc_rabat=0;
        ccc_rabat=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100.00;
        ccc_rabat=Fun.round(ccc_rabat,2);
        zap1_cijena1=MyDouble.parseDouble(w_cijena.getText().trim())-ccc_rabat;
        zap1_primka=0;
        zap1_stavka=Integer.parseInt(w_redbr.getText().trim());
        zap_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
            
          //(1) poduzece
          stmt.setInt       ( 1,Integer.parseInt(w_poduzece));
          //(2) brojizd
          stmt.setInt       ( 2,insert_brojizd);
          //(3) godizd
          stmt.setInt	      ( 3,Integer.parseInt(w_godina));
          //(4) brstaiz
          stmt.setInt	      ( 4,Integer.parseInt(w_redbr.getText().trim()));
          //(5)sifart
          stmt.setInt       ( 5,Integer.parseInt(w_sifart.getText().trim()));
          //(6)datizl
          try{
            ddd=w_datizd.getText();
            dday=ddd.substring(0,2);
            dmonth=ddd.substring(3,5);
            dyear=ddd.substring(6);
            novi_datum=  dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(6,java.sql.Date.valueOf(novi_datum)); 

          } catch(Exception sqlf) {
            System.out.println(sqlf);
          }
          //(7)sifpart
          stmt.setInt       ( 7,Integer.parseInt(w_sifpart.getText()));
          //(8)sifprom
          stmt.setInt       ( 8,Integer.parseInt(w_sifprom.getText()));
          //(9)sifskl
          stmt.setInt       ( 9,Integer.parseInt(w_trgovina));
          //(10)kolizl
          stmt.setDouble    (10,MyDouble.parseDouble(w_kolicina.getText().trim()));
          //(11)vpmarz
          pom=0;
          // vpmarz = (jmpmarza + price - w_vpcije) x quantity, rounded; jmpmarza 2.00, price
          // 12.00, w_vpcije 10.00 and quantity 3 give 12.00.
          pom=(w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))*MyDouble.parseDouble(w_kolicina.getText().trim());
          b=new BigDecimal(0);
          a=new BigDecimal(pom);
          b=a.setScale(2,4);
          pom=Fun.round(pom,2);
          stmt.setDouble(11,pom);
          //(12)vpcije
          stmt.setDouble    (12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
          //(13) vtroiz0
          stmt.setDouble    (13,0);
          //(15) vporez2
          stmt.setDouble    (15,0);
          //(16) vporez3
          stmt.setDouble    (16,0);
          //(17) stopapos
          stmt.setDouble    (17,tporstop_stopa1);
          //(18) stopafix
          stmt.setDouble    (18,0);
          //(19) sifpor
          stmt.setInt       (19,tartikli_sifpor);
          //(20) vrabat
          pom=0;
          // vrabat = rabat x price / 100 x quantity, stored unrounded; the same value is taken off
          // in vporez1 and in the Total update.
          pom=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100.00*MyDouble.parseDouble(w_kolicina.getText().trim());
          b=new BigDecimal(0);
          a=new BigDecimal(pom);
          b=a.setScale(2,4);
          double w_pom_vrabat=pom;
          stmt.setDouble    (20,pom);
          //(14) vporez1
          
          w_calc_rabat=pom;
          // w_pstp = 100 x stopa1 / (100 + stopa1); stopa1 25 gives 100 x 25 / 125 = 20.
          double w_pstp=100.0*tporstop_stopa1/(100.0+tporstop_stopa1);
          pom=0;
          
          // vporez1 = (price x quantity - vrabat - quantity x pet) x w_pstp / 100, rounded; 12.50
          // x 2 with no rabat or pet at stopa1 25 gives 25.00 x 20 / 100 = 5.00.
          pom=(MyDouble.parseDouble(w_cijena.getText().trim())* 
            MyDouble.parseDouble(w_kolicina.getText().trim()))-
            w_calc_rabat-
            (MyDouble.parseDouble(w_kolicina.getText().trim())*tartikli_pet);
          
          pom=pom*w_pstp/100.0;  
          pom=Fun.round(pom,2);
          
          stmt.setDouble    (14,pom);
        
        //(21) rabsta
        stmt.setDouble    (21,MyDouble.parseDouble(w_rabat.getText().trim()));
        
        //******(22) nazart
          System.out.println("rabsta ="+temp_rabsta);
        stmt.setString    (22,w_nazart.getText().trim());
        
        //******(23) jm
        stmt.setString    (23,w_jm.getText().trim());
        //**** broobr
        stmt.setInt       (24,0);
        // In this table broobr is always 0; tip is "2" and zapisnik carries zap_redni.
        stmt.setString(25,"2");
        stmt.setInt       (26,zap_redni);
        stmt.setDouble(27,tartikli_pet);
	poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");
          System.out.println( stmt.toString () );
          stmt.executeUpdate();
        stmt.close();	
        pom=0;
             
        new_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
        pom=MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
        b=new BigDecimal(0);
        a=new BigDecimal(pom);
        b=a.setScale(2,4);
        
        // new_mpcije is price x quantity rounded half up, mode 4 being BigDecimal.ROUND_HALF_UP.
        new_mpcije=b.doubleValue();
        
        System.out.println("===insert tprista===="+pom+"/"+w_y);
        // Total moves by the difference between new and old line: replacing 2 x 10.00 with 3 x
        // 10.00 and no rabat takes 50.00 to 50.00 - 20.00 + 30.00 = 60.00.
        Total=Total-old_mpcije+old_vrabat+new_mpcije-w_pom_vrabat;
        
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        total1.setText(new String(kune.format((Total))));
        
        w_brojizd.setValue(new Integer(insert_brojfak));
        w_brojizd1.setValue(new Integer(insert_brojizd));
        
    }  
       
    catch (Exception sqle) {
    sqle.printStackTrace(); 
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage())); 
    return false ;}  
    return true;
    
  }

  
  
/*----------------------------------------------------------------------------------------------*/   
/* Dodavanje stavke u izdatnicu odnosno insert u tabelu tizdsta_mp
/*----------------------------------------------------------------------------------------------*/  
  
  private boolean dodaj_stavku_izdatnice(){
    double pom=0;
    String sql="";    
  //Vizualne provjere 
    
    
    if(tartikli_sifrogr3==w_robgrup_recept){ 
    // A prescription article needs a number of at least 1 in result[3]; an empty or non-numeric
    // slot refuses the line with the same message.
    try{
    if	(Integer.parseInt(result[3].trim())<1) {
       poruka.setText("Unos recepta je obavezan kod dodavanja !!! ");
    return false ;} 
    }
    catch (Exception sqle) {
    poruka.setText("Unos recepta je obavezan kod dodavanja !!! ");
    return false ;} 
    }
    
    // For a currency other than 191 the price field itself is replaced by price x rate rounded to
    // cents before anything below reads it; insert_all restores the entered value afterwards.
    double d_tecaj=MyDouble.parseDouble(w_tecaj.getText().trim());  
    double d_cijena=MyDouble.parseDouble(w_cijena.getText().trim());  
    
    //**** strana valuta: cijena se preracunava po tecaju
    int i_sifval=Integer.parseInt(w_sifval.getText().trim()); 
    if(i_sifval!=191){   
     double p99=Fun.round(d_cijena*d_tecaj,2);
     w_cijena.setValue(new Double(p99));
    }
   
    try{
      
      
        // From here the reads and formulas match dodaj_stavku_izdatniced, now working on the
        // converted price.
        if(read_art_za_insert(w_sifart.getText().trim())==false) return false;
                
        int   w_bropri=0,
        w_brstapri=0;
        String w_datpri="";
        double w_vpcije=0,
        w_marza=0;
        double w_calc_rabat=0;
        zap_cijena1=0;
        zap_primka=0;
        zap_stavka=0;
        
         
        try{
        sql =
        /*1*/  "select bropri "+
        /*2*/  "  ,    brstapri "+
        /*3*/  ",    cijena1 "+
        /*4*/  " ,    datpri   "+
        /*  */  "  from tcijene "+
        /*  */  "  where          sifart    = ?"+
        /*  */  " and     poduzece  = ?"+
        /*  */  " and     siftrg    = ?";
        
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1,w_sifart.getText().trim());
        stmt_read.setString(2,w_poduzece);
        stmt_read.setString(3,w_sifskla.getText().trim());
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()){ 
        //Ako postoji read-aj cijenu
           w_bropri=Integer.parseInt(rs.getString("bropri"));
           w_brstapri=Integer.parseInt(rs.getString("brstapri"));
           w_datpri=rs.getString("datpri");
           w_vpcije=Double.parseDouble(rs.getString("cijena1"));
           zap_cijena1=rs.getDouble("cijena1");
           zap_primka=rs.getInt("bropri");
           zap_stavka=rs.getInt("brstapri");
              
               try{
                  sql =
                  /*1*/  "select jmpmarza"+
                  /*2*/  ",     mpcije  "+
                  /*  */  "  from tprista_mp "+
                  /*  */  "  where        poduzece    = ?"+
                  /*  */  " and     siftrg    = ?"+
                  /*  */  " and     bropri    = ?"+
                  /*  */  " and     brstapri  = ?"+
                  /*  */  " and     datpri    = ?";
                  System.out.println(sql);
                  PreparedStatement  stmt_read1 = con.prepareStatement(sql);
                  stmt_read1.setString(1,w_poduzece);
                  stmt_read1.setString(2,w_sifskla.getText());
                  stmt_read1.setInt(3,w_bropri);
                  stmt_read1.setInt(4,w_brstapri);
                  stmt_read1.setString(5,w_datpri);
                  ResultSet rs1 = stmt_read1.executeQuery();
                  if (rs1.next()) {
                   w_marza=Double.parseDouble(rs1.getString("jmpmarza"));  
                   System.out.println("Cijena u primki = "+w_vpcije);
                 }    
                 else {     System.out.println("Ne postojiiiii primka iz cijena");}
                 stmt_read1.close();
               }
               catch (Exception sqle) {
               sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
               return false ;
               }
        }
        stmt_read.close();
      }   
        	
      
      catch (Exception sqle) {
      sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));  
      return false ;
    }   
    
    
   //**************************************** 
    
    PreparedStatement stmt;
    pom=0;
    BigDecimal b=new BigDecimal(0);
    BigDecimal a=new BigDecimal(0);
    new_kolicina=0;
    new_mpcije=0;
    sql = "";
    sql =  
    /*1*/                  "insert into tizdsta_mp ( "+
    /*2*/                  "poduzece   "+
    /*3*/                  ",  brojizd    "+ 
    /*4*/                  ",  godizd     "+ 
    /*5*/                  ",  brstaiz    "+ 
    /*6*/                  ",  sifart     "+  
    /*7*/                  ",  datizl     "+  
    /*8*/                  ",  sifpart    "+  
    /*9*/                  ",  sifprom    "+  
    /*10*/                 ",  sifskla    "+  
    /*11*/                 ",  kolizl     "+  
    /*12*/                 ",  vpmarz     "+  
    /*13*/                 ",  vpcije     "+  
    /*14*/                 ",  vtroizvo   "+  
    /*15*/                 ",  vporez1    "+  
    /*16*/                 ",  vporez2    "+  
    /*17*/                 ",  vporez3    "+  
    /*18*/                 ",  stopapos   "+  
    /*19*/                 ",  stopafix   "+  
    /*20*/                 ",  sifpor     "+  
    /*21*/                 ",  vrabat     "+  
    /*22*/                 ",  rabsta     "+
    /*23*/                 ",  nazart     "+
    /*24*/                 ",  jm         "+
    /*24*/                 ",  broobr     "+
    /*24*/                 ",  tip        "+
    /*25*/                 ",  zapisnik   "+
    /*25*/                 ",  pet          "+

    /*  */                 ")"+
    /*  */                 "values ( ?"+ //1 poduzece   
    /*  */                 ",?"+         //2 brojizd    
    /*  */                 ",?"+         //3 godizd     
    /*  */                 ",?"+         //4 brstaiz    
    /*  */                 ",?"+         //5 sifart     
    /*  */                 ",?"+         //6 datizl     
    /*  */                 ",?"+         //7 sifpart    
    /*  */                 ",?"+         //8 sifprom    
    /*  */                 ",?"+         //9 sifskla    
    /*  */                 ",?"+         //10 kolizl     
    /*  */                 ",?"+         //11 vpmarz     
    /*  */                 ",?"+         //12 vpcije     
    /*  */                 ",?"+         //13 vtroizvo   
    /*  */                 ",?"+         //14 vporez1    
    /*  */                 ",?"+         //15 vporez2    
    /*  */                 ",?"+         //16 vporez3    
    /*  */                 ",?"+         //17 stopapos   
    /*  */                 ",?"+         //18 stopafix   
    /*  */                 ",?"+         //19 sifpor     
    /*  */                 ",?"+         //20 vrabat     
    /*  */                 ",?"+         //21 rabsta     
    /*22*/                  ",?"+
    /*23*/                  ",?"+
    /*24*/                  ",?"+
    /*24*/                  ",?"+
    /*24*/                  ",?"+
    /*25*/                  ",?"+ 

    /*  */                 ")";
    stmt = con.prepareStatement(sql);
     
        double ccc_rabat=0;
        ccc_rabat=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100.00;
        ccc_rabat=Fun.round(ccc_rabat,2);
        zap1_cijena1=MyDouble.parseDouble(w_cijena.getText().trim())-ccc_rabat;
        zap1_primka=0;
        zap1_stavka=Integer.parseInt(w_redbr.getText().trim());
        zap_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
            
          //(1) poduzece
          stmt.setInt       ( 1,Integer.parseInt(w_poduzece));
          //(2) brojizd
          stmt.setInt       ( 2,insert_brojizd);
          //(3) godizd
          stmt.setInt	      ( 3,Integer.parseInt(w_godina));
          //(4) brstaiz
          stmt.setInt	      ( 4,Integer.parseInt(w_redbr.getText().trim()));
          //(5)sifart
          stmt.setInt       ( 5,Integer.parseInt(w_sifart.getText().trim()));
          //(6)datizl
          try{
            ddd=w_datizd.getText();
            dday=ddd.substring(0,2);
            dmonth=ddd.substring(3,5);
            dyear=ddd.substring(6);
            novi_datum=  dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(6,java.sql.Date.valueOf(novi_datum)); 

          } catch(Exception sqlf) {
            System.out.println(sqlf);
          }
          //(7)sifpart
          stmt.setInt       ( 7,Integer.parseInt(w_sifpart.getText()));
          //(8)sifprom
          stmt.setInt       ( 8,Integer.parseInt(w_sifprom.getText()));
          //(9)sifskl
          stmt.setInt       ( 9,Integer.parseInt(w_trgovina));
          //(10)kolizl
          stmt.setDouble    (10,MyDouble.parseDouble(w_kolicina.getText().trim()));
          //(11)vpmarz
          pom=0;
          pom=(w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))*MyDouble.parseDouble(w_kolicina.getText().trim());
          b=new BigDecimal(0);
          a=new BigDecimal(pom);
          b=a.setScale(2,4);
          pom=Fun.round(pom,2);
          stmt.setDouble(11,pom);
          //(12)vpcije
          stmt.setDouble    (12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
          //(13) vtroiz0
          stmt.setDouble    (13,0);
          //(15) vporez2
          stmt.setDouble    (15,0);
          //(16) vporez3
          stmt.setDouble    (16,0);
          //(17) stopapos
          stmt.setDouble    (17,tporstop_stopa1);
          //(18) stopafix
          stmt.setDouble    (18,0);
          //(19) sifpor
          stmt.setInt       (19,tartikli_sifpor);
          //(20) vrabat
          pom=0;
          pom=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100.00*MyDouble.parseDouble(w_kolicina.getText().trim());
          b=new BigDecimal(0);
          a=new BigDecimal(pom);
          b=a.setScale(2,4);
          double w_pom_vrabat=pom;
          stmt.setDouble    (20,pom);
          //(14) vporez1
          
          w_calc_rabat=pom;
          double w_pstp=100.0*tporstop_stopa1/(100.0+tporstop_stopa1);
          pom=0;
          
          pom=(MyDouble.parseDouble(w_cijena.getText().trim())* 
            MyDouble.parseDouble(w_kolicina.getText().trim()))-
            w_calc_rabat-
            (MyDouble.parseDouble(w_kolicina.getText().trim())*tartikli_pet);
          
          pom=pom*w_pstp/100.0;  
          pom=Fun.round(pom,2);
          
          stmt.setDouble    (14,pom);
        
        //(21) rabsta
        stmt.setDouble    (21,MyDouble.parseDouble(w_rabat.getText().trim()));
        
        //******(22) nazart
          System.out.println("rabsta ="+temp_rabsta);
        // Parameter 24, broobr, is trecept_broj_recepta when result[3] is "0" and the dialog's
        // number otherwise; unlike dodaj_stavku_izdatniced, this insert does not touch Total.
        stmt.setString    (22,w_nazart.getText().trim());
        
        //******(23) jm
        stmt.setString    (23,w_jm.getText().trim());
        //**** broobr

        if(Integer.parseInt(result[3].trim())==0) stmt.setInt       (24,trecept_broj_recepta);
        else stmt.setInt       (24,Integer.parseInt(result[3].trim()));
        
        stmt.setString    (25,"2");
        stmt.setInt       (26,zap_redni);
        stmt.setDouble    (27,tartikli_pet);
	poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");
          System.out.println( );
          stmt.executeUpdate();
        stmt.close();	
        pom=0;
             
        new_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
        pom=MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
        b=new BigDecimal(0);
        a=new BigDecimal(pom);
        b=a.setScale(2,4);
        
        new_mpcije=b.doubleValue();
        
        System.out.println("===insert tprista===="+pom+"/"+w_y);
    
        w_brojizd.setValue(new Integer(insert_brojfak));
        w_brojizd1.setValue(new Integer(insert_brojizd));
        
    }  
       
    catch (Exception sqle) {
    sqle.printStackTrace(); 
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage())); 
    return false ;}  
    return true;
    
  }

	
	private boolean citaj_izdatnicu(int insert_brojizd) {
		try {
			// Reloads a whole document with one joined query: header, its tvrprom row and every
			// line in brstaiz order. The joins are inner, so a header without lines or without a
			// tvrprom row yields no rows and the form keeps its defaults.
			String sql = "select                        t1.datizd "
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
	              + ",       t1.paragon   "
	              + ",       t1.brojfak   "
	              + ",       t2.nazprom   "
	              + ",       t3.brstaiz   "
	              + ",       t3.sifart    "
	              + ",       t3.kolizl    "
	              + ",       t3.vpcije as vpcije191  "
	              + ",      ( select  t4.vpcije "
	        	  + "from   tizdstad_mp t4 "  		
	        	  + "where    t4.poduzece = t1.poduzece "
	        	  + "   and   t4.godizd   = t1.godizd   "
	        	  + "   and   t4.sifskla  = t1.sifskla  "
	        	  + "   and   t4.brojizd  = t1.brojizd  "
	        	  + "   and   t4.brstaiz  = t3.brstaiz ) as vpcije "
	              + ",       t3.rabsta    "
	              + ",       t3.vrabat    "
	              + ",       t3.nazart    "
	              + ",       t3.jm           "
	              + "from tvrprom t2 , tizdsta_mp t3, tizdgla_mp t1 "
	              + " where   t1.poduzece = "+w_poduzece
	              + "   and   t1.godizd   = "+w_godina
	              + "   and   t1.sifskla  = ?"
	              + "   and   t1.brojizd  = "+insert_brojizd
	              + "   and   t1.sifprom  = t2.sifprom "
	              + "   and   t1.poduzece = t2.poduzece "
	              + "   and   t3.poduzece = t1.poduzece "
	              + "   and   t3.godizd   = t1.godizd"
	              + "   and   t3.sifskla  = t1.sifskla  " 
	              + "   and   t3.brojizd  = t1.brojizd"
	              + " order by t3.brstaiz ";
			System.out.println("citammmmmmm"+sql);
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_sifskla.getText());
	        ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			
			// Rows go to table index i in query order, so with contiguous line numbers line n
			// lands in row n-1.
			wbrojac = 999;
	        
	        SimpleDateFormat datpom= new SimpleDateFormat("yyyy-MM-dd");
	        for (i = 0;i < wbrojac; i++) {
	        	if (!rs.next()) {
	        		break;
	        	}
	        	// Header fields come from the first row only; brojfak becomes insert_brojfak.
	        	if(i==0) {
					insert_brojfak = Fun.myGetInt(rs, "brojfak");
					w_brojizd.setValue(insert_brojfak);
					w_brojizd1.setValue(insert_brojizd);
					
					try {
						 w_datizd.setValue(datpom.parse(rs.getString("datizd")));
					}catch (Exception sqlf) {
						w_datizd=new JFormattedTextField(new SimpleDateFormat(dateFormat));
					}
					w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_sifskla.setValue(new Integer(rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					
		            w_sifprom.setValue (new Integer (rs.getString("sifprom")));
					w_siftrg.setValue (new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer (rs.getString("bropri")));
		            w_obracpp.setValue (new Integer(rs.getString("obracpp")));
		            w_dvo.setValue(new Integer (rs.getString("rokdvo")));
		            w_nacin_otp.setValue(rs.getString("nacotp"));
		            w_komentar.setText(rs.getString("komentar"));
	                
		            w_sifval.setValue(new Integer (Fun.myGetInt(rs,"sifval")));
	                w_tecaj.setValue(new Double (Fun.myGetDouble(rs,"tecaj")));
	                w_paragon.setText(rs.getString("paragon"));
				}
	        	
				jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);
            	jt.setValueAt(rs.getString("sifart"),i,1);
            	jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
		        jt.setValueAt(rs.getString("nazart"),i, 3);
		        jt.setValueAt(rs.getString("jm"), i, 4);
		        jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
		        
		        double d_vpcije=0;
		        
		        // za valutu 191 cijena iz stavke, inace iz tizdstad_mp
		        if (Fun.myGetInt(rs,"sifval")==191) {
		        	d_vpcije=rs.getDouble("vpcije191");
		        }
		        else {
		        	d_vpcije=rs.getDouble("vpcije");
		        }
		        
	            
				jt.setValueAt(new Double(d_vpcije), i, 6);
				jt.setValueAt(new Double(rs.getString("rabsta")),i,7);
				
				Fun.myGetDouble(rs,"kolizl");
				double pom_mpvrije=0;
				
				// The amount column follows the same rounding as insert_all: round(price x
				// quantity) minus the rounded rabat.
				pom_mpvrije=((d_vpcije)* Fun.myGetDouble(rs,"kolizl"));

				double new_mpcije=Fun.round(pom_mpvrije,2);
				
				double pom_rab=0.0;

				pom_rab=(Fun.myGetDouble(rs,"rabsta")*d_vpcije/100)*Fun.myGetDouble(rs,"kolizl");

				double w_pom_vrabat=Fun.round(pom_rab,2);
					
				jt.setValueAt(new Double(new_mpcije-w_pom_vrabat), i, 8);
		        // Total is added to, not reset, so a caller reloading a document zeroes it first;
		        // here the stored vrabat is taken off.
		        Total+=rs.getDouble("kolizl")*(d_vpcije)-rs.getDouble("vrabat"); 
		        DecimalFormat kune=new DecimalFormat ("##,###,##0.00");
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

	
	
	public Object[][] getFileStats() {
		// Builds 999 blank rows: column 0 holds the line number as text, column 2 an Integer 0
		// that marks the row free, and columns 5 to 8 Double 0 as DecimalRenderer needs.
		wbrojac = 999;
		
		Object[][] results = new Object[wbrojac][9];
		
		int i = 0;

		double a = 0.0;
		for (i = 0;i < wbrojac; i++) {
			results[i][0] = (i + 1) + "";
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
			results[i][8] = new Double(a);
			
		}
		return results;
	}

	
	
	private boolean read_chk() {
		try {
			// Reads the tchk rows of program Mp41p01 ordered by their first three columns and
			// takes column 5 of rows 1 to 4 as w_dali_pos, w_dalizapisnik, w_dalizalihe and
			// w_dali_stazal; a missing row leaves the remaining fields unchanged.
			String sql = "select * from tchk "
		      + "where  poduzece     = "+w_poduzece
		      + " and program  = 'Mp41p01' "
		      + " order by 1,2,3 ";
			Statement stmt_read;
	        stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
	        
	        if (rs.next()) {
	     	    w_dali_pos       = Integer.parseInt(rs.getString(5));
	        }
	        if (rs.next()) {
	     	    w_dalizapisnik       = Integer.parseInt(rs.getString(5));
	        }
	        if (rs.next()) {
	     	    w_dalizalihe     = Integer.parseInt(rs.getString(5));
	        }
	        if (rs.next()) {
	     	    w_dali_stazal    = Integer.parseInt(rs.getString(5));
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

	
	private boolean citaj_sifprom() {
		// Accepts only a tvrprom row with oznaka 3; columns are read by position, 3 the name and 4
		// to 7 the tvrprom_* values, so the table's column order matters.
		try {
			String sql = "select * from tvrprom "
			      + "where      poduzece = "+w_poduzece
			      + " and  oznaka   =  3 "
			      + "and  sifprom  = ?";
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_sifprom.getText());
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka=Integer.parseInt(rs.getString(4));
				tvrprom_dalicije=Integer.parseInt(rs.getString(5));
				tvrprom_zalumin=Integer.parseInt(rs.getString(6));
				tvrprom_vpcije=Integer.parseInt(rs.getString(7));
			    rs.close();
			    stmt_read.close();
			    return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
		    rs.close();
		    stmt_read.close();			
			w_sifprom.requestFocus();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	
	private boolean citaj_sifpart() {
		// Looks the partner up and keeps vlapart. A Napomena starting with BL in any case blocks
		// the partner; padding with four spaces lets the two-character test run on an empty note,
		// and "blokiran" gives "BL".
		try {
			String sql = " select * from tpartner "
			        +" where sifpart  = ?"
			        +"   and poduzece = "+w_poduzece.trim();
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_sifpart.getText());
	        ResultSet rs = stmt_read.executeQuery();
			
	        if (rs.next()) {
				w_vlapart = rs.getString("vlapart");
				
				String w_blokiran = rs.getString("Napomena").trim()+"    ";
				
				if (w_blokiran.substring(0,2).toUpperCase().compareTo("BL")==0){
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran));
					w_sifpart.requestFocus();
				    rs.close();
				    stmt_read.close();
					return false;
				}
				rs.close();
			    stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);			
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
			    rs.close();
			    stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));	
			return false;
		}
	}

	
	
    private boolean citaj_obracpp() {
		// Resolves the payment code to its name and fiscal mark. A mark outside G, K, C, T and O
		// only blanks the name and warns, and the method still returns true; mark T is refused
		// unless sifprom equals w_izdatnica_vrprom.
		try {
			String sql = "select sifplac, "
				      + "        nazplac,"
				      + "        oznfis   "
				      + "from tvrplac "
				      + " where poduzece = "+w_poduzece.trim()
				      + "   and sifplac = ?"
				      + " order by 1,2";
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_obracpp.getText().trim());
	        ResultSet rs = stmt_read.executeQuery();
	        System.out.println(sql);
		    if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
				w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
				w_obracpp.requestFocus();
			    rs.close();
			    stmt_read.close();
				return false;
			}
	        
		    w_nazobracpp.setValue(rs.getString("nazplac"));
		    tvrplac_oznfis=Fun.myGetString(rs,"oznfis").trim();
		    if (!(tvrplac_oznfis.trim().compareTo("G")==0 ||
		    	tvrplac_oznfis.trim().compareTo("K")==0 || 
		    	tvrplac_oznfis.trim().compareTo("C")==0 ||
		    	tvrplac_oznfis.trim().compareTo("T")==0 ||
		    	tvrplac_oznfis.trim().compareTo("O")==0 	    	)) { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste plaćanja mora bit G,K,C,T ili O !! "));
				w_nazobracpp.setValue("   ");
				
			}
		    
		    if (tvrplac_oznfis.trim().compareTo("T")==0 
		    		&& w_izdatnica_vrprom!=Integer.parseInt(w_sifprom.getText().trim())) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa za transakcijski račun mora biti"+w_izdatnica_vrprom));				
				w_sifprom.requestFocus();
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
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	
	private boolean citaj_ugovor() {
		return true;
	}

	
	private boolean citaj_dali_zap() {
		// True when the article exists and is not in the w_ne_zapisnik list, which decides whether
		// insert_all writes tpromc_prep entries.
		try {
			String pom_art = w_sifart.getText();
			PreparedStatement stmt_read;
			
			String sql = "select     sifart  from tartikli "
			      + " where poduzece = "+w_poduzece.trim()
			      + "   and sifart  = ?"
			      + "   and sifart  not in ( "+w_ne_zapisnik+" )";			      
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, pom_art);
	        ResultSet rs = stmt_read.executeQuery();
		    
		    if (rs.next()) {						
		    	rs.close();
		    	stmt_read.close();
		    	return true;
			}
			else {
				rs.close();
				stmt_read.close();
				return false;
			}
				
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));	
			return false;
		}
	}

	
	private void Greska(String errmsg) {
		// Shows errmsg in an error dialog over this window.
		Fun.ErrDialog(f1, errmsg); 
	}

	
	private boolean dodaj_zapisnik() {
		// Confirms the line row just written exists, then carries zap_redni into insert_zapisnik
		// and hands over to dodaj_stavku_zapisnika; a missing row fails the save.
		try {
			/* dohvati mi stavku izdatnice */
			String sql= "select *   from tizdsta_mp   where poduzece  = "+w_poduzece
			      + "   and sifskla    = "+w_trgovina
			      + "   and godizd    = "+w_godina
			      + "   and brojizd    = "+insert_brojizd
			      + "   and brstaiz  = ?";
			System.out.println("zapisnik stavku izdatnice-"+sql);
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_redbr.getText().trim());
	        ResultSet rs = stmt_read.executeQuery();
			
			temp_art = w_sifart.getText();
			
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka izdatnice misteriozno nestala kod zapisnika !!!)) "));
				return false;
			}
			
			int pom =zap_redni;
			
			System.out.println("menjam-"+pom);
			 if (pom==0) {
				 insert_zapisnik=0;	 
			 }
			 else {
				 insert_zapisnik=pom;
			 }
			if (!dodaj_stavku_zapisnika()) {
				return false;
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

	
	private boolean dodaj_stavku_zapisnika() {
		
		// Packaging U and A never get tpromc_prep entries.
		if (tartikli_ambalaza.trim().compareTo("U")==0) {
			return true;
		}
		
		if (tartikli_ambalaza.trim().compareTo("A")==0) {
			return true;
		}
		
		
		// dohvati stavku zapisnika
 
		System.out.println("ambalaza->"+tartikli_ambalaza);
		
		// Looks up the record linked to the line. An existing record with status above 0 is
		// superseded, one with status 0 is updated in place, and without a record a new one is
		// written only when the price differs.
		try {
			String sql = "select "
		        + "                poduzece  "
		        + ",       siftrg    "
		        + ",       godina    "
		        + ",       redni     "
		        + ",       status    "
		        + ",       sifart    "
		        + ",       datum     "
		        + ",       sifpor    "
		        + ",       bropri1   "
		        + ",       brstapri1 "
		        + ",       bropri2   "
		        + ",       brstapri2 "
		        + ",       kolinv    "
		        + ",       stcije    "
		        + ",       novcije   "
		        + "    from tpromc_prep " 
		        + "    where poduzece  = "+w_poduzece
		        + "   and siftrg    = "+w_trgovina
		        + "   and godina    = "+w_godina
		        + "   and redni     = "+insert_zapisnik;
			
			System.out.println("dodaj stavku zapisnika->"+sql);
			
			Statement stmt_read;
	       	stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
	        
		    if (rs.next()) {
		    	int w_status=rs.getInt("status");
		    	// moram napraviti još jedan copy stavke tog zapisnika
		    	if (w_status>0) {
		    		
		    		// Superseding takes two 505 numbers: the first gets a copy with the new
		    		// quantity and net price and becomes the line's zapisnik, the second a
		    		// reversal of the old record's quantity.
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
		    		if (!citaj_broj_zap()) {
		    			return false;
		    		}
		    		if (!update_broj_zap()) {
		    			return false;
		    		}
		    		if (!ins_stavku_zapisnika_old(rs)) {
		    			return false;
		    		}
		    		
		    	}
		    	else {
					if (!upd_stavku_zapisnika()) {
						return false;
					}
				}
			}
			else {
				// No record yet: one is written when the tcijene price differs from the net sale
				// price, so 10.00 against 10.00 at rabat 10 (9.00) writes one, while 10.00 with no
				// rabat does not.
				if (zap_cijena1!=zap1_cijena1) {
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
		    stmt_read.close();
		    
		    return true;
		} catch (Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));	
			return false;
		}
	
	}

	
	
	private boolean ins_stavku_zapisnika1(ResultSet rs) {
	try {
			// Copies keys, receipt references and stcije from the existing record, with status 0,
			// the new quantity zap_kolicina and the new price zap1_cijena1, under number
			// insert_zapisnik.
			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep ("
				      + "      poduzece  "
				      + ",       siftrg    "
				      + ",       godina    "
				      + ",       redni     "
				      + ",       status    "
				      + ",       sifart    "
				      + ",       datum     "
				      + ",       sifpor    "
				      + ",       bropri1   "
				      + ",       brstapri1 "
				      + ",       bropri2   "
				      + ",       brstapri2 "
				      + ",       kolinv    "
				      + ",       stcije    "
				      + ",       novcije   "
				      + ",       komentar    "
				      + ")  " 
				      +"values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");			
		
		
		stmt.setInt(1, rs.getInt("poduzece"));
		stmt.setInt(2, rs.getInt("siftrg"));
		stmt.setInt(3, rs.getInt("godina"));
		stmt.setInt(4, insert_zapisnik);
		stmt.setInt(5, 0);
		stmt.setInt(6, rs.getInt("sifart"));
		try {
			// The stored date comes back as text with the year first, so the split positions
			// differ from the form's.
			ddd=rs.getString("datum");
			
			dyear=ddd.substring(0,4);
			dmonth=ddd.substring(5,7);
			dday=ddd.substring(8);
			
		    novi_datum = dyear + "-" + dmonth + "-" + dday;
			
			stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			
		}
		catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		stmt.setInt(8, rs.getInt("sifpor"));
		stmt.setInt(9, rs.getInt("bropri1"));
		stmt.setInt(10, rs.getInt("brstapri1"));
		stmt.setInt(11, rs.getInt("bropri2"));
		stmt.setInt(12, rs.getInt("brstapri2"));
		
		stmt.setDouble(13, zap_kolicina);
		
		stmt.setDouble(14, rs.getDouble("stcije"));
		stmt.setDouble(15, zap1_cijena1);
		stmt.setString(16, insert_brojizd+"/racun MP");

		stmt.executeUpdate();
		stmt.close();
		
		return true;
	} catch (Exception sqle ) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));	
		return false;
	}
}

	// Writes a reversing entry (negated quantity) for an existing record.
	private boolean ins_stavku_zapisnika_old(ResultSet rs) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep " +
			"(      poduzece  " +
			",       siftrg    " +
			",       godina    " +
			",       redni     " +
			",       status    " +
			",       sifart    " +
			",       datum     " +
			",       sifpor    " +
			",       bropri1   " +
			",       brstapri1 " +
			",       bropri2   " +
			",       brstapri2 " +
			",       kolinv    " +
			",       stcije    " +
			",       novcije   " +
			",       komentar     )" +
			"  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1 ,rs.getInt("poduzece"));
			stmt.setInt(2 ,rs.getInt("siftrg"));
			stmt.setInt(3 ,rs.getInt("godina"));
			stmt.setInt(4 ,insert_zapisnik);
			stmt.setInt(5 ,0);
			stmt.setInt(6 ,rs.getInt("sifart"));
			try {
				// stored date is yyyy-MM-dd
				ddd  = rs.getString("datum");
				dyear = ddd.substring(0,4);
				dmonth = ddd.substring(5,7);
				dday  = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}

			stmt.setInt(8 ,rs.getInt("sifpor"));
			stmt.setInt(9 ,rs.getInt("bropri1"));
			stmt.setInt(10 ,rs.getInt("brstapri1"));
			stmt.setInt(11 ,rs.getInt("bropri2"));
			stmt.setInt(12 ,rs.getInt("brstapri2"));
			// Quantity is negated (kolinv 3 becomes -3) while both prices are copied unchanged, so
			// the two new records together move the old state to the new one.
			stmt.setDouble(13 ,rs.getDouble("kolinv") * -1 );
			stmt.setDouble(14 ,rs.getDouble("stcije"));
			stmt.setDouble(15 ,rs.getDouble("novcije"));
			stmt.setString(16 ,insert_brojizd + "/racun MP - ispravak");
			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	// Builds a first record for the line from the current entry: the tcijene receipt in
	// bropri1/brstapri1, 0 and the line number in bropri2/brstapri2, zap_cijena1 as stcije and
	// zap1_cijena1 as novcije.
	private boolean ins_stavku_zapisnika() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep " +
			"(      poduzece  " +
			",       siftrg    " +
			",       godina    " +
			",       redni     " +
			",       status    " +
			",       sifart    " +
			",       datum     " +
			",       sifpor    " +
			",       bropri1   " +
			",       brstapri1 " +
			",       bropri2   " +
			",       brstapri2 " +
			",       kolinv    " +
			",       stcije    " +
			",       novcije   " +
			",      komentar    )" +
			"  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1 ,Integer.parseInt(w_poduzece));
			stmt.setInt(2 ,Integer.parseInt(w_trgovina));
			stmt.setInt(3 ,Integer.parseInt(w_godina));
			stmt.setInt(4 ,insert_zapisnik);
			stmt.setInt(5 ,0);
			stmt.setInt(6 ,Integer.parseInt(temp_art));
			try {
				// entered date is dd.MM.yyyy
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}

			// A sifpor of 0 refuses the record, and with it the whole save.
			if (tartikli_sifpor == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
				return false;
			}
			stmt.setInt(8 ,tartikli_sifpor);
			stmt.setInt(9 ,zap_primka);
			stmt.setInt(10 ,zap_stavka);
			stmt.setInt(11 ,zap1_primka);
			stmt.setInt(12 ,zap1_stavka);
			stmt.setDouble(13 ,zap_kolicina);
			stmt.setDouble(14 ,zap_cijena1);
			stmt.setDouble(15 ,zap1_cijena1);
			stmt.setString(16 ,insert_brojizd + "/racun MP");

			System.out.println(stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean upd_stavku_zapisnika() {
		// A record still at status 0 takes the new quantity and net price in place.
		try {
			PreparedStatement stmt = con.prepareStatement("update tpromc_prep " +
			"set           kolinv = ?  " +
			",        novcije = ?    " +
			"where poduzece  = " + w_poduzece +
			"   and siftrg    = " + w_trgovina +
			"   and godina    = " + w_godina +
			"   and redni     = " + insert_zapisnik);
			stmt.setDouble(1,zap_kolicina);
			stmt.setDouble(2,zap1_cijena1);

			System.out.println(stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	private boolean update_stavka_primke_zap() {
		try {
			// Links the line in tizdsta_mp to insert_zapisnik; the tizdstad_mp row keeps the
			// zap_redni it was inserted with.
			PreparedStatement stmt = con.prepareStatement("update tizdsta_mp " +
			"        set zapisnik  = ?" +
			"      where poduzece  = " + w_poduzece +
			"   and sifskla   = " + w_trgovina +
			"   and godizd    = " + w_godina +
			"   and brojizd   = " + insert_brojizd +
			"   and brstaiz   = ?");

			stmt.setInt(1,insert_zapisnik );
			stmt.setInt(2,Integer.parseInt(w_redbr.getText().trim()));

			System.out.println("=======>>>" + stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	// Reads the current number of document type 505.
	private boolean citaj_broj_zap() {
		try {
			// Counter 505 is always kept per w_trgovina through oj, unlike 510 and 511.
			String sql =
			"select broj " +
			"         " +
			"from tbroj        " +
			"where poduzece  = " + w_poduzece          +
			"   and godina    = " + w_godina           +
			"   and oj        = " + w_trgovina         +
			"   and sifdok    =  505 " ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				System.out.println("broj zapisnika = " + insert_zapisnik);
				rs.close();
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;

		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean update_broj_zap() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tbroj " +
			"        set broj = ?" +
			"      where poduzece  = " + w_poduzece +
			"   and godina    = " + w_godina +
			"   and oj        = " + w_trgovina +
			"   and sifdok    =  505 "                        );
			// Advances counter 505 to insert_zapisnik + 1 inside the save transaction.
			stmt.setInt(1,insert_zapisnik + 1);


			stmt.executeUpdate();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	// Updates the stock row of the article, or inserts it when missing.
	private boolean dodaj_zalihe() {
		try {
			String sql =
			"select kolzal " +
			",             vrizal " +
			",             kolizl " +
			",             vriizl " +
			"         from tzalihe_mp " +
			"    where poduzece  = " + w_poduzece +
			"   and siftrg    = " + w_trgovina +
			"   and godzal    = " + w_godina +
			"   and sifart    = ?" ;

			// Reads the stock row into tzalihe_*, zero when missing, then updates it or inserts a
			// new one.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;


			if (rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
				if (!upd_zalihe()) {
					return false;
				}
			}
			else	{
				if (!ins_zalihe())   return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	private boolean ins_zalihe() {
		try {
			// Inserts by position without a column list, so the 16 values must follow the table's
			// column order. Starting from zeros, the same difference formulas give kolzal -3 and
			// kolizl 3 for a first line of quantity 3.
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp " +
			"values (" + " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3,Integer.parseInt(w_trgovina));
			stmt.setInt(4,Integer.parseInt(w_godina));
			try {
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// Positions 5 and 15 are written as null; position 16 gets the document date.
				stmt.setDate(5,null);
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setInt(6 ,0);
			stmt.setInt(7 ,0);
			stmt.setDouble(8,tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9,tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(10 ,0);
			stmt.setDouble(11 ,0);
			stmt.setDouble(12,tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(13,tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setInt(14 ,0);
			try {
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15,null);
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}
			try {
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean upd_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp " +
			"   set kolzal = ?," +
			"      vrizal = ?," +
			"      kolizl = ?," +
			"      vriizl = ?," +
			"      zadizlaz = ?  " +
			" where poduzece  = " + w_poduzece +
			"   and siftrg    = " + w_trgovina +
			"   and godzal    = " + w_godina +
			"   and sifart    = ?");

			// Applies the difference between new and old line: with kolzal 10 and kolizl 5, a line
			// changed from 2 to 3 leaves 9 and 6; the values move the same way with old_mpcije and
			// new_mpcije, and zadizlaz takes the document date.
			stmt.setDouble(1,tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(2,tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(3,tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(4,tzalihe_vriizl - old_mpcije + new_mpcije);
			try {
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setInt(6,Integer.parseInt(w_sifart.getText().trim()));

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	// Checks the entered quantity against stock; flag == 0 only warns on a shortage.
	private boolean ctrl_zalihe(int flag) {
		double temp_kolicina = 0;

		try {
			// The quantity must parse; 0 is refused only when w_dali_knjiz is 0.
			temp_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
		}
		catch (Exception sqlf) {
			poruka.setText(Fun.Convert("nešto je čudno s ovom Količinom  !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}

		if(  (temp_kolicina == 0 ) && (w_dali_knjiz == 0)   ) {
			poruka.setText(Fun.Convert("Količina ne može biti 0 !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}

		// Only packaging mark R is checked against stock; every other article passes here.
		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0 )
		return true;

		try {
			String sql =
			"select kolzal " +
			",             vrizal " +
			",             kolizl " +
			",             vriizl " +
			"         from tzalihe_mp " +
			"    where poduzece  = " + w_poduzece +
			"   and siftrg    = " + w_trgovina +
			"   and godzal    = " + w_godina +
			"   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			if (rs.next()) {

				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));

				rs.close();
				stmt_read.close();

				// With w_dali_stazal 1 the balance before and after is shown, red when it would go
				// negative.
				if(w_dali_stazal == 1 )   {
					poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal +
					"  Nova količina = " + Fun.round(tzalihe_kolzal - temp_kolicina , 3 )));
					if (tzalihe_kolzal - temp_kolicina < 0 )  {
						poruka.setForeground(Color.red);
					}
					else   {
						poruka.setForeground(Color.green.darker());
					}
				}

				// With tvrprom_zalumin 1 a negative result, such as stock 2 and quantity 3,
				// refuses the line when flag is 1 and only warns when flag is 0; a missing stock
				// row is handled the same way.
				if (tvrprom_zalumin == 1) {
					if (tzalihe_kolzal - temp_kolicina < 0) {
						poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal +
						"  Nova količina = " + (tzalihe_kolzal - temp_kolicina)));
						poruka.setForeground(Color.red);
						Fun.ErrSound();

						if (flag == 0)  return true;
						else            return false;

					}
					else return  true;
				}
				return  true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Artikla " + w_sifart.getText().trim() +
			" ne postoji u zalihama !!!"));
			Fun.ErrSound();
			rs.close();
			stmt_read.close();
			if (tvrprom_zalumin == 1) {
				if (flag == 0)  return true;
				return false;
			}
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	// Right-aligned money renderer; setValue casts the cell value to Double and formats it,
	// showing nothing for null.
	class DecimalRenderer extends ColorCellRenderer
	{
		DecimalFormat formatter;

		DecimalRenderer(String pattern)
		{
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter)
		{
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value)
		{
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	}

	// Cell renderer that keeps the table's selection colours and lightens the background of the
	// focused cell.
	class ColorCellRenderer extends DefaultTableCellRenderer
	{
		public ColorCellRenderer() {}

		public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	    if (isSelected) {
		setForeground(table.getSelectionForeground());
		setBackground(table.getSelectionBackground());
	    } else {
		setForeground(table.getForeground());
		setBackground(table.getBackground());
	    }

	    if (hasFocus) {
		setBackground(new Color(0xfbfbfb));
	    }

	    return pt;
        }
	}

	
	/****************************************************/
	/*  ARTIKAL                                         */
	/****************************************************/
	private boolean read_art_calc(String sifart)  
	{
		// Loads pet and packaging, then the price row, for the calculation screen without touching
		// the entry fields; kalk_* are assigned only when a price row exists, while zap_* fall to
		// 0 without one.
		String sql_read_art;
		
		
		System.out.println("Artikal artikal");
		
		try
		{

			 sql_read_art = "select t1.sifart    ,    " + 
    		                "       t1.nazart    ,    " + 
					        "       t1.ambalaza	 ,    " +
					        "       t1.jmjere	 ,    " +      
			                "       t1.pet          " + 
 	                        "  from tartikli t1     " +
    	                    " where          t1.sifart    = ?"  +
					        " and            t1.poduzece  = ?";
			 
			 System.out.println(sql_read_art);
			 
	   		 
			 
			 PreparedStatement stmt_read = con.prepareStatement(sql_read_art);
			 stmt_read.setString(1, sifart.trim());
			 stmt_read.setString(2, w_poduzece);
			 ResultSet rs        = stmt_read.executeQuery();
			 
			 if (rs.next() == false)
			 {
				  poruka.setForeground(Color.red); 
				  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				  stmt_read.close();
		    	  return false;
			 }

			 tartikli_pet        = rs.getDouble("pet");
			 tartikli_ambalaza   = rs.getString("ambalaza");  // da li je pet ambalaza
			 			  	
			 stmt_read.close();
			 
		} 
		
		catch (Exception sqle) 
		{
	   		sqle.printStackTrace();
			System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red); 
		    poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
			
		}
		
		/************************************************************/
		/*                 ZADNJA CIJENA                            */ 
		/************************************************************/
	
		try
		{
			zap_cijena1 = 0; // PREDPOSTAVKA
			
			zap_primka  = 0;
			zap_stavka  = 0;
			
				
			String sql_read_calc; 
			
	    	
			 sql_read_calc = "select  cijena1  ,    " + 
			                 "        bropri   ,    " +
			                 "        datpri   ,    " +
 	                         "        brstapri      " + 
					         " from   tcijene       " +
			                 " where   sifart    = ?" +
			                 " and     poduzece  = ?" +
     				         " and     siftrg    = ?";
					          
			 System.out.println(sql_read_calc);
	   		 
			 
			 PreparedStatement stmt_read = con.prepareStatement(sql_read_calc);
			 stmt_read.setString(1, sifart.trim());
			 stmt_read.setString(2, w_poduzece);
			 stmt_read.setString(3, w_sifskla.getText());
			 ResultSet rs        = stmt_read.executeQuery();
			 
			 if (rs.next() == false)
			 {
			     zap_cijena1 = 0;  // količina i vrijednost tada idu na 0
				 zap_primka  = 0;
				 zap_stavka  = 0;
			 }
			 else
			 {
				 kalk_sifart      =  sifart.trim();
				 kalk_bropri      = rs.getString("bropri");  
				 kalk_brstapri    = rs.getString("brstapri");  
				 kalk_datpri      = rs.getString("datpri");  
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
            poruka.setForeground(Color.red); 
		    poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
			
		}
	   
	    return true;
	}

	
	/*******************************************************************************************************/
	/* private boolean citaj_stavku(int p_bst)                                                             */  
	/*******************************************************************************************************/
	private boolean citaj_stavku(int p_bst) 
	{
		
		// Loads one saved line for editing. The line number comes from column 0 of the selected
		// table row, which citaj_izdatnicu and insert_all fill with brstaiz.
		try
		{
			
			// UZMI IZ JTABELE BROJ STAVKE KOJU TREBA TJERATI NA INSERT
			
			int i = 0;
			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
			w_broj_stavke = i;
			
		    
			String sql="";
			
			// The line is read from tizdsta_mp joined with tizdstad_mp, taking vpcije from
			// tizdstad_mp, so the entry row shows the price as entered in the document currency.
			sql = "select "                                                  + 
		          "      t1.poduzece ,  "                                    + 
		          "      t1.brojizd  , "                                     + 
		          "      t1.godizd   , "                                     + 
		          "      t1.brstaiz  , "                                     + 
		          "      t1.sifart   , "                                     + 
		          "      t1.datizl   , "                                     + 
		          "      t1.sifpart  , "                                     + 
		          "      t1.sifprom  , "                                     +
		          "      t1.sifskla  , "                                     +
		          "      t1.kolizl   , "                                     +
		          "      t1.vpmarz   , "  + 
		          "      t2.vpcije   , "                                     +  
		          "      t1.vtroizvo , "                                     +  
		          "      t1.vporez1  , "                                     +
		          "      t1.vporez2  , "                                     +
		          "      t1.vporez3  , "                                     +
		          "      t1.stopapos , "                                     +
		          "      t1.stopafix , "                                     + 
		          "      t1.sifpor   , "                                     + 
		          "      t1.vrabat   , "                                     +
		          "      t1.rabsta   , "                                     +
		          "      t1.nazart   , "                                     + 
		          "      t1.jm       , "                                     +
		          "      t1.broobr   , "                                     +
		          "      t1.tip      , "                                     +
		          "      t1.zapisnik , "                                     +
		          "      t1.pet      , "                                     +
				  "      t1.vrijeme  "                                       +
		        
		          " from tizdsta_mp t1 , tizdstad_mp t2 "                           + 
			      " where          t1.poduzece  = ?" +
                  " and            t1.sifskla   = ?" +
			      " and            t1.godizd    = ?" +
			      " and            t1.brojizd   = ?" +
			      " and            t1.brstaiz   = ?" +
			      " and            t1.poduzece  = t2.poduzece " +
			      " and            t1.sifskla   = t2.sifskla  " + 
			      " and            t1.godizd    = t2.godizd   " + 
			      " and            t1.brojizd   = t2.brojizd  " +
			      " and            t1.brstaiz   = t2.brstaiz  ";
			
			Fun.MyDebug(sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla.getText().trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, w_broj_stavke);
			ResultSet rs        = stmt_read.executeQuery();
			
			if (rs.next() == false)
			{
				poruka.setForeground(Color.red); 
				poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
	    	   	rs.close();
				stmt_read.close();
				return false;
			}
			
			w_redbr.setValue(new Integer(w_broj_stavke));
				
			w_artikal.setText(new String(Fun.myGetString(rs, "sifart")));
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
		    w_nazart.setText (new String(Fun.myGetString(rs, "nazart")));
			w_jm.setText     (new String(Fun.myGetString(rs, "jm"))); 
			w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolizl")));
			w_cijena.setValue (new Double(Fun.myGetDouble(rs, "vpcije")));
			w_rabat.setValue  (new Double(Fun.myGetDouble(rs, "rabsta")));
			
			// broobr 0 means no prescription, so series and rok_trajanja are disabled; otherwise
			// puni_seriju shows the stored values.
			trecept_broj_recepta = Fun.myGetInt(rs, "broobr");
				
			if (Fun.myGetInt(rs, "broobr") == 0)
			{
				w_serija.setFocusable(false); 
				w_rok_trajanja.setFocusable(false); 
				w_serija.setEnabled(false);
				w_rok_trajanja.setEnabled(false); 
			}
			else
			{
				puni_seriju(trecept_broj_recepta);  // pa da se vidi i recept
			} 

			
			rs.close();
			stmt_read.close();
			
			// Setting w_ispravak and locking the article field means the next save replaces this
			// same line with the same article.
			w_ispravak = 1;
			w_artikal.setEditable(false);
			
		    w_kolicina.requestFocus();
			return true;
		} 
		
		catch (Exception sqle) 
		{
	   		sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			
		}
	}

	
	/*******************************************************************************************************/
	/* private boolean brisi_stavku()                                                                      */  
	/*******************************************************************************************************/
	private boolean brisi_stavku() 
	{
		try
		{
		    // Counts the document's lines first; a document with one line is not reduced to none,
		    // and the method returns true with a message.
		    String s_sql = " select count(*) as brojac " + 
                           "  from tizdsta_mp " +
		                   " where          poduzece  = ?" +
		                   " and            sifskla   = ?" +
		                   " and            godizd    = ?" +
		                   " and            brojizd   = ?";
		                  
		    
		    System.out.println(s_sql);
		    
		    // profini je da su tipovi ispravni, ne radi provjera
		                   
			PreparedStatement stmt_read = con.prepareStatement(s_sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla.getText().trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs        = stmt_read.executeQuery();
			
			int brsta = 0;
			
			if (rs.next() == false)
			{
				poruka.setForeground(Color.green.darker()); 
				poruka.setText("Nema stavaka za brisanje");
				stmt_read.close();
				return true;
			}
			
			brsta = Fun.myGetInt(rs, "brojac");
			if (brsta == 1) // ne mogu brisati posljednju stavku (izdatnica ne može imati 0 stavaka)
			{
				poruka.setForeground(Color.green.darker()); 
				poruka.setText("Ne mo\u017eete brisati zadnju stavku - stavite koli\u010dinu na 0 !!!!! ");
				stmt_read.close();
				return true;
			}

		
    		// Deletes line w_redbr from tizdsta_mp; Fun.progLog records the statement before it
    		// runs.
    		PreparedStatement stmt = con.prepareStatement("delete from  tizdsta_mp" + 
                                
			" where          poduzece  = ?" +
			" and            sifskla   = ?" +
		    " and            godizd    = ?" +
		    " and            brojizd   = ?" +
		    " and            brstaiz   = ?");
		    stmt.setString(1, w_poduzece);
		    stmt.setString(2, w_sifskla.getText().trim());
		    stmt.setString(3, w_godina);
		    stmt.setInt(4, insert_brojizd);
		    stmt.setString(5, w_redbr.getText().trim());
		    
			Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp                      ,
		    	        System.getProperty("user.name") + "  " + "bri\u0161em stavku "    + stmt.toString() + "/" +
					    w_redbr.getText().trim() + "/"  + w_sifpart.getText().trim());	       
		 
    		stmt.executeUpdate();
    		stmt.close();
    		           
    	    //////////////////////////////////////////////////////////////////////////////////////////// 
    		// pomakni stavke da budu u nizu kada se izbriše jedna u sredini (potrebno za fiskal brojač stavki)
    		////////////////////////////////////////////////////////////////////////////////////////////
    				
    		stmt = con.prepareStatement("update  tizdsta_mp" + 
                                        "    set brstaiz = brstaiz + 10000" +  
					                    " where          poduzece  = ?" +
					                    " and            sifskla   = ?" +
				                        " and            godizd    = ?" +
				                        " and            brojizd   = ?" +
				                        " and            brstaiz   > ?");
    		stmt.setString(1, w_poduzece);
    		stmt.setString(2, w_sifskla.getText().trim());
    		stmt.setString(3, w_godina);
    		stmt.setInt(4, insert_brojizd);
    		stmt.setString(5, w_redbr.getText().trim());
		    
    		stmt.executeUpdate();
    		stmt.close();
    		
    		// The second step matches rows above the deleted number again, which after the first
    		// step are exactly the shifted ones.
    		stmt = con.prepareStatement("update tizdsta_mp" + 
                    					"    set brstaiz = brstaiz - 10001" +  
					                    " where          poduzece  = ?" +
					                    " and            sifskla   = ?" +
				                        " and            godizd    = ?" +
				                        " and            brojizd   = ?" +
				                        " and            brstaiz   > ?");
    		stmt.setString(1, w_poduzece);
    		stmt.setString(2, w_sifskla.getText().trim());
    		stmt.setString(3, w_godina);
    		stmt.setInt(4, insert_brojizd);
    		stmt.setString(5, w_redbr.getText().trim());
		    
    		stmt.executeUpdate();
    		stmt.close();
    		
    		///////////////////////////////////////////////             
    		
    		stmt = con.prepareStatement("delete from  tizdstad_mp" + 
                                
			" where          poduzece  = ?" +
			" and            sifskla   = ?" +
		    " and            godizd    = ?" +
		    " and            brojizd   = ?" +
		    " and            brstaiz   = ?");
		    // tizdstad_mp gets the same delete and the same two-step renumbering with the same
		    // key.
		    stmt.setString(1, w_poduzece);
		    stmt.setString(2, w_sifskla.getText().trim());
		    stmt.setString(3, w_godina);
		    stmt.setInt(4, insert_brojizd);
		    stmt.setString(5, w_redbr.getText().trim());
		    
			Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp                      ,
		    	        System.getProperty("user.name") + "  " + "bri\u0161em stavku d "    + stmt.toString() + "/" +
					    w_redbr.getText().trim() + "/"  + w_sifpart.getText().trim());	       
		 
    		stmt.executeUpdate();
    		stmt.close();
    		           
    	    //////////////////////////////////////////////////////////////////////////////////////////// 
    		// pomakni stavke da budu u nizu kada se izbriše jedna u sredini (potrebno za fiskal brojač stavki)
    		////////////////////////////////////////////////////////////////////////////////////////////
    				
    		stmt = con.prepareStatement("update  tizdstad_mp" + 
                                        "    set brstaiz = brstaiz + 10000" +  
					                    " where          poduzece  = ?" +
					                    " and            sifskla   = ?" +
				                        " and            godizd    = ?" +
				                        " and            brojizd   = ?" +
				                        " and            brstaiz   > ?");
    		stmt.setString(1, w_poduzece);
    		stmt.setString(2, w_sifskla.getText().trim());
    		stmt.setString(3, w_godina);
    		stmt.setInt(4, insert_brojizd);
    		stmt.setString(5, w_redbr.getText().trim());
		    
    		stmt.executeUpdate();
    		stmt.close();
    		
    		stmt = con.prepareStatement("update tizdstad_mp" + 
                    					"    set brstaiz = brstaiz - 10001" +  
					                    " where          poduzece  = ?" +
					                    " and            sifskla   = ?" +
				                        " and            godizd    = ?" +
				                        " and            brojizd   = ?" +
				                        " and            brstaiz   > ?");
    		stmt.setString(1, w_poduzece);
    		stmt.setString(2, w_sifskla.getText().trim());
    		stmt.setString(3, w_godina);
    		stmt.setInt(4, insert_brojizd);
    		stmt.setString(5, w_redbr.getText().trim());
		    
    		stmt.executeUpdate();
    		stmt.close();
    		
    		
    		/////////////////////////////////////////////
    		// BRISANJE STAVKI GOTOVO - REFRESH STAVKI //                                          
    		///////////////////////////////////////////// 
    		
            poruka.setForeground(Color.green.darker()); 
		    poruka.setText("Podaci brisani");
		    
		    // Table and Total are rebuilt from the database and the entry row cleared; only the
		    // two line tables are changed by this method.
		    clear_table();
		    Total = 0.0;
		    citaj_izdatnicu(insert_brojizd);
		    clear_all();
		    
            return true; 	        
	  }
		
	  catch (Exception sqle) 
	  {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		
	} 
	}

	

	/*******************************************************************************************************/
	/* private boolean clear_table()                                                                 */ 
	/*******************************************************************************************************/
	private boolean clear_table() 
	{
		
		// Blanks every row back to the getFileStats state and resets the line and edit markers.
		int i = 0;
		w_broj_stavke = 0;
		w_ispravak = 0; 
		
		for (i = 0; i < wbrojac ; i++) 
		{
			
		 jt.setValueAt(new StringBuilder(String.valueOf(i + 1)).toString(),i , 0);
		 jt.setValueAt(""                       ,i , 1);
		 jt.setValueAt(new Integer(0)           ,i , 2);
		 jt.setValueAt(""                       ,i , 3);
		 jt.setValueAt(""                       ,i , 4);
		 jt.setValueAt(new Double(0.00)         ,i , 5);
		 jt.setValueAt(new Double(0.00)         ,i , 6);
		 jt.setValueAt(new Double(0.00)         ,i , 7);
		 jt.setValueAt(new Double(0.00)         ,i , 8);
		 
		}
		
		return true; 	        
	}

	/*******************************************************************************************************/
	/* private boolean racun_fiskaliziran()                                                                  */ 
	/*******************************************************************************************************/
	private boolean racun_fiskaliziran()  
	{
	    // Reads zki, jir and payment mark of the header in w_brojizd1, shows them, sets the fiscal
	    // button, and answers whether the document counts as fiscalized. True: fiscalization off,
	    // mark T with w_fiskal_trans 0, zki NO_FIS, zki present without jir, or jir present.
	    // False: empty zki, with placeholders shown, or a read error.
	    String sql_sel;
    	
		String s_jir="";
        String s_oznfis="";
		String s_zki="";
		
		if (f_fiskalizacija == 0)
		{
			return true;  // nema fiskalizacije, zato je true
		}
		
		try
		{
			sql_sel = "select                                                         "  +
			          "                        t1.jir 	   ,                     "  +
			          "                        t1.zki     ,                     "  +
                      "                        t1.obracpp ,                     "  +
			          "                        t2.oznfis                        "  + 
 	                  "   from tizdgla_mp T1, tvrplac t2                                "  +
					  "   where   t1.poduzece = ?" +
					  "   and   t1.godizd   = ?" +
			          "   and   t1.sifskla  = ?" +
					  "   and   t1.brojizd  = ?" +
					  "   and   t1.poduzece = t2.poduzece                       "  +
					  "   and   t1.obracpp  = t2.sifplac                        "  ;
					 	  
			System.out.println("da li je fiskalizirano" + sql_sel);
			
			PreparedStatement stmt_read = con.prepareStatement(sql_sel);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_sifskla.getText());
			stmt_read.setString(4, w_brojizd1.getText().trim());
			ResultSet rs    = stmt_read.executeQuery();
			
			if (rs.next() == false)
			{
				poruka.setForeground(Color.red); 
				poruka.setText("DA BI \u0160TAMPALI RA\u010cUN MORATE GA FISKALIZIRATI !!!");
			}
			
			try
			{
			     w_jir.setForeground(Color.red); 
			     w_jir.setText(Fun.myGetString(rs, "jir"));
				 s_jir = Fun.myGetString(rs, "jir").trim();
			}
			catch(Exception sqlf) 
			{
				w_jir.setText("");
									
			}
			
			try
			{
				s_oznfis = Fun.myGetString(rs, "oznfis");
			}
			catch(Exception sqlf) 
			{
				s_oznfis = "";
									
			}
			
			
						
			Fun.MyDebug("---1------" + w_jir.getText() + "/"); 
			
			try
		    {
				w_zki.setForeground(Color.red); 
			    w_zki.setText(Fun.myGetString(rs, "zki"));
			    
			}
			catch(Exception sqlf) 
			{
				w_zki.setText("");
			    
			}
			
			Fun.MyDebug("---1------" + w_zki.getText() + "/");
			
		    
		    try 
		    {
				s_zki = Fun.myGetString(rs, "zki").trim();
		    }
			
			catch(Exception sqlf) 
			{
				s_zki = "";
			    
			}
			
				
			rs.close();
			stmt_read.close(); 
			
			try
			{
			  if  (s_oznfis.compareTo("T")  == 0 && w_fiskal_trans == 0)
			  {
				 return true; // ne može se fiskalizirati - to je transferni račun
			  }
			}
			catch(Exception e)
			{
			}

			try 
			{
			  if  (s_zki.trim().compareTo("NO_FIS")  == 0)
			  {
				 return true; // račun se ne fiskalizira
			  }
			}
			catch (Exception e)
			{
				
			}
			// An empty zki shows placeholders in both fields and refuses printing until the fiscal
			// step runs.
			if (s_zki.compareTo("")   == 0)
			{
				w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
				w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
				poruka.setForeground(Color.red); 
				poruka.setText("DA BI \u0160TAMPALI RA\u010cUN MORATE GA FISKALIZIRATI !!!");
				return false;   // prvo se mora fiskalizirati
			}    
		} 
		
		catch (Exception sqle) 
		{
	   		sqle.printStackTrace();
			System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red); 
		    poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
			
		}
		
		if (s_zki.compareTo("NO_FIS")   == 0)
		{
			wfiskal.setEnabled(false);  // nije potrebna fiskalizacija
			return false;  			 
		}
		
		// A ZKI without JIR counts as fiscalized here, and the fiscal button stays enabled so the
		// JIR can still be obtained.
		if (s_zki.compareTo("")   != 0 && s_jir.compareTo("") == 0)
		{
			wfiskal.setEnabled(true);  // Može se kreirati JIR
			return true;
		}
		
		if (s_jir.compareTo("") == 0)
		{
			wfiskal.setEnabled(true);  // Može se kreirati JIR
			return false;  // ne moze se stampati - nije kreiran jir
		}
		
		
		wfiskal.setEnabled(false);
		return true; // sve je uredu ima jir
	}

	
	/*******************************************************************************************************/
	/* private boolean ispravi_glavu()                                                                    */ 
	/*******************************************************************************************************/
	private boolean ispravi_glavu() 
	{
		
		try
		{
		
			// Re-reads the partner so w_vlapart matches before the header is rewritten; the write
			// runs in auto-commit, outside any explicit transaction.
			if (citaj_sifpart() == false)
			{
				return false;
			}			
			
			// Rewrites 20 header columns by company, warehouse, year and w_brojizd1; numbers, zki,
			// jir and tecaj are not touched.
			PreparedStatement stmt = con.prepareStatement
			("update tizdgla_mp " 	     +
			 "       set datizd  = ?,    " +   //1
		   	 "           sifpart  = ?,   " +   //2
			 "           vlapart  = ?,   " +   //3
			 "           sifprom  = ?,   " +   //4
			 "           obracpp  = ?,   " +   //5
			 "           tippart  = ?,   " +   //6 
			 "           siftipk  = ?,    " +  //7
			 "           rabgla  = ?,    " +   //8              
			 "           tipizda  = ?,    " +  //9 
			 "           sysdat  = ?,    " +   //10  
			 "           kamion  = ?,    " +   //11
			 "           autom  = ?,    " +    //12
			 "           rokdvo  = ?,    " +   //13
			 "           nacotp  = ?,    " +   //14
			 "           izdat  = ?,     " +   //15
			 "           komentar  = ?,   " +  //16 
			 "           sifval  = ?,    " +   //17 
			 "           siftrg = ?,     " +   //18
			 "           datfak = ?,     " +   //19
			 "           paragon = ?     " +   //20 
			 "  where poduzece   = ?" +   //21
			 "    and sifskla   = ?" +    //22
			 "    and godizd    = ?" +    //23
			 "    and brojizd   = ?");    //24
	 
				// tipizda == 2
			
			   
		   	try 
		   	{
		   		
		   		ddd     = w_datizd.getText();
				dday    = ddd.substring(0, 2);
				dmonth  = ddd.substring(3, 5);
				dyear   = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
		   		
		   		// datfak gets the same date as datizd.
		   		stmt.setDate(19,java.sql.Date.valueOf(novi_datum));
			}
				
			catch (Exception sqlf) 
			{
				System.out.println(sqlf);
			}
		   		 
		   	stmt.setInt   (2, Integer.parseInt(w_sifpart.getText()));
		   	stmt.setInt   (3, Integer.parseInt(w_vlapart));
		   	stmt.setInt   (4, Integer.parseInt(w_sifprom.getText()));
		   	stmt.setInt   (5, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(6, " ");  // TIPPART **
			stmt.setInt   (7, 0);        // SIFTIPK
			stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText())); //RABGLA
			stmt.setInt   (9, 2);
				
			try 
			{
			   
				ddd     = w_sysdat.getText();
				dday    = ddd.substring(0, 2);
				dmonth  = ddd.substring(3, 5);
				dyear   = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				
				stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
			}
				
			catch (Exception sqlf) 
			{
				System.out.println(sqlf);
			}
			
		   	stmt.setString(11, " ");        //  KAMION **
		   	stmt.setInt(12, 0);
		   	stmt.setInt(13, Integer.parseInt(w_dvo.getText()));
		   	stmt.setString(14, w_nacin_otp.getText());
		   	stmt.setString(15,  "  ");   // IZDAT **
		   	stmt.setString(16, w_komentar.getText());
		   	stmt.setInt(17, Integer.parseInt(w_sifval.getText()));
		   	stmt.setInt(18, Integer.parseInt(w_siftrg.getText())); 
		   	stmt.setString(20, w_paragon.getText().trim());
		   	stmt.setString(21, w_poduzece);
		   	stmt.setString(22, w_sifskla.getText().trim());
		   	stmt.setString(23, w_godina);
		   	stmt.setString(24, w_brojizd1.getText().trim());
		   	
		   	poruka.setForeground(Color.green.darker()); 
			poruka.setText("Podaci dodani");
		    stmt.executeUpdate();
		    stmt.close();
		    
		    protect_glava();
		    return true; 	        
	  }
		
	  catch (Exception sqle) 
	  {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		
	} 
	  
	}	

	
	
	
// funkcije	
//###################################################################################################	
	private boolean fiskaliziraj_racun(){
		boolean uspjeh = false;
		
		// Only with fiscalization on is the fiscal service called with company, year, operator,
		// store and the w_brojizd1 number; a null answer counts as failure, so with fiscalization
		// off the result is always the failure message.
		if(f_fiskalizacija == 1){
	 		
			Boolean prihvat = 
			FisTrg001.do_fiskalizacija_prep(Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),w_operater,Integer.parseInt(w_trgovina),Integer.parseInt(w_brojizd1.getText().trim()),0,false);			
 
			uspjeh = Boolean.TRUE.equals(prihvat);
			// once fiscalized, the receipt is locked against further edits
			if( racun_fiskaliziran() ){
				// Documents with payment mark T stay editable after fiscalization.
				if(tvrplac_oznfis.compareTo("T") != 0){
					wpartner     .setEnabled(false);
					wok          .setEnabled(false);
					wispravak    .setEnabled(false);
					wbrisanje    .setEnabled(false);
					JB_clear     .setEnabled(false);
					JB_kalk      .setEnabled(false);
					wpartner     .setEnabled(false);
					otvori_glavu .setEnabled(false);
					ispravi_glavu.setEnabled(false);

					w_redbr      .setEnabled(false);
					w_artikal    .setEnabled(false);
					w_sifart     .setEnabled(false);
					w_nazart     .setEnabled(false);
					w_jm         .setEnabled(false);
					w_kolicina   .setEnabled(false);
					w_cijena     .setEnabled(false);
					w_rabat      .setEnabled(false);
					w_serija     .setEnabled(false);
					w_rok_trajanja.setEnabled(false);
					
				}
			}
		}
		// racun_fiskaliziran runs again to show the new zki and jir and to set the fiscal button.
		racun_fiskaliziran();		
		poruka.setForeground(Color.green.darker());
		if (!uspjeh) {
			poruka.setForeground(Color.red);
			poruka.setText("Račun nije fiskaliziran");
			return(false);
		}
		poruka.setText("Račun fiskaliziran");

		return(true);
		
	}

//###################################################################################################

//###################################################################################################	

	private boolean citaj_total_izdatnice( int insert_brojizd ) {

		// Recomputes Total from the stored lines with the same query as citaj_izdatnicu: the sum
		// of kolizl x price - vrabat, the price chosen by currency as there; 2 x 10.00 and 1 x
		// 5.00 with vrabat 1.00 give 24.00.
		Total = 0.0;
		
		try  {
		
			String sql = "select "+
             "                       t1.datizd  ,"+                             
             "      t1.sifpart   ,"+                             
             "      t1.sifprom   ,"+                           
             "      t1.siftrg    ,"+                           
             "      t1.sifskla   ,"+                          
             "      t1.obracpp   ,"+                          
             "      t1.rabgla    ,"+                          
             "      t1.komentar  ,"+                         
             "      t1.nacotp    ,"+                           
             "      t1.obracpp   ,"+                          
             "      t1.bropri    ,"+                          
             "      t1.tecaj     ,"+                           
             "      t1.sifval    ,"+                            
             "      t1.rokdvo    ,"+                            
             "      t2.nazprom   ,"+                            
             "      t3.brstaiz   ,"+                           
             "      t3.sifart    ,"+                            
             "      t3.kolizl    ,"+                          
             "      t3.vpcije as vpcije191  ,"+                         
             "     ( select  t4.vpcije from   tizdstad_mp t4 where    t4.poduzece = t1.poduzece "+   
             "   and   t4.godizd   = t1.godizd   "+   
             "   and   t4.sifskla  = t1.sifskla  "+    
             "   and   t4.brojizd  = t1.brojizd  "+   
             "   and   t4.brstaiz  = t3.brstaiz ) as vpcije ,"+                        
             "      t3.rabsta    ,"+                          
             "      t3.vrabat    ,"+                          
             "      t3.nazart    ,"+                          
             "      t3.jm    "+                             
             "       from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 "+   
             " where   t1.poduzece = "+w_poduzece+""+  
             "   and   t1.godizd   = "+w_godina+""+   
             "   and   t1.sifskla  = ?"+  
             "   and   t1.brojizd  = "+insert_brojizd+""+   
             "   and   t1.sifprom  = t2.sifprom"+   
             "   and   t1.poduzece = t2.poduzece"+  
             "   and   t3.poduzece = t1.poduzece"+   
             "   and   t3.godizd   = t1.godizd"+   
             "   and   t3.sifskla  = t1.sifskla "+   
             "   and   t3.brojizd  = t1.brojizd"+  
             " order by t3.brstaiz "; 		
		
			System.out.println("citammmmmmm sumu"+sql);
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt( 1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 999;
			int i =0;
			SimpleDateFormat myformat =  new SimpleDateFormat("yyyy-MM-dd");  		
			while (  rs.next() ) {  
				Fun.MyDebug("rsnexttttt---"+Fun.myGetInt(rs, "brstaiz" ));				

				// currency 191 uses the item price, others the price from tizdstad_mp
				double d_vpcije = 0.0; 
			    if(Fun.myGetInt( rs, "sifval") == 191){
					d_vpcije = rs.getDouble("vpcije191");	
			    }else{		    				
			    	d_vpcije=  rs.getDouble("vpcije");	
			    }	
				double pom_kolizl=Fun.myGetDouble( rs, "kolizl");	
				double pom_mpvrije=0.0;
				pom_mpvrije= d_vpcije*Fun.myGetDouble( rs, "kolizl");	
				pom_mpvrije = Fun.round(pom_mpvrije,2);
				double pom_rab=Fun.myGetDouble( rs, "rabsta")*d_vpcije/100*Fun.myGetDouble( rs, "kolizl");
				pom_rab = Fun.round(pom_rab,2);
				Total += (rs.getDouble("kolizl")*d_vpcije-rs.getDouble("vrabat"));
			}	
			rs.close();
			stmt_read.close();		
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			total1.setText(new String(kune.format(Total)));			

		} catch (Exception sqle) {
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));		
			return ( false );
		}
		
		
		return ( true );
	}		

//###################################################################################################	


//###################################################################################################	
		private boolean upd_recept() {
			try {

				// Links prescription result[3] of this year to the saved line: year, document
				// number, line number, insert_ljek as redbr_ev and w_trgovina; a non-numeric slot
				// makes the save fail.
				PreparedStatement stmt = con.prepareStatement(			
				"update trecept  "+			
				" set              "+				
				"godizd = ? ,  "+
				"brojizd = ? ,  "+
				"brstaiz = ? ,  "+
				"redbr_ev= ? ,  "+
				" siftrg = ?    "+
				" where      "+
				" poduzece  = "+w_poduzece+" "+		
				" and   godina  = "+w_godina+" "+		
				" and  broj_rec = "+Integer.parseInt(result[3].trim())+" "

				);		
				

				stmt.setInt( 1, Integer.parseInt(w_godina));			
				stmt.setInt(2,insert_brojizd);	
				stmt.setInt(3,Integer.parseInt(w_redbr.getText().trim()));	
				stmt.setInt(4,insert_ljek);
				stmt.setInt(5,Integer.parseInt(w_trgovina));				
				stmt.executeUpdate(); 	
							
			} catch (Exception sqle) {
				sqle.printStackTrace();  	
				System.out.println(sqle.getMessage());
				return ( false );
			}
			
			return ( true );  
		}

				
//###################################################################################################	


//###################################################################################################	
	private boolean dodaj_evidenciju() { 

		 
		try 
		{						

		    // Checks for a tev_ljek row keyed by insert_ljek; an existing row is updated,
		    // otherwise a new one is inserted, both only for a positive prescription group.
		    String sql = "select             "+	
		    "serija       ,  "+
		    "rok_trajanja     "+
		    "from tev_ljek    "+
		    "where      "+
		    "poduzece =  "+w_poduzece+""+	
		    " and godina   =  "+w_godina+
		    " and siftrg   =  "+w_trgovina+
		    " and redbr    =  "+insert_ljek ;		
		   
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery( sql );
		Fun.MyDebug("evidenciju--"+sql);
		if (rs.next()) {
	 		if((tartikli_sifrogr3 == w_robgrup_recept ) & (tartikli_sifrogr3 > 0 ) ){
	 			Fun.MyDebug("mjenjam evidenciju");
	 			mjenjaj_stavku_evidencije(); 
	 		} 
		 }else{
	   			
			 if(tartikli_sifrogr3 == w_robgrup_recept  & tartikli_sifrogr3 > 0 ){
				 Fun.MyDebug("mjenjam evidenciju");			 
				 dodaj_stavku_evidencije();
			 }
		 }	 
		rs.close();
		stmt_read.close();

	} catch (Exception sqle) {
		sqle.printStackTrace();  
		System.out.println(sqle.getMessage());
		return ( false );
	}
	
	
	return ( true );  
	}	

//###################################################################################################	


//###################################################################################################	
private boolean dodaj_stavku_evidencije() {
	try {

		
		// Inserts the register row: oznaka 2, bropri and brstapri pointing at this document and
		// line, datknjiz the document date, series and rok_trajanja from the entry row, dat_recept
		// null, and opis built as article-quantity operator, for example " 1234-3.000 op1".
		PreparedStatement stmt = con.prepareStatement(			
		"insert into tev_ljek "+			
		" (  poduzece  ,"+				
		"  godina    ,"+				
		"  siftrg    ,"+				
		"  redbr     ,"+				
		"  oznaka    ,"+				
		"  bropri    ,"+				
		"  brstapri  ,"+				
		"  datknjiz  ,"+				
		"  serija    ,"+		 		
		"  rok_trajanja  ,"+			
		"  dat_recept    ,"+		
		"  ljek_propisao ,"+		
		"  zivotinja     ,"+		
		"  opis "+			
		" )"+				
		" values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )"						
		);

		stmt.setInt(1,Integer.parseInt(w_poduzece));
		stmt.setInt(2,Integer.parseInt(w_godina));
		stmt.setInt(3,Integer.parseInt(w_trgovina));
		stmt.setInt(4,insert_ljek);		
		stmt.setInt(5,2);
		
		stmt.setInt(6,insert_brojizd);		
		stmt.setInt(7,Integer.parseInt(w_redbr.getText().trim()));
		
		
		// dates are entered as dd.MM.yyyy and stored as yyyy-MM-dd
		try  {  
			ddd=w_datizd.getText();
			dday=ddd.substring(0, 2);
			dmonth=ddd.substring(3, 5);
			dyear=ddd.substring(6);
			novi_datum=dyear+"-"+dmonth+"-"+dday;

			stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
											
			}  
		    catch (Exception sqlf) {  
			  System.out.println(sqlf);}

		stmt.setString(9,w_serija.getText().trim());

		 try  {  
		ddd=w_rok_trajanja.getText();
		dday=ddd.substring(0, 2);
		dmonth=ddd.substring(3, 5);
		dyear=ddd.substring(6);
		novi_datum=dyear+"-"+dmonth+"-"+dday;
		stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
		
		} catch (Exception sqlf) { System.out.println(sqlf);
		  }

		stmt.setDate(11,null);		
		stmt.setString(12," ");
		stmt.setString(13," ");
		stmt.setString(14," "+w_sifart.getText().trim()+"-"+w_kolicina.getText().trim()+" "+w_operater);

		stmt.executeUpdate();

		stmt.close();

		return ( true ); 
		} catch (Exception sqle) {
			sqle.printStackTrace();  
			
			System.out.println(sqle.getMessage());
				
			return ( false );
			}
		}

//###################################################################################################	

//###################################################################################################	
private boolean mjenjaj_stavku_evidencije() {
			try {
				
				// Updates datknjiz, series and rok_trajanja of register row insert_ljek and keeps
				// its links.
				PreparedStatement stmt = con.prepareStatement(			
				"update tev_ljek "+				
				"  set  "+						
				"  datknjiz     = ?,"+                
				"  serija       = ?,"+                
				"  rok_trajanja = ?  "+                
				" where      "+				
				"poduzece =  "+w_poduzece+""+	
				" and godina   =  "+w_godina+
				" and siftrg   =  "+w_trgovina+
				" and redbr    =  "+insert_ljek );						
// promjena serije					 
				
					 
		
				

					
					  try  {  
					 ddd=ddd=w_datizd.getText();
								dday=ddd.substring(0, 2);
								dmonth=ddd.substring(3, 5);
								dyear=ddd.substring(6);
								novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
					  }catch (Exception sqlf) {  
						    System.out.println(sqlf);}		
					
					  stmt.setString(2,w_serija.getText().trim());
		 		
											
							try  {  
					    	ddd=w_rok_trajanja.getText().trim();
							dday=ddd.substring(0, 2);
							dmonth=ddd.substring(3, 5);
							dyear=ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
									  }catch (Exception sqlf) {  
								    System.out.println(sqlf);}		

					
					Fun.MyDebug("ev---"+stmt.toString());
				
					stmt.executeUpdate(); 
					stmt.close();
		
				return ( true ); 
				} catch (Exception sqle) {
					sqle.printStackTrace();  
					System.out.println(sqle.getMessage());
					return ( false );
				}
			}

			
//###################################################################################################



//###################################################################################################	
	
	private boolean citaj_broj_ljek() {

		try  {		
			
			
			// Reads counter 590 of w_trgovina into insert_ljek; update_broj_ljek then stores it
			// plus one.
			String sql = 
			"select broj  "+
			" from tbroj   "+
			" where poduzece  = "+w_poduzece+
			"   and godina    = "+w_godina+
			"   and oj        = "+w_trgovina+
			"   and sifdok    =  590 ";	
			
			Statement stmt_read = con.createStatement();
		
			ResultSet rs = stmt_read.executeQuery( sql );
	 
				
			if(rs.next() ) {
								
				insert_ljek = Integer.parseInt(rs.getString(1));
			}else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) "));			
				rs.close();
				stmt_read.close();
				return ( false );
				}				
		
			rs.close();
			stmt_read.close();
			return ( true );
		} catch (Exception sqle) {
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());
			return ( false );
		}
	}		

	
//###################################################################################################	

//###################################################################################################	
		private boolean update_broj_ljek() {
			try {

				PreparedStatement stmt = con.prepareStatement(			
				"update tbroj  "+			
				" set broj = ? "+				
				" where poduzece  = "+w_poduzece+
				"   and godina    = "+w_godina+
				"   and oj        = "+w_trgovina+
				"   and sifdok    =  590 "	
				);		
				

				stmt.setInt( 1, insert_ljek +1);		
				stmt.executeUpdate(); 	
							
			} catch (Exception sqle) {
				sqle.printStackTrace();  	
				System.out.println(sqle.getMessage());
				return ( false );
			}
			
			return ( true );  
		}

				
//###################################################################################################


//###################################################################################################	
	
public static void main(String [] args,Mp41p02f prnt ){ 
	
  try 
   {	
	// Entry used by the parent list: builds the window with its parent and shows it; construction
	// errors are only printed.
	Mp41p02f_1 tf = new Mp41p02f_1(args, prnt );
	
	tf.setVisible(true);
   } catch( Exception e ) { 
  	e.printStackTrace();
	System.out.println("Error in main");
   }
}

//###################################################################################################	
private boolean puni_seriju(int recept) {			

	int broj_evidencije = 0;
	try {
	// Follows the prescription to its redbr_ev and shows that tev_ljek row's series and
	// rok_trajanja; it returns false only when the prescription row is missing.
	String sql = "select             "+			
	"redbr_ev           "+			
	"from trecept    "+			
	"where      "+			
	"poduzece =  "+w_poduzece+""+				
	" and godina   =  "+w_godina+
	" and broj_rec =  "+recept;   		
	
	Statement stmt_read = con.createStatement();
	
	ResultSet rs = stmt_read.executeQuery( sql );
	if (! rs.next()) {
		return false;
	}
	
	broj_evidencije = Fun.myGetInt(rs,"redbr_ev");
	rs.close();
	stmt_read.close();

	sql = "select             "+			
	"serija       ,  "+			
	"rok_trajanja     "+
	"from tev_ljek    "+				
	"where      "+		
	"poduzece =  "+w_poduzece+""+	
	" and godina   =  "+w_godina+
	" and siftrg   =  "+w_trgovina+
	" and redbr    =  "+broj_evidencije ;		

	stmt_read = con.createStatement();

	rs = stmt_read.executeQuery( sql );
	if (rs.next() ) {
		w_serija.setValue(Fun.myGetString(rs, "serija").trim());
		SimpleDateFormat datpom =  new SimpleDateFormat("yyyy-MM-dd");			
		try{		
			w_rok_trajanja.setValue(datpom.parse(rs.getString("rok_trajanja")));
		}catch  (Exception sqlf) {  
			w_rok_trajanja = new JFormattedTextField(new SimpleDateFormat( dateFormat ));
		}	
	}
	rs.close();
	stmt_read.close();
} catch (Exception sqle) {
	sqle.printStackTrace();  
	System.out.println(sqle.getMessage());
}
return ( true );
}


//###################################################################################################

//###################################################################################################
public static void main(String [] args){ 
 try 
  {	
	// Standalone entry without a parent; sets the company system property before construction.
	System.setProperty("blueiis.poduzece",args[0]);
	Mp41p02f_1 tf = new Mp41p02f_1(args,null);
	
	tf.setVisible(true);
  } catch( Exception e ) { 
 	e.printStackTrace();
	System.out.println("Error in main");
  }
}
}

// kraj
