/*
 * Shows the name of a person picked by code and lets the user find that code by name. The caller
 * passes in a code field, a number and a company value. When the code field's value changes, the
 * name is read from table tradniko for that company and shown in the name field. Typing part of a
 * name and pressing F9 runs a LIKE search and shows the matches in ListDialog. The chosen code is
 * written back into the code field, which fires the name lookup again. The F9 search skips rows
 * whose statusr is 0, but the lookup by code does not.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tradnika_Combo extends JPanel {
  String w_prghelp = "Tradnika_Combo";

  // opcije
  String helpDirectory = "";

  String databaseDirectory = "";

  String sNameOfPdf = "";

  String acrobatpath = "";

  String pdfDirectory = "";

  Connection con;

  int wbrojac = 0;

  JLabel poruka;

  JFormattedTextField w_nazpart;

  public Tradnika_Combo(JFormattedTextField sifpart,
                        int p_brojst,
                        String poduzece) {

    try {
      // IniXml must be initialised before opcije and getConnection are read below; a failure is
      // only printed and construction continues.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    wbrojac = p_brojst;

    // postavi opcije
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    // Each option falls back to "N/A" when it is not configured.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // This connection is handed to LazyClose below; dlg_part and GetNaziv fetch a connection again
    // before each query and store it in the same field.
    con = IniXml.getConnection();

    setLayout(new BorderLayout());

    // commitEdit first turns typed but uncommitted text into the value; a ParseException is
    // ignored, so the last valid value is used. If the value is null, toString throws and the name
    // is left as it was. GetNaziv returns "" for an unknown code, which clears the name field.
    PropertyChangeListener listener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {

        Object tf = e.getSource();

        try {
          ((JFormattedTextField) tf).commitEdit();
        }
        catch (ParseException e2) {

        }
        try {
          String tv = ((JFormattedTextField) tf).getValue().toString();
          w_nazpart.setValue(GetNaziv(poduzece, tv));
        }
        catch (Exception e2) {}

      }
    };
    // Only the "value" property is watched, so the lookup runs on commit or setValue, not on each
    // keystroke.
    sifpart.addPropertyChangeListener("value", listener);

    // polje sa nazivom

    MaskFormatter f_naziv25 = null;

    try {
      // 25 '*' characters accept any character up to 25 positions; if creation fails, the field
      // below gets a null formatter.
      f_naziv25 = new javax.swing.text.MaskFormatter("*************************");

    }
    catch (ParseException e1) {
      e1.printStackTrace();
    }

    w_nazpart = new javax.swing.JFormattedTextField(f_naziv25);
    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.setBackground(new Color(255, 255, 204));
    // F9 opens the search only when the field is editable and no Alt, Ctrl or Meta is held;
    // Ctrl+F9, for example, does nothing.
    w_nazpart.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent e) {

        if (w_nazpart.isEditable()) { /// samo ako je editabilno
          // ako je strelica gore-dolje, ne diraj
          if (!isNavigationKey(e.getKeyCode())) {
            // samo bez Alt/Ctrl/Meta
            if (isTypeAheadKey(e)) {
              if (e.getKeyCode() == (KeyEvent.VK_F9)) {
                // A null result (no choice or an error) leaves the code field unchanged; otherwise
                // setValue fires the "value" listener above if the value changed.
                Integer sifra = dlg_part(poduzece, w_nazpart);
                if (sifra != null)
                  sifpart.setValue(sifra);
                // F9 is consumed even when nothing was chosen.
                e.consume();
              }
            }
          }
        }
      }

      public void keyTyped(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
      }

      boolean isTypeAheadKey(KeyEvent e) {
        if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
          return false;
        }
        return true;
      }

      protected boolean isNavigationKey(int keyCode) {
        // The keypad arrows are resolved through KeyStroke so they count as navigation keys as
        // well as the main arrows.
        if ( (keyCode == KeyEvent.VK_UP) ||
            (keyCode == KeyEvent.VK_DOWN) ||
            (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()) ||
            (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
            ) {
          return true;
        }
        return false;
      }
    });

    // lazy close
    new LazyClose(w_nazpart, con).start();

    // add
    try {
      add(w_nazpart, BorderLayout.CENTER);
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }

  }

  // prikazi dialog
  private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
    // Searches by the text in trazi, lists the matches and returns the chosen code, or null.
    Integer selection = null;

    String sql;

    String[] lista = new String[0];
    Vector popak = new Vector();

    try {

      // Pads codes to at least four digits, for example 7 becomes "0007"; the parse at the end
      // reads the first four characters as the code.
      DecimalFormat f_sifra6 = new DecimalFormat("0000");

      PreparedStatement stmt_read;
      ResultSet rs;

      con = IniXml.getConnection();

      // Surname and first name are upper-cased and joined with no separator, so HORVAT IVAN is
      // matched as HORVATIVAN; the search text "VATIV" finds it.
      sql = "select sifrad, "
          +
          "        prezime, "
          +
          "        ime "
          +
          "        from tradniko "

          + " where poduzece = ?"
          +

          // status zaposlenja
          "   and statusr <> 0 "

          + "   and upper(prezime) ||  upper(ime) "
          + "  like ?"
          + " order by sifrad";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      // Upper-casing matches the upper() in the query, and trim drops padding around the typed
      // text; empty text gives "%%", which lists every active row of the company.
      stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");

      rs = stmt_read.executeQuery();
      while (rs.next()) {
        long sifpart = Fun.myGetLong(rs, "sifrad");
        String nazpart1 = Fun.myGetString(rs, "prezime").trim();
        String nazpart2 = Fun.myGetString(rs, "ime").trim();
        String zirorac = "";

        // The name plus 66 spaces is cut to 66 characters, so each row is the code, a space and a
        // name column exactly 66 wide; longer names are cut off.
        String srow = f_sifra6.format(sifpart)
            + " "
            + (nazpart1 + " " + nazpart2 + " " + RFormat.Repeat(" ", 66))
            .substring(0, 66);
        popak.add(srow);

      }
      stmt_read.close();
      rs.close();

      // puni pravu listu
      lista = (String[]) popak.toArray(lista);

      // The first row is preselected, or "" when nothing matched.
      ListDialog.initialize(trazi, lista, "Odaberi radnika",
                            "Popis radnika za dani uvjet:", 540);
      String selectedName = ListDialog.showDialog(trazi,
                                                  ( (lista.length > 0) ? lista[0]
                                                   : ""));

      // bez kodiranja
      try {
        // "0007 HORVAT IVAN" gives 7; a null or non-numeric result throws, is ignored, and null is
        // returned.
        selection = new Integer(selectedName.substring(0, 4).trim());
      }
      catch (Exception e) {}

    }
    catch (Exception sqle) {
      // Any query failure is printed and the method returns null.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return selection;

  }

  // procedura koja returna naziv zadane šifre
  public String GetNaziv(String poduzece, String sifpart) {
    // Returns "surname firstname", trimmed, or "" when no row matches or the query fails.
    String nazpart1 = "";
    String nazpart2 = "";
    String result = "";
    PreparedStatement stmt_read;
    ResultSet rs;

    String sql;
    try {

      con = IniXml.getConnection();

      sql = "select "
          +
          "        prezime, "
          +
          "       ime "

          + "       from tradniko"

          + " where poduzece = ?"

          + "   and sifrad   = ?"

          ;

      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      // The code is bound as a string.
      stmt_read.setString(2, sifpart);

      rs = stmt_read.executeQuery();
      // Only the first matching row is used.
      if (rs.next()) {
        nazpart1 = Fun.myGetString(rs, "prezime").trim();
        nazpart2 = Fun.myGetString(rs, "ime").trim();
        result = nazpart1 + " " + nazpart2;
      }
      stmt_read.close();
      rs.close();

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return result;
  }

  protected void finalize() {
  }

  public void requestFocus() {
    // The focus request is queued on the event dispatch thread, so it runs after the events
    // already pending.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        w_nazpart.requestFocus();
      }
    });
  }

}
