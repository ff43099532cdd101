/*
 * Builds a panel with one non-editable DBSN_Combo listing every barcode of a company together with
 * its article name, with the article code as first column and the given sifart field handed to the
 * combo. Like Barcod_Combo, it first reloads IniXml options into static fields shared by all
 * instances and keeps the connection from IniXml. Errors while building the combo are printed and
 * leave the panel empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Barcodart_Combo extends JPanel
{
    static public String w_prghelp="Barcodart_Combo";
    static public String helpDirectory = "";
    static public String databaseDirectory = "";
    static public String sNameOfPdf = "";
    static public String acrobatpath = "";
    static public String pdfDirectory = "";
    static public Connection  con;
    static public int wbrojac = 0;

 

    protected JLabel poruka;

 
/** parametri:
  * sifart    polje u koje se upisuje sifra artikla izabranog barcode-a
*/
  public Barcodart_Combo(final JFormattedTextField sifart,int p_brojst,String poduzece)
    
   {
     

     // ucitaj opcije
     
	try{
       	    // A failed reload is printed and construction continues with the options already
       	    // loaded.
       	    IniXml.IniXml ();

	} catch(Exception ep){
		    ep.printStackTrace();
    	    }

	wbrojac = p_brojst;

	helpDirectory = IniXml.opcije.get ("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get ("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get ("acrobatpath","N/A");

     
        con = IniXml.getConnection();

	
       setLayout(new BorderLayout());     
       
       
       try 
       {
             
		// poduzece is written into the SQL text instead of being bound, so it must be a plain
		// numeric code for the statement to parse; both tables are filtered by it.
		DBSN_Combo partneriCombo = new DBSN_Combo(con,sifart,"select "

	+ "     t2.sifart   , "
	+ "     coalesce(trim(' ' from t1.barcode),'') || ' - ' || coalesce(trim(' ' from t2.nazart1),'')"


	+ " from "
	+ " tbarcod  t1,        "
	+ "  tartikli t2   where"

	+ " t1.sifart = t2.sifart  "

	+ " and t1.poduzece = "+ poduzece + "  "
	+ " and t2.poduzece = "+ poduzece,50);		     
            
            partneriCombo.setEditable(false);	
        
            partneriCombo.setActionCommand("Izaberi partnera");

            
            add(partneriCombo, BorderLayout.CENTER);
       }
       catch (Exception e) {
                           	System.out.println(e.getMessage());
                           }
                  
    
    }

   /**
    * Overrides finalize with an empty body, so nothing runs when an instance is collected.
    */
   @Override
   protected void finalize(){
   }  
}
