/*
 * Offers a non-editable combo of register contracts filtered by poduzece, by the partner number
 * typed in another field and by contract type. The partner text is read once, during construction,
 * so a later edit does not refresh the list. Unlike the sibling combos, its fields belong to each
 * instance.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TugRegistar_Combo extends JPanel {
	/**
	 * These are instance fields, so two panels keep separate values and separate connections.
	 */
	public String w_prghelp = "TugRegistar_Combo";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public Connection con = null;
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * This field stays null when building the combo fails.
	 */
	DBSN_Combo ugregCombo=null;

	public TugRegistar_Combo(JFormattedTextField sifug_reg, int p_brojst, String poduzece,JFormattedTextField partner,int tip_ugovora) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		ugregCombo=null;
		try {

			// Ugovori iz registra za partnera i vrstu ugovora

			con = IniXml.getConnection();

			// The partner text is trimmed and parsed as a BigDecimal; empty or non-numeric text
			// throws and lands in the catch below. toPlainString keeps the number out of exponent
			// form, so " 1200 " becomes 1200. Each label shows the contract code, a dash and at
			// most 50 characters of the subject.
			ugregCombo = new DBSN_Combo(con, sifug_reg,
					" select sifug_reg, "
					+ "        sifra_ugovora || ' - ' || substr(trim(coalesce(trim(' ' from predmet),'')),1,50) "
					+ "   from tug_registar "
					+ "      where poduzece      =  " + poduzece 
					+ "    and sifpart       =  " + new java.math.BigDecimal(partner.getText().trim()).toPlainString()
					+ "    and vrsta_ugovora =  " + tip_ugovora, 80);
			ugregCombo.setEditable(false);
			ugregCombo.setActionCommand("Izaberi ugovor iz Registra");
			add(ugregCombo, BorderLayout.CENTER);

		} catch (Exception e) {
			// On failure only the message is printed, and the panel is left without a combo.
			System.out.println(e.getMessage());
		}
	}
	protected void finalize() {
	}
}
