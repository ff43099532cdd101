package hr.obradex.util;

import javax.swing.JFormattedTextField;

/**
 * Tpartner_Combo that follows the operator's settings (user properties of "Tpartner_Combo_up"):
 * with BEZ_DOBAVLJACA = 1 the pick list leaves out the suppliers, codes from 800000 up.
 */
public class Tpartner_Combo_up extends Tpartner_Combo
{
	public Tpartner_Combo_up( JFormattedTextField  sifpart, int p_brojst, String poduzece, String operater)
	{
		super(sifpart, p_brojst, poduzece);
		w_prghelp = "Tpartner_Combo_up";
		int bez_dobavljaca = 0;
		try {
			// A missing, blank or non-numeric setting, or a null operator, counts as 0 and keeps
			// suppliers listed.
			bez_dobavljaca = Integer.parseInt(Fun.getUserProp(IniXml.getConnection(), operater.trim(), w_prghelp, "BEZ_DOBAVLJACA").trim());
		} catch (Exception e) {
			bez_dobavljaca = 0;
		}
		if (bez_dobavljaca == 1) {
			// The condition is read on each F9 search, so setting it after super still applies.
			w_uvjet = " and t1.sifpart < 800000 ";
		}
	}
}
