package hr.obradex.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.bl.bl02p01.Bl02p01;
import hr.obradex.bl.bl02p01.Bl02p01_1;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Vrste blagajni (Bl_menu): a cash desk is added from the list. */
public class Bl02p01Test {

	static final int POD = 7150;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		for (String t : new String[] { "tvrbla", "tprg" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	/** Dodavanje: a key is asked for, then the desk of the session's store is written and listed. */
	@Test
	public void blagajnaSeDodajeIzListe() throws Exception {
		Connection con = TestUtil.db();
		Bl02p01 lista = TestUtil.pokreni(Bl02p01.class, () -> Bl02p01.main(TestUtil.args(POD, "Bl02p01")));
		TestUtil.klik(lista, "Dodavanje");
		Bl02p01_1 f = TestUtil.cekaj(Bl02p01_1.class);
		TestUtil.upisi(f.w_sifdok, "");
		TestUtil.klik(f, "OK");
		assertEquals(Fun.Convert("Unos {ifre blagajne je obavezan."), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi(f.w_sifdok, "2");
		TestUtil.upisi(f.w_nazdok, "Sporedna blagajna");
		TestUtil.klik(f, "OK");
		assertEquals("Sporedna blagajna", TestUtil.value(con, "select nazivbl from tvrbla where poduzece = ? and oj = 1 and brblag = 2", POD));
		assertEquals(1, (int) TestUtil.onEdt(() -> TestUtil.nadji(lista, JTable.class).get(0).getRowCount()));
	}
}
