package hr.obradex.ddk.dk02p01;

import hr.obradex.ddk.Parametri;

/**
 * Statistika po krvnim grupama: all donors of the company by blood group, active and passive, men
 * and women and Rh factor (Dk02p01_1).
 */
public class Dk02p03 extends Parametri {

	public Dk02p03(String[] args) {
		super("Statistika davaoca po krvnim grupama", "Dk02p03", args);
		zavrsi();
	}

	protected void stampa() throws Exception {
		// With an empty condition StatistikaKg counts every donor of the company.
		new Dk02p01_1(par("Svi davaoci", " ", StatistikaKg.sql(p_poduzece, "")));
	}

	public static void main(String[] args) {
		Dk02p03 m = new Dk02p03(args);
		m.setVisible(true);
	}
}
