/*
 * Sets up a button with tooltip jpg whose resting picture is jpg0.gif and whose pressed, rollover
 * and selected pictures are jpg1.gif, both looked up on the classpath.
 */
package hr.obradex.button.jpg;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class jpg_button extends MyJButton{

    private static final long serialVersionUID = 1L;

    public jpg_button tipka=this;

	 // konstruktor
	 public jpg_button(){	    	    
		// deklaracije slikica 
	    ImageIcon w_slikica=new ImageIcon();
	    ImageIcon w_slikica1=new ImageIcon();

	    // ucitavanje slikica 
	    URL url_tipka=getClass().getResource("/hr/obradex/button/jpg/jpg0.gif");
	    URL url_tipka1=getClass().getResource("/hr/obradex/button/jpg/jpg1.gif");
        if (url_tipka!= null){
           w_slikica = new ImageIcon(url_tipka);  	
           w_slikica1 = new ImageIcon(url_tipka1);  	
        }
        tipka.setToolTipText("jpg");  
        tipka.setIcon(w_slikica);  
        tipka.setPressedIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
        tipka.setSelectedIcon(new ImageIcon(url_tipka1));
    }	
}
