/*
 * Runs Vp07p14_1 over the first quarter and checks the XML it writes: one block per month with the
 * customers' oib and sums. The file is parsed as a namespace-aware DOM, and only the Zaglavlje and
 * Tijelo elements are unmarshalled, each to its JAXB type. Only sifosl 1 invoices show up in the
 * checks: partner 1's two in the first month and partner 2's one in the third. Partner 2's sifosl
 * 10 invoice in the second month is left out.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p14.Vp07p14_1;
import hr.obradex.util.Fun;
import hr.obradex.xml.obrazacppo.ObrazacPPO;
import hr.obradex.xml.obrazacppo.SIsporukaPodatak;
import hr.obradex.xml.obrazacppo.STijelo;
import hr.obradex.xml.obrazacppo.SZaglavlje;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** Obrazac PPO (Ira_menu): the reverse-charge supplies of the quarter, a block a month, as XML. */
public class Vp07p14Test {

	static final int POD = 9503;
	/**
	 * Instance field built afresh for each test; pocisti deletes the file before and after.
	 */
	File xml = new File(TestUtil.pdfDir(), "PPO_test_" + POD + ".xml");

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, ulpart) values"
				+ " (?, ?, 'Gradnja d.o.o.', '12345678903', 'Ilica 1'),"
				+ " (?, 1, 'Kupac A', '11111111111', ''), (?, 2, 'Kupac B', '22222222222', '')", POD, POD, POD, POD);
		// Partner 1 has 1000 + 500 in the first month, partner 2 has 700 in the third, and the 800
		// in the second month has sifosl 10.
		ira(con, 1, "2026-01-05", 1, 1000, 1);
		ira(con, 2, "2026-01-25", 1, 500, 1);
		ira(con, 3, "2026-03-10", 2, 700, 1);
		ira(con, 4, "2026-02-10", 2, 800, 10);
	}

	static void ira(Connection con, int redbri, String datum, int sifpart, double neoporez, int sifosl) throws Exception {
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, iznos, neoporez, sifosl, siftran, broobr)"
				+ " values (?, 1, 2026, ?, ?, ?::date, ?::date, ?, ?, ?, ?, 1, 0)", POD, redbri, redbri, datum, datum, sifpart, neoporez, neoporez, sifosl);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from tira where poduzece = ?", POD);
		TestUtil.sql(con, "delete from tpartner where poduzece = ?", POD);
		xml.delete();
	}

	@Test
	public void zapisujePPO() throws Exception {
		TestUtil.onEdt(() -> { Vp07p14_1.main(TestUtil.args(POD, "Vp07p14_1")); return null; });
		Vp07p14_1 f = TestUtil.cekaj(Vp07p14_1.class);
		TestUtil.upisi(f.w_datumod, "01.01.2026");
		TestUtil.upisi(f.w_datumdo, "31.03.2026");
		TestUtil.upisi(f.w_ime, "Ana");
		TestUtil.upisi(f.w_prezime, "Horvat");
		TestUtil.upisi(f.w_datoteka, xml.getPath());
		TestUtil.onEdt(() -> { f.wok.doClick(); return null; });
		assertEquals(Fun.Convert("Zapisano kupaca: 2"), f.poruka.getText());

		// getElementsByTagNameNS with "*" matches the local name in any namespace; unmarshal(Node,
		// Class) returns a JAXBElement whose getValue is the typed block.
		Document d = DocumentBuilderFactory.newNSInstance().newDocumentBuilder().parse(xml);
		Unmarshaller u = JAXBContext.newInstance(ObrazacPPO.class).createUnmarshaller();
		SZaglavlje z = u.unmarshal(d.getElementsByTagNameNS("*", "Zaglavlje").item(0), SZaglavlje.class).getValue();
		STijelo t = u.unmarshal(d.getElementsByTagNameNS("*", "Tijelo").item(0), STijelo.class).getValue();
		// A window of the first three months gives quarter 1.
		assertEquals(1, z.getRazdoblje().getTromjesecje().intValue());
		List<SIsporukaPodatak> mj = t.getIsporuke().getIsporukas();
		// Three blocks, one per month, even though the second month has no customer.
		assertEquals(3, mj.size());
		assertEquals("11111111111", mj.get(0).getPodaci().getPodataks().get(0).getOIB());
		// 1000 + 500 for partner 1 in the first month.
		assertEquals(0, new BigDecimal("1500").compareTo(mj.get(0).getIznos()));
		assertEquals(0, mj.get(1).getPodaci().getPodataks().size());
		assertEquals("22222222222", mj.get(2).getPodaci().getPodataks().get(0).getOIB());
		// 1500 + 700 = 2200; the 800 from the second month is not counted.
		assertEquals(0, new BigDecimal("2200").compareTo(t.getUkupno()));
	}
}
