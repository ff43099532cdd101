/*
 * Drives the payment order templates of the contracts module through their windows against a real
 * database. The list Ug03p01 opens Ug03p01_1 for a new template and Ug03p01_2 for a change, and
 * the tests check the form's messages and the rows in ttipvir_ug. Each test gets the company data
 * of POD from UgPodaci.napuni. After the test, zatvoriSve closes all windows before obrisi removes
 * that data.
 */
package hr.obradex.ug.ug03p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.ug.UgPodaci;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Tipovi virmana UG: a new payment order template (Ug03p01_1), its change (Ug03p01_2) and the list. */
public class Ug03p01Test {
	/**
	 * Each test class uses its own company code, so classes sharing the database do not see each
	 * other's rows.
	 */
	static final int POD = 8803;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void dodavanjeIIspravak() throws Exception {
		Ug03p01.main(args(POD, "Ug03p01"));
		cekaj(Ug03p01.class);
		// A freshly filled company has no templates, so the list starts empty.
		assertEquals(0, (int) onEdt(() -> Ug03p01.jt.getRowCount()));
		klik(cekaj(Ug03p01.class), "Dodavanje");
		Ug03p01_1 novi = cekaj(Ug03p01_1.class);
		// Type 0 is refused with a message, and the window stays open for the corrected values
		// typed next.
		upisi(novi.w_tipvir, "0");
		klik(novi, "OK");
		assertEquals(hr.obradex.util.Fun.Convert("Tip virmana ne mo`e biti 0 !"), onEdt(() -> novi.poruka.getText()).trim());
		onEdt(() -> {
			novi.w_sifpart.setText("500");
			novi.w_tipvir.setText("7");
			novi.w_nazvir.setText("Neto ugovori");
			novi.w_pozivo1.setText("0");
			novi.w_sifinv.setText("0");
			novi.w_zirop1.setText("2360000-1101234565");
			return null;
		});
		klik(novi, "OK");
		// The new row reaches the list only after the click has been handled, so dok polls until
		// exactly one row shows.
		dok(() -> onEdt(() -> Ug03p01.jt.getRowCount()) == 1);
		// Closing and reopening makes the list load from the database, so the change below works
		// on the stored row.
		zatvoriSve();
		// the change reads and writes the template of the contracts (ttipvir_ug)
		Ug03p01.main(args(POD, "Ug03p01"));
		Ug03p01 lista = cekaj(Ug03p01.class);
		onEdt(() -> {
			Ug03p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Ispravak");
		Ug03p01_2 ispravak = cekaj(Ug03p01_2.class);
		assertEquals("Neto ugovori", onEdt(() -> ispravak.w_nazvir.getText()).trim());
		upisi(ispravak.w_nazvir, "Neto honorari");
		klik(ispravak, "OK");
		// The rename is checked in the database, polling because the write follows the click.
		dok(() -> "Neto honorari".equals(value(con, "select trim(nazivr) from ttipvir_ug where poduzece = ? and banka = 500 and tipvir = 7", POD)));
	}

	@Test
	void postojeciTipOstajeUnesen() throws Exception {
		// Template 500/7 is stored first, so the new one with the same bank and type is a
		// duplicate.
		sql(con, "insert into ttipvir_ug (poduzece, banka, tipvir, nazivr) values (?, 500, 7, 'Neto ugovori')", POD);
		Ug03p01.main(args(POD, "Ug03p01"));
		klik(cekaj(Ug03p01.class), "Dodavanje");
		Ug03p01_1 novi = cekaj(Ug03p01_1.class);
		onEdt(() -> {
			novi.w_sifpart.setText("500");
			novi.w_tipvir.setText("7");
			novi.w_nazvir.setText("Neto honorari");
			return null;
		});
		klik(novi, "OK");
		// the template exists: the message says so and the typed name stays for correction
		assertEquals(hr.obradex.util.Fun.Convert("Ve} postoji prijavljen tip virmana !!!"), onEdt(() -> novi.poruka.getText()).trim());
		assertEquals("Neto honorari", onEdt(() -> novi.w_nazvir.getText()).trim());
	}
}
