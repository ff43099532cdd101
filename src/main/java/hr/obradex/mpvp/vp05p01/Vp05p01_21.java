package hr.obradex.mpvp.vp05p01;

/** Skra}ena {tampa stanja zaliha VP: samo koli~ine (parametri kao Vp05p01_20). */
public class Vp05p01_21 extends Vp05p01_20 {

	protected String naziv() {
		return "Stanje_zaliha_VP_skraceno_";
	}

	protected String naslov() {
		return "Stanje zaliha VP - skra}eno";
	}

	/**
	 * 0 selects the quantity-only columns of Vp05p01_20, with no value total.
	 */
	protected int oblik() {
		return 0;
	}
}
