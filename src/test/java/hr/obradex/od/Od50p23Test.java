package hr.obradex.od;

import hr.obradex.TestUtil;
import hr.obradex.od.od50p01.Od50p23;
import hr.obradex.sk.SkPodaci;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Rješenje za godišnji odmor (Od50p23, Od50p23_1): a decision a worker, each on a page under the company's head. */
class Od50p23Test {

	static final int POD = 7352;

	@AfterEach
	void tearDown() throws Exception {
		TestUtil.zatvori();
		// A fresh connection, because the test's own connection is a local of the test method.
		Connection con = TestUtil.db();
		OdPlaca.ocisti(con, POD);
		// tpoduzec_od is not among OdPlaca's tables, so its row is deleted here.
		TestUtil.sql(con, "delete from tpoduzec_od where poduzece = ?", POD);
	}

	@Test
	void rjesenje() throws Exception {
		Connection con = TestUtil.db();
		OdPlaca.placa(con, POD);
		// The company's own partner is 60, "Sindikat" in OdPlaca, whose name heads each page.
		TestUtil.sql(con, "insert into tpoduzec_od (poduzece, sifpart) values (?, 60)", POD);
		// The suffix, street and OIB printed under the name at the head of each page.
		TestUtil.sql(con, "update tpartner set nazpart2 = 'd.o.o.', ulpart = 'Ilica 5', oib = '69435151530' where poduzece = ?", POD);
		Od50p23 f = TestUtil.pokreni(Od50p23.class, () -> Od50p23.main(TestUtil.args(POD, "Od50p23")));
		// Taken before the press, so novaDatoteka(t) returns this decision's file.
		long t = System.currentTimeMillis();
		SkPodaci.pritisni(f, "Ok");
		File pdf = TestUtil.novaDatoteka(t);
		// the head of each page: the company, its street, its OIB, then the decision
		TestUtil.redom(TestUtil.pdfTekst(pdf), "Sindikat d.o.o.", "Ilica 5", "OIB : 69435151530", "Temeljem", "ODLUKU",
				"Horvat Ana", "Sindikat d.o.o.", "Ilica 5", "OIB : 69435151530", "Temeljem", "ODLUKU", "Kovač Ivo");
		TestUtil.razmak(pdf, "Sindikat", "Ilica 5", "OIB", "Temeljem");
	}
}
