/*
 * Builds a button with tooltip "Štampa" that shows prt30.gif while idle. It shows prt3.gif when
 * pressed, hovered or selected. Both images are taken from the classpath in the constructor.
 */
package hr.obradex.button.stampa;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class stampa3_button extends MyJButton{
	private static final long serialVersionUID = 1L;
	
	public stampa3_button tipka = this;

	public stampa3_button(){
		ImageIcon upIcon = new ImageIcon();
		ImageIcon overIcon = new ImageIcon();
		
		URL imageURL0 = getClass().getResource("/hr/obradex/button/stampa/prt30.gif");
		URL imageURL =  getClass().getResource("/hr/obradex/button/stampa/prt3.gif");
        
        if (imageURL0 != null) {
            upIcon = new ImageIcon(imageURL0);
            overIcon = new ImageIcon(imageURL);
        }
        
		tipka.setToolTipText("Štampa");
		tipka.setIcon(upIcon);
		// Each of these four states gets its own new ImageIcon from the same prt3.gif URL rather
		// than one shared icon instance.
		tipka.setPressedIcon(new ImageIcon(imageURL));
		tipka.setRolloverIcon(new ImageIcon(imageURL));
		tipka.setRolloverSelectedIcon(new ImageIcon(imageURL));
		tipka.setSelectedIcon(new ImageIcon(imageURL));
	}
}
