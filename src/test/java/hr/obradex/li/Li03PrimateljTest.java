/*
 * Checks that a payment order keeps the recipient's name when the partner row has vlapart set to
 * 0. The name is checked first on the HUB3 print and then in the SEPA XML file. The test seeds a
 * partner, the payer account (tmatvir) and one order ready to print, then runs the Li03p02 window
 * with variant 1 and again with variant 2, reading the PDF and the XML they write. Both halves use
 * the same rows of company POD, which ocisti deletes after the test.
 */
package hr.obradex.li;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.li.li03p01.Li03p02;
import hr.obradex.li.li03p01.Li03p02_3;
import hr.obradex.li.li03p01.Li03p12_2;
import hr.obradex.util.Fun;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Štampa virmana (HUB3) and the SEPA file name the recipient of a partner whose Vlastiti partner is 0. */
public class Li03PrimateljTest {

	/**
	 * Company number used only by this test; every row it inserts and deletes is keyed by it.
	 */
	static final int POD = 7305;

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		LiPodaci.brisi(db(), POD);
	}

	/**
	 * Takes the standard arguments from TestUtil.args and overwrites slot 8 with the variant: here
	 * "1" gives the HUB3 print and "2" the SEPA file.
	 */
	String[] args(String prg, String varijanta) {
		String[] a = TestUtil.args(POD, prg);
		a[8] = varijanta;
		return a;
	}

	@Test
	void primateljBezVlastitogPartnera() throws Exception {
		Connection con = db();
		// There is no BeforeEach in this class, so rows left by an aborted earlier run are cleared
		// before seeding.
		ocisti();
		LiPodaci.partner(con, POD, 11, "Dobavljac Prvi");
		// LiPodaci.partner stores vlapart equal to the partner code, so it is set to 0 here to
		// create the case under test.
		TestUtil.sql(con, "update tpartner set vlapart = 0 where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tmatvir (poduzece, sifzir, naziv1, naziv2, zirovl, iban) values (?, 1, 'Obradex d.o.o.', '',"
				+ " '2360000-1101234565', 'HR1723600001101234565')", POD);
		TestUtil.sql(con, "insert into tvirman (poduzece, godina, oj, redni, veza, redbru, sifpar, pm_nazpart1, sifzir, svrdoz, pozivbr1,"
				+ " pozivbr2, iznos, ziro, iban, sifnam, daliprt, statprt, sysdat) values (?,2026,1,1,1,1,11,'Dobavljac Prvi',1,'Placanje UF 1',1,"
				+ " '4567-1',1000,'2360000-1101234567','HR1210010051863000160','SUPP',1,0,CURRENT_DATE)", POD);

		Li03p02 f = pokreni(Li03p02.class, () -> Li03p02.main(args("Li03p02", "1")));
		klik(f, Fun.Convert("[tampa"));
		Li03p12_2 s = cekaj(Li03p12_2.class);
		// The clock is read just before OK, so novaDatoteka is given a moment that comes before
		// the report is written.
		long t = System.currentTimeMillis();
		klik(s, "OK");
		String pdf = pdfTekst(novaDatoteka(t));
		assertTrue(pdf.contains("Dobavljac Prvi"), pdf);

		zatvori();
		// The print changed the order's print flags, so they are reset to daliprt 1 and statprt 0;
		// this puts the order back in the list for the file run.
		TestUtil.sql(con, "update tvirman set statprt = 0, daliprt = 1 where poduzece = ?", POD);
		f = pokreni(Li03p02.class, () -> Li03p02.main(args("Li03p02", "2")));
		klik(f, "Disketa");
		Li03p02_3 d = cekaj(Li03p02_3.class);
		File xml = new File(Files.createTempDirectory("li").toFile(), "nalog.xml");
		upisi(d.w_datoteka, xml.getPath());
		t = System.currentTimeMillis();
		klik(d, "OK");
		// The report's text is not read; the XML is opened only after this call returns.
		novaDatoteka(t);
		String s2 = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		// Whitespace is stripped before matching, so XML indentation does not matter and the name
		// is matched as DobavljacPrvi.
		assertTrue(s2.replaceAll("\\s", "").contains("<Cdtr><Nm>DobavljacPrvi</Nm>"), s2);
	}
}
