/*
 * Builds a panel holding one non-editable, database-backed combo of tgrupa rows for one company,
 * tied to a caller's formatted text field. The constructor runs IniXml setup, copies settings and
 * a connection into fields, then builds a DBSN_Combo from a query whose first column is the key
 * and whose second is the shown label. The settings and connection fields are static, so each new
 * panel overwrites the values every other panel sees.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tgrupagk_Combo extends JPanel  {
	
    public static String w_prghelp = "Tgrupagk_Combo";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    
    public static Connection con;
	public static int wbrojac = 0;
	
	protected JLabel poruka;
	
	public Tgrupagk_Combo(
		final JFormattedTextField w_sifpor,
		int		                  p_brojst,
		String                    poduzece
		){
	    	    
	    try 
	       {
           IniXml.IniXml();
	       }
	    catch(Exception ep) 
	       {
	       ep.printStackTrace();
	       }
	    
		wbrojac           = p_brojst;
		/*
		 * Dohvaæanje direktorija sa podacima
		 * */
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		con               = IniXml.getConnection();
		
		setLayout(new BorderLayout());
		
		try 
		{
			// The connection is fetched again inside the try, so a failure here is caught with the
			// combo setup. Only its message is printed, and the panel stays empty.
			con = IniXml.getConnection();
			// Each label is the code padded to four digits, a dash and the trimmed name, or empty
			// when the name is null; e.g. sifgru 12 named Alati shows 0012 - Alati, and to_char
			// may add a leading sign space. poduzece is pasted into the SQL as is, so callers pass
			// it in SQL literal form.
			DBSN_Combo poreziCombo = new DBSN_Combo(
					con,
					w_sifpor,
					"select t1.sifgru,       "  +
					"       to_char(t1.sifgru,'0000') || ' - ' || "            +
					"       coalesce(trim(' ' from t1.nazgru),'')  "           +
					"  from tgrupa t1  where t1.poduzece = "       + poduzece +
					"",
					50
			);
			poreziCombo.setEditable(false);
			poreziCombo.setActionCommand("Izaberi grupu");
			add(poreziCombo,BorderLayout.CENTER);
		}	
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}		
	
						
	/**
	 * Empty, so con is not closed here; being static, it stays shared by later panels.
	 */
	protected void finalize() 
	{
	}	
}
