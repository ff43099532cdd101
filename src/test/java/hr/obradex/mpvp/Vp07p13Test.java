/*
 * Runs the form Vp07p13_1 over one month of invoices and checks the XML it writes by unmarshalling
 * it with JAXB into ObrazacZP. The partner whose code equals POD supplies the oib in the header,
 * and partners 1 and 2 carry VAT numbers with a country prefix. zapisujeZP first checks that a
 * missing first name stops the write and then that two customers are written; pdvBrojIzvanEU
 * checks that a VAT number from outside the EU stops it. pocisti removes the tira and tpartner
 * rows and the XML file.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp07p13.Vp07p13_1;
import hr.obradex.util.Fun;
import hr.obradex.xml.obrazaczp.ObrazacZP;
import hr.obradex.xml.obrazaczp.SIsporuka;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Obrazac ZP (Ira_menu): the EU supplies of the month, a line a customer VAT number, as XML. */
public class Vp07p13Test {

	static final int POD = 9502;
	/**
	 * Instance field, so under JUnit's default lifecycle it is built afresh for each test; pocisti
	 * deletes the file both before and after.
	 */
	File xml = new File(TestUtil.pdfDir(), "ZP_test_" + POD + ".xml");

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		// The first row's sifpart is POD itself, the partner whose oib the header is expected to
		// carry.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, ulpart, pdvbroj) values"
				+ " (?, ?, 'Izvoznik d.o.o.', '12345678903', 'Ilica 1', ''),"
				+ " (?, 1, 'Kunde GmbH', '', '', 'DE 123456789'), (?, 2, 'Cliente Srl', '', '', 'IT99988877766'),"
				+ " (?, 3, 'Domaci kupac', '11111111111', '', '')", POD, POD, POD, POD, POD);
		// Invoices 1 and 3 (1000 and 250) use sifosl 3 and invoice 2 (300) uses 4; invoice 4 lies
		// in the following month, and invoice 5 belongs to partner 3 with sifosl 10.
		ira(con, 1, "2026-03-05", 1, 1000, 3);
		ira(con, 2, "2026-03-10", 1, 300, 4);
		ira(con, 3, "2026-03-20", 2, 250, 3);
		ira(con, 4, "2026-04-02", 2, 999, 3);
		ira(con, 5, "2026-03-15", 3, 500, 10);
	}

	static void ira(Connection con, int redbri, String datum, int sifpart, double neoporez, int sifosl) throws Exception {
		// The neoporez argument fills both iznos and neoporez, and redbri doubles as brofak.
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
	public void zapisujeZP() throws Exception {
		TestUtil.onEdt(() -> { Vp07p13_1.main(TestUtil.args(POD, "Vp07p13_1")); return null; });
		Vp07p13_1 f = TestUtil.cekaj(Vp07p13_1.class);
		TestUtil.upisi(f.w_datumod, "01.03.2026");
		TestUtil.upisi(f.w_datumdo, "31.03.2026");
		// An empty first name must stop the form before any file is written.
		TestUtil.upisi(f.w_ime, "");
		TestUtil.upisi(f.w_datoteka, xml.getPath());
		TestUtil.onEdt(() -> { f.wok.doClick(); return null; });
		assertEquals(Fun.Convert("Upi{ite ime i prezime sastavlja~a"), f.poruka.getText());
		assertTrue(!xml.exists());

		TestUtil.upisi(f.w_ime, "Ana");
		TestUtil.upisi(f.w_prezime, "Horvat");
		TestUtil.onEdt(() -> { f.wok.doClick(); return null; });
		// Partners 1 and 2 are written; partner 3's invoice is not.
		assertEquals(Fun.Convert("Zapisano kupaca: 2"), f.poruka.getText());

		ObrazacZP zp = (ObrazacZP) JAXBContext.newInstance(ObrazacZP.class).createUnmarshaller().unmarshal(xml);
		assertEquals("12345678903", zp.getZaglavlje().getObveznik().getOIB());
		List<SIsporuka> l = zp.getTijelo().getIsporuke().getIsporukas();
		assertEquals(2, l.size());
		// "DE 123456789" is split into country DE and id 123456789, without the space.
		assertEquals("DE", l.get(0).getKodDrzave().name());
		assertEquals("123456789", l.get(0).getPDVID());
		// Partner 1: the 1000 from sifosl 3 lands in I1 and the 300 from sifosl 4 in I4.
		assertEquals(0, new BigDecimal("1000").compareTo(l.get(0).getI1()));
		assertEquals(0, new BigDecimal("300").compareTo(l.get(0).getI4()));
		assertEquals("IT", l.get(1).getKodDrzave().name());
		assertEquals(0, new BigDecimal("250").compareTo(l.get(1).getI1()));
		// I1 total 1000 + 250 = 1250; invoice 4's 999 lies outside the month.
		assertEquals(0, new BigDecimal("1250").compareTo(zp.getTijelo().getIsporukeUkupno().getI1()));
	}

	/** A customer whose VAT number is not of an EU state stops the form. */
	@Test
	public void pdvBrojIzvanEU() throws Exception {
		// The message names partner 2 and its number, and no file may be left.
		TestUtil.sql(TestUtil.db(), "update tpartner set pdvbroj = 'US123' where poduzece = ? and sifpart = 2", POD);
		TestUtil.onEdt(() -> { Vp07p13_1.main(TestUtil.args(POD, "Vp07p13_1")); return null; });
		Vp07p13_1 f = TestUtil.cekaj(Vp07p13_1.class);
		TestUtil.upisi(f.w_datumod, "01.03.2026");
		TestUtil.upisi(f.w_datumdo, "31.03.2026");
		TestUtil.upisi(f.w_ime, "Ana");
		TestUtil.upisi(f.w_prezime, "Horvat");
		TestUtil.upisi(f.w_datoteka, xml.getPath());
		TestUtil.onEdt(() -> { f.wok.doClick(); return null; });
		assertEquals(Fun.Convert("Kupac 2: PDV broj US123 nije iz EU!"), f.poruka.getText());
		assertTrue(!xml.exists());
	}
}
