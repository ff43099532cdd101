package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import com.lowagie.text.Element;

/**
 * Allowances by worker (Od20p02, "Naknade po radnicima"): the allowances (tobrnak, named by
 * tnaknad) from - to of the runs from - to, a row per worker and allowance, with the worker's and
 * (asked so) the unit's totals; all workers, the active ones or those who left (tradniko.datkraj).
 */
public class Od20p02_1 {

	/**
	 * args: 7 by unit ("1"), 8 "1" all, "2" active, "3" left, 9 order ("1" code, "2" surname), 10
	 * with hours (always "1"), 11-12 allowances from - to, 13-14 runs from - to.
	 */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			boolean poOj = "1".equals(args[7].trim());
			String radnici = args[8].trim();
			int od = PlatnaLista.broj(args[13], 0), dok = PlatnaLista.broj(args[14], od);
			// Rows of one worker must be adjacent for the worker totals below. So sifrad follows
			// the surname, keeping namesakes apart, and sifnak comes last.
			String poredak = ("2".equals(args[9].trim()) ? "t2.prezime, t2.ime, t1.sifrad" : "t1.sifrad") + ", t1.sifnak";
			// The unit goes first so that each unit's rows stay together for its heading and
			// total.
			if (poOj) poredak = "t2.mjezad, " + poredak;
			// radnici "2" keeps only workers without datkraj and "3" only those with it; anything
			// else keeps all.
			PreparedStatement ps = con.prepareStatement("select t1.sifrad, t2.prezime, t2.ime, t2.mjezad, t1.sifnak, t3.naznak, "
					+ "       sum(t1.nakizn) as iznos "
					+ "  from tobrnak t1 "
					+ "  join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
					+ "  left join tnaknad t3 on t3.poduzece = t1.poduzece and t3.sifnak = t1.sifnak "
					+ " where t1.poduzece = ? and t1.brobrad between ? and ? and t1.sifnak between ? and ? "
					+ ("2".equals(radnici) ? " and t2.datkraj is null " : "3".equals(radnici) ? " and t2.datkraj is not null " : "")
					+ " group by t1.sifrad, t2.prezime, t2.ime, t2.mjezad, t1.sifnak, t3.naznak "
					+ " order by " + poredak);
			ps.setInt(1, Integer.parseInt(args[0].trim()));
			ps.setInt(2, od);
			ps.setInt(3, dok);
			ps.setInt(4, PlatnaLista.broj(args[11], 0));
			// the window offers 0 - 0: no limit
			int nakdo = PlatnaLista.broj(args[12], 0);
			ps.setInt(5, nakdo == 0 ? 999999 : nakdo);
			ResultSet rs = ps.executeQuery();
			HashMap<Integer, Object[]> jed = PlatnaLista.jedinice(con, args[0]);
			ListaPdf l = new ListaPdf("Naknade_po_radnicima_", false);
			l.naslov(ListaPdf.poduzece(con, args[0]), "Naknade po radnicima", "Obrade " + od + " - " + dok);
			int L = Element.ALIGN_LEFT, R = Element.ALIGN_RIGHT;
			l.tablica(new String[] { Fun.Convert("[ifra"), "Prezime i ime", "Naknada", "Iznos" }, new int[] { 8, 35, 40, 15 },
					new int[] { R, L, L, R });
			int stariRad = -1, staraOj = -1;
			double uRad = 0, uOj = 0, ukupno = 0;
			while (rs.next()) {
				int sifrad = rs.getInt("sifrad"), oj = rs.getInt("mjezad");
				// -1 marks "no row yet". The worker total comes before any unit change, so it
				// stays inside its own unit.
				if (stariRad != -1 && sifrad != stariRad) {
					l.zbroj("Ukupno radnik", 3, new Double(uRad));
					uRad = 0;
				}
				// On a new unit, the previous unit's total is written, its sum is reset, and a
				// heading is started.
				if (poOj && oj != staraOj) {
					if (staraOj != -1) l.zbroj("Ukupno OJ", 3, new Double(uOj));
					uOj = 0;
					// Without values, the cell spans all 4 columns, so it is a heading row.
					l.zbroj(Fun.Convert("OJ " + PlatnaLista.nazivOj(jed, oj)), 4);
					staraOj = oj;
				}
				stariRad = sifrad;
				double iznos = rs.getDouble("iznos");
				uRad += iznos;
				uOj += iznos;
				ukupno += iznos;
				l.red(sifrad, (Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()).trim(),
						rs.getInt("sifnak") + " " + Fun.myGetString(rs, "naznak").trim(), new Double(iznos));
			}
			// With no rows at all, only "Ukupno" is written, with 0.00.
			if (stariRad != -1) l.zbroj("Ukupno radnik", 3, new Double(uRad));
			if (poOj && staraOj != -1) l.zbroj("Ukupno OJ", 3, new Double(uOj));
			l.zbroj("Ukupno", 3, new Double(ukupno));
			rs.close();
			ps.close();
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
