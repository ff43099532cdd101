/*
 * Prints the list of places and checks the PDF's layout. It uses two tmjesto rows with fixed
 * codes, since that table has no company column.
 */
package hr.obradex.mpvp;

import static hr.obradex.TestUtil.*;

import hr.obradex.mpvp.mp11p01.Mp11p01;
import hr.obradex.sk.SkPodaci;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mjesta (Mat_menu): the list's Štampa. */
public class Mp11p01Test {
	static final int POD = 9111;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		// Clears leftovers first, so rows from an earlier run do not stay beside the new ones.
		pocisti();
		sql(con, "insert into tmjesto (sifmje, nazmje) values (91101, 'Mjestograd'), (91102, 'Selo Donje')");
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		sql(con, "delete from tmjesto where sifmje in (91101, 91102)");
	}

	/** Štampa of two places: title, heads and rows a line apart. */
	@Test
	void stampaRedoviRazmaknuti() throws Exception {
		Mp11p01 lista = pokreni(Mp11p01.class, () -> Mp11p01.main(args(POD, "Mp11p01")));
		// Puts more than a second between opening the list and the time mark t that picks the new
		// file.
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(lista, "\u0160tampa");
		File pdf = novaDatoteka(t);
		razmak(pdf, "Lista mjesta", "Naziv mjesta", "Mjestograd", "Selo Donje");
		bezPreklapanja(pdf);
	}
}
