package hr.obradex.mpvp.vp05p01;

/**
 * [tampa stanja zaliha VP s cijenom s PDV-om i vrijedno{}u po njoj (tcijene.cijena1) uz prosje~nu
 * nabavnu (parametri od Vp05p01_11 kao za Vp05p01_20).
 */
public class Vp05p01_29 extends Vp05p01_20 {

	{
		polozeno = true;
	}

	protected String naziv() {
		return "Stanje_zaliha_VP_cijene_";
	}

	protected int oblik() {
		return 2;
	}
}
