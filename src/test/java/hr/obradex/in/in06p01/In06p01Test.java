/*
 * Tests three investment screens on the shared data of InPodaci. These are the contract list with
 * its search, list print and contract card; entering into the book from In07p01; and the book's
 * list with its description search. Each test starts with InPodaci.upisi and ends with
 * InPodaci.pocisti, so the row counts asserted here are counted on top of that data. Prints are
 * checked through the text of the PDF that InPodaci.stampa returns.
 */
package hr.obradex.in.in06p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.in.InPodaci;
import hr.obradex.in.in07p01.In07p01;
import hr.obradex.in.in82p01.In82p01;
import hr.obradex.in.in82p01.In82p01_6;
import hr.obradex.in.in82p01.In82p11_1;
import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Lista ugovora za investiciju, Unos akontacija i knjige URA and Prikaz knjige URA s
 * investicijama (Inv_menu).
 */
public class In06p01Test {

	static final int POD = InPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		InPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		InPodaci.pocisti();
	}

	@Test
	public void listaIKarticaUgovora() throws Exception {
		// A second contract, on sifrai 20, gives the list two rows, so filtering sifrai 10 to 10
		// has one to drop.
		TestUtil.sql(TestUtil.db(), "insert into i_tugovor (poduzece, sifrai, sifugo, sifpart, datugo, vrugo, datudo, ratak) values"
				+ " (?, 20, 9, 7, '2026-05-01', 1, '2026-06-01', 80)", POD);
		In06p01 w = TestUtil.pokreni(In06p01.class, () -> In06p01.main(TestUtil.args(POD, "In06p01")));
		assertEquals(2, (int) TestUtil.onEdt(() -> w.jt.getRowCount()));
		TestUtil.klik(w, Fun.Convert("Tra`i"));
		In06p01_6 t = TestUtil.cekaj(In06p01_6.class);
		TestUtil.upisi(t.w_sifraiod, "10");
		TestUtil.upisi(t.w_sifraido, "10");
		TestUtil.klik(t, "OK");
		assertEquals(1, (int) TestUtil.onEdt(() -> w.jt.getRowCount()));
		String pdf = InPodaci.stampa(w, Fun.Convert("Lista ugovora"), "Da");
		// Either a decimal comma or a point is accepted, so the check doesn't depend on the number
		// format.
		assertTrue(pdf.contains("Skola") && !pdf.contains("Cesta") && (pdf.contains("500,00") || pdf.contains("500.00")), pdf);

		// Kartica ugovora prints the selected row's contract, so row 0 is selected first.
		TestUtil.onEdt(() -> {
			w.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		pdf = InPodaci.stampa(w, Fun.Convert("Kartica ugovora"), "Ne");
		assertTrue(pdf.contains("Situacija 1") && (pdf.contains("Preostalo za fakturiranje 250,00") || pdf.contains("Preostalo za fakturiranje 250.00")), pdf);
	}

	@Test
	public void unosURA() throws Exception {
		Connection con = TestUtil.db();
		In07p01 w = TestUtil.pokreni(In07p01.class, () -> In07p01.main(TestUtil.args(POD, "In07p01")));
		TestUtil.onEdt(() -> {
			TestUtil.nadji(w, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(w, Fun.Convert("Unos u knigu UFA"));
		In82p11_1 u = TestUtil.cekaj(In82p11_1.class);
		// OK with no amount is refused and nothing is written.
		TestUtil.klik(u, "OK");
		assertEquals(Fun.Convert("Unos iznosa je obavezan !"), TestUtil.oznaka(u, java.awt.Color.red));
		TestUtil.upisi(u.w_iznos, "100");
		TestUtil.upisi(u.w_opis, "Akontacija");
		TestUtil.klik(u, "OK");
		// redbru 2 shows that the new entry takes the number after the one InPodaci already put in
		// the book.
		assertEquals(2, TestUtil.value(con, "select redbru from tufa where poduzece = ? and opis = 'Akontacija'", POD), "the next number of the book");
		assertEquals(2, (int) TestUtil.onEdt(() -> u.jt.getRowCount()));

		In82p01 k = TestUtil.pokreni(In82p01.class, () -> In82p01.main(TestUtil.args(POD, "In82p01")));
		assertEquals(2, (int) TestUtil.onEdt(() -> k.jt.getRowCount()));
		TestUtil.klik(k, Fun.Convert("Tra`i"));
		In82p01_6 s = TestUtil.cekaj(In82p01_6.class);
		// Searching the description for "2" keeps one of the two entries.
		TestUtil.upisi(s.w_opis, "2");
		TestUtil.klik(s, "Ok");
		assertEquals(1, (int) TestUtil.onEdt(() -> k.jt.getRowCount()));
		// a part of the description, in any case, finds its invoice too
		TestUtil.klik(k, Fun.Convert("Tra`i"));
		In82p01_6 o = TestUtil.cekaj(In82p01_6.class);
		TestUtil.upisi(o.w_opis, "akont");
		TestUtil.klik(o, "Ok");
		assertEquals(1, (int) TestUtil.onEdt(() -> k.jt.getRowCount()));
	}
}
