/*
 * Offers the two contract kinds in a read-only combo and keeps it in step with the caller's
 * formatted text field. The constructor must call Citaj_naziv before it sizes sifra, because that
 * call sets wbrojac to the entry count, and then Puni_naziv fills both arrays. Picking an entry
 * writes its code to the field. A "value" change in the field moves the selection back, and it can
 * first be shaped by the "suffix" and "trimto" client properties set on this panel.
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

public class VrstaUgovora_Combo extends JPanel {


  public String w_prghelp = "VrsatUgovora_Combo"; // ime programa zbog help-a

  public int wbrojac = 0;
  protected JLabel poruka; // Tekst upozorenja


  VrstaUgovora_Combo self;

  JFormattedTextField fld;

  public VrstaUgovora_Combo(JFormattedTextField w_sifdok, int p_brojst, int p_poduzece ) {
	  
    // Citaj_naziv sets wbrojac to 2 and returns it, so both arrays get two slots.
    String[] naziv = new String[Citaj_naziv()];
    String[] sifra = new String[wbrojac];

    
    naziv[0] =   p_poduzece + "";

    // Puni_naziv writes every slot of both arrays, including naziv[0].
    Puni_naziv(naziv, sifra);
    setLayout(new BorderLayout());

    final JComboBox nazivCombo = new JComboBox(naziv);
    nazivCombo.setEditable(false);
    // The row count comes from the caller, not from the number of entries.
    nazivCombo.setMaximumRowCount(p_brojst);

    nazivCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int pp1 = ( (JComboBox) e.getSource()).getSelectedIndex();
        // Entry index 1 writes the Integer 2 into the field.
        w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
      }
    });
    nazivCombo.setActionCommand("Izaberi ");
    add(nazivCombo, BorderLayout.CENTER);
    fld = w_sifdok;

    self = this;

    fld.addPropertyChangeListener("value", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        Object suf;
        Object trimto;
        Object tf = e.getSource();
       
        try {
          ( (JFormattedTextField) tf).commitEdit();
        }
        catch (java.text.ParseException exp) {}

        try {
          String tv = ( (JFormattedTextField) tf).getValue().toString();

          // An optional String suffix added to the value text before parsing.
          suf = self.getClientProperty(new String("suffix"));
          if ( suf == null) {
        	  suf = "";
          } 
          
          
          // An optional Integer length that cuts the value text before the suffix is added; any
          // other type throws and is ignored by the catch.
          trimto = self.getClientProperty(new String("trimto"));
          
          if ( trimto != null) {
              if (tv.length() > ((Integer) trimto).intValue() ) {
               tv = tv.substring(0, ( ( (Integer) trimto).intValue()));
              }
          }
          
          if (suf.toString().length() > 0) {
        	   tv = tv + suf.toString();
          }
          // With value 12 and trimto 1 the text becomes "1" and index 0 is selected; adding a
          // suffix "0" would give "10", an index out of range, and the empty catch keeps the old
          // selection.
          nazivCombo.setSelectedIndex(Integer.parseInt(tv) -1 );
        }
        catch (Exception e1) {

        }
      }
    });

  }

  /**
   * Sets wbrojac as a side effect, which the constructor relies on for the size of sifra.
   */
  public int Citaj_naziv() {

    	wbrojac = 2;
    return (wbrojac);

  }

  
    
  /**
   * Both arrays must have at least two slots; the codes are "1" and "2", and each label begins
   * with its code.
   */
  public void Puni_naziv(String[] naziv, String[] sifra) {

    int i = -1;

    i++ ;
    sifra[i] = "1";
    naziv[i] = "1 - Ugovor       ";

    i++ ;
    sifra[i] = "2";
    naziv[i] = "2 - Anex ugovora ";
   
  }
}
