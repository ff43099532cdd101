/*
 * Builds a panel with one read-only combo box listing the `o_tvrtem` rows of a single company,
 * tied to the given formatted text field. The constructor first loads settings through `IniXml`
 * into static fields and takes a database connection. It then passes that connection, the field
 * and a query filtered by `p_poduzece` to `DBSN_Combo`, and places the combo at the panel's
 * centre.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JPanel;

public class O_Tvrtem_Combo extends JPanel
{
	public static String w_prghelp = "O_Tvrtem_Combo";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * These are static, so every new panel overwrites the connection and counter that all
	 * instances share.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	protected javax.swing.JLabel poruka;
	
  
  public O_Tvrtem_Combo(javax.swing.JFormattedTextField w_vrtem, final int p_brojst, final String p_poduzece)
  {

		try
		{
			// A failure here is only printed and construction goes on, so each setting read below
			// may come back as its "undef" default.
			IniXml.IniXml();
		} 
		catch (Exception ep) { ep.printStackTrace();}
		
		wbrojac = p_brojst;
		helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"undef");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"undef");
		con = IniXml.getConnection();

    setLayout(new BorderLayout());
		try
		{	
			con = IniXml.getConnection();

			
			// The second column joins the two name parts with " - ", and coalesce stops a null
			// part from turning the whole label null.
			DBSN_Combo nazivCombo = new DBSN_Combo(con, w_vrtem, "select        vrtem,       " + 
																					"coalesce(naztemk,'     ') || ' - ' || coalesce(trim(' ' from naztemd),'') " + 
																					"from o_tvrtem  where poduzece = " + p_poduzece,
																				 50);
			nazivCombo.setEditable(false); 
			nazivCombo.setToolTipText("Izaberi vrstu temeljnice");
			add(nazivCombo,"Center");
		}
		catch (Exception e) 
		{
	  	// Only the message is printed, so a failed query leaves the panel empty.
	  	System.out.println(e.getMessage());
		}
    
  }

	protected void finalize()
	{
	}
}
