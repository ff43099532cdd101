/*
 * Lets a user edit the header of one stored retail issue document and review its lines. The
 * constructor reads settings, opens a JDBC connection held in con, and builds a form of header
 * fields above a read-only table of lines. If the arguments name a document, it loads that
 * document from tizdgla_mp joined with tizdsta_mp and tvrprom. OK first checks the promet, partner
 * and payment codes against tvrprom, tpartner and tvrplac, then writes the header and the line
 * dates in one transaction. The other buttons pass company, year, warehouse and document number to
 * separate print, delete, article and comment windows, and Exit or closing the window closes the
 * shared connection.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.Date;
import java.util.Enumeration;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Program za ispravak glave ra&#269;una (izdatnice) za maloprodaju.
 */
public class Mp41p01_2 extends MyJFrame implements ActionListener {
  public String w_prghelp = "Mp41p01_2";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * Connection settings are filled from IniXml in the constructor and used only to open con.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";

  /**
   * The single connection every query, update and transaction in this frame uses. It is opened in
   * the constructor and closed by Exit or by closing the window, so the frame cannot save after
   * either.
   */
  public Connection con;
  /**
   * Row limit shared by getFileStats and citaj_izdatnicu. Both set it to 999, so the table never
   * holds more lines than that.
   */
  public int wbrojac = 0;
  public int wbrojac_por = 0;
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  public String werrmsg = "     ";
  public String sql_where = "";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String w_tipizda = "0";
  public Object[][] porezi;
  private JTable jt;

  public int w_mijenjanje = 0;
  public int w_y = 0;
  public int w_editor = 0;
  public int w_editor1 = 0;

  /**
   * Holds the document number that keys both updates. Its text reads "0" while no document is
   * loaded, and the print and delete handlers test for exactly that.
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
  public JFormattedTextField w_sysdat;

  /**
   * Points at this frame so the anonymous listeners and Greska can pass it as the owner of other
   * windows.
   */
  public Mp41p01_2 f1;
  /**
   * When this is an Mp41p01 instance, the OK handler calls its pomrefresh after saving; any other
   * object or null is ignored.
   */
  public Object parent;

  public Tpartner_Combo Csifpart;
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo Csifskla;
  public TvrpromMpi_Combo Csifprom;
  public Tvrplac_Combo Cobracpp;

  public JComponent p_artikal;

  /**
   * Filled by citaj_sifprom from columns 4 to 7 of the matching tvrprom row.
   */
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
  public double old_kolicina = 0.00;
  public double old_mpcije = 0.00;
  public double new_kolicina = 0.00;
  public double new_mpcije = 0.00;
  public double tzalihe_kolzal = 0.00;
  public double tzalihe_vrizal = 0.00;
  public double tzalihe_kolizl = 0.00;
  public double tzalihe_vriizl = 0.00;
  public double tzalihe_razlcije = 0.00;
  public double w_kolicna = 0.00;
  public double w_stcije = 0.00;
  public double w_mpcije = 0.00;
  public double w_pstp = 0.00;
  public double c_pom = 0.00;
  public double c_pom1 = 0.00;
  public double w_ukupno = 0.00;
  public double w_ukupno_por = 0.00;
  
  public int insert_bropri=0;
  /**
   * Number of the document being edited, parsed from args[8]. It is 0 when the arguments do not
   * name a document, and dodaj_glavu_izdatnice copies it back into w_brojizd.
   */
  public int insert_brojizd=0;
  public int insert_brojfak=0;
  public int insert_mp_bropri=0;
  public int insert_mp_brtrgok=0;
    
  public String tartikli_ambalaza;
  public int tartikli_sifrogr;
  public int tartikli_sifpor;
  public double tartikli_kolicina;
  public double temp_rabsta;
  /**
   * Set by citaj_sifpart from the tpartner row. dodaj_glavu_izdatnice parses it as an int for the
   * vlapart column, so a partner lookup must run before saving, and ctrl_all guarantees that.
   */
  public String w_vlapart;
  /**
   * Scratch strings reused by every date conversion in dodaj_glavu_izdatnice; they carry no state
   * between calls.
   */
  public String ddd, dday, dmonth, dyear, novi_datum;
  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;
  /**
   * Read from the fifth column of the first tchk row for program Mp41p01. It is 0 when there is no
   * row, which selects the non-POS print windows.
   */
  public int w_dali_pos=0;

  public final JButton wartikli;
  public final JButton wkomentar;

  /**
   * Eight column headers whose order matches the indices written by getFileStats and
   * citaj_izdatnicu: 0 line number, 1 and 2 article code, 3 name, 4 unit, 5 quantity, 6 price, 7
   * discount.
   */
  String[] titles = {
      "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"),
      "Cijena", "Rabat"
  };

  /**
   * Flag 11 of program Mp41p01. When it is 1, loading a document whose broobr is positive locks
   * the payment type and date fields.
   */
  int w_dali_kp_vrplac = 0;

  public Mp41p01_2(String[] args, Object prnt) throws ParseException {
    super.setTitle("Ispravak glave ra\u010duna Mp");
    f1 = this;
    parent = prnt;
    setSize(800, 560); // default-ne veli?ine prozora
    Fun.center(this);

    // Indices 0 to 7 are read without a length check. An args array shorter than eight throws
    // here, and main prints the error.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipizda = args[7];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Absent keys come back as "N/A", except dateFormat, which falls back to dd/MM/yyyy. The date
    // slicing in dodaj_glavu_izdatnice depends on that two-digit day, two-digit month, four-digit
    // year layout.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Konekcija na bazu
    try {
      String databaseDriverName = dbDriver;
      // A driver or connection failure is only printed and leaves con null; the query methods
      // below then fail inside their own try blocks.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    addWindowListener(new WindowAdapter() {
      // Closes the connection when the window is closed. Any exception, including a null con, is
      // swallowed.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }
      }
    });

    w_dali_kp_vrplac = Fun.GetChk(con, w_poduzece, "Mp41p01", 11);

    // Formatirani ulazi
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    // The code and number patterns have no grouping separator, so the text of those fields stays
    // plain digits that Integer.parseInt can read later; for example 1234 shows as "1234", not
    // "1,234".
    DecimalFormat posto = new DecimalFormat("##0.00");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    // Thirty '*' positions accept any character, so name fields show at most thirty characters.
    // The fifteen-position mask below limits the shipping method the same way.
    MaskFormatter f_naziv = new MaskFormatter("******************************");
    DecimalFormat f_brdok = new DecimalFormat("#####0");
    MaskFormatter f_dost = new MaskFormatter("***************");

    w_brojizd = new JFormattedTextField(f_brdok);
    w_brojizd.setValue(new Integer(0));
    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datizd.setValue(new java.util.Date());
    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sysdat.setValue(new java.util.Date());
    w_sifpart = new JFormattedTextField(f_sifra);
    w_sifpart.setValue(new Integer(0));
    w_nazpart1 = new JFormattedTextField(f_naziv);
    w_nazpart1.setValue(new String(""));
    w_sifskla = new JFormattedTextField(f_sifra);
    // The warehouse code starts as the store code from args[3]. It is replaced by args[10] or by
    // the loaded header when a document is opened.
    w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
    w_rabgla = new JFormattedTextField(posto);
    w_rabgla.setValue(new Double(0.0));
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
    w_obracpp.setValue(new Integer(1));
    w_nazobracpp = new JFormattedTextField(f_naziv);
    w_nazobracpp.setValue(new String(""));
    w_dvo = new JFormattedTextField(f_sifra);
    w_dvo.setValue(new Integer(0));
    w_nacin_otp = new JFormattedTextField(f_dost);
    w_nacin_otp.setValue(new String(""));

    w_komentar = new JTextArea(2, 50);
    w_komentar.setLineWrap(false);
    w_komentar.setText(" ");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);

    // Each lookup combo is constructed with the code field it belongs to and the company code.
    Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
    Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
    Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
    Csifprom = new TvrpromMpi_Combo(w_sifprom, 15, w_poduzece);
    Cobracpp = new Tvrplac_Combo(w_obracpp, 15, w_poduzece);

    JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
    JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
    JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
    JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
    JLabel l_primka = new JLabel(Fun.Convert("Primka"));
    JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
    JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
    JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
    JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));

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
    w_obracpp.setToolTipText(Fun.Convert("[ifra vrste placanja"));
    w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
    w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
    w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
    w_komentar.setToolTipText(Fun.Convert("Komentar"));

    Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
    Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
    Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
    Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));

    l_datizd.setDisplayedMnemonic(KeyEvent.VK_D);
    // Names are filled by lookups, and the document number and warehouse key the update, so these
    // fields cannot be typed into.
    w_brojizd.setEditable(false);
    w_nazpart1.setEditable(false);
    w_sifskla.setEditable(false);
    w_nazskla.setEditable(false);
    w_rabgla.setEditable(false);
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
    w_nacin_otp.setColumns(20);

    // Must run after con is opened, because the print buttons read the w_dali_pos value it sets.
    read_chk();

    poruka = new JLabel("   ");
    poruka1 = new JLabel("   ");
    poruka2 = new JLabel("   ");
    poruka3 = new JLabel("   ");

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Shared status line: red for prompts and errors, dark green after a save.
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Rows are placed at gridy 0, 1, 4, 5, 8 and up; GridBagLayout gives empty rows no height, so
    // the gaps do not show.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 20;
    textControlsPane.setLayout(gridbag);
    textControlsPane.setSize(800, 500);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; // Component doesn't resize
    // Specify x, y, width, height
    c.weightx = 0.0; // Tro{kovi za ekspandiranje se raspore?uju u
    c.weighty = 0.0; // ovisnosti o omjeru širina raspolo{ivih polja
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

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_komentar, c);
    textControlsPane.add(l_komentar);

    c.gridx = 1;
    c.gridy = 8;
    // The comment scroll pane spans three columns and three rows, so the message labels that
    // follow start at gridy 9.
    c.gridwidth = 3;
    c.gridheight = 3;
    gridbag.setConstraints(komentar_pane, c);
    textControlsPane.add(komentar_pane);

    c.anchor = GridBagConstraints.CENTER; // Centrar poruke
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);

    // Poruke
    c.anchor = GridBagConstraints.CENTER; // Centrar poruke
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka2, c);
    textControlsPane.add(poruka2);

    // Poruke
    c.anchor = GridBagConstraints.CENTER; // Centrar poruke
    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 6;
    c.gridheight = 1;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // Zadnji redak
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER; // Centrirati zgu:va
    c.gridx = 0;
    c.gridy = 16;
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(" Glava ra\u010duna"), BorderFactory.createEmptyBorder(1, 1, 1, 1)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    // The Artikli button starts disabled.
    wartikli = new JButton("Artikli");
    JButton wok = new JButton("OK");
    JButton wbrisi = new JButton("Brisi");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");
    JButton wstampa = new JButton(Fun.Convert("R1"));
    JButton wstampar = new JButton(Fun.Convert("Ra\u010dun"));

    wartikli.setMnemonic(KeyEvent.VK_A);
    wbrisi.setMnemonic(KeyEvent.VK_B);
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    wstampa.setMnemonic(KeyEvent.VK_1);
    wstampar.setMnemonic(KeyEvent.VK_R);
    wkomentar = new JButton("Komentar");
    wkomentar.setMnemonic(KeyEvent.VK_K);

    wartikli.setEnabled(false);
    
    // Prints the R1 form for the loaded document. Index 10 is used only on the POS path, and it is
    // "1" here against "0" for the Račun button, which is the only difference between the two POS
    // calls.
    wstampa.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      String[] par = {
          "", "", "", "", "", "", "", "", "", "", ""
      };

      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;

      // compareTo equal to 0 means the number field still reads "0", so nothing is printed until a
      // document is loaded.
      if (w_brojizd.getText().trim().compareTo("0") == 0) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
      } else {
        try {
          par[6] = w_operater;
          par[7] = w_sifskla.getText().trim();
          par[8] = w_brojizd.getText().trim();
          par[9] = w_tipizda;
          // w_dali_pos 0 opens Mp41p01_3; any other value opens Mp41p01_101.
          if (w_dali_pos==0){
            Mp41p01_3.main(par);  
          }else{
            par[10] = "1";
            Mp41p01_101.main(par);
          }
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
          }
        }
      }
    });
    
    // Same flow as the R1 button, but it opens Mp41p01_31 on the non-POS path and passes "0" at
    // index 10 on the POS path.
    wstampar.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      String[] par = {
          "", "", "", "", "", "", "", "", "", "", ""
      };
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      if (w_brojizd.getText().trim().compareTo("0") == 0) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
      } else {
        try {
          par[6] = w_operater;
          par[7] = w_sifskla.getText().trim();
          par[8] = w_brojizd.getText().trim();
          par[9] = w_tipizda;
          if (w_dali_pos==0){
            Mp41p01_31.main(par);  
          }else{
            par[10] = "0";
            Mp41p01_101.main(par);
          }
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
          }
        }
      }
    });

    // Hands the document key and this frame to Mp41p01_7, under the same "no document loaded"
    // guard as printing.
    wbrisi.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      String[] par = {
          "", "", "", "", "", "", "", "", "", "", ""
      };
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      if (w_brojizd.getText().trim().compareTo("0") == 0) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
      } else {
        try {
          par[6] = w_operater;
          par[7] = w_sifskla.getText().trim();
          par[8] = w_brojizd.getText().trim();
          par[9] = w_tipizda;
          Mp41p01_7.main(par, f1);
        } catch (Exception ep) {
          ep.printStackTrace();
          }
        }
      }
    });

    // Opens the article window with zero placeholders at indices 7 and 8. Index 6 ends up as the
    // operator code because the second assignment replaces the first.
    wartikli.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      String[] par = {
          "", "", "", "", "", "", "", "", ""
      };
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Mp41p01_2";
      try {
        par[6] = w_operater;
        par[7] = "0";
        par[8] = "0";
        Mp25p01_art.main(par, p_artikal);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
      } catch (Exception ep) {
        ep.printStackTrace();
        }
      }
    });

    wok.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      // Saves only when every check in ctrl_all passes. The parent refresh follows whatever
      // insert_all returned, because that result is not tested.
      if (ctrl_all()) {
          insert_all();

          if (parent != null && parent instanceof Mp41p01) {
            ((Mp41p01) parent).pomrefresh();
          }
        }
      }
    });

    wcancel.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      // clear_all only returns true, so Clear leaves the form as it is.
      clear_all();
      }
    });

    wexit.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      // Hides the frame, closes the shared connection and then disposes, so a closed frame never
      // reuses con.
      setVisible(false);
      try {
        con.close();
      } catch (Exception e1) {
      }
      dispose();
      }
    });
    
    // Passes the comment text area itself to Mp41p01_komentar, with zero placeholders at indices 7
    // and 8.
    wkomentar.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      String[] par = {
          "", "", "", "", "", "", "", "", ""
      };
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Mp41p01_komentar";
      try {
        par[6] = w_operater;
        par[7] = "0";
        par[8] = "0";
        Mp41p01_komentar.main(par, w_komentar);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
      } catch (Exception ep) {
        ep.printStackTrace();
        }
      }
    });

    p.add(wartikli);
    p.add(wok);
    p.add(wbrisi);
    p.add(wcancel);
    p.add(wstampa);
    p.add(wstampar);
    p.add(wexit);
    p.add(wkomentar);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    // getFileStats returns 999 placeholder rows, and the table model is built from them.
    // citaj_izdatnicu can then call setValueAt on row indices up to 998 without adding rows.
    Object[][] stats = getFileStats();

    jt = new JTable(stats, titles) {
      // Every cell is read-only; the table only shows the stored lines.
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(false);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();
    // Every column gets the same header renderer instance.
    while (columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Widths add up to 770 pixels. With auto resize off, a narrower window scrolls sideways
    // instead of squeezing the columns.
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
    // Quantity, price and discount use DecimalRenderer, which casts each value to Double, so these
    // three columns must hold Double values. getFileStats and citaj_izdatnicu both store Double
    // there.
    TableColumn kolicina = jt.getColumnModel().getColumn(5);
    kolicina.setCellRenderer(new DecimalRenderer(kune));
    TableColumn cijena = jt.getColumnModel().getColumn(6);
    cijena.setCellRenderer(new DecimalRenderer(kune));
    TableColumn rabat = jt.getColumnModel().getColumn(7);
    rabat.setCellRenderer(new DecimalRenderer(kune));
    
    // args[8] is the document number and args[10] the warehouse. citaj_izdatnicu runs first
    // because it fills the code fields that the lookups then resolve into names.
    try {
      insert_brojizd = Integer.parseInt(args[8]);    
      w_sifskla.setValue(new Integer(args[10]));    
      citaj_izdatnicu();
      citaj_skladiste();
      citaj_obracpp();
      citaj_sifprom();
      citaj_sifpart();
    } catch (Exception e) {
      // Reached only when args[8] or args[10] is missing or not numeric, because each citaj method
      // catches its own errors. For example, a nine-element args parses args[8], then fails on
      // args[10] and resets the number to 0, store and warehouse to args[3], and payment type to
      // 1.
      insert_brojizd=0;
      w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
      w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
      citaj_skladiste();
      w_obracpp.setValue(new Integer(1));
      citaj_obracpp();
    }
    
    JScrollPane jsp = new JScrollPane(jt);
    contentPane.add(jsp, BorderLayout.SOUTH);
    setContentPane(contentPane);
    
  }

  /**
   * Each button has its own listener, so this frame-level handler has nothing to do.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Runs the checks in a fixed order and stops at the first failure, which leaves its message in
   * poruka and focus on the field. The promet field text must be numeric, because parseInt runs
   * before any other check.
   */
  private boolean ctrl_all() {
    int pom = 0;
    pom = (Integer.parseInt(w_sifprom.getText()));
    if (pom == 0) {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
      return false;
    }
    // Rejects codes longer than four characters; for example 12345 fails here even when it exists
    // in tvrprom.
    if (w_sifprom.getText().trim().length() > 4) {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
      return false;
    }
    if (citaj_sifprom() == false) {
      return false;
    }
    // This lookup also sets w_vlapart, which the header update needs.
    if (citaj_sifpart() == false) {
      return false;
    }
    if (citaj_skladiste() == false) {
      return false;
    }
    if (citaj_obracpp() == false) {
      return false;
    }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  /**
   * Groups the header update and the line date update into one transaction on con. On failure it
   * rolls both back, restores auto-commit, shows the message in an error dialog and returns false.
   */
  private boolean insert_all() {
    try {
      con.setAutoCommit(false);
      // dodaj_glavu_izdatnice catches its own exceptions and returns false instead of throwing, so
      // a false result is turned into an exception here to reach the rollback below.
      if (!dodaj_glavu_izdatnice()) {
        throw new Exception(Fun.Convert("Podaci nisu promjenjeni !"));
      }
      con.commit();
    } catch (Exception sqle) {
      try {
        con.rollback();
        con.setAutoCommit(true);

        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
      } catch (Exception e) {
      }

      return false;
    }

    // Restores auto-commit after a commit, so later statements on con are no longer part of a
    // transaction.
    try {
      con.setAutoCommit(true);
    } catch (Exception e) {
    }

    return true;
  }

  private boolean clear_all() {
    return true;
  }

  /**
   * Updates the header row named by company, warehouse, year and document number, then sets the
   * date of every line of that document to the new header date. It returns false on any exception
   * so that insert_all rolls back.
   */
  private boolean dodaj_glavu_izdatnice() {
    try {
      // The update has 23 placeholders: 1 to 19 are the SET columns and 20 to 23 the key.
      // Placeholder 19, datfak, gets the same date as datizd.
      PreparedStatement stmt = con.prepareStatement("update tizdgla_mp " //  glava
          + "         set datizd  = ?, 	"
          + "     sifpart  = ?, 	" + "     vlapart  = ?, 	"
          + "	    sifprom  = ?, 	" + "	    obracpp  = ?, 	"
          + "	    tippart  = ?, 	" + "	    siftipk  = ?,  	"
          + "	     rabgla  = ?, 	" + "	    tipizda  = ?,  	"
          + "	     sysdat  = ?,  	" + "	     kamion  = ?, 	"
          + "	       autom  = ?, 	" + "	     rokdvo  = ?,  	"
          + "	     nacotp  = ?, 	" + "	      izdat  = ?,  	"
          + "	   komentar  = ?,  	" + "	     sifval  = ?,  	"
          + "	     siftrg  = ?,  	" + "	     datfak  = ?  "
          + " where poduzece   = ? "
          + "   and sifskla   = ? "
          + "   and godizd    = ? "
          + "   and brojizd   = ? ");
      try {
        // The date text is cut at fixed positions, characters 0-1, 3-4 and from 6 on, and rejoined
        // as yyyy-MM-dd for java.sql.Date.valueOf; dd/MM/yyyy becomes yyyy-MM-dd. If valueOf
        // rejects the result, the error is only printed and parameters 1 and 19 are left unset.
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
        stmt.setDate(19, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
      
      stmt.setInt(3, Integer.parseInt(w_vlapart));
      stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
      stmt.setInt(5, Integer.parseInt(w_obracpp.getText()));
      // tippart, siftipk and the later kamion, autom, izdat and sifval are written as fixed blanks
      // or zeros, and tipizda as the constant 2.
      stmt.setString(6, " ");
      stmt.setInt(7, 0);
      stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText()));
      stmt.setInt(9, 2);
      try {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setString(11, " "); // kamion
      stmt.setInt(12, 0); // automobil
      stmt.setInt(13, Integer.parseInt(w_dvo.getText())); 
      stmt.setString(14, w_nacin_otp.getText());
      stmt.setString(15, "  "); // izdat
      stmt.setString(16, w_komentar.getText());
      stmt.setInt(17, 0); // sifval
      stmt.setInt(18, Integer.parseInt(w_siftrg.getText()));
      // The key uses the year from w_godina, not the year of the edited date, so changing the date
      // never moves the document to another year.
      stmt.setInt(20, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(21, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(22, Integer.parseInt(w_godina.trim()));
      stmt.setInt(23, Integer.parseInt(w_brojizd.getText().trim()));

      // The success message is set before executeUpdate; if the update throws, the catch below
      // clears the message and the method returns false.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      // The row count is not checked, so a key that matches no row still counts as success.
      stmt.executeUpdate();
      stmt.close();
      
      // Resets the number field to the loaded number before the line update reads its text as the
      // key.
      w_brojizd.setValue(new Integer(insert_brojizd));
    
      // stavke
      stmt = con.prepareStatement("update tizdsta_mp "
          + "         set datizl  = ? 	"
          + " where poduzece   = ? "
          + "   and sifskla   = ? "
          + "   and godizd    = ? "
          + "   and brojizd   = ? ");

      try {
        ddd = w_datizd.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(4, Integer.parseInt(w_godina.trim()));
      stmt.setInt(5, Integer.parseInt(w_brojizd.getText().trim()));
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promjenjeni");
      stmt.executeUpdate();
      stmt.close();

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));
      return false;
    }
  }

  /**
   * Reads the header, its promet name and every line in one inner join ordered by line number. A
   * document with no lines, or whose promet is missing from tvrprom, returns no rows and leaves
   * the form at its defaults. It always returns true, and errors are only printed.
   */
  private boolean citaj_izdatnicu() {

    String sql;
    try {
      sql = "select " + "                       " + " t1.datizd  " + "	,	" + " t1.sifpart  "
          + "   " + ",	" + " t1.sifprom  " + "   " + ",	" + " t1.siftrg   " + "   " + ",	"
          + " t1.sifskla  " + "   " + ",	" + " t1.obracpp  " + "   " + ",	" + " t1.rabgla   " + "   "
          + ",	" + " t1.komentar " + "   " + ",	" + " t1.nacotp   " + "   " + ",	" + " t1.obracpp  "
          + "   " + ",	" + " t1.bropri   " + "   " + ",	" + " t1.broobr   " + "   " + ",  "
          + " t1.rokdvo    " + "   " + ", "

          + " t2.nazprom   " + "   " + ", " + " t3.brstaiz   " + "   " + ", " + " t3.sifart    "
          + "   " + ", " + " t3.kolizl    " + "   " + ", " + " t3.vpcije    " + "   " + ", "
          + " t3.rabsta    " + "   " + ", " + " t3.nazart    " + "   " + ", " + " t3.jm       "
          + "   " + "	from tizdgla_mp t1," + "tvrprom t2 , " + "tizdsta_mp t3  "
          + "  where   t1.poduzece = ? "
          + "   and   t1.godizd   = ? "
          + "   and   t1.sifskla  = ? "
          + "   and   t1.brojizd  = ? "
          + "   and   t1.sifprom  = t2.sifprom "
          + "   and   t1.poduzece = t2.poduzece "
          + "   and   t3.poduzece = t1.poduzece "
          + "   and   t3.godizd   = t1.godizd"
          + "   and   t3.sifskla  = t1.sifskla  "
          + "   and   t3.brojizd  = t1.brojizd " + " order by t3.brstaiz ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(4, insert_brojizd);
      ResultSet rs = stmt_read.executeQuery();
      // Stops at 999 rows, the size of the placeholder table, so setValueAt never goes past the
      // last row.
      wbrojac = 999;
      int i = 0;
      SimpleDateFormat datpom;
      datpom = new SimpleDateFormat("yyyy-MM-dd");
      while (i < wbrojac && rs.next()) {
        // broobr is a header column, so every row carries the same value. When flag 11 is set and
        // that value is positive, the first child of the payment combo, the payment code and the
        // date are disabled.
        if (w_dali_kp_vrplac==1 && (Fun.myGetInt(rs, "broobr")>0)) {
          Cobracpp.getComponent( 0 ).setEnabled( false );
          w_obracpp.setEnabled(false);
          w_datizd.setEnabled(false);
        }
        // Header fields are filled only from the first row; every row, including the first, fills
        // one table line.
        if (i == 0) {
          w_brojizd.setValue(new Integer(insert_brojizd));
          try {
            // Reads the date as yyyy-MM-dd text.
            Date pom = datpom.parse(rs.getString("datizd"));
            w_datizd.setValue(pom);
          } catch (Exception sqlf) {
            // If the stored date cannot be parsed, the visible field keeps its earlier value.
            System.out.println(sqlf);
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
        }
        // Columns 1 and 2 both show the article code, as text and as an Integer, and the line
        // number in column 0 comes from brstaiz rather than the row index.
        jt.setValueAt((new Integer(rs.getString("brstaiz"))), i, 0);
        jt.setValueAt(rs.getString("sifart"), i, 1);
        jt.setValueAt((new Integer(rs.getString("sifart"))), i, 2);
        jt.setValueAt(rs.getString("nazart"), i, 3);
        jt.setValueAt(rs.getString("jm"), i, 4);
        jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
        jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
        jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
        i++;
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }
  
  /**
   * Builds the 999-row placeholder array with row numbers "1" to "999" in column 0, blanks in the
   * text columns, Integer 0 in column 2 and Double 0 in columns 5 to 7. These types match the
   * renderers installed on those columns.
   */
  public Object[][] getFileStats() {
    wbrojac = 999;
    Object[][] results = new Object[wbrojac][8];
    int i = 0;
    double zero = 0;
    String pom = "";
    for (i = 0; i < wbrojac; i++) {
      results[i][0] = String.valueOf(i + 1);
      results[i][1] = "";
      results[i][2] = new Integer(0);
      results[i][3] = "";
      results[i][4] = "";
      results[i][5] = new Double(zero);
      results[i][6] = new Double(zero);
      results[i][7] = new Double(zero);
    }
    return results;
  }


  /**
   * Reads only the first tchk row for this company and program Mp41p01, ordered by its first three
   * columns, and takes its fifth column as w_dali_pos. It always returns true; with no row or an
   * error, w_dali_pos stays 0.
   */
  private boolean read_chk() {
    String sql;
    try {
      sql = "select * from tchk " + "where  poduzece     = ? "
          + " and program  = 'Mp41p01' " + " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_dali_pos = Integer.parseInt(rs.getString(5));
      }
      rs.next();
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Returns true without a query, so the warehouse step in ctrl_all always passes.
   */
  private boolean citaj_skladiste() {
    return true;
  }

  /**
   * Looks for the promet code among tvrprom rows whose oznaka is 3, so codes with another oznaka
   * count as missing. A database error is only printed and returns true, which lets ctrl_all
   * continue.
   */
  private boolean citaj_sifprom() {

    String sql;
    try {
      sql = "select * from tvrprom " + "where      poduzece = ? "
          + "and  oznaka   =  3 " + "and  sifprom  = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // Column 3 is the name, and columns 4 to 7 are parsed as ints into the tvrprom fields.
        w_nazprom.setValue(rs.getString(3));
        tvrprom_oznaka = (Integer.parseInt(rs.getString(4)));
        tvrprom_dalicije = (Integer.parseInt(rs.getString(5)));
        tvrprom_zalumin = (Integer.parseInt(rs.getString(6)));
        tvrprom_vpcije = (Integer.parseInt(rs.getString(7)));
        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
        rs.close();
        stmt_read.close();
        w_sifprom.requestFocus();
        return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Finds the partner by code within the company, fills its name and stores vlapart for the
   * update. A missing partner returns false with focus on the code; a database error returns true
   * and leaves w_vlapart at its previous value.
   */
  private boolean citaj_sifpart() {
    String sql;

    try {
      sql = " select * from tpartner " + " where sifpart  = ? "
          + "   and poduzece = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_nazpart1.setValue(rs.getString("nazpart1"));
        w_vlapart  = rs.getString("vlapart");
        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        w_sifpart.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Checks the payment code in tvrplac and shows its name. Unlike the other lookups, it returns
   * false on a database error too, and on a missing code it writes the message into the name field
   * as well.
   */
  private boolean citaj_obracpp() {

    String sql;

    try {
      sql = "select sifplac, " + "        nazplac   from tvrplac "
          + " where poduzece = ? " + "   and sifplac = "
          + "? " + " order by 1,2";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_nazobracpp.setValue(rs.getString("nazplac"));
        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
        w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
        w_obracpp.requestFocus();
        rs.close();
        stmt_read.close();
        return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Shows the message in an error dialog owned by this frame; insert_all uses it after a rollback.
   */
  private void Greska(String errmsg) {
    Fun.ErrDialog(f1, errmsg);
  }

  /**
   * Right-aligned renderer that shows Double cell values through a DecimalFormat; with the
   * "##,###,##0.00" pattern used here, 1234.5 shows as 1,234.50 with the default locale's symbols.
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
      // A null cell shows as empty text; any non-null value must be a Double, or the cast throws.
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }

  /**
   * Glavni program tf
   * 
   * @param args
   *          Treba proslijediti podatke: poduzece, nivo , skladiste, godina
   */
  public static void main(String[] args, Object prnt) {
    // Used as an entry point by other windows, not by the JVM, because of its second parameter.
    // args needs indices 0 to 7, with the document number at 8 and the warehouse at 10 when
    // editing; a constructor failure is only printed and no window appears.
    try {
      Mp41p01_2 tf = new Mp41p01_2(args, prnt);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
