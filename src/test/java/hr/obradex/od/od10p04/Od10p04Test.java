/*
 * Tests the unit-bonus screen of Od10p04. Setup adds one bonus for unit 10 in run 1, and the list
 * shows it with the unit's name. A search for a text that matches nothing empties the list.
 * Clearing sql_where and calling pomrefresh brings the row back, and it is then deleted through
 * the Od10p04_3 dialog.
 */
package hr.obradex.od.od10p04;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos stimulacije za OJ: the list of the bonuses of the units, its search and a delete. */
public class Od10p04Test {
	static final int POD = 9620;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// The bonus refers to unit 10 and run 1, both from the shared data, so the list can show
		// the unit's name.
		sql(con, "insert into tstimul (poduzece, brobrad, siforgj, stimul, masaizn) values (?, 1, 10, 10, 5000)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaTraziBrisanje() throws Exception {
		Od10p04.main(args(POD, "Od10p04"));
		Od10p04 lista = cekaj(Od10p04.class);
		assertEquals(1, (int) onEdt(() -> lista.jt.getRowCount()));
		assertEquals("Proizvodnja", onEdt(() -> lista.jt.getValueAt(0, 3)));
		klik(lista, "Tra\u017ei");
		Od10p04_4 trazi = cekaj(Od10p04_4.class);
		// The search text matches no row of this company, so the list must become empty.
		upisi(trazi.w_opis, "uprava");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 0);
		onEdt(() -> {
			// The search leaves its filter in sql_where, so it is cleared and pomrefresh reloads
			// the unfiltered list before a row can be selected.
			lista.sql_where = "";
			lista.pomrefresh();
			return null;
		});
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od10p04_3 brisanje = cekaj(Od10p04_3.class);
		klik(brisanje, "OK");
		// The seeded bonus was the only one, so no row may remain for the company.
		dok(() -> value(con, "select 1 from tstimul where poduzece = ?", POD) == null);
	}

}
