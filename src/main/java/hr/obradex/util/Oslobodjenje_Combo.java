/*
 * Offers a fixed list of ten exemption categories in a non-editable combo box and binds it to a
 * caller-supplied formatted field that holds the numeric category code. The static code and label
 * arrays are parallel, with code i+1 at index i. They are shared by every instance and by the
 * static lookup naziv, which needs no panel. Selecting an entry stores its code in the field as an
 * Integer. A change of the field's value selects the entry at value minus one, subject to the
 * "trimto" and "suffix" client properties.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

public class Oslobodjenje_Combo extends JPanel
{
	public String w_prghelp = "Oslobodjenje_Combo";
	public int wbrojac = 0;
	protected javax.swing.JLabel poruka;
	  
  public static String[] sifra = {"1","2","3","4","5","6","7","8","9","10"};
  public static String[] naziv = {" 1. ISPORUKE U RH ZA KOJE PDV OBRAČUNAVA PRIMATELJ",
  																" 2. ISPORUKE DOBARA OBAVLJENE U DRUGIM DRŽAVAMA ČLANICAMA",
  																" 3. ISPORUKE DOBARA UNUTAR EU",
  																" 4. OBAVLJENE USLUGE UNUTAR EU",
  																" 5. OBAVLJENE USLUGE OSOBAMA BEZ SJEDIŠTA U RH",
  																" 6. SASTAVLJANJE I POSTAVLJANJE DOBARA U DRUGOJ DRŽAVI ČLANICI EU",
  																" 7. ISPORUKE NOVIH PRIJEVOZNIH SREDSTAVA U EU",
  																" 8. TUZEMNE ISPORUKE",
  																" 9. IZVOZNE ISPORUKE",
  																"10. OSTALA OSLOBOĐENJA"};
	  
  Oslobodjenje_Combo self;
  JFormattedTextField fld;	

  public Oslobodjenje_Combo(final javax.swing.JFormattedTextField w_sifdok, final int p_brojst, final int p_poduzece)
  {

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
					
					if ( trimto != null && tv.length() > ((Integer)trimto).intValue() )
					{
							tv = tv.substring(0, ((Integer)trimto).intValue());
					}
	
					if ( suf != null && suf.toString().length() > 0 )
						tv = tv + suf.toString();
	
	
					// Example: value 10 selects index 9, "10. OSTALA OSLOBOĐENJA"; a parse failure
					// or an index past the list is swallowed by the catch below.
					nazivCombo.setSelectedIndex(Integer.parseInt(tv) - 1);
				}
				catch( Exception e1) {}
		}
		});
		
		
	}
	
  /**
   * Returns the label for code sifosl, e.g. 3 gives " 3. ISPORUKE DOBARA UNUTAR EU". Codes outside
   * 1..10 return text such as "11 - NEDEFINIRANO!" instead of throwing.
   */
  public static String naziv(int sifosl)
  {
  	int idx = sifosl - 1;
  	
  	if ( idx >= 0 && idx <= sifra.length-1 )
  	{
  		return naziv[idx];
  	}
  	else
  		return sifosl + " - NEDEFINIRANO!";
  	  	
  }
  
  /**
   * Exact string match against the static codes, so "7" is found but "07" or " 7" is not.
   */
  public boolean contains(String sif)
  {
      return Arrays.asList( Oslobodjenje_Combo.sifra).contains(sif);
  }
    
}
