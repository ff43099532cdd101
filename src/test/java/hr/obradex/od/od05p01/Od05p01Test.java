/*
 * Tests Od05p01, the list of net-income tax classes in tpnetp, a table with no company column.
 * Class 96 is inserted, found by scanning the list, deleted through Od05p01_3 and checked in the
 * database; pocisti deletes code 96 again after zatvori and obrisi.
 */
package hr.obradex.od.od05p01;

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

/** Porez iz neto (tpnetp, shared by all companies): the list and a class deleted through its form. */
public class Od05p01Test {
	static final int POD = 9605;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		sql(con, "insert into tpnetp (sifpnetp, odcifre, docifre, fixpnetp, pospnetp) values (96, 0, 1000, 0, 30)");
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tpnetp where sifpnetp = 96");
	}

	@Test
	void listaIBrisanje() throws Exception {
		Od05p01.main(args(POD, "Od05p01"));
		Od05p01 lista = cekaj(Od05p01.class);
		// Other classes can be in the shared table, so column 0 is scanned for "96"; -1 means not
		// found.
		int red = onEdt(() -> {
			for (int i = 0; i < Od05p01.jt.getRowCount(); i++)
				if (String.valueOf(Od05p01.jt.getValueAt(i, 0)).equals("96")) return i;
			return -1;
		});
		assertTrue(red >= 0);
		// pospnetp 30 must show as "30,00"; replacing '.' with ',' first also accepts "30.00", so
		// either decimal separator passes.
		assertEquals("30,00", String.valueOf(onEdt(() -> Od05p01.jt.getValueAt(red, 4))).replace('.', ','));
		onEdt(() -> {
			Od05p01.jt.setRowSelectionInterval(red, red);
			return null;
		});
		klik(lista, "Brisanje");
		Od05p01_3 brisanje = cekaj(Od05p01_3.class);
		klik(brisanje, "OK");
		dok(() -> value(con, "select 1 from tpnetp where sifpnetp = 96") == null);
	}

}
