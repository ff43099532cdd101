/*
 * Shows one masked text field for looking up a name in table tlista within a given company
 * (poduzece), and keeps it paired with the caller's sifpart field. Typing part of a name and
 * pressing F9 runs dlg_part, which lists matching names in ListDialog and writes the chosen one
 * into sifpart. Each change of sifpart's value then runs GetNaziv, which refills the name field,
 * or empties it when tlista has no such name. Settings and a connection come from IniXml during
 * construction, and both queries fetch the connection again before running.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tliste_Combo extends JPanel {
  //======================================================================
  // Katalog liste vezane za partnera
  //======================================================================
  String w_prghelp      = "Tliste_Combo";
  String helpDirectory  = "";
  String databaseDirectory  = "";
  String sNameOfPdf     = "";
  String acrobatpath       = "";
  String pdfDirectory   = "";

  /**
   * Overwritten by IniXml.getConnection() in the constructor and again at the start of dlg_part
   * and GetNaziv, so it holds whichever connection was fetched last.
   */
  Connection con;

  int  wbrojac = 0;
  JLabel poruka;

  JFormattedTextField w_nazpart;


  public Tliste_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {
    //----------------------------------------------------------
    //              Inicijalizacija - uvijek ista
    //----------------------------------------------------------

    try {
      // Fills IniXml.opcije; a failure is only printed, and construction still reads the options
      // (with fallback N/A) and a connection.
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    wbrojac = p_brojst;
    //---------------------------------------------------------------
    helpDirectory = IniXml.opcije.get("helpDirectory" , "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory" , "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");

    //---------------------------------------------------------------
    con=IniXml.getConnection();

    //----------------------------------------------------------
    //        kraj Inicijalizacija
    //----------------------------------------------------------

    setLayout(new BorderLayout());

    // Dohvat naziva
    sifpart.addPropertyChangeListener( "value", new java.beans.PropertyChangeListener() {
        // Runs on every change of sifpart's value: commitEdit turns any typed text into the value,
        // and a ParseException keeps the old value. The name field then shows GetNaziv's result. A
        // null value or any other exception is swallowed and leaves the name field as it was.
        public void propertyChange(java.beans.PropertyChangeEvent e) {
            Object tf    = e.getSource();
            try { ((JFormattedTextField)tf).commitEdit();
                } catch (java.text.ParseException e1) {};
            try {
                String tv = ((JFormattedTextField)tf).getValue().toString();
                w_nazpart.setValue(GetNaziv(poduzece,tv));
                } catch (Exception e1) {}
        }
    });

    MaskFormatter f_naziv25 = null;
    try {
      // Twenty-five '*' placeholders, each of which accepts any character, so the name field holds
      // at most 25 characters.
      f_naziv25 = new MaskFormatter("*************************");
    } catch (java.text.ParseException e1) { e1.printStackTrace(); }

    w_nazpart = new JFormattedTextField(f_naziv25);
    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.setBackground(new Color(255, 255, 204));

    w_nazpart.addKeyListener(new java.awt.event.KeyListener() {
       // Acts only on F9 pressed without Alt, Ctrl or Meta while the field is editable. A non-null
       // pick goes into sifpart, whose value listener then refills this field. The key is consumed
       // even when the dialog returns nothing.
       public void keyPressed(final KeyEvent e)  {

        if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()))
          if (isTypeAheadKey(e) && e.getKeyCode() == java.awt.event.KeyEvent.VK_F9) {
             String sifra = dlg_part(poduzece,w_nazpart);

            if (sifra != null) sifpart.setValue(sifra);
            e.consume();
          }
      }
      public void keyTyped(KeyEvent e) {}
      public void keyReleased(KeyEvent e) {}
      boolean isTypeAheadKey(KeyEvent e) {
          return e.isAltDown() == false
                  && e.isControlDown() == false
                  && e.isMetaDown() == false;
      }
      protected boolean isNavigationKey(int keyCode) {
      return (keyCode == KeyEvent.VK_UP  ||  keyCode == KeyEvent.VK_DOWN
                 ||  keyCode == javax.swing.KeyStroke.getKeyStroke("KP_UP").getKeyCode()
                 ||  keyCode == javax.swing.KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
      }
    });

    (new LazyClose(w_nazpart,con)).start();

    //----------------------------
    try {
      add(w_nazpart,BorderLayout.CENTER);
    } catch(Exception e) {
      System.out.println(e.getMessage());
    }

  }

  /**
   * Returns the chosen name trimmed, or null when nothing is chosen or any step throws. Matching
   * is case-insensitive because both upper(naziv) and the search text are upper-cased. Example:
   * text ' ab ' becomes 'AB'. With like_style 0 the pattern is '%AB%', which matches 'SLAB' and
   * 'ABC'; any other value gives 'AB%', which matches only 'ABC'.
   */
  private String dlg_part(String poduzece, JFormattedTextField trazi) {
    String lista[] = new String[0];
    Vector popak = new Vector();
    String selection = null;
    try {
      String nazpart1 = "";
      con=IniXml.getConnection();
      // The match style comes from Fun.read_chk for this company and the name Tpartner_Combo. A
      // non-numeric poduzece makes parseInt throw, which lands in the outer catch and returns
      // null.
      int like_style = Fun.read_chk(Integer.parseInt(poduzece),"Tpartner_Combo",1,con);
      con=IniXml.getConnection();

      String sql = "select distinct(naziv) as naziv "
                  + "  from tlista "
                  + " where poduzece = ?"
                  + "   and  upper(naziv)  ";
      String uvjet = trazi.getText().toUpperCase().trim();
      // like_style 0: trazi bilo gdje u nazivu, inace samo na pocetku
      sql = sql + "  like ?";

      sql = sql + " order by naziv";


      Fun.MyDebug(sql.toString());

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      if (like_style == 0)
        stmt_read.setString(2, "%"+uvjet+"%");
      else
        stmt_read.setString(2, uvjet+"%");
      ResultSet rs = stmt_read.executeQuery();
      while (rs.next())
      {
       nazpart1 = Fun.myGetString(rs, "naziv").trim();

        // Padding with 66 spaces and cutting to 30 makes every entry exactly 30 characters: a
        // 10-character name gains 20 trailing spaces, and a 40-character name loses its last 10.
        String srow = nazpart1 + RFormat.Repeat(" ",66);
        srow = srow.substring(0,30);


        popak.add(srow);
      }
      stmt_read.close();
      rs.close();

      lista = (String[])popak.toArray(lista);


      ListDialog.initialize(trazi, lista, "Odaberi partnera", "Popis partnera za dani uvjet:" , 600, 400);

      // The first entry is preselected when there are matches. A null result makes substring
      // throw; that is swallowed, so selection stays null.
      String selectedName = ListDialog.showDialog(trazi,lista.length > 0 ? lista[0] : "");

      try {
      selection = selectedName.substring(0).trim();
      } catch( Exception e) {

      }

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return selection;
  }



  /**
   * Looks for a row whose naziv equals sifpart exactly for the company and returns that naziv
   * trimmed. It returns an empty string when there is no such row or the query throws, so the
   * result is either the matched name or empty.
   */
  public String GetNaziv(String poduzece, String sifpart) {
  String nazpart1 = "";
  String result = "";
    try {
      con=IniXml.getConnection();
      String sql = "select naziv "
                 + " from tlista "
                 + " where poduzece = ?"
                 + "   and naziv "
                 + " = ?";

      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, sifpart);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        nazpart1 = Fun.myGetString(rs, "naziv").trim();
        result = nazpart1;
      }
      stmt_read.close();
      rs.close();


    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return result;
  }

  /**
   * Returns the name field's current text, which may differ from its last committed value.
   */
  public String getText() {
    return w_nazpart.getText();
  }

  protected void  finalize()  {
  }

  /**
   * Queues the focus request on the Swing event thread, so it runs after events already pending
   * there.
   */
  public void requestFocus(){
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          w_nazpart.requestFocus();
        }
      }
    );
  }

} // End of class  Tliste_Combo
