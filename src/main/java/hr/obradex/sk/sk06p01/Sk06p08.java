/*
 * Measures how late each customer paid during a payment period. The query takes every payment
 * (oznaka 2) booked in the period and dates its invoice as the earliest debit (oznaka 1) with the
 * same company, year, unit, account, partner and link. It then groups the payments by partner.
 * Delay is the payment date minus that invoice date, with early payments counted as 0. The average
 * weights each delay by its amount, e.g. 100 paid 10 days late and 300 paid 2 days late give (1000
 * + 600) / 400 = 4 days. The PDF opens on the first row, and an empty result throws instead.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;

import com.lowagie.text.Table;

/**
 * Dani ka{njenja: how many days after the due date each customer paid in a period: the payments
 * of the period matched to their invoices by link, with the count, the sum paid, the average delay
 * weighted by the amounts and the longest delay.
 */
public class Sk06p08 extends SkForma {

	JFormattedTextField w_datumod, w_datumdo;

	public Sk06p08(String[] args) {
		super(args, "Dani ka{njenja", "[tampa");
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Uplate od datuma", w_datumod);
		polje("Uplate do datuma", w_datumdo);
		prikazi();
	}

	protected void akcija() throws Exception {
		Date od = Fun.Str2Date(datum(w_datumod, "od datuma"), dateFormat);
		Date dok = Fun.Str2Date(datum(w_datumdo, "do datuma"), dateFormat);
		// The inner join drops payments that have no debit on their link.
		PreparedStatement ps = con.prepareStatement("select u.sifpart, min(t2.nazpart1) as naziv, count(*) as broj,"
				+ " sum(u.iznos) as iznos, sum(u.iznos * greatest(u.datumd - f.datumd, 0)) as tezina,"
				+ " max(greatest(u.datumd - f.datumd, 0)) as najvise from tkupci u"
				+ " join (select poduzece, godina, oj, konto, sifpart, veza, min(datumd) as datumd from tkupci"
				+ " where oznaka = 1 group by poduzece, godina, oj, konto, sifpart, veza) f on f.poduzece = u.poduzece"
				+ " and f.godina = u.godina and f.oj = u.oj and f.konto = u.konto and f.sifpart = u.sifpart"
				+ " and f.veza = u.veza left join tpartner t2 on t2.poduzece = u.poduzece and t2.sifpart = u.sifpart"
				+ " where u.poduzece = ? and u.godina = ? and u.oj = ? and u.oznaka = 2 and u.datumd between ? and ?"
				+ " group by u.sifpart order by u.sifpart");
		ps.setInt(1, Integer.parseInt(p_poduzece));
		ps.setInt(2, Integer.parseInt(p_godina));
		ps.setInt(3, Integer.parseInt(p_trgovina));
		ps.setDate(4, new java.sql.Date(od.getTime()));
		ps.setDate(5, new java.sql.Date(dok.getTime()));
		ResultSet rs = ps.executeQuery();
		SkIspis p = null;
		Table t = null;
		while (rs.next()) {
			if (p == null) {
				p = new SkIspis("Dani_kasnjenja_", "Dani kasnjenja", false);
				p.zaglavlje(con, p_poduzece, p_trgovina, "DANI KA[NJENJA",
						"Uplate od " + Fun.FormatDate(od, dateFormat) + " do " + Fun.FormatDate(dok, dateFormat));
				t = p.tablica(new float[] { 10, 36, 10, 16, 14, 14 });
				p.zag(t, "Partner", "Naziv", "Uplata", "Iznos", "Prosje~no dana", "Najvi{e dana");
			}
			double iznos = rs.getDouble("iznos");
			p.broj(t, rs.getLong("sifpart"));
			p.tekst(t, Fun.myGetString(rs, "naziv").trim());
			p.broj(t, rs.getLong("broj"));
			p.iznos(t, iznos, false);
			// A partner whose payments sum to 0 shows 0 days instead of dividing by zero;
			// otherwise the average is rounded to the nearest day.
			p.broj(t, iznos == 0 ? 0 : Math.round(rs.getDouble("tezina") / iznos));
			p.broj(t, rs.getLong("najvise"));
		}
		rs.close();
		ps.close();
		if (p == null)
			throw new BMException(Fun.Convert("Nema uplata za zadane uvjete"));
		p.document.add(t);
		p.zatvori();
	}

	public static void main(String[] args) {
		new Sk06p08(args);
	}
}
