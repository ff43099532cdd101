/*
 * Builds a button with the tooltip "Arhiva". arhiva10.gif is the normal icon, and arhiva1.gif is
 * used for pressed, rollover, rollover-selected and selected.
 */
package hr.obradex.button.arhiva;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class arhiva_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public arhiva_button tipka;

	public arhiva_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();

		// Both paths begin with a slash, so getResource resolves them from the classpath root
		// rather than from this class's package.
		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/arhiva/arhiva10.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/arhiva/arhiva1.gif");

		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
		}

		tipka.setToolTipText("Arhiva");
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
