package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp37p02.Mp37p02;
import hr.obradex.mpvp.mp38p02.Mp38p02;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Stanje zaliha za dobavljaca (Mp_menu), Obr. Komisije: what the supplier delivered, what the tills
 * sold and what is owed to him at the last purchase price.
 */
public class Mp38p02Test {

	/**
	 * This company code keys all rows here, and the cleanup works on it alone.
	 */
	static final int POD = 9211;

	@BeforeEach
	public void podaci() throws Exception {
		dobavljac(TestUtil.db(), POD);
	}

	/** Dvije primke dobavljaca 2 (kruh 10 + 10, mlijeko 30) i prodaja na kasi u ozujku i svibnju. */
	static void dobavljac(Connection con, int pod) throws Exception {
		// The local POD hides the class constant, so other classes can fill their own company with
		// the same data.
		final int POD = pod;
		Mp30Podaci.osnovno(con, POD);
		Mp30Podaci.zalihe(con, POD);
		TestUtil.sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom) values"
				+ " (?, 1, 2026, 1, '2026-01-05', 2, 1), (?, 1, 2026, 2, '2026-02-10', 2, 1)", POD, POD);
		// Kruh arrives 10 at 0.90 and then 10 at 1.05, so its last purchase price is 1.05. Mlijeko
		// arrives 30 at 0.80.
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije, mpcije, jfakvrije)"
				+ " values (?, 1, 2026, '2026-01-05', 1, 1, 101, 2, 10, 0.9, 1.6, 0.9), (?, 1, 2026, '2026-02-10', 2, 1, 101, 2, 10, 1.05, 1.6, 1.05),"
				+ " (?, 1, 2026, '2026-01-05', 1, 2, 102, 2, 30, 0.8, 1.2, 0.8)", POD, POD, POD);
		// All sales go to till 1, receipt 7, status 100. Only article, quantity, value and date
		// vary.
		String ins = "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac, status, funkcija)"
				+ " values (?, 1, 2026, ?, ?, ?, ?, ?::date, 3, 1, 7, 100, 0)";
		// March: 8 kruh = 12.80 and 3 mlijeko = 3.60.
		TestUtil.sql(con, ins, POD, "101", 101, 8, 12.8, "2026-03-02");
		TestUtil.sql(con, ins, POD, "102", 102, 3, 3.6, "2026-03-02");
		// prodaja izvan razdoblja
		TestUtil.sql(con, ins, POD, "101", 101, 5, 8, "2026-05-02");
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void obracunKomisije() throws Exception {
		Mp38p02 f = VpPodaci.otvori(() -> {
			Mp38p02.main(TestUtil.args(POD, "Mp38p02"));
			return null;
		}, Mp38p02.class, "w_sifpart", "2", "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026", "w_sifartod", "0", "w_sifartdo",
				"999999", "w_robod", "0", "w_robdo", "9999", "w_sifpromod", "0", "w_sifpromdo", "99");
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, "Obr. Komisije");
		// The question is answered "Da" before the PDF is written.
		TestUtil.poruka("Da");
		// Commas are dropped so thousands separators cannot break the contains checks.
		String t = TestUtil.pdfTekst(TestUtil.novaDatoteka(t0)).replace(",", "");
		assertTrue(t.contains(Fun.Convert("OBRA^UN KOMISIJE - dobavlja~ 2 Dobavljac Dva")), t);
		// kruh: 20 ulaz, 8 prodano, zaliha 12, zadnja nabavna 1.05 -> 8.40; mlijeko 3 x 0.80 = 2.40
		assertTrue(t.contains("101 Kruh bijeli kom 20 8 12 1.05 8.40") && t.contains("102 Mlijeko 1l lit 30 3 30 0.80 2.40"), t);
		// 8.40 + 2.40 = 10.80.
		assertTrue(t.contains(Fun.Convert("UKUPNO OBVEZA PREMA DOBAVLJA^U 10.80")), t);

		// Štampa+vrijednost (Mp38p02_2): the title, the ranges, the shop, the column heads, then the articles
		t0 = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert("Štampa+vrijednost"));
		java.io.File pdf = TestUtil.novaDatoteka(t0);
		TestUtil.redom(TestUtil.pdfTekst(pdf), "Stanje zaliha za dobavlja", "Od artikla 0", "Od robne grupe 0", "Od datuma", "Trgovina",
				"Naziv", "Kruh bijeli", "Mlijeko 1l");
		TestUtil.razmak(pdf, "Stanje zaliha za dobavlja", "Od artikla", "Od robne grupe", "Od datuma", "Trgovina", "Naziv", "Kruh bijeli", "Mlijeko 1l");
	}

	/** Robna kartica kroz više trgovina (Mp37p02, Sa sumom: Mp37p02_2): the title, the shops, the period, then the receipts. */
	@Test
	public void robnaKartica() throws Exception {
		long t0 = System.currentTimeMillis();
		// ispis returns the text. The same PDF is found again by time for razmak.
		String t = VpPodaci.ispis(() -> {
			Mp37p02.main(TestUtil.args(POD, "Mp37p02"));
			return null;
		}, Mp37p02.class, "Sa sumom", "w_sifart", "101", "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026", "w_sifpartod", "0", "w_trgod", "1", "w_trgdo", "1");
		TestUtil.redom(t, "ROBNA KARTICA", "Kroz vi", "Od datuma", "Artikal : 101", "Inventurno stanje", "UKUPNO - Trgovina Centar");
		TestUtil.razmak(TestUtil.novaDatoteka(t0), "ROBNA KARTICA", "Kroz vi", "Od datuma", "Artikal", "Inventurno stanje");
	}
}
