package hr.obradex.mpvp.vp03p20;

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
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Frame that also serves as its own ActionListener, so the buttons and fields declared here can
 * route their events back to this class.
 */
public class Vp03p20_1 extends MyJFrame implements ActionListener
{

  public String w_prghelp   = "Vp03p20_1";
  public String helpDirectory     = "";	
  public String databaseDirectory = "";	
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  /**
   * Date pattern text in java.text.SimpleDateFormat style, slash separated; stdateFormat below
   * gives the same day, month and year order with dots, so a value formatted with one will not
   * parse with the other.
   */
  public String dateFormat = "dd/MM/yyyy";
  String stdateFormat = "dd.MM.yyyy";
  int tira_sifosl = 8;
  int tira_siftran = 0; 

  /**
   * Kept as strings with "0" as the default, so callers pass them as text and any numeric use must
   * parse them.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public int p_brojizd = 0;  
  
  int w_vrplac = 0;
  String p_tipizda = "5";
  String w_tipizda = "5";
  int w_dali_300 = 0;
  int w_dali_310 = 0;
  int w_dali_600 = 0;
  int w_dali_ira = 0;
  int w_dali_stazal = 0;
  int w_dali_force = 0; 
  int w_dali_komadi = 0;
  int w_dali_netto  = 0;
  int w_dali_rabat  = 0;
  int w_dali_komadi_calc = 0;
  public int w_dali_help_enter= 0;
  public int w_dali_sa_zalihama0 = 0;
  
  public TartikliCIJE_ZAL_Combo Tartikli;
  
  JLabel poruka, linija, linija1;
  public JFormattedTextField w_brojizd, w_datizd, w_datdvo;
  /**
   * Final, so every constructor must assign it exactly once before it finishes, or the class will
   * not compile.
   */
  public final JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart1, w_sifskla, w_rabgla, w_nazskla, w_sifprom, w_nazprom, w_siftrg, w_naztrg, w_primka, w_obracpp, w_nazobracpp, w_dvo, w_nacin_otp;
  public JTextArea w_komentar, w_komentar1;
  public JFormattedTextField w_sifval, w_tecaj, w_sifdrz, w_sysdat;    
  public JFormattedTextField w_redbr, w_sifart, w_artikal, w_nazart, w_nazartd, w_jm, w_kolicina, w_komada, w_tezina, w_bruto, w_cijena, w_cijenad, w_rabat, w_iznos, w_iznosd, w_nadzor;  
  Tpartner_Combo Csifpart;
  Ttrgovine_Combo Csiftrg;
  Tskladis_Combo Csifskla;
  TvrpromVpi_Combo Csifprom;
  Tobracpp_Combo Cobracpp;
  Tvalute_Combo Csifval;
  Tdrzava_Combo Cdrzava;
  TartikliN_Combo Cartikli;
  
  public JFrame frame;
  Vp03p20 parent;
  Vp03p20_1 f1;
  
  int tip_racuna_1=0;
  int tip_racuna_2=0;
  int tip_racuna_3=0;
  int tip_racuna_4=0;
  int tip_racuna_5=0;
      
  int w_dali_dap=0;
  private JTable jt;
  private JTable jsume;
  /**
   * Counter that starts at 299 rather than 0.
   */
  public int wbrojac = 299;
  public int w_broj_stavke = 0;
  
  //**************************************************************************
  String ddd, dday, dmonth, dyear, novi_datum;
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
   * Final like w_sifpart; each button must be created once in every constructor.
   */
  public final JButton wartikli;
  public final JButton wkomentar;
  public final JButton wkomentar1;
  
 //**************************************************************************
 String[] titles = {"Red.br", "Artikal", "Naziv artikla", "JM ", "Kolicina", "Komada", "Netto", "Cijena", "Cijena dev.", "Rabat", "Iznos", "Iznosd" };
 /**
  * Blank headers keep the totals table the same width as the item table without repeating the
  * captions.
  */
 String[] titlesSume = {"","", "", "", "", "", "", "", "", "","",""};                            
 private Font labelFont;  
 
 /**
  * Partner code range; the defaults of 0 to 9999999 include every code of up to seven digits.
  */
 public int w_partod = 0;
 public int w_partdo = 9999999;
 
 int insert_brojizd = 0;
 int insert_brojfak = 0;
 int insert_redbri  = 0;
 public boolean w_debug = true;
 
 int tobracpp_dalipdv = 1;
 
 /*
 * Artikli part  
 */
 public String tartikli_ambalaza = "";
 public String tartikli_nazart = "";
 public String tartikli_jm = "";
 public int tartikli_sifrogr = 0;
 public int tartikli_sifpor = 0;
 public double tartikli_pet = 0.0;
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
 double tugovor_cijena = 0.0;
 double tugovor_rabat = 0.0;
 
 /*
 * Tpartner part  
 */
 String tpartner_nazpart = "";
 String tpartner_pdvbroj = "";
 int tpartner_vlapart = 0;
 String tpartner_dap = "";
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
   * Totals by tax rate; each osnovica (base) field is paired with the porez (tax) field of the
   * same rate, except the zero rate, which has a base only.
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
  
}
