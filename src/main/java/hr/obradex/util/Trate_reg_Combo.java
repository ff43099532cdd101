/*
 * Builds a panel with a read-only DBSN_Combo bound to the sifug_reg field. The combo lists rows of
 * tug_registar joined with trate_reg for one company and one partner. It first initialises IniXml,
 * copies directory options that default to "N/A", and takes a connection, then builds the SQL from
 * these inputs.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Trate_reg_Combo extends JPanel {

	public String w_prghelp = "Trate_reg_Combo";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public Connection con;
	public int wbrojac = 0;

	protected JLabel poruka;
	
	DBSN_Combo ugregCombo    = null;

	public Trate_reg_Combo(JFormattedTextField sifug_reg, int p_brojst,String poduzece,JFormattedTextField partner) {
		
		// A failure here is only printed, and construction goes on.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();
		// p_brojst is kept here but is not passed to the combo.
		wbrojac = p_brojst;
		setLayout(new BorderLayout());
		
		this.ugregCombo = null;
		try {
			con = IniXml.getConnection();
			// The partner field must hold a whole number, because blank or other text throws
			// NumberFormatException before the combo exists. Labels are cut to 50 characters, and
			// only rows with vrsta_ugovora 1 and poslano 0 are listed.
			ugregCombo = new DBSN_Combo(
					con, sifug_reg,
					"select  t1.sifug_reg || ' - ' || t2.sifrate ,"
					+ "         t1.sifug_reg || ' - ' || t2.sifrate || ' -- ' || substr(trim(coalesce(trim(' ' from t1.predmet),'')) || ' - ' || to_char(t2.datum,'DD/MM/YYYY') ,1,50) "
					+ "   from  tug_registar  t1,"
					+ "         trate_reg     t2 " 
					+ "   where  t1.poduzece   =  " + poduzece
					+ "   and  t1.sifpart    =  " + Long.parseLong(partner.getText().trim()) 
					+ "   and  t1.poduzece   = t2.poduzece  "
					+ "   and  t1.sifug_reg  = t2.sifug_reg "
					+ "   and  vrsta_ugovora = 1" + "   and  poslano       = 0"
					,80);
			ugregCombo.setEditable(false);
			ugregCombo.setActionCommand("Izaberi ugovor iz Registra");
			add(ugregCombo, java.awt.BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	protected void finalize() {
	}


}
