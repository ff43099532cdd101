/*
 * Offers a fixed, non-editable combo box of work-hour categories and links it both ways with a
 * caller's code field. Picking an entry writes the matching numeric code into the field, and a new
 * value on the field selects the entry with that code. The static arrays sifra and naziv hold
 * codes and labels at the same index, and naziv(int) maps a code to its label without any widget.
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

public class Tszpr_Combo extends JPanel {

	public String w_prghelp = "Tszpr_Combo"; 
	public int wbrojac=0;
	protected JLabel poruka;
	/**
	 * Codes, compared as strings; each sits at the same index as its label in naziv.
	 */
	public static String[] sifra ={"0","1", "2", "3", "4", "10", "20", "30", "40"};
	public static String[] naziv ={"Ne ulazi u preraspodjelu niti godišnji", 
		"Redovni sati",
		"Rad na dane drž. praz.",
		"Bolovanja",
		"Bolov. na teret HZZO-a",
		"Godišnji odmor",
		"Početno stanje Godišnji odmor",
		"Korišteni prekovremeni sati ",
	"Prekovremeni sati"};

	Tszpr_Combo self;
	JFormattedTextField fld;

	public Tszpr_Combo(final JFormattedTextField w_sifdok, int p_brojst) {
		setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		// p_brojst sets how many rows the open list shows before it scrolls.
		nazivCombo.setMaximumRowCount(p_brojst);
		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index 5 ("Godišnji odmor"), for instance, writes Integer 10 to the field; a
				// negative index (no selection) writes nothing.
				int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
				if(pp1 >= 0) {
					w_sifdok.setValue( new Integer(Integer.parseInt(sifra[pp1])) );
				}
				return;
			}
		});

		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo, java.awt.BorderLayout.CENTER);
		fld = w_sifdok;
		self = this;
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try {
					((JFormattedTextField)tf).commitEdit();
				} catch (ParseException e1) {
				}
				try {
					String tv = ((JFormattedTextField)tf).getValue().toString();
					int vidx=-1;
					// Matches the value's string form against the codes, e.g. a value of 20
					// selects index 6; a value with no match keeps -1, which clears the selection.
					for (int i=0; i < sifra.length; i++) {
						if (sifra[i].compareTo(tv) == 0) {
							vidx=i;
							break;
						}
					}
					nazivCombo.setSelectedIndex(vidx);
				} catch (Exception e1) {
				}
				return;
			}
		});
	} //Tszpr_Combo


	public static String naziv(int siftran) {
		
		// This maps by searching sifra for the code, so each defined code maps to its own
		// entry; e.g. siftran 10 gives index 5.
		int idx = java.util.Arrays.asList(sifra).indexOf(String.valueOf(siftran));
		if(idx >= 0 && idx <= sifra.length-1) {
		  return naziv[idx];
		}
		
		// An unknown code comes back labelled as such, e.g. 5 gives "5 - NEDEFINIRANO!".
		return siftran+" - NEDEFINIRANO!";
		
	}


}   // Tszpr_Combo
// ----------------> kraj Tszpr_Combo
