/*
 * Panel with a two-item combo box, income or expense, that stays in step with an outside code
 * field. Choosing an item writes code 1 or 2 into the field, and a new field value selects the
 * matching item.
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
 * Klasa <code>PriRa_Combo</code> prilago\u0111ena za izbor sifdoka 
 */
public class PriRa_Combo extends JPanel {
	public String w_prghelp  = "PriRa_Combo";
	public int wbrojac=0;
	protected JLabel poruka;
	PriRa_Combo self;
	JFormattedTextField fld;
	public PriRa_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {
		// Citaj_naziv sets wbrojac to 2 before wbrojac sizes sifra on the next line.
		String[] naziv = new String[Citaj_naziv()];
		String[] sifra = new String[wbrojac];
		naziv[0] = 	""+p_poduzece;
	    Puni_naziv(naziv,sifra);
	    setLayout(new BorderLayout());
	    final JComboBox nazivCombo = new JComboBox(naziv);
	    nazivCombo.setEditable(false);
	    nazivCombo.setMaximumRowCount(p_brojst);
	    nazivCombo.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	    	   int pp = ((JComboBox)e.getSource()).getSelectedIndex();
	    	   // When this code differs from the field's current value, the field's value listener
	    	   // below fires and reselects the same item.
	    	   w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp])));	
	        }			
	    });
	    nazivCombo.setActionCommand("Izaberi Prihod/Rashod");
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

    	    	   // Value 1 selects Prihod and every other value, such as 0 or 5, selects Rashod;
    	    	   // a null value throws and is ignored.
    	    	   if (tv.trim().compareTo("1") ==0)
    	    	       tv="1";
    	    	   else
    	    	       tv="2";
 
    	    	   nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
    	           
    	        }catch (Exception ep) {}
    	    }
    	});
	}
    public int Citaj_naziv() {
    	wbrojac = 2;
    	return wbrojac;
    }
    /**
     * sifra[i] holds the code of the label naziv[i].
     */
    public void  Puni_naziv(String[] naziv ,String[]	 sifra ) {	
    	sifra[0]="1";
    	sifra[1]="2";
    	naziv[0]="1 - Prihod  ";
    	naziv[1]="2 - Rashod  ";
    }
	
	
}
