/*
 * Shows a combo of nine fixed categories coded 1 to 9 and keeps it in step with a caller's
 * formatted text field both ways. The constructor fills local label and code arrays through
 * Puni_naziv, so code i sits at index i-1. Picking an item writes that code as an Integer into the
 * field. A change of the field's value property moves the selection to the item for the new value,
 * and any value that does not map to an item is ignored.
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

public class TipOk_Combo extends JPanel  {

        public String w_prghelp = "TipOk_Combo";
    
        public int wbrojac = 0;

        protected JLabel poruka;

        TipOk_Combo self;

        JFormattedTextField fld;

        public TipOk_Combo(
                final JFormattedTextField w_sifdok,
                int                       p_brojst
        		){
        
        // Both arrays need nine slots because Puni_naziv writes indexes 0 to 8.
        String naziv[]    = new String[9];
        String sifra[]    = new String[9];

        Puni_naziv(naziv,sifra);

        setLayout(new BorderLayout());

        JComboBox nazivCombo = new JComboBox(naziv);
        nazivCombo.setEditable(false);
        nazivCombo.setMaximumRowCount(p_brojst);
        // Index i maps to code i+1, e.g. the third item writes 3 to the field, which in turn fires
        // the value listener below.
        nazivCombo.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                          int pp1 = ((JComboBox)e.getSource()).
                         getSelectedIndex();
                      w_sifdok.setValue(new Integer(Integer.parseInt(sifra[pp1])));
                  }
                });
        nazivCombo.setActionCommand("Izaberi Prihod/Rashod");
        add(nazivCombo,BorderLayout.CENTER);

        fld = w_sifdok;
        self = this;
        fld.addPropertyChangeListener(
                "value",
                new PropertyChangeListener(){
                        public void propertyChange(PropertyChangeEvent e) {
                                Object tf = e.getSource();
                                // commitEdit pulls in any typed text first; a parse failure is
                                // ignored and the last valid value is read instead.
                                try
                                {
                                        ((JFormattedTextField)tf).commitEdit();
                                }
                                catch (ParseException e2)
                                {
                                }
                                try
                                {
                                        // A value that trims to a single digit from 1 to 9 is
                                        // replaced by that bare digit, dropping the spaces; the
                                        // result minus one is the index, e.g. " 4 " selects index
                                        // 3.
                                        String tv = ((JFormattedTextField)tf).getValue().toString().toUpperCase();
                                        if (tv.trim().compareTo("1") == 0) {tv = "1";}
                                        if (tv.trim().compareTo("2") == 0) {tv = "2";}
                                        if (tv.trim().compareTo("3") == 0) {tv = "3";}
                                        if (tv.trim().compareTo("4") == 0) {tv = "4";}
                                        if (tv.trim().compareTo("5") == 0) {tv = "5";}
                                        if (tv.trim().compareTo("6") == 0) {tv = "6";}
                                        if (tv.trim().compareTo("7") == 0) {tv = "7";}
                                        if (tv.trim().compareTo("8") == 0) {tv = "8";}
                                        if (tv.trim().compareTo("9") == 0) {tv = "9";}
                                        
                                  // Value 0 gives index -1, which clears the selection. A value of
                                  // 10 or more gives an index past the last item and, like null or
                                  // non-numeric text, throws and is swallowed, leaving the
                                  // selection unchanged.
                                  nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
                                }
                                catch (Exception e2)
                                {
                                }
                        }
                }
        );


 
        }

        /**
         * Fills caller-supplied arrays in place: codes 1 to 9 in order, with each label run
         * through Fun.Convert. Arrays shorter than nine throw ArrayIndexOutOfBoundsException, and
         * being static, the method lets other code build the same lists.
         */
        public static void Puni_naziv(String naziv[],String sifra[]){
                sifra[0] = "1";
                sifra[1] = "2";
                sifra[2] = "3";
                sifra[3] = "4";
                sifra[4] = "5";
                sifra[5] = "6";
                sifra[6] = "7";
                sifra[7] = "8";
                sifra[8] = "9";


                naziv[0] = Fun.Convert("1 - Primici u gotovini");
                naziv[1] = Fun.Convert("2 - Primici na `iro ra~un");
                naziv[2] = Fun.Convert("3 - Primici u naravi");
                naziv[3] = Fun.Convert("4 - Izdaci u gotovini");
                naziv[4] = Fun.Convert("5 - Izdaci putem `iro ra~una");
                naziv[5] = Fun.Convert("6 - Izdaci u naravi");
                naziv[6] = Fun.Convert("7 - Izdaci iz ~l. 19 st. 1");
                naziv[7] = Fun.Convert("8 - PDV u primicima");
                naziv[8] = Fun.Convert("9 - PDV u izdacima");
        }


}
