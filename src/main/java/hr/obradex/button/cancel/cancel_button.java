/*
 * Builds a button with the tooltip "Prekini operaciju". cancel0.gif is the normal icon, and
 * cancel.gif is shared by the pressed, rollover, rollover-selected and selected states, all taken
 * from the classpath.
 */
package hr.obradex.button.cancel;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class cancel_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public cancel_button tipka;

	public cancel_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/cancel/cancel0.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/cancel/cancel.gif");

		// Only the normal-state image is checked for presence. When it is absent, the button keeps
		// the empty icon made at the start of the constructor.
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
