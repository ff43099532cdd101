/*
 * Seeds and clears a test company for the contracts for work, so that each ug test starts from the
 * same rows. napuni calls obrisi first and then inserts the master data and the open run 1 that
 * its javadoc lists. obracun adds on top of that the rows a calculation of run 1 would leave, with
 * the amounts derived in code. razred adds the one tax bracket, which lives in a table shared by
 * all companies. obrisi deletes by company from every table in TABLICE, plus the municipality and
 * place keyed by the company number and bracket 88, so napuni can run again on the same number.
 */
package hr.obradex.ug;

import hr.obradex.TestUtil;

import java.sql.Connection;

/**
 * The data of a test company of the contracts for work that the ug tests share: a municipality, a
 * unit, a bank and the company's partner, the company's data for the contracts, two collaborators,
 * a kind of work, the kinds of hours 1 (with its formula and two contributions) and 998, a tax
 * bracket, the open run 1 of March 2026 with the hours of both collaborators, the RS counter and
 * the payer of the payment orders.
 */
public class UgPodaci {

	/**
	 * Every table that napuni and obracun write with a poduzece column is listed here, which is
	 * how obrisi reaches their rows. topcine and tmjesto are keyed by code instead and are deleted
	 * separately.
	 */
	static final String[] TABLICE = { "tradniko_ug", "torgjed", "tvrsat_ug", "tparmobr_ug", "tradsat_ug", "tneto_ug", "tregos_ug",
			"tobrplac_ug", "tobrnak_ug", "tdoprino", "tdopsat_ug", "tsatfo_ug", "tpartner", "tpoduzec_ug", "tpoduzece", "tradmje_ug",
			"tnaknad_ug", "tbroj", "tmatvir", "tvirman_ug", "tjoppd_a_ug", "tjoppd_b_ug", "tugovor", "tipugo", "ttipvir_ug", "tobusta" };

	/** The data of company pod (the municipality's code is pod too), after clearing it. */
	public static void napuni(Connection con, int pod) throws Exception {
		obrisi(con, pod);
		TestUtil.sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, 2026, 'Test UG d.o.o.', 1)", pod);
		// The municipality and the place take the company number as their code, so they do not
		// clash between companies.
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc, prirez, iban) values (?, 'Ugograd', 10, 'HR1210010051863000160')", pod);
		TestUtil.sql(con, "insert into tmjesto (sifmje, nazmje) values (?, 'Ugograd')", pod);
		// Unit 10 is the workplace (mjezad) of both collaborators and the siforgj of their hours.
		TestUtil.sql(con, "insert into torgjed (poduzece, siforgj, nazorgj, nivoorg, vlasnik) values (?, 10, 'Projekti', 50, 1)", pod);
		// Bank partner 500 is the sifpart of both collaborators.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, iban, zirorac) values (?, 500, 'Ug banka d.d.', '12345678903', 'HR2123600001101234565', '2360000-1101234565')", pod);
		// Partner 700 is the company itself, tied to its contract data in tpoduzec_ug through
		// sifpart 700.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, oib, ulpart) values (?, 700, 'Test UG d.o.o.', '11111111119', 'Ilica 1')", pod);
		TestUtil.sql(con, "insert into tpoduzec_ug (poduzece, sifpart, matbroj, regdopr, vobu) values (?, 700, '11111111119', '0123456', 1)", pod);
		TestUtil.sql(con, "insert into tmatvir (poduzece, sifzir, naziv1, nazsjed, zirovl, iban, oziro, poziv2) values (?, 1, 'Test UG d.o.o.', 'Zagreb', '2360000-1100000001', 'HR6523600001100000001', '1100000001', '0')", pod);
		TestUtil.sql(con, "insert into tradmje_ug (poduzece, sifram, nazram, brbod) values (?, 1, 'Predavanje', 2)", pod);
		// Both collaborators get kind of work 1, whose brbod of 2 the formula of kind of hours 1
		// reads.
		TestUtil.sql(con, "insert into tradniko_ug (poduzece, sifrad, prezime, ime, oib, mjezad, opcinas, opcinar, sifpart, iban, sifram, stup, minulir, email) values (?, 1, 'Babic', 'Ivana', '69435151530', 10, ?, ?, 500, 'HR1723600001101111111', 1, 1, 0, 'ivana@test.example')", pod, pod, pod);
		TestUtil.sql(con, "insert into tradniko_ug (poduzece, sifrad, prezime, ime, oib, mjezad, opcinas, opcinar, sifpart, iban, sifram, stup, minulir) values (?, 2, 'Peric', 'Marko', '52337846174', 10, ?, ?, 500, 'HR4723600001102222222', 1, 1, 0)", pod, pod, pod);
		TestUtil.sql(con, "insert into tvrsat_ug (poduzece, sifvrsat, nazsat, vrstsat, tipvir, iznetpl, minrad, satnica, osob, virtip, idd) values (?, 1, 'Honorar', 1, 1, 1, 0, 1, '0001', 1, 1)", pod);
		TestUtil.sql(con, "insert into tvrsat_ug (poduzece, sifvrsat, nazsat, vrstsat, tipvir, iznetpl, minrad, satnica, osob, virtip, idd) values (?, 998, 'Minuli rad', 1, 1, 1, 0, 1, '0001', 1, 1)", pod);
		// The product of brbod 2 and vrebod 50 is 100, the vrbrutsat that obracun writes. 10 and
		// 20 hours at 100 give the gross of 1000 and 2000 that it uses.
		TestUtil.sql(con, "insert into tsatfo_ug (poduzece, sifvrsat, satfo) values (?, 1, 'tradmje_ug(\"brbod\")*tparmobr_ug(\"vrebod\")')", pod);
		// Contribution 1 at 15 and contribution 3 at 16.5, both tied to kind of hours 1 by the two
		// tdopsat_ug rows below.
		TestUtil.sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, izna, ide, stopa, sifjoppd, tipvir, indik) values (?, 1, 'MIO I stup', 1, 1, 15, '121', 1, 0)", pod);
		TestUtil.sql(con, "insert into tdoprino (poduzece, sifdop, nazdop, izna, ide, stopa, sifjoppd, tipvir, indik) values (?, 3, 'Zdravstveno', 2, 4, 16.5, '123', 1, 0)", pod);
		TestUtil.sql(con, "insert into tdopsat_ug (poduzece, sifvrsat, sifdop, razlika) values (?, 1, 1, 0)", pod);
		TestUtil.sql(con, "insert into tdopsat_ug (poduzece, sifvrsat, sifdop, razlika) values (?, 1, 3, 0)", pod);
		// Run 1 is March 2026 with statobr 0 and vrebod 50.
		TestUtil.sql(con, "insert into tparmobr_ug (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, vrebod, statobr, fondsat, vrstobr, minpla, akontapo, obusta, idoid, kpdane, idd, brjoppd) values (?, 1, 2026, 3, '2026-03-31', 'Ugovori 03/2026', 50, 0, 1, 1, 0, 0, 0, 1, 1, 1, 1)", pod);
		// 10 hours for collaborator 1 and 20 hours for collaborator 2, both of kind 1 in unit 10.
		TestUtil.sql(con, "insert into tradsat_ug (poduzece, brobrad, sifrad, sifvrsat, brsat, iznetpl, minrad, satnica, siforgj, tipvir, virtip, vrstsat, osob) values (?, 1, 1, 1, 10, 1, 0, 1, 10, 1, 1, 1, '0001')", pod);
		TestUtil.sql(con, "insert into tradsat_ug (poduzece, brobrad, sifrad, sifvrsat, brsat, iznetpl, minrad, satnica, siforgj, tipvir, virtip, vrstsat, osob) values (?, 1, 2, 1, 20, 1, 0, 1, 10, 1, 1, 1, '0001')", pod);
		// The counter starts at 5 for sifdok 776, in year 2026 and oj 0.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 0, 776, 5)", pod);
	}

	/**
	 * The rows that the calculation of run 1 writes (Ug13p01_2): gross 1000 and 2000 of the two
	 * collaborators, the pension (15 %) and health (16.5 %) contributions, income, tax (20 %) and
	 * surtax (10 %), and the RS rows of form 5.
	 */
	public static void obracun(Connection con, int pod) throws Exception {
		// One pass for each collaborator, with r as their number: collaborator 1 gets gross 1000,
		// collaborator 2 gets 2000.
		for (int r = 1; r <= 2; r++) {
			// For r = 1: mio 150, placa 850, porez 170 and prirez 17. For r = 2: 300, 1700, 340
			// and 34. Health (gross × 0.165, so 165 and 330) is not deducted from placa.
			double bruto = 1000 * r, mio = bruto * 0.15, placa = bruto - mio, porez = placa * 0.2, prirez = porez * 0.1;
			TestUtil.sql(con, "update tradsat_ug set brutizn = ?, netizn = ?, vrbrutsat = 100 where poduzece = ? and brobrad = 1 and sifrad = ?", bruto, placa, pod, r);
			TestUtil.sql(con, "insert into tobrplac_ug (poduzece, brobrad, sifrad, sifvrsat, sifdop, stopbru, iznosdop, izna, ide, tipvir) values (?, 1, ?, 1, 1, 15, ?, 1, 1, 1)", pod, r, mio);
			TestUtil.sql(con, "insert into tobrplac_ug (poduzece, brobrad, sifrad, sifvrsat, sifdop, stopbru, iznosdop, izna, ide, tipvir) values (?, 1, ?, 1, 3, 16.5, ?, 2, 4, 1)", pod, r, bruto * 0.165);
			TestUtil.sql(con, "insert into tneto_ug (poduzece, brobrad, sifrad, placa, naknada, naknadap, poreosno, poreizno, iznosol, pririzno, dosada, obustave, olak, sporeizno) values (?, 1, ?, ?, 0, 0, ?, ?, 0, ?, 0, 0, 0, 0)", pod, r, placa, placa, porez, prirez);
			// placan is placa - porez - prirez, which is 663 for r = 1 and 1326 for r = 2; brsat
			// 10.0 × r repeats the seeded hours.
			TestUtil.sql(con, "insert into tregos_ug (poduzece, brobrad, sifrad, osob, dat1, dat2, godobr, mjeobr, idob, brsat, datums, bruto, mio1, mio2, olak1, olak2, placan, porez, prirez, rucno, vrstobr, vupl, zapos, zdrav, bruto1) values (?, 1, ?, '0001', '01', '31', 2026, 3, 5, ?, '2026-03-31', ?, ?, 0, 0, 0, ?, ?, ?, 0, 1, '  ', 0, ?, ?)",
					pod, r, 10.0 * r, bruto, mio, placa - porez - prirez, porez, prirez, bruto * 0.165, bruto);
		}
	}

	/** The tax bracket the calculation needs, shared by all companies (tpnetp_ug has none). */
	public static void razred(Connection con) throws Exception {
		// Inserted only when missing, because the table is shared by all companies and has no
		// poduzece column.
		if (TestUtil.value(con, "select 1 from tpnetp_ug where sifpnetp = 88") == null)
			TestUtil.sql(con, "insert into tpnetp_ug (sifpnetp, odcifre, docifre, fixpnetp, pospnetp) values (88, 0, 999999999, 0, 20)");
	}

	public static void obrisi(Connection con, int pod) throws Exception {
		for (String t : TABLICE)
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
		TestUtil.sql(con, "delete from topcine where sifopc = ?", pod);
		TestUtil.sql(con, "delete from tmjesto where sifmje = ?", pod);
		// Bracket 88 is deleted for everyone, so razred has to be called again after each napuni.
		TestUtil.sql(con, "delete from tpnetp_ug where sifpnetp = 88");
	}
}
