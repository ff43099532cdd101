package hr.obradex.gk.gk23p01;

import hr.obradex.util.Fun;

/**
 * Listanje ostvarenja plana po mjesecima: the list of Gk23p01_116, parametri za Gk23p01_119
 * (period, raspon RJ i konta, nivo konta, skupna lista po grupama RJ, CSV datoteka).
 */
public class Gk23p01_118 extends Gk23p01_116 {

	public Gk23p01_118(String[] args) {
		super(args);
		// Title and help name replace those set by the Gk23p01_116 constructor; parameters and
		// report Gk23p01_119 stay the same.
		super.setTitle(Fun.Convert("Listanje ostvarenja plana - po mjesecima"));
		w_prghelp = "Gk23p01_118";
	}

	public static void main(String[] args) {
		Gk23p01_118 m = new Gk23p01_118(args);
		m.setVisible(true);
	}
}
