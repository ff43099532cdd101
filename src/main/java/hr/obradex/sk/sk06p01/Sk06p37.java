/*
 * akcija checks the symbol and the voucher number and takes a new voucher number of the same
 * symbol. In one transaction it copies the voucher's rows by insert-select with negated amounts,
 * first in tkupci and then in tprelk. When neither table had a row, the transaction is rolled back
 * and an error is shown.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tsimbol_ComboSk;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Storno temeljnica: books the reversal of a voucher of the customer ledger: a new voucher of the
 * same symbol, on the date given, with each of its items (ledger and transit) on the same side and
 * the amount negated.
 */
public class Sk06p37 extends SkForma {

	JFormattedTextField w_simbol, w_temelj, w_datumk;

	public Sk06p37(String[] args) {
		super(args, "Storno temeljnica", "Storniraj");
		w_simbol = broj(0, 3);
		w_temelj = broj(0, 6);
		w_datumk = datum(new Date());
		polje("Simbol", w_simbol, new Tsimbol_ComboSk(w_simbol, 15, p_poduzece));
		polje("Temeljnica", w_temelj);
		polje("Datum storna", w_datumk);
		prikazi();
	}

	protected void akcija() throws Exception {
		int si = (int) broj(w_simbol), temelj = (int) broj(w_temelj);
		if (si == 0 || temelj == 0)
			throw new BMException(Fun.Convert("Unesi simbol i temeljnicu"));
		Date datumk = Fun.Str2Date(datum(w_datumk, "datum storna"), dateFormat);
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		// Autocommit is off so both copies and the new number are committed or rolled back
		// together; the finally turns it back on.
		con.setAutoCommit(false);
		try {
			int nova = SkKnjiga.novaTemeljnica(con, "K", pod, god, oj, si);
			// Each copied item keeps its account, partner, link, due date and side. It gets the
			// new voucher number and the storno date, negates iznos and iznosd, is reopened with
			// os 0 and gets broobr 0. Its text becomes "Storno" with the old voucher number,
			// followed by the old text, cut to 250 characters. Example: a 100.00 debit item is
			// copied as a -100.00 debit.
			PreparedStatement ps = con.prepareStatement("insert into tkupci (poduzece, godina, oj, konto, sifpart, veza,"
					+ " si, temelj, bst, dev, datumk, datumd, oznaka, iznos, iznosd, os, opis, kam, ozk, ozp, ozv, vrsta,"
					+ " indikator, broobr) select poduzece, godina, oj, konto, sifpart, veza, si, ?, bst, dev, ?, datumd,"
					+ " oznaka, -iznos, -iznosd, 0, substr('Storno ' || temelj || ' ' || coalesce(opis,''), 1, 250), kam,"
					+ " ozk, ozp, ozv, vrsta, indikator, 0 from tkupci where poduzece = ? and godina = ? and oj = ?"
					+ " and si = ? and temelj = ?");
			ps.setInt(1, nova);
			ps.setDate(2, new java.sql.Date(datumk.getTime()));
			// Binds company, year, unit, symbol and the old voucher number to parameters 3 to 7,
			// after the new number and the date.
			SkKnjiga.veziOd(ps, 3, pod, god, oj, si, temelj);
			int n = ps.executeUpdate();
			ps.close();
			ps = con.prepareStatement("insert into tprelk (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka,"
					+ " iznos, iznosd, dev, opis, ozk, ozp, ozv, vrsta) select poduzece, godina, oj, konto, si, ?, bst, ?,"
					+ " oznaka, -iznos, -iznosd, dev, substr('Storno ' || temelj || ' ' || coalesce(opis,''), 1, 250),"
					+ " ozk, ozp, ozv, vrsta from tprelk where poduzece = ? and godina = ? and oj = ? and si = ?"
					+ " and temelj = ?");
			ps.setInt(1, nova);
			ps.setDate(2, new java.sql.Date(datumk.getTime()));
			SkKnjiga.veziOd(ps, 3, pod, god, oj, si, temelj);
			// n counts the rows copied from both tables together.
			n += ps.executeUpdate();
			ps.close();
			// Rolling back here also undoes whatever the new voucher number wrote in this
			// transaction.
			if (n == 0)
				throw new BMException(Fun.Convert("Temeljnica " + si + "-" + temelj + " ne postoji"));
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Knji`ena storno temeljnica " + si + "-" + nova));
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	public static void main(String[] args) {
		new Sk06p37(args);
	}
}
