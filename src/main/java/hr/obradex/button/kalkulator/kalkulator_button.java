/*
 * Builds the calculator button: two GIFs are read from the classpath in the constructor, the first
 * shown normally and the second for the pressed, rollover, rollover-selected and selected states.
 */
package hr.obradex.button.kalkulator;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class kalkulator_button extends MyJButton{

    private static final long serialVersionUID = 1L;

    public kalkulator_button tipka=this;

	 // konstruktor
	 public kalkulator_button(){

		// deklaracije slikica 
	    ImageIcon w_slikica=new ImageIcon();
	    ImageIcon w_slikica1=new ImageIcon();

	    // ucitavanje slikica 
	    URL url_tipka=getClass().getResource("/hr/obradex/button/kalkulator/kalk10.gif");
	    URL url_tipka1=getClass().getResource("/hr/obradex/button/kalkulator/kalk1.gif");
        // When kalk10.gif is not found, w_slikica stays an empty ImageIcon, so the button shows no
        // resting picture.
        if (url_tipka!= null){
           w_slikica = new ImageIcon(url_tipka);  	
           w_slikica1 = new ImageIcon(url_tipka1);  	
        }
        tipka.setToolTipText("Kalkulator");  
        tipka.setIcon(w_slikica);  
        tipka.setPressedIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
        tipka.setSelectedIcon(new ImageIcon(url_tipka1));
     }	
}
