package hr.obradex.mpvp.vp01p04;

/**
 * Kumulativ za dobavlja~a: primljeno od dobavlja~a po artiklima (tprista_vp s glavom tprigla_vp),
 * s istim rasponima kao kumulativ kupca (Vp01p04_4 predaje parametre istim redom). Vrijednost je
 * fakturna, rabat iznos rabata, neto nabavna vrijednost.
 */
public class Vp01p04_2 extends Vp01p04_1 {

	protected String naziv() {
		return "Kumulativ_dobavljaca_";
	}

	protected String tablice() {
		// The movement type is taken from the receipt header (t3.sifprom), not from the line as
		// for customers.
		return " from tprista_vp t1 join tprigla_vp t3 on t3.poduzece = t1.poduzece and t3.godpri = t1.godpri"
				+ " and t3.sifskla = t1.sifskla and t3.bropri = t1.bropri"
				+ " join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
				+ " where t1.poduzece = ? and t1.sifskla between ? and ? and t1.datpri between ? and ?"
				+ " and t1.sifart between ? and ? and t2.sifrogr between ? and ? and t3.sifprom between ? and ?";
	}

	protected String kolicina() {
		return "t1.kolicina";
	}

	protected String iznos() {
		return "t1.kolicina * t1.jfakvrije";
	}

	protected String rabat() {
		// jrabat is a unit discount, so it is multiplied by quantity, like the invoice value.
		return "t1.kolicina * t1.jrabat";
	}

	/**
	 * The owner flag has no effect here; the filter is always on the line's partner.
	 */
	protected String partner(boolean vlasnik) {
		return "t1.sifpart";
	}

	protected String opisPartnera() {
		return "Dobavlja~";
	}
}
