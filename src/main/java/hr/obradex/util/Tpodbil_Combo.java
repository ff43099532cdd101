/*
 * Builds a panel holding a DBSN_Combo that lists the tpodbil rows of one company, each shown as
 * the code padded to three digits, a dash and the trimmed name. The caller's formatted field is
 * passed to the combo. Settings and the connection come from IniXml before the combo is built. The
 * settings, the connection and the row count are static fields, so each new instance overwrites
 * them for all other instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tpodbil_Combo extends JPanel {
	
	public static String w_prghelp ="Tpodbil_Combo";							//  naziv fajla
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";

	public static Connection con;
	public static int wbrojac=0;
		
	protected JLabel poruka;
						
	//==========================================================================================================
	public Tpodbil_Combo(JFormattedTextField w_sifrogr,int p_brojst, int p_poduzece) {
		
		try {
			// A failure to load settings is only printed, and construction goes on.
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
            // p_poduzece is an int, so it is appended to the SQL text as a plain number. Any
            // exception while building the combo is printed, and the panel is then left without a
            // combo.
            DBSN_Combo nazivCombo = new DBSN_Combo(
	 				   con,
	 				   w_sifrogr,
	 				   "select " 															 		                 +
	 				   "       podbil,"                                                     +
	 			       "       to_char(podbil,'000') || ' - ' || "                          +
	 			       "coalesce(trim(' ' from nazpodbil),'') "                             + 
	 			       "from tpodbil "                                                      +
	 		           " where poduzece = "                                                 +
	 		           p_poduzece                                                				 ,
	 		           50 ) ;
 		   nazivCombo.setEditable(false);
 		   nazivCombo.setActionCommand("Izaberi podbilancu");
 		   add(nazivCombo,BorderLayout.CENTER);	
 		   
 		} catch (Exception e) {
    		System.out.println(e.getMessage());
    	}
 				
	}
	//======================================================================
	protected void finalize (){
	//======================================================================
	}

}
