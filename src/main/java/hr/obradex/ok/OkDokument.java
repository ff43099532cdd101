package hr.obradex.ok;

import hr.obradex.os.OsIspis;
import hr.obradex.os.OsLista;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * The list of the documents of the trade books in one table (receipts, invoices, issue slips,
 * income documents: a row an item, the document's number brodok and head repeated on each), of the
 * year and of the kind uvjet: the number, date, partner and value of each, with the search
 * condition filter() of the subclass on the partner's names; new documents get the next number.
 * A subclass opens its items (stavke) and may print a document (ispis).
 */
public abstract class OkDokument extends OsLista {

	protected String tablica;
	protected String uvjet;
	/**
	 * Bound in this order right after the company and the year, one value for each ? in uvjet.
	 */
	protected Object[] uvjetVrijednosti;

	/** The documents of the table that pass uvjet (" and ...", its values in order) in the year. */
	public OkDokument(String[] args, String naslov, String tablica, String uvjet, Object... uvjetVrijednosti) {
		super(args, naslov, "Broj", "Datum", "Partner", "Naziv partnera", "Stavki", "Iznos");
		this.tablica = tablica;
		this.uvjet = uvjet;
		this.uvjetVrijednosti = uvjetVrijednosti;
		gumb("Dodavanje", e -> {
			// The rights are named after the subclass: _1 add, _2 edit, _3 delete.
			if (autoriziran(getClass().getSimpleName() + "_1"))
				stavke(novi());
		});
		gumb("Ispravak", e -> {
			Object s = odabrano(0, "Selektiraj dokument");
			if (s != null && autoriziran(getClass().getSimpleName() + "_2"))
				stavke(Fun.Str2Long(s.toString()));
		});
		gumb("Brisanje", e -> brisi());
	}

	/** The search condition on the partner's names (nazpart1, nazpart2) that the search part sets. */
	protected abstract String filter();

	/** Opens the items of document brodok. */
	protected abstract void stavke(long brodok);

	public Vector getFileStats() {
		// The values follow the placeholders: company, year, the kind's values, then the company
		// again for the partner join. With one kind value this gives {pod, god, kind, pod}.
		Object[] v = new Object[uvjetVrijednosti.length + 3];
		v[0] = Integer.valueOf(Fun.Str2Int(w_poduzece));
		v[1] = Integer.valueOf(Fun.Str2Int(w_godina));
		System.arraycopy(uvjetVrijednosti, 0, v, 2, uvjetVrijednosti.length);
		v[v.length - 1] = v[0];
		// The date and partner repeat on every item, so max() picks them. The amount is the sum of
		// quantity times price, with null taken as 0, rounded to 2 decimals. The left join keeps
		// documents whose partner is missing.
		return citaj("select x.brodok, x.datdok, x.sifpart, trim(coalesce(p.nazpart1, '') || ' ' || coalesce(p.nazpart2, '')),"
				+ " x.stavki, x.iznos from (select d.brodok, max(d.datdok) as datdok, max(d.sifpart) as sifpart,"
				+ " count(*) as stavki, round(cast(sum(coalesce(d.kolicina, 0) * coalesce(d.cijena, 0)) as numeric), 2)"
				+ " as iznos from " + tablica + " d where d.poduzece = ? and d.godina = ?" + uvjet
				+ " group by d.brodok) x left join tpartner p on p.poduzece = ? and p.sifpart = x.sifpart where 1 = 1"
				+ filter() + " order by x.brodok", v);
	}

	/** The next document number of the kind in the year. */
	protected long novi() {
		Object[] v = new Object[uvjetVrijednosti.length + 2];
		v[0] = Integer.valueOf(Fun.Str2Int(w_poduzece));
		v[1] = Integer.valueOf(Fun.Str2Int(w_godina));
		System.arraycopy(uvjetVrijednosti, 0, v, 2, uvjetVrijednosti.length);
		// With no document of the kind in the year, coalesce makes the first number 1.
		Vector r = citaj("select coalesce(max(brodok), 0) + 1 from " + tablica + " d where d.poduzece = ? and d.godina = ?"
				+ uvjet, v);
		return ((Number) ((Vector) r.get(0)).get(0)).longValue();
	}

	/** Deletes the selected document with all its items, after asking. */
	protected void brisi() {
		Object[] v = new Object[uvjetVrijednosti.length + 2];
		v[0] = Integer.valueOf(Fun.Str2Int(w_poduzece));
		v[1] = Integer.valueOf(Fun.Str2Int(w_godina));
		System.arraycopy(uvjetVrijednosti, 0, v, 2, uvjetVrijednosti.length);
		// v covers every placeholder but the last one, the document number.
		brisiRed(getClass().getSimpleName() + "_3", "@elite li obrisati dokument", "delete from " + tablica
				+ " d where d.poduzece = ? and d.godina = ?" + uvjet + " and d.brodok = ?", v);
	}

	/**
	 * Prints document brodok: the title, the partner, the date, the items with the articles' names
	 * (artikli: the table of the articles, its code and name columns) and the total.
	 */
	public static void ispis(String[] args, String tablica, String uvjet, Object[] uvjetVrijednosti, long brodok,
			String naslov, String artikli, String sifra, String naziv) throws Exception {
		OsIspis.izvrsi(c -> {
			// The order differs from the list's because here uvjet comes after brodok: company,
			// year, brodok, then the kind's values.
			Object[] v = new Object[uvjetVrijednosti.length + 3];
			v[0] = Integer.valueOf(Fun.Str2Int(args[0]));
			v[1] = Integer.valueOf(Fun.Str2Int(args[4]));
			v[2] = Long.valueOf(brodok);
			System.arraycopy(uvjetVrijednosti, 0, v, 3, uvjetVrijednosti.length);
			List<Map<String, Object>> l = OsIspis.citaj(c, "select d.redbr, d.sifart, d.kolicina, d.cijena, d.datdok,"
					+ " d.sifpart, a." + naziv + " as nazart, p.nazpart1, p.nazpart2, p.ulpart, p.oib from " + tablica
					+ " d left join " + artikli + " a on a.poduzece = d.poduzece and a.godina = d.godina and a." + sifra
					+ " = d.sifart left join tpartner p on p.poduzece = d.poduzece and p.sifpart = d.sifpart"
					+ " where d.poduzece = ? and d.godina = ? and d.brodok = ?" + uvjet + " order by d.redbr", v);
			// A document without items has no head to print.
			if (l.isEmpty())
				throw new BMException(Fun.Convert("Dokument nema stavaka !"));
			Map<String, Object> g = l.get(0);
			SkIspis p = new SkIspis(naslov.replace(' ', '_'), naslov, false);
			p.zaglavlje(c, args[0], args[3], naslov + " broj " + brodok,
					"Datum: " + (g.get("datdok") == null ? "" : Fun.FormatDate((java.util.Date) g.get("datdok"), p.dateFormat)));
			// A null or 0 partner prints no partner block.
			if (g.get("sifpart") != null && OsIspis.broj(g, "sifpart") != 0)
				p.odlomak(OsIspis.tekst(g.get("nazpart1")) + " " + OsIspis.tekst(g.get("nazpart2")) + "\n"
						+ OsIspis.tekst(g.get("ulpart")) + "\nOIB: " + OsIspis.tekst(g.get("oib")), p.f10);
			Table t = p.tablica(new float[] { 6, 10, 40, 12, 14, 16 });
			p.zag(t, "R.br.", "[ifra", "Naziv", "Koli~ina", "Cijena", "Iznos");
			double ukupno = 0;
			for (Map<String, Object> r : l) {
				// Each line is rounded before it is summed, so the total equals the sum of the
				// printed lines. For example, 3 × 0.333 prints 1.00 and adds 1.00.
				double iznos = Fun.round(OsIspis.broj(r, "kolicina") * OsIspis.broj(r, "cijena"), 2);
				ukupno += iznos;
				p.celija(t, OsIspis.tekst(r.get("redbr")), Element.ALIGN_RIGHT, p.f8);
				p.celija(t, OsIspis.tekst(r.get("sifart")), Element.ALIGN_RIGHT, p.f8);
				p.tekst(t, OsIspis.tekst(r.get("nazart")));
				p.iznos(t, OsIspis.broj(r, "kolicina"), false);
				p.iznos(t, OsIspis.broj(r, "cijena"), false);
				p.iznos(t, iznos, false);
			}
			// The label spans the first five columns and the total fills the sixth.
			p.zbroj(t, "Ukupno", 5);
			p.iznos(t, ukupno, true);
			p.document.add(t);
			p.zatvori();
		});
	}
}
