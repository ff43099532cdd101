/*
 * A panel with one formatted field that shows the description of the item code held in a code
 * field supplied by the caller. Whenever the code field's value changes, GetNaziv looks the
 * description up in k_tplu for the given poduzece and siftrg. Pressing F9 in the name field runs
 * dlg_plu, which lists matching rows in a ListDialog. On a choice, the chosen code is written back
 * to the code field and the name is refreshed. Each lookup stores a connection from IniXml in the
 * shared con field.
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
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

public class Ks_tplu_Combo  extends JPanel {
    String w_prghelp = "Tplu_Combo";

    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";  // path of Acrobat
    String pdfDirectory = "";    // Directory of pdf documents

    Connection con;  // common connection to database

    JLabel poruka;

    JFormattedTextField  w_nazplu;

    public Ks_tplu_Combo (final JFormattedTextField sifplu, final String poduzece, final String siftrg )
    {
        // Configuration is loaded before the options and the connection below are read; a failure
        // is only printed, and construction continues.
        try {
          IniXml.IniXml();
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

        con = IniXml.getConnection();

        setLayout(new BorderLayout());

        // Na promjenu sifre PLU osvjezava se naziv
        sifplu.addPropertyChangeListener("value", new PropertyChangeListener() {
	      // commitEdit first turns pending typed text into the value, and a ParseException keeps
	      // the last valid value. A missing value or a failed lookup is swallowed, and the name
	      // stays as it was.
	      public void propertyChange(PropertyChangeEvent e) {
		Object tf = e.getSource();
                try {
		  ((JFormattedTextField)tf).commitEdit();
		} catch (ParseException e2) {
		}
		try {
                  String tv = ((JFormattedTextField)tf).getValue().toString();
                  w_nazplu.setValue ( GetNaziv(poduzece, tv, siftrg) );
                } catch (Exception e2) {}
          }
        });


        MaskFormatter f_naziv25 = null;

        try {
          // Each '*' accepts any character, so the name field holds text of the mask's fixed
          // length.
          f_naziv25 = new MaskFormatter("***********************************");
        } catch (ParseException e1) {
          e1.printStackTrace();
        }

        w_nazplu = new JFormattedTextField(f_naziv25);
        w_nazplu.setToolTipText(Fun.Convert("Ukucaj PLU i pritisni F9"));
        w_nazplu.setColumns(20);


        w_nazplu.addKeyListener(new KeyListener() {
                        public void keyTyped(KeyEvent e) {}
                        public void keyPressed(KeyEvent e)
                        {
                          String sifra;

                             // Only unmodified keys reach the F9 test: arrow keys and combinations
                             // with Alt, Ctrl or Meta are passed over.
                             if (( w_nazplu.isEditable()) &&
                                 (!isNavigationKey(e.getKeyCode())) &&
                                  isTypeAheadKey(e))
                             {
                              // F9 searches by the text typed into the name field. The typed text
                              // is committed as the field's value first, so the search uses whatever
                              // text the user has typed.
                              if (e.getKeyCode() == KeyEvent.VK_F9) {
                                w_nazplu.setValue(w_nazplu.getText());


                                // A null result, from a dialog without a usable choice or from an
                                // error, leaves both fields unchanged.
                                sifra = dlg_plu(poduzece, w_nazplu, siftrg );
                                if (sifra != null) {
                                  // Setting the code can also fire the code field's value
                                  // listener; the name is set here directly as well.
                                  sifplu.setValue(sifra);

                                  w_nazplu.setValue(GetNaziv(poduzece, sifra, siftrg));
                                }

                                // Consumed so the F9 press is not processed further by the field.
                                e.consume();
                              }
                             }
                        }

                        public void keyReleased(KeyEvent e) {}

                           boolean isTypeAheadKey(KeyEvent e) {
                             return (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown());
                           }

                           protected boolean isNavigationKey(int keyCode) {
                              if (keyCode == KeyEvent.VK_UP ||
                                  keyCode == KeyEvent.VK_DOWN ||
                                  keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
                                  keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
                                                return true;
                              return false;
                            }
                      });



   w_nazplu.setBackground(new Color(255,255,204));

       try {
             add(w_nazplu, BorderLayout.CENTER);

    	    } catch (Exception e) {
               e.printStackTrace();

              System.out.println(e.getMessage());
	   }
    }


    /**
     * Builds one fixed-width row per matching item: the code padded or cut to 15 characters, a
     * space, then the description padded or cut to 50. For code "123" the row starts with "123"
     * followed by 12 spaces, so the first 15 characters, trimmed, give the code back on selection.
     * A code longer than 15 characters comes back cut.
     */
    private String dlg_plu(final String poduzece, final JFormattedTextField trazi, final String trgovina) {
      String lista[] = {};
      Vector popak = new Vector();

      String selection = null;

      String sifplu = "";

      try {
        con = IniXml.getConnection();

        String sql = "";
        sql = "select plu,          opis     from k_tplu " +
              " where poduzece = ?  "+
              "   and siftrg   = ?  "+
              "   and upper(opis)  " +
              "  like ?" +
              " order by plu";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, poduzece);
        stmt_read.setString(2, trgovina);
        // The typed text is upper-cased, trimmed and wrapped in %, so it matches anywhere in the
        // upper-cased description; empty text matches every row that has a description.
        stmt_read.setString(3, "%"+trazi.getText().toUpperCase().trim()+"%");
        ResultSet rs = stmt_read.executeQuery();

        while (rs.next()) {
          sifplu = Fun.myGetString(rs, "plu");

          String nazplu1 = Fun.myGetString(rs, "opis").trim();

          String srow  =  sifplu + " " + RFormat.Repeat(" ", 15);
          sifplu = srow.substring(0, 15);

          srow  =    nazplu1  + " " + RFormat.Repeat(" ", 50);
          nazplu1 = srow.substring(0, 50);

          srow = sifplu + " " + nazplu1;

          popak.add(srow);
        }
        stmt_read.close();
        rs.close();

        // lista is empty, so toArray allocates a String[] of the right size.
        lista = (String []) popak.toArray(lista);

     	ListDialog.initialize(trazi,
               lista,
                     "Odaberi artikal",
                     "Popis artikala za dani uvjet:",
                     540, 300);
     	// The first row is preselected, or "" when nothing matched.
     	String selectedName = ListDialog.showDialog(trazi,
                                                 (lista.length>0)?lista[0]:"");
    	 try {
           // If the dialog returns null or a string shorter than 15 characters, the exception is
           // swallowed and null is returned.
           selection =  selectedName.substring(0,15).trim();
    	 }
    	 catch (Exception e) {}
      }
      catch(Exception sqle)
      {
        // Database errors are only printed, and the method returns whatever selection holds.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      return(selection);
    }


    /**
     * Returns "" for a blank code, no match or any error. Otherwise it returns the trimmed
     * description of the first matching row plus one trailing space. Both sides of the comparison
     * are trimmed and upper-cased, so a typed "abc " matches a stored "ABC".
     */
    private String GetNaziv(final String poduzece, final String sifplu, final String trgovina) {
      String nazplu1 = "";
      String result = "";

      if (sifplu.trim().compareTo("") == 0) return("");

      try {
        con = IniXml.getConnection();

        String sql = "";

          sql = "select        opis     from k_tplu " +
                " where poduzece = ?  "+
                "   and siftrg   = ?  "+
                "   and upper(trim(plu))= ? ";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, poduzece);
        stmt_read.setString(2, trgovina);
        stmt_read.setString(3, sifplu.toUpperCase().trim());
        ResultSet rs = stmt_read.executeQuery();

        if (rs.next()) {
          nazplu1 = Fun.myGetString(rs, "opis").trim();

          result = nazplu1 + " ";
        }

        stmt_read.close();
        rs.close();
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      return(result);
    }
}
