package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp70p01.Mp70p01;
import hr.obradex.mpvp.mp77p01.Mp77p01;
import hr.obradex.sk.SkPodaci;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Statistika za period (StatMP_menu): the sales of the period by shop, from the till reports,
 * written as CSV by shop and by goods group; the shops of the check Mp70p01/FILTER are left out; a
 * CSV without a file is asked for.
 */
public class Mp70p01Test {

	static final int POD = 9311;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (?, 1, 101), (?, 2, 102)", POD, POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 101, 'Trgovina Centar'), (?, 102, 'Trgovina Jug')", POD, POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, sifpor, sifrogr, ambalaza) values (?, 1, 'Kava', 1, 3, 'R')", POD);
		TestUtil.sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (?, 3, 'Napitci')", POD);
		TestUtil.sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, kolicina, vrijednost, datz, pdv, marza, pet) values"
				+ " (?, 1, 2026, 1, 10, 125, '2026-03-02', 2.5, 2, 0), (?, 2, 2026, 1, 4, 50, '2026-03-02', 2.5, 2, 0)", POD, POD);
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp70p01', 'FILTER', '2')", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "ttrgovin", "tpartner", "tartikli", "trobgrup", "tpluret", "tcheck", "tprista_mp", "tporstop" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void csvPoTrgovinamaIRobnimGrupama() throws Exception {
		File csv = File.createTempFile("stat", ".csv", TestUtil.pdfDir());
		TestUtil.onEdt(() -> {
			Mp70p01.main(TestUtil.args(POD, "Mp70p01"));
			return null;
		});
		Mp70p01 f = TestUtil.cekaj(Mp70p01.class);
		TestUtil.onEdt(() -> {
			f.w_datumod.setValue(java.sql.Date.valueOf("2026-03-01"));
			f.w_datumdo.setValue(java.sql.Date.valueOf("2026-03-31"));
			f.w_datoteka.setText("");
			f.pokreni("", "1");
			return null;
		});
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Unos CSV"));
		TestUtil.onEdt(() -> {
			f.w_datoteka.setText(csv.getPath());
			TestUtil.gumb(f, "CSV").doClick();
			return null;
		});
		String tekst = new String(Files.readAllBytes(csv.toPath()), "Cp1250");
		assertTrue(tekst.contains("Trgovina Centar") && !tekst.contains("Trgovina Jug"), tekst);
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "CSV robne grupe").doClick();
			return null;
		});
		tekst = new String(Files.readAllBytes(csv.toPath()), "Cp1250");
		assertTrue(tekst.contains("Napitci") && tekst.contains("125"), tekst);
		csv.delete();
		// the print: the heading lines, each on a line of its own, then the sales of the shop
		String pdf = SkPodaci.ispis(f, "[tampa");
		TestUtil.redom(pdf, "S  T  A  T  I  S  T  I  K  A", "Od Trgovine", "Od artikla", "Od robne grupe", "Od datuma", "Trgovina Centar");
	}

	/** Promet po zadnjem z-u za datum do (Mp77p01 with Mp77p01_1): the heading lines, each on a line of its own, then the shop. */
	@Test
	public void zadnjiZ() throws Exception {
		TestUtil.onEdt(() -> {
			Mp77p01.main(TestUtil.args(POD, "Mp77p01"));
			return null;
		});
		Mp77p01 f = TestUtil.cekaj(Mp77p01.class);
		TestUtil.onEdt(() -> {
			f.w_datumod.setValue(java.sql.Date.valueOf("2026-03-01"));
			f.w_datumdo.setValue(java.sql.Date.valueOf("2026-03-31"));
			return null;
		});
		long t = System.currentTimeMillis();
		String pdf = SkPodaci.ispis(f, "[tampa");
		TestUtil.redom(pdf, "S  T  A  T  I  S  T  I  K  A", "Od Trgovine", "Od artikla", "Od robne grupe", "Od datuma", "Trgovina Centar");
		TestUtil.razmak(TestUtil.novaDatoteka(t), "S  T  A  T  I  S  T  I  K  A", "Od Trgovine", "Od artikla", "Od robne grupe", "Od datuma");
	}

	/**
	 * Promet sa maržom po zadnjoj ulaznoj kalkulaciji: the shop's margin percentage is on its turnover with VAT,
	 * as the total's (10 sold at a margin of 2,00 each in 125,00: 16 %).
	 */
	@Test
	public void marzaPoZadnjojKalkulaciji() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, stopa1, oznaka1, status) values (?, 1, '2020-01-01', 25, 'P', 0)", POD);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, kolicina, formula, jmpmarza, jrabat, zapisnik)"
				+ " values (?, 1, 2026, '2026-02-01', 1, 1, 1, 20, 3, 2, 0, 0)", POD);
		Mp70p01 f = TestUtil.pokreni(Mp70p01.class, () -> Mp70p01.main(TestUtil.args(POD, "Mp70p01")));
		TestUtil.onEdt(() -> {
			f.w_datumod.setValue(java.sql.Date.valueOf("2026-03-01"));
			f.w_datumdo.setValue(java.sql.Date.valueOf("2026-03-31"));
			f.jracun.setValueAt(Boolean.TRUE, 2, 1);
			return null;
		});
		String pdf = SkPodaci.ispis(f, "[tampa").replace(",", ".");
		TestUtil.redom(pdf, "SA MAR", "1 Trgovina Centar 125.00 20.00 16.00", "U K U P N O : 125.00 20.00 16.00");
	}

	/** A shop whose partner has no name still gets its row, and the print goes on to the total. */
	@Test
	public void trgovinaBezNaziva() throws Exception {
		TestUtil.sql(TestUtil.db(), "update tpartner set nazpart1 = null where poduzece = ? and sifpart = 101", POD);
		Mp70p01 f = TestUtil.pokreni(Mp70p01.class, () -> Mp70p01.main(TestUtil.args(POD, "Mp70p01")));
		TestUtil.onEdt(() -> {
			f.w_datumod.setValue(java.sql.Date.valueOf("2026-03-01"));
			f.w_datumdo.setValue(java.sql.Date.valueOf("2026-03-31"));
			return null;
		});
		String pdf = SkPodaci.ispis(f, "[tampa");
		TestUtil.redom(pdf, "S  T  A  T  I  S  T  I  K  A", "1 125.00", "U K U P N O : 125.00");
	}

	/** A shop whose partner has no name is printed with an empty name; the report goes on to its totals. */
	@Test
	public void zadnjiZTrgovinaBezNaziva() throws Exception {
		TestUtil.sql(TestUtil.db(), "update tpartner set nazpart1 = null where poduzece = ? and sifpart = 101", POD);
		TestUtil.onEdt(() -> {
			Mp77p01.main(TestUtil.args(POD, "Mp77p01"));
			return null;
		});
		Mp77p01 f = TestUtil.cekaj(Mp77p01.class);
		TestUtil.onEdt(() -> {
			f.w_datumod.setValue(java.sql.Date.valueOf("2026-03-01"));
			f.w_datumdo.setValue(java.sql.Date.valueOf("2026-03-31"));
			return null;
		});
		String pdf = SkPodaci.ispis(f, "[tampa");
		TestUtil.redom(pdf, "S  T  A  T  I  S  T  I  K  A", "U K U P N O");
	}
}
