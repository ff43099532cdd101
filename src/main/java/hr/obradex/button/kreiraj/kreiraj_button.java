/*
 * Builds the create button, tooltip Kreiraj, with kreiraj0.gif at rest and kreiraj1.gif for the
 * pressed, rollover, rollover-selected and selected states, loaded through the class's resource
 * lookup.
 */
package hr.obradex.button.kreiraj;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class kreiraj_button extends MyJButton{

    private static final long serialVersionUID = 1L;

    /**
     * Refers to the button itself and is public, so other code can read it; it is set before the
     * constructor body runs.
     */
    public kreiraj_button tipka=this;

	 // konstruktor
	 public kreiraj_button(){	    	    

		// deklaracije slikica 
	    ImageIcon w_slikica=new ImageIcon();

	    // ucitavanje slikica 
	    URL url_tipka=getClass().getResource("/hr/obradex/button/kreiraj/kreiraj0.gif");
	    URL url_tipka1=getClass().getResource("/hr/obradex/button/kreiraj/kreiraj1.gif");
        if (url_tipka!= null){
           w_slikica = new ImageIcon(url_tipka);  	
        }
        tipka.setToolTipText("Kreiraj");  
        tipka.setIcon(w_slikica);  
        tipka.setPressedIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
        tipka.setSelectedIcon(new ImageIcon(url_tipka1));
     }	
}
