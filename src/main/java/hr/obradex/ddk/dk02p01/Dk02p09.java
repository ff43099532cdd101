/*
 * Lists donors whose donation in a date range has an ordinal number equal to an award threshold
 * for their sex, and who have no award row for that number. The constructor builds the two date
 * fields. stampa reads them, runs one joined query for the company in p_poduzece, and prints a
 * six-column table with a count line at the end. An empty result ends in a BMException before any
 * report is created.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;

import com.lowagie.text.Table;

/**
 * Popis kandidata za priznanja: the donors who reached a number of donations that earns an award
 * for their sex (tmatpriz, Konfiguracija priznanja) with a donation from one day to another, and
 * have not had that award yet (tpriznanja), by the number and the donor.
 */
public class Dk02p09 extends Parametri {

	public JFormattedTextField w_oddatum, w_dodatum;

	public Dk02p09(String[] args) {
		super("Popis kandidata za priznanja", "Dk02p09", args);
		w_oddatum = datum(pocetakGodine());
		w_dodatum = datum(new Date());
		red("Davanje od datuma", w_oddatum, null);
		red("do datuma", w_dodatum, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		// Both bounds go into a SQL between, so a donation dated on either day is included.
		Date od = datum(w_oddatum, "Od datuma"), doo = datum(w_dodatum, "Do datuma");
		// The tmatpriz join matches the donation's ordinal rbr to an award number for the same
		// sex. For example, a male donor's 25th donation matches when tmatpriz holds (25, M); the
		// not exists then drops him once tpriznanja has his row with broj 25. The coalesce calls
		// keep a missing first name or surname from turning the whole concatenated name null.
		PreparedStatement ps = con.prepareStatement("select t5.broj, t1.sifra_dav, t1.datum_dav,"
				+ " coalesce(t2.prezime, '') || ' ' || coalesce(t2.imeime, '') as ime, t2.ulica, t3.nazmje, t2.spol"
				+ " from tdavanja t1 join tdavaoci t2 on t2.poduzece = t1.poduzece and t2.sifra_dav = t1.sifra_dav"
				+ " join tmatpriz t5 on t5.broj = t1.rbr and t5.spol = t2.spol left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ " where t1.poduzece = ? and t1.datum_dav between ? and ? and not exists (select 1 from tpriznanja t6"
				+ " where t6.poduzece = t1.poduzece and t6.sifra_dav = t1.sifra_dav and t6.broj = t5.broj)"
				+ " order by t5.broj, t2.prezime, t2.imeime, t1.sifra_dav");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setDate(2, new java.sql.Date(od.getTime()));
		ps.setDate(3, new java.sql.Date(doo.getTime()));
		ResultSet rs = ps.executeQuery();
		// The first row is read here, so the do-while below prints it before it advances.
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema kandidata za priznanja u zadanom razdoblju."));
		}
		// The report is only opened once at least one candidate is known.
		SkIspis isp = new SkIspis("PriznanjaDDK_", "Popis kandidata za priznanja", false);
		isp.zaglavlje(con, p_poduzece, "0", "POPIS KANDIDATA ZA PRIZNANJA", SkIspis.nazivPoduzeca(con, p_poduzece),
				"od " + Fun.FormatDate(od, isp.dateFormat) + " do " + Fun.FormatDate(doo, isp.dateFormat));
		Table t = isp.tablica(new float[] { 10, 8, 30, 28, 14, 10 });
		isp.zag(t, "Davanja", "[ifra", "Prezime i ime", "Adresa", "Mjesto", "Datum");
		// n counts the printed rows for the closing total line.
		int n = 0;
		do {
			isp.broj(t, rs.getInt("broj"));
			isp.broj(t, rs.getInt("sifra_dav"));
			isp.tekst(t, Fun.myGetString(rs, "ime").trim());
			isp.tekst(t, Fun.myGetString(rs, "ulica").trim());
			isp.tekst(t, Fun.myGetString(rs, "nazmje").trim());
			isp.datum(t, rs.getDate("datum_dav"));
			n++;
		} while (rs.next());
		rs.close();
		ps.close();
		isp.zbroj(t, "Ukupno kandidata: " + n, 6);
		isp.document.add(t);
		isp.zatvori();
	}

	public static void main(String[] args) {
		Dk02p09 m = new Dk02p09(args);
		m.setVisible(true);
	}
}
