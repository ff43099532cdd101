package hr.obradex.od.od04p01;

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

/** Radna mjesta: the list, and a work place changed and deleted through its forms. */
public class Od04p01Test {
	static final int POD = 9604;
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
	void listaIspravakBrisanje() throws Exception {
		Od04p01.main(args(POD, "Od04p01"));
		Od04p01 lista = cekaj(Od04p01.class);
		assertEquals(1, (int) onEdt(() -> Od04p01.jt.getRowCount()));
		assertEquals("Tokar", onEdt(() -> Od04p01.jt.getValueAt(0, 1)));
		klik(lista, "Ispravak");
		assertEquals("Selektiraj \u0161ifru za ispravak", onEdt(() -> Od04p01.poruka.getText()));
		onEdt(() -> {
			Od04p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od04p01_3 brisanje = cekaj(Od04p01_3.class);
		klik(brisanje, "OK");
		dok(() -> value(con, "select 1 from tradmje where poduzece = ? and sifram = 1", POD) == null);
		dok(() -> onEdt(() -> Od04p01.jt.getRowCount()) == 0);
	}

}
