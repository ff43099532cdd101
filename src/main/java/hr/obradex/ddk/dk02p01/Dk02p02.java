package hr.obradex.ddk.dk02p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.util.Fun;

import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Statistika po broju priznanja: the awards given (tpriznanja) from one day to another, a row for
 * each number of donations they were given for, with men and women (Dk02p04_1).
 */
public class Dk02p02 extends Parametri {

	public JFormattedTextField w_oddatum, w_dodatum;

	public Dk02p02(String[] args) {
		super("Statistika po broju priznanja", "Dk02p02", args);
		w_oddatum = datum(pocetakGodine());
		w_dodatum = datum(new Date());
		red("Priznanja od datuma", w_oddatum, null);
		red("do datuma", w_dodatum, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		Date od = datum(w_oddatum, "Od datuma"), doo = datum(w_dodatum, "Do datuma");
		// Dates go into the SQL as yyyy-MM-dd literals, and "between" takes in both days. There is
		// a row for each award count (broj). The women column counts every row whose spol is not
		// 'M', including a null spol or no donor row at all.
		new Dk02p04_1(par("Pregled po broju priznanja", "od " + Fun.FormatDate(od, dateFormat) + " do " + Fun.FormatDate(doo, dateFormat),
				"select 'Za ' || t1.broj || ' davanja' as tekst, sum(case when t3.spol='M' then 1 else 0 end) as muski,"
						+ " sum(case when t3.spol='M' then 0 else 1 end) as zene"
						+ " from tpriznanja t1 left join tdavaoci t3 on t3.poduzece = t1.poduzece and t3.sifra_dav = t1.sifra_dav"
						+ " where t1.poduzece = " + Fun.Str2Int(p_poduzece) + " and t1.datum between '" + Fun.FormatDate(od, "yyyy-MM-dd")
						+ "' and '" + Fun.FormatDate(doo, "yyyy-MM-dd") + "' group by t1.broj order by t1.broj"));
	}

	public static void main(String[] args) {
		Dk02p02 m = new Dk02p02(args);
		m.setVisible(true);
	}
}
