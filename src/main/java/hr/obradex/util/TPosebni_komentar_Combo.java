/*
 * A panel with one non-editable DBSN_Combo of the comment entries from tkomentar for one company
 * and one program. Its key is redni, and its label is redni as two digits, " - " and the trimmed
 * vrijednost, e.g. 3 gives "03 - text". Unlike the sibling panels its fields are per instance.
 * getselValue and setselValue translate between the combo's selection and the integer key.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TPosebni_komentar_Combo extends JPanel {
  public String w_prghelp = "TPosebni_komentar_Combo";
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf = "";
  public  String acrobatpath = "";
  public  String pdfDirectory ="";
  public  Connection con ;

  
  public  int wbrojac = 0;
  
  /**
   * Holds the last key passed to setselValue; it starts at 0 and getselValue does not read it.
   */
  public Integer selvalue = new Integer(0);
  
  protected JLabel poruka;
  private DBSN_Combo pkomentarCombo;
   
  public TPosebni_komentar_Combo(JFormattedTextField sifkom, String poduzece, String program) {
	super();	
	//  ---------------------------------
	try{
		IniXml.IniXml();
		}
	catch (Exception ep){
		ep.printStackTrace();
	}
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    
    con=IniXml.getConnection();
    //----------------------------
	  this.setLayout(new BorderLayout());
	
	try{
		con=IniXml.getConnection();  
		pkomentarCombo = 	new DBSN_Combo(con, sifkom,
				"select        redni,       to_char(redni,'00') || ' - ' ||"+
				"coalesce(trim(' ' from vrijednost),'')"+ 
				" from tkomentar  "+
			  	" where poduzece =  "+ poduzece +
			  	"   and program  = '"+program +"'",70);
				pkomentarCombo.setEditable(false);
				pkomentarCombo.setActionCommand("Izaberi vrstu napomene");
		this.add(pkomentarCombo,BorderLayout.CENTER);
	}  
	     catch(Exception e){
			System.out.println(e.getMessage());
		}
}
  
/**
 * Reads the key at the selected index and parses it after trimming; with no selection, or a key
 * that is not an integer, the result is 0.
 */
public int getselValue() {
	int selval= 0;
	
	int selind =	pkomentarCombo.getSelectedIndex();
	if (selind !=  -1) {
		try {
			selval = Integer.parseInt(pkomentarCombo.getKeyAt(selind).toString().trim());  
		}
		catch (Exception e) {
			selval=0;
		}
	}
	return selval;
}
/**
 * The key is matched as a string, so setselValue(3) looks for the key "3".
 */
public void setselValue(int va) {
	
	selvalue = new Integer(va);
	pkomentarCombo.selectWithKeyValue(selvalue.toString().trim()); 
	
}
  
  
  protected void finalize() {
	
  }
  
}
