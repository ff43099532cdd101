/*
 * Builds a button with the tooltip "Artikli" from classpath images. artikli10.gif is the resting
 * icon, and artikli1.gif covers the pressed, rollover, rollover-selected and selected looks.
 */
package hr.obradex.button.artikli;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class artikli_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public artikli_button tipka;

	public artikli_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/artikli/artikli10.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/artikli/artikli1.gif");

		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
		}

		tipka.setToolTipText("Artikli");
		tipka.setIcon(w_slikica);
		// Each state below gets its own ImageIcon, built again from the same URL rather than
		// sharing one instance.
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
