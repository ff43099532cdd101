/*
 * Shows a non-editable DBSN_Combo bound to the caller's w_sifmje field, listing places from table
 * tmjesto keyed by sifmje and showing nazmje. Configuration and a connection are read from IniXml
 * on each construction.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tmjesto_Combo extends JPanel {
  /**
   * Static, so all instances share these fields, and each construction reassigns them.
   */
  public static String w_prghelp      = "Tmjesto_Combo";
  public static String helpDirectory  = "";
  public static String databaseDirectory  = "";
  public static String sNameOfPdf     = "";
  public static String acrobatpath       = "";
  public static String pdfDirectory   = "";
  public static Connection con;  // plain JDBC
  public static int  wbrojac       = 0;
  protected JLabel poruka;

  public Tmjesto_Combo(JFormattedTextField w_sifmje, int p_brojst) {
    //----------------------------------------------------------
    //              Inicijalizacija - uvijek ista
    //----------------------------------------------------------
    try {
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

    try {
      con=IniXml.getConnection();

      // The query has no where clause, so every tmjesto row is listed, with nazmje trimmed and
      // null shown as an empty string.
      DBSN_Combo mjestoCombo = new DBSN_Combo(con,w_sifmje,
        "select        sifmje,"
      + "        coalesce(trim(' ' from nazmje),'')"
      + " from  tmjesto ", 50);
      mjestoCombo.setEditable(false);
      mjestoCombo.setActionCommand("Izaberi mjesto");

      add(mjestoCombo,BorderLayout.CENTER);

    } catch(Exception e) {
      System.out.println(e.getMessage());
    }

  }

  protected void  finalize()  {
  }


} // End of class  Tmjesto_Combo
