package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp20p01.Mp20p01;
import hr.obradex.mpvp.mp20p01.Mp20p01_1;
import hr.obradex.mpvp.vp02p01.Vp02p01;
import hr.obradex.mpvp.vp02p02.Vp02p02_1;
import hr.obradex.mpvp.vp03p01.Vp03p01;
import hr.obradex.mpvp.vp03p01.Vp03p01_1;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Izdatnica/Faktura (Vp03p01_1) posted to the IRA book by its setting (tchk Vp03p01_1, row 1), and
 * the receipt in kuna of Prijemni list - VP printed (Vp02p01_4).
 */
public class VpIraPrimkaTest {

	/**
	 * Company number used only by this class, so deleting by poduzece touches no other test's
	 * rows.
	 */
	static final int POD = 7500;

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
		// tira is not in VpPodaci.TABLICE, so its rows for this company are removed here.
		TestUtil.sql(TestUtil.db(), "delete from tira where poduzece = ?", POD);
	}

	/**
	 * The switch entered in Unos CHK-ova (the program's name as its 20-place field holds it): the
	 * invoice gets IRA number 1 and a tira row of its item; switched off, the next one stays out.
	 */
	@Test
	public void fakturaIdeUKnjiguIraPoPostavci() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		TestUtil.sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv, sifosl, siftran) values (?, 1, 'PDV', 1, 8, 1)", POD);
		TestUtil.klik(TestUtil.pokreni(Mp20p01.class, () -> Mp20p01.main(TestUtil.args(POD, "Mp20p01"))), "Dodavanje");
		// The program name is padded with spaces to the 20 places of its field; status 1 switches
		// posting to the IRA book on for row 1.
		TestUtil.klik(VpPodaci.otvori(() -> null, Mp20p01_1.class, "w_program", "Vp03p01_1           ", "w_redni", "1", "w_status", "1"), "OK");
		Vp03p01 lista = Vp03p01Test.lista(Vp03p01.class, "1", POD);
		for (String kol : new String[] { "3", "2" }) {
			TestUtil.klik(lista, "Izdatnica");
			Vp03p01_1 f = VpPodaci.otvori(() -> null, Vp03p01_1.class, "w_datizd", "15.03.2026", "w_sifpart", "1", "w_dvo", "10", "w_sifart", "1", "w_cijena", "8",
					"w_kolicina", kol);
			TestUtil.klik(f, "Dodaj");
			TestUtil.klik(f, "Exit");
			// Switching the setting off after the first invoice keeps the second one (quantity 2)
			// out, so izdat reads "1 0" and tira has a single row.
			TestUtil.sql(con, "update tchk set status = 0 where poduzece = ?", POD);
		}
		assertEquals("1 0", TestUtil.value(con, "select string_agg(trim(izdat), ' ' order by brojizd) from tizdgla_vp where poduzece = ?", POD));
		// Worked numbers: base 3 × 8.00 = 24.00, tax 25% = 6.00, total 30.00; payment date
		// 15.03.2026 + 10 days = 2026-03-25.
		assertEquals("1 1 1 2026-03-25 1 30.00 24.00 6.00 2", TestUtil.value(con, "select count(*) over () || ' ' || redbri || ' ' || brofak || ' ' || datdvo || ' '"
				+ " || sifpart || ' ' || iznos || ' ' || t25osnov || ' ' || t25porez || ' ' || sifras from tira where poduzece = ? and oj = 1", POD));
	}

	/** Prijemni list - VP: Ispravak opens the receipt in kuna, whose Štampa prints it with both items and no currency. */
	@Test
	public void primkaUKunamaSeStampa() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.primka(con, POD);
		// Second item of receipt 1: 2 h at 50.00 with no discount, VP price 60.00. The totals then
		// read 10 × 4.50 + 2 × 50.00 = 145.00 and 10 × 8.00 + 2 × 60.00 = 200.00.
		TestUtil.sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, fakcije, jfakvrije, jrabat,"
				+ " jtros1, jtros2, jtros3, jnabvrije, vpcije) values (?, 1, 2026, '2026-01-05', 1, 2, 2, 2, 2, 50, 50, 0, 0, 0, 0, 50, 60)", POD);
		Vp02p01 lista = TestUtil.pokreni(Vp02p01.class, () -> Vp02p01.main(TestUtil.args(POD, "Vp02p01")));
		TestUtil.onEdt(() -> {
			((JTable) VpPodaci.polje(lista, "jt")).setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Vp02p02_1 f = TestUtil.cekaj(Vp02p02_1.class);
		// The time is taken before printing, so novaDatoteka picks the PDF written by this print.
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, "Štampa");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		VpPodaci.sadrzi(pdf, "Primka broj 1", "Dobavljač 2 Dobavljac Dva", "1 1 Vijak M8 10.000 5.00 0.50 4.50 8.00 80.00", "2 2 Servis stroja 2.000 50.00 0.00 50.00 60.00 120.00",
				"UKUPNO 145.00 200.00");
		assertFalse(pdf.contains("Valuta"), pdf);
	}
}
