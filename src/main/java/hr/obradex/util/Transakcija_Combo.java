/*
 * Shows seven fixed transaction descriptions in a read-only combo and keeps it in step with a
 * formatted field that holds the numeric code. Picking an item writes the code into the field. A
 * change of the field's value is trimmed and suffixed through the panel's client properties, then
 * turned back into a combo index.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Transakcija_Combo extends JPanel {

	public String w_prghelp = "Transakcija_Combo";

	public int wbrojac = 0;

	protected JLabel poruka;

	/**
	 * Codes run parallel to naziv by index, and naziv(int) checks its bounds against this length,
	 * so both arrays must stay the same size.
	 */
	public static String[] sifra = { "1", "2", "3", "4", "5", "6", "7" };

	/**
	 * Entry i must describe code i+1, because the field listener selects index value minus one.
	 */
	public static String[] naziv = {

			" 1. ISPORUKE DOBARA I USLUGA U RH",
			" 2. ISPORUKE U RH ZA KOJE PDV OBRA\u010cUNAVA PRIMATELJ",
			" 3. STJECANJE DOBARA UNUTAR EU",
			" 4. PRIMLJENE USLUGE IZ EU",
			" 5. PRIMLJENE ISPORUKE DOBARA I USLUGA OD POREZNIH OBVEZNIKA BEZ SJEDI\u0160TA U RH",
			" 6. NAKNADNO OSLOBO\u0110ENJE IZVOZA U OKVIRU OSOBNOG PUTNI\u010cKOG PROMETA",
			" 7. OBRA\u010cUNANI PDV PRI UVOZU",

	};
	
	/**
	 * Lets the anonymous listener read the panel's client properties, since a plain this inside
	 * the listener would be the listener itself.
	 */
	Transakcija_Combo self;
	JFormattedTextField fld ;
	
	public Transakcija_Combo(final JFormattedTextField w_sifdok, int p_brojst,final int p_poduzece) {// sifra,
																	// preko
																	// koje
																	// punimo
																	// naziv(combo)
		// maximalni broj redaka u combou

		setLayout(new BorderLayout());

		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);

		nazivCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				int pp1;

				JComboBox cb = (JComboBox) e.getSource();
				pp1 = cb.getSelectedIndex();
				// Picking the third entry gives index 2, sifra[2] is "3", and the field's value
				// becomes Integer 3.
				w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));

			}
		});
		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo, java.awt.BorderLayout.CENTER);

		
		fld = w_sifdok;
		this.self = this;
		fld.addPropertyChangeListener("value",
			    new PropertyChangeListener() {        
			    	public void propertyChange(final PropertyChangeEvent e) {
			        	final Object tf = e.getSource();
			        	try {
							((JFormattedTextField)tf).commitEdit();
						} catch (final ParseException e1) {
						}
			                try {
			                // A null value throws here, and the outer catch leaves the selection
			                // as it was.
			                final String tv = ((JFormattedTextField) tf).getValue().toString();
			                final Object suf = self.getClientProperty(new String("suffix"));
			                final Object trimto = self.getClientProperty(new String("trimto"));


			                String tv2 = tv;
			                // With value 35 and trimto 1, the text becomes "3", which selects
			                // index 2.
			                if ( trimto != null && tv.length() > (Integer)trimto ) {
			                	tv2 = tv.substring(0, (Integer)trimto);
			                }
			                if ( suf != null && suf.toString().length() > 0 ) {
			                	tv2 += suf.toString();
			                }			              
							// A value of 0 gives index -1 and clears the selection. Out-of-range
							// or non-numeric text throws and is ignored.
							nazivCombo.setSelectedIndex(Integer.parseInt(tv2) - 1);
			            } catch(final Exception e2) {} ;	
			        }
			    });
		
	
	
		
	}
	
	/**
	 * naziv(5) returns the fifth description, and naziv(9) returns "9 - NEDEFINIRANO!".
	 */
	public static String naziv(final int siftran) {
		final int idx = siftran - 1;
		if (idx >= 0 && idx <= sifra.length-1 )  
			return naziv[idx];
		else
			return ""+ siftran +" - NEDEFINIRANO!" ;
	} 

	/**
	 * Matches the exact string, so "01" or " 1" is not found.
	 */
	public boolean contains(final String sif) {
		return Arrays.asList(sifra).contains(sif);
	}
	
}
