package hr.obradex.ok.ok03p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.List;
import java.util.Map;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * Knjiga primitaka i izdataka (from Ok03p01_1): the items of the book tkpi between the dates
 * args[8] and args[9] (of the year args[4] only where args[11] is 1, else of it and the years
 * before), with the carry-over of the items before the first date, the receipts and expenses in
 * cash, through the bank and in kind and their VAT, and the totals; args[12] is the craftsman's name,
 * and where args[13] is 1 the taxes of the period (tppmi) are summed after the book.
 */
public class Ok03p01_2 {

	static final String[] KOLONE = { "prigot", "prizir", "prinar", "pripdv", "izdgot", "izdzir", "izdnar", "izdpdv" };

	public void main(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			java.sql.Date od = OsIspis.datum(args[8], "od"), doo = OsIspis.datum(args[9], "do");
			Integer pod = Integer.valueOf(Fun.Str2Int(args[0])), god = Integer.valueOf(Fun.Str2Int(args[4]));
			// A year mark of 1 means only the session year; anything else means that year and all
			// before it.
			String godine = args[11].trim().equals("1") ? " and godina = ?" : " and godina <= ?";
			StringBuilder suma = new StringBuilder();
			for (String k : KOLONE)
				suma.append(suma.length() > 0 ? ", " : "").append("coalesce(sum(").append(k).append("), 0) as ").append(k);
			// An aggregate without group by always returns one row, and coalesce turns the empty
			// sums into 0, so donos.get(0) always exists.
			List<Map<String, Object>> donos = OsIspis.citaj(con,
					"select " + suma + " from tkpi where poduzece = ? and datdok < ?" + godine, pod, od, god);
			// The year condition is qualified with t1 so that it applies to the book's rows. The
			// parameters follow the placeholders: company, from, to, year.
			List<Map<String, Object>> l = OsIspis.citaj(con, "select t1.*, t2.nazkis, t3.nazpart1 from tkpi t1"
					+ " left join tkis t2 on t2.poduzece = t1.poduzece and t2.sifkis = t1.sifkis"
					+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.datdok between ? and ?" + godine.replace("godina", "t1.godina")
					+ " order by t1.datdok, t1.veza, t1.redbr", pod, od, doo, god);
			// The book is refused when the period has no items, even if there is a carry-over.
			if (l.isEmpty())
				throw new BMException(Fun.Convert("Nema podataka u zadanom intervalu."));
			SkIspis p = new SkIspis("KPI", "Knjiga primitaka i izdataka", true);
			p.zaglavlje(con, args[0], args[3], "Knjiga primitaka i izdataka", args[12].trim(),
					"Od " + args[8].trim() + " do " + args[9].trim()
							+ (args[11].trim().equals("1") ? "" : Fun.Convert(" (podaci svih godina)")));
			Table t = p.tablica(new float[] { 4, 7, 8, 20, 7, 7, 7, 7, 7, 7, 7, 7 });
			p.zag(t, "R.br.", "Datum", "Dokument", "Opis", "Prim. gotov.", "Prim. `iro", "Prim. narav", "Prim. PDV",
					"Izd. gotov.", "Izd. `iro", "Izd. narav", "Izd. PDV");
			// The totals start from the carry-over, so Ukupno is the carry-over plus the period.
			// For example, a carry-over of 100 and items of 20 and 30 give 150.
			double[] s = new double[KOLONE.length];
			p.zbroj(t, "Donos", 4);
			for (int i = 0; i < KOLONE.length; i++) {
				s[i] = OsIspis.broj(donos.get(0), KOLONE[i]);
				p.iznos(t, s[i], true);
			}
			int rb = 0;
			for (Map<String, Object> r : l) {
				p.celija(t, String.valueOf(++rb), Element.ALIGN_RIGHT, p.f8);
				p.datum(t, (java.util.Date) r.get("datdok"));
				p.tekst(t, OsIspis.tekst(r.get("brdok")));
				// Missing parts become empty, and trim drops the spaces left over.
				p.tekst(t, (OsIspis.tekst(r.get("nazkis")) + " " + OsIspis.tekst(r.get("nazpart1")) + " "
						+ OsIspis.tekst(r.get("opis"))).trim());
				for (int i = 0; i < KOLONE.length; i++) {
					s[i] += OsIspis.broj(r, KOLONE[i]);
					p.iznos(t, OsIspis.broj(r, KOLONE[i]), false);
				}
			}
			p.zbroj(t, "Ukupno", 4);
			for (double d : s)
				p.iznos(t, d, true);
			p.document.add(t);
			// Callers that pass fewer than 14 arguments get no tax summary.
			if (args.length > 13 && args[13].trim().equals("1")) {
				Table r = p.tablica(new float[] { 10, 40, 10, 20, 20 });
				p.zbroj(r, "Rekapitulacija poreza", 5);
				p.zag(r, "[ifra", "Porez", "Stopa", "Osnovica", "Iznos");
				// The taxes are picked by date only; the year mark does not apply here.
				for (Map<String, Object> z : OsIspis.citaj(con, "select t1.sifpor, t2.nazpor, t1.stopa,"
						+ " sum(t1.osnovica) as osnovica, sum(t1.iznos) as iznos from tppmi t1 left join tporez t2"
						+ " on t2.poduzece = t1.poduzece and t2.sifpor = t1.sifpor where t1.poduzece = ? and t1.datum"
						+ " between ? and ? group by t1.sifpor, t2.nazpor, t1.stopa order by t1.sifpor", pod, od, doo)) {
					p.celija(r, OsIspis.tekst(z.get("sifpor")), Element.ALIGN_RIGHT, p.f8);
					p.tekst(r, OsIspis.tekst(z.get("nazpor")));
					p.iznos(r, OsIspis.broj(z, "stopa"), false);
					p.iznos(r, OsIspis.broj(z, "osnovica"), false);
					p.iznos(r, OsIspis.broj(z, "iznos"), false);
				}
				p.document.add(r);
			}
			p.zatvori();
		});
	}
}
