package hr.obradex.sk.sk14p01;

import hr.obradex.sk.SkForma;

import java.awt.Color;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

/**
 * Kreiranje stanja na dan: writes the customer ledger as it stood on the date given into its
 * archive tkupci_w (the menu names it in args[8]) through Sk14p01_1, off the Swing thread; its
 * messages come back to the message line.
 */
public class Sk14p01 extends SkForma {

	JFormattedTextField w_datum;

	public Sk14p01(String[] args) {
		super(args, "Kreiranje stanja na dan", "Kreiraj");
		w_datum = datum(new Date());
		polje("Stanje na dan", w_datum);
		prikazi();
	}

	protected void akcija() throws Exception {
		// par is final because the listener reads par[7] for its message.
		final String[] par = par(8);
		par[7] = datum(w_datum, "stanje na dan");
		Sk14p01_1 bean = new Sk14p01_1(par);
		// Events arrive on the worker thread, so the label and button are updated on the Swing
		// thread.
		bean.addPropertyChangeListener(evt -> SwingUtilities.invokeLater(() -> {
			if ("inserted".equals(evt.getPropertyName())) {
				wok.setEnabled(true);
				poruka.setForeground(Color.green.darker());
				poruka.setText(hr.obradex.util.Fun.Convert("Kreirano stanje na dan " + par[7] + ": " + evt.getNewValue()
						+ " stavaka"));
			} else if ("greska".equals(evt.getPropertyName())) {
				wok.setEnabled(true);
				poruka.setForeground(Color.red);
				poruka.setText(String.valueOf(evt.getNewValue()));
			} else if ("records".equals(evt.getPropertyName())) {
				poruka.setForeground(Color.blue);
				poruka.setText(hr.obradex.util.Fun.Convert("Obra|ujem " + evt.getNewValue() + " stavaka"));
			}
		}));
		// The button is disabled before the worker starts so a second click can't start another
		// run; only "inserted" or "greska" enables it again.
		wok.setEnabled(false);
		// Running the bean on its own thread keeps the window responsive while it works.
		new Thread(() -> bean.start(par)).start();
	}

	public static void main(String[] args) {
		new Sk14p01(args);
	}
}
