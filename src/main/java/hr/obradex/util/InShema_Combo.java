/*
 * Lets the user build an expression of field names in a caller's formatted field by picking from a
 * fixed combo of twelve entries. Each pick adds that entry's name from sifra to the field. The
 * field's value listener tries to show the value again in the combo and swallows any error.
 * Citaj_naziv sets the field wbrojac before wbrojac sizes the code array.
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

public class InShema_Combo extends JPanel
{
	public  String 	w_prghelp		= "InShema_Combo";

	public int wbrojac 		= 0; 

	protected  JLabel poruka;
	InShema_Combo self;
	JFormattedTextField fld;

	public InShema_Combo(final JFormattedTextField w_sifdok,int p_brojst,int p_poduzece) {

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

				// Example: with the field holding Ir_ukupno, choosing "5  - Pdv 25%" sets
				// Ir_ukupno+Ir_Pdv_25; the number in each label equals its array index.
				pp1 =((JComboBox)e.getSource()).getSelectedIndex();
				// an empty field takes the code, otherwise the code is appended with "+"
				if ( w_sifdok.getText().trim().compareTo("") == 0  )
				   w_sifdok.setValue(new String(sifra[pp1]));
				else 
				   w_sifdok.setValue(new String(w_sifdok.getText().trim()+"+"+sifra[pp1].trim()));	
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
					// The value is read as an index into sifra, and the entry found there is then
					// parsed as a position counted from 1; if any step fails, the error is
					// swallowed and the selection stays as it was.
					String tv = ((JFormattedTextField) tf).getValue().toString();
					int pom = 0;
					pom = Integer.parseInt(tv);
					tv = sifra[pom];

					nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
				} catch(Exception e1) {}
			}
		});

	}

	public int Citaj_naziv() {

		wbrojac  = 12;

		return wbrojac;
	}

	/**
	 * sifra holds the name added to the field for each entry, and naziv holds the label at the
	 * same index.
	 */
	public static void Puni_naziv(String[] naziv,String[] sifra) {

		sifra[0]  ="Ir_ukupno";
		sifra[1]  ="Ir_Osnovica_25";
		sifra[2]  ="Ir_Osnovica_22_23";
		sifra[3]  ="Ir_Osnovica_10";
		sifra[4]  ="Ir_Osnovica_0";
		sifra[5]  ="Ir_Pdv_25";
		sifra[6]  ="Ir_Pdv_23";
		sifra[7]  ="Ir_Pdv_22";
		sifra[8]  ="Ir_Pdv_10";
		sifra[9]  ="Ir_neporizvoz";
		sifra[10] ="Ir_neporostalo";
	    sifra[11] ="Ir_neoporez";

		naziv[0]  ="0  - Ukupno";
		naziv[1]  ="1  - Osnovica 25%";
		naziv[2]  ="2  - Osnovica_22_23%";
		naziv[3]  ="3  - Osnovica 10%";
		naziv[4]  ="4  - Osnovica 0%";
		naziv[5]  ="5  - Pdv 25%";
		naziv[6]  ="6  - Pdv 23%";
		naziv[7]  ="7  - Pdv 22%";
		naziv[8]  ="8  - Pdv 10%";
		naziv[9]  ="9  - Neizvoz";
		naziv[10]  ="10 - Neostalo";
	    naziv[11]  ="11 - Neoporez";

	}


}
