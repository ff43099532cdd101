/*
 * Builds an icon button with a fixed tooltip: ok20.gif is the normal image, and ok2.gif is used
 * for the pressed, rollover, rollover-selected and selected states.
 */
package hr.obradex.button.ok;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class ok2_button extends MyJButton {
	private static final long serialVersionUID = 1L;
	/**
	 * Points at this instance and is set before the constructor body, so the calls below configure
	 * it.
	 */
	public ok2_button tipka = this;

	public ok2_button(){
		ImageIcon w_slikica= new ImageIcon();
		ImageIcon w_slikica1= new ImageIcon();
		URL url_tipka = getClass().getResource("/hr/obradex/button/ok/ok20.gif");
		URL url_tipka1 = getClass().getResource("/hr/obradex/button/ok/ok2.gif");

		// The normal icon stays empty when ok20.gif is absent.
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
