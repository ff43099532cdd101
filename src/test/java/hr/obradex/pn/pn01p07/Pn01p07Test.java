/*
 * Seeds purpose 8883 in p_putsvh, then opens the journey list Pn01p07 for company POD, which must
 * start empty. It adds journey 8883 through Pn01p07_2. The list must then show the purpose's
 * description, and the date must be stored as entered.
 */
package hr.obradex.pn.pn01p07;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Putovanja: a new journey of the company and year with its purpose, shown in the list. */
public class Pn01p07Test {
	static final int POD = 8883;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		// Clears first, so an earlier run's journeys or purpose 8883 cannot break the insert or
		// the empty-list check.
		pocisti();
		sql(con, "insert into p_putsvh (sifsvh, opis) values (8883, 'Sajam')");
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		sql(con, "delete from p_put where poduzece = ?", POD);
		sql(con, "delete from p_putsvh where sifsvh = 8883");
	}

	@Test
	void unos() throws Exception {
		Pn01p07.main(args(POD, "Pn01p07"));
		Pn01p07 l = cekaj(Pn01p07.class);
		// The list must start with no rows, since the cleanup removes every p_put row of POD.
		assertEquals(0, (int) onEdt(() -> l.jt.getRowCount()));
		klik(l, "Dodavanje");
		Pn01p07_2 d = cekaj(Pn01p07_2.class);
		onEdt(() -> {
			d.w_sifpt.setValue(new Integer(8883));
			d.w_datum.setValue(hr.obradex.util.Fun.Str2Date("10.03.2026", "dd.MM.yyyy"));
			d.w_opis.setValue("Sajam u Splitu");
			d.w_sifsvh.setValue(new Integer(8883));
			return null;
		});
		klik(d, "OK");
		dok(() -> onEdt(() -> l.jt.getRowCount()) == 1);
		// Column 4 shows 'Sajam', the description of purpose 8883, although the form was given
		// only the code.
		assertEquals("Sajam", onEdt(() -> l.jt.getValueAt(0, 4)));
		// The day entered in dd.MM.yyyy form must come back as the same day, compared through
		// String.valueOf of the column value.
		assertEquals("2026-03-10", String.valueOf(value(con, "select datum from p_put where poduzece = ? and sifpt = 8883", POD)));
	}
}
