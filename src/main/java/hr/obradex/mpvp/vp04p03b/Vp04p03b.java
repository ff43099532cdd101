package hr.obradex.mpvp.vp04p03b;

import hr.obradex.mpvp.vp04p03.Vp04p03;

/**
 * Radni nalog blue: lista radnih naloga (tnalgla_vp) kao Vp04p03, s unosom naloga u Vp04p03b_1,
 * tra`enjem Vp04p03b_6 (uvjeti i nad stavkama, t3) i pretvorbom u fakturu Vp04p03b_4.
 */
public class Vp04p03b extends Vp04p03 {

	public Vp04p03b(String[] args) {
		super(args);
		w_prghelp = "Vp04p03b";
	}

	protected String naslov() {
		return "Radni nalog blue";
	}

	protected void trazi(String[] par) {
		Vp04p03b_6.main(par, this);
	}

	/**
	 * Invoice conversion goes to Vp04p03b_4 with the list's parameters.
	 */
	protected void faktura(String[] par) {
		Vp04p03b_4.main(par);
	}

	protected void nalog(int yk) {
		String[] par = parametri("Vp04p03b_1");
		if (!ovlasten(par)) return;
		// A negative yk opens a new order; otherwise columns 0, 1 and 6 of that row go to
		// parameters 8 to 10.
		if (yk >= 0) {
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 6).toString();
		}
		poruka.setText(" ");
		Vp04p03b_1.main(par, this);
	}

	public static void main(String[] args) {
		try {
			new Vp04p03b(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
