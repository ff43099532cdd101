/*
 * Shows the naziv texts in a combo box and keeps its selection in step with a formatted text field
 * that holds the matching numeric code. Picking an entry writes the code from sifra at the same
 * index into the field. A new field value can be trimmed and suffixed through this panel's client
 * properties, and is then parsed and used as the combo index. sifra and naziv are parallel arrays
 * whose codes equal their indexes, and both directions and the static lookup rely on that.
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

public class Tbenefs_Combo extends JPanel {

	public String w_prghelp = "Tbenefs_Combo";
	public int wbrojac = 0;
	protected JLabel poruka;

	public static String sifra[] = { "0", "1", "2", "3", "4" };
	public static String naziv[] = {
			"Ne postoji obveza obračuna dodatnog doprinosa za mirovinsko osiguranje za staž osiguranja s povećanim trajanjem",
			"Obveza obračuna dodatnog doprinosa za mirovinsko osiguranje za staž osiguranja s povećanim trajanjem kada se 12 mjeseci računa kao 14 mjeseci",
			"Obveza obračuna dodatnog doprinosa za mirovinsko osiguranje za staž osiguranja s povećanim trajanjem kada se 12 mjeseci računa kao 15 mjeseci",
			"Obveza obračuna dodatnog doprinosa za mirovinsko osiguranje za staž osiguranja s povećanim trajanjem kada se 12 mjeseci računa kao 16 mjeseci",
			"obveza obračuna dodatnog doprinosa za mirovinsko osiguranje za staž osiguranja s povećanim trajanjem kada se 12 mjeseci računa kao 18 mjeseci" };

	Tbenefs_Combo self;
	JFormattedTextField fld;

	public Tbenefs_Combo(final JFormattedTextField w_sifdok, int p_brojst) {
		setLayout(new BorderLayout());

		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);
		nazivCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				int pp1 = ((JComboBox<String>) e.getSource()).getSelectedIndex();
				// The index is mapped through sifra, so the third entry gives index 2 and the
				// Integer 2. The field only notifies listeners when its value changes, so the
				// reselect done by the listener below does not start a loop.
				w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
			}

		});
		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo, "Center");

		fld = w_sifdok;
		// The anonymous listener reads client properties through this reference, because inside
		// the listener this refers to the listener itself.
		this.self = this;
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				String tv;
				try {((JFormattedTextField) tf).commitEdit();} catch (ParseException pe) {}
				try {
					tv = ((JFormattedTextField) tf).getValue().toString();
					Object suf;
					// Callers set "suffix" and "trimto" with putClientProperty on this panel.
					// trimto must be an Integer, otherwise the cast fails and the catch drops the
					// update.
					suf = self.getClientProperty(new String("suffix")); 
					Object trimto;
					trimto = self.getClientProperty(new String("trimto")); 
					if (trimto != null) {
					   // Trimming comes before the suffix, so a value of 23 with trimto 1 becomes
					   // "2" and selects index 2.
					   if ( tv.length() > (Integer)trimto ) {
						   tv = tv.substring(0,(Integer)trimto);
					   }
					};
					if (suf != null) {
					   if ( suf.toString().length() > 0 ) {
						   tv = tv + suf.toString();
					   }
					};
					
					// Text that doesn't parse, or an index outside 0..4, throws and is swallowed,
					// so the selection stays as it was.
					nazivCombo.setSelectedIndex(Integer.parseInt(tv));
				} catch (Exception ie) {}
			}
		});
		
	}

	/**
	 * Looks up by code, so code 0 gives naziv[0] and code 4 gives naziv[4]; anything
	 * else returns "<code> - NEDEFINIRANO!".
	 */
	public static String naziv(int siftran) {
		int idx = siftran;
		if (idx >= 0 && idx <= sifra.length - 1) {
			return naziv[idx];
		} else {
			return siftran + " - NEDEFINIRANO!";
		}
	}

}
