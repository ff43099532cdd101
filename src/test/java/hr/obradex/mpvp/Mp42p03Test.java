/*
 * Tests that an edited label text survives a focus change and is then saved by Ok. Setup writes
 * label 5 with its old text. The test opens Mp42p03_1 for code 5, fires focus gained on the text
 * area so the text loads, and types a new text. It then fires focus again, presses Ok and reads
 * tnaljep back.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp42p03.Mp42p03_1;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Tekstovi naljepnica (Mp_menu): the text of a label code, edited and saved. */
public class Mp42p03Test {

	static final int POD = 9243;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		TestUtil.sql(con, "insert into tnaljep (poduzece, sifra, tekst, oznaka) values (?, 5, 'Stari tekst', '0')", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void izmjenaTekstaOstajeDoSpremanja() throws Exception {
		String[] args = TestUtil.args(POD, "Mp42p03_1");
		// args[7] carries the label code 5 that the window opens with.
		args[7] = "5";
		Mp42p03_1 f = VpPodaci.otvori(() -> {
			Mp42p03_1.main(args);
			return null;
		}, Mp42p03_1.class);
		// the text area gets the focus: the stored text is loaded
		fokus(f);
		assertEquals("Stari tekst", TestUtil.onEdt(() -> f.w_glava.getText()));
		TestUtil.upisi(f.w_glava, "Novi tekst");
		// the user looks at another window and comes back: the edit stays
		fokus(f);
		TestUtil.klik(f, "Ok");
		assertEquals("Podaci promijenjeni", TestUtil.oznaka(f, Color.green.darker()));
		// The saved text is read back: had the second focus reloaded the old text, this would find
		// the old text.
		assertEquals("Novi tekst", TestUtil.value(TestUtil.db(), "select tekst from tnaljep where poduzece = ? and sifra = 5", POD));
	}

	/** The text area gains the focus, as the window's focus listeners are told. */
	static void fokus(Mp42p03_1 f) throws Exception {
		TestUtil.onEdt(() -> {
			// Every listener gets a FOCUS_GAINED event directly on the EDT, without moving the
			// real focus.
			for (FocusListener l : f.w_glava.getFocusListeners())
				l.focusGained(new FocusEvent(f.w_glava, FocusEvent.FOCUS_GAINED));
			return null;
		});
	}
}
