package hr.obradex.sk;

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
 * The acceptance of documents of another book into a ledger (invoices and payments of the IR
 * book, the cash desk, the incoming invoices): the documents of the period that are not posted yet
 * become the items of one voucher (the symbol, booking date and account given, each with its
 * transit account on the other side), and are marked as posted, all in one transaction.
 */
public abstract class SkPrihvat extends SkForma {

	protected final String kd;
	protected JFormattedTextField w_simbol, w_datumk, w_konto, w_datumod, w_datumdo;

	/**
	 * kd "K" selects the Sk symbol and account combos; any other value selects the Sd ones.
	 */
	public SkPrihvat(String[] args, String kd, String naslov) {
		super(args, naslov, "Prihvati");
		this.kd = kd;
		w_simbol = broj(0, 3);
		w_datumk = datum(new Date());
		w_konto = broj(0, 8);
		w_datumod = datum(prviDan());
		w_datumdo = datum(new Date());
		polje("Simbol", w_simbol, kd.equals("K") ? new Tsimbol_ComboSk(w_simbol, 15, p_poduzece)
				: new Tsimbol_ComboSd(w_simbol, 15, p_poduzece));
		polje("Datum knji`enja", w_datumk);
		polje("Konto", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
	}

	/** Adds the period of the documents to the form. */
	protected void razdoblje(String od, String dok) {
		polje(od, w_datumod);
		polje(dok, w_datumdo);
	}

	/**
	 * Posts the documents that are not posted yet as items of k on konto, marks them as posted and
	 * returns how many there were.
	 */
	protected abstract int prihvati(SkKnjiga k, long konto, Date od, Date dok) throws Exception;

	protected void akcija() throws Exception {
		// A zero symbol or account stops the run before any transaction is opened.
		int si = (int) broj(w_simbol);
		long konto = broj(w_konto);
		if (si == 0)
			throw new BMException(Fun.Convert("Unesi simbol"));
		if (konto == 0)
			throw new BMException(Fun.Convert("Unesi konto"));
		Date datumk = Fun.Str2Date(datum(w_datumk, "datum knji`enja"), dateFormat);
		Date od = Fun.Str2Date(datum(w_datumod, "od datuma"), dateFormat);
		Date dok = Fun.Str2Date(datum(w_datumdo, "do datuma"), dateFormat);
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		// With auto-commit off, the new voucher number, its items and the marks are committed
		// together or not at all.
		con.setAutoCommit(false);
		try {
			SkKnjiga k = new SkKnjiga(con, kd, pod, god, oj, si, SkKnjiga.novaTemeljnica(con, kd, pod, god, oj, si),
					datumk);
			if (k.konto(konto) == null)
				throw new BMException(Fun.Convert("Konto " + konto + " nije u kontnom planu saldakonti"));
			int n = prihvati(k, konto, od, dok);
			// Throwing here rolls back the voucher number taken above as well.
			if (n == 0)
				throw new BMException(Fun.Convert("Nema neproknji`enih dokumenata za zadane uvjete"));
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Prihva}eno " + n + " dokumenata u temeljnicu " + si + "-" + k.temelj));
		} catch (Exception e) {
			// The error is rethrown after the rollback so the caller can show it. finally restores
			// auto-commit for the connection's later statements.
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	/** Runs a query with the session's company, year and unit bound first, then the dates. */
	protected ResultSet upit(String sql, Date od, Date dok) throws Exception {
		// sql must have five parameters: company, year and unit first, then the from and to dates.
		PreparedStatement ps = con.prepareStatement(sql);
		SkKnjiga.vezi(ps, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina), Integer.parseInt(p_trgovina));
		ps.setDate(4, new java.sql.Date(od.getTime()));
		ps.setDate(5, new java.sql.Date(dok.getTime()));
		return ps.executeQuery();
	}

	/** Marks a document as posted: the statement with the session's company, year and unit, then its key. */
	protected void oznaci(String sql, long... kljuc) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		SkKnjiga.vezi(ps, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina), Integer.parseInt(p_trgovina));
		// The key values follow the three session values from position 4, e.g. two keys go to 4
		// and 5.
		for (int i = 0; i < kljuc.length; i++)
			ps.setLong(4 + i, kljuc[i]);
		ps.executeUpdate();
		ps.close();
	}
}
