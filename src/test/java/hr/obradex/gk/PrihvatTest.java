/*
 * Posts other books into the journal vouchers (tnalog) of company 9040. Each voucher's lines are
 * checked as account, cost centre or side, and amount, joined with |. The setup writes one IRA
 * invoice of 1,250.00 (base 1,000.00, VAT 250.00, cost centre 12) and a three-line scheme 7 that
 * maps its amount, base and VAT to accounts. Each posting marks its source rows with autogk = 1,
 * so a repeated run finds nothing new. A voucher number already in use is refused.
 */
package hr.obradex.gk;

import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static hr.obradex.TestUtil.zatvori;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk11p01.Gk11p01;
import hr.obradex.gk.gk13p02.Gk13p02;
import hr.obradex.gk.gk20p01.Gk20p01;
import hr.obradex.gk.gk21p01.Gk21p01;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Other books taken into the general ledger: the IRA invoices by their posting scheme (Gk21p01, and
 * the trial run Gk20p01 that writes nothing), the bank statements (Gk13p02), and the opening balance
 * carried from the year before (Gk11p01).
 */
public class PrihvatTest {

	static final int POD = 9040;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		GkPodaci.brisi(con, POD);
		// autogk 0 marks the invoice as not yet posted, which both acceptance runs need in order
		// to pick it up.
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, sifpart, iznos, t25osnov, t25porez, sifras, rj, autogk)"
				+ " values (?, 1, 2026, 1, 1001, '2026-02-01', 501, 1250, 1000, 250, 7, 12, 0)", POD);
		// Each row gives the line number, account, side 1 or 2, the invoice column taken as
		// amount, and whether the invoice's cost centre is kept.
		String[][] shema = { { "1", "120100", "1", "iznos", "0" }, { "2", "750000", "2", "t25osnov", "1" },
				{ "3", "240000", "2", "t25porez", "0" } };
		for (String[] r : shema)
			sql(con, "insert into tshema_gk (poduzece, godina, ozkni, sifras, nazivs, redbr, konto, oznaka, formula, dali_rj, rj,"
					+ " sifizvor, dali_izvor) values (?, 2026, 2, 7, 'Usluge', ?, ?, ?, ?, ?, 0, 0, 0)", POD, Integer.parseInt(r[0]), r[1],
					Integer.parseInt(r[2]), r[3], Integer.parseInt(r[4]));
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvori();
		GkPodaci.brisi(con, POD);
	}

	@Test
	void fakturaIraPoShemi() throws Exception {
		long t = System.currentTimeMillis();
		Gk20p01.main(TestUtil.args(POD, "Gk20p01"));
		Gk20p01 p = cekaj(Gk20p01.class);
		upisi(p.w_datumod, "01.02.2026");
		klik(p, "Probni prihvat");
		// The trial run reports 1 document and 3 items in a PDF and leaves tnalog empty.
		assertTrue(pdfTekst(novaDatoteka(t)).contains("Probni prihvat: 1 dokumenata, 3 stavaka."));
		assertEquals(0L, value(con, "select count(*) from tnalog where poduzece = ?", POD));

		Gk21p01.main(TestUtil.args(POD, "Gk21p01"));
		Gk21p01 f = cekaj(Gk21p01.class);
		upisi(f.w_datumod, "01.02.2026");
		upisi(f.w_datumk, "28.02.2026");
		klik(f, "Prihvati");
		// Posting needs a symbol and voucher number, so the first attempt is refused with a
		// message.
		assertEquals(Fun.Convert("Unesi simbol i broj temeljnice"), poruka("OK"));
		upisi(f.w_simbol, "40");
		upisi(f.w_temelj, "3");
		klik(f, "Prihvati");
		// Waits until all three scheme lines reach voucher 3 of symbol 40.
		TestUtil.dok(() -> ((Long) value(con, "select count(*) from tnalog where poduzece = ?", POD)) == 3L);
		// Only the 75000000 line carries cost centre 12, because its scheme row has dali_rj 1; the
		// other lines get 0. The lines are 1250 on side 1, then 1000 and 250 on side 2.
		assertEquals("12010000 0 1 1250.00|75000000 12 2 1000.00|24000000 0 2 250.00", TemeljnicaTest.spoji(TestUtil.rows(con,
				"select konto || ' ' || rj || ' ' || oznaka || ' ' || iznos from tnalog where poduzece = ? and si = 40 and nalog = 3"
						+ " order by redni", POD)));
		// autogk is now 1, so the invoice counts as posted.
		assertEquals(1, value(con, "select autogk from tira where poduzece = ?", POD));
		klik(f, "Prihvati");
		assertEquals(Fun.Convert("Temeljnica 3 / 40 ve} postoji"), poruka("OK"));
		// With a free voucher number the run reaches the period check and finds the invoice
		// already posted.
		upisi(f.w_temelj, "4");
		klik(f, "Prihvati");
		assertEquals(Fun.Convert("Nema neproknji`enih dokumenata za zadani period"), poruka("OK"));
	}

	@Test
	void izvodPrilivIOdliv() throws Exception {
		// Statement 5 holds an inflow of 300 for account 120100 (oznakadp 20) and an outflow of 80
		// for 220100 (oznakadp 10).
		sql(con, "insert into tfinau (poduzece, godina, oj, broizv, brsloga, datizv, oznakadp, iznos, konto, nazivp) values"
				+ " (?, 2026, 1, 5, 1, '2026-03-03', 20, 300, 120100, 'Kupac d.o.o.'), (?, 2026, 1, 5, 2, '2026-03-03', 10, 80, 220100,"
				+ " 'Dobavljac')", POD, POD);
		Gk13p02.main(TestUtil.args(POD, "Gk13p02"));
		Gk13p02 f = cekaj(Gk13p02.class);
		upisi(f.w_simbol, "50");
		upisi(f.w_temelj, "1");
		upisi(f.w_datumk, "03.03.2026");
		upisi(f.w_datumod, "01.03.2026");
		klik(f, "Prihvati");
		// Posting needs the giro account, so the first attempt is refused with a message.
		assertEquals(Fun.Convert("Unesi konto `iro ra~una"), poruka("OK"));
		TestUtil.onEdt(() -> {
			f.getContentPane().requestFocus();
			return null;
		});
		// The first formatted field takes the giro account; 100000 is stored as 10000000.
		upisi(TestUtil.nadji(f, javax.swing.JFormattedTextField.class).get(0), "100000");
		klik(f, "Prihvati");
		TestUtil.dok(() -> ((Long) value(con, "select count(*) from tnalog where poduzece = ?", POD)) == 4L);
		// Each statement row gives two lines. The inflow puts 300 on 10000000 side 1 against
		// 12010000 side 2. The outflow puts 80 on 10000000 side 2 against 22010000 side 1.
		assertEquals("10000000 1 300.00|12010000 2 300.00|10000000 2 80.00|22010000 1 80.00", TemeljnicaTest.spoji(TestUtil.rows(con,
				"select konto || ' ' || oznaka || ' ' || iznos from tnalog where poduzece = ? order by redni", POD)));
		assertEquals(2L, value(con, "select count(*) from tfinau where poduzece = ? and autogk = 1", POD));
	}

	@Test
	void pocetnoStanjeIzProsleGodine() throws Exception {
		// The 2025 items leave 12010000 at 1,000 on side 1 less 400 on side 2 and 75000000 at
		// 1,000 on side 2. They also put 70 on side 2 of 22010000, which has no chart row.
		GkPodaci.konto(con, POD, 2025, "120100", "Kupci", 0);
		GkPodaci.konto(con, POD, 2025, "750000", "Prihodi", 2);
		GkPodaci.dnevnik(con, POD, 2025, 10, 1, "12010000", 1, 1000, "2025-05-01");
		GkPodaci.dnevnik(con, POD, 2025, 10, 2, "12010000", 2, 400, "2025-06-01");
		GkPodaci.dnevnik(con, POD, 2025, 10, 1, "75000000", 2, 1000, "2025-05-01");
		GkPodaci.dnevnik(con, POD, 2025, 10, 3, "22010000", 2, 70, "2025-05-01");
		Gk11p01.main(TestUtil.args(POD, "Gk11p01"));
		Gk11p01 f = cekaj(Gk11p01.class);
		klik(f, "Prenesi");
		TestUtil.dok(() -> ((Long) value(con, "select count(*) from tnalog where poduzece = ?", POD)) == 2L);
		// The carry gives 12010000 600.00 on side 1 and 22010000 70.00 on side 2, both dated
		// 2026-01-01 on voucher 1/1; no line for 75000000 comes through.
		assertEquals("12010000 1 600.00 2026-01-01|22010000 2 70.00 2026-01-01", TemeljnicaTest.spoji(TestUtil.rows(con,
				"select konto || ' ' || oznaka || ' ' || iznos || ' ' || dknjiz from tnalog where poduzece = ? and si = 1"
						+ " and nalog = 1 and godina = 2026 order by redni", POD)));
		// A second carry finds voucher 1/1 already taken and is refused.
		klik(f, "Prenesi");
		assertEquals(Fun.Convert("Temeljnica 1 / 1 ve} postoji"), poruka("OK"));
	}
}
