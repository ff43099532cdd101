/*
 * Reprints the IRA book for runs already made. PrepareRS first calls GetPocetakIKraj, which finds
 * the first and last run inside the given dates and moves those dates to the runs' bounds. It then
 * reads every tira row whose run lies between them, with the starting item and page numbers for
 * the moved start date. rep_cleanup writes nothing, so the stored page, item and run records are
 * left as they are.
 */
package hr.obradex.mpvp.vp07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/*========================================================
 Name: Vp07p02_5
 Description: Ponovljeno listanje knjige IRA - ponovo ispisuje obrade iz zadanog intervala
 ========================================================*/
public class Vp07p02_5 extends Vp07p02_a {

	/** Prva i zadnja obrada u intervalu; puni ih GetPocetakIKraj. */
	public int w_odobrade = 0;
	public int w_doobrade = 999;

	public Vp07p02_5(){

	}

	public void main(String[] args) throws BMException {
		super.main(args);
	}

	public String GetNazivListe(){
		return "Ponovljena knjiga IRA_";
	}

	public String GetDocSubject(){
		return Fun.Convert("Ponovljeno listanje knjige IRA");
	}

	public String GetHeadTitle(){
		return Fun.Convert("KNJIGA IZLAZNIH RA^UNA");
	}

	public void rep_cleanup(Date w_datod, Date w_datdo) {

	}

	/**
	 * Finds the first run starting in [d_od, d_do] and the last run ending in it, and moves d_od
	 * and d_do to those runs' bounds.
	 */
	public void GetPocetakIKraj(String poduzece, String oj, Date d_od, Date d_do) throws BMException {
		try {
			// Sorted by run ascending, so the first row is the lowest run whose start date lies in
			// the interval; no row ends the reprint with an error.
			String sql = "select broobr, datumod "
				+ " from tobrada "
				+ " where poduzece = ?"
				+ " and   oj       = ?"
				+ " and   godina   = ?"
				+ " and   datumod between ? and ?"
				+ " order by broobr";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			// The year comes from the w_godina field, not from a parameter.
			stmt_read.setString(3, w_godina);
			stmt_read.setDate(4, new java.sql.Date(d_od.getTime()));
			stmt_read.setDate(5, new java.sql.Date(d_do.getTime()));
			ResultSet rs_read = stmt_read.executeQuery();
			if (!rs_read.next()) {
				throw new BMException(Fun.Convert("Ne postoji obrada u danom intervalu! "));
			}
			w_odobrade = Fun.myGetInt(rs_read, "broobr");
			Date datod = Fun.myGetDate(rs_read, "datumod");
			rs_read.close();
			stmt_read.close();

			// Sorted by run descending, so the first row is the highest run whose end date lies in
			// the interval.
			sql = "select broobr, datumdo "
				+ " from tobrada "
				+ " where poduzece = ?"
				+ " and   oj       = ?"
				+ " and   godina   = ?"
				+ " and   datumdo between ? and ?"
				+ " order by broobr desc";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			stmt_read.setString(3, w_godina);
			stmt_read.setDate(4, new java.sql.Date(d_od.getTime()));
			stmt_read.setDate(5, new java.sql.Date(d_do.getTime()));
			rs_read = stmt_read.executeQuery();
			if (!rs_read.next()) {
				throw new BMException(Fun.Convert("Ne postoji obrada u danom intervalu! "));
			}
			w_doobrade = Fun.myGetInt(rs_read, "broobr");
			Date datdo = Fun.myGetDate(rs_read, "datumdo");
			rs_read.close();
			stmt_read.close();
			// The caller's Date objects change in place. With run 5 from 12.3. to 15.3. and run 6
			// from 16.3. to 18.3., asking for 10.3.–20.3. gives runs 5 to 6 and dates 12.3.–18.3.
			d_od.setTime(datod.getTime());
			d_do.setTime(datdo.getTime());

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Starting page number from the latest page record ending before d_od (1 when none).
	 */
	public int GetBrStrane(String poduzece, String oj, String godina, Date d_od, boolean checkdo) throws BMException {
		// Stays 1 when no page record ends before d_od.
		int str = 1;
		try {
			String sql = "select zstr, datumdo "
				+ " from tstrana "
				+ " where poduzece = ?"
				+ " and   oj       = ?"
				+ " and   godina   = ?"
				+ " and   datumdo   < ?"
				+ " order by datumdo desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			stmt_read.setString(3, godina);
			stmt_read.setDate(4, new java.sql.Date(d_od.getTime()));
			ResultSet rs_read = stmt_read.executeQuery();
			// Rows are sorted by end date descending, so only the first one is taken.
			if (rs_read.next()) {
				str = Fun.myGetInt(rs_read, "zstr");
			}
			rs_read.close();
			stmt_read.close();
			return str;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * The rows of every run from the first to the last one found in the interval.
	 */
	public void PrepareRS(Date w_datod, Date w_datdo) throws BMException{
		try {
			// Must run first: it sets the run range and moves w_datod and w_datdo, which the item
			// and page lookups below then use.
			GetPocetakIKraj(w_poduzece, w_trgovina, w_datod, w_datdo);

			String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib,"
				+ "   tira.*  "
				+ " from tira left join tpartner on "
				+ " tpartner.poduzece=tira.poduzece "
				+ "                             and tpartner.sifpart=tira.sifpart"
				+ " where tira.poduzece = ?"
				+ " and   tira.oj       = ?"
				+ " and   tira.broobr  >= ?"
				+ " and   tira.broobr  <= ?"
				+ " order by  tira.godina, tira.brofak";

			System.out.println(sql);
			// A scrollable result is needed so rs.previous() below can step back after the
			// emptiness check.
			stmt = con.prepareStatement(sql ,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setObject(1, w_poduzece);
			stmt.setObject(2, w_trgovina);
			stmt.setInt(3, w_odobrade);
			stmt.setInt(4, w_doobrade);
			rs = stmt.executeQuery();

			w_zbst = this.GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
			w_zstr = this.GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod, false);

			// Reads one row to reject an empty range, then steps back so the listing starts at the
			// first row.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
			}  else rs.previous();

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e){
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

}

//  >>>> Kraj <<<<
