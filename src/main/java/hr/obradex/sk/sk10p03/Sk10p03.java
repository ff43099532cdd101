package hr.obradex.sk.sk10p03;

import hr.obradex.sk.SkKnjiga;
import hr.obradex.sk.SkPrihvat;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

/**
 * Prihvat uplata iz blagajne: posts the cash desk's receipts (tblaga, tipbroja 1) of a period that
 * name a customer and are not in the customer ledger yet (autosk) as its credit items, with the
 * receipt's link, and marks them posted.
 */
public class Sk10p03 extends SkPrihvat {

	public Sk10p03(String[] args) {
		super(args, "K", "Prihvat uplata iz blagajne");
		razdoblje("Uplate od datuma", "Uplate do datuma");
		prikazi();
	}

	protected int prihvati(SkKnjiga k, long konto, Date od, Date dok) throws Exception {
		ResultSet rs = upit("select brblag, brojpl, datumpl, sifpart, veza, iznospl, svrha from tblaga"
				+ " where poduzece = ? and godina = ? and oj = ? and datumpl between ? and ? and tipbroja = 1"
				+ " and coalesce(sifpart,0) <> 0 and coalesce(autosk,0) = 0 order by datumpl, brblag, brojpl", od, dok);
		int n = 0;
		while (rs.next()) {
			// Cash receipts post on the credit side (2) with no currency amount and no interest
			// type.
			k.stavka(konto, rs.getLong("sifpart"), rs.getLong("veza"), rs.getDate("datumpl"), 2, rs.getDouble("iznospl"),
					0, 0, Fun.myGetString(rs, "svrha").trim(), 0, true);
			// A receipt is keyed by desk number and receipt number, so both are needed to mark
			// exactly one.
			oznaci("update tblaga set autosk = 1 where poduzece = ? and godina = ? and oj = ? and brblag = ?"
					+ " and brojpl = ?", rs.getLong("brblag"), rs.getLong("brojpl"));
			n++;
		}
		rs.getStatement().close();
		return n;
	}

	public static void main(String[] args) {
		new Sk10p03(args);
	}
}
