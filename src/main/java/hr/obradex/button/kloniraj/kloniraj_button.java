/*
 * Sets up the clone button: the constructor loads kloniraj0.gif as the normal picture and
 * kloniraj.gif for the pressed, rollover and selected looks, with tooltip Kloniraj.
 */
package hr.obradex.button.kloniraj;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class kloniraj_button extends MyJButton{

    private static final long serialVersionUID = 1L;

    /**
     * Holds this same button; field initializers run right after the superclass constructor,
     * before the body below uses tipka.
     */
    public kloniraj_button tipka=this;

	 // konstruktor
	 public kloniraj_button(){	    	    
		// deklaracije slikica 
	    ImageIcon w_slikica=new ImageIcon();
	    ImageIcon w_slikica1=new ImageIcon();

	    // ucitavanje slikica 
	    URL url_tipka=getClass().getResource("/hr/obradex/button/kloniraj/kloniraj0.gif");
	    URL url_tipka1=getClass().getResource("/hr/obradex/button/kloniraj/kloniraj.gif");
        if (url_tipka!= null){
           w_slikica = new ImageIcon(url_tipka);  	
           w_slikica1 = new ImageIcon(url_tipka1);  	
        }
        tipka.setToolTipText("Kloniraj");  
        tipka.setIcon(w_slikica);  
        tipka.setPressedIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
        tipka.setSelectedIcon(new ImageIcon(url_tipka1));
     }	
}
