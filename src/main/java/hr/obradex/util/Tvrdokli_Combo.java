/*
 * Offers a fixed list of six document types in a non-editable combo box, without reading the
 * database. Citaj_partnere fixes the count at six. Puni_partnere fills two parallel arrays, with
 * labels and codes at the same index. Choosing an entry writes that index's code as an Integer
 * into the given field and moves focus there.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tvrdokli_Combo extends JPanel {
	private static final long	serialVersionUID	= 1L;
	public String				w_prghelp			= " ";
	public int					wbrojac				= 0;
	protected JLabel			poruka;

	public Tvrdokli_Combo(final JFormattedTextField	sifkalk, int p_brojst)
			 {
		// Citaj_partnere must run before spartneri is sized, because it raises wbrojac from 0 to
		// 6; the debug line therefore prints 6.
		String[] partneri = new String[Citaj_partnere()];
		Fun.MyDebug("brojac=" + wbrojac);
		String[] spartneri = new String[wbrojac];
		Puni_partnere(partneri, spartneri);
		setLayout(new BorderLayout());
		final JComboBox partneriCombo = new JComboBox(partneri);
		partneriCombo.setEditable(false);
		// p_brojst only sets how many rows the open list shows at once.
		partneriCombo.setMaximumRowCount(p_brojst);
		partneriCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource();
				int pp1 = cb.getSelectedIndex();
				// Index and code differ from the fifth entry on: index 4 stores 8, index 5 stores
				// 9, and the prompt at index 0 stores 0.
				sifkalk.setValue(Integer.valueOf(spartneri[pp1]));
				sifkalk.requestFocus();
			}
		});

		partneriCombo.setActionCommand("Izaberi vrstu dokumenta");
		add(partneriCombo, BorderLayout.CENTER);

	}

	public int Citaj_partnere() {
		try {
			wbrojac = 6;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wbrojac;
	}

	/**
	 * Both arrays need at least six slots; a shorter array throws an index exception that is
	 * caught and printed, leaving the later slots unfilled.
	 */
	public void Puni_partnere(String[] partneri, String[] spartneri) {
		try {
			spartneri[0] = "0";
			partneri[0] = " Izaberi vrstu dokumenta";
			spartneri[1] = "1";
			partneri[1] = "1 - Račun ";
			spartneri[2] = "2";
			partneri[2] = "2 - Predračun";
			spartneri[3] = "3";
			partneri[3] = "3 - Situacija ";
			spartneri[4] = "8";
			partneri[4] = "8 - Carine ";
			spartneri[5] = "9";
			partneri[5] = "9 - Ostalo ";

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

}
