/*
 * Enters one day's bins for partner 101 in Fu02p13, then bills them with Fu07p01 and checks both
 * the printed PDF and the single invoice row in tracun. Setup and cleanup use the same company
 * number POD, so each delete touches only rows this test made. The bin entry has to be stored
 * before the billing run is started.
 */
package hr.obradex.fu.fu02p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.fu.fu07p01.Fu07p01;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Evidencija prikupljenih spremnika (Fu02p13): the bins entered are billed by Automatska obrada
 * (Fu07p01) po prikupljenim spremnicima (Fu07p16), as the Fu start's tab opens both.
 */
public class Fu02p13Test {

	static final int POD = 8311;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// Deleting first also clears rows left by a run that stopped before kraj, so the inserts
		// start from an empty company.
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 101, 'Hotel Plava laguna')", POD);
		// Article 10 is the one the billing form picks, and its price 50 is what the invoice row
		// must carry.
		TestUtil.sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez, rj) values (?, 1, 10, 0, 'Odvoz otpada', 'm3', 50, 25, 211)", POD);
	}

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		for (String t : new String[] { "tpartner", "tfartikli", "tspremnik", "tracun", "tlog" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Two 1100 l and three 240 l bins of 15 March: one invoice line of 2.92 m3 at 50.00. */
	@Test
	public void spremniciNaRacun() throws Exception {
		Fu02p13 e = TestUtil.pokreni(Fu02p13.class, () -> Fu02p13.main(TestUtil.args(POD, "Fu02p13")));
		TestUtil.onEdt(() -> {
			e.w_sifpart.setValue(Integer.valueOf(101));
			e.w_datumod.setText("15/03/2026");
			e.w_kanta1100.setValue(Integer.valueOf(2));
			e.w_kanta240.setValue(Integer.valueOf(3));
			return null;
		});
		TestUtil.klik(e, "OK");
		// Exactly one tspremnik row is expected: the 1100 l and 240 l counts of one partner and
		// date are stored together.
		TestUtil.dok(() -> TestUtil.value(TestUtil.db(), "select count(*) from tspremnik where poduzece = ?", POD).equals(1L));

		Fu07p01 o = TestUtil.pokreni(Fu07p01.class, () -> Fu07p01.main(TestUtil.args(POD, "Fu07p01")));
		TestUtil.onEdt(() -> {
			o.w_vrsta[2].setSelected(true);
			o.w_tipcije.setText("101");
			o.w_od.setText("01.03.2026");
			o.w_do.setText("31.03.2026");
			o.w_dvo.setText("15.04.2026");
			o.w_sifart[0].setValue(Integer.valueOf(10));
			o.w_opis.setText("Odvoz 03/2026");
			// commitEdit turns each typed date into the field's value; setText alone leaves the
			// value as it was.
			o.w_od.commitEdit();
			o.w_do.commitEdit();
			o.w_dvo.commitEdit();
			return null;
		});
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(o, "OK");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Odvoz 03/2026"), pdf);
		List<Object[]> r = TestUtil.rows(TestUtil.db(), "select sifpart, sifart, kolicina, cijena from tracun where poduzece = ?", POD);
		assertEquals(1, r.size());
		assertEquals(101, ((Number) r.get(0)[0]).intValue());
		// 2 x 1100 l + 3 x 240 l = 2920 l = 2.92 m3. compareTo ignores scale, so a stored 2.920
		// still equals 2.92.
		assertEquals(0, new BigDecimal("2.92").compareTo(new BigDecimal(r.get(0)[2].toString())), r.get(0)[2].toString());
		assertEquals(0, new BigDecimal("50").compareTo(new BigDecimal(r.get(0)[3].toString())), r.get(0)[3].toString());
	}
}
