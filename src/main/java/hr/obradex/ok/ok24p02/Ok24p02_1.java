/*
 * Prints the full normative list: one row per dish and normative line, ordered by dish code and
 * then line number, comes back from a single left-joined query. A header row is written each time
 * the dish code changes, followed by that dish's articles. A dish with no normative lines still
 * appears, with its header alone.
 */
package hr.obradex.ok.ok24p02;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.List;
import java.util.Map;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * [tampa normativa - puni (from Ok24p02): each dish of the codes args[7] to args[8] of the year
 * (tjelo) with the articles of its normative (tnormati_ok) and their quantities.
 */
public class Ok24p02_1 {

	public Ok24p02_1(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			List<Map<String, Object>> l = OsIspis.citaj(con, "select j.sifjel, j.nazjel, j.jm, n.redbr, n.sifart,"
					+ " a.nazart, a.jmjere, n.kolicina from tjelo j left join tnormati_ok n on n.poduzece = j.poduzece"
					+ " and n.godina = j.godina and n.sifjel = j.sifjel left join tartikli_ok a on a.poduzece = n.poduzece"
					+ " and a.godina = n.godina and a.sifart = n.sifart where j.poduzece = ? and j.godina = ?"
					+ " and j.sifjel between ? and ? order by j.sifjel, n.redbr", Integer.valueOf(Fun.Str2Int(args[0])),
					Integer.valueOf(Fun.Str2Int(args[4])), OsIspis.od(args[7]), OsIspis.doo(args[8]));
			// An empty result stops the report before the report object is created.
			if (l.isEmpty())
				throw new BMException(Fun.Convert("Nema normativa za zadane uvjete !"));
			SkIspis p = new SkIspis("Normativi", "Normativi", false);
			p.zaglavlje(con, args[0], args[3], "Normativi");
			Table t = p.tablica(new float[] { 8, 12, 50, 10, 20 });
			p.zag(t, "R.br.", "Artikl", "Naziv artikla", "J.mj.", "Koli~ina");
			// Starts as null so that the first row always prints its dish header.
			String staro = null;
			for (Map<String, Object> r : l) {
				String jelo = OsIspis.tekst(r.get("sifjel"));
				if (!jelo.equals(staro)) {
					p.zbroj(t, jelo + " " + OsIspis.tekst(r.get("nazjel")) + " (" + OsIspis.tekst(r.get("jm")) + ")", 5);
					staro = jelo;
				}
				// The left join gives a null article for a dish without normative lines.
				if (r.get("sifart") == null)
					continue;
				p.celija(t, OsIspis.tekst(r.get("redbr")), Element.ALIGN_RIGHT, p.f8);
				p.celija(t, OsIspis.tekst(r.get("sifart")), Element.ALIGN_RIGHT, p.f8);
				p.tekst(t, OsIspis.tekst(r.get("nazart")));
				p.tekst(t, OsIspis.tekst(r.get("jmjere")));
				// Formats with grouping and three decimals, so 1234.5 becomes 1,234.500, using the
				// default locale's symbols.
				p.celija(t, new java.text.DecimalFormat("###,##0.000").format(OsIspis.broj(r, "kolicina")), Element.ALIGN_RIGHT, p.f8);
			}
			p.document.add(t);
			p.zatvori();
		});
	}
}
