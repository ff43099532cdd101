package hr.obradex.util;

import javax.swing.JFormattedTextField;

/**
 * Tpartner_Combo whose name field holds up to 50 characters.
 */
public class Tpartner_Combo_long50 extends Tpartner_Combo
{
	public Tpartner_Combo_long50( JFormattedTextField  sifpart, int p_brojst, String poduzece)
	{
		super(sifpart, p_brojst, poduzece, 50);
		// Set after super returns, replacing the base class's help name.
		w_prghelp = "Tpartner_Combo_long50";
	}
}
