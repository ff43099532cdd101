/*
 * Wraps a non-editable, database-backed combo of tindik_gk rows for one company, bound to a
 * caller's formatted text field, with int get and set of the selected key. Construction reads
 * settings and a connection into instance fields, then builds vrplacCombo; the getter and setter
 * only go through that combo. A failure while building is printed and leaves vrplacCombo null, so
 * later get or set calls throw NullPointerException.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tindik_ComboGk extends JPanel  {
	
    public String w_prghelp = "Tvrplac_ComboGk";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    
    public Connection con;
	public int wbrojac = 0;
	
	public Integer selvalue = null;

	protected JLabel poruka;
	private DBSN_Combo vrplacCombo;
	
	public Tindik_ComboGk(
		final JFormattedTextField sifplac,
		int		                  p_brojst,
		final String              poduzece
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
			// The key is sifra_vt. The label is the code padded to two digits, a dash and the
			// trimmed naziv, or empty when naziv is null; e.g. code 7 named Kredit shows 07 -
			// Kredit, possibly with a leading sign space. poduzece is pasted in unquoted.
			vrplacCombo = new DBSN_Combo(
					con,
					sifplac,
					"select        sifra_vt,        "       +
					"       to_char(sifra_vt,'00') || ' - ' || " +
					"       coalesce(trim(' ' from naziv),'') " +
					"  from tindik_gk "                  +
					" where poduzece = " + poduzece,
					35
			);
			vrplacCombo.setEditable(false);
			vrplacCombo.setActionCommand("Izaberi indikator GK");
			add(vrplacCombo,BorderLayout.CENTER);
		}	
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}		
	
	/**
	 * Returns the selected key as an int, or 0 when no row is selected or the key text is not an
	 * integer; e.g. key " 3" gives 3.
	 */
	public int getselValue()
	{
		int selval = 0;
		int selind = vrplacCombo.getSelectedIndex();
		if (selind != -1)
		{
			try
			{
				selval = Integer.parseInt(vrplacCombo.getKeyAt(selind).toString().trim());	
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
		// selvalue remembers the last requested key even if no row matches it; the lookup uses its
		// decimal text.
		selvalue = new Integer(va);
		vrplacCombo.selectWithKeyValue(selvalue.toString().trim());
	}
		
	protected void finalize() 
	{
	}	

}
