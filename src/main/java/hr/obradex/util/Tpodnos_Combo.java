/*
 * Offers a fixed list of thirteen submitter types in a plain JComboBox and keeps it in step with a
 * formatted field that holds the type's code. Choosing an entry writes the matching code into the
 * field as an Integer. A change of the field's value selects the entry at that code minus one. The
 * static naziv(int) gives the name for a code without building a panel.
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

//=================================================================================================
public class Tpodnos_Combo extends JPanel {
//=================================================================================================
		
	public String w_prghelp ="Tpodnos_Combo";							//  naziv fajla			
	public int wbrojac=0;

	protected JLabel poruka;

	/**
	 * sifra and naziv are parallel arrays: code sifra[i] belongs to name naziv[i]. Because sifra
	 * runs from 1 to 13, each code equals its index plus one.
	 */
	public static String[] sifra = {"1","2","3","4","5","6","7","8","9","10","11","12","13"};

	public static String[] naziv = {
	"Pravna osoba",
	"Fizička osoba obveznik poreza na dohodak ili poreza na dobit",
	"Poslodavci,diplomatske misije, uredi stranih država ...",
	"Ostale fizičke osobe",
	"Ostali poslovni subjekti",
	"Škola ili ustanova za osiguranike",
	"HZMO je obveznik podnošenja izv. a nad. minist. obveznik uplate dop ",
	"HZZO je obveznik podnošenja izv. a nad. minist. obveznik uplate dop",
	"Ostala tijela izuzev HZMO i HZZO",
	"Platni agent  u njegovo ime i za njegov račun ispl. divid. dioničarima fizičkim osobama",
	"Poslodavac u stečaju",
	"Osig. po osnovi rada kod poslodavcas sjedištem ili mjestom poslovanja u drugoj državi čl.EU",
	"Poslodavac u slučaju kada druga osoba umjesto toga poslodavca isplaćuje plaću "
	};	

	Tpodnos_Combo self;
	JFormattedTextField fld;
	
		//==========================================================================================================
		public Tpodnos_Combo(JFormattedTextField w_sifdok,int p_brojst, int p_poduzece) {
						
		setLayout(new BorderLayout());
		
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		// p_brojst sets how many rows the open list shows before it scrolls.
		nazivCombo.setMaximumRowCount(p_brojst);
		nazivCombo.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
			// For example, choosing the third entry gives index 2 and writes 3 to the field. An
			// index of -1 (no selection) writes nothing.
			if (pp1>=0) w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
			}
		});
		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo,BorderLayout.CENTER);			
		
		fld = w_sifdok;
		self = this;
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			Object tf = e.getSource();
			// Pending typed text is committed first. A parse failure is ignored, and the value
			// already held is used.
			try {
			((JFormattedTextField)tf).commitEdit();
			} catch (ParseException e1) {}
			try {	
			String tv = ((JFormattedTextField)tf).getValue().toString();
			// The value is read as text and parsed, so a value of 5 selects index 4, and 0 gives
			// index -1, which clears the selection. A null, non-numeric or out-of-range value
			// throws, and the exception is ignored, leaving the selection as it was.
			nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
			} catch (Exception e1) {}
			}
		});
			
		}
		//=================================================================================
		public static String naziv(int siftran) {
		//==================================================================================
			int idx = siftran-1;
			// Codes 1 to 13 map to naziv[code-1]. Any other code, e.g. 0 or 14, returns the code
			// followed by " - NEDEFINIRANO!".
			if (idx >= 0 && idx <= sifra.length-1) return naziv[idx];
			else						   		   return siftran + " - NEDEFINIRANO!"; 
		}		
	
	
}
