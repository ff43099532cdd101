/*
 * Fills a combo with five fixed entries and copies the chosen entry's stored value into the given
 * field, then moves focus to that field. Citaj_partnere sets wbrojac to 5, and the constructor
 * sizes both arrays from it. So that call must come before spartneri is created, or spartneri
 * would have length 0. Puni_partnere then fills the display texts and stored values index by
 * index.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Tpakovanje_Combo extends javax.swing.JPanel {  
  
  public String w_prghelp = " ";
  
  public String helpDirectory ="";
  public String databaseDirectory ="";
  public String sNameOfPdf ="";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public Connection con;

  public int wbrojac = 0 ;
  protected JLabel poruka;
  
  

  public Tpakovanje_Combo( JFormattedTextField sifkalk, int p_brojst){
  
     String[] partneri = new String[Citaj_partnere()];
     String[] spartneri = new String[wbrojac];
     Puni_partnere(partneri, spartneri);
   
     setLayout ( new BorderLayout() );
       
     // Index 0 stores "", so picking the prompt entry clears the field.
     final JComboBox partneriCombo = new JComboBox(partneri);
           
            
     partneriCombo.setEditable(false);
     partneriCombo.setMaximumRowCount(p_brojst);
     partneriCombo.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                       int pp1 = ((JComboBox)e.getSource()).getSelectedIndex() ;
                       // The selected index points into spartneri, which stays parallel to the
                       // list shown in the combo.
                       sifkalk.setValue( spartneri[pp1] );
                       sifkalk.requestFocus();
                    }
            });
            
     partneriCombo.setActionCommand("Izaberi nivo");
     add( partneriCombo, BorderLayout.CENTER ); 
           
   }
    
   public int Citaj_partnere( ) {
        
        wbrojac = 5 ;
        
        return wbrojac;
   }
    
   /**
    * Writes indexes 0 to 4 into both arrays, so each one needs at least five slots.
    */
   public static void Puni_partnere( String[] partneri, String[] spartneri) {
        
        spartneri[0]= "" ;
        partneri[0] = " Izaberi pakovanje";

        spartneri[1]= "Da scat.orig. No" ;       
        partneri[1] = "Da scat.orig. No";

        spartneri[2]= "Da tub. orig. No" ;
        partneri[2] = "Da tub. orig. No";
        
        spartneri[3]= "Da tabl.orig. No" ;
        partneri[3] = "Da tabl.orig. No";
 
        spartneri[4]= " " ;
        partneri[4] = "  ";

   }
    
}
