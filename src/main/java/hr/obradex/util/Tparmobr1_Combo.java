/*
 * Wraps a DBSN_Combo filled from tparmobr rows for one poduzece whose datobr falls in the given
 * year. Each row shows brobrad in six-digit form followed by nazobr. The field, the connection and
 * the query are handed to DBSN_Combo. getselValue and setselValue convert between a row's key and
 * an int. Settings are loaded through IniXml before the connection is taken.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Tparmobr1_Combo extends javax.swing.JPanel  {  
  
  public  String w_prghelp = "Tparmobr1_Combo";
  
  public String helpDirectory ="";
  public String databaseDirectory ="";
  public String sNameOfPdf ="";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public Connection con;

  public int wbrojac = 0 ;
  public Integer selvalue=null;    
  
  protected JLabel poruka;
  
  private DBSN_Combo  tparmobr1Combo;

  public Tparmobr1_Combo( JFormattedTextField broobr, int p_brojst, String poduzece, String godina  ){

      
	//initialize from xml 
	try { 
    		   		// A settings failure is only printed, and the option reads below use their
    		   		// "N/A" defaults.
    		   		IniXml.IniXml();
		}
 		 catch (Exception ep) {
	    				 ep.printStackTrace();	  
 		}
           
        this.wbrojac = p_brojst;
        this.helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A");  
        
        con = IniXml.getConnection() ;
        
        
        setLayout ( new BorderLayout() );         
        
  
        try { 

            con = IniXml.getConnection() ;
          
            // The year filter compares to_char(datobr,'yyyy') with godina as text. So godina must
            // be a four-digit year string for any rows to match, and poduzece is placed into the
            // SQL unquoted.
            tparmobr1Combo = new DBSN_Combo(con,broobr,"select        brobrad," +
            		                                     "       to_char(brobrad,'000000') || ' ' || nazobr " +
            		                                     " from tparmobr " + 
     	                                              " where poduzece = " + poduzece + 
                                                      " and to_char(datobr,'yyyy') = '" + godina + "'",35);
            
            tparmobr1Combo.setEditable(false);
            add(tparmobr1Combo, BorderLayout.CENTER);
          } catch (Exception e) {
                
             // On failure only the message is printed. tparmobr1Combo then stays null and nothing
             // is added to the panel.
             System.out.println( e.getMessage() );
          }
   }
        
   /**
    * Returns 0 when no row is selected (index -1) or when the key does not parse as an int after
    * trimming. For example, a key " 42" gives 42.
    */
   public int getselValue( ) {
        
        int selval = 0;
        int selind = tparmobr1Combo.getSelectedIndex() ;
        if (selind != -1) {
            try { 
            	selval = Integer.parseInt(tparmobr1Combo.getKeyAt(selind).toString().trim()) ; 
            } catch (Exception e) {
            	selval = 0;
            }
        }     
        return selval;    
   }

   /**
    * Stores the value in selvalue and asks the combo to select the row whose key matches its
    * decimal text. For example, 42 becomes "42".
    */
   public void setselValue( int va) {
            
        selvalue = new Integer(va);
        tparmobr1Combo.selectWithKeyValue(selvalue.toString().trim());
    }
            
   protected void finalize ()   {     

   }
}
