/*
 * Tests the window Od02p06, which lists workers' average pay for company POD, seeded by napuni
 * plus two tprosrad rows. One test searches by name through Od02p06_4; the other prints the list
 * to PDF and checks the names and a heading in its text.
 */
package hr.obradex.od.od02p06;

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

/** Prosjek radnika: the workers average pay and its search by name. */
public class Od02p06Test {
	static final int POD = 9616;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// Worker 1 gets 1000 and worker 2 gets 1500 in all four pmjesec columns; both placeholders
		// take POD.
		sql(con, "insert into tprosrad (poduzece, sifrad, pmjesec1, pmjesec3, pmjesec6, pmjesec12) values (?, 1, 1000, 1000, 1000, 1000), (?, 2, 1500, 1500, 1500, 1500)", POD, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaITrazi() throws Exception {
		Od02p06.main(args(POD, "Od02p06"));
		Od02p06 lista = cekaj(Od02p06.class);
		assertEquals(2, (int) onEdt(() -> lista.jt.getRowCount()));
		// Row 0 column 1 is Horvat, so the list puts Horvat ahead of Kovac.
		assertEquals("Horvat", onEdt(() -> lista.jt.getValueAt(0, 1)));
		klik(lista, "Tra\u017ei");
		Od02p06_4 trazi = cekaj(Od02p06_4.class);
		upisi(trazi.w_opis, "kovac");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		// After the search for "kovac" one row remains, and its column 4 must begin with 1.
		assertTrue(String.valueOf(onEdt(() -> lista.jt.getValueAt(0, 4))).startsWith("1"));
	}

	@Test
	void stampa() throws Exception {
		// imm01 and imm12 are set before main is called, so the window loads them when it starts.
		sql(con, "update tprosrad set imm01 = 900, imm12 = 950 where poduzece = ?", POD);
		Od02p06.main(args(POD, "Od02p06"));
		Od02p06 lista = cekaj(Od02p06.class);
		long t = System.currentTimeMillis();
		klik(lista, "\u0160tampa");
		String pdf = pdfTekst(novaDatoteka(t));
		// The text must hold XII and the full "surname name" strings of both workers.
		assertTrue(pdf.contains("XII") && pdf.contains("Horvat Ana") && pdf.contains("Kovac Ivo"), pdf);
	}
}
