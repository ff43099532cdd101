/*
 * Form that collects supplier, article and goods group ranges plus a percentage, then passes them
 * with the form's context values to Mp46p03_1. A zero percentage is rejected with a message before
 * any call is made.
 */
package hr.obradex.mpvp.mp46p03;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.MyDouble;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFormattedTextField;

/**
 * Zapisnik - dizanje/spustanje cijene: uvjeti (dobavljaci, artikli, robne grupe) i postotak
 * promjene za zapisnik o promjeni cijena artikala na zalihi (Mp46p03_1).
 */
public class Mp46p03_13 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	JFormattedTextField w_sifpartod, w_sifpartdo, w_sifartod, w_sifartdo, w_robod, w_robdo, w_posto;

	public Mp46p03_13(String[] args) {
		super("Zapisnik - dizanje/spu{tanje cijene", "Mp46p03_13", args);
		w_sifpartod = broj("Od dobavlja~a", 0, 6);
		w_sifpartdo = broj("Do dobavlja~a", 999999, 6);
		w_sifartod = broj("Od artikla", 0, 9);
		w_sifartdo = broj("Do artikla", 999999999, 9);
		w_robod = broj("Od robne grupe", 0, 4);
		w_robdo = broj("Do robne grupe", 9999, 4);
		// The percentage is a text field. On Ok it is parsed with MyDouble only for the zero
		// check, and it is passed on as the trimmed text.
		w_posto = tekst("Promjena cijene %", "0", 6);
		gumb("Ok", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				double posto = MyDouble.parseDouble(w_posto.getText().trim());
				if (posto == 0) {
					poruka("Upi{ite postotak promjene cijene !", true);
					return;
				}
				try {
					// Array positions: 0..6 are context values, 7..8 suppliers, 9..10 articles,
					// 11..12 goods groups, 13 the percentage and 14 an empty entry.
					Mp46p03_1.main(new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
							"" + vrijednost(w_sifpartod), "" + vrijednost(w_sifpartdo), "" + vrijednost(w_sifartod),
							"" + vrijednost(w_sifartdo), "" + vrijednost(w_robod), "" + vrijednost(w_robdo), w_posto.getText().trim(), "" });
					// Clears the message line after Mp46p03_1 returns without an exception.
					poruka(" ", false);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
	}

	public static void main(String[] args) {
		new Mp46p03_13(args).prikazi();
	}
}
