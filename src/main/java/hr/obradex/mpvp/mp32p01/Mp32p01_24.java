/*
 * Writes a price card as a PDF through Mp30Lista and keeps the file name in sNameOfPdf. It reads
 * receipt and record items joined with tartikli, ordered by article, date, document and item. A
 * heading row opens each article's group, and each item is written with its quantity, purchase
 * price, margin percentage, retail price and the change from the article's previous price. Errors
 * are only printed.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

/**
 * Kartica cijene: promjene maloprodajne cijene artikala trgovine po stavkama primki i zapisnika
 * (tprista_mp) u razdoblju par[13]-par[14], za artikle par[7]-par[8], porezne skupine
 * par[9]-par[10] i robne grupe par[11]-par[12].
 */
public class Mp32p01_24 {
	/**
	 * Set only when the list closes without error; otherwise it stays "".
	 */
	public String sNameOfPdf = "";

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			String sql = "select t1.sifart, t2.nazart, t1.datpri, t1.bropri, t1.brstapri, t1.zapisnik, t1.kolicina,"
					+ " t1.jnabvrije, t1.mpmarza, t1.ozmpmar, t1.jmpmarza, t1.formula, t1.jfakvrije, t1.jtros1, t1.jtros2, t1.jtros3, t1.mpcije"
					+ " from tprista_mp t1, tartikli t2 where t1.poduzece = ? and t1.siftrg = ? and t1.datpri between ? and ?"
					+ " and t1.sifart between ? and ? and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " and coalesce(t2.sifpor, 0) between ? and ? and coalesce(t2.sifrogr, 0) between ? and ?"
					+ " order by t1.sifart, t1.datpri, t1.bropri, t1.brstapri";
			PreparedStatement st = con.prepareStatement(sql);
			// par[0] is the company and par[3] the store; par[13] and par[14] are parsed as dates,
			// and both bounds are inclusive because of between.
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			st.setDate(3, Fun.myTo_Date(par[13].trim()));
			st.setDate(4, Fun.myTo_Date(par[14].trim()));
			st.setLong(5, Fun.Str2Long(par[7].trim()));
			st.setLong(6, Fun.Str2Long(par[8].trim()));
			st.setInt(7, Fun.Str2Int(par[9].trim()));
			st.setInt(8, Fun.Str2Int(par[10].trim()));
			st.setInt(9, Fun.Str2Int(par[11].trim()));
			st.setInt(10, Fun.Str2Int(par[12].trim()));
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Kartica_cijene_", false, "KARTICA CIJENE");
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Razdoblje: ") + par[13].trim() + " - " + par[14].trim());
			l.tablica(new String[] { "Datum", "Dokument", "Stavka", Fun.Convert("Koli~ina"), "Nabavna cijena", Fun.Convert("Mar`a %"),
					"MP cijena", "Promjena" }, new float[] { 11, 14, 7, 10, 12, 9, 12, 12 });
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			// The sentinel -1 makes the first row start a group; prethodna is reset for each
			// article, so the first item of every article shows no change.
			int zadnji = -1;
			double prethodna = 0;
			while (rs.next()) {
				if (zadnji != rs.getInt("sifart")) {
					zadnji = rs.getInt("sifart");
					l.zbroj(String.valueOf(zadnji), Fun.myGetString(rs, "nazart"), "", "", "", "", "", "");
					prethodna = 0;
				}
				double mpc = rs.getDouble("mpcije");
				// mpmarza je postotak uz oznaku P, inace iznos po komadu: tada postotak iznosa na osnovicu kalkulacije
				double marza = rs.getDouble("mpmarza");
				if (!Fun.myGetString(rs, "ozmpmar").trim().equalsIgnoreCase("P")) {
					// The base is the invoice value when formula is 1, otherwise the purchase
					// value, plus three costs. For example, 80 + 10 + 5 + 5 = 100, and jmpmarza 25
					// gives 25.00 %. A zero base gives 0 instead of dividing by zero.
					double osnova = (rs.getInt("formula") == 1 ? rs.getDouble("jfakvrije") : rs.getDouble("jnabvrije"))
							+ rs.getDouble("jtros1") + rs.getDouble("jtros2") + rs.getDouble("jtros3");
					marza = osnova != 0 ? Fun.round(rs.getDouble("jmpmarza") * 100 / osnova, 2) : 0;
				}
				// A nonzero zapisnik labels the document as a record, otherwise as a receipt,
				// followed by its number.
				String dokument = (rs.getInt("zapisnik") != 0 ? "Zapisnik " : "Primka ") + rs.getInt("bropri");
				l.red(df.format(rs.getDate("datpri")), dokument, rs.getInt("brstapri"),
						Mp30Lista.KOLICINA.format(rs.getDouble("kolicina")), rs.getDouble("jnabvrije"), marza,
						mpc, prethodna == 0 ? "" : Mp30Lista.IZNOS.format(mpc - prethodna));
				prethodna = mpc;
			}
			rs.close();
			st.close();
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
