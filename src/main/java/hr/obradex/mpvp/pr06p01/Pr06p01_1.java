/*
 * Builds a Swing window where the user enters a date range, a range of issue-note numbers and a
 * movement-type code, then starts a report run through Pr06p01_100. The constructor reads settings
 * through IniXml, opens a JDBC connection and lays out the fields with XmFormLayout. The print
 * button checks the type code with ctrl_sifprom against the tvrprom table before handing the field
 * texts on. The static main builds one instance and calls main_1 on it, which builds and shows a
 * second instance. When that window closes, the connections of both instances are closed.
 */
package hr.obradex.mpvp.pr06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds the caller's context parameters, the form fields and the connection that ctrl_sifprom
 * queries. The poruka label is shared by all handlers as a status line.
 */
public class Pr06p01_1 extends MyJFrame implements ActionListener {
  /**
   * Integer format with grouping turned off, so 1234 formats as "1234" and not "1,234".
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF. The help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp = "Pr06p01_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * Driver, URL, user and password all come from IniXml in the constructor, with "N/A" as the
   * default when a key is absent.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Set only if the driver loads and the connection succeeds; otherwise it stays null and
   * ctrl_sifprom returns false.
   */
  public Connection con;

  /**
   * Filled from args[0] through args[6] in the constructor, so args must have at least seven
   * entries.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  /**
   * Pattern for both date fields; the constructor replaces it with the configured value.
   */
  public String dateFormat = "dd/MM/yyyy";

  String stdateFormat = "dd.MM.yyyy";

  public static JComponent p_artikal;

  /**
   * Status line: dark green for neutral text, red for validation errors.
   */
  JLabel poruka;
  JLabel linija;
  JLabel linija1;
  public String werrmsg = "";

  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_izdod;
  public JFormattedTextField w_izddo;

  JFormattedTextField w_sifprom;
  
  TvrpromVpi_Combo Csifprom;  

  public JFrame frame;

  Pr06p01 parent;
  Pr06p01_1 f1;

  public int insert_brojobr = 0;

  final JButton wok;

  public Pr06p01_1(String[] args, Pr06p01 prnt) {

    super.setTitle("Probni proizvodni nalog");

    // Order of args is company, level, warehouse, shop, year, status, operator, the same order the
    // handlers copy into par[0] to par[6].
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    f1 = this;

    parent = prnt;

    // A failed settings load is only printed; the reads below then return their second argument
    // wherever a key is missing.
    try { IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace(); }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {

      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class by name. Any failure here or in getConnection is printed, and
      // the window is still built with con left null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    setSize(520, 230);
    Fun.center(this);

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Whole-number patterns without grouping for the type code and the issue numbers.
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    DecimalFormat f_izd = new DecimalFormat("#####0");

   // Both date fields start at the current date, shown in dateFormat.
   w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   w_datumod.setValue(new java.util.Date());

   w_datumdo = new JFormattedTextField ( new SimpleDateFormat(dateFormat));
   w_datumdo.setValue(new java.util.Date());

   w_izdod = new JFormattedTextField(f_izd);
   // Issue range defaults to 0 through 999999, which covers every number of up to six digits.
   w_izdod.setValue(new Integer(0));

   w_izddo = new JFormattedTextField(f_izd);
   w_izddo.setValue(new Integer(999999));
   
   w_sifprom = new JFormattedTextField(f_sifprom);
   w_sifprom.setValue(new Integer(0));

   // Combo tied to w_sifprom, built with 15 and the company code.
   Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, p_poduzece);
 
    

    JLabel l_datumod = new JLabel(Fun.Convert("Od  "));
    JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
    JLabel l_izdod = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel l_izddo = new JLabel(Fun.Convert(" do izdatnice "));
    JLabel l_sifprom = new JLabel(Fun.Convert("Za vrstu prometa"));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_izdod.setLabelFor(w_izdod);
    l_izddo.setLabelFor(w_izddo);
    l_sifprom.setLabelFor(w_sifprom);

    l_datumod.setToolTipText(Fun.Convert("Od datuma  "));
    l_datumdo.setToolTipText(Fun.Convert("Do datuma  "));
    l_izdod.setToolTipText(Fun.Convert("Od izdatnice  "));
    l_izddo.setToolTipText(Fun.Convert("Do izdatnice  "));
    l_sifprom.setToolTipText(Fun.Convert("Vrsta prometa koja se obradjuje"));

    // Display widths in columns; they do not limit how many characters can be typed.
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_izdod.setColumns(6);
    w_izddo.setColumns(6);
    w_sifprom.setColumns(4);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    linija = new JLabel("_____________________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());

    linija1 = new JLabel("_____________________________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());

    JPanel textControlsPane = new JPanel();
    wok = new JButton("OK");
    JButton wispravak = new JButton("Ispravak");
    JButton wbrisanje = new JButton("Brisanje");
    JButton wstavka = new JButton("Stavka");
    JButton wstampa = new JButton("Štampa");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Alt plus the letter triggers each button; wstampa uses P.
    wok.setMnemonic(KeyEvent.VK_O);
    wispravak.setMnemonic(KeyEvent.VK_I);
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_C); //cancel
    whelp.setMnemonic(KeyEvent.VK_H); //help

    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
      }
    });

    wispravak.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
      }
    });

    wbrisanje.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
      }
    });

    wstavka.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        String[] par =
          {
            "", "", "", "", "", "", "", "", ""
          };

        //Poduzece, nivo, skladiste, trgovina, godina , status  
        //0         ,  1,    2,         3,        4,       5
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Pr06p01_3";

        if (!w_datumod.isEditable() ) {
          try {
            par[6] = p_operater; //6
             par[7] = "0"; //7

            par[8] = ""; //8

            poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
          poruka.setText(" ");
        } else {
          poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
        }
      }
    });

    // Collects the report parameters into 13 slots. Slots 0 to 5 hold the context, slot 6 ends up
    // holding the operator, slots 7 and 8 hold the date texts, 9 and 10 the issue numbers, and 11
    // the type code. Slot 12 stays empty.
    wstampa.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        String[] par =
          {
            "", "", "", "", "", "", "", "", "", "", "", "", ""
          };

        //Poduzece, nivo, skladiste, trgovina, godina , status   
        //0         ,  1,    2,         3,        4,       5
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Pr06p01_2";

        try {
          par[6] = p_operater; //6
          // Raw field text is read, so the value is whatever is shown, in dateFormat, even if it
          // was never committed to the field's value.
          par[7] = w_datumod.getText().trim();//7
          par[8] = w_datumdo.getText().trim();//8
          par[9] = w_izdod.getText().trim();//9
          par[10] = w_izddo.getText().trim();//10
          par[11] = w_sifprom.getText().trim();//11

          // The report runs only when the type code exists for this company; otherwise
          // ctrl_sifprom has already shown the red message.
          if (ctrl_sifprom()) {

            // main is called through an instance; the slot layout above is what it receives.
            Pr06p01_100 myprg = new Pr06p01_100();
            myprg.main(par);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(" "));
          }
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
      public void actionPerformed(ActionEvent e) {
        // Single-element argument array for Fun.run, holding the help PDF path.
        String[] ppp =
          {
         helpDirectory+"/"+w_prghelp+".pdf"
          };
        try {
          Fun.run(ppp);
        } catch (Exception e2) {
          e2.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    // Single-cell grid so the message label fills the 590x20 strip.
    por.setLayout(new java.awt.GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each rule names a component by the key it is added under below, so keys and names must
    // match. Rows start at form.top+15 and are spaced 15 below the previous label. Every value
    // field aligns with w_sifprom.left, so the three input columns line up. The buttons sit 8
    // above the bottom edge, starting 150 from the left, with 4 between them.
    String[] constraints =
      {
        "l_datumod.top=form.top+15", "l_datumod.left=form.left+70",
        "w_datumod.top=l_datumod.top", "w_datumod.left=w_sifprom.left",
        "l_datumdo.top=form.top+15", "l_datumdo.left=w_datumod.right+20",
        "w_datumdo.top=l_datumdo.top", "w_datumdo.left=w_izddo.left",

        "l_izdod.top=l_datumod.bottom+15", "l_izdod.left=form.left+70",
        "w_izdod.top=l_izdod.top", "w_izdod.left=w_sifprom.left",
        "l_izddo.top=l_izdod.top", "l_izddo.left=w_izdod.right+20",
        "w_izddo.top=l_izddo.top", "w_izddo.left=l_izddo.right+20",

        "l_sifprom.top=l_izddo.bottom+15", "l_sifprom.left=form.left+70",
        "w_sifprom.top=l_sifprom.top", "w_sifprom.left=l_sifprom.right+20",
        "Csifprom.top=l_sifprom.top", "Csifprom.left=w_sifprom.right+20", "Csifprom.right=w_izddo.right",

        "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

        "wstampa.bottom=form.bottom-8", "wstampa.left=form.left+150",
        "wcancel.bottom=wstampa.bottom", "wcancel.top=wstampa.top", "wcancel.left=wstampa.right+4",
        "whelp.bottom=wstampa.bottom", "whelp.top=wstampa.top", "whelp.left=wcancel.right+4"
      };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    // The string keys are the names the constraint rules refer to.
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("l_izdod", l_izdod);
    textControlsPane.add("w_izdod", w_izdod);
    textControlsPane.add("l_izddo", l_izddo);
    textControlsPane.add("w_izddo", w_izddo);

    textControlsPane.add("l_sifprom", l_sifprom);
    textControlsPane.add("w_sifprom", w_sifprom);
    textControlsPane.add("Csifprom", Csifprom);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wstampa", wstampa);

    setContentPane(textControlsPane);

  } //Pr06p01_1 konstruktor

  @Override
  public void actionPerformed(ActionEvent e) {
  }


  
  /**
   * Returns true only when tvrprom has a row for the current company and the typed type code.
   * Example: company " 3 " and field "12" are trimmed and bound as 3 and 12. With no row, the
   * message turns red, focus goes to the field and the method returns false. A non-numeric entry
   * or a null con throws, is printed, and also gives false.
   */
  public boolean ctrl_sifprom() {
    try {

      String sql = "select nazprom   from tvrprom  where        poduzece = ?";
      sql += "   and sifprom  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Only the existence of a row matters; nazprom itself is not read.
      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra vrste prometa ne postoji !! "));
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
   * Builds a new frame with its own connection instead of showing this instance, and keeps it in
   * frame so the close handler can reach it.
   */
  public void main_1(String[] args, Pr06p01 prnt) {
    JFrame.setDefaultLookAndFeelDecorated(true);
    //Create and set up the window.
    frame = new Pr06p01_1(args, prnt);

    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        // Lets the parent refresh when the window closes, before the shown frame's connection is
        // released. Both the shown frame's con and the con of the instance main_1 was called on
        // are closed here.
        Pr06p01.pomrefresh();

        // Closes the shown frame's connection first, then this instance's own connection. A null
        // con on either ends in the catch, after the earlier close has run.
        try {
          ((Pr06p01_1) frame).con.close();
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Shown only after the close handler is attached, so closing always releases the connections.
    frame.setVisible(true);
  }

  /**
   * Entry point for the parent Pr06p01. m opens a connection but is never shown. It only serves to
   * call main_1, whose close handler also closes m's connection.
   */
  public static void main(final String[] args, Pr06p01 prnt) {

    Pr06p01_1 m = new Pr06p01_1(args, prnt);

    m.main_1(args, prnt);

  }


}
