package hr.obradex.mpvp.vp04p03;

/**
 * Radni nalog MP: ista lista naloga kao Vp04p03 (Vp04p03_2 i _88 rade s oba roditelja), s unosom
 * naloga u Vp04p04_1 i tra`enjem Vp04p03_61.
 */
public class Vp04p04 extends Vp04p03 {

	public Vp04p04(String[] args) {
		super(args);
		w_prghelp = "Vp04p04";
	}

	protected String naslov() {
		return "Radni nalog MP";
	}

	protected void trazi(String[] par) {
		Vp04p03_61.main(par, this);
	}

	protected void nalog(int yk) {
		String[] par = parametri("Vp04p04_1");
		if (!ovlasten(par)) return;
		// A negative row opens a new order; otherwise columns 0, 1 and 6 of the selected row fill
		// parameters 8 to 10.
		if (yk >= 0) {
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 6).toString();
		}
		poruka.setText(" ");
		Vp04p04_1.main(par, this);
	}

	public static void main(String[] args) {
		try {
			new Vp04p04(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
