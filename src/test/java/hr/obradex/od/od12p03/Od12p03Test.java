/*
 * Fills the bank-recap window for company 9678 and checks both its PDF listing and the bank file
 * written into a fresh temp folder. The company number in w_mbs must already be filled when the
 * window opens, and bank 0 must be refused with Unesi banku!. Then bank 500, run 1 to 1, the date,
 * type index 3 and the account are set, and Štampa is clicked again. datoteka receives the folder
 * and file name after each click.
 */
package hr.obradex.od.od12p03;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rekap. za banku na disketi/e-mail: the net pay of the workers of a bank written as the bank file and listed. */
public class Od12p03Test {
	static final int POD = 9678;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		// Unlike the plain listing tests, this class also deletes the tuserprop row for user oper
		// and program Od12p03.
		sql(con, "delete from tuserprop where username = 'oper' and prog = 'Od12p03'");
	}

	@Test
	void datotekaZaBanku() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("od12p03").toFile();
		File out = new File(dir, "place9678.txt");
		out.delete();
		Od12p03.main(args(POD, "Od12p03"));
		Od12p03 f = cekaj(Od12p03.class);
		// trim() drops any padding around the field text before the company number is compared.
		assertEquals("11111111119", onEdt(() -> f.w_mbs.getText().trim()));
		onEdt(() -> {
			f.w_banka.setValue(new Integer(0));
			return null;
		});
		klik(f, "\u0160tampa");
		datoteka(dir, "place9678.txt");
		assertEquals("Unesi banku!", poruka("OK"));
		onEdt(() -> {
			f.w_banka.setValue(new Integer(500));
			f.w_odobr.setValue(new Integer(1));
			f.w_doobr.setValue(new Integer(1));
			f.w_datum.setValue(Fun.Str2Date("10.02.2026", "dd.MM.yyyy"));
			f.w_tip.setSelectedIndex(3);
			f.w_ziro.setValue("2360000-1101234567");
			return null;
		});
		Thread.sleep(1100);
		long start = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		datoteka(dir, "place9678.txt");
		String t = pdfTekst(novaDatoteka(start));
		assertTrue(t.contains("Horvat") && t.contains("Kovac"), t);
		kraj(f, "Podaci uspje\u0161no snimljeni");
		// The bank file is decoded as Cp1250, and only after kraj has been given the success text.
		// 0000100840 is the figure 100840 that Od12p13 checks in its listing, here zero-padded to
		// ten digits.
		String d = new String(java.nio.file.Files.readAllBytes(out.toPath()), "Cp1250");
		assertTrue(d.contains("0000100840") && d.contains("0000131120"), d);
		out.delete();
	}

}
