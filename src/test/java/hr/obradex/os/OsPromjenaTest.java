/*
 * Drives the asset list Os05p01 against the database for company POD. The setup seeds one sale
 * code and the single asset 201. The test selects the first table row, opens the edit form
 * Os05p01_2 through Ispravak, enters 950 as the purchase value and confirms. It then checks that
 * tosa holds the new value while vrpro is still 1.
 */
package hr.obradex.os;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.os.os05p01.Os05p01;
import hr.obradex.os.os05p01.Os05p01_2;
import hr.obradex.sk.SkPodaci;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Promjena vrijednosti po OSA (Os05p01_2) of an active asset, on company 6402. */
public class OsPromjenaTest {

	static final int POD = 6402;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		// Runs the cleanup before inserting, so rows left by an interrupted run cannot clash with
		// the two inserts below.
		brisi();
		sql(con, "insert into tvrpro_os (poduzece, sifpro, nazpro) values (?,2,'Prodaja')", POD);
		sql(con, "insert into tosa (poduzece, oj, sifosa, nazosa, sifgrup, konto, rj, iznosna, datnab, vrpro, status) values"
				+ " (?,1,201,'Blagajna',1,'0221',10,800,'2025-03-01',1,0)", POD);
	}

	@AfterEach
	void brisi() throws Exception {
		// Closes the opened windows first, then empties both tables only for company POD; other
		// companies' rows stay.
		TestUtil.zatvori();
		for (String t : new String[] { "tosa", "tvrpro_os" })
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * An active asset of Vrsta prometa 1 (the first commit's active code, which Vrste prometa
	 * refuses to hold) opens with it and takes a new purchase value.
	 */
	@Test
	void aktivnaVrstaPrometa1() throws Exception {
		Os05p01 l = TestUtil.pokreni(Os05p01.class, () -> Os05p01.main(TestUtil.args(POD, "Os05p01")));
		onEdt(() -> {
			// Row 0 of the first JTable is taken to be asset 201, since the setup gives company
			// POD only that asset.
			nadji(l, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		// The selection made above tells Ispravak which asset to open.
		SkPodaci.pritisni(l, "Ispravak");
		Os05p01_2 f = cekaj(Os05p01_2.class);
		SkPodaci.upisi(f, "Nabavna vrijednost", "950");
		SkPodaci.pritisni(f, "OK");
		SkPodaci.poruka(f, "Podaci promijenjeni");
		// iznosna comes back as some Number subtype, so it is compared as a double within 0.001.
		assertEquals(950.0, ((Number) value(con, "select iznosna from tosa where poduzece = ? and sifosa = 201", POD))
				.doubleValue(), 0.001);
		// The save must leave vrpro at 1, the value inserted by the setup.
		assertEquals(1, value(con, "select vrpro from tosa where poduzece = ? and sifosa = 201", POD));
	}
}
