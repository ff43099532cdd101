/*
 * Swing panel that shows an article's name for a code held in a formatted field owned by the
 * caller, and lets the user search articles by code prefix or name in a selection dialog. The
 * constructor reads four per-company flags with Fun.GetChk and turns them into SQL fragments.
 * These set the sort order, the LIKE prefix and the price column, and can limit results to codes
 * below 1000. A value change on the code field calls GetNaziv to fill the name field. A double
 * click or F9 in the name field calls dlg_part, and a chosen code is set into the code field,
 * which triggers the name lookup again.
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

public class TartikliCIJE_Combo extends JPanel {
   String w_prghelp        = "Tpartner_Combo";
   String helpDirectory    = "";
   String databaseDirectory= "";
   String sNameOfPdf       = "";
   String acrobatpath      = "";
   String pdfDirectory     = "";
   Connection con;

   int    wbrojac          = 0;
   JLabel poruka;

   int    w_sort_naziv     = 0;  // Ako je 1 sort po nazivu ako je nula sort po sifri
   int    w_trazi_od_pocetak= 0;  // AKo je 1 onda uzmi like char '' ako je nula uzmi like char '%'
   int    w_vpcije         = 0;  // ako je 1 onda uzmi cijena2 ako je nula uzmi cijena1
   int    w_mali_artikli   = 0;  // ako je 1 onda samo artikli sa sifrom manjom od 1000

   String w_order_by       = " ";
   String w_like           = " ";
   String w_cijena         = " ";
   /**
    * Holds the extra condition from flag 4: an AND clause on the code, or a single space when the
    * flag is off.
    */
   String w_mikro_art      = " ";

   JFormattedTextField w_nazpart;


   /**
    * sifpart belongs to the caller and is only listened to and updated here. poduzece and siftrg
    * are bound into every query, and p_brojst is just kept in wbrojac.
    */
   public TartikliCIJE_Combo(final JFormattedTextField sifpart,
                             final int p_brojst,
                             final String poduzece,
                             final String siftrg
                             ) {
      // A failed IniXml initialisation is only printed, so the option and connection reads below
      // still run.
      try {
         IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }

      wbrojac = p_brojst;
	  helpDirectory      = IniXml.opcije.get("helpDirectory"    , "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory"     , "N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath"     , "N/A");

      // The same connection serves the four GetChk reads and is kept in con for later queries.
      con = IniXml.getConnection();

      w_sort_naziv      = Fun.GetChk(con,poduzece,"Tartikli_Combo",1);
      w_trazi_od_pocetak= Fun.GetChk(con,poduzece,"Tartikli_Combo",2);
      w_vpcije          = Fun.GetChk(con,poduzece,"Tartikli_Combo",3);
      w_mali_artikli    = Fun.GetChk(con,poduzece,"Tartikli_Combo",4);


      w_order_by        = "";
      w_like            = "";
      w_cijena          = "";
      w_mikro_art       = "";


      if (w_sort_naziv == 1) {
         w_order_by = " order by nazart";
      } else {
         w_order_by = " order by sifart";
      }

      if (w_trazi_od_pocetak == 1) {
         w_like = "";
      } else {
         w_like = "%";
      }

      // When flag 3 is set, cijena2 is renamed to cijena1, so dlg_part can read the price by the
      // single name cijena1.
      if (w_vpcije == 1) {
         w_cijena = "       t2.cijena2  as cijena1";
      } else {
         w_cijena = "       t2.cijena1  ";
      }

      // Flag 4 adds 'and t1.sifart < 1000' to both search branches in dlg_part; otherwise a single
      // space is inserted and the queries are unchanged.
      if (w_mali_artikli == 1) {
         w_mikro_art = " and t1.sifart < 1000 ";
      } else {
         w_mikro_art = " ";
      }


      setLayout(new BorderLayout());

      // Runs on each value change of the code field, including one made by the dialog. commitEdit
      // first moves pending typed text into the value, ignoring parse errors. A blank value
      // empties the name; a null value throws inside the try and leaves the name as it was.
      sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
         public void propertyChange(final PropertyChangeEvent e) {
            Object tf = e.getSource();
            try {
               ((JFormattedTextField) tf).commitEdit();
            } catch (java.text.ParseException ee) {
            }

            try {
               String tv = ((JFormattedTextField) tf).getValue().toString();
               if (tv.trim().compareTo("") != 0) {
                  w_nazpart.setValue(GetNaziv(poduzece, tv));
               } else {
                  w_nazpart.setValue(new String(""));
               }
            } catch (Exception ex) {
            }
         }
      });

      MaskFormatter f_naziv25          = null;
      try {
         // Every '*' in the mask accepts any character; if building the mask fails, the formatter
         // stays null.
         f_naziv25          = new MaskFormatter("***********************************");
      } catch (ParseException epart) {
         epart.printStackTrace();
      }
      w_nazpart        = new JFormattedTextField(f_naziv25);
      w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
      w_nazpart.setColumns(20);
      // A double click opens the same dialog as F9, and a null result leaves the code field
      // unchanged.
      w_nazpart.addMouseListener(new MouseAdapter() {
         public void mouseClicked(final MouseEvent e) {
            if (e.getClickCount() > 1) {
               Integer sifra = dlg_part(poduzece, w_nazpart,siftrg);
                  if (sifra != null) {
                     sifpart.setValue(sifra);
                  }
               e.consume();
               }
            }
      });

      w_nazpart.addKeyListener(new KeyListener() {
         public void keyReleased(final KeyEvent e) { }
         public void keyTyped   (final KeyEvent e) { }
         // Arrow and keypad arrow keys are ignored first. F9 with none of Alt, Ctrl or Meta opens
         // the dialog, and all other keys get the field's normal handling.
         public void keyPressed (final KeyEvent eeee) {
            if (w_nazpart.isEditable()) { // only deal with events while the field is editable
               if (isNavigationKey(eeee.getKeyCode())) { // don't react on navigation keys
               } else if (isTypeAheadKey(eeee)) { // only react on typeahead
                  if (eeee.getKeyCode() == KeyEvent.VK_F9) {
                     Integer sifra = dlg_part(poduzece, w_nazpart,siftrg);
                     if (sifra != null) {
                        sifpart.setValue(sifra);
                     }
                     eeee.consume();
                  }
               }
            }
         }

         boolean isTypeAheadKey(final KeyEvent e) {
            if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
               return true;
            }
            return false;
         }

         protected boolean isNavigationKey(final int keyCode) {
            if ( (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) ||
                (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()) ||
                (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())) {
               return true;
            }
            return false;
         }
      });

      w_nazpart.setBackground(new Color(255, 255, 204));
      new LazyClose(sifpart,con).start();
      try {
         add(w_nazpart, BorderLayout.CENTER);
      } catch (Exception e) {
         System.out.println(e.getMessage());
      }
   }

   /**
    * Text parsing as a positive integer is searched as a code prefix, anything else as a name
    * fragment. Matching rows go into ListDialog, and the code of the picked row is returned, or
    * null if none is picked or it cannot be parsed.
    */
   public Integer dlg_part(final String poduzece, final JFormattedTextField trazi, final String siftrg) {
   String    sql            = "";
   PreparedStatement stmt_read;
   ResultSet rs;
   String[]  lista          = new String[0];
   Vector    popak          = new Vector();

      Integer selection = null;

      try {
         DecimalFormat f_sifra6      = new DecimalFormat("000000000");
         int           ppp           = 0;

         // Text that is not a number, or is zero or negative, leaves ppp at 0 or below and selects
         // the name branch.
         try {
            ppp = Integer.parseInt(trazi.getText().trim());
         } catch (Exception epp) {
         }

         // A fresh connection is fetched only in this branch; the name branch uses whatever con
         // holds from the constructor or an earlier GetNaziv call.
         if (ppp > 0) {
            con = IniXml.getConnection();
            // Example: text 7 gives ppp = 7 and bounds 7000 to 7999. w_mikro_art follows the
            // neaktivan test, so it adds one more AND condition before the ordering.
            sql = "select t1.sifart,        t1.nazart,  "+w_cijena+"  from tartikli t1 "+
                  "     left join tcijene t2 on t1.poduzece = t2.poduzece and "+
                  " t1.sifart   = t2.sifart   and "+
                  " t2.siftrg   = ?"+
                  " where t1.poduzece = ?   and t1.sifart >= "+trazi.getText().trim()+"000"+
                  "   and t1.sifart <= "+trazi.getText().trim()+"999"+
                  "   and neaktivan = 0  "+
                  w_mikro_art+
                  w_order_by;
         } else {
            // The name branch has no fixed code range; only w_mikro_art can restrict the codes.
            sql = "select t1.sifart,        t1.nazart,  "+w_cijena+"  from tartikli t1 "+
                  "     left join tcijene t2 on t1.poduzece = t2.poduzece and "+
                  " t1.sifart   = t2.sifart   and "+
                  " t2.siftrg   = ?"+
                  " where t1.poduzece = ?   and neaktivan = 0  "+
                  "   and upper(t1.nazart)  "+
                  "  like ?"+
                  w_mikro_art+
                  w_order_by;
         }

         // Bind order follows the placeholders: siftrg in the join comes first, poduzece in the
         // where clause second, and the pattern exists only in the name branch.
         stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, siftrg);
         stmt_read.setString(2, poduzece);
         if (ppp <= 0) {
            // Example: text 'abc' becomes '%ABC%' with the default prefix, or 'ABC%' when flag 2
            // is set.
            stmt_read.setString(3, w_like+trazi.getText().toUpperCase().trim()+"%");
         }
         rs = stmt_read.executeQuery();
         while (rs.next()) {
            long    sifpart       = Fun.myGetLong(rs, "sifart");
            String  nazpart1      = Fun.myGetString(rs, "nazart").trim();
            double  cijena1       = Fun.myGetDouble(rs, "cijena1");
            // The row is the code zero-padded to 9 digits, a space, the name padded and cut to 50
            // characters, a space and the price. Code 845 gives a row starting '000000845 '.
            String srow = f_sifra6.format(sifpart)+ " "+
                           (nazpart1+" "+(RFormat.Repeat(" ", 50))).substring(0, 50)+" "+
                           cijena1;
         	popak.add(srow);
         }
         stmt_read.close();
         rs.close();

         lista = (String[]) popak.toArray(lista);

         ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 540);
         // The first row is preselected if the list is not empty; otherwise an empty string is
         // passed.
         String selectedName = ListDialog.showDialog(trazi,lista.length > 0 ? lista[0] : "");

         try {
            // The first 9 characters are the padded code, so '000000845 ...' becomes 845. A null
            // or short selection throws, and the result stays null.
            selection = new Integer(selectedName.substring(0,9).trim());
         } catch (Exception eeee) {
         }
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      return selection;
   }
   /**
    * Looks up one article name by company and trimmed code and returns it with one trailing space.
    * Only the first row is read, and no match or any error returns an empty string.
    */
   private String GetNaziv(final String poduzece, final String sifpart) {
      String nazpart1  = "";
      String result    = "";

      String    sql      = "";
      PreparedStatement stmt_read;
      ResultSet rs;

      try {
         con = IniXml.getConnection();
         sql = "select "+
         "       nazart "+
         "   from tartikli "+
         " where poduzece = ?"+
            "   and sifart  = ?";
         System.out.println(sql);

         stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, poduzece);
         stmt_read.setString(2, sifpart.trim());
         rs = stmt_read.executeQuery();
         if (rs.next()) {
            nazpart1      = Fun.myGetString(rs, "nazart").trim();
            result        = nazpart1+" ";
         }
         stmt_read.close();
         rs.close();

      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      return result;
   }

   protected void finalize() {
   }
   /**
    * invokeLater defers the request until queued events have run, and sends focus to the name
    * field instead of the panel.
    */
   public void requestFocus() {
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            w_nazpart.requestFocus();
         }
      });
   }
}
