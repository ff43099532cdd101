package hr.obradex.fu.fu04p01;

/** Brisanje artikla (Fu04p01_1 u na~inu brisanja, uz potvrdu): par[7] {ifra, par[8] redni broj. */
public class Fu04p01_3 extends Fu04p01_1 {

	public Fu04p01_3(String[] args, Fu04p01 prnt) {
		// BRISI puts Fu04p01_1 into delete mode, and the item goes only after the user confirms.
		super(args, prnt, BRISI);
	}

	public static void main(String[] args, Fu04p01 prnt) {
		try {
			new Fu04p01_3(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
