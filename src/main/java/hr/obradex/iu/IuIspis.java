/*
 * Builds two printed reports over a company's incoming invoices, each limited to a code range in
 * args[7] and args[8] and an invoice date range in args[9] and args[10]. izvori groups the rows by
 * source of financing, and investicije groups them by investment. Both walk the sorted result
 * once, printing a subtotal at each change of key and a grand total at the end. pokreni loads the
 * options, runs a report and turns any exception into an error dialog.
 */
package hr.obradex.iu;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import com.lowagie.text.Table;

/**
 * The reports of the investments' invoices (Inu_menu, Izvje{}a): the sources of financing of the
 * incoming invoices (i_tufaizvor with the book tufa) and the invoices' shares of the investments
 * (i_tufainv), in a range of codes and of invoice dates, grouped with the total of each group.
 */
public class IuIspis {

	/** The invoices by source of financing, each (analiti~ki) or summed per source (zbirno). */
	public static void izvori(String[] args, boolean analiticki) {
		pokreni(() -> {
			Connection con = IniXml.getConnection();
			Date[] d = datumi(args[9], args[10]);
			PreparedStatement ps = con.prepareStatement("select t4.broizv, t5.nazfin, t1.godina, t1.redbru, t1.datfak, t1.sifpart, t2.nazpart1,"
					+ " t1.opis, t4.iznos from i_tufaizvor t4 join tufa t1 on t1.poduzece = t4.poduzece and t1.godina = t4.godina"
					+ " and t1.redbru = t4.redbru left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join i_tizfin t5 on t5.poduzece = t4.poduzece and t5.sifizf = t4.broizv"
					+ " where t4.poduzece = ? and t4.broizv between ? and ? and t1.datfak between ? and ? order by t4.broizv, t1.datfak, t1.redbru");
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[7].trim()));
			ps.setInt(3, granica(args[8]));
			ps.setDate(4, new java.sql.Date(d[0].getTime()));
			ps.setDate(5, new java.sql.Date(d[1].getTime()));
			ResultSet rs = ps.executeQuery();
			// The first row is read here so that an empty result ends the report with a message;
			// the loop below then starts on that row with ima true.
			if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje."));
			SkIspis isp = new SkIspis("IzvoriFin_", "Izvori financiranja", false);
			isp.zaglavlje(con, args[0], "0", analiticki ? "IZVORI FINANCIRANJA - ANALITI^KI PRIKAZ" : "IZVORI FINANCIRANJA - ZBIRNI PRIKAZ",
					SkIspis.nazivPoduzeca(con, args[0]), "od " + args[9].trim() + " do " + args[10].trim());
			// Five columns for the rows of each invoice, or four for one line per source;
			// sir.length also sets the spans of the total rows.
			float[] sir = analiticki ? new float[] { 10, 12, 30, 32, 16 } : new float[] { 10, 60, 14, 16 };
			Table t = isp.tablica(sir);
			if (analiticki)
				isp.zag(t, "Broj UF", "Datum", "Partner", "Opis", "Iznos");
			else
				isp.zag(t, "Izvor", "Naziv izvora financiranja", "Faktura", "Iznos");
			double ukupno = 0;
			boolean ima = true;
			// The outer loop opens a group with the current source, and the inner loop consumes
			// rows while the source stays the same. For example, sources 1, 1, 2 give group 1 with
			// n = 2 and group 2 with n = 1. This works only because the query orders the rows by
			// broizv.
			while (ima) {
				int izvor = rs.getInt("broizv");
				String naziv = Fun.myGetString(rs, "nazfin").trim();
				if (analiticki) isp.zbroj(t, "Izvor " + izvor + " " + naziv, 5);
				double suma = 0;
				int n = 0;
				while (ima && rs.getInt("broizv") == izvor) {
					if (analiticki) {
						isp.tekst(t, rs.getInt("godina") + "/" + rs.getInt("redbru"));
						isp.datum(t, rs.getDate("datfak"));
						isp.tekst(t, rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim());
						isp.tekst(t, Fun.myGetString(rs, "opis").trim());
						isp.iznos(t, rs.getDouble("iznos"), false);
					}
					suma += rs.getDouble("iznos");
					n++;
					ima = rs.next();
				}
				if (analiticki) {
					isp.zbroj(t, "Ukupno izvor " + izvor, 4);
					isp.iznos(t, suma, true);
				} else {
					// In the summary form each source prints as a single line: its code, its name,
					// the number of invoice rows and their sum.
					isp.broj(t, izvor);
					isp.tekst(t, naziv);
					isp.broj(t, n);
					isp.iznos(t, suma, false);
				}
				ukupno += suma;
			}
			rs.close();
			ps.close();
			// The grand-total label takes all but the last column, which the amount then fills.
			isp.zbroj(t, "Sveukupno", sir.length - 1);
			isp.iznos(t, ukupno, true);
			isp.document.add(t);
			isp.zatvori();
		});
	}

	/**
	 * The investments' shares of the invoices (i_tufainv) in the ranges of investment (args[7],
	 * args[8]) and invoice date (args[9], args[10]): each invoice (detaljno), or per source of
	 * financing, the share split in the proportion of the invoice's sources (rekapitulacija).
	 */
	public static void investicije(String[] args, boolean poIzvorima) {
		pokreni(() -> {
			Connection con = IniXml.getConnection();
			Date[] d = datumi(args[9], args[10]);
			// In the recapitulation, an invoice's share of an investment is split in the
			// proportion of that invoice's sources. A share of 500 with sources of 300 and 700
			// gives 500 × 300 / 1000 = 150 and 350. nullif turns a zero sum of sources into null,
			// which sum skips, and invoices with no sources drop out through the inner join.
			String sql = poIzvorima
					? "select t1.sifrai, t3.nazivi, t4.broizv as kljuc, t5.nazfin as opis, count(*) as n,"
							+ " sum(t1.iznos * t4.iznos / nullif((select sum(t6.iznos) from i_tufaizvor t6 where t6.poduzece = t4.poduzece"
							+ " and t6.godina = t4.godina and t6.redbru = t4.redbru), 0)) as iznos"
							+ " from i_tufainv t1 join i_tufaizvor t4 on t4.poduzece = t1.poduzece and t4.godina = t1.godina and t4.redbru = t1.redbru"
							+ " left join i_tizfin t5 on t5.poduzece = t4.poduzece and t5.sifizf = t4.broizv"
							+ " left join i_tinvest t3 on t3.poduzece = t1.poduzece and t3.sifrai = t1.sifrai"
							+ " where t1.poduzece = ? and t1.sifrai between ? and ? and t1.datfak between ? and ?"
							+ " group by t1.sifrai, t3.nazivi, t4.broizv, t5.nazfin order by 1, 3"
					: "select t1.sifrai, t3.nazivi, t1.redbru as kljuc, coalesce(t2.nazpart1, '') || ' ' || coalesce(t1.opis, '') as opis,"
							+ " t1.datfak, t1.sifugo, t1.godina, t1.iznos from i_tufainv t1"
							+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
							+ " left join i_tinvest t3 on t3.poduzece = t1.poduzece and t3.sifrai = t1.sifrai"
							+ " where t1.poduzece = ? and t1.sifrai between ? and ? and t1.datfak between ? and ? order by 1, t1.datfak, t1.redbru";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setInt(1, Fun.Str2Int(args[0]));
			ps.setInt(2, Fun.Str2Int(args[7].trim()));
			ps.setInt(3, granica(args[8]));
			ps.setDate(4, new java.sql.Date(d[0].getTime()));
			ps.setDate(5, new java.sql.Date(d[1].getTime()));
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje."));
			SkIspis isp = new SkIspis(poIzvorima ? "RekIzvori_" : "DetInv_", "Investicije", false);
			isp.zaglavlje(con, args[0], "0", poIzvorima ? "REKAPITULACIJA IZVORA FINANCIRANJA PO INVESTICIJAMA" : "DETALJAN PRIKAZ INVESTICIJA",
					SkIspis.nazivPoduzeca(con, args[0]), "od " + args[9].trim() + " do " + args[10].trim());
			float[] sir = poIzvorima ? new float[] { 12, 62, 10, 16 } : new float[] { 12, 12, 50, 10, 16 };
			Table t = isp.tablica(sir);
			if (poIzvorima)
				isp.zag(t, "Izvor", "Naziv izvora financiranja", "Faktura", "Iznos");
			else
				isp.zag(t, "Broj UF", "Datum", "Partner i opis", "Ugovor", "Iznos");
			double ukupno = 0;
			boolean ima = true;
			while (ima) {
				int sifrai = rs.getInt("sifrai");
				// The investment heading is given every column, while the totals leave the last
				// column to the amount.
				isp.zbroj(t, "Investicija " + sifrai + " " + Fun.myGetString(rs, "nazivi").trim(), sir.length);
				double suma = 0;
				while (ima && rs.getInt("sifrai") == sifrai) {
					// kljuc holds the source code in the recapitulation and the invoice number in
					// the detail, so one loop prints both forms; the detail shows it as
					// year/number.
					isp.tekst(t, poIzvorima ? String.valueOf(rs.getInt("kljuc")) : rs.getInt("godina") + "/" + rs.getInt("kljuc"));
					if (!poIzvorima) isp.datum(t, rs.getDate("datfak"));
					isp.tekst(t, Fun.myGetString(rs, "opis").trim());
					isp.tekst(t, poIzvorima ? String.valueOf(rs.getInt("n")) : Fun.myGetString(rs, "sifugo"));
					isp.iznos(t, rs.getDouble("iznos"), false);
					suma += rs.getDouble("iznos");
					ima = rs.next();
				}
				isp.zbroj(t, "Ukupno investicija " + sifrai, sir.length - 1);
				isp.iznos(t, suma, true);
				ukupno += suma;
			}
			rs.close();
			ps.close();
			isp.zbroj(t, "Sveukupno", sir.length - 1);
			isp.iznos(t, ukupno, true);
			isp.document.add(t);
			isp.zatvori();
		});
	}

	/**
	 * An upper bound that converts to 0 means no upper limit: "0" becomes Integer.MAX_VALUE, so a
	 * range of "5" to "0" covers codes 5 and above.
	 */
	static int granica(String s) {
		int n = Fun.Str2Int(s.trim());
		return n == 0 ? Integer.MAX_VALUE : n;
	}

	/**
	 * Both dates are parsed with the dateFormat option, or dd/MM/yyyy when it is unset. If either
	 * fails, BMException is raised and pokreni shows its message.
	 */
	static Date[] datumi(String od, String doo) throws BMException {
		String f = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		Date d1 = Fun.Str2DateOrNull(od.trim(), f), d2 = Fun.Str2DateOrNull(doo.trim(), f);
		if (d1 == null || d2 == null) throw new BMException(Fun.Convert("Neispravan datum."));
		return new Date[] { d1, d2 };
	}

	interface Izvjestaj {
		void run() throws Exception;
	}

	static void pokreni(Izvjestaj r) {
		// The options are loaded before the report runs because datumi reads the date format from
		// them.
		IniXml.IniXml();
		try {
			r.run();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
