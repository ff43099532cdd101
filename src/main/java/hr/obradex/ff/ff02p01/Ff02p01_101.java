/*
 * Prints one document per page for a range of numbers. A first query selects the headers with
 * partner name, OIB and place; a second query, reused for each header, reads its items with cost
 * name and tax data. Each page gets a heading, a partner line, a payment-reference line and an
 * item table closed by five total rows. The protected constructor takes the table names and title,
 * so the offer print reuses it.
 */
package hr.obradex.ff.ff02p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * Ispis ra~una {pedicije od broja par[7] do broja par[8] (0 ili prazno: do zadnjeg) godine par[4]: po
 * stranici ra~un s partnerom, datumima i pozivom na broj, stavke tro{kova (s_tfaksta s nazivom iz
 * s_ttrosak) s popustom, PDV, ukupno, avans i za platiti. Ponude ispisuje Ff02p02_101.
 */
public class Ff02p01_101 {

	public Ff02p01_101(String[] par) throws Exception {
		this(par, "s_tfakgla", "s_tfaksta", Fun.Convert("Ra~un"));
	}

	protected Ff02p01_101(String[] par, String glava, String stavke, String naziv) throws Exception {
		Connection con = IniXml.getConnection();
		// Dots and commas are stripped, so 1.000 gives 1000. A blank start means 0, and an end of
		// 0 means no upper limit.
		int od = par[7].trim().length() == 0 ? 0 : Fun.Str2Int(par[7].replaceAll("[.,]", ""));
		int dO = Fun.Str2Int(par[8].replaceAll("[.,]", "").trim());
		if (dO == 0) dO = Integer.MAX_VALUE;
		PreparedStatement ps = con.prepareStatement("select t1.*, t2.nazpart1, t2.oib, t2.sifmje from " + glava + " t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.brojracuna between ? and ? order by t1.brojracuna");
		ps.setInt(1, Fun.Str2Int(par[0]));
		ps.setInt(2, Fun.Str2Int(par[4]));
		ps.setInt(3, od);
		ps.setInt(4, dO);
		ResultSet rs = ps.executeQuery();
		// If no headers fall in the range, BMException is thrown before any output is opened.
		if (!rs.next()) {
			rs.close();
			ps.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		SkIspis p = new SkIspis(glava + "_", naziv, false);
		PreparedStatement pss = con.prepareStatement("select t1.siftro, t1.iznos, t1.popustp, t2.naztros, t2.porez, t2.kada, t3.postpor"
				+ " from " + stavke + " t1 left join s_ttrosak t2 on t2.poduzece = t1.poduzece and t2.siftros = t1.siftro"
				+ " left join s_tporez t3 on t3.poduzece = t2.poduzece and t3.siftros = t2.porez"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.brojracuna = ? order by t1.redbr");
		boolean prvi = true;
		do {
			// A new page before every document except the first.
			if (!prvi) p.document.newPage();
			prvi = false;
			int broj = rs.getInt("brojracuna"), vrstaprom = rs.getInt("vrstaprom");
			p.zaglavlje(con, par[0], par[3], naziv + " broj " + broj + "/" + par[4].trim(),
					"Datum: " + Fun.FormatDate(rs.getDate("datdug"), "dd.MM.yyyy")
							+ (rs.getDate("datval") == null ? "" : "   Valuta: " + Fun.FormatDate(rs.getDate("datval"), "dd.MM.yyyy")));
			p.odlomak("Partner: " + rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim()
					+ "   OIB: " + Fun.myGetString(rs, "oib").trim(), p.f10b);
			p.odlomak("Poziv na broj: " + Fun.myGetString(rs, "nasapoz1").trim() + " " + Fun.myGetString(rs, "nasapoz2").trim(), p.f10);
			Table t = p.tablica(new float[] { 10, 45, 15, 10, 20 });
			p.zag(t, "Tro{ak", "Naziv", "Iznos", "Popust %", "Neto");
			pss.setInt(1, Fun.Str2Int(par[0]));
			pss.setInt(2, Fun.Str2Int(par[4]));
			pss.setInt(3, broj);
			ResultSet rss = pss.executeQuery();
			double neto = 0, pdv = 0;
			while (rss.next()) {
				int siftro = rss.getInt("siftro");
				// Net and VAT per line follow the same rule as Ff02p01.ukupno, but here the VAT is
				// summed without a final rounding.
				double n = Fun.round(rss.getDouble("iznos") * (1 - rss.getDouble("popustp") / 100), 2);
				p.broj(t, siftro);
				p.tekst(t, Fun.myGetString(rss, "naztros").trim());
				p.iznos(t, rss.getDouble("iznos"), false);
				p.iznos(t, rss.getDouble("popustp"), false);
				p.iznos(t, n, false);
				neto += n;
				if (rss.getDouble("porez") != 0 && (rss.getInt("kada") == 0 || rss.getInt("kada") == vrstaprom)
						&& ((vrstaprom != 2 && vrstaprom != 6) || siftro > 95))
					pdv += Fun.round(n * rss.getDouble("postpor") / 100, 2);
			}
			rss.close();
			double avans = rs.getDouble("avansizn");
			// Five total rows, with the label spanning four columns and the amount in the fifth.
			// Net 180.00, VAT 45.00 and advance 50.00 print Ukupno 225.00 and Za platiti 175.00.
			for (Object[] r : new Object[][] { { "Osnovica", neto }, { "PDV", pdv }, { "Ukupno", neto + pdv }, { "Avans", avans },
					{ "Za platiti", neto + pdv - avans } }) {
				p.zbroj(t, (String) r[0], 4);
				p.iznos(t, (Double) r[1], true);
			}
			p.document.add(t);
		} while (rs.next());
		rs.close();
		ps.close();
		pss.close();
		// Closes the output only after all documents are added.
		p.zatvori();
	}
}
