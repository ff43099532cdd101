/*
 * Builds an icon button with a fixed tooltip: ok1220.gif from the ok resource folder is the normal
 * image, and ok122.gif is shown when pressed, hovered or selected.
 */
package hr.obradex.button.ok12;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class ok122_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	/**
	 * Self-reference set before the constructor body, so the setters below act on this button.
	 */
	public ok122_button tipka = this;

	public ok122_button(){
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/ok/ok1220.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/ok/ok122.gif");

		// If ok1220.gif is missing, the normal icon stays the empty ImageIcon.
		if (url_tipka!=null) {
			w_slikica= new ImageIcon(url_tipka); 
			w_slikica1= new ImageIcon(url_tipka1); 
		}

		tipka.setToolTipText("Ok"); 
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon( new ImageIcon(url_tipka1));
	    tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	    tipka.setRolloverSelectedIcon((new ImageIcon(url_tipka1)));
	    tipka.setSelectedIcon((new ImageIcon(url_tipka1)));
	}
}
