package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.Fun;

import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;

/**
 * Knjiga OSA: the register of the assets held in a year (bought by its end and not sold before its
 * start), with purchase and sale dates, the purchase value, the depreciation booked up to the end of
 * the year and the present value.
 */
public class Os20p12 extends SkForma {

	JFormattedTextField w_godina;

	public Os20p12(String[] args) {
		super(args, "Knjiga OSA", "[tampa");
		w_godina = broj(Fun.Str2Int(p_godina), 4);
		polje("Godina", w_godina);
		prikazi();
	}

	protected void akcija() throws Exception {
		int godina = (int) broj(w_godina);
		// These are the first and last day of the year. An asset sold during the year or later is
		// still held in it.
		java.sql.Date pocetak = new java.sql.Date(new GregorianCalendar(godina, 0, 1).getTimeInMillis());
		java.sql.Date kraj = new java.sql.Date(new GregorianCalendar(godina, 11, 31).getTimeInMillis());
		OsIspis.izvrsi(c -> {
			OsIspis.ispis(c, p_poduzece, p_trgovina, "Knjiga OSA", "Knjiga osnovnih sredstava",
					new String[] { "Godina " + godina },
					OsIspis.osa(c, p_poduzece, godina * 100 + 12,
							" and (t1.datnab is null or t1.datnab <= ?) and (coalesce(t1.vrpro, 0) < 2 or t1.datpro >= ?)",
							"t1.sifosa", kraj, pocetak),
					new String[] { "sifosa", "nazosa", "konto", "sifgrup", "datnab", "datpro", "nabavna", "ispravak",
							"sadasnja" },
					null, true);
		});
	}

	public static void main(String[] args) {
		new Os20p12(args);
	}
}
