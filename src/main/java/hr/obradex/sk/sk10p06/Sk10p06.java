/*
 * Reassigns, in one UPDATE statement, the partner of each open payment (oznaka 2, os 0) on the
 * given account whose link matches no invoice (oznaka 1) of its own partner. The new partner is
 * taken from the invoices with that link on the same account. A payment is moved only when those
 * invoices belong to a single partner. The message reports how many rows changed.
 */
package hr.obradex.sk.sk10p06;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSk;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;

/**
 * Preknji`enje izgubljenih uplata: the open payments on an account whose link (veza) is no invoice
 * of their partner but is the invoice of exactly one other customer on that account go over to
 * that customer.
 */
public class Sk10p06 extends SkForma {

	JFormattedTextField w_konto;

	public Sk10p06(String[] args) {
		super(args, "Preknji`enje izgubljenih uplata", "Preknji`i");
		w_konto = broj(0, 8);
		polje("Konto", w_konto, new Tkonto_ComboSk(w_konto, 15, p_poduzece));
		prikazi();
	}

	protected void akcija() throws Exception {
		long konto = broj(w_konto);
		if (konto == 0)
			throw new BMException(Fun.Convert("Unesi konto"));
		String uvjet = " poduzece = ? and godina = ? and oj = ? and konto = ?";
		// For example, a payment of partner 5 with veza 1001 goes to partner 7 when only partner 7
		// has invoice 1001 on the account; if partners 7 and 9 both do, the count is 2 and the
		// payment stays.
		PreparedStatement ps = con.prepareStatement("update tkupci u set sifpart = (select min(f.sifpart) from tkupci f"
				+ " where f." + uvjet.trim().replace(" and ", " and f.") + " and f.oznaka = 1 and f.veza = u.veza)"
				+ " where u." + uvjet.trim().replace(" and ", " and u.") + " and u.oznaka = 2 and u.os = 0"
				+ " and not exists (select 1 from tkupci g where g.poduzece = u.poduzece and g.godina = u.godina"
				+ " and g.oj = u.oj and g.konto = u.konto and g.sifpart = u.sifpart and g.veza = u.veza and g.oznaka = 1)"
				+ " and (select count(distinct h.sifpart) from tkupci h where h.poduzece = u.poduzece"
				+ " and h.godina = u.godina and h.oj = u.oj and h.konto = u.konto and h.veza = u.veza and h.oznaka = 1) = 1");
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		// The subquery's placeholders come first in the statement text, so 1 to 4 bind its
		// company, year, unit and account, and 5 to 8 bind the updated row's.
		SkKnjiga.vezi(ps, pod, god, oj);
		ps.setLong(4, konto);
		SkKnjiga.veziOd(ps, 5, pod, god, oj);
		ps.setLong(8, konto);
		int n = ps.executeUpdate();
		ps.close();
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Preknji`eno " + n + " uplata"));
	}

	public static void main(String[] args) {
		new Sk10p06(args);
	}
}
