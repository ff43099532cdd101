package hr.obradex.mpvp.vp06p02;

/**
 * Sre|ivanje zaliha VP, prelaznice u skladi{te (sifsklau): kao Vp06p02_26, upisuje prelula i
 * vripula i dodaje ih stanju.
 */
public class Vp06p02_27 extends Vp06p02_26 {

	/**
	 * true switches to sifsklau, prelula and vripula, and adds the transfers to stock.
	 */
	protected boolean ulaz() {
		return true;
	}
}
