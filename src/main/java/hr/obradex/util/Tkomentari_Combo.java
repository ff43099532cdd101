/*
 * Wraps a non-editable `DBSN_Combo` bound to `sifprom` that lists the distinct `program` values of
 * table `tkomentar` for one company, skipping rows whose `hidden` is not 0. The text already in
 * `sifprom` when the panel is built narrows the list with a LIKE filter. Options and the
 * connection come from `IniXml`, which is initialised first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tkomentari_Combo extends JPanel {
  
  public String          w_prghelp      = "Tobracpp_Combo";           // Naziv programa za F1-help 	
  public String          helpDirectory  = "";
  public String          databaseDirectory = "";
  public String          sNameOfPdf     = "";
  public String          acrobatpath    = "";
  public String          pdfDirectory   = "";

  public Connection                   con;          // Trenutna konekcija na bazu
  public int                         wbrojac     = 0;
  protected JLabel              poruka;

  public Tkomentari_Combo(JFormattedTextField sifprom, int p_brojst, String poduzece) {

      // Initialises `IniXml` before its options are read; a failure is only printed.
      try { IniXml.IniXml();  } 
      catch (Exception ep) { ep.printStackTrace(); }   

	  wbrojac = p_brojst;

      helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
	  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
	  pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
	  acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");      
      
	  con = IniXml.getConnection();
 	  
	  this.setLayout(new BorderLayout());

	  // The filter is fixed at construction, so later edits of `sifprom` do not change the list.
	  String filter = "";
	  // Doubles each single quote so the text stays inside the SQL literal, e.g. O'Neil becomes
	  // O''Neil; an empty or blank field adds no filter.
	  if (sifprom.getText().trim().length() > 0) filter=" and program  like '%"+ sifprom.getText().trim().replace("'", "''") +"%' ";
	  
      String sql = "select  distinct(program), program "+ 
                   " from tkomentar "+
                   " where poduzece = " + poduzece + " and "+ " hidden = 0 "+filter+
                   " ORDER BY 1";
      try {
           con = IniXml.getConnection();
           // The query selects `program` in both columns and sorts by the first; `poduzece` is
           // inserted into the SQL text as given.
           DBSN_Combo partneriCombo = new DBSN_Combo(con, sifprom,
        	   "select  distinct(program), program "+ 
               " from tkomentar "+
               " where poduzece = " + poduzece + " and "+ " hidden = 0 "+filter+
               " ORDER BY 1",
               35);
           // Not editable, so only values from the query can be picked.
           partneriCombo.setEditable(false);
           partneriCombo.setActionCommand("Izaberi komentara");
           this.add(partneriCombo, BorderLayout.CENTER);
      } catch (Exception e) {
           System.out.println(e.getMessage());
      }

    } 
 	
  protected void finalize()
  {
      
  } // finalize
    
  } // class
