package hr.obradex.gk.gk06p01;

import hr.obradex.util.Fun;

/**
 * Brutobilanca u layoutu "sve u jednom redu": isti podaci kao Gk06p01_100, konto, naziv i svi
 * iznosi u jednom redu.
 */
public class Gk06p01_110 extends Gk06p01_100 {

	public Gk06p01_110(String[] args) {
		super(args);
		setTitle(Fun.Convert("Brutobilanca (layout 'sve u jednom redu')"));
		w_prghelp = "Gk06p01_110";
		// Setting this after super is enough because jedanRed is read only when the report is
		// printed.
		jedanRed = true;
	}

	public static void main(String[] args) {
		Gk06p01_110 m = new Gk06p01_110(args);
		m.setVisible(true);
	}
}
