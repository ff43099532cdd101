/*
 * Binds a code field to a read-only combo of six fixed descriptions, where codes 0 to 5 equal
 * their list index. Choosing an entry stores that index's code in the field as an Integer. A
 * change of the field's value selects the matching entry, after optional reshaping through the
 * "trimto" and "suffix" client properties set on this panel. The static naziv(int) gives a code's
 * description without building a panel.
 */
package hr.obradex.util;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Tozpzm_Combo extends javax.swing.JPanel  {  

  public String w_prghelp = "Tozpzm_Combo";
  
  public int wbrojac = 0 ;
  
  protected JLabel poruka;
  /**
   * sifra and naziv are parallel arrays, and sifra[i] is the decimal text of i. naziv(int) relies
   * on this by using the code as the index.
   */
  public static String[] sifra = { "0","1","2","3","4","5"};
  public static String[] naziv = { "Po osnovi ispl. primitka-obr. naknade ili osnovice za obračun doprinosa ne postoji obveza prethodnog obveznog osiguranja ili utvrdjivanja prava po toj osnov",
                                   "Prvi mjesec obveznog osiguranja-korištenja prava po osnovi za koju je izvršen obračun",
                                   "Zadnji mjesec obveznog osiguranja-korištenja prava po osnovi za koju je izvršen obračun",
                                   "Ostali mjeseci obveznog osiguranja-korištenja prava po osnovi za koju je izvršen obračun",
                                   "Obvezno osiguranjeje-korištenje prava po osnovi za koju je izvršen obračun počinje i završava unutar jednog (izvještajnog) mjeseca",
                                   "Obveza doprinosa nastala nakon prestanka obveznog osiguranja i ne odnosi se na određeni mjesec proveden u tom osiguranju" };   
  Tozpzm_Combo self;
  JFormattedTextField fld;
  

  public Tozpzm_Combo( final JFormattedTextField w_sifdok, int p_brojst, final int p_poduzece  ){
        
        setLayout ( new BorderLayout() );
            
        final JComboBox nazivCombo = new JComboBox(naziv);     
        nazivCombo.setEditable(false);
        // p_brojst sets how many rows the drop-down shows before it scrolls.
        nazivCombo.setMaximumRowCount(p_brojst);
        nazivCombo.addActionListener( new java.awt.event.ActionListener() {
           public void actionPerformed(java.awt.event.ActionEvent e) {               
               int pp1 = ((JComboBox)e.getSource()).getSelectedIndex() ;
               // Setting the field fires the value listener below, which selects the same index
               // again.
               w_sifdok.setValue( new Integer(Integer.parseInt(sifra[pp1])));
            }
        });    
        nazivCombo.setActionCommand("Izaberi ");        
        add( nazivCombo, BorderLayout.CENTER ); 
        
        
        fld = w_sifdok;
        // self is kept so the anonymous listener can read this panel's client properties.
        self = this;
        
        fld.addPropertyChangeListener( "value", new java.beans.PropertyChangeListener() {
           public void propertyChange(java.beans.PropertyChangeEvent e) {
                JFormattedTextField tf = (JFormattedTextField) e.getSource();
                
                try {         
                    tf.commitEdit();         
                } catch (java.text.ParseException exc) {
                   
                }
                
                String tv ;
                try {                
                    tv = tf.getValue().toString();

                    Object suf = self.getClientProperty(new String("suffix"));
                    Object trimto = self.getClientProperty(new String("trimto"));
                    
                    
                    // trimto cuts the value text to at most that many characters. For example, a
                    // value of 41 with trimto 1 becomes "4" and selects index 4.
                    if (trimto != null ) {
                      if ( tv.length() > ((Integer)trimto).intValue()) {
                         tv = tv.substring(0,((Integer)trimto).intValue());
                      }  
                    }
                    
                    // A non-empty suffix is appended after trimming and before parsing, so the
                    // result must still be a valid index.
                    if (suf != null ) {
                      if ( suf.toString().length() > 0) {
                         tv += suf.toString();
                      }  
                    }
                    
                    // Non-numeric text, or an index outside 0 to 5, throws here. The empty catch
                    // then leaves the current selection in place.
                    nazivCombo.setSelectedIndex(Integer.parseInt(tv ) );
       
                   
               
                } catch (Exception re) {
                 
                }      		 
             
           }
        });    
   }
    
  /**
   * Example: naziv(3) returns naziv[3], while naziv(7) or naziv(-1) returns the number followed by
   * " - NEDEFINIRANO!".
   */
  public static String naziv( int siftran) {
     // codes start at 0 and match the array index
     int idx = siftran ;
     if ( idx >=0 && idx <= sifra.length-1   ) {
        return naziv[idx] ;
     } else {
         return siftran + " - NEDEFINIRANO!";
     }
  }

}
