/*
 * Turns the open run of company 8840 into payment orders in tvirman_ug, one test per program.
 * Ug14p01 handles contributions, Ug14p03 pay and allowances, Ug14p04 taxes and surtaxes, and
 * Ug14p05 net pay by bank; Ug14p01 is run again with no open run. Each test presses Prijenos
 * through prenesi, waits for the end message and then reads the written orders back from the
 * database.
 */
package hr.obradex.ug.ug14p01;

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

/** Virmani: the transfers of the open run to payment orders (contributions, pay, pay and allowances, taxes, net pay). */
public class Ug14p01Test {
	static final int POD = 8840;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
		UgPodaci.obracun(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	/** Presses Prijenos of the window w and waits for the message of the end of the run. */
	static String prenesi(java.awt.Container w, java.util.concurrent.Callable<String> poruka) throws Exception {
		// The click runs on the event thread, and the loop below then polls the message from the
		// test thread.
		onEdt(() -> {
			((javax.swing.JButton) gumb(w, "Prijenos")).doClick();
			return null;
		});
		String p = "";
		// Polls at most 300 times, 100 ms apart, for about 30 seconds, and stops at the first
		// non-blank text. A null from poruka counts as empty, and an empty string is returned if
		// nothing comes in time.
		for (int i = 0; i < 300 && p.trim().length() == 0; i++) {
			Thread.sleep(100);
			p = java.util.Objects.toString(poruka.call(), "");
		}
		return p;
	}

	@Test
	void doprinosi() throws Exception {
		// Gives contribution 1 a payee name, an IBAN and model 68, and the first order must then
		// carry that name.
		sql(con, "update tdoprino set nazvir = 'MIO I. stup', iban = 'HR1210010051863000160', pozivbr1 = '68' where poduzece = ? and sifdop = 1", POD);
		Ug14p01.main(args(POD, "Ug14p01"));
		Ug14p01 f = cekaj(Ug14p01.class);
		String p = prenesi(f, () -> onEdt(() -> f.poruka.getText()));
		// Two orders of 450 and 495 make the 945 in the message, and either decimal separator is
		// accepted.
		assertTrue(p.startsWith("Obra\u0111ene 2 stavke") && p.contains("945,00") || p.contains("945.00"), p);
		List<Object[]> r = rows(con, "select redbru, ukorist1, iznos, grupa, iban from tvirman_ug where poduzece = ? order by redbru", POD);
		assertEquals(2, r.size());
		assertEquals("MIO I. stup", r.get(0)[1]);
		assertEquals(450.0, ((Number) r.get(0)[2]).doubleValue(), 0.001);
		// The contribution order is written under group 3.
		assertEquals(3, r.get(0)[3]);
		assertEquals(495.0, ((Number) r.get(1)[2]).doubleValue(), 0.001);
	}

	@Test
	void placeINaknade() throws Exception {
		// An allowance of 40 for collaborator 1 is paid together with that collaborator's net
		// amount.
		sql(con, "update tneto_ug set naknada = 40 where poduzece = ? and sifrad = 1", POD);
		hr.obradex.ug.ug14p03.Ug14p03.main(args(POD, "Ug14p03"));
		hr.obradex.ug.ug14p03.Ug14p03 f = cekaj(hr.obradex.ug.ug14p03.Ug14p03.class);
		// These windows are watched through oznaka with the darker green colour instead of a
		// poruka field.
		String p = prenesi(f, () -> oznaka(f, java.awt.Color.green.darker()));
		assertTrue(p.contains("2 stavke"), p);
		// net 850 - 170 - 17 with the allowance 40 to the collaborator's IBAN
		Object[] r = rows(con, "select iznos, iban, ukorist2 from tvirman_ug where poduzece = ? and redbru = 1", POD).get(0);
		// The net 663 plus the allowance 40 gives 703.
		assertEquals(703.0, ((Number) r[0]).doubleValue(), 0.001);
		assertEquals("HR1723600001101111111", r[1]);
		assertEquals("Babic Ivana", r[2]);
	}

	@Test
	void poreziIPrirezi() throws Exception {
		hr.obradex.ug.ug14p04.Ug14p04.main(args(POD, "Ug14p04"));
		hr.obradex.ug.ug14p04.Ug14p04 f = cekaj(hr.obradex.ug.ug14p04.Ug14p04.class);
		String p = prenesi(f, () -> oznaka(f, java.awt.Color.green.darker()));
		assertTrue(p.contains("1 stavka"), p);
		Object[] r = rows(con, "select iznos, iban, ukorist1, grupa from tvirman_ug where poduzece = ?", POD).get(0);
		// The run's taxes and surtaxes come as a single order of 561, in group 6, with Ugograd as
		// payee.
		assertEquals(561.0, ((Number) r[0]).doubleValue(), 0.001);
		assertEquals("HR1210010051863000160", r[1]);
		assertEquals("Ugograd", r[2]);
		assertEquals(6, r[3]);
	}

	@Test
	void netoPoBankama() throws Exception {
		hr.obradex.ug.ug14p05.Ug14p05.main(args(POD, "Ug14p05"));
		hr.obradex.ug.ug14p05.Ug14p05 f = cekaj(hr.obradex.ug.ug14p05.Ug14p05.class);
		String p = prenesi(f, () -> oznaka(f, java.awt.Color.green.darker()));
		assertTrue(p.contains("1 stavka"), p);
		Object[] r = rows(con, "select iznos, ukorist1, sifpart from tvirman_ug where poduzece = ?", POD).get(0);
		// 1989 is the sum of the two net payments, 663 and 1326, that Ug14p02 writes as separate
		// orders; here they form one order to the bank of partner 500.
		assertEquals(1989.0, ((Number) r[0]).doubleValue(), 0.001);
		assertEquals("Ug banka d.d.", r[1]);
		assertEquals(500, r[2]);
	}

	@Test
	void bezOtvoreneObrade() throws Exception {
		// statobr 1 on every run of the company leaves no open run, so the transfer must stop with
		// its message and write no order.
		sql(con, "update tparmobr_ug set statobr = 1 where poduzece = ?", POD);
		Ug14p01.main(args(POD, "Ug14p01"));
		Ug14p01 f = cekaj(Ug14p01.class);
		assertEquals("Ne postoji nezaklju\u010dena obrada!", prenesi(f, () -> onEdt(() -> f.poruka.getText())));
		assertEquals(0L, value(con, "select count(*) from tvirman_ug where poduzece = ?", POD));
	}
}
