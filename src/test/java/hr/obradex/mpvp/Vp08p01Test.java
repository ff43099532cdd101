/*
 * Drives the add form Vp08p01_1 and the edit form Vp08p01_2 for kinds of VAT calculation stored in
 * tobracpp. Each test seeds rows for company POD and opens a form through TestUtil.pokreni. It
 * then fills fields and clicks buttons, and checks the red message, a field or the saved row.
 * pocisti runs before and after each test, so every test starts with no rows for the company.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp08p01.Vp08p01_1;
import hr.obradex.mpvp.vp08p01.Vp08p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A new kind of VAT calculation (Vp08p01_1, the "Dodavanje" of Vp08p01) written to tobracpp. */
public class Vp08p01Test {

	static final int POD = 9514;

	/**
	 * With both annotations, one method removes leftovers of an aborted run before the test and
	 * the test's own rows after it.
	 */
	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		TestUtil.sql(TestUtil.db(), "delete from tobracpp where poduzece = ?", POD);
	}

	@Test
	public void novaVrstaObracuna() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv, sifosl, siftran) values (?, 1, 'Redovni', 1, 10, 1)", POD);
		Vp08p01_1 f = TestUtil.pokreni(Vp08p01_1.class, () -> Vp08p01_1.main(TestUtil.args(POD, "Vp08p01_1"), null));
		// the next free code is offered
		assertEquals("2", TestUtil.onEdt(() -> f.w_sifplac.getText().trim()));

		TestUtil.klik(f, "OK");
		// Clicking OK with the name still empty is refused with this red message.
		assertEquals(Fun.Convert("Naziv pla}anja obavezan"), TestUtil.oznaka(f, Color.red).trim());

		TestUtil.upisi(f.w_nazplac, "Izvoz");
		TestUtil.upisi(f.w_sifplac, "1");
		TestUtil.klik(f, "OK");
		// Code 1 belongs to the seeded row, so it is refused even once a name is filled in.
		assertEquals(Fun.Convert("Vrsta obra~una 1 ve} postoji"), TestUtil.oznaka(f, Color.red).trim());

		TestUtil.upisi(f.w_sifplac, "2");
		TestUtil.upisi(f.w_dalipdv, "0");
		TestUtil.klik(f, "OK");
		// trim in the query keeps any padding stored with the name out of the comparison.
		assertEquals("Izvoz", TestUtil.value(con, "select trim(nazobrac) from tobracpp where poduzece = ? and sifobrac = 2", POD));
		assertEquals(0, ((Number) TestUtil.value(con, "select dalipdv from tobracpp where poduzece = ? and sifobrac = 2", POD)).intValue());
		// Once the row is saved, the name field is disabled.
		assertEquals(false, TestUtil.onEdt(() -> f.w_nazplac.isEnabled()));
	}

	@Test
	public void clearVracaPocetneVrijednosti() throws Exception {
		// The seeded row has dalipdv 0, so the edit form shows "0" until Clear puts back the
		// default 1, the same value the add form's Clear restores.
		TestUtil.sql(TestUtil.db(), "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv, sifosl, siftran, opis) values (?, 1, 'Izvoz', 0, 10, 2, ' ')", POD);
		// the add form's Clear and the edit form's (before: IllegalArgumentException, dalipdv kept)
		Vp08p01_1 f = TestUtil.pokreni(Vp08p01_1.class, () -> Vp08p01_1.main(TestUtil.args(POD, "Vp08p01_1"), null));
		TestUtil.upisi(f.w_dalipdv, "0");
		TestUtil.klik(f, "Clear");
		assertEquals("1", TestUtil.onEdt(() -> f.w_dalipdv.getText().trim()));
		// With "1" in the second place, the edit form opens the row with code 1, as the "0" it
		// shows confirms.
		String[] a = TestUtil.args(POD, "1");
		Vp08p01_2 g = TestUtil.pokreni(Vp08p01_2.class, () -> Vp08p01_2.main(a, null));
		assertEquals("0", TestUtil.onEdt(() -> g.w_dalipdv.getText().trim()));
		TestUtil.klik(g, "Clear");
		assertEquals("1", TestUtil.onEdt(() -> g.w_dalipdv.getText().trim()));
	}

	/** Editing a kind with no comment keeps its transaction type (before: NPE on the empty comment, the type saved as 1). */
	@Test
	public void izmjenaBezKomentara() throws Exception {
		Connection con = TestUtil.db();
		// No opis is given, so the row has no comment. Saving the new name must still keep siftran
		// at 2.
		TestUtil.sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv, sifosl, siftran) values (?, 1, 'Izvoz', 0, 10, 2)", POD);
		String[] a = TestUtil.args(POD, "1");
		Vp08p01_2 g = TestUtil.pokreni(Vp08p01_2.class, () -> Vp08p01_2.main(a, null));
		TestUtil.upisi(g.w_nazplac, "Izvoz EU");
		TestUtil.klik(g, "OK");
		assertEquals("Izvoz EU", TestUtil.value(con, "select trim(nazobrac) from tobracpp where poduzece = ? and sifobrac = 1", POD));
		assertEquals(2, ((Number) TestUtil.value(con, "select siftran from tobracpp where poduzece = ? and sifobrac = 1", POD)).intValue());
	}

	/** Clear on the edit form, then OK, saves the edited kind (before: the code went to 0 and no row was saved). */
	@Test
	public void izmjenaNakonClear() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv, sifosl, siftran, opis) values (?, 1, 'Izvoz', 0, 10, 1, ' ')", POD);
		String[] a = TestUtil.args(POD, "1");
		Vp08p01_2 g = TestUtil.pokreni(Vp08p01_2.class, () -> Vp08p01_2.main(a, null));
		// Clear must keep the code being edited, so the OK that follows updates row 1.
		TestUtil.klik(g, "Clear");
		TestUtil.upisi(g.w_nazplac, "Tuzemni");
		TestUtil.klik(g, "OK");
		assertEquals("Tuzemni", TestUtil.value(con, "select trim(nazobrac) from tobracpp where poduzece = ? and sifobrac = 1", POD));
	}
}
