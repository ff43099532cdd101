package hr.obradex.mpvp.mp34p01;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.mpvp.mp34p02.Mp34p02_3b;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Prijenos cijena na kase nakon zapisnika sa kase (Mp34p02_1): par[7] je program prijenosa
 * (pomoc); Prijenos salje neprenesene cijene trgovine na sve njezine kase (Mp34p02_3b).
 */
public class Mp34p01_1b extends Mp30Forma {
	private static final long serialVersionUID = 1L;

	public Mp34p01_1b(final String[] args) {
		// args[7] gives the program name the form registers under.
		super("Prijenos cijena na kase", args[7].trim(), args);
		polje("Trgovina", new JLabel(p_trgovina + " " + Fun.naziv_trgovine(con, p_poduzece, p_trgovina)));
		gumb("Prijenos", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp34p02_3b prijenos = new Mp34p02_3b();
				// The transfer runs on the event thread, so the form is blocked until every till
				// is done.
				prijenos.main_1(args);
				// Failure is read from text in rezultat: "GRESKA" from a till or the whole run,
				// "nema kasa" when the shop has no tills. Changing those texts in Mp34p02_3b
				// breaks this check.
				boolean greska = prijenos.rezultat.contains("GRESKA") || prijenos.rezultat.contains("nema kasa");
				poruka(greska ? "Prijenos nije uspio na sve kase !" : "Cijene prenesene na kase", greska);
			}
		});
		gumb("Izlaz", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	public static void main(String[] args) {
		new Mp34p01_1b(args).prikazi();
	}
}
