/*
 * Runs the contract calculation from its window and checks what each step writes to the database.
 * Ug13p01_1 shows the open run of POD, and its button starts the calculation; the window's message
 * reports the end or an error. The tests then read the gross per hour type, net, contributions,
 * the RS rows, the counter 776 and the JOPPD B rows. Each test starts from UgPodaci.napuni and
 * razred, and ends with all windows closed and the company's data removed.
 */
package hr.obradex.ug.ug13p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.ug.UgPodaci;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Obrada ugovora: the calculation of the open run from its window (Ug13p01_1 starts Ug13p01_2,
 * whose last step fills the JOPPD through Ug13p03).
 */
public class Ug13p01_1Test {
	static final int POD = 8801;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		UgPodaci.razred(con);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void obrada() throws Exception {
		Ug13p01_1.main(args(POD, "Ug13p01_1"));
		Ug13p01_1 f = cekaj(Ug13p01_1.class);
		// The label names the open run 1 stored by UgPodaci.napuni.
		assertEquals("Obrada 1 - Ugovori 03/2026", onEdt(() -> f.l_obrada.getText()));
		// The click is queued with invokeLater, so the EDT stays free for the onEdt reads while
		// the run works.
		javax.swing.SwingUtilities.invokeLater(() -> f.wobrada.doClick());
		String p = "";
		// Polls every 100 ms for at most 600 rounds (about a minute) until the message contains
		// the finished text ("zavr") or the error prefix ("Gre"). After the loop the exact
		// finished text is required, so a timeout fails there.
		for (int i = 0; i < 600 && !p.contains("zavr") && !p.contains("Gre"); i++) {
			Thread.sleep(100);
			p = onEdt(() -> f.poruka.getText());
		}
		assertEquals("Obrada ugovora završena.", p);
		// 10 hours at 2 points of 50.00
		assertEquals(1000.0, ((Number) value(con, "select brutizn from tradsat_ug where poduzece = ? and sifrad = 1 and sifvrsat = 1", POD)).doubleValue(), 0.001);
		// contributions 15 % from and 16.5 % on the gross, income 850, tax 20 % and surtax 10 % of it
		List<Object[]> n = rows(con, "select sifrad, placa, poreizno, pririzno from tneto_ug where poduzece = ? order by sifrad", POD);
		// One net row per collaborator, ordered by sifrad, so row 0 is collaborator 1.
		assertEquals(2, n.size());
		// Gross 1000 minus 15 % contributions (150) gives income 850; tax 20 % of 850 is 170, and
		// surtax 10 % of 170 is 17.
		assertEquals(850.0, ((Number) n.get(0)[1]).doubleValue(), 0.001);
		assertEquals(170.0, ((Number) n.get(0)[2]).doubleValue(), 0.001);
		assertEquals(17.0, ((Number) n.get(0)[3]).doubleValue(), 0.001);
		// At the 16.5 % rate on the gross, 330 is the contribution on a gross of 2000.
		assertEquals(330.0, ((Number) value(con, "select iznosdop from tobrplac_ug where poduzece = ? and sifrad = 2 and sifdop = 3", POD)).doubleValue(), 0.001);
		// the RS rows of form 5 (the counter 776 moves on), their days as text
		Object[] r = rows(con, "select osob, dat1, dat2, idob, placan from tregos_ug where poduzece = ? and sifrad = 1", POD).get(0);
		assertEquals("0001", r[0]);
		assertEquals("01", r[1]);
		assertEquals("31", r[2]);
		assertEquals(5, r[3]);
		assertEquals(663.0, ((Number) r[4]).doubleValue(), 0.001);
		assertEquals(6, value(con, "select broj from tbroj where poduzece = ? and sifdok = 776", POD));
		// Two JOPPD B rows, one per collaborator, written by the calculation's last step.
		assertEquals(2L, value(con, "select count(*) from tjoppd_b_ug where poduzece = ? and brobrad = 1", POD));
	}

	@Test
	void greskaVracaObradu() throws Exception {
		// Without hour type 998 the calculation stops with a message starting "Gre", which dok
		// waits for.
		sql(con, "delete from tvrsat_ug where poduzece = ? and sifvrsat = 998", POD);
		Ug13p01_1.main(args(POD, "Ug13p01_1"));
		Ug13p01_1 f = cekaj(Ug13p01_1.class);
		javax.swing.SwingUtilities.invokeLater(() -> f.wobrada.doClick());
		dok(() -> onEdt(() -> f.poruka.getText()).startsWith("Gre"));
		// the gross of the first step is rolled back with the failed minuli rad step
		assertEquals(null, value(con, "select brutizn from tradsat_ug where poduzece = ? and sifrad = 1", POD));
	}

	@Test
	void bezOtvoreneObrade() throws Exception {
		// With the only run closed there is no open run: the label says so, the button ends in the
		// error message, and no net rows are written.
		sql(con, "update tparmobr_ug set statobr = 1 where poduzece = ?", POD);
		Ug13p01_1.main(args(POD, "Ug13p01_1"));
		Ug13p01_1 f = cekaj(Ug13p01_1.class);
		assertEquals("Nisu uneseni parametri obrade !", onEdt(() -> f.l_obrada.getText()));
		javax.swing.SwingUtilities.invokeLater(() -> f.wobrada.doClick());
		dok(() -> onEdt(() -> f.poruka.getText()).startsWith("Gre"));
		assertEquals("Greška: parametri obrade !", onEdt(() -> f.poruka.getText()));
		assertEquals(0L, value(con, "select count(*) from tneto_ug where poduzece = ?", POD));
	}
}
