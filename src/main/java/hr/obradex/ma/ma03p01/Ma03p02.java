/*
 * Builds and shows a Swing parameter form for the report titled "Rekapitulacija izlaza". The
 * constructor copies seven session arguments, reads global settings from IniXml.opcije and opens
 * one JDBC Connection kept in con. It then calls NapuniOdDo, which uses that connection to
 * pre-fill the goods-group and work-unit range fields with the lowest and highest codes, so the
 * connection must be open before the form is filled. Pressing the print button packs the session
 * arguments and the current field values into a String array and passes it to a new Ma03p02_1.
 * Both the exit button and closing the window close con, and the help button opens a PDF through
 * Fun.run.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Rekapitulacija izlaza
 */

public class Ma03p02 extends MyJFrame {
  /**
   * Base name of the help document: the whelp handler builds helpDirectory + "/" + w_prghelp +
   * ".pdf", which gives "<helpDirectory>/Ma03p02.pdf".
   */
  String w_prghelp = "Ma03p02";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = ""; 
  String dbPassword = "";
  String dateFormat = "";
  /**
   * The single connection shared by NapuniOdDo and both close paths; it stays null if loading the
   * driver or connecting fails, because that exception is only printed.
   */
  Connection con;
  /**
   * Set to this in the constructor so the anonymous listeners can use the frame as a dialog parent
   * and hide or dispose it.
   */
  Ma03p02 frame;

  /**
   * Session parameters: the "0" defaults are replaced from args in the constructor, and the values
   * are passed on unchanged as par[0] to par[6].
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka;
  JFormattedTextField w_sifskla;
  JFormattedTextField w_datum;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_odsifrogr;
  JFormattedTextField w_dosifrogr;
  JFormattedTextField w_odsifradj;
  JFormattedTextField w_dosifradj;
  JCheckBox b_art0;
  JCheckBox b_analitika;
  JComboBox podsumeCombo;
  JComboBox nivorjCombo;
  
  M_Tskladis_Combo Csifskla;
  M_Trobgrup_Combo Codsifrogr;
  M_Trobgrup_Combo Cdosifrogr;
  M_Tradjed_Combo Codsifradj;
  M_Tradjed_Combo Cdosifradj;

  /**
   * Expects at least seven elements in args, in the order read below; a shorter array throws
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Ma03p02(String[] args) {
    super.setTitle("Rekapitulacija izlaza");

    frame = this;
    //
    // pokupi parametre
    //
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    //
    // pokupi globalne parametre
    //
    try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    // sNameOfPdf nece se koristiti
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    // dateFormat controls the parser of both date fields and the parsing of the default start
    // date, so the text sent to the report follows this pattern.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    //
    // otvori bazu
    //
    try {
      String databaseDriverName = dbDriver;

      // Loads the driver class by name so DriverManager can locate it; any failure here or in
      // getConnection is printed, and construction continues without a connection.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // kreiranje ekrana
    this.addWindowListener(new WindowAdapter() {
      // Closing the window also closes the shared connection; if con was never opened, the
      // resulting exception is caught and printed.
      public void windowClosing(WindowEvent e) {
        // zatvori bazu
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // The pattern "###0" shows whole numbers without grouping separators, so warehouse code 1234
    // displays as "1234", not "1,234".
    DecimalFormat f_4 = new DecimalFormat("###0");
    w_sifskla = new JFormattedTextField(f_4); 
    w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    // These four fields have no formatter; they hold the code strings that NapuniOdDo sets and
    // that the user may overwrite.
    w_odsifrogr = new JFormattedTextField(); 
    w_dosifrogr = new JFormattedTextField(); 
    w_odsifradj = new JFormattedTextField(); 
    w_dosifradj = new JFormattedTextField(); 
    b_art0 = new JCheckBox();
    b_analitika = new JCheckBox();
    // Item order matters, because the print handler sends the selected index, 0 to 4, as par[16];
    // for example, "po RJ pa onda po RG" is sent as "4".
    podsumeCombo = new JComboBox();
    podsumeCombo.addItem("bez podsume");
    podsumeCombo.addItem("po robnoj grupi");
    podsumeCombo.addItem("po radnoj jedinici");
    podsumeCombo.addItem("po RG pa onda po RJ");
    podsumeCombo.addItem("po RJ pa onda po RG");
    
    // The items are "1" to "6" in order, so index + 1, which is sent as par[17], equals the
    // displayed text.
    nivorjCombo = new JComboBox();
    nivorjCombo.addItem("1");
    nivorjCombo.addItem("2");
    nivorjCombo.addItem("3");
    nivorjCombo.addItem("4");
    nivorjCombo.addItem("5");
    nivorjCombo.addItem("6");
    
    // Each combo is built with its paired text field, the number 15 and the company code
    // p_poduzece.
    Csifskla = new M_Tskladis_Combo(w_sifskla, 15,p_poduzece);
    Codsifrogr = new M_Trobgrup_Combo(w_odsifrogr, 15,p_poduzece);
    Cdosifrogr = new M_Trobgrup_Combo(w_dosifrogr, 15,p_poduzece);
    Codsifradj = new M_Tradjed_Combo(w_odsifradj, 15,p_poduzece);
    Cdosifradj = new M_Tradjed_Combo(w_dosifradj, 15,p_poduzece);

    // new Integer throws NumberFormatException when p_skladiste is not integer text, which would
    // abort the constructor.
    w_sifskla.setValue(new Integer(p_skladiste));
    // The start date defaults to the first of January of the session year p_godina.
    w_datum.setValue(Fun.Str2Date("01/01/" + p_godina,dateFormat));
    w_datumdo.setValue(new java.util.Date()); // danasnji datum
    b_art0.setSelected(false);
    b_analitika.setSelected(false);
    podsumeCombo.setSelectedIndex(0);
    // Index 5 preselects "6", the last level in the list.
    nivorjCombo.setSelectedIndex(5);

    // Must run after the range fields are created and con is opened, because it writes the fields
    // from two database queries.
    NapuniOdDo();

    JLabel l_sifskla = new JLabel("SkladiŠte");
    JLabel l_datum = new JLabel("Početni datum");
    JLabel l_datumdo = new JLabel("Završni datum");
    JLabel l_odsifrogr = new JLabel("Od robne grupe");
    JLabel l_dosifrogr = new JLabel("do");
    JLabel l_odsifradj = new JLabel("Od radne jedinice");
    JLabel l_dosifradj = new JLabel("do");
    JLabel l_art0 = new JLabel("Ispisivati artikle sa količinom 0 ?");
    JLabel l_analitika = new JLabel("Ispisivati analitički ?");
    JLabel l_podsume = new JLabel("Podsuma");
    JLabel l_nivorj = new JLabel("Nivo RJ");

    // povezi naslove s poljima
    l_sifskla.setLabelFor(w_sifskla);
    l_datum.setLabelFor(w_datum);
    l_datumdo.setLabelFor(w_datumdo);
    l_odsifrogr.setLabelFor(w_odsifrogr);
    l_dosifrogr.setLabelFor(w_dosifrogr);
    l_odsifradj.setLabelFor(w_odsifradj);
    l_dosifradj.setLabelFor(w_dosifradj);
    l_art0.setLabelFor(b_art0);
    l_analitika.setLabelFor(b_analitika);
    l_podsume.setLabelFor(podsumeCombo);
    l_nivorj.setLabelFor(nivorjCombo);
    
    // tooltips hint-ovi
    w_sifskla.setToolTipText("Šifra skladišta");
    w_datum.setToolTipText("Početni datum");
    w_datumdo.setToolTipText("Završni datum");
    w_odsifrogr.setToolTipText("Početna robna grupa");
    w_dosifrogr.setToolTipText("Završna robna grupa");
    w_odsifradj.setToolTipText("Početna radna jedinica");
    w_dosifradj.setToolTipText("Završna radna jedinica");
    b_art0.setToolTipText("Dali da se ispisuju stavke sa količinom 0?");
    b_analitika.setToolTipText("Dali da se ispisuje analitički ?");
    podsumeCombo.setToolTipText("Grupiranje/podsume po RJ ili RG ...");
    nivorjCombo.setToolTipText("Na koliko znamenki grupirati podsume po RJ ?");
    
    // postavi duzinu kolone za upis (nije nuzno)
    w_sifskla.setColumns(4);
    w_datum.setColumns(7);
    w_datumdo.setColumns(7);
    w_odsifrogr.setColumns(8);
    w_dosifrogr.setColumns(8);
    w_odsifradj.setColumns(8);
    w_dosifradj.setColumns(8);

    // poruka
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    // button ispis
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    // button izlaz
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    // button help
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    // keyboard shortkuti
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    //=====================================================================
    // raspored ekrana
    //=====================================================================
    JPanel textControlsPane = new JPanel();
    // Each constraint addresses a component by the string it is added under below, so a renamed
    // add() key must be renamed here too; "form" denotes the panel itself. Rows are chained from
    // the top with 14-pixel gaps, the left and right halves split at form.hcenter, and the message
    // panel and buttons are anchored to the bottom edge.
    String[] constraints = {//
        "l_sifskla.top=form.top+20"          , "l_sifskla.left=form.left+20",
        "w_sifskla.vcenter=l_sifskla.vcenter", "w_sifskla.left=w_odsifradj.left",
        "Csifskla.vcenter=l_sifskla.vcenter" , "Csifskla.left=Codsifradj.left"  , "Csifskla.right=Cdosifradj.right",
        
        "l_datum.top=l_sifskla.bottom+14"         , "l_datum.left=l_sifskla.left",
        "w_datum.vcenter=l_datum.vcenter"         , "w_datum.left=w_sifskla.left",
        "l_datumdo.vcenter=l_datum.vcenter"       , "l_datumdo.left=Codsifrogr.left",
        "w_datumdo.vcenter=l_datum.vcenter"       , "w_datumdo.right=Codsifrogr.right",

        "l_odsifrogr.top=l_datum.bottom+14"     , "l_odsifrogr.left=l_sifskla.left",
        "w_odsifrogr.vcenter=l_odsifrogr.vcenter", "w_odsifrogr.left=w_sifskla.left",
        "Codsifrogr.vcenter=l_odsifrogr.vcenter" , "Codsifrogr.left=w_odsifrogr.right+8", "Codsifrogr.right=form.hcenter",

        "l_dosifrogr.vcenter=l_odsifrogr.vcenter" , "l_dosifrogr.left=form.hcenter+20",
        "w_dosifrogr.vcenter=l_dosifrogr.vcenter" , "w_dosifrogr.left=l_dosifrogr.right+8",
        "Cdosifrogr.vcenter=l_dosifrogr.vcenter"  , "Cdosifrogr.left=w_dosifrogr.right+8", "Cdosifrogr.right=form.right-20",

        "l_odsifradj.top=l_odsifrogr.bottom+14"      , "l_odsifradj.left=l_sifskla.left",
        "w_odsifradj.vcenter=l_odsifradj.vcenter"    , "w_odsifradj.left=l_odsifradj.right+8",
        "Codsifradj.vcenter=l_odsifradj.vcenter"     , "Codsifradj.left=w_odsifradj.right+8", "Codsifradj.right=form.hcenter",

        "l_dosifradj.vcenter=l_odsifradj.vcenter"    , "l_dosifradj.left=form.hcenter+20",
        "w_dosifradj.vcenter=l_dosifradj.vcenter"    , "w_dosifradj.left=l_dosifradj.right+8",
        "Cdosifradj.vcenter=l_dosifradj.vcenter"     , "Cdosifradj.left=w_dosifradj.right+8", "Cdosifradj.right=form.right-20",

        "l_podsume.top=l_odsifradj.bottom+14"            , "l_podsume.left=l_sifskla.left",
        "podsumeCombo.vcenter=l_podsume.vcenter"         , "podsumeCombo.left=w_odsifradj.left", "podsumeCombo.right=form.hcenter",
        "l_nivorj.vcenter=l_podsume.vcenter"             , "l_nivorj.left=l_dosifradj.left", 
        "nivorjCombo.vcenter=l_nivorj.vcenter"           , "nivorjCombo.left=Cdosifradj.left",

        "l_art0.top=l_podsume.bottom+14"                 , "l_art0.left=l_sifskla.left",
        "b_art0.vcenter=l_art0.vcenter"            , "b_art0.left=Codsifradj.left",
        
        "l_analitika.top=l_art0.bottom+14"               , "l_analitika.left=l_sifskla.left",
        "b_analitika.vcenter=l_analitika.vcenter"        , "b_analitika.left=Codsifradj.left",

        "por.bottom=wizlaz.top-4"                    , "por.hcenter=form.hcenter",
        
        "wizlaz.bottom=form.bottom-8"               , "wizlaz.hcenter=form.hcenter",

        "wstampa.bottom=wizlaz.bottom"   , "wstampa.top=wizlaz.top"      , "wstampa.right=wizlaz.left-4",

        "whelp.bottom=wizlaz.bottom"        , "whelp.top=wizlaz.top"            , "whelp.left=wizlaz.right+4"
    };
    // The layout receives all constraint strings before any component is added.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // tekstovni naslovi komponenata
    textControlsPane.add("l_sifskla", l_sifskla);
    textControlsPane.add("l_datum", l_datum);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("l_odsifrogr", l_odsifrogr);
    textControlsPane.add("l_dosifrogr", l_dosifrogr);
    textControlsPane.add("l_odsifradj", l_odsifradj);
    textControlsPane.add("l_dosifradj", l_dosifradj);
    textControlsPane.add("l_art0", l_art0);
    textControlsPane.add("l_analitika", l_analitika);
    textControlsPane.add("l_podsume", l_podsume);
    textControlsPane.add("l_nivorj", l_nivorj);

    // sredisnja polja za unos
    textControlsPane.add("w_sifskla", w_sifskla);
    textControlsPane.add("w_datum", w_datum);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("w_odsifrogr", w_odsifrogr);
    textControlsPane.add("w_dosifrogr", w_dosifrogr);
    textControlsPane.add("w_odsifradj", w_odsifradj);
    textControlsPane.add("w_dosifradj", w_dosifradj);
    textControlsPane.add("b_art0", b_art0);
    textControlsPane.add("b_analitika", b_analitika);
    textControlsPane.add("podsumeCombo", podsumeCombo);
    textControlsPane.add("nivorjCombo", nivorjCombo);

    // desno polje s nazivom
    textControlsPane.add("Csifskla", Csifskla);
    textControlsPane.add("Codsifrogr", Codsifrogr);
    textControlsPane.add("Cdosifrogr", Cdosifrogr);
    textControlsPane.add("Codsifradj", Codsifradj);
    textControlsPane.add("Cdosifradj", Cdosifradj);

    // poruka
    textControlsPane.add("por", por);

    // dugmad
    textControlsPane.add("wstampa", wstampa );
    textControlsPane.add("wizlaz" , wizlaz  );
    textControlsPane.add("whelp"  , whelp   );

    // handler pritiska na wstampa
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // uzmi parametre
        String[] par = {"0","0","0","0","0","0","0","","","","","","","","","","","","","",};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        // uzmi var parametre
        try {
          // getText returns the displayed text, so the dates are sent as strings in the dateFormat
          // pattern, not as Date objects, and the range codes are sent exactly as typed.
          par[ 7] = w_sifskla.getText().trim();
          par[ 8] = w_datum.getText().trim();
          par[ 9] = w_datumdo.getText().trim();
          par[10] = w_odsifrogr.getText().trim();
          par[11] = w_dosifrogr.getText().trim();
          par[12] = w_odsifradj.getText().trim();
          par[13] = w_dosifradj.getText().trim();
          // Checkbox states are encoded as "1" for checked and "0" for unchecked.
          par[14] = b_art0.isSelected() ? "1":"0";
          par[15] = b_analitika.isSelected() ? "1":"0";
          par[16] = "" + podsumeCombo.getSelectedIndex();
          par[17] = "" + (1+nivorjCombo.getSelectedIndex());
          // obrada
          Ma03p02_1 myprg = new Ma03p02_1(par);
          try { myprg.wait(100); } catch (Exception e1) { }
          // Resets the status label after the processing call returns.
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ex) { Fun.ErrDialog(frame, ex.getMessage()); ex.printStackTrace();}
      }
    });

    // handler pritiska na wizlaz
    wizlaz.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // The frame is hidden first, then the connection is closed. A close failure is only
            // printed, so dispose always runs.
            frame.setVisible(false);
            try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
            frame.dispose();
          }
        });
    // handler pritiska na whelp
    whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ev) {
        // The path is built from helpDirectory, which comes from the settings, and the fixed help
        // name in w_prghelp.
        String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(new String[]{ppp});
        } catch (Exception e) {
          e.printStackTrace();
        }
          }
        });

    ////////////////////////////////
    // kompletiranje ekrana       //
    ////////////////////////////////
    setContentPane(textControlsPane);
    // The frame is sized and centred before it is made visible, so it first appears in its final
    // position.
    setSize(900, 320);
    Fun.center(this);
    setVisible(true);
  }

  ////////////////////////////
  //   n a p u n i O d D o  //
  ////////////////////////////
  void NapuniOdDo() {
    // Runs two aggregate queries for company p_poduzece, one over m_trobgrup and one over
    // m_tradjed, and writes each minimum and maximum code into the matching from/to fields. If a
    // query returns no row, the range falls back to "0" through "9999999999".
    try {

      String sql = "select min(sifrogr),       max(sifrogr)   from m_trobgrup  where        poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // p_poduzece is trimmed and parsed as a long; non-numeric text throws NumberFormatException,
      // which the catch below handles by printing, so neither range gets filled.
      stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_odsifrogr.setValue(Fun.myGetString(rs, 1).trim());
        w_dosifrogr.setValue(Fun.myGetString(rs, 2).trim());
      } else {
        w_odsifrogr.setValue(new String("0"));
        w_dosifrogr.setValue(new String("9999999999"));
      }
      // The result set and statement are closed before the variables are reused for the second
      // query.
      rs.close();
      stmt_read.close();

      sql = "select min(sifradj),       max(sifradj)   from m_tradjed  where        poduzece = ?";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
      rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_odsifradj.setValue(Fun.myGetString(rs, 1).trim());
        w_dosifradj.setValue(Fun.myGetString(rs, 2).trim());
      } else {
        w_odsifradj.setValue(new String("0"));
        w_dosifradj.setValue(new String("9999999999"));
      }
      rs.close();
      stmt_read.close();

   } catch (Exception sqle) {
      // Any failure is printed, and the constructor carries on with whatever values the range
      // fields already hold.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }

  ////////////////////
  //   m a i n      //
  ////////////////////
  public static void main(String[] args) {
    // Passes the command-line arguments straight through as the seven session parameters; the
    // constructor has already made the frame visible, so this setVisible call has no further
    // visible effect.
    Ma03p02 m = new Ma03p02(args);
    m.setVisible(true);
  }
}
