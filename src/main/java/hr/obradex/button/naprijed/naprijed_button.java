/*
 * Builds an icon button with a fixed tooltip: naprijed0.gif, from the classpath, is the normal
 * image, and naprijed.gif is shown when pressed, hovered or selected.
 */
package hr.obradex.button.naprijed;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class naprijed_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	public naprijed_button tipka = this;

	public naprijed_button(){
		
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/naprijed/naprijed0.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/naprijed/naprijed.gif");

		// Only the first lookup is tested; when it fails, the normal icon remains the empty
		// ImageIcon.
		if (url_tipka!=null) {
			w_slikica= new ImageIcon(url_tipka); 
			w_slikica1= new ImageIcon(url_tipka1); 
		}

		tipka.setToolTipText("Naprijed"); 
		tipka.setIcon(w_slikica);
		// Each of the four state setters gets its own ImageIcon built from the same URL.
		tipka.setPressedIcon( new ImageIcon(url_tipka1));
	    tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	    tipka.setRolloverSelectedIcon((new ImageIcon(url_tipka1)));
	    tipka.setSelectedIcon((new ImageIcon(url_tipka1)));
	}
}
