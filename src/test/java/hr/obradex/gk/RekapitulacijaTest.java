package hr.obradex.gk;

import static hr.obradex.TestUtil.db;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.novaDatoteka;
import static hr.obradex.TestUtil.pdfTekst;
import static hr.obradex.TestUtil.razmak;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.zatvoriSve;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.gk.gk23p01.Gk23p01_106;
import hr.obradex.gk.gk23p01.Gk23p01_108;
import hr.obradex.gk.gk23p01.Gk23p01_110;
import hr.obradex.gk.gk23p01.Gk23p01_112;
import hr.obradex.gk.gk23p01.Gk23p03_110;
import hr.obradex.gk.gk23p01.Gk23p03_112;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rekapitulacija poslovanja of Pogonsko (Gk23p01_106/_108/_110/_112, Gk23p03_110/_112 with their
 * prints Gk23p01_107/_109/_111/_113, Gk23p03_111/_113) prints its title, period, column heads and
 * rows a line apart, over revenue and wages of four RJ.
 */
public class RekapitulacijaTest {

	static final int POD = 6450;
	Connection con;

	@BeforeEach
	void podaci() throws Exception {
		con = db();
		brisi();
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Gk23p01_103', 'PODUZECE', 'USLUGA')", POD);
		for (int rj : new int[] { 2110, 3100, 6110, 6120 }) {
			stavka("75000000", rj, 2, 1000 + rj);
			stavka("47000000", rj, 1, 300 + rj);
		}
	}

	void stavka(String konto, int rj, int oznaka, double iznos) throws Exception {
		sql(con, "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, mjesec,"
				+ " sifizvor, sifra1) values (?,2026,1,?,?,1,10,1,cast('2026-03-15' as date),?,?,'Temeljnica 1',3,0,0)", POD, konto, rj,
				oznaka, iznos);
	}

	void brisi() throws Exception {
		GkPodaci.brisi(con, POD);
		sql(con, "delete from tcheck where poduzece = ? and program = 'Gk23p01_103'", POD);
	}

	@AfterEach
	void ocisti() throws Exception {
		zatvoriSve();
		brisi();
	}

	File stampa(Class<?> k) throws Exception {
		java.awt.Container f = (java.awt.Container) TestUtil.pokreni(k,
				() -> k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(POD, k.getSimpleName())));
		long t = System.currentTimeMillis();
		klik(f, "\u0160tampa");
		File pdf = novaDatoteka(t);
		zatvoriSve();
		return pdf;
	}

	@Test
	void naslovZaglavljeIRedoviRazmaknuti() throws Exception {
		for (Class<?> k : new Class<?>[] { Gk23p01_106.class, Gk23p01_108.class, Gk23p01_110.class, Gk23p01_112.class })
			razmak(stampa(k), "Rekapitulacija poslovanja", "za razdoblje od 01/01/2026", "Ukupno", "UKUPNO PRIHODI", "UKUPNO RASHODI");
		for (Class<?> k : new Class<?>[] { Gk23p03_110.class, Gk23p03_112.class })
			razmak(stampa(k), "Financijski plan 2026", "Ukupno", "UKUPNO PRIHODI", "UKUPNO RASHODI");
	}

	@Test
	void stupacOtpadneVode() throws Exception {
		// Gk23p01_111, 2026: column 5 (Otpadne vode, RJ 6110 and 6120) holds revenue 7110 + 7120 and
		// wages 6410 + 6420 of 14230 (90.16%); the row's Ukupno adds 3110 (RJ 2110) and 4100 (RJ 3100)
		String t = pdfTekst(stampa(Gk23p01_110.class));
		assertTrue(t.contains("2026 3,110 4,100 0 0 14,230 21,440"), t);
		assertTrue(t.contains("90.16% 86.94%"), t);
	}

	@Test
	void udioPlacaBezPrihoda() throws Exception {
		// a unit or year without revenue has a share of 0.00%: in the Usluga reports Hortikultura i groblje
		// and Komercijalne djelatnosti, in the Odvodnja reports RJ 6130 (Zajedničke službe), and in the
		// reports through the years 2025 and 2024
		String u = "2026 77.49% 82.93% 0.00% 0.00% 90.16% 86.94%\nUdio pla\u0107a u prihodu %\n2025 0.00% 0.00% 0.00% 0.00% 0.00% 0.00%";
		String o = "2026 90.15% 90.17% 0.00% 86.94%\nUdio pla\u0107a u prihodu %\n2025 0.00% 0.00% 0.00% 0.00%";
		Object[][] slucajevi = { { Gk23p01_106.class, "Udio pla\u0107a u prihodu % 77.49% 82.93% 0.00% 0.00% 90.16% 86.94%" },
				{ Gk23p01_108.class, "Udio pla\u0107a u prihodu % 90.15% 90.17% 0.00% 86.94%" }, { Gk23p01_110.class, u },
				{ Gk23p01_112.class, o }, { Gk23p03_110.class, u }, { Gk23p03_112.class, o } };
		for (Object[] s : slucajevi) {
			String t = pdfTekst(stampa((Class<?>) s[0]));
			assertTrue(t.contains((String) s[1]), ((Class<?>) s[0]).getSimpleName() + ": " + t);
		}
	}
}
