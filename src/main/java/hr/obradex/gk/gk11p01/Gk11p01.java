/*
 * Carries the previous year's account balances into the current year as a single document in
 * tnalog. stampa validates the symbol, document number and posting date, then calls prenesi.
 * prenesi opens its own connection, refuses a symbol and number already used in tnalog or tdnev,
 * and sums tdnev per account (and per unit when poRj is set) for accounts not marked as revenue or
 * expense. It writes each non-zero balance as one line in a single transaction and commits only if
 * at least one line was written.
 */
package hr.obradex.gk.gk11p01;


import hr.obradex.gk.GkPrometParametri;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTextField;

/**
 * Prijenos pocetnog stanja: salda konta iz dnevnika prethodne godine (konta koja nisu ni prihod ni
 * rashod, tkontpl.pilir 0) upisuju se kao temeljnica pocetnog stanja tekuce godine u unos (tnalog):
 * dugovni saldo na duguje, potrazni na potrazuje. Temeljnica se knjizi u dnevnik kroz Gk04p01.
 * Gk11p02 prenosi salda po kontu i RJ. Prozor je GkPrometParametri (gumb Prenesi).
 */
public class Gk11p01 extends GkPrometParametri {

	/**
	 * Symbol and document number both default to 1.
	 */
	public JTextField w_simbol = new JTextField("1", 3);
	public JTextField w_temelj = new JTextField("1", 6);
	public JTextField w_datumk = new JTextField("", 10);
	/** Salda po kontu i RJ (Gk11p02) ili samo po kontu. */
	protected boolean poRj = false;

	public Gk11p01(String[] args) {
		super(args, Fun.Convert("Prijenos po~etnog stanja"), "Gk11p01");
		// The posting date defaults to the first day of the current year. It is built in
		// dd.MM.yyyy and shown in the configured format.
		w_datumk.setText(Fun.FormatDate(Fun.Str2Date("01.01." + p_godina.trim(), "dd.MM.yyyy"), dateFormat));
		Object[] redovi = { "Simbol", w_simbol, null, "Temeljnica", w_temelj, null, "Datum knji`enja", w_datumk, null };
		gradi(redovi, 480, 230, Fun.Convert("Prenesi"));
	}

	protected void stampa() throws Exception {
		int simbol = Fun.Str2Int(w_simbol.getText()), temelj = Fun.Str2Int(w_temelj.getText());
		java.util.Date datum = Fun.Str2DateOrNull(w_datumk.getText(), dateFormat);
		if (simbol <= 0 || temelj <= 0)
			throw new BMException(Fun.Convert("Unesi simbol i broj temeljnice"));
		// The date must parse and its year must equal the trimmed p_godina, so a date in the
		// previous year is rejected.
		if (datum == null || !Fun.FormatDate(datum, "yyyy").equals(p_godina.trim()))
			throw new BMException(Fun.Convert("Datum knji`enja mora biti u godini " + p_godina));
		int n = prenesi(simbol, temelj, new java.sql.Date(datum.getTime()));
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Preneseno " + n + " stavaka u temeljnicu " + temelj + " / " + simbol));
	}

	/** Upisuje salda prethodne godine kao temeljnicu u tnalog; vraca broj stavaka. */
	int prenesi(int simbol, int temelj, java.sql.Date datum) throws Exception {
		Connection con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
				IniXml.opcije.get("dbPassword", "N/A"));
		try {
			PreparedStatement st = con.prepareStatement("select 1 from tnalog where poduzece = ? and godina = ? and si = ? and nalog = ?"
					+ " union select 1 from tdnev where poduzece = ? and godina = ? and simbol = ? and nalog = ?");
			// Each half of the union takes four parameters: i = 0 binds positions 1 to 4 for
			// tnalog, and i = 1 binds 5 to 8 for tdnev.
			for (int i = 0; i < 2; i++) {
				st.setString(4 * i + 1, p_poduzece);
				st.setString(4 * i + 2, p_godina);
				st.setInt(4 * i + 3, simbol);
				st.setInt(4 * i + 4, temelj);
			}
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			rs.close();
			st.close();
			if (ima)
				throw new BMException(Fun.Convert("Temeljnica " + temelj + " / " + simbol + " ve} postoji"));
			String grupa = poRj ? "t1.konto, t1.rj" : "t1.konto";
			// The balance counts oznaka 1 as plus and every other side as minus. An account with
			// no tkontpl row counts as pilir 0 and is carried over. The having clause drops groups
			// that net to exactly zero.
			st = con.prepareStatement("select " + (poRj ? "t1.konto, t1.rj" : "t1.konto, 0 as rj")
					+ ", sum(case when t1.oznaka = 1 then t1.iznos else -t1.iznos end) as saldo from tdnev t1"
					+ " left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.oznaka = 2 and t2.konto = t1.konto"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and coalesce(t2.pilir, 0) = 0"
					+ " group by " + grupa + " having sum(case when t1.oznaka = 1 then t1.iznos else -t1.iznos end) <> 0"
					+ " order by " + grupa);
			st.setString(1, p_poduzece);
			// Balances come from the year before p_godina, but only for the unit given by
			// p_trgovina.
			st.setInt(2, Fun.Str2Int(p_godina) - 1);
			st.setString(3, p_trgovina);
			rs = st.executeQuery();
			PreparedStatement ins = con.prepareStatement("insert into tnalog (poduzece, godina, si, nalog, redni, dknjiz, konto, rj,"
					+ " oznaka, iznos, opis, oper, kontrol, sto, sifra_vt, sifra1, sif_nab, sifizvor) values"
					+ " (?,?,?,?,?,?,?,?,?,?,?,?,0,0,0,0,0,0)");
			// Auto-commit is switched off before any insert, so all the lines commit together or
			// the whole batch is rolled back.
			con.setAutoCommit(false);
			int redni = 0;
			while (rs.next()) {
				// Rounding to two decimals can turn a tiny remainder into zero, and such a group
				// is skipped without using up a line number.
				double saldo = Fun.round(rs.getDouble("saldo"), 2);
				if (saldo == 0)
					continue;
				ins.setString(1, p_poduzece);
				ins.setString(2, p_godina);
				ins.setInt(3, simbol);
				ins.setInt(4, temelj);
				// Line numbers run from 1 in the query's sort order.
				ins.setInt(5, ++redni);
				ins.setDate(6, datum);
				ins.setString(7, rs.getString("konto"));
				ins.setInt(8, rs.getInt("rj"));
				// The sign picks the side: a balance of -150.25 becomes a credit line (2) of
				// 150.25.
				ins.setInt(9, saldo > 0 ? 1 : 2);
				ins.setDouble(10, Math.abs(saldo));
				Fun.safeSetString(ins, 11, Fun.Convert("Po~etno stanje ") + p_godina.trim(), 250);
				Fun.safeSetString(ins, 12, p_operater, 20);
				ins.executeUpdate();
			}
			rs.close();
			st.close();
			ins.close();
			if (redni == 0)
				throw new BMException(Fun.Convert("Nema salda u godini " + (Fun.Str2Int(p_godina) - 1)));
			con.commit();
			return redni;
		} catch (Exception e) {
			try {
				// A failed rollback is ignored so that the original exception is the one rethrown.
				con.rollback();
			} catch (Exception e1) {
			}
			throw e;
		} finally {
			con.close();
		}
	}

	public static void main(String[] args) {
		Gk11p01 m = new Gk11p01(args);
		m.setVisible(true);
	}
}
