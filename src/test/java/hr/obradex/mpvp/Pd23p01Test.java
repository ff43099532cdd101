/*
 * Checks that the submitter in the 2012 and 2013 VAT XML is the partner named by
 * tpoduzec_od.sifpart (PART), whose code differs from the company's. The setup mirrors Pd13p01Test
 * but points sifpart at PART. The xml helper opens the list, selects the period, presses XML,
 * fills the export fields by position, requires kreiraj to succeed and returns the file's UTF-8
 * text.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.pd21p01.Pd22p01;
import hr.obradex.mpvp.pd21p01.Pd23p01;
import hr.obradex.mpvp.pd31p01.Pd32p01;
import hr.obradex.mpvp.pd31p01.Pd33p01;

import java.io.File;
import java.sql.Connection;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The submitter in the XML of the VAT return (Pd23p01, Pd33p01) is the partner that tpoduzec_od.sifpart
 * names for the company, which need not be the company code.
 */
public class Pd23p01Test {

	static final int POD = 9308;
	/**
	 * A partner code different from POD; only this partner's row holds the expected name and
	 * street.
	 */
	static final int PART = 93081;

	@BeforeEach
	public void pripremi() throws Exception {
		pocisti();
		Connection con = TestUtil.db();
		// sifpart points at PART, not at POD, so a lookup by company code would find no partner.
		TestUtil.sql(con, "insert into tpoduzec_od (poduzece, matbroj, sifpart, porured, porispostava) values (?, '12345678903', ?, 'PU Zagreb', 1)", POD, PART);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib) values (?, ?, 'Podnositelj d.o.o.', ' ', 'Ilica 8', 93081, '12345678903')", POD, PART);
		TestUtil.sql(con, "insert into tmjesto (sifmje, nazmje) values (93081, 'Zagreb')");
		TestUtil.sql(con, "insert into tpdvgla (poduzece, porupr, nackla, porured, porispostava) values (?, 'Porezna uprava', '01', 'PU', 1)", POD);
		TestUtil.sql(con, "insert into tpdv (poduzece, datumod, datumdo, p0, p1, p21, p22, p4) values (?, '2013-01-01', '2013-01-31', 1250, 0, 1000, 250, 250)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "tpoduzec_od", "tpartner", "tpdvgla", "tpdv" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
		// tmjesto has no company column, so the place row is deleted by its code.
		TestUtil.sql(con, "delete from tmjesto where sifmje = 93081");
	}

	/** Exports the period's return as the list's XML button does and gives the file's text. */
	static String xml(Class<? extends JFrame> lista, Class<? extends JFrame> prozor) throws Exception {
		File xml = File.createTempFile("pdv", ".xml", TestUtil.pdfDir());
		// Deleted after creation, so reading the file below only succeeds if the export wrote it.
		xml.delete();
		TestUtil.onEdt(() -> {
			lista.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, lista.getSimpleName()));
			return null;
		});
		JFrame l = TestUtil.cekaj(lista);
		TestUtil.onEdt(() -> {
			TestUtil.nadji(l, JTable.class).get(0).setRowSelectionInterval(0, 0);
			TestUtil.gumbOpis(l, "XML").doClick();
			return null;
		});
		JFrame f = TestUtil.cekaj(prozor);
		TestUtil.onEdt(() -> {
			// Same field order as in Pd13p01Test: 0 file, 2 name, 3 surname, 4 phone, 6 e-mail.
			JTextField[] polja = TestUtil.nadji(f, JTextField.class).toArray(new JTextField[0]);
			polja[0].setText(xml.getPath());
			polja[2].setText("Ana");
			polja[3].setText("Horvat");
			polja[4].setText("385 1 2345678");
			polja[6].setText("ana@example.com");
			return null;
		});
		// kreiraj must return true before the file is read.
		assertTrue(TestUtil.onEdt(() -> (Boolean) f.getClass().getMethod("kreiraj").invoke(f)));
		String tekst = new String(java.nio.file.Files.readAllBytes(xml.toPath()), "UTF-8");
		xml.delete();
		return tekst;
	}

	@Test
	public void podnositeljPdv2012() throws Exception {
		String t = xml(Pd22p01.class, Pd23p01.class);
		// The name and the street "Ilica 8" come only from partner PART's row.
		assertTrue(t.contains("Podnositelj d.o.o.") && t.contains("Ilica 8"), t);
	}

	@Test
	public void podnositeljPdv2013() throws Exception {
		String t = xml(Pd32p01.class, Pd33p01.class);
		assertTrue(t.contains("Podnositelj d.o.o.") && t.contains("Ilica 8"), t);
	}
}
