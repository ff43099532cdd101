/*
 * Builds an icon button with a fixed tooltip: okx12_0.gif is the normal image, and okx12.gif is
 * shown for the pressed, rollover and selected states.
 */
package hr.obradex.button.ok;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class okx12_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public okx12_button tipka = this;

	public okx12_button(){
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/ok/okx12_0.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/ok/okx12.gif");

		// Only the normal image lookup is tested; if okx12_0.gif is missing, the empty ImageIcon
		// remains.
		if (url_tipka!=null) {
			w_slikica= new ImageIcon(url_tipka); 
			w_slikica1= new ImageIcon(url_tipka1); 
		}

		tipka.setToolTipText("Napravi 12 rata ugovora"); 
		tipka.setIcon(w_slikica);
		// The four state setters each get a separate ImageIcon made from the same URL.
		tipka.setPressedIcon( new ImageIcon(url_tipka1));
	    tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	    tipka.setRolloverSelectedIcon((new ImageIcon(url_tipka1)));
	    tipka.setSelectedIcon((new ImageIcon(url_tipka1)));
	}
}
