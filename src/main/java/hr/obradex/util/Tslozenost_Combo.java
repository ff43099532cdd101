/*
 * Builds a panel whose read-only combo lists the group 2 rows of go_tparams_t and keeps it in step
 * with a formatted field in both directions. napuni_podatke fills the static arrays sifra and
 * naziv, which are parallel by index, before the combo is made from naziv. Choosing a row writes
 * its code into the field, and a change of the field's value selects the matching row. Because the
 * arrays are static, each construction reloads them for all instances and for the static naziv
 * lookup.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tslozenost_Combo extends JPanel {

  public String w_prghelp = "Tslozenost_Combo";

  public int wbrojac = 0;

  protected JLabel poruka;

  public String helpDirectory = "";

  public String databaseDirectory = "";

  public String sNameOfPdf = "";

  public Connection con;

  public static String[] sifra = new String[10];

  public static String[] naziv = new String[10];

  Tslozenost_Combo self;

  JFormattedTextField fld;

  public Tslozenost_Combo(final JFormattedTextField w_sifdok, int p_brojst) {

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    this.helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");

    this.con = IniXml.getConnection();

    napuni_podatke();

    this.setLayout(new BorderLayout());

    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    nazivCombo.setMaximumRowCount(p_brojst);

    nazivCombo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {

        final int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();

        // The chosen index maps to the code at the same index, so index 0 stores the leading row's
        // code as Integer 0.
        w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
      }
    });

    nazivCombo.setActionCommand("Izaberi ");

    this.add(nazivCombo, BorderLayout.CENTER);

    fld = w_sifdok;
    self = this;

    // keep the combo selection in sync with the field value
    fld.addPropertyChangeListener("value", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {

        Object tf = e.getSource();

        // The pending edit is committed first so that getValue reflects the typed text. A parse
        // failure is ignored and the current value is used.
        try {
          ((JFormattedTextField) tf).commitEdit();
        } catch (ParseException e1) {
        }

        try {
          String tv = ((JFormattedTextField) tf).getValue().toString();

          // These optional client properties are read from this panel, not from the field. trimto
          // shortens the value and suffix is appended, so the value 12345 with trimto 2 and no
          // suffix is looked up as "12".
          Object suf = self.getClientProperty(new String("suffix"));
          Object trimto = self.getClientProperty(new String("trimto"));

          if (trimto != null) {
            if (tv.length() > ((Integer) trimto).intValue()) {
              tv = tv.substring(0, ((Integer) trimto).intValue());
            }
          }

          if (suf != null && suf.toString().length() > 0) {
            tv = tv + suf.toString();
          }

          // The resulting number is looked up among the codes and that code's row is selected. A
          // code not in the list, or any other failure, is swallowed and the selection stays
          // unchanged.
          nazivCombo.setSelectedItem(naziv[Arrays.asList(sifra).indexOf(tv)]);

        } catch (Exception e1) {
        }
      }
    });

    // The starting selection uses the field's displayed text. If that text matches no code, the
    // combo keeps its default first row.
    int a = Arrays.asList(sifra).indexOf(w_sifdok.getText());
    if (a >= 0) {
      nazivCombo.setSelectedItem(naziv[a]);
    }

  }

  /**
   * Looks siftran up among the codes. A code not in the list gives, for example, "12 -
   * NEDEFINIRANO!".
   */
  public static String naziv(int siftran) {

    int idx = Arrays.asList(sifra).indexOf(String.valueOf(siftran));

    if (idx >= 0 && idx <= sifra.length - 1) {
      return naziv[idx];
    } else {
      return siftran + " - NEDEFINIRANO!";
    }
  }

  public void napuni_podatke() {

    try {

      // A fixed row with code 0 and a blank name comes first, so after a successful load index 0
      // of both arrays holds that row.
      String sql = "select 0 as sifra , ' ' as naziv   union all "
              + "\t(select        sifra,       coalesce(trim(' ' from naziv),'') from go_tparams_t  where grupa = 2  order by sifra) ";

      Statement stmt_read = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      ResultSet rs = stmt_read.executeQuery(sql);

      int vel = daj_velicinu(rs);

      sifra = new String[vel];
      naziv = new String[vel];

      int i = 0;

      while (rs.next()) {

        sifra[i] = Fun.myGetString(rs, "sifra");
        naziv[i] = Fun.myGetString(rs, "naziv");

        i++;

      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  /**
   * Counts the rows by moving to the last row and reading its number, then rewinds to before the
   * first row so the caller's next() loop starts at the top. A result with no rows, or any
   * failure, gives 0.
   */
  public int daj_velicinu(ResultSet rs) {
    int velicina = 0;

    try {
      rs.last();
      velicina = rs.getRow();
      rs.beforeFirst();
    } catch (Exception ex) {
      return 0;
    }

    return velicina;

  }
}
