/*
 * Builds a panel with one read-only DBSN_Combo of the tstrusp rows of one company, keyed by
 * strucsp and labelled with the code formatted to three digits, a dash and the trimmed naziv.
 * getselValue turns the selected row's key into an int. setselValue selects the row whose key
 * matches a number. Both methods need the combo to have been built.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tstrusp_Combo extends JPanel {

  public String w_prghelp = "Tstrusp_Combo";

  public String helpDirectory = "";

  public String databaseDirectory = "";

  public String sNameOfPdf = "";

  public String acrobatpath = "";

  public String pdfDirectory = "";

  public Connection con;

  public  int wbrojac = 0;
  
  /**
   * Holds the last value passed to setselValue and stays null until the first call.
   */
  public  Integer selvalue=null;

  protected JLabel poruka;

  private DBSN_Combo struspCombo;

  public Tstrusp_Combo(JFormattedTextField strusp, int p_brojst, String poduzece) {

      try {
      IniXml.IniXml();
      } catch (Exception ep) {
      ep.printStackTrace();
      }

      this.wbrojac = p_brojst;

    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

      con = IniXml.getConnection();

      setLayout(new BorderLayout());

      try {
      con = IniXml.getConnection();
      struspCombo = new DBSN_Combo(con, strusp,
      "select        strucsp,       to_char(strucsp,'000') || ' - ' || coalesce(trim(' ' from naziv),'') from tstrusp  where poduzece = " + poduzece
      ,35);
      struspCombo.setEditable(false);
      add(struspCombo, BorderLayout.CENTER);

      } catch (Exception e) {
      System.out.println(e.getMessage());
      }

  }

  protected void finalize() {
  }

  /**
   * Returns 0 both when nothing is selected, which is index -1, and when the key cannot be parsed.
   * A key of " 12 " gives 12 once trimmed.
   */
  public int getselValue() {
      
      int selval=0;
      
      int selind = struspCombo.getSelectedIndex();
      
      if (selind != -1)
      {
          try
          {   
            // S keyvalue-om potrebno  odraditi konverziju u int !
            selval = Integer.parseInt(struspCombo.getKeyAt(selind).toString().trim());
          }
          catch(Exception e)
          {
            selval=0;
          }
      }
      
      return selval;
  }

  public void setselValue(int va) {
      
      // The key is matched as text, so 5 is looked up as "5".
      selvalue=new Integer(va);
      struspCombo.selectWithKeyValue(selvalue.toString().trim());
      
  }  
  
}
