package hr.obradex.os.os20p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Listanje OSA po kontima do mjeseca: the assets held at the end of a month (bought by then and not
 * sold before it) on a range of accounts, with the depreciation booked up to that month, in groups
 * by account.
 */
public class Os20p17 extends SkForma {

	JTextField w_kontood = new JTextField(8);
	JTextField w_kontodo = new JTextField(8);
	JFormattedTextField w_godina;
	JFormattedTextField w_mjesec;
	/** The range of cost units of Os20p18 (null here). */
	JFormattedTextField w_rjod;
	JFormattedTextField w_rjdo;

	public Os20p17(String[] args) {
		this(args, "Listanje OSA po kontima do mjeseca", false);
	}

	/**
	 * With poRj true, the unit range fields are added before year and month.
	 */
	protected Os20p17(String[] args, String naslov, boolean poRj) {
		super(args, naslov, "[tampa");
		w_godina = broj(Fun.Str2Int(p_godina), 4);
		w_mjesec = broj(12, 2);
		polje("Od konta", w_kontood);
		polje("Do konta", w_kontodo);
		if (poRj) {
			w_rjod = broj(0, 6);
			w_rjdo = broj(999999, 6);
			polje("Od RJ", w_rjod);
			polje("Do RJ", w_rjdo);
		}
		polje("Godina", w_godina);
		polje("Do mjeseca", w_mjesec);
		prikazi();
	}

	protected void akcija() throws Exception {
		// The unit range 0 to 999999999 covers every unit.
		ispis(this, "t1.konto, t1.sifosa", "konto", "Lista OSA po kontima do mjeseca", 0, 999999999L);
	}

	/**
	 * The list of the window f (Os20p17 or Os20p18): the month checked, the assets held at its end
	 * in the accounts and units given, in this order and grouping.
	 */
	static void ispis(Os20p17 f, String order, String grupa, String naslov, long rjod, long rjdo)
			throws Exception {
		// The fields of f are read, so the same code serves Os20p17 and Os20p18.
		int godina = (int) f.broj(f.w_godina);
		int mjesec = (int) f.broj(f.w_mjesec);
		// The month is checked before the date is built; otherwise a lenient calendar would roll a
		// month like 13 into the next year.
		if (mjesec < 1 || mjesec > 12)
			throw new BMException(Fun.Convert("Mjesec mora biti od 1 do 12 !"));
		GregorianCalendar k = new GregorianCalendar(godina, mjesec - 1, 1);
		// This moves to the month's last day. Month 2 of a leap year gives 29.
		k.set(GregorianCalendar.DAY_OF_MONTH, k.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		java.sql.Date kraj = new java.sql.Date(k.getTimeInMillis());
		OsIspis.izvrsi(c -> {
			// An asset is held if it was bought on or before kraj (or has no purchase date) and is
			// either active or sold after kraj; a sale on kraj leaves it out. godina * 100 +
			// mjesec gives yyyymm, such as yyyy03 for month 3.
			OsIspis.ispis(c, f.p_poduzece, f.p_trgovina, naslov, naslov,
					new String[] { "Stanje na " + Fun.FormatDate(kraj, f.dateFormat) },
					OsIspis.osa(c, f.p_poduzece, godina * 100 + mjesec,
							" and coalesce(t1.konto, '') between ? and ? and (t1.datnab is null or t1.datnab <= ?)"
									+ " and (coalesce(t1.vrpro, 0) < 2 or t1.datpro > ?) and coalesce(t1.rj, 0) between ? and ?",
							order, OsIspis.kontoOd(f.w_kontood.getText()), OsIspis.kontoDo(f.w_kontodo.getText()), kraj, kraj,
							Long.valueOf(rjod), Long.valueOf(rjdo)),
					new String[] { "sifosa", "nazosa", "rj", "konto", "datnab", "nabavna", "ispravak", "sadasnja" }, grupa,
					true);
		});
	}

	public static void main(String[] args) {
		new Os20p17(args);
	}
}
