/*
 * Sets up an exit button: the constructor finds two GIF images on the classpath, shows the first
 * at rest and the second whenever the button is pressed, hovered over or selected.
 */
package hr.obradex.button.izlaz;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class izlaz_button extends MyJButton{

    private static final long serialVersionUID = 1L;

    /**
     * Refers to the button itself; it is assigned before the constructor body runs, so the setters
     * below act on this object.
     */
    public izlaz_button tipka=this;

	 // konstruktor
	 public izlaz_button(){

		// deklaracije slikica 
	    ImageIcon w_slikica=new ImageIcon();
	    ImageIcon w_slikica1=new ImageIcon();

	    // ucitavanje slikica 
	    URL url_tipka=getClass().getResource("/hr/obradex/button/izlaz/exit0.gif");
	    URL url_tipka1=getClass().getResource("/hr/obradex/button/izlaz/exit.gif");
        if (url_tipka!= null){
           w_slikica = new ImageIcon(url_tipka);  	
           w_slikica1 = new ImageIcon(url_tipka1);  	
        }
        tipka.setToolTipText("Izlaz");  
        tipka.setIcon(w_slikica);  
        tipka.setPressedIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
        tipka.setSelectedIcon(new ImageIcon(url_tipka1));
     }	
}
