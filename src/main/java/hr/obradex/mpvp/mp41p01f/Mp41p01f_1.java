package hr.obradex.mpvp.mp41p01f;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Window class whose state is held entirely in fields. Many of them are public or static, so other
 * classes may read and write them directly.
 */
public class Mp41p01f_1 extends MyJFrame implements ActionListener {

  // --------------------------------- POCETAK : ZA SVE WIN ---------
  public String w_prghelp = "Mp41p01f_1";
  /**
   * These settings start as empty strings rather than null, so string calls on them do not throw
   * before they are filled in.
   */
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
  // --------------------------------- ZAVRSETAK ------------------

  public Connection con;

  public int wbrojac = 0;
  public int wbrojac_por = 0;

  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  protected JLabel total;
  protected JLabel total1;
  protected JLabel l_okvir1;
  protected JLabel l_okvir2;
  protected JLabel l_okvir3;
  public String werrmsg = "     ";
  public String sql_where = "";
  public int w_dali_300 = 0;
  public int w_dali_310 = 0;
  /**
   * Static fields are shared by every instance of this window and keep their values after a window
   * closes. A new window can therefore start with values left by an earlier one unless they are
   * reset.
   */
  public static int w_dalizapisnik = 0;
  public static int w_dalizalihe = 0;
  public static int w_dali_stazal = 0;
  public static int w_dali_help_enter = 0;

  public static int f_fiskalizacija = 0;

  /**
   * These start as the string "0" and not as null or empty. Code that parses them as numbers gets
   * 0 before they are set.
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
  /**
   * Stays null until assigned, so any use before then throws a NullPointerException.
   */
  public Object[][] porezi;

  private JTable jt;
  public int w_mijenjanje = 0;
  /**
   * Static, so only one edited row can be tracked across all open instances of this window.
   */
  public static int tekuci_red = 0; // koji je redni broj stavke koju ispravljam

  public int w_y = 0;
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
  public JFormattedTextField w_paragon;
  public JFormattedTextField w_sysdat;
  public JFormattedTextField w_sifval;
  public JFormattedTextField w_tecaj;
  Tvalute_Combo Csifval;

  public JFormattedTextField w_redbr;
  public JFormattedTextField w_artikal;
  public JFormattedTextField w_sifart;
  public JFormattedTextField w_nazart;
  public JFormattedTextField w_jm;
  public JFormattedTextField w_kolicina;
  public JFormattedTextField w_cijena;
  public JFormattedTextField w_rabat;
  public JFormattedTextField w_koji_komentar;
  /**
   * Static labels are shared by every instance, so a value shown in one window also shows in the
   * others.
   */
  public static JLabel w_zki;
  public static JLabel w_jir;

  /**
   * Holds an instance of this same class and is null until assigned.
   */
  public Mp41p01f_1 f1;

  public Mp41p01f parent;
  public Tpartner_Combo Csifpart;
  public Ttrgovine_Combo Csiftrg;

  public Tskladis_Combo Csifskla;
  public TvrpromMpFis_Combo Csifprom;
  public TvrplacFis_Combo Cobracpp;
  public Tkomentari_Combo Ckomentar;

  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;

  /**
   * The old_ values and the new_ values are separate fields. Both sets must be filled before they
   * are compared, or the comparison uses the starting value 0.
   */
  public double old_kolicina = 0;
  public double old_mpcije = 0;
  public double old_vrabat = 0;
  public double new_kolicina = 0;
  public double new_mpcije = 0;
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
  public double Total = 0;
  public double w_ukupno = 0;
  public double w_ukupno_por = 0;
  public int insert_bropri = 0;
  public int insert_brojizd = 0;
  public int insert_brojfak = 0;
  public int insert_mp_bropri = 0;
  public int insert_mp_brtrgok = 0;
  public static int insert_zapisnik = 0;
  public String tartikli_ambalaza = "";
  public int tartikli_sifrogr = 0;
  public int tartikli_sifpor = 0;
  public double tartikli_kolicina = 0;
  public double tartikli_pet = 0;
  public String tvrplac_oznfis = "";

  // *** temp za provjeru maksimalnog rabata ******
  public double temp_rabsta = 0;
  public double temp_kolicina = 0;

  public String w_vlapart;
  public int w_dali_ugovor = 0;

  // *****temp za izracunavanje datuma

  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;

  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;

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

  public static double zap_cijena1 = 0;
  public static int zap_primka = 0;
  public static int zap_stavka = 0;
  public static double zap1_cijena1 = 0;
  public static int zap1_primka = 0;
  public static int zap1_stavka = 0;
  public static double zap_kolicina = 0;
  public static int zap_redni = 0;

  public static int w_def_sifval = 0;
  public static int w_def_obracpp = 0;
  public static int w_def_sifpart = 0;
  public static int w_def_sifprom = 0;

  public static int w_dali_knjiz = 0;
  public static int w_dali_sa_zalihama0 = 0;
  public static int w_dali_preskoci_komentar = 0;
  public static int w_dali_ponuda = 0;
  /**
   * Unlike the other static flags, this starts at 999999 instead of 0.
   */
  public static int w_robgrup_fito = 999999;
  public String w_fito_tippart = "";
  public static int w_focus_barcod = 0;
  public static int w_dali_devizna = 0;
  public static int w_fiskal_trans = 0;
  public int w_dali_ladica = 0;
  public static int w_dali_charart = 0;
  public static int w_broj_stavke = 0;
  public static int w_ispravak = 0;

  public static boolean ispravak_glave = false;
  public String w_ne_zapisnik = "";

  /**
   * Column headers for the item table, nine in all with "Iznos" last. The order must match the
   * column indexes the table data uses.
   */
  String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
      "Rabat", "Iznos" };
  /**
   * The same headers without "Iznos", eight in all. A table built from this array has one fewer
   * column, so the column indexes differ from a table built on titles.
   */
  String[] titles2 = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
      "Rabat" };

  public String kalk_sifart = "";
  public String kalk_bropri = "";
  public String kalk_brstapri = "";
  public String kalk_datpri = "";

  private Font labelFont;
  public TartikliCIJE_ZAL_Combo Tartikliz;
  public static JComponent p_artikal;

}
