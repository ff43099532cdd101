package hr.obradex.li.li03p01;

/** Virmani pisaca masina (HUB3): the orders of Li03p04 on the HUB3 form, with its PDF417 code. */
public class Li03p14 extends Li03p04 {

	public Li03p14(String[] args) {
		super(args);
		w_prghelp = "Li03p14";
	}

	/**
	 * True again over Li03p04: the same orders, query and marking as printed, only on the HUB3
	 * form.
	 */
	protected boolean hub3() {
		return true;
	}

	public String GetNazivListe() {
		return "Virmani_HUB3_pisaca_masina_";
	}

	public String GetNaslov() {
		return "Virmani pisa}a ma{ina (HUB3)";
	}

	public static void main(String[] args) {
		try {
			new Li03p14(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
