package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Report filter for the kind of article (tartikli.ambalaza): "*" for all, R goods, A packaging,
 * U services, N returnable deposit. Choosing a row writes its letter into the caller's field, and a
 * letter set in the field selects its row. Unlike K_RobAmb_Combo (entry forms), it offers "*".
 */
public class RobAmb_Combo extends JPanel {
	public String w_prghelp = "RobAmb_Combo";
	public int wbrojac = 0;

	/**
	 * sifra and naziv are parallel arrays. Combo row i stands for sifra[i], so both arrays must
	 * keep the same order and length.
	 */
	static final String[] sifra = { "*", "R", "A", "U", "N" };
	static final String[] naziv = { "* - Sve", "R - Roba", "A - Ambala`a", "U - Usluge", "N - Povratna naknada" };

	public RobAmb_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {
		wbrojac = p_brojst;
		setLayout(new BorderLayout());
		String[] nazivi = new String[naziv.length];
		for (int i = 0; i < naziv.length; i++) {
			nazivi[i] = Fun.Convert(naziv[i]);
		}
		final JComboBox nazivCombo = new JComboBox(nazivi);
		nazivCombo.setEditable(false);
		// p_brojst sets how many rows the open list shows without scrolling.
		nazivCombo.setMaximumRowCount(p_brojst);
		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int i = nazivCombo.getSelectedIndex();
				if (i >= 0) {
					w_sifdok.setValue(sifra[i]);
				}
			}
		});
		nazivCombo.setActionCommand("Izaberi Robu/Ambalazu");
		add(nazivCombo, BorderLayout.CENTER);
		w_sifdok.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				JFormattedTextField tf = (JFormattedTextField) e.getSource();
				try {
					tf.commitEdit();
				} catch (ParseException e1) {
				}
				// A null value leaves the combo on its current row.
				if (tf.getValue() == null) {
					return;
				}
				String tv = tf.getValue().toString().trim().toUpperCase();
				for (int i = 0; i < sifra.length; i++) {
					// Only a different row is selected, so an unchanged letter causes no action
					// event. A letter not in sifra leaves the combo as it is.
					if (sifra[i].equals(tv) && nazivCombo.getSelectedIndex() != i) {
						nazivCombo.setSelectedIndex(i);
					}
				}
			}
		});
	}
}
