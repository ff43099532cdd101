package hr.obradex.mpvp.mp36p01;

/**
 * Sredivanje zaliha, zapisnici: razliku u cijeni (razlcije) racuna iznova iz zapisnika o promjeni
 * cijena (tpromc) s datumom od par[8] do par[7]. Ostalo kao Mp36p01_22.
 */
public class Mp36p01_23 extends Mp36p01_22 {

	public Mp36p01_23() {
		// The quantity column receives the summed price difference, and no value or date column is
		// written.
		kolicina = "razlcije";
		vrijednost = null;
		zadnji = null;
	}

	protected String promet(String[] par) {
		return "select sifart, sum(novvrije - stvrije) as kol, 0 as vri, max(datum) as dat from tpromc"
				+ " where poduzece = ? and siftrg = ? and godina = ? and datum between ? and ? group by sifart";
	}
}
