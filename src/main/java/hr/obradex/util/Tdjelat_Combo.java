/*
 * Shows, in a 25-character masked field, the tdjelat name for the code held in a separate code
 * field that the caller passes in, and lets the user search names to set that code. When the code
 * field's value changes, a listener looks up nazdje through GetNaziv and writes it into the name
 * field. Pressing F9 in the name field runs dlg_part, which lists the rows whose name contains the
 * typed text and returns the chosen code. That code is written back to the code field, which fires
 * the same listener and refreshes the shown name. Settings and the connection come from IniXml,
 * which the constructor loads first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tdjelat_Combo extends javax.swing.JPanel {
  String  w_prghelp = "Tdjelat_Combo";
  String  helpDirectory = "";
  String  databaseDirectory = "";
  String  sNameOfPdf = "";
  String  acrobatpath = "";
  String  pdfDirectory = "";
  String  dbDriver   = "";
  String  dbUrl      = "";
  String  dbUser     = "";
  String  dbPassword = "";
  /**
   * Taken from IniXml in the constructor, and taken again before each query in dlg_part and
   * GetNaziv.
   */
  Connection con;
  int wbrojac=0;
  
  JLabel poruka;
  JFormattedTextField w_nazpart;
  
  public Tdjelat_Combo(final JFormattedTextField sifpart, int p_brojst) {
    super();
    // citaj parametre
    try {
      // Options must be loaded before opcije is read below; if loading fails, the trace is printed
      // and construction still goes on.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    wbrojac=p_brojst;
    // Any missing option key yields the string "N/A".
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    con = IniXml.getConnection();

    setLayout(new BorderLayout());

    // w_nazpart is still null at this point, but it is only read when a value change fires, which
    // happens after construction completes.
    sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
      @Override
	public void propertyChange(PropertyChangeEvent e) {
        Object tf = e.getSource();
        // Commits any typed text into the value before reading it; a parse failure is ignored, so
        // the last valid value is used.
        try {
          ((JFormattedTextField) tf).commitEdit();
        } catch (ParseException e1) {
        }
        try {
          // A null value throws here and is swallowed, so the shown name stays unchanged.
          String tv = ((JFormattedTextField) tf).getValue().toString();
          w_nazpart.setValue(GetNaziv(tv));
        } catch (Exception e1) {
        }
      }
    });
    
    MaskFormatter f_naziv25 = null;
    try {
      // Each of the 25 asterisks accepts any character, so the mask only limits the length.
      f_naziv25 = new MaskFormatter("*************************");
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
    w_nazpart = new JFormattedTextField(f_naziv25);
    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.setBackground(new java.awt.Color(255, 255, 204));
    w_nazpart.addKeyListener(new KeyListener() {
      @Override
	public void keyPressed(KeyEvent e) {
        if (w_nazpart.isEditable()) {
          // Up and down arrows, including the keypad ones, fall through and do nothing.
          if (isNavigationKey(e.getKeyCode())) {
          } else if (isTypeAheadKey(e)) {
            // Only a plain F9 (no Alt, Ctrl or Meta) opens the list; the event is consumed so the
            // field does not handle the key itself.
            if (e.getKeyCode() == KeyEvent.VK_F9) {
              Integer sifra = dlg_part(w_nazpart);
              // A null result (dialog cancelled or selection not parsed) leaves the code
              // untouched.
              if (sifra!=null) {
                sifpart.setValue(sifra);
              }
              e.consume();
            }
          }
        }
      }

      @Override
	public void keyTyped(KeyEvent e) {
      }

      @Override
	public void keyReleased(KeyEvent e) {
      }

      boolean isTypeAheadKey(KeyEvent e) {
        return (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown());
      }

      protected boolean isNavigationKey(int keyCode) {
        return ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyStroke
            .getKeyStroke("KP_UP").getKeyCode()) || (keyCode == KeyStroke
            .getKeyStroke("KP_DOWN").getKeyCode()));
      }

    });

    LazyClose lc = new LazyClose(w_nazpart,con);
    lc.start();
    
    try {
      add(w_nazpart, BorderLayout.CENTER);
    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }


  /**
   * Returns the code of the row picked in ListDialog, parsed from the first two characters of its
   * text, or null if nothing usable was chosen or the query failed.
   */
  private Integer dlg_part(JFormattedTextField trazi) {
    String[] lista = {};
    Vector popak = new Vector();
    Integer selection = null;
    String srow;
    
    try {
      // Zero-pads codes to two digits, e.g. sifdje 7 gives "07", so the later substring(0, 2)
      // reads "07" and parses it back to 7.
      DecimalFormat f_sifra6 = new DecimalFormat("00");
      con = IniXml.getConnection();
      String sql = "select sifdje,";
      sql = sql + "        nazdje ";
      sql = sql + "  from tdjelat ";
      sql = sql + "  where    upper(nazdje)   like ?";
      sql = sql + " order by sifdje";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The search text is upper-cased and trimmed, which removes trailing blanks from unfilled
      // mask positions, and is wrapped in % so it matches anywhere in the name; empty text matches
      // every row.
      stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
      ResultSet rs = stmt_read.executeQuery();      
      while (rs.next()) {
          long   sifpart     = Fun.myGetLong(rs,"sifdje");                
          String nazpart1    = Fun.myGetString(rs,"nazdje").trim();
          // Pads the name with 66 spaces and cuts it to exactly 66 characters so the rows line up
          // in the list.
          srow = f_sifra6.format(sifpart) + " " + (nazpart1 + " " + RFormat.Repeat(" ", 66)).substring(0, 66);
          popak.add(srow);
      }
      stmt_read.close();
      rs.close();
          
      lista = (String[]) popak.toArray(lista);
      ListDialog.initialize(trazi, lista, "Odaberi djelatnost", "Popis djelatnosti za dani uvjet:", 540); 
      // The first row is preselected, or an empty string when no rows matched.
      String selectedName = ListDialog.showDialog(trazi,lista.length > 0 ? lista[0] : "");
      try {
        // An empty or null selection throws here, and selection stays null.
        selection = new Integer(selectedName.substring(0, 2).trim());
      } catch (Exception e) {
      }        
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return selection;
  }


  /**
   * Looks up nazdje for the given code, bound as a string parameter. Returns the trimmed name, or
   * "" when no row matches or the query fails.
   */
  public String GetNaziv(String sifpart) {
    String nazpart1 = "";
    String result = "";
    try {
      con = IniXml.getConnection();
      String sql = "select        nazdje ";
      sql = sql + "  from tdjelat ";
      sql = sql + "   where     sifdje  = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifpart);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        nazpart1 = Fun.myGetString(rs,"nazdje").trim();
        result = nazpart1;
      }
      stmt_read.close();
      rs.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;
  }

  @Override
protected void finalize() {
  }

  /**
   * Passes focus to the inner name field later on the event thread, after pending events, instead
   * of giving it to the panel.
   */
  @Override
  public void requestFocus() {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
    	  w_nazpart.requestFocus();
      }
    });
  }

}
