/*
 * Offers a non-editable, database-backed combo of tindik rows with kupdob 'D' for one company,
 * year and unit, bound to a caller's formatted text field. The constructor loads settings and a
 * connection into instance fields, then builds indikCombo. getselValue and setselValue map between
 * the selection and int keys through it. If the build fails, only the message is printed and
 * indikCombo stays null, so those methods would then throw NullPointerException.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tindik_ComboSd extends JPanel  {
	
    public String w_prghelp = "Tindik_ComboSd";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    
	public Connection con;
	
	public int wbrojac = 0;
	
	public Integer selvalue = null;

	protected JLabel poruka;
	private DBSN_Combo indikCombo;
	
	public Tindik_ComboSd(
		final JFormattedTextField indik,
		int		                  p_brojst,
		final String              poduzece,
		final String              godina,
		final String              oj
		){
	    	    
	    try 
	       {
           IniXml.IniXml();
	       }
	    catch(Exception ep) 
	       {
	       ep.printStackTrace();
	       }
	    
		wbrojac = p_brojst;
		/*
		 * Dohvaæanje direktorija sa podacima
		 * */
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		con               = IniXml.getConnection();
		
		setLayout(new BorderLayout());
		
		try 
		{
			con = IniXml.getConnection();
			// The key is indik. The label is konto padded to six digits, then Dug for dugpot 1 or
			// Pot for any other value; e.g. konto 2200 with dugpot 2 shows 002200 - Pot. The three
			// filter values are pasted into the SQL unquoted, so callers supply them in SQL
			// literal form.
			indikCombo = new DBSN_Combo(
					con,
					indik,
					"select         indik,       "       +
					"       to_char(konto,'000000') || ' - ' || " +
					"       case when dugpot=1 then 'Dug' else 'Pot' end " +
					" from tindik "   +
					" where poduzece = " + poduzece  +
					"   and godina = "   + godina    +
					"   and oj = "       + oj        +
					"   and kupdob = 'D'",
					
					35
			);
			indikCombo.setEditable(false);
			indikCombo.setActionCommand("Izaberi indikator");
			add(indikCombo,BorderLayout.CENTER);
		}	
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}		
	
	/**
	 * Returns 0 for no selection or an unparsable key; otherwise the key is trimmed and parsed,
	 * e.g. key " 42" gives 42.
	 */
	public int getselValue()
	{
		int selval = 0;
		int selind = indikCombo.getSelectedIndex();
		if (selind != -1)
		{
			try
			{
				selval = Integer.parseInt(indikCombo.getKeyAt(selind).toString().trim());	
			}
			catch(Exception e)
			{
				selval = 0;
			}			
		}
		return selval;
	}

	public void setselValue(int va)
	{
		// The value is boxed and turned into trimmed decimal text because the combo looks rows up
		// by key string.
		selvalue = new Integer(va);
		indikCombo.selectWithKeyValue(selvalue.toString().trim());
	}
		
	/**
	 * Does nothing, so con is not closed when the panel is collected.
	 */
	protected void finalize() 
	{
	}	

}
