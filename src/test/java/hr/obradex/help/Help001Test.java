/*
 * Drives the help list Help001 and its search dialog Help001_6 over thelp rows owned by T8580. It
 * also checks that correcting a missing row saves a new one, and tests the where clause that
 * Help001_6.uvjet builds. Help001.sql_where is static, so it is reset after each test along with
 * the inserted rows.
 */
package hr.obradex.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.button.ok.ok_button;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Pomo} u radu (Mat_menu "UPOMO]!"): Tra`i (Help001_6) su`ava listu po programu i opisu. */
public class Help001Test {

	static final int POD = 8580;

	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		// The static filter survives between tests, so it is set back to the blank clause that
		// lists everything.
		Help001.sql_where = " ";
		TestUtil.sql(TestUtil.db(), "delete from thelp where vlasnik = 'T8580' or program = 'ZZH8580C'");
	}

	@Test
	public void trazi() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into thelp (vlasnik, program, redni, opis) values ('T8580', 'ZZH8580A', 1, 'Unos racuna kupca')");
		TestUtil.sql(con, "insert into thelp (vlasnik, program, redni, opis) values ('T8580', 'ZZH8580B', 1, 'Ispis kartice')");
		Help001 lista = TestUtil.pokreni(Help001.class, () -> Help001.main(TestUtil.args(POD, "Help001")));
		TestUtil.klik(lista, "Tra`i".replace("`", "ž"));
		Help001_6 trazi = TestUtil.cekaj(Help001_6.class);
		// The lower-case program and the partial description still match ZZH8580B alone, so the
		// match ignores case and works on parts of words.
		TestUtil.upisi(trazi.w_program, "zzh8580");
		TestUtil.upisi(trazi.w_opis, "kartic");
		TestUtil.klik(trazi, "Ok");
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()));
		assertEquals("ZZH8580B", TestUtil.onEdt(() -> lista.jt.getValueAt(0, 0).toString().trim()));
	}

	/** Ispravak of a row that is gone opens as a new entry, and Ok adds the typed text. */
	@Test
	public void ispravakNestalogReda() throws Exception {
		// No thelp row exists for ZZH8580C, so the window opens with nothing to load.
		String[] par = { "" + POD, "0", "1", "1", "2026", "1", "oper", "ZZH8580C", "1", "T8580" };
		Help001_1 unos = TestUtil.pokreni(Help001_1.class, () -> Help001_1.main(par, null));
		TestUtil.upisi(unos.w_opis, "Opis");
		TestUtil.upisi(unos.w_komentar, "Tekst pomoci");
		TestUtil.onEdt(() -> {
			TestUtil.nadji(unos, ok_button.class).get(0).doClick();
			return null;
		});
		assertEquals("Tekst pomoci", TestUtil.value(TestUtil.db(), "select pomoc from thelp where program = 'ZZH8580C'"));
	}

	/** Empty fields list everything again; a quote in the text stays inside the literal. */
	@Test
	public void uvjet() {
		assertEquals(" ", Help001_6.uvjet(" ", ""));
		// The text is upper-cased and wrapped in %...%, and its single quote is doubled so it
		// stays inside the SQL literal.
		assertEquals(" where upper(t1.opis) like '%O''BRIEN%'", Help001_6.uvjet("", "o'brien"));
	}
}
