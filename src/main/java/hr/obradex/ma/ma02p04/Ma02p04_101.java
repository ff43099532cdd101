/*
 * Overrides only Report0 of Ma02p01_101, which keeps reading the arguments and running the report,
 * so this version lists orders instead of receipts. It uses the same control break over one joined
 * result ordered by order number. Each order heading adds the offer number, the supplier and the
 * status word from Ma02p04.STATUS. The rows gain a work unit column, so the tables have eight
 * columns and the sum labels take seven of them.
 */
package hr.obradex.ma.ma02p04;

import hr.obradex.ma.ma02p01.Ma02p01_101;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * Listanje narud`bi: the orders of the warehouse (args[2]) and year (args[4]) from number args[7]
 * to args[8], each with its supplier, its items (article, work unit, quantity, price, value) and its
 * total, and the total of all, as a PDF; the arguments and the warehouse name are Ma02p01_101's.
 */
public class Ma02p04_101 extends Ma02p01_101 {

	/**
	 * super(args) runs Report0, and dynamic dispatch makes that call reach this class's override.
	 */
	public Ma02p04_101(String[] args) {
		super(args);
	}

	protected void Report0() throws Exception {
		// The left joins keep an order without items as one row with null item columns, which the
		// sifart check skips, so the order prints with a total of 0.
		PreparedStatement stmt = con.prepareStatement("select t1.bronar, t1.datnar, t1.brpon, t1.status, t1.sifpart, t2.nazpart1,"
				+ " t3.rbr, t3.sifart, t4.nazart, t4.jm, t3.sifradj, t3.kolicina, t3.cijena"
				+ " from m_tnargla t1 left join m_tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join m_tnarsta t3 on t3.poduzece = t1.poduzece and t3.godnar = t1.godnar and t3.sifskla = t1.sifskla and t3.bronar = t1.bronar"
				+ " left join m_tartikli t4 on t4.poduzece = t3.poduzece and t4.sifart = t3.sifart"
				+ " where t1.poduzece = ? and t1.godnar = ? and t1.sifskla = ? and t1.bronar between ? and ?"
				+ " order by t1.bronar, t3.rbr, t3.sifart");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, Fun.Str2Int(w_godina));
		stmt.setInt(3, Fun.Str2Int(w_skladiste));
		stmt.setInt(4, i_od);
		stmt.setInt(5, i_do);
		ResultSet rs = stmt.executeQuery();
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		isp = new SkIspis("ListNarMA_", "Listanje narud`bi", false);
		isp.zaglavlje(con, w_poduzece, "0", "LISTANJE NARUD@BI", SkIspis.nazivPoduzeca(con, w_poduzece),
				"Skladi{te " + w_skladiste + " " + naziv_skladista() + ", narud`be od " + i_od + " do " + i_do);
		double ukupno = 0;
		boolean ima = true;
		while (ima) {
			int bronar = rs.getInt("bronar");
			Table t = isp.tablica(new float[] { 5, 8, 35, 5, 7, 12, 12, 16 });
			Table g = isp.tablica(new float[] { 100 });
			isp.celija(g, Fun.Convert("Narud`ba ") + bronar + " od " + Fun.FormatDate(rs.getDate("datnar"), isp.dateFormat) + ", ponuda "
					+ Fun.myGetString(rs, "brpon").trim() + Fun.Convert(", dobavlja~ ") + rs.getInt("sifpart") + " "
					+ Fun.myGetString(rs, "nazpart1").trim() + ", " + Ma02p04.STATUS[Math.max(0, Math.min(2, rs.getInt("status")))],
					Element.ALIGN_LEFT, isp.f10b);
			isp.document.add(g);
			isp.zag(t, "Rbr", "[ifra", "Naziv artikla", "JM", "RJ", "Koli~ina", "Cijena", "Vrijednost");
			double suma = 0;
			// Rows of one order are adjacent because the query orders by bronar first; the
			// breaking row stays current for the next order.
			while (ima && rs.getInt("bronar") == bronar) {
				if (rs.getObject("sifart") != null) {
					double vri = rs.getDouble("kolicina") * rs.getDouble("cijena");
					suma += vri;
					isp.broj(t, rs.getInt("rbr"));
					isp.broj(t, rs.getInt("sifart"));
					isp.tekst(t, Fun.myGetString(rs, "nazart").trim());
					isp.tekst(t, Fun.myGetString(rs, "jm").trim());
					// A null work unit prints as 0 because getInt returns 0 for SQL null.
					isp.broj(t, rs.getInt("sifradj"));
					isp.celija(t, fkol.format(rs.getDouble("kolicina")), Element.ALIGN_RIGHT, isp.f8);
					isp.iznos(t, rs.getDouble("cijena"), false);
					isp.iznos(t, vri, false);
				}
				ima = rs.next();
			}
			// The label takes seven cells, leaving the eighth for the amount.
			isp.zbroj(t, "Ukupno narud`ba " + bronar, 7);
			isp.iznos(t, suma, true);
			isp.document.add(t);
			ukupno += suma;
		}
		rs.close();
		stmt.close();
		// The grand total uses the same eight widths so it lines up with the Vrijednost column.
		Table t = isp.tablica(new float[] { 5, 8, 35, 5, 7, 12, 12, 16 });
		isp.zbroj(t, "Sveukupno", 7);
		isp.iznos(t, ukupno, true);
		isp.document.add(t);
		isp.zatvori();
	}
}
