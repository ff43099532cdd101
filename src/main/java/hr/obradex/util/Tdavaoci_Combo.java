/*
 * Shows a donor name field that looks up entries in the tdavaoci table for one poduzece and keeps
 * them in step with an outer code field, fdavaoci. Typing part of a name and pressing F9 runs a
 * prefix search and opens a list dialog. The code picked there is written into fdavaoci, and its
 * value listener then puts the matching name back into w_ime. The constructor reads three option
 * checks last: dalijmbg and dalioib, which add search columns, and filtstat, which limits the
 * status. Each query takes a fresh connection from IniXml into the shared con field.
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

public class Tdavaoci_Combo extends javax.swing.JPanel {
  String  w_prghelp = "Tdavaoci_Combo";
  String  helpDirectory = "";
  String  databaseDirectory = "";
  String  sNameOfPdf = "";
  String  acrobatpath = "";
  String  pdfDirectory = "";
  Connection con;
  int wbrojac=0;
  /**
   * When the constructor's check returns 1, the search also prefix-matches jmbg and each list row
   * gets a jmbg column; dalioib does the same for oib.
   */
  int dalijmbg = 0;
  int dalioib  = 0;
  /**
   * Pasted as is after "status in" in the search SQL, so it must already be a complete
   * parenthesised list.
   */
  String filtstat = "";
  
  JLabel poruka;
  JFormattedTextField w_ime;
  
  public Tdavaoci_Combo(final JFormattedTextField fdavaoci,final String poduzece) {
    super();
    // citaj parametre
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    con = IniXml.getConnection();

    setLayout(new BorderLayout());

    // Each new value in fdavaoci is looked up and its name shown in w_ime; a null value throws
    // inside the try and leaves w_ime unchanged, and a code with no row shows an empty name.
    fdavaoci.addPropertyChangeListener("value", new PropertyChangeListener() {
      @Override
	public void propertyChange(PropertyChangeEvent e) {
        Object tf = e.getSource();
        try {
          ((JFormattedTextField) tf).commitEdit();
        } catch (ParseException e1) {
        }
        try {
          String tv = ((JFormattedTextField) tf).getValue().toString();
          w_ime.setValue(GetNaziv(poduzece,tv));
        } catch (Exception e1) {
        }
      }
    });
    
    MaskFormatter f_naziv25 = null;
    try {
      f_naziv25 = new MaskFormatter("*****************************");
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
    // The listener above reads w_ime only when it fires, so creating the field after registering
    // it is enough for later value changes.
    w_ime = new JFormattedTextField(f_naziv25);
    w_ime.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_ime.setBackground(new java.awt.Color(255, 255, 204));
    w_ime.setColumns(24);
    w_ime.addKeyListener(new KeyListener() {
      @Override
	public void keyPressed(KeyEvent e) {
        // Only an editable field reacts: up and down arrows pass through, and F9 pressed without
        // Alt, Ctrl or Meta opens the search.
        if (w_ime.isEditable()) {
          if (isNavigationKey(e.getKeyCode())) {
          } else if (isTypeAheadKey(e)) {
            if (e.getKeyCode() == KeyEvent.VK_F9) {
              // The text typed so far is the search prefix; a chosen code goes into fdavaoci,
              // whose value listener then replaces this text with the full name.
              Integer sifra = dlg_list(w_ime,poduzece);
              if (sifra!=null) {
                fdavaoci.setValue(sifra);
              }
              // Consumed even when the dialog returns null, so F9 is never processed further by
              // w_ime.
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

    LazyClose lc = new LazyClose(w_ime,con);
    lc.start();
    
    try {
      add(w_ime, BorderLayout.CENTER);
    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
    
    // dlg_list reads these three values, so they must be set before the first F9.
    dalijmbg = Fun.GetChk(con,poduzece,w_prghelp,1);
    dalioib  = Fun.GetChk(con,poduzece,w_prghelp,2);
    filtstat = Fun.Str2InChars(Fun.GetCheck(con,poduzece,"Dk01p01","DEFSTAT"));
  }


  /**
   * Builds the search, formats each hit as a fixed-width row starting with a six-digit code, shows
   * the rows in ListDialog and parses the code back from the chosen row; returns null when nothing
   * usable is chosen or the query fails.
   */
  private Integer dlg_list(JFormattedTextField trazi, String poduzece) {
    String[] lista = {};
    Vector popak = new Vector();
    Integer selection = null;
    String srow, ime, jmbg, oib;
    
    try {
      DecimalFormat f_sifra = new DecimalFormat("000000");      
      con = IniXml.getConnection();
      // Upper-cased and suffixed with %, so typing "hor " searches for names starting with "HOR".
      String trazeno = trazi.getText().toUpperCase().trim() + "%";
      String sql = " select sifra_dav, trim(prezime) || ' ' || trim(imeime) as ime,";
      sql = sql + "jmbg, oib ";
      sql = sql + " from tdavaoci ";
      sql = sql + " where poduzece = ? ";
      sql = sql + " and status in " + filtstat + " and ( ";
      sql = sql + " (upper(prezime) like ?) ";
      sql = sql + " or (upper(imeime) like ?) ";
      if (dalijmbg==1) {
          sql = sql + " or (jmbg like ?) ";
      }  
      if (dalioib==1) {
        sql = sql + " or (oib like ?) ";
      }  
      sql = sql + " ) order by sifra_dav";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // the typed text is bound as a parameter, one per "like" condition
      int param = 1;
      stmt_read.setString(param++, poduzece);
      stmt_read.setString(param++, trazeno);
      stmt_read.setString(param++, trazeno);
      // Binds must follow the order in which the optional jmbg and oib conditions were appended,
      // because param counts positions.
      if (dalijmbg==1) {
        stmt_read.setString(param++, trazeno);
      }
      if (dalioib==1) {
        stmt_read.setString(param++, trazeno);
      }
      ResultSet rs = stmt_read.executeQuery();
      while (rs.next()) {
          int    sifra_dav    = Fun.myGetInt(rs,"sifra_dav");                
          ime    = Fun.myGetString(rs,"ime").trim();
          jmbg   = Fun.myGetString(rs,"jmbg").trim();
          oib    = Fun.myGetString(rs,"oib").trim();
          // For code 42 and name "ANA", the row starts "000042 ANA" padded to 25 characters;
          // longer names are cut at 25.
          srow   = f_sifra.format(sifra_dav) + " " + ( ime + RFormat.Repeat(" ", 25)).substring(0, 25 );
          if (dalijmbg==1) {          
            srow   = srow + " " + ( jmbg + RFormat.Repeat(" ", 13)).substring(0, 13 );
          }
          if (dalioib==1) {
            srow   = srow + " " + ( oib + RFormat.Repeat(" ", 11)).substring(0, 11 );
          }  
          popak.add(srow);
      }
      stmt_read.close();
      rs.close();
          
      lista = (String[]) popak.toArray(lista);
      ListDialog.initialize(trazi, lista, "Odaberi davaoca", "Popis davaoca za dani uvjet:", 540); 
      // The first row is preselected, or an empty string when nothing matched.
      String selectedName = ListDialog.showDialog(trazi,lista.length > 0 ? lista[0] : "");
      try {
        // Reads the six-digit prefix, so "000042 ..." gives 42. A null or shorter result throws,
        // and the catch leaves selection null.
        selection = new Integer(selectedName.substring(0, 6).trim());
      } catch (Exception e) {
      }        
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return selection;
  }


  /**
   * Returns "prezime imeime" trimmed for the given code, or an empty string when no row matches or
   * the query throws.
   */
  public String GetNaziv(String poduzece,String sifra_dav) {
    String ime   = "";
    
    try {
      con = IniXml.getConnection();
      String sql = "select        trim(prezime) || ' ' || trim(imeime) as ime ";
      sql = sql + " from tdavaoci ";
      sql = sql + " where        poduzece  = ? ";
      sql = sql + " and   sifra_dav = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, sifra_dav);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        ime = Fun.myGetString(rs,"ime").trim();
      }
      stmt_read.close();
      rs.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return ime;
  }

  @Override
protected void finalize() {
  }

  public String getText() {
    return w_ime.getText();
  }

  /**
   * True when the text is blank or only spaces.
   */
  public boolean empty() {
    if (w_ime.getText().trim().length() == 0) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void requestFocus() {
    // Deferred to the event queue, and it focuses the inner field rather than the panel itself.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
          w_ime.requestFocus();
      }
    });
  }

}
