package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp03p01.Vp03p01;
import hr.obradex.mpvp.vp03p01.Vp03p04;
import hr.obradex.mpvp.vp03p01.Vp03p05;
import hr.obradex.mpvp.vp03p01.Vp03p05_1;
import hr.obradex.mpvp.vp03p01.Vp03p05_1z;
import hr.obradex.mpvp.vp03p01.Vp03p11;
import hr.obradex.mpvp.vp03p01.Vp03p11_1;
import hr.obradex.util.PosXml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import javax.swing.JTable;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Wholesale issue notes and invoices (vp03p01): list, entry parts and the invoice prints. */
public class Vp03p01Test {

	static final int POD = 9401;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.izdatnica(con, POD, 1, "2026-01-10", 4);
		VpPodaci.izdatnica(con, POD, 2, "2026-02-01", 2);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/** Štampa računa od do (Vp03p05_1) with print type 1 (Vp03p01_31): every invoice of the range, with its VAT recap. */
	@Test
	public void stampaRacunaOdDoIspisujeSvakiRacun() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Vp03p01_6', 1, 1)", POD);
		TestUtil.onEdt(() -> {
			Vp03p05_1.main(TestUtil.args(POD, "Vp03p05_1"));
			return null;
		});
		Vp03p05_1 f = TestUtil.cekaj(Vp03p05_1.class);
		TestUtil.upisi(f.w_bropriod, "1");
		TestUtil.upisi(f.w_broprido, "2");
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Ok").doClick();
			return null;
		});
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
		assertTrue(pdf.contains("RAČUN broj 1/1") && pdf.contains("RAČUN broj 2/1"), pdf);
		assertTrue(pdf.contains("Kupac Jedan") && pdf.contains("Vijak M8"), pdf);
	}

	/** Štampa računa od do (Vp03p05_1) with only print type 3 switched on: the range printed with net prices (Vp03p01_32). */
	@Test
	public void stampaRacunaOdDoVrste3() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tchk (poduzece, program, redni, status) values (?, 'Vp03p01_6', 1, 0), (?, 'Vp03p01_6', 2, 0),"
				+ " (?, 'Vp03p01_6', 3, 1)", POD, POD, POD);
		Vp03p05_1 f = TestUtil.pokreni(Vp03p05_1.class, () -> Vp03p05_1.main(TestUtil.args(POD, "Vp03p05_1")));
		TestUtil.upisi(f.w_bropriod, "1");
		TestUtil.upisi(f.w_broprido, "1");
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, "Ok");
		VpPodaci.sadrzi(TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)), "RAČUN broj 1/1", "Neto cijena Osnovica");
	}

	/** Opens list k as the menu does with the document kind in args[7]. */
	static <T extends java.awt.Window> T lista(Class<T> k, String vrsta) throws Exception {
		return lista(k, vrsta, POD);
	}

	static <T extends java.awt.Window> T lista(Class<T> k, String vrsta, int pod) throws Exception {
		String[] a = TestUtil.args(pod, k.getSimpleName());
		a[7] = vrsta;
		return VpPodaci.otvori(() -> {
			k.getMethod("main", String[].class).invoke(null, (Object) a);
			return null;
		}, k);
	}

	static String pritisni(java.awt.Window f, String gumb, int... redovi) throws Exception {
		JTable jt = (JTable) VpPodaci.polje(f, "jt");
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			jt.clearSelection();
			for (int r : redovi) jt.addRowSelectionInterval(r, r);
			TestUtil.gumb(f, gumb).doClick();
			return null;
		});
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t0));
	}

	/** Izdatnica/Faktura (Vp03p01, kind 1): the selected invoice printed as print type 5 (Vp03p01_34, prices with VAT). */
	@Test
	public void listaIzdatnicaStampaOdabraniRacun() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tchk (poduzece, program, redni, status) values (?, 'Vp03p01_6', 5, 1)", POD);
		Vp03p01 f = lista(Vp03p01.class, "1");
		assertEquals(2, ((JTable) VpPodaci.polje(f, "jt")).getRowCount());
		VpPodaci.sadrzi(pritisni(f, "Štampa", 1), "RAČUN broj 1/1", "Iznos s PDV", "1 1 Vijak M8 kom 4.000 10.00 2.50 37.50", "Ukupno za platiti:  162.50");
	}

	/** Štampa of an invoice with a comment (Vp03p01_31a): the comment stands above the column heads, not over them. */
	@Test
	public void racunSKomentaromIznadZaglavlja() throws Exception {
		TestUtil.sql(TestUtil.db(), "update tizdgla_vp set komentar = 'Isporuka u petak' where poduzece = ? and brojizd = 1", POD);
		Vp03p01 f = lista(Vp03p01.class, "1");
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			((JTable) VpPodaci.polje(f, "jt")).setRowSelectionInterval(1, 1);
			TestUtil.gumb(f, "Štampa").doClick();
			return null;
		});
		File pdf = TestUtil.novaDatoteka(t0);
		TestUtil.razmak(pdf, "Isporuka u petak", "Naziv robe - usluge", "Vijak M8");
		TestUtil.bezPreklapanja(pdf);
	}

	/** Št.izdatnice: the issue note without prices (Vp03p01_31S). */
	@Test
	public void stampaIzdatniceBezCijena() throws Exception {
		String pdf = pritisni(lista(Vp03p01.class, "1"), "Št.izdatnice", 0);
		VpPodaci.sadrzi(pdf, "IZDATNICA broj 2/1", "2 2 Servis stroja h 1.000", "Ukupno : 3.000", "Izdao", "Primio");
		assertTrue(!pdf.contains("Za napl."), pdf);
	}

	/** POS: the issue note's total with VAT goes to the POS printer port (PosXml z_port, here a file). */
	@Test
	public void posIznosIzdatnice() throws Exception {
		File lpt = File.createTempFile("pos", ".txt");
		PosXml.PosXml();
		String stari = PosXml.opcije.get("z_port", null);
		PosXml.opcije.put("z_port", lpt.getPath());
		try {
			Vp03p01 f = lista(Vp03p01.class, "1");
			TestUtil.onEdt(() -> {
				((JTable) VpPodaci.polje(f, "jt")).setRowSelectionInterval(1, 1);
				TestUtil.gumb(f, "POS").doClick();
				return null;
			});
			String t = new String(Files.readAllBytes(lpt.toPath()));
			assertTrue(t.contains("IZDATNICA BR. 1") && t.contains("UKUPNO: 162.50"), t);
		} finally {
			if (stari == null) PosXml.opcije.remove("z_port");
			else PosXml.opcije.put("z_port", stari);
			lpt.delete();
		}
	}

	/**
	 * Izdatnica sa komentarima (Vp03p11 with Vp03p11_1): the first item numbers the note after the
	 * existing ones (no counter yet), carries its comment and takes the stock.
	 */
	@Test
	public void izdatnicaSaKomentaromUpisujeStavkuIZalihu() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.zalihe(con, POD);
		Vp03p11 l = lista(Vp03p11.class, "2");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(l, "Izdatnica").doClick();
			return null;
		});
		Vp03p11_1 f = VpPodaci.otvori(() -> null, Vp03p11_1.class, "w_datizd", "15.03.2026", "w_sifpart", "1", "w_sifart", "1", "w_naziv", "Vijak, isporuka na gradiliste",
				"w_kolicina", "3", "w_komentar", "Hitno");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Dodaj").doClick();
			return null;
		});
		assertEquals("Podaci dodani", f.poruka.getText());

		java.util.List<Object[]> r = TestUtil.rows(con, "select g.brojizd, g.brojfak, g.tipizda, trim(g.komentar), trim(s.nazart), s.vpcije, s.vporez1 from tizdgla_vp g"
				+ " join tizdsta_vp s on s.poduzece = g.poduzece and s.godizd = g.godizd and s.sifskla = g.sifskla and s.brojizd = g.brojizd"
				+ " where g.poduzece = ? and g.datizd = '2026-03-15'", POD);
		assertEquals(1, r.size());
		assertEquals(3, ((Number) r.get(0)[0]).intValue());
		assertEquals(0, ((Number) r.get(0)[1]).intValue());
		assertEquals(2, ((Number) r.get(0)[2]).intValue());
		assertEquals("Hitno", r.get(0)[3]);
		assertEquals("Vijak, isporuka na gradiliste", r.get(0)[4]);
		assertEquals(0, new BigDecimal("8").compareTo((BigDecimal) r.get(0)[5]));
		assertEquals(0, new BigDecimal("6").compareTo((BigDecimal) r.get(0)[6]));
		assertEquals(0, new BigDecimal("1").compareTo((BigDecimal) TestUtil.value(con, "select kolzal from tzalihe_mp where poduzece = ? and sifart = 1", POD)));
		assertEquals(4, ((Number) TestUtil.value(con, "select broj from tbroj where poduzece = ? and sifdok = 300", POD)).intValue());
	}

	@Test
	public void izdatnicaZaNepostojecegKupcaSeNeUpisuje() throws Exception {
		Vp03p11 l = lista(Vp03p11.class, "2");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(l, "Izdatnica").doClick();
			return null;
		});
		Vp03p11_1 f = VpPodaci.otvori(() -> null, Vp03p11_1.class, "w_sifpart", "99", "w_sifart", "1", "w_kolicina", "3");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Dodaj").doClick();
			return null;
		});
		assertEquals("Nema kupca 99", f.poruka.getText());
		assertEquals(2L, TestUtil.value(TestUtil.db(), "select count(*) from tizdgla_vp where poduzece = ?", POD));
	}

	/** Štampa faktura od do broja (Vp03p05): invoices of all years, the selected ones printed for their year and warehouse. */
	@Test
	public void stampaFakturaOdDoBrojaIzListe() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tchk (poduzece, program, redni, status) values (?, 'Vp03p01_6', 1, 1)", POD);
		Vp03p05 f = lista(Vp03p05.class, "4");
		assertEquals(2, ((JTable) VpPodaci.polje(f, "jt")).getRowCount());
		VpPodaci.sadrzi(pritisni(f, "Štampa", 0), "RAČUN broj 2/1", "Ukupno za platiti:  142.50");
	}

	/** Štampa faktura od do broja with no print type switched on prints type 1, as the invoice's own Štampa does. */
	@Test
	public void stampaFakturaOdDoBrojaBezVrsteStampe() throws Exception {
		VpPodaci.sadrzi(pritisni(lista(Vp03p05.class, "4"), "Štampa", 1), "RAČUN broj 1/1", "Ukupno za platiti:  162.50");
	}

	/** Zbirni račun (Vp03p05_1z with Vp03p01_32z): the customer's invoices summed with the amount in words. */
	@Test
	public void zbirniRacunPoKupcu() throws Exception {
		String pdf = VpPodaci.ispis(() -> {
			Vp03p05_1z.main(TestUtil.args(POD, "Vp03p05_1z"));
			return null;
		}, Vp03p05_1z.class, "Ok", "w_sifpart", "1", "w_datumod", "01.01.2026", "w_datumdo", "31.12.2026");
		VpPodaci.sadrzi(pdf, "ZBIRNI RAČUN", "Kupac 1 Kupac Jedan", "1 10.01.2026 1 130.00 32.50 162.50", "UKUPNO 244.00 61.00 305.00", "tristopet eura");
	}

	/** Print type 3 (Vp03p01_32): net unit price after discount, no discount column. */
	@Test
	public void racunSNetoCijenama() throws Exception {
		TestUtil.sql(TestUtil.db(), "insert into tchk (poduzece, program, redni, status) values (?, 'Vp03p01_6', 3, 1)", POD);
		VpPodaci.sadrzi(pritisni(lista(Vp03p01.class, "1"), "Štampa", 1), "Neto cijena Osnovica", "1 1 Vijak M8 kom 4.000 7.50 30.00 25.00 7.50");
	}

	/** Narudžba for a contract with order kind 5 (Vp03p01_31N2): the customer's article code beside ours. */
	@Test
	public void narudzbaSaSifromKupca() throws Exception {
		TestUtil.sql(TestUtil.db(), "update tartikli set sifartc = 'K-100' where poduzece = ? and sifart = 1", POD);
		String[] par = { String.valueOf(POD), "0", "1", "1", "2026", "1", "oper", "1", "1", "4", "1", "5" };
		long t0 = System.currentTimeMillis();
		hr.obradex.mpvp.vp03p01.Vp03p01_31N2.main(par);
		VpPodaci.sadrzi(TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)), "NARUDŽBA broj 1/1", "1 1 K-100 Vijak M8 kom 4.000 8.00 32.00", "Naručio");
	}

	/** Izdatnica sa komentarima (Vp03p11) in full view: the list shows each note's amount (quantity times price of its items). */
	@Test
	public void listaIzdatnicaSaKomentaromPokazujeIznos() throws Exception {
		JTable jt = (JTable) VpPodaci.polje(lista(Vp03p11.class, "1"), "jt");
		assertEquals(0, new BigDecimal("116.00").compareTo(new BigDecimal(jt.getValueAt(0, 4).toString())));
		assertEquals(0, new BigDecimal("132.00").compareTo(new BigDecimal(jt.getValueAt(1, 4).toString())));
	}

	/** Izdatnica/faktura booked in IRA (Vp03p01_1 switch 1): a buyer changed with Spremi glavu is changed in its IRA row too. */
	@Test
	public void promjenaKupcaUGlaviIdeUIru() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.zalihe(con, POD);
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Vp03p01_1', 1, 1)", POD);
		try {
			Vp03p11 l = lista(Vp03p11.class, "1");
			TestUtil.onEdt(() -> {
				TestUtil.gumb(l, "Izdatnica").doClick();
				return null;
			});
			Vp03p11_1 f = VpPodaci.otvori(() -> null, Vp03p11_1.class, "w_datizd", "15.03.2026", "w_sifpart", "1", "w_sifart", "1", "w_kolicina", "3");
			TestUtil.onEdt(() -> {
				TestUtil.gumb(f, "Dodaj").doClick();
				return null;
			});
			assertEquals("Podaci dodani", f.poruka.getText());
			TestUtil.upisi(f.w_sifpart, "2");
			TestUtil.onEdt(() -> {
				TestUtil.gumb(f, "Spremi glavu").doClick();
				return null;
			});
			assertEquals("Glava spremljena", f.poruka.getText());
			assertEquals(2, ((Number) TestUtil.value(con, "select sifpart from tira where poduzece = ?", POD)).intValue());
		} finally {
			TestUtil.sql(con, "delete from tira where poduzece = ?", POD);
		}
	}

	/** Fakturiranje izdatnica (Vp03p04): the issue notes of a buyer get one invoice and the processing counter (311) moves on. */
	@Test
	public void fakturiranjeIzdatnicaUvecavaBrojObrade() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "update tizdgla_vp set brojfak = 0 where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tvrdokum (poduzece, sifdok, oj) values (?, 310, 0), (?, 311, 0), (?, 600, 0)", POD, POD, POD);
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, 2026, 310, 0, 1), (?, 2026, 311, 0, 5)", POD, POD);
		try {
			Vp03p04 f = VpPodaci.otvori(() -> {
				Vp03p04.main(TestUtil.args(POD, "Vp03p04"));
				return null;
			}, Vp03p04.class, "w_datumod", "01/01/2026", "w_datumdo", "31/12/2026", "w_datfak", "28/02/2026", "w_izdod", "1", "w_izddo", "2");
			TestUtil.onEdt(() -> {
				TestUtil.gumb(f, "Fakturiranje").doClick();
				return null;
			});
			assertEquals(5, ((Number) TestUtil.value(con, "select max(broobr) from tizdgla_vp where poduzece = ? and brojfak = 1", POD)).intValue());
			assertEquals(6, ((Number) TestUtil.value(con, "select broj from tbroj where poduzece = ? and sifdok = 311", POD)).intValue());
		} finally {
			TestUtil.sql(con, "delete from tvrdokum where poduzece = ?", POD);
		}
	}
}
