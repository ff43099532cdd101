/*
 * Tests the loan-deduction screen of Od10p03. A loan with an instalment count, an amount and a
 * first due date is written as one row per instalment. The rows are then found through the
 * Od10p03_4 search dialog. Deleting them needs a confirmation answered with Da. An empty loan
 * account is refused before anything is written.
 */
package hr.obradex.od.od10p03;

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

/** Unos obustava - kredita: a loan written as its monthly instalments, listed, found and its open instalments deleted. */
public class Od10p03Test {
	static final int POD = 9625;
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
	void kreditRate() throws Exception {
		Od10p03.main(args(POD, "Od10p03"));
		Od10p03 f = cekaj(Od10p03.class);
		// The shared data already holds one deduction, which the list shows before anything is
		// added.
		assertEquals(1, (int) onEdt(() -> f.jt.getRowCount()));
		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(2));
			f.w_sifpart.setValue(new Integer(600));
			// The empty account must be refused before any instalment is written.
			f.w_partija.setValue("");
			f.w_brrata.setValue(new Integer(3));
			f.w_iznos.setValue(new Double(100));
			f.w_datisp.setValue(Fun.Str2Date("31.01.2026", "dd.MM.yyyy"));
			return null;
		});
		klik(f, "Unos");
		assertEquals("Unesi partiju kredita", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_partija.setValue("KR-88");
			return null;
		});
		klik(f, "Unos");
		// Three instalments are requested, so three rows are reported and written.
		assertEquals("Upisano rata: 3", onEdt(() -> f.poruka.getText()));
		List<Object[]> rate = rows(con, "select rata, datisp, iznos, brobrad from tobusta where poduzece = ? and sifrad = 2 order by rata", POD);
		assertEquals(3, rate.size());
		// From a due date on the last day of a month, each later instalment falls on the last day
		// of the next month, even in a month shorter than the first.
		assertEquals("2026-02-28", String.valueOf(rate.get(1)[1]));
		assertEquals("2026-03-31", String.valueOf(rate.get(2)[1]));
		// The last instalment carries run number 0.
		assertEquals(0, ((Number) rate.get(2)[3]).intValue());

		klik(f, "Tra\u017ei");
		Od10p03_4 trazi = cekaj(Od10p03_4.class);
		upisi(trazi.w_opis, "KR-88");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> f.jt.getRowCount()) == 1);
		// After the search for the account, one row remains and column 6 shows the instalment
		// count 3.
		assertEquals("3", onEdt(() -> String.valueOf(f.jt.getValueAt(0, 6))));
		onEdt(() -> {
			f.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(f, "Brisanje");
		// The delete asks for confirmation; the dialog answered with Da must start with Obrisati.
		assertTrue(poruka("Da").startsWith("Obrisati"));
		// Every instalment of worker 2 is gone, not only the selected row.
		dok(() -> value(con, "select 1 from tobusta where poduzece = ? and sifrad = 2", POD) == null);
	}

}
