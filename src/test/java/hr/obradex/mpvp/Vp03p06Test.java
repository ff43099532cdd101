package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp03p06.Vp03p06_1;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Slanje računa od do na mail (Vp03p06_1 with the job Vp03p06_1B): each chosen kind of invoice mailed once. */
public class Vp03p06Test {

	static final int POD = 9437;
	Connection con = TestUtil.db();
	String smtp = IniXml.opcije.get("smtpMailSrv", "localhost");

	@BeforeEach
	public void pripremi() throws Exception {
		// a host that resolves nowhere (RFC 6761): the sending fails whether a mail server runs here or not
		IniXml.opcije.put("smtpMailSrv", "smtp.invalid");
		VpPodaci.osnovno(con, POD);
		VpPodaci.izdatnica(con, POD, 1, "2026-01-10", 4);
		TestUtil.sql(con, "update tpartner set email = 'kupac@test.example' where poduzece = ? and sifpart = 1", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		IniXml.opcije.put("smtpMailSrv", smtp);
		VpPodaci.pocisti(con, POD);
	}

	/** Kinds 1, 2 and 3 for invoice 1: kind 1 (the form of kinds 1 and 2) and kind 3 (net prices) mailed once each (before: the form of kind 1 twice, no kind 3). */
	@Test
	public void vrste1do3SaljuSvakiObrazacJednom() throws Exception {
		Vp03p06_1 f = TestUtil.pokreni(Vp03p06_1.class, () -> Vp03p06_1.main(TestUtil.args(POD, "Vp03p06_1")));
		TestUtil.upisi(f.w_racdo, "1");
		long t0 = System.currentTimeMillis();
		TestUtil.onEdt(() -> {
			for (int i = 0; i < 5; i++) f.b_tip[i].setSelected(i < 3);
			TestUtil.gumb(f, "Ok").doClick();
			return null;
		});
		TestUtil.dok(() -> f.poruka.getText().startsWith("Obra"));
		List<String> poslano = new ArrayList<>();
		for (File p : TestUtil.pdfDir().listFiles())
			if (p.getName().startsWith("Izd_Rac_") && p.lastModified() >= t0 - 1000)
				poslano.add(TestUtil.pdfTekst(p).contains("Neto cijena") ? "neto" : "racun");
		java.util.Collections.sort(poslano);
		assertEquals(List.of("neto", "racun"), poslano);
	}
}
