package hr.obradex.li.li04p01;

/**
 * Lista ulaznih faktura za koje nisu napravljeni virmani (Li04p04): fakture knjige bez naloga u
 * tvirman (veza fakture).
 */
public class Li04p04_1 extends Li04p02_1 {

	public Li04p04_1() {
		naziv_liste = "Lista_ulaznih_faktura_bez_virmana_";
	}

	protected String naslov() {
		return "Lista ulaznih faktura za koje nisu napravljeni virmani";
	}

	protected String uvjet() {
		// An invoice is left out as soon as any tvirman row exists with the same company, unit,
		// year and veza.
		return " and t1.oj = ? and not exists (select 1 from tvirman t4 where t4.poduzece = t1.poduzece"
				+ " and t4.oj = t1.oj and t4.godina = t1.godina and t4.veza = t1.veza) ";
	}
}
