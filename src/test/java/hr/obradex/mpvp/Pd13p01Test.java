/*
 * Checks the VAT-return XML export of three form versions. The setup seeds one company, a partner
 * coded as the company, a place, the return header and a single January 2013 period. izvoz opens a
 * list through its static main, selects row 0, presses XML and waits for the export window. popuni
 * fills the window's text fields by position. provjeri calls kreiraj, unmarshals the file with the
 * JAXB context of the expected package and checks its class and content. Further tests cover a
 * missing phone, a taxpayer taken from tpoduzec_od.sifpart and a header without porured.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pd01p01.Pd01p01_99;
import hr.obradex.mpvp.pd11p01.Pd12p01;
import hr.obradex.mpvp.pd11p01.Pd13p01;
import hr.obradex.mpvp.pd21p01.Pd22p01;
import hr.obradex.mpvp.pd21p01.Pd23p01;
import hr.obradex.mpvp.pd31p01.Pd32p01;
import hr.obradex.mpvp.pd31p01.Pd33p01;

import java.io.File;
import java.sql.Connection;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The XML of the VAT return before 2013 (Pd12p01, Pd22p01, Pd32p01: button XML): the export window
 * (Pd13p01, Pd23p01, Pd33p01) asks for the file and the preparer and writes the form of the
 * selected period, which reads back as the JAXB type of its schema; without a phone it writes
 * nothing.
 */
public class Pd13p01Test {

	static final int POD = 9301;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		// sifpart is set to POD here, so the partner code equals the company code until
		// obveznikPoSifriPartnera moves both to 77.
		TestUtil.sql(con, "insert into tpoduzec_od (poduzece, matbroj, sifpart, porured, porispostava) values (?, '12345678903', ?, 'PU Zagreb', 1)", POD, POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib) values (?, ?, 'PDV Test d.o.o.', ' ', 'Ilica 1', 93011, '12345678903')", POD, POD);
		TestUtil.sql(con, "insert into tmjesto (sifmje, nazmje) values (93011, 'Zagreb')");
		TestUtil.sql(con, "insert into tpdvgla (poduzece, porupr, nackla, porured, porispostava) values (?, 'Porezna uprava', '01', 'PU', 1)", POD);
		// The only period, so selecting row 0 always picks it; its end date 2013-01-31 is checked
		// in the XML.
		TestUtil.sql(con, "insert into tpdv (poduzece, datumod, datumdo, p0, p1, p21, p22, p4) values (?, '2013-01-01', '2013-01-31', 1250, 0, 1000, 250, 250)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tpoduzec_od", "tpartner", "tpdvgla", "tpdv" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
		// tmjesto is not keyed by company, so its test row is removed by its place code.
		TestUtil.sql(con, "delete from tmjesto where sifmje = 93011");
	}

	/** Opens the list as the menu does, selects the period and presses XML; the export window. */
	static <T extends JFrame> T izvoz(Class<? extends JFrame> lista, Class<T> prozor) throws Exception {
		TestUtil.onEdt(() -> {
			// main is found by reflection because only the Class is known. The cast to Object
			// passes the array as the single String[] argument instead of spreading it as varargs.
			lista.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, lista.getSimpleName()));
			return null;
		});
		JFrame l = TestUtil.cekaj(lista);
		TestUtil.onEdt(() -> {
			JTable jt = TestUtil.nadji(l, JTable.class).get(0);
			// A row must be selected before XML, because the export writes the selected period.
			jt.setRowSelectionInterval(0, 0);
			TestUtil.gumbOpis(l, "XML").doClick();
			return null;
		});
		return TestUtil.cekaj(prozor);
	}

	static void popuni(JFrame f, String datoteka, String telefon) throws Exception {
		TestUtil.onEdt(() -> {
			// The fields are addressed by their order in the window; the note (1) and fax (5) stay
			// empty.
			JTextField[] polja = TestUtil.nadji(f, JTextField.class).toArray(new JTextField[0]);
			// Datoteka, Napomena, Ime, Prezime, Telefon, Fax, E-mail
			polja[0].setText(datoteka);
			polja[2].setText("Ana");
			polja[3].setText("Horvat");
			polja[4].setText(telefon);
			polja[6].setText("ana@example.com");
			return null;
		});
	}

	static void provjeri(Class<? extends JFrame> lista, Class<? extends JFrame> prozor, String paket) throws Exception {
		// createTempFile gives a unique name, and the file is then deleted, so its length can only
		// be non-zero if kreiraj wrote it.
		File xml = File.createTempFile("pdv", ".xml", TestUtil.pdfDir());
		xml.delete();
		JFrame f = izvoz(lista, prozor);
		popuni(f, xml.getPath(), "385 1 2345678");
		// kreiraj is called reflectively because the window is known only as a JFrame; its Boolean
		// result must be true.
		boolean ok = TestUtil.onEdt(() -> (Boolean) f.getClass().getMethod("kreiraj").invoke(f));
		assertTrue(ok);
		assertTrue(xml.length() > 0);
		// Unmarshalling through the package's context yields an object of that package's
		// ObrazacPDV type, which the next two asserts check.
		Object o = JAXBContext.newInstance(paket).createUnmarshaller().unmarshal(xml);
		assertEquals("ObrazacPDV", o.getClass().getSimpleName());
		assertEquals(paket, o.getClass().getPackage().getName());
		String tekst = new String(java.nio.file.Files.readAllBytes(xml.toPath()), "UTF-8");
		// The tax number and the period end must appear in the text; the text is the failure
		// message.
		assertTrue(tekst.contains("12345678903") && tekst.contains("2013-01-31"), tekst);
		xml.delete();
		TestUtil.zatvori();
	}

	@Test
	public void pdv2010() throws Exception {
		provjeri(Pd12p01.class, Pd13p01.class, "hr.obradex.xml.pdvobrazac40");
	}

	@Test
	public void pdv2012() throws Exception {
		provjeri(Pd22p01.class, Pd23p01.class, "hr.obradex.xml.pdvobrazac50");
	}

	@Test
	public void pdv2013() throws Exception {
		provjeri(Pd32p01.class, Pd33p01.class, "hr.obradex.xml.pdvobrazac60");
	}

	@Test
	public void bezTelefonaNemaDatoteke() throws Exception {
		// Deleted first, so the final exists check can only fail if this call created the file.
		File xml = new File(TestUtil.pdfDir(), "pdv_bez_telefona.xml");
		xml.delete();
		Pd13p01 f = izvoz(Pd12p01.class, Pd13p01.class);
		popuni(f, xml.getPath(), "");
		// With an empty phone, kreiraj must return false, show the red message and write no file.
		assertFalse(TestUtil.onEdt(() -> f.kreiraj()));
		assertTrue(TestUtil.oznaka(f, java.awt.Color.red).startsWith("Unos telefona"));
		assertFalse(xml.exists());
	}

	/** The form's taxpayer is the partner that tpoduzec_od names (sifpart), not the partner coded as the company. */
	@Test
	public void obveznikPoSifriPartnera() throws Exception {
		Connection con = TestUtil.db();
		// Both rows move to 77, so no partner is coded as the company any more; the name can only
		// come from sifpart.
		TestUtil.sql(con, "update tpoduzec_od set sifpart = 77 where poduzece = ?", POD);
		TestUtil.sql(con, "update tpartner set sifpart = 77 where poduzece = ?", POD);
		File xml = File.createTempFile("pdv", ".xml", TestUtil.pdfDir());
		xml.delete();
		Pd13p01 f = izvoz(Pd12p01.class, Pd13p01.class);
		popuni(f, xml.getPath(), "385 1 2345678");
		assertTrue(TestUtil.onEdt(() -> f.kreiraj()));
		String tekst = new String(java.nio.file.Files.readAllBytes(xml.toPath()), "UTF-8");
		xml.delete();
		assertTrue(tekst.contains("PDV Test d.o.o.") && !tekst.contains("Partner ne postoji"), tekst);
	}

	/** A header that the 2012 form saved without porured (Pd11p01_99: three columns) opens in Pd01p01_99 with its values. */
	@Test
	public void glavaBezPoreznogUreda() throws Exception {
		// The header now has no porured.
		TestUtil.sql(TestUtil.db(), "update tpdvgla set porured = null where poduzece = ?", POD);
		Pd01p01_99 f = TestUtil.pokreni(Pd01p01_99.class, () -> Pd01p01_99.main(TestUtil.args(POD, "Pd01p01_99")));
		// The header's remaining values, porupr and nackla, must still show in Pd01p01_99.
		assertEquals("Porezna uprava", TestUtil.onEdt(() -> f.w_porupr.getText().trim()));
		assertEquals("01", TestUtil.onEdt(() -> f.w_nackla.getText().trim()));
	}
}
