/*
 * Builds a button with the tooltip "Barkod". barcode.gif is the normal icon, and barcode0.gif
 * serves all four highlighted states: pressed, rollover, rollover-selected and selected. The
 * lookups go from the classpath root.
 */
package hr.obradex.button.barcode;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class barcode_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public barcode_button tipka;

	public barcode_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/barcode/barcode.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/barcode/barcode0.gif");

		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
			w_slikica1 = new ImageIcon(url_tipka1);
		}

		// The tooltip and icons are set only after both lookups, so a missing normal image already
		// left the default empty icon in w_slikica.
		tipka.setToolTipText("Barkod");
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
