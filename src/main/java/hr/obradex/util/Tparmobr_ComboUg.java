package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Tparmobr_ComboUg extends javax.swing.JPanel  {  
  
  public  String w_prghelp = "Tparmobr_ComboUg";
  
  public String helpDirectory ="";
  public String databaseDirectory ="";
  public String sNameOfPdf ="";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public Connection con;

  public int wbrojac = 0 ;
  public Integer selvalue=null;    
  
  protected JLabel poruka;
  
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
          
            tparmobrCombo = new DBSN_Combo(con,broobr,"select        brobrad," +
            		                                     "       to_char(brobrad,'000000') || ' ' || nazobr " +
            		                                     " from tparmobr_ug " + 
     	                                              " where poduzece = " + poduzece + 
     	                                              "   and godobr = " + godina,35);
            
            tparmobrCombo.setEditable(false);
            add(tparmobrCombo, BorderLayout.CENTER);
          } catch (Exception e) {
                
             System.out.println( e.getMessage() );
          }
   }
        
   public int getselValue( ) {
        
        int selval = 0;
        int selind = tparmobrCombo.getSelectedIndex() ;
        if (selind != -1) {
            try { 
            	selval = Integer.parseInt(tparmobrCombo.getKeyAt(selind).toString().trim()) ; 
            } catch (Exception e) {
            	selval = 0;
            }
        }     
        return selval;    
   }

   public void setselValue( int va) {
            
        selvalue = new Integer(va);
        tparmobrCombo.selectWithKeyValue(selvalue.toString().trim());
    }
            
   protected void finalize ()   {     

   }
}
