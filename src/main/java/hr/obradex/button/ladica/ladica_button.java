/*
 * Sets up a button with tooltip File, showing ladica0.gif normally and ladica1.gif when pressed,
 * hovered over or selected; both images are looked up from the classpath root.
 */
package hr.obradex.button.ladica;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class ladica_button extends MyJButton
{

	private static final long serialVersionUID = 1L;

    public ladica_button tipka=this;
	
	public ladica_button(){
		 ImageIcon w_slikica=new ImageIcon();
         ImageIcon w_slikica1=new ImageIcon();
	     URL url_tipka=getClass().getResource("/hr/obradex/button/ladica/ladica0.gif");
	     URL url_tipka1=getClass().getResource("/hr/obradex/button/ladica/ladica1.gif");
         // A missing ladica0.gif leaves w_slikica as an empty ImageIcon, so the button then has no
         // resting picture.
         if(url_tipka!=null){
    	    w_slikica=new ImageIcon(url_tipka);  	
    	    w_slikica1=new ImageIcon(url_tipka1);  	
    	  }   
         tipka.setToolTipText("File");  
         tipka.setIcon(w_slikica);  
         tipka.setPressedIcon(new ImageIcon(url_tipka1));
         tipka.setRolloverIcon(new ImageIcon(url_tipka1));
         tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
         tipka.setSelectedIcon(new ImageIcon(url_tipka1));
	}
}
