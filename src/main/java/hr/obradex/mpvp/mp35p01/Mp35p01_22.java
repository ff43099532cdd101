/*
 * Builds one query over tpluret joined to tartikli, grouped by day and article code or PLU, or by
 * code or PLU alone. It binds the parameters in placeholder order and writes the rows and a total
 * line to a PDF through Mp30Lista, keeping the file name in sNameOfPdf. Subclasses change only the
 * title and the po_danu, po_plu and s_marzom flags in their constructors. Exceptions are only
 * printed, so sNameOfPdf then keeps its earlier value.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Rekapitulacija prometa s kasa (tpluret) po intervalima (danima) za artikle. Podklase biraju
 * drugo grupiranje: Mp35p01_23 po artiklima za cijeli interval, Mp35p01_24 po danima za PLU-ove,
 * Mp35p01_25 po PLU-ovima, Mp35p02_24 po danima za PLU-ove s marzom.
 *
 * par: 7-8 artikal od/do, 9-10 porez od/do, 11-12 robna grupa od/do, 13-14 datum od/do, 15-16
 * kasa od/do, 17-18 Z od/do, 19 oznake artikla (ambalaza), npr. 'R','A','U'.
 */
public class Mp35p01_22 {
	public String sNameOfPdf = "";
	protected String naslov = "REKAPITULACIJA PROMETA PO DANIMA ZA ARTIKLE";
	/**
	 * true groups by datz plus key, while false groups by key alone and shows min(datz).
	 */
	protected boolean po_danu = true;
	protected boolean po_plu = false;
	protected boolean s_marzom = false;

	public void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			ArrayList<String> oznake = oznake(par[19]);
			// sifart is cast to varchar so both keys come back as text in column kljuc. As a
			// result, the by-interval order sorts codes as text ("10" before "9").
			String kljuc = po_plu ? "t1.plu" : "t1.sifart::varchar";
			// Articles missing from tartikli get tax and goods group 0 through coalesce and pass
			// only if both ranges include 0. With po_danu the query groups by "t1.datz, kljuc" and
			// orders by 1, 2; without it, it groups by kljuc and orders by 2. The margin sum is
			// always selected, even when it is not shown.
			String sql = "select " + (po_danu ? "t1.datz" : "min(t1.datz)") + " as datz, " + kljuc + " as kljuc,"
					+ " min(t2.nazart) as nazart, min(t2.jmjere) as jmjere, sum(t1.kolicina) as kolicina,"
					+ " sum(t1.vrijednost) as vrijednost, sum(coalesce(t1.marza, 0) * t1.kolicina) as marza"
					+ " from tpluret t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.sifart between ? and ?"
					+ " and coalesce(t2.sifpor, 0) between ? and ? and coalesce(t2.sifrogr, 0) between ? and ?"
					+ " and t1.datz between ? and ? and t1.sifkasa between ? and ? and t1.z between ? and ?"
					+ (oznake.isEmpty() ? "" : " and trim(t2.ambalaza) in (" + upitnici(oznake.size()) + ")")
					+ " group by " + (po_danu ? "t1.datz, " : "") + kljuc + " order by " + (po_danu ? "1, 2" : "2");
			PreparedStatement st = con.prepareStatement(sql);
			// Fixed parameters take positions 1 to 14. The marks follow in list order, matching
			// the IN placeholders.
			int i = 1;
			st.setInt(i++, Fun.Str2Int(par[0].trim()));
			st.setInt(i++, Fun.Str2Int(par[3].trim()));
			st.setLong(i++, Fun.Str2Long(par[7].trim()));
			st.setLong(i++, Fun.Str2Long(par[8].trim()));
			st.setInt(i++, Fun.Str2Int(par[9].trim()));
			st.setInt(i++, Fun.Str2Int(par[10].trim()));
			st.setInt(i++, Fun.Str2Int(par[11].trim()));
			st.setInt(i++, Fun.Str2Int(par[12].trim()));
			st.setDate(i++, Fun.myTo_Date(par[13].trim()));
			st.setDate(i++, Fun.myTo_Date(par[14].trim()));
			st.setInt(i++, Fun.Str2Int(par[15].trim()));
			st.setInt(i++, Fun.Str2Int(par[16].trim()));
			st.setInt(i++, Fun.Str2Int(par[17].trim()));
			st.setInt(i++, Fun.Str2Int(par[18].trim()));
			for (String o : oznake)
				st.setString(i++, o);
			ResultSet rs = st.executeQuery();
			Mp30Lista l = new Mp30Lista("Rek_prometa_", false, Fun.Convert(naslov));
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + " " + Fun.naziv_trgovine(con, par[0], par[3])
					+ Fun.Convert("   Razdoblje: ") + par[13].trim() + " - " + par[14].trim()
					+ Fun.Convert("   Kase: ") + par[15].trim() + " - " + par[16].trim());
			ArrayList<String> naslovi = new ArrayList<String>();
			// The headers use the same flags as the row values so that the column counts match.
			if (po_danu) naslovi.add("Datum");
			naslovi.add(po_plu ? "PLU" : Fun.Convert("[ifra"));
			naslovi.add("Naziv artikla");
			naslovi.add("JM");
			naslovi.add(Fun.Convert("Koli~ina"));
			naslovi.add("Vrijednost");
			if (s_marzom) naslovi.add(Fun.Convert("Mar`a"));
			float[] sirine = new float[naslovi.size()];
			for (int j = 0; j < sirine.length; j++)
				sirine[j] = naslovi.get(j).equals("Naziv artikla") ? 40 : 12;
			l.tablica(naslovi.toArray(new String[0]), sirine);
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			double ukupno = 0, marza = 0;
			while (rs.next()) {
				ArrayList<Object> r = new ArrayList<Object>();
				// A null date prints as an empty cell.
				if (po_danu) r.add(rs.getDate("datz") == null ? "" : df.format(rs.getDate("datz")));
				r.add(Fun.myGetString(rs, "kljuc"));
				r.add(Fun.myGetString(rs, "nazart"));
				r.add(Fun.myGetString(rs, "jmjere"));
				r.add(Mp30Lista.KOLICINA.format(rs.getDouble("kolicina")));
				r.add(rs.getDouble("vrijednost"));
				if (s_marzom) r.add(rs.getDouble("marza"));
				l.red(r.toArray());
				ukupno += rs.getDouble("vrijednost");
				// Margin is summed every time, but it is printed only when s_marzom is set.
				marza += rs.getDouble("marza");
			}
			rs.close();
			st.close();
			ArrayList<Object> z = new ArrayList<Object>();
			// Leading cells are filled so the totals line up under Vrijednost (and Marza).
			// Example: by day without margin there are 6 columns, so 5 cells, "UKUPNO" and four
			// blanks, then the value total.
			for (int j = 0; j < naslovi.size() - (s_marzom ? 2 : 1); j++)
				z.add(j == 0 ? "UKUPNO" : "");
			z.add(ukupno);
			if (s_marzom) z.add(marza);
			l.zbroj(z.toArray());
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Oznake artikala iz teksta "'R','A','U'" (navodnici i razmaci se skidaju). */
	static ArrayList<String> oznake(String uvjet) {
		// Example: "'R', 'A',,'U'" gives [R, A, U]. An empty or blank text gives an empty list.
		ArrayList<String> l = new ArrayList<String>();
		for (String s : uvjet.split(",")) {
			s = s.trim().replace("'", "").trim();
			if (s.length() > 0) l.add(s);
		}
		return l;
	}

	static String upitnici(int n) {
		// n = 3 gives "?,?,?". Values below 2 give a single "?", and main calls this only for a
		// non-empty list.
		StringBuilder sb = new StringBuilder("?");
		for (int i = 1; i < n; i++)
			sb.append(",?");
		return sb.toString();
	}
}
