/*
 * Copies the previous year's open items into the session year with one INSERT ... SELECT inside a
 * transaction. Two checks run before it: the booking date must fall in the session year, and the
 * chosen symbol must have no items there yet. The public constructor fixes the customer ledger;
 * the protected one takes kd so a subclass can run the same steps on the other ledger. The new
 * voucher number is taken inside the transaction, so any failure, including an empty source year,
 * rolls back all that the transaction did.
 */
package hr.obradex.sk.sk11p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tsimbol_ComboSk;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;

/**
 * Prenos po~etnog stanja SK: carries the open items of the customer ledger of the year before the
 * session's into the session's year as its opening voucher (the symbol given, the next number, the
 * date given), each with its link, due date, side and amount; a symbol that already has items in
 * the year is refused. Sd11p01 does it for the supplier ledger.
 */
public class Sk11p01 extends SkForma {

	/**
	 * "K" or "D" picks both the table, through SkKnjiga.tablica, and which symbol list the form
	 * shows.
	 */
	protected final String kd;
	JFormattedTextField w_simbol, w_datumk;

	public Sk11p01(String[] args) {
		this(args, "K", "Prenos po~etnog stanja SK");
	}

	protected Sk11p01(String[] args, String kd, String naslov) {
		super(args, naslov, "Prenesi");
		this.kd = kd;
		w_simbol = broj(0, 3);
		w_datumk = datum(prviDan());
		polje("Iz godine", new javax.swing.JLabel(String.valueOf(Integer.parseInt(p_godina) - 1) + " u " + p_godina));
		polje("Simbol po~etnog stanja", w_simbol, kd.equals("K") ? new Tsimbol_ComboSk(w_simbol, 15, p_poduzece)
				: new Tsimbol_ComboSd(w_simbol, 15, p_poduzece));
		polje("Datum knji`enja", w_datumk);
		prikazi();
	}

	protected void akcija() throws Exception {
		int si = (int) broj(w_simbol);
		if (si == 0)
			throw new BMException(Fun.Convert("Unesi simbol"));
		Date datumk = Fun.Str2Date(datum(w_datumk, "datum knji`enja"), dateFormat);
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(datumk);
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		if (c.get(GregorianCalendar.YEAR) != god)
			throw new BMException(Fun.Convert("Datum knji`enja mora biti u " + god + ". godini"));
		String t = SkKnjiga.tablica(kd);
		PreparedStatement ps = con.prepareStatement("select count(*) from " + t
				+ " where poduzece = ? and godina = ? and oj = ? and si = ?");
		SkKnjiga.vezi(ps, pod, god, oj, si);
		ResultSet rs = ps.executeQuery();
		rs.next();
		boolean ima = rs.getLong(1) > 0;
		rs.close();
		ps.close();
		if (ima)
			throw new BMException(Fun.Convert("Simbol " + si + " ve} ima stavke u " + god + ". godini"));
		con.setAutoCommit(false);
		try {
			int temelj = SkKnjiga.novaTemeljnica(con, kd, pod, god, oj, si);
			// Each copied row gets the session year, the chosen symbol and voucher, and the
			// booking date as datumk. It also gets a fresh bst numbered 1, 2, 3 and on, in order
			// of account, partner, link, old date and old bst. os and broobr are reset to 0.
			ps = con.prepareStatement("insert into " + t + " (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst,"
					+ " dev, datumk, datumd, oznaka, iznos, iznosd, os, opis, kam, ozk, ozp, ozv, vrsta, indikator, broobr)"
					+ " select poduzece, ?, oj, konto, sifpart, veza, ?, ?, row_number() over (order by konto, sifpart,"
					+ " veza, datumk, bst), dev, ?, datumd, oznaka, iznos, iznosd, 0, opis, kam, ozk, ozp, ozv, vrsta,"
					+ " indikator, 0 from " + t + " where poduzece = ? and godina = ? and oj = ? and os = 0");
			// Placeholders 1 to 4 are the new year, symbol, voucher and booking date; 5 to 7
			// select the source rows of the previous year (god - 1).
			SkKnjiga.vezi(ps, god, si, temelj);
			ps.setDate(4, new java.sql.Date(datumk.getTime()));
			SkKnjiga.veziOd(ps, 5, pod, god - 1, oj);
			int n = ps.executeUpdate();
			ps.close();
			if (n == 0)
				throw new BMException(Fun.Convert("Nema otvorenih stavaka u " + (god - 1) + ". godini"));
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Preneseno " + n + " stavaka u temeljnicu " + si + "-" + temelj));
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	public static void main(String[] args) {
		new Sk11p01(args);
	}
}
