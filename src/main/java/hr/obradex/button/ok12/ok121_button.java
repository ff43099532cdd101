/*
 * Builds an icon button with a fixed tooltip, loading ok1210.gif as its normal image and ok121.gif
 * for pressed, hovered and selected states, both from the ok folder rather than ok12.
 */
package hr.obradex.button.ok12;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class ok121_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public ok121_button tipka = this;

	public ok121_button(){
		
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/ok/ok1210.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/ok/ok121.gif");

		// When ok1210.gif is absent, the normal icon stays the empty ImageIcon.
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
