/*
 * Runs the kinds-of-hours list of company POD: the two seeded kinds are listed, a search for
 * "minul" leaves only kind 998, and that kind is renamed through the change form.
 */
package hr.obradex.ug.ug02p03;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.ug.UgPodaci;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vrste sati: the list of the kinds of hours of the contracts, its search and the change of one. */
public class Ug02p03Test {
	static final int POD = 8802;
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
	void listaTraziIspravak() throws Exception {
		Ug02p03.main(args(POD, "Ug02p03"));
		Ug02p03 lista = cekaj(Ug02p03.class);
		// Kinds 1 and 998 come from UgPodaci.napuni.
		assertEquals(2, (int) onEdt(() -> lista.jt.getRowCount()));
		klik(lista, "Tra\u017ei");
		Ug02p03_4 trazi = cekaj(Ug02p03_4.class);
		upisi(trazi.w_opis, "minul");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		// Only the name of kind 998 matches "minul", so it is the single row left.
		assertEquals(998, onEdt(() -> lista.jt.getValueAt(0, 0)));
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Ispravak");
		Ug02p03_2 forma = cekaj(Ug02p03_2.class);
		upisi(forma.w_nazsat, "Minuli rad ugovora");
		klik(forma, "OK");
		dok(() -> "Minuli rad ugovora".equals(value(con, "select trim(nazsat) from tvrsat_ug where poduzece = ? and sifvrsat = 998", POD)));
	}
}
