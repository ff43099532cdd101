/*
 * Puts a non-editable DBSN_Combo, bound to the caller's code field, in the centre of this panel.
 * Its rows come from tvrprom for poduzece with oznaka 1. Unlike the plain listing, each row's text
 * starts with the code formatted to four digits, followed by " - " and the trimmed name. Option
 * lookups that find nothing yield "nema" here rather than "N/A".
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tvrprom_Combo extends JPanel {

  public String w_prghelp = "Tvrprom_Combo";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public Connection con;
  public int wbrojac = 0;
  protected JLabel poruka;

  /**
   * poduzece is concatenated into the SQL, so it must be a valid literal such as a bare number.
   * p_brojst is only stored.
   */
  public Tvrprom_Combo(JFormattedTextField sifprom, int p_brojst, String poduzece) {

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    wbrojac = p_brojst;

    helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
    acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
    
    con = IniXml.getConnection();
    setLayout(new BorderLayout());

    try {
      con = IniXml.getConnection();
      // The display column is built in SQL. Code 7 with the name Prodaja renders as the four-digit
      // code 0007, then " - Prodaja". A null name leaves just the code and the separator.
      DBSN_Combo vrpromCombo = new DBSN_Combo(con, sifprom,
		  "select        sifprom,"
		+ "       to_char(sifprom,'0000') || ' - ' || coalesce(trim(' ' from nazprom),'')"
		+ " from tvrprom "
		+ " where poduzece = "+poduzece
		+ "   and  oznaka  =  1 ",35);
  		vrpromCombo.setEditable(false);
      vrpromCombo.setActionCommand("Izaberi vrstu prometa");
      add(vrpromCombo, BorderLayout.CENTER);

    } catch (Exception e) {
      System.out.println(e.getMessage());
    }

  }

  
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {

  }
  
}
