/*
 * Provides a Swing window for correcting the header of one existing document stored in
 * c_tprigla_mp, with its line items shown read-only below. main copies eight command-line
 * arguments into static fields, loads settings through IniXml, opens the shared JDBC connection
 * and then builds the frame, so those statics and con must be set before the constructor runs.
 * When the document-number argument parses to a non-zero integer, the constructor loads the header
 * with citaj_primku_glavu, validates it with ctrl_all and fills the 999-row table with
 * citaj_primku_stavke. Pressing OK while the date field is still editable runs ctrl_all and then
 * update_all, which updates the header and the matching v_tprista_mp rows in one transaction and
 * locks the header fields.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp25p10_2 extends MyJFrame implements ActionListener
{
  // Korisne varijable
  public static String w_prghelp = "Mp25p10_2";
  /**
   * Folder of the help PDFs, read from IniXml in main; the help button joins it with w_prghelp to
   * build the file path it opens.
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  /**
   * JDBC driver class name from the settings; main loads it with Class.forName before calling
   * DriverManager.getConnection.
   */
  public static String dbDriver = "";
  /**
   * Connection URL, user and password from the settings, passed unchanged to
   * DriverManager.getConnection in main.
   */
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Pattern for every date field, replaced in main from the settings before the frame is built.
   * The save and validation code slices the field text by position (day from characters 0-1, month
   * from 3-4, year from 6 onward), so it relies on a day/month/year layout like the default.
   */
  public static String dateFormat = "dd/MM/yyyy";
  // Konekcija i startni parametri
  public static Connection con;
  /**
   * Row count of the item table; getFileStats and clear_all set it to 999 and loop over that many
   * rows.
   */
  public static int wbrojac = 0;
  /**
   * Status line shared by every method: red text for validation and lookup errors, dark green for
   * success and information messages.
   */
  protected static JLabel poruka;
  /**
   * Message text that the table's isCellEditable override stores before it shows it in poruka.
   */
  public String werrmsg = "     ";
  public static String sql_where = "";
  /**
   * Company, level, warehouse, shop, year, status and operator, copied by main from args[0] to
   * args[6]; every query uses the company, shop and year as key columns.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  /**
   * Operator name, written to kor_ime of the header, sifoper of the items and ctrl_oper of
   * update_status_1.
   */
  public static String w_operater = "";
  /**
   * Document number passed as args[7]; the constructor parses it, and only a non-zero result loads
   * an existing header and its items.
   */
  public static String w_bropri_param = "";
  /**
   * Item table built from getFileStats; static so that citaj_primku_stavke and clear_all write
   * straight into its cells.
   */
  private static JTable jt;
  // parametri
  public static int w_dali_dobart = 0;
  public static int w_dali_barcode = 0;
  public static int w_lindi = 0;
  public static int w_skracena = 0;
  public static int w_dalipitati = 0;
  public static int w_dalizapisnik = 0;
  public static int w_dali_preskok_kalkulacije = 0;
  public static int w_dali_smo_promjene = 0;
  public static int w_dali_smo_snizenja = 0;
  /**
   * Controls whether the control-sum fields are filled: the constructor replaces the value
   * read_chk left with Fun.GetChk, and only a value of 1 runs update_ctrl_sume after the items are
   * loaded.
   */
  public static int w_dali_ctrl_sume = 0;
  public static int w_dali_ctrl_pet = 0;
  public static int w_y = 0;
  public static int w_editor = 0;
  public static int w_editor1 = 0;
  // Glava primke
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_naztrg;
  /**
   * Numeric document number; update_ctrl_sume uses its text as the bropri key and the print button
   * passes it on.
   */
  public static JFormattedTextField w_bropri;
  /**
   * Read-only display of the document number and its second counter joined as "bropri/brojtk", for
   * example 12 and 3 shown as "12/3".
   */
  public JFormattedTextField w_bropri1;
  /**
   * Document date; besides its value, its editable state is read by the OK handler to tell an
   * unsaved header from one already saved in this window.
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
  public JFormattedTextField w_sysdat;
  /**
   * Control amounts for purchase value and discount; they are loaded from and saved to
   * ctrl_nabavna and ctrl_rabat.
   */
  public JFormattedTextField w_c_nabvrije;
  public JFormattedTextField w_c_rabat;
  /**
   * Totals that update_ctrl_sume computes from the item rows; they are disabled because they are
   * not for input.
   */
  public JFormattedTextField w_u_nabvrije;
  public JFormattedTextField w_u_rabat;
  /**
   * Differences between the control amounts and the computed totals; update_ctrl_sume colours them
   * red when non-zero and dark green otherwise.
   */
  public JFormattedTextField w_s_nabvrije;
  public JFormattedTextField w_s_rabat;
  public static JFrame tf;
  /**
   * Owner frame and location anchor for the modal dialog that Greska opens.
   */
  public static JFrame f1;
  /**
   * Combos that are bound to the partner and traffic-type code fields, each limited to the current
   * company.
   */
  public Tpartner_Combo Csifpart;
  public Tvrprom_Combo Csifprom;
  // Stavke primke
  public static JComponent p_artikal;
  /**
   * Attributes of the chosen traffic type, filled by ctrl_all from columns 4 to 7 of tvrprom and
   * reset to 0 by clear_all.
   */
  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;
  // set vrijednosti Stavke Primke
  public static Double s_kalkulacija_0 = new Double(0);
  public static Double s_kalkulacija_1 = new Double(0);
  public static Double s_kalkulacija_2 = new Double(0);
  public static Double s_kalkulacija_3 = new Double(0);
  public static Double s_kalkulacija_4 = new Double(0);
  public static Double s_kalkulacija_5 = new Double(0);
  public static Double s_kalkulacija_6 = new Double(0);
  public static Double s_kalkulacija_7 = new Double(0);
  public static Double s_kalkulacija_8 = new Double(0);
  public static Double s_kalkulacija_9 = new Double(0);
  public static Double s_kalkulacija_10 = new Double(0);
  public static Double s_kalkulacija_11 = new Double(0);
  public static Double s_kalkulacija_12 = new Double(0);
  public static Double s_kalkulacija_13 = new Double(0);
  public static Double s_kalkulacija_14 = new Double(0);
  public static Double s_kalkulacija_15 = new Double(0);
  public static String s_kalkulacija_16 = new String("");
  public static String s_kalkulacija_17 = new String("");
  public static String s_kalkulacija_18 = new String("");
  public static String s_kalkulacija_19 = new String("");
  public static String s_kalkulacija_20 = new String("");
  public static int s_kalkulacija_21 = 0;
  /**
   * Quantity, price and stock values that clear_all resets to zero.
   */
  public static double old_kolicina = 0;
  public static double old_mpcije = 0;
  public static double tzalihe_kolzal = 0;
  public static double tzalihe_vrizal = 0;
  public static double tzalihe_kolula = 0;
  public static double tzalihe_vriula = 0;
  // Broj i brojtk cjenika
  public static int insert_bropri = 0;
  public static int insert_brojtk = 0;
  public String tartikli_ambalaza;
  public int tartikli_sifrogr;
  public int tartikli_sifpor;
  public double tartikli_kolicina;
  // Knjiznjica datuma
  public static String ddd;
  public static String dday;
  public static String dmonth;
  public static String dyear;
  public static String novi_datum;
  // Zadnji artikl na unos
  public static String temp_art = "";
  public int temp_calc = 0;
  public static int win_calc = 0;
  // Button panel
  public final JButton wartikli;
  public final JButton wstampa;
  // Tabela artikala //Primke
  String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ",
  		Fun.Convert("Koli~ina")};
  /**
   * Flag read through Fun.GetChk in the constructor.
   */
  public int w_dali_sa_zalihama0 = 0;
  /**
   * Set by DaNe_Kontrola_Dialog from the checkbox state, 1 when it was ticked.
   */
  public static int w_dali_kontrolirana = 0;
  public static int w_dali_kontrola_dost = 0;
  public static int w_dali_kontrola_rac = 0;
  public static int w_dali_kontrola_sve = 0;
  public static int w_dali_kontrola_sifprom = 0;
  /**
   * Baseline of the traffic type's dalicije attribute: -1 means not yet captured, the first
   * ctrl_all stores tvrprom_dalicije here, and a later ctrl_all that finds a different value sets
   * w_dali_sredicije to 1. For example, a document loaded with a type whose attribute is 1 stores
   * 1, and switching to a type with 0 then raises the flag.
   */
  public static int w_ctrl_dalicije = -1;
  public static int w_dali_sredicije = 0;
  
  // ******************* CTOR **************************
  // Glavni dio programa
 public Mp25p10_2() throws ParseException
 {
  // Fixed position and size of the window; the table column widths below add up to 772 pixels so
  // they fit inside the 800-pixel width.
  super.setTitle("Cjenik list - ispravak glave");
  setLocation(110, 100);
  setSize(800, 560);		// Gap + Panel + Button + tabela
  
  /* Read auth_param */
  read_chk();
  // These reads must follow read_chk: read_chk can set w_dali_ctrl_sume to 0, and the Fun.GetChk
  // call here replaces that value.
  w_dali_ctrl_sume  = Fun.GetChk(con,w_poduzece,"Mp25p01",10);
  w_dali_ctrl_pet   = Fun.GetChk(con,w_poduzece,"Mp25p01",12);
  w_dali_sa_zalihama0 = Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
  // The control flags are static, so each new window resets them; setting w_ctrl_dalicije back to
  // -1 makes the first ctrl_all below capture a fresh baseline.
  w_dali_kontrola_dost  = 0;
  w_dali_kontrola_rac   = 0;
  w_dali_kontrola_sve   = 0;
  w_ctrl_dalicije       = -1;
  w_dali_sredicije      = 0;
  /* Maskiranje velicine i tipa ulaznih polja */
  // Glava
  DecimalFormat kune = new DecimalFormat("##,###,##0.00");
  DecimalFormat f_sifra   = new DecimalFormat("###0");
  // In MaskFormatter a '*' accepts any character, so the number of asterisks sets how many
  // characters a text field holds.
  MaskFormatter f_bropri1 = new MaskFormatter("*************");
  MaskFormatter f_naztrg  = new MaskFormatter("******************************");
  // Integer pattern without grouping separators; for this reason the length check in ctrl_all
  // counts only digits.
  DecimalFormat f_bropri = new DecimalFormat("#####0");
  MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
  MaskFormatter f_dost = new MaskFormatter("****************************************************************************************************");
  // Postavljanje vrijednosti polja default-e
  w_siftrg = new JFormattedTextField(f_sifra);
  // Each field gets a value of the type its formatter expects: Integer for code fields, String for
  // mask fields and the current Date for date fields.
  w_siftrg.setValue(new Integer(0));		// default = 0
  w_naztrg = new JFormattedTextField(f_naztrg);
  w_naztrg.setValue(new String(""));
  w_bropri = new JFormattedTextField(f_bropri);
  w_bropri.setValue(new Integer(0));		// default = 0
  w_bropri1 = new JFormattedTextField(f_bropri1);
  w_bropri1.setValue(new String(""));
  // The date formatter takes dateFormat at construction time, so main must have loaded the setting
  // before the frame is built.
  w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datpri.setValue(new Date());          // default = danasnji
  w_sifpart = new JFormattedTextField(f_bropri);
  w_sifpart.setValue(new Integer(0));	  // default = 0
  w_nazpart1 = new JFormattedTextField(f_naztrg);
  w_nazpart1.setValue(new String(""));
  w_sifprom = new JFormattedTextField(f_sifra);
  w_sifprom.setValue(new Integer(0));	  // default = 0
  w_nazprom = new JFormattedTextField(f_naztrg);
  w_nazprom.setValue(new String(""));
  w_komentar  = new JFormattedTextField(f_komentar); 
  w_komentar.setValue(new String(""));
  w_brdost = new JFormattedTextField(f_dost);
  w_brdost.setValue(new String(""));
  w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datdost.setValue(new Date());          // default = danasnji
  w_brrac = new JFormattedTextField(f_dost);
  w_brrac.setValue(new String(""));
  w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datrac.setValue(new Date());          // default = danasnji 
  w_transdoc = new JFormattedTextField(f_dost);
  w_transdoc.setValue(new String(""));
  w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_dattrans.setValue(new Date());          // default = danasnji 
  w_doprsa = new JFormattedTextField(f_naztrg);
  w_doprsa.setValue(new String(""));
  w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_sysdat.setValue(new Date());          // default = danasnji
  // The combos receive the code fields they fill, the number 15 and the company code.
  Csifpart  = new Tpartner_Combo(w_sifpart,15,w_poduzece);
  Csifprom  = new Tvrprom_Combo(w_sifprom,15,w_poduzece);
  // Labele
  JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
  // Label texts pass through Fun.Convert before display, as do all user-visible strings in this
  // class.
  JLabel l_bropri = new JLabel(Fun.Convert("Broj cjenika"));
  JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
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
  // CTRL labele
  l_siftrg.setLabelFor(w_siftrg);
  // The document-number label is tied to the display field w_bropri1, not to the numeric w_bropri,
  // which is never added to the panel.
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
  // CTRL tooltip's
  w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
  w_bropri1.setToolTipText(Fun.Convert("Broj cjenika"));
  w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
  // Tooltips repeat the label texts, with longer wording for the partner and traffic-type codes.
  w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
  w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
  w_komentar.setToolTipText(Fun.Convert("Komentar cjenika"));
  w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
  w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
  w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
  w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
  w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
  w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
  w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
  // CTRL mnemonic namjesten labelu
  Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
  Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
  // With setLabelFor above, the D mnemonic on the date label moves focus to w_datpri.
  l_datpri.setDisplayedMnemonic('D');
  // CTRL polja se ne mogu editirati ako tako zelimo
  w_siftrg.setEditable(false);
  // The shop and document number cannot be changed here; they identify which header row is
  // updated.
  w_naztrg.setEditable(false);   
  w_bropri1.setEditable(false);
  // w_datpri must start editable, because the OK handler saves only while it is editable;
  // protect_glava and clear_all switch that state.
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
  // CTRL polja mogu se stretchati ako tako zelimo
  w_siftrg.setColumns(6);
  // Preferred widths in character columns; the layout keeps these sizes because fill is NONE.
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
  // Ctrl sume 
  DecimalFormat f_iznosi = new DecimalFormat("#####,##0.00");
  // Control-sum fields share a two-decimal format; only the c_ pair accepts input, while the u_
  // and s_ pairs are computed.
  w_c_nabvrije = new JFormattedTextField(f_iznosi);
  w_c_nabvrije.setValue(new Double(0.00));
  w_c_nabvrije.setColumns(6);
  JLabel l_nabavna = new JLabel(Fun.Convert("Nabavna"));
  w_c_rabat = new JFormattedTextField(f_iznosi);
  w_c_rabat.setValue(new Double(0.00));
  w_c_rabat.setColumns(6);
  JLabel l_rabat = new JLabel(Fun.Convert("Rabat")); 
  w_u_nabvrije = new JFormattedTextField(f_iznosi);
  w_u_nabvrije.setValue(new Double(0.00));
  w_u_nabvrije.setColumns(6);
  w_u_nabvrije.setEnabled(false);
  w_u_rabat = new JFormattedTextField(f_iznosi);
  w_u_rabat.setValue(new Double(0.00));
  w_u_rabat.setColumns(6);
  w_u_rabat.setEnabled(false);
  w_s_nabvrije = new JFormattedTextField(f_iznosi);
  w_s_nabvrije.setValue(new Double(0.00));
  w_s_nabvrije.setColumns(6);
  w_s_nabvrije.setEnabled(false);
  w_s_rabat = new JFormattedTextField(f_iznosi);
  w_s_rabat.setValue(new Double(0.00));
  w_s_rabat.setColumns(6); 
  w_s_rabat.setEnabled(false); 
  // The control-sum labels and fields start hidden, but they still receive values when the header
  // is loaded and saved.
  l_rabat.setVisible(false);
  l_nabavna.setVisible(false);
  w_c_rabat.setVisible(false);
  w_c_nabvrije.setVisible(false);
  w_u_rabat.setVisible(false);
  w_u_nabvrije.setVisible(false);
  w_s_rabat.setVisible(false);
  w_s_nabvrije.setVisible(false);
  // Ctrl non primary D
  w_brdost.setVisible(false);
  // The delivery, invoice, transport and delivered-from fields are hidden as well;
  // citaj_primku_glavu still loads them and update_glava_primke still writes their values back.
  w_datdost.setVisible(false); 
  w_brrac.setVisible(false);
  w_datrac.setVisible(false); 
  w_transdoc.setVisible(false);
  w_dattrans.setVisible(false);
  w_doprsa.setVisible(false); 
  l_brdost.setVisible(false);
  l_datdost.setVisible(false);
  l_brrac.setVisible(false);
  l_datrac.setVisible(false); 
  l_transdoc.setVisible(false);
  l_dattrans.setVisible(false);
  l_doprsa.setVisible(false); 
  // Konacne poruke ispravka
  poruka = new JLabel("  ");
  // Centred status label in red, placed in the layout at row 10.
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  //Trans trgovina iz poslanog parametra
  w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
  // restore stanja polja trgovine iz tabele
  try
  {
   // Finds the partner linked to the shop in ttrgovin and shows that partner's nazpart1 (column 4)
   // as the shop name.
   String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1   "
   			  + " from ttrgovin t1 ,tpartner t2 "
   			  + "where t1.poduzece = ? "
   			  + " and   t2.poduzece = ? "
   			  + " and   t1.siftrg   = ? "
   			  + " and   t1.sifpart = t2.sifpart "
   			  + " order by 1,2";
   PreparedStatement stmt_read = con.prepareStatement(sql); 
   stmt_read.setString(1, w_poduzece.trim());
   stmt_read.setString(2, w_poduzece.trim());
   stmt_read.setString(3, w_trgovina.trim());
   ResultSet rs = stmt_read.executeQuery();
   // Only the first row is used; if none exists, the warning appears in both the status line and
   // the shop-name field.
   if (rs.next()) 
   {
    w_naztrg.setValue(rs.getString(4));
   }
   else 
   {
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
    w_naztrg.setValue("Trgovina misteriozno nestala !! ");
   }
   rs.close();
   stmt_read.close();
  }
  catch (Exception sqle) 
  {
  // A database error is only printed and the constructor goes on building the window.
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  }
  // Non-numeric text in the document-number argument, for example an empty string, throws inside
  // the try, and i_bropri_param stays 0, so nothing is loaded.
  int i_bropri_param = 0;
  try
  {
	i_bropri_param = Integer.parseInt(w_bropri_param); 
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }
  // Startna cjena ima setovanje glave
  if (i_bropri_param != 0)
  {
    // Loading the header is followed at once by ctrl_all, which fills in the partner and
    // traffic-type names and stores the w_ctrl_dalicije baseline for the loaded document.
    citaj_primku_glavu();
    ctrl_all();
  }
  // GBL-e
  /* Glava primke */
  JPanel textControlsPane = new JPanel();
  // Header fields are placed on a GridBagLayout grid; the single constraints object c is reused,
  // so each cell keeps the settings from earlier cells unless they are changed again.
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  // Every cell gets a 20-pixel left inset, since c keeps this value for every component.
  c.insets.left = 20;
  textControlsPane.setLayout(gridbag);
  // Labeljica za siftrg
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_siftrg,c);
  textControlsPane.add(l_siftrg);
  // stavljam polje za trgovinu
  c.gridx = 1; c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_siftrg,c);
  textControlsPane.add(w_siftrg);
  // Label naztrg iza polja trgovine
  c.gridx = 2; c.gridy = 0;
  // The shop name spans two columns to the right of the shop code.
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(w_naztrg,c);
  textControlsPane.add(w_naztrg);
  // Labeljica za broj primke
  c.gridx = 0; c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_bropri,c);
  textControlsPane.add(l_bropri);
  // stavljam polje za broj primke
  c.gridx = 1; c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_bropri1,c);
  textControlsPane.add(w_bropri1);
  // Labeljica za datum primke 
  c.gridx = 2; c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_datpri,c);
  textControlsPane.add(l_datpri);
  // stavljam polje za datum primke
  c.gridx = 3; c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datpri,c);
  textControlsPane.add(w_datpri);
  // Labeljica za partnera
  c.gridx = 0; c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_sifpart,c);
  textControlsPane.add(l_sifpart);
  // stavljam polje za sifru partnera
  c.gridx = 1; c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpart,c);
  textControlsPane.add(w_sifpart);
  // stavljam polje za naziv partnera
  c.gridx = 2; c.gridy = 2;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(w_nazpart1,c);
  textControlsPane.add(w_nazpart1);
  // Combo box za sifru partnera
  c.gridx = 5; c.gridy = 2;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpart,c);
  textControlsPane.add(Csifpart);
  // Labeljica za sifru prometa
  c.gridx = 0; c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_sifprom,c);
  textControlsPane.add(l_sifprom);
  // stavljam polje za sifru vrste prometa
  c.gridx = 1; c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifprom,c);
  textControlsPane.add(w_sifprom);
  // POlje za naziv iza polja sifre vrste prometa
  c.gridx = 2; c.gridy = 3;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(w_nazprom,c);
  textControlsPane.add(w_nazprom);
  // Combo box za sifra vrste prometa
  c.gridx = 5; c.gridy = 3;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(Csifprom,c);
  textControlsPane.add(Csifprom);
  // Labeljica za komentar
  c.gridx = 0; c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_komentar,c);
  textControlsPane.add(l_komentar);
  // Polje za iznost komentara
  c.gridx = 1; c.gridy = 4;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(w_komentar,c);
  textControlsPane.add(w_komentar);
  // Random labeljice (Nabavna vrijednost i rabat -- sumarno)
  c.gridx = 5; c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_nabavna,c);
  textControlsPane.add(l_nabavna);
  c.gridx = 6; c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_rabat,c);
  textControlsPane.add(l_rabat);
  // Labeljica za broj dostavnice
  c.gridx = 0; c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_brdost,c);
  textControlsPane.add(l_brdost);
  // stavljam polje za broj dostavnice
  c.gridx = 1; c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_brdost,c);
  textControlsPane.add(w_brdost);
  // Labeljica za datum dostavnice
  c.gridx = 2; c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_datdost,c);
  textControlsPane.add(l_datdost);
  // stavljam polje za datum dostavnice
  c.gridx = 3; c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datdost,c);
  textControlsPane.add(w_datdost);
  // Polje za nabavnu vrijednost dokumentijma
  c.gridx = 5; c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_c_nabvrije,c);
  textControlsPane.add(w_c_nabvrije);
  // Polje za rabat na dokumentijma
  c.gridx = 6; c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_c_rabat,c);
  textControlsPane.add(w_c_rabat);
  // Labeljica za broj računa
  c.gridx = 0; c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_brrac,c);
  textControlsPane.add(l_brrac);
  // stavljam polje za broj računa
  c.gridx = 1; c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_brrac,c);
  textControlsPane.add(w_brrac);
  // Labeljica za datum računa
  c.gridx = 2; c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_datrac,c);
  textControlsPane.add(l_datrac);
  // stavljam polje za datum računa
  c.gridx = 3; c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datrac,c);
  textControlsPane.add(w_datrac);
  // Nabavna vrijednost tekuce pozicije
  c.gridx = 5; c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_u_nabvrije,c);
  textControlsPane.add(w_u_nabvrije);
  // rabat na tekucu poziciju
  c.gridx = 6; c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_u_rabat,c);
  textControlsPane.add(w_u_rabat);
  // Labeljica za broj transportnog dokumenta
  c.gridx = 0; c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_transdoc,c);
  textControlsPane.add(l_transdoc);
  // stavljam polje za broj trans. doc.
  c.gridx = 1; c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_transdoc,c);
  textControlsPane.add(w_transdoc);
  // Labeljica za datum transp. doc
  c.gridx = 2; c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_dattrans,c);
  textControlsPane.add(l_dattrans);
  // stavljam polje za datum transp. doc.
  c.gridx = 3; c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_dattrans,c);
  textControlsPane.add(w_dattrans);
  // Polje za saldo nabavne vrijednosti
  c.gridx = 5; c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_s_nabvrije,c);
  textControlsPane.add(w_s_nabvrije);
  // Polje rabat
  c.gridx = 6; c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_s_rabat,c);
  textControlsPane.add(w_s_rabat);
  // Labeljica za dopremljeno sa
  c.gridx = 0; c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_doprsa,c);
  textControlsPane.add(l_doprsa);
  // stavljam polje za dopremljeno sa
  c.gridx = 1; c.gridy = 8;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(w_doprsa,c);
  textControlsPane.add(w_doprsa);
  // poruka
  c.anchor = GridBagConstraints.CENTER;
  // The status message spans six columns, centred, below the secondary header rows.
  c.gridx = 0; c.gridy = 10;
  c.gridwidth = 6;
  c.gridheight = 1;
  gridbag.setConstraints(poruka,c);
  textControlsPane.add(poruka);  
  c.gridwidth =GridBagConstraints.REMAINDER; 
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0; c.gridy = 14;
  // Okvir
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(
                            " "),
                            BorderFactory.createEmptyBorder(1, 1, 1, 1)));
  // Vertical box that wraps the header panel; contentPane stacks it above the button row and the
  // table.
  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);
  /* Gumbic panel */
  JPanel p = new JPanel();
  // Kreiram buttone koje cemo delati
  wartikli = new JButton("Artikli");
  JButton wok = new JButton("OK");
  JButton wcancel = new JButton("Clear");
  JButton wexit = new JButton("Exit");
  wstampa  = new JButton(Fun.Convert("[tampa"));
  // Mnemonici
  wartikli.setMnemonic(KeyEvent.VK_A);
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  wexit.setMnemonic(KeyEvent.VK_X);
  wstampa.setMnemonic(KeyEvent.VK_P);
  JButton JB_help = new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic(KeyEvent.VK_H);
  // Na startu nije moguca stateka prije nego sto se snimi primka
  wartikli.setEnabled(false);
  wstampa.setEnabled(false);
  // Primalac akcije promjene vrijednosti gumba stampa
  wstampa.addActionListener(new ActionListener() 
  {
   // Builds a nine-element parameter array, calls Autorizacija.Autorizacija with the program name
   // Mp25p10_4 in slot 6, then overwrites slots 6 and 7 with the operator and document number and
   // constructs Mp25p10_4.
   public void actionPerformed(ActionEvent e) 
   {
   String[] par = {"","","","","","","","",""};
   par[0] = w_poduzece; 
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5] = w_status;
   par[6] = "Mp25p10_4";       
   Autorizacija.Autorizacija(par);
   try
   {
	par[6] = w_operater;
    par[7] = w_bropri.getText().trim();
	Mp25p10_4 wstampa =  new Mp25p10_4();
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(" "));
   } 
   catch (Exception ep)
   {
    ep.printStackTrace();
   }
  }
  });
  // Primalac akcije promjene vrijednosti gumba artikli
  wartikli.addActionListener(new ActionListener() 
  {
   // Slot 6 first holds this program's name and is then replaced with the operator, slot 7 gets
   // the partner code, and the array is passed with p_artikal to Mp25p01_art.main.
   public void actionPerformed(ActionEvent e) 
   {
   String[] par = {"","","","","","","","",""};
   par[0] = w_poduzece; 
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5] = w_status;
   par[6] = "Mp25p10_2";       
   try
   {
	par[6] = w_operater;
    par[7] = w_sifpart.getText().trim();
    Mp25p01_art.main(par,p_artikal);
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(""));
   } 
   catch (Exception ep)
   {
    ep.printStackTrace();
   }
  }
  });
  // Primalac akcije promjene vrijednosti gumba ok
  wok.addActionListener(new ActionListener() 
  {
   // An editable date field means the header has not yet been saved in this window; after a
   // successful update_all, protect_glava makes it read-only, so later presses do nothing.
   public void actionPerformed(ActionEvent e) 
   {
   String[] par = {"","","","","","","","","","","","","","","","","","","","",""};
   par[0] = w_poduzece; 
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5] = w_status;
   par[6] = "Mp25p01_2";       
   try
   {
    // Ukoliko je prvi put stisnut podaci se upisuju u datoteku
    if (w_datpri.isEditable()==true)
    {
     // Validation must pass before saving; when it fails, ctrl_all has already set the focus and
     // the red message.
     if (ctrl_all()==true)
     {
      update_all();
      wstampa.setEnabled(true);
     }
    }
   } 
   catch (Exception ee)
   {
    ee.printStackTrace();
   }
  }
  });
  // Primalac akcije promjene vrijednosti gumba clear
  wcancel.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
    // Restores editable defaults and clears the form and the table.
    clear_all();
   }
  });
  // Primalac akcije promjene vrijednosti gumba exit
  wexit.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent e) 
   {
	   // Hides and releases the frame.
	   setVisible(false);
	   dispose();
   }
  });
  // Handler za help
  JB_help.addActionListener(new ActionListener() 
  {
   public void actionPerformed(ActionEvent event) 
   {
    // Help opens a PDF named after w_prghelp in helpDirectory; for example a helpDirectory of
    // /help gives /help/Mp25p10_2.pdf, which is handed to Fun.run.
    String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
    try
    {
     Fun.run(ppp);
    }
    catch (Exception e) 
    {
     e.printStackTrace();
    }
   }
  });          
  // Button row in a horizontal box, placed under the header panel.
  p.add(wartikli);
  p.add(wok);
  p.add(JB_help);
  p.add(wstampa);
  p.add(wexit);
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  // tabela
  Object[][] stats = getFileStats();
  jt = new JTable(stats, titles) 
  {
      // Every call disables Artikli and shows the header-only notice; since the table has six
      // columns and columns 0 to 5 all answer false, no cell can be edited.
      public boolean isCellEditable(int rowIndex, int mColIndex) 
      {
       // Kod promjene cijena - local 
       wartikli.setEnabled(false);
       werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu cjenika ");
       poruka.setText(werrmsg);
       poruka.setForeground(Color.green.darker());
       if (mColIndex == 0)
       {
        return false; 
       }
       if (mColIndex == 1)
       {
        return false; 
       }
       if (mColIndex == 2)
       {
        return false; 
       }
       if (mColIndex == 3)
       {
        return false; 
       }
       if (mColIndex == 4)
       {
        return false; 
       }
       if (mColIndex == 5)
       {
        return false; 
       }
       return true;
      }
  };
  // Auto-resize is off, so the preferred widths below are kept and the scroll pane scrolls
  // sideways when needed.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  // With selection turned off, the table only displays data.
  jt.setRowSelectionAllowed(false);
  jt.setColumnSelectionAllowed(false);
  jt.setCellSelectionEnabled(false);
  // Zaglavlje tabele
  Font pomfont = new Font("Dialog", Font.BOLD, 15);
  jt.getTableHeader().setFont(pomfont);
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  Enumeration enum1 = jt.getColumnModel().getColumns();
  while (enum1.hasMoreElements()) 
  {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
  };
  // /**************************************************/
  // Primka - skracena verzija
  // /**************************************************/
  jt.getColumnModel().getColumn(0).setPreferredWidth(60);
  // Widths for the row number, the two article-code columns, the name, the unit and the quantity.
  jt.getColumnModel().getColumn(1).setPreferredWidth(132);
  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
  jt.getColumnModel().getColumn(3).setPreferredWidth(340);
  jt.getColumnModel().getColumn(4).setPreferredWidth(80);
  jt.getColumnModel().getColumn(5).setPreferredWidth(80);
  // Definiram rendere za stupce
  DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
  // Row number and both article columns are right-aligned, and the unit column is centred.
  renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
  DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
  centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
  TableColumn redni = jt.getColumnModel().getColumn(0); 
  redni.setCellRenderer(renderer);
  TableColumn art = jt.getColumnModel().getColumn(1); 
  art.setCellRenderer(renderer);
  TableColumn art1 = jt.getColumnModel().getColumn(2); 
  art1.setCellRenderer(renderer);
  TableColumn jm = jt.getColumnModel().getColumn(4); 
  jm.setCellRenderer(centar);
  TableColumn kolicina = jt.getColumnModel().getColumn(5);
  // The quantity column is formatted with the two-decimal pattern, for example 1234.5 shown as
  // 1,234.50 under an English locale; other locales use their own separators.
  kolicina.setCellRenderer(new DecimalRenderer(kune));
  // citam stavke cjenika
  if (i_bropri_param != 0)
  {
   // Items are read only after jt exists, because citaj_primku_stavke writes straight into its
   // cells.
   citaj_primku_stavke();
   if (w_dali_ctrl_sume == 1)
   {
    // The control sums are computed only when the GetChk flag read earlier is 1.
    update_ctrl_sume();
   }
  }
  // Prikazujem tabelu
  JScrollPane jsp = new JScrollPane(jt);
  // Under the vertical BoxLayout the scroll pane is stacked below the button row.
  contentPane.add(jsp,"South");
  setContentPane(contentPane);
  // Centres the frame once all content is in place.
  Fun.center(this);
 }
 /**
  * Empty: each button registers its own anonymous listener instead.
  */
 public void actionPerformed(ActionEvent e) 
 {
 }
 // **************************************************
 // Citanje glave cjenika
 // **************************************************
 private boolean citaj_primku_glavu()
 {
  // Reads the header row by company, shop, year and document number. Columns are read by position
  // (4 number, 6 second counter, 7 date, 8 partner, 9 comment, 10 traffic type, 11 to 17 delivery,
  // invoice and transport data) and the control amounts by name, so the code depends on the column
  // order of c_tprigla_mp.
  try
  {
    String sql =   "select *        from c_tprigla_mp    "
               + " where poduzece    = ? "
               + " and   siftrg      = ? "
               + " and   godpri      = ? "
               + " and   bropri      = ? ";
    PreparedStatement stmt_read = con.prepareStatement(sql); 
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());
    stmt_read.setString(3, w_godina);
    stmt_read.setString(4, w_bropri_param);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) 
    {
       // The document number fills both the visible field and insert_bropri, which later selects
       // the row to update.
       w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
       insert_bropri = Integer.parseInt(rs.getString(4));
       insert_brojtk = Integer.parseInt(rs.getString(6));
      // na klijentskoj strani se transformira datum (korak 1)
       w_datpri.setValue(new Date());
       try
       {
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        w_datpri.setValue(datpom.parse(rs.getString(7)));
       }
       catch (Exception  sqlf)
       {
        w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpri.setValue(new Date());
       }
       w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
       // Null text columns become empty strings, because the mask fields hold String values.
       w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9)));
       w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
       w_brdost.setValue(new String(rs.getString(11) == null ? "" : rs.getString(11)));
       try
       {
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        // Secondary dates fall back to today when the column is null or cannot be parsed.
        w_datdost.setValue(datpom.parse(rs.getString(12)));
       }
       catch (Exception  sqlf)
       {
        w_datdost.setValue(new Date());
       } 
       w_brrac.setValue(new String(rs.getString(13) == null ? "" : rs.getString(13)));
       try
       {
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        w_datrac.setValue(datpom.parse(rs.getString(14)));
       }
       catch (Exception  sqlf)
       {
        w_datrac.setValue(new Date());
       }  
       w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15)));
       try
       {
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        w_dattrans.setValue(datpom.parse(rs.getString(16)));
       }
       catch (Exception  sqlf)
       {
        w_dattrans.setValue(new Date());
       } 
       w_doprsa.setValue(new String(rs.getString(17) == null ? "" : rs.getString(17))); 
       // Control amounts are read by column name through Fun.myGetDouble.
       w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs,"ctrl_nabavna")));
       w_c_rabat.setValue(new Double(Fun.myGetDouble(rs,"ctrl_rabat")));
    }
    else 
    {
     // When no header row matches, the message appears in both the status line and the shop-name
     // field.
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Cjenik misteriozno nestao !! "));
     w_naztrg.setValue("Cjenik misteriozno nestao !! ");
    }
    // Builds the "number/counter" display from columns 4 and 6 with surrounding spaces trimmed.
    w_bropri1.setValue(new String(rs.getString(4).trim() + '/' + rs.getString(6).trim()));
    rs.close();
    stmt_read.close(); 
  }
  catch (Exception sqle) 
  {
   // Database errors are printed; the method returns true in every case.
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }
  // upsni upozorenje 
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("  "));
  return true;
 }  // Citaj_primku KRAJ !!
 // ***************************************************************
 // Citaj_primku stavka
 // **************************************************************
 private boolean citaj_primku_stavke()
 {
   try
   {
    // Item rows for the same document key, in the order they were entered (date, document number,
    // then line number).
    String sql =   "select *        from v_tprista_mp     "
               + " where poduzece    = ? "
               + " and   siftrg      = ? "
               + " and   godpri      = ? "
               + " and   bropri      = ? "
               + " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
    PreparedStatement stmt_read = con.prepareStatement(sql); 
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());
    stmt_read.setString(3, w_godina);
    stmt_read.setString(4, w_bropri_param);
    ResultSet rs = stmt_read.executeQuery();
    int i = 0;
    // This local counter hides the static wbrojac and caps the rows read at 999, the size of the
    // table.
    int wbrojac = 999;
    double wkolicina = 0;
    // Citam stavke redom
    for (i = 0; i < wbrojac; i++)
    {
     if (rs.next()==false)
     {
      break; 
     }
     // Column 7 holds the article code, shown in both article columns.
     jt.setValueAt(rs.getString(7),i,1);
     jt.setValueAt(rs.getString(7),i,2);
     try
     {
      // One tartikli lookup per item row fills the article name and unit; closing the statement
      // also closes its result set.
      String sql_artikli =  "select * from tartikli where         sifart    = ? " 
                 + "   and  poduzece  = ? ";
      PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli); 
      stmt_artikli.setString(1, rs.getString(7).trim());
      stmt_artikli.setString(2, w_poduzece.trim());
      ResultSet rs_art = stmt_artikli.executeQuery();
      // Unknown articles get a placeholder name and "???" as the unit instead of ending the load.
      if (rs_art.next()==false)
      {
       jt.setValueAt("Artikal ne postoji!",i,3); 
       jt.setValueAt("???",i,4);
      }
      else
      {
       jt.setValueAt(rs_art.getString("nazart"),i,3); 
       jt.setValueAt(rs_art.getString("jmjere"),i,4);
      }
      stmt_artikli.close(); 
     }
     catch (Exception sqle) 
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // An error in an article lookup stops the load and returns false, so rows after it stay
      // blank.
      return false;
     }
    try
    {
      // Quantity comes from column 9; a null or non-numeric value throws here and is shown as 0.
      wkolicina = Double.parseDouble(rs.getString(9));
    }
    catch (Exception ex)
    {
      wkolicina = 0;
    }
    // Stored as a Double because DecimalRenderer casts every value in this column to Double.
    jt.setValueAt(new Double(wkolicina),i,5);
    } // for 
    rs.close(); 
    stmt_read.close();    
   }
   catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   // upsni upozorenje 
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("  "));
   return true;
 }  // Kraj Citaj_primka_stavka
 // *****************************************
 // Control update_all();
 // *****************************************
 private boolean ctrl_all()
 {
   try
   {
    // Splits the date text by position: characters 0-1 are the day, 3-4 the month, and the rest
    // the year.
    ddd = w_datpri.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
   }
   catch (Exception sqlf)
   {
     // When the text is too short, the error is only printed and dyear keeps whatever the last
     // split stored.
     System.out.println(sqlf);
   }
   // Godina dokumenta mora odgovarati godini unosa
   if ( (Integer.parseInt(w_godina ) )  != 
        (Integer.parseInt(dyear)     ) ) 
   {
    w_datpri.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
    return false;
   }
   int pom = 0;
   // The partner code text is parsed as an integer; 0 is rejected as missing, and non-numeric text
   // throws a NumberFormatException out of this method.
   pom = Integer.parseInt(w_sifpart.getText());
   if ( pom == 0)
   {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
    return false;
   }
   // Codes longer than six digits are rejected, for example 1234567.
   if (w_sifpart.getText().trim().length() > 6)
   {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
    return false;
   }
   try
   {
    // Looks up the partner in the current company; a hit shows its name and a miss fails
    // validation with a message.
    String sql = "select * from tpartner  where  sifpart  = ? " + 
        "   and  poduzece = ? ";
    PreparedStatement stmt_read = con.prepareStatement(sql); 
    stmt_read.setInt(1, pom);
    stmt_read.setString(2, w_poduzece.trim());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) 
    {
     w_nazpart1.setValue(rs.getString("nazpart1"));
    }
    else
    {
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Partner ne postoji ! "));
     rs.close();
     stmt_read.close();
     return false;
    }
    rs.close();
    stmt_read.close(); 
   }
   catch (Exception sqle) 
   {
    // A database error during the partner check is printed, and validation goes on as if the check
    // had passed.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   // The traffic-type code follows the same rules as the partner code, with a limit of four
   // digits.
   pom = Integer.parseInt(w_sifprom.getText());
   if ( pom == 0)
   {
    w_sifprom.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
    return false;
   }
   if (w_sifprom.getText().trim().length() > 4)
   {
    w_sifprom.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    return false;
   }
   try
   {
    // Traffic-type lookup: column 3 is shown as the name, and columns 4 to 7 are parsed into the
    // tvrprom_ attributes.
    String sql = "select * from tvrprom where      poduzece = ? " + 
                 "and  sifprom  = ? ";
    PreparedStatement stmt_read = con.prepareStatement(sql); 
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_sifprom.getText());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) 
    {
      w_nazprom.setValue(rs.getString(3)); 
      tvrprom_oznaka   = Integer.parseInt(rs.getString(4));
      tvrprom_dalicije = Integer.parseInt(rs.getString(5));  
      tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
      tvrprom_vpcije   = Integer.parseInt(rs.getString(7)); 
    }
    else
    {
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
     rs.close();
     stmt_read.close();
     return false;
    }
    rs.close();
    stmt_read.close();
   }
   catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   // ctrl -- dali je doslo do promjene cijena u skladu s vrstom prometa !
   if (w_ctrl_dalicije < 0)
   {
    w_ctrl_dalicije = tvrprom_dalicije;
   } 
   else
   {
    if (w_ctrl_dalicije != tvrprom_dalicije)
    {
     w_dali_sredicije = 1;
    }
   }
   // Debug output of the price-change mark and the baseline.
   Fun.MyDebug("------CIJE---------" + w_dali_sredicije + "/" + w_ctrl_dalicije);
   // upsni upozorenje 
   poruka.setForeground(Color.red);
   // On success the status line is cleared and true is returned.
   poruka.setText(Fun.Convert("  "));
   return true;
 }  // KRAJ !!
 /* ****************************************************************** */
 /* read authorization auth_paramx from tchk */
 /* ****************************************************************** */
  private boolean read_chk()
  {
  // Reads tchk rows for this company and program Mp25p01, sorted by the first three columns, and
  // assigns column 5 of the first nine rows to nine flags in turn. When fewer rows exist, the
  // remaining flags keep their earlier values.
  try
  {
    String sql = "select * from tchk where  poduzece     = ? " + 
                 " and program  = 'Mp25p01' "+ 
                 " order by 1,2,3 ";
    PreparedStatement stmt_read = con.prepareStatement(sql); 
    stmt_read.setString(1, w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) 
    {
     w_dali_dobart = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     w_dali_barcode = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     w_lindi = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     w_skracena = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     w_dalipitati = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     w_dalizapisnik = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     w_dali_smo_promjene = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     w_dali_smo_snizenja = Integer.parseInt(rs.getString(5));
    }
    if (rs.next()) 
    {
     // The mere presence of a tenth row sets the sum flag to 0, whatever that row holds.
     w_dali_ctrl_sume    = 0; // ne zelimo sume
    }
    rs.close();
    stmt_read.close();
  }
  catch (Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }
  // Always returns true; errors are only printed.
  return true;
 }
 // **************************************************
 // Update glave i stavki cjenika
 // **************************************************
  private boolean update_all()
  {
   // Both updates share one transaction: auto-commit is switched off so that the header and item
   // changes are committed together or rolled back together.
   try
   {
    // Transakcija
    con.setAutoCommit(false); 
    // A false result from either update is turned into an exception so that it reaches the
    // rollback path.
    if (!update_glava_primke())
    {
      throw new Exception(" Greska !!");
    }
    if (!update_stavka_primke())
    {
      throw new Exception(" Greska !!");
    }
    // Zakljucavam polja glave
    protect_glava();
    // Makes both updates permanent after the header fields have been locked.
    con.commit(); 
   }
   catch (Exception sqle) 
   {
    try
    {
     // Undoes both updates, restores auto-commit and shows the error in a modal dialog; errors
     // raised during this cleanup are ignored.
     con.rollback();
     con.setAutoCommit(true);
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
    // Auto-commit is restored after a successful commit so that later statements on the shared
    // connection commit on their own.
    con.setAutoCommit(true); 
   }
   catch (Exception e)
   {
   }
   return true;
  }
  // **************************************************
  // Update glave primke
  // **************************************************
  private boolean update_glava_primke()
  {
   try
   {
    // Rewrites every editable header column of the row chosen by company, shop, year and document
    // number; the twenty placeholders are bound in order below.
    PreparedStatement stmt = 
    con.prepareStatement( "update c_tprigla_mp        " +
    		" set datpri    = ? ,        " +
    		"         sifpart   = ? ,        " +
    		"         komentar  = ? ,        " +
    		"         sifprom   = ? ,        " +
    		"         brdost    = ? ,        " +
    		"         datdost   = ? ,        " +
    		"         brrac     = ? ,        " +
    		"         datrac    = ? ,        " +
    		"         transdoc  = ? ,        " +
    		"         dattrans  = ? ,        " +
    		"         doprsa    = ? ,        " +
    		"         sysdat    = ? ,        " +
    		"         status    = ? ,        " +
    		"         kor_ime   = ? ,        " +
    		"         ctrl_nabavna = ? ,     " + 
    		"         ctrl_rabat   = ?    " +
                               " where poduzece  = ? " + 
                     " and siftrg    = ? " +
                     " and godpri    = ? " + 
                     " and bropri    = ? "); 
   try
   {
    // Converts day/month/year text to yyyy-MM-dd, the form java.sql.Date.valueOf accepts. If
    // conversion fails, the error is printed and this parameter is left unbound.
    ddd = w_datpri.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    novi_datum = dyear + "-" + dmonth + "-" + dday; 
    stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
   }    
   catch (Exception sqlf)
   {
    System.out.println(sqlf);
   }
   stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
   stmt.setString(3,w_komentar.getText());
   stmt.setInt(4,Integer.parseInt(w_sifprom.getText()));
   stmt.setString(5,w_brdost.getText());
   try
   {
    ddd = w_datdost.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    novi_datum = dyear + "-" + dmonth + "-" + dday; 
    stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
   }    
   catch (Exception sqlf)
   {
    System.out.println(sqlf);
   }
   stmt.setString(7,w_brrac.getText());
   try
   {
    ddd = w_datrac.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    novi_datum = dyear + "-" + dmonth + "-" + dday; 
    stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
   }    
   catch (Exception sqlf)
   {
    System.out.println(sqlf);
   }
   stmt.setString(9,w_transdoc.getText());
   try
   {
    ddd = w_dattrans.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    novi_datum = dyear + "-" + dmonth + "-" + dday; 
    stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
   }    
   catch (Exception sqlf)
   {
    System.out.println(sqlf);
   }
   stmt.setString(11,w_doprsa.getText());
   try
   {
    ddd = w_sysdat.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    novi_datum = dyear + "-" + dmonth + "-" + dday; 
    stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
   }    
   catch (Exception sqlf)
   {
    System.out.println(sqlf);
   }
   // The status column is written as 0 on every save.
   stmt.setInt(13,0); // status
   stmt.setString(14,w_operater);   
   // The control amounts are parsed from their displayed text with MyDouble.
   stmt.setDouble(15,MyDouble.parseDouble(w_c_nabvrije.getText().trim()));
   stmt.setDouble(16,MyDouble.parseDouble(w_c_rabat.getText().trim()));
   stmt.setString(17,w_poduzece);
   stmt.setString(18,w_trgovina);
   stmt.setString(19,w_godina);
   // The key document number is insert_bropri from the loaded header, not the text of any field.
   stmt.setInt(20,insert_bropri);
   poruka.setForeground((java.awt.Color.green).darker());
   poruka.setText("Podaci promijenjeni");
   stmt.executeUpdate();
   stmt.close();
   // set za polja radi checka
   w_bropri.setValue(new Integer(insert_bropri));
   w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));
  }
  catch (Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
  }
  return true;
 } // Krjaj  !!
 // **************************************************
 // Update stavke primke
 // **************************************************
 private boolean update_stavka_primke()
  {
   try
   {
    // Copies the header date, partner and operator onto every item row of the same document, so
    // the items match the corrected header.
    PreparedStatement stmt = 
    con.prepareStatement( "update v_tprista_mp        " +
    		" set datpri    = ? ,        " +
    		"         sifpart   = ? ,        " +
    		"         sifoper   = ?      "  +
    		" where poduzece  = ? " + 
                     " and siftrg    = ? " +
                     " and godpri    = ? " + 
                     " and bropri    = ? "); 
   try
   {
    ddd = w_datpri.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    novi_datum = dyear + "-" + dmonth + "-" + dday; 
    stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
   }    
   catch (Exception sqlf)
   {
    System.out.println(sqlf);
   }
   stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
   stmt.setString(3,w_operater);
   stmt.setString(4,w_poduzece);
   stmt.setString(5,w_trgovina);
   stmt.setString(6,w_godina);
   // Uses the same key as the header update.
   stmt.setInt(7,insert_bropri);
   stmt.executeUpdate();
   stmt.close();
  }
  catch (Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
  }
  return true;
 } // Krjaj  !!
 // ***********************************************************
 // Zakljucavanje polja glave
 // ***********************************************************
 private boolean protect_glava()
 {
   // After a save every header field is locked and the combos and sum fields are disabled; the
   // non-editable date field is what stops the OK handler from saving again.
   w_siftrg.setEditable(false);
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
   w_c_rabat.setEnabled(false);
   w_c_nabvrije.setEnabled(false);
   w_u_rabat.setEnabled(false);
   w_u_nabvrije.setEnabled(false);
   w_s_rabat.setEnabled(false);
   w_s_nabvrije.setEnabled(false);
  return true;
 }// KRAJ !!!!
 // **************************************************************
 // Clear polja artikl setanje defaultne vrijednosti
 // **************************************************************
 private boolean clear_all()
 {
   // popunjavam polja svim poljima s default-imavrijednostima
   w_siftrg.setEditable(false);
   w_naztrg.setEditable(false);   
   w_bropri1.setEditable(false);
   // Making the date editable again allows OK to save once more.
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
   // Trans trgovina iz poslanog parametra
   w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
   // restore stanja polja trgovine iz tabele
   try
   {
    // Repeats the constructor's shop-name lookup through the shop's linked partner.
    String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1   "
    		+ " from ttrgovin t1 ,tpartner t2 "
    		+ "  where t1.poduzece = ? "
    		+ " and   t2.poduzece = ? "
    		+ " and   t1.siftrg   = ? "
    		+ " and   t1.sifpart = t2.sifpart "
    		+ " order by 1,2";
    PreparedStatement stmt_read = con.prepareStatement(sql); 
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_poduzece.trim());
    stmt_read.setString(3, w_trgovina.trim());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next())
    {
     w_naztrg.setValue(rs.getString(4));
    }
    else 
    {
      poruka.setForeground(Color.red);
 	  poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
      w_naztrg.setValue("Trgovina misteriozno nestala !! ");
    }
    rs.close();
    stmt_read.close();
   }
   catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   // read parms --- ionako dokida
   read_chk();
   /* set default fields be care if data in table visible */
   w_siftrg.setValue(new Integer(0));
   // Resets every header field to the same defaults the constructor uses.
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
   // Focus goes to the date field, the first editable field.
   w_datpri.requestFocus();
   w_c_nabvrije.setValue(new Double(0.00));
   // The control-amount inputs are enabled again, while the computed totals stay disabled.
   w_c_nabvrije.setEnabled(true); 
   w_c_rabat.setValue(new Double(0.00));
   w_c_rabat.setEnabled(true);
   w_u_nabvrije.setValue(new Double(0.00));
   w_u_nabvrije.setEnabled(false);
   w_u_rabat.setValue(new Double(0.00));
   w_u_rabat.setEnabled(false);
   w_s_nabvrije.setValue(new Double(0.00));
   w_s_nabvrije.setEnabled(false);
   w_s_rabat.setValue(new Double(0.00));
   w_s_rabat.setEnabled(false);
   // The sum fields are hidden when the flag is 0.
   if (w_dali_ctrl_sume == 0)
   {
    w_c_rabat.setVisible(false);
    w_c_nabvrije.setVisible(false);
    w_u_rabat.setVisible(false);
    w_u_nabvrije.setVisible(false);
    w_s_rabat.setVisible(false);
    w_s_nabvrije.setVisible(false);
   }
   /* prva varijabla */
   tvrprom_oznaka   = 0;
   tvrprom_dalicije = 0;
   tvrprom_zalumin  = 0;
   tvrprom_vpcije   = 0;
   s_kalkulacija_0 = new Double(0);
   s_kalkulacija_1 = new Double(0);
   s_kalkulacija_2 = new Double(0);
   s_kalkulacija_3 = new Double(0);
   s_kalkulacija_4 = new Double(0);
   s_kalkulacija_5 = new Double(0);
   s_kalkulacija_6 = new Double(0);
   s_kalkulacija_7 = new Double(0);
   s_kalkulacija_8 = new Double(0);
   s_kalkulacija_9 = new Double(0);
   s_kalkulacija_10 = new Double(0);
   s_kalkulacija_11 = new Double(0);
   s_kalkulacija_12 = new Double(0);
   s_kalkulacija_13 = new Double(0);
   s_kalkulacija_14 = new Double(0);
   s_kalkulacija_15 = new Double(0);
   old_kolicina = 0;
   old_mpcije = 0;
   tzalihe_kolzal = 0;
   tzalihe_vrizal = 0;
   tzalihe_kolula = 0;
   tzalihe_vriula = 0; 
   insert_bropri = 0;
   insert_brojtk = 0;
   temp_art = "";
   temp_calc = 0;
   // Rewrites all 999 rows with the same blank values getFileStats creates, keeping the 1-based
   // row numbers in column 0.
   wbrojac = 999;
   int i = 0;
   double zero = 0;
   for (i = 0; i < wbrojac; i++)
   {
    jt.setValueAt(new StringBuilder(String.valueOf(i + 1)).toString(), i,0);
    jt.setValueAt("",i,1);
    jt.setValueAt(new Integer(0),i,2);
    jt.setValueAt("",i,3);
    jt.setValueAt("",i,4);
    jt.setValueAt(new Double(zero),i,5);
   }
   return true;
 }  // KRAJ clear_all za primku !!
 // **************************************************
 // Prikaz poruke o gresci
 // **************************************************
  private static void Greska(String errmsg) 
  {
   // Prikaz greske u modalnom dijalogu
   JOptionPane optionPane = new JOptionPane( errmsg,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
   // Decorated look, then a modal dialog owned by f1 with the option pane as its content.
   JDialog.setDefaultLookAndFeelDecorated(true);
   final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
   // Hides the dialog when the option pane's value changes, that is when the user presses its
   // button.
   optionPane.addPropertyChangeListener
   ( 
     new PropertyChangeListener() 
     {
      public void propertyChange(PropertyChangeEvent e) 
      {
       String prop = e.getPropertyName();
       if (dialog.isVisible() && (e.getSource() == optionPane) && 
            JOptionPane.VALUE_PROPERTY.equals(prop)) 
       {
        dialog.setVisible(false);
       }
      }
     }
   );
   dialog.setContentPane(optionPane);
   // The window's close control does nothing, so the dialog is closed only by the pane's button.
   dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
   dialog.pack();
   dialog.setLocationRelativeTo(f1);
   // Because the dialog is modal, this call blocks until the listener hides it.
   dialog.setVisible(true);
  } 
 // *************************************************
 // definicje brojace kolicine tabela artikala /primke
 // *************************************************
  public Object[][] getFileStats() 
  {
   // 999 praznih redova
   wbrojac = 999;
   // Builds 999 rows of six cells: row number as text, an empty code, Integer 0, empty name and
   // unit, and Double 0 for the quantity.
   Object[][] results = new Object[wbrojac][6];
   int i = 0;
   double zero = 0;
   for (i = 0; i < wbrojac; i++)
   {
    // Row numbers start at 1, for example index 0 shows "1".
    results[i][0] = new StringBuilder(String.valueOf(i + 1)).toString();
    results[i][1] = "";
    results[i][2] = new Integer(0);
    results[i][3] = "";
    results[i][4] = ""; 
    results[i][5] = new Double(zero);
   }
   return results;
  }
  // Klasa za lijepo forcanje brojeva
  class DecimalRenderer extends DefaultTableCellRenderer 
  {
      /**
       * Right-aligned renderer that formats Double values with the DecimalFormat it was given.
       */
      DecimalFormat formatter;
      /**
       * Convenience constructor that builds the format from a pattern string.
       */
      DecimalRenderer(String pattern) 
      {
       this(new DecimalFormat(pattern));
      }
      DecimalRenderer(DecimalFormat formatter) 
      {
       this.formatter = formatter;
       setHorizontalAlignment(SwingConstants.RIGHT);
      }
      /**
       * A null value shows as an empty cell; any other value is cast to Double before formatting,
       * so the column must hold Double values only.
       */
      public void setValue(Object value) 
      {
       setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
      }
  }
  // ***********************************************************
  // Update sume dokumenta kod primka
  // ***********************************************************
  private boolean update_ctrl_sume()
  {
    // Compares the entered control amounts with sums computed from the item rows and shows both
    // the totals and the differences.
    double p_c_nabvrije = 0;
    double p_c_rabat = 0; 
    double p_u_nabvrije = 0;
    double p_u_rabat = 0;
    double p_s_nabvrije = 0;
    double p_s_rabat = 0;
    try
    {
      p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
      p_c_rabat = MyDouble.parseDouble(w_c_rabat.getText().trim());
      // Computes purchase value and discount totals as the sums of unit value times quantity and
      // unit discount times quantity over the document's items.
      String sql =   "select  sum(jfakvrije*kolicina) as fakvrije,  sum(jrabat*kolicina)    as fakrab  "
              + " from tprista_mp     "
              + "where poduzece    = ? "
              + " and   siftrg      = ? "
              + " and   godpri      = ? "
              + " and   bropri      = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql); 
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      stmt_read.setString(3, w_godina);
      // The document key is the text of w_bropri, set by the header load.
      stmt_read.setString(4, w_bropri.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) 
      {
       // Totals are rounded to two decimals; when no row comes back they stay 0.
       p_u_nabvrije = Fun.round(Fun.myGetDouble(rs,"fakvrije"),2);
       p_u_rabat    = Fun.round(Fun.myGetDouble(rs,"fakrab"),2);
      }
      // The difference is control minus computed; for example a control of 1000.00 against a total
      // of 987.50 gives 12.50, which turns the field red.
      p_s_nabvrije = p_c_nabvrije - p_u_nabvrije;
      p_s_rabat    = p_c_rabat - p_u_rabat;
      w_u_nabvrije.setValue(new Double(p_u_nabvrije));
      w_u_rabat.setValue(new Double(p_u_rabat));
      w_s_nabvrije.setValue(new Double(p_s_nabvrije));
      w_s_rabat.setValue(new Double(p_s_rabat));
      // Dark green is set first and changed to red only for a non-zero difference.
      w_s_nabvrije.setBackground(Color.green.darker());
      w_s_rabat.setBackground(Color.green.darker());
      if (p_s_nabvrije  != 0)
      {
    	  w_s_nabvrije.setBackground(Color.red);
      }
      if (p_s_rabat  != 0)
      {
    	  w_s_rabat.setBackground(Color.red);
      }
    }
    catch (Exception sqle) 
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
    }
   p_s_rabat    = p_c_rabat - p_u_rabat;
   return true;
  }
// *****************************************
// Prikaz poruke
// *****************************************
public static boolean DaNe_Kontrola_Dialog(final JFrame frame,String poruka) 
{
  // The checkbox starts ticked only when the Mp25p01_4 option 5 flag read through Fun.GetChk is 1.
  JCheckBox b_kontrola = new JCheckBox();
  int w_dali_kontrola_selected = Fun.GetChk(con,w_poduzece,"Mp25p01_4",5);
  b_kontrola.setSelected(false);     
  if (w_dali_kontrola_selected == 1) 
  {
   b_kontrola.setSelected(true);
  }
  Object[] array = 
  {
   new JLabel("Ozna\u010diti cjenik kao kontroliran "),
   b_kontrola,
  };
  // The label and checkbox are shown as the message of a yes/no dialog titled with the given text.
  int n = JOptionPane.showConfirmDialog( frame,array,poruka,JOptionPane.YES_NO_OPTION);
  // Kontrolirana prema stanju checkboxa
  w_dali_kontrolirana = 0;
  if (b_kontrola.isSelected() ) 
  {
   w_dali_kontrolirana = 1;
  }
  // Only Yes returns true; No or closing the dialog returns false.
  if (n == JOptionPane.YES_OPTION) 
  {
   return true;
  } 
  else 
  {
   return false;
  }
} 
// **************************************************
// upd ijednog statusa primke - kontola
// **************************************************
 private boolean update_status_1(String w_bropri)
 {
  // Refuses when any item row of the document has formula 8, and otherwise marks the header as
  // checked by the current operator.
  try
  {
    String sql =  "select * from tprista_mp  where poduzece    = ? " 
              + " and   siftrg      = ? "
              + " and   godpri      = ? "
              + " and   bropri      = ? "
              + " and   formula = 8   ";
    PreparedStatement stmt_read = con.prepareStatement(sql); 
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());
    stmt_read.setString(3, w_godina);
    stmt_read.setString(4, w_bropri);
    ResultSet rs = stmt_read.executeQuery();
    // Cjenik zapisnika o promijenama ne mogu se otvariti 
    if (rs.next()) 
    {
   	 poruka.setForeground(Color.red);
   	 poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !")); 
   	 rs.close();
   	 stmt_read.close();
   	 return false;
    }
    rs.close();
    stmt_read.close();
    // Sets ctrl_status to 1 and records the operator on the tprigla_mp header row.
    PreparedStatement stmt =  con.prepareStatement( "update tprigla_mp        " 
          + " set ctrl_status = 1 ,        " 
          + "      ctrl_oper = ? " 
          + " where poduzece    = ? "
          + " and   siftrg      = ? "
          + " and   godpri      = ? "
          + " and   bropri      = ? "); 
    stmt.setString(1, w_operater.trim());
    stmt.setString(2, w_poduzece.trim());
    stmt.setString(3, w_trgovina.trim());
    stmt.setString(4, w_godina);
    stmt.setString(5, w_bropri);
    // Debug output of the statement before it runs.
    Fun.MyDebug(stmt.toString());
    stmt.executeUpdate();
  }
  catch (Exception sqle) 
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja cjenika !"));
   return false;
  }
  return true;
 } // Krjaj  !!
  /* ****************************************************************** */
  /* Main */
  /* ****************************************************************** */
  public static void main(String[] args) 
  {
   // Requires at least eight arguments in this order: company, level, warehouse, shop, year,
   // status, operator and document number; fewer throw before the try.
   w_poduzece = args[0];
   w_nivo = args[1];
   w_skladiste = args[2];
   w_trgovina = args[3];
   w_godina = args[4];
   w_status = args[5];
   w_operater = args[6];
   w_bropri_param = args[7];
   try
   {
       // Decorated frames must be requested before any frame is created.
       setDefaultLookAndFeelDecorated(true);
       // pokupi path za help i sql
       try
       {
         // Loads the settings; a failure is printed and the lookups below fall back to their
         // defaults.
         IniXml.IniXml();     
       }
       catch (Exception ep)
       {
	     ep.printStackTrace();
       }
       // Missing keys come back as "N/A", except the date pattern, which defaults to dd/MM/yyyy.
       helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
       dbUser     = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");    
       dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       // kreiram konekciju na databasu
       try
       {
	    String databaseDriverName = dbDriver;
        // Registers the configured driver and opens the shared connection; on failure the error is
        // printed and con remains unset.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
       catch (Exception sqle) 
       {
    	sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
       // The frame is built only after every static setting and the connection are in place,
       // because the constructor queries the database at once.
       Mp25p10_2 tf =  new Mp25p10_2();
       tf.addWindowListener(new WindowAdapter() 
       {
        // Closing the window from its title bar closes the shared connection.
        public void windowClosing(WindowEvent e) 
        {
         try
         {
            con.close();
         }
         catch (Exception sqle) 
         {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
        }
       });
      // Shows the window.
      tf.setVisible(true);
   } 
   catch(Exception e) 
   {
    e.printStackTrace();
    System.out.println("Error in main");
   }
  }
 } //end of class Mp25p10_2
