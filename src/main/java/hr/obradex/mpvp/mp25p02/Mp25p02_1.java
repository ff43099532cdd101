/*
 * Runs a Swing form that records a goods receipt for one shop, taking stock from a source
 * warehouse. Each confirmed line is written into the _mp receipt tables, and a negated mirror line
 * goes into the _vp tables, all in one JDBC transaction. main reads eight arguments and the IniXml
 * settings, then opens the shared static connection before building the frame, because the
 * constructor already queries the shop name, the tchk flags and, when a receipt number is passed,
 * the stored header and lines. Header fields are checked by ctrl_all and locked by protect_glava
 * after the first line is saved; whether w_datpri is editable is the flag later steps use to tell
 * an unsaved header from a saved one. Rows go through two cell editors: the article editor turns
 * the typed code into an article, and the quantity editor calls insert_all, which numbers
 * documents from tbroj counters and posts lines, prices, stock and, optionally, a price-change
 * record.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_4;
import hr.obradex.mpvp.mp25p01.Mp25p01_41;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Nearly all working state is held in public static fields. That includes the connection, the
 * current row, the editor state, the resolved article and the calculation values. These statics
 * are shared with the forms this class opens, so a second instance in the same JVM would read and
 * overwrite the same values.
 */
public class Mp25p02_1 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help document: the help button opens helpDirectory plus "/" plus this value
   * plus ".pdf".
   */
  public static String w_prghelp  = "Mp25p02_1";

  /**
   * main fills these from the IniXml options. Any key that is missing comes back as "N/A", and
   * only helpDirectory is used by this class after startup.
   */
  public static String helpDirectory="";
  public static String databaseDirectory="";
  public static String sNameOfPdf= "";
  public static String acrobatpath= "";
  public static String pdfDirectory= "";
  /**
   * Passed straight to Class.forName and DriverManager.getConnection in main. If they are wrong,
   * con stays null and every later query fails inside its own catch.
   */
  public static String dbDriver= "";
  public static String dbUrl   = "";
  public static String dbUser  = "";
  public static String dbPassword = "";

  /**
   * The one connection used by every query and insert here. insert_all switches it to manual
   * commit for the duration of one line and back to auto-commit afterwards; the Exit button and
   * window closing close it.
   */
  public static Connection con;
  /**
   * Row count of the item grid. getFileStats and clear_all set it to 999 and fill that many rows.
   */
  public static int wbrojac = 0;
  /**
   * Single status line under the header: red text for refusals and errors, darker green for a
   * successful write or an accepted cell.
   */
  protected static JLabel poruka;
  /**
   * Scratch text for the status line, shared by the cell editors and isCellEditable.
   */
  public        String werrmsg  = "     ";
  public static String sql_where = "";

  //parametri
  public static String w_poduzece = "0";
  /**
   * Session parameters set from main's arguments. They are pasted as literal text into SQL, and
   * the insert code runs Integer.parseInt on w_poduzece, w_trgovina and w_godina, so they have to
   * hold plain integers.
   */
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina  = "0"; // za primku MP ova varijabla je za koju trgovinu
  public static String w_godina    = "0";
  public static String w_status    = "0";
  public static String w_operater  = "";
  /**
   * Receipt number to open. Any value that does not parse to a nonzero integer, including the
   * empty string, means a new receipt; a nonzero value loads that receipt's header and lines and
   * locks the header.
   */
  public static String w_bropri_param  = "";
  /**
   * Pattern for every date field. main may replace it from the settings, but the insert code
   * always slices the field text as day at 0–1, month at 3–4 and year from 6 onward, which matches
   * only the default dd/MM/yyyy layout.
   */
  public static String dateFormat = "dd/MM/yyyy";

  // ziralna   jt
  private static JTable jt;

 // param. iz  tchk
 public static int w_dali_dobart = 0;
 /**
  * Six switches read by read_chk from successive tchk rows, in the order they are declared here,
  * starting with w_dali_dobart. Together they choose the follow-up form after an article is
  * entered, 13-character code trimming, the print program and whether price-change records are
  * written.
  */
 public static int w_dali_barcode = 0;
 public static int w_lindi = 0;
 public static int w_skracena = 0;
 public static int w_dalipitati = 0;
 public static int w_dalizapisnik = 0;

 /**
  * Index of the table row currently being filled. isCellEditable moves it, the article editor sets
  * it when a code is accepted, and the quantity editor advances it after a successful insert. All
  * the insert queries use it to read the line number from column 0.
  */
 public static int w_y = 0;
 /**
  * Article-entry state of the current row. 0 means idle, 1 means the article editor is open, 2
  * means the code was accepted, and 3 means the follow-up form was launched. Any nonzero value
  * stops editing in other rows, and insert_all sets it back to 0.
  */
 public static int w_editor = 0;
 /**
  * A nonzero value stops the calculation form from opening when the quantity cell is entered.
  * Within this class it is only ever reset to 0.
  */
 public static int w_editor1= 0;

 /**
  * Header fields. w_bropri and w_datpri are static because static helpers and the print button
  * read them.
  */
 public JFormattedTextField w_siftrg;
 public JFormattedTextField w_naztrg;
 public static JFormattedTextField w_bropri;
 /**
  * Read-only display of the receipt number and the counter 550 number, joined as "bropri/brojtk",
  * for example "17/42".
  */
 public JFormattedTextField w_bropri1;
 /**
  * Besides holding the receipt date, its editable flag marks an unsaved header. isCellEditable
  * revalidates the header and insert_all creates one only while this field is editable.
  */
 public static JFormattedTextField w_datpri;
 public static JFormattedTextField w_sifpart;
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
 /**
  * Holds today's date. It is never shown on the panel and is written as column 18 of both header
  * inserts.
  */
 public JFormattedTextField w_sysdat;
 /**
  * Source warehouse code, kept in step with the Csifskla combo. It must be nonzero before any row
  * except the current one can be edited, and it is the warehouse key for every _vp insert and for
  * the warehouse-side stock row.
  */
 public JFormattedTextField w_sifskla;

 /**
  * tf is the frame built by main; the article editor sends it to the back when it opens a
  * follow-up form. f1 is the owner passed to the error dialog in Greska.
  */
 public static JFrame tf;
 public static JFrame f1;

// objekti compobox
 public Tpartner_Combo Csifpart;
 /**
  * Combos that receive a text field and the company. Each one is bound to the code field it was
  * given, so that field and the combo show the same choice.
  */
 public Tvrprom_Combo  Csifprom;
 public Tskladis_Combo Csifskla;

 /**
  * The editor component of the article cell that was opened most recently. It is handed to
  * Mp25p01_art and Mp25p02_Dobart so those forms can work with the cell being edited.
  */
 public static javax.swing.JComponent p_artikal;

 /**
  * Filled by ctrl_all from columns 4 to 7 of the chosen tvrprom row. Of these, only
  * tvrprom_dalicije is read, and a value of 1 makes dodaj_cijenu skip the tcijene price step.
  */
 public int tvrprom_oznaka  ;
 public int tvrprom_dalicije;
 public int tvrprom_zalumin ;
 public int tvrprom_vpcije  ;

 /**
  * Calculation values that the line inserts and updates read as they are. s_kalkulacija_8 is the
  * price used for stock value and tcijene, s_kalkulacija_21 is the formula code that must be
  * nonzero before a quantity is accepted, and s_kalkulacija_22 times the quantity becomes the last
  * line column. Apart from clear_all zeroing indexes 0 to 15, this class does not assign them.
  */
 public static Double s_kalkulacija_0 = 0.00;
 public static Double s_kalkulacija_1 = 0.00;
 public static Double s_kalkulacija_2 = 0.00;
 public static Double s_kalkulacija_3 = 0.00;
 public static Double s_kalkulacija_4 = 0.00;
 public static Double s_kalkulacija_5 = 0.00;
 public static Double s_kalkulacija_6 = 0.00;
 public static Double s_kalkulacija_7 = 0.00;
 public static Double s_kalkulacija_8 = 0.00;
 public static Double s_kalkulacija_9 = 0.00;
 public static Double s_kalkulacija_10= 0.00;
 public static Double s_kalkulacija_11= 0.00;
 public static Double s_kalkulacija_12= 0.00;
 public static Double s_kalkulacija_13= 0.00;
 public static Double s_kalkulacija_14= 0.00;
 public static Double s_kalkulacija_15= 0.00;
 public static String s_kalkulacija_16= new String("");
 public static String s_kalkulacija_17= new String("");
 public static String s_kalkulacija_18= new String("");
 public static String s_kalkulacija_19= new String("");
 public static String s_kalkulacija_20= new String("");
 public static int    s_kalkulacija_21= 0;
 public static Double s_kalkulacija_22= 0.00;
 public static Double s_kalkulacija_23= 0.00;

 /**
  * Per-unit amounts copied into the j* columns of the line tables. s_jmpvrije also becomes the new
  * price, zap1_cijena1, for the price-change record.
  */
 public static Double  s_jfakvrije = 0.00;
 public static Double  s_jnabvrije = 0.00;
 public static Double  s_jrabat    = 0.00;
 public static Double  s_jtros1    = 0.00;
 public static Double  s_jtros2    = 0.00;
 public static Double  s_jtros3    = 0.00;
 public static Double  s_jmpmarza  = 0.00;
 public static Double  s_stopapor  = 0.00;
 public static Double  s_jmpvrije  = 0.00;

 /**
  * Quantity and price of a line that already existed in tprista_mp, read by dodaj_stavku.
  * upd_zalihe subtracts them so that re-saving a line replaces its earlier effect on stock instead
  * of adding to it.
  */
 public static double  old_kolicina  = 0.00;
 public static double  old_mpcije    = 0.00;
 /**
  * The same pair read from an existing tprista_vp line in dodaj_stavku_vp.
  */
 public static double vp_old_kolicina= 0.00;
 public static double vp_old_mpcije  = 0.00;

 /**
  * Stock row as it was before this line: the quantity and value fields of tzalihe_mp. They are
  * loaded by dodaj_zalihe or dodaj_zalihe_vp and then adjusted by the matching update.
  */
 public static double tzalihe_kolzal = 0.00;
 public static double tzalihe_vrizal = 0.00;
 public static double tzalihe_kolula = 0.00;
 public static double tzalihe_vriula = 0.00;

 /**
  * Price and flag of the existing tcijene row for this shop and article, read in dodaj_cijenu.
  */
 public static double tcijene_cijena1= 0.00;
 public static int    tcijene_flag   = 0;

 /**
  * Earlier price and its source receipt line, taken from tcijene before it is overwritten. They
  * are compared with zap1_cijena1 and written as the old side of a price-change record.
  */
 public static double zap_cijena1 = 0.00;
 public static int    zap_primka  = 0;
 public static int    zap_stavka  = 0;

 /**
  * New price and the receipt line that set it, filled when the tprista_mp line is written. They
  * are the new side of a price-change record.
  */
 public static double zap1_cijena1 = 0.00;
 public static int    zap1_primka  = 0;
 public static int    zap1_stavka  = 0;


 /**
  * Shop stock quantity before this line is posted. It comes from dodaj_zalihe and is stored as
  * kolinv in a new price-change record.
  */
 public static double zap_kolicina = 0.00;

 /**
  * Document numbers read from the tbroj counters inside insert_all and reused by every insert of
  * the same line. For a loaded receipt, insert_bropri and insert_bropri_vp come from the stored
  * header instead.
  */
 public static int insert_bropri = 0;
 public static int insert_bropri_vp = 0;
 public static int insert_brojtk = 0;
 public static int insert_zapisnik = 0;


 // varijable iz artikli

 public String  tartikli_ambalaza ;
 /**
  * Attributes of the article last read by read_art_1. tartikli_sifpor goes into the sifpor column
  * of every line and price-change insert.
  */
 public int     tartikli_sifrogr  ;
 public int     tartikli_sifpor   ;
 /**
  * Quantity just typed in column 5. It is set by the quantity editor right before insert_all runs.
  */
 public double  tartikli_kolicina ;


 /**
  * Shared scratch strings for converting dates. Almost every insert overwrites them, so they only
  * hold meaning within one conversion block.
  */
 public static String ddd    ;
 public static String dday   ;
 public static String dmonth ;
 public static String dyear  ;
 public static String novi_datum;


 /**
  * Article code resolved from the typed input, either directly or through a barcode or supplier
  * code. Every insert uses it as sifart, and because it is also pasted into SQL text it has to be
  * numeric.
  */
 public static String temp_art = "";
 public        int    temp_calc = 0;
 /**
  * Reset to 0 when the article editor opens. While it is nonzero, entering the quantity cell does
  * not open the calculation form.
  */
 public static int win_calc   = 0;
 /**
  * The oj flag from tvrdokum for document 200. When it is 1, the counter 200 row is chosen per
  * source warehouse.
  */
 public int w_dali_200 = 0;


  /**
   * Enabled only while the article cell editor is open. isCellEditable and a successful article
   * commit turn it off again.
   */
  public final JButton wartikli ;

  // definicija kolona ziralne table JT
  String[] titles = {"Red.\nbr",
                     "Artikal,dob \nbarcod ",
                     "Artikal",
                     " Naziv artikla ",
                     "JM ",
                     Fun.Convert("Koli~ina")};


  // konstruktor programa
  public Mp25p02_1() throws ParseException {

  // Build order matters: fields and formats first, then the shop name query and read_chk, then the
  // optional load of an existing header, then layout and buttons, then the table and the load of
  // existing lines. The constructor queries through con, so main has to connect before creating
  // the frame.
  super.setTitle("Prijemni list iz VP");
  setLocation(110,100);
  setSize(800,560);


  // **********************  definicija FORMATTED TEXT FIELDS  **********************
  // definicija formatiranih editorskih polja i labela
  // set formatske maske za format brojeva

     DecimalFormat kune = new DecimalFormat("##,###,##0.00");
     // MaskFormatter "*" accepts any character, so each mask only fixes the field length; the
     // number formats cover the code and receipt-number fields.
     DecimalFormat f_sifra = new java.text.DecimalFormat("###0");
     MaskFormatter f_bropri1= new MaskFormatter("*************");
     MaskFormatter f_naztrg = new MaskFormatter("******************************");
     DecimalFormat f_bropri = new java.text.DecimalFormat("#####0");
     MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
     MaskFormatter f_dost = new MaskFormatter("***************");

    // Starts at 0 and is overwritten with w_trgovina once the labels are built.
    w_siftrg = new JFormattedTextField(f_sifra);
    w_siftrg.setValue(new Integer( 0 ));
    w_naztrg = new JFormattedTextField(f_naztrg);
    w_naztrg.setValue(new String(""));
    w_bropri = new JFormattedTextField(f_bropri);
    w_bropri.setValue(new Integer( 0 ));
    w_bropri1 = new JFormattedTextField(f_bropri1);
    w_bropri1.setValue(new String("")); // w_bropri + '/' + w_brojtk

    // The formatter is created from dateFormat at this moment, so main has to load that setting
    // before constructing the frame.
    w_datpri  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datpri.setValue(new Date());

    w_sifpart  = new JFormattedTextField(f_bropri);
    w_sifpart.setValue(new Integer( 0 ));

    w_nazpart1 = new JFormattedTextField(f_naztrg);
    w_nazpart1.setValue(new String(""));

    w_sifprom = new JFormattedTextField(f_sifra);
    w_sifprom.setValue(new Integer( 0 ));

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

    w_datrac  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datrac.setValue(new Date());
    w_transdoc = new JFormattedTextField(f_dost);
    w_transdoc.setValue(new String("VP->MP"));
    w_dattrans  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dattrans.setValue(new Date());
    w_doprsa = new JFormattedTextField(f_naztrg);
    w_doprsa.setValue(new String(""));

    w_sifskla = new JFormattedTextField(f_sifra);
    w_sifskla.setValue(new Integer( 0 ));
    w_sysdat  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new Date());

    // The combos take the company code as text, except Csifskla, which receives it through
    // Integer.parseInt. A non-numeric company code therefore throws here, and main's catch reports
    // it.
    Csifpart = new Tpartner_Combo (w_sifpart,  15, w_poduzece);
    Csifprom = new Tvrprom_Combo  (w_sifprom,  15, w_poduzece);
    Csifskla = new Tskladis_Combo (w_sifskla,  15, Integer.parseInt(w_poduzece));




  //definicija naljepnica
    JLabel l_siftrg = new JLabel  (Fun.Convert("[ifra trgovine"));
    JLabel l_bropri = new JLabel  (Fun.Convert("Broj primke"));
    JLabel l_datpri = new JLabel  (Fun.Convert("Datum primke"));

    JLabel l_sifpart = new JLabel (Fun.Convert("[ifra partnera"));
    JLabel l_sifprom = new JLabel (Fun.Convert("[ifra prometa"));
    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
    JLabel l_brdost = new JLabel (Fun.Convert("Broj  dostavnice"));
    JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
    JLabel l_brrac = new JLabel  (Fun.Convert("Broj ra~una"));
    JLabel l_datrac = new JLabel (Fun.Convert("Datum ra~una"));
    JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
    JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
    JLabel l_doprsa = new JLabel  (Fun.Convert("Dopremljeno sa "));

    JLabel l_sifskla = new JLabel (Fun.Convert("[ifra skladi{ta"));

 // definicija veza JLabel - editor polje
    l_siftrg.setLabelFor(w_siftrg);
    // The receipt label points at the read-only "number/number" display, not at the w_bropri value
    // field.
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
    l_sifskla.setLabelFor(w_sifskla);


   // definicija tool tipova

    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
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

    w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));

    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
    Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));

  // definicija mnemonici
   l_datpri.setDisplayedMnemonic('D');  // Datum primke

   // set disable of first fields
   w_siftrg.setEditable(false);
   // Initial editability, repeated in clear_all. Shop and lookup-name fields stay read-only, and
   // w_transdoc stays fixed at its preset text.
   w_naztrg.setEditable(false);
   w_bropri1.setEditable(false);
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
   w_transdoc.setEditable(false);
   w_dattrans.setEditable(true);
   w_doprsa.setEditable(true);


   // Column counts set the preferred width of each text field in the grid layout.
   w_siftrg.setColumns(6);
   w_naztrg.setColumns(18);
   w_bropri1.setColumns(8);
   w_datpri.setColumns(6);
   w_sifpart.setColumns(6);
   w_nazpart1.setColumns(18);
   w_sifprom.setColumns(4);
   w_nazprom.setColumns(18);
   w_komentar.setColumns(24);
   w_brdost.setColumns(10);
   w_datdost.setColumns(6);
   w_brrac.setColumns(10);
   w_datrac.setColumns(6);
   w_transdoc.setColumns(10);
   w_dattrans.setColumns(6);
   w_doprsa.setColumns(24);
   w_sifskla.setColumns(6);

   // set text of message for nex line
   poruka = new JLabel("  ");
   // The status line is centred, red by default and has no border.
   poruka.setHorizontalAlignment( SwingConstants.CENTER );
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // Shows the shop passed in the arguments; Integer.parseInt requires w_trgovina to be numeric.
    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

    // Clears the row and editor state shared through statics, so a frame reopened in the same JVM
    // starts at row 0.
    w_y = 0;
    w_editor = 0;
    w_editor1= 0;
    win_calc = 0;
 
   // u naljepnicu naztrg upisati opis za pripadajucu }ifru trgovine
    try {
       // Takes the shop's display name from the partner row that ttrgovin links to through
       // sifpart; column 4 of the result is that partner's nazpart1.
       String sql= "select t1.poduzece,"        +
                   "        t1.siftrg  ,"       +
                   "        t1.sifpart ,"        +
                   "        t2.nazpart1 "   +
                   "   from ttrgovin t1 ,tpartner t2 "      +
                   "  where t1.poduzece = " + w_poduzece.trim()        +
                   " and   t2.poduzece = " + w_poduzece.trim()        +
                   " and   t1.siftrg   = " + w_trgovina.trim()   +
                   " and   t1.sifpart = t2.sifpart " +
                   " order by 1,2" ;
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
       if (rs.next()) {
         w_naztrg.setValue(rs.getString(4));
       } else {
        poruka.setForeground(Color.red);
        // When no row matches, both the status line and the name field show the error, and the
        // form still opens.
        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
       }
      rs.close();
      stmt_read.close();
    }
     catch (Exception sqle) {
        // Query failures are only printed, so with no connection the form opens with empty
        // lookups.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }

    // Flags are loaded before an existing receipt is read, because the editors and insert_all
    // depend on them.
    read_chk();

    //
    int i_bropri_param = 0;
    // Any text that does not parse, such as an empty string, falls back to 0, meaning a new
    // receipt.
    try {
       i_bropri_param = Integer.parseInt(w_bropri_param);
    } catch (Exception e) {
        i_bropri_param = 0; 
    }

    // For an existing receipt, the header is loaded, ctrl_all fills the partner, movement-type and
    // warehouse lookups, and the header is locked. insert_all then sees w_datpri as not editable
    // and only adds or updates lines.
    if (i_bropri_param != 0) {
    // procitaj primku
        citaj_primku_glavu();
    // provjeri ponovo za svako slucaj da je sve ok
        ctrl_all();
    // zakljucaj ekran od promjena
        protect_glava();
    }
    //
    // put the controls the content pane
    JPanel textControlsPane = new JPanel();
    // One GridBagLayout holds the header: labels in column 0, values from column 1 on, lookup
    // names and combos further right on rows 0 to 8, and the status line on row 10.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The constraints object is reused for every component, so each block resets gridx, gridy and
    // the spans before adding; left inset 20 and west anchor apply to all of them.
    c.insets.left = 20;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);
    //
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg,c);
    textControlsPane.add(w_siftrg);
    //
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_naztrg,c);
    textControlsPane.add(w_naztrg);
    //
    //
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_bropri, c);
    textControlsPane.add(l_bropri);
    //
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropri1, c);
    textControlsPane.add(w_bropri1);
    //
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datpri, c);
    textControlsPane.add(l_datpri);
    //
    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datpri, c);
    textControlsPane.add(w_datpri);
    //
    //
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpart, c);
    textControlsPane.add(l_sifpart);
    //
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);
    //
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazpart1, c);
    textControlsPane.add(w_nazpart1);
    //
    c.gridx = 5;
    c.gridy = 2;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);
    //
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifprom, c);
    textControlsPane.add(l_sifprom);
    //
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifprom, c);
    textControlsPane.add(w_sifprom);
    //
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazprom, c);
    textControlsPane.add(w_nazprom);
    //
    c.gridx = 5;
    c.gridy = 3;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Csifprom, c);
    textControlsPane.add(Csifprom);
    //
    //
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_komentar, c);
    textControlsPane.add(l_komentar);
    //
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_komentar, c);
    textControlsPane.add(w_komentar);
    //
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_brdost, c);
    textControlsPane.add(l_brdost);
    //
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brdost, c);
    textControlsPane.add(w_brdost);
    //
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datdost, c);
    textControlsPane.add(l_datdost);
    //
    c.gridx = 3;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datdost, c);
    textControlsPane.add(w_datdost);
    //
    //
    //
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_brrac, c);
    textControlsPane.add(l_brrac);
    //
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brrac, c);
    textControlsPane.add(w_brrac);
    //
    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_datrac, c);
    textControlsPane.add(l_datrac);
    //
    c.gridx = 3;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datrac, c);
    textControlsPane.add(w_datrac);
    //
    //
    //
    //
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_transdoc, c);
    textControlsPane.add(l_transdoc);
    //
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_transdoc, c);
    textControlsPane.add(w_transdoc);
    //
    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_dattrans, c);
    textControlsPane.add(l_dattrans);
    //
    c.gridx = 3;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_dattrans, c);
    textControlsPane.add(w_dattrans);
    //
    //
    //
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifskla, c);
    textControlsPane.add(l_sifskla);
    //
    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifskla, c);
    textControlsPane.add(w_sifskla);
    //
    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Csifskla, c);
    textControlsPane.add(Csifskla);
    //
    //
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    //
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;

    //
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "),
                                                     BorderFactory.createEmptyBorder(1,1,1,1)));
    // kreiraj pravi lijevi panel i dodaj ga u leftPane
    // koji prikazuje sve parametre, a to je textControlsPane
    JPanel leftPane = new JPanel();
    // Vertical box wrapping the header grid.
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    // ubaci text control pane u lijevi panel
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    // create menu buttons
    // ADD butons iispod inputa

     wartikli = new JButton( "Artikli" );
     // Button row below the header. Each listener builds the usual parameter array of company,
     // level, warehouse, shop, year and status before calling another program.
     JButton wok     = new JButton( "OK" );
     JButton wcancel = new JButton( "Clear" );
     JButton wexit   = new JButton( "Exit" );
     JButton wstampa = new JButton( Fun.Convert("[tampa") );
     JButton wnart   = new JButton( Fun.Convert("Novi.art.") );
     JButton wdobart = new JButton( Fun.Convert("Dobart") );
     JButton wbarcod = new JButton( Fun.Convert("B.cod") );

     // postavljanja mnemonika za  butone abstraktne klase AbstractButton
     wartikli.setMnemonic('A');
     wok.setMnemonic('O');
     wcancel.setMnemonic('C');
     wexit.setMnemonic('X');
     wstampa.setMnemonic('P');
     wnart.setMnemonic('N');
     wdobart.setMnemonic('D');
     wbarcod.setMnemonic('B');



    JButton JB_help = new JButton (Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');
     // definicija akcija na butonima

     wartikli.setEnabled(false) ;

     // Print: runs Autorizacija with this program name in slot 6, then reuses the array with the
     // operator in slot 6 and the receipt number in slot 7. w_skracena picks Mp25p01_4 when 0 and
     // Mp25p01_41 otherwise.
     wstampa.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
          String []    par = {"","","","","","","","",""};
                       par[0] = w_poduzece;
                       par[1] = w_nivo;
	               par[2] = w_skladiste;
	               par[3] = w_trgovina;
	               par[4] = w_godina;
	               par[5] = w_status;
	               par[6] = "Mp25p01_4";
       //provjera ovlasti programa
       
       Autorizacija.Autorizacija(par);
       
       // Anything thrown by the print program is caught and printed here, so a failed print leaves
       // the form open.
       try{
               par[6] = w_operater ;
               par[7] = w_bropri.getText().trim() ;
                 if (w_skracena == 0) {
		   Mp25p01_4 myprg = new Mp25p01_4();
		   myprg.main(par);
	       } else {
		   Mp25p01_41 myprg = new Mp25p01_41();
		   myprg.main(par);
	       }
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
              ep.printStackTrace();
          }
       }
    });

    // Opens Mp25p01_art for the cell being edited, passing the partner in slot 7. Unlike the other
    // buttons, it takes the session values from Mp25p02's statics rather than from this class.
    wartikli.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
          String []    par = {"","","","","","","","",""};
                       par[0] = Mp25p02.w_poduzece;
                       par[1] = Mp25p02.w_nivo;
	               par[2] = Mp25p02.w_skladiste;
	               par[3] = Mp25p02.w_trgovina;
	               par[4] = Mp25p02.w_godina;
	               par[5] = Mp25p02.w_status;
	               par[6] = "Mp25p02_1";

       try{
               par[6] = Mp25p02.w_operater ;
               par[7] = w_sifpart.getText().trim() ;
	       // Receives p_artikal, the editor component of the article cell that is open.
	       Mp25p01_art.main(par,p_artikal);
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
              ep.printStackTrace();
          }
       }
    });


    //
    wok.addActionListener( new ActionListener() {
       // Only validates and fills the header lookups; nothing is written until a quantity is
       // committed.
       public void actionPerformed(ActionEvent e){
         ctrl_all();
       }
    });
    //
    wcancel.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
       // Resets the form for a new receipt; see clear_all.
       clear_all();
      }
    });

    wexit.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
           // Calls Mp25p02.pomrefresh before the shared connection is closed, then hides and
           // disposes the frame. Errors are printed and do not stop the close.
           try {
               Mp25p02.pomrefresh();
               con.close();
           } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }
           setVisible(false);
           dispose();
       }
    });

    // Opens Mp21p01_100 with the operator and the receipt number in slots 6 and 7.
    wnart.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
          String []    par = {"","","","","","","","",""};
                       par[0] = w_poduzece;
                       par[1] = w_nivo;
	               par[2] = w_skladiste;
	               par[3] = w_trgovina;
	               par[4] = w_godina;
	               par[5] = w_status;
       try{
               par[6] = w_operater ;
               par[7] = w_bropri.getText().trim() ;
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

    // Opens the supplier-code form for the article code in column 2 of the current row w_y; that
    // cell holds Integer 0 until an article is resolved.
    wdobart.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
          String []    par = {"","","","","","","","",""};
                       par[0] = w_poduzece;
                       par[1] = w_nivo;
	               par[2] = w_skladiste;
	               par[3] = w_trgovina;
	               par[4] = w_godina;
	               par[5] = w_status;
       try{
               par[6] = w_operater ;
               par[7] = w_bropri.getText().trim() ;
               insert_dobart(jt.getValueAt(w_y,2).toString());
	        poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert(""));
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
              ep.printStackTrace();
          }
       }
    });

    // Opens the barcode form for the article code in column 2 of the current row w_y.
    wbarcod.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent e){
          String []    par = {"","","","","","","","",""};
                       par[0] = w_poduzece;
                       par[1] = w_nivo;
	               par[2] = w_skladiste;
	               par[3] = w_trgovina;
	               par[4] = w_godina;
	               par[5] = w_status;
       try{
               par[6] = w_operater ;
               par[7] = w_bropri.getText().trim() ;
               insert_barcod(jt.getValueAt(w_y,2).toString());
	       poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert(""));
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
              ep.printStackTrace();
          }
       }
    });

 // help button
    JB_help.addActionListener( new ActionListener() {
       public void actionPerformed(ActionEvent evt){
        // Fun.run receives helpDirectory plus "/" plus w_prghelp plus ".pdf".
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
	   Fun.run(ppp);
        } catch (Exception e) {
	   e.printStackTrace(); 
	}
    }
});

    // add menu butons to container

    p.add( wartikli );
    p.add( wok );
    p.add( wcancel );
    p.add( wstampa );
    p.add( wexit );
    p.add( wnart );
    p.add( wdobart );
    p.add( wbarcod );
    p.add( JB_help );

    // Buttons are laid out in one horizontal box.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    //ubaci panele i prava tabela
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    // Initial data: 999 numbered rows with article code Integer 0 and quantity Double 0.0. The
    // editors and the renderer rely on those types.
    Object[][] stats = getFileStats();


    // JTable calls isCellEditable before every edit, and this override uses that moment as the
    // row-entry gate. It can show messages, revalidate the header, move w_y and open the
    // calculation form. Checks run in order and the first refusal returns false.
    jt = new JTable(stats, titles) {
       public boolean isCellEditable(int rowIndex, int mColIndex) {
          // A warehouse code that is blank or does not parse counts as 0.
          int ccii = 0;
	  try {
	     ccii = Integer.parseInt(w_sifskla.getText().trim());
	  } catch (Exception e) {
	      ccii = 0;
	  }
	  // Until a warehouse is chosen, only the current row w_y can be edited; rows start at w_y =
	  // 0.
	  if (ccii == 0  && rowIndex != w_y) {
	      poruka.setText(Fun.Convert("Unesi skladi\u0161te iz kojeg prenosimo robu !!"));
	      return false;
	  }
	  //
	  // ovisno o stanju w_editor ruti se program
          wartikli.setEnabled(false);
	  // potrdi parametre primke
          if ( w_datpri.isEditable() ) {
          // While the header is still unsaved, every edit attempt reruns ctrl_all, so a missing
          // partner, movement type or warehouse blocks all rows.
          if (!ctrl_all()) return false;
          }

          // Once an article has been started (w_editor above 0), other rows stay locked until
          // insert_all finishes that line and resets w_editor.
          if (w_editor > 0 && rowIndex != w_y)  {
            poruka.setText(Fun.Convert("Zavr\u0161 zapocet unos u " + (w_y+1) + ". redu"));
            return false;
          }
          //
          // definira novi red koji je dajen enabled
        if (Integer.parseInt(jt.getValueAt(rowIndex,2).toString()) != 0) {
          // The current row moves only to rows that already have an article. New rows keep Integer
          // 0 in column 2, so clicking an empty row leaves w_y unchanged.
          w_y = rowIndex;
        }
          //
          //  counter pa neka se ne editira
          if ( mColIndex == 0 ) {
            // Only column 1 (typed code) and column 5 (quantity) can be edited. Entering column 1
            // resets w_editor to 0, so the article state starts over for that row.
            return false;
          } else if (mColIndex == 1 ) {
            w_editor = 0;
          } else if (mColIndex == 2 ) {
            return false;
          } else if (mColIndex == 3 ) {
            return false;
          } else if (mColIndex == 4 ) {
            return false;
          }
          //
          //
          // starter pozicija kad je unesen id
          int pppp = Integer.parseInt(jt.getValueAt(rowIndex,2).toString());
          // The quantity can only be entered once column 2 holds a resolved article code.
          if ( mColIndex == 5  && pppp == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
            return false;
          }
          //
          //
          // ako je opcija, call kalkulaciju
          if ( mColIndex == 5  && w_editor1== 0 && win_calc == 0 ) {
            // Entering the quantity cell opens Mp25p02_Kalk for the row's article. It is skipped
            // when w_editor1 or win_calc is nonzero, and call_kalk sends the receipt number, line
            // number and date.
            temp_art = jt.getValueAt(rowIndex,2).toString();
            call_kalk();
            // Mp25p02_Kalk.tf is the calculation frame; it is brought in front of this one.
            Mp25p02_Kalk.tf.toFront();
          }
          // prethodna stavka mora biti unesena
          if ( rowIndex > 0 && Integer.parseInt(jt.getValueAt(rowIndex-1,2).toString()) == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
            return false;
          }

          werrmsg = "   ";
          poruka.setText(werrmsg);
          poruka.setForeground(Color.green.darker());
          // Editing is allowed; the status line is cleared and turns green.
          return true;
        }
     };
     // ENTER is mapped to selectNextColumnCell in all three input maps, so pressing ENTER inside a
     // cell moves to the next cell and the editors commit on that move.
     jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
     jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
     jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
     //
     jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
     // Selection is turned off entirely; cells are reached only by editing and keyboard moves.
     jt.setRowSelectionAllowed(false);
     jt.setColumnSelectionAllowed(false);
     jt.setCellSelectionEnabled(false);
     //
     //
     //podesi izgled ziralne tabele
     Font pomfont = new Font("Dialog", Font.BOLD, 15);
     // Header font is bold 15-point Dialog, and column dragging is disabled so the column indexes
     // the code uses stay fixed.
     jt.getTableHeader().setFont(pomfont);
     //
     //
     // definiraj izgled header-a
     //
     jt.getTableHeader().setReorderingAllowed( false );
     //
     //
     // vise redova u headeru kolona
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     // Every column gets the multi-line header renderer, which breaks the titles at their "\n".
     Enumeration enum1 = jt.getColumnModel().getColumns();
     while (enum1.hasMoreElements()) {
       ((TableColumn)enum1.nextElement()).setHeaderRenderer(
       h_renderer);
     }
     //

     // podesi sirine columna
     //
     jt.getColumnModel().getColumn(0).setPreferredWidth(60);
     // Fixed widths, since auto-resize is off; the name column is the widest.
     jt.getColumnModel().getColumn(1).setPreferredWidth(132);
     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
     jt.getColumnModel().getColumn(3).setPreferredWidth(340);
     jt.getColumnModel().getColumn(4).setPreferredWidth(80);
     jt.getColumnModel().getColumn(5).setPreferredWidth(80);



     // za brojeve, rednj jedan selektirati desno
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    // Right alignment for the number and code columns, centred text for the unit column.
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    // za brojeve, srediti centralno
   DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
   centar.setHorizontalAlignment(SwingConstants.CENTER);


    // za brojeve, rednj jedan selektirati desno
    TableColumn redni = jt.getColumnModel().getColumn(0);
    redni.setCellRenderer( renderer);
    // za brojeve, jos jedan selektirati desno
    TableColumn art = jt.getColumnModel().getColumn(1);
    art.setCellRenderer( renderer);
    // za brojeve, jos jedan selektirati desno
    TableColumn art1 = jt.getColumnModel().getColumn(2);
    art1.setCellRenderer( renderer);
    //  }ifra JM
    TableColumn jm = jt.getColumnModel().getColumn(4);
    jm.setCellRenderer( centar);
    //



  //  za novicu jedan selektirati desno
    TableColumn kolicina = jt.getColumnModel().getColumn(5);
    // The quantity column is drawn with the same "##,###,##0.00" pattern used by its editor.
    kolicina.setCellRenderer(new DecimalRenderer(kune));
    //

    art.setCellEditor(new Cell_1_Editor());
    // Only columns 1 and 5 get custom editors, matching the two columns isCellEditable allows.
    kolicina.setCellEditor(new Cell_3_Editor());
    //
    // procitaj stavke primke
    //
    if (i_bropri_param != 0) {
        // Existing lines are loaded only after jt exists, because citaj_primku_stavke writes
        // directly into the table.
        citaj_primku_stavke();
    }


    // tabela je veca od ekrana  i scroll je potreban
     JScrollPane jsp = new JScrollPane(jt);
    // set jtable in container south
    contentPane.add(jsp, BorderLayout.SOUTH);

    // The header, button row and scrolling table are stacked vertically, and the frame is centred.
    setContentPane(contentPane);
    Fun.center(this);

  } // end konstruktor

  /**
   * Empty; every button is served by its own anonymous listener.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
  }


 // CELL EDITOR art
  public class Cell_1_Editor  extends  AbstractCellEditor implements TableCellEditor
  {
   /**
    * One text field is reused for every article cell; p_artikal points to it while it is open.
    */
   JComponent component = new JTextField();

   //  This method is called when a cell value is edited by the user.
   public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
   {
         // Fun.registerEnter is applied to the component each time the editor opens.
         Fun.registerEnter(component);
     // Clears win_calc so the next entry into the quantity cell can open the calculation form.
     win_calc = 0;

      //  Configure the component with the specified value
      ((JTextField)component).setText((String)value);
      wartikli.setEnabled(true);
      // Moves from idle to "editing"; if a line is already past step 1, its state is kept.
      if (w_editor == 0) w_editor = 1;
      w_editor1= 0;
      //
      p_artikal= component;

      //  Return the configured component
      return component;
   }

   //  This method is called when editing is completed.
   //  It must return the new value to be stored in the cell.
   public Object getCellEditorValue()
   {
      //  Return the edited value of component
     if (w_editor == 2) {
       // JTable calls getCellEditorValue once more after stopCellEditing succeeds. That second
       // call sees state 2, moves to 3 and launches the follow-up form exactly once per accepted
       // code.
       w_editor = 3;
       // The supplier-code form takes priority over the barcode form when both flags are set. The
       // form is brought to the front and this frame goes behind it.
       if (w_dali_dobart == 1) {
          insert_dobart(temp_art);
          Mp25p02_Dobart.w_dobart.requestFocus();
          tf.toBack();
          Mp25p02_Dobart.tf.toFront();
       } else if (w_dali_barcode == 1){
          insert_barcod(temp_art);
          tf.toBack();
          Mp22p01.tf.toFront();
       }
     }
      // When w_lindi is 1, text longer than 13 characters is cut to its first 12, so a
      // 14-character scan keeps 12 characters. Text of exactly 13 characters is kept as it is.
      String ccc =  ((JTextField)component).getText();
     //
     // skrati na 12 znamenki ako je dano
      if (w_lindi == 1 && ccc.length() > 13) ccc = ccc.substring(0,12);
      //
      //
      return ccc;
   }

   //  This method is called when editing is completed.
   //  It must return the new value to be stored in the cell.
   public boolean stopCellEditing()
   {
      // Called while w_editor is still 1, so this read does not launch a follow-up form.
      String s = (String)getCellEditorValue();

      // An empty article code keeps the editor open.
      if (s.compareTo("") == 0) {
        werrmsg = Fun.Convert("Unos artikla je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      }

      // The blank message is set before the lookup; a failed lookup replaces it with the error.
      werrmsg = "          ";
      poruka.setText(werrmsg);
      poruka.setForeground(Color.green.darker());
      // kontrola artikla
      if (!ctrl_art( s, jt.getEditingRow())  ) {
      // ctrl_art already filled or refused the row; on failure the editor stays open with the
      // typed text.
      werrmsg = Fun.Convert("Artikal ne postoji !!!");
      poruka.setForeground(Color.red);
      poruka.setText(werrmsg);
      return false;
      }
      //
      wartikli.setEnabled(false);
      // The accepted row becomes current and the state moves from 1 to 2 before
      // super.stopCellEditing notifies the table, which then reads the value again.
      w_y = jt.getEditingRow();
      if (w_editor == 1) w_editor = 2;
      return super.stopCellEditing();
   }

  }

  // CELL EDITOR_3 kolicina
  public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
  {
     /**
      * Quantity editor, shown with the kune format so typed values are grouped and rounded to two
      * decimals.
      */
     DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
     DecimalFormat posto = new DecimalFormat("##0.00");

    /**
     * A single formatted field is shared by every quantity cell.
     */
    JComponent component = new JFormattedTextField(kune);



    //  This method is called when a cell value is edited by the user.
    public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
    {
      // The cell value is cast to Double, which holds because every writer of column 5 stores a
      // Double. Zero is shown as an empty field so the user types into a blank cell.
      Fun.registerEnter(component);

       //  Configure the component with the specified value
       if ( ((Double)value).doubleValue() == 0.00 ) {
           ((JFormattedTextField)component).setValue(null);
       } else {
          ((JFormattedTextField)component).setValue(value);
       }

       //  Return the configured component
       return component;
    }

    //  This method is called when editing is completed.
    //  It must return the new value to be stored in the cell.
    public Object getCellEditorValue()
    {
    // push enter write data in GUI table i update jt
       String ppp = ((JTextField)component).getText();

       // Whatever text is shown is converted through MyDouble.parseDouble and stored back into the
       // cell as a Double.
       Double ppd = new Double(MyDouble.parseDouble(ppp));
       return ppd;
    }

    //  This method is called when editing is completed.
    //  It must return the new value to be stored in the cell.
    public boolean stopCellEditing()
    {
    // push enter write data in GUI table i update jt
      String s = ((JTextField)component).getText();
      //
      if (s_kalkulacija_21 == 0) {
          // Refuses any quantity until a calculation has set a nonzero formula code. The editor
          // stays open, so the user can run the calculation first.
          werrmsg = Fun.Convert("Napravi kalkulaciju ako mislis unijeti kolicinu !");
          poruka.setForeground(Color.red);
          poruka.setText(werrmsg);
          return false;
      }
      //
      //  update store function in tprista
      tartikli_kolicina = MyDouble.parseDouble(s);

      // All writes for the line happen inside insert_all; if it fails, the transaction is rolled
      // back and the editor stays open.
      if (!insert_all()) return false;
      // next editable field
      w_y++;
     // After a successful save, the next row becomes current before the table takes the value.
     return super.stopCellEditing();
    }


  }






// procitaj primku glava, za ovu trgovinu
  private boolean citaj_primku_glavu() {
    // Loads the stored header for this shop, year and receipt number. It reads columns by
    // position, so the tprigla_mp column order has to match the one dodaj_glavu_primke writes.
    try {
       String sql= "select *" +
                   "       from tprigla_mp" +
                   "    where poduzece    = " + w_poduzece.trim()  +
                   " and   siftrg      = " + w_trgovina.trim() +
                   " and   godpri      = " + w_godina +
                   " and   bropri      = " + w_bropri_param ;
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
       if (rs.next()) {
          // Column 4 is the receipt number; it also becomes insert_bropri, so new lines are
          // attached to this receipt.
          w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
          insert_bropri = Integer.parseInt(rs.getString(4));

          // Today's date is set first and then replaced by column 7, parsed as yyyy-MM-dd text.
          w_datpri.setValue(new Date());
          try {
             SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_datpri.setValue(datpom.parse(rs.getString(7)));
          } catch (Exception sqlf) {
           // On a parse failure the field object is replaced with a new empty date field.
           w_datpri  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          }

          w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
          w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9)));
          w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
          w_brdost.setValue(new String(rs.getString(11) == null ? "" : rs.getString(11)));

          // Column 11 holds the linked _vp receipt number, which dodaj_glavu_primke writes there.
          // It is parsed back into insert_bropri_vp so that later lines reach the same _vp
          // receipt; non-numeric text throws, and the remaining fields are not loaded.
          insert_bropri_vp = Integer.parseInt(w_brdost.getText().trim());

          try {
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_datdost.setValue(datpom.parse(rs.getString(12)));
          } catch (Exception sqlf) {
           w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          }
          w_brrac.setValue(new String(rs.getString(13) == null ? "" : rs.getString(13)));

          w_sifskla.setValue(new Integer(rs.getInt(13)));

          try {
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_datrac.setValue(datpom.parse(rs.getString(14)));
          } catch (Exception sqlf) {
           w_datrac  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          }

          w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15)));
          try {
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
             w_dattrans.setValue(datpom.parse(rs.getString(16)));
          } catch (Exception sqlf) {
           w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          }

          w_doprsa.setValue(new String(rs.getString(17) == null ? "" : rs.getString(17)));

      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
        w_naztrg.setValue("Primka misteriozno nestala !! ");
       }

      // The display is built from columns 4 and 6, for example "17/42" for receipt 17 with counter
      // 550 number 42.
      w_bropri1.setValue(new String( rs.getString(4).trim() + '/' + rs.getString(6).trim()));


      rs.close();
      stmt_read.close();
    }
     catch (Exception sqle) {
        // Errors are only printed, and the method still reports success, so the caller goes on to
        // validate and lock the header.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
     //
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }





  // punjenje zi~ralne tabele :))
  private boolean citaj_primku_stavke() {
    // Fills the grid from the stored lines of this receipt, ordered by date, receipt and line
    // number. Line i goes into row i no matter what its stored line number is.
    try {

       String sql= "select *"+
                   "       from tprista_mp" +
                   "    where poduzece    = " + w_poduzece.trim()  +
                   " and   siftrg      = " + w_trgovina.trim() +
                   " and   godpri      = " + w_godina +
                   " and   bropri      = " + w_bropri_param +
                   " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ;
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
       int i = 0;
       // The loop stops at 999 lines, the size of the grid.
       int wbrojac = 999;
       double wkolicina = 0;

      for( i=0; i<wbrojac && rs.next(); i++) {

	  // The stored article code goes into both the typed-code and resolved-code columns as text.
	  jt.setValueAt(rs.getString(7), i, 1);
          jt.setValueAt(rs.getString(7), i, 2);
		    //
		//
		//  citaj artikal
       try {
	// Each line runs its own query for name and unit. A missing article shows a placeholder name
	// and "???" as its unit.
	String sql_artikli= "select * from tartikli where        sifart = " + rs.getString(7).trim() +
			    " and poduzece = " + w_poduzece.trim();
	Statement stmt_artikli;
	stmt_artikli = con.createStatement();
	ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
	if (!rs_art.next()) {
		jt.setValueAt("Artikal ne postoji!", i, 3);
		jt.setValueAt("???", i, 4);
	} else {
		jt.setValueAt(rs_art.getString("nazart"), i, 3);
		jt.setValueAt(rs_art.getString("jmjere"), i, 4);
	  }
		stmt_artikli.close();
	    }
		 catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	    }
		//

	try {
    	      // Column 9 is the stored quantity; a null or unparsable value is shown as 0.
    	      wkolicina = Double.parseDouble(rs.getString(9));
	   }
	     catch (Exception ex){
		      wkolicina = 0;
	   }

	  jt.setValueAt(new Double(wkolicina), i, 5);

       }

      rs.close();
      stmt_read.close();
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
    //
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

   return true;
  }

// kontrola primke po krajnjem enteru
  private boolean ctrl_all() {

   // Validates the header in a fixed order: partner, then movement type, then warehouse. At the
   // first failure it focuses the field, shows a message and returns false, and each successful
   // lookup fills its display name.
   int pom = 0;

  // provjera partnera
    pom = Integer.parseInt(w_sifpart.getText());
    // The field text is parsed directly; a partner of 0 counts as not entered.
    if (pom == 0) {
       w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
       return false;
   }

    // Codes with more than 6 characters are refused; for example, "1234567" fails here even though
    // it parsed above.
    if (w_sifpart.getText().trim().length() > 6)  {
       w_sifpart.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
       return false;
   }

   try {
       // An unknown partner returns false. A query exception is only printed, and the check then
       // moves on to the movement type.
       String sql= " select * from tpartner"  +
                   "  where sifpart  = " + pom +
                   "   and poduzece = " + w_poduzece.trim() ;
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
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
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }

  // provjera vrprom
    pom = Integer.parseInt(w_sifprom.getText());
    // A movement type of 0 counts as not entered, and the code may have at most 4 characters.
    if (pom == 0) {
       w_sifprom.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
       return false;
   }

    if (w_sifprom.getText().trim().length() > 4)  {
       w_sifprom.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
       return false;
   }

  // procitaj vrprom

   try {
       // Reads the movement type's name from column 3 and four integer settings from columns 4 to
       // 7. Unknown types return false.
       String sql= "select * from tvrprom where      poduzece = "   + w_poduzece +
                   " and  sifprom  = ?";
       PreparedStatement stmt_read;
       stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, pom);
       ResultSet rs    = stmt_read.executeQuery();
                if (rs.next()) {
                  w_nazprom.setValue(rs.getString(3));
	          tvrprom_oznaka   = Integer.parseInt(rs.getString(4));
	          tvrprom_dalicije = Integer.parseInt(rs.getString(5));
	          tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
	          tvrprom_vpcije   = Integer.parseInt(rs.getString(7));
                } else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                    rs.close();
                    stmt_read.close();
                    return false;
                }
	  rs.close();
	  stmt_read.close();
	}
		    catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}

   // The warehouse must exist; this is the only lookup here whose exception also returns false.
   if (!citaj_skladiste()) return false;



    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

   return true;
 }


//  procitaj skladiste

 private boolean citaj_skladiste() {

   // Checks only that the company has the warehouse; the name it selects is not used.
   try {
       String sql = "select sifskla,"        +
                    "         nazskla "  +
                    "  from tskladis "    +
                    " where poduzece = " + w_poduzece.trim()  +
                    " and   sifskla   = ?"  +
                    " order by 1,2" ;
       PreparedStatement stmt_read;
       stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
       //
       ResultSet rs    = stmt_read.executeQuery();
       // The empty branch is the found case; nothing more is read.
       if (rs.next()) {
       } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
        w_sifskla.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
       }
      rs.close();
      stmt_read.close();
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
     }

  return true;
 }



  //  provjera artikla
  private boolean ctrl_art( String s, int red) {

       // Tries the typed text in a fixed order: first as a barcode, then as this partner's
       // supplier code, then as an article code. The first two set temp_art, and read_art_1 then
       // loads that article into the row.
       if (!read_art_2(s)) {
           if (!read_art_3(s)) {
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

 // procitaj artikl
 private boolean read_art_1(String s, int red) {

   // Loads the article by numeric code into columns 2 to 4 of row red and into the tartikli_*
   // fields, and sets temp_art to the stored code.
   try {
       String sql= "select * from tartikli"  +
                   "  where sifart   = ?" +
                   "   and poduzece = " + w_poduzece.trim() ;
       PreparedStatement stmt_read;
       stmt_read = con.prepareStatement(sql);
       // Text that is not a valid long throws, and the catch returns false; that is how letters
       // typed as a code end in "article does not exist".
       stmt_read.setLong(1, Long.parseLong(s.trim()));
       //
       ResultSet rs    = stmt_read.executeQuery();
       if (rs.next()) {

	// na tren }ifra

	 temp_art = rs.getString("sifart");
	 // Column 2 now holds the code as a String instead of the initial Integer 0; isCellEditable
	 // only needs it to parse as an integer.
	 jt.setValueAt(rs.getString("sifart"), red, 2);
	 jt.setValueAt(rs.getString("nazart"), red, 3);
	 jt.setValueAt(rs.getString("jmjere"), red, 4);

	// These attributes go into the line inserts; a null ambalaza or a non-numeric sifrogr or
	// sifpor throws and is treated as not found.
	tartikli_ambalaza = rs.getString("ambalaza").trim();
	tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
	tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));

       } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;

       }
	//
      stmt_read.close();
       return true;
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
     }

  }


 private boolean read_art_2(String s) {

   try {
       // Finds the article for a barcode within the company and puts its code in temp_art; no
       // match returns false without touching the table.
       String sql= " select * from tbarcod "  +
                   "  where barcode = ?" +
                   " and poduzece = " + w_poduzece.trim() ;
       PreparedStatement stmt_read;
       stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, s.trim());
       //
       ResultSet rs    = stmt_read.executeQuery();
       if (rs.next()) {
           temp_art = rs.getString("sifart");

       } else {
	   stmt_read.close();
        return false;
       }
      stmt_read.close();
       return true;
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
     }
  }


 private boolean read_art_3(String s) {

   try {
       // Finds the article that the current partner sells under the typed supplier code; it
       // depends on w_sifpart being numeric.
       String sql= " select * from tdobart_mp where                dobart = ?" +
                   "           and sifpart = ?"      +
                   "           and poduzece = "      + w_poduzece.trim() ;
       PreparedStatement stmt_read;
       stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, s.trim());
       stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
       //
       ResultSet rs    = stmt_read.executeQuery();
       if (rs.next()) {
           temp_art = rs.getString("sifart");

       } else {
	   stmt_read.close();
        return false;
       }
      stmt_read.close();
       return true;
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
     }
  }


// call form dobart
  private static boolean insert_dobart( String sifart) {
          // Opens Mp25p02_Dobart for the current partner and the given article, passing p_artikal
          // and the barcode flag. The session values come from Mp25p02's statics, and the method
          // always returns true.
          String []    par = {"","","","","","","","",""};
                       par[0] = Mp25p02.w_poduzece;
                       par[1] = Mp25p02.w_nivo;
	               par[2] = Mp25p02.w_skladiste;
	               par[3] = Mp25p02.w_trgovina;
	               par[4] = Mp25p02.w_godina;
	               par[5] = Mp25p02.w_status;
	               par[6] = "Mp25p02_1";

       try{
               par[6] = Mp25p02.w_operater ;
               par[7] = w_sifpart.getText().trim() ;
               par[8] = sifart.trim() ;
	       Mp25p02_Dobart.main(par,p_artikal, w_dali_barcode);
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
              ep.printStackTrace();
          }
          return true;
  }




  private static boolean insert_barcod( String sifart ) {
          // Opens Mp22p01 with the operator in slot 6 and the article code in slot 7; the array
          // has ten slots and only the first eight are used.
          String []    par = {"","","","","","","","","",""};
                       par[0] = w_poduzece;
                       par[1] = w_nivo;
	               par[2] = w_skladiste;
	               par[3] = w_trgovina;
	               par[4] = w_godina;
	               par[5] = w_status;
	               par[6] = "Mp22p01";

       try{
               par[6] = w_operater ;
               par[7] = sifart ;
	       Mp22p01.main(par);
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
              ep.printStackTrace();
          }
          return true;
  }


// call form kalkulacija
  private static boolean call_kalk() {
          // Sends Mp25p02_Kalk the article in slot 7, the receipt number in slot 8, the current
          // row's line number from column 0 in slot 9 and the receipt date text in slot 10.
          String []    par = {"","","","","","","","","","","","",""};
                       par[0] = w_poduzece;
                       par[1] = w_nivo;
	               par[2] = w_skladiste;
	               par[3] = w_trgovina;
	               par[4] = w_godina;
	               par[5] = w_status;

       try{
               par[6] = w_operater ;
               par[7] = temp_art ;
	       par[8] = w_bropri.getText() ;
	       // Column 0 holds the one-based line number as text, for example "3" for row index 2.
	       par[9]  = jt.getValueAt(w_y,0).toString() ;
	       par[10] = w_datpri.getText() ;
	       Mp25p02_Kalk.main(par);
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
              ep.printStackTrace();
          }
          return true;

   }



  private boolean read_chk() {

   try {
       // Reads the option rows of program Mp25p01, sorted by their first three columns.
       String sql= "select * from tchk" +
                   " where  poduzece     = " + w_poduzece +
                   " and program  = 'Mp25p01' "+
                   " order by 1,2,3 ";

   Statement stmt_read;
   stmt_read = con.createStatement();
   ResultSet rs    = stmt_read.executeQuery(sql);

       // Each flag takes column 5 of the next row in sorted order, so row order decides which flag
       // gets which value. If there are fewer rows, the remaining flags keep their current values.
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
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }

  return true;
 }


   // f-ja za inserte
   private boolean insert_all() {
    //
    //  PROVJERA I INSERT GLAVE ako je nova primka
      try {
        // Posts one line as a single transaction. For an unsaved header it also creates both
        // headers and the movement record and advances the counters; any step that returns false
        // throws, and everything is rolled back.
        con.setAutoCommit(false);

	// Runs first because citaj_broj_vp needs w_dali_200 to decide whether counter 200 is per
	// warehouse.
	if (!citaj_dalioj())                   throw new Exception(" Greska citaj_dalioj() !!");

      if ( w_datpri.isEditable() ) {

	// Reads counters 500, 550 and 200 before any insert, because the headers and the movement row
	// carry all three numbers.
	if (!citaj_broj())                    throw new Exception(" Greska citaj_broj !!");
	if (!citaj_broj_tk())                 throw new Exception(" Greska  citaj_broj_tk !!");

	if (!citaj_broj_vp())                 throw new Exception(" Greska citaj_broj_vp !!");


	// Writes the _mp header and its trgok row first, advances counters 550 and 500, then writes
	// the _vp header and advances counter 200. Every change shares the one transaction.
	if (!dodaj_glavu_primke())           throw new Exception(" Greska dodaj_glavu_primke !!");
	if (!dodaj_tk())                      throw new Exception(" Greska dodaj_tk !!");
	//
	//
	if (!update_broj_tk())              throw new Exception(" Greska update_broj_tk !!");
	//
	if (!update_broj())                 throw new Exception(" Greska update_broj !!");
       // vp replike
	if (!dodaj_glavu_primke_vp())     throw new Exception(" Greska dodaj_glavu_primke_vp !!");
	// update broja vp primki
	if (!update_broj_vp())         throw new Exception(" Greska update_broj_vp !!");
       //
      }
	 // The order matters: dodaj_stavku sets the old quantity and new price, dodaj_cijenu captures
	 // the old price, and dodaj_zalihe captures the stock quantity. dodaj_zapisnik then uses all
	 // of them, and the _vp mirror line and warehouse stock follow.
	 if (!dodaj_stavku())             throw new Exception(" Greska dodaj_stavku !!");
	 if (!dodaj_cijenu())              throw new Exception(" Greska  dodaj_cijenu !!");
	 if (!dodaj_zalihe())             throw new Exception(" Greska dodaj_zalihe !!");
	 if ( w_dalizapisnik == 1 && !dodaj_zapisnik())           throw new Exception(" Greska kod dodavanja zapisnika !!");
       // vp replike
	 if (!dodaj_stavku_vp())           throw new Exception(" Greska dodaj_stavku_vp !!");
	 if (!dodaj_zalihe_vp())           throw new Exception(" Greska dodaj_zalihe_vp !!");
         //
         w_editor = 0;
         w_editor1= 0;
         win_calc = 0;

	// Once committed, the header is locked, so later lines of this receipt skip header creation.
	con.commit();
	protect_glava();
       } catch (Exception sqle) {
           // On failure the editor state is cleared, the transaction is rolled back, auto-commit
           // is restored and the message is shown in the error dialog. Errors during the rollback
           // itself are ignored.
           try {
                w_editor = 0;
                w_editor1= 0;
                win_calc = 0;

		con.rollback();
		con.setAutoCommit(true);
		System.out.println("rollback");
		//
		Greska(sqle.getLocalizedMessage());
			//
	    } catch (Exception e) {};
	  return false;
    }
     try {
	// Auto-commit is restored on the success path too; the connection is shared with every later
	// read.
	con.setAutoCommit(true);
     }
     catch (Exception e) {};
     return true;

   }


   // procitaj zadnji broj
   private boolean citaj_broj() {
        // Reads counter 500 for this company, year and shop; the value read is used as the new
        // receipt number. A missing counter row returns false, and insert_all then rolls back.
        try {
       String sql= "select broj "  +
                   "         from tbroj " +
                   "       where poduzece  = " + w_poduzece
                  + "   and godina    = " + w_godina
                  + "   and oj        = " + w_trgovina
                  + "   and sifdok    =  500 ";
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
                if (rs.next()) {
		           insert_bropri= Integer.parseInt(rs.getString(1));
                  rs.close();
                  stmt_read.close();
                  return true;
                } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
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

   private boolean update_broj() {
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tbroj "            +
       "        set broj = ? "     +
       "     where poduzece  = " + w_poduzece
     + "   and godina    = " + w_godina
     + "   and oj        = " + w_trgovina
     + "   and sifdok    =  500 ");
       // The counter is set one past the number just used; for example, reading 17 numbers the
       // receipt 17 and stores 18.
       stmt.setInt(1, (insert_bropri+1) );
       stmt.executeUpdate();
       return true;
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
     }
 }


   // procitaj zadnji broj tk za ovu trgovinu
   private boolean citaj_broj_tk() {
        // Reads counter 550 for this company, year and shop into insert_brojtk; it numbers the
        // trgok row and appears after the slash in the receipt display.
        try {
       String sql= "select broj "  +
                   "         from tbroj " +
                   "       where poduzece  = " + w_poduzece
                  + "   and godina    = " + w_godina
                  + "   and oj        = " + w_trgovina
                  + "   and sifdok    =  550 ";
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
                if (rs.next()) {
		           insert_brojtk= Integer.parseInt(rs.getString(1));
                  rs.close();
                  stmt_read.close();
                  return true;
                } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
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

   private boolean update_broj_tk() {
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tbroj     "        +
       "        set broj = ? "     +
       "     where poduzece  = " + w_poduzece
     + "   and godina    = " + w_godina
     + "   and oj        = " + w_trgovina
     + "   and sifdok    =  550 ");
       // Stores the number just used plus one, in the same way as counter 500.
       stmt.setInt(1, (insert_brojtk+1) );
       stmt.executeUpdate();
       return true;
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    return false;
     }
 }

// Insert glave u primku
   private boolean dodaj_glavu_primke() {
   // Inserts the 20-column tprigla_mp header: keys, the receipt and counter 550 numbers, dates,
   // partner, comment, movement type and the linked _vp receipt number. citaj_primku_glavu reads
   // the columns back by these same positions.
   try {
     PreparedStatement  stmt        ;
         stmt = con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
         stmt.setInt    (  1 , Integer.parseInt(w_poduzece)  );
         stmt.setInt    (  2 , Integer.parseInt(w_trgovina) );

         stmt.setInt    (  3 , Integer.parseInt(w_godina)   );
         stmt.setInt    (  4 , insert_bropri   );
         // Column 5 is always 0 for these headers.
         stmt.setInt    (  5 , 0   );
	 stmt.setInt    (  6 , insert_brojtk   );

        try {
            // The date text is re-sliced into yyyy-MM-dd for java.sql.Date.valueOf, for example
            // day "05", month "03" and the year digits. Text in another layout throws; the catch
            // only prints it and the parameter stays unbound.
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 7 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

         stmt.setInt    (  8 ,  Integer.parseInt(w_sifpart.getText())  );
         // The comment column is always prefixed with a fixed text about the linked _vp receipt,
         // then the user's comment.
         stmt.setString ( 9 ,  "Dostavnica je primka u vp" + w_komentar.getText()  );

         stmt.setInt    ( 10 ,  Integer.parseInt(w_sifprom.getText())  );
         //
         stmt.setString ( 11 , new Integer(insert_bropri_vp).toString() );
         //
         w_brdost.setValue( new String(new Integer(insert_bropri_vp).toString()));
         //

        try {
            // Just before this, column 11 received the _vp receipt number, and w_brdost was
            // overwritten with it, so the delivery-note field shows that number.
            ddd = w_datdost.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 12 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }


        //
         stmt.setString ( 13,  w_sifskla.getText()  );
         //
       try {
            // Column 13 received the source warehouse code as text just before this, and column 14
            // takes the invoice date.
            ddd = w_datrac.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 14, java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        stmt.setString ( 15, w_transdoc.getText()  );

       try {
            ddd = w_dattrans.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 16 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        // Column 17 again receives the linked _vp receipt number as text.
        stmt.setString ( 17, new Integer(insert_bropri_vp).toString()  );
       try {
            ddd = w_sysdat.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 18 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        // Column 19 is always 0; column 20 records the operator.
        stmt.setInt    ( 19, 0  );
        stmt.setString ( 20 , w_operater  );

        // The success message is set before executeUpdate. If the insert fails, insert_all's
        // rollback replaces it with the error dialog.
        poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");
         //
         stmt.executeUpdate();
         stmt.close();
         //
        //
        // refresh bropri1
        w_bropri.setValue(new Integer( insert_bropri ));
        // The value field and the "receipt/counter" display are refreshed with the numbers just
        // used, for example "17/42".
        w_bropri1.setValue(new String( String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));

        return true;
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
     }
  }




  // insert stavke primke u otped bazu
  private boolean dodaj_stavku() {
   try {
       ddd = w_datpri.getText();
       dday = ddd.substring(0, 2);
       dmonth = ddd.substring(3,5);
       dyear = ddd.substring(6);
   } catch (Exception sqlf) {
     System.out.println(sqlf);
   }
   try {
       // Looks for a line with this receipt and line number in tprista_mp, so committing a
       // quantity again for the same row updates that line instead of adding another.
       String sql="select kolicina,mpcije "+
                  "   from tprista_mp "+
                  "   where poduzece  = " + w_poduzece +
                  "   and siftrg    = " + w_trgovina +
                  "   and godpri    = " + w_godina +
                  "   and bropri    = " + insert_bropri +
                  "   and brstapri  = " + jt.getValueAt(w_y,0).toString() ;
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
                // The previous line's values are cleared first, so a new line contributes no old
                // quantity to the stock update.
                zap1_cijena1 = 0;
                zap1_primka  = 0;
                zap1_stavka  = 0;

		old_kolicina = 0 ;
		old_mpcije   = 0 ;
                // An existing line keeps its quantity and price in old_kolicina and old_mpcije for
                // upd_zalihe before it is overwritten.
                if (rs.next()) {
		          old_kolicina =  Double.parseDouble( rs.getString(1));
	            	  old_mpcije   =  Double.parseDouble( rs.getString(2));
	            	  if (!update_stavka_primke()) return false;
                          // stavku apdejtirati
                } else {
                   if (!dodaj_stavku_primke()) return false;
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

  //  apdejtiraj prethodno postojecu stavku
  private boolean update_stavka_primke() {
   try {
       // Rewrites every calculated column of the existing line: 28 SET placeholders, followed by
       // keys pasted into the WHERE text.
       PreparedStatement stmt = con.prepareStatement(
       "update tprista_mp   "           +
       "        set kolicina  = ? ,"    +
       "        formula   = ? ,"        +
       "        fakcije   = ? ,"        +
       "        fakrab    = ? ,"        +
       "        ozrab     = ? ,"        +
       "        zavtro1   = ? ,"        +
       "        oztros1   = ? ,"        +
       "        zavtro2   = ? ,"        +
       "        oztros2   = ? ,"        +
       "        zavtro3   = ? ,"        +
       "        oztros3   = ? ,"        +
       "        mpmarza   = ? ,"        +
       "        ozmpmar   = ? ,"        +
       "        sifpor    = ? ,"        +
       "        jporez    = ? ,"        +
       "        vporez    = ? ,"        +
       "        mpcije    = ? ,"        +
       "        sifoper   = ? ,"        +
       "        jfakvrije = ? ,"        +
       "        jnabvrije = ? ,"        +
       "        jrabat    = ? ,"        +
       "        jtros1    = ? ,"        +
       "        jtros2    = ? ,"        +
       "        jtros3    = ? ,"        +
       "        jmpmarza  = ? ,"        +
       "        stopapor  = ? ,"        +
       "        jmpvrije  = ? ,"        +
       "        pet       = ? ,"        +
       "        vpet      = ? "         +
       "     where poduzece  = " + w_poduzece
     + "   and siftrg    = " + w_trgovina
     + "   and godpri    = " + w_godina
     + "   and bropri    = " + insert_bropri
     + "   and brstapri  = " + jt.getValueAt(w_y,0).toString() );
        // insert zap cijena i zap oznaka
	zap1_cijena1 = s_jmpvrije;
        // The new price and its source line are recorded for the price-change record before the
        // statement runs.
        zap1_primka  = insert_bropri;
        zap1_stavka  = Integer.parseInt( jt.getValueAt(w_y,0).toString());
        // provjeri je li dali u zapisnik
        // ako je, trebas ceijnu mpvrije staviti u tpromci
        //
       stmt.setDouble ( 1, tartikli_kolicina );
       // Parameters follow the SET order. For example, the formula code is s_kalkulacija_21,
       // mpcije is s_kalkulacija_8 and sifpor comes from the article.
       stmt.setInt    ( 2,  s_kalkulacija_21 );
       stmt.setDouble ( 3,  s_kalkulacija_0  );
       stmt.setDouble ( 4,  s_kalkulacija_1  );
       stmt.setString ( 5,  s_kalkulacija_16 );
       stmt.setDouble ( 6,  s_kalkulacija_4  );
       stmt.setString ( 7,  s_kalkulacija_17 );
       stmt.setDouble ( 8,  s_kalkulacija_5  );
       stmt.setString ( 9,  s_kalkulacija_18 );
       stmt.setDouble ( 10, s_kalkulacija_6  );
       stmt.setString ( 11, s_kalkulacija_19 );
       stmt.setDouble ( 12, s_kalkulacija_7  );
       stmt.setString ( 13, s_kalkulacija_20 );
       stmt.setInt    ( 14, tartikli_sifpor  );
       stmt.setDouble ( 15, s_kalkulacija_14 );
       stmt.setDouble ( 16, s_kalkulacija_15 );
       stmt.setDouble ( 17, s_kalkulacija_8  );
       stmt.setString ( 18, w_operater );
       stmt.setDouble ( 19, s_jfakvrije);
       stmt.setDouble ( 20, s_jnabvrije);
       stmt.setDouble ( 21, s_jrabat);
       stmt.setDouble ( 22, s_jtros1 );
       stmt.setDouble ( 23, s_jtros2 );
       stmt.setDouble ( 24, s_jtros3 );
       stmt.setDouble ( 25, s_jmpmarza );
       stmt.setDouble ( 26, s_stopapor );
       stmt.setDouble ( 27, s_jmpvrije  );
       double pom1 = s_kalkulacija_22;
       double pom2 = tartikli_kolicina;
       // The last column is the unit value times the quantity; for example, 3.5 times 4 pieces
       // stores 14.0.
       double pom  = (pom1)*(pom2);
       stmt.setDouble ( 28, s_kalkulacija_22 );
       stmt.setDouble ( 29, pom );

       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci promijenjeni");
       stmt.executeUpdate();
       stmt.close();
       return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
 // ili dodati novu
 private boolean dodaj_stavku_primke() {
   try {
       // Inserts a full 37-column tprista_mp line: keys, date, line number, article, partner,
       // quantity, then the same calculated values as the update.
       PreparedStatement stmt = con.prepareStatement
       (
	              " insert into tprista_mp values ( "
	  + "  ?,?,?,?,?,?,?,?,?,?,"
	  + "?,?,?,?,?,?,?,?,?,?,"
	  + "?,?,?,?,?,?,?,?,?,?,"
	  + "?,?,?,?,?,?,?  )");
        // insert zap cijena i zap oznaka
        zap1_cijena1 = s_jmpvrije;
        zap1_primka  = insert_bropri;
        zap1_stavka  = Integer.parseInt( jt.getValueAt(w_y,0).toString());
        //
        //
        //
         stmt.setInt     (  1, Integer.parseInt(w_poduzece) );
         stmt.setInt     (  2 , Integer.parseInt(w_trgovina) );
         stmt.setInt     (  3 , Integer.parseInt(w_godina)  );
		    //
         // datpri
         try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(4, java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
	 stmt.setInt     ( 5 , insert_bropri );
	 stmt.setInt     ( 6 , Integer.parseInt( jt.getValueAt(w_y,0).toString()) );
         // temp_art and the partner text have to be numeric; otherwise parseInt throws and the
         // line is rolled back.
         stmt.setInt     ( 7 , Integer.parseInt( temp_art));
         stmt.setInt     ( 8 , Integer.parseInt( w_sifpart.getText()));
         // insert kolicina
         stmt.setDouble  ( 9 ,  tartikli_kolicina);
         // From here on, parameters follow the same order as the update, shifted by the eight key
         // columns.
         stmt.setInt     ( 10 ,  s_kalkulacija_21 );
         stmt.setDouble  ( 11 ,  s_kalkulacija_0  );
         stmt.setDouble  ( 12 ,  s_kalkulacija_1  );
         stmt.setString  ( 13 ,  s_kalkulacija_16 );
         stmt.setDouble  ( 14 ,  s_kalkulacija_4  );
	 stmt.setString  ( 15 ,  s_kalkulacija_17 );
         stmt.setDouble  ( 16 ,  s_kalkulacija_5  );
         stmt.setString  ( 17 ,  s_kalkulacija_18 );
         stmt.setDouble  ( 18 ,  s_kalkulacija_6  );
         stmt.setString  ( 19 ,  s_kalkulacija_19 );
         stmt.setDouble  ( 20, s_kalkulacija_7  );
         stmt.setString  ( 21, s_kalkulacija_20 );
         stmt.setInt     ( 22, tartikli_sifpor   );
         stmt.setDouble  ( 23, s_kalkulacija_14  );
         stmt.setDouble  ( 24, s_kalkulacija_15  );
         stmt.setDouble  ( 25, s_kalkulacija_8   );
         stmt.setString  ( 26, w_operater);
         stmt.setDouble  ( 27, s_jfakvrije );
         stmt.setDouble  ( 28, s_jnabvrije );
         stmt.setDouble  ( 29, s_jrabat );
         stmt.setDouble  ( 30, s_jtros1 );
         stmt.setDouble  ( 31, s_jtros2 );
         stmt.setDouble  ( 32, s_jtros3 );
         stmt.setDouble  ( 33, s_jmpmarza );
         stmt.setDouble  ( 34, s_stopapor );
         stmt.setDouble  ( 35, s_jmpvrije );
         // ukupna vrijednost
         double pom1 = s_kalkulacija_22;
         double pom2 = tartikli_kolicina;
         // Worked the same way as in the update: a unit value of 3.5 and a quantity of 4 give
         // 14.0.
         double pom  = (pom1)*(pom2);
         stmt.setDouble  ( 36, s_kalkulacija_22 );
         stmt.setDouble  ( 37, pom );

	poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");
        stmt.executeUpdate();
        stmt.close();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }



// add trgok redak
 private boolean dodaj_tk() {
   try {
       // Inserts the 15-column trgok row for the new receipt, keyed by counter 550 and carrying
       // the receipt number and a short description.
       PreparedStatement stmt = con.prepareStatement
       (
	              " insert into trgok values ( "+
	  "  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
         stmt.setInt     (  1, Integer.parseInt(w_poduzece) );
         stmt.setInt     (  2, Integer.parseInt(w_godina) );
         stmt.setInt     (  3, Integer.parseInt(w_trgovina) );
         // broj tkr
         stmt.setInt     (  4 , insert_brojtk );
         // datpri
         try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(5, java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
	 stmt.setInt     (  6 ,  Integer.parseInt(w_sifpart.getText())   );
        // bropri
	 stmt.setInt     (  7 ,  insert_bropri   );
        // trgok.brstanal, skraceno na 30 znakova
	 try {
	 // The description is the delivery-note number, "/", the movement type, "-" and the partner
	 // name, cut to 30 characters. substring(0,30) throws when the text is shorter, and the catch
	 // then stores it whole, so "123/4-ABC" is stored as it is.
	 stmt.setString ( 8 ,  (w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() +  '-' +w_nazpart1.getText().trim()).substring(0,30) );
	 } catch (Exception sqlf) {
	 stmt.setString ( 8 ,  w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() +  '-' +w_nazpart1.getText().trim()  );
	 }
         stmt.setDouble  ( 9 ,  0   );
         stmt.setDouble  ( 10,  0   );
         stmt.setDouble  ( 11,  0    );
         stmt.setDouble  ( 12,  0    );
         // Column 13 is always 1 and the remaining numeric columns are 0.
         stmt.setInt     ( 13,  1    );
         stmt.setInt     ( 14,  0  );
         stmt.setInt     ( 15,  0   );
       stmt.executeUpdate();
       stmt.close();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }

  // kupi cijenu iz tprista, te je uspisi u tcijene

private boolean dodaj_cijenu() {

   // Movement types with tvrprom_dalicije 1 skip the price step. The zap_* values then keep
   // whatever an earlier line left in them.
   if ( tvrprom_dalicije == 1) return true;

   try {
       // tcijene holds one current price per shop and article; the first row found is the one
       // used.
       String sql="Select datpri ,"+
                  " cijena1 ,flag, bropri, brstapri"  +
                  "       from tcijene "+
                  "      where poduzece  = " + w_poduzece +
                  "   and siftrg    = " + w_trgovina +
                  "   and sifart    = " + temp_art;
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
                tcijene_cijena1= 0.00;
                tcijene_flag   = 0;
                zap_cijena1    = 0;
                zap_primka     = 0;
                zap_stavka     = 0;

	       try {
                     ddd = w_datpri.getText();
                     dday = ddd.substring(0, 2);
                     dmonth = ddd.substring(3,5);
                     dyear = ddd.substring(6);
            } catch (Exception sqlf) {
              System.out.println(sqlf);
            }
       int i1 = 0;
       int i2 = 0;
       // Dates become yyyymmdd integers so they can be compared with <=; for example, day 5 of
       // month 3 adds 305 to the year times 10000.
       i1 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);

                if (rs.next()) {
                    try {
                         novi_datum = rs.getString(1);
                         dyear = novi_datum.substring(0, 4);
                         dmonth = novi_datum.substring(5,7);
                         dday   = novi_datum.substring(8);
                         // If the stored date cannot be sliced, i2 stays 0 and the stored price is
                         // treated as older, so it is updated.
                         i2 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);
                    } catch (Exception e) {}
                    // The old price and its source line are kept for a possible price-change
                    // record before the row is updated.
                    tcijene_cijena1=  rs.getDouble("cijena1");
                    tcijene_flag   =  rs.getInt("flag");
                    // insert zap cijena i zap oznaka
                    zap_cijena1=  rs.getDouble("cijena1");
                    zap_primka  = rs.getInt("bropri");
                    zap_stavka  = rs.getInt("brstapri");
                    //
                    if ( i2 <= i1) {
                        // apdejt cijene
                        if (!upd_cije()) return false;   // update cijene
                    }
                } else {
                  // A stored price dated on or before the receipt date is overwritten; one dated
                  // later is left unchanged; with no row, a new one is inserted.
                  if (!ins_cije()) return false;  // insert cijene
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

  // insert u cijene
  private boolean ins_cije( ) {
   // Inserts the shop's price row with this receipt and line as its source and the receipt date in
   // both date columns.
   try {
       PreparedStatement stmt = con.prepareStatement(
       " insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?) "
      );
        //
         stmt.setInt     (  1 , Integer.parseInt(w_poduzece) );
         stmt.setInt     (  2 , Integer.parseInt(w_trgovina) );
         stmt.setInt     (  3 , Integer.parseInt(temp_art));
         stmt.setInt     (  4 , insert_bropri );
         stmt.setInt     (  5 , Integer.parseInt( jt.getValueAt(w_y,0).toString()) );
        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 6 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }


         // cijena2 is the price minus s_kalkulacija_15; for example, 12.50 minus 2.50 stores
         // 10.00.
         double pom = s_kalkulacija_8 - s_kalkulacija_15;
         stmt.setDouble     ( 7 , s_kalkulacija_8 );
         stmt.setDouble     ( 8 , pom );
         stmt.setDouble     ( 9 , 0 );
         // Column 10, the flag, starts at 0, the same value that upd_cije sets.
         stmt.setInt        (10 , 0 );
        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 11 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
         stmt.setInt        (12 , 0 );
	 //
         stmt.executeUpdate();
         stmt.close();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }


  // advejt cijene
  private boolean upd_cije() {
   // Repoints the existing price row to this receipt and line, sets the new prices and clears the
   // flag.
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tcijene         "       +
       "        set bropri   = ?  ,"   +
       "            brstapri = ?  ,"   +
       "            datpri   = ?  ,"   +
       "            cijena1  = ?  ,"   +
       "            cijena2  = ?  ,"   +
       "            cijena3  = ?  ,"   +
       "            flag     = 0   " +
       "     where poduzece  = " + w_poduzece
     + "   and siftrg    = " + w_trgovina
     + "   and sifart    = " + temp_art);

         stmt.setInt     (  1 , insert_bropri );
         stmt.setInt     (  2 , Integer.parseInt(jt.getValueAt(w_y,0).toString()));
        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 3 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }


         // The same price split as ins_cije, with cijena3 set to 0.
         double pom = s_kalkulacija_8 - s_kalkulacija_15;
         stmt.setDouble ( 4 , s_kalkulacija_8 );
         stmt.setDouble ( 5 , pom );
         stmt.setDouble ( 6 , 0   );
         stmt.executeUpdate();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }



  /**
   * Reads this year's tzalihe_mp row for the shop and article, then adjusts it or creates it.
   * zap_kolicina keeps the quantity from before this line.
   */
  private boolean dodaj_zalihe() {
   try {
       String sql="select  kolzal , "            +
                  "            vrizal , "            +
                  "            kolula , "            +
                  "            vriula  "               +
                  "       from tzalihe_mp "+
                  "    where poduzece  = " + w_poduzece +
                  "   and siftrg    = " + w_trgovina +
                  "   and godzal    = " + w_godina +
                  "   and sifart    = " + temp_art;
       Statement stmt_read;
       stmt_read = con.createStatement();
                ResultSet rs    = stmt_read.executeQuery(sql);
                tzalihe_kolzal = 0.00;
                tzalihe_vrizal = 0.00;
                tzalihe_kolula = 0.00;
                tzalihe_vriula = 0.00;
                zap_kolicina   = 0;




                 if (rs.next()) {
                    // The four quantity and value fields are parsed from text; a null value
                    // throws, and the line is rolled back.
                    tzalihe_kolzal= Double.parseDouble( rs.getString(1));
                    tzalihe_vrizal= Double.parseDouble( rs.getString(2));
                    tzalihe_kolula= Double.parseDouble( rs.getString(3));
	            tzalihe_vriula= Double.parseDouble( rs.getString(4));
                    //
                    zap_kolicina  = tzalihe_kolzal;

                // update magacina
                 if (!upd_zalihe()) return false;  // update zalihe

                  //
		  } else {
                 if (!ins_zalihe()) return false;  // insert zalihe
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
   * Creates a stock row whose quantity is this line's quantity and whose value is that quantity
   * times s_kalkulacija_8. The last column is written as a null literal.
   */
  private boolean ins_zalihe() {
   try {
       PreparedStatement stmt = con.prepareStatement
       (
        " insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null)");

	        stmt.setInt  (  1 , Integer.parseInt(w_poduzece)     );
	        stmt.setInt  (  2 , Integer.parseInt(temp_art));
	        stmt.setInt  (  3 , Integer.parseInt(w_trgovina)  );
	        stmt.setInt  (  4 , Integer.parseInt(w_godina)  );
       try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            // Column 5 is stored as null; the date slicing here only refreshes the shared date
            // strings.
            stmt.setDate( 5 , null );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }


        stmt.setInt   (6 , 0);
        stmt.setInt   (7 , 0 );
        // For example, 6 pieces at 7.00 start kolzal and kolula at 6 and vrizal and vriula at
        // 42.00.
        stmt.setDouble(8 , tartikli_kolicina);
        stmt.setDouble(9 , tartikli_kolicina * s_kalkulacija_8);
        stmt.setDouble(10 , tartikli_kolicina);
        stmt.setDouble(11 , tartikli_kolicina * s_kalkulacija_8);
        stmt.setInt   (12 , 0);
        stmt.setInt   (13 , 0);
        stmt.setInt   (14 , 0);
        //
       try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 15 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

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
   * Replaces the earlier effect of this line with the new one. For example, with kolzal 10, an old
   * line of 4 at 5.00, a new quantity of 6 and a price of 7.00, kolzal becomes 12 and a value of
   * 100 becomes 100 - 20 + 42 = 122.
   */
  private boolean upd_zalihe() {
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tzalihe_mp    "         +
       "        set kolzal = ?,"      +
       "            vrizal = ?,"      +
       "            kolula = ?,"      +
       "            vriula = ?,"      +
       "            zadulaz = ?  "      +
       "     where poduzece  = " + w_poduzece
     + "   and siftrg    = " + w_trgovina
     + "   and godzal    = " + w_godina
     + "   and sifart    = " + temp_art);
       //
       stmt.setDouble ( 1 , tzalihe_kolzal - old_kolicina + tartikli_kolicina);
       // The old value is the old quantity times the old line price, and the new value uses
       // s_kalkulacija_8.
       stmt.setDouble ( 2 , tzalihe_vrizal - old_kolicina * old_mpcije + tartikli_kolicina*s_kalkulacija_8);
       stmt.setDouble ( 3 , tzalihe_kolula - old_kolicina + tartikli_kolicina);
       stmt.setDouble ( 4 , tzalihe_vriula - old_kolicina * old_mpcije + tartikli_kolicina*s_kalkulacija_8);
       //
       try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            // zadulaz takes the receipt date.
            stmt.setDate( 5, java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
       stmt.executeUpdate();
       stmt.close();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }



  // zakljucaj glavu
  private boolean protect_glava() {
    //
   w_siftrg.setEditable(false);
   // Locks the header after it has been saved or loaded. A non-editable w_datpri is what later
   // tells isCellEditable and insert_all the header already exists.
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

   // The partner and movement-type combos are disabled as well; the warehouse field is made
   // read-only below.
   Csifpart.setEnabled(false);
   Csifprom.setEnabled(false);

   w_sifskla.setEditable(false);
   //
   //
   return true;
  }

  //
  private boolean clear_all() {
    //
   // set disable of first fields
   w_siftrg.setEditable(false);
   // Restores the editability used for a new receipt, so the next committed quantity creates a new
   // header.
   w_naztrg.setEditable(false);
   w_bropri1.setEditable(false);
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
   w_transdoc.setEditable(false);
   w_dattrans.setEditable(true);
   w_doprsa.setEditable(true);

    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

    // Looks the shop name up again with the same join the constructor uses, and reloads the tchk
    // flags.
    try {
       String sql= "select t1.poduzece,"        +
                   "        t1.siftrg  ,"       +
                  "        t1.sifpart ,"        +
                   "        t2.nazpart1 "   +
                   "   from ttrgovin t1 ,tpartner t2 "      +
                   "  where t1.poduzece = " + w_poduzece.trim()        +
                   " and   t2.poduzece = " + w_poduzece.trim()        +
                   " and   t1.siftrg   = " + w_trgovina.trim()   +
                   " and   t1.sifpart = t2.sifpart " +
                   " order by 1,2" ;
       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
       if (rs.next()) {
         w_naztrg.setValue(rs.getString(4));
       } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
       }
      rs.close();
      stmt_read.close();
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }

    read_chk();

    // The header fields are then set back to defaults, with today's dates and the fixed transport
    // text.
    w_siftrg.setValue(new Integer( 0 ));
    w_naztrg.setValue(new String(""));
    w_bropri.setValue(new Integer( 0 ));
    w_bropri1.setValue(new String("")); // w_bropri + '/' + w_brojtk

    w_datpri.setValue(new Date());

    w_sifpart.setValue(new Integer( 0 ));

    w_nazpart1.setValue(new String(""));

    w_sifprom.setValue(new Integer( 0 ));

    w_nazprom.setValue(new String(""));
    w_komentar.setValue(new String(""));
    w_brdost.setValue(new String(""));

    w_datdost.setValue(new java.util.Date());
    w_brrac.setValue(new String(""));

    w_datrac.setValue(new java.util.Date());
    w_transdoc.setValue(new String("VP->MP"));
    w_dattrans.setValue(new java.util.Date());
    w_doprsa.setValue(new String(""));

    w_sysdat.setValue(new java.util.Date());

    w_datpri.requestFocus();

    // Movement-type settings are cleared until ctrl_all reads them again.
    tvrprom_oznaka  = 0;
    tvrprom_dalicije= 0;
    tvrprom_zalumin = 0;
    tvrprom_vpcije  = 0;

    // Calculation values 0 to 15 are zeroed; indexes 16 to 23 keep their last values.
    s_kalkulacija_0 = new Double(0.00);
    s_kalkulacija_1 = new Double(0.00);
    s_kalkulacija_2 = new Double(0.00);
    s_kalkulacija_3 = new Double(0.00);
    s_kalkulacija_4 = new Double(0.00);
    s_kalkulacija_5 = new Double(0.00);
    s_kalkulacija_6 = new Double(0.00);
    s_kalkulacija_7 = new Double(0.00);
    s_kalkulacija_8 = new Double(0.00);
    s_kalkulacija_9 = new Double(0.00);
    s_kalkulacija_10= new Double(0.00);
    s_kalkulacija_11= new Double(0.00);
    s_kalkulacija_12= new Double(0.00);
    s_kalkulacija_13= new Double(0.00);
    s_kalkulacija_14= new Double(0.00);
    s_kalkulacija_15= new Double(0.00);

    old_kolicina = 0 ;
    old_mpcije   = 0;

    tzalihe_kolzal = 0;
    tzalihe_vrizal = 0;
    tzalihe_kolula = 0;
    tzalihe_vriula = 0;

    // Clearing the document numbers means the next line's numbers come from the counters only.
    insert_bropri  = 0;
    insert_brojtk  = 0;

    temp_art = "";

    temp_calc=0;

    // obrisati tabelu sa podacima i pocetni status
   wbrojac = 999;
   // All 999 rows are reset to the same values getFileStats creates, with the row number in column
   // 0.
   int i = 0;
   double amount = 0;
   String pom = "";
   // inicijaliziraj matricu sa nulama
   for( i=0; i<wbrojac; i++) {
               jt.setValueAt(String.valueOf(i+1), i, 0);
               jt.setValueAt("", i, 1);
               jt.setValueAt(new Integer(0), i, 2);
               jt.setValueAt("", i, 3);
               jt.setValueAt("", i, 4);
               jt.setValueAt(new Double(amount), i, 5);
      }
      return true;
  }

  //
  // ponavljanje za definiranje zirjalne tabele ziralne za poima
  //
  public Object[][] getFileStats()
  {

   // Builds the grid's initial 999 × 6 data: row number "1" to "999", empty texts, Integer 0 as
   // the article code and Double 0.0 as the quantity.
   wbrojac = 999;
   Object[][] results = new Object[wbrojac][6];
   double amount =0.00;
   int i = 0;
   String pom = "";

   for( i=0; i<wbrojac; i++) {
               results[i][0] = String.valueOf(i+1);
               results[i][1] = "";
               results[i][2] = new Integer(0);
               results[i][3] = "";
               results[i][4] = "";
               results[i][5] = new Double( amount );
     }

     return results;
  }



  // viewer za izpise greski
  //
  private static void Greska(String errmsg) {

    // Shows a modal warning that blocks until the user presses its button.
    JOptionPane optionPane = new JOptionPane(errmsg,
                                    JOptionPane.WARNING_MESSAGE,
                                    JOptionPane.DEFAULT_OPTION);

    // Turns on the look-and-feel window decoration for dialogs created after this call.
    JDialog.setDefaultLookAndFeelDecorated(true);
    // The dialog is modal to f1, and setVisible blocks until it is hidden.
    final javax.swing.JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
    optionPane.addPropertyChangeListener(
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Hides the dialog when its option pane's value changes, which happens when the
                // button is pressed.
                if (dialog.isVisible()
                 && (e.getSource() == optionPane)
                 && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                    dialog.setVisible(false);
                }
            }
        });
    dialog.setContentPane(optionPane);
    // The window close button does nothing, so the dialog can only be left through its button.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(f1);
    dialog.setVisible(true);
   }

// cita parametar auto

private boolean citaj_dalioj() {

   // Reads the oj column of document 200's tvrdokum row into w_dali_200. A missing row returns
   // false, and insert_all then rolls the line back.
   try {
         String sql= " select oj from tvrdokum where       poduzece = " + w_poduzece
         + " and    sifdok =  200 ";
         Statement stmt_read;
         stmt_read = con.createStatement();
         ResultSet rs    = stmt_read.executeQuery(sql);
               if (rs.next()) {
                 w_dali_200 = Integer.parseInt(rs.getString("oj"));
                 rs.close();
                 stmt_read.close();
                 return true;
               } else {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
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



  // procitaj zadnji broj
  private boolean citaj_broj_vp() {
       // Reads counter 200 for the company and year. When w_dali_200 is 1, the warehouse also has
       // to match, so each source warehouse has its own sequence.
       try {
       String sql= "select broj "  +
                   "         from tbroj " +
                   "      where poduzece  = " + w_poduzece
                  + "   and godina    = " + w_godina
                  + "   and sifdok    =  200 ";
       // The warehouse condition and its placeholder are added only in that case; otherwise the
       // first matching row is used.
       if (w_dali_200 == 1) {
            sql = sql +
                  "   and oj        = ?";
       }

       PreparedStatement stmt_read;
       stmt_read = con.prepareStatement(sql);
       if (w_dali_200 == 1) {
            stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
       }
       //
       ResultSet rs    = stmt_read.executeQuery();
                if (rs.next()) {
		  insert_bropri_vp= Integer.parseInt(rs.getString(1));
                  rs.close();
                  stmt_read.close();
                  return true;
                } else {
                  poruka.setForeground(Color.green.darker());
                  poruka.setText("Nema brojeva primki vp - 200");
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

   private boolean update_broj_vp() {
   try {
       String ppp = "";
       // The optional condition sits after "set broj = ?", so the warehouse binds as parameter 2
       // and the new number as parameter 1.
       if (w_dali_200 == 1) ppp = "   and oj        = ?";
       PreparedStatement stmt = con.prepareStatement(
       "update tbroj         "        +
       "        set broj = ? "     +
       "     where poduzece  = " + w_poduzece
     + "   and godina    = " + w_godina
     +  ppp
     + "   and sifdok    =  200 ");

       // The number just used plus one, as with the other counters.
       stmt.setInt(1, (insert_bropri_vp+1) );
       if (w_dali_200 == 1) stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
       stmt.executeUpdate();
       return true;
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
     }
 }

// replika Insert glave u primku vp
   private boolean dodaj_glavu_primke_vp() {
   // Writes the 20-column tprigla_vp header keyed by the source warehouse. The _mp receipt number
   // goes into column 11, so each header points at the other.
   try {
        PreparedStatement  stmt        ;
         stmt = con.prepareStatement(
             "insert into tprigla_vp     "
           + "       values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        );
         stmt.setInt    (  1 , Integer.parseInt(w_poduzece)     );
         stmt.setInt    (  2 , Integer.parseInt(w_sifskla.getText()) );
         stmt.setInt    (  3 , Integer.parseInt(w_godina)   );
         stmt.setInt    (  4 , insert_bropri_vp   );
         stmt.setInt    (  5 , 0   );
	 stmt.setInt    (  6 , insert_brojtk   );

        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 7 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

         stmt.setInt    ( 8 ,  Integer.parseInt(w_sifpart.getText())  );
         // The comment gets a fixed prefix about the linked _mp receipt, followed by the user's
         // text.
         stmt.setString ( 9 ,  "Dostavnica je primka u mp" + w_komentar.getText() );

         stmt.setInt    (10 ,  Integer.parseInt(w_sifprom.getText())  );
         stmt.setString ( 11 , new Integer(insert_bropri).toString() );


       try {
            ddd = w_datdost.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 12, java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        // Unlike the _mp header, this one stores the invoice number in column 13 and w_doprsa in
        // column 17.
        stmt.setString ( 13, w_brrac.getText()  );

       try {
            ddd = w_datrac.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 14 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        stmt.setString ( 15 , w_transdoc.getText()  );

       try {
            ddd = w_dattrans.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 16 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
        stmt.setString ( 17 , w_doprsa.getText()  );

       try {
            ddd = w_sysdat.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 18 , java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        stmt.setInt    ( 19 , 0 );
        stmt.setString ( 20 , w_operater);

        poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");
        stmt.executeUpdate();
        stmt.close();
       return true;
    }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
     }
  }


  // replika insert stavke primke u otped bazu
  private boolean dodaj_stavku_vp() {
   // Mirrors the line into tprista_vp under the source warehouse and the _vp receipt, choosing
   // update or insert like dodaj_stavku does.
   try {
       ddd = w_datpri.getText();
       dday = ddd.substring(0, 2);
       dmonth = ddd.substring(3,5);
       dyear = ddd.substring(6);
   } catch (Exception sqlf) {
     System.out.println(sqlf);
   }
    try {
        // Two parameters: the warehouse as parameter 1 and the receipt date as parameter 2; the
        // other keys are pasted into the text.
        String sql="select kolicina,mpcije "+
                   "   from tprista_vp "+
                   "   where poduzece  = " + w_poduzece +
                   "   and sifskla    = ? " +
                   "   and godpri    = " + w_godina +
                   "   and datpri    =  ? "+
                   "   and bropri    = " + insert_bropri_vp +
                   "   and brstapri  = " + jt.getValueAt(w_y,0).toString() ;
	 PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt( 1, Integer.parseInt(w_sifskla.getText().trim()) );
         try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt_read.setDate( 2, java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
         ResultSet rs    = stmt_read.executeQuery();
                vp_old_kolicina = 0;
                vp_old_mpcije   = 0;
	        // An existing mirror line's quantity and price are read, and a null or unparsable
	        // value counts as 0.
	        if (rs.next()) {
		    try{
			vp_old_kolicina =  Double.parseDouble( rs.getString(1));
	            } catch (Exception sqlf) {
			vp_old_kolicina =  Double.parseDouble( "0" );
		    }
	            try{
			vp_old_mpcije   =  Double.parseDouble( rs.getString(2));
	            } catch (Exception sqlf) {
		      vp_old_mpcije   =  Double.parseDouble( "0" );
		    }

	            if (!update_stavka_primke_vp()) {
                                rs.close();
                                stmt_read.close();
                                return false;
                    }
                } else {
                    if (!dodaj_stavku_primke_vp()) {
                        rs.close();
    	          	stmt_read.close();
            			return false ;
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

  //  apdejt prethodno postojece stavke
  private boolean update_stavka_primke_vp() {
   // Rewrites the mirror line with the quantity negated and the _vp pricing. It has 28 SET
   // placeholders, and the warehouse is placeholder 29 in the WHERE clause.
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tprista_vp   "           +
       "        set kolicina  = ? ,"    +
       "        formula   = ? ,"        +
       "        fakcije   = ? ,"        +
       "        fakrab    = ? ,"        +
       "        ozrab     = ? ,"        +
       "        zavtro1   = ? ,"        +
       "        oztros1   = ? ,"        +
       "        zavtro2   = ? ,"        +
       "        oztros2   = ? ,"        +
       "        zavtro3   = ? ,"        +
       "        oztros3   = ? ,"        +
       "        mpmarza   = ? ,"        +
       "        ozmpmar   = ? ,"        +
       "        sifpor    = ? ,"        +
       "        jporez    = ? ,"        +
       "        vporez    = ? ,"        +
       "        mpcije    = ? ,"        +
       "        sifoper   = ? ,"        +
       "        jfakvrije = ? ,"        +
       "        jnabvrije = ? ,"        +
       "        jrabat    = ? ,"        +
       "        jtros1    = ? ,"        +
       "        jtros2    = ? ,"        +
       "        jtros3    = ? ,"        +
       "        jmpmarza  = ? ,"        +
       "        stopapor  = ? ,"        +
       "        jmpvrije  = ? ,"        +
       "        vpcije    = ? "         +
       "     where poduzece  = " + w_poduzece
     + "   and sifskla    = ?"
     + "   and godpri    = " + w_godina
     + "   and bropri    = " + insert_bropri_vp
     + "   and brstapri  = " + jt.getValueAt(w_y,0).toString());
       //
       stmt.setDouble ( 1 , tartikli_kolicina*(-1) );
       // The warehouse is bound first, to the 29th placeholder (the sifskla condition after the 28
       // SET values), and the SET values follow.
       stmt.setInt    (29, Integer.parseInt(w_sifskla.getText().trim()) );
       stmt.setInt    ( 2,  s_kalkulacija_21 );
       stmt.setDouble ( 3,  s_kalkulacija_0  );
       stmt.setDouble ( 4,  s_kalkulacija_1  );
       stmt.setString ( 5,  s_kalkulacija_16 );
       stmt.setDouble ( 6,  s_kalkulacija_4  );
       stmt.setString ( 7,  s_kalkulacija_17 );
       stmt.setDouble ( 8,  s_kalkulacija_5  );
       stmt.setString ( 9,  s_kalkulacija_18 );
       stmt.setDouble (10,  s_kalkulacija_6  );
       stmt.setString (11,  s_kalkulacija_19 );
       // mpmarza, jporez, vporez and jmpmarza are written as 0, and mpcije takes s_kalkulacija_0.
       stmt.setDouble (12,  0                );
       stmt.setString (13,  s_kalkulacija_20 );
       //
       stmt.setInt    (14,  tartikli_sifpor  );
       stmt.setDouble (15,  0 );
       stmt.setDouble (16,  0 );
       stmt.setDouble (17,  s_kalkulacija_0  );
       stmt.setString (18,  w_operater);
       stmt.setDouble (19, s_jfakvrije);
       stmt.setDouble (20, s_jnabvrije);
       stmt.setDouble (21, s_jrabat);
       stmt.setDouble (22, s_jtros1 );
       stmt.setDouble (23, s_jtros2 );
       stmt.setDouble (24, s_jtros3 );
       stmt.setDouble (25, 0 );
       stmt.setDouble (26, s_stopapor );
       // jmpvrije and vpcije both take s_jfakvrije.
       stmt.setDouble (27, s_jfakvrije  );
       stmt.setDouble (28, s_jfakvrije );



    poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci promijenjeni");
        stmt.executeUpdate();
        stmt.close();
       return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
 // ili dodati novu
 private boolean dodaj_stavku_primke_vp() {
   // Inserts a 39-column tprista_vp line whose quantity is negated; for example, a receipt of 6
   // pieces is stored as -6.
   try {
       PreparedStatement stmt = con.prepareStatement
       (
	              " insert into tprista_vp values ( "
	  + " ?,?,?,?,?,?,?,?,?,?,"
	  + "?,?,?,?,?,?,?,?,?,?,"
	  + "?,?,?,?,?,?,?,?,?,?,"
	  + "?,?,?,?,?,?,?,?,?  )");
         stmt.setInt     (  1, Integer.parseInt(w_poduzece) );
         stmt.setInt     (  2 , Integer.parseInt(w_sifskla.getText()) );
         stmt.setInt     (  3 , Integer.parseInt(w_godina)  );
        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(4, java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
	 // The line number is the same row-based number used in tprista_mp, so the two lines share it.
	 stmt.setInt     ( 5 , insert_bropri_vp );
	 stmt.setInt     ( 6 , Integer.parseInt( jt.getValueAt(w_y,0).toString()) );
         stmt.setInt     ( 7 , Integer.parseInt( temp_art) );
         stmt.setInt     ( 8 , Integer.parseInt(w_sifpart.getText()) );
         // insert kolicina
         stmt.setDouble  ( 9 ,  tartikli_kolicina*(-1));
         stmt.setInt     ( 10 ,  s_kalkulacija_21  );
         stmt.setDouble  ( 11 ,  s_kalkulacija_0   );
         stmt.setDouble  ( 12 ,  s_kalkulacija_1   );
         stmt.setString  ( 13 ,  s_kalkulacija_16 );
         stmt.setDouble  ( 14 ,  s_kalkulacija_4  );
	 stmt.setString  ( 15 ,  s_kalkulacija_17 );
         stmt.setDouble  ( 16 ,  s_kalkulacija_5  );
         stmt.setString  ( 17 ,  s_kalkulacija_18 );
         stmt.setDouble  ( 18 ,  s_kalkulacija_6  );
         stmt.setString  ( 19 ,  s_kalkulacija_19 );
         stmt.setDouble  ( 20,  s_kalkulacija_7  );
         stmt.setString  ( 21,  s_kalkulacija_20 );
         stmt.setInt     ( 22,  tartikli_sifpor  );
         stmt.setDouble  ( 23,  0 );
         stmt.setDouble  ( 24,  0 );
         stmt.setDouble  ( 25,  s_kalkulacija_0   );
         stmt.setString  ( 26, w_operater);
         stmt.setDouble  ( 27, s_jfakvrije);
         stmt.setDouble  ( 28, s_jnabvrije);
         stmt.setDouble  ( 29, s_jrabat);
         stmt.setDouble  ( 30, s_jtros1);
         stmt.setDouble  ( 31, s_jtros2);
         stmt.setDouble  ( 32, s_jtros3);
         stmt.setDouble  ( 33, s_jmpmarza);
         // The tax, value and extra trailing columns are 0 or empty, and the last column takes
         // s_jfakvrije.
         stmt.setDouble  ( 34, 0);
         stmt.setDouble  ( 35, s_jfakvrije);
         stmt.setDouble  ( 36, 0);
         stmt.setString  ( 37, "");
         stmt.setDouble  ( 38, 0);
         stmt.setDouble  ( 39, s_jfakvrije);

	poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");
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
   * Applies the negative side of the transfer to the warehouse's stock row in tzalihe_mp, with the
   * warehouse code used as the siftrg key.
   */
  private boolean dodaj_zalihe_vp() {
   try {
       String sql="select  kolzal , "            +
                  "            vrizal , "            +
                  "            kolula , "            +
                  "            vriula  "               +
                  "       from tzalihe_mp "+
                  "    where poduzece  = " + w_poduzece +
                  "   and siftrg    = ?" +
                  "   and godzal    = " + w_godina +
                  "   and sifart    = " + temp_art;
       PreparedStatement stmt_read;
       stmt_read = con.prepareStatement(sql);
       // The warehouse code is bound as the shop key; year and article are pasted into the text.
       stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
       ResultSet rs    = stmt_read.executeQuery();
                tzalihe_kolzal = 0;
                tzalihe_vrizal = 0;
                tzalihe_kolula = 0;
                tzalihe_vriula = 0;

                    if (rs.next()) {
                        //
                        tzalihe_kolzal= Double.parseDouble( rs.getString(1));
                        tzalihe_vrizal= Double.parseDouble( rs.getString(2));
                        tzalihe_kolula= Double.parseDouble( rs.getString(3));
                        tzalihe_vriula= Double.parseDouble( rs.getString(4));
                    // update magacina
                        if (!upd_zalihe_vp()) {
	                    rs.close();
                            stmt_read.close();
                            return false;
                        } // update zalihe
		  } else {
                        // insert zalihe
                        if (!ins_zalihe_vp()) {
                          rs.close();
    	          	  stmt_read.close();
            		  return false ;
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
   * Creates the warehouse's stock row with negated figures; for example, 6 pieces at 7.00 give -6
   * and -42.00.
   */
  private boolean ins_zalihe_vp() {
   try {
       PreparedStatement stmt = con.prepareStatement
       (
        " insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null)");

        stmt.setInt(1, Integer.parseInt(w_poduzece)     );
        stmt.setInt(2, Integer.parseInt(temp_art));
        stmt.setInt(3, Integer.parseInt(w_sifskla.getText()) );
        stmt.setInt(4, Integer.parseInt(w_godina)  );
        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 5, null );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
        stmt.setInt   (6, 0);
        stmt.setInt   (7, 0 );
        stmt.setDouble(8, tartikli_kolicina * (-1));
        stmt.setDouble(9, tartikli_kolicina * (-1) * s_kalkulacija_8);
        stmt.setDouble(10, tartikli_kolicina * (-1));
        stmt.setDouble(11, tartikli_kolicina * s_kalkulacija_8 *(-1));
        stmt.setInt   (12, 0);
        stmt.setInt   (13, 0);
        stmt.setInt   (14, 0);
        //
        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 15, java.sql.Date.valueOf(novi_datum) );
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }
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
   * Adjusts the warehouse's stock row using the figures below; placeholder 6 is the warehouse in
   * the WHERE clause and placeholder 5 is zadulaz.
   */
  private boolean upd_zalihe_vp() {
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tzalihe_mp    "         +
       "        set kolzal = ?,"      +
       "            vrizal = ?,"      +
       "            kolula = ?,"      +
       "            vriula = ?,"      +
       "            zadulaz = ?  "      +
       "     where poduzece  = " + w_poduzece
       // trgovina je u drugoj varijabli
     + "   and siftrg   = ?"
     + "   and godzal   = " + w_godina
     + "   and sifart   = " + temp_art);
       // Subtracting old_kolicina times -1 adds it back. For example, kolzal 20, old_kolicina 4
       // and a new quantity of 6 give 20 + 4 - 6 = 18.
       stmt.setDouble ( 1 , tzalihe_kolzal - old_kolicina * (-1) + tartikli_kolicina * (-1));
       stmt.setDouble ( 2 , tzalihe_vrizal - old_kolicina * old_mpcije * (-1)+ tartikli_kolicina*(-1) * s_kalkulacija_8);
       stmt.setDouble ( 3 , tzalihe_kolula - old_kolicina * (-1) + tartikli_kolicina * (-1));
       stmt.setDouble ( 4 , tzalihe_vriula - old_kolicina * old_mpcije*(-1) + tartikli_kolicina*(-1) * s_kalkulacija_8);
       // Bound before placeholder 5, which is fine because JDBC parameters can be set in any
       // order.
       stmt.setInt    ( 6 , Integer.parseInt(w_sifskla.getText().trim()));
       try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 5, java.sql.Date.valueOf(novi_datum) );
         } catch (Exception sqlf) {
             System.out.println(sqlf);
         }
        stmt.executeUpdate();
        stmt.close();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }



// zapisivanje prometa u zapisnik
  private boolean dodaj_zapisnik() {

    // Reads the record number stored on the current tprista_mp line, then creates, extends or
    // updates the price-change record. A missing line returns false and rolls everything back.
    try {
        String sql="select zapisnik "+
                   "   from tprista_mp "+
                   "   where poduzece  = " + w_poduzece +
                   "   and siftrg    = " + w_trgovina +
                   "   and godpri    = " + w_godina +
                   "   and bropri    = " + insert_bropri +
                   "   and brstapri  = " + jt.getValueAt(w_y,0).toString() ;

       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);

                if (rs.next()) {


                int pom =  rs.getInt("zapisnik");

                if (pom ==0) {
                    insert_zapisnik = 0;
                } else {
                    insert_zapisnik = pom;
                }

                // insert_zapisnik now holds the line's stored number, or 0 when it has none.
                if (!dodaj_stavku_zapisnika()) return false;
	            rs.close();
	            stmt_read.close();
                    return true;
                } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
                  // Returning false makes insert_all roll the whole line back.
                  return false;
                }
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
     }
  }


   // stavka zapisnika
   private boolean dodaj_stavku_zapisnika() {
    //
    try {
        // Looks up the tpromc_prep record with the line's number and picks one of three paths: a
        // processed record (status above 0), an open record, or no record.
        String sql="select                 poduzece  , "         +
                   "       siftrg    , "        +
                   "       godina    , "        +
                   "       redni     , "         +
                   "       status    , "     +
                   "       sifart    , "        +
                   "       datum     , "        +
                   "       sifpor    , "        +
                   "       bropri1   , "         +
                   "       brstapri1 , "       +
                   "       bropri2   , "         +
                   "       brstapri2 , "         +
                   "       kolinv    , "        +
                   "       stcije    , "        +
                   "       novcije  "   +
                   "       from tpromc_prep "   +
                   "    where poduzece  = " + w_poduzece +
                   "   and siftrg    = " + w_trgovina +
                   "   and godina    = " + w_godina +

                   "   and redni     = " + insert_zapisnik ;

       Statement stmt_read;
       stmt_read = con.createStatement();
       //
       ResultSet rs    = stmt_read.executeQuery(sql);
                if (rs.next()) {
                // postoji zapisnik
		    int w_status = rs.getInt("status");
		    //
	            if ( w_status > 0 ) {
			    // generiraj novi zapisnik
			    // procitaj broj
			    if (!citaj_broj_zap()) return false;

			    // For a processed record, a new number comes from counter 505 and a fresh copy
			    // carrying the new price is inserted and linked to the line; then a second number
			    // gets a negated copy of the old record. For example, counter 8 gives record 8
			    // (linked) and record 9 (negated) and leaves 10.
			    if (!update_broj_zap()) return false;

			    // The copy takes the found record's fields, with status 0 and zap1_cijena1 as its
			    // new price.
			    if (!ins_stavku_zapisnika1(rs)) return false;
			    if (!update_stavka_primke_zap()) return false;
			    //
			    //   generiraj i negatvinu
			    //
	    			    // procitaj broj
			    if (!citaj_broj_zap()) return false;

			    if (!update_broj_zap()) return false;

			    // The negated copy uses the second number, while the line stays linked to the
			    // first.
			    if (!ins_stavku_zapisnika_old(rs)) return false;


			    //
                    } else {
                        // An open record only gets its new price replaced.
                        if (!upd_stavku_zapisnika()) return false;
		    }
                    //
		} else {
        // nemas zapisnika, treba stvoriti zapisnik, ako ima promjene u cijeni
                  if ( zap_cijena1 != zap1_cijena1) {
                          // generiraj zapisnik
	    // procitaj broj
			    if (!citaj_broj_zap()) return false;

			    // With no record, one is created only when the old price from tcijene differs from
			    // the new one. Equal prices write nothing.
			    if (!update_broj_zap()) return false;
			    // novi zapisnik
			    if (!ins_stavku_zapisnika()) return false;
			    //
			    if (!update_stavka_primke_zap()) return false;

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




  // insert u promce
  private boolean ins_stavku_zapisnika1( ResultSet rs) {
   try {
       PreparedStatement stmt = con.prepareStatement(
       " insert into tpromc_prep ( "          +
       "       poduzece  ,"       +
       "       siftrg    ,"        +
       "       godina    ,"        +
       "       redni     ,"         +
       "       status    ,"     +
       "       sifart    ,"        +
       "       datum     ,"        +
       "       sifpor    ,"        +
       "       bropri1   ,"         +
       "       brstapri1 ,"       +
       "       bropri2   ,"         +
       "       brstapri2 ,"         +
       "       kolinv    ,"        +
       "       stcije    ,"        +
       "       novcije  "   +
       "       ) "   +
       "  values " +
       "      ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
         // Copies the found record under the number now in insert_zapisnik, with status reset to
         // 0.
         stmt.setInt     (  1, rs.getInt("poduzece") );
         stmt.setInt     (  2 , rs.getInt("siftrg")  );
         stmt.setInt     (  3 , rs.getInt("godina")  );
         stmt.setInt     (  4 , insert_zapisnik );
         stmt.setInt     (  5 , 0 );
         // artikal
	 stmt.setInt     (  6 , rs.getInt("sifart") );
         // datum
        try {
            // The stored date is read as yyyy-MM-dd text and rebuilt in the same form for
            // java.sql.Date.valueOf.
            ddd = rs.getString("datum");
            dyear = ddd.substring(0, 4);
            dmonth = ddd.substring(5,7);
            dday = ddd.substring(8);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(7, java.sql.Date.valueOf(novi_datum) );
         } catch (Exception sqlf) {
            System.out.println(sqlf);
         }
	 stmt.setInt     (  8 , rs.getInt("sifpor") );
	 stmt.setInt     (  9 , rs.getInt("bropri1") );
	 stmt.setInt     (  10 , rs.getInt("brstapri1") );
	 stmt.setInt     (  11 , rs.getInt("bropri2") );
	 stmt.setInt     (  12 , rs.getInt("brstapri2") );
	 stmt.setDouble  (  13 , rs.getDouble("kolinv") );
	 stmt.setDouble  (  14 , rs.getDouble("stcije") );
	 // Only novcije changes, to the new price from this line.
	 stmt.setDouble  (  15 , zap1_cijena1 );
        //
         stmt.executeUpdate();
         stmt.close();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }

  // insert u promce
  private boolean ins_stavku_zapisnika_old( ResultSet rs) {
   // Copies the found record with kolinv negated, keeping both of its prices.
   try {
       PreparedStatement stmt = con.prepareStatement(
       " insert into tpromc_prep ( "          +
       "       poduzece  ,"       +
       "       siftrg    ,"        +
       "       godina    ,"        +
       "       redni     ,"         +
       "       status    ,"     +
       "       sifart    ,"        +
       "       datum     ,"        +
       "       sifpor    ,"        +
       "       bropri1   ,"         +
       "       brstapri1 ,"       +
       "       bropri2   ,"         +
       "       brstapri2 ,"         +
       "       kolinv    ,"        +
       "       stcije    ,"        +
       "       novcije  "   +
       "       ) "   +
       "  values " +
       "      ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
       // primka negartivna
         stmt.setInt     (  1, rs.getInt("poduzece") );
         stmt.setInt     (  2 , rs.getInt("siftrg")  );
         stmt.setInt     (  3 , rs.getInt("godina")  );
         stmt.setInt     (  4 , insert_zapisnik );
         stmt.setInt     (  5 , 0 );
         // artikal
	 stmt.setInt     (  6 , rs.getInt("sifart") );
         // datum
        try {
            ddd = rs.getString("datum");
            dyear = ddd.substring(0, 4);
            dmonth = ddd.substring(5,7);
            dday = ddd.substring(8);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(7, java.sql.Date.valueOf(novi_datum) );
         } catch (Exception sqlf) {
            System.out.println(sqlf);
         }
	 stmt.setInt     (  8 , rs.getInt("sifpor") );
	 stmt.setInt     (  9 , rs.getInt("bropri1") );
	 stmt.setInt     (  10 , rs.getInt("brstapri1") );
	 stmt.setInt     (  11 , rs.getInt("bropri2") );
	 stmt.setInt     (  12 , rs.getInt("brstapri2") );
	 // For example, a kolinv of 12 is written as -12.
	 stmt.setDouble  (  13 , rs.getDouble("kolinv")*(-1) );
	 stmt.setDouble  (  14 , rs.getDouble("stcije")  );
	 stmt.setDouble  (  15 , rs.getDouble("novcije")  );
        //
         stmt.executeUpdate();
         stmt.close();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }



  // insert u promce
  private boolean ins_stavku_zapisnika( ) {
   // Creates a new record from this line: old price and source from tcijene, new price and source
   // from this receipt line, and the stock quantity from before posting.
   try {
       PreparedStatement stmt = con.prepareStatement(
       " insert into tpromc_prep ( "          +
       "       poduzece  ,"       +
       "       siftrg    ,"        +
       "       godina    ,"        +
       "       redni     ,"         +
       "       status    ,"     +
       "       sifart    ,"        +
       "       datum     ,"        +// datum primke
       "       sifpor    ,"        + // porezna grupa ako je promjenjiva
       "       bropri1   ,"        // broj originalne primke
       + "       brstapri1 ,"        // stavka originalene primke
       + "       bropri2   ,"
       + "       brstapri2 ,"
       + "       kolinv    ,"
       + "       stcije    ,"  // stara cijena
       + "       novcije  "   +  // nova cijena
       "       ) "   +
       "  values " +
       "      ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
	 stmt.setInt     (  1, Integer.parseInt(w_poduzece) );
         stmt.setInt     (  2 , Integer.parseInt(w_trgovina)  );
         stmt.setInt     (  3 , Integer.parseInt(w_godina)  );
         stmt.setInt     (  4 , insert_zapisnik );
         stmt.setInt     (  5 , 0 );
         // artikal
	 stmt.setInt     (  6 , Integer.parseInt(temp_art) );
         // datum
        try {
            ddd = w_datpri.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3,5);
            dyear = ddd.substring(6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(7, java.sql.Date.valueOf(novi_datum) );
         } catch (Exception sqlf) {
            System.out.println(sqlf);
         }
	 stmt.setInt     (  8 , tartikli_sifpor  );
	 // bropri1 and brstapri1 point to the line that set the old price; bropri2 and brstapri2 point
	 // to this line.
	 stmt.setInt     (  9 , zap_primka );
	 stmt.setInt     (  10, zap_stavka);
	 stmt.setInt     (  11 , zap1_primka  );
	 stmt.setInt     (  12 , zap1_stavka  );
	 stmt.setDouble  (  13 , zap_kolicina );
	 stmt.setDouble  (  14, zap_cijena1    );
	 stmt.setDouble  (  15 , zap1_cijena1  );
        //
         stmt.executeUpdate();
         stmt.close();
       return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
    }
  }


// update na stavki zapisnika, ako trebas
private boolean upd_stavku_zapisnika() {

   // Updates the new price of the record whose number is in insert_zapisnik.
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tpromc_prep "    +
       "set           "  +
       "       novcije = ? "    +
       "    where poduzece  = " + w_poduzece +
       "   and siftrg    = " + w_trgovina +
       "   and godina    = " + w_godina +
       "   and redni     = " + insert_zapisnik);

       stmt.setDouble  ( 1 , zap1_cijena1 );
       stmt.executeUpdate();
       stmt.close();
       return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }



 // arpdjat stavke primke za poziciju zapisnika
  private boolean update_stavka_primke_zap() {
   // Stores the record number on the current tprista_mp line, so the next save of this line finds
   // it.
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tprista_mp   "           +
       "        set zapisnik  = ? "    +
       "     where poduzece  = " + w_poduzece
     + "   and siftrg    = " + w_trgovina
     + "   and godpri    = " + w_godina
     + "   and bropri    = " + insert_bropri
     + "   and brstapri  = " + jt.getValueAt(w_y,0).toString() );
       stmt.setInt    ( 1, insert_zapisnik  );
       stmt.executeUpdate();
       stmt.close();
       return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

   // procitaj zadnji broj
   private boolean citaj_broj_zap() {
        // Reads counter 505 for the company, year and shop into insert_zapisnik; a missing row
        // returns false.
        try {

       String sql= "select broj "  +
                   "         from tbroj " +
                   "       where poduzece  = " + w_poduzece
                  + "   and godina    = " + w_godina
                  + "   and oj        = " + w_trgovina
                  + "   and sifdok    =  505 ";
       Statement stmt_read;
       stmt_read = con.createStatement();
       ResultSet rs    = stmt_read.executeQuery(sql);
                if (rs.next()) {
		           insert_zapisnik= Integer.parseInt(rs.getString(1));
                   rs.close();
                   stmt_read.close();
                   return true;
                } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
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



   private boolean update_broj_zap() {
   try {
       PreparedStatement stmt = con.prepareStatement(
       "update tbroj         "        +
       "        set broj = ? "     +
       "     where poduzece  = " + w_poduzece
       + "   and godina    = " + w_godina
       + "   and oj        = " + w_trgovina
       + "   and sifdok    =  505 ");
       // The number just used plus one.
       stmt.setInt(1, (insert_zapisnik+1) );
       stmt.executeUpdate();
       return true;
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	return false;
    }
 }

 /**
  * Draws Double cells with a DecimalFormat, right-aligned; any other non-null type would fail the
  * cast.
  */
 class DecimalRenderer extends DefaultTableCellRenderer
 {

  DecimalFormat formatter;

  DecimalRenderer( String pattern )
  {
    this( new DecimalFormat(pattern) );
  }

  DecimalRenderer(DecimalFormat formatter)
  {
    this.formatter = formatter;
    setHorizontalAlignment(SwingConstants.RIGHT);
  }

  public void setValue( Object value )
  {
    // A null cell is drawn as empty text; otherwise the Double is formatted, for example 1234.5 as
    // "1,234.50" with the kune pattern.
    setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
  }
 }

 /**
  * Expects at least eight arguments: company, level, warehouse, shop, year, status, operator and
  * receipt number. Fewer throw before any window is created.
  */
 public static void main(String[] args) {

    // get parameter values
    w_poduzece    = args[0];
    w_nivo        = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
    w_bropri_param  = args[7];
    //

     try {
       //Set the look and feel.
       setDefaultLookAndFeelDecorated(true);
// read file with parameters
    try {
        // Settings are loaded first; a failure is only printed, and the lookups below then use
        // their defaults.
        IniXml.IniXml();
    } catch (Exception ep) {
         ep.printStackTrace();
    }

     // Each missing setting comes back as "N/A", and dateFormat falls back to dd/MM/yyyy.
     helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver= IniXml.opcije.get("dbDriver", "N/A");
     dbUrl   = IniXml.opcije.get("dbUrl", "N/A");
     dbUser  = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");
     dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

// c r e a t e   c o n n e c t i o n
         try{
	  String databaseDriverName = dbDriver;
          // The driver class is loaded by name before connecting; a failure is printed and con
          // stays unset.
          Class.forName(databaseDriverName).newInstance();
          con = 	 DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

       // create and show main window
        tf = new Mp25p02_1();
           // Closing the window calls Mp25p02.pomrefresh and closes the shared connection, the
           // same as the Exit button.
           tf.addWindowListener(
              new WindowAdapter() {
                 public void windowClosing(WindowEvent e) {
                 try {
                     Mp25p02.pomrefresh();
		     con.close();
                 }
                 catch (Exception sqle) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                 }
               }
           });

        // make main frame visible
        tf.setVisible( true );

      } catch (Exception e) {
              e.printStackTrace();
              System.out.println("Error in main");
      }
    }
  } // end of class
