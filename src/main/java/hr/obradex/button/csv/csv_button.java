/*
 * Builds a button with the tooltip "File". csv0.gif is the normal icon, and csv1.gif is shared by
 * the pressed, rollover, rollover-selected and selected states. Both images are looked up on the
 * classpath.
 */
package hr.obradex.button.csv;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class csv_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public csv_button tipka;

	public csv_button() {
		super();
		tipka = this;
		ImageIcon w_slikica = new ImageIcon();
		ImageIcon w_slikica1 = new ImageIcon();

		URL url_tipka = getClass().getResource(
				"/hr/obradex/button/csv/csv0.gif");

		URL url_tipka1 = getClass().getResource(
				"/hr/obradex/button/csv/csv1.gif");

		// The resting icon changes from the empty default only when csv0.gif resolves to a
		// non-null URL.
		if (url_tipka != null) {
			w_slikica = new ImageIcon(url_tipka);
			w_slikica1 = new ImageIcon(url_tipka1);
		}

		tipka.setToolTipText("File");
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverIcon(new ImageIcon(url_tipka1));
		tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
