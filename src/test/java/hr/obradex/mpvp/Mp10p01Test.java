package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp10p01.Mp10p01;
import hr.obradex.mpvp.mp10p01.Mp10p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Op}ine (Mat_menu). */
public class Mp10p01Test {

	static final int POD = 9104;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		TestUtil.sql(con, "delete from topcine where sifopc = 9104");
		TestUtil.sql(con, "delete from tzupanije where sifzup = 9104");
		TestUtil.sql(con, "delete from tprg where poduzece = ?", POD);
	}

	/** The list shows the rows; Ispravak asks for a selected row, then opens Mp10p01_2 on it. */
	@Test
	public void lista() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tzupanije (sifzup, nazzup) values (9104, 'Zupanija 9104')");
		TestUtil.sql(con, "insert into topcine (sifopc, nazopc, sifzup, sifrs) values (9104, 'Opcina 9104', 9104, 0)");
		Mp10p01 lista = TestUtil.pokreni(Mp10p01.class, () -> Mp10p01.main(TestUtil.args(POD, "Mp10p01")));
		int red = TestUtil.onEdt(() -> {
			for (int i = 0; i < lista.jt.getRowCount(); i++)
				if ("9104".equals(lista.jt.getValueAt(i, 0).toString().trim())) return i;
			return -1;
		});
		assertTrue(red >= 0, "the row is listed");
		assertEquals("Opcina 9104", TestUtil.onEdt(() -> lista.jt.getValueAt(red, 1).toString()));
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		assertEquals(Fun.Convert("Selektiraj op}inu za ispravak"), TestUtil.oznaka(lista, Color.red));
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(red, red);
			return null;
		});
		TestUtil.klik(lista, Fun.Convert("Ispravak"));
		Mp10p01_2 dio = TestUtil.cekaj(Mp10p01_2.class);
		assertTrue(TestUtil.sadrzi(dio, "Opcina 9104"));
	}
}
