/*
 * Shows a non-editable DBSN_Combo over the company's tmatvir rows, bound to the caller's w_sifzir
 * field and keyed by sifzir. Each row shows the trimmed zirovl and naziv1 joined by a space.
 * Configuration and a connection are read from IniXml during construction.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tmatvir_Combo extends JPanel {
  public String w_prghelp      = "Tmatvir_Combo";
  public String helpDirectory  = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf     = "";
  public String acrobatpath       = "";
  public String pdfDirectory   = "";
  public Connection con;
  public int  wbrojac       = 0;
  protected JLabel poruka;
  /**
   * Stays null if building the combo throws in the constructor.
   */
  DBSN_Combo matCombo;

  public Tmatvir_Combo(JFormattedTextField w_sifzir, int p_brojst
                        , final String p_poduzece) {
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

      matCombo = new DBSN_Combo(con,w_sifzir,
        "select        sifzir,"
      + "       coalesce(trim(' ' from zirovl),'') || ' ' || coalesce(trim(' ' from naziv1),'')"
      + " from tmatvir "
      + " where poduzece = " + p_poduzece, 40);
      matCombo.setEditable(false);
      matCombo.setActionCommand(Fun.Convert("Izaberi `iro ra~un"));

      add(matCombo,BorderLayout.CENTER);


    } catch(Exception e) {
      System.out.println(e.getMessage());
    }

  }
  /**
   * Returns the combo's getText, so it requires the combo to have been built successfully.
   */
  public String getText() {
    return matCombo.getText();
  }
  protected void  finalize()  {
  }


} // End of class  Tmatvir_Combo
