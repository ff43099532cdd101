/*
 * Supplies the settings of the typewriter print of payment orders to its base class Li03p02_s:
 * border and HUB3 off, the list names and title, the query of the orders to print and the update
 * that marks them as printed. The report query and the status update share the filter daliprt = 1
 * and statprt = 0. Once updated, those rows have statprt = 1, which is the condition Li03p03 uses
 * to offer them for a repeated print.
 */
package hr.obradex.li.li03p01;

import java.awt.event.ActionEvent;

/**
 * Virmani pisaca masina: the payment orders chosen and not printed yet (daliprt 1, statprt 0),
 * printed as the typewriter did, only the values where the printed form has them; then marked as
 * printed. Li03p14 prints them on the HUB3 form with its code.
 */
public class Li03p04 extends Li03p02_s {

	public Li03p04(String[] args) {
		super(args);
		w_prghelp = "Li03p04";
	}

	protected boolean obrub() {
		return false;
	}

	/**
	 * Li03p14 inherits everything here and only turns this back on, along with its own list name
	 * and title.
	 */
	protected boolean hub3() {
		return false;
	}

	public String GetNazivListe() {
		return "Virmani_pisaca_masina_";
	}

	public String GetDocCreator() {
		return "Li03p04";
	}

	public String GetDocSubject() {
		return "Virmani - pisaca masina";
	}

	public String GetNaslov() {
		return "Virmani pisa}a ma{ina";
	}

	/**
	 * The t2 join takes the partner's vlapart when it is set and not zero, otherwise the order's
	 * own partner. For example, vlapart 0 becomes null through nullif, so coalesce falls back to
	 * t1.sifpar; with vlapart 25 the name and account come from partner 25. If the order's partner
	 * has no row, t5.vlapart is null and the order's partner is used as well.
	 */
	public String GetReportQuery() {
		return "select t1.zad1 as t1_zad1, t1.sifzad as t1_sifzad, t1.svrdoz1 as t1_svrdoz1, t1.svrdoz as t1_svrdoz,"
				+ " t1.pozivbr1 as t1_pozivbr1, t1.pozivbr2 as t1_pozivbr2, t1.iznos as t1_iznos, t1.ziro as t1_ziro,"
				+ " t1.iban as t1_iban, t1.sifnam as t1_sifnam, t1.pm_nazpart1 as pm_nazpart1,"
				+ " t2.nazpart1 as t2_nazpart1, t2.nazpart2 as t2_nazpart2, t2.ulpart as t2_ulpart, t2.iban as t2_iban,"
				+ " t2.zirorac as t2_zirorac, t3.nazmje as t3_nazmje, t4.nazsjed as t4_nazsjed, t4.naziv1 as t4_naziv1,"
				+ " t4.naziv2 as t4_naziv2, t4.zirovl as t4_zirovl, t4.iban as t4_ibanvl"
				+ " from tvirman t1 left join tpartner t5 on t5.poduzece = t1.poduzece and t5.sifpart = t1.sifpar"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = coalesce(nullif(t5.vlapart,0), t1.sifpar)"
				+ " left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ " left join tmatvir t4 on t4.poduzece = t1.poduzece and t4.sifzir = t1.sifzir"
				+ " where t1.poduzece = w_poduzece and t1.godina = w_godina and t1.oj = w_trgovina"
				+ " and t1.daliprt = 1 and t1.statprt = 0 order by t1.redni";
	}

	/**
	 * Uses the same company, year, unit and status filter as GetReportQuery, so it marks the rows
	 * matching that selection when the update runs. Clearing daliprt also takes them out of the
	 * next run of the report query.
	 */
	public String GetUpdStatQuery() {
		return "update tvirman set daliprt = 0, statprt = 1 where poduzece = w_poduzece and godina = w_godina"
				+ " and oj = w_trgovina and daliprt = 1 and statprt = 0";
	}

	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		try {
			new Li03p04(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
