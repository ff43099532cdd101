/*
 * Wraps a non-editable two-entry combo box in a panel and keeps it in step with a caller-supplied
 * formatted field that holds a numeric code. Picking an entry writes that entry's code into the
 * field as an Integer. A change of the field's value selects the entry at value minus one, after
 * optional trimming and suffixing driven by the panel's "trimto" and "suffix" client properties.
 * Index i of the code array always pairs with index i of the label array.
 */
package hr.obradex.util;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

public class OpRadSta_Combo extends JPanel
{
	public String w_prghelp = "RobAmb_Combo";
	public int wbrojac = 0;
	protected javax.swing.JLabel poruka;
	  
  OpRadSta_Combo self;
  JFormattedTextField fld;	

  public OpRadSta_Combo(final javax.swing.JFormattedTextField w_sifdok, final int p_brojst, final int p_poduzece)
  {
		String[] naziv = new String[Citaj_naziv()];
		// Citaj_naziv, called while sizing the array above, has already set wbrojac to 2, so both
		// arrays get the same length; creating this array first would give it length zero.
		final String[] sifra = new String[wbrojac];

    naziv[0] = new StringBuilder().append(p_poduzece).toString();
		Puni_naziv(naziv, sifra);
    setLayout(new BorderLayout());
		final JComboBox nazivCombo = new JComboBox(naziv);
		nazivCombo.setEditable(false);
	  nazivCombo.setMaximumRowCount(p_brojst);
	  nazivCombo.addActionListener(new java.awt.event.ActionListener()
	     {
	      public void actionPerformed(java.awt.event.ActionEvent e)
        {
  	      final int pp1 = ((javax.swing.JComboBox) e.getSource()).getSelectedIndex();
	        w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
        }
	     });
		nazivCombo.setActionCommand("Izaberi ");
		
    add(nazivCombo,"Center");


		fld = w_sifdok;
		self = this;

		fld.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() 
		{
			public void propertyChange(java.beans.PropertyChangeEvent e)
			{
					Object tf = e.getSource();
	
				try
				{
					((javax.swing.JFormattedTextField)tf).commitEdit();
				}
				catch( java.text.ParseException e1) {}
	
				try
				{
					String tv = ((javax.swing.JFormattedTextField)tf).getValue().toString();
					final	Object suf = self.getClientProperty(new String("suffix"));
					final	Object trimto = self.getClientProperty(new String("trimto"));
					
					// Keeps only the leading characters, so trimto 1 turns value 21 into "2"; the
					// suffix is appended after trimming.
					if ( trimto != null && tv.length() > ((Integer)trimto).intValue() )
					{
							tv = tv.substring(0, ((Integer)trimto).intValue());
					}
	
					if ( suf != null && suf.toString().length() > 0 )
						tv = tv + suf.toString();
	
	
					// Example: value 2 gives index 1 and selects "2 - Stanovanja". Non-numeric
					// text, a null value or an index past the list throws, and the catch leaves
					// the selection as it was.
					nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
				}
				catch( Exception e1) {}
		}
		});
		
		
	}
	
	public int Citaj_naziv()
	{
		wbrojac = 2;
		
		return wbrojac;
	}	
	public static void Puni_naziv(String[] naziv, String[] sifra)
	{
	sifra[0] = "1";
	sifra[1] = "2";

      naziv[0] = "1 - Rada         ";
      naziv[1] = "2 - Stanovanja   ";
 
	}		
}
