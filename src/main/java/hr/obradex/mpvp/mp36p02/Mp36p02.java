/*
 * Form that takes a date range and runs Mp36p02_21 over it. It passes the seven session values,
 * then the "to" date at par[7] and the "from" date at par[8].
 */
package hr.obradex.mpvp.mp36p02;

import hr.obradex.mpvp.mp30p01.Mp30Forma;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Azuriranje marze u prometu: za promet s kasa u razdoblju Mp36p02_21 upisuje porez i marzu
 * zadnje primke artikla (par[8] od, par[7] do).
 */
public class Mp36p02 extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	JFormattedTextField w_datzalod, w_datzal;

	public Mp36p02(String[] args) {
		super("A`uriranje mar`e u prometu", "Mp36p02", args);
		w_datzalod = datum("Od datuma", new Date());
		w_datzal = datum("Do datuma", new Date());
		gumb("Ok", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both dates must parse; otherwise a message is shown and nothing runs.
				if (hr.obradex.util.Fun.myTo_Date(w_datzalod.getText()) == null
						|| hr.obradex.util.Fun.myTo_Date(w_datzal.getText()) == null) {
					poruka("Upi{ite datume !", true);
					return;
				}
				// Index 7 holds the end date and index 8 the start date, in that order.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
						w_datzal.getText(), w_datzalod.getText() };
				new Mp36p02_21().main(par);
				poruka("Mar`a u prometu a`urirana", false);
			}
		});
	}

	public static void main(String[] args) {
		new Mp36p02(args).prikazi();
	}
}
