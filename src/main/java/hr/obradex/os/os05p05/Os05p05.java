package hr.obradex.os.os05p05;

import hr.obradex.os.OsIspis;
import hr.obradex.os.os05p04.Os05p04_4;
import hr.obradex.util.Fun;


/**
 * Vi{ak / manjak: the assets of an inventory whose pieces counted differ from the books (Os05p04_4),
 * with the present value of the surplus or shortage, by cost unit.
 */
public class Os05p05 extends Os05p04_4 {

	public Os05p05(String[] args) {
		super(args, "Vi{ak / manjak");
	}

	protected void akcija() throws Exception {
		OsIspis.izvrsi(c -> {
			String d = datum(w_datinv, "Datum inventure");
			// This is the same stanje as the inventory, called with samoRazlike true, so assets
			// whose count matches the books are left out; the value column is added.
			OsIspis.ispis(c, p_poduzece, p_trgovina, "Visak manjak", "Vi{ak / manjak po inventuri",
					new String[] { "Inventura na dan " + d },
					stanje(c, p_poduzece, Fun.myTo_Date(d), broj(w_rjod), broj(w_rjdo), true),
					new String[] { "sifosa", "nazosa", "rj", "knjizno", "popisano", "razlika", "sadasnja", "vrijednost" },
					"rj", true);
		});
	}

	public static void main(String[] args) {
		new Os05p05(args);
	}
}
