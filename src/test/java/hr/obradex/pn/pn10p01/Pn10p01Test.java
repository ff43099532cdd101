/*
 * Seeds two employees, a vehicle type and order 1 for employee 2, then adds an order for employee
 * 1 through Pn10p01 and its form Pn10p01.Forma. The first OK, without svrha, must be refused with
 * a message. After svrha is filled, the list grows to two rows and the stored row is checked.
 * Finally the search form Pn10p01_6 restricts the list to employee 1 within the year.
 */
package hr.obradex.pn.pn10p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos putnih naloga: a new travel order numbered in the year, refused without a purpose, its change and the search. */
public class Pn10p01Test {
	static final int POD = 8884;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		pocisti();
		sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, oib) values (?, 1, 'Horvat', 'Ana', '69435151530')", POD);
		sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime) values (?, 2, 'Kovac', 'Ivo')", POD);
		sql(con, "insert into p_tvrpri (poduzece, sifpri, nazpri) values (?, 1, 'Osobni automobil')", POD);
		// With order 1 already in the year, the new order is expected to receive number 2.
		sql(con, "insert into p_nalog (poduzece, godina, brnal, sifrad, datnal, svrha, sifpri, dnevnice, troskovi, akontacija) values (?, 2026, 1, 2, '2026-02-01', 'Sastanak', 1, 30, 10, 0)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		for (String t : new String[] { "p_nalog", "tradniko", "p_tvrpri" })
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void unosIspravakTrazenje() throws Exception {
		Pn10p01.main(args(POD, "Pn10p01"));
		Pn10p01 l = cekaj(Pn10p01.class);
		// The list opens with only the seeded order.
		assertEquals(1, (int) onEdt(() -> l.jt.getRowCount()));
		klik(l, "Dodavanje");
		Pn10p01.Forma f = cekaj(Pn10p01.Forma.class);
		onEdt(() -> {
			f.polje("sifrad").setValue(new Integer(1));
			f.polje("datnal").setValue("10.03.2026");
			f.polje("sifpri").setValue(new Integer(1));
			f.polje("datod").setValue("11.03.2026");
			f.polje("datdo").setValue("12.03.2026");
			// Amounts are entered as text, one with a decimal comma and one without decimals.
			f.polje("dnevnice").setValue("60,00");
			f.polje("akontacija").setValue("100");
			return null;
		});
		klik(f, "OK");
		// The refusal message is read from f.poruka; the list must stay at one row until the next
		// OK.
		assertEquals("Unesi svrhu putovanja !", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.polje("svrha").setValue("Sajam");
			return null;
		});
		klik(f, "OK");
		dok(() -> onEdt(() -> l.jt.getRowCount()) == 2);
		List<Object[]> r = rows(con, "select brnal, sifrad, datnal, dnevnice, akontacija from p_nalog where poduzece = ? and svrha = 'Sajam'", POD);
		// brnal is 2, so the numbering continued after the seeded order 1 in the same year.
		assertEquals(2, r.get(0)[0]);
		assertEquals("2026-03-10", String.valueOf(r.get(0)[2]));
		// The text "60,00", with a decimal comma, must be stored as 60.
		assertEquals(60.0, ((Number) r.get(0)[3]).doubleValue(), 0.001);
		// the search over the employees, the dates and the text
		klik(l, "Tra\u017ei");
		Pn10p01_6 t = cekaj(Pn10p01_6.class);
		onEdt(() -> {
			t.w_sifradod.setValue(new Integer(1));
			t.w_sifraddo.setValue(new Integer(1));
			t.w_datumod.setValue(hr.obradex.util.Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			t.w_datumdo.setValue(hr.obradex.util.Fun.Str2Date("31.12.2026", "dd.MM.yyyy"));
			return null;
		});
		klik(t, "Ok");
		// Only the new order belongs to employee 1, so exactly one row remains and its column 0
		// holds number 2.
		dok(() -> onEdt(() -> l.jt.getRowCount()) == 1);
		assertEquals(2, onEdt(() -> l.jt.getValueAt(0, 0)));
	}
}
