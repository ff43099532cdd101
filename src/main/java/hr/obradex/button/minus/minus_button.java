/*
 * Builds an icon button with a fixed tooltip: minus0.gif is the normal image, and minus.gif is
 * shown when pressed, hovered or selected.
 */
package hr.obradex.button.minus;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class minus_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	/**
	 * Refers to this same instance and is set before the constructor body runs, so the setters
	 * below configure this button.
	 */
	public minus_button tipka = this;

	public minus_button(){
		
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/minus/minus0.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/minus/minus.gif");

		// If minus0.gif is not found, the normal icon stays the empty ImageIcon made above.
		if (url_tipka!=null) {
			w_slikica= new ImageIcon(url_tipka); 
			w_slikica1= new ImageIcon(url_tipka1); 
		}

		tipka.setToolTipText("Brisanje"); 
		tipka.setIcon(w_slikica);
		tipka.setPressedIcon( new ImageIcon(url_tipka1));
	    tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	    tipka.setRolloverSelectedIcon((new ImageIcon(url_tipka1)));
	    tipka.setSelectedIcon((new ImageIcon(url_tipka1)));
	}
}
