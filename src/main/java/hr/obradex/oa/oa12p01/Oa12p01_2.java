/*
 * Builds the year's opening fixed-asset voucher in o_tstavka from the previous year's items and
 * reports progress to one PropertyChangeListener. start parses the date in params[7] and calls
 * kreiraj. kreiraj reads the sums for each asset, deletes any earlier opening voucher and inserts
 * one line per asset, all in one transaction that is rolled back on any failure or cancel. Every
 * public method asserts that it is not running on the event dispatch thread, so the work runs on a
 * background thread.
 */
package hr.obradex.oa.oa12p01;

import hr.obradex.os.OsIspis;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Kreiranje temeljnice po~etnog stanja (for Oa12p01_1): the opening voucher of the year (kind 0,
 * number 1, made again where it is there) from the items of the year before: one item an asset whose
 * values there do not sum to nothing, with the sums of its purchase, revaluation and depreciation
 * values and quantity, on the date params[7], with the account, cost unit, group and rate of its
 * last item. The listener gets records, inserted1, value, list, inserted or greska.
 */
public class Oa12p01_2 implements ProgressBean {

	/** The kind and number of the opening voucher. */
	public static final int VRTEM = 0, BRTEM = 1;

	/**
	 * Only one listener is kept, and a later call replaces the earlier one.
	 */
	private PropertyChangeListener listener;
	/**
	 * start resets the flag, cancel sets it, and it is checked before each insert.
	 */
	private boolean cancelled;
	/**
	 * Holds the count of lines inserted so far, not a fraction.
	 */
	private double status;
	String p_poduzece = "0";
	/**
	 * p_poduzece comes from args[0] and p_godina from args[4].
	 */
	String p_godina = "0";

	public Oa12p01_2(String[] args) {
		p_poduzece = args[0];
		p_godina = args[4];
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		Assert.isNotEDT();
		listener = pcl;
	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Sends an event with no old value, and does nothing if no listener is set.
	 */
	private void javi(String ime, Object novo) {
		if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, ime, null, novo));
	}

	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		try {
			// A date that cannot be parsed gives null, which becomes a BMException sent as greska.
			java.sql.Date datum = Fun.myTo_Date(params[7]);
			if (datum == null)
				throw new BMException(Fun.Convert("Neispravan datum temeljnice"));
			Vector v = new Vector();
			// The number of inserted lines is sent as the only element of a Vector.
			v.add(Long.valueOf(kreiraj(datum)));
			javi("inserted", v);
		} catch (BMException e) {
			javi("greska", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			javi("greska", String.valueOf(e.getMessage()));
		}
	}

	private long kreiraj(java.sql.Date datum) throws Exception {
		int pod = Fun.Str2Int(p_poduzece), godina = Fun.Str2Int(p_godina);
		Connection con = OsIspis.veza();
		try {
			// Groups the previous year's items by asset. The four subqueries take account, cost
			// unit, group and rate from the asset's latest item, ordered by date, then voucher
			// number, then line. The having clause drops assets whose four sums are all 0; for
			// example, purchase values 1000 and -1000 with quantities 1 and -1 and no revaluation
			// or depreciation leave nothing to carry over.
			List<Map<String, Object>> l = OsIspis.citaj(con, "select t1.sifosa, sum(t1.nabvri) as nabvri,"
					+ " sum(t1.revvri) as revvri, sum(t1.amovri) as amovri, sum(t1.kolicina) as kolicina,"
					+ " (select z.konto from o_tstavka z where z.poduzece = t1.poduzece and z.godina = t1.godina"
					+ " and z.sifosa = t1.sifosa order by z.datprom desc, z.brtem desc, z.redbrsta desc limit 1) as konto,"
					+ " (select z.orgj from o_tstavka z where z.poduzece = t1.poduzece and z.godina = t1.godina"
					+ " and z.sifosa = t1.sifosa order by z.datprom desc, z.brtem desc, z.redbrsta desc limit 1) as orgj,"
					+ " (select z.sifgrup from o_tstavka z where z.poduzece = t1.poduzece and z.godina = t1.godina"
					+ " and z.sifosa = t1.sifosa order by z.datprom desc, z.brtem desc, z.redbrsta desc limit 1) as sifgrup,"
					+ " (select z.gstopa from o_tstavka z where z.poduzece = t1.poduzece and z.godina = t1.godina"
					+ " and z.sifosa = t1.sifosa order by z.datprom desc, z.brtem desc, z.redbrsta desc limit 1) as gstopa"
					+ " from o_tstavka t1 where t1.poduzece = ? and t1.godina = ? group by t1.poduzece, t1.godina, t1.sifosa"
					+ " having sum(t1.nabvri) <> 0 or sum(t1.revvri) <> 0 or sum(t1.amovri) <> 0 or sum(t1.kolicina) <> 0"
					+ " order by t1.sifosa", Integer.valueOf(pod), Integer.valueOf(godina - 1));
			// The total count goes out under records, with an old value of 0, to serve as the
			// range for the later value events.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(l.size())));
			Vector v = new Vector();
			v.add(Long.valueOf(l.size()));
			javi("inserted1", v);
			// An empty result stops before the delete, so an existing opening voucher is left as
			// it was.
			if (l.isEmpty())
				throw new BMException("Nema stavaka u " + (godina - 1) + " godini.");
			// The delete and the inserts share one transaction, so a failure part-way leaves the
			// earlier opening voucher in place.
			con.setAutoCommit(false);
			try {
				PreparedStatement ps = con
						.prepareStatement("delete from o_tstavka where poduzece = ? and godina = ? and vrtem = ? and brtem = ?");
				ps.setInt(1, pod);
				ps.setInt(2, godina);
				ps.setInt(3, VRTEM);
				ps.setInt(4, BRTEM);
				ps.executeUpdate();
				ps.close();
				ps = con.prepareStatement("insert into o_tstavka (poduzece, godina, vrtem, brtem, redbrsta, sifosa, sifprom,"
						+ " datprom, nabvri, revvri, amovri, kolicina, konto, orgj, sifgrup, gstopa, statstav)"
						+ " values (?,?,?,?,?,?,0,?,?,?,?,?,?,?,?,?,0)");
				long n = 0;
				for (Map<String, Object> r : l) {
					if (cancelled)
						throw new BMException("Operacija poni\u0161tena");
					// redbrsta runs from 1 to n in sifosa order.
					n++;
					ps.setInt(1, pod);
					ps.setInt(2, godina);
					ps.setInt(3, VRTEM);
					ps.setInt(4, BRTEM);
					ps.setLong(5, n);
					ps.setLong(6, (long) OsIspis.broj(r, "sifosa"));
					ps.setDate(7, datum);
					ps.setDouble(8, OsIspis.broj(r, "nabvri"));
					ps.setDouble(9, OsIspis.broj(r, "revvri"));
					ps.setDouble(10, OsIspis.broj(r, "amovri"));
					ps.setDouble(11, OsIspis.broj(r, "kolicina"));
					// A null account stays null, and any other value is written as its text. orgj
					// and sifgrup are passed on as the objects that were read.
					ps.setString(12, r.get("konto") == null ? null : r.get("konto").toString());
					ps.setObject(13, r.get("orgj"));
					ps.setObject(14, r.get("sifgrup"));
					ps.setDouble(15, OsIspis.broj(r, "gstopa"));
					ps.executeUpdate();
					// status and the value event are updated only after each insert succeeds, so
					// they count lines actually written.
					status = n;
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "value", Long.valueOf(n - 1), Long.valueOf(n)));
					javi("list", OsIspis.tekst(r.get("sifosa")) + "\n");
				}
				ps.close();
				con.commit();
				return n;
			} catch (Exception e) {
				// The rollback also undoes the delete. The exception is rethrown to start, which
				// reports it as greska.
				con.rollback();
				throw e;
			}
		} finally {
			// Closed on every path, after either commit or rollback.
			con.close();
		}
	}
}
