/*
 * Builds an unlock button, tooltip Unlok, whose resting picture is unlok10.gif and whose pressed,
 * rollover and selected pictures are unlok1.gif, both read from the classpath.
 */
package hr.obradex.button.lok;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class lokot1_button extends MyJButton{

    private static final long serialVersionUID = 1L;

    public lokot1_button tipka=this;

	 // konstruktor
	 public lokot1_button(){	    	    
		// deklaracije slikica 
	    ImageIcon w_slikica=new ImageIcon();
	    ImageIcon w_slikica1=new ImageIcon();

	    // ucitavanje slikica 
	    URL url_tipka=getClass().getResource("/hr/obradex/button/lok/unlok10.gif");
	    URL url_tipka1=getClass().getResource("/hr/obradex/button/lok/unlok1.gif");
        if (url_tipka!= null){
           w_slikica = new ImageIcon(url_tipka);  	
           w_slikica1 = new ImageIcon(url_tipka1);  	
        }
        tipka.setToolTipText("Unlok");  
        tipka.setIcon(w_slikica);  
        tipka.setPressedIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
        tipka.setSelectedIcon(new ImageIcon(url_tipka1));
     }	
}
