/*
 * Records a store's daily till turnover. A Swing form collects a register code, a payment-type
 * code, the total, a deposit number and a Z count. On Ok it writes one trgok row and, when
 * enabled, a tira header. The constructor takes seven string parameters, reads connection settings
 * through IniXml, opens the shared static JDBC connection, loads the w_dali_ira and w_ira flags,
 * then builds the form. The Ok handler first calls ctrl_all, which checks the input against the
 * database and caches names and codes in fields. It then calls insert_tk, which writes those
 * cached values in one transaction that also advances the tbroj counters.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.button.kasa.kasa_button;
import hr.obradex.mpvp.mp29p03.Mp29p03_10;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Window and entry point in one class. Besides the Swing fields it keeps lookup results
 * (w_nazkasa, w_nazplac, w_sifpor, w_pdvbroj) and counter values (insert_brojtk, insert_redbri) in
 * instance fields, so ctrl_all must fill them before insert_tk reads them.
 */
public class Mp29p01_1 extends MyJFrame implements ActionListener
{
  //************************************************************************
  //  Program         : Mp29p01_1.java         (Unos dnevnog prometa)
  //************************************************************************

  public      String w_prghelp          = "Mp29p01_1";
  /**
   * Base name of the help PDF is w_prghelp; the help button joins it to this directory with a
   * slash and a .pdf suffix.
   */
  public      String helpDirectory      = "";
  public      String databaseDirectory  = "";
  public      String sNameOfPdf         = "";
  public      String acrobatpath        = "";
  public      String pdfDirectory       = "";
  public      String dbDriver           = "";
  public      String dbUrl              = "";
  public      String dbUser             = "";
  public      String dbPassword         = "";
  /**
   * Static, so every instance of this class shares one connection; each constructor run replaces
   * it, and the window-closing handler closes whatever it holds at that moment.
   */
  public static Connection conn;
  public   String naziv_cjenika = "Rek_ulaza";
  public   String dateFormat = "dd/MM/yyyy";
  public   JFrame frame;

// parametri DA PREDAM U sljedeći program
  public String p_poduzece    = "0";
  /**
   * The seven launch parameters come from args[0] to args[6]. Company, store and year pass through
   * Integer.parseInt in every query, so they must be numeric strings. The register button forwards
   * all seven to Mp29p03_10.
   */
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";
  public String w_filter      = "";

// kontrole
  protected JLabel   poruka;
  public String      werrmsg          = "";
  public JFormattedTextField w_redbr;
  public JFormattedTextField w_datum;
  public JFormattedTextField w_sifkasa;
  public JFormattedTextField w_sifplac;
  public JFormattedTextField w_pdv_0;
  public JFormattedTextField w_pdv_22;
  public JFormattedTextField w_iznos;
  public JFormattedTextField w_brupl;
  public JFormattedTextField w_kasaz;
  /**
   * IRA number read from the tbroj row with sifdok 600 inside insert_tk. It stays 0 unless the IRA
   * branch runs, and dodaj_tk writes whatever it holds into trgok.ira.
   */
  public int insert_redbri = 0;
  /**
   * Set by read_chk from column 5 of the first tchk row for this company and program. The IRA
   * branch in insert_tk runs only when this is exactly 1.
   */
  public int w_dali_ira    = 0;
  /**
   * The ira column of this company's and store's ttrgovin row, or 0 when no row exists. It is
   * written as oj into tira and must be above 0 for the IRA branch to run.
   */
  public int w_ira         = 0;

  public Tkase_Combo   Ckase;
  public Tvrplac_Combo Cvrplac;



  /**
   * Trgok redni broj read from the tbroj row with sifdok 550 by citaj_broj_tk. The new row gets
   * this value and tbroj is advanced to this value plus 1.
   */
  public int insert_brojtk = 0;
  /**
   * Cached by ctrl_all: the company's lowest tax code, the register name, the payment-type name
   * and the partner's pdvbroj. The two insert methods read them, and each keeps its last value
   * until its lookup succeeds again.
   */
  public String w_sifpor    = "";
  public String w_nazkasa   = "";
  public String w_nazplac   = "";
  public String w_pdvbroj   = "";
//==========================================================================
  public Mp29p01_1(String[] args)
  {
  //set up the title bar
    super.setTitle("Unos dnevnog prometa u knjigu popisa");

    //preuzimam parametre
    p_poduzece  = args[0]; // poduzece
    p_nivo      = args[1]; // lastnivo
    p_skladiste = args[2]; // wcarrino
    p_trgovina  = args[3]; // wtrg
    p_godina    = args[4]; // wgod
    p_status    = args[5]; // WSTATUS
    p_operater  = args[6]; // WOPERATER
    //-----------------------------
    try {IniXml.IniXml();    }
    catch (Exception ep)   { ep.printStackTrace(); }

    // Each setting is read from IniXml.opcije after IniXml.IniXml() has loaded them. A failure in
    // that load is only printed, so these reads still run.
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // Joins pdfDirectory and naziv_cjenika directly with no separator between them, so
    // pdfDirectory needs its own trailing separator.
    sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";
    //------------------------------------------------------------------------
    try
    {
      // Loads the configured JDBC driver class by name before DriverManager is asked for a
      // connection. On failure the error is printed and conn keeps its previous value, null on a
      // first run, so the queries that follow fail inside their own catch blocks.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      conn = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    //-----------------------------
    read_chk();
    // Both flag reads use conn, so they must follow the connection attempt. Their results matter
    // only later, in insert_tk; the returned booleans are ignored.
    read_ttrgovin();
    //-----------------------------
    // in this method all frame related code is present
    //-----------------------------
    DecimalFormat f_redbr  = new DecimalFormat("#####0");
    DecimalFormat f_sifra  = new DecimalFormat("###0");
    DecimalFormat f_kune   = new DecimalFormat("######0.00");
    w_redbr        = new JFormattedTextField(f_redbr);
    // The date field uses the configured dateFormat, but dodaj_tk reads its text by fixed
    // character positions that match the default dd/MM/yyyy layout.
    w_datum        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifkasa      = new JFormattedTextField(f_sifra);
    w_sifplac      = new JFormattedTextField(f_sifra);
    w_pdv_0        = new JFormattedTextField(f_kune);
    w_pdv_22       = new JFormattedTextField(f_kune);
    w_iznos        = new JFormattedTextField(f_kune);
    w_brupl        = new JFormattedTextField(f_sifra);
    // The form starts with the current date and zeros in every value; the Ok handler repeats the
    // same reset after a committed insert.
    Calendar calendar = Calendar.getInstance();
    w_datum.setValue(calendar.getTime());
    w_redbr.setValue(0);
    w_sifkasa.setValue(0);
    w_sifplac.setValue(0);
    w_pdv_0.setValue(0.0);
    w_pdv_22.setValue(0.0);
    w_iznos.setValue(0.0);
    w_brupl.setValue(0);
    // The combos receive the code fields they sit beside plus the company code (args[0]); the
    // register combo also gets the store code (args[3]).
    Ckase        = new Tkase_Combo(w_sifkasa ,  15, args[0], args[3]);
    Cvrplac      = new Tvrplac_Combo(w_sifplac ,  15, args[0]);

    JLabel  w_redbrLabel = new JLabel(Fun.Convert("Redni broj "));
    JLabel  w_datumLabel = new JLabel(Fun.Convert("Promet za dan  "));
    JLabel  w_sifkasaLabel = new JLabel(Fun.Convert("[ifra kase     "));
    JLabel  w_sifplacLabel = new JLabel(Fun.Convert("[ifra pla}anja "));
    JLabel  w_pdv_0Label = new JLabel(Fun.Convert("PDV  0% "));
    JLabel  w_pdv_22Label = new JLabel(Fun.Convert("PDV 22% "));
    JLabel  w_iznosLabel = new JLabel(Fun.Convert("Z obra~un kase "));
    JLabel  w_bruplLabel = new JLabel(Fun.Convert("Broj uplatnice "));
    w_redbrLabel.setLabelFor(w_redbr);
    w_datumLabel.setLabelFor(w_datum);
    w_sifkasaLabel.setLabelFor(w_sifkasa);
    w_sifplacLabel.setLabelFor(w_sifplac);
    w_pdv_0Label.setLabelFor(w_pdv_0);
    w_pdv_22Label.setLabelFor(w_pdv_22);
    w_iznosLabel.setLabelFor(w_iznos);
    w_bruplLabel.setLabelFor(w_brupl);
    w_redbr.setToolTipText(Fun.Convert("Redni broj u knjizi popisa"));
    w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
    w_sifkasa.setToolTipText(Fun.Convert("[ifra kase na kojoj je promet napravljen"));
    w_sifplac.setToolTipText(Fun.Convert("Vrsta pla}anja s kojom je napla}eno"));
    w_pdv_0.setToolTipText(Fun.Convert("Promet na koji je naplacen porez od 0%"));
    w_pdv_22.setToolTipText(Fun.Convert("Promet na koji je naplacen porez od 22%"));
    w_iznos.setToolTipText(Fun.Convert("Ukupni promet"));
    w_brupl.setToolTipText(Fun.Convert("Broj uplatnice kojom je novac deponiran u blagajnu"));
    w_redbr.setColumns(6);
    w_datum.setColumns(6);
    w_sifkasa.setColumns(6);
    w_sifplac.setColumns(6);
    w_pdv_0.setColumns(10);
    w_pdv_22.setColumns(10);
    w_iznos.setColumns(10);
    w_brupl.setColumns(6);
    // Z count field with the integer pattern. dodaj_tk parses its text straight into trgok.kasaz,
    // and ctrl_all performs no check on it.
    w_kasaz    = new JFormattedTextField(f_redbr);
    w_kasaz.setValue(0);
    JLabel  l_kasaz = new JLabel(Fun.Convert("Broj Z-a na kasi"));
    w_kasaz.setToolTipText(Fun.Convert("Broj Z-a na kasi"));
    w_kasaz.setColumns(6);
    // Display only. The real number is taken from tbroj at insert time, and this field is only
    // ever set to 0.
    w_redbr.setEditable(false);
    w_datum.requestFocus();
    // Message line for validation and counter errors. The run of spaces gives it an initial width,
    // and setting it back to blanks clears an earlier message.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment  (SwingConstants.CENTER);
    poruka.setForeground           (Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    //panel na koji dodajem Buttone
    JPanel p = new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    //dodajem button za POKUPI_PROMET na blagajni !
    JButton JB_kasa  = new kasa_button();
    JB_kasa.setBorderPainted   (false);
    JB_kasa.setMnemonic(KeyEvent.VK_T);
    JB_kasa.setToolTipText(Fun.Convert("Pokupi promet sa blagajne !"));
    JB_kasa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent A)
      {
        // Thirteen slots; only the first seven are filled with the launch parameters, and the
        // remaining six stay empty strings.
        String [] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };  // PRENESI PARAMETRE
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        try {
               // Constructs Mp29p03_10 and then calls its static main with the same array. An
               // exception from either step is only printed.
               new Mp29p03_10( par);
               Mp29p03_10.main(par);
            } catch (Exception e) { e.printStackTrace(); }
      }
    });

    // The fields are reset only after a validation pass and a successful insert; a failed insert
    // keeps them. w_kasaz is not reset with the others.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
          // ctrl_all both validates and fills the cached values that insert_tk writes, so it must
          // run first. A false result leaves its message in poruka and keeps every field as typed.
          if (ctrl_all())
          {
            if (!insert_tk())
              return;
            // Called only after insert_tk reports a committed insert, before the form is reset for
            // the next entry.
            Mp29p01.pomrefresh();
            Calendar calendar = Calendar.getInstance();
            w_datum.setValue(calendar.getTime());
            w_redbr.setValue(0);
            w_sifkasa.setValue(0);
            w_sifplac.setValue(0);
            w_pdv_0.setValue(0.0);
            w_pdv_22.setValue(0.0);
            w_iznos.setValue(0.0);
            w_brupl.setValue(0);   
          }
      }
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {

      }
    });
    whelp.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent A)
          {
        // Opens the help PDF named after w_prghelp in helpDirectory by passing it to Fun.run as a
        // one-element array. Failures are printed only.
        String[] ppp =
        {
          helpDirectory+"/"+w_prghelp+".pdf",
        };
        try {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    //------------------------------------------------------------------------
    JPanel textControlsPane = new JPanel();
    //------------------------------------------------------------------------
    String[] constraints =
    {
      "w_redbrLabel.top=form.top+20",                                // w_redbrLAbel
      "w_redbrLabel.left=form.left+20",

      "w_redbr.top=w_redbrLabel.top",                      // w_redbr2
      "w_redbr.left=w_datum.left",

      "w_datumLabel.top=w_redbrLabel.bottom+15",                     // w_datumLabel
      "w_datumLabel.left=form.left+20",

      "w_datum.top=w_datumLabel.top",                      // w_datum
      "w_datum.left=w_datumLabel.right+20",

      "w_sifkasaLabel.top=w_datumLabel.bottom+15",                     // w_sifkasaLabel
      "w_sifkasaLabel.left=form.left+20",

      "w_sifkasa.top=w_sifkasaLabel.top",                      // w_sifkasa
      "w_sifkasa.left=w_datum.left",

      "Ckase.top=w_sifkasaLabel.top",                      // Ckase
      "Ckase.left=w_sifkasa.right+20",
      "Ckase.right=form.right-20",

      "w_sifplacLabel.top=w_sifkasaLabel.bottom+15",                     // w_sifplacLabel
      "w_sifplacLabel.left=form.left+20",

      "w_sifplac.top=w_sifplacLabel.top",                      // w_sifplac
      "w_sifplac.left=w_datum.left",

      "Cvrplac.top=w_sifplacLabel.top",                      // Cvrplac
      "Cvrplac.left=w_sifplac.right+20",
      "Cvrplac.right=form.right-20",

      "w_iznosLabel.top=w_sifplacLabel.bottom+15",                     // w_iznosLabel
      "w_iznosLabel.left=form.left+20",

      "w_iznos.top=w_iznosLabel.top",                      // w_iznos
      "w_iznos.left=w_datum.left",

      "w_bruplLabel.top=w_iznosLabel.bottom+15",                     // w_bruplLabel
      "w_bruplLabel.left=form.left+20",

      "w_brupl.top=w_bruplLabel.top",                      // w_brupl
      "w_brupl.left=w_datum.left",

      "l_kasaz.top=w_bruplLabel.bottom+15",                     // l_kasaz
      "l_kasaz.left=form.left+20",

      "w_kasaz.top=l_kasaz.top",                      // w_kasaz
      "w_kasaz.left=w_datum.left",

      "poruka.bottom=wok.top-4",                      // PORUKA
      "poruka.left=form.left+5",
      "poruka.right=form.right-5",

      "wok.bottom=form.bottom-8",                      // OK
      "wok.left=form.left+100",
      "wcancel.bottom=form.bottom-8",                      // BRISI
      "wcancel.left=wok.right+20",
      "whelp.bottom=wok.bottom",                      // HELP
      "whelp.top=wok.top",
      "whelp.left=wcancel.right+20",

      "JB_kasa.bottom=wok.bottom",                      // kasa
      "JB_kasa.left=whelp.right+20",

    };
    // The names used in these constraints are the same strings passed to add() below, so renaming
    // a component means changing its add() call and every constraint that mentions it. Input
    // fields all take left=w_datum.left, so they line up in one column.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // Only a preferred size; main_1 sets the frame itself to 500x350.
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // dodam sve na panel
    textControlsPane.add("w_redbrLabel", w_redbrLabel);
    textControlsPane.add("w_redbr", w_redbr);
    textControlsPane.add("w_datumLabel", w_datumLabel);
    textControlsPane.add("w_datum", w_datum);
    textControlsPane.add("w_sifkasaLabel", w_sifkasaLabel);
    textControlsPane.add("w_sifkasa", w_sifkasa);
    textControlsPane.add("Ckase", Ckase);
    textControlsPane.add("w_sifplacLabel", w_sifplacLabel);
    textControlsPane.add("w_sifplac", w_sifplac);
    textControlsPane.add("Cvrplac", Cvrplac);
    textControlsPane.add("w_iznosLabel", w_iznosLabel);
    textControlsPane.add("w_iznos", w_iznos);
    textControlsPane.add("w_bruplLabel", w_bruplLabel);
    textControlsPane.add("w_brupl", w_brupl);
    textControlsPane.add("l_kasaz", l_kasaz);
    textControlsPane.add("w_kasaz", w_kasaz);

    // poruka is anchored just above the Ok button and stretched between the form edges by the
    // constraints above.
    textControlsPane.add("poruka", poruka);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);

    textControlsPane.add("JB_kasa", JB_kasa);
    //------------------------------------------------------------------------
    setContentPane(textControlsPane);
    //------------------------------------------------------------------------
  }
    
  /**
   * Does nothing; each button is wired to its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  //==================================================================================
  private boolean read_ttrgovin()
  {
    // Reads the ira column of this company's and store's ttrgovin row into w_ira, or sets 0 when
    // there is no row. Returns false only after printing an exception.
    try
    {
      String sql =
      "select * from ttrgovin " +
      "where  poduzece    = ?" +
      " and siftrg  = ?";
      PreparedStatement stmt_read = conn.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(p_trgovina));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next())
      {
        w_ira = rs.getInt("ira");
      }
      else
        w_ira = 0;
      stmt_read.close();
      return true;
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }
  //==================================================================================
  private boolean ctrl_all()
  {
    //--------------KASA----------------------------------------------------------------------------------
    if (w_sifkasa.getText().trim().compareTo("0") == 0)
    {
      // Checks run in order: register, tax code, payment type, partner, amounts. The first check
      // that finds a problem sets poruka and returns false, focusing the field when there is one.
      // A register code shown as "0" fails before any query.
      w_sifkasa.requestFocus();
      poruka.setText(Fun.Convert("Unos kase je obavezan ne mo`e biti 0"));
      return false;
    }
      else
      try
      {
        // The register must exist for this company and store; its naziv_kase is cached in
        // w_nazkasa for the tira description. An exception here, such as from a non-numeric code,
        // is only printed and the remaining checks still run.
        String sql =
        "select * from tkase                 where  poduzece = ?" +
        "                 and  siftrg   = ?" +
        "                 and  sifkasa  = ?";    
        PreparedStatement stmt_read = conn.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        stmt_read.setInt(2, Integer.parseInt(p_trgovina));
        stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if(!rs.next())
        {
            rs.close();
            stmt_read.close();
            w_sifkasa.requestFocus();
            poruka.setText(Fun.Convert("Kasa ne postoji !!!"));
            return false;
        }
        w_nazkasa = rs.getString ("naziv_kase").trim();
        rs.close();
        stmt_read.close();
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    //--------------POREZ----------------------------------------------------------------------------------
      try
      {
        // min() over the company's tporez rows returns a single row, so w_sifpor becomes the
        // company's lowest tax code, which dodaj_glavu_fakture writes as sifpor.
        String sql =
        "select min(sifpor) from tporez " +
        "                where  poduzece = ?";
        PreparedStatement stmt_read = conn.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        ResultSet rs = stmt_read.executeQuery();
        if(!rs.next())
        {
            rs.close();
            stmt_read.close();
            poruka.setText(Fun.Convert("Nema poreza !!!"));
            return false;
        }
        w_sifpor = rs.getString (1).trim();
        rs.close();
        stmt_read.close();
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    //--------------VRSTA PLACANJA----------------------------------------------------------------------------------
    if (w_sifplac.getText().trim().compareTo("0") == 0)
    {
      // Payment type 0 is rejected before the lookup, the same way a zero register code is.
      w_sifplac.requestFocus();
      poruka.setText(Fun.Convert("Unos vrste pla}anja je obavezan ne mo`e biti 0"));
      return false;
    }
      else
      try
      {
        // The payment type is looked up by code and company only, not by store. nazplac is cached
        // in w_nazplac and written both into trgok.brdost and into the tira description.
        String sql =
        "select * from tvrplac          where  sifplac  = ?" +
        "   and poduzece = ?";
        PreparedStatement stmt_read = conn.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(p_poduzece));
        ResultSet rs = stmt_read.executeQuery();
        if(!rs.next())
        {
            rs.close();
            stmt_read.close();
            w_sifplac.requestFocus();
            poruka.setText(Fun.Convert("Vrsta pla]anja ne postoji !!!"));
            return false;
        }
        w_nazplac = rs.getString ("nazplac").trim();
        rs.close();
        stmt_read.close();
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    //--------------PARTNER----------------------------------------------------------------------------------
    try
      {
        // The partner searched for is the one whose sifpart equals the company code; the same code
        // is later written as sifpart in tira, and its pdvbroj becomes tira.maticni. A missing
        // partner blocks the entry.
        String sql =
          " select * from tpartner " +
          " where sifpart  = ?" +
          "   and poduzece = ?";
        PreparedStatement stmt_read = conn.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if(!rs.next())
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Partner ne postoji - prijavi partnera " + p_poduzece.trim() + " ! "));
            rs.close();
            stmt_read.close();
            return false;
        }
        w_pdvbroj  = rs.getString ("pdvbroj").trim();
        rs.close();
        stmt_read.close();
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    //--------------PDV u iznosima----------------------------------------------------------------------------------
      double pom1 = MyDouble.parseDouble( w_pdv_0.getText());         // pdv_0
      double pom2 = MyDouble.parseDouble( w_pdv_22.getText());        // pdv_22
      double pom3 = MyDouble.parseDouble( w_iznos.getText());         // iznos
      BigDecimal a1 = new BigDecimal(0);
      BigDecimal b1 = new BigDecimal(0);
      double pom4   =  pom1 + pom2; // pdv
      a1 = new BigDecimal(pom4);
      b1 = a1.setScale(2, BigDecimal.ROUND_HALF_UP);
      pom4 = b1.doubleValue();
      // When both bases are zero, the total is accepted without any comparison, whatever w_iznos
      // holds.
      if (pom1 == 0.0 && pom2 == 0.0)
      {
        poruka.setText("                             ");
        return true;
      }
      // sum (pdv_0 + pdv_22) ne može biti raèunan na bazi veæ izraèunatoga IZNOSA

      if (pom3 == pom4)
      {
          poruka.setText("                             ");
          return true;
      }
      // Reached when the total differs from the rounded sum, compared as exact doubles. With the
      // example above, a total of 122.50 passes, but 122.49 lands here and moves focus to w_iznos.
      w_iznos.requestFocus();
      poruka.setText(Fun.Convert("Suma oporezovanoga mora davati ukupno !!!"));
      return false;
  }
  //==================================================================================
  // INSERT TRGOK
  private boolean insert_tk()
  {

    // All writes share one transaction. Auto-commit is turned off, the trgok counter is read and
    // advanced, and so is the IRA counter when w_dali_ira is 1 and w_ira is above 0. The trgok row
    // and, under the same condition, the tira header are then inserted and committed. Any
    // exception rolls back, restores auto-commit, shows its message through Fun.ErrDialog and
    // returns false.
    try {
          //--  disable auto commit mode
          conn.setAutoCommit(false);
          //kupi iz tbroj TK(550) = uvecaj brojac za sve slucajeve !
          if(!citaj_broj_tk())
          {
            // The helpers' false results are turned into exceptions here so they reach the
            // rollback in the catch below.
            throw new Exception(" Greska  !!");
          }
          // Example: a tbroj broj of 17 gives this trgok row redbr 17 and leaves tbroj at 18. Both
          // changes stay in the open transaction, so a later failure rolls back the counter too.
          if(!update_broj_tk())
          {
            throw new Exception(" Greska  !!");
          }
          //dodaj u IRA = ako ostoji u ttrgovin
          if (w_dali_ira == 1 && w_ira > 0)
          {
          //kupi iz tbroj TK(600) = uvecaj brojac
            citaj_broj();
            // The results of citaj_broj and update_broj are not checked because both throw on
            // failure, which already leads to the rollback.
            update_broj();
          }
          //pripremi za upis redak
          if(!dodaj_tk())
          {
            throw new Exception(" Greska  !!");
          }
          if (w_dali_ira == 1 && w_ira > 0)
          {
            //pripremi za upis redak
            dodaj_glavu_fakture();
          }
          // transaction commit
          conn.commit();
      }
      catch(Exception sqle)
      {
          try {
            // Errors from rollback or from restoring auto-commit are swallowed, and the method
            // still returns false.
            conn.rollback();
            //--  enable auto commit mode
            conn.setAutoCommit(true);
            //--
            System.out.println("rollback");
            Fun.ErrDialog(null, sqle.getLocalizedMessage());
          }
          catch (Exception e) { }
          return false;
      }
    // Restores auto-commit on the success path too, so later statements on the shared connection
    // run in auto-commit mode again.
    try { // ---------  enable auto commit mode
          conn.setAutoCommit(true);
      }
    catch (Exception e) { }

    return true;
  }
//==========================================================================================
  private boolean dodaj_tk()
  {
      // Builds the trgok row. redbr comes from insert_brojtk, dobavljac from the register code,
      // bropri from the payment code and brdost from w_nazplac. vpor and mpvrije take the two VAT
      // bases, zobrac the total, and ira comes from insert_redbri. zo is fixed at 2 and status at
      // 0. An exception is printed and returned as false, which insert_tk turns into a rollback.
      try
      {
        PreparedStatement stmt = conn.prepareStatement(
        "insert into trgok( "
        + "  poduzece  "
        + ",  godina    "
        + ",  siftrg    "
        + ",  redbr     "
        + ",  datknjiz  "
        + ",  dobavljac "
        + ",  bropri    "
        + ",  brdost    "
        + ",  mpvribez  "
        + ",  vpor      "
        + ",  mpvrije   "
        + ",  zobrac    "
        + ",  zo        "
        + ",  status    "
        + ",  brupl     "
        + ",  ira       "
        + ",  kasaz     "
        + "  ) values ( "
        + " ?,?,?,?,?,?,?,?,?"
        + ",?,?,?,?,?,?,?,?"
        + ")");
        stmt.setInt      (1 ,Integer.parseInt(p_poduzece));               // poduzece
        stmt.setInt      (2 ,Integer.parseInt(p_godina));                 // godina
        stmt.setInt      (3 ,Integer.parseInt(p_trgovina));               // sifra trgovine
        stmt.setInt      (4 ,insert_brojtk);                              //  redni broj
        // The w_datum text is split by position (characters 0-1, 3-4 and 6 onward) and reassembled
        // as yyyy-MM-dd for Date.valueOf. A different dateFormat from IniXml would therefore
        // produce a wrong or unparsable date. A parse error is only printed, and parameter 5 is
        // left unset.
        try {
              String ddd    = w_datum.getText();
              String dday   = ddd.substring(0,2);
              String dmonth = ddd.substring(3,5);
              String dyear  = ddd.substring(6);
              String novi_datum = dyear + "-" + dmonth + "-" + dday;
              stmt.setDate(5,  Date.valueOf(novi_datum));
         }
         catch(Exception sqlf)
         {
            System.out.println(sqlf);
         }
        stmt.setInt      (6 ,Integer.parseInt(w_sifkasa.getText()));         // vrsta kase
        stmt.setInt      (7 ,Integer.parseInt(w_sifplac.getText()));        // vrsta uplate
        stmt.setString   (8 ,w_nazplac);                                     // uplata u
        stmt.setDouble   (9, 0);                                             // mp vrijednost bez pdv = 0
        stmt.setDouble   (10, MyDouble.parseDouble(w_pdv_0.getText()));     // mp_vrije 0 ao oporezovanje 0%
        stmt.setDouble   (11, MyDouble.parseDouble(w_pdv_22.getText()));    // mp_vrije 22 ao oporezovanje 22%
        stmt.setDouble   (12, MyDouble.parseDouble(w_iznos.getText()));    // z-obrac = ukupni promet
        stmt.setInt      (13 , 2);                                              // z-o status
        stmt.setInt      (14 , 0);                                              // status = zakljuèen
        stmt.setInt      (15 , Integer.parseInt(w_brupl.getText()));                    // zapis uplatnice
        stmt.setInt   (16 , insert_redbri);                           // redni broj ire
        stmt.setInt   (17 , Integer.parseInt(w_kasaz.getText()));                        // broj z-a
        stmt.executeUpdate();       // execute insert statement
        stmt.close();               // close statement
       }
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
    return true;
  }

//****************************************************************************
private boolean citaj_broj_tk()
{
  // Reads the tbroj counter for company, year, store (as oj) and sifdok 550 into insert_brojtk. A
  // missing row sets poruka and returns false, so insert_tk rolls back.
  try
  {
    String sql =
    "select broj          from tbroj        where poduzece  = ?" +
    "   and godina    = ?" +
    "   and oj        = ?" +
    "   and sifdok    =  550 ";
    PreparedStatement stmt_read = conn.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    stmt_read.setInt(2, Integer.parseInt(p_godina));
    stmt_read.setInt(3, Integer.parseInt(p_trgovina));
    ResultSet rs = stmt_read.executeQuery();
    if(rs.next())
    {
        insert_brojtk = Integer.parseInt(rs.getString (1));
    }
    else
    {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
    }
    rs.close();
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
//==========================================================================================
private boolean update_broj_tk()
{
  // Writes insert_brojtk + 1 back to the same tbroj row. It must run after citaj_broj_tk in the
  // same transaction, so that the value read is the value advanced.
  try
  {
    PreparedStatement stmt = conn.prepareStatement(
    "update tbroj         set broj = ?      where poduzece  = ?" +
    "   and godina    = ?" +
    "   and oj        = ?" +
    "   and sifdok    =  550 ");
    stmt.setInt      (1 , insert_brojtk + 1 );
    stmt.setInt      (2 , Integer.parseInt(p_poduzece));
    stmt.setInt      (3 , Integer.parseInt(p_godina));
    stmt.setInt      (4 , Integer.parseInt(p_trgovina));
    stmt.executeUpdate(); // execute update statement
  }
  catch(Exception sqle)
  {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
  }
  return true;
}
//==========================================================================================
private boolean citaj_broj() throws Exception
{
  // Same pattern for sifdok 600, with parameters bound in the company, oj, year order that this
  // query uses; the value goes to insert_redbri. It throws instead of returning false, and its own
  // catch replaces the missing-row exception with a generic message while poruka keeps the
  // specific one.
  try
  {
    String sql =
    "select broj          from tbroj        where poduzece  = ?" +
    "   and oj        = ?" +
    "   and godina    = ?" +
    "   and sifdok    =  600 ";
    PreparedStatement stmt_read = conn.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    stmt_read.setInt(2, Integer.parseInt(p_trgovina));
    stmt_read.setInt(3, Integer.parseInt(p_godina));
    ResultSet rs = stmt_read.executeQuery();
    if(rs.next())
    {
        insert_redbri = rs.getInt(1);
    }
    else
    {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
        throw new Exception(
               Fun.Convert(  "(600) !"));
    }
    rs.close();
    stmt_read.close();
  }
  catch(Exception sqle)
  {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     throw new Exception(
            Fun.Convert(  "Gre{ka kod ~itanja tbroj (600) !"));
  }
  return true;
}
//==========================================================================================
private boolean update_broj() throws Exception
{
  // Advances the sifdok 600 counter to insert_redbri + 1. Any failure is wrapped in an exception
  // whose text includes the driver message, which insert_tk then shows.
  try
  {
    PreparedStatement stmt = conn.prepareStatement(
    "update tbroj         set broj = ?      where poduzece  = ?" +
    "   and oj        = ?" +
    "   and godina    = ?" +
    "   and sifdok    =  600 ");
    stmt.setInt      (1 ,insert_redbri + 1);
    stmt.setInt      (2 ,Integer.parseInt(p_poduzece));
    stmt.setInt      (3 ,Integer.parseInt(p_trgovina));
    stmt.setInt      (4 ,Integer.parseInt(p_godina));
    stmt.executeUpdate(); // execute update statement
  }
  catch(Exception sqle)
  {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     throw new Exception(
                     Fun.Convert(  "Gre{ka kod a`uriranja tbroj (600) !\n"
                                                + sqle.getMessage()));
  }
  return true;
}
//==========================================================================================
private boolean dodaj_glavu_fakture() throws Exception
{
      // Inserts the tira header: oj is w_ira, redbri and brofak both insert_redbri, and both dates
      // come from w_datum. sifpart is the company code, maticni w_pdvbroj, sifpor w_sifpor, iznos
      // the total and nulaosn the 0% base. The 22% base is split below into cl15osnov and
      // cl15porez.
      try
      {
        PreparedStatement stmt = conn.prepareStatement(
        "insert into tira ("
        + "  poduzece "
        + ",  oj\t\t"
        + ",  godina   "
        + ",  redbri   "
        + ",  brofak   "
        + ",  datfak   "
        + ",  datdvo   "
        + ",  sifpart  "
        + ",  maticni  "
        + ",  sifpor   "
        + ",  iznos    "
        + ",  neoporez "
        + ",  neizvoz  "
        + ",  neostalo "
        + ",  cl15osnov"
        + ",  cl15porez"
        + ",  kposnov  "
        + ",  kpporez  "
        + ",  rjeseno  "
        + ",  autom    "
        + ",  broobr   "
        + ",  opisfak  "
        + ",  automsk  "
        + ",  nulaosn  "
        + " )"
        + "  values ( ?,?,?,?,?,?,?,?,?"
        + " ,?,?,?,?,?,?,?,?,?"
        + " ,?,?,?,?,?,?)");
        stmt.setInt     (1,  Integer.parseInt(p_poduzece));                  // poduzece
        stmt.setInt     (2,  w_ira);                             // ziralni racun
        stmt.setInt     (3,  Integer.parseInt(p_godina));                    // godina
        stmt.setInt     (4,  insert_redbri );                   // za IRA = insert_tk  !
        stmt.setInt     (5,  insert_redbri );                   // za IRA = insert_tk  !
        // Here the date comes from the field's value rather than its text, so, unlike dodaj_tk, it
        // does not depend on the text layout.
        stmt.setDate    (6,  new java.sql.Date(((java.util.Date)w_datum.getValue()).getTime()) ); // datfak
        stmt.setDate    (7,  new java.sql.Date(((java.util.Date)w_datum.getValue()).getTime()) ); // datdvo
        stmt.setInt(8,       Integer.parseInt(p_poduzece));              // sifpart
        stmt.setString     (9, w_pdvbroj);          // maticni
        stmt.setInt     (10, Integer.parseInt(w_sifpor));          // sifpor
        stmt.setDouble  (11, MyDouble.parseDouble(w_iznos.getText()));         // iznos ukupan
        stmt.setDouble  (12, MyDouble.parseDouble("0"));        // neoporez
        stmt.setDouble  (13, MyDouble.parseDouble("0"));        // neizvoz
        stmt.setDouble  (14, MyDouble.parseDouble("0"));        // neostalo

        //calculate oporezovano
        double w_mpcije  =  MyDouble.parseDouble(w_pdv_22.getText());     // promet
        double w_pdv     =  22.00;                // % pdv 
        // The 22% base is treated as tax-inclusive: w_pstp = 100 * 22 / 122, about 18.0328, is the
        // tax share in percent. For 122.00, c_pom is 22.00 and the base 100.00; each is rounded
        // half-up to two decimals separately, so the two parts can differ from the input by a
        // cent.
        double w_pstp    =  100 * w_pdv / (100 + w_pdv);
        double c_pom     =  w_mpcije * w_pstp / 100;
        BigDecimal a1 = new BigDecimal(0);
        BigDecimal b1 = new BigDecimal(0);
        double pom44 = w_mpcije - c_pom;                          // oporezovano
        a1 = new BigDecimal(pom44);
        b1 = a1.setScale(2, BigDecimal.ROUND_HALF_UP);
        pom44 = b1.doubleValue();
        stmt.setDouble  (15, pom44);        // cl15osnov  = oporezovano
        pom44 = c_pom;
        a1 = new BigDecimal(pom44);
        b1 = a1.setScale(2, BigDecimal.ROUND_HALF_UP);
        pom44 = b1.doubleValue();
        stmt.setDouble  (16, pom44);        // cl15porez
        stmt.setDouble  (17, MyDouble.parseDouble("0"));    // kposnov
        stmt.setDouble  (18, MyDouble.parseDouble("0"));    // kpporez
        stmt.setInt     (19, 0);    // rejsenje
        stmt.setInt     (20, 0);    // autom
        stmt.setInt     (21, 0);    // bro{urano
        // The description joins register code and name, payment code and name, and the deposit
        // number, each pair separated by " / ".
        stmt.setString  (22, w_sifkasa.getText().trim() + " - " + w_nazkasa + " / "
                           + w_sifplac.getText().trim() + " - " + w_nazplac + " / "
                           + " uplatnica - " + w_brupl.getText());    // opis fak
        stmt.setInt     (23, 0);    // automsk
        stmt.setDouble (24, MyDouble.parseDouble(w_pdv_0.getText()));  // nulaosn
        stmt.executeUpdate();       // execute insert statement
        stmt.close();               // close statement
       }
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"
                  + sqle.getLocalizedMessage()));
       }
    return true;
}

  //==========================================================================================
  private boolean read_chk() 
  {
      // Uses only the first tchk row for this company and program 'Mp29p01', ordered by the first
      // three columns; its fifth column becomes w_dali_ira. With no row, w_dali_ira stays 0, and
      // the method returns true even after an error.
      try
      {
        String  sql = "" +
        "select * from tchk where  poduzece     = ?" +
        " and program  = 'Mp29p01' " +
        " order by 1,2,3 "  ;
        PreparedStatement stmt_read = conn.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next())
        {
          w_dali_ira = Integer.parseInt(rs.getString (5));
        }
        rs.close();
        stmt_read.close();
      }
      catch(Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
     return true;
  }
//______________________________________________________________________________
// MAIN
  public   void   main_1(String [] args)
  {
        // Copies the parameters into this instance, then builds a second Mp29p01_1 from the same
        // args and shows that one as frame. The constructor, with its connection and flag reads,
        // therefore runs again.
        p_poduzece   = args[0] ;
        p_nivo       = args[1] ;
        p_skladiste  = args[2] ;
        p_trgovina   = args[3] ;
        p_godina     = args[4] ;
        p_status     = args[5] ;
        p_operater   = args[6] ;
        //------------------------------------------------------------------------------------
        // PROGRAM START
        // Create and set up the window.
        JFrame.setDefaultLookAndFeelDecorated(true);
        //---------------------------------------------------------------------------------------------
        frame = new Mp29p01_1(args);
        // Closing the window calls Mp29p01.pomrefresh and closes the static connection, which by
        // then is the one opened by the displayed frame's constructor.
        frame.addWindowListener(new WindowAdapter() {
           @Override
           public void windowClosing(WindowEvent e) {
                    Mp29p01.pomrefresh();
                    try {  conn.close(); } catch(Exception sqle)
                           {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                           }
           }
        });
        // Fixed 500x350 size, then centred with Fun.center before the window is shown.
        frame.setSize(500, 350);
        Fun.center(frame);
        frame.setVisible(true); // Display the window.
        //---------------------------------------------------------------------------------------------
  }
  public static void main(String [] args)
  {
    // main creates this instance only to call main_1 on it; this first instance itself is never
    // made visible.
    Mp29p01_1 m  = new Mp29p01_1(args);
    m.main_1(args);
  }

} //////////////////////////////////////////  C L A S S  /////////////////////////////////////////////////////////////
