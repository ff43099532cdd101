/*
 * Tests the Od02p03 list of kinds of hours: searching it, adding and correcting a kind, and adding
 * a kind with a group. listaITrazi and grupaSati use company POD, filled by OdPodaci with kinds 10
 * and 20. dodavanjeIspravak uses its own company 7201, which starts empty and is cleared in its
 * finally block, because pocisti clears only POD. grupaSati then prints Od20p28 for the new kind's
 * hours.
 */
package hr.obradex.od.od02p03;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.od.OdForma;
import hr.obradex.od.od20p01.Od20p28;
import hr.obradex.util.Tszpr_Combo;

import java.awt.Color;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JComboBox;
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
		// The two rows are kinds 10 and 20 that OdPodaci inserts.
		assertEquals(2, (int) onEdt(() -> lista.jt.getRowCount()));
		klik(lista, "Tra\u017ei");
		Od02p03_4 trazi = cekaj(Od02p03_4.class);
		upisi(trazi.w_opis, "preras");
		klik(trazi, "OK");
		// The search for "preras" leaves only kind 20, whose name starts with Preraspodjela.
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		assertEquals("Preraspodjela", onEdt(() -> lista.jt.getValueAt(0, 1)));
	}

	/** A kind of hours added (its code twice refused), then corrected. */
	@Test
	void dodavanjeIspravak() throws Exception {
		// A company with no data, so the first add of code 10 succeeds and the list starts empty.
		int pod = 7201;
		try {
			Od02p03.main(args(pod, "Od02p03"));
			Od02p03 lista = cekaj(Od02p03.class);
			for (String naziv : new String[] { "Redovni rad", "Drugi" }) {
				klik(lista, "Dodavanje");
				OdForma f = cekaj(OdForma.class);
				upisi(f.polje("sifvrsat"), "10");
				upisi(f.polje("nazsat"), naziv);
				upisi(f.polje("satnica"), "1");
				klik(f, "OK");
				// The second pass reuses code 10, so the form must refuse it with the red message;
				// Izlaz then closes the form without saving.
				if (naziv.equals("Drugi")) {
					assertEquals("\u0160ifra vrste sati - \u0161ifra ve\u0107 postoji !", oznaka(f, Color.red));
					klik(f, "Izlaz");
				}
			}
			// Only the first kind was stored, so exactly one row is shown.
			dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
			onEdt(() -> {
				lista.jt.setRowSelectionInterval(0, 0);
				return null;
			});
			klik(lista, "Ispravak");
			OdForma g = cekaj(OdForma.class);
			// Waits until the correction form has loaded the row, so vrstsat is typed into a
			// filled form and not overwritten by the load.
			dok(() -> onEdt(() -> g.polje("nazsat").getText()).equals("Redovni rad"));
			upisi(g.polje("vrstsat"), "1");
			klik(g, "OK");
			dok(() -> Integer.valueOf(1).equals(value(con, "select vrstsat from tvrsat where poduzece = ? and sifvrsat = 10", pod)));
		} finally {
			zatvori();
			OdPodaci.obrisi(con, pod);
		}
	}

	/**
	 * A kind of hours added with the group Godišnji odmor (szpr 10) keeps it and 0 in the OP
	 * columns Prebacivanje Op-a selects, and Rekapitulacija radnih sati lists its hours (before:
	 * no such field, NULL, an empty list).
	 */
	@Test
	void grupaSati() throws Exception {
		Od02p03.main(args(POD, "Od02p03"));
		klik(cekaj(Od02p03.class), "Dodavanje");
		OdForma f = cekaj(OdForma.class);
		upisi(f.polje("sifvrsat"), "30");
		upisi(f.polje("nazsat"), "Godisnji odmor");
		onEdt(() -> {
			// Index 5 of the combo inside the group field is the choice the test stores as szpr
			// 10.
			nadji(nadji(f, Tszpr_Combo.class).get(0), JComboBox.class).get(0).setSelectedIndex(5);
			return null;
		});
		klik(f, "OK");
		dok(() -> value(con, "select 1 from tvrsat where poduzece = ? and sifvrsat = 30", POD) != null);
		// The group is saved as 10 and both OP columns as 0, joined with spaces into one string.
		assertEquals("10 0 0", value(con, "select szpr || ' ' || opreds || ' ' || dalisatis from tvrsat where poduzece = ? and sifvrsat = 30", POD));
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (?, 1, 1, 30, 16)", POD);
		// Hours of the new kind 30 for both workers of run 1 (16 and 24), so the recapitulation
		// below has rows to list.
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat) values (?, 1, 2, 30, 24)", POD);
		Od20p28.main(args(POD, "Od20p28"));
		Od20p28 r = cekaj(Od20p28.class);
		long t = System.currentTimeMillis();
		klik(r, "Ok");
		String tekst = pdfTekst(novaDatoteka(t));
		// Both workers must be listed, since each has hours of kind 30.
		assertTrue(tekst.contains("Horvat Ana") && tekst.contains("Kovac Ivo"), tekst);
	}
}
