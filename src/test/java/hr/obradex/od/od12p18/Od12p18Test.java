/*
 * Corrects the payment date of a run for company 9675: run 5 must be refused with Obrada ne
 * postoji!, then run 1 is corrected to 15.02.2026. The result is read back from the database: the
 * datobr of run 1 in tparmobr, and the count of tregos rows whose datums is that day. That count
 * must equal the 2 R-S rows the window reports.
 */
package hr.obradex.od.od12p18;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ispravak datuma u IP-u: the payment date of a run set in the run and in its R-S rows. */
public class Od12p18Test {
	static final int POD = 9675;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void ispravakDatuma() throws Exception {
		Od12p18.main(args(POD, "Od12p18"));
		Od12p18 f = cekaj(Od12p18.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(5));
			f.w_datum.setValue(Fun.Str2Date("15.02.2026", "dd.MM.yyyy"));
			return null;
		});
		klik(f, "Ispravak");
		assertEquals("Obrada ne postoji!", poruka("OK"));
		// The date set earlier stays in place, so only the run number changes to 1 before the
		// second click.
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			return null;
		});
		klik(f, "Ispravak");
		// The success text is read from the poruka label, not from a dialog as the refusal was.
		assertEquals("Datum ispravljen, redaka R-S: 2", onEdt(() -> f.poruka.getText()));
		assertEquals("2026-02-15", String.valueOf(value(con, "select datobr from tparmobr where poduzece = ? and brobrad = 1", POD)));
		assertEquals(2L, ((Number) value(con, "select count(*) from tregos where poduzece = ? and datums = '2026-02-15'", POD)).longValue());
	}

}
