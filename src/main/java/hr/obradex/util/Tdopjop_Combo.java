/*
 * Offers nine fixed contribution types in a combo box and keeps it in step with an outer code
 * field. Picking an entry writes its numeric code into the field. A new value in the field selects
 * the matching entry, or clears the selection when no code matches. A static lookup turns a code
 * into its label without needing a panel.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Tdopjop_Combo extends javax.swing.JPanel {

	public String w_prghelp = "Tdopjop_Combo";
	public int wbrojac = 0;
	protected JLabel poruka;

	/**
	 * Parallel to naziv: index i of each array describes the same entry.
	 */
	public static String[] sifra = { "121", "122", "123", "124", "125", "126","127", "128", "129" };

	public static String[] naziv = { "12.1. Doprinos za mirovinsko osiguranje", "12.2. Doprinos za mirovinsko osiguranje - II STUP", "12.3. Doprinos za zdravstveno osiguranje","12.4. Doprinos za zaštitu zdravlja na radu", 
		"12.5. Doprinos za zapošljavanje", "12.6. Dod.dop. MIO za staž osig. koji se računa s povećanim trajanjem", 
		"12.7. Dod.dop. MIO za staž osig. koji se računa s povećanim trajanjem - II STUP",
		"12.8. Poseban dop. za korištenje zdravstvene zaštite u inozemstvu",
		"12.9. Poseban dop. za zapošljavanje osoba s invaliditetom" };

	Tdopjop_Combo self;
	JFormattedTextField fld;

	public Tdopjop_Combo(final JFormattedTextField w_sifdok, int p_brojst) {
		super();
		setLayout(new BorderLayout());
		
		final JComboBox nazivCombo = new JComboBox(naziv);
		 
		nazivCombo.setEditable(false);
		// p_brojst sets how many rows the open list shows before scrolling.
		nazivCombo.setMaximumRowCount(p_brojst);
		nazivCombo.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				if (pp1 >= 0) {
					// Picking the third entry writes 123.
					w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
				}
			}
		});
		nazivCombo.setActionCommand("Izaberi ");

		add(nazivCombo, BorderLayout.CENTER);

		fld = w_sifdok;
		self = this;

		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e1) {
				}
				try {
					String tv = ((JFormattedTextField) tf).getValue().toString();
					int vidx = -1;
					for (int i = 0; i < sifra.length; i++) {
						if (sifra[i].compareTo(tv) == 0) {
							vidx = i;
							break;
						}
					}
					// An unknown code leaves vidx at -1, which clears the combo; the action
					// listener's index check keeps -1 from being written back.
					nazivCombo.setSelectedIndex(vidx);
				} catch (Exception e1) {
				}
			}
		});
	}

	/**
	 * Tries an exact code first, so 124 gives the fourth label. Otherwise it treats siftran as a
	 * 1-based position, so 2 gives the second label. Anything else returns the number followed by
	 * "Ne postoji".
	 */
	public static String naziv(int siftran) {
		for (int i = 0; i < sifra.length; i++) {
			if (sifra[i].equals(String.valueOf(siftran))) {
				return naziv[i];
			}
		}
		int idx = siftran - 1;
		if (idx >= 0 && idx <= sifra.length-1) {
			return naziv[idx];
		} else {
			return "" + siftran + " Ne postoji";
		}
	}

}
