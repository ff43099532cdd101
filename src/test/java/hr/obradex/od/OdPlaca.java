/*
 * Builds a small, fully calculated payroll for one company, which the payroll report tests print
 * and check. ocisti deletes the company's rows from every table in TABLICE. placa calls ocisti
 * first and then inserts the company, its two runs, its units, work place, workers and code
 * tables. It also inserts the same hours, contributions and net rows for both runs, so a report
 * over both runs shows exactly doubled figures. Only run 2 adds an allowance and a deduction for
 * worker 1.
 */
package hr.obradex.od;

import hr.obradex.TestUtil;

import java.sql.Connection;

/**
 * A small calculated payroll of one company for the payroll report tests: two runs (1 closed, 2
 * open, March 2026), two units, two workers (1 Horvat Ana in unit 11, 2 Kovač Ivo in unit 12),
 * their hours, contributions, net pay, an allowance and a deduction in run 2.
 */
class OdPlaca {

	/**
	 * Each table placa fills; a new insert into another table needs that table added here, or
	 * ocisti leaves its rows behind.
	 */
	static final String[] TABLICE = { "tparmobr", "tradniko", "torgjed", "tradmje", "tvrsat", "tradsat", "tneto", "tobrplac",
			"tdoprino", "tobrnak", "tnaknad", "tobusta", "tpartner", "tpoduzece", "tstrusp", "tzanima", "go_tradnik_dani", "tclob" };

	static void ocisti(Connection con, int pod) throws Exception {
		for (String t : TABLICE)
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
	}

	static void placa(Connection con, int pod) throws Exception {
		// Starting from a clear company lets placa be run again on the same number without
		// duplicate rows.
		ocisti(con, pod);
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?,?,?,?)", pod, 2026, "Test d.o.o.", 1);
		TestUtil.sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, nazobr, statobr, datobr) values (?,?,?,?,?,?,?)",
				pod, 1, 2026, 2, "Placa 02/2026", 1, java.sql.Date.valueOf("2026-03-10"));
		TestUtil.sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, nazobr, statobr, datobr) values (?,?,?,?,?,?,?)",
				pod, 2, 2026, 3, "Placa 03/2026", 0, java.sql.Date.valueOf("2026-04-10"));
		// Unit 1 at level 40 owns units 11 and 12 at level 50 (vlasnik 1), which gives the reports
		// a two-level tree.
		TestUtil.sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg, vlasnik) values (?,?,?,?,?)", pod, 1, "Uprava", 40, 0);
		TestUtil.sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg, vlasnik) values (?,?,?,?,?)", pod, 11, "Racunovodstvo", 50, 1);
		TestUtil.sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg, vlasnik) values (?,?,?,?,?)", pod, 12, "Skladiste", 50, 1);
		TestUtil.sql(con, "insert into tradmje (poduzece, sifram, nazram, brbod) values (?,?,?,?)", pod, 1, "Referent", 1.0);
		TestUtil.sql(con, "insert into tstrusp (poduzece, strucsp, naziv) values (?,?,?)", pod, 7, "VSS");
		TestUtil.sql(con, "insert into tstrusp (poduzece, strucsp, naziv) values (?,?,?)", pod, 4, "SSS");
		TestUtil.sql(con, "insert into tzanima (poduzece, zanima, naziv) values (?,?,?)", pod, 5, "Ekonomist");
		// Worker 1 is a woman (spol Ž), not seasonal (sezonac 0) and in unit 11.
		TestUtil.sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, oib, mjezad, sifram, strucsp, zanima, ulica, danago, "
				+ " datrodj, datpr, spol, sezonac, statusr, stgg, stmm, stdd) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				pod, 1, "Horvat", "Ana", "69435151530", 11, 1, 7, 5, "Ilica 1", 20, java.sql.Date.valueOf("1980-05-01"),
				java.sql.Date.valueOf("2020-01-01"), "Ž", 0, 1, 5, 0, 0);
		// Worker 2 is a man, seasonal (sezonac 1) and in unit 12.
		TestUtil.sql(con, "insert into tradniko (poduzece, sifrad, prezime, ime, oib, mjezad, sifram, strucsp, zanima, ulica, danago, "
				+ " datrodj, datpr, spol, sezonac, statusr, stgg, stmm, stdd) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				pod, 2, "Kovač", "Ivo", "12345678903", 12, 1, 4, 5, "Vukovarska 2", 22, java.sql.Date.valueOf("2000-07-15"),
				java.sql.Date.valueOf("2024-03-01"), "M", 1, 1, 0, 6, 0);
		TestUtil.sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat) values (?,?,?)", pod, 1, "Redovni rad");
		TestUtil.sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, ide) values (?,?,?,?)", pod, 1, "MIO I. stup", 1);
		TestUtil.sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, ide) values (?,?,?,?)", pod, 3, "Zdravstveno", 4);
		TestUtil.sql(con, "insert into tnaknad (poduzece, sifnak, naznak) values (?,?,?)", pod, 1, "Prijevoz");
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?,?,?)", pod, 60, "Sindikat");
		for (int brobrad = 1; brobrad <= 2; brobrad++) {
			// Columns per worker: sifrad, hours, gross, contribution 1, placa, tax, surtax,
			// contribution 3. Contribution 1 is 20% of gross (2000 → 400) and contribution 3 is
			// 16.5% (2000 → 330, 1000 → 165).
			Object[][] r = { { 1, 160.0, 2000.00, 400.00, 1600.00, 120.00, 12.00, 330.00 },
					{ 2, 80.0, 1000.00, 200.00, 800.00, 40.00, 4.00, 165.00 } };
			for (Object[] w : r) {
				TestUtil.sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, brutizn) values (?,?,?,?,?,?)",
						pod, brobrad, w[0], 1, w[1], w[2]);
				TestUtil.sql(con, "insert into tobrplac (poduzece, brobrad, sifrad, sifdop, iznosdop, ide) values (?,?,?,?,?,?)",
						pod, brobrad, w[0], 1, w[3], 1);
				TestUtil.sql(con, "insert into tobrplac (poduzece, brobrad, sifrad, sifdop, iznosdop, ide) values (?,?,?,?,?,?)",
						pod, brobrad, w[0], 3, w[7], 4);
				// True only for worker 1 in run 2, where net pay gets the 50.00 allowance and
				// 20.00 deduction matching the tobrnak and tobusta rows inserted after the loop.
				boolean s2 = brobrad == 2 && (Integer) w[0] == 1;
				TestUtil.sql(con, "insert into tneto (poduzece, brobrad, sifrad, placa, naknada, naknadap, poreosno, poreizno, pririzno, "
						+ " sporeizno, iznosol, obustave) values (?,?,?,?,?,?,?,?,?,?,?,?)", pod, brobrad, w[0], w[4], s2 ? 50.0 : 0.0, 0.0,
						1000.0, w[5], w[6], 0.0, 600.0, s2 ? 20.0 : 0.0);
			}
		}
		// Allowance kind 1 of 50.00 for worker 1 in run 2, the same amount as that worker's
		// naknada in tneto.
		TestUtil.sql(con, "insert into tobrnak (poduzece, brobrad, sifrad, sifnak, nakizn) values (?,?,?,?,?)", pod, 2, 1, 1, 50.0);
		// Deduction of 20.00 for worker 1 in run 2 to partner 60, matching obustave in tneto.
		TestUtil.sql(con, "insert into tobusta (poduzece, brobrad, sifrad, sifpart, iznos) values (?,?,?,?,?)", pod, 2, 1, 60, 20.0);
	}
}
