package hr.obradex.mpvp.vp04p07;

import hr.obradex.mpvp.vp04p06.Vp04p06_1;

/**
 * Rekapitulacija radnih naloga po artiklima (vrijednosti): kao Vp04p06_1, uz koli~inu iznos,
 * rabat i neto vrijednost artikla (parametri od Vp04p07 istim redom).
 */
public class Vp04p07_1 {

	public static void main(String[] args) {
		new Ispis().main(args);
	}

	public static class Ispis extends Vp04p06_1.Ispis {

	protected String naziv() {
		return "Nalozi_po_artiklima_";
	}

	/**
	 * Switches the inherited report to eight columns with amount, discount and net.
	 */
	protected boolean vrijednosti() {
		return true;
	}
	}
}
