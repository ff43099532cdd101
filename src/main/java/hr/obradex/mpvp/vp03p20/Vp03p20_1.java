package hr.obradex.mpvp.vp03p20;

import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.XmFormLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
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
 * Frame that also serves as its own ActionListener, so the buttons and fields declared here can
 * route their events back to this class.
 *
 * Entry frame for document lines: it finds the article, fills prices from the price list and
 * contract, and computes line amounts in local and foreign currency.
 *
 * Form for entering a document header: reads numbering settings and current counters from the
 * database, then inserts the header into tizdgla_vp or tizdglad_vp.
 */
@SuppressWarnings("serial")
public class Vp03p20_1 extends MyJFrame implements ActionListener
{

  /**
   * Joined into helpDirectory + "/" + w_prghelp + ".pdf" when the help button is pressed, so it
   * must match the base name of the help file.
   */
  public String w_prghelp   = "Vp03p20_1";
  /**
   * Filled in the constructor from the IniXml option helpDirectory, which falls back to "N/A" when
   * the option is missing.
   */
  public String helpDirectory     = "";	
  public String databaseDirectory = "";	
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * The constructor reads dbDriver, dbUrl, dbUser and dbPassword from IniXml and uses them once,
   * to load the driver class and open con.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * The one connection behind every query in this class. The OK and delete buttons turn
   * auto-commit off for a single transaction and turn it back on afterwards; the window listener
   * added in main_1 closes it.
   */
  public Connection con;
  /**
   * Pattern for the date fields, read from IniXml. The insert methods cut the field text by
   * position (day 0–2, month 3–5, year from 6) to build yyyy-MM-dd, so the pattern must keep a
   * two-digit day, a two-digit month and a four-digit year in that layout.
   */
  public String dateFormat = "dd/MM/yyyy";
  String stdateFormat = "dd.MM.yyyy";
  /**
   * Written to the tira columns sifosl and siftran. ctrl_obracpp replaces both only when the
   * chosen tax type has a non-zero sifosl; otherwise the defaults 8 and 0, or the last values
   * read, stay in place.
   */
  int tira_sifosl = 8;
  int tira_siftran = 0; 

  /**
   * p_poduzece through p_operater come from args[0] to args[6]. p_poduzece is pasted into several
   * SQL strings and also parsed with Integer.parseInt, so it must be numeric.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  /**
   * Parsed from args[8]; a missing or non-numeric argument gives 0. Any value above 0 makes the
   * constructor load that stored document through citaj_podatke.
   */
  public int p_brojizd = 0;  
  
  /**
   * Read from the tchk setting VRPLAC of Vp03p01 without trimming, so surrounding spaces make the
   * parse fail and leave 0. It is written to the header column vrplac.
   */
  int w_vrplac = 0;
  String p_tipizda = "5";
  /**
   * Constant type of this issue note; it is printed to the console together with w_dali_ira while
   * an item is saved.
   *
   * Parsed with Integer.parseInt before it is bound as tipizda, so it must stay a numeric string.
   */
  String w_tipizda = "5";
  /**
   * Set by citaj_dalioj from tvrdokum.oj for sifdok 300. When it is 1, citaj_broj_izdatnice and
   * update_broj_izdatnice add an oj filter bound to the warehouse code, so each warehouse keeps
   * its own counter.
   */
  int w_dali_300 = 0;
  /**
   * Works like w_dali_300 but for sifdok 310, steering the counter that citaj_broj_fakture reads
   * and update_broj_fakture advances.
   */
  int w_dali_310 = 0;
  /**
   * Da li je 600
   */
  int w_dali_600 = 0;
  /**
   * First flag row read by read_chk. When it is 1, ins_data draws a number from counter 600 for a
   * new header, and both ins_data and brisi_stavku keep the tira record in step with each item.
   */
  int w_dali_ira = 0;
  /**
   * Second flag row of read_chk. Like every flag there, a missing row or a non-numeric value
   * leaves 0.
   */
  int w_dali_stazal = 0;
  int w_dali_force = 0; 
  /**
   * Fourth flag row of read_chk. When it is 0, the constructor makes the pieces field read-only
   * and unfocusable.
   */
  int w_dali_komadi = 0;
  /**
   * Fifth flag row of read_chk. When it is 0, the end of the constructor locks both the netto and
   * bruto fields.
   */
  int w_dali_netto  = 0;
  /**
   * Sixth flag row of read_chk. When it is 0, the item discount field is locked, so discounts can
   * come only from the header discount or a contract.
   */
  int w_dali_rabat  = 0;
  /**
   * Read from the eighth row of read_chk. When it is 1, leaving the quantity field sets netto to
   * quantity × tartikli_sadrjm rounded to two places, e.g. 12 × 0.75 = 9.00. Leaving the netto
   * field refills it the same way, but only when it is 0.
   */
  int w_dali_komadi_calc = 0;
  /**
   * Loaded with Fun.GetChk under the program name "Vp03p020_1" and index 4, apart from the rows
   * that read_chk reads.
   */
  public int w_dali_help_enter= 0;
  /**
   * Loaded with Fun.GetChk for program Mp25p01_art, index 6.
   */
  public int w_dali_sa_zalihama0 = 0;
  
  public TartikliCIJE_ZAL_Combo Tartikli;
  
  /**
   * poruka is the status line. The checks write their errors there in red, and the successful
   * inserts write "Podaci dodani" in dark green.
   */
  JLabel poruka, linija, linija1;
  public JFormattedTextField w_brojizd, w_datizd, w_datdvo;
  /**
   * Partner code field. Its text is bound into every query that filters by partner, and
   * ctrl_sifpart checks its value against w_partod..w_partdo.
   */
  public final JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart1, w_sifskla, w_rabgla, w_nazskla, w_sifprom, w_nazprom, w_siftrg, w_naztrg, w_primka, w_obracpp, w_nazobracpp, w_dvo, w_nacin_otp;
  public JTextArea w_komentar, w_komentar1;
  public JFormattedTextField w_sifval, w_tecaj, w_sifdrz, w_sysdat;    
  /**
   * The item entry row. w_redbr holds the item number, which is the brstaiz key of the stored rows
   * and, minus one, the index of the table row the item is written to.
   */
  public JFormattedTextField w_redbr, w_sifart, w_artikal, w_nazart, w_nazartd, w_jm, w_kolicina, w_komada, w_tezina, w_bruto, w_cijena, w_cijenad, w_rabat, w_iznos, w_iznosd, w_nadzor;  
  /**
   * Each lookup combo is built with the code field it serves. The ctrl_* checks and the inserts
   * read only those fields, never the combos.
   */
  Tpartner_Combo Csifpart;
  Ttrgovine_Combo Csiftrg;
  Tskladis_Combo Csifskla;
  TvrpromVpi_Combo Csifprom;
  Tobracpp_Combo Cobracpp;
  Tvalute_Combo Csifval;
  Tdrzava_Combo Cdrzava;
  TartikliN_Combo Cartikli;
  
  /**
   * Set in main_1 to the window that is actually made visible.
   */
  public JFrame frame;
  /**
   * The calling list window, which may be null. When it is present, its pomrefresh is called after
   * a successful delete and when this window closes.
   */
  Vp03p20 parent;
  Vp03p20_1 f1;
  
  /**
   * Flags from read_chk_1, taken in order from the tchk rows for Vp03p20_6. The print button runs
   * Vp03p20_31, Vp03p20_32 and Vp03p20_33 for each of the first three flags that equals 1, so one
   * press can start several printouts.
   */
  int tip_racuna_1=0;
  int tip_racuna_2=0;
  int tip_racuna_3=0;
  int tip_racuna_4=0;
  int tip_racuna_5=0;
      
  /**
   * Loaded with Fun.GetChk, index 9. When it is 1 and the end comment is blank, the end-comment
   * button first fills it with the address block that ctrl_sifpart builds in tpartner_dap.
   */
  int w_dali_dap=0;
  /**
   * Item table with wbrojac rows. Column 0 holds a fixed 1-based row number and column 1 the
   * article code; a row whose column 1 does not parse to a non-zero integer counts as free.
   */
  private JTable jt;
  /**
   * One-row totals table under the item table. refresh_sume writes the sum of the amounts to
   * column 10 and the sum of the foreign amounts to column 11.
   */
  private JTable jsume;
  /**
   * Counter that starts at 299 rather than 0.
   *
   * Upper bound on the table rows that citaj_broj_stavke scans for the first free row; it has to
   * stay within the table's row count or getValueAt is called out of range.
   */
  public int wbrojac = 299;
  /**
   * Number of the first free table row, found by citaj_broj_stavke and copied into w_redbr as the
   * number for the next item.
   */
  public int w_broj_stavke = 0;
  
  //**************************************************************************
  String ddd, dday, dmonth, dyear, novi_datum;
  /**
   * Defaults for a new header, read from the tchk settings OBRACPP, SIFDRZ, SIFPART, SIFPROM,
   * SIFVAL and TECAJ of Vp03p20_1. A missing or unparsable setting leaves 0.
   */
  public int d_obracpp = 0;
  public int d_sifdrz = 0;
  public int d_sifpart = 0;
  public int d_sifprom = 0;
  public int d_sifval = 0;
  public double d_tecaj= 0.0;
  public double old_iznos  = 0.0;
  public double old_iznosd  = 0.0;
  
  
  JComponent p_artikal;
  /**
   * Kept as fields because other methods reach them: protect_glava disables the two comment
   * buttons, and the article field's focus listener re-enables wartikli.
   */
  public final JButton wartikli;
  public final JButton wkomentar;
  public final JButton wkomentar1;
  
 //**************************************************************************
 String[] titles = {"Red.br", "Artikal", "Naziv artikla", "JM ", "Kolicina", "Komada", "Netto", "Cijena", "Cijena dev.", "Rabat", "Iznos", "Iznosd" };
 /**
  * Blank titles give the totals table the same twelve columns as the item table, so the totals sit
  * under columns 10 and 11.
  */
 String[] titlesSume = {"","", "", "", "", "", "", "", "", "","",""};                            
 private Font labelFont;  
 
 /**
  * Partner code range; the defaults of 0 to 9999999 include every code of up to seven digits.
  *
  * Allowed range for the partner code, checked by ctrl_sifpart; the defaults let every code of up
  * to six digits through.
  */
 public int w_partod = 0;
 /**
  * Replaced by the tchk setting DO of Mp08p01 when it parses. ctrl_sifpart rejects a code longer
  * than six characters before it compares against this bound.
  */
 public int w_partdo = 9999999;
 
 /**
  * Document number used as the key when items are read, deleted and inserted. It is set from
  * args[8], from counter 300 for a new document, or from the number field in citaj_podatke.
  */
 int insert_brojizd = 0;
 /**
  * Invoice number: the counter 310 value for a new document, or the stored brojfak after a reload.
  * It is also passed to the print programs as par[8] and par[10].
  */
 int insert_brojfak = 0;
 /**
  * Number that keys the tira row: counter 600 for a new document, or the header column izdat after
  * a reload. The header stores it as text in izdat.
  */
 int insert_redbri  = 0;
 public boolean w_debug = true;
 
 /**
  * 1 means tax is computed. ctrl_obracpp sets it from tobracpp.dalipdv and falls back to 1 when
  * the tax type is not found. Every tax column written by the item and tira methods depends on it.
  */
 int tobracpp_dalipdv = 1;
 
 /*
 * Artikli part  
 */
 public String tartikli_ambalaza = "";
 public String tartikli_nazart = "";
 public String tartikli_jm = "";
 public int tartikli_sifrogr = 0;
 public int tartikli_sifpor = 0;
 /**
  * Per-unit amount. The tira methods add quantity × tartikli_pet to the total and keep it in the
  * column neostalo, e.g. 4 × 0.50 = 2.00.
  */
 public double tartikli_pet = 0.0;
 /**
  * Content per unit of measure, used by the automatic netto calculation when w_dali_komadi_calc is
  * 1.
  */
 public double tartikli_sadrjm = 0.0;
  
 /*
 * Tvalute part  
 */
 public int tvaluta_sifval = 0;
 public String tvaluta_kratval = "";
 public double tvaluta_jedinica = 0.0;
 public double tvaluta_tecaj = 0.0;
 
 /*
 * Tporstop part  
 */
 double tporstop_stopa1;
 String tporstop_oznaka1;
 double tporstop_stopa2;
 String tporstop_oznaka2;
 double tporstop_stopa3;
 String tporstop_oznaka3;
 double tporstop_stopa4;
 String tporstop_oznaka4;
 
  /*
 * Tugovor part  
 */
 String tugovor_datvaz = "";
 /**
  * Per-article contract foreign price and discount from tugosta; read_art_1 applies each of them
  * only when it is non-zero.
  */
 double tugovor_cijena = 0.0;
 double tugovor_rabat = 0.0;
 
 /*
 * Tpartner part  
 */
 String tpartner_nazpart = "";
 String tpartner_pdvbroj = "";
 int tpartner_vlapart = 0;
 /**
  * Multi-line address block rebuilt by each successful ctrl_sifpart. It holds a leading newline,
  * "DAP " with name 1, an optional name 2, the street, place code and name, country name, and oib,
  * with each line after the first indented four spaces.
  */
 String tpartner_dap = "";
 /**
  * Number of decimal places for the currency price conversions in the price focus listeners and in
  * read_art_1.
  */
 public int w_zaokruzi_dev = 2;
 
 //**************************************************************************
  double old_kolicina  = 0.0;
  double old_mpcije    = 0.0;
  double old_dmpcije   = 0.0;
  
  double new_kolicina  = 0.0;
  double new_mpcije    = 0.0;
  double new_dmpcije   = 0.0;
  
  // Stock values read from TZALIHE
  double tzalihe_kolzal = 0.0;
  double tzalihe_vrizal = 0.0;
  double tzalihe_kolizl = 0.0;
  double tzalihe_vriizl = 0.0;  
  double tzalihe_razlcije = 0.0;
  
  // IRA totals by tax rate
  String w_sifpor = "";
  /**
   * Current tira totals, loaded by dodaj_ira before mjenjaj_glavu_fakture adds the new item and
   * subtracts the old one. All of them are reset to 0 before each read.
   */
  double w_ira_ukupno = 0.0;
  double w_ira_osnovica22 = 0.0;
  double w_ira_porez22 = 0.0;
  double w_ira_osnovica0 = 0.0;
  double w_ira_osnovica10 = 0.0;
  double w_ira_porez10 = 0.0;
  double w_ira_iznosd = 0.0;
  double w_ira_osnovica23 = 0.0;
  double w_ira_porez23 = 0.0;
  double w_ira_osnovica25 = 0.0;
  double w_ira_porez25 = 0.0;
  double w_ira_pet = 0.0;
  

  /**
   * Builds the whole window. args[0] to args[6] must be present; args[8] (document number) and
   * args[10] (warehouse) are optional and fall back to 0 and p_skladiste. prnt may be null.
   */
  public Vp03p20_1(String[] args,Vp03p20 prnt) throws ParseException{
     super.setTitle("Devizni ra\u010dun") ;
     setSize(1015, 768);
     Fun.center(this); 
     // args is indexed without a check, so fewer than seven arguments throw
     // ArrayIndexOutOfBoundsException before any window exists.
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste= args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];
     f1         = this;
     parent     = prnt;
     try {
       p_brojizd =Integer.parseInt(args[8]);
     }
     catch (Exception ep) {
       p_brojizd = 0;        	
     };
     
     try {
  	   // A failure to load the settings is only printed, and construction goes on.
  	   IniXml.IniXml();
  	} catch (Exception ep){
  		ep.printStackTrace(); 
  	}
  	// iz parametara 
  	helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
  	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
  	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
  	dbDriver          = IniXml.opcije.get("dbDriver","N/A");
  	dbUrl             = IniXml.opcije.get("dbUrl","N/A");
  	dbUser            = IniXml.opcije.get("dbUser","N/A");
  	dbPassword        = IniXml.opcije.get("dbPassword","N/A");
  	dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
 	try {
 	    String databaseDriverName = dbDriver;
 		// A failure to load the driver or connect is only printed, so con stays null and the reads
 		// that follow run without a connection.
 		Class.forName (databaseDriverName).newInstance();
 		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 	}
 	catch (Exception sqle) {
 		sqle.printStackTrace();
 		System.out.println(sqle.getMessage()); 
 	}
  	// read_chk runs before the fields are built because its flags decide, at the end of the
  	// constructor, which item fields are locked.
  	read_chk();
  	read_chk_1();
	w_dali_help_enter = Fun.GetChk(con, p_poduzece,"Vp03p020_1",4);
	w_dali_sa_zalihama0 = Fun.GetChk(con,p_poduzece,"Mp25p01_art",6);
	w_dali_dap = Fun.GetChk(con,p_poduzece,"Vp03p20_1",9);
	// Each tchk setting is parsed in its own try, so one bad value keeps its default without
	// stopping the others.
	try { 
		w_partod =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp08p01","OD").trim());
	} catch (Exception ppp) {}; 
	try { 
		w_partdo =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp08p01","DO").trim());
	} catch (Exception ppp) {}; 

	// Defaults for a new header; they are copied into the fields further down, once the fields
	// exist.
	try { 
		d_obracpp =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","OBRACPP").trim());
	} catch (Exception ppp) {};
	try { 
		d_sifdrz =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFDRZ").trim());
	} catch (Exception ppp) {};
	try { 
		d_sifpart =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFPART").trim());
	} catch (Exception ppp) {};
	try { 
		d_sifprom =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFPROM").trim());
	} catch (Exception ppp) {};
	try { 
		d_sifval =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFVAL").trim());
	} catch (Exception ppp) {};
	try { 
		d_tecaj =Double.parseDouble(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","TECAJ").trim());
	} catch (Exception ppp) {};

	try { 
		w_vrplac =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));
     } catch (Exception ppp) {};

     labelFont = new Font("Helvetica", Font.BOLD, 20);     

     // The document number cannot be edited. It shows p_brojizd and is replaced by the new number
     // after the header insert; "0" means the header is not yet stored.
     DecimalFormat f_brojizd   = new DecimalFormat("#####0");
     w_brojizd     = new JFormattedTextField(f_brojizd);
     w_brojizd.setValue(new Integer(p_brojizd)); 
     w_brojizd.setEditable(false);
     w_brojizd.setColumns(6);
     w_brojizd.setHorizontalAlignment(JTextField.RIGHT);
     w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
     JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));  
     l_brojizd.setLabelFor(w_brojizd);

     // Its editable state also marks whether the header is still open: the focus listeners test
     // w_datizd.isEditable(), and protect_glava turns it off once a header is stored.
     w_datizd   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datizd.setValue(new Date());
     w_datizd.setEditable(true);
     w_datizd.setColumns(6);
     w_datizd.setHorizontalAlignment(JTextField.RIGHT);
     w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
     JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));  
     l_datizd.setLabelFor(w_datizd);
     // Not placed on the window. dodaj_glavu_fakture and mjenjaj_glavu_fakture store the computed
     // due date here and read it back for the column datdvo.
     w_datdvo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datdvo.setValue(new Date());

     DecimalFormat f_sifpart   = new DecimalFormat("#####0");
     w_sifpart     = new JFormattedTextField(f_sifpart);
     w_sifpart.setValue(new Integer(0)); 
     w_sifpart.setEditable(true);
     w_sifpart.setColumns(6);
     w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
     w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca"));
     JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra kupca"));  
     l_sifpart.setLabelFor(w_sifpart);

     // Warehouse code. The field is read-only and its combo is disabled, so the value comes only
     // from args[10], p_skladiste or a loaded header. It is also bound as siftrg for the price and
     // stock reads.
     DecimalFormat f_sifskla   = new DecimalFormat("###0");
     w_sifskla     = new JFormattedTextField(f_sifskla);
     w_sifskla.setValue(new Integer(0)); 
     w_sifskla.setEditable(false);
     w_sifskla.setFocusable(false);
     w_sifskla.setColumns(6);
     w_sifskla.setHorizontalAlignment(JTextField.RIGHT);
     w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
     JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));  
     l_sifskla.setLabelFor(w_sifskla);

     DecimalFormat f_sifprom   = new DecimalFormat("###0");
     w_sifprom     = new JFormattedTextField(f_sifprom);
     w_sifprom.setValue(new Integer(0)); 
     w_sifprom.setEditable(true);
     w_sifprom.setColumns(2);
     w_sifprom.setHorizontalAlignment(JTextField.RIGHT);
     w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
     JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));  
     l_sifprom.setLabelFor(w_sifprom);

     DecimalFormat f_obracpp   = new DecimalFormat("#0");
     w_obracpp     = new JFormattedTextField(f_obracpp);
     w_obracpp.setValue(new Integer(0)); 
     w_obracpp.setEditable(true);
     w_obracpp.setColumns(2);
     w_obracpp.setHorizontalAlignment(JTextField.RIGHT);
     w_obracpp.setToolTipText(Fun.Convert("Obr.poreza"));
     JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));  
     l_obracpp.setLabelFor(w_obracpp);

     // Header discount. An item whose discount is 0 takes it on focus, in read_art_1 and after
     // each save.
     DecimalFormat f_rabgla   = new DecimalFormat("#,##0.00");
     w_rabgla      = new JFormattedTextField(f_rabgla);
     w_rabgla.setValue(new Integer(0)); 
     w_rabgla.setEditable(true);
     w_rabgla.setColumns(6);
     w_rabgla.setHorizontalAlignment(JTextField.RIGHT);
     w_rabgla.setToolTipText(Fun.Convert("Rabat koji ce biti ponu\u0111en u svim stavkama"));
     JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));  
     l_rabgla.setLabelFor(w_rabgla);

     // Number of days until payment is due; the tira methods add it to the issue date to get
     // datdvo.
     DecimalFormat f_dvo   = new DecimalFormat("##0");
     w_dvo     = new JFormattedTextField(f_dvo);
     w_dvo.setValue(new Integer(0)); 
     w_dvo.setEditable(true);
     w_dvo.setColumns(3);
     w_dvo.setHorizontalAlignment(JTextField.RIGHT);
     w_dvo.setToolTipText(Fun.Convert("DVO"));
     JLabel l_dvo = new JLabel(Fun.Convert("DVO"));  
     l_dvo.setLabelFor(w_dvo);

     // Top comment, stored in tizdgla_vp.komentar; the end comment below is stored in
     // tizdglad_vp.komentar.
     w_komentar = new JTextArea(2, 50);
     w_komentar.setLineWrap( true ); 
     w_komentar.setText(" ");
     JScrollPane komentar_pane = new JScrollPane(w_komentar); 
     JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));  
     w_komentar.setToolTipText(Fun.Convert("Komentar"));

     w_komentar1 = new JTextArea(2, 50);
     w_komentar1.setLineWrap( true ); 
     w_komentar1.setText(" ");
     JScrollPane komentar_pane1 = new JScrollPane(w_komentar1); 
     JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar kraj"));
     w_komentar1.setToolTipText(Fun.Convert("Komentar kraj"));

     DecimalFormat f_sifval    = new DecimalFormat("##0");
     w_sifval      = new JFormattedTextField(f_sifval);
     w_sifval.setValue(new Integer(0)); 
     w_sifval.setEditable(true);
     w_sifval.setColumns(3);
     w_sifval.setHorizontalAlignment(JTextField.RIGHT);
     w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je ra\u010dun"));
     JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));  
     l_sifval.setLabelFor(w_sifval);
     
     // Exchange rate with six decimals; ctrl_tecaj rejects 0 and negative values.
     DecimalFormat f_tecaj     = new DecimalFormat("###0.000000");
     w_tecaj       = new JFormattedTextField(f_tecaj);
     w_tecaj.setValue(new Double(0)); 
     w_tecaj.setEditable(true);
     w_tecaj.setColumns(6);
     w_tecaj.setHorizontalAlignment(JTextField.RIGHT);
     w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
     JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));  
     l_tecaj.setLabelFor(w_tecaj);
     
     DecimalFormat f_sifdrz   = new DecimalFormat("##0");
     w_sifdrz     = new JFormattedTextField(f_sifdrz);
     w_sifdrz.setValue(new Integer(0)); 
     w_sifdrz.setEditable(true);
     w_sifdrz.setColumns(3);
     w_sifdrz.setHorizontalAlignment(JTextField.RIGHT);
     w_sifdrz.setToolTipText(Fun.Convert("Jezik na kojemu je ra\u010dun"));
     JLabel l_sifdrz = new JLabel(Fun.Convert("Jezik ra\u010duna"));  
     l_sifdrz.setLabelFor(w_sifdrz);

     // Stored in the header column pronal.
     DecimalFormat f_nadzor   = new DecimalFormat("#####0");
     w_nadzor     = new JFormattedTextField(f_nadzor);
     w_nadzor.setValue(new Integer(0)); 
     w_nadzor.setEditable(true);
     w_nadzor.setColumns(5);
     w_nadzor.setHorizontalAlignment(JTextField.RIGHT);
     w_nadzor.setToolTipText(Fun.Convert("Broj u nadzornoj knjizi"));
     JLabel l_nadzor = new JLabel(Fun.Convert("Nadzorna knjiga br."));  
     l_nadzor.setLabelFor(w_nadzor);

     // Today's date, not shown on the window; stored as the header's sysdat.
     w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_sysdat.setValue(new Date());
     // stavke
     DecimalFormat f_redbr  = new DecimalFormat("##0");
     w_redbr   = new JFormattedTextField(f_redbr);
     w_redbr.setValue(new Integer(0)); 
     w_redbr.setEditable(false);
     w_redbr.setFocusable(false);
     w_redbr.setColumns(3);
     w_redbr.setHorizontalAlignment(JTextField.RIGHT);
     w_redbr.setToolTipText(Fun.Convert("Redni broj stavke"));
     JLabel l_redbr   = new JLabel(Fun.Convert("Red.br."));  
     l_redbr.setLabelFor(w_redbr); 

     // Takes up to 25 characters, so one field can hold an article code, a barcode or a character
     // code; ctrl_art resolves which one it is.
     MaskFormatter f_artikal =new MaskFormatter("*************************");
     w_artikal     = new JFormattedTextField(f_artikal);
     w_artikal.setValue(new String(" ")); 
     w_artikal.setEditable(true);
     w_artikal.setColumns(9);
     w_artikal.setToolTipText(Fun.Convert("Artikal,barcod,..."));
     JLabel l_artikal = new JLabel(Fun.Convert("Artikal,barcod,.."));  
     l_artikal.setLabelFor(w_artikal); 

     // The resolved numeric article code, used by every insert, stock read and price read.
     DecimalFormat f_sifart =new DecimalFormat("#######0");
     w_sifart      = new JFormattedTextField(f_sifart);
     w_sifart.setValue(new Integer(0)); 
     w_sifart.setEditable(false);
     w_sifart.setFocusable(false);
     w_sifart.setColumns(6);
     w_sifart.setHorizontalAlignment(JTextField.RIGHT);
     w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
     JLabel l_sifart = new JLabel(Fun.Convert("\u0160ifra art."));  
     l_sifart.setLabelFor(w_sifart); 

     MaskFormatter f_jm =new MaskFormatter("***");
     w_jm    = new JFormattedTextField(f_jm);
     w_jm.setValue(new String(" ")); 
     w_jm.setEditable(false);
     w_jm.setFocusable(false);
     w_jm.setColumns(2);
     w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
     JLabel l_jm = new JLabel(Fun.Convert("JM"));  
     l_jm.setLabelFor(w_jm); 

     MaskFormatter f_nazart =new MaskFormatter("****************************************");
     w_nazart   = new JFormattedTextField(f_nazart);
     w_nazart.setValue(new String(" ")); 
     w_nazart.setEditable(false);
     w_nazart.setFocusable(false);
     w_nazart.setColumns(12);

     // Foreign article name. read_art_1 fills it from nazart only when it is blank, and the "Naziv
     // artikla" button edits it; it is stored in tizdstad_vp.nazart.
     MaskFormatter f_nazartd =new MaskFormatter("****************************************************************************************************************************************************************************************************************************************************************************************");
     w_nazartd   = new JFormattedTextField(f_nazartd);
     w_nazartd.setValue(new String(" ")); 
     w_nazartd.setEditable(false);
     w_nazartd.setFocusable(false);
     w_nazartd.setColumns(12);

     DecimalFormat f_kolicina =new DecimalFormat("#####0.0000");
     w_kolicina    = new JFormattedTextField(f_kolicina);
     w_kolicina.setValue(new Double(0)); 
     w_kolicina.setEditable(true);
     w_kolicina.setColumns(6);
     w_kolicina.setHorizontalAlignment(JTextField.RIGHT);
     w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
     JLabel l_kolicina = new JLabel(Fun.Convert("Koli\u010dina"));  
     l_kolicina.setLabelFor(w_kolicina); 

     DecimalFormat f_komada =new DecimalFormat("#####0");
     w_komada      = new JFormattedTextField(f_komada);
     w_komada.setValue(new Integer(0)); 
     w_komada.setEditable(true);
     w_komada.setColumns(5);
     w_komada.setHorizontalAlignment(JTextField.RIGHT);
     w_komada.setToolTipText(Fun.Convert("Komada - koleta"));
     JLabel l_komada = new JLabel(Fun.Convert("Komada"));  
     l_komada.setLabelFor(w_komada); 

     DecimalFormat f_tezina =new DecimalFormat("#####0.00");
     w_tezina      = new JFormattedTextField(f_tezina);
     w_tezina.setValue(new Double(0)); 
     w_tezina.setEditable(true);
     w_tezina.setColumns(5);
     w_tezina.setHorizontalAlignment(JTextField.RIGHT);
     w_tezina.setToolTipText(Fun.Convert("Netto"));
     JLabel l_tezina = new JLabel(Fun.Convert("Netto"));  
     l_tezina.setLabelFor(w_tezina); 

     DecimalFormat f_bruto =new DecimalFormat("#####0.00");
     w_bruto      = new JFormattedTextField(f_bruto);
     w_bruto.setValue(new Double(0)); 
     w_bruto.setEditable(true);
     w_bruto.setColumns(5);
     w_bruto.setHorizontalAlignment(JTextField.RIGHT);
     w_bruto.setToolTipText(Fun.Convert("Bruto"));
     JLabel l_bruto = new JLabel(Fun.Convert("Bruto"));  
     l_bruto.setLabelFor(w_bruto); 

     DecimalFormat f_cijena  =new DecimalFormat("#####0.0000");
     w_cijena      = new JFormattedTextField(f_cijena);
     w_cijena.setValue(new Double(0)); 
     w_cijena.setEditable(true);
     w_cijena.setColumns(6);
     w_cijena.setHorizontalAlignment(JTextField.RIGHT);
     w_cijena.setToolTipText(Fun.Convert("Cijena"));
     JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));  
     l_cijena.setLabelFor(w_cijena); 

     DecimalFormat f_cijenad  =new DecimalFormat("#####0.0000");
     w_cijenad      = new JFormattedTextField(f_cijenad);
     w_cijenad.setValue(new Double(0)); 
     w_cijenad.setEditable(true);
     w_cijenad.setColumns(6);
     w_cijenad.setHorizontalAlignment(JTextField.RIGHT);
     w_cijenad.setToolTipText(Fun.Convert("Cijena dev."));
     JLabel l_cijenad = new JLabel(Fun.Convert("Cijena u valuti"));  
     l_cijenad.setLabelFor(w_cijenad); 

     // Discount as a whole-number percent: ins_data, the item inserts and the tira methods parse
     // its text with Integer.parseInt.
     DecimalFormat f_rabat   = new DecimalFormat("##0");
     w_rabat       = new JFormattedTextField(f_rabat);
     w_rabat.setValue(new Integer(0)); 
     w_rabat.setEditable(true);
     w_rabat.setColumns(3);
     w_rabat.setHorizontalAlignment(JTextField.RIGHT);
     w_rabat.setToolTipText(Fun.Convert("Rabat %"));
     JLabel l_rabat = new JLabel(Fun.Convert("Rabat %"));  
     l_rabat.setLabelFor(w_rabat); 

     // Filled by ctrl_iznos; the user never types it.
     DecimalFormat f_iznos  =new DecimalFormat("#####0.0000");
     w_iznos       = new JFormattedTextField(f_iznos);
     w_iznos.setValue(new Double(0)); 
     w_iznos.setEditable(false);
     w_iznos.setFocusable(false);
     w_iznos.setColumns(6);
     w_iznos.setHorizontalAlignment(JTextField.RIGHT);
     w_iznos.setToolTipText(Fun.Convert("Iznos"));
     JLabel l_iznos = new JLabel(Fun.Convert("Iznos"));  
     l_iznos.setLabelFor(w_iznos); 

     DecimalFormat f_iznosd  =new DecimalFormat("#####0.0000");
     w_iznosd       = new JFormattedTextField(f_iznosd);
     w_iznosd.setValue(new Double(0)); 
     w_iznosd.setEditable(false);
     w_iznosd.setFocusable(false);
     w_iznosd.setColumns(6);
     w_iznosd.setHorizontalAlignment(JTextField.RIGHT);
     w_iznosd.setToolTipText(Fun.Convert("Devizni iznos"));
     JLabel l_iznosd = new JLabel(Fun.Convert("Iznos dev."));  
     l_iznosd.setLabelFor(w_iznosd); 

     Csifpart = new Tpartner_Combo  (w_sifpart,15,p_poduzece); 
     Csifpart.setToolTipText(Fun.Convert( "Izaberi {ifru partnera"));

     Csifskla = new Tskladis_Combo(w_sifskla,15, Integer.parseInt(p_poduzece)); 
     Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
     // Disables the first child component of the warehouse combo, matching the read-only warehouse
     // field.
     Csifskla.getComponent(0).setEnabled(false);

     Csifprom = new TvrpromVpi_Combo    (w_sifprom,15,p_poduzece); 
     Csifprom.setToolTipText(Fun.Convert( "Izaberi {ifru vrste prometa"));

     Cobracpp = new Tobracpp_Combo    (w_obracpp,15,p_poduzece); 
     Cobracpp.setToolTipText(Fun.Convert( "Izaberi {ifru obra~una poreza"));

     Csifval  = new Tvalute_Combo(w_sifval,15, Integer.parseInt(p_poduzece)); 
     Csifval.setToolTipText(Fun.Convert( "Izaberi valutu u kojoj je ra\u010dun"));

     Cdrzava  = new Tdrzava_Combo(w_sifdrz);
     Cdrzava.setToolTipText(Fun.Convert( "Izaberi jezik na kojem \b7e biti ispisan ra\u010dun "));
     
     Cartikli = new TartikliN_Combo(w_sifart,25,p_poduzece ); 
     Cartikli.setToolTipText(Fun.Convert( "Izaberi artikal "));  
     // hocu li insert !!
     
    try {
      // Same source as p_brojizd. A correction load and the item inserts use insert_brojizd rather
      // than the field text.
      insert_brojizd =Integer.parseInt(args[8]);
    }
    catch (Exception ep) {
      insert_brojizd = 0;        	
    };
     
    try {

       // args[10], when present and numeric, overrides the login warehouse.
       w_sifskla.setValue(new Integer(args[10]));

    }
    catch (Exception ep) {
        w_sifskla.setValue(new Integer(p_skladiste));        	
    };
    
     // The defaults are applied only here, after every field exists; citaj_podatke overwrites them
     // when a stored document is opened.
     w_sifpart.setValue(new Integer(d_sifpart));   
     w_sifdrz.setValue(new Integer(d_sifdrz));
     w_tecaj.setValue(new Double(d_tecaj));
  
     w_sifval.setValue(new Integer(d_sifval));
     
     w_sifprom.setValue(new Integer(d_sifprom));   
     w_obracpp.setValue(new Integer(d_obracpp));   
     
     // linija
     poruka   = new JLabel(" ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.green.darker()); 
     linija   = new JLabel("_________________________________________________________________________________________________");
     linija.setHorizontalAlignment(JLabel.CENTER);
     linija.setForeground(Color.black.darker());
     linija1   = new JLabel("________________________________________________________________________________________________________________");
     linija1.setHorizontalAlignment(JLabel.CENTER);
     linija1.setForeground(Color.black.darker());      
     // stavke table
     final Object stats[][] = getFileStats();
  	 // Users cannot edit cells; rows change only through setValueAt in the save, delete and load
  	 // code.
  	 jt = new JTable(stats, titles){
      public boolean isCellEditable(int rowIndex, int mColIndex) {
	        return false;
	      }
	  };
	  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	  jt.setSelectionBackground(new Color(221, 255, 242));

	  // Only single cells can be selected. The correction button reads getSelectedRow and uses the
	  // row index + 1 as the item number.
	  jt.setRowSelectionAllowed(false);
	  jt.setColumnSelectionAllowed(false);
	  jt.setCellSelectionEnabled(true);

	  Font pomfont = new Font("Dialog", Font.BOLD, 15);
	  jt.getTableHeader().setFont(pomfont);      

	  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	  Enumeration columnEnum = jt.getColumnModel().getColumns();
	  while (columnEnum.hasMoreElements()) {
	    ((TableColumn)columnEnum.nextElement()).setHeaderRenderer(h_renderer);
	  }
      jt.getColumnModel().getColumn(0).setPreferredWidth(60);
      jt.getColumnModel().getColumn(1).setPreferredWidth(65);
      jt.getColumnModel().getColumn(2).setPreferredWidth(180);
      jt.getColumnModel().getColumn(3).setPreferredWidth(40);
      jt.getColumnModel().getColumn(4).setPreferredWidth(80);
      jt.getColumnModel().getColumn(5).setPreferredWidth(80);
      jt.getColumnModel().getColumn(6).setPreferredWidth(80);
      jt.getColumnModel().getColumn(7).setPreferredWidth(80);
      jt.getColumnModel().getColumn(8).setPreferredWidth(80);
      jt.getColumnModel().getColumn(9).setPreferredWidth(80);
      jt.getColumnModel().getColumn(10).setPreferredWidth(80);
      jt.getColumnModel().getColumn(11).setPreferredWidth(80);
      // renderer
      DefaultTableCellRenderer right = new DefaultTableCellRenderer();
      right.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer  centar = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment(SwingConstants.CENTER);
      TableColumn c0 = jt.getColumnModel().getColumn(0);
      c0.setCellRenderer(right);
      TableColumn c1 = jt.getColumnModel().getColumn(1);
      c1.setCellRenderer(right);
     
      TableColumn c4 = jt.getColumnModel().getColumn(4);
      c4.setCellRenderer(right);    
      TableColumn c5 = jt.getColumnModel().getColumn(5);
      c5.setCellRenderer(right);    
      TableColumn c6 = jt.getColumnModel().getColumn(6);
      c6.setCellRenderer(right);    
      TableColumn c7 = jt.getColumnModel().getColumn(7);
      c7.setCellRenderer(right);    
      TableColumn c8 = jt.getColumnModel().getColumn(8);
      c8.setCellRenderer(right);    
      TableColumn c9 = jt.getColumnModel().getColumn(9);
      c9.setCellRenderer(right);    
      TableColumn c10 = jt.getColumnModel().getColumn(10);
      c10.setCellRenderer(right);    
      TableColumn c11 = jt.getColumnModel().getColumn(11);
      c11.setCellRenderer(right);
      JScrollPane jsp = new JScrollPane(jt);
    
      // summe table
     final Object statsSume[][] = getFileStatsSume();
  	 // Totals table built from getFileStatsSume with the same column widths, so its columns sit
  	 // under those of the item table.
  	 jsume = new JTable(statsSume, titlesSume){
      public boolean isCellEditable(int rowIndex, int mColIndex) {
	        return false;
	      }
	  };
	  jsume.setBackground(new Color(221, 255, 242));

	  jsume.setRowSelectionAllowed(false);
	  jsume.setColumnSelectionAllowed(false);
	  jsume.setCellSelectionEnabled(true);

	  Font sume_font = new Font("Dialog", Font.BOLD, 15);
	  jsume.setFont(sume_font );
	  jsume.getTableHeader().setReorderingAllowed(false);
     jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
      jsume.getColumnModel().getColumn(1).setPreferredWidth(65);
      jsume.getColumnModel().getColumn(2).setPreferredWidth(180);
      jsume.getColumnModel().getColumn(3).setPreferredWidth(40);
      jsume.getColumnModel().getColumn(4).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(8).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(9).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(10).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(11).setPreferredWidth(80);
      // renderer
      TableColumn cs0 = jsume.getColumnModel().getColumn(0);
      cs0.setCellRenderer(right);
      TableColumn cs1 = jsume.getColumnModel().getColumn(1);
      cs1.setCellRenderer(right);
     
      TableColumn cs4 = jsume.getColumnModel().getColumn(4);
      cs4.setCellRenderer(right);    
      TableColumn cs5 = jsume.getColumnModel().getColumn(5);
      cs5.setCellRenderer(right);    
      TableColumn cs6 = jsume.getColumnModel().getColumn(6);
      cs6.setCellRenderer(right);    
      TableColumn cs7 = jsume.getColumnModel().getColumn(7);
      cs7.setCellRenderer(right);    
      TableColumn cs8 = jsume.getColumnModel().getColumn(8);
      cs8.setCellRenderer(right);    
      TableColumn cs9 = jsume.getColumnModel().getColumn(9);
      cs9.setCellRenderer(right);    
      TableColumn cs10 = jsume.getColumnModel().getColumn(10);
      cs10.setCellRenderer(right);    
      TableColumn cs11 = jsume.getColumnModel().getColumn(11);
      cs11.setCellRenderer(right);    
      // scroll za sume
      JScrollPane jspSume = new JScrollPane(jsume);
      // A scrollbar that is always shown takes the same width as the item table's scrollbar, which
      // keeps the columns of the two tables lined up.
      jspSume.setVerticalScrollBarPolicy (
    		  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS   
    	);      
      jspSume.setPreferredSize(new Dimension(300, 20));      
      // buttoni
      JPanel textControlsPane    = new JPanel();
      JButton    wok       = new JButton("OK"); 
      wok.setMnemonic(KeyEvent.VK_O);
      JButton    wispravak = new JButton("Ispravak"); 
      wispravak.setMnemonic(KeyEvent.VK_I);
      JButton    wbrisanje = new JButton("Brisanje"); 
      wbrisanje.setMnemonic(KeyEvent.VK_B);
      JButton    wstavka   = new JButton("Stavka"); 
      JButton    wstampa   = new JButton("\u0160tampa"); 
      wstampa.setMnemonic(KeyEvent.VK_P);
      JButton    wcancel   = new JButton(Fun.Convert("Clear")); 
      wcancel.setMnemonic(KeyEvent.VK_C);
      JButton    whelp     = new JButton(Fun.Convert("Pomo}")); 
      whelp.setMnemonic(KeyEvent.VK_H);
      wkomentar = new JButton("Komentar"); 
      wkomentar.setMnemonic(KeyEvent.VK_K);
      wkomentar1 = new JButton("Komentar"); 
      wkomentar1.setMnemonic(KeyEvent.VK_M);
      wartikli = new JButton("Artikli"); 
      wartikli.setMnemonic(KeyEvent.VK_A);
     
      JButton    wnazartd  = new JButton("Naziv artikla"); 
      wnazartd.setMnemonic(KeyEvent.VK_D);
      // Opens the comment editor on the foreign name field. par[6] first holds a program name but
      // is replaced by the operator before the call.
      wnazartd.addActionListener(new ActionListener(){    
         public void actionPerformed(ActionEvent e){
             String [] par ={"","","","","","","","","" };
             par[0]=p_poduzece;
             par[1]=p_nivo;
             par[2]=p_skladiste;
             par[3]=p_trgovina;
             par[4]=p_godina;
             par[5]=p_status;
             par[6]="Vp03p20_komentar";
             try {

               par[6]=p_operater;
               par[7]="0";
               par[8]="0";
               Vp03p20_komentar.main(par,w_nazartd);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("  "));       
             }  
             catch(Exception ep) { 
                ep.printStackTrace();
             }

         }
      });

      // Opens the article lookup, which writes into w_artikal; the article field's focus-lost
      // listener then resolves what was picked.
      wartikli.addActionListener(new ActionListener(){    
          public void actionPerformed(ActionEvent e){
              String [] par ={"","","","","","","","","" };
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              par[6]="Vp03p01_1";
              try {
                par[6]=p_operater;
                par[7]="0";
                par[8]="0";
                Mp25p01_art.main(par,w_artikal);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("  "));       
              }  
              catch(Exception ep) { 
                 ep.printStackTrace();
              }

          }
      });

      // While the header is still editable, moving focus onto the article button checks the whole
      // window with ctrl_all.
      wartikli.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {              
             if (w_datizd.isEditable()) {
               ctrl_all(); 
             }
          }
      });

      // Opens the comment editor for the top comment, with the key "Vp03p20.top" in par[7].
      wkomentar.addActionListener(new ActionListener() {          
              public void actionPerformed(ActionEvent e){
                  String [] par ={"","","","","","","","","" };
                  par[0]=p_poduzece;
                  par[1]=p_nivo;
                  par[2]=p_skladiste;
                  par[3]=p_trgovina;
                  par[4]=p_godina;
                  par[5]=p_status;
                  par[6]="Vp03p20.top"; 
                  try {
                    par[6]=p_operater;
                    par[7]="Vp03p20.top";
                    par[8]="0";
                    Mp50p01_komentar.main(par,w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));       
                  }  
                  catch(Exception ep) { 
                     ep.printStackTrace();
                  }

              }
      });

      wkomentar1.addActionListener(new ActionListener() {          
              public void actionPerformed(ActionEvent e){
                  String [] par ={"","","","","","","","","" };
                  par[0]=p_poduzece;
                  par[1]=p_nivo;
                  par[2]=p_skladiste;
                  par[3]=p_trgovina;
                  par[4]=p_godina;
                  par[5]=p_status;
                  par[6]="Vp03p20.bot";
                  try {
                    par[6]=p_operater;
                    par[7]="Vp03p20.bot";
                    par[8]="0";
                    // A blank end comment is filled with the partner address only when w_dali_dap
                    // is 1; ctrl_sifpart rebuilds tpartner_dap first.
                    if (w_dali_dap==1) {
                      if (w_komentar1.getText().trim().compareTo("")==0) {
                        ctrl_sifpart();
                        w_komentar1.setText(tpartner_dap);
                      }
                     }  
                    Mp50p01_komentar.main(par,w_komentar1);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));       
                  }  
                  catch(Exception ep) { 
                     ep.printStackTrace();
                  }

              }
      });

      // Checks everything with ctrl_all, then runs ins_data as one transaction. On failure the
      // previous number goes back into the number field, so a new document number that was rolled
      // back does not stay on screen.
      wok.addActionListener(new ActionListener(){    
          public void actionPerformed(ActionEvent e){
             poruka.setText(" ");
             if (ctrl_all()) {
               poruka.setText(" ");
               Object pom_brojizd = w_brojizd.getValue();
               try {
                   con.setAutoCommit(false);
                   // A false result is turned into an exception, so it goes through the same
                   // rollback path.
                   if (!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
                   con.commit();
                   refresh_sume();

               }
               catch (Exception sqle) {
                    w_brojizd.setValue(pom_brojizd);
                    try {
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
                    }  
                    catch(Exception e1) {};
                    System.out.println("-------izlazima");
                   } 
               try {
                  // Auto-commit is turned back on for both outcomes, because the other reads share
                  // con.
                  con.setAutoCommit(true);
               }   
               catch(Exception e1) {};   
             } 
           }
      });

      wispravak.addActionListener(new ActionListener(){    
         public void actionPerformed(ActionEvent e)  {           
            poruka.setText(" ");
            // getSelectedRow gives a 0-based index, while item numbers start at 1.
            int yk = jt.getSelectedRow();
            try {
                if (yk > -1) {
                  // Loads the item into the entry row. Saving with OK then replaces it, because
                  // ctrl_stavku_izdatnice deletes the stored row with the same number first.
                  citaj_stavku(yk+1); 
                }     
                else {
                    poruka.setForeground(Color.red);  
                    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                } 
            }
            catch(Exception ep) { 
               ep.printStackTrace();
            }             
         }
       });        

      wbrisanje.addActionListener(new ActionListener(){    
         public void actionPerformed(ActionEvent e)  {           
            poruka.setText(" ");
            try {
                // The item to delete is the one in the entry row, so it must be loaded with the
                // correction button first; a fresh row has w_sifart 0, and brisi_stavku refuses
                // it.
                int pom_stavka = Integer.parseInt(w_redbr.getText().trim());
                // Item 1 cannot be deleted; the message asks the user to set its quantity to 0
                // instead.
                if (pom_stavka==1) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("NE MO\u017dE\u0160 BRISATI STAVKU BROJ 1 - STAVI KOLI\u010cINU NA 0")); 
                    return; 
                  } 
                boolean bBtn = Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?"));
                if (bBtn) {
                       try {
                              // startaj transakciju  
                              con.setAutoCommit(false);
                              // The delete, the stock and tira reversal, the renumbering and the
                              // reload all run in this one transaction.
                              if (!brisi_stavku()) throw new Exception(" Greska kod brisanje  !!");
                              con.commit();
                              if (parent!=null) parent.pomrefresh();
                              refresh_sume();
                   
                       }
                       catch (Exception sqle) {
                        try {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null,sqle.getLocalizedMessage());
                        }  
                        catch(Exception e1) {};
                        System.out.println("-------izlazima");
                       } 
                   try {
                      con.setAutoCommit(true);
                   }   
                   catch(Exception e1) {};   
                } 
            }
            catch(Exception ep) { 
               ep.printStackTrace();
            }
        }
       });
      wstavka.addActionListener(new ActionListener(){    
         public void actionPerformed(ActionEvent e)  {           
            poruka.setText(" ");
         }
       });

      wstampa.addActionListener(new ActionListener() {          
          public void actionPerformed(ActionEvent e){

              // par[7] is the warehouse, par[8] and par[10] the invoice number, and par[9] is "5".
              // insert_brojfak is 0 until a header has been stored or loaded.
              String [] par ={"","","","","","","","","","","","","" };
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              par[6]="Vp03p20_3";
              try {
                par[6]=p_operater;
                par[7]=p_skladiste;
                par[8]=insert_brojfak+"";
                par[9]="5";
                par[10]=insert_brojfak+"";
                if(tip_racuna_1==1) {
                  Vp03p20_31.main(par);
                }  
                if (tip_racuna_2==1) Vp03p20_32.main(par);
                if (tip_racuna_3==1) Vp03p20_33.main(par);
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert( " ")); 
              }  
              catch(Exception ep) { 
                 ep.printStackTrace();
              }

           }
         }); 
     // isprazni
     wcancel.addActionListener(new ActionListener(){    
          public void actionPerformed(ActionEvent e){ 
        	 // clear_data changes nothing and only returns true.
        	 clear_data();
          }
     });        
     // Help
     whelp.addActionListener(new ActionListener() {          
         public void actionPerformed(ActionEvent e){
             // The help file path is helpDirectory/Vp03p20_1.pdf, handed to Fun.run.
             String[] ppp= {(helpDirectory+"/"+w_prghelp+".pdf")};
             try {Fun.run(ppp); 
             }
             catch(Exception e1) {
                e1.printStackTrace();
             }
             

          }
     });
     
     // focus
     w_brojizd.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {              
           Fun.MyDebug("brojizd gained fokus="+w_brojizd.isEditable());
           // The number field is display-only, so focus moves on: to the date while the header is
           // open, otherwise to the article field.
           if (w_datizd.isEditable()) {
              w_datizd.requestFocus();
           }  
           else { 
               w_artikal.requestFocus();
           } 
         }
       });

     w_redbr.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {             
        	 w_artikal.requestFocus();
         }
       });

     w_rabgla.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {      
        	double pom_rabgla = 0.0;
         	pom_rabgla = MyDouble.parseDouble(w_rabgla.getText().trim() );
         	// An empty header discount starts a contract read, which can fill the discount, the
         	// days due and the top comment.
         	if (pom_rabgla==0) {
         	   citaj_ugovor();
         	}
         }
     });
     
     w_artikal.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {      
           if (w_datizd.isEditable()) {
        	   wartikli.setEnabled(true);
        	   wartikli.setFocusable(true);
               // Runs only for item 1 while the header is open: it checks the header and reads the
               // contract before the first article is entered.
               if (Integer.parseInt(w_redbr.getText().trim())==1){ 
                  ctrl_all_1();
               } 
            } 
         }
     });
    
     w_artikal.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {  
            // Every time the field loses focus, the article is resolved again and its name, unit,
            // prices and contract data are refilled.
            ctrl_art();
         }
     });
     w_kolicina.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {       
           Fun.MyDebug("------"+w_artikal.getText().trim());
           Fun.MyDebug("------"+w_sifart.getText().trim());
         }
     });
     w_kolicina.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {              
            // Amounts are recomputed first; netto is then derived when w_dali_komadi_calc is on.
            ctrl_iznos();
            try {
            	if (w_dali_komadi_calc==1) {
            		double kkk = MyDouble.parseDouble(w_kolicina.getText().trim());
            		double result =  Fun.round(kkk*tartikli_sadrjm,2);            		
                    w_tezina.setValue(new Double(result));
            	}
            }
            catch (Exception sqle) {
                w_tezina.setValue(new Double(0));             	
        	    Fun.MyDebug("_iznos- 2");
            }
         }
     });
     w_tezina.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {              
             try {
               	double ttt = MyDouble.parseDouble(w_tezina.getText().trim());             	
             	// Refilled only when netto is 0, so a value the user typed is kept.
             	if (w_dali_komadi_calc==1 && ttt == 0) {
               		double kkk = MyDouble.parseDouble(w_kolicina.getText().trim());
               		double result =  Fun.round(kkk*tartikli_sadrjm,2);  
                       w_tezina.setValue(new Double(result));
               	}
               }
               catch (Exception sqle) {
                   w_tezina.setValue(new Double(0));             	
           	       Fun.MyDebug("_iznos- 2");
               }
         }
     });


     w_cijena.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
        	double pom_cijena = MyDouble.parseDouble(w_cijena.getText().trim() );
        	Fun.MyDebug( " pom cijena ="+pom_cijena);
        	Fun.MyDebug( " tecaj      ="+tvaluta_tecaj);
            Fun.MyDebug( " jedinica   ="+tvaluta_jedinica);
        	// Converts a domestic price to the currency price: price / rate × unit, rounded to
        	// w_zaokruzi_dev places. For example 750 / 7.5 × 1 = 100.00. A rate of 0 gives
        	// an infinite or NaN result.
        	double pom_cijenad = Fun.round( ( pom_cijena/tvaluta_tecaj*tvaluta_jedinica ) ,  w_zaokruzi_dev);
        	w_cijenad.setValue(new Double( pom_cijenad ));
        	// Recomputes both amounts from the new pair of prices.
        	ctrl_iznos(); 	
          }
     });

     w_cijenad.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
        	double pom_cijenad = MyDouble.parseDouble(w_cijenad.getText().trim() );
        	// The reverse of the listener above: price × tecaj / jedinica, rounded, e.g. 100 × 7.5
        	// / 1 = 750.00. A jedinica of 0 gives Infinity instead of an exception.
        	double pom_cijena = Fun.round( ( pom_cijenad*tvaluta_tecaj/tvaluta_jedinica ) ,  w_zaokruzi_dev);
        	w_cijena.setValue(new Double( pom_cijena ));
        	ctrl_iznos(); 	
          }
     });

     w_rabat.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {            	  
         	double pom_rabgla =0.0;
         	pom_rabgla = MyDouble.parseDouble(w_rabat.getText().trim() );
            // prazan rabat stavke preuzima glavni rabat
            if (pom_rabgla==0) {
               pom_rabgla =  MyDouble.parseDouble(w_rabgla.getText().trim() ) ;	
               w_rabat.setValue(new Double(pom_rabgla));
            }
         }
     });
     
     w_rabat.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {  
            ctrl_iznos();
         }
     });
     w_tecaj.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {  
        	 // Leaving the rate field reads the currency again, which refreshes jedinica;
        	 // tvaluta_tecaj itself changes only when ctrl_tecaj runs next.
        	 ctrl_sifval();
         }
     });

     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590, 20)); 

     // Left edges of the three layout columns: the input fields, the combos and the right-hand
     // labels.
     int w_x_koord    = 190;
     int w_x_koord1   = 290;
     int w_x_koord2   = 490;
     
     // Each constraint refers to components by the name string passed to textControlsPane.add
     // below, so every name here must match one of those strings.
     String [] constraints = new String[] {
         "l_brojizd.top=form.top+15",    
         "l_brojizd.left=form.left+60",
         "w_brojizd.top=l_brojizd.top",
         "w_brojizd.left=form.left+"+w_x_koord,
         "l_datizd.top=l_brojizd.top",
         "l_datizd.left=form.left+"+w_x_koord1,
         "w_datizd.top=l_brojizd.top",
         "w_datizd.left=form.left+"+w_x_koord2,

         "l_sifpart.top=l_brojizd.bottom+6",  
         "l_sifpart.left=form.left+60",
         "w_sifpart.top=l_sifpart.top",
         "w_sifpart.left=form.left+"+w_x_koord,
         "Csifpart.top=l_sifpart.top",
         "Csifpart.left=form.left+"+w_x_koord1, 
         "Csifpart.right=w_datizd.right", 

         "l_sifskla.top=l_sifpart.bottom+6",  
         "l_sifskla.left=form.left+60",
         "w_sifskla.top=l_sifskla.top",
         "w_sifskla.left=form.left+"+w_x_koord,
         "Csifskla.top=l_sifskla.top",
         "Csifskla.left=form.left+"+w_x_koord1, 
         "Csifskla.right=w_datizd.right", 

         "l_sifprom.top=l_sifskla.bottom+10",  
         "l_sifprom.left=form.left+60",
         "w_sifprom.top=l_sifprom.top",
         "w_sifprom.left=form.left+"+w_x_koord,
         "Csifprom.top=l_sifprom.top",
         "Csifprom.left=form.left+"+w_x_koord1, 
         "Csifprom.right=w_datizd.right", 

         "l_obracpp.top=l_sifprom.bottom+10",  
         "l_obracpp.left=form.left+60",
         "w_obracpp.top=l_obracpp.top",
         "w_obracpp.left=form.left+"+w_x_koord,
         "Cobracpp.top=l_obracpp.top",
         "Cobracpp.left=form.left+"+w_x_koord1, 
         "Cobracpp.right=w_datizd.right",

         "l_rabgla.top=l_obracpp.bottom+10",  
         "l_rabgla.left=form.left+60",
         "w_rabgla.top=l_rabgla.top",
         "w_rabgla.left=form.left+"+w_x_koord,
         "l_dvo.top=l_rabgla.top",
         "l_dvo.left=form.left+"+w_x_koord1, 
         "w_dvo.top=l_dvo.top",
         "w_dvo.right=w_datizd.right",

         "l_komentar.top=l_dvo.bottom+6",  
         "l_komentar.left=form.left+60",
         "komentar_pane.top=l_komentar.top",
         "komentar_pane.left=form.left+"+w_x_koord,
         "wkomentar.top=l_komentar.top", 
         "wkomentar.left=komentar_pane.right+10",

         "l_sifval.top=komentar_pane.bottom+6",  
         "l_sifval.left=form.left+60",
         "w_sifval.top=l_sifval.top",
         "w_sifval.left=form.left+"+w_x_koord,
         "Csifval.top=l_sifval.top",
         "Csifval.left=form.left+"+w_x_koord1, 

         "l_tecaj.top=l_sifval.top",
         "l_tecaj.right=w_datizd.right", 

         "w_tecaj.top=l_tecaj.top",  
         "w_tecaj.right=komentar_pane.right",

         "l_sifdrz.top=l_tecaj.bottom+10",  
         "l_sifdrz.left=form.left+60",
         "w_sifdrz.top=l_sifdrz.top",
         "w_sifdrz.left=form.left+"+w_x_koord,
         "Cdrzava.top=l_sifdrz.top",
         "Cdrzava.left=form.left+"+w_x_koord1, 

         "l_nadzor.top=l_sifdrz.top",
         "l_nadzor.left=l_tecaj.left",

         "w_nadzor.top=l_nadzor.top",
         "w_nadzor.left=w_tecaj.left", 
         
         // stavke
         "linija1.top=l_sifdrz.bottom",
         "linija1.left=form.left+60",
         // prvi red
         "l_redbr.top=linija1.bottom",
         "l_redbr.left=form.left+60",
         "w_redbr.top=l_redbr.bottom+4",
         "w_redbr.left=l_redbr.left",

         "l_artikal.top=linija1.bottom",
         "l_artikal.left=w_redbr.right+10",
         "w_artikal.top=l_artikal.bottom+4",
         "w_artikal.left=l_artikal.left",

         "l_sifart.top=linija1.bottom",
         "l_sifart.left=w_artikal.right+10",
         "w_sifart.top=l_sifart.bottom+4",
         "w_sifart.left=l_sifart.left",

         "Cartikli.top=w_sifart.top",
         "Cartikli.left=w_sifart.right+10", 

         "l_jm.top=linija1.bottom",
         "l_jm.left=Cartikli.right+10",
         "w_jm.top=l_jm.bottom+4",
         "w_jm.left=l_jm.left",

         "l_kolicina.top=linija1.bottom",
         "l_kolicina.left=w_jm.right+10",
         "w_kolicina.top=l_kolicina.bottom+4",
         "w_kolicina.left=l_kolicina.left",

         "l_komada.top=linija1.bottom",
         "l_komada.left=w_kolicina.right+10",
         "w_komada.top=l_komada.bottom+4",
         "w_komada.left=l_komada.left",

         "l_tezina.top=linija1.bottom",
         "l_tezina.left=w_komada.right+10",
         "w_tezina.top=l_tezina.bottom+4",
         "w_tezina.left=l_tezina.left",

         "l_bruto.top=linija1.bottom",
         "l_bruto.left=w_tezina.right+10",
         "w_bruto.top=l_bruto.bottom+4",
         "w_bruto.left=l_bruto.left",

         "l_cijena.top=w_redbr.bottom+10",
         "l_cijena.left=w_artikal.left",
         "w_cijena.top=l_cijena.bottom+4",
         "w_cijena.left=l_cijena.left",

         "l_cijenad.top=l_cijena.top",
         "l_cijenad.left=w_sifart.left",
         "w_cijenad.top=l_cijenad.bottom+4",
         "w_cijenad.left=l_cijenad.left",

         "l_rabat.top=l_cijena.top",
         "l_rabat.left=Cartikli.left+30",
         "w_rabat.top=l_rabat.bottom+4",
         "w_rabat.left=l_rabat.left",

         "l_iznos.top=l_rabat.top",
         "l_iznos.left=l_rabat.right+30",
         "w_iznos.top=l_iznos.bottom+4",
         "w_iznos.left=l_iznos.left",

         "l_iznosd.top=l_iznos.top",
         "l_iznosd.left=l_iznos.right+60",
         "w_iznosd.top=l_iznosd.bottom+4",
         "w_iznosd.left=l_iznosd.left",

         "wartikli.bottom=w_iznosd.bottom",
         "wartikli.left=wkomentar.left",
         "wartikli.right=wkomentar.right",

         "wnazartd.bottom=w_iznosd.bottom", 
         "wnazartd.right=wartikli.left-10",

         "jsp.top=form.top+360",  
         "jsp.left=form.left",
         "jsp.right=form.right",
         "jsp.bottom=por.top-60",

         "jspSume.top=jsp.bottom",  
         "jspSume.left=form.left",
         "jspSume.right=jsp.right",
         "jspSume.bottom=jspSume.top+20", 

         "l_komentar1.top=jspSume.bottom+6",  
         "l_komentar1.left=form.left+60",
         "komentar_pane1.top=l_komentar1.top",
         "komentar_pane1.left=form.left+"+w_x_koord,
         "wkomentar1.top=l_komentar1.top", 
         "wkomentar1.left=komentar_pane1.right+10",

         "por.bottom=wcancel.top-4",  
         "por.hcenter=form.hcenter",
         
         "wok.bottom=form.bottom-8",   
         "wok.left=form.left+180",

         "wispravak.bottom=form.bottom-8",   
         "wispravak.top=wok.top",       
         "wispravak.left=wok.right+4",

         "wbrisanje.bottom=form.bottom-8",   
         "wbrisanje.top=wok.top",
         "wbrisanje.left=wispravak.right+4",

         "wstampa.bottom=form.bottom-8",   
         "wstampa.top=wok.top",
         "wstampa.left=wbrisanje.right+4",

         "wcancel.bottom=wok.bottom",   
         "wcancel.top=wok.top",
         "wcancel.left=wstampa.right+4",

         "whelp.bottom=wcancel.bottom",
         "whelp.top=wcancel.top",
         "whelp.left=wcancel.right+4"

     };

     XmFormLayout mfm =new XmFormLayout(constraints);
     mfm.setDebug(false);
     textControlsPane.setLayout(mfm); 
     textControlsPane.setPreferredSize(new Dimension(800, 600));

     textControlsPane.add("l_brojizd", l_brojizd);
     textControlsPane.add("w_brojizd", w_brojizd);
     textControlsPane.add("l_datizd", l_datizd);
     textControlsPane.add("w_datizd", w_datizd);
     textControlsPane.add("l_sifpart", l_sifpart);
     textControlsPane.add("w_sifpart", w_sifpart);
     textControlsPane.add("Csifpart", Csifpart);
     textControlsPane.add("l_sifskla", l_sifskla);
     textControlsPane.add("w_sifskla", w_sifskla);
     textControlsPane.add("Csifskla", Csifskla);
     textControlsPane.add("l_sifprom", l_sifprom);
     textControlsPane.add("w_sifprom", w_sifprom);
     textControlsPane.add("Csifprom", Csifprom);

     textControlsPane.add("l_obracpp", l_obracpp);
     textControlsPane.add("w_obracpp", w_obracpp);
     textControlsPane.add("Cobracpp", Cobracpp);

     textControlsPane.add("l_rabgla", l_rabgla);
     textControlsPane.add("w_rabgla", w_rabgla);

     textControlsPane.add("l_dvo", l_dvo);
     textControlsPane.add("w_dvo", w_dvo);

     textControlsPane.add("l_komentar", l_komentar);
     textControlsPane.add("komentar_pane", komentar_pane);
     textControlsPane.add("wkomentar", wkomentar);

     textControlsPane.add("l_sifval", l_sifval);
     textControlsPane.add("w_sifval", w_sifval);
     textControlsPane.add("Csifval", Csifval);

     textControlsPane.add("l_tecaj", l_tecaj);
     textControlsPane.add("w_tecaj", w_tecaj); 

     textControlsPane.add("l_sifdrz", l_sifdrz);
     textControlsPane.add("w_sifdrz", w_sifdrz);
     textControlsPane.add("Cdrzava", Cdrzava);

     textControlsPane.add("l_nadzor", l_nadzor);
     textControlsPane.add("w_nadzor", w_nadzor);

     textControlsPane.add("linija1", linija1);
     textControlsPane.add("l_redbr", l_redbr);
     textControlsPane.add("w_redbr", w_redbr);
     textControlsPane.add("l_artikal", l_artikal);
     textControlsPane.add("w_artikal", w_artikal);
     textControlsPane.add("l_sifart", l_sifart);
     textControlsPane.add("w_sifart", w_sifart);
     textControlsPane.add("Cartikli", Cartikli);
     textControlsPane.add("l_jm", l_jm);
     textControlsPane.add("w_jm", w_jm);
     textControlsPane.add("l_kolicina", l_kolicina);
     textControlsPane.add("w_kolicina", w_kolicina);
     textControlsPane.add("l_komada", l_komada);
     textControlsPane.add("w_komada", w_komada);
     textControlsPane.add("l_tezina", l_tezina);
     textControlsPane.add("w_tezina", w_tezina);
     textControlsPane.add("l_bruto", l_bruto);
     textControlsPane.add("w_bruto", w_bruto);
     textControlsPane.add("l_cijena", l_cijena);
     textControlsPane.add("w_cijena", w_cijena);  
     textControlsPane.add("l_cijenad", l_cijenad);
     textControlsPane.add("w_cijenad", w_cijenad);
     textControlsPane.add("l_rabat", l_rabat);
     textControlsPane.add("w_rabat", w_rabat);
     textControlsPane.add("l_iznos", l_iznos);
     textControlsPane.add("w_iznos", w_iznos);
     textControlsPane.add("l_iznosd", l_iznosd);
     textControlsPane.add("w_iznosd", w_iznosd);    
     textControlsPane.add("wartikli", wartikli);

     textControlsPane.add("jsp", jsp);
     textControlsPane.add("jspSume", jspSume);

     textControlsPane.add("l_komentar1", l_komentar1);
     textControlsPane.add("komentar_pane1", komentar_pane1);
     textControlsPane.add("wkomentar1", wkomentar1);
     
     textControlsPane.add("por", por);
     textControlsPane.add("wcancel", wcancel);
     textControlsPane.add("whelp", whelp);
     textControlsPane.add("wok", wok);
     textControlsPane.add("wstampa", wstampa);
     textControlsPane.add("wispravak", wispravak);
     textControlsPane.add("wbrisanje", wbrisanje);
     textControlsPane.add("wnazartd", wnazartd);
     
     setContentPane(textControlsPane);
     
     // A stored document is loaded first because citaj_podatke fills the table that
     // citaj_broj_stavke then scans for the first free row.
     if (p_brojizd>0) citaj_podatke();
     citaj_broj_stavke();
     w_redbr.setValue(new Integer(w_broj_stavke)); 
     
     w_artikal.requestFocus();
     
     // The read_chk flags lock the optional item fields last, after all fields are set up.
     if (w_dali_komadi==0) {
        w_komada.setEditable(false);
        w_komada.setFocusable(false);
     }
     if (w_dali_netto==0) {
         w_tezina.setEditable(false);
         w_tezina.setFocusable(false);
         w_bruto.setEditable(false);
         w_bruto.setFocusable(false);
     } 
     if (w_dali_rabat==0) {
         w_rabat.setEditable(false);
         w_rabat.setFocusable(false);
     } 
     
  }

   /**
    * Empty, because each button has its own anonymous listener.
    */
   public void actionPerformed(ActionEvent e) {

   }

   // ----------------------------------------------  Clear Data  -------------------------------------------
   private boolean clear_data() {

      // clear_data leaves the window unchanged and returns true; the Clear button calls it.
      return true;
   }

   // ----------------------------------------------  ARTIKAL  -------------------------------------------
   private boolean ctrl_art() {

      // ctrl_art resolves the text in w_artikal to an article code in w_sifart, then loads the
      // article through read_art_1. It returns false when read_art_1 fails; its callers are
      // ctrl_all, the article field's focus-lost listener and the two loaders for stored items.
      long a = 0;
      try {
         a = Long.parseLong(w_sifart.getText().trim());
         // A code already in w_sifart, as when a stored item is loaded, is copied into w_artikal
         // so the lookups below start from that code.
         if (a > 0) {
            w_artikal.setValue(w_sifart.getText().trim());
         }
      } catch(Exception e) {
      }

      // Tries the barcode first and then the character code. When both fail, w_sifart takes the
      // typed text as a number, or 0.
      if (!read_art_2()) {
         if (!read_art_3()) {
            try {
               w_sifart.setValue(new Double(Double.parseDouble(w_artikal.getText().trim())));
            } catch (Exception sqle) {
               w_sifart.setValue(new Double(0));
            }
         }
      }

      try {
         a = Long.parseLong(w_sifart.getText().trim());
      } catch (Exception e) {
      }
      // If the code is still 0, the typed text is tried once more as a whole number.
      if (a == 0) {
         long b = 0;
         try {
            b = Long.parseLong(w_artikal.getText().trim());
            w_sifart.setValue(new Long(b));
         } catch (Exception e) {
         }
      }

      // read_art_1 looks the article up by the text of w_artikal and loads the prices and contract
      // data.
      if (!read_art_1()) {
         return false;
      }

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));

      return true;
   }

   // ----------------------------------------------  CITAJ ARTIKAL po sifarikla  -------------------------------------------
   private boolean read_art_1() {
      // read_art_1 loads the article's name, unit and other data, checks currency and rate, fills
      // prices from tcijene when they are still 0, then applies any contract price and discount.
      // It returns false on bad input, an unknown article, a failed currency or rate check, or an
      // SQL error.
      long n_uneseno=0;

      try {
         // Text that is not a number is rejected here, with a message, before any query runs.
         n_uneseno = Long.parseLong(w_artikal.getText().trim());
      } catch (Exception e) {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
         return false;
      }
      System.out.println("Artikal artikal");

      try {

         String sql =
         "select t1.sifart ,    t1.nazart "+
         ",    t1.ambalaza "+
         ",    t1.jmjere "+
         ",    t1.sadrjm "+
         ",    t1.pet  " +
         "   from tartikli t1 "+
         " where  "+
         "       t1.sifart    = ?"+
         " and   t1.poduzece  = "+p_poduzece;
         Fun.MyDebug(sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         // The code is bound as a string even though sifart is compared as a number.
         stmt_read.setString(1, w_artikal.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if(!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
            stmt_read.close();
            return false;
         } else {
            w_jm.setValue(new String(Fun.myGetString(rs,"jmjere")));
            w_nazart.setValue(new String(Fun.myGetString(rs,"nazart")));
            if(w_nazartd.getText().trim().compareTo("")==0)w_nazartd.setValue(new String(Fun.myGetString(rs,"nazart")));
            tartikli_ambalaza = Fun.myGetString(rs,"ambalaza");
            tartikli_nazart   = Fun.myGetString(rs,"nazart");
            tartikli_jm       = Fun.myGetString(rs,"jmjere");
            tartikli_sifrogr  = Fun.myGetInt(rs,"sifrogr");
            tartikli_sifpor   = Fun.myGetInt(rs,"sifpor");
            tartikli_pet      = Fun.myGetDouble(rs,"pet");
            tartikli_sadrjm   = Fun.myGetDouble(rs,"sadrjm");

            // An item discount of 0 takes the header discount.
            double pom_rabat=0;
            try{pom_rabat=MyDouble.parseDouble(w_rabat.getText().trim());}catch(Exception e){}
            if(pom_rabat==0){
                Fun.MyDebug("rabat======"+pom_rabat);
                try{
                   pom_rabat=(MyDouble.parseDouble(w_rabgla.getText().trim()));
                   w_rabat.setValue(new Double(pom_rabat));
                }catch(Exception e){}
            }

            stmt_read.close();
         }
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

      // Currency and rate are checked before the price read because they set tvaluta_jedinica and
      // tvaluta_tecaj, which the conversion below uses.
      if (!ctrl_sifval()) {
         w_sifval.requestFocus();
         return false;
      }
      if (!ctrl_tecaj()) {
         w_tecaj.requestFocus();
         return false;
      }

      try {                     // CIJENA
         String sql =
         " select cijena1 "+
         "    from  tcijene "+
         "    where "+
         "         sifart    = ?"+
         " and    poduzece  = "+p_poduzece+
         " and    siftrg    = ?";
         Fun.MyDebug(sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifart.getText().trim());
         // The price list is keyed by siftrg, bound here to the warehouse code.
         stmt_read.setString(2, w_sifskla.getText());
         ResultSet rs = stmt_read.executeQuery();

         if(rs.next()) {
            double pom_cijena = Fun.myGetDouble(rs,"cijena1");
            double pom_cijenad = 0;

            // Local list price converted to the foreign currency: cijena / tecaj * jedinica,
            // rounded to w_zaokruzi_dev places. Example: cijena 750, tecaj 7.5, jedinica 100 gives
            // 10000.00. A zero divisor yields Infinity or NaN instead of an exception, so the catch
            // does not guard that case.
            try{pom_cijenad = Fun.round( pom_cijena/ tvaluta_tecaj * tvaluta_jedinica, w_zaokruzi_dev);}catch(Exception e){}

            // A price is filled only when its field is 0, so a typed price or one loaded from a
            // stored item is kept.
            if( MyDouble.parseDouble(w_cijena.getText().trim())   == 0 ) w_cijena.setValue( new Double (pom_cijena) );
            if( MyDouble.parseDouble(w_cijenad.getText().trim())  == 0 ) w_cijenad.setValue( new Double(pom_cijenad) );

         }
         stmt_read.close();

         // citaj_ugovor_artikal also returns true when no contract date is set. A non-zero
         // contract price sets the foreign price and takes focus away from the domestic price,
         // which is derived as cijenad × tecaj / jedinica, e.g. 12.50 × 7.5 / 1 = 93.75.
         if(citaj_ugovor_artikal(w_sifart.getText())) {
            if (tugovor_cijena != 0) {
                w_cijenad.setValue(new Double(tugovor_cijena));
                w_cijena.setFocusable(false);
                double pom_cijenad = MyDouble.parseDouble(w_cijenad.getText().trim());
                double pom_cijena  =  Fun.round(pom_cijenad*tvaluta_tecaj/tvaluta_jedinica,w_zaokruzi_dev);
                w_cijena.setValue(new Double (pom_cijena)) ;
            } else {
                w_cijena.setFocusable(true);
                w_cijenad.setFocusable(true);
            }
            if (tugovor_rabat != 0) {
                w_rabat.setValue(new Double (tugovor_rabat)) ;
            }
          } else {
             // Without contract data, both price fields can take focus.
             w_cijena.setFocusable(true);
             w_cijenad.setFocusable(true);
          }

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

   }

   // ----------------------------------------------  CITAJ UGOVOR  -------------------------------------------
   private boolean citaj_ugovor() {
   // citaj_ugovor reads the contract for the partner and warehouse shown. It fills the days due,
   // the header discount and, when asked to, the top comment, and keeps the contract date for the
   // per-article lookup. It returns true even when no contract exists.
   try {
         // order by 1,2,3 desc sorts only datvaz in descending order, and poduzece and sifpart are
         // fixed by the filter, so the latest contract comes first.
         String sql =
            "select     poduzece "+
            ", sifpart  "+
            ", datvaz   "+
            ", rabat    "+
            ", dvo      "+
            ", dalikomentar"+
            ", komentar " +
            "       from tugovori  "+
            " where poduzece = "+p_poduzece.trim() +
            "   and sifpart  = ?"+
            "   and sifskla  = ?"+
            " order by 1,2,3 desc";
         System.out.println(sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifpart.getText().trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
            // Only the first row is used: the days due and the header discount are overwritten,
            // and the top comment only when dalikomentar is 1.
            w_dvo.setValue(new Double(Fun.myGetDouble(rs,"dvo")));
            w_rabgla.setValue(new Double(Fun.myGetDouble(rs,"rabat")));
            double w_dalikomentar = 0;
            w_dalikomentar = rs.getDouble("dalikomentar");
            if (w_dalikomentar == 1) {
               w_komentar.setText(new String(rs.getString("komentar")));
            }
            SimpleDateFormat Mojformati = new SimpleDateFormat("yyyy-MM-dd");
            try{
                // The date is kept only when tugosta has lines for it, so contracts without
                // article lines are skipped by citaj_ugovor_artikal.
                tugovor_datvaz = rs.getString("datvaz");
                if( !dali_tugosta()) {
                   tugovor_datvaz = "";
                }
            }catch(Exception sqlf){tugovor_datvaz = "";}
         }
         rs.close();
         stmt_read.close();
         // With no row, the fields and tugovor_datvaz stay as they were.
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

   /**
    * dali_tugosta reports whether tugosta has any line for the current partner, warehouse and
    * contract date.
    */
   private boolean dali_tugosta() {
      try {

        String novi_datum = "";
        try{
           String ddd = tugovor_datvaz;
           // Rebuilds yyyy-MM-dd from a string already laid out that way. A short string leaves
           // novi_datum empty, java.sql.Date.valueOf then throws, and the outer catch returns
           // false.
           String dday = ddd.substring(8);
           String dmonth = ddd.substring(5,7);
           String dyear = ddd.substring(0,4);
           novi_datum = dyear+"-"+dmonth+"-"+dday;
        }catch(Exception sqlf){
           System.out.println(sqlf);
        }

         String sql =
         "select * from tugosta "+
         "where         poduzece =  "+p_poduzece+
         "  AND   sifpart  =  ?"+
         "  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'"+
         "  AND   sifskla  =  ?"+
         " order by datvaz desc";
         Fun.MyDebug("N/A="+sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifpart.getText().trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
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

   // ----------------------------------------------  CITAJ UGOVOR  ARTIKLI -------------------------------------------
   private boolean citaj_ugovor_artikal(String sifart) {
      // citaj_ugovor_artikal reads the contract price and discount of one article for the stored
      // contract date. It fills tugovor_cijena and tugovor_rabat, or zeros when the article has no
      // line, and returns false only on an error.
      if(tugovor_datvaz.trim().compareTo("") == 0) return true;
      try {

         String novi_datum = "";
         try{
            String ddd = tugovor_datvaz;
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5,7);
            String dyear = ddd.substring(0,4);
            novi_datum = dyear+"-"+dmonth+"-"+dday;
         }catch(Exception sqlf){
            System.out.println(sqlf);
         }

         String sql =
         "select * from tugosta "+
         "where         poduzece =  "+p_poduzece+
         "  AND   sifpart  =  ?"+
         "  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'"+
         "  AND   sifskla  =  ?"+
         "  AND   sifart   =  ?";
         Fun.MyDebug("N/A="+sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifpart.getText().trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         stmt_read.setString(3, sifart.trim());
         ResultSet rs = stmt_read.executeQuery();

         // When the article has no line, both values drop to 0, so read_art_1 keeps the list
         // price.
         if (rs.next()) {
            tugovor_cijena = rs.getDouble("cijena");
            tugovor_rabat  = rs.getDouble("rabat");
         } else {
            tugovor_cijena=0;
            tugovor_rabat =0;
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

   // ----------------------------------------------  ARTIKAL BARCOD-------------------------------------------
   private boolean read_art_2() {
      // read_art_2 treats the typed text as a barcode. On a match it puts the article code into
      // w_sifart and returns true; it returns false when there is no match or on an error.
      try {
         String sql =
         " select sifart from tbarcod "+
         "  where barcode  = ?"+
         "   and poduzece = "+p_poduzece;
         Fun.MyDebug("Artikal barcod="+ sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_artikal.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
            stmt_read.close();
            return false;
         }
         w_sifart.setValue(new Long(Fun.myGetLong(rs,"sifart")));
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

   // ----------------------------------------------  ARTIKAL CHARART-------------------------------------------
   private boolean read_art_3() {
      // read_art_3 treats the typed text as the article's character code sifartc. Blank text
      // returns false at once, and a match puts the numeric code into w_sifart.
      try {
        if (w_artikal.getText().trim().compareTo("")==0) return false;
         String sql =
         " select sifart from tartikli "+
         "  where sifartc  = ?"+
         "   and poduzece = "+p_poduzece;
         Fun.MyDebug("Artikal charart"+ sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_artikal.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
            stmt_read.close();
            return false;
         }
         w_sifart.setValue(new Long(Fun.myGetLong(rs,"sifart")));
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

   // ----------------------------------------------  IZNOS  -------------------------------------------
   private boolean ctrl_iznos() {
      // ctrl_iznos recomputes the domestic and foreign amounts from the quantity, both prices and
      // the discount. Each value is parsed in its own try, so a value that fails to parse counts
      // as 0. It always returns true.
      Fun.MyDebug("ctrl iznos");
      double kol  = 0;
      double cije = 0;
      double cijed = 0;
      double rabat = 0;
      double izn  = 0;
      double iznd = 0;
      try {
         kol  = MyDouble.parseDouble(w_kolicina.getText().trim());
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 1");
      }
      try {
         cije = MyDouble.parseDouble(w_cijena.getText().trim());
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 2");
      }
      try {
         cijed = MyDouble.parseDouble(w_cijenad.getText().trim());
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 3");
      }
      try {
         rabat = MyDouble.parseDouble(w_rabat.getText().trim());
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 4");
      }
      try {
         // Amount = qty × price − qty × price × discount / 100, rounded to two places; e.g. 10 ×
         // 7.5 at 20 % gives 75 − 15 = 60.00.
         izn = kol * cije-((kol * cije * rabat) / 100);
         izn = Fun.round(izn,2);
         w_iznos.setValue(new Double(izn));
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 5");
      }
      try {
         // The same formula with the foreign price; e.g. 10 × 1.00 at 20 % gives 8.00.
         iznd = kol * cijed-((kol * cijed * rabat) / 100);
         iznd = Fun.round(iznd,2);
         w_iznosd.setValue(new Double(iznd));
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 6");
      }
      return true;
   }

   // ----------------------------------------------  Kontrola svih podataka  -------------------------------------------
   private boolean ctrl_all() {
      // ctrl_all runs the header checks in a fixed order and then ctrl_art, stopping at the first
      // failure. Each check puts its message in poruka and usually moves focus to the field at
      // fault.
      if (!ctrl_sifpart())
         return false;
      if (!ctrl_sifskla())
         return false;
      if (!ctrl_sifprom())
         return false;
      if (!ctrl_obracpp())
         return false;

         Fun.MyDebug(" ovo je za test sifval");

      if (!ctrl_sifval())
         return false;
      if (!ctrl_tecaj())
         return false;
      if(!ctrl_sifdrz())
         return false;
      // The article check comes last; through read_art_1 it checks currency and rate once more.
      if (!ctrl_art())
         return false;

Fun.MyDebug(" ovo je za test debugerrrrrr");
      return true;
   }

   // ----------------------------------------------  Kontrola dijela podataka (bez artikla) -------------------------------------------
   private boolean ctrl_all_1() {
      // ctrl_all_1 checks the header without the article and reads the contract right after the
      // partner check. citaj_podatke and the first focus on the article field use it.
      if (!ctrl_sifpart())
         return false;

      // The contract result is ignored, so a failed contract read does not stop the header check.
      citaj_ugovor();                 // CITAJ UGOVOR

      if (!ctrl_sifskla())
         return false;
      if (!ctrl_sifprom())
         return false;
      if (!ctrl_obracpp())
         return false;

      if (!ctrl_sifval())
         return false;
      if (!ctrl_tecaj())
         return false;
      if (!ctrl_sifdrz())
         return false;
      return true;
   }

   // ----------------------------------------------  DRZAVA  -------------------------------------------
   private boolean ctrl_sifdrz() {

      // ctrl_sifdrz checks only that the country code exists in tdrzava; nothing is read from the
      // row.
      try {
         String sql =
          "select * from tdrzava "+
          "where  sifdrz   = ?";
         Fun.MyDebug(sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifdrz.getText());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Država  ne postoji !)) "));
            w_sifdrz.requestFocus();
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

   // ----------------------------------------------  TECAJ  -------------------------------------------
   private boolean ctrl_tecaj() {

      // ctrl_tecaj rejects a rate of 0 or below, with focus moved to the rate field, and otherwise
      // stores the rate for the conversions.
      double ccc = MyDouble.parseDouble(w_tecaj.getText().trim());
      if (ccc < 0 || ccc == 0) {
         w_tecaj.requestFocus();
         poruka.setForeground(Color.RED);
         poruka.setText(Fun.Convert("Tečaj mora biti veći od 0 "));
         return false;
      }
      // This is the only place tvaluta_tecaj is set, so a conversion that runs before this check
      // has succeeded divides by its initial 0.0.
      tvaluta_tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
      return true;
   }

   // ----------------------------------------------  SIF_VAL  -------------------------------------------
   private boolean ctrl_sifval() {

      // ctrl_sifval checks that the currency exists for the company and keeps its code, short name
      // and unit. The unit divides into every domestic-to-foreign conversion.
      try {
         String sql =
         "select "+
         "  kratval "+
         ",  nazval "+
         ",  drzava "+
         ",  jedinica "+
         ",  pozdrav "+
         "   from tvalute "+
         " where poduzece  = "+p_poduzece+
         "   and sifval    = ?";

         Fun.MyDebug("valute-------"+sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifval.getText());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
             w_sifval.requestFocus();
             rs.close();
             stmt_read.close();
             return false;

         } else {
              // The code is parsed from the field text, not from the row.
              tvaluta_sifval    = Integer.parseInt(w_sifval.getText());
              tvaluta_kratval   = Fun.myGetString(rs,"kratval");
              tvaluta_jedinica  = Fun.myGetDouble(rs,"jedinica");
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
  * ctrl_obracpp looks up the tax type and sets tobracpp_dalipdv, plus sifosl and siftran for tira.
  * An unknown type fails with focus moved to the field.
  */
 private boolean ctrl_obracpp()
 {
   // 1. provjeri o kakvoj se radi vrsti obracuna poreza
   //    na kraju postavim globalnu varijablu "tobracpp_dalipdv"
   try
   {
     String sql = "select "
                + "                  nazobrac,  "
                + "        dalipdv ,  "
                + "        sifosl ,  "
                + "        siftran "

                + "   from tobracpp "
                + " where poduzece = ? "
                + "   and sifobrac = ? ";

     Fun.MyDebug(sql);
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, p_poduzece.trim());
     stmt_read.setString(2, w_obracpp.getText().trim());
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next()==false)
     {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
        w_obracpp.requestFocus();
        rs.close();
        stmt_read.close();
        // A missing tax type resets the flag to 1 before returning false.
        tobracpp_dalipdv = 1;
        return false;
     }
     tobracpp_dalipdv = Fun.myGetInt(rs,"dalipdv");

     // sifosl and siftran are taken together, and only when sifosl is non-zero.
     if (Fun.myGetInt(rs,"sifosl")  != 0 )
     {
       tira_sifosl  = Fun.myGetInt(rs,"sifosl");
       tira_siftran = Fun.myGetInt(rs,"siftran");
     }

     rs.close();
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


 // CTRL VRSTE PROMETA
 private boolean ctrl_sifprom(){
 // ctrl_sifprom accepts only tvrprom rows with oznaka 2 for the given code; none of the selected
 // columns are kept.
 try{
       String sql = "select   "
                    + "nazprom ,  "
                    + "oznaka  ,  "
                    + "dalicije,  "
                    + "zalumin ,  "
                    + "vpcije  ,  "
                    + "avans  "
                    + "    from tvrprom "
                    + " where      poduzece = ? "
                    + " and oznaka   =  2 "
                    + " and sifprom  = ? ";

         Fun.MyDebug(sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece.trim());
         stmt_read.setString(2, w_sifprom.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next() == false)
         {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
           rs.close();
           stmt_read.close();
           w_sifprom.requestFocus();
           return false;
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

 /**
  * ctrl_sifskla checks that the warehouse exists for the company, moving focus to the field when
  * it does not.
  */
 private boolean ctrl_sifskla(){
   try{
         String sql = "select sifskla, "
                    + "        nazskla  "
                    + "  from tskladis "
                    + " where poduzece = ? "
                    + " and   sifskla   = ? "
                    + " order by 1,2";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece.trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next() == false)
         {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
           w_sifskla.requestFocus();
           rs.close();
           stmt_read.close();
           return false;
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

 // SIFPARTNER
private boolean ctrl_sifpart(){

   // ctrl_sifpart rejects an empty code, a code of more than six characters and a code outside
   // w_partod..w_partdo, then reads the partner. It keeps the name, vlapart and pdvbroj and builds
   // the address block tpartner_dap from tpartner, tmjesto and tdrzava.
   if (w_sifpart.getText().trim().length() == 0)
   {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.RED);
      poruka.setText("Unos obavezan");
      return false;
   }
   if (w_sifpart.getText().trim().length() > 6)
   {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.RED);
      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki"));
      return false;
   }

   // Parsed only after the length check, so at most six characters reach Integer.parseInt.
   int ccc = Integer.parseInt(w_sifpart.getText().trim());
   if (ccc < w_partod || ccc > w_partdo)
   {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.RED);
    poruka.setText( Fun.Convert("Partner van ovlaštenja - može od "+w_partod+" do "+w_partdo));
     return false;
   }

   try
   {
         String sql = " select  sifpart ,  "
                + "       nazpart1, "
                + "       nazpart2, "
                + "         ulpart  , "
                + "         sifmje  , "
                + "         sifdrz  , "
                + "         vlapart ,  "
                + "         oib ,  "
                + "      pdvbroj "
                + "   from tpartner "
                + "  where poduzece = ? "
                + "   and sifpart  = ? ";
         Fun.MyDebug(sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece.trim());
         stmt_read.setString(2, w_sifpart.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next()==true)
         {tpartner_nazpart = Fun.myGetString(rs,"nazpart1");
          tpartner_vlapart = Fun.myGetInt(rs,"vlapart");
          tpartner_pdvbroj = Fun.myGetString(rs,"pdvbroj");
          String  w_opcina = rs.getString("sifmje");
          String  w_sifdrz = Fun.myGetString(rs,"sifdrz");
          String  w_oib    = Fun.myGetString(rs,"oib");
          // Each part of the address goes on its own line; name 2 is added only when it is not
          // blank.
          tpartner_dap =  "\n"
                        + "DAP "
                        + Fun.myGetString(rs,"nazpart1").trim()
                        + "\n";
          if (Fun.myGetString(rs,"nazpart2").trim().compareTo("") != 0 )
          {
            tpartner_dap = tpartner_dap
                        + "    " + Fun.myGetString(rs,"nazpart2").trim()
                        + "\n" ;
          }
          tpartner_dap = tpartner_dap
                        + "    " + Fun.myGetString(rs,"ulpart").trim()
                        + "\n" ;

          // The partner statement is closed before the variables are reused for the place and
          // country reads.
          rs.close();
          stmt_read.close();
          // nabavim opcinu / mjesto
          sql = " select nazmje "
                    + "    from tmjesto "
                    + "    where sifmje  = ? "
                    +  " order by 1";
           System.out.println(sql);
           stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_opcina);
           rs = stmt_read.executeQuery();
           // An unknown place or country adds a line with question marks instead of failing the
           // check.
           if (rs.next()==true)
           {
             tpartner_dap = tpartner_dap
                       + "    "
                       + w_opcina.trim()
                       + " "
                       + Fun.myGetString(rs,"nazmje").trim()
                       + "\n";
           } else {
              tpartner_dap = tpartner_dap
                       +" ????? "
                       + w_opcina.trim()
                       + " "
                       + "\n";
           }
          rs.close();
          stmt_read.close();
         // nabavi drzavu
         sql = "select nazdrz "
                    + "    from tdrzava "
                    + "    where sifdrz  = ? "
                    ;
           stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_sifdrz);
           rs = stmt_read.executeQuery();
           if (rs.next()==true)
           {
            tpartner_dap = tpartner_dap
                       + "    " + Fun.myGetString(rs,"nazdrz").trim()
                       + "\n" ;
           } else {
            tpartner_dap = tpartner_dap
                       + " ????? drzava="
                       + w_sifdrz
                       + "\n" ;
           }
          rs.close();
          stmt_read.close();


          tpartner_dap = tpartner_dap
                       + "    " + w_oib.trim()
                       + "\n" ;

          // Success sets the colour but leaves the message text unchanged.
          poruka.setForeground(Color.RED);
          return true;
       } else {
         rs.close();
         stmt_read.close();
         poruka.setForeground(Color.RED);
         poruka.setText(Fun.Convert("Partner ne postoji !!"));
         w_sifpart.requestFocus();
         return false;
       }
     } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
}


 /**
  * citaj_broj_stavke scans the table for the first row whose column 1 is not a non-zero integer
  * and keeps that row's number in w_broj_stavke.
  */
 private boolean citaj_broj_stavke(){
     int i = 0;
     int ipart= 0;
     w_broj_stavke = 0;
     for (i = 0; i < wbrojac ;i++ )
     {
        try {
            ipart = Integer.parseInt(jt.getValueAt(i,1).toString());
        } catch (Exception sqle) {
            ipart = 0;
         }
        if (ipart == 0)
        {
           // Example: with items in rows 1–3, row index 3 is the first free one and gives number
           // 4.
           w_broj_stavke = Integer.parseInt(jt.getValueAt(i,0).toString().trim());
           break;
        }
     }
     // When every row is taken, the result stays 0 and the method returns false; ins_data then
     // returns false without placing the item.
     if (w_broj_stavke == 0)
     {
        poruka.setText(Fun.Convert(" Izdatnica moze imati 9999 stavaka. "));
        return false;
     }
     poruka.setText(Fun.Convert(" "));
     return true;
 }




 /**
  * protect_glava makes every header field, the combos, the comment areas and their buttons
  * read-only and unfocusable once a header is stored, so the number, partner, currency and rate
  * cannot change under existing items. It returns false only if an exception occurs.
  */
 private boolean protect_glava(){
     try
     {
      w_brojizd.setEditable(false);
      w_brojizd.setFocusable(false);
      w_datizd.setEditable(false);
      w_datizd.setFocusable(false);
      w_sifpart.setEditable(false);
      w_sifpart.setFocusable(false);
      w_sifskla.setEditable(false);
      w_sifskla.setFocusable(false);
      w_rabgla.setEditable(false);
      w_rabgla.setFocusable(false);
      w_sifprom.setEditable(false);
      w_sifprom.setFocusable(false);
      w_obracpp.setEditable(false);
      w_obracpp.setFocusable(false);
      w_dvo.setEditable(false);
      w_dvo.setFocusable(false);
      w_sifval.setEditable(false);
      w_sifval.setFocusable(false);
      w_tecaj.setEditable(false);
      w_tecaj.setFocusable(false);
      w_sifdrz.setEditable(false);
      w_sifdrz.setFocusable(false);
      w_nadzor.setEditable(false);
      w_nadzor.setFocusable(false);
      Csifpart.getComponent(0).setEnabled(false);
      Csifpart.setFocusable(false);
      Csifskla.setEnabled(false);
      Csifskla.setFocusable(false);
      Csifprom.getComponent(0).setEnabled(false);
      Csifprom.setFocusable(false);
      Cobracpp.getComponent(0).setEnabled(false);
      Cobracpp.setFocusable(false);
      Csifval.getComponent(0).setEnabled(false);
      Csifval.setFocusable(false);
      Cdrzava.getComponent(0).setEnabled(false);
      Cdrzava.setFocusable(false);
      wkomentar.setEnabled(false);
      wkomentar.setFocusable(false);
      wkomentar1.setEnabled(false);
      wkomentar1.setFocusable(false);
      w_komentar1.setEnabled(false);
      w_komentar1.setFocusable(false);
      w_komentar.setEnabled(false);
      w_komentar.setFocusable(false);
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
  * ins_data saves the entry row. It first reads the oj flags with citaj_dalioj. For a new document
  * it reads and advances the counters and inserts both headers; it then replaces the item rows,
  * updates stock and tira, locks the header, writes the table row and clears the entry row. It
  * must run with auto-commit off, as the OK button does.
  */
 private boolean ins_data() {
   int pom;
   boolean ideiglava = false; // ako je TRUE onda je stupila nova glava i valja ju
                              // ubacit u bazu
   try
   {

        // 1.provjeri da li je glava nova ili je ostala od proslog puta.

        if (citaj_dalioj() == false)
           {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Greška kod citaj_dalioj !!"));
              throw new Exception(" Greska !!");
           }

       // "0" in the number field means no header has been stored yet.
       if (w_brojizd.getText().trim().compareTo("0") == 0)
       {
         ideiglava = true;

         // nova glava - dohvati i azuriraj brojeve

         Fun.MyDebug("Insertisem glafuuuu");
            // Each counter is read and then written back as value + 1 in the same transaction, so
            // a later failure rolls the counter back as well; e.g. broj 57 becomes document 57 and
            // the counter becomes 58.
            if (citaj_broj_izdatnice() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod citaj_broj_izdatnice !!"));
             throw new Exception(" Greska !!");
           }

          if (update_broj_izdatnice() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod update_broj_izdatnice !!"));
             throw new Exception(" Greska !!");
           }

           if (citaj_broj_fakture() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod citaj_broj_fakture !!"));
             throw new Exception(" Greska !!");
           }

          if (update_broj_fakture() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod update_broj_fakture !!"));
             throw new Exception(" Greska !!");
           }

           // A tira number is drawn only when w_dali_ira is 1.
           if (w_dali_ira == 1 )
           {
            if (citaj_broj () == false)
                  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Greška kod citaj_broj_ira !!"));
                    throw new Exception(" Greska !!");
                  }
            if (update_broj() == false)
                  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Greška kod update_broj_ira !!"));
                    throw new Exception(" Greska !!");
                  }
           }

           // broj je izvucen ( i update-an )
           // ubacimo glavu izdatnice

            if (dodaj_glavu_izdatnice() == false)
               {
                 poruka.setForeground(Color.red);
                 throw new Exception("Greška kod dodaj_glavu_izdatnice !!");
               }

             // Both headers are inserted only for a new document, and each insert puts the new
             // number into the field that postavi_kljuc binds later.
             if (dodaj_glavud_izdatnice() == false)
                  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Greška kod dodaj_glavud_izdatnice !!"));
                    throw new Exception(" Greska !!");
                  }
       }

       // sada treba ubacivati stavku

       if (ctrl_stavku_izdatnice() == false  )
          {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Greška kod ctrl_stavku_izdatnice() !!"));
           throw new Exception(" Greska !!");
          }

       // ctrl_stavku_izdatnice, which runs just before, kept old_* and deleted any rows with this
       // item number, so these two inserts replace an edited item instead of adding a second copy.
       if (dodaj_stavku_izdatnice() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod dodaj_stavku_izdatnice() !!"));
             throw new Exception(" Greska !!");
           }

       if (dodaj_stavkud_izdatnice() == false)
            {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Greška kod dodaj_stavkud_izdatnice() !!"));
              throw new Exception(" Greska !!");
            }

       // ambalaza comes from read_art_za_insert, called inside the insert above.
       if (tartikli_ambalaza.compareTo("U") != 0)
       {
         if (dodaj_zalihe() == false)
              {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Greška kod dodaj_zalihe() !!"));
                throw new Exception(" Greska !!");
              }
       }
       System.out.println("=================================" + w_dali_ira + "=" + w_tipizda + "=");
       // tira is updated after stock, from old_* and the current item fields.
       if (w_dali_ira == 1)
              {
              if (dodaj_ira() == false)
               {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Greška kod dodaj_ira() !!"));
                 throw new Exception(" Greska kod dodaj_ira !!");
               }
              }

        // The header is locked after the first item that saves without error.
        if (protect_glava() == false)
         {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Greška kod protect_glava !!"));
           throw new Exception(" Greska kod protect glava !!");
         }
        // An item number of 0 means no row was chosen, so the first free row is used.
        pom = Integer.parseInt(w_redbr.getText());
        if(pom == 0){
          if (citaj_broj_stavke() == false)
          {
            return false;
          }
        }
        w_broj_stavke = Integer.parseInt(w_redbr.getText());
        // The table row index is the item number − 1; the discount text is parsed as a whole
        // number here too.
        jt.setValueAt(w_sifart.getText(), (w_broj_stavke - 1), 1); // sifart
        jt.setValueAt(w_nazart.getText(), (w_broj_stavke - 1), 2); // nazart
        jt.setValueAt(w_jm.getText(), (w_broj_stavke - 1), 3); // jm
        jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText())), (w_broj_stavke - 1), 4); // kolicina
        jt.setValueAt(new Double(MyDouble.parseDouble(w_komada.getText())), (w_broj_stavke - 1), 5); // komada
        jt.setValueAt(new Double(MyDouble.parseDouble(w_tezina.getText())), (w_broj_stavke - 1), 6); // tezina
        jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText())), (w_broj_stavke - 1), 7); // cijena
        jt.setValueAt(new Double(MyDouble.parseDouble(w_cijenad.getText())), (w_broj_stavke - 1), 8); // cijenad
        jt.setValueAt(new Integer(Integer.parseInt(w_rabat.getText())), (w_broj_stavke - 1), 9); // rabat
        jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())), (w_broj_stavke - 1), 10); // iznos
        jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())), (w_broj_stavke - 1), 11); // iznosd

          //pocisti redak
          w_redbr.setValue(new Integer(0));
          // The entry row is cleared for the next item, with the discount set back to the header
          // discount.
          w_sifart.setValue(new Integer(0));
          w_artikal.setValue(new String(""));
          w_nazart.setValue(new String(""));
          w_nazartd.setValue(new String(""));
          w_jm.setValue(new String(""));
          w_kolicina.setValue(new Double(0));
          w_komada.setValue(new Double(0));
          w_tezina.setValue(new Double(0));
          w_cijena.setValue(new Double(0));
          w_cijenad.setValue(new Double(0));
          w_rabat.setValue(new Double(MyDouble.parseDouble(w_rabgla.getText())));
          w_iznos.setValue(new Double(0));
          w_iznosd.setValue(new Double(0));

          citaj_broj_stavke();

          w_redbr.setValue(new Integer(w_broj_stavke));

          w_artikal.requestFocus();
          return true;
   }
   catch (Exception sqle)
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     // Any failure returns false, so the OK button rolls back.
     return false;
   }
 }

	/**
	 * postavi_kljuc binds the first four placeholders as company, warehouse, year and the number
	 * shown in w_brojizd. A caller's SQL must list those four conditions first and in that order.
	 */
	private void postavi_kljuc(PreparedStatement ps) throws Exception
	{
		ps.setString(1, p_poduzece.trim());
		ps.setString(2, w_sifskla.getText().trim());
		ps.setString(3, p_godina.trim());
		ps.setString(4, w_brojizd.getText().trim());
	}

	
	/**
	 * brisi_stavku removes the item in the entry row. It reverses the item's effect on stock and
	 * tira, deletes both item rows, moves later items down one number, then reloads the document.
	 * It needs a loaded article and auto-commit off.
	 */
	private boolean brisi_stavku()
	{
		if ( Integer.parseInt(w_sifart.getText().trim()) == 0 )
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izaberi stavku za brisanje, pritisni mijenjanje i tak onda brisanje !!"));
			return false;	
		}
		try
		{
			boolean ideiglava = false;

			// With quantity and the new values at 0, the stock and tira updates below subtract the
			// stored item and add nothing back.
			w_kolicina.setValue( new Double(0) );
			new_kolicina = 0 ;
			new_mpcije = 0 ;
			if ( ! citaj_dalioj() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Greška kod citaj_dalioj !!"));
				throw new Exception (" Greska !!") ;	
			}
			// Loads old_* and deletes both stored rows of the item.
			if ( ! ctrl_stavku_izdatnice() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Greška kod ctrl_stavku_izdatnice() !!"));
				throw new Exception (" Greska !!") ;	
			}			
			if ( tartikli_ambalaza.compareTo("U") != 0 )
			{
				if ( ! dodaj_zalihe() )
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Greška kod dodaj_zalihe() !!"));
					throw new Exception (" Greska !!") ;	
				}	
			}
			
			System.out.println("=================================" + w_dali_ira + "=" + w_tipizda + "=") ;
			if ( w_dali_ira == 1 )
			if ( ! dodaj_ira() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Greška kod dodaj_ira() !!"));
				throw new Exception (" Greska kod dodaj_ira !!") ;	
			}
			// renumber the items that follow the deleted one
			PreparedStatement stmt = con.prepareStatement(
			  			"  update tizdsta_vp " +
			  			"             set brstaiz = brstaiz - 1  " +
			  			"      where      poduzece  = ? " +
						" and     sifskla   = ? " +
					  	" and     godizd    = ? " +
					  	" and     brojizd   = ? " +
			  			" and     brstaiz   > ? " ) ;
			// Items after the deleted one move down by one in both tables; deleting item 3 of 5
			// turns items 4 and 5 into 3 and 4.
			postavi_kljuc(stmt);
			stmt.setString(5, w_redbr.getText().trim());
	 		stmt.executeUpdate();                                
			stmt.close();

			stmt = con.prepareStatement(
			  			"  update tizdstad_vp " +
			  			"             set brstaiz = brstaiz - 1  " +
			  			"      where      poduzece  = ? " +
						" and     sifskla   = ? " +
					  	" and     godizd    = ? " +
					  	" and     brojizd   = ? " +
						" and     brstaiz   > ? " ) ;
			postavi_kljuc(stmt);
			stmt.setString(5, w_redbr.getText().trim());
	 		stmt.executeUpdate();                                
			stmt.close();

			// Writing " " makes column 1 fail the numeric test, so these rows count as free until
			// citaj_podatke fills them again. The loop stops one row short of the last.
			int i = 0 ;
			for (i = 0; i < wbrojac-1; i++) 
			{
			jt.setValueAt( " " ,i, 1 );
			jt.setValueAt( " " ,i, 2 );
			jt.setValueAt( " " ,i, 3 );
			jt.setValueAt( " " ,i, 4 );
			jt.setValueAt( " " ,i, 5 );
			jt.setValueAt( " " ,i, 6 );
			jt.setValueAt( " " ,i, 7 );
			jt.setValueAt( " " ,i, 8 );
			jt.setValueAt( " " ,i, 9 );
			jt.setValueAt( " " ,i, 10 );
			jt.setValueAt( " " ,i, 11 );
			}
			// Keeps p_brojizd pointing at the document being edited.
			p_brojizd = insert_brojizd ;

			// Reloads the header and items so the table matches the renumbered rows.
			citaj_podatke() ;
			
			citaj_broj_stavke() ;
			w_redbr.setValue( new Integer(w_broj_stavke) );
			return true ;

		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	
	/**
	 * citaj_podatke loads the document whose number is in w_brojizd. It reads both headers, checks
	 * and locks them, then passes each stored item through the entry row into the table. It ends
	 * with the next free item number and fresh totals, and returns false when either header is
	 * missing.
	 */
	private boolean citaj_podatke() 
	{
		String sql ;
		try
		{
			// The key comes from the number field through postavi_kljuc; insert_brojizd is set
			// from the same text for later item operations.
			insert_brojizd  = Integer.parseInt(w_brojizd.getText().trim() );
			sql = "select " +
				  " poduzece  , " +
				  " brojizd   , " +
				  " godizd    , " +
				  " datizd    , " +
				  " sifpart   , " +
				  " vlapart   , " +
				  " sifprom   , " +
				  " datfak    , " +
				  " brojfak   , " +
				  " sifskla   , " +
				  " statusdo  , " +
				  " obracpp   , " +
				  " tippart   , " +
				  " siftipk   , " +
				  " rabgla    , " +
				  " tipizda   , " +
				  " punidat   , " +
				  " sysdat    , " +
				  " datobr    , " +
				  " kamion    , " +
				  " autom     , " +
				  " rokdvo    , " +
				  " nacotp    , " +
				  " izdat     , " +
				  " komentar  , " +
				  " sifval    , " +
				  " siftrg    , " +
				  " bropri    , " +
				  " broobr    , " +
				  " pronal       " +
				  "from tizdgla_vp " + 
				  "  where " +
				  "          poduzece  = ? " +
				  " and     sifskla   = ? " +
				  " and     godizd    = ? " +
				  " and     brojizd   = ? " ;
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_kljuc(stmt_read);
			ResultSet rs = stmt_read.executeQuery();
			
			if ( ! rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! ")); 	
				stmt_read.close();
				return false ;
			}

			insert_brojfak    = Fun.myGetInt(rs, "brojfak") ;
			// The stored izdat text becomes the tira number; text that is not a number throws, and
			// the load returns false.
			insert_redbri     = Integer.parseInt( Fun.myGetString(rs, "izdat").trim() ) ;
			
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			try
			{
				w_datizd.setValue( datpom.parse(rs.getString("datizd")) );
			}
			catch (Exception sqlf)
			{
				w_datizd = new JFormattedTextField( new SimpleDateFormat(dateFormat));
			}

			w_sifpart.setValue( new Integer(Fun.myGetInt(rs, "sifpart")) );
			w_sifskla.setValue( new Integer(Fun.myGetInt(rs, "sifskla")) );
			w_rabgla.setValue( new Double(Fun.myGetDouble(rs, "rabgla")) );
			w_sifprom.setValue( new Integer(Fun.myGetInt(rs, "sifprom")) );
			w_obracpp.setValue( new Integer(Fun.myGetInt(rs, "obracpp")) );
			w_dvo.setValue( new Integer(Fun.myGetInt(rs, "rokdvo")) );
			w_komentar.setText( rs.getString("komentar") ) ;
			w_nadzor.setValue( new Integer(Fun.myGetInt(rs, "pronal")) );
			stmt_read.close();

			sql = "select " +
				  " poduzece  , " +
				  " brojizd   , " +
				  " godizd    , " +
				  " datizd    , " +
				  " sifpart   , " +
				  " vlapart   , " +
				  " sifprom   , " +
				  " datfak    , " +
				  " brojfak   , " +
				  " sifskla   , " +
				  " statusdo  , " +
				  " obracpp   , " +
				  " tippart   , " +
				  " siftipk   , " +
				  " rabgla    , " +
				  " tipizda   , " +
				  " punidat   , " +
				  " sysdat    , " +
				  " datobr    , " +
				  " kamion    , " +
				  " autom     , " +
				  " rokdvo    , " +
				  " nacotp    , " +
				  " izdat     , " +
				  " komentar  , " +
				  " sifval    , " +
				  " siftrg    , " +
				  " bropri    , " +
				  " broobr    , " +
				  " pronal    , " +
				  " sifdrz    , " +
				  " tecaj        " +
				  "from tizdglad_vp " + 
				  "  where " +
				  "          poduzece  = ? " +
				  " and     sifskla   = ? " +
				  " and     godizd    = ? " +
				  " and     brojizd   = ? " ;
			Fun.MyDebug(sql);

			stmt_read = con.prepareStatement(sql);
			postavi_kljuc(stmt_read);
			rs = stmt_read.executeQuery();
			
			if ( ! rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Devizna izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! ")); 	
				stmt_read.close();
				return false ;
			}
			w_sifdrz.setValue( new Integer(Fun.myGetInt(rs, "sifdrz")) );
			w_sifval.setValue( new Integer(Fun.myGetInt(rs, "sifval")) );
			w_tecaj.setValue( new Double(Fun.myGetDouble(rs, "tecaj")) );
			w_komentar1.setText( rs.getString("komentar") ) ;
			
			// Checks the reloaded header, which also sets the currency unit and rate that ctrl_art
			// needs for each item, then locks it.
			ctrl_all_1() ;
			protect_glava() ;

			
			
			sql = " select  " +
				  " t1.sifart , " +
				  " t1.kolizl , " +
				  " t1.vpcije , " +
				  " t1.vrabat , " +
				  " t1.rabsta as rabat , " +
				  " t1.brstaiz , " +
				  "t2.vpcije as vpcijed , " +
				  " t2.komada , " +
				  " t2.netto , " +
				  "  t2.bruto     " +
				  "from tizdsta_vp t1, tizdstad_vp t2 " +
				  "  where " +
				  "          t1.poduzece  = ? " +
				  " and     t1.sifskla   = ? " +
				  " and     t1.godizd    = ? " +
				  " and     t1.brojizd   = ? " +

				  " and     t2.poduzece  = t1.poduzece " +
				  " and     t2.sifskla   = t1.sifskla  " +
				  " and     t2.godizd    = t1.godizd   " +
				  " and     t2.brojizd   = t1.brojizd  " +
				  " and     t2.brstaiz   = t1.brstaiz  " 
				  ;
			Fun.MyDebug(sql);
			 
			stmt_read = con.prepareStatement(sql);
			postavi_kljuc(stmt_read);
			rs = stmt_read.executeQuery();
			w_broj_stavke = 1 ;
			// Each stored item goes through the entry row so ctrl_art and ctrl_iznos supply its
			// name, unit and amounts. It is then copied to table row brstaiz − 1, and the entry
			// row is cleared.
			while ( rs.next() )
			{
				w_redbr.setValue( new Integer(Fun.myGetInt(rs, "brstaiz")) ) ;
				w_artikal.setValue( Fun.myGetString(rs, "sifart") );
				w_sifart.setValue( new Integer(Fun.myGetInt(rs, "sifart")) );
				w_kolicina.setValue( new Double(Fun.myGetDouble(rs, "kolizl")) );
				w_komada.setValue( new Integer(Fun.myGetInt(rs, "komada")) );
				w_tezina.setValue( new Double(Fun.myGetDouble(rs, "netto")) );
				w_bruto.setValue( new Double(Fun.myGetDouble(rs, "bruto")) );
				w_cijena.setValue( new Double(Fun.myGetDouble(rs, "vpcije")) );
				w_cijenad.setValue( new Double(Fun.myGetDouble(rs, "vpcijed")) );
				w_rabat.setValue( new Integer(Fun.myGetInt(rs, "rabat")) );
				ctrl_art() ;
				ctrl_iznos() ;

		
				w_broj_stavke = Integer.parseInt(w_redbr.getText()) ;

				jt.setValueAt( w_sifart.getText(), w_broj_stavke-1, 1 );
				jt.setValueAt( w_nazart.getText(), w_broj_stavke-1, 2 );
				jt.setValueAt( w_jm.getText(), w_broj_stavke-1, 3 );
				jt.setValueAt( new Double(MyDouble.parseDouble(w_kolicina.getText())), w_broj_stavke-1, 4 );
				jt.setValueAt( new Double(MyDouble.parseDouble(w_komada.getText())), w_broj_stavke-1, 5 );
				jt.setValueAt(  new Double(MyDouble.parseDouble(w_tezina.getText())), w_broj_stavke-1, 6 );


				jt.setValueAt(  new Double(MyDouble.parseDouble(w_cijena.getText())), w_broj_stavke-1, 7 );
				jt.setValueAt( new Double(MyDouble.parseDouble(w_cijenad.getText())), w_broj_stavke-1, 8 );
				jt.setValueAt( new Integer(Integer.parseInt(w_rabat.getText())), w_broj_stavke-1, 9 );

				
				jt.setValueAt( new Double(MyDouble.parseDouble(w_iznos.getText())), w_broj_stavke-1, 10 );
				jt.setValueAt( new Double(MyDouble.parseDouble(w_iznosd.getText())), w_broj_stavke-1, 11 );

				w_redbr.setValue( new Integer(0) );
				w_sifart.setValue( new Integer(0) );
				w_artikal.setValue( new String("") );
				w_nazart.setValue( new String("") );
				w_nazartd.setValue( new String("") );
				w_jm.setValue( new String("") );
				w_kolicina.setValue( new Double(0) );
				w_komada.setValue( new Double(0) );
				w_tezina.setValue( new Double(0) );
				w_bruto.setValue( new Double(0) );
								
				w_cijena.setValue( new Double(0) );
				w_cijenad.setValue( new Double(0) );
				w_rabat.setValue( new Integer(0) );

				w_iznos.setValue( new Double(0) );
				w_iznosd.setValue( new Double(0) );
				
			}

			// After the loop, the entry row gets the next free number.
			citaj_broj_stavke() ;
			w_redbr.setValue( new Integer(w_broj_stavke) );
			w_artikal.requestFocus();
			
		
			
			stmt_read.close();
			refresh_sume() ;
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
	 * citaj_stavku loads one stored item, by item number, into the entry row for correction,
	 * refills the article data and amounts, and moves focus to the quantity field.
	 */
	private boolean citaj_stavku(int p_bst)
	{
		String sql ;
		try
		{
			sql = " select  " +
				  " t1.sifart , " +
				  " t1.kolizl , " +
				  " t1.vpcije , " +
				  " t1.vrabat , " +
				  " t1.rabsta as rabat , " +
				  " t2.vpcije as vpcijed , " +
				  " t2.komada , " +
				  " t2.netto  , " +
				  " t2.bruto  , " +
				  " t2.nazart  " +
				  "from tizdsta_vp t1, tizdstad_vp t2 " +
				  "  where " +
				  "          t1.poduzece  = ? " +
				  " and     t1.sifskla   = ? " +
				  " and     t1.godizd    = ? " +
				  " and     t1.brojizd   = ? " +
				  " and     t1.brstaiz   = ? " +

				  " and     t2.poduzece  = t1.poduzece " +
				  " and     t2.sifskla   = t1.sifskla  " +
				  " and     t2.godizd    = t1.godizd   " +
				  " and     t2.brojizd   = t1.brojizd  " +
				  " and     t2.brstaiz   = t1.brstaiz  "
				  ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece.trim());
			stmt_read.setString(2, w_sifskla.getText().trim());
			stmt_read.setString(3, p_godina.trim());
			// The document number here comes from insert_brojizd, not from the field text.
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, p_bst);
			ResultSet rs = stmt_read.executeQuery();
			if ( ! rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka " + p_bst + "misteriozno nestala !!!! ")); 	
				stmt_read.close();
				// A missing item still returns true; only the message is shown.
				return true;
			}
			w_redbr.setValue( new Integer(p_bst) ) ;
			w_artikal.setValue( Fun.myGetString(rs, "sifart") );
			w_sifart.setValue( new Integer(Fun.myGetInt(rs, "sifart")) );
			w_kolicina.setValue( new Double(Fun.myGetDouble(rs, "kolizl")) );
			w_komada.setValue( new Integer(Fun.myGetInt(rs, "komada")) );
			w_tezina.setValue( new Double(Fun.myGetDouble(rs, "netto")) );
			w_bruto.setValue( new Double(Fun.myGetDouble(rs, "bruto")) );
			w_cijena.setValue( new Double(Fun.myGetDouble(rs, "vpcije")) );
			w_cijenad.setValue( new Double(Fun.myGetDouble(rs, "vpcijed")) );
			w_rabat.setValue( new Integer(Fun.myGetInt(rs, "rabat")) );
			w_nazartd.setValue( Fun.myGetString(rs, "nazart") );
			ctrl_art() ;
			ctrl_iznos() ;
			w_kolicina.requestFocus();
			stmt_read.close();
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
	 * getFileStats builds the initial item table data: wbrojac rows numbered 1..wbrojac in column
	 * 0 and empty strings in the other eleven columns.
	 */
	public Object [][] getFileStats()
	{
		Object results[][] = new Object[wbrojac][12];
		int i = 0 ;
		double sum = 0 ;
		for (i = 0; i < wbrojac; i++) 
		{
			results[i][0] = new Integer(i+1);
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = "";
			results[i][6] = "";
			results[i][7] = "";
			results[i][8] = "";
			results[i][9] = "";
			results[i][10] = "";
			results[i][11] = "";
		}
		return results;
	}

	/**
	 * getFileStatsSume builds the single totals row, with "UKUPNO" in column 2 and empty cells
	 * elsewhere.
	 */
	public Object [][] getFileStatsSume()
	{
		Object results[][] = new Object[1][12];
			results[0][0] = " ";
			results[0][1] = "";
			results[0][2] = "UKUPNO";
			results[0][3] = "";
			results[0][4] = "";
			results[0][5] = "";
			results[0][6] = "";
			results[0][7] = "";
			results[0][8] = "";
			results[0][9] = "";
			results[0][10] = "";
			results[0][11] = "";
		return results;
	}

	
	/**
	 * read_chk reads the flags for Vp03p20_1, one row each, in the order of the first three
	 * columns. A missing row leaves its flag at 0, and a bad value stops the reading and leaves
	 * the later flags unchanged. It returns true in every case.
	 */
	private boolean read_chk()
	{
		String sql ;
		try
		{
			sql = " select * from tchk where  poduzece     = " + p_poduzece	+
			" and program  = 'Vp03p20_1' "  +
		     " order by 1,2,3 ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			// the flags come in row order from column 5; the seventh row is skipped
			if ( rs.next() )
			    w_dali_ira = Integer.parseInt(rs.getString(5)) ;
			if ( rs.next() )
				w_dali_stazal = Integer.parseInt(rs.getString(5)) ;
			if ( rs.next() )
				w_dali_force = Integer.parseInt(rs.getString(5)) ;

			if ( rs.next() )
				w_dali_komadi = Integer.parseInt(rs.getString(5)) ;
			if ( rs.next() )
				w_dali_netto = Integer.parseInt(rs.getString(5)) ;
			if ( rs.next() )
				w_dali_rabat = Integer.parseInt(rs.getString(5)) ;
			rs.next();
			if ( rs.next() )
				w_dali_komadi_calc = Integer.parseInt(rs.getString(5)) ;
			
			rs.close();
			stmt_read.close();
			
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true ;
	}

  /**
   * read_chk_1 reads up to five print flags from tchk rows for Vp03p20_6, in order, taking column
   * 5 of each row. Errors are printed, and it returns true in every case.
   */
  private boolean read_chk_1() {

    try {
      String sql = "select * from tchk where  poduzece     = " + p_poduzece
          + " and program  = 'Vp03p20_6' "
          + " order by 1,2,3 ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }
      if (rs.next()) {
        tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();

      return true;
      
    } 
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      
    }
    return true;

  } // read_chk_1()

  /**
   * citaj_dalioj reads tvrdokum.oj for sifdok 300, 310 and 600 into w_dali_300, w_dali_310 and
   * w_dali_600. Those flags decide whether the counters are kept per warehouse. A missing row
   * returns false with a message.
   */
  private boolean citaj_dalioj() {

    try {

      String sql = " select oj from tvrdokum where       poduzece = "
          + p_poduzece + " and    sifdok =  300 ";

      Fun.MyDebug(sql);

      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_dali_300 = Integer.parseInt(rs.getString("oj"));
        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      return false;
    }

    try {

      String sql = " select oj from tvrdokum where       poduzece = "
          + p_poduzece + " and    sifdok =  310 ";

      Fun.MyDebug(sql);

      Statement stmt_read = con.createStatement();

      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_dali_310 = Integer.parseInt(rs.getString("oj"));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
      sql = " select oj from tvrdokum where       poduzece = "
          + p_poduzece + " and    sifdok =  600 ";

      Fun.MyDebug(sql);

      stmt_read = con.createStatement();

      rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_dali_600 = Integer.parseInt(rs.getString("oj"));
        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

      return true;
    }

  } // citaj dalioj

  /**
   * citaj_broj_izdatnice reads counter 300 for the company and year, and also the warehouse when
   * w_dali_300 is 1, into insert_brojizd. No row returns false.
   */
  private boolean citaj_broj_izdatnice() {

    try {

      String sql = "select broj          from tbroj        where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    = 300 ";

      if (w_dali_300 == 1) {
        sql = sql + "   and oj        = ?";
      }

      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      if (w_dali_300 == 1) {
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText()));
      }

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        insert_brojizd = Fun.myGetInt(rs, "broj");
        Fun.MyDebug("broj izdatnice = " + insert_brojizd);

        rs.close();

        stmt_read.close();

      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;

      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }
    return true;

  } // citaj_broj_izdatnice

  /**
   * citaj_broj_fakture reads counter 310 into insert_brojfak the same way, filtered by warehouse
   * when w_dali_310 is 1.
   */
  private boolean citaj_broj_fakture() {

    try {

      String sql = "select broj          from tbroj        where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    = 310 ";

      if (w_dali_310 == 1) {
        sql = sql + "   and oj        = ?";
      }

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      if (w_dali_310 == 1) {
        stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText()));
      }

      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        insert_brojfak = Fun.myGetInt(rs, "broj");
        Fun.MyDebug("broj fakture = " + insert_brojfak);

        rs.close();
        stmt_read.close();
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;

      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }
    return true;

  } // citaj_broj_fakture

  /**
   * update_broj_izdatnice writes insert_brojizd + 1 back with the same oj rule as the read, so the
   * same counter row moves on.
   */
  private boolean update_broj_izdatnice() {

    try {

      PreparedStatement stmt;
      String pom = "";

      if (w_dali_300 == 1) {
        pom = "   and oj        = ?";
      }

      stmt = con.prepareStatement("update tbroj         set broj = ?      "
          + "where poduzece  = ?"
          + "   and godina    = ?" + "   and sifdok    =  300 "
          + pom);

      stmt.setInt(1, insert_brojizd + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece));
      stmt.setInt(3, Integer.parseInt(p_godina));
      if (w_dali_300 == 1) {
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
      }

      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }

    return true;

  } // update_broj_izdatnice

  /**
   * update_broj_fakture writes insert_brojfak + 1 to counter 310, filtered by warehouse when
   * w_dali_310 is 1.
   */
  private boolean update_broj_fakture() {

    try {

      PreparedStatement stmt;
      String pom = "";

      if (w_dali_310 == 1) {
        pom = "   and oj        = ?";
      }

      stmt = con.prepareStatement("update tbroj         set broj = ?      "
          + "where poduzece  = ?"
          + "   and godina    = ?" + "   and sifdok    =  310 "
          + pom);

      stmt.setInt(1, insert_brojfak + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece));
      stmt.setInt(3, Integer.parseInt(p_godina));
      if (w_dali_310 == 1) {
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
      }

      stmt.executeUpdate();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;

    }

    return true;

  } // update_broj_fakture

  /**
   * citaj_broj reads counter 600 into insert_redbri and always filters by oj: the warehouse when
   * w_dali_600 is 1, otherwise the store code. It throws instead of returning false, and
   * ins_data's catch turns the exception into false.
   */
  private boolean citaj_broj() throws Exception {

    String pom = "   and oj        = ?";
    String oj = p_trgovina;

    if (w_dali_600 == 1) {
      oj = w_sifskla.getText();
    }

    try {

      String sql = "select broj          from tbroj        where poduzece  = ?"
          + "   and godina    = ?"
          + "   and sifdok    =  600 " + pom;

      Fun.MyDebug("ira = " + sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_godina));
      stmt_read.setInt(3, Integer.parseInt(oj));

      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

        insert_redbri = Fun.myGetInt(rs, "broj");
        Fun.MyDebug("broj ira = " + insert_redbri);
        rs.close();
        stmt_read.close();
        return true;

      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
        throw new Exception(Fun.Convert("(600) !"));

      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));

    }

  } // citaj broj

  /**
   * The oj filter matches the row citaj_broj read: the warehouse code when w_dali_600 is 1,
   * otherwise the store code p_trgovina.
   */
  private boolean update_broj() throws Exception {

    // update_broj writes counter 600 back as the value read plus one.
    try {
      String pom = "   and oj        = ?";
      if (w_dali_600 == 1) {
        pom = "   and oj        = ?";
      } else {
        pom = "   and oj        = ?";
      }

      PreparedStatement stmt = con
          .prepareStatement("update tbroj         set broj = ?      "
              + "where poduzece  = ?"
              + "   and godina    = ?" + "   and sifdok    =  600 "
              + pom);

      stmt.setInt(1, insert_redbri + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece));
      stmt.setInt(3, Integer.parseInt(p_godina));
      if (w_dali_600 == 1) {
        stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
      } else {
        stmt.setInt(4, Integer.parseInt(p_trgovina));
      }

      stmt.executeUpdate();

      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
          + sqle.getMessage()));

    }

  } // update broj

  /**
   * dodaj_glavu_izdatnice inserts the domestic header into tizdgla_vp with 33 bound values;
   * punidat and datobr are written as SQL null. It then puts the new number into the number field.
   */
  private boolean dodaj_glavu_izdatnice() {

    try {

      PreparedStatement stmt = con
          .prepareStatement("insert into tizdgla_vp (  poduzece  "
              + ",  brojizd   " + ",  godizd    " + ",  datizd    "
              + ",  sifpart   " + ",  vlapart   " + ",  sifprom   "
              + ",  datfak    " + ",  brojfak   " + ",  sifskla   "
              + ",  statusdo  " + ",  obracpp   " + ",  tippart   "
              + ",  siftipk   " + ",  rabgla    " + ",  tipizda   "
              + ",  punidat   " + ",  sysdat    " + ",  datobr    "
              + ",  kamion    " + ",  autom     " + ",  rokdvo    "
              + ",  nacotp    " + ",  izdat     " + ",  komentar  "
              + ",  sifval    " + ",  siftrg    " + ",  bropri    "
              + ",  broobr    " + ",  pronal    " + ",  zirorac   "
              + ",  autom_sk  " + ",  sat_fak   " + ",  vrplac    "
              + ",  kor_ime     "
              + ") values ("
              + " ?,?,?,?,?"
              + ", ?,?,?,?,?"
              + ", ?,?,?,?,?"
              + ", ?,null,?,null,?"
              + ", ?,?,?,?,?"

              + ", ?,?,?,?,?"
              + ", ?,?,?,?,? )"
          );

      stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
      stmt.setInt(2, insert_brojizd); // brojizd
      stmt.setInt(3, Integer.parseInt(p_godina)); // godizd
      // Turns field text in the default dd/MM/yyyy layout into yyyy-MM-dd for
      // java.sql.Date.valueOf. A failure is only printed and leaves parameter 4 unbound.
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datizd
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(5, Integer.parseInt(w_sifpart.getText())); // sifpart
      stmt.setInt(6, tpartner_vlapart); // vlapart
      stmt.setInt(7, Integer.parseInt(w_sifprom.getText())); // sifprom

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); // datfak
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(9, insert_brojfak); // brojfak
      stmt.setInt(10, Integer.parseInt(w_sifskla.getText())); // sifskla
      // statusdo, siftipk, autom, bropri, broobr and autom_sk are always 0, and tippart, kamion,
      // nacotp and zirorac a single space.
      stmt.setInt(11, 0); // statusdo
      stmt.setInt(12, Integer.parseInt(w_obracpp.getText())); // obracpp
      stmt.setString(13, " "); // tippart
      stmt.setInt(14, 0); // siftipk
      stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); // rabgla
      stmt.setInt(16, Integer.parseInt(w_tipizda)); // tipizda

      try {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); // sysdat
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.setString(18, " "); // kamion
      stmt.setInt(19, 0); // autom
      stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // rokdvo
      stmt.setString(21, " "); // nacotp

      // The tira number is stored as text in izdat, and citaj_podatke parses it back.
      stmt.setString(22, "" + insert_redbri); // izdat
      stmt.setString(23, w_komentar.getText()); // komentar
      // The domestic header stores sifval 0; the currency is stored in tizdglad_vp.
      stmt.setInt(24, 0); // sifval
      stmt.setInt(25, 0); // siftrg

      stmt.setInt(26, 0); // bropri
      stmt.setInt(27, 0); // broobr
      stmt.setInt(28, Integer.parseInt(w_nadzor.getText().trim())); // pronal
      stmt.setString(29, " "); // zirorac
      stmt.setInt(30, 0); // autom_sk
      stmt.setInt(31, Fun.MyTime()); // sat_fak
      stmt.setInt(32, w_vrplac); // normalno je vrplac = 0
      stmt.setString(33, p_operater); // kor_ime

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      Fun.MyDebug(stmt.toString());

      stmt.executeUpdate();

      stmt.close();
      // The number field now holds the stored number instead of "0", so postavi_kljuc and the next
      // save use it.
      w_brojizd.setValue(new Integer(insert_brojizd));
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  } // dodaj glavu izdatnice

  /**
   * dodaj_glavud_izdatnice inserts the foreign header into tizdglad_vp with the same key and dates
   * as the domestic one, plus sifval, sifdrz, the rate and the end comment.
   */
  private boolean dodaj_glavud_izdatnice() {

    try {

      PreparedStatement stmt = con
          .prepareStatement("insert into tizdglad_vp (  poduzece  "
              + ",  brojizd   " + ",  godizd    " + ",  datizd    "
              + ",  sifpart   " + ",  vlapart   " + ",  sifprom   "
              + ",  datfak    " + ",  brojfak   " + ",  sifskla   "
              + ",  statusdo  " + ",  obracpp   " + ",  tippart   "
              + ",  siftipk   " + ",  rabgla    " + ",  tipizda   "
              + ",  punidat   " + ",  sysdat    " + ",  datobr    "
              + ",  kamion    " + ",  autom     " + ",  rokdvo    "
              + ",  nacotp    " + ",  izdat     " + ",  komentar  "
              + ",  sifval    " + ",  siftrg    " + ",  bropri    "
              + ",  broobr    " + ",  pronal    " + ",   sifdrz    "
              + ",   tecaj        "
              + ") values ("
              + " ?,?,?,?,?"
              + ", ?,?,?,?,?"
              + ", ?,?,?,?,?"
              + ", ?,null,?,null,?"
              + ", ?,?,?,?,?"
              + ", ?,?,?,?,?"

              + ",  ?,? )");

      stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
      stmt.setInt(2, insert_brojizd); // brojizd
      stmt.setInt(3, Integer.parseInt(p_godina)); // godizd
      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datizd
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(5, Integer.parseInt(w_sifpart.getText())); // sifpart
      stmt.setInt(6, tpartner_vlapart); // vlapart
      stmt.setInt(7, Integer.parseInt(w_sifprom.getText())); // sifprom

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); // datfak
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(9, insert_brojfak); // brojfak
      stmt.setInt(10, Integer.parseInt(w_sifskla.getText())); // sifskla
      stmt.setInt(11, 0); // statusdo
      stmt.setInt(12, Integer.parseInt(w_obracpp.getText())); // obracpp
      stmt.setString(13, " "); // tippart
      stmt.setInt(14, 0); // siftipk
      stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); // rabgla
      stmt.setInt(16, Integer.parseInt(w_tipizda)); // tipizda

      try {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;

        stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); // sysdat
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }

      stmt.setString(18, " "); // kamion
      stmt.setInt(19, 0); // autom
      stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // rokdvo
      stmt.setString(21, " "); // nacotp

      stmt.setString(22, "" + insert_redbri); // izdat
      // The foreign header carries the end comment, not the top one.
      stmt.setString(23, w_komentar1.getText()); // komentar
      stmt.setInt(24, Integer.parseInt(w_sifval.getText())); // sifval
      stmt.setInt(25, 0); // siftrg

      stmt.setInt(26, 0); // bropri
      stmt.setInt(27, 0); // broobr
      stmt.setInt(28, 0); // pronal
      stmt.setInt(29, Integer.parseInt(w_sifdrz.getText())); // sifdrz
      stmt.setDouble(30, MyDouble.parseDouble(w_tecaj.getText())); // tecaj
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      Fun.MyDebug(stmt.toString());

      stmt.executeUpdate();

      stmt.close();
      w_brojizd.setValue(new Integer(insert_brojizd));
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  } // dodaj glavud izdatnice

	
/**
 * ctrl_stavku_izdatnice prepares a save by loading the stored quantity and net values of this item
 * number into old_*, or zeros for a new item, and then deleting its rows in both item tables.
 */
private boolean ctrl_stavku_izdatnice()
{
	try
	{
		Fun.MyDebug("ctrl_stavku_izdatnice" );
		String sql = "select "
			+ "  t1.kolizl "
			+ " ,  t1.vpcije "
			+ " ,  t1.vrabat "
			+ " ,  t2.vpcije as vpcijed "
			+ " ,  t2.vrabat as vrabatd "

			+ "  from tizdsta_vp t1, tizdstad_vp t2 "
			+ "  where  "
			+ "         t1.poduzece  = ?"
			+ " and     t1.sifskla   = ?"
			+ " and     t1.godizd    = ?"
			+ " and     t1.brojizd   = ?"
			+ " and     t1.brstaiz   = ?"

			+ " and     t2.poduzece  = t1.poduzece "
			+ " and     t2.sifskla   = t1.sifskla  "
			+ " and     t2.godizd    = t1.godizd   "
			+ " and     t2.brojizd   = t1.brojizd  "
			+ " and     t2.brstaiz   = t1.brstaiz  "

		;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setInt(3, Integer.parseInt(p_godina));
		stmt_read.setInt(4, insert_brojizd);
		stmt_read.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (!rs.next()) {
			old_kolicina=0;
			old_mpcije=0;
			old_dmpcije=0;
			stmt_read.close();
			return true;
		}
		old_kolicina = Double.parseDouble(rs.getString("kolizl"));

		// Net value = price × quantity − discount, rounded; e.g. 10 × 5 − 5 = 45.00.
		old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl")) - Double.parseDouble(rs.getString("vrabat"));
		old_mpcije = Fun.round(old_mpcije,2);

		old_dmpcije = Double.parseDouble(rs.getString("vpcijed")) * Double.parseDouble(rs.getString("kolizl")) - Double.parseDouble(rs.getString("vrabatd"));
		old_dmpcije = Fun.round(old_dmpcije,2);

		stmt_read.close();
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}


	//****************** DELETE *************************

	PreparedStatement stmt;
	// The rows are deleted even when none exist, so the insert that follows always writes a fresh
	// row.
	try
	{
		//******************* delete tizdsta *****************************
		stmt = con.prepareStatement
		("delete from  tizdsta_vp "
		+"   where          poduzece  = ?"
		+" and     sifskla   = ?"
		+" and     godizd    = ?"
		+" and     brojizd   = ?"
		+" and     brstaiz   = ?"
		);
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(3, Integer.parseInt(p_godina));
		stmt.setInt(4, insert_brojizd);
		stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));

		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		stmt.close();

	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	try
	{
		//******************* delete tizdstad *****************************
		stmt = con.prepareStatement
		("delete from  tizdstad_vp "
		+"   where          poduzece  = ?"
		+" and     sifskla   = ?"
		+" and     godizd    = ?"
		+" and     brojizd   = ?"
		+" and     brstaiz   = ?"
		);
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(3, Integer.parseInt(p_godina));
		stmt.setInt(4, insert_brojizd);
		stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));

		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		stmt.close();

	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	return true;
}

	

/**
 * read_art_za_insert reloads sifpor, ambalaza and pet for the article, then the active tporstop
 * rates for that sifpor. A missing article or missing rates return false with a message.
 */
private boolean read_art_za_insert(String w_sifart)
{
	System.out.println("Artikal artikal");
	// dohvat artikla,
	// zatim dohvat poreza
	// za tartikli.sifpor

	try {
		String sql = "select t1.sifart "
			+ " ,    t1.nazart "
			+ " ,    t1.ambalaza "
			+ " ,    t1.sifpor "
			+ " ,    t2.cijena1"
			+ " ,    t1.pet "
			+ "      from tartikli t1 left join tcijene t2 on "
			+ "                       t1.sifart   =  t2.sifart   and "
			+ "                       t1.poduzece =  t2.poduzece "
			+ "                           and     t2.siftrg    = ?"
			+ " where "
			+ "        t1.sifart    = ?"
			+ " and     t1.poduzece  = ?"
		;

		Fun.MyDebug("art za insert"+sql);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setInt(2, Integer.parseInt(w_sifart.trim()));
		stmt_read.setInt(3, Integer.parseInt(p_poduzece));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			System.out.println("Artikallllllllll");
			tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza");
			tartikli_pet = rs.getDouble("pet");
			stmt_read.close();
		} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
			stmt_read.close();
			return false;
		}
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	// za tartikli_sifpor
	// iscitati stope tporstop

	try
	{
		// Only tporstop rows with status 0 count.
		String sql = "select * from tporstop where  sifpor = ?"
		+ " and " + " status =  0 "
		+ " and  poduzece  = ?"
		;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, tartikli_sifpor);
		stmt_read.setInt(2, Integer.parseInt(p_poduzece));
		ResultSet rs = stmt_read.executeQuery();
		System.out.println("art za insert-porez-"+sql);
		if (rs.next()) {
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
		} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor+ " ne "+" postoje prijavljene stope !"));
			stmt_read.close();
			return false;
		}
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	return true;
} // read_art_za_insert


/**
 * dodaj_stavku_izdatnice inserts the domestic item row into tizdsta_vp and sets new_kolicina and
 * new_mpcije for the stock and tira updates. Tax columns are filled only when tobracpp_dalipdv is
 * 1.
 */
private boolean dodaj_stavku_izdatnice()
{
	try
	{
		Fun.MyDebug("dodaj_stavku_izdatnice" );

		// iscitat artikl,osnovne podatke
		if (! read_art_za_insert(w_sifart.getText().trim())) return false;
		// iznosi
		double w_vpcije   = 0;
		double w_marza    = 0;
		double w_calc_rabat=0;
		double pom = 0;

		new_kolicina =0; //-------- vezano za azuriranje start ------------
		new_mpcije   =0; //-------- vezano za azuriranje start ------------
		PreparedStatement stmt = con.prepareStatement(
		  "insert into tizdsta_vp ("
		+ "  poduzece  "
		+ ",  brojizd   "
		+ ",  godizd 	 "
		+ ",  brstaiz   "
		+ ",  sifart    "
		+ ",  datizl    "
		+ ",  sifpart   "
		+ ",  sifprom   "
		+ ",  sifskla   "
		+ ",  kolizl 	 "
		+ ",  vpmarz    "
		+ ",  vpcije    "
		+ ",  vtroizvo  "
		+ ",  vporez1   "
		+ ",  vporez2   "
		+ ",  vporez3   "
		+ ",  stopapos  "
		+ ",  stopafix  "
		+ ",  sifpor    "
		+ ",  vrabat    "
		+ ",  rabsta    "
		+ ",  nazart    "
		+ ",  jm        "
		+ ",  broobr    "
		+ ",  tip       "
		+ ",  pet         "
		+ ") values ( "
		+ " ?,?,?,?,"
		+ "?, ?,?,?,?,"
		+ "?, ?,?,?,?,"
		+ "?, ?,?,?,"
		+ "?, ?,?,?,"
		+ "?, ?,?,?"
		+ ")");

		stmt.setInt(1,Integer.parseInt(p_poduzece));
		stmt.setInt(2,insert_brojizd);
		stmt.setInt(3,Integer.parseInt(p_godina));
		stmt.setInt(4,Integer.parseInt(w_redbr.getText().trim()));
		stmt.setInt(5,Integer.parseInt(w_sifart.getText().trim()));

		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); //datiz
		} catch(Exception sqlf) {
			System.out.println(sqlf);
		}

		stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
		stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
		stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));

		Fun.MyDebug("cijennnnnnaaaa=" + w_cijena.getText().trim());

		// KOLIZINA ********************************

		stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()));

		// MARZA VPMARZA ********************************
		pom = 0;
		// With w_marza and w_vpcije at 0, vpmarz is price × quantity; e.g. 12.50 × 4 = 50.00.
		pom = w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije);
		pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
		pom = Fun.round(pom,2);
		stmt.setDouble(11,pom);  // 11 - VPMARZA

		// CIJENA VPCIJE ********************************
		stmt.setDouble(12, MyDouble.parseDouble(w_cijena.getText().trim())); // - VPCIJE

		// VTROIZ ********************************
		stmt.setDouble(13, 0.0);



		// VPOREZ 2 3  ********************************

		stmt.setDouble(15, 0.0);
		stmt.setDouble(16, 0.0);

		// STOPAPOS STOPA FIX SIFPOR 17,18,19

		if (tobracpp_dalipdv == 1)
			stmt.setDouble(17, tporstop_stopa1);
		else
			stmt.setDouble(17, 0.0);

		stmt.setDouble(18, 0.0);
		stmt.setInt   (19,tartikli_sifpor );

		// RABAT 20,21  ********************************
		pom = 0;
		// vrabat = discount % × price / 100 × quantity; e.g. 10 × 10 / 100 × 4 = 4.00.
		pom = Integer.parseInt(w_rabat.getText().trim())*
		MyDouble.parseDouble(w_cijena.getText().trim())/100;
		pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
		pom = Fun.round(pom,2);
		stmt.setDouble(20, pom);  //RABAT VRABAT 20
		w_calc_rabat = pom;

		// VPOREZ 1   // 14   ********************************
		pom = 0;
		// Parameter 14 is bound after 20 because the tax base needs the discount: (10 × 4 − 4) ×
		// 25 / 100 = 9.00.
		pom = MyDouble.parseDouble(w_cijena.getText().trim())*
		MyDouble.parseDouble(w_kolicina.getText().trim());
		pom = ( pom - w_calc_rabat ) * tporstop_stopa1 / 100;
		pom = Fun.round(pom,2);
		if (tobracpp_dalipdv == 1)
			stmt.setDouble(14, pom);
		else
			stmt.setDouble(14, 0.0);

		// RABSTA -> 21 ********************************
		stmt.setDouble(21,MyDouble.parseDouble(w_rabat.getText().trim()));
		//NAZART -> 22  ********************************
		stmt.setString(22,tartikli_nazart);
		//JM ->  23  ********************************
		stmt.setString(23, tartikli_jm);
		
		//BROOBR ->  24  ********************************
		stmt.setInt   (24, 0);
		//tip ->  25  ********************************
		stmt.setString(25, w_tipizda);
		//pet ->  26  ********************************
		stmt.setDouble(26, tartikli_pet);



		
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		Fun.MyDebug(stmt.toString() );
		stmt.executeUpdate();
		stmt.close();

		// !!!!!!!!!!!!!!!!!!!!!!!!!! vezano za azuriranje ---------------!!!

		new_kolicina= MyDouble.parseDouble(w_kolicina.getText().trim());

		// new_mpcije is the value net of the discount, like old_mpcije which subtracts
		// vrabat.
		pom = 0;
		pom =
		MyDouble.parseDouble(w_cijena.getText().trim())*
		MyDouble.parseDouble(w_kolicina.getText().trim());
		new_mpcije =  Fun.round(pom - w_calc_rabat,2);

		return true;
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
}  //------ end dodaj_stavku_izdatnice

	
	/**
	 * dodaj_stavkud_izdatnice inserts the foreign item row into tizdstad_vp with the foreign
	 * price, the foreign name, pieces, netto and bruto.
	 */
	private boolean dodaj_stavkud_izdatnice()
	{
		try
		{
			Fun.MyDebug("dodaj _stavku_izdatnice deviznu" );
			// iscitat artikl,osnovne podatke
			if (! read_art_za_insert(w_sifart.getText().trim())) return false;
			// iznosi
			double w_vpcije   = 0;
			double w_marza    = 0;
			double w_calc_rabat=0;
			double pom = 0;
			new_kolicina = 0;
			new_dmpcije  = 0;
			PreparedStatement stmt = con.prepareStatement(
			"insert into tizdstad_vp ("
			+ "  poduzece  "
			+ ",  brojizd   "
			+ ",  godizd 	 "
			+ ",  brstaiz   "
			+ ",  sifart    "
			+ ",  datizl    "
			+ ",  sifpart   "
			+ ",  sifprom   "
			+ ",  sifskla   "
			+ ",  kolizl 	 "
			+ ",  vpmarz    "
			+ ",  vpcije    "
			+ ",  vtroizvo  "
			+ ",  vporez1   "
			+ ",  vporez2   "
			+ ",  vporez3   "
			+ ",  stopapos  "
			+ ",  stopafix  "
			+ ",  sifpor    "
			+ ",  vrabat    "
			+ ",  rabsta    "
			+ ",  nazart    "
			+ ",  jm        "
			+ ",  broobr    "
			+ ",  tip       "
			+ ",  pet       "
			+ ", komada    "
			+ ", netto     "
			+ ", bruto       "
			+ ") values ( "
			+ " ?,?,?,?,"
			+ "?, ?,?,?,?,"
			+ "?, ?,?,?,?,"
			+ "?, ?,?,?,"
			+ "?, ?,?,?,"
			+ "?, ?,?,"
			+ "?,?,?,?"
			+ ")");

			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,insert_brojizd);
			stmt.setInt(3,Integer.parseInt(p_godina));
			stmt.setInt(4,Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(5,Integer.parseInt(w_sifart.getText().trim()));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); //datiz
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));

					
			// KOLIZINA ********************************
			stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()));
			// MARZA VPMARZA ********************************
			pom = 0;
			// The margin is turned into the foreign currency: 750 × 2 / 7.5 × 1 = 200.00.
			pom = w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije);
			pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim()) / 
				MyDouble.parseDouble(w_tecaj.getText().trim())*tvaluta_jedinica;

			pom = Fun.round(pom,2);
			stmt.setDouble(11,pom);  // 11 - VPMARZA
			// CIJENA VPCIJE ********************************
			stmt.setDouble(12, MyDouble.parseDouble(w_cijenad.getText().trim())); // - VPCIJE
			// VTROIZ ********************************
			stmt.setDouble(13, 0.0);

			// VPOREZ 2 3  ********************************
			stmt.setDouble(15, 0.0);
			stmt.setDouble(16, 0.0);

			// STOPAPOS STOPA FIX SIFPOR 17,18,19
			if (tobracpp_dalipdv == 1)
				stmt.setDouble(17, tporstop_stopa1);
			else
				stmt.setDouble(17, 0.0);

			stmt.setDouble(18, 0.0);
			stmt.setInt   (19,tartikli_sifpor );

			// RABAT 20,21  ********************************
			pom = 0;
			// The discount is computed on the foreign price.
			pom = Integer.parseInt(w_rabat.getText().trim())*
			MyDouble.parseDouble(w_cijenad.getText().trim())/100;
			pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = Fun.round(pom,2);
			stmt.setDouble(20, pom);  //RABAT VRABAT 20
			w_calc_rabat = pom;

			// VPOREZ 1   // 14   ********************************
			pom = 0;
			pom = MyDouble.parseDouble(w_cijenad.getText().trim())*
			MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = ( pom - w_calc_rabat ) * tporstop_stopa1 / 100;
			pom = Fun.round(pom,2);
			if (tobracpp_dalipdv == 1)
				stmt.setDouble(14, pom);
			else
				stmt.setDouble(14, 0.0);

			// RABSTA -> 21 ********************************
			stmt.setDouble(21,MyDouble.parseDouble(w_rabat.getText().trim()));
			//NAZART -> 22  ********************************
			stmt.setString(22,w_nazartd.getText());
			//JM ->  23  ********************************
			stmt.setString(23, tartikli_jm);
			//BROOBR ->  24  ********************************
			stmt.setInt   (24, 0);
			//tip ->  25  ********************************
			stmt.setString(25,w_tipizda);
			//pet ->  26  ********************************
			stmt.setDouble(26, tartikli_pet);

			//komada 27
			stmt.setDouble(27,MyDouble.parseDouble(w_komada.getText().trim()));
			//netto  28
			stmt.setDouble(28, MyDouble.parseDouble(w_tezina.getText().trim()));
			//bruto  29
			stmt.setDouble(29, MyDouble.parseDouble(w_bruto.getText().trim()));
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString() );
			stmt.executeUpdate();
			stmt.close();
			// !!!!!!!!!!!!!!!!!!!!!!!!!! vezano za azuriranje ---------------!!!
			new_kolicina= MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = 0;
			pom =
			MyDouble.parseDouble(w_cijenad.getText().trim())*
			MyDouble.parseDouble(w_kolicina.getText().trim());
			new_dmpcije =  Fun.round(pom,2);

			return true;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}  //------ end dodaj_stavkud_izdatnice

					
/**
 * dodaj_zalihe reads the stock row for the warehouse (as siftrg), year and article. It updates the
 * row when it exists and inserts one otherwise.
 */
private boolean dodaj_zalihe() {
	try {
		String sql = "select kolzal "
			+ ",             vrizal "
			+ ",             kolizl "
			+ ",             vriizl "
			+ "          from tzalihe_mp "
			+ "     where poduzece  = ?"
			+ "   and siftrg    = ?"
			+ "   and godzal    = ?"
			+ "   and sifart    = ?"
		;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setInt(3, Integer.parseInt(p_godina));
		stmt_read.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();

		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;
		tzalihe_kolizl = 0;
		tzalihe_vriizl = 0;

		if (rs.next()) {
			tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
			tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
			tzalihe_kolizl = Fun.myGetDouble(rs, "kolizl");
			tzalihe_vriizl = Fun.myGetDouble(rs, "vriizl");
			if (! upd_zalihe() ) return false;
		} else {
			if (! ins_zalihe() ) return false;
		}
		rs.close();

		stmt_read.close();

		return true;
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

} // dodaj zalihe 

/**
 * ins_zalihe creates the stock row from the old/new difference, so issuing 4 of a new item gives
 * kolzal −4 and kolizl 4. datinv and zadulaz are null, and zadizlaz is the issue date.
 */
private boolean ins_zalihe()
{

	try
	{
		{
		PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp (  poduzece,"+
															"  sifart  ,"+
															"  siftrg  ,"+
															"  godzal  ,"+
															"  datinv  ,"+
															"  kolinv  ,"+
															"  vriinv  ,"+
															"  kolzal  ,"+
															"  vrizal  ,"+
															"  kolula  ,"+
															"  vriula  ,"+
															"  kolizl  ,"+
															"  vriizl  ,"+
															"  razlcije,"+
															"  zadulaz ,"+
															"  zadizlaz,"+
															"  prelula ,"+
															"  vripula ,"+
															"  prelizl ,"+
															"  vripizl  "+
															"  ) values ("+
															"  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		stmt.setInt( 1  , Integer.parseInt(p_poduzece));
		stmt.setInt( 2, Integer.parseInt(w_sifart.getText().trim()));
		stmt.setInt( 3, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt( 4, Integer.parseInt(p_godina));
		try
		{
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate( 5  , null);
		}
		catch (Exception sqlf)
		{
		System.out.println(sqlf);
		}
		stmt.setInt( 6  , 0);
		stmt.setInt( 7  , 0);
		
		
		// kolzal = stored + old − new; with no stored row that is the negative of the net quantity
		// issued.
		stmt.setDouble( 8, tzalihe_kolzal + old_kolicina - new_kolicina );
		stmt.setDouble( 9,  tzalihe_vrizal + old_mpcije -  new_mpcije);
		stmt.setDouble( 10 ,0.0);
		stmt.setDouble( 11  ,0.0);
		
		
		stmt.setDouble( 12 , tzalihe_kolizl - old_kolicina + new_kolicina);
		stmt.setDouble( 13  , tzalihe_vriizl - old_mpcije + new_mpcije);
		
		
		 
		stmt.setInt( 14 , 0);
		try
		{
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate( 15  , null);
		}
		catch (Exception sqlf)
		{
		System.out.println(sqlf);
		}
		try
		{
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate( 16  , java.sql.Date.valueOf( novi_datum ));
		}
		catch (Exception sqlf)
		{
		System.out.println(sqlf);
		}
		
		
		stmt.setDouble( 17, 0.0);
		stmt.setDouble( 18,  0.0);
		stmt.setDouble( 19 ,0.0);
		stmt.setDouble( 20  ,0.0);
		
		
		stmt.executeUpdate();
		stmt.close();

		}
		return true;


	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return  false;
	}
}

private boolean upd_zalihe()
{

	try
	{
		{
		PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    "+
																	   " set kolzal = ?,      "+
																	   "     vrizal = ?,      "+
																	   "     kolizl = ?,      "+
																	   "     vriizl = ?,      "+
																	   "     zadizlaz = ?   "+		
																       " where poduzece  = ?   "+
																       " and siftrg    = ?   "+
																       " and godzal    = ?   "+
																       " and sifart    = ?" );


		// Example: kolzal 100 and kolizl 20, with old 5 and new 8, become 97 and 23.
		stmt.setDouble( 1, tzalihe_kolzal + old_kolicina - new_kolicina );
		stmt.setDouble( 2,  tzalihe_vrizal + old_mpcije -  new_mpcije);

		stmt.setDouble( 3, tzalihe_kolizl - old_kolicina + new_kolicina);
		stmt.setDouble( 4, tzalihe_vriizl - old_mpcije + new_mpcije);

		try
		{
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate( 5, java.sql.Date.valueOf( novi_datum ));
		}
		catch (Exception sqlf)
		{
		System.out.println(sqlf);
		}
		stmt.setInt( 6, Integer.parseInt(p_poduzece));
		stmt.setInt( 7, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt( 8, Integer.parseInt(p_godina));
		stmt.setInt( 9, Integer.parseInt(w_sifart.getText().trim()));
		Fun.MyDebug("zalihe-upt-"+stmt.toString());

		stmt.executeUpdate();
		stmt.close();

		}
		return true;


	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return  false;
	}
}

/**
 * dodaj_ira takes the lowest active sifpor, then loads the tira row for this number and store or
 * warehouse. When the row exists it is updated by the item's difference; otherwise it is inserted.
 */
private boolean dodaj_ira()
{


//	read stopporeza
	try
	{
		// min returns one row even when nothing matches, so the else branch runs only when the
		// query returns nothing at all.
		String sql = "select min(sifpor) "+
					 "from tporstop "+
					 "where         status =  0  and"+
					 " " +
					 " poduzece  = "+ p_poduzece ;
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		Fun.MyDebug("stopapor za iru "+ sql);
		if (rs.next())
		{
			w_sifpor = Fun.myGetString(rs,1);
		}
		else
		{
		poruka.setForeground(Color.red);
		poruka.setText("Nema pdv-a !!!");
		stmt_read.close();
		return false;
		}
		stmt_read.close();
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}



	//tira
	String pom ="   and oj        = ?" ;
	String w_oj = p_trgovina ;
	// When w_dali_600 is 1, the invoice is looked up under the warehouse from the screen rather
	// than the store. dodaj_glavu_fakture uses the same warehouse in that case, so a later edit
	// finds the row.
	if (w_dali_600 == 1)
	{
	w_oj = w_sifskla.getText() ;
	}
	try
	{
		String sql = "select                poduzece ,"+
									  "  oj       ,"+
									  "  godina   ,"+
									  "  redbri   ,"+
									  "  brofak   ,"+
									  "  datfak   ,"+
									  "  datdvo   ,"+
									  "  sifpart  ,"+
									  "  maticni  ,"+
									  "  sifpor   ,"+
									  "  iznos    ,"+
								      "  neoporez ,"+
									  "  neizvoz  ,"+
									  "  neostalo ,"+
									  "  cl15osnov ,"+
									  "  cl15porez ,"+
									  "  kposnov   ,"+
									  "  kpporez   ,"+
									  "  rjeseno   ,"+
									  "  autom     ,"+
									  "  broobr    ,"+
									  "  opisfak   ,"+
									  "  automsk   ,"+
									  "  nulaosn   ,"+
									  "  autosk    ,"+
									  "  autook    ,"+
									  "  t10osnov  ,"+
									  "  t10porez  ,"+
									  "  dev       ,"+	
									  "  iznosd    ,"+	
									  "  netuzem   ,"+	
									  "  t23osnov  ,"+	
									  "  t23porez  ,"+	
									  "   t25osnov  ,"+	
									  "   t25porez       "+	
							 "from tira           "+
			         "where poduzece  = "+ p_poduzece +
			         "   and godina    = "+ p_godina +
			         "   and redbri    = "+ insert_redbri + pom;
									  Fun.MyDebug( "Citam ira old-"+ insert_redbri + "-"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			 w_ira_ukupno    	= 0.0;
			 w_ira_osnovica22   = 0.0;
			 w_ira_porez22   	= 0.0;
			 w_ira_osnovica0    = 0.0;
			 w_ira_osnovica10   = 0.0;
			 w_ira_porez10   	= 0.0;
			 w_ira_iznosd       = 0.0;
			 w_ira_osnovica23   = 0.0;
			 w_ira_porez23      = 0.0;
			 w_ira_pet          = 0.0;
			 w_ira_osnovica25   = 0.0;
			 w_ira_porez25      = 0.0;

			 
			// All w_ira_* totals are zero above, so a new row starts from nothing.
			if (rs.next())
			{
				 w_ira_ukupno    	= Double.parseDouble(rs.getString("iznos"));
				 w_ira_osnovica22   = Double.parseDouble(rs.getString("cl15osnov"));
				 w_ira_porez22   	= Double.parseDouble(rs.getString("cl15porez"));
				 w_ira_osnovica0    = Double.parseDouble(rs.getString("neoporez"));
				 w_ira_osnovica10   = Double.parseDouble(rs.getString("t10osnov"));
				 w_ira_porez10   	= Double.parseDouble(rs.getString("t10porez"));
				 w_ira_iznosd       = Double.parseDouble(rs.getString("iznosd"));
				 w_ira_osnovica23   = Double.parseDouble(rs.getString("t23osnov"));
				 w_ira_porez23      = Double.parseDouble(rs.getString("t23porez"));
				 w_ira_pet          = Double.parseDouble(rs.getString("neostalo"));
				 w_ira_osnovica25   = Double.parseDouble(rs.getString("t25osnov"));
				 w_ira_porez25      = Double.parseDouble(rs.getString("t25porez"));
				 
				 System.out.println("========menjam iruuuuu===========");
			     if (!mjenjaj_glavu_fakture() ) return false ;
				
			}
			else
			{
				
				 System.out.println("========dodafam iruuuuu===========");
			     if (!dodaj_glavu_fakture() ) return false ;
			}

			rs.close();
			stmt_read.close();
									  
		return true;


	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return  false;
	}
}

/**
 * dodaj_glavu_fakture inserts the tira row for the first item. It fills the total, the
 * rate-specific base and tax columns, the foreign amount and the due date, and throws a wrapped
 * exception on failure.
 */
private boolean dodaj_glavu_fakture() throws Exception
{


	try
	{
		//			dodaj novu fakturu
		PreparedStatement stmt = con.prepareStatement("insert into tira ("+
															"  poduzece ,"+
															"  oj\t\t ,"+
															"  godina   ,"+
															"  redbri   ,"+
															"  brofak   ,"+
															"  datfak   ,"+
															"  datdvo   ,"+			
															"  sifpart  ,"+
															"  maticni  ,"+
															"  sifpor   ,"+
															"  iznos    ,"+
															"  neoporez ,"+
															"  neizvoz  ,"+
															"  neostalo ,"+
															"  cl15osnov,"+
															"  cl15porez,"+
															"  kposnov  ,"+
															"  kpporez  ,"+
															"  rjeseno  ,"+
															"  autom    ,"+
															"  broobr   ,"+
															"  opisfak  ,"+
															"  automsk  ,"+
															"  nulaosn  ,"+
															"  autosk   ,"+
															"  autook   ,"+
															"  t10osnov ,"+
															"  t10porez ,"+
															"  dev      ,"+
															"  iznosd   ,"+  
															"  netuzem  ,"+ 
															"  t23osnov ,"+
															"  t23porez ,"+
															"  t25osnov ,"+
															"  t25porez ,"+
															"  sifras   ,"+
															"  sifosl   ,"+
															"  siftran     )  values ("+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?  )"  
															
															);
		stmt.setInt( 1  , Integer.parseInt(p_poduzece));
		if (w_dali_600 == 1)
		{
		stmt.setInt( 2  , Integer.parseInt(w_sifskla.getText().trim()));
		}
		else
		{
		stmt.setInt( 2  , Integer.parseInt(p_trgovina));
		}
		stmt.setInt( 3  , Integer.parseInt(p_godina));
		stmt.setInt( 4  , insert_redbri);
		stmt.setInt( 5  , insert_brojfak);
		stmt.setDate( 6  , new java.sql.Date(((Date) w_datizd.getValue()).getTime()));
		
		//datum dvo rucno punim
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		// Due date = issue date + days due; Calendar.add rolls over month ends, e.g. 30 days from
		// day 15 lands in the next month.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
		Fun.MyDebug("datizd="+ w_datizd.getText() );
		Fun.MyDebug("datizd1="+ calendar.getTime() );
		w_datdvo.setValue(calendar.getTime());
		//datum dvo rucno punim end
		
		stmt.setDate( 7 , new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));
		stmt.setInt( 8  , Integer.parseInt( w_sifpart.getText().trim() ));
		stmt.setString( 9  ,tpartner_pdvbroj);
		stmt.setInt( 10  , Integer.parseInt( w_sifpor ));

		double pom = 0.0 ;
		double w_calc_rabat   = 0.0 ;
		double w_calc_por     = 0.0 ;
		double w_calc_pet     = 0.0 ;
		
		// Net value = rounded price × quantity minus the rounded discount, e.g. 40 − 4 = 36.
		pom = MyDouble.parseDouble( w_cijena.getText().trim() ) * MyDouble.parseDouble( w_kolicina.getText().trim() );
		double ccc0 = Fun.round(pom,2);
		new_mpcije = ccc0;
		
		pom = 0.0 ;
		pom = Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble( w_cijena.getText().trim() )/100  * MyDouble.parseDouble( w_kolicina.getText().trim() );
		w_calc_pet = MyDouble.parseDouble( w_kolicina.getText().trim() ) * tartikli_pet;
		w_calc_rabat = Fun.round(pom,2);
		new_mpcije   =  new_mpcije - 1 * w_calc_rabat ;

		pom = 0.0 ;
		// Tax = net × rate / 100, not rounded; at 25 that is 9, so with pet 4 × 0.50 = 2 the total
		// is 47.
		pom = new_mpcije * tporstop_stopa1 / 100 ;
		double ccc2 = pom ;

		if ( tobracpp_dalipdv == 1)
		{
		w_calc_por     = ccc2 ;
		}
		else
		{
		w_calc_por     =  0.0 ;
		}
		 // The total includes the per-unit amount tartikli_pet times quantity, kept in column 14.
		 stmt.setDouble( 11 ,new_mpcije + w_calc_por + w_calc_pet);
		 stmt.setDouble( 12 ,MyDouble.parseDouble("0"));
		 stmt.setDouble( 13 ,MyDouble.parseDouble("0"));
		 stmt.setDouble( 14 ,w_calc_pet);
		 
		 
			 // The net value and tax go to one pair of columns chosen by the rate: 22 to 15/16, 10
			 // or 13 to 27/28, 23 to 32/33 and 25 to 34/35. The other pairs get 0.
			 if (tobracpp_dalipdv == 1)
		 {
			 if (tporstop_stopa1 ==  22)
			 {
			  stmt.setDouble( 15 ,new_mpcije);
			 }
			 else
			 {
			  stmt.setDouble( 15 , 0.0);
			 }
			 if (tporstop_stopa1 ==  22)
			 {
			  stmt.setDouble( 16 ,w_calc_por);
			 }
			 else
			 {
			  stmt.setDouble( 16 , 0.0);
			 }

		 }
		 else
		 {
			  stmt.setDouble( 15 , 0.0);
			  stmt.setDouble( 16 , 0.0);
		 }
		 
		 stmt.setDouble( 17 ,MyDouble.parseDouble("0"));
		 stmt.setDouble( 18 ,MyDouble.parseDouble("0"));

		 stmt.setInt( 19 ,0);
		 stmt.setInt( 20 ,0);

		  
		 stmt.setInt( 21 ,0);

		 stmt.setString( 22 ,"   ");
		 stmt.setInt( 23 ,0);

		  
		 // A rate of 0, or tax turned off, moves the net value into column 12, neoporez.
		 if ( tobracpp_dalipdv == 1)
		 {
		 if (tporstop_stopa1 == 0)
		 {
		  stmt.setDouble( 24 ,0.0);
		  // When the rate is 0 or tax is off, column 12 is bound again with the base. JDBC keeps
		  // the last value, so the earlier zero is replaced.
		  stmt.setDouble( 12 , new_mpcije);
		 }
		 else
		 {
		  stmt.setDouble( 24 ,0.0);
		 }
		 }
		 else
		 {
		  stmt.setDouble( 24 ,0.0);
		  stmt.setDouble( 12 , new_mpcije);
		 }


		 stmt.setInt( 25 ,0);
		 stmt.setInt( 26 ,0);

		  
		 if ( tobracpp_dalipdv == 1)
		 {
		 if (tporstop_stopa1 ==  10 || tporstop_stopa1 ==  13 )
		 {
		  stmt.setDouble( 27 ,new_mpcije);
		 }
		 else
		 {
		  stmt.setDouble( 27 , 0.0);
		 }
		 
		 if (tporstop_stopa1 ==  10 || tporstop_stopa1 ==  13 )
		 {
		  stmt.setDouble( 28 ,w_calc_por);
		 }
		 else
		 {
		  stmt.setDouble( 28 , 0.0);
		 }
		 }
		 else
		 {
		 stmt.setDouble( 27 ,0.0);
		 stmt.setDouble( 28 ,0.0);	 
		 }
		 
		 stmt.setInt( 29 ,Integer.parseInt(w_sifval.getText().trim()));
		 
		 // Foreign amount = cijenad × quantity minus the foreign discount.
		 pom = 0.0;
		 pom = Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble( w_cijenad.getText().trim() )/100  * MyDouble.parseDouble( w_kolicina.getText().trim() );
		 double pom1 = 0.0;
		 pom1 = MyDouble.parseDouble( w_cijenad.getText().trim() ) * MyDouble.parseDouble( w_kolicina.getText().trim() ) - pom  ;

		 stmt.setDouble( 30 , pom1);
		 
		 
		  
		 stmt.setDouble( 31 ,0);
		  
		 if ( tobracpp_dalipdv == 1)
		 {
		 if (tporstop_stopa1 ==  23)
		 {
		  stmt.setDouble( 32 ,new_mpcije);
		 }
		 else
		 {
		  stmt.setDouble( 32 , 0.0);
		 }
		 if (tporstop_stopa1 ==  23)
		 {
		  stmt.setDouble( 33 ,w_calc_por);
		 }
		 else
		 {
		   stmt.setDouble( 33 , 0.0);
		 }
		 }
		 else
		 {
		  stmt.setDouble( 32 , 0.0);
		  stmt.setDouble( 33 , 0.0);
		 }

			 if ( tobracpp_dalipdv == 1)
		 {
			 if (tporstop_stopa1 ==  25)
			 {
			  stmt.setDouble( 34 ,new_mpcije);
			 }
			 else
			 {
			  stmt.setDouble( 34 , 0.0);
			 }
			 if (tporstop_stopa1 ==  25)
			 {
			  stmt.setDouble( 35 ,w_calc_por);
			 }
			 else
			 {
			   stmt.setDouble( 35 , 0.0);
			 }
		 }
		 else
		 {
			 stmt.setDouble( 34 , 0.0);
			 stmt.setDouble( 35 , 0.0);
		 }

		 // The movement code is written to sifras.
		 stmt.setInt( 36 ,Integer.parseInt( w_sifprom.getText().trim() ));
		  
		 // The integer fields are bound with setDouble.
		 stmt.setDouble( 37 ,tira_sifosl);
		 stmt.setDouble( 38 ,tira_siftran);
		 stmt.executeUpdate();
		 stmt.close();
		

		return true;


	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));

	}


}
	/**
	 * mjenjaj_glavu_fakture updates the existing tira row. Each total becomes the stored value +
	 * new item − old item, so a changed or deleted item adjusts it in place. The row is chosen by
	 * company, year, number and store or warehouse.
	 */
	private boolean mjenjaj_glavu_fakture() throws Exception{
		try {
			
			String pom_oj   = p_trgovina;
     	    if (w_dali_600 == 1) pom_oj   = w_sifskla.getText();
			PreparedStatement stmt;
	     
	        stmt = con.prepareStatement(  
	 		        "update tira set " +
		        	"             datfak    = ?, " +                                     // 1
		        	" datdvo    = ?, " +                                     // 2
		        	" sifpart   = ?, " +                                     // 3
		        	" maticni   = ?, " +                                     // 4
		        	" sifpor    = ?, " +                                     // 5
		        	" iznos     = ?, " +                                     // 6
		        	" neoporez  = ?, " +                                     // 7
		        	" neizvoz   = ?, " +                                     // 8
		        	" neostalo  = ?, " +                                     // 9
		        	" cl15osnov = ?, " +                                     // 10
		        	" cl15porez = ?, " +                                     // 11
		        	" kposnov   = ?, " +                                     // 12
		        	" kpporez   = ?, " +                                     // 13
		        	" nulaosn   = ?, " +                                     // 14
		        	" t10osnov  = ?, " +                                     // 15
		        	" t10porez  = ?, " +                                     // 16
		        	" dev       = ?, " +                                     // 17
		        	" iznosd    = ?, " +                                     // 18
		        	" t23osnov  = ?, " +                                     // 19
		        	" t23porez  = ?, " +                                     // 20
		        	" t25osnov  = ?, " +                                     // 21
		        	" t25porez  = ?, " +                                     // 22
		        	" sifras    = ? " +
		        	" where poduzece  = ? " +
    	        	"   and godina    = ? " +
		        	"   and redbri    = ? " +
		        	"   and oj        = ? "
	        );
	        
	        // The new item's pet amount, quantity × tartikli_pet rounded to two places.
	        double pom_kol = 0;
	        pom_kol = MyDouble.parseDouble(w_kolicina.getText().trim()) * tartikli_pet;
	        pom_kol = Fun.round(pom_kol,2);
	        
	        stmt.setDate  ( 1, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));
	        ddd    = w_datizd.getText();
	        dday   = ddd.substring(0,2);
        	dmonth = ddd.substring(3,5);
	        dyear  = ddd.substring(6);
	         
	        Calendar calendar = Calendar.getInstance();
	        calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
	        calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
	        w_datdvo.setValue(calendar.getTime());
        	stmt.setDate  ( 2, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));
	        
	        stmt.setInt   ( 3, Integer.parseInt(w_sifpart.getText().trim()));
        	stmt.setString( 4, tpartner_pdvbroj );
        	stmt.setInt   ( 5, Integer.parseInt(w_sifpor) );
 
	        double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;
        	
			pom = MyDouble.parseDouble(w_cijena.getText().trim()) * MyDouble.parseDouble(w_kolicina.getText().trim());
			double ccc0 = Fun.round(pom,2);
			new_mpcije = ccc0;
			pom = 0;
			pom = (Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijena.getText().trim()) / 100) * MyDouble.parseDouble(w_kolicina.getText().trim());
			w_calc_rabat = Fun.round(pom,2);
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat,2);
			
			pom = 0;
			pom = new_mpcije * tporstop_stopa1/100;	
			double ccc1 = pom;
			if (tobracpp_dalipdv == 1){  
				w_calc_por = ccc1;	
			}
			
			// The old tax is recomputed from old_mpcije at the current rate.
			double old_por = 0;
			if (tobracpp_dalipdv == 1){
				old_por = old_mpcije * tporstop_stopa1 / 100;
			}else{
				old_por = 0;				
			}
			double ccc2 = Fun.round(old_por,2);
			old_por = ccc2;
			
	        // Example: stored 45; the item goes from 4 to 6 at 10 with 10 % off and rate 25: 45 +
	        // 54 + 13.5 − 9 − 36 = 67.5.
	        stmt.setDouble( 6, w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije + pom_kol );
        	stmt.setDouble( 7, MyDouble.parseDouble("0"));
	        stmt.setDouble( 8, MyDouble.parseDouble("0"));
 	        // neostalo: old quantity × pet is removed and the new amount added.
 	        stmt.setDouble( 9, w_ira_pet - old_kolicina * tartikli_pet + pom_kol );
 	        if (tobracpp_dalipdv == 1){  
 	        	if(tporstop_stopa1 == 22){
 	        		stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
 	        	}else{
 	        		stmt.setDouble(10, w_ira_osnovica22);
 	        	}
  	        	if(tporstop_stopa1 == 22){ 	        		
  	        		stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
  	        	}else{
  	        		stmt.setDouble(11, w_ira_porez22);
  	        	}
 	        }else{  	        	
   	        	stmt.setDouble(10,0);
   	        	stmt.setDouble(11,0);
 	        }
 	        
	        stmt.setDouble( 12, MyDouble.parseDouble("0"));
	        stmt.setDouble( 13, MyDouble.parseDouble("0"));
 	        // Column 7, neoporez, is bound again here; JDBC keeps the last value.
 	        if (tobracpp_dalipdv == 1){  
 	        	if(tporstop_stopa1== 0){
 	        		stmt.setDouble(14,0);
 	        		stmt.setDouble( 7, w_ira_osnovica0 + new_mpcije - old_mpcije);
 	        	}else{
 	        		stmt.setDouble(14,0);
 	        		stmt.setDouble( 7, w_ira_osnovica0 );
 	        	}
 	        }else{
 	        	stmt.setDouble(14,0);
 	        	stmt.setDouble( 7, w_ira_osnovica0 + new_mpcije - old_mpcije);
 	        }
 	        if (tobracpp_dalipdv == 1){
	        	
	        	if(tporstop_stopa1 == 10 || tporstop_stopa1 == 13){	        		
	        		stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
	        	}else{
	        		stmt.setDouble(15, w_ira_osnovica10);
	        	}
	        	if(tporstop_stopa1 == 10 || tporstop_stopa1 == 13){	        		
	        		stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
	        	}else{
	        		stmt.setDouble(16, w_ira_porez10);
	        	}
 	        	
			}else{
	        	stmt.setDouble(15, 0);
	        	stmt.setDouble(16, 0);
	        }
 	        
	        stmt.setInt   ( 17, Integer.parseInt(w_sifval.getText().trim()));
	 
	        pom = 0;
			pom = (Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijenad.getText().trim()) / 100) * MyDouble.parseDouble(w_kolicina.getText().trim());
        	
 			double pom1 = 0;
 			// Foreign total: stored + new foreign net − old_dmpcije.
 			pom1 = w_ira_iznosd + (MyDouble.parseDouble(w_cijenad.getText().trim()) * MyDouble.parseDouble(w_kolicina.getText().trim())) - pom - old_dmpcije;
 			
			stmt.setDouble( 18,pom1);
			if (tobracpp_dalipdv == 1){ 			
				if(tporstop_stopa1 == 23){
					stmt.setDouble(19, w_ira_osnovica23 + new_mpcije - old_mpcije);
				}else{
					stmt.setDouble(19, w_ira_osnovica23);
				}
				if(tporstop_stopa1 == 23){		 
					stmt.setDouble(20, w_ira_porez23 + w_calc_por - old_por);
				}else{
					stmt.setDouble(20, w_ira_porez23);
				}
			}else{
				stmt.setDouble(19,0);
				stmt.setDouble(20,0);
			}
			
			if (tobracpp_dalipdv == 1){ 			
				if(tporstop_stopa1 == 25){
					stmt.setDouble(21, w_ira_osnovica25 + new_mpcije - old_mpcije);
				}else{
					stmt.setDouble(21, w_ira_osnovica25);
				}
				if(tporstop_stopa1 == 25){		
					stmt.setDouble(22, w_ira_porez25 + w_calc_por - old_por);
				}else{
					stmt.setDouble(22, w_ira_porez25);
				}
			}else{
				stmt.setDouble(21,0);
				stmt.setDouble(22,0);
			} 
        	
			stmt.setInt( 23, Integer.parseInt( w_sifprom.getText().trim()));
			stmt.setInt( 24, Integer.parseInt( p_poduzece.trim()));
			stmt.setInt( 25, Integer.parseInt( p_godina.trim()));
			stmt.setInt( 26, insert_redbri);
			// oj is the warehouse when w_dali_600 is 1, otherwise the store.
			stmt.setInt( 27, Integer.parseInt( pom_oj.trim()));
			stmt.executeUpdate();	        
			stmt.close();	       
	       	            
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
		}
		return true;
	}

	// Custom rendering code for JTable.
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * null shows as an empty cell; any value that is not a Double throws ClassCastException.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}

	} // End of DecimalRenderer.

	
	
	/**
	 * refresh_sume adds up columns 11 and 10 row by row, rounding each to two places, and writes
	 * the totals into the totals table. It stops at the first row without an article code.
	 */
	private boolean refresh_sume(){
	    wbrojac=299;
	    int i = 0;
	    double suma = 0;
	    double suma1 = 0;
	    for(i = 0;i < wbrojac; i++){
	    	int pom = 0;
	    	double ukupno = 0;
	    	double ukupno1 = 0;
		    try{
		    	pom = Integer.parseInt(jt.getValueAt(i, 1).toString());
		    } catch (Exception ep){
		    	pom = 0;
		    }
	    	// Stops at the first free row; renumbering after a delete leaves no gaps before it.
	    	if(pom <= 0) break;
	    	try{
	    		ukupno = Double.parseDouble(jt.getValueAt(i, 11).toString());
	    	} catch (Exception ep){
	    		ukupno = 0.00;
	    	}
	    	try{
	    		ukupno1 = Double.parseDouble(jt.getValueAt(i, 10).toString());
	    	} catch (Exception ep){
	    		ukupno1 = 0.00;
	    	}
	    	suma = suma + (Fun.round(ukupno,2));
	    	suma1 = suma1 + (Fun.round(ukupno1,2));
	    }
	    
	    // Cell values that fail to parse count as 0.
	    jsume.setValueAt(new Double(Fun.round(suma,2)), 0, 11);
	    jsume.setValueAt(new Double(Fun.round(suma1,2)), 0, 10);
		return true;
	}

    /**
     * main_1 builds and shows a new window and adds a close listener. On close, the listener
     * refreshes the parent when there is one and closes the connection held by this object; close
     * errors are only printed.
     */
    public void main_1(String[] args, Vp03p20 prnt) throws ParseException{
        JFrame.setDefaultLookAndFeelDecorated(true);

        //Create and set up the window.
        frame = new Vp03p20_1(args,prnt);
        // The anonymous listener reaches parent and con through the object main_1 was called on.
        frame.addWindowListener(new WindowAdapter() { 
            public void windowClosing(WindowEvent e) {
                if(parent!=null) parent.pomrefresh();
                try{
                	con.close();
                } catch( Exception sqle ){
                	sqle.printStackTrace();
                	System.out.println(sqle.getMessage());
                }
            } 
        });
        frame.setVisible(true);
    }

    /**
     * Static entry point: creates an instance and lets main_1 open the window with the same
     * arguments and parent.
     */
    public static void main(String[] args,Vp03p20 prnt) throws ParseException{
    	Vp03p20_1 m = new Vp03p20_1(args,prnt);
    	m.main_1(args,prnt);
    }
} // class Vp03p20_1
