package hr.obradex.ddk.dk02p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.util.Fun;

/**
 * Statistika po zanimanjima: the donors of the company by their occupation (tzanima), men and
 * women (Dk02p04_1); those without one under "Nepoznato".
 */
public class Dk02p07 extends Parametri {

	public Dk02p07(String[] args) {
		super("Statistika davaoca po zanimanjima", "Dk02p07", args);
		zavrsi();
	}

	protected void stampa() throws Exception {
		// The left join keeps donors whose occupation is not in tzanima, and they group under
		// 'Nepoznato'. "group by 1" groups by the name, so occupations with the same name are
		// merged. Women means spol other than 'M'.
		new Dk02p04_1(par("Pregled po zanimanjima", " ",
				"select coalesce(t4.naziv, 'Nepoznato') as tekst, sum(case when t3.spol='M' then 1 else 0 end) as muski,"
						+ " sum(case when t3.spol='M' then 0 else 1 end) as zene"
						+ " from tdavaoci t3 left join tzanima t4 on t4.poduzece = t3.poduzece and t4.zanima = t3.zanima"
						+ " where t3.poduzece = " + Fun.Str2Int(p_poduzece) + " group by 1 order by 1"));
	}

	public static void main(String[] args) {
		Dk02p07 m = new Dk02p07(args);
		m.setVisible(true);
	}
}
