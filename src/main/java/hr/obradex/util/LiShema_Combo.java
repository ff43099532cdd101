/*
 * A panel with a non-editable combo box of 15 labels, each paired by index with a code string.
 * Choosing an entry writes its code into the supplied field, or appends it after a "+" when the
 * field already has text. A value listener on the field also tries to turn the field's value into
 * a selected index.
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

public class LiShema_Combo extends JPanel {
    public String w_prghelp = "LiShema_Combo";
    public int    wbrojac = 0;

    protected JLabel poruka;


    LiShema_Combo self;
    JFormattedTextField fld;


    public LiShema_Combo (final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece )
    {
      // Citaj_naziv must run before sifra is allocated, because it sets wbrojac to 15. With the
      // order reversed, sifra would have length 0 and Puni_naziv would throw.
      String naziv[] = new String[Citaj_naziv()];
      String sifra[] = new String[wbrojac];

      naziv[0] = ""+p_poduzece;

      Puni_naziv(naziv, sifra);

      setLayout(new BorderLayout());

      final JComboBox nazivCombo = new JComboBox(naziv);
      nazivCombo.setEditable(false);
      // p_brojst sets how many entries show before the list scrolls.
      nazivCombo.setMaximumRowCount(p_brojst);

      nazivCombo.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e)
                        {
                          int        pp1 = 0;

                          pp1 = ((JComboBox)e.getSource()).getSelectedIndex();

                          // An empty field takes the code alone; otherwise the codes are joined,
                          // so "Li_ukupno" followed by choosing entry 5 gives
                          // "Li_ukupno+Li_Pdv_25".
                          if (w_sifdok.getText().trim().compareTo("") == 0)
                            w_sifdok.setValue(new String(sifra[pp1]));
                          else
                            w_sifdok.setValue(new String(w_sifdok.getText().trim()+"+"+sifra[pp1].trim()));

                        }
                      }
      );

      nazivCombo.setActionCommand("Izaberi ");
      add(nazivCombo, BorderLayout.CENTER);

      this.fld = w_sifdok;
      self = this;

      fld.addPropertyChangeListener("value", new PropertyChangeListener() {
	      public void propertyChange(PropertyChangeEvent e) {
		Object tf = e.getSource();
                try {
		  ((JFormattedTextField)tf).commitEdit();
		} catch (ParseException e2) {
		}
		try {
                  String tv = ((JFormattedTextField)tf).getValue().toString();
                  int pom = 0;

                  pom = Integer.parseInt(tv);
                  tv = sifra[pom];

                  nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);

                } catch (Exception e2) {}
          }
      }      );
    }



    public int Citaj_naziv() {
        wbrojac = 15;
        return (wbrojac);
    }


    /**
     * Index i of naziv labels the code sifra[i], and each label begins with its index. Both arrays
     * need at least 15 elements, or the assignments throw ArrayIndexOutOfBoundsException.
     */
    public static void Puni_naziv( String[] naziv, String[] sifra) {
        sifra[0] = "Li_ukupno";
        sifra[1] = "Li_Osnovica_25";
        sifra[2] = "Li_Osnovica_22";
        sifra[3] = "Li_Osnovica_10";
        sifra[4] = "Li_Osnovica_0";
        sifra[5] = "Li_Pdv_25";
        sifra[6] = "Li_Pdv_22";
        sifra[7] = "Li_Pdv_10";
        sifra[8] = "Li_Pdv_NE25";
        sifra[9] = "Li_Pdv_NE";
        sifra[10] = "Li_Pdv_NE10";
        sifra[11] = "Li_neoporez";
        sifra[12] = "Li_Osnovica_5";
        sifra[13] = "Li_Pdv_5";
        sifra[14] = "Li_Pdv_NE5";

        naziv[0] = "0  - Ukupno";
        naziv[1] = "1  - Osnovica 25%";
        naziv[2] = "2  - Osnovica_22_23%";
        naziv[3] = "3  - Osnovica 10%";
        naziv[4] = "4  - Osnovica 0%";
        naziv[5] = "5  - Pdv 25%";
        naziv[6] = "6  - Pdv 22_23%";
        naziv[7] = "7  - Pdv 10%";
        naziv[8] = "8  - Pdv NE25";
        naziv[9] = "9  - Pdv NE22_23";
        naziv[10]= "10 - Pdv NE10";
        naziv[11]= "11 - neoporez";
        naziv[12] = "12 - Osnovica_5";
        naziv[13] = "13 - Pdv_5";
        naziv[14] = "14 - Pdv_NE5";
      }

}
