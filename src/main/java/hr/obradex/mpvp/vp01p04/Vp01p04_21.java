package hr.obradex.mpvp.vp01p04;

/**
 * Dnevnik faktura sa mar`om po vrsti robe: Vp01p04_19 s mar`om robe i usluga (parametri od
 * Vp01p04_20 istim redom).
 */
public class Vp01p04_21 extends Vp01p04_19 {

	{
		// Landscape for ten columns. An instance initializer sets it before main() creates the
		// page.
		polozeno = true;
	}

	protected String naziv() {
		return "Dnevnik_faktura_marza_vrsta_";
	}

	protected boolean marza() {
		return true;
	}
}
