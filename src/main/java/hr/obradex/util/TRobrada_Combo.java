package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel with one non-editable DBSN_Combo listing processing runs from trduguje, newest broobr
 * first. Each label reads "Obrada broj N za konto K od" with the start and end dates in dd.MM.yyyy
 * format. getselValue and setselValue convert between the selection and the integer broobr. Its
 * fields are per instance.
 */
public class TRobrada_Combo extends JPanel {
  public String w_prghelp = "TRobrada_Combo";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory ="";
  public Connection con ;

  
  public int wbrojac = 0;
  
  /**
   * Stays null until setselValue is called; getselValue reads the combo, not this field.
   */
  public Integer selvalue = null;
  
  protected JLabel poruka;
  private DBSN_Combo trobradaCombo;
   
  public TRobrada_Combo(JFormattedTextField broobr, int p_brojst,
		  				String poduzece, String godina, String oj) {
	super();	
	//  ---------------------------------
	try{
		IniXml.IniXml();
		}
	catch (Exception ep){
		ep.printStackTrace();
	}
	wbrojac= p_brojst;
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    
    con=IniXml.getConnection();
    //----------------------------
	  this.setLayout(new BorderLayout());
	
	try{
		con=IniXml.getConnection();  
		
	trobradaCombo = 	new DBSN_Combo(con, broobr,
				"select distinct broobr, 'Obrada broj ' || broobr || ' za konto ' || konto "+
			  	" || ' od ' ||"+
			  	"  to_char(od,'dd.MM.yyyy') || ' do ' ||"+
			  	"  to_char(ddo,'dd.MM.yyyy')  from trduguje "+
			  	" order by broobr desc",65);
	trobradaCombo.setEditable(false);
		
		this.add(trobradaCombo,BorderLayout.CENTER);
	}  
	     catch(Exception e){
			System.out.println(e.getMessage());
		}
}
  
/**
 * Parses the trimmed key of the selected row; no selection or a non-numeric key gives 0.
 */
public int getselValue() {
	int selval= 0;
	
	int selind =	trobradaCombo.getSelectedIndex();
	if (selind !=  -1) {
		try {
			selval = Integer.parseInt(trobradaCombo.getKeyAt(selind).toString().trim());  
		}
		catch (Exception e) {
			selval=0;
		}
	}
	
	return selval;
}
/**
 * Stores the number and selects the first entry whose key equals its decimal text, e.g. 12 looks
 * for "12".
 */
public void setselValue(int va) {
	
	selvalue = new Integer(va);
	trobradaCombo.selectWithKeyValue(selvalue.toString().trim()); 
}
  
  
  protected void finalize() {
	
  }
  
}
