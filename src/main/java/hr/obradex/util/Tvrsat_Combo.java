/*
 * Wraps a non-editable DBSN_Combo that lists the tvrsat rows of poduzece, each as the code
 * formatted to three digits, " - " and the trimmed nazsat. The combo is bound to the caller's
 * field and kept in vrsatCombo. getText, getselValue and setselValue all work through vrsatCombo,
 * so they depend on the constructor having built it.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tvrsat_Combo extends JPanel {

  public String w_prghelp = "Tvrsat_Combo";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public Connection con;
  public int wbrojac = 0;
  public Integer selvalue = null;
  protected JLabel poruka;
  private DBSN_Combo vrsatCombo;

  /**
   * poduzece is concatenated into the query, so it must be a valid SQL literal such as a bare
   * number. p_brojst is only kept in wbrojac.
   */
  public Tvrsat_Combo(JFormattedTextField sifplac, int p_brojst, String poduzece) {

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

    try {
      con = IniXml.getConnection();
      vrsatCombo = new DBSN_Combo(con, sifplac,
		  "select        sifvrsat,"
		+ "       to_char(sifvrsat,'000') || ' - ' || coalesce(trim(' ' from nazsat),'')"
		+ " from tvrsat "
		+ " where poduzece = "+poduzece,35);
      vrsatCombo.setEditable(false);
      add(vrsatCombo, BorderLayout.CENTER);

    } catch (Exception e) {
      System.out.println(e.getMessage());
    }

  }

// metoda koja vraca naziv odabranog retka
  public String getText() {
    return vrsatCombo.getText();
  }

  public int getselValue() {

    int selval = 0;
    // vraca kljuc (sifru) odabranog retka, 0 ako nista nije odabrano

    int selind = vrsatCombo.getSelectedIndex();
    if (selind != -1 ) {
      try {
        // The key of the selected row is trimmed and parsed: a key of " 12 " gives 12. A key that
        // is not an integer gives 0, the same value as having no selection.
        selval = Integer.parseInt(vrsatCombo.getKeyAt(selind).toString().trim());
      } catch (Exception e) {
        selval = 0;
      }
    }
    return selval;
   }

    public void setselValue(int va) {
      // The value is remembered in selvalue, then passed to the combo as its decimal text, so 5 is
      // looked up as "5".
      selvalue = new Integer(va);
      vrsatCombo.selectWithKeyValue(selvalue.toString().trim());
    }

    @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {

  }

}
