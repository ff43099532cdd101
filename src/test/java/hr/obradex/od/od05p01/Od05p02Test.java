/*
 * Tests Od05p02, the list of tpnets classes, a table with no company column. Class 96 is inserted,
 * found by scanning column 0 and opened in the correction form Od05p02_2, whose first formatted
 * field must show 96. pocisti deletes the class by code.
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

/** Krizni porez (tpnets, shared by all companies): the list and a class changed through its form. */
public class Od05p02Test {
	static final int POD = 9606;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// Class 96 covers 3000 to 6000, with a fixed part of 0 and a rate of 2.
		sql(con, "insert into tpnets (sifpnets, odplace, doplace, fixpnets, pospnets) values (96, 3000, 6000, 0, 2)");
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tpnets where sifpnets = 96");
	}

	@Test
	void listaIIspravak() throws Exception {
		Od05p02.main(args(POD, "Od05p02"));
		Od05p02 lista = cekaj(Od05p02.class);
		// Other classes can be in the shared table, so the row is found by code, not by position.
		int red = onEdt(() -> {
			for (int i = 0; i < Od05p02.jt.getRowCount(); i++)
				if (String.valueOf(Od05p02.jt.getValueAt(i, 0)).equals("96")) return i;
			return -1;
		});
		assertTrue(red >= 0);
		onEdt(() -> {
			Od05p02.jt.setRowSelectionInterval(red, red);
			return null;
		});
		klik(lista, "Ispravak");
		Od05p02_2 ispravak = cekaj(Od05p02_2.class);
		// The first formatted field, in the order nadji returns, must hold the code, with spaces
		// trimmed.
		assertEquals("96", onEdt(() -> nadji(ispravak, JFormattedTextField.class).get(0).getText().trim()));
	}

}
