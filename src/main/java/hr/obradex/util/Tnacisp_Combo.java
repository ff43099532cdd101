/*
 * Shows the fixed payment-method labels in a combo and keeps it in step with a caller's numeric
 * field both ways. Picking an entry stores its code in the field, and a new field value selects
 * the entry at that index. The static naziv method returns the same labels by code without
 * building a panel.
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

public class Tnacisp_Combo extends JPanel {
	public  String    w_prghelp  = "Tnacisp_Combo";
	public  int       wbrojac    = 0;
  protected JLabel  poruka;
  /**
   * Codes equal their array positions, so index 3 is code 3 in both arrays; the two arrays must
   * keep the same length and order.
   */
  public static String[] sifra= {"0","1","2","3","4","5","6","7"};
  public static String[] naziv= {"Nema isplate","Isplata na teku\u0107i ra\u010dun","Isplata na \u017eiro ra\u010dun","Ostale bezgotovinske uplate","Isplata u gotovini","Davanje u naravi","Naplata primitka u ovr\u0161nom postupku","Isplate putem obra\u010dunskih pla\u0107anja"};
	 Tnacisp_Combo self;
	 JFormattedTextField fld;	
	public Tnacisp_Combo(JFormattedTextField w_sifdok,int p_brojst) {
	  setLayout(new BorderLayout());
    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    nazivCombo.setMaximumRowCount(p_brojst);
    nazivCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int  pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
        if (pp1>=0) {        	
          w_sifdok.setValue(new Integer(sifra[pp1]));
        }
      }
    });
    nazivCombo.setActionCommand("Izaberi ");
    // dodavanje gotove komponente u okvir
    add(nazivCombo, BorderLayout.CENTER);
    fld = w_sifdok;
    this.self=this;
  	fld.addPropertyChangeListener("value", new PropertyChangeListener() { 
		  public void propertyChange(PropertyChangeEvent e) {
		    Object tf = e.getSource();
		    try { ((JFormattedTextField)tf).commitEdit();
		    } catch ( ParseException e1 ) {}
		    // A value that is null, not a number, or outside 0 to 7 throws here and is ignored, so
		    // the combo keeps its current selection.
		    try { String tv = ((JFormattedTextField)tf).getValue().toString();
		  	  nazivCombo.setSelectedIndex(Integer.parseInt(tv));
		    }catch ( Exception e1) { }
		   }
		});
	}
  /**
   * For example, naziv(4) returns the fifth label, and naziv(9) returns 9 - NEDEFINIRANO!.
   */
  public static String naziv(int siftran) {
  	int idx = siftran;
  	if (idx>=0 && idx<=sifra.length-1) return naziv[idx];
  	else return siftran+" - NEDEFINIRANO!";
  }
}
