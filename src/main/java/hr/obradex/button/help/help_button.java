package hr.obradex.button.help;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A MyJButton that sets its own icons and tooltip when built; tipka is the same object as this, so
 * the setters below act on this button.
 */
public class help_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public help_button tipka = this;

	public help_button() {
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();
		// help0.gif is the resting icon, help.gif is shared by the pressed, rollover and
		// selected states; a missing image leaves an empty ImageIcon.
		URL url_tipka = getClass().getResource("/hr/obradex/button/help/help0.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/help/help.gif");

		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
		}
		if (url_tipka1 != null) {
			w_slikica1 = new ImageIcon(url_tipka1);
		}

		tipka.setToolTipText("Pomoć");
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon(w_slikica1);
		tipka.setRolloverIcon(w_slikica1);
		tipka.setRolloverSelectedIcon(w_slikica1);
		tipka.setSelectedIcon(w_slikica1);
	}
}
