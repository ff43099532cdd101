package hr.obradex.mpvp.vp03p01;

/**
 * Izdatnica (ili izdatnica/faktura) sa komentarima, iz liste Vp03p11: unos kao Vp03p01_1, stavkama
 * se naziv mo`e prepisati komentarom. args: 0-6 sesija, 7 vrsta ("1" s fakturom, "2"), 8 broj
 * izdatnice za ispravak, 10 njezino skladi{te.
 */
public class Vp03p11_1 extends Vp03p01_1 {

	Vp03p11 parent;

	/**
	 * The Vp03p01_1 constructor runs before parent is assigned. osvjezi therefore checks for null.
	 */
	public Vp03p11_1(String[] args, Vp03p11 prnt) {
		super(args);
		w_prghelp = "Vp03p11_1";
		parent = prnt;
	}

	protected String naslov() {
		return super.naslov() + " sa komentarima";
	}

	/**
	 * After a save, this refreshes the Vp03p11 list instead of the one Vp03p01_1 would refresh.
	 */
	protected void osvjezi() {
		if (parent != null) parent.pomrefresh();
	}

	public static void main(String[] args, Vp03p11 prnt) {
		try {
			new Vp03p11_1(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
