package hr.obradex.od;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.od.od50p01.Od50p26;

import java.sql.Connection;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Pregled radnika za EK-1 (Od50p26, Od50p26_1): the count of workers beside the count of women. */
class Od50p26Test {

	static final int POD = 7361;

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		OdPlaca.ocisti(TestUtil.db(), POD);
	}

	/** The PDF of Ok, by job (the box "po radnim mjestima") or not. */
	String ek1(boolean poRadnimMjestima) throws Exception {
		Od50p26 f = TestUtil.pokreni(Od50p26.class, () -> Od50p26.main(TestUtil.args(POD, "Od50p26")));
		Thread.sleep(1100);
		long t = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			for (JCheckBox b : TestUtil.nadji(f, JCheckBox.class))
				if ("Radnike pokazati po radnim mjestima".equals(b.getToolTipText())) b.setSelected(poRadnimMjestima);
			return null;
		});
		TestUtil.klik(f, "Ok");
		return TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
	}

	/** Two workers of unit 1 (Horvat Ana, Kovač Ivo), one a woman: 2 workers, of them 1 woman, by job and without the jobs. */
	@Test
	void brojRadnika() throws Exception {
		Connection con = TestUtil.db();
		OdPlaca.placa(con, POD);
		String pdf = ek1(true);
		assertTrue(pdf.matches("(?s).*mjestom : +Referent 2 +Od toga 1 žena.*"), pdf);
		pdf = ek1(false);
		assertTrue(pdf.matches("(?s).*mjestom : +2 +Od toga 1 žena.*"), "before: 0 workers, of them 1 woman: " + pdf);
	}
}
