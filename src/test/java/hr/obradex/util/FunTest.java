/*
 * Checks the static helpers of Fun, FunTable and DateTimeAdapter with fixed inputs and expected
 * outputs. Most tests need no database. The switch tests create temporary tables on a connection
 * from IniXml, or insert rows under company 7005 and delete them in finally. The viewer test
 * temporarily swaps the acrobatpath option for a shell command that stamps the file, and restores
 * it afterwards.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The static helpers: letters, dates, rounding, amounts in words, OIB, the switches. */
class FunTest {

	@Test
	void sevenBitLettersBecomeCroatianAndUnicodePassesThrough() {
		// Each seven-bit code character maps to one Croatian letter, and letters that are already
		// Croatian are left as they are.
		assertEquals("Količina Šifra Županija ćšžđ ĆČĐ", Fun.Convert("Koli~ina [ifra @upanija }{`| ]^\\"));
		// a fixed text joined to data that holds Croatian letters (SkIos, Li02p01_4): the code letters are converted
		assertEquals("Prema našim knjigama Dobavljač plaćeno", Fun.Convert("Prema na{im knjigama " + "Dobavljač" + " pla}eno"));
		// The byte helpers work on ISO-8859-2 bytes. ToCROASCI turns letters back into the
		// seven-bit codes, and ToCZS drops the diacritics.
		Charset l2 = Charset.forName("ISO-8859-2");
		assertEquals("~}{ Zuti", new String(Fun.ToCROASCI("čćš Zuti".getBytes(l2)), l2));
		assertEquals("cczsd", new String(Fun.ToCZS("čćžšđ".getBytes(l2)), l2));
	}

	@Test
	void datesParseInTheGivenOrUsualFormsAndFormat() {
		Date d = Fun.Str2Date("31.01.2024", "dd.MM.yyyy");
		assertEquals("31/01/2024", Fun.FormatDate(d, "dd/MM/yyyy"));
		// 31 February is rejected rather than rolled into March, so the result is null.
		assertNull(Fun.Str2DateOrNull("31.02.2024", "dd.MM.yyyy"));
		assertEquals("2009-08-01", Fun.myTo_Date("01/08/2009").toString());
		assertEquals("", Fun.FormatDate(null));

		// The result is not assigned: dateAddDays changes d in place, which the next line relies
		// on.
		Fun.dateAddDays(d, 1);
		assertEquals("01.02.2024", Fun.FormatDate(d, "dd.MM.yyyy"));
		assertTrue(Fun.stringDateCompare("01.02.2024", "31.01.2024") > 0);
		// Later date first; the result is days, months, years. From 02.03.2000, 23 years give
		// 02.03.2023 and 11 months give 02.02.2024, leaving 28 days to 01.03.2024 (February 2024
		// has 29).
		assertArrayEquals(new int[] { 28, 11, 23 }, Fun.getDateDifferenceInDDMMYYYY(
				Fun.Str2Date("01.03.2024", "dd.MM.yyyy"), Fun.Str2Date("02.03.2000", "dd.MM.yyyy")));
	}

	/** A start day past the end of the month before the end date is capped, as Period does (before: 1 month and -1 days). */
	@Test
	void dateDifferenceFromTheEndOfAMonthHasNoNegativeDays() {
		// 31.01 plus one month is capped to 28.02.2023, leaving 2 days to 02.03, so the result is
		// 2 days, 1 month, 0 years.
		assertArrayEquals(new int[] { 2, 1, 0 }, Fun.getDateDifferenceInDDMMYYYY(
				Fun.Str2Date("02.03.2023", "dd.MM.yyyy"), Fun.Str2Date("31.01.2023", "dd.MM.yyyy")));
	}

	/** An XML time in UTC (Z) or with an offset without a colon keeps its instant (before: read as local time). */
	@Test
	void xmlTimeWithZOrOffsetWithoutColonKeepsItsInstant() {
		// The three texts name the same instant, so all three must give equal milliseconds.
		long utc = DateTimeAdapter.unmarshal("2024-01-31T10:00:00+00:00").getTimeInMillis();
		assertEquals(utc, DateTimeAdapter.unmarshal("2024-01-31T10:00:00Z").getTimeInMillis());
		assertEquals(utc, DateTimeAdapter.unmarshal("2024-01-31T11:00:00+0100").getTimeInMillis());
	}

	/** Sorting by a column of negative values keeps every row, largest first (before: row 0 repeated). */
	@Test
	void sortTableKeepsRowsWithNegativeValues() {
		Object[][] t = { { 1, "A", -5.0 }, { 2, "B", -1.0 }, { 3, "C", 2.0 } };
		// Sorts on column 2, largest first: 2.0 (C), -1.0 (B), -5.0 (A).
		Object[][] s = FunTable.Sort_table(t, 2);
		assertEquals("C B A", s[0][1] + " " + s[1][1] + " " + s[2][1]);
	}

	@Test
	void roundsHalfAwayFromZero() {
		// 2.675 has no exact binary form, yet it must still round up to 2.68. -1.005 rounds away
		// from zero to -1.01.
		assertEquals(2.68, Fun.round(2.675, 2));
		assertEquals(-1.01, Fun.round(-1.005, 2));
		assertEquals(1.0, Fun.round(1.4999, 0));
	}

	@Test
	void amountInCroatianWords() {
		// Words are joined without spaces. The currency word agrees with the number: "jedan euro",
		// "dva centa", and "eura" otherwise.
		assertEquals("tisućudvjestotridesetčetiri eura i pedesetšest centi", Fun.Slovima(1234.56));
		assertEquals("dvadesetdvijetisuće eura", Fun.Slovima(22000));
		assertEquals("dvadesetjedanmilijunjedan euro i dva centa", Fun.Slovima(21000001.02));
		assertEquals("nula eura", Fun.Slovima(0));
	}

	@Test
	void oibCheckDigit() {
		// The last of the 11 digits is the ISO 7064 MOD 11,10 check digit. Changing it, or giving
		// only 10 digits, fails.
		assertTrue(Fun.KontrolaOIB("69435151530"));
		assertFalse(Fun.KontrolaOIB("69435151531"));
		assertFalse(Fun.KontrolaOIB("6943515153"));
	}

	/** The viewer command (acrobatpath) is split at blanks and started with the file; a missing file is refused. */
	@Test
	void runStartsTheViewerCommandWithTheFileAndRefusesAMissingOne() throws Exception {
		java.io.File f = java.io.File.createTempFile("funtest", ".pdf");
		f.deleteOnExit();
		IniXml.IniXml();
		String viewer = IniXml.opcije.get("acrobatpath", "");
		// touch -d gives the file a modification time in 2001, so the time shows that the command
		// ran with the file's path appended.
		IniXml.opcije.put("acrobatpath", "touch -d 2001-02-03");
		try {
			Fun.run(new String[] { f.getPath() });
			// 1e12 ms falls in September 2001: a fresh file is above it, and one stamped by touch
			// is below it. The loop waits at most about 5 s.
			for (int i = 0; i < 50 && f.lastModified() > 1e12; i++) Thread.sleep(100);
			assertEquals(2001, java.time.Instant.ofEpochMilli(f.lastModified()).atZone(java.time.ZoneOffset.UTC).getYear());
			assertThrows(BMException.class, () -> Fun.run(new String[] { f.getPath() + ".none" }));
		} finally {
			// Restored even when an assertion fails, so later tests see the configured viewer.
			IniXml.opcije.put("acrobatpath", viewer);
		}
	}

	@Test
	void switchesAndUserPropertiesInTheDatabase() throws Exception {
		IniXml.IniXml();
		try (Connection con = IniXml.getConnection(); Statement st = con.createStatement()) {
			// temporary tables of this connection only, so no rows of the database are touched
			st.execute("create temp table tchk (poduzece integer, program varchar(50), redni integer,"
					+ " opis varchar(200), status integer)");
			st.execute("create temp table tcheck (poduzece integer, program varchar(50), id varchar(50),"
					+ " sifra varchar(250), naziv varchar(250), kontrola integer)");
			st.execute("insert into tchk values (901, 'Mp25p01', 2, 'x', 1)");
			st.execute("insert into tcheck values (901, 'FIS', 'FISPROSTOR', 'PP1', 'x', 0)");

			// GetChk returns the status of the matching row, or 0 when no row matches.
			assertEquals(1, Fun.GetChk(con, "901", "Mp25p01", 2));
			assertEquals(0, Fun.GetChk(con, "901", "Mp25p01", 3));
			// GetCheck returns sifra, or an empty string for a company without a row.
			assertEquals("PP1", Fun.GetCheck(con, "901", "FIS", "FISPROSTOR"));
			assertEquals("", Fun.GetCheck(con, "902", "FIS", "FISPROSTOR"));

			st.execute("create temp table tuserprop (username varchar(50), prog varchar(50), id varchar(50), value varchar(500))");
			Fun.setUserProp(con, "oper", "Mp42p04", "REDOVA", "8");
			Fun.setUserProp(con, "oper", "Mp42p04", "REDOVA", "10"); // replaces, no second row
			// Only the second value is kept.
			assertEquals("10", Fun.getUserProp(con, "oper", "Mp42p04", "REDOVA"));
			assertEquals("", Fun.getUserProp(con, "oper", "Mp42p04", "KOLONA"));
		}
	}

	/** Gk04p01_101 reads its switch after closing its connection: the switch is read through the program's one. */
	@Test
	void aSwitchIsReadWhenTheConnectionGivenIsClosed() throws Exception {
		Connection con = hr.obradex.TestUtil.db();
		// Real tables are used here, under company 7005, and the rows are removed in finally.
		hr.obradex.TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (7005, 'ALL', 8, 1)");
		hr.obradex.TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (7005, 'FIS', 'FISPROSTOR', 'PP1')");
		try {
			Connection zatvorena = DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""),
					IniXml.opcije.get("dbPassword", ""));
			// Closed before use, so both results must be read through a different connection.
			zatvorena.close();
			assertEquals(1, Fun.GetChk(zatvorena, "7005", "ALL", 8));
			assertEquals("PP1", Fun.GetCheck(zatvorena, "7005", "FIS", "FISPROSTOR"));
		} finally {
			hr.obradex.TestUtil.sql(con, "delete from tchk where poduzece = 7005");
			hr.obradex.TestUtil.sql(con, "delete from tcheck where poduzece = 7005");
		}
	}
}
