package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Recapitulation of the pay by month and organisational unit (Od20p38): for each unit of the
 * level chosen (10 ... 50) that has workers in the runs, the rows of Od20p36_1 for its workers;
 * all workers, the permanent ones or the seasonal ones (tradniko.sezonac).
 */
public class Od20p38_1 {

	/**
	 * A level is chosen by its index 0 to 4 in this array.
	 */
	static final int[] NIVOI = { 10, 20, 30, 40, 50 };

	/** par: 7 year, 8-9 runs from - to, 10 level (0 = 10 ... 4 = 50), 11 "2" all, "0" permanent, "1" seasonal. */
	public Od20p38_1(String[] par) throws BMException {
		try {
			IniXml.IniXml();
			// final because the filter class below reads it.
			final Connection con = IniXml.getConnection();
			int godina = Fun.Str2Int(par[7].trim());
			int od = PlatnaLista.broj(par[8], 0), dok = PlatnaLista.broj(par[9], od);
			int i = Fun.Str2Int(par[10].trim());
			// An index outside 0 to 4 falls back to the last level, 50.
			final int nivo = NIVOI[i >= 0 && i < NIVOI.length ? i : NIVOI.length - 1];
			// par may end at place 10; then, or when blank, the type is 2, all workers.
			final int vrsta = par.length > 11 && par[11].trim().length() > 0 ? Fun.Str2Int(par[11].trim()) : 2;
			final HashMap<Integer, Object[]> jed = PlatnaLista.jedinice(con, par[0]);
			TreeSet<Integer> jedinice = new TreeSet<Integer>();
			// Units are gathered over the whole span of runs, so a unit gets a section when any
			// kept worker had pay in any of them.
			List<PlatnaLista.Radnik> svi = PlatnaLista.pregled(con, par[0], od, dok, "r.sifrad");
			for (PlatnaLista.Radnik r : svi)
				if (vrsta == 2 || r.sezonac == vrsta) jedinice.add(PlatnaLista.naNivou(jed, r.oj, nivo));
			ListaPdf l = new ListaPdf("Rekapitulacija_po_mjesecima_OJ_", true);
			l.naslov(ListaPdf.poduzece(con, par[0]), Fun.Convert("Rekapitulacija pla}a po mjesecima " + godina + ". po OJ (nivo " + nivo + ")"),
					"Obrade " + od + " - " + dok + (vrsta == 0 ? ", stalni radnici" : vrsta == 1 ? ", sezonci" : ""));
			for (final Integer oj : jedinice) {
				l.tekst(Fun.Convert("Organizacijska jedinica: " + PlatnaLista.nazivOj(jed, oj)), l.f10b);
				// The filter repeats the unit and type tests, so each section sums only its own
				// workers; runs without them give no row.
				Od20p36_1.ispisi(l, con, par[0], godina, od, dok, new Od20p36_1.Filter() {
					public boolean uzmi(PlatnaLista.Radnik r) {
						return PlatnaLista.naNivou(jed, r.oj, nivo) == oj && (vrsta == 2 || r.sezonac == vrsta);
					}
				});
				l.dodajTablicu();
			}
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
}
