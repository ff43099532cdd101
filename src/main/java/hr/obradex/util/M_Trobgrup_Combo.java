/*
 * Builds a panel holding a non-editable DBSN_Combo of the company's goods groups from m_trobgrup,
 * bound to the code field the caller passes in. Each row holds the code and a "code - name" label.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class M_Trobgrup_Combo extends JPanel
{
	  /**
	   * These fields are static, so every new instance overwrites the values that all instances
	   * share.
	   */
	  public static String w_prghelp="Trobgrup_Combo";
	  public static String helpDirectory="";
	  public static String databaseDirectory="";
	  public static String sNameOfPdf="";
	  public static String acrobatpath="";
	  public static String pdfDirectory="";
	  
	  public static Connection con;
	  public static int wbrojac=0;
	  protected JLabel poruka;

  public M_Trobgrup_Combo (JFormattedTextField w_sifrogr, int p_brojst, String p_poduzece)
  {
      try{IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
      
  	  wbrojac=p_brojst;
  	  helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
  	  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
  	  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
  	  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      con=IniXml.getConnection();
      
	  this.setLayout(new BorderLayout()); 
	  try
	  {
		  con=IniXml.getConnection();
          String sql =  "select " +
                        "       sifrogr, " +
                        "       sifrogr || ' - '  || coalesce(trim(' ' from nazrogr),'')  " +
                        "from m_trobgrup " +
                        "where poduzece = ";
          // The company is added as a converted number, not as the raw string.
          sql = sql+Fun.Str2Int(p_poduzece);		  
		  DBSN_Combo nazivCombo = new DBSN_Combo(con, w_sifrogr,  sql, 50);
		 
		  nazivCombo.setEditable(false);
		  nazivCombo.setActionCommand("Izaberi robnu grupu");
		  this.add("Center",nazivCombo);
	  }
	  catch (Exception e)
	  {
	      // On failure only the message is printed, and the panel stays empty.
	      System.out.println(e.getMessage());
	  }
   
  }
  
  protected void finalize() {  
  } 


};
