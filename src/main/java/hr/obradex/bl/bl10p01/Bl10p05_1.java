package hr.obradex.bl.bl10p01;

/**
 * Blagajnicki izvjestaj sa stupcem datuma dokumenta (Bl10p05, "Da li prikazati datum?"); obrada i
 * ispis su isti kao u Bl10p05_101.
 */
public class Bl10p05_1 extends Bl10p05_101 {

	public Bl10p05_1() {
		// Only the date column differs: five columns instead of four.
		sDatumom = true;
	}
}
