package hr.obradex.li.li05p01;

/**
 * Rekapitulacija faktura od do obrade sa ulaznom kalkulacijom (Li05p21): za svaki racun iz obrada
 * zbroj njegovih primki.
 */
public class Li05p21_1 extends Li05p19_1 {

	public Li05p21_1() {
		naziv_liste = "Rekapitulacija_faktura_sa_kalkulacijom_";
		naslov = "Rekapitulacija faktura od do obrade sa ulaznom kalkulacijom";
		// There is one line per invoice with the sums of its receipts, and the receipt number
		// column stays empty.
		poRacunu = true;
	}
}
