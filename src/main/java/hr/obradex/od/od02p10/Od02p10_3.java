/*
 * Shows one tpridop row, chosen by the eighth constructor argument as sifpri, and deletes that row
 * when OK is pressed. The constructor reads settings through IniXml, opens a JDBC connection,
 * builds the fields and calls popuni_polja to fill them. It then disables every field. OK checks
 * that a code is present and runs del_data inside a manual transaction that is committed
 * afterwards. Closing the window closes the connection and calls pomrefresh on the parent Od02p10.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

// Kori;tenje FormLayout managera

public class Od02p10_3 extends MyJFrame {
  /**
   * Base name of the help PDF: the help button opens helpDirectory/Od02p10_3.pdf.
   */
  public String w_prghelp     = "Od02p10_3";
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  /**
   * Opened once in the constructor and used for loading, deleting and the window-closing handler;
   * it stays null if loading the driver or connecting throws.
   */
  public Connection con;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  /**
   * Key of the row to show and delete; the constructor parses it with Integer.parseInt, so it must
   * be an integer string.
   */
  public String p_sifra    = "";


  JLabel poruka;
  Od02p10 parent;

  Od02p10_3 frame;
  String werrmsg = "";
  JFormattedTextField w_sifpri;
  JFormattedTextField w_oznakapri;
  public JBTextArea w_nazivpri;

  /**
   * Reads args by position 0 to 7, so args needs at least eight entries or construction throws
   * ArrayIndexOutOfBoundsException.
   */
  public Od02p10_3(String[] args, Od02p10 prnt) {
    super.setTitle("Brisanje primitka po osnovi dop.");
    frame    = this;
    parent   = prnt;
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    p_sifra     = args[7];
    
    try {
      // A failure here is only printed, so construction goes on with whatever the settings lookups
      // below return.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class by name so JDBC can find it before getConnection; any failure is
      // printed and leaves con unset.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter () {
      // Releases the connection and then notifies the parent, each in its own empty catch, so a
      // failure in the first step does not skip the second.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception e1) {
        }
        try {
          parent.pomrefresh();
        }
        catch (Exception e1) {
        }
      }
    });
    setSize(750, 350);
    Fun.center(this);

    // Integer pattern without grouping separators, so the key displays as 1234.
    DecimalFormat f_sifra       = new DecimalFormat("###0");
    MaskFormatter f_nazivpri    = null;
    MaskFormatter f_oznaka      = null;

    try {
      // Four any-character positions for the code.
      f_oznaka      = new MaskFormatter ("****");
    }
    catch (ParseException pe) {
    }

    w_sifpri    = new JFormattedTextField (f_sifra);
    w_oznakapri = new JFormattedTextField (f_oznaka);
    // For example p_sifra "7" becomes 7; a non-numeric value throws NumberFormatException here.
    w_sifpri.setValue( new Integer(Integer.parseInt(p_sifra)) );
    w_sifpri.setEnabled(false);
    w_nazivpri     = new JBTextArea(10,50); 
    w_nazivpri.setLineWrap(true);
    w_nazivpri.setText(" ");
    JScrollPane nazivpri_pane  = new JScrollPane( w_nazivpri );

    JLabel l_sifpri    = new JLabel(Fun.Convert("Šifra primitka"));
    JLabel l_oznakapri = new JLabel(Fun.Convert("Oznaka za JOPPD"));
    JLabel l_nazivpri  = new JLabel(Fun.Convert("Naziv"));

    l_sifpri.setLabelFor(w_sifpri);
    l_oznakapri.setLabelFor(w_oznakapri);
    l_nazivpri.setLabelFor(w_nazivpri);

    w_sifpri.setToolTipText(Fun.Convert("Šifra primitka"));
    w_oznakapri.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
    w_nazivpri.setToolTipText(Fun.Convert("Naziv"));
    w_sifpri.setColumns(4);
    w_oznakapri.setColumns(4);

    // The fields are filled before they are disabled below.
    popuni_polja();
    // record is only shown for confirmation before deletion
    w_sifpri.setEnabled(false);
    w_oznakapri.setEnabled(false);
    w_nazivpri.setEnabled(false);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Dark green status line, used for the validation message and for the deletion result.
    poruka.setForeground(Color.green.darker());
    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // The code field is disabled, so this check passes only with a non-blank code loaded from
        // the row; if no row was found, or after Clear, OK only shows the validation message.
        if (ctrl_flds()) {
          try {
            con.setAutoCommit(false);
            // del_data reports its own SQL errors in an error dialog and returns false, so commit
            // still runs.
            del_data();
            con.commit();
          }
          catch (Exception sqle) {
            // Auto-commit is restored here and again after the try, so the connection is back in
            // auto-commit mode whichever branch ran.
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch (Exception e1) {
            }
          }
          try {
            con.setAutoCommit(true);
          }
          catch (Exception e1) {
          }
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Empties the displayed fields; since they stay disabled, further OK presses are rejected
        // by ctrl_flds until the window is opened again.
        clear_data();
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Runs on the event queue; hiding the window and then sending WINDOW_CLOSING triggers the
        // same close handler as the title-bar button.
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
        // One-element argument array holding the help PDF path; any failure from Fun.run is only
        // printed.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new java.awt.Dimension(600, 20));

    // Each component name in these strings matches a name passed to textControlsPane.add below, so
    // renaming one requires renaming both.
    String[] constraints = {
      "l_sifpri.top=form.top+20",
      "l_sifpri.left=form.left+20",
      "w_sifpri.vcenter=l_sifpri.vcenter",
      "w_sifpri.left=l_sifpri.right+50",
      
      "l_oznakapri.top=l_sifpri.bottom+12",
      "l_oznakapri.left=l_sifpri.left",
      "w_oznakapri.vcenter=l_oznakapri.vcenter",
      "w_oznakapri.left=l_oznakapri.right+20",
      
      "l_nazivpri.top=l_oznakapri.bottom+12",
      "l_nazivpri.left=l_oznakapri.left",
      "nazivpri_pane.top=l_nazivpri.bottom",
      "nazivpri_pane.left=l_nazivpri.left+50",
      
      "por.bottom=wcancel.top-4"	,
      "por.hcenter=form.hcenter"	,
      
      "wok.bottom=form.bottom-8",
      "wok.right=wcancel.left-4",
      
      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.right=form.hcenter-2"	,
      
      "wizlaz.bottom=wok.bottom",
      "wizlaz.top=wok.top",
      "wizlaz.left=wcancel.right+4"	,
      
      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
      "whelp.left=wizlaz.right+4"	
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));
    textControlsPane.add("l_sifpri",    l_sifpri);
    textControlsPane.add("w_sifpri",    w_sifpri);
    textControlsPane.add("l_oznakapri", l_oznakapri);
    textControlsPane.add("w_oznakapri", w_oznakapri);
    textControlsPane.add("l_nazivpri",  l_nazivpri);
    textControlsPane.add("nazivpri_pane", nazivpri_pane);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
  }


  /**
   * Also called by del_data after a delete, so the removed values disappear and a second OK fails
   * validation instead of running the delete again; it always returns true.
   */
  private boolean clear_data() {
    w_oznakapri.setValue( new String() );
    w_nazivpri.setText( new String(" ") );
    w_oznakapri.requestFocusInWindow();
    return true;
  }

  /**
   * Only the code is checked: whitespace such as four spaces trims to length 0 and is rejected.
   */
  private boolean ctrl_flds() {

    if (w_oznakapri.getText().trim().length() == 0 ) {
      w_oznakapri.requestFocus();
      poruka.setText(Fun.Convert("Unos oznake je obavezan ! "));
      return false;
    }
    
    return true;
  }

  /**
   * Fills the code and name from the first row whose sifpri equals p_sifra; errors appear in a
   * dialog, and the fields then keep their defaults.
   */
  private void popuni_polja() {
      String w_oznakapom = "";
      try {
        String sql    = 
      		"select oznakapri, nazivpri  from tpridop  where " +
      		" sifpri = " + p_sifra;
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
          w_oznakapri.setValue(Fun.myGetString(rs, "oznakapri"));
          w_nazivpri.setText(rs.getString("nazivpri"));
        }
        w_oznakapom = Fun.myGetString(rs, "oznakapri");
        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        Fun.ErrDialog(null, sqle.getLocalizedMessage());
      }
    }

  /**
   * Deletes every row whose sifpri equals p_sifra, the same key popuni_polja read; p_sifra has
   * already passed Integer.parseInt, so the statement text holds an integer string. On success it
   * clears the fields and sets the status colour back to green before writing the message.
   */
  private boolean del_data() {
    try {
      PreparedStatement stmt      = con.prepareStatement(
        "delete from tpridop where " +
        " sifpri   = " + p_sifra);
      stmt.executeUpdate();
      stmt.close();
      clear_data();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani");
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    }
    return false;
  }

  //  ---------------------------------------------  M A I N  ----------------------------
  public static void main(String[] args, Od02p10 prnt) {

    Od02p10_3 frm = new Od02p10_3(args, prnt);
    frm.setVisible(true);
  }
}
