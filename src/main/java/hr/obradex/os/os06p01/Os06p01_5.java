package hr.obradex.os.os06p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.List;
import java.util.Map;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * Kartica OSA (from Os06p01 and Os06p01_4): for each asset of the codes args[7] to args[8] that
 * passes the condition args[9] (on tosa t1), in the order args[10] (by code where it is empty), its
 * data and purchase value, the depreciation items of all runs with the running depreciation, and
 * the present value.
 */
public class Os06p01_5 {

	public void main(String[] args) throws BMException {
		OsIspis.izvrsi(con -> {
			// When args[10] is empty the assets are ordered by code.
			String order = args[10].trim().length() == 0 ? "t1.sifosa" : args[10].trim().substring(8);
			// args[9] is appended as it stands after the code range, so it must be empty or begin
			// with " and".
			List<Map<String, Object>> osa = OsIspis.osa(con, args[0], 0, " and t1.sifosa between ? and ? " + args[9],
					order, OsIspis.od(args[7]), OsIspis.doo(args[8]));
			// When no asset passes, nothing is printed.
			if (osa.isEmpty())
				throw new BMException(Fun.Convert("Nema OSA za zadane uvjete !"));
			SkIspis p = new SkIspis("Kartica OSA", "Kartica OSA", false);
			p.zaglavlje(con, args[0], args[3], "Kartica OSA");
			for (Map<String, Object> o : osa) {
				// Each asset gets its own table of six columns, in the widths given.
				Table t = p.tablica(new float[] { 10, 10, 10, 12, 18, 18 });
				p.zbroj(t, "OSA " + OsIspis.tekst(o.get("sifosa")) + " " + OsIspis.tekst(o.get("nazosa")), 6);
				p.tekst(t, "Konto");
				p.tekst(t, OsIspis.tekst(o.get("konto")));
				p.tekst(t, "RJ");
				p.tekst(t, OsIspis.tekst(o.get("rj")) + " " + OsIspis.tekst(o.get("nazrj")));
				p.tekst(t, Fun.Convert("Amort. grupa"));
				p.tekst(t, OsIspis.tekst(o.get("sifgrup")) + " " + OsIspis.tekst(o.get("nazgrup")));
				p.tekst(t, "Datum nabave");
				p.datum(t, (java.util.Date) o.get("datnab"));
				p.tekst(t, "Datum prodaje");
				p.datum(t, (java.util.Date) o.get("datpro"));
				p.tekst(t, "Nabavna vrij.");
				p.iznos(t, OsIspis.broj(o, "nabavna"), true);
				p.zag(t, "Godina", "Mjesec", "Obrada", "Stopa %", "Amortizacija", "Ispravak vrij.");
				double ispravak = 0;
				// Items are ordered by year, month and run, so ispravak accumulates in time order.
				for (Map<String, Object> s : OsIspis.stavke(con, args[0], " and t1.sifosa = ?",
						"t1.ggamo, t1.mmamo, t1.brobrad", o.get("sifosa"))) {
					ispravak += OsIspis.broj(s, "amortizacija");
					p.celija(t, OsIspis.tekst(s.get("ggamo")), Element.ALIGN_RIGHT, p.f8);
					p.celija(t, OsIspis.tekst(s.get("mmamo")), Element.ALIGN_RIGHT, p.f8);
					p.celija(t, OsIspis.tekst(s.get("brobrad")), Element.ALIGN_RIGHT, p.f8);
					p.iznos(t, OsIspis.broj(s, "stopa"), false);
					p.iznos(t, OsIspis.broj(s, "amortizacija"), false);
					p.iznos(t, ispravak, false);
				}
				p.zbroj(t, Fun.Convert("Sada{nja vrijednost"), 4);
				p.tekst(t, "");
				// Present value is purchase minus all depreciation: 10000 - 3500 gives 6500.00.
				p.iznos(t, Fun.round(OsIspis.broj(o, "nabavna") - ispravak, 2), true);
				p.document.add(t);
			}
			p.zatvori();
		});
	}
}
