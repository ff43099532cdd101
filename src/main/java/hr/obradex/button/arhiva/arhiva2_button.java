/*
 * Builds a button with the tooltip "Arhiva". arhiva30.gif is the normal-state icon, and
 * arhiva3.gif is shared by the pressed, rollover, rollover-selected and selected states.
 */
package hr.obradex.button.arhiva;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class arhiva2_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	/**
	 * A public reference to this same button. It is assigned first in the constructor, and every
	 * tooltip and icon setter below is called through it, so it must be set before them.
	 */
	public arhiva2_button tipka;

	public arhiva2_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/arhiva/arhiva30.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/arhiva/arhiva3.gif");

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
