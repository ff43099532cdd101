/*
 * Builds a panel holding one read-only drop-down for a contract code, filled by an SQL query over
 * i_tstaugo joined with tpartner. The constructor loads settings and a connection through IniXml,
 * picks a query based on whether both text fields hold text, adds the drop-down in the centre of a
 * BorderLayout and records the code field's text in m_sifugo. A failure while loading IniXml
 * prints a stack trace and construction goes on. A failure while building the drop-down prints
 * only its message and leaves the panel empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class I_Tstaugo_Combo extends JPanel {

	public String w_prghelp        = "I_Tstaugo_Combo";
	public String helpDirectory     = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	
	DBSN_Combo ugregCombo = null;
	public String m_sifugo = "";
	
	public I_Tstaugo_Combo(JFormattedTextField sifinv, JFormattedTextField sifugo, int p_brojst, String poduzece, int w_sifpart) { // Define ComboBox here
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
		  ep.printStackTrace();
		} 
		wbrojac = p_brojst;
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		con               = IniXml.getConnection();
		setLayout(new BorderLayout());

		ugregCombo = null;
		try {
			con               = IniXml.getConnection();

			// The rows are filtered on the two field values only when both fields hold text.
			// Otherwise the fallback query below is used.
			if((sifinv.getText().toString()).compareTo("") != 0 && 
			   (sifugo.getText().toString()).compareTo("") != 0 )  
			{
        // Each row pairs the contract code with a label such as "12 - " followed by the first 50
        // characters of the trimmed partner name, blank when the name is null. The two field
        // values fill the ? markers in order: sifinv goes to sifrai and sifugo to sifugo. Poduzece
        // and w_sifpart are written into the query text itself.
        ugregCombo = new DBSN_Combo(con, sifugo,
        		  " select sifugo, "
        		+ "        sifugo || ' - ' || substr(trim(coalesce(trim(' ' from nazpart1),'')),1,50)" 
        		+ "    from i_tstaugo t1, tpartner t2 "
        		+ "    where t1.poduzece      =  "+poduzece+" "
        		+ "    and t1.sifpart       =  "+w_sifpart+" "
        		+ "    and t1.sifrai        =  cast(? as integer) "
        		+ "    and t1.sifugo        =  cast(? as integer) "
        		+ "    and t1.poduzece      =  t2.poduzece        "
        		+ "    and t1.sifpart       =  t2.sifpart         "
        	   ,80, "", new String[] { sifinv.getText(), sifugo.getText() });
			} else {
        // This yields one blank value and label pair for each contract of this company and
        // partner, so the list shows only empty entries.
        ugregCombo = new DBSN_Combo(con, sifugo,
      		  " select '', '' "
      		+ "    from i_tstaugo t1, tpartner t2 "
      		+ "    where t1.poduzece      =  "+poduzece+" "
      		+ "    and t1.sifpart       =  "+w_sifpart+" "
      		+ "    and t1.poduzece      =  t2.poduzece        "
      		+ "    and t1.sifpart       =  t2.sifpart         "
      	   ,80);
			}
			
		  ugregCombo.setEditable(false);
			ugregCombo.setActionCommand("Izaberi ugovor");
				
			add(ugregCombo,java.awt.BorderLayout.CENTER);
			
			// This is read after the drop-down is built, so if construction throws, m_sifugo keeps
			// its empty start value.
			m_sifugo = sifugo.getText().toString();
		
		} catch (Exception e) {
			System.out.println( e.getMessage());
		} 		
		
		return;
		
		}	// End of Constructor	I_Tstaugo_Combo		
  
	protected void finalize( ) {
        return;
    }
		  
} // class I_Tstaugo_Combo
