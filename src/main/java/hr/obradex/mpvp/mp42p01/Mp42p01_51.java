package hr.obradex.mpvp.mp42p01;

/**
 * Naljepnice s cijenom u mjernoj jedinici, osam po stranici jedna ispod druge (iz Mp42p01_4):
 * cijena po JM (cijena / sadrzaj JM) i cijena komada; par[7] pomak od vrha, par[8] pomak od
 * lijevog ruba, par[9] "1" barkod.
 */
public class Mp42p01_51 extends Mp42p01_52 {

	/**
	 * Prints from the constructor without postavke, so par[13..25] are ignored and the price stays
	 * black.
	 */
	public Mp42p01_51(String[] par, javax.swing.JTable jt) {
		naziv = "Naljepnice_JM_";
		po_jm = true;
		redova = 8;
		kolona = 1;
		y_ofs = (float) broj(par, 7, 0);
		x_ofs = (float) broj(par, 8, 0);
		// 8 rows of 105 points use 840 of the 842-point A4 height.
		razmak_r = 105;
		razmak_k = 360;
		barkod = zastavica(par, 9);
		ispis(jt);
	}
}
