/*
 * Lists order items with quantity, price and value in one PDF, with optional subtotals over up to
 * three levels. The constructor reads the date range, four code ranges and three clamped options.
 * Report0 builds the ORDER BY and status condition from those options and runs one query whose
 * outer level applies the code ranges to coalesced values. It then writes one line per item after
 * passing the item's figures to Podsume. An empty result ends in an error dialog before any PDF is
 * started.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * Rekapitulacija narud`bi: the order items (m_tnarsta with their head m_tnargla) of the warehouse
 * (args[7]) dated args[8] to args[9], for the goods groups args[10] to args[11], the work units
 * args[12] to args[13], the articles args[14] to args[15] and the suppliers args[16] to args[17].
 * args[18] is the subtotal (0 none, 1 goods group, 2 work unit, 3 supplier, 4 group/unit/supplier,
 * 5 unit/group/supplier, 6 supplier/group/unit, 7 supplier/unit/group), args[19] the order within
 * (0 article and date, 1 date and article, 2 order number and item) and args[20] the status (0
 * all but the cancelled, 1 waiting, 2 delivered, 3 cancelled), as Ma03p09 offers them.
 */
public class Ma03p09_1 {

	static final String RG = "Robna grupa", RJ = "Radna jedinica", DOB = "Dobavlja~";
	/**
	 * Indexed by podsume; every level is one of the three constants above, which stupac and
	 * Report0 recognise by identity.
	 */
	static final String[][] RAZINE = { {}, { RG }, { RJ }, { DOB }, { RG, RJ, DOB }, { RJ, RG, DOB }, { DOB, RG, RJ },
			{ DOB, RJ, RG } };

	String w_poduzece, w_godina, w_sifskla;
	/**
	 * Pairs from args[10] to args[17]: slot 0 is the goods group, 1 the work unit, 2 the article
	 * and 3 the supplier, the same order as the range tests in the outer WHERE.
	 */
	int[] od = new int[4], doo = new int[4];
	int podsume, sort, status;
	Date d_datum, d_datumdo;
	Connection con;
	SkIspis isp;

	public Ma03p09_1(String[] args) {
		IniXml.IniXml();
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		w_poduzece = args[0];
		w_godina = args[4];
		w_sifskla = args[7];
		d_datum = Fun.Str2Date(args[8], dateFormat);
		d_datumdo = Fun.Str2Date(args[9], dateFormat);
		for (int i = 0; i < 4; i++) {
			od[i] = Fun.Str2Int(args[10 + 2 * i]);
			doo[i] = Fun.Str2Int(args[11 + 2 * i]);
		}
		// Clamping keeps each option a valid index into RAZINE and into the two option arrays in
		// Report0.
		podsume = Math.max(0, Math.min(7, Fun.Str2Int(args[18])));
		sort = Math.max(0, Math.min(2, Fun.Str2Int(args[19])));
		status = Math.max(0, Math.min(3, Fun.Str2Int(args[20])));
		con = IniXml.getConnection();
		try {
			if (d_datum == null || d_datumdo == null) throw new BMException(Fun.Convert("Neispravan datum."));
			Report0();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/** The column of a level's key. */
	private static String stupac(String razina) {
		// Compares references, so only the RG, RJ and DOB constants themselves map to their
		// columns; any other string yields sifpart.
		return razina == RG ? "robgrup" : razina == RJ ? "sifradj" : "sifpart";
	}

	private void Report0() throws Exception {
		String[] oznaka = RAZINE[podsume];
		String order = "";
		for (String r : oznaka) order += stupac(r) + ", ";
		// Level columns come first so each subtotal group's rows stay adjacent; sort 2 orders by
		// order number and item alone within them.
		order += new String[] { "sifart, datnar, bronar, rbr", "datnar, sifart, bronar, rbr", "bronar, rbr" }[sort];
		// Option 0 excludes stored status 2, option 1 keeps status 0 or null, and options 2 and 3
		// keep stored 1 and 2; the text is appended inside the inner query.
		String uvjet = new String[] { " and coalesce(t2.status, 0) <> 2", " and coalesce(t2.status, 0) = 0", " and t2.status = 1",
				" and t2.status = 2" }[status];
		// The inner join drops items without a matching head. The ranges are applied outside on
		// coalesced codes, so an item with no work unit counts as unit 0 and survives only if the
		// range includes 0; units 1 to 99 would drop it.
		PreparedStatement stmt = con.prepareStatement("select * from (select t1.bronar, t2.datnar, t1.rbr, t1.sifart, t3.nazart, t3.jm,"
				+ " coalesce(t3.robgrup, 0) as robgrup, t4.nazrogr, coalesce(t1.sifradj, 0) as sifradj, t5.nazradj,"
				+ " coalesce(t2.sifpart, 0) as sifpart, t6.nazpart1, t1.kolicina, t1.cijena"
				+ " from m_tnarsta t1 join m_tnargla t2 on t2.poduzece = t1.poduzece and t2.godnar = t1.godnar"
				+ " and t2.sifskla = t1.sifskla and t2.bronar = t1.bronar"
				+ " left join m_tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart"
				+ " left join m_trobgrup t4 on t4.poduzece = t1.poduzece and t4.sifrogr = t3.robgrup"
				+ " left join m_tradjed t5 on t5.poduzece = t1.poduzece and t5.sifradj = t1.sifradj"
				+ " left join m_tpartner t6 on t6.poduzece = t1.poduzece and t6.sifpart = t2.sifpart"
				+ " where t1.poduzece = ? and t1.godnar = ? and t1.sifskla = ? and t2.datnar between ? and ?" + uvjet
				+ ") t where robgrup between ? and ? and sifradj between ? and ? and sifart between ? and ? and sifpart between ? and ?"
				+ " order by " + order);
		int i = 1;
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(w_godina));
		stmt.setInt(i++, Fun.Str2Int(w_sifskla));
		stmt.setDate(i++, new java.sql.Date(d_datum.getTime()));
		stmt.setDate(i++, new java.sql.Date(d_datumdo.getTime()));
		for (int k = 0; k < 4; k++) {
			stmt.setInt(i++, od[k]);
			stmt.setInt(i++, doo[k]);
		}
		ResultSet rs = stmt.executeQuery();
		// The first row is read here so an empty result fails before SkIspis creates any file; the
		// do-while below then starts from this row.
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}

		isp = new SkIspis("RekNarMA_", "Rekapitulacija narud`bi", true);
		isp.zaglavlje(con, w_poduzece, "0", "REKAPITULACIJA NARUD@BI", SkIspis.nazivPoduzeca(con, w_poduzece),
				"Skladi{te " + w_sifskla + ", za period od " + Fun.FormatDate(d_datum, isp.dateFormat) + " do "
						+ Fun.FormatDate(d_datumdo, isp.dateFormat));
		float[] sirine = { 6, 8, 6, 26, 4, 5, 24, 7, 7, 7 };
		Table t = isp.tablica(sirine);
		isp.zag(t, "Narud`ba", "Datum", "[ifra", "Naziv artikla", "JM", "RJ", "Dobavlja~", "Koli~ina", "Cijena", "Vrijednost");
		Podsume ps = new Podsume(isp, t, sirine.length, oznaka, new boolean[] { true, false, false });
		do {
			String[] k = new String[oznaka.length], n = new String[oznaka.length];
			for (int j = 0; j < oznaka.length; j++) {
				k[j] = String.valueOf(rs.getInt(stupac(oznaka[j])));
				// The name column follows the same identity test as stupac, with nazpart1 for the
				// supplier.
				n[j] = Fun.myGetString(rs, oznaka[j] == RG ? "nazrogr" : oznaka[j] == RJ ? "nazradj" : "nazpart1").trim();
			}
			// Value is quantity times price, so 4 at 2.5 gives 10.
			double kol = rs.getDouble("kolicina"), vri = kol * rs.getDouble("cijena");
			ps.red(k, n, new double[] { kol, Double.NaN, vri });
			isp.broj(t, rs.getInt("bronar"));
			isp.datum(t, rs.getDate("datnar"));
			isp.broj(t, rs.getInt("sifart"));
			isp.tekst(t, Fun.myGetString(rs, "nazart").trim());
			isp.tekst(t, Fun.myGetString(rs, "jm").trim());
			isp.broj(t, rs.getInt("sifradj"));
			isp.tekst(t, rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim());
			isp.celija(t, Podsume.kol(kol), Element.ALIGN_RIGHT, isp.f8);
			isp.iznos(t, rs.getDouble("cijena"), false);
			isp.iznos(t, vri, false);
		} while (rs.next());
		rs.close();
		stmt.close();
		ps.kraj();
		isp.document.add(t);
		isp.zatvori();
	}
}
