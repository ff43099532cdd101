package hr.obradex.od.od09p02;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Doprinosi po satu: the contributions of each kind of hours with their names. */
public class Od09p02Test {
	static final int POD = 9611;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		sql(con, "insert into tdopsat (poduzece, sifdop, sifvrsat, razlika) values (?, 1, 10, 0)", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void lista() throws Exception {
		Od09p02.main(args(POD, "Od09p02"));
		cekaj(Od09p02.class);
		assertEquals(1, (int) onEdt(() -> Od09p02.jt.getRowCount()));
		assertEquals("Redovni rad", onEdt(() -> Od09p02.jt.getValueAt(0, 1)));
		assertEquals("MIO I stup", onEdt(() -> Od09p02.jt.getValueAt(0, 3)));
	}

}
