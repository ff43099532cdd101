/*
 * Builds a toolbar button from two GIFs in its own package: one image for the resting state and
 * another for the pressed, rollover and selected states, plus a tooltip.
 */
package hr.obradex.button.telefon;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class telefon_button extends MyJButton {
private static final long	serialVersionUID	= 1L;
/**
 * Field initializers run right after super() returns, so this self-reference is already set when
 * the constructor calls setters through it.
 */
public telefon_button	tipka=this;

public telefon_button() {
	
	super();
	ImageIcon w_slikica=new ImageIcon();
	ImageIcon w_slikica1=new ImageIcon();
	URL url_tipka= getClass().getResource("/hr/obradex/button/telefon/telefon0.gif");
	URL url_tipka1= getClass().getResource("/hr/obradex/button/telefon/telefon1.gif");
	if (url_tipka!=null)
	{
		w_slikica=new ImageIcon(url_tipka) ; 
		w_slikica1=new ImageIcon(url_tipka1) ;
	}
	
	  tipka.setToolTipText("Telefonski imenik");
	  tipka.setIcon(w_slikica); //normalno stanje slike
	  tipka.setPressedIcon(new ImageIcon(url_tipka1));
	  tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	  tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
	  tipka.setSelectedIcon(new ImageIcon(url_tipka1));


	}

}
