package hr.obradex.li.li04p01;

/** Lista ulaznih faktura po partneru (Li04p03): sve fakture knjige, rijesene i nerijesene. */
public class Li04p03_1 extends Li04p02_1 {

	public Li04p03_1() {
		naziv_liste = "Lista_ulaznih_faktura_po_partneru_";
	}

	protected String naslov() {
		return "Lista ulaznih faktura po partneru";
	}

	protected String uvjet() {
		// Only the unit, with no rjeseno limit, so settled invoices are listed too. postavi still
		// binds the one ?.
		return " and t1.oj = ? ";
	}
}
