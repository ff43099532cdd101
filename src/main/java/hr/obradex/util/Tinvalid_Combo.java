/*
 * Shows a fixed four-item combo of codes 0 to 3 and keeps it in step with a caller's formatted
 * text field in both directions. Picking an item writes its code into the field as an Integer. A
 * change to the field's value property selects the item whose index equals the value, after the
 * optional trimto and suffix client properties on this panel adjust the text. The static naziv
 * method gives the same labels by code.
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

public class Tinvalid_Combo extends JPanel  {
	
    public String w_prghelp = "Tslozenost_Combo";
		
	public int wbrojac = 0;

	protected JLabel poruka;
	
	/**
	 * Runs parallel to naziv: the code at index i is i itself, which the value listener relies on
	 * when it uses the parsed value as the index.
	 */
	public static String sifra[] = {
		"0",
		"1",
		"2",
		"3"
	}; 

	public static String naziv[] = {
		" 0 - SPOSOBAN  ",
		" 1 - INVALID ",
		" 2 - UMANJENA RADNA SPOSOBNOST ",
		" 3 - INVALID DOMOVINSKOG RATA ",
	};

	Tinvalid_Combo self;
	
	JFormattedTextField fld;
	
	public Tinvalid_Combo(
		final JFormattedTextField w_sifdok,
		int		                  p_brojst
		){

		setLayout(new BorderLayout());

		JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);
		nazivCombo.addActionListener(new ActionListener() {
		          
				  public void actionPerformed(ActionEvent e) {
					  int pp1 = ((JComboBox)e.getSource()).
                         getSelectedIndex();
		              // Writes the code at the chosen index as an Integer; e.g. picking the third
		              // item writes 2.
		              w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
		          }
		        });
		nazivCombo.setActionCommand("Izaberi ");
		add(nazivCombo,BorderLayout.CENTER);
		
		fld = w_sifdok;
		// Inside the anonymous listener, this means the listener, so the panel is kept here for
		// reading its client properties.
		self = this;
		fld.addPropertyChangeListener(
			"value", 
			new PropertyChangeListener(){
				public void propertyChange(PropertyChangeEvent e) {
					Object tf = e.getSource();
					try 
					{
						((JFormattedTextField)tf).commitEdit();
					} 
					catch (ParseException e2) 
					{ 
					}
					try
					{
						String tv = ((JFormattedTextField)tf).getValue().toString();
						Object suf  = self.getClientProperty(new String("suffix"));
						Object trimto  = self.getClientProperty(new String("trimto"));
						// trimto keeps only the first n characters and suffix is appended after;
						// e.g. value 21 with trimto 1 gives 2 and selects item 2. An index outside
						// 0 to 3, a null value or non-numeric text throws and is ignored, leaving
						// the selection unchanged.
						if (trimto != null && tv.length() > ((Integer)trimto).intValue())
						{
							tv = tv.substring(0, ((Integer)trimto).intValue());
						}
						if (suf != null && suf.toString().length() > 0)
						{
							tv += suf.toString();
						}
					  nazivCombo.setSelectedIndex(Integer.parseInt(tv));
					}
					catch (Exception e2) 
					{
					}
				}
			}
		);
	}

	/**
	 * Returns the label for codes 0 to 3, otherwise the code followed by - NEDEFINIRANO!, e.g. 7
	 * gives 7 - NEDEFINIRANO!; the bound is taken from sifra, which has as many entries as naziv.
	 */
	public static String naziv(int siftran)
	{
		int idx = siftran;
		if (idx >= 0 && idx <= sifra.length - 1)
		{
			return naziv[idx];
		}
		else
		{
		    return siftran + " - NEDEFINIRANO!";	
		}
	}
		
}
