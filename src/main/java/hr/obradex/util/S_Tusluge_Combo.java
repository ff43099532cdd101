/*
 * Wraps one non-editable DBSN_Combo, filled from s_tusluge for the given poduzece and bound to the
 * sifusl field passed in. Each row has the code as its key and a label the database builds from
 * the code formatted with to_char pattern '00', " - " and the trimmed name. getselValue and
 * setselValue convert between the combo's selected key and an int.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class S_Tusluge_Combo extends JPanel {
       public String w_prghelp = "Tusluge_Combo";
		
	   public String helpDirectory = "";

	   public String databaseDirectory = "";

	   public String sNameOfPdf = "";

       public String acrobatpath = "";

       public String pdfDirectory = "";

	   public Connection con;

	   public Integer selvalue = null;
	   protected JLabel poruka;

	   private DBSN_Combo   sifuslCombo;; 

	   public S_Tusluge_Combo(JFormattedTextField sifusl, final String poduzece) {
	        super();
	        
	        try {
	   	      IniXml.IniXml();
	        } catch(Exception ep) {
		      ep.printStackTrace();
	        }
         
	        helpDirectory      = IniXml.opcije.get("helpDirectory", "undef");
	        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "undef");
	        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "undef");
	        acrobatpath        = IniXml.opcije.get("acrobatpath", "undef");

	        con = IniXml.getConnection();
	        
	        
	        setLayout(new BorderLayout()); 

            	        
		    // If building the combo fails, only the message is printed and the panel stays empty.
		    try {
 			 con = IniXml.getConnection();
             sifuslCombo = new DBSN_Combo(con, sifusl, "select " + 
 					                                          "    sifusl, " +
						                                      "       to_char(sifusl,'00') || ' - ' || " + 
 					                                          "     coalesce(trim(' ' from nazusl),'')" + 
						                                      " from s_tusluge" + 
						                                      "  where poduzece = " + poduzece, 35);
             sifuslCombo.setEditable(false);
             this.add(sifuslCombo, BorderLayout.CENTER);;
            }
		  	catch (Exception e) {
		  	    System.out.println(e.getMessage());
		        }
	   }
	  public String getText() {
		    return sifuslCombo.getText();
	        }
	  
	  /**
	   * Returns the selected row's key as an int. It gives 0 both when nothing is selected (index
	   * -1) and when the key does not parse, so these cases look the same as a real code 0.
	   */
	  public int getselValue() {
		  int selval = 0;
		  int selind = sifuslCombo.getSelectedIndex();
		  if (selind != -1) {
		     try {
				selval = Integer.parseInt((sifuslCombo.getKeyAt(selind)).toString().trim());
		       }
		     catch (Exception e) {
		    	selval = 0;
		       }
		   }
		  return selval;
	     }
	  
	 /**
	  * Keeps the value in selvalue and selects the row whose key matches its decimal text; for
	  * example, 7 selects key "7".
	  */
	 public void setselValue(int va) {
	     selvalue = new Integer(va);
	     sifuslCombo.selectWithKeyValue(selvalue.toString().trim());
        }
	  protected void finalize() {
	   }
	  
  }
