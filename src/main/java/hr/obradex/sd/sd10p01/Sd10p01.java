package hr.obradex.sd.sd10p01;

import hr.obradex.sk.SkKnjiga;
import hr.obradex.sk.SkPrihvat;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

/**
 * Fleksibilan prihvat zadu`enja: posts the incoming invoices of the URA book (tufa) booked in a
 * period that are not in the supplier ledger yet (autosd) as its credit items, the book's number
 * (redbru, which their payments name) as the link, and marks them posted. Sd10p03 takes a range of
 * book numbers instead.
 */
public class Sd10p01 extends SkPrihvat {

	public Sd10p01(String[] args) {
		// The protected constructor does not show the window, so Sd10p03 can add its fields before
		// prikazi(); here only the period is added.
		this(args, "Fleksibilan prihvat zadu`enja");
		razdoblje("Knji`eno od datuma", "Knji`eno do datuma");
		prikazi();
	}

	protected Sd10p01(String[] args, String naslov) {
		super(args, "D", naslov);
	}

	/** The condition on the documents after the company, year and unit (two values). */
	protected String uvjet() {
		// The booking date, or the invoice date where it is empty, must fall in the period; these
		// two values bind after company, year and unit.
		return " and coalesce(datknj, datfak) between ? and ?";
	}

	protected int prihvati(SkKnjiga k, long konto, Date od, Date dok) throws Exception {
		ResultSet rs = upit("select redbru, datfak, datdvo, sifpart, iznospl, iznosd, opis from tufa"
				+ " where poduzece = ? and godina = ? and oj = ?" + uvjet()
				+ " and coalesce(autosd,0) = 0 and sifpart <> 0 order by redbru", od, dok);
		int n = 0;
		while (rs.next()) {
			Date datumd = Fun.myGetDate(rs, "datdvo");
			// The due date is datdvo, or the invoice date where it is empty; oznaka 2 makes a
			// credit item, and true sends its other side to the transit account.
			k.stavka(konto, rs.getLong("sifpart"), rs.getLong("redbru"), datumd == null ? rs.getDate("datfak") : datumd,
					2, rs.getDouble("iznospl"), 0, rs.getDouble("iznosd"), Fun.myGetString(rs, "opis").trim(), 0, true);
			// Marked one by one as posted, so a later run skips it through the autosd filter.
			oznaci("update tufa set autosd = 1 where poduzece = ? and godina = ? and oj = ? and redbru = ?",
					rs.getLong("redbru"));
			n++;
		}
		// Closing the statement also closes its result set.
		rs.getStatement().close();
		return n;
	}

	public static void main(String[] args) {
		new Sd10p01(args);
	}
}
