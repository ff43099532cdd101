package hr.obradex.button.delete;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class brisi1_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	/**
	 * tipka refers to this same button, so the setters below configure the button itself.
	 */
	public brisi1_button tipka = this;

	public brisi1_button() {
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();
		// brisi10.gif is the resting icon, brisi1.gif is shared by the pressed, rollover and
		// selected states; a missing image leaves an empty ImageIcon.
		URL url_tipka = getClass().getResource("/hr/obradex/button/delete/brisi10.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/delete/brisi1.gif");

		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
		}
		if (url_tipka1 != null) {
			w_slikica1 = new ImageIcon(url_tipka1);
		}

		tipka.setToolTipText("Brisanje");
		tipka.setIcon(w_slikica);
		// The pressed, rollover and selected states all share the second icon.
		tipka.setPressedIcon(w_slikica1);
		tipka.setRolloverIcon(w_slikica1);
		tipka.setRolloverSelectedIcon(w_slikica1);
		tipka.setSelectedIcon(w_slikica1);
	}
}
