package hr.obradex.sd.sd10p02;

import hr.obradex.sk.SkKnjiga;
import hr.obradex.sk.SkPrihvat;

import java.sql.ResultSet;
import java.util.Date;

/**
 * Fleksibilan prihvat uplata: posts the payments of incoming invoices (tufup) made in a period that
 * are not in the supplier ledger yet (autosd) as debit items of the invoice's supplier with the
 * book number as the link, and marks them posted.
 */
public class Sd10p02 extends SkPrihvat {

	public Sd10p02(String[] args) {
		super(args, "D", "Fleksibilan prihvat uplata");
		razdoblje("Uplate od datuma", "Uplate do datuma");
		prikazi();
	}

	protected int prihvati(SkKnjiga k, long konto, Date od, Date dok) throws Exception {
		// The supplier comes from the invoice the payment names (veza = redbru); payments of
		// invoices without a supplier are skipped and stay unmarked.
		ResultSet rs = upit("select u.veza, u.redbr, u.datupl, u.placeno, f.sifpart from tufup u"
				+ " join tufa f on f.poduzece = u.poduzece and f.godina = u.godina and f.oj = u.oj and f.redbru = u.veza"
				+ " where u.poduzece = ? and u.godina = ? and u.oj = ? and u.datupl between ? and ?"
				+ " and coalesce(u.autosd,0) = 0 and f.sifpart <> 0 order by u.datupl, u.veza, u.redbr", od, dok);
		int n = 0;
		while (rs.next()) {
			// oznaka 1 makes a debit item with no foreign amount; the book number is both the link
			// and the description.
			k.stavka(konto, rs.getLong("sifpart"), rs.getLong("veza"), rs.getDate("datupl"), 1, rs.getDouble("placeno"), 0,
					0, "Uplata " + rs.getLong("veza"), 0, true);
			// A payment is keyed by its invoice (veza) and its own number (redbr).
			oznaci("update tufup set autosd = 1 where poduzece = ? and godina = ? and oj = ? and veza = ? and redbr = ?",
					rs.getLong("veza"), rs.getLong("redbr"));
			n++;
		}
		rs.getStatement().close();
		return n;
	}

	public static void main(String[] args) {
		new Sd10p02(args);
	}
}
