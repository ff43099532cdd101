/*
 * Panel with a fixed four-item combo box of input-tax categories that stays in step with an
 * outside code field. Choosing an item writes its code, 1 to 4, into the field, and a new field
 * value selects the item at value minus one.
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
 * Klasa <code>Pretpor_Combo</code> prilago\u0111ena za izbor sifdoka 
 */
public class Pretpor_Combo extends JPanel {
	public String w_prghelp  = "Pretpor_Combo";
	public int wbrojac=0;
	protected JLabel poruka;
	Pretpor_Combo self;
	JFormattedTextField fld;
	public Pretpor_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {
		// Calling Citaj_naziv first sets wbrojac to 4, which sizes the sifra array on the next
		// line.
		String[] naziv = new String[Citaj_naziv()];
		String[] sifra = new String[wbrojac];
		// Puni_naziv overwrites this entry right after.
		naziv[0] = 	""+p_poduzece;
	    Puni_naziv(naziv,sifra);
	    setLayout(new BorderLayout());
	    final JComboBox nazivCombo = new JComboBox(naziv);
	    nazivCombo.setEditable(false);
	    nazivCombo.setMaximumRowCount(p_brojst);
	    nazivCombo.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	    	   int pp = ((JComboBox)e.getSource()).getSelectedIndex();
	    	   w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp])));	
	        }			
	    });
	    nazivCombo.setActionCommand("Izaberi Ppretporez");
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

    	    	   // These checks leave tv unchanged, so the selection comes straight from parsing
    	    	   // the value. Value 3 selects index 2, and 0 gives index -1, which clears the
    	    	   // selection. Values above 4, values below 0 and non-numeric values make the
    	    	   // combo or the parse throw, and the exception is ignored.
    	    	   if (tv.trim().compareTo("1") ==0)
    	    	       tv="1";
    	    	   if (tv.trim().compareTo("2") ==0)
    	    		   tv="2";
    	    	   if (tv.trim().compareTo("3") ==0)
      	    		   tv="3";
    	    	   if (tv.trim().compareTo("4") ==0)
        	    		   tv="4";
    	    	   
    	    	   nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
    	           
    	        }catch (Exception ep) {}
    	    }
    	});
	}
    public int Citaj_naziv() {
    	wbrojac=4;
    	return wbrojac;
    }
    /**
     * Codes and labels share indexes, so sifra[i] is the code of the item naziv[i].
     */
    public void  Puni_naziv(String[] naziv ,String[]	 sifra ) {	
    	sifra[0]="1";
    	sifra[1]="2";
       	sifra[2]="3";
       	sifra[3]="4";
    	naziv[0]="1 - Predporez u primljenim ra\u010dunima  ";
    	naziv[1]="2 - Pla\u0107eni pretporez pri uvozu  ";
    	naziv[2]="3 - Pla\u0107eni pretporez na usluge in. pod.  ";
    	naziv[3]="4 - Ispravci pretporeza prema \u010dl. 20/5  ";
    }
	
	
}
