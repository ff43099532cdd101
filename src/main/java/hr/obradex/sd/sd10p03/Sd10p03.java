package hr.obradex.sd.sd10p03;

import hr.obradex.sd.sd10p01.Sd10p01;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Fleksibilan prihvat zadu`enja po broju Uf-e: posts the incoming invoices of a range of URA book
 * numbers that are not in the supplier ledger yet, as Sd10p01 does for a period.
 */
public class Sd10p03 extends Sd10p01 {

	JFormattedTextField w_brojod, w_brojdo;

	public Sd10p03(String[] args) {
		// razdoblje() is never called, so this window has no period fields, only the book numbers.
		super(args, "Fleksibilan prihvat zadu`enja po broju Uf-e");
		w_brojod = broj(0, 7);
		w_brojdo = broj(0, 7);
		polje("Od broja Uf-e / do broja", w_brojod, w_brojdo);
		prikazi();
	}

	protected String uvjet() {
		return " and redbru between ? and ?";
	}

	protected int prihvati(SkKnjiga k, long konto, Date od, Date dok) throws Exception {
		// An upper bound of 0 or a reversed range stops the job before anything is posted.
		if (broj(w_brojdo) == 0 || broj(w_brojod) > broj(w_brojdo))
			throw new BMException(Fun.Convert("Unesi raspon brojeva Uf-a"));
		// The dates are not used: upit() below binds the book numbers instead.
		return super.prihvati(k, konto, null, null);
	}

	/**
	 * Positions 4 and 5 match the two placeholders of uvjet(); 1 to 3 are company, year and unit.
	 */
	protected java.sql.ResultSet upit(String sql, Date od, Date dok) throws Exception {
		java.sql.PreparedStatement ps = con.prepareStatement(sql);
		SkKnjiga.vezi(ps, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina), Integer.parseInt(p_trgovina));
		ps.setLong(4, broj(w_brojod));
		ps.setLong(5, broj(w_brojdo));
		return ps.executeQuery();
	}

	public static void main(String[] args) {
		new Sd10p03(args);
	}
}
