/*
 * Works inside one transaction. It reads the ledger's payment items for the book's invoices in the
 * date range that have no tufup payment with the same date and amount. Each item is inserted as a
 * payment numbered after the invoice's highest, and then settled invoices of the unit and year are
 * marked. Any failure rolls the whole batch back and is rethrown as BMException, and auto-commit
 * is restored in every case.
 */
package hr.obradex.li.li06p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Prihvat uplata iz SD: the payments that the supplier ledger (tdobav, debit items, oznaka 1) holds
 * for the invoices of the book (veza = the invoice's number) with a date in the period
 * args[8]-args[9] and that the book's payments (tufup) do not hold yet are written into tufup
 * (marked as being in the ledger already: statsd 1, autosd 1); an invoice paid in full is then
 * resolved (rjeseno 8). args: 0-5 the session, 7 the operator. getPrebaceno says how many came over.
 */
public class Li06p05_1 {

	String prebaceno = "";
	Connection con;

	public Li06p05_1(String[] args) throws BMException {
		java.sql.Date od = LiIspis.datum(args[8]);
		java.sql.Date doo = LiIspis.datum(args[9]);
		// The period is checked before any database work; an unreadable date or a start after the
		// end stops with an exception.
		if (od == null || doo == null || od.after(doo))
			throw new BMException(Fun.Convert("Neispravno razdoblje"));
		int pod = Fun.Str2Int(args[0]), oj = Fun.Str2Int(args[3]), god = Fun.Str2Int(args[4]);
		IniXml.IniXml();
		con = IniXml.getConnection();
		int n = 0;
		double iznos = 0;
		try {
			// Auto-commit is off so the inserts and the status update commit or roll back
			// together.
			con.setAutoCommit(false);
			// The join on sifpart requires the ledger item's partner to be the invoice's partner.
			// An item counts as already present when the invoice has a tufup row with the same
			// date and amount.
			PreparedStatement ps = con.prepareStatement("select d.veza, d.datumk, d.temelj, d.iznos from tdobav d"
					+ " join tufa f on f.poduzece = d.poduzece and f.godina = d.godina and f.oj = ? and f.redbru = d.veza"
					+ " and f.sifpart = d.sifpart where d.poduzece = ? and d.godina = ? and d.oznaka = 1"
					+ " and d.datumk between ? and ? and not exists (select 1 from tufup u where u.poduzece = f.poduzece"
					+ " and u.godina = f.godina and u.oj = f.oj and u.veza = f.redbru and u.datupl = d.datumk"
					+ " and u.placeno = d.iznos) order by d.datumk, d.veza");
			ps.setInt(1, oj);
			ps.setInt(2, pod);
			ps.setInt(3, god);
			ps.setDate(4, od);
			ps.setDate(5, doo);
			ResultSet rs = ps.executeQuery();
			// Each insert numbers its payment max(redbr) + 1 for its invoice within the
			// transaction, so several items of one invoice get consecutive numbers.
			PreparedStatement ins = con.prepareStatement("insert into tufup (poduzece, godina, oj, veza, redbr, broizv,"
					+ " datupl, placeno, indik, statsd, tipnap, oper, sifzir, autosd, autook) select ?, ?, ?, ?,"
					+ " coalesce(max(redbr),0) + 1, ?, ?, ?, 0, 1, 0, ?, 0, 1, 0 from tufup"
					+ " where poduzece = ? and godina = ? and oj = ? and veza = ?");
			while (rs.next()) {
				long veza = rs.getLong("veza");
				ins.setInt(1, pod);
				ins.setInt(2, god);
				ins.setInt(3, oj);
				ins.setLong(4, veza);
				// The ledger's temelj becomes the statement number broizv.
				ins.setInt(5, rs.getInt("temelj"));
				ins.setDate(6, rs.getDate("datumk"));
				ins.setDouble(7, rs.getDouble("iznos"));
				Fun.safeSetString(ins, 8, args[7], 50);
				ins.setInt(9, pod);
				ins.setInt(10, god);
				ins.setInt(11, oj);
				ins.setLong(12, veza);
				ins.executeUpdate();
				n++;
				iznos += rs.getDouble("iznos");
			}
			rs.close();
			ps.close();
			ins.close();
			// an invoice whose payments reach its amount is resolved
			ps = con.prepareStatement("update tufa f set rjeseno = 8 where f.poduzece = ? and f.godina = ? and f.oj = ?"
					+ " and coalesce(f.rjeseno,0) < 8 and f.iznospl <> 0 and abs(f.iznospl - (select coalesce(sum(u.placeno),0)"
					+ " from tufup u where u.poduzece = f.poduzece and u.godina = f.godina and u.oj = f.oj and u.veza = f.redbru)) < 0.01");
			ps.setInt(1, pod);
			ps.setInt(2, god);
			ps.setInt(3, oj);
			ps.executeUpdate();
			ps.close();
			con.commit();
		} catch (Exception e) {
			// A failure of the rollback itself is ignored so the original error is the one thrown.
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			// Auto-commit is restored on the shared connection after both commit and rollback.
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
		// Set only after a successful commit; after an exception it stays empty.
		prebaceno = "Preba~eno uplata: " + n + ", iznos " + new java.text.DecimalFormat("###,###,##0.00").format(iznos);
	}

	/** What came over, for the message line. */
	public String getPrebaceno() {
		return prebaceno;
	}
}
