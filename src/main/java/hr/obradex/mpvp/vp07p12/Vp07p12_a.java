package hr.obradex.mpvp.vp07p12;

import hr.obradex.mpvp.vp07p02.Vp07p02_a;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/*========================================================
 Name: Vp07p12_a
 Description: Knjiga IRA - EU: ispis knjige kao Vp07p02_a, uz sintetiku
              svih maloprodajnih knjiga i PDV obrazac od 01.07.2013 (tpdvsta_eu)
 ========================================================*/
public abstract class Vp07p12_a extends Vp07p02_a {

	/** Sintetika: sve knjige IRA maloprodajnih jedinica, bez obrade (args[10] = "1"). */
	public boolean b_svetrg = false;

	{
		// An instance initializer runs after the superclass constructor, so these headings replace
		// the inherited ones.
		stupci5 = new String[] { "Osnovica 5%", "Osnovica 13% (10%)", "Osnovica 25% (23%, K.P.)" };
	}

	/**
	 * The taxed columns by the rates of the period from 1.7.2013, as its VAT form sorts them
	 * (AzurirajPdvObrazac2014): 5 %; 13 % with the old 10 % in the form's second column; 25 % with
	 * 23 % and 22 % (and K.P., which the form adds to it).
	 */
	public void stope() {
		// This must come before t23 is reused below. For example, t25 = 100, t23 = 50 and cl15 =
		// 20 give t25 = 170.
		d_t25osnov += d_cl15osnov + d_t23osnov;
		d_t25porez += d_cl15porez + d_t23porez;
		// From here on, t23 holds the 13 % column: the old 10 % plus t13 read directly from the
		// current rs row.
		d_t23osnov = d_t10osnov + Fun.myGetDouble(rs, "t13osnov");
		d_t23porez = d_t10porez + Fun.myGetDouble(rs, "t13porez");
		// These are zeroed so the 10 % and 15 % amounts are not counted again in their own
		// columns.
		d_t10osnov = d_t10porez = d_cl15osnov = d_cl15porez = 0;
	}

	/**
	 * The arguments of Vp07p02_a.main, and in args[10] "1" for the listing of all retail units.
	 */
	public void main(String[] args) throws BMException {
		// A missing, null or other value gives false. The flag is set before super.main so the
		// listing sees it.
		b_svetrg = args.length > 10 && args[10] != null && args[10].trim().compareTo("1") == 0;
		super.main(args);
	}

	/**
	 * The IRA units of the company's shops (ttrgovin.ira) as an SQL list, e.g. "(11,12)";
	 * "(-1)" when the company has none.
	 */
	public String GetMpOj(String poduzece) throws BMException {
		StringBuilder sb = new StringBuilder();
		try {
			PreparedStatement stmt_read = con.prepareStatement(
					"select distinct ira from ttrgovin " +
					" where poduzece = ?" +
					"   and ira      > 0 " +
					" order by ira");
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			ResultSet rs_read = stmt_read.executeQuery();
			while (rs_read.next()) {
				if (sb.length() > 0) sb.append(",");
				sb.append(Fun.myGetInt(rs_read, "ira"));
			}
			rs_read.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		// "(-1)" keeps an "in (...)" clause valid and matches nothing, because only ira > 0 is
		// selected.
		if (sb.length() == 0) sb.append("-1");
		return "(" + sb.toString() + ")";
	}

	/**
	 * Writes the sales side of the VAT form valid from 1.7.2013 (tpdvsta_eu) for one run of the
	 * book: exempt amounts go to I.1-I.10 by sifosl, taxed amounts to II.1-II.14 by siftran and
	 * rate (5%, 13% with the old 10%, 25% with 23%, 22% and the K.P. amounts). A row that exists
	 * for this unit, period and run is overwritten; a new one takes its number from counter 400.
	 */
	public void AzurirajPdvObrazac2014(String poduzece, String oj, int broobr, Date w_datod, Date w_datdo) throws BMException {
		double[] l1 = new double[11];		// I.  (indeks 1-10)
		double[] l2 = new double[15];		// II. osnovica (indeks 1-14)
		double[] r2 = new double[15];		// II. porez
		try {
			// A missing siftran counts as 1, landing in II.1-3, and a missing sifosl counts as 10.
			PreparedStatement stmt_read = con.prepareStatement(
					"select coalesce(siftran,1) as siftran, coalesce(sifosl,10) as sifosl, " +
					"  sum(coalesce(neoporez,0)+coalesce(neizvoz,0)+coalesce(neostalo,0)" +
					"     +coalesce(nulaosn,0)+coalesce(netuzem,0)) as oslob, " +
					"  sum(coalesce(t5osnov,0)) as o5, sum(coalesce(t5porez,0)) as p5, " +
					"  sum(coalesce(t10osnov,0)+coalesce(t13osnov,0)) as o13, " +
					"  sum(coalesce(t10porez,0)+coalesce(t13porez,0)) as p13, " +
					"  sum(coalesce(t25osnov,0)+coalesce(t23osnov,0)+coalesce(cl15osnov,0)+coalesce(kposnov,0)) as o25, " +
					"  sum(coalesce(t25porez,0)+coalesce(t23porez,0)+coalesce(cl15porez,0)+coalesce(kpporez,0)) as p25 " +
					" from tira " +
					" where poduzece = ?" +
					"   and oj       = ?" +
					"   and broobr   = ?" +
					" group by 1, 2");
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(oj));
			stmt_read.setInt(3, broobr);
			ResultSet rs_read = stmt_read.executeQuery();
			while (rs_read.next()) {
				int siftran = Fun.myGetInt(rs_read, "siftran");
				int sifosl  = Fun.myGetInt(rs_read, "sifosl");
				// Any other value is folded into 10, which keeps l1 indexing within 1..10.
				if (sifosl < 1 || sifosl > 10) sifosl = 10;
				// This is added before the switch, so exempt amounts count in I. even for siftran
				// 7.
				l1[sifosl] += Fun.myGetDouble(rs_read, "oslob");

				double o5 = Fun.myGetDouble(rs_read, "o5"),  p5 = Fun.myGetDouble(rs_read, "p5");
				double o13 = Fun.myGetDouble(rs_read, "o13"), p13 = Fun.myGetDouble(rs_read, "p13");
				double o25 = Fun.myGetDouble(rs_read, "o25"), p25 = Fun.myGetDouble(rs_read, "p25");
				// 1 isporuke u RH (II.1-3), 3 stjecanje u EU (II.5-7), 4 usluge iz EU (II.8-10),
				// 5 od obveznika bez sjedista u RH (II.11-13): po stopama 5, 13 i 25%
				int prvi = 0;
				switch (siftran) {
				case 3: prvi = 5; break;
				case 4: prvi = 8; break;
				case 5: prvi = 11; break;
				case 2: 	// II.4 tuzemni prijenos porezne obveze
					l2[4] += o5 + o13 + o25; r2[4] += p5 + p13 + p25;
					continue;
				case 6: 	// II.14 naknadno oslobodjenje izvoza
					l2[14] += o5 + o13 + o25; r2[14] += p5 + p13 + p25;
					continue;
				case 7: 	// PDV pri uvozu nema redak na ovom obrascu
					continue;
				// Code 1 and any unlisted code go to II.1-3.
				default: prvi = 1;
				}
				l2[prvi]     += o5;  r2[prvi]     += p5;
				l2[prvi + 1] += o13; r2[prvi + 1] += p13;
				l2[prvi + 2] += o25; r2[prvi + 2] += p25;
			}
			rs_read.close();
			stmt_read.close();

			// Index 0 of each array holds the total of its lines.
			for (int i = 1; i <= 10; i++) l1[0] += l1[i];
			for (int i = 1; i <= 14; i++) { l2[0] += l2[i]; r2[0] += r2[i]; }

			stmt_read = con.prepareStatement(
					"select redbr from tpdvsta_eu " +
					" where poduzece  = ?" +
					"   and oj        = ?" +
					"   and datumod   = ?" +
					"   and datumdo   = ?" +
					"   and broobrira = ?");
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(oj));
			stmt_read.setDate(3, new java.sql.Date(w_datod.getTime()));
			stmt_read.setDate(4, new java.sql.Date(w_datdo.getTime()));
			stmt_read.setInt(5, broobr);
			rs_read = stmt_read.executeQuery();

			String komentar = "Dana " + Fun.FormatDate(new Date(), "dd.MM.yyyy") + " u "
					+ Fun.FormatDate(new Date(), "HH:mm:ss") + " napravljen ";
			int redbr;
			// These 44 names must match the value order set below: komentar, then p_00_00_l,
			// p_01_00..10_l from l1[0..10], p_02_00..14_l, p_02_00..14_r, and p_04_00_r.
			StringBuilder cols = new StringBuilder("komentar, p_00_00_l, p_01_00_l");
			for (int i = 1; i <= 10; i++) cols.append(", p_01_").append(i < 10 ? "0" : "").append(i).append("_l");
			for (int i = 0; i <= 14; i++) cols.append(", p_02_").append(i < 10 ? "0" : "").append(i).append("_l");
			for (int i = 0; i <= 14; i++) cols.append(", p_02_").append(i < 10 ? "0" : "").append(i).append("_r");
			cols.append(", p_04_00_r");
			// Splitting on ", " turns the same list into the names for the update's set clause.
			String[] names = cols.toString().split(", ");
			PreparedStatement stmt_w;
			if (rs_read.next()) {
				redbr = Fun.myGetInt(rs_read, "redbr");
				komentar += "update.";
				StringBuilder sql = new StringBuilder("update tpdvsta_eu set ");
				for (int i = 0; i < names.length; i++) sql.append(i > 0 ? ", " : "").append(names[i]).append(" = ?");
				sql.append(" where poduzece = ? and oj = ? and datumod = ? and datumdo = ? and broobrira = ? and redbr = ?");
				stmt_w = con.prepareStatement(sql.toString());
			} else {
				// The row takes the counter's current value, and the counter is then moved on by
				// one.
				redbr = citaj_broj_pdva();
				update_broj_pdva(redbr + 1);
				komentar += "insert.";
				StringBuilder sql = new StringBuilder("insert into tpdvsta_eu (");
				sql.append(cols).append(", poduzece, oj, datumod, datumdo, broobrira, redbr) values (");
				// That is 44 values plus the 6 key columns, so 50 placeholders.
				for (int i = 0; i < names.length + 6; i++) sql.append(i > 0 ? ",?" : "?");
				sql.append(")");
				stmt_w = con.prepareStatement(sql.toString());
			}
			rs_read.close();
			stmt_read.close();

			int k = 1;
			Fun.safeSetString(stmt_w, k++, komentar, 250);
			// p_00_00_l is the exempt total plus the taxed base total.
			stmt_w.setDouble(k++, l1[0] + l2[0]);
			for (int i = 0; i <= 10; i++) stmt_w.setDouble(k++, l1[i]);
			for (int i = 0; i <= 14; i++) stmt_w.setDouble(k++, l2[i]);
			for (int i = 0; i <= 14; i++) stmt_w.setDouble(k++, r2[i]);
			stmt_w.setDouble(k++, r2[0]);
			// Both statements take the keys in this order: the update's where clause and the
			// insert's trailing columns.
			stmt_w.setInt(k++, Fun.Str2Int(poduzece));
			stmt_w.setInt(k++, Fun.Str2Int(oj));
			stmt_w.setDate(k++, new java.sql.Date(w_datod.getTime()));
			stmt_w.setDate(k++, new java.sql.Date(w_datdo.getTime()));
			stmt_w.setInt(k++, broobr);
			stmt_w.setInt(k++, redbr);
			stmt_w.executeUpdate();
			stmt_w.close();

		} catch (BMException e) {
			throw e;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
	}

	/** The number of the next VAT form row: counter 400 of the company and year. */
	private int citaj_broj_pdva() throws BMException {
		int redbr = 0;
		try {
			PreparedStatement stmt_read = con.prepareStatement(
					"select broj from tbroj " +
					" where poduzece = ?" +
					"   and godina   = ?" +
					"   and sifdok   = 400 ");
			// The counter is keyed on the session's w_poduzece and w_godina, not on the poduzece
			// argument.
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_godina));
			ResultSet rs_read = stmt_read.executeQuery();
			boolean ima = rs_read.next();
			if (ima) redbr = rs_read.getInt("broj");
			rs_read.close();
			stmt_read.close();
			// The statement is closed before the missing counter is reported.
			if (!ima) throw new BMException("Fale brojevi dokumenta 400 !!!! - fatal error !");
		} catch (BMException e) {
			throw e;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		return redbr;
	}

	/**
	 * This sets counter 400 to novi. If no counter row exists, nothing is updated and no error is
	 * raised.
	 */
	private void update_broj_pdva(int novi) throws BMException {
		try {
			PreparedStatement stmt_u = con.prepareStatement(
					"update tbroj set broj = ? " +
					" where poduzece = ?" +
					"   and godina   = ?" +
					"   and sifdok   = 400 ");
			stmt_u.setInt(1, novi);
			stmt_u.setInt(2, Fun.Str2Int(w_poduzece));
			stmt_u.setInt(3, Fun.Str2Int(w_godina));
			stmt_u.executeUpdate();
			stmt_u.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
	}

}

//  >>>> Kraj <<<<
