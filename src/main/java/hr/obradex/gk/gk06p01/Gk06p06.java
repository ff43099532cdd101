package hr.obradex.gk.gk06p01;

import hr.obradex.util.Fun;

/**
 * Brutobilanca za poduzece u stecaju: the parameters of Gk06p01_200 (pocetno stanje na datum od,
 * promet do datuma do, razine ispisa, podbilance, CSV datoteka), printed by Gk06p06_1.
 */
public class Gk06p06 extends Gk06p01_200 {

	public Gk06p06(String[] args) {
		super(args);
		super.setTitle(Fun.Convert("Brutobilanca za pod.u ste~aju"));
		w_prghelp = "Gk06p06";
	}

	/**
	 * Only the printer differs: the parameters gathered by Gk06p01_200 go to Gk06p06_1 unchanged.
	 */
	void ispis(String[] par) throws Exception {
		new Gk06p06_1(par);
	}

	public static void main(String[] args) {
		Gk06p06 m = new Gk06p06(args);
		m.setVisible(true);
	}
}
