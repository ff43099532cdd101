/*
 * Builds a button with the tooltip "Prekini operaciju". cancel20.gif is the resting icon, and
 * cancel2.gif is for pressed, rollover, rollover-selected and selected. Both resources are loaded
 * once, in the constructor.
 */
package hr.obradex.button.cancel;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class cancel1_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public cancel1_button tipka;

	public cancel1_button() {
		super();
		// The self-reference is assigned before any setter runs, because every later call on the
		// button goes through tipka.
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/cancel/cancel20.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/cancel/cancel2.gif");

		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
			w_slikica1 = new ImageIcon(url_tipka1);
		}

		tipka.setToolTipText("Prekini operaciju");
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
