/*
 * Panel with a DBSN_Combo that lists the taxes of one company that also have a tporstop row with
 * status 0. Each tax is shown as its code padded to four digits, a dash and the trimmed name. The
 * join on company and code, together with t2.status = 0, filters the list, so a tax without such a
 * row does not appear. Settings and the connection come from IniXml and are kept in static fields
 * shared by all instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tporez_Combo extends JPanel {
	
	public static String w_prghelp ="Tporez_Combo";							//  naziv fajla
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";

	public static Connection con;
	public static int wbrojac=0;
		
	protected JLabel poruka;
						
	//==========================================================================================================
	public Tporez_Combo(JFormattedTextField w_sifpor,int p_brojst,String poduzece) {
		
		try {
			IniXml.IniXml();		
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		
		wbrojac=p_brojst;		// potreban broj redaka za panel 		
					
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();		
		setLayout(new BorderLayout());

		try {
			con = IniXml.getConnection();

			// A tax with several matching status-0 tporstop rows is listed once per row. poduzece
			// is appended unquoted to the SQL text, and any exception is only printed.
			DBSN_Combo poreziCombo = new DBSN_Combo(
		 				con,
		 				w_sifpor,
		 				"select " 															 		+
		 				"       t1.sifpor,"                                                     + 
 						"       to_char(t1.sifpor,'0000') || ' - ' || "                         + 
						"coalesce(trim(' ' from t1.nazpor),'') "                                + 
						"from tporez t1,tporstop t2 "                                           +  
						" where t1.poduzece = "                                                 + 
						poduzece                                                                +
						" and   t1.poduzece = t2.poduzece "                                     +
						" and   t1.sifpor   = t2.sifpor "                                       +
						" and   t2.status   = 0 "                                                                            
						, 50  );
		 		poreziCombo.setEditable(false);
		 		poreziCombo.setActionCommand("Izaberi porez");
		 		add(poreziCombo,BorderLayout.CENTER);	
			
		} catch (Exception e) {
    		System.out.println(e.getMessage());
    	}
 				
	}
	//======================================================================
	protected void finalize (){
	//======================================================================
	}

}
