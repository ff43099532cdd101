/*
 * Offers a fixed list of eleven labelled entries and builds a '+'-joined expression of their codes
 * in the given text field. Citaj_naziv sets wbrojac, which sizes the arrays, and Puni_naziv fills
 * the labels and the parallel codes by index. The combo's listener appends the chosen code, and a
 * value listener on the field tries to move the combo selection back to match the field.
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

public class MpShema_Combo extends JPanel {

	public String w_prghelp = "MpShema_Combo";

	public int wbrojac = 0;

	protected JLabel poruka;
	MpShema_Combo self;
	JFormattedTextField fld;

	public MpShema_Combo(JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {

		// Citaj_naziv must run first because it sets wbrojac to 11, which then sizes sifra;
		// Puni_naziv writes indices 0 to 10, so both arrays need that length.
		String[] naziv = new String[Citaj_naziv()];
		String[] sifra = new String[wbrojac];
		naziv[0] = "" + p_poduzece;

		Puni_naziv(naziv, sifra);

		setLayout(new BorderLayout());
		JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);

		nazivCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// The selected index picks the parallel code: with an empty field, index 1 gives
				// "Mp_marza", and then index 3 makes it "Mp_marza+Mp_Pdv_25".
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();

				if (w_sifdok.getText().trim().compareTo("") == 0) {
					w_sifdok.setValue(new String(sifra[pp1]));
				} else {
					w_sifdok.setValue(new String(w_sifdok.getText().trim() + "+" + sifra[pp1].trim()));
				}

			}
		});
		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo, BorderLayout.CENTER);

		fld = w_sifdok;
		self = this;
		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {

				Object tf = e.getSource();
				
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e1) {
				}

				// Reads the value as an index into sifra, then reads the code there as a 1-based
				// combo position; any parse or index failure is swallowed and the selection stays
				// as it was.
				try {
					String tv = ((JFormattedTextField) tf).getValue().toString();
					int pom = 0;
					pom = Integer.parseInt(tv);
					tv = sifra[pom];
					nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
				} catch (Exception e1) {
				}
			}
		});

	}

	public int Citaj_naziv() {
		wbrojac = 11;

		return (wbrojac);
	}

	public static void Puni_naziv(String[] naziv, String[] sifra) {

		sifra[0] = "Mp_neto_nabavna";
		sifra[1] = "Mp_marza";
		sifra[2] = "Mp_pet";
		sifra[3] = "Mp_Pdv_25";
		sifra[4] = "Mp_Pdv_13";
		sifra[5] = "Mp_Pdv_5";
		sifra[6] = "Mp_Pdv_0";
		sifra[7] = "Mp_Ukupno_25";
		sifra[8] = "Mp_Ukupno_13";
		sifra[9] = "Mp_Ukupno_5";
		sifra[10] = "Mp_Ukupno_0";

		naziv[0] = "0  - Neto nabavna";
		naziv[1] = "1  - Mar\u017ea";
		naziv[2] = "2  - Povratna naknada";
		naziv[3] = "3  - Pdv 25%";
		naziv[4] = "4  - Pdv 13%";
		naziv[5] = "5  - Pdv 5%";
		naziv[6] = "6  - Pdv 0%";

		naziv[7] = "7  - Ukupno 25%";
		naziv[8] = "8  - Ukupno 13%";
		naziv[9] = "9  - Ukupno 5%";
		naziv[10] = "10 - Ukupno 0%";

	}

}
