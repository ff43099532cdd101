/*
 * Runs the appointment screens for company 8510, which has one partner and two devices.
 * radnoVrijemeIRaspored sets working hours, books two quarters of device 1, is refused an
 * overlapping booking and cancels. planDana books device 2 directly through FtTermini.rezerviraj,
 * then checks the day plan of all devices, its printout and the short plan. Bookings live in
 * f_termin, with a quarter grid per device in f_rezervacije.
 */
package hr.obradex.ft.ft05p01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.ft.ft06p01.Ft06p01_2;
import hr.obradex.ft.ft06p02.Ft06p02_2;
import hr.obradex.ft.ft07p01.Ft07p01_2;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The appointments (FT_menu "Terminski plan"): the working hours (Ft07p01_2), the plan of a device
 * (Ft05p01, Ft05p01_1, Ft05p01_2), the day's plan of all devices (Ft06p01_2, printed by Ft06p01_3)
 * and the short one (Ft06p02_2).
 */
public class TerminiTest {

	static final int POD = 8510;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// Leftover bookings, hours in tcheck and log rows from an aborted run are cleared before
		// seeding.
		pocisti(con);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Ana Anic')", POD);
		TestUtil.sql(con, "insert into f_tsprave (poduzece, sifsp, naziv, cijena, status) values (?, 1, 'Bazen', 10, 0)", POD);
		TestUtil.sql(con, "insert into f_tsprave (poduzece, sifsp, naziv, cijena, status) values (?, 2, 'Teretana', 8, 0)", POD);
	}

	@AfterEach
	public void kraj() throws Exception {
		TestUtil.zatvori();
		pocisti(TestUtil.db());
	}

	static void pocisti(Connection con) throws Exception {
		for (String t : new String[] { "tpartner", "f_tsprave", "f_termin", "f_rezervacije", "tcheck", "tlog" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/**
	 * Opens the working-hours form, types the start and end hours and presses OK. The form is left
	 * open for the caller to inspect.
	 */
	static void radnoVrijeme(String od, String dO) throws Exception {
		Ft07p01_2 rv = TestUtil.pokreni(Ft07p01_2.class, () -> Ft07p01_2.main(TestUtil.args(POD, "Ft07p01_2")));
		TestUtil.upisi(rv.w_od, od);
		TestUtil.upisi(rv.w_do, dO);
		TestUtil.klik(rv, "OK");
	}

	@Test
	public void radnoVrijemeIRaspored() throws Exception {
		Connection con = TestUtil.db();
		// Start 10 after end 9 is refused. The form stays open with a message about the 0 to 23
		// range.
		radnoVrijeme("10", "9");
		Ft07p01_2 rv = TestUtil.cekaj(Ft07p01_2.class);
		assertTrue(TestUtil.onEdt(() -> rv.poruka.getText()).startsWith("Radno vrijeme je od 0 do 23"));
		TestUtil.upisi(rv.w_od, "8");
		TestUtil.upisi(rv.w_do, "9");
		TestUtil.klik(rv, "OK");
		// Accepted hours are saved in tcheck under program Ft05p01; the end hour is stored with id
		// DO.
		assertEquals("9", TestUtil.value(con, "select trim(sifra) from tcheck where poduzece = ? and trim(program) = 'Ft05p01' and trim(id) = 'DO'", POD));

		Ft05p01 l = TestUtil.pokreni(Ft05p01.class, () -> Ft05p01.main(TestUtil.args(POD, "Ft05p01")));
		TestUtil.onEdt(() -> {
			// The f_rezervacije checks below use sifsp = 1.
			l.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(l, "Terminski plan");
		Ft05p01_1 d = TestUtil.cekaj(Ft05p01_1.class);
		TestUtil.klik(d, "OK");
		Ft05p01_2 r = TestUtil.cekaj(Ft05p01_2.class);
		// Hours 8 and 9 give 2 × 4 = 8 quarter columns, plus one date column, for 9 in all.
		assertEquals(9, (int) TestUtil.onEdt(() -> r.jt.getColumnCount()), "the date and 8:00 to 9:45 by quarters");
		TestUtil.onEdt(() -> {
			// Column 1 is 8:00, so columns 3 and 4 are 8:30 and 8:45. The assertions on 08:30 and
			// kvarat083/084 below bear this out.
			r.jt.changeSelection(0, 3, false, false);
			r.jt.changeSelection(0, 4, false, true);
			return null;
		});
		TestUtil.klik(r, "Rezerviraj");
		assertEquals(Fun.Convert("Upi{ite korisnika"), TestUtil.onEdt(() -> r.poruka.getText()));
		TestUtil.onEdt(() -> {
			// The selection is repeated before the second try.
			r.w_sifpart.setValue(Integer.valueOf(1));
			r.w_opis.setText("Plivanje");
			r.jt.changeSelection(0, 3, false, false);
			r.jt.changeSelection(0, 4, false, true);
			return null;
		});
		TestUtil.klik(r, "Rezerviraj");
		List<Object[]> t = TestUtil.rows(con, "select slog_id, sifsp, sifpart, sat, trajanje, opis from f_termin where poduzece = ?", POD);
		assertEquals(1, t.size());
		// Two selected quarters give a start of 08:30 and a duration of 2 × 15 = 30 minutes.
		assertEquals("08:30", t.get(0)[3]);
		assertEquals(30, ((Number) t.get(0)[4]).intValue());
		int id = ((Number) t.get(0)[0]).intValue();
		// Each booked quarter column holds the booking's slog_id, and an unbooked one holds 0.
		assertEquals(id, ((Number) TestUtil.value(con, "select kvarat083 from f_rezervacije where poduzece = ? and sifsp = 1", POD)).intValue());
		assertEquals(id, ((Number) TestUtil.value(con, "select kvarat084 from f_rezervacije where poduzece = ? and sifsp = 1", POD)).intValue());
		assertEquals(0, ((Number) TestUtil.value(con, "select kvarat091 from f_rezervacije where poduzece = ? and sifsp = 1", POD)).intValue());
		// a taken quarter is not booked twice
		TestUtil.onEdt(() -> {
			// Columns 4 to 5 cover 8:45, which is already booked, so the booking is refused.
			r.jt.changeSelection(0, 4, false, false);
			r.jt.changeSelection(0, 5, false, true);
			return null;
		});
		TestUtil.klik(r, "Rezerviraj");
		assertEquals("Termin je zauzet", TestUtil.onEdt(() -> r.poruka.getText()));
		TestUtil.onEdt(() -> {
			r.jt.changeSelection(0, 4, false, false);
			return null;
		});
		// Cancelling with any quarter of the booking selected asks for confirmation. dok then
		// waits until the booking is gone and its grid cells are reset to 0.
		TestUtil.klik(r, Fun.Convert("Otka`i"));
		TestUtil.poruka("Da");
		TestUtil.dok(() -> ((Number) TestUtil.value(con, "select count(*) from f_termin where poduzece = ?", POD)).intValue() == 0);
		assertEquals(0, ((Number) TestUtil.value(con, "select kvarat083 from f_rezervacije where poduzece = ? and sifsp = 1", POD)).intValue());
	}

	@Test
	public void planDana() throws Exception {
		Connection con = TestUtil.db();
		// Hours 8 to 9 are written straight into tcheck instead of going through the form.
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Ft05p01', 'OD', '8')", POD);
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Ft05p01', 'DO', '9')", POD);
		// Books device 2 for today in quarters kvarat091 and kvarat092 for partner 1, and returns
		// the new booking id.
		int id = hr.obradex.ft.FtTermini.rezerviraj(con, POD, 2, new java.sql.Date(System.currentTimeMillis()),
				List.of("kvarat091", "kvarat092"), 1, "Trening");
		Ft06p01_2 d = TestUtil.pokreni(Ft06p01_2.class, () -> Ft06p01_2.main(TestUtil.args(POD, "Ft06p01")));
		// One row appears per device, and row 1 is device 2.
		assertEquals(2, (int) TestUtil.onEdt(() -> d.frozen_table.getRowCount()));
		assertEquals("Teretana", TestUtil.onEdt(() -> d.frozen_table.getValueAt(1, 1)));
		String celija = TestUtil.onEdt(() -> d.jt.getValueAt(1, 4).toString());
		// A booked cell starts with the booking id padded to 7 digits, followed by the partner's
		// name.
		assertTrue(celija.startsWith(String.format("%07d", id)) && celija.contains("Ana Anic"), celija);
		long vrijeme = System.currentTimeMillis();
		TestUtil.klik(d, "Ispis");
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(vrijeme));
		assertTrue(pdf.contains("Teretana") && pdf.contains("Ana"), pdf);

		Ft06p02_2 k = TestUtil.pokreni(Ft06p02_2.class, () -> Ft06p02_2.main(TestUtil.args(POD, "Ft06p02")));
		JTable jt = k.jt;
		// The short plan lists only bookings: one row, starting at 09:00, with the partner in
		// column 4.
		assertEquals(1, (int) TestUtil.onEdt(() -> jt.getRowCount()));
		assertEquals("09:00", TestUtil.onEdt(() -> jt.getValueAt(0, 0)));
		assertEquals("Ana Anic", TestUtil.onEdt(() -> jt.getValueAt(0, 4)));
	}
}
