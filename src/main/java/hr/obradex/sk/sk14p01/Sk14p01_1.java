package hr.obradex.sk.sk14p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Kreiranje stanja na dan: writes the customer ledger of the company, year and unit as it stood on
 * a date into the archive tkupci_w (the items booked by then; os 0 where their link was still open
 * then), which the archive items of the menu read. start(par): par[0] to par[6] the session values,
 * par[7] the date in the settings' format (none: today). It reports "records" (the items to
 * write), "value" (those written), "inserted" (the number written) or "greska" (the error) to its
 * listeners; cancel stops it before the commit.
 */
public class Sk14p01_1 implements ProgressBean {

	/**
	 * Volatile so that a cancel from another thread is seen when kreiraj checks the flag after the
	 * insert.
	 */
	private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
	private volatile boolean cancelled;
	private double status;
	String p_poduzece, p_godina, p_trgovina;
	String dateFormat;

	public Sk14p01_1(String[] args) {
		p_poduzece = args[0];
		p_trgovina = args[3];
		p_godina = args[4];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A missing setting falls back to dd/MM/yyyy, the format par[7] is parsed with.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		listeners.add(pcl);
	}

	private void javi(String ime, Object staro, Object novo) {
		for (PropertyChangeListener l : listeners)
			l.propertyChange(new PropertyChangeEvent(this, ime, staro, novo));
	}

	public void cancel() {
		cancelled = true;
	}

	public double getStatus() {
		return status;
	}

	public void start(String[] par) {
		cancelled = false;
		status = 0;
		// A shorter par keeps the company, unit and year the constructor took from args.
		if (par != null && par.length > 4) {
			p_poduzece = par[0];
			p_trgovina = par[3];
			p_godina = par[4];
		}
		try {
			Date datum = new Date();
			// A missing or blank par[7] keeps today; a date that does not parse stops the run with
			// an error, which goes to listeners as "greska".
			if (par != null && par.length > 7 && par[7] != null && par[7].trim().length() > 0) {
				datum = Fun.Str2DateOrNull(par[7].trim(), dateFormat);
				if (datum == null)
					throw new BMException(Fun.Convert("Neispravan datum stanja"));
			}
			long n = kreiraj(new java.sql.Date(datum.getTime()));
			// Sent only after the commit; any failure reaches listeners only as "greska".
			javi("inserted", new Long(0), new Long(n));
		} catch (Exception e) {
			e.printStackTrace();
			javi("greska", "", String.valueOf(e.getMessage()));
		}
	}

	/** Writes the archive for the date; returns the number of items written. */
	long kreiraj(java.sql.Date datum) throws Exception {
		Connection con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
				IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		try {
			con.setAutoCommit(false);
			// Non-numeric session values throw here, after autocommit is off, so the catch rolls
			// back and the error goes out as "greska".
			int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
			PreparedStatement ps = con.prepareStatement("select count(*) from tkupci where poduzece = ? and godina = ?"
					+ " and oj = ? and datumk <= ?");
			ps.setInt(1, pod);
			ps.setInt(2, god);
			ps.setInt(3, oj);
			ps.setDate(4, datum);
			ResultSet rs = ps.executeQuery();
			// count(*) always yields one row, so next() is not tested.
			rs.next();
			long ukupno = rs.getLong(1);
			rs.close();
			ps.close();
			javi("records", new Long(0), new Long(ukupno));
			// With no items the old archive is left as it was, because the delete comes after this
			// check.
			if (ukupno == 0)
				throw new BMException(Fun.Convert("Nema stavaka saldakonti kupaca do zadanog datuma"));
			// The unit's previous archive is cleared in the same transaction as the insert, so a
			// failure or cancel restores it.
			ps = con.prepareStatement("delete from tkupci_w where poduzece = ? and godina = ? and oj = ?");
			ps.setInt(1, pod);
			ps.setInt(2, god);
			ps.setInt(3, oj);
			ps.executeUpdate();
			ps.close();
			String stupci = "poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka,"
					+ " iznos, iznosd, opis, kam, ozk, ozp, ozv, vrsta, indikator, kamate, broobr, tippart, tippart_old";
			// os is 1 where the link's balance by the date (oznaka 1 adds, others subtract) is
			// under half a cent, e.g. 100.00 booked on each side gives 0 and os 1. Parameters:
			// datum_w, then the subquery's four, then the outer four.
			ps = con.prepareStatement("insert into tkupci_w (" + stupci + ", os, datum_w) select t."
					+ stupci.replace(", ", ", t.") + ", case when abs(s.saldo) < 0.005 then 1 else 0 end, ?"
					+ " from tkupci t join (select konto, sifpart, veza,"
					+ " sum(case when oznaka = 1 then iznos else -iznos end) as saldo from tkupci where poduzece = ?"
					+ " and godina = ? and oj = ? and datumk <= ? group by konto, sifpart, veza) s on s.konto = t.konto"
					+ " and s.sifpart = t.sifpart and s.veza = t.veza where t.poduzece = ? and t.godina = ? and t.oj = ?"
					+ " and t.datumk <= ?");
			ps.setDate(1, datum);
			ps.setInt(2, pod);
			ps.setInt(3, god);
			ps.setInt(4, oj);
			ps.setDate(5, datum);
			ps.setInt(6, pod);
			ps.setInt(7, god);
			ps.setInt(8, oj);
			ps.setDate(9, datum);
			long n = ps.executeUpdate();
			ps.close();
			// status holds the count written, not a fraction.
			status = n;
			javi("value", new Long(0), new Long(n));
			// Cancel is seen only here; the rollback undoes both the delete and the insert.
			if (cancelled) {
				con.rollback();
				throw new BMException(Fun.Convert("Prekinuto"));
			}
			con.commit();
			return n;
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
	}
}
