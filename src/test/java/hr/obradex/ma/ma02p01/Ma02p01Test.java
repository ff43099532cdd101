package hr.obradex.ma.ma02p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Primka (Ma_menu): the receipts with their value, the search (Ma02p01_2) and the listing (Ma02p01_100, _101). */
public class Ma02p01Test {

	static final int POD = 8606;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "m_tprigla", "m_tprista", "m_tpartner", "m_tartikli", "m_tskladis" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void listaTrazenjeListanje() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) values (?, 7, 'Dobavljac Alfa'), (?, 8, 'Beta')", POD, POD);
		TestUtil.sql(con, "insert into m_tartikli (poduzece, sifart, nazart, jm) values (?, 100, 'Lak', 'l')", POD);
		TestUtil.sql(con, "insert into m_tprigla (poduzece, godpri, sifskla, bropri, datpri, brdost, sifpart) values"
				+ " (?, 2026, 1, 1, '2026-02-01', 'D-11', 7), (?, 2026, 1, 2, '2026-02-03', 'D-12', 8), (?, 2026, 2, 3, '2026-02-03', 'X', 8)",
				POD, POD, POD);
		TestUtil.sql(con, "insert into m_tprista (poduzece, godpri, sifskla, bropri, rbr, datpri, sifart, kolula, nabcije) values"
				+ " (?, 2026, 1, 1, 1, '2026-02-01', 100, 4, 2.5), (?, 2026, 1, 1, 2, '2026-02-01', 100, 1, 10), (?, 2026, 1, 2, 1, '2026-02-03', 100, 2, 3)",
				POD, POD, POD);
		Ma02p01 lista = TestUtil.pokreni(Ma02p01.class, () -> Ma02p01.main(TestUtil.args(POD, "Ma02p01")));
		assertEquals(2, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()), "only the session's warehouse");
		assertEquals("20,00", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 5)).toString().replace('.', ','));

		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Ma02p01_2 trazi = TestUtil.cekaj(Ma02p01_2.class);
		TestUtil.upisi(trazi.w_opis, "alfa");
		TestUtil.klik(trazi, "OK");
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		assertEquals("D-11", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 2)));

		TestUtil.klik(lista, "Listanje");
		Ma02p01_100 ispis = TestUtil.cekaj(Ma02p01_100.class);
		List<JFormattedTextField> f = TestUtil.nadji(ispis.getContentPane(), JFormattedTextField.class);
		TestUtil.upisi(f.get(0), "2");
		TestUtil.upisi(f.get(1), "5");
		long t = System.currentTimeMillis();
		TestUtil.klik(ispis, "\u0160tampa");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Primka 2") && pdf.contains("Beta") && !pdf.contains("Primka 1 ") && !pdf.contains("Primka 3"), pdf);
		assertTrue(pdf.contains("6,00") || pdf.contains("6.00"), pdf);

		TestUtil.upisi(f.get(0), "50");
		TestUtil.upisi(f.get(1), "60");
		TestUtil.klik(ispis, "\u0160tampa");
		assertEquals(Fun.Convert("Nema podataka za listanje."), TestUtil.poruka("OK"));
	}
}
