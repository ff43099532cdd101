package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp70p01.Vp70p01;
import hr.obradex.mpvp.vp70p02.Vp70p02;
import hr.obradex.mpvp.vp70p03.Vp70p03;
import hr.obradex.mpvp.vp70p04.Vp70p04;
import hr.obradex.mpvp.vp70p05.Vp70p05;
import hr.obradex.mpvp.vp70p06.Vp70p06;
import hr.obradex.mpvp.vp70p07.Vp70p07;
import hr.obradex.mpvp.vp71p03.Vp71p03;
import hr.obradex.mpvp.vp71p04.Vp71p04;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The wholesale statistics of StatVP_menu over one receipt and two invoices. */
public class Vp70p01Test {

	static final int POD = 9510;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.primka(con, POD);
		VpPodaci.izdatnica(con, POD, 1, "2026-02-10", 3);
		VpPodaci.izdatnica(con, POD, 2, "2026-03-10", 2);
		VpPodaci.zalihe(con, POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/** Presses the button off the caller and returns the text of the PDF written. */
	static String stampaj(java.awt.Window w, String gumb) throws Exception {
		AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(w, Fun.Convert(gumb)));
		Thread.sleep(1100);
		long t0 = System.currentTimeMillis();
		SwingUtilities.invokeLater(b::doClick);
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	static <T extends Vp70p02> T topLista(Class<T> k, String... polja) throws Exception {
		String[] p = new String[polja.length + 4];
		System.arraycopy(VpPodaci.DATUMI, 0, p, 0, 4);
		System.arraycopy(polja, 0, p, 4, polja.length);
		return VpPodaci.otvori(() -> {
			k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, k.getSimpleName()));
			return null;
		}, k, p);
	}

	@Test
	public void topListe() throws Exception {
		// articles by sales: the service 2 x 100, the screws 5 x 8 - 4 rabat
		Vp70p02 f = topLista(Vp70p02.class);
		String t = stampaj(f, "[tampa");
		VpPodaci.sadrzi(t, "Top 10 artikala VP", "Servis stroja", "200.00", "Vijak M8", "36.00", "236.00");
		assertTrue(t.indexOf("Servis stroja") < t.indexOf("Vijak M8"), t);

		Vp70p03 d = topLista(Vp70p03.class);
		VpPodaci.sadrzi(stampaj(d, "[tampa"), Fun.Convert("Top 10 dobavlja~a VP"), "Dobavljac Dva", "45.00");

		// for one supplier: none given is told
		Vp70p04 ds = topLista(Vp70p04.class);
		TestUtil.klik(ds, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Upi{ite {ifru partnera !!!"), TestUtil.oznaka(ds, Color.red));
		TestUtil.upisi(ds.w_sifpart, "2");
		VpPodaci.sadrzi(stampaj(ds, "[tampa"), "Vijak M8", "10.000", "45.00");

		Vp71p03 k = topLista(Vp71p03.class);
		VpPodaci.sadrzi(stampaj(k, "[tampa"), "Top 10 kupaca VP", "Kupac Jedan", "236.00");

		Vp71p04 ka = topLista(Vp71p04.class, "w_sifpart", "1");
		VpPodaci.sadrzi(stampaj(ka, "[tampa"), "Top lista artikala po kupcu VP", "Servis stroja", "Vijak M8");

		// a wrong range of dates
		TestUtil.upisi(ka.w_datumod, "31/12/2026");
		TestUtil.upisi(ka.w_datumdo, "01/01/2026");
		TestUtil.klik(ka, Fun.Convert("[tampa"));
		assertTrue(TestUtil.oznaka(ka, Color.red).startsWith("Datum od je ve"));
	}

	@Test
	public void bezProdaje() throws Exception {
		// article 1 is in stock and last sold on 10.03.: unsold for 90 days by the end of the year
		Vp70p05 f = topLista(Vp70p05.class);
		VpPodaci.sadrzi(stampaj(f, "[tampa"), "Vijak M8", "10/03/2026");
		// not within 300 days
		TestUtil.upisi(f.w_broj, "300");
		TestUtil.klik(f, Fun.Convert("[tampa"));
		assertEquals(Fun.Convert("Nema podataka za zadane uvjete !!!"), TestUtil.oznaka(f, Color.red));
	}

	@Test
	public void statistikaZaPeriod() throws Exception {
		Vp70p01 f = VpPodaci.otvori(() -> {
			Vp70p01.main(TestUtil.args(POD, "Vp70p01"));
			return null;
		}, Vp70p01.class, VpPodaci.DATUMI);
		String t = stampaj(f, "[tampa");
		VpPodaci.sadrzi(t, "Glavno skladiste", "236.00");
		TestUtil.redom(t, "S  T  A  T  I  S  T  I  K  A", "Od Trgovine", "Od artikla", "Od robne grupe", "Od datuma", "Glavno skladiste");

		// every section ticked: the margin of the sales is that of the lines (vpmarz: 8.50 + 5.00 + 40 + 40)
		TestUtil.onEdt(() -> {
			for (int i = 0; i < f.jracun.getRowCount(); i++) f.jracun.setValueAt(Boolean.TRUE, i, 1);
			return null;
		});
		t = stampaj(f, "[tampa");
		VpPodaci.sadrzi(t, Fun.Convert("PROMET PO SKLADI[TIMA SA MAR@OM"), "93.50", "142.50");
		TestUtil.onEdt(() -> {
			for (int i = 1; i < f.jracun.getRowCount(); i++) f.jracun.setValueAt(Boolean.FALSE, i, 1);
			return null;
		});

		File csv = new File(TestUtil.pdfDir(), "vp70p01_test.csv");
		csv.delete();
		TestUtil.upisi(f.w_datoteka, csv.getPath());
		TestUtil.klik(f, "CSV");
		TestUtil.kraj(f, "Kreirana datoteka");
		String c = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(c.contains("236"), c);

		// Ulaz po skladištima alone (Vp70p01_41): the sort in its title, title, heads and rows a line apart (before: "skladi1ta", the heads 7.5 points under the 14-point title)
		TestUtil.onEdt(() -> {
			f.jracun.setValueAt(Boolean.FALSE, 0, 1);
			f.jracun.setValueAt(Boolean.TRUE, 3, 1);
			return null;
		});
		long t0 = System.currentTimeMillis();
		t = stampaj(f, "[tampa");
		assertTrue(t.contains(Fun.Convert("( sort po {ifri skladi{ta )")), t);
		TestUtil.razmak(TestUtil.novaDatoteka(t0), "Od datuma", "U L A Z", "Nabava", "Glavno skladiste", "U K U P N O");

		// no warehouse in the range
		TestUtil.upisi(f.w_trgod, "500");
		TestUtil.upisi(f.w_trgdo, "600");
		TestUtil.klik(f, Fun.Convert("[tampa"));
		assertTrue(TestUtil.oznaka(f, Color.red).startsWith("Nema skladi"));
	}

	/** Ulaz po skladištima (Vp70p01_41): Ukupno ulaz (+PDV+PET) is 45.00 + 5.00 marža + 12.50 porez + 2.00 PET (before: 50.00, without them). */
	@Test
	public void ukupnoUlazSPorezom() throws Exception {
		TestUtil.sql(TestUtil.db(), "update tprista_vp set jmpmarza = 0.5, jmpvrije = 5, vporez = 1.25, vpet = 2 where poduzece = ?", POD);
		Vp70p01 f = VpPodaci.otvori(() -> {
			Vp70p01.main(TestUtil.args(POD, "Vp70p01"));
			return null;
		}, Vp70p01.class, VpPodaci.DATUMI);
		TestUtil.onEdt(() -> {
			f.jracun.setValueAt(Boolean.FALSE, 0, 1);
			f.jracun.setValueAt(Boolean.TRUE, 3, 1);
			return null;
		});
		VpPodaci.sadrzi(stampaj(f, "[tampa"), "45.00", "12.50", "64.50");
	}

	@Test
	public void rekapitulacijaIZalihe() throws Exception {
		Vp70p06 g = VpPodaci.otvori(() -> {
			Vp70p06.main(TestUtil.args(POD, "Vp70p06"));
			return null;
		}, Vp70p06.class, VpPodaci.DATUMI);
		String t = stampaj(g, "[tampa");
		// the sales of 2026 by warehouse, the earlier years empty
		VpPodaci.sadrzi(t, "Rekapitulacija prometa po godinama", "Glavno skladiste", "236.00");

		Vp70p07 z = VpPodaci.otvori(() -> {
			Vp70p07.main(TestUtil.args(POD, "Vp70p07"));
			return null;
		}, Vp70p07.class, "w_datumod", "01/01/2026", "w_datumdo", "31/12/2026", "w_sifpart", "2");
		t = stampaj(z, "Po skladi{tima");
		// received from supplier 2 for 45.00; of it 4 of the 10 still in stock: 18.00
		VpPodaci.sadrzi(t, "Dobavljac Dva", "45.000", "18.000");
	}

	/** Rekapitulacija po godinama (Vp70p06_1) over New Year takes the invoice of 10.02.: 22.00 + 100.00 (before: none, the window ran 01.12.2026 to 28.02.2026). */
	@Test
	public void rekapitulacijaPrekoNoveGodine() throws Exception {
		Vp70p06 g = VpPodaci.otvori(() -> {
			Vp70p06.main(TestUtil.args(POD, "Vp70p06"));
			return null;
		}, Vp70p06.class, "w_datumod", "01/12/2025", "w_datumdo", "28/02/2026");
		VpPodaci.sadrzi(stampaj(g, "[tampa"), "Glavno skladiste", "122.00");
	}

	/** Rekapitulacija po godinama (Vp70p06_1) for the packing R alone: the screws' 22.00 + 14.00 (before: the R went into the SQL as a column name and the report failed). */
	@Test
	public void rekapitulacijaZaAmbalazu() throws Exception {
		Vp70p06 g = VpPodaci.otvori(() -> {
			Vp70p06.main(TestUtil.args(POD, "Vp70p06"));
			return null;
		}, Vp70p06.class, "w_datumod", "01/01/2026", "w_datumdo", "31/12/2026", "w_ambalaza", "R");
		String t = stampaj(g, "[tampa");
		VpPodaci.sadrzi(t, "Glavno skladiste", "36.00");
		assertTrue(!t.contains("236.00"), t);
	}

	/** VP kumulativ dobavlja~a/zaliha (Vp70p07_2 and _3): title, heads, two suppliers and the total a line apart. */
	@Test
	public void kumulativDobavljacaRazmak() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije)"
				+ " values (?, 1, 2026, '2026-01-06', 2, 1, 2, 1, 2, 50)", POD);
		Vp70p07 z = VpPodaci.otvori(() -> {
			Vp70p07.main(TestUtil.args(POD, "Vp70p07"));
			return null;
		}, Vp70p07.class, "w_datumod", "01/01/2026", "w_datumdo", "31/12/2026");
		for (String gumb : new String[] { "Koeficijenti", "Po skladi{tima" }) {
			AbstractButton b = TestUtil.onEdt(() -> TestUtil.gumb(z, Fun.Convert(gumb)));
			Thread.sleep(1100);
			long t0 = System.currentTimeMillis();
			SwingUtilities.invokeLater(b::doClick);
			File f = TestUtil.novaDatoteka(t0);
			TestUtil.redom(TestUtil.pdfTekst(f), "Kupac Jedan", "Dobavljac Dva", "U K U P N O");
			TestUtil.razmak(f, "Kupac Jedan", "Dobavljac Dva", "U K U P N O");
			TestUtil.bezPreklapanja(f);
		}
	}
}
