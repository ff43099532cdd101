/*
 * Shows the name that belongs to a code field supplied by the caller, and lets the user pick that
 * code from a list. Whenever the code field's value changes, GetNaziv looks up the name in tvrprom
 * for the given poduzece with oznaka 3 and puts it into w_nazpart. A double click or F9 in
 * w_nazpart calls dlg_part, which lists every such row and writes the picked code back into the
 * code field. When that value differs from the old one, the code field's value listener fires and
 * the new name is shown. Both lookups fetch con again from IniXml.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class TvrpromMpFis_Combo extends JPanel {

  String w_prghelp = "TvrpromMpFis_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  Connection con;
  int wbrojac = 0;
  JLabel poruka;
  JFormattedTextField w_nazpart;

  /**
   * IniXml is loaded first because the option reads and getConnection below depend on it. A
   * failure there is only printed, so construction continues. p_brojst is only stored in wbrojac.
   */
  public TvrpromMpFis_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    wbrojac = p_brojst;

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    con = IniXml.getConnection();
    setLayout(new BorderLayout());

    // Promjena sifre vrste prometa ispisuje odgovarajuci naziv u polje naziva

    sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        Object tf = e.getSource();
        // commitEdit turns any pending typed text into the value. A ParseException is ignored, and
        // the last committed value is used instead.
        try {
          ((JFormattedTextField) tf).commitEdit();
        } catch (ParseException e2) {
        }
        try {

          // w_nazpart is read when the event fires, and by then the constructor has assigned it. A
          // null value throws here and is swallowed, so the shown name stays as it was.
          String tv = ((JFormattedTextField) tf).getValue().toString();
          w_nazpart.setValue(GetNaziv(poduzece, tv));

        } catch (Exception e2) {
        }
      }

    });

    MaskFormatter f_naziv25 = null;
    try {
      // Each '*' in the mask accepts any character, so the field has 25 positions. If the
      // formatter cannot be built, the field is created with a null formatter.
      f_naziv25 = new MaskFormatter("*************************");
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
    w_nazpart = new JFormattedTextField(f_naziv25);

    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));

    w_nazpart.setColumns(20);
    w_nazpart.setBackground(new Color(255, 255, 204));

    // Listener na dvoklik misem

    w_nazpart.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Any click count above one opens the list, so triple clicks do too. A null result from a
        // cancelled or unparseable pick leaves the code field untouched.
        if (e.getClickCount() > 1) {
          Integer sifra = null;
          sifra = dlg_part(poduzece, w_nazpart);
          if (sifra != null) {
            sifpart.setValue(sifra);
          }
          e.consume();
        }
      }

    });

    // Dodajemo key listener; F9 otvara dijalog za odabir

    w_nazpart.addKeyListener(new KeyListener() {

      public void keyPressed(KeyEvent e) {
        // Keys act only while the field is editable. Up and down arrows, including the keypad
        // ones, fall into the empty branch and are left to the field.
        if (w_nazpart.isEditable()) {
          if (isNavigationKey(e.getKeyCode())) {
          } else if (isTypeAheadKey(e)) {

            // F9 opens the list only when Alt, Ctrl and Meta are all released. Consuming the event
            // keeps the field from handling the key as well.
            if (e.getKeyCode() == KeyEvent.VK_F9) {
              Integer sifra = null;
              sifra = dlg_part(poduzece, w_nazpart);
              if (sifra != null) {
                sifpart.setValue(sifra);
              }
              e.consume();
            }

          }
        }
      }

      boolean isTypeAheadKey(KeyEvent e) {
        boolean isAllowedKey = true;

        if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
          isAllowedKey = false;
        }

        return isAllowedKey;
      }

      protected boolean isNavigationKey(int keyCode) {
        boolean isFound = false;

        if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
            || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
            || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
          isFound = true;
        }

        return isFound;
      }

      public void keyTyped(KeyEvent arg0) {

      }

      public void keyReleased(KeyEvent arg0) {
      }

    });

    new LazyClose(this.w_nazpart, con).start();

    try {
      add(w_nazpart, BorderLayout.CENTER);
    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }

  // Prikazuje popis vrsta prometa i vraca odabranu sifru ili null

  private Integer dlg_part(String poduzece, JFormattedTextField trazi) {

    // Lists every oznaka 3 row of poduzece in code order and shows them in ListDialog anchored to
    // trazi. Any SQL or dialog error is printed, and null is returned.
    String[] lista = new String[0];
    Vector popak = new Vector();
    Integer selection = null;

    try {
      DecimalFormat f_sifra6 = new DecimalFormat("0000");

      con = IniXml.getConnection();

      String sql = "select        sifprom, "
	    + "      coalesce(trim(' ' from nazprom),'') as nazprom"
	    + " from tvrprom "
	    + " where poduzece = ? and "
  	    + " oznaka = 3 " ;
      
      sql = sql + " order by sifprom";
      Fun.MyDebug("----" +sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      ResultSet rs = stmt_read.executeQuery();
      while (rs.next()) {
        long sifpart = Fun.myGetInt(rs, "sifprom");
        String nazpart1 = Fun.myGetString(rs, "nazprom").trim();
        String nazpart2 = "";
        String zirorac = "";
        
        // Each row becomes a four-digit zero-padded code, a space and the name padded or cut to 66
        // characters. For example, code 7 with the name Prodaja gives "0007 Prodaja" followed by
        // spaces, 71 characters in all.
        String srow = f_sifra6.format(sifpart) + " "
            + (nazpart1 + RFormat.Repeat(" ", 66)).substring(0, 66);
        popak.add(srow);
      }
      stmt_read.close();
      rs.close();
      lista = (String[]) popak.toArray(lista);

      ListDialog.initialize(trazi, lista, "Odaberi vrstu prometa",
          "Popis vr. prom. za dani uvjet:", 600, 400);
      String selectedName = ListDialog
          .showDialog(trazi, lista.length > 0 ? lista[0] : "");
      try {
        // The first four characters are parsed back into the code, so "0007 Prodaja" yields 7.
        // This round trip holds for codes of up to four digits. A cancelled dialog or unparseable
        // text throws here and leaves selection null.
        selection = new Integer(selectedName.substring(0, 4).trim());
      } catch (Exception e) {
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return selection;
  }

  // Cita naziv vrste prometa za zadanu sifru

  public String GetNaziv(String poduzece, String sifpart) {

    // sifpart is bound as a string parameter. Only the first matching row is used. The result is
    // the trimmed name plus a space, because nazpart2 stays empty: "Prodaja" comes back as
    // "Prodaja ". With no match or on error, the result is "".
    String nazpart1 = "";
    String nazpart2 = "";
    String result = "";

    try {

      Fun.MyDebug("get----naziv-----");
      con = IniXml.getConnection();

      String sql = "select "
	    + "       nazprom " 
	    + "  from tvrprom "
	    + " where poduzece = ?"
	    + "   and sifprom  = ?"
	    + "   and  oznaka  =  3 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, sifpart);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        nazpart1 = Fun.myGetString(rs, "nazprom").trim();
        nazpart2 = "";
        result = nazpart1 + " " + nazpart2;

      }
      stmt_read.close();
      rs.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;
  }

  // metoda koja vraca upisani naziv
  public String getText() {
    return w_nazpart.getText();
  }

  @Override
  protected void finalize() {
  }

  public void requestFocus() {
	    // The focus request is queued on the event thread, so it runs after the events already
	    // pending there, for example after the panel has been shown.
	    SwingUtilities.invokeLater(new Runnable() {
	      @Override
		  public void run() {
	        w_nazpart.requestFocus();
	    }
	    });
	  }

}
