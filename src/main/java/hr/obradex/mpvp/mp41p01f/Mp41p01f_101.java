package hr.obradex.mpvp.mp41p01f;

import hr.obradex.mpvp.mp41p01.Mp41p01_101;

/**
 * Ispis fiskalnog racuna na POS pisac: ispis Mp41p01_101 s brojem racuna prostor/uredaj i
 * oznakama fiskalizacije (ZKI, JIR).
 */
public class Mp41p01f_101 extends Mp41p01_101 {

	/**
	 * The flag set here makes the inherited ispisi print a fiscal receipt with premises/device and
	 * ZKI/JIR.
	 */
	public Mp41p01f_101() {
		fiskalni = true;
	}

	public static void main(String[] par) {
		new Mp41p01f_101().ispisi(par);
	}
}
