/*
 * Builds a read-only DBSN_Combo over one company's fee rows in tnaknad, bound to the caller's
 * fee-code field, and exposes its text through getText. Settings and the connection come from
 * IniXml, which is loaded first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tnaknada_ComboOd extends JPanel {
	public  String     w_prghelp= "";
	public  String     helpDirectory    = "";
	public  String     databaseDirectory= "";
	public  String     sNameOfPdf       = "";
	public  String     acrobatpath      = "";
	public  String     pdfDirectory     = "";
  public  Connection con;
	public  int        wbrojac     = 0;
  protected JLabel   poruka;

  public Tnaknada_ComboOd(JFormattedTextField w_nak,int p_brojst,String poduzece) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// p_brojst is only kept in wbrojac; the combo receives the fixed value 35.
		wbrojac=p_brojst;
		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,     "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath" ,      "N/A");
    con=IniXml.getConnection();
	  setLayout(new BorderLayout());
    // poduzece is parsed as a long before it goes into the SQL. A non-numeric value therefore
    // throws, its message is printed by the catch below, and the panel stays empty.
    try { con = IniXml.getConnection();
    	     // Each label is the code zero-padded to three digits, a dash and the trimmed name, so
    	     // code 7 is shown as 007 followed by its name; a null name becomes empty.
    	     vrpromCombo = new DBSN_Combo(con, w_nak, "select "
                                       + "       sifnak,"
                                       + "       to_char(sifnak,'000') || ' - ' "
                                       + "    || coalesce(trim(' ' from naznak),'') "
                                       + " from tnaknad "
                                       + " where poduzece = "+Long.parseLong(poduzece.trim()), 35);
          vrpromCombo.setEditable(false);
          vrpromCombo.setActionCommand("Izaberi naknadu");
          add(vrpromCombo, BorderLayout.CENTER);
		} catch ( Exception e) {System.out.println(e.getMessage());}	  
  }
  /**
   * Delegates to the combo, so it depends on the constructor having built it.
   */
  public String getText() {return (vrpromCombo.getText());}
  private DBSN_Combo vrpromCombo;
	protected void finalize()
	{
	}  
}
