package hr.obradex.gk.gk11p01;

import hr.obradex.util.Fun;

/**
 * Prijenos pocetnog stanja po RJ: kao Gk11p01, salda prethodne godine po kontu i radnoj jedinici.
 */
public class Gk11p02 extends Gk11p01 {

	public Gk11p02(String[] args) {
		super(args);
		setTitle(Fun.Convert("Prijenos po~etnog stanja po RJ"));
		w_prghelp = "Gk11p02";
		// poRj is read only when prenesi() runs, so setting it after the parent constructor still
		// groups by account and RJ.
		poRj = true;
	}

	public static void main(String[] args) {
		Gk11p02 m = new Gk11p02(args);
		m.setVisible(true);
	}
}
