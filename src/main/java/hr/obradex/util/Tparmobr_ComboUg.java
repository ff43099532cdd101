/*
 * Builds a panel holding one non-editable DBSN_Combo over the tparmobr_ug rows of the given
 * company and year, each shown as brobrad as a six-digit code followed by nazobr. The constructor
 * loads the IniXml settings, copies the directory and viewer paths into the public fields and
 * takes the shared connection. It then builds the combo on the caller's broobr field. Any failure
 * while building the combo is only printed, and the panel is then left empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;

public class Tparmobr_ComboUg extends javax.swing.JPanel  {  
  
  public  String w_prghelp = "Tparmobr_ComboUg";
  
  public String helpDirectory ="";
  public String databaseDirectory ="";
  public String sNameOfPdf ="";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public Connection con;

  public int wbrojac = 0 ;
  
  private DBSN_Combo  tparmobrCombo;

  public Tparmobr_ComboUg( JFormattedTextField broobr, int p_brojst, String poduzece, String godina  ){

      
	//initialize from xml 
	try { 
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
          
            // The two ? markers take poduzece and then godina from the array, in that order; 35 is
            // the width passed to DBSN_Combo.
            tparmobrCombo = new DBSN_Combo(con,broobr,"select        brobrad," +
            		                                     "       to_char(brobrad,'000000') || ' ' || nazobr " +
            		                                     " from tparmobr_ug " + 
     	                                              " where poduzece = ?" + 
     	                                              "   and godobr = ?",35,"",new String[] { poduzece, godina });
            
            tparmobrCombo.setEditable(false);
            add(tparmobrCombo, BorderLayout.CENTER);
          } catch (Exception e) {
                
             System.out.println( e.getMessage() );
          }
   }
        
   protected void finalize ()   {     

   }
}
