/*
 * Fills and clears one test company's payroll data, which the od tests share. napuni calls obrisi
 * first, then inserts the code tables, partners, workers and the open run 1. It adds each worker's
 * run rows through radnik, whose derived figures follow fixed rules. Income tax base is placa −
 * 560, paid out is placa − tax − surtax, and contributions are 15%, 5% and 16.5% of gross. obrisi
 * deletes by poduzece from every table in TABLICE and then deletes the municipality by its own
 * code.
 */
package hr.obradex.od;

import hr.obradex.TestUtil;

import java.sql.Connection;

/**
 * The payroll data of a test company that the od tests share: a municipality, two units, three
 * partners, the company's payroll data, two workers, a work place, two kinds of hours, three
 * contributions, the open run 1 of January 2026 with its hours, net pay, RS rows and
 * contributions, and two instalments of a loan.
 */
public class OdPodaci {

	/**
	 * Every table napuni or the tests may write for the company; a new table written by a test
	 * must be added here, or its rows outlive obrisi.
	 */
	static final String[] TABLICE = { "tradniko", "torgjed", "tvrsat", "tparmobr", "tradsat", "tneto", "tregos", "tobrplac",
			"tdoprino", "tobusta", "tobrnak", "tpartner", "tpoduzec_od", "tpoduzece", "tprg", "tstrusp", "tradmje", "tnaknad",
			"tclan", "tradclan", "tprosrad", "tsatfo", "tdopsat", "tstimul", "tradsat_prep", "tpresat", "tgodobrpor_od",
			"ttipvir_od", "tjoppd_a", "tjoppd_b", "tbroj" };

	/** The data of company pod (the municipality's code is pod too), after clearing it. */
	public static void napuni(Connection con, int pod) throws Exception {
		// Clearing first lets a test fill the same company again after an aborted run.
		obrisi(con, pod);
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Test OD d.o.o.', 1)", pod);
		// The municipality is keyed by sifopc rather than by company, so obrisi removes it in a
		// separate delete. Its surtax rate 18 matches the radnik figures, for example 120 × 18% =
		// 21.6.
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc, prirez, iban) values (?, 'Testgrad', 18, 'HR1210010051863000160')", pod);
		TestUtil.sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg, vlasnik) values (?, 10, 'Proizvodnja', 50, 1)", pod);
		TestUtil.sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg, vlasnik) values (?, 1, 'Uprava', 40, 0)", pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, iban, zirorac) values (?, 500, 'Testna banka d.d.', '12345678903', 'HR2123600001101234565', '2360000-1101234565')", pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, iban) values (?, 600, 'Kreditna unija', '98765432106', 'HR3324020061100000001')", pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, ulpart) values (?, 700, 'Test OD d.o.o.', '11111111119', 'Ilica 1')", pod);
		// Ties the company's payroll data to partner 700, whose name matches the company's.
		TestUtil.sql(con, "insert into tpoduzec_od (poduzece, sifpart, matbroj, regdopr, vobu) values (?, 700, '11111111119', '0123456', 1)", pod);
		TestUtil.sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, oib, mjezad, opcinas, sifpart, iban, email, statusr, sifram, datpr) values (?, 1, 'Horvat', 'Ana', '69435151530', 10, ?, 500, 'HR1723600001101111111', 'ana@test.example', 1, 1, '2020-03-01')", pod, pod);
		TestUtil.sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, oib, mjezad, opcinas, sifpart, iban, email, statusr, sifram, datpr) values (?, 2, 'Kovac', 'Ivo', '52337846174', 10, ?, 500, 'HR4723600001102222222', '', 1, 1, '2021-05-01')", pod, pod);
		TestUtil.sql(con, "insert into tradmje (poduzece, sifram, nazram, brbod) values (?, 1, 'Tokar', 10)", pod);
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, vrstsat, tipvir, iznetpl, minrad, satnica, osob, szpr, rekap) values (?, 10, 'Redovni rad', 1, 1, 1, 1, 1, 1, 0, 1)", pod);
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, vrstsat, tipvir, iznetpl, minrad, satnica, osob, szpr, rekap) values (?, 20, 'Preraspodjela', 1, 1, 1, 1, 1, 1, 20, 1)", pod);
		TestUtil.sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, izna, ide, stopa, sifjoppd) values (?, 1, 'MIO I stup', 1, 1, 15, '121')", pod);
		TestUtil.sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, izna, ide, stopa, sifjoppd) values (?, 2, 'MIO II stup', 1, 7, 5, '122')", pod);
		TestUtil.sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, izna, ide, stopa, sifjoppd) values (?, 3, 'Zdravstveno', 2, 4, 16.5, '123')", pod);
		TestUtil.sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, statobr, fondsat, vrstobr, idoid) values (?, 1, 2026, 1, '2026-01-31', 'Placa 01/2026', 0, 168, 1, 1)", pod);
		// Worker 1: 160 hours, 1600 gross, 1200 placa, tax 120 and surtax 21.6 (18% of 120), and
		// deductions 50, the first loan instalment.
		radnik(con, pod, 1, 160.0, 1600.0, 1200.0, 120.0, 21.6, 50.0);
		// Worker 2: 168 hours (the run's fondsat), 2000 gross, 1500 placa, tax 160 and surtax
		// 28.8, and no deductions.
		radnik(con, pod, 2, 168.0, 2000.0, 1500.0, 160.0, 28.8, 0);
		TestUtil.sql(con, "insert into tobusta (poduzece, brobrad, sifrad, sifpart, rata, datisp, iznos, partija_k) values (?, 1, 1, 600, 1, '2026-01-31', 50, 'KR-77')", pod);
		// The second instalment of the same loan is stored with brobrad 0, so it is not tied to
		// run 1.
		TestUtil.sql(con, "insert into tobusta (poduzece, brobrad, sifrad, sifpart, rata, datisp, iznos, partija_k) values (?, 0, 1, 600, 2, '2026-02-28', 50, 'KR-77')", pod);
	}

	/** A worker of run 1: hours, gross, income (placa), tax, surtax and deductions. */
	static void radnik(Connection con, int pod, int sifrad, double brsat, double bruto, double placa, double porez, double prirez,
			double obustave) throws Exception {
		TestUtil.sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, brutizn, netizn) values (?, 1, ?, 10, ?, ?, ?)",
				pod, sifrad, brsat, bruto, placa);
		// poreosno is placa less the fixed 560 in iznosol: for worker 1, 1200 − 560 = 640.
		TestUtil.sql(con, "insert into tneto (poduzece, brobrad, sifrad, placa, naknada, naknadap, poreosno, poreizno, pririzno, iznosol, obustave, olak, molak, sporeizno) values (?, 1, ?, ?, 0, 0, ?, ?, ?, 560, ?, 0, 0, 0)",
				pod, sifrad, placa, placa - 560, porez, prirez, obustave);
		// For worker 1: mio1 = 240, mio2 = 80, and placan = 1200 − 120 − 21.6 = 1058.4.
		TestUtil.sql(con, "insert into tregos (poduzece, brobrad, sifrad, idob, osob, godobr, mjeobr, brsat, datums, bruto, mio1, mio2, olak1, porez, prirez, placan, zdrav, zapos) values (?, 1, ?, ?, '0001', 2026, 1, ?, '2026-01-31', ?, ?, ?, 560, ?, ?, ?, 0, 0)",
				pod, sifrad, pod, brsat, bruto, bruto * 0.15, bruto * 0.05, porez, prirez, placa - porez - prirez);
		// The three contribution rows use the same rates as tdoprino: 15% (kind 1), 5% (kind 2)
		// and 16.5% (kind 3). For worker 2 they come to 300, 100 and 330.
		TestUtil.sql(con, "insert into tobrplac (poduzece, brobrad, sifrad, sifvrsat, sifdop, stopbru, iznosdop, izna, ide) values (?, 1, ?, 10, 1, 15, ?, 1, 1)",
				pod, sifrad, bruto * 0.15);
		TestUtil.sql(con, "insert into tobrplac (poduzece, brobrad, sifrad, sifvrsat, sifdop, stopbru, iznosdop, izna, ide) values (?, 1, ?, 10, 2, 5, ?, 1, 7)",
				pod, sifrad, bruto * 0.05);
		TestUtil.sql(con, "insert into tobrplac (poduzece, brobrad, sifrad, sifvrsat, sifdop, stopbru, iznosdop, izna, ide) values (?, 1, ?, 10, 3, 16.5, ?, 2, 4)",
				pod, sifrad, bruto * 0.165);
	}

	/** Clears the company's rows of the tables above and its municipality. */
	public static void obrisi(Connection con, int pod) throws Exception {
		for (String t : TABLICE)
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
		// topcine has no company column, so the municipality written under the company's number is
		// deleted by sifopc.
		TestUtil.sql(con, "delete from topcine where sifopc = ?", pod);
	}
}
