/*
 * Builds a "Pos printer" button that shows prt30.gif while idle. It switches to prt31.gif for the
 * pressed, hover, hover-selected and selected states. Both images are resolved from the classpath
 * on construction.
 */
package hr.obradex.button.pos_prt;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class posprt_button extends MyJButton{
	private static final long serialVersionUID = 1L;
	
	public posprt_button tipka = this;

	public posprt_button(){
		ImageIcon upIcon = new ImageIcon();
		
		URL imageURL0 = getClass().getResource("/hr/obradex/button/pos_prt/prt30.gif");
		URL imageURL =  getClass().getResource("/hr/obradex/button/pos_prt/prt31.gif");
        
        if (imageURL0 != null) {
            upIcon = new ImageIcon(imageURL0);
        }
        
		tipka.setToolTipText("Pos printer");
		tipka.setIcon(upIcon);
		// Each of these four states gets its own new ImageIcon of prt31.gif rather than one shared
		// instance.
		tipka.setPressedIcon(new ImageIcon(imageURL));
		tipka.setRolloverIcon(new ImageIcon(imageURL));
		tipka.setRolloverSelectedIcon(new ImageIcon(imageURL));
		tipka.setSelectedIcon(new ImageIcon(imageURL));
	}
}
