/*
 * A parameter window for a donations report by date, built on Parametri. The constructor adds a
 * from-date field, defaulting to the start of the year, and a to-date field, defaulting to today,
 * then calls zavrsi. stampa reads both dates and fetches the donations in that range ordered by
 * day and redni. It writes them through SkIspis as a ten-column table, with a subtotal for each
 * day and a grand total.
 */
package hr.obradex.ddk.dk01p04;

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
 * Ispis po datumu davanja: the donations (tdavanja) from one day to another, by day and their
 * order on the day, with the donor, his blood group and the count of his donations, and the
 * number of donations of each day and of all.
 */
public class Dk01p04_100 extends Parametri {

	public JFormattedTextField w_oddatum, w_dodatum;

	public Dk01p04_100(String[] args) {
		super("Ispis po datumu davanja", "Dk01p04_100", args);
		w_oddatum = datum(pocetakGodine());
		w_dodatum = datum(new Date());
		red("Od datuma", w_oddatum, null);
		red("Do datuma", w_dodatum, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		Date od = datum(w_oddatum, "Od datuma"), doo = datum(w_dodatum, "Do datuma");
		PreparedStatement ps = con.prepareStatement("select t1.datum_dav, t1.redni, t1.ev_broj, t1.sifra_dav, t1.rbr, t1.mjesto,"
				+ " coalesce(t2.prezime, '') || ' ' || coalesce(t2.imeime, '') as ime, t2.ulica, t3.nazmje, t2.kg, t2.rhf"
				+ " from tdavanja t1 left join tdavaoci t2 on t2.poduzece = t1.poduzece and t2.sifra_dav = t1.sifra_dav"
				+ " left join tmjesto t3 on t3.sifmje = t2.sifmje where t1.poduzece = ? and t1.datum_dav between ? and ?"
				+ " order by t1.datum_dav, t1.redni");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setDate(2, new java.sql.Date(od.getTime()));
		ps.setDate(3, new java.sql.Date(doo.getTime()));
		ResultSet rs = ps.executeQuery();
		// An empty range throws BMException before any document is created.
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema davanja za zadano razdoblje."));
		}
		SkIspis isp = new SkIspis("DavanjaDDK_", "Ispis po datumu davanja", true);
		isp.zaglavlje(con, p_poduzece, "0", "DAVANJA PO DATUMU", SkIspis.nazivPoduzeca(con, p_poduzece),
				"od " + Fun.FormatDate(od, isp.dateFormat) + " do " + Fun.FormatDate(doo, isp.dateFormat));
		// Ten relative widths, one for each header below.
		Table t = isp.tablica(new float[] { 9, 5, 8, 7, 22, 20, 12, 5, 4, 8 });
		isp.zag(t, "Datum", "Redni", "Ev. broj", "[ifra", "Prezime i ime", "Adresa", "Mjesto", "KG", "RH", "Davanje");
		int ukupno = 0;
		Date dan = null;
		int danas = 0;
		// A do-while loop, because the first row was already read by the check above. When the
		// date changes, the finished day's subtotal is written and danas restarts; rows dated A,
		// A, B print the subtotal "A: 2" before B's first row.
		do {
			if (dan != null && !dan.equals(rs.getDate("datum_dav"))) {
				isp.zbroj(t, "Davanja " + Fun.FormatDate(dan, isp.dateFormat) + ": " + danas, 10);
				danas = 0;
			}
			dan = rs.getDate("datum_dav");
			isp.datum(t, dan);
			isp.broj(t, rs.getInt("redni"));
			isp.broj(t, rs.getInt("ev_broj"));
			isp.broj(t, rs.getInt("sifra_dav"));
			isp.tekst(t, Fun.myGetString(rs, "ime").trim());
			isp.tekst(t, Fun.myGetString(rs, "ulica").trim());
			isp.tekst(t, Fun.myGetString(rs, "nazmje").trim());
			isp.tekst(t, Fun.myGetString(rs, "kg").trim());
			isp.tekst(t, Fun.myGetString(rs, "rhf").trim());
			isp.broj(t, rs.getInt("rbr"));
			danas++;
			ukupno++;
		} while (rs.next());
		rs.close();
		ps.close();
		// The loop never writes the last day's subtotal, so it is added here before the grand
		// total.
		isp.zbroj(t, "Davanja " + Fun.FormatDate(dan, isp.dateFormat) + ": " + danas, 10);
		isp.zbroj(t, "Ukupno davanja: " + ukupno, 10);
		isp.document.add(t);
		isp.zatvori();
	}

	public static void main(String[] args) {
		Dk01p04_100 m = new Dk01p04_100(args);
		m.setVisible(true);
	}
}
