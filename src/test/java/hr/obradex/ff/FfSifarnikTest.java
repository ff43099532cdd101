/*
 * Drives the code list forms of the forwarding module for company 7651, through a generic list
 * FfSifarnik and an entry form OdForma. dodaj and red hold the shared steps: open Dodavanje, fill
 * fields by column name and press OK, or select a row on the EDT. Each test checks the form's red
 * validation message, then the refreshed list and the rows read back from the tables. The cleanup
 * runs before and after each test, so rows left by an aborted run are removed first.
 */
package hr.obradex.ff;

import static hr.obradex.TestUtil.args;
import static hr.obradex.TestUtil.cekaj;
import static hr.obradex.TestUtil.dok;
import static hr.obradex.TestUtil.klik;
import static hr.obradex.TestUtil.onEdt;
import static hr.obradex.TestUtil.oznaka;
import static hr.obradex.TestUtil.poruka;
import static hr.obradex.TestUtil.rows;
import static hr.obradex.TestUtil.sql;
import static hr.obradex.TestUtil.upisi;
import static hr.obradex.TestUtil.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.ff.ff01p02.Ff01p02;
import hr.obradex.ff.ff01p03.Ff01p03;
import hr.obradex.ff.ff01p04.Ff01p04;
import hr.obradex.ff.ff01p05.Ff01p05;
import hr.obradex.ff.ff01p06.Ff01p06;
import hr.obradex.od.OdForma;

import java.awt.Color;
import java.sql.Connection;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The code lists of Špedicija -> Matični (Ff_menu): each adds, corrects or deletes its rows through its form. */
public class FfSifarnikTest {

	static final int POD = 7651;
	/**
	 * One connection per test instance, used for seeding, cleanup and reading back.
	 */
	Connection con = TestUtil.db();

	/**
	 * Both annotations apply, so the same cleanup frames every test.
	 */
	@BeforeEach
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		// Each table is cleared by company, tprg included.
		for (String t : new String[] { "s_tisposta", "s_tusluge", "s_ttiptros", "s_ttrosak", "s_tporez", "tprg" })
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	/** Dodavanje in the list: the form, filled with (column, value) pairs, then OK. */
	static OdForma dodaj(FfSifarnik lista, String... v) throws Exception {
		klik(lista, "Dodavanje");
		OdForma f = cekaj(OdForma.class);
		// Arguments come in pairs, a column name and then its value; an odd count fails at v[i +
		// 1].
		for (int i = 0; i < v.length; i += 2) upisi(f.polje(v[i]), v[i + 1]);
		klik(f, "OK");
		// The form is returned so the caller can read a refusal and correct fields in place.
		return f;
	}

	static void red(FfSifarnik lista, int r) throws Exception {
		onEdt(() -> {
			// Selection is changed on the EDT, as Swing requires.
			lista.jt.setRowSelectionInterval(r, r);
			return null;
		});
	}

	@Test
	void ispostave() throws Exception {
		Ff01p02 lista = TestUtil.pokreni(Ff01p02.class, () -> Ff01p02.main(args(POD, "Ff01p02")));
		// Only the code is given, so the missing name is refused.
		OdForma f = dodaj(lista, "sifisp", "1");
		assertEquals("Naziv ispostave - unos je obavezan !", oznaka(f, Color.red));
		upisi(f.polje("nazisp"), "Rijeka luka");
		klik(f, "OK");
		// The list refreshes after the save, so the row count is polled.
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		assertEquals("Rijeka luka", value(con, "select nazisp from s_tisposta where poduzece = ? and sifisp = 1", POD));
	}

	@Test
	void uslugeSifraVecPostoji() throws Exception {
		// Code 1 is seeded so that adding it again hits the duplicate check.
		sql(con, "insert into s_tusluge (poduzece, sifusl, nazusl) values (?, 1, 'Uvoz')", POD);
		Ff01p03 lista = TestUtil.pokreni(Ff01p03.class, () -> Ff01p03.main(args(POD, "Ff01p03")));
		OdForma f = dodaj(lista, "sifusl", "1", "nazusl", "Izvoz");
		// The duplicate code is refused; changing it to 2 in the same form lets OK go through.
		assertEquals("\u0160ifra usluge - \u0161ifra ve\u0107 postoji !", oznaka(f, Color.red));
		upisi(f.polje("sifusl"), "2");
		klik(f, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 2);
		// Row 1 holds the new service, after the seeded one.
		assertEquals("Izvoz", onEdt(() -> lista.jt.getValueAt(1, 1)));
	}

	@Test
	void tipoviTroskovaIspravak() throws Exception {
		sql(con, "insert into s_ttiptros (poduzece, tiptros, naziv) values (?, 1, 'Carina'), (?, 4, 'Trosak')", POD, POD);
		Ff01p04 lista = TestUtil.pokreni(Ff01p04.class, () -> Ff01p04.main(args(POD, "Ff01p04")));
		// Row 1 should be code 4, named Trosak, as the check on the form's value confirms.
		red(lista, 1);
		klik(lista, "Ispravak");
		OdForma f = cekaj(OdForma.class);
		assertEquals("Trosak", onEdt(() -> f.polje("naziv").getText()));
		upisi(f.polje("naziv"), "Ostali troskovi");
		klik(f, "OK");
		dok(() -> "Ostali troskovi".equals(onEdt(() -> lista.jt.getValueAt(1, 1))));
		// Only code 4 changes; code 1 keeps its name.
		assertEquals("[[1, Carina], [4, Ostali troskovi]]", Arrays.deepToString(rows(con, "select tiptros, naziv from s_ttiptros where poduzece = ? order by 1", POD).toArray()));
	}

	/** A cost's tax must be 0 or a tax of Porezi, its service 0 or a service of Usluge. */
	@Test
	void troskoviPorezPostoji() throws Exception {
		sql(con, "insert into s_tporez (poduzece, siftros, naziv, postpor) values (?, 1, 'PDV', 25)", POD);
		sql(con, "insert into s_tusluge (poduzece, sifusl, nazusl) values (?, 2, 'Izvoz')", POD);
		Ff01p05 lista = TestUtil.pokreni(Ff01p05.class, () -> Ff01p05.main(args(POD, "Ff01p05")));
		// Only tax 1 is seeded, so tax 3 is refused first.
		OdForma f = dodaj(lista, "siftros", "11", "naztros", "Carinsko posredovanje", "porez", "3");
		assertEquals("Porez (\u0161ifra poreza) - porez ne postoji !", oznaka(f, Color.red));
		upisi(f.polje("porez"), "1");
		// kada must be 0 or a service code; 5 does not exist and 2 is seeded.
		upisi(f.polje("kada"), "5");
		klik(f, "OK");
		assertEquals("Porez uz vrstu prometa (0 uz svaku) - usluga ne postoji !", oznaka(f, Color.red));
		upisi(f.polje("kada"), "2");
		klik(f, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		// porez is read back as the decimal 1.00, and trosplatpr, which was never filled, as 0.
		assertEquals("[Carinsko posredovanje, 1.00, 2, 0]", Arrays.toString(rows(con, "select naztros, porez, kada, trosplatpr from s_ttrosak where poduzece = ?", POD).get(0)));
	}

	@Test
	void poreziBrisanje() throws Exception {
		Ff01p06 lista = TestUtil.pokreni(Ff01p06.class, () -> Ff01p06.main(args(POD, "Ff01p06")));
		dodaj(lista, "siftros", "1", "naziv", "PDV 25%", "postpor", "25");
		dodaj(lista, "siftros", "2", "naziv", "PDV 13%", "postpor", "13");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 2);
		// The tax rate is compared as a double, whatever numeric type the column returns.
		assertEquals(13.0, ((Number) value(con, "select postpor from s_tporez where poduzece = ? and siftros = 2", POD)).doubleValue());
		red(lista, 0);
		klik(lista, "Brisanje");
		// The confirmation must name the selected code 1; the answer Da lets the delete go ahead.
		assertEquals("Obrisati slog [1] ?", poruka("Da"));
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		// Only code 2 is left after code 1 is deleted.
		assertEquals("[[2]]", Arrays.deepToString(rows(con, "select siftros from s_tporez where poduzece = ?", POD).toArray()));
	}
}
