/*
 * Builds a button with the tooltip "Cijena". cijena10.gif is the resting icon, and cijena1.gif is
 * the look while pressed, hovered or selected. Both paths resolve from the classpath root.
 */
package hr.obradex.button.cijena;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class cijena_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public cijena_button tipka;

	public cijena_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/cijena/cijena10.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/cijena/cijena1.gif");

		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
			w_slikica1 = new ImageIcon(url_tipka1);
		}

		tipka.setToolTipText("Cijena");
		tipka.setIcon(w_slikica);
		// Pressed, rollover, rollover-selected and selected all use the same cijena1.gif, so the
		// button looks the same in any of these states.
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
