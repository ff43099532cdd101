/*
 * Builds a button with the tooltip "Barkod". barcode10.gif is its normal icon, and barcode1.gif is
 * used for pressed, rollover, rollover-selected and selected. Both images are looked up on the
 * classpath when the constructor runs.
 */
package hr.obradex.button.barcode;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class barcode1_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public barcode1_button tipka;

	public barcode1_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/barcode/barcode10.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/barcode/barcode1.gif");

		// The normal-state icon is replaced only when barcode10.gif was found. Otherwise the
		// default empty ImageIcon stays as the resting image.
		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
			w_slikica1 = new ImageIcon(url_tipka1);
		}

		tipka.setToolTipText("Barkod");
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
