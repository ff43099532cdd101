package hr.obradex.mpvp.vp04p03;

/**
 * Servisni list radnog naloga (gumb Servis): stavke naloga kao radni nalog (Vp04p03_32) pod
 * naslovom SERVISNI LIST, s potpisima serviser/kupac. Parametri: 7 skladi{te, 8 broj naloga.
 */
public class Vp04p03_31 {

	public static void main(String[] args) {
		// Same layout as the work order; only the title and signature labels change, and the empty
		// middle entry leaves a gap.
		new Vp04p03_32.Ispis("SERVISNI LIST") {
			protected String[] potpisi() {
				return new String[] { "Serviser", "", "Kupac" };
			}
		}.main(Vp04p03_3.raspon(args));
	}
}
