/*
 * Builds an icon button with a fixed tooltip: nazad0.gif is the normal image, and nazad.gif is
 * shown when pressed, hovered or selected.
 */
package hr.obradex.button.nazad;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class nazad_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	/**
	 * Self-reference assigned during field initialization, before the constructor body, so the
	 * setters act on this instance.
	 */
	public nazad_button tipka = this;

	public nazad_button(){
		
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/nazad/nazad0.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/nazad/nazad.gif");

		// A missing nazad0.gif leaves the normal icon as the empty ImageIcon.
		if (url_tipka!=null) {
			w_slikica= new ImageIcon(url_tipka); 
			w_slikica1= new ImageIcon(url_tipka1); 
		}

		tipka.setToolTipText("Nazad"); 
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon( new ImageIcon(url_tipka1));
	    tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	    tipka.setRolloverSelectedIcon((new ImageIcon(url_tipka1)));
	    tipka.setSelectedIcon((new ImageIcon(url_tipka1)));
	}
}
