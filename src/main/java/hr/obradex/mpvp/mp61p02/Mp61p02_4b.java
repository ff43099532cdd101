package hr.obradex.mpvp.mp61p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Slanje akcija na kase (Mp61p02_3b runs it through Spin): the items of the shop's open actions
 * of the year (t_takcija_gla status 0, t_akcije_sta) go to the table k_akcija of the shop's master
 * till, whose database the till's row in tkase names (path, username, pass), in place of what the
 * till held. It tells the window the number of the items ("records"), each one sent ("value") and
 * the end ("inserted").
 */
public class Mp61p02_4b implements ProgressBean {

	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	/**
	 * Set by cancel() from another thread while start() runs, hence volatile; checked before each
	 * row.
	 */
	private volatile boolean prekid = false;
	private double status = 0;

	public Mp61p02_4b(String[] args) {
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(pcl);
	}

	public void cancel() {
		prekid = true;
	}

	public double getStatus() {
		return status;
	}

	/** Sends the actions of the shop in par[3] (company par[0], year par[4]). */
	public void start(String[] par) {
		// Reset so the same bean can run again after a cancel.
		prekid = false;
		int poduzece = Integer.parseInt(par[0].trim());
		int siftrg = Integer.parseInt(par[3].trim());
		int godina = Integer.parseInt(par[4].trim());
		Connection con = IniXml.getConnection();
		Connection conM = null;
		try {
			// With several master tills the lowest sifkasa is used; none stops the run with a
			// message.
			PreparedStatement st = con.prepareStatement("select path, username, pass from tkase where poduzece = ? and siftrg = ? and master = 1 order by sifkasa");
			st.setInt(1, poduzece);
			st.setInt(2, siftrg);
			ResultSet rs = st.executeQuery();
			if (!rs.next()) {
				rs.close();
				st.close();
				throw new RuntimeException(Fun.Convert("Trgovina nema glavnu kasu (tkase) !"));
			}
			// The driver named by dbDriver is loaded before the till's connection is opened.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			conM = DriverManager.getConnection(Fun.myGetString(rs, "path").trim(), Fun.myGetString(rs, "username").trim(),
					Fun.myGetString(rs, "pass").trim());
			rs.close();
			st.close();

			// Shared by the count and the read so that "records" matches the rows sent; a null
			// status counts as open.
			String izvor = " from t_akcije_sta s join t_takcija_gla g on g.poduzece = s.poduzece and g.siftrg = s.siftrg"
					+ " and g.godina = s.godina and g.broj_akcije = s.broj_akcije"
					+ " where s.poduzece = ? and s.siftrg = ? and s.godina = ? and coalesce(g.status, 0) = 0";
			st = con.prepareStatement("select count(*)" + izvor);
			st.setInt(1, poduzece);
			st.setInt(2, siftrg);
			st.setInt(3, godina);
			rs = st.executeQuery();
			rs.next();
			long broj = rs.getLong(1);
			rs.close();
			st.close();
			pcs.firePropertyChange("records", null, new Long(broj));

			// The delete and all inserts are one transaction on the till: a cancel or an error
			// leaves its earlier k_akcija rows.
			conM.setAutoCommit(false);
			// Removes all of the shop's rows on the till, whatever their year.
			PreparedStatement del = conM.prepareStatement("delete from k_akcija where poduzece = ? and siftrg = ?");
			del.setInt(1, poduzece);
			del.setInt(2, siftrg);
			del.executeUpdate();
			del.close();
			PreparedStatement ins = conM.prepareStatement("insert into k_akcija (poduzece, siftrg, sifart, cijena, kolicina) values (?,?,?,?,?)");
			st = con.prepareStatement("select s.sifart, s.cijena, s.kolicina" + izvor + " order by s.broj_akcije, s.redbr");
			st.setInt(1, poduzece);
			st.setInt(2, siftrg);
			st.setInt(3, godina);
			rs = st.executeQuery();
			long n = 0;
			while (rs.next() && !prekid) {
				ins.setInt(1, poduzece);
				ins.setInt(2, siftrg);
				ins.setInt(3, Fun.myGetInt(rs, "sifart"));
				ins.setDouble(4, Fun.myGetDouble(rs, "cijena"));
				ins.setDouble(5, Fun.myGetDouble(rs, "kolicina"));
				ins.executeUpdate();
				n++;
				// Fraction done, e.g. 50 of 200 rows gives 0.25; with no rows it is 1.
				status = broj > 0 ? (double) n / broj : 1;
				pcs.firePropertyChange("value", null, new Long(n));
			}
			rs.close();
			st.close();
			ins.close();
			if (prekid)
				conM.rollback();
			else
				conM.commit();
			// After a cancel, n still counts the rows that the rollback undid.
			pcs.firePropertyChange("inserted", null, new Long(n));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			try {
				if (conM != null) conM.rollback();
			} catch (Exception e1) {
			}
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			// Only the till's connection is closed; con stays open.
			try {
				if (conM != null) conM.close();
			} catch (Exception e) {
			}
		}
	}
}
