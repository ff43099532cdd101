package hr.obradex.ddk.dk02p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.util.Fun;

import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Izvje{}e o ostvarenju plana: asks for the period and starts the report of the donors and
 * donations in it (Dk02p08_1).
 */
public class Dk02p08 extends Parametri {

	public JFormattedTextField w_oddatum, w_dodatum;

	public Dk02p08(String[] args) {
		super("Izvje{}e o ostvarenju plana", "Dk02p08", args);
		w_oddatum = datum(pocetakGodine());
		w_dodatum = datum(new Date());
		red("Od datuma", w_oddatum, null);
		red("Do datuma", w_dodatum, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		// The parsed dates are discarded. Dk02p08_1 gets the text of the two fields, not Date
		// values.
		datum(w_oddatum, "Od datuma");
		datum(w_dodatum, "Do datuma");
		new Dk02p08_1(par(Fun.Convert("Izvje{}e o ostvarenju plana"), " ", " ", w_oddatum.getText().trim(), w_dodatum.getText().trim()));
	}

	public static void main(String[] args) {
		Dk02p08 m = new Dk02p08(args);
		m.setVisible(true);
	}
}
