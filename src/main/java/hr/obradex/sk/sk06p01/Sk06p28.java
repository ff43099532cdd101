/*
 * Gathers the symbol, booking date, both accounts and a partner filter, and akcija does all the
 * work in one transaction. It opens a voucher through SkKnjiga and reads each open link of the old
 * account that still has a balance. It posts a closing item and an opening item for each link.
 * Only after the read is finished does it set os on the old items. Any failure, including finding
 * no open links, rolls the whole voucher back.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tsimbol_ComboSk;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;

/**
 * Preknji`enje: moves the open links of a partner (or of all) from one account of the customer
 * ledger to another, as a voucher: each link's open balance is closed on the old account by an
 * item on the other side (its items are then closed, os 1) and opened on the new account with the
 * same link and due date. Sd06p18 does it in the supplier ledger.
 */
public class Sk06p28 extends SkForma {

	/**
	 * Ledger code: "K" picks the customer combos here and, through SkKnjiga.tablica, the table
	 * that akcija reads and updates; any other value picks the supplier combos.
	 */
	protected final String kd;
	JFormattedTextField w_simbol, w_datumk, w_konto, w_novikonto, w_sifpart;

	public Sk06p28(String[] args) {
		this(args, "K", "Preknji`enje");
	}

	protected Sk06p28(String[] args, String kd, String naslov) {
		super(args, naslov, "Preknji`i");
		this.kd = kd;
		w_simbol = broj(0, 3);
		w_datumk = datum(new Date());
		w_konto = broj(0, 8);
		w_novikonto = broj(0, 8);
		w_sifpart = broj(0, 8);
		polje("Simbol", w_simbol, kd.equals("K") ? new Tsimbol_ComboSk(w_simbol, 15, p_poduzece)
				: new Tsimbol_ComboSd(w_simbol, 15, p_poduzece));
		polje("Datum knji`enja", w_datumk);
		polje("Sa konta", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		polje("Na konto", w_novikonto);
		polje("Partner (0 - svi)", w_sifpart, new Tpartner_Combo(w_sifpart, 15, p_poduzece));
		prikazi();
	}

	protected void akcija() throws Exception {
		int si = (int) broj(w_simbol);
		long konto = broj(w_konto), novi = broj(w_novikonto), sifpart = broj(w_sifpart);
		if (si == 0)
			throw new BMException(Fun.Convert("Unesi simbol"));
		// Zero means the field was left empty, and moving an account onto itself is refused as
		// well.
		if (konto == 0 || novi == 0 || konto == novi)
			throw new BMException(Fun.Convert("Unesi dva razli~ita konta"));
		Date datumk = Fun.Str2Date(datum(w_datumk, "datum knji`enja"), dateFormat);
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		String t = SkKnjiga.tablica(kd);
		// Autocommit is off so the voucher, its items and the os updates are committed together,
		// or rolled back together in the catch; the finally turns autocommit back on for the
		// form's next run.
		con.setAutoCommit(false);
		try {
			// The voucher number comes from SkKnjiga.novaTemeljnica inside the transaction;
			// k.temelj is the number the closing message shows.
			SkKnjiga k = new SkKnjiga(con, kd, pod, god, oj, si, SkKnjiga.novaTemeljnica(con, kd, pod, god, oj, si),
					datumk);
			// The target account is checked through k.konto before anything is posted; null means
			// it is not in the ledger's chart of accounts.
			if (k.konto(novi) == null)
				throw new BMException(Fun.Convert("Konto " + novi + " nije u kontnom planu saldakonti"));
			// Debits (oznaka 1) count plus and every other side counts minus, over items not yet
			// closed only; links whose balance is under half a cent are dropped. Example: a 100.00
			// debit invoice and a 60.00 credit payment give saldo 40.00. min(datumd) and max(kam)
			// give each link one due date and one interest type.
			PreparedStatement ps = con.prepareStatement("select sifpart, veza, min(datumd) as datumd,"
					+ " sum(case when oznaka = 1 then iznos else -iznos end) as saldo, max(kam) as kam from " + t
					+ " where poduzece = ? and godina = ? and oj = ? and konto = ? and os = 0"
					+ (sifpart != 0 ? " and sifpart = ?" : "") + " group by sifpart, veza"
					+ " having abs(sum(case when oznaka = 1 then iznos else -iznos end)) >= 0.005 order by sifpart, veza");
			SkKnjiga.vezi(ps, pod, god, oj);
			ps.setLong(4, konto);
			// Parameter 5 exists only when the partner clause was appended, so both depend on the
			// same sifpart != 0 test.
			if (sifpart != 0)
				ps.setLong(5, sifpart);
			ResultSet rs = ps.executeQuery();
			List<long[]> veze = new ArrayList<long[]>();
			while (rs.next()) {
				double saldo = rs.getDouble("saldo");
				// A positive balance is a debit one (side 1). The old account gets the opposite
				// side, which brings the link to zero, and the new account gets the same side.
				// Example: saldo -25.00 gives strana 2, so the old account is debited 25.00 and
				// the new one credited 25.00.
				int strana = saldo > 0 ? 1 : 2;
				String opis = "Preknji`enje " + konto + " - " + novi;
				k.stavka(konto, rs.getLong("sifpart"), rs.getLong("veza"), rs.getDate("datumd"), strana == 1 ? 2 : 1,
						Math.abs(saldo), 0, 0, Fun.Convert(opis), rs.getInt("kam"), false);
				k.stavka(novi, rs.getLong("sifpart"), rs.getLong("veza"), rs.getDate("datumd"), strana, Math.abs(saldo),
						0, 0, Fun.Convert(opis), rs.getInt("kam"), false);
				// Links are collected here and closed only after this result set has been read and
				// closed.
				veze.add(new long[] { rs.getLong("sifpart"), rs.getLong("veza") });
			}
			rs.close();
			ps.close();
			// Throwing here also rolls back the voucher opened above.
			if (veze.isEmpty())
				throw new BMException(Fun.Convert("Nema otvorenih stavaka na kontu " + konto));
			// Closes every item of each moved link on the old account, keyed by partner and link,
			// within the same company, year and unit.
			ps = con.prepareStatement("update " + t + " set os = 1 where poduzece = ? and godina = ? and oj = ?"
					+ " and konto = ? and sifpart = ? and veza = ?");
			for (long[] v : veze) {
				SkKnjiga.vezi(ps, pod, god, oj);
				ps.setLong(4, konto);
				ps.setLong(5, v[0]);
				ps.setLong(6, v[1]);
				ps.executeUpdate();
			}
			ps.close();
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Preknji`eno " + veze.size() + " veza u temeljnicu " + si + "-" + k.temelj));
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	public static void main(String[] args) {
		new Sk06p28(args);
	}
}
