/*
 * Builds a PDF commission statement for one supplier. One query groups the supplier's receipt
 * lines by article, giving the total quantity received and the price of the newest line, and joins
 * article data. Correlated subqueries add till sales in the period and the stock for the year in
 * par[4]. The supplier name is then read, and each row is printed with prodano times nabavna as
 * the amount owed, summed into a final total. Errors are only printed, which leaves sNameOfPdf
 * empty.
 */
package hr.obradex.mpvp.mp38p02;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Obracun komisije dobavljaca: za artikle koje je dobavljac par[7] isporucio primkama vrsta prometa
 * par[17]-par[18] u trgovine par[8]-par[9], ulaz primkama, prodaja na kasama u razdoblju
 * par[10]-par[11], stanje zaliha i obveza prema dobavljacu (prodana kolicina po nabavnoj cijeni
 * zadnje primke). Artikli par[12]-par[13], robne grupe par[14]-par[15]; uz par[16] = "1" ispisuje
 * barkod umjesto sifre.
 */
public class Mp38p02_10 {
	/**
	 * Path returned by Mp30Lista.zatvori; it stays "" if building the list fails.
	 */
	public String sNameOfPdf = "";

	public Mp38p02_10(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			// Chooses whether the first column shows the article's lowest barcode or its code.
			boolean bc = par[16].trim().equals("1");
			// array_agg, ordered by date and then receipt number descending and indexed with [1],
			// picks the jnabvrije of the newest receipt line rather than an average. min(barcode)
			// gives one code when an article has several, and '' when it has none. Sales and stock
			// fall back to 0 through coalesce when no rows exist.
			String sql = "select a.sifart, t3.nazart, t3.jmjere,"
					+ " coalesce((select min(b.barcode) from tbarcod b where b.poduzece = a.poduzece and b.sifart = a.sifart), '') as barcode,"
					+ " a.ulaz, a.nabavna, coalesce((select sum(p.kolicina) from tpluret p where p.poduzece = a.poduzece"
					+ " and p.siftrg between ? and ? and p.sifart = a.sifart and p.datz between ? and ?), 0) as prodano,"
					+ " coalesce((select sum(z.kolzal) from tzalihe_mp z where z.poduzece = a.poduzece and z.siftrg between ? and ?"
					+ " and z.godzal = ? and z.sifart = a.sifart), 0) as zaliha"
					+ " from (select s.poduzece, s.sifart, sum(s.kolicina) as ulaz,"
					+ " (array_agg(s.jnabvrije order by s.datpri desc, s.bropri desc))[1] as nabavna"
					+ " from tprista_mp s, tprigla_mp g where g.poduzece = ? and g.sifpart = ? and g.siftrg between ? and ?"
					+ " and g.sifprom between ? and ? and s.poduzece = g.poduzece and s.siftrg = g.siftrg and s.godpri = g.godpri"
					+ " and s.bropri = g.bropri and s.sifart between ? and ? group by s.poduzece, s.sifart) a, tartikli t3"
					+ " where t3.poduzece = a.poduzece and t3.sifart = a.sifart and coalesce(t3.sifrogr, 0) between ? and ?"
					+ " order by a.sifart";
			PreparedStatement st = con.prepareStatement(sql);
			int pod = Fun.Str2Int(par[0].trim()), trgod = Fun.Str2Int(par[8].trim()), trgdo = Fun.Str2Int(par[9].trim());
			// Placeholders are bound in text order: store range and dates for sales, store range
			// and year for stock, then the inner receipt filters, then the article range and the
			// group range.
			int i = 1;
			st.setInt(i++, trgod);
			st.setInt(i++, trgdo);
			st.setDate(i++, Fun.myTo_Date(par[10].trim()));
			st.setDate(i++, Fun.myTo_Date(par[11].trim()));
			st.setInt(i++, trgod);
			st.setInt(i++, trgdo);
			st.setInt(i++, Fun.Str2Int(par[4].trim()));
			st.setInt(i++, pod);
			st.setInt(i++, Fun.Str2Int(par[7].trim()));
			st.setInt(i++, trgod);
			st.setInt(i++, trgdo);
			// The range par[17]-par[18] filters the header's sifprom, i.e. the receipt kind.
			st.setInt(i++, Fun.Str2Int(par[17].trim()));
			st.setInt(i++, Fun.Str2Int(par[18].trim()));
			st.setLong(i++, Fun.Str2Long(par[12].trim()));
			st.setLong(i++, Fun.Str2Long(par[13].trim()));
			st.setInt(i++, Fun.Str2Int(par[14].trim()));
			st.setInt(i++, Fun.Str2Int(par[15].trim()));
			ResultSet rs = st.executeQuery();
			String dobavljac = "";
			PreparedStatement sp = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
			sp.setInt(1, pod);
			sp.setInt(2, Fun.Str2Int(par[7].trim()));
			ResultSet rp = sp.executeQuery();
			// If no partner row is found, the title shows only the supplier code.
			if (rp.next()) dobavljac = Fun.myGetString(rp, 1).trim();
			rp.close();
			sp.close();
			Mp30Lista l = new Mp30Lista("Komisija_", true, Fun.Convert("OBRA^UN KOMISIJE - dobavlja~ ") + par[7].trim() + " " + dobavljac);
			l.redak(Fun.Convert("Trgovine: ") + par[8].trim() + " - " + par[9].trim() + Fun.Convert("   Razdoblje prodaje: ")
					+ par[10].trim() + " - " + par[11].trim());
			l.tablica(new String[] { bc ? "Barkod" : Fun.Convert("[ifra"), "Naziv artikla", "JM", "Ulaz", "Prodano", "Zaliha",
					"Nabavna cijena", "Obveza" }, new float[] { 12, 32, 5, 9, 9, 9, 11, 12 });
			double obveza = 0;
			while (rs.next()) {
				// The amount owed is sold quantity times the latest purchase price, rounded to 2
				// decimals; e.g. 4 sold at 2.35 gives 9.40.
				double iznos = Fun.round(rs.getDouble("prodano") * rs.getDouble("nabavna"), 2);
				l.red(bc ? Fun.myGetString(rs, "barcode") : rs.getString("sifart"), Fun.myGetString(rs, "nazart"),
						Fun.myGetString(rs, "jmjere"), Mp30Lista.KOLICINA.format(rs.getDouble("ulaz")),
						Mp30Lista.KOLICINA.format(rs.getDouble("prodano")), Mp30Lista.KOLICINA.format(rs.getDouble("zaliha")),
						rs.getDouble("nabavna"), iznos);
				// The total adds the already rounded row amounts, so it matches the sum of the
				// printed column.
				obveza += iznos;
			}
			rs.close();
			st.close();
			l.zbroj("", Fun.Convert("UKUPNO OBVEZA PREMA DOBAVLJA^U"), "", "", "", "", "", obveza);
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
