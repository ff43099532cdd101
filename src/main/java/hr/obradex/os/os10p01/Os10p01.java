package hr.obradex.os.os10p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;

/**
 * Obra~un amortizacije: the run of the depreciation of the months of a year (computed as Os10p02
 * shows it), booked under a new run number: the run in tobrada_os, one item a depreciated asset in
 * tstavka_os, and status 2 for the assets it depreciates fully (which Os10p03 undoes when it cancels
 * the run). A run of the year whose months overlap these, and is not cancelled, stops it.
 */
public class Os10p01 extends Os10p02 {

	public Os10p01(String[] args) {
		super(args, "Obra~un amortizacije", "Obra~un");
	}

	protected void akcija() throws Exception {
		int godina = (int) broj(w_godina), mjod = (int) broj(w_mjod), mjdo = (int) broj(w_mjdo);
		long brobrad = obradi(p_poduzece, p_trgovina, godina, mjod, mjdo);
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Obra~un zavr{en, broj obrade " + brobrad));
	}

	/** Books the run of the months mjod to mjdo of the year; returns its number. */
	public static long obradi(String poduzece, String oj, int godina, int mjod, int mjdo) throws Exception {
		Connection c = OsIspis.veza();
		try {
			Integer pod = Integer.valueOf(Fun.Str2Int(poduzece));
			// Runs overlap when the old from-month is ≤ mjdo and its to-month is ≥ mjod. Months
			// 1-6 against 4-12 overlap (1 ≤ 12, 6 ≥ 4); 1-3 against 4-12 do not (3 < 4). Runs of
			// statobr 9 do not count.
			List<Map<String, Object>> o = OsIspis.citaj(c, "select brobrad, mmamood, mmamodo from tobrada_os"
					+ " where poduzece = ? and ggamo = ? and coalesce(statobr, 0) <> 9 and mmamood <= ? and mmamodo >= ?",
					pod, Integer.valueOf(godina), Integer.valueOf(mjdo), Integer.valueOf(mjod));
			if (!o.isEmpty())
				throw new BMException(Fun.Convert("Obra~un za mjesece " + OsIspis.tekst(o.get(0).get("mmamood")) + " - "
						+ OsIspis.tekst(o.get(0).get("mmamodo")) + "/" + godina + " ve} postoji (obrada "
						+ OsIspis.tekst(o.get(0).get("brobrad")) + ") !"));
			// The computation runs before the transaction, so an empty result stops the run with
			// nothing written.
			List<Map<String, Object>> l = obracun(c, poduzece, oj, godina, mjod, mjdo);
			if (l.isEmpty())
				throw new BMException(Fun.Convert("Nema OSA za obra~un amortizacije !"));
			// From here the run, its items and the statuses are committed together or rolled back
			// together.
			c.setAutoCommit(false);
			try {
				// greatest(coalesce(max, 1), 1) + 1 never gives less than 2: with no runs, or only
				// run 0, the first number is 2.
				List<Map<String, Object>> b = OsIspis.citaj(c,
						"select greatest(coalesce(max(brobrad), 1), 1) + 1 as broj from tobrada_os where poduzece = ?", pod);
				long brobrad = (long) OsIspis.broj(b.get(0), "broj");
				PreparedStatement ps = c.prepareStatement("insert into tobrada_os (poduzece, brobrad, ggamo, mmamood,"
						+ " mmamodo, statobr) values (?,?,?,?,?,0)");
				ps.setInt(1, pod.intValue());
				ps.setLong(2, brobrad);
				ps.setInt(3, godina);
				ps.setInt(4, mjod);
				ps.setInt(5, mjdo);
				ps.executeUpdate();
				ps.close();
				ps = c.prepareStatement("insert into tstavka_os (poduzece, godina, oj, brobrad, sifosa, sifgrup, stopa,"
						+ " ggamo, mmamo, iznosam, statsav, inamo) values (?,?,?,?,?,?,?,?,?,?,0,?)");
				PreparedStatement st = c.prepareStatement("update tosa set status = 2 where poduzece = ? and sifosa = ?");
				for (Map<String, Object> r : l) {
					ps.setInt(1, pod.intValue());
					ps.setInt(2, godina);
					ps.setInt(3, Fun.Str2Int(oj));
					ps.setLong(4, brobrad);
					ps.setLong(5, (long) OsIspis.broj(r, "sifosa"));
					ps.setLong(6, (long) OsIspis.broj(r, "sifgrup"));
					ps.setDouble(7, OsIspis.broj(r, "stopa"));
					// Every item is booked at the run's year and last month, so a run of months
					// 1-6 gets mmamo 6.
					ps.setInt(8, godina);
					ps.setInt(9, mjdo);
					ps.setDouble(10, OsIspis.broj(r, "amortizacija"));
					ps.setInt(11, (int) OsIspis.broj(r, "inamo"));
					ps.executeUpdate();
					// inamo 1 marks the asset depreciated in full, so its status becomes 2.
					if (OsIspis.broj(r, "inamo") == 1) {
						st.setInt(1, pod.intValue());
						st.setLong(2, (long) OsIspis.broj(r, "sifosa"));
						st.executeUpdate();
					}
				}
				ps.close();
				st.close();
				c.commit();
				return brobrad;
			} catch (Exception e) {
				c.rollback();
				throw e;
			}
		} finally {
			c.close();
		}
	}

	public static void main(String[] args) {
		new Os10p01(args);
	}
}
