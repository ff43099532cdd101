/*
 * Ties a combo of four indicator entries to a caller's formatted field in both directions. Picking
 * an entry stores its indicator code, 0, 1, 11 or 21, as an Integer in the field. When the field's
 * value changes, the code is mapped back to its place in the list and that entry is selected. The
 * static wbrojac, set by Citaj_naziv, sizes the code array and is shared by all instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Indik_Combo extends JPanel
{ 
  	public static String 	w_prghelp		= "RobAmb_Combo";
  	 
  	public static int wbrojac 		= 0; 
    
    protected  JLabel poruka;
    Indik_Combo self;
    JFormattedTextField fld;
    
    public Indik_Combo(final JFormattedTextField w_sifdok,int p_brojst,int p_poduzece) {
    	
    	String[] naziv 	= new String[Citaj_naziv()];
    	String[] sifra 	= new String[wbrojac];

    	naziv[0]	= ""+p_poduzece;
    	
    	Puni_naziv(naziv,sifra);
    	
    	setLayout(new BorderLayout());
    	
    	final JComboBox nazivCombo = new JComboBox(naziv);
    	nazivCombo.setEditable(false);
    	nazivCombo.setMaximumRowCount(p_brojst);
    	nazivCombo.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
    	      final int pp1;
    	       
    	      pp1 =((JComboBox)e.getSource()).getSelectedIndex();
              // Codes are not positions: picking the third entry stores 11, not 3.
              w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));    
    	    }
    	  }); 
    
    	nazivCombo.setActionCommand("Izaberi ");
    	add(nazivCombo,BorderLayout.CENTER);
     
    	
    	fld = w_sifdok;
    	self = this;
    	
        fld.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                Object tf = e.getSource();
        	    try {
        	      ((JFormattedTextField) tf).commitEdit();
        	    } catch(ParseException e1) {}
        	    
        	    try {
        	      String tv = ((JFormattedTextField) tf).getValue().toString();
        	      int pom = 0;
        	      // A value that is not a number throws here, and the error is swallowed.
        	      pom = Integer.parseInt(tv);
        	      // map the stored indicator code to its 1-based position in the list
        	      if (pom ==  0)  tv = "1" ;
        	      if (pom ==  1)  tv = "2";
        	      if (pom == 11)  tv = "3";
        	      if (pom == 21)  tv = "4";
        	      
        	      // Example: 21 maps to "4" and selects index 3; a value with no mapping is used
        	      // as a position itself, so 2 selects index 1, while 9 makes setSelectedIndex
        	      // throw, which is swallowed.
        	      nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
        	    } catch(Exception e1) {} 
        	}
        });
        
    } 
    
    public static int Citaj_naziv() {
    	
      	wbrojac  = 4;
     
      	return wbrojac;
    }
    
    /**
     * sifra and naziv match by index, and each label starts with the code stored at its index.
     */
    public static void Puni_naziv(String[] naziv,String[] sifra) {
    	
      	sifra[0]  ="0";  
      	sifra[1]  ="1";
      	sifra[2]  ="11";
      	sifra[3]  ="21";

      	naziv[0]  ="0  - Ne važeći doprinosi           ";  
      	naziv[1]  ="1  - Svi važeći doprinosi osim MIO ";
      	naziv[2]  ="11 - Doprinosi MIO I  stup                   ";
      	naziv[3]  ="21 - Doprinosi MIO II stup                   ";
      	    	
    }
     
}
