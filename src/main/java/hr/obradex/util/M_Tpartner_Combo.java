package hr.obradex.util;

import javax.swing.JFormattedTextField;

/**
 * Tpartner_Combo over the partners of the ma part, table m_tpartner.
 */
public class M_Tpartner_Combo extends Tpartner_Combo
{
	public M_Tpartner_Combo( JFormattedTextField  sifpart, int p_brojst, String poduzece)
	{
		// These are assigned after super returns, so the base constructor still runs with its own
		// w_prghelp and w_tablica.
		super(sifpart, p_brojst, poduzece);
		w_prghelp = "M_Tpartner_Combo";
		w_tablica = "m_tpartner";
	}
}
