/*
 * Loads a terminal's text file of counts into tinosa_prep as one numbered transfer and reports
 * progress to a listener. start resets the state and calls prihvat, which reads every non-blank
 * line first, then inserts them all on its own connection in one transaction and renames the file
 * only after the commit. The count or the error reaches the listener as inserted or greska.
 * cancelled is checked before each insert, so cancel stops the loop and rolls the whole transfer
 * back.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Prihvat podataka s terminala (for Os08p01_a1): reads the file that the bar code terminal leaves,
 * osterminal.txt in the folder of the setting tprepPath, one count a line "sifosa;rj;brkom;date"
 * (separated by ; , or tabs; the count 1 and today where they are missing), into tinosa_prep under a
 * new transfer number, status 0, for Os08p01 to check and load. The file is renamed after the
 * transfer, so it is not read twice. The listener gets records, value, list, inserted or greska.
 */
public class Os08p01_a2 implements ProgressBean {

	public static final String DATOTEKA = "osterminal.txt";

	/**
	 * One listener only: a later add replaces the earlier one, and events are dropped while none
	 * is set.
	 */
	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Rows inserted so far, returned by getStatus.
	 */
	private double status;
	String p_poduzece = "0";
	String p_godina = "0";
	String p_trgovina = "0";

	public Os08p01_a2(String[] args) {
		// Entries 0, 3 and 4 are read, so args needs at least five.
		p_poduzece = args[0];
		p_trgovina = args[3];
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

	private void javi(String ime, Object staro, Object novo) {
		if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, ime, staro, novo));
	}

	public void start(String[] params) {
		Assert.isNotEDT();
		// Reset so the same object can run again after a cancel.
		cancelled = false;
		status = 0;
		try {
			long n = prihvat();
			// The row count travels wrapped in a Vector as the inserted value.
			Vector v = new Vector();
			v.add(Long.valueOf(n));
			javi("inserted", null, v);
		} catch (BMException e) {
			// BMException messages are passed on as they are; other failures also print a stack
			// trace, and String.valueOf turns a null message into the text null.
			javi("greska", "", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			javi("greska", "", String.valueOf(e.getMessage()));
		}
	}

	/** Reads the terminal's file into tinosa_prep; returns the rows written. */
	private long prihvat() throws Exception {
		IniXml.IniXml();
		// No default: without tprepPath nothing is read or written.
		String mapa = IniXml.opcije.get("tprepPath", null);
		if (mapa == null)
			throw new BMException(Fun.Convert("Nedefinirana varijabla (tprepPath) ?!"));
		File f = new File(mapa, DATOTEKA);
		if (!f.exists())
			throw new BMException(Fun.Convert("Nema podataka s terminala (" + f.getPath() + ")"));
		List<String> linije = new ArrayList<String>();
		// The whole file is read and closed before the database is opened; blank lines are
		// skipped, so redbr numbers only the kept lines.
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
		for (String l = in.readLine(); l != null; l = in.readLine())
			if (l.trim().length() > 0)
				linije.add(l.trim());
		in.close();
		// The line count is reported before any insert so the listener can size its progress.
		javi("records", Long.valueOf(0), Long.valueOf(linije.size()));
		if (linije.isEmpty())
			throw new BMException(Fun.Convert("Nema podataka s terminala"));
		Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
		Connection con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
				IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		long brprenosa = 0;
		long n = 0;
		try {
			// One transaction: a bad line or a cancel rolls back every row of this transfer, and
			// the file stays in place for another try.
			con.setAutoCommit(false);
			// Next transfer number is the highest for the company and year plus one, or 1 when
			// there is none.
			PreparedStatement ps = con
					.prepareStatement("select coalesce(max(brprenosa), 0) + 1 from tinosa_prep where poduzece = ? and godina = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			rs.next();
			brprenosa = rs.getLong(1);
			rs.close();
			ps.close();
			ps = con.prepareStatement("insert into tinosa_prep (poduzece, godina, oj, brprenosa, redbr, datum_ter, datum,"
					+ " sifosa, brkom, rj, slog, status) values (?,?,?,?,?,?,?,?,?,?,?,0)");
			java.sql.Date danas = new java.sql.Date(System.currentTimeMillis());
			for (String l : linije) {
				if (cancelled)
					throw new BMException("Operacija poni\u0161tena");
				// Fields split on semicolon, comma or tab; a line needs at least two fields and a
				// first field that reads as non-zero.
				String[] p = l.split("[;,\t]");
				if (p.length < 2 || Fun.Str2Long(p[0]) == 0)
					throw new BMException(Fun.Convert("Neispravan red " + (n + 1) + ": " + l));
				// datum_ter is today when the fourth field is missing; datum is today on every
				// row.
				java.sql.Date d = p.length > 3 ? Fun.myTo_Date(p[3]) : null;
				ps.setInt(1, Fun.Str2Int(p_poduzece));
				ps.setInt(2, Fun.Str2Int(p_godina));
				ps.setInt(3, Fun.Str2Int(p_trgovina));
				ps.setLong(4, brprenosa);
				ps.setLong(5, n + 1);
				ps.setDate(6, d == null ? danas : d);
				ps.setDate(7, danas);
				ps.setLong(8, Fun.Str2Long(p[0]));
				// A missing or zero count becomes 1.
				ps.setLong(9, p.length > 2 && Fun.Str2Long(p[2]) != 0 ? Fun.Str2Long(p[2]) : 1);
				ps.setLong(10, Fun.Str2Long(p[1]));
				// The raw line is kept, cut to 100 characters.
				ps.setString(11, l.length() > 100 ? l.substring(0, 100) : l);
				ps.executeUpdate();
				n++;
				status = n;
				javi("value", Long.valueOf(n - 1), Long.valueOf(n));
				javi("list", "", l + "\n");
			}
			ps.close();
			con.commit();
		} catch (Exception e) {
			// Rolls back and rethrows so start reports the error; the finally block closes the
			// connection in both cases.
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
		// Renamed to the name plus the transfer number, with the current time added if that name
		// is taken, so the next run finds no file; the rows are already committed if the rename
		// fails, so the message gives the transfer number.
		File cilj = new File(mapa, DATOTEKA + "." + brprenosa);
		if (cilj.exists())
			cilj = new File(mapa, DATOTEKA + "." + brprenosa + "." + System.currentTimeMillis());
		if (!f.renameTo(cilj))
			throw new BMException(Fun.Convert("Podaci preneseni (prenos " + brprenosa + "), ali datoteka " + f.getPath()
					+ " nije preimenovana ?!"));
		return n;
	}
}
