/*
 * Builds a button with the tooltip "Arhiva" from two classpath GIFs. arhiva20.gif is the
 * normal-state icon, and arhiva2.gif is used for the pressed, rollover, rollover-selected and
 * selected states.
 */
package hr.obradex.button.arhiva;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class arhiva1_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public arhiva1_button tipka;

	public arhiva1_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/arhiva/arhiva20.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/arhiva/arhiva2.gif");

		// If arhiva20.gif cannot be found, the empty icon created above is kept. The button is
		// still built, but it shows no picture in its normal state.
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
