/*
 * Builds a button with the tooltip "Kreiraj". data0.gif is the normal icon, and data1.gif is used
 * for pressed, rollover, rollover-selected and selected. Both images are loaded from the classpath
 * root in the constructor.
 */
package hr.obradex.button.data;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class data_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public data_button tipka;

	public data_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/data/data0.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/data/data1.gif");

		// If data0.gif is absent, w_slikica stays the empty ImageIcon, and the button shows
		// nothing until it is pressed or hovered.
		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
		}

		tipka.setToolTipText("Kreiraj");
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
