package hr.obradex.li.li04p01;

/** Kartica partnera po DVO-u (Li04p06): fakture na kartici po datumu DVO-a. */
public class Li04p06_1 extends Li04p05_1 {

	public Li04p06_1() {
		naziv_liste = "Kartica_partnera_po_DVO_";
	}

	protected String naslov() {
		return "Kartica partnera po DVO-u";
	}

	/**
	 * Invoices are filtered and placed by datdvo, while payments still go by datupl.
	 */
	protected String datumFakture() {
		return "datdvo";
	}
}
