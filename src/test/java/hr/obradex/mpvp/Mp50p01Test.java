/*
 * Tests the special-comment configuration. Dodavanje on the list Mp50p01 opens the entry form
 * Mp50p01_1, and the form's OK stores a tkomentar row for company POD. The list then shows that
 * row. Each test starts from main with argument 8 set, and cleanup closes the windows and deletes
 * the company's tkomentar and tprg rows.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp50p01.Mp50p01;
import hr.obradex.mpvp.mp50p01.Mp50p01_1;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Konfiguracija posebnih komentara (Mat_menu): a comment added shows in the list, which reads hidden = 0. */
public class Mp50p01Test {

	/**
	 * Company number that scopes every row this class creates and deletes.
	 */
	static final int POD = 6153;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tkomentar", "tprg" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void dodaniKomentarUListi() throws Exception {
		String[] args = TestUtil.args(POD, "Mp50p01");
		args[8] = " ponude";
		Mp50p01 lista = TestUtil.pokreni(Mp50p01.class, () -> Mp50p01.main(args));
		TestUtil.klik(lista, "Dodavanje");
		Mp50p01_1 unos = VpPodaci.otvori(() -> null, Mp50p01_1.class, "w_program", "Vp04p03", "w_redni", "1", "w_opis", "Napomena ponude",
				"w_brredova", "2");
		TestUtil.klik(unos, "OK");
		// Waits for the stored row, so the list is read only after the form has written it.
		TestUtil.dok(() -> TestUtil.value(TestUtil.db(), "select 1 from tkomentar where poduzece = ? and redni = 1", POD) != null);
		// The form is closed before the list is read, and the list is then polled until it has its
		// one row.
		TestUtil.klik(unos, "Izlaz");
		JTable jt = (JTable) VpPodaci.polje(lista, "jt");
		TestUtil.dok(() -> TestUtil.onEdt(() -> jt.getRowCount()) == 1);
		// Column 2 of the list holds the text typed into w_opis.
		assertEquals("Napomena ponude", TestUtil.onEdt(() -> String.valueOf(jt.getValueAt(0, 2)).trim()));
	}

	/** The same field number of a program is not added twice: the form's text is padded by its mask, the key stored is trimmed. */
	@Test
	public void istiRedniSeNeDodajeDvaput() throws Exception {
		String[] args = TestUtil.args(POD, "Mp50p01");
		args[8] = " ponude";
		Mp50p01 lista = TestUtil.pokreni(Mp50p01.class, () -> Mp50p01.main(args));
		TestUtil.klik(lista, "Dodavanje");
		Mp50p01_1 unos = VpPodaci.otvori(() -> null, Mp50p01_1.class, "w_program", "Vp04p03", "w_redni", "1", "w_opis", "Napomena ponude",
				"w_brredova", "2");
		TestUtil.klik(unos, "OK");
		// Typing the same w_redni value again and pressing OK a second time tries to add a second
		// row with the same key.
		TestUtil.upisi((javax.swing.text.JTextComponent) VpPodaci.polje(unos, "w_redni"), "1");
		TestUtil.klik(unos, "OK");
		// Exactly one row remains for redni 1 after both OKs.
		assertEquals(1, ((Number) TestUtil.value(TestUtil.db(), "select count(*) from tkomentar where poduzece = ? and redni = 1", POD)).intValue());
		// Dismisses the message left open by the refused second OK.
		TestUtil.poruka("OK");
	}
}
