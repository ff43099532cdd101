/*
 * Edits one document made of a header form and a 999-row item table, backed by one JDBC connection
 * that the constructor opens from IniXml settings and that closing the window or Exit closes.
 * Flags read from the database decide which header fields, buttons and dialogs appear. The
 * overridden isCellEditable and three cell editors steer item entry through shared fields: w_y is
 * the row being worked on and w_editor is the edit phase. Committing the rebate column, or moving
 * to another row with a pending edit, calls insert_all. In one transaction, insert_all numbers and
 * writes the header on the first save and then replaces that row's line in tnalsta_vp.
 */
package hr.obradex.mpvp.vp04p03;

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
import hr.obradex.util.Tpartner_Combo_up;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvozilo_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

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
 * All working state lives in instance fields that the constructor's listeners, the inner editor
 * classes and the database helpers share. Helpers therefore read header values straight from the
 * text fields and the current line from jt at row w_y, rather than taking them as parameters.
 */
public class Vp04p03_1 extends MyJFrame implements ActionListener  {
  public String        w_prghelp    = "Vp04p03_1";
  public String        helpDirectory = "";
  public String        databaseDirectory = "";
  public String        sNameOfPdf = "";
  public String        acrobatpath = "";
  public String        pdfDirectory = "";
  
  public String dbDriver ="";
  public String dbUrl ="";
  public String dbUser ="";
  public String dbPassword ="";
  public String dateFormat ="";
  
  /**
   * Opened once in the constructor and used by every query. insert_all switches it to manual
   * commit for a save and back to auto-commit afterwards. If the driver or the connection fails,
   * the exception is only printed and the field stays null.
   */
  public Connection    con;
  /**
   * getFileStats and citaj_izdatnicu both set this to 999, which is the number of table rows
   * created and also the maximum number of saved lines loaded into the table.
   */
  public int           wbrojac     = 0;
  public int           wbrojac_por = 0;
  protected JLabel     poruka;
  protected JLabel     poruka1;
  protected JLabel     poruka2;
  protected JLabel     poruka3;
  public String        werrmsg     = "     ";
  public String        sql_where   = "";
  /**
   * Filled by citaj_dalioj from tvrdokum.oj. When it is 1, the tbroj counter is read and updated
   * per warehouse: the extra condition oj = warehouse code is added in both citaj_broj_izdatnice
   * and update_broj_izdatnice.
   */
  public int           w_dali_300  = 0;
  public int           w_dali_310  = 0;
  public String        w_poduzece  = "0";
  public String        w_nivo      = "0";
  public String        w_skladiste = "0";
  public String        w_trgovina  = "0";
  public String        w_godina    = "0";
  public String        w_status    = "0";
  public String        w_operater  = "";
  public String        w_tipizda   = "0";
  public String        w_bropri_param= "";
  public Object[][]    porezi;
  /**
   * Column layout: 0 is the line number, 1 the typed barcode or article code, 2 the article code
   * found, 3 the name, 4 the unit, 5 the quantity, 6 the price and 7 the rebate percent. Columns 5
   * to 7 must hold Double values, because the renderers and editors cast to Double.
   */
  private              JTable jt;
  /**
   * When nonzero, isCellEditable refuses column 1. When zero, editing column 1 leaves w_editor at
   * 0.
   */
  public int           w_mijenjanje = 0;
  /**
   * Index of the row whose line is being entered. ctrl_zalihe, ctrl_stavku_izdatnice and
   * dodaj_stavku_izdatnice all read the line from this row, so it must point at the right row
   * before insert_all runs.
   */
  public int           w_y          = 0;
  /**
   * Edit phase of the current line: 0 means nothing is pending, 1 means editing started, and 2
   * means an editor has committed a value. Any nonzero value makes isCellEditable save the pending
   * line as soon as a cell in a different row is requested.
   */
  public int           w_editor     = 0;
  /**
   * Cell_1_Editor resets this to 0. Together with w_dali_veterinari and w_vet_scr, it decides
   * whether entering column 6 opens the Vp04p03_50_vet dialog.
   */
  public int           w_editor1    = 0;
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
  public JTextArea           w_komentar;
  public JFormattedTextField w_sifart;
  public JFormattedTextField w_sysdat;
  public JFormattedTextField w_koji_komentar;

  public Tkomentari_Combo Ckomentar; 
  
  public Vp04p03_1        f1;
  public Vp04p03          parent;

  public Tpartner_Combo_up     Csifpart;
  public Ttrgovine_Combo       Csiftrg;
  public Tskladis_Combo        Csifskla;
  public TvrpromVpi_Combo      Csifprom;
  public Tobracpp_Combo        Cobracpp;
  public JComponent          p_artikal;
    
  /**
   * The four tvrprom_ fields are copied by citaj_sifprom from columns 4 to 7 of the matching
   * tvrprom row, read by position.
   */
  public int                 tvrprom_oznaka;
  public int                 tvrprom_dalicije;
  public int                 tvrprom_zalumin;
  public int                 tvrprom_vpcije;

  /**
   * Filled by read_art_za_insert from the tporstop row of the article's tax code. Only stopa1
   * feeds a calculation: vporez1 and the stopapos column of the line.
   */
  public double              tporstop_stopa1;
  public String              tporstop_oznaka1;
  public double              tporstop_stopa2;
  public String              tporstop_oznaka2;
  public double              tporstop_stopa3;
  public String              tporstop_oznaka3;
  public double              tporstop_stopa4;
  public String              tporstop_oznaka4;
  
  /**
   * Set by ctrl_stavku_izdatnice from the saved line just before that line is deleted. A row that
   * was never saved gives 0.
   */
  public double              old_kolicina   = 0d;
  public double              old_mpcije     = 0d;
  /**
   * Set by dodaj_stavku_izdatnice after the insert: the quantity and the value of the line,
   * rounded to two decimals.
   */
  public double              new_kolicina   = 0d;
  public double              new_mpcije     = 0d;

  /**
   * Stock figures for the current article, loaded by ctrl_zalihe. They are reset to 0 before each
   * read, so a missing stock row leaves zeros.
   */
  public double              tzalihe_kolzal   = 0d;
  public double              tzalihe_vrizal   = 0d;
  
  public double              tzalihe_kolizl   = 0d;
  public double              tzalihe_vriizl   = 0d;
  public double              tzalihe_razlcije = 0d;

  public double              w_kolicna      = 0d;
  public double              w_stcije       = 0d;
  public double              w_mpcije       = 0d;
  public double              w_pstp         = 0d;
  public double              c_pom          = 0d;
  public double              c_pom1         = 0d;

  public double              w_ukupno       = 0.0d;
  public double              w_ukupno_por   = 0.0d;

  /**
   * The document number that every header, line and CT insert uses. It comes from args[8] for an
   * existing document, or from the tbroj counter on the first save of a new one.
   */
  public int                 insert_bropri        = 0;
  public int                 insert_brojizd       = 0;
  public int                 insert_brojfak       = 0;
  public int                 insert_mp_bropri     = 0;
  public int                 insert_mp_brtrgok    = 0;
  
  /**
   * Starts as args[8] and becomes the saved number after insert_all. While it is 0, the success
   * text after a save is the one for added data; otherwise the text for updated data is shown.
   */
  public int                 arg_brojizd    = 0;
  
  /**
   * Copied from tobracpp.dalipdv by citaj_obracpp. When it is 1, vporez1 of a new line gets the
   * computed tax; any other value stores 0. It stays 1 until a tax-calculation row has been read.
   */
  int                        tobracpp_dalipdv   = 1;

  public String              tartikli_ambalaza;
  public int                 tartikli_sifrogr;
  
  public int                 tartikli_sifpor;
  public double              tartikli_kolicina;
  /**
   * Rebate percent used for the pending line. It is set from column 7 when the row is left, by
   * Cell_3_Editor, or from the header rebate when read_art_1 finds the column at zero.
   */
  public double              temp_rabsta     = 0d;
  /**
   * Last value committed in Cell_2_Editor. It is used only for the projected stock shown by
   * ctrl_zalihe.
   */
  double                     temp_kolicina     = 0d;
  /**
   * tpartner.vlapart of the chosen partner, stored by citaj_sifpart. citaj_ugovor and the tugosta
   * queries use it as the partner key, and the header insert writes it as vlapart.
   */
  public String              w_vlapart;
  public int                 w_dali_ugovor = 0;
  public int                 w_dali_ukupno = 0;
  public int                 w_dali_vozilo = 0;
  public int                 w_dali_partner = 0;
  public int                 w_dali_veterinari = 0;
  
  /**
   * The tip_racuna_, w_dali_ and w_prik_ flags on these lines are filled by read_chk from tchk
   * rows in fixed order. A flag whose row is absent stays 0.
   */
  int                        tip_racuna_1  = 0;
  int                        tip_racuna_2  = 0;
  int                        tip_racuna_3  = 0;
  int                        tip_racuna_4  = 0;
  int                        tip_racuna_5  = 0;
  int                        w_dali_komentar  = 0;
  int                        w_prik_nefakt = 0;
  int                        w_prik_zafakt = 0;
  int                        w_dali_ct = 0;
  public int                 w_dali_help_enter = 0;
  public int                 w_dali_zadnji_veterinar = 0;
  public int                 w_dali_sa_zalihama0 = 0;
  
  public TartikliCIJE_ZAL_Combo Tartikli;
  
  /**
   * sifrogr1 to sifrogr3 of the current article. They are written into the new line, and any of
   * them above 0 allows the column 6 comment dialog. insert_all clears them after a successful
   * save.
   */
  public int                 w_knjiga1 = 0;
  public int                 w_knjiga2 = 0;
  public int                 w_knjiga3 = 0;
  
  /**
   * Scratch strings for turning header date text into the yyyy-MM-dd form that
   * java.sql.Date.valueOf accepts.
   */
  public String              ddd, dday, dmonth, dyear, novi_datum;
  
  /**
   * Set by read_art_2 to the article code found for a barcode, and by isCellEditable to the column
   * 2 value before the comment dialog opens.
   */
  public String              temp_art       = "";
  public int                 temp_calc = 0;
  public int                 win_calc = 0;
  /**
   * Static, so it is shared by every open instance. It becomes 1 once the comment dialog has been
   * opened for the current row, and editing column 1 resets it so the next article can open the
   * dialog again.
   */
  public static int          w_vet_scr = 0;
  
  int                        w_puna_prazna_stampa = 0;
 
  public final JButton wartikli;
  public final JButton wkomentar;
  public final JButton wkomentar1;
  public final JButton wservis;
  public final JButton wCT;
  
  /**
   * Stays null until getParams builds it. When w_dali_ct is 1, no item cell can be edited while it
   * is null, and dodaj_ct reads its keys during the first save.
   */
  HashMap paramCT = null;
  
  /**
   * The newline in the first title works together with MultiLineHeaderRenderer, installed below,
   * to give a two-line header cell.
   */
  String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat" };
   
   /**
    * Contract date taken from tugovori by citaj_ugovor. It is cleared to an empty string when
    * tugosta has no rows for that date, and then citaj_ugovor_artikal skips the per-article
    * lookup.
    */
   String     tugovor_datvaz = "";
   double     tugovor_cijena = 0d;
   double     tugovor_rabat = 0d;
   
   String     w_labela_vozilo= "Vozilo";
   
   /**
    * Static comment texts for the current line. The lookup helpers fill only the ones that are
    * still empty, they are passed to the comment dialog, written into kom1 to kom3, and cleared
    * after a successful save.
    */
   public static String w_kom_1 = "";
   public static String w_kom_2 = "";
   public static String w_kom_3 = "";

  /**
   * Per-warehouse defaults for the transaction type and the tax calculation. They are read from
   * configuration keyed by the warehouse code, and a missing or non-numeric value leaves 0.
   */
  public int d_vrprom = 0;
  public int d_obracpp = 0;
  /**
   * User property. When it is 1, partners are limited to codes below 800000, article codes must be
   * below 1000, and the shipping label turns red.
   */
  int        sakrij_dobavljace = 0;
   
  /**
   * Expects args in this order: company, level, warehouse, shop, year, status, operator, document
   * type and document number. args[10] is the warehouse of an existing document. prnt is refreshed
   * when the window closes.
   */
  public Vp04p03_1(String[] args, Vp04p03 prnt) throws ParseException {
  
   super.setTitle("Radni nalog");
    
    f1 = this;
    parent = prnt;
    setSize(800, 560);
    Fun.center(this);

    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    w_tipizda   = args[7];
    // Fun.Str2Int is used here, while the later existing-document check parses args[8] again with
    // Integer.parseInt.
    arg_brojizd=Fun.Str2Int(args[8]);
    
    // If the configuration cannot be loaded, only the stack trace is printed, and the get calls
    // below then return their default values.
    try {
      IniXml.IniXml();
    } catch (Exception ep){
      ep.printStackTrace();
    }
     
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
      String databaseDriverName= dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
//  citanje chk
    read_chk(); 
    // These flags are read through Fun from the check table by program name and position. They
    // need the connection, so they must follow the connect step above.
    w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Vp04p03", 16);
    w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
    w_dali_zadnji_veterinar = Fun.GetChk(con, w_poduzece, "Vp04p03", 17);
    Fun.MyDebug("donesti zadnji = " + w_dali_zadnji_veterinar);

    // Each lookup has its own try, so a missing or non-numeric setting keeps the field's earlier
    // value. Any exception thrown outside those inner tries falls back to the default vehicle
    // label.
    try 
    {
      w_puna_prazna_stampa = Fun.GetChk(con, w_poduzece, "Vp04p03", 21);
      try {
        d_vrprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03_1." + w_skladiste.trim(), "VRPROM"));
      } catch (Exception e) {       
      }    
      try {
        d_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03_1." + w_skladiste.trim(), "OBRACPP"));
      } catch (Exception e) {       
      }
      try {
        sakrij_dobavljace = Integer.parseInt(Fun.getUserProp(con, w_operater.trim(), w_prghelp, "BEZ_DOBAVLJACA"));
      } catch (Exception e) {       
        sakrij_dobavljace = 0;
      }
      w_labela_vozilo = Fun.GetCheck(con, w_poduzece, "Vp04p03", "VOZILO").trim();
      Fun.MyDebug("w_labela_vozilo= " + w_labela_vozilo);
      // A blank configured label is replaced, so the row 7 label is never empty.
      if ( w_labela_vozilo.trim().compareTo("") == 0) {
          w_labela_vozilo = "RADNI NALOG";
      }
    }
    catch (Exception sqle) 
    {
      w_labela_vozilo = "Vozilo";
    }
     
    // Closing the window refreshes the parent list before the connection closes. Exceptions are
    // swallowed so the window still closes when the connection is already unusable.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) 
      {
        try {
          parent.pomrefresh();
          con.close();
        }
        catch (Exception e1) 
        {
        }    
      }
    });

    // Each asterisk in a MaskFormatter accepts any character, so the name fields take exactly 30
    // characters and the shipping field 75. The decimal formats give two decimals for amounts and
    // no grouping for codes.
    DecimalFormat        kune   = new DecimalFormat("##,###,##0.00");
    DecimalFormat        posto  = new DecimalFormat("##0.00");
    DecimalFormat        f_sifra   = new DecimalFormat("###0");
    MaskFormatter        f_naziv   = new MaskFormatter("******************************");
    DecimalFormat        f_brdok  = new DecimalFormat("#####0");
    DecimalFormat        f_sifart  = new DecimalFormat("#######0");
    MaskFormatter        f_dost = new MaskFormatter("***************************************************************************"); 

    // The document number field starts at 0. The print, service and delete buttons and insert_all
    // treat the text 0 as meaning that no document has been saved yet.
    insert_brojizd  = 0;
    insert_brojfak  = 0;
    w_brojizd   = new JFormattedTextField(f_brdok);
    w_brojizd.setValue(new Integer(0));
    w_datizd    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datizd.setValue(new Date());
    w_sysdat    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new Date());
    w_sifpart   = new JFormattedTextField(f_sifra);
    w_sifpart.setValue(new Integer(0));
    w_nazpart1  = new JFormattedTextField(f_naziv);
    w_nazpart1.setValue(new String(""));
    w_sifskla   = new JFormattedTextField(f_sifra);
    w_sifskla.setValue(new Integer(0));
    w_rabgla    = new JFormattedTextField(posto);
    w_rabgla.setValue(new Double(0.00));
    w_nazskla   = new JFormattedTextField(f_naziv);
    w_nazskla.setValue(new String(""));
    w_sifprom   = new JFormattedTextField(f_sifra);
    w_sifprom.setValue(new Integer(0));
    w_nazprom   = new JFormattedTextField(f_naziv);
    w_nazprom.setValue(new String(""));
    w_siftrg    = new JFormattedTextField(f_sifra);
    w_siftrg.setValue(new Integer(0));
    w_naztrg    = new JFormattedTextField(f_naziv);
    w_naztrg.setValue(new String(""));
    w_primka    = new JFormattedTextField(f_brdok);
    w_primka.setValue(new Integer(0));
    w_obracpp   = new JFormattedTextField(f_sifra);
    w_obracpp.setValue(new Integer(0));
    w_nazobracpp= new JFormattedTextField(f_naziv);
    w_nazobracpp.setValue(new String(""));
    w_dvo       = new JFormattedTextField(f_sifra);
    w_dvo.setValue(new Integer(0));
    w_nacin_otp = new JFormattedTextField(f_dost);
    w_nacin_otp.setValue(new String(""));
    w_sifart    = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));

    w_komentar = new JTextArea( 2, 50);
    w_komentar.setLineWrap(true);
    w_komentar.setText(" ");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
     
    // Each combo is bound to its code field, so a choice made in a picker ends up in the text
    // field that the lookups read.
    Csifpart    = new Tpartner_Combo_up(w_sifpart, 15, w_poduzece, w_operater);
    Csiftrg     = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
    Csifskla    = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
    Csifprom    = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);
    Cobracpp    = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);
    // Both vehicle pickers are bound to w_sifart, but only one is added to the layout, chosen by
    // w_dali_partner.
    Tvozilo_Combo     Cvozilo = new Tvozilo_Combo(w_sifart, 25, w_poduzece);
    Tpartner_Combo    Cvozilo1 = new Tpartner_Combo(w_sifart, 25, w_poduzece);
    JLabel           l_brojizd   = new JLabel(Fun.Convert("Broj dokumenta"));
    JLabel           l_datizd    = new JLabel(Fun.Convert("Datum dokumenta"));
    JLabel           l_sifpart   = new JLabel(Fun.Convert("[ifra kupca"));
    JLabel           l_sifskla   = new JLabel(Fun.Convert("[ifra skladi{ta"));
    JLabel           l_rabgla    = new JLabel(Fun.Convert("Rabat"));
    JLabel           l_sifprom   = new JLabel(Fun.Convert("[ifra prometa"));
    JLabel           l_siftrg    = new JLabel(Fun.Convert("[ifra trgovine"));
    JLabel           l_primka    = new JLabel(Fun.Convert("Primka"));
    JLabel           l_obracpp   = new JLabel(Fun.Convert("Obr.poreza"));
    JLabel           l_dvo       = new JLabel(Fun.Convert("DVO"));
    JLabel           l_nacin_otp = null;
    
    if ( sakrij_dobavljace == 1) {
      l_nacin_otp   = new JLabel("<html><font color='red'>Prijevoznice</font></html>");
    } else {
      l_nacin_otp   = new JLabel(Fun.Convert("Na~in otpreme"));
    }
    JLabel           l_komentar  = new JLabel(Fun.Convert("Komentar"));
    JLabel           l_sifart    = new JLabel(Fun.Convert(w_labela_vozilo));
         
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
    w_sifart.setToolTipText(Fun.Convert("Vozilo"));
    Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
    Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
    Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

    l_datizd.setDisplayedMnemonic('D');
    // The name fields are filled only by the lookup methods and are never typed into.
    w_brojizd.setEditable(false);
    w_nazpart1.setEditable(false);
    w_nazskla.setEditable(false);
    w_nazprom.setEditable(false);
    w_naztrg.setEditable(false);
    w_nazobracpp.setEditable(false);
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
    w_nacin_otp.setColumns(50);
    w_sifart.setColumns(7);

    w_koji_komentar = new JFormattedTextField(f_naziv);
    w_koji_komentar.setValue(new String(""));
    w_koji_komentar.setToolTipText(Fun.Convert("Vrsta komentara"));
    w_koji_komentar.setColumns(20);
    JLabel           l_koji_komentar    = new JLabel(Fun.Convert("Tip komentara"));
    // The comment-type picker writes into w_koji_komentar, and the Komentar1 button passes that
    // value to its dialog.
    Ckomentar    = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece);
        
    // default komentar iz konfiguracije skladista
    try {
      // When the warehouse configuration row has dalikomentar 1, its text becomes the starting
      // comment. Otherwise the comment stays a single space, and any error is only printed.
      ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
      if (rs.next())
        if (Integer.parseInt(rs.getString("dalikomentar")) == 1)
          w_komentar.setText (rs.getString("komentar"));
      rs.close();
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
     
    // Leaving the partner code, the name field or the partner picker with a nonzero code calls
    // citaj_ugovor, which validates the partner and loads its contract terms into the rebate,
    // due-days and comment fields.
    w_sifpart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        int pom = 0; 
        pom = Integer.parseInt(w_sifpart.getText()); 
        if ( pom != 0)
          citaj_ugovor();
      }
    });
    
    w_nazpart1.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        int pom = 0; 
        pom = Integer.parseInt(w_sifpart.getText()); 
        if ( pom != 0)
          citaj_ugovor();
      }
    });

    Csifpart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        int pom = 0; 
        pom = Integer.parseInt(w_sifpart.getText()); 
        if ( pom != 0)
          citaj_ugovor();
      }
    });

    // The contract query also filters on the warehouse, so entering the warehouse field reloads
    // the contract for the current partner.
    w_sifskla.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        int pom = 0; 
        pom = Integer.parseInt(w_sifpart.getText()); 
        if ( pom != 0)
          citaj_ugovor();
      }
    });

    // textControlsPane
    JPanel textControlsPane = new JPanel();
    // The grid uses column 0 for labels, 1 for codes, 2 for names and 3 for pickers, with a
    // 20-pixel left inset before every cell.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 20;
    textControlsPane.setLayout(gridbag);
    textControlsPane.setSize(800, 600);
    
    // labele
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0; 
    c.gridx = 0; // start cell 
    c.gridy = 0;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_brojizd, c);    
    textControlsPane.add(l_brojizd);

    c.gridx = 1;  // start cell 
    c.gridy = 0;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_brojizd, c);    
    textControlsPane.add(w_brojizd);

    c.gridx = 2;  // start cell 
    c.gridy = 0;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_datizd, c);    
    textControlsPane.add(l_datizd);

    // The date field is placed in the same cell as its label but anchored east, so both share
    // column 2 of row 0. The due-days field in row 6 uses the same trick.
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2;  // start cell 
    c.gridy = 0;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_datizd, c);    
    textControlsPane.add(w_datizd);
    
    //          --- 01. red ---
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;  // start cell 
    c.gridy = 1;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_sifpart, c);    
    textControlsPane.add(l_sifpart);

    c.gridx = 1;  // start cell 
    c.gridy = 1;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_sifpart, c);    
    textControlsPane.add(w_sifpart);

    c.gridx = 2;  // start cell 
    c.gridy = 1;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_nazpart1, c);    
    textControlsPane.add(w_nazpart1);

    c.gridx = 3;  // start cell 
    c.gridy = 1;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(Csifpart, c);    
    textControlsPane.add(Csifpart);

    //          --- 02. red ---
    c.gridx = 0;  // start cell 
    c.gridy = 2;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_sifskla, c);    
    textControlsPane.add(l_sifskla);

    c.gridx = 1;  // start cell 
    c.gridy = 2;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_sifskla, c);    
    textControlsPane.add(w_sifskla);

    c.gridx = 2;  // start cell 
    c.gridy = 2;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_nazskla, c);    
    textControlsPane.add(w_nazskla);

    c.gridx = 3;  // start cell 
    c.gridy = 2;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(Csifskla, c);    
    textControlsPane.add(Csifskla);


    //          --- 04. red ---
    c.gridx = 0;  // start cell 
    c.gridy = 4;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_sifprom, c);    
    textControlsPane.add(l_sifprom);

    c.gridx = 1;  // start cell 
    c.gridy = 4;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_sifprom, c);    
    textControlsPane.add(w_sifprom);

    c.gridx = 2;  // start cell 
    c.gridy = 4;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_nazprom, c);    
    textControlsPane.add(w_nazprom);

    c.gridx = 3;  // start cell 
    c.gridy = 4;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(Csifprom, c);    
    textControlsPane.add(Csifprom);

    //          --- 05. red ---
    c.gridx = 0;  // start cell 
    c.gridy = 5;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_obracpp, c);    
    textControlsPane.add(l_obracpp);

    c.gridx = 1;  // start cell 
    c.gridy = 5;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_obracpp, c);    
    textControlsPane.add(w_obracpp);

    c.gridx = 2;  // start cell 
    c.gridy = 5;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_nazobracpp, c);    
    textControlsPane.add(w_nazobracpp);

    c.gridx = 3;  // start cell 
    c.gridy = 5;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(Cobracpp, c);    
    textControlsPane.add(Cobracpp);

    //          --- 06. red ---
    c.gridx = 0;  // start cell 
    c.gridy = 6;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_rabgla, c);    
    textControlsPane.add(l_rabgla);

    c.gridx = 1;  // start cell 
    c.gridy = 6;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_rabgla, c);    
    textControlsPane.add(w_rabgla);

    c.gridx = 2;  // start cell 
    c.gridy = 6;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_dvo, c);    
    textControlsPane.add(l_dvo);

    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2;  // start cell 
    c.gridy = 6;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_dvo, c);    
    textControlsPane.add(w_dvo);

    //          --- 07. red ---
    c.anchor = GridBagConstraints.WEST;
    // read_chk has already run at this point, so w_dali_vozilo decides here whether row 7 shows
    // the vehicle code and picker or the shipping-method text.
    if (w_dali_vozilo == 1) {
        c.gridx = 0;  // start cell 
        c.gridy = 7;         
        c.gridwidth = 1;   // this many columns 
        c.gridheight = 1;  // this many rows
        gridbag.setConstraints(l_sifart, c);    
        textControlsPane.add(l_sifart);
  
        c.gridx = 1;  // start cell 
        c.gridy = 7;         
        c.gridwidth = 1;   // this many columns 
        c.gridheight = 1;  // this many rows
        gridbag.setConstraints(w_sifart, c);    
        textControlsPane.add(w_sifart);
        if (w_dali_partner == 1)
        {
          c.gridx = 2;  // start cell 
          c.gridy = 7;         
          c.gridwidth = 1;   // this many columns 
          c.gridheight = 1;  // this many rows
          gridbag.setConstraints(Cvozilo1, c);    
          textControlsPane.add(Cvozilo1);
        }
        else
        {
          c.gridx = 2;  // start cell 
          c.gridy = 7;         
          c.gridwidth = 1;   // this many columns 
          c.gridheight = 1;  // this many rows
          gridbag.setConstraints(Cvozilo, c);    
          textControlsPane.add(Cvozilo);
        }
    } else {
        c.gridx = 0;  // start cell 
        c.gridy = 7;         
        c.gridwidth = 1;   // this many columns 
        c.gridheight = 1;  // this many rows
        gridbag.setConstraints(l_nacin_otp, c);    
        textControlsPane.add(l_nacin_otp);
  
        c.gridx = 1;  // start cell 
        c.gridy = 7;         
        c.gridwidth = 3;   // this many columns 
        c.gridheight = 1;  // this many rows
        gridbag.setConstraints(w_nacin_otp, c);    
        textControlsPane.add(w_nacin_otp);
    }
    //          --- 08. red ---
    c.gridx = 0;  // start cell 
    c.gridy = 8;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_koji_komentar, c);    
    textControlsPane.add(l_koji_komentar);

    c.gridx = 1;  // start cell 
    c.gridy = 8;         
    c.gridwidth = 2;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(w_koji_komentar, c);    
    textControlsPane.add(w_koji_komentar);

    c.gridx = 3;  // start cell 
    c.gridy = 8;         
    c.gridwidth = 3;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(Ckomentar, c);    
    textControlsPane.add(Ckomentar);

    //          --- 09. red ---
    c.gridx = 0;  // start cell 
    c.gridy = 9;         
    c.gridwidth = 1;   // this many columns 
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(l_komentar, c);    
    textControlsPane.add(l_komentar);

    c.gridx = 1;  // start cell 
    c.gridy = 9;         
    c.gridwidth = 3;   // this many columns 
    c.gridheight = 3;  // this many rows
    gridbag.setConstraints(komentar_pane, c);    
    textControlsPane.add(komentar_pane);

    // Three message labels span the full width. Most code writes to poruka; poruka1 and poruka2
    // are only created and placed here.
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;  // start cell 
    c.gridy = 10;         
    c.gridwidth = 6;   // this many columns
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(poruka1, c);    
    textControlsPane.add(poruka1);

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;  // start cell 
    c.gridy = 11;         
    c.gridwidth = 6;   // this many columns
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(poruka2, c);    
    textControlsPane.add(poruka2);

    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;  // start cell 
    c.gridy = 12;         
    c.gridwidth = 6;   // this many columns
    c.gridheight = 1;  // this many rows
    gridbag.setConstraints(poruka, c);    
    textControlsPane.add(poruka);

    // idemo na novi red - novi red
    c.gridwidth = GridBagConstraints.REMAINDER;  //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;  // start cell 
    c.gridy = 16;         

    // Only the titled outer border is visible; the empty inner border adds a one-pixel margin.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(" Glava radnog naloga "),
                                BorderFactory.createEmptyBorder(1,1,1,1)));
     
    // leftPane
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    // dugmeta za rad jt
    JPanel p = new JPanel();
    
    wartikli = new JButton("Artikli");
    JButton wok = new JButton("OK");
    JButton wbrisi = new JButton("Brisi");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");
    JButton wstampa = new JButton(Fun.Convert("[tampa"));
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
  
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);
    wbrisi.setMnemonic(KeyEvent.VK_B);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    wstampa.setMnemonic(KeyEvent.VK_P);

    wkomentar = new JButton("Komentar");
    wkomentar.setMnemonic(KeyEvent.VK_K);

    wkomentar1 = new JButton("Komentar1");
    wkomentar1.setMnemonic(KeyEvent.VK_M);

    wservis = new JButton("Servis");
    wservis.setMnemonic(KeyEvent.VK_S);
    
    wCT = new JButton("CT");
    wCT.setMnemonic(KeyEvent.VK_T);
  
//  Artikli off
    wartikli.setEnabled(false);

    // Printing needs a saved document. tip_racuna_1 and tip_racuna_2 choose which reports run, and
    // when w_puna_prazna_stampa is 1 the user is asked whether the filled or the blank version
    // should run. par[8] and par[10] both carry the document number.
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if ( w_brojizd.getText().trim().compareTo("0") == 0)
        {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
        }
        else
        {
        try {
          par[6] = w_operater;
          par[7] = w_sifskla.getText().trim();
          par[8] = w_brojizd.getText().trim();
          par[9] = w_tipizda;
          par[10] = w_brojizd.getText().trim();

          if ( tip_racuna_1 == 1)
            Vp04p03_3.main(par);   //racun
          if ( tip_racuna_2 == 1)
          {
            if ( w_puna_prazna_stampa == 1 )
            {
                 if (Fun.DaNeDialog(null, "Popunjeni radni nalog ?" ))
                     Vp04p03_32.main(par);   //radni nalog
                 else
                     Vp04p03_32s.main(par);   //prazni radni nalog
            }
            else
              Vp04p03_32.main(par);   //radni nalog
          }  
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep){
          ep.printStackTrace();
        }
      }
     }
    });

    // Same guard as printing: the service report opens only after the document has a number.
    wservis.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if ( w_brojizd.getText().trim().compareTo("0") == 0)
        {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
        }
        else
        {
        try {
          par[6] = w_operater;
          par[7] = w_sifskla.getText().trim();
          par[8] = w_brojizd.getText().trim();
          par[9] = w_tipizda;
          Vp04p03_31.main(par);  
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep){
          ep.printStackTrace();
        }
      }
     }
    });

    // p_artikal is the column 1 editor component set by Cell_1_Editor, so the article picker
    // writes the chosen code straight into the cell being edited. par[3] carries the warehouse,
    // and par[6] is overwritten with the operator.
    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_skladiste;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp04p03_1";
        try {
          par[6] = w_operater;
          par[7] = "0";
          par[8] = "0";
          Mp25p01_art.main(par, p_artikal);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        } catch (Exception ep){
          ep.printStackTrace();
        }
      }
    });

    // Runs the header validation so messages and focus point at the first bad field. The result is
    // not used here.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ctrl_all();
      }
    });

    // Deletion is handled by Vp04p03_8, which receives this frame through f1. It is refused while
    // no document number exists.
    wbrisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      
        String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        if ( w_brojizd.getText().trim().compareTo("0") == 0)
        {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
        }
        else
        {
        try {
          par[6] = w_operater;
          par[7] = w_sifskla.getText().trim();
          par[8] = w_brojizd.getText().trim();
          par[9] = w_tipizda;
          Vp04p03_8.main(par, f1);
        } catch (Exception ep){
          ep.printStackTrace();
        }
      }     
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_all();
      }
    });

    // The window is hidden first, and then the parent is refreshed, the connection closed and the
    // frame disposed, in the same order as the window-closing handler.
    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        try {
          parent.pomrefresh();
          con.close();
        }
        catch (Exception e1) 
        {
        }    
        dispose();
      }
    });
 
    // The help file path is built from helpDirectory and the program name, for example
    // helpDirectory/Vp04p03_1.pdf.
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
          String ppp[] = new String[1];
          ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
          try {
            Fun.run(ppp);
          } catch (Exception e) {
          e.printStackTrace();
          }    
      }
    });
    
    // The dialog receives the comment text area itself, so any text it chooses goes straight into
    // the header comment.
    wkomentar.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = {"", "", "", "", "", "", "", "", ""};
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
        } catch (Exception ep){
          ep.printStackTrace();
        }
      }
    });
    
    // par[7] names the comment type. When the type field is blank, the program name is used
    // instead.
    wkomentar1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp04p04";
        try {
          par[6] = w_operater;
          if ( w_koji_komentar.getText().trim().compareTo("") == 0) 
          	par[7] = "Vp04p04";
          else
          	par[7] =  w_koji_komentar.getText().trim();
          par[8] = "0";
           Vp04p03_skomentar.main(par, w_komentar);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
        } catch (Exception ep){
          ep.printStackTrace();
        }
      }
    });
    
    // Opens the CT dialog with this frame as owner. Creation errors are shown in an error dialog
    // as well as printed.
    wCT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        try {
        Vp04p03_7 ct = new Vp04p03_7(par, f1);
        ct.setVisible(true);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep){
          ep.printStackTrace();
            Fun.ErrDialog(f1, ep.getMessage());
        }
      }
    });
    p.add(wartikli);
    p.add(wok);
    p.add(wbrisi);
    p.add(wcancel);
    p.add(wstampa);
    p.add(JB_help);
    p.add(wexit);
    p.add(wkomentar);
    p.add(wkomentar1);
    // The service button exists only when tip_racuna_2 is set, and the CT button only when
    // w_dali_ct is set.
    if (tip_racuna_2 == 1)
        p.add(wservis);
    
    if ( w_dali_ct == 1)
        p.add(wCT);
    
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);     
    contentPane.add(p);
    
    // Starts with 999 empty rows whose column types match what the renderers and editors expect.
    Object[][] stats = getFileStats();
        
    // JTable calls isCellEditable before it starts an edit, so this method acts as the controller
    // of item entry: it checks preconditions, loads data and saves the pending line when another
    // row is entered. Any false return keeps the cell read-only and usually leaves a message in
    // poruka.
    jt = new JTable(stats, titles) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
            
                // bez unesenog CT-a nema unosa stavki
                if (w_dali_ct == 1 && paramCT == null) 
                {
                  poruka.setForeground(Color.red);
                  poruka.setText("Najprije unesi CT!");
                  wCT.requestFocus();
                  return false;
                }
                                  
                // The contract is loaded once, on the first edit attempt, in case the focus
                // listeners never fired.
                if (w_dali_ugovor == 0)
                {
                  citaj_ugovor();
                  w_dali_ugovor = 1;
                }
                wartikli.setEnabled(false);
                
                // dok je glava otkljucana mora biti ispravna
                if(w_datizd.isEditable() )
                  if (!ctrl_all()) return false;

                // prelaskom u drugi red upisuje se zapoceta stavka
                if( w_y != rowIndex && w_editor != 0)
                {
                    // Before moving on, the stock is read and the rebate is taken from column 7 of
                    // the row being left. If insert_all fails, selection goes back to that row's
                    // column 1 and the new cell is refused.
                    ctrl_zalihe();
                    temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());
                    Fun.MyDebug("insert-all-table w_y=" + w_y + 
                                          "/ editor=" + w_editor + 
                                          " / rowIndex=" + rowIndex );
                      
                    if(!insert_all())
                    {
                       jt.setRowSelectionInterval(w_y, w_y);
                       jt.setColumnSelectionInterval(1, 1);
  
                       return false;   //zadrzi na mjestu
                    }
                    // After a successful save w_y goes to 0 until a row with an article or a
                    // committed editor sets it again.
                    w_y = 0;
                }
                
                // stavka vec ima artikl
                if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0 )
                {
                    // For a row that already has an article, column 1 is blocked when
                    // ctrl_dali_postoji finds the line already saved, and column 2 is never
                    // editable.
                    w_y = rowIndex;
                    if ( mColIndex == 1)
                    { 
                        w_vet_scr = 0;
                        if (ctrl_dali_postoji( (new Integer(w_y + 1)).toString() ) ) {
                            return false;
                        }                    
                    }
                    if(mColIndex == 2)
                    {
                      return false;
                    }
                }

                if(mColIndex == 0)
                    return false;
                
                if(mColIndex == 1)
                {
                    w_vet_scr = 0;
                    if(w_mijenjanje != 0 )
                    {
                      return false;
                    }
                    else
                      w_editor=0;
                }
                
                if(mColIndex == 2)
                    return false;

                // ako nema sifru artikla ne moze krenuti predalje
                long pppp = 0;
                try {
                    // pppp is the article code of the requested row. When column 2 is empty or not
                    // a number it is 0, and then quantity entry is refused.
                    pppp = Long.parseLong(jt.getValueAt(rowIndex,2).toString());
                }
                catch (Exception ep) {
                    pppp = 0;
                }
                
                if(mColIndex == 5 && pppp == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                    return false;
                }
                
                if(mColIndex == 6)  
                {
                  // Loads the article groups and any saved comments for this row. The dialog then
                  // opens once per row, only when veterinary mode is on, w_editor1 is 0 and the
                  // article has at least one group code above 0.
                  donesi_postojeci( (new Integer(w_y + 1)).toString() );
                  Fun.MyDebug("6----" + w_editor1 + "/" + w_dali_veterinari + "/" + w_vet_scr + "-" + w_knjiga1 + "-" + w_knjiga2 + "-" + w_knjiga3);
                  
                  if ( w_editor1 == 0 && w_dali_veterinari == 1 && w_vet_scr == 0) {
                    {
                      if ( w_knjiga1 > 0 || w_knjiga2 > 0 || w_knjiga3 > 0 )
                      {
                        temp_art = jt.getValueAt(rowIndex, 2).toString();
                        w_vet_scr = 1;
                        Fun.MyDebug(" pozivam vetreinare");
                        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                        par[0] = w_poduzece;
                        par[1] = w_nivo;
                        par[2] = w_skladiste;
                        par[3] = w_trgovina;
                        par[4] = w_godina;
                        par[5] = w_status;
                        par[8] = (new Integer(w_knjiga1)).toString();
                        par[9] = (new Integer(w_knjiga2)).toString();
                        par[10] = (new Integer(w_knjiga3)).toString();
                              
                        try {
                          par[6] = w_operater;

                          Vp04p03_50_vet.main(par, w_kom_1, w_kom_2, w_kom_3);
                          Vp04p03_50_vet.frame.toFront();
                        } catch (Exception ep){
                          ep.printStackTrace();
                        }
                      }
                    }
                  }
                }

                int pppp1 = 0;
                try {
                    // Lines must be filled in order. For example, rowIndex 3 checks column 2 of
                    // row index 2, and if that is 0 the message asks for line number 3 first. At
                    // row 0 the lookup of row -1 fails and is caught.
                    pppp1=Integer.parseInt(jt.getValueAt(rowIndex - 1,2).toString());
                }
                catch (Exception ep) {
                    pppp1 = 0;
                }
                if(rowIndex > 0 && pppp1 == 0 )
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(("Unesi prije stavku broj ") + rowIndex));
                    return false;
                }

                Fun.MyDebug("setiram editor na 1!!!");
                // Any accepted edit marks the line as started. For column 1 the mark is removed
                // again unless w_mijenjanje is set, so a bare article edit is saved through its
                // editor instead.
                w_editor = 1;
                
                if(mColIndex == 1)
                {
                    w_vet_scr = 0;
                    if(w_mijenjanje == 0 )
                        w_editor = 0;
                }                  
                return true;
            }
        };

        // ENTER is mapped in all three input maps (focused, ancestor of focused, focused window),
        // so it moves to the next cell instead of the next row wherever the focus is.
        jt.getInputMap(1).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(0).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(2).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

        // With auto-resize off, the preferred widths below are kept and the table scrolls
        // horizontally.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);        

        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);
    
        // postavi headere da moze biti u 2 reda
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();         
        while(enum1.hasMoreElements()) 
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);

        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(JLabel.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(JLabel.CENTER);
     
        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);    
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);

        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // All three numeric columns share the same format instance. DecimalRenderer casts to
        // Double, so these columns must never hold other types.
        kolicina.setCellRenderer(new DecimalRenderer( kune));
        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer( kune));
        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer( kune));
        
        // Column 1 resolves articles, columns 5 and 6 share the numeric editor, and column 7 saves
        // the line when its edit is committed.
        art.setCellEditor(new Cell_1_Editor());  
        kolicina.setCellEditor(new Cell_2_Editor());  
        cijena.setCellEditor(new Cell_2_Editor());  
        rabat.setCellEditor(new Cell_3_Editor());  
     
    try {
        // The existing-document path. It is skipped, and new-document defaults are used, only when
        // args[8] or args[10] is missing or not an integer. With valid numbers the header is
        // locked even if citaj_izdatnicu finds nothing.
        insert_brojizd = Integer.parseInt(args[8]);
        w_sifskla.setValue(new Integer(args[10]));
        citaj_izdatnicu(true);
        citaj_skladiste();
        citaj_obracpp();
        citaj_sifprom();
        citaj_sifpart();
        protect_glava();
    }
    catch (Exception e1) 
    {
         insert_brojizd = 0;
         // A new document starts with the configured transaction type, the shop and warehouse from
         // args, and the warehouse name shown.
         w_obracpp.setValue(new Integer(d_obracpp));  
         w_sifprom.setValue(new Integer(d_vrprom));  
         w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));  
         w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));  
         citaj_skladiste();
         w_obracpp.setValue(new Integer(1)); 
         citaj_obracpp();
      
    }

        JScrollPane jsp = new JScrollPane(jt);
        contentPane.add(jsp,"South");
        setContentPane(contentPane);
	}

  public void actionPerformed(ActionEvent e) {

  }

/**
 * Editor for column 1. It accepts a barcode, an article code or, when help-enter is on, text to
 * search by name.
 */
public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
    
    JComponent  component = new JTextField();
    
    /**
     * Editing here enables the article picker, points p_artikal at this field so the picker can
     * fill it, moves w_editor from 0 to 1 and clears w_editor1.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
    Fun.registerEnter(component);
      ((JTextField)component).setText((String)value);
      wartikli.setEnabled(true);
      if (w_editor == 0) w_editor = 1;
      w_editor1 = 0;

      p_artikal = component;
      
      return component;
    }

    /**
     * Numeric or blank text is returned unchanged. Other text opens the article search with that
     * text, and the chosen code is written into the field while an empty string is returned. The
     * first stop is therefore refused as empty, and a second ENTER commits the code now in the
     * field.
     */
    public Object getCellEditorValue() {
      if(w_dali_help_enter == 0) return ((JTextField)component).getText();
      else           
      {
        JTextField pom = (JTextField)component;
        String s_uneseno = pom.getText().trim();
        long   n_uneseno = 0;
        if (s_uneseno.length() == 0)
        {
          Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
          return ((JTextField)component).getText();
        }
        try {
          n_uneseno = Long.parseLong(s_uneseno);
          return ((JTextField)component).getText();
        }
        catch (Exception e) {
          // nije broj - trazi artikl po nazivu
          JFormattedTextField w_nazpart = new JFormattedTextField();
          w_nazpart.setValue(new String(s_uneseno));                
          Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina, w_dali_sa_zalihama0);
          Integer sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina, w_dali_sa_zalihama0);
          if (sifra != null)
            ((JTextField)component).setText(sifra + "");
          else
            ((JTextField)component).setText("");
            
          return "";
          
        }
        
      }
    }

    /**
     * An empty value is refused with a message. Otherwise ctrl_art must resolve the article and
     * fill columns 2 to 4, 6 and 7; only then does the row become w_y and the phase move from 1 to
     * 2.
     */
    public boolean stopCellEditing() {
        String s = (String)getCellEditorValue();
            // ako je prazno zavrsi s tim
            if (s.compareTo("") == 0) {
                werrmsg = Fun.Convert("Unos artikla je obavezan !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            }
            werrmsg = "          ";
            poruka.setText(werrmsg);
            poruka.setForeground(Color.green.darker());
     
            if(!ctrl_art(s, jt.getEditingRow()))
                return  false;
            wartikli.setEnabled(false);
            w_y = jt.getEditingRow();
            if (w_editor == 1) w_editor = 2;
            return super.stopCellEditing();
    }
    }

/**
 * Shared editor for quantity and price. The component is a formatted field using the amount
 * pattern.
 */
public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {

    DecimalFormat kune   = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto  = new DecimalFormat("##0.00");
    JComponent  component = new JFormattedTextField(kune);
    
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
    Fun.registerEnter(component);
     // A zero value opens as an empty field, so typing does not have to clear an existing 0.00
     // first.
     if ( ((Double) value).doubleValue() == 0.0)
       ((JFormattedTextField)component).setValue(null);
     else
       ((JFormattedTextField)component).setValue(value);
      return component;
    }

	/**
	 * MyDouble parses the displayed text, so the value returned to the table is always a Double.
	 */
	public Object getCellEditorValue() {
        String ppp = ((JTextField)component).getText();
        Double ppd = new Double(MyDouble.parseDouble(ppp));
        return ppd;
    }

    /**
     * The typed value goes into temp_kolicina for the stock message before the edit is committed.
     * The line is not saved here; only the phase moves from 1 to 2.
     */
    public boolean stopCellEditing() {
      String s = ((JTextField)component).getText();
      temp_kolicina= MyDouble.parseDouble(s);
      ctrl_zalihe();

      if (w_editor == 1) w_editor = 2;
      return super.stopCellEditing();
    }
}


/**
 * Editor for the rebate, the last column. Committing it saves the line.
 */
public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
    
    DecimalFormat kune   = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto  = new DecimalFormat("##0.00");
    JComponent  component = new JFormattedTextField(kune);
    
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
    Fun.registerEnter(component);
      if ( ((Double) value).doubleValue() == 0.0)
        ((JFormattedTextField)component).setValue(null);
      else
       ((JFormattedTextField)component).setValue(value);
      return component;
    }

    public Object getCellEditorValue() {
        String ppp = ((JTextField)component).getText();
        Double ppd = new Double(MyDouble.parseDouble(ppp));
        return ppd;

    }

    /**
     * The rebate is taken from the field text, and the stock message is refreshed before
     * insert_all. If the save fails, the editor stays open. If it succeeds, w_y moves to the next
     * row and the phase resets, for example from row 2 to row 3.
     */
    public boolean stopCellEditing() {
      String s = ((JTextField)component).getText();
      temp_rabsta = MyDouble.parseDouble(s);
      Fun.MyDebug("insert-all-cell editor");
      ctrl_zalihe();
      if(!insert_all())
        return false;

      w_y++;
      w_editor = 0;
      return super.stopCellEditing();
    }
}
    
    /**
     * Validates the header in a fixed order: transaction code present and at most four digits,
     * then the transaction type, partner, warehouse and tax calculation. The first failing lookup
     * sets its own message and focus, and the rest are skipped. A code such as 12345 is rejected
     * by length.
     */
    private boolean ctrl_all() {
        int    ipom = 0;

      ipom = Integer.parseInt(w_sifprom.getText());
      if(ipom == 0)
      {
        w_sifprom.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
        return false;
      }
        if(w_sifprom.getText().trim().length() > 4)
        {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
            return false;
        }

        if (!citaj_sifprom()) return false;
        if (!citaj_sifpart()) return false;
        if (!citaj_skladiste()) return false;
        if (!citaj_obracpp()) return false;

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * The input is tried first as a barcode. If read_art_2 finds it, the mapped article code is
     * used; otherwise the input itself is treated as the article code. With sakrij_dobavljace set,
     * a barcode mapping to 1050 is resolved and then rejected because it is not below 1000.
     */
    private boolean ctrl_art(String s,int red) {

       // najprije kao barkod, inace kao sifra artikla
       if (!read_art_2(s))
       {
          if ((!read_art_1(s, red)) ) return false;
       }  
       else
         if ((!read_art_1(temp_art, red)) ) return false;

       if (sakrij_dobavljace == 1) { 
         Integer sifart = Integer.parseInt(jt.getValueAt(red, 2).toString().trim());
         if ( sifart >= 1000)
         {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Dozvoljen unos artikala samo sa \u0161ifrom manjom od 1000"));
            return false;
         } 
       }
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("  "));
       return true;
	}

	/**
	 * Input that is not an integer is rejected before any query. A found article fills the code,
	 * name and unit columns and the three group fields, and a missing one clears those groups.
	 */
	private boolean read_art_1(String s, int red)
    {
        long n_uneseno = 0;
        try {
          n_uneseno = Long.parseLong(s);
        }
        catch (Exception e) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
          return false;
        }
        
        //read tartikli
        try {
            String sql = 
                " select t1.sifart ," +
                "    t1.nazart   ," +
                "    t1.ambalaza ," +
                "    t1.jmjere   ," +
                "    t1.pet      ," +
                "    t1.sifrogr1 ," +
                "    t1.sifrogr2 ," +
                "    t1.sifrogr3 " +
                "  from tartikli t1 " + 
                "  where          t1.sifart    = " + s.trim() +
                "  and     t1.poduzece  = " + w_poduzece; 
                
            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
                w_knjiga1 = 0;
                w_knjiga2 = 0;
                w_knjiga3 = 0;
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
	        }
            jt.setValueAt(rs.getString("sifart"), red, 2);
            jt.setValueAt(rs.getString("nazart"), red, 3);
            jt.setValueAt(rs.getString("jmjere"), red, 4);
            
            w_knjiga1 = Fun.myGetInt(rs,"sifrogr1");
            w_knjiga2 = Fun.myGetInt(rs,"sifrogr2");
            w_knjiga3 = Fun.myGetInt(rs,"sifrogr3");

            // A Double 0 in column 7 prints as 0.0, so only untouched rows take the header rebate.
            // For example, with a header rebate of 5.00 the row gets 5.0 and temp_rabsta becomes
            // 5.0.
            if ( jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0)
            {
              jt.setValueAt((new Double(MyDouble.parseDouble(w_rabgla.getText().trim()))), red, 7);
              temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
            }
            stmt_read.close();
        }        
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        try {
            // The price comes from tcijene for this article, with the header warehouse code used
            // as siftrg. A missing row puts 0. A nonzero contract price from citaj_ugovor_artikal
            // then replaces it.
            String sql = 
                "select cijena1 " +
                "   from tcijene " +
                "   where         sifart    = " + s.trim() +
                "   and    poduzece  = " + w_poduzece + 
                "   and    siftrg    = " + Integer.parseInt(w_sifskla.getText().trim()); 
                
            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
              jt.setValueAt(new Double(0), red, 6);
            }
            else
            {
               jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 6);
            }
            stmt_read.close(); 

            if (citaj_ugovor_artikal(s) && tugovor_cijena != 0.0) 
                  jt.setValueAt(new Double(tugovor_cijena), red, 6);

            return true;
        }        
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
	
    /**
     * The barcode is bound as a parameter and only the company is concatenated. The first match
     * sets temp_art, and no match or an error returns false so ctrl_art falls back to treating the
     * text as a code.
     */
    private boolean read_art_2(String s) 
    {
        
        try {
            String sql = 
            " select * from tbarcod "+
            "  where barcode  = ?" +
            "   and poduzece = " + w_poduzece;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs        = stmt_read.executeQuery();
            if (!rs.next()) {
                stmt_read.close();
                return false;
	        }
            temp_art = rs.getString("sifart");
            stmt_read.close();
            return true;
        }        
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * redni is the 1-based line number, so row redni - 1 supplies the article. Empty comments are
     * filled from the saved line, or, when no line is saved yet and w_dali_zadnji_veterinar is 1,
     * from the latest line for the same article.
     */
    private boolean donesi_postojeci(String redni)
    {
        try {
            Fun.MyDebug("donesi postojeci");
            String sql = 
            " select t1.sifart ," +
            "    t1.nazart   ," +
            "    t1.ambalaza ," +
            "    t1.jmjere   ," +
            "    t1.pet      ," +
            "    t1.sifrogr1 ," +
            "    t1.sifrogr2 ," +
            "    t1.sifrogr3 " +
            "  from tartikli t1 " + 
            "  where          t1.sifart    = " + jt.getValueAt(Integer.parseInt(redni) - 1, 2).toString() +
            "  and     t1.poduzece  = " + w_poduzece; 
                
            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
                w_knjiga1 = 0;
                w_knjiga2 = 0;
                w_knjiga3 = 0;
	        }
            w_knjiga1 = Fun.myGetInt(rs,"sifrogr1");
            w_knjiga2 = Fun.myGetInt(rs,"sifrogr2");
            w_knjiga3 = Fun.myGetInt(rs,"sifrogr3");
            rs.close();
            stmt_read.close();
            
            sql = "select kom1, kom2, kom3 "+
            "   from tnalsta_vp " +
            "   where          poduzece  = " + w_poduzece +
            "   and     sifskla   = " + w_skladiste +
            "   and     godizd    = " + w_godina +
            "   and     brojizd   = " + insert_brojizd +
            "   and     brstaiz   = " + redni;

            stmt_read = con.createStatement();
            rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
              // stavka jos ne postoji - komentari iz zadnjeg naloga za artikl
              if (w_dali_zadnji_veterinar == 1)
                donesi_zadnji(redni);
              return false;
            }
            
            if(w_kom_1.trim().compareTo("") == 0)
              w_kom_1 = Fun.myGetString(rs, "kom1");
            if(w_kom_2.trim().compareTo("") == 0)
              w_kom_2 = Fun.myGetString(rs, "kom2");
            if(w_kom_3.trim().compareTo("") == 0)
              w_kom_3 = Fun.myGetString(rs, "kom3");
                      
            stmt_read.close();
          }        
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
          }
          
          poruka.setForeground(Color.red);
          // The message about changing the article appears only when a saved line exists.
          poruka.setText(("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !"));  
          return true;
    }
    
    /**
     * Takes the first row of this article's lines in the same warehouse and year, ordered by
     * document number descending, which is the newest document's line. Only empty comments are
     * filled. Every path returns false.
     */
    private boolean donesi_zadnji(String redni)
    {
        try {
            Fun.MyDebug("donesi zadnji");
            String sql = "select  godizd, sifskla, brojizd ,sifart, kom1, kom2, kom3 "+
                "   from tnalsta_vp " +
                "   where          poduzece  = " + w_poduzece +
                "   and     sifskla   = " + w_skladiste +
                "   and     sifart    = " + jt.getValueAt(Integer.parseInt(redni) - 1, 2).toString() +
                "   and     godizd    = " + w_godina +
                "   order by  godizd desc, sifskla, brojizd desc ";

            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
              return false;
            }
            if(w_kom_1.trim().compareTo("") == 0)
              w_kom_1 = Fun.myGetString(rs, "kom1");
            if(w_kom_2.trim().compareTo("") == 0)
              w_kom_2 = Fun.myGetString(rs, "kom2");
            if(w_kom_3.trim().compareTo("") == 0)
              w_kom_3 = Fun.myGetString(rs, "kom3");

            stmt_read.close();
            return false;
        }        
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Same reads as donesi_postojeci without the fallback. It returns true only when the line is
     * already saved, which makes isCellEditable refuse column 1 so a saved article cannot be
     * replaced in place.
     */
    private boolean ctrl_dali_postoji(String redni)   
	{
    try {
            String sql = 
                " select t1.sifart ," +
                "    t1.nazart   ," +
                "    t1.ambalaza ," +
                "    t1.jmjere   ," +
                "    t1.pet      ," +
                "    t1.sifrogr1 ," +
                "    t1.sifrogr2 ," +
                "    t1.sifrogr3 " +
                "  from tartikli t1 " + 
                "  where          t1.sifart    = " + jt.getValueAt(Integer.parseInt(redni) - 1, 2).toString() +
                "  and     t1.poduzece  = " + w_poduzece; 
                
            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
                w_knjiga1 = 0;
                w_knjiga2 = 0;
                w_knjiga3 = 0;
	        }
            w_knjiga1 = Fun.myGetInt(rs,"sifrogr1");
            w_knjiga2 = Fun.myGetInt(rs,"sifrogr2");
            w_knjiga3 = Fun.myGetInt(rs,"sifrogr3");
            rs.close();
            stmt_read.close();
            
            sql = "select kom1, kom2, kom3 "+
            "   from tnalsta_vp " +
            "   where          poduzece  = " + w_poduzece +
            "   and     sifskla   = " + w_skladiste +
            "   and     godizd    = " + w_godina +
            "   and     brojizd   = " + insert_brojizd +
            "   and     brstaiz   = " + redni;

            stmt_read = con.createStatement();
            rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
              return false;
            }
            
            if(w_kom_1.trim().compareTo("") == 0)
              w_kom_1 = Fun.myGetString(rs, "kom1");
            if(w_kom_2.trim().compareTo("") == 0)
              w_kom_2 = Fun.myGetString(rs, "kom2");
            if(w_kom_3.trim().compareTo("") == 0)
              w_kom_3 = Fun.myGetString(rs, "kom3");
                      
            stmt_read.close();
          }        
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
          }
          
          poruka.setForeground(Color.red);
          poruka.setText(("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !"));  
          return true;
    }
    
	/**
	 * Reads the article's tax code and then the tporstop row with status 0 for that code. If
	 * either is missing, it returns false with a message, which aborts insert_all and rolls back.
	 */
	private boolean read_art_za_insert(String s) {
        //read artikla
        try {
            String sql = 
                "select t1.sifart ," +
                "    t1.nazart ," +
                "    t1.sifpor " +
                "   from tartikli t1 , tcijene t2 " +
                "   where          t1.sifart    = " + s.trim() +
                "   and     t1.poduzece  = " + w_poduzece; 
                
            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
	        }
            // Only the first result row is used.
            tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
            
            stmt_read.close();
        }        
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
 
        
        //read tporstop
        try 
        {
            String sql = 
                    "select * from tporstop where "+
                    " sifpor = " + tartikli_sifpor +" and "+
                    " status =  0 " +
                    " and  poduzece  = " + w_poduzece; 
                    
            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
                stmt_read.close();
                return false;
	        }
 
               tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
               tporstop_oznaka1 = rs.getString("oznaka1").trim();
               tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
               tporstop_oznaka2 = rs.getString("oznaka2").trim();
               tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
               tporstop_oznaka3 = rs.getString("oznaka3").trim();
               tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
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

    /**
     * Runs one save as a transaction. On the first save it reads the counter, stores counter + 1,
     * inserts the header and, when w_dali_ct is set, the CT record; then the existing line is
     * deleted and reinserted. For example, a counter of 57 gives document 57 and leaves 58. Any
     * false step throws, so everything rolls back and an error dialog is shown.
     */
    private boolean insert_all()
    {
        try {
            con.setAutoCommit(false);
            if (!citaj_dalioj()) throw (new Exception(" Greska citaj_dalioj !!"));
  
            if ( w_brojizd.getText().trim().compareTo("0") == 0 ){
                if (!citaj_broj_izdatnice()) throw (new Exception(" Greska citaj_broj_izdatnice !!"));
                if (!update_broj_izdatnice()) throw (new Exception(" Greska update_broj_izdatnice !!"));
                if (!dodaj_glavu_izdatnice()) throw (new Exception(" Greska  dodaj_glavu_izdatnice !!"));

                if ( w_dali_ct == 1) {
                  if (!dodaj_ct()) throw (new Exception(" Greska  dodaj_ct !!"));
                }
            }
            // Locking the header here makes isCellEditable stop re-running ctrl_all, because it
            // checks whether the date field is still editable.
            protect_glava();
            
            if (!ctrl_stavku_izdatnice()) throw (new Exception(" Greska ctrl_stavku_izdatnice !!"));
            if (!dodaj_stavku_izdatnice()) throw (new Exception(" Greska dodaj_stavku_izdatnice !!"));

            w_editor = 0;
            
            // The saved number is shown, and arg_brojizd is updated so later saves report an
            // update. The per-line groups and comments are reset for the next line.
            w_brojizd.setValue(new Integer(insert_brojizd));
            arg_brojizd = insert_brojizd;
            w_knjiga1 = 0;
            w_knjiga2 = 0;
            w_knjiga3 = 0;
            w_kom_1 = "";
            w_kom_2 = "";
            w_kom_3 = "";
            
            con.commit();
        }
        catch (Exception sqle) {
            try {
                con.rollback();
                con.setAutoCommit(true);
                Greska(sqle.getLocalizedMessage());
            }
            catch (Exception e) {}
            return false;
        }
        try{
          con.setAutoCommit(true);
        } catch (Exception e) {}
     
        return true;
    }
   
    /**
     * Locks every header field and picker once the header row exists, so the form cannot diverge
     * from what was saved. It always returns true.
     */
    private boolean protect_glava(){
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
    
    private boolean clear_all(){
    return true;
    }

    /**
     * Reads the oj flag of the tvrdokum row for sifdok 340. A missing row stops the save with a
     * message.
     */
    private boolean citaj_dalioj() {
    try {
            String sql = 
            " select oj from tvrdokum where "+
            " poduzece = "+w_poduzece+" and  "+
            "   sifdok =  340 ";

            Statement stmt_read = con.createStatement();

            ResultSet rs        = stmt_read.executeQuery(sql);
            if(rs.next())
            {
                w_dali_300 = Integer.parseInt(rs.getString("oj"));

                rs.close();
                stmt_read.close();
                return true;
            }
            else
            {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));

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

    private boolean citaj_broj_izdatnice() {
    try {
            String sql = 
            "select broj " +
            "         from tbroj "+
            "        where poduzece  = " + w_poduzece +
            "   and godina    = " + w_godina +
            "   and sifdok    = 340 ";
            // The counter is per warehouse only when w_dali_300 is 1; otherwise one counter serves
            // the company and year.
            if ( w_dali_300 == 1 )
              sql = sql + "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());

                Statement stmt_read = con.createStatement();
                ResultSet rs        = stmt_read.executeQuery(sql);

                if(rs.next())
                {
                    insert_brojizd  = Fun.myGetInt(rs,"broj");

                    rs.close();
                    stmt_read.close();
                    return true;
                }
                else
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Broj 340 misteriozno nestao :)) "));

                    rs.close();
                    stmt_read.close();
                    return false;
                }
            }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }
    }

    /**
     * Must use the same conditions as citaj_broj_izdatnice, so the row just read is the one that
     * gets insert_brojizd + 1.
     */
    private boolean update_broj_izdatnice() {
    try {
        String pom = "";
        if ( w_dali_300 == 1 )
              pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
        
        PreparedStatement stmt = con.prepareStatement(
            "update tbroj  "+
            "        set broj = ? "+
            "     where poduzece  = " + w_poduzece +
            "   and godina    = " + w_godina +
            "   and sifdok    =  340 " + pom);

          stmt.setInt(1, insert_brojizd + 1);

            stmt.executeUpdate();
        return true;
    }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(sqle.getMessage());
        return false;
    }
    }

    private boolean dodaj_glavu_izdatnice() {
    try {
        // The 29 placeholders map in order: 1-3 company, number and year; 4 and 8 the header date;
        // 5-7 partner, owning partner and transaction type; 10 warehouse; 12 tax calculation; 15
        // rebate; 16 document type; 17 today's date; 20 due days; 21 shipping; 23 comment; 25
        // shop; 26 receipt; 28 vehicle; 29 operator. punidat and datobr are written as null
        // literals.
        PreparedStatement stmt = con.prepareStatement(
            "insert into tnalgla_vp ("+
            "  poduzece ,"+
            "  brojizd  ,"+
            "  godizd   ,"+
            "  datizd   ,"+
            "  sifpart  ,"+
            "  vlapart  ,"+
            "  sifprom  ,"+
            "  datfak   ,"+
            "  brojfak  ,"+
            "  sifskla  ,"+
            "  statusdo ,"+
            "  obracpp  ,"+
            "  tippart  ,"+
            "  siftipk  ,"+
            "  rabgla   ,"+
            "  tipizda  ,"+
            "  punidat  ,"+
            "  sysdat   ,"+
            "  datobr   ,"+
            "  kamion   ,"+
            "  autom    ,"+
            "  rokdvo   ,"+
            "  nacotp   ,"+
            "  izdat    ,"+
            "  komentar ,"+
            "  sifval   ,"+
            "  siftrg   ,"+
            "  bropri   ,"+
            "  broobr   ,"+
            "  sifart   ,"+
            "  kor_ime    "+
            ") values ("+
            "?,?,?,?,?,?,?,?,?,?,"+
            "?,?,?,?,?, ?,null,"+
            "?,null,"+
            "?,?,?,?,?,"+
            "?,?,?,?,?,?,?)");

          stmt.setInt(1,Integer.parseInt(w_poduzece));
          stmt.setInt(2, insert_brojizd);
          stmt.setInt(3,Integer.parseInt(w_godina));
          try {
             // The date text is assumed to be day, month and year at positions 0-1, 3-4 and 6
             // onward, as in dd/MM/yyyy, and is rebuilt as yyyy-MM-dd. Any other layout makes
             // valueOf throw, which is only printed and leaves that parameter unset.
             ddd = w_datizd.getText();
             dday = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear = ddd.substring(6);
             novi_datum = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
           } catch (Exception sqlf) {
             System.out.println(sqlf);
          }
          stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
          stmt.setInt(6,Integer.parseInt(w_vlapart));
          stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
          
          try {
             ddd = w_datizd.getText();
             dday = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear = ddd.substring(6);
             novi_datum = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
           } catch (Exception sqlf) {
             System.out.println(sqlf);
          }
          
          stmt.setInt(9,insert_brojfak);
          stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
          stmt.setInt(11,0);
          stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
          stmt.setString(13," ");
          stmt.setInt(14,0);
          stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));
          stmt.setInt(16,Integer.parseInt(w_tipizda));
          try {
             ddd = w_sysdat.getText();
             dday = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear = ddd.substring(6);
             novi_datum = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
           } catch (Exception sqlf) {
             System.out.println(sqlf);
          }
          stmt.setString(18," ");
          stmt.setInt(19,0);
          stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
          stmt.setString(21,w_nacin_otp.getText());
          stmt.setString(22,"  ");
          // Fun.safeSetString is passed the comment text with a limit of 4096.
          Fun.safeSetString(stmt, 23, w_komentar.getText(), 4096);
          stmt.setInt(24,0);
          stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
          stmt.setInt(26,Integer.parseInt(w_primka.getText()));
          stmt.setInt(27,0);
          stmt.setInt(28,Integer.parseInt(w_sifart.getText()));
          stmt.setString(29,w_operater);
            
          // The success text is set before the insert runs. If the insert throws, the catch
          // replaces it with the error message.
          poruka.setForeground(Color.green.darker());
          if ( arg_brojizd == 0 )
            poruka.setText("Podaci dodani");
          else
            poruka.setText("Podaci a\u017eurirani");
    
          stmt.executeUpdate();
          stmt.close();
          return true;
    }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(sqle.getMessage());
        return false;
    }
    }
    
    /**
     * Needs paramCT to be filled; isCellEditable guarantees that while w_dali_ct is 1. The tbook
     * row is keyed by company, year, warehouse and document number, and the descriptive values
     * come from paramCT.
     */
    private boolean dodaj_ct() 
    {
    try {
         PreparedStatement stmt = con.prepareStatement(
           "insert into tbook ("+
           "  poduzece ,"+
           "  godizd   ,"+
           "  sifskla  ,"+
           "  red_br   ,"+
           "  datum_upisa,"+
           "  kratki_opis,"+
           "  opis     ,"+    
           "  prioritet,"+    
           "  status   ,"+    
           "  partner  ,"+
           "  projekt  ,"+
           "  upisao   ,"+
           "  datum_rjeseno,"+
           "  utroseno_vremena,"+
           "  fakturirati,"+
           "  fakturirati_sati,"+
           "  broj_obrade,"+
           "  opis_radnog_naloga,"+
           "  broj_radnog_naloga,"+
           "  datum_obrade,"+
           "  statusct    ,"+    
           "  statusfakt   "+    
           ") values ("+
           "?,?,?,?,?,"+
           "?,?,?,?,?, ?,?,?,?,?"+
           ",?,?,?,?,?,?"+
           ",?)");
          
          stmt.setInt(1,Integer.parseInt(w_poduzece));
          stmt.setInt(2,Integer.parseInt(w_godina));
          
          stmt.setInt(3,Integer.parseInt(w_sifskla.getText()));
          stmt.setInt(4, insert_brojizd);
          try {
             ddd = w_datizd.getText();
             dday = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear = ddd.substring(6);
             novi_datum = dyear + "-" + dmonth + "-" + dday;
             stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
           } catch (Exception sqlf) {
             System.out.println(sqlf);
          }
          
            Fun.safeSetString(stmt, 6, paramCT.get("kratki_opis").toString().trim(), 50);
            Fun.safeSetString(stmt, 7, paramCT.get("opis").toString(), 2048);
            stmt.setInt(8,Fun.Str2Int(paramCT.get("prioritet").toString().trim()));
            Fun.safeSetString(stmt, 9, "", 15);
            stmt.setInt(10,Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(11,Fun.Str2Int(paramCT.get("projekt").toString().trim()));
            Fun.safeSetString(stmt, 12, w_operater.trim(), 15);

            // A datum_rjeseno value that does not parse with dateFormat is stored as SQL NULL.
            Date drjes = Fun.Str2Date(paramCT.get("datum_rjeseno").toString(), dateFormat);   
            if (drjes != null) stmt.setDate(13, new java.sql.Date(drjes.getTime()));
            else stmt.setNull(13, Types.DATE);
          
            stmt.setDouble(14,0.0);
            Fun.safeSetString(stmt,15,"",10);
            stmt.setDouble(16,0.0);
            stmt.setInt(17,0);
            Fun.safeSetString(stmt,18,"",2048);
            Fun.safeSetString(stmt,19,"",10);
            stmt.setNull(20,Types.DATE);
            stmt.setInt(21,Fun.Str2Int(paramCT.get("statusct").toString().trim()));
            stmt.setInt(22,Fun.Str2Int(paramCT.get("statusfakt").toString().trim()));

        stmt.executeUpdate();
        stmt.close();
        
        String sql = "update tnalgla_vp set   autom = ?  where poduzece = " + w_poduzece 
        + "   and godizd   = " + w_godina 
        + "   and sifskla  = " + w_skladiste 
        + "   and brojizd  = " + insert_brojizd;
        stmt = con.prepareStatement(sql);
        
        String statusf = paramCT.get("statusfakt").toString().trim();
        // Any statusfakt other than 0 stores 1 in the header's autom column. For example, 2 gives
        // 1 and 0 gives 0.
        int istatusf = statusf.compareTo("0") == 0 ? 0 : 1;
        
        stmt.setInt(1, istatusf);
        stmt.executeUpdate();
        stmt.close();
        
        return true;
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(sqle.getMessage());
        return false;
    }
    }
    
    /**
     * The saved line is identified by the number in column 0 of row w_y. If it exists, its
     * quantity and value are kept and the row is deleted so the next insert replaces it; if not,
     * the method returns true without deleting anything.
     */
    private boolean ctrl_stavku_izdatnice()
    {
    try {
            String sql = 
            "select *          from tnalsta_vp "+
            "        where poduzece  = " + w_poduzece +
            "   and sifskla   = " + Integer.parseInt(w_sifskla.getText().trim()) +
            "   and godizd    = " + w_godina +
            "   and brojizd   = " + insert_brojizd +
            "   and brstaiz   = " + jt.getValueAt(w_y, 0).toString();

          Statement stmt_read = con.createStatement();
          ResultSet rs        = stmt_read.executeQuery(sql);

            if(!rs.next())
            {
                old_kolicina = 0;
                old_mpcije = 0;

                stmt_read.close();
                return true;
            }
            else
            {
                old_kolicina = Double.parseDouble(rs.getString("kolizl"));
                // The value is price times quantity, rounded half-up to two decimals. For example,
                // 3.333 × 3 gives 9.999, which is stored as 10.00.
                old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));

                double pom = 0d;
                BigDecimal b = new BigDecimal(0d);
                BigDecimal a = new BigDecimal(0);
                pom = old_mpcije;
                a = new BigDecimal(pom);
                b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                old_mpcije = b.doubleValue();
            
                stmt_read.close();
            }

        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        return false;
        }  //catch

        try {
         PreparedStatement stmt = con.prepareStatement(
             "delete from  tnalsta_vp "+
             "        where poduzece  = " + w_poduzece +
             "   and sifskla   = " + Integer.parseInt(w_sifskla.getText().trim()) +
             "   and godizd    = " + w_godina +
             "   and brojizd   = " + insert_brojizd +
             "   and brstaiz   = " + jt.getValueAt(w_y, 0).toString());
        
          Fun.MyDebug("---delete izdatnica---" + stmt.toString());
          stmt.executeUpdate();
          stmt.close();
          return true;
    }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
    }
    
    private boolean dodaj_stavku_izdatnice() {
    try {
      // Loads the tax rate and code first. Without a tax rate the line is not inserted and the
      // transaction rolls back.
      if(!read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())) return false;

      int       w_bropri; 
      int       w_brstapri; 
      String    w_datpri = ""; 
      double    w_vpcije   = 0d;
      double    w_marza    = 0d;
      
      w_bropri = 0;
      w_brstapri = 0;
      double w_calc_rabat = 0d;
      try {
            // The article's tcijene row points to a receipt line (number, line and date). That
            // receipt line supplies the purchase price w_vpcije and the margin w_marza; without it
            // both stay 0.
            String sql = 
            " select bropri   ,"+
            "    brstapri ,"+
            "    datpri     "+
            "   from tcijene "+
            "   where          sifart    = " + jt.getValueAt(w_y,2).toString() +
            "   and     poduzece  = " + w_poduzece +
            "   and     siftrg    = " + Integer.parseInt(w_sifskla.getText().trim());

          Statement stmt_read = con.createStatement();
          ResultSet rs        = stmt_read.executeQuery(sql);

            if(!rs.next())
            {
                w_bropri   = 0;
                w_brstapri = 0;
            }
            else
            {
                    w_bropri = Integer.parseInt(rs.getString("bropri"));
                    w_brstapri = Integer.parseInt(rs.getString("brstapri"));
                    w_datpri = rs.getString("datpri");

                    // podaci o primci
                    try {
                      String sql1 = 
                      "select *    from tprista_vp "+
                      "   where        poduzece    = " + w_poduzece +
                      "   and     sifskla   = " + Integer.parseInt(w_sifskla.getText().trim()) +
                      "   and     bropri    = " + w_bropri +
                      "   and     brstapri  = " + w_brstapri +
                      "   and     datpri    ='" + w_datpri + "'";
    
                      Statement stmt_read1 = con.createStatement();
                      ResultSet rs1        = stmt_read.executeQuery(sql1);
    
                      if(rs1.next())
                      {
                        w_vpcije = Double.parseDouble(rs1.getString("mpcije"));
                        w_marza = Double.parseDouble(rs1.getString("jmpmarza"));
                      }
                    stmt_read1.close();
                  }catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      return false;
                  }
            }        
            stmt_read.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } // unos stavke

          double pom  = 0d;
          new_kolicina = 0;
          new_mpcije = 0;
 
            
        PreparedStatement stmt = con.prepareStatement("insert into tnalsta_vp ( "+
            "poduzece ,  "+
            "brojizd  ,  "+
            "godizd   ,  "+
            "brstaiz  ,  "+
            "sifart   ,  "+
            "datizl   ,  "+
            "sifpart  ,  "+
            "sifprom  ,  "+
            "sifskla  ,  "+
            "kolizl   ,  "+
            "vpmarz   ,  "+
            "vpcije   ,  "+
            "vtroizvo ,  "+
            "vporez1  ,  "+
            "vporez2  ,  "+
            "vporez3  ,  "+
            "stopapos ,  "+
            "stopafix ,  "+
            "sifpor   ,  "+
            "vrabat   ,  "+
            "rabsta   , "+
            "nazart   , "+
            "jm       , "+
            "broobr   , "+
            "tip      , "+
            "pet      , "+
            "sifrogr1 , "+
            "sifrogr2 , "+
            "sifrogr3 , "+
            "kom1     , "+
            "kom2     , "+
            "kom3       )"+
            "values ( " +
            " ?,?,?,?,?,?,?,?,?,?,"+
            "?,?,?,?,?,?,?,?,?,?,"+
            "?,?,?,?,?,?,?,?,?,?,"+
            "?,? )");
      
        stmt.setInt(1,Integer.parseInt(w_poduzece));                       // poduzece
        stmt.setInt(2,insert_brojizd);                       // brojizd   
        stmt.setInt(3,Integer.parseInt(w_godina));                       // godizd   
        stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y,0).toString()));               // brstaiz     
        stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,2).toString()));  // sifart      
        try {
             ddd = w_datizd.getText();
             dday = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear = ddd.substring(6);
             novi_datum = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
           } catch (Exception sqlf) {
             System.out.println(sqlf);
          }
        stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));             // sifpart     
        stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));             // sifprom     
        stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));                     // sifskla      
        stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y,5).toString()));// kolizl
        pom = 0;
        // Margin = (receipt margin + rounded price − purchase price) × quantity. For example, a
        // margin of 2, a price of 12.50, a purchase price of 10 and a quantity of 4 give (2 + 2.5)
        // × 4 = 18.00.
        pom = (w_marza + (Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()) , 2) - w_vpcije)) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
        stmt.setDouble(11,Fun.round(pom, 2));             // vpmarz
        stmt.setDouble(12,Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()), 2));// vpcije   
        stmt.setDouble(13,0);// vtroizvo
        stmt.setDouble(15,0);// vporez2
        stmt.setDouble(16,0);// vporez3
        stmt.setDouble(17,tporstop_stopa1);// stopapos
        stmt.setDouble(18,0);// stopafix
        stmt.setInt(19,tartikli_sifpor);// sifpor     
        
        pom = 0;
        // Rebate amount = rebate % × rounded price / 100 × quantity. With 10%, 12.50 and 4 this
        // gives 5.00.
        pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()) , 2)  / 100 * Double.parseDouble(jt.getValueAt(w_y,5).toString());
        stmt.setDouble(20,Fun.round(pom, 2));// vrabat  - iznos rabata za stavku
        w_calc_rabat = pom;

        pom = 0;
        // The tax base is the line value minus the rebate amount. With the figures above and
        // stopa1 25, (50 − 5) × 25 / 100 = 11.25, stored only when tobracpp_dalipdv is 1.
        // Parameter 14 is set after 20 because it depends on w_calc_rabat.
        pom = (Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()) ,2) * Double.parseDouble(jt.getValueAt(w_y,5).toString()) - w_calc_rabat) * tporstop_stopa1 / 100 ;
        if (tobracpp_dalipdv == 1)
          stmt.setDouble(14, Fun.round(pom, 2));// vporez1 - porez na iznos umanjen za rabat
        else  
          stmt.setDouble(14,0);// vporez1 - bez poreza
         
        stmt.setDouble(21,temp_rabsta);            // rabsta
        stmt.setString(22,jt.getValueAt(w_y,3).toString().trim());   // nazart
        stmt.setString(23,jt.getValueAt(w_y,4).toString().trim());   // jm
        stmt.setInt(24,0);                // broobr     
        stmt.setString(25, w_tipizda);// tip   

        stmt.setDouble(26, 0);// pet

        stmt.setInt(27,w_knjiga1);        
        stmt.setInt(28,w_knjiga2);        
        stmt.setInt(29,w_knjiga3);        
        stmt.setString(30,w_kom_1);        
        stmt.setString(31,w_kom_2);        
        stmt.setString(32,w_kom_3);        

        poruka.setForeground(Color.green.darker());
        if ( arg_brojizd == 0 )
          poruka.setText("Podaci dodani");          
        else
          poruka.setText("Podaci a\u017eurirani");          

          Fun.MyDebug("--prije update---" + stmt.toString());
          stmt.executeUpdate();
          stmt.close();
          // Records the new quantity and value, for example 4 and 50.00, for comparison with the
          // old values.
          new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
          
          pom = 0;
          pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) * Double.parseDouble (jt.getValueAt(w_y, 5).toString());
          new_mpcije = Fun.round(pom, 2);
          
      return true;
    }catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(sqle.getMessage());
        return false;
    }
    }
    
    /**
     * Joins the header, the transaction type and the lines, ordered by line number. With iglavu
     * true, the first row also fills the header fields. A document with no lines returns no rows,
     * so neither the header nor the table is loaded.
     */
    void citaj_izdatnicu(boolean iglavu)
    {
    try {
      String sql = 
        "select                         " +
        "        t1.datizd " + 
        "        ,t1.sifpart "+
        "        ,t1.sifprom "+  
        "        ,t1.siftrg  "+
        "        ,t1.sifskla "+
        "        ,t1.obracpp "+
        "        ,t1.rabgla  "+
        "        ,t1.komentar  "+
        "        ,t1.nacotp  "+
        "        ,t1.obracpp "+
        "        ,t1.bropri  "+
        "        ,t1.rokdvo  "+
        "        ,t1.sifart as sifart1 "+
        "        ,t2.nazprom "+
        "        ,t3.brstaiz "+
        "        ,t3.sifart  "+
        "        ,t3.kolizl  "+
        "        ,t3.vpcije  "+
        "        ,t3.rabsta  "+
        "        ,t3.nazart  "+
        "        ,t3.jm      "+
        "   from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3 "+
        "   where   t1.poduzece = " + w_poduzece +
        "   and   t1.godizd   = " + w_godina +
        "   and   t1.sifskla  = " + Integer.parseInt(w_sifskla.getText().trim()) +
        "   and   t1.brojizd  = " + insert_brojizd +
        "   and   t1.sifprom  = t2.sifprom "+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t3.poduzece = t1.poduzece "+
        "   and   t3.godizd   = t1.godizd"+
        "   and   t3.sifskla  = t1.sifskla "+
        "   and   t3.brojizd  = t1.brojizd"+
        " order by t3.brstaiz ";
      
      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);

       wbrojac        =   999;
       int i = 0;
       SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
 
      // Saved lines fill table rows from 0 upward in line-number order, and column 0 takes the
      // saved line number, so numbering gaps are not kept as empty rows.
      for (i = 0; i < wbrojac && rs.next(); i++) {
          if ( i == 0 &&  iglavu == true )
          {
            w_brojizd.setValue(new Integer(insert_brojizd));
            try 
            {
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
          jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);                                           
          // Column 1 gets the article code rather than a barcode, so ctrl_art resolves it as a
          // code if the cell is edited again.
          jt.setValueAt(rs.getString("sifart"),i,1);
          jt.setValueAt(new Integer(rs.getString("sifart")),i,2);           
          jt.setValueAt(rs.getString("nazart"),i,3);           
          jt.setValueAt(rs.getString("jm"),i,4);        
          jt.setValueAt(new Double(rs.getString("kolizl")),i,5);
          jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
          jt.setValueAt(new Double(rs.getString("rabsta")),i,7);           
         }

         // bez glave se preostali redovi tablice prazne
         if ( iglavu == false ) {
             // Only when the header is not reloaded are the rows after the last saved line reset
             // to the empty values getFileStats creates.
             for ( ; i < wbrojac; i++) 
             {
                jt.setValueAt(new Integer(i + 1),i,0);
                jt.setValueAt("",i,1);
                jt.setValueAt(new Integer(0),i,2);           
                jt.setValueAt("",i,3);           
                jt.setValueAt("",i,4);           
                jt.setValueAt(new Double(0),i,5);           
                jt.setValueAt(new Double(0),i,6);           
                jt.setValueAt(new Double(0),i,7);           
             }
         }
         rs.close();
         stmt_read.close();
          
       } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
    }

    /**
     * Creates the initial table model: line numbers as strings, an Integer 0 article code and
     * Double zeros for the numeric columns, so the editor and renderer casts succeed on untouched
     * rows.
     */
    public Object[][] getFileStats() {
      wbrojac        =   999;
      
      Object[][] results = new Object[wbrojac][8];
      int i = 0;
      double a = 0d;
      for (i = 0; i < wbrojac; i++) {
        results[i][0] = (new Integer(i+1)).toString();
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

    /**
     * Flags are assigned by position: rows of tchk for this program, ordered by the first three
     * columns, each giving its fifth column. Rows 1 to 12 map to the flags in the order below,
     * rows 13 and 14 are skipped, and row 15 sets veterinary mode. With only 11 rows,
     * w_dali_partner and w_dali_veterinari stay 0. It always returns true.
     */
    private boolean read_chk(){
        try {
            String sql = 
            "select * from tchk where  poduzece     = " + w_poduzece +
            " and program  = 'Vp04p03' "+
            " order by 1,2,3 ";
        Statement stmt_read = con.createStatement();
        ResultSet rs        = stmt_read.executeQuery(sql);

        if(rs.next())
        {
            w_dali_ukupno = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            w_dali_vozilo = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            tip_racuna_1 = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            tip_racuna_2 = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            tip_racuna_3 = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            tip_racuna_4 = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            tip_racuna_5 = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            w_dali_komentar = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            w_prik_nefakt = Integer.parseInt(rs.getString(5));
        }

        if(rs.next())
        {
            w_prik_zafakt = Integer.parseInt(rs.getString(5));
        }
        if(rs.next())
        {
            w_dali_ct = Integer.parseInt(rs.getString(5));
        }

        if(rs.next())
        {
            w_dali_partner= Integer.parseInt(rs.getString(5));
        }

        // dva zapisa se preskacu
        rs.next();
        rs.next();
        if(rs.next())
        {
            w_dali_veterinari= Integer.parseInt(rs.getString(5));
        }

        Fun.MyDebug("w_dali_partner=" + w_dali_partner);
        
        rs.close();
        stmt_read.close();
      }
        catch (Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
      }
        return true;
    }

	/**
	 * Shows the warehouse name for the code in w_sifskla. If none is found, the name field shows
	 * the error text and focus returns to the code.
	 */
	private boolean citaj_skladiste() {
        try {
            String sql = 
                "select sifskla, " +
                "        nazskla " + 
                "  from tskladis " + 
                " where poduzece = " + w_poduzece.trim() + 
                " and   sifskla   = " + Integer.parseInt(w_sifskla.getText().trim()) + 
                " order by 1,2"; 
        Statement stmt_read = con.createStatement();
        ResultSet rs        = stmt_read.executeQuery(sql);
        
        if ( rs.next() ) 
        {
            w_nazskla.setValue(rs.getString("nazskla"));
            rs.close();
            stmt_read.close();
            return true;
        }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
        w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
        w_sifskla.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
       }catch (Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        return false;
       }            
    }
 
	/**
	 * Reads tvrprom by column position: 3 gives the name, and 4 to 7 give the four tvrprom_ flags.
	 * An unknown code sets a message, moves focus and returns false.
	 */
	private boolean citaj_sifprom() {
        try 
        {
               String sql = "select * from tvrprom where      poduzece = " + w_poduzece +
                            " and  sifprom  = " + Integer.parseInt(w_sifprom.getText().trim());
               Statement stmt_read = con.createStatement();
               ResultSet rs        = stmt_read.executeQuery(sql);
        
               if ( rs.next() )  
               {
                 w_nazprom.setValue(rs.getString(3));

               // read tvrprom
                 tvrprom_oznaka = Integer.parseInt(rs.getString(4));
                 tvrprom_dalicije = Integer.parseInt(rs.getString(5));
                 tvrprom_zalumin = Integer.parseInt(rs.getString(6));
                 tvrprom_vpcije = Integer.parseInt(rs.getString(7));
                 rs.close();
                 stmt_read.close();
                 return true;
                }
                else
                {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                rs.close();
                stmt_read.close();
                w_sifprom.requestFocus();
                return false;
               }
               }catch (Exception sqle) 
                {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
               }            
    }

	/**
	 * Finds the partner, which is limited to codes below 800000 when sakrij_dobavljace is 1, and
	 * stores the name and owning partner.
	 */
	private boolean citaj_sifpart() {
        try 
        {
            String sql = "";
            
            if ( sakrij_dobavljace == 1 ) 
            {
              sql = " select * from tpartner  where sifpart  = " + Integer.parseInt(w_sifpart.getText().trim()) + 
                   "   and poduzece = " + w_poduzece.trim() +
                   "   and sifpart < 800000";
            } 
            else
            {
              sql = " select * from tpartner  where sifpart  = " + Integer.parseInt(w_sifpart.getText().trim()) + 
                   "   and poduzece = " + w_poduzece.trim();   
            }
            
            Statement stmt_read = con.createStatement();
            ResultSet rs        = stmt_read.executeQuery(sql);
        
               if ( !rs.next() )
               {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
               }
               
               w_nazpart1.setValue(rs.getString("nazpart1"));
               w_vlapart = rs.getString("vlapart");
                  
               // The note is padded with four spaces so that substring(0,2) works even for an
               // empty note. A note starting with bl in any case, for example "bl dug", blocks the
               // partner; an empty note becomes two spaces and passes.
               String w_blokiran=rs.getString("Napomena").trim()+"    ";
               if(w_blokiran.substring(0,2).toUpperCase().compareTo("BL")==0)
               {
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

               }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
               }            
    }

	/**
	 * Shows the tax calculation name and sets tobracpp_dalipdv, which decides whether line tax is
	 * stored.
	 */
	private boolean citaj_obracpp() {
        try {
                String sql = 
                "select sifobrac, " +
                "        nazobrac, " +
                "        dalipdv " + 
                " from tobracpp " + 
                " where poduzece = " + w_poduzece.trim() + 
                "   and sifobrac = " + Integer.parseInt(w_obracpp.getText().trim()) + 
                " order by 1,2"; 
        Statement stmt_read = con.createStatement();
        ResultSet rs        = stmt_read.executeQuery(sql);
        
        if(rs.next())
        {
                w_nazobracpp.setValue(rs.getString("nazobrac"));
                tobracpp_dalipdv = rs.getInt("dalipdv");
                rs.close();
                stmt_read.close();
                return true;
        }
        else
        {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
        w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
                w_obracpp.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
        }
        }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
        }            
    }
   
	/**
	 * Validates the partner first, because the contract is keyed by w_vlapart, which that lookup
	 * sets. Rows are ordered with the contract date descending, so the newest contract supplies
	 * the due days, the rebate and, when its flag is 1, the comment. It returns true even when no
	 * contract exists.
	 */
	private boolean citaj_ugovor() {
		try {
          if (!citaj_sifpart())
            return false;
          
         String sql = "select     poduzece , " +
                       "sifpart  , "       +
                       "datvaz   , "     +
                       "rabat    , "     +
                       "dvo      , "     +
                       "dalikomentar , "     +
                       "komentar "     +
                       "       from tugovori "    +
                       " where poduzece = " + w_poduzece.trim() +
                       "   and sifpart  = " + w_vlapart.trim() +
                       "   and sifskla  = " + Integer.parseInt(w_sifskla.getText().trim()) +
                       " order by 1,2,3 desc";

		 Statement stmt_read = con.createStatement();
         ResultSet rs        = stmt_read.executeQuery(sql);
         
		 if ( rs.next() )
		 {
			 	w_dvo.setValue(new Integer(rs.getString("dvo")));  // uvjeti prvog ugovora
			 	w_rabgla.setValue(new Double(rs.getString("rabat")));

            double w_dalikomentar = 0;
            w_dalikomentar = rs.getDouble("dalikomentar");
            if (w_dalikomentar  == 1) {              
			 	w_komentar.setText(new  String(rs.getString("komentar")));
            }
            
            // The contract date is kept only when tugosta has item rows for it, so article prices
            // are looked up only for contracts that have them.
            try {
                tugovor_datvaz = rs.getString("datvaz");
                if (!dali_tugosta()) tugovor_datvaz = "";
             } catch (Exception sqlf) {
               tugovor_datvaz = "";
            }   
		 }
    rs.close();
    stmt_read.close();
         return true;
		 }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
        }            
    }

    /**
     * The stored date text is read as year at 0-3, month at 5-6 and day from 8 onward. A value
     * with a time suffix puts that suffix into the day, valueOf then throws, the catch returns
     * false, and the caller clears the contract date.
     */
    private boolean dali_tugosta() {
    try {
        String sql;
        String novi_datum = "";
        try {
          String ddd    = tugovor_datvaz;
          String dday   =  ddd.substring(8);
          String dmonth =  ddd.substring(5,7);
          String dyear  =  ddd.substring(0,4);
          novi_datum=dyear+"-"+dmonth+"-"+dday;
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
        
        sql = "select * " +
          "       from tugosta " +
          " where poduzece =  " +  w_poduzece +   
          "  AND   sifpart  =  " + w_vlapart.trim() +
          "  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'" +
          "  AND   sifskla  =  " +  Integer.parseInt(w_sifskla.getText().trim()) +
          " order by datvaz desc";

         Statement stmt_read = con.createStatement();
         ResultSet rs        = stmt_read.executeQuery(sql);
         
         if (!rs.next() )
         {
           rs.close();
           stmt_read.close();
           return false;
         }
         else
         {
            rs.close();
            stmt_read.close();
            return true;
         }
         }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
        }            
    }
    
    /**
     * A blank contract date returns true without touching the contract price fields. Otherwise the
     * price and rebate of this article on that contract are read, and both become 0 when the
     * article has no row.
     */
    private boolean citaj_ugovor_artikal(String sifart) 
    {
        if (tugovor_datvaz.trim().compareTo("") == 0 )
            return true;   
        
        try {
        String sql;
        String novi_datum = "";
        try {
          String ddd    = tugovor_datvaz;
          String dday   =  ddd.substring(8);
          String dmonth =  ddd.substring(5,7);
          String dyear  =  ddd.substring(0,4);
          novi_datum=dyear+"-"+dmonth+"-"+dday;
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
        
        sql =
          "select * " +
          "       from tugosta " +
          " where poduzece =  " +  w_poduzece +   
          "  AND   sifpart  =  " + w_vlapart.trim() +
          "  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'" +
          "  AND   sifskla  =  " +  Integer.parseInt(w_sifskla.getText().trim()) +
          "  AND   sifart   =  " + Long.parseLong(sifart.trim());

        Statement stmt_read = con.createStatement();
        ResultSet rs        = stmt_read.executeQuery(sql);
         
        if ( rs.next() )
        {
          tugovor_cijena = rs.getDouble("cijena");
          tugovor_rabat = rs.getDouble("rabat");
        }else {
                  tugovor_cijena = 0d;
                  tugovor_rabat=0d;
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
       * Builds the CT defaults from the header once and returns the same map afterwards. Both
       * descriptions take the comment text, the priority is 10, the CT status is 1, the billing
       * status is 0 (so dodaj_ct stores autom 0 unless it is changed), and the solved date is
       * today in dateFormat.
       */
      HashMap getParams() 
      {
        
        if (paramCT == null) 
        {
          paramCT = new HashMap();
          paramCT.put("red_br",             w_brojizd.getText());
          paramCT.put("datum_upisa",        w_datizd.getText());
          paramCT.put("kratki_opis",        w_komentar.getText().trim());
          paramCT.put("opis",               w_komentar.getText().trim());
          paramCT.put("prioritet",          "10");
          paramCT.put("statusct",           "1");
          paramCT.put("statusfakt",          "0");
          paramCT.put("partner",            w_sifpart.getText().trim());
          paramCT.put("projekt",            "0");
          paramCT.put("upisao",             w_operater);
          paramCT.put("datum_rjeseno",          Fun.FormatDate(new Date(), dateFormat));
        }
      return paramCT;
      }

    /**
     * Error dialogs use this frame as their owner.
     */
    private void Greska(String errmsg)
    {
         
        Fun.ErrDialog(f1, errmsg);
  }

 /**
  * Reads stock for the article in row w_y, with the warehouse code as siftrg, and shows the stock
  * and the stock minus temp_kolicina. For example, stock 20.0 and 4 show 20.0 and 16.0. It never
  * blocks a save: a missing row returns true silently and only an exception returns false.
  */
 private boolean ctrl_zalihe() {
  try {
            String sql = 
            "select kolzal ," +
            "             vrizal , " +
            "             kolizl , " +
            "             vriizl " +
            "         from tzalihe_mp "+
            "        where poduzece  = " + w_poduzece +
            "   and siftrg    = " + w_skladiste +
            "   and godzal    = " + w_godina +
            "   and sifart    = " + jt.getValueAt(w_y,2).toString().trim()
            ;

          Statement stmt_read = con.createStatement(); 
          ResultSet rs        = stmt_read.executeQuery(sql);

            tzalihe_kolzal = 0;
            tzalihe_vrizal = 0;
            tzalihe_kolizl = 0;
            tzalihe_vriizl = 0;
            
            if(!rs.next())
            {
                return true;
            }
            else
            {
                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl = Double.parseDouble(rs.getString(4));
                rs.close();
                stmt_read.close();
                
                poruka.setText(Fun.Convert("Koli\u010dina na zalihi = " + tzalihe_kolzal +              
                    "  Nova koli\u010dina = " + (tzalihe_kolzal - (temp_kolicina))));  
                poruka.setForeground(Color.red);
                
            }
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } 
        
        return true;
  }
    
  /**
   * Entry point used by the parent window. Construction errors, including the ParseException from
   * the mask formatters, are only printed.
   */
  public static void main(String[] args, Vp04p03 prnt) {
     try {
        Vp04p03_1 tf = new Vp04p03_1(args, prnt);
        tf.setVisible(true);
     } catch (Exception e) {
                e.printStackTrace();
        }
  }
  
    /**
     * Right-aligned renderer for the numeric columns. A null shows as blank, and any other value
     * must be a Double; 1234.5 shows as 1,234.50 in an English locale, because DecimalFormat uses
     * the default locale's separators.
     */
    class DecimalRenderer extends DefaultTableCellRenderer 
    {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
	this(new DecimalFormat(pattern));
		    }

    DecimalRenderer(DecimalFormat formatter) { 
            this.formatter = formatter; 
            setHorizontalAlignment(JLabel.RIGHT);
	    }

    public void setValue(Object value) {
	setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
	    }
    }
}
