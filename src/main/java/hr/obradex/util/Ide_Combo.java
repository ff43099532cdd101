/*
 * Ties a combo of ten fixed entries to a caller's formatted field in both directions. Choosing an
 * entry writes its number code into the field. A change of the field's value selects the matching
 * entry, after the optional "trimto" and "suffix" client properties on this panel reshape the
 * value. Citaj_naziv must run before the code array is sized, because it sets the static wbrojac
 * that gives the size.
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

public class Ide_Combo extends JPanel
{
	public static String 	w_prghelp		= "RobAmb_Combo";

	public static int wbrojac 		= 0; 

	protected  JLabel poruka;
	Ide_Combo self;
	JFormattedTextField fld;

	public Ide_Combo(final JFormattedTextField w_sifdok,int p_brojst,int p_poduzece) {

		String[] naziv 	= new String[Citaj_naziv()];
		String[] sifra 	= new String[wbrojac];

		naziv[0]	= ""+p_poduzece;

		Puni_naziv(naziv,sifra);

		setLayout(new BorderLayout());

		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);
		nazivCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final int pp1;

				pp1 =((JComboBox)e.getSource()).getSelectedIndex();
				// Entry i carries code i+1, so picking "3 - ZDR IZ" stores Integer 3.
				w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
			}
		});


		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo,BorderLayout.CENTER);


		fld = w_sifdok;
		self = this;

		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch(ParseException e1) {}

				try {
					String tv = ((JFormattedTextField) tf).getValue().toString();
					Object suf = self.getClientProperty(new String ("suffix"));
					Object trimto =  self.getClientProperty(new String ("trimto"));

					// Example: with trimto 1 and suffix "0", the value 15 becomes "1" and then
					// "10", which selects the tenth entry, because the index is the value minus
					// one.
					if (trimto != null)
						if (tv.length() > ((Integer)trimto).intValue())
							tv = tv.substring(0,((Integer)trimto).intValue());
					if (suf != null)
						if (suf.toString().length() > 0)
							tv = tv.concat(suf.toString());
					// Text that isn't a number, or a value above 10, throws and is swallowed; a
					// value of 0 gives index -1, which clears the selection.
					nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
				} catch(Exception e1) {}
			}
		});

	}

	public static int Citaj_naziv() {

		wbrojac  = 10;

		return wbrojac;
	}

	public static void Puni_naziv(String[] naziv,String[] sifra) {

		sifra[0]  ="1";
		sifra[1]  ="2";
		sifra[2]  ="3";
		sifra[3]  ="4";
		sifra[4]  ="5";
		sifra[5]  ="6";
		sifra[6]  ="7";
		sifra[7]  ="8";
		sifra[8]  ="9";
		sifra[9]  ="10";

		naziv[0]  ="1 - MIO IZ    ";
		naziv[1]  ="2 - MIO NA    ";
		naziv[2]  ="3 - ZDR IZ    ";
		naziv[3]  ="4 - ZDR NA    ";
		naziv[4]  ="5 - ZAP IZ    ";
		naziv[5]  ="6 - ZAP NA    ";
		naziv[6]  ="7 - MIO IZ II ";
		naziv[7]  ="8 - ZDRPOV    ";
		naziv[8]  ="9 - ZDRINO    ";
		naziv[9]  ="10 - INVALIDI ";


	}


}
