package hr.obradex.gk.gk23p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.Fun;

import javax.swing.JTextField;

/**
 * Rekapitulacija poslovanja (usluga): parametri za Gk23p01_107 (period, CSV datoteka); prozor je
 * GkPrometParametri, a Gk23p01_108/110/112 i Gk23p03_110/112 ga ponavljaju za svoj ispis.
 */
public class Gk23p01_106 extends GkPrometParametri {

	public JTextField w_outfile = new JTextField("", 30);

	public Gk23p01_106(String[] args) {
		this(args, Fun.Convert("Rekapitulacija poslovanja"), "Gk23p01_106");
	}

	/** Isti prozor s drugim naslovom i helpom (podklase). */
	protected Gk23p01_106(String[] args, String naslov, String prghelp) {
		super(args, naslov, prghelp);
		Object[] redovi = { "Datum od / do", w_datumod, w_datumdo, "CSV datoteka", w_outfile, null };
		gradi(redovi, 520, 220);
	}

	protected void stampa() throws Exception {
		String[] par = par(15);
		// Slots 7 to 11 are set to "0"; the period goes in 12 and 13 and the CSV path in 14, so
		// par(15) must cover index 14.
		java.util.Arrays.fill(par, 7, 12, "0");
		par[12] = w_datumod.getText().trim();
		par[13] = w_datumdo.getText().trim();
		par[14] = w_outfile.getText().trim();
		// Subclasses change only this call, so every subclass gets the same window and the same
		// 15-slot array.
		ispis(par);
	}

	/** Ispis ovih parametara (podklase zovu svoj). */
	void ispis(String[] par) throws Exception {
		new Gk23p01_107(par);
	}

	public static void main(String[] args) {
		Gk23p01_106 m = new Gk23p01_106(args);
		m.setVisible(true);
	}
}
