package hr.obradex.sk;

import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Posting of one voucher (simbol si, temeljnica temelj, booking date datumk) into the customer
 * (kd "K": tkupci with its transit accounts in tprelk) or supplier ledger (kd "D": tdobav and
 * tpreld), the way the area's automatic postings do it (Vp03p01_sk): each ledger item takes the
 * marks of its account from tkonto and, where it is posted automatically, its other side goes to
 * the account's transit account (kontop) with the opposite oznaka.
 */
public class SkKnjiga {

	public final String kd;
	public final String tablica;
	public final String prelazna;
	final Connection con;
	public final int poduzece, godina, oj, si, temelj;
	final Date datumk;
	int bst = 0;
	/** The closing mark (os) of the item written again (naStavku), which the rewrite keeps. */
	int os = 0;
	public int stavki = 0;

	public SkKnjiga(Connection con, String kd, int poduzece, int godina, int oj, int si, int temelj, Date datumk)
			throws Exception {
		this.con = con;
		this.kd = kd;
		this.tablica = tablica(kd);
		this.prelazna = kd.equals("K") ? "tprelk" : "tpreld";
		this.poduzece = poduzece;
		this.godina = godina;
		this.oj = oj;
		this.si = si;
		this.temelj = temelj;
		this.datumk = datumk;
		// Numbering continues past the highest item in either table, so ledger and transit items
		// never share a number within one voucher.
		bst = maxBst(tablica);
		bst = Math.max(bst, maxBst(prelazna));
	}

	/** The ledger table of customers (K) or suppliers (D). */
	public static String tablica(String kd) {
		return kd.equals("K") ? "tkupci" : "tdobav";
	}

	private int maxBst(String t) throws Exception {
		PreparedStatement ps = con.prepareStatement("select coalesce(max(bst),0) from " + t
				+ " where poduzece = ? and godina = ? and oj = ? and si = ? and temelj = ? and bst < 99999");
		vezi(ps, poduzece, godina, oj, si, temelj);
		ResultSet rs = ps.executeQuery();
		rs.next();
		int n = rs.getInt(1);
		rs.close();
		ps.close();
		return n;
	}

	/** Makes the next item of the voucher item b (to write an item again under its number, keeping its os). */
	public void naStavku(int b) throws Exception {
		// The next stavka() or prelazna() gets b; the os read here stays in force for every later
		// item of this object.
		bst = b - 1;
		PreparedStatement ps = con.prepareStatement("select os from " + tablica
				+ " where poduzece = ? and godina = ? and oj = ? and si = ? and temelj = ? and bst = ?");
		vezi(ps, poduzece, godina, oj, si, temelj, b);
		ResultSet rs = ps.executeQuery();
		os = rs.next() ? rs.getInt(1) : 0;
		rs.close();
		ps.close();
	}

	/** The next voucher number of a symbol in the year and unit, over both tables of the ledger. */
	public static int novaTemeljnica(Connection con, String kd, int poduzece, int godina, int oj, int si)
			throws Exception {
		int n = 0;
		// Both tables count: with 12 in tdobav and 15 in tpreld the next voucher is 16.
		for (String t : new String[] { tablica(kd), kd.equals("K") ? "tprelk" : "tpreld" }) {
			PreparedStatement ps = con.prepareStatement("select coalesce(max(temelj),0) from " + t
					+ " where poduzece = ? and godina = ? and oj = ? and si = ?");
			vezi(ps, poduzece, godina, oj, si);
			ResultSet rs = ps.executeQuery();
			rs.next();
			n = Math.max(n, rs.getInt(1));
			rs.close();
			ps.close();
		}
		return n + 1;
	}

	/** The marks of an account of this ledger (ozk, ozp, ozv, vrsta, kontop); null where it is not one. */
	public long[] konto(long konto) throws Exception {
		PreparedStatement ps = con.prepareStatement(
				"select ozk, ozp, ozv, vrsta, kontop from tkonto where poduzece = ? and konto = ? and kupdob = ?");
		ps.setInt(1, poduzece);
		ps.setLong(2, konto);
		ps.setString(3, kd);
		ResultSet rs = ps.executeQuery();
		long[] r = null;
		if (rs.next())
			r = new long[] { rs.getLong(1), rs.getLong(2), rs.getLong(3), rs.getLong(4), rs.getLong(5) };
		rs.close();
		ps.close();
		return r;
	}

	/** Whether konto is the transit account (kontop) of one of the ledger's accounts. */
	public boolean prelazniKonto(long konto) throws Exception {
		PreparedStatement ps = con.prepareStatement(
				"select 1 from tkonto where poduzece = ? and kontop = ? and kupdob = ?");
		ps.setInt(1, poduzece);
		ps.setLong(2, konto);
		ps.setString(3, kd);
		ResultSet rs = ps.executeQuery();
		boolean r = rs.next();
		rs.close();
		ps.close();
		return r;
	}

	/**
	 * Posts a ledger item as the next item of the voucher; with protustavka its other side goes to
	 * the account's transit account. Returns the item number (bst).
	 */
	public int stavka(long konto, long sifpart, long veza, Date datumd, int oznaka, double iznos, int dev,
			double iznosd, String opis, int kam, boolean protustavka) throws Exception {
		long[] k = konto(konto);
		// Checked before bst grows, so an unknown account uses up no item number.
		if (k == null)
			throw new hr.obradex.util.BMException(Fun.Convert("Konto " + konto + " nije u kontnom planu saldakonti"));
		bst++;
		PreparedStatement ps = con.prepareStatement("insert into " + tablica
				+ " (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos,"
				+ " iznosd, opis, kam, ozk, ozp, ozv, vrsta, indikator, broobr, os)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,?)");
		ps.setInt(1, poduzece);
		ps.setInt(2, godina);
		ps.setInt(3, oj);
		ps.setLong(4, konto);
		ps.setLong(5, sifpart);
		ps.setLong(6, veza);
		ps.setInt(7, si);
		ps.setInt(8, temelj);
		ps.setInt(9, bst);
		ps.setInt(10, dev);
		ps.setDate(11, new java.sql.Date(datumk.getTime()));
		// Without a due date the item falls due on the booking date.
		ps.setDate(12, new java.sql.Date((datumd == null ? datumk : datumd).getTime()));
		ps.setInt(13, oznaka);
		ps.setDouble(14, iznos);
		ps.setDouble(15, iznosd);
		ps.setString(16, opis);
		ps.setInt(17, kam);
		ps.setInt(18, (int) k[0]);
		ps.setInt(19, (int) k[1]);
		ps.setInt(20, (int) k[2]);
		ps.setInt(21, (int) k[3]);
		ps.setInt(22, os);
		ps.executeUpdate();
		ps.close();
		stavki++;
		// The ledger item's number, not the number of its transit item.
		int b = bst;
		if (protustavka) {
			// This check runs after the insert, so the ledger item is already written when it
			// throws.
			if (k[4] == 0)
				throw new hr.obradex.util.BMException(Fun.Convert("Konto " + konto + " nema prelazni konto"));
			// 1 becomes 2; any other oznaka becomes 1.
			prelazna(k[4], oznaka == 1 ? 2 : 1, iznos, dev, iznosd, opis);
		}
		return b;
	}

	/** Posts an item of a transit account as the next item of the voucher. */
	public int prelazna(long konto, int oznaka, double iznos, int dev, double iznosd, String opis) throws Exception {
		bst++;
		PreparedStatement ps = con.prepareStatement("insert into " + prelazna
				+ " (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, iznosd, dev, opis,"
				+ " ozk, ozp, ozv, vrsta) values (?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0,0)");
		ps.setInt(1, poduzece);
		ps.setInt(2, godina);
		ps.setInt(3, oj);
		ps.setLong(4, konto);
		ps.setInt(5, si);
		ps.setInt(6, temelj);
		ps.setInt(7, bst);
		ps.setDate(8, new java.sql.Date(datumk.getTime()));
		ps.setInt(9, oznaka);
		ps.setDouble(10, iznos);
		ps.setDouble(11, iznosd);
		ps.setInt(12, dev);
		ps.setString(13, opis);
		ps.executeUpdate();
		ps.close();
		stavki++;
		return bst;
	}

	/** Binds the values in order from index 1. */
	public static void vezi(PreparedStatement ps, int... v) throws Exception {
		// Binds ints only; other types are set by the caller.
		veziOd(ps, 1, v);
	}

	/** Binds the values in order from index od. */
	public static void veziOd(PreparedStatement ps, int od, int... v) throws Exception {
		for (int i = 0; i < v.length; i++)
			ps.setInt(od + i, v[i]);
	}
}
