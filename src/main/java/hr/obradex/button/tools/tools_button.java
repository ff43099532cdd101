/*
 * Builds a toolbar button from two GIF resources, one as the normal icon and the other for the
 * pressed, rollover and selected states, and sets its tooltip.
 */
package hr.obradex.button.tools;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class tools_button extends MyJButton {
private static final long	serialVersionUID	= 1L;
/**
 * Field initializers run right after super() returns, so this self-reference is set before the
 * constructor uses it.
 */
public tools_button	tipka=this;

public tools_button() {
	
	super();
	ImageIcon w_slikica=new ImageIcon();
	URL url_tipka= getClass().getResource("/hr/obradex/button/tools/zub0.gif");
	URL url_tipka1= getClass().getResource("/hr/obradex/button/tools/zub1.gif");
	// Only the normal icon depends on this check; when it fails, that icon remains empty.
	if (url_tipka!=null)
	{
		w_slikica=new ImageIcon(url_tipka) ;
	}
	
	  tipka.setToolTipText("Kreiraj");
	  tipka.setIcon(w_slikica); //normalno stanje slike
	  tipka.setPressedIcon(new ImageIcon(url_tipka1));
	  tipka.setRolloverIcon(new ImageIcon(url_tipka1));
	  tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
	  tipka.setSelectedIcon(new ImageIcon(url_tipka1));


	}

}
