/*
 * Drives the two tax bracket windows of the contracts module through their buttons. The lists
 * Ug05p01 and Ug05p02 open their add forms, which write tpnetp_ug and tpnets_ug, and Ug05p01_2
 * changes an existing bracket. The crisis tax list also prints a PDF, found by its time and read
 * back as text. Every bracket uses code 77, which pocisti deletes from both tables.
 */
package hr.obradex.ug.ug05p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Porez iz neto and Krizni porez: a new bracket of each, written by position, and the print of the crisis tax. */
public class Ug05p01Test {
	/**
	 * POD only fills the session values passed to main; the bracket tables are read and deleted
	 * here without a company.
	 */
	static final int POD = 8805;
	Connection con = db();

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		// Both tables are cleared by bracket code 77 alone, so 77 must not be used by any other
		// data in them.
		sql(con, "delete from tpnetp_ug where sifpnetp = 77");
		sql(con, "delete from tpnets_ug where sifpnets = 77");
	}

	@Test
	void porezIzNeto() throws Exception {
		Ug05p01.main(args(POD, "Ug05p01"));
		Ug05p01 lista = cekaj(Ug05p01.class);
		klik(lista, "Dodavanje");
		Ug05p01_1 novi = cekaj(Ug05p01_1.class);
		onEdt(() -> {
			novi.w_sifpnetp.setText("77");
			novi.w_odcifre.setText("0");
			novi.w_docifre.setText("1000");
			novi.w_fixpnetp.setText("0");
			novi.w_pospnetp.setText("12");
			return null;
		});
		klik(novi, "OK");
		dok(() -> value(con, "select pospnetp from tpnetp_ug where sifpnetp = 77") != null);
		// The upper bound typed as 1000 is stored as a number and compared within 0.001.
		assertEquals(1000.0, ((Number) value(con, "select docifre from tpnetp_ug where sifpnetp = 77")).doubleValue(), 0.001);
		// The list's first column holds the code as an Integer, so the row is found by Integer 77,
		// not by its text.
		dok(() -> onEdt(() -> {
			for (int i = 0; i < Ug05p01.jt.getRowCount(); i++)
				if (Integer.valueOf(77).equals(Ug05p01.jt.getValueAt(i, 0))) return true;
			return false;
		}));
	}

	@Test
	void ispravakPoslijeClear() throws Exception {
		// The values are positional and follow the order of the fields typed in porezIzNeto: code
		// 77, from 0, to 1000, fixed 0, percent 12.
		sql(con, "insert into tpnetp_ug values (77, 0, 1000, 0, 12)");
		Ug05p01.main(args(POD, "Ug05p01"));
		cekaj(Ug05p01.class);
		// Ug05p01_2 is started directly, with the bracket code in element 7 of the session values,
		// where the list passes the selected bracket.
		String[] a = args(POD, "Ug05p01_2");
		a[7] = "77";
		Ug05p01_2.main(a);
		Ug05p01_2 f = cekaj(Ug05p01_2.class);
		klik(f, "Clear");
		upisi(f.w_docifre, "2000");
		klik(f, "OK");
		// Clear keeps the code of the bracket, so the new amounts are saved
		assertEquals(2000.0, ((Number) value(con, "select docifre from tpnetp_ug where sifpnetp = 77")).doubleValue(), 0.001);
	}

	@Test
	void kriznPorezIStampa() throws Exception {
		Ug05p02.main(args(POD, "Ug05p02"));
		Ug05p02 lista = cekaj(Ug05p02.class);
		klik(lista, "Dodavanje");
		Ug05p02_1 novi = cekaj(Ug05p02_1.class);
		onEdt(() -> {
			novi.w_sifpnetp.setText("77");
			novi.w_odcifre.setText("3000");
			novi.w_docifre.setText("6000");
			novi.w_fixpnetp.setText("0");
			novi.w_pospnetp.setText("2");
			return null;
		});
		klik(novi, "OK");
		dok(() -> value(con, "select pospnets from tpnets_ug where sifpnets = 77") != null);
		// the print lists the brackets of the contracts (tpnets_ug)
		long t = System.currentTimeMillis();
		klik(lista, "[tampa".replace("[", "\u0160"));
		File pdf = novaDatoteka(t);
		// The whole PDF text is the failure message, so a miss shows what was printed.
		assertTrue(pdfTekst(pdf).contains("77"), pdfTekst(pdf));
	}
}
