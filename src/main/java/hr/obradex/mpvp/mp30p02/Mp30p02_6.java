package hr.obradex.mpvp.mp30p02;

/** Prazna inventurna lista sa stupcem stanja zaliha (vidi Mp30p02_5). */
public class Mp30p02_6 extends Mp30p02_5 {

	/**
	 * Only the flag and file prefix change. The query, paging and layout are inherited, with one
	 * extra stock column.
	 */
	public Mp30p02_6() {
		sa_zalihama = true;
		naziv_liste = "Inventurna_lista_zal_";
	}
}
