package hr.obradex.li.li05p01;

/** Rekapitulacija (R2) primki od do obrade (Li05p20): primke racuna cija su placanja u obradama. */
public class Li05p20_1 extends Li05p19_1 {

	public Li05p20_1() {
		naziv_liste = "Rekapitulacija_R2_primki_po_obradama_";
		naslov = "Rekapitulacija (R2) primki od do obrade";
		// Each receipt is grouped under the lowest payment run of its invoice, not under the
		// invoice's own run.
		r2 = true;
	}
}
