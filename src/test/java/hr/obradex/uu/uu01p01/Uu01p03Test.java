/*
 * Prints the register lists for outgoing contracts and reads back the text of the PDF each one
 * writes. The time is taken just before a print, so novaDatoteka can pick the file written after
 * it. The expiry list is also exported to CSV in a temporary folder through the file dialog. The
 * fixture comes from UuPodaci under company POD and is deleted after each test, together with the
 * user properties of Uu01p05.
 */
package hr.obradex.uu.uu01p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The lists of the register: Listanje izlaznih ugovora (Uu01p03), Pregled ostvarenja (Uu01p04),
 * Ugovori koji isteču (Uu01p05, printed and as CSV) and Nepovezane rate ugovora (Uu01p06).
 */
public class Uu01p03Test {
	static final int POD = 8871;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UuPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UuPodaci.obrisi(con, POD);
		// Removes rows Uu01p05 may store for user oper, so one test's choices do not carry into
		// the next.
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Uu01p05'");
	}

	static String[] izlazni(String prg) {
		String[] a = args(POD, prg);
		// Argument 7 selects outgoing contracts.
		a[7] = "0";
		return a;
	}

	String stampa(java.awt.Container f) throws Exception {
		// Taken before the click, so only a PDF written after it is read.
		long t = System.currentTimeMillis();
		onEdt(() -> {
			gumbOpis(f, "\u0160tampa").doClick();
			return null;
		});
		return pdfTekst(novaDatoteka(t));
	}

	@Test
	void listanjeUgovora() throws Exception {
		Uu01p03.main(izlazni("Uu01p03"));
		String t = stampa(cekaj(Uu01p03.class));
		// Separators are stripped, so the amounts match whatever number format is used: 300,00
		// becomes 30000.
		String n = t.replaceAll("[.,]", "");
		// value 300, one instalment invoiced: 100 invoiced, 200 left
		assertTrue(t.contains("UG-1/2026") && t.contains("Kupac") && n.contains("30000") && n.contains("20000"), t);
		assertTrue(!t.contains("DOB-7"), t);
	}

	@Test
	void ostvarenjeDetaljno() throws Exception {
		Uu01p04.main(izlazni("Uu01p04"));
		Uu01p04 f = cekaj(Uu01p04.class);
		onEdt(() -> {
			f.w_od.setDate(hr.obradex.util.Fun.Str2Date("01.01.2026", "dd.MM.yyyy"));
			f.w_do.setDate(hr.obradex.util.Fun.Str2Date("28.02.2026", "dd.MM.yyyy"));
			f.detaljno.setSelected(true);
			return null;
		});
		String t = stampa(f);
		// The period ends in February, so the invoiced instalment (501) and instalment 2 due
		// 28.02.2026 are listed, and the March one is not.
		assertTrue(t.contains("faktura 501") && t.contains("2 / 28.02.2026") && !t.contains("31.03.2026"), t);
	}

	@Test
	void ugovoriKojiIsticuIDatoteka() throws Exception {
		Uu01p05.main(izlazni("Uu01p05"));
		Uu01p05 f = cekaj(Uu01p05.class);
		onEdt(() -> {
			f.w_od.setDate(hr.obradex.util.Fun.Str2Date("01.06.2026", "dd.MM.yyyy"));
			f.w_do.setDate(hr.obradex.util.Fun.Str2Date("31.07.2026", "dd.MM.yyyy"));
			return null;
		});
		String t = stampa(f);
		assertTrue(t.contains("UG-1/2026") && t.contains("30.06.2026"), t);
		File dir = java.nio.file.Files.createTempDirectory("uu01p05").toFile();
		File out = new File(dir, "isticu8871.csv");
		onEdt(() -> {
			// Clicked through invokeLater so the file dialog does not block this call; datoteka
			// then answers the dialog with the folder and name.
			javax.swing.SwingUtilities.invokeLater(() -> gumbOpis(f, "File").doClick());
			return null;
		});
		datoteka(dir, "isticu8871.csv");
		kraj(f, "Podaci uspje\u0161no snimljeni");
		// Read as windows-1250, the encoding the check expects; fields are separated by
		// semicolons.
		String csv = new String(java.nio.file.Files.readAllBytes(out.toPath()), "windows-1250");
		assertTrue(csv.contains("1;UG-1/2026;10;Kupac d.o.o.;Odrzavanje;30.06.2026"), csv);
		out.delete();
	}

	@Test
	void stampaNakonDatoteke() throws Exception {
		// a print after an export prints: it does not write the file again
		Uu01p05.main(izlazni("Uu01p05"));
		Uu01p05 f = cekaj(Uu01p05.class);
		File dir = java.nio.file.Files.createTempDirectory("uu01p05").toFile();
		onEdt(() -> {
			javax.swing.SwingUtilities.invokeLater(() -> gumbOpis(f, "File").doClick());
			return null;
		});
		datoteka(dir, "isticu.csv");
		kraj(f, "Podaci uspje\u0161no snimljeni");
		// Printing after an export must give a PDF with the report title.
		String t = stampa(f);
		new File(dir, "isticu.csv").delete();
		assertTrue(t.contains("ugovori koji isti"), t);
	}

	@Test
	void nepovezaneRate() throws Exception {
		Uu01p06.main(args(POD, "Uu01p06"));
		Uu01p06 f = cekaj(Uu01p06.class);
		// Month 13 is refused with a message before any report is made.
		upisi(f.w_do, "31.13.2026");
		klik(f, "Ok");
		assertTrue(onEdt(() -> f.poruka.getText()).startsWith("Neispravan datum"));
		upisi(f.w_do, "28.02.2026");
		long t = System.currentTimeMillis();
		klik(f, "Ok");
		String p = pdfTekst(novaDatoteka(t));
		// the instalment of February is not invoiced, January's is, March's is not due
		assertTrue(p.contains("28.02.2026") || p.contains("28/02/2026") || p.contains("2026-02-28"), p);
		assertTrue(!p.contains("31.03.2026") && !p.contains("2026-03-31"), p);
	}
}
