package hr.obradex.ok.ok05p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;

import com.lowagie.text.Table;

/**
 * Rekapitulacija i knji`enje prijenosa (for Ok05p03_1, after the transfer is summed by partner in
 * tprepko): each summed document of the company and year (args[0], args[1]) becomes an item of the
 * journal tdnev_ok, income (oznaka 1) or expense (2), of the kind of income or expense that the
 * settings of Ok05p03 give (tchk, redni 1 for income, 2 for expense), with its amount (VAT included), under
 * the link of the transfer (from 100001 after IRA and retail, args[2] 1, from 200001 after URA,
 * args[2] 2) and the run's number; the recapitulation of what was posted is printed and the summed
 * documents are cleared.
 */
public class Ok05p03_2 {

	public Ok05p03_2(String[] args) throws BMException {
		Connection con = OsIspis.veza();
		try {
			// args[0] is the company, args[1] the year and args[2] the kind of run: 2 after URA,
			// anything else after IRA and retail. args[3] goes only to the printed header.
			int pod = Fun.Str2Int(args[0]), godina = Fun.Str2Int(args[1]);
			int vrsta = Fun.Str2Int(args[2]);
			List<Map<String, Object>> l = OsIspis.citaj(con, "select t1.*, p.nazpart1 from tprepko t1 left join tpartner p"
					+ " on p.poduzece = t1.poduzece and p.sifpart = t1.sifpart where t1.poduzece = ? and t1.godina = ?"
					+ " order by t1.datum, t1.brdok", Integer.valueOf(pod), Integer.valueOf(godina));
			// With nothing summed, no link is taken, nothing is written or printed and the
			// connection is just closed.
			if (l.isEmpty())
				return;
			// Slot 0 is never used, so oznaka 1 or 2 indexes the setting directly. A setting of 0
			// stops the run at the first item that needs it.
			int[] sifpir = { 0, Fun.GetChk(con, args[0], "Ok05p03", 1), Fun.GetChk(con, args[0], "Ok05p03", 2) };
			// Links of a run stay between osnova and osnova + 100000. That keeps them apart from
			// the hand-made vouchers of Ok10p01, which stay below 100000.
			long osnova = vrsta == 2 ? 200000 : 100000;
			// Takes the highest link already used in this run's range, or osnova when there is
			// none. E.g. 100001 and 100002 used gives 100003; none gives 100001.
			List<Map<String, Object>> b = OsIspis.citaj(con, "select coalesce(max(veza), ?) as veza from tdnev_ok"
					+ " where poduzece = ? and godina = ? and veza > ? and veza < ?", Long.valueOf(osnova), Integer.valueOf(pod),
					Integer.valueOf(godina), Long.valueOf(osnova), Long.valueOf(osnova + 100000));
			long veza = (long) OsIspis.broj(b.get(0), "veza") + 1;
			// The inserts and the delete of tprepko form one transaction. A failure anywhere
			// before the commit rolls back both, so the summed documents stay for a new run.
			con.setAutoCommit(false);
			PreparedStatement ps = con.prepareStatement("insert into tdnev_ok (poduzece, godina, veza, redbr, brdok, datdok,"
					+ " datknj, sifpart, opis, sifpir, iznos, inpr, autom_ira, autom_ura) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			int redbr = 0;
			for (Map<String, Object> r : l) {
				int oznaka = (int) OsIspis.broj(r, "oznaka");
				// An item whose oznaka is neither 1 nor 2 takes the run's kind.
				if (oznaka != 1 && oznaka != 2)
					oznaka = vrsta == 2 ? 2 : 1;
				if (sifpir[oznaka] == 0)
					throw new BMException(Fun.Convert("Nije zadan " + (oznaka == 1 ? "prihod" : "rashod")
							+ " za prijenos (konfiguracija Ok05p03, redni " + oznaka + ") !"));
				ps.setInt(1, pod);
				ps.setInt(2, godina);
				ps.setLong(3, veza);
				// Items are numbered 1, 2, … in the order of the read, that is by date and then by
				// document number.
				ps.setInt(4, ++redbr);
				ps.setString(5, OsIspis.tekst(r.get("brdok")));
				ps.setDate(6, (java.sql.Date) r.get("datum"));
				// The posting date is always the document date.
				ps.setDate(7, (java.sql.Date) r.get("datum"));
				ps.setObject(8, r.get("sifpart"));
				ps.setString(9, OsIspis.tekst(r.get("opis")));
				ps.setInt(10, sifpir[oznaka]);
				// The amount is rounded to two decimals before it is posted.
				ps.setDouble(11, Fun.round(OsIspis.broj(r, "iznos"), 2));
				ps.setInt(12, oznaka);
				// A missing or zero automatic IRA or URA reference is written as null, not 0.
				ps.setObject(13, r.get("autom_ira") == null || OsIspis.broj(r, "autom_ira") == 0 ? null : r.get("autom_ira"));
				ps.setObject(14, r.get("autom_ura") == null || OsIspis.broj(r, "autom_ura") == 0 ? null : r.get("autom_ura"));
				ps.executeUpdate();
			}
			ps.close();
			// Clears the whole company and year of tprepko, the same condition as the read, not
			// only the rows that were read.
			ps = con.prepareStatement("delete from tprepko where poduzece = ? and godina = ?");
			ps.setInt(1, pod);
			ps.setInt(2, godina);
			ps.executeUpdate();
			ps.close();
			// The commit comes before the print. If the print then fails, the rollback in the
			// catch finds nothing to undo and the posting stays.
			con.commit();
			// Prints the rows as read, unrounded, with their VAT, which is not posted.
			rekapitulacija(con, args[0], args[3], veza, l);
		} catch (BMException e) {
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			// A BMException passes on unchanged. Any other exception becomes a BMException with
			// only its message.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		} finally {
			try {
				// The connection is closed on every path, including the early return on an empty
				// list.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/** Prints what was posted under the link. */
	private void rekapitulacija(Connection con, String poduzece, String oj, long veza, List<Map<String, Object>> l)
			throws Exception {
		SkIspis p = new SkIspis("Rekapitulacija_prijenosa", "Rekapitulacija prijenosa", false);
		p.zaglavlje(con, poduzece, oj, "Rekapitulacija prijenosa", "Temeljnica (veza) " + veza);
		// Relative widths of the six columns, in the order of the headings below.
		Table t = p.tablica(new float[] { 12, 10, 30, 28, 14, 12 });
		p.zag(t, "Dokument", "Datum", "Partner", "Opis", "Iznos", "PDV");
		double iznos = 0, pdv = 0;
		for (Map<String, Object> r : l) {
			p.tekst(t, OsIspis.tekst(r.get("brdok")));
			p.datum(t, (java.util.Date) r.get("datum"));
			p.tekst(t, OsIspis.tekst(r.get("sifpart")) + " " + OsIspis.tekst(r.get("nazpart1")));
			p.tekst(t, OsIspis.tekst(r.get("opis")));
			p.iznos(t, OsIspis.broj(r, "iznos"), false);
			p.iznos(t, OsIspis.broj(r, "pdv"), false);
			iznos += OsIspis.broj(r, "iznos");
			pdv += OsIspis.broj(r, "pdv");
		}
		// The label spans the first four columns, so the two totals fall under Iznos and PDV.
		p.zbroj(t, "Ukupno", 4);
		p.iznos(t, iznos, true);
		p.iznos(t, pdv, true);
		p.document.add(t);
		p.zatvori();
	}
}
