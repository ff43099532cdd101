/*
 * Walks an article through the Fu04p01 list for company 8520. The add form refuses a missing name
 * and a duplicate code 301. The edit form changes the price to 16. A twin copy gets order number
 * 1, and the twin is then deleted. After each step the rows of tfartikli are read back.
 */
package hr.obradex.fu.fu04p01;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Odr`avanje artikala / usluga (Fu04p01): adding (Fu04p01_1), editing (Fu04p01_2), a twin article
 * of the same code (Fu04p01_31) and deleting (Fu04p01_3).
 */
public class Fu04p01Test {

	static final int POD = 8520;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tfartikli where poduzece = ?", POD);
		TestUtil.sql(TestUtil.db(), "delete from tlog where poduzece = ?", POD);
	}

	/**
	 * Reloads the list, then selects the row whose column 0 equals the code and column 7 equals
	 * the order number. If no row matches, nothing is selected; if several match, the last one
	 * stays selected.
	 */
	static void odaberi(Fu04p01 l, String sifra, int redbr) throws Exception {
		TestUtil.onEdt(() -> {
			l.pomrefresh();
			JTable jt = l.jt;
			for (int i = 0; i < jt.getRowCount(); i++)
				if (sifra.equals(jt.getValueAt(i, 0).toString().trim()) && String.valueOf(redbr).equals(jt.getValueAt(i, 7).toString().trim()))
					jt.setRowSelectionInterval(i, i);
			return null;
		});
	}

	@Test
	public void artikli() throws Exception {
		Connection con = TestUtil.db();
		String[] args = TestUtil.args(POD, "Fu04p01");
		// Index 8 of the session arguments is set to FD before the list starts.
		args[8] = "FD";
		Fu04p01 l = TestUtil.pokreni(Fu04p01.class, () -> Fu04p01.main(args));
		TestUtil.klik(l, "Dodavanje");
		Fu04p01_1 d = TestUtil.cekaj(Fu04p01_1.class);
		TestUtil.onEdt(() -> {
			d.w_sifart.setValue(Integer.valueOf(301));
			d.w_cijena.setValue(Double.valueOf(15.5));
			d.w_porez.setValue(Double.valueOf(13));
			return null;
		});
		TestUtil.klik(d, "OK");
		// The missing name shows up as the form's red label.
		assertEquals(Fun.Convert("Unos naziva je obavezan"), TestUtil.oznaka(d, Color.red));
		TestUtil.upisi(d.w_nazart, "Odvoz kante 120 l");
		TestUtil.upisi(d.w_jm, "kom");
		// The first OK saves article 301. The form stays filled, so the second OK tries the same
		// code and is refused.
		TestUtil.klik(d, "OK");
		TestUtil.klik(d, "OK");
		assertEquals(Fun.Convert("Artikl 301 ve} postoji"), TestUtil.oznaka(d, Color.red));

		odaberi(l, "301", 0);
		TestUtil.klik(l, "Ispravak");
		Fu04p01_2 i = TestUtil.cekaj(Fu04p01_2.class);
		assertEquals("Odvoz kante 120 l", TestUtil.onEdt(() -> i.w_nazart.getText()));
		TestUtil.onEdt(() -> {
			i.w_cijena.setValue(Double.valueOf(16));
			return null;
		});
		TestUtil.klik(i, "OK");

		odaberi(l, "301", 0);
		TestUtil.klik(l, "Dvojni art.");
		Fu04p01_31 dv = TestUtil.cekaj(Fu04p01_31.class);
		TestUtil.upisi(dv.w_nazart, "Odvoz kante 120 l - vikend");
		TestUtil.klik(dv, "OK");
		List<Object[]> r = TestUtil.rows(con, "select redbr, nazart, cijena, porez, oj from tfartikli where poduzece = ? and sifart = 301 order by redbr", POD);
		assertEquals(2, r.size());
		// The original row, with order number 0, keeps the edited price 16.0. The twin gets order
		// number 1, its own name and oj 1.
		assertEquals(16.0, ((Number) r.get(0)[2]).doubleValue());
		assertEquals(1, ((Number) r.get(1)[0]).intValue());
		assertEquals("Odvoz kante 120 l - vikend", r.get(1)[1]);
		assertEquals(1, ((Number) r.get(1)[4]).intValue());

		// Selecting order number 1 deletes only the twin. dok waits until one row of the company
		// remains.
		odaberi(l, "301", 1);
		TestUtil.klik(l, "Brisanje");
		Fu04p01_3 b = TestUtil.cekaj(Fu04p01_3.class);
		TestUtil.klik(b, Fun.Convert("Bri{i"));
		TestUtil.poruka("Da");
		TestUtil.dok(() -> ((Number) TestUtil.value(con, "select count(*) from tfartikli where poduzece = ?", POD)).intValue() == 1);
	}
}
