/*
 * Builds an icon button with a fixed tooltip: ok10.gif is the normal image, and ok1.gif, loaded
 * from the same classpath folder, is shown when pressed, hovered or selected.
 */
package hr.obradex.button.ok;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class ok1_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public ok1_button tipka = this;

	public ok1_button(){
		
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/ok/ok10.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/ok/ok1.gif");

		// When ok10.gif cannot be found, the button keeps the empty ImageIcon as its normal icon.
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
