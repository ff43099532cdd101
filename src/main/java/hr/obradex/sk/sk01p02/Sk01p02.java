package hr.obradex.sk.sk01p02;

import hr.obradex.sk.SkLista;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Odabir kupaca koje treba utu`iti: the customers whose open items (due by uv_datumdo) come to a
 * debt between uv_iznos and uv_doiznos, on the chosen accounts and partner range, with the chosen
 * number of invoices (and, where asked, only weekenders or only those with tourist beds among their
 * objects). Uvjeti sets the conditions (Sk01p02_1, which refreshes the list through pomrefresh);
 * Kreiraj obradu records the listed customers' open items as an enforcement run (tobrada_ov,
 * tovrha) that Sk01p03_2 lists and Sk01p03 turns into proposals.
 */
public class Sk01p02 extends SkLista {

	public long uv_konto = 0;
	public long uv_konto1 = 0;
	public long uv_konto2 = 0;
	public long uv_konto3 = 0;
	public long uv_sifpartod = 0;
	/**
	 * The default range takes in every partner code from 0 to 999999999.
	 */
	public long uv_sifpartdo = 999999999;
	public double uv_iznos = 0;
	public double uv_doiznos = 0;
	public Date uv_datumdo = new Date();
	public String uv_uvjetBrrac = ">=";
	public long uv_brojracuna = 0;
	public boolean uv_vikendas = false;
	public boolean uv_kreveti = false;

	public Sk01p02(String[] args) {
		super(args, "Odabir kupaca koje treba utu`iti", "[ifra", "Naziv partnera", "Adresa", "Mjesto", "Br.ra~una",
				"Dug");
		final Sk01p02 tf = this;
		gumb("Uvjeti", e -> Sk01p02_1.main(par(7), tf));
		gumb("Kreiraj obradu", e -> {
			try {
				int broobr = kreirajObradu();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Kreirana obrada broj " + broobr));
			} catch (BMException ep) {
				poruka.setForeground(Color.red);
				poruka.setText(ep.getMessage());
			} catch (Exception ep) {
				ep.printStackTrace();
				Fun.ErrDialog(tf, String.valueOf(ep.getMessage()));
			}
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(860, 520, 70, 300, 200, 120, 60, 100);
	}

	/** The conditions on tkupci t1 (after poduzece, godina, oj) and their values, in order. */
	private String uvjet(List<Object> v) {
		// The conditions follow t1.oj = ?, and each value is added to v in the order of its ?.
		StringBuilder w = new StringBuilder(" and t1.os = 0 and t1.datumd <= ? and t1.sifpart between ? and ?");
		v.add(new java.sql.Date(uv_datumdo.getTime()));
		v.add(Long.valueOf(uv_sifpartod));
		v.add(Long.valueOf(uv_sifpartdo));
		StringBuilder k = new StringBuilder();
		// Zero accounts are skipped, and with all of them zero there is no account condition. E.g.
		// 120100 and 120200 give konto in (?,?).
		for (long konto : new long[] { uv_konto, uv_konto1, uv_konto2, uv_konto3 })
			if (konto != 0) {
				k.append(k.length() > 0 ? ",?" : "?");
				v.add(Long.valueOf(konto));
			}
		if (k.length() > 0)
			w.append(" and t1.konto in (").append(k).append(")");
		// Any one tobjekt row of the partner that meets the condition is enough.
		if (uv_vikendas)
			w.append(" and exists (select 1 from tobjekt o where o.poduzece = t1.poduzece and o.sifpart = t1.sifpart"
					+ " and o.sezobj = 3)");
		if (uv_kreveti)
			w.append(" and exists (select 1 from tobjekt o where o.poduzece = t1.poduzece and o.sifpart = t1.sifpart"
					+ " and o.brkreveta > 0)");
		return w.toString();
	}

	/** The group and having part: the debt between the amounts, the number of invoices. */
	private String grupa(List<Object> v) {
		String op = uv_uvjetBrrac.trim();
		// Only these three operators go into the SQL text; anything else becomes >=.
		if (!op.equals(">=") && !op.equals("=") && !op.equals("<="))
			op = ">=";
		StringBuilder h = new StringBuilder(" group by t1.sifpart having"
				+ " sum(case when t1.oznaka = 1 then t1.iznos else -t1.iznos end) >= ?"
				+ " and sum(case when t1.oznaka = 1 then 1 else 0 end) " + op + " ?");
		v.add(Double.valueOf(uv_iznos));
		v.add(Long.valueOf(uv_brojracuna));
		// An upper amount of 0 means no upper bound.
		if (uv_doiznos > 0) {
			h.append(" and sum(case when t1.oznaka = 1 then t1.iznos else -t1.iznos end) <= ?");
			v.add(Double.valueOf(uv_doiznos));
		}
		return h.toString();
	}

	private List<Object> pocetak() {
		List<Object> v = new ArrayList<Object>();
		v.add(Integer.valueOf(w_poduzece));
		v.add(Integer.valueOf(w_godina));
		v.add(Integer.valueOf(w_trgovina));
		return v;
	}

	public Vector getFileStats() {
		List<Object> v = pocetak();
		// Grouping is by sifpart only, so min() takes the partner's name, address and place.
		String sql = "select t1.sifpart, min(t2.nazpart1), min(t2.ulpart), min(t3.nazmje),"
				+ " sum(case when t1.oznaka = 1 then 1 else 0 end),"
				+ " sum(case when t1.oznaka = 1 then t1.iznos else -t1.iznos end)"
				+ " from tkupci t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ?" + uvjet(v);
		// grupa runs after uvjet so its values follow in the order of the ?s.
		sql += grupa(v) + " order by t1.sifpart";
		return citaj(sql, v.toArray());
	}

	/** Records the listed customers' open items as a new enforcement run; returns its number. */
	public int kreirajObradu() throws Exception {
		// The insert below selects the items again from the current conditions, not from the
		// table's rows.
		if (jt.getRowCount() == 0)
			throw new BMException(Fun.Convert("Nema kupaca za zadane uvjete"));
		con.setAutoCommit(false);
		try {
			// The next number is taken over the whole of tobrada_ov, inside the transaction.
			PreparedStatement ps = con.prepareStatement("select coalesce(max(broobr),0) + 1 from tobrada_ov");
			ResultSet rs = ps.executeQuery();
			rs.next();
			int broobr = rs.getInt(1);
			rs.close();
			ps.close();
			ps = con.prepareStatement("insert into tobrada_ov (poduzece, godina, oj, broobr, sysdat, uvjet)"
					+ " values (?,?,?,?,current_date,?)");
			ps.setInt(1, Integer.parseInt(w_poduzece));
			ps.setInt(2, Integer.parseInt(w_godina));
			ps.setInt(3, Integer.parseInt(w_trgovina));
			ps.setInt(4, broobr);
			ps.setString(5, opisUvjeta());
			ps.executeUpdate();
			ps.close();
			// Bind order: broobr, then company, year and unit with the outer conditions, then the
			// subquery's own company, year, unit, conditions and group values.
			List<Object> v = new ArrayList<Object>();
			v.add(Integer.valueOf(broobr));
			v.addAll(pocetak());
			String uvjet = uvjet(v);
			List<Object> vg = pocetak();
			String podupit = "select t1.sifpart from tkupci t1 where t1.poduzece = ? and t1.godina = ? and t1.oj = ?"
					+ uvjet(vg) + grupa(vg);
			v.addAll(vg);
			ps = con.prepareStatement("insert into tovrha (poduzece, godina, oj, broobr, konto, sifpart, veza, datumk,"
					+ " datumd, oznaka, iznos) select t1.poduzece, t1.godina, t1.oj, ?, t1.konto, t1.sifpart, t1.veza,"
					+ " t1.datumk, t1.datumd, t1.oznaka, t1.iznos from tkupci t1"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ?" + uvjet + " and t1.sifpart in (" + podupit
					+ ")");
			for (int i = 0; i < v.size(); i++)
				ps.setObject(i + 1, v.get(i));
			ps.executeUpdate();
			ps.close();
			con.commit();
			return broobr;
		} catch (Exception e) {
			// A rollback also removes the tobrada_ov row inserted above.
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	private String opisUvjeta() {
		String s = "do " + Fun.FormatDate(uv_datumdo, "dd.MM.yyyy") + " partneri " + uv_sifpartod + "-" + uv_sifpartdo
				+ " dug >= " + uv_iznos + (uv_doiznos > 0 ? " <= " + uv_doiznos : "") + " racuna " + uv_uvjetBrrac
				+ " " + uv_brojracuna;
		if (uv_konto != 0)
			s += " konto " + uv_konto;
		if (uv_vikendas)
			s += " vikendasi";
		if (uv_kreveti)
			s += " kreveti";
		// The description is cut to 250 characters.
		return s.length() > 250 ? s.substring(0, 250) : s;
	}

	/** Reads the list again with the conditions that Sk01p02_1 has set. */
	public static void pomrefresh(Sk01p02 parent) {
		// parent must not be null.
		parent.osvjezi();
	}

	public static void main(String[] args) {
		new Sk01p02(args);
	}
}
