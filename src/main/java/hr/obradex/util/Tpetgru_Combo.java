/*
 * Panel wrapping a non-editable DBSN_Combo that is bound to the caller's group-code field and
 * filled from tpetgru for one company. The fields are static, so every instance shares them, and
 * each new panel overwrites the settings, connection and counter.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tpetgru_Combo extends JPanel
   
{
	public static String w_prghelp          = "Trobgrup_Combo";
 	public static String helpDirectory      = "";
	public static String databaseDirectory  = "";
	public static String sNameOfPdf         = "";
	public static String acrobatpath        = "";
	public static String pdfDirectory       = "";
	/**
	 * Static, so this holds the connection fetched by the most recent constructor.
	 */
	public static Connection  con;             
	public static int wbrojac =0;  
	protected JLabel poruka;     
   
	public Tpetgru_Combo( JFormattedTextField w_sifrogr, int p_brojst, int p_poduzece)
	{   
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		wbrojac             = p_brojst;
		helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
	        con                 = IniXml.getConnection();
	      
	   	    setLayout(new BorderLayout());            
	     	    
		try
		{
			con                 = IniXml.getConnection();

			// Each row selects petgru and a label made of petgru formatted by to_char, " - " and
			// the trimmed nazgr. The coalesce turns a null nazgr into an empty name. The company
			// number is written straight into the SQL text.
			DBSN_Combo nazivCombo = new DBSN_Combo(con,w_sifrogr,
					   "select        petgru,       "+
		               "to_char(petgru,'00') || ' - ' || coalesce(trim(' ' from nazgr),'') "+
					   "from tpetgru  "+
   					   "where poduzece = "+p_poduzece,
					   50);
			nazivCombo.setEditable(false);
			nazivCombo.setActionCommand("Izaberi PET grupu");
			add(nazivCombo,BorderLayout.CENTER);
		}
		catch(Exception e)
		{
		    System.out.println(e.getMessage());
		}
		
    }
    
	@Override
	protected void finalize(){}

}
