/*
 * A confirmation window that marks the selected rows of a caller's JTable as status 99 in
 * tinosa_prep, scoped to the company, year and oj passed in the arguments. The constructor loads
 * settings through IniXml, opens a JDBC connection that only this window uses, and lays out the
 * buttons with XmFormLayout. Pressing OK turns auto-commit off and runs Brisi, which hands columns
 * 0 and 1 of each selected row to delete_rec. The change is committed on success and rolled back
 * otherwise. Closing the window closes the connection and asks the parent to refresh through
 * pomrefresh.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class Os08p01_1 extends MyJFrame {
  //System variables
  public String w_prghelp="Os08p01_1";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public Connection con;
  

// sifre iz argumenata
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina="0";
  String p_godina = "0";
  String p_status="0";
  String p_operater="";
  String p_datum="";
  String p_sifra = "";

  JLabel poruka;
  JLabel w_red1;

  Os08p01 parent;
  Os08p01_1 frame;
  
  public int w_konto8 = 0;
 
  // ostale varijable
  String werrmsg = "";
  public String dateFormat="dd/MM/yyyy";
  
  public int w_sifosa = 0;
  public double w_kolicina = 0.0;
  public String w_datum = "";
  public String w_vrijeme = "";
 
  /**
   * args needs at least seven entries, read by position 0 to 6; a shorter array throws before the
   * window is built. p_selektirani holds row indexes into jt, which the OK listener uses later.
   */
  public Os08p01_1(  String[] args, 
                     Os08p01 prnt  , int[] p_selektirani, JTable jt ) {
    super.setTitle(Fun.Convert("Brisanje prnešenih podataka sa  terminala"));
    
    frame = this;
    parent = prnt; 
    
    
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    
  // Procitaj ini file
    try {
      // A failure to load the settings is only printed, and the lookups below still run; each one
      // passes "N/A" as its fallback value.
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
    
    // aktiviraj DB
    try {
      String databaseDriverName = dbDriver;
      // The driver class name comes from the settings. If loading the driver or connecting fails,
      // the error is only printed and con stays null, so every later use of con falls into the
      // listeners' catch blocks.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // aktiviraj WindowListener
    addWindowListener(new WindowAdapter() {
      // Each step has its own try block, so a failure while closing the connection does not
      // prevent the parent from being refreshed.
      public void windowClosing(WindowEvent e) {
        try {con.close();}catch(Exception ee){}
        try {parent.pomrefresh();} catch(Exception eeeeee){}
      }
    });
    
    // podesavanje dimenzija
    setSize(450, 150);
    Fun.center(this);
    //-----------------------------
    //  Definirati labele
    //-----------------------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
   
    w_red1 = new JLabel(" Želite li stvarno obrisati selektirane podatke ! ");
    
    w_red1.setForeground(Color.red);

    //-----------------------------
    //  Definirati kontrole za unos
    //-----------------------------

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    //-----------------------------
    // Definirati mnemonike
    //-----------------------------
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    
    //-----------------------------
    // AKTIVIRATI LISTENERE
    //-----------------------------
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
          try {
            // With auto-commit off, the updates for every selected row form one transaction that
            // is committed or undone as a whole.
            con.setAutoCommit(false);
           
            // A false result is turned into an exception so that it takes the same rollback and
            // error-dialog path as an SQL error.
            if ( Brisi(p_selektirani,jt) == false) {
              throw new BMException("Greška kod brisanja !!");
            }
            poruka.setText(Fun.Convert(" Podaci obrisani !"));
            con.commit();
            // The button is disabled only after a successful commit, so the same selection cannot
            // be applied twice from this window.
            wok.setEnabled(false);
          } catch (Exception sqle){
            // The rollback undoes rows that were already updated. For example, with three rows
            // selected and a failure on the third, the first two return to their old status.
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }catch (Exception fff){}
          }
        // Runs on both the success path and the failure path, leaving the connection in
        // auto-commit mode.
        try {con.setAutoCommit(true);}catch(Exception eee){}         
      }//public void actionPerformed
    });


    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }//public void actionPerformed
    });


    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         // The window is hidden first, and then a WINDOW_CLOSING event is sent, so the
         // windowClosing handler closes the connection and refreshes the parent exactly as it does
         // when the user closes the window.
         SwingUtilities.invokeLater(new Runnable () {
           public void run () {
             frame.setVisible(false);
             frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
           }
         } );
      }
    });


    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The PDF path is built as helpDirectory + "/" + "Os08p01_1" + ".pdf" and passed to
        // Fun.run as a one-element array.
        String[] ppp = {helpDirectory + "/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
        }
      }
    });

    //-----------------------------
    // K R E I R A J   G U I !
    //-----------------------------
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each constraint refers to a component by the name used in the add calls below, so a
    // component renamed in one place must be renamed in the other.
    String[] constraints = { "w_red1.top=form.top+20",
                             "w_red1.left=form.left+100",
                             "por.bottom=wcancel.top-4",
                             "por.hcenter=form.hcenter",
                             
                             "wok.bottom=form.bottom-8",
                             "wok.left=form.left+100",
                             
                             "wcancel.bottom=wok.bottom",
                             "wcancel.top=wok.top",
                             "wcancel.left=wok.right+4",
                                                                                       
                             "wizlaz.bottom=wok.bottom",
                             "wizlaz.top=wok.top",
                             "wizlaz.left=wcancel.right+4",
                             
                             "whelp.bottom=wok.bottom",
                             "whelp.top=wok.top",
                             "whelp.left=wizlaz.right+4"

    };
    XmFormLayout mfm =new XmFormLayout(constraints);		
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("w_red1", w_red1);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    
    setContentPane(textControlsPane);
  }//kraj konstruktora

  /**
   * Handles the selected indexes in array order. An empty selection returns true at once, so OK
   * commits nothing and still reports that the data was deleted.
   */
  private boolean Brisi(int[] p_selektirani,JTable  jt ) {
    try {
      int i=0;
      int i_end = p_selektirani.length;
      if ( i_end == 0) {
        return true;
      }
      int row =0;
      for (i=0;i<i_end ;i++) {
        row=p_selektirani[i];
        // A failed update on one row stops the loop and makes Brisi return false, as does an
        // exception raised here, such as a bad row index or a null cell.
        if (!delete_rec(jt.getValueAt(row, 0).toString(),jt.getValueAt(row, 1).toString())) {
          return false;
        }
      }
      return true;
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  /**
   * The row is identified by p_poduzece, p_godina, p_trgovina (as oj), brprenosa and redbr, and
   * every parameter is bound as a string. The update count is not checked, so true is returned
   * even when no row matches.
   */
  private boolean delete_rec(String brprenosa, String redbr ) {
    try {
      PreparedStatement stmt
          = con.prepareStatement("update tinosa_prep set "
             +" status  = 99"
             +" where            poduzece = ?"
             +" and godina   = ?"
             +" and oj       = ?"
             +" and brprenosa = ?"
             +" and redbr     = ?");
         stmt.setString(1, p_poduzece);
         stmt.setString(2, p_godina);
         stmt.setString(3, p_trgovina);
         stmt.setString(4, brprenosa);
         stmt.setString(5, redbr);
         stmt.executeUpdate();
         stmt.close();

      return true;
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }
    
  
  //---------------------------------------------------------
  // Method main()
  //---------------------------------------------------------
  public static void main( String[] args , Os08p01 prnt , int[] p_selektirani,JTable jt) {
    // Kreiraj i prikazi prozor
    Os08p01_1  frm = new  Os08p01_1 (args,prnt , p_selektirani,jt  );
    // The four-parameter signature means this is not a JVM launch method. It builds the window,
    // which opens its connection in the constructor, and then shows it.
    frm.setVisible(true);
  }
}
