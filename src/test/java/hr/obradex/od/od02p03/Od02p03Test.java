package hr.obradex.od.od02p03;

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

/** Vrste sati: the list of the kinds of hours and its search by name. */
public class Od02p03Test {
	static final int POD = 9614;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaITrazi() throws Exception {
		Od02p03.main(args(POD, "Od02p03"));
		Od02p03 lista = cekaj(Od02p03.class);
		assertEquals(2, (int) onEdt(() -> lista.jt.getRowCount()));
		klik(lista, "Tra\u017ei");
		Od02p03_4 trazi = cekaj(Od02p03_4.class);
		upisi(trazi.w_opis, "preras");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		assertEquals("Preraspodjela", onEdt(() -> lista.jt.getValueAt(0, 1)));
	}

}
