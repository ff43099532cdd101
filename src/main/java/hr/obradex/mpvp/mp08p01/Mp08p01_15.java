package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Generiranje IBAN-a (the work of Mp08p01_14): for each partner of the company that has a
 * Croatian giro account (zirorac "VBDI-account", 7 + up to 10 digits) and no IBAN, writes the
 * IBAN HRkk + VBDI + account, kk the ISO 13616 check digits. start(par): par[0] = "1" lists every
 * partner, otherwise only the accounts it cannot read. Events: records (Long), value (Long), list
 * (String), inserted (Long, at the end), greska (String).
 */
public class Mp08p01_15 implements ProgressBean {

	private PropertyChangeListener listener;
	/**
	 * Volatile because cancel is called from another thread than the one running start.
	 */
	private volatile boolean cancelled;
	private double status;
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";

	public Mp08p01_15(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		Assert.isNotEDT();
		// Only one listener is kept. A second call replaces the first.
		listener = pcl;
	}

	private void javi(String ime, Object vrijednost) {
		if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, ime, null, vrijednost));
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
	 * The IBAN of a Croatian giro account "VBDI-account", or null where it is not one (the account
	 * part is padded to 10 digits with leading zeros).
	 */
	static String iban(String zirorac) {
		if (zirorac == null) return null;
		// Spaces are dropped first. The dash must then sit at index 7, so exactly seven digits
		// come before it, and a second dash fails the account pattern.
		String z = zirorac.replace(" ", "").trim();
		int crta = z.indexOf('-');
		if (crta != 7) return null;
		String vbdi = z.substring(0, 7), racun = z.substring(8);
		if (!vbdi.matches("[0-9]{7}") || !racun.matches("[0-9]{1,10}")) return null;
		while (racun.length() < 10)
			racun = "0" + racun;
		String bban = vbdi + racun;
		// H = 17, R = 27, then the check digits 00
		int ostatak = new BigInteger(bban + "172700").mod(BigInteger.valueOf(97)).intValue();
		// The remainder is 0-96, so kk is 2-98. Values below 10 get a leading zero to keep two
		// digits.
		int kk = 98 - ostatak;
		return "HR" + (kk < 10 ? "0" : "") + kk + bban;
	}

	public void start(String[] par) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		// par must not be null. An empty par lists only the accounts that cannot be read.
		boolean detaljno = par.length > 0 && "1".equals(par[0]);
		IniXml.IniXml();
		Connection con = null;
		try {
			// The work opens its own connection from the dbUrl, dbUser and dbPassword options, and
			// finally always closes it.
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""),
					IniXml.opcije.get("dbPassword", ""));
			PreparedStatement st = con.prepareStatement("select sifpart, nazpart1, zirorac from tpartner where poduzece = ?"
					+ " and trim(coalesce(zirorac, '')) <> '' and trim(coalesce(iban, '')) = '' order by sifpart");
			st.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = st.executeQuery();
			// All rows are read first, so the total can be sent as "records" before any update and
			// the result set is closed before writing.
			java.util.List<Object[]> partneri = new java.util.ArrayList<Object[]>();
			while (rs.next())
				partneri.add(new Object[] { rs.getInt(1), Fun.myGetString(rs, 2).trim(), Fun.myGetString(rs, 3).trim() });
			rs.close();
			st.close();
			javi("records", new Long(partneri.size()));
			PreparedStatement up = con.prepareStatement("update tpartner set iban = ? where poduzece = ? and sifpart = ?");
			long upisano = 0, i = 0;
			for (Object[] p : partneri) {
				// Checked between partners. IBANs already written stay, and the log and "inserted"
				// are still sent after the break.
				if (cancelled) {
					javi("list", "Prekinuto.\n");
					break;
				}
				String iban = iban((String) p[2]);
				if (iban == null) {
					javi("list", p[0] + " " + p[1] + ": neispravan \u017eiro ra\u010dun " + p[2] + "\n");
				} else {
					up.setString(1, iban);
					up.setInt(2, Integer.parseInt(p_poduzece.trim()));
					up.setInt(3, (Integer) p[0]);
					up.executeUpdate();
					upisano++;
					if (detaljno) javi("list", p[0] + " " + p[1] + ": " + p[2] + " -> " + iban + "\n");
				}
				i++;
				// Fraction done, 0 to 1. getStatus returns it.
				status = partneri.isEmpty() ? 1 : (double) i / partneri.size();
				javi("value", new Long(i));
			}
			up.close();
			// Logged under Mp08p01_14, the part that starts this work.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "Mp08p01_14",
					"generirano IBAN-a: " + upisano);
			javi("inserted", new Long(upisano));
		} catch (Exception e) {
			e.printStackTrace();
			javi("greska", "Gre\u0161ka: " + e.getMessage());
		} finally {
			try {
				if (con != null) con.close();
			} catch (Exception e) {
			}
		}
	}
}
