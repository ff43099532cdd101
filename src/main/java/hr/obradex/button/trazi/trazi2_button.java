/*
 * Builds a search toolbar button with one GIF as its resting icon and a second GIF shared by its
 * pressed, rollover and selected states, and sets its tooltip.
 */
package hr.obradex.button.trazi;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class trazi2_button  extends MyJButton  {
private static final long serialVersionUID = 1L;
/**
 * Field initializers run right after super() returns, so this self-reference is already set when
 * the constructor body calls setters through it.
 */
public trazi2_button tipka=this;

public trazi2_button() {
	
	super();
	ImageIcon w_slikica=new ImageIcon();
	ImageIcon w_slikica1=new ImageIcon();
	URL url_tipka= getClass().getResource("/hr/obradex/button/trazi/povecalo10.gif");
	URL url_tipka1= getClass().getResource("/hr/obradex/button/trazi/povecalo1.gif");
	// If the first image is missing, the normal icon remains an empty ImageIcon.
	if (url_tipka!=null)
	{
		w_slikica=new ImageIcon(url_tipka) ; 
		w_slikica1=new ImageIcon(url_tipka1) ;
	}
	
	  tipka.setToolTipText("Traži");
	  tipka.setIcon(w_slikica); //normalno stanje slike
	  tipka.setPressedIcon(new ImageIcon(url_tipka1));
	  tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	  tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
	  tipka.setSelectedIcon(new ImageIcon(url_tipka1));


	}

}
