/*
 * Drives the notes windows against the database for company 8570. It first writes a note through
 * the entry window, checking the required-description message and that a second save changes the
 * same row rather than adding one. It then opens the list and its search window and compares row
 * counts. Cleanup after each test closes the windows, resets the list's static filter and deletes
 * the company's rows, so no test sees another's data.
 */
package hr.obradex.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Notes (Notes000 "Notes"): a note written (Notes001_1), the list (Notes001_2) and its search (Notes001_3). */
public class NotesTest {

	static final int POD = 8570;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		// w_filter is read as a static field of Notes001_2, so a filter left by the search would
		// carry into the next test's list unless cleared here.
		Notes001_2.w_filter = "";
		TestUtil.sql(TestUtil.db(), "delete from tnotes where poduzece = ?", POD);
	}

	@Test
	public void upisIPregled() throws Exception {
		Connection con = TestUtil.db();
		Notes001_1 f = TestUtil.pokreni(Notes001_1.class, () -> Notes001_1.main(TestUtil.args(POD, "Notes001_1")));
		TestUtil.klik(f, Fun.Convert("Upi{i"));
		// The first save, with an empty description, must only show this red message; the later
		// count of one row depends on it writing nothing.
		assertEquals(Fun.Convert("Unos opisa je obavezan"), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi(f.w_opis, "Nazvati kupca");
		TestUtil.onEdt(() -> {
			// The spinner is changed on the event thread through onEdt; priority 3 is then
			// expected in the stored row.
			f.w_prioritet.setValue(Integer.valueOf(3));
			return null;
		});
		TestUtil.klik(f, Fun.Convert("Upi{i"));
		TestUtil.upisi(f.w_opis, "Poslati ponudu");
		TestUtil.klik(f, Fun.Convert("Upi{i"));
		List<Object[]> r = TestUtil.rows(con, "select redbr, opis, prioritet, kor_ime, upisao from tnotes where poduzece = ? order by redbr", POD);
		assertEquals(1, r.size(), "the second Upi{i changes the note just written");
		assertEquals("Poslati ponudu", r.get(0)[1]);
		assertEquals(3, ((Number) r.get(0)[2]).intValue());
		assertEquals("oper", r.get(0)[4].toString().trim());

		// A second row for the same company, written under user 'drugi', so the unfiltered list
		// holds 2 rows while the search keeps only the operator's 1.
		TestUtil.sql(con, "insert into tnotes (poduzece, redbr, datum, sifpart, opis, prioritet, status, kor_ime, upisao) values (?, 2, current_date, 0, 'Tuđa bilješka', 1, 0, 'drugi', 'drugi')", POD);
		TestUtil.klik(f, "Pregled");
		Notes001_2 lista = TestUtil.cekaj(Notes001_2.class);
		assertEquals(2, (int) TestUtil.onEdt(() -> Notes001_2.jt.getRowCount()));
		TestUtil.klik(lista, Fun.Convert("Tra`i"));
		Notes001_3 trazi = TestUtil.cekaj(Notes001_3.class);
		TestUtil.onEdt(() -> {
			TestUtil.gumbOpis(trazi, "Ok").doClick();
			return null;
		});
		// the search starts with the operator's own notes
		assertEquals(1, (int) TestUtil.onEdt(() -> Notes001_2.jt.getRowCount()));
		assertEquals("Poslati ponudu", TestUtil.onEdt(() -> Notes001_2.jt.getValueAt(0, 3)));
	}
}
