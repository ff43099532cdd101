package hr.obradex.batch;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.dok;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.pokreni;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * IraRN, started by its main: Obradi reads the invoice number, business premises and device from
 * the description of each IRA invoice of the company that has none yet, in the forms the worker
 * knows, and writes them into tira.
 */
public class IraRNTest {

	static final int POD = 8420;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
		// Seven descriptions, one for each form the final assertion checks, in redbri order 1 to
		// 7.
		String[] opisi = { "RN 123/P1/2", "45-2026-3-POSL1", "2026-77", "Usluga servisa", "12/A/3 Ivan Horvat", "5/PP/123", "88/X/1" };
		// Row 7 (i == 6) starts with brrac 99, so it already has a number and must be left alone.
		// The others start at 0 with empty premises.
		for (int i = 0; i < opisi.length; i++)
			sql(con, "insert into tira (poduzece, oj, godina, redbri, opisfak, brrac, prostor, napl_ur) values (?,1,2026,?,?,?,'',0)",
					POD, i + 1, opisi[i], i == 6 ? 99 : 0);
		// another company's invoice stays as it is
		sql(con, "insert into tira (poduzece, oj, godina, redbri, opisfak, brrac, prostor, napl_ur) values (?,1,2026,1,'9/Q/1',0,'',0)", POD + 1);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		brisi();
	}

	void brisi() throws Exception {
		sql(con, "delete from tira where poduzece in (?,?)", POD, POD + 1);
	}

	@Test
	void puniBrojeveIzOpisa() throws Exception {
		IraRN f = pokreni(IraRN.class, () -> IraRN.main(TestUtil.args(POD, "IraRN")));
		klik(f, "Obradi");
		// A non-empty message means the run has ended.
		dok(() -> onEdt(() -> f.poruka.getText().trim().length() > 0));

		// Rows 1, 2, 3, 5 and 6 get numbers. Row 4 has no digit at the start and row 7 had a
		// number already, so the count is 5.
		assertEquals("Obra\u0111eno 5 stavaka.", onEdt(() -> f.poruka.getText()));
		// The log line for row 1: the number is zero-padded to six digits and the device to four.
		assertTrue(onEdt(() -> f.w_opis.getText()).contains("8420-0001-2026-0001 : 000123/P1/0002"));
		List<String> l = new ArrayList<String>();
		for (Object[] r : rows(con, "select redbri, brrac, prostor, napl_ur from tira where poduzece = ? order by redbri", POD))
			l.add(r[0] + ":" + r[1] + "/" + r[2] + "/" + r[3]);
		// RN prefix; year in the middle and premises last; year first; a name after the device;
		// no digit at the start; a device above 99 is none; a row that has a number already
		assertEquals("[1:123/P1/2, 2:45/POSL1/3, 3:77//0, 4:0//0, 5:12/A/3, 6:5/PP/0, 7:99//0]", l.toString());
		// The other company's invoice keeps brrac 0.
		assertEquals("0", String.valueOf(TestUtil.value(con, "select brrac from tira where poduzece = ?", POD + 1)));
	}
}
