/*
 * Wraps a DBSN_Combo that lists the ttipvir_od rows of one company, showing each tipvir with its
 * trimmed nazivr, ordered by tipvir, and bound to the caller's w_tipvir field. Configuration is
 * read through IniXml first. The options and connection are then stored in static fields shared by
 * every instance, and a failure while building the combo only prints its message.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ttipvir1_Combo extends JPanel {

	public static String w_prghelp = "Tradmje_Combo"; 
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static Connection con;
	public static int wbrojac=0;

	protected JLabel poruka;

	public Ttipvir1_Combo(JFormattedTextField w_tipvir, int p_brojst, String w_poduzece) {
		
		//read the ini file
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		
		wbrojac = p_brojst;	
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		
		con=IniXml.getConnection();
		setLayout(new BorderLayout());
		
		try {
			con=IniXml.getConnection();
			// w_poduzece is inserted into the SQL text as given, so the caller passes the company
			// as text the database can compare with poduzece, e.g. "12".
			DBSN_Combo ramCombo = 
				new DBSN_Combo(con, w_tipvir,
						"select         tipvir,       coalesce(trim(' ' from nazivr),'') "+
						"from ttipvir_od  where poduzece = " + w_poduzece+ 
						" order by tipvir ", 40);
			ramCombo.setEditable(false);
			add(ramCombo, java.awt.BorderLayout.CENTER);
		}
		catch(Exception e) { System.out.println(e.getMessage());}
	}


	/**
	 * Empty; nothing is released when the panel is collected.
	 */
	protected void finalize() {
		// nothing to do yet
	}

} // Ttipvir1_Combo
