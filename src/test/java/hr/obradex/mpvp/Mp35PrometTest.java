package hr.obradex.mpvp;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp35p01.Mp35p01_10;
import hr.obradex.mpvp.mp35p01.Mp35p01_11;
import hr.obradex.mpvp.mp35p01.Mp35p01_17;
import hr.obradex.mpvp.mp35p01.Mp35p01_18;
import hr.obradex.mpvp.mp35p01.Mp35p01_19;
import hr.obradex.mpvp.mp35p03.Mp35p03_17;
import hr.obradex.mpvp.mp35p05.Mp35p05_16;
import hr.obradex.mpvp.mp35p06.Mp35p06;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The recapitulations of the till sales (Mp_menu, Rek. prometa): by days and by tills, by
 * supplier, goods group and customer, by supplier from the receipts, the taxes by the Z reports,
 * the receipts by till. Each print's title, ranges, column heads, rows and totals stand apart, no
 * line printed over another.
 */
public class Mp35PrometTest {

	static final int POD = 6200;

	@BeforeEach
	public void podaci() throws Exception {
		promet(TestUtil.db(), POD);
	}

	/**
	 * The company as its own partner, two taxes (kruh 25 %, mlijeko 13 %) and goods groups, two tills
	 * of shop 1, the supplier's articles (tdobart_mp) and receipt lines, and five till sales of
	 * 2-4 March to customer 2: till 1 4.40 and 1.60, till 2 2.40 and 4.80.
	 */
	static void promet(Connection con, int pod) throws Exception {
		Mp30Podaci.osnovno(con, pod);
		pocisti(con, pod);
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart) values (?, ?, 'Maloprodaja d.o.o.', '', 'Glavna 5')", pod, pod);
		TestUtil.sql(con, "update tpartner set nazpart2 = '' where poduzece = ?", pod);
		TestUtil.sql(con, "update tartikli set sifpor = 2 where poduzece = ? and sifart = 102", pod);
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (?, 1, 'PDV 25'), (?, 2, 'PDV 13')", pod, pod);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, stopa1, status) values (?, 1, 25, 0), (?, 2, 13, 0)", pod, pod);
		TestUtil.sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr) values (?, 1, 'Pekarski'), (?, 2, 'Mlijecni')", pod, pod);
		TestUtil.sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase) values (?, 1, 1, 'Kasa jedan'), (?, 1, 2, 'Kasa dva')", pod, pod);
		TestUtil.sql(con, "insert into tdobart_mp (poduzece, sifpart, sifart, dobart) values (?, 2, 101, 'K-101'), (?, 2, 102, 'M-102')", pod, pod);
		TestUtil.sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, jnabvrije, mpcije, jfakvrije)"
				+ " values (?, 1, 2026, '2026-01-05', 1, 1, 101, 2, 10, 0.9, 1.6, 0.9), (?, 1, 2026, '2026-01-05', 1, 2, 102, 2, 30, 0.8, 1.2, 0.8)", pod, pod);
		String ins = "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, oper, sifkasa, sifplac, brrac, sysdat,"
				+ " status, redbr, funkcija, cijena1, cijena2, popust, pet, satrac, sifpart) values (?, 1, 2026, ?, ?, ?, ?, ?::date, ?, 'oper', ?, 1, ?,"
				+ " ?::date, 100, 1, 0, 0, 0, 0, 0, 101500, 2)";
		TestUtil.sql(con, ins, pod, "101", 101, 2, 3.2, "2026-03-02", 3, 1, 7, "2026-03-02");
		TestUtil.sql(con, ins, pod, "102", 102, 1, 1.2, "2026-03-02", 3, 1, 7, "2026-03-02");
		TestUtil.sql(con, ins, pod, "101", 101, 1, 1.6, "2026-03-03", 4, 1, 8, "2026-03-03");
		TestUtil.sql(con, ins, pod, "102", 102, 2, 2.4, "2026-03-03", 9, 2, 1, "2026-03-03");
		TestUtil.sql(con, ins, pod, "101", 101, 3, 4.8, "2026-03-04", 10, 2, 2, "2026-03-04");
	}

	@AfterEach
	public void ocisti() throws Exception {
		pocisti(TestUtil.db(), POD);
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	/** The tables of these reports that Mp30Podaci leaves. */
	static void pocisti(Connection con, int pod) throws Exception {
		for (String t : new String[] { "tporez", "tporstop", "trobgrup", "t_tliste_gla", "t_tliste_sta" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", pod);
	}

	static final String[] OZUJAK = { "w_sifartod", "0", "w_sifartdo", "999999", "w_sifporod", "0", "w_sifpordo", "9999", "w_robod", "0",
			"w_robdo", "9999", "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026" };
	static final String[] KASE = { "w_odkase", "0", "w_dokase", "9999", "w_odz", "0", "w_doz", "999999" };
	static final String[] PARTNER = { "w_sifpart", "2", "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026" };

	/**
	 * Opens window k through its main as the menu does, sets the fields, presses the button and
	 * checks that no two lines of the PDF print over each other; returns the PDF's text.
	 */
	static String ispis(int pod, Class<? extends Window> k, String gumb, String[]... polja) throws Exception {
		String[] p = new String[0];
		for (String[] q : polja) {
			String[] r = new String[p.length + q.length];
			System.arraycopy(p, 0, r, 0, p.length);
			System.arraycopy(q, 0, r, p.length, q.length);
			p = r;
		}
		Window f = VpPodaci.otvori(() -> {
			k.getMethod("main", String[].class).invoke(null, (Object) TestUtil.args(pod, k.getSimpleName()));
			return null;
		}, k, p);
		long t0 = System.currentTimeMillis();
		TestUtil.klik(f, Fun.Convert(gumb));
		File pdf = TestUtil.novaDatoteka(t0);
		TestUtil.bezPreklapanja(pdf);
		TestUtil.zatvoriSve();
		return TestUtil.pdfTekst(pdf).replace(",", "");
	}

	@Test
	public void poDanimaIPoKasama() throws Exception {
		// the 20 pt title over the first range line (Mp35p01_20, _21); the till's total over its last day
		String t = ispis(POD, Mp35p01_10.class, "Štampa", OZUJAK, KASE);
		TestUtil.redom(t, "Rekapitulacija prometa po danima", "Od artikla 0", "Od datuma", "TRGOVINA: 1", "Datum", "02.03.2026. 4.40",
				"03.03.2026. 4.00", "04.03.2026. 4.80", "U K U P N O 13.20");
		t = ispis(POD, Mp35p01_11.class, "Štampa", OZUJAK, KASE);
		TestUtil.redom(t, "Rekapitulacija prometa po kasama", "Od artikla 0", "Od datuma", "Datum", "02.03.2026. 4.40", "03.03.2026. 1.60",
				"UKUPNO ZA KASU  Kasa jedan 6.00", "03.03.2026. 2.40", "04.03.2026. 4.80", "UKUPNO ZA KASU  Kasa dva 7.20", "U K U P N O 13.20");
	}

	@Test
	public void poDobavljacuGrupamaIKupcu() throws Exception {
		// the title over the date line (Mp35p01_27, _28, _29, Mp35p03_27); the groups' first row over the heads, the total over the last
		String t = ispis(POD, Mp35p01_17.class, "Štampa", PARTNER);
		TestUtil.redom(t, "Rekapitulacija prometa za dobavlja", "Od datuma", "Za partnera  2", "TRGOVINA: 1", "Naziv artikla",
				"101 Kruh bijeli 6.000 9.60", "102 Mlijeko 1l 3.000 3.60", "U K U P N O 13.20");
		t = ispis(POD, Mp35p01_18.class, "Štampa", OZUJAK);
		TestUtil.redom(t, "Rekapitulacija prometa po robnim grupama", "Od artikla 0", "Od datuma", "Naziv robne grupe", "grupa",
				"1 Pekarski 9.60", "2 Mlijecni 3.60", "U K U P N O : 13.20");
		t = ispis(POD, Mp35p01_19.class, "Štampa", PARTNER);
		TestUtil.redom(t, "Rekapitulacija prometa za kupca", "Od datuma", "Za partnera  2", "PLU-a", "101 Kruh bijeli 6.000 9.60",
				"102 Mlijeko 1l 3.000 3.60", "U K U P N O 13.20");
		t = ispis(POD, Mp35p03_17.class, "Štampa", PARTNER);
		TestUtil.redom(t, "Rekapitulacija prometa za dobavlja", "Od datuma", "Za partnera  2", "Naziv artikla", "101 Kruh bijeli 6.000 9.60",
				"102 Mlijeko 1l 3.000 3.60", "Ukupno partner 13.20");
	}

	@Test
	public void poreziPoZovima() throws Exception {
		// the head, the taxes, U K U P N O and T O T A L all on one line (Mp35p05_26)
		String t = ispis(POD, Mp35p05_16.class, "Štampa", OZUJAK, KASE);
		TestUtil.redom(t, "Rekapitulacija poreza", "Od artikla 0", "Od datuma", "Porez Naziv poreza Osnovica Porez Ukupno", "1 PDV 25", "2 PDV 13",
				"U K U P N O : 2.33 13.20", "Povratna naknada : 0.00", "T O T A L : 13.20");
		VpPodaci.sadrzi(t, "7.68 1.92 9.60", "3.19 0.41 3.60");
	}

	/** Milk's tax code 2 with no active rate (its row Neaktivan, status 1): its sales are all base, not taxed at kruh's 25 %. */
	@Test
	public void poreziBezAktivneStope() throws Exception {
		TestUtil.sql(TestUtil.db(), "update tporstop set status = 1 where poduzece = ? and sifpor = 2", POD);
		String t = ispis(POD, Mp35p05_16.class, "Štampa", OZUJAK, KASE);
		VpPodaci.sadrzi(t, "7.68 1.92 9.60", "3.60 0.00 3.60", "T O T A L : 13.20");
	}

	@Test
	public void poreziZaSijecanj() throws Exception {
		// a January start: the Z lookup from 25 December (Mp35p05_26) keeps the March sales out
		String t = ispis(POD, Mp35p05_16.class, "Štampa", OZUJAK, KASE, new String[] { "w_datumod", "01.01.2026", "w_datumdo", "31.01.2026" });
		VpPodaci.sadrzi(t, "T O T A L : 0.00");
		org.junit.jupiter.api.Assertions.assertFalse(t.contains("13.20"), t);
	}

	@Test
	public void racuniBlagajne() throws Exception {
		// the company's name at the page's top and the title on one line (Mp35p06_1)
		String t = ispis(POD, Mp35p06.class, "[tampa", new String[] { "w_sifkasa", "1", "w_datumod", "01.03.2026", "w_datumdo", "31.03.2026" });
		TestUtil.redom(t, "Maloprodaja d.o.o.", "Rekapitulacija ra", "Od ra", "Trgovina", "blagajne", "3 02.03.2026 7 02.03.2026 4.400",
				"4 03.03.2026 8 03.03.2026 1.600", "UKUPNO ZA 2026. GODINU 6.000");
	}
}
