/*
 * Drives the customer and supplier voucher forms through their Swing windows against the database
 * and checks the rows they leave in tkupci, tdobav, tprelk and tfinau. podaci clears company POD
 * and reseeds it before each test with a partner, three accounts and symbol 1, and ocisti closes
 * the open windows before clearing again. The entry tests fill the header form with otvori and
 * each item with stavka, as a user would. The other tests seed a finished voucher 1-1 with
 * temeljnica and then run a print, return, reversal or rebooking form on it.
 */
package hr.obradex.sk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.nadji;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.sd.sd05p01.Sd05p01;
import hr.obradex.sd.sd05p01.Sd05p01_1;
import hr.obradex.sd.sd06p01.Sd06p15;
import hr.obradex.sk.sk05p01.Sk05p01;
import hr.obradex.sk.sk05p01.Sk05p01_1;
import hr.obradex.sk.sk05p01.Sk05p01_100;
import hr.obradex.sk.sk06p01.Sk06p03;
import hr.obradex.sk.sk06p01.Sk06p21;
import hr.obradex.sk.sk06p01.Sk06p28;
import hr.obradex.sk.sk06p01.Sk06p37;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Unos temeljnice (Sk05p01, Sd05p01) with its items (Sk05p01_1, Sd05p01_1), the printing of the
 * vouchers (Sk05p01_100, Sk06p03), and the voucher's return (Sk06p21, Sd06p15), reversal (Sk06p37)
 * and the rebooking to another account (Sk06p28).
 */
public class SkTemeljnicaTest {

	/**
	 * Company number used only by this class, so podaci and ocisti can delete its rows by company
	 * without touching the data of other test classes.
	 */
	static final int POD = 9803;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		// Clearing comes before seeding, so rows left by an interrupted run cannot throw off the
		// row counts the tests assert.
		SkPodaci.brisi(con, POD);
		SkPodaci.partner(con, POD, 501, "Kupac Prvi");
		SkPodaci.konto(con, POD, 120100, "K", 129100);
		SkPodaci.konto(con, POD, 120200, "K", 129100);
		SkPodaci.konto(con, POD, 220100, "D", 229100);
		// Symbol 1 is the one otvori enters; the SD test adds its own symbol 5 because the 'K'
		// symbol here is not the one it uses.
		TestUtil.sql(con, "insert into tsimbol (poduzece, simbol, kupdob, nazivsi, dalibroj) values (?,1,'K','Fakture',1)",
				POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		SkPodaci.brisi(con, POD);
	}

	/** Writes an item in the open item form: account, partner, link, side (0 debit) and amount. */
	static void stavka(Sk05p01_1 f, String konto, String partner, String veza, int strana, String iznos)
			throws Exception {
		SkPodaci.upisi(f, "Konto", konto);
		SkPodaci.upisi(f, "Partner", partner);
		SkPodaci.upisi(f, "Veza (broj ra~una)", veza);
		SkPodaci.upisi(f, "Iznos", iznos);
		// The side combo box is found by its contents rather than a label: it is the one with two
		// items whose first is "1 - Duguje", so strana 0 selects that item and 1 selects the
		// other.
		onEdt(() -> {
			for (JComboBox c : nadji(f, JComboBox.class))
				if (c.getItemCount() == 2 && "1 - Duguje".equals(c.getItemAt(0)))
					c.setSelectedIndex(strana);
			return null;
		});
		SkPodaci.pritisni(f, "Upis");
		// The item counts as written only once the form shows this message.
		SkPodaci.poruka(f, "Upisana stavka");
		onEdt(() -> {
			// Blanking the message makes the next stavka call wait for its own "Upisana stavka",
			// not for the one left by the previous item.
			f.poruka.setText(" ");
			return null;
		});
	}

	/**
	 * Fills symbol 1 and the given posting date, presses Unos and returns the item window that
	 * opens for the new voucher.
	 */
	static Sk05p01_1 otvori(Sk05p01 f, String datum) throws Exception {
		SkPodaci.upisi(f, "Simbol", "1");
		SkPodaci.upisi(f, "Datum knji`enja", datum);
		SkPodaci.pritisni(f, "Unos");
		return cekaj(Sk05p01_1.class);
	}

	@Test
	void unosStavakaTemeljnice() throws Exception {
		Sk05p01.main(TestUtil.args(POD, "Sk05p01"));
		Sk05p01 f = cekaj(Sk05p01.class);
		Sk05p01_1 s = otvori(f, "15/01/2026");
		// The invoice goes on the debit side (0) of 120100, and the counter-item of 500 goes on
		// the credit side (1) of 129100 with partner and link 0, so the voucher balances.
		stavka(s, "120100", "501", "77", 0, "500");
		stavka(s, "129100", "0", "0", 1, "500");
		// Only the item on the customer account lands in tkupci; the 129100 item is checked
		// separately in tprelk.
		List<Object[]> r = rows(con, "select temelj, bst, sifpart, veza, oznaka, iznos, ozk from tkupci where poduzece = ?",
				POD);
		assertEquals(1, r.size());
		// The expected order is temelj 1, bst 1, partner 501, link 77, oznaka 1, amount 500.00,
		// ozk 1.
		assertEquals("1 1 501 77 1 500.00 1", r.get(0)[0] + " " + r.get(0)[1] + " " + r.get(0)[2] + " " + r.get(0)[3]
				+ " " + r.get(0)[4] + " " + r.get(0)[5] + " " + r.get(0)[6]);
		// The second item becomes bst 2, and its credit side is stored as oznaka 2.
		assertEquals("2 2", value(con, "select bst || ' ' || oznaka from tprelk where poduzece = ?", POD));
		assertTrue(onEdt(() -> TestUtil.nadji(s, javax.swing.JLabel.class).stream()
				.anyMatch(l -> l.getText() != null && l.getText().endsWith("Razlika: 0.00"))));
		// Reading item 1 back into the form has to bring its link, 77, into the link field.
		onEdt(() -> {
			s.citaj_stavku(1);
			return null;
		});
		assertEquals("77", SkPodaci.polje(s, "Veza (broj ra~una)").getText());
	}

	@Test
	void krivUnosTemeljnice() throws Exception {
		Sk05p01.main(TestUtil.args(POD, "Sk05p01"));
		Sk05p01 f = cekaj(Sk05p01.class);
		SkPodaci.upisi(f, "Simbol", "1");
		// A posting date in 2025 is refused with the message below, while the 2026 date that
		// otvori enters next is accepted.
		SkPodaci.upisi(f, "Datum knji`enja", "15/01/2025");
		SkPodaci.pritisni(f, "Unos");
		assertEquals(Fun.Convert("Godina datuma knji`enja ne odgovara godini iz unosa"), poruka("OK"));
		Sk05p01_1 s = otvori(f, "15/01/2026");
		// The item checks come in this order: missing account, account 129999 not in the plan,
		// then missing partner. Each failed Upis writes nothing, as the final count of 0 confirms.
		SkPodaci.upisi(s, "Iznos", "100");
		SkPodaci.pritisni(s, "Upis");
		assertEquals("Unesi konto", poruka("OK"));
		SkPodaci.upisi(s, "Konto", "129999");
		SkPodaci.pritisni(s, "Upis");
		assertEquals("Konto 129999 nije u kontnom planu saldakonti", poruka("OK"));
		SkPodaci.upisi(s, "Konto", "120100");
		SkPodaci.pritisni(s, "Upis");
		assertEquals("Unesi partnera", poruka("OK"));
		assertEquals(0L, value(con, "select count(*) from tkupci where poduzece = ?", POD));
	}

	@Test
	void unosTemeljniceSdIStampa() throws Exception {
		// The SD entry needs its own symbol 5 of kind 'D'.
		TestUtil.sql(con, "insert into tsimbol (poduzece, simbol, kupdob, nazivsi, dalibroj) values (?,5,'D','Ura',1)",
				POD);
		Sd05p01.main(TestUtil.args(POD, "Sd05p01"));
		Sd05p01 f = cekaj(Sd05p01.class);
		SkPodaci.upisi(f, "Simbol", "5");
		SkPodaci.upisi(f, "Datum knji`enja", "20/01/2026");
		SkPodaci.pritisni(f, "Unos");
		Sd05p01_1 s = cekaj(Sd05p01_1.class);
		// Sd05p01_1 is passed to stavka, which takes a Sk05p01_1, so the SD item form is a
		// subclass of the SK one.
		stavka(s, "220100", "501", "88", 1, "300");
		// Side 1 is stored as oznaka 2 here as well; the voucher number restarts at 1 for symbol
		// 5.
		assertEquals("5 1 88 2", value(con, "select si || ' ' || temelj || ' ' || veza || ' ' || oznaka from tdobav"
				+ " where poduzece = ?", POD));
		String pdf = SkPodaci.ispis(s, "[tampa");
		// The voucher has a single item of 300 with no counter-item, so the print has to say it is
		// out of balance.
		assertTrue(pdf.contains("TEMELJNICA 5 - 1") && pdf.contains("nije u ravnote"), pdf);
	}

	/** A voucher 1-1 of 15.01.2026: an invoice of 500 and its transit account. */
	void temeljnica() throws Exception {
		// This one tkupci row matches what unosStavakaTemeljnice writes through the form: link 77,
		// oznaka 1, 500.
		SkPodaci.stavka(con, "tkupci", POD, 120100, 501, 77, 1, 1, 1, "2026-01-15", "2026-02-15", 1, 500, 0);
		// The counter-item of the voucher: bst 2 on 129100, oznaka 2, 500.
		TestUtil.sql(con, "insert into tprelk (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos,"
				+ " iznosd, dev, opis) values (?,2026,1,129100,1,1,2,'2026-01-15',2,500,0,0,'test')", POD);
		// A tfinau row for link 77 with brprenos 1, which the return test expects to be reset to
		// 0.
		TestUtil.sql(con, "insert into tfinau (poduzece, godina, oj, veza, broizv, brprenos, oznakadp, sifpart, iznos,"
				+ " daliprt) values (?,2026,1,77,1,1,30,501,500,0)", POD);
	}

	@Test
	void stampaTemeljnica() throws Exception {
		temeljnica();
		Sk05p01_100.main(TestUtil.args(POD, "Sk05p01_100"));
		Sk05p01_100 f = cekaj(Sk05p01_100.class);
		String pdf = SkPodaci.ispis(f, "[tampa");
		assertTrue(pdf.contains("TEMELJNICA 1 - 1") && pdf.contains("Kupci"), pdf);
		// The second print form needs the symbol entered before it prints; its output must show
		// the 129100 account.
		Sk06p03.main(TestUtil.args(POD, "Sk06p03"));
		Sk06p03 g = cekaj(Sk06p03.class);
		SkPodaci.upisi(g, "Simbol", "1");
		pdf = SkPodaci.ispis(g, "[tampa");
		assertTrue(pdf.contains("TEMELJNICA 1 - 1") && pdf.contains("129100"), pdf);
	}

	@Test
	void vracanjeTemeljnice() throws Exception {
		temeljnica();
		Sk06p21.main(TestUtil.args(POD, "Sk06p21"));
		Sk06p21 f = cekaj(Sk06p21.class);
		SkPodaci.upisi(f, "Simbol", "1");
		SkPodaci.upisi(f, "Temeljnica", "1");
		SkPodaci.pritisni(f, "Vrati");
		// Answers the confirmation dialog that Vrati opens.
		poruka("Da");
		// The two returned items are the tkupci row and the tprelk row seeded by temeljnica.
		SkPodaci.poruka(f, "Vra}ena temeljnica 1-1: 2 stavaka");
		assertEquals(0L, value(con, "select count(*) from tkupci where poduzece = ?", POD));
		assertEquals(0, value(con, "select brprenos from tfinau where poduzece = ?", POD));
		// The SD return form is asked for voucher 5-9, which was never seeded, so it must report
		// that the voucher does not exist.
		Sd06p15.main(TestUtil.args(POD, "Sd06p15"));
		Sd06p15 g = cekaj(Sd06p15.class);
		SkPodaci.upisi(g, "Simbol", "5");
		SkPodaci.upisi(g, "Temeljnica", "9");
		SkPodaci.pritisni(g, "Vrati");
		poruka("Da");
		assertEquals("Temeljnica 5-9 ne postoji", poruka("OK"));
	}

	@Test
	void stornoTemeljnice() throws Exception {
		temeljnica();
		Sk06p37.main(TestUtil.args(POD, "Sk06p37"));
		Sk06p37 f = cekaj(Sk06p37.class);
		SkPodaci.upisi(f, "Simbol", "1");
		SkPodaci.upisi(f, "Temeljnica", "1");
		SkPodaci.upisi(f, "Datum storna", "31/01/2026");
		SkPodaci.pritisni(f, "Storniraj");
		// The reversal is booked as the next voucher of symbol 1, number 2.
		SkPodaci.poruka(f, "Knji`ena storno temeljnica 1-2");
		// Both the tkupci item and the tprelk counter-item are booked again with the opposite
		// sign, as -500.
		assertEquals(-500.0, ((Number) value(con, "select iznos from tkupci where poduzece = ? and temelj = 2", POD))
				.doubleValue());
		assertEquals(-500.0, ((Number) value(con, "select iznos from tprelk where poduzece = ? and temelj = 2", POD))
				.doubleValue());
	}

	@Test
	void preknjizenje() throws Exception {
		temeljnica();
		Sk06p28.main(TestUtil.args(POD, "Sk06p28"));
		Sk06p28 f = cekaj(Sk06p28.class);
		SkPodaci.upisi(f, "Simbol", "1");
		SkPodaci.upisi(f, "Sa konta", "120100");
		SkPodaci.upisi(f, "Na konto", "120200");
		SkPodaci.pritisni(f, "Preknji`i");
		// The single link 77 is moved into a new voucher 1-2.
		SkPodaci.poruka(f, "Preknji`eno 1 veza u temeljnicu 1-2");
		// No open item (os = 0) remains on 120100 once the link has been moved.
		assertEquals(0L, value(con, "select count(*) from tkupci where poduzece = ? and konto = 120100 and os = 0", POD));
		assertEquals("1 500.00 77", value(con, "select oznaka || ' ' || iznos || ' ' || veza from tkupci"
				+ " where poduzece = ? and konto = 120200", POD));
		// A second rebooking finds nothing open on 120100 and is refused with a message.
		SkPodaci.pritisni(f, "Preknji`i");
		assertEquals("Nema otvorenih stavaka na kontu 120100", poruka("OK"));
	}
}
