package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp38p04.Mp38p04;
import hr.obradex.mpvp.mp38p06.Mp38p06;
import hr.obradex.util.IniXml;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Locale;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Cijene dobavlja~a - usporedba cijena (Mp38p06) and Kumulativ dobavlja~a - usporedba cijena
 * (Mp38p04), their CSV: a price no other supplier undercuts is the lowest, written as it is (a
 * price that is not the lowest is written negative).
 */
public class Mp38p06Test {

	static final int POD = 6155;

	static Locale locale;

	@BeforeEach
	public void podaci() throws Exception {
		// as the start (Poduzece) does: the prices written in the Croatian format
		locale = Locale.getDefault();
		Locale.setDefault(new Locale("hr"));
		Connection con = TestUtil.db();
		Mp30Podaci.osnovno(con, POD);
		pocistiCjenike(con);
		// supplier 2's receipt and price list, the only prices of both articles
		for (String g : new String[] { "tprigla_mp", "c_tprigla_mp" })
			TestUtil.sql(con, "insert into " + g + " (poduzece, siftrg, godpri, bropri, datpri, sifpart, sifprom) values (?, 1, 2026, 1, '2026-02-10', 2, 1)", POD);
		for (String s : new String[] { "tprista_mp", "v_tprista_mp" })
			TestUtil.sql(con, "insert into " + s + " (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije, jfakvrije)"
					+ " values (?, 1, 2026, '2026-02-10', 1, 1, 101, 2, 10, 10.5, 10.5), (?, 1, 2026, '2026-02-10', 1, 2, 102, 2, 5, 6, 6)", POD, POD);
	}

	static void pocistiCjenike(Connection con) throws Exception {
		TestUtil.sql(con, "delete from c_tprigla_mp where poduzece = ?", POD);
		TestUtil.sql(con, "delete from v_tprista_mp where poduzece = ?", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Locale.setDefault(locale);
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		pocistiCjenike(TestUtil.db());
	}

	@Test
	public void najnizaCijenaJedinogDobavljaca() throws Exception {
		File dir = Files.createTempDirectory("mp38").toFile();
		// Kruh received from supplier 2 again after the period: the period's receipt stays in the CSVs
		for (String s : new String[] { "tprista_mp", "v_tprista_mp" })
			TestUtil.sql(TestUtil.db(), "insert into " + s + " (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije, jfakvrije)"
					+ " values (?, 1, 2026, '2026-05-04', 2, 1, 101, 2, 10, 12, 12)", POD);
		IniXml.IniXml();
		String datum = IniXml.opcije.get("dateFormat", "dd/MM/yyyy").replace("dd", "01").replace("MM", "01").replace("yyyy", "2026");
		String datumDo = datum.replace("01" + datum.charAt(2) + "01", "31" + datum.charAt(2) + "03");
		Mp38p06 a = VpPodaci.otvori(() -> {
			Mp38p06.main(TestUtil.args(POD, "Mp38p06"));
			return null;
		}, Mp38p06.class, "w_datumod", datum, "w_datumdo", datumDo, "b_stampaj_sve", "true");
		TestUtil.onEdt(() -> {
			((JFormattedTextField[]) VpPodaci.polje(a, "w_sifpart"))[0].setValue(new Long(2));
			return null;
		});
		TestUtil.klik(a, "CSV");
		TestUtil.datoteka(dir, "a.csv");
		String csv = new String(Files.readAllBytes(new File(dir, "a.csv").toPath()), "Cp1250");
		assertTrue(csv.contains("101;Kruh bijeli;10,50;") && csv.contains("102;Mlijeko 1l;6,00;"), csv);

		Mp38p04 b = VpPodaci.otvori(() -> {
			Mp38p04.main(TestUtil.args(POD, "Mp38p04"));
			return null;
		}, Mp38p04.class, Mp38p03Test.polja("w_sifpart1", "2", "w_sifpart2", "0", "w_sifpart3", "0", "w_sifpart4", "0", "w_sifpart5", "0",
				"b_stampaj_sve", "true"));
		TestUtil.klik(b, "CSV");
		TestUtil.datoteka(dir, "b.csv");
		csv = new String(Files.readAllBytes(new File(dir, "b.csv").toPath()), "Cp1250");
		assertTrue(csv.contains("101;Kruh bijeli;10,50;") && csv.contains("102;Mlijeko 1l;6,00;"), csv);
	}
}
