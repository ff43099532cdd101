/*
 * Offers a fixed, in-code list of five projects in a plain JComboBox, with no database access. Two
 * parallel arrays hold the labels and the codes, and selecting an entry writes the code at the
 * same index into sifkalk as an Integer.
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

public class TprojectBlue_Combo extends JPanel {

	public String w_prghelp=" ";
	public String helpDirectory = ""; //sets the directory for help
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public Connection con;
	public int wbrojac=0;
	// Message Area
	protected JLabel poruka;
	
	public TprojectBlue_Combo(final JFormattedTextField sifkalk, int p_brojst) {


		setLayout(new BorderLayout());
		String partneri[] = new String[Citaj_partnere()];
		// Is sized from wbrojac, which equals 5 only because Citaj_partnere set it on the previous
		// line, so these two lines must keep their order.
		final String spartneri[] = new String[wbrojac];
		Puni_partnere(partneri,spartneri);
		JComboBox partneriCombo = new JComboBox(partneri);
		partneriCombo.setEditable(false);
		// p_brojst sets only how many rows the drop-down shows at once, not how many entries the
		// list holds.
		partneriCombo.setMaximumRowCount(p_brojst);

		partneriCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
		        	JComboBox cb = (JComboBox)e.getSource();
					int pp1 = cb.getSelectedIndex();
					// The selected index picks the code from spartneri; for example, index 2 gives
					// "000001", which sets the value 1.
					sifkalk.setValue(Integer.valueOf(spartneri[pp1]));
					sifkalk.requestFocus();
				}
		});
		partneriCombo.setActionCommand("Izaberi nivo");
		add(partneriCombo, BorderLayout.CENTER);

	}

	public int Citaj_partnere() {


		int p_brojst=5;
		wbrojac=p_brojst;
		return p_brojst;

	}


	/**
	 * Fills index i of partneri with the label and the same index of spartneri with its code; both
	 * arrays need at least five slots.
	 */
	public static void Puni_partnere(String partneri[],String spartneri[]) {

		spartneri[0]="";
		partneri[0]=" Izaberi projekt";

		spartneri[1]="000000";
		partneri[1]="0 - Blue IIS ";

		spartneri[2]="000001";
		partneri[2]="1 - trgovačka kasa";

		spartneri[3]="000002";
		partneri[3]="2 - Pos kasa";


		spartneri[4]="000003";
		partneri[4]="3 - Zaštita na radu";


	}
}
