/*
 * Builds the comment button with tooltip Komentar, showing komentar0.gif normally and
 * komentar1.gif when pressed, hovered over or selected; both come from the classpath.
 */
package hr.obradex.button.komentar;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class komentar_button extends MyJButton{

    private static final long serialVersionUID = 1L;

    public komentar_button tipka=this;

	 // konstruktor
	 public komentar_button(){	    	    
		// deklaracije slikica 
	    ImageIcon w_slikica=new ImageIcon();

	    // ucitavanje slikica 
	    URL url_tipka=getClass().getResource("/hr/obradex/button/komentar/komentar0.gif");
	    URL url_tipka1=getClass().getResource("/hr/obradex/button/komentar/komentar1.gif");
        // If komentar0.gif is not found, the empty ImageIcon made above stays as the resting icon.
        if (url_tipka!= null){
           w_slikica = new ImageIcon(url_tipka);  	
        }
        tipka.setToolTipText("Komentar");  
        tipka.setIcon(w_slikica);  
        // The second image is used by four states, and each of them gets its own ImageIcon.
        tipka.setPressedIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
        tipka.setSelectedIcon(new ImageIcon(url_tipka1));
     }	
}
