/*
 * Seeds one company's shops, tax, article, priced receipt and document counters, then drives the
 * action list and its entry form on the Swing event thread. It checks the stored action head and
 * shop rows before and after Obrada, the price change and price rows Obrada writes, the printed
 * PDF, and the list's red messages. redovi turns each query result into one bracketed string, so
 * every check compares plain text.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp62p01.Mp62p01_1;
import hr.obradex.mpvp.mp62p01.Mp62p01_2;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Sve {to ste ikada `eljeli sa akcijama (Mp_menu): an action entered through Dodavanje (Mp62p01_1),
 * its head and its shop (refused first without opis), and Obrada on its start date, which starts it
 * in the shop as Mp62p01_4 does: the pre-action and the start marked with the price change record
 * of the action's price list, the shop's new price; the list still shows the action afterwards
 * and Brisanje refuses it.
 */
public class Mp62p01Test {

	/**
	 * Every row inserted, queried through redovi or deleted carries this company code.
	 */
	static final int POD = 9362;
	static final int GOD = LocalDate.now().getYear();

	/**
	 * Runs after each test, failed or not, and clears for POD every table the test fills and every
	 * table the checks read, so a rerun starts with no action 1 left over.
	 */
	@AfterEach
	public void pocisti() throws Exception {
		TestUtil.zatvori();
		Connection con = TestUtil.db();
		for (String t : new String[] { "t_takcije2_gla", "t_akcije2_sta", "tcheck", "tbroj", "ttrgovin", "tpartner", "tartikli", "tporez", "tporstop",
				"tvrprom", "c_tprigla_mp", "v_tprista_mp", "c_tcijene", "tprigla_mp", "tprista_mp", "tcijene", "tpromc", "trgok", "tzalihe_mp", "tkor_poruke" })
			TestUtil.sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void akcijaIObrada() throws Exception {
		Connection con = TestUtil.db();
		// The check's code 1 matches the one document kind seeded next.
		TestUtil.sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp62p01', 'SIFPROM', '1')", POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije, avans) values (?, 1, 'Primka', 0, 0, 0, 0, 0)", POD);
		// Partner and shop 1 hold the receipt; shop 2 is the one the action is entered for.
		TestUtil.sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 1, 'Centrala'), (?, 2, 'Trgovina Jug')", POD, POD);
		TestUtil.sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (?, 1, 1), (?, 2, 2)", POD, POD);
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, tarifa, nazpor) values (?, 1, '25', 'PDV 25%')", POD);
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4)"
				+ " values (?, 1, '2020-01-01', 0, 25, 'P', 0, ' ', 0, ' ', 0, ' ')", POD);
		TestUtil.sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor) values (?, 5, 'Sok od jabuke', 'kom', 1)", POD);
		// Receipt 3 of shop 1, dated today, with its single item below: article 5 at 7.99, the
		// price that the start later writes for shop 2.
		TestUtil.sql(con, "insert into c_tprigla_mp (poduzece, siftrg, godpri, bropri, brstapri, brtrgok, datpri, sifpart, sifprom) values (?, 1, ?, 3, 0, 0, ?, 1, 1)", POD, GOD,
				Date.valueOf(LocalDate.now()));
		TestUtil.sql(con, "insert into v_tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, sifpor, mpcije)"
				+ " values (?, 1, ?, ?, 3, 1, 5, 1, 1, 1, 7.99)", POD, GOD, Date.valueOf(LocalDate.now()));
		// Document counters of unit 2 starting at 1, for the documents the start numbers; the
		// price change record comes out as number 1.
		for (int dok : new int[] { 500, 501, 502, 550 })
			TestUtil.sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, ?, 2, 1)", POD, GOD, dok);

		// The session arguments: company, year in the fifth place, and operator "oper", which the
		// head row must show as its operater.
		String[] par = { String.valueOf(POD), "0", "1", "1", String.valueOf(GOD), "1", "oper", "Mp62p01_2", " " };
		Mp62p01_2 lista = TestUtil.pokreni(Mp62p01_2.class, () -> Mp62p01_2.main(par));
		TestUtil.klik(lista, "Dodavanje");
		Mp62p01_1 f = TestUtil.cekaj(Mp62p01_1.class);
		// Form fields are set and buttons clicked only on the event thread; the lambda returns
		// null to satisfy the callable.
		TestUtil.onEdt(() -> {
			// Price list 3 and shop 2 are filled in, but opis is left empty, so this first Spremi
			// must be refused.
			f.w_br_cije.setValue(3);
			f.w_datum_poc.setDate(Date.valueOf(LocalDate.now()));
			f.w_datum_kraj.setDate(Date.valueOf(LocalDate.now().plusDays(10)));
			f.w_siftrg_sta.setValue(2);
			TestUtil.gumb(f, "Spremi").doClick();
			return null;
		});
		assertEquals(Fun.Convert("Upi{ite opis akcije"), TestUtil.oznaka(f, Color.red));
		TestUtil.onEdt(() -> {
			f.w_opis.setText("Jesen");
			TestUtil.gumb(f, "Spremi").doClick();
			return null;
		});
		// Head row: action 1, status 0, price list 3, pre-price 0. Dates compare as text because
		// String.valueOf of a SQL date and LocalDate.toString both give yyyy-mm-dd.
		assertEquals("[1 Jesen 0 oper 3 0 " + LocalDate.now() + " " + LocalDate.now().plusDays(10) + " " + LocalDate.now() + "]",
				redovi("select broj_akcije, opis, status, operater, br_cije, br_predcije, datum_poc, datum_kraj, predcije_poc from t_takcije2_gla where poduzece = ?"));
		// Before Obrada, every status and record column of the shop row is still 0.
		assertEquals("[1 1 2 " + LocalDate.now() + " " + LocalDate.now().plusDays(10) + " " + LocalDate.now() + " 0 0 0 0 0]",
				redovi("select broj_akcije, redbr, siftrg_sta, datum_poc, datum_kraj, predcije_poc, status_poc, zapisnik_poc, status_kraj, zapisnik_kraj,"
						+ " status_pred from t_akcije2_sta where poduzece = ?"));

		// Obrada acts on the selected row, so action 1 is selected first.
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Obrada");
		// zapisnik_poc 1 is the brpromc of the price change row checked next; status_kraj stays 0
		// because only the start is processed.
		assertEquals("[1 1 0 1]", redovi("select status_poc, zapisnik_poc, status_kraj, status_pred from t_akcije2_sta where poduzece = ?"));
		assertEquals("[2 1 5 7.99 Početak akcije 1]", redovi("select siftrg, brpromc, sifart, novcije, komentar from tpromc where poduzece = ?"));
		assertEquals("[2 5 7.99]", redovi("select siftrg, sifart, cijena1 from tcijene where poduzece = ?"));
		assertEquals(1, (int) TestUtil.onEdt(() -> lista.jt.getRowCount()), "the list after Obrada");
		// Action 1 is selected again so that the print and Brisanje below act on it.
		TestUtil.onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		// Taken before the click, so novaDatoteka picks up the PDF this print writes.
		long t = System.currentTimeMillis();
		TestUtil.klik(lista, Fun.Convert("[tampa"));
		String pdf = TestUtil.pdfTekst(TestUtil.novaDatoteka(t));
		assertTrue(pdf.contains("Sok od jabuke"), pdf);
		TestUtil.klik(lista, "Brisanje");
		// Once the action has started, Brisanje must show this red message.
		assertEquals(Fun.Convert("Akcija 1 je po~ela, ne bri{e se"), TestUtil.oznaka(lista, Color.red));
	}

	/**
	 * Rows are joined by ", " and their columns by single spaces; each value is trimmed and a null
	 * becomes empty. For example, rows (1, 'Jesen ') and (2, null) give "[1 Jesen, 2 ]". The SQL
	 * must take POD as its only parameter.
	 */
	private static String redovi(String sql) throws Exception {
		StringBuilder sb = new StringBuilder("[");
		List<Object[]> rows = TestUtil.rows(TestUtil.db(), sql, POD);
		for (Object[] r : rows) {
			if (sb.length() > 1) sb.append(", ");
			for (int i = 0; i < r.length; i++)
				sb.append(i > 0 ? " " : "").append(r[i] == null ? "" : String.valueOf(r[i]).trim());
		}
		return sb.append("]").toString();
	}
}
