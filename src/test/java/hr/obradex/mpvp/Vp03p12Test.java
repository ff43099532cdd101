/*
 * Checks the text-translation windows. One source text of program Vp03p20 is seeded and its list
 * Vp03p12_0 is opened for a country. The row is edited in Vp03p12_1, and the translation must be
 * stored in tractxt_lang under that country and the text's redni.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp03p12.Vp03p12_0;
import hr.obradex.mpvp.vp03p12.Vp03p12_1;

import java.sql.Connection;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Prevodi tekstova (Vp03p12): the texts of a program (Vp03p12_0) and the translation of one (Vp03p12_1). */
public class Vp03p12Test {

	/**
	 * Company key for every row this test writes and clears.
	 */
	static final int POD = 9412;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		TestUtil.sql(con, "insert into tractxt (poduzece, prg, redni, opis) values (?, 'Vp03p20', 1, 'Hvala na povjerenju')", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/** The translation typed after Clear is saved under the text's number. */
	@Test
	public void prijevodNakonClearSeSprema() throws Exception {
		// Slot 7 holds the country code 276 under which the translation is saved, slot 8 the
		// country's name, and slot 9 the program whose texts are listed.
		String[] a = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "276", "Njemacka", "Vp03p20" };
		Vp03p12_0 l = VpPodaci.otvori(() -> {
			Vp03p12_0.main(a);
			return null;
		}, Vp03p12_0.class);
		JTable jt = (JTable) VpPodaci.polje(l, "jt");
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(l, "Ispravak");
		Vp03p12_1 f = TestUtil.cekaj(Vp03p12_1.class);
		// Clear runs before typing, and the save must still use redni 1 of the row selected in the
		// list.
		TestUtil.klik(f, "Clear");
		TestUtil.upisi((JTextComponent) VpPodaci.polje(f, "w_opis"), "Danke fuer Ihr Vertrauen");
		TestUtil.klik(f, "OK");
		// trim makes the check ignore blanks around the stored text.
		assertEquals("Danke fuer Ihr Vertrauen", TestUtil.value(TestUtil.db(),
				"select trim(opis) from tractxt_lang where poduzece = ? and prg = 'Vp03p20' and sifdrz = 276 and redni = 1", POD));
	}
}
