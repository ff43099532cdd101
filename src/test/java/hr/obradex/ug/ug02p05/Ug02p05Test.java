/*
 * Maintains the collaborators of company POD through their list and form. Collaborator 5 is
 * refused with one OIB and saved with another, then gets a street through the change form.
 * Deleting it is refused while a tneto_ug row refers to it and succeeds once that row is gone.
 */
package hr.obradex.ug.ug02p05;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Odrzavanje suradnika: a new collaborator, refused with a wrong OIB, and his change and deletion. */
public class Ug02p05Test {
	static final int POD = 8813;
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
	void dodavanjeIspravakBrisanje() throws Exception {
		Ug02p05.main(args(POD, "Ug02p05"));
		Ug02p05 lista = cekaj(Ug02p05.class);
		assertEquals(2, (int) onEdt(() -> lista.jt.getRowCount()));
		klik(lista, "Dodavanje");
		Ug02p05.Forma f = cekaj(Ug02p05.Forma.class);
		onEdt(() -> {
			// The fields are found by column name through polje and set on the Swing thread.
			f.polje("sifrad").setValue(new Integer(5));
			f.polje("prezime").setValue("Kralj");
			f.polje("ime").setValue("Tea");
			f.polje("oib").setValue("12345678901");
			f.polje("stup").setValue(new Integer(1));
			f.polje("mjezad").setValue(new Integer(10));
			f.polje("email").setValue("tea@test.example");
			f.polje("brstedk").setValue("3200012345");
			return null;
		});
		klik(f, "OK");
		// OIB 12345678901 is refused; changing it to 12345678903 is enough for the same entry to
		// be saved.
		assertEquals("Neispravan OIB !", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.polje("oib").setValue("12345678903");
			return null;
		});
		klik(f, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 3);
		// the account number Stampa ugovora reads (before: no field, the print stopped on its null)
		assertEquals("tea@test.example 3200012345", value(con, "select email || ' ' || brstedk from tradniko_ug where poduzece = ? and sifrad = 5", POD));
		onEdt(() -> {
			// Row index 2, the third row, is collaborator 5, as the surname read from the change
			// form confirms.
			lista.jt.setRowSelectionInterval(2, 2);
			return null;
		});
		klik(lista, "Ispravak");
		Ug02p05.Forma g = cekaj(Ug02p05.Forma.class);
		assertEquals("Kralj", onEdt(() -> g.polje("prezime").getText()));
		onEdt(() -> {
			g.polje("ulica").setValue("Vlaska 5");
			return null;
		});
		klik(g, "OK");
		dok(() -> "Vlaska 5".equals(value(con, "select ulica from tradniko_ug where poduzece = ? and sifrad = 5", POD)));
		// a collaborator with a calculation stays
		sql(con, "insert into tneto_ug (poduzece, brobrad, sifrad, placa) values (?, 1, 5, 100)", POD);
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(2, 2);
			return null;
		});
		klik(lista, "Brisanje");
		poruka("Da");
		dok(() -> onEdt(() -> lista.poruka.getText()).startsWith("Suradnik ima"));
		// The refused deletion leaves the row in place.
		assertEquals(1L, value(con, "select count(*) from tradniko_ug where poduzece = ? and sifrad = 5", POD));
		// With the calculation row gone, the same deletion goes through and the list is back to
		// the two seeded collaborators.
		sql(con, "delete from tneto_ug where poduzece = ?", POD);
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(2, 2);
			return null;
		});
		klik(lista, "Brisanje");
		poruka("Da");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 2);
	}
}
