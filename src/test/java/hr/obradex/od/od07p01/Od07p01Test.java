/*
 * Tests Od07p01, the list of membership types in tclan, whose column 5 shows a partner name for
 * sifpart. One test deletes the setup row through Od07p01_3. The other, on company 7204 filled and
 * cleared in the test, adds a type through Od07p01_1, which is refused first while brunet is
 * empty.
 */
package hr.obradex.od.od07p01;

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

/** Tipovi clanarina: the list with the partner and a membership type deleted through its form. */
public class Od07p01Test {
	static final int POD = 9607;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// Type 3 'Sindikat' at 1 percent, with partner 600 and brunet 1.
		sql(con, "insert into tclan (poduzece, sifclan, nazclan, posto, sifpart, brunet) values (?, 3, 'Sindikat', 1, 600, 1)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaIBrisanje() throws Exception {
		Od07p01.main(args(POD, "Od07p01"));
		Od07p01 lista = cekaj(Od07p01.class);
		assertEquals(1, (int) onEdt(() -> Od07p01.jt.getRowCount()));
		// Column 5 must show "Kreditna unija" for partner 600, not the code.
		assertEquals("Kreditna unija", onEdt(() -> Od07p01.jt.getValueAt(0, 5)));
		onEdt(() -> {
			Od07p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od07p01_3 brisanje = cekaj(Od07p01_3.class);
		klik(brisanje, "OK");
		dok(() -> value(con, "select 1 from tclan where poduzece = ?", POD) == null);
	}

	/** A membership type added through the correction form's fields and checks (a missing base refused first). */
	@Test
	void dodavanje() throws Exception {
		int pod = 7204;
		OdPodaci.napuni(con, pod);
		try {
			Od07p01.main(args(pod, "Od07p01"));
			Od07p01 lista = cekaj(Od07p01.class);
			klik(lista, "Dodavanje");
			Od07p01_1 f = cekaj(Od07p01_1.class);
			upisi(f.w_sifclan, "5");
			upisi(f.w_nazclan, "Sindikat");
			upisi(f.w_sifpart, "600");
			upisi(f.w_posto, "1");
			klik(f, "OK");
			// Without brunet the form must stay and show a message containing the hint for the
			// value 1 of brunet.
			assertTrue(onEdt(() -> f.poruka.getText()).contains("1= izra\u010dun iz neta"));
			upisi(f.w_brunet, "1");
			klik(f, "OK");
			// The type is company 7204's only row, and "Podaci dodani" is read from the same form
			// f, so the form is still open after the add.
			dok(() -> onEdt(() -> Od07p01.jt.getRowCount()) == 1);
			assertEquals("Podaci dodani", onEdt(() -> f.poruka.getText()));
			// brunet::int casts the column to an integer in the query, so Arrays.toString prints
			// it as 1.
			assertEquals("[Sindikat, 600, 1]", java.util.Arrays.toString(rows(con,
					"select nazclan, sifpart, brunet::int from tclan where poduzece = ? and sifclan = 5", pod).get(0)));
		} finally {
			zatvori();
			OdPodaci.obrisi(con, pod);
		}
	}
}
