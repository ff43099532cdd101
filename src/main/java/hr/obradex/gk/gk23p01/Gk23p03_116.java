package hr.obradex.gk.gk23p01;

import hr.obradex.util.Fun;

/**
 * Listanje ostvarenja i procjene plana: the list of Gk23p01_116, plan i ostvarenje po kontima
 * zadanog nivoa (Gk23p01_119) za period, raspon RJ i konta.
 */
public class Gk23p03_116 extends Gk23p01_116 {

	public Gk23p03_116(String[] args) {
		super(args);
		// Title and help name replace those set by the Gk23p01_116 constructor; parameters and
		// report Gk23p01_119 stay the same.
		super.setTitle(Fun.Convert("Listanje ostvarenja/procjene plana"));
		w_prghelp = "Gk23p03_116";
	}

	public static void main(String[] args) {
		Gk23p03_116 m = new Gk23p03_116(args);
		m.setVisible(true);
	}
}
