/*
 * A window that sets the rj column of the selected tinosa_prep rows to a unit code entered in
 * w_rj. The change runs only after the code is found in torgjed at level 50 for the company.
 * Settings, the window's own connection, window closing and help work in the same way as in the
 * delete confirmation window. Pressing OK turns auto-commit off and calls ctrl_oj to validate the
 * code. If the code is valid, Mjenjaj_rj sends columns 0 and 1 of each selected row to
 * mjenjaj_rec, and any failure rolls back every row. A Torgjed_Combo is attached to w_rj with
 * level 50.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import javax.swing.JTable;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class Os08p01_2 extends MyJFrame {
  //System variables
  public String w_prghelp="Os08p01_2";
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
  Os08p01_2 frame;
  
  public int w_konto8 = 0;
 
  // ostale varijable
  String werrmsg = "";
  public String dateFormat="dd/MM/yyyy";
  
  public int w_sifosa = 0;
  public double w_kolicina = 0.0;
  public String w_datum = "";
  public String w_vrijeme = "";
 
  // kontrole
  JFormattedTextField w_rj;
  
  // lookup
  public  Torgjed_Combo Corgjed;

  /**
   * args needs at least seven entries, read by position 0 to 6. p_selektirani holds row indexes
   * into jt, and they are used only when OK is pressed.
   */
  public Os08p01_2(  String[] args, 
                     Os08p01 prnt  , int[] p_selektirani, JTable jt ) {
    super.setTitle(Fun.Convert("Mjenjanje RJ za prenešene podatake "));
    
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
      // A failure to load the settings is only printed; each lookup below passes "N/A" as its
      // fallback value.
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
      // If the connection cannot be opened, con stays null and every later database call ends in a
      // catch block.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // aktiviraj WindowListener
    addWindowListener(new WindowAdapter() {
      // The connection and the parent refresh are handled in separate try blocks, so a failure in
      // one does not skip the other.
      public void windowClosing(WindowEvent e) {
        try {con.close();}catch(Exception ee){}
        try {parent.pomrefresh();} catch(Exception eeeeee){}
      }
    });
    
    // podesavanje dimenzija
    setSize(450, 150);
    Fun.center(this);
    //-----------------------------
    //  Definirati labele i kontrole
    //-----------------------------

    DecimalFormat f_rj= new DecimalFormat("###0");
    w_rj =new  JFormattedTextField(f_rj) ;
    w_rj.setValue(new Integer(0));
    JLabel l_rj    =new JLabel(Fun.Convert("Radna jedinica"));
    l_rj.setLabelFor(w_rj);
    w_rj.setToolTipText(Fun.Convert("Radna jedinica na nivou 50"));
    w_rj.setColumns(3);
    w_rj.requestFocusInWindow();

    // lookups
    Corgjed = new Torgjed_Combo(w_rj, 15, p_poduzece,50);
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
   
    w_red1 = new JLabel(" Želite li stvarno mjenjati selektirane podatke ! ");
    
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
            // Auto-commit is turned off before validation, so the updates for all selected rows
            // commit or roll back together.
            con.setAutoCommit(false);
            // If validation fails, no row is touched, and the commit below commits nothing. The
            // button stays enabled, and the message set by ctrl_oj stays on screen so the user can
            // correct the code and try again.
            if (ctrl_oj()) {
              if ( Mjenjaj_rj(p_selektirani,jt) == false) {
                // A false result is turned into an exception so that it goes through the rollback
                // path below.
                throw new BMException("Greška kod brisanja !!");
              }
              poruka.setText(Fun.Convert(" Podaci promijenjeni !"));
              wok.setEnabled(false);
            } 
            con.commit();
          } catch (Exception sqle){
            try {
              // The rollback undoes the rj change on rows that were already updated earlier in the
              // same click.
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }catch (Exception fff){}
          }
        // Always runs, restoring auto-commit after either a commit or a rollback.
        try {con.setAutoCommit(true);}catch(Exception eee){}         
      }//public void actionPerformed
    });


    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }//public void actionPerformed
    });


    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         // The window is hidden, and then a WINDOW_CLOSING event is sent, so the windowClosing
         // handler closes the connection and refreshes the parent.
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
        // The help file path resolves to helpDirectory + "/Os08p01_2.pdf".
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

    // The names on the left of each constraint must match the names given to textControlsPane.add
    // below.
    String[] constraints = {    
                             "l_rj.top=form.top+20",
                             "l_rj.left=form.left+20",
                             
                             "w_rj.top=l_rj.top",
                             "w_rj.left=l_rj.right+20",
                             
                             "Corgjed.top=w_rj.top",
                             "Corgjed.left=w_rj.right+20",
                             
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
                             "whelp.left=wizlaz.right+4",
                             
    };
    
    XmFormLayout mfm =new XmFormLayout(constraints);		
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    
    textControlsPane.add("l_rj", l_rj);
    textControlsPane.add("w_rj", w_rj);
    textControlsPane.add("Corgjed",Corgjed );
    
    textControlsPane.add("por", por);
    
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    
    setContentPane(textControlsPane);
  }//kraj konstruktora

  
  /**
   * Runs two checks in order. The trimmed text "0", as in an untouched field, is rejected with a
   * message and no query. Any other text, including an empty string, is looked up as siforgj in
   * torgjed for the current company.
   */
  private boolean ctrl_oj() {

    if (w_rj.getText().trim().compareTo("0")==0) {
      w_rj.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
      return false;
    }
    
    try{
      // Level 50 is written into the SQL text, and it matches the level passed to Torgjed_Combo
      // and the one named in the tooltip.
      String sql = "select nazorgj from torgjed where "+ 
                   "     poduzece = ?"+
                   " and  siforgj  = ?"+
                   " and  nivoorg  = "+"50";
  
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, p_poduzece);
     stmt_read.setString(2, w_rj.getText().trim());
     ResultSet rs = stmt_read.executeQuery();
     // When no row is found, the focus goes back to the field, a red message is shown, and false
     // is returned so that OK changes nothing.
     if (!rs.next()) {
       w_rj.requestFocus();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Oj ne postoji !! "));
       stmt_read.close();
       return false;
     }
     stmt_read.close();
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // A lookup error also blocks the change, but nothing is written to poruka; the error is only
      // printed.
      return false;
    }
    return true;
    
  }
  
  
  /**
   * Handles the selected indexes in array order and stops at the first row whose update fails. An
   * empty selection returns true, so OK reports a change even though no row was updated.
   */
  private boolean Mjenjaj_rj(int[] p_selektirani,JTable  jt ) {
    try {
      int i=0;
      int i_end = p_selektirani.length;
      if ( i_end == 0) {
        return true;
      }
      int row =0;
      for (i=0;i<i_end ;i++) {
        row=p_selektirani[i];
        // A failed update on any row makes the whole change fail.
        if (!mjenjaj_rec(jt.getValueAt(row, 0).toString(),jt.getValueAt(row, 1).toString())) {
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
   * Each call reads the current text of w_rj, so within one click every row receives the same
   * value that ctrl_oj has just accepted. The WHERE clause uses the same five keys as the status
   * update in the delete window.
   */
  private boolean mjenjaj_rec(String brprenosa, String redbr ) {
    try {
      PreparedStatement stmt
          = con.prepareStatement("update tinosa_prep set "
             +" rj  = ?"
             +" where       "
             +"     poduzece = ?"
             +" and godina   = ?"
             +" and oj       = ?"
             +" and brprenosa = ?"
             +" and redbr     = ?");
         stmt.setString(1, w_rj.getText());
         stmt.setString(2, p_poduzece);
         stmt.setString(3, p_godina);
         stmt.setString(4, p_trgovina);
         stmt.setString(5, brprenosa);
         stmt.setString(6, redbr);
         // The update count is not checked, so a row that matches nothing still counts as a
         // success.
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
    Os08p01_2  frm = new  Os08p01_2 (args,prnt , p_selektirani,jt  );
    // Shown only after the constructor has opened the connection and built the layout.
    frm.setVisible(true);
  }
}
