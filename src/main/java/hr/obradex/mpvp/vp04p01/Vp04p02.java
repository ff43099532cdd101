package hr.obradex.mpvp.vp04p01;

/**
 * Ponuda MP: ista lista ponuda i isti dijelovi kao Vp04p01 (Vp04p01_1, _2 i _8 rade s oba
 * roditelja), s tra`enjem Vp04p01_61.
 */
public class Vp04p02 extends Vp04p01 {

	public Vp04p02(String[] args) {
		super(args);
		// Set after super returns, so the title comes from naslov() while the help file is
		// Vp04p02.pdf.
		w_prghelp = "Vp04p02";
	}

	protected String naslov() {
		return "Ponuda MP";
	}

	/**
	 * Authorization still uses the inherited traziPrg(), "Vp04p01_6", although Vp04p01_61 opens.
	 */
	protected void trazi(String[] par) {
		par[6] = w_operater;
		Vp04p01_61.main(par, this);
	}

	public static void main(String[] args) {
		try {
			new Vp04p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
