package hr.obradex.mpvp.vp01p04;

/**
 * Dnevnik faktura sa mar`om: dnevnik faktura (Vp01p04_6, isti parametri od Vp01p04_11) s
 * nabavnom vrijednosti i mar`om (vpmarz stavki).
 */
public class Vp01p04_7 extends Vp01p04_6 {

	protected String naziv() {
		return "Dnevnik_faktura_marza_";
	}

	protected String naslov() {
		return "Dnevnik faktura sa mar`om";
	}

	protected boolean marza() {
		return true;
	}

	{
		// Landscape for the ten margin columns; this must be set before main() builds the
		// Document.
		polozeno = true;
	}
}
