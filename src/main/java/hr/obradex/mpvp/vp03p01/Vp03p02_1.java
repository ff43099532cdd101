/*
 * Form for one stock document whose type comes from args[7]; it takes articles out of a trade's
 * stock and, for type "3" with the tira option, also posts them to tira. The constructor reads
 * settings and tchk flags, opens one JDBC connection and builds the header fields, a 999-row item
 * table and a one-row totals table, reloading a saved document when args[8] names one. Committing
 * a row's rabat cell runs insert_all: in one transaction it creates numbers and heads on the first
 * row, then replaces that row in tizdsta_vp, tprista_vp and tprista_mp and adjusts tzalihe_mp.
 * These steps pass values through shared fields, so their call order matters.
 */
package hr.obradex.mpvp.vp03p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Swing frame holding the working state for one document form; nearly every field is public state
 * shared with the rest of the form, so renaming or retyping one is not local to this class.
 *
 * Helper routines of the form that read trade, warehouse, sales-type, partner, tax-calculation
 * and contract data from the database, along with the table-model builders used by the form.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help document. The help button opens helpDirectory + "/" + w_prghelp + ".pdf"
   * through Fun.run, so changing this value changes which file is opened.
   */
  public String w_prghelp = "Vp03p02_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * Connection settings, read from IniXml in the constructor. Each falls back to "N/A" when the
   * option is missing, and they are used once, to load the driver class and open con.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Pattern for every date field, "dd/MM/yyyy" by default. Many methods cut the field text at
   * fixed positions (day 0-2, month 3-5, year from 6) and rebuild it as yyyy-MM-dd for
   * java.sql.Date.valueOf. A pattern that moves these parts therefore breaks every date written to
   * the database.
   */
  public String dateFormat = "";
  /**
   * The one connection used by every query and update of the form. insert_all turns auto-commit
   * off while it saves a row and back on at the end, and the window listener closes it when the
   * frame closes.
   */
  public Connection con = null;

  /**
   * Values written to the sifosl and siftran columns of tira. citaj_obracpp replaces tira_sifosl
   * only when the tobracpp row holds a nonzero sifosl. It always replaces tira_siftran from that
   * row, and sets it back to 1 when the row is missing.
   */
  int tira_sifosl = 8;
  int tira_siftran = 1;
  /**
   * Report selectors filled by read_chk1 from column 5 of the first five tchk rows of program
   * 'Vp03p01_6'. When the contract gives no s_racun, stampaj_izdatnicu runs every report whose
   * flag equals 1, so several reports can print one after another.
   */
  int tip_racuna_1 = 0, tip_racuna_2 = 0, tip_racuna_3 = 0, tip_racuna_4 = 0,
      tip_racuna_5 = 0;
  // ovo se koristi za info o djelomicnoj placenosti racuna
  int w_vrplac = 0;
  // ovo se koristi kod pakiranja ambalaze
  public int wbrojac = 0;
  public int wbrojac_por = 0;
  /**
   * poruka is the status line that nearly every check and write uses: red for a refusal, a darker
   * green after a successful insert. poruka1 and poruka2 take their own full-width rows of the
   * header grid above it.
   */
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
  /**
   * w_dvo holds a number of days, 15 by default or the contract's dvo. The tira methods add it to
   * the document date to get datdvo. w_obracpp selects the tobracpp row that decides whether tax
   * is charged.
   */
  public JFormattedTextField w_obracpp,  w_nazobracpp, w_dvo, w_nacin_otp;
  /**
   * Comment text that goes into the head. It may come from the traccfg default, from the contract
   * or from the comment browser, and protect_glava makes it read-only.
   */
  public JTextArea w_komentar;
  /**
   * Set to today when the form is built; its text becomes the sysdat date of the document head and
   * of both primka heads.
   */
  public JFormattedTextField w_sysdat, w_zirorac;
  /**
   * Reference to this frame, used as the parent of the error dialogs that Greska shows.
   */
  public Vp03p02_1 f1;
  /**
   * Calling form; its pomrefresh runs when this window closes, before the connection is closed.
   */
  public Vp03p02 parent;
  /**
   * Pick-list helpers, each bound to the code field it fills. protect_glava disables them once the
   * head exists, and the blocking flags disable their button earlier.
   */
  public Tpartner_Combo Csifpart; 
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo Csifskla; 
  public TvrpromVpi_Combo Csifprom;
  public Tobracpp_Combo Cobracpp; 
  public Tzirorac_Combo Czirorac;
  /**
   * Editor component of the article entry column, captured each time that editor opens. The
   * Artikli button hands it to Mp25p01_art.main, so the chosen article lands in the cell being
   * edited.
   */
  public JComponent p_artikal;
  // privremeni parametri podaci
  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  /**
   * Columns 4 to 7 of the tvrprom row found by citaj_sifprom. tvrprom_zalumin equal to 1 makes
   * ctrl_zalihe treat a stock shortfall as an error; the other three are stored but not read
   * elsewhere in this form.
   */
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;
  /**
   * Rates and marks of the tporstop row valid on the document date, read by read_art_za_insert for
   * the article's sifpor. Only stopa1 enters the calculations: the tax on the item line, the
   * kk_vporez of puni_kk and the choice of tira bucket.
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
   * Price record from tcijene (bropri, brstapri, datpri) for the current article and header trade.
   * read_art_1 or read_art_kalk fills it, the calculation screen receives it, and insert_all
   * resets it to "0" (datpri to null) after each saved row.
   */
  public String kalk_sifart = "";
  public String kalk_bropri = "";
  public String kalk_brstapri = "";
  public String kalk_datpri = "";
  /**
   * Validity date of the partner's contract from tugovori. citaj_ugovor keeps it only when tugosta
   * holds rows for it; when it is empty, citaj_ugovor_artikal returns without a query.
   */
  String tugovor_datvaz = "";
  /**
   * Per-article contract price and rabat from tugosta. A nonzero tugovor_cijena replaces the list
   * price in column 6 when read_art_1 fills a row.
   */
  double tugovor_cijena = 0, tugovor_rabat = 0;
  /**
   * Print choices taken from the contract. stampaj_izdatnicu picks reports by tugovor_s_racun, and
   * the order button uses Vp03p01_31N2 when tugovor_s_narudzba is 5, Vp03p01_31N otherwise.
   */
  int tugovor_s_izdatnica = 0;
  int tugovor_s_racun = 0;
  int tugovor_s_narudzba = 0;
  int tugovor_s_ponuda = 0;
  int tugovor_s_radnal = 0;
  /**
   * Values the row had before it is saved again, captured by ctrl_stavku_izdatnice: plain names
   * from tizdsta_vp, *_vp from tprista_vp, *_mp from tprista_mp. They are all 0 for a new row. The
   * stock and tira updates subtract them, so re-saving a row replaces its effect instead of adding
   * it a second time.
   */
  public double old_kolicina = 0, old_mpcije = 0, old_kolicina_vp = 0,
      old_mpcije_vp = 0, old_kolicina_mp = 0, old_mpcije_mp = 0;
  /**
   * Quantity and net value of the row just inserted, set by dodaj_stavku_izdatnice and read by the
   * stock updates. The tira methods recompute new_mpcije from the table before using it.
   */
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
  /**
   * Calculation fields of the item line (kk_*). puni_kk clears and fills them for each saved row,
   * and dodaj_stavku_izdatnice writes them into tprista_vp and tprista_mp in column order.
   */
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
  /**
   * kk_jporez holds the tax percent and kk_vporez the tax amount per unit on the start price;
   * puni_kk sets both from stopa1.
   */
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
  /**
   * Makes the zero-price warning of the rabat column appear only once. The dialog sets it to 1,
   * and it goes back to 0 whenever a column other than 7 becomes editable.
   */
  public double w_not_null = 0;
  /**
   * w_pocetna_vpcije is the list price (cijena2) the row started from. The rabat column derives
   * rabat and margin against it, puni_kk uses it as the unit value, and dodaj_stavku_izdatnice
   * reads it again from tcijene before writing.
   */
  double w_vpcije = 0, w_marza = 0, w_pocetna_vpcije = 0;
  /**
   * ambalaza of the current article, set by read_art_1 and read_art_za_insert. "U" skips every
   * stock write of the row, and "R" is the only value for which ctrl_zalihe checks stock.
   */
  public String tartikli_ambalaza = "";
  public int tartikli_sifrogr = 0;
  /**
   * sifpor of the article, read by read_art_za_insert. It selects the tporstop rates and is stored
   * on the item lines.
   */
  public int tartikli_sifpor = 0;
  public double tartikli_kolicina = 0;
  /**
   * Per-unit pet amount of the article. Multiplied by the quantity it goes into tprista_vp,
   * tprista_mp (negative) and the neostalo column of tira.
   */
  public double tartikli_pet = 0;
  /**
   * Read from tobracpp by citaj_obracpp, and set back to 1 when the code is missing. When it is 0,
   * every tax amount and rate written for the row is replaced by 0 and the tira base moves to
   * neoporez.
   */
  public int tobracpp_dalipdv = 1; // 0 - ne kalkuliram PDV
  /**
   * w_sifpor is the lowest sifpor of tporstop rows with status 0, stored in tira; w_pdvbroj is the
   * partner's oib, stored as maticni and required when w_dali_blokada_no_oib is 1.
   */
  public String w_sifpor = "", w_nazkasa = "", w_nazplac = "", w_pdvbroj = "";
  /**
   * Option flags. This one and the next eight, down to w_dali_kontrola_dupli, come from read_chk
   * in tchk row order. w_dali_ira together with document type "3" makes insert_all take a 600
   * number and write tira.
   */
  public int w_dali_ira = 0;
  /**
   * When 1, ctrl_zalihe shows current stock and the resulting stock for each quantity checked.
   */
  public int w_dali_stazal = 0;
  /**
   * When 1, a document whose tax run already passed (w_dali_smije_update 1) may still be changed
   * by insert_all.
   */
  public int w_dali_force = 0;
  public int w_dali_poziv_kalk = 0;
  public int w_dali_sk = 0;
  /**
   * When 0, the account field is disabled in the constructor.
   */
  public int w_dali_ziro = 0;
  /**
   * These two lock the trade and warehouse codes and their pick-list buttons from the start.
   */
  public int w_dali_blok_siftrg = 0;
  public int w_dali_blok_sifskla = 0;
  /**
   * When 1, citaj_sifpart asks before accepting a partner of tippart "D" and offers its vlapart
   * instead.
   */
  public int w_dali_kontrola_dupli = 0;
  /**
   * Per-warehouse locks of the sales type and tax calculation fields, read with the key
   * "Vp03p02_1." plus the warehouse code.
   */
  public int w_dali_vrprom = 0;
  public int w_dali_obracpp = 0;
  /**
   * Print options for the Izdatnica button: w_dali_pitati_i asks each time, otherwise
   * w_dali_skracena_i alone picks the short report.
   */
  public int w_dali_skracena_i = 0;
  public int w_dali_pitati_i = 0;
  /**
   * When 1, the article editor opens a name search for text that is not a number instead of
   * passing it on.
   */
  public int w_dali_help_enter = 0;
  /**
   * Passed to the article search dialog; its meaning lies in TartikliCIJE_ZAL_Combo.
   */
  public int w_dali_sa_zalihama0 = 0;
  // dali je dozvoljeno raditi s partnerima koje nemaju OIB broj
  public int w_dali_blokada_no_oib = 0;
  /**
   * Search dialog created anew each time the article editor receives text that is not a number.
   */
  public TartikliCIJE_ZAL_Combo Tartikli;
  // dodatni podaci za kontrolu
  public int d_vrprom = 0, d_obracpp = 0;
  // dali imam bar jedan ugovor
  public int w_dali_ugovor = 0;
  /**
   * Rabat percent of the row being saved. It is taken from column 7 when a row is left, from the
   * rabat editor on commit, or from the header rabat for a new article, and insert_all resets it
   * to 0 after a successful save.
   */
  public double temp_rabsta = 0;
  // temp podaci o marzama
  public double temp_marza = 0;
  /**
   * Rabat percent derived in the rabat column branch of isCellEditable when a price below the list
   * price is typed.
   */
  public double ppp_rabat = 0;
  /**
   * Last quantity typed in the quantity editor. ctrl_zalihe compares it with stock, also when it
   * is called later from the rabat editor.
   */
  public double temp_kolicina = 0;
  /**
   * Owner partner code from tpartner.vlapart. dodaj_glavu_izdatnice stores it and
   * citaj_ugovor_stampa uses it to find the contract for printing.
   */
  public String w_vlapart;
  /**
   * Scratch strings for turning the date field text into yyyy-MM-dd. Many methods overwrite them,
   * so they hold no state between calls.
   */
  public String ddd, dday, dmonth, dyear, novi_datum;
  /**
   * Article code found by barcode in read_art_2 and then read by ctrl_art; it is also set from
   * column 2 before the calculation screen opens.
   */
  public String temp_art = "";
  /**
   * A nonzero win_calc keeps the price column from opening the calculation screen.
   */
  public int temp_calc = 0, win_calc = 0;
  /**
   * Enabled only while the article editor is open, so the article browser always has a cell to
   * write into.
   */
  public final JButton wartikli;
  public final JButton wkomentar;
  /**
   * Cleared at the start of dodaj_stavku_izdatnice; insert_all appends it to the exception text
   * when that step fails.
   */
  public String error_dodavanje = "";

  /**
   * Nine column titles. The code addresses columns by index: 0 row number, 1 typed entry, 2
   * article code, 3 name, 4 unit, 5 quantity, 6 price, 7 rabat percent, 8 row total.
   */
  String[] titles =
  {
    "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM",
    Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Ukupno"
  };
  /**
   * Blank titles, so the totals table lines up column by column under the item table with the same
   * nine widths.
   */
  String[] titlesSume =
  {
    "", "", "", "", "", "", "", "", ""
  };

  /**
   * When 1, citaj_zirorac fills the account field from the iban column instead of zirorac.
   */
  public int w_dali_iban = 0;


    /**
     * Right-aligned renderer for the numeric columns, using the given DecimalFormat. The kune
     * format used here shows two decimals with digit grouping.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }

        /**
         * Casts the cell to Double and shows null as empty. The table builders and editors put
         * only Double values into columns 5 to 8, which keeps the cast valid.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * Builds the form from args: 0 company, 1 level, 2 warehouse, 3 trade, 4 year, 5 status, 6
     * operator, 7 document type. args[8] and args[10] are read only at the end, to reopen a saved
     * document. Settings and flags are read before the widgets because several flags decide which
     * fields stay editable.
     */
    public Vp03p02_1(final String args[], final Vp03p02 prnt) throws ParseException {
        super.setTitle("Izdatnica");
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_tipizda = args[7];
        // The title depends on the type: "3" and "4" have their own titles and any other value
        // gets the unknown-type title. Type "4" also gets its own background colour here and on
        // the header panel.
        setTitle(Koja_izdatnica(w_tipizda));
        if (w_tipizda.compareTo("4") == 0) {
            super.setBackground(new Color(108, 191, 191));
        }
        setSize(910, 600);
        Fun.center(this);
        f1 = this;
        parent = prnt;
        // Loads the settings that the opcije lookups below read. A load failure is only printed,
        // and every lookup then returns its default.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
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
        // Loads the driver class and opens the connection; a failure is printed and con stays
        // null.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // read_chk must run before the widgets are built: it sets w_dali_ziro and the blocking
        // flags that decide which header fields are editable. read_chk1 fills the report selectors
        // used by printing.
        read_chk();
        read_chk1();
        w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 12);
        w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
        w_dali_iban = Fun.GetChk(con, w_poduzece, "Mp08p01_1", 4);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) {
                try {
                    parent.pomrefresh();
                    con.close();
                } catch (Exception e1) {
                }
            }
        });
        // Per-warehouse settings use the key "Vp03p02_1." followed by the trimmed warehouse code,
        // so each warehouse can lock its own sales type and tax calculation.
        w_dali_vrprom = Fun.GetChk(con, w_poduzece, "Vp03p02_1." + w_skladiste.trim(), 1);
        w_dali_obracpp = Fun.GetChk(con, w_poduzece, "Vp03p02_1." + w_skladiste.trim(), 2);
        w_dali_blokada_no_oib = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 13);
        // Each default is parsed in its own try, so a missing or non-numeric setting leaves only
        // that value at 0.
        try {
            d_vrprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p02_1." + w_skladiste.trim(), "VRPROM"));
        } catch (Exception e1) {
        }
        try {
            d_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p02_1." + w_skladiste.trim(), "OBRACPP"));
        } catch (Exception e1) {
        }
        try {
            w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "VRPLAC"));
        } catch (Exception e1) {
        }
        w_dali_skracena_i = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 10);
        w_dali_pitati_i = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 11);
        // kune shows two decimals with grouping and posto two decimals. f_sifra shows whole codes
        // without grouping, so field text always parses with Integer.parseInt.
        DecimalFormat kune, posto, f_sifra;
        kune = new DecimalFormat("##,###,##0.00");
        posto = new DecimalFormat("##0.00");
        f_sifra = new DecimalFormat("###0");
        // Masks of '*' accept any character; the number of '*' sets the maximum length: 30 for
        // names and the account, 10 for the dispatch field.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat f_brdok = new DecimalFormat("#####0");
        MaskFormatter f_zirorac = new MaskFormatter("******************************");
        MaskFormatter f_nacin_otp = new MaskFormatter("**********");
        // All numbers start at 0. A document number of 0 is how the whole form recognises that no
        // head has been written yet.
        insert_brojizd = 0;
        insert_brojfak = 0;
        insert_bropri = 0;
        insert_mp_bropri = 0;
        insert_mp_brtrgok = 0;
        w_brojizd = new JFormattedTextField(f_brdok);
        w_brojizd.setValue(new Integer(0));
        // Date fields use the configured pattern and start at today. w_datdvo is later overwritten
        // with the document date plus the DVO days.
        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datizd.setValue(new Date());
        w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datdvo.setValue(new Date());
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());
        w_sifpart = new JFormattedTextField(f_sifra);
        w_sifpart.setValue(new Integer(0));
        w_nazpart1 = new JFormattedTextField(f_naziv);
        w_nazpart1.setValue(new String(""));
        w_sifskla = new JFormattedTextField(f_sifra);
        w_sifskla.setValue(new Integer(0));
        w_rabgla = new JFormattedTextField(posto);
        w_rabgla.setValue(new Double(0));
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
        w_dvo.setValue(new Integer(15));
        w_zirorac = new JFormattedTextField(f_zirorac);
        w_zirorac.setValue(new String(""));
        w_nacin_otp = new JFormattedTextField(f_nacin_otp);
        w_nacin_otp.setValue(new String(""));
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(true);
        w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);
        // Each pick-list is bound to the code field it fills. The trade, warehouse and account
        // lists take the company as an int, the others as text.
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
        Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
        Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);
        Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);
        Czirorac = new Tzirorac_Combo(w_zirorac, 15, Integer.parseInt(w_poduzece));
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
        JLabel l_zirorac = new JLabel(Fun.Convert("Žiro račun"));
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
        w_zirorac.setToolTipText(Fun.Convert("Žiro račun "));
        w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
        l_datizd.setDisplayedMnemonic('D');
        // Number, name and primka fields are display only; their values come from lookups and from
        // saving.
        w_brojizd.setEditable(false);
        w_nazpart1.setEditable(false);
        w_nazskla.setEditable(false);
        w_nazprom.setEditable(false);
        w_naztrg.setEditable(false);
        w_nazobracpp.setEditable(false);
        w_primka.setEditable(false);
        // Without the w_dali_ziro flag the account field is neither editable nor enabled; it still
        // receives the value read by citaj_zirorac.
        if (w_dali_ziro == 0) {
            w_zirorac.setEditable(false);
            w_zirorac.setEnabled(false);
        }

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
        w_zirorac.setColumns(20);

        // Default comment from the warehouse's traccfg row, used when its dalikomentar is 1; a
        // contract comment read later by citaj_ugovor replaces it.
        try {
            ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
            if (rs.next()) {
                if (Integer.parseInt(rs.getString("dalikomentar")) == 1) w_komentar.setText(rs.getString("komentar"));
            }
            rs.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        poruka = new JLabel("   ");
        poruka1 = new JLabel("   ");
        poruka2 = new JLabel("   ");
        poruka3 = new JLabel("   ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Leaving the partner code reads that partner's contract, skipping code 0. The contract
        // fills the due days, header rabat, comment and print choices. The name field and the
        // pick-list below do the same.
        w_sifpart.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        w_nazpart1.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        Csifpart.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        // The contract is keyed by partner and warehouse, so entering the warehouse field reads it
        // again for the current partner.
        w_sifskla.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });

        // Locked fields also lose the button of their pick-list, so neither typing nor choosing
        // can change them.
        if (w_dali_blok_siftrg == 1) {
            w_siftrg.setEditable(false);
            w_siftrg.setEnabled(false);
            Csiftrg.getComponent(0).setEnabled(false);
        }
        if (w_dali_blok_sifskla == 1) {
            w_sifskla.setEditable(false);
            w_sifskla.setEnabled(false);
            Csifskla.getComponent(0).setEnabled(false);
        }
        if (w_dali_vrprom == 1) {
            w_sifprom.setEditable(false);
            w_sifprom.setEnabled(false);
            Csifprom.getComponent(0).setEnabled(false);
        }
        if (w_dali_obracpp == 1) {
            w_obracpp.setEditable(false);
            w_obracpp.setEnabled(false);
            Cobracpp.getComponent(0).setEnabled(false);
        }

        // Header grid: rows 0 to 9 hold label, code, name and pick-list in columns 0 to 3, and
        // rows 10 to 12 hold the message labels across six columns.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 20;
        textControlsPane.setLayout(gridbag);
        textControlsPane.setSize(800, 500);
        if (w_tipizda.compareTo("4") == 0) {
            textControlsPane.setBackground(new Color(108, 191, 191));
        }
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
        // Label and date field share grid cell (2,0). The EAST anchor puts the field at the right
        // edge of that cell; DVO and Primka in row 6 use the same pattern.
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

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zirorac, c);
        textControlsPane.add(l_zirorac);
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_zirorac, c);
        textControlsPane.add(w_zirorac);
        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Czirorac, c);
        textControlsPane.add(Czirorac);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nacin_otp, c);
        textControlsPane.add(l_nacin_otp);
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nacin_otp, c);
        textControlsPane.add(w_nacin_otp);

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
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 16;

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava izdatnice "),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        // Artikli and Komentar are kept in fields because other code reaches them: the cell
        // editors enable and disable Artikli. The other buttons live only in this constructor.
        wartikli = new JButton("Artikli");
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        JButton wstizda = new JButton(Fun.Convert("Izdatnica"));
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JButton JB_kalk = new JButton(Fun.Convert("Kalk"));
        JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));
        JButton wnarudzba = new JButton(Fun.Convert("Narudžba"));
        JButton wstampa2 = new JButton(Fun.Convert("POS"));

        JB_help.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wstizda.setMnemonic(KeyEvent.VK_I);
        JB_kalk.setMnemonic(KeyEvent.VK_K);
        wOtvSta.setMnemonic(KeyEvent.VK_S);
        wnarudzba.setMnemonic(KeyEvent.VK_N);
        wkomentar = new JButton("Komentar");
        wkomentar.setMnemonic(KeyEvent.VK_K);

        wartikli.setEnabled(false);

        // Print: passes the login values, the warehouse, the document number twice and the type to
        // stampaj_izdatnicu, which picks the reports.
        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // A document number of "0" means no head has been written, so there is nothing to
                // print. The POS, Izdatnica and order buttons use the same test.
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;
                        par[10] = w_brojizd.getText().trim();
                        stampaj_izdatnicu(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // POS print: the same parameters as the print button, handed to Vp03p01_posi.
        wstampa2.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;
                        par[10] = w_brojizd.getText().trim();
                        Vp03p01_posi.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // Prints with the type forced to "4" and par[11] set to "0".
        wstizda.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "4";
                        par[10] = w_brojizd.getText().trim();
                        par[11] = "0";
                        // w_dali_pitati_i asks at print time which version to use. Otherwise
                        // w_dali_skracena_i alone picks Vp03p01_31S or the reports chosen by
                        // stampaj_izdatnicu.
                        if (w_dali_pitati_i == 0) {
                            if (w_dali_skracena_i == 0) stampaj_izdatnicu(par);
                            else
                                Vp03p01_31S.main(par);
                        } else {
                            if (Fun.DaNeDialog(null, " Skraćena izdatnica ?")) Vp03p01_31S.main(par);
                            else
                                stampaj_izdatnicu(par);
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // Order print with twenty parameters, of which twelve are filled. par[11] carries
        // tugovor_s_narudzba, and the value 5 selects Vp03p01_31N2 instead of Vp03p01_31N.
        wnarudzba.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "4";
                        par[10] = w_brojizd.getText().trim();
                        par[11] = "" + tugovor_s_narudzba;
                        Fun.MyDebug("----ugovor narudzba=" + tugovor_s_narudzba);
                        if (tugovor_s_narudzba == 5) Vp03p01_31N2.main(par);
                        else
                            Vp03p01_31N.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // Opens the article browser with p_artikal, so its choice lands in the open article
        // editor. par[6] is first set to the form name and then overwritten with the operator.
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp03p02_1";
                try {
                    par[6] = w_operater;
                    par[7] = "0"; // input
                    par[8] = "0"; // input
                    Mp25p01_art.main(par, p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // OK only runs the header checks of ctrl_all. Rows are saved from the table, one at a
        // time.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                ctrl_all();
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                clear_all();
            }
        });

        wexit.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
            }
        });

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent A) {
                String[] ppp = new String[1];
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the calculation screen for the article in column 2 of the selected row.
        // read_art_kalk first fills kalk_* from tcijene; an exception in any step is only printed.
        JB_kalk.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    read_art_kalk(jt.getValueAt(jt.getSelectedRow(), 2).toString().trim(), 0);
                    par[7] = kalk_sifart;
                    par[8] = kalk_bropri;
                    par[9] = kalk_brstapri;
                    par[10] = kalk_datpri;
                    Mp25p01_KalkVPI_scr.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Open items of the partner in the header; refused while the partner code is 0.
        wOtvSta.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                if (w_sifpart.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo unesemo partnera ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifpart.getText().trim();
                        Vp03p01_OtvSta.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // Comment browser bound to w_komentar, so a chosen text is written into the comment area
        // of the head.
        wkomentar.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp04p03_komentar";
                try {
                    par[6] = w_operater;
                    par[7] = "0"; // input
                    par[8] = "0"; // input
                    Vp04p03_komentar.main(par, w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        
        p.add(wartikli);
        p.add(wkomentar);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(wstizda);
        p.add(JB_help);
        p.add(wOtvSta);
        p.add(wnarudzba);
        p.add(wexit);
        p.add(JB_kalk);
        p.add(wstampa2);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        // 999 empty rows. Column 0 holds the row number that becomes brstaiz and brstapri of the
        // saved line.
        Object[][] stats = getFileStats();
        // Editing rules per cell; leaving an edited row saves it first
        jt = new JTable(stats, titles) {
            // Decides for each cell whether it may be edited and, as a side effect, saves the
            // previous row. w_y is the row being worked on and w_editor its state: 0 nothing
            // pending, 1 article editor opened, 2 a cell committed. A false return keeps the cell
            // closed, usually with a reason in poruka.
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                // The first edit reads the contract, so its prices and print choices are known
                // before the first article is entered.
                if (w_dali_ugovor == 0) {
                    citaj_ugovor();
                    w_dali_ugovor = 1;
                }
                // Any attempt to edit disables the article browser; only the article editor
                // enables it again.
                wartikli.setEnabled(false);
                // While the head is not yet saved (its date still editable), starting on a row
                // that has no article first runs the header checks. A failed check blocks the edit
                // and leaves its message in poruka.
                if (w_datizd.isEditable()) if (jt.getValueAt(rowIndex, 2).toString().compareTo("0") == 0) if (!ctrl_all()) return false;
                // Leaving a row with pending edits saves it. Example: after the quantity of row
                // index 1 was committed (w_y 1, w_editor 2), a click on index 3 takes the rabat
                // from column 7 of index 1, checks stock with blocking and runs insert_all, and
                // only then allows the edit. Any failure keeps the user on the old row.
                if (w_y != rowIndex && w_editor != 0) {
                    // The rabat is taken from the cell as shown, so a value typed into column 7
                    // without committing it is still used.
                    temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString().trim());
                    ppp_rabat = temp_rabsta;
                    Fun.MyDebug("ins-iz jt---" + jt.getValueAt(w_y, 7).toString().trim() + "--" + temp_rabsta);
                    if (!ctrl_zalihe(1)) return false;
                    // A false result from insert_all blocks the edit, in the same sense as
                    // ctrl_zalihe.
                    if (!insert_all()) return false;
                    w_y = 0;
                }
                // Column 1 is filled only after an article was accepted. Such a row becomes the
                // current row, and its entry and code columns stay locked, so the article of an
                // entered row cannot be retyped.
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
                // Entering column 1 starts a new article: the calculation-screen guard and the
                // edit state are reset. A nonzero w_mijenjanje blocks this.
                if (mColIndex == 1) {
                    w_dali_kalkscr = 0;
                    if (w_mijenjanje != 0) {
                        return false;
                    }
                    w_editor = 0;
                }
                if (mColIndex == 2) {
                    return false;
                }
                // kalk
                if (mColIndex == 6 && w_editor1 == 0 && win_calc == 0 && w_dali_kalkscr == 0) {
                    // Price column: the calculation screen opens once per article, only when
                    // kalk_bropri parses to a nonzero number, that is when read_art_1 found a
                    // tcijene record. w_dali_kalkscr keeps it from opening again.
                    temp_art = jt.getValueAt(rowIndex, 2).toString();
                    w_dali_kalkscr = 1;
                    int ppp = 0;
                    try {
                        ppp = Integer.parseInt(kalk_bropri);
                    } catch (Exception ep) {
                        ppp = 0;
                    }
                    if (ppp != 0) {
                        call_kalk();
                        Mp25p01_KalkVPI_scr.tf.toFront();
                    }
                }
                // Any column other than rabat re-arms the zero-price warning.
                if (mColIndex != 7) w_not_null = 0;
                // Article code of the row, 0 when missing or not a number; the quantity column
                // below refuses to open without it.
                long pppp = 0;
                try {
                    pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
                } catch (Exception ep) {
                    pppp = 0;
                }
                // Rabat column: a price typed below the list price is turned into a rabat.
                // Example: list 10.00 and typed 8.00 give (10 - 8) / 10 * 100 = 20, so the price
                // goes back to 10.00 and 20 goes into column 7. A typed 12.00 keeps the price and
                // sets temp_marza to 20.
                if (mColIndex == 7) {
                    double pom_kol = MyDouble.parseDouble(jt.getValueAt(w_y, 5).toString());
                    double pom_cije = MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString());
                    double pom_cije1 = Double.parseDouble(jt.getValueAt(w_y, 6).toString());
                    temp_rabsta = Double.parseDouble(jt.getValueAt(rowIndex, 7).toString().trim());
                    ppp_rabat = temp_rabsta;
                    Fun.MyDebug("___-------____---" + jt.getValueAt(rowIndex, 7).toString().trim() + "--" + temp_rabsta);
                    // Warns once when a quantity has no price; the edit still goes on.
                    if (w_not_null == 0 && pom_kol != 0 && pom_cije == 0 && w_not_null == 0) {
                        Fun.MsgDialog(null, "Cijena je 0 a količina postoji !!!!! \nNastaviti?");
                        w_not_null = 1;
                    }
                    if (pom_cije != 0 && w_not_null == 0) {
                        if (pom_cije1 < w_pocetna_vpcije) {
                            ppp_rabat = (w_pocetna_vpcije - pom_cije1) / w_pocetna_vpcije * 100.0;
                            jt.setValueAt(new Double(w_pocetna_vpcije), w_y, 6);
                            jt.setValueAt(new Double(ppp_rabat), w_y, 7);
                            temp_rabsta = ppp_rabat;
                        }
                        temp_marza = 0;
                        if (pom_cije1 > w_pocetna_vpcije) {
                            temp_marza = (pom_cije1 - w_pocetna_vpcije) / w_pocetna_vpcije * 100.0;
                        }
                    }
                }
                // A quantity cannot be entered before the row has an article code.
                if (mColIndex == 5) {
                    if (pppp == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                        return false;
                    }
                }
                // Rows are filled in order: row n is editable only when row n-1 has an article
                // code. For row 0 the lookup of row -1 fails and counts as 0, but the rowIndex > 0
                // test lets it pass.
                int pppp1 = 0;
                try {
                    pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString());
                } catch (Exception ep) {
                    pppp1 = 0;
                }
                if (rowIndex > 0) {
                    if (pppp1 == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(new StringBuilder("Unesi prije stavku broj ").append(rowIndex).toString()));
                        return false;
                    }
                }
                // The total is computed, not typed. Clicking it moves the selection to the first
                // cell of the next row.
                if (mColIndex == 8) {
                    jt.changeSelection(rowIndex + 1, 0, false, false);
                    return false;
                }
                return true;
            }
        };

        // Enter moves to the next cell in all three input maps, so it advances through the columns
        // instead of jumping down a row.
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        // Fixed column widths and no selection highlighting; the current row is tracked through
        // w_y, not through the selection.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        // Bold header font; the totals table below uses the same font for its cells.
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        // Multi-line header renderer, so a title containing \n such as "Red.\nbr" shows on two
        // lines.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // set renderer
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        // set size
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(110);

        // Codes and row numbers are right-aligned; numbers use the Decimal renderer with the kune
        // format.
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        kolicina.setCellRenderer(new DecimalRenderer(kune));
        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));
        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));
        TableColumn ukupno = jt.getColumnModel().getColumn(8);
        ukupno.setCellRenderer(new DecimalRenderer(kune));
        // Specify a table cell editor
        art.setCellEditor(new Cell_1_Editor());
        // Editors: column 1 takes the article entry, columns 5 and 6 take numbers (with a stock
        // warning for the quantity), and column 7 takes the rabat, whose commit saves the row.
        kolicina.setCellEditor(new Cell_2_Editor());
        cijena.setCellEditor(new Cell_2_Editor());
        rabat.setCellEditor(new Cell_3_Editor());

        // Add the table to a scrolling pane
        JScrollPane jsp = new JScrollPane(jt);

        // The item table is added before the totals table, so the totals appear under it in the
        // vertical box.
        contentPane.add(jsp, BorderLayout.NORTH);

        /******************************************************************** ADD SUMMARY ROW *****************************/
        Object[][] statsSume = getFileStatsSume();
        // One-row totals table, never editable. Only its column 8 changes, through refresh_sume.
        jsume = new JTable(statsSume, titlesSume) {
            public boolean isCellEditable(final int rowIndex, final int mColIndex) {
                return false;
            }
        };
        jsume.setBackground(new Color(221, 255, 242));
        jsume.setRowSelectionAllowed(false);
        jsume.setColumnSelectionAllowed(false);
        jsume.setCellSelectionEnabled(true);
        Font sume_font = new Font("Dialog", Font.BOLD, 15);
        jsume.setFont(sume_font);
        jsume.getTableHeader().setReorderingAllowed(false);
        jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
        jsume.getColumnModel().getColumn(1).setPreferredWidth(110);
        jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(3).setPreferredWidth(230);
        jsume.getColumnModel().getColumn(4).setPreferredWidth(50);
        jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(8).setPreferredWidth(110);
        TableColumn c0 = jsume.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        TableColumn c1 = jsume.getColumnModel().getColumn(1);
        c1.setCellRenderer(right);
        TableColumn c2 = jsume.getColumnModel().getColumn(2);
        c2.setCellRenderer(right);
        TableColumn c5 = jsume.getColumnModel().getColumn(5);
        c5.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c6 = jsume.getColumnModel().getColumn(6);
        c6.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c7 = jsume.getColumnModel().getColumn(7);
        c7.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c8 = jsume.getColumnModel().getColumn(8);
        c8.setCellRenderer(new DecimalRenderer(kune));
        JScrollPane jspSume = new JScrollPane(jsume);
        // The vertical bar is always shown so the totals columns keep the widths of the scrolled
        // item table above.
        jspSume.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jspSume.setPreferredSize(new Dimension(300, 20));
        contentPane.add(jspSume, BorderLayout.SOUTH);

        /******************************************************************** READ INSERT DOKUMENT *****************************/
        citaj_zirorac();
        // Reopening: args[8] is the document number and args[10] the warehouse. When args has no
        // such entries or they are not numbers, the catch sets up a new document with default
        // sales type, tax calculation, trade and warehouse.
        try {
            insert_brojizd = Integer.parseInt(args[8]);
            w_sifskla.setValue(new Integer(args[10]));
            citaj_izdatnicu();
            citaj_trgovinu();
            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
            citaj_ugovor_stampa();
            // A reloaded document gets its head locked at once, so only its rows can change.
            protect_glava();
        } catch (Exception e1) {
            // New document: the head fields start from the per-warehouse defaults and the login
            // trade and warehouse, with their names looked up.
            insert_brojizd = 0;
            w_obracpp.setValue(new Integer(d_obracpp));
            w_sifprom.setValue(new Integer(d_vrprom));
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            citaj_trgovinu();
            w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
            citaj_skladiste();
            w_obracpp.setValue(new Integer(d_obracpp));
            citaj_obracpp();
        }

        setContentPane(contentPane);
    }

   
   
   /**
    * Frame-level handler required by ActionListener; every button has its own listener and this
    * one does nothing.
    */
   public void actionPerformed(ActionEvent e)
   {
    
     
   }

  
  /**
   * Editor of the entry column. It accepts a barcode, an article code or, with help on Enter, a
   * name to search. Committing resolves the entry into the row through ctrl_art.
   */
  public class Cell_1_Editor extends AbstractCellEditor  implements TableCellEditor
   {
   JComponent component = new JTextField() ;
 

   /**
    * Opening the editor shows the current text, enables the article browser, marks the row as
    * being edited and publishes the field through p_artikal.
    */
   public Component getTableCellEditorComponent( JTable table,Object value,
     boolean isSelected,int rowIndex,int vColIndex )
   {
   
     
     Fun.registerEnter(this.component);
     ((JTextField)component).setText((String)value);
     
     wartikli.setEnabled(true);
     
     // Moves the state from 0 to 1 only; a row already in state 2 keeps it until it is saved.
     if(w_editor==0) w_editor =1;
     
     w_editor1=0;
     
     p_artikal=component;
     return component;
   }

  /**
   * With help on Enter off, the text is returned as typed. With it on, numeric text is returned,
   * and any other text opens the search dialog with it: the chosen code (or nothing) is written
   * into the field and "" is returned. stopCellEditing then refuses once, and the next Enter
   * submits the code now in the field.
   */
  public Object getCellEditorValue()
   {
    String s_uneseno;
  long   n_uneseno;
    Integer sifra;
  if(w_dali_help_enter==0)
  {  return ((JTextField)component).getText();}
  else 
  {
  JTextField pom=(JTextField)component ;
  s_uneseno=pom.getText().trim();
  n_uneseno=0;
  
  // An empty entry is returned as is and refused by stopCellEditing.
  if(s_uneseno.length()==0) 
   { Fun.MyDebug("nisi bre nista uneso="+s_uneseno);   
     return ((JTextField)component).getText();}
 
  // brojcani unos je sifra artikla, inace se otvara dijalog za trazenje po nazivu
  try{ n_uneseno=Long.parseLong(s_uneseno); 
      return ((JTextField)component).getText(); }
  catch(Exception e){ 
          JFormattedTextField w_nazpart    = new JFormattedTextField();
          w_nazpart.setValue(new String(s_uneseno));
          

          Tartikli  = new TartikliCIJE_ZAL_Combo(w_nazpart,
                                          25,
                                          w_poduzece,
                                          w_trgovina,
                                          w_godina,
                                          w_dali_sa_zalihama0);



          sifra = Tartikli.dlg_part(w_poduzece,
                                              w_nazpart,
                                              w_trgovina,
                                              w_godina,
                                              w_dali_sa_zalihama0);
          

          // A cancelled search (null) empties the field, so the next Enter is refused as an empty
          // entry.
          if (sifra != null)
           ((JTextField)component).setText(""+sifra);
          else
           ((JTextField)component).setText("");
      
    return "";
    }

   
 } 
  }

  /**
   * Refuses an empty entry with a message. Otherwise ctrl_art looks the article up and fills the
   * row; on success the row becomes w_y with state 2 and the article browser is disabled.
   */
  @Override
  public boolean stopCellEditing()
  {
  String s = (String) getCellEditorValue();
  
  if( s.compareTo("")==0)
   {
    werrmsg= Fun.Convert("Unos artikla je obavezan !");
    poruka.setForeground(Color.red);
    poruka.setText(werrmsg);
    return false;
   }
                
    werrmsg= "          ";
    poruka.setText(werrmsg);
    poruka.setForeground(Color.green.darker());


    // A failure keeps the editor open with the reason that ctrl_art left in poruka.
    if(!ctrl_art(s,jt.getEditingRow()))
     { return false;}

  wartikli.setEnabled(false);
  // The committed row becomes the one that the next save will write.
  w_y=jt.getEditingRow();
  w_editor=2;
  return super.stopCellEditing();
  }

} 

//**********************************************************
public class Cell_2_Editor extends AbstractCellEditor  implements TableCellEditor
{
 
  DecimalFormat
   kune  = new DecimalFormat("##,###,##0.00"),
   posto = new DecimalFormat("##0.00");

  /**
   * Numeric editor for the quantity and price columns, with the same two-decimal grouped format as
   * the renderers.
   */
  JComponent component = new JFormattedTextField(kune) ;
  



  /**
   * A stored 0 shows as an empty field, so typing does not start by clearing it. The cast needs a
   * Double cell, which every row of these columns holds.
   */
  public Component getTableCellEditorComponent( JTable table,Object value,
  boolean isSelected,int rowIndex,int vColIndex )
  {
  Fun.registerEnter(this.component);
  if(((Double)value).doubleValue() == 0 )
  ((JFormattedTextField)component).setValue(null);
  else
  ((JFormattedTextField)component).setValue(value);
  return component;
  }

  /**
   * The text is parsed with MyDouble.parseDouble and handed back as a Double, the type the
   * renderers and the save code expect.
   */
  public Object getCellEditorValue()
  {
   String ppp = ((JTextField)component).getText();
   Double ppd = new Double(MyDouble.parseDouble(ppp));
  return ppd;
  }

  /**
   * A quantity commit runs ctrl_zalihe(0), which only warns about a shortfall and normally returns
   * true; the price column (6) skips the check. In both cases the row is only marked as changed
   * (state 2), not saved.
   */
  @Override
  public boolean stopCellEditing()
  { 
   String s =((JTextField)component).getText();
 if(jt.getEditingColumn() != 6) {    // ako nije Vpc
   temp_kolicina=MyDouble.parseDouble(s);
  if(!ctrl_zalihe(0))
    return false;
   
  }

   
   w_editor =2;
 
  return super.stopCellEditing();
  }

} 

//****************************************************
public class Cell_3_Editor extends AbstractCellEditor  implements TableCellEditor
{
 
  /**
   * Formats of the rabat editor; kune is the one the field uses.
   */
  DecimalFormat
   kune  = new DecimalFormat("##,###,##0.00"),
   posto = new DecimalFormat("##0.00");

   
  JComponent component = new JFormattedTextField(kune) ;
  

  
  /**
   * Rabat editor: shows a stored 0 as an empty field and otherwise the current percent.
   */
  public Component getTableCellEditorComponent( JTable table,Object value,
     boolean isSelected,int rowIndex,int vColIndex )
  {
  Fun.registerEnter(this.component);
  if(((Double)value).doubleValue()==0)
    ((JFormattedTextField)component).setValue(null);
    else  ((JFormattedTextField)component).setValue(value);

    return component;
  }


  public Object getCellEditorValue()
  {

   String ppp = ((JTextField)component).getText();
   Double ppd = new Double(MyDouble.parseDouble(ppp));
   return ppd;
  }


  /**
   * Committing the rabat saves the row. ctrl_zalihe(1) refuses a shortfall when the sales type
   * forbids one, then insert_all writes the row. Only after both succeed does the editor close;
   * otherwise it stays open on the same cell.
   */
  @Override
  public boolean stopCellEditing()
  {
  
   String s =((JTextField)component).getText();

  // The typed rabat becomes the percent written by the save.
  temp_rabsta=MyDouble.parseDouble(s);
 if(ctrl_zalihe(1))
 {
 
  if (!insert_all()) {
	  return false;
  }
  
  // Success moves the save target to the next row, where entry continues, and clears the edit
  // state.
  w_y++;
  w_editor =0;
  return super.stopCellEditing();
 } 
else return false;

 }
 } 

 
/**
 * Header checks run before the first row: the date's year must equal w_godina, the sales type must
 * be nonzero and at most four digits, and then sales type, partner, contract, warehouse, trade and
 * tax calculation are looked up in that order. The first failure returns false with its message in
 * poruka and focus on its field.
 */
private boolean ctrl_all()
{

  try{
      // Parts taken by position from the date text; with the default pattern dd/MM/yyyy the day is
      // 0-2, the month 3-5 and the year the rest.
      ddd     =w_datizd.getText();

      dday    =ddd.substring(0,2);
      dmonth  =ddd.substring(3,5);
      dyear   =ddd.substring(6);
      
      } catch(Exception sqlf) { System.out.println(sqlf);} 
 
  if( Integer.parseInt(w_godina) != Integer.parseInt(dyear))
  {
    w_datizd.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
    return false;
  } 
  
  int pom=0;
  
  pom=Integer.parseInt(w_sifprom.getText());

   if( pom==0)
    { w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
      return false;
    }

  
  // The length is counted on the field text, so 12345 is refused as five digits even though it
  // parses as a valid number.
  if( w_sifprom.getText().trim().length()>4)
    { w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
      return false;
    }

 // The lookups also load state the save needs: tvrprom flags, w_vlapart and w_pdvbroj, contract
 // values, and tobracpp_dalipdv with the tira codes.
 if(!citaj_sifprom())  
   { return false;  } 
 
 if(!citaj_sifpart())  
   { return false;  } 

 if(!citaj_ugovor())  
   { return false;  } 
 
 if(!citaj_skladiste())  
   { return false;  } 

 if(!citaj_trgovinu())  
   { return false;  } 

 if(!citaj_obracpp())  
   { return false;  } 

 
    // All checks passed, so the message line is cleared.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

 
return true;
}


/**
 * Checks that the article exists and reads its price record for the header trade into kalk_*,
 * without touching the table. Used by the Kalk button; a missing price shows an error dialog and
 * returns false.
 */
private boolean read_art_kalk(String s,int red)
{
  System.out.println("Artikal artikal"); 
  try
  {
   String sql= 
    "select t1.sifart "     +",    "+
            "t1.nazart "     +",    "+
            "t1.ambalaza "   +",    "+
            "t1.jmjere "     +",    "+
            "t1.pet  " +
      "    from tartikli t1 " +
      "   where"+
      "          t1.sifart    = ? " +
      "and     t1.poduzece  = ?" ;

  System.out.println(sql);
  
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, s.trim());
  stmt_read.setString(2, w_poduzece);
  ResultSet rs = stmt_read.executeQuery();

  if(!rs.next()) 
  {  poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
     stmt_read.close();
     return false;
  }
    stmt_read.close();
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  
  

  
  try
  {
   String sql= 
    "select bropri   "      +",     "+
            "brstapri "     +",     "+
            "cijena1  "     +",     "+
            "datpri   "     +",     "+
            "cijena2  "+
    "   from tcijene   "+
    "where"+
    "          sifart    = ? " +
    "and     poduzece  = ? "+
    "and     siftrg    = ?";

    System.out.println("-----------citam cijenu u za kalk mp-->"+sql);

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, s.trim());
    stmt_read.setString(2, w_poduzece);
    stmt_read.setString(3, w_siftrg.getText().trim());
    ResultSet rs = stmt_read.executeQuery();

    if(!rs.next()) 
    { Greska("Nema cijene u maloprodaji za artikal "+s.trim());
      return false;
    }
  kalk_sifart   = s.trim();
  kalk_bropri   = rs.getString("bropri");
  kalk_brstapri = rs.getString("brstapri");
  kalk_datpri   = rs.getString("datpri");
  stmt_read.close();
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  
  return true;
}

 
 //------
private boolean ctrl_art(String s,int red)
{	
	
    System.out.println("S----"+s);
    System.out.println(red);
	

	  // najprije se unos trazi kao barkod, a ako ga nema kao sifra artikla
	  if(!read_art_2(s))
	  {
     if(! read_art_1(s,red))  { return false;   } 
	  }
  else   
  { 
  	if(! read_art_1(temp_art,red))
   { return false;   } 
  }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
}

//----------------------------------------
private boolean read_art_1(String s,int red)
{
    long   n_uneseno=0;

    // Only a whole number is accepted as a code; any other text is refused before a query runs.
    try{ n_uneseno=Long.parseLong(s); }

    catch(Exception e){ 
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
         return false;
    }
  
  
  System.out.println("Artikal artikal"); 
	try
	{
   String sql= 
    "select t1.sifart "     +",    "+
            "t1.nazart "     +",    "+
            "t1.ambalaza "   +",    "+
            "t1.jmjere "     +",    "+
            "t1.pet  " +
      "    from tartikli t1 " +
      "   where"+
      "          t1.sifart    = ? " +
      "and     t1.poduzece  = ?" ;

  System.out.println(sql);
  
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, s.trim());
	stmt_read.setString(2, w_poduzece);
	ResultSet rs = stmt_read.executeQuery();

  if(!rs.next()) 
  {  poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
      stmt_read.close();
     return false;
  }
	  System.out.println("Artikallllllllll");	
		jt.setValueAt(rs.getString("sifart"),red,2);
	  jt.setValueAt(rs.getString("nazart"),red,3);
    jt.setValueAt(rs.getString("jmjere"),red,4); 

    tartikli_pet     = rs.getDouble("pet");
    tartikli_ambalaza= rs.getString("ambalaza");
    

    // A Double 0 prints as "0.0", so this is true for a row with no rabat yet; such a row gets the
    // header rabat both in the cell and in temp_rabsta.
    if( jt.getValueAt(red,7).toString().trim().compareTo("0.0")== 0) // ako je jednako 0 treba se postaviti default
    {
      jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())),red,7); // i defaultna vrijednost
      temp_rabsta=MyDouble.parseDouble(w_rabgla.getText().trim());
    } 
 	stmt_read.close();
	} 	
	catch(Exception sqle)
	{
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
	}  


  try
  {
   String sql= 
    "select bropri   "      +",     "+
            "brstapri "     +",     "+
            "cijena1  "     +",     "+
            "datpri   "     +",     "+
            "cijena2  "+
    "   from tcijene   "+
    "where"+
    "          sifart    = ? " +
    "and     poduzece  = ? "+
    "and     siftrg    = ?";

    System.out.println("-----------citam cijenu u mp-->"+sql);

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, s.trim());
    stmt_read.setString(2, w_poduzece);
    stmt_read.setString(3, w_siftrg.getText().trim());
    ResultSet rs = stmt_read.executeQuery();

    // Without a price record the start price is cleared and an error dialog shown. The row keeps
    // its code and name, but the entry is refused.
    if(!rs.next()) 
    {
    w_pocetna_vpcije=0;
      Greska("Nema cijene u maloprodaji za artikal "+s.trim());
      return false;
    }
     // kalk_* now describe the price record of this article, ready for the calculation screen that
     // the price column opens.
     kalk_sifart   = s.trim();
     kalk_bropri   = rs.getString("bropri");
     kalk_brstapri = rs.getString("brstapri");
     kalk_datpri   = rs.getString("datpri");

    // The list price becomes both the cell price and w_pocetna_vpcije, the base against which the
    // rabat column measures rabat and margin.
    w_vpcije=Fun.myGetDouble(rs,"cijena2");
    w_marza=0;
    w_pocetna_vpcije=w_vpcije;
    jt.setValueAt(new Double(w_vpcije),red,6);

    // ako je u ugovoru cijena onda nju stavi a ne c2 odnosno vpc
   if( citaj_ugovor_artikal( s) && tugovor_cijena !=0)
   {  
     // citaj_ugovor_artikal sets tugovor_cijena to 0 when tugosta has no row for the article, and
     // the list price then stays.
     jt.setValueAt(new Double(tugovor_cijena),red,6); 
   }
  stmt_read.close();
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
 * Looks the entry up in tbarcod for the company. A match stores its sifart in temp_art and returns
 * true; no match, or an error, returns false, and ctrl_art then reads the entry as an article
 * code.
 */
private boolean read_art_2(String s)
{
 System.out.println("Artikal barcod"); 
  try
  {
   String sql= " select * from tbarcod "+
                " where barcode  = ?" +
                "   and poduzece = ?";

  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, s.trim());
  stmt_read.setString(2, w_poduzece);
  ResultSet rs = stmt_read.executeQuery();

  if(!rs.next()) 
  {   stmt_read.close();
      return false;
  }
  temp_art=rs.getString("sifart");
  System.out.println("Artikal barcod"+temp_art); 
  stmt_read.close();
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
 * Reads what the save needs: sifpor, ambalaza and pet of the article, then the tax rates of that
 * sifpor valid on the document date. A missing article or missing rates refuse the row, and
 * insert_all rolls back.
 */
private boolean read_art_za_insert(String s)
{
  System.out.println("Artikal artikal"); 
  try
  {
   String sql= 
    "select t1.sifart "     +",    "+
            "t1.nazart "     +",    "+
            "t1.ambalaza"    +",    "+
            "t1.sifpor"      +",      "+
            "t1.pet     " +
      "  from tartikli t1 " +
      "   where"+
      "          t1.sifart    = ? " +
      "and     t1.poduzece  = ?" ;

  System.out.println(sql);
  
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, s.trim());
  stmt_read.setString(2, w_poduzece);
  ResultSet rs = stmt_read.executeQuery();

  if(!rs.next()) 
  {  poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
      stmt_read.close();
     return false;
  }
    System.out.println("Artikallllllllll"); 
    
  tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));
  tartikli_ambalaza=rs.getString("ambalaza");
  tartikli_pet     = rs.getDouble("pet");
  stmt_read.close();
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  
  
   // Local strings hide the fields of the same names, so this date conversion leaves the shared
   // date strings untouched.
   String ddd=" ";
   String dday=" ";
   String dmonth=" ";
   String dyear=" ";
   String novi_datum = " ";
  try
  { 
  //*********************************

   ddd     =w_datizd.getText().trim();;
   dday    =ddd.substring(0,2);
   dmonth  =ddd.substring(3,5);
   dyear   =ddd.substring(6);
      }   catch(Exception sqlf) { System.out.println(sqlf);} 

  //*********************************

    novi_datum=dyear+"-"+dmonth+"-"+dday;

  // Rates of that sifpor with datum_vazenja not after the document date, newest first; only the
  // first row is used, so of several earlier rate rows the latest one applies.
  try
  { String sql= "select * from tporstop "+
                "where        sifpor   = ?" + 
                "  and  poduzece =    ?"+
                "  and  datum_vazenja <=  ?"+
                " order by datum_vazenja desc"; 

  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, tartikli_sifpor);
  stmt_read.setString(2, w_poduzece);
  stmt_read.setString(3, novi_datum);
  ResultSet rs = stmt_read.executeQuery();
  
  if(!rs.next()) 
  {   poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
      stmt_read.close();
      return false;
  }
  
  System.out.println("Naso porezzzz"); 
  
  
  // Rates are stored as text and parsed; a null or non-numeric rate throws, and the row is
  // refused.
  tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
  tporstop_oznaka1 = rs.getString("oznaka1").trim();
  
  tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
  tporstop_oznaka2 = rs.getString("oznaka2").trim();
  
  tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
  tporstop_oznaka3 = rs.getString("oznaka3").trim();
  
  tporstop_stopa4  = Double.parseDouble(rs.getString("stopa4").trim());
  tporstop_oznaka4 = rs.getString("oznaka4").trim();
 
  stmt_read.close(); 
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  
  return true;
} 

   
   
   // -------------------------------------------------------------------------
   //                      I N S E R T    V P - M P 
   // -------------------------------------------------------------------------
   private boolean insert_all()
   {

    
    // Saves row w_y as one transaction and returns false on any failure. A document whose tax run
    // already passed (w_dali_smije_update 1, set by citaj_izdatnicu) is refused unless
    // w_dali_force is set.
    if (w_dali_smije_update == 1 && w_dali_force == 0 )
    {
       Greska ( "Prošla je obrada poreza - dokument se ne moze mijenjati"  ) ;
       return false ;
    }
    // Noted before any write: if the transaction fails, the number fields shown are reset to 0
    // only when this call was creating the head.
    boolean nova_glava = w_brojizd.getText().trim().compareTo("0") == 0;
    // The tax calculation is read again, so tobracpp_dalipdv and the tira codes match the header
    // at save time.
    if (false == citaj_obracpp()) 
    {
       Greska ( "Obračun poreza ne postoji!!!" ) ;
       return false ;
    }     
      
      
    try                            
    {
      // From here to the commit every read and write shares one transaction, so counters advanced
      // in tbroj roll back together with the rows.
      con.setAutoCommit(false) ;      // ukida auto-commit transakcije
           
      System.out.println("INSERTISEM mp-vp")  ;
      
      // --------------------------------------------------------
      // Citanje dal je podadnica ili samostalna
      // --------------------------------------------------------         
      if (false  == citaj_dalioj())              
      {   
        // Each failing step throws, so the single catch below handles the rollback for all of
        // them.
        throw( new Exception(" Greska !!") )     ; 
      }         
      
      // ------------------------------------------------
      // Citaj broj i intertiraj u glavu samo jednom :))
      // ------------------------------------------------                  
      if ( w_brojizd.getText().trim().compareTo("0") == 0 )   
      {
         
        // The head is created only for the first saved row, while the document number is still 0.
        // Numbers are read and advanced in tbroj in a fixed order, then the heads are inserted;
        // later rows skip this block and reuse the numbers held in the insert_* fields.
        System.out.println("Insertisem glafuuuu");
         
         // -------------------------------------------------
         // Dohvat zadnjeg broja izdatnice i fakture
         // --------------------------------------------------
         if ( false == citaj_broj_izdatnice() )
         { throw(new Exception(" Greska !!") ) ; }
           
           if ( false == update_broj_izdatnice() )
           { throw(new Exception(" Greska !!") ) ; }
           
           
           // Type "3" also takes a number from the 310 counter into insert_brojfak; other types
           // keep the value they have, 0 for a new form.
           if ( w_tipizda.compareTo("3") == 0 )
           {
             if ( citaj_broj_fakture() == false) 
             { throw(new Exception(" Greska !!") ) ; }
             
             if ( update_broj_fakture() == false) 
             { throw(new Exception(" Greska !!") ) ; }
           }
          
         // ---------------------------------
         //  Dohvat zadnjeg broja izlaznog računa ako je IRA je da..
         // ---------------------------------
         if ( w_dali_ira == 1 && w_tipizda.compareTo("3") == 0 )
         {
           // Only when tira writing is on and the type is "3" is a number taken from the 600
           // counter into insert_redbri.
           if ( false == citaj_broj() )
           { throw(new Exception(" Greska !!") ) ; }
             
           if (  false == update_broj() )
           { throw(new Exception(" Greska !!") ) ; }
         } 
        
         
         // ---------------------------------
         //  Dohvat zadnjeg broja primke
         // ---------------------------------
         System.out.println("citaj broj primke");
         // The 200 counter of the header warehouse gives insert_bropri for the tprigla_vp head and
         // lines.
         if ( citaj_broj_primke() == false) 
         { throw(new Exception(" Greska !!") ) ; }
       
         System.out.println("update broj primke");
         if (  update_broj_primke() == false) 
         { throw(new Exception(" Greska !!") ) ; }
      
         
         // ---------------------------------
         //  Dohvat zadnjeg broja interne primke
         // ---------------------------------
         System.out.println("citaj broj primke mp");
         // The 500 counter of the header trade gives insert_mp_bropri for the tprigla_mp head and
         // lines.
         if ( citaj_broj_mp_primke() == false) 
         { throw(new Exception(" Greska !!") ) ; }
       
         System.out.println("update broj primke mp");
         if ( update_broj_mp_primke() == false) 
         { throw(new Exception(" Greska !!") ) ; }
      
         
         // ---------------------------------
         //  Dohvat zadnjeg broja dokumenta 550 trgovine
         // ---------------------------------
         System.out.println("citaj broj trgok") ;
         // The 550 counter of the header trade gives insert_mp_brtrgok for the trgok record.
         if ( citaj_broj_mp_brtrgok() == false) 
         { throw(new Exception(" Greska !!") ) ; }
       
         System.out.println("update broj trgok");
         if ( update_broj_mp_brtrgok() == false) 
         { throw(new Exception(" Greska !!") ) ; }
      
         System.out.println("dodaj_glavu_izdatnice");
         // Heads in order: tizdgla_vp, tprigla_vp, tprigla_mp and trgok, each using the numbers
         // allocated above.
         if (false == dodaj_glavu_izdatnice() )
         { throw(new Exception(" Greska !!") ) ; }
      
         System.out.println("dodaj_glavu_primke_vp");
         if (false == dodaj_glavu_primke_vp() )
         { throw(new Exception(" Greska !!") ) ; }
      
         System.out.println("dodaj_glavu_primke_mp");
         if (false == dodaj_glavu_primke_mp() )
         { throw(new Exception(" Greska !!") ) ; }
      
         System.out.println("dodaj_tk");
         if (false == dodaj_tk() )
         { throw(new Exception(" Greska !!") ) ; }
  
        } 
     
      // The head fields are locked once the head exists, so later rows cannot change partner,
      // warehouse or trade.
      protect_glava() ;
     
           
      // Removes any stored copy of this row and captures its old values, so the insert below
      // replaces the row.
      if ( false == ctrl_stavku_izdatnice() )
           { throw(new Exception(" Greska !!") ) ; }
          
      if ( false == dodaj_stavku_izdatnice() )
           { throw(new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje) ) ; }
   
      System.out.println("--------aloooooooooooooo=");
      // Stock of articles with ambalaza "U" is not touched.
      if ( tartikli_ambalaza.compareTo("U") != 0 )
      {      
         if ( false == dodaj_zalihe() )
            { throw(new Exception(" Greska dodaj_zalihe !!") ) ; }
      }
  
      // The tira row is added or updated with this row's amounts only under the same condition
      // that took the 600 number.
      if ( w_dali_ira == 1 && w_tipizda.compareTo("3") == 0)
      { 
        if ( false == dodaj_ira() )
               { throw(new Exception(" Greska !!") ) ; }
      }      
      // After a successful row the edit state, price record and rabat are cleared, so the next row
      // starts from its own lookups.
      w_editor = 0 ;
      kalk_sifart            ="0"  ;
      kalk_bropri            ="0"  ;  
      kalk_brstapri          ="0"  ;
      kalk_datpri            =null  ;
      w_vpcije  = 0 ;
      w_marza = 0;
      w_pocetna_vpcije = w_vpcije;
      temp_rabsta = 0;
      
      con.commit() ;         
    }
      
    catch (Exception sqle)        // Ako je greška napravi rollback
    {
     
      // On any failure the transaction is rolled back, including counters advanced in tbroj, and
      // auto-commit is restored; errors of the rollback itself are ignored.
      try { con.rollback()     ; 
            con.setAutoCommit(true)  ;
            System.out.println("rollback");   
          } 
  catch (Exception sqlee) {    }
      
      // Only a head created in this call is forgotten; an existing document keeps its numbers on
      // the screen.
      if (nova_glava) { w_brojizd.setValue(new Integer(0)); w_primka.setValue(new Integer(0)); }
      return false  ;               // Vraća nevaljanost operacije
    }
      
    // --------------------------------------
    // Vrati autocomit na true-here
    // --------------------------------------                      
    try  { con.setAutoCommit(true)  ; }
   catch (Exception sqle){      }      
    return true   ;                   // Vracam U redu
   }

   
   /**
    * Makes every header field read-only and disables the pick-lists. It is called after the head
    * is written and after a saved document is reloaded, and it always returns true.
    */
   private boolean protect_glava()
   {
           
       w_brojizd          .setEditable(false);    // Broj izdatnice
       w_datizd           .setEditable(false);    // Datum izdatnice
       w_sifpart          .setEditable(false );             // Sifra partnera
       w_nazpart1         .setEditable(false);            // Naziv partnera
       w_sifskla          .setEditable(false);            // Sifra skladista
       w_rabgla           .setEditable(false);             // Rabat na glavi
       w_nazskla          .setEditable(false);            // Naziv skladista
       w_sifprom          .setEditable(false);            // Sifra promjene
       w_nazprom          .setEditable(false);            // Naziv promjene
       w_siftrg           .setEditable(false);             // Sifra trgovine
       w_naztrg           .setEditable(false);             // Naziv trgovine
       w_primka           .setEditable(false);             // Primka
       w_obracpp          .setEditable(false);             // Obracun poreza
       w_nazobracpp       .setEditable(false);             // Naziv obracuna poreza
       w_dvo              .setEditable(false);             // Broj deviznog obrasca
       w_nacin_otp        .setEditable(false);             // Nacin otpreme
       w_komentar         .setEditable(false);             // Komentar u fakturi    
       // The account field is disabled rather than made read-only, the same way as the constructor
       // treats it when w_dali_ziro is 0.
       w_zirorac          .setEnabled(false); 
   
       Csifpart           .setEnabled(false)    ;                             // Sifra partnera        
       Csiftrg            .setEnabled(false)    ;                             // Sifra trgovine 
       Csifskla           .setEnabled(false)    ;                             // Sifra skladista 
       Csifprom           .setEnabled(false)    ;                             // Sifra promjene 
       Cobracpp           .setEnabled(false)    ;                             // Obracun poreza 
  
 
       return true;
   }

   private boolean clear_all()
   {
    
     return true ;
   }

   
   // -------------------------------------------------------------
   //  Ucitava da li se brojevi dokumenata 300, 310 i 600 vode po OJ
   // -------------------------------------------------------------
   private boolean citaj_dalioj()   
   {
    // Reads the oj column of tvrdokum for sifdok 300, 310 and 600 into w_dali_300, w_dali_310 and
    // w_dali_600; a value of 1 makes that counter per warehouse. A missing row stops with a
    // message and false.
    try                                 
    { 
    
      // The company code is put into the SQL text directly, so w_poduzece must hold a plain
      // number; most other queries bind it as a parameter.
      String sql = " select oj from tvrdokum "+
                   "where       poduzece = "+w_poduzece+
                   " and    sifdok =  300 ";
      System.out.println(sql);
      
      Statement stmt_read = con.createStatement()    ; 
      ResultSet rs        = stmt_read.executeQuery(sql);         
      
       
      if(rs.next())                       // Da li uspjelo
      {   
         w_dali_300 = Integer.parseInt(rs.getString("oj"));
         
         System.out.println("broj izdatnice = "+insert_brojizd);                           
         rs.close();                                             // zatvori rs
         stmt_read.close();                                      // zatvori stmt  
      }         
      else                                
      {  
        poruka.setForeground(Color.red) ;                  // U boju
        poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "))   ; 
        return(false)                 ;                     // Vrati false
      }                     
    }
            
    catch (Exception sqle) 
    {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return(false)                ;                            // Vrati false
    }
    
    
    try                                 
    { 
    
      String sql = " select oj from tvrdokum "+
                   "where       poduzece = "+w_poduzece+
                   " and    sifdok =  310 ";
      System.out.println(sql);
      
      Statement stmt_read = con.createStatement()    ; 
      ResultSet rs        = stmt_read.executeQuery(sql);         
      
       
      if(rs.next())                       // Da li uspjelo
      {   
         w_dali_310 = Integer.parseInt(rs.getString("oj"));
         
         System.out.println("broj izdatnice = "+insert_brojizd);                           
         rs.close();                                             // zatvori rs
         stmt_read.close();                                      // zatvori stmt  
      }         
      else                                
      {  
        poruka.setForeground(Color.red) ;                  // U boju
        poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "))   ; 
        return(false)                 ;                     // Vrati false
      }                     
    }

    catch (Exception sqle) 
    {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return(false)                ;                            // Vrati false
    }
    
    
   try                                 
   { 
    
      String sql = " select oj from tvrdokum "+
                   "where       poduzece = "+w_poduzece+
                   " and    sifdok =  600 ";
      System.out.println(sql);
      
      Statement stmt_read = con.createStatement()    ; 
      ResultSet rs        = stmt_read.executeQuery(sql);         
      
       
      if(rs.next())                       // Da li uspjelo
      {   
         w_dali_600 = Integer.parseInt(rs.getString("oj"));
         
         System.out.println("broj ira = "+insert_brojizd);                           
         rs.close();                                             // zatvori rs
         stmt_read.close();                                      // zatvori stmt  
      }         
      else                             
      {    
        poruka.setForeground(Color.red) ;                  // U boju
        poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "))   ; 
        return(false)                 ;                     // Vrati false
      }                     
    }
            
   catch (Exception sqle) 
   {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return(false)                ;                            // Vrati false
   }
   return(true  )                 ;                            // Vrati true
  }

   
   // -------------------------------------------------------------
   //  citaj broj MP primke (500) za trgovinu
   // -------------------------------------------------------------
   private boolean citaj_broj_mp_primke()   
   {
    // Reads the current 500 counter of the header trade into insert_mp_bropri. Example: broj 41
    // gives this document number 41, and update_broj_mp_primke then stores 42.
    try                                 
     { 
      
     String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and oj        = ?"+
                      "   and sifdok    =  500 ";
      
      PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      stmt_read.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                     
      if(rs.next())                                            // Da li uspjelo
      {   
        insert_mp_bropri   = Integer.parseInt(rs.getString(1));
        
        System.out.println("insert_mp_bropri = "+insert_mp_bropri);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
    }
    
    catch (Exception sqle) 
    {
       sqle.printStackTrace() ;
       System.out.println(sqle.getMessage());
       return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }

   
   // -------------------------------------------------------------
   //  update broja MP primke (500) za trgovinu
   // -------------------------------------------------------------
    private boolean update_broj_mp_primke()
   {
    // Stores the number just used plus one, so tbroj holds the next free number. Company and year
    // are in the SQL text; only the trade is bound.
    try
    {          
     
      
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj         "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and oj        = ?"
                                                               +"   and sifdok    =  500 ");
        
       stmt.setInt(1,insert_mp_bropri+1);  
       stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
        
       stmt.executeUpdate();                                    // izvrši update
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   }   

   
   // -------------------------------------------------------------
   //  citaj broj dokumenta 550 za trgovinu
   // -------------------------------------------------------------
   private boolean citaj_broj_mp_brtrgok()   
   {
    // The same scheme for the 550 counter of the header trade, giving insert_mp_brtrgok for the
    // trgok record.
    try                                              // Pročitaj broj
    { 
      String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and oj        = ?"+    
                      "   and sifdok    =  550 ";
      
      PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      stmt_read.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                     
      if(rs.next())                                          // Da li uspjelo
      {   
        insert_mp_brtrgok   = Integer.parseInt(rs.getString(1));
        
        System.out.println("insert_mp_brtrgok= "+insert_mp_brtrgok);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
     }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }

   
   // -------------------------------------------------------------
   //  update broja dokumenta 550 za trgovinu
   // -------------------------------------------------------------
    private boolean update_broj_mp_brtrgok()
   {
    // Advances the 550 counter of the header trade to insert_mp_brtrgok + 1.
    try
    {          
       
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj          "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and oj        = ?"
                                                               +"   and sifdok    =  550 ");
           
        stmt.setInt(1,insert_mp_brtrgok+1);  
        stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
        stmt.executeUpdate();                                    // izvrši update
    }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   }   

   
   // -------------------------------------------------------------
   //  citaj broj za primke
   // -------------------------------------------------------------
   private boolean citaj_broj_primke()   
   {
    // Reads the 200 counter, which is always kept per warehouse (oj = header sifskla), into
    // insert_bropri.
    try                                              // Pročitaj broj
    { 
      String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and sifdok    = 200 "
                   + "   and oj        = ?" ;
      
      System.out.println("Citam iydatnicuuuuu");
      System.out.println(sql);
      
      PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                     
      if(rs.next())                                          // Da li uspjelo
      {   
        insert_bropri   = Integer.parseInt(rs.getString(1));
        
        System.out.println("broj primke = "+insert_bropri);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
     }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }

   
   // -------------------------------------------------------------
   //  citaj broj za izdatniceeeeeeeeeeeee
   // -------------------------------------------------------------
   private boolean citaj_broj_izdatnice()   
   {
    // Reads the 300 counter. The oj condition and its bound value are added only when w_dali_300
    // is 1, so the same code serves a company-wide or a per-warehouse counter.
    try                                              // Pročitaj broj
    { 
      String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and sifdok    = 300 "        ;
      if (w_dali_300 == 1 ) sql +="   and oj        = ?"   ;
      
      System.out.println("Citam iydatnicuuuuu");
      System.out.println(sql);
      
      PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      if (w_dali_300 == 1 ) stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                    
      if(rs.next())                                          // Da li uspjelo
      {   
        insert_brojizd   = Integer.parseInt(rs.getString(1));
        
        System.out.println("broj izdatnice = "+insert_brojizd);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
     }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }

   
   // -------------------------------------------------------------
   //  citaj broj za fakturuuuuuuuuuuuuuuuuuuuu
   // -------------------------------------------------------------
   private boolean citaj_broj_fakture()   
   {
    // Reads the 310 counter into insert_brojfak, per warehouse when w_dali_310 is 1.
    try                                              // Pročitaj broj
    { 
      String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and sifdok    = 310 "        ;
      if (w_dali_310 == 1 ) sql +="   and oj        = ?"   ;
      
     PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      if (w_dali_310 == 1 ) stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                    
      if(rs.next())                                          // Da li uspjelo
      {   
        insert_brojfak   = Integer.parseInt(rs.getString(1));
        
        System.out.println("broj fakture = "+insert_brojfak);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
     }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }

   // -------------------------------------------------------------
   //  Update broja izdatnice
   // -------------------------------------------------------------
    private boolean update_broj_izdatnice()
   {
        // Advances the 300 counter to insert_brojizd + 1; the oj condition, and with it the second
        // parameter, exists only when w_dali_300 is 1.
        try
       {          
       String  pom = "";
       if  (w_dali_300 == 1) pom =   "   and oj        = ?";
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj         "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and sifdok    =  300 "+pom);
            
                
       stmt.setInt(1,insert_brojizd+1);  
       if  (w_dali_300 == 1) stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
       stmt.executeUpdate();                                    // izvrši update
       }
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   }

    
   // -------------------------------------------------------------
   //  Update broja fakture
   // -------------------------------------------------------------
    private boolean update_broj_fakture()
   {
    // Advances the 310 counter to insert_brojfak + 1, with the same optional oj condition.
    try
    {          
       String  pom = "";
       if  (w_dali_310 == 1) pom =   "   and oj        = ?";
       
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj         "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and sifdok    =  310 "+pom);
            
                
       stmt.setInt(1,insert_brojfak+1);  
       if  (w_dali_310 == 1) stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
       stmt.executeUpdate();                                    // izvrši update
    }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   } 

   
   // -------------------------------------------------------------
   //  Update broja primke
   // -------------------------------------------------------------
      private boolean update_broj_primke()
   {
    // Advances the per-warehouse 200 counter to insert_bropri + 1.
    try
    {          
       
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj         "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and oj        = ?"
                                                               +"   and sifdok    =  200 ");
        
       
       stmt.setInt(1,insert_bropri+1);  
       stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
       stmt.executeUpdate();                                    // izvrši update
    }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   }

    
    private boolean dodaj_glavu_izdatnice(){
        
        // Inserts the document head into tizdgla_vp with 33 bound values, while punidat and datobr
        // are written as null. w_vlapart must already be set, which the citaj_sifpart call inside
        // ctrl_all does.
        try{
            PreparedStatement stmt =
                    con.prepareStatement("insert into tizdgla_vp (  poduzece  "+
                    ",  brojizd \t"+
                    ",  godizd \t"+
                    ",  datizd \t"+
                    ",  sifpart \t"+
                    ",  vlapart \t"+
                    ",  sifprom \t"+
                    ",  datfak \t"+
                    ",  brojfak \t"+
                    ",  sifskla \t"+
                    ",  statusdo \t"+
                    ",  obracpp \t"+
                    ",  tippart \t"+
                    ",  siftipk \t"+
                    ",  rabgla \t"+
                    ",  tipizda \t"+
                    ",  punidat \t"+
                    ",  sysdat \t"+
                    ",  datobr \t"+
                    ",  kamion \t"+
                    ",  autom \t"+
                    ",  rokdvo \t"+
                    ",  nacotp \t"+
                    ",  izdat \t"+
                    ",  komentar \t"+
                    ",  sifval \t"+
                    ",  siftrg \t"+
                    ",  bropri \t"+
                    ",  broobr \t"+
                    ",  pronal    "+
                    ",  zirorac   "+
                    ",  autom_sk  "+
                    ",  sat_fak   "+
                    ",  vrplac    "+
                    ",  kor_ime      ) values ( "+
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "+
                    "?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,insert_brojizd);
            
            stmt.setInt(3,Integer.parseInt(w_godina));
            // The document date serves as both datizd and datfak; the year comes from the text
            // after position 6.
            try{//datizd
                ddd=w_datizd.getText();dday= ddd.substring(0,2);
                dmonth =ddd.substring(3,5);
                dyear  =ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
            }catch(Exception sqlf){System.out.println(sqlf);}
            
            stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
            // Owner partner read by citaj_sifpart; for a partner with no owner of its own this is
            // whatever tpartner holds in vlapart.
            stmt.setInt(6,Integer.parseInt(w_vlapart));
            
            stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));

            try{//datfak
                ddd=w_datizd.getText();dday= ddd.substring(0,2);
                dmonth =ddd.substring(3,5);
                dyear  =ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
            }catch(Exception sqlf){System.out.println(sqlf);}
            
            // 0 unless the type "3" branch of insert_all took a 310 number.
            stmt.setInt(9,insert_brojfak);
            stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
            
            stmt.setInt(11,0);
            stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
            stmt.setString(13," ");
            stmt.setInt(14,0);
            
            stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));
            stmt.setInt(16,Integer.parseInt(w_tipizda));
            
            try{//sysdat
                ddd=w_sysdat.getText();dday=ddd.substring(0,2);
                dmonth =ddd.substring(3,5);
                dyear  =ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
            }catch(Exception sqlf){System.out.println(sqlf);}
            
            stmt.setString(18," ");
            stmt.setInt(19,0);
            stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
            
            stmt.setString(21,w_nacin_otp.getText());
            // izdat keeps the 600 number as text; citaj_izdatnicu reads it back to find the tira
            // row when the document is reopened.
            stmt.setString(22,""+insert_redbri);
            stmt.setString(23,w_komentar.getText());
            stmt.setInt(24,0);
            
            stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
            stmt.setInt(26,insert_bropri);
            
            stmt.setInt(27,0);
            stmt.setInt(28,0);
            stmt.setString(29,w_zirorac.getText().trim());
            
            stmt.setInt(30,0);
            // sat_fak gets the current time from Fun.MyTime, and vrplac the value read in the
            // constructor.
            stmt.setInt(31,Fun.MyTime());
            stmt.setInt(32,w_vrplac);
            stmt.setString(33,w_operater);
            
            // The success message is set before the insert runs; a failing insert returns false,
            // and insert_all's rollback follows.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            
            stmt.executeUpdate();
            stmt.close();
            
            // The new primka and document numbers appear in the header as soon as the head is
            // written.
            w_primka.setValue(new Integer(insert_bropri));
            w_brojizd.setValue(new Integer(insert_brojizd));
            
            return true;
            
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
    }

    
    private boolean ctrl_stavku_izdatnice(){
        // Prepares a re-save of row w_y. For tizdsta_vp, tprista_vp and tprista_mp in turn it
        // reads the stored line whose row number equals column 0, keeps its quantity and value in
        // old_*, and deletes it. The first table without the line ends the method with true, so a
        // new row leaves every old value at 0.
        System.out.println("-ctrl stavku izdatnice-tizdsta_vp---");
        try {
            String sql="select *          from tizdsta_vp   where          poduzece  = ?"+
                    " and     sifskla   = ?"+
                    " and     godizd    = ?"+
                    " and     brojizd   = ?"+
                    " and     brstaiz   = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece));
            stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_godina));
            stmt_read.setInt(4,insert_brojizd);
            stmt_read.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            ResultSet rs1 = stmt_read.executeQuery();
            if(rs1.next()!=true){
                old_kolicina=0;
                old_mpcije=0;
                old_kolicina_vp=0; old_mpcije_vp=0; old_kolicina_mp=0; old_mpcije_mp=0;
                stmt_read.close();
                return true;
            }else{
                old_kolicina=Double.parseDouble(rs1.getString("kolizl"));
                // Old net value: price times quantity minus rabat, rounded to cents. Example: 3 at
                // 10.00 with a 3.00 rabat gives 27.00.
                old_mpcije=Double.parseDouble(rs1.getString("vpcije"))*Double.parseDouble(rs1.getString("kolizl"))-Double.parseDouble(rs1.getString("vrabat"));
                double ccc=round(old_mpcije,2);old_mpcije=ccc;
                stmt_read.close();
            }
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        System.out.println("-ctrl stavku izdatnice-delete tizdsta_vp---");
        try {
            PreparedStatement stmt = con.prepareStatement("delete from  tizdsta_vp   where          poduzece  = ?"+
                    " and     sifskla   = ?"+
                    " and     godizd    = ?"+
                    " and     brojizd   = ?"+
                    " and     brstaiz   = ?");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_godina));
            stmt.setInt(4,insert_brojizd);
            stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        try{
            System.out.println("-ctrl stavku primke-tprista_vp---");
            String sql="select *          from tprista_vp   where          poduzece  = ?"+
                    " and     sifskla   = ?"+
                    " and     godpri    = ?"+
                    " and     bropri    = ?"+
                    " and     brstapri  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece));
            stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_godina));
            stmt_read.setInt(4,insert_bropri);
            stmt_read.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            ResultSet rs1 = stmt_read.executeQuery();
            if(rs1.next()!=true){
                old_kolicina_vp=0;
                old_mpcije_vp=0;
                stmt_read.close();
                return true;
            }else{
                old_kolicina_vp=Double.parseDouble(rs1.getString("kolicina"));
                // Old value in tprista_vp: mpcije times quantity, rounded to cents.
                old_mpcije_vp=Double.parseDouble(rs1.getString("mpcije"))*Double.parseDouble(rs1.getString("kolicina"));
                double ccc=round(old_mpcije_vp,2);old_mpcije_vp=ccc;
                stmt_read.close();
            }
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        System.out.println("-delete stavku primke-tprista_vp---");
        try {
            PreparedStatement stmt = con.prepareStatement("delete from  tprista_vp   where          poduzece  = ?"+
                    " and     sifskla   = ?"+
                    " and     godpri    = ?"+
                    " and     bropri   = ?"+
                    " and     brstapri   = ?");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_godina));
            stmt.setInt(4,insert_bropri);
            stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        try{
            System.out.println("-ctrl stavku primke-tprista_mp---");
            String sql="select *          from tprista_mp   where          poduzece  = ?"+
                    " and     siftrg    = ?"+
                    " and     godpri    = ?"+
                    " and     bropri    = ?"+
                    " and     brstapri  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece));
            stmt_read.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_godina));
            stmt_read.setInt(4,insert_mp_bropri);
            stmt_read.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            ResultSet rs1 = stmt_read.executeQuery();
            if(rs1.next()!=true){
                old_kolicina_mp=0;
                old_mpcije_mp=0;
                System.out.println("---------nema mp primkeeee"+sql);
                stmt_read.close();
                return true;
            }else{
                System.out.println("---------ima mp primkeeee"+sql);
                old_kolicina_mp=Double.parseDouble(rs1.getString("kolicina"));
                // tprista_mp stores the quantity negative, so old_kolicina_mp and this product
                // come out negative; the stock update multiplies by -1 to add them back.
                old_mpcije_mp=Double.parseDouble(rs1.getString("mpcije"))*Double.parseDouble(rs1.getString("kolicina"));
                double ccc=round(old_mpcije_mp,2);old_mpcije_mp=ccc;
                stmt_read.close();
            }
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        try {
            System.out.println("-delete stavku primke-tprista_mp---");
            PreparedStatement stmt = con.prepareStatement("delete from  tprista_mp   where          poduzece  = ?"+
                    " and     siftrg    = ?"+
                    " and     godpri    = ?"+
                    " and     bropri    = ?"+
                    " and     brstapri  = ?");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_godina));
            stmt.setInt(4,insert_mp_bropri);
            stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            
            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close();
            return true;
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

 
private boolean dodaj_stavku_izdatnice()
 {
   // Writes row w_y. It reads tax data, the current list price and the calculation fields, inserts
   // the line into tizdsta_vp, tprista_vp and tprista_mp, resets the status of the tprigla_mp head
   // and moves the quantity in tzalihe_mp. Any failure returns false, and insert_all rolls back.
   try
     {
           error_dodavanje = "";
           if (!read_art_za_insert( jt.getValueAt(w_y,2).toString().trim() ) )//citad artikl za insert
           {
		   	    return false;
           } 
         int w_bropri   = 0 ;
         int w_brstapri = 0 ;
         String w_datpri   = "" ;
         double w_calc_rabat = 0;
         
            
         // The list price for the header trade is read again, so margin and calculation use the
         // current cijena2. Without a price record the keys stay 0 and the start price keeps its
         // earlier value.
         try
         {
         String sql = "select bropri   ,    "+
                      "brstapri ,    "+
                      "cijena2  ,    "+
                      "datpri     "+
                      "from tcijene   "+
                      "where          "+
                      "sifart    = ? and     "+
                      "poduzece  = ? and     "+
                      "siftrg    = ?" ;
    	 PreparedStatement stmt_read = con.prepareStatement(sql); 
         stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
         stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
         stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
         ResultSet rs = stmt_read.executeQuery ();
         if (!rs.next())
         {
         	    w_bropri = 0;
         	    w_brstapri = 0;
         }
         else
         {
    	 w_bropri   = Integer.parseInt(rs.getString("bropri")) ;
     	 w_brstapri = Integer.parseInt(rs.getString("brstapri")) ;
     	 w_datpri   = rs.getString("datpri") ;
         w_pocetna_vpcije =  rs.getDouble("cijena2");  
         }  
         stmt_read.close(); 
         w_calc_rabat = 0; 
		 }
		 catch (Exception sqle)
    	 {  
      	sqle.printStackTrace();
   	    System.out.println (sqle.getMessage ());
        return false;
         }
         
 
          
         // Looks up the tprista_mp line of that price record. puni_kk runs whether or not a line
         // is found, so only the start price and the tax rate feed the calculation.
         try
         {
         String sql = 
         "select *    "+    
         "from tprista_mp   " +         
         "where        " + 
         "poduzece    = ? and     " +
         "siftrg    = ? and     " +
         "bropri    = ? and     " +
         "brstapri  = ? and     " +                   
         "datpri    = ?" ;
         System.out.println(sql); 
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
         stmt_read.setInt(3, w_bropri);
         stmt_read.setInt(4, w_brstapri);
         stmt_read.setString(5, w_datpri);
         ResultSet rs = stmt_read.executeQuery ();
         rr1 = rs;      
         if (!rs.next())
         {
        	  puni_kk();
        	  System.out.println("Ne postojiiiii");
         }
         
         else
         {
        	 puni_kk();
         }
      	
		 }
		 catch (Exception sqle)
    	 {  
      	sqle.printStackTrace();
   	    System.out.println (sqle.getMessage ());
        return false;
         }

          
        
         double pom=0;       
         
         new_kolicina = 0;
         new_mpcije = 0;
        
         
         // Positional insert: the 26 values must follow the column order of tizdsta_vp exactly.
         PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( "+
         "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+
         " ?,?,?,?,?,?,?,?,?,?,? "+
         ")"); 

	     int cs11=0;
     	 stmt.setInt(cs11+1, Integer.parseInt(w_poduzece) ); 
     	 
    	 stmt.setInt(cs11+2, insert_brojizd ); 
     	 
     	 stmt.setInt(cs11+3, Integer.parseInt(w_godina) ); 
	     // Keys of the line: the row number from column 0 (brstaiz) and the article code from
	     // column 2. The same row number keys the tprista lines, which is how
	     // ctrl_stavku_izdatnice finds all three again.
	     stmt.setInt(cs11+4, Integer.parseInt(jt.getValueAt(w_y,0).toString()) ); 
	     stmt.setInt(cs11+5, Integer.parseInt(jt.getValueAt(w_y,2).toString()) ); 
	    try
	    {
	     ddd = w_datizd.getText();
	 	 dday =  ddd.substring(0,2);
		 dmonth =  ddd.substring(3,5);
	  	 dyear =  ddd.substring(6);
	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
            stmt.setDate (6, java.sql.Date.valueOf(novi_datum));
	    }
 	 	catch  (Exception sqlf)
	    {
 	   	System.out.println(sqlf);                       
	    }
 	     stmt.setInt(cs11+7, Integer.parseInt(w_sifpart.getText()) ); 
         stmt.setInt(cs11+8, Integer.parseInt(w_sifprom.getText()) ); 
    	 stmt.setInt(cs11+9, Integer.parseInt(w_sifskla.getText()) ); 
         stmt.setDouble(cs11+10,Double.parseDouble(jt.getValueAt(w_y,5).toString()) );
         
         pom = 0;
         double ccc01 = 0;
         try
         {
         // Margin of the typed price over the list price, then its amount: (price - base) / base *
         // 100, and margin / 100 * quantity * base. Example: base 10.00, price 12.00 and quantity
         // 3 give 20 and 6.00. A base of 0 makes the value Infinity or NaN; round throws on that
         // text, and the catch stores 0.
         temp_marza = (Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) - w_pocetna_vpcije ) / w_pocetna_vpcije * 100  ;
         pom = temp_marza / 100 * Double.parseDouble(jt.getValueAt(w_y,5).toString()) * w_pocetna_vpcije ;
         System.out.println( "--temp marza----->" + temp_marza + "-" + Double.parseDouble(jt.getValueAt(w_y,5).toString()) + "-" + w_pocetna_vpcije + "-"   );
         ccc01 = round(pom,2); 
         }
         catch  (Exception sqlf)
	     {
 	   	 ccc01 = 0;                       
	     }
         stmt.setDouble(cs11+11,ccc01);   
         // The price is stored rounded to cents.
         stmt.setDouble(cs11+12,Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) );
         stmt.setDouble(cs11+13,0);
         stmt.setDouble(cs11+15,0);
         stmt.setDouble(cs11+16,0);
         // The tax rate is stored only when the tax calculation charges tax.
         if (tobracpp_dalipdv == 1)
         {         
           stmt.setDouble(cs11+17,tporstop_stopa1);
         }
         else
         {
           stmt.setDouble(cs11+17,0);
         }
         stmt.setDouble(cs11+18,0);
         stmt.setInt(cs11+19,tartikli_sifpor);


         pom = 0;
         // Rabat amount: the rabat percent of the rounded price, times quantity. Example: 10 % of
         // 10.00 times 3 gives 3.00.
         pom=((temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2))/100)*Double.parseDouble(jt.getValueAt(w_y,5).toString());
         double ccc0 = round(pom,2); 
         double vrabat = ccc0;
         

         
         stmt.setDouble(cs11+20,ccc0);
         w_calc_rabat = ccc0 ;

         pom = 0;
         // Tax on the net amount, rounded half up to cents. Example: (10.00 * 3 - 3.00) * 25 / 100
         // = 6.75.
         pom=((Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)* Double.parseDouble(jt.getValueAt(w_y,5).toString()) ) - w_calc_rabat  ) * tporstop_stopa1 / 100;
         BigDecimal b = new BigDecimal(0);
         BigDecimal a = new BigDecimal(pom);
         b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
         pom = b.doubleValue();
         if (tobracpp_dalipdv == 1)
         {         
            stmt.setDouble(cs11+14,b.doubleValue());
         }
         else
         {
            stmt.setDouble(cs11+14,0);
         }         

         // The rabat percent as entered, stored next to the rabat amount of position 20.
         stmt.setDouble(cs11+21,temp_rabsta); 
         System.out.println( "rabsta ="+temp_rabsta   );
         stmt.setString(cs11+22, jt.getValueAt(w_y,3).toString().trim() ) ;
         stmt.setString(cs11+23, (jt.getValueAt(w_y,4).toString().trim()+"    ").substring(0, 3 ) ) ; // padded so that three characters are always available
		

         stmt.setInt(cs11+24, 0 ) ; 
         // The document type is stored on the line as well as on the head.
         stmt.setInt(cs11+25, Integer.parseInt(w_tipizda));
         stmt.setDouble(cs11+26, tartikli_pet );
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");
         System.out.println();
         stmt.executeUpdate();
         stmt.close();
        
        // new_kolicina and new_mpcije (27.00 in the example above) feed the stock update, and
        // column 8 gets the same net total.
        new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString()) ;
     
         pom = 0;
         pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * Double.parseDouble(jt.getValueAt(w_y,5).toString())    ;          
         double ccc1 = round(pom - vrabat,2);      
         new_mpcije = ccc1;
         double kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
         double vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
         double ukupno = Fun.round((kolicina * vpcije) - vrabat,2);    
         jt.setValueAt(new Double(ukupno),w_y,8);                          
         
         
         w_brojizd.setValue(new Integer(insert_brojizd)) ;
      }
	 catch (Exception sqle)
   	 {  
     	sqle.printStackTrace();
  	    System.out.println (sqle.getMessage ());
       return false;
        }
     
	// tprista_vp  
	try 
    {                
        // tprista_vp line with 41 values in column order. The quantity is positive and the formula
        // is fixed at 3, while tprista_mp takes kk_formula.
        PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( "+
         "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
         " )"); 
        
        
	    // cs45 starts at 1, so cs45 + n is parameter n + 1.
	    int cs45 = 1;
         stmt.setInt(cs45+0, Integer.parseInt(w_poduzece) ); 
         stmt.setInt(cs45+1, Integer.parseInt(w_sifskla.getText()) );
         stmt.setInt(cs45+2, Integer.parseInt(w_godina) );  
	    try
	    {
	     ddd = w_datizd.getText();
	 	 dday =  ddd.substring(0,2);
		 dmonth =  ddd.substring(3,5);
	  	 dyear =  ddd.substring(6);
	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
            stmt.setDate (cs45+3, java.sql.Date.valueOf(novi_datum));
        //use valueOf() to obtain SQL Date,Time and Timestamp values from strings
	    }
 	 	catch  (Exception sqlf)
	    {
 	   	System.out.println(sqlf);                       
	    }
	    
	    
	    
         stmt.setInt(cs45+4, insert_bropri );  
         stmt.setInt(cs45+5, Integer.parseInt(jt.getValueAt(w_y,0).toString()) );                
         stmt.setInt(cs45+6, Integer.parseInt(jt.getValueAt(w_y,2).toString()) );   
         stmt.setInt(cs45+7, Integer.parseInt(w_sifpart.getText() ) );    
         stmt.setDouble(cs45+8, Double.parseDouble( jt.getValueAt(w_y,5).toString() ) ); 
         stmt.setInt(cs45+9, 3 );
         stmt.setDouble(cs45+10, kk_fakcije   );
         stmt.setDouble(cs45+11, kk_fakrab    );
         stmt.setString(cs45+12, kk_ozrab     );
         stmt.setDouble(cs45+13, kk_zavtro1   );
         stmt.setString(cs45+14, kk_oztros1   );
         stmt.setDouble(cs45+15, kk_zavtro2   );
         stmt.setString(cs45+16, kk_oztros2   );
         stmt.setDouble(cs45+17, kk_zavtro3   );
         stmt.setString(cs45+18, kk_oztros3   );
         stmt.setDouble(cs45+19, kk_mpmarza   );
         stmt.setString(cs45+20, kk_ozmpmar   );
         stmt.setInt(cs45+21, tartikli_sifpor   );
         stmt.setDouble(cs45+22, 0   );
         stmt.setDouble(cs45+23, 0   );
         // Unit value net of margin and tax as filled by puni_kk; with margin 0 it equals the
         // start price.
         stmt.setDouble(cs45+24, kk_mpcije - kk_mpmarza - kk_vporez  );
         stmt.setString(cs45+25, w_operater  );
         stmt.setDouble(cs45+26, kk_jfakvrije);
         stmt.setDouble(cs45+27, kk_jnabvrije);
         stmt.setDouble(cs45+28, kk_jrabat   );
         stmt.setDouble(cs45+29, kk_jtros1   );
         stmt.setDouble(cs45+30, kk_jtros2   );
         stmt.setDouble(cs45+31, kk_jtros3   );
         stmt.setDouble(cs45+32, kk_jmpmarza );
         stmt.setDouble(cs45+33, 0           );
         stmt.setDouble(cs45+34,kk_mpcije - kk_mpmarza - kk_vporez     );
         stmt.setDouble(cs45+35,0    );
         stmt.setString(cs45+36,""    );
         stmt.setDouble(cs45+37, 0    );
         // Unit value net of tax, kk_mpcije minus kk_vporez.
         stmt.setDouble(cs45+38, kk_mpcije  - kk_vporez  );
         
         double pom_kol=0;
         pom_kol = Double.parseDouble(jt.getValueAt(w_y,5).toString());        
         stmt.setDouble(cs45+39, tartikli_pet );
         stmt.setDouble(cs45+40, tartikli_pet * pom_kol  );
        

         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani"); 
         System.out.println("Ambalazaaaaa=" + tartikli_ambalaza + "-"  + tartikli_pet + "-" + pom_kol);
         // For ambalaza "U" the statement is prepared but not executed, so such articles get no
         // tprista_vp line.
         if (! tartikli_ambalaza.matches("U") )
         {
           stmt.executeUpdate();	
	     }
         stmt.close();
			    
    }
	catch (Exception sqle)
    {  
   	sqle.printStackTrace();
	    System.out.println (sqle.getMessage ());
    return false;
    }


    // tprista_mp 
    try
    {                
    // tprista_mp line with 37 values; quantity and pet amount are stored negative because the
    // goods leave the trade.
    PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values ( "+
    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
    ")" );	


	 int cs47                  = 1; 
     
     stmt.setInt(cs47+0, Integer.parseInt(w_poduzece) );
     stmt.setInt(cs47+1, Integer.parseInt(w_siftrg.getText() ) );    
     stmt.setInt(cs47+2, Integer.parseInt(w_godina) );	
		    
     try
	    {
	     ddd = w_datizd.getText();
	 	 dday =  ddd.substring(0,2);
		 dmonth =  ddd.substring(3,5);
	  	 dyear =  ddd.substring(6);
	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
         stmt.setDate (cs47+3, java.sql.Date.valueOf(novi_datum));
	    }
 	 	catch  (Exception sqlf)
	    {
 	   	System.out.println(sqlf);                       
	    }

     stmt.setInt(cs47+4, insert_mp_bropri  );
     stmt.setInt(cs47+5, Integer.parseInt(jt.getValueAt(w_y,0).toString()) );
     stmt.setInt(cs47+6, Integer.parseInt(jt.getValueAt(w_y,2).toString()) );    
     stmt.setInt(cs47+7, Integer.parseInt(w_sifpart.getText() ) );    
     stmt.setDouble(cs47+8, Double.parseDouble( jt.getValueAt(w_y,5).toString() ) * -1);  
     stmt.setInt(cs47+9, kk_formula   );
     stmt.setDouble(cs47+10, kk_fakcije   );
     stmt.setDouble(cs47+11, kk_fakrab    );
     stmt.setString(cs47+12, kk_ozrab     );
     stmt.setDouble(cs47+13, kk_zavtro1   );
     stmt.setString(cs47+14, kk_oztros1   );
     stmt.setDouble(cs47+15, kk_zavtro2   );
     stmt.setString(cs47+16, kk_oztros2   );
     stmt.setDouble(cs47+17, kk_zavtro3   );
     stmt.setString(cs47+18, kk_oztros3   );
     stmt.setDouble(cs47+19, kk_mpmarza   );
     stmt.setString(cs47+20, kk_ozmpmar   );
     stmt.setInt(cs47+21, kk_sifpor   );
     stmt.setDouble(cs47+22, kk_jporez    );
     stmt.setDouble(cs47+23, kk_vporez    );
     stmt.setDouble(cs47+24, kk_mpcije    );
     stmt.setString(cs47+25, w_operater  );
     stmt.setDouble(cs47+26, kk_jfakvrije);
     stmt.setDouble(cs47+27, kk_jnabvrije);
     stmt.setDouble(cs47+28, kk_jrabat   );
     stmt.setDouble(cs47+29, kk_jtros1   );
     stmt.setDouble(cs47+30, kk_jtros2   );
     stmt.setDouble(cs47+31, kk_jtros3   );
     stmt.setDouble(cs47+32, kk_jmpmarza );
     // The tax rate is stored here even when the tax calculation charges no tax.
     stmt.setDouble(cs47+33, tporstop_stopa1  );
     stmt.setDouble(cs47+34, kk_mpcije       );

     double pom_kol=0;
     pom_kol = Double.parseDouble(jt.getValueAt(w_y,5).toString());        
     stmt.setDouble(cs47+35, tartikli_pet );
     stmt.setDouble(cs47+36, tartikli_pet * pom_kol * -1 );

     
     System.out.println(stmt.toString()); 
     poruka.setForeground(Color.green.darker());
     poruka.setText("Podaci dodani");
     if (!tartikli_ambalaza.matches("U") )
     {
        stmt.executeUpdate() ;    
     }
     stmt.close ();     
    }
	catch (Exception sqle)
    {  
   	sqle.printStackTrace();
	    System.out.println (sqle.getMessage ());
    return false;
    }   
    
	// tprigla_mp
	try 
    {                
    	    
    	 try
   	    {
   	     ddd = w_datizd.getText();
   	 	 dday =  ddd.substring(0,2);
   		 dmonth =  ddd.substring(3,5);
   	  	 dyear =  ddd.substring(6);
   	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
   	    }
    	 	catch  (Exception sqlf)
   	    {
    	   	System.out.println(sqlf);                       
   	    }
        
        // Sets status 0 on the tprigla_mp head of this document's trade primka, matched by number
        // and document date.
        PreparedStatement stmt = con.prepareStatement("update tprigla_mp " +
                                                   "   set status = 0 " +                        
                                                   " where poduzece  = ? and " +
                                                   "    siftrg    = ? and " +
                                                   "    bropri    = ? and " +
                                                   "    datpri    = ?" );
        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
        stmt.setInt(3, insert_mp_bropri);
        stmt.setString(4, novi_datum);

        stmt.executeUpdate();
        stmt.close();         
    }
	catch (Exception sqle)
    {  
   	sqle.printStackTrace();
  	System.out.println (sqle.getMessage ());
    return false;
     }
    
    
    // Stock of the article in the header trade, read before the update; a missing row counts as 0.
    try
    {
           //read stanje prije azuriranja   
           String sql = "select kolzal ,             "+        
                        "vrizal ,             "+       
                        "kolula ,             "+     
                        "vriula          " + 
                        "from tzalihe_mp     "+               
                        "where poduzece  = ?   and "+
                        "siftrg    = ?   and "+
                        "godzal    = ?   and "+
                        "sifart    = ?" ;
           
           
           System.out.println("----tzalihe-mp-citam----"  + sql );                                                                                     
           
           PreparedStatement stmt_read = con.prepareStatement(sql);               
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
           stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y ,2).toString().trim()));
           ResultSet rs = stmt_read.executeQuery ();
           tzalihe_kolzal = 0;       
           tzalihe_vrizal = 0;               

           tzalihe_kolula = 0;       
           tzalihe_vriula = 0;               
           
           
           if (rs.next())
           {
               tzalihe_kolzal = Double.parseDouble(rs.getString (1 ));       
               tzalihe_vrizal = Double.parseDouble(rs.getString (2));          
               tzalihe_kolula = Double.parseDouble(rs.getString (3 ));
               tzalihe_vriula = Double.parseDouble(rs.getString (4));          
                           
           }
           rs.close ();                     
        
        
           stmt_read.close();     
         }
      catch (Exception sqle)
   	  {  
        sqle.printStackTrace();
   	  System.out.println (sqle.getMessage ());
      return false;
      }



        
      //azuriraj zalihe na kartici artikla izdatnice VP - radi i MP 
      try
      {
                 
          PreparedStatement stmt = con.prepareStatement("update tzalihe_mp " +
                        "   set kolzal = ?,      "+             
                        "vrizal = ?,      "+    
                        "kolula = ?,      "+            
                        "vriula = ?,      "+      
        		  			    "zadulaz = ?   " +
                        "where poduzece  = ?   and "+
                        "siftrg    = ?   and "+
                        "godzal    = ?   and "+
                        "sifart    = ?"); 

         // Key parameters come after the five SET values, at positions 6 to 9.
         int pomoc = 0;
         stmt.setInt(pomoc +6, Integer.parseInt(w_poduzece.trim()));
         stmt.setInt(pomoc +7, Integer.parseInt(w_siftrg.getText().trim()));
         stmt.setInt(pomoc +8, Integer.parseInt(w_godina.trim()));
         stmt.setInt(pomoc +9, Integer.parseInt(jt.getValueAt(w_y ,2).toString().trim()));
         
        System.out.println("-mp-------tzalihe_kolzal="+tzalihe_kolzal); 
        System.out.println("-mp-------tzalihe_kolizl="+tzalihe_kolizl); 
        System.out.println("-mp-------tzalihe_kolula="+tzalihe_kolula); 
        System.out.println("--------old_kolicina="+old_kolicina); 
        System.out.println("--------old_kolicina_mp="+old_kolicina_mp); 
        System.out.println("--------new_kolicina="+new_kolicina); 
        	
        // New stock is the current value plus the old line (turned positive) minus the new
        // quantity. Example: kolzal 50 with the row changed from 3 to 4: old_kolicina_mp is -3, so
        // 50 + 3 - 4 = 49. The value columns subtract kk_mpcije times the new quantity. A missing
        // stock row makes the update change nothing.
        stmt.setDouble(pomoc +1, tzalihe_kolzal +(old_kolicina_mp * -1) - Double.parseDouble(jt.getValueAt(w_y ,5).toString()));       
        stmt.setDouble(pomoc +2, tzalihe_vrizal +(old_kolicina_mp * old_mpcije_mp * -1) - (Double.parseDouble(jt.getValueAt(w_y ,5).toString()) * kk_mpcije)   );                 
        stmt.setDouble(pomoc +3, tzalihe_kolula+(old_kolicina_mp * -1) - Double.parseDouble(jt.getValueAt(w_y ,5).toString())   );       
        stmt.setDouble(pomoc +4, tzalihe_vriula+(old_kolicina_mp * old_mpcije_mp * -1)  - (Double.parseDouble(jt.getValueAt(w_y ,5).toString()) * kk_mpcije)  );               

        System.out.println("----tzalihe-mp----"  + stmt.toString() );                                                                                       
                

	    // Parameter 5 is zadulaz, set to the document date.
	    try
	    {
	     ddd = w_datizd.getText();
   	 	 dday =  ddd.substring(0,2);
   		 dmonth =  ddd.substring(3,5);
   	  	 dyear =  ddd.substring(6);
   	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
         stmt.setDate (pomoc +5, java.sql.Date.valueOf(novi_datum));
	    }
 	 	catch  (Exception sqlf)
	    {
 	   	System.out.println(sqlf);                       
	    }      
        
                                       
        if (!tartikli_ambalaza.matches("U") )
        {
           stmt.executeUpdate() ;    
      	}
        
       stmt.close ();
          
       }       
		catch (Exception sqle)
		{  
		sqle.printStackTrace();
		System.out.println (sqle.getMessage ());
		return false;
		}        
	    // Totals are refreshed after the row's total has gone into column 8.
	    refresh_sume();               
		return true;  
 }

 	
	// Fills the calculation fields from the starting price and the tax rate
	private boolean puni_kk()
	{
		// Every kk_ field is cleared first, so nothing from an earlier row carries over. The
		// fields are then filled from the start price and stopa1: fakcije and both value bases
		// take w_pocetna_vpcije, vporez the tax on it and mpcije the price plus tax. Example:
		// 10.00 at 25 % gives vporez 2.50 and mpcije 12.50; rabat, costs and margin stay 0.
		kk_formula = 1;
		kk_fakcije = 0; kk_fakrab  =	0;
		kk_ozrab   = "";
		kk_zavtro1 = 0; kk_oztros1 = "";
		kk_zavtro2 = 0; kk_oztros2 = "";
		kk_zavtro3 = 0; kk_oztros3 = "";
		kk_mpmarza = 0; kk_ozmpmar = "";	
		kk_sifpor  = 0; 
		kk_jporez      = 0; kk_vporez   =  0;
		kk_jfakvrije   = 0; kk_jnabvrije = 0;        
		kk_jrabat      = 0; 
		kk_jtros1      = 0; kk_jtros2 =  0;
		kk_jtros3      = 0; 
		kk_jmpmarza    = 0; kk_mpcije  =  0;
		kk_pet         = 0; kk_vpet    =  0;
		
		
		w_vpcije     = 0; 
		w_marza      = 0; 
		
		
			// w_vpcije keeps the row price rounded to cents, while the kk fields use the list
			// price.
			w_vpcije     = Fun.round(Double.parseDouble(jt.getValueAt(w_y ,6).toString()),2);
			w_marza      = 0;
	
			kk_formula = 1;
			kk_fakcije = w_pocetna_vpcije; 
			kk_fakrab  = 0;
			kk_ozrab   = "";
			kk_zavtro1 = 0; kk_oztros1 = "";
			kk_zavtro2 = 0; kk_oztros2 = "";
			kk_zavtro3 = 0; kk_oztros3 = "";
			kk_mpmarza = 0; kk_ozmpmar = "";	
			kk_sifpor  = tartikli_sifpor; 
	    
	
	
	double pom=0;
	pom = 0;
	pom = w_pocetna_vpcije * tporstop_stopa1 / 100;
	      kk_jporez      = tporstop_stopa1;
	      kk_vporez      = pom;
	      kk_jfakvrije   = kk_fakcije;       
	      kk_jnabvrije   = kk_fakcije;             
	      kk_jrabat      = 0;      
	      kk_jtros1      = 0; 
	      kk_jtros2      = 0;       
	      kk_jtros3      = 0;     
	      kk_jmpmarza    = 0;     
	      kk_mpcije      = pom + kk_fakcije;
		  kk_pet         = 0;    
		  kk_vpet        = 0;       
			
		
	      System.out.println("--------kkkkkkkk-pom="+ pom);
	      System.out.println("--------kkkkkkkk-pocetna="+ w_pocetna_vpcije);
	
		
		return true;
	}

	
	/////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////
	private boolean dodaj_zalihe()
	{
	
		// ---------------------------------------------------------------
	    try
	    {
  	       // Moves the row into the stock record: reads the tzalihe_mp row for the company, year
  	       // and article with the header warehouse code as siftrg, then updates the row found or
  	       // inserts a new one. Both paths apply the difference between new and old quantity.
  	       String sql	= "select kolzal ," +
		              "             vrizal ," +
		              "             kolizl ," +
		              "             vriizl ," +
		              "             kolula ," +
		              "             vriula " +
		              "          from tzalihe_mp "	+
                      "     where poduzece  = ?"	+
                      "   and siftrg    = ?"	+
                      "   and godzal    = ?"	+
                      "   and sifart    = ?";
           
	         
 	        PreparedStatement stmt_read  = con.prepareStatement(sql);
 	        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
 	        stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
 	        stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
 	        stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
	        ResultSet        rs         = stmt_read.executeQuery(); 
 

		    tzalihe_kolzal   	= 0;
		    tzalihe_vrizal   	= 0;
		    tzalihe_kolizl   	= 0;
		    tzalihe_vriizl      = 0;
	   	    tzalihe_kolula      = 0;
		    tzalihe_vriula      = 0;                  
	 

		    
		    
			if  (rs.next())
	        { 	
			    tzalihe_kolzal   	= Double.parseDouble(rs.getString(1));
			    tzalihe_vrizal   	= Double.parseDouble(rs.getString(2));
				tzalihe_kolizl      = Double.parseDouble(rs.getString(3));
			    tzalihe_vriizl   	= Double.parseDouble(rs.getString(4));
		 	    tzalihe_kolula      = Double.parseDouble(rs.getString(5));
			    tzalihe_vriula      = Double.parseDouble(rs.getString(6)); 
		 	    
		 	     
				// A failed update returns false, and insert_all rolls back.
				if (!upd_zalihe())
			   		return false;

				
		    }
	        else
	        {     
	    			 System.out.println("--------tzalihe_ins="+sql);
			  		if (!ins_zalihe())
			  			return false;
			  		
	        }
			rs.close();
		    stmt_read.close();
	
	    }
		catch  (Exception  sqle) 
		{

		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
		}
	    return true;
	}	

	/////////////////////////////////////////////////////////
	private boolean ins_zalihe()
	{
 	 // Inserts a stock row when none exists. Positions 10 and 12 take kolula and kolizl moved by
 	 // the new minus the old quantity, and position 8 their difference. Example: a first save of 4
 	 // makes both 4 and position 8 zero.
 	 try
	 {
			// ---------------------------------------------------------------
			PreparedStatement stmt = con.prepareStatement
			(	"insert into tzalihe_mp values "+
				  "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	
					
			// ---------------------------------------------------------------
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_godina));
					
					
					
					
			try
			{			 
				 ddd     = w_datizd.getText();
				 dday    = ddd.substring(0,2);
				 dmonth  = ddd.substring(3,5);
				 dyear   = ddd.substring(6);
				 novi_datum= dyear+"-"+dmonth+"-"+dday;
	  			 // Positions 5 and 15 are written as null.
	  			 stmt.setDate(5, null );
			}
	 	    catch (Exception sqlf)  {System.out.println(sqlf);}
	
			stmt.setInt(6,0);
			stmt.setInt(7,0);

			
			System.out.println("-i-------tzalihe_kolzal="+tzalihe_kolzal);
			System.out.println("-i-------tzalihe_kolizl="+tzalihe_kolizl);
			System.out.println("-i-------tzalihe_kolula="+tzalihe_kolula);

			System.out.println("-i-------old_kolicina="+old_kolicina);
			System.out.println("-i-------new_kolicina="+new_kolicina);


			
			stmt.setDouble(8,tzalihe_kolula -old_kolicina+new_kolicina-(tzalihe_kolizl -old_kolicina+new_kolicina));
			stmt.setDouble(9,tzalihe_vriula -old_mpcije  +new_mpcije  -(tzalihe_vriizl -old_mpcije+new_mpcije));
					

			stmt.setDouble(10,tzalihe_kolula -old_kolicina+new_kolicina);
			stmt.setDouble(11,tzalihe_vriula -old_mpcije+new_mpcije  );
			
			stmt.setDouble(12,tzalihe_kolizl -old_kolicina+new_kolicina);
			stmt.setDouble(13,tzalihe_vriizl -old_mpcije+new_mpcije  );
			
			stmt.setInt(14,0);
		  
			try
			{			 
			      ddd     = w_datizd.getText();
				  dday    = ddd.substring(0,2);
			 	  dmonth  = ddd.substring(3,5);
				  dyear   = ddd.substring(6);
				  novi_datum	= dyear+"-"+dmonth+"-"+dday;
	  		      stmt.setDate(15,null );
			 
			}
		    catch (Exception sqlf)  {System.out.println(sqlf);}
			try
			{			 
			      // dd.MM.yyyy -> yyyy-MM-dd
			      ddd     = w_datizd.getText();
				  dday    = ddd.substring(0,2);
			 	  dmonth  = ddd.substring(3,5);
				  dyear   = ddd.substring(6);
				  novi_datum	= dyear+"-"+dmonth+"-"+dday;
	   			 // Position 16 is the document date.
	   			 stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
			} 				    
			
			catch (Exception sqlf)  {System.out.println(sqlf);}

			
			stmt.executeUpdate();
			stmt.close();
	 }
		catch  (Exception  sqle) 
		{
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
		}
	    return true;
	}

	/////////////////////////////////////////////////////////
	private boolean upd_zalihe()
	{
		
		// ---------------------------------------------------------------
		try 
		{
	        //-------------------------------------------------------------
			PreparedStatement stmt = con.prepareStatement
		    (   
										    "update tzalihe_mp " +
										    "   set kolzal = ?,    " +
										    "    vrizal = ?,       " +
										    "    kolizl = ?,       " +
										    "    vriizl = ?,       " +
										    "    kolula = ?,       " +
										    "    vriula = ?,       " +
										    "    zadizlaz = ?   " +
										    " where poduzece  = ?" +
										    "   and siftrg    = ?" +
										    "   and godzal    = ?" +
										    "   and sifart    = ?" );  
			// Updates the stock row: kolizl and kolula both move by the new minus the old
			// quantity, and kolzal becomes their difference. Example: kolula 100, kolizl 30 and a
			// row changed from 3 to 4 give kolizl 31, kolula 101 and kolzal 70. Values move the
			// same way with new_mpcije and old_mpcije.
			stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(9, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(10, Integer.parseInt(w_godina.trim()));
			stmt.setInt(11, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));


			System.out.println("-i-------tzalihe_kolzal="+tzalihe_kolzal);
			System.out.println("-i-------tzalihe_kolizl="+tzalihe_kolizl);
			System.out.println("-i-------tzalihe_kolula="+tzalihe_kolula);
			System.out.println("--------old_kolicina="+old_kolicina);
			System.out.println("--------new_kolicina="+new_kolicina);

			
			
			stmt.setDouble(1,tzalihe_kolula -old_kolicina+new_kolicina-(tzalihe_kolizl -old_kolicina+new_kolicina));
			stmt.setDouble(2,tzalihe_vriula -old_mpcije  +new_mpcije -(tzalihe_vriizl -old_mpcije +new_mpcije));
			
			stmt.setDouble(3,tzalihe_kolizl -old_kolicina+new_kolicina);
			stmt.setDouble(4,tzalihe_vriizl -old_mpcije +new_mpcije);
			
			stmt.setDouble(5,tzalihe_kolula -old_kolicina+new_kolicina);
			stmt.setDouble(6,tzalihe_vriula -old_mpcije +new_mpcije);
			
			System.out.println("--------update tzalihe_mp="+stmt.toString());
			
			try
				{			 
				      ddd     = w_datizd.getText();
					  dday    = ddd.substring(0,2);
				 	  dmonth  = ddd.substring(3,5);
					  dyear   = ddd.substring(6);
					  novi_datum	= dyear+"-"+dmonth+"-"+dday;
		   			 stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
				} 				
		    catch (Exception sqlf)  
		    { 
		    	stmt.setDate(7,java.sql.Date.valueOf("    -  -  "));
		    	System.out.println(sqlf);
		    }
		    
			stmt.executeUpdate();
  		    stmt.close();
	        //-------------------------------------------------------------
		}
		catch  (Exception  sqle) 
		{
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
		}
	    return true;
	}

	
	///////////////////////////////////////
	
	private boolean citaj_izdatnicu()
	{
		// Reloads a saved document. It joins head, sales type and lines, fills the header from the
		// first row and one table row per line in brstaiz order, then checks tira for a finished
		// tax run and reads the trade primka number from the tprigla_vp head. A head without lines
		// joins to no rows and leaves the form empty.
		int test_ira=0;
   		
	    // ---------------------------------------------------------------
		try 
		{

			String   sql  ="select                        " +
									"t1.datizd 	," +
									"       t1.sifpart   ," +
									"       t1.sifprom   ," +
									"       t1.siftrg    ," +
									"       t1.sifskla   ," +
									"       t1.obracpp   ," +
									"       t1.brojfak   ," +
									"       t1.rabgla    ," +
									"       t1.komentar  ," +
									"       t1.nacotp    ," +
									"       t1.obracpp   ," +
									"       t1.bropri    ," +
									"       t1.rokdvo    ," +
									"       t1.izdat     ," +
									"       t1.zirorac   ," +
									
									"       t2.nazprom   ," +
									"       t3.brstaiz   ," +
									"       t3.sifart    ," +
									"       t3.kolizl    ," +
									"       t3.vpcije    ," +
									"       t3.rabsta    ," +
									"       t3.vrabat    ," +
									"       t3.nazart    ," +
									"       t3.jm           from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3 " +
			 "   where   t1.poduzece = ?"+
			 "   and   t1.godizd   = ?"+
			 "   and   t1.sifskla  = ?"+
			 "   and   t1.brojizd  = ?"+
			 "   and   t1.sifprom  = t2.sifprom "+
			 "   and   t1.poduzece = t2.poduzece "+
			 "   and   t3.poduzece = t1.poduzece "+
			 "   and   t3.godizd   = t1.godizd"+
			 "   and   t3.sifskla  = t1.sifskla  "+
			 "   and   t3.brojizd  = t1.brojizd"+
			 " order by t3.brstaiz ";
			
			      System.out.println("citammmmmmm"+ sql);

	          PreparedStatement stmt_read  = con.prepareStatement(sql);
	          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	          stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	          stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
	          stmt_read.setInt(4, insert_brojizd);
	          ResultSet        rs         = stmt_read.executeQuery(); 
 			  
	          
	          
	           // At most 999 lines are read, the size of the item table.
	           wbrojac=999;
	  int i=0;
 	  	      SimpleDateFormat datpom  = new SimpleDateFormat ("yyyy-MM-dd");			       
 	  	      // i counts table rows: line k of the result goes to table row k, not to the row
 	  	      // named by brstaiz.
 	  	      for (i=0;i<wbrojac && rs.next();i++)
		      {
	     		         if (i==0)
		     		     {
	     		        	 
	     		        //-------

			                  w_brojizd.setValue(new Integer(insert_brojizd));	  
							try
							{
							    // Stored dates are read as yyyy-MM-dd text and converted to the
							    // display pattern.
							    w_datizd.setValue(datpom.parse(rs.getString("datizd")));
							}
							      
								  
							catch (Exception sqlf)  {w_datizd  = new JFormattedTextField(new SimpleDateFormat(dateFormat));}
							
							w_sifpart.setValue(new Integer(rs.getString("sifpart")));
							w_sifskla.setValue(new Integer(rs.getString("sifskla")));
							w_rabgla.setValue (new Double (rs.getString("rabgla") ));
						
							w_sifprom.setValue(new Integer(rs.getString("sifprom")));
							w_siftrg.setValue( new Integer(rs.getString("siftrg")));		
							w_primka.setValue( new Integer(rs.getString("bropri")));
	     		            // primka and 310 numbers go back into the insert_ fields, so further
	     		            // rows update this document instead of creating a new one.
	     		            insert_bropri  = Integer.parseInt(rs.getString("bropri") );
                            insert_brojfak = Integer.parseInt(rs.getString("brojfak"));
							w_obracpp.setValue(new Integer(rs.getString("obracpp")));							
							w_dvo.setValue( new Integer(rs.getString("rokdvo")));														
							w_nacin_otp.setValue( rs.getString("nacotp"));														
							w_komentar.setText( rs.getString("komentar"));														
							w_zirorac.setText( rs.getString("zirorac"));			
						
						}
	     		        
	     		        	 
	       		        // Column 1 gets the code as text, which isCellEditable takes as an entered
	       		        // article and so locks the entry columns of that row.
	       		        jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);						
						jt.setValueAt(          rs.getString("sifart"),    i,1);
						jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
						jt.setValueAt(          rs.getString("nazart"),    i,3);
						jt.setValueAt(          rs.getString("jm"),        i,4);
						jt.setValueAt(new Double (rs.getString("kolizl")),i,5);						
						jt.setValueAt(new Double (rs.getString("vpcije")),i,6);
						jt.setValueAt(new Double (rs.getString("rabsta")),i,7);
						double kolicina =  (Fun.myGetDouble(rs, "kolizl"));
	    				double vpcije   =  (Fun.myGetDouble(rs, "vpcije" ));
	    				double vrabat   =  (Fun.myGetDouble(rs, "vrabat" ));
	    				
	    				
				        // Row total from stored values: quantity times price minus the stored
				        // rabat amount, rounded to cents.
				        double ukupno= Fun.round(kolicina * vpcije - vrabat,2);
						jt.setValueAt(new Double (ukupno),i,8);
						
					
					// izdat holds the 600 number written by dodaj_glavu_izdatnice; when it is not
					// a number, tira writing is turned off for this form.
					try
					{
						insert_redbri = Integer.parseInt(rs.getString("izdat").trim()); 
						test_ira      = Integer.parseInt(rs.getString("izdat").trim()); 																		
					}
				    catch (Exception eee)  {
				    	insert_redbri = 0;
				    	w_dali_ira    = 0;
				    }
				  
		      }
	     	     
	  	  	    rs.close();
	            stmt_read.close();
	  	     
			  refresh_sume();
		      
		}
		    
	    catch  (Exception  sqle) 
    	{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	    }
	    

	    // The lock is cleared before the check, so only the document just read decides it.
	    w_dali_smije_update=0;

	    // ---------------------------------------------------------------
		try 
		{
			 
			System.out.println("-citaj broj ira aaaaa---");
			     // A tira row with a nonzero broobr means the tax run already included this
			     // document; the lock then makes insert_all refuse changes.
			     String  sql ="select *          from tira "+
	             "   where          poduzece  = ?" +
	             " and     oj        = ?" +
	             " and     godina    = ?" +
	             " and     redbri    = ?" ;
	           
	 /////////////////////	    	    			    			    			
	            PreparedStatement stmt_read   = con.prepareStatement(sql);
	            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	            stmt_read.setInt(4, test_ira);
	            ResultSet    rs          = stmt_read.executeQuery(); 
	  		    System.out.println(sql);
		        if  (rs.next())
		        {
    	             int  pom          =  Integer.parseInt(rs.getString("broobr").trim());  
    	             if  (pom !=0)
   	            	 {
   	            		  Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
	      		          w_dali_smije_update=1;
	      		      }
    	 	
		        }
	            stmt_read.close();
	          ////////////////////////////////////////////////////////////
	         
		}
	    catch  (Exception  sqle) 
    	{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage() );
	        return false;
	    }
		
	    // ---------------------------------------------------------------
		try 
		{

			 
			System.out.println("-citaj broj primke mp---");
			     // The komentar column of the tprigla_vp head holds the trade primka number,
			     // written by dodaj_glavu_primke_vp, which the tprista_mp and tprigla_mp updates
			     // need.
			     String       sql        =   "select *          from tprigla_vp "+
	             "   where          poduzece  = ?" +
	             " and     sifskla   = ?" +
	             " and     godpri    = ?" +
	             " and     bropri    = ?"   ;
	           
	 /////////////////////	    	    			    			    			
	            PreparedStatement stmt_read   = con.prepareStatement(sql);
	            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	            stmt_read.setInt(4, insert_bropri);
	            ResultSet    rs          = stmt_read.executeQuery(); 
	  		    System.out.println(sql);
		        if  (rs.next())
		        {
			        insert_mp_bropri   =  Integer.parseInt(rs.getString("komentar").trim());  	   			        	
				     
		        }
		        else
		        {
			        poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Nema glave primke u vp !! " ));
			        stmt_read.close();
					return false;	
		        }
	            stmt_read.close();
	          ////////////////////////////////////////////////////////////
	         
		}
	    catch  (Exception  sqle) 
    	{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	    }
  		
   		return true;
   		
	}		

	// dodaje glavu primke 
private boolean dodaj_glavu_primke_vp() {
    // Inserts the tprigla_vp head for insert_bropri with 20 values. Parameter 5 is the row number
    // of the row being saved, parameter 9 the trade primka number as text (the link
    // citaj_izdatnicu follows back) and parameter 11 the document number.
    try {
        PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        
        stmt.setInt   (1,    Integer.parseInt(w_poduzece));
        stmt.setInt   (2,    Integer.parseInt(w_sifskla.getText().trim()));  
        stmt.setInt   (3,    Integer.parseInt(w_godina));        
        stmt.setInt   (4,    insert_bropri); 
        stmt.setInt   (5,    Integer.parseInt(jt.getValueAt(w_y,0).toString()));
        stmt.setInt   (6,    0); 
        
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (7, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}                     
        stmt.setInt   (8,    Integer.parseInt(w_sifpart.getText()));
        stmt.setString(9,    insert_mp_bropri+"");                       // broj mpbropri koji je novi broj primke u koji su trebali ici ovaj artikli
        stmt.setInt   (10,   Integer.parseInt(w_sifprom.getText()));
        stmt.setInt   (11,   insert_brojizd);        
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (12, java.sql.Date.valueOf(novi_datum));  } 
        catch(Exception sqlf) 
          {System.out.println(sqlf);} 
        stmt.setString(13,   "0" );
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (14, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}   
        stmt.setString(15,   "  " );
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (16, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
        {System.out.println(sqlf);} 
        stmt.setString(17,   "   " );
        try {
        ddd = w_sysdat.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (18, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);} 
        stmt.setInt   (19,  0);         
        stmt.setString(20, w_operater );
        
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

private boolean dodaj_glavu_primke_mp() {
    // Inserts the tprigla_mp head for insert_mp_bropri with the 550 number at position 6; position
    // 9 is a text listing every number of this document and position 11 the primka number.
    try {
        PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        
        stmt.setInt   (1,    Integer.parseInt(w_poduzece));
        stmt.setInt   (2,    Integer.parseInt(w_siftrg.getText().trim()));  
        stmt.setInt   (3,    Integer.parseInt(w_godina));        
        stmt.setInt   (4,    insert_mp_bropri); 
        
        stmt.setInt   (5,    0); 
        stmt.setInt   (6,    insert_mp_brtrgok); 
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (7, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}                     
        stmt.setInt   (8,    Integer.parseInt(w_sifpart.getText()));
        
        stmt.setString(9,    " bropri-"+insert_bropri+
        		             " brojizd-"+insert_brojizd+ " brojfak-"+insert_brojfak+
        		             " mp_bropri-"+insert_mp_bropri+             " mp_brtrgok-"+insert_mp_brtrgok);               // akaj je postao zadnji u ovim primkama
        
        stmt.setInt   (10,   Integer.parseInt(w_sifprom.getText()));
        stmt.setString(11,   insert_bropri+"");   
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (12, java.sql.Date.valueOf(novi_datum));  } 
        catch(Exception sqlf) 
          {System.out.println(sqlf);} 
        stmt.setString(13,   "    " );
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (14, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}   
        stmt.setString(15,   "       " );
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (16, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
        {System.out.println(sqlf);} 
        stmt.setString(17,   "  " );
        try {
        ddd = w_sysdat.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (18, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);} 
        stmt.setInt   (19,  0);         
        stmt.setString(20, w_operater );
        
        stmt.executeUpdate();
        stmt.close();
        return true;
    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
    } 
 }        

            
    
// dodaj tk
private boolean dodaj_tk() {
    // Inserts the trgok record for insert_mp_brtrgok, linked to the trade primka number, with zero
    // amounts.
    try {
        PreparedStatement stmt = con.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        
        stmt.setInt   (1,    Integer.parseInt(w_poduzece));
        stmt.setInt   (2,    Integer.parseInt(w_godina));  
        stmt.setInt   (3,    Integer.parseInt(w_siftrg.getText()));        
        stmt.setInt   (4,    insert_mp_brtrgok); 
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (5, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}                     
        stmt.setInt   (6,    Integer.parseInt(w_sifpart.getText()));
        stmt.setInt   (7,    insert_mp_bropri); 
        // opis se skraćuje na 30 znakova; kraći opis ide cijeli
        try {
        stmt.setString(8,    ("izdatnica vp-mp/"+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim())
        		                         .substring(0,30) );
        } catch (Exception sqlf) 
        {stmt.setString(8,    "izdatnica vp-mp/"+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim());} 

        stmt.setDouble(9,   0.0 ); 
        stmt.setDouble(10,  0.0 );        
        stmt.setDouble(11,  0.0 ); 
        stmt.setDouble(12,  0.0 );        
        // Position 13 is fixed at 1 and the last two at 0.
        stmt.setInt   (13,  1 ); 
        stmt.setInt   (14,  0 );        
        stmt.setInt   (15,  0 ); 
      
        stmt.executeUpdate();
        stmt.close();
        return true;
    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
    } 
 }       

   
// dodaj broj - Čita broj za slog 600        
private boolean citaj_broj() throws Exception {   
	  
// Reads the 600 counter into insert_redbri, per warehouse when w_dali_600 is 1. Unlike the other
// number helpers it throws instead of returning false; insert_all calls it inside its try, so the
// exception also ends in a rollback.
try {
	
  String pom = " ";
  if (w_dali_600 == 1)   pom = "   and oj        = ?";
	
  String SqlString = "select broj          "+
  "from tbroj        where poduzece  = ?"+   
  "   and godina    = ?"+
  "   and sifdok    =  "+"600 "+pom;
  
  PreparedStatement stmt_read = con.prepareStatement(SqlString);
  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
  if (w_dali_600 == 1)   stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
  ResultSet rs   = stmt_read.executeQuery();
  if (rs.next() == false)    
  {
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("TBroj "+"600"+" ne postoji "));
     throw new Exception(Fun.Convert("(600) !"));
  }
  insert_redbri= rs.getInt(1);
  
  System.out.println("broj ira = "+insert_redbri);
  
  rs.close();
  stmt_read.close(); 
  return true;
} 
catch (Exception sqle) {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj "+"(600) !"));
} 
}        

        
private boolean update_broj() throws Exception {   
  
  // Advances the 600 counter to insert_redbri + 1, with the same optional oj condition; failures
  // are rethrown with the driver message added.
  try {
	  String pom = "  ";
	  if (w_dali_600 == 1)   pom = "   and oj        = ?";
	  
      PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
      +     "   and godina    = ?"+   "   and sifdok    =  "+"600 "+pom);   
      
      stmt.setInt(1,     insert_redbri +1 ); 
      stmt.setInt(2,     Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3,     Integer.parseInt(w_godina.trim()));
      if (w_dali_600 == 1)   stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
      return true;
  } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj "+"(600) !"+'\n'+sqle.getMessage()));
  } 
 }          

        
// dadavanje u ira->stara
// ako postoji radi update
// ako ne postoji radi add
private boolean dodaj_ira()  {  
// Adds the row to tira. It reads the lowest active sifpor, then the tira row for insert_redbri and
// the oj (the login trade, or the header warehouse when w_dali_600 is 1). A found row is updated
// with the row's difference, otherwise a new row is inserted; errors of either path return false.
try {

	String SqlString = 
            "select min(sifpor) from tporstop where"+
            "         status =  0  and  poduzece  = ?";   
  	  
    PreparedStatement stmt_read = con.prepareStatement(SqlString);
    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    ResultSet rs   = stmt_read.executeQuery();
    System.out.println("stopapor za iru "+SqlString);

    if (rs.next() == false)    
    {
       poruka.setForeground(Color.red);
       poruka.setText("Nema pdv-a !!!");
       
       stmt_read.close(); 
       return false;
    }
    w_sifpor = rs.getString(1);
    stmt_read.close();  
} 
catch (Exception sqle) {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
} 
 String pom =       "   and oj        = ?";
 String w_oj = w_trgovina;
 if (w_dali_600 == 1)  w_oj = w_sifskla.getText();
try {
	
	String SqlString = 
            "select       poduzece ,  oj       ,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov ,  cl15porez ,  kposnov   ,  kpporez   ,  rjeseno   ,  autom     ,  broobr    ,  opisfak   ,  automsk   ,  nulaosn   ,  autosk    ,  autook    ,  t10osnov  ,  t10porez  ,  dev       ,  iznosd    ,  netuzem   ,  t23osnov  ,  t23porez  ,   t25osnov  ,   t25porez  ,   t5osnov   ,   t5porez   ,  t13osnov  ,  t13porez      from tira           where poduzece  = "
            +"?"+     "   and godina    = ?"+   "   and redbri    = ?" + pom;  	  
	
    System.out.println("Citam ira old"+SqlString);
    
    PreparedStatement stmt_read = con.prepareStatement(SqlString);
    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
    stmt_read.setInt(3, insert_redbri);
    stmt_read.setInt(4, Integer.parseInt(w_oj.trim()));
    ResultSet rs   = stmt_read.executeQuery();
    // The totals are cleared first, so an update never starts from values of another tira row.
    w_ira_ukupno       = 0;
    w_ira_osnovica22   = 0;
    w_ira_porez22      = 0;      
 	w_ira_osnovica0    = 0;
 	w_ira_pet          = 0;
 	w_ira_osnovica10   = 0;
 	w_ira_porez10      = 0;
 	w_ira_osnovica23   = 0;
 	w_ira_porez23      = 0;
 	w_ira_porez25      = 0;
 	w_ira_pet          = 0;
 	w_ira_osnovica5    = 0;
 	w_ira_porez5       = 0;
 	w_ira_osnovica13   = 0;
 	w_ira_porez13      = 0;
    
    // An existing row keeps its totals in w_ira_*, and mijenjaj_glavu_fakture adds the row's
    // difference to them.
    if (rs.next() == true)    // postoji update
    {
    
       w_ira_ukupno       = Double.parseDouble(rs.getString("iznos"));
       w_ira_osnovica22   = Double.parseDouble(rs.getString("cl15osnov"));
       w_ira_porez22      = Double.parseDouble(rs.getString("cl15porez"));      
   	   w_ira_osnovica0    = Double.parseDouble(rs.getString("neoporez"));
   	   w_ira_pet          = Double.parseDouble(rs.getString("neostalo"));
   	   w_ira_osnovica10   = Double.parseDouble(rs.getString("t10osnov"));
   	   w_ira_porez10      = Double.parseDouble(rs.getString("t10porez"));
   	   w_ira_osnovica23   = Double.parseDouble(rs.getString("t23osnov"));
   	   w_ira_porez23      = Double.parseDouble(rs.getString("t23porez"));
   	   w_ira_osnovica25   = Double.parseDouble(rs.getString("t25osnov"));
   	   w_ira_porez25      = Double.parseDouble(rs.getString("t25porez"));
   	   w_ira_osnovica5    = Double.parseDouble(rs.getString("t5osnov"));
   	   w_ira_porez5       = Double.parseDouble(rs.getString("t5porez"));
   	   w_ira_osnovica13   = Double.parseDouble(rs.getString("t13osnov"));
   	   w_ira_porez13      = Double.parseDouble(rs.getString("t13porez"));
   	  
             
       if (mijenjaj_glavu_fakture() == false) return false;
    } 
    else // dodavanje
    {       
       if (dodaj_glavu_fakture() == false) return false;
    }         
  rs.close();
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

	// =============== dodaj glavu fakture ==========================
	private boolean dodaj_glavu_fakture() throws Exception {
		// Inserts a new tira row from the current row only: total, tax bases by rate, pet amount,
		// due date and numbers, 47 values in the listed column order. Errors are rethrown with an
		// IRA message.
		try {

			PreparedStatement stmt = con
					.prepareStatement(
							"insert into tira (  "
							+ "poduzece ,  "
							+ "oj\t\t,  "
							+ "godina   ,  "
							+ "redbri   ,  "
							+ "brofak   ,  "
							+ "datfak   ,  "
							+ "datdvo   ,  "
							+ "sifpart  ,  "
							+ "maticni  ,  "
							+ "sifpor   ,  "
							+ "iznos    ,  "
							+ "neoporez ,  "
							+ "neizvoz  ,  "
							+ "neostalo ,  "
							+ "cl15osnov,  "
							+ "cl15porez,  "
							+ "kposnov  ,  "
							+ "kpporez  ,  "
							+ "rjeseno  ,  "
							+ "autom    ,  "
							+ "broobr   ,  "
							+ "opisfak  ,  "
							+ "automsk  ,  "
							+ "nulaosn  ,  "
							+ "autosk   ,  "
							+ "autook   ,  "
							+ "t10osnov ,  "
							+ "t10porez ,  "
							+ "dev      ,  "
							+ "iznosd   ,  "
							+ "netuzem  ,  "
							+ "t23osnov ,  "
							+ "t23porez ,  "
							+ "t25osnov ,  "
							+ "t25porez ,  "
							+ "sifras   ,  "
							+ "autogk   ,  "
							+ "rj       ,  "
							+ "t5osnov  ,  "
							+ "t5porez  ,  "
							+ "sifosl   ,  "
							+ "siftran  ,  "
							+ "t13osnov  ,  "
							+ "t13porez  ,  "
							+ "brrac     ,  "
							+ "prostor   ,  "
							+ "napl_ur      "
							+ ")  "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? , ? "
							+ " )");

			// iznos pet za kolicinu stavke
			double pom_kol = 0;
			// Pet amount of the row, rounded to cents. Example: quantity 3 at 0.50 gives 1.50,
			// which is added to the total and stored as neostalo.
			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * tartikli_pet;
			pom_kol = Fun.round(pom_kol, 2);

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// oj follows w_dali_600: the login warehouse, otherwise the login trade.
			if (w_dali_600 == 1) {
				stmt.setInt(2, Integer.parseInt(w_skladiste));
			} else {
				stmt.setInt(2, Integer.parseInt(w_trgovina));
			}

			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_redbri);
			stmt.setInt(5, insert_brojfak);
			stmt.setDate(6, new java.sql.Date(((Date) w_datizd.getValue()).getTime()));

			// datum dospijeca = datum izdavanja + broj dana dvo
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			// Calendar adds the DVO days with month and year rollover; in a 30-day month, 15 days
			// from the 20th gives the 5th of the next month.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(7, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(9, w_pdvbroj);
			// w_sifpor is the text of the min(sifpor) query and is parsed here.
			stmt.setInt(10, Integer.parseInt(w_sifpor));

			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;

			// Net base: rounded price times quantity, minus the rabat amount. Example: 10.00 * 3 =
			// 30.00 with a 10 % rabat of 3.00 gives 27.00; tax at 25 % is 6.75, and the total
			// 33.75 plus the pet amount.
			pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc0 = round(pom, 2);
			new_mpcije = ccc0;

			pom = 0;
			pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_calc_rabat = Fun.round(pom, 2);

			new_mpcije = new_mpcije - w_calc_rabat;

			pom = 0;
			pom = new_mpcije * tporstop_stopa1 / 100;
			double ccc2 = pom;

			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc2;
			} else {
				w_calc_por = 0;
			}

			stmt.setDouble(11, new_mpcije + w_calc_por + pom_kol);
			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, pom_kol);
			System.out.println("=====new mpcije=======>" + new_mpcije);

			// Only the bucket whose rate equals stopa1 receives base and tax; the other buckets
			// get 0, and without tax they are all 0.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(15, new_mpcije);
				} else {
					stmt.setDouble(15, 0);
				}
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(16, w_calc_por);
				} else {
					stmt.setDouble(16, 0);
				}

			} else {
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
			}

			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);

			// With check 3 of Vp07p01_1 set, opisfak holds the 310 number and the year separated
			// by "/", otherwise blanks.
			if (Fun.GetChk(con, w_poduzece, "Vp07p01_1", 3) == 1)
				stmt.setString(22, insert_brojfak + "/" + w_godina);
			else
				stmt.setString(22, "   ");

			stmt.setInt(23, 0);

			// A 0 % rate, or a tax calculation without tax, moves the base into neoporez
			// (parameter 12).
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(24, 0.0);
					stmt.setDouble(12, new_mpcije);
				} else {
					stmt.setDouble(24, 0.0);
				}
			} else {
				stmt.setDouble(24, 0.0);
				stmt.setDouble(12, new_mpcije);
			}

			stmt.setInt(25, 0);
			stmt.setInt(26, 0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(27, new_mpcije);
				} else {
					stmt.setDouble(27, 0);
				}
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(28, w_calc_por);
				} else {
					stmt.setDouble(28, 0);
				}
			} else {
				stmt.setDouble(27, 0);
				stmt.setDouble(28, 0);
			}

			stmt.setInt(29, 0);
			stmt.setDouble(30, 0.0);
			stmt.setDouble(31, 0.0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(32, new_mpcije);
				} else {
					stmt.setDouble(32, 0);
				}
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(33, w_calc_por);
				} else {
					stmt.setDouble(33, 0);
				}
			} else {
				stmt.setDouble(32, 0);
				stmt.setDouble(33, 0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(34, new_mpcije);
				} else {
					stmt.setDouble(34, 0);
				}
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(35, w_calc_por);
				} else {
					stmt.setDouble(35, 0);
				}
			} else {
				stmt.setDouble(34, 0);
				stmt.setDouble(35, 0);
			}

			stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim()));
			stmt.setDouble(37, 0.0);
			stmt.setDouble(38, 0.0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(39, new_mpcije);
				} else {
					stmt.setDouble(39, 0);
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(40, w_calc_por);
				} else {
					stmt.setDouble(40, 0);
				}
			} else {
				stmt.setDouble(39, 0);
				stmt.setDouble(40, 0);
			}

			stmt.setInt(41, tira_sifosl);
			stmt.setInt(42, tira_siftran);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(43, new_mpcije);
				} else {
					stmt.setDouble(43, 0);
				}
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(44, w_calc_por);
				} else {
					stmt.setDouble(44, 0);
				}
			} else {
				stmt.setDouble(43, 0);
				stmt.setDouble(44, 0);
			}

			// brrac repeats the 310 number, prostor holds the login warehouse and napl_ur is fixed
			// at 1.
			stmt.setInt(45, insert_brojfak);
			stmt.setString(46, w_skladiste);
			stmt.setInt(47, 1);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));

		}

		return true;

	}

	// =============== mijenjaj glavu fakture ==========================
	private boolean mijenjaj_glavu_fakture() throws Exception {
		// Updates the tira row read by dodaj_ira: this row's new amounts are added and the amounts
		// it had before the re-save (old_mpcije, old_kolicina) are removed, so the totals stay
		// right when a row is saved more than once.
		try {
			String pom_oj = w_trgovina;
			if (w_dali_600 == 1) {
				pom_oj = w_sifskla.getText();
			}

			PreparedStatement stmt = con
					.prepareStatement("update tira set "
							+ "            datfak    = ?, "
							+ " datdvo    = ?, "
							+ " sifpart   = ?, "
							+ " maticni   = ?, "
							+ " sifpor    = ?, "
							+ " iznos     = ?, "
							+ " neoporez  = ?, "
							+ " neizvoz   = ?, "
							+ " neostalo  = ?, "
							+ " cl15osnov = ?, "
							+ " cl15porez = ?, "
							+ " kposnov   = ?, "
							+ " kpporez   = ?, "
							+ " nulaosn   = ?, "
							+ " t10osnov  = ?, "
							+ " t10porez  = ?, "
							+ " t23osnov  = ?, "
							+ " t23porez  = ?, "
							+ " t25osnov  = ?, "
							+ " t25porez  = ?, "
							+ " sifras    = ?, "
							+ " t5osnov   = ?, "
							+ " t5porez   = ?, "
							+ " sifosl    = ?, "
							+ " siftran   = ?, "
							+ " t13osnov  = ?, "
							+ " t13porez  = ? "
							+ " "
							+ " where poduzece  = ? "
							+ "   and oj        = ? "
							+ "   and godina    = ? "
							+ "   and redbri    = ? "
							+ "   and oj        = ? ");

			// iznos pet za kolicinu stavke
			double pom_kol = 0;
			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * tartikli_pet;

			pom_kol = Fun.round(pom_kol, 2);

			stmt.setDate(1, new java.sql.Date(((Date) w_datizd.getValue()).getTime()));

			// datum dospijeca = datum izdavanja + broj dana dvo
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(2, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));

			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(4, w_pdvbroj);
			stmt.setInt(5, Integer.parseInt(w_sifpor));

			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;

			pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc0 = round(pom, 2);
			new_mpcije = ccc0;

			pom = 0;
			pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_calc_rabat = round(pom, 2);

			new_mpcije = round(new_mpcije - w_calc_rabat, 2);

			pom = 0;
			pom = new_mpcije * tporstop_stopa1 / 100;
			double ccc1 = pom;

			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc1;
			}

			// porez stare vrijednosti stavke, oduzima se od ukupnih iznosa
			double old_por = 0;
			if (tobracpp_dalipdv == 1) {
				// The old tax is recomputed from the old net value at the current stopa1, not read
				// from storage.
				old_por = old_mpcije * tporstop_stopa1 / 100;
			} else {
				old_por = 0;
			}

			double ccc2 = round(old_por, 2);
			old_por = ccc2;

			// Example: total 100.00, the row saved before at 27.00 net (6.75 tax) and now at 36.00
			// net (9.00 tax), no pet: 100 + 36 + 9 - 6.75 - 27 = 111.25.
			stmt.setDouble(6, w_ira_ukupno + new_mpcije + pom_kol + w_calc_por - old_por - old_mpcije
					- old_kolicina * tartikli_pet);
			stmt.setDouble(7, MyDouble.parseDouble("0"));
			stmt.setDouble(8, MyDouble.parseDouble("0"));
			// The pet total loses the old pet amount and gains the new one.
			stmt.setDouble(9, w_ira_pet - old_kolicina * tartikli_pet + pom_kol);

			// Each bucket keeps its stored value and only the one matching stopa1 also gets the
			// difference; without tax both are set to 0.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(10, w_ira_osnovica22);
				}

				if (tporstop_stopa1 == 22) {
					stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
				} else {
					stmt.setDouble(11, w_ira_porez22);
				}
			} else {
				stmt.setDouble(10, 0);
				stmt.setDouble(11, 0);
			}

			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));

			// A 0 % rate, or no tax, puts the difference into neoporez (parameter 7).
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(14, 0.0);
					stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(14, 0.0);
				}
			} else {
				stmt.setDouble(14, 0);
				stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(15, w_ira_osnovica10);
				}

				if (tporstop_stopa1 == 10) {
					stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
				} else {
					stmt.setDouble(16, w_ira_porez10);
				}

			} else {
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(17, w_ira_osnovica23);
				}

				if (tporstop_stopa1 == 23) {
					stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por);
				} else {
					stmt.setDouble(18, w_ira_porez23);
				}
			} else {
				stmt.setDouble(17, 0);
				stmt.setDouble(18, 0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(19, w_ira_osnovica25);
				}

				if (tporstop_stopa1 == 25) {
					stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por);
				} else {
					stmt.setDouble(20, w_ira_porez25);
				}
			} else {
				stmt.setDouble(19, 0);
				stmt.setDouble(20, 0);
			}

			stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(22, w_ira_osnovica5 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(22, w_ira_osnovica5);
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(23, w_ira_porez5 + w_calc_por - old_por);
				} else {
					stmt.setDouble(23, w_ira_porez5);
				}
			} else {
				stmt.setDouble(22, 0);
				stmt.setDouble(23, 0);
			}

			stmt.setInt(24, tira_sifosl);
			stmt.setInt(25, tira_siftran);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(26, w_ira_osnovica13 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(26, w_ira_osnovica13);
				}
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(27, w_ira_porez13 + w_calc_por - old_por);
				} else {
					stmt.setDouble(27, w_ira_porez13);
				}
			} else {
				stmt.setDouble(26, 0);
				stmt.setDouble(27, 0);
			}

			// Both oj conditions take pom_oj, the same oj that dodaj_ira used to read the row.
			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(29, Integer.parseInt(pom_oj.trim()));
			stmt.setInt(30, Integer.parseInt(w_godina.trim()));
			stmt.setInt(31, insert_redbri);
			stmt.setInt(32, Integer.parseInt(pom_oj.trim()));

			System.out.println("update_ira --->" + stmt.toString());
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));

		}

		return true;

	}

    /**
     * Error dialog with this frame as parent.
     */
    private void Greska(String errmsg)
    {
        Fun.ErrDialog(f1, errmsg);
    }


    /**
     * Builds the 999 empty rows: column 0 holds the row number as text ("1" for index 0) and
     * column 2 holds code 0 as the empty-row marker. The numeric columns hold 0.0, so the Double
     * renderers and editors can cast them.
     */
    public Object[][] getFileStats()
    {
        wbrojac = 999;
        Object [][] results = new Object [wbrojac][9];

        int i = 0;
        double zero = 0.0;
        for (i = 0; i < wbrojac; i ++)
        {
            results[i][0] = String.valueOf(i+1);
            results[i][1] = "";
            results[i][2] = new Integer(0);;
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(zero);
            results[i][6] = new Double(zero);
            results[i][7] = new Double(zero);
            results[i][8] = new Double(zero);
        }

        return results;
    }

    /**
     * A single totals row labelled in the name column; column 8 receives the sum.
     */
    public Object[][] getFileStatsSume()
    {

        Object [][] results = new Object [1][9];

        results[0][0] = "";
        results[0][1] = "";
        results[0][2] = "";
        results[0][3] = "UKUPNO";
        results[0][4] = "";
        results[0][5] = new Double(0);
        results[0][6] = new Double(0);
        results[0][7] = new Double(0);
        results[0][8] = new Double(0);

        return results;
    }


    private boolean read_chk()
    {
        // Reads the tchk rows of this program, and each flag takes column 5 of the next row. With
        // fewer rows the later flags keep 0; an error returns false and keeps the flags already
        // read.
        try
        {
            String sql =
                new StringBuilder(       "select * from tchk where  poduzece     = ?")
                .append(" and program  = 'Vp03p02_1' "                 )
                .append(" order by 1,2,3 "                 ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            // the flags are taken from the rows in their sort order
            if(rs.next())    {              w_dali_ira         = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_stazal      = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_force       = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_poziv_kalk  = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_sk          = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_ziro        = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_blok_siftrg = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_blok_sifskla= Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_kontrola_dupli= Integer.parseInt(rs.getString(5));}

            System.out.println(new StringBuilder("w_dali_ira ---------------->").append(w_dali_ira).toString());
            rs.  close();
            stmt_read. close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }


    private boolean citaj_trgovinu()
    {
        // Checks the trade code in the header and shows the name of the partner linked to that
        // trade in ttrgovin. A missing trade puts the message in poruka and in the name field and
        // returns false.
        try
        {
            String sql =
                new StringBuilder(       "select t1.poduzece,        t1.siftrg  , "
                +                        "       t1.sifpart ,        t2.nazpart1 "
                +         "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"             )
                .append(" and   t2.poduzece = ?"                                )
                .append(" and   t1.siftrg   = ?"                                )
                .append(" and   t1.sifpart = t2.sifpart "         )
                .append(" order by 1,2").toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_siftrg.getText().trim());
            ResultSet rs = stmt_read.executeQuery();

            if(rs.next())
            {
                w_naztrg.setValue(rs.getString ("nazpart1"));
                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! ") );
            w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            w_siftrg. requestFocus();
            rs.  close();
            stmt_read. close();
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    private boolean citaj_skladiste()
    {
        // Checks the warehouse code and shows its name; a missing code returns false with focus on
        // the field.
        try
        {
            String sql =
                new StringBuilder(       "select sifskla,         nazskla"
                +         "   from tskladis  where poduzece = ?"                                  )
                .append( " and   sifskla   = ?"                                                 )
                .append( " order by 1,2"                                                           ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifskla.getText().trim());
            ResultSet rs = stmt_read.executeQuery();

            if(rs.next())
            {
                w_nazskla.setValue(rs.getString ("nazskla"));
                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! ") );
            w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
            w_sifskla. requestFocus();
            rs.  close();
            stmt_read. close();
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }


    private boolean citaj_sifprom()
    {
        // Checks the sales type among tvrprom rows with oznaka 2 and reads columns 3 to 7 by
        // position: name, oznaka, dalicije, zalumin and vpcije. The column order of tvrprom
        // therefore matters.
        try
        {
            String sql =

                    new StringBuilder(       "select * from tvrprom where      "     ).append(   "poduzece = ? "      )
                    .append("and  oznaka   =  2 "     )
                    .append("and  sifprom  = ?"     )
                    .toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifprom.getText());
            ResultSet rs = stmt_read.executeQuery();

            if(rs.next())
            {
                w_nazprom.setValue        (rs.getString(3));
                tvrprom_oznaka   = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije = Integer.parseInt(rs.getString(5));
                tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije   = Integer.parseInt(rs.getString(7));

                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
            rs.  close();
            stmt_read. close();
            w_sifprom. requestFocus();
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    private boolean citaj_sifpart()
    {
        // Checks the partner: it must exist, its napomena must not start with "BL" in any case, it
        // needs an oib when w_dali_blokada_no_oib is 1, and a partner of type "D" under the
        // duplicate check offers its owner instead. It also fills the name, w_vlapart and
        // w_pdvbroj.
        try
        {
            String sql =
                new StringBuilder(  " select * from tpartner  where sifpart  = ?"     ).append( "   and poduzece = ?"            ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifpart.getText());
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(!rs.next())
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! ")                );
                w_sifpart. requestFocus();
                rs.  close();
                stmt_read. close();
                return false;
            }
            w_nazpart1.setValue        (rs.getString("nazpart1"));
            w_vlapart      = rs.getString("vlapart");       //odredjuje se vlasnik
            w_pdvbroj      = rs.getString("oib");         //odredjuje se oib
            // Padding keeps substring(0, 2) valid for a short or empty napomena; one starting with
            // "bl" upper-cases to "BL" and is refused.
            String w_blokiran = Fun.myGetString(rs, "napomena").trim()+"    " ;

            if (w_blokiran.substring(0, 2).toUpperCase( ).compareTo("BL") == 0)
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran) );
                w_sifpart. requestFocus();
                rs.  close();
                stmt_read. close();
                return false;
            }

            if (w_dali_blokada_no_oib == 1 && w_pdvbroj.trim().compareTo("") == 0)
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner nema OIB !! ") );
                w_sifpart. requestFocus();
                rs.  close();
                stmt_read. close();
                return false;
            }
            String w_tippart =  rs.getString("tippart").trim();
            if (w_dali_kontrola_dupli == 1 && w_tippart.compareTo("D") == 0)
            {
                // Accepting the swap puts the owner code in the field and returns false, so the
                // checks run again for the new partner.
                if (Fun.DaNeDialog( null, new StringBuilder("Ovo je dupli partner !! "
                                                            +"\nFaktura bi trebala i\u0107i na ").append(w_vlapart).append("\n")
                                .append("Promijeniti \u0161ifu partnera ?").toString()) )
                {
                    w_sifpart.setValue (new Integer (Integer.parseInt(w_vlapart)));
                    rs.  close();
                    stmt_read. close();
                    return false;
                }
            }

            rs.  close();
            stmt_read. close();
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
     * Reads only vlapart of the header partner; citaj_ugovor and citaj_ugovor_stampa need it.
     */
    private boolean citaj_sifpart1()
    {
        try
        {
            String sql =
                new StringBuilder(  " select vlapart from tpartner  where sifpart  = ?"     ).append( "   and poduzece = ?"            ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifpart.getText());
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next())
            {
                w_vlapart = rs.getString("vlapart");       //odredjuje se vlasnik
                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Partner ne postoji ! ")                );
            w_sifpart. requestFocus();
                rs.  close();
                stmt_read. close();
                return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    private boolean citaj_obracpp()
    {
        // Checks the tax calculation code, shows its name and sets tobracpp_dalipdv and the tira
        // codes. When the code is missing, tax stays on (dalipdv 1) and siftran goes back to 1.
        try
        {
            String sql =
                new StringBuilder(       "select sifobrac,         "
                +                        "nazobrac,          "
                +                        "dalipdv ,         sifosl  ,         siftran "
                +         "   from tobracpp  where poduzece = ?"                                   )
                .append( "   and sifobrac = ?"                                                    )
                .append( " order by 1,2"                                                            ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_obracpp.getText().trim());
            ResultSet rs = stmt_read.executeQuery();

            if(rs.next())
            {
                w_nazobracpp.setValue(rs.getString ("nazobrac"));
                tobracpp_dalipdv = rs.getInt("dalipdv");
                if(Fun.myGetInt(rs, "sifosl")   != 0) tira_sifosl   = Fun.myGetInt(rs, "sifosl");
                                                      tira_siftran  = Fun.myGetInt(rs, "siftran");

                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! ") );
            w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
            w_obracpp. requestFocus();
            rs.  close();
            stmt_read. close();
            tobracpp_dalipdv = 1;
            tira_siftran     = 1;
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Rounds half up through the decimal text of the double. Example: 2.675 is read as "2.675" and
     * gives 2.68, whereas new BigDecimal(2.675) would hold 2.67499... and give 2.67. NaN or
     * Infinity throws NumberFormatException.
     */
    private double round(double value, int scale)
    {
        return new BigDecimal(new StringBuilder().append(value).toString()).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private boolean citaj_ugovor()
    {
        // Reads the partner's contract for the header warehouse, newest datvaz first, and takes
        // the first row: due days, header rabat, the comment when dalikomentar is 1, datvaz (kept
        // only when tugosta has rows for it) and the print choices. With no contract the fields
        // stay as they are and the result is still true.
        try
        {
            if (citaj_sifpart1() == false) return false;
            String sql =
                new StringBuilder(       "select "
                +                        "    poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar      , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal      "
                +             "  from tugovori  where poduzece = ?"     )
                .append("   and sifpart  = ?"                           )
                .append("   and sifskla  = ?"                           )
                .append( " order by 1,2,3 desc"                                    ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifpart.getText().trim());
            stmt_read.setString(3, w_sifskla.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next())
            {
                w_dvo.setValue(new Integer(rs.getString("dvo"    )));
                w_rabgla .setValue(new Double (rs.getString("rabat"  )));

                //Komentar
                double w_dalikomentar = 0;
                w_dalikomentar=rs.getDouble("dalikomentar");

                if (w_dalikomentar==1){
                    w_komentar.setText(new String(rs.getString("komentar")));
                }

                try
                {
                    tugovor_datvaz = rs.getString("datvaz");
                    if (!dali_tugosta()) tugovor_datvaz= "";
                }
                    catch(Exception sqlf)
                    {
                        tugovor_datvaz = "";
                    }

                tugovor_s_izdatnica    = Fun.myGetInt(rs, "s_izdatnica");
                tugovor_s_racun        = Fun.myGetInt(rs, "s_racun");
                tugovor_s_narudzba     = Fun.myGetInt(rs, "s_narudzba");
                tugovor_s_ponuda       = Fun.myGetInt(rs, "s_ponuda");
                tugovor_s_radnal       = Fun.myGetInt(rs, "s_radnal");
            }
            rs.  close();
            stmt_read. close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }


    private boolean citaj_ugovor_stampa()
    {
        // The same lookup for printing, keyed by the owner partner w_vlapart, taking only the
        // print choices.
        try
        {
            if (citaj_sifpart1() == false) return false;
            String sql =
                new StringBuilder(       "select "
                +                        "    poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  "
                        + "s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal      "
                +             "  from tugovori  where poduzece = ?"     )
                .append("   and sifpart  = ?"                           )
                .append("   and sifskla  = ?"                           )
                .append( " order by 1,2,3 desc"                                    ).toString();
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_vlapart.trim());
            stmt_read.setString(3, w_sifskla.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next())
            {
                tugovor_s_izdatnica    = Fun.myGetInt(rs, "s_izdatnica");
                tugovor_s_racun        = Fun.myGetInt(rs, "s_racun");
                tugovor_s_narudzba     = Fun.myGetInt(rs, "s_narudzba");
                tugovor_s_ponuda       = Fun.myGetInt(rs, "s_ponuda");
                tugovor_s_radnal       = Fun.myGetInt(rs, "s_radnal");
            }
            rs.  close();
            stmt_read. close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    private boolean dali_tugosta()
    {
        // Tells whether tugosta holds any row for the contract date, partner and warehouse.
        try
        {
            String novi_datum = "";
            try {
                String ddd = tugovor_datvaz;
                // datvaz is cut as yyyy-MM-dd (year 0-4, month 5-7, day from 8) and rebuilt in the
                // same order. A failure leaves novi_datum empty; Date.valueOf then throws and the
                // method returns false.
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5, 7);
                String dyear = ddd.substring(0, 4);
                novi_datum = new StringBuilder(dyear).append("-").append(dmonth).append("-").append(dday).toString();
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            String sql =
                    new StringBuilder(       "select * from tugosta where         "                 ).append( "poduzece =  ?")
                            .append(            "  AND   "                                           ).append( "sifpart  =  ?")
                            .append(            "  and   "                                           ).append( "datvaz   = ?")
                            .append(            "  AND   "                                           ).append( "sifskla  =  ?")
                            .append( " order by datvaz desc").toString();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifpart.getText().trim());
            stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
            stmt_read.setString(4, w_sifskla.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if(!rs.next())
            {
                rs.  close();
                stmt_read. close();
                return false;
            }
                rs.  close();
                stmt_read. close();
                return true;
          }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }



    private boolean citaj_ugovor_artikal( String sifart )
    {
        // With no contract date it returns true without a query; a contract without this article
        // sets price and rabat to 0.
        if(tugovor_datvaz.trim().compareTo("") == 0) return true;
        try
        {
            String novi_datum = "";
            try {
                String ddd = tugovor_datvaz;
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5, 7);
                String dyear = ddd.substring(0, 4);
                novi_datum = new StringBuilder(dyear).append("-").append(dmonth).append("-").append(dday).toString();
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            String sql =
                    new StringBuilder(       "select * from tugosta where         "                 ).append( "poduzece =  ?")
                            .append(            "  AND   "                                           ).append( "sifpart  =  ?")
                            .append(            "  and   "                                           ).append( "datvaz   = ?")
                            .append(            "  AND   "                                           ).append( "sifskla  =  ?")
                            .append(            "  AND   "                                           ).append( "sifart   =  ?").toString();

            System.out.println(new StringBuilder("N/A=").append(sql).toString());

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifpart.getText().trim());
            stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
            stmt_read.setString(4, w_sifskla.getText().trim());
            stmt_read.setString(5, sifart.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next())
            {
                tugovor_cijena = rs.getDouble("cijena");
                tugovor_rabat  = rs.getDouble("rabat");
            }
            else
            {
                tugovor_cijena = 0;
                tugovor_rabat  = 0;
            }
            rs.  close();
            stmt_read. close();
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
	   * Opens the calculation screen with the login values and the kalk_* price record of the
	   * current article; errors are printed, and it always returns true.
	   */
	  private  boolean call_kalk()
	  {

        String[]  par={ "","","","","","","","","","",
        		        "","","" };


	         par[0] = w_poduzece;
	         par[1] = w_nivo;
	         par[2] = w_skladiste;
	         par[3] = w_trgovina;
	         par[4] = w_godina;
	         par[5] = w_status;





		try {

	         par[6]=w_operater;

		     par[7]=kalk_sifart;
		     par[8]=kalk_bropri;
		     par[9]=kalk_brstapri;
		     par[10]=kalk_datpri;



		     Mp25p01_KalkVPI_scr.main(par);

 	    } catch (Exception ep) {
	    	ep.printStackTrace();
	    }



      return true;
	  }

	  /*************************************************************/
	  /** KOJA_IZDATNICA                                          **/
	  /*************************************************************/
	  private String Koja_izdatnica(String w_tipizda)
	  {
	  if (w_tipizda.compareTo("3")==0)
		  return new String("Izdatnica iz Mp/Faktura");

	  if (w_tipizda.compareTo("4")==0)
		  return new String("Izdatnica iz Mp");

	  return new String("Nepoznati tip izdatnice");

	  }

     /*************************************************************/
	 /** READ_CHK1                                               **/
	 /*************************************************************/
	 private boolean  read_chk1()
	 {

	   // Fills tip_racuna_1 to tip_racuna_5 from column 5 of the first five tchk rows of program
	   // 'Vp03p01_6'. Missing rows keep 0, errors are only printed, and it always returns true.
	   try {
		  String sql = "select * from tchk"
	                 + " where  poduzece     = ?"
		             + " and program  = 'Vp03p01_6' "
		             + " order by 1,2,3 "
		             ;
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_poduzece);
	      ResultSet rs = stmt_read.executeQuery();
          
	      if (rs.next()) {
	    	  tip_racuna_1=Integer.parseInt(rs.getString(5));
	      }
	      
	      if (rs.next()) {
	    	  tip_racuna_2=Integer.parseInt(rs.getString(5));
	      }
	      
	      if (rs.next()) {
	    	  tip_racuna_3=Integer.parseInt(rs.getString(5));
	      }
	      
	      if (rs.next()) {
	    	  tip_racuna_4=Integer.parseInt(rs.getString(5));
	      }
	      
	      if (rs.next()) {
	    	  tip_racuna_5=Integer.parseInt(rs.getString(5));
	      }
	      
	      
	      
	      rs.close();
          stmt_read.close();

	   } catch (Exception sqle) {
		       sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	   }
      return true;


	 }

	 /*************************************************************/
	 /** Ctrl_zalihe                                            **/
	 /*************************************************************/
	 private  boolean ctrl_zalihe(int flag)
	 {
         
         // Stock check for articles with ambalaza "R"; every other article passes. It reads
         // tzalihe_mp for the login trade; with w_dali_stazal it shows current and resulting
         // stock. With zalumin 1 a shortfall beeps and, for flag 1, refuses. Example: kolzal 5 and
         // typed 8 give 5 - 8 < 0, a shortfall. A missing stock row only warns.
         System.out.println("Ambalazaaaaa="+tartikli_sifpor+"-"+tartikli_ambalaza+"-");

	    if (  tartikli_ambalaza.trim().toUpperCase().compareTo("R")!=0)
	    	    return true;
            
             
           
        try {

		String sql ="select kolzal ,"
				            +"             vrizal ,"
				            +"             kolizl ,"
				            +"             vriizl "
				            +"         from tzalihe_mp    "
				            +" where poduzece  = ?"
				            +"   and siftrg    = ?"
				            +"   and godzal    = ?"
				            +"   and sifart    = ?"
				            ;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_trgovina);
		stmt_read.setString(3, w_godina);
		stmt_read.setString(4, jt.getValueAt(w_y,  2).toString().trim());
	    ResultSet rs = stmt_read.executeQuery();


	    tzalihe_kolzal =     0 ;
        tzalihe_vrizal =     0 ;
        tzalihe_kolizl =     0 ;
        tzalihe_vriizl =     0 ;
          
      // Quantity still in the cell before this edit; the stock shown is kolzal plus the cell
      // quantity minus the typed quantity.
      double  jt_old_kolicina= Double.parseDouble(jt.getValueAt(w_y,   5).toString().trim());   
        
	    if (rs.next()) {
       System.out.println("nasooooooo zalihe-"+tvrprom_zalumin);
	       tzalihe_kolzal =     Double.parseDouble(rs.getString(1)) ;
	       tzalihe_vrizal =     Double.parseDouble(rs.getString(2)) ;
	       tzalihe_kolizl =     Double.parseDouble(rs.getString(3)) ;
	       tzalihe_vriizl =     Double.parseDouble(rs.getString(4)) ;

		   rs.close();
	       stmt_read.close();

           if (w_dali_stazal==1)
           {
           poruka.setText(Fun.Convert("Količina na zalihi = " +tzalihe_kolzal+"  Nova količina = " +(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
           if (tzalihe_kolzal-temp_kolicina <0)
        	   poruka.setForeground(Color.red);
           else
        	   poruka.setForeground(Color.green.darker());
           }


           if (( tvrprom_zalumin==1)  &&
        	   (tzalihe_kolzal-temp_kolicina <0))
           {
  	         poruka.setText(Fun.Convert("Količina na zalihi = " +tzalihe_kolzal+"  Nova količina = " +(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
  	         poruka.setForeground(Color.red);

               Fun.ErrSound();
      	     if (flag==0)
       	 	      return true;
       	     else
       	 	      return false;
       	     }



	    } else {

		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Artikla "+jt.getValueAt(w_y,   2).toString().trim()+" ne postoji u zalihama !!!"));
		      Fun.ErrSound();
		      rs.close();
	          stmt_read.close();

		    }
       return true;


         } catch (Exception sqle) {

		     sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
           return false;
	     }
	 }

	 /*************************************************************/
	 /** refres sume                                             **/
	 /*************************************************************/
	 private boolean refresh_sume()
	 {
	// Adds column 8 of the rows from the top until the first row whose code is 0 or less, and puts
	// the sum in the totals row. Example: rows of 27.00 and 12.50 followed by an empty row give
	// 39.50.
	int             i=0;
    double         suma=0;
    int             pom = 0;
    double         ukupno = 0;

    wbrojac=999;

    for (i=0;i<wbrojac;i++)
    {

     pom = Integer.parseInt(jt.getValueAt(i,2).toString());
     if (pom <= 0) break;

     ukupno = Double.parseDouble(jt.getValueAt(i,8).toString());


	 suma=suma+ukupno;

    }

    jsume.setValueAt(new Double(suma),0,8);

	 return true;

	 }

	 
	 
	 /***************************************************************************/
	 // citaj zirorac
	 /***************************************************************************/
	 private boolean citaj_zirorac()
	 {
        // Reads an account from the tpartner row whose sifpart equals the company code: iban when
        // w_dali_iban is 1, zirorac otherwise. No row shows a message and returns false.
        try {

   			String sql =
		    " select zirorac,iban from tpartner  "
		    + "where sifpart  = ?"
		    + "   and poduzece = ?"
		    ;
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setString(2, w_poduzece.trim());
	       ResultSet rs = stmt_read.executeQuery();

	       if (rs.next()) {
	    	   if (w_dali_iban==1)
	    	   {
		          w_zirorac.setValue(Fun.myGetString(rs, "iban").trim());
	         
	    	   } else
	    	   {
		          w_zirorac.setValue(Fun.myGetString(rs, "zirorac").trim());

	    		   
	    	   }

		   } else {

			      poruka.setForeground(Color.red);
		          poruka.setText(Fun.Convert("Podaci za poduzecće ne postoje ! "));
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




	 /*************************************************************/
	 /** stampaj izdatnicu                                   **/
	 /*************************************************************/
	 private boolean stampaj_izdatnicu(String[] par)
	 {
        // Picks the reports. Without a contract choice (s_racun 0) every report whose tip_racuna
        // flag is 1 runs. Otherwise s_racun 1 or 2 runs Vp03p01_31, 3 Vp03p01_32 and 4 Vp03p01_33,
        // and tip_racuna_5 adds Vp03p01_34 in both cases. Errors return false.
        try {
        if (tugovor_s_racun==0)
        {

    	   if (tip_racuna_1==1) {
    		   Fun.MyDebug("štampa normal  Vp03p01_3");
               Vp03p01_31 ppp = new Vp03p01_31();
               ppp.main(par);
    	   }

           if (tip_racuna_2==1) {
        	   Fun.MyDebug("štampa normal  Vp03p01_31");
               Vp03p01_31 ppp = new Vp03p01_31();
               ppp.main(par);
    	   }

           if (tip_racuna_3==1) {
        	   Fun.MyDebug("štampa normal  Vp03p01_32");
        	     Vp03p01_32.main(par);  
    	   }

           if (tip_racuna_4==1) {
        	   Fun.MyDebug("štampa normal  Vp03p01_33");
               Vp03p01_33 ppp = new Vp03p01_33();
               ppp.main(par);
    	   }

           if (tip_racuna_5==1) {
        	   Fun.MyDebug("štampa normal Vp03p01_34 ");
               Vp03p01_34 ppp = new Vp03p01_34();
               ppp.main(par);
    	   }


        } else
        {

            if (tugovor_s_racun==1) {
            	Fun.MyDebug("štampa ugovor  Vp03p01_3");
                Vp03p01_31 ppp = new Vp03p01_31();
                ppp.main(par);
     	   }

            if (tugovor_s_racun==2) {
            	Fun.MyDebug("štampa ugovor  Vp03p01_31");
                Vp03p01_31 ppp = new Vp03p01_31();
                ppp.main(par);
     	   }

            if (tugovor_s_racun==3) {
            	Fun.MyDebug("štampa ugovor  Vp03p01_32");
                Vp03p01_32.main(par);
     	   }

            if (tugovor_s_racun==4) {
            	Fun.MyDebug("štampa ugovor  Vp03p01_33");
               Vp03p01_33 ppp = new Vp03p01_33();
               ppp.main(par);
     	   }

            if (tip_racuna_5==1) {
            	Fun.MyDebug("štampa ugovor Vp03p01_34 ");

                Vp03p01_34 ppp = new Vp03p01_34();
                ppp.main(par);
     	   }



        }


	      }   catch (Exception sqle) {

  	             sqle.printStackTrace();
  	             System.out.println(sqle.getMessage());
  	             return false;
  		 }
         return true;


        }


	 /*************************************************************/
	 /** main                                                     **/
	 /*************************************************************/

		public static void main(String[] args, Vp03p02 prnt) {
			// Entry point used by the calling form: builds the frame with its arguments and parent
			// and shows it; constructor errors are printed.
			try {
				Vp03p02_1 tf = new Vp03p02_1(args, prnt);
				tf.setVisible(true);
        } catch (Exception e) {
					e.printStackTrace();
					System.out.println("Error in main");
				}
			}
}
