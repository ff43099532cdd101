/*
 * Form for the X report: it takes a day plus an optional workstation and operator and hands them
 * to Mp41p01_11 for printing, changing no data.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JFormattedTextField;

/** X obracun: dan (i po zelji radno mjesto i operater) za ispis prometa Mp41p01_11. */
public class Mp41p01_10 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	JFormattedTextField w_datum, w_rm, w_oper;

	public Mp41p01_10(String[] args) {
		super("X obra~un", "Mp41p01_10", args);
		w_datum = datum("Datum", new Date());
		w_rm = broj("Radno mjesto (0 sva)", 0, 4);
		w_oper = tekst("Operater (prazno svi)", "", 10);
		gumb("[tampa", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the date is validated. The workstation number and the trimmed operator are
				// passed on as entered.
				if (Fun.myTo_Date(w_datum.getText()) == null) {
					poruka("Upi{ite datum !", true);
					return;
				}
				// The seven session parameters come first, followed by the date text at 7, the
				// workstation at 8 and the operator at 9. Mp41p01_20 uses the same layout with a Z
				// number added at 10.
				Mp41p01_11.main(new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
						w_datum.getText(), String.valueOf(vrijednost(w_rm)), w_oper.getText().trim() });
				poruka(" ", false);
			}
		});
	}

	public static void main(String[] args) {
		new Mp41p01_10(args).prikazi();
	}
}
