package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Element;

/**
 * The VAT run (obracun poreza) of the book of received invoices and its recap of input VAT
 * (rekapitulacija predporeza), as the Li05 jobs start it:
 * <ul>
 * <li>RACUNI: the invoices booked (datknj) up to the end of the period that no run holds yet
 * (tufa.broobr 0);</li>
 * <li>OBRTNICI: for the craftsmen, who deduct when they pay, the invoices paid in full by the end
 * of the period that no run holds yet;</li>
 * <li>PROPORCIONALNO: the payments (tufup) up to the end of the period that no run holds yet
 * (tufup.broobrd 0), each with the share of its invoice's VAT that it pays.</li>
 * </ul>
 * A trial run (probni) only prints. A run stamps its number on those invoices or payments, records
 * the run in tobrada_li and writes the input VAT into section III of the VAT form of the period
 * (tpdvsta_eu, broobrli); Li05p08 and Li05p42 undo the last one. The repeated recap (ponovljena)
 * prints the runs of a range again. args: 0-6 the session, 7-8 the period (dateFormat) or the range
 * of runs, 9 the order of the repeated recap (1 invoice date, 3 payment date, else UF number).
 */
public class Li05Obracun {

	/**
	 * The kinds of run; vrsta picks which rows a run takes and which column holds its number
	 * (tufa.broobr, or tufup.broobrd for PROPORCIONALNO).
	 */
	public static final int RACUNI = 1, OBRTNICI = 2, PROPORCIONALNO = 3;

	public int vrsta;
	public String[] args;
	public int pod, oj, god;
	/** The number of the run written (0 for a trial run). */
	public int broobr = 0;
	public Connection con;
	public Li05Knjiga knjiga = new Li05Knjiga();

	public Li05Obracun(String[] args, int vrsta) {
		this.args = args;
		this.vrsta = vrsta;
		// args[0] is the company and args[3] the unit (oj); Li05Parametri hands p_trgovina on as
		// args[3], and its queries use that value as oj as well.
		pod = Fun.Str2Int(args[0]);
		oj = Fun.Str2Int(args[3]);
		god = Fun.Str2Int(args[4]);
		IniXml.IniXml();
		con = IniXml.getConnection();
	}

	/** The rows of the run with this number (0: the ones no run holds yet) up to datdo. */
	void odabir(int broj, java.sql.Date datdo) {
		// The conditions on t3 below hold only with the join that placanja() sets, so placanja()
		// runs before any of them is added.
		knjiga.sesija(args);
		knjiga.i("t1.godina <= ?", god);
		if (vrsta == PROPORCIONALNO) {
			placanja();
			knjiga.i("coalesce(t3.broobrd,0) = ?", broj);
			if (datdo != null)
				knjiga.i("t3.datupl <= ?", datdo);
		} else {
			// For a real run, broj is the new run number and datdo is null: oznaci has already
			// applied the date rule, so the stamped rows are exactly the run.
			knjiga.i("coalesce(t1.broobr,0) = ?", broj);
			if (datdo != null && vrsta == RACUNI)
				knjiga.i("coalesce(t1.datknj, t1.datfak) <= ?", datdo);
			// An invoice counts as paid in full within half a cent: with iznospl 100.00, payments
			// of 99.996 are enough. An invoice with iznospl 0 never qualifies.
			if (datdo != null && vrsta == OBRTNICI)
				knjiga.i("t1.iznospl <> 0 and (select coalesce(sum(t3.placeno),0) from tufup t3 where t3.poduzece = t1.poduzece"
						+ " and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza and t3.datupl <= ?)"
						+ " >= t1.iznospl - 0.005", datdo);
		}
	}

	/** The lines by payment: each payment of tufup t3 with its share of the invoice's VAT. */
	void placanja() {
		knjiga.izvor = "tufa t1 join tufup t3 on t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina"
				+ " and t3.veza = t1.veza left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart";
		// The share of the invoice's VAT that a payment carries. For example, a payment of 250 on
		// an invoice of 1000 gives 0.25. An invoice total of 0 gives 0 rather than a division by
		// zero.
		knjiga.k = "case when t1.iznospl = 0 then 0 else t3.placeno / t1.iznospl end";
		knjiga.iznos = "t3.placeno";
		knjiga.datum = "t3.datupl";
	}

	/** A trial run (probni) or a run for the period of args[7]-args[8]. */
	public void obracun(boolean probni, String naslov, String naziv_liste) throws Exception {
		java.sql.Date datod = LiIspis.datum(args[7]);
		java.sql.Date datdo = LiIspis.datum(args[8]);
		// A missing date, or a period that ends before it starts, stops the job before anything is
		// written.
		if (datod == null || datdo == null || datod.after(datdo))
			throw new BMException(Fun.Convert("Neispravno razdoblje obra~una"));
		knjiga.naziv_liste = naziv_liste;
		knjiga.naslov = naslov;
		knjiga.podnaslovi.add((probni ? "Probni obra\u010dun" : "Obra\u010dun") + " od " + args[7].trim() + " do "
				+ args[8].trim());
		// Stamping, the tobrada_li row and the VAT form are written in one transaction, so a
		// failure at any step leaves none of them in place.
		if (!probni)
			con.setAutoCommit(false);
		try {
			if (!probni) {
				// The number is taken first because oznaci stamps it on the rows and the selection
				// below finds the run by it.
				broobr = sljedecaObrada();
				oznaci(datdo);
				PreparedStatement ps = con.prepareStatement("insert into tobrada_li (poduzece, oj, godina, broobr,"
						+ " datumod, datumdo, oznaka, sysdat) values (?,?,?,?,?,?,0,CURRENT_DATE)");
				ps.setInt(1, pod);
				ps.setInt(2, oj);
				ps.setInt(3, god);
				ps.setInt(4, broobr);
				ps.setDate(5, datod);
				ps.setDate(6, datdo);
				ps.executeUpdate();
				ps.close();
				knjiga.podnaslovi.add("Obrada broj " + broobr);
			}
			// A trial run keeps broobr 0, so it lists the rows that no run holds yet, up to datdo.
			odabir(broobr, probni ? datdo : null);
			knjiga.sort("2");
			LiIspis is = knjiga.ispis(false);
			obrazac(is);
			if (!probni) {
				// The form reads knjiga.zbroj, so it is written only after ispis has filled the
				// totals.
				pdvObrazac(datod, datdo);
				con.commit();
			}
			// The list is finished only after the commit. A failed run reaches the catch first and
			// produces no list.
			is.zavrsi();
		} catch (Exception e) {
			if (!probni)
				con.rollback();
			// Reset so that a failed run does not leave a number behind that was rolled back.
			broobr = 0;
			throw e;
		} finally {
			// The connection goes back to auto-commit after both a commit and a rollback.
			if (!probni)
				con.setAutoCommit(true);
		}
	}

	/** The recap of the runs args[7]-args[8] again, grouped by run, in the order of args[9]. */
	public void ponovljena(String naslov, String naziv_liste) throws Exception {
		int od = LiIspis.broj(args[7]), doo = LiIspis.broj(args[8]);
		knjiga.naziv_liste = naziv_liste;
		knjiga.naslov = naslov;
		knjiga.podnaslovi.add("Od obrade " + od + " do obrade " + doo);
		knjiga.sesija(args);
		knjiga.i("t1.godina <= ?", god);
		String obrada = "coalesce(t1.broobr,0)";
		if (vrsta == PROPORCIONALNO) {
			placanja();
			obrada = "coalesce(t3.broobrd,0)";
		}
		// The lower bound is at least 1, so the rows that no run holds (number 0) are never listed
		// as a run.
		knjiga.i(obrada + " between ? and ?", Math.max(od, 1), doo);
		knjiga.sort(args.length > 9 ? args[9] : "2");
		// The run number goes before the chosen order, so each run's rows stay together under its
		// group heading.
		knjiga.redoslijed = obrada + ", " + knjiga.redoslijed;
		knjiga.grupa = obrada;
		knjiga.nazivGrupe = "Obrada";
		LiIspis is = knjiga.ispis(false);
		obrazac(is);
		is.zavrsi();
	}

	/** The input VAT of the lines printed, by the lines of section III of the VAT form. */
	void obrazac(LiIspis is) throws Exception {
		double[] z = knjiga.zbroj;
		int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
		is.stupci(new String[] { "PDV obrazac - pretporez", "Osnovica", "Porez" }, new float[] { 60, 20, 20 },
				new int[] { l, r, r });
		// z[1] to z[6] hold the base and tax for each rate group in pairs, and z[7] holds the VAT
		// that cannot be deducted; pdvObrazac uses the same indexes.
		is.red("III.1. pretporez 5%", z[1], z[2]);
		is.red("III.2. pretporez 10% i 13%", z[3], z[4]);
		is.red("III.3. pretporez 22%, 23% i 25%", z[5], z[6]);
		// Section III in total is the sum of its three rate lines; z[7] stays out of it.
		is.zbroj(Fun.Convert("III. pretporez ukupno"), z[1] + z[3] + z[5], z[2] + z[4] + z[6]);
		is.red(Fun.Convert("PDV koji se ne mo`e odbiti"), "", z[7]);
	}

	/** The next number of a run of the company's unit in the year. */
	int sljedecaObrada() throws Exception {
		PreparedStatement ps = con.prepareStatement(
				"select coalesce(max(broobr),0) + 1 from tobrada_li where poduzece = ? and oj = ? and godina = ?");
		ps.setInt(1, pod);
		ps.setInt(2, oj);
		ps.setInt(3, god);
		ResultSet rs = ps.executeQuery();
		rs.next();
		int n = rs.getInt(1);
		rs.close();
		ps.close();
		return n;
	}

	/** Stamps the run's number on the invoices (or payments) that it holds. */
	void oznaci(java.sql.Date datdo) throws Exception {
		String sql;
		// Each branch has the same conditions as the matching branch of odabir, so the rows
		// stamped are the rows a trial run with the same datdo lists.
		if (vrsta == PROPORCIONALNO)
			sql = "update tufup set broobrd = ? where poduzece = ? and oj = ? and godina <= ? and coalesce(broobrd,0) = 0"
					+ " and datupl <= ?";
		else if (vrsta == RACUNI)
			sql = "update tufa set broobr = ? where poduzece = ? and oj = ? and godina <= ? and coalesce(broobr,0) = 0"
					+ " and coalesce(datknj, datfak) <= ?";
		else
			sql = "update tufa t1 set broobr = ? where t1.poduzece = ? and t1.oj = ? and t1.godina <= ?"
					+ " and coalesce(t1.broobr,0) = 0 and t1.iznospl <> 0 and (select coalesce(sum(t3.placeno),0) from tufup t3"
					+ " where t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza"
					+ " and t3.datupl <= ?) >= t1.iznospl - 0.005";
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, broobr);
		ps.setInt(2, pod);
		ps.setInt(3, oj);
		ps.setInt(4, god);
		// Parameter 5 is datdo in every branch: the payment date, the booking date, or the cut-off
		// for the sum of payments.
		ps.setDate(5, datdo);
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Writes the input VAT into section III of the VAT form of the period (tpdvsta_eu): the row of
	 * the period where there is one (the sales side may have made it), else a new one.
	 */
	void pdvObrazac(java.sql.Date datod, java.sql.Date datdo) throws Exception {
		double[] z = knjiga.zbroj;
		String komentar = "Dana " + Fun.FormatDate(new java.util.Date(), "dd.MM.yyyy") + " u "
				+ Fun.FormatDate(new java.util.Date(), "HH:mm:ss") + " obrada Li broj " + broobr;
		PreparedStatement ps = con.prepareStatement(
				"select redbr from tpdvsta_eu where poduzece = ? and oj = ? and datumod = ? and datumdo = ?");
		ps.setInt(1, pod);
		ps.setInt(2, oj);
		ps.setDate(3, datod);
		ps.setDate(4, datdo);
		ResultSet rs = ps.executeQuery();
		// The form row is found by the exact period, so a row made for another period is never
		// reused.
		int redbr = rs.next() ? rs.getInt(1) : 0;
		rs.close();
		ps.close();
		if (redbr == 0) {
			// redbr is numbered per company across all units, which is why the update below finds
			// the row by company and redbr alone.
			ps = con.prepareStatement("select coalesce(max(redbr),0) + 1 from tpdvsta_eu where poduzece = ?");
			ps.setInt(1, pod);
			rs = ps.executeQuery();
			rs.next();
			redbr = rs.getInt(1);
			rs.close();
			ps.close();
			ps = con.prepareStatement("insert into tpdvsta_eu (poduzece, oj, redbr, datumod, datumdo) values (?,?,?,?,?)");
			ps.setInt(1, pod);
			ps.setInt(2, oj);
			ps.setInt(3, redbr);
			ps.setDate(4, datod);
			ps.setDate(5, datdo);
			ps.executeUpdate();
			ps.close();
		}
		ps = con.prepareStatement("update tpdvsta_eu set komentar = ?, broobrli = ?, p_03_00_l = ?, p_03_00_r = ?,"
				+ " p_03_01_l = ?, p_03_01_r = ?, p_03_02_l = ?, p_03_02_r = ?, p_03_03_l = ?, p_03_03_r = ?"
				+ " where poduzece = ? and redbr = ?");
		Fun.safeSetString(ps, 1, komentar, 250);
		ps.setInt(2, broobr);
		// The order matches parameters 3 to 10: first the totals of section III (p_03_00), then
		// base and tax for III.1 to III.3.
		double[] v = { z[1] + z[3] + z[5], z[2] + z[4] + z[6], z[1], z[2], z[3], z[4], z[5], z[6] };
		for (int i = 0; i < v.length; i++)
			ps.setDouble(3 + i, Math.round(v[i] * 100) / 100.0);
		ps.setInt(11, pod);
		ps.setInt(12, redbr);
		ps.executeUpdate();
		ps.close();
	}

	/** Runs a Li05 job and shows what went wrong, as the other jobs of the book do. */
	public static void pokreni(Posao p) {
		try {
			p.radi();
		} catch (BMException e) {
			// A BMException carries a message for the operator, so it is shown without a stack
			// trace.
			Fun.ErrDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/** Runs a Li05 job whose caller shows a BMException (a wrong value) itself. */
	public static void pokreniBM(Posao p) throws BMException {
		try {
			p.radi();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// Every other failure reaches the caller as a BMException carrying the same message.
			throw new BMException(e.getMessage());
		}
	}

	/** A job of pokreni. */
	public interface Posao {
		void radi() throws Exception;
	}
}
