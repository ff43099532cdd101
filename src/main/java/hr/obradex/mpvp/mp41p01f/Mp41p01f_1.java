/*
 * Swing window that enters, edits and fiscalizes one retail receipt over a JDBC connection opened
 * from IniXml settings. The constructor reads company options, builds the header fields, an item
 * input row and a 999-row table, then loads the receipt named in args[8] or starts a new one. Each
 * item passes ctrl_all, ctrl_zalihe and insert_all, which in one transaction numbers and writes
 * the header on the first item, replaces the item rows, may record a price change and stock, then
 * fills the table row and total. Fiscalization calls FisTrg001, and racun_fiskaliziran reads back
 * ZKI and JIR to decide whether printing and editing are allowed.
 */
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
import hr.obradex.button.ladica.ladica_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.fi.FisTrg001;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.Fun_pos;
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
import java.awt.BorderLayout;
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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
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
 * Window class whose state is held entirely in fields. Many of them are public or static, so other
 * classes may read and write them directly.
 *
 * Entry frame for one retail fiscal receipt: a header (partner, sales type, payment type,
 * currency, comment), an item input row, and the item table with the running total.
 */
public class Mp41p01f_1 extends MyJFrame implements ActionListener {

  // --------------------------------- POCETAK : ZA SVE WIN ---------
  public String w_prghelp = "Mp41p01f_1";
  /**
   * Set from the IniXml options in the constructor, each falling back to "N/A"; helpDirectory is
   * joined with w_prghelp to build the path of the PDF that the help button opens.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * Driver class, URL, user and password read from IniXml; the constructor loads the driver class
   * by name and opens con with the other three values.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Pattern for w_datizd and w_sysdat, "dd/MM/yyyy" by default. Every place that turns a date
   * field into SQL slices the text at fixed positions (day 0-2, month 3-5, year from 6 on), so the
   * pattern must keep day, month, year order with one separator character between them.
   */
  public String dateFormat = "";
  // --------------------------------- ZAVRSETAK ------------------

  public Connection con;

  /**
   * Number of rows in the item table. getFileStats, citaj_izdatnicu, citaj_total_izdatnice and
   * ctrl_fito set it to 999, and every loop over jt rows uses it as the bound; before getFileStats
   * runs it is 0.
   */
  public int wbrojac = 0;
  public int wbrojac_por = 0;

  /**
   * Status line above the item table: red text for errors, dark green for success. Many methods
   * write their reason here before returning false, and insert_all copies this text into the
   * exception it throws, so the message reaches the error dialog.
   */
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  /**
   * Large labels at the bottom right; total1 shows Total formatted with grouping and two decimals.
   */
  protected JLabel total;
  protected JLabel total1;
  protected JLabel l_okvir1;
  protected JLabel l_okvir2;
  protected JLabel l_okvir3;
  public String werrmsg = "     ";
  public String sql_where = "";
  /**
   * Set by citaj_dalioj from tvrdokum.oj of document 510; when 1, the receipt counter in tbroj is
   * kept separately per warehouse (oj equal to w_sifskla).
   */
  public int w_dali_300 = 0;
  public int w_dali_310 = 0;
  /**
   * Filled by read_chk from the second, third and fourth tchk rows of program Mp41p01:
   * w_dalizapisnik turns on price-change records, w_dalizalihe turns on stock updates in
   * insert_all, and w_dali_stazal makes ctrl_zalihe show the stock left after the sale.
   */
  public static int w_dalizapisnik = 0;
  public static int w_dalizalihe = 0;
  public static int w_dali_stazal = 0;
  /**
   * Option 8: when 1, article text that is neither a number nor a known character code opens the
   * article search dialog; when 0 it only shows an error.
   */
  public static int w_dali_help_enter = 0;

  /**
   * Read from check FIS/FISKALIZACIJA, 0 when missing or not a number. At 0 racun_fiskaliziran
   * reports every receipt as fiscalized and new headers get "NO_FIS" as ZKI and JIR; at 1 the two
   * lock buttons start disabled.
   */
  public static int f_fiskalizacija = 0;

  /**
   * Session values from args[0..7], kept as strings: they are concatenated straight into SQL text,
   * or parsed with Integer.parseInt where an int is needed. w_tipizda is then replaced by the
   * RadnoMjesto option.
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
  public Object[][] porezi;

  /**
   * Nine-column item table. Cells are never user-editable; they are written only through
   * setValueAt, with row index equal to the item number minus one.
   */
  private JTable jt;
  public int w_mijenjanje = 0;
  public static int tekuci_red = 0; // koji je redni broj stavke koju ispravljam

  public int w_y = 0;
  public int w_editor = 0;
  public int w_editor1 = 0;

  /**
   * Receipt number. The text "0" means no header has been saved yet, which makes insert_all create
   * one and every print button refuse.
   */
  public JFormattedTextField w_brojizd;
  /**
   * Receipt date: today for a new receipt or the stored date for a loaded one. It is disabled for
   * input, and ctrl_all requires its year to equal w_godina.
   */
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
  public JFormattedTextField w_paragon;
  /**
   * Hidden field holding today, written to the header's sysdat on insert and on header correction.
   */
  public JFormattedTextField w_sysdat;
  /**
   * Currency code and exchange rate. ctrl_all demands a rate of exactly 1 for code 191 and a rate
   * other than 0 or 1 for any other code; dodaj_stavku_izdatnice multiplies the price by the rate
   * for any code other than 191.
   */
  public JFormattedTextField w_sifval;
  public JFormattedTextField w_tecaj;
  Tvalute_Combo Csifval;

  /**
   * Item number of the input row; disabled for typing and set from citaj_broj_stavke or
   * citaj_stavku.
   */
  public JFormattedTextField w_redbr;
  /**
   * Free text typed or scanned: a barcode, a numeric article code or, when option 9 is on, a
   * character article code. The lookup methods turn it into w_sifart.
   */
  public JFormattedTextField w_artikal;
  /**
   * Resolved numeric article code, display only. A nonzero value is what the delete and
   * calculation buttons take as "an article is loaded".
   */
  public JFormattedTextField w_sifart;
  /**
   * Article name and unit filled by the lookup; the user may overwrite them, and the typed text is
   * what the item insert stores.
   */
  public JFormattedTextField w_nazart;
  public JFormattedTextField w_jm;
  /**
   * Quantity, price and discount percent of the input row; all item computations re-parse these
   * fields with MyDouble.parseDouble at the moment they are used.
   */
  public JFormattedTextField w_kolicina;
  public JFormattedTextField w_cijena;
  public JFormattedTextField w_rabat;
  /**
   * Name of the comment template; the formatted-comment button passes it to Mp50p01_komentar and
   * uses "Mp41p01f.1" when it is empty.
   */
  public JFormattedTextField w_koji_komentar;
  /**
   * Static labels are shared by every instance, so a value shown in one window also shows in the
   * others.
   *
   * Static, so the ZKI/JIR labels are shared by every instance; the print handlers compare
   * w_zki's text against "NO_FIS".
   */
  public static JLabel w_zki;
  /**
   * Shows the JIR read from the header by racun_fiskaliziran, or a placeholder line when no ZKI
   * exists yet.
   */
  public static JLabel w_jir;

  /**
   * Reference to this window for dialogs raised from inside listeners, where this would denote the
   * listener object.
   */
  public Mp41p01f_1 f1;

  /**
   * Caller window, refreshed through pomrefresh on exit and on closing; null when the window is
   * started through main(String[]).
   */
  public Mp41p01f parent;
  /**
   * Each combo is bound to the text field passed in its constructor and offers a pick list for
   * that code.
   */
  public Tpartner_Combo Csifpart;
  public Ttrgovine_Combo Csiftrg;

  public Tskladis_Combo Csifskla;
  public TvrpromMpFis_Combo Csifprom;
  public TvrplacFis_Combo Cobracpp;
  public Tkomentari_Combo Ckomentar;

  /**
   * Columns 4 to 7 of the chosen tvrprom row, set by citaj_sifprom. tvrprom_zalumin equal to 1
   * makes ctrl_zalihe refuse a sale that exceeds stock or has no stock row at all.
   */
  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;
  /**
   * Four tax rates and marks of the article's tax code, set by read_art_za_insert from tporstop;
   * the item inserts use only tporstop_stopa1.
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
   * Values of the stored item row being replaced, set by ctrl_stavku_izdatnice and all 0 for a new
   * item; new_kolicina and new_mpcije hold the values just written. Stock and Total apply new
   * minus old: changing an item from 2 to 3 pieces at 10.00 moves 1 piece and 10.00 of value.
   */
  public double old_kolicina = 0;
  public double old_mpcije = 0;
  public double old_vrabat = 0;
  public double new_kolicina = 0;
  public double new_mpcije = 0;
  /**
   * Stock row of the current article as read by ctrl_zalihe and dodaj_zalihe. Both set them to 0
   * before reading, so an article without a stock row counts as zero stock.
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
   * Running receipt total shown in total1. citaj_izdatnicu adds to it row by row,
   * dodaj_stavku_izdatniced adjusts it by the replaced item, and citaj_total_izdatnice recomputes
   * it from zero.
   */
  public double Total = 0;
  public double w_ukupno = 0;
  public double w_ukupno_por = 0;
  /**
   * Number of the receipt all item SQL works on: 0 until citaj_broj_izdatnice takes the next
   * number, or the args[8] value for a loaded receipt. insert_brojfak always receives the same
   * number.
   */
  public int insert_bropri = 0;
  public int insert_brojizd = 0;
  public int insert_brojfak = 0;
  public int insert_mp_bropri = 0;
  public int insert_mp_brtrgok = 0;
  /**
   * Number (redni) of the tpromc_prep price-change record for the current item; a fresh one is
   * taken from tbroj document 505 whenever a new record is needed.
   */
  public static int insert_zapisnik = 0;
  /**
   * Article flag from tartikli: "U" skips the stock update, "U" and "A" skip the price-change
   * record, and only "R" is checked against stock in ctrl_zalihe.
   */
  public String tartikli_ambalaza = "";
  public int tartikli_sifrogr = 0;
  public int tartikli_sifpor = 0;
  public double tartikli_kolicina = 0;
  /**
   * Per-unit amount from tartikli.pet, stored with the item and subtracted, times quantity, from
   * the base before tax is computed.
   */
  public double tartikli_pet = 0;
  /**
   * Fiscal mark of the payment type, set by citaj_obracpp. "T" lets the header of a fiscalized
   * receipt be reopened and, with option 15 on, makes a new header get "NO_FIS".
   */
  public String tvrplac_oznfis = "";

  // *** temp za provjeru maksimalnog rabata ******
  public double temp_rabsta = 0;
  /**
   * Only printed by the item inserts.
   */
  public double temp_kolicina = 0;

  /**
   * Partner's vlapart read by citaj_sifpart. The header insert and header update parse it with
   * Integer.parseInt, so citaj_sifpart must have succeeded first; ctrl_all and ispravi_glavu run
   * it.
   */
  public String w_vlapart;
  /**
   * Set to 1 after the first focus on w_artikal with a valid header, so citaj_ugovor runs from
   * that listener once per window.
   */
  public int w_dali_ugovor = 0;

  // *****temp za izracunavanje datuma

  public String ddd;
  /**
   * Scratch strings for date conversion shared by many methods: a dd/MM/yyyy field text is cut
   * into day, month and year and rebuilt as yyyy-MM-dd for java.sql.Date.valueOf.
   */
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;

  /**
   * Article code copied by dodaj_zapisnik from w_sifart and used as sifart by
   * ins_stavku_zapisnika.
   */
  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;

  /**
   * POS printer option; 0 hides both POS print buttons. read_chk runs after option 1 is read and
   * overwrites it with the first tchk row.
   */
  public int w_dali_pos = 0;

  public JButton wkomentar = null;
  public JButton wkomentar1 = null;
  public JButton prt1 = null;
  public JButton prt2 = null;
  public JButton prt3 = null;
  public JButton prt4 = null;
  public JButton ladica = null;
  public JButton prt_ponuda = null;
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
   * Price-change inputs. zap_cijena1, zap_primka and zap_stavka are the purchase price, receipt
   * and line from tcijene; zap1_cijena1 is the sale price less the per-unit discount; zap_kolicina
   * is the quantity. A first record is written only when the two prices differ: tcijene 10.00 and
   * a sale at 10.00 with 10% gives 9.00, so a record is made.
   */
  public static double zap_cijena1 = 0;
  public static int zap_primka = 0;
  public static int zap_stavka = 0;
  public static double zap1_cijena1 = 0;
  public static int zap1_primka = 0;
  public static int zap1_stavka = 0;
  public static double zap_kolicina = 0;
  /**
   * zapisnik value of the stored row being replaced, read by ctrl_stavku_izdatnice and written
   * into both new rows, so the link to the price-change record survives a correction.
   */
  public static int zap_redni = 0;

  /**
   * Default payment type, partner, sales type and currency from the Mp41p01_1 checks; the
   * constructor puts them into the header fields after building the layout.
   */
  public static int w_def_sifval = 0;
  public static int w_def_obracpp = 0;
  public static int w_def_sifpart = 0;
  public static int w_def_sifprom = 0;

  /**
   * Posting option; when 1, ctrl_zalihe accepts a quantity of 0.
   */
  public static int w_dali_knjiz = 0;
  /**
   * Passed to the article search so it can also list articles without stock.
   */
  public static int w_dali_sa_zalihama0 = 0;
  /**
   * When 1, focus entering the comment area jumps on to w_artikal.
   */
  public static int w_dali_preskoci_komentar = 0;
  /**
   * When 0, the offer and work-order print button is hidden.
   */
  public static int w_dali_ponuda = 0;
  /**
   * Unlike the other static flags, this starts at 999999 instead of 0.
   *
   * 999999 is the "no FITO group" sentinel; fiscalization runs ctrl_fito only when this differs
   * from it.
   */
  public static int w_robgrup_fito = 999999;
  /**
   * Partner type that marks FITO partners; citaj_sifpart compares it with tpartner.tippart.
   */
  public String w_fito_tippart = "";
  /**
   * When 1, focus arriving at the receipt number or the partner field moves on to w_artikal.
   */
  public static int w_focus_barcod = 0;
  /**
   * When 0, currency and rate are disabled, so every receipt keeps the default currency and a rate
   * of 1.
   */
  public static int w_dali_devizna = 0;
  /**
   * Option 15, used with payment mark "T": at 1 a new header gets "NO_FIS", and at 0
   * racun_fiskaliziran treats a "T" receipt as fiscalized without looking at ZKI.
   */
  public static int w_fiskal_trans = 0;
  /**
   * When 0, the cash drawer button is hidden.
   */
  public int w_dali_ladica = 0;
  /**
   * When 1, read_art_4 looks articles up by their character code sifartc.
   */
  public static int w_dali_charart = 0;
  /**
   * One-based table row where the next item is written. citaj_broj_stavke sets it to the first
   * empty row and citaj_stavku to the row being corrected; insert_all writes to row
   * w_broj_stavke-1.
   */
  public static int w_broj_stavke = 0;
  /**
   * 1 while an existing item is loaded for correction, reset to 0 by clear_all and clear_table.
   */
  public static int w_ispravak = 0;

  /**
   * True from pressing otvori_glavu until ispravi_glavu is pressed; while true, the article
   * focus-lost handler does nothing.
   */
  public static boolean ispravak_glave = false;
  /**
   * Raw text from check NE_ZAP, spliced into the "not in ( ... )" list of citaj_dali_zap, so it
   * has to be a comma-separated list of article codes.
   */
  public String w_ne_zapisnik = "";

  /**
   * Column headers for the item table, nine in all with "Iznos" last. The order must match the
   * column indexes the table data uses.
   *
   * Nine columns including "Iznos" for the item table; titles2 drops "Iznos" and is used only by
   * the header-only table above the input row.
   */
  String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
      "Rabat", "Iznos" };
  String[] titles2 = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
      "Rabat" };

  /**
   * Purchase receipt data of the current article from tcijene, filled by read_art_1 and
   * read_art_calc and passed to the calculation screen; insert_all resets them after each saved
   * item.
   */
  public String kalk_sifart = "";
  public String kalk_bropri = "";
  public String kalk_brstapri = "";
  public String kalk_datpri = "";

  private Font labelFont;
  /**
   * Search combo created when article text needs the search dialog; its dlg_part call returns the
   * chosen code.
   */
  public TartikliCIJE_ZAL_Combo Tartikliz;
  /**
   * Static field the article search writes its result into; set to w_artikal right before the
   * search opens.
   */
  public static JComponent p_artikal;


	// ************************* CTOR ************************************************
	public Mp41p01f_1(String[] args, Mp41p01f prnt) throws ParseException {

		// Expects args[0..7] for w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status,
		// w_operater and w_tipizda. A numeric args[8] together with args[10] loads that receipt;
		// any exception in that step, such as too few arguments, starts a new receipt instead.
		super.setTitle("FISKALNI Račun MP");
		f1 = this;
		parent = prnt;
		setSize(1024, 800);

		Fun.center(this);

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];

		try {
			// Loads the option store; on failure the trace is printed and construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// POSTAVI PARAMETRE KOMUNIKACIJA IZ INI ...................
		System.setProperty("blueiis.poduzece", args[0]);
		Fun.MyDebug("-------sp--->" + System.getProperty("blueiis.poduzece"));
		// Replaces the w_tipizda that came in args[7] with the RadnoMjesto option, "2" by default.
		w_tipizda = IniXml.opcije.get("RadnoMjesto", "2");
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver by class name and connects; on failure the error is printed
			// and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window refreshes the caller and closes the connection; any exception,
		// including one from a null parent, is swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Integer.parseInt on each check value means a missing or non-numeric value throws out of
		// the constructor, and main only prints the trace.
		w_def_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPLAC").trim());
		w_def_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPART").trim());
		w_def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPROM").trim());
		w_def_sifval = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFVAL").trim());
		w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "KNJIZENJE").trim());
		// The FITO partner type comes from the checks of program Vp03p01_6; any failure leaves it
		// empty.
		try {
			w_fito_tippart = Fun.GetCheck(con, w_poduzece, "Vp03p01_6", "FITO_TIPPART").trim();
		} catch (Exception sqle) {
			w_fito_tippart = "";
		}

		// Kept as text and used only by citaj_dali_zap.
		w_ne_zapisnik = Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "NE_ZAP").trim();

		// CITAJ CHK OPCIJE
		w_dali_devizna = Fun.GetChk(con, w_poduzece, "Mp41p01", 14);
		// Numeric options of program Mp41p01 are read by number: 14 currency above, then 15 fiscal
		// transaction, 19 offer print, 13 comment skip, 9 character codes and 17 barcode focus.
		w_fiskal_trans = Fun.GetChk(con, w_poduzece, "Mp41p01", 15);
		w_dali_ponuda = Fun.GetChk(con, w_poduzece, "Mp41p01", 19);
		w_dali_preskoci_komentar = Fun.GetChk(con, w_poduzece, "Mp41p01", 13);
		w_dali_charart = Fun.GetChk(con, w_poduzece, "Mp41p01", 9);
		w_focus_barcod = Fun.GetChk(con, w_poduzece, "Mp41p01", 17);
		// A missing or non-numeric fiscalization switch counts as off.
		try {
			f_fiskalizacija = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "FIS", "FISKALIZACIJA").trim());
		} catch (Exception sqle) {
			f_fiskalizacija = 0;
		}
		// Options 1 and 20: POS printing and the cash drawer.
		w_dali_pos = Fun.GetChk(con, w_poduzece, "Mp41p01", 1);
		w_dali_ladica = Fun.GetChk(con, w_poduzece, "Mp41p01", 20);

		// A FITO group of 0, a missing value and a parse failure all end as the 999999 sentinel.
		try {
			// u vezi FITO
			w_robgrup_fito = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "FITO-GRUPA").trim());
			if (w_robgrup_fito == 0)
				w_robgrup_fito = 999999;
		} catch (Exception ep) {
			w_robgrup_fito = 999999;
		}

		// **********************PREDDEFINICIJE ***********************************
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		// Formats for percentages, codes, names and document numbers used by the fields below.
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");
		insert_brojizd = 0;
		insert_brojfak = 0;
		// Receipt number starts at 0, which marks a new receipt, and is made read-only further
		// down.
		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
		JLabel l_brojizd = new JLabel(Fun.Convert("Broj računa"));
		w_brojizd.setToolTipText(Fun.Convert("Broj računa"));
		w_brojizd.setColumns(6);
		// Both date fields use dateFormat; the receipt date starts at today and is disabled.
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());
		JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
		w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_datizd.setColumns(6);
		w_datizd.setEnabled(false);
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		w_sifpart.setColumns(6);
		w_sifskla = new JFormattedTextField(f_sifra);
		// New receipts use the store code w_trgovina as the warehouse.
		w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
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
		// Hidden; holds the header's bropri, written back unchanged on insert.
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));
		JLabel l_primka = new JLabel(Fun.Convert("Primka"));
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
		w_obracpp.setToolTipText(Fun.Convert("[ifra vrste plaćanja"));
		w_obracpp.setColumns(6);
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
		w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
		w_nazobracpp.setColumns(20);
		w_koji_komentar = new JFormattedTextField(f_naziv);
		w_koji_komentar.setValue(new String(""));
		w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
		w_koji_komentar.setColumns(20);
		// Hidden; holds rokdvo from the header and is written back on insert and header
		// correction.
		w_dvo = new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospijeća računa"));
		w_dvo.setColumns(6);
		w_nacin_otp = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_nacin_otp.setColumns(20);
		// Two-line comment area; its text is saved as the header komentar and checked by
		// ctrl_fito.
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);

		w_komentar.setText(" ");
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		// Pick lists bound to the code fields, each given the company code.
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

		// ***************************** VALUTA ****************************************

		// Definiraj SIFVAL
		DecimalFormat f_sifval = new DecimalFormat("##0");
		// Currency code field, right aligned, replaced by the default currency after layout.
		w_sifval = new JFormattedTextField(f_sifval);
		w_sifval.setValue(new Integer(0));
		w_sifval.setEditable(true);
		w_sifval.setColumns(3);
		w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je račun"));

		JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
		l_sifval.setLabelFor(w_sifval);

		// Definiraj TEČAJ
		DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
		// Rate shown with six decimals; set to 1 after layout.
		w_tecaj = new JFormattedTextField(f_tecaj);
		w_tecaj.setValue(new Double(0));
		w_tecaj.setEditable(true);
		w_tecaj.setColumns(6);
		w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
		w_tecaj.setToolTipText(Fun.Convert("Tečaj"));

		JLabel l_tecaj = new JLabel(Fun.Convert("Tečaj"));
		l_tecaj.setLabelFor(w_tecaj);

		Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(w_poduzece));
		Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je račun"));

		// Zakljucaj DEVIZU
		if (w_dali_devizna == 0) {
			// With option 14 off, the currency code, its list button and the rate cannot be
			// changed.
			w_sifval.setEnabled(false);
			Csifval.getComponent(0).setEnabled(false);
			w_tecaj.setEnabled(false);
		}

		// Receipt number and looked-up names are display only.
		w_brojizd.setEditable(false);
		w_nazskla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
		MaskFormatter f_paragon = new MaskFormatter("**************************************************");
		MaskFormatter f_jir = new MaskFormatter("********-****-****-****-************");
		JLabel l_zki = new JLabel(Fun.Convert("ZKI"));
		// ZKI and JIR labels start as spaces to reserve width; racun_fiskaliziran fills them from
		// the header.
		w_zki = new JLabel("                                        ");
		w_zki.setForeground(Color.red);
		JLabel l_jir = new JLabel(Fun.Convert("JIR"));
		w_jir = new JLabel("                                        ");
		w_jir.setForeground(Color.red);

		MaskFormatter f_1 = new MaskFormatter("******************************");
		// Paragon block number, up to 30 characters, saved with the header and locked with it.
		w_paragon = new JFormattedTextField(f_1);
		w_paragon.setToolTipText("Paragon blok");
		JLabel l_paragon = new JLabel("Paragon");
		w_paragon.setColumns(10);

		// *********STAVKE
		DecimalFormat f_redbr = new DecimalFormat("###0");
		// Item number comes from citaj_broj_stavke and cannot be typed.
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(0));
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_redbr.setColumns(3);
		w_redbr.setEnabled(false);

		// ******************ARTIKAL I OSTALO
		MaskFormatter f_artikal = new MaskFormatter("******************************");
		// Article entry accepts up to 30 characters of any kind.
		w_artikal = new JFormattedTextField(f_artikal);
		w_artikal.setValue(new String(" "));
		w_artikal.setHorizontalAlignment(SwingConstants.LEFT);
		w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
		w_artikal.setColumns(11);
		// Resolved article code, display only.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
		w_sifart.setColumns(7);
		w_sifart.setEnabled(false);
		w_sifart.setEditable(false);
		MaskFormatter f_nazart = new MaskFormatter("**************************************************");
		w_nazart = new JFormattedTextField(f_nazart);
		w_nazart.setValue(new String(" "));
		w_nazart.setHorizontalAlignment(SwingConstants.LEFT);
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_nazart.setColumns(22);
		MaskFormatter f_jm = new MaskFormatter("***");
		w_jm = new JFormattedTextField(f_jm);
		w_jm.setValue(new String(" "));
		w_jm.setHorizontalAlignment(SwingConstants.LEFT);
		w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_jm.setColumns(3);
		// Quantity keeps three decimals, price and discount two.
		DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_kolicina.setValue(new Double(0.000d));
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
		w_rabat.setValue(new Double(0.000d));
		w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
		w_rabat.setToolTipText(Fun.Convert("Rabat"));
		w_rabat.setColumns(5);

		// Fills the four tchk flags; runs after the input fields exist and before options 8 and 6
		// are read.
		read_chk();
		w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Mp41p01", 8);
		w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);

		try {
			// Store settings: when dalikomentar is 1 the stored text becomes the starting comment.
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

		// ****************************DOLJE*************************************
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		// Only poruka is placed on the form; it is centred and red by default.
		poruka = new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.add(poruka, BorderLayout.CENTER);

		// TOTAL caption and amount in a large bold font.
		labelFont = new Font("Helvetica", Font.BOLD, 45);
		total = new JLabel("TOTAL: ");
		total.setFont(labelFont);
		total.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		total1 = new JLabel("                    0.00");
		total1.setFont(labelFont);
		total1.setHorizontalAlignment(SwingConstants.RIGHT);
		total1.setForeground(Color.ORANGE.darker());

		// Bevelled empty labels used as frames around the input row, the total and the ZKI/JIR
		// block.
		l_okvir1 = new JLabel(" ");
		l_okvir1.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground(Color.GREEN.darker());
		l_okvir1.setForeground(Color.GREEN.darker());
		l_okvir2 = new JLabel(" ");
		l_okvir2.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
		l_okvir3 = new JLabel(" ");
		l_okvir3.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());

		// ****************************LISTENERS*************************************
		w_brojizd.addFocusListener(new FocusAdapter() {
			// The receipt number is read-only, so focus reaching it is sent on: to w_sifpart, with
			// a request for w_artikal made first when option 17 is on.
			public void focusGained(FocusEvent e) {
				if (w_focus_barcod == 1)
					w_artikal.requestFocus();
				w_sifpart.requestFocus();
			}
		});
		// Second listener on the same field, also sending focus to the partner code.
		w_brojizd.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifpart.requestFocus();
			}
		});
		// With option 17 on, the partner field is skipped and focus goes to the article.
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_focus_barcod == 1)
					w_artikal.requestFocus();
			}
		});
		// Leaving the partner code with a nonzero value calls citaj_ugovor, which as shown only
		// returns true. Non-numeric text makes parseInt throw inside the listener.
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0)
					citaj_ugovor();
			}
		});
		// Same call when focus leaves the partner pick list.
		Csifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0)
					citaj_ugovor();
			}
		});
		// Same call again when the sales type field gains focus.
		w_sifprom.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0)
					citaj_ugovor();
			}
		});
		// With option 13 on, the comment area is skipped on the way to the article.
		w_komentar.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_dali_preskoci_komentar == 1)
					w_artikal.requestFocus();
			}
		});
		// First focus on the article field with a valid header (ctrl_all passes) calls
		// citaj_ugovor and marks it done.
		w_artikal.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// citaj ugovor u glavu
				if (w_datizd.isEditable() && ctrl_all() && (w_dali_ugovor == 0)) {
					citaj_ugovor();
					w_dali_ugovor = 1; // samo jednom
				}
			}
		});

		// Decides what the article text is when focus leaves it. Numeric text is left for the
		// w_nazart focus handler, which resolves it through ctrl_art. Other text is tried as a
		// character code; failing that, either an error is shown or, with option 8, the search
		// dialog supplies a code. Example: "12345" returns at once, "ABC" goes to read_art_4.
		// Empty text does nothing.
		w_artikal.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				if (ispravak_glave)
					return;
				// Reached only while the header is not open for correction; with ispravak_glave
				// true, lookups are suspended.
				Fun.MyDebug("artikal fokus lost");
				String s_uneseno = w_artikal.getText().trim();

				long n_uneseno = 0;
				if (s_uneseno.length() != 0) {
					try {
						// Parses only to tell numbers from text; the value is not used.
						n_uneseno = Long.parseLong(s_uneseno);

						Fun.MyDebug("unesen je broj trebao bi stati");
						return;
					} catch (Exception e2) {
						// A character-code hit fills w_artikal with the numeric code, so the
						// w_nazart handler then finds the article by code.
						if (read_art_4(s_uneseno)) {
							w_nazart.requestFocus();
							return;
						}
						// Without option 8 the text is rejected with a message and focus stays
						// where the user sent it.
						if (w_dali_help_enter == 0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("ovo ne liči na artikal ??? "));

						} else {
							// The dialog's chosen code goes into w_sifart and is copied back into
							// w_artikal as text.
							Tartikliz = new TartikliCIJE_ZAL_Combo(w_artikal, 25, w_poduzece, w_trgovina, w_godina,
									w_dali_sa_zalihama0);
							Integer sifra = Tartikliz.dlg_part(w_poduzece, w_artikal, w_trgovina, w_godina,
									w_dali_sa_zalihama0);
							w_sifart.setValue(sifra);
							w_artikal.setValue(w_sifart.getText().trim());
							w_nazart.requestFocus();
						}

					}
				}
			}
		});
		// Runs the lookup when focus reaches the name field. When w_artikal is not editable, which
		// is the case for an item loaded for correction, the lookup is skipped, so the stored
		// price is not replaced by the tcijene price. On failure focus returns to the article.
		w_nazart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_artikal.isEditable()) {
					if (!ctrl_art(w_artikal.getText().trim()))
						w_artikal.requestFocus();
				}
			}
		});

		// Leaving the discount field saves the item with the same sequence as the OK button;
		// ctrl_zalihe(1) makes a stock shortage blocking. Focus goes back to w_artikal in either
		// outcome.
		w_rabat.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (ctrl_all()) {
					if (ctrl_zalihe(1)) {
						if (!insert_all())
							w_sifart.requestFocus();
					}
					w_artikal.requestFocus();
				}
			}
		});
		// Button setup; mnemonics give Alt shortcuts, and borders are hidden on the image buttons.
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
		wkomentar.setMnemonic(KeyEvent.VK_K);
		wkomentar.setToolTipText("Unesi komentar slobodan unos");
		wkomentar1 = new komentar_button();
		wkomentar1.setBorderPainted(false);
		wkomentar1.setMnemonic(KeyEvent.VK_K);
		wkomentar1.setToolTipText("Komentar forma - formatiran unos - Mp41p01f.1 ");
		ladica = new ladica_button();
		ladica.setBorderPainted(false);
		ladica.setToolTipText("Otvori ladicu");

		if (w_dali_ladica == 0)
			ladica.setVisible(false);
		prt1 = new posprt_button();
		prt1.setBorderPainted(false);
		prt1.setToolTipText("Štampa na pos printer");
		prt2 = new posprt1_button();
		prt2.setBorderPainted(false);
		prt2.setToolTipText("Štampa R1 na pos printer");
		// With option 1 off both POS buttons are hidden and disabled, just as the drawer and offer
		// buttons are hidden by their options.
		if (w_dali_pos == 0) {
			prt1.setVisible(false);
			prt1.setEnabled(false);
			prt2.setVisible(false);
			prt2.setEnabled(false);
		}
		prt3 = new stampa_button();
		prt3.setBorderPainted(false);
		prt3.setToolTipText("Štampa na A4 printer");
		prt4 = new stampa5_button();
		prt4.setBorderPainted(false);
		prt4.setToolTipText("Štampa R1 na A4 printer");

		prt_ponuda = new stampa1_button();
		prt_ponuda.setBorderPainted(false);
		prt_ponuda.setToolTipText("Štampa ponuda-radni nalog");
		if (w_dali_ponuda == 0)
			prt_ponuda.setVisible(false);
		wpartner = new dodaj1_button();
		wpartner.setBorderPainted(false);
		wpartner.setToolTipText("Dodaj partnera !");
		wfiskal = new fiskal_button();
		wfiskal.setBorderPainted(false);
		wfiskal.setToolTipText("Fiskalizacija !");
		// In fiscal mode both lock buttons start disabled; protect_glava enables them once a
		// header exists.
		otvori_glavu = new lokot1_button();
		otvori_glavu.setBorderPainted(false);
		otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
		if (f_fiskalizacija == 1)
			otvori_glavu.setEnabled(false);
		ispravi_glavu = new lokot_button();
		ispravi_glavu.setBorderPainted(false);
		ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
		if (f_fiskalizacija == 1)
			ispravi_glavu.setEnabled(false);
		wartikli = new trazi2_button();
		wartikli.setMnemonic(KeyEvent.VK_A);
		wartikli.setBorderPainted(false);
		wartikli.setToolTipText("Traži artikal !");
		wartikli.setFocusPainted(true);

		// Opens the article search with the session values; par[6] ends up as the operator, and
		// the result is written into w_artikal through p_artikal.
		wartikli.addActionListener(new ActionListener() { // trazi artikal
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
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
				}
			}
		});
		// *********Funkcije dugmica
		wfiskal.addActionListener(new ActionListener() { // fiskalizacija

			// Fiscalization. With a FITO group configured, ctrl_fito must pass first. It refuses
			// while the header is open and at least one item exists (next item number above 1),
			// then asks for confirmation because a fiscalized receipt can no longer be changed.
			public void actionPerformed(ActionEvent e) {

				// FITO-STUFF
				if (w_robgrup_fito != 999999) {
					if (!ctrl_fito()) {
						return;
					}
				}

				if (w_sifpart.isEnabled() && Integer.parseInt(w_redbr.getText()) > 1) {
					Fun.MsgDialog(f1, "Završi ispravak glave pa tek onda fiskaliziraj !! ");
					return;
				}

				if (Fun.DaNeDialog(null, Fun.Convert("POTVRDITE FISKALIZACIJU -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")))
					fiskaliziraj_racun();
			}
		});

		otvori_glavu.addActionListener(new ActionListener() { // otvori glavu

			public void actionPerformed(ActionEvent e) {

				// Opens the header fields for correction unless the receipt is fiscalized, its
				// payment mark is not "T" and fiscal mode is on; racun_fiskaliziran also refreshes
				// the ZKI and JIR labels as a side effect.
				if (racun_fiskaliziran() && (tvrplac_oznfis.compareTo("T") != 0) && (f_fiskalizacija != 0)) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("NE MOŽEŠ ISPRAVLJATI GLAVU FISKALIZIRANOG RAČUNA !!!"));
				} else {
					try {
						enable_glava();
						ispravak_glave = true;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		ispravi_glavu.addActionListener(new ActionListener() { // ispravi glavu

			public void actionPerformed(ActionEvent e) {
				// Saves the corrected header under the same guard.
				if (racun_fiskaliziran() && (tvrplac_oznfis.compareTo("T") != 0) && (f_fiskalizacija != 0)) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("NE MOŽEŠ ISPRAVLJATI GLAVU FISKALIZIRANOG RAČUNA !!!"));
				} else {
					try {
						ispravi_glavu();
						// ispravak_glave is cleared whatever ispravi_glavu returns, and focus goes
						// back to the article.
						ispravak_glave = false;
						w_artikal.requestFocus();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		wispravak.addActionListener(new ActionListener() { // ispravak
					public void actionPerformed(ActionEvent e) {
						poruka.setText(" ");
						// Loads the selected table row into the input row for correction; with no
						// selection it asks for one.
						int yk = jt.getSelectedRow();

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
		wbrisanje.addActionListener(new ActionListener() { // brisanje

					public void actionPerformed(ActionEvent e) {
						poruka.setText(" ");

						try {

							// A nonzero w_sifart is taken as the sign that an item was loaded with
							// the correction button, and its w_redbr is the item deleted.
							if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
							} else {

								if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))) {
									try {
										// The delete and renumbering run in one transaction:
										// commit on success, rollback with an error dialog
										// otherwise, and auto-commit is switched back on in both
										// cases.
										con.setAutoCommit(false);
										// brisi_stavku returns false only on a database exception;
										// its refusals, such as for the last item, return true and
										// the commit then has nothing to write.
										if (!brisi_stavku()) {
											throw new Exception(" Greska kod brisanje  !!");
										}
										con.commit();
										if (parent != null) {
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
									}
									try {
										con.setAutoCommit(true);
									} catch (Exception e1) {
									}
								}
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				});

		ladica.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Fun_pos.Otvori_ladicu();
			}
		});

		// ************* stamparenja
		prt1.addActionListener(new ActionListener() {

			// POS print. A receipt number of "0" means there is nothing to print; otherwise
			// printing goes ahead only when racun_fiskaliziran says yes or the ZKI label reads
			// "NO_FIS". par[10] = "1" selects the POS variant.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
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
					// racun_fiskaliziran runs first and refreshes the ZKI label that the second
					// test reads.
					if (racun_fiskaliziran() || (w_zki.getText().trim().compareTo("NO_FIS") == 0)) {
						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = w_tipizda;
							par[10] = "1"; // pos masina

							Mp41p01f_101.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
			}
		});
		prt2.addActionListener(new ActionListener() {

			// Same checks and the same call to Mp41p01f_101 as the first POS button.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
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
					if (racun_fiskaliziran() || (w_zki.getText().trim().compareTo("NO_FIS") == 0)) {

						try {

							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = w_tipizda;
							par[10] = "1"; // pos masina

							Mp41p01f_101.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
			}
		});

		prt3.addActionListener(new ActionListener() {

			// A4 print: currency 191 uses Mp41p01f_31, any other currency Mp41p01f_31d. par[9] is
			// "2" for a printable (fiscalized or "NO_FIS") receipt and "3" otherwise, so this
			// button prints in both cases.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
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
					if (racun_fiskaliziran() || (w_zki.getText().trim().compareTo("NO_FIS") == 0)) {

						try {
							try {
								par[6] = w_operater;
								par[7] = w_sifskla.getText().trim();
								par[8] = w_brojizd.getText().trim();
								par[9] = "2";
								if (w_sifval.getText().trim().compareTo("191") == 0)
									Mp41p01f_31.main(par);
								else
									Mp41p01f_31d.main(par);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(" "));
							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {
						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = "3";
							if (w_sifval.getText().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
			}
		});

		prt4.addActionListener(new ActionListener() {

			// Like the A4 print above, but passes "1" instead of "2" for a printable receipt.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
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
					if (racun_fiskaliziran() || (w_zki.getText().trim().compareTo("NO_FIS") == 0)) {
						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = "1";
							if (w_sifval.getText().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {

						try {
							par[6] = w_operater;
							par[7] = w_sifskla.getText().trim();
							par[8] = w_brojizd.getText().trim();
							par[9] = "3";
							if (w_sifval.getText().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				}
			}
		});

		// ************* stamparenja

		prt_ponuda.addActionListener(new ActionListener() {

			// Offer and work-order print; needs only a saved receipt, with no fiscal check.
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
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
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = "1";
						Mp41p01f_31p.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		wok.addActionListener(new ActionListener() { // potvrdi

					// OK: validate the header, check stock as blocking, save the item; focus
					// returns to the article afterwards.
					public void actionPerformed(ActionEvent e) {
						if (ctrl_all()) {
							if (ctrl_zalihe(1)) {
								if (!insert_all())
									w_sifart.requestFocus();
							}
							w_artikal.requestFocus();
						}
					}
				});
		wexit.addActionListener(new ActionListener() { // izlaz

			// Exit hides and disposes the window, then refreshes the caller.
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
				parent.pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() { // help
			public void actionPerformed(ActionEvent A) {
				// With w_prghelp as set, this opens helpDirectory/Mp41p01f_1.pdf through Fun.run.
				String[] ppp = {helpDirectory+"/"+ w_prghelp +".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); // help

		JB_clear.addActionListener(new ActionListener() { // clear
			public void actionPerformed(ActionEvent A) {

				// Clears only the input row; the table and the saved rows stay as they are.
				clear_all();
			}
		});

		wpartner.addActionListener(new ActionListener() { // dodaj partnera

					// Opens partner entry with w_sifpart, so a new partner's code can be written
					// back into the header field.
					public void actionPerformed(ActionEvent e) {
						String[] par = { "", "", "", "", "", "", "", "", "" };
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
						}
					}
				});

		wkomentar.addActionListener(new ActionListener() { // komentar

			// Free-text comment editor working directly on w_komentar.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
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
					Mp41p01f_komentar.main(par, w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wkomentar1.addActionListener(new ActionListener() { // komentar forma

			// Formatted comment form; template name from w_koji_komentar, else "Mp41p01f.1".
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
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
					par[7] = "Mp41p01f.1";
					if (w_koji_komentar.getText().trim().length() > 0)
						par[7] = w_koji_komentar.getText().trim();
					Mp50p01_komentar.main(par, w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_kalk.addActionListener(new ActionListener() { // kalkulacija artikla

			// Shows the purchase calculation of the current article. With a code above 0,
			// read_art_calc refreshes kalk_* before they are passed; otherwise only a prompt is
			// shown.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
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
					}
					if (pom_art > 0)
						read_art_calc(w_sifart.getText().trim());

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
				}
			}
		});
		// ********FUNKCIJE VIZUALNO
		JPanel p = new JPanel();
		// Three button groups: entry actions, print buttons, and drawer, offer and lock buttons.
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

		p2.add(ladica);
		p2.add(prt_ponuda);
		p2.add(otvori_glavu);
		p2.add(ispravi_glavu);
		// Zero-row table used only for its column captions above the input row; wbrojac is still 0
		// here, so the loop body does not run.
		Object[][] results = new Object[0][8];
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new String((i + 1) + "");
			results[i][1] = new String("");
			results[i][2] = new Integer(0);
			results[i][3] = new String("");
			results[i][4] = new String("");
			results[i][5] = new Double(0);
			results[i][6] = new Double(0);
			results[i][7] = new Double(0);
		}
		// titles2 drops the amount column because the input row has no amount field.
		JTable header = new JTable(results, titles2);
		MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
		Enumeration enum2 = header.getColumnModel().getColumns();

		while (enum2.hasMoreElements()) {
			((TableColumn) enum2.nextElement()).setHeaderRenderer(h_renderer1);
		}
		Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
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

		// Item table over the 999 blank rows from getFileStats; items are written into these rows
		// in place rather than added.
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}

		};
		// Fixed column widths with horizontal scrolling and row selection only.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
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

		// Text columns are left or right aligned; columns 5 to 8 use DecimalRenderer, which
		// requires Double values there.
		ColorCellRenderer right = new ColorCellRenderer();
		right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		ColorCellRenderer centar = new ColorCellRenderer();
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		ColorCellRenderer left = new ColorCellRenderer();
		left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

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
		JPanel textControlsPane = new JPanel();
		// *************************formlayout
		int poz_1 = 30; // x pozicije stupaca dijaloga
		// x positions of the five header columns used in the constraints below.
		int poz_2 = 130;
		int poz_3 = 300;
		int poz_4 = 430;
		int poz_5 = 600;
		// Each string pins one edge of a named component to the form or to another component. The
		// names must match the first argument of textControlsPane.add, and the item table starts
		// 400 pixels below the top.
		String constraints[] = { "l_brojizd.top=form.top+20", "l_brojizd.left=form.left+" + poz_1,
				"w_brojizd.left=form.left+" + poz_2, "w_brojizd.top=l_brojizd.top", "l_datizd.top=l_brojizd.top",
				"l_datizd.left=form.left+" + poz_3, "w_datizd.left=form.left+" + poz_4, "w_datizd.top=l_datizd.top",
				"l_sifpart.top=l_brojizd.bottom+10", "l_sifpart.left=form.left+" + poz_1,
				"w_sifpart.left=form.left+" + poz_2, "w_sifpart.top=l_sifpart.top",
				"Csifpart.left=form.left+" + poz_3, "Csifpart.right=form.left+" + poz_5, "Csifpart.top=l_sifpart.top",

				"l_zki.top=Csifpart.top", "l_zki.left=Csifpart.right+50", "w_zki.top=l_zki.top", "w_zki.left=l_zki.right+10",
				"l_jir.top=l_zki.bottom+10", "l_jir.left=l_zki.left", "w_jir.top=l_jir.top", "w_jir.left=w_zki.left",

				"l_okvir3.top=l_zki.top-5", "l_okvir3.left=l_zki.left-5", "l_okvir3.right=l_okvir3.left+350",
				"l_okvir3.bottom=l_jir.bottom+5",

				"l_sifprom.top=l_sifpart.bottom+10", "l_sifprom.left=form.left+" + poz_1,
				"w_sifprom.left=form.left+" + poz_2, "w_sifprom.top=l_sifprom.top", "Csifprom.left=form.left+" + poz_3,
				"Csifprom.right=form.left+" + poz_5, "Csifprom.top=l_sifprom.top",

				"l_obracpp.top=l_sifprom.bottom+10", "l_obracpp.left=form.left+" + poz_1,
				"w_obracpp.left=form.left+" + poz_2, "w_obracpp.top=l_obracpp.top", "Cobracpp.left=form.left+" + poz_3,
				"Cobracpp.right=form.left+" + poz_5, "Cobracpp.top=l_obracpp.top",

				"l_komentar.top=l_obracpp.bottom+10", "l_komentar.left=form.left+" + poz_1,
				"komentar_pane.left=form.left+" + poz_2, "komentar_pane.top=l_komentar.top",
				"komentar_pane.right=form.left+" + poz_5, "komentar_pane.bottom=l_komentar.top+60",

				"l_sifval.top=komentar_pane.bottom+6", "l_sifval.left=form.left+" + poz_1,
				"w_sifval.top=l_sifval.top", "w_sifval.left=form.left+" + poz_2, "Csifval.top=l_sifval.top",
				"Csifval.left=w_sifval.right+20",

				"l_tecaj.top=l_sifval.top", "l_tecaj.left=Csifval.right+20", "w_tecaj.top=l_tecaj.top",
				"w_tecaj.left=l_tecaj.right+20",

				"l_paragon.top=l_sifval.top", "l_paragon.left=w_tecaj.right+40", "w_paragon.top=l_paragon.top",
				"w_paragon.left=l_paragon.right+20",

				"wkomentar.left=komentar_pane.right+10", "wkomentar.bottom=komentar_pane.bottom",
				"wkomentar1.left=wkomentar.right", "wkomentar1.bottom=wkomentar.bottom",
				"Ckomentar.left=wkomentar1.right+10", "Ckomentar.bottom=wkomentar.bottom",
				"Ckomentar.right=form.right-5",

				"l_okvir1.top=l_sifval.bottom+10", "l_okvir1.left=form.left+5", "l_okvir1.right=form.right-5",
				"l_okvir1.bottom=l_okvir1.top+80", "jsph.top=l_okvir1.top+1", "jsph.left=l_okvir1.left+1",
				"jsph.bottom=jsph.top+47", "jsph.right=l_okvir1.right-1",

				"w_redbr.top=jsph.bottom+5", "w_redbr.left=form.left+30",

				"w_artikal.top=w_redbr.top", "w_artikal.left=form.left+103", "w_sifart.top=w_redbr.top",
				"w_sifart.left=form.left+250",

				"w_nazart.top=w_redbr.top", "w_nazart.left=form.left+350", "w_jm.top=w_redbr.top",
				"w_jm.left=form.left+625",

				"w_kolicina.top=w_redbr.top", "w_kolicina.left=form.left+697", "w_cijena.top=w_redbr.top",
				"w_cijena.left=form.left+805", "w_rabat.top=w_redbr.top", "w_rabat.left=form.left+920",

				"p.bottom=por.top-10", "p.left=form.left", "p.right=p2.left", "p2.bottom=por.top-10",
				"p2.right=form.right",

				"por.bottom=jsp.top", "por.left=form.left", "por.right=form.right",

				"jsp.top=form.top+400", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=l_okvir2.top-5",

				"l_okvir2.top=total1.top", "l_okvir2.bottom=form.bottom-1", "l_okvir2.right=form.right-1",
				"l_okvir2.left=total.left-10", "total1.bottom=form.bottom-3", "total1.right=form.right-3",
				"total1.left=form.right-250", "total.bottom=form.bottom-3", "total.right=total1.left",

				"wfiskal.bottom=form.bottom+4", "wfiskal.right=l_okvir2.left", "p1.bottom=form.bottom",
				"p1.right=wfiskal.left" };
		// XmFormLayout applies the constraints; debug output is off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Registers each component under the name its constraints use.
		textControlsPane.add("l_brojizd", l_brojizd);
		textControlsPane.add("w_brojizd", w_brojizd);
		textControlsPane.add("l_datizd", l_datizd);
		textControlsPane.add("w_datizd", w_datizd);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);

		textControlsPane.add("l_obracpp", l_obracpp);
		textControlsPane.add("w_obracpp", w_obracpp);
		textControlsPane.add("Cobracpp", Cobracpp);

		textControlsPane.add("l_jir", l_jir);
		textControlsPane.add("w_jir", w_jir);

		textControlsPane.add("l_zki", l_zki);
		textControlsPane.add("w_zki", w_zki);

		textControlsPane.add("l_okvir3", l_okvir3);

		textControlsPane.add("l_komentar", l_komentar);

		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("l_sifval", l_sifval);
		textControlsPane.add("w_sifval", w_sifval);
		textControlsPane.add("Csifval", Csifval);

		textControlsPane.add("l_tecaj", l_tecaj);
		textControlsPane.add("w_tecaj", w_tecaj);

		textControlsPane.add("l_paragon", l_paragon);
		textControlsPane.add("w_paragon", w_paragon);

		textControlsPane.add("wkomentar", wkomentar);
		textControlsPane.add("wkomentar1", wkomentar1);
		textControlsPane.add("Ckomentar", Ckomentar);

		textControlsPane.add("jsph", jsph);
		textControlsPane.add("l_okvir1", l_okvir1);
		textControlsPane.add("w_redbr", w_redbr);
		textControlsPane.add("w_artikal", w_artikal);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("w_nazart", w_nazart);
		textControlsPane.add("w_jm", w_jm);
		textControlsPane.add("w_kolicina", w_kolicina);
		textControlsPane.add("w_cijena", w_cijena);
		textControlsPane.add("w_rabat", w_rabat);

		textControlsPane.add("por", por);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p", p);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p2", p2);
		textControlsPane.add("wfiskal", wfiskal);
		textControlsPane.add("l_okvir2", l_okvir2);
		textControlsPane.add("total1", total1);
		textControlsPane.add("total", total);

		setContentPane(textControlsPane);
		// Defaults from the checks go into the header; the rate starts at 1.
		w_obracpp.setValue(new Integer(w_def_obracpp));
		w_sifprom.setValue(new Integer(w_def_sifprom));
		w_sifpart.setValue(new Integer(w_def_sifpart));
		w_sifval.setValue(new Integer(w_def_sifval));
		w_tecaj.setValue(new Double(1));
		// Loading an existing receipt: args[8] is the receipt number and args[10] the warehouse.
		// citaj_izdatnicu fills header fields, table and total; the lookups then fill names,
		// w_vlapart and tvrplac_oznfis, and protect_glava locks the header.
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
		} catch (Exception e) { // novi dokument

			// New receipt: store and warehouse both take w_trgovina and the total shows 0.00.
			insert_brojizd = 0;
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();
			total1.setText(new String(kune.format(0)));

		}
		// citaj sljedeci redni broj>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
		citaj_broj_stavke();
		// The next free table row becomes the item number.
		w_redbr.setValue(new Integer(w_broj_stavke));

		// fiskalizirani racun: zakljucaj unos
		if (racun_fiskaliziran() && (insert_brojizd > 0) && (tvrplac_oznfis.compareTo("T") != 0) && (f_fiskalizacija != 0)) {

			// An existing receipt that is fiscalized in fiscal mode and not paid with mark "T"
			// opens read-only: item entry, correction, delete, clear, calculation, partner add and
			// currency are disabled.
			wpartner.setEnabled(false);
			wok.setEnabled(false);
			wispravak.setEnabled(false);
			wbrisanje.setEnabled(false);
			JB_clear.setEnabled(false);
			JB_kalk.setEnabled(false);
			wpartner.setEnabled(false);
			// Only in fiscal mode 1 are the lock buttons, enabled again by protect_glava during
			// loading, switched off once more.
			if (f_fiskalizacija == 1) {
				otvori_glavu.setEnabled(false);
				ispravi_glavu.setEnabled(false);
			}
			w_redbr.setEnabled(false);
			w_artikal.setEnabled(false);
			w_sifart.setEnabled(false);
			w_nazart.setEnabled(false);
			w_jm.setEnabled(false);
			w_kolicina.setEnabled(false);
			w_cijena.setEnabled(false);
			w_rabat.setEnabled(false);
			w_paragon.setEnabled(false);
			w_sifval.setEnabled(false);
			Csifval.getComponent(0).setEnabled(false);
			w_tecaj.setEnabled(false);

		}

		w_artikal.requestFocus();
	} // ctor


    /**
     * Required by ActionListener; every button has its own listener, so this does nothing.
     */
    public void   actionPerformed(ActionEvent e) {

   }


    /**
     * Finds the first table row whose article code (column 2) is 0 or not a number and sets
     * w_broj_stavke to its one-based index. Example: rows 1 to 3 filled gives 4. If every row is
     * taken it stays 0. Always returns true and clears the status line.
     */
    private boolean citaj_broj_stavke() {

       int i = 0;
       int ipart=0;
       w_broj_stavke=0;   
       for (i=0;i < wbrojac;i++) {
          try {
             ipart=Integer.parseInt(jt.getValueAt(i, 2).toString());
          }
          catch (Exception sqle) {
             ipart=0;
          }
          if (ipart==0) {
             w_broj_stavke=i+1;
             break;
          }
       }

       poruka.setText(Fun.Convert(" "));

       return true;
    }



   /**
    * Header check before any item is saved. Order: year of the date, sales type present and at
    * most 4 digits, sales type, partner, warehouse and payment lookups, then the currency and rate
    * rule. Each failure puts a message in poruka, focuses the field and returns false.
    */
   private boolean ctrl_all() {

      // TEST DATUM
      // ==========
      Fun.MyDebug("ctrlall------------------------------------");
      // Slices the date text; if it is too short the error is printed and dyear keeps its previous
      // value.
      try {
          ddd    = w_datizd.getText();
          dday   = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear  = ddd.substring(6);
      } catch (Exception sqlf) {
          System.out.println(sqlf);
      }

      if (Integer.parseInt(w_godina)!=Integer.parseInt(dyear) ) {
        w_datizd.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
        return false;
      }


      // provjeri unos sifre prometa
      // ===========================
      int pom = 0;
      // Non-numeric text makes parseInt throw out of this method.
      pom=Integer.parseInt(w_sifprom.getText());
      if (pom==0) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
          return false;
      }

      if (w_sifprom.getText().trim().length()>4) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
          return false;
      }

      // citaj_sifprom sets tvrprom_zalumin and citaj_sifpart sets w_vlapart, both needed by later
      // steps.
      if(!citaj_sifprom()) return false;

      if (!citaj_sifpart()) {
          return false;
      }

      if (!citaj_skladiste()) {
          return false;
      }

      // provjeri unos oblika placanja
      // =============================
      if (!citaj_obracpp()) {
          return false;
      }


      //provjeriti tecaj unos
      // ako je strana valuta, obavezan unos tecaja!!
      int sifval = Integer.parseInt(w_sifval.getText().trim());
      // Example: code 191 with rate 7.5 is rejected, and any other code with a rate of 1 or 0 is
      // rejected.
      if ( sifval!=191  ) {
         double tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
         if (tecaj==1  || tecaj==0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ako valuta nije 191(kn) onda je unos te\u010daja obavezan !!!  "));
            w_tecaj.requestFocus();
            return false;
         }
      }

      if ( sifval==191 ) {
         double tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
         if (tecaj!=1 ) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ako je valuta 191(kn) onda te\u010daj mo\u017ee biti samo 1  !!!  "));
            w_tecaj.requestFocus();
            return false;
         }
      }

      return true;
   }

   // najprije trazi po barcode-u, zatim po sifri artikla
   private boolean ctrl_art(String art) {

      // Resolves the entered text: first as a barcode, where read_art_2 puts the code in w_sifart
      // and read_art_1 then loads it, otherwise as a numeric article code. Returns false when
      // neither finds the article.
      if (!read_art_2(art)) {
         if (!read_art_1(art)) {
            return false;
         }
      }
      else {
         if (!read_art_1(w_sifart.getText().trim())) {
            return false;
         }
      }

      return true;
   }

    private boolean read_art_4(String charart) {
       try {
          // Character-code lookup, active only with option 9. A hit puts the numeric code in
          // w_artikal as text and in w_sifart; no hit or an error returns false.
          if (w_dali_charart==0) return false;
          String sql = " select sifart from tartikli where "+
                       "           trim(sifartc) = ?" +
                       "           and poduzece = "+w_poduzece.trim();
          Fun.MyDebug("charart="+sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, charart.trim());
          ResultSet rs = stmt_read.executeQuery();
          if (!rs.next()) {
             stmt_read.close();
             return false;
          }
          w_artikal.setText(Fun.myGetString ( rs,"sifart") );
          w_sifart.setValue(new Integer(Fun.myGetInt ( rs,"sifart") ));
          stmt_read.close();
       }
       catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
       return true;
   }

       /**
        * Loads an article by numeric code: name, unit, pet and ambalaza from tartikli, then the
        * price from tcijene for warehouse w_sifskla. Text that is not a number, or an unknown
        * code, returns false. A missing price sets 0.00 with a warning but still returns true.
        * kalk_* and zap_* are taken from the tcijene row.
        */
       private boolean read_art_1(String artikal) {

			    System.out.println("Artikal artikal");

                            long n_uneseno = 0;
			    try {
				// The parsed value is reused as the tcijene article parameter.
				n_uneseno = Long.parseLong(artikal);
			    } catch (Exception e) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
				return false;
			    }

					 try {
					    String sql =
						"select t1.sifart ,    t1.nazart ,    t1.ambalaza,"+
						"    t1.jmjere  ,    t1.pet       "+
						"from tartikli t1    where          "+
						"t1.sifart    = "+artikal.trim()+
						" and     t1.poduzece  = "+w_poduzece;
					    System.out.println(sql);
					    Statement stmt_read = con.createStatement();
					    ResultSet rs = stmt_read.executeQuery(sql);
					    if (!rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
						stmt_read.close();
						return false;
					    }
                                            System.out.println("Artikallllllllll");
					    w_sifart.setValue(new Integer(Fun.myGetInt ( rs,"sifart") ));
					    w_nazart.setValue(Fun.myGetString ( rs,"nazart") );
					    w_jm.setValue(Fun.myGetString ( rs,"jmjere") );
					    tartikli_pet       = rs.getDouble  ("pet");
					    tartikli_ambalaza  = rs.getString  ("ambalaza");
					    stmt_read.close();
					 }
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
					 }


					//cijena zapisa
					try {
                                            // Price-change inputs are cleared before the lookup,
                                            // so a missing price leaves them at 0.
                                            zap_cijena1=0; zap_primka=0; zap_stavka=0;
                                            String sql =
                                            "select cijena1  ,       bropri   ,       datpri   ,        brstapri "+
                                            "   from tcijene    where         sifart    = ? and "+
                                            "   poduzece  = "+ w_poduzece+" and    siftrg    = ?"; 

                                            System.out.println(sql);
					    PreparedStatement stmt_read = con.prepareStatement(sql);
					    stmt_read.setLong(1, n_uneseno);
					    stmt_read.setLong(2, Long.parseLong(w_sifskla.getText().trim()));
					    ResultSet rs = stmt_read.executeQuery();
					    if (!rs.next()) {
                                                w_cijena.setValue(new Double(0));
						poruka.setForeground(Color.red);
                                                poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
                                                zap_cijena1=0; zap_primka=0; zap_stavka=0;
					    }
					    else {
                                                // kalk_* keep the previous article's values when
                                                // tcijene has no row for this one.
                                                kalk_sifart    = artikal.trim();
                                                kalk_bropri    = rs.getString("bropri");
                                                kalk_brstapri  = rs.getString("brstapri");
                                                kalk_datpri    = rs.getString("datpri");                                                
						w_cijena.setValue(new Double(Fun.myGetDouble ( rs,"cijena1") ));
						zap_cijena1  = rs.getDouble("cijena1");
						zap_primka   = rs.getInt("bropri");
						zap_stavka   = rs.getInt("brstapri");
					    }
					    stmt_read.close();
					 }
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
					 }



				return true;
       }

       /**
        * Barcode lookup in tbarcod; a hit sets only w_sifart, and the rest comes from read_art_1.
        */
       private boolean read_art_2(String barcod) {
                        System.out.println("Artikal barcod");
			try {
			   String sql =
			     " select * from tbarcod  where barcode  = ?" +
			     "   and poduzece = "+w_poduzece;
			   PreparedStatement stmt_read = con.prepareStatement(sql);
			   stmt_read.setString(1, barcod.trim());
			   ResultSet rs = stmt_read.executeQuery();
			   if (!rs.next()) {
			       stmt_read.close();
			       return false;
			   }
			   w_sifart.setValue(new Integer(Fun.myGetInt ( rs,"sifart") ));
			   System.out.println("Artikal barcod"+temp_art);
			   stmt_read.close();
			}
			catch (Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			      return false;
			}
			return true;
       }



       ////////////////////////////////////////////
       //    ZA INSERT
       //    =========
       ////////////////////////////////////////////
       private boolean read_art_za_insert(String artikal) {
			    // Reads what the item insert needs: tax code and ambalaza from tartikli, then the
			    // four rates of that tax code with status 0 from tporstop. A missing article,
			    // missing rates or a null value return false and so abort the insert.
			    System.out.println("Artikal artikal");

					 try {
					    String sql =
					    "select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t1.ambalaza  "+
					    " from tartikli t1   where          "+
					    "t1.sifart    = "+artikal.trim()+" and     "+
					    "t1.poduzece  = "+w_poduzece;
					    System.out.println(sql);
					    Statement stmt_read = con.createStatement();
					    ResultSet rs = stmt_read.executeQuery(sql);
					    if (!rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
						stmt_read.close();
						return false;
					    }
                                            System.out.println("Artikallllllllll");
					    // A null sifpor makes parseInt throw, which the catch turns into false.
					    tartikli_sifpor    = Integer.parseInt(rs.getString  ("sifpor"));
					    tartikli_ambalaza  = rs.getString  ("ambalaza");
					    stmt_read.close();
					 }
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
					 }


           // porez artikla
					 try {
    		                            String sql =
    		                              "select * from tporstop where "+
					      " sifpor = "+tartikli_sifpor+" and "+
    		                              " status =  0 "+
					      " and  poduzece  = "+w_poduzece;
					    Statement stmt_read = con.createStatement();
					    ResultSet rs = stmt_read.executeQuery(sql);
					    if (!rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
						stmt_read.close();
						return false;
					    }
					    System.out.println("Naso porezzzz");

					    tporstop_stopa1  = Double.parseDouble(rs.getString  ("stopa1").trim());
					    tporstop_oznaka1 = rs.getString("oznaka1").trim();
					    tporstop_stopa2  = Double.parseDouble(rs.getString  ("stopa2").trim());
					    tporstop_oznaka2 = rs.getString("oznaka2").trim();
					    tporstop_stopa3  = Double.parseDouble(rs.getString  ("stopa3").trim());
					    tporstop_oznaka3 = rs.getString("oznaka3").trim();
					    tporstop_stopa4  = Double.parseDouble(rs.getString  ("stopa4").trim());
					    tporstop_oznaka4 = rs.getString("oznaka4").trim();

                                            stmt_read.close();
					 }
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
					 }

				return true;
       }



    private boolean insert_all() {
        try {
           // Saves the input row as one transaction: numbering mode, header on the first item,
           // header lock, removal of any older row with the same item number, the two item rows,
           // optional price-change record and stock update, then table row and total. Any false
           // step throws with the poruka text, and the catch rolls everything back, including the
           // counter increment. On success the input row is cleared.
           con.setAutoCommit(false); // begin transaction
	   System.out.println("INSERTISEM");



           // Must run first: it sets w_dali_300, which decides how citaj_broj_izdatnice and
           // update_broj_izdatnice find the counter.
           if(!citaj_dalioj()) throw new Exception(" Greska  !! - "+poruka.getText().trim());

	   // 1. insert glava
	   // ===============
	   if  (w_brojizd.getText().trim().compareTo("0")==0) {
	      // "0" in the receipt number means no header yet; reading the counter, raising it and
	      // inserting the header all happen inside this transaction.
	      System.out.println("Insertisem glafuuuu");
             if(!citaj_broj_izdatnice()) throw new Exception(" Greska citaj_broj_izdatnice !! - "+poruka.getText().trim());
             if(!update_broj_izdatnice()) throw new Exception(" Greska update_broj_izdatnice !! - "+poruka.getText().trim());
             if(!dodaj_glavu_izdatnice()) throw new Exception(" Greska dodaj_glavu_izdatnice !! - "+poruka.getText().trim());
	   }
           // protekrati glavu
           if (!protect_glava()) throw new Exception(" Greška protect_glava !! - "+poruka.getText().trim());
	   // 2. insert stavka
           // ================
	   if(!ctrl_stavku_izdatnice()) throw new Exception(" Greska  ctrl_stavku_izdatnice !! - "+poruka.getText().trim());
           // These parses only validate the fields: malformed text throws here, before any item
           // row is written, and the catch rolls back. rez_cijena keeps the price as entered.
           MyDouble.parseDouble(w_tecaj.getText().trim());
           double rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
           Integer.parseInt(w_sifval.getText().trim());
           int i_sifval = Integer.parseInt(w_sifval.getText().trim());
           // Order matters: tizdstad_mp gets the price as entered, then dodaj_stavku_izdatnice
           // converts w_cijena by the rate for non-191 currencies before writing tizdsta_mp.
           // Example: 10.00 at rate 7.5 stores 10.00 and 75.00.
           if(!dodaj_stavku_izdatniced()) throw new Exception(" Greska dodaj_stavku_izdatnice decizne !! - "+poruka.getText().trim());
           if(!dodaj_stavku_izdatnice()) throw new Exception(" Greska dodaj_stavku_izdatnice !! - "+poruka.getText().trim());

           // zapisnik
           if(w_dalizapisnik==1 && citaj_dali_zap()) {
                 // A price-change record is written only with the option on and the article not
                 // excluded by NE_ZAP.
                 if(!dodaj_zapisnik())      throw new Exception(" Greska kod dodavanja zapisnika !! - "+poruka.getText().trim());
	   }
           // zalihe
           if(w_dalizalihe==1 && tartikli_ambalaza.compareTo("U")!=0 ) {
                 // Stock is updated for every ambalaza except "U".
                 if(!dodaj_zalihe())      throw new Exception(" Greska kod dodavanja zaliha!! - "+poruka.getText().trim());
	   }

           // Calculation data belong to the saved article and are reset for the next one.
           w_editor =0;
           kalk_sifart    = "0";
           kalk_bropri    = "0";
           kalk_brstapri  = "0";
           kalk_datpri    = null;

           // Puts the price as entered back into the field, so the table shows the currency price
           // and not the converted one.
           if (i_sifval!=191) w_cijena.setValue(new Double(rez_cijena));


           // Writes the item into table row w_broj_stavke-1, the row chosen by citaj_broj_stavke
           // or citaj_stavku.
           jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke-1,0);
           jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke-1,1);
           jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke-1,2);
           jt.setValueAt(w_nazart.getText().trim(),w_broj_stavke-1,3);
           jt.setValueAt(w_jm.getText().trim(),w_broj_stavke-1,4);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText().trim())),w_broj_stavke-1,5);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText().trim())),w_broj_stavke-1,6);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke-1,7);
           MyDouble.parseDouble(w_kolicina.getText().trim());
           double pom_mpvrije =0;
           // Row amount: price × quantity rounded to 2, less discount% × price / 100 × quantity
           // rounded to 2. Example: 3 × 10.00 with 10% gives 30.00 − 3.00 = 27.00.
           pom_mpvrije = MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
           double new_mpcije    = Fun.round(  pom_mpvrije
                   ,2);
           double pom_rab =  ((MyDouble.parseDouble(w_rabat.getText().trim())*
		               MyDouble.parseDouble(w_cijena.getText().trim()))/100)*
		              MyDouble.parseDouble(w_kolicina.getText().trim());
           double w_pom_vrabat = Fun.round(pom_rab,2);
           jt.setValueAt(new Double(new_mpcije-w_pom_vrabat),w_broj_stavke-1,8);
           tekuci_red++;


           // For non-191 currencies the total is rebuilt from the stored rows instead of the
           // incremental change.
           if (i_sifval!=191) {
              citaj_total_izdatnice(insert_brojizd);
           }
	   con.commit();
	   }
        catch(Exception sqle) {
		    // Rolls back, restores auto-commit and shows the message in a dialog; the method
		    // returns false, leaving the input row for correction.
		    try{
			con.rollback();
			con.setAutoCommit(true); // end transaction
			sqle.printStackTrace();
			System.out.println(sqle.toString());
			System.out.println("rollback");
			String    mes     = sqle.getLocalizedMessage();

			Greska(mes);
		    }
		    catch (Exception e) {
		    }
		    return false;
            }
	    try {
		con.setAutoCommit(true); // end transaction
	    } catch (Exception e) {
	    }
	    // Only a successful save clears the input row and moves on to the next free item number.
	    clear_all();
            return true;
    }

    /**
     * Locks header fields, comment buttons, paragon and currency once a header exists, and enables
     * both lock buttons so the header can be reopened. Always returns true.
     */
    private boolean protect_glava() {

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

    /**
     * Reopens partner, sales type and comment. Payment type and paragon reopen only while there is
     * no ZKI yet, meaning the label is empty or shows the placeholder racun_fiskaliziran writes.
     * Currency and rate stay locked.
     */
    private boolean enable_glava() {

           // enable tbl glava
           w_sifpart.setEnabled(true);
           Csifpart.getComponent(0).setEnabled(true);
           w_sifprom.setEnabled(true);
           Csifprom.getComponent(0).setEnabled(true);

           w_komentar.setEnabled(true);
           wkomentar.setEnabled(true);
           wkomentar1.setEnabled(true);
           Ckomentar.getComponent(0).setEnabled(true);

           if (
               w_zki.getText().trim().compareTo("")==0 ||
               w_zki.getText().trim().compareTo("------------------------   Nije kreiran ZKI  ------------------------")==0  ) {
               w_paragon.setEnabled(true);
               w_obracpp.setEnabled(true);
               Cobracpp.getComponent(0).setEnabled(true);
           }
           return true;
    }



    /**
     * Empties the input row, picks the next free item number, makes the article field editable and
     * focused again and ends correction mode. Always returns true.
     */
    private boolean clear_all() {
        try {
           w_redbr.setValue(new Integer(0));
           w_artikal.setValue(new String(""));
           w_sifart.setValue(new Integer(0));
           w_nazart.setValue(new String(""));
           w_jm.setValue(new String(""));
           w_kolicina.setValue(new Double(0));
           w_cijena.setValue(new Double(0));
           w_rabat.setValue(new Double(0));
           w_paragon.setValue(new String(""));

           citaj_broj_stavke();
           w_redbr.setValue(new Integer(w_broj_stavke));
           w_artikal.setEnabled(true);
           w_artikal.setEditable(true);
           w_artikal.requestFocus();
           w_ispravak=0;
        }
	catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
           return true;
    }


    /**
     * Reads the oj flag of document type 510 into w_dali_300; a missing row returns false with a
     * message.
     */
    private boolean citaj_dalioj() {
            try {
               String sql =
               " select oj from tvrdokum where"+
               "       poduzece = "+w_poduzece+
               " and    sifdok =  510 ";
               System.out.println(sql);
               Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql);
               if (rs.next()) {
                  w_dali_300 = Integer.parseInt(rs.getString(  "oj"));
                  System.out.println("broj izdatnice = "+insert_brojizd);
                  rs.close();
                  stmt_read.close();
            return true;
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
              rs.close();
              stmt_read.close();
              return false;
            }

               }
               catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
               }


    }


  /**
   * Reads the next receipt number from tbroj for document 510 and the year, also filtered by
   * warehouse when w_dali_300 is 1. Sets insert_brojizd and insert_brojfak to it; a missing row or
   * an error returns false.
   */
  private boolean citaj_broj_izdatnice() // vraca broj izdatnice//
  {
    try
    {
      String sql = "select broj          "+
                   "from tbroj        "+
                   "where poduzece  = "+w_poduzece+"   "+
                   "and godina    = "+w_godina+"   "+
                   "and sifdok    = 510 "; //citamo broj iz sifre dokumenta 510
      if (w_dali_300 ==1)
      { sql = sql +   "   and oj        = ?"; }   // citamo broj prema organizacijskoj jedinici
      System.out.println("Citam iydatnicuuuuu");
      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      if (w_dali_300 ==1)
      { stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim())); }
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        insert_brojizd = Integer.parseInt(rs.getString(1));
        insert_brojfak = Integer.parseInt(rs.getString(1));
        System.out.println("broj izdatnice = "+insert_brojizd);
      }
      else
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Stores the number plus one under the same filter, so the next receipt gets the following
   * number. Example: counter 57 gives receipt 57 and leaves 58.
   */
  private  boolean update_broj_izdatnice()
  {
    try
    {
      String pom = "";    //radi sa organizacijskim jedinicama
      if (w_dali_300==1)
      { pom  =   "   and oj        = ?"; }

      PreparedStatement stmt =
      con.prepareStatement("update tbroj "+
                           "        set broj = ?      "+
                           "where poduzece  = "+w_poduzece+"   "+
                           "and godina    = "+w_godina+"   "+
                           "and sifdok    =  510 "+ pom);

      stmt.setInt(1,insert_brojizd+1);         //uvecaj broj za 1
      if (w_dali_300==1)
      { stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim())); }
      stmt.executeUpdate();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }


  /**
   * Inserts the header row. 33 parameters fill the columns in listed order, with punidat and
   * datobr as literal null; the warehouse column takes w_trgovina, and the date columns use the
   * dd/MM/yyyy slicing.
   */
  private  boolean dodaj_glavu_izdatnice() //ubadam glavu
  {
    try
    {
      PreparedStatement stmt =
      con.prepareStatement(
      "insert into tizdgla_mp(  poduzece   ,"+
                            "  brojizd    ,"+
                            "  godizd     ,"+
                            "  datizd     ,"+
                            "  sifpart    ,"+
                            "  vlapart    ,"+
                            "  sifprom    ,"+
                            "  datfak     ,"+
                            "  brojfak    ,"+
                            "  sifskla    ,"+
                            "  statusdo   ,"+
                            "  obracpp    ,"+
                            "  tippart    ,"+
                            "  siftipk    ,"+
                            "  rabgla     ,"+
                            "  tipizda    ,"+
                            "  punidat    ,"+
                            "  sysdat     ,"+
                            "  datobr     ,"+
                            "  kamion     ,"+
                            "  autom      ,"+
                            "  rokdvo     ,"+
                            "  nacotp     ,"+
                            "  izdat      ,"+
                            "  komentar   ,"+
                            "  sifval     ,"+
                            "  siftrg     ,"+
                            "  bropri     ,"+
                            "  broobr     ,"+
                            "  oper       ,"+
                            "  sat        ,"+
                            "  zki        ,"+
                            "  jir        ,"+
                            "  tecaj      ,"+
                            "  paragon      "+
                            ")values "+
                            "(  ?,?,?,?,  ?,?,?,?,  ?,?,?,?,  ?,?,?,  ?,null,?,null,?,?,?, "+
                            "  ?,?,?,?,  ?,?,?,?,  ?,?,?,?,  ?) ");

      stmt.setInt(1,Integer.parseInt(w_poduzece));
      stmt.setInt(2,insert_brojizd);
      stmt.setInt(3,Integer.parseInt(w_godina));
      try
      {
        // A failed conversion is only printed, leaving the parameter unset.
        ddd = w_datizd.getText();
       dday = ddd.substring(0,2);
       dmonth = ddd.substring(3,5);
       dyear = ddd.substring(6);
       novi_datum = dyear + "-" + dmonth + "-" + dday ;
       stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
      }
      catch(Exception sqlf)
      {
        System.out.println(sqlf);
      }
      stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
      stmt.setInt(6,Integer.parseInt(w_vlapart));
      stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
      try
      {
        ddd = w_datizd.getText();
       dday = ddd.substring(0,2);
       dmonth = ddd.substring(3,5);
       dyear = ddd.substring(6);
       novi_datum = dyear + "-" + dmonth + "-" + dday ;
        stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
      }
      catch(Exception sqlf)
      {
        System.out.println(sqlf);
      }

      stmt.setInt(9,insert_brojfak);
      // The sifskla column receives the store code, the same value the stock and price-change SQL
      // use.
      stmt.setInt(10, Integer.parseInt(w_trgovina));
      stmt.setInt(11,0);
      stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
      stmt.setString(13, " ");
      stmt.setInt(14,0);
      stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText() ));
      stmt.setInt(16,Integer.parseInt(w_tipizda));
      try
      {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday ;
        stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
      }
      catch(Exception sqlf)
      {
        System.out.println(sqlf);
       }
      stmt.setString(18, " ");
      stmt.setInt(19,0);
      stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
      stmt.setString(21,w_nacin_otp.getText());
      stmt.setString(22, "  ");
      stmt.setString(23,w_komentar.getText());
      stmt.setInt(24,Integer.parseInt(w_sifval.getText()));
      stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
      stmt.setInt(26,Integer.parseInt(w_primka.getText()));
      stmt.setInt(27,0);
      stmt.setString(28,w_operater.trim());
      stmt.setInt(29,Fun.MyTime());
      // ZKI and JIR start as follows: in fiscal mode blank, except "NO_FIS" for payment mark "T"
      // with option 15 on; outside fiscal mode "NO_FIS". Blank means not yet fiscalized, while
      // "NO_FIS" lets the receipt print without fiscalization.
      if (f_fiskalizacija == 1) {
        if (tvrplac_oznfis.compareTo("T") == 0) {
          if (w_fiskal_trans ==1) {
            stmt.setString(30,"NO_FIS");
            stmt.setString(31,"NO_FIS");
          } else {
            stmt.setString(30," ");
            stmt.setString(31," ");
          }
        } else {
          stmt.setString(30," ");
          stmt.setString(31," ");
        }

      } else {
          stmt.setString(30,"NO_FIS");
          stmt.setString(31,"NO_FIS");
      }

      stmt.setDouble(32,MyDouble.parseDouble(w_tecaj.getText().trim()));
      stmt.setString(33,w_paragon.getText().trim());
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt.executeUpdate();
      stmt.close();
       // Shows the new number, so later items skip header creation.
       w_brojizd.setValue(new Integer(insert_brojizd)); //stavi ga u edit box
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Prepares replacement of an item number. If a row exists, its zapisnik, quantity, value
   * (quantity × price, rounded half up to 2) and discount go into zap_redni and old_*, then the
   * rows in tizdsta_mp and tizdstad_mp are deleted. Without a row, old_* become 0 and nothing is
   * deleted. Example: 2 × 10.005 gives an old value of 20.01.
   */
  private  boolean ctrl_stavku_izdatnice()
  {

    try
    {
      String sql = "select *          "+
                   "from tizdsta_mp   "+
                   "where          poduzece  = "+w_poduzece+" "+
                   "and     sifskla   = ? "+
                   "and     godizd    = "+w_godina+" "+
                   "and     brojizd   = "+insert_brojizd+" "+
                   "and     brstaiz   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      zap_redni = 0;
      
      if (rs.next())
      {
        zap_redni = rs.getInt("zapisnik");
        old_kolicina = Double.parseDouble(rs.getString("kolizl"));
        old_mpcije   = (Double.parseDouble(rs.getString("vpcije"))) * (Double.parseDouble(rs.getString("kolizl")));

        old_vrabat   = Double.parseDouble(rs.getString("vrabat"));
        double pom = 0; //pomocna varijabla
                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(0);
         pom = old_mpcije;
         a = new BigDecimal(pom);
         // Rounding mode 4 of setScale is ROUND_HALF_UP.
         b = a.setScale(2,4);
         old_mpcije = b.doubleValue();
        stmt_read.close();
      }

      else

      {
       old_kolicina = 0;
       old_mpcije = 0;
       old_vrabat = 0;

        stmt_read.close();
       return true;
       }

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
//brisi ako postoji .
    try
    {
      PreparedStatement stmt =
      con.prepareStatement("delete from  tizdsta_mp   "+
                           "where          poduzece  = "+w_poduzece+" "+
                           "and     sifskla   = ? "+
                           "and     godizd    = "+w_godina+" "+
                           "and     brojizd   = "+insert_brojizd+" "+
                           "and     brstaiz   = ?");
      stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
      
       System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();
     }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    try
    {
      PreparedStatement stmt =
      con.prepareStatement("delete from  tizdstad_mp   "+
                           "where          poduzece  = "+w_poduzece+" "+
                           "and     sifskla   = ? "+
                           "and     godizd    = "+w_godina+" "+
                           "and     brojizd   = "+insert_brojizd+" "+
                           "and     brstaiz   = ?");
      stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
      
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

  /**
   * Writes the tizdstad_mp row with the price as entered. It loads tax data, then the purchase
   * price, receipt and line from tcijene and the margin jmpmarza of that receipt line from
   * tprista_mp; missing rows leave them at 0. It also adjusts Total and records new_kolicina and
   * new_mpcije.
   */
  private  boolean dodaj_stavku_izdatniced()
  {
    try
    { //citaj artikl za poreze
     if (!read_art_za_insert(w_sifart.getText().trim()))
     {
        return false;
     }
    int w_bropri = 0;
    int w_brstapri = 0;
    String w_datpri = "";
    double w_vpcije = 0;
    double w_marza = 0;
    double w_calc_rabat = 0;

       zap_cijena1 = 0;
       zap_primka = 0;
       zap_stavka = 0;
       try
        {
          String sql = "select bropri   ,    "+
                          "brstapri ,    "+
                          "cijena1  ,    "+
                          "datpri     "+
                       "from tcijene   "+
                       "where          sifart    = ? "+
                       "and     poduzece  = "+w_poduzece+" "+
                       "and     siftrg    = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // tcijene is keyed by article and by the warehouse code w_sifskla.
          stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
          stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();

          if (!rs.next())
           {
            w_bropri = 0;
            w_brstapri = 0;
           }
          else
            {
              w_bropri = Integer.parseInt(rs.getString("bropri"));
              w_brstapri = Integer.parseInt(rs.getString("brstapri"));
              w_datpri   = rs.getString("datpri");
              w_vpcije = Double.parseDouble(rs.getString("cijena1"));
              zap_cijena1  = rs.getDouble("cijena1");
              zap_primka = rs.getInt("bropri");
              zap_stavka =  rs.getInt("brstapri");
            try
            {


              String sql1 =  "select jmpmarza,     "+
                            "mpcije    "+
                            "from tprista_mp   "+
                            "where        poduzece    = "+w_poduzece+" "+
                            "and     siftrg    = ? "+
                            "and     bropri    = "+w_bropri+" "+
                            "and     brstapri  = "+w_brstapri+" "+
                            "and     datpri    = ?";
               System.out.println(sql1);
               PreparedStatement stmt_read1 = con.prepareStatement(sql1);
               stmt_read1.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
               stmt_read1.setString(2, w_datpri);
               ResultSet rs1 = stmt_read1.executeQuery();
               // No matching receipt line leaves the margin at 0.
               if (!rs1.next())
               {
                System.out.println("Ne postojiiiii primka iz cijena");
                }
              else
              {
                 w_marza  = Double.parseDouble(rs1.getString("jmpmarza"));
                 System.out.println("Cijena u primki = "+w_vpcije);
              }
              stmt_read1.close();

           }
            catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
             }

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

      double pom = 0; //pomocna varijabla
                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(0);
      new_kolicina = 0;
      new_mpcije = 0;

     PreparedStatement stmt =
                    con.prepareStatement(
     "insert into tizdstad_mp ( poduzece   ,"+
                                "  brojizd    ,"+
                                "  godizd     ,"+
                                "  brstaiz    ,"+
                                "  sifart     ,"+
                                "  datizl     ,"+
                                "  sifpart    ,"+
                                "  sifprom    ,"+
                                "  sifskla    ,"+
                                "  kolizl     ,"+
                                "  vpmarz     ,"+
                                "  vpcije     ,"+
                                "  vtroizvo   ,"+
                                "  vporez1    ,"+
                                "  vporez2    ,"+
                                "  vporez3    ,"+
                                "  stopapos   ,"+
                                "  stopafix   ,"+
                                "  sifpor     ,"+
                                "  vrabat     ,"+
                                "  rabsta     ,"+
                                "  nazart     ,"+
                                "  jm         ,"+
                                "  broobr     ,"+
                                "  tip        ,"+
                                "  zapisnik   ,"+
                                "  pet          "+
                                ")values "+
                                "( ?,?,?,?,  ?,?,?,?,  ?,?,?,?,  ?,?,?," +
                                "?,?,?,?,  ?,?,?,?,  ?,?,?,?)");

    // rabat po jedinici zaokruzen na 2 decimale
    double ccc_rabat = MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100;
    ccc_rabat = Fun.round(ccc_rabat,2);
    // The per-unit discount, rounded to 2, is taken off the price to give the net price used by
    // the price-change record. Example: 10.00 at 10% gives 1.00 and 9.00.
    zap1_cijena1 = MyDouble.parseDouble(w_cijena.getText().trim()) - ccc_rabat;
    zap1_primka = 0;
    zap1_stavka = Integer.parseInt(w_redbr.getText().trim());
    zap_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());

    stmt.setInt(1,Integer.parseInt(w_poduzece));
    stmt.setInt(2,insert_brojizd);
    stmt.setInt(3,Integer.parseInt(w_godina));
    stmt.setInt(4,Integer.parseInt(w_redbr.getText().trim()));
    stmt.setInt(5,Integer.parseInt(w_sifart.getText().trim()));
    try
      {
        ddd = w_datizd.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday ;
        stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
      }
      catch(Exception sqlf)
      {
        System.out.println(sqlf);
      }
    stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
    stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
    stmt.setInt(9, Integer.parseInt(w_trgovina));
    stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()));
    pom = 0;
    // Margin: (receipt margin + sale price − purchase price) × quantity. Example: 2.00 + (12.00 −
    // 10.00) = 4.00 per piece, × 3 = 12.00.
    pom = (((w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))*(MyDouble.parseDouble(w_kolicina.getText().trim()))));
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2,4);
    stmt.setDouble(11,Fun.round(pom,2));

    stmt.setDouble(12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
    stmt.setDouble(13,0.00);
    stmt.setDouble(15,0.00);
    stmt.setDouble(16,0.00);
    stmt.setDouble(17,tporstop_stopa1);
    stmt.setDouble(18,0.00);
    stmt.setInt(19,tartikli_sifpor);
    pom = 0;
    pom = (((MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100)*MyDouble.parseDouble(w_kolicina.getText().trim())));
    b = new BigDecimal(0);
    a = new BigDecimal(pom);
    b = a.setScale(2,4);
    double w_pom_vrabat = pom;
    stmt.setDouble(20,pom);
    w_calc_rabat = pom;
    // Tax share of a gross amount: 100 × rate / (100 + rate). Example: rate 25 gives 20, so 32.40
    // net of discount and pet yields 6.48 of tax.
    double w_pstp = (100*tporstop_stopa1)/(100+tporstop_stopa1);
    pom = 0;
    pom = ( (MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim()) - w_calc_rabat - MyDouble.parseDouble(w_kolicina.getText().trim())*tartikli_pet ) * w_pstp )/100; // ( (cijena * kolicina - rabat - (pet*kolicina) ) * w_pstp ) / 100
    pom = Fun.round(pom,2);
    stmt.setDouble(14,pom);
    stmt.setDouble(21,MyDouble.parseDouble(w_rabat.getText().trim()));
    System.out.println("rabsta ="+temp_rabsta);
    stmt.setString(22,w_nazart.getText().trim());
    stmt.setString(23,w_jm.getText().trim());
    stmt.setInt(24,0);
    stmt.setString(25,"2");
    stmt.setInt(26,zap_redni);
    stmt.setDouble(27,tartikli_pet);
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");

    System.out.println(stmt.toString());
    stmt.executeUpdate();
    stmt.close();
    new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
    pom = 0;
    pom = ((MyDouble.parseDouble(w_cijena.getText().trim())*(MyDouble.parseDouble(w_kolicina.getText().trim()))));
    // zaokruzi na 2 decimale
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2,4);
    // spremi u var
    new_mpcije = b.doubleValue();
    System.out.println("===insert tprista===="+pom+"/"+w_y);
    //oduzmi vrijednosti izbrisane i dodaj nove
    Total = Total - old_mpcije + old_vrabat + new_mpcije - w_pom_vrabat;
    // spremi u total i prikazi u label

    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    // The line above removes the replaced item's net value and adds the new one. Example:
    // replacing 20.00 with 2.00 discount by 30.00 with 3.00 discount raises Total by 8.00.
    total1.setText(new String(kune.format(Total)));

     //za osvjezavanje brojacem
      w_brojizd.setValue(new Integer(insert_brojizd)); //stavi ga u edit box
    return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return false;
    }


  }

   /**
    * Writes the tizdsta_mp row in the receipt's base currency. The computation matches
    * dodaj_stavku_izdatniced, but lookups bind string parameters.
    */
   private boolean dodaj_stavku_izdatnice()
   {
      // koristi se isti tecaj kao i za glavu
      double d_tecaj = MyDouble.parseDouble( w_tecaj.getText().trim());
      double d_cijena = MyDouble.parseDouble( w_cijena.getText().trim());
      int i_sifval = Integer.parseInt( w_sifval.getText().trim());
      // ako valuta nije kuna (191), cijena se preracunava tecajem
      if ( i_sifval != 191 ) {
         // For a code other than 191 the price is multiplied by the rate and written back into
         // w_cijena, so this row, the price-change values and new_mpcije all use the converted
         // price. Example: 10.00 at rate 7.5 becomes 75.00.
         double p99 = Fun.round( d_cijena * d_tecaj, 2);
         w_cijena.setValue( new Double( p99) );
      }
      
      try {
      // pročitaj podatke artikla
      if ( !read_art_za_insert(w_sifart.getText().trim()) ) {
         return (false);
      }

      // dohvati zadnju ulaznu cijenu iz tcijene i maržu iz tprista_mp
      int w_bropri = 0;
      int w_brstapri = 0;
      String w_datpri = "";
      double w_vpcije = 0.00D;
      double w_marza = 0.00D;
      double w_calc_rabat = 0.00D;
      
      zap_cijena1 = 0.00d;
      zap_primka = 0;
      zap_stavka = 0;

      try {
         // dohvati broj i datum primke
         String sql =
            "select bropri   , "
          + "    brstapri , "
          + "    cijena1  , "
          + "    datpri  "
          + "   from tcijene "
          + "  where " 
          + "          sifart    = ?"
          + " and     poduzece  = ?"
          + " and     siftrg    = ?"
          ;
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifart.getText().trim());
         stmt_read.setString(2, w_poduzece);
         stmt_read.setString(3, w_sifskla.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if ( ! rs.next() ) {
            w_bropri = 0;
            w_brstapri = 0;
         }
         else {
            w_bropri =  Integer.parseInt(rs.getString("bropri") ) ;
            w_brstapri =  Integer.parseInt(rs.getString("brstapri") );
            w_datpri =  rs.getString("datpri");
            w_vpcije =  Double.parseDouble(rs.getString("cijena1"));

            zap_cijena1 = rs.getDouble("cijena1");
            zap_primka = rs.getInt("bropri");
            zap_stavka = rs.getInt("brstapri");
            try {
   
               // dohvati maržu iz primke
               String sql1 = "select jmpmarza,     "
             + "    mpcije    "
             + "   from tprista_mp "
             + "  where        " 
             + "          poduzece    = ?"
             + " and     siftrg    = ?"
             + " and     bropri    = ?"
             + " and     brstapri  = ?"
             + " and     datpri    = ?"
             ;
               System.out.println ( sql1 ); 
              PreparedStatement stmt_read1 = con.prepareStatement(sql1);
              stmt_read1.setString(1, w_poduzece);
              stmt_read1.setString(2, w_sifskla.getText());
              stmt_read1.setInt(3, w_bropri);
              stmt_read1.setInt(4, w_brstapri);
              stmt_read1.setString(5, w_datpri);
              ResultSet rs1 =  stmt_read1.executeQuery();


              if ( ! rs1.next() ) {
                  System.out.println ("Ne postojiiiiii primka iz cijena");
              }
              else {
                 w_marza =  Double.parseDouble(rs1.getString("jmpmarza") ) ;
                 System.out.println ("Cijena u primki = " + w_vpcije  );
              }
              stmt_read1.close();
            }
            catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return ( false) ;
            } 

         }  
         stmt_read.close();
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert( sqle.getMessage() ));
          return (false) ;
      }

      double pom = 0.0D;
      BigDecimal b = new BigDecimal( 0 );
      BigDecimal a = new BigDecimal( 0 );

      new_kolicina = 0.00D;
      new_mpcije = 0.00D;
    
      // 27 placeholders in column order; parameters 13, 15, 16 and 18 are written as 0.
      PreparedStatement stmt = con.prepareStatement
      ( "insert into tizdsta_mp ( poduzece   ,  "+
            " brojizd    ,  "+
            " godizd     ,  "+
            " brstaiz    ,  "+
            " sifart     ,  "+
            " datizl     ,  "+
            " sifpart    ,  "+
            " sifprom    ,  "+
            " sifskla    ,  "+
            " kolizl     ,  "+
            " vpmarz     ,  "+
            " vpcije     ,  "+
            " vtroizvo   ,  "+
            " vporez1    ,  "+
            " vporez2    ,  "+
            " vporez3    ,  "+
            " stopapos   ,  "+
            " stopafix   ,  "+
            " sifpor     ,  "+
            " vrabat     ,  "+
            " rabsta     ,  "+
            " nazart     ,  "+
            " jm         ,  "+
            " broobr     ,  "+
            " tip        ,  "+
            " zapisnik   ,  "+
            " pet          "+
            " )"+
            "values ( "+
            "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"+
            ")" );


      
      // rabat po jedinici
      double ccc_rabat =  MyDouble.parseDouble( w_rabat.getText().trim() ) * MyDouble.parseDouble( w_cijena.getText().trim() ) / 100.00d;
      ccc_rabat = Fun.round( ccc_rabat, 2);
      
      zap1_cijena1 = MyDouble.parseDouble( w_cijena.getText().trim() ) - ccc_rabat;
      zap1_primka  = 0;
      zap1_stavka  = Integer.parseInt(w_redbr.getText().trim() );



      zap_kolicina = MyDouble.parseDouble( w_kolicina.getText().trim() );

      //--- Prva polja zapisa
      stmt.setInt   ( 1,Integer.parseInt ( w_poduzece)  );
      stmt.setInt   ( 2,insert_brojizd );
      stmt.setInt     ( 3,Integer.parseInt ( w_godina)  );
      stmt.setInt   ( 4,Integer.parseInt(w_redbr.getText().trim() ));
      stmt.setInt   ( 5,Integer.parseInt(w_sifart.getText().trim() ));

      try {
         ddd = w_datizd.getText();
         dday = ddd.substring(0, 2);
         dmonth = ddd.substring(3, 5);
         dyear = ddd.substring(6);
         novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate( 6, java.sql.Date.valueOf(novi_datum));
      }
      catch (Exception sqlf) {
        System.out.println( sqlf );
      }             
      stmt.setInt   ( 7,Integer.parseInt(w_sifpart.getText() )    );
      stmt.setInt   ( 8,Integer.parseInt(w_sifprom.getText() )      );
      stmt.setInt       ( 9,Integer.parseInt(w_trgovina)   );
      stmt.setDouble  ( 10,MyDouble.parseDouble(w_kolicina.getText().trim() ));   
      
      // marza = (marza primke + razlika prodajne i ulazne cijene) * kolicina
      pom = 0.0;
      // Same margin formula as the tizdstad_mp row, now on the converted price.
      pom = (w_marza + (MyDouble.parseDouble( w_cijena.getText().trim() ) - w_vpcije ) ) * MyDouble.parseDouble( w_kolicina.getText().trim() );
      b = new BigDecimal( 0 );
      a = new BigDecimal(pom);
      b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      stmt.setDouble  ( 11, Fun.round(pom, 2));

      stmt.setDouble  ( 12, Fun.round( MyDouble.parseDouble( w_cijena.getText().trim() ), 2));   
      stmt.setDouble  ( 13, 0.00d);   
      stmt.setDouble  ( 15, 0.00d);   
      stmt.setDouble  ( 16, 0.00d);   

      stmt.setDouble  ( 17, tporstop_stopa1);
      stmt.setDouble  ( 18, 0.00d);
      stmt.setInt     ( 19, tartikli_sifpor);
      
      //---- ubaci vrijednost rabata i obrati pažnju na broj DUBOKIH decimala
      
      pom = 0.0;
      pom = MyDouble.parseDouble( w_rabat.getText().trim() )
              * MyDouble.parseDouble( w_cijena.getText().trim() )
              / 100.00D
              * MyDouble.parseDouble( w_kolicina.getText().trim() );
      b = new BigDecimal( 0 );
      a = new BigDecimal(pom);
      b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      double w_pom_vrabat = pom;
      stmt.setDouble  ( 20, pom);
      
      //---- obračun poreza na pst bez rabata
      w_calc_rabat = pom;
      // Same tax share formula; rate 25 gives 20 percent of the amount after discount and pet.
      double w_pstp = 100.00D * tporstop_stopa1 / ( 100.00D + tporstop_stopa1 );

      
      pom = 0.0;
      pom = ( MyDouble.parseDouble( w_cijena.getText().trim() ) * MyDouble.parseDouble( w_kolicina.getText().trim()) - w_calc_rabat - ( MyDouble.parseDouble( w_kolicina.getText().trim() ) * tartikli_pet ) ) * w_pstp / 100.00D;

      pom = Fun.round(pom, 2);
      stmt.setDouble  ( 14, pom);



      stmt.setDouble  ( 21, MyDouble.parseDouble( w_rabat.getText().trim() ));
      System.out.println ( "rabsta =" + temp_rabsta);
      stmt.setString  ( 22, w_nazart.getText().trim());
      stmt.setString  ( 23, w_jm.getText().trim());
      stmt.setInt       (24,0);
      stmt.setString    (25, "2");  // tip izdatnice

      stmt.setInt      ( 26, zap_redni);
      stmt.setDouble  ( 27, tartikli_pet);             

      poruka.setForeground(Color.green.darker());
      poruka.setText( "Podaci dodani" );      
      
      System.out.println();
      stmt.executeUpdate();
                  
      stmt.close();

      // Overwrites the new_kolicina and new_mpcije left by the tizdstad_mp insert, so the stock
      // update that follows uses converted values.
      new_kolicina = MyDouble.parseDouble( w_kolicina.getText().trim() );

      pom = 0.0;
      pom = MyDouble.parseDouble( w_cijena.getText().trim() )
              * MyDouble.parseDouble( w_kolicina.getText().trim() );
      b = new BigDecimal( 0 );
      a = new BigDecimal(pom);
      b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      new_mpcije = b.doubleValue();
      System.out.println ( "===insert tprista====" + pom + "/" + w_y ); 

      w_brojizd.setValue( new Integer( insert_brojizd) );
      return( true ) ;
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert( sqle.getMessage() ));
          return (false) ;
      }
   }


   /**
    * Loads a saved receipt into the window. The query joins header, sales type and items and
    * returns one row per item ordered by item number. The first row fills the header fields; each
    * row fills one table row and adds to Total, which is not reset here. A header with no items
    * returns no rows, so nothing is shown.
    */
   private boolean citaj_izdatnicu( int insert_brojizd) 
    {
      
        try 
        {
            String sql = "select "
                       + "                       t1.datizd 	,"
                       + "      t1.sifpart   ,"
                       + "      t1.sifprom   ,"
                       + "      t1.siftrg    ,"
                       + "      t1.sifskla   ,"
                       + "      t1.obracpp   ,"
                       + "      t1.rabgla    ,"
                       + "      t1.komentar  ,"
                       + "      t1.nacotp    ,"
                       + "      t1.obracpp   ,"
                       + "      t1.bropri    , "
                       + "      t1.tecaj     , "
                       + "      t1.sifval    , "
                       + "      t1.rokdvo    , "
                       + "      t1.paragon   , "
                       + "      t2.nazprom   ,"
                       + "      t3.brstaiz   ,"
                       + "      t3.sifart    ,"
                       + "      t3.kolizl    ,"
                       + "      t3.vpcije as vpcije191  ,"
                       + "     ( select  t4.vpcije from   tizdstad_mp t4 "
                       + "where    t4.poduzece = t1.poduzece "
                       + "   and   t4.godizd   = t1.godizd  "
                       + "   and   t4.sifskla  = t1.sifskla "
                       + "   and   t4.brojizd  = t1.brojizd "
                       + "   and   t4.brstaiz  = t3.brstaiz ) as vpcije ,"
                       + "      t3.rabsta    ,"
                       + "      t3.vrabat    ,"
                       + "      t3.nazart    ,"
                       + "      t3.jm  "
                       + "       " 
                       + "   from tvrprom t2 ,"
                       + " tizdsta_mp t3,"
                       + " tizdgla_mp t1 "
                       + " where "
                       + "  "
                       + " t1.poduzece = ?"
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
                      
                System.out.println ( "citammmmmmm" + sql );
                
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece);
                stmt_read.setString(2, w_godina);
                stmt_read.setString(3, w_sifskla.getText());
                stmt_read.setInt(4, insert_brojizd);
                ResultSet rs = stmt_read.executeQuery();

                // The table has 999 rows; the loop stops at that count or at the end of the
                // result.
                wbrojac = 999;

                int i = 0;

                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                while ( i < wbrojac ) {
                    if ( ! rs.next() ) {
                        break;
                    }
                    // Header fields are filled once, from the first item row.
                    if ( i == 0 ) {
                         w_brojizd.setValue(new Integer(insert_brojizd) );
                         try {
                             w_datizd.setValue( datpom.parse(rs.getString("datizd")) );
                         }
                         catch ( Exception sqlf) {
                             w_datizd = new JFormattedTextField( new SimpleDateFormat(dateFormat));
                         }
                         w_sifpart.setValue(new Integer(rs.getString("sifpart")) );
                         w_sifskla.setValue(new Integer(rs.getString("sifskla")) );
                         w_rabgla.setValue(new Double(rs.getString("rabgla")) );
                         w_sifprom.setValue(new Integer(rs.getString("sifprom")) );
                         w_siftrg.setValue(new Integer(rs.getString("siftrg")) );
                         w_primka.setValue(new Integer(rs.getString("bropri")) );
                         w_obracpp.setValue(new Integer(rs.getString("obracpp")) );
                         w_dvo.setValue(new Integer(rs.getString("rokdvo")) );
                         w_nacin_otp.setValue( rs.getString("nacotp") );
                         w_komentar.setText( rs.getString("komentar") );

                         w_sifval.setValue( new Integer ( Fun.myGetInt(rs,"sifval") ));
                         w_tecaj.setValue( new Double ( Fun.myGetDouble(rs,"tecaj") ));
                         w_paragon.setText( rs.getString("paragon") );

                    }
                     
                    jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
                    jt.setValueAt(rs.getString("sifart"), i, 1);
                    jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
                    jt.setValueAt(rs.getString("nazart"), i, 3);
                    jt.setValueAt(rs.getString("jm"), i, 4);
                    jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);

                     // za kune (191) cijena iz stavke, inace iz tizdstad_mp
                     double d_vpcije = 0.00d;
                     // Shows the price in the receipt's currency: the base-currency row for 191,
                     // the entered-currency row from tizdstad_mp for others.
                     if ( Fun.myGetInt(rs,"sifval") == 191 ) {
                        d_vpcije = rs.getDouble("vpcije191") ;
                     }
                     else {
                        d_vpcije = rs.getDouble("vpcije");
                     }

                     jt.setValueAt( new Double( d_vpcije ), i, 6);

                    jt.setValueAt(new Double(rs.getString("rabsta")),i, 7);
                    Fun.myGetDouble( rs, "kolizl");

                    double pom_mpvrije = 0.00D;
                    
                    pom_mpvrije = d_vpcije * Fun.myGetDouble( rs, "kolizl");
                    double new_mpcije = Fun.round( pom_mpvrije, 2);
                    
                    // The row amount uses the rounded value less the rounded discount, while Total
                    // below uses the stored vrabat.
                    double pom_rab = Fun.myGetDouble( rs, "rabsta") * d_vpcije / 100.00D * Fun.myGetDouble( rs, "kolizl")   ;
                    double w_pom_vrabat = Fun.round( pom_rab, 2);
                    jt.setValueAt(new Double(new_mpcije - w_pom_vrabat), i, 8);
                    Total = Total + ( rs.getDouble("kolizl") * d_vpcije - rs.getDouble("vrabat") );
                    DecimalFormat kune = new DecimalFormat("##,###,##0.00");         
                    total1.setText(new String( kune.format(Total) ));
                    i++;
                }
                rs.close();

                stmt_read.close();
                return (true);
            }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert( sqle.getMessage() ));
            return (false);
        }
    }

/**
 * Builds 999 blank rows for the item table. Column 2 holds Integer 0, the mark citaj_broj_stavke
 * treats as an empty row, and columns 5 to 8 hold Double values for DecimalRenderer.
 */
public Object[][] getFileStats() 
   {
      wbrojac = 999;                       //--- Broj retka u raternici
        
      Object[][] results = new Object[wbrojac][9];
                        
      int i = 0;
      double a = 0.00;
      
      for (i = 0; i < wbrojac; i++) {
          results[i][0] = ""+(i+1);
          results[i][1] = "";
          results[i][2] = new Integer(0);
          results[i][3] = "";
          results[i][4] = "";
          results[i][5] = new Double( a );
          results[i][6] = new Double( a );
          results[i][7] = new Double( a );
          results[i][8] = new Double( a );
      }
      
      return results;
   }

   
   //------------------------------------------------------------------
   //--- Provjeri da li je instaliran program za pos i za zalihe  -----
   //------------------------------------------------------------------
  private boolean read_chk() 
   {
      // Reads the tchk rows of program Mp41p01 sorted by the first three columns and takes column
      // 5 of the first four rows, in order, into w_dali_pos, w_dalizapisnik, w_dalizalihe and
      // w_dali_stazal. Fewer rows leave the rest unchanged. Always returns true.
      try {
            String sql = "select * from tchk where " 
                       + " poduzece     = ?"
                       + " and program  = 'Mp41p01' " 
                       + " order by 1,2,3 ";
                      
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if ( rs.next() ) {
               w_dali_pos = Integer.parseInt(rs.getString(5)) ;
            }
            if ( rs.next() ) {
               w_dalizapisnik = Integer.parseInt(rs.getString(5)) ;
            }
            if ( rs.next() ) {
             w_dalizalihe = Integer.parseInt(rs.getString(5)) ;
            }
            if ( rs.next() ) {
               w_dali_stazal = Integer.parseInt(rs.getString(5)) ;
            }
            
                rs.close();
                stmt_read.close();
      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert( sqle.getMessage() ));
      }
      return (true);
   }

  /**
   * As shown, always succeeds without reading anything.
   */
  private boolean citaj_skladiste()
  {
     return (true);
  }

  /**
   * Looks the sales type up among tvrprom rows with oznaka 3 and reads columns by position: 3 is
   * the name, 4 to 7 go into tvrprom_oznaka, _dalicije, _zalumin and _vpcije. An unknown code
   * returns false with focus on the field.
   */
  private boolean citaj_sifprom() 
  {
     try {
        String sql =
            "select * from tvrprom where " 
          + "     poduzece = ?"
          + " and  oznaka   =  3 "
          + "and  sifprom  = ?";
          
                      
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifprom.getText());
            ResultSet rs = stmt_read.executeQuery();
            if ( rs.next() ) {
               w_nazprom.setValue(rs.getString(3)) ;
               tvrprom_oznaka = Integer.parseInt(rs.getString(4)) ;
               tvrprom_dalicije = Integer.parseInt(rs.getString(5)) ;
               tvrprom_zalumin = Integer.parseInt(rs.getString(6)) ;
               tvrprom_vpcije = Integer.parseInt(rs.getString(7)) ;

                rs.close();
                stmt_read.close();
                return (true);
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
        
                rs.close();
                stmt_read.close();
                w_sifprom.requestFocus();
                return (false);
            }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert( sqle.getMessage() ));
            return (false);
        }
     }

   /**
    * Checks the partner. An unknown code returns false. A note (Napomena) starting with "BL"
    * blocks the partner. For a partner of the FITO type, an empty comment is prefilled with the
    * note as the card number. Sets w_vlapart.
    */
   private boolean citaj_sifpart() 
    {
        
        try {
            String sql = " select * from tpartner " 
                       + " where sifpart  = ?"
                       + "   and poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifpart.getText());
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if ( ! rs.next() ) {
                          
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return (false);                
            }
     
            w_vlapart = rs.getString("vlapart");
            // Padding with spaces lets substring(0,2) work for notes shorter than two characters.
            String w_blokiran = rs.getString("Napomena").trim() + "    "; 
            // Example: "bl dug" becomes "BL" after upper-casing and is rejected.
            if ( w_blokiran.substring(0,2).toUpperCase().compareTo("BL") == 0 ) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran ));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return (false);                
            }
            
            // za partnera fito tipa upisuje se broj fito iskaznice u prazan komentar
            if ( w_fito_tippart.trim().compareTo( Fun.myGetString( rs, "tippart").trim() ) == 0 ) {
               // The card number is added only when the comment is still empty, so a comment typed
               // earlier is kept.
               String pom_txt = w_komentar.getText();
               if ( pom_txt.trim().compareTo("") == 0 ) {
                  pom_txt = "Broj fito iskaznice: " + Fun.myGetString( rs, "napomena" ).trim() + "\n " + pom_txt;
                  w_komentar.setText( pom_txt );
               }
            }
            
            rs.close();
            stmt_read.close();
            return (true);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert( sqle.getMessage() ));
            return (false);

        }
    }


    /**
     * Reads the payment type name and fiscal mark. A mark other than G, K, C, T or O shows a
     * warning and blanks the name but still returns true; an unknown payment code returns false.
     */
    private boolean citaj_obracpp() 
    { 
      
	 String sql;
	 try {
	      sql = "select sifplac,         nazplac,        oznfis   from tvrplac "+
	            " where poduzece = "+w_poduzece.trim()+
	            "   and sifplac = ?"+
              " order by 1,2";


	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
	      ResultSet rs = stmt_read.executeQuery();
          System.out.println(sql);
	      if (rs.next()) {
	         w_nazobracpp.setValue(rs.getString("nazplac"));
             tvrplac_oznfis=  Fun.myGetString(rs, "oznfis").trim();
             if ( !(tvrplac_oznfis.trim().compareTo("G")==0 || tvrplac_oznfis.trim().compareTo("K")==0 ||
	    	        tvrplac_oznfis.trim().compareTo("C")==0 || tvrplac_oznfis.trim().compareTo("T")==0 ||
                    tvrplac_oznfis.trim().compareTo("O")==0)){  
                 poruka.setForeground(Color.red);		           
                 poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste plaćanja mora bit G,K,C,T ili O !! "));
	    	     w_nazobracpp.setValue("   ");  
               
               } 
          }else{
                 poruka.setForeground(Color.red);		           
		         poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
		         w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");  
			     w_obracpp.requestFocus(); 
                 rs.close();
                 stmt_read.close();
    	    	return false;		    		
			}	     
         
             rs.close();
        	 stmt_read.close();
    	     return true;

		 }catch(Exception  sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());    		
          poruka.setForeground(Color.red);		           
		  poruka.setText(Fun.Convert(sqle.getMessage()));	        
  	      return false;		    		
   	  }
    }

    /**
     * As shown, always returns true.
     */
    private boolean citaj_ugovor() 
    { 
	      return true;
    }    	

	
    // true ako artikl nije medju artiklima bez zapisnika (w_ne_zapisnik)
    private boolean citaj_dali_zap() 
    { 
      
	   // The exclusion list is spliced into the SQL as text; a non-numeric article code or a query
	   // error returns false.
	   try {
	        String pom_art=w_sifart.getText();
      	    String sql = "select     sifart  from tartikli "+
     		             " where poduzece = "+w_poduzece.trim()+
     			         "   and sifart  = ?"+
     			         "   and sifart  not in ( "+w_ne_zapisnik+" )";
      	       PreparedStatement stmt_read = con.prepareStatement(sql);
      	       stmt_read.setInt(1, Integer.parseInt(pom_art.trim()));
      	       ResultSet rs = stmt_read.executeQuery();
      	       if (rs.next()){
                   rs.close();
        	       stmt_read.close();
                   return true;
      	       }else{
       	           rs.close();
        	       stmt_read.close();
                   return false;
   	           }
    	}catch(Exception  sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());    		
            poruka.setForeground(Color.red);		           
		    poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	    return false;		    		
		}
    }    	

    
    /**
     * Shows errmsg in an error dialog over this window.
     */
    private  void Greska(String errmsg) {
	        Fun.ErrDialog(f1,errmsg);
    }    

        
    
   
   /**
    * Runs after the item row is inserted: confirms the tizdsta_mp row exists for the store, year,
    * receipt and item number, sets insert_zapisnik to the kept zap_redni (0 when none) and hands
    * over to dodaj_stavku_zapisnika. A missing row returns false.
    */
   private boolean  dodaj_zapisnik()
   {  
    try {
         String sql =  "select *   from tizdsta_mp   "+
                   "   where poduzece  = "+w_poduzece+
                   "   and sifskla    = "+w_trgovina+
                   "   and godizd    = "+w_godina+
                   "   and brojizd    = "+insert_brojizd+
                   "   and brstaiz  = ?";
           
            System.out.println("zapisnik stavku izdatnice-"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_redbr.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            this.temp_art=w_sifart.getText();
            if (rs.next()){
                int pom=this.zap_redni;
                System.out.println("menjam-"+pom);  
                if (pom==0) this.insert_zapisnik=0; else this.insert_zapisnik=pom;          	    
                if (!dodaj_stavku_zapisnika()) return false;
            }else{  
        	    poruka.setForeground(Color.red);		           
                poruka.setText(Fun.Convert("Stavka izdatnice misteriozno nestala kod zapisnika !!!)) "));		         
                return false;		    		
             }  
            rs.close();
        	stmt_read.close();
            return true;
         }catch(Exception  sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());    		
           poruka.setForeground(Color.red);		           
	       poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	   return false;		    		
        }
      }

      
    /**
     * Keeps the price-change record in step with the item. Existing record with status above 0: a
     * new record with the new quantity and price is added and linked to the item, and another new
     * record reverses the old one. Existing record with status 0: updated in place. No record,
     * including number 0: one is created only when purchase and net sale price differ. Each new
     * record takes a fresh 505 number.
     */
    private boolean  dodaj_stavku_zapisnika()
    {  
        if (this.tartikli_ambalaza.trim().compareTo("U")==0) return true;  // za ambalazu i useve ne treba
        if (this.tartikli_ambalaza.trim().compareTo("A")==0) return true;  // za ambalazu i useve ne treba
        System.out.println("ambalaza->"+this.tartikli_ambalaza);
        
        try {
            	 String sql = "select                 poduzece  ,          "+
 			                  "      siftrg    ,       godina    ,     "+
 				              "      redni     ,       status    ,     "+
 				              "      sifart    ,       datum     ,     "+
 				              "      sifpor    ,       bropri1   ,     "+
 				              "      brstapri1 ,       bropri2   ,     "+
				              "      brstapri2 ,       kolinv    ,     "+
 				              "      stcije    ,       novcije          "+
                              "  from tpromc_prep                       "+
				              " where poduzece  = "+w_poduzece+
                              "   and siftrg    = "+w_trgovina+
				              "   and godina    = "+w_godina+
 				              "   and redni     = "+this.insert_zapisnik;

            	System.out.println("dodaj stavku zapisnika->"+sql);

            	Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if (rs.next()){      		  
                    int w_status=rs.getInt("status");
                    if (w_status>0) {
                            // nova cijena
                            if (!citaj_broj_zap())        return false;
                            // The link written to the item is the first new number; the reversing
                            // record then takes the next one.
                            if (!update_broj_zap())       return false;
                            if (!ins_stavku_zapisnika1(rs))  return false;
                            if (!update_stavka_primke_zap())  return false;
                            // ispravak postojece stavke
                            if (!citaj_broj_zap())        return false;
                            if (!update_broj_zap())       return false;
                            if (!ins_stavku_zapisnika_old(rs))  return false;
                    }
                    else    if (!upd_stavku_zapisnika())     return false;
                }else{
                    // prvi zapis primke na zapisniku
       	   	        if (zap_cijena1!=zap1_cijena1){
                           // zap_cijena1 comes from tcijene and zap1_cijena1 from the item insert,
                           // so equal prices create nothing.
                           if (!citaj_broj_zap())        return false;
                           if (!update_broj_zap())       return false;
           	    	       if (!ins_stavku_zapisnika()) return false;
           	    	       if (!update_stavka_primke_zap()) return false;
                    }  
                }
                rs.close();
                stmt_read.close();
        	return true;
        }catch(Exception  sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());    		
            poruka.setForeground(Color.red);		           
	        poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	    return false;		    		
    	 }
      }

      
      
     /**
      * Adds a record copied from rs with status 0, the new quantity and net price, the fresh
      * number and the comment "<receipt>/racun MP". The stored datum is read as yyyy-MM-dd text.
      */
     private boolean  ins_stavku_zapisnika1(ResultSet rs)
 {
	  try {
   	 	        PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep "+
                                                       "(      poduzece  ,       siftrg    ,       godina    ,    "+
                                                        "     redni     ,       status    ,       sifart    ,  "+                                                                                                                              
                                                        "     datum     ,       sifpor    ,       bropri1   ,    "+                                                        
                                                        "     brstapri1 ,       bropri2   ,       brstapri2 ,    "+                                                        
                                                        "     kolinv    ,       stcije    ,       novcije   ,    "+
                                                        "     komentar    )   "+
                                                        " values    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");     	    

                                                        
                                                                    
                        stmt.setInt(1, rs.getInt("poduzece"));
                        stmt.setInt(2, rs.getInt("siftrg"));
                        stmt.setInt(3, rs.getInt("godina"));
                        stmt.setInt(4, this.insert_zapisnik);
                        stmt.setInt(5, 0);
                        stmt.setInt(6, rs.getInt("sifart"));    
                        try{
                           	ddd=rs.getString("datum");
                           	dyear= ddd.substring(0,4);
                          	dmonth= ddd.substring(5,7);
                            dday= ddd.substring(8);
                            novi_datum=dyear+"-"+dmonth+"-"+dday;
                            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                        }catch(Exception sqlf){
                            System.out.println(sqlf);
                        }    
                        stmt.setInt(8, rs.getInt("sifpor"));    
                        stmt.setInt(9, rs.getInt("bropri1"));    
                        stmt.setInt(10, rs.getInt("brstapri1"));    
                        stmt.setInt(11, rs.getInt("bropri2"));    
                        stmt.setInt(12, rs.getInt("brstapri2"));    
                        stmt.setDouble(13, this.zap_kolicina);    
                        stmt.setDouble(14, rs.getDouble("stcije"));    
                        stmt.setDouble(15, this.zap1_cijena1);    
                        stmt.setString(16, this.insert_brojizd+"/"+"racun MP");    
                        stmt.executeUpdate();
                        stmt.close();
                        return true;
                    }catch(Exception  sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());    		
                        poruka.setForeground(Color.red);		           
	                    poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	                return false;		    		
    	             }
      }

	
	
     /**
      * Adds a record copied from rs with its quantity negated and its stored new price, commented
      * as a correction, so the earlier record is cancelled out.
      */
     private boolean  ins_stavku_zapisnika_old(ResultSet rs)
    {
   	  try {
   	 	        PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep "+
                                                       "(      poduzece  ,       siftrg    ,       godina    ,    "+
                                                       "     redni     ,       status    ,       sifart    ,    "+                                                                                                                              
                                                       "     datum     ,       sifpor    ,       bropri1   ,    "+                                                        
                                                       "     brstapri1 ,       bropri2   ,       brstapri2 ,    "+                                                        
                                                       "     kolinv    ,       stcije    ,       novcije   ,    "+
                                                       "     komentar     )   "+
                                                       " values    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");     	    

                                                        
                                                                    
                        stmt.setInt(1, rs.getInt("poduzece"));
                        stmt.setInt(2, rs.getInt("siftrg"));
                        stmt.setInt(3, rs.getInt("godina"));
                        stmt.setInt(4, this.insert_zapisnik);
                        stmt.setInt(5, 0);
                        stmt.setInt(6, rs.getInt("sifart"));    
                        try{
                           	ddd=rs.getString("datum");
                           	dyear= ddd.substring(0,4);
                          	dmonth= ddd.substring(5,7);
                            dday= ddd.substring(8);
                            novi_datum=dyear+"-"+dmonth+"-"+dday;
                            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                        }catch(Exception sqlf){
                            System.out.println(sqlf);
                        }    
                        stmt.setInt(8, rs.getInt("sifpor"));    
                        stmt.setInt(9, rs.getInt("bropri1"));    
                        stmt.setInt(10, rs.getInt("brstapri1"));    
                        stmt.setInt(11, rs.getInt("bropri2"));    
                        stmt.setInt(12, rs.getInt("brstapri2"));    
                        stmt.setDouble(13, rs.getDouble("kolinv")*-1);    
                        stmt.setDouble(14, rs.getDouble("stcije"));    
                        stmt.setDouble(15, rs.getDouble("novcije"));    
                        stmt.setString(16, this.insert_brojizd+"/"+"racun MP - ispravak");    
                        stmt.executeUpdate();
                        stmt.close();
                        return true;
                       }catch(Exception  sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());    		
                        poruka.setForeground(Color.red);		           
	                    poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	                return false;		    		
    	              }
      }

       	


     /**
      * Adds the first record for this item: purchase receipt and line from tcijene as the first
      * pair, 0 and the item number as the second, the purchase price as old price and the net sale
      * price as new one. A tax code of 0 returns false.
      */
     private boolean  ins_stavku_zapisnika()
    {
   	  try {
   	 	        PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep "+
                                                       "(      poduzece  ,       siftrg    ,       godina    ,    "+
                                                        "     redni     ,       status    ,       sifart    ,    "+                                                                                                                              
                                                        "     datum     ,       sifpor    ,       bropri1   ,    "+                                                        
                                                        "     brstapri1 ,       bropri2   ,       brstapri2 ,    "+                                                        
                                                        "     kolinv    ,       stcije    ,       novcije   ,    "+
                                                        "    komentar    )   "+
                                                        " values    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");     	    

                                                        
                                                                    
                        stmt.setInt(1, Integer.parseInt(this.w_poduzece));
                        stmt.setInt(2, Integer.parseInt(this.w_trgovina));
                        stmt.setInt(3, Integer.parseInt(this.w_godina));
                        stmt.setInt(4, this.insert_zapisnik);
                        stmt.setInt(5, 0);
                        stmt.setInt(6, Integer.parseInt(this.temp_art));    
                        try{
                            ddd=w_datizd.getText();
                            dday= ddd.substring(0,2);
                            dmonth= ddd.substring(3,5);
                            dyear= ddd.substring(6);
                            novi_datum=dyear+"-"+dmonth+"-"+dday;
                            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                        }catch(Exception sqlf){
                           System.out.println(sqlf);
                        }    
                        if (this.tartikli_sifpor==0){
        					poruka.setForeground(Color.red);		               
                            poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));		         
                            return false;		    		
        				}   	           

        
                        stmt.setInt(8, this.tartikli_sifpor);    
                        stmt.setInt(9, this.zap_primka);    
                        stmt.setInt(10, this.zap_stavka);    
                        stmt.setInt(11, this.zap1_primka);    
                        stmt.setInt(12, this.zap1_stavka);    
                        stmt.setDouble(13, this.zap_kolicina);    
                        stmt.setDouble(14, this.zap_cijena1);    
                        stmt.setDouble(15, this.zap1_cijena1);    
                        stmt.setString(16, this.insert_brojizd+"/"+"racun MP");    
                        System.out.println(stmt.toString());
                        stmt.executeUpdate();
                        stmt.close();
                        return true;
                    }catch(Exception  sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());    		
                        poruka.setForeground(Color.red);		           
	                    poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	                return false;		    		
    	            }
      }

       
    /**
     * Updates quantity and new price of record insert_zapisnik for this store and year.
     */
    private boolean  upd_stavku_zapisnika()
    {	  
        try{
     	    PreparedStatement stmt = con.prepareStatement("update tpromc_prep set   "+
             "      kolinv = ?  ,        novcije = ? "+
             "   where poduzece  = "+w_poduzece+
             "   and siftrg    = "+w_trgovina+
             "   and godina    = "+w_godina+
             "   and redni     = "+this.insert_zapisnik);  
   	        stmt.setDouble(1, this.zap_kolicina);
   	        stmt.setDouble(2, this.zap1_cijena1);
            System.out.println(stmt.toString());
            stmt.executeUpdate();
            stmt.close();
            return true;
        }catch(Exception  sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());    		
              poruka.setForeground(Color.red);		           
	          poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	      return false;		    		
    	    }
      }

      

      // ************************************************************
      // zapisujem na stavci izdatnice broj zapisnika i to je to !!!
      // *************************************************************
      private boolean update_stavka_primke_zap()

      {  
           // Writes insert_zapisnik into the zapisnik column of item w_redbr of this receipt,
           // finding the row by the store code w_trgovina.
           try {
		        PreparedStatement stmt = con.prepareStatement("update tizdsta_mp "+
  		                              " set zapisnik  = ?  "+
		                              " where poduzece  = "+w_poduzece+
		                              "   and sifskla   = "+w_trgovina+
		                              "   and godizd    = "+w_godina+
		                              "   and brojizd   = "+this.insert_brojizd+
		                              "   and brstaiz   = ?");  
		        
		       		                                  
		  	        stmt.setInt(1, this.insert_zapisnik);  
		  	        stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));  
		            System.out.println("=======>>>"+stmt.toString());
		            stmt.executeUpdate();
		            stmt.close();
	  	            return true;
  	           }catch(Exception  sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());    		
	            poruka.setForeground(Color.red);		           
			    poruka.setText(Fun.Convert(sqle.getMessage()));	        
	  	        return false;		    		
	  	    }
      }      

                 
	    // ************************************************************
	    // uzimam prvi broj zapisnika sa brojeva
	    //*************************************************************
	    private boolean  citaj_broj_zap() 
     { 
	       // Reads the next price-change number from tbroj for document 505, the year and oj equal
	       // to the store; a missing row returns false.
	       try {
      	     String sql = "select broj  "+
    	                  " from tbroj "+
     	                  " where poduzece  = "+w_poduzece+
     			          "   and godina    = "+w_godina+
     			          "   and oj        = "+w_trgovina+
     			          "   and sifdok    =  505 ";       			                 
       	     Statement stmt_read = con.createStatement();
       	     ResultSet rs = stmt_read.executeQuery(sql);
       	     if (rs.next()){
       	    	this.insert_zapisnik=Integer.parseInt(rs.getString(1));
            	System.out.println("broj zapisnika = "+this.insert_zapisnik);
                rs.close();
                stmt_read.close();
                return true;
       	      }else{
                 poruka.setForeground(Color.red);		           
                 poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));		         
                 rs.close();
                 stmt_read.close();
                 return false;		    		
       	      }
      	 }catch(Exception  sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());    		
             poruka.setForeground(Color.red);		           
		     poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	     return false;		    		
    	  }
    }

 
  // ************************************************************
  // updatam novi broj  zapisnika
  //*************************************************************
	private boolean  update_broj_zap() 
	 { 
	     // Stores the number plus one, so the next record gets the following number. Example: 12
	     // taken leaves 13.
	     try {
	             PreparedStatement stmt = con.prepareStatement("update tbroj "+
		                            " set broj = ? "+
		                            " where poduzece  = "+w_poduzece+
		                            "   and godina    = "+w_godina+
		                            "   and oj        = "+w_trgovina+
		                            "   and sifdok    =  505 " );        
	           
	                                                      			                 
	           stmt.setInt(1, this.insert_zapisnik+1);
	           stmt.executeUpdate();
	           return true;
	          }catch(Exception  sqle) {
        	  sqle.printStackTrace();
        	  System.out.println(sqle.getMessage());    		
        	  poruka.setForeground(Color.red);		           
        	  poruka.setText(Fun.Convert(sqle.getMessage()));	        
        	  return false;		    		
	      }
	  }      

      


	  /**
	   * Applies the item to the article's stock row for this store and year: updates it when it
	   * exists, inserts it otherwise.
	   */
	  private boolean  dodaj_zalihe()
	  {  
		try {
    	    String sql = "select kolzal ,             vrizal ,           "+
    	                "       kolizl ,             vriizl              "+
		                " from tzalihe_mp     where poduzece  = "+w_poduzece+
		                "   and siftrg    = "+w_trgovina+
		                "   and godzal    = "+w_godina+
		                "   and sifart    = ?";            
    	    
    	    PreparedStatement stmt_read = con.prepareStatement(sql);
    	    stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
    	    ResultSet rs = stmt_read.executeQuery();
    	    
    	    // Zeroing first makes a new stock row start from nothing.
    	    tzalihe_kolzal=0;
    	    tzalihe_vrizal=0;
    	    tzalihe_kolizl=0;
    	    tzalihe_vriizl=0;
    	    
    	    if (rs.next()){
        	   tzalihe_kolzal=Double.parseDouble(rs.getString("kolzal"));
        	   tzalihe_vrizal=Double.parseDouble(rs.getString("vrizal"));
        	   tzalihe_kolizl=Double.parseDouble(rs.getString("kolizl"));
        	   tzalihe_vriizl=Double.parseDouble(rs.getString("vriizl"));        	       
        	   if (!upd_zalihe())        return false;
        	   
        	   
        	}else{
                // For a first sale the inserted row ends with negative stock: 3 pieces give kolzal
                // −3 and kolizl 3.
                if (!ins_zalihe())            return false;
        	    
        	}    
               
        	
        	rs.close();
        	stmt_read.close();
    	    return true;
    	        

        		 
        }catch(Exception  sqle) {
      	    sqle.printStackTrace();
      	    System.out.println(sqle.getMessage());    		
      	    poruka.setForeground(Color.red);		           
	      	poruka.setText(Fun.Convert(sqle.getMessage()));	        
   	        return false;		    		
	    }
	}

	// ------------------------------------------------------------------------------------------------------------------

	/**
	 * Ova funkcija je  insert tabele  tzalihe.
	 */

	private boolean ins_zalihe()
	{
		// Inserts a stock row with 16 positional values, so it relies on the column order of
		// tzalihe_mp. Stock quantity and value take old minus new, issued quantity and value new
		// minus old; dates 5 and 15 are null and 16 is the receipt date.
		try
		{

			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp"
					+ " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, Integer.parseInt(w_godina));
			try
			{
				ddd               = w_datizd.getText();
				dday              = ddd.substring(0,2);
				dmonth            = ddd.substring(3,5);
				dyear             = ddd.substring(6);
				novi_datum        = dyear + "-"+dmonth+"-"+dday; 
				stmt.setDate(5,null);
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}

			stmt.setInt(6,0);
			stmt.setInt(7, 0);
			stmt.setDouble (8, tzalihe_kolzal+old_kolicina-new_kolicina );
			stmt.setDouble(9,tzalihe_vrizal+old_mpcije-new_mpcije);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, tzalihe_kolizl-old_kolicina+new_kolicina);
			stmt.setDouble(13,tzalihe_vriizl-old_mpcije+new_mpcije);
			stmt.setInt(14, 0);
			try
			{
				ddd               = w_datizd.getText();
				dday              = ddd.substring(0,2);
				dmonth            = ddd.substring(3,5);
				dyear             = ddd.substring(6);
				novi_datum        = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate(15,null);
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}
			try
			{
				ddd               = w_datizd.getText();
				dday              = ddd.substring(0,2);
				dmonth            = ddd.substring(3,5);
				dyear             = ddd.substring(6);
				novi_datum        = dyear + "-"+dmonth+"-"+dday; 
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		}
	}


	// ------------------------------------------------------------------------------------------------------------------

	/**
	 * Ova funkcija je  update   tabele  tzalihe.
	 */

	private boolean upd_zalihe()
	{
		// Stock on hand goes down and issued goes up by the difference between new and old item.
		// Example: stock 10, an item corrected from 2 to 3 pieces gives kolzal 9 and kolizl +1.
		// zadizlaz becomes the receipt date.
		try
		{
			PreparedStatement stmt = con
			.prepareStatement("update tzalihe_mp"
					+ "    set kolzal = ?,"
					+ "      vrizal = ?,"
					+ "      kolizl = ?,"
					+ "      vriizl = ?,"
					+ "      zadizlaz = ?"
					+ "   where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina 
					+ "   and godzal    = " + w_godina  
					+ "   and sifart    = ?");

			stmt.setDouble (1, tzalihe_kolzal+old_kolicina-new_kolicina); 
			stmt.setDouble (2, tzalihe_vrizal+old_mpcije-new_mpcije); 
			stmt.setDouble (3, tzalihe_kolizl-old_kolicina+new_kolicina); 
			stmt.setDouble (4, tzalihe_vriizl-old_mpcije+new_mpcije);
			// Parameters are numbered by placeholder, so setting 6 before 5 is fine.
			stmt.setInt (6, Integer.parseInt(w_sifart.getText().trim()));
			try
			{
				ddd               = w_datizd.getText();
				dday              = ddd.substring(0,2);
				dmonth            = ddd.substring(3,5);
				dyear             = ddd.substring(6);
				novi_datum        = dyear + "-"+dmonth+"-"+dday; 
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); 
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		}
	}

	// ------------------------------------------------------------------------------------------------------------------

	/**
	 * Ova funkcija kontrolira stanje zalihe za aktivni artikl.
	 * 
	 *	flag = 0: kod manjka zalihe samo upozori i vrati true
	 */

	private boolean ctrl_zalihe(int flag)
	{
		// Checks quantity and stock for the current article. Quantity 0 is refused unless option
		// KNJIZENJE is 1. Only ambalaza "R" is checked further, using tartikli_ambalaza from the
		// last lookup. With tvrprom_zalumin 1 a shortage or a missing stock row returns false when
		// flag is not 0; both callers pass 1. Example: stock 2, quantity 5 gives −3 and is
		// refused.
		double temp_kolicina=0;
		try
		{
			temp_kolicina   = MyDouble.parseDouble (w_kolicina.getText().trim());
		}
		catch (Exception sqlf)
		{
			poruka.setText(hr.obradex.util.Fun.Convert("nešto je čudno s ovom Količinom  !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return (false);
		}
		if (temp_kolicina == 0 && w_dali_knjiz == 0)
		{
			poruka.setText(hr.obradex.util.Fun.Convert("Količina ne može biti 0 !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();

			return (false);
		}

		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) // zaliha se provjerava samo za ambalazu R
		{
			return true;
		}
		try
		{
			String sql = "select kolzal "
				+ ",             vrizal "
				+ ",             kolizl "
				+ ",             vriizl "
				+ "          from tzalihe_mp "
				+ "     where poduzece  = " + w_poduzece
				+ "   and siftrg    = " + w_trgovina 
				+ "   and godzal    = " + w_godina 
				+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs        = stmt_read.executeQuery ();
			tzalihe_kolzal=0;
			tzalihe_vrizal=0;
			tzalihe_kolizl=0;
			tzalihe_vriizl=0;
			if (rs.next()){
			 tzalihe_kolzal    = Double.parseDouble(rs.getString ("kolzal"));
			 tzalihe_vrizal    = Double.parseDouble(rs.getString ("vrizal"));
			 tzalihe_kolizl    = Double.parseDouble(rs.getString ("kolizl"));
			 tzalihe_vriizl    = Double.parseDouble(rs.getString ("vriizl"));
			 rs.close ();
				stmt_read.close ();
               // With option w_dali_stazal the remaining stock is shown, red when negative.
               if (w_dali_stazal == 1)
                {
                  poruka.setText(hr.obradex.util.Fun.Convert("Količina na zalihi = " +
                                                     tzalihe_kolzal +  "  Nova količina = " +
                                                     Fun.round(tzalihe_kolzal - temp_kolicina , 3 )  ));
                   if (tzalihe_kolzal - temp_kolicina  < 0)
                      poruka.setForeground(Color.red);
                   else
                      poruka.setForeground(Color.green.darker());
                }

				if (tvrprom_zalumin == 1 && tzalihe_kolzal - temp_kolicina  < 0)
				{
					poruka.setText
					(hr.obradex.util.Fun.Convert("Količina na zalihi = "
							+ tzalihe_kolzal + "  Nova količina = "
							+ (tzalihe_kolzal - temp_kolicina)));
					poruka.setForeground(Color.red);
					Fun.ErrSound();
					if (flag == 0)
						return (true);
					else
						return (false);
				}
			}
			else
			{
				// A missing stock row only warns unless the sales type forbids going below stock.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla " + w_sifart.getText().trim() + " ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close ();       
				stmt_read.close ();  
			
				if (tvrprom_zalumin == 1)
				{
					if (flag == 0)
						return (true);
					else
						return (false);
				}
				else
					return (true);
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		}
		return (true);
	}

	


 	
    /**
     * Right-aligned renderer for the amount columns; the value must be a Double, and null shows as
     * empty.
     */
    class DecimalRenderer extends ColorCellRenderer
   {
      DecimalFormat formatter;
      DecimalRenderer(String pattern){this(new DecimalFormat(pattern));}
      DecimalRenderer(DecimalFormat formatter){
         super();
         this.formatter = formatter;
         setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public void setValue(Object value){
         setText((value == null) ? "" : formatter.format(
                           ((Double)value).doubleValue()));
      }
   }

 
  /**
   * Base renderer: table selection colours for selected rows, table colours otherwise, and a
   * near-white background for the focused cell.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer {

      public ColorCellRenderer() { super(); }

      public Component getTableCellRendererComponent(JTable table,
         Object value, boolean isSelected, boolean hasFocus, int row, int column) {

         Component pt = super.getTableCellRendererComponent(table, value, isSelected,
            hasFocus, row, column);

         if  (isSelected) {
            setForeground(table.getSelectionForeground()); setBackground(table.getSelectionBackground());
         }
         else {
            setForeground(table.getForeground()); setBackground(table.getBackground());
         }

         if  (hasFocus)
             setBackground(new Color(251,251,251));	 
 
		 return pt;
      }
   }


	/**
	 * Reloads pet and ambalaza of article s and its latest tcijene receipt data into kalk_* and
	 * zap_* for the calculation screen. An unknown article returns false; with no tcijene row only
	 * zap_* are zeroed and kalk_* keep their values.
	 */
	private boolean read_art_calc(String s)
	{
		System.out.println("Artikal artikal");
// ------------------------------------------------------------------------------------------------------------
// Čitaj podatke o artiklu
// ------------------------------------------------------------------------------------------------------------
		try
		{
			
			String sql = "select t1.sifart    "
				+ ",    t1.nazart    "
				+ ",    t1.ambalaza  "
				+ ",    t1.jmjere    "
				+ ",    t1.pet       "
				+ " from tartikli t1    "
				+ " where    	t1.sifart    = ?"
				+ " and     t1.poduzece  = " + w_poduzece;

	    System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				tartikli_pet = rs.getDouble("pet");
				tartikli_ambalaza = rs.getString("ambalaza");
				stmt_read.close();
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return (false);
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		}
//------------------------------------------------------------
// Čitaj cijenu i podatke kalkulacije iz tcijene
//------------------------------------------------------------
		try
		{
			zap_cijena1=0;
			zap_primka=0;
			zap_stavka=0;
			
			String sql = "select cijena1  "
				+ ",       bropri   "
				+ ",       datpri   "
				+ ",        brstapri   "
				+ " from tcijene    "
				+ " where         sifart    = ?"
				+ " and    poduzece  = " + w_poduzece
				+ " and    siftrg    = ?";

	    System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				zap_cijena1=0;
				zap_primka=0;
				zap_stavka=0;
			}
			else
			{
				kalk_sifart     = s.trim();
				kalk_bropri     = rs.getString("bropri");
				kalk_brstapri   = rs.getString("brstapri");
				kalk_datpri     = rs.getString("datpri");
			    zap_cijena1 = rs.getDouble("cijena1");
			    zap_primka = rs.getInt("bropri");
			    zap_stavka = rs.getInt("brstapri");
			}
			stmt_read.close();
		}		
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		} 
		return (true);
	} 

	

	// ------------------------------------------------------------------------------------------------------------------

	// Ova funkcija čita stavku izdatnice !	

	private boolean citaj_stavku(int p_bst)
	{
		// Loads table row p_bst for correction. Its item number becomes w_broj_stavke, and the
		// join of both item tables fills the input row with the price from tizdstad_mp, the price
		// as entered. The article field is then locked, which stops the w_nazart handler from
		// reloading the price, and focus goes to quantity. Saving replaces the row under the same
		// number.
		try
		{
			int i = 0;
			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());

			w_broj_stavke = i;
		    			
			String sql = "select " + " t1.poduzece " + ",  t1.brojizd  "
			           + ",  t1.godizd   "
			           + ",  t1.brstaiz  "
			           + ",  t1.sifart   "
			           + ",  t1.datizl   "
			           + ",  t1.sifpart  "
			           + ",  t1.sifprom  "
			           + ",  t1.sifskla  "
			           + ",  t1.kolizl   "
			           + ",  t1.vpmarz   "
			           + ",  t2.vpcije   "
			           + ",  t1.vtroizvo "
			           + ",  t1.vporez1  "
			           + ",  t1.vporez2  "
			           + ",  t1.vporez3  "
			           + ",  t1.stopapos "
			           + ",  t1.stopafix "
			           + ",  t1.sifpor   "
			           + ",  t1.vrabat   " 
			           + ",  t1.rabsta   " 
			           + ",  t1.nazart   " 
			           + ",  t1.jm       " 
			           + ",  t1.broobr   "
			           + ",  t1.tip      "
			           + ",  t1.zapisnik " 
			           + ",  t1.pet      "
                                           + ",  t1.vrijeme   "	 
				+ " from tizdsta_mp t1 , tizdstad_mp t2 "
				+ " where    	t1.poduzece  = " + w_poduzece
				+ " and    	t1.sifskla   = ?"
				+ " and    	t1.godizd    = " + w_godina
				+ " and    	t1.brojizd   = " + insert_brojizd
				+ " and    	t1.brstaiz   = " + w_broj_stavke
				+ " and    	t1.poduzece  = t2.poduzece "
				+ " and    	t1.sifskla   = t2.sifskla  "
				+ " and    	t1.godizd    = t2.godizd   "
				+ " and    	t1.brojizd   = t2.brojizd  "
				+ " and    	t1.brstaiz   = t2.brstaiz  "; 
	    Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_redbr.setValue(new Integer(w_broj_stavke)); 
				w_artikal.setText(new String(hr.obradex.util.Fun.myGetString(rs,"sifart"))); 
				w_sifart.setValue(new Integer(hr.obradex.util.Fun.myGetInt(rs,"sifart"))); 
				w_nazart.setText(new String(hr.obradex.util.Fun.myGetString(rs,"nazart"))); 
				w_jm.setText(new String(hr.obradex.util.Fun.myGetString(rs,"jm"))); 
				w_kolicina.setValue(new Double(hr.obradex.util.Fun.myGetDouble(rs,"kolizl")));
				w_cijena.setValue(new Double(hr.obradex.util.Fun.myGetDouble(rs,"vpcije"))); 
				w_rabat.setValue(new Double(hr.obradex.util.Fun.myGetDouble(rs,"rabsta"))); 
				
				rs.close();
				stmt_read.close();
				w_ispravak=1;
				w_artikal.setEditable(false);
				w_kolicina.requestFocus();
			}
			else
			{
				
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
				rs.close();
				stmt_read.close();
				return (false);
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		} 
		return (true);
	}

/* ------------------------------------------------------------------------------------------------------------------------------------------

	                           b r i s i   s t a v k u 	

---------------------------------------------------------------------------------------------------------------------------------------------- */
private boolean brisi_stavku()
	{
		// Deletes item w_redbr of this receipt from both item tables and closes the gap by
		// renumbering later items, logging each delete with the operating-system user. A receipt
		// with one item is refused with a hint to set quantity to 0. Afterwards the table and
		// Total are rebuilt from the database and the input row is cleared.
		try
		{
			int sifskla = Integer.parseInt(w_sifskla.getText().trim());
			String sql = " select count(*) as brojac"
			          + "   from tizdsta_mp"
			          + "    where  poduzece  = " + w_poduzece
                      + " and     sifskla   = ?"
                      + " and     godizd    = " + w_godina 
                      + " and     brojizd   = " + insert_brojizd;
		     System.out.println(sql); 	
		    
		      
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifskla);
			ResultSet rs = stmt_read.executeQuery();
			int brsta=0;
			if (!rs.next())
			{
				poruka.setForeground(Color.green.darker());
				poruka.setText("Nema stavaka za brisanje");
				stmt_read.close();
				return (true);
			}
			else
			{
				brsta = hr.obradex.util.Fun.myGetInt(rs,"brojac");	
				if (brsta == 1)
				{
				  poruka.setForeground(Color.green.darker());
			 	  poruka.setText("Ne možete brisati zadnju stavku - stavite količinu na 0 !!!!! ");
				  stmt_read.close();
				  return (true);
				}
			}
			int redbr = Integer.parseInt(w_redbr.getText().trim());
			PreparedStatement stmt = 
			con.prepareStatement("delete from  tizdsta_mp" + 
			                     "   where          poduzece  = " + w_poduzece + 
			               " and     sifskla   = ?" + 
			               " and     godizd    = " + w_godina + 
			               " and     brojizd   = " + insert_brojizd + 
			               " and     brstaiz   = ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
         Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
		               w_godina,w_status,w_operater,w_prghelp,
		               System.getProperty("user.name") + 
		               "  brišem stavku " + stmt.toString() + "/" + w_redbr.getText().trim() + "/" + w_sifpart.getText().trim()); 
	            stmt.executeUpdate();
	            stmt.close();
      // preostale stavke se prenumeriraju preko privremenog pomaka od 10000
			stmt = con.prepareStatement(
			     "update  tizdsta_mp " + 
			     " set brstaiz = brstaiz + 10000 " + 
          	       " where          poduzece  = " + w_poduzece + 
		           " and     sifskla   = ?" + 
		           " and     godizd    = " + w_godina + 
		           " and     brojizd   = " + insert_brojizd + 
		           " and     brstaiz   > ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
            stmt.executeUpdate();
            stmt.close();
	         // Second step of the shift: an item above the deleted one ends one lower. Example:
	         // deleting 2 of 4 moves 3 and 4 to 10003 and 10004, then to 2 and 3, so no two rows
	         // share a number during the update.
	         stmt = con.prepareStatement(
			     "update tizdsta_mp " + 
			     " set brstaiz = brstaiz - 10001 " + 
                   " where          poduzece  = " + w_poduzece + 
		           " and     sifskla   = ?" + 
		           " and     godizd    = " + w_godina + 
		           " and     brojizd   = " + insert_brojizd + 
		           " and     brstaiz   > ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
            stmt.executeUpdate();
            stmt.close();                

         // Same delete and renumbering on tizdstad_mp, keeping both tables on the same numbers.
         stmt = con.prepareStatement("delete from  tizdstad_mp" + 
			                     "   where          poduzece  = " + w_poduzece + 
			               " and     sifskla   = ?" + 
			               " and     godizd    = " + w_godina + 
			               " and     brojizd   = " + insert_brojizd + 
			               " and     brstaiz   = ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
         Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
		               w_godina,w_status,w_operater,w_prghelp,
		               System.getProperty("user.name") + 
		               "  brišem stavku d " + stmt.toString() + "/" + w_redbr.getText().trim() + "/" + w_sifpart.getText().trim()); 
	            stmt.executeUpdate();
	            stmt.close();
			stmt = con.prepareStatement(
			     "update  tizdstad_mp " + 
			     " set brstaiz = brstaiz + 10000 " + 
          	       " where          poduzece  = " + w_poduzece + 
		           " and     sifskla   = ?" + 
		           " and     godizd    = " + w_godina + 
		           " and     brojizd   = " + insert_brojizd + 
		           " and     brstaiz   > ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
            stmt.executeUpdate();
            stmt.close();
	         stmt = con.prepareStatement(
			     "update tizdstad_mp " + 
			     " set brstaiz = brstaiz - 10001 " + 
                   " where          poduzece  = " + w_poduzece + 
		           " and     sifskla   = ?" + 
		           " and     godizd    = " + w_godina + 
		           " and     brojizd   = " + insert_brojizd + 
		           " and     brstaiz   > ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
            stmt.executeUpdate();
            stmt.close();
            
          poruka.setForeground(Color.green.darker());
	   	  poruka.setText("Podaci brisani");
	   	  
	   	  // Table is blanked and Total zeroed before citaj_izdatnicu adds the remaining rows
	   	  // again.
	   	  clear_table();
	   	  Total = 0;
	      citaj_izdatnicu(insert_brojizd); 
	      clear_all();   	  
	      
	      
	      return (true);
        }
	 	catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		} 
    }

    
    // *******************************************************
    // * clear table 
    // *******************************************************
    private boolean clear_table() 
    {
    // Resets all 999 table rows to the blank values of getFileStats and ends correction mode.
    // Always returns true.
    int i = 0;
        //*****************
        // brise tabelu 
        //*****************
        w_broj_stavke = 0;
        w_ispravak = 0;


        for (i = 0; i  < wbrojac; i++) 
        {

            jt.setValueAt( ( Integer.toString(i + 1)),     i, 0);
            jt.setValueAt(( ""),     i, 1);
            jt.setValueAt( ( new Integer(0)),   i, 2);
            jt.setValueAt(( ""),     i, 3);
            jt.setValueAt( ( ""),     i, 4);
            jt.setValueAt( ( new Double(0)),   i, 5);
            jt.setValueAt( (new Double(0)),   i, 6);
            jt.setValueAt(( new Double(0)),   i, 7);
            jt.setValueAt( (new Double(0)),   i, 8);
        }
        return true;
    }

    
   
    
    // *******************************************************
    // * check if invoice fiskaliziran
    // *******************************************************
    private boolean racun_fiskaliziran() 
    {
    	// Reads the header's ZKI, JIR and payment mark, shows ZKI and JIR, and decides whether the
    	// receipt counts as fiscalized. Fiscal mode off: true. Mark "T" with option 15 off, or ZKI
    	// "NO_FIS": true. No ZKI: placeholders, a message and false. A ZKI with no JIR: true with
    	// the fiscalize button enabled for another try; with a JIR: true and the button disabled.
    	String s_jir = "";
    	String s_oznfis = "";
    	String s_zki = "";
    	if (f_fiskalizacija == 0 )
		{
    		return true;
		}
        try 
        {
        	// header
        	// cita invoice header
            String sql = "select " 
            	 + "                       t1.jir     "  
             + "    ,       t1.zki     " 
             + "    ,       t1.obracpp " 
             + "    ,       t2.oznfis  " 
                     + " from tizdgla_mp T1, tvrplac t2 " 
                + "   where   t1.poduzece = " + Integer.parseInt(w_poduzece.trim())
                + "   and   t1.godizd   = " + Integer.parseInt(w_godina.trim())
                + "   and   t1.sifskla  = " + Integer.parseInt(w_sifskla.getText().trim())
                + "   and   t1.brojizd  = " + Integer.parseInt(w_brojizd.getText().trim())
                + "   and   t1.poduzece = t2.poduzece   " 
                + "   and   t1.obracpp  = t2.sifplac  " ;
        	
        	System.out.println("da li je fiskalizirano" + sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
           
   		  // A missing header row only sets the message; the reads below then fail, leave the
   		  // labels blank and end with false.
   		  if (rs.next())
   		   {
   		  }
   		  else
   		  {
			  poruka.setForeground(Color.red);
			  poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
   		  }
   		  try	
   		  {
   			  w_jir.setForeground(Color.red);
              w_jir.setText(Fun.myGetString(rs,"jir"));
          	s_jir = Fun.myGetString(rs,"jir").trim();
          } catch (Exception sqlf)   {
          	w_jir.setText("");
          }
    		try
    		{
              s_oznfis = Fun.myGetString(rs,"oznfis");
           } catch (Exception sqlf)   {
           	s_oznfis = "";
           }

      	Fun.MyDebug("---1------" + w_jir.getText() + "/");

        try
         { 
           w_zki.setForeground(Color.red);
          w_zki.setText(Fun.myGetString(rs,"zki"));
           } catch (Exception sqlf)   {
           	w_zki.setText("");
           }
      	Fun.MyDebug("---1------" + w_zki.getText() + "/");
           
       try
        { 
        	s_zki = Fun.myGetString(rs,"zki").trim();
         } catch (Exception sqlf)   {
        	 s_zki = "";
        }

        
         rs.close();
         stmt_read.close();
         
         // ako je transakcija smije is neregistrivranim uredjajima        
         try
         {
        	 if (s_oznfis.compareTo("T") == 0 && w_fiskal_trans == 0)
        	 {
            	 return true;
        	 }
         }
  		catch (Exception e)   
  		{
  		  	
  		}
  		// ne fiskalizira ako je fiskalizirano sa web servisom 
        try 
	    { 
	      if (s_zki.trim().compareTo("NO_FIS") == 0)
	      {
	    	 return true;  
	      }
	    } 
	    catch (Exception e)
	    {
	    }          
        

           if (s_zki.compareTo("") == 0)
           {
				w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
				w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
				
      			poruka.setForeground(Color.red); 
				poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
       			return false;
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

        // ako je fiskalizirano sa webservisom
     if (s_zki.compareTo("NO_FIS") == 0)
     {
    	 wfiskal.setEnabled(false);
		 return false;  
     }
     if (s_zki.compareTo("")  != 0 && s_jir.compareTo("") == 0)
     {
    	 wfiskal.setEnabled(true);
		 return true;  
     }
     if(s_jir.compareTo("") == 0)
     {
    	 wfiskal.setEnabled(true);
    	 return false;
     }
     else
     {
    	 wfiskal.setEnabled(false);
		 return true;  
     }
    }    

    
    
    // *******************************************************
    // * ispravi glavu racuna 
    // *******************************************************
    private boolean ispravi_glavu() 
    {
        try 
        {
            // check if partner exist 
	        if (!citaj_sifpart())
	            return false;
            PreparedStatement stmt = con.prepareStatement( 
            " update tizdgla_mp "
            + "          set datizd  = ? " 
            + "      ,      sifpart  = ? " 
            + "     ,      vlapart  = ? " 
            + "     ,      sifprom  = ? " 
            + "     ,      obracpp  = ? " 
            + "     ,      tippart  = ? " 
            + "     ,      siftipk  = ? " 
            + "      ,       rabgla  = ? " 
            + "     ,      tipizda  = ? " 
            + "      ,       sysdat  = ? " 
            + "      ,       kamion  = ? " 
            + "      ,        autom  = ? " 
            + "      ,       rokdvo  = ? " 
            + "      ,       nacotp  = ? " 
            + "      ,        izdat  = ? " 
            + "      ,     komentar  = ? " 
            + "      ,       sifval  = ? " 
            + "      ,       siftrg  = ? " 
            + "      ,       datfak  = ? " 
            + "      ,       paragon  = ? " 
            + "   where poduzece   = " + Integer.parseInt(w_poduzece.trim())
            + "  and sifskla   = " + Integer.parseInt(w_sifskla.getText().trim())
            + "  and godizd    = " + Integer.parseInt(w_godina.trim())
            + "  and brojizd   = " + Integer.parseInt(w_brojizd.getText().trim()) );



      	  try
      	  {	
                       //***    Pretvara string u Datum   ***********
                       ddd = w_datizd.getText();
                       dday = ddd.substring(0,2);
                       dmonth = ddd.substring(3,5);
                       dyear = ddd.substring(6); 
                       novi_datum = dyear + "-" + dmonth + "-" + dday;
                       stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
                       stmt.setDate(19,java.sql.Date.valueOf(novi_datum));
      	  } catch (Exception sqlf)   {
  	        System.out.println(sqlf);
      	  }
            stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(3, Integer.parseInt(w_vlapart));
                   stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
                   stmt.setInt(5, Integer.parseInt(w_obracpp.getText()));
                   stmt.setString(6, " ");
            stmt.setInt(7, 0);
                   stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText()));
                   stmt.setInt(9, Integer.parseInt(w_tipizda));
      	  try
      	  {	
                       //***    Pretvara string u Datum   ***********
                       ddd = w_sysdat.getText();
                       dday = ddd.substring(0,2);
                       dmonth = ddd.substring(3,5);
                       dyear = ddd.substring(6); 
                       novi_datum = dyear + "-" + dmonth + "-" + dday;
                       stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
      	  } catch (Exception sqlf)   {
  	        System.out.println(sqlf);
      	  }
                   stmt.setString(11, " ");
            stmt.setInt(12, 0);
            stmt.setInt(13, Integer.parseInt(w_dvo.getText()));
                   stmt.setString(14, w_nacin_otp.getText());
                   stmt.setString(15, "  ");
                   stmt.setString(16, w_komentar.getText());
                   stmt.setInt(17, Integer.parseInt(w_sifval.getText()));
                   stmt.setInt(18, Integer.parseInt(w_siftrg.getText()));
                   stmt.setString(20, w_paragon.getText().trim());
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

    
    
    // *******************************************************
    // * fiskaliziraj racun 
    // *******************************************************
    private boolean fiskaliziraj_racun() 
    {  
    	// Runs the fiscal call only in fiscal mode for a saved receipt, then re-reads the result
    	// through racun_fiskaliziran. A confirmed receipt not paid with mark "T" has its item
    	// entry, buttons and lock buttons disabled.
    	boolean b_fisk = false;
    	if (f_fiskalizacija == 1 && w_brojizd.getText().trim().compareTo("0") != 0)
    	{
    		FisTrg001.do_fiskalizacija_prep(Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),w_operater, Integer.parseInt(w_trgovina),Integer.parseInt(w_brojizd.getText().trim()),0,false);
    		b_fisk = racun_fiskaliziran();
    		if (b_fisk && tvrplac_oznfis.compareTo("T") != 0)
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
    			// stavka
    			w_redbr.setEnabled(false);
    			w_artikal.setEnabled(false);
    			w_sifart.setEnabled(false);
    			w_nazart.setEnabled(false);
    			w_jm.setEnabled(false);
    			w_kolicina.setEnabled(false);
    			w_cijena.setEnabled(false);
    			w_rabat.setEnabled(false);
			}
    	}
                    				// This message is shown only when the check above confirms
                    				// the receipt.
                    				if (!b_fisk)
                    					return false;
                    				poruka.setForeground(Color.green.darker()); 
                    				poruka.setText("Račun fiskaliziran");
 			  return true;
    }    

    
    
    // *******************************************************
   //  * citaj total izdatnice
    // *******************************************************
    private boolean citaj_total_izdatnice(int insert_brojizd) 
    {
     	// Recomputes Total from zero over all stored items: quantity × price − stored discount,
     	// with the price taken as in citaj_izdatnicu. Example: 3 × 10.00 with 3.00 off and 1 ×
     	// 5.00 give 32.00.
     	Total = 0;
       try {
            // upit na bazu 
            String sql = "select " 
                 + "                        t1.datizd  "  
                 + "    ,       t1.sifpart   " 
                 + "    ,       t1.sifprom   " 
                 + "    ,       t1.siftrg    " 
                 + "    ,       t1.sifskla   " 
                 + "    ,       t1.obracpp   " 
                 + "    ,       t1.rabgla    " 
                 + "    ,       t1.komentar  " 
                 + "    ,       t1.nacotp    " 
                 + "    ,       t1.obracpp   " 
                 + "    ,       t1.bropri    " 
                 + "    ,       t1.tecaj     " 
                 + "    ,       t1.sifval    " 
                 + "    ,       t1.rokdvo    " 
                 + "    ,       t2.nazprom   " 
                 + "    ,       t3.brstaiz   " 
                 + "    ,       t3.sifart    " 
                 + "    ,       t3.kolizl    " 
                 + "    ,       t3.vpcije as vpcije191 " 
                 + "    ,      ( select  t4.vpcije from " 
                 + "                        tizdstad_mp t4 " 
                 + "                   where " 
                 + "                        t4.poduzece = t1.poduzece " 
                 + "                    and   t4.godizd   = t1.godizd   " 
                 + "                    and   t4.sifskla  = t1.sifskla  " 
                 + "                    and   t4.brojizd  = t1.brojizd  " 
                 + "                   and   t4.brstaiz  = t3.brstaiz ) as vpcije  " 
                 + "    ,       t3.rabsta    " 
                 + "    ,       t3.vrabat    " 
                 + "    ,       t3.nazart    " 
                 + "    ,       t3.jm        " 
                     + "  from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 " 
                + "   where   t1.poduzece = " + Integer.parseInt(w_poduzece.trim())
                + "   and   t1.godizd   = " + Integer.parseInt(w_godina.trim())
                + "   and   t1.sifskla  = " + Integer.parseInt(w_sifskla.getText().trim())
                + "   and   t1.brojizd  = " +  (insert_brojizd )
                + "   and   t1.sifprom  = t2.sifprom " 
                + "   and   t1.poduzece = t2.poduzece " 
                     + "   and   t3.poduzece = t1.poduzece " 
                 + "   and   t3.godizd   = t1.godizd" 
                 + "   and   t3.sifskla  = t1.sifskla  " 
                     + "   and   t3.brojizd  = t1.brojizd" 
                     + " order by t3.brstaiz ";
             System.out.println("citammmmmmm sumu" +sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            wbrojac = 999 ; 
            int i = 0; 
            double d_vpcije = 0;

 			 String datum = "yyyy-MM-dd";
 			  SimpleDateFormat sdf = new SimpleDateFormat(datum);

            while (rs.next()) 
            {
	           Fun.MyDebug("rsnexttttt---" + Fun.myGetInt(rs,"brstaiz"));
	           d_vpcije = 0; 
	          if (Fun.myGetInt(rs,"sifval") == 191)
	          {
	        	  d_vpcije = rs.getDouble("vpcije191");
	          }
	          else
	          {
	        	  d_vpcije = rs.getDouble("vpcije");
	          }
	          double pom_mpvrije = 0;
	          double pom_rab = 0;
	          Fun.myGetDouble(rs,"kolizl");
	          pom_mpvrije = d_vpcije *  Fun.myGetDouble(rs,"kolizl");
	          Fun.round(pom_mpvrije,2);
	          pom_rab = (Fun.myGetDouble(rs,"rabsta") * d_vpcije / 100) * Fun.myGetDouble(rs,"kolizl");
	          Fun.round(pom_rab,2);
            Total = Total + ((rs.getDouble("kolizl") * d_vpcije) - (rs.getDouble("vrabat")) );
            } // while 

             rs.close();
            stmt_read.close();
              DecimalFormat kune = new DecimalFormat("##,###,##0.00");
             total1.setText(new String(kune.format(Total)));
               return true;
        }
        catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(sqle.getMessage()));
                return false;
        }
    }    

    
    /**
     * Counts the receipt's items whose article has sifrogr3 equal to the FITO group. With at least
     * one such item and an empty comment it shows a dialog asking for the card number and returns
     * false, which stops fiscalization; otherwise true.
     */
    private boolean ctrl_fito() 
    {
        int i = 0; 
 
        try 
        {
            // upit na bazu 
            String sql = "select " 
                 + "         t1.sifart    " 
                     + "  from tizdsta_mp t1 " 
                     +  "  left join  tartikli t2 on t1.poduzece=t2.poduzece and t1.sifart = t2.sifart " 
                + "   where   t1.poduzece = " + Integer.parseInt(w_poduzece.trim())
                + "   and   t1.godizd   = " + Integer.parseInt(w_godina.trim())
                + "   and   t1.sifskla  = " + Integer.parseInt(w_sifskla.getText().trim())
                + "   and   t1.brojizd  = " +  (insert_brojizd ) 
                + "  and t2.sifrogr3 = " +  (w_robgrup_fito ) ;
                // The item query is wrapped so only the count comes back.
                sql = "select count(*) as ukupno from ( " + sql + " ) t5 ";
             System.out.println("citammmmmmm fito" +sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            wbrojac = 999 ; 
            i = 0; 
            int ukupno = 0;
			   if (rs.next()) 
			   {
				   ukupno = Fun.myGetInt(rs, "ukupno"); 
			   }
             rs.close();
            stmt_read.close();
             if (ukupno > 0)
             {
            	 // ispitaj komentar 
 	              if (w_komentar.getText().trim().length() < 1)
 	            	  {
 	            				String par[] = {"", "", "", "", "", "", "", "", "", "", ""}; 
 	            				par[0] = w_poduzece; 
 	            				par[1] = w_nivo; 
 	            				par[2] = w_skladiste; 
 	            				par[3] = w_trgovina; 	            				
 	            				par[4] = w_godina; 
 	            				par[5] = w_status; 

 	            				poruka.setForeground(Color.red);
 	            				poruka.setText(Fun.Convert("UNESI BROJ ISKAZNICE OVLAŠTENOG PROFESIONALNOG KORISNIK-A !!! "));

 	            				 String por = 
 	            					 "UNESI BROJ ISKAZNICE OVLAŠTENOG PROFESIONALNOG KORISNIK-A !!! \n"
 	            				+ " jer imaš " + ukupno + " stavaka koje to zahtijevaju !!! \n "
 	            				+ "(otključaj lokot , unesi broj u komentar, zaključaj lokot ) \n ";

 	            				 FunDialog.DaNe_Poruka_Dialog(new JFrame(),por,con,par);

 	            		return false;
 	            	  }
             }
             
             return true;
        }
         catch (Exception sqle) 
         {

           sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(sqle.getMessage()));
          	  return false;
         }
        
    }

    
    /**
     * Entry point used by the caller window: constructs with the caller as parent and shows the
     * window; any exception is printed.
     */
    public static void main(String args[],Mp41p01f prnt) 
    {
        try {
        	Mp41p01f_1  tf = new Mp41p01f_1(args,prnt);
               tf.setVisible(true);
                
           } catch (Exception e) { 
        	e.printStackTrace();
            System.out.println("Error in main");
           } 
       }	

    /**
     * Standalone entry: sets the company system property from args[0] and runs with no parent
     * window.
     */
    public static void main(String args[]) 
    {
        try {
            System.setProperty("blueiis.poduzece", args[0]);
               Fun.MyDebug("-------sp--->" +System.getProperty("blueiis.poduzece") );
               Mp41p01f_1  tf = new Mp41p01f_1(args , null);
               tf.setVisible(true);
                
           } catch (Exception e) { 
        	e.printStackTrace();
            System.out.println("Error in main");
           } 
       }	
} // class Mp41p01f_1
