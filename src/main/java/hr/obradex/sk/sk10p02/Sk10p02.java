package hr.obradex.sk.sk10p02;

import hr.obradex.sk.SkKnjiga;
import hr.obradex.sk.SkPrihvat;
import hr.obradex.util.Fun;
import hr.obradex.util.Tvrkam_Combo;

import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Fleksibilan prihvat faktura: posts the invoices of the IR book (tira) issued in a period that are
 * not in the customer ledger yet (autosk) as debit items of the account and interest type given,
 * with the invoice number as the link and its due date, and marks them posted.
 */
public class Sk10p02 extends SkPrihvat {

	JFormattedTextField w_kam;

	public Sk10p02(String[] args) {
		super(args, "K", "Fleksibilan prihvat faktura");
		w_kam = broj(0, 3);
		polje("Vrsta kamate", w_kam, new Tvrkam_Combo(w_kam, 15, p_poduzece));
		razdoblje("Fakture od datuma", "Fakture do datuma");
		prikazi();
	}

	protected int prihvati(SkKnjiga k, long konto, Date od, Date dok) throws Exception {
		ResultSet rs = upit("select redbri, brofak, datfak, datdvo, sifpart, iznos, dev, iznosd, opisfak from tira"
				+ " where poduzece = ? and godina = ? and oj = ? and datfak between ? and ? and coalesce(autosk,0) = 0"
				+ " and sifpart <> 0 order by redbri", od, dok);
		int n = 0;
		while (rs.next()) {
			// Without a due date, the invoice date becomes the item's date.
			Date datumd = Fun.myGetDate(rs, "datdvo");
			// The invoice number is the link, so the payments of Sk10p05 close against this debit
			// (1) item.
			k.stavka(konto, rs.getLong("sifpart"), rs.getLong("brofak"), datumd == null ? rs.getDate("datfak") : datumd,
					1, rs.getDouble("iznos"), rs.getInt("dev"), rs.getDouble("iznosd"),
					Fun.myGetString(rs, "opisfak").trim(), (int) broj(w_kam), true);
			// Each invoice is marked as soon as it is posted, so a later run skips it.
			oznaci("update tira set autosk = 1 where poduzece = ? and godina = ? and oj = ? and redbri = ?",
					rs.getLong("redbri"));
			n++;
		}
		// The statement behind the result set is closed with it.
		rs.getStatement().close();
		return n;
	}

	public static void main(String[] args) {
		new Sk10p02(args);
	}
}
