package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp70p07.Mp70p07;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Stanje zaliha po dobavljaču (Mp_menu, StatMP_menu): the receipts and the stock at purchase value
 * by supplier, for all shops and by shop. Each print's title, ranges, column heads and suppliers
 * stand apart, no line printed over another.
 */
public class Mp70p07Test {

	static final int POD = 6202;

	@BeforeEach
	public void podaci() throws Exception {
		Connection con = TestUtil.db();
		// supplier 2 delivered kruh and mlijeko (Mp38p02Test), supplier 3 a receipt of 10 mlijeko
		Mp38p02Test.dobavljac(con, POD);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (?, 3, 'Dobavljac Tri', 2)", POD);
		TestUtil.sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom) values (?, 1, 2026, 3, '2026-02-20', 3, 1)", POD);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije, mpcije, jfakvrije)"
				+ " values (?, 1, 2026, '2026-02-20', 3, 1, 102, 3, 10, 0.75, 1.2, 0.75)", POD);
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp70p01', 'OD_PARTNERA', '0')", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void poDobavljacimaIPoTrgovinama() throws Exception {
		// the title at the page's top (setOffset(-10)) and the line under it on one line (Mp70p07_2, _21, _3, _31)
		String[] uvjeti = { "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026", "w_sifpart", "0" };
		String[][] ispisi = { { "Koeficijenti", "koeficijenti" }, { "Po dobavlja~ima", "sa neozna" }, { "Po trgovinama", "koeficijenti" },
				{ "Po trgovinama 2", "sa nei" } };
		for (String[] i : ispisi) {
			String t = Mp35PrometTest.ispis(POD, Mp70p07.class, i[0], uvjeti);
			TestUtil.redom(t, i[1], "Od trgovine 0", "Od artikla 0", "Od datuma", "partnera", "2 Dobavljac Dva",
					"3 Dobavljac Tri", "U K U P N O");
		}
	}

	/** Kruh integralni has no receipt in 2026, only the inventory of 5 (Dobavljac Tri's of 2025): a receipt of 2027 is no supplier of it. */
	@Test
	public void zalihaIzInventure() throws Exception {
		inventura();
		String t = Mp35PrometTest.ispis(POD, Mp70p07.class, "Koeficijenti", UVJETI);
		assertFalse(t.contains("Dobavljac Cetiri"), t);
		TestUtil.redom(t, "2 Dobavljac Dva", "3 Dobavljac Tri", "U K U P N O");
	}

	/** The same inventory in the other prints and the CSV of the window (Mp70p07_21, _3, _31, _CSV). */
	@Test
	public void zalihaIzInventureOstaliIspisi() throws Exception {
		inventura();
		for (String i : new String[] { "Po dobavlja~ima", "Po trgovinama", "Po trgovinama 2" }) {
			String t = Mp35PrometTest.ispis(POD, Mp70p07.class, i, UVJETI);
			assertFalse(t.contains("Dobavljac Cetiri"), i + ": " + t);
			TestUtil.redom(t, "3 Dobavljac Tri", "U K U P N O");
		}
		File csv = File.createTempFile("zalihe", ".csv", TestUtil.pdfDir());
		Window f = VpPodaci.otvori(() -> {
			Mp70p07.main(TestUtil.args(POD, "Mp70p07"));
			return null;
		}, Mp70p07.class, "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026", "w_datoteka", csv.getPath());
		TestUtil.klik(f, "CSV");
		TestUtil.zatvoriSve();
		String t = new String(Files.readAllBytes(csv.toPath()), "Cp1250");
		csv.delete();
		assertFalse(t.contains("Dobavljac Cetiri"), t);
		TestUtil.redom(t, "Dobavljac Tri", "U K U P N O");
	}

	static final String[] UVJETI = { "w_datumod", "01.01.2026", "w_datumdo", "31.03.2026", "w_sifpart", "0" };

	/** Kruh integralni (103): a stock row of 2026 with no receipt (kolula 0) and an inventory of 5, received from Dobavljac Tri in 2025; Dobavljac Cetiri delivers it in 2027. */
	private static void inventura() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (?, 4, 'Dobavljac Cetiri', 2)", POD);
		TestUtil.sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolzal, vrizal, kolula, vriula, kolizl, vriizl, razlcije)"
				+ " values (?, 1, 2026, 103, 5, 2.5, 5, 2.5, 0, 0, 0, 0, 0)", POD);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije, mpcije, jfakvrije)"
				+ " values (?, 1, 2025, '2025-11-10', 9, 1, 103, 3, 5, 0.5, 1, 0.5), (?, 1, 2027, '2027-01-15', 1, 1, 103, 4, 4, 0.9, 1, 0.9)", POD, POD);
	}
}
