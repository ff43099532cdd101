/*
 * Builds a panel holding a non-editable DBSN_Combo of the company's units from m_tradjed, tied to
 * the code field the caller passes in. The query returns each code together with a "code - name"
 * label.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class M_Tradjed_Combo extends JPanel
{
	  /**
	   * These fields are static, so every new instance overwrites the values that all instances
	   * share.
	   */
	  public static String w_prghelp="Torgjed_Combo";
	  public static String helpDirectory="";
	  public static String databaseDirectory="";
	  public static String sNameOfPdf="";
	  public static String acrobatpath="";
	  public static String pdfDirectory="";
	  
	  public static Connection con;
	  public static int wbrojac=0;
	  protected JLabel poruka;

  public M_Tradjed_Combo (JFormattedTextField w_rj, int p_brojst, String poduzece)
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
                        "       sifradj, " +
                        "       sifradj || ' - '  || coalesce(trim(' ' from nazradj),'') " +
                        "from m_tradjed " +
                        "where poduzece = ";
          sql = sql+Fun.Str2Int(poduzece);		  
		  DBSN_Combo rjCombo = new DBSN_Combo(con, w_rj,  sql, 32);
		  rjCombo.setEditable(false);
		  rjCombo.setActionCommand("Izaberi rj");
		  this.add("Center",rjCombo);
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
