/*
 * Records, for one fixed asset (a tosa row), the depreciation accumulated so far and the year and
 * month it runs to, as a tstavka_os row with brobrad 0. The constructor reads directory and
 * connection settings through IniXml, opens one JDBC connection held in con and lays out the form.
 * OK runs ctrl_flds, whose last step is the database check in ctrl_osa, and then ins_data inside a
 * manual transaction. ctrl_osa leaves w_sifgrup and w_iznosna set from the asset row and ins_data
 * reads them, so the two must run in that order. Closing the window closes con and asks the parent
 * Os04p02 to refresh.
 */
package hr.obradex.os.os04p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Entry form for the opening depreciation of a single asset; it owns con, opened in the
 * constructor and closed by the window-closing handler.
 */
public class Os04p02_1 extends MyJFrame {
  public String                 w_prghelp          = "Os04p02_1";                 // naziv help datoteke
  public String                 helpDirectory      = "";           // help direktorij
  public String                 databaseDirectory  = "";           // direktorij baze
  public String                 sNameOfPdf         = "";           // naziv pdf-a koju otvaramo
  public String                 acrobatpath        = "";           // putanja do acrobata
  public String                 pdfDirectory       = "";           // direktorij bp pdf-ova
  public String                 dbDriver = "";         // odabrani jdbc driver
  public String                 dbUrl = "";           // url baze koja se otvara
  public String                 dbUser = "";          // korisnik baze
  public String                 dbPassword = "";      // lozinka baze
  /**
   * Opened once in the constructor and used by every check and the insert; if loading the driver
   * or connecting fails, the error is only printed and con stays null.
   */
  public Connection con;
  
  /**
   * Context values; the constructor overwrites all eight from args, so these defaults never reach
   * a query.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater   = "";
  String p_sifra = "";
  JLabel poruka;
  Os04p02 parent;
  Os04p02_1 frame;
  public int w_konto8 = 0;
  String werrmsg = "";
  JFormattedTextField w_sifosa;
  JFormattedTextField w_iznosam;
  JFormattedTextField w_ggamo;
  JFormattedTextField w_mmamo;
  public Tamog_Combo    Camog;
  public Tkontpl_Combo  Ckontpl;
  public Torgjed_Combo  Corgjed;
  public Tpartner_Combo Csifpart; 
  public Tosa_Combo     Cosa;      
  public String dateFormat="dd/MM/yyyy";
  /**
   * Set by ctrl_osa from the asset row and read by ins_data: w_sifgrup selects the tamog group,
   * and w_iznosna is compared with the entered total to set inamo.
   */
  public int w_sifgrup = 0;
  public double w_iznosna = 0;
  
  /**
   * args must hold at least eight entries, copied in order into p_poduzece through p_sifra; a
   * shorter array throws ArrayIndexOutOfBoundsException before the window exists.
   */
  public Os04p02_1(String[] args, Os04p02 prnt) {
    super();
    super.setTitle("Unos amortizacije po OS-u");          // naslov prozora
    frame = this;
    parent = prnt;
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    p_sifra     = args[7];
    // Settings are loaded before any key is read; a load failure is only printed, so the reads
    // below still run, each passing "N/A" as its default.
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
    
    try {
      String databaseDriverName = dbDriver;
      // The driver class named in the settings is loaded before DriverManager is asked for a
      // connection with the configured URL, user and password.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Each cleanup step has its own try, so a failure closing the connection does not stop
    // parent.pomrefresh from being called.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {}  
        try {
          parent.pomrefresh();
        } catch (Exception e1) {}  
      }
    });
    setSize(650, 250);

    Fun.center(this);

    // f_sifra has no grouping separator, so a code such as 1234 shows as "1234" and
    // Integer.parseInt can read the field text directly; f_iznos groups thousands and keeps two
    // decimals, so 1234.5 shows as 1,234.50 with the default locale symbols.
    DecimalFormat f_sifra = new DecimalFormat("########0");
    DecimalFormat f_num2 = new DecimalFormat("#0");
    DecimalFormat f_num4 = new DecimalFormat("###0");
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    w_sifosa  = new JFormattedTextField(f_sifra);
    w_iznosam = new JFormattedTextField(f_iznos);
    w_ggamo    = new JFormattedTextField(f_num2);
    w_mmamo    = new JFormattedTextField(f_num4);
    Cosa  = new Tosa_Combo(w_sifosa,15,p_poduzece);

    // Starting at zero makes an untouched form fail ctrl_flds: code 0 fails the non-zero check and
    // year 0 fails the range check.
    w_sifosa.setValue(new Integer( 0 ));
    w_iznosam.setValue(new Double( 0 ));
    w_ggamo.setValue(new Integer( 0 ));
    w_mmamo.setValue(new Integer( 0 ));

    //Label labels.
    JLabel l_sifosa = new JLabel(Fun.Convert("Šifra osa"));
    JLabel l_iznosam = new JLabel(Fun.Convert("Iznos dosadašnje amortizacije ukupno"));
    JLabel l_ggamo  = new JLabel(Fun.Convert("Godina zadnje amortizacije"));
    JLabel l_mmamo  = new JLabel(Fun.Convert("Mjesec do kojeg je sredstvo amortizirano"));

    l_sifosa.setLabelFor(w_sifosa);
    l_iznosam.setLabelFor(w_iznosam);
    l_ggamo.setLabelFor(w_ggamo);
    l_mmamo.setLabelFor(w_mmamo);

    //Add Tool Tips to the text fields.
    w_sifosa.setToolTipText("Šifra osnovnog sredstva");
    w_iznosam.setToolTipText(Fun.Convert("Iznos dosadašnje amortizacije ukupno"));
    w_ggamo.setToolTipText(Fun.Convert("Godina zadnje amortizacije"));
    w_mmamo.setToolTipText(Fun.Convert("Mjesec do kojeg je sredstvo amortizirano"));

    //Set columns.
    w_sifosa.setColumns(6);
    w_iznosam.setColumns(9);
    w_ggamo.setColumns(3);
    w_mmamo.setColumns(2);

    //Layout the text controls and the labels.
    w_sifosa.requestFocusInWindow();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);

    // The status line starts green; every check and ins_data switch it to red on failure, and
    // ins_data resets it to dark green before trying the insert.
    poruka.setForeground(Color.green.darker());
    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp  = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Auto-commit is switched off so the insert is committed only when ins_data succeeds; a false
    // result is turned into an exception carrying the status text, which leads to rollback and an
    // error dialog with that text.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if(ctrl_flds()) {
          try {
            con.setAutoCommit(false);
            if (!ins_data()) throw new Exception(poruka.getText());
            con.commit();
            clear_data();
          }
          catch( Exception sqle ) {
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e1) {}  
          }
          // Restores auto-commit on both the success and the rollback path.
          try {
            con.setAutoCommit(true);
          } catch (Exception e1) {}  
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    // Exit hides the frame and then fires WINDOW_CLOSING, so the same cleanup as the close box
    // runs: the connection is closed and the parent refreshed.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file path is helpDirectory, a slash, w_prghelp and ".pdf"; with helpDirectory
        // set to docs it becomes docs/Os04p02_1.pdf, which is handed to Fun.run.
        String helpCmd[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try{
          Fun.run(helpCmd);
        }catch(Exception e){
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each constraint names components by the keys used in the add calls below, so renaming a key
    // means renaming it here too. All four inputs align at l_mmamo.right+20, forming one column;
    // at the bottom wcancel ends just left of the horizontal centre, wok sits to its left, wizlaz
    // and whelp to its right, and por sits directly above them.
    String[] constraints = {
                "l_sifosa.top=form.top+20",
                "l_sifosa.left=form.left+20",
                "w_sifosa.top=l_sifosa.top",
                "w_sifosa.left=l_mmamo.right+20",
                "Cosa.top=l_sifosa.top",
                "Cosa.left=w_sifosa.right+40",

                "l_iznosam.top=l_sifosa.bottom+10",
                "l_iznosam.left=l_sifosa.left",
                "w_iznosam.top=l_iznosam.top",
                "w_iznosam.left=l_mmamo.right+20",

                "l_ggamo.top=l_iznosam.bottom+10",
                "l_ggamo.left=l_sifosa.left",
                "w_ggamo.top=l_ggamo.top",
                "w_ggamo.left=l_mmamo.right+20",

                "l_mmamo.top=l_ggamo.bottom+10",
                "l_mmamo.left=l_sifosa.left",
                "w_mmamo.top=l_mmamo.top",
                "w_mmamo.left=l_mmamo.right+20",

                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.right=wcancel.left-4",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.right=form.hcenter-2",
                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wcancel.right+4",
                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wizlaz.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_sifosa", l_sifosa);
    textControlsPane.add("w_sifosa", w_sifosa);
    textControlsPane.add("Cosa", Cosa);
    textControlsPane.add("l_iznosam", l_iznosam);
    textControlsPane.add("w_iznosam", w_iznosam);
    textControlsPane.add("l_ggamo", l_ggamo);
    textControlsPane.add("w_ggamo", w_ggamo);
    textControlsPane.add("l_mmamo", l_mmamo);
    textControlsPane.add("w_mmamo", w_mmamo);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
  }
  /**
   * Resets the four fields to zero and returns focus to the code field; it leaves poruka alone, so
   * a message set before the call stays visible. Always returns true.
   */
  private boolean clear_data() {
    w_sifosa.setValue(new Integer( 0 ));
    w_iznosam.setValue(new Double( 0 ));
    w_ggamo.setValue(new Integer( 0 ));
    w_mmamo.setValue(new Integer( 0 ));
    w_sifosa.requestFocusInWindow();
    return true;
  }
  /**
   * Checks run in this order: code present, at most nine characters, non-zero, year 1 to 2999,
   * month 1 to 12, then ctrl_osa. The first failure sets a red message, focuses its field and
   * returns false; for example year 2024 with month 13 passes the year check and stops at the
   * month.
   */
  private boolean ctrl_flds() {
    if (w_sifosa.getText().trim().length() == 0) {
      w_sifosa.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    } 
    if (w_sifosa.getText().trim().length() > 9) {
      w_sifosa.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
      return false;
    } 
    if (Integer.parseInt(w_sifosa.getText().trim()) == 0) {
      w_sifosa.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    } 
    int pom = 0;
    pom = Integer.parseInt(w_ggamo.getText().trim());
    if (  pom < 1 || pom > 2999 ) {
      w_ggamo.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina može biti od 1 do 2999 ! "));
      return false;
    } 
    pom = 0;
    pom = Integer.parseInt(w_mmamo.getText().trim());
    if (pom < 1 || pom > 12) {
      w_mmamo.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina ima samo 12 mjeseci !!! "));
      return false;
    }
    if (!ctrl_osa()) return false;
    return true;
  }
  /**
   * The first query requires the asset to exist in tosa for this company and keeps its sifgrup and
   * iznosna; the second rejects the asset if tstavka_os already holds later items for it. Any SQL
   * or number-parse error is printed and returns false.
   */
  private boolean ctrl_osa() {
    try {
      String sql = "select * from tosa where "+
                   "       poduzece = ? and "+
                   "  sifosa   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Osa ne postoji !! "));
        w_sifosa.requestFocus();
        stmt_read.close();
        return false;
      } else {
        w_sifgrup = rs.getInt("sifgrup");
        w_iznosna = rs.getDouble("iznosna");
        stmt_read.close();
      }
    }
    catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }  
    try {
      // brobrad > 1 and < 999999 covers values 2 through 998 and beyond up to 999998; rows with
      // brobrad 0, 1 or 999999 do not block entry, while a row with brobrad 5 does.
      String sql = "select * from tstavka_os where "+
                   "       poduzece = ? and "+
                   "  sifosa   = ?" +
                   " and brobrad > 1 and brobrad < 999999";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Postoje stavke osa poslije jedinice !!!"));
        w_sifosa.requestFocus();
        stmt_read.close();
        return false;
      } else {
        stmt_read.close();
        return true;
      }
    }
    catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }  
  }
  /**
   * Refuses when the asset already has a brobrad 0 row or when tamog has no row for w_sifgrup in
   * year p_godina, otherwise inserts one row. It never commits or rolls back itself; the OK
   * handler does that based on the returned value.
   */
  private boolean ins_data() {
    try{
      PreparedStatement stmt = con.prepareStatement( "insert into tstavka_os "+
               " ( poduzece "+
               " , godina  "+
               " , oj "+
               " , brobrad "+
               " , sifosa "+
               " , sifgrup "+
               " , stopa "+
               " , ggamo "+
               " , mmamo "+
               " , iznosam "+
               " , statsav "+
               " , inamo "+
               ")  values (?,?,?,?,?,?,?,?,?,?,?,?) ");
      // brobrad 0 is the value this form writes into the new row, so an existing match means the
      // opening entry was already made.
      String sql = "select * from tstavka_os where "+
                   "      poduzece = ?" +
                   " and sifosa   = ?" +
                   " and brobrad  = 0 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      poruka.setForeground(Color.green.darker());
      if (rs.next()) {
        stmt.close();
        stmt_read.close();
        Fun.ErrSound();
        poruka.setForeground(Color.red);
        poruka.setText("Osa sa rednim brojem 1 već postoji !!!");
        return false;
      }
      // An error inside this group lookup is printed and execution continues to the insert.
      try{
        String sql1 = " select * from tamog "+
                     "  where sifgrup  = ?" +
                     "   and godina   = ?" +
                     "   and poduzece = ?";
        PreparedStatement stmt_read1 = con.prepareStatement(sql1);
        stmt_read1.setInt(1, w_sifgrup);
        stmt_read1.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt_read1.setInt(3, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs1 = stmt_read1.executeQuery();
        if (!rs1.next()) {
          poruka.setForeground(Color.red);
          poruka.setText("Nema grupe "+w_sifgrup+" za amortizaciju !!");
          return false;
        } else {
          rs.close();
          stmt_read.close();
        } 
      }
      catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Columns in order: company, year, p_trgovina as oj, brobrad 0, the asset code, the group
      // from ctrl_osa, stopa 0, then the entered year, month and total, and statsav 0.
      stmt.setInt(1,Integer.parseInt(p_poduzece)); 
      stmt.setInt(2,Integer.parseInt(p_godina)); 
      stmt.setInt(3,Integer.parseInt(p_trgovina)); 
      stmt.setInt(4,0); 
      stmt.setInt(5,Integer.parseInt(w_sifosa.getText())); 
      stmt.setInt(6,w_sifgrup); 
      stmt.setDouble(7,0); 
      stmt.setInt(8,Integer.parseInt(w_ggamo.getText())); 
      stmt.setInt(9,Integer.parseInt(w_mmamo.getText()));
      stmt.setDouble(10,MyDouble.parseDouble(w_iznosam.getText()) ); 
      stmt.setDouble(11,0); 
      // inamo becomes 1 when w_iznosna and the entered total compare equal after Fun.round with
      // two places, as with 1500.00 against 1500.00; 1500.00 against 1200.00 gives 0.
      if (Fun.round(w_iznosna, 2) == Fun.round(MyDouble.parseDouble(w_iznosam.getText()) , 2)) {
        stmt.setDouble(12,1);       // potpuno amortiziran
      } else {
        stmt.setDouble(12,0);       // nije potpuno amortiziran
      }
      stmt.executeUpdate();
      stmt.close();
      stmt_read.close();
      // The form is cleared before the success message is set, so "Podaci dodani" stays on screen
      // after the fields reset.
      clear_data();
      poruka.setText("Podaci dodani"); 
      return true;
    }
    catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(sqle.getLocalizedMessage());
      return false;
    }  
  }
  /** poziv sa ulaznim parametrima
   */
  public static void main(String[] args, Os04p02 prnt) {
    //Create and set up the window.
    Os04p02_1  frm = new Os04p02_1(args,prnt);
    frm.setVisible(true);
  } 
}
