/*
 * One end-to-end test takes payment method 8880 through the list Pn01p01 and its forms. Pn01p01_1
 * adds it, Pn01p01_6 filters the list to it and Pn01p01_2 renames it. The print is read back as
 * PDF text, and Pn01p01_3 deletes the row. Each change is checked directly in p_nacplac, and the
 * cleanup removes code 8880 after the test whatever its outcome.
 */
package hr.obradex.pn.pn01p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Nacini placanja of the travel orders: a new one, its change, the search, the print and the deletion. */
public class Pn01p01Test {
	static final int POD = 8880;
	Connection con = db();

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		sql(con, "delete from p_nacplac where sifnpl = 8880");
	}

	@Test
	void dodavanjeIzmjenaTrazenjeStampaBrisanje() throws Exception {
		Pn01p01.main(args(POD, "Pn01p01"));
		Pn01p01 l = cekaj(Pn01p01.class);
		klik(l, "Dodavanje");
		Pn01p01_1 d = cekaj(Pn01p01_1.class);
		onEdt(() -> {
			d.w_sifnpl.setValue(new Integer(8880));
			d.w_opis.setValue("Gotovina");
			return null;
		});
		klik(d, "Dodaj");
		assertEquals("Gotovina", value(con, "select trim(opis) from p_nacplac where sifnpl = 8880"));
		// the search's where clause over the code and description
		klik(l, "Tra\u017ei");
		Pn01p01_6 t = cekaj(Pn01p01_6.class);
		onEdt(() -> {
			t.w_sifnpl.setText("8880");
			t.w_opis.setText("");
			return null;
		});
		klik(t, "Tra\u017ei");
		// dok waits until the filtered list holds exactly one row, which must be code 8880 since
		// the filter gives only that code.
		dok(() -> onEdt(() -> l.jt.getRowCount()) == 1);
		onEdt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(l, "Izmjena");
		Pn01p01_2 i = cekaj(Pn01p01_2.class);
		onEdt(() -> {
			i.w_opis.setValue("Gotovina EUR");
			return null;
		});
		klik(i, "Izmijeni");
		assertEquals("Gotovina EUR", value(con, "select trim(opis) from p_nacplac where sifnpl = 8880"));
		// The time is taken just before the print and passed to novaDatoteka to find the PDF that
		// this print produces.
		long s = System.currentTimeMillis();
		klik(l, "\u0160tampa");
		assertTrue(pdfTekst(novaDatoteka(s)).contains("Gotovina EUR"));
		// After the refresh the list may hold other codes. The loop therefore selects the row
		// whose column 0 equals 8880; if none matches, nothing is selected.
		klik(l, "Osvje\u017ei");
		onEdt(() -> {
			for (int r = 0; r < l.jt.getRowCount(); r++)
				if (Integer.valueOf(8880).equals(l.jt.getValueAt(r, 0))) l.jt.setRowSelectionInterval(r, r);
			return null;
		});
		klik(l, "Brisanje");
		Pn01p01_3 b = cekaj(Pn01p01_3.class);
		klik(b, "Obri\u0161i");
		// The deletion counts as done once the select returns null, meaning no row is left.
		dok(() -> value(con, "select 1 from p_nacplac where sifnpl = 8880") == null);
	}
}
