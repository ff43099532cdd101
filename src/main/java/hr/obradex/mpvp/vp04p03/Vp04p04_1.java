/*
 * Swing window for entering one work-order document. It has a header (partner, warehouse, store,
 * type of turnover, tax calculation, discount, comment) and up to 999 item rows in a table, and
 * each row is written to the database as soon as it is finished. The constructor reads settings,
 * opens its own JDBC connection and reads the tchk flags that shape the layout. It then either
 * loads the saved document named in args or fills defaults for a new one. After that, table edits
 * drive everything: isCellEditable validates the header, and the cell editors look up the article,
 * show stock and call insert_all. In one transaction insert_all numbers and inserts the header the
 * first time, then replaces the item row; protect_glava then locks the header, and that locked
 * state tells later edits that the header exists.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp25p01.Mp25p01_Kalk_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvozilo_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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

/**
 * Each button gets its own anonymous listener; the class-level actionPerformed required by
 * ActionListener has an empty body.
 */
public class Vp04p04_1 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  public String w_prghelp = Vp04p04_1.class.getSimpleName();
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * JDBC settings filled from IniXml.opcije in the constructor, each with "N/A" as the fallback
   * value passed to get.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Pattern of the date fields, default dd/MM/yyyy. The insert methods cut the field text at fixed
   * positions (0-2 day, 3-5 month, 6 onward year), so only patterns laid out like dd/MM/yyyy
   * convert correctly.
   */
  public String dateFormat = "";

  /**
   * Single connection opened by the constructor and shared by every query here. insert_all
   * switches it to manual commit for one save and restores autocommit afterwards; Exit and the
   * window close box close it.
   */
  public java.sql.Connection con;
  /**
   * Row limit of the item table; both getFileStats and citaj_izdatnicu set it to 999 before using
   * it.
   */
  public int wbrojac = 0;
  public int wbrojac_por = 0;
  /**
   * Status line under the header: red for errors and hints, dark green after a successful insert.
   */
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  public String werrmsg = "     ";
  public String sql_where = "";
  /**
   * Set by citaj_dalioj from tvrdokum.oj for document type 340. When it is 1, the document counter
   * in tbroj is kept separately per warehouse, and both the counter read and the counter update
   * add an oj condition.
   */
  public int w_dali_300 = 0;
  public int w_dali_310 = 0;

  /**
   * Session context copied from args[0..7] in the constructor and handed on to every child screen
   * as par[0..5], with the operator as par[6].
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String w_tipizda = "0";
  public String w_bropri_param = "";
  public Object[][] porezi;

  /**
   * Item table. Its model is the 999 x 8 array from getFileStats, and its isCellEditable override
   * carries most of the row-entry logic.
   */
  private JTable jt;
  // parametri iz tchk
  public int w_dali_ukupno = 0;
  /**
   * Flags filled by read_chk from the tchk rows of program Vp04p03, one per row in sort order; a
   * missing row leaves its flag at 0. w_dali_vozilo and w_dali_partner decide header row 7;
   * tip_racuna_1 and tip_racuna_2 decide which print screens open and whether the Servis button is
   * added.
   */
  public int w_dali_vozilo = 0;
  public int w_dali_partner = 0;
  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;
  int w_dali_komentar = 0;
  int w_prik_nefakt = 0;
  int w_prik_zafakt = 0;
  int w_dali_ct = 0;
  /**
   * Read with Fun.GetChk in the constructor. When non-zero, non-numeric text typed into the
   * article cell opens an article search dialog instead of being treated as a code.
   */
  public int w_dali_help_enter = 0;
  /**
   * Passed as the last argument to the article search combo and its dialog.
   */
  public int w_dali_sa_zalihama0 = 0;

  /**
   * Article search combo created each time Cell_1_Editor needs a search.
   */
  public TartikliCIJE_ZAL_Combo Tartikli;
  /**
   * When non-zero, the barcode column is never editable, even on an empty row.
   */
  public int w_mijenjanje = 0;
  /**
   * Index of the table row being entered. ctrl_zalihe, insert_all and its helpers all read the row
   * through it, so it must point at the row to be saved before they run. isCellEditable and
   * Cell_1_Editor set it; Cell_3_Editor moves it one row down after a save.
   */
  public int w_y = 0;
  /**
   * Row-entry state: 0 means nothing pending, 1 that the article cell was opened, and 2 that a
   * cell of the row was committed. A non-zero value when the user starts editing another row makes
   * isCellEditable save row w_y first.
   */
  public int w_editor = 0;
  public int w_editor1 = 0;
  public ResultSet rr1;

  /**
   * Header fields. Code fields use integer formats without grouping, so Integer.parseInt on
   * getText() works on them. The name fields are read-only and are filled by the citaj_* lookups.
   */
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
  public JFormattedTextField w_sifart;
  /**
   * Not placed in the layout; it holds the date the window was opened and supplies the sysdat
   * column of the header insert.
   */
  public JFormattedTextField w_sysdat;
  /**
   * Comment type passed to the Kom.1 screen; it starts as Vp04p04, and an emptied field falls back
   * to that value.
   */
  public JFormattedTextField w_koji_komentar;
  public Tkomentari_Combo Ckomentar;
  /**
   * This frame, for use inside anonymous listeners and as the owner of the error dialog.
   */
  public Vp04p04_1 f1;
  /**
   * Calling screen; its pomrefresh is called when this window is closed with the close box.
   */
  public hr.obradex.mpvp.vp04p03.Vp04p04 parent;
  public Tpartner_Combo Csifpart;
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo Csifskla;
  public TvrpromVpi_Combo Csifprom;
  public Tobracpp_Combo Cobracpp;

  /**
   * Text field of the article cell editor that is currently open. The Art. button hands it to the
   * lookup screen so a chosen article can be written straight into the cell.
   */
  public JComponent p_artikal;
  /**
   * Columns 4 to 7 of the tvrprom row read by citaj_sifprom, kept as integers.
   */
  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;
  /**
   * Rates and labels of the article's tax code, read by read_art_za_insert for the row being
   * saved. Only stopa1 enters the stored tax rate and tax amount.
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
   * Quantity and value of the row as stored before it is replaced, set by ctrl_stavku_izdatnice;
   * both are zero for a new row.
   */
  public double old_kolicina = 0.00;
  public double old_mpcije = 0.00;
  public double old_kolicina_vp = 0.00;
  public double old_mpcije_vp = 0.00;
  public double old_kolicina_mp = 0.00;
  public double old_mpcije_mp = 0.00;

  /**
   * Quantity and rounded value of the row just inserted, set at the end of dodaj_stavku_izdatnice.
   */
  public double new_kolicina = 0.00;
  public double new_mpcije = 0.00;
  /**
   * Stock totals of the current row's article in the session store, refreshed by ctrl_zalihe. All
   * four are zeroed before each read, so a missing stock row shows as zero.
   */
  public double tzalihe_kolzal = 0.00;
  public double tzalihe_vrizal = 0.00;
  public double tzalihe_kolizl = 0.00;
  public double tzalihe_vriizl = 0.00;

  public double tzalihe_razlcije = 0.00;

  public double tzalihe_kolula = 0.00;
  public double tzalihe_vriula = 0.00;

  public double w_kolicna = 0.00;
  public double w_stcije = 0.00;
  public double w_mpcije = 0.00;
  public double w_pstp = 0.00;

  public double c_pom = 0.00;
  public double c_pom1 = 0.00;
  /**
   * Price-record keys of the last article that read_art_1 found in tcijene; the Kalk button passes
   * them as par[7..10].
   */
  public String kalk_sifart = "";
  public String kalk_bropri = "";
  public String kalk_brstapri = "";
  public String kalk_datpri = "";

  public double w_ukupno = 0.00;
  public double w_ukupno_por = 0.00;

  /**
   * insert_brojizd is the document number once it is known, from args for a saved document or from
   * the tbroj counter on the first save. insert_bropri and insert_brojfak are written into the
   * header with the values they hold.
   */
  public int insert_bropri = 0;
  public int insert_brojizd = 0;
  public int insert_brojfak = 0;

  public int insert_mp_bropri = 0;
  public int insert_mp_brtrgok = 0;

  public String tartikli_ambalaza;
  public int tartikli_sifrogr;
  public int tartikli_sifpor;
  public double tartikli_kolicina;
  /**
   * Extra article columns stored by read_art_1 when an article is found.
   */
  public double tartikli_pet = 0.0;
  /**
   * Discount percent of the row being saved. It comes from the rabat cell on commit or row change,
   * or from the header discount when read_art_1 finds the row's discount at 0.
   */
  public double temp_rabsta;
  /**
   * Last number committed through Cell_2_Editor; ctrl_zalihe subtracts it from stock for its
   * message.
   */
  double temp_kolicina = 0.00;

  /**
   * Partner's vlapart, set by citaj_sifpart. The header insert parses it, so the partner must have
   * been read before the first save.
   */
  public String w_vlapart;
  /**
   * Becomes 1 after isCellEditable has loaded the partner contract once, so later edit attempts
   * skip that query.
   */
  public int w_dali_ugovor = 0;
  /**
   * Scratch strings used to turn a field date into yyyy-MM-dd text for java.sql.Date.valueOf.
   */
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;

  /**
   * Article code found by barcode in read_art_2 and then used by ctrl_art.
   */
  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;

  /**
   * Art. lookup button. It is enabled only while the article cell editor is open, so the lookup
   * always has a field to write into.
   */
  public final JButton wartikli;
  public final JButton wkomentar;
  public final JButton wkomentar1;
  public final JButton wservis;

  /**
   * Tooltip text of the vehicle field, taken from the VOZILO check of Vp04p03.
   */
  String w_labela_vozilo = "Vozilo";

  /**
   * Column titles. Indexes used throughout: 0 row number, 1 entered barcode or code, 2 article
   * code, 3 name, 4 unit, 5 quantity, 6 price, 7 discount percent.
   */
  String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
      "Rabat" };

  /**
   * Partner contract state: the valid-from date of the newest contract that has item rows, plus
   * the contract price and discount of the last article checked.
   */
  String tugovor_datvaz = "";
  double tugovor_cijena = 0.00;
  double tugovor_rabat = 0.00;
  /**
   * dalipdv of the chosen tax calculation. When it is 1, item rows store the article's tax rate
   * and tax amount; otherwise both are stored as 0.
   */
  public int tobracpp_dalipdv = 1;

  // ********************* konstruktor *********************
  public Vp04p04_1(String args[], hr.obradex.mpvp.vp04p03.Vp04p04 prnt) throws java.text.ParseException {
    // Frame init and close
    super.setTitle("Radni nalog MP");
    // f1 lets the anonymous listeners below reach this frame.
    this.f1 = this;
    this.parent = prnt;
    setSize(800, 560);
    Fun.center(this);

    // args must hold at least eight entries. A saved document is opened only when args[8] (its
    // number) and args[10] (its warehouse) are also present and numeric.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipizda = args[7];

    try {
      // Loads the settings file; a failure is only printed and construction goes on.
      IniXml.IniXml();
    }
    catch (Exception ep) {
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

      String databaseDriverName = this.dbDriver;
      System.out.println(databaseDriverName);
      // Loads the configured driver class before DriverManager opens the connection. If either
      // step fails, the exception is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      this.con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // read_chk must run before the layout is built, because w_dali_vozilo, w_dali_partner and
    // tip_racuna_2 decide which fields and buttons are added.
    this.read_chk();
    w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Vp04p03", 16);
    w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);

    try {
      // Label text for the vehicle field. An empty setting falls back to a fixed text, and a
      // failed read falls back to Vozilo.
      w_labela_vozilo = Fun.GetCheck(con, w_poduzece, "Vp04p03", "VOZILO").trim();
      Fun.MyDebug("w_labela_vozilo= " + w_labela_vozilo);
      if (w_labela_vozilo.trim().compareTo("") == 0) {
        w_labela_vozilo = "RADNI NALOG";
      }
    }
    catch (Exception sqle) {
      w_labela_vozilo = "Vozilo";
    }

    // The close box refreshes the parent's list and then closes the connection; any exception in
    // either step is ignored.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          f1.parent.pomrefresh();
          con.close();
        }
        catch (Exception e1) {
        }

      }
    });

    // Display formats: kune groups thousands and shows two decimals, f_sifra and f_brdok show
    // plain integers, and the mask formatters take any character up to 30 and 15 positions.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto = new DecimalFormat("##0.00");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    MaskFormatter f_naziv = new MaskFormatter("******************************");
    DecimalFormat f_brdok = new DecimalFormat("#####0");
    DecimalFormat f_sifart = new DecimalFormat("#######0");
    MaskFormatter f_dost = new MaskFormatter("***************");

    insert_brojizd = 0;
    insert_brojfak = 0;
    insert_bropri = 0;
    insert_mp_bropri = 0;
    insert_mp_brtrgok = 0;

    // Number 0 means the document is not saved yet. insert_all and the print buttons test for the
    // text "0".
    w_brojizd = new JFormattedTextField(f_brdok);
    w_brojizd.setValue(new Integer(0));
    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datizd.setValue(new Date());
    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new Date());

    w_sifpart = new JFormattedTextField(f_sifra);
    w_sifpart.setValue(new Integer(0));
    w_nazpart1 = new JFormattedTextField(f_naziv);
    w_nazpart1.setValue(new String(""));
    w_sifskla = new JFormattedTextField(f_sifra);
    w_sifskla.setValue(new Integer(0));
    w_rabgla = new JFormattedTextField(posto);
    w_rabgla.setValue(new Double(0.00));

    w_nazskla = new JFormattedTextField(f_naziv);
    w_nazskla.setValue(new String(""));
    w_sifprom = new JFormattedTextField(f_sifra);
    w_sifprom.setValue(new Integer(0));
    w_nazprom = new JFormattedTextField(f_naziv);
    w_nazprom.setValue(new String(""));

    w_siftrg = new JFormattedTextField(f_sifra);
    w_siftrg.setValue(new Integer(0));
    w_naztrg = new JFormattedTextField(f_naziv);
    w_naztrg.setValue(new String(""));

    w_primka = new JFormattedTextField(f_brdok);
    w_primka.setValue(new Integer(0));

    w_obracpp = new JFormattedTextField(f_sifra);
    w_obracpp.setValue(new Integer(0));
    w_nazobracpp = new JFormattedTextField(f_naziv);
    w_nazobracpp.setValue(new String(""));

    w_dvo = new JFormattedTextField(f_sifra);
    w_dvo.setValue(new Integer(0));
    w_nacin_otp = new JFormattedTextField(f_dost);
    w_nacin_otp.setValue(new String(""));

    w_sifart = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));

    w_komentar = new JTextArea(2, 50);
    w_komentar.setLineWrap(true);
    w_komentar.setText(" ");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);

    // Lookup combos, each bound to the code field it fills.
    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
    Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
    Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
    Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);
    Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);

    // Both vehicle lookups write into w_sifart. Only one is placed, chosen by w_dali_partner.
    Tvozilo_Combo Cvozilo = new Tvozilo_Combo(w_sifart, 25, w_poduzece);
    Tpartner_Combo Cvozilo1 = new Tpartner_Combo(w_sifart, 25, w_poduzece);

    JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
    JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));

    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));

    JLabel l_primka = new JLabel(Fun.Convert("Primka"));

    JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
    JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
    JLabel l_sifart = new JLabel(Fun.Convert("Vozilo"));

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
    l_sifart.setLabelFor(w_sifart);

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

    w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
    w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
    w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
    w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
    w_komentar.setToolTipText(Fun.Convert("Komentar"));
    w_sifart.setToolTipText(Fun.Convert(w_labela_vozilo));

    Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
    Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
    Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

    l_datizd.setDisplayedMnemonic('D');
    // The document number is assigned on the first save, so it is never typed.
    w_brojizd.setEditable(false);

    w_nazpart1.setEditable(false);

    w_nazskla.setEditable(false);
    w_nazprom.setEditable(false);
    w_naztrg.setEditable(false);

    w_nazobracpp.setEditable(false);

    w_primka.setEditable(false);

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
    w_sifart.setColumns(7);

    w_koji_komentar = new JFormattedTextField(f_naziv);
    w_koji_komentar.setValue(new String("Vp04p04"));

    w_koji_komentar.setToolTipText(Fun.Convert("Vrsta komentara"));
    w_koji_komentar.setColumns(20);
    JLabel l_koji_komentar = new JLabel(Fun.Convert("Tip komentara"));
    Ckomentar = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece);

    // Preloads the default comment from the store configuration when its dalikomentar is 1;
    // citaj_ugovor may later replace it from the partner contract.
    try {
      ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));

      if (rs.next() && Integer.parseInt(rs.getString("dalikomentar")) == 1) {
        w_komentar.setText(rs.getString("komentar"));
      }
      rs.close();
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    poruka = new JLabel("   ");
    poruka1 = new JLabel("   ");
    poruka2 = new JLabel("   ");
    poruka3 = new JLabel("   ");

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Leaving the partner code reloads the contract, so discount, DVO and comment follow the
    // chosen partner. A code of 0 skips the query.
    w_sifpart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        int pom = 0;
        pom = Integer.parseInt(w_sifpart.getText());
        if (pom != 0) {
          citaj_ugovor();
        }

      }
    });

    // Leaving the partner name field also reloads the contract for the current partner code.
    w_nazpart1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        int pom = 0;
        pom = Integer.parseInt(w_sifpart.getText());
        if (pom != 0) {
          citaj_ugovor();
        }

      }
    });

    // The partner combo reloads the contract the same way when it loses focus.
    Csifpart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        int pom = 0;
        pom = Integer.parseInt(w_sifpart.getText());
        if (pom != 0) {
          citaj_ugovor();
        }

      }
    });

    // The contract is keyed by partner and warehouse, so entering the warehouse field reloads it
    // as well.
    w_sifskla.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        int pom = 0;
        pom = Integer.parseInt(w_sifpart.getText());
        if (pom != 0) {
          citaj_ugovor();
        }

      }
    });

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // Header grid: row 0 holds number and date, rows 1 to 5 hold code, name and lookup triples,
    // row 6 holds discount, DVO and receipt, row 7 holds vehicle or shipping, rows 8 and 9 hold
    // comment type and text, and rows 10 to 12 hold the message labels.
    c.insets.left = 20;
    textControlsPane.setLayout(gridbag);
    textControlsPane.setSize(800, 500);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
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

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datizd, c);
    textControlsPane.add(l_datizd);

    // The date shares grid cell (2,0) with its label and is pushed to the right edge by EAST
    // anchoring. DVO and Primka in row 6 are placed the same way, after which the anchor goes back
    // to WEST.
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datizd, c);
    textControlsPane.add(w_datizd);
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
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifskla, c);
    textControlsPane.add(l_sifskla);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifskla, c);
    textControlsPane.add(w_sifskla);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazskla, c);
    textControlsPane.add(w_nazskla);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifskla, c);
    textControlsPane.add(Csifskla);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_naztrg, c);
    textControlsPane.add(w_naztrg);

    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csiftrg, c);
    textControlsPane.add(Csiftrg);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifprom, c);
    textControlsPane.add(l_sifprom);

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

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_rabgla, c);
    textControlsPane.add(l_rabgla);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_rabgla, c);
    textControlsPane.add(w_rabgla);

    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_dvo, c);
    textControlsPane.add(l_dvo);

    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dvo, c);
    textControlsPane.add(w_dvo);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 3;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_primka, c);
    textControlsPane.add(l_primka);

    c.anchor = GridBagConstraints.EAST;
    c.gridx = 3;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primka, c);
    textControlsPane.add(w_primka);
    c.anchor = GridBagConstraints.WEST;

    // With w_dali_vozilo set, row 7 holds the vehicle code and a partner or vehicle lookup.
    // Otherwise it holds the shipping method across three columns.
    if (w_dali_vozilo == 1) {
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifart, c);
      textControlsPane.add(l_sifart);

      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifart, c);
      textControlsPane.add(w_sifart);

      if (w_dali_partner == 1) {
        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cvozilo1, c);
        textControlsPane.add(Cvozilo1);
      }
      else {
        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cvozilo, c);
        textControlsPane.add(Cvozilo);
      }
    }
    else {
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_nacin_otp, c);
      textControlsPane.add(l_nacin_otp);
      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 3;
      c.gridheight = 1;
      gridbag.setConstraints(w_nacin_otp, c);
      textControlsPane.add(w_nacin_otp);
    }

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_koji_komentar, c);
    textControlsPane.add(l_koji_komentar);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_koji_komentar, c);
    textControlsPane.add(w_koji_komentar);

    c.gridx = 3;
    c.gridy = 8;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Ckomentar, c);
    textControlsPane.add(Ckomentar);

    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_komentar, c);
    textControlsPane.add(l_komentar);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 3;
    c.gridheight = 3;
    gridbag.setConstraints(komentar_pane, c);
    textControlsPane.add(komentar_pane);

    // The three message labels span six columns and are centred under the fields.
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka2, c);
    textControlsPane.add(poruka2);

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 16;

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createTitledBorder(" Glava radnog naloga "), BorderFactory.createEmptyBorder(1, 1, 1, 1)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    wartikli = new JButton("Art.");
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");
    JButton wstampa = new JButton(Fun.Convert("[tampa"));

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JButton JB_kalk = new JButton(Fun.Convert("Kalk"));
    JButton wnart = new JButton(Fun.Convert("Novi.art."));

    JB_help.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    wstampa.setMnemonic(KeyEvent.VK_P);
    JB_kalk.setMnemonic(KeyEvent.VK_K);
    wnart.setMnemonic(KeyEvent.VK_N);
    wkomentar = new JButton("Kom.");
    wkomentar.setMnemonic(KeyEvent.VK_K);
    wkomentar1 = new JButton("Kom.1");
    wkomentar1.setMnemonic(KeyEvent.VK_M);
    wservis = new JButton("Servis");
    wservis.setMnemonic(KeyEvent.VK_S);

    // Art. stays disabled until an article cell editor opens; see Cell_1_Editor.
    wartikli.setEnabled(false);

    // Opens the new-article screen with the session values and the current document number as
    // par[7].
    wnart.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String par[] = { "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        try {
          par[6] = w_operater;
          par[7] = w_brojizd.getText().trim();
          hr.obradex.mpvp.mp21p01.Mp21p01_100.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Printing needs a saved document; a number of 0 shows a hint instead. When both tip_racuna_1
    // and tip_racuna_2 are 1, both print screens open one after the other with the same
    // parameters.
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String par[] = { "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if (w_brojizd.getText().trim().compareTo("0") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
        }
        else {
          try {
            par[6] = w_operater;
            par[7] = w_sifskla.getText().trim();
            par[8] = w_brojizd.getText().trim();
            par[9] = w_tipizda;
            par[10] = w_brojizd.getText().trim();

            if (tip_racuna_1 == 1) {
              hr.obradex.mpvp.vp04p03.Vp04p03_3.main(par);
            }
            if (tip_racuna_2 == 1) {
              hr.obradex.mpvp.vp04p03.Vp04p03_32.main(par);
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    });

    // Opens the Servis screen for the saved document. The button is added to the bar only when
    // tip_racuna_2 is 1.
    wservis.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String par[] = { "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if (w_brojizd.getText().trim().compareTo("0") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
        }
        else {
          try {
            par[6] = w_operater;
            par[7] = w_sifskla.getText().trim();
            par[8] = w_brojizd.getText().trim();
            par[9] = w_tipizda;
            hr.obradex.mpvp.vp04p03.Vp04p03_31.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    });

    // par[6] is set to the program name and then overwritten with the operator, so the lookup
    // receives the operator. p_artikal is the open editor's field, where the chosen article is
    // written.
    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String par[] = { "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp04p04_1";
        try {

          par[6] = w_operater;
          par[7] = "0";
          par[8] = "0";
          hr.obradex.util.Mp25p01_art.main(par, p_artikal);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // OK only validates the header through ctrl_all; nothing is saved until an item row is
    // finished.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ctrl_all();

      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_all();
      }
    });

    // Exit hides and disposes the window and closes the connection without calling the parent's
    // refresh.
    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
        try {
          con.close();
        }
        catch (Exception e1) {
        }
      }

    });

    JB_help.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent A) {

        // Single-element argument array naming the help PDF, handed to Fun.run.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {

          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Opens the calculation screen for the receipt behind the last article's price, using the
    // kalk_* keys set by read_art_1.
    JB_kalk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String par[] = { "", "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        try {
          par[6] = w_operater;
          par[7] = kalk_sifart;
          par[8] = kalk_bropri;
          par[9] = kalk_brstapri;
          par[10] = kalk_datpri;
          hr.obradex.mpvp.mp25p01.Mp25p01_Kalk_scr.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Opens the comment screen, which works on w_komentar directly.
    wkomentar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String par[] = { "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp04p03_komentar";
        try {

          par[6] = w_operater;
          par[7] = "0";
          par[8] = "0";
          Vp04p03_komentar.main(par, w_komentar);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Opens the typed-comment screen for the comment type in w_koji_komentar, which also works on
    // w_komentar directly.
    wkomentar1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String par[] = { "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp04p04";
        try {

          par[6] = w_operater;
          // An empty comment type falls back to Vp04p04.
          if (w_koji_komentar.getText().trim().compareTo("") == 0) {
            par[7] = "Vp04p04";
          }
          else {
            par[7] = w_koji_komentar.getText().trim();
          }
          par[8] = "0";

          Vp04p03_skomentar.main(par, w_komentar);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    p.add(wartikli);
    p.add(wok);
    p.add(wcancel);
    p.add(wstampa);
    p.add(JB_help);
    p.add(wexit);
    p.add(JB_kalk);
    p.add(wkomentar);
    p.add(wkomentar1);
    // The Servis button is only added when tip_racuna_2 is 1.
    if (tip_racuna_2 == 1) {
      p.add(wservis);
    }
    p.add(wnart);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    // Initial model of 999 empty rows; citaj_izdatnicu overwrites the first rows when a saved
    // document is loaded.
    Object[][] stats = getFileStats();

    // isCellEditable runs on every edit attempt and has side effects. It loads the contract once,
    // validates the unsaved header, saves the previous row when the user moves, and enforces the
    // column and row order rules before allowing an edit.
    jt = new JTable(stats, titles) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        // The first edit attempt loads the partner contract once, so the contract discount is the
        // header default before any article is entered.
        if (w_dali_ugovor == 0) {
          citaj_ugovor();
          w_dali_ugovor = 1;
        }
        // Every edit attempt disables Art.; Cell_1_Editor turns it back on when the article cell
        // opens.
        wartikli.setEnabled(false);
        // While the header is still editable (not saved yet), every edit attempt validates it
        // first. A failed check refuses the edit and leaves its message in poruka.
        if (w_datizd.isEditable()) {
          if (!ctrl_all()) {
            return false;
          }
        }
        // Moving to another row while the previous one is pending (w_editor non-zero) saves that
        // row first: stock is read, the discount comes from its column 7, and insert_all writes
        // it. If saving fails, selection returns to the unsaved row's barcode cell and the new
        // edit is refused.
        if ((w_y != rowIndex) && (w_editor != 0)) {
          ctrl_zalihe(1);
          temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());
          if (!insert_all()) {
            jt.setRowSelectionInterval(w_y, w_y);
            jt.setColumnSelectionInterval(1, 1);
            return false;
          }
          w_y = 0;
        }
        // A row whose column 1 is filled has been entered or loaded. It becomes the current row
        // and its code columns 1 and 2 are locked, so only name, unit, quantity, price and
        // discount can change.
        if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
          w_y = rowIndex;
          if (mColIndex == 1) {
            return false;
          }
          if (mColIndex == 2) {
            return false;
          }
        }
        // The row number column is never editable.
        if (mColIndex == 0) {
          return false;
        }
        // On an empty row the barcode column is editable while w_mijenjanje is 0, and opening it
        // clears the pending state.
        if (mColIndex == 1) {
          if (w_mijenjanje != 0) {
            return false;
          }
          else {
            w_editor = 0;
          }
        }
        // The article code column is never typed; ctrl_art fills it from the entered barcode or
        // code.
        if (mColIndex == 2) {
          return false;
        }
        else {
          System.out.println(jt.getValueAt(rowIndex, 1));
          // Quantity needs an article code in column 2 first; a value that does not parse counts
          // as 0.
          long pppp = 0;
          try {
            pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
          }
          catch (Exception ep) {
            pppp = 0;
          }
          System.out.println(pppp);
          if ((mColIndex == 5) && (pppp == 0)) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
            return false;
          }
          System.out.println("B-" + rowIndex + "-" + w_y + "-" + mColIndex);
          // Rows must be filled in order: row n (n > 0) needs an article code in row n-1. For row
          // 0, reading row -1 throws and counts as 0, but the rowIndex > 0 test lets row 0
          // through.
          int pppp1 = 0;
          try {
            pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString());
          }
          catch (Exception ep) {
            pppp1 = 0;
          }
          if ((rowIndex > 0) && (pppp1 == 0)) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
            return false;
          }
          // Any allowed edit marks the row as pending, except the barcode column while
          // w_mijenjanje is 0.
          w_editor = 1;
          if ((mColIndex == 1) && (w_mijenjanje == 0)) {
            w_editor = 0;
          }
          return true;
        }
      }
    };

    // In all three input maps, Enter moves to the next cell in the row instead of the next row.
    // The row's editors therefore commit in column order and end on the discount column, which
    // saves the row.
    jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),
        "selectNextColumnCell");
    jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

    // Fixed column widths with horizontal scrolling instead of columns squeezed to the window
    // width.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(false);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    // Every column header uses the same MultiLineHeaderRenderer instance and a bold 15-point font.
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(110);

    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(230);

    jt.getColumnModel().getColumn(4).setPreferredWidth(50);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);

    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn redni = jt.getColumnModel().getColumn(0);
    redni.setCellRenderer(right);
    TableColumn art = jt.getColumnModel().getColumn(1);
    art.setCellRenderer(right);
    TableColumn art1 = jt.getColumnModel().getColumn(2);
    art1.setCellRenderer(right);

    // Quantity, price and discount are shown with the kune format.
    TableColumn kolicina = jt.getColumnModel().getColumn(5);
    kolicina.setCellRenderer(new DecimalRenderer(kune));
    TableColumn cijena = jt.getColumnModel().getColumn(6);
    cijena.setCellRenderer(new DecimalRenderer(kune));
    TableColumn rabat = jt.getColumnModel().getColumn(7);
    rabat.setCellRenderer(new DecimalRenderer(kune));

    // Editors: column 1 looks up the article, columns 5 and 6 take numbers and show stock, and
    // column 7 takes the discount and saves the row. Columns 3 and 4 use the table's default
    // editor.
    art.setCellEditor(new Cell_1_Editor());
    kolicina.setCellEditor(new Cell_2_Editor());
    cijena.setCellEditor(new Cell_2_Editor());
    rabat.setCellEditor(new Cell_3_Editor());

    // With args[8] and args[10] present, the saved document is loaded, its names are looked up,
    // and its header is locked. Any exception here, such as missing or non-numeric arguments,
    // starts a new document instead, with the session store and warehouse and tax calculation 1.
    try {
      insert_brojizd = Integer.parseInt(args[8]);
      w_sifskla.setValue(new Integer(args[10]));
      citaj_izdatnicu();
      citaj_trgovinu();
      citaj_skladiste();
      citaj_obracpp();
      citaj_sifprom();
      citaj_sifpart();
      protect_glava();
    }
    catch (Exception e) {
      insert_brojizd = 0;
      w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
      citaj_trgovinu();
      w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
      citaj_skladiste();
      w_obracpp.setValue(new Integer(1));
      citaj_obracpp();
    }

    // The table goes into a scroll pane below the header and the button bar.
    JScrollPane jsp = new JScrollPane(jt);
    contentPane.add(jsp, BorderLayout.SOUTH);
    setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Editor of the barcode/code column. It turns what the user typed into an article by barcode or
   * code and fills the rest of the row through ctrl_art.
   */
  public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {

    JComponent component = new javax.swing.JTextField();

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
        int vColIndex) {
      Fun.registerEnter(component);
      ((JTextField) component).setText((String) value);
      // Art. becomes usable while this field is open, and p_artikal points the lookup at it.
      wartikli.setEnabled(true);
      System.out.println("Wartikliiiii");
      // Opening the article cell starts a row entry unless one is already pending.
      if (w_editor == 0) {
        w_editor = 1;
      }
      w_editor1 = 0;
      p_artikal = component;
      return component;
    }

    public Object getCellEditorValue() {
      // Without the help-on-Enter option, the typed text is returned unchanged.
      if (w_dali_help_enter == 0) {
        return ((JTextField) component).getText();
      }
      else {
        JTextField pom = (JTextField) component;
        String s_uneseno = pom.getText().trim();
        long n_uneseno = 0;
        // Empty and numeric input are returned unchanged; numeric text can still be either a
        // barcode or an article code.
        if (s_uneseno.length() == 0) {
          Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
          return ((JTextField) component).getText();
        }

        try {
          n_uneseno = Long.parseLong(s_uneseno);
          return ((JTextField) component).getText();
        }
        catch (Exception e) {
          JFormattedTextField w_nazpart = new JFormattedTextField();
          w_nazpart.setValue(new String(s_uneseno));
          Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_trgovina, w_godina, w_dali_sa_zalihama0);
          Integer sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina, w_godina, w_dali_sa_zalihama0);
          if (sifra != null) {
            ((JTextField) component).setText(sifra + "");
          }
          else {
            ((JTextField) component).setText("");
          }
          return "";
        }

      }

    }

    /**
     * Commit order: an empty value is refused, then ctrl_art must find the article and fill
     * columns 2 to 4 and 6, and column 7 from the header. Only after that does the row become
     * current and the state move from 1 to 2.
     */
    public boolean stopCellEditing() {
      String s = (String) getCellEditorValue();
      if (s.compareTo("") == 0) {
        werrmsg = Fun.Convert("Unos artikla je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      }

      else {
        werrmsg = "          ";
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker());
      }
      if (ctrl_art(s, jt.getEditingRow())) {
      }
      else {
        return false;
      }
      wartikli.setEnabled(false);
      w_y = jt.getEditingRow();
      if (w_editor == 1) {
        w_editor = 2;
      }
      return super.stopCellEditing();
    }

  }

  /**
   * Numeric editor shared by the quantity (5) and price (6) columns.
   */
  public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {

    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto = new DecimalFormat("##0.00");
    JComponent component = new javax.swing.JFormattedTextField(kune);

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
        int vColIndex) {
      Fun.registerEnter(component);
      // A stored 0 opens as an empty field so the user types into a blank. Cell values must be
      // Double, or this cast fails.
      if (((Double) value).doubleValue() == 0) {
        ((JFormattedTextField) component).setValue(null);
      }
      else {
        ((JFormattedTextField) component).setValue(value);
      }

      return component;
    }

    /**
     * The text is parsed with MyDouble.parseDouble and stored in the cell as a Double.
     */
    public Object getCellEditorValue() {
      String ppp = ((JTextField) component).getText();
      Double ppd = new Double(MyDouble.parseDouble(ppp));
      return ppd;
    }

    /**
     * Whichever of the two columns is committed, its number goes into temp_kolicina and
     * ctrl_zalihe shows the stock message; nothing is saved here.
     */
    public boolean stopCellEditing() {
      String s = ((JTextField) component).getText();
      temp_kolicina = MyDouble.parseDouble(s);
      ctrl_zalihe(0);
      if (w_editor == 1) {
        w_editor = 2;
      }
      return super.stopCellEditing();
    }

  }

  /**
   * Discount editor; committing it is what saves the row.
   */
  public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {

    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto = new DecimalFormat("##0.00");
    JComponent component = new javax.swing.JFormattedTextField(kune);

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
        int vColIndex) {
      Fun.registerEnter(component);
      if (((Double) value).doubleValue() == 0) {
        ((JFormattedTextField) component).setValue(null);
      }
      else {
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
     * The discount becomes temp_rabsta, stock is shown, and insert_all saves row w_y. A failed
     * save keeps the editor open. A successful save moves w_y to the next row and clears the
     * pending state, so the next row change does not save the same row again.
     */
    public boolean stopCellEditing() {
      String s = ((JTextField) component).getText();
      temp_rabsta = MyDouble.parseDouble(s);
      ctrl_zalihe(0);
      if (!insert_all()) {
        return false;
      }
      w_y = w_y + 1;
      w_editor = 0;
      return super.stopCellEditing();
    }

  }

  // ***********************      ctrl_all    ***********************

  private boolean ctrl_all() {
    // Header check run from OK and before the first save. The turnover code must be non-zero and
    // at most 4 characters, then turnover, partner, warehouse, store and tax calculation must each
    // be found. The first failure stops the chain with its own message and focus, so later
    // lookups, and with them w_vlapart and tobracpp_dalipdv, are refreshed only when earlier ones
    // pass.
    int pom = 0;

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
    if (!citaj_sifprom()) {
      return false;
    }
    if (!citaj_sifpart()) {
      return false;
    }
    if (!citaj_skladiste()) {
      return false;
    }
    if (!citaj_trgovinu()) {
      return false;
    }
    if (!citaj_obracpp()) {
      return false;
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  // ***********************      ctrl_art    ***********************

  private boolean ctrl_art(String s, int red) {
    // prvo ga tražim po barkodu, ako ga nema uzmem ga izravno iz tartikli
    System.out.println("S----" + s);
    System.out.println(red);

    // The typed text is tried as a barcode first. A hit replaces it with the article code from
    // tbarcod; a miss uses the text itself as the article code. Either way read_art_1 fills the
    // row.
    if (!read_art_2(s)) {
      if (!read_art_1(s, red)) {
        return false;
      }
    }
    else {
      if (!read_art_1(temp_art, red)) {
        return false;
      }
    }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  private boolean read_art_1(String s, int red) {
    // --------------------------
    // --- ako je ID ---
    // --------------------------

    long n_uneseno = 0;
    // Only numeric codes reach the database; any other text stops with a message.
    try {
      n_uneseno = Long.parseLong(s);

    }
    catch (Exception e) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
      return false;
    }

    // --------------------------
    // ----- provjere :
    // --------------------------

    System.out.println("Artikal artikal");
    try {
      // Fills article code, name and unit into columns 2 to 4 of row red from tartikli.
      String sql = "select t1.sifart   , "
          + "   t1.nazart   , "
          + "   t1.ambalaza , "
          + "   t1.jmjere   , "
          + "   t1.pet        "
          + "from tartikli t1 "
          + "   where "
          + "         t1.sifart    = "
          + s.trim()
          + " and "
          + "    t1.poduzece  = "
          + w_poduzece;

      System.out.println(sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
      }
      else {
        System.out.println("Artikallllllllll");
        jt.setValueAt(rs.getString("sifart"), red, 2);
        jt.setValueAt(rs.getString("nazart"), red, 3);
        jt.setValueAt(rs.getString("jmjere"), red, 4);
        tartikli_pet = rs.getDouble("pet");
        tartikli_ambalaza = rs.getString("ambalaza");

        // ako rabat stavke nije upisan, uzmi rabat iz glave
        if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0) {
          // An untouched discount cell holds Double 0.0, whose text is "0.0". Such a row takes the
          // header discount both in the cell and in temp_rabsta; a discount already typed is kept.
          jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())), red, 7);
          temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
        }
        stmt_read.close();
      } // if rs.next
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    int w_bropri = 0;
    int w_brstapri = 0;
    String w_datpri = "";
    double w_vpcije = 0;
    double w_marza = 0;
    // The article's price record in tcijene for this store names the receipt (bropri, brstapri,
    // datpri) that carries its price. With no record the method ends here, leaving the price cell
    // and the kalk keys unchanged.
    try {
      String sql = "select bropri   , "
          + "   brstapri , "
          + "   datpri     "
          + "from tcijene   "
          + "   where "
          + "         sifart    = "
          + s.trim()
          + " and "
          + "    poduzece  = "
          + w_poduzece
          + " and "
          + "    siftrg    = "
          + w_siftrg.getText().trim();

      Statement stmt_read = con.createStatement();
      System.out.println(sql);
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() == false) {
        w_bropri = 0;
        w_brstapri = 0;
        return true;
      }
      else {
        kalk_sifart = s.trim();
        kalk_bropri = rs.getString("bropri");
        kalk_brstapri = rs.getString("brstapri");
        kalk_datpri = rs.getString("datpri");
        w_bropri = Integer.parseInt(rs.getString("bropri"));
        w_brstapri = Integer.parseInt(rs.getString("brstapri"));
        w_datpri = rs.getString("datpri");

        stmt_read.close();

      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    // The receipt row gives the price shown as mpcije minus vporez, for example 125.00 - 25.00 =
    // 100.00 in column 6. No receipt row puts 0 there.
    try {
      String sql = "select *    from tprista_mp   " + "   where "
          + "        poduzece    = " + w_poduzece + " and " + "     siftrg    = "
          + w_siftrg.getText() + " and "
          + "     bropri    = " + w_bropri + " and "
          + "     brstapri  = "
          + w_brstapri + " and "
          + "     datpri    ='"
          + w_datpri + "'";

      System.out.println(sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() == false) {
        jt.setValueAt(new Double(0), red, 6);
        System.out.println("Ne postojiiiii");
      }
      else {
        w_vpcije = Double.parseDouble(rs.getString("mpcije")) - Double.parseDouble(rs.getString("vporez"));
        w_marza = Double.parseDouble(rs.getString("jmpmarza"));
        System.out.println("VPCIJE-" + w_vpcije);
        System.out.println("MARZA-" + w_marza);
        jt.setValueAt(new Double(w_vpcije), red, 6);
      }
      stmt_read.close();
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    // cijena iz ugovora s partnerom ima prednost
    if (citaj_ugovor_artikal(s) == true) {
      if (tugovor_cijena != 0) {
        jt.setValueAt(new Double(tugovor_cijena), red, 6);
      }
    }

    return true;
  }

  // ***********************         read_art_2          ***********************

  private boolean read_art_2(String s) {

    System.out.println("Artikal barcod");
    // --------------------------
    // ----- provjere :
    // --------------------------
    try {
      // Barcode lookup with the typed text as a bound parameter. A hit stores the article code in
      // temp_art for ctrl_art.
      String sql = " select * from tbarcod  "
          + "where barcode  = ?"
          + "   and poduzece = "
          + w_poduzece;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next() == false) {
        stmt_read.close();
        return false;
      }
      else {
        temp_art = rs.getString("sifart");
        System.out.println("Artikal barcod" + temp_art);
        stmt_read.close();
      } // if rs.next
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  // ***********************         read_art_za_insert          ***********************

  private boolean read_art_za_insert(String s) {

    System.out.println("Artikal artikal");
    // --------------------------
    // ----- provjere :
    // --------------------------
    try {
      // Reads the article's tax code, then the active (status 0) rates for that code. Without a
      // rate row the save is refused with a message.
      String sql = "select t1.sifart , "
          + "   t1.nazart , "
          + "   t1.sifpor  "
          + "from tartikli t1 "
          + "  where "
          + "        t1.sifart    = "
          + s.trim()
          + " and "
          + "    t1.poduzece  = "
          + w_poduzece;

      System.out.println(sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
      }
      else {
        System.out.println("Artikallllllllll");
        tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

        stmt_read.close();
      } // if rs.next
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // --------------------------
    // ----- porezne stope :
    // --------------------------
    try {
      String sql = "select * from tporstop where  sifpor = " + tartikli_sifpor + " and " + " status =  0 " + " and  poduzece  = "
          + w_poduzece;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
        stmt_read.close();
        return false;
      }
      else {
        System.out.println("Naso porezzzz");
        tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
        tporstop_oznaka1 = rs.getString("oznaka1").trim();
        tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
        tporstop_oznaka2 = rs.getString("oznaka2").trim();

        tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
        tporstop_oznaka3 = rs.getString("oznaka3").trim();
        tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
        tporstop_oznaka4 = rs.getString("oznaka4").trim();

        stmt_read.close();
      } // if rs.next
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  // ***********************         insert_all    ***********************

  private boolean insert_all() {
    // All steps of one save share one transaction. Each false result is turned into an exception,
    // so the catch rolls back everything done in this call, including a counter update and a
    // header insert.
    try {
      con.setAutoCommit(false);
      System.out.println("INSERTISEM");
      if (!citaj_dalioj())
        throw new Exception(" Greska citaj_dalioj !!");

      // ---- glava ----
      if (w_brojizd.getText().trim().compareTo("0") == 0) {
        System.out.println("Insertisem glafuuuu");
        if (!citaj_broj_izdatnice())
          throw new Exception(" Greska citaj_broj_izdatnice() !!");

        if (!update_broj_izdatnice())
          throw new Exception(" Greska  update_broj_izdatnice !!");

        if (!dodaj_glavu_izdatnice())
          throw new Exception(" Greska dodaj_glavu_izdatnice !!");

      }
      // From here on the header fields are read-only, which also stops isCellEditable from
      // re-validating them.
      protect_glava();

      // ---- stavka ----
      if (!ctrl_stavku_izdatnice())
        throw new Exception(" Greska  ctrl_stavku_izdatnice !!");
      if (!dodaj_stavku_izdatnice())
        throw new Exception(" Greska dodaj_stavku_izdatnice !!");

      w_editor = 0;
      // The fields show the new numbers only after every insert succeeded. If an earlier step
      // fails, w_brojizd keeps 0 and the next save tries the header again.
      w_primka.setValue(new Integer(insert_bropri));
      w_brojizd.setValue(new Integer(insert_brojizd));
      con.commit();
    }
    catch (java.sql.SQLException sqle) {
      // Rollback, autocommit restore and the error dialog sit in their own try, so an exception
      // there is swallowed and the method still returns false.
      try {
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());

      }
      catch (Exception e) {
      }
      return false;
    }
    catch (Exception sqle) {
      try {
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
      }
      catch (Exception e) {
      }
      return false;
    }
    // Autocommit goes back on after a successful commit as well.
    try {
      con.setAutoCommit(true);
    }
    catch (Exception e) {
    }
    return true;
  }

  // ***********************         protect_glava    ***********************
  private boolean protect_glava() {

    // Locks every header field and lookup combo. w_datizd becoming read-only is the signal
    // isCellEditable uses to tell that the header is saved.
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

  // ***********************         clear_all    ***********************

  private boolean clear_all() {

    return true;
  }

  // ***********************         citaj_dalioj    ***********************

  private boolean citaj_dalioj() {
    try {
      // Reads the oj flag of document type 340 into w_dali_300; a missing type makes the save fail
      // with a message.
      String sql = " select oj from tvrdokum " + "where       poduzece = " + w_poduzece + " and    sifdok =  340 ";

      System.out.println(sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_dali_300 = Integer.parseInt(rs.getString("oj"));
        System.out.println("broj izdatnice = " + insert_brojizd);
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // ***********************         citaj_broj_izdatnice    ***********************

  private boolean citaj_broj_izdatnice() {
    try {
      // Current counter for type 340 in this company and year, narrowed to the header warehouse
      // when w_dali_300 is 1. The value read becomes this document's number.
      String sql = "select broj          " + "from tbroj        " + "where poduzece  = " + w_poduzece + " "
          + "  and godina    = " + w_godina + " "
          + "  and sifdok    = 340 ";

      if (w_dali_300 == 1) {
        sql = sql + "  and oj        = " + w_sifskla.getText();
      }
      System.out.println("Citam iydatnicuuuuu");
      System.out.println(sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        insert_brojizd = Integer.parseInt(rs.getString(1));
        System.out.println("broj izdatnice = " + insert_brojizd);
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        System.out.println("Nema broja iydatnice " + insert_brojizd);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 340 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // ***********************      update_broj_izdatnice    ***********************

  private boolean update_broj_izdatnice() {
    try {

      String pom = "";
      if (w_dali_300 == 1) {
        pom = "   and oj        = " + w_sifskla.getText();
      }
      // Writes the number plus one back to the counter, with the same warehouse condition as the
      // read so both statements touch the same row.
      PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "
          + w_poduzece
          + "   and godina    = "
          + w_godina
          + "   and sifdok    =  340 "
          + pom);

      stmt.setInt(1, insert_brojizd + 1);
      stmt.executeUpdate();
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  // ***********************         dodaj_glavu_izdatnice    ***********************

  private boolean dodaj_glavu_izdatnice() {
    try {

      // Header insert with named columns. punidat and datobr are written as SQL null, and
      // everything else is bound below in order: 29 parameters for 31 columns.
      PreparedStatement stmt = con.prepareStatement("insert into tnalgla_vp (  "
          + "poduzece ,         "
          + "brojizd  ,         "
          + "godizd   ,         "
          + "datizd   ,         "
          + "sifpart  ,         "
          + "vlapart  ,         "
          + "sifprom  ,         "
          + "datfak   ,         "
          + "brojfak  ,         "
          + "sifskla  ,         "
          + "statusdo ,         "
          + "obracpp  ,         "
          + "tippart  ,         "
          + "siftipk  ,         "
          + "rabgla   ,         "
          + "tipizda  ,         "
          + "punidat  ,         "
          + "sysdat   ,         "
          + "datobr   ,         "
          + "kamion   ,         "
          + "autom    ,         "
          + "rokdvo   ,         "
          + "nacotp   ,         "
          + "izdat    ,         "
          + "komentar ,         "
          + "sifval   ,         "
          + "siftrg   ,         "
          + "bropri   ,         "
          + "broobr   ,         "
          + "sifart   ,         "
          + "kor_ime            "
          + ") values (         "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "null,                 "
          + "?,                 "
          + "null,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?,                 "
          + "?                  "
          + ")");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, insert_brojizd);
      stmt.setInt(3, Integer.parseInt(w_godina));
      try {
        // Turns the field text dd/MM/yyyy into yyyy-MM-dd by fixed positions for
        // java.sql.Date.valueOf. A conversion failure is only printed and leaves parameter 4
        // unbound.
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
      }
      catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
      // w_vlapart comes from citaj_sifpart; if the partner was never read it is null, parseInt
      // throws, and the save fails.
      stmt.setInt(6, Integer.parseInt(w_vlapart));
      stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));
      // The document date is also stored as the invoice date, parameter 8.
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
      }
      catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(9, insert_brojfak);
      stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
      // Fixed values: statusdo 0, tippart a blank, siftipk 0.
      stmt.setInt(11, 0);
      stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
      stmt.setString(13, " ");
      stmt.setInt(14, 0);
      stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
      stmt.setInt(16, Integer.parseInt(w_tipizda));
      try {
        // sysdat comes from w_sysdat, which was set to the current date when the window opened.
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
      }
      catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setString(18, " ");
      stmt.setInt(19, 0);
      stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
      stmt.setString(21, w_nacin_otp.getText());
      stmt.setString(22, "  ");
      // The comment goes through Fun.safeSetString with 4096 as its limit argument.
      Fun.safeSetString(stmt, 23, w_komentar.getText(), 4096);
      // ************************ napuni sifvalutu
      stmt.setInt(24, 0);
      stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
      stmt.setInt(26, insert_bropri);
      stmt.setInt(27, 0);
      // The header's sifart holds the vehicle, or vehicle-partner, code from row 7; it stays 0
      // when that row shows the shipping method instead.
      stmt.setInt(28, Integer.parseInt(w_sifart.getText()));
      stmt.setString(29, w_operater);

      // The success message is set before executeUpdate; a failing insert overwrites it in the
      // catch.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      stmt.executeUpdate();
      stmt.close();
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getMessage());
      return false;
    }

    return true;
  }

  // ***********************         ctrl_stavku_izdatnice    ***********************

  private boolean ctrl_stavku_izdatnice() {
    try {
      // Finds the stored row by company, warehouse, year, document number and row number, which is
      // column 0 of row w_y.
      String sql = "select *          " + "from tnalsta_vp   " + "where          poduzece  = " + w_poduzece + " "
          + "and     sifskla   = " + w_sifskla.getText().trim() + " "
          + "and     godizd    = " + w_godina + " "
          + "and     brojizd   = " + insert_brojizd + " "
          + "and     brstaiz   = " + jt.getValueAt(w_y, 0).toString();

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() == false) {
        old_kolicina = 0;
        old_mpcije = 0;
        stmt_read.close();
        return true;
      }
      else {
        old_kolicina = Double.parseDouble(rs.getString("kolizl"));
        // The old value is vpcije times kolizl, rounded half up to two decimals; for example 3.333
        // x 3 = 9.999 becomes 10.00.
        old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));
        double pom = 0.00;
        BigDecimal b = new BigDecimal(0);
        BigDecimal a = new BigDecimal(0);
        pom = old_mpcije;
        a = new BigDecimal(pom);
        b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
        old_mpcije = b.doubleValue();
        stmt_read.close();
      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    // ---------------------------
    // --- obrisi staru stavku ---
    // ---------------------------
    System.out.println("-ctrl stavku predracuna -delete tnalsta_vp---");
    try {
      // Deletes the stored row so dodaj_stavku_izdatnice can insert it again under the same key;
      // for a new row nothing is deleted.
      String sql = "delete from  tnalsta_vp   " + "where          poduzece  = " + w_poduzece + " "
          + "and     sifskla   = " + w_sifskla.getText().trim() + " "
          + "and     godizd    = " + w_godina + " "
          + "and     brojizd   = " + insert_brojizd + " "
          + "and     brstaiz   = " + jt.getValueAt(w_y, 0).toString();
      PreparedStatement stmt = con.prepareStatement(sql);
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  // ***********************         dodaj_stavku_izdatnice    ***********************

  private boolean dodaj_stavku_izdatnice() {
    try {
      // The article's tax code and rates must be found first; otherwise the row is not inserted.
      if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) {
        return false;
      }
      int w_bropri = 0;
      int w_brstapri = 0;
      double w_vpcije = 0;
      double w_marza = 0;
      double w_calc_rabat = 0.00;
      try {
        // Same tcijene and tprista_mp lookup as read_art_1, but the receipt is matched on the
        // session year (godpri) instead of its date. w_vpcije and w_marza stay 0 when either row
        // is missing.
        String sql = "select bropri   , "
            + "    brstapri , "
            + "    datpri     "
            + "from tcijene   "
            + "   where "
            + "         sifart    = "
            + jt.getValueAt(w_y, 2).toString()
            + " and "
            + "    poduzece  = "
            + w_poduzece
            + " and "
            + "    siftrg    = "
            + w_siftrg.getText().trim();

        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next() == false) {
          w_bropri = 0;
          w_brstapri = 0;
        }
        else {
          w_bropri = Integer.parseInt(rs.getString("bropri"));
          w_brstapri = Integer.parseInt(rs.getString("brstapri"));
          // ================================. tprista
          try {
            String sql1 = "select *    from tprista_mp   " + "   where "
                + "        poduzece    = " + w_poduzece + " " + "and     siftrg    = " + w_siftrg.getText() + " "
                + "and     bropri    = " + w_bropri + " " + "and     brstapri  = " + w_brstapri + " "
                + "and     godpri    = " + w_godina;

            System.out.println(sql1);
            Statement stmt_read1 = con.createStatement();
            ResultSet rs2 = stmt_read.executeQuery(sql1);
            if (rs2.next() == false) {
              System.out.println("Ne postojiiiii");
            }
            else {
              w_vpcije = Double.parseDouble(rs2.getString("mpcije")) - Double.parseDouble(rs2.getString("vporez"));
              w_marza = Double.parseDouble(rs2.getString("jmpmarza"));
              rr1 = rs2;
              System.out.println("VPCIJE-" + w_vpcije);
              System.out.println("MARZA-" + w_marza);
            }
            stmt_read1.close();
          }
          catch (java.sql.SQLException sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
          }
        }
        stmt_read.close();
      }
      catch (java.sql.SQLException sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }

      double pom = 0.00;
      new_kolicina = 0.00;

      new_mpcije = 0.00;

      // Positional insert of all 25 columns in table order. The setters below are not in index
      // order, but every index from 1 to 25 is bound once.
      PreparedStatement stmt = con.prepareStatement("insert into tnalsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,? )");
      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, insert_brojizd);
      stmt.setInt(3, Integer.parseInt(w_godina));
      stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
      stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
      // --------------------------------------------------------------------------------
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
      }
      catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
      stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
      stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
      // kolicina
      stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
      pom = 0.00;
      // Parameter 11 is (margin + (rounded price - receipt net price)) x quantity, rounded to two
      // decimals. For example, margin 2.00, price 12.00, net 10.00 and quantity 3 give (2 + 2) x 3
      // = 12.00.
      pom = ((w_marza + (Fun.round((Double.parseDouble(jt.getValueAt(w_y, 6).toString())), 2) - w_vpcije))
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
      stmt.setDouble(11, Fun.round(pom, 2));
      // cijena
      stmt.setDouble(12, Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2));
      stmt.setDouble(13, 0.00);
      stmt.setDouble(15, 0.00);
      stmt.setDouble(16, 0.00);
      // The tax rate is stored as stopa1 only when the tax calculation charges tax (dalipdv 1).
      if (tobracpp_dalipdv == 1) {
        stmt.setDouble(17, tporstop_stopa1);
      }
      else {
        stmt.setDouble(17, 0.00);
      }
      stmt.setDouble(18, 0.00);
      //sifpor
      stmt.setInt(19, tartikli_sifpor);
      //rabat
      pom = 0.00;
      // Discount amount is percent x rounded price / 100 x quantity; for example 5 percent of
      // 10.00, times 3, gives 1.50.
      pom = (temp_rabsta * Fun.round((Double.parseDouble(jt.getValueAt(w_y, 6).toString())), 2) / 100)
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      stmt.setDouble(20, Fun.round(pom, 2));
      //porez
      w_calc_rabat = pom;
      pom = 0.00;
      // Tax amount is (price x quantity - discount amount) x stopa1 / 100. With the numbers above
      // and stopa1 25: (30.00 - 1.50) x 0.25 = 7.125 before Fun.round to two decimals. It is
      // stored as 0 when dalipdv is not 1.
      pom = ((Fun.round((Double.parseDouble(jt.getValueAt(w_y, 6).toString())), 2)
              * Double.parseDouble(jt.getValueAt(w_y, 5).toString()) - w_calc_rabat) * tporstop_stopa1 / 100);
      if (tobracpp_dalipdv == 1) {
        stmt.setDouble(14, Fun.round(pom, 2));
      }
      else {
        stmt.setDouble(14, 0.00);
      }
      //rabsta
      stmt.setDouble(21, temp_rabsta);
      System.out.println("rabsta =" + temp_rabsta);
      //nazart
      stmt.setString(22, jt.getValueAt(w_y, 3).toString().trim());
      //jm
      stmt.setString(23, jt.getValueAt(w_y, 4).toString().trim());
      stmt.setInt(24, 0);
      stmt.setString(25, w_tipizda);

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      System.out.println();

      stmt.executeUpdate();
      stmt.close();
      // --------------------------------------
      new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      pom = 0.00;
      pom = Fun.round((Double.parseDouble(jt.getValueAt(w_y, 6).toString())), 2)
          * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      new_mpcije = Fun.round(pom, 2);
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getMessage());
      return false;
    }
    return true;
  }

  // ***********************         citaj_izdatnicu    ***********************

  private boolean citaj_izdatnicu() {
    try {
      // Inner join of header, turnover type and rows, ordered by row number. A header without
      // rows, or with a turnover code missing from tvrprom, yields no rows and the table stays
      // empty.
      String sql = "select                        t1.datizd \t,       t1.sifpart   ,       t1.sifprom   ,       t1.siftrg    ,       t1.sifskla   ,       t1.obracpp   ,       t1.rabgla    ,       t1.komentar  ,       t1.nacotp    ,       t1.obracpp   ,       t1.bropri    ,       t1.rokdvo    ,       t1.sifart as sifart1 ,       "
          + "t2.nazprom   ,       t3.brstaiz   ,       t3.sifart    ,       t3.kolizl    ,       t3.vpcije    ,       t3.rabsta    ,       t3.nazart    ,       t3.jm           "
          + "from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3   " + "where   t1.poduzece = " + w_poduzece + " "
          + "  and   t1.godizd   = " + w_godina + " "
          + "  and   t1.sifskla  = " + w_sifskla.getText() + " "
          + "  and   t1.brojizd  = " + insert_brojizd + " "
          + "  and   t1.sifprom  = t2.sifprom "
          + "  and   t1.poduzece = t2.poduzece "
          + "  and   t3.poduzece = t1.poduzece "
          + "  and   t3.godizd   = t1.godizd"
          + "  and   t3.sifskla  = t1.sifskla  "
          + "  and   t3.brojizd  = t1.brojizd"
          + " order by t3.brstaiz ";

      System.out.println("citammmmmmm" + sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      // At most 999 rows are read, matching the size of the table model.
      wbrojac = 999;
      int i = 0;
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
      for (i = 0; i < wbrojac; i++) {
        if ((rs.next()) == false) {
          break;
        }
        // Header fields come from the first row only; every joined row repeats them.
        if (i == 0) {
          w_brojizd.setValue(new Integer(insert_brojizd));
          try {
            w_datizd.setValue(datpom.parse(rs.getString("datizd")));
          }
          catch (Exception sqlf) {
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
          w_sifart.setValue(new Integer(rs.getString("sifart1")));
        }
        // Rows are placed in read order i, while column 0 takes the stored row number.
        jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
        // Column 1 gets the article code as text, so isCellEditable treats loaded rows as filled
        // and locks their code columns.
        jt.setValueAt(rs.getString("sifart"), i, 1);
        jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
        jt.setValueAt(rs.getString("nazart"), i, 3);
        jt.setValueAt(rs.getString("jm"), i, 4);
        jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
        jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
        jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);

      }
      rs.close();
      stmt_read.close();
      return true;
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // ***********************         Greska    ***********************

  private void Greska(String errmsg) {
    // Shows errmsg in a dialog owned by this frame.
    Fun.ErrDialog(f1, errmsg);
  }

  /**
   * Builds the 999 x 8 table model: row numbers 1 to 999 as text in column 0, empty strings in the
   * text columns, Integer 0 for the article code and Double 0 for quantity, price and discount.
   * The editors and renderers cast these types, so any replacement values must keep them.
   */
  public Object[][] getFileStats() {
    wbrojac = 999;
    Object[][] results = new Object[wbrojac][8];
    int i = 0;
    double a = 0.0;
    for (i = 0; i < wbrojac; i++) {
      results[i][0] = (i + 1) + "";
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

  // ***********************         read_chk()         *************************

  private boolean read_chk() {
    try {
      // Reads this company's tchk rows for Vp04p03 sorted by the first three columns and takes
      // column 5 of each row in turn. The first row sets w_dali_ukupno, the second w_dali_vozilo,
      // and so on to the twelfth, w_dali_partner. Row order, not any key, decides which flag a
      // value sets; an error is only printed and the flags not yet read stay at 0.
      String sql = "select * from tchk where  poduzece     = " + w_poduzece + " " + " and program  = 'Vp04p03' "
          + " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // 1
      if (rs.next()) {
        w_dali_ukupno = Integer.parseInt(rs.getString(5));
      }
      // 2
      if (rs.next()) {
        w_dali_vozilo = Integer.parseInt(rs.getString(5));
      }
      // 3
      if (rs.next()) {
        tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }
      // 4
      if (rs.next()) {
        tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }
      // 5
      if (rs.next()) {
        tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }
      // 6
      if (rs.next()) {
        tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }
      // 7
      if (rs.next()) {
        tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }
      // 8
      if (rs.next()) {
        w_dali_komentar = Integer.parseInt(rs.getString(5));
      }
      // 9
      if (rs.next()) {
        w_prik_nefakt = Integer.parseInt(rs.getString(5));
      }
      // 10
      if (rs.next()) {
        w_prik_zafakt = Integer.parseInt(rs.getString(5));
      }
      // 11
      if (rs.next()) {
        w_dali_ct = Integer.parseInt(rs.getString(5));
      }
      // 12
      if (rs.next()) {
        w_dali_partner = Integer.parseInt(rs.getString(5));
      }
      Fun.MyDebug("w_dali_partner=" + w_dali_partner);
      rs.close();
      stmt_read.close();
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return true;
  }

  // ***********************       citaj_trgovinu              ***********************

  private boolean citaj_trgovinu() {
    try {
      // The store's name is the name of the partner linked to the store. No match puts a message
      // in both poruka and the name field and returns false.
      String sql = "select t1.poduzece,"
          + "       t1.siftrg  ,"
          + "       t1.sifpart ,"
          + "       t2.nazpart1 "
          + "   from ttrgovin t1 ,"
          + "tpartner t2 "
          + "where t1.poduzece = "
          + w_poduzece.trim()
          + " and   t2.poduzece = "
          + w_poduzece.trim()
          + " and   t1.siftrg   = "
          + w_siftrg.getText().trim()
          + " and   t1.sifpart = t2.sifpart "
          + " order by 1,2";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_naztrg.setValue(rs.getString("nazpart1"));
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
        w_siftrg.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
  }

  // ***********************       citaj_skladiste              ***********************

  private boolean citaj_skladiste() {
    try {
      // Warehouse name by code; no match shows a message in poruka and the name field and returns
      // false.
      String sql = "select sifskla,         nazskla   from tskladis  where poduzece = " + w_poduzece.trim()
          + " and   sifskla   = " + w_sifskla.getText().trim() + " order by 1,2";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_nazskla.setValue(rs.getString("nazskla"));
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
        w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
        w_sifskla.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
  }

  // ***********************       citaj_sifprom              ***********************

  private boolean citaj_sifprom() {
    try {
      // Only turnover types with oznaka 2 are accepted. The name and columns 4 to 7 are read by
      // position, so the column order of tvrprom matters.
      String sql = "select * from tvrprom where      poduzece = "
          + w_poduzece
          + " and  oznaka   =  2 "
          + "and  sifprom  = "
          + w_sifprom.getText();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_nazprom.setValue(rs.getString(3));
        tvrprom_oznaka = Integer.parseInt(rs.getString(4));
        tvrprom_dalicije = Integer.parseInt(rs.getString(5));
        tvrprom_zalumin = Integer.parseInt(rs.getString(6));
        tvrprom_vpcije = Integer.parseInt(rs.getString(7));
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
        rs.close();
        stmt_read.close();
        w_sifprom.requestFocus();
        return false;
      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
  }

  // ***********************       citaj_sifpart              ***********************

  private boolean citaj_sifpart() {
    try {
      // Partner lookup by code; it also supplies w_vlapart for the header insert.
      String sql = " select * from tpartner  " + "where sifpart  = " + w_sifpart.getText() + "   and poduzece = "
          + w_poduzece.trim();

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        w_sifpart.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
      else {
        w_nazpart1.setValue(rs.getString("nazpart1"));
        w_vlapart = rs.getString("vlapart");
        // Napomena is trimmed and padded with four spaces so substring(0, 2) also works on short
        // notes. A note starting with bl in any letter case blocks the partner; for example
        // Blokiran gives BL.
        String w_blokiran = rs.getString("Napomena").trim() + "    ";
        if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
          w_sifpart.requestFocus();
          rs.close();
          stmt_read.close();
          return false;

        }
        rs.close();
        stmt_read.close();
      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  // ***********************       citaj_obracpp              ***********************

  private boolean citaj_obracpp() {
    try {
      // Tax calculation lookup; besides the name it sets tobracpp_dalipdv, which decides whether
      // item rows carry tax.
      String sql = "select sifobrac,         nazobrac ,         dalipdv    from tobracpp  where poduzece = "
          + w_poduzece.trim() + "   and sifobrac = " + w_obracpp.getText().trim() + " order by 1,2";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_nazobracpp.setValue(rs.getString("nazobrac"));
        tobracpp_dalipdv = rs.getInt("dalipdv");
        rs.close();
        stmt_read.close();
        return true;
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
        w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
        w_obracpp.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
  }

  // ***********************       citaj_ugovor               ***********************

  private boolean citaj_ugovor() {
    try {
      // Company and partner are fixed, so ordering by column 3 descending puts the newest datvaz
      // first and the first row is the most recent contract. That row supplies DVO, the header
      // discount and, when dalikomentar is 1, the comment.
      String sql = "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar        from tugovori  where poduzece = "
          + w_poduzece.trim()
          + "   and sifpart  = "
          + w_sifpart.getText().trim()
          + "   and sifskla  = "
          + w_sifskla.getText().trim() + " order by 1,2,3 desc";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // With no contract row, the fields and tugovor_datvaz keep their current values.
      if (rs.next()) {
        w_dvo.setValue(new Integer(rs.getString("dvo")));
        w_rabgla.setValue(new Double(rs.getString("rabat")));
        double w_dalikomentar = 0;
        w_dalikomentar = rs.getDouble("dalikomentar");
        if (w_dalikomentar == 1) {
          w_komentar.setText(new String(rs.getString("komentar")));
        }

        // The contract date is kept only when tugosta has item rows for it. Otherwise
        // tugovor_datvaz is emptied and per-article contract prices are skipped.
        try {
          tugovor_datvaz = rs.getString("datvaz");
          if (!dali_tugosta()) {
            tugovor_datvaz = "";
          }
        }
        catch (Exception sqlf) {
          tugovor_datvaz = "";
        }
      }
      rs.close();
      stmt_read.close();
      return true;
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // ***********************       dali_tugosta              ***********************

  private boolean dali_tugosta() {
    try {
      String sql = "";
      String novi_datum = "";
      try {
        // Rebuilds yyyy-MM-dd from a yyyy-MM-dd string by positions 0-4, 5-7 and 8 onward. Any
        // text after the day stays in the day part; java.sql.Date.valueOf then throws, and the
        // outer catch turns that into false.
        String ddd = tugovor_datvaz;
        String dday = ddd.substring(8);
        String dmonth = ddd.substring(5, 7);
        String dyear = ddd.substring(0, 4);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
      }
      catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      // True when at least one tugosta row exists for this partner, warehouse and contract date.
      sql = "select * from tugosta where         poduzece =  " + w_poduzece + "  AND   sifpart  =  "
          + w_sifpart.getText().trim() + "  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'" +
          "  AND   sifskla  =  "
          + w_sifskla.getText().trim() + " order by datvaz desc";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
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
    }

    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // ***********************       citaj_ugovor_artikal               ***********************

  private boolean citaj_ugovor_artikal(String sifart) {
    // With no contract date, the method returns at once and leaves tugovor_cijena and
    // tugovor_rabat as they were.
    if (tugovor_datvaz.trim().compareTo("") == 0)
      return true;
    try {
      String sql = "";
      String novi_datum = "";
      try {
        String ddd = tugovor_datvaz;
        String dday = ddd.substring(8);
        String dmonth = ddd.substring(5, 7);
        String dyear = ddd.substring(0, 4);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
      }
      catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      // Same date handling as dali_tugosta, narrowed to one article. No row sets price and
      // discount to 0, which read_art_1 treats as having no contract price.
      sql = "select * from tugosta where         poduzece =  " + w_poduzece + "  AND   sifpart  =  "
          + w_sifpart.getText().trim() + "  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'" +
          "  AND   sifskla  =  "
          + w_sifskla.getText().trim() + "  AND   sifart   =  " +
          sifart.trim();

      System.out.println("N/A=" + sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        tugovor_cijena = rs.getDouble("cijena");
        tugovor_rabat = rs.getDouble("rabat");
      }
      else {
        tugovor_cijena = 0;
        tugovor_rabat = 0;
      }
      rs.close();
      stmt_read.close();
      return true;
    }

    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // ------------------------------------------------------
  // - Ctrl_zalihe
  // ------------------------------------------------------
  private boolean ctrl_zalihe(int flag) {
    try {
      // Stock is read for the session store (w_trgovina) and year and for the article in column 2
      // of row w_y.
      String sql = "select kolzal , "
          + "            vrizal , "
          + "            kolizl , "
          + "            vriizl          "
          + "from tzalihe_mp     "
          + "where "
          + "poduzece  = "
          + w_poduzece
          + "   and "
          + "siftrg    = "
          + w_trgovina
          + "   and "
          + "godzal    = "
          + w_godina
          + "   and "
          + "sifart    = "
          + jt.getValueAt(w_y, 2).toString().trim();

      System.out.println("ZALIHE==" + sql);
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      tzalihe_kolzal = 0;
      tzalihe_vrizal = 0;
      tzalihe_kolizl = 0;
      tzalihe_vriizl = 0;
      if (rs.next()) {
        System.out.println("nasooooooo zalihe-" + tvrprom_zalumin);
        tzalihe_kolzal = Double.parseDouble(rs.getString(1));
        tzalihe_vrizal = Double.parseDouble(rs.getString(2));
        tzalihe_kolizl = Double.parseDouble(rs.getString(3));
        tzalihe_vriizl = Double.parseDouble(rs.getString(4));

        rs.close();
        stmt_read.close();
        // The message shows stock and stock minus the last committed number; for example, 10 on
        // stock and 3 entered shows 7. Nothing is refused when the result is negative.
        poruka.setText(Fun.Convert("Koli\u010dina na zalihi = " + tzalihe_kolzal + "  Nova koli\u010dina = " +
            (tzalihe_kolzal - temp_kolicina)));
        poruka.setForeground(Color.red);

      }
    }
    catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Right-aligned renderer that formats a cell's Double with the given format. null shows as
   * empty, and any other type fails the cast.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {

    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }

  /**
   * Entry point used by the parent screen: builds the window with the session args and shows it; a
   * construction error is only printed.
   */
  public static void main(String args[], hr.obradex.mpvp.vp04p03.Vp04p04 prnt) {
    try {
      Vp04p04_1 tf = new Vp04p04_1(args, prnt);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
