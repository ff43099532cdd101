/*
 * Prints the short normative list: one row per dish in the code range, with the count and the
 * price each computed by a correlated subquery. The count is 0 for a dish without normative lines.
 * The price is the one with the latest datcij, matched on company and dish code only, so it can
 * come from any year.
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
 * [tampa normativa - kratki (from Ok24p02): the dishes of the codes args[7] to args[8] of the year
 * (tjelo), with their unit, the number of articles of their normative and their last price
 * (tcijena_ok).
 */
public class Ok24p02_2 {

	public Ok24p02_2(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			List<Map<String, Object>> l = OsIspis.citaj(con, "select j.sifjel, j.nazjel, j.jm, (select count(*) from"
					+ " tnormati_ok n where n.poduzece = j.poduzece and n.godina = j.godina and n.sifjel = j.sifjel) as artikala,"
					+ " (select c.cijena from tcijena_ok c where c.poduzece = j.poduzece and c.sifjel = j.sifjel"
					+ " order by c.datcij desc limit 1) as cijena from tjelo j where j.poduzece = ? and j.godina = ?"
					+ " and j.sifjel between ? and ? order by j.sifjel", Integer.valueOf(Fun.Str2Int(args[0])),
					Integer.valueOf(Fun.Str2Int(args[4])), OsIspis.od(args[7]), OsIspis.doo(args[8]));
			// No dishes in the range raises the error before anything is printed.
			if (l.isEmpty())
				throw new BMException(Fun.Convert("Nema normativa za zadane uvjete !"));
			SkIspis p = new SkIspis("Normativi", "Normativi", false);
			p.zaglavlje(con, args[0], args[3], "Normativi - kratki ispis");
			Table t = p.tablica(new float[] { 10, 50, 10, 12, 18 });
			p.zag(t, "[ifra", "Naziv", "J.mj.", "Artikala", "Cijena");
			for (Map<String, Object> r : l) {
				p.celija(t, OsIspis.tekst(r.get("sifjel")), Element.ALIGN_RIGHT, p.f8);
				p.tekst(t, OsIspis.tekst(r.get("nazjel")));
				p.tekst(t, OsIspis.tekst(r.get("jm")));
				p.celija(t, OsIspis.tekst(r.get("artikala")), Element.ALIGN_RIGHT, p.f8);
				// The price goes through the report's amount cell rather than the plain
				// right-aligned cell used for the count.
				p.iznos(t, OsIspis.broj(r, "cijena"), false);
			}
			p.document.add(t);
			p.zatvori();
		});
	}
}
