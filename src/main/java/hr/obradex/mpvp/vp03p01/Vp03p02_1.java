package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Swing frame holding the working state for one document form; nearly every field is public state
 * shared with the rest of the form, so renaming or retyping one is not local to this class.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener
{
  public String w_prghelp = "Vp03p02_1";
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
  public Connection con = null;

  /**
   * Fixed codes used on this form; they are set here and not read from parameters.
   */
  int tira_sifosl = 8;
  int tira_siftran = 1;
  int tip_racuna_1 = 0, tip_racuna_2 = 0, tip_racuna_3 = 0, tip_racuna_4 = 0,
      tip_racuna_5 = 0;
  // ovo se koristi za info o djelomicnoj placenosti racuna
  int w_vrplac = 0;
  // ovo se koristi kod pakiranja ambalaze
  public int wbrojac = 0;
  public int wbrojac_por = 0;
  protected JLabel poruka, poruka1, poruka2, poruka3;
  // ova varijabla se koristi da bi formatter mogao prepoznati state
  // prvenstveno ju
  // treba postaviti u refresh funkciji
  public String werrmsg = "     ";
  // potrebno je staviti na kraj varijable koja treba odraditi where
  public String sql_where = "";
  // polje koje se koristi za unos zabranjenih cijena
  public int w_dali_300 = 0;
  // polje koje se koristi za unos informacije o razlici u partnerima na dokumentu
  public int w_dali_310 = 0;
  // polje koji odreduje da li se radi o aplikaciji ugostiteljstvo ili ne
  public int w_dali_600 = 0;
  // polje koje ka'e da li se radni nalozi kalkuliraju kroz screen
  public int w_dali_kalkscr = 0;
  // sifra poduzeca koje ukucavam s kojim radim
  public String w_poduzece = "0";
  // nivo podataka
  public String w_nivo = "0";
  // sirfa skladista koje ukucavam s kojim radim
  public String w_skladiste = "0";
  // sirfa trgovine koje ukucavam s kojim radim
  public String w_trgovina = "0";
  // godina s kojom ulazim
  public String w_godina = "0";
  // pripadnost cjeniku - poljoprivredna gospodarstva > 0
  public String w_status = "0";
  // operater koji ukucava podatke
  public String w_operater = "";
  // tip fiskalnog izvoda
  public String w_tipizda = "0";
  // broj primki koje se pokusavaju obraditi
  public String w_bropri_param = "";
  // matrica poreza
  public Object[][] porezi;
  // x i y koordinate u mojoj tabeli su handleane tako da su dimenzije tabele x
  // (broj kolona)
  // t.j. red je 0 a kolona 1
  private JTable jt, jsume;
  public JFrame tf;
  // dali smijem raditi update na informacije o artiklima
  public int w_dali_smije_update = 0;
  // 0 - ucitavanje i vracanje privremeno spremljenih podataka
  // 1 - spremljivanje privremenih podataka
  public int w_mijenjanje = 0;
  // broj reda u tabeli koji citam
  public int w_y = 0;
  // zastavica koja govori da li je bilo promjene na dokumentu i da li se moze
  // pozvati refresh okida akciju osvjezavanja screena
  // privremeno se gasi
  // odmah treba postaviti nakon inserta novog reda ili updata prvog reda ili
  // promjeni reda ili refreshu
  public int w_editor = 0;
  // posebno stavim za stolove
  public int w_editor1 = 0;
  // sto se sada nalazi u tabeli
  public ResultSet rr1;
  // finalni parametarski podaci
  public JFormattedTextField w_brojizd, w_datizd, w_datdvo, w_sifpart,
      w_nazpart1,  w_sifskla,  w_rabgla,  w_nazskla, 
      w_sifprom,  w_nazprom,  w_siftrg,  w_naztrg,  w_primka;
  public JFormattedTextField w_obracpp,  w_nazobracpp, w_dvo, w_nacin_otp;
  public JTextArea w_komentar;
  public JFormattedTextField w_sysdat, w_zirorac;
  /**
   * Reference to a frame of this same class; parent points to the owning Vp03p02 window.
   */
  public Vp03p02_1 f1;
  public Vp03p02 parent;
  public Tpartner_Combo Csifpart; 
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo Csifskla; 
  public TvrpromVpi_Combo Csifprom;
  public Tobracpp_Combo Cobracpp; 
  public Tzirorac_Combo Czirorac;
  public JComponent p_artikal;
  // privremeni parametri podaci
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
  public String kalk_sifart = "";
  public String kalk_bropri = "";
  public String kalk_brstapri = "";
  public String kalk_datpri = "";
  String tugovor_datvaz = "";
  double tugovor_cijena = 0, tugovor_rabat = 0;
  int tugovor_s_izdatnica = 0;
  int tugovor_s_racun = 0;
  int tugovor_s_narudzba = 0;
  int tugovor_s_ponuda = 0;
  int tugovor_s_radnal = 0;
  /**
   * The values before and after an edit are kept separately, so a change to quantity or price can
   * be applied as a difference against the stored values.
   */
  public double old_kolicina = 0, old_mpcije = 0, old_kolicina_vp = 0,
      old_mpcije_vp = 0, old_kolicina_mp = 0, old_mpcije_mp = 0;
  public double new_kolicina = 0, new_mpcije = 0;
  // podaci za ispis IRA - ukupni
  public double w_ira_ukupno = 0, w_ira_osnovica22 = 0, w_ira_porez22 = 0,
      w_ira_osnovica0 = 0, w_ira_pet = 0, w_ira_osnovica10 = 0,
      w_ira_porez10 = 0, w_ira_osnovica23 = 0, w_ira_porez23 = 0,
      w_ira_osnovica25 = 0, w_ira_porez25 = 0, w_ira_osnovica5 = 0,
      w_ira_porez5 = 0, w_ira_osnovica13 = 0, w_ira_porez13 = 0;
  // podaci o zalihi artikla kod na dokumentu
  public double tzalihe_kolzal = 0, tzalihe_vrizal = 0, tzalihe_kolizl = 0,
      tzalihe_vriizl = 0, tzalihe_razlcije = 0, tzalihe_kolula = 0,
      tzalihe_vriula = 0;
  // redak koji upisujem kao item
  public double w_kolicna = 0, w_stcije = 0, w_mpcije = 0, w_pstp = 0,
      c_pom = 0, c_pom1 = 0, w_ukupno = 0,  w_ukupno_por = 0;
  // dali je uopce unijet bar jedan broj artikla na dokument
  public int insert_bropri = 0, insert_brojizd = 0, insert_brojfak = 0,
      insert_mp_bropri = 0, insert_mp_brtrgok = 0, insert_redbri = 0;
  // upisuje se na detalj
  public int kk_formula = 1;
  public double kk_fakcije = 0;
  public double kk_fakrab = 0;
  public String kk_ozrab = "";
  public double kk_zavtro1 = 0;
  public String kk_oztros1 = "";
  public double kk_zavtro2 = 0;
  public String kk_oztros2 = "";
  public double kk_zavtro3 = 0;
  public String kk_oztros3 = "";
  public double kk_mpmarza = 0;
  public String kk_ozmpmar = "";
  // detalji od poreza
  public int kk_sifpor = 0;
  public double kk_jporez = 0;
  public double kk_vporez = 0;
  // detalji od svih ukupnih iznosa
  public double kk_jfakvrije = 0;
  public double kk_jnabvrije = 0;
  public double kk_jrabat = 0;
  public double kk_jtros1 = 0;
  public double kk_jtros2 = 0;
  public double kk_jtros3 = 0;
  public double kk_jmpmarza = 0;
  // mpcije
  public double kk_mpcije = 0;
  // detalji od taksi
  public double kk_pet = 0;
  public double kk_vpet = 0;
  public double w_not_null = 0;
  double w_vpcije = 0, w_marza = 0, w_pocetna_vpcije = 0;
  public String tartikli_ambalaza = "";
  public int tartikli_sifrogr = 0;
  public int tartikli_sifpor = 0;
  public double tartikli_kolicina = 0;
  public double tartikli_pet = 0;
  /**
   * Defaults to 1, so VAT is calculated unless the selected calculation type sets this to 0.
   */
  public int tobracpp_dalipdv = 1; // 0 - ne kalkuliram PDV
  public String w_sifpor = "", w_nazkasa = "", w_nazplac = "", w_pdvbroj = "";
  public int w_dali_ira = 0;
  public int w_dali_stazal = 0;
  public int w_dali_force = 0;
  public int w_dali_poziv_kalk = 0;
  public int w_dali_sk = 0;
  public int w_dali_ziro = 0;
  public int w_dali_blok_siftrg = 0;
  public int w_dali_blok_sifskla = 0;
  public int w_dali_kontrola_dupli = 0;
  public int w_dali_vrprom = 0;
  public int w_dali_obracpp = 0;
  public int w_dali_skracena_i = 0;
  public int w_dali_pitati_i = 0;
  public int w_dali_help_enter = 0;
  public int w_dali_sa_zalihama0 = 0;
  // dali je dozvoljeno raditi s partnerima koje nemaju OIB broj
  public int w_dali_blokada_no_oib = 0;
  public TartikliCIJE_ZAL_Combo Tartikli;
  // dodatni podaci za kontrolu
  public int d_vrprom = 0, d_obracpp = 0;
  // dali imam bar jedan ugovor
  public int w_dali_ugovor = 0;
  public double temp_rabsta = 0;
  // temp podaci o marzama
  public double temp_marza = 0;
  public double ppp_rabat = 0;
  public double temp_kolicina = 0;
  public String w_vlapart;
  public String ddd, dday, dmonth, dyear, novi_datum;
  public String temp_art = "";
  public int temp_calc = 0, win_calc = 0;
  /**
   * Final, so both buttons must be assigned exactly once in every constructor.
   */
  public final JButton wartikli;
  public final JButton wkomentar;
  public String error_dodavanje = "";

  /**
   * Column headers for the item table. Their order is the column order, and the number of entries
   * fixes the column count, so adding or removing one shifts every column index the table code
   * uses.
   */
  String[] titles =
  {
    "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM",
    Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Ukupno"
  };
  /**
   * Header row for the totals table. It has the same nine entries as titles, so the totals line up
   * under the item columns. Keep both arrays the same length.
   */
  String[] titlesSume =
  {
    "", "", "", "", "", "", "", "", ""
  };

  public int w_dali_iban = 0;

}
