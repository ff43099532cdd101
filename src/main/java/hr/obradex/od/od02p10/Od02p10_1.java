/*
 * A Swing window for adding one row to table tpridop: a numeric code (sifpri), a four-character
 * mark (oznakapri) and a free-text name. The constructor reads settings through IniXml, opens the
 * JDBC connection kept in con for the window's lifetime, and builds the form with XmFormLayout
 * constraint strings. OK runs ctrl_flds and then ins_data inside a manual transaction; ins_data
 * checks for an existing row with the same code before inserting, and clears the form on success.
 * Closing the window, by the title bar or by Izlaz, closes the connection and asks the parent
 * window to refresh.
 */
package hr.obradex.od.od02p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/********************************************************************************************
 *
 * Unos šifri primitka prema obavezama doprinosa
 *
 ********************************************************************************************/

public class Od02p10_1 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp="Od02p10_1";

  public String helpDirectory = ""; 
  public String databaseDirectory = "";

  public String sNameOfPdf = "";

  public String acrobatpath = ""; 
  public String pdfDirectory = "";

  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";

  /**
   * Shared by every handler: it is opened in the constructor and closed in windowClosing. If the
   * connection fails it stays null, and later calls on it throw inside their try blocks.
   */
  public Connection con = null;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String p_sifra = "";

  JLabel poruka;
  Od02p10 parent;
  Od02p10_1 frame;

  String werrmsg="";
  JFormattedTextField w_sifpri;
  JFormattedTextField w_oznakapri;
  public JBTextArea w_nazivpri1;

  // --------------------------------
  // Konstruktor klase
  // --------------------------------
  public Od02p10_1(String[] args, Od02p10 prnt) {
    super.setTitle(Fun.Convert("Unos šifri primitka prema obavezama doprinosa"));
    frame = this;

    parent = prnt;

    // args must hold at least eight elements, read by position; fewer throws
    // ArrayIndexOutOfBoundsException before the window is built.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_sifra    = args[7];

// Procitaj ini datoteku
    try {
      // A failure is only printed. The option reads below still run, each passing "N/A" as the
      // default value.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

  // Procitaj opcije iz ini datoteke
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    // Open database connection
    try {
      // The driver class name comes from configuration. Any load or connect failure is shown in a
      // dialog, and con stays null.
      String databaseDriverName = dbDriver;
      // Dynamically load the JDBC database driver
      Class.forName(databaseDriverName).newInstance();
      // Connect to a database
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }

    // Each step has its own empty catch, so a failed close still lets the parent refresh.
    addWindowListener(
        new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
          // Zatvori vezu prema bazi
            try {
              con.close();
            }
            catch (Exception e1) {
            }
          // Osvjezi maticu
            try {
              parent.pomrefresh(); // Osvjezi parent
            }
            catch (Exception e1) {
            }
          }
        }
    ); // WindowAdapter

    setSize(750, 350);
    Fun.center(this);

  // Formatiranje polja
    DecimalFormat f_sifra = new DecimalFormat("###0");
    MaskFormatter f_naziv=null;
    MaskFormatter f_oznaka=null;
    try {
      // The mask "****" takes exactly four characters of any kind. ParseException is checked and
      // must be caught here.
      f_oznaka = new MaskFormatter("****");
    }
    catch ( ParseException e ) {
    }

  // Kreiranje text komponente
    w_nazivpri1 = new JBTextArea(10,50);
    w_nazivpri1.setLineWrap(true);
    // The name starts as a single space, and clear_data restores the same. The insert trims it, so
    // an untouched name is stored as an empty string.
    w_nazivpri1.setText(" ");
    JScrollPane nazivpri1_pane = new JScrollPane(w_nazivpri1);
  // Kreiranje komponenti za unos šifre i oznake
    w_sifpri = new JFormattedTextField(f_sifra);
    w_oznakapri = new JFormattedTextField(f_oznaka);
    // Both starting values, 0 and an empty mark, are rejected by ctrl_flds, so the user must enter
    // a real code and a mark.
    w_sifpri.setValue(new Integer(0));
    w_oznakapri.setValue(new String());


    JLabel l_sifpri = new JLabel(Fun.Convert("Šifra prim.    "));
    JLabel l_oznakapri = new JLabel(Fun.Convert("Oznaka za JOPPD"));
    JLabel l_nazivpri1 = new JLabel(Fun.Convert("Naziv"));

    l_sifpri.setLabelFor(w_sifpri);
    l_oznakapri.setLabelFor(w_oznakapri);
    l_nazivpri1.setLabelFor(w_nazivpri1);

  // Definiranje prompta
    w_sifpri.setToolTipText(Fun.Convert("Šifra primitka"));
    w_oznakapri.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
    w_nazivpri1.setToolTipText(Fun.Convert("Naziv"));

  // Definiranje širine komponenti za unos šifre i oznake
    w_sifpri.setColumns(4);
    w_oznakapri.setColumns(4);

// Komponenta u fokusu
    w_sifpri.requestFocusInWindow();

  // Definiranje poruke
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // Green marks success messages; ins_data turns the label red on a duplicate and back to green
    // on the next attempt.
    poruka.setForeground(Color.green.darker());

  // Definiranje dugmadi
    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

  // Postavi mnemonic
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);


  //  Akcije nad dugmadima
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

      // Izbrisi poruku
        poruka.setText(" ");

      // Kontrola unesenih podataka
        if (ctrl_flds()) {

          // Auto-commit is switched off so the insert runs in a transaction. ins_data catches its
          // own exceptions and returns false, so this catch only sees failures from setAutoCommit
          // or commit. After a duplicate, commit still runs with nothing written.
          try {
          // Begin transakcije
            con.setAutoCommit(false);
          // Unos podataka
            ins_data();
          // Commit transakcije
            con.commit();
          }
          catch (Exception sqle) { 
            try {
            // Rollback transakcije
              con.rollback();
              con.setAutoCommit(true); 
              System.out.println("rollback");
    
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch (Exception e1) { }
          } // catch
    
          // Auto-commit is restored on both paths; the rollback path has already set it once.
          try {
            con.setAutoCommit(true);
          }
          catch (Exception e1) { }

        } // if
      } // actionPerformed
    } ); // wok.addActionListener

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    } ); //  wcancel


    wizlaz.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The frame is hidden, then WINDOW_CLOSING is dispatched, so the same listener runs as
          // for a title-bar close: the connection is closed and the parent refreshed.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              frame.setVisible(false);
              frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
          });
        }
      }
    ); // wizlaz
    
    
    whelp.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          
          String[] ppp = new String[1];
          // For example, helpDirectory "/help" gives "/help/Od02p10_1.pdf", passed to Fun.run as a
          // one-element array.
          ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
          
          try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
        }
      }
    ); // whelp
  
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(600,20));


    // Each rule ties an edge or centre of a named component to the form or to another component,
    // plus a pixel offset. For example, w_sifpri's left edge sits 50 px right of its label.
    // Cancel's right edge is 2 px left of the form's centre, OK sits to its left, and Izlaz and
    // help sit to its right.
    String[] constraints =
    { "l_sifpri.top=form.top+20", "l_sifpri.left=form.left+20",
      "w_sifpri.vcenter=l_sifpri.vcenter", "w_sifpri.left=l_sifpri.right+50",
      "l_oznakapri.top=l_sifpri.bottom+12", "l_oznakapri.left=l_sifpri.left",
      "w_oznakapri.vcenter=l_oznakapri.vcenter", "w_oznakapri.left=l_oznakapri.right+20",
      "l_nazivpri1.top=l_oznakapri.bottom+12", "l_nazivpri1.left=l_oznakapri.left",
      "nazivpri1_pane.top=l_nazivpri1.bottom", "nazivpri1_pane.left=l_nazivpri1.left+50",
      "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
      "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
      "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
      "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"
    };

    // Utvrdi layout forma - XmFormLayout
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false); // Debug na konzoli

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    // These string keys must match the names used in the constraints above, or the layout cannot
    // place the component.
    textControlsPane.add("l_sifpri", l_sifpri);
    textControlsPane.add("w_sifpri", w_sifpri);
    textControlsPane.add("l_oznakapri", l_oznakapri);
    textControlsPane.add("w_oznakapri", w_oznakapri);
    textControlsPane.add("l_nazivpri1", l_nazivpri1);
    textControlsPane.add("nazivpri1_pane", nazivpri1_pane);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

  // Stavi panel na frame 
    setContentPane(textControlsPane);
    
  } // konstruktor klase
  
  
  // --------------------------------
  // Ciscenje za novi unos
  // --------------------------------
  private boolean clear_data() {
    // Resets the same values the constructor set and moves focus back to the code field; the
    // method always returns true.
    w_sifpri.setValue(new Integer(0));
    w_oznakapri.setValue(new String());
    w_nazivpri1.setText(new String(" "));
    w_sifpri.requestFocusInWindow();
    
    return true;
  } // clear_data

  // --------------------------------
  // Kontrola unesenih podataka
  // --------------------------------
  private boolean ctrl_flds() {

    // The checks run in order, and the first failure focuses its field, shows a message and
    // returns false. "12345" fails the length check, and "0" passes the length check but is
    // rejected as missing.
    if (w_sifpri.getText().trim().length()==0) {
      w_sifpri.requestFocus(); poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); return false;
    }
    if (w_sifpri.getText().trim().length()>4) {
      w_sifpri.requestFocus(); poruka.setText(Fun.Convert("Šifra ne može biti duža od 4 mjesta ! ")); return false;
    }
    if (Integer.parseInt(w_sifpri.getText().trim())==0) {
      w_sifpri.requestFocus(); poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")); return false;
    }
    // A mask field holding only placeholder spaces trims to empty, so an unfilled mark is
    // rejected.
    if (w_oznakapri.getText().trim().length()==0) {
      w_oznakapri.requestFocus(); poruka.setText(Fun.Convert("Unos oznake je obavezan ! ")); return false;
    }

    return true;
  } // ctrl_flds

  // --------------------------------
  // Unos podataka
  // --------------------------------
  private boolean ins_data() {
  
    try {

      PreparedStatement stmt = con.prepareStatement (
          "insert into tpridop ( sifpri, oznakapri, nazivpri ) "+
          "values (?,?,?)"
      );
      
      // A duplicate check by code before inserting; ctrl_flds has already shown the text parses as
      // an integer.
      String sql = "select * from tpridop where   sifpri   = "+w_sifpri.getText();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      poruka.setForeground(Color.green.darker());
      
      // A row with this code exists: both statements are closed, a sound plays, a red message is
      // shown, and false is returned without inserting.
      if(rs.next()) {
      // Close the statement.
        stmt.close();
        stmt_read.close();
        Fun.ErrSound(); 
        poruka.setForeground(Color.red);
        poruka.setText("Šifra već postoji!");
        return false;
      } // if
      
      // The code goes in as an int; the mark and name are trimmed and passed with limits of 4 and
      // 500.
      stmt.setInt(     1, Integer.parseInt(w_sifpri.getText()) );
      Fun.safeSetString( stmt, 2, w_oznakapri.getText().trim(),4 );
      Fun.safeSetString( stmt, 3, w_nazivpri1.getText().trim(),500 );

    // Attempt to execute an update.
      stmt.executeUpdate();
      
    // Close the statement.
      stmt.close();
      stmt_read.close();

    // Ciscenje za novi unos
      clear_data();

      poruka.setText("Podaci dodani");
      return true;
    }
    catch (Exception sqle) {
      // Any failure is printed and shown in a dialog, and false is returned; the OK handler then
      // still commits.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
      return false;
    }

  } // ins_data

  /**
   * With a second parameter this is not a JVM entry point. Callers pass the eight arguments and
   * the parent, and the window is built and shown.
   */
  public static void main(String[] args, Od02p10 prnt) {
    Od02p10_1 frm = new Od02p10_1(args, prnt);
    frm.setVisible(true);
  } // main

} // class Od02p10_1
