/*
 * akcija validates the interest type and the account. In one transaction it joins each payment of
 * the period to the invoice items of the same link and computes the interest per payment with
 * Sk08p02_10.kamata. It inserts one tobrkam row per rate period under a run number taken from
 * brojObrade. If no payment matches, or anything fails, everything is rolled back, including the
 * counter step.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tvrkam_Combo;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;

/**
 * Obra~un kamata: the default interest on the payments of the period that came after their
 * invoice's due date, for the invoices of an interest type on an account: from the due date to the
 * payment, on the amount paid (Sk08p02_10.kamata). The periods are written to tobrkam under the
 * next run number (tbroj, sifdok 665, as Sk08p05_10), which [tampa kamata (Sk08p04) prints.
 */
public class Sk08p03_1 extends SkForma {

	JFormattedTextField w_sifkam, w_konto, w_datumod, w_datumdo;

	public Sk08p03_1(String[] args) {
		super(args, "Obra~un kamata", "Obra~un");
		w_sifkam = broj(0, 3);
		w_konto = broj(0, 8);
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Vrsta kamate", w_sifkam, new Tvrkam_Combo(w_sifkam, 15, p_poduzece));
		polje("Konto", w_konto, new Tkonto_ComboSk(w_konto, 15, p_poduzece));
		polje("Uplate od datuma", w_datumod);
		polje("do datuma", w_datumdo);
		prikazi();
	}

	protected void akcija() throws Exception {
		int sifkam = (int) broj(w_sifkam);
		long konto = broj(w_konto);
		if (sifkam == 0)
			throw new BMException(Fun.Convert("Unesi vrstu kamate"));
		if (konto == 0)
			throw new BMException(Fun.Convert("Unesi konto"));
		Date od = Fun.Str2Date(datum(w_datumod, "od datuma"), dateFormat);
		Date dok = Fun.Str2Date(datum(w_datumdo, "do datuma"), dateFormat);
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		con.setAutoCommit(false);
		try {
			// u is a payment item (oznaka 2) whose datumd falls in the period. f is an invoice
			// item (oznaka 1) of the same account, partner and link, with the chosen interest
			// type. Only payments later than the invoice's due date qualify. A payment joins every
			// such invoice item of its link.
			PreparedStatement ps = con.prepareStatement("select u.sifpart, u.veza, f.datumd as dospijece,"
					+ " u.datumd as uplata, u.iznos from tkupci u, tkupci f where u.poduzece = ? and u.godina = ?"
					+ " and u.oj = ? and u.konto = ? and u.oznaka = 2 and u.datumd between ? and ?"
					+ " and f.poduzece = u.poduzece and f.godina = u.godina and f.oj = u.oj and f.konto = u.konto"
					+ " and f.sifpart = u.sifpart and f.veza = u.veza and f.oznaka = 1 and f.kam = ?"
					+ " and u.datumd > f.datumd order by u.sifpart, u.veza, u.datumd");
			SkKnjiga.vezi(ps, pod, god, oj);
			ps.setLong(4, konto);
			ps.setDate(5, new java.sql.Date(od.getTime()));
			ps.setDate(6, new java.sql.Date(dok.getTime()));
			ps.setInt(7, sifkam);
			ResultSet rs = ps.executeQuery();
			// The run number is fetched on the first matching row only.
			int broobr = 0;
			int racuna = 0;
			double ukupno = 0;
			PreparedStatement ins = con.prepareStatement("insert into tobrkam (poduzece, godina, oj, konto, sifkam,"
					+ " sifpart, tipkam, faktura, iznos, iznosk, stopa, komforni, datumod, datumdo, datkam, indikator,"
					+ " broobr, brojdana) values (?,?,?,?,?,?,0,?,?,?,?,?,?,?,current_date,0,?,?)");
			while (rs.next()) {
				if (broobr == 0)
					broobr = brojObrade(pod, god);
				List<Object[]> razdoblja = new ArrayList<Object[]>();
				double glavnica = rs.getDouble("iznos");
				// Interest runs from the invoice's due date to the payment date, on the amount
				// paid. A missing rate before the due date throws inside kamata and undoes the
				// whole run.
				ukupno += Sk08p02_10.kamata(con, pod, sifkam, rs.getDate("dospijece"), rs.getDate("uplata"), glavnica,
						razdoblja);
				racuna++;
				// One row per rate period: faktura is the link, iznos the amount paid, iznosk the
				// period's interest, stopa the annual rate and komforni the coefficient. datumod
				// and datumdo are the period's bounds and brojdana its days; tipkam and indikator
				// are 0 and datkam is today.
				for (Object[] r : razdoblja) {
					SkKnjiga.vezi(ins, pod, god, oj);
					ins.setLong(4, konto);
					ins.setInt(5, sifkam);
					ins.setLong(6, rs.getLong("sifpart"));
					ins.setLong(7, rs.getLong("veza"));
					ins.setDouble(8, glavnica);
					ins.setDouble(9, (Double) r[5]);
					ins.setDouble(10, (Double) r[3]);
					ins.setDouble(11, (Double) r[4]);
					ins.setDate(12, new java.sql.Date(((Date) r[0]).getTime()));
					ins.setDate(13, new java.sql.Date(((Date) r[1]).getTime()));
					ins.setInt(14, broobr);
					ins.setInt(15, (Integer) r[2]);
					ins.executeUpdate();
				}
			}
			rs.close();
			ps.close();
			ins.close();
			// racuna counts payment rows, not invoices.
			if (racuna == 0)
				throw new BMException(Fun.Convert("Nema uplata nakon dospije}a za zadane uvjete"));
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Obra~un kamata broj " + broobr + ": " + racuna + " uplata, kamata "
					+ new java.text.DecimalFormat("###,###,##0.00").format(ukupno)));
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	/** The next run number of the interest runs (tbroj, sifdok 665), counted on. */
	int brojObrade(int pod, int god) throws Exception {
		// The counter is kept per company and year, not per unit.
		PreparedStatement ps = con.prepareStatement("select broj from tbroj where poduzece = ? and godina = ?"
				+ " and sifdok = 665");
		SkKnjiga.vezi(ps, pod, god);
		ResultSet rs = ps.executeQuery();
		int broj = rs.next() ? rs.getInt(1) : 0;
		rs.close();
		ps.close();
		// With no counter yet, this run is 1 and the new row holds 2 for the next run. Otherwise
		// the stored value is this run's number and the row is moved on by one. Example: a stored
		// 7 gives run 7 and leaves 8.
		if (broj == 0) {
			broj = 1;
			ps = con.prepareStatement("insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?,?,0,665,2)");
			SkKnjiga.vezi(ps, pod, god);
		} else {
			ps = con.prepareStatement("update tbroj set broj = ? where poduzece = ? and godina = ? and sifdok = 665");
			SkKnjiga.vezi(ps, broj + 1, pod, god);
		}
		// This runs on the caller's connection with autocommit off, so a rollback in akcija also
		// undoes this step.
		ps.executeUpdate();
		ps.close();
		return broj;
	}

	public static void main(String[] args) {
		new Sk08p03_1(args);
	}
}
