/*
 * Builds a Swing form that collects report parameters (a date range, an optional warehouse range,
 * a partner code, a movement-type range and one checkbox) and hands them as text to a new
 * Vp01p06_6 through its main method when the print button is pressed. Startup runs through main,
 * which builds one instance and calls main_1 on it. main_1 loads options through IniXml, opens a
 * JDBC connection, reads the tchk flag that decides whether the warehouse row is shown, and builds
 * the visible frame with that flag in args[8]. The connection lives on the instance that ran
 * main_1 and is closed when the visible frame closes.
 */
package hr.obradex.mpvp.vp01p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp01p06_10 extends MyJFrame implements ActionListener {

  /**
   * Names the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp = "Vp01p06_10";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * Connection settings filled by main_1 from IniXml options, each "N/A" when its key is absent.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in main_1 and used by read_chk. The frame that main_1 builds never gets its own con
   * set, and its window-closing listener closes this one.
   */
  public Connection con;
  public String naziv_cjenika = "";
  /**
   * The constructor builds the date fields from this value as it stands at that moment. main_1
   * assigns the configured format only after its own instance is built, and the new frame starts
   * from its own initializer.
   */
  public String dateFormat = "dd/MM/yyyy";

  public JFrame frame;
  /**
   * Context values copied from args[0..6] in this order; p_skladiste must parse as an integer
   * because it seeds both warehouse fields.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  protected JLabel poruka;
  public String werrmsg = " ";
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public TvrpromVpi_Combo Csifpromod;
  public TvrpromVpi_Combo Csifpromdo;
  public Tpartner_Combo Csifpart;
  public static JComponent p_artikal;
  public JCheckBox b_donos;
  /**
   * 1 adds the warehouse range row to the form, and any other value leaves it out. It comes from
   * args[8] in the constructor and may be replaced by read_chk before the visible frame is built.
   */
  public int w_dali_skladiste = 0;

  public Vp01p06_10(String[] args) {
    super.setTitle("Rekapitulacija izdatnica");

    // args must have at least seven elements; a shorter array throws here before anything is
    // built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    try {
      // A missing args[8] (ArrayIndexOutOfBoundsException) or non-numeric text both fall back to
      // 0, which hides the warehouse row.
      w_dali_skladiste = Integer.parseInt(args[8]);
    } catch (Exception sqle) {
      w_dali_skladiste = 0;
    }
    // -------------------------------------------------------------------------
    DecimalFormat f_sifpart = new DecimalFormat("#####0"); // kreiraj formatiranje
    DecimalFormat f_sifskla = new DecimalFormat("###0"); // kreiraj formatiranje
    DecimalFormat f_sifprom = new DecimalFormat("###0"); // kreiraj formatiranje

    // incijaliziraj controle
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifsklaod = new JFormattedTextField(f_sifskla);
    w_sifsklado = new JFormattedTextField(f_sifskla);
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);
    // incijaliziraj controle
    w_sifpart.setValue(new Integer(0));
    // Both warehouse bounds start at the caller's warehouse, so the default range covers just that
    // one. A non-numeric p_skladiste throws NumberFormatException here, and it is not caught.
    w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_sifpromod.setValue(new Integer(0));
    // The movement-type range defaults to 0..9999, which the four-digit pattern shows in full.
    w_sifpromdo.setValue(new Integer(9999));

    // datum od na početak tekuće godine, datum do na današnji dan
    w_datumdo.setValue(new Date());
    // Moves today's date to day 1 of month 0, January of the current year, and overrides the value
    // set above. The time of day from new Date() is kept, though the field shows only the date.
    // GregorianCalendar resolves both set calls when getTimeInMillis runs, so their order does not
    // matter.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Each combo gets the text field it works with and the company code; args[0] and p_poduzece
    // hold the same value here.
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
    Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
    Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);

    b_donos = new JCheckBox();

    JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
    b_donosLabel.setLabelFor(b_donos);
    b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
    // Starts unchecked, so the print button sends "0" in par[15] unless the user ticks it.
    b_donos.setSelected(false);

    // Labels
    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
    JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
    JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    // Tool tips
    w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
    w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
    w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

    w_sifpart.setColumns(4);
    w_sifsklaod.setColumns(3);
    w_sifsklado.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);

    // ispises poruke
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Put the text field controls in a GridBagLayout
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5; // padding

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; // default
    c.weightx = 0.0; // default
    c.weighty = 0.0;
   // GridBagLayout gives empty rows no height, so the gaps in gridy (1, 3, 5, 7, 8, 13) take no
   // space. When this block is skipped, the date row becomes the top row.
   if (w_dali_skladiste == 1) {
      // parametri pitanja
      // ---------------------------------------------------------------
      // Skladiste od do
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifsklaodLabel, c);
      textControlsPane.add(w_sifsklaodLabel);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifsklaod, c);
      textControlsPane.add(w_sifsklaod);

      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifskladoLabel, c);
      textControlsPane.add(w_sifskladoLabel);

      c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifsklado, c);
      textControlsPane.add(w_sifsklado);
    }
    // ---------------------------------------------------------------
    // datum od do
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
   
    // partner od
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);
    
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add( Csifpart);

    // Vrsta prometa 
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints( Csifpromod, c);
    textControlsPane.add( Csifpromod);
    
    c.gridx = 3;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);

    c.gridx = 4;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    c.gridx = 5;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);
    
    // b_donos
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donosLabel, c);
    textControlsPane.add(b_donosLabel);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_donos, c);
    textControlsPane.add(b_donos);

    // REMAINDER and CENTER stay set only for the message label, the last component added, which
    // then spans the rest of row 13.
    c.gridwidth = GridBagConstraints.REMAINDER; // ove opcije vrijede do kraja reda
    c.anchor = GridBagConstraints.CENTER;
    // p poruke
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // Wrap the controls in a vertical BoxLayout panel
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // dugacki button ok
    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);
    wstampa1.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Twenty slots are allocated but only 0 to 15 are filled; the rest are passed as empty
        // strings.
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp01p06_1";
        try {
          par[6] = p_operater;

          // getText returns the field's current text, so the receiver gets strings rather than
          // parsed values. For example, a date is sent as dd/MM/yyyy text, and an edit not yet
          // committed is sent as typed.
          par[7] = w_datumod.getText();
          par[8] = w_datumdo.getText();

          par[9] = w_sifsklaod.getText();
          par[10] = w_sifsklado.getText();
          // par[11] and par[12] both carry the single partner code from w_sifpart.
          par[11] = w_sifpart.getText();
          par[12] = w_sifpart.getText();
          par[13] = w_sifpromod.getText();
          par[14] = w_sifpromdo.getText();

          if ( b_donos.isSelected()) {
            par[15] = "1";
          } else {
            par[15] = "0";
          }

          // Runs on the event thread, so the form waits until it returns. If it throws, the
          // exception is printed and the message line is left as it was.
          Vp01p06_6 myprg = new Vp01p06_6();
          myprg.main(par);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }

      }

    });
    wcancel.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {

      }

    });

    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        String[] ppp = { "" };
        // helpDirectory is read at click time, so the value main_1 assigns after construction is
        // the one used. For example, "help" gives "help/Vp01p06_10.pdf".
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

    });

    // Dugacki buttoni
    p.add(wstampa1);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // Put everything together, using the content pane's BoxLayout.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  }

  @Override
  public void actionPerformed(ActionEvent arg0) {

  }

  /**
   * Reads the status of the first tchk row, ordered by redni, for this company and program
   * 'Vp01p04_1' into w_dali_skladiste. With no row, or on any error including a null con, the
   * value taken from args[8] stays. It always returns true. The company code is concatenated
   * unquoted into the SQL, so it must be numeric text.
   */
  private boolean read_chk() {

    // read tchk
    try {
      String sql = "";
      sql = "select status from tchk where ";
      sql += " poduzece     = " + p_poduzece + " ";
      sql += " and program  = 'Vp01p04_1' ";
      sql += " order by redni";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        w_dali_skladiste = Fun.myGetInt(rs, "status");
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
   * Rereads args[0..6], loads configuration into this instance, connects, consults tchk, and then
   * builds and shows a second frame from args.
   */
  public void main_1(String args[]) {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // This affects only frames created afterwards, so it has to come before the new Vp01p06_10
    // below.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try {
      // A failure here is printed and startup continues with the option lookups below.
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
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // If loading the driver or connecting fails, con stays null; read_chk then catches the
      // resulting exception, and the frame still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Must run after connecting and before args[8] is written, because its result decides whether
    // the frame built next shows the warehouse row.
    read_chk();
    // args[8] is written into the caller's array; args without it (8 elements) get a copy with it.
    if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
    args[8] = "" + w_dali_skladiste;
    frame = new Vp01p06_10(args);
    ((Vp01p06_10) frame).helpDirectory = helpDirectory;
    frame.addWindowListener(new WindowAdapter() {

      @Override
      public void windowClosing(WindowEvent e) {
        try {
          // This con belongs to the instance that ran main_1, because the listener is created
          // inside it. A null con makes this throw, and the exception is printed.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      }

    });
    // Fixed 800 by 250 size, centered by Fun.center before being shown.
    frame.setSize(800, 250);
    Fun.center(frame);
    frame.setVisible(true);

  }

  /**
   * Builds one frame from the raw args, then main_1 builds a second, visible one; the first is
   * never shown. Both constructors read args[0..6] and args[8] (0 when args has no 9th element).
   */
  public static void main(String args[]) {
    Vp01p06_10 m = new Vp01p06_10(args);
    m.main_1(args);
  }

}
