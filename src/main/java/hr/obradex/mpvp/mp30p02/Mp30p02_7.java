package hr.obradex.mpvp.mp30p02;

/**
 * Prazna inventurna lista sa slucajno odabranim stavkama: par[15] stavaka (0 sve) u slucajnom
 * redoslijedu (vidi Mp30p02_5).
 */
public class Mp30p02_7 extends Mp30p02_5 {

	/**
	 * The random order comes from the SQL. par[15] limits the number of items, and 0 or less gives
	 * all items.
	 */
	public Mp30p02_7() {
		slucajno = true;
		naziv_liste = "Inventurna_lista_random_";
	}
}
