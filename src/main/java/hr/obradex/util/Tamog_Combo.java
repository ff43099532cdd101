/*
 * Builds a panel holding a DBSN_Combo whose entries come from the sifgrup and nazgrup columns of
 * tamog for one poduzece and godina, tied to the caller's sifgrup field. The combo is made
 * non-editable, so only listed entries can be chosen. setEnabled passes the state through to both
 * the combo and its fld.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tamog_Combo extends JPanel
{
	public String w_prghelp       = "Tamog_Combo";
	public String helpDirectory    = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public Connection     con;
	public int            wbrojac = 0;
	protected JLabel poruka;

	DBSN_Combo partneriCombo = null;
		
	public Tamog_Combo(JFormattedTextField sifgrup, int p_brojst,final String poduzece,final String godina)
	{
		
		try {IniXml.IniXml();}
		catch (Exception ep){ ep.printStackTrace();}
		wbrojac            = p_brojst;
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		con = IniXml.getConnection();
		setLayout(new BorderLayout());
	    try {
	      con = IniXml.getConnection();  
		  // poduzece and godina are placed into the query text exactly as given, so they must form
		  // valid SQL values such as plain numbers. Any exception while building is printed and
		  // leaves partneriCombo null.
		  partneriCombo = new DBSN_Combo(con,sifgrup,
		                                   "select       sifgrup, "+
		                                   "     nazgrup "+
				                           " from tamog " +
				                           " where poduzece = "+poduzece+
				                           "   and godina   = "+godina
		                                   ,50);
	      partneriCombo.setEditable(false);
	      partneriCombo.setActionCommand("Izaberi amortizacijsku grupu");
	      this.add(partneriCombo,BorderLayout.CENTER);
	    } catch(Exception e) { System.out.println(e.getMessage()); }
	 }
	   
	
  
	   
	/**
	 * Overrides JPanel's setEnabled to forward the state to the combo and its fld. It relies on
	 * the constructor having built partneriCombo.
	 */
	public void setEnabled(boolean state)
	{
		partneriCombo.fld.setEnabled(state);
		partneriCombo.setEnabled(state);	 		
	}
	protected void finalize()
	{
	}

}
