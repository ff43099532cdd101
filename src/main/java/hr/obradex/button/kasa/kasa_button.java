/*
 * Creates the Kasa button, showing kasa_0.gif at rest and kasa_1.gif when pressed, hovered over or
 * selected.
 */
package hr.obradex.button.kasa;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class kasa_button extends MyJButton {

	private static final long serialVersionUID = 1L;

	public kasa_button tipka=this;
	
	public kasa_button(){
		ImageIcon w_slikica=new ImageIcon();
	    URL url_tipka=getClass().getResource("/hr/obradex/button/kasa/kasa_0.gif");
	    URL url_tipka1=getClass().getResource("/hr/obradex/button/kasa/kasa_1.gif");
        if(url_tipka!=null) w_slikica=new ImageIcon(url_tipka);
        tipka.setToolTipText("Kasa");
        tipka.setIcon(w_slikica);
        // A new ImageIcon is made from the same URL for each of the four states, so none of them
        // share an icon object.
        tipka.setPressedIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverIcon(new ImageIcon(url_tipka1));
        tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
        tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
