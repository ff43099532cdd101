/*
 * Builds a panel holding one read-only drop-down for a contract code, filled by an SQL query over
 * i_tugovor joined with tpartner and limited to one company. The constructor loads settings and a
 * connection through IniXml, then chooses between a filtered query and a blank fallback depending
 * on the two text fields. It adds the drop-down in the centre of a BorderLayout and copies the
 * code field's text into m_sifugo. Exceptions while building print only their message and leave
 * the panel empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class I_Tugovor_Combo extends JPanel {

	public String w_prghelp        = "I_Tugovor_Combo";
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
	
	public I_Tugovor_Combo(JFormattedTextField sifinv, JFormattedTextField sifugo, int p_brojst, String poduzece) { // Define ComboBox here
				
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

			// Both values must be non-empty and pass isNumericCode, because they are written
			// straight into the query text below. For example, "12" and "-3.5" pass, while "12a"
			// sends construction to the fallback query.
			if((sifinv.getText().toString()).compareTo("") != 0 && 
			   (sifugo.getText().toString()).compareTo("") != 0 &&
			   isNumericCode(sifinv.getText()) && isNumericCode(sifugo.getText()) )  
			{
        // Each row pairs the contract code with a label such as "12 - " followed by the first 50
        // characters of the trimmed partner name, or nothing when the name is null.
        ugregCombo = new DBSN_Combo(con, sifugo,
        		  " select sifugo, "
        		+ "        sifugo || ' - ' || substr(trim(coalesce(trim(' ' from nazpart1),'')),1,50)" 
        		+ "    from i_tugovor t1, tpartner t2 "
        		+ "    where t1.poduzece      =  "+poduzece+" "
        		+ "    and t1.sifrai        =  "+sifinv.getText()+" "
        		+ "    and t1.sifugo        =  "+sifugo.getText()+" "
        		+ "    and t1.poduzece      =  t2.poduzece        "
        		+ "    and t1.sifpart       =  t2.sifpart         "
        	   ,80);
			} else {
        // This returns one blank pair for every contract of the company, with no filter on the
        // fields.
        ugregCombo = new DBSN_Combo(con, sifugo,
      		  " select '', '' "
      		+ "    from i_tugovor t1, tpartner t2 "
      		+ "    where t1.poduzece      =  "+poduzece+" "
      		+ "    and t1.poduzece      =  t2.poduzece        "
      		+ "    and t1.sifpart       =  t2.sifpart         "
      	   ,80);
			}
			
		  ugregCombo.setEditable(false);
			ugregCombo.setActionCommand("Izaberi ugovor");
				
			add(ugregCombo,java.awt.BorderLayout.CENTER);
			
			// If building the drop-down throws, this line is skipped and m_sifugo stays empty.
			m_sifugo = sifugo.getText().toString();
		
		} catch (Exception e) {
			System.out.println( e.getMessage());
		} 		
		
		return;
		
		}	// End of Constructor	I_Tugovor_Combo		
  
	protected void finalize( ) {
        return;
    }

	/**
	 * The check trims the text, then accepts an optional minus sign, digits and an optional
	 * decimal fraction. Null, "" and "1e3" give false, while " 7 " and "4.50" give true.
	 */
	private static boolean isNumericCode(String s) {
		return s != null && s.trim().matches("-?\\d+(\\.\\d+)?");
	}
		  
} // class I_Tugovor_Combo
