/*
 * Drives the donor card windows end to end against the seeded rows. The list Dk01p01 opens the
 * entry form Dk01p01_1 for new and changed donors and the search form Dk01p01_2. Its print button
 * writes a PDF whose text is then checked. The rows are seeded before each test and removed after
 * it, so the list always starts with three donors.
 */
package hr.obradex.ddk.dk01p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ddk.DdkPodaci;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Karton davaoca (Ddk_menu): the entry and change of a donor, the search and the print of a card. */
public class Dk01p01Test {

	static final int POD = DdkPodaci.POD;

	@BeforeEach
	public void podaci() throws Exception {
		DdkPodaci.upisi();
	}

	@AfterEach
	public void pocisti() throws Exception {
		DdkPodaci.pocisti();
	}

	@Test
	public void unosIspravak() throws Exception {
		Connection con = TestUtil.db();
		Dk01p01 lista = TestUtil.pokreni(Dk01p01.class, () -> Dk01p01.main(TestUtil.args(POD, "Dk01p01")));
		assertEquals(3, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		TestUtil.klik(lista, "Unos");
		Dk01p01_1 unos = TestUtil.cekaj(Dk01p01_1.class);
		// The form proposes the code after the highest seeded one, 3, so the new donor gets 4.
		assertEquals("4", TestUtil.onEdt(() -> unos.w_sifra_dav.getText().trim()), "the next free code");
		TestUtil.upisi(unos.w_prezime, "Novak");
		TestUtil.klik(unos, "OK");
		// Only the surname is filled, so OK is refused and the name error shows in red.
		assertEquals(Fun.Convert("Unos imena je obavezan !"), TestUtil.oznaka(unos, Color.red));
		TestUtil.upisi(unos.w_imeime, "Petra");
		TestUtil.upisi(unos.w_spol, "\u017d");
		TestUtil.upisi(unos.w_kg, "C");
		TestUtil.upisi(unos.w_rhf, "+");
		TestUtil.klik(unos, "OK");
		// C is not an allowed blood group, so the form stops at this check before it reaches the
		// OIB.
		assertEquals(Fun.Convert("Krvna grupa je A, B, AB, 0 ili ? !"), TestUtil.oznaka(unos, Color.red));
		TestUtil.upisi(unos.w_kg, "AB");
		TestUtil.upisi(unos.w_oib, "12345678901");
		TestUtil.klik(unos, "OK");
		// The first OIB fails the form's check. Changing only the last digit to 3 passes, and the
		// next OK stores donor 4 with group AB.
		assertEquals(Fun.Convert("OIB nije ispravan !"), TestUtil.oznaka(unos, Color.red));
		TestUtil.upisi(unos.w_oib, "12345678903");
		TestUtil.klik(unos, "OK");
		assertEquals("AB", TestUtil.value(con, "select kg from tdavaoci where poduzece = ? and sifra_dav = 4", POD));
		TestUtil.klik(unos, "Izlaz");
		// The list is refreshed after Izlaz, so dok polls until the fourth row shows.
		TestUtil.dok(() -> TestUtil.onEdt(() -> lista.jt.getRowCount()) == 4);

		// Selects donor 3 by the code in column 0 rather than by row index, because the test does
		// not fix the list's order.
		TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("3".equals(lista.jt.getValueAt(i, 0).toString())) lista.jt.setRowSelectionInterval(i, i);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Dk01p01_1 isp = TestUtil.cekaj(Dk01p01_1.class);
		assertEquals("Babic", TestUtil.onEdt(() -> isp.w_prezime.getText().trim()));
		// Donor 3 was seeded as passive (P); the change to A is read back from the table.
		TestUtil.upisi(isp.w_status, "A");
		TestUtil.klik(isp, "OK");
		assertEquals("A", TestUtil.value(con, "select status from tdavaoci where poduzece = ? and sifra_dav = 3", POD));
	}

	@Test
	public void trazenjeIStampaKartona() throws Exception {
		Dk01p01 lista = TestUtil.pokreni(Dk01p01.class, () -> Dk01p01.main(TestUtil.args(POD, "Dk01p01")));
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Dk01p01_2 trazi = TestUtil.cekaj(Dk01p01_2.class);
		TestUtil.onEdt(() -> {
			trazi.b_status.setSelected(true);
			return null;
		});
		// With the status filter checked and set to A, only donors 1 and 2 stay in the list.
		TestUtil.upisi(trazi.w_status, "A");
		TestUtil.klik(trazi, "OK");
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()), "the active donors");

		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		String sifra = TestUtil.onEdt(() -> lista.jt.getValueAt(0, 0).toString());
		// The time taken before the click lets novaDatoteka pick out the PDF that this print
		// writes.
		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("KARTON DAVAOCA KRVI"), pdf);
		// The content check runs only when the first row is donor 1, whose latest donation was at
		// Dubrava with ev_broj 301.
		if ("1".equals(sifra)) assertTrue(pdf.contains("Horvat Ivan") && pdf.contains("Dubrava") && pdf.contains("301"), pdf);
	}
}
