/*
 * Shows a fixed list of ten report-type descriptions in a read-only combo box and keeps it in step
 * with a caller's formatted text field, both ways. Picking an entry writes that entry's code into
 * the field as an Integer. A change of the field's "value" property selects the matching entry
 * again. The field is the only state the two listeners share. The static naziv(int) method gives
 * the same descriptions to code that has a code but no panel.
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
 * Panel s comboBox-om za izbor vrste izvjesca.
 *  
 */
public class Tvrsizv_Combo extends JPanel {
	/* Inicijalizacija podataka za programe. */

	public String w_prghelp = "Tvrsizv_Combo"; // ime programa zbog help-a
	public int wbrojac = 0;

	protected JLabel poruka; // Tekst upozorenja
	/**
	 * Codes matching naziv by position: code "k" labels entry k-1, so the code is always one more
	 * than the combo index.
	 */
	public static String[] sifra = { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", };
	public static String[] naziv = { "Prvo (izvorno) izvje\u0161\u0107e",
			"Ispravak ve\u0107 podnesenog izvje\u0161\u0107a",
			"Dopuna podataka na ve\u0107 podnesenom izvje\u0161\u0107u",
			"Iskazuju se podaci IX. i X. na stranici A",
			"Banka podnosi izvje\u0161\u0107e o obra\u010dunanom i upla\u0107enom predujmu poreza od kamata",
			"Ispravak izvje\u0161\u0107a 5",
			"Dopuna izvje\u0161\u0107a 5",
			"Fizi\u010dka osoba podnosi izvje\u0161\u0107e o obra\u010dunanom i upla\u0107enom predujmu poreza na dohodak i prireza porezu na dohodak po osnovi dohotka ostvarenog izravno iz inozemstva, od organizacije iz \u010dlanka 45. Stavka 7. Zakona, odnosno za dohodak ostvaren po osnovi kapitalnih dobitaka iz \u010dlanka 30. stavaka 16. i 17. Zakona",
			"Ispravak izvje\u0161\u0107a 8",
			"Dopuna izvje\u0161\u0107a 8", };
	Tvrsizv_Combo self;
	JFormattedTextField fld;
	public Tvrsizv_Combo(JFormattedTextField w_vrizv) {
		setLayout(new BorderLayout());

		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		// Ten rows, so the whole list opens without a scrollbar.
		nazivCombo.setMaximumRowCount(sifra.length); // ---razvlaci pulldown
														// do maksimalne
														// velicine
		nazivCombo.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
  			    
			int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				// An index of -1 means nothing is selected, and the field is then left unchanged.
				if (pp1 >= 0)  
				w_vrizv.setValue(new Integer(Integer.parseInt(sifra[pp1])));
				    
				}
			});

		nazivCombo.setActionCommand("Izaberi ");
		
		add(nazivCombo, BorderLayout.CENTER);
		fld = w_vrizv;
		
		self = this;

		// Reacts only to "value" changes, which happen whether the field is set by the combo
		// listener above or by other code.
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
			    
			    Object tf = e.getSource();
				// Tries to commit pending text first; if it does not parse, the error is ignored
				// and the last valid value is used.
				try {
				    ((JFormattedTextField)tf).commitEdit();
				    } 
			       catch ( java.text.ParseException exp ) { }

			    try {
				String tv = ((JFormattedTextField)tf).getValue().toString();

				// The value 3 selects index 2. A null value, non-numeric text or a code outside
				// 1..10 throws, and the empty catch leaves the selection as it was.
				nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1 );	    
			  
			    } catch ( Exception e1 ) {  }
			    }
		});

	   }  /* --- konstruktor constructor  --- */
	
	/**
	 * Maps a code to its description, for example 4 gives the fourth entry; 0, 11 or negative
	 * codes fall through to the "NEDEFINIRANO!" text, such as "11 - NEDEFINIRANO!".
	 */
	public static String naziv(int siftran) {
		int idx = siftran -1;
	    if (idx >= 0 && idx <= sifra.length - 1) {
	        return naziv[idx];
	    }
	    return siftran + " - NEDEFINIRANO!";
	}


} /* --- KLASA  class Tvrsizv_Combo --- */
