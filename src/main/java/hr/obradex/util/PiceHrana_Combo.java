/*
 * Panel with a fixed three-item combo box (drink, food, other) that stays in step with an outside
 * code field in both directions. Choosing an item writes its code, 1 to 3, into the field, and a
 * new field value selects the matching item.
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

/**
 * Klasa <code>PiceHrana_Combo</code> prilago\u0111ena za izbor sifdoka 
 */
public class PiceHrana_Combo extends JPanel {
	public String w_prghelp  = "PiceHrana_Combo";
	public int wbrojac=0;
	protected JLabel poruka;
	PiceHrana_Combo self;
	JFormattedTextField fld;
	public PiceHrana_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {
		// Citaj_naziv must run before sifra is sized, because it is what sets wbrojac to 3 for the
		// next line.
		String[] naziv = new String[Citaj_naziv()];
		String[] sifra = new String[wbrojac];
		// Puni_naziv overwrites this entry on the next line.
		naziv[0] = 	""+p_poduzece;
	    Puni_naziv(naziv,sifra);
	    setLayout(new BorderLayout());
	    final JComboBox nazivCombo = new JComboBox(naziv);
	    nazivCombo.setEditable(false);
	    nazivCombo.setMaximumRowCount(p_brojst);
	    nazivCombo.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	    	   int pp = ((JComboBox)e.getSource()).getSelectedIndex();
	    	   // The selected index pp maps to the code sifra[pp], so index 2 writes 3.
	    	   w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp])));	
	        }			
	    });
	    nazivCombo.setActionCommand("Izaberi Pi\u0107e/Hrana");
	    add(nazivCombo, BorderLayout.CENTER); 
	    
	    fld = w_sifdok;
	    self = this;
	    
		fld.addPropertyChangeListener("value",new PropertyChangeListener() {
    	    public void propertyChange(PropertyChangeEvent e) {
    	    	Object tf = e.getSource();
    			try {
    				((JFormattedTextField)tf).commitEdit();
    	        } catch (ParseException ee) {}
    	        try {
    	    	   String tv = ((JFormattedTextField)tf).getValue().toString().toUpperCase();

    	    	   // Values 1 and 2 select their own items and any other value selects the third,
    	    	   // so a value of 7 shows Ostalo. A null value throws and is ignored, leaving the
    	    	   // selection as it was.
    	    	   if (tv.trim().compareTo("1") ==0)
    	    	       tv="1";
    	    	   else if (tv.trim().compareTo("2") ==0)
    	    		   tv="2";
    	    	   else
      	    		   tv="3";
    	    	   
    	    	   nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
    	           
    	        }catch (Exception ep) {}
    	    }
    	});
	}
    public int Citaj_naziv() {
    	wbrojac=3;
    	return wbrojac;
    }
    public static void  Puni_naziv(String[] naziv ,String[]	 sifra ) {	
    	sifra[0]="1";
    	sifra[1]="2";
       	sifra[2]="3";
    	naziv[0]="1 - Pi\u0107e  ";
    	naziv[1]="2 - Hrana  ";
    	naziv[2]="3 - Ostalo  ";
    }
	
	
}
