package hr.obradex.ug.ug04p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.ug.UgPodaci;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vrsta posla: the list of the kinds of work and a new one, written by position (tradmje_ug). */
public class Ug04p01Test {
	static final int POD = 8804;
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
	void listaIDodavanje() throws Exception {
		Ug04p01.main(args(POD, "Ug04p01"));
		Ug04p01 lista = cekaj(Ug04p01.class);
		assertEquals(1, (int) onEdt(() -> Ug04p01.jt.getRowCount()));
		assertEquals("Predavanje", onEdt(() -> Ug04p01.jt.getValueAt(0, 1)));
		klik(lista, "Dodavanje");
		Ug04p01_1 novi = cekaj(Ug04p01_1.class);
		onEdt(() -> {
			novi.w_sifram.setText("2");
			novi.w_nazram.setText("Prijevod");
			novi.w_brbod.setText("0");
			return null;
		});
		klik(novi, "OK");
		assertEquals(Fun.Convert("Unos broja bodova je obavezan!"), onEdt(() -> novi.poruka.getText()));
		upisi(novi.w_brbod, "3");
		klik(novi, "OK");
		dok(() -> onEdt(() -> Ug04p01.jt.getRowCount()) == 2);
		assertEquals(3.0, ((Number) value(con, "select brbod from tradmje_ug where poduzece = ? and sifram = 2", POD)).doubleValue(), 0.001);
		assertEquals("Prijevod", value(con, "select trim(nazram) from tradmje_ug where poduzece = ? and sifram = 2", POD));
	}
}
