package hr.obradex.sk.sk10p05;

import hr.obradex.sk.SkKnjiga;
import hr.obradex.sk.SkPrihvat;

import java.sql.ResultSet;
import java.util.Date;

/**
 * Fleksibilan prihvat uplata iz knjige IR-a: posts the payments of the IR book's invoices (tirup)
 * made in a period that are not in the customer ledger yet (autosk) as credit items of the
 * invoice's partner with the invoice number as the link, and marks them posted. Sk10p04 takes all
 * of them up to the booking date.
 */
public class Sk10p05 extends SkPrihvat {

	public Sk10p05(String[] args) {
		this(args, "Fleksibilan prihvat uplata iz knjige IR-a", true);
	}

	/**
	 * razdoblje false is for subclasses that set the range themselves, like Sk10p04.
	 */
	protected Sk10p05(String[] args, String naslov, boolean razdoblje) {
		super(args, "K", naslov);
		if (razdoblje)
			razdoblje("Uplate od datuma", "Uplate do datuma");
		prikazi();
	}

	protected int prihvati(SkKnjiga k, long konto, Date od, Date dok) throws Exception {
		// The join on company, unit, year and invoice row gives each payment its invoice's
		// partner, number and currency; payments of invoices without a partner are skipped.
		ResultSet rs = upit("select u.redbri, u.redni, u.datupl, u.placeno, u.iznosd, f.sifpart, f.brofak, f.dev"
				+ " from tirup u join tira f on f.poduzece = u.poduzece and f.oj = u.oj and f.godina = u.godina"
				+ " and f.redbri = u.redbri where u.poduzece = ? and u.godina = ? and u.oj = ?"
				+ " and u.datupl between ? and ? and coalesce(u.autosk,0) = 0 and f.sifpart <> 0"
				+ " order by u.datupl, u.redbri, u.redni", od, dok);
		int n = 0;
		while (rs.next()) {
			// The invoice number as link lets the payment close the debit item Sk10p02 posted for
			// that invoice.
			k.stavka(konto, rs.getLong("sifpart"), rs.getLong("brofak"), rs.getDate("datupl"), 2, rs.getDouble("placeno"),
					rs.getInt("dev"), rs.getDouble("iznosd"), "Uplata " + rs.getLong("brofak"), 0, true);
			// A payment is keyed by invoice row and ordinal, so both are needed to mark exactly
			// one.
			oznaci("update tirup set autosk = 1 where poduzece = ? and godina = ? and oj = ? and redbri = ?"
					+ " and redni = ?", rs.getLong("redbri"), rs.getLong("redni"));
			n++;
		}
		rs.getStatement().close();
		return n;
	}

	public static void main(String[] args) {
		new Sk10p05(args);
	}
}
