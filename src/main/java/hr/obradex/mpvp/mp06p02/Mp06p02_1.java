package hr.obradex.mpvp.mp06p02;

import hr.obradex.mpvp.mp08p01.Mp08p01_7;
import hr.obradex.util.Tporez_Combo;

import javax.swing.JFormattedTextField;

/**
 * Promjena {ifre poreza: moves a tax code of the company to a free new one in tporez and in every
 * table that holds the company's tax code (poduzece and sifpor: the rates, the articles, the
 * document rows...), in one transaction, as Mp08p01_7 moves a partner's code.
 */
public class Mp06p02_1 extends Mp08p01_7 {

	public Mp06p02_1(String[] args) {
		// The three values are the code table (tporez), the code column (sifpor) and the word used
		// in the titles and messages of Mp08p01_7.
		super(args, "tporez", "sifpor", "poreza");
	}

	/**
	 * The picker beside the code field lists the company's tax codes (p_poduzece) and writes the
	 * chosen one into sifra.
	 */
	protected java.awt.Component kombo(JFormattedTextField sifra) {
		return new Tporez_Combo(sifra, 25, p_poduzece);
	}

	public static void main(String[] args) {
		try {
			new Mp06p02_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
