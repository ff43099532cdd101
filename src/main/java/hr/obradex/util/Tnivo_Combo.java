/*
 * Shows a fixed list of organisational-unit levels in a combo. Choosing one writes its numeric
 * code, such as 30, into the caller's field and moves focus back to that field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tnivo_Combo extends JPanel {
	public  String  w_prghelp= " ";
	public  String     helpDirectory    = "";
	public  String     databaseDirectory= "";
	public  String     sNameOfPdf       = "";
	public  String     acrobatpath      = "";
	public  String     pdfDirectory     = "";
  public  Connection con;
	public  int       wbrojac=0;
  protected JLabel poruka;
  public Tnivo_Combo(JFormattedTextField sifkalk,int p_brojst) {
    // Citaj_partnere must run before the arrays are sized: it sets wbrojac to 6, which sizes
    // spartneri, and it returns the same count for partneri.
    int wbrprt=Citaj_partnere();
  	final String[] partneri=new String[wbrprt];
  	final String[] spartneri=new String[wbrojac];
    Puni_partnere(partneri,spartneri);
    setLayout(new BorderLayout());
    final JComboBox partneriCombo = new JComboBox(partneri);
    partneriCombo.setEditable(false);
    partneriCombo.setMaximumRowCount(p_brojst);
    partneriCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int  pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
        // The selected index picks the code from spartneri, so 30 - Radna jedinica at index 3
        // stores 30.
        sifkalk.setValue(new Integer(spartneri[pp1]));
        sifkalk.requestFocus();
      }
    });
    partneriCombo.setActionCommand("Izaberi nivo");
    // dodavanje gotove komponente u okvir
    add(partneriCombo, BorderLayout.CENTER);
  }
  public int Citaj_partnere() {
  	wbrojac=6;
    return(wbrojac);
  }
  /**
   * Fills label and code at the same index in both arrays, so each array needs at least six slots.
   */
  public static void Puni_partnere(String[] partneri,String[] spartneri) {
  	spartneri[0]="";
  	  partneri[0]=" Izaberi nivo org. jed";
  	spartneri[1]="10";
     partneri[1]="10 - Poduze\u0107e ";
  	spartneri[2]="20";
     partneri[2]="20 - Sektor";
   	 spartneri[3]="30";
   	  partneri[3]="30 - Radna jedinica ";
   	spartneri[4]="40";
   	 partneri[4]="40 - Obra\u010dunska jedinica ";
   	spartneri[5]="50";
   	 partneri[5]="50 - Mjesto tro\u0161ka";
  }
}
