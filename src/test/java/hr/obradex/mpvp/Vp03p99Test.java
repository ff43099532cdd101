package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp03p01.Vp03p99_11;
import hr.obradex.mpvp.vp03p01.Vp03p99_1Pom;
import hr.obradex.util.IniXml;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The invoices' IRA amounts (Vp03p99): Vp03p99_11 writes an invoice's total into its tira row, and
 * Vp03p99_1Pom compares each invoice's total with it, printing (with debug on) "fak=" for an
 * invoice that agrees and "---->>>>>fak=" for one that differs.
 */
public class Vp03p99Test {

	static final int POD = 9399;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		// invoice 1: 4 kom Vijak M8 at 8.00 less 2.00 and 1 h Servis stroja at 100.00, each with 25 % tax: 162.50
		VpPodaci.izdatnica(con, POD, 1, "2026-03-02", 4);
		TestUtil.sql(con, "update tizdgla_vp set izdat = '5' where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (?, 1, 'PDV', 1)", POD);
		TestUtil.sql(con, "delete from tira where poduzece = ?", POD);
		TestUtil.sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, broobr) values (?, 1, 2026, 5, 1, 0)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.sql(TestUtil.db(), "delete from tira where poduzece = ?", POD);
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/** An invoice with tax booked by Vp03p99_11 (tira.iznos 162.50) agrees with its total in Vp03p99_1Pom. */
	@Test
	public void fakturaSPorezomSeSlazeSIrom() throws Exception {
		String[] a = TestUtil.args(POD, "Vp03p99_11");
		a[7] = "1";
		assertTrue(Vp03p99_11.proknjizi_fakturu_u_iru(a));
		IniXml.IniXml();
		Object debug = IniXml.opcije.setProperty("debug", "true");
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			Vp03p99_1Pom.main(a);
		} finally {
			System.setOut(out);
			if (debug == null) IniXml.opcije.remove("debug");
			else IniXml.opcije.setProperty("debug", (String) debug);
		}
		String s = b.toString("UTF-8");
		assertTrue(s.contains("fak=1/5 - 162.5 - 162.5") && !s.contains("---->>>>>fak=1/5"), s);
	}
}
