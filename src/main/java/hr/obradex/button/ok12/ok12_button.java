/*
 * Builds an icon button with a fixed tooltip: ok120.gif from the ok resource folder is the normal
 * image, and ok12.gif covers the pressed, rollover and selected states.
 */
package hr.obradex.button.ok12;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class ok12_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public ok12_button tipka = this;

	public ok12_button(){
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/ok/ok120.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/ok/ok12.gif");

		// A missing ok120.gif leaves the empty ImageIcon as the normal icon.
		if (url_tipka!=null) {
			w_slikica= new ImageIcon(url_tipka); 
			w_slikica1= new ImageIcon(url_tipka1); 
		}

		tipka.setToolTipText("Ok"); 
		tipka.setIcon(w_slikica);
		// Each state setter gets its own ImageIcon built from the same ok12.gif URL.
		tipka.setPressedIcon( new ImageIcon(url_tipka1));
	    tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	    tipka.setRolloverSelectedIcon((new ImageIcon(url_tipka1)));
	    tipka.setSelectedIcon((new ImageIcon(url_tipka1)));
	}
}
