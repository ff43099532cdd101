package hr.obradex.sk.sk09p02;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tsimbol_ComboSk;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Knji`enje: posts the selected items (daliprt 1) of tfinau that are not posted yet (brprenos 0)
 * as one voucher of the ledger, each with its transit account on the other side, and marks them
 * with the voucher's number. Sk09p02 posts its automatic invoices with it (oznakadp 30, debit);
 * the payment and supplier lists name their own kind of items.
 */
public class Sk09p02_3 extends SkForma {

	final Runnable osvjezi;
	final String kd;
	final int oznakadp;
	final int oznaka;
	JFormattedTextField w_simbol, w_temelj, w_datumk, w_konto;

	/** kd "K" or "D": the ledger; oznakadp the kind of tfinau item; oznaka the side it is posted on. */
	public Sk09p02_3(String[] args, Runnable osvjezi, String kd, int oznakadp, int oznaka) {
		super(args, "Knji`enje u saldakonti", "Knji`i");
		this.osvjezi = osvjezi;
		this.kd = kd;
		this.oznakadp = oznakadp;
		this.oznaka = oznaka;
		w_simbol = broj(0, 3);
		w_temelj = broj(0, 6);
		w_datumk = datum(new Date());
		w_konto = broj(0, 8);
		polje("Simbol", w_simbol, kd.equals("K") ? new Tsimbol_ComboSk(w_simbol, 15, p_poduzece)
				: new Tsimbol_ComboSd(w_simbol, 15, p_poduzece));
		polje("Temeljnica (0 - slijede}a)", w_temelj);
		polje("Datum knji`enja", w_datumk);
		polje("Konto za stavke bez konta", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		prikazi();
	}

	protected void akcija() throws Exception {
		int si = (int) broj(w_simbol);
		if (si == 0)
			throw new BMException(Fun.Convert("Unesi simbol"));
		Date datumk = Fun.Str2Date(datum(w_datumk, "datum knji`enja"), dateFormat);
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		int temelj = (int) broj(w_temelj);
		// The voucher number, the ledger items and the marking of tfinau commit together or not at
		// all.
		con.setAutoCommit(false);
		try {
			// Temeljnica 0 takes the next voucher number inside the transaction, so a rollback
			// keeps no number.
			if (temelj == 0)
				temelj = SkKnjiga.novaTemeljnica(con, kd, pod, god, oj, si);
			SkKnjiga k = new SkKnjiga(con, kd, pod, god, oj, si, temelj, datumk);
			PreparedStatement ps = con.prepareStatement("select * from tfinau where poduzece = ? and godina = ?"
					+ " and oznakadp = ? and brprenos = 0 and daliprt = 1 order by veza, broizv");
			SkKnjiga.vezi(ps, pod, god, oznakadp);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				long konto = Fun.myGetLong(rs, "konto");
				// Items without an account take the form's account.
				if (konto == 0)
					konto = broj(w_konto);
				String opis = Fun.myGetString(rs, "opis").trim();
				// An empty description falls back to the partner's name.
				if (opis.length() == 0)
					opis = Fun.myGetString(rs, "nazivp").trim();
				k.stavka(konto, Fun.myGetLong(rs, "sifpart"), Fun.myGetLong(rs, "veza"), Fun.myGetDate(rs, "datizv"),
						oznaka, Fun.myGetDouble(rs, "iznos"), Fun.myGetInt(rs, "dev"), Fun.myGetDouble(rs, "iznosd"),
						opis, 0, true);
			}
			rs.close();
			ps.close();
			// With nothing selected the exception rolls back, and the new voucher number is not
			// kept.
			if (k.stavki == 0)
				throw new BMException(Fun.Convert("Nema ozna~enih stavaka za knji`enje"));
			// This repeats the select's conditions so the same items are marked; setting daliprt 0
			// and the voucher number keeps them out of the next run.
			ps = con.prepareStatement("update tfinau set brprenos = ?, daliprt = 0 where poduzece = ? and godina = ?"
					+ " and oznakadp = ? and brprenos = 0 and daliprt = 1");
			SkKnjiga.vezi(ps, temelj, pod, god, oznakadp);
			int n = ps.executeUpdate();
			ps.close();
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Proknji`eno " + n + " stavaka u temeljnicu " + si + "-" + temelj));
			// The field goes back to 0 so the next posting opens a new voucher instead of adding
			// to this one.
			w_temelj.setValue(new Long(0));
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
		// The list refreshes only after a commit, because a failure throws before this point.
		if (osvjezi != null)
			osvjezi.run();
	}

	/** Opened by Sk09p02 with par[6] the program and par[7] the operator. */
	public static void main(String[] par, Sk09p02 tf) {
		// The caller's array is cloned so it stays unchanged; the operator in slot 7 moves into
		// slot 6 when present.
		String[] args = par.clone();
		if (args.length > 7)
			args[6] = args[7];
		// Sk09p02's automatic invoices are oznakadp 30 items, posted on the debit side (1).
		new Sk09p02_3(args, tf::pomrefresh, "K", 30, 1);
	}
}
