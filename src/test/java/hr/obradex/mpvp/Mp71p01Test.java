package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp71p01.Mp71p01;
import hr.obradex.mpvp.mp71p01.Mp71p01_1;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sheme knji`enja MP u GK (primke): a new scheme gets its code and name in the list, its rows are
 * written in Mp71p01_1 (an account is required), and the list shows it.
 */
public class Mp71p01Test {

	static final int POD = 9305;

	/**
	 * Running before and after each test leaves no scheme of this company behind, even after a
	 * failed run.
	 */
	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tshema_mp_gk where poduzece = ?", POD);
	}

	@Test
	public void novaShemaSaStavkama() throws Exception {
		TestUtil.onEdt(() -> {
			Mp71p01.main(TestUtil.args(POD, "Mp71p01"));
			return null;
		});
		Mp71p01 lista = TestUtil.cekaj(Mp71p01.class);
		TestUtil.onEdt(() -> {
			lista.w_sifras.setValue(new Integer(4));
			lista.w_nazivs.setText("Primke robe");
			TestUtil.gumb(lista, "Dodavanje").doClick();
			return null;
		});
		Mp71p01_1 f = TestUtil.cekaj(Mp71p01_1.class);
		TestUtil.onEdt(() -> {
			// An empty account is refused with a red label, and no row is written.
			f.w_konto.setText("");
			TestUtil.gumb(f, hr.obradex.util.Fun.Convert("Upis stavke")).doClick();
			return null;
		});
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Unos konta"));
		TestUtil.onEdt(() -> {
			f.w_konto.setText("6600");
			f.w_oznaka.setText("D");
			f.w_formula.setText("NABAVNA");
			TestUtil.gumb(f, hr.obradex.util.Fun.Convert("Upis stavke")).doClick();
			f.w_konto.setText("2200");
			f.w_oznaka.setText("P");
			f.w_formula.setText("FAKTURNA");
			TestUtil.gumb(f, hr.obradex.util.Fun.Convert("Upis stavke")).doClick();
			return null;
		});
		List<Object[]> r = TestUtil.rows(TestUtil.db(),
				"select redbr, konto, oznaka, nazivs, ozkni from tshema_mp_gk where poduzece = ? and sifras = 4 order by redbr", POD);
		// Two rows are written in entry order and numbered 1 and 2.
		assertEquals(2, r.size());
		assertEquals("6600", r.get(0)[1]);
		assertEquals("P", r.get(1)[2]);
		assertEquals(2, ((Number) r.get(1)[0]).intValue());
		// Every row carries the scheme name typed in the list, not in the item window.
		assertEquals("Primke robe", r.get(0)[3]);
		TestUtil.onEdt(() -> {
			// The list is checked only after the item window is closed.
			f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING));
			return null;
		});
		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		assertEquals("Primke robe", TestUtil.onEdt(() -> jt.getValueAt(0, 1)));
		// the same code again is refused
		TestUtil.onEdt(() -> {
			// Only the code is set here, because code 4 already exists and that alone must be
			// refused.
			lista.w_sifras.setValue(new Integer(4));
			TestUtil.gumb(lista, "Dodavanje").doClick();
			return null;
		});
		assertTrue(TestUtil.oznaka(lista, Color.red).startsWith("Shema ve"));
	}
}
