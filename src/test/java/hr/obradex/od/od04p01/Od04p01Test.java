package hr.obradex.od.od04p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.od.od02p01.Od02p01;
import hr.obradex.od.od05p01.Od05p01;
import hr.obradex.od.od05p01.Od05p02;
import hr.obradex.od.od06p01.Od06p01;
import hr.obradex.od.od07p01.Od07p01;
import hr.obradex.od.od08p01.Od08p01;
import hr.obradex.od.od09p01.Od09p01;
import hr.obradex.od.od09p02.Od09p02;
import hr.obradex.sk.SkPodaci;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Radna mjesta: the list, and a work place changed and deleted through its forms. */
public class Od04p01Test {
	static final int POD = 9604;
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
	void listaIspravakBrisanje() throws Exception {
		Od04p01.main(args(POD, "Od04p01"));
		Od04p01 lista = cekaj(Od04p01.class);
		assertEquals(1, (int) onEdt(() -> Od04p01.jt.getRowCount()));
		assertEquals("Tokar", onEdt(() -> Od04p01.jt.getValueAt(0, 1)));
		klik(lista, "Ispravak");
		assertEquals("Selektiraj \u0161ifru za ispravak", onEdt(() -> Od04p01.poruka.getText()));
		onEdt(() -> {
			Od04p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od04p01_3 brisanje = cekaj(Od04p01_3.class);
		klik(brisanje, "OK");
		dok(() -> value(con, "select 1 from tradmje where poduzece = ? and sifram = 1", POD) == null);
		dok(() -> onEdt(() -> Od04p01.jt.getRowCount()) == 0);
	}
	/**
	 * Dodavanje in the start's look and feel (IniXml.setLookAndFeel): the first commit's form, laid
	 * out at 650 wide for the widths of Windows' Dialog font, shows its fields at their width (in
	 * DejaVu Sans, Linux's Dialog, they shrank to nothing).
	 */
	@Test
	void dodavanjePoljaUPunojSirini() throws Exception {
		hr.obradex.util.IniXml.setLookAndFeel();
		klik(pokreni(Od04p01.class, () -> Od04p01.main(args(POD, "Od04p01"))), "Dodavanje");
		Od04p01_1 f = cekaj(Od04p01_1.class);
		dok(() -> onEdt(() -> f.isShowing()));
		assertTrue(onEdt(() -> f.w_nazram.getWidth() >= f.w_nazram.getPreferredSize().width), "the name field is narrower than its 41 columns");
	}

	/** [tampa of the payroll's code lists (Od0xp0x_5): the date, the title, the column heads, then the rows, each on lines of their own. */
	@Test
	void stampa() throws Exception {
		String pdf = SkPodaci.ispis(pokreni(Od04p01.class, () -> Od04p01.main(args(POD, "Od04p01"))), "[tampa");
		redom(pdf, "Radna mjesta", "Naziv radnog mjesta", "Tokar");
		pdf = SkPodaci.ispis(pokreni(Od09p01.class, () -> Od09p01.main(args(POD, "Od09p01"))), "[tampa");
		redom(pdf, "D O P R I N O S I", "Naziv doprinosa", "Naziv virmana", "MIO I stup");
		redom(SkPodaci.ispis(pokreni(Od02p01.class, () -> Od02p01.main(args(POD, "Od02p01"))), "[tampa"), "Poslovnice FINE", "Naziv poslovnice");
		redom(SkPodaci.ispis(pokreni(Od05p01.class, () -> Od05p01.main(args(POD, "Od05p01"))), "[tampa"), "Porez iz neto", "Od iznosa");
		redom(SkPodaci.ispis(pokreni(Od05p02.class, () -> Od05p02.main(args(POD, "Od05p02"))), "[tampa"), "Porez tzv. solidarnosti", "Od iznosa");
		redom(SkPodaci.ispis(pokreni(Od06p01.class, () -> Od06p01.main(args(POD, "Od06p01"))), "[tampa"), "Naknade", "Naziv naknade");
		redom(SkPodaci.ispis(pokreni(Od07p01.class, () -> Od07p01.main(args(POD, "Od07p01"))), "[tampa"), "Tipovi \u010dlanarina", "Naziv \u010dlanarine");
		redom(SkPodaci.ispis(pokreni(Od08p01.class, () -> Od08p01.main(args(POD, "Od08p01"))), "[tampa"), "\u010clanarine po radniku", "Prezime i ime");
		redom(SkPodaci.ispis(pokreni(Od09p02.class, () -> Od09p02.main(args(POD, "Od09p02"))), "[tampa"), "Doprinosi po satu", "Naziv vrste sati");
	}

	/** [tampa of two work places: title, heads and rows a line apart. */
	@Test
	void stampaRedoviRazmaknuti() throws Exception {
		sql(con, "insert into tradmje (poduzece, sifram, nazram, brbod) values (?, 2, 'Glodac', 12)", POD);
		Od04p01 lista = pokreni(Od04p01.class, () -> Od04p01.main(args(POD, "Od04p01")));
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(lista, "\u0160tampa");
		File pdf = novaDatoteka(t);
		razmak(pdf, "Radna mjesta", "Naziv radnog mjesta", "Tokar", "Glodac");
		bezPreklapanja(pdf);
	}

	/** Slo\u017eenost of codes 2 and 20 (go_tparams_t group 2): the row picked in Dodavanje is the code the field gets, and stays picked. */
	@Test
	void slozenostPoSifri() throws Exception {
		sql(con, "insert into go_tparams_t (sifra, grupa, naziv) values (2, 2, 'Jednostavno'), (20, 2, 'Slo\u017eeno')");
		try {
			klik(pokreni(Od04p01.class, () -> Od04p01.main(args(POD, "Od04p01"))), "Dodavanje");
			Od04p01_1 f = cekaj(Od04p01_1.class);
			JComboBox<?> cb = nadji(f.Cslozenost, JComboBox.class).get(0);
			assertEquals("Jednostavno", onEdt(() -> {
				cb.setSelectedIndex(1);
				return cb.getSelectedItem();
			}));
			assertEquals("2", onEdt(() -> f.w_slozenost.getText()));
		} finally {
			sql(con, "delete from go_tparams_t where grupa = 2 and sifra in (2, 20)");
		}
	}
}
